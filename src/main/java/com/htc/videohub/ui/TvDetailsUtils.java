/*
 * Static helpers for the TV details screens. They build PropertyMap trees that bind fields of a
 * BaseResult to views such as titles, provider rows, schedule times and charm icons. They also
 * supply the Test predicates those maps use to pick visibility or text, and they run the actions
 * the screens offer. Sharing calls generateShareIntent twice: first to get a plain-text send
 * intent that lists share targets, then to add subject and text for the target the user picked.
 * Reminders go from WhenOn.handleClickAction or toggleReminder into setReminder, which waits on
 * getUserCalendarPreference (sometimes behind a dialog) before adding the item and setting the
 * result's reminder flag.
 */
package com.htc.videohub.ui;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.lib1.cc.widget.HtcShareViaAdapter;
import com.htc.lib1.cc.widget.HtcShareViaDialogOnClickListener;
import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.ReminderManager;
import com.htc.videohub.engine.ScheduledItemKey;
import com.htc.videohub.engine.calendar.CalendarManager;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.DeepLinkResult;
import com.htc.videohub.engine.data.OnDemandPriceMapping;
import com.htc.videohub.engine.data.ScheduleResult;
import com.htc.videohub.engine.data.ShowResult;
import com.htc.videohub.engine.data.SocialContentResult;
import com.htc.videohub.engine.data.TVShowResult;
import com.htc.videohub.engine.data.VideoDataSourceResult;
import com.htc.videohub.engine.data.VideoResult;
import com.htc.videohub.engine.data.VideoTrailerResult;
import com.htc.videohub.engine.exceptions.DatabaseException;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.ui.PropertyMap.MapAggregate;
import com.htc.videohub.ui.PropertyMap.MapImageResource;
import com.htc.videohub.ui.PropertyMap.MapImageURL;
import com.htc.videohub.ui.PropertyMap.MapImageURLOptions;
import com.htc.videohub.ui.PropertyMap.MapTextView;
import com.htc.videohub.ui.PropertyMap.MapToVisibility;
import com.htc.videohub.ui.PropertyMap.PropertyMap;
import com.htc.videohub.ui.PropertyMap.Test;

import java.util.Collections;
import java.util.List;

/**
 * An enum with no constants serves as a holder for static helpers, so it can never be
 * instantiated.
 */
public enum TvDetailsUtils {
    ;

    /**
     * Package name of the Facebook app; generateShareIntent compares the chosen share target's
     * package against it and sends a bare link to that target.
     */
    public static final String PACKAGE_FACEBOOK_NAME = "com.facebook.katana";
    /**
     * Account type passed to the search manager's checkAccount; only when such an account exists
     * does getUserCalendarPreference offer the family calendar.
     */
    public static final String FAMILY_ACCOUNT = "com.htc.family";
    /**
     * Upper bound on the number of trailers getTrailerList returns after sorting.
     */
    private static final int MAX_TRAILER_ITEMS = 8;
    
