/*
 * Builds the three-level expandable list on a TV show's details screen: seasons at the top,
 * episodes under each season, and ways to watch or be reminded under each episode. The constructor
 * shows progress and starts three queries: show details, airings on now and airings on later. All
 * three are registered with mGeneralShowTracker. When that tracker reports completion, one
 * SeasonData root is created per season, and each starts its own season query on
 * mSeasonAndEpisodeTracker. When those finish, onAllUpdated installs the adapter and dismisses
 * progress. EpisodeData reads mOnNowHolder and mOnLaterHolder, so episodes can only be built after
 * the first tracker has finished and both holders are set.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.htc.lib1.cc.widget.MoreExpandableBaseAdapter;
import com.htc.lib1.cc.widget.MoreExpandableHtcListView;
import com.htc.lib1.cc.widget.MoreExpandableItemInfo;
import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.ReminderManager;
import com.htc.videohub.engine.calendar.CalendarManager;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.ScheduleResult;
import com.htc.videohub.engine.data.ShowResult;
import com.htc.videohub.engine.exceptions.DatabaseException;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.ItemDetailsHandler;
import com.htc.videohub.engine.search.QueryOptions;
import com.htc.videohub.engine.search.ResultHandler;
import com.htc.videohub.engine.search.ScheduleQueryOptions;
import com.htc.videohub.ui.PropertyMap.MapAggregate;
import com.htc.videohub.ui.PropertyMap.MapTextView;
import com.htc.videohub.ui.PropertyMap.MapToVisibility;
import com.htc.videohub.ui.PropertyMap.MapView;
import com.htc.videohub.ui.PropertyMap.PropertyMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Owns the queries, the shared schedule lookups and the tree of item objects. Its inner classes
 * read this instance's context, engine, canceller and trackers.
 */
class TvSeasonsAdapter {

    /**
     * A show without a tvNumSeasons property counts as having zero seasons, which sends the root
     * build to the episode-count fallback.
     */
    private static final int SEASON_COUNT_DEFAULT = 0;
    /**
     * A show without a tvNumEpisodes property counts as having zero episodes, which leads to the
     * NoSeasons placeholder.
     */
    private static final int EPISODE_COUNT_DEFAULT = 0;

    private final Context mContext;
    private final Engine mEngine;
    private final MoreExpandableHtcListView mListView;
    private final String mShowId;
    private final QueryOptions.DetailsType mDetailsType;
    private final AsyncOperationCanceller mCanceller;
    private final ProgressProvider mProgress;

    /**
     * Stays null if the details query fails, and the root build then treats the show as having no
     * seasons and no episodes.
     */
    private BaseResult mShowDetailsResult;
    /**
     * Airings grouped by episode ID. Both schedule error handlers store an empty holder, so
     * EpisodeData can call get on these fields without a null check.
     */
    private EpisodeScheduleHolder mOnNowHolder;
    private EpisodeScheduleHolder mOnLaterHolder;

    /**
     * Gates the root build: its observer runs once the details, on-now and on-later handlers it
     * wrapped have reported.
     */
    private final AsyncTaskTracker mGeneralShowTracker;
    /**
     * Gates the final adapter install: it wraps each SeasonData's season query. It is never given
     * tasks when the NoSeasons path is taken.
     */
    private final AsyncTaskTracker mSeasonAndEpisodeTracker;

    /**
     * Top-level items handed to the adapter. The list is rebuilt each time the general tracker
     * completes.
     */
    private LinkedList<MoreExpandableItemInfo> mRootItems;

    /**
     * Turns the group and child index into a flat position and forwards the click to the
     * ViewingData found there. The cast expects a viewing item at that position.
     */
    private final MoreExpandableHtcListView.OnChildClickListener mChildClickListener = new MoreExpandableHtcListView.OnChildClickListener() {
        public boolean onChildClick(MoreExpandableHtcListView parent, View v, int groupPosition, int childPosition, long id) {
            int position = MoreExpandableItemInfo.getPosition(groupPosition, childPosition);
            ViewingData child = (ViewingData)parent.getItemAtPosition(position);
            return child.onClick(v);
        }
    };

