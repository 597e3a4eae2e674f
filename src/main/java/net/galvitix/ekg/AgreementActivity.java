/*
 * Shows a bundled agreement page in a WebView and records the answer. Agree stores a true flag
 * under "agreement" in the private "agreement" preferences, opens MainActivity and closes this
 * screen; disagree only closes it.
 */
package net.galvitix.ekg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

public class AgreementActivity extends Activity {

	WebView wv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agreement);
		
		wv = (WebView)findViewById(R.id.agreement);
		wv.setBackgroundColor(Color.WHITE);
		wv.loadUrl("file:///android_asset/agreement.html");
	}
	
	public void onClick(View v) {
	    switch(v.getId()) {
	    case R.id.disagreeBtn:
	    	super.finish();
	        break;
	    case R.id.agreeBtn:
	    	SharedPreferences pref = getApplicationContext().getSharedPreferences("agreement", Context.MODE_PRIVATE);
			Editor editor = pref.edit();
			editor.putBoolean("agreement", true);
			// commit writes synchronously, so the flag is on disk before MainActivity starts.
			editor.commit(); 
	    	
	    	Intent target = new Intent(this, MainActivity.class);
	    	startActivity(target);
	    	// Finishing removes this screen from the back stack, so back from MainActivity does
	    	// not return here.
	    	super.finish();
	        break;
	    }
	}
		

}
