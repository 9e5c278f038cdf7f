package com.htc.videohub.ui;

import android.content.Context;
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
import com.htc.videohub.engine.data.ShowResult;
import com.htc.videohub.engine.exceptions.DatabaseException;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.ItemDetailsHandler;
import com.htc.videohub.engine.search.QueryOptions;
import com.htc.videohub.engine.search.ResultHandler;
import com.htc.videohub.ui.PropertyMap.MapAggregate;
import com.htc.videohub.ui.PropertyMap.MapTextView;
import com.htc.videohub.ui.PropertyMap.MapToVisibility;
import com.htc.videohub.ui.PropertyMap.MapView;
import com.htc.videohub.ui.PropertyMap.PropertyMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * For a show, this class builds a list view of all seasons and episodes returning only items that are on demand
 */
class TvSeasonsOnDemandListManager {
	
	/** used for inflating views, strings and error messages */
	private final Context mContext;
	private final Engine mEngine;
	private final MoreExpandableHtcListView mListView;
	private final View mNoItems;
	private final String mShowId;
	private final QueryOptions.DetailsType mDetailsType;
	private final AsyncOperationCanceller mCanceller;
	private final ProgressProvider mProgress;
	private BaseResult mShowDetailsResult;
	/** tracks general show info */
	private final AsyncTaskTracker mGeneralShowTracker;
	/** tracks info for seasons and episodes */
	private final AsyncTaskTracker mSeasonAndEpisodeTracker;
	
	/** list of all the items */
	private LinkedList<MoreExpandableItemInfo> mRootItems;

	/** forwards child clicks to the clicked viewing item */
	private final MoreExpandableHtcListView.OnChildClickListener mChildClickListener = new MoreExpandableHtcListView.OnChildClickListener() {
		@Override
		public boolean onChildClick(MoreExpandableHtcListView parent, View v, int groupPosition, int childPosition, long id) {
			// Group and child positions are combined into the flat position used by the adapter.
			// Every child row is a ViewingData subclass, which the cast relies on.
			final int position = MoreExpandableItemInfo.getPosition(groupPosition, childPosition);
			final ViewingData child = (ViewingData)parent.getItemAtPosition(position);
			return child.onClick(v);
		}
	};

	private static final int ON_DEMAND_SEASON_COUNT_DEFAULT = -1;
	private static final int SEASON_COUNT_DEFAULT = 0;
	private static final int EPISODE_COUNT_DEFAULT = 0;
	
	public TvSeasonsOnDemandListManager(Context context, Engine engine,
			MoreExpandableHtcListView listView, View noItems, String showId, QueryOptions.DetailsType detailsType, ProgressProvider progress,
			AsyncOperationCanceller canceller) {
		mContext = context;
		mEngine = engine;
		mListView = listView;
		mNoItems = noItems;
		mShowId = showId;
		mDetailsType = detailsType;
		mCanceller = canceller;
		mProgress = progress;
		mShowDetailsResult = null;
		AndroidUIUtils.hookupItemClickListener(mListView, mChildClickListener);
		
		// The progress indicator is shown before the first request is issued, so it is already
		// visible if the request completes quickly.
		mProgress.show();
		
		mGeneralShowTracker = new AsyncTaskTracker(new AsyncTaskTracker.Observer() {
			@Override
			public void onAllTasksComplete() {
				// This runs once the show details request has completed, whether it succeeded or
				// failed. mShowDetailsResult stays null on error.
				mRootItems = new LinkedList<MoreExpandableItemInfo>();

				if (mShowDetailsResult == null)	{
					onAllUpdated();
				}
				
				// Worked cases: tvNumSeasons=4 gives seasons 1..4. tvNumSeasons missing but
				// tvNumEpisodes=10 gives one season numbered 0. Neither present and
				// tvNumSeasonsOnDemand missing gives -1, which calls onAllUpdated with an empty
				// list and shows the no-items view.
				final int seasonCount = getSeasonCount();
				
				if (seasonCount < 0)
					onAllUpdated();
				else if (seasonCount == 0)
					mRootItems.add(new SeasonData(0));
				else if (seasonCount > 0) {
					// Seasons are numbered from 1 so that they match the season number sent to the
					// season query.
					for (int season = 1; season <= seasonCount; season++)
						mRootItems.add(new SeasonData(season));
				}
			}
		});
		
		mSeasonAndEpisodeTracker = new AsyncTaskTracker(new AsyncTaskTracker.Observer() {
			@Override
			public void onAllTasksComplete() {
				onAllUpdated();
			}
		});

		// The request is registered with the canceller so that it can be cancelled. Both handlers
		// untrack it before doing any other work.
		canceller.track(mEngine.getSearchManager().getItemDetails(mDetailsType, showId, mGeneralShowTracker.track(new ItemDetailsHandler() {
			@Override
			public void handleItemDetails(BaseResult itemDetails) {
				mCanceller.untrack();
				mShowDetailsResult = itemDetails;
			}

			@Override
			public void handleError(MediaSourceException e) {
				mCanceller.untrack();
				e.printStackTrace();
				ExceptionHandler.onMediaSourceException(e, mContext);
			}
		})));
	}
	
