/*
 * Shared constants for the remote setup screens: intent extra keys, a permission name, a
 * custom-button limit, and tracking context and event codes. The tracking codes are taken from
 * PeelTracker enum values when the class is first loaded. Two helpers return theme colours and
 * fall back to 0 when no context is given. A third helper starts a learn-intro activity with a
 * room id and a list of keys.
 */
package com.htc.tiber2;

import android.content.Context;
import android.content.Intent;

import com.htc.common.Definition;
import com.htc.lib1.cc.R;
import com.htc.videohub.engine.PeelTracker;
import com.htc.videohub.ui.HtcStyleActivity;

import java.util.ArrayList;

public class Constants {  

    // Extras
    public static final String EXTRA_EVENT_ID = "peeltrack_event_id";
    public static final String EXTRA_CONTEXT_ID = "peeltrack_context_id";
    public static final String EXTRA_PARA = "peeltrack_para";
    /**
     * broadcastLearnProcess stores a long under this key, so readers must use getLongExtra.
     */
    public static final String EXTRA_ROOM_ID = "extra_room_id";
    /**
     * broadcastLearnProcess stores an int array of htcKey ordinals under this key.
     */
    public static final String EXTRA_KEYS = "extra_keys";
    public static final String EXTRA_DEVICE_ID = "extra_device_id";
    
    public static final String PERMISSION_APP_DEFAULT = "com.htc.permission.APP_DEFAULT";

    // Settings
    public static final int  MAX_CUSTOM_BUTTON_NUMBER = 18;
    
    /**
     * These codes are computed once, when the class is initialised, from the PeelTracker enums'
     * getValue results.
     */
    public static final int PEELTRACK_CONTEXT_OOBE = PeelTracker.TrackingContext.RemoteOOBE.getValue();
    public static final int PEELTRACK_CONTEXT_REMOTE = PeelTracker.TrackingContext.RemoteButtonPressed.getValue();
    public static final int PEELTRACK_CONTEXT_SETUP = PeelTracker.TrackingContext.RemoteButtonSetup.getValue();
    
    public static final int PEELTRACK_EVENT_REMOTE_SETUP_START = PeelTracker.PeelEvent.RemoteSetupStart.getValue();
    public static final int PEELTRACK_EVENT_SELECT_DEVICE = PeelTracker.PeelEvent.SelectDevice.getValue();
    public static final int PEELTRACK_EVENT_BRAND_SELECTION = PeelTracker.PeelEvent.BrandSelection.getValue();
    public static final int PEELTRACK_EVENT_READY_TO_SETUP_CONFIRM = PeelTracker.PeelEvent.DeviceReadyToSetupConfirmation.getValue();
    
    public static final int PEELTRACK_EVENT_OOBE_BUTTON_TEST = PeelTracker.PeelEvent.OOBECommandButtonTest.getValue();
    public static final int PEELTRACK_EVENT_OOBE_BUTTON_TEST_NO = PeelTracker.PeelEvent.OOBECommandButtonConfirmationNO.getValue();
    public static final int PEELTRACK_EVENT_OOBE_BUTTON_TEST_YES = PeelTracker.PeelEvent.OOBECommandButtonConfirmationYES.getValue();
    public static final int PEELTRACK_EVENT_SETUP_FINISH = PeelTracker.PeelEvent.SetupFinish.getValue();
    
    public static final int PEELTRACK_EVENT_BUTTON_SETUP_SELECTED = PeelTracker.PeelEvent.ButtonSetupSelected.getValue();
    public static final int PEELTRACK_EVENT_BUTTON_TO_BE_SET = PeelTracker.PeelEvent.ButtonToBeSet.getValue();
    public static final int PEELTRACK_EVENT_BUTTON_SETUP_SKIP = PeelTracker.PeelEvent.ButtonSetupSKIP.getValue();
    public static final int PEELTRACK_EVENT_BUTTON_SETUP_RETRY = PeelTracker.PeelEvent.ButtonSetupRETRY.getValue();    
    public static final int PEELTRACK_EVENT_SETUP_BUTTON_TEST = PeelTracker.PeelEvent.SetupCommandButtonTest.getValue();
    public static final int PEELTRACK_EVENT_SETUP_BUTTON_TEST_NO = PeelTracker.PeelEvent.SetupCommandButtonConfirmationNO.getValue();
    public static final int PEELTRACK_EVENT_SETUP_BUTTON_TEST_YES = PeelTracker.PeelEvent.SetupCommandButtonConfirmationYES.getValue();
    
    public static final int PEELTRACK_EVENT_REMOTE_BUTTON_PRESSED = PeelTracker.PeelEvent.IRCommandSent.getValue();
    
    
    public static int getPrimaryFontColor(Context context) {
        // A null context returns 0, which as an ARGB colour is fully transparent.
        int color = 0x0;

        if (context != null)
            color = context.getResources().getColor(R.color.light_primaryfont_color);

        return color;
    }
    
    public static int getTextSelectionColor(Context context)
    {
        int color = 0x0;
        
        // Uses the colour from the current theme, not a fixed resource.
        if (context != null)
            color = HtcStyleActivity.HtcUIStyler.getThemeMultiplyColor(context);
        
        return color;
    }     
    
    /**
     * Starts an activity rather than sending a broadcast. It does nothing unless context is
     * non-null, roomID is above 0 and keys has at least one entry.
     */
    public static void broadcastLearnProcess(Context context, long roomID, ArrayList<Definition.htcKey> keys) {
        if (context != null && roomID > 0 && keys != null && keys.size() > 0) 
        {
            // Enum values are sent as their ordinals because an int array fits in an extra. For
            // example, keys whose ordinals are 3 and 7 become {3, 7}, and the receiver must
            // rebuild them using the same enum order.
            int[] ordinal = new int[keys.size()];
            int index = 0; 
            for (Definition.htcKey aKey : keys) {  
                int keyOrdinal = aKey.ordinal();
                ordinal[index] = keyOrdinal;
                index++;
            }
            Intent intent = new Intent();    
            // setClassName(Context, String) uses this context's package name together with the
            // given class name.
            intent.setClassName(context, "com.htc.htcircontrol.SetupLearnIntroActivity");

            intent.setAction("com.htc.tiber2.need_learn_key");
            intent.putExtra(EXTRA_ROOM_ID, roomID);
            intent.putExtra(EXTRA_KEYS, ordinal);
            // Needed because the context may not be an Activity, and starting an activity from a
            // non-Activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);            
        }
    } 
}
