/*
 * Reads an asset file in 4096-byte chunks, decodes it as UTF-8 and parses it as a JSON array. An
 * I/O or parse failure prints its stack trace and returns the empty array the method started with.
 */
package net.galvitix.ekg;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Reads a JSON array from the assets. An asset that is missing or not a JSON array gives an empty
 * array.
 */
public class JSONHelper {

	public JSONArray loadJSONArrayFromAsset(Context context, String fileName) {
		// Starts empty, so every failure path still returns a non-null array.
		JSONArray arrayJson = new JSONArray();
		try {
			InputStream is = context.getAssets().open(fileName);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = is.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			is.close();
			arrayJson = new JSONArray(bytes.toString("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return arrayJson;
	}
}
