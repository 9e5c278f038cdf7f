/*
 * Turns raw game-detail property values, such as a game state or a period code, into display
 * strings drawn from Android resources, and formats game-clock times kept in milliseconds. Each
 * sport has a provider: a shared instance built around its own property-to-value map, searched
 * before a global map of game states. Map entries hold small generator objects, so a string is
 * only resolved from a Context at lookup time. getSimpleMappedString picks the first map that
 * knows the property name and then looks up the lower-cased value. Any miss falls back to a
 * caller-supplied error resource.
 */
package com.htc.videohub.ui;

import android.content.Context;

import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.sports.GameDetailsFields;
import com.htc.videohub.engine.data.sports.GameDetailsResult;
import com.htc.videohub.engine.data.sports.gamedetails.OngoingBaseballFields;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the per-sport providers. Callers use the public static instances below, since every
 * subclass is private and the constructor is protected. The static fields are set up in textual
 * order, so the shared maps are filled before any provider instance is built.
 */
public abstract class SportsResourceProvider {
	private static final String LOG_TAG = "SportsResourceProvider";

	/**
	 * Abstraction class to allow for placeholders of both values and resource
	 * ids.
	 */
	private abstract static class StringGenerator {
		/**
		 * Extension point to handle returning the string.
		 * 
		 * @param ctx
		 *            the context to use for the string.
		 * @return the required string.
		 */
		abstract String getString(Context ctx);
	}

	/**
	 * Concrete sub-class to represent a single string.
	 */
	private static class SimpleStringGenerator extends StringGenerator {
		final String mString;

		SimpleStringGenerator(String string) {
			mString = string;
		}

		@Override
		String getString(Context ctx) {
			return mString;
		}
	}

	/**
	 * Concrete sub-class to represent a single resource.
	 */
	private static class ResourceStringGenerator extends StringGenerator {
		final Integer mResourceId;

		ResourceStringGenerator(Integer resourceId) {
			mResourceId = resourceId;
		}

		@Override
		String getString(Context ctx) {
			return ctx.getString(mResourceId);
		}
	}

	/**
	 * Concrete sub-class to represent a string from an array resource.
	 */
	private static class ResourceStringArrayGenerator extends StringGenerator {
		/**
		 * Picks one entry of a string-array resource by zero-based index. The index is only
		 * checked when getString runs, so an index past the array's end throws there, not at
		 * construction.
		 */
		final Integer mResourceId;
		final int mIndex;

		ResourceStringArrayGenerator(Integer resourceId, int index) {
			mResourceId = resourceId;
			mIndex = index;
		}

		@Override
		String getString(Context ctx) {
			// The array is fetched from Resources on every call; nothing is cached.
			return ctx.getResources().getStringArray(mResourceId)[mIndex];
		}
	}

	/**
	 * Resolves a format-string resource with fixed arguments. The golf lookup builds these on
	 * demand with the round or playoff number.
	 */
	private static class ResourceFormatStringGenerator extends
			StringGenerator {
		final Integer mResourceId;
		final Object[] mArgs;

		ResourceFormatStringGenerator(Integer resourceId, Object... args) {
			mResourceId = resourceId;
			mArgs = args;
		}

		@Override
		String getString(Context ctx) {
			// Context.getString(int, Object...) fills the resource's format placeholders from
			// mArgs.
			return ctx.getString(mResourceId, mArgs);
		}
	}

	/**
	 * Global map of key/value pairs to resource strings, shared by all sports.
	 */
	private static final Map<String, Map<String, StringGenerator>> mGlobalSimplePropertyMap = new HashMap<String, Map<String, StringGenerator>>();
	static {
		// Game-state values shared by all sports. Keys come from the GameState enum's toString,
		// but lookups lower-case the incoming value, so an entry matches only if that text is
		// already lower case.
		Map<String, StringGenerator> gameStateMap = new HashMap<String, StringGenerator>();

		gameStateMap
				.put(GameDetailsFields.GameState.Ongoing.toString(),
						new ResourceStringGenerator(
								R.string.sports_tvdetails_caption_live));
		gameStateMap
				.put(GameDetailsFields.GameState.Upcoming.toString(),
						new ResourceStringGenerator(
								R.string.sports_tvdetails_caption_upcoming));
		gameStateMap
				.put(GameDetailsFields.GameState.Final.toString(),
						new ResourceStringGenerator(
								R.string.sports_tvdetails_caption_final));
		gameStateMap
				.put(GameDetailsFields.GameState.Final.toString(),
						new ResourceStringGenerator(
								R.string.sports_tvdetails_caption_final));
		gameStateMap.put(
				GameDetailsFields.GameState.Postponed.toString(),
				new ResourceStringGenerator(
						R.string.sports_tvdetails_caption_postponed));
		gameStateMap.put(
				GameDetailsFields.GameState.Suspended.toString(),
				new ResourceStringGenerator(
						R.string.sports_tvdetails_caption_suspended));
		gameStateMap.put(
				GameDetailsFields.GameState.Cancelled.toString(),
				new ResourceStringGenerator(
						R.string.sports_tvdetails_caption_cancelled));
		gameStateMap.put(
				GameDetailsFields.GameState.Delayed.toString(),
				new ResourceStringGenerator(
						R.string.sports_tvdetails_caption_delayed));

		// Stored under "state". A provider whose own map has no "state" entry reaches this one,
		// because the constructor always places the global map second.
		mGlobalSimplePropertyMap.put("state", gameStateMap);
	}

