package com.htc.videohub.engine.data.provider;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class Facebook {
	public static final String TB = "accounts";
	public static final String AUTHORITIES = "com.htc.socialnetwork.facebook";
	public static final String DEFAULTACCOUNT = "defaultAccount";
	public static final String SESSION = "session";
	public static final String QAUTHTOKEN = "QAUTHTOKEN:";
	public static final String FACEBOOK_LINK_URL = "https://www.facebook.com/";
	public static final String FACEBOOK_INTENT_POST = "fb://post/";
	public static final Uri CONTENT_URI  = Uri.parse("content://" + AUTHORITIES + "/" + TB );
	

	public static String GetAccountToken(Context context){
		// Rows are filtered to the default account; the selection string is passed to the provider
		// as given.
		Cursor  c = context.getContentResolver().query(CONTENT_URI, null, DEFAULTACCOUNT+"=1", null, null);
		String token=null;
	    if (null != c) {
	        try {
	            // Only the first default account row is used
	            if (c.moveToNext()) {
	            	token = c.getString(c.getColumnIndexOrThrow(SESSION));
	            	if(token!=null){
	            		// Assumes the session value starts with the QAUTHTOKEN: prefix and strips
	            		// its length; a shorter value throws StringIndexOutOfBoundsException.
	            		token = token.substring(QAUTHTOKEN.length());
	            	}               
	            }
	        } finally {
	            c.close();
	        }
	    }
	
		// Null when the provider is unavailable, has no default account or stores no session.
		return token;
	}

}
