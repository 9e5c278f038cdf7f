/*
 * DMException with the fixed op code 202 that also carries an authorization status code and an
 * authorization data JSON string, both returned unchanged by the getters.
 */
package com.htc.cs.dm.config;

import android.annotation.SuppressLint;

public class UnauthorizedException extends DMException {
	private static final long serialVersionUID = 1L;
	
	private int authCode;
	private String authDataJson;

	public UnauthorizedException(int code, String authDataJson, String message) {
		super(202, message);
		this.authCode = code;
		this.authDataJson = authDataJson;
	}

    public int getAuthorizationCode() {
    	return authCode;
    }
    
    public String getAuthorizationDataJson() {
    	return authDataJson;
    }
    
    @SuppressLint("DefaultLocale")
    @Override
    public String toString() {
    	// Prints the class name, authorization code and message; the data JSON is left out.
    	return String.format("<%s: authCode=%d, message=[%s]>", getClass().getName(), authCode, getMessage());
    }
}