	private static final Map<String, StringGenerator> sBaseballInningNumberMap = new HashMap<String, StringGenerator>();
	private static final Map<String, StringGenerator> sBaseballInningHalfMap = new HashMap<String, StringGenerator>();
	static {
		// The inning count comes from the engine's field definitions. It must be present, since
		// the null Integer would be unboxed in the loop test and throw during class
		// initialization.
		Integer maxInnings = (Integer) OngoingBaseballFields.FIELDDEFS
				.get("status.homeTeam.linescores.ARR_MAX");
		// Each inning i (0-based) gives two keys, "t<i+1>" and "b<i+1>". For i = 0 these are "t1"
		// and "b1", which map to the top and bottom labels in one map and to index 0 of
		// integer_counts in the other.
		for (int i = 0; i < maxInnings; ++i) {
			String topJsonValue = String.format("t%d", i + 1);
			String bottomJsonValue = String.format("b%d", i + 1);
			sBaseballInningHalfMap
					.put(topJsonValue,
							new ResourceStringGenerator(
									R.string.sports_timeframe_baseball_inning_top));
			sBaseballInningHalfMap
					.put(bottomJsonValue,
							new ResourceStringGenerator(
									R.string.sports_timeframe_baseball_inning_bottom));

			// Top and bottom halves of the same inning share one number, so "t3" and "b3" both
			// resolve to integer_counts[2].
			sBaseballInningNumberMap.put(topJsonValue,
					new ResourceStringArrayGenerator(R.array.integer_counts, i));
			sBaseballInningNumberMap
					.put(bottomJsonValue, new ResourceStringArrayGenerator(
							R.array.integer_counts, i));
		}
	}

	/**
	 * These instances must stay below the static maps and their initializers. The constructor
	 * reads mGlobalSimplePropertyMap, which would still be null if an instance were created
	 * earlier in the static order.
	 */
	public static final SportsResourceProvider BASKETBALL_NBA = new BasketballResourceProvider();
	public static final SportsResourceProvider BASKETBALL_NCAA = new CollegeBasketballResourceProvider();
	public static final SportsResourceProvider BASEBALL = new BaseballResourceProvider();
	public static final SportsResourceProvider BASEBALL_INNING_HALVES = new BaseballInningHalfResourceProvider();
	public static final SportsResourceProvider CRICKET = new CricketResourceProvider();
	public static final SportsResourceProvider GOLF = new GolfResourceProvider();
	public static final SportsResourceProvider HOCKEY = new HockeyResourceProvider();
	public static final SportsResourceProvider MOTOR_SPORTS = new MotorSportsResourceProvider();
	public static final SportsResourceProvider RUGBY = new RugbyResourceProvider();
	public static final SportsResourceProvider FOOTBALL = new FootballResourceProvider();
	public static final SportsResourceProvider SOCCER = new SoccerResourceProvider();
	public static final SportsResourceProvider TENNIS = new TennisResourceProvider();

	/*
	 * The maps searched in order: the sport specific map first, then the
	 * global map.
	 */
	private final List<Map<String, Map<String, StringGenerator>>> mInOrderListOfSimplePropertyMaps = new ArrayList<Map<String, Map<String, StringGenerator>>>(
			2);

	/**
	 * Retrieves a mapped string.
	 * 
	 * @param ctx
	 *            the context.
	 * @param propertyName
	 *            the name of the property to load.
	 * @param propertyValue
	 *            the value of the property to use.
	 * @param errorResourceId
	 *            the id of the string to use when no mapping is found.
	 * @return the sport specific string if known, else the global one, else
	 *         the error string.
	 */
	public String getSimpleMappedString(Context ctx, String propertyName,
			String propertyValue, int errorResourceId) {
		// A null name or value skips every lookup and goes straight to the logged fallback.
		if ((propertyValue != null) && (propertyName != null)) {
			// The value is lower-cased before lookup, so every sport map needs lower-case keys.
			// The log message below also shows the lower-cased value.
			propertyValue = propertyValue.toLowerCase();
			Map<String, StringGenerator> mapForProperty = null;
			// The first map that has an entry for the property name wins, even if it lacks the
			// value. For example, soccer's "status.timeframe" with value "ot11" finds soccer's
			// map, misses there, and returns the error string without trying the global map.
			for (Map<String, Map<String, StringGenerator>> simplePropMap : mInOrderListOfSimplePropertyMaps) {
				mapForProperty = simplePropMap.get(propertyName);
				if (mapForProperty != null) {
					break;
				}
			}

			// mapForProperty stays null when neither map knows the property name.
			final StringGenerator generator = (null != mapForProperty) ? mapForProperty
					.get(propertyValue) : null;

			if (generator != null) {
				return generator.getString(ctx);
			}
		}

		// This is reached for a null input, an unknown property name or an unknown value. All
		// three give the errorResourceId string.
		Log.d(LOG_TAG,
				String.format(
						"Failed to find resource id for property with name='%s', value='%s'.",
						propertyName, propertyValue));
		return ctx.getString(errorResourceId);
	}

