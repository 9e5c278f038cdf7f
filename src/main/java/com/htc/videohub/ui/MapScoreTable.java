/*
 * Renders a game's line score as a horizontal row of period columns, each holding a header, an
 * away score and a home score read from a BaseResult's indexed array properties. The constructor
 * sizes a fixed array of column views from the provider's array-maximum table and builds the first
 * layout. populate then reads the three lists, finds the last period past the always-visible ones
 * that has a score, and re-inflates every column if the column width no longer fits that count. It
 * then fills each column and, when extra periods are shown, scrolls to the right edge after a
 * short delay. gatherMappings registers each per-period score property with this view.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.sports.GameDetailsResult;
import com.htc.videohub.ui.PropertyMap.MapView;
import com.htc.videohub.ui.PropertyMap.PropertyMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MapScoreTable extends MapView<LinearLayout> {

    private static final String LOG_TAG = MapScoreTable.class.getSimpleName();

    /**
     * Upper bound on the column count used for the scroll view weight and the width check; larger
     * counts are clamped to it.
     */
    private static final int MAX_COLUMN_NUM = 4;
    /**
     * Lazily cached column count; -1 means not yet computed, and getMaxColumns fills it on the
     * first call.
     */
    private int MAX_LENGTH = -1;

    private final MapScoreTableInfoProvider mProvider;
    private final String mAwayScoreProperty;
    private final String mLineScoreLabelsProperty;
    /**
     * Index of the last period shown; populate checks for a layout change only when this value
     * moves.
     */
    private int mMaxVisiblePeriod = -1; //meaning no one is visible

    private final String mHomeScorePropertyName;

    private final String mHomeScoreProperty;
    private final String mLineScoreLabelsPropertyName;
    /**
     * One slot per possible period, indexed by period; a null slot is inflated on the next
     * setPeriodColumn call for that index.
     */
    private View[] mViews;
    private final HorizontalScrollView mScrollView;
    /**
     * Bound to the main looper so the delayed scroll in populate runs on the UI thread.
     */
    private final Handler mScroller;


    public MapScoreTable(MapScoreTableInfoProvider provider,
                         String awayScorePropertyName, String awayScoreProperty,
                         String homeScorePropertyName, String homeScoreProperty,
                         String headerScorePropertyName, String headerScoreProperty,
                         LinearLayout view, HorizontalScrollView scrollView) {
        super(awayScorePropertyName, view);
        mProvider = provider;
        mHomeScorePropertyName = homeScorePropertyName;
        mAwayScoreProperty = awayScoreProperty;
        mHomeScoreProperty = homeScoreProperty;
        mLineScoreLabelsPropertyName = headerScorePropertyName;
        mLineScoreLabelsProperty = headerScoreProperty;
        mScrollView = scrollView;
        mScroller = new Handler(Looper.getMainLooper());
        // getMaxColumns must give a non-negative count here; if the key is missing in release mode
        // it returns -1 and this allocation throws NegativeArraySizeException.
        mViews = new View[getMaxColumns()];

        initView();
    }

    /**
     * Linear search over the provider's parallel key and max arrays: returns the max at the first
     * index whose key matches, or -1 when no key matches.
     */
    private int getArrayMaxForColumn(String key) {
        for (int idx = 0; idx < mProvider.getArrayMaxKeys().length; ++idx) {
            if (mProvider.getArrayMaxKeys()[idx].equals(key)) {
                return mProvider.getArrayMaxes()[idx];
            }
        }
        return -1;
    }

    /**
     * In release mode only the home key is looked up; in debug mode both keys must be present and
     * equal, or construction throws. The result is cached, so this check runs once per instance.
     */
    private int getMaxColumns() {
        if (MAX_LENGTH < 0) {
            if (!Engine.getDebugMode()) {
                MAX_LENGTH = getArrayMaxForColumn(mProvider.getHomeTeamLinescoresMaxKey());
            }
            else {
                int homeLengthMax = getArrayMaxForColumn(mProvider.getHomeTeamLinescoresMaxKey());
                int awayLengthMax = getArrayMaxForColumn(mProvider.getAwayTeamLinescoresMaxKey());
                if (homeLengthMax == -1 || homeLengthMax != awayLengthMax) {
                    throw new RuntimeException("Invalid field definitions for home and away teams in MapScoreTable");
                }
                MAX_LENGTH = homeLengthMax;
            }
        }
        return MAX_LENGTH;
    }

    @Override
    public void populate(int position, BaseResult details) {
        List<Integer> awayScore = new ArrayList<>();
        List<Integer> homeScore = new ArrayList<>();
        List<String> header = new ArrayList<>();

        // mPropertyName is the away score count name handed to the superclass constructor.
        readIntegerListFromBaseResult(details, awayScore, mPropertyName, mAwayScoreProperty);
        readIntegerListFromBaseResult(details, homeScore, mHomeScorePropertyName, mHomeScoreProperty);
        readStringListFromBaseResult(details, header, mLineScoreLabelsPropertyName, mLineScoreLabelsProperty);

        boolean doScroll = false;
        // Periods up to the always-visible count are treated as shown regardless of scores; with 4
        // always visible the scan starts at index 3.
        int nowVisiblePeroid = mProvider.getAlwaysVisiblePeriods() - 1;
        // A period counts as present when either list reaches its index, because out-of-range
        // entries stay -1 while stored entries default to 0. Example: 4 always visible and both
        // lists holding 5 entries gives index 4, so nowVisiblePeroid becomes 4 and doScroll is
        // true. doScroll is set on every call where any later period is present, not only when one
        // is added.
        for (int i = nowVisiblePeroid; i < getMaxColumns(); i++) {
            int away = -1;
            if (i < awayScore.size()) {
                away = awayScore.get(i);
            }
            int home = -1;
            if (i < homeScore.size()) {
                home = homeScore.get(i);
            }
            if ((away > -1 || home > -1) && nowVisiblePeroid < i){
                nowVisiblePeroid = i;
                doScroll = true;
            }
        }
        // Removing all views and allocating a fresh array makes the fill loop below inflate every
        // column again, using the layout for the new column count.
        if (mMaxVisiblePeriod != nowVisiblePeroid) {
            if(isColumnNeedResize(nowVisiblePeroid + 1)) {
                mView.removeAllViews();
                mViews = new View[getMaxColumns()];
                updateScrollViewWeight(nowVisiblePeroid + 1);
            }
            mMaxVisiblePeriod = nowVisiblePeroid;
        }
        for (int i=0; i < getMaxColumns(); i++) {
            int away = -1;
            if (i < awayScore.size()) {
                away = awayScore.get(i);
            }
            int home = -1;
            if (i < homeScore.size()) {
                home = homeScore.get(i);
            }
            String periodHeader = null;
            if (i < header.size()) {
                periodHeader = header.get(i);
            }
            if (periodHeader == null){
                periodHeader = mProvider.getPeriodHeader(i);
            }
            // Periods after the always-visible ones collapse when neither team has a score for
            // them.
            boolean hideable = i > mProvider.getAlwaysVisiblePeriods() - 1;
            setPeriodColumn(i, mMaxVisiblePeriod + 1, away, home, periodHeader, hideable);
        }

        if (doScroll) {
            // Posting with a 50 ms delay makes fullScroll run after populate returns rather than
            // during it.
            mScroller.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mScrollView.fullScroll(View.FOCUS_RIGHT);// scroll to the latest visible period
                }
            }, 50);
        }
    }

    /**
     * Sizes the scroll view for the always-visible count and creates every column with no scores
     * and an empty header.
     */
    private void initView() {
        updateScrollViewWeight(mProvider.getAlwaysVisiblePeriods());
        for (int i = 0; i < getMaxColumns(); i++) {
            setPeriodColumn(i, mProvider.getAlwaysVisiblePeriods(), -1, -1, "", i < mProvider.getAlwaysVisiblePeriods());
        }
    }

    /**
     * Cached on each column view with setTag so that later updates can skip findViewById.
     */
    private static class ViewTag {
        public TextView mHeader;
        public TextView mAwayScore;
        public TextView mHomeScore;
    }

    /**
     * A missing count property yields 0 and an empty list; a missing element yields 0, which is
     * drawn as a score rather than a blank.
     */
    private void readIntegerListFromBaseResult(BaseResult result, List<Integer> list, String countPropertyName, String propertyName) {
        int count = EngineUtils.getIntProperty(result, countPropertyName, 0);
        for (int i = 0; i < count; i++) {
            String property = GameDetailsResult.getArrayPropertyName(propertyName, i);
            list.add(EngineUtils.getIntProperty(result, property, 0));
        }
    }

    /**
     * Labels may be null; populate then falls back to the provider's header for that period.
     */
    private void readStringListFromBaseResult(BaseResult result, List<String> list, String countPropertyName, String propertyName) {
        int count = EngineUtils.getIntProperty(result, countPropertyName, 0);
        for (int i = 0; i < count; i++) {
            String property = GameDetailsResult.getArrayPropertyName(propertyName, i);
            String label = result.getToString(property);
            list.add(label);
        }
    }

    /**
     * The layout is chosen from columnCount only when the view is first inflated; later calls
     * reuse it. Any negative score is drawn as an empty cell.
     */
    private void setPeriodColumn(int position, int columnCount, int away, int home, String header, boolean hideable) {
        View view = mViews[position];
        ViewTag tag;
        if (view == null) {
            Context context = mView.getContext();
            view = View.inflate(context, getPeriodLayoutIdPerColumn(columnCount), null);
            tag = new ViewTag();
            tag.mHeader = (TextView) view.findViewById(mProvider.getHeaderViewId());
            tag.mAwayScore = (TextView) view.findViewById(mProvider.getAwayViewId());
            tag.mHomeScore = (TextView) view.findViewById(mProvider.getHomeViewId());
            view.setTag(tag);
            mView.addView(view);
            mViews[position] = view;
        }
        else {
            tag = (ViewTag) view.getTag();
        }

        if (hideable && away == -1 && home == -1) {
            view.setVisibility(View.GONE);
        }
        else {
            view.setVisibility(View.VISIBLE);
            tag.mHeader.setText(header);
            if (away >= 0) {
                tag.mAwayScore.setText(String.valueOf(away));
            }
            else {
                tag.mAwayScore.setText("");
            }
            if (home >= 0) {
                tag.mHomeScore.setText(String.valueOf(home));
            }
            else {
                tag.mHomeScore.setText("");
            }
        }
    }


    /**
     * A custom provider layout is used for every count. With the default layout, 2 maps to half
     * width, 3 to one third, and any other count, including 1 or more than 3, to quarter width.
     */
    private int getPeriodLayoutIdPerColumn(int columnCount) {
        int layoutId;
        if (!isUseDefaultLayout()) {
            layoutId = mProvider.getPeriodLayoutId();
        } else {
            switch (columnCount) {
                case 2:
                    layoutId = R.layout.sports_live_score_summary_table_half_column;
                    break;
                case 3:
                    layoutId = R.layout.sports_live_score_summary_table_onethird_column;
                    break;
                default:
                    layoutId = R.layout.sports_live_score_summary_table_quarter_column;
                    break;
            }
        }
        return layoutId;
    }

    /**
     * The width of 0 plus a weight lets the parent LinearLayout share out the space. The weight is
     * the column count capped at MAX_COLUMN_NUM; for example, 6 periods give weight 4. Nothing
     * changes for a custom layout or a single column.
     */
    private void updateScrollViewWeight(int columnCount) {
        if (isUseDefaultLayout() && columnCount > 1) {
            float weight = 0;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            if (columnCount > MAX_COLUMN_NUM) {
                weight = MAX_COLUMN_NUM;
            } else {
                weight = columnCount;
            }
            params.weight = weight;
            mScrollView.setLayoutParams(params);
        }
    }

    private boolean isUseDefaultLayout() {
        return mProvider.getPeriodLayoutId() == MapScoreTableInfoProvider.DEFAULT_PERIOD_LAYOUT;
    }

    /**
     * Compares the first column's laid-out width with the dimension for the clamped count. For
     * example, quarter-width columns compared against a count of 2 (half width) return true. A
     * missing view or a width of 0, meaning not laid out yet, returns false, so no rebuild happens
     * before the first layout.
     */
    private boolean isColumnNeedResize(int columnCount) {
        View view = mViews[0];
        if (view == null) {
            return false;
        }
        Context context = mView.getContext();
        Resources res = context.getResources();
        int need_be_width = 0;
        int count = columnCount > MAX_COLUMN_NUM ? MAX_COLUMN_NUM : columnCount;
        switch (count) {
            case 2:
                need_be_width = (int) res.getDimension(R.dimen.sports_score_summary_table_column_half_width);
                break;
            case 3:
                need_be_width = (int) res.getDimension(R.dimen.sports_score_summary_table_column_onethird_width);
                break;
            default:
                need_be_width = (int) res.getDimension(R.dimen.sports_score_summary_table_column_quarter_width);
                break;
        }
        return view.getWidth() > 0 && view.getWidth() != need_be_width;
    }

    @Override
    public void gatherMappings(Map<String, Object> viewToPropertyMapping, Set<PropertyMap> finished) {
        for (int i = 0; i < getMaxColumns(); i++) {
            String property = GameDetailsResult.getArrayPropertyName(mAwayScoreProperty, i);
            viewToPropertyMapping.put(property, this);
        }
        for (int i = 0; i < getMaxColumns(); i++) {
            String property = GameDetailsResult.getArrayPropertyName(mHomeScoreProperty, i);
            viewToPropertyMapping.put(property, this);
        }
        viewToPropertyMapping.put(mHomeScorePropertyName, this);
        super.gatherMappings(viewToPropertyMapping, finished);
    }

}