    /**
     * Builds the episode block. isExsiting decides whether the description is bound and made
     * expandable or hidden with GONE. hasEpisodeNum decides whether episode_info shows the
     * formatted episode and season or a fixed default string. hasEpisodeTitle decides whether the
     * title comes from the episode name or the show title. For example, (true, false, true) gives
     * the default episode text, the episode name as title and an expandable description.
     */
    public static PropertyMap getSeasonEpisodeMap(View v, boolean isExsiting, boolean hasEpisodeNum, boolean hasEpisodeTitle) {
        // The format string gets the episode number first and the season second, in the order of
        // the key array.
        PropertyMap seasonEpisodelInfo = new MapTextView.FormatString(R.id.episode_info,
                v, R.string.tv_details_episode_season_format, new String[]{"tvEpisodeNumber", "tvEpisodeSeason"});
        
        String epiTitle = hasEpisodeTitle ? "tvEpisodeName" : "showTitle";
        if (isExsiting) {
            // Attaches the expand/collapse click listener now, when the map is built, not when it
            // is populated.
            TvDetailsUtils.makeExpandableTextView(v, R.id.description);
            if (hasEpisodeNum) {
                return new MapAggregate(seasonEpisodelInfo,
                        new MapTextView(epiTitle, R.id.title, v),
                        new MapTextView("showDescription", R.id.description, v));
            }
            else {
                return new MapAggregate(
                        new MapTextView.Simple(R.id.episode_info, R.string.tv_default_episode_info, v),
                        new MapTextView(epiTitle, R.id.title, v),
                        new MapTextView("showDescription", R.id.description, v));                
            }
        }
        else {
            if (hasEpisodeNum) {
                return new MapAggregate(seasonEpisodelInfo,
                        new MapTextView(epiTitle, R.id.title, v),
                        new MapToVisibility(R.id.description, v, View.GONE));                
            }
            else {
                return new MapAggregate(
                        new MapTextView.Simple(R.id.episode_info, R.string.tv_default_episode_info, v),
                        new MapTextView(epiTitle, R.id.title, v),
                        new MapToVisibility(R.id.description, v, View.GONE));                
            }
        }
    }

    /**
     * Provider row for an on-demand source: host logo as background, source type in the watch-now
     * format, price or type text, a media-link availability line chosen by IsMediaLinkEnabledTest,
     * and the shared charm icons.
     */
    public static PropertyMap getOnDemandPropertyMap(View v, Engine engine) {
        return new MapAggregate(
                 new MapImageURL("dataSourceHostLogoUrl", R.id.provider_icon, v, engine, new MapImageURLOptions().setAsBackgroundImage(true)),
                 new MapTextView.FormatString("dataSourceType", R.id.provider_info, v, R.string.details_watch_now_format),
                 new MapOnDemandTypeOrPrice(v),
                 new MapTextView.SimpleChoose(R.id.availability_description, R.string.details_media_link_enabled, R.string.details_media_link_disabled, new IsMediaLinkEnabledTest(), v),
                 getCharmsPropertyMap(v)
                 );
    }

    /**
     * Charm icons shared by on-demand and schedule rows. Each icon is made visible only when its
     * Test passes for the populated item. The first-run map also sets up its overlay as a side
     * effect.
     */
    public static PropertyMap getCharmsPropertyMap(View v) {
        return new MapAggregate(
                getIsFirstRunVisibilityMap(v),
                new MapToVisibility.VisibleIf(R.id.reminder_charm, v, new HasReminderTest()),
                new MapToVisibility.VisibleIf(R.id.media_link_charm, v, new IsMediaLinkEnabledTest()),
                new MapToVisibility.VisibleIf(R.id.hd_charm, v, new IsHdContentTest())
                );
    }
    
    /**
     * Provider row for a broadcast slot: a fixed default provider icon, the channel call sign in
     * the format chosen by when, the air time, the price line hidden, and the charms. isSet only
     * affects which time format is used for LATER and AFTER.
     */
    public static PropertyMap getScheduleItemPropertyMap(View v, WhenOn when, boolean isSet) {
        return new MapAggregate(
                new MapImageResource(R.id.provider_icon, R.drawable.icon_default_video_l, v),
                new MapTextView.FormatString("channelCallSign", R.id.provider_info, v, when.getMainFormatId()),
                createTimeMap(when, isSet, v),
                new MapToVisibility(R.id.price_description, v, View.GONE),
                getCharmsPropertyMap(v)
                );
    }
    
    /**
     * For CURRENTLY and SOON the air time is shown as is. For LATER and AFTER it is wrapped in a
     * reminder format, with the "set" variant when isSet is true and the "remind me" variant
     * otherwise.
     */
    private static PropertyMap createTimeMap(WhenOn when, boolean isSet, View v) {
        MapTextView mapTextView = new RelativeTimeMapTextView("scheduleAirTime", R.id.availability_description, v);
        if (when == WhenOn.CURRENTLY || when == WhenOn.SOON) {
            return mapTextView;
        }
        else {
            int primaryTimeFormat = isSet ? R.string.reminder_set_charm_format : R.string.remind_me_charm_format;
            return new MapTextView.FormatWrapper(R.id.availability_description, v, primaryTimeFormat, mapTextView);
        }
    }
    