	/**
	 * Get the string representation for the specified propertyName.
	 * 
	 * @param ctx
	 *            the Context to use when reading resources.
	 * @param object
	 *            should be a result containing a single time value in
	 *            milliseconds.
	 * @param propertyName
	 *            The name of the specific property that contains the time.
	 * @param errorStringId
	 *            the resource id of the error text when the request cannot be
	 *            fulfilled.
	 */
	public String getFormattedTimeInGame(Context ctx, BaseResult object,
			String propertyName, int errorStringId) {
		String retString;
		// getLong returns a boxed Long, and a null means the property is absent. That case takes
		// the error branch.
		final Long simpleTime = object.getLong(propertyName);
		if (simpleTime != null) {
			// Split the milliseconds into minutes and seconds.
			final long totalMilliseconds = simpleTime;
			// Minutes are taken straight from the milliseconds and seconds from the remainder. For
			// 125300 ms, totalSeconds is 125, minutes is 2 and seconds is 125 % 60 = 5, so the
			// clock shows 2 and 5 in sports_timeclock_format.
			final long totalSeconds = totalMilliseconds / 1000;
			final long minutes = totalMilliseconds / 60000;
			final long seconds = totalSeconds % 60;
			retString = ctx.getString(
					R.string.sports_timeclock_format, minutes,
					seconds);
		} else {
			Log.d(LOG_TAG, String.format(
					"No time property found for propertyName='%s'.",
					propertyName));
			retString = ctx.getString(errorStringId);
		}
		return retString;
	}

	/**
	 * Same as other method, except that it takes an extra parameter describing
	 * the index for an array property.
	 */
	public String getFormattedTimeInGame(Context ctx, BaseResult object,
			String basePropertyName, int arrayIndex, int errorStringId) {
		// Builds the indexed property name through GameDetailsResult and then reuses the
		// single-property version. A subclass override of that version, such as basketball's, is
		// therefore used here too.
		final String timeProperty = GameDetailsResult.getArrayPropertyName(
				basePropertyName, arrayIndex);
		return getFormattedTimeInGame(ctx, object, timeProperty, errorStringId);
	}

	/**
	 * Constructor for the base class.
	 * 
	 * @param propertyMap
	 *            the map to use.
	 */
	protected SportsResourceProvider(
			Map<String, Map<String, StringGenerator>> propertyMap) {
		// The order matters: the sport map is searched first, so it can override a global property
		// such as "state". The global map always comes second.
		mInOrderListOfSimplePropertyMaps.add(propertyMap);
		mInOrderListOfSimplePropertyMaps.add(mGlobalSimplePropertyMap);
	}

