/*
 * Static helpers that sit between the UI and the engine. They map content types, search
 * categories, program types and result classes onto DetailsType and FavoriteType. They read typed
 * properties out of BaseResult with defaults, and toggle favorites and reminders through the
 * engine's managers. They start the on-demand, on-now and on-later availability queries for a
 * details screen, registering each one with a canceller. They also read device SKU values from the
 * customization manager. Everything is static and stateless, so callers need not call the methods
 * in any order; each one only needs a live Engine where it takes one.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;

import com.htc.lib0.customization.HtcWrapCustomizationManager;
import com.htc.lib0.customization.HtcWrapCustomizationReader;
import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.FavoriteManager.FavoriteType;
import com.htc.videohub.engine.ReminderManager;
import com.htc.videohub.engine.ReminderManager.RemindMeType;
import com.htc.videohub.engine.SearchManager.AsyncOperation;
import com.htc.videohub.engine.Utils;
import com.htc.videohub.engine.calendar.CalendarManager.CalendarType;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.ChannelResult;
import com.htc.videohub.engine.data.NameValuePair;
import com.htc.videohub.engine.data.PluginVideoResult;
import com.htc.videohub.engine.data.ScheduleResult;
import com.htc.videohub.engine.data.ShowResult;
import com.htc.videohub.engine.data.SocialContentResult;
import com.htc.videohub.engine.data.SocialVideoResult;
import com.htc.videohub.engine.data.SportsShowResult;
import com.htc.videohub.engine.data.SportsTeamDetailResult;
import com.htc.videohub.engine.data.VideoResult;
import com.htc.videohub.engine.data.VideoResult.ProgramType;
import com.htc.videohub.engine.data.provider.ActiveConfiguration;
import com.htc.videohub.engine.data.provider.TimeUtil;
import com.htc.videohub.engine.data.provider.UserConfig;
import com.htc.videohub.engine.data.sports.GameDetailsResult;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.PostSettingHandler;
import com.htc.videohub.engine.search.QueryOptions.ContentType;
import com.htc.videohub.engine.search.QueryOptions.DetailsType;
import com.htc.videohub.engine.search.ScheduleQueryOptions;
import com.htc.videohub.engine.search.SearchQueryOptions.SearchCategory;
import com.htc.videohub.ui.JavaUtils.UtilsSet;
import com.htc.videohub.ui.JavaUtils.UtilsString;
import com.htc.videohub.ui.UIUtils.ToastType;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * An enum with no constants cannot be instantiated, so this type serves only as a holder for the
 * static methods below.
 */
public enum EngineUtils {
    ;

    private static final String LOG_TAG = "EngineUtils";

    /**
     * Fixed limits used only by queryVideoEpisodeAvailability; queryVideoAvailability reads its
     * limits from integer resources instead.
     */
    private static final int MAX_ONLATER_RESULTS = 23;
    private static final int MAX_ONNOW_RESULT = 3;

    // ------------------------------------------------------------------------
    // Bidirectional conversion between QueryOptions.DetailsType and Engine
    // enumerations
    // ------------------------------------------------------------------------

    public static DetailsType fromContentType(final ContentType contentType) {
        DetailsType detailsType;

        // A null contentType throws NullPointerException here, because switching on an enum
        // dereferences it.
        switch (contentType) {
            case TvShows:
                detailsType = DetailsType.TvShow;
                break;

            case Movies:
                detailsType = DetailsType.Movie;
                break;

            case Sports:
                detailsType = DetailsType.Sports;
                break;

            default:
                // There is no break after the assert, so an unlisted value falls into the Any
                // case. With assertions disabled it maps to TvShow; with assertions enabled it
                // throws AssertionError first.
                assert false;

            case Any:
                detailsType = DetailsType.TvShow;
                break;
        }

        return detailsType;
    }

