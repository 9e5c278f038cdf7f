package com.htc.cs.util.model.exception;

/**
 * Thrown to indicate an attempt was made to add a model whose name already existed
 */

public class DuplicateModelException extends RuntimeException {

    /**
     * Unchecked, so callers adding models need not declare it; the name is kept for handlers.
     */
    private static final long serialVersionUID = 1L;
    
    private String name;
    
    public DuplicateModelException(String name) {
        super(String.format("Duplicate model name: name=[%s]", name));
        this.name = name;
    }
    
    /**
     * Use this constructor to give a custom message while still keeping the duplicate name.
     */
    public DuplicateModelException(String name, String message) {
        super(message);
        this.name = name;
    }

    public String getName() {
        return name;
    }
    
}
