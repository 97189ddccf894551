/*
 * Each test gets its own relay process on port 18080, started before the test and killed after it,
 * and the app reaches it through gapp.url. handedOn reads that process's output, so every send the
 * relay accepts shows up as one line.
 */
package elvelor.gtalk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs the relay stand-in (stubs/gapp/Relay.java) with the account phone:secret and reads what it hands on. */
@RunWith(RobolectricTestRunner.class)
public class RelayTest {
	private Process relay;
	private BufferedReader handedOn;

	@Before
	public void startRelay() throws Exception {
		// The field is static and shared with the XMPP tests, so stopRelay puts it back to 0.
		login.MsgTransmitType = 1;
		System.setProperty("gapp.url", "http://localhost:18080/");
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		// Runs the stub's source with the same JDK through single-file launch, found relative to
		// the working directory. Stderr is merged so that a startup error also reaches handedOn.
		relay = new ProcessBuilder(java, "stubs/gapp/Relay.java", "18080", "phone:secret").redirectErrorStream(true).start();
		handedOn = new BufferedReader(new InputStreamReader(relay.getInputStream()));
		// Blocks until the relay prints its banner, which it does only after binding, so no post
		// can race its start.
		assertTrue(handedOn.readLine().startsWith("relay stand-in listening"));
	}

	@After
	public void stopRelay() throws Exception {
		login.MsgTransmitType = 0;
		relay.destroy();
		relay.waitFor();
	}

	@Test
	public void loginAndButtonReachTheRelay() throws Exception {
		elvelor_2 r = Robolectric.buildActivity(elvelor_2.class, XmppTest.logIn("phone", "secret", "pc")).setup().get();
		r.findViewById(R.id.startpptButton).performClick();
		XmppTest.settle();
		assertNull(shadowOf(r).getNextStartedActivity());
		assertEquals("phone 70000000", handedOn.readLine());
	}

	@Test
	public void relayFailuresOpenInfo() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		assertEquals(c.getString(R.string.info_label_username_or_pass_wrong), XmppTest.infoText(XmppTest.logIn("phone", "wrong", "pc")));
		// With the process gone the connection is refused, and post maps that IOException to
		// unreachable.
		relay.destroy();
		relay.waitFor();
		assertEquals(c.getString(R.string.info_server_unreachble), XmppTest.infoText(XmppTest.logIn("phone", "secret", "pc")));
	}
}