    public static DetailsType fromSearchCategoryType(final SearchCategory searchCategoryType) {
        DetailsType detailsType;

        switch (searchCategoryType) {
            case Channel:
                detailsType = DetailsType.Channel;
                break;

            default:
                // This falls through into the Movies case with no break, so an unlisted category
                // becomes DetailsType.Movie when assertions are off.
                assert false;

            case Movies:
                detailsType = DetailsType.Movie;
                break;

            case TvShows:
                detailsType = DetailsType.TvShow;
                break;

            case Social:
                detailsType = DetailsType.Social;
                break;

            case Family:
                detailsType = DetailsType.Family;
                break;

            case Sports:
                detailsType = DetailsType.Sports;
                break;

            case News:
                detailsType = DetailsType.News;
                break;

            case Local:
                detailsType = DetailsType.Local;
                break;
        }

        return detailsType;
    }

    /**
     * valueOf needs the exact constant name, and the match is case sensitive. For example, "Movie"
     * maps to DetailsType.Movie, while "movie", null or "" all end at the Unknown mapping below,
     * which is TvShow.
     */
    public static DetailsType fromVideoProgramType(final String videoProgramType) {
        if (UtilsString.isNullOrEmpty(videoProgramType) == false) {

            try {
                final ProgramType programType = VideoResult.ProgramType.valueOf(videoProgramType);
                return EngineUtils.fromVideoProgramType(programType);
            } catch (final IllegalArgumentException e) {
                // The parse failure is only printed; control then drops to the shared fallback
                // after the if block.
                e.printStackTrace();
            }

        }

        assert false : "Null or empty or wrong string for program type.";
        // This reuses the enum overload so the fallback stays consistent with how Unknown is
        // mapped there.
        return EngineUtils.fromVideoProgramType(ProgramType.Unknown);
    }

    public static DetailsType fromVideoProgramType(final ProgramType programType) {

        DetailsType detailsType;

        switch (programType) {
            case TVShow:
                detailsType = DetailsType.TvShow;
                break;

            case Movie:
                detailsType = DetailsType.Movie;
                break;

            case Sports:
                detailsType = DetailsType.Sports;
                break;

            // This falls through to the Paid/Unknown case, so any program type not listed is shown
            // with TvShow details when assertions are off.
            default:
                assert false;

            case Paid:
            case Unknown:
                detailsType = DetailsType.TvShow;
                break;
        }

        return detailsType;
    }

    /**
     * The instanceof tests run top to bottom and the first match wins. An object that is both a
     * PluginVideoResult and a VideoResult gets Plugin, for example. Moving a branch below the
     * VideoResult test would change the result for such objects.
     */
    public static DetailsType fromBaseResult(BaseResult value) {
        DetailsType detailsType;
        if (value instanceof SportsShowResult) {
            detailsType = DetailsType.Sports;
        } else if (value instanceof SocialVideoResult || value instanceof SocialContentResult) {
            detailsType = DetailsType.Social;
        } else if (value instanceof PluginVideoResult) {
            detailsType = DetailsType.Plugin;
        } else if (value instanceof VideoResult) {
            // A plain VideoResult gets its type from its program type, so a Movie program yields
            // DetailsType.Movie.
            detailsType = EngineUtils.fromVideoProgramType((((VideoResult) value).getProgramType()));
        } else if (value instanceof ChannelResult) {
            detailsType = DetailsType.Channel;
        } else if (value instanceof SportsTeamDetailResult) {
            detailsType = DetailsType.SportsTeam;
        } else if (value instanceof GameDetailsResult) {
            detailsType = DetailsType.OfflineSports;
        } else if (value instanceof ScheduleResult
                && UtilsString.isNullOrEmpty((String) value.get("videoID"))
                && UtilsString.isNullOrEmpty((String) value.get("statsId")) == false) {
            detailsType = DetailsType.OfflineSports;
        } else {
            assert false;
            // This is the fallback for any other result class, including a ScheduleResult that
            // fails the videoID/statsId test.
            detailsType = DetailsType.TvShow;
        }
        return detailsType;
    }

    /**
     * Only Movie maps to FavoriteType.Movie. Sports, TvShow and, with assertions off, every other
     * details type are stored as TvShow favorites.
     */
    public static FavoriteType fromDetailsType(DetailsType detailsType) {
        FavoriteType type;
        switch (detailsType) {

            case Movie:
                type = FavoriteType.Movie;
                break;

            default:
                assert false;
            case Sports:
            case TvShow:
                type = FavoriteType.TvShow;
                break;
        }
        return type;
    }

