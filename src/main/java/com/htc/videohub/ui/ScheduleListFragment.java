/*
 * Shows the schedule screen as two expandable groups, one for scheduled items and one for future
 * reminders, each filled by its own reminder-manager query. The base fragment asks getSection for
 * each group's adapter, getGroupName for its title and queryProgram to start its query;
 * createResultHandler then links each group's result handler to one shared completion tracker. The
 * listener field must be set before the tracker field, since the tracker is built from it. A
 * change to reminders or channel mapping makes isSettingsChange report true so both groups are
 * queried again.
 */
package com.htc.videohub.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.htc.videohub.engine.EngineContext;
import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.search.ResultHandler;

import java.util.ArrayList;
import java.util.EnumSet;

/**
 * A fragment that controls the ScheduleList screen
 */
public class ScheduleListFragment extends CategoryGridListBaseFragment {
    
    // UI resource mapping constants
    private static final int GROUPINDEX_SCHEDULED = 0;
    private static final int GROUPINDEX_REMINDERS = 1;
    private static final int GROUP_COUNT = 2;

    public ScheduleListFragment() {
        // Passes the screen layout, the loading and empty views, the list view id and an empty set
        // of powered-by marks to the base fragment.
        super(R.layout.schedule_list, R.id.loading_light, R.id.noitems, R.id.schedule_list, EnumSet.noneOf(UIUtils.PoweredBy.class));
        
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The number of groups to support comes from resources.
        mNumGroups = getActivity().getResources().getInteger(R.integer.schedule_num_groups);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void onResumeNoQuery() {
        
    }
    
    /**
     * Creates an {@link ExpandoSectionAdapter} for the specified {@code groupIndex}.  Returns
     * {@code null} for an unknown index.
     */
    @Override
    protected ExpandoSectionAdapter getSection(final int groupIndex) {
        // Both groups use the same header, empty, loading and error layouts and differ only in the
        // item adapter, which starts with an empty list that results fill in later.
        ExpandoSectionAdapter common = null;
        switch (groupIndex) {
        case GROUPINDEX_SCHEDULED:
            common = new ExpandoListItemSection(getActivity(), groupIndex, getGroupName(groupIndex),
                    R.layout.schedule_header_item, R.id.group_title, R.layout.program_listitem_empty_light, R.layout.program_listitem_loading_light,
                    R.layout.program_grid_error_light,
                    new ExpandoBaseResultAdapterSection(new ScheduleListItemAdapter(getActivity(),
                            R.layout.schedule_list_item, new ArrayList<BaseResult>())), 
                    false);
            break;
        case GROUPINDEX_REMINDERS:
            common = new ExpandoListItemSection(getActivity(), groupIndex, getGroupName(groupIndex),
                    R.layout.schedule_header_item, R.id.group_title, R.layout.program_listitem_empty_light, R.layout.program_listitem_loading_light,
                    R.layout.program_grid_error_light,
                    new ExpandoBaseResultAdapterSection(new FutureReminderListItemAdapter(getActivity(),
                            R.layout.schedule_list_item, new ArrayList<BaseResult>())), 
                    false);
            break;
        default:
            // Assertions are normally off on Android, so an unknown index reaches the return and
            // yields null.
            assert(false);
            break;
        }
        
        return common;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean isSettingsChange() {
        // We must re-query the DB if the user changed their reminders.
        final boolean remindersChanged = mSettingsMonitor.hasChanged(EngineContext.SettingStateType.SettingStateReminders);
        // Channel mapping changes affect the displayed schedule.
        final boolean channelMappingChanged = mSettingsMonitor.hasChanged(EngineContext.SettingStateType.SettingStateChannelChange);
        final boolean settingsChanged = super.isSettingsChange();
        // All three checks run before they are combined, and any one of them being true forces a
        // re-query.
        return remindersChanged || channelMappingChanged || settingsChanged;
    }
    
    /**
     * Returns the name of the section group that belongs at {@code groupIndex}.
     */
    protected String getGroupName(int groupIndex) {
        String retval = null;
        switch (groupIndex) {
        case GROUPINDEX_SCHEDULED:
            retval = getString(R.string.schedule_header_scheduled);
            break;
        case GROUPINDEX_REMINDERS:
            retval = getString(R.string.schedule_header_reminders);
            break;
        default:
            assert(false);
            break;
        }
        
        return retval;
    }

    /**
     * Starts the reminder manager query for the given group.
     */
    @Override
    protected SearchManager.AsyncOperation queryProgram(final SearchManager inSearchManager, final ResultHandler resultHandler, int groupIndex) {
        SearchManager.AsyncOperation currentOperation = null;
        // The cast assumes the fragment is attached to a MainActivity, whose engine supplies the
        // reminder manager.
        final MainActivity mainActivity = (MainActivity) getActivity();
        assert(mainActivity != null);
        assert(mainActivity.getEngine() != null);
        switch(groupIndex) {
        case GROUPINDEX_SCHEDULED:
            currentOperation = mainActivity.getEngine().getReminderManager().queryScheduledItems(resultHandler);
            break;
        case GROUPINDEX_REMINDERS:
            currentOperation = mainActivity.getEngine().getReminderManager().queryFutureRemindMeItems(resultHandler);
            break;
        default:
            // With assertions off, an unknown index returns null and no query is started.
            assert(false);
            break;
        }
        return currentOperation;
    }

    /**
     * @return {@code null}.  This screen does not have a header portion.
     */
    @Override
    protected View getHeaderView(LayoutInflater layoutInflater) {
        return null;
    }
    
    /**
     * Notified when all group queries have finished.
     */
    private OnQueryCompleteListener mOnQueryCompleteListener = new OnQueryCompleteListener() {
    
        // Both callbacks are empty, so reaching the batch total or cancelling it has no visible
        // effect here.
        @Override
        public void onQueryComplete() {
        }
        
        @Override
        public void onQueryCancel() {
        }
    
    };
    
    /**
     * Field initializers run in textual order, so the listener above already exists when this line
     * runs. If the two were swapped, the tracker would receive null. It is sized by GROUP_COUNT,
     * 2, one per query group.
     */
    private BatchCompletionTracker mBatchCompletionTracker = new BatchCompletionTracker(GROUP_COUNT, mOnQueryCompleteListener);
    
    @Override
    protected CategoryGridResultHandler createResultHandler(MainActivity mainActivity, int groupIndex, ExpandoSectionAdapter sectionToFill) {
        CategoryGridResultHandler handler = super.createResultHandler(mainActivity,  groupIndex,  sectionToFill);
        if (mBatchCompletionTracker != null) {
            // Every group's handler reports to this same tracker, so the batch ends only after
            // both the scheduled and the reminder queries report.
            handler.setOnQueryCompleteListener(mBatchCompletionTracker);
        }
        return handler;
    }
    
}
