/*
 * Registers the Peel key table. It holds one VendorKey per supported htcKey, and each entry pairs
 * a Peel name string and a number with the key it stands for.
 */
package com.htc.setupkeymap.peel;

import com.htc.common.Definition.htcKey;
import com.htc.common.VendorKey;
import com.htc.common.VendorKeyList;

public class PeelKeyList extends VendorKeyList {
    /**
     * Each entry is added to the inherited mList in the order written. Names are stored exactly as
     * spelled, including their case.
     */
    public PeelKeyList() {
        mList.add(new VendorKey("0", 1, htcKey.DIGIT_0));
        mList.add(new VendorKey("1", 2, htcKey.DIGIT_1));
        mList.add(new VendorKey("2", 3, htcKey.DIGIT_2));
        mList.add(new VendorKey("3", 4, htcKey.DIGIT_3));
        mList.add(new VendorKey("4", 5, htcKey.DIGIT_4));
        mList.add(new VendorKey("5", 6, htcKey.DIGIT_5));
        mList.add(new VendorKey("6", 7, htcKey.DIGIT_6));
        mList.add(new VendorKey("7", 8, htcKey.DIGIT_7));
        mList.add(new VendorKey("8", 9, htcKey.DIGIT_8));
        mList.add(new VendorKey("9", 10, htcKey.DIGIT_9));
        mList.add(new VendorKey("Enter", 11, htcKey.CHANNEL_ENTER));
        mList.add(new VendorKey("Mute", 12, htcKey.MUTE));
        mList.add(new VendorKey("Volume_Up", 13, htcKey.VOLUME_UP));
        mList.add(new VendorKey("Volume_Down", 14, htcKey.VOLUME_DOWN));
        mList.add(new VendorKey("Channel_Up", 15, htcKey.CHANNEL_UP));
        mList.add(new VendorKey("Channel_Down", 16, htcKey.CHANNEL_DOWN));
        mList.add(new VendorKey("Rewind", 17, htcKey.FAST_REWIND));
        mList.add(new VendorKey("Play", 18, htcKey.PLAY));
        mList.add(new VendorKey("Fast_Forward", 19, htcKey.FAST_FORWARD));
        mList.add(new VendorKey("Record", 20, htcKey.RECORD));
        mList.add(new VendorKey("Stop", 21, htcKey.STOP));
        mList.add(new VendorKey("Pause", 22, htcKey.PAUSE));
        // The power toggle, Power_Off and PowerOn are three separate entries, each tied to its own
        // htcKey.
        mList.add(new VendorKey("Power", 23, htcKey.POWER_TOGGLE));
        mList.add(new VendorKey("Previous", 24, htcKey.PREVIOUS_CHAPTER));
        mList.add(new VendorKey("Input", 25, htcKey.INPUT_TOGGLE));
        mList.add(new VendorKey("Menu", 27, htcKey.MENU));
        mList.add(new VendorKey("Select", 28, htcKey.MENU_ENTER));
        mList.add(new VendorKey("Navigate_Up", 29, htcKey.NAVIGATION_UP));
        mList.add(new VendorKey("Navigate_Down", 30, htcKey.NAVIGATION_DOWN));
        mList.add(new VendorKey("Navigate_Left", 31, htcKey.NAVIGATION_LEFT));
        mList.add(new VendorKey("Navigate_Right", 32, htcKey.NAVIGATION_RIGHT));
        mList.add(new VendorKey("Power_Off", 48, htcKey.POWER_OFF));
        mList.add(new VendorKey("Dot_DASh", 149, htcKey.DOT_DASH));
        mList.add(new VendorKey("Next", 152, htcKey.NEXT_CHAPTER));
        mList.add(new VendorKey("DVR", 211, htcKey.DVR));
        mList.add(new VendorKey("Eject", 214, htcKey.EJECT));
        mList.add(new VendorKey("PowerOn", 332, htcKey.POWER_ON));
        mList.add(new VendorKey("Last", 348, htcKey.LAST_CHANNEL));
        mList.add(new VendorKey("Info", 423, htcKey.DISPLAY_IFNO));
        mList.add(new VendorKey("Exit", 33, htcKey.EXIT));
    }
}