    /**
     * Writes the item's time property as an absolute, abbreviated date string. It is built with
     * formatDateTime, not a relative-time call.
     */
    public static class RelativeTimeMapTextView extends MapTextView {
        /**
         * Abbreviated names with weekday and clock time, e.g. a weekday name followed by a time
         * such as 8:00 PM, with the exact text depending on the device locale.
         */
        private static final int FORMAT = DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_WEEKDAY
                | DateUtils.FORMAT_SHOW_TIME;
        public RelativeTimeMapTextView(String sourcePropertyKey, int resourceId, View v) {
            super(sourcePropertyKey, resourceId, v);
        }
        
        @Override
        public void populate(int selectedIndex, BaseResult cursor) {
            // getTime on mPropertyName is read without a null check, so the bound property must
            // hold a time.
            Time airTime = cursor.getTime(mPropertyName);
            String relativeDateTimeString = DateUtils.formatDateTime(mView.getContext(), airTime.toMillis(/* ignoreDst= */false),
                    FORMAT);
            setTextView(relativeDateTimeString);
        }
    }
    /**
     * Writes one line combining a relative air time with the channel number shown on screen. It
     * reads fixed keys rather than the property name given to the superclass.
     */
    public static class TimeChannelMapTextView extends MapTextView {
        String mFormatString ;
        
        public TimeChannelMapTextView(int resourceId, View v) {
            // The empty property key is never read, because populate uses "scheduleAirTime" and
            // "channelMappedNumberForDisplay" directly.
            super("", resourceId, v);
            // The format is loaded once per instance from the view's context; it takes the time
            // text first and the channel second.
            mFormatString = v.getContext().getString(R.string.tv_details_time_channel_format);
        }
        @Override
        public void populate(int selectedIndex, BaseResult cursor) {
            
            Time airTime = cursor.getTime("scheduleAirTime");
            // With minute resolution and a one-week transition, air times within a week come out
            // in relative form joined with the clock time. Times further away fall back to a date
            // form, as DateUtils.getRelativeDateTimeString defines.
            CharSequence relativeTimeString = DateUtils.getRelativeDateTimeString(mView.getContext(), airTime.toMillis(/* ignoreDst= */false),
                    DateUtils.MINUTE_IN_MILLIS, DateUtils.WEEK_IN_MILLIS, DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_WEEKDAY).toString();
            String channelDecriptionString = String.format(mFormatString, relativeTimeString, cursor.getToString("channelMappedNumberForDisplay"));
            
            setTextView(channelDecriptionString);
        }
        
    }

    /**
     * Places a schedule slot relative to now. The constant picks both the main format for the
     * provider line and the click behaviour. LATER and AFTER share the same format string.
     */
    public static enum WhenOn {
        CURRENTLY(R.string.details_watch_now_format),
        SOON(R.string.details_watch_soon_format),
        LATER(R.string.details_watch_later_format),
        AFTER(R.string.details_watch_later_format);
        /**
         * Checks run in this order: showing now, already ended, then starting within 15 minutes
         * (15 × 60,000 = 900,000 ms). So a slot that is both airing and close to its start counts
         * as CURRENTLY, not SOON. Anything else is LATER.
         */
        public static WhenOn fromResult(ScheduleResult item) {
            // A fresh Time set to the current moment, so each call judges the slot against the
            // clock at that call.
            Time now = new Time();
            now.setToNow();
            if (item.isShowingAt(now)) {
                return CURRENTLY;
            } else if (now.after(item.getShowEndTime())) {
                return AFTER;
            } else if (item.startsAt(now, DateUtils.MINUTE_IN_MILLIS * 15)) {
                return SOON;
            }
            return LATER;
        }

