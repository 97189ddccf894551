/*
 * A viewer rather than a check: the test asserts nothing and fails only if launching throws. It
 * prints the launch activity's class and title, then its view tree, then any activity it started
 * straight away, such as guidance on a first launch.
 */
package elvelor.gtalk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric as the launcher does and prints what its screen shows:
 * mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		Activity screen = App.start().get();
		System.out.println("Started " + screen.getClass().getName() + ": " + screen.getTitle());
		print(screen.findViewById(android.R.id.content), "  ");
		Intent next = shadowOf(screen).getNextStartedActivity();
		if (next != null)
			System.out.println("It opened " + next.getComponent().getClassName());
	}

	/**
	 * Walks depth first, adding two spaces of indent per level. Any TextView subclass, such as a
	 * Button, EditText or CheckBox, also prints its text in quotes.
	 */
	private static void print(View view, String indent) {
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + text);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); ++i)
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
	}
}
