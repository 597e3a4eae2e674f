/*
 * Loads a JSON array from the asset "<c>.json" and exposes it as string tables: one row per
 * top-level group, the children of a chosen group, and tag search hits. Each group object is read
 * for a "title" and a "content" array whose entries carry "title", "file" and "tag". Search rows
 * also record namaJSON, which callers pass on as the asset set name.
 */
package net.galvitix.ekg;

import android.content.Context;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class Content {
	
	private String[][] listContent;
	private String[][] content;
	JSONArray jsonArray;
	String namaJSON;
	
	Content(Context appContext, String c) {
		JSONHelper jh = new JSONHelper();
		jsonArray = jh.loadJSONArrayFromAsset(appContext, c+".json");
		namaJSON = c;
		// Rows are [c, group title, index as text]; a group whose title can't be read keeps null
		// fields and the load carries on.
		listContent = new String[jsonArray.length()][3];
		for (int i=0;i<jsonArray.length();i++) {
			try {
				listContent[i][0] = c;
				listContent[i][1] = jsonArray.getJSONObject(i).getString("title");
				listContent[i][2] = i+"";
			} catch (JSONException e) {
				System.out.println("Content Class : JSON Error mas!");
				e.printStackTrace();
			}
		}
	}
	
	public String[][] getListContent() {
		return listContent;
	}
	
	/**
	 * Rebuilds the shared content field as [child title, file] rows for group id and returns it;
	 * if the lookup throws first, the previous call's array (or null) comes back.
	 */
	public String[][] getListSubContent(int id) {
		try {
			JSONArray jsonArrayContent = jsonArray.getJSONObject(id).getJSONArray("content");
			content = new String[jsonArrayContent.length()][3];
			for (int i=0;i<jsonArrayContent.length();i++) {
				content[i][0] = jsonArray.getJSONObject(id).getJSONArray("content").getJSONObject(i).getString("title");
				content[i][1] = jsonArray.getJSONObject(id).getJSONArray("content").getJSONObject(i).getString("file");
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return content;
	}
	
	/**
	 * Match is a case-insensitive substring test on each child's tag, so an empty s matches every
	 * child; each hit becomes [group title + " : " + child title, file, namaJSON].
	 */
	public ArrayList<String[]> search(String s) {
		ArrayList<String[]> arrList = new ArrayList<String[]>();
		for (int i=0;i<jsonArray.length();i++) {
			int panjang = 0;
			try {
				panjang = jsonArray.getJSONObject(i).getJSONArray("content").length();
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			for (int j=0; j<panjang; j++) {
				try {
					if (jsonArray.getJSONObject(i).getJSONArray("content").getJSONObject(j).getString("tag").toLowerCase(Locale.ENGLISH).contains(s.toLowerCase(Locale.ENGLISH))) {
						String[] f = {jsonArray.getJSONObject(i).getString("title")+" : "+jsonArray.getJSONObject(i).getJSONArray("content").getJSONObject(j).getString("title"), jsonArray.getJSONObject(i).getJSONArray("content").getJSONObject(j).getString("file"), namaJSON};
						arrList.add(f);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
		}
		return arrList;
	}

}
