package net.galvitix.ekg;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentActivity extends Activity {

	WebView wv;
	String title,file,json;
	TextView contentTitle;
	ImageButton buttonBookmark;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_content);
		
		title = getIntent().getStringExtra("title");
		file = getIntent().getStringExtra("file");
		json = getIntent().getStringExtra("json");
		
		wv = (WebView)findViewById(R.id.content);
		buttonBookmark = (ImageButton)findViewById(R.id.buttonBookmark);
		contentTitle = (TextView)findViewById(R.id.title);
		contentTitle.setText(title);
		wv.setBackgroundColor(Color.TRANSPARENT);
		wv.loadUrl("file:///android_asset/"+json+"/"+file+".html");
		
		// Returning true consumes long presses, so the WebView's default long-press handling does
		// not run.
		wv.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {

                return true;
            }
        });
		wv.setLongClickable(false);
		
		// Only the bookmarked look is set here; otherwise the icon stays as the layout defines it.
		if (isBookmarked()) {
			buttonBookmark.setImageResource(R.drawable.state_bookmarked);
		}
	}
	
	public void onClick(View v) {
	    switch(v.getId()) {
	    case R.id.backButton:
	        finish();
	        break;
	    case R.id.buttonBookmark:
	    	// Checking storage first keeps the toggle in step with what is saved, since
	    	// addToBookmark appends without looking for an existing entry.
	    	if (isBookmarked()) {
	    		deleteFromBookmark();
	    		buttonBookmark.setImageResource(R.drawable.state_unbookmark);
	    	} else {
	    		addToBookmark();
				buttonBookmark.setImageResource(R.drawable.state_bookmarked);
	    	}
	        break;
	    }
	}
	
	/**
	 * A missing preference falls back to "[]", and an unparseable string leaves the empty array,
	 * so both read as not bookmarked.
	 */
	public boolean isBookmarked() {
		SharedPreferences pref = getApplicationContext().getSharedPreferences("bookmark", Context.MODE_PRIVATE);
		JSONArray arrayJson = new JSONArray();
		String stringJson = pref.getString("bookmark", arrayJson.toString());
		
		try {
			arrayJson = new JSONArray(stringJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		for (int i=0; i<arrayJson.length(); i++) {
			try {
				// Matches on file and json together; the same file name under another json folder
				// counts as a different bookmark.
				if (arrayJson.getJSONObject(i).getString("file").equals(file) && arrayJson.getJSONObject(i).getString("json").equals(json)) {
					return true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	public void addToBookmark() {
		SharedPreferences pref = getApplicationContext().getSharedPreferences("bookmark", Context.MODE_PRIVATE);
		JSONArray arrayJson = new JSONArray();
		String stringJson = pref.getString("bookmark", arrayJson.toString());
		
		try {
			arrayJson = new JSONArray(stringJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		JSONObject objectJson = new JSONObject();
		
		try {
			objectJson.put("title", title);
			objectJson.put("file", file);
			objectJson.put("json", json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Appended at the end, so bookmarks keep the order they were added in.
		arrayJson.put(objectJson);
		
        Toast.makeText(ContentActivity.this, "Bookmarked!", Toast.LENGTH_SHORT).show();
		
		Editor editor = pref.edit();
		editor.putString("bookmark", arrayJson.toString());
		editor.commit();  
	}
	
	public void deleteFromBookmark() {
		SharedPreferences pref = getApplicationContext().getSharedPreferences("bookmark", Context.MODE_PRIVATE);
		JSONArray arrayJson = new JSONArray();
		JSONArray newArrayJson = new JSONArray();
		String stringJson = pref.getString("bookmark", arrayJson.toString());
		
		try {
			arrayJson = new JSONArray(stringJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Copies every entry except those matching this page, so all copies of the page are
		// dropped at once.
		for (int i=0; i<arrayJson.length(); i++) {
			try {
				if (arrayJson.getJSONObject(i).getString("file").equals(file) && arrayJson.getJSONObject(i).getString("json").equals(json)) {
				} else {
					newArrayJson.put(arrayJson.getJSONObject(i));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
        Toast.makeText(ContentActivity.this, "Removed!", Toast.LENGTH_SHORT).show();
        
		Editor editor = pref.edit();
		editor.putString("bookmark", newArrayJson.toString());
		editor.commit();
	}

}
