/*
 * Called with the completed ServiceFuture once its task finishes.
 */
package com.htc.cs.util.service;

public interface ServiceCallback {
	public void run(ServiceFuture serviceTask);
}
