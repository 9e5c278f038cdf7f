package com.htc.cs.util.model.exception;

import com.htc.cs.util.model.Model;

/**
 * Thrown to indicate an attempt was made to save or abort a model operation while 
 * an edit session was not in progress
 */

public class NoEditSessionException extends RuntimeException {

    /**
     * Unchecked; thrown by edit calls made with no open session.
     */
    private static final long serialVersionUID = 1L;
    
    public NoEditSessionException(Model model) {
        // Calls getName on the model, so passing null throws a NullPointerException here.
        super(String.format("No edit session in progress for model: name=[%s]", model.getName()));
    }
    
    public NoEditSessionException(String message) {
        super(message);
    }

}
