/*
 * Builds URLBuilder requests for the sports server's game, team, league, athlete and image
 * endpoints. The base URL and a test-server flag come from the Pair passed to the constructor.
 * That Pair is kept in a static field, so the latest instance decides the base for all instances
 * and for isTestServerForSports. Every builder starts as base + "sports/v1/" with lang set to the
 * default locale. Most builders also add minorRev=1; getLeaguesBySportsType leaves it out.
 */
package com.htc.videohub.engine.data.provider;

import android.util.Pair;

import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.exceptions.InternalException;

import java.util.Locale;

public class SportsUrls {
    public static final int SERVER_MAJOR_VERSION = 1;

    public static final int SERVER_MINOR_VERSION = 1;

    private static final String LOG_TAG = SportsUrls.class.getSimpleName();

    /**
     * Static, so each constructor call replaces it for all instances. first is the test-server
     * flag and second is the base URL.
     */
    private static Pair<Boolean, String> mMetaDataForSports = null;

    /**
     * Evaluates to "sports/v1/".
     */
    private static final String SPORTS_URL_PATHNAME_BASE = String.format("sports/v%d/", SERVER_MAJOR_VERSION);

    private static final String SPORTS_MINOR_VERSION_STRING = Integer.toString(SportsUrls.SERVER_MINOR_VERSION);

    public SportsUrls(Pair<Boolean, String> metaDataForSports) {
        mMetaDataForSports = metaDataForSports;
    }

    private URLBuilder getSportsUrl() throws InternalException {
        return getSportsUrl(true);
    }

    private URLBuilder getSportsUrl(boolean isNeededToAddMinorVersion) throws InternalException {
        // Requires that an instance has set a non-null Pair with a non-null URL; otherwise this
        // throws NullPointerException.
        String urlForSports = mMetaDataForSports.second;

        // Adds a trailing slash so the version path joins cleanly; a base of host/api becomes
        // host/api/ and then host/api/sports/v1/.
        if (!urlForSports.endsWith("/")) {
            urlForSports += "/";
        }
        URLBuilder url = new URLBuilder(urlForSports);

        Log.d(LOG_TAG, String.format("isTestServer: %s; urlForSports: %s", mMetaDataForSports.first, urlForSports));

        url.append(SPORTS_URL_PATHNAME_BASE);

        if (isNeededToAddMinorVersion) {
            url.addGet("minorRev", SPORTS_MINOR_VERSION_STRING);
        }

        // Locale.toString gives values such as en_US. The value is encoded before it is added as
        // the lang parameter.
        String currentLocale = Locale.getDefault().toString();
        url.addGet("lang", URLBuilder.encode(currentLocale));
        return url;
    }

    public URLBuilder getGamesOverview(boolean includeUnmapped, boolean isUpcoming) throws InternalException {
        URLBuilder url = getSportsUrl();
        url.appendApi("gamesoverview");
        // includeUnmapped is always sent, as true or false, while upcoming is sent only when
        // requested.
        if (includeUnmapped) {
            url.addGet("includeUnmapped", "true");
        } else {
            url.addGet("includeUnmapped", "false");
        }
        if (isUpcoming) {
            url.addGet("upcoming", "true");
        }
        return url;
    }

    public URLBuilder getGameDetails(String gameId) throws InternalException {
        URLBuilder url = getSportsUrl();
        url.appendApi("gamedetails");
        // The game id is sent as a path segment of the form /statsId:<id>.
        url.append("/statsId:" + gameId);

        return url;
    }

    public URLBuilder getPlayerImage(String playerId, String resolution) throws InternalException {
        URLBuilder url = getSportsUrl();
        url.appendApi("athletes");
        // The image path is the resolution folder followed by the file name, for example
        // /<resolution>/<playerId>.jpg.
        url.append("/" + resolution + "/" + playerId + ".jpg");

        return url;
    }

    public URLBuilder getTeamLogoImage(String statsId, String resolution) throws InternalException {
        URLBuilder url = getSportsUrl();
        url.appendApi("teamlogos");
        url.append("/" + resolution + "/" + statsId + ".png");

        return url;
    }

    public URLBuilder getCountryFlagImage(String statsId, String resolution) throws InternalException {
        URLBuilder url = getSportsUrl();
        url.appendApi("flags");
        url.append("/" + resolution + "/" + statsId + ".png");

        return url;
    }

    public URLBuilder getLeagueLogoImage(String statsId, String resolution) throws InternalException {
        URLBuilder url = getSportsUrl();
        url.appendApi("leagues");
        url.append("/" + resolution + "/" + statsId + ".png");

        return url;
    }

    public static boolean isTestServerForSports() {
        // Returns false until some instance has supplied metadata.
        return mMetaDataForSports != null ? mMetaDataForSports.first : false;
    }

    public URLBuilder getSportsTeamDetails(String teamId) throws InternalException {
        URLBuilder url = getSportsUrl();
        url.appendApi("teamdetails");
        url.append("/statsId:" + teamId);

        return url;
    }

    public URLBuilder getSportsTeams() throws InternalException {
        URLBuilder url = getSportsUrl();
        url.appendApi("teams");

        return url;
    }

    public URLBuilder getSportsTeamsByLeague(String leagueId) throws InternalException {
        // Reuses the teams URL, including minorRev and lang, and narrows it with leagueId.
        URLBuilder url = getSportsTeams();
        url.addGet("leagueId", leagueId);
        return url;
    }

    public URLBuilder getLeaguesBySportsType(String sportsType) throws InternalException {
        // The only endpoint built without the minorRev parameter.
        URLBuilder url = getSportsUrl(false);
        url.appendApi("leagues");
        url.addGet("sport", sportsType);
        return url;
    }
}
