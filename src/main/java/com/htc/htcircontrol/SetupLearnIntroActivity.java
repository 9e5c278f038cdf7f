/*
 * Binds to the IR service for as long as the activity lives and, when started with the
 * need-learn-key action, asks the user whether to learn the missing remote keys. On yes, key
 * ordinals from the intent extras become a deduplicated list of keys. The device for the first key
 * in the given room is looked up, and the manual learn flow is started for it. Choosing no, or the
 * flow completing or failing, finishes the activity.
 */
package com.htc.htcircontrol;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.htc.common.Definition;
import com.htc.common.Device;
import com.htc.common.PeelUtils;
import com.htc.common.Utils;
import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.tiber2.tools.ManualLearnKeyFlow;
import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.exceptions.InternalException;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.ui.HtcStyleActivity;
import com.htc.videohub.ui.R;

import java.util.ArrayList;

public class SetupLearnIntroActivity extends HtcStyleActivity {
    private static final String TAG = "SetupLearnIntroActivity";
    private Context _context = null; 
    private PeelUtils _utils = null;
    
    /**
     * Both callbacks are empty; the binding exists only to keep the service alive while this
     * activity runs.
     */
    private final ServiceConnection mIrServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
        }
    
        @Override 
        public void onServiceDisconnected(ComponentName className) {
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this._context = this;
        
        // A failed bind is only printed, and the activity carries on without the service.
        try {
            connectToIrService();
        } catch (MediaSourceException e1) {
            e1.printStackTrace();
        }
        
        try {
            // If getUtils throws, _utils stays null.
            _utils = (PeelUtils) Utils.getUtils(_context.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The launch intent goes through onNewIntent, so a first launch and a later re-delivered
        // intent take the same path.
        onNewIntent(getIntent());
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        // Any other action shows nothing and leaves the activity open.
        if("com.htc.tiber2.need_learn_key".equals(intent.getAction())) {
            showLearningRequiredDialog(this, intent);
        }
        
        super.onNewIntent(intent);
    }

    public void showLearningRequiredDialog(Context context, final Intent intent) {
        
        HtcAlertDialog alertDlg;
        HtcAlertDialog.Builder builder = new HtcAlertDialog.Builder(context)
        .setTitle(R.string.jump_to_channel_error_message_title)
        .setMessage(R.string.jump_to_channel_error_message_body)
        .setPositiveButton(R.string.local_va_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                startLearnKeyProcess(intent);
            }
        })
        .setNegativeButton(R.string.local_va_no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // No ends the activity without learning anything.
                finish();
            }
        });
        alertDlg = builder.create();
        // Touching outside does not dismiss the dialog, so the user must press yes or no.
        alertDlg.setCanceledOnTouchOutside(false);
        alertDlg.show();
        
    }
    
    private void startLearnKeyProcess(Intent intent) {
        
        if(intent.getExtras() == null) {
            Log.w(TAG, "intent.getExtras() is null in startLearnKeyProcess!");
        }
        else {
            // The room id falls back to 0 when the extra is absent.
            final long roomID = intent.getExtras().getLong("extra_room_id", 0L);
            int[] keyOrdinals = intent.getExtras().getIntArray("extra_keys");
            
            Definition.htcKey[] AllKeys = Definition.htcKey.values();
            ArrayList<Definition.htcKey> keys = new ArrayList<Definition.htcKey>(AllKeys.length);
            String keyString = "";
            // Out-of-range ordinals are dropped and repeats kept once. For example, [3, 3, -1, 5]
            // yields the keys at ordinals 3 and 5, and keyString ends with a trailing comma.
            for (int ordinal : keyOrdinals) {
                if (ordinal >= 0 && ordinal < AllKeys.length) {
                    Definition.htcKey singleKey = AllKeys[ordinal];
                    if (!keys.contains(singleKey)) {
                        keys.add(singleKey);
                        keyString += singleKey.name();
                        keyString += ",";
                    }
                }
            }
            // When no valid ordinal survives, no flow is started.
            if (keys.size() > 0) {
                Log.d(TAG, "Receive learn key request with room :"+roomID+" , keys : "+keyString);
                // The device is chosen from the first key only, and every key in the list is then
                // learned against that device.
                final Device device = _utils.getDeviceFromKey(keys.get(0), roomID);
                if (device != null) {
                    // Success and failure both end this activity, returning to whatever started
                    // it.
                    ManualLearnKeyFlow.OnLearnKeyComplete callback = new ManualLearnKeyFlow.OnLearnKeyComplete() {
                        
                        @Override
                        public void onFailed() {
                            //Bring back the Activity which started us here
                            SetupLearnIntroActivity.this.finish();
                            
                        }
                        @Override
                        public void onComplete() {
                            //Bring back the Activity which started us here
                            SetupLearnIntroActivity.this.finish();
                        }
                    };
                    
                    // Several keys use the multi-key flow, which also takes the device brand and
                    // type; a single key uses the one-key flow.
                    if (keys.size() > 1) {
                        ManualLearnKeyFlow.initLearnKeyProcess(this, keys, roomID, device.getId(), device.getBrandName(), device.getType(), true, callback);
                    } else {
                        ManualLearnKeyFlow.initLearnOneKeyProcess(this, keys.get(0), roomID, device.getId(), callback, true);
                    }
                }
            }
        }
    }

    @Override 
    public void onDestroy() { 
       super.onDestroy(); 
       // Releases the binding made in onCreate.
       unbindService(mIrServiceConnection); 
    }
    
    protected void connectToIrService() throws MediaSourceException {
        Intent intent = new Intent();
        intent.setClassName(this, "com.htc.htcircontrol.HtcIrService");
        try {
            // BIND_AUTO_CREATE starts the service if it is not running, and BIND_IMPORTANT raises
            // its priority; a false return is only logged.
            if (!bindService(intent, mIrServiceConnection, Context.BIND_IMPORTANT | Context.BIND_AUTO_CREATE) ) {
                Log.e(Engine.LOG_TAG, "Bind failed.");
            }
        } catch (SecurityException e) {
            // A missing permission becomes an InternalException, which the caller catches and
            // prints.
            throw new InternalException("Don't have permission to connect to IR Service", e);
        }
    }


}
