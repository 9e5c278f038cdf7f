/*
 * Declares what a remote-control screen's host offers to its parts: learning and sending keys,
 * including custom IR codes and continuous sends, with overloads that name a target Device. It
 * also reports whether keys are learned or learning is active. Other methods expose the device
 * being set up, its confirmed, not-confirmed and testing key lists, and the controller state.
 */
package com.htc.tiber2.tools;

import com.htc.common.Definition.DeviceType;
import com.htc.common.Definition.htcKey;
import com.htc.common.Device;
import com.htc.common.DiscreteInputKeyInfo;
import com.htc.tiber2.TabManager;

import java.util.ArrayList;

public interface RemoteActivityCommunicator {
    
    public void learnKey(htcKey key); 
    public void learnCustomKey(DiscreteInputKeyInfo info);
    
    public void sendKey(htcKey key);
    public void sendCustomKey(int IRCode, Device adc);
    
    public void sendContinousKey(htcKey key);
    
    public void stopContinousKey();
    
    public boolean isLearned(htcKey key);
    
    public boolean isLearningMode();
    
    public void learnKey(htcKey key, Device adc);
    
    public void sendKey(htcKey key, Device adc);
    
    public void sendContinousKey(htcKey key, Device adc);
    
    public Device currSetupDevice();
    
    public DeviceType getCurrSetupDevType();
    
    public ArrayList<htcKey> getConfirmedKey();
    
    public ArrayList<htcKey> getNotConfirmedKey();
    
    public ArrayList<htcKey> getTestingKey();
    
    public TabManager.controllerState getControlerState();
    
    public htcKey currLearningKey();
    
}
