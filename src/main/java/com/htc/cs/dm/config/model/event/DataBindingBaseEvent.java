package com.htc.cs.dm.config.model.event;

import com.htc.cs.util.model.Model;
import com.htc.cs.util.model.event.BaseModelEvent;

/**
 * BaseEvent extension with a defined Model source.
 */
public abstract class DataBindingBaseEvent extends BaseModelEvent
{
   /**
    * Constructor
    * @param source    source of this event, a Model instance.
    */
   public DataBindingBaseEvent(Model source)
   {
      // Accepts any Model as source, unlike the Core events tied to CoreConfigModel.
      super(source);
   }
}
