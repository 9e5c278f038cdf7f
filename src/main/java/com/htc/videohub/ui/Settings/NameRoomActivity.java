/*
 * Base screen for entering a room name; subclasses supply the title and the action on a chosen
 * name, and may add extra setup for the text box. setupView loads the existing room names from
 * every provider configuration, and until they load validateName rejects every name, so next stays
 * disabled. Each edit trims the text and enables next only for a non-empty name. The keyboard's
 * done or enter key runs the same check and then clicks next. The next click rejects a name
 * already in use, ignoring case, with a dialog; otherwise it hides the keyboard and passes the
 * name to onSetName.
 */
package com.htc.videohub.ui.Settings;

import android.app.Service;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.htc.lib1.cc.widget.ActionBarContainer;
import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.lib1.cc.widget.HtcEditText;
import com.htc.videohub.engine.DbProviderConfiguration;
import com.htc.videohub.engine.data.provider.PeelConfiguration;
import com.htc.videohub.ui.R;

import java.util.ArrayList;
import java.util.Map;

abstract public class NameRoomActivity extends EngineBaseActivity {	

	private ArrayList<String> mRoomNames;
	HtcEditText mRoomNameEditText;	
	Button mNextBtn;

	/**
	 * Latest trimmed text, stored by the watcher and the editor listener; the next click checks
	 * uniqueness against this value.
	 */
	String mNewRoomName;
	
	@Override
	protected int getActivityLayoutId() {
		return R.layout.settings_room_name;
	}

	@Override
	abstract protected int getActivityPrimaryTitle();
	
	@Override
	protected int getActivitySecondaryTitle() {
		return 0;
	}

	protected void setupTextBox(HtcEditText textEdit) {
		// Default method for subclasses
	}
	
	@Override
	protected void setupTransitionButtons() {
		Button backBtn = (Button) findViewById(R.id.backBtn);		
		mNextBtn = (Button) findViewById(R.id.nextBtn);
		mNextBtn.setOnClickListener(mNextBtnClickListener);
		
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				hideKeyboard();
				getStateManager().onBack();
			}
		});
	}

	protected void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager)
	            getSystemService(Service.INPUT_METHOD_SERVICE);
		
		imm.hideSoftInputFromWindow(mRoomNameEditText.getWindowToken(), 0);
	}
	
	@Override
	protected void onActionBarSetup(ActionBarContainer actionBarMainCntr) {
	}	
	
	TextView.OnEditorActionListener mTextListener = new TextView.OnEditorActionListener() {
		
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {			
			
			// Done and the plain enter action both submit; returning true reports every editor
			// action as handled, including ones that do not submit.
			if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
				mNewRoomName = mRoomNameEditText.getText().toString().trim();
				if (validateName(mNewRoomName)) {
					onNextButton();
				}
			}
			
			return true;
		}
	};
	
	private final TextWatcher mRoomNameWatch = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {			
				mNewRoomName = s.toString().trim();
				
				// Example: typing " Den " stores Den and enables next once room names are loaded;
				// text of only spaces trims to empty and disables it.
				mNextBtn.setEnabled(validateName(mNewRoomName));				
		}
	};
	
	protected View.OnClickListener mNextBtnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (ensureUniqueName(mNewRoomName)) {
				hideKeyboard();
				onSetName(mNewRoomName);
			}
		}
	};	

	@Override
	public void onNextButton() {
		Button nextBtn = (Button) findViewById(R.id.nextBtn);
		// Goes through the button's click, so the keyboard path runs the same uniqueness check as
		// a tap.
		nextBtn.performClick();
	}
	
	abstract protected void onSetName(String newRoomName);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// mNextBtn is assigned in setupTransitionButtons, so this line needs that method to have
		// run within super.onCreate.
		mNextBtn.setEnabled(false);	
		
		mRoomNameEditText = (HtcEditText) findViewById(R.id.room_name);
		setupTextBox(mRoomNameEditText);
		mRoomNameEditText.setOnEditorActionListener(mTextListener);			
		mRoomNameEditText.addTextChangedListener(mRoomNameWatch);	
		mRoomNameEditText.requestFocus();
	}

	@Override
	protected void setupView() {
		// Loads names only once; if the engine returns no configurations, mRoomNames stays null,
		// next stays disabled, and a later setupView tries again.
		if (mRoomNames == null) {
			PeelConfiguration peelConfig = getEngine().getPeelConfiguration();
			assert(peelConfig != null);
			Map<Long, DbProviderConfiguration> configs = peelConfig.getAllDbProviderConfigurations();
			if (configs != null) {
				mRoomNames = new ArrayList<String>();
				for (DbProviderConfiguration c : configs.values()) {
					mRoomNames.add(c.getRoomName());
				}
				// Have room names now, enable the next button in case we are not entering it from text field.
				mNewRoomName = mRoomNameEditText.getText().toString().trim();
				mNextBtn.setEnabled(validateName(mNewRoomName));
			}
		}
	}

	private boolean findNameInRoom(final String roomName) {
		
		boolean isFound = false;
		
		// Compare all names ignoring case.
		for (String name : mRoomNames) {			
			// Example: an existing Living Room matches the input living room, so it counts as
			// found. This needs mRoomNames to be non-null, which validateName also requires before
			// it enables next.
			if (roomName.compareToIgnoreCase(name) == 0) {
				isFound = true;
				break;
			}
		}
		return isFound;
	}	
	
	protected boolean ensureUniqueName(final String roomName) {
		boolean isOK = false;
		// A duplicate shows a conflict dialog that cannot be cancelled and whose OK only dismisses
		// it; returning false keeps the user on this screen to edit the name.
		if (!findNameInRoom(roomName)) {
			isOK = true;
		} else {
			DialogInterface.OnClickListener positiveClickHandler = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogIn, int which) {
					dialogIn.dismiss();
				}				
			};
			
			HtcAlertDialog.Builder builder = new HtcAlertDialog.Builder(this);
			builder.setCancelable(false);
			builder.setTitle(R.string.renaming_room_conflict_title);
			builder.setMessage(R.string.renaming_room_conflict);
			builder.setPositiveButton(R.string.ok, positiveClickHandler);
			
			builder.show();
		}
		
		return isOK;
	}
	
	protected boolean validateName(String newRoomName) {
		boolean valid = false;
		// A non-empty name is not enough: it is also refused until setupView has loaded the
		// existing room names.
		if (newRoomName.length() > 0
				&& mRoomNames != null) {
			valid = true;
		}
		return valid;
	}
	
}
