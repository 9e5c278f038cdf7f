/*
 * Abstract checked exception that carries a numeric operation code along with the message; each
 * subclass passes a fixed code.
 */
package com.htc.cs.dm.config;

@SuppressWarnings("unused")
public abstract class DMException extends Exception {
	private static final long serialVersionUID = 1L;
	
    private int opCode;

    public DMException(int opCode, String message) {
        super(message);
        this.opCode = opCode;
    }
    
    public int getOpCode() {
    	return opCode;
    }
}