	/** once all rows are ready, remove all seasons with no episodes before setting up the adapter */
	private void onAllUpdated() {
		// remove seasons that have no on demand episodes
		for (Iterator<MoreExpandableItemInfo> iter = mRootItems.iterator(); iter.hasNext();) {
			Object seasonObj = iter.next();
			if (seasonObj instanceof SeasonData) {
				SeasonData season = (SeasonData) seasonObj;
				final List<MoreExpandableItemInfo> episodes = season.getChildren();
				if (JavaUtils.UtilsList.isNullOrEmpty(episodes))
					iter.remove();
			}
		}
		
		// Exactly one of the list and the no-items view is visible. The adapter is only created
		// when at least one season remains.
		if (mRootItems.isEmpty()) {
			mListView.setVisibility(View.GONE);
			mNoItems.setVisibility(View.VISIBLE);
		} else {
			mListView.setVisibility(View.VISIBLE);
			mNoItems.setVisibility(View.GONE);
			
			SimpleMoreExpandableAdapter adapter = new SimpleMoreExpandableAdapter(mRootItems);
			mListView.setAdapter(adapter);
		}
		
		// The progress indicator was shown in the constructor before any request. It is dismissed
		// only if it is still showing, so this method can safely be reached more than once.
		if (mProgress.isShowing())
			mProgress.dismiss();
	}
	
	/**
	 * Adapter for seasons and episodes.
	 * NOTE: Views that are truly generic are implemented inline.
	 * Views that are complex (e.g., the main, favorite, and ondemand details of an airing) are extracted into standalone types.
	 */
	class SimpleMoreExpandableAdapter extends MoreExpandableBaseAdapter {

		private LayoutInflater mInflater = null;

		/**
		 * Constructor
		 * 
		 * @param root
		 *            the list to display
		 */
		public SimpleMoreExpandableAdapter(LinkedList<MoreExpandableItemInfo> root) {
			super(mContext, root);
			mInflater = LayoutInflater.from(mContext);
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			// A new view is inflated on every call and convertView is not used. Every child item
			// must implement ChildListItemViewProvider, or the cast fails.
			final int position = MoreExpandableItemInfo.getPosition(groupPosition, childPosition);
			final ChildListItemViewProvider viewProvider = (ChildListItemViewProvider)this.getItem(position);
			final View view = mInflater.inflate(viewProvider.getLayoutId(), parent, false);
			viewProvider.fillInView(position, view);
			return view;
		}

		@Override
		public LinkedList<? extends MoreExpandableItemInfo> getChildren(int groupPosition, MoreExpandableItemInfo self) {
			// Group items must implement GroupListItemViewProvider. Their children are copied into
			// a new LinkedList, so the adapter never holds the item's own list.
			final GroupListItemViewProvider viewProvider = (GroupListItemViewProvider)self;
			return new LinkedList<MoreExpandableItemInfo>(viewProvider.getChildren());
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			final GroupListItemViewProvider viewProvider = (GroupListItemViewProvider)this.getItem(groupPosition);
			final View view = mInflater.inflate(viewProvider.getLayoutId(), parent, false);
			viewProvider.fillInView(groupPosition, view, isExpanded);
			return view;
		}
		
