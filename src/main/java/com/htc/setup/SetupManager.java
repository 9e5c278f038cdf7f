/*
 * Sets the contract each setup style implements: open, restart and close a search, record user
 * confirmations, and report status, vendor data and the setup map. The constructor stores the
 * context and picks the diff-file parser from the configured vendor, leaving it null for vendors
 * other than PEEL.
 */
package com.htc.setup;

import android.content.Context;

import com.htc.common.Definition;
import com.htc.setupkeymap.peel.PeelDiffFileParser;

import java.util.ArrayList;

public abstract class SetupManager {
    public abstract boolean openSearch(String manufactory, Definition.DeviceType device, boolean access, Definition.DeviceConfig devices);
    public abstract boolean closeSearch();
    public abstract boolean backupCurrentStatus();
    public abstract boolean backToPreviousStep();
    public abstract Object getCurrentStatus(); /// concrete type depends on the setup style
    public abstract VendorData getVendorData(String codeset);
    public abstract SetupMap getSetupMap();

    public abstract boolean restartSearch();
    public abstract ArrayList<Definition.htcKey> getAllKeys();
    /**
     * SetupHandler.getConfirm unboxes this result to boolean, so it must return a Boolean.
     */
    public abstract Object userConfirm(Definition.htcKey inputKey, boolean workable);

    final static protected boolean DIRECTLY_SUCCESS_IF_ONLY_ONE_CODESET = true;
 
    protected DiffFileParser mParser = null;
    protected Context mContext = null;

    protected SetupManager(Context context) {
        mContext = context; 

        switch (Definition.VENDOR) {
            case PEEL:
               mParser = new PeelDiffFileParser(context);
               break;
            default:
               mParser = null;
        }
    }
}
