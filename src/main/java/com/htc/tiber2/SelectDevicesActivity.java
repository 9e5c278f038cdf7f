/*
 * Lets the user pick which devices to set up: a four-row list where row 0 is a description header
 * and rows 1 to 3 hold the TV, set-top box and AVR checkboxes. The adapter's getView stores each
 * bound checkbox in the activity fields _tv, _stb and _avr, so they stay null until the list has
 * drawn those rows, and onFooterNext does nothing before then. Tapping a row forwards the click to
 * its checkbox. Next turns the checked states into enable/disable and channel/volume routing calls
 * on ManageSetupFlow, then advances FirstRunSetupGuide. Back deletes the active room and returns
 * to the previous one.
 */
package com.htc.tiber2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.htc.common.Definition;
import com.htc.common.PeelUtils;
import com.htc.lib1.cc.widget.HtcCheckBox;
import com.htc.lib1.cc.widget.HtcListItem;
import com.htc.lib1.cc.widget.HtcListItem1LineCenteredText;
import com.htc.lib1.cc.widget.HtcListItem2LineText;
import com.htc.lib1.cc.widget.HtcListView;
import com.htc.tiber2.tools.ManageSetupFlow;
import com.htc.tiber2.tools.UIUtils;
import com.htc.videohub.ui.R;

/**
 * This activity is to let user select which devices he needs to setup.
 *
 */
public class SelectDevicesActivity extends BaseSetupActivity
{

    /**
     * Simple class name, used as the first field of every UILog message in this class.
     */
    private static String CLASS = SelectDevicesActivity.class.getSimpleName();
    
    /**
     * Adapter row positions of each device; row 0 carries only the description text and has no
     * checkbox.
     */
    private static final int TV_OPTION = 1;
    private static final int STB_OPTION = 2;
    private static final int AVR_OPTION = 3;
    
    private HtcListView _listView = null;
    private DeviceListAdapter _adapter = null;
    
