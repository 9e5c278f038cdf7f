package com.htc.cs.dm.config;

import com.htc.cs.util.service.ServiceCallback;

@SuppressWarnings("unused")
interface IConfigManagerCallback extends ServiceCallback {
	/**
	 * Function that ConfigManager will run when config operation has completed.
	 * @param future	a future representing the state of the operation.
	 */
	void run(ConfigManagerFuture future);
}
