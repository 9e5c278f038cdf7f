/*
 * Data exception for Peel failures. The JSON constructor appends the object's text directly to the
 * message, with no separator.
 */
package com.htc.videohub.engine.data.provider;

import com.htc.videohub.engine.exceptions.DataException;

import org.json.JSONObject;

public class PeelException extends DataException {
    private static final long serialVersionUID = -7080417007182421168L; 
    public PeelException(String message, Throwable throwable) 
    {
        super(message, throwable);
    }
    /**
     * A null json leaves the message as is; for example, "Bad reply" with {"code":1} becomes Bad
     * reply{"code":1}.
     */
    private static String MakeMessage(String message, JSONObject json) {
    	try {
    		if(json!=null) message += json.toString();
    	} catch(Exception ex){
    		// keep the plain message if the JSON cannot be appended
    	}
    	return message;        
    }
    public PeelException(String message, JSONObject json, Throwable throwable) 
    {    
        super(MakeMessage(message, json), throwable);
    }	    
        
}
