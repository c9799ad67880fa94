/*
 * Finds the launcher activity the package manager lists for spinner.free, loads that class by
 * name, and drives it through create, start and resume. It returns the controller, so tests can
 * reach the activity or carry its lifecycle further.
 */
package spinner.free;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the app as the launcher does: its MAIN/LAUNCHER entry, created, started and resumed. */
final class AppStart {

    static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("spinner.free");
        Class<? extends Activity> activity =
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(activity, launcher).create().start().resume();
    }
}
