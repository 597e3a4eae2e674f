/*
 * Shows a screen with no title bar whose WebView renders the bundled referensi.html asset on a
 * white background.
 */
package net.galvitix.ekg;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

public class ReferensiActivity extends Activity {
	WebView referensi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This call must come before setContentView, or Android throws an exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_referensi);
		referensi = (WebView) findViewById(R.id.referensi);
		referensi.setBackgroundColor(Color.WHITE);
		referensi.loadUrl("file:///android_asset/referensi.html");
	}

}