    public TvSeasonsAdapter(final Context context, final Engine engine, final MoreExpandableHtcListView listView, String showId, QueryOptions.DetailsType detailsType, final ProgressProvider progress, AsyncOperationCanceller canceller) {
        mContext = context;
        mEngine = engine;
        mListView = listView;
        mShowId = showId;
        mDetailsType = detailsType;
        mCanceller = canceller;
        mProgress = progress;
        mShowDetailsResult = null;
        mOnNowHolder = null;
        mOnLaterHolder = null;

        // The listener is attached before any data arrives, so clicks only reach items once
        // onAllUpdated has set an adapter.
        AndroidUIUtils.hookupItemClickListener(mListView, mChildClickListener);

        final Resources res = context.getResources();

        // Progress stays visible until onAllUpdated runs, either from the NoSeasons branch or from
        // the season tracker.
        mProgress.show();

        // Both trackers must exist before the queries below, because every handler is wrapped by a
        // tracker's track call when the query is issued.
        mGeneralShowTracker = new AsyncTaskTracker(new AsyncTaskTracker.Observer() {
            @Override
            public void onAllTasksComplete() {
                int seasonCount = 0;
                if (mShowDetailsResult != null)
                    seasonCount = EngineUtils.getIntProperty(mShowDetailsResult, "tvNumSeasons", SEASON_COUNT_DEFAULT);

                mRootItems = new LinkedList<MoreExpandableItemInfo>();

                // With tvNumSeasons = 3, seasons 1, 2 and 3 are created, and each one immediately
                // starts its own season query.
                if (seasonCount > 0) {
                    for (int season = 1; season <= seasonCount; season++) {
                        SeasonData data = new SeasonData(season);
                        mRootItems.add(data);
                    }
                } else {
                    int episodeCount = 0;
                    if (mShowDetailsResult != null)
                        episodeCount = EngineUtils.getIntProperty(mShowDetailsResult, "tvNumEpisodes", EPISODE_COUNT_DEFAULT);
                    
                    if (episodeCount > 0) {
                        // Season 0 stands for a show that has episodes but no season count. It is
                        // queried with the season string "0" and displayed as season 1.
                        mRootItems.add(new SeasonData(0));
                    } else {
                        // No season queries start on this path, so the season tracker would never
                        // fire and the adapter is installed here directly.
                        mRootItems.add(new NoSeasons());
                        onAllUpdated();
                    }
                }
            }
        });

        mSeasonAndEpisodeTracker = new AsyncTaskTracker(new AsyncTaskTracker.Observer() {
            @Override
            public void onAllTasksComplete() {
                onAllUpdated();
            }
        });

        // Each query is registered with the canceller, and each handler, on success or failure,
        // calls untrack as its first step on that outcome.
        mCanceller.track(mEngine.getSearchManager().getItemDetails(mDetailsType, showId, mGeneralShowTracker.track(new ItemDetailsHandler() {
            @Override
            public void handleItemDetails(BaseResult itemDetails) {
                mCanceller.untrack();

                // Only the reference is stored. It is read later, when the general tracker
                // completes.
                mShowDetailsResult = itemDetails;
            }

            @Override
            public void handleError(MediaSourceException exception) {
                mCanceller.untrack();

                exception.printStackTrace();
                ExceptionHandler.onMediaSourceException(exception, mContext);
            }
        })));

        ScheduleQueryOptions onNowOptions = new ScheduleQueryOptions();
        onNowOptions.setDetailsType(mDetailsType);
        onNowOptions.setID(showId);
        // The number of on-now airings is capped by an integer resource.
        onNowOptions.setMaxResults(res.getInteger(R.integer.details_on_now_max_results));

        mCanceller.track(mEngine.getSearchManager().queryOnNow(mGeneralShowTracker.track(new ResultHandler() {
            @Override
            public void handleResults(ArrayList<BaseResult> results) {
                mCanceller.untrack();

                mOnNowHolder = new EpisodeScheduleHolder(results);
            }

            @Override
            public void handleError(MediaSourceException exception) {
                // An empty holder on failure lets EpisodeData look up episodes as if there were
                // simply no airings.
                mOnNowHolder = new EpisodeScheduleHolder(new ArrayList<BaseResult>());

                mCanceller.untrack();

                exception.printStackTrace();
                ExceptionHandler.onMediaSourceException(exception, mContext);
            }
        }), onNowOptions));

        ScheduleQueryOptions onLaterOptions = new ScheduleQueryOptions();
        onLaterOptions.setDetailsType(mDetailsType);
        onLaterOptions.setID(showId);
        onLaterOptions.setMaxResults(res.getInteger(R.integer.details_on_later_max_results));
        // The on-later window starts at the time EngineUtils treats as the start of on-now. Its
        // length comes from the maximum query interval measured from that same start.
        onLaterOptions.setStartTime(EngineUtils.getOnImmediatelyStartTime());
        onLaterOptions.setTimeWindowMilliseconds(VideoHubUITimeUtils.getMaxQueryInterval(onLaterOptions.getStartTime()));

        mCanceller.track(mEngine.getSearchManager().queryOnLater(mGeneralShowTracker.track(new ResultHandler() {
            @Override
            public void handleResults(ArrayList<BaseResult> results) {
                mCanceller.untrack();

                mOnLaterHolder = new EpisodeScheduleHolder(results);

            }

            @Override
            public void handleError(MediaSourceException exception) {
                // Set before untrack and error reporting, matching the on-now handler, so the
                // holder exists whatever the error handling does.
                mOnLaterHolder = new EpisodeScheduleHolder(new ArrayList<BaseResult>());
                
                mCanceller.untrack();


                exception.printStackTrace();
                ExceptionHandler.onMediaSourceException(exception, mContext);
            }
        }), onLaterOptions));
    }