        private final int mMainFormatId;
        private WhenOn(int mainFormatId) {
            mMainFormatId = mainFormatId;
        }

        public int getMainFormatId() {
            return mMainFormatId;
        }

        /**
         * CURRENTLY and SOON try to change the channel even when the item is not playable. LATER
         * toggles a reminder. AFTER does nothing, because the slot is over.
         */
        public void handleClickAction(Context context, Engine engine, View heroBorderlessImage, ScheduleResult mResolvedResult) {
            switch(this) {
            case CURRENTLY:
            case SOON:
                IrUtils.changeChannelEvenWhenNotPlayable(context, engine, heroBorderlessImage, mResolvedResult);
                return;
            case LATER:
                TvDetailsUtils.toggleReminder(context, engine, mResolvedResult);
                return;
            case AFTER:
                return;
            default :
                VideoCenterApplication.Assert(false, String.format("handleClickAction called with an invalid WhenOn %s. Defaulting to channel changing action.", this.toString()));
                IrUtils.changeChannelEvenWhenNotPlayable(context, engine, heroBorderlessImage, mResolvedResult);
                return;
            }
        }
    }

    /**
     * Visibility test for the reminder charm; it delegates to HasReminder.
     */
    public static class HasReminderTest implements Test<BaseResult> {
        @Override
        public boolean test(BaseResult item) {
            return HasReminder(item);
        }
    }

    /**
     * A ShowResult has a reminder when its remind-me type is anything but None. Any other result
     * has one when its "hasScheduledReminder" property is true, with false when the property is
     * absent.
     */
    public static boolean HasReminder(BaseResult item) {
        final boolean hasReminder;
        if (item instanceof ShowResult) {
            hasReminder = ((ShowResult)item).getRemindMeType() != ReminderManager.RemindMeType.None;
        } else {
            hasReminder = EngineUtils.getBooleanProperty(item, "hasScheduledReminder", false);
        }
        return hasReminder;
    }

    /**
     * A VideoDataSourceResult reads its deep link from "dataSourceHostDeepLink", and a
     * DeepLinkResult is its own deep link. Any other type, or a missing link, counts as not
     * enabled.
     */
    public static class IsMediaLinkEnabledTest implements Test<BaseResult> {
        @Override
        public boolean test(BaseResult item) {
            DeepLinkResult deepLink = null;
            if (item instanceof VideoDataSourceResult) {
                deepLink = (DeepLinkResult)item.get("dataSourceHostDeepLink");
            } else if (item instanceof DeepLinkResult) {
                deepLink = (DeepLinkResult)item; 
            }
            boolean isMediaLinkEnabled = false;
            if (deepLink != null) {
                // The current false is passed as the default, so a deep link without the
                // "deepLinkMediaLink" property also yields false.
                isMediaLinkEnabled = EngineUtils.getBooleanProperty(deepLink, "deepLinkMediaLink", isMediaLinkEnabled);
            }
            return isMediaLinkEnabled;
        }
    }

    /**
     * Schedule slots take HD from the channel's "channelIsHD" flag. Other results parse
     * "dataSourceQuality" as a VideoQualityType name, and only the HD constant counts. A null or
     * empty quality string leaves the result false.
     */
    public static class IsHdContentTest implements Test<BaseResult> {
        @Override
        public boolean test(BaseResult item) {
            boolean isHd = false;
            if (item instanceof ScheduleResult) {
                isHd = item.getBoolean("channelIsHD");
            } else {
                String qualityString = item.getToString("dataSourceQuality");
                if (!JavaUtils.UtilsString.isNullOrEmpty(qualityString)) {
                    VideoDataSourceResult.VideoQualityType quality = VideoDataSourceResult.VideoQualityType.valueOf(qualityString);
                    if (quality == VideoDataSourceResult.VideoQualityType.HD) {
                        isHd = true;
                    }
                }
            }
            return isHd;
        }
    }

