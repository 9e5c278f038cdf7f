/*
 * Shows the active room's TV custom input keys as buttons, three to a row view, and sends or
 * learns a key when its button is clicked. reBindUI rebuilds the rows from the TV's key list and
 * switches to an empty view with a setup button when the list is empty. A long press opens a
 * rename/delete menu. The pressed key's input id is held in mPressedInputID so the menu handler
 * and the rename dialog's result receiver can look the key up again. Both edits write the whole
 * list back to the TV and rebuild the rows.
 */
package com.htc.tiber2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.htc.common.Device;
import com.htc.common.DiscreteInputKeyInfo;
import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.lib1.cc.widget.HtcEditText;
import com.htc.lib1.cc.widget.HtcEmptyView;
import com.htc.lib1.cc.widget.HtcIconButton;
import com.htc.lib1.cc.widget.HtcRimButton;
import com.htc.tiber2.tools.UIUtils;
import com.htc.tiber2.widget.ControllerBaseFragment;
import com.htc.videohub.ui.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class TabMoreFragment extends ControllerBaseFragment implements View.OnClickListener,
        View.OnCreateContextMenuListener, MenuItem.OnMenuItemClickListener {
    private static final String CLASS = "TabMoreFragment";
    private static final String TAG = CLASS;

    private LinearLayout mMainLayout = null;
    private HtcEmptyView mEmptyView = null;

    private static final int ACTION_RENAME = 1;
    private static final int ACTION_DELETE = 2;
    
    /**
     * Input id of the button last long-pressed; read later by the menu handler and by
     * mResultReceiver, so a rename applies to that key.
     */
    private int mPressedInputID;

    public TabMoreFragment() {
        mNeedAddCustomButton = true;
    }

    @Override
    public void onAttach(Activity activity) {
        UIUtils.UILog("%s, %s, %s", CLASS, "onAttach", "");
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        UIUtils.UILog("%s, %s, %s", CLASS, "onCreateView", "");
        View v = inflater.inflate(R.layout.main_fragment_more, null);

        mMainLayout = (LinearLayout) v.findViewById(R.id.main_layout);

        setupEmptyView(v);
        super.onCreateView(inflater, container, savedInstanceState);
        return v;
    }

    private void setupEmptyView(View v) {
        mEmptyView = (HtcEmptyView) v.findViewById(R.id.empty);
        mEmptyView.setText(R.string.custom_button_setup_intro);
        HtcRimButton button = (HtcRimButton) v.findViewById(R.id.setup_room);
        // The setup button opens custom-button setup with the base fragment's utilities and
        // context.
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                ControllerActivity.gotoCustomButtonsSetup(_utils, _context);
            }
        });
    }

    @Override
    public void reBindUI() {
        // Returns without change until the base class marks the UI ready.
        if (!mIsUIReady) {
            Log.w(TAG, "UI elements is not ready , can't do reBind!");
            return;
        }
        // Old rows are cleared first; if no TV is found, the layout is then left empty with its
        // visibility unchanged.
        mMainLayout.removeAllViews();
        Device tv = _utils.getTVofActivateRoom();
        if (tv == null) {
            Log.e(TAG, "Can't get TV of room : " + _utils.getActivateRoomId() + " !");
            return;
        }

        mMainLayout.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);

        // appendOneColumn removes each entry it places from the list it is given, so the loop ends
        // when the list is empty; e.g. seven keys give rows of three, three and one.
        ArrayList<DiscreteInputKeyInfo> buttonInfo = tv.getDiscreteInputKeyList();
        if (null != buttonInfo && buttonInfo.size() > 0) {
            do {
                appendOneColumn(buttonInfo);
            } while (buttonInfo.size() > 0);

            mMainLayout.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        } else {
            mMainLayout.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inflates one row view and fills its first min(3, size) buttons from the head of the list.
     * Each button is tagged with its key's input id for onClick and the context menu.
     */
    private void appendOneColumn(ArrayList<DiscreteInputKeyInfo> buttonInfo) {
        if (null == buttonInfo || 0 == buttonInfo.size()) {
            Log.w(TAG, "Invalid input in appendOneColumn!");
            return;
        }

        final int button_number;// How many button we will put in this column
        if (buttonInfo.size() > 3) {
            button_number = 3;
        } else {
            button_number = buttonInfo.size();
        }

        final View view = View.inflate(_context, R.layout.specific_more_one_column, null);
        DiscreteInputKeyInfo info;
        HtcIconButton[] buttons = new HtcIconButton[] {
                (HtcIconButton) view.findViewById(R.id.btn_1),
                (HtcIconButton) view.findViewById(R.id.btn_2),
                (HtcIconButton) view.findViewById(R.id.btn_3) };

        for (int i = 0; i < button_number; i++) {
            info = buttonInfo.get(0);
            buttons[i].setTag(info.inputID);
            buttons[i].setText(info.name);
            buttons[i].setVisibility(View.VISIBLE);
            buttons[i].setOnClickListener(this);
            buttons[i].setOnCreateContextMenuListener(this);
            buttons[i].setHorizontallyScrolling(false);

            // Every turn, we will get the first item of buttonInfo because we remove it from row after a loop
            buttonInfo.remove(0);
        }
        mMainLayout.addView(view);
    }

    @Override
    public void onClick(View v) {
        // The view tag is the Integer input id set in appendOneColumn. A non-positive id is only
        // logged; the key is still learned or sent.
        if (null == v.getTag()) {
            Log.w(TAG, "Can get input id !");
            return;
        } else {
            int inputID = (Integer) v.getTag();
            if (inputID <= 0) {
                Log.w(TAG, "Invalid ");
            }
            if (_activityComm.isLearningMode()) {
                // In learning mode the key's info is looked up by id and passed on; it can be null
                // if the id is no longer in the TV's list.
                _activityComm.learnCustomKey(getInputInfoByInputId(inputID));
            } else {
                _activityComm.sendCustomKey(inputID, _utils.getTVofActivateRoom());
            }
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        if (null == v || null == menu) {
            Log.e(TAG, "Input of onCreateContextMenu is invalid!");
            return;
        }

        // The id is kept because the menu callback receives only the MenuItem, not the pressed
        // view. If the id no longer matches a key, no items are added.
        mPressedInputID = (Integer) v.getTag();
        DiscreteInputKeyInfo info = getInputInfoByInputId(mPressedInputID);
        if (null==info) 
        	return;

        MenuItem item1 = menu.add(0, ACTION_RENAME, 0, R.string.local_va_rename);
        MenuItem item2 = menu.add(0, ACTION_DELETE, 1, R.string.local_va_delete);
        item1.setOnMenuItemClickListener(this);
        item2.setOnMenuItemClickListener(this);
        menu.setHeaderTitle(info.name);
    }

    /**
     * Linear search of the active TV's current key list; returns the first entry with a matching
     * id, or null when none matches.
     */
    private DiscreteInputKeyInfo getInputInfoByInputId(int id) {
        Device tv = _utils.getTVofActivateRoom();
        ArrayList<DiscreteInputKeyInfo> customList = tv.getDiscreteInputKeyList();
        for (DiscreteInputKeyInfo info : customList) {
            if (info.inputID == id) {
                return info;
            }
        }
        return null;
    }

    private DiscreteInputKeyInfo getCurrentPressedInputInfo() {
        return getInputInfoByInputId(mPressedInputID);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        DiscreteInputKeyInfo info = getCurrentPressedInputInfo();
        if (null==info)
        	return false;

        switch (item.getItemId()) {
        case ACTION_RENAME:
            RenameDialogBuilder builder = new RenameDialogBuilder();
            builder.showRenameDialog(_context, info.name, mResultReceiver);
            break;
        case ACTION_DELETE:
            Device tv = _utils.getTVofActivateRoom();
            ArrayList<DiscreteInputKeyInfo> customList = tv.getDiscreteInputKeyList();
            customList.remove(info);
            tv.setDiscreteInputKeyList(customList, true); // write all custom keys to tv
            reBindUI();
            break;
        default:
            break;
        }
        return false;
    }

    /**
     * Rename Building
     */
    public static class RenameDialogBuilder {
        /**
         * Does nothing when context is null. The positive button starts disabled only if
         * inputString is exactly empty, while the watcher disables it for whitespace-only text.
         * For example, an initial name of a single space leaves Save enabled until the text is
         * edited.
         */
        public void showRenameDialog(Context context, String inputString, OnResultReceiver resultReceiver) {
            if (context == null)
                return;

            final HtcAlertDialog.Builder db = new HtcAlertDialog.Builder(context);
            db.setTitle(R.string.dialgo_rename_title);

            View v = View.inflate(context, R.layout.common_rename_dialog, null);
            HtcEditText editText = (HtcEditText) v.findViewById(R.id.edit_name);
            int inputType = editText.getInputType();
            // Keeps the layout's input type and adds sentence capitalisation.
            inputType |= InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;
            editText.setInputType(inputType);
            editText.setText(inputString);
            db.setView(v);

            final DialogPositiveClickListener clickListener = new DialogPositiveClickListener(editText, resultReceiver);
            db.setPositiveButton(R.string.local_va_save, clickListener);
            db.setNegativeButton(com.htc.lib1.cc.R.string.va_cancel, null);

            final HtcAlertDialog dialog = db.create();
            // On dismiss, the click listener drops its edit text and receiver references.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    clickListener.cleanMemory();
                }
            });
            dialog.show();
            // The button is fetched after show(). If it is null, Save keeps its default state, and
            // the watcher has no button to toggle.
            Button pButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (pButton != null)
                pButton.setEnabled(!inputString.equals(""));

            editText.addTextChangedListener(new DialogInputListener(pButton));
        }

        /**
         * Enables the given button only when the trimmed text is non-empty. The button is held
         * weakly, so one that has been collected is simply ignored.
         */
        private static class DialogInputListener implements TextWatcher {
            WeakReference<Button> mDialog;

            public DialogInputListener(Button dialog) {
                mDialog = new WeakReference<Button>(dialog);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Button dialog = mDialog.get();
                if (dialog != null) {
                    if (s.toString().trim().equals(""))
                        dialog.setEnabled(false);
                    else
                        dialog.setEnabled(true);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        }

        /**
         * On Save, trims the edited text and hands it to the receiver given at construction.
         */
        private static class DialogPositiveClickListener implements DialogInterface.OnClickListener {
            private HtcEditText mEditText;
            private OnResultReceiver mPoiReceiver;

            public DialogPositiveClickListener(HtcEditText editText, OnResultReceiver resultReceiver) {

                mEditText = editText;
                mPoiReceiver = resultReceiver;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                String text = mEditText.getText().toString().trim();
                mPoiReceiver.OnResultReceive(text);
            }

            public void cleanMemory() {
                mEditText = null;
                mPoiReceiver = null;
            }
        }

    }

    /**
     * Applies a saved rename to the key last long-pressed (found again via mPressedInputID),
     * writes the TV's full key list back with true, and rebuilds the rows.
     */
    protected OnResultReceiver mResultReceiver = new OnResultReceiver() {
        @Override
        public void OnResultReceive(String name) {
            Device tv = _utils.getTVofActivateRoom();
            DiscreteInputKeyInfo info = getCurrentPressedInputInfo();
            info.name = name;
            tv.setDiscreteInputKeyList(tv.getDiscreteInputKeyList(), true);
            reBindUI();
        }
    };

    /**
     * Receives the result from the rename dialog.
     */
    public interface OnResultReceiver {
        public void OnResultReceive(String result);
    }
}