    /**
     * Creates a new adapter over the current mRootItems on every call. The isShowing check keeps a
     * repeated call from dismissing progress twice.
     */
    private void onAllUpdated() {
        SimpleMoreExpandableAdapter adapter = new SimpleMoreExpandableAdapter(mRootItems);
        mListView.setAdapter(adapter);
        
        if (mProgress.isShowing())
            mProgress.dismiss();
    }

    /**
     * Only episodes with at least one entry in showDataSources are listed under a season. A null
     * or empty list hides the episode.
     */
    private boolean episodeHasOnDemand(BaseResult episode) {
        ArrayList<BaseResult> onDemandItems = episode.getArrayList("showDataSources");
        return !JavaUtils.UtilsList.isNullOrEmpty(onDemandItems);
    }

    /**
     * Adapter for the three-level tree. Each item supplies its own layout and fills its own view
     * through the provider interfaces below.
     */
    class SimpleMoreExpandableAdapter extends MoreExpandableBaseAdapter {

        /**
         * The item view types match the tree levels one for one: level 0 is type 0, level 1 is
         * type 1, and level 2 is type 2.
         */
        private static final int SEASON_ITEM_TYPE = 0;
        private static final int EPISODE_ITEM_TYPE = 1;
        private static final int VIEWING_ITEM_TYPE = 2;
        private static final int TYPE_COUNT = 3;

        private static final int SEASON_ITEM_LEVEL = 0;
        private static final int EPISODE_ITEM_LEVEL = 1;
        private static final int VIEWING_ITEM_LEVEL = 2;

        private LayoutInflater mInflater = null;

        public SimpleMoreExpandableAdapter(LinkedList<MoreExpandableItemInfo> root) {
            super(mContext, root);
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                View convertView, ViewGroup parent) {
            // A fresh view is inflated for every call and convertView is not reused. The item at
            // the flat position must implement ChildListItemViewProvider.
            final int position = MoreExpandableItemInfo.getPosition(groupPosition, childPosition);
            ChildListItemViewProvider viewProvider = (ChildListItemViewProvider)getItem(position);
            final View view = mInflater.inflate(viewProvider.getLayoutId(), parent, false);
            viewProvider.fillInView(position, view);
            return view;
        }

        @Override
        public LinkedList<? extends MoreExpandableItemInfo> getChildren(int groupPosition,
                MoreExpandableItemInfo self) {
            GroupListItemViewProvider viewProvider = (GroupListItemViewProvider)self;
            // The provider's children are copied into a new LinkedList, so the adapter works on
            // its own list rather than the provider's.
            return new LinkedList<MoreExpandableItemInfo>(viewProvider.getChildren());
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                ViewGroup parent) {
            // The item at a group position must implement GroupListItemViewProvider. Both
            // SeasonData and EpisodeData do.
            GroupListItemViewProvider viewProvider = (GroupListItemViewProvider)getItem(groupPosition);
            final View view = mInflater.inflate(viewProvider.getLayoutId(), parent, false);
            viewProvider.fillInView(groupPosition, view, isExpanded);
            return view;
        }

        @Override
        public int getViewTypeCount() {
            return TYPE_COUNT;
        }

        @Override
        public int getItemViewType(int position) {
            // The view type follows the item's level in the tree.
            int level = ((MoreExpandableItemInfo) getItem(position)).getLevel();
            // An unexpected level falls through to type 0. The assert only fails when assertions
            // are enabled at runtime.
            int type = 0;
            if (level == SEASON_ITEM_LEVEL)
                type = SEASON_ITEM_TYPE;
            else if (level == EPISODE_ITEM_LEVEL)
                type = EPISODE_ITEM_TYPE;
            else if (level == VIEWING_ITEM_LEVEL)
                type = VIEWING_ITEM_TYPE;
            else
                assert false;
            return type;
        }
    }

    /**
     * Packs three 16-bit IDs into one long: viewing in bits 0–15, episode in bits 16–31 and season
     * in bits 32–47. For example, season 2, episode 5, viewing 1 gives 0x0000000200050001.
     */
    private static class InfoId {

        /**
         * Stored as 0xFFFF in its 16-bit slot, and read back as -1 because getShort casts to
         * short.
         */
        public static final short NO_ID = -1;

        private static final int VIEWING_ID_INDEX = 0;
        private static final int EPISODE_ID_INDEX = 1;
        private static final int SEASON_ID_INDEX = 2;

        private static final int VIEWING_ID_SHIFT = 0;
        private static final int EPISODE_ID_SHIFT = 16;
        private static final int SEASON_ID_SHIFT = 32;