    /**
     * A null item is not a favourite. Otherwise the "isFavorite" property decides, defaulting to
     * false.
     */
    public static class IsFavoriteTest implements Test<BaseResult> {
        @Override
        public boolean test(BaseResult item) {
            if (item != null)
                return EngineUtils.getBooleanProperty(item, "isFavorite", false);
            else
                return false;
        }
    }
    
    /**
     * Keeps the engine given at construction so the Test interface, which only receives the item,
     * can still ask the hidden-show manager.
     */
    public static class HiddenShowTest implements Test<BaseResult> {
        private final Engine mEngine;

        public HiddenShowTest(Engine engine) {
            mEngine = engine;
        }

        @Override
        public boolean test(BaseResult item) {
            return isShowHidden(mEngine, item);
        }
        
    }
    
    /**
     * Looks up the hidden state by the active configuration and the item's "videoID". A missing
     * engine or item gives false, with no lookup.
     */
    public static boolean isShowHidden(Engine engine, BaseResult item) {
        return (engine != null && item != null) ?
                engine.getHiddenShowManager().isShowHidden(
                        engine.getPeelConfiguration().getActiveConfiguration(), (item.getString("videoID"))) : false;
    }

    /**
     * Only TV shows carry an episode count; every other type, and a show without "tvNumEpisodes",
     * gives 0.
     */
    public static int getNumberOfTvShowEpisodes(BaseResult item) {
        if (item instanceof TVShowResult) {
            return EngineUtils.getIntProperty(item, "tvNumEpisodes", 0);
        }
        return 0;
    }

    /**
     * Only schedule slots can be first runs; other result types always give false.
     */
    public static boolean IsFirstRun(BaseResult item) {
        if (item instanceof ScheduleResult) {
            return ((ScheduleResult)item).getBoolean("scheduleIsFirstRun");
        }        
        return false;
    }

    /**
     * Sets up the first-run charm overlay on the view right away, then returns a map that shows
     * the charm only for first-run schedule slots.
     */
    public static PropertyMap getIsFirstRunVisibilityMap(View v) {
        UIUtils.setOverlayFirstrunCharm(v, R.id.firstrun_charm);
        return new MapToVisibility.VisibleIf(R.id.firstrun_charm, v, new Test<BaseResult>() {
            @Override
            public boolean test(BaseResult item) {
                return IsFirstRun(item);
            }});
    }
    
    /**
     * Works in two modes. With a null intent it returns a fresh ACTION_SEND intent of type
     * text/plain with no extras, used to list share targets. With a target intent it sets task
     * flags and fills in subject and text for that item. A null item returns null in either mode.
     */
    public static Intent generateShareIntent(Context context, BaseResult item, Intent intent) {
        if (null == item) {
            return null;
        } else if (null == intent) {
            intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("text/plain");
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

            // Social content takes its title from "socialContentVideoTitle"; any other item is
            // treated as a VideoResult.
            String subject = null;
            if (item instanceof SocialContentResult) {
                subject = context.getString(R.string.share_subject,
                                ((SocialContentResult) item).get("socialContentVideoTitle"));
            } else {
                subject = context.getString(R.string.share_subject, ((VideoResult) item).getVideoTitle());
            }
            
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            
            // The text is the share_text template filled with the video link, unless the Facebook
            // branch below replaces it.
            String videoLink = null;
            if (item instanceof SocialContentResult) {
                videoLink = context.getString(R.string.share_text,
                        ((SocialContentResult) item).get("socialContentVideoLink"));

            } else {
                videoLink = context.getString(R.string.share_text, ((VideoResult) item).getVideoLink());
            }
            
            // The component is set only when the intent came from a chosen share target, so the
            // Facebook check applies only to that mode.
            ComponentName component = intent.getComponent();
            if (component != null) {
                String pkgName = component.getPackageName();
                if (pkgName.equals(PACKAGE_FACEBOOK_NAME)) {
                    // For Facebook the formatted text is replaced by the raw link. Social content
                    // keeps the template text when its link is empty.
                    if (item instanceof SocialContentResult) {
                        String sharedVideoLink = ((SocialContentResult) item)
                                .getString("socialContentVideoLink");
                        if (!TextUtils.isEmpty(sharedVideoLink)) {
                            videoLink = sharedVideoLink;
                        }
                    } else {
                        videoLink = ((VideoResult) item).getVideoLink();
                    }
                }                
            }
            intent.putExtra(Intent.EXTRA_TEXT, videoLink);
        }
        return intent;
    }

