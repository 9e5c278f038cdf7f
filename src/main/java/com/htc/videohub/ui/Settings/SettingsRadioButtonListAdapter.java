/*
 * Base list adapter that shows one radio button per row and tracks a single checked position.
 * Subclasses supply BaseAdapter's data methods and may choose a layout per row through
 * getLayoutId. getView inflates or reuses rows, sets each row's button from
 * mCheckedListItemPosition and remembers the checked row's button. A click through onItemClick
 * unchecks the remembered button, records the new position, tells the listener, then checks the
 * clicked row's button.
 */
package com.htc.videohub.ui.Settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.htc.lib1.cc.widget.HtcListItem;
import com.htc.lib1.cc.widget.HtcRadioButton;
import com.htc.videohub.engine.Log;
import com.htc.videohub.ui.R;

public abstract class SettingsRadioButtonListAdapter extends BaseAdapter {
	
	
	/** \brief interface to notify the setCheckedListItemPosition */
	public interface RadioItemSelectedListener {
		public void setCheckedListItemPosition(int checkedPosition);
	}
	
	/** \brief class defined a NOOP for RadioItemSelectedListener */
	private static final RadioItemSelectedListener NO_OP_LISTENER = new RadioItemSelectedListener() {
		@Override
		public void setCheckedListItemPosition(int checkedPosition) {}
	};
	
	
	/** \brief SETTINGS_TAG as NOOBE */
	protected static String SETTINGS_TAG = "NOOBE";
    
	/** \brief Invalid_Position = -1 */	
	final static int Invalid_Position = -1;
	
	
	protected int mCheckButtonResourceId = R.id.list_item_button;
	protected int mItemLayoutResourceId;
	protected int mTextViewResourceId;
	/**
	 * Stays -1 until a row is chosen; getSelectedIndex returns it unchanged.
	 */
	int mCheckedListItemPosition = Invalid_Position;
	/**
	 * The button last seen on the checked row. It is unchecked before a new position is recorded,
	 * and getView replaces it whenever the checked row is drawn.
	 */
	HtcRadioButton mCheckedListItemRadioButton = null;
	
	RadioItemSelectedListener mItemSelectedListener;
	
	private LayoutInflater mLayoutInflater;
	
	Context mContext = null;
	
	/** Retrieves context and resource layouts, with no selection listener
	 * 
	 * @param context context
	 * @param item_res item layout
	 * @param text_res text view layout
	 */
    public SettingsRadioButtonListAdapter(final Context context, final int item_res, final int text_res) {
    	this(NO_OP_LISTENER, context, item_res, text_res);
    }
    
    /** Retrieves selected listener, context, resource layouts 
     * 
     * @param listener listener
     * @param context context
     * @param item_res item layout
     * @param text_res text view layout
     */
    public SettingsRadioButtonListAdapter(final RadioItemSelectedListener listener, final Context context, final int item_res, final int text_res) {
    	super();
    	mItemLayoutResourceId = item_res;
    	mTextViewResourceId = text_res;
    	mItemSelectedListener = listener;
    	mContext = context;
    	// The inflater is looked up once here and reused for every row that getView inflates.
    	mLayoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    protected int getLayoutId(final int position){
    	return mItemLayoutResourceId;
    }
    
    /**
     * This only clears the old button and stores the position; it does not check any button for
     * the new row. That row shows as checked when getView next draws it, or at once when
     * onItemClick checks it.
     */
    public void setCheckedListItemPosition(int position){
    	
    	if(mCheckedListItemRadioButton != null) {
    		mCheckedListItemRadioButton.setChecked(false);
    	}

    	mCheckedListItemPosition = position;
    	Log.d(SETTINGS_TAG, "mCheckedListItemPosition = " + mCheckedListItemPosition);
    	
		mItemSelectedListener.setCheckedListItemPosition(position);
  	
    }
    
    public void onItemClick(View view, final int pos){
        // The view must contain a button with mCheckButtonResourceId, since the result is checked
        // without a null test.
        HtcRadioButton listRadioButton = (HtcRadioButton)view.findViewById(mCheckButtonResourceId);              
        // The old button must be unchecked before the field is replaced below. For example, with
        // row 2 checked, clicking row 5 unchecks row 2's button, stores 5, passes 5 to the
        // listener, and then checks row 5's button.
        setCheckedListItemPosition(pos);
		
        mCheckedListItemRadioButton = listRadioButton;
		mCheckedListItemRadioButton.setChecked(true);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HtcRadioButton listRadioButton;

        if(convertView == null){
           	
        	// Inflated with no parent; the layout's root must be an HtcListItem for the cast
        	// below.
        	convertView = mLayoutInflater.inflate(getLayoutId(position),null);
        }
    	HtcListItem  settingItem = (HtcListItem)convertView;
    	settingItem.setLastComponentAlign(true);
    	
    	int resultPosition = position;
    	
        listRadioButton =   (HtcRadioButton)convertView.findViewById(mCheckButtonResourceId);
        
		// Every row is set explicitly, so a reused view that once showed the checked row becomes
		// unchecked when it is drawn for another position.
		if(resultPosition == mCheckedListItemPosition){
			listRadioButton.setChecked(true);
			mCheckedListItemRadioButton = listRadioButton;
		}else
			listRadioButton.setChecked(false);
		 
        return convertView;
    }
    
	public int getSelectedIndex(){
		return mCheckedListItemPosition;
	}
	
}
