/*
 * Supplies the rows of the action bar's genre popup from a list of HeaderItem entries, optionally
 * ending with a footer view. When a footer is set, the FOOTER sentinel is appended to the list.
 * The last position then becomes a separate, disabled view type that shows the footer view, while
 * other rows inflate a list item showing the entry's primary text. The list passed in is stored
 * and modified in place. Observer registration does nothing, so no observer is told about changes.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.htc.lib1.cc.widget.HtcIconButton;
import com.htc.lib1.cc.widget.HtcIndicatorButton;
import com.htc.lib1.cc.widget.HtcListItem;
import com.htc.lib1.cc.widget.HtcListItem2LineText;

import java.util.ArrayList;

public class TvActionBarListAdapter implements ListAdapter {

    private Context mContext;

    /**
     * A popup entry: its primary text becomes the row label, and its genre position defaults to 0.
     */
    public static class HeaderItem {
        /**
         * Overwritten from a string resource by every adapter constructor, so it holds the value
         * from the most recently constructed adapter's context.
         */
        public static String ChannelGuide = null;
        private static final int DefaultGenrePostion = 0;

        /**
         * Copies only the primary text and genre position; the secondary text and sub-header flag
         * keep their defaults.
         */
        public HeaderItem( HeaderItem item ) {
            mPrimaryText = item.getPrimaryText();
            mGenrePosition = item.getGenrePosition();
        }

        public HeaderItem( String primaryText, String secondaryText, boolean needsSubHeaders ){
            this.mPrimaryText = primaryText;
            this.mSecondaryText = secondaryText;
            this.mNeedsSubHeaders = needsSubHeaders;
        }

        public HeaderItem( String primaryText ){
            this( primaryText, null, false );
        }

        /**
         * Assigning a genre position also clears the secondary text.
         */
        public void setGenrePosition( int position ){
            mGenrePosition = position;
            mSecondaryText = null;
        }

        public int getGenrePosition(){
            return mGenrePosition;
        }

        public String getPrimaryText(){
            return mPrimaryText;
        }

        private String mPrimaryText = null;
        private String mSecondaryText = null;
        private boolean mNeedsSubHeaders;
        private int mGenrePosition = DefaultGenrePostion;
        @SuppressWarnings("unused")
        private String currentTabName = null;

    };


    /**
     * A sentinel compared by identity. The same instance is appended by setFooter and setGroups,
     * and the action bar ignores clicks on it.
     */
    public static final HeaderItem FOOTER = new HeaderItem("FOOTER", null, false);

    private ArrayList<HeaderItem> mGroupHeaders;
    private View mFooter = null;

    public TvActionBarListAdapter( Context context, ArrayList<HeaderItem> headers ){
        assert headers != null;
        mGroupHeaders = headers;
        mContext = context;
        HeaderItem.ChannelGuide = context.getString(R.string.main_headers_channelguide);
    }

    /**
     * Replaces the list and re-appends FOOTER when a footer view is set, but only if the new list
     * is non-empty. An empty list stays empty, so getCount returns 0.
     */
    public void setGroups( ArrayList<HeaderItem> headers ){
        mGroupHeaders = headers;
        if (mFooter != null && mGroupHeaders.size() > 0) {
            mGroupHeaders.add(FOOTER);
        }
    }

    /**
     * A non-null footer appends FOOTER to the current list, and null removes its first occurrence.
     * The footer row is taken to be the last index.
     */
    public void setFooter( View footer ) {
        mFooter = footer;
        if (mFooter != null) {
            mGroupHeaders.add(FOOTER);
        } else {
            mGroupHeaders.remove(FOOTER);
        }
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public int getCount() {
        return mGroupHeaders.size();
    }

    @Override
    public int getViewTypeCount() {
        // For example, 5 entries plus FOOTER give two view types: positions 0 to 4 are type 0, and
        // position 5 is type 1.
        return mFooter == null ? 1 : 2;
    }

    @Override
    public int getItemViewType(int position) {
        return mFooter != null && position == mGroupHeaders.size() -1 ? 1 : 0;
    }

    @Override
    public Object getItem(int position) {
        return mGroupHeaders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int groupPosition, View convertView, ViewGroup parent) {

        if (mFooter != null && groupPosition == mGroupHeaders.size() -1) {
            // The footer view is used as is, and a recycled type-1 view is already that footer.
            convertView = convertView != null ? convertView : mFooter;
        } else {
            if( convertView == null ) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.main_dropdown_listitem, null);
            }

            HtcListItem2LineText label = (HtcListItem2LineText) convertView.findViewById( R.id.main_dropdown_label);
            assert label != null;
            final HeaderItem desiredGroupHeader = (HeaderItem) getItem(groupPosition);
            label.setPrimaryText(desiredGroupHeader.getPrimaryText());
            label.setPrimaryTextStyle(R.style.darklist_primary_m);
            label.setSecondaryTextVisibility(View.GONE);

            // indicator button
            HtcIndicatorButton button = (HtcIndicatorButton) convertView.findViewById(R.id.main_dropdown_group_indicator);

            // Sets the label text again and configures the expander button of the row.
            getProgramView(convertView, desiredGroupHeader);
        }

        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only the footer row is disabled, so areAllItemsEnabled is false exactly when a footer is
        // set.
        return mFooter == null || position != mGroupHeaders.size() -1;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return mFooter == null;
    }

    @Override
    public boolean isEmpty() {
        return mGroupHeaders.size() == 0;
    }

    /**
     * The row must be an HtcListItem containing the expander button and the label, or the cast or
     * the label calls fail. The expander is hidden, but its touch area is still enlarged after
     * layout.
     */
    public void getProgramView(View convertView, final HeaderItem groupHeader) {

        final HtcIconButton moreDataButton = (HtcIconButton) convertView.findViewById(R.id.main_dropdown_group_expander);

        HtcListItem2LineText label = (HtcListItem2LineText) convertView.findViewById(R.id.main_dropdown_label);
		assert label != null;
        label.setPrimaryText(groupHeader.getPrimaryText());
        label.setSecondaryTextVisibility(View.GONE);
        final HtcListItem listItem = (HtcListItem) convertView;

        final View parentView = convertView;

        // enlarge the touch area of the expander button once laid out
		parentView.post(new Runnable() {
            @Override
			public void run() {
				// Grows the hit rectangle by the configured width on the left and right and by the
				// configured height on the top and bottom. For example, a 40x40 button with 10px
				// added on each side gets a 60x60 touch area.
				Rect r = new Rect();
				moreDataButton.getHitRect(r);
				r.top -= mContext.getResources().getDimensionPixelSize(
						R.dimen.main_dropdown_group_indicator_touchdelegate_height);
				r.left -= mContext.getResources().getDimensionPixelSize(
						R.dimen.main_dropdown_group_indicator_touchdelegate_width);
				r.bottom += mContext.getResources().getDimensionPixelSize(
						R.dimen.main_dropdown_group_indicator_touchdelegate_height);
				r.right += mContext.getResources().getDimensionPixelSize(
						R.dimen.main_dropdown_group_indicator_touchdelegate_width);
				parentView.setTouchDelegate(new TouchDelegate(r, moreDataButton));

			}
		});
        moreDataButton.setVisibility(View.GONE);
        listItem.setVerticalDividerEnabled(false);
    }

}
