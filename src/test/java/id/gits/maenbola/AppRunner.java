/*
 * Finds this package's launcher activity in the manifest, loads that class by name and runs it
 * through its whole start-up with Robolectric. The main looper is then idled so posted work has
 * run before anything is printed. print walks the window's views depth first and prints each
 * visible TextView's text, or its hint in brackets when the text is empty.
 */
package id.gits.maenbola;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a launcher would (run by .ci/start, not by the test suite): opens the
 * manifest's MAIN/LAUNCHER activity and prints its title and the texts of its views.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

	@Test
	public void start() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
		Activity activity = Robolectric.buildActivity(type, main).setup().get();
		// Runs work posted during start-up, such as fragment commits, before the views are read.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Screen: " + activity.getTitle() + " (" + type.getSimpleName() + ")");
		print(activity.getWindow().getDecorView());
	}

	private void print(View view) {
		// A hidden or gone view ends the walk there, so none of its children are printed either.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			System.out.println("  " + view.getClass().getSimpleName() + ": "
					+ (text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