		/**************
		 * for view recycling
		 *************/

		private final static int VIEWING_ITEM_TYPE = 2;
		/**
		 * Type values must stay within 0..TYPE_COUNT-1, as Android's adapter view recycling
		 * requires.
		 */
		private final static int EPISODE_ITEM_TYPE = 1;
		private final static int SEASON_ITEM_TYPE = 0;
		private final static int TYPE_COUNT = 3;

		private final static int VIEWING_ITEM_LEVEL = 2;
		private final static int EPISODE_ITEM_LEVEL = 1;
		private final static int SEASON_ITEM_LEVEL = 0;

		@Override
		public int getViewTypeCount() {
			return TYPE_COUNT;
		}

		@Override
		public int getItemViewType(int position) {
			final MoreExpandableItemInfo item = (MoreExpandableItemInfo)this.getItem(position);
			int rtn;
			
			// An item's level decides its view type. An unknown level is treated as a season row;
			// the assert only fires when assertions are enabled.
			switch (item.getLevel()) {
			case VIEWING_ITEM_LEVEL:
				rtn = VIEWING_ITEM_TYPE;
				break;
			case EPISODE_ITEM_LEVEL:
				rtn = EPISODE_ITEM_TYPE;
				break;
			case SEASON_ITEM_LEVEL:
				rtn = SEASON_ITEM_TYPE;
				break;
			default:
				rtn = SEASON_ITEM_TYPE;
				assert false;
			}
			
			return rtn;
		}

	}
	
	/** @return the number of seasons or -1 if the count was not specified in the details */
	private int getSeasonCount() {
		// A missing or non-positive season count falls through to the episode count and then to
		// the on-demand season count. Only the final fallback can yield -1, which callers treat as
		// unknown.
		int seasonCount = EngineUtils.getIntProperty(mShowDetailsResult, "tvNumSeasons", SEASON_COUNT_DEFAULT);
		
		if (seasonCount <= 0) {
			// check if there are any episodes, if so, we take that to be season one and return 0 season count as 0 is a special case for episodes with no season number
			final int episodeCount = EngineUtils.getIntProperty(mShowDetailsResult, "tvNumEpisodes", EPISODE_COUNT_DEFAULT);
			if (episodeCount > 0) {
				// 0 here means "episodes without a season number". The caller turns it into a
				// single SeasonData(0), which is labelled as season 1.
				seasonCount = 0;
			} else {
				// nothing specified, look for season count that are only on demand
				int onDemandseasonCount = EngineUtils.getIntProperty(mShowDetailsResult, "tvNumSeasonsOnDemand", ON_DEMAND_SEASON_COUNT_DEFAULT);
				// if that is not specified either, the count is unknown
				seasonCount = (onDemandseasonCount >= 0) ? onDemandseasonCount : -1;
			}
		}
		
		return seasonCount;
	}
	
	/**
	 * Episode items are pretty generic, but there are group children that depend on the data (airings...)
	 */
	class EpisodeData extends MoreExpandableItemInfo implements GroupListItemViewProvider {
		
		private final static int BAD_AIRING_DETAILS_IDX = -1;
		
		private final BaseResult mResult;
		private final List<MoreExpandableItemInfo> mChildren;
		private int mAiringDetailsIdx;
		
