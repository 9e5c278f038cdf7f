/*
 * Lets the user rename each discrete input key of one device and mark keys as hidden, then saves
 * those edits. onCreate sets up the action bar and the Cancel/OK footer, reads the room and device
 * IDs from the launching intent, and loads the database on a pool thread. When the load finishes,
 * the UI thread adds one row per key, with the key's name in an edit text and a hide check box
 * whose state comes from the shared preference file. Footer taps are ignored until that load has
 * finished. OK compares the rows with the device's key list and the stored flags; if anything
 * differs it asks whether to save before finishing. Saving writes names and hide flags back to the
 * key list and the preference file, and onDestroy always flushes the database in the background.
 */
package com.htc.tiber2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.htc.common.Device;
import com.htc.common.DiscreteInputKeyInfo;
import com.htc.common.PeelUtils;
import com.htc.common.Utils;
import com.htc.lib1.cc.widget.ActionBarContainer;
import com.htc.lib1.cc.widget.ActionBarExt;
import com.htc.lib1.cc.widget.ActionBarText;
import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.lib1.cc.widget.HtcCheckBox;
import com.htc.lib1.cc.widget.HtcEditText;
import com.htc.lib1.cc.widget.HtcFooterButton;
import com.htc.lib1.cc.widget.HtcListItem;
import com.htc.tiber2.tools.AlertDialogFactory;
import com.htc.videohub.ui.HtcStyleActivity;
import com.htc.videohub.ui.R;

import java.util.ArrayList;

import static com.htc.tiber2.tools.UIUtils.UILog;

/**
 * Handles clicks for both footer buttons and tells them apart by view ID in onClick.
 */
public class LearnInputDiscreteEditActivity extends HtcStyleActivity implements  View.OnClickListener{
    
    private Context                _context;
    private PeelUtils               _utils;
    private ActionBarExt        _actionBarExt = null;
    private ActionBarText       _actionBarText = null;
    private ActionBarContainer  _actionBarContainer = null;
    /**
     * Preference file with one boolean per hidden key, stored under names built by hideFlagName.
     * saveChange removes the entry when a box is unchecked, so only true flags are stored and a
     * missing entry reads as not hidden.
     */
    public static final String LEARN_INPUT_DISCREATE_EDIT_PREFERENCE_NAME = "com.htc.tiber2_learnInputDiscreteEdit";

    /**
     * The name of a key's hidden flag in the preference file, per room, device and key index:
     * "<roomID>_<deviceID>_<index>", e.g. room 7, device 3, key 2 is "7_3_2".
     */
    static String hideFlagName(long roomID, int deviceID, int index) {
        return roomID + "_" + deviceID + "_" + index;
    }

    /**
     * Each child is an HtcListItem. Its tag is the key's inputID, child 0 is the name edit text
     * and child 1 is the hide check box. Rows are added in key-list order, so row i always stands
     * for list element i.
     */
    private LinearLayout           _listlayout; 
    private HtcFooterButton                         _btnCancel = null;
    private HtcFooterButton                         _btnOK = null;
    
    private static final String CLASS = "LearnInputDiscreteEditActivity";
    
    /**
     * Defaults until onCreate reads the intent extras. A device ID below zero makes confirmSave
     * finish without saving and makes saveChange do nothing.
     */
    private long _roomID = 0;
    private int _deviceID = -1;
   
    /**
     * Becomes true only at the end of the load task's onPostExecute, even if the activity is
     * finishing. Until then onClick ignores the footer, so it never reads a half-built list.
     */
    private boolean _loadComplete = false;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        UILog("%s, %s, %s", CLASS, "onCreate", "enter");

        // A window feature must be requested before the content view is set, or the window throws.
        requestWindowFeature( Window.FEATURE_ACTION_BAR_OVERLAY );
        super.onCreate(savedInstanceState);
       
        setContentView(R.layout.main_learn_input_discrete_edit);

