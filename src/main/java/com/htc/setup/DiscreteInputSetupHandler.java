package com.htc.setup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.htc.common.Definition;
import com.htc.common.Device;
import com.htc.common.PeelUtils;
import com.htc.common.Utils;
import com.htc.packedbinaryreader.Base64Tool;

import java.util.ArrayList;
import java.util.Set;

/**
 * Sends the discrete input IR keys of every code set matching the device; create through
 * openHandler.
 */
public class DiscreteInputSetupHandler {
    
    private static final String TAG = "Tiber/DiscreteInputSetupHandler";
    private static final boolean DEBUG = Definition.DEBUG;
    
    private Device mDevice = null;
    private Set<String> mRelatedCodeset = null;
    private PeelUtils mUtils = null;
    private ArrayList<InputIR> mInputKeys = null; // All codeset keys
    private boolean mInitialized = false;

    private class InputIR{
    	private int mUesId;
    	private int mFunId;
    	private String mDisplayName;
    	private ArrayList<String> mBase64EncodedIR;
    	public InputIR(int uesID, int funcID, String displayName, ArrayList<String> encodedIR){
    		this.mUesId = uesID;
    		this.mFunId = funcID;
    		this.mDisplayName = displayName;
    		this.mBase64EncodedIR = encodedIR;
    		if (DEBUG) Log.i(TAG, "InputIR(uesID="+this.mUesId+",funcID="+this.mFunId+",displayName="+this.mDisplayName+")");
    	}
    }
    
    /**
     * Make the constructor private to prevent directly use it
     */
    private DiscreteInputSetupHandler(Context context, Device device, Definition.htcKey inputKey) {
        // Collects one InputIR per key from every matching code set; mInitialized is set only when
        // the code set list is not null, so openHandler returns null otherwise.
        this.mUtils = (PeelUtils) Utils.getUtils(context);
        this.mDevice = device;
        this.mRelatedCodeset = this.mDevice.matchCodesets();

        //find all codeset keys
        PeelUtils.Codeset[] codesetList = this.mUtils.getAllInputKeysByCodeset(this.mRelatedCodeset);
        if(codesetList != null){
        	mInputKeys = new ArrayList<InputIR>();
	        for(int i=0; i< codesetList.length; i++){
	        	// Null code sets or code sets without IR data are skipped.
	        	if(codesetList[i]!=null && codesetList[i].irData() !=null){
	        		PeelUtils.KeyIrData[] irData = codesetList[i].irData();
	        		for( int j=0; j< irData.length; j++){
	        			
	        			PeelUtils.KeyIrData oriIR = irData[j];
	        			
	        			String displayName = oriIR.display();
	        			
	        			ArrayList<String> encodeIrList = new ArrayList<String>();
	        			
	        			int numIr = oriIR.numFrameData();
	        			for(int idx=0; idx< numIr; idx++){
	        				encodeIrList.add(oriIR.encodedIR(idx));
	        			}
	        			
	        			int uesID = oriIR.uesId();
	        			int funcID = oriIR.functionId();
	        			
	        			mInputKeys.add(new InputIR(uesID,funcID,displayName,encodeIrList));
	        			
	        		}
	        	}
	        }

	        mInitialized = true;
	        
		}
    }

    /**
     * Get the display names of all discrete input keys, or null if there are none
     */
    @SuppressLint("UseSparseArrays") public ArrayList<String> getDiscreteInputKeys() {
        
        ArrayList<String> retMap = new ArrayList<String>();
        // Throws NullPointerException once closeHandler has run, because mInputKeys is then null.
        for(int i=0; i< mInputKeys.size() ; i++){
            //discrete input will not have knowkey/numData
            InputIR key = mInputKeys.get(i);

            // Only entries with a display name and IR list are listed, so returned positions can
            // differ from the indexes sendKey takes when some entries are skipped.
            if( key!= null && key.mDisplayName!=null && key.mBase64EncodedIR !=null)
                retMap.add(mInputKeys.get(i).mDisplayName);
        }
        // An empty result is returned as null, never as an empty list.
        if (retMap.size() == 0) retMap = null;
        return retMap;
    }

    /**
     * Save current key if it worked.
     * 
     * @param keyIdx
     *            The index of the key you want to save as workable
     */
    public boolean saveWorkable(int keyIdx) {
        //InputSetup does not need to save keys
        return false;
    }

    /**
     * Call this to release resources. Must call this after setup process.
     */
    public boolean closeHandler() {
        
        if (this.mInputKeys != null) {
            this.mInputKeys.clear();
            this.mInputKeys = null;
        }
        
        if (this.mRelatedCodeset != null) {
            this.mRelatedCodeset = null;
        }
        
        this.mDevice = null;
        
        return true;
    }

    /**
     * Send specified key
     * 
     * @param keyIdx The index of the key you want to emit
     * @param listener The listener notified about the sending
     */
    public boolean sendKey(int keyIdx, PeelUtils.OnSendKeyListener listener) {
        
        boolean sent = false;
        // A negative keyIdx passes this check and makes get() throw.
        if (keyIdx < mInputKeys.size()) {
            //IR list seems only has one
            InputIR key = mInputKeys.get(keyIdx);
            //discrete input will not have knowkey/numData
            if( key!= null && key.mDisplayName!=null && key.mBase64EncodedIR !=null && !key.mBase64EncodedIR.isEmpty()){
            	// Only the first encoded frame is sent; the list must not be empty.
            	int[] decodedIr = Base64Tool.decodeToIntArray(key.mBase64EncodedIR.get(0));
            	
            	//First two index in IR are freq and repeat
            	int freq = decodedIr[0];
            	int repeat = decodedIr[1];
            	// The decoded array must hold at least two values; e.g. a 10-value array gives an
            	// 8-value command after frequency and repeat.
            	int[] cmd = new int[decodedIr.length-2];
            	
            	for( int i=0; i< decodedIr.length-2; i++){
            		cmd[i] = decodedIr[i+2];
            	}
                if (DEBUG) Log.d(TAG, "Send DiscreteInput Key which UES ID=" + key.mUesId);
                // Returns true once the key is handed over, whatever the listener later reports.
                mUtils.sendKeyByRawData(4, repeat, freq, cmd, false, listener);
                sent = true;
            }
        }
        return sent;
    }

    /**
     * Create a handler for the discrete input keys of the device, call this to start a setup process
     * 
     * @param context The context used by this process
     * @param device The device you want to setup
     * @param targetKey The discrete input key type to set up
     * @return The pointer to handler, use it to work with setup process.
     */
    public static DiscreteInputSetupHandler openHandler(Context context, Device device, Definition.htcKey targetKey) {
        
        DiscreteInputSetupHandler retHandler = null;
        
        // Only the three AVR discrete input keys with the PEEL vendor produce a handler; every
        // other case returns null.
        switch (targetKey) {
        case AVR_DISCRETE_INPUT_FOR_MLHD:
        case AVR_DISCRETE_INPUT_FOR_STB:
        case AVR_DISCRETE_INPUT_FOR_TV:
        	switch (Definition.VENDOR) {
            case PEEL:
                retHandler = new DiscreteInputSetupHandler(context, device, targetKey);
                break;
            default:
                break;
        	}
            break;
        default:
            break;
        }
        
        // A handler whose code set list was null is dropped so callers only get a usable handler.
        if( retHandler != null && !retHandler.mInitialized){
        	retHandler=null;
        }
        
        return retHandler;
    }
}