        private static final long VIEWING_ID_MASK =  0x000000000000FFFFL;
        private static final long EPISODE_ID_MASK =  0x00000000FFFF0000L;
        private static final long SEASON_ID_MASK =   0x0000FFFF00000000L;

        /**
         * Indexed by the *_ID_INDEX constants, so the order here must stay viewing, episode,
         * season.
         */
        private static final ShortMakingInfo INFOS[] = {
                new ShortMakingInfo(VIEWING_ID_MASK, VIEWING_ID_SHIFT),
                new ShortMakingInfo(EPISODE_ID_MASK, EPISODE_ID_SHIFT),
                new ShortMakingInfo(SEASON_ID_MASK, SEASON_ID_SHIFT),
        };

        private long mId;

        /**
         * The three slots never overlap, because toLong masks each value to its own 16 bits before
         * the OR.
         */
        public InfoId(short seasonId, short episodeId, short viewingId) {
            mId = 0L;
            mId |= toLong(seasonId, SEASON_ID_INDEX);
            mId |= toLong(episodeId, EPISODE_ID_INDEX);
            mId |= toLong(viewingId, VIEWING_ID_INDEX);
        }

        /**
         * Rebuilds an InfoId from an item's combined ID, so its parts can be reused for child IDs.
         */
        public InfoId(long id) {
            mId = id;
        }

        public short getSeasonId() {
            return getShort(SEASON_ID_INDEX);
        }

        public short getEpisodeId() {
            return getShort(EPISODE_ID_INDEX);
        }

        public long getCombinedId() {
            return mId;
        }

        private short getShort(int which) {
            ShortMakingInfo info = INFOS[which];
            // Masks out one slot and shifts it down. The cast to short turns 0xFFFF back into -1.
            return (short) ((mId & info.getMask()) >> info.getShift());
        }

        private long toLong(short s, int which) {
            ShortMakingInfo info = INFOS[which];
            // The value is first widened and cut to 16 bits, so a negative short such as -1
            // becomes 0xFFFF rather than filling the high bits with sign bits.
            return ((0x0000FFFFL & (long)s) << info.getShift()) & info.getMask();
        }

        private static class ShortMakingInfo {
            private final long mMask;
            private final int mShift;

            public ShortMakingInfo(long mask, int shift) {
                mMask = mask;
                mShift = shift;
            }

            public long getMask() {
                return mMask;
            }

            public long getShift() {
                return mShift;
            }
        };
    }

    interface ListItemViewProvider {
        int getLayoutId();
    }

    interface GroupListItemViewProvider extends ListItemViewProvider {
        void fillInView(int position, View view, boolean isExpanded);
        List<MoreExpandableItemInfo> getChildren();
    }

    interface ChildListItemViewProvider extends ListItemViewProvider {
        void fillInView(int position, View view);
    }

    /**
     * Base for the leaf items. The combined ID becomes the list item ID, and the false flag passed
     * to the super constructor separates these leaves from the group items, which pass true.
     */
    abstract class ViewingData extends MoreExpandableItemInfo implements ChildListItemViewProvider {

        protected final BaseResult mResult;

        protected ViewingData(InfoId id, BaseResult result) {
            super(id.getCombinedId(), false);
            mResult = result;
        }

        public int getLayoutId() {
            return R.layout.movie_details_list_item;
        }

        /**
         * The default does not consume the click. Subclasses return true after acting.
         */
        public boolean onClick(View view) {
            return false;
        }

        public abstract void fillInAiringDetails(int activeChildIndex, View containg_root);
    }

    public class OnDemandViewingData extends ViewingData {

        private final String mEpisodeId;

        /**
         * Keeps the episode's ID alongside the on-demand source, because the deep link needs both.
         */
        protected OnDemandViewingData(InfoId id, BaseResult result, String episodeId) {
            super(id, result);
            mEpisodeId = episodeId;
        }

        @Override
        public void fillInView(int position, View view) {
            createPropertyMap(view).populate(position, mResult);
        }

        @Override
        public void fillInAiringDetails(int activeChildIndex, View containg_root) {
            Log.i("TvSeasonsAdapter","OnDemandViewingData.fillInAiringDetails("+activeChildIndex+", "+containg_root.toString()+")");
        }

        @Override
        public boolean onClick(View view) {
            AndroidUIUtils.launchDeepLink(mContext, mEngine, mEpisodeId, mResult);
            return true;
        }

        /**
         * Combines the on-demand fields and the charm indicators into one map, so a single
         * populate fills both.
         */
        private PropertyMap createPropertyMap(View view) {
            return new MapAggregate(TvDetailsUtils.getOnDemandPropertyMap(view, mEngine),
                    TvDetailsUtils.getCharmsPropertyMap(view));
        }
    }

    public class SetReminderViewingData extends ViewingData {

