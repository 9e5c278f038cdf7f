/*
 * Supplies ESPN video clips as a content twist on the Sports fragment. A query turns the device
 * locale's language and a genre id into a Bundle holding a language code and a list of channel
 * ids, reports a page view, and sends the Bundle to the engine's search manager as an ESPN clips
 * query. Selecting a result either opens a details screen through an intent from
 * DetailsIntentInfoMarshaller or hands the clip's link to a viewer and reports the launch. The
 * plugin counts as enabled only when the engine's configured country is US.
 */
package com.htc.videohub.ui.Plugins;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.PluginVideoResult;
import com.htc.videohub.engine.data.VideoResult;
import com.htc.videohub.engine.data.provider.EspnMediaSource;
import com.htc.videohub.engine.search.QueryOptions;
import com.htc.videohub.engine.search.ResultHandler;
import com.htc.videohub.ui.DetailsIntentInfoMarshaller;
import com.htc.videohub.ui.MainActivity;
import com.htc.videohub.ui.R;

/**
 *  Implements the ESPN Media Content Twist using the Engine's "Plugin" Feature
 */
public class EspnPlugin implements ContentTwistPlugin {

    /**
     * Language codes are compared ignoring case, and any language other than Spanish falls through
     * to the English channel set.
     */
    private static final String LANGUAGE_CODE_ENGLISH = "en";
    private static final String LANGUAGE_CODE_SPANISH = "es";
    private static final String COUNTRY_CODE_US = "US";

    /*
     * ESPN Channels
     */

    // for spanish
    public static final int ESPN_ES_LATEST = 834451;       // ESPN Deportes
    public static final int ESPN_ES_TENNIS = 834453;       // Es Tennis
    public static final int ESPN_ES_GOLF = 834465;         // Es Golf
    public static final int ESPN_ES_MOTOR_SPORTS = 834454; // Es Motor Sports
    public static final int ESPN_ES_MLB = 834627;          // Es MLB
    public static final int ESPN_ES_NBA = 834456;          // Es NBA
    public static final int ESPN_ES_FIBA = 1363334;        // Es FIBA
    public static final int ESPN_ES_NFL = 834457;          // Es NFL
    public static final int ESPN_ES_NCAA_FB = 834529;      // Es NCAA Football
    public static final int ESPN_ES_SOCCER = 834479;       // Es Soccer

    // for english
    public static final int ESPN_EN_LATEST = 2378529; // ESPN
    public static final int ESPN_EN_TENNIS = 2491545; // ESPN Tennis
    public static final int ESPN_EN_GOLF = 2630020;   // ESPN Golf
    public static final int ESPN_EN_NASCAR = 2492290; // ESPN NASCAR
    public static final int ESPN_EN_MLB = 2521705;    // ESPN MLB
    public static final int ESPN_EN_NBA = 2459788;    // ESPN NBA
    public static final int ESPN_EN_NCAA_BB = 2459792;// ESPN NCAA BB
    public static final int ESPN_EN_NHL = 2459791;    // ESPN NHL
    public static final int ESPN_EN_NFL = 2459789;    // ESPN NFL
    public static final int ESPN_EN_NCAA_FB = 2564308;// ESPN NCAA FB
    public static final int ESPN_EN_SOCCER = 2731137;

    /*
     * Peel Genres
     */
    public static final int PEEL_ALL = -1;
    /**
     * These are the only genre ids the query switch recognises; any other id yields no channel
     * list.
     */
    public static final int PEEL_OTHER = 41;
    public static final int PEEL_BASEBALL = 58;
    public static final int PEEL_BASKETBALL = 59;
    public static final int PEEL_FOOTBALL = 111;
    public static final int PEEL_HOCKEY = 122;
    public static final int PEEL_NEWS_TALK = 157;
    public static final int PEEL_SOCCER = 199;

    @Override
    public String getName() {
        return "ESPN";
    }

    @Override
    public int getTitleResourceId() {
        return R.string.espn_plugin_title;
    }

    @Override
    public MainActivity.FragmentTag getTargetContentTwistTag() {
        return MainActivity.FragmentTag.Sports;
    }

    @Override
    public int getTwistPlacementIndex() {
        return 2;
    }