	/*
	 * All concrete implementations of SportsResourceProvider.
	 */
	private static class BasketballResourceProvider extends
			SportsResourceProvider {

		/**
		 * Quarter and overtime labels under "status.timeframe". "ot1" and "ot2" have their own
		 * labels, while "ot" and "ot3" to "ot10" share the generic overtime label.
		 */
		private static final Map<String, Map<String, StringGenerator>> PROPERTY_MAP;

		static {
			Map<String, StringGenerator> timePeriodMap = new HashMap<String, StringGenerator>();
			timePeriodMap
					.put("1",
							new ResourceStringGenerator(
									R.string.sports_timeframe_first_quarter));
			timePeriodMap
					.put("2",
							new ResourceStringGenerator(
									R.string.sports_timeframe_second_quarter));
			timePeriodMap
					.put("3",
							new ResourceStringGenerator(
									R.string.sports_timeframe_third_quarter));
			timePeriodMap
					.put("4",
							new ResourceStringGenerator(
									R.string.sports_timeframe_fourth_quarter));
			timePeriodMap.put("ot1", new ResourceStringGenerator(
					R.string.sports_timeframe_first_overtime));
			timePeriodMap.put("ot2", new ResourceStringGenerator(
					R.string.sports_timeframe_second_overtime));
			timePeriodMap.put("ot", new ResourceStringGenerator(
					R.string.sports_timeframe_overtime));
			timePeriodMap.put("ot3", new ResourceStringGenerator(
					R.string.sports_timeframe_overtime));
			timePeriodMap.put("ot4", new ResourceStringGenerator(
					R.string.sports_timeframe_overtime));
			timePeriodMap.put("ot5", new ResourceStringGenerator(
					R.string.sports_timeframe_overtime));
			timePeriodMap.put("ot6", new ResourceStringGenerator(
					R.string.sports_timeframe_overtime));
			timePeriodMap.put("ot7", new ResourceStringGenerator(
					R.string.sports_timeframe_overtime));
			timePeriodMap.put("ot8", new ResourceStringGenerator(
					R.string.sports_timeframe_overtime));
			timePeriodMap.put("ot9", new ResourceStringGenerator(
					R.string.sports_timeframe_overtime));
			timePeriodMap.put("ot10", new ResourceStringGenerator(
					R.string.sports_timeframe_overtime));

			PROPERTY_MAP = new HashMap<String, Map<String, StringGenerator>>();
			PROPERTY_MAP.put("status.timeframe", timePeriodMap);
		}

		BasketballResourceProvider() {
			super(PROPERTY_MAP);
		}
		
		/**
		 * Lets a subclass reuse basketball's clock formatting while supplying its own timeframe
		 * map.
		 */
		BasketballResourceProvider(Map<String, Map<String, StringGenerator>> propertyMap) {
			super(propertyMap);
		}
		

		/**
		 * Unlike the base version, this shows tenths of a second once less than a minute remains.
		 */
		@Override
		public String getFormattedTimeInGame(Context ctx, BaseResult object,
				String propertyName, int errorStringId) {
			String retString;
			final Long simpleTime = object.getLong(propertyName);
			if (simpleTime != null) {
				// Split the milliseconds into minutes, seconds and the rest.
				final long totalMilliseconds = simpleTime;
				final long totalSeconds = totalMilliseconds / 1000;
				final long minutes = totalMilliseconds / 60000;
				final long seconds = totalSeconds % 60;
				// This holds the leftover milliseconds; it is divided by 100 below to get tenths.
				// For 45700 ms, minutes is 0, seconds is 45 and 700 / 100 = 7 tenths, so the
				// basketball format is used with 0, 45 and 7.
				final long tenthsOfSeconds = (totalMilliseconds % 1000);
				// From one full minute up, the plain minutes-and-seconds format is used. For 61500
				// ms this gives 1 and 1, and the half second is dropped.
				if (minutes != 0) {
					retString = ctx
							.getString(R.string.sports_timeclock_format,
									minutes, seconds);
				} else {
					retString = ctx.getString(
							R.string.sports_timeclock_format_basketball,
							minutes, seconds, tenthsOfSeconds / 100);
				}
			} else {
				Log.d(LOG_TAG, String.format(
						"No time property found for propertyName='%s'.",
						propertyName));
				retString = ctx.getString(errorStringId);
			}
			return retString;
		}
	}

	/**
	 * Same clock formatting as the NBA provider, but periods are halves, so "1" and "2" mean first
	 * and second half and there are no "3" or "4" keys.
	 */
	private static final class CollegeBasketballResourceProvider extends
			BasketballResourceProvider {

		private static final Map<String, Map<String, StringGenerator>> PROPERTY_MAP;

		static {
			Map<String, StringGenerator> timePeriodMap = new HashMap<String, StringGenerator>();
			timePeriodMap.put("1", new ResourceStringGenerator(
					R.string.sports_timeframe_first_half));
			timePeriodMap.put("2", new ResourceStringGenerator(
					R.string.sports_timeframe_second_half));
			timePeriodMap.put("ot1", new ResourceStringGenerator(
					R.string.sports_timeframe_first_overtime));
			timePeriodMap.put("ot2", new ResourceStringGenerator(
					R.string.sports_timeframe_second_overtime));
			timePeriodMap.put("ot", new ResourceStringGenerator(
					R.string.sports_timeframe_overtime));
			timePeriodMap.put("ot3", new ResourceStringGenerator(
					R.string.sports_timeframe_overtime));
			timePeriodMap.put("ot4", new ResourceStringGenerator(
					R.string.sports_timeframe_overtime));
			timePeriodMap.put("ot5", new ResourceStringGenerator(
					R.string.sports_timeframe_overtime));
			timePeriodMap.put("ot6", new ResourceStringGenerator(
					R.string.sports_timeframe_overtime));
			timePeriodMap.put("ot7", new ResourceStringGenerator(
					R.string.sports_timeframe_overtime));
			timePeriodMap.put("ot8", new ResourceStringGenerator(
					R.string.sports_timeframe_overtime));
			timePeriodMap.put("ot9", new ResourceStringGenerator(
					R.string.sports_timeframe_overtime));
			timePeriodMap.put("ot10", new ResourceStringGenerator(
					R.string.sports_timeframe_overtime));

			PROPERTY_MAP = new HashMap<String, Map<String, StringGenerator>>();
			PROPERTY_MAP.put("status.timeframe", timePeriodMap);
		}
		
		CollegeBasketballResourceProvider() {
			super(PROPERTY_MAP);
		}
	}