        /**
         * Remembers the position from the last fillInView, so onClick can redraw the row with the
         * same position.
         */
        private int mLastPosition = 0;

        protected SetReminderViewingData(InfoId id, BaseResult result) {
            super(id, result);
        }

        @Override
        public void fillInView(int position, View view) {
            mLastPosition = position;

            ImageView logo = (ImageView) view.findViewById(R.id.provider_icon);
            logo.setImageResource(R.drawable.icon_default_video_l);
            logo.setBackgroundResource(R.drawable.common_photo_frame);
            int padding = view.getContext().getResources().getDimensionPixelSize(R.dimen.provider_icon_padding);
            logo.setPadding(padding, padding, padding, padding);

            TextView text = (TextView) view.findViewById(R.id.provider_info);
            text.setText(view.getContext().getString(R.string.details_watch_later));

            // The row text depends on the reminder state, which is read from the ReminderManager
            // each time the row is filled.
            int reminderFormat = isReminderSet() ? R.string.reminder_set_charm_format
                    : R.string.remind_me_charm_format;
            MapTextView mapView = new MapTextView.FormatWrapper(R.id.availability_description,
                    view,
                    reminderFormat,
                    new MapTextView.TimeText("scheduleAirTime", R.id.availability_description, view));
            mapView.populate(position, mResult);

            TextView priceDescriptView = (TextView) view.findViewById(R.id.price_description);
            priceDescriptView.setVisibility(View.GONE);

            mapView = new MapTextView.Simple(R.id.availability_description, R.string.details_not_available, view);
            mapView.populate(position, mResult);

            // The reminder charm is shown only while a reminder is set for this result. The other
            // charms are always hidden for this row.
            int reminderCharmVisibility = View.GONE;
            if (isReminderSet())
                reminderCharmVisibility = View.VISIBLE;
            (new MapToVisibility(R.id.reminder_charm, view, reminderCharmVisibility)).populate(position, mResult);

            goneView(view, R.id.media_link_charm);
            goneView(view, R.id.hd_charm);
            goneView(view, R.id.firstrun_charm);
        }

        @Override
        public void fillInAiringDetails(int activeChildIndex, View containg_root) {
            Log.i("TvSeasonsAdapter","SetReminderViewingData.fillInAiringDetails("+activeChildIndex+", "+containg_root.toString()+")");
        }

        @Override
        public boolean onClick(View view) {
            // Toggles the reminder. Removal happens directly. Adding goes through the user's
            // calendar choice and happens inside the preference callback.
            try {
                if (isReminderSet()) {
                    mEngine.getReminderManager().removeRemindMeItem(ReminderManager.getReminderId(mResult));
                } else {
                    TvDetailsUtils.getUserCalendarPreference(mContext, mEngine, new TvDetailsUtils.UserCalendarPreferenceHandler() {

                        @Override
                        public void onUserPreference(CalendarManager.CalendarType calendarToAddto) {
                            try {
                                // The cast to ShowResult means this row must be built from a show
                                // result, as EpisodeData does when an episode has no other viewing
                                // options.
                                mEngine.getReminderManager().addRemindMeItem(
                                        (ShowResult) mResult,
                                        ReminderManager.RemindMeType.WhenAvailable,
                                        calendarToAddto,
                                        mEngine.getPeelConfiguration().getActiveConfiguration());
                            } catch (DatabaseException exception) {
                                exception.printStackTrace();
                                ExceptionHandler.onMediaSourceException(exception, mContext);
                            }
                        }
                    });
                }
            } catch (MediaSourceException exception) {
                exception.printStackTrace();
                ExceptionHandler.onMediaSourceException(exception, mContext);
            }

            // Redraws the clicked row in place so its text and charm reflect the reminder state.
            fillInView(mLastPosition, view);
            return true;
        }

        private void goneView(View root, int id) {
            root.findViewById(id).setVisibility(View.GONE);
        }

        /**
         * Any reminder type other than None counts as set.
         */
        private boolean isReminderSet() {
            return mEngine.getReminderManager().getRemindMeType(ReminderManager.getReminderId(mResult)) != ReminderManager.RemindMeType.None;
        }
    }

    public class WatchNowViewingData extends ViewingData {

        protected WatchNowViewingData(InfoId id, BaseResult result) {
            super(id, result);
        }

