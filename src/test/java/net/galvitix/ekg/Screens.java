/*
 * Builds the app's activities through Robolectric setup, in the state Android would give them.
 * main stores the agreement flag first, so MainActivity does not redirect. list and page pass the
 * extras those screens read. next takes the intent an activity started, checks its target class
 * and builds that activity. rows and texts read the rows a list screen draws into its content
 * container.
 */
package net.galvitix.ekg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Opens the screens for the tests as Android would: past the agreement, and from the intents that
 * the app itself starts.
 */
final class Screens {

	static MainActivity main() {
		// commit writes the flag at once, so it is stored before MainActivity is created on the
		// next line.
		RuntimeEnvironment.getApplication().getSharedPreferences("agreement", 0).edit().putBoolean("agreement", true).commit();
		return Robolectric.setupActivity(MainActivity.class);
	}

	static ListActivity list(String type) {
		// The type extra picks the set, such as basic or abnormal.
		return Robolectric.buildActivity(ListActivity.class, new Intent().putExtra("type", type)).setup().get();
	}

	static ContentActivity page(String title, String file, String json) {
		Intent intent = new Intent().putExtra("title", title).putExtra("file", file).putExtra("json", json);
		return Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
	}

	/** The activity that {@code from} started last, opened from its intent. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		// The started intent is taken off the queue, so a second call for the same start gets null
		// and throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Comparing full class names makes a wrong target fail with both names shown.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Checks that the web view loaded the asset page, and that the asset is there. */
	static void showsPage(Activity activity, int webView, String asset) throws IOException {
		assertEquals("file:///android_asset/" + asset, shadowOf((WebView) activity.findViewById(webView)).getLastLoadedUrl());
		activity.getAssets().open(asset).close();
	}

	/** The rows that bookmark, history and search draw, without the dividers. */
	static List<TextView> rows(ListActivity list) {
		ViewGroup rows = (ViewGroup) list.findViewById(R.id.listContentTitle);
		List<TextView> found = new ArrayList<TextView>();
		for (int i = 0; i < rows.getChildCount(); i++) {
			// Any child that is not a TextView, such as a divider, is skipped. A TextView subclass
			// would still count as a row.
			if (rows.getChildAt(i) instanceof TextView) {
				found.add((TextView) rows.getChildAt(i));
			}
		}
		return found;
	}

	/**
	 * Keeps the order of the rows, so tests compare whole lists.
	 */
	static List<String> texts(List<TextView> rows) {
		List<String> texts = new ArrayList<String>();
		for (TextView row : rows) {
			texts.add(row.getText().toString());
		}
		return texts;
	}
}
