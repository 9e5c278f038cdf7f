/*
 * Builds a fixed-size table as a vertical LinearLayout from a TableSpec instead of an
 * adapter-backed list. setTableSpec inflates an optional header, up to a maximum number of body
 * rows, and an optional footer from the RowSpec layout ids. Each body row and the footer is tagged
 * with a SparseArray that maps each column's view id to the view found in it. Body rows start
 * hidden; setVisibleRowCount reveals a prefix of them, and setRowData and setSummaryData fill text
 * cells by column index. setTableSpec must run before the data setters, which read the column
 * spec.
 */
package com.htc.videohub.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.htc.videohub.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Usually, using adapter to process the data in a list is a choice, but in a special scenario, if the data has beend fixed.
 * We can just consider using a PlayTable to replace a ListView.
 */

public class PlayerTable extends LinearLayout {
	private TableSpec mTableSpec = null;
	/**
	 * Upper bound on body rows tried during population; setTableSpec clamps negative values to 0.
	 */
	private int mMaxRowCount = 10;
	/**
	 * Holds only body rows, in creation order. Rows with a zero layout id are skipped, so setter
	 * indices are positions in this list rather than the row numbers passed to RowSpec.
	 */
	private List<View> mCommonViewList = new ArrayList<View>();
	private View mFooterView;
	/**
	 * Placeholder shown in body-row cells with missing data, while the footer gets null instead.
	 */
	private String mTextViewDefaultValue;

	public PlayerTable(Context context) {
		super(context);
		initView();
	}

