/*
 * Finds the launch activity through the package manager instead of naming a class. It starts that
 * activity with the same MAIN intent and runs it through setup to the resumed state. The unchecked
 * cast assumes the launcher is login.
 */
package elvelor.gtalk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the app as the launcher does: the activity that the manifest names for MAIN/LAUNCHER. */
final class App {
	@SuppressWarnings("unchecked")
	static ActivityController<login> start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		ActivityInfo launcher = context.getPackageManager().resolveActivity(main, 0).activityInfo;
		main.setClassName(launcher.packageName, launcher.name);
		return Robolectric.buildActivity((Class<login>) Class.forName(launcher.name), main).setup();
	}
}