    /**
     * The property is read as text and parsed. A missing or empty value returns defaultValue
     * silently, while unparseable text logs a warning and also returns defaultValue. For example,
     * "42" gives 42, but "4.2" or "3000000000" (beyond int range) give the default.
     */
    public static int getIntProperty(BaseResult result, final String propertyName,
            final int defaultValue) {
        int value = defaultValue;
        String propValue = result.getToString(propertyName);
        if (UtilsString.isNullOrEmpty(propValue) == false) {
            try {

                value = Integer.parseInt(propValue);
            } catch (final NumberFormatException e) {
                Log.w(LOG_TAG, String.format(
                        "getIntProperty, property name: '%s', property value: '%s' does not "
                                + "parse as an int.",
                        propertyName, propValue));
            }
        }
        return value;
    }

    /**
     * This is the same contract as getIntProperty with long range. "3000000000" parses here, but
     * "12ms" falls back to defaultValue.
     */
    public static long getLongProperty(BaseResult result, final String propertyName,
            final long defaultValue) {
        long value = defaultValue;
        String propValue = result.getToString(propertyName);
        if (UtilsString.isNullOrEmpty(propValue) == false) {
            try {

                value = Long.parseLong(propValue);
            } catch (final NumberFormatException e) {
                Log.w(LOG_TAG, String.format(
                        "getLongProperty, property name: '%s', property value: '%s' does not "
                                + "parse as an long.",
                        propertyName, propValue));
            }
        }
        return value;
    }

    /**
     * Unlike the numeric getters, non-empty text never yields the default. Boolean.parseBoolean
     * returns true only for "true" in any letter case, so "yes" or "1" give false.
     */
    public static boolean getBooleanProperty(BaseResult result, final String propertyName,
            final boolean defaultValue) {
        boolean value = defaultValue;
        String propValue = result.getToString(propertyName);
        if (UtilsString.isNullOrEmpty(propValue) == false) {

            value = Boolean.parseBoolean(propValue);
        }
        return value;
    }

    /**
     * Linear scan over two parallel arrays; the value at the first index whose name equals
     * columnName is returned, or -1 when none matches. For example, names {"a","b"} with values
     * {5,9} and column "b" returns 9. A null entry in arrayMaxName throws NullPointerException,
     * and arrayMaxValue must be at least as long as the matched index.
     */
    public static int getArrayMaxForColumn(final String columnName, final String[] arrayMaxName,
                                           final int[] arrayMaxValue) {
        int index = 0;
        int result = -1;
        while (index < arrayMaxName.length) {

            if (arrayMaxName[index].equals(columnName)) {
                result = arrayMaxValue[index];
                break;
            }

            index++;
        }

        return result;
    }

    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> getArrayListProperty(BaseResult result, String name) {
        // The cast is unchecked, so elements of the wrong type only fail later with
        // ClassCastException where they are used.
        ArrayList<T> returnArray = (ArrayList<T>) result.getArrayList(name);
        // A missing property gives a new empty list that is not stored back into the result, so
        // adding to it does not change the result.
        return returnArray == null ? new ArrayList<T>() : returnArray;
    }

    /**
     * This sorts the caller's list in place by ascending "dataSourcePrice"; a null list is left
     * alone.
     */
    public static void sortByPrice(final List<BaseResult> results) {
        if (results != null) {
            Collections.sort(results, new Comparator<BaseResult>() {
                private static final String PRICE_PROPERTY = "dataSourcePrice";

                @Override
                public int compare(BaseResult lhs, BaseResult rhs) {
                    // The doubles are compared by the sign of their difference rather than by
                    // casting to int. With 1.99 and 1.49 the difference is 0.5, which an int cast
                    // would truncate to 0, wrongly calling the prices equal.
                    return toCompareResult(lhs.getDouble(PRICE_PROPERTY)
                            - rhs.getDouble(PRICE_PROPERTY));
                }

                private int toCompareResult(double comparedValue) {
                    // If either price is NaN, both tests fail and the pair counts as equal.
                    if (comparedValue < 0) {
                        return -1;
                    } else if (comparedValue > 0) {
                        return 1;
                    }
                    return 0;
                }
            });
        }
    }

