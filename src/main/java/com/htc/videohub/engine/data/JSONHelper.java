/*
 * Static helpers that read strings and arrays from org.json objects and accept payloads in which a
 * field may hold either a single value or an array. Each string read goes through
 * checkReturnStringOrThrow, which trims it, decodes HTML entities when a ';' is present, and
 * throws JSONException for non-string values.
 */
package com.htc.videohub.engine.data;

import android.text.Html;

import com.htc.videohub.engine.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONHelper {
	/**
	 * Splits on a comma plus any whitespace after it, so "a, b,c" yields a, b and c.
	 */
	private static final String STRINGS_DELIMITER_REGEX = ",\\s*";

	public static String getString(JSONObject obj, String key) throws JSONException {
		return checkReturnStringOrThrow(obj.get(key));
	}
	
	private static String checkReturnStringOrThrow(Object o) throws JSONException {
		String s;
		if (o instanceof String)
		{
			// Strings are trimmed; any value containing ';' is run through Html.fromHtml to decode
			// entities, e.g. "Tom &amp; Jerry" becomes "Tom & Jerry". Non-string values, including
			// numbers, throw.
			s = ((String)o).trim();
			if (s != null && !s.isEmpty()) {
				  if (s.indexOf(';') >= 0) {
					  // decode entities in string if they exist
					  s = Html.fromHtml(s).toString();
				  }
			}
		} 
		else
			throw new JSONException("Not a String in JSON!");
		return s;
	}
	
	public static String[] getDelimitedStrings(JSONObject obj, String key) throws JSONException {
		String s = getString(obj, key);		
		return Utils.isStringNullOrEmpty(key) ? null : s.split(STRINGS_DELIMITER_REGEX);
	}
	
	
	public static ArrayList<String> getStringArray(JSONObject obj, String key) throws JSONException {
		// optJSONArray yields null when the value is not an array, and the value is then read as
		// one string, giving a one-element list.
		JSONArray arr = obj.optJSONArray(key);
		ArrayList<String> stringArr = new ArrayList<String>();
		if (arr == null)
		{
			String s =  getString(obj, key);
			stringArr.add(s);
		}
		else {
			for (int i = 0; i < arr.length(); i++)
			{
				Object o = arr.get(i);
				String s = checkReturnStringOrThrow(o);
				if (s != null)
					stringArr.add(s);
			}
		}
		return stringArr;
	}
    
	public static JSONArray getJSONArray(JSONObject obj, String key) throws JSONException {
		JSONArray arr = obj.optJSONArray(key);
		if (arr == null)
		{
			JSONObject jsonObject = obj.getJSONObject(key);
			arr = new JSONArray();
			arr.put(jsonObject);			
		}
		return arr;
    }
}
