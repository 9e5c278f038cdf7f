package com.htc.cs.util.model.event;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * Provider for the bus that carries model events
 * 
 * <p/>
 * The bus accepts events posted from any thread.
 */
public final class ModelBusProvider {

    /**
     * One bus for the whole process; ANY lets events be posted from any thread, handlers running
     * on the poster's thread.
     */
    private static final Bus BUS = new Bus(ThreadEnforcer.ANY);

      public static Bus get() {
              return BUS;
      }

      private ModelBusProvider() {}
}