    /**
     * Records a share in the database only for ShowResult items with an engine present, using the
     * active user configuration id. Genres are joined with ", ", so ["Drama", "Comedy"] becomes
     * "Drama, Comedy". A MediaSourceException is printed and swallowed, so the share itself still
     * goes ahead.
     */
    private static void saveShareItemsToDB(BaseResult result, Engine engine) {
        if (null != engine && result instanceof ShowResult) {
            try {
                long userConfigId = engine.getPeelConfiguration().getActiveConfiguration()
                        .getUserConfigurationId();

                engine.getEngineContext().getPeelConfiguration().postSaveUserShareItemsToDatabase(userConfigId,
                        result.getToString("videoID"),
                        result.getString("showTitle"),
                        TextUtils.join(", ", result.getArrayList("showGenres")));

            } catch (MediaSourceException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Shares without an engine; saveShareItemsToDB then does nothing, so no share is recorded.
     */
    public static void doShareViaBind(final Context context, final BaseResult result) {
        doShareViaBindWithEngine(context, result, null);
    }

    /**
     * Opens a single-choice dialog of share targets built from a plain-text send intent. When a
     * target is picked, the share is recorded, the dialog closes, the target's intent gets its
     * extras through generateShareIntent, and the activity starts. If no activity handles it, the
     * exception is printed and nothing else happens.
     */
    public static void doShareViaBindWithEngine(final Context context, final BaseResult result, final Engine engine) {
        if (result == null) {
            Log.e("Sharing", "Show result is null and nothing to share");
            return;
        }

        Intent intent = generateShareIntent(context, result, null);
        if (null != intent) {
            final HtcShareViaAdapter shareViaAdapter = new HtcShareViaAdapter(intent, null, null, context);
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The adapter item at the tapped position is that target's intent, which the
                    // second generateShareIntent call then completes.
                    Intent intent = (Intent)shareViaAdapter.getItem(which);
                    saveShareItemsToDB(result, engine);
                    dialog.dismiss();
                    intent = generateShareIntent(context, result, intent);
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            };
            HtcShareViaDialogOnClickListener shareViaListener = new HtcShareViaDialogOnClickListener(shareViaAdapter, listener);
            HtcAlertDialog dialog = new HtcAlertDialog.Builder(context)
            .setTitle(context.getResources().getString(R.string.quickselection_share))
            .setSingleChoiceItems(shareViaAdapter, 0, shareViaListener)
            .create();
            dialog.show();
        }
    }


    public static void toggleReminder(final Context context, final Engine engine, final ScheduleResult result) {
        // Flips the stored state. The flag is set to true only when setReminder adds the item,
        // which may happen later, or not at all when no calendar is chosen.
        final boolean hasReminder = TvDetailsUtils.HasReminder(result);
        if (hasReminder) {
            engine.getReminderManager().removeScheduledItem(new ScheduledItemKey(result));
            result.setHasScheduledReminder(false);
        }
        else {
            setReminder(context, engine, result);
        }
    }
    
    /**
     * Callback that receives the calendar a reminder should go into, once it is known. It may be
     * called right away or later from a dialog button.
     */
    interface UserCalendarPreferenceHandler {
        void onUserPreference(final CalendarManager.CalendarType calendarToAddTo);
    }
    
    /**
     * Decides which calendar to use. A stored "always Local" answers Local at once. Without a
     * family account the answer is also Local. A stored "always Family" answers Family. Otherwise
     * a dialog asks, with the radio button preset from the last used calendar. If reading the
     * stored choice fails, userCalendar stays NotSet and the account check still runs.
     */
    public static void getUserCalendarPreference(final Context context, final Engine engine, final UserCalendarPreferenceHandler handler) {
        CalendarManager.CalendarType userCalendar = CalendarManager.CalendarType.NotSet;
        try {
            userCalendar = engine.getPeelConfiguration().getAlwaysUseCalendar();

            if (CalendarManager.CalendarType.Local == userCalendar) {
                handler.onUserPreference(CalendarManager.CalendarType.Local);
                return;
            }
        } catch (MediaSourceException e) {
            e.printStackTrace();
            ExceptionHandler.onMediaSourceException(e, context);
        }

        // This check comes after the stored preference, so a stored "always Family" still gives
        // Local when no family account is present.
        boolean hasFamilyAccount = engine.getSearchManager().checkAccount(FAMILY_ACCOUNT);
        if (!hasFamilyAccount) {
            handler.onUserPreference(CalendarManager.CalendarType.Local);
        }
        // We have a family account: use it if always chosen, otherwise ask the user.
        else if (CalendarManager.CalendarType.Family == userCalendar) {
            handler.onUserPreference(CalendarManager.CalendarType.Family);
        } else {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View alertDialogLayout = inflater.inflate(R.layout.custom_always_once_dialog, null);

            final RadioGroup radioGrp = (RadioGroup) alertDialogLayout
                    .findViewById(R.id.radio_family_me);
            CalendarManager.CalendarType lastUsedCalendar = CalendarManager.CalendarType.NotSet;
            try {
                // A failed read leaves NotSet, which presets the "me" option.
                lastUsedCalendar = engine.getPeelConfiguration().getCalendarLastUsed();
            } catch (DatabaseException e) {
                e.printStackTrace();
            }
            radioGrp.check(CalendarManager.CalendarType.Family == lastUsedCalendar ? R.id.radioFamily
                    : R.id.radioMe);

            HtcAlertDialog.Builder builder = new HtcAlertDialog.Builder(context);
            builder.setTitle(R.string.set_reminder);
            builder.setMessage(R.string.choose_reminder)
                    .setView(alertDialogLayout)
                    .setPositiveButton(R.string.just_once,
                            new DialogInterface.OnClickListener() {
                                // "Just once": clears any stored always-use choice and stores only
                                // the last used calendar, so the dialog will appear again next
                                // time.
                                public void onClick(DialogInterface dialog, int id) {
                                    CalendarManager.CalendarType chosenCalendar = (R.id.radioFamily == radioGrp
                                            .getCheckedRadioButtonId()) ? CalendarManager.CalendarType.Family
                                            : CalendarManager.CalendarType.Local;
                                    try {
                                        engine.getPeelConfiguration().setAlwaysUseCalendar(CalendarManager.CalendarType.NotSet);
                                        engine.getPeelConfiguration().setLastUsedCalendar(chosenCalendar);
                                    } catch (MediaSourceException e) {
                                        e.printStackTrace();
                                        ExceptionHandler.onMediaSourceException(e, context);
                                    }
                                    // The handler is called even when saving the preference
                                    // failed, so the reminder still gets added.
                                    handler.onUserPreference(chosenCalendar);
                                    dialog.dismiss();
                                }
                            })
                    .setNegativeButton(R.string.always,
                            new DialogInterface.OnClickListener() {
                                // "Always": stores the choice as the always-use calendar. From
                                // then on getUserCalendarPreference answers without a dialog, as
                                // long as the family account condition still holds.
                                public void onClick(DialogInterface dialog, int id) {
                                    CalendarManager.CalendarType chosenCalendar = (R.id.radioFamily == radioGrp
                                            .getCheckedRadioButtonId()) ? CalendarManager.CalendarType.Family
                                            : CalendarManager.CalendarType.Local;
                                    try {
                                        engine.getPeelConfiguration().setAlwaysUseCalendar(chosenCalendar);
                                        engine.getPeelConfiguration().setLastUsedCalendar(chosenCalendar);
                                    } catch (MediaSourceException e) {
                                        e.printStackTrace();
                                        ExceptionHandler.onMediaSourceException(e, context);
                                    }
                                    handler.onUserPreference(chosenCalendar);
                                    dialog.dismiss();
                                }
                            }).show();
        }
    }

    /**
     * Adds the slot to the reminder manager from an explicit user action under the active
     * configuration. The result's flag is set to true only after that add. A NotSet calendar is
     * skipped, leaving the flag false.
     */
    private static void setReminder(final Context context, final Engine engine, final ScheduleResult result) {
        getUserCalendarPreference(context, engine, new UserCalendarPreferenceHandler() {
            @Override
            public void onUserPreference(CalendarManager.CalendarType calendarToAddto) {
                if (CalendarManager.CalendarType.NotSet != calendarToAddto) {
                    engine.getReminderManager().addScheduledItem(result,
                            calendarToAddto,
                            ReminderManager.ScheduledItemSource.ExplicitUserAction,
                            engine.getPeelConfiguration().getActiveConfiguration());
                    result.setHasScheduledReminder(true);
                }
            }
        });
    }

    /**
     * Tapping the description switches between unlimited lines and the line count from
     * details_lines_in_synopsis. Integer.MAX_VALUE marks the expanded state, so any other
     * max-lines value counts as collapsed and the first tap expands the text.
     */
    public static void makeExpandableTextView(View v, int descriptionViewId) {
        final TextView textView = (TextView)v.findViewById(descriptionViewId);

        View.OnClickListener expndableDetailsListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (textView.getMaxLines() == Integer.MAX_VALUE) {
                    int maxLineCount = v.getResources()
                            .getInteger(R.integer.details_lines_in_synopsis);
                    textView.setMaxLines(maxLineCount);
                } else {
                    textView.setMaxLines(Integer.MAX_VALUE);
                }
            }
        };
        textView.setOnClickListener(expndableDetailsListener);
    }
    
