/*
 * Walks the app's chain of screens, starting from the package's launch intent. Each intent is
 * resolved to its activity class by name and built through setup. The screen is then reported as
 * finished at start, or printed as a tree of its visible views. The loop ends when an activity
 * starts nothing. Nothing is asserted, so only an exception fails the run.
 */
package net.galvitix.ekg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: Robolectric plays Android's part. It opens the launcher activity, follows each
 * activity that one starts, and prints every screen that shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("net.galvitix.ekg");
		while (intent != null) {
			// asSubclass makes a component that is not an Activity fail with a ClassCastException.
			Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
			if (activity.isFinishing()) {
				System.out.println(activity.getClass().getSimpleName() + ": finished at start");
			} else {
				System.out.println(activity.getClass().getSimpleName() + " shows:");
				print(activity.getWindow().getDecorView());
			}
			// Returns null when the activity started nothing, which ends the loop.
			intent = shadowOf(activity).getNextStartedActivity();
		}
	}

	private static void print(View view) {
		// A hidden or gone view is skipped together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// WebView is a ViewGroup, so it is tested first; only its loaded URL is printed, never its
		// children.
		if (view instanceof WebView) {
			System.out.println("\tpage " + shadowOf((WebView) view).getLastLoadedUrl());
		} else if (view instanceof TextView) {
			TextView text = (TextView) view;
			// An empty field prints its hint instead, so an empty search field still shows what it
			// is for.
			System.out.println("\t" + view.getClass().getSimpleName() + " \"" + (text.length() > 0 ? text.getText() : text.getHint()) + "\"");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
