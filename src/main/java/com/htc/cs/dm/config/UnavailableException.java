/*
 * DMException with the fixed op code 201 that adds a reason code and a reason JSON string, both
 * returned unchanged by the getters.
 */
package com.htc.cs.dm.config;

import android.annotation.SuppressLint;

@SuppressWarnings("unused")
public class UnavailableException extends DMException {
	private static final long serialVersionUID = 1L;
	
    private int reasonCode;
    private String reasonJson;

	public UnavailableException(int code, String configJson, String message) {
		super(201, message);
		this.reasonCode = code;
		// The configJson argument is stored as the reason JSON.
		this.reasonJson = configJson;
	}

    public int getReasonCode() {
    	return reasonCode;
    }
    
    public String getReasonJson() {
    	return reasonJson;
    }

	@SuppressLint("DefaultLocale")
	@Override
	public String toString() {
		return String.format("<%s: reasonCode=%d, message=[%s]>", getClass().getName(), reasonCode, getMessage());
	}
}
