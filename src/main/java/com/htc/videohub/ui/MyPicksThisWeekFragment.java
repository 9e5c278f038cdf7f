package com.htc.videohub.ui;

import android.os.Bundle;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.htc.lib1.cc.widget.IDividerController;
import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.Utils;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.provider.TimeUtil;
import com.htc.videohub.engine.search.ResultHandler;

import java.util.ArrayList;
import java.util.EnumSet;

public class MyPicksThisWeekFragment extends CategoryGridListBaseFragment {
    Time mCurrentTime;
    /**
     * This caps how many of today's popular picks the first group shows.
     */
    private static final int PopularTodayCount = 3;
    private MyPicksThisWeekItemAdapter mAdapter;
    SearchManager.AsyncOperation mSearchOperation = null;


    public MyPicksThisWeekFragment() {
        super(R.layout.program_category_grid,
                R.id.loading,
                R.id.noitems,
                R.id.program_category_grid,
                EnumSet.noneOf(UIUtils.PoweredBy.class));
    }

    /**
     * Group 0 is today's popular picks; group n (n >= 1) is the day at offset n - 1 from
     * mCurrentTime, so group 1 is today.
     */
    protected String getGroupName(int groupPosition) {
        String groupName;
        if(groupPosition == 0){
            groupName = getString(R.string.mypicks_thisweek_popular_today);
        }
        else{
            // Days start at today, so subtract one to get the day offset
            String day = VideoHubUITimeUtils.getDayName(getActivity(), mCurrentTime, groupPosition - 1);
            groupName = Utils.toLocalizedUpperString(getActivity(), day);
        }
        return groupName;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The group count comes from resources, so the number of days shown is set by
        // configuration.
        mNumGroups = getActivity().getResources().getInteger(R.integer.foryou_thisweek_num_groups);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Grab a time object to initialize and pass this.  We don't want time changing in the middle of an update
        // since this could lead to lists switching days in the middle of an update
        mCurrentTime = TimeUtil.getCurrentTime(Time.getCurrentTimezone());

        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        //Setup DividerController for the divider in inset style.
        mListView.setDivider(getActivity().getResources().getDrawable(R.drawable.inset_list_divider));
        // The constructor registers itself with the list view, so the new instance does not need
        // to be kept.
        new InnerDividerController();

        return rootView;
    }

    // The following inner class is for controlling the divider for the list views
    // It tells the list where to draw dividers
    class InnerDividerController implements IDividerController {

        ExpandoListAdapter adapter = null;
        public InnerDividerController() {
            mListView.setDividerController(this);
            // This takes the base class adapter, not this fragment's per-section field of the same
            // name.
            adapter = MyPicksThisWeekFragment.super.mAdapter;
        }

        // Type 0 at the edges of a section, type 1 elsewhere
        public int getDividerType(int pos) {
            int type = 1;
            int sectionStart = 0;
            // Each section adds one to the row offset, which looks like its header; the loop stops
            // once a section starts past pos.
            for(int i = 0; i < mNumGroups && sectionStart <= pos; i++) {
                    // For example, with section sizes 2 and 3: rows 0 and 1 come at the edges of
                    // section 0, rows 3 and 4 at the edges of section 1, and row 2 gets type 1.
                    if((sectionStart+i) == pos || (sectionStart+i-1) == pos ){
                        type = 0;
                        break;
                    }
                sectionStart += adapter.getChildrenCount(i);
            }
            return type;
        }
    }

    @Override
    protected View getHeaderView(LayoutInflater inflater) {
        return null;
    }

    @Override
    protected ExpandoSectionAdapter getSection(final int groupPosition) {
        // mAdapter is replaced for each section, so it always holds the adapter of the last
        // section built.
        mAdapter = new MyPicksThisWeekItemAdapter(
                getActivity(),
                R.layout.mypicks_thisweek_list_item,
                new ArrayList<BaseResult>(),
                groupPosition);

        ExpandoListItemSection section = new ExpandoListItemSection(getActivity(), groupPosition, getGroupName(groupPosition), R.layout.search_header, R.id.group_title, R.layout.program_listitem_empty_light, R.layout.program_listitem_loading_light, R.layout.program_grid_error_light, new ExpandoBaseResultAdapterSection(mAdapter), false);

        return section;
    }

    @Override
    protected void queryPrograms() {
        // Initialize the current time (which determines other days)
        mCurrentTime = TimeUtil.getCurrentTime(Time.getCurrentTimezone());
        // Call the super to do the query
        super.queryPrograms();
    }

    // The first group holds today's popular picks, the other groups the favorites and reminders of each day
    @Override
    protected SearchManager.AsyncOperation queryProgram(SearchManager searchManager, ResultHandler handler, int groupPosition) {
        SearchManager.AsyncOperation op = null;

        // The handler's group name is refreshed because mCurrentTime may have moved to a new day
        // since the last query.
        mResultHandlers[groupPosition].setGroupName(getGroupName(groupPosition));
        if( groupPosition == 0){
            // Specify the dayOffset 0 to query for today
            op = searchManager.queryUserRecommendationsOnDay(handler, mCurrentTime, 0, PopularTodayCount);
        }
        else {
            // All other days perform a query for the favorites and reminders for the day
            op = searchManager.queryRemindersAndFavoritesOnDay(handler, mCurrentTime, groupPosition - 1, true, true);
        }

        return op;
    }

    @Override
    public long getTimeOfNextQueryMS() {
        // The next refresh is one day ahead, so the day groups move forward when the date changes.
        return VideoHubUITimeUtils.getFutureDayTimeStampFromNow();
    }
}
