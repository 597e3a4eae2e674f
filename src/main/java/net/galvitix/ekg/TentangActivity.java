/*
 * Displays the bundled about.html page in a full-screen WebView with no title bar and a white
 * background.
 */
package net.galvitix.ekg;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

public class TentangActivity extends Activity {
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before the content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tentang);
		
		webView = (WebView) findViewById(R.id.webView);
		webView.setBackgroundColor(Color.WHITE);
		webView.loadUrl("file:///android_asset/about.html");
	}

}
