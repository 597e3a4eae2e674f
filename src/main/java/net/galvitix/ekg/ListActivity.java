/*
 * Lists content and opens it in ContentActivity, in a mode picked by the "type" extra: "bookmark"
 * and "search" fill a scrollable column of clickable titles, while any other value is treated as a
 * Content asset name and shown as an expandable group and child list. The bookmark and history
 * buttons switch the same screen into the column mode. Each opened item is first pushed onto a
 * history list kept as a JSON array string in the private "history" preferences, and
 * ContentActivity receives the title, the file and the asset set name as extras.
 */
package net.galvitix.ekg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListActivity extends Activity {
	
	ExpandableListAdapter listAdapter;
	ExpandableListView expListView;
	TextView header, contentTitle;
	EditText searchFill;
    List<String> listDataHeader;
    HashMap<String, List<String>> listDataChild;
    String[][] listContent, listSubContent, listBookmark, listHistory, listSearch;
    Content content;
    LinearLayout listContentTitle;
    ScrollView sv;
    Intent intent;
    
	/**
	 * type doubles as the header text and, in list mode, as the asset name given to Content and as
	 * the json extra.
	 */
	String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		
		header = (TextView)findViewById(R.id.title);
		searchFill = (EditText)findViewById(R.id.searchFill);
		
		// Only the keyboard's search action runs a search; returning false for other actions
		// leaves them to default handling.
		searchFill.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getSearch(searchFill.getText().toString());
                    handled = true;
                }
                return handled;
            }
        });
        
		expListView = (ExpandableListView)findViewById(R.id.titleList);
		sv = (ScrollView)findViewById(R.id.sv);
		listContentTitle = (LinearLayout)findViewById(R.id.listContentTitle);
		
		type = getIntent().getStringExtra("type");
		// preparing list data
		
		initContent();
		
		// Keeps the soft keyboard hidden when the screen opens, even though the search field is
		// present.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	
	/**
	 * Chooses the view mode from type; the uppercased header is overwritten by getBookmark and
	 * getSearch with their own text.
	 */
	public void initContent() {
		header.setText(type.toUpperCase(Locale.ENGLISH));
		if (type.equals("bookmark")) {
			getBookmark();
		} else if (type.equals("search")){
			getSearch(getIntent().getStringExtra("query"));
		} else {
			prepareListData();
			listAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild);
			expListView.setAdapter(listAdapter);
			expListView.setOnChildClickListener(new OnChildClickListener() {

		        // The title is rebuilt as "group : child" for both history and ContentActivity,
		        // and the file is read again from Content by the same positions, which line up
		        // because prepareListData built the lists in asset order. Returning false lets the
		        // list treat the click as usual.
		        @Override
		        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		        	// add to history
		        	addToHistory(listDataHeader.get(groupPosition)+" : "+listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition), content.getListSubContent(groupPosition)[childPosition][1], type);
		        	
					intent = new Intent(getApplication(), ContentActivity.class);
					intent.putExtra("title", listDataHeader.get(groupPosition)+" : "+listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition));
					intent.putExtra("file", content.getListSubContent(groupPosition)[childPosition][1]);
					// In list mode the asset name is also the folder ContentActivity loads the
					// page from.
					intent.putExtra("json", type);
					startActivity(intent);
		            return false;
		        }
		        
		    });
		}
	}
		 
    /**
     * Builds the adapter's data: group titles in asset order, and a map from each group title to
     * its child titles. Groups are keyed by title, so two groups with the same title share one map
     * entry and the later one's children win.
     */
    private void prepareListData() {
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();
        content = new Content(this, type);
        
        listContent = content.getListContent();
        for (int i=0;i<listContent.length;i++) {
	        // Adding child data
        	listDataHeader.add(listContent[i][1]);
        	listSubContent = content.getListSubContent(i);
        	List<String> subList = new ArrayList<String>();
        	for (int j=0; j<listSubContent.length; j++) {
	        	subList.add(listSubContent[j][0]);
        	}
        	listDataChild.put(listContent[i][1], subList);
        }
    }
    
	/**
	 * Dispatches the screen's buttons by view id; bookmark and history rebuild the column in place
	 * rather than opening a new screen.
	 */
	public void onClick(View v) {
	    switch(v.getId()) {
	    case R.id.backButton:
	        finish();
	        break;
	    case R.id.referensi:
	    	Intent in = new Intent(ListActivity.this, ReferensiActivity.class);
	    	startActivity(in);
	        break;
	    case R.id.bookmark:
	    	getBookmark();
	    	break;
	    case R.id.history:
	    	getHistory();
	    	break;
	    }
	}
	
	/**
	 * Hides the expandable list and rebuilds the scroll column from the stored bookmark array; a
	 * missing or unparseable preference gives an empty column.
	 */
	public void getBookmark() {
		expListView.setVisibility(View.GONE);
		sv.setVisibility(View.VISIBLE);
		
		SharedPreferences pref = getSharedPreferences("bookmark", Context.MODE_PRIVATE);
		JSONArray arrayJson = new JSONArray();
		String stringJson = pref.getString("bookmark", arrayJson.toString());
		try {
			arrayJson = new JSONArray(stringJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Each row is [title, file, json]; the field is replaced on every call, and the click
		// listeners read it when clicked.
		listBookmark = new String[arrayJson.length()][3];
		// remove view from linear-layout
		listContentTitle.removeAllViews();
		// header name
		header.setText("BOOKMARK");
		
		// get value from stringJson
		for (int i=0; i<arrayJson.length(); i++) {
			try {
				listBookmark[i][0] = arrayJson.getJSONObject(i).getString("title");
				listBookmark[i][1] = arrayJson.getJSONObject(i).getString("file");
				listBookmark[i][2] = arrayJson.getJSONObject(i).getString("json");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
        for (int i=0; i < listBookmark.length; i++) {
        	View v = new View(this);
        	ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        	v.setLayoutParams(p);
        	v.setBackgroundColor(0xFFA4A4A4);
        	
        	contentTitle = new TextView(this);
        	contentTitle.setClickable(true);
        	contentTitle.setPadding(10,10,10,10);
        	contentTitle.setTextSize(20);
            // The row index is stored as the view id so the shared listener can find its entry;
            // for example the third row gets id 2 and opens listBookmark[2].
            contentTitle.setId(i);
            contentTitle.setBackgroundResource(R.drawable.selector_transparent_button);
            contentTitle.setGravity(Gravity.CENTER);
            contentTitle.setText(listBookmark[i][0]);
            
            contentTitle.setOnClickListener(new OnClickListener(){
        		@Override
        		public void onClick(View v) {
        			// Opening from bookmarks also records a history entry, as in the other modes.
        			addToHistory(listBookmark[v.getId()][0], listBookmark[v.getId()][1], listBookmark[v.getId()][2]);
        			
        			intent = new Intent(getApplication(), ContentActivity.class);
        			intent.putExtra("title", listBookmark[v.getId()][0]);
        			intent.putExtra("file", listBookmark[v.getId()][1]);
        			intent.putExtra("json", listBookmark[v.getId()][2]);
        			startActivity(intent);
        		}
            });
            
        	// A 1-pixel grey divider goes before every row but the first, so n rows get n-1
        	// dividers.
        	if (i>0) {
        		listContentTitle.addView(v);
        	}
        	listContentTitle.addView(contentTitle);
        }
	}
	
	/**
	 * Same layout as getBookmark but read from the "history" preferences, so rows appear newest
	 * first, in the order addToHistory stores them.
	 */
	public void getHistory() {
		expListView.setVisibility(View.GONE);
		sv.setVisibility(View.VISIBLE);
		
		SharedPreferences pref = getSharedPreferences("history", Context.MODE_PRIVATE);
		JSONArray arrayJson = new JSONArray();
		String stringJson = pref.getString("history", arrayJson.toString());
		try {
			arrayJson = new JSONArray(stringJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		listHistory = new String[arrayJson.length()][3];
		// remove view from linear-layout
		listContentTitle.removeAllViews();
		// header name
		header.setText("HISTORY");
		
		// get value from stringJson
		for (int i=0; i<arrayJson.length(); i++) {
			try {
				listHistory[i][0] = arrayJson.getJSONObject(i).getString("title");
				listHistory[i][1] = arrayJson.getJSONObject(i).getString("file");
				listHistory[i][2] = arrayJson.getJSONObject(i).getString("json");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
        for (int i=0; i < listHistory.length; i++) {
        	View v = new View(this);
        	ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        	v.setLayoutParams(p);
        	v.setBackgroundColor(0xFFA4A4A4);
        	
        	contentTitle = new TextView(this);
        	contentTitle.setClickable(true);
        	contentTitle.setPadding(10,10,10,10);
        	contentTitle.setTextSize(20);
            contentTitle.setId(i);
            contentTitle.setBackgroundResource(R.drawable.selector_transparent_button);
            contentTitle.setGravity(Gravity.CENTER);
            contentTitle.setText(listHistory[i][0]);
            
            contentTitle.setOnClickListener(new OnClickListener(){
        		@Override
        		public void onClick(View v) {
        			// Reopening from history pushes the entry to the top again; the older copy
        			// stays further down until it drops past the 20-entry limit.
        			addToHistory(listHistory[v.getId()][0], listHistory[v.getId()][1], listHistory[v.getId()][2]);
        			
        			intent = new Intent(getApplication(), ContentActivity.class);
        			intent.putExtra("title", listHistory[v.getId()][0]);
        			intent.putExtra("file", listHistory[v.getId()][1]);
        			intent.putExtra("json", listHistory[v.getId()][2]);
        			startActivity(intent);
        		}
            });
            
        	if (i>0) {
        		listContentTitle.addView(v);
        	}
        	listContentTitle.addView(contentTitle);
        }
	}
	
	/**
	 * Builds a new array with the new entry at index 0 followed by the old entries, then writes it
	 * over the stored string. Earlier entries for the same page are not removed.
	 */
	public void addToHistory(String title, String file, String json) {
		SharedPreferences pref = getApplicationContext().getSharedPreferences("history", Context.MODE_PRIVATE);
		JSONArray arrayJson = new JSONArray();
		JSONArray newArrayJson = new JSONArray();
		String stringJson = pref.getString("history", arrayJson.toString());
		int panjang;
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
		
		newArrayJson.put(objectJson);
		// keep at most 20 entries, newest first
		if (arrayJson.length()>19) {
			panjang = 19;
		} else {
			panjang = arrayJson.length();
		}
		// Example: with 25 stored entries panjang is 19, so the saved list holds the new entry
		// plus the first 19 old ones, 20 in all, and the last 6 are dropped; with 3 stored it
		// holds 4.
		for (int i=0; i<panjang; i++) {
			try {
				newArrayJson.put(arrayJson.getJSONObject(i));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		Editor editor = pref.edit();
		editor.putString("history", newArrayJson.toString());
		// commit is synchronous, so the history is saved before the caller starts ContentActivity.
		editor.commit();  
	}
	
	/**
	 * Searches the "basic" asset first and then "abnormal", so basic hits are listed first; the
	 * content field is left holding the abnormal set.
	 */
	public void getSearch(String input){
		expListView.setVisibility(View.GONE);
		sv.setVisibility(View.VISIBLE);
		
		ArrayList<String[]> searchResult = new ArrayList<String[]>();
		content = new Content(this, "basic");
		searchResult.addAll(content.search(input));
		content = new Content(this, "abnormal");
		searchResult.addAll(content.search(input));
		// Copies the hits into listSearch as [group : child title, file, asset name] rows so the
		// click listener can index them by view id as in the other modes.
		listSearch = new String[searchResult.size()][3];
		
		// remove view from linear-layout
		listContentTitle.removeAllViews();
		// header name
		header.setText("SEARCH \""+input+"\"");
		
		for (int i=0; i<searchResult.size(); i++) {
			listSearch[i][0] = searchResult.get(i)[0];
			listSearch[i][1] = searchResult.get(i)[1];
			listSearch[i][2] = searchResult.get(i)[2];
		}
		
        for (int i=0; i < listSearch.length; i++) {
        	View v = new View(this);
        	ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        	v.setLayoutParams(p);
        	v.setBackgroundColor(0xFFA4A4A4);
        	
        	contentTitle = new TextView(this);
        	contentTitle.setClickable(true);
        	contentTitle.setPadding(10,10,10,10);
        	contentTitle.setTextSize(20);
            // As in getBookmark, view id i ties the row to listSearch[i].
            contentTitle.setId(i);
            contentTitle.setBackgroundResource(R.drawable.selector_transparent_button);
            contentTitle.setGravity(Gravity.CENTER);
            contentTitle.setText(listSearch[i][0]);
            
            contentTitle.setOnClickListener(new OnClickListener(){
        		@Override
        		public void onClick(View v) {
        			// Each search hit carries its own asset name, so the page opens from the
        			// folder of the set it was found in.
        			addToHistory(listSearch[v.getId()][0], listSearch[v.getId()][1], listSearch[v.getId()][2]);
        			
        			intent = new Intent(getApplication(), ContentActivity.class);
        			intent.putExtra("title", listSearch[v.getId()][0]);
        			intent.putExtra("file", listSearch[v.getId()][1]);
        			intent.putExtra("json", listSearch[v.getId()][2]);
        			startActivity(intent);
        		}
            });
            
        	if (i>0) {
        		listContentTitle.addView(v);
        	}
        	listContentTitle.addView(contentTitle);
        }
	}
}
