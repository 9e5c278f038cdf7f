/*
 * Checked exception for session cookie failures. Its two constants hold the messages for an
 * invalid cookie and for a cookie already in use by another connected manager.
 */
package com.htc.lib3.medialinksharedmodule.medialinkhd;

public class CookieException extends Exception{
    //Error message
    public static final String INVALID_COOKIE = "Invalid cookie, please generate new cookie through HtcDLNAServiceManager.generateNewSessionCookie(Context context) to generate new cookie.";
    public static final String DUPLICATE_COOKIE = "Duplicate cookie, There is already another HtcDLNAServiceManager connect to DLNA service with same cookie currently.";
    
    public CookieException(){
    }
    
     public CookieException(String msg)
     {
          super(msg);
     }
     

}