    public static Time getOnImmediatelyStartTime() {
        // The start point is the current UTC time, shifted by 60000 ms and then passed through
        // TimeUtil.roundDown with a unit of 1. This is the start time the on-later queries below
        // use.
        Time startTime = TimeUtil.getCurrentTimeUTC();

        startTime = TimeUtil.getTimeOffset(startTime, 60000L);
        startTime = TimeUtil.roundDown(startTime, 1);

        return startTime;
    }

    public static AsyncOperation toggleFavorite(final ActiveConfiguration aoc,
                                                final BaseResult result,
                                                final FavoriteType favoriteType,
                                                NameValuePair favoriteItemPair,
                                                final Engine engine,
                                                final PostSettingHandler uiHandler) {
        // The new state is the opposite of the result's current flag. The flag itself changes only
        // after the engine reports success.
        final boolean becomingFavorite = !result.getIsFavorite();

        // This wraps the caller's handler so the result's favorite flag is updated only on
        // completion. On an error the flag keeps its old value and the error is passed straight
        // through.
        PostSettingHandler writeToTVCHandler = new PostSettingHandler() {

            @Override
            public void handleError(MediaSourceException exception) {
                uiHandler.handleError(exception);
            }

            @Override
            public void completePostSetting() {
                result.setIsFavorite(becomingFavorite);
                uiHandler.completePostSetting();
            }
        };

        AsyncOperation operation;

        // When the result has genres, they are joined with ", " and composed onto the pair's value
        // with composeByDoubleColon. Genres [Drama, Comedy], for example, add "Drama, Comedy" to
        // it. A new pair is built, so the caller's pair object is not modified.
        if (Utils.UtilsList.isNullOrEmpty(result.getGenres()) == false) {
            favoriteItemPair = new NameValuePair(favoriteItemPair.first,
                    Utils.composeByDoubleColon(favoriteItemPair.second,
                            TextUtils.join(", ", result.getGenres())).toString());
        }

        if (becomingFavorite) {
            operation = engine.getFavoriteManager().addFavorite(aoc, favoriteType,
                    favoriteItemPair, writeToTVCHandler);
        } else {
            operation = engine.getFavoriteManager().removeFavorite(aoc, favoriteType,
                    favoriteItemPair, writeToTVCHandler);
        }

        // The operation is returned so the caller can track or cancel the pending write.
        return operation;
    }

    public static void toggleFavoriteTeams(final ActiveConfiguration aoc,
            Set<NameValuePair> favoriteTeamPairs,
            final Engine engine, final PostSettingHandler uiHandler) {
        // Only the team-set slot of the delta update is filled and the other delta slots get null;
        // toggleFilterLeagues uses the league slot the same way.
        engine.getFavoriteManager().updateAndUploadFavoriteDeltas(aoc, null, null,
                favoriteTeamPairs, null, uiHandler);
    }

    public static void toggleFilterLeagues(final ActiveConfiguration aoc,
            Set<NameValuePair> filterLeaguePairs,
            final Engine engine, final PostSettingHandler uiHandler) {
        engine.getFavoriteManager().updateAndUploadFavoriteDeltas(aoc, null, null, null,
                filterLeaguePairs, uiHandler);
    }

    public static void toggleReminder(final ActiveConfiguration aoc, final Context context,
            final Engine engine, final ShowResult showResult, final CalendarType calendarToAddTo) {
        // Whether to add or remove is decided from the show's current reminder state as
        // TvDetailsUtils reports it.
        final boolean becomingReminder = !TvDetailsUtils.HasReminder(showResult);
        boolean error = false;
        ReminderManager rem = engine.getReminderManager();

        try {
            if (becomingReminder) {
                // New reminders always use the FirstRunEpisodes type.
                rem.addRemindMeItem(showResult, RemindMeType.FirstRunEpisodes, calendarToAddTo, aoc);
            } else {
                // Removal is keyed by the show's "videoID". The local remind type is then reset to
                // None so the UI reflects the change without another query.
                rem.removeRemindMeItem(showResult.getString("videoID"));
                showResult.setRemindMeType(RemindMeType.None);
            }
        } catch (final MediaSourceException e) {
            e.printStackTrace();
            ExceptionHandler.onMediaSourceException(e, context);
            // A failure is reported through ExceptionHandler and suppresses the toast, so the user
            // never sees both an error and a success message.
            error = true;
        }

        if (error == false) {
            // The boolean tells the toast whether the series was added (true) or removed (false).
            UIUtils.showToast(context, ToastType.Add_series, becomingReminder);
        }

    }