        @Override
        public void fillInView(int position, View view) {
            ImageView logo = (ImageView) view.findViewById(R.id.provider_icon);
            logo.setImageResource(R.drawable.icon_default_video_l);
            logo.setBackgroundResource(R.drawable.common_photo_frame);

            int padding = logo.getContext().getResources().getDimensionPixelSize(R.dimen.provider_icon_padding);
            logo.setPadding(padding, padding, padding, padding);

            TextView text = (TextView) view.findViewById(R.id.provider_info);
            // The row label is formatted with the configured provider name.
            text.setText(view.getContext().getString(R.string.details_watch_now_format, mEngine.getPeelConfiguration().getProviderName()));

            TextView availabilityText = (TextView) view.findViewById(R.id.availability_description);
            availabilityText.setText(view.getContext().getString(R.string.foryou_watchnow));

            TextView priceDescript = (TextView) view.findViewById(R.id.price_description);
            priceDescript.setVisibility(View.GONE);

            (new TvDetailsUtils.TimeChannelMapTextView(R.id.availability_description, view)).populate(position, mResult);
            (TvDetailsUtils.getCharmsPropertyMap(view)).populate(position, mResult);
        }

        @Override
        public void fillInAiringDetails(int activeChildIndex, View containg_root) {
            Log.i("TvSeasonsAdapter","WatchNowViewingData.fillInAiringDetails("+activeChildIndex+", "+containg_root.toString()+")");
        }

        @Override
        public boolean onClick(View view) {
            // Tapping an on-now airing asks IrUtils to tune to that channel.
            IrUtils.changeChannel(mContext, mEngine, view, mResult);
            return true;
        }
    }

    public class OnLaterViewingData extends ViewingData {

        protected OnLaterViewingData(InfoId id, BaseResult result) {
            super(id, result);
        }

        @Override
        public void fillInView(int position, View view) {
            // The aggregate sets a default provider icon, a "watch later" label built from the
            // call sign, the air time, the charms, and the time and channel line.
            PropertyMap map = new MapAggregate(
                    new MapView<ImageView>(null, R.id.provider_icon, view) {
                        @Override
                        public void populate(int positionIn, BaseResult resultItem) {
                            mView.setImageResource(R.drawable.icon_default_video_l);
                            mView.setBackgroundResource(R.drawable.common_photo_frame);
                            int padding = mView.getContext().getResources().getDimensionPixelSize(R.dimen.provider_icon_padding);
                            mView.setPadding(padding, padding, padding, padding);
                        }
            },
                    new MapTextView.FormatString("channelCallSign", R.id.provider_info, view, R.string.details_watch_later_format),
                    new MapTextView.TimeText("scheduleAirTime", R.id.availability_description, view),
                    TvDetailsUtils.getCharmsPropertyMap(view),
                    new TvDetailsUtils.TimeChannelMapTextView(R.id.availability_description, view)
            );
            map.populate(position, mResult);
            // The schedule item map is always populated with position 0, and onClick reuses it to
            // refresh the reminder icon.
            getPropertyMap(view).populate(0, mResult);
        }

        @Override
        public boolean onClick(View view) {
            // The cast means every OnLaterViewingData must wrap a ScheduleResult. The click action
            // depends on whether the airing is now or later.
            TvDetailsUtils.WhenOn when = TvDetailsUtils.WhenOn.fromResult((ScheduleResult) mResult);
            when.handleClickAction(mContext, mEngine, view, (ScheduleResult)mResult);

            // This will update the reminder icon if it changed while clicked upon.
            if (when == TvDetailsUtils.WhenOn.LATER)
                getPropertyMap(view).populate(0, mResult);

            return true;
        }

        @Override
        public void fillInAiringDetails(int activeChildIndex, View containg_root) {
            Log.i("TvSeasonsAdapter","OnLaterViewingData.fillInAiringDetails("+activeChildIndex+", "+containg_root.toString()+")");
        }

        private PropertyMap getPropertyMap(View view) {
            // Built from when the airing is on and whether a reminder exists, both read from the
            // result at the moment of the call.
            return TvDetailsUtils.getScheduleItemPropertyMap(view,
                    TvDetailsUtils.WhenOn.fromResult((ScheduleResult)mResult),
                    TvDetailsUtils.HasReminder(mResult));
        }
    }

    /**
     * A season group. Its episodes are loaded by its own query, which is started in the
     * constructor.
     */
    class SeasonData extends MoreExpandableItemInfo implements GroupListItemViewProvider {

        private final int mSeasonNumber;
        private final List<MoreExpandableItemInfo> mChildren;