	/**
	 * Maps "status.timeframe" values such as "t5" or "b5" to the inning number alone.
	 */
	private static final class BaseballResourceProvider extends
			SportsResourceProvider {

		private static final Map<String, Map<String, StringGenerator>> PROPERTY_MAP;
		static {
			PROPERTY_MAP = new HashMap<String, Map<String, StringGenerator>>();
			// The map is the shared static one filled above. It is not copied, so the inning-half
			// provider and this one read maps built in the same loop.
			PROPERTY_MAP.put("status.timeframe", sBaseballInningNumberMap);
		}

		BaseballResourceProvider() {
			super(PROPERTY_MAP);
		}
	}

	/**
	 * For the same "status.timeframe" keys as BASEBALL, returns only the top or bottom label.
	 * Callers can combine the two providers to label a half-inning.
	 */
	private static final class BaseballInningHalfResourceProvider extends
			SportsResourceProvider {

		private static final Map<String, Map<String, StringGenerator>> PROPERTY_MAP;

		static {
			PROPERTY_MAP = new HashMap<String, Map<String, StringGenerator>>();
			PROPERTY_MAP.put("status.timeframe", sBaseballInningHalfMap);
		}

		BaseballInningHalfResourceProvider() {
			super(PROPERTY_MAP);
		}
	}

	/**
	 * Uses "status.matchType" rather than a timeframe. Several source spellings fold onto one
	 * label; for example, "1day" and "odi" both give the one-day label.
	 */
	private static final class CricketResourceProvider extends
			SportsResourceProvider {

		private static final Map<String, Map<String, StringGenerator>> PROPERTY_MAP;

		static {
			Map<String, StringGenerator> matchTypeMap = new HashMap<String, StringGenerator>();
			matchTypeMap.put(
					"1day",
					new ResourceStringGenerator(
							R.string.sports_cricket_match_type_one_day));
			matchTypeMap.put(
					"odi",
					new ResourceStringGenerator(
							R.string.sports_cricket_match_type_one_day));
			matchTypeMap.put(
					"20/20",
					new ResourceStringGenerator(
							R.string.sports_cricket_match_type_twenty_twenty));
			matchTypeMap.put(
					"t20",
					new ResourceStringGenerator(
							R.string.sports_cricket_match_type_twenty_twenty));
			matchTypeMap.put(
					"testmatch",
					new ResourceStringGenerator(
							R.string.sports_cricket_match_type_test_match));

			PROPERTY_MAP = new HashMap<String, Map<String, StringGenerator>>();
			PROPERTY_MAP.put("status.matchType", matchTypeMap);
		}

		CricketResourceProvider() {
			super(PROPERTY_MAP);
		}
	}

	/*
	 * Note: This class uses a custom map that builds round and playoff strings
	 * from the looked up value.
	 */
	private static final class GolfResourceProvider extends
			SportsResourceProvider {

		private static final Map<String, Map<String, StringGenerator>> PROPERTY_MAP;

		static {
			// Golf keeps no fixed entries. Every value is decoded by the map's own get, and
			// getSimpleMappedString calls that get after lower-casing.
			Map<String, StringGenerator> timePeriodMap = new GolfTimeFrameLookupMap();

			PROPERTY_MAP = new HashMap<String, Map<String, StringGenerator>>();
			PROPERTY_MAP.put("status.timeframe", timePeriodMap);
		}

		GolfResourceProvider() {
			super(PROPERTY_MAP);
		}

		private static class GolfTimeFrameLookupMap extends
				HashMap<String, StringGenerator> {

			/**
			 * Each stored entry is checked first, but nothing is ever put into this map, so each
			 * lookup builds a fresh generator. Nothing is cached between calls.
			 */
			@Override
			public StringGenerator get(Object key) {
				StringGenerator value = super.get(key);
				if (value == null) {

					if (key instanceof String) {
						String string = (String) key;
						Integer number = null;

						try {
							// A plain integer is a round. For example, "3" becomes
							// sports_golf_round formatted with 3. Integer.parseInt also accepts a
							// sign, so "-1" yields round -1.
							number = Integer.parseInt(string);
							value = new ResourceFormatStringGenerator(
									R.string.sports_golf_round, (Object) number);
							return value;
						} catch (NumberFormatException nfe) {

							// A value beginning with "po" is a playoff. For example, "po2" has the
							// first "po" removed, parses as 2 and gives sports_golf_playoff with
							// 2; "pox" fails the second parse and stays null.
							if (string.startsWith("po")) {
								string = string.replaceFirst("po", "");
								try {
									number = Integer.parseInt(string);
									value = new ResourceFormatStringGenerator(
											R.string.sports_golf_playoff,
											(Object) number);
								} catch (NumberFormatException nfe2) {
									// Unknown values fall through to null.
								}
							}
						}
					}
				}

				// A null here makes getSimpleMappedString return the error string, since golf's
				// map owns "status.timeframe" and the global map is never tried.
				return value;
			}
		}
	}

