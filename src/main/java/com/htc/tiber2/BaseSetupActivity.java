/*
 * Base screen for the setup flow, extended by screens such as ButtonSetupActivity. It builds an
 * overlay action bar with a centred title and a back-up arrow, and binds the Next and Back footer
 * buttons. Both buttons share one lock, so a second tap is dropped until 300 ms after the first.
 * Each resume loads the database on a worker thread, then calls onInitAyncLoad and onPostExecute
 * on the main thread, and each pause flushes the database in the background. Subclasses override
 * onFooterNext, onFooterBack and onInitAyncLoad, and must call initFooterButton after their layout
 * is set.
 */
package com.htc.tiber2;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.htc.common.PeelUtils;
import com.htc.common.Utils;
import com.htc.lib1.cc.widget.ActionBarContainer;
import com.htc.lib1.cc.widget.ActionBarExt;
import com.htc.lib1.cc.widget.ActionBarText;
import com.htc.lib1.cc.widget.HtcFooterButton;
import com.htc.tiber2.tools.UIUtils;
import com.htc.videohub.ui.HtcStyleActivity;
import com.htc.videohub.ui.R;

public class BaseSetupActivity extends HtcStyleActivity  {
    
    protected Context               _context                = null;
    protected ActionBarExt          _actionBarExt           = null;
    protected ActionBarText         _actionBarText          = null;
    protected ActionBarContainer    _actionBarContainer     = null;
    LayoutInflater                  mInflater               = null;

    protected HtcFooterButton       _btnNext;
    protected HtcFooterButton       _btnCancel;     
    protected boolean               _loadComplete           = false;
    protected PeelUtils             _utils                  = null;
    
    private String CLASS                        = "BaseSetupActivity";
    private boolean _restoredInstance           = false;
    /**
     * Shared by both footer buttons. A tap sets it, and resetFooterLock clears it 300 ms later;
     * onResume also clears it.
     */
    private boolean _exclusiveFooterLock        = false;

   
    @Override
    public void onCreate(Bundle savedInstanceState) {
        UIUtils.UILog("%s, %s, %s", CLASS, "onCreate", "enter");
        // Window features must be requested before any content is added, so this comes ahead of
        // super.onCreate and any setContentView.
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);  
        super.onCreate(savedInstanceState);
        