    /**
     * Each set bit in the availability mask starts one asynchronous query. For example, a mask of
     * 5 runs only on demand and on later. Every operation is registered with operationCanceller so
     * leaving the screen can stop it.
     */
    public static void queryVideoAvailability(final Context context, final Engine engine,
            final DetailsIntentInfo gettingDetails, final VideoAvailabilityBuilder videoSource,
            final AsyncOperationCanceller operationCanceller) {

        // Availability mask bits: 1 = on demand, 2 = on now, 4 = on later
        if ((videoSource.getAvailabilityMask() & 1) == 1) {
            AsyncOperation onDemandOperation = engine.getSearchManager().getItemDetails(
                    gettingDetails.getDetailsType(), gettingDetails.getId(),
                    videoSource.getOnDemandHandler());
            operationCanceller.track(onDemandOperation);
        }

        // One options object carries the details type and ID for both schedule queries. The
        // on-later block sets the start time and window and replaces the max-results value that
        // on-now had set.
        ScheduleQueryOptions channelListingQuery = new ScheduleQueryOptions();
        channelListingQuery.setDetailsType(gettingDetails.getDetailsType());
        channelListingQuery.setID(gettingDetails.getId());

        if ((videoSource.getAvailabilityMask() & 2) == 2) {
            channelListingQuery.setMaxResults(context.getResources().getInteger(
                    R.integer.details_on_now_max_results));
            AsyncOperation onNowOperation = engine.getSearchManager().queryOnNow(
                    videoSource.getOnNowHandler(), channelListingQuery);
            operationCanceller.track(onNowOperation);
        }

        if ((videoSource.getAvailabilityMask() & 4) == 4) {
            // The later window starts at the just-computed start time and spans the interval
            // VideoHubUITimeUtils allows from it.
            channelListingQuery.setStartTime(EngineUtils.getOnImmediatelyStartTime());
            channelListingQuery.setTimeWindowMilliseconds(VideoHubUITimeUtils.getMaxQueryInterval(channelListingQuery.getStartTime()));
            channelListingQuery.setMaxResults(context.getResources().getInteger(
                    R.integer.details_on_later_max_results));
            AsyncOperation onLaterOperation = engine.getSearchManager().queryOnLater(
                    videoSource.getOnLaterHandler(), channelListingQuery);
            operationCanceller.track(onLaterOperation);
        }
    }

    /**
     * This matches queryVideoAvailability, but it uses the episode-aware on-now/on-later queries
     * and the fixed limits 3 and 23 in place of resource values.
     */
    public static void queryVideoEpisodeAvailability(final Context context, final Engine engine,
            final DetailsIntentInfo gettingDetails, final VideoAvailabilityBuilder videoSource,
            final AsyncOperationCanceller operationCanceller) {

        if ((videoSource.getAvailabilityMask() & 1) == 1) {
            AsyncOperation onDemandOperation = engine.getSearchManager().getItemDetails(
                    gettingDetails.getDetailsType(), gettingDetails.getId(),
                    videoSource.getOnDemandHandler());
            operationCanceller.track(onDemandOperation);
        }

        ScheduleQueryOptions channelListingQuery = new ScheduleQueryOptions();
        channelListingQuery.setDetailsType(gettingDetails.getDetailsType());
        channelListingQuery.setID(gettingDetails.getId());

        if ((videoSource.getAvailabilityMask() & 2) == 2) {
            // The limit is set before the on-now query is issued; the on-later block overwrites it
            // later on the shared object.
            channelListingQuery.setMaxResults(MAX_ONNOW_RESULT);
            AsyncOperation onNowOperation = engine.getSearchManager().queryOnNowWithEpisode(
                    videoSource.getOnNowHandler(), channelListingQuery);
            operationCanceller.track(onNowOperation);
        }

        if ((videoSource.getAvailabilityMask() & 4) == 4) {
            channelListingQuery.setStartTime(EngineUtils.getOnImmediatelyStartTime());
            channelListingQuery.setTimeWindowMilliseconds(VideoHubUITimeUtils.getMaxQueryInterval(channelListingQuery.getStartTime()));
            // This replaces the on-now limit of 3 on the shared query object with 23 for the
            // on-later query.
            channelListingQuery.setMaxResults(MAX_ONLATER_RESULTS);
            AsyncOperation onLaterOperation = engine.getSearchManager().queryOnLaterWithEpisode(
                    videoSource.getOnLaterHandler(), channelListingQuery);
            operationCanceller.track(onLaterOperation);
        }
    }