	/**
	 * Halves, overtime and shootout codes. The numeric keys "3" to "10" also map to the overtime
	 * label, so period numbers past the second half read as overtime.
	 */
	private static final class SoccerResourceProvider extends
			SportsResourceProvider {

		private static final Map<String, Map<String, StringGenerator>> PROPERTY_MAP;

		static {
			Map<String, StringGenerator> timePeriodMap = new HashMap<String, StringGenerator>();
			timePeriodMap
					.put("1",
							new ResourceStringGenerator(
									R.string.sports_timeframe_first_half));
			timePeriodMap
					.put("2",
							new ResourceStringGenerator(
									R.string.sports_timeframe_second_half));
			timePeriodMap.put("ot1", new ResourceStringGenerator(
					R.string.sports_timeframe_first_overtime));
			timePeriodMap.put("ot2", new ResourceStringGenerator(
					R.string.sports_timeframe_second_overtime));
			timePeriodMap.put("so", new ResourceStringGenerator(
					R.string.sports_timeframe_shootout));
			timePeriodMap.put("so1", new ResourceStringGenerator(
					R.string.sports_timeframe_shootout));
			timePeriodMap.put("so2", new ResourceStringGenerator(
					R.string.sports_timeframe_shootout));
			timePeriodMap.put("so3", new ResourceStringGenerator(
					R.string.sports_timeframe_shootout));
			timePeriodMap.put("so4", new ResourceStringGenerator(
					R.string.sports_timeframe_shootout));
			timePeriodMap.put("so5", new ResourceStringGenerator(
					R.string.sports_timeframe_shootout));
			timePeriodMap.put("so6", new ResourceStringGenerator(
					R.string.sports_timeframe_shootout));
			timePeriodMap.put("so7", new ResourceStringGenerator(
					R.string.sports_timeframe_shootout));
			timePeriodMap.put("so8", new ResourceStringGenerator(
					R.string.sports_timeframe_shootout));
			timePeriodMap.put("so9", new ResourceStringGenerator(
					R.string.sports_timeframe_shootout));
			timePeriodMap.put("so10", new ResourceStringGenerator(
					R.string.sports_timeframe_shootout));
			timePeriodMap.put("ot", new ResourceStringGenerator(
					R.string.sports_timeframe_overtime));
			timePeriodMap.put("ot3", new ResourceStringGenerator(
					R.string.sports_timeframe_overtime));
			timePeriodMap.put("ot4", new ResourceStringGenerator(
					R.string.sports_timeframe_overtime));
			timePeriodMap.put("ot5", new ResourceStringGenerator(
					R.string.sports_timeframe_overtime));
			timePeriodMap.put("ot6", new ResourceStringGenerator(
					R.string.sports_timeframe_overtime));
			timePeriodMap.put("ot7", new ResourceStringGenerator(
					R.string.sports_timeframe_overtime));
			timePeriodMap.put("ot8", new ResourceStringGenerator(
					R.string.sports_timeframe_overtime));
			timePeriodMap.put("ot9", new ResourceStringGenerator(
					R.string.sports_timeframe_overtime));
			timePeriodMap.put("ot10", new ResourceStringGenerator(
					R.string.sports_timeframe_overtime));
			timePeriodMap
					.put("3",
							new ResourceStringGenerator(
									R.string.sports_timeframe_overtime));
			timePeriodMap
					.put("4",
							new ResourceStringGenerator(
									R.string.sports_timeframe_overtime));
			timePeriodMap
					.put("5",
							new ResourceStringGenerator(
									R.string.sports_timeframe_overtime));
			timePeriodMap
					.put("6",
							new ResourceStringGenerator(
									R.string.sports_timeframe_overtime));
			timePeriodMap
					.put("7",
							new ResourceStringGenerator(
									R.string.sports_timeframe_overtime));
			timePeriodMap
					.put("8",
							new ResourceStringGenerator(
									R.string.sports_timeframe_overtime));
			timePeriodMap
					.put("9",
							new ResourceStringGenerator(
									R.string.sports_timeframe_overtime));
			timePeriodMap
					.put("10",
							new ResourceStringGenerator(
									R.string.sports_timeframe_overtime));

			PROPERTY_MAP = new HashMap<String, Map<String, StringGenerator>>();
			PROPERTY_MAP.put("status.timeframe", timePeriodMap);
		}

		SoccerResourceProvider() {
			super(PROPERTY_MAP);
		}
	}