        public SeasonData(int seasonNumber) {
            // Only the season slot carries a value. The episode and viewing slots hold NO_ID.
            super(new InfoId((short) seasonNumber, InfoId.NO_ID, InfoId.NO_ID).getCombinedId(), true);
            mSeasonNumber = seasonNumber;
            mChildren = new ArrayList<MoreExpandableItemInfo>();

            // The query is tracked by both the canceller and the season tracker, so the adapter
            // install waits for every season's result or error.
            mCanceller.track(mEngine.getSearchManager().queryTvShowSeason( 
                    mSeasonAndEpisodeTracker.track(new ResultHandler() {

                @Override
                public void handleResults(ArrayList<BaseResult> results) {

                    mCanceller.untrack();

                    // Each EpisodeData built here reads the on-now and on-later holders, which the
                    // general tracker has already filled before any SeasonData exists.
                    for (BaseResult result : results) {
                        if (episodeHasOnDemand(result)) {
                            mChildren.add(new EpisodeData(result));
                        }
                    }

                    // Episodes are ordered by combined ID, so the value in the highest slot
                    // decides the order first. EpisodeData puts tvEpisodeNumber in that slot.
                    Collections.sort(mChildren, new Comparator<MoreExpandableItemInfo>() {
                        @Override
                        public int compare(MoreExpandableItemInfo s1, MoreExpandableItemInfo s2) {
                            // Compares the longs directly instead of subtracting them, which would
                            // overflow for IDs far apart.
                            return ((s1.getId() == s2.getId()) ? 0 : ((s1.getId() < s2.getId()) ? -1 : 1));
                        }
                    });
                }

                @Override
                public void handleError(MediaSourceException exception) {
                    mCanceller.untrack();

                    exception.printStackTrace();
                    ExceptionHandler.onMediaSourceException(exception, mContext);
                }
            }), mShowId, Integer.toString(mSeasonNumber)));
        }

        public List<MoreExpandableItemInfo> getChildren() {
            return mChildren;
        }

        public int getLayoutId() {
            return R.layout.tv_details_season_group_list_item;
        }

        public void fillInView(int position, View view, boolean isExpanded) {
            TextView text = (TextView)view.findViewById(R.id.season_info);
            // Season 0 comes from the episode-count fallback and is displayed as season 1.
            if (mSeasonNumber > 0) {
                text.setText(mContext.getString(R.string.tv_details_season_number, mSeasonNumber));
            } else {
                // Default seasons is 1 because we don't know what # to show
                text.setText(mContext.getString(R.string.tv_details_season_number, 1));
            }
        }
    }

    /**
     * An episode group. Its children are the ways to watch the episode, built once in the
     * constructor from the episode result and the two schedule holders.
     */
    class EpisodeData extends MoreExpandableItemInfo implements GroupListItemViewProvider {

        /**
         * Marks that no child has been chosen yet for the airing details. The constructor always
         * replaces it before returning.
         */
        private final static int BAD_AIRING_DETAILS_IDX = -1;

        private final BaseResult mResult;
        private final List<MoreExpandableItemInfo> mChildren;
        /**
         * Index into mChildren of the child whose fillInAiringDetails is called when the episode
         * row is drawn.
         */
        private int mAiringDetailsIdx;

        public EpisodeData(BaseResult result) {
            // Missing episode or season numbers become -1, which fills the slot as 0xFFFF. The
            // episode number goes in the first constructor slot and the season number in the
            // second.
            super(new InfoId((result.get("tvEpisodeNumber") != null ? result.getInteger("tvEpisodeNumber").shortValue() : -1),
                    (result.get("tvEpisodeSeason") != null ? result.getInteger("tvEpisodeSeason").shortValue() : -1),
                    InfoId.NO_ID
                    ).getCombinedId(),

                    true);
            mResult = result;
            mChildren = new ArrayList<MoreExpandableItemInfo>();

            mAiringDetailsIdx = BAD_AIRING_DETAILS_IDX;

            String episodeId = result.getString("episodeID");
            // The decoded base supplies the two upper slots for every child ID.
            InfoId baseId = new InfoId(getId());

            // Children are added in a fixed order: on-now airings first, then on-demand sources,
            // then on-later airings.
            List<BaseResult> onNowItems = mOnNowHolder.get(episodeId);
            if (!onNowItems.isEmpty()) {
                for (BaseResult onNow : onNowItems) {
                    mChildren.add(new WatchNowViewingData(getNextId(baseId, mChildren), onNow));
                }
                // On-now airings start at index 0, so index 0 is chosen for them.
                mAiringDetailsIdx = 0;
            }

            ArrayList<BaseResult> onDemandItems = EngineUtils.getArrayListProperty(mResult, "showDataSources");
            // The on-demand sources are sorted by price before they are added, so children appear
            // in that order.
            EngineUtils.sortByPrice(onDemandItems);
            if (!onDemandItems.isEmpty()) {
                // On-demand sources override an on-now choice. For example, 2 on-now airings and 3
                // on-demand sources give index 2, the first on-demand child.
                mAiringDetailsIdx = mChildren.size();
            }

            for (BaseResult onDemand : onDemandItems) {
                mChildren.add(new OnDemandViewingData(getNextId(baseId, mChildren), onDemand, episodeId));
            }

            List<BaseResult> onLaterItems = mOnLaterHolder.get(episodeId);
            // On-later airings are chosen only when nothing earlier was chosen. With no on-now or
            // on-demand items this gives index 0.
            if (!onLaterItems.isEmpty() && mAiringDetailsIdx == BAD_AIRING_DETAILS_IDX) {
                mAiringDetailsIdx = mChildren.size();
            }
            for (BaseResult onLater : onLaterItems) {
                mChildren.add(new OnLaterViewingData(getNextId(baseId, mChildren), onLater));
            }

            // An episode with no airings and no sources still gets one child: a reminder row built
            // from the episode result itself.
            if (mChildren.size() == 0)
                mChildren.add(new SetReminderViewingData(getNextId(baseId, mChildren), mResult));

            // Falls back to the first child, which always exists after the step above.
            if (mAiringDetailsIdx == BAD_AIRING_DETAILS_IDX)
                mAiringDetailsIdx = 0;
        }