		public EpisodeData(BaseResult result) {
			// The first constructor argument lands in the highest slot. Here that is the episode
			// number, so sorting episodes by id orders them by episode number first and season
			// second. A missing number becomes NO_ID, and values outside the short range are
			// truncated by the cast.
			super(new InfoId(
					(short)(result.get("tvEpisodeNumber") != null ? result.getInteger("tvEpisodeNumber").shortValue() : InfoId.NO_ID),
					(short)(result.get("tvEpisodeSeason") != null ? result.getInteger("tvEpisodeSeason").shortValue() : InfoId.NO_ID),
					InfoId.NO_ID)
					.getCombinedId(),
					true);
			mResult = result;
			final List<MoreExpandableItemInfo> children = new ArrayList<MoreExpandableItemInfo>();
			mChildren = children;
			mAiringDetailsIdx = BAD_AIRING_DETAILS_IDX;

			final String episodeId = result.getString("episodeID");

			final InfoId baseId = new InfoId(this.getId());
			
			// add on demand items
			final ArrayList<BaseResult> onDemandItems = EngineUtils.getArrayListProperty(mResult, "showDataSources");
			// The on-demand entries are ordered by price before they become children, so child
			// order, viewing ids and the first (airing details) child all follow that order.
			EngineUtils.sortByPrice(onDemandItems);
			// The airing details index points at the first on-demand child, which is index 0
			// because the list starts empty.
			if (!onDemandItems.isEmpty())
				mAiringDetailsIdx = children.size();
			for (BaseResult onDemand : onDemandItems) {
				children.add(new OnDemandViewingData(getNextId(baseId, children), onDemand, episodeId));
			}
			
			// fall back to the first child for the airing details
			if (mAiringDetailsIdx == BAD_AIRING_DETAILS_IDX)
				mAiringDetailsIdx = 0;
		}
		
		/**
		 * Viewing ids are numbered from 1 by the list's current size, so the children of one
		 * episode get 1, 2, 3 in insertion order. The base id's season and episode slots are
		 * carried over in their stored order.
		 */
		private InfoId getNextId(InfoId baseId, List<?> list) {
			return new InfoId(
					baseId.getSeasonId(),
					baseId.getEpisodeId(),
					(short)(list.size() + 1));
		}

		@Override
		public List<MoreExpandableItemInfo> getChildren() {
			return mChildren;
		}

		/**
		 * @see com.htc.videohub.ui.TvSeasonsOnDemandListManager.GroupListItemViewProvider#getLayoutId()
		 */
		@Override
		public int getLayoutId() {
			return R.layout.tv_details_episode_group_item;
		}

		/**
		 * @see com.htc.videohub.ui.TvSeasonsOnDemandListManager.GroupListItemViewProvider#fillInView(int, android.view.View, boolean)
		 */
		@Override
		public void fillInView(int position, View view, boolean isExpanded) {
			// The presence flags let the season/episode map leave out the parts that are missing
			// from this result.
			createEpisodePropertyMap(view, isExpanded, (mResult.get("tvEpisodeNumber") != null), (mResult.get("tvEpisodeName") != null)).populate(position, mResult);
			
			// populate the airing details with either on demand
			ViewingData data = (ViewingData)mChildren.get(mAiringDetailsIdx);
			data.fillInAiringDetails(position, view);
			
			final TextView titleText = (TextView)view.findViewById(R.id.title);
			final TextView infoText = (TextView)view.findViewById(R.id.episode_info);
			// A collapsed row limits the title and episode info to one line, and an expanded row
			// removes the limit.
			final int maxLines = (isExpanded ? Integer.MAX_VALUE : 1);
			infoText.setMaxLines(maxLines);
			titleText.setMaxLines(maxLines);
		}
		
		private PropertyMap createEpisodePropertyMap(View view, boolean isExpanded, boolean haveEpisodeNumber, boolean haveEpisodeName) {
			return new MapAggregate(TvDetailsUtils.getSeasonEpisodeMap(view, isExpanded, haveEpisodeNumber, haveEpisodeName));
		}
		
	}
	
	/** launches the on demand item through its deep link */
	public class OnDemandViewingData extends ViewingData {
		
		private final String mEpisodeId;
		
		protected OnDemandViewingData(InfoId id, BaseResult result, String episodeId) {
			super(id, result);
			mEpisodeId = episodeId;
		}

		/**
		 * @see com.htc.videohub.ui.TvSeasonsOnDemandListManager.ViewingData#fillInAiringDetails(int, android.view.View)
		 */
		@Override
		public void fillInAiringDetails(int position, View root) {
			Log.i("TvSeasonsAdapter", "OnDemandViewingData.fillInAiringDetails(" + position + ", " + root.toString() + ")");
		}

		/**
		 * @see com.htc.videohub.ui.TvSeasonsOnDemandListManager.ChildListItemViewProvider#fillInView(int, android.view.View)
		 */
		@Override
		public void fillInView(int position, View view) {
			createPropertyMap(view).populate(position, mResult);
		}