    /**
     * Set by DeviceListAdapter.getView when it binds rows 1, 2 and 3, and null until then;
     * onFooterNext checks all three before reading them.
     */
    private HtcCheckBox _tv = null;
    private HtcCheckBox _stb = null;
    private HtcCheckBox _avr = null;
    
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        UIUtils.UILog("%s, %s, %s", CLASS, "onCreate", "");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_ir_remote_setup_select_device);
        
        initFooterButton();
        _adapter = new DeviceListAdapter();
        _listView = (HtcListView)findViewById(R.id.list);
        _listView.setAdapter(_adapter);
        _listView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        
        //for bypass the events of checkbox, add onItemClick..
        _listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                UIUtils.UILog("%s, %s, %s, %d", CLASS, "onItemClick", "arg2 = ", position);
                // Forwards a row tap to that row's checkbox, so touching anywhere on the STB or
                // AVR row toggles it as a direct tap would. Row 1 is not handled, as its TV
                // checkbox is fixed as checked, and row 0 has no checkbox.
                switch(position)
                {
                case STB_OPTION:
                    if(_stb != null)
                    {
                        _stb.performClick();
                    }
                    break;
                case AVR_OPTION:
                    if(_avr != null)
                    {
                        _avr.performClick();
                    }
                    break;
                }
            }});
        
        _actionBarText.setPrimaryText(_context.getString(R.string.activity_setup_new_remote));

        // The action bar offers no up navigation, so leaving runs through the footer Back, which
        // also removes the room created for this setup.
        _actionBarContainer.setBackUpEnabled(false);
        
        //setProgressBar
        ProgressBar progressBar = (ProgressBar)findViewById(R.id.oobe_progress);
        // FirstRunSetupGuide sets the progress indicator for the current setup step.
        FirstRunSetupGuide.updateSetupProgress(progressBar);
    }

    
    /**
     * Discards the room made for this setup by deleting the active room, then closes the screen.
     */
    @Override
    protected void onFooterBack()
    {
        UIUtils.UILog("%s, %s, %s", CLASS, "onFooterBack", "");
        
        //delete the new room and back to showtime room
        _utils.deleteRoom(_utils.getActivateRoomId());
        
        // An id of 0 or less means there was no earlier room, so nothing is reactivated and the
        // user is left with no active room from this step.
        long lastid = _utils.getLastActivateRoom();
        if(lastid > 0)
        {
            UIUtils.UILog("%s, %s, %s", CLASS, "onCreate", "switch back to previous room");
            _utils.activateRoom(lastid);
            
        }
        
        finish();
    }

    
    /**
     * Applies the selection only once all three checkboxes have been bound; otherwise the tap does
     * nothing. TV is enabled when checked and never disabled here. The STB box decides which
     * device changes channels (STB if checked, else TV), and the AVR box decides which changes
     * volume (AVR if checked, else TV). A tracking event goes out only for each checked device,
     * then the guide moves on from the SETUP_SELECT_DEVICES step.
     */
    @Override
    protected void onFooterNext()
    {
        UIUtils.UILog("%s, %s, %s", CLASS, "onFooterNext", "");
        
        if(_tv!=null && _stb!=null && _avr!=null)
        {
            final HtcCheckBox checkBoxTV = _tv;
            final HtcCheckBox checkBoxSTB = _stb;
            final HtcCheckBox checkBoxAVR = _avr;
            
            ManageSetupFlow setupFlow = ManageSetupFlow.getSingletonUtils();
            
            if(checkBoxTV.isChecked())
            {
                UIUtils.UILog("%s, %s, %s", CLASS, "onNext", "TV is selected");
                setupFlow.enableDevice(Definition.DeviceType.TELEVISION);
                
                // broadcast enable device event for doing stat only when device is selected
                PeelUtils.broadcastIrTrackEvent(SelectDevicesActivity.this, null, Constants.PEELTRACK_EVENT_SELECT_DEVICE, new String[]{Definition.DeviceType.TELEVISION.getValue()}, null);
            }
            
            // Both branches set the channel device, so a choice made on an earlier pass through
            // this screen is always overwritten.
            if(checkBoxSTB.isChecked())
            {
                UIUtils.UILog("%s, %s, %s", CLASS, "onNext", "STB is selected");
                setupFlow.enableDevice(Definition.DeviceType.STB);
                
                //modify device type by channel and volume 
                setupFlow.setChangeChannelByDevice(Definition.DeviceType.STB);
                // broadcast enable device event for doing stat only when device is selected
                PeelUtils.broadcastIrTrackEvent(SelectDevicesActivity.this, null, Constants.PEELTRACK_EVENT_SELECT_DEVICE, new String[]{Definition.DeviceType.STB.getValue()}, null);
            }
            else
            {
                UIUtils.UILog("%s, %s, %s", CLASS, "onNext", "STB is NOT selected");
                setupFlow.disableDevice(Definition.DeviceType.STB);
                
                //modify device type by channel and volume 
                setupFlow.setChangeChannelByDevice(Definition.DeviceType.TELEVISION);
            }
            
            // As with STB, both branches set the volume device, here to AVR or back to TV.
            if(checkBoxAVR.isChecked())
            {
                UIUtils.UILog("%s, %s, %s", CLASS, "onNext", "AVR is selected");
                setupFlow.enableDevice(Definition.DeviceType.AVR);
                
                //modify device type by channel and volume 
                setupFlow.setChangeVolumeByDevice(Definition.DeviceType.AVR);
                // broadcast enable device event for doing stat only when device is selected
                PeelUtils.broadcastIrTrackEvent(SelectDevicesActivity.this, null, Constants.PEELTRACK_EVENT_SELECT_DEVICE, new String[]{Definition.DeviceType.AVR.getValue()}, null);
            }
            else
            {
                UIUtils.UILog("%s, %s, %s", CLASS, "onNext", "AVR is NOT selected");
                setupFlow.disableDevice(Definition.DeviceType.AVR);
                
                //modify device type by channel and volume 
                setupFlow.setChangeVolumeByDevice(Definition.DeviceType.TELEVISION);
            }
            
            UIUtils.UILog("%s, %s, %s", CLASS, "onNext", "go to next step");

            //goto next activity
            FirstRunSetupGuide.nextStep(this, FirstRunSetupGuide.Step.SETUP_SELECT_DEVICES);
        }
    }

    
    /**
     * Fixed four-row adapter with no backing data: getItem returns the position as a string, for
     * example "2" for the STB row, and getItemId returns the position itself.
     */
    private class DeviceListAdapter extends BaseAdapter 
    {
        private int topViewHeight = 0;
        private int measurement_m4_2 = 0;
        private int measurement_m5_2 = 0;

        LayoutInflater _inflater = null;

        public DeviceListAdapter()
        {
            // The inflater comes from the enclosing activity, so rows use its theme and resources.
            _inflater = (LayoutInflater)SelectDevicesActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            measurement_m4_2 = (int) getResources().getDimension(R.dimen.M4x2);
            measurement_m5_2 = (int) getResources().getDimension(R.dimen.M5x2);
        }

        /**
         * The description row plus the TV, STB and AVR rows.
         */
        public int getCount()
        {
            return 4;
        }

        public Object getItem(int position)
        {
            return ""+position;
        }

        public long getItemId(int position)
        {
            return position;
        }

        /**
         * Rows may be recycled, so each call resets the visibility of the description, checkbox,
         * icon and both text views for its own position rather than relying on the inflated
         * defaults.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            if(convertView==null)
            {
                convertView = _inflater.inflate(R.layout.common_row_select_device, null);
                ((HtcListItem)convertView).setLastComponentAlign(true);
            }

            TextView desc = (TextView)convertView.findViewById(R.id.desc);
            // Only row 0 shows the description text.
            desc.setVisibility(position==0?View.VISIBLE:View.GONE);

            HtcListItem2LineText line_2 = (HtcListItem2LineText)convertView.findViewById(R.id.line);
            HtcListItem1LineCenteredText single = (HtcListItem1LineCenteredText)convertView.findViewById(R.id.line_single);
            ImageView icon = (ImageView)convertView.findViewById(R.id.icon);
            
            //configure checkbox
            HtcCheckBox checkBox = (HtcCheckBox)convertView.findViewById(R.id.check);
            // Row 0 has no checkbox; rows 1 to 3 show one.
            checkBox.setVisibility(position==0?View.GONE:View.VISIBLE);

            /* Each line's skinning */
            String primary = null, secondary = null;
            switch (position)
            {
                case 1:
                {
                    primary = getText(R.string.type_tv).toString();
                    secondary = "";
                    icon.setImageResource(R.drawable.icon_btn_laptop_light);
                    icon.setVisibility(View.VISIBLE);
                    //draw line_tv
                    single.setText(primary);
                    single.setVisibility(View.VISIBLE);
                    line_2.setVisibility(View.GONE);
                    
                    //set tv check box is checked
                    checkBox.setChecked(true);
                    // The TV box is checked on each bind and cannot be toggled by a direct tap,
                    // and onItemClick skips row 1, so TV stays selected.
                    checkBox.setClickable(false);
                    // Keeping this reference is what makes the TV state readable in onFooterNext.
                    _tv = checkBox;
                }break;
                case 2:
                {
                    primary = getText(R.string.type_stb).toString();
                    // The second line labels the STB as the channel device, which matches the
                    // routing onFooterNext applies when it is checked.
                    secondary = getText(R.string.select_device_channel_device).toString();
                    icon.setImageResource(R.drawable.icon_btn_stb_light);
                    icon.setVisibility(View.VISIBLE);
                    single.setVisibility(View.GONE);
                    line_2.setVisibility(View.VISIBLE);
                    
                    // Kept for onItemClick and onFooterNext; the checked state is left as the user
                    // set it.
                    _stb = checkBox;
                }break;
                case 3:
                {
                    primary = getText(R.string.type_avr).toString();
                    secondary = getText(R.string.select_device_volume_device).toString();
                    icon.setImageResource(R.drawable.icon_btn_avr_light);
                    icon.setVisibility(View.VISIBLE);
                    single.setVisibility(View.GONE);
                    line_2.setVisibility(View.VISIBLE);
                    
                    _avr = checkBox;
                }break;
                // Reached only for row 0, where everything but the description is hidden.
                default:
                {
                    line_2.setVisibility(View.GONE);
                    icon.setVisibility(View.GONE);
                    single.setVisibility(View.GONE);
                } break;
            }

            // line_2 gets texts on every row, even where it is hidden: for row 0 both are null,
            // and for row 1 the secondary is empty, since the TV name is shown in the single-line
            // view.
            line_2.setPrimaryText(primary);
            line_2.setSecondaryText(secondary);
            return convertView;
        }
    }
}
