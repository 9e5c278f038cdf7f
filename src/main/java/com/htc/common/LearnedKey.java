/*
 * Holds one key together with its keymap list. The list reference is stored and returned as given,
 * not copied, so changes made through either reference are shared.
 */
package com.htc.common;

import com.htc.common.Definition.htcKey;

import java.util.ArrayList;

public class LearnedKey {
    private htcKey key;
    private ArrayList<keymap> keymapList;

    public LearnedKey(htcKey key, ArrayList<keymap> keymapList) {
        this.key = key;
        this.keymapList = keymapList;
    }

    public htcKey getKey() {
        return key;
    }

    public ArrayList<keymap> getKeyMapList() {
        return keymapList;
    }

}
