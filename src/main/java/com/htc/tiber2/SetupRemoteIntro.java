/*
 * Opens the remote setup flow. It shows a landing illustration chosen by the SYSTEM_SUPPORTCIR
 * setting, updates the progress bar and broadcasts a setup-start tracking event in the OOBE
 * context. Start advances FirstRunSetupGuide from the INTRO step, and Cancel sends IrSetupActivity
 * a cancelled result and closes this screen.
 */
package com.htc.tiber2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.htc.common.Definition;
import com.htc.common.PeelUtils;
import com.htc.common.Utils;
import com.htc.htcircontrol.IrSetupActivity;
import com.htc.tiber2.tools.UIUtils;
import com.htc.videohub.ui.R;

public class SetupRemoteIntro extends BaseSetupActivity
{
    private static String CLASS = SetupRemoteIntro.class.getSimpleName();
    
    
    private ImageView imgIntro = null;

    /**
     * Intent extra flag: when true, onCreate finishes this activity at once. onFooterBack sets it
     * on the intent it sends out.
     */
    public static final String SETUP_FINISH = "Finish";
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        UIUtils.UILog("%s, %s, %s", CLASS, "onPostExecute", "");
        super.onCreate(savedInstanceState);
        
        // finish() only schedules the close, so the rest of onCreate still runs on this path,
        // including the start tracking event.
        if(getIntent().getBooleanExtra(SETUP_FINISH, false)){
            finish();
        }
        
        setContentView(R.layout.specific_ir_remote_setup_intro);
        
        initFooterButton();
        setFooterStrings(R.string.button_cancel, R.string.button_start);
        _actionBarText.setPrimaryText(_context.getString(R.string.activity_setup_new_remote));
        
        _actionBarContainer.setBackUpEnabled(false);
        
        PeelUtils utils = (PeelUtils)Utils.getUtils(_context);
        
        imgIntro = (ImageView)findViewById(R.id.img_intro_image);
        boolean CIRInPhone = utils.getSetting(Definition.TIBER_SETTING_BOOLEAN.SYSTEM_SUPPORTCIR);
        // True selects the full landing image, and false selects the _lite variant.
        if(CIRInPhone)
        {
            imgIntro.setBackgroundResource(R.drawable.ir_icon_intro_landing);
        }
        else
        {
            imgIntro.setBackgroundResource(R.drawable.ir_icon_intro_landing_lite);
        }
        
        
        //setProgressBar
        ProgressBar progressBar = (ProgressBar)findViewById(R.id.oobe_progress);
        FirstRunSetupGuide.updateSetupProgress(progressBar);

        //track setup start
        PeelUtils.broadcastIrTrackEvent(this, Integer.valueOf(Constants.PEELTRACK_CONTEXT_OOBE), Constants.PEELTRACK_EVENT_REMOTE_SETUP_START, null, null);
    }

    @Override
    protected void onFooterNext()
    {
        FirstRunSetupGuide.nextStep(this, FirstRunSetupGuide.Step.INTRO);
    }

    /**
     * Returns to IrSetupActivity with extra_setup_result set to RESULT_CANCELED and SETUP_FINISH
     * set to true. SINGLE_TOP with CLEAR_TOP makes Android reuse an IrSetupActivity already in the
     * task, closing the activities above it and delivering this intent to it rather than starting
     * a new copy. This screen then finishes itself as well.
     */
    @Override
    protected void onFooterBack()
    {
        //leave
        Intent intent = new Intent();
        intent.setClass(this, IrSetupActivity.class);
        intent.putExtra("extra_setup_result", Activity.RESULT_CANCELED);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(SetupRemoteIntro.SETUP_FINISH, true);
        this.startActivity(intent);
        
        this.finish();
    }

}