		/**
		 * @see com.htc.videohub.ui.TvSeasonsOnDemandListManager.ViewingData#onClick(android.view.View)
		 */
		@Override
		public boolean onClick(View view) {
			AndroidUIUtils.launchDeepLink(mContext, mEngine, mEpisodeId, mResult);
			
			return true;
		}
		
		private PropertyMap createPropertyMap(View view) {
			return new MapAggregate(TvDetailsUtils.getOnDemandPropertyMap(view, mEngine),
					TvDetailsUtils.getCharmsPropertyMap(view)
					);
		}

	}
	
	public class OnLaterViewingData extends ViewingData {
		
		protected OnLaterViewingData(InfoId id, BaseResult result) {
			super(id, result);
		}
		
		@Override
		public void fillInView(int position, View view) {
			PropertyMap map = new MapAggregate(
					// the default image
					new MapView<ImageView>(null, R.id.provider_icon, view) {
						@Override
						public void populate(int position, BaseResult resultItem) {
							mView.setImageResource(R.drawable.icon_default_video_l);
						}
					},
					// the video source charm
					new MapTextView.FormatString("channelCallSign", R.id.provider_info, view, R.string.details_watch_later_format),
					// time before channel availability
					new MapTextView.TimeText("scheduleAirTime", R.id.availability_description, view),
					// charms
					TvDetailsUtils.getCharmsPropertyMap(view),
					// time and channel
					new TvDetailsUtils.TimeChannelMapTextView(R.id.availability_description, view));
			map.populate(position, mResult);
		}
		
		@Override
		public void fillInAiringDetails(int position, View root) {
			Log.i("TvSeasonsAdapter", "OnLaterViewingData.fillInAiringDetails(" + position + ", " + root.toString() + ")");
		}

	}
	
	/** tunes to the current channel of the airing */
	public class WatchNowViewingData extends ViewingData {
		
		protected WatchNowViewingData(InfoId id, BaseResult result) {
			super(id, result);
		}
		
		@Override
		public void fillInView(int position, View view) {
			// image
			((ImageView)view.findViewById(R.id.provider_icon)).setImageResource(R.drawable.icon_default_video_l);
			// provider info
			final TextView channelInfo = (TextView)view.findViewById(R.id.provider_info);
			channelInfo.setText(view.getContext().getString(R.string.details_watch_now_format, mEngine.getPeelConfiguration().getProviderName()));
			// set the availability section with Watch Now
			final TextView availability = (TextView)view.findViewById(R.id.availability_description);
			availability.setText(view.getContext().getString(R.string.foryou_watchnow));
			// clear the price description
			((TextView)view.findViewById(R.id.price_description)).setVisibility(View.GONE);
			// set time and channel
			new TvDetailsUtils.TimeChannelMapTextView(R.id.availability_description, view).populate(position, mResult);
			// set the charms
			TvDetailsUtils.getCharmsPropertyMap(view).populate(position, mResult);
		}
		
		@Override
		public void fillInAiringDetails(int position, View root) {
			Log.i("TvSeasonsAdapter", "WatchNowViewingData.fillInAiringDetails(" + position + ", " + root.toString() + ")");
		}
		
		@Override
		public boolean onClick(View view) {
			// launch the current airing IR
			IrUtils.changeChannel(mContext, mEngine, view, mResult);
			
			return true;
		}

	}
	
	/** toggles a reminder for the item, asking for the calendar to use when setting one */
	public class SetReminderViewingData extends ViewingData {
		
		// position of the last fill, used to refresh the view after a click
		private int mLastPosition;
		
		protected SetReminderViewingData(InfoId id, BaseResult result) {
			super(id, result);
			mLastPosition = 0;
		}

