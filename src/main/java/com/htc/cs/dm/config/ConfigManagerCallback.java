/*
 * Adapts generic service callbacks: run casts the ServiceFuture to ConfigManagerFuture and passes
 * it to the overload that subclasses implement.
 */
package com.htc.cs.dm.config;

import com.htc.cs.util.service.ServiceFuture;

@SuppressWarnings("unused")
public abstract class ConfigManagerCallback implements IConfigManagerCallback {
    /**
     * Delegates to run(ConfigManagerFuture).
     */
    @Override
    public void run(ServiceFuture future) {
        run((ConfigManagerFuture) future);
    }
}
