/*
 * Shows one postal-code field whose input rules depend on the current provider's country code.
 * onAttach and onActivityCreated load the country code and any saved postal code from
 * mActivityState's initial user config, and onActivityCreated finds the text field. setupView,
 * which uses that field, sets up digit-only input capped at 5 characters for US and free text for
 * other countries, and adds the matching watcher. The watchers and the keyboard action keep
 * mZipCode current and turn the hosting activity's Next button on or off. A valid code entered
 * from the keyboard triggers onNextButton; an invalid one shows a country-specific alert.
 * ZipCodeActivity reads the result through getZipCode.
 */
package com.htc.videohub.ui.Settings;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.videohub.engine.Log;
import com.htc.videohub.ui.R;

public class ZipCodeFragment extends BaseFragment {
	private static String SETTINGS_TAG = "NOOBE";

	/**
	 * Assigned in onActivityCreated; each later method that touches the field relies on that.
	 */
	private TextView mZipEditText;
	private String mCountryCode;
	/**
	 * The working postal code, shared by the watchers, the editor listener, validateZipCode and
	 * getZipCode.
	 */
	private String mZipCode;
	
    /**
     * Returns true for every action, so the field consumes each editor action, not only done.
     */
    TextView.OnEditorActionListener mZipTextListener = new TextView.OnEditorActionListener() {
		
		@Override
		public boolean onEditorAction(TextView text, int actionId, KeyEvent event) {
			if (actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_NULL) {
				
				// The field is read again here, so mZipCode matches the visible text even when a
				// watcher left an older value.
				mZipCode = mZipEditText.getText().toString().trim();
				if(validateZipCode()){
                    mActivity.onNextButton();
				}
				else
				{
	                HtcAlertDialog.Builder alertBuilder = new HtcAlertDialog.Builder(getActivity());
	                int messageResourceId;
	                alertBuilder.setTitle(R.string.local_warning);
	                // The warning text follows the same country split as ZipCodeActivity's title,
	                // with "General" covering null and any other code.
	                if ("US".equalsIgnoreCase(mCountryCode)) {
	                	messageResourceId = R.string.invalid_zipcode_message_us;
	                } else if ("CA".equalsIgnoreCase(mCountryCode)) {
	                	messageResourceId = R.string.invalid_zipcode_message_ca;
	                } else if ("IN".equalsIgnoreCase(mCountryCode)) {
	                	messageResourceId = R.string.invalid_zipcode_message_in;
	                } else {
	                	messageResourceId =  R.string.invalid_zipcode_message_general;
	                }
	                
	                alertBuilder.setMessage(messageResourceId).setPositiveButton(R.string.ok,
	        			    new DialogInterface.OnClickListener() {
	                              public void onClick(DialogInterface dialog, int id) {  
	                            	  dialog.dismiss();
	                              }
	                });
	
                    alertBuilder.show();
				}
            }
            return true;
		}
	};
	

