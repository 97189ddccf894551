/*
 * A second smackInterface logged in as pc plays the controlled PC, and its collector gathers every
 * Message that reaches it. Each test drives the phone side through the real screens and reads what
 * arrives there. login.smack, login.network and MsgTransmitType are static, so logOut logs out
 * both sides and restores gtalk.host for the next test.
 */
package elvelor.gtalk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import org.jivesoftware.smack.AbstractConnectionListener;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Needs the XMPP stand-in running with the accounts phone:secret and pc:secret (bash stubs/xmpp/start.sh). */
@RunWith(RobolectricTestRunner.class)
public class XmppTest {
	private smackInterface pc;
	private PacketCollector received;

	@Before
	public void controlledPcLogsIn() {
		login.MsgTransmitType = 0;
		pc = new smackInterface();
		// GtalkLogin must return 0 here, or every test in the class fails at setup.
		assertEquals(0, pc.GtalkLogin("pc", "secret", "phone"));
		// Made right after login and before any test clicks, so no command sent to pc is missed.
		received = pc.con.createPacketCollector(new PacketTypeFilter(Message.class));
	}

	@After
	public void logOut() {
		pc.GtalkLogout(pc.con);
		if (login.smack != null)
			login.smack.GtalkLogout(login.smack.con);
		System.setProperty("gtalk.host", "localhost");
	}

	/** Waits for the network thread, then runs what it handed back to the main thread. */
	static void settle() throws Exception {
		// Relies on login.network running tasks in submission order, so the empty task only
		// completes after the work the click queued. idle then runs whatever that work posted to
		// the main looper.
		login.network.submit(() -> {}).get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Types into the login screen and clicks Login; returns the activity that it opened. */
	static Intent logIn(String name, String pass, String host) throws Exception {
		login l = App.start().get();
		shadowOf(l).clearNextStartedActivities();
		((TextView) l.findViewById(R.id.usernameEdit)).setText(name);
		((TextView) l.findViewById(R.id.passwordEdit)).setText(pass);
		((TextView) l.findViewById(R.id.controledHostNameEdit)).setText(host);
		l.findViewById(R.id.loginButton).performClick();
		// An activity already started at this point would mean the login ran on the main thread
		// inside the click.
		assertNull("the click must not wait for the network", shadowOf(l).getNextStartedActivity());
		settle();
		Intent next = shadowOf(l).getNextStartedActivity();
		// Login finishes itself only when it opens elvelor_2. On failure it stays open while Info
		// opens.
		assertEquals(next.getComponent().getClassName().equals(elvelor_2.class.getName()), l.isFinishing());
		return next;
	}

	static String infoText(Intent intent) {
		assertEquals(Info.class.getName(), intent.getComponent().getClassName());
		Activity info = Robolectric.buildActivity(Info.class, intent).setup().get();
		return ((TextView) info.findViewById(R.id.infostring)).getText().toString();
	}

	private String next() {
		// Waits at most 5 s; a null then makes the caller's assertEquals fail against the expected
		// code.
		Message m = (Message) received.nextResult(5000);
		return m == null ? null : m.getBody();
	}

	private static void swipe(Activity a, float dx, float dy) {
		long t = SystemClock.uptimeMillis();
		a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, 300, 0));
		// A 100 ms gesture from (160,300) moved by dx and dy, so (-120,60) ends at (40,360).
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 160 + dx, 300 + dy, 0));
	}

	/** Carries the phone's connections to the stand-in through 127.0.0.3, so that a test can cut them as a network would. */
	static class Link extends Thread {
		final ServerSocket listener = new ServerSocket(5222, 50, InetAddress.getByName("127.0.0.3"));
		/**
		 * Copy-on-write because the accept thread adds sockets while cut iterates over them from
		 * the test thread.
		 */
		final List<Socket> open = new CopyOnWriteArrayList<>();

		Link() throws IOException {
			start();
		}

		public void run() {
			try {
				while (true) {
					Socket phone = listener.accept(), server = new Socket("127.0.0.1", 5222);
					open.add(phone);
					open.add(server);
					// Two pump threads per connection, one for each direction; each ends quietly
					// when either socket closes.
					pipe(phone, server);
					pipe(server, phone);
				}
			} catch (IOException closed) {
			}
		}

		private static void pipe(Socket from, Socket to) {
			new Thread(() -> {
				try {
					from.getInputStream().transferTo(to.getOutputStream());
				} catch (IOException cut) {
				}
			}).start();
		}

		/** Returns once Smack has closed the connection; a command sent sooner would race its shutdown. */
		void cut() throws Exception {
			// The listener is added before the sockets close, so the close event cannot slip past
			// it.
			Semaphore closed = new Semaphore(0);
			ConnectionListener listener = new AbstractConnectionListener() {
				public void connectionClosedOnError(Exception e) {
					closed.release();
				}
			};
			login.smack.con.addConnectionListener(listener);
			for (Socket s : open)
				s.close();
			assertTrue(closed.tryAcquire(5, TimeUnit.SECONDS));
			login.smack.con.removeConnectionListener(listener);
		}
	}

	@Test
	public void buttonsAndSwipesReachTheControlledPc() throws Exception {
		Link link = new Link();
		System.setProperty("gtalk.host", "127.0.0.3");
		Intent remote = logIn("phone", "secret", "pc");
		elvelor_2 r = Robolectric.buildActivity(elvelor_2.class, remote).setup().get();
		r.findViewById(R.id.enterButton).performClick();
		assertEquals("6E000000", next());
		r.findViewById(R.id.backButton).performClick();
		assertEquals("6F000000", next());
		r.findViewById(R.id.startpptButton).performClick();
		assertEquals("70000000", next());
		r.findViewById(R.id.stoppptButton).performClick();
		assertEquals("71000000", next());

		swipe(r, -120, 60);
		assertEquals("6A000000", next());
		swipe(r, 120, 0);
		assertEquals("6B000000", next());
		swipe(r, 30, -120);
		assertEquals("65000000", next());
		// Only the third of these swipes sends anything: had the first two sent, next would have
		// returned their codes first.
		swipe(r, 50, -30);
		swipe(r, 80, 0);
		swipe(r, 100, 100);
		assertEquals("64000000", next());

		// A dropped connection is made again for the next command; one that can't be opens Info.
		link.cut();
		// Link is still accepting, so the fresh connection the app opens gets through and the
		// command arrives.
		r.findViewById(R.id.backButton).performClick();
		assertEquals("6F000000", next());
		// With the listener closed, accept throws and Link's loop ends, so any later reconnect is
		// refused. cut still closes the sockets that are open.
		link.listener.close();
		link.cut();
		r.findViewById(R.id.enterButton).performClick();
		settle();
		assertEquals(Info.class.getName(), shadowOf(r).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void loginAcceptsGmailSuffix() throws Exception {
		assertEquals(elvelor_2.class.getName(), logIn("phone@gmail.com", "secret", "pc@gmail.com").getComponent().getClassName());
	}

	@Test
	public void loginFailuresOpenInfo() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		assertEquals(c.getString(R.string.info_label_username_or_pass_wrong), infoText(logIn("phone", "wrong", "pc")));
		// An empty host makes Info show its plain title text, the same as when no code is passed.
		assertEquals(c.getString(R.string.Info_title), infoText(logIn("phone", "secret", "")));
		System.setProperty("gtalk.host", "127.0.0.2");
		assertEquals(c.getString(R.string.info_server_unreachble), infoText(logIn("phone", "secret", "pc")));
	}
}