    /**
     * Writes "languageCode" first, then "channels" only if the genre matched a case, and returns
     * true only in that case. For example "es" with PEEL_FOOTBALL gives the two Spanish football
     * channels, "fr" with PEEL_HOCKEY gives ESPN_EN_NHL, and genre 42 with any language leaves
     * only "languageCode" and returns false.
     */
    private static boolean buildQueryArguments(final Context ctx, final String languageCode, int peelGenre, Bundle queryBundle) {
        boolean retVal = false;
        int[] espnChannels = null;
        // A null languageCode throws NullPointerException here.
        if (languageCode.equalsIgnoreCase(LANGUAGE_CODE_SPANISH)) {
            // The Spanish branch stores the code exactly as passed, so "ES" stays uppercase, while
            // the English branch always stores "en".
            queryBundle.putString("languageCode", languageCode);
            switch (peelGenre) {
                case PEEL_ALL:
                    espnChannels = new int[] { ESPN_ES_LATEST };
                    break;
                case PEEL_BASEBALL:
                    espnChannels = new int[] { ESPN_ES_MLB };
                    break;
                case PEEL_FOOTBALL:
                    espnChannels = new int[] { ESPN_ES_NFL, ESPN_ES_NCAA_FB };
                    break;
                case PEEL_SOCCER:
                    espnChannels = new int[] { ESPN_ES_SOCCER };
                    break;
                case PEEL_HOCKEY:
                    // Spanish hockey maps to a one-element array holding -1 rather than to null,
                    // so a channels entry is still written and the method returns true.
                    espnChannels = new int[] { -1 };
                    break;
                case PEEL_NEWS_TALK:
                    espnChannels = new int[] { ESPN_ES_LATEST };
                    break;
                case PEEL_OTHER:
                    espnChannels = new int[] { ESPN_ES_TENNIS, ESPN_ES_GOLF, ESPN_ES_MOTOR_SPORTS };
                    break;
                case PEEL_BASKETBALL:
                    espnChannels = new int[] { ESPN_ES_NBA, ESPN_ES_FIBA };
                    break;
            }
        } else { // english has specific channel Ids
            // Any non-Spanish language, such as "fr" or "de", is sent as "en".
            queryBundle.putString("languageCode", LANGUAGE_CODE_ENGLISH);
            switch (peelGenre) {
                case PEEL_ALL:
                    espnChannels = new int[] { ESPN_EN_LATEST };
                    break;
                case PEEL_BASEBALL:
                    espnChannels = new int[] { ESPN_EN_MLB };
                    break;
                case PEEL_FOOTBALL:
                    espnChannels = new int[] { ESPN_EN_NFL, ESPN_EN_NCAA_FB };
                    break;
                case PEEL_SOCCER:
                    espnChannels = new int[] { ESPN_EN_SOCCER };
                    break;
                case PEEL_HOCKEY:
                    espnChannels = new int[] { ESPN_EN_NHL };
                    break;
                case PEEL_NEWS_TALK:
                    espnChannels = new int[] { ESPN_EN_LATEST };
                    break;
                case PEEL_OTHER:
                    espnChannels = new int[] { ESPN_EN_TENNIS, ESPN_EN_GOLF, ESPN_EN_NASCAR };
                    break;
                case PEEL_BASKETBALL:
                    espnChannels = new int[] { ESPN_EN_NBA, ESPN_EN_NCAA_BB };
                    break;
            }
        }

        // Null here means the genre matched no case.
        if (null != espnChannels) {
            queryBundle.putIntArray("channels", espnChannels);
            retVal = true;
        }

        return retVal;
    }

    /**
     * Helper method to build the language- and genre-specific Bundle for the Engine's
     * PluginAPI query
     */
    private static boolean buildQueryArguments(final Context ctx, int peelGenre, Bundle queryBundle) {
        // Locale.getLanguage gives the lowercase ISO language code, such as "es", for the current
        // configuration.
        String languageCode = ctx.getResources().getConfiguration().locale.getLanguage();
        return buildQueryArguments(ctx, languageCode, peelGenre, queryBundle);
    }

    @Override
    public SearchManager.AsyncOperation launchQuery(ResultHandler resultHandler, final int peelGenre, Engine engine, Context context) {
        // ESPN Plugin query

        Bundle queryArgs = new Bundle();
        // A page view is reported on every launch, before the arguments are built.
        engine.getPeelTracker().reportPageView(EspnMediaSource.PAGE_VIEWED);
        // The boolean result is ignored, so an unrecognised genre still runs a query whose Bundle
        // carries only the language code.
        buildQueryArguments(context, peelGenre, queryArgs);

        // The operation handle from the search manager is passed straight back to the caller.
        return engine.getSearchManager().query("ESPN", "clips", queryArgs, resultHandler);
    }

    @Override
    public void launchDetails(BaseResult result, Context ctx, final int handle) {
        // The result must be a VideoResult, or this cast throws ClassCastException.
        VideoResult item = (VideoResult) result;

        // Packs the video id, the Plugin details type, the image URL, the title and the caller's
        // handle into one intent for the details screen.
        Intent detailsIntent = DetailsIntentInfoMarshaller.createSendableIntent(ctx,
                                                                                item.getVideoID(),
                                                                                QueryOptions.DetailsType.Plugin,
                                                                                item.getVideoImageUrl(),
                                                                                item.getVideoTitle(),
                                                                                handle);
        ctx.startActivity(detailsIntent);
    }

    @Override
    public void launchItem(BaseResult result, Engine engine, Context ctx) {
        // Only PluginVideoResult exposes the string lookup used for the link, so other result
        // types throw ClassCastException here.
        PluginVideoResult item = (PluginVideoResult) result;

        // Hand the clip's video link to whatever app handles it
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getString("localVideoLink")));
        // If no app can handle the link, startActivity throws ActivityNotFoundException and the
        // launch is not reported.
        ctx.startActivity(intent);
        engine.getPeelTracker().reportLaunchItem(EspnMediaSource.VIDEO_CLICKED, item.getVideoID());
    }

    @Override
    public int getDetailsPageProviderString() {
        return R.string.espn_plugin_details_provider_string;
    }

    @Override
    public int getDetailsPageProviderLogo() {
        return R.drawable.icon_launcher_espn;
    }

    @Override
    public int getListItemProviderString() {
        return R.string.espn_plugin_list_item_provider_string;
    }

    @Override
    public int getListItemProviderLogo() {
        return R.drawable.icon_launcher_espn;
    }

    @Override
    public boolean isEnabled(Context ctx, Engine engine) {
        // Only the engine's country code decides this, matched against "US" ignoring case, and a
        // null country code would throw NullPointerException.
        return engine.getPeelConfiguration().getCountryCode().equalsIgnoreCase(COUNTRY_CODE_US);
    }
}
