package com.htc.videohub.ui;

/**
 * Any UI element that implements PausableUIElement is able to receive messages for
 * pausing and resuming its operations.
 */
public interface PausableUIElement {
   /**
    * Pairs with resumeElement; the element should stop ongoing work, such as live update
    * registrations, until resumed.
    */
   public void pauseElement();
   public void resumeElement();
}
