/*
 * Shows the instruction screen before key setup for one device. It reads the room id, brand,
 * device type and first-run flag from the launching intent, picks an illustration and a message
 * for that type, and on Next passes the same four values on to SetupKey2Activity. Each
 * illustration has a full and a _lite variant, chosen by the SYSTEM_SUPPORTCIR setting. TV and AVR
 * get their own images and text, and every other type gets the set-top box image. Back just closes
 * the screen.
 */
package com.htc.tiber2;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.htc.common.Definition;
import com.htc.common.PeelUtils;
import com.htc.common.Utils;
import com.htc.tiber2.tools.UIUtils;
import com.htc.videohub.ui.R;

public class SetupDeviceIntro extends BaseSetupActivity
{
    private static String CLASS = SetupDeviceIntro.class.getSimpleName();
    
    /**
     * Extra keys shared by the launching intent and the intent sent to SetupKey2Activity; the
     * device type travels as the enum's name() string.
     */
    public static final String INTENT_ROOMID     = "RoomID";
    public static final String INTENT_BRANDNAME  = "BrandName";
    public static final String INTENT_DEVTYPE    = "DevType";
    public static final String INTENT_IS_FIRST_RUN = "FIRST_RUN";
    
    private TextView headerMessage;
    
    private String _setupBrand = "";
    private long _roomID = 0;
    private Definition.DeviceType _setupType = Definition.DeviceType.UNKNOWN;
    private boolean _first_run = false;
    
    private ImageView imgIntro = null;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        UIUtils.UILog("%s, %s, %s", CLASS, "onPostExecute", "");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.specific_ir_device_setup_intro);
        
        initFooterButton();
        _actionBarContainer.setBackUpEnabled(false);
        
        //setProgressBar
        ProgressBar progressBar = (ProgressBar)findViewById(R.id.oobe_progress);
        FirstRunSetupGuide.updateSetupProgress(progressBar);
        
        //------------------------Initialize the layouts-------------------------------
        
        Intent intent = getIntent();
        // Intent values replace the field defaults: a missing brand extra leaves _setupBrand null,
        // a missing room id gives 0 and a missing flag gives false.
        _setupBrand = intent.getStringExtra(INTENT_BRANDNAME);
        _setupType = UIUtils.getDevTypeByString(intent.getStringExtra(INTENT_DEVTYPE));
        _roomID = intent.getLongExtra(INTENT_ROOMID, 0);
        _first_run = intent.getBooleanExtra(INTENT_IS_FIRST_RUN, false);

        _actionBarText.setPrimaryText(_context.getString(R.string.activity_setup_new_remote));
        
        imgIntro = (ImageView)findViewById(R.id.img_intro);
        
        headerMessage = (TextView)findViewById(R.id.header_msg1);
        
        _btnNext.setText(R.string.button_next);
        _btnCancel.setText(R.string.button_back);
        
        PeelUtils utils = (PeelUtils)Utils.getUtils(_context);
        
        // True selects the full illustrations below, and false selects the _lite variants.
        boolean CIRInPhone = utils.getSetting(Definition.TIBER_SETTING_BOOLEAN.SYSTEM_SUPPORTCIR);
        if(_setupType == Definition.DeviceType.TELEVISION)
        {
            if(CIRInPhone)
            {
                imgIntro.setBackgroundResource(R.drawable.ir_icon_intro_tv_off);
            }
            else
            {
                imgIntro.setBackgroundResource(R.drawable.ir_icon_intro_tv_off_lite);
            }
            // The TV message has its own string and takes the short type name as returned; the AVR
            // and other branches lower-case the name first.
            headerMessage.setText(_context.getString(R.string.activity_setupkey_guide_turnoff_info_tv, 
                    UIUtils.getTypeShortString(_context, _setupType)));
        }
        else if(_setupType == Definition.DeviceType.AVR)
        {
            if(CIRInPhone)
            {
                imgIntro.setBackgroundResource(R.drawable.ir_icon_intro_avr_off);
            }
            else
            {
                imgIntro.setBackgroundResource(R.drawable.ir_icon_intro_avr_off_lite);
            }
            headerMessage.setText(_context.getString(R.string.activity_setupkey_guide_turnoff_info, 
                    UIUtils.getTypeShortString(_context, _setupType).toLowerCase()));
        }
        else
        {
            // Any type other than TV or AVR, UNKNOWN included, gets the set-top box image and the
            // generic guide text.
            if(CIRInPhone)
            {
                imgIntro.setBackgroundResource(R.drawable.ir_icon_intro_stb_on);
            }
            else
            {
                imgIntro.setBackgroundResource(R.drawable.ir_icon_intro_stb_on_lite);
            }
            headerMessage.setText(_context.getString(R.string.activity_setupkey_guide_info, 
                    UIUtils.getTypeShortString(_context, _setupType).toLowerCase()));
        }
    }
    
    /**
     * Hands SetupKey2Activity the same four values this screen received, with the type as its
     * name() string, then broadcasts a READY_TO_SETUP_CONFIRM tracking event carrying the type
     * value and the brand.
     */
    @Override
    protected void onFooterNext()
    {
        Intent intent = new Intent();
        intent.setClass(_context, SetupKey2Activity.class);
        intent.putExtra(INTENT_ROOMID, _roomID);
        intent.putExtra(INTENT_BRANDNAME, _setupBrand);
        intent.putExtra(INTENT_DEVTYPE, _setupType.name());
        intent.putExtra(INTENT_IS_FIRST_RUN, _first_run);
        
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // it will find an activity have the same intent, and then clean the task's later process.
        _context.startActivity(intent);
        
        
        if(_setupType != null){
            // broadcast enable device event for doing stat only when device is selected
            PeelUtils.broadcastIrTrackEvent(SetupDeviceIntro.this, null, Constants.PEELTRACK_EVENT_READY_TO_SETUP_CONFIRM, 
                    new String[]{_setupType.getValue(), _setupBrand}, null); // device type, brands
            }
    }
    
    /**
     * Only closes this screen; no room or device state is changed.
     */
    @Override
    protected void onFooterBack()
    {
        finish();
    }

}
