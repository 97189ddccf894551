/*
 * Checks each screen on its own under Robolectric, which gives every test a fresh application and
 * so empty preferences. Login restores its fields from SETTING_Infos. Whether the next launch
 * opens guidance depends on the result guidance hands back to login, which is kept in
 * STARTING_Infos. Info picks its text from the infoCode extra.
 */
package elvelor.gtalk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	private static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Assumes the view's background is a plain ColorDrawable; any other drawable makes the cast
	 * throw.
	 */
	private static int background(Activity a, int id) {
		return ((ColorDrawable) a.findViewById(id).getBackground()).getColor();
	}

	@Test
	public void startFillsSavedFieldsAndOpensGuidance() throws Exception {
		// Committed before the start so that login already sees these values when it is created.
		prefs("SETTING_Infos").edit().putString("name", "phone").putString("password", "secret")
				.putString("servername", "pc").commit();
		login l = App.start().get();
		assertEquals("phone", text(l, R.id.usernameEdit));
		assertEquals("secret", text(l, R.id.passwordEdit));
		assertEquals("pc", text(l, R.id.controledHostNameEdit));
		// Guidance is started for a result, so it shows up on the for-result queue.
		IntentForResult guide = shadowOf(l).getNextStartedActivityForResult();
		assertEquals(guidance.class.getName(), guide.intent.getComponent().getClassName());
	}

	@Test
	public void guidanceTabsSwapTextsAndColours() {
		guidance g = Robolectric.buildActivity(guidance.class).setup().get();
		// Setup is the tab shown first, with its button yellow and the other one white.
		assertEquals(Color.YELLOW, background(g, R.id.GuidanceSetupButton));
		assertEquals(Color.WHITE, background(g, R.id.GuidanceOperatorButton));
		assertEquals(g.getString(R.string.guidance_info_str2), text(g, R.id.guidance_info2));

		g.findViewById(R.id.GuidanceOperatorButton).performClick();
		assertEquals(g.getString(R.string.guidance_operator), text(g, R.id.guidance_info_title));
		assertEquals(g.getString(R.string.guidance_operator_login_info), text(g, R.id.guidance_info));
		assertEquals(g.getString(R.string.guidance_operator_login_info4), text(g, R.id.guidance_info4));
		assertEquals(Color.YELLOW, background(g, R.id.GuidanceOperatorButton));
		assertEquals(Color.WHITE, background(g, R.id.GuidanceSetupButton));

		g.findViewById(R.id.GuidanceSetupButton).performClick();
		assertEquals(g.getString(R.string.guidance_setup), text(g, R.id.guidance_info_title));
		assertEquals(g.getString(R.string.guidance_info_str4), text(g, R.id.guidance_info4));
		assertEquals(Color.YELLOW, background(g, R.id.GuidanceSetupButton));

		TextView line = g.findViewById(R.id.guidance_info3);
		// A press at (1,1), inside the line, turns its text yellow, and the release brings it back
		// to gray.
		line.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(Color.YELLOW, line.getCurrentTextColor());
		line.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		assertEquals(Color.GRAY, line.getCurrentTextColor());
	}

	/** Runs the guidance that login opened, leaves it with the given button (0 for Back), returns whether the next start opens it. */
	private static boolean guidanceOnNextStart(int button) throws Exception {
		login l = App.start().get();
		IntentForResult request = shadowOf(l).getNextStartedActivityForResult();
		shadowOf(l).clearNextStartedActivities();
		// Built from the very intent login sent, so the result it sets answers that request.
		guidance g = Robolectric.buildActivity(guidance.class, request.intent).setup().get();
		if (button == 0)
			g.onBackPressed();
		else
			g.findViewById(button).performClick();
		assertTrue(g.isFinishing());
		// Hands guidance's result code and data to login, as the system would when guidance
		// returns.
		shadowOf(l).receiveResult(request.intent, shadowOf(g).getResultCode(), shadowOf(g).getResultIntent());
		return shadowOf(App.start().get()).getNextStartedActivity() != null;
	}

	@Test
	public void guidanceResultDecidesTheNextStart() throws Exception {
		// Runs three rounds in one test, so preferences carry over. Later stores startStatus true
		// and guidance shows again, and No makes the next launch skip it. After the preferences
		// are cleared, Back writes nothing and guidance still shows.
		assertTrue(guidanceOnNextStart(R.id.guidance_later));
		assertTrue(prefs("STARTING_Infos").getBoolean("startStatus", false));
		assertFalse(guidanceOnNextStart(R.id.guidance_no));
		prefs("STARTING_Infos").edit().clear().commit();
		assertTrue(guidanceOnNextStart(0));
		assertFalse(prefs("STARTING_Infos").contains("startStatus"));
	}

	private static void assertHelpOpensGuidance(Activity a) {
		RoboMenu menu = new RoboMenu(a);
		a.onCreateOptionsMenu(menu);
		// Item 0 of the menu each activity creates is taken to be help, and selecting it must
		// report that it was handled.
		assertTrue(a.onOptionsItemSelected(menu.getItem(0)));
		assertEquals(guidance.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void helpMenuOpensGuidanceOnBothScreens() throws Exception {
		login l = App.start().get();
		// Pops the guidance that login opened at launch, so the queue check below sees the help
		// start instead.
		shadowOf(l).getNextStartedActivity();
		assertHelpOpensGuidance(l);
		assertHelpOpensGuidance(Robolectric.buildActivity(elvelor_2.class).setup().get());
	}

	@Test
	public void rememberMeKeepsFieldsOrClearsPassword() throws Exception {
		ActivityController<login> first = App.start();
		((TextView) first.get().findViewById(R.id.usernameEdit)).setText("phone");
		((TextView) first.get().findViewById(R.id.passwordEdit)).setText("secret");
		((TextView) first.get().findViewById(R.id.controledHostNameEdit)).setText("pc");
		// The typed values only have to survive this pause and stop to show up in the next launch.
		first.pause().stop();
		ActivityController<login> second = App.start();
		assertEquals("phone", text(second.get(), R.id.usernameEdit));
		assertEquals("secret", text(second.get(), R.id.passwordEdit));
		assertEquals("pc", text(second.get(), R.id.controledHostNameEdit));

		CheckBox remember = second.get().findViewById(R.id.saveNamePass);
		remember.performClick();
		// The box starts checked, so one click unchecks it. After that, a new launch keeps the
		// name but leaves the password empty.
		assertFalse(remember.isChecked());
		second.pause().stop();
		login third = App.start().get();
		assertEquals("phone", text(third, R.id.usernameEdit));
		assertEquals("", text(third, R.id.passwordEdit));
	}

	private static Info info(Integer code) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Info.class);
		// With no extra, Info falls back to its plain title text, as the test below checks.
		if (code != null)
			intent.putExtra("infoCode", code);
		return Robolectric.buildActivity(Info.class, intent).setup().get();
	}

	@Test
	public void infoShowsTextByCodeAndOkCloses() {
		Info wrong = info(ReturnCode.RET_SMACK_USERNAME_PASS_FAULT);
		assertEquals(wrong.getString(R.string.info_label_username_or_pass_wrong), text(wrong, R.id.infostring));
		// Wrong credentials also colour the message yellow.
		assertEquals(Color.YELLOW, ((TextView) wrong.findViewById(R.id.infostring)).getCurrentTextColor());
		Info unreachable = info(ReturnCode.RET_SMACK_SERVER_UNREACHBALE);
		assertEquals(unreachable.getString(R.string.info_server_unreachble), text(unreachable, R.id.infostring));
		Info plain = info(null);
		assertEquals(plain.getString(R.string.Info_title), text(plain, R.id.infostring));
		plain.findViewById(R.id.info_ok).performClick();
		assertTrue(plain.isFinishing());
	}
}