	public PlayerTable(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public PlayerTable(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		setOrientation(VERTICAL);
		mTextViewDefaultValue = getContext().getString(R.string.sports_missing_data_default);
	}

	public void setTableSpec(TableSpec tableSpec, int maxRowCount) {
		mTableSpec = tableSpec;
		mMaxRowCount = Math.max(maxRowCount, 0);
		mCommonViewList.clear();
		// Removes views without an immediate layout pass, and the single requestLayout at the end
		// covers all re-added views.
		removeAllViewsInLayout();
		// With an invalid spec, no views are inflated and the row list stays empty.
		if (verifyTableSpec()) {
			populateViewsInLayout();
		}
		requestLayout();
	}

	/**
	 * The count is clamped into the range from 0 to the row count. With 10 rows, 4 shows rows 0 to
	 * 3 and hides the other 6, while 15 shows all 10.
	 */
	public void setVisibleRowCount(int count) {
		if (count < 0){
			count = 0;
		} else if (count >= mCommonViewList.size()) {
			count = mCommonViewList.size();
		}
		for (int i=0; i<mCommonViewList.size(); i++) {
			View view = mCommonViewList.get(i);
			if (i < count) {
				view.setVisibility(View.VISIBLE);
			} else {
				view.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Out-of-range rows are silently ignored.
	 */
	public void setRowData(int row, List<String> info) {
		if (row >=0 && row < mCommonViewList.size()) {
			View rowView = mCommonViewList.get(row);
			if (rowView != null) {
				setInnerData(rowView, info, mTextViewDefaultValue);
			}
		}
	}

	public void setSummaryData(List<String> info) {
		if (mFooterView != null) {
			setInnerData(mFooterView, info, null);
		}
	}

	private void setInnerData(View rootView, List<String> info, String defaultText) {
		// A null list is treated as empty, so every cell gets the default text.
		if (info == null) {
			info = new ArrayList<String>();
		}
		ColumnSpec columnSpec = mTableSpec.getColumnSpec();
		SparseArray<View> map = getInnerTag(rootView);
		if (map != null) {
			int viewSize = map.size();
			int infoSize = info.size();
			int size = Math.min(viewSize, infoSize);
			// The loop is bounded by the tag's entry count, which is the number of distinct column
			// view ids.
			for (int i=0; i<viewSize; i++) {
				View view = map.get(columnSpec.get(i).getViewId());
				if (view != null && view instanceof TextView) {
					// With three columns and info of "A", "", "C", "D", the cells get A, the
					// default, and C; the fourth string has no cell.
					if (i < size && !TextUtils.isEmpty(info.get(i))) {
						((TextView) view).setText(info.get(i));
					} else {
						((TextView) view).setText(defaultText);
					}
				}
			}
		}
	}

	private void populateViewsInLayout() {
		RowSpec rowSpec = mTableSpec.getRowSpec();
		ColumnSpec columnSpec = mTableSpec.getColumnSpec();

		int headerViewId = rowSpec.getHeaderLayoutId();
		// Header cells get the fixed column titles. The header has no tag, so the data setters
		// never touch it.
		if (headerViewId > 0) {
			View headerView = inflate(getContext(), headerViewId, null);
			for (int col = 0; col <columnSpec.getAttrCount(); col++) {
				View view = headerView.findViewById(columnSpec.get(col).getViewId());
				if (view != null && view instanceof TextView) {
					((TextView)view).setText(columnSpec.get(col).getText());
				}
			}
			addSpecialView(headerView, false);
		}

		int count = mMaxRowCount;
		for (int row=0; row < count; row++) {
			// A zero layout id skips that row, so fewer than mMaxRowCount body rows may exist.
			int rowViewId = rowSpec.getCommonLayoutId(row);
			if (rowViewId > 0) {
				View rowView = inflate(getContext(), rowViewId, null);
				// This hook runs before the cell lookup, letting a RowSpec subclass adjust the
				// freshly inflated row.
				rowSpec.onCommonViewCreated(row, rowView);
				SparseArray<View> map = new SparseArray<View>();
				for (int col = 0; col < columnSpec.getAttrCount(); col++) {
					View view = rowView.findViewById(columnSpec.get(col).getViewId());
					// A column id absent from the layout stores null, and setInnerData skips such
					// cells.
					map.put(columnSpec.get(col).getViewId(), view);
				}
				rowView.setTag(map);
				addChildView(rowView, true);
			}
		}

		int footerViewId = rowSpec.getFooterLayoutId();
		if (footerViewId > 0) {
			View footerView = inflate(getContext(), footerViewId, null);
			SparseArray<View> map = new SparseArray<View>();
			for (int col = 0; col < columnSpec.getAttrCount(); col++) {
				View view = footerView.findViewById(columnSpec.get(col).getViewId());
				map.put(columnSpec.get(col).getViewId(), view);
			}
			footerView.setTag(map);
			addSpecialView(footerView, true);
		}
	}

	private void addSpecialView(View view, boolean isFooterView) {
		addChildView(view, false);
		if (isFooterView) {
			mFooterView = view;
		}
	}

	private void addChildView(View view, boolean isCommonView) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// Inflating with a null parent leaves no layout params, so rows default to full width and
		// content height.
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		if (isCommonView) {
			mCommonViewList.add(view);
			view.setVisibility(View.GONE);
		}
		// Passing true suppresses a layout request per view, relying on setTableSpec's final
		// requestLayout.
		addViewInLayout(view, -1, params, true);
	}

	/**
	 * Returns null when there is no tag. A tag of another type throws on the cast, which is caught
	 * and logged, and null is returned.
	 */
	private SparseArray<View> getInnerTag(View view) {
		SparseArray<View> tag = null;
		try {
			tag = (SparseArray<View>) view.getTag();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tag;
	}

	private boolean verifyTableSpec() {
		return (mTableSpec != null && mTableSpec.getColumnSpec() != null && mTableSpec.getRowSpec() != null);
	}

	public static class TableSpec {
		private ColumnSpec mColumnSpec;
		private RowSpec mRowSpec;

		public TableSpec(ColumnSpec columnSpec, RowSpec rowSpec) {
			mColumnSpec = columnSpec;
			mRowSpec = rowSpec;
		}

		public ColumnSpec getColumnSpec() {
			return mColumnSpec;
		}

		public RowSpec getRowSpec() {
			return mRowSpec;
		}
	}

	/**
	 * Column order defines the index used by the data lists, and add drops null attributes.
	 */
	public static class ColumnSpec {
		private List<ColumnAttr> mColumnAttrList = new ArrayList<ColumnAttr>();

		public void add(ColumnAttr info) {
			if (info != null) {
				mColumnAttrList.add(info);
			}
		}

		public ColumnAttr get(int index) {
			return mColumnAttrList.get(index);
		}

		public int getAttrCount() {
			return mColumnAttrList.size();
		}
	}

	public static class ColumnAttr {
		private int mViewId;
		private String mText;

		public ColumnAttr(int viewId, String text) {
			mViewId = viewId;
			mText = text;
		}

		/**
		 * @return the view id for the text.
		 */
		public int getViewId() {
			return mViewId;
		}

		/**
		 * @return the text for table header.
		 */
		public String getText() {
			return mText;
		}
	}

	/**
	 * The base spec returns 0 for every id, so an unmodified RowSpec yields an empty table and
	 * subclasses override these getters.
	 */
	public static class RowSpec {
		public RowSpec() {}

		/**
		 * @return the layout id for header, return a zero when no need to display.
		 */
		public int getHeaderLayoutId() {
			return 0;
		}

		/**
		 * @return the layout id for row x, return a zero when no need to display.
		 */
		public int getCommonLayoutId(int row) {
			return 0;
		}

		public void onCommonViewCreated(int row, View view){}

		/**
		 * @return the layout id for footer. return a zero when no need to display.
		 */
		public int getFooterLayoutId() {
			return 0;
		}
	}
}