        private InfoId getNextId(InfoId baseId, List<?> list) {
            // Viewing IDs count from 1 using the list size at the moment of the call, so each
            // child of an episode gets a distinct ID: 1, 2, 3 and so on.
            return new InfoId(baseId.getSeasonId(), baseId.getEpisodeId(), (short)(list.size()+1));
        }

        public List<MoreExpandableItemInfo> getChildren() {
            return mChildren;
        }

        public int getLayoutId() {
            return R.layout.tv_details_episode_group_item;
        }

        public void fillInView(int position, View view, boolean isExpanded) {
            // The property map's layout depends on which optional fields the episode has: the
            // episode number enables the next line, and the episode name enables the title.
            boolean nextLineRequired = mResult.get("tvEpisodeNumber") != null;
            boolean episodeEpititleRequired = mResult.get("tvEpisodeName") != null;
            createEpisodePropertyMap(view, isExpanded, nextLineRequired, episodeEpititleRequired).populate(position, mResult);
            if (mChildren.size() > 0) {
                // mAiringDetailsIdx always points inside mChildren, because the constructor sets
                // it to an index the children reach.
                ViewingData data = (ViewingData)mChildren.get(mAiringDetailsIdx);
                data.fillInAiringDetails(position, view);
            }

            TextView titleText = (TextView)view.findViewById(R.id.title);
            TextView infoText = (TextView)view.findViewById(R.id.episode_info);

            // A collapsed episode shows the title and info on one line each. An expanded one shows
            // them in full.
            int maxLines = isExpanded ? Integer.MAX_VALUE : 1;
            titleText.setMaxLines(maxLines);
            infoText.setMaxLines(maxLines);
        }

        private PropertyMap createEpisodePropertyMap(View view, boolean isExpanded, boolean nextLineRequired, boolean episodeEpititleRequired) {
            return new MapAggregate(TvDetailsUtils.getSeasonEpisodeMap(view, isExpanded, nextLineRequired, episodeEpititleRequired));
        }
    }

    /**
     * A single placeholder row used when the show has neither seasons nor episodes. It has no
     * result and every ID slot set to NO_ID.
     */
    class NoSeasons extends ViewingData {

        public NoSeasons() {
            super(new InfoId(InfoId.NO_ID, InfoId.NO_ID, InfoId.NO_ID), null);
        }

        /**
         * Reuses the season row layout, so it fills the same season_info text view that SeasonData
         * uses.
         */
        public int getLayoutId() {
            return R.layout.tv_details_season_group_list_item;
        }

        @Override
        public void fillInAiringDetails(int activeChildIndex, View containg_root) {
            Log.i("TvSeasonsAdapter","NoSeasons.fillInAiringDetails("+activeChildIndex+", "+containg_root.toString()+")");
        }

        @Override
        public void fillInView(int position, View view) {
            TextView text = (TextView)view.findViewById(R.id.season_info);
            text.setText(mContext.getString(R.string.tv_details_no_seasons));
        }
    }

    /**
     * Groups schedule results by their episodeID value, so each EpisodeData can fetch its own
     * airings in one lookup.
     */
    private static class EpisodeScheduleHolder {

        private Map<String, List<BaseResult>> mEpisodeToOnNow;

        public EpisodeScheduleHolder(ArrayList<BaseResult> onNows) {
            mEpisodeToOnNow = new HashMap<String, List<BaseResult>>();
            for (BaseResult onNow : onNows) {
                String episodeId = onNow.getString("episodeID");
                // Airings for the same episode are appended in arrival order, so two airings for
                // one episode end up in one list.
                if (mEpisodeToOnNow.containsKey(episodeId)) {
                    mEpisodeToOnNow.get(episodeId).add(onNow);
                } else {
                    List<BaseResult> list = new ArrayList<BaseResult>();
                    list.add(onNow);
                    mEpisodeToOnNow.put(episodeId, list);
                }
            }
        }

        public List<BaseResult> get(String episodeId) {
            // An unknown episode gets a new empty list instead of null. Adding to that list does
            // not change the map.
            return mEpisodeToOnNow.containsKey(episodeId) ? mEpisodeToOnNow.get(episodeId) : new ArrayList<BaseResult>();
        }
    }
}