	/**
	 * Every overtime code, including "ot1" and "ot2", maps to the generic overtime label, unlike
	 * basketball and soccer.
	 */
	private static final class FootballResourceProvider extends
			SportsResourceProvider {

		private static final Map<String, Map<String, StringGenerator>> PROPERTY_MAP;

		static {
			Map<String, StringGenerator> timePeriodMap = new HashMap<String, StringGenerator>();
			timePeriodMap
					.put("1",
							new ResourceStringGenerator(
									R.string.sports_timeframe_first_quarter));
			timePeriodMap
					.put("2",
							new ResourceStringGenerator(
									R.string.sports_timeframe_second_quarter));
			timePeriodMap
					.put("3",
							new ResourceStringGenerator(
									R.string.sports_timeframe_third_quarter));
			timePeriodMap
					.put("4",
							new ResourceStringGenerator(
									R.string.sports_timeframe_fourth_quarter));
			timePeriodMap.put("ot", new ResourceStringGenerator(
					R.string.sports_timeframe_overtime));
			timePeriodMap.put("ot1", new ResourceStringGenerator(
					R.string.sports_timeframe_overtime));
			timePeriodMap.put("ot2", new ResourceStringGenerator(
					R.string.sports_timeframe_overtime));
			timePeriodMap.put("ot3", new ResourceStringGenerator(
					R.string.sports_timeframe_overtime));
			timePeriodMap.put("ot4", new ResourceStringGenerator(
					R.string.sports_timeframe_overtime));
			timePeriodMap.put("ot5", new ResourceStringGenerator(
					R.string.sports_timeframe_overtime));
			timePeriodMap.put("ot6", new ResourceStringGenerator(
					R.string.sports_timeframe_overtime));
			timePeriodMap.put("ot7", new ResourceStringGenerator(
					R.string.sports_timeframe_overtime));
			timePeriodMap.put("ot8", new ResourceStringGenerator(
					R.string.sports_timeframe_overtime));
			timePeriodMap.put("ot9", new ResourceStringGenerator(
					R.string.sports_timeframe_overtime));
			timePeriodMap.put("ot10", new ResourceStringGenerator(
					R.string.sports_timeframe_overtime));
			PROPERTY_MAP = new HashMap<String, Map<String, StringGenerator>>();
			PROPERTY_MAP.put("status.timeframe", timePeriodMap);
		}

		FootballResourceProvider() {
			super(PROPERTY_MAP);
		}
	}

	/**
	 * Three periods, then overtime and shootout codes, "ot" to "ot10" and "so" to "so10".
	 */
	private static final class HockeyResourceProvider extends
			SportsResourceProvider {

		private static final Map<String, Map<String, StringGenerator>> PROPERTY_MAP;

		static {
			Map<String, StringGenerator> timePeriodMap = new HashMap<String, StringGenerator>();
			timePeriodMap
					.put("1",
							new ResourceStringGenerator(
									R.string.sports_timeframe_first_period));
			timePeriodMap
					.put("2",
							new ResourceStringGenerator(
									R.string.sports_timeframe_second_period));
			timePeriodMap
					.put("3",
							new ResourceStringGenerator(
									R.string.sports_timeframe_third_period));
			timePeriodMap.put("ot", new ResourceStringGenerator(
					R.string.sports_timeframe_overtime));
			timePeriodMap.put("ot1", new ResourceStringGenerator(
					R.string.sports_timeframe_overtime));
			timePeriodMap.put("ot2", new ResourceStringGenerator(
					R.string.sports_timeframe_overtime));
			timePeriodMap.put("ot3", new ResourceStringGenerator(
					R.string.sports_timeframe_overtime));
			timePeriodMap.put("ot4", new ResourceStringGenerator(
					R.string.sports_timeframe_overtime));
			timePeriodMap.put("ot5", new ResourceStringGenerator(
					R.string.sports_timeframe_overtime));
			timePeriodMap.put("ot6", new ResourceStringGenerator(
					R.string.sports_timeframe_overtime));
			timePeriodMap.put("ot7", new ResourceStringGenerator(
					R.string.sports_timeframe_overtime));
			timePeriodMap.put("ot8", new ResourceStringGenerator(
					R.string.sports_timeframe_overtime));
			timePeriodMap.put("ot9", new ResourceStringGenerator(
					R.string.sports_timeframe_overtime));
			timePeriodMap.put("ot10", new ResourceStringGenerator(
					R.string.sports_timeframe_overtime));
			timePeriodMap.put("so", new ResourceStringGenerator(
					R.string.sports_timeframe_shootout));
			timePeriodMap.put("so1", new ResourceStringGenerator(
					R.string.sports_timeframe_shootout));
			timePeriodMap.put("so2", new ResourceStringGenerator(
					R.string.sports_timeframe_shootout));
			timePeriodMap.put("so3", new ResourceStringGenerator(
					R.string.sports_timeframe_shootout));
			timePeriodMap.put("so4", new ResourceStringGenerator(
					R.string.sports_timeframe_shootout));
			timePeriodMap.put("so5", new ResourceStringGenerator(
					R.string.sports_timeframe_shootout));
			timePeriodMap.put("so6", new ResourceStringGenerator(
					R.string.sports_timeframe_shootout));
			timePeriodMap.put("so7", new ResourceStringGenerator(
					R.string.sports_timeframe_shootout));
			timePeriodMap.put("so8", new ResourceStringGenerator(
					R.string.sports_timeframe_shootout));
			timePeriodMap.put("so9", new ResourceStringGenerator(
					R.string.sports_timeframe_shootout));
			timePeriodMap.put("so10", new ResourceStringGenerator(
					R.string.sports_timeframe_shootout));

			PROPERTY_MAP = new HashMap<String, Map<String, StringGenerator>>();
			PROPERTY_MAP.put("status.timeframe", timePeriodMap);
			// The same map is registered under a second key. Property names are matched as exact
			// strings, so this entry is found only when the caller passes this literal pattern
			// text.
			PROPERTY_MAP.put("status.goals.%d.timeframe", timePeriodMap);
		}

		HockeyResourceProvider() {
			super(PROPERTY_MAP);
		}
	}