    /**
     * Returns the show's "ShowVideoTrailers" sorted by their natural order and cut to at most
     * MAX_TRAILER_ITEMS. For example, 11 trailers give the first 8 after sorting. A null or empty
     * list gives null, not an empty list.
     */
    public static List<VideoTrailerResult> getTrailerList(BaseResult baseResult) {
        List<VideoTrailerResult> result = null;
        List<VideoTrailerResult> trailerList = baseResult.getArrayList("ShowVideoTrailers");
        if (!JavaUtils.UtilsList.isNullOrEmpty(trailerList)) {
            // Sorts in place the list that getArrayList returned.
            Collections.sort(trailerList);
            if (trailerList.size() <= MAX_TRAILER_ITEMS) {
                result = trailerList;
            } else {
                // subList returns a view backed by the sorted list, not a separate copy.
                result = trailerList.subList(0, MAX_TRAILER_ITEMS);
            }
        }
        return result;
    }

    /**
     * Price line for on-demand sources: it shows the price mapping's toString, or passes null to
     * setTextView when the source has no mapping.
     */
    private static class MapOnDemandTypeOrPrice extends MapTextView {
        public MapOnDemandTypeOrPrice(View v) {
            super("dataSourceOnDemandPriceMapping", R.id.price_description, v);
        }

        @Override
        public void populate(int selectedIndex, BaseResult cursor) {
            OnDemandPriceMapping onDemandPrice = (OnDemandPriceMapping) cursor.get(mPropertyName);
            if (onDemandPrice != null) {
                setTextView(onDemandPrice.toString());
            } else {
                setTextView(null);
            }
        }
    }
}