		@Override
		public void fillInView(int position, View view) {
			// The position is remembered so that onClick can refill this view with the same
			// position.
			mLastPosition = position;
			// image
			((ImageView)view.findViewById(R.id.provider_icon)).setImageResource(R.drawable.icon_default_video_l);
			// provider info
			final TextView channelInfo = (TextView)view.findViewById(R.id.provider_info);
			channelInfo.setText(view.getContext().getString(R.string.details_not_available));
			// default charm
			final int textId = isReminderSet() ? R.string.reminder_set_charm_format : R.string.remind_me_charm_format;
			new MapTextView.FormatWrapper(R.id.availability_description, view, textId, new MapTextView.TimeText("scheduleAirTime", R.id.availability_description, view)).populate(position, mResult);
			
			// remove the price description
			(view.findViewById(R.id.price_description)).setVisibility(View.GONE);
			// This runs after the reminder charm text was formatted and writes to the same
			// availability_description view, so the text set here is what remains.
			new MapTextView.Simple(R.id.availability_description, R.string.details_not_available, view).populate(position, mResult);
			final int reminderCharmVisibility = isReminderSet() ? View.VISIBLE  : View.GONE;
			new MapToVisibility(R.id.reminder_charm, view, reminderCharmVisibility).populate(position, mResult);

			// charms
			goneView(view, R.id.media_link_charm);
			goneView(view, R.id.hd_charm);
			goneView(view, R.id.firstrun_charm);
		}
		
		@Override
		public void fillInAiringDetails(int position, View root) {
			Log.i("TvSeasonsAdapter", "SetReminderViewingData.fillInAiringDetails(" + position + ", " + root.toString() + ")");
		}
		
		@Override
		public boolean onClick(View view) {
			// A set reminder is removed right away. Otherwise the reminder is only added in the
			// calendar callback, once the user has chosen a calendar.
			try {
				// remove the reminder if one is set
				if (isReminderSet())
					mEngine.getReminderManager().removeRemindMeItem(mResult.getString("videoID"));
				else 
					// open calendar dialog and select the right calendar
					TvDetailsUtils.getUserCalendarPreference(mContext, mEngine, new TvDetailsUtils.UserCalendarPreferenceHandler() {
						@Override
						public void onUserPreference(CalendarManager.CalendarType calendarToAddto) {
							try {
								mEngine.getReminderManager().addRemindMeItem((ShowResult)mResult, ReminderManager.RemindMeType.WhenAvailable, calendarToAddto, mEngine.getPeelConfiguration().getActiveConfiguration());
							} catch (DatabaseException e) {
								e.printStackTrace();
								ExceptionHandler.onMediaSourceException(e, mContext);
							}
						}
					});
			} catch (MediaSourceException e) {
				e.printStackTrace();
				ExceptionHandler.onMediaSourceException(e, mContext);
			}
			// update the view, either we set a reminder or not, we still need to update the charm
			fillInView(mLastPosition, view);
			return true;
		}
		
		private void goneView(View root, int id) {
			root.findViewById(id).setVisibility(View.GONE);
		}
		
		/**
		 * A reminder counts as set for any RemindMeType other than None.
		 */
		private boolean isReminderSet() {
			final String id = mResult.getString("videoID");
			return mEngine.getReminderManager().getRemindMeType(id) != ReminderManager.RemindMeType.None;
		}
		
	}
	
	/** implemented by all adapter items */
	static interface ListItemViewProvider {
		int getLayoutId();
	}
	
	/** implemented by all adapter child items */
	static interface ChildListItemViewProvider extends ListItemViewProvider {		
		void fillInView(final int position, final View view);
	}
	
	/** implemented by all adapter group items */
	static interface GroupListItemViewProvider extends ListItemViewProvider {
		/**
		 * @return a list of child items
		 */
		List<MoreExpandableItemInfo> getChildren();
		
		void fillInView(final int position, final View view, final boolean isExpanded);
	}
	
	/**
	 * Season data items are simple group items
	 */
	class SeasonData extends MoreExpandableItemInfo implements GroupListItemViewProvider {

