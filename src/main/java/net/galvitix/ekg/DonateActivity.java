/*
 * Shows the bundled donasi.html page in a WebView with no title bar and a white background.
 */
package net.galvitix.ekg;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

public class DonateActivity extends Activity{
	
	WebView wv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The title-bar feature must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_donate);
		
		wv = (WebView)findViewById(R.id.donation);
		wv.setBackgroundColor(Color.WHITE);
		wv.loadUrl("file:///android_asset/donasi.html");
	}
}
