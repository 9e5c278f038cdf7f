package com.htc.videohub.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.htc.lib1.cc.util.res.HtcResUtil;
import com.htc.lib1.cc.widget.HtcListItemSeparator;

import java.util.ArrayList;

/**
 * Shows one list group by picking the view section that matches the current DisplayState;
 * sectionViews must be indexed by the enum ordinals.
 */
public abstract class ExpandoBaseSection implements ExpandoSectionAdapter {

	/** Context used for inflating views */
	protected Context mContext;

	/** Group layout res id */
	private int mGroupLayout;
	/** Group text res id */
	private int mGroupTextId;
	/** Group (aka row) number for this section, with respect to the whole list */
	private int mGroupPosition;
	private String mGroupName;

	enum DisplayState {
		Empty, Loading, Error, Normal,
	};

	private ArrayList<ExpandoViewSection> mSectionViews = null;
	/**
	 * Holds a DisplayState ordinal and is used directly as an index into mSectionViews.
	 */
	private int mState = 0;
	private boolean mShowSeparatorTitle = true;

	ExpandoBaseSection() {
	}

	/**
	 * Should be called before any other functions
	 * 
	 * @param context
	 *            , for use when inflating views
	 * @param groupPosition
	 *            , identifies the position of this section in the super list
	 * @param sectionViews
	 *            , list of sections, one for each display state
	 */
	protected void Initialize(Context context, int groupPosition, String name,
			int groupLayout, int groupTextId,
			ArrayList<ExpandoViewSection> sectionViews) {
		Initialize(context, groupPosition, name, groupLayout, groupTextId,
				sectionViews, true/* show title for separator */);
	}

	protected void Initialize(Context context, int groupPosition, String name,
			int groupLayout, int groupTextId,
			ArrayList<ExpandoViewSection> sectionViews,
			boolean showSeparatorTitle) {
		mContext = context;
		mGroupPosition = groupPosition;
		mGroupName = name;
		mGroupLayout = groupLayout;
		mGroupTextId = groupTextId;
		mSectionViews = sectionViews;
		mShowSeparatorTitle = showSeparatorTitle;
		mState = 0;
	}

	void setState(int state) {
		mState = state;
	}

	@Override
	public boolean isEmpty() {
		// Only the Empty state counts as empty; Loading and Error do not.
		if (mState == DisplayState.Empty.ordinal())
			return true;
		return false;
	}

	@Override
	public View getGroupView(boolean isExpanded, View convertView,
			ViewGroup parent) {
		HtcListItemSeparator tv = null;
		if (convertView != null) {
			tv = (HtcListItemSeparator) convertView.findViewById(mGroupTextId);
		}
		View v = null;
		// A null section for this state yields a bare FrameLayout, so nothing is drawn for the
		// group; a recycled separator view is not reused for it.
		if (mSectionViews.get(mState) == null) {
			if ((convertView == null) || (tv != null)) {
				v = new FrameLayout(mContext);
			} else {
				v = convertView;
			}
		} else {
			// A recycled view without the separator text view cannot be reused and is inflated
			// fresh.
			if (convertView == null || tv == null) {
				LayoutInflater inflater = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = inflater.inflate(mGroupLayout, parent, false);
				tv = (HtcListItemSeparator) v.findViewById(mGroupTextId);
			} else {
				/* Nothing to do, we have our view */
				v = convertView;
			}
			
			tv.setText(0, HtcResUtil.toUpperCase(mContext, mGroupName));
			if (mShowSeparatorTitle) {
				tv.setVisibility(View.VISIBLE);
			} else {
				tv.setVisibility(View.GONE);
			}
			// The listener consumes taps, so the separator does not toggle the group.
			tv.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View v) {
					// Consume clicks on the separator
				}
			});
		}

		return v;
	}

	@Override
	public View getChildView(int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		// Must not be reached while the current state's section is null; getChildrenCount returns
		// 0 then, so no children are requested.
		return mSectionViews.get(mState).getChildView(childPosition,
				isLastChild, convertView, parent);
	}

	@Override
	public int getChildrenCount() {
		return mSectionViews.get(mState) == null ? 0 : mSectionViews
				.get(mState).getChildrenCount();
	}

	@Override
	public int getGroupType() {
		// Group type 1 goes with the FrameLayout placeholder and 0 with the inflated separator, so
		// recycled views match their type.
		return mSectionViews.get(mState) == null ? 1 /* group level empty */
		: 0 /* group level normal */;
	}

	@Override
	public int getChildType(int childPosition) {
		if (mState == DisplayState.Normal.ordinal()) {
			ExpandoViewSection normalSection = mSectionViews.get(mState);
			if (normalSection != null) {
				// Normal-state child types are shifted by the section count so they never clash
				// with the state ordinals used for the other states. For example, with 4 sections
				// the normal type 0 becomes 4.
				return mSectionViews.size()
						+ normalSection.getChildType(childPosition);
			}
		}
		/*
		 * mState is used to differentiate the loading state, error state etc
		 */
		return mState;
	}

	@Override
	public int getChildTypeCount() {
		// The type count must cover the state ordinals plus the normal section's own types, even
		// when another state is currently shown.
		ExpandoViewSection normalSection = mSectionViews
				.get(DisplayState.Normal.ordinal());
		return (normalSection != null) ? (mSectionViews.size() + normalSection
				.getChildTypeCount()) : (mSectionViews.size());
	}

	@Override
	public int getGroupPosition() {
		return mGroupPosition;
	}

	@Override
	public String getGroupName() {
		return mGroupName;
	}

	@Override
	public void setGroupName(String mName) {
		mGroupName = mName;
	}

}