	@Override
	protected void setupView() {
		getEngine().getPeelTracker().reportOobeZipCodeLoaded();
		if(mZipCode!=null)
			mZipEditText.setText(mZipCode);
		// The trimmed text is read back, so a saved "  12345 " becomes "12345" before validation.
		mZipCode = mZipEditText.getText().toString().trim();
		// A null mCountryCode is treated as a non-US country and gets the general postal code
		// mode.
		if ("US".equalsIgnoreCase(mCountryCode)) {
			mZipEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
			// The watcher is added after setText, so restoring the saved code does not fire it.
			mZipEditText.addTextChangedListener(new USPostalCodeWatcher());
			// The cap of 5 matches the exact length that validateZipCode requires for US.
			mZipEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5) });
			mZipEditText.setHint(R.string.enter_zip_code);
		} else {
			mZipEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
			mZipEditText.addTextChangedListener(new InternationalPostalCodeWatcher());
			mZipEditText.setHint(R.string.enter_postcode);
		}
		mZipEditText.requestFocus();
		
		InputMethodManager imm = (InputMethodManager)mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Brings up the soft keyboard for the focused field.
		imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
		
		// Sets Next's first state from the restored code; for US a saved "9410" leaves Next off.
		mActivity.setNextButton(validateZipCode());
	}

	@Override
	public void onAttach(Activity activity) {
		Log.d(SETTINGS_TAG, this + "onAttach");
		super.onAttach(activity);
		
		// Guarded against a null state; onActivityCreated reads the same values again.
		if (mActivityState != null) {
			mCountryCode = mActivityState.getInitialUserConfig().getCurrentProviderConfig().getCountryCode();
			mZipCode = mActivityState.getInitialUserConfig().getCurrentProviderConfig().getPostalCode();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d(SETTINGS_TAG, this + "onCreateView");
		View fragmentView = inflater.inflate(R.layout.settings_zipcode_fragment, container, false);
		return fragmentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Log.d(SETTINGS_TAG, this + "onActivityCreated");
		super.onActivityCreated(savedInstanceState);
		
		View root = getView(); // cache for efficiency
		
		mCountryCode = mActivityState.getInitialUserConfig().getCurrentProviderConfig().getCountryCode();
		mZipCode = mActivityState.getInitialUserConfig().getCurrentProviderConfig().getPostalCode();
		
		mZipEditText = (TextView) root.findViewById(R.id.zipcodetext);
		mZipEditText.setOnEditorActionListener(mZipTextListener);
		if(mZipCode!=null)
			mZipEditText.setText(mZipCode);
		
		// The listener is on the root, so a touch that reaches it clears the field's focus and is
		// consumed.
		root.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean consumed = false;
				if (v != mZipEditText) {
					mZipEditText.clearFocus();
					consumed = true;
				}
				return consumed;
			}
		});
	}

	private class USPostalCodeWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}
		
		@Override
		public void afterTextChanged(Editable s) {
			int len	= s.length();
			StringBuilder filteredStringBuilder = new StringBuilder();
	
			// Keeps digits only, so a paste of "94a1-0" becomes "9410".
			for (int k=0; k<len; k++) {
				char currentChar = s.charAt(k);
				if ((currentChar >= '0') && (currentChar <= '9')) {
					filteredStringBuilder.append(currentChar);
				}
			}
			
			if (!s.toString().equals(filteredStringBuilder.toString())) {
				// replace fires afterTextChanged again, but the second pass finds nothing to
				// strip, which ends the recursion.
				s.replace(0, s.length(), filteredStringBuilder.toString());
			}
			// Only exactly 5 digits enables Next and updates mZipCode; shorter text disables Next
			// and leaves mZipCode at its last 5-digit value.
			if (s.length() == 5) {
				mZipCode = s.toString();
				mActivity.setNextButton(true);
			} else {
				mActivity.setNextButton(false);
			}
		}
	}
	
	private class InternationalPostalCodeWatcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}
		
		@Override
		public void afterTextChanged(Editable s) {
			// mZipCode is trimmed, but Next follows the untrimmed length, so any non-empty text
			// enables it.
			mZipCode = s.toString().trim();
			if (s.length() ==0){
				mActivity.setNextButton(false);
			} else {
				mActivity.setNextButton(true);
			}
		}
	}
	
	public boolean validateZipCode() {
		// Non-US codes pass at any non-empty length, while US needs exactly 5 characters: "9410"
		// fails for US and "SW1A" passes for GB. mZipCode must be non-null here.
		boolean normalZipLen = (!"US".equalsIgnoreCase(mCountryCode)) || ("US".equalsIgnoreCase(mCountryCode) && mZipCode.length() == 5);
		if (!mZipCode.isEmpty() && normalZipLen) {
			return true;
		}
		else
		{
			return false;
		}
	}

	public String getZipCode(){
		// Removes every whitespace character, not just the ends, so "SW1A 1AA" becomes "SW1A1AA".
		return mZipCode.replaceAll("\\s","");
	}
}
