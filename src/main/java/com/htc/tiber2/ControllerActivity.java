/*
 * Runs the remote-control screen. On each resume it loads the room database in the background,
 * then `updateContent` rebuilds the layout, tabs, room drop-down and options menu for the active
 * room. Volume keys and `sendKey` calls go through `sendKeyWrapper`, which checks for an IR
 * emitter in the phone or an attached accessory before handing the key to `PeelUtils`. Busy and
 * missing-emitter results show as dialogs that are created once and reused. Shared flags link the
 * lifecycle steps: `_enterLeanButtonsMode` blocks sending and switches the action bar to learning
 * text, and `_isEPGOnlyRoomDirty` is set by a content observer on the rooms provider and forces a
 * room reload on the next resume. A broadcast receiver is registered in `onResume` and removed in
 * `onPause`, and it switches the active room.
 */
package com.htc.tiber2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.os.StrictMode;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TabHost;

import com.htc.common.AlwaysReady;
import com.htc.common.Definition;
import com.htc.common.Device;
import com.htc.common.DiscreteInputKeyInfo;
import com.htc.common.PeelUtils;
import com.htc.common.Room;
import com.htc.common.Utils;
import com.htc.lib1.cc.widget.ActionBarContainer;
import com.htc.lib1.cc.widget.ActionBarDropDown;
import com.htc.lib1.cc.widget.ActionBarExt;
import com.htc.lib1.cc.widget.ActionBarText;
import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.lib1.cc.widget.HtcPopupWindowWrapper;
import com.htc.tiber2.adapter.RoomDeviceListAdapter;
import com.htc.tiber2.tools.AlertDialogFactory;
import com.htc.tiber2.tools.ManualLearnKeyFlow;
import com.htc.tiber2.tools.MenuUtil;
import com.htc.tiber2.tools.RemoteActivityCommunicator;
import com.htc.tiber2.tools.UIUtils;
import com.htc.videohub.ui.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ControllerActivity extends FragmentActivity implements RemoteActivityCommunicator {

    private static final String TAG = "Tiber/ControllerActivity";

    /**
     * Read from `Definition.DEBUG` once, when the class loads; it gates the extra logging in the
     * receiver and in the dialog handlers.
     */
    private static boolean DEBUG = Definition.DEBUG;
    /**
     * When true, `onCreate` installs StrictMode policies that log disk and network access on the
     * main thread and every VM-level violation.
     */
    private static boolean STRICT_DBG = false;
    private static String CLASS = "ControllerActivity";

    /**
     * Intent extra key. A true value starts the activity directly in learn-buttons mode, and
     * `onBackPressed` then always leaves the activity.
     */
    public static final String EXTRAS_ENTER_LEANRING_MODE = "EXTRAS_LEANR_MODE";

    /**
     * Set to this activity in `onCreate`; its application context is what each `PeelUtils` lookup
     * uses.
     */
    private Context _context;
    private ActionBarExt _actionBarExt = null;
    private ActionBarContainer _actionBarContainer = null;
    private ActionBarDropDown _actionBarDropDown = null;
    private ActionBarText _actionBarText = null;
    private TabHost _tabHost = null;
    /**
     * Recreated on every `updateContent`, and null whenever the current layout has no tab host.
     */
    private TabManager _tabManager = null;
    /**
     * Created on the first `updateActionBarItems` call and handed to the popup; later calls
     * refresh it in place rather than replacing it.
     */
    private RoomDeviceListAdapter _adapter = null;

    // for Alway Ready
    private static final String TAG_AR = "Tiber/CIRAlwaysReady";

    /**
     * Fetched from `Utils.getUtils` in several places, and many methods fetch it again when it is
     * null, so no single call order is required to set it.
     */
    private PeelUtils _utils = null;
    /**
     * True from a long-press `ACTION_DOWN` until the matching `ACTION_UP`, so that key-up knows it
     * must cancel the continuous send.
     */
    private boolean _sendingContinous = false;
    /**
     * Set on the first `ACTION_DOWN` of a press, so that auto-repeat down events do not send extra
     * single keys; `ACTION_UP` clears it.
     */
    private boolean _sendSingleCMD = false;

    /**
     * Cleared when a resume starts loading and after the pause flush finishes; set once content
     * has been rebuilt from the loaded data.
     */
    private boolean _loadComplete = false;
    /**
     * Tag of the tab to reopen after the tabs are rebuilt. It starts as the first tab and is
     * updated from saved state, from `onSaveInstanceState` and before a room change.
     */
    private String _curTab = "Tab1_CH_VOL";
    /**
     * Becomes true after the first load completes. From then on, `onResumeFragments` redraws right
     * away from in-memory data before the new load finishes.
     */
    private boolean _inited = false;

    /**
     * Popup listing the rooms, anchored on the action-bar drop-down; its group clicks go to
     * `mGroupClick`.
     */
    private HtcPopupWindowWrapper mHtcPopupWindowWrapper = null;

    /**
     * Copied from the intent extra in `onCreate`. When true, back leaves the activity and menu
     * group 0 is hidden.
     */
    private boolean _extraToRequestToLearnButtons = false;
    public static final int REQUEST_CREATE_REMOTE = 1;

    /**
     * Both dialogs are built on first need and then reused; they are only shown while
     * `isInForegound` is true.
     */
    HtcAlertDialog _miniNotDetectedDialog = null;
    HtcAlertDialog _miniBusyDialog = null;

    /**
     * Static, so it is shared by every instance. It is true between `onResume` and `onPause`.
     */
    public static boolean isInForegound = false;

    /**
     * Starts true, so the first resume also reloads rooms from the TV database; the rooms content
     * observer sets it again on every change.
     */
    private boolean _isEPGOnlyRoomDirty = true;

    /**
     * Registered only while the activity is resumed. It maps the SQLite room id from the broadcast
     * extra to a cached room id and makes that room active.
     */
    private BroadcastReceiver mBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context mContext, Intent i) {
            Log.i(TAG, "onReceive() action = " + i.getAction());
            if ("com.htc.htcircontrol.ROOM_NAME_CHANGED_BY_LITE".equals(i.getAction())) {
                // In learning mode the broadcast is ignored, so the room being learned stays
                // active.
                if (isLearningMode() == false) {
                    // A missing extra gives 0, and `Room.queryCacheId` then decides whether that
                    // maps to a cached room.
                    long sqliteRoomId = i.getLongExtra("com.htc.htcircontrol.ROOM_NAME_CHANGED_BY_LITE", 0);
                    long cacheRoomId = Room.queryCacheId(sqliteRoomId);
                    // `Room.queryCacheId` returns -1 when no cached room matches; only that value
                    // is logged instead of switching.
                    if (cacheRoomId != -1L) {
                        changeActiveRoom(cacheRoomId);
                    } else {
                        Log.e(TAG, "Room ID from Lite LR is not existed. sqlite id = " + sqliteRoomId + ", cache room id = " + cacheRoomId);
                    }
                } else {
                    if (DEBUG) Log.i(TAG, "Don't sync the active room in the learning mode");
                }
            }
        }
    };

    /**
     * Saved by `onCreateOptionsMenu`; until then it is null and `updateMenuItems` does nothing.
     */
    private Menu _menu = null;

    /**
     * True while tabs are built for learning instead of sending; back, a room change and the
     * intent extra change it.
     */
    private boolean _enterLeanButtonsMode = false;

    /**
     * Maps room name to EPG name; `queryRoomAndEPGName` replaces the whole map rather than merging
     * into it.
     */
    private HashMap<String, String> _roomNameAndEPGNameMap = new HashMap<String, String>();

    /**
     * Created once by `registerEPGObserver(true)` and unregistered and dropped in `onDestroy`.
     */
    protected ContentObserver _epgDBObserver = null;

    /**
     * Volume keys are sent as IR keys
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        UIUtils.UILog("%s, %s, %s", CLASS, "dispatchKeyEvent ", event.toString());
        boolean ret = true;
        // Only volume up and down are taken over; mute and every other key go to the superclass
        // unchanged.
        Definition.htcKey key = Definition.htcKey.UNDEFINED_KEY;
        int keyCode = event.getKeyCode();
        switch (keyCode) {
        case KeyEvent.KEYCODE_VOLUME_UP:
            key = Definition.htcKey.VOLUME_UP;
            break;
        case KeyEvent.KEYCODE_VOLUME_DOWN:
            key = Definition.htcKey.VOLUME_DOWN;
            break;
        case KeyEvent.KEYCODE_VOLUME_MUTE:
        default:
            return super.dispatchKeyEvent(event);
        }

        // Returning true below consumes the volume event, so the system volume does not change
        // while this screen is focused.
        int action = event.getAction();
        UIUtils.UILog("%s, %s, %s", CLASS, "dispatchKeyEvent ", "action " + event.toString());
        // Trace of a held key: the first down event sends one key, repeat down events skip the
        // single send, a down event carrying `FLAG_LONG_PRESS` starts continuous sending, and up
        // resets both flags and cancels the continuous send.
        if (action == KeyEvent.ACTION_DOWN) {
            if (_sendSingleCMD == false) {
                sendKey(key);
            }
            _sendSingleCMD = true;
            if ((event.getFlags() & KeyEvent.FLAG_LONG_PRESS) != 0) {
                sendContinousKey(key);
                _sendingContinous = true;
            }
        } else if (action == KeyEvent.ACTION_UP) {
            _sendSingleCMD = false;
            if (_sendingContinous) {
                stopContinousKey();
                _sendingContinous = false;
            }
        }
        return ret;
    }

    @Override
    public void onResumeFragments() {
        UIUtils.UILog("%s, %s, %s", CLASS, "onResumeFragments", "enter");
        super.onResumeFragments();

        // see if we have to remove cached popup window
        if (mHtcPopupWindowWrapper != null) {
            mHtcPopupWindowWrapper.dismiss();
        }

        // After the first full load, content is refreshed at once from cached data; errors are
        // only printed so the reload below still runs.
        if (_inited) {
            try {
                updateContent();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Marks loading as pending until one of the completion paths below sets it again.
        _loadComplete = false;
        _utils = (PeelUtils) Utils.getUtils(_context.getApplicationContext());
        // Loads the database off the main thread; `onPostExecute` then runs on the main thread to
        // touch views.
        AsyncTask<Void, Void, Void> loadDBTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                UIUtils.UILog("%s, %s, %s", CLASS, "onResume", "loadDBTask doInBackground loadDB");
                if (_utils != null) {
                    _utils.loadDB();

                    // The dirty flag is cleared only after a reload, so an observer change that
                    // arrives later causes another reload on the next resume.
                    if(_isEPGOnlyRoomDirty) {
                        _utils.reloadRoomFromTVAndAddToRoomList(true);
                        _isEPGOnlyRoomDirty = false;
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                UIUtils.UILog("%s, %s, %s", CLASS, "onResume", "loadDBTask doInBackground onPostExecute");
                // View updates are skipped if the activity is finishing by the time loading
                // completes.
                if(!isFinishing()) {
                    // When `validateRooms` returns true, a second background reload runs and
                    // `reloadRoomFromTVDB` finishes the update; otherwise content is rebuilt here.
                    if(_utils.validateRooms()) {
                        reloadRoomFromTVDB();
                    } else {
                        updateContent();
                        _loadComplete = true;
                        _inited = true;
                    }
                }
            }
        };
        // Uses the thread pool rather than the default serial executor, so this task can run
        // alongside other AsyncTasks, such as the flush started by `onPause`.
        loadDBTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        UIUtils.UILog("%s, %s, %s", CLASS, "onResume", "unregister sensorListene");
        // Resumes the `AlwaysReady` helper created in `onCreate`; it is paused and destroyed in
        // the matching callbacks.
        mAlwaysReady.onResume(this);
    }

    /**
     * Reloads rooms from the TV database in the background, then completes the resume the same way
     * as the direct path: content update, `_loadComplete` and `_inited`.
     */
    private void reloadRoomFromTVDB() {
        _utils = (PeelUtils) Utils.getUtils(_context.getApplicationContext());
        AsyncTask<Void, Void, Void> flushDBTask = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                if (_utils != null) {
                    _utils.reloadRoomFromTVAndAddToRoomList(true);
                }
                return null;
            }

            protected void onPostExecute(Void v) {
                updateContent();
                _loadComplete = true;
                _inited = true;
            };
        };
        flushDBTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        UIUtils.UILog("%s, %s, %s", CLASS, "onRestoreInstanceState", "enter");
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the saved tab tag so that later tab rebuilds reopen it.
            _curTab = savedInstanceState.getString("tab");

            // Views may not be looked up yet on restore, so the tab host is found here if needed.
            if(_tabHost == null) {
                _tabHost = (TabHost) findViewById(android.R.id.tabhost);
            }

            if(_tabHost != null) {
                // A `TabHost` found by view id needs `setup()` before its tabs can be selected.
                _tabHost.setup();
                _tabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters the observer before its field is cleared, because unregistering needs the
        // same instance.
        registerEPGObserver(false);
        _epgDBObserver = null;

        // `_utils` is fetched again if it is still null, so the IR service is stopped on every
        // destroy.
        if(_utils == null) {
            _utils = (PeelUtils) Utils.getUtils(_context.getApplicationContext());
        }
        _utils.stopCIRService();

        mAlwaysReady.onDestroy(this);
        // Cleared after destroy; no lifecycle callback uses it after this point.
        mAlwaysReady = null;
    }

    public void onStop() {
        UIUtils.UILog("%s, %s, %s", CLASS, "onStop", "enter");
        super.onStop();
    }

    @Override
    protected void onPause() {
        UIUtils.UILog("%s, %s, %s", CLASS, "onPause", "enter");
        super.onPause();
        // Cleared first, so that key results arriving after this point no longer show dialogs.
        isInForegound = false;

        _utils = (PeelUtils) Utils.getUtils(_context.getApplicationContext());
        // Writes database changes in the background; when that finishes, the data is marked as no
        // longer loaded.
        AsyncTask<Void, Void, Void> flushDBTask = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                if (_utils != null) {
                    _utils.flushDB();
                }
                return null;
            }

            protected void onPostExecute(Void v) {
                _loadComplete = false;
            };
        };
        flushDBTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        mAlwaysReady.onPause(this);

        // Pairs with the registration in `onResume`; unregistering a receiver that is not
        // registered throws `IllegalArgumentException`, so the two must stay matched.
        unregisterReceiver(mBroadcast);
        UIUtils.UILog("%s, %s, %s", CLASS, "onPause", "unregisterReceiver");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on each resume; `onMiniNotDetected` and `onMiniBusy` only show their dialogs while
        // this is true.
        isInForegound = true;
        IntentFilter mFilter = new IntentFilter("com.htc.htcircontrol.ROOM_NAME_CHANGED_BY_LITE");
        // Only senders holding the given permission can deliver this broadcast; a fresh
        // registration is made on each resume.
        this.registerReceiver(mBroadcast, mFilter, "com.htc.permission.APP_DEFAULT", null);
        UIUtils.UILog("%s, %s, %s", CLASS, "onResume", "registerReceiver");
    }

    @Override
    public void onBackPressed() {
        UIUtils.UILog("%s, %s, %s", CLASS, "onBackPressed", "enter");
        // When the activity was started in learning mode by the extra, back always closes it.
        if (_extraToRequestToLearnButtons == true) {
            super.onBackPressed();
        } else if (_enterLeanButtonsMode) {
            _enterLeanButtonsMode = false;
            updateContent();
        } else {
            super.onBackPressed();
        }
    }

    private AlwaysReady mAlwaysReady;

    public void onCreate(Bundle savedInstanceState) {
        UIUtils.UILog("%s, %s, %s", CLASS, "onCreate", "enter");

        // Debug-only StrictMode setup, installed before the superclass `onCreate` so that checks
        // cover the rest of startup.
        if (STRICT_DBG) {
            Log.i(TAG, "onCreate() ControllerActivity");
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                    .detectDiskReads().detectDiskWrites().detectNetwork()
                    .penaltyLog().build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectAll().penaltyLog().build());
        }
        super.onCreate(savedInstanceState);

        // Everything below looks up `PeelUtils` through this context.
        _context = this;
        _utils = (PeelUtils) Utils.getUtils(_context.getApplicationContext());

        _actionBarExt = new ActionBarExt(this, getActionBar());
        _actionBarContainer = _actionBarExt.getCustomContainer();
        _actionBarContainer.setBackUpEnabled(true);
        // The action-bar back arrow goes through `onBackPressed`, so it follows the same
        // learning-mode rules as the hardware back key.
        _actionBarContainer.setBackUpOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ControllerActivity.this.onBackPressed();
            }
        });

        if (_actionBarDropDown == null) {
            _actionBarDropDown = new ActionBarDropDown(this);
        }

        // The popup is created before the click listener below can need it.
        mHtcPopupWindowWrapper = new HtcPopupWindowWrapper();

        _actionBarDropDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The room popup opens only when the adapter holds at least one room.
                if (_actionBarDropDown != null && _adapter != null && _adapter.getCount() > 0) {
                    if (mHtcPopupWindowWrapper != null) {
                        mHtcPopupWindowWrapper.setArchorView(v);
                        mHtcPopupWindowWrapper.showPopupWindow();
                    }
                }
            }
        });

        mHtcPopupWindowWrapper.setOnGroupClickListener(mGroupClick);
        _actionBarContainer.addCenterView(_actionBarDropDown);

        // Starts the room-to-EPG query and registers the observer once per creation; later changes
        // reach the map through the observer.
        queryRoomAndEPGName();
        registerEPGObserver(true);

        UIUtils.UILog("%s, %s, %s", CLASS, "onCreate", "sensor enabled");

        mAlwaysReady = new AlwaysReady();

        // `AlwaysReady` is created and configured here; its resume, pause and destroy calls come
        // from the matching lifecycle methods.
        TiberAlwaysReadySettings settings =  new TiberAlwaysReadySettings(this);
        mAlwaysReady.onCreate(this, settings);

        // The action bar switches to learning text whenever the intent has any extras, while both
        // learning flags follow only the boolean extra (false when it is absent).
        if (getIntent().getExtras() != null) {
            _extraToRequestToLearnButtons = getIntent().getBooleanExtra(EXTRAS_ENTER_LEANRING_MODE, false);
            _enterLeanButtonsMode = _extraToRequestToLearnButtons;
            _actionBarContainer.setBackUpEnabled(false);
            _actionBarDropDown.setVisibility(View.GONE);

            _actionBarText = new ActionBarText(this);
            _actionBarText.setPrimaryText(R.string.button_learn_buttons);
            _actionBarText.setSecondaryText(R.string.txt_select_button);
            _actionBarContainer.addCenterView(_actionBarText);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        UIUtils.UILog("%s, %s, %s", CLASS, "onSaveInstanceState", "enter");
        super.onSaveInstanceState(outState);
        // Saves the current tab tag under "tab", which `onRestoreInstanceState` reads back.
        if (_tabHost != null) {
            _curTab = _tabHost.getCurrentTabTag();
            outState.putString("tab", _tabHost.getCurrentTabTag());
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Learn-buttons is disabled when there are no rooms and enabled otherwise; this runs each
        // time the menu is prepared.
        int room_size = _utils.getRooms().size();
        if (room_size == 0) {
            menu.findItem(R.id.menu_learn_buttons).setEnabled(false);
        } else {
            menu.findItem(R.id.menu_learn_buttons).setEnabled(true);
        }

        if (_enterLeanButtonsMode) {
            Log.i("CIR", "onPrepareOptionsMenu");
        }

        // Tips and TV settings are hidden when `MenuUtil` reports that their target is
        // unavailable.
        if (MenuUtil.isShowMeInstalled(getApplicationContext()) == false) {
            menu.findItem(R.id.menu_tips).setVisible(false);
        }
        if (MenuUtil.isTVSettingsReady(getApplicationContext()) == false) {
            menu.findItem(R.id.menu_tv_settings).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        UIUtils.UILog("%s, %s, %s", CLASS, "onCreateOptionsMenu", "enter");
        getMenuInflater().inflate(R.menu.controller_menu, menu);
        // The two test items are always hidden and disabled; `updateMenuItems` repeats this
        // because its loop can make them visible again.
        MenuItem item = menu.findItem(R.id.menu_test_setupmap);
        if (item != null) {

            item.setVisible(false);
            item.setEnabled(false);
        }
        item = menu.findItem(R.id.menu_test_autosetup);
        if (item != null) {
            item.setVisible(false);
            item.setEnabled(false);
        }

        _menu = menu;
        // In learning mode started by the extra, menu group 0 is hidden.
        if (_extraToRequestToLearnButtons) {
            _menu.setGroupVisible(0, false);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        UIUtils.UILog("%s, %s, %s", CLASS, "onOptionsItemSelected", "item = " + item.getItemId());

        if (item.getItemId() == R.id.menu_tv_settings) {
            MenuUtil.launchTVSettings(this);
        } else if (item.getItemId() == R.id.menu_tips) {
            MenuUtil.launchShowMe(this);
        } else if (item.getItemId() == R.id.menu_learn_buttons) {
            UIUtils.UILog("%s, %s, %s", CLASS, "onOptionsItemSelected", "go to learn button");
            // go to button setup
            gotoButtonSetup();
        }
        // Returns false for every item, including the ones handled above.
        return false;
    }

    private void gotoButtonSetup() {
        UIUtils.UILog("%s, %s, %s", CLASS, "gotoButtonSetup", "");
        Intent i = new Intent();
        i.setClass(_context, ButtonSetupActivity.class);
        // `FLAG_ACTIVITY_CLEAR_TOP` reuses an existing `ButtonSetupActivity` in the task and
        // closes the activities above it.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        _context.startActivity(i);
    }

    @SuppressWarnings("unused")
    private void learnButtons() {
        UIUtils.UILog("%s, %s, %s", CLASS, "learnButtons", "enter");

        _enterLeanButtonsMode = true;

        updateContent();
    }

    /**
     * A static class, so it holds no reference to the activity other than the context passed in.
     * Results collect in the public map, which a subclass reads in `onPostExecute`.
     */
    public static class QueryRoomAndEPGNameAsyncTask extends AsyncTask<Void, Void, Void> {

        public HashMap<String, String> _roomNameAndEPGNameMapTemp = new HashMap<String, String>();
        private Context _context;

        public QueryRoomAndEPGNameAsyncTask(Context context) {
            _context = context;
        }

        @Override
        protected Void doInBackground(Void... params) {
            ContentProviderClient provider = null;
            Cursor cursor = null;

            try {
                // An unstable client means that if the provider process dies, this process gets a
                // `RemoteException` instead of being killed with it.
                provider =
                        _context.getContentResolver().acquireUnstableContentProviderClient(
                                PeelUtils.RoomColumns.CONTENT_ROOMS);
                if (provider != null) {
                    cursor =
                            provider.query(PeelUtils.RoomColumns.CONTENT_ROOMS, new String[] { "RoomName",
                                    "EpgName" }, null, null, null);
                    // An empty or missing cursor leaves the map empty, which
                    // `updateActionBarItems` shows as the no-EPG text.
                    if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {

                        int roomNameIndex = cursor.getColumnIndex("RoomName");
                        int epgNameIndex = cursor.getColumnIndex("EpgName");

                        do {
                            String roomName = cursor.getString(roomNameIndex);
                            String epgName = cursor.getString(epgNameIndex);
                            // Rows with the same room name overwrite each other, so the last row
                            // read wins.
                            _roomNameAndEPGNameMapTemp.put(roomName, epgName);
                        } while (cursor.moveToNext());
                    }
                }
            } catch (RemoteException e) {
                // Errors are only logged; the map keeps whatever rows were read before the
                // failure.
                if (!TextUtils.isEmpty(e.getMessage())) {
                    Log.d(TAG, e.getMessage());
                }
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                if (!TextUtils.isEmpty(e.getMessage())) {
                    Log.d(TAG, e.getMessage());
                }
                e.printStackTrace();
            } finally {

                // The cursor and the client are released on every path, including after an
                // exception.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }

                if (provider != null) {
                    provider.release();
                }
            }

            return null;
        }
    }

    private void queryRoomAndEPGName() {
        // Clears the live map at once, so until the query finishes any refresh shows the no-EPG
        // text.
        _roomNameAndEPGNameMap.clear();

        AsyncTask<Void, Void, Void> loadDBTask = new QueryRoomAndEPGNameAsyncTask(_context) {
            @Override
            protected void onPostExecute(Void v) {
                // Swaps in the new map on the main thread, then redraws the drop-down with it.
                _roomNameAndEPGNameMap = _roomNameAndEPGNameMapTemp;

                updateActionBarItems();
                super.onPostExecute(v);
            }
        };
        loadDBTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    private void registerEPGObserver(boolean register) {
        if(register) {
            if(_epgDBObserver == null) {
                // The `Handler` is created on the calling thread (the main thread from
                // `onCreate`), so `onChange` runs there and can touch views.
                _epgDBObserver = new ContentObserver(new Handler()){
                    @Override
                    public void onChange(boolean selfChange, Uri uri) {
                        Log.d(TAG, "Receive VideoCenter Room change !");
                        // Both `onChange` overloads do the same work: they requery the EPG names
                        // now and mark the rooms dirty so the next resume reloads them.
                        queryRoomAndEPGName();
                        _isEPGOnlyRoomDirty = true;
                        super.onChange(selfChange, uri);
                    }

                    @Override
                    public void onChange(boolean selfChange) {
                        Log.d(TAG, "Receive VideoCenter Room change !");
                        queryRoomAndEPGName();
                        _isEPGOnlyRoomDirty = true;
                        super.onChange(selfChange);
                    }
                };
            }

            // `notifyForDescendants` true also reports changes on URIs below the rooms URI.
            getContentResolver().registerContentObserver(PeelUtils.RoomColumns.CONTENT_ROOMS,
                    true, _epgDBObserver);

        }else{
            getContentResolver().unregisterContentObserver(_epgDBObserver);
        }
    }


    /**
     * Sends an implicit intent that asks another component to set up IR for the given TV room id;
     * this fails with `ActivityNotFoundException` when nothing handles it.
     */
    public static void invokeRemoteSetup(long roomIdOfTV, Activity hostActivity) {
        Intent intent = new Intent();
        intent.setAction("com.htc.SETUP_IR_FOR_ROOM");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.putExtra("RoomId", roomIdOfTV);
        hostActivity.startActivity(intent);
    }

    /**
     * Starts remote setup (the first-run guide) for the active room.
     */
    public void doRemoteSetup() {
        _utils.InvokeOOBE(this, null);
    }

    /**
     * Asks for the name of a new custom button, unless the TV of the active room already has the
     * most custom buttons allowed.
     */
    public static void gotoCustomButtonsSetup(PeelUtils utils, Context context) {
        if (utils.getCurrentCustomButtonNumber() >= Constants.MAX_CUSTOM_BUTTON_NUMBER) {
            AlertDialogFactory.generateCustomButtonExceedDialog(context).show();
        } else {
            Intent intent = new Intent();
            intent.setClass(context, QuizButtonNameActivity.class);
            context.startActivity(intent);
        }
    }

    public void updateContent() {
        UIUtils.UILog("%s, %s, %s", CLASS, "updateContent", "enter");
        if (_utils == null) {
            _utils = (PeelUtils) Utils.getUtils(getApplicationContext());
        }
        // The arrow is turned off first; `updateActionBarItems` turns it back on only when there
        // is an active room and learning mode is off.
        _actionBarDropDown.setArrowEnabled(false);

        updateActionBarItems();

        Room actRoom = null;
        // An id of zero or below means no room is active; the layout then falls to the main layout
        // without tabs being filled.
        long acrRoomId = _utils.getActivateRoomId();
        UIUtils.UILog("%s, %s, %s", CLASS, "updateContent", "acrRoomId = " + acrRoomId);
        if (acrRoomId > 0) {
            actRoom = _utils.getRoom(acrRoomId);
        }

        boolean isEPGOnlyRoom = false;
        // setup status 2: room known only from the EPG, without IR setup
        if(actRoom != null && actRoom.getSetupStatus() == 2) {
            // This intro layout shows a setup button in place of the remote tabs.
            setContentView(R.layout.common_noir_intro);

            isEPGOnlyRoom = true;

            final Long roomIdOfTV = _utils.getTVRoomIdByRoom(actRoom);
            final String roomName = actRoom.getName();

            Button button = (Button) findViewById(R.id.setup_room);
            if(button != null) {
                button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The setup button acts only when the TV room id is known and positive;
                        // otherwise it logs the room name.
                        if(roomIdOfTV != null && roomIdOfTV > 0) {
                            invokeRemoteSetup(roomIdOfTV, ControllerActivity.this);
                        }else {
                            Log.e(TAG, "Can't get RoomID of " + roomName);
                        }
                    }
                });
            }
        }else {
            setContentView(R.layout.main_layout);
        }

        // Looked up again each time, because `setContentView` above replaced the whole view tree.
        _tabHost = (TabHost) findViewById(android.R.id.tabhost);

        if (_tabHost != null) {
            _tabHost.setup();
            // A new `TabManager` is built on every call and receives the current learning flag.
            _tabManager = new TabManager(this, _tabHost, R.id.realtabcontent, _enterLeanButtonsMode);
        } else {
            _tabManager = null;
        }

        if (actRoom != null) {
            // check if there is any AVR, TV and STB
            ArrayList<Device> devRoomList = _utils.getRoomDevices(actRoom.getId());

            boolean hasAVR = false;
            boolean hasTV = false;
            boolean hasSTB = false;
            boolean hasDVR = false;
            for (Device dev : devRoomList) {
                // Only devices that `PeelUtils` reports as active count toward the tab flags.
                if (_utils.isDeviceActive(dev.getId())) {
                    if (dev.getType() == Definition.DeviceType.AVR) {
                        hasAVR = true;
                    }

                    if (dev.getType() == Definition.DeviceType.TELEVISION) {
                        hasTV = true;
                    }

                    // Both set-top-box types set `hasSTB` and `hasDVR` alike.
                    if (dev.getType() == Definition.DeviceType.STB || dev.getType() == Definition.DeviceType.STB_WITH_DVR) {
                        hasSTB = true;
                        hasDVR = true;
                    }
                }
            }

            UIUtils.UILog("%s, %s, %s, %b, %b, %b", CLASS, "updateContent", "hasTV, hasSTB, hasAVR = ", hasTV, hasSTB, hasAVR);

            if (_tabManager != null && _tabHost != null) {
                // Tabs are rebuilt for the device mix, then the remembered tab is selected again;
                // a tag with no matching tab leaves the default tab selected.
                _tabManager.reInitailizeTabs(hasTV, hasAVR, hasSTB, hasDVR);
                _tabHost.setCurrentTabByTag(_curTab); // restore as before..
            }
        }

        // Menu visibility is refreshed after the layout, using whether the room is EPG-only.
        updateMenuItems(isEPGOnlyRoom);
        UIUtils.UILog("%s, %s, %s", CLASS, "updateContent", "leave");
    }

    private void updateActionBarItems() {
        if (_utils == null) {
            _utils = (PeelUtils) Utils.getUtils(_context.getApplicationContext());
        }
        // Rebuilds the room drop-down from the full room list and the room-to-EPG map.
        ArrayList<Room> roomList = _utils.getRooms();
        UIUtils.UILog("%s, %s, %s", CLASS, "updateContent", "roomList size = " + roomList.size());
        ArrayList<String> roomNameList = new ArrayList<String>();

        for (Room room : roomList) {
            ArrayList<Device> roomDevList = _utils.getRoomDevices(room.getId());
            roomDevList.clear();
            UIUtils.UILog("%s, %s, %s", CLASS, "updateContent", "Room : " + room.getId() + " " + room.getName());
            roomNameList.add(room.getName());
        }

        if (_adapter == null) {
            UIUtils.UILog("%s, %s, %s", CLASS, "updateContent", "create new device adapter");
            // The first call builds the adapter and gives it to the popup; later calls push a new
            // room array and the current map, then notify the list.
            _adapter = new RoomDeviceListAdapter(this, roomList.toArray(new Room[0]), _roomNameAndEPGNameMap);
            if (mHtcPopupWindowWrapper != null) {
                mHtcPopupWindowWrapper.setAdapter(_adapter);
            }
        } else {
            UIUtils.UILog("%s, %s, %s", CLASS, "updateContent", "update room adapter");
            _adapter.updateContent(roomList.toArray(new Room[0]), _roomNameAndEPGNameMap);
            _adapter.notifyDataSetChanged();
        }

        Room actRoom = null;
        long acrRoomId = _utils.getActivateRoomId();
        UIUtils.UILog("%s, %s, %s", CLASS, "updateContent", "acrRoomId = " + acrRoomId);
        // A positive active id enables the drop-down arrow; `getRoom` may still return null, which
        // leaves the no-room text.
        if (acrRoomId > 0) {
            actRoom = _utils.getRoom(acrRoomId);
            _actionBarDropDown.setArrowEnabled(true);
        }

        String roomName = _context.getString(R.string.activity_controller_no_room_select);
        if (actRoom != null) {
            roomName = actRoom.getName();
        }

        _actionBarDropDown.setPrimaryText(roomName);
        // Learning mode replaces the room and EPG texts with the learn-buttons title and hint, and
        // disables both the arrow and the back arrow.
        if (_enterLeanButtonsMode) {
            UIUtils.UILog("%s, %s, %s", CLASS, "updateContent", "under learning mode");
            _actionBarDropDown.setArrowEnabled(false);
            _actionBarDropDown.setPrimaryText(this.getText(R.string.button_learn_buttons).toString());
            _actionBarDropDown.setSecondaryText(this.getText(R.string.txt_select_button).toString());
            _actionBarDropDown.setSecondaryVisibility(View.VISIBLE);
            _actionBarContainer.setBackUpEnabled(false);
        } else {
            // The EPG name is looked up by room name; a room with no entry, or an empty one, shows
            // the no-EPG text instead.
            String epgName = _roomNameAndEPGNameMap.get(roomName);

            if(TextUtils.isEmpty(epgName))
                _actionBarDropDown.setSecondaryText(R.string.controller_dropdown_no_epg);
            else
                _actionBarDropDown.setSecondaryText(epgName);
            // set secondary role text visibility
            _actionBarDropDown.setSecondaryVisibility((actRoom != null) ? View.VISIBLE : View.GONE);
            _actionBarContainer.setBackUpEnabled(true);
        }
    }

    private void updateMenuItems(boolean isEPGOnlyRoom) {
        if (_menu != null) {
            // Every item is shown outside learning mode and hidden inside it; the rules after the
            // loop then override specific items.
            int menuSize = _menu.size();
            for (int i = 0; i < menuSize; ++i) {
                UIUtils.UILog("%s, %s, %s", CLASS, "updateMenuItems", "hide item " + _menu.getItem(i).getItemId());
                _menu.getItem(i).setVisible(!_enterLeanButtonsMode);
            }

            // An EPG-only room has no IR devices, so learn-buttons is hidden for it.
            if(isEPGOnlyRoom)
                _menu.findItem(R.id.menu_learn_buttons).setVisible(false);

            // The test items are hidden again because the loop above may have just made them
            // visible.
            MenuItem item = _menu.findItem(R.id.menu_test_setupmap);
            if (item != null) {

                item.setVisible(false);
                item.setEnabled(false);
            }
            item = _menu.findItem(R.id.menu_test_autosetup);
            if (item != null) {
                item.setVisible(false);
                item.setEnabled(false);
            }

        }
    }


    // listeners for popup window group header
    ExpandableListView.OnGroupClickListener mGroupClick = new ExpandableListView.OnGroupClickListener() {

        @Override
        public boolean onGroupClick(ExpandableListView arg0, View arg1, int groupPosition, long id) {
            UIUtils.UILog("%s, %s, %s", CLASS, "mGroupClick", "position = " + groupPosition + " id = " + id);
            if (mHtcPopupWindowWrapper != null)
                mHtcPopupWindowWrapper.dismiss();


            changeActiveRoom(id);

            // Returns false so the list also runs its default group-click handling.
            return false; // use default event handler..
        }
    };

    private void changeActiveRoom(long id) {
        if (_utils == null) {
            _utils = (PeelUtils) Utils.getUtils(_context.getApplicationContext());
        }

        // leave learn buttons mode
        _enterLeanButtonsMode = false;
        // The id is cast to int, so ids outside the int range are truncated before activation.
        _utils.activateRoom((int) id);
        if (_tabHost != null) {
            // Remembers the current tab so that the rebuilt tabs reopen it.
            _curTab = _tabHost.getCurrentTabTag();
        }
        updateContent();
        // Notifies with the remote room id and, when a positive mapped TV room id exists, a second
        // time with that id.
        MenuUtil.notifyTvActiveRoomChanged(_context, id);

        final long roomIdOfTV = _utils.getTVRoomIdByRemoteRoomId(id);
        if(roomIdOfTV > 0){
            MenuUtil.notifyTvActiveRoomChanged(_context, roomIdOfTV);
        }
    }

    /**
     * Only `CIR_DEVICE_BUSY` leads to a dialog; every other result is only logged.
     */
    private PeelUtils.OnSendKeyListener _sendKeyListener = new PeelUtils.OnSendKeyListener() {

        @Override
        public void onSendKeyResult(Definition.CIRStatusError ret) {
            UIUtils.UILog("%s, %s, %s", CLASS, "onSendKeyListener", "err=" + ret.toString());

            if(ret == Definition.CIRStatusError.CIR_DEVICE_BUSY) {
                onMiniBusy();
            }
        }
    };


    /**
     * Ignored in learning mode, where taps are meant to learn keys rather than send them.
     */
    public void sendKey(Definition.htcKey key) {
        UIUtils.UILog("%s, %s, %s", CLASS, "sendKey", key.toString());

        if(isLearningMode()) {
            UIUtils.UILog("%s, %s, %s", CLASS, "sendKey", "under learning mode, avoid to send key");
        }else {
            sendKeyWrapper(key, false, _sendKeyListener);
        }
    }

    /**
     * This activity always reports the control state.
     */
    public TabManager.controllerState getControlerState() {
        return TabManager.controllerState.STATE_CONTROL;
    }

    public boolean isLearningMode() {
        UIUtils.UILog("%s, %s, %s", CLASS, "isLearningMode", ""+_enterLeanButtonsMode);
        return _enterLeanButtonsMode;
    }

    /**
     * Starts repeated sending, which `stopContinousKey` ends; like `sendKey`, it is ignored in
     * learning mode.
     */
    public void sendContinousKey(Definition.htcKey key) {
        UIUtils.UILog("%s, %s, %s", CLASS, "sendContinousKey", key.toString());

        if(isLearningMode()) {
            UIUtils.UILog("%s, %s, %s", CLASS, "sendContinousKey", "under learning mode, avoid to send key");
        }else {
            sendKeyWrapper(key, true, _sendKeyListener);
        }
    }

    private void sendKeyWrapper(Definition.htcKey key, boolean continuous, PeelUtils.OnSendKeyListener l) {

        boolean ret = false;
        if (_utils == null) {
            _utils = (PeelUtils) Utils.getUtils(_context.getApplicationContext());
        }

        // The phone's own IR emitter is checked first. Without it, the accessory must be both
        // connected and IR-capable; for example, a connected accessory without IR support shows
        // the not-detected dialog and nothing is sent.
        boolean CIRInPhone = _utils.getSetting(Definition.TIBER_SETTING_BOOLEAN.SYSTEM_SUPPORTCIR);
        boolean lite_connect;
        boolean lite_support_cir;
        if (CIRInPhone) {
            ret = CIRInPhone;
        } else {// No CIR in phone

            lite_connect = _utils.getSetting(Definition.TIBER_SETTING_BOOLEAN.ACCESSORY_EXIST);
            lite_support_cir = _utils.getSetting(Definition.TIBER_SETTING_BOOLEAN.ACCESSORY_SUPPORTCIR);
            ret = lite_connect && lite_support_cir;

            if (ret == false) {
                this.onMiniNotDetected();
                return;
            }
        }

        // The key goes through the unify path, which picks the target; results come back through
        // the listener.
        _utils.sendKeyByUnify(key, continuous, l, false);
    }

    private void onMiniNotDetected() {
        // No dialog is built or shown once the activity is finishing.
        if(isFinishing() == false) {
            if (DEBUG)
                UIUtils.UILog("%s, %s, %s", CLASS, "onMiniNotDetected", "enter ");

            if (_miniNotDetectedDialog == null) {
                UIUtils.UILog("%s, %s, %s", CLASS, "onMiniNotDetected", "create _miniNotDetectedDialog");
                _miniNotDetectedDialog =
                                         AlertDialogFactory.generateMiniNotDetectedDialog(
                                                                                          _context,
                                                                                          _context.getString(R.string.txt_mini_not_detected),
                                                                                          _context.getString(R.string.txt_mini_not_detected_try_again),
                                                                                          new DialogInterface.OnClickListener() {

                                                                                              public void onClick(DialogInterface dialog, int which) {
                                                                                                  if (DEBUG)
                                                                                                      UIUtils
                                                                                                              .UILog(
                                                                                                                     "%s, %s, %s",
                                                                                                                     CLASS,
                                                                                                                     "onMiniNotDetected",
                                                                                                                     "onClick to dismiss");

                                                                                              }
                                                                                          });

            }

            // The dialog is shown only while the activity is in the foreground; otherwise the
            // event is dropped.
            if (isInForegound) {
                _miniNotDetectedDialog.show();
                if (DEBUG)
                    UIUtils.UILog("%s, %s, %s", CLASS, "onMiniNotDetected", "_miniNotDetectedDialog.show()");
            }
        }
    }

    private void onMiniBusy() {
        // Same pattern as `onMiniNotDetected`: the same factory is used with busy texts, and the
        // dialog is built once and shown only in the foreground.
        if(isFinishing() == false) {
            if (DEBUG)
                UIUtils.UILog("%s, %s, %s", CLASS, "onMiniBusy", "enter ");

            if (_miniBusyDialog == null) {
                UIUtils.UILog("%s, %s, %s", CLASS, "onMiniBusy", "create _miniNotDetectedDialog");
                _miniBusyDialog =
                                         AlertDialogFactory.generateMiniNotDetectedDialog(
                                                                                          _context,
                                                                                          _context.getString(R.string.txt_mini_busy),
                                                                                          _context.getString(R.string.txt_mini_busy_try_again),
                                                                                          new DialogInterface.OnClickListener() {

                                                                                              public void onClick(DialogInterface dialog, int which) {
                                                                                                  if (DEBUG)
                                                                                                      UIUtils
                                                                                                              .UILog(
                                                                                                                     "%s, %s, %s",
                                                                                                                     CLASS,
                                                                                                                     "onMiniBusy",
                                                                                                                     "onClick to dismiss");
                                                                                              }
                                                                                          });
            }

            if (isInForegound) {
                _miniBusyDialog.show();
                if (DEBUG)
                    UIUtils.UILog("%s, %s, %s", CLASS, "onMiniBusy", "_miniNotDetectedDialog.show()");
            }
        }
    }

    public void stopContinousKey() {
        UIUtils.UILog("%s, %s, %s", CLASS, "stopContinousKey", "");

        // Learning mode sends nothing, so there is nothing to cancel there.
        if (isLearningMode()) {
            UIUtils.UILog("%s, %s, %s", CLASS, "stopContinousKey", "under learning mode, avoid to send key");
        } else {
            if (_utils == null) {
                _utils = (PeelUtils) Utils.getUtils(_context.getApplicationContext());
            }
            // Ends the continuous send started by `sendContinousKey`.
            _utils.cancelSentKey();
        }
    }

    /**
     * The device's own key, or the room's key chosen by unify when no device is given; the custom
     * key is the device's learned input key of that id. The communicator methods after these return
     * null/false here, because this activity handles only control and single-key learning.
     */
    public void sendKey(Definition.htcKey key, Device device) {
        if (device == null) sendKey(key);
        else _utils.sendKey(key, device, false, false, _sendKeyListener);
    };

    public void sendCustomKey(int inputId, Device device) {
        // Sends the learned discrete input key with the given id to the given device, reporting
        // through the shared listener.
        _utils.sendDiscreteInputKey(inputId, device, false, _sendKeyListener);
    };

    public void sendContinousKey(Definition.htcKey key, Device device) {
        // A null device falls back to the room-level continuous send; otherwise the key repeats on
        // that device.
        if (device == null) sendContinousKey(key);
        else _utils.sendKey(key, device, false, true, _sendKeyListener);
    };

    public java.util.ArrayList<Definition.htcKey> getConfirmedKey() {
        return null;
    };

    public java.util.ArrayList<Definition.htcKey> getNotConfirmedKey() {
        return null;
    };

    public java.util.ArrayList<Definition.htcKey> getTestingKey() {
        return null;
    };

    // Learning related function:
    public Definition.DeviceType getCurrSetupDevType() {
        return null;
    };

    public boolean isLearned(Definition.htcKey key) {
        return false;
    };


    /**
     * Checks which of TV, set-top box and AVR the room holds, counting every device rather than
     * only active ones, and lets `FirstRunSetupGuide.getDeviceType` pick the type that owns the
     * key.
     */
    private Definition.DeviceType mapKeyToDeviceType(long roomID, Definition.htcKey key) {

        ArrayList<Device> devs = _utils.getRoomDevices(roomID);
        boolean hasTV = false;
        boolean hasSTB = false;
        boolean hasAVR = false;

        for (int i = 0; i < devs.size(); ++i) {

            if (devs.get(i).getType() == Definition.DeviceType.TELEVISION) {

                hasTV = true;
            } else if (devs.get(i).getType() == Definition.DeviceType.STB
                || devs.get(i).getType() == Definition.DeviceType.STB_WITH_DVR
            ) {
                hasSTB = true;
            } else if (devs.get(i).getType() == Definition.DeviceType.AVR) {
                hasAVR = true;
            }
        }
        UIUtils.UILog("%s, %s, %s", CLASS, "mapKeyToDeviceType", "roomID = " + roomID + " key = " + key.toString());

        return FirstRunSetupGuide.getDeviceType(hasTV, hasSTB, hasAVR, key);
    }

    public Definition.htcKey currLearningKey() {
        return null;
    };

    public Device currSetupDevice() {
        return null;
    };

    public void learnKey(Definition.htcKey key) {
        UIUtils.UILog("%s, %s, %s", CLASS, "learnKey", "key = " + key.toString());

        // Learns the key on the last device in the active room whose type matches the mapped type;
        // when none matches, `idx` stays 0 and the first device is used, so the room needs at
        // least one device.
        long roomID = _utils.getActivateRoomId();
        Definition.DeviceType type = mapKeyToDeviceType(roomID, key);
        ArrayList<Device> devs = _utils.getRoomDevices(roomID);
        int idx = 0;
        int size = devs.size();
        for (int i = size - 1; i >= 0; i--) {
            if (devs.get(i).getType() == type) {
                idx = i;
                break;
            }
        }

        Device dev = _utils.getRoomDevices(roomID).get(idx);
        int devID = dev.getId();

        // Starts the single-key learning flow for the chosen room and device id.
        ManualLearnKeyFlow.initLearnOneKeyProcess(this, key, roomID, devID, null, false);
    };

    public void learnKey(Definition.htcKey key, Device d) {
        // Learning for a given device is not handled here, and neither is custom-key learning
        // below; both return at once.
        return;
    };

    public void learnCustomKey(DiscreteInputKeyInfo key) {
        return;
    };
}