        // setup the actionbar
        _actionBarExt = new ActionBarExt(this, getActionBar());
        _actionBarContainer = _actionBarExt.getCustomContainer();
        _actionBarText = new ActionBarText(this);
        _actionBarText.setPrimaryText(R.string.button_learn_input_edit);
        _actionBarContainer.addCenterView(_actionBarText);
        _actionBarContainer.setBackUpEnabled(true);
        // Sends the action bar's up arrow down the same onBackPressed path as the back key, which
        // skips the save prompt.
        _actionBarContainer.setBackUpOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }});

        // The footer's back and next buttons are relabelled Cancel and OK; onClick matches them by
        // these same IDs.
        _btnCancel = (HtcFooterButton) findViewById(R.id.button_back);
        _btnCancel.setOnClickListener(this);
        _btnCancel.setText(R.string.button_cancel);
        _btnOK = (HtcFooterButton) findViewById(R.id.button_next);
        _btnOK.setOnClickListener(this);
        _btnOK.setText(R.string.txt_ok);
       
        _listlayout = (LinearLayout) findViewById( R.id.listlayout);  
        _context = this;
        _utils = (PeelUtils) Utils.getUtils(_context.getApplicationContext());
        _loadComplete = false;
        // Extras missing from the bundle read as 0 for both IDs.
        Bundle bundle = this.getIntent().getExtras();
        _roomID = bundle.getLong("RoomID");
        _deviceID = bundle.getInt("DeviceID");
       
        // The database load runs on a pool thread. The rows are built in onPostExecute because
        // views may only be touched on the UI thread.
        AsyncTask<Void, Void, Void> loadDBTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                if (_utils == null)
                    _utils = (PeelUtils) Utils.getUtils(_context.getApplicationContext());

                _utils.loadDB();
                return null;

            }

            @Override   
            protected void onPostExecute(Void result) {
                // If the user left during the load, no rows are built, but _loadComplete is still
                // set below.
                if( isFinishing()== false ) {
                    if (_utils == null)
                        _utils = (PeelUtils) Utils.getUtils(_context.getApplicationContext());

                    Device dev = _utils.getDevice(_deviceID);
                    ArrayList<DiscreteInputKeyInfo> discreteInputList = dev.getDiscreteInputKeyList();
                 
               
                    // For each key, the stored preference wins; the key object's own
                    // hideDiscreteInputKey is used only when no preferences object is returned.
                    SharedPreferences prefs = getApplicationContext().getSharedPreferences(LEARN_INPUT_DISCREATE_EDIT_PREFERENCE_NAME, Context.MODE_MULTI_PROCESS );
                   
                    if(  discreteInputList != null )
                    {
                        for (int i = 0; i < discreteInputList.size(); i++ )
                        {
                            HtcListItem item = new HtcListItem(LearnInputDiscreteEditActivity.this);
                            // The inputID is kept on the row, but confirmSave and saveChange match
                            // rows to keys by position.
                            item.setTag(discreteInputList.get(i).inputID );
             
                            HtcEditText text = new HtcEditText(LearnInputDiscreteEditActivity.this);
                            text.setSingleLine();
                            text.setText(discreteInputList.get(i).name);
                     
                            HtcCheckBox hideBtn = new HtcCheckBox(LearnInputDiscreteEditActivity.this);
                            boolean hideDiscreteInputKey = false;
                            // Example: room 7, device 3, third key (i = 2) reads the flag "7_3_2",
                            // and false when that entry is absent.
                            if( prefs != null  )
                                hideDiscreteInputKey = prefs.getBoolean(hideFlagName(_roomID, _deviceID, i), false);
                            else
                                hideDiscreteInputKey = discreteInputList.get(i).hideDiscreteInputKey;
                            hideBtn.setChecked(hideDiscreteInputKey);
                      
                            // Child order is relied on elsewhere: getChildAt(0) must be the name
                            // field and getChildAt(1) the check box.
                            item.addView(text);
                            item.addView(hideBtn);
                            _listlayout.addView(item);
                           _listlayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            
                        }
                    }

                }
                _loadComplete = true;
            }
        };
        loadDBTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
       
    }
   
    @Override
    public void onResume()
    {
        UILog("%s, %s, %s", CLASS, "onCreate", "onResume");
        super.onResume();
    }

    @Override
    public void onDestroy()
    {
        // The database is flushed on a pool thread every time the activity is destroyed, whether
        // the user saved, cancelled or backed out.
        UILog("%s, %s, %s", CLASS, "onCreate", "onPause");

        super.onDestroy();
        
        AsyncTask<Void, Void, Void> flushDBTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
            
            
                    if (_utils == null)
                        _utils = (PeelUtils) Utils.getUtils(_context.getApplicationContext());

                    _utils.flushDB();
                

                return null;

            }
        };
        flushDBTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
       
    }
    @Override
    public void onClick(View v)
    {
        UILog("%s, %s, %s", CLASS, "onCreate", "onClick + _loadComplete = "+_loadComplete);
        // Taps before the rows exist are dropped rather than queued.
        if( _loadComplete == false )
            return;
        if (v.getId() == R.id.button_back)
        {
            UILog("%s, %s, %s", CLASS, "onCreate", "button_cancel");
            finish();
        } else if (v.getId() == R.id.button_next)
        {
            UILog("%s, %s, %s", CLASS, "onCreate", "button_edit");
            confirmSave();
           
        }
    }
  /**
   * Returns false and shows an error dialog at the first row whose name is blank after trimming,
   * or equal after trimming to an earlier row's name. Example: rows "HDMI 1" and " HDMI 1 " fail
   * at the second row. Both failures show the same dialog text.
   */
  private Boolean checkIlleagal() 
  {   
      HtcEditText renameText;
      HtcListItem item;
      for( int i = 0; i < _listlayout.getChildCount(); i++)
      {
          item = (HtcListItem)_listlayout.getChildAt(i);
          
          renameText = (HtcEditText) item.getChildAt(0);
          
          String rename = renameText.getText().toString();      
         
          if (rename.trim().equals(""))
          {
              HtcAlertDialog altDlg = AlertDialogFactory.generateConfirmDialog(_context, R.string.activity_edit_room_name_error, R.string.activity_edit_room_duplicate_name, R.string.txt_ok, null);
              altDlg.show();
             
              return false;
          }
          
          // Each row is compared only with the rows before it, so every pair is checked once.
          for (int j=0; j<i; j++)
          {
              HtcListItem item2 = (HtcListItem) _listlayout.getChildAt(j);
             
              HtcEditText renameText2 = (HtcEditText) item2.getChildAt(0);
              if (rename.trim().equals(renameText2.getText().toString().trim()))
              {
                  HtcAlertDialog altDlg = AlertDialogFactory.generateConfirmDialog(_context, R.string.activity_edit_room_name_error, R.string.activity_edit_room_duplicate_name, R.string.txt_ok, null);
                  altDlg.show();
                  return false;
              }
          }

      }
    
      return true;
  }
    /**
     * Decides whether a save prompt is needed. It walks the rows in order and stops at the first
     * whose text differs from the key's name or whose box differs from the stored flag. Example:
     * key 0 unchanged and key 1 renamed from "TV" to "Game" sets the flag at i = 1 and shows the
     * Yes/No dialog. With no difference the activity simply finishes.
     */
    private void confirmSave()
    {
        if (_utils == null)
            _utils = (PeelUtils) Utils.getUtils(_context.getApplicationContext());
        // An invalid device ID ends the screen without saving anything.
        if( _deviceID < 0 )
        {
            UILog("%s, %s, %s", CLASS, "confirmSave", "error: _deviceID < 0 return" );
            finish();
            return;
        }
                     
        Device dev = _utils.getDevice(_deviceID);
        ArrayList<DiscreteInputKeyInfo> discreteInputList = dev.getDiscreteInputKeyList();
        SharedPreferences prefs = getApplicationContext().getSharedPreferences( LEARN_INPUT_DISCREATE_EDIT_PREFERENCE_NAME, Context.MODE_MULTI_PROCESS);
         
        boolean isContentChanged = false;
       
        if(  discreteInputList != null )
        {
            for (int i = 0; i < _listlayout.getChildCount(); i++ )
            {
                HtcListItem item = (HtcListItem) _listlayout.getChildAt(i);
                
                int inputID = (Integer) item.getTag();
                HtcEditText renameText = (HtcEditText) item.getChildAt(0);
                String rename = renameText.getText().toString();
             
                
                HtcCheckBox hideBtn = (HtcCheckBox) item.getChildAt(1);  
                
                    
                // Row i is compared with list element i; this holds only because onPostExecute
                // built the rows from the same list in the same order.
                DiscreteInputKeyInfo discreteInputKeyInfo = discreteInputList.get(i); 
                // The name comparison is exact and untrimmed, so adding a trailing space alone
                // counts as a change.
                if( discreteInputKeyInfo != null && discreteInputKeyInfo.name.equals(rename) == false )
                {
                    isContentChanged = true;
                    break;
                }
                boolean checked = hideBtn.isChecked();
                boolean hideDiscreteInputKey = false ;
                if( prefs != null  )
                    hideDiscreteInputKey = prefs.getBoolean(hideFlagName(_roomID, _deviceID, i), false);
                else
                    hideDiscreteInputKey = discreteInputList.get(i).hideDiscreteInputKey;
                 
                if( checked != hideDiscreteInputKey )
                {
                    isContentChanged = true;
                    break;
                }
                               
            }
        }
        if( isContentChanged == true )
        {
            // Yes saves and then finishes; No finishes and drops the edits. Either way the
            // activity closes.
            HtcAlertDialog altDlg = AlertDialogFactory.generateYesNoDialog(_context, R.string.alert_save_remote_title, R.string.alert_save_remote_msg, R.string.txt_yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,int whichButton) {
                    saveChange();
                    ((Activity)_context).finish();

                }}, R.string.txt_no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int whichButton) {
                        ((Activity)_context).finish();
                    }
                });
            altDlg.show();
      
        }
        else
        {
            ((Activity)_context).finish();
        }   
    }
 
    /**
     * Copies every row back onto its key: the check box state becomes hideDiscreteInputKey and the
     * edited text becomes the name. True flags are stored under hideFlagName and unchecked ones
     * are removed. The whole list is then handed back to the device and RESULT_OK is set for the
     * caller. It is run only from the Yes button in confirmSave, which finishes right after.
     */
    private void saveChange()
    {
        UILog("%s, %s, %s", CLASS, "saveChange", "enter" );
        if (_utils == null)
            _utils = (PeelUtils) Utils.getUtils(_context.getApplicationContext());
        if( _deviceID < 0 )
        {
            UILog("%s, %s, %s", CLASS, "saveChange", "error: _deviceID < 0 return" );
        }
        else
        {  
            Device dev = _utils.getDevice(_deviceID);
            ArrayList<DiscreteInputKeyInfo> discreteInputList = dev.getDiscreteInputKeyList();
            SharedPreferences.Editor prefsEditor = getApplicationContext().getSharedPreferences( LEARN_INPUT_DISCREATE_EDIT_PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
            
            if(  discreteInputList != null )
            {
                for (int i = 0; i < _listlayout.getChildCount(); i++ )
                {
                    HtcListItem item = (HtcListItem) _listlayout.getChildAt(i);
                    int inputID = (Integer) item.getTag();
                    HtcEditText renameText = (HtcEditText) item.getChildAt(0);
                
                    HtcCheckBox hideBtn = (HtcCheckBox) item.getChildAt(1);  
                
                    String rename = renameText.getText().toString();
                    boolean checked = hideBtn.isChecked();
                      
                    
                    discreteInputList.get(i).hideDiscreteInputKey = checked;
                    if( prefsEditor != null )
                    {
                        // Removing the entry instead of storing false keeps reads with a false
                        // default giving the same answer while the file stays small.
                        if( checked == true )
                            prefsEditor.putBoolean(hideFlagName(_roomID, _deviceID, i), checked);
                        else
                            prefsEditor.remove(hideFlagName(_roomID, _deviceID, i));
                    }
                    if (rename != null)
                        discreteInputList.get(i).name = rename;
                }
                if( prefsEditor != null )
                {
                  
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so the UI thread does not wait on storage.
                    prefsEditor.apply();
                   
                }
            }
           
            // The second argument is passed as true; the device then owns the edited list, and
            // RESULT_OK tells the caller that keys were edited.
            dev.setDiscreteInputKeyList(discreteInputList, true);
            UILog("%s, %s, %s", CLASS, "EditInputKey", "Edit discrete input key now");
            this.setResult(Activity.RESULT_OK);
          
        }
    }
    
}
