/*
 * Builds a tennis match detail screen that lists either live and finished matches ("on now") or
 * upcoming ones, chosen once in the constructor. onViewCreated assembles a PropertyMap aggregate,
 * and when it is populated with a result, two mappers read the same "status.matches" list.
 * MapGameInformation parses it to decide which match-type tabs to show and which one is selected,
 * then pushes that choice to the adapter's filter. MapAdapter hands the raw list to a
 * TennisAdapter, which parses and buckets the games by match type on a shared background
 * HandlerThread, sorts each bucket, and swaps the buckets in on the UI thread. The two adapter
 * subclasses then render rows from the selected bucket: per-set scores and indicators for the
 * on-now list, and round and type labels for the later list.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.htc.lib1.cc.util.res.HtcResUtil;
import com.htc.lib1.cc.widget.HtcListItemSeparator;
import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.sports.GameDetailsResult;
import com.htc.videohub.engine.data.sports.gamedetails.OngoingTennisFields;
import com.htc.videohub.ui.PropertyMap.MapAggregate;
import com.htc.videohub.ui.PropertyMap.MapImageURL;
import com.htc.videohub.ui.PropertyMap.MapImageURLOptions;
import com.htc.videohub.ui.PropertyMap.MapTextView;
import com.htc.videohub.ui.PropertyMap.MapToVisibility;
import com.htc.videohub.ui.PropertyMap.MapView;
import com.htc.videohub.ui.PropertyMap.MapViewColor;
import com.htc.videohub.ui.PropertyMap.PropertyMap;
import com.htc.videohub.ui.PropertyMap.SportsFlagPropertyToUrlMap;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TennisDetailView extends SportsDetailsView {
	private static final String LOG_TAG = TennisDetailView.class.getSimpleName();
	/**
	 * Stays null until onViewCreated runs, so getViewMap returns null before the layout has been
	 * created.
	 */
	private PropertyMap mPropertyMap;
	private boolean mIsOnNow = false;
	private TennisAdapter mAdapter;

	/**
	 * The adapter subclass is fixed here for the view's lifetime, and it decides which match
	 * states are accepted and how rows are drawn. getEngine() is only usable after super(context)
	 * has run.
	 */
	public TennisDetailView(Context context, boolean isOnNowView, final ProgressProvider progressProvider) {
		super(context);
		mIsOnNow = isOnNowView;
		if (mIsOnNow) {
			mAdapter = new OnNowAdapter(context, getEngine(), progressProvider);
		} else {
			mAdapter = new OnLaterAdapter(context, getEngine(), progressProvider);
		}
	}

	public TennisAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public PropertyMap getViewMap() {
		return mPropertyMap;
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.sports_live_tennis_details;
	}

	@Override
	public void onViewCreated(View root) {

		final View headerLayout = root.findViewById(R.id.header_layout);
		final View tvLayout = root.findViewById(R.id.tv_layout);
		final View filterTypeLayout=root.findViewById(R.id.filter_bar);
		// Both MapGameInformation and MapAdapter are bound to "status.matches". The first drives
		// the filter tabs and the section title, and the second feeds the adapter. The game state
		// text is tinted with the theme category colour, and the state icon is shown only in the
		// on-now view.
		mPropertyMap = //
		new MapAggregate(

				new MapTextView("status.eventName", R.id.event, headerLayout, mTextViewDefaultValue, 0),
				new MapTextView("status.location", R.id.location, headerLayout, mTextViewDefaultValue, 0),
				new MapDateFormatText("status.date", R.id.dateValue, headerLayout),
				new MapTextView.MapSportsResourceTextView("state", R.id.game_state, headerLayout, SportsResourceProvider.TENNIS),
				new MapViewColor(R.id.game_state,HtcStyleActivity.HtcUIStyler.getThemeCategoryColor(getContext()), headerLayout),
			    new MapToVisibility(R.id.state_icon, headerLayout, mIsOnNow?View.VISIBLE:View.GONE),
				// populate TV Details
				getTVDetailsLayout(tvLayout),
				getCurrentGamesPropertyMap(this, mIsOnNow, filterTypeLayout),
				new MapAdapter("status.matches", mAdapter)
				
		);
	}

	/**
	 * Wraps the single MapGameInformation in an aggregate. Resource id 0 is passed because that
	 * mapper looks up its views through the root and the filter bar rather than through one bound
	 * view.
	 */
	private PropertyMap getCurrentGamesPropertyMap(final TennisDetailView root, final boolean isOnNowView, final View filterBarLayout) {
		return new MapAggregate(

				new MapGameInformation("status.matches", 0, root, getEngine(), isOnNowView, filterBarLayout)

		);
	}

	/**
	 * Static lookup tables shared by parsing, sorting and display. A type's position in
	 * definedTypeOrder is also its bucket index in TennisAdapter and its tab index in
	 * MapGameInformation, with "--" last as the catch-all for unknown values.
	 */
	private static final class TennisResourceProvider {
		// control the order for all the competition
		private static List<String> definedTypeOrder = Arrays.asList("M", "MD", "W", "WD", "MIX", "--");
		/**
		 * Index 0 is the final, so sorting ascending by this index lists later rounds before
		 * earlier ones; "--" at index 7 sorts last.
		 */
		private static List<String> definedRoundOrder = Arrays.asList("F", "SF", "QF", "4R", "3R", "2R", "1R", "--");
		/**
		 * Used by OngoingGameComparator: ongoing games come first, then final, then bye.
		 */
		private static List<String> definedOngoingStateOrder = Arrays.asList("ongoing", "final", "bye", "--");
		private static List<String> definedUpcomingStateOrder = Arrays.asList("upcoming", "--");

		// Map Time Period from specify String format to UI Strings
		private static final HashMap<String, Integer> timePeriodMap;
		static {
			timePeriodMap = new HashMap<String, Integer>();
			timePeriodMap.put("1R", R.string.sports_timeframe_fist_round);
			timePeriodMap.put("2R", R.string.sports_timeframe_second_round);
			timePeriodMap.put("3R", R.string.sports_timeframe_third_round);
			timePeriodMap.put("4R", R.string.sports_timeframe_fourth_round);
			timePeriodMap.put("QF", R.string.sports_timeframe_quarterfinals);
			timePeriodMap.put("SF", R.string.sports_timeframe_semifinals);
			timePeriodMap.put("F", R.string.sports_timeframe_final);
		}
		// Map Game Type from specify String Format to Ui Strings
		private static final HashMap<String, Integer> gameTypeMap;
		static {
			gameTypeMap = new HashMap<String, Integer>();
			gameTypeMap.put("M", R.string.sports_tennis_game_description_men_single);
			gameTypeMap.put("W", R.string.sports_tennis_game_description_women_single);
			gameTypeMap.put("MD", R.string.sports_tennis_game_description_men_double);
			gameTypeMap.put("WD", R.string.sports_tennis_game_description_women_double);
			gameTypeMap.put("MIX", R.string.sports_tennis_game_description_mix_double);
		}

		// Map for state of on now cases
		private static final HashMap<String, Boolean> gameOnNowStateMap;
		static {
			gameOnNowStateMap = new HashMap<String, Boolean>();
			gameOnNowStateMap.put("upcoming", false);
			gameOnNowStateMap.put("ongoing", true);
			gameOnNowStateMap.put("final", true);
			gameOnNowStateMap.put("bye", true);
		}

	}

	/**
	 * Per-match snapshot created by readSingleGameData. Display strings start as the missing-data
	 * text, and the two order indexes start at the "--" positions, so unknown values sort last in
	 * both comparators.
	 */
	public static class GameData {

		/**
		 * 5 is the index of "--" in definedTypeOrder and 7 the index of "--" in definedRoundOrder.
		 */
		private int gameTypeOrderIndex = 5; // default to be "--"
		private int timeFrameOrderIndex = 7; // default to be "--"
		/**
		 * Stays 0 when dateTime is missing or cannot be parsed, so such a game compares as the
		 * earliest in its group.
		 */
		private long dateTimeInMS;
		private String type;
		private String timeFrame;
		private String state;
		/**
		 * Index 0 is team one and index 1 is team two. Both arrays are filled only by
		 * setOnNowParams, so in the later view results stay null and serve flags stay false.
		 */
		private String[] playerResult = new String[2];
		private boolean[] playerServe = new boolean[2];
		private String teamOneFP;
		private String teamOneSP;
		private String teamTwoFP;
		private String teamTwoSP;
		private int arrayIndex;
		private BaseResult mResult;

		/**
		 * Player names are stored as given and may be null. Display code replaces null or empty
		 * names with the missing-data text through normalizeTo.
		 */
		public GameData(final Context context, final String teamOneFirstP, final String teamOneSecondP, final String teamTwoFirstP, final String teamTwoSecondP,
				final int index) {
			final String defaultStr = context.getString(R.string.sports_missing_data_default);
			type = defaultStr;
			timeFrame = defaultStr;
			state = defaultStr;
			teamOneFP = teamOneFirstP;
			teamOneSP = teamOneSecondP;
			teamTwoFP = teamTwoFirstP;
			teamTwoSP = teamTwoSecondP;
			arrayIndex = index;
		}

		public void setBaseResult(BaseResult result) {
			mResult = result;

		}

		public BaseResult getBaseResult() {
			return mResult;
		}

		/**
		 * Handles clock, gameType and dateTime independently, and any unknown or empty value
		 * leaves that field at its default. Example: clock "QF" sets timeFrameOrderIndex to 2 and
		 * timeFrame to the quarterfinals string; gameType "WD" sets the type index to 3. In the
		 * later view both labels are upper-cased.
		 */
		public void initialize(final Context context, final boolean isOnNowCase, final String gameType, final String clock, final String dateTime) {
			if (!JavaUtils.UtilsString.areAnyNullOrEmpty(clock) && TennisResourceProvider.timePeriodMap.get(clock) != null) {
				timeFrameOrderIndex = TennisResourceProvider.definedRoundOrder.indexOf(clock);
				String timeStr = context.getResources().getString(TennisResourceProvider.timePeriodMap.get(clock));
				timeFrame = timeStr;
				if (!isOnNowCase)
					timeFrame = HtcResUtil.toUpperCase(context, timeStr);
			}
			if (!JavaUtils.UtilsString.areAnyNullOrEmpty(gameType) && TennisResourceProvider.gameTypeMap.get(gameType) != null) {
				gameTypeOrderIndex = TennisResourceProvider.definedTypeOrder.indexOf(gameType);
				String typeStr = context.getResources().getString(TennisResourceProvider.gameTypeMap.get(gameType));
				type = typeStr;
				if (!isOnNowCase)
					type = HtcResUtil.toUpperCase(context, typeStr);
			}
			if (!JavaUtils.UtilsString.areAnyNullOrEmpty(dateTime)) {
				// The quoted 'Z' is matched as a literal character. The resulting milliseconds are
				// read only by the comparators, so only the relative order of games depends on
				// them.
				SimpleDateFormat formatDateTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
				try {
					final Date date = formatDateTime.parse(dateTime);
					dateTimeInMS = date.getTime();
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * Team index 1 selects team one, and any other value selects team two; callers pass 1 or
		 * 2.
		 */
		public String getFirstPlayer(final int teamIndex) {
			return (teamIndex == 1) ? teamOneFP : teamTwoFP;
		}

		public String getSecondPlayer(final int teamIndex) {
			return (teamIndex == 1) ? teamOneSP : teamTwoSP;
		}

		public String getTime() {
			return timeFrame;
		}

		public String getType() {
			return type;
		}

		public int getTimeFrameOrder() {
			return timeFrameOrderIndex;
		}

		public int getTypeOrder() {
			return gameTypeOrderIndex;
		}

		public long getDateTime() {
			return dateTimeInMS;
		}

		/**
		 * Called only for on-now games, after isValidGame has accepted the state. It stores the
		 * state together with both teams' result text and serve flags, which the row binder uses
		 * to choose the winner or serve indicator.
		 */
		private void setOnNowParams(final String matchedState, final String firstResult, final String secondResult, final boolean firstServe, final boolean secondServe) {
			if (!JavaUtils.UtilsString.areAnyNullOrEmpty(matchedState) && TennisResourceProvider.gameOnNowStateMap.get(matchedState) != null) {
				state = matchedState;
			}
			state = matchedState;
			playerResult[0] = firstResult;
			playerResult[1] = secondResult;
			playerServe[0] = firstServe;
			playerServe[1] = secondServe;
		}

		public boolean getServe(int index) {
			return playerServe[index];
		}

		public String getResult(int index) {
			return playerResult[index];
		}

		public String getMatchesState() {
			return state;
		}
	}

	/**
	 * Accepts a game only when its state is a key of gameOnNowStateMap and the mapped flag equals
	 * isOnNow. Example: "final" with isOnNow true maps to true and is accepted; "upcoming" with
	 * isOnNow true maps to false and is rejected; an empty or unknown state is rejected in both
	 * views.
	 */
	public static boolean isValidGame(BaseResult resultItem, boolean isOnNow) {
		final String gameState = resultItem.getString("status.matches.state");
		if (!JavaUtils.UtilsString.areAnyNullOrEmpty(gameState) && TennisResourceProvider.gameOnNowStateMap.get(gameState) != null && ((isOnNow && TennisResourceProvider.gameOnNowStateMap.get(gameState)) || (!isOnNow && !TennisResourceProvider.gameOnNowStateMap.get(gameState)))) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Returns null for games that isValidGame rejects. Otherwise it builds GameData from the
	 * athlete names, match type, timeframe and date, and adds state, results and serve flags only
	 * for the on-now view.
	 */
	private static GameData readSingleGameData(final BaseResult resultItem, final boolean isOnNow, final Context context, final int index) {
		final String gameState = resultItem.getString("status.matches.state");

		if (isValidGame(resultItem, isOnNow)) {
			GameData data = new GameData(context, resultItem.getString("status.matches.teamOne.firstAthlete.name"), resultItem.getString("status.matches.teamOne.secondAthlete.name"),
					resultItem.getString("status.matches.teamTwo.firstAthlete.name"), resultItem.getString("status.matches.teamTwo.secondAthlete.name"), index);
			data.initialize(context, isOnNow, resultItem.getString("status.matches.matchType"), resultItem.getString("status.matches.timeframe"), resultItem
					.getString("status.matches.dateTime"));
			if (isOnNow) {
				data.setOnNowParams(gameState, resultItem.getString("status.matches.teamOne.result"), resultItem.getString("status.matches.teamTwo.result"), EngineUtils
						.getBooleanProperty(resultItem, "status.matches.teamOne.serve", true), EngineUtils.getBooleanProperty(resultItem, "status.matches.teamTwo.serve", true));
			}
			return data;
		} else {
			return null;
		}

	}

	/**
	 * Orders upcoming games by match type index, then by round index (final first), then by start
	 * time with the earliest first. Example: two "M" quarterfinals at 14:00 and 11:00 sort with
	 * the 11:00 game first.
	 */
	static class UpcomingGameComparator implements Comparator<GameData> {
		public UpcomingGameComparator() {
		}

		@Override
		public int compare(GameData game1, GameData game2) {
			int returnVal = Integer.valueOf(game1.getTypeOrder()).compareTo(Integer.valueOf(game2.getTypeOrder()));
			if (returnVal == 0) {
				// By round, then from earlier time to later time
				returnVal = Integer.valueOf(game1.getTimeFrameOrder()).compareTo(Integer.valueOf(game2.getTimeFrameOrder()));
				if (returnVal == 0) {
					// Compares the longs explicitly rather than subtracting them, so large
					// millisecond differences cannot overflow an int result.
					returnVal = (game1.getDateTime() == game2.getDateTime()) ? 0 : ((game1.getDateTime() > game2.getDateTime()) ? 1 : -1);
				}
			}

			return returnVal;
		}

	}

	/**
	 * Orders on-now games by type index, then by the position of their state in the supplied list
	 * (ongoing, final, bye). Within the same state and round, ongoing games show the latest start
	 * first and all other states the earliest first. Example: two ongoing "W" semifinals that
	 * started at 10:00 and 12:00 list the 12:00 match on top.
	 */
	static class OngoingGameComparator implements Comparator<GameData> {
		private List<String> sortOrderSate;

		public OngoingGameComparator(List<String> sortOrder) {
			sortOrderSate = sortOrder;
		}

		@Override
		public int compare(GameData game1, GameData game2) {
			int returnVal = Integer.valueOf(game1.getTypeOrder()).compareTo(Integer.valueOf(game2.getTypeOrder()));
			if (returnVal == 0) {
				// From smaller to bigger State, then by round and time
				returnVal = Integer.valueOf(sortOrderSate.indexOf(game1.getMatchesState())).compareTo(Integer.valueOf(sortOrderSate.indexOf(game2.getMatchesState())));
				if (returnVal == 0) {
					if (sortOrderSate.indexOf(game1.getMatchesState()) == 0) { // ongoing games: from later to earlier
						returnVal = Integer.valueOf(game1.getTimeFrameOrder()).compareTo(Integer.valueOf(game2.getTimeFrameOrder()));
						if (returnVal == 0) {
							// This expression is reached only when the times differ, so "<="
							// behaves as "<" here: the earlier game gets 1 and moves down.
							returnVal = (game1.getDateTime() == game2.getDateTime()) ? 0 : ((game1.getDateTime() <= game2.getDateTime()) ? 1 : -1);
						}
					} else {
						returnVal = Integer.valueOf(game1.getTimeFrameOrder()).compareTo(Integer.valueOf(game2.getTimeFrameOrder()));
						if (returnVal == 0) {
							returnVal = (game1.getDateTime() == game2.getDateTime()) ? 0 : ((game1.getDateTime() <= game2.getDateTime()) ? -1 : 1);
						}
					}
				}
			}

			return returnVal;
		}
	}

	/**
	 * Holds one sorted list per match type, indexed like definedTypeOrder. mFilterType selects the
	 * list that getCount and getItem expose. Subclasses implement the public setAll by fixing the
	 * isOnNow flag.
	 */
	public static abstract class TennisAdapter extends BaseAdapter {
		public abstract void setAll(final List<? extends BaseResult> objects);

		/**
		 * Starts on bucket 0 ("M") until MapGameInformation calls setFilter.
		 */
		protected int mFilterType = 0;
		/**
		 * Six buckets, one per entry in definedTypeOrder, including "--".
		 */
		public static final int FILTER_TYPES = TennisResourceProvider.definedTypeOrder.size();
		/**
		 * Replaced as a whole in update on the UI thread; the background task builds a new list
		 * instead of changing this one in place.
		 */
		protected ArrayList<ArrayList<GameData>> mResults = new ArrayList<ArrayList<GameData>>(FILTER_TYPES);
		/**
		 * Caches score-column views under a key made from the container's hashCode and the set
		 * label, so the columns of a recycled row are reused instead of being inflated again.
		 */
		protected Map<String, View> mMap = new HashMap<String, View>();
		protected Engine mEngine;
		private Handler mUIThreadHandler;
		/**
		 * One static thread is shared by all adapter instances, so parse tasks from every tennis
		 * view run one after another on it.
		 */
		private static final HandlerThread mTennisDataAnalysisThread = new HandlerThread("TennisDataAnalysisThread");
		private Handler mResultHandler;
		private ProgressProvider mProgressProvider;

		public TennisAdapter(Context context, Engine engine, final ProgressProvider progressProvider) {
			for (int i = 0; i < FILTER_TYPES; i++) {
				mResults.add(new ArrayList<GameData>());
			}
			mEngine = engine;
			// Binds to the looper of the thread that runs the constructor. Constructing the
			// adapter on the UI thread is what makes update run there.
			mUIThreadHandler = new Handler();
			// Locking on the class stops two adapters from both seeing the NEW state and calling
			// start twice, which would throw IllegalThreadStateException.
			synchronized (TennisAdapter.class) {
				if (mTennisDataAnalysisThread.getState() == Thread.State.NEW) {
					mTennisDataAnalysisThread.start();
				}
			}
			// getLooper blocks until the started thread has prepared its looper, so the handler
			// can be created right after start.
			mResultHandler = new Handler(mTennisDataAnalysisThread.getLooper());
			mProgressProvider = progressProvider;
		}

		/**
		 * Does nothing if the filter is unchanged. Otherwise the list switches to another bucket
		 * and is redrawn.
		 */
		public void setFilter(int newType) {
			if (mFilterType != newType) {
				mFilterType = newType;
				notifyDataSetChanged();
			}
		}

		/**
		 * Shows progress, then parses on the shared background thread. Tasks on that thread run in
		 * posting order, so when setAll is called again, the newest data is applied last. The
		 * finished buckets are handed back to the UI thread, where update hides the progress.
		 */
		protected void setAll(final List<? extends BaseResult> objects, final boolean isOnNow) {
			mProgressProvider.show();
			mResultHandler.post(new Runnable() {
				@Override
				public void run() {
					final ArrayList<ArrayList<GameData>> results = new ArrayList<ArrayList<GameData>>(FILTER_TYPES);
					for (int i = 0; i < FILTER_TYPES; i++) {
						results.add(new ArrayList<GameData>());
					}
					// A null or empty list still produces six empty buckets, and the update that
					// follows clears the adapter and hides the progress.
					if (objects != null && objects.size() > 0) {
						for (BaseResult result : objects) {
							String gameType = result.getString("status.matches.matchType");
							// Because the type is checked against gameTypeMap first, indexOf
							// returns 0 to 4 and the "--" bucket stays empty. The isValidGame
							// check also ensures that readSingleGameData below returns non-null.
							if (TennisResourceProvider.gameTypeMap.get(gameType) != null) {
								if (isValidGame(result, isOnNow)) {
									int gameTypeOrderIndex = TennisResourceProvider.definedTypeOrder.indexOf(gameType);
									final ArrayList<GameData> filteredResult = results.get(gameTypeOrderIndex);
									// The engine is passed where a Context is expected, and the
									// index is the game's position within its bucket before it is
									// added.
									GameData data = readSingleGameData(result, isOnNow, mEngine, filteredResult.size());
									data.setBaseResult(result);
									filteredResult.add(data);
								}
							}
						}
					}
					// Each bucket is sorted on its own, so the order only matters within one match
					// type.
					for (final ArrayList<GameData> result : results) {
						if (isOnNow) {
							Collections.sort(result, new OngoingGameComparator(TennisResourceProvider.definedOngoingStateOrder));
						} else {
							Collections.sort(result, new UpcomingGameComparator());
						}
					}
					// Applying the results through the UI handler keeps mResults and
					// notifyDataSetChanged on the thread that owns the list view.
					mUIThreadHandler.post(new Runnable() {

						@Override
						public void run() {
							update(results);
						}
					});
				}
			});

		}

		/**
		 * The progress indicator is hidden even when results is null, so every show from setAll is
		 * matched by a hide.
		 */
		private void update(final ArrayList<ArrayList<GameData>> results) {
			if (results != null) {
				Log.i(LOG_TAG, "Data updating");
				mResults = results;
				notifyDataSetChanged();
			}
			mProgressProvider.hide();
		}

		/**
		 * Positions are relative to the selected bucket, not to all games.
		 */
		@Override
		public GameData getItem(int position) {
			return mResults.get(mFilterType).get(position);
		}

		@Override
		public int getCount() {
			return mResults.get(mFilterType).size();
		}

		@Override
		public int getItemViewType(int position) {
			// same layout type for all view
			return 0;
		}

		@Override
		public int getViewTypeCount() {
			// just 1 view type
			return 1;
		}

		/**
		 * Indexes 1, 3 and 4 are "MD", "WD" and "MIX" in definedTypeOrder, the formats with two
		 * players per team.
		 */
		protected boolean isDoubleType(final GameData currentGame) {
			int typeIdx = currentGame.getTypeOrder();
			return typeIdx == 1 || typeIdx == 3 || typeIdx == 4;
		}

		/**
		 * Makes the image visible first, which undoes a GONE that an earlier binding may have left
		 * on a recycled row. It then binds a one-off MapImageURL that loads the flag named by
		 * propertyName, with defaultImageResource shown center-cropped when no image is available.
		 */
		protected void populateImageView(final View root, final BaseResult result, final int imageViewId, final int defaultImageResource, final MapImageURLOptions.PropertyValueToUrlMap propertyMap,
				final String propertyName) {
			final ImageView imageView = (ImageView) root.findViewById(imageViewId);
			imageView.setVisibility(View.VISIBLE);
			final MapImageURLOptions options = new MapImageURLOptions();
			options.setDefaultDrawableResourceId(defaultImageResource);
			options.setScaleTypeForDefaultImage(ImageView.ScaleType.CENTER_CROP);
			options.setPropertyValueToUrlMap(propertyMap);
			final MapImageURL imageMap = new MapImageURL(propertyName, imageView, mEngine, options);
			imageMap.populate(0, result);
		}
	}

	/**
	 * Renders live and finished matches with flags, player names, a winner or serve indicator,
	 * per-set scores and an optional withdrawal note.
	 */
	private static class OnNowAdapter extends TennisAdapter {

		public OnNowAdapter(final Context context, final Engine engine, final ProgressProvider progressProvider) {
			super(context, engine, progressProvider);
		}

		@Override
		public void setAll(final List<? extends BaseResult> objects) {
			super.setAll(objects, true);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Hides the top divider on the first row and the bottom margin on the last row, so the
		 * separators appear only between rows.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			GameData game = getItem(position);
			View view = addOnNowRow(game, game.getBaseResult(), convertView, parent.getContext());
			view.findViewById(R.id.top_div).setVisibility(position == 0 ? View.GONE : View.VISIBLE);
			view.findViewById(R.id.bottom_margin).setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);

			return view;
		}

		private View addOnNowRow(final GameData game, final BaseResult result, final View view, final Context context) {

			final String defaultText = context.getString(R.string.sports_missing_data_default);
			View gamerow;
			// With a single view type, any recycled convertView already has this row layout and is
			// rebound in place.
			if (view == null) {
				gamerow = View.inflate(context, R.layout.sports_live_tennis_game_table_row_on_now_fullitem, null);
			} else {
				gamerow = view;
			}

			final boolean isEnableSecondPlayer = isDoubleType(game);

			final FrameLayout teamOne = (FrameLayout) gamerow.findViewById(R.id.team_one);
			final FrameLayout teamTwo = (FrameLayout) gamerow.findViewById(R.id.team_two);

			// Both team frames contain a view with the id first_country_flag, so the lookup is
			// scoped to the team frame to reach the right one.
			populateImageView(teamOne, result, R.id.first_country_flag, R.drawable.video_center_team_logo_tennis_01, new SportsFlagPropertyToUrlMap(mEngine, "144x96"),
					"status.matches.teamOne.firstAthlete.nationality");
			populateImageView(teamTwo, result, R.id.first_country_flag, R.drawable.video_center_team_logo_tennis_02, new SportsFlagPropertyToUrlMap(mEngine, "144x96"),
					"status.matches.teamTwo.firstAthlete.nationality");

			// Singles rows skip the second flags; their containers are hidden further down through
			// second_player_info.
			if (isEnableSecondPlayer) { // Double UI
				// populate images
				populateImageView(teamOne, result, R.id.second_country_flag, R.drawable.video_center_team_logo_tennis_01, new SportsFlagPropertyToUrlMap(mEngine, "144x96"),
						"status.matches.teamOne.secondAthlete.nationality");
				populateImageView(teamTwo, result, R.id.second_country_flag, R.drawable.video_center_team_logo_tennis_02, new SportsFlagPropertyToUrlMap(mEngine, "144x96"),
						"status.matches.teamTwo.secondAthlete.nationality");
			}
			showPlayerUIOnNow(gamerow, game, defaultText, isEnableSecondPlayer);

			if (isEnableSecondPlayer) { // Double UI
				teamOne.findViewById(R.id.second_player_info).setVisibility(View.VISIBLE);
				teamTwo.findViewById(R.id.second_player_info).setVisibility(View.VISIBLE);
			} else {
				teamOne.findViewById(R.id.second_player_info).setVisibility(View.GONE);
				teamTwo.findViewById(R.id.second_player_info).setVisibility(View.GONE);
			}

			// The score table is filled before the description because the withdrawal wording
			// depends on whether any set score exists.
			LinearLayout inningTable = (LinearLayout) gamerow.findViewById(R.id.inning_scores_container);
			boolean hasScoreValue = populateScoreTable(inningTable, result, isEnableSecondPlayer);
			String withDrawalState = showResultWithDrawalState(context, game, hasScoreValue);
			TextView viewDescription = (TextView) gamerow.findViewById(R.id.game_info);
			String description;
			// With a withdrawal the round label and the withdrawal text are merged into one
			// formatted string; otherwise only the round label is shown.
			if (withDrawalState != null) {
				description = context.getResources().getString(R.string.sports_tennis_time_info_with_withdrawal, game.getTime(), withDrawalState);
			} else {
				description = game.getTime();
			}
			viewDescription.setText(description);
			// The row is tagged with its match type index.
			gamerow.setTag(game.getTypeOrder());
			return gamerow;
		}

		// Return The state when withdrawal occurs
		private String showResultWithDrawalState(final Context context, final GameData currentGame, final boolean hasScoreValue) {
			String withDrawalState = null;
			if (currentGame != null) {
				final String resultTeamOne = currentGame.getResult(0);
				final String resultTeamtwo = currentGame.getResult(1);
				if (resultTeamOne != null && resultTeamOne.equals("withdrawal")) {
					if (hasScoreValue)
						withDrawalState = context.getResources().getString(R.string.sports_tennis_withdrawal_during_game);
					else
						withDrawalState = context.getResources().getString(R.string.sports_tennis_withdrawal_before_game);
				} else if (resultTeamtwo != null && resultTeamtwo.equals("withdrawal")) {
					if (hasScoreValue)
						withDrawalState = context.getResources().getString(R.string.sports_tennis_withdrawal_during_game);
					else
						withDrawalState = context.getResources().getString(R.string.sports_tennis_withdrawal_before_game);
				}
			}
			return withDrawalState;
		}

		/**
		 * Writes the first player names for both teams, adds the second names only for doubles,
		 * and then sets at most one indicator icon.
		 */
		protected void showPlayerUIOnNow(final View root, final GameData currentGame, final String defaultText, final boolean isEnableSecondPlayer) {
			if (currentGame != null) {
				FrameLayout teamOne = (FrameLayout) root.findViewById(R.id.team_one);
				FrameLayout teamTwo = (FrameLayout) root.findViewById(R.id.team_two);
				if (teamOne != null && teamTwo != null) {

					TextView teamOneP1 = (TextView) teamOne.findViewById(R.id.first_player_name);
					teamOneP1.setText(JavaUtils.UtilsString.normalizeTo(currentGame.getFirstPlayer(1), defaultText));
					TextView teamTwoP1 = (TextView) teamTwo.findViewById(R.id.first_player_name);
					teamTwoP1.setText(JavaUtils.UtilsString.normalizeTo(currentGame.getFirstPlayer(2), defaultText));

					TextView teamOneP2 = (TextView) teamOne.findViewById(R.id.second_player_name);
					TextView teamTwoP2 = (TextView) teamTwo.findViewById(R.id.second_player_name);

					if (isEnableSecondPlayer) {
						teamOneP2.setText(JavaUtils.UtilsString.normalizeTo(currentGame.getSecondPlayer(1), defaultText));
						teamOneP2.setVisibility(View.VISIBLE);
						teamTwoP2.setText(JavaUtils.UtilsString.normalizeTo(currentGame.getSecondPlayer(2), defaultText));
						teamTwoP2.setVisibility(View.VISIBLE);
					} else { // Single UI
						teamOneP2.setVisibility(View.GONE);
						teamTwoP2.setVisibility(View.GONE);
					}

					ImageView indicatorTeamOne = (ImageView) teamOne.findViewById(R.id.indicator);
					ImageView indicatorTeamtwo = (ImageView) teamTwo.findViewById(R.id.indicator);
					// Clearing both indicators first keeps a recycled row from showing icons from
					// the match it displayed before.
					indicatorTeamOne.setImageBitmap(null);
					indicatorTeamtwo.setImageBitmap(null);
					// For a finished match team one gets the winner mark only if its result is
					// "win", and otherwise team two gets it. For an ongoing match the serve flag
					// of team one decides which team gets the tennis-ball icon. Any other state,
					// such as "bye", shows no icon.
					if (currentGame.getMatchesState() != null && currentGame.getMatchesState().equals("final")) { // the result field tells who won
						if (currentGame.getResult(0) != null && currentGame.getResult(0).equals("win"))
							indicatorTeamOne.setImageResource(R.drawable.icon_indicator_connected_light_s);
						else
							indicatorTeamtwo.setImageResource(R.drawable.icon_indicator_connected_light_s);
					} else if (currentGame.getMatchesState() != null && currentGame.getMatchesState().equals("ongoing")) {
						if (currentGame.getServe(0))
							indicatorTeamOne.setImageResource(R.drawable.icon_indicator_tennis_s);
						else
							indicatorTeamtwo.setImageResource(R.drawable.icon_indicator_tennis_s);
					}
				}
			}
		}

		/**
		 * Finds or creates the score column for one set label inside rootView and then fills it. A
		 * score of -1 means no value, and it shows as an empty cell.
		 */
		private void setInningColumn(final String inning, final int firstScore, final int secondScore, final boolean canHide, final View rootView, final boolean isShowInningOnHeader,
				final boolean enableRowHeight) {
			ViewTag viewTag;
			// Example key: a container whose hashCode is 4021 and set label "3" give "40213".
			View view = mMap.get(String.valueOf(rootView.hashCode()) + inning);
			if (view == null) {
				view = View.inflate(rootView.getContext(), R.layout.sports_live_tennis_score_table_column, null);
				viewTag = new ViewTag();
				viewTag.mInning = (TextView) view.findViewById(R.id.header);
				viewTag.mFirstPScore = (TextView) view.findViewById(R.id.first);
				viewTag.mSecondPScore = (TextView) view.findViewById(R.id.second);
				view.setTag(viewTag);
				((LinearLayout) rootView).addView(view);
				mMap.put(String.valueOf(rootView.hashCode()) + inning, view);

			} else
				viewTag = (ViewTag) view.getTag();
			// Doubles rows use the taller cell height, which matches the two-line name area of
			// each team.
			int columeWidth = (rootView.getContext().getResources().getDimensionPixelSize(R.dimen.sports_tennis_score_column_width));
			int columnHeight;
			if (enableRowHeight)
				columnHeight = (rootView.getContext().getResources().getDimensionPixelSize(R.dimen.sports_table_column_height_double));
			else
				columnHeight = (rootView.getContext().getResources().getDimensionPixelSize(R.dimen.sports_table_column_height));

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(columeWidth, columnHeight);
			viewTag.mFirstPScore.setLayoutParams(params);
			viewTag.mSecondPScore.setLayoutParams(params);

			// A column is hidden only when hiding is allowed and both scores are missing;
			// otherwise it stays visible even if both cells are blank.
			if (canHide && firstScore == -1 && secondScore == -1) {
				view.setVisibility(View.GONE);
			} else {
				view.setVisibility(View.VISIBLE);
				if (isShowInningOnHeader) {
					viewTag.mInning.setText(inning);
				} else {
					viewTag.mInning.setText("");
				}
				if (firstScore >= 0) {
					viewTag.mFirstPScore.setText(String.valueOf(firstScore));
				} else {
					viewTag.mFirstPScore.setText("");
				}
				if (secondScore >= 0) {
					viewTag.mSecondPScore.setText(String.valueOf(secondScore));
				} else {
					viewTag.mSecondPScore.setText("");
				}
				// Bold the winner
				Typeface tfBold = Typeface.create(viewTag.mFirstPScore.getTypeface(), Typeface.BOLD);
				Typeface tfNormal = Typeface.create(viewTag.mFirstPScore.getTypeface(), Typeface.NORMAL);
				if (firstScore > secondScore) {
					viewTag.mFirstPScore.setTypeface(tfBold);
					viewTag.mSecondPScore.setTypeface(tfNormal);
				} else if (secondScore > firstScore) {
					viewTag.mFirstPScore.setTypeface(tfNormal);
					viewTag.mSecondPScore.setTypeface(tfBold);
				}

			}
		}

		/**
		 * The largest number of linescore entries, read from the engine's per-field array maximum
		 * table. It sets how many columns initView prepares and the default set count.
		 */
		private static final int TENNIS_SET_NUMBER = EngineUtils.getArrayMaxForColumn("status.matches.teamOne.linescores.ARR_MAX", OngoingTennisFields.ARRAY_MAX_KEYS, OngoingTennisFields.ARRAY_MAXES);

		/**
		 * Reads both teams' linescores, resets the columns, then fills one column per set. It
		 * returns true if any set has a score for either team. Example: a label count of 3 with
		 * team one [6, 4, -1] and team two [3, 6, -1] fills columns "1" to "3", bolds the winner
		 * of sets 1 and 2, and returns true.
		 */
		protected boolean populateScoreTable(final View root, final BaseResult resultItem, final boolean enableSecondPart) {

			List<Integer> firstScores = new ArrayList<Integer>();
			List<Integer> secondScores = new ArrayList<Integer>();
			boolean hasScoreValue = false;
			// get score length
			int scoreCount = readIntegerBaseResult(resultItem, firstScores, true);
			// The set count comes from the first read; both reads use the same label-length
			// property, so both lists end up the same length.
			readIntegerBaseResult(resultItem, secondScores, false);

			// Every column is reset before filling, so columns of a recycled row never keep scores
			// from a previous match.
			initView(root, scoreCount, enableSecondPart);

			if ((firstScores == null) || (secondScores == null)) {
				return hasScoreValue;
			}
			for (int i = 0; i < scoreCount; i++) {
				String id = String.valueOf(i + 1);

				int firstScore = -1;
				if (i < firstScores.size()) {
					firstScore = firstScores.get(i);
				}

				int secondScore = -1;
				if (i < secondScores.size()) {

					secondScore = secondScores.get(i);

				}
				// Columns past TENNIS_SET_NUMBER may be hidden when empty, while columns up to
				// that number always stay visible.
				setInningColumn(id, firstScore, secondScore, i > TENNIS_SET_NUMBER, root, true, enableSecondPart);
				if ((firstScore != -1) || (secondScore != -1)) {
					hasScoreValue = true;
				}

			}
			return hasScoreValue;

		}

		/**
		 * Takes the set count from the linescore label array length. A missing length or a length
		 * of 0 falls back to TENNIS_SET_NUMBER. Each missing score is added as -1, and the list
		 * grows by exactly count entries.
		 */
		private int readIntegerBaseResult(final BaseResult resultItem, final List<Integer> list, final boolean isFirstPlayer) {
			final String labelSize = "status.matches.linescoreLabels.ARR_LENGTH";

			int count = EngineUtils.getIntProperty(resultItem, labelSize, TENNIS_SET_NUMBER);
			if (count == 0) {
				count = TENNIS_SET_NUMBER;
			}
			String scoreBaseProperty;
			if (isFirstPlayer) {
				scoreBaseProperty = "status.matches.teamOne.linescores.%d";
			} else {
				scoreBaseProperty = "status.matches.teamTwo.linescores.%d";
			}
			for (int i = 0; i < count; i++) {
				final String property = GameDetailsResult.getArrayPropertyName(scoreBaseProperty, i);
				list.add(EngineUtils.getIntProperty(resultItem, property, -1));
			}
			return count;
		}

		/**
		 * Creates or resets the first TENNIS_SET_NUMBER columns in set order with empty cells.
		 * Only columns within count get a header label; the others keep blank headers so the table
		 * width stays the same.
		 */
		private void initView(final View view, final int count, final boolean enableRowHeight) {
			for (int i = 0; i < TENNIS_SET_NUMBER; i++) {
				if (i < count) {
					setInningColumn(String.valueOf(i + 1), -1, -1, false, view, true, enableRowHeight);
				} else {
					setInningColumn(String.valueOf(i + 1), -1, -1, false, view, false, enableRowHeight);
				}

			}

		}
	}

	/**
	 * Renders upcoming matches with flags, round, match type and player names, but no scores or
	 * indicators.
	 */
	private static class OnLaterAdapter extends TennisAdapter {

		public OnLaterAdapter(final Context context, final Engine engine, final ProgressProvider progressProvider) {
			super(context, engine, progressProvider);
		}

		@Override
		public void setAll(final List<? extends BaseResult> objects) {
			super.setAll(objects, false);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			GameData game = getItem(position);
			View view = addRow(game, game.getBaseResult(), convertView, parent.getContext());
			// Hides the divider below the last row only.
			view.findViewById(R.id.divider).setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);

			return view;
		}

		private View addRow(final GameData game, final BaseResult result, final View view, final Context context) {

			final String defaultText = context.getString(R.string.sports_missing_data_default);
			View gamerow;

			if (view == null) {
				// The cast assumes the inflated layout's root is a LinearLayout.
				gamerow = (LinearLayout) View.inflate(context, R.layout.sports_live_tennis_game_table_row_on_later, null);
			} else {
				gamerow = view;
			}

			final boolean isEnableSecondPlayer = isDoubleType(game);

			// populate images

			populateImageView(gamerow, result, R.id.first_country_flag_team_one, R.drawable.video_center_team_logo_tennis_01, new SportsFlagPropertyToUrlMap(mEngine, "144x96"),
					"status.matches.teamOne.firstAthlete.nationality");
			populateImageView(gamerow, result, R.id.first_country_flag_team_two, R.drawable.video_center_team_logo_tennis_02, new SportsFlagPropertyToUrlMap(mEngine, "144x96"),
					"status.matches.teamTwo.firstAthlete.nationality");

			if (isEnableSecondPlayer) { // Double UI
				// populate images
				populateImageView(gamerow, result, R.id.second_country_flag_team_one, R.drawable.video_center_team_logo_tennis_01, new SportsFlagPropertyToUrlMap(mEngine, "144x96"),
						"status.matches.teamOne.secondAthlete.nationality");
				populateImageView(gamerow, result, R.id.second_country_flag_team_two, R.drawable.video_center_team_logo_tennis_02, new SportsFlagPropertyToUrlMap(mEngine, "144x96"),
						"status.matches.teamTwo.secondAthlete.nationality");
			}
			else{
				gamerow.findViewById(R.id.second_country_flag_team_one).setVisibility(View.GONE);
				gamerow.findViewById(R.id.second_country_flag_team_two).setVisibility(View.GONE);
			}

			TextView viewPeriod = (TextView) gamerow.findViewById(R.id.time_frame);
			viewPeriod.setText(game.getTime());

			TextView viewDescription = (TextView) gamerow.findViewById(R.id.game_type);
			viewDescription.setText(game.getType());

			showPlayerUI(gamerow, game, defaultText, isEnableSecondPlayer);

			gamerow.setTag(game.getTypeOrder());
			return gamerow;
		}

		/**
		 * Same naming rules as the on-now rows, but the views are found directly on the row
		 * instead of inside team frames.
		 */
		private void showPlayerUI(final View root, final GameData currentGame, final String defaultText, final boolean isEnableSecondPlayer) {
			if (currentGame != null) {
				TextView teamOneP1 = (TextView) root.findViewById(R.id.first_player_team_one);
				teamOneP1.setText(JavaUtils.UtilsString.normalizeTo(currentGame.getFirstPlayer(1), defaultText));
				TextView teamTwoP1 = (TextView) root.findViewById(R.id.first_player_team_two);
				teamTwoP1.setText(JavaUtils.UtilsString.normalizeTo(currentGame.getFirstPlayer(2), defaultText));

				TextView teamOneP2 = (TextView) root.findViewById(R.id.second_player_team_one);
				TextView teamTwoP2 = (TextView) root.findViewById(R.id.second_player_team_two);
				if (isEnableSecondPlayer) {
					teamOneP2.setText(JavaUtils.UtilsString.normalizeTo(currentGame.getSecondPlayer(1), defaultText));
					teamOneP2.setVisibility(View.VISIBLE);
					teamTwoP2.setText(JavaUtils.UtilsString.normalizeTo(currentGame.getSecondPlayer(2), defaultText));
					teamTwoP2.setVisibility(View.VISIBLE);
				} else { // Single UI
					teamOneP2.setVisibility(View.GONE);
					teamTwoP2.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Forwards the match list to the adapter. No view is bound, so the super constructor gets
	 * null.
	 */
	private static class MapAdapter extends MapView<View> {

		private TennisAdapter mAdapter;

		public MapAdapter(final String propertyName, final TennisAdapter adapter) {
			super(propertyName, null);
			mAdapter = adapter;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void populate(final int position, final BaseResult resultItem) {
			// The value is assumed to be a list of game results. If the property is absent, null
			// reaches setAll, which then produces empty buckets.
			ArrayList<GameDetailsResult> results = (ArrayList<GameDetailsResult>) resultItem.get(mPropertyName);
			mAdapter.setAll(results);
		}
	}

	/**
	 * Expects two yyyy-MM-dd dates separated by "/" and shows them as one range in the device's
	 * default date format, joined by "-". An empty value, a missing "/" or a parse error all show
	 * the missing-data text.
	 */
	private static class MapDateFormatText extends MapView<TextView> {

		public MapDateFormatText(final String propertyName, final int resourceId, final View rootView) {
			super(propertyName, resourceId, rootView);
		}

		@Override
		public void populate(final int position, final BaseResult resultItem) {

			final String date = resultItem.getString(mPropertyName);

			final String defaultStr = mView.getContext().getString(R.string.sports_missing_data_default);
			if (JavaUtils.UtilsString.areAnyNullOrEmpty(date)) {
				mView.setText(defaultStr);
			} else {
				try {
					String[] tokens = date.split("/");

					SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd");
					Date startDateValue = serverDateFormat.parse(tokens[0]);
					Date endDateValue = serverDateFormat.parse(tokens[1]);

					DateFormat dateFormat = DateFormat.getDateInstance();
					String startDate = dateFormat.format(startDateValue);

					String endDate = dateFormat.format(endDateValue);
					String raceDate = startDate + "-" + endDate;
					mView.setText(raceDate);
				} catch (final Exception e) {
					mView.setText(defaultStr);
				}
			}
		}

	}

	/**
	 * Parses the match list independently of the adapter to find which match types are present. It
	 * shows and wires one filter tab per type, keeps track of the selected type, updates the
	 * section title, and sets the adapter's filter.
	 */
	private static class MapGameInformation extends MapView<View> {

		private Map<String, View> mMap = new HashMap<String, View>();
		Engine mEngine;

		boolean mIsOnNowView;

		TennisDetailView mRootView;

		View mFilterBarView;
		/**
		 * The currently selected type index; it starts at the "--" index (5) and is updated by
		 * each populate and each tab click.
		 */
		int defaultTypeIndex = TennisResourceProvider.definedTypeOrder.indexOf("--");

		/**
		 * Tab view ids in definedTypeOrder order for indexes 0 to 4; "--" has no tab.
		 */
		int[] resMapping = { R.id.type1, R.id.type2, R.id.type3, R.id.type4, R.id.type5 };

		public MapGameInformation(final String propertyName, final int resourceId, TennisDetailView rootView, final Engine engine, final boolean isOnNowView, View filterBarView) {
			super(propertyName, resourceId, rootView);
			mEngine = engine;
			mIsOnNowView = isOnNowView;
			mFilterBarView = filterBarView;
			mRootView = rootView;

		}

		/**
		 * Selects the first present type on every populate. If the result carries a true tag under
		 * R.id.current_game_description, the filter push and the no-games message are skipped;
		 * otherwise the filter is set when any game parsed, or the no-games text is shown.
		 */
		@Override
		public void populate(final int position, final BaseResult resultItem) {
			ArrayList<GameData> gameInfo = new ArrayList<GameData>();
			// The count includes valid games of any type, including types unknown to gameTypeMap,
			// because readSingleGameData does not check the type.
			int gameNum = readBaseResult(resultItem, gameInfo, mPropertyName);
			int defaultGameTypeIndex = populateFilterBar(gameInfo, mFilterBarView);
			populateTypeTitle(mRootView.getContext(), mRootView, defaultGameTypeIndex);

			boolean isFirstTimePopulate = false;
			if (resultItem.getTag(R.id.current_game_description) != null) {
				isFirstTimePopulate = (Boolean) resultItem.getTag(R.id.current_game_description);
			}
			TextView desciption = (TextView) mRootView.findViewById(R.id.current_game_description);
			if (!isFirstTimePopulate) {
				if (gameNum > 0) {
					filterGameType(mRootView, defaultGameTypeIndex);
					if (desciption != null) {
						desciption.setVisibility(View.GONE);
					}
				} else {
					if (desciption != null) {
						desciption.setVisibility(View.VISIBLE);
						desciption.setText(R.string.sports_tennis_no_games_description);
					}
				}
			}
		}

		/**
		 * Registers this mapper under "status.matches" before the base mappings are gathered.
		 */
		@Override
		public void gatherMappings(Map<String, Object> map, Set<PropertyMap> staticMappings) {
			gatherScoreTableMappings(map);
			super.gatherMappings(map, staticMappings);
		}

		// Return the selected type index
		private int populateFilterBar(final ArrayList<GameData> dataList, final View rootView) {
			boolean[] typeExist = new boolean[TennisResourceProvider.definedTypeOrder.size()];
			int size = dataList.size();
			for (int i = 0; i < size; i++) {
				int typeIndex = dataList.get(i).getTypeOrder();
				// Games with an unknown type carry index 5 and are left out, so they never create
				// a tab.
				if (typeIndex < TennisResourceProvider.definedTypeOrder.indexOf("--")) // Exclude the "--" type
				{
					typeExist[typeIndex] = true;
				}
			}
			int count = 0;
			boolean isSetDefaultType = false;
			for (int j = 0; j < TennisResourceProvider.definedTypeOrder.indexOf("--"); j++) {
				if (typeExist[j]) {
					count++;
					if (!isSetDefaultType) {
						defaultTypeIndex = j;
						isSetDefaultType = true;
					}

					final View view = rootView.findViewById(resMapping[j]);
					view.setVisibility(View.VISIBLE);

					// The selected tab gets the theme tint and its divider is made invisible; the
					// icons of the other tabs lose any tint.
					if (defaultTypeIndex == j) {
						ImageView iconView = (ImageView) view.findViewById(R.id.icon);
						iconView.setColorFilter(HtcStyleActivity.HtcUIStyler.getThemeCategoryColor(mView.getContext()), PorterDuff.Mode.SRC_ATOP);
						((ImageView)view.findViewById(R.id.divider)).setVisibility(View.INVISIBLE);
					} else {
						ImageView iconView = (ImageView) view.findViewById(R.id.icon);
						iconView.clearColorFilter();
					}

					view.setTag(j);
					// The previous tab is found through the clicked tab's parent, so all tabs must
					// share one container. The click moves the tint, stores the new selection,
					// filters the adapter and refreshes the title.
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							int typeIndex = (Integer) v.getTag();
							View view = (View) v.getParent();
							View originalV = view.findViewById(resMapping[defaultTypeIndex]);
							ImageView iconView = (ImageView) originalV.findViewById(R.id.icon);
							iconView.clearColorFilter();
							View selectedV = view.findViewById(resMapping[typeIndex]);
							iconView = (ImageView) selectedV.findViewById(R.id.icon);
							iconView.setColorFilter(HtcStyleActivity.HtcUIStyler.getThemeCategoryColor(mView.getContext()), PorterDuff.Mode.SRC_ATOP);

							defaultTypeIndex = typeIndex;
							filterGameType(mView, typeIndex);
							populateTypeTitle(mView.getContext(), mRootView, defaultTypeIndex);
						}
					});
				}
			}
			// The bar is made visible only when more than one type is present; otherwise its
			// visibility is left as it was.
			if (count > 1) {
				rootView.setVisibility(View.VISIBLE);
			}
			return defaultTypeIndex;
		}

		/**
		 * Inserts the upper-cased label of the selected type into the section title. For the "--"
		 * index an empty string is inserted instead. Example: index 3 is "WD", so the title uses
		 * the women's doubles label.
		 */
		private void populateTypeTitle(final Context context, final View rootView, int typeIndex) {
			final HtcListItemSeparator view = (HtcListItemSeparator) rootView.findViewById(R.id.title_type);
			String gameType = null;
			if (typeIndex != TennisResourceProvider.definedTypeOrder.indexOf("--")) {
				gameType = TennisResourceProvider.definedTypeOrder.get(typeIndex);
			}
			String title = context.getResources().getString(R.string.sports_tennis_section_games, "");
			if (gameType != null && !gameType.isEmpty()) {
				String filterTypeString = context.getResources().getString(TennisResourceProvider.gameTypeMap.get(gameType));
				filterTypeString = HtcResUtil.toUpperCase(context, filterTypeString);
				title = context.getResources().getString(R.string.sports_tennis_section_games, filterTypeString);

			}
			if (view != null) {
				view.setText(0, title);
			}

		}

		/**
		 * Adds one GameData for each entry that readSingleGameData accepts and skips the rest. It
		 * returns the number added, which is 0 when the property is missing or nothing is valid.
		 */
		private int readBaseResult(final BaseResult resultItem, final ArrayList<GameData> list, final String propertyName) {
			int gameCount = 0;
			ArrayList<GameDetailsResult> results = resultItem.getArrayList(propertyName);
			if (results != null) {
				int count = results.size();

				for (int index = 0; index < count;) {

					BaseResult gameResult = results.get(index);
					GameData data = readSingleGameData(gameResult, mIsOnNowView, mView.getContext(), index);
					if (data != null)
						list.add(data);
					index++;

				}
				if ((list != null) && (list.size() > 0)) {
					gameCount = list.size();
				}

			}
			return gameCount;
		}

		/**
		 * Only the type index is used; the adapter's setFilter redraws the list when the index
		 * changes.
		 */
		private void filterGameType(final View root, final int typeIndex) {
			mRootView.getAdapter().setFilter(typeIndex);
		}

		private void gatherScoreTableMappings(final Map<String, Object> map) {

			map.put("status.matches", this);
		}

	}

	/**
	 * Caches the header and the two score cells of a column so setInningColumn can update them
	 * without repeated lookups.
	 */
	private static class ViewTag // holder for the views of a score column
	{
		public TextView mInning;
		public TextView mFirstPScore;
		public TextView mSecondPScore;

	}

}