	/**
	 * The map is empty, so only global properties such as "state" resolve. Every other property
	 * gives the error string.
	 */
	private static final class MotorSportsResourceProvider extends
			SportsResourceProvider {

		private static final Map<String, Map<String, StringGenerator>> PROPERTY_MAP;

		static {
			PROPERTY_MAP = new HashMap<String, Map<String, StringGenerator>>();
		}

		MotorSportsResourceProvider() {
			super(PROPERTY_MAP);
		}
	}

	/**
	 * Halves plus overtime codes, all of which share the generic overtime label.
	 */
	private static final class RugbyResourceProvider extends
			SportsResourceProvider {

		private static final Map<String, Map<String, StringGenerator>> PROPERTY_MAP;

		static {
			Map<String, StringGenerator> timePeriodMap = new HashMap<String, StringGenerator>();
			timePeriodMap
					.put("1",
							new ResourceStringGenerator(
									R.string.sports_timeframe_first_half));
			timePeriodMap
					.put("2",
							new ResourceStringGenerator(
									R.string.sports_timeframe_second_half));
			timePeriodMap.put("ot", new ResourceStringGenerator(
					R.string.sports_timeframe_overtime));
			timePeriodMap.put("ot1", new ResourceStringGenerator(
					R.string.sports_timeframe_overtime));
			timePeriodMap.put("ot2", new ResourceStringGenerator(
					R.string.sports_timeframe_overtime));
			timePeriodMap.put("ot3", new ResourceStringGenerator(
					R.string.sports_timeframe_overtime));
			timePeriodMap.put("ot4", new ResourceStringGenerator(
					R.string.sports_timeframe_overtime));
			timePeriodMap.put("ot5", new ResourceStringGenerator(
					R.string.sports_timeframe_overtime));
			timePeriodMap.put("ot6", new ResourceStringGenerator(
					R.string.sports_timeframe_overtime));
			timePeriodMap.put("ot7", new ResourceStringGenerator(
					R.string.sports_timeframe_overtime));
			timePeriodMap.put("ot8", new ResourceStringGenerator(
					R.string.sports_timeframe_overtime));
			timePeriodMap.put("ot9", new ResourceStringGenerator(
					R.string.sports_timeframe_overtime));
			timePeriodMap.put("ot10", new ResourceStringGenerator(
					R.string.sports_timeframe_overtime));

			PROPERTY_MAP = new HashMap<String, Map<String, StringGenerator>>();
			PROPERTY_MAP.put("status.timeframe", timePeriodMap);
		}

		RugbyResourceProvider() {
			super(PROPERTY_MAP);
		}
	}

	/**
	 * Tournament rounds under "status.timeframe": rounds one to four ("1r" to "4r"), then
	 * quarterfinals, semifinals and final. Other codes give the error string.
	 */
	private static final class TennisResourceProvider extends
			SportsResourceProvider {

		private static final Map<String, Map<String, StringGenerator>> PROPERTY_MAP;

		static {
			// Keys are lower case, since looked up values are lower-cased.
			Map<String, StringGenerator> timePeriodMap = new HashMap<String, StringGenerator>();
			timePeriodMap
					.put("1r",
							new ResourceStringGenerator(
									R.string.sports_timeframe_fist_round));
			timePeriodMap
					.put("2r",
							new ResourceStringGenerator(
									R.string.sports_timeframe_second_round));
			timePeriodMap
					.put("3r",
							new ResourceStringGenerator(
									R.string.sports_timeframe_third_round));
			timePeriodMap
					.put("4r",
							new ResourceStringGenerator(
									R.string.sports_timeframe_fourth_round));
			timePeriodMap.put("qf", new ResourceStringGenerator(
					R.string.sports_timeframe_quarterfinals));
			timePeriodMap.put("sf", new ResourceStringGenerator(
					R.string.sports_timeframe_semifinals));
			timePeriodMap.put("f", new ResourceStringGenerator(
					R.string.sports_timeframe_final));

			PROPERTY_MAP = new HashMap<String, Map<String, StringGenerator>>();
			PROPERTY_MAP.put("status.timeframe", timePeriodMap);
		}

		TennisResourceProvider() {
			super(PROPERTY_MAP);
		}
	}
}
