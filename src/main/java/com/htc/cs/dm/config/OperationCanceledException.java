/*
 * A DMException for a cancelled or interrupted wait on the core service; the given cause is
 * attached so the interruption stays in the trace.
 */
package com.htc.cs.dm.config;

import com.htc.cs.util.service.ServiceTask;

/**
 * The operation was cancelled or interrupted before the core service answered. opCode is fixed at
 * the service's cancel code, 400.
 */
public class OperationCanceledException extends DMException {
	private static final long serialVersionUID = 1L;

	public OperationCanceledException(String message, Throwable cause) {
		super(ServiceTask.ERROR_OPCODE_OPERATION_CANCELED, message);
		initCause(cause);
	}
}