    /**
     * Returns true only when the engine and its user configuration both exist, flag 1 is set and
     * at least one on-demand host ID is configured. Any null along the way gives false.
     */
    public static boolean isOnDemandEnabled(Engine mEngine) {
        boolean result = false;
        if (mEngine != null) {
            final UserConfig ucInit = mEngine.getPeelConfiguration().getUserConfiguration();
            if (ucInit != null) {
                if (ucInit.getFlag(1)
                        && !UtilsSet.isNullOrEmpty(ucInit.getOnDemandHostIds()))
                    result = ucInit.getFlag(1)
                            && !UtilsSet.isNullOrEmpty(ucInit.getOnDemandHostIds());
            }
        }
        return result;
    }

    /**
     * The reader type constant and the getCustomizationReader method are both looked up by
     * reflection. Any lookup or invocation failure prints the trace and returns -1, as does a
     * missing "region" value. getDeclaredField and getDeclaredMethod only see members declared on
     * the wrapper class itself, not inherited ones.
     */
    public static int getSKURegionCode() {
        int result = -1;

        HtcWrapCustomizationManager reader = new HtcWrapCustomizationManager();
        if (reader != null) {
            Class<?> cls = reader.getClass();

            // load READER_TYPE_XML via reflection
            Field regionTypeXml;
            try {
                regionTypeXml = cls.getDeclaredField("READER_TYPE_XML");
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }

            Method methodGetCustomizationReader;
            try {
                methodGetCustomizationReader = cls.getDeclaredMethod("getCustomizationReader",
                        String.class, int.class, boolean.class);
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }

            HtcWrapCustomizationReader regionReader = null;
            try {
                // The reader is requested for the "System" section with the reflected type value
                // and true. The field is read with the manager instance as receiver, which also
                // works if the field is static.
                regionReader = (HtcWrapCustomizationReader) methodGetCustomizationReader.invoke(
                        reader, "System", regionTypeXml.getInt(reader), true);
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }

            if (regionReader != null) {
                result = regionReader.readInteger("region", -1);
            }
        }
        return result;
    }

    /**
     * This calls getCustomizationReader directly with type 1 instead of using reflection. It
     * returns the "sku_id" integer, or -1 on an exception or a missing reader or value.
     */
    public static int getSKUCode() {
        int result = -1;

        HtcWrapCustomizationManager reader = new HtcWrapCustomizationManager();
        if (reader != null) {
            HtcWrapCustomizationReader regionReader = null;
            try {
                regionReader = reader.getCustomizationReader("System", 1, true);
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }

            if (regionReader != null) {
                result = regionReader.readInteger("sku_id", -1);
            }
        }
        return result;
    }

    /**
     * The property values from all results are de-duplicated in first-seen order by getResultSet,
     * then handed to UtilsString.join with the given separator.
     */
    public static <T> String joinListProperties(List<BaseResult> listResult, String propertyName,
            String seperator) {
        return JavaUtils.UtilsString.join(getResultSet(listResult, propertyName), seperator);
    }

    /**
     * The property is read as a string list from each result and merged into a LinkedHashSet,
     * which drops duplicates but keeps first-seen order. For example, [A, B] and [B, C] give {A,
     * B, C}. A null list gives an empty set, and results without the property are skipped.
     */
    public static Set<String> getResultSet(List<BaseResult> listResult, String propertyName) {
        Set<String> resultSet = new LinkedHashSet<>();
        if (listResult != null) {
            for (BaseResult result : listResult) {
                Collection<String> propList = result.getArrayList(propertyName);
                if (propList != null) {
                    resultSet.addAll(propList);
                }
            }
        }
        return resultSet;
    }
}