        _context = this;       
        _utils = (PeelUtils)Utils.getUtils(_context.getApplicationContext());           
        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Without an action bar (for example, a theme with none), the three action bar fields stay
        // null for subclasses.
        if (getActionBar() != null) {
            _actionBarExt = new ActionBarExt(this, getActionBar()); 
            _actionBarContainer = _actionBarExt.getCustomContainer();
            
            _actionBarText = new ActionBarText(this);
            _actionBarText.setPrimaryText(R.string.activity_setup_new_remote);
            _actionBarContainer.addCenterView(_actionBarText);            
            // Hidden by default; a subclass enables it. When shown, it runs the same path as the
            // system Back key.
            _actionBarContainer.setBackUpEnabled(false);
            _actionBarContainer.setBackUpOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onActionBarBackPressed();
                }
            });
        }
        
    }

    protected void onActionBarBackPressed() {
        UIUtils.UILog("%s, %s, %s", CLASS, "onActionBarBackPressed", "enter");
        
        onFooterBack();
    }
    
    @Override
    public void onBackPressed() {
        // The system Back key skips the default behaviour and goes through onFooterBack, so
        // subclass overrides apply to it too.
        onFooterBack();
    }
    
    private void resetFooterLock() {                                                
        // The Handler binds to the calling thread's looper. Called from a click listener, that is
        // the main thread, so the lock is cleared there.
        Handler handler = new Handler();
            
        handler.postDelayed(new Runnable() {                
                @Override
            public void run() {
                _exclusiveFooterLock = false;
            }
                    
        }, 300);
    }
    
    protected void initFooterButton() {
        UIUtils.UILog("%s, %s, %s", CLASS, "initFooterButton", "enter");
        _btnNext = (HtcFooterButton) findViewById(R.id.button_next);
        _btnCancel = (HtcFooterButton) findViewById(R.id.button_back);
        
        // If either view is missing from the current layout, neither button gets a listener and
        // only an error is logged.
        if (_btnNext != null && _btnCancel != null) {
            _btnNext.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    UIUtils.UILog("%s, %s, %s", CLASS, "onClick", "footer next");
                    if (_exclusiveFooterLock) {
                        UIUtils.UILog("%s, %s, %s", CLASS, "onClick", "footer next _exclusiveFooterLock locked");
                        return;
                    }
                                                    
                    // The lock is set before the callback, so taps during onFooterNext and for 300
                    // ms after it are ignored, even if the callback starts another activity.
                    _exclusiveFooterLock = true;   
                    onFooterNext();    
                    resetFooterLock();          
                }
            });
        
            _btnCancel.setOnClickListener(new View.OnClickListener() {
            
                @Override
                public void onClick(View v) {
                    UIUtils.UILog("%s, %s, %s", CLASS, "onClick", "footer back");
                    
                    if (_exclusiveFooterLock) {
                        UIUtils.UILog("%s, %s, %s", CLASS, "onClick", "footer back _exclusiveFooterLock locked");
                        return;
                    }        
                                     
                    _exclusiveFooterLock = true;  
                    onFooterBack();
                    resetFooterLock();
                }            
            });           
        }
        else
            UIUtils.UILog("%s, %s, %s", CLASS, "initFooterButton", "error, failed to bind footer buttons");        
    }
    
    protected void setFooterStrings(int negativeButtonStringId, int PositiveButtonStringId) {
        // An id of 0 or less leaves that button's current text unchanged, so a caller can relabel
        // just one button.
        if (negativeButtonStringId > 0 && _btnCancel != null)
            _btnCancel.setText(negativeButtonStringId);
    
        if (PositiveButtonStringId > 0 && _btnNext != null)
            _btnNext.setText(PositiveButtonStringId);
    }

    protected void onFooterNext() {
        
    }
    
    protected void onFooterBack() {
        finish();
    }
    
    @Override
    public void onResume() { 
        UIUtils.UILog("%s, %s, %s", CLASS, "onResume", "enter");
        super.onResume();
        
        // Stays false until onPostExecute of the load task runs, so subclasses can check it to see
        // whether the database is ready.
        _loadComplete = false; 
        
        // Created on the main thread in onResume, so the Runnable posted from the worker thread
        // runs on the main thread.
        final Handler handler = new Handler();

        AsyncTask<Void, Void, Void> loadDBTask = new AsyncTask <Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... param) {   
                
                if (_utils == null) {
                    _utils = (PeelUtils)Utils.getUtils(_context.getApplicationContext());
                }
                _utils.loadDB();
                // This is posted before doInBackground returns, so onInitAyncLoad is queued on the
                // main looper ahead of onPostExecute and sees _loadComplete still false.
                handler.post(new Runnable() {
                    @Override
                    public void run()
                    {
                        onInitAyncLoad();
                    }
                });
                return null;
            }

            @Override
            protected void onPostExecute(Void param) {         
                
                _loadComplete = true;
                UIUtils.UILog("%s, %s, %s", CLASS, "onPostExecute", "load Complete ");
                
                // Only an activity recreated from saved state checks the current room once loading
                // is done.
                if (_restoredInstance)
                    UIUtils.checkCurrentRoomIntegrity(BaseSetupActivity.this);                
            }
        };
        // The thread pool lets this load run alongside other AsyncTasks instead of waiting in the
        // default serial queue.
        loadDBTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);  
        
        _exclusiveFooterLock = false;
    }
    
    protected void onInitAyncLoad() {
        
    }
    
    @Override
    public void onPause() {    
        UIUtils.UILog("%s, %s, %s", CLASS, "onPause", "enter");
        super.onPause();
        
        // Nothing waits on the flush, so pause returns at once while the write goes on in the
        // background.
        AsyncTask<Void, Void, Void> flushDBTask = new AsyncTask <Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... param) {
                
                if (_utils == null) {
                    _utils = (PeelUtils)Utils.getUtils(_context.getApplicationContext());
                }
                _utils.flushDB();
                
                return null;
            }            
        };
        flushDBTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);      
    }
    
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        UIUtils.UILog("%s, %s, %s", CLASS, "onRestoreInstanceState", "enter");
        // Read by the next load task's onPostExecute to trigger the room integrity check; nothing
        // in this class resets it.
        _restoredInstance = true;
    }    

}
