package com.htc.cs.util.model.exception;

import com.htc.cs.util.model.Model;

/**
 * Thrown to indicate an attempt was made to perform a fetch or edit operation in a model 
 * while another edit session was in progress.
 */

public class EditSessionInProgressException extends RuntimeException {

    /**
     * Unchecked, so the edit methods may throw it without every caller catching it.
     */
    private static final long serialVersionUID = 1L;
    
    public EditSessionInProgressException(Model model) {
        // Calls getName on the model, so passing null throws a NullPointerException here.
        super(String.format("Edit session in progress for model: name=[%s]", model.getName()));
    }
    
    public EditSessionInProgressException(String message) {
        super(message);
    }

}
