/*
 * Gates the app's main menu behind an agreement flag kept in private preferences. If the flag is
 * not set, it opens AgreementActivity and closes itself. Otherwise it shows the menu and wires up
 * a search field. The search field and the list buttons all open ListActivity, passing a "type"
 * extra ("search", "basic", "abnormal" or "bookmark") and, for searches, a "query". Each launch
 * reuses the shared intent field.
 */
package net.galvitix.ekg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

public class MainActivity extends Activity {
	Intent intent;
	EditText searchFill;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SharedPreferences sp = getApplicationContext().getSharedPreferences("agreement", Context.MODE_PRIVATE);
		// A missing value defaults to false, so on a first run the agreement screen opens.
		Boolean isAgree = sp.getBoolean("agreement", false);

		if (isAgree) {
			setContentView(R.layout.activity_main);

			searchFill = (EditText) findViewById(R.id.searchFill);
			searchFill
					.setOnEditorActionListener(new EditText.OnEditorActionListener() {

						@Override
						public boolean onEditorAction(TextView v,
								int actionId, KeyEvent event) {
							boolean handled = false;

							// Only the keyboard's search action is consumed. Returning false for
							// other actions leaves them to the default handling.
							if (actionId == EditorInfo.IME_ACTION_SEARCH) {
								intent = new Intent(getBaseContext(),
										ListActivity.class);
								intent.putExtra("type", "search");
								// The query is whatever text the field holds at that moment and is
								// passed on unchecked.
								intent.putExtra("query", searchFill.getText()
										.toString());
								startActivity(intent);
								handled = true;
							}

							return handled;
						}
					});

			// Keeps the soft keyboard hidden when the menu first appears, even though it holds a
			// text field.
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		} else {
			intent = new Intent(this, AgreementActivity.class);
			startActivity(intent);
			// Finishing here removes this activity from the back stack, so pressing back from the
			// agreement screen does not return to it.
			super.finish();
		}
	}

	/**
	 * Dispatches on the clicked view's id. Ids that match no case do nothing.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.basic:
			intent = new Intent(this, ListActivity.class);
			intent.putExtra("type", "basic");
			startActivity(intent);
			break;
		case R.id.abnormal:
			intent = new Intent(this, ListActivity.class);
			intent.putExtra("type", "abnormal");
			startActivity(intent);
			break;
		case R.id.bookmark:
			intent = new Intent(this, ListActivity.class);
			intent.putExtra("type", "bookmark");
			startActivity(intent);
			break;
		case R.id.about:
			intent = new Intent(this, TentangActivity.class);
			startActivity(intent);
			break;
		case R.id.donasiButton:
			intent = new Intent(this, DonateActivity.class);
			startActivity(intent);
			break;
		case R.id.shareButton:
			// An implicit send intent wrapped in a chooser lets the user pick which app shares the
			// subject and store link.
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("text/plain");
			share.putExtra(Intent.EXTRA_SUBJECT, "Aplikasi EKG");
			share.putExtra(Intent.EXTRA_TEXT,
					"https://play.google.com/store/apps/details?id=net.galvitix.ekg");
			startActivity(Intent.createChooser(share, "Share aplikasi..."));
			break;
		}
	}
}