		private final int  mSeasonNumber;
		private final List<MoreExpandableItemInfo> mChildren;
		public SeasonData(int seasonNumber) {
			super(new InfoId((short)seasonNumber, InfoId.NO_ID, InfoId.NO_ID).getCombinedId(), true);
			mSeasonNumber = seasonNumber;
			final List<MoreExpandableItemInfo> children = new ArrayList<MoreExpandableItemInfo>();
			mChildren = children;

			// load all the episodes async...
			mCanceller.track(mEngine.getSearchManager().queryTvShowSeason(mSeasonAndEpisodeTracker.track(new ResultHandler() {
				@Override
				public void handleResults(ArrayList<BaseResult> results) {
					mCanceller.untrack();
					for (BaseResult result : results) {
						// only add episodes with on-demand items
						if (episodeHasOnDemand(result)) {
							children.add(new EpisodeData(result));
						}
					}
					// sort the episodes based on the id which is based of the episode number
					Collections.sort(children, new Comparator<MoreExpandableItemInfo>() {
						@Override
						public int compare(MoreExpandableItemInfo s1, MoreExpandableItemInfo s2) {
							return ((s1.getId() == s2.getId()) ? 0 : (s1.getId() < s2.getId()) ? -1 : 1);
						}
					});
				}
				
				@Override
				public void handleError(MediaSourceException e) {
					mCanceller.untrack();
					e.printStackTrace();
					ExceptionHandler.onMediaSourceException(e, mContext);
				}
			}), mShowId, Integer.toString(mSeasonNumber)));
		}
		
		@Override
		public List<MoreExpandableItemInfo> getChildren() {
			return mChildren;
		}

		/**
		 * @see com.htc.videohub.ui.TvSeasonsOnDemandListManager.GroupListItemViewProvider#getLayoutId()
		 */
		@Override
		public int getLayoutId() {
			return R.layout.tv_details_season_group_list_item;
		}

		/**
		 * @see com.htc.videohub.ui.TvSeasonsOnDemandListManager.GroupListItemViewProvider#fillInView(int, android.view.View, boolean)
		 */
		@Override
		public void fillInView(int position, View view, boolean isExpanded) {
			final TextView seasonNumber = (TextView)view.findViewById(R.id.season_info);
			// Season 0 (episodes without a season number) is labelled as season 1.
			if (mSeasonNumber > 0)
				seasonNumber.setText(mContext.getString(R.string.tv_details_season_number, mSeasonNumber));
			else
				seasonNumber.setText(mContext.getString(R.string.tv_details_season_number, 1));
		}
		
		/** only add episodes with on demand items */
		private boolean episodeHasOnDemand(BaseResult episode) {
			final ArrayList<BaseResult> onDemandItems = episode.getArrayList("showDataSources");
			return !JavaUtils.UtilsList.isNullOrEmpty(onDemandItems);
		}
		
	}
	
	/** row telling the user that there are no seasons */
	class NoSeasons extends ViewingData {

		public NoSeasons() {
			// This row has no result, so its fillInView must not read mResult.
			super(new InfoId(InfoId.NO_ID, InfoId.NO_ID, InfoId.NO_ID), null);
		}
		
		/**
		 * @see com.htc.videohub.ui.TvSeasonsOnDemandListManager.ViewingData#getLayoutId()
		 */
		@Override
		public int getLayoutId() {
			return R.layout.tv_details_season_group_list_item;
		}

		/**
		 * @see com.htc.videohub.ui.TvSeasonsOnDemandListManager.ViewingData#fillInAiringDetails(int, android.view.View)
		 */
		@Override
		public void fillInAiringDetails(int position, View root) {
			Log.i("TvSeasonsAdapter", "NoSeasons.fillInAiringDetails(" + position + ", " + root.toString() + ")");
		}
		
		@Override
		public void fillInView(int position, View view) {
			final TextView seasonNumber = (TextView)view.findViewById(R.id.season_info);
			seasonNumber.setText(mContext.getString(R.string.tv_details_no_seasons));
		}
		
	}
	
	/** data for viewing (generally its the same, but we show it seperately because it's easier to handle certain cases (e.g., no on demands)
	 * derived classes implement too complex item types (e.g., ondemand, favorites, etc.)
	 */
	abstract class ViewingData extends MoreExpandableItemInfo implements ChildListItemViewProvider {
		
		protected final BaseResult mResult;
		
		protected ViewingData(InfoId id, BaseResult result) {
			// Viewing items are created as non-group (leaf) entries, while seasons and episodes
			// pass true.
			super(id.getCombinedId(), false);
			mResult = result;
		}

		/**
		 * @see com.htc.videohub.ui.TvSeasonsOnDemandListManager.ListItemViewProvider#getLayoutId()
		 */
		@Override
		public int getLayoutId() {
			return R.layout.movie_details_list_item;
		}
		
