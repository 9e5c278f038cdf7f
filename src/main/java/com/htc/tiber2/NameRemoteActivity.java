/*
 * Lets the user name a new remote during setup. On creation it builds the footer and action bar,
 * enables Next only while the name field holds non-blank text, and pads two layout sections once
 * after the first layout pass. When the async load hook runs, a blank field is filled with the
 * first numbered default name no room already uses, then selected. Next trims the name, asks the
 * room store to add it, and then either shows an error dialog for the returned code or advances
 * the setup guide past the naming step.
 */
package com.htc.tiber2;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.htc.common.Room;
import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.tiber2.tools.AlertDialogFactory;
import com.htc.tiber2.tools.UIUtils;
import com.htc.videohub.ui.R;

import java.util.ArrayList;

public class NameRemoteActivity extends BaseSetupActivity{
	private static String CLASS = NameRemoteActivity.class.getSimpleName();
    private int MAX_REMOTE_CHECK = 100;

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.specific_ir_remote_setup_name);
        initFooterButton();

        EditText edt = (EditText) findViewById(R.id.text);

        edt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                // Trimming means a name of only spaces keeps Next disabled; the check runs on
                // every edit, so deleting all the text disables Next again.
                int length = s.toString().trim().length();
                _btnNext.setEnabled(length > 0);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        _actionBarText.setPrimaryText(_context.getString(R.string.activity_setup_new_remote));
        
        _actionBarContainer.setBackUpEnabled(false);
        
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.oobe_progress);
        FirstRunSetupGuide.updateSetupProgress(progressBar);
        
        final LinearLayout editContent = (LinearLayout)findViewById(R.id.edit_item_layout);
        ViewTreeObserver vto = editContent.getViewTreeObserver();
        
        // Grow the edit and description sections once, after the first layout pass
        ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
			private int editContentPadding = 44;
			private int descContentPadding = 28;
			
			// Guards the one-time resize: setting new layout params triggers another layout pass,
			// and without this flag each pass would add the padding again and grow the sections
			// without end. The listener stays registered but does nothing after its first call.
			boolean isObservered = false;

			@Override
			public void onGlobalLayout() {		
				if(!isObservered) {
					LinearLayout editContent = (LinearLayout)findViewById(R.id.edit_item_layout);
					// Heights are read here because getHeight is zero before layout. The new
					// height is the measured height plus the added bottom padding in pixels, e.g.
					// a 120-pixel section becomes 164 pixels with 44 of them as bottom padding.
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, editContent.getHeight()+editContentPadding);
					editContent.setPadding(0, 0, 0, editContentPadding);
					editContent.setLayoutParams(params);
					LinearLayout descContent = (LinearLayout)findViewById(R.id.desc_item_layout);
					descContent.setPadding(0, 0, 0, descContentPadding);
					FrameLayout.LayoutParams paramsDesc = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, descContent.getHeight()+descContentPadding);
					descContent.setLayoutParams(paramsDesc);
					isObservered = true;
				}
						
			}
		};
		vto.addOnGlobalLayoutListener(listener);
    }

    /**
     * Exact, case-sensitive match against each room name; a null room list counts as no match.
     */
    private boolean isRemoteNameExist(String name) {
        boolean ret = false;
        ArrayList<Room> rooms = _utils.getRooms();
        if (rooms != null) {
            for (Room r : rooms) {
                if (r.getName().equals(name)) {
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * Tries the default name with suffixes 1 up to MAX_REMOTE_CHECK - 1. With default D and rooms
     * named "D 1" and "D 2", it returns "D 3". The loop runs at least once, so the bare default is
     * never returned; if all 99 numbered names are taken, "D 99" is returned even though it
     * exists.
     */
    private String getDefaultRemoteName() {
        String name;
        String dev = getText(R.string.default_remote_name).toString();
        int i = 1;

        name = dev;

        for (; i < MAX_REMOTE_CHECK; i++) {
            name = String.format("%s %d", dev, i);
            if (!isRemoteNameExist(name))
                break;
        }

        return name;
    }

    @Override
    protected void onInitAyncLoad() {

        EditText edt = (EditText) findViewById(R.id.text);
        String name = edt.getText().toString();

        // Only a blank field is replaced, so text already typed survives a reload; selecting all
        // lets the next keystroke replace the suggestion.
        if (name.trim().length() <= 0)
            edt.setText(getDefaultRemoteName());

        edt.selectAll();
    }

    @Override
    protected void onFooterNext() {
        onNext();
    }

    private void onNext() {
        // name and save
        EditText edt = (EditText) findViewById(R.id.text);
        String name = edt.getText().toString();
        HtcAlertDialog altDlg;
        // An empty or all-space name never reaches the room store.
        if (name == null || name.length() <= 0 || name.trim().length() == 0) {
            UIUtils.UILog("%s, %s, %s", CLASS, "onNext", "The remote name is empty, please change the name.");
            altDlg = AlertDialogFactory.generateConfirmDialog(_context, R.string.activity_edit_room_name_error,
                    R.string.activity_edit_room_duplicate_name, R.string.txt_ok, null);
            altDlg.show();
        } else {
            // The trimmed name is stored, and addRoom reports the outcome through its id: -1 means
            // the remote limit was reached and -2 a name clash, while any other value is the new
            // room's id and moves setup on.
            long roomId = _utils.addRoom(name.trim(), -1);
            if (roomId == -1) {
                UIUtils.UILog("%s, %s, %s", CLASS, "onNext", "The maximum remote number is 10.\nPlease delete one exist remote before continue.");
                altDlg = AlertDialogFactory.generateConfirmDialog(_context, R.string.remote_maxsize_warn_title,
                        R.string.remote_maxsize_warn_body, R.string.txt_ok, null);
                altDlg.show();
            } else if(roomId == -2) {
            	UIUtils.UILog("%s, %s, %s", CLASS, "onNext", "The remote name conflicts with existing one, please change the name.");
            	altDlg = AlertDialogFactory.generateConfirmDialog(_context, R.string.activity_edit_room_name_error,
            			R.string.activity_edit_room_duplicate_name, R.string.txt_ok, null);
            	altDlg.show();
            }else {
                UIUtils.UILog("%s, %s, %s", CLASS, "onNext", "the new device name is " + name + " id = " + roomId);
                FirstRunSetupGuide.nextStep(this, FirstRunSetupGuide.Step.SETUP_NAME_REMOTE);
            }
        }
    }
}
