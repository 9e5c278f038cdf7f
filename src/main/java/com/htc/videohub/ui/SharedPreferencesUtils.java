/*
 * Reads and writes flags in the app's default shared preferences, committing each change at once.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPreferencesUtils {

	public static final String OOBE_FINISHED   = "oobeFinished";
	public static final String TIME_CHANGED   = "timeChanged";
	public static final String DISCONTINUED   = "discontinued";
	
	private final SharedPreferences sp;
	/**
	 * One editor is reused for every write; commit saves synchronously.
	 */
	private final SharedPreferences.Editor editor;
	
	
	public SharedPreferencesUtils(Context ctx){
		sp = PreferenceManager.getDefaultSharedPreferences(ctx);
		editor = sp.edit();
	}
	
	public boolean contain(String tag){
		return sp.contains(tag);
	}
	
	public void remove(String tag){
		editor.remove(tag);
		editor.commit();
	}
	
	public void setBoolean(String tag, boolean b){
		editor.putBoolean(tag, b);
		editor.commit();
	}
	
	public boolean getBoolean(String tag){
		// Missing keys read as false.
		return sp.getBoolean(tag, false);
	}
}