		public abstract void fillInAiringDetails(int position, View root);
		
		/**
		 * on click specific to the source
		 * @param view the view that was clicke, useful for the root
		 */
		public boolean onClick(View view) {
			// The default declines the click and returns false; subclasses that act on a click
			// return true.
			return false;
		}
		
	}
	
	/** encodes the season, episode and viewing ids into a single id
	 * the encoding makes sure items are sorted by season, then episode, then viewing id
	 */
	private static class InfoId {
		
		public static final short NO_ID = -1;
		
		private static final int VIEWING_ID_SHIFT = 0;
		private static final int EPISODE_ID_SHIFT = VIEWING_ID_SHIFT + Short.SIZE;
		private static final int SEASON_ID_SHIFT = EPISODE_ID_SHIFT + Short.SIZE;
		
		private static final int VIEWING_ID_IDX = 0;
		private static final int EPISODE_ID_IDX = VIEWING_ID_IDX + 1;
		private static final int SEASON_ID_IDX = EPISODE_ID_IDX + 1;
		/**
		 * VIEWING_ID_MASK is 0xFFFF, EPISODE_ID_MASK is 0xFFFF0000 and SEASON_ID_MASK is
		 * 0xFFFF00000000, so the masks never overlap and each keeps exactly one 16-bit slot.
		 */
		private static final long VIEWING_ID_MASK = (1L << (EPISODE_ID_SHIFT)) - 1;
		private static final long EPISODE_ID_MASK = ((1L << (SEASON_ID_SHIFT)) - 1) - VIEWING_ID_MASK;
		private static final long SEASON_ID_MASK = ((1L << (SEASON_ID_SHIFT + Short.SIZE)) - 1) - (VIEWING_ID_MASK | EPISODE_ID_MASK);

		private static final ShortMakingInfo[] INFOS;
		static {
			INFOS = new ShortMakingInfo[3];
			// The three fields are packed into 16-bit slots of one long: viewing id in bits 0-15,
			// episode id in bits 16-31, season id in bits 32-47. The top 16 bits stay zero, so
			// every combined id is non-negative and plain numeric order sorts by the highest slot
			// first.
			INFOS[VIEWING_ID_IDX] = new ShortMakingInfo(VIEWING_ID_MASK, VIEWING_ID_SHIFT);
			INFOS[EPISODE_ID_IDX] = new ShortMakingInfo(EPISODE_ID_MASK, EPISODE_ID_SHIFT);
			INFOS[SEASON_ID_IDX] = new ShortMakingInfo(SEASON_ID_MASK, SEASON_ID_SHIFT);
		}
		
		private long mId;
		
		/**
		 * Example: arguments (3, 7, 1) give 0x000300070001. NO_ID (-1) in any slot is stored as
		 * 0xFFFF, so it sorts after every real non-negative value in that slot.
		 */
		public InfoId(short seasonId, short episodeId, short viewingId) {
			mId = 0;
			mId |= toLong(seasonId, SEASON_ID_IDX);
			mId |= toLong(episodeId, EPISODE_ID_IDX);
			mId |= toLong(viewingId, VIEWING_ID_IDX);
		}
		
		public InfoId(long id) {
			mId = id;
		}
		
		public short getSeasonId() {
			return getShort(SEASON_ID_IDX);
		}
		
		public short getEpisodeId() {
			return getShort(EPISODE_ID_IDX);
		}
		
		public long getCombinedId() {
			return mId;
		}
		
		/**
		 * The field is masked first and then shifted down. The cast to short turns 0xFFFF back
		 * into -1, so NO_ID survives a round trip through the combined id.
		 */
		private short getShort(int idx) {
			final ShortMakingInfo info = INFOS[idx];
			return (short)((mId & info.getMask()) >> info.getShift());
		}
		
		/**
		 * The cast to long sign-extends negative values such as NO_ID across all 64 bits, and the
		 * mask then trims the result back to this field's 16 bits so it cannot spill into a
		 * neighbouring slot.
		 */
		private long toLong(short value, int idx) {
			final ShortMakingInfo info = INFOS[idx];
			return ((long)value << info.getShift()) & info.getMask();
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
		}
		
	}
	
	
	
}
