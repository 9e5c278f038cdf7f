package com.htc.videohub.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.test.platform.app.InstrumentationRegistry;
import com.htc.lib1.cc.widget.ActionBarContainer;
import com.htc.videohub.engine.data.sports.GameDetailsFields;
import com.htc.videohub.engine.data.sports.GameDetailsFields.DetailLevelSelector;
import com.htc.videohub.engine.data.sports.GameDetailsResult;
import com.htc.videohub.engine.search.QueryOptions;
import com.htc.videohub.engine.search.QueryOptions.DetailsType;
import com.htc.videohub.ui.Settings.SettingsMainActivity;
import com.htc.videohub.ui.Settings.StateManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import servers.StandIns;

@RunWith(RobolectricTestRunner.class)
public class SportsSocialTrailerTest {

    @Test
    public void sportsFilteringListsASportsLeagues() throws Exception {
        Activity guide = Screens.firstRun();
        Activity filtering = Screens.open(new Intent(guide, SportsFilteringActivity.class)
                .putExtra("isTeamBased", false));
        // The assertion message is the whole shown text, so a failure prints what the screen held.
        assertTrue(Screens.shown(filtering), Screens.shown(filtering).contains("Rugby\nSoccer\n"));
        Screens.tap(filtering, "Soccer");
        assertTrue(Screens.shown(filtering), Screens.shown(filtering).contains("Harbor League"));
    }

    @Test
    public void aSportsLeaguesAndALeaguesTeamsStayShownWhenTheScreenIsRecreated() throws Exception {
        // Opening with a sportsType extra starts on that sport's leagues, and recreate checks that
        // the list survives a configuration change.
        ActivityController<SportsFilteringActivity> filtering = Robolectric.buildActivity(SportsFilteringActivity.class,
                new Intent(Screens.firstRun(), SportsFilteringActivity.class).putExtra("sportsType", GameDetailsFields.Sport.Soccer)).setup();
        Start.idle();
        filtering.recreate();
        Start.idle();
        String leagues = Screens.shown(filtering.get());
        assertTrue(leagues, leagues.contains("Soccer\n") && leagues.contains("Harbor League\n"));
        // After a league is tapped, the screen is expected to show its teams under the teams_in
        // string formatted with HBL, which must also survive recreation.
        Screens.tap(filtering.get(), "Harbor League");
        filtering.recreate();
        Start.idle();
        String teams = Screens.shown(filtering.get());
        assertTrue(teams, teams.contains(filtering.get().getString(R.string.sports_filter_teams_in, "HBL") + "\n"));
    }

    /** The sports stand-in serves no baseball, so a live game's details bind a baseball game as its details screen does. */
    @Test
    public void aLiveBaseballGamesBattingTableShowsRbiAndWalksInTheirColumns() throws Exception {
        Activity details = Screens.open(DetailsIntentInfoMarshaller.createSendableIntent(Screens.firstRun(), "MV1", DetailsType.Movie));
        // The movie details screen serves only as the Activity context for the baseball view; the
        // game data is bound to it directly.
        BaseballOnNowView view = new BaseballOnNowView(details);
        view.inflateView(details);
        // In this JSON, rbi 3 and bb 2 are the values the asserts expect in columns 05 and 06 of
        // Casey's row.
        view.getViewMap().populate(0, GameDetailsResult.parseSportsJSON(new JSONObject("{sport: 'baseball', state: 'ongoing',"
                + " statsId: 'B1', league: 'MLB', peelIds: [], status: {awayTeam: {battingOrder: [{name: 'Casey',"
                + " gameStats: {ab: 4, r: 0, h: 1, rbi: 3, bb: 2, so: 1}}]}}}"), DetailLevelSelector.DetailsView));
        Start.idle();
        // The view that shows the name is found first, and its parent is taken as the row whose
        // column views are read.
        View row = (View) Screens.find(view, "Casey").getParent();
        assertEquals("3", ((TextView) row.findViewById(R.id.col_05)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.col_06)).getText().toString());
    }

    @Test
    public void socialLoginAndTrailersShowTheirPage() throws Exception {
        Start.host();
        // The same address is checked in both screens' web views through the shadow's last loaded
        // URL, so what the page serves does not matter.
        String page = "http://127.0.0.1/page";
        Activity login = Screens.open(new Intent(RuntimeEnvironment.getApplication(), SocialLoginActivity.class)
                .putExtra(SocialLoginActivity.URL_EXTRA_KEY, page));
        assertEquals(page, shadowOf((WebView) login.findViewById(R.id.web_view)).getLastLoadedUrl());

        // launch starts TrailerActivity from the login screen, and Screens.next opens the activity
        // that was started.
        TrailerActivity.launch(login, page);
        Activity trailer = Screens.next(login);
        assertEquals(page, shadowOf((WebView) trailer.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void aMoviesDetailsOfferItsTrailerAndTrailerActivityOpensIt() throws Exception {
        Activity guide = Screens.firstRun();
        Activity details = Screens.open(DetailsIntentInfoMarshaller.createSendableIntent(guide, "MV1", DetailsType.Movie));
        ListView list = (ListView) details.findViewById(R.id.movie_details_list);
        // Selecting the last position brings the trailer row into view, so it is laid out and
        // appears in the text read below.
        list.setSelection(list.getCount() - 1);
        Start.idle();
        // The expected text is the Videos header, the Trailer label and a 02:05 duration, each
        // ending in a newline.
        assertTrue(Screens.shown(details), Screens.shown(details).contains("Videos\nTrailer\n02:05\n"));
        Screens.click(details, R.id.trailer_item);
        Activity trailer = Screens.next(details);
        assertEquals(TrailerActivity.class, trailer.getClass());
        String url = shadowOf((WebView) trailer.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(servers.StandIns.guide.url()));
    }

    /**
     * Signs in to Twitter from Settings as a user does: the login screen's page (the sign-in
     * stand-in) is fetched as the device's browser would, and the page it sends the browser to
     * (the app's callback) is handed to the login screen's web view. Returns the settings screen,
     * given the login's result.
     */
    private static Activity signInToTwitter(Activity guide) throws Exception {
        StateManager.startSettingsActivity(guide);
        Activity settings = Screens.next(guide, SettingsMainActivity.class);
        Screens.tap(settings, settings.getString(R.string.settings_main_twitter_login));
        // The login screen is started for a result, so the test opens it itself from the recorded
        // intent.
        ShadowActivity.IntentForResult login = shadowOf(settings).getNextStartedActivityForResult();
        Activity page = Screens.open(login.intent);
        WebView web = (WebView) page.findViewById(R.id.web_view);
        HttpURLConnection browser = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        browser.setInstanceFollowRedirects(false);
        // Handing the callback URL to the web view client stands for the page load that would
        // report it, so the login screen can trade the verifier for an access token.
        shadowOf(web).getWebViewClient().onLoadResource(web, browser.getHeaderField("Location"));
        // Idles up to ten times, stopping early once the login screen finishes after the token
        // exchange.
        for (int i = 0; i < 10 && !page.isFinishing(); i++) {
            Start.idle();
        }
        // The result is handed back as cancelled with no data; the caller still expects the
        // settings list to show the signed-in state.
        shadowOf(settings).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        Start.idle();
        return settings;
    }

    /** A TV show of the guide with tweets for its hashtags, and those tweets (newest first). */
    private static String[] showWithTweets(List<String[]> tweets) {
        // The search looks at shows on air from one day before now to one day after.
        long now = System.currentTimeMillis();
        for (String[] show : StandIns.guide.showsOnAir(null, now - DateUtils.DAY_IN_MILLIS, now + DateUtils.DAY_IN_MILLIS)) {
            List<String[]> found = StandIns.twitter.tweets(new ArrayList<String>(StandIns.social.hashTags(show[0])), null);
            // Only a show of type TVSHOW with at least one matching tweet is chosen, and its
            // tweets are appended to the caller's list.
            if (show[1].equals("TVSHOW") && !found.isEmpty()) {
                tweets.addAll(found);
                return show;
            }
        }
        // The test fails here when the guide holds no such show.
        throw new AssertionError("no TV show with tweets");
    }

    private static Activity fanFeed(Activity guide, String[] show) throws Exception {
        // Opens the show's details on its SocialFan page, which is the fan feed.
        return Screens.open(DetailsIntentInfoMarshaller.createSendableIntent(guide, show[0],
                QueryOptions.DetailsType.TvShow, QueryOptions.RequestType.SocialFan));
    }

    @Test
    public void signingInToTwitterShowsTheUserSignedInAndTheirTimeline() throws Exception {
        MainActivity guide = (MainActivity) Screens.firstRun();
        Activity settings = signInToTwitter(guide);
        // Once the user is signed in, the settings list offers the Twitter logout row.
        String rows = Screens.items((ListView) settings.findViewById(R.id.settings_list));
        assertTrue(rows, rows.contains(settings.getString(R.string.settings_main_twitter_logout)));

        // The social feed shows the tweets with a video on the user's home timeline.
        String[] video = null;
        // The first home-timeline tweet with a non-empty link field is the one the social feed is
        // expected to show, and video[5] is its user name.
        for (String[] tweet : StandIns.twitter.tweets(null, StandIns.twitter.homeUsers(StandIns.twitter.signInUser()[0]))) {
            if (video == null && !tweet[4].isEmpty()) {
                video = tweet;
            }
        }
        // Switches to the social category by scanning the first ten navigation entries for its
        // header string.
        for (int i = 0; i < 10; i++) {
            if (guide.getString(R.string.main_headers_social).equals(guide.getNavigationCategoryName(i))) {
                guide.navigateOnSelection(i, null, null);
            }
        }
        Start.idle();
        // If no home-timeline tweet had a link, video is still null here and this line throws.
        assertTrue(Screens.shown(guide), Screens.shown(guide).contains(video[5] + "\n"));
    }

    /** The Facebook SDK's sign-in screen that the screen started (Robolectric only records it). */
    private static Intent facebookSignIn(Activity activity) {
        // Each call takes the next started activity, so calling it again checks a separate start.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.facebook.LoginActivity", started.getComponent().getClassName());
        return started;
    }

    @Test
    public void eachFacebookSignInOpensTheSdksSignInScreenAndNobodyIsSignedIn() throws Exception {
        MainActivity guide = (MainActivity) Screens.firstRun();
        int social = 0;
        // Finds the social category's index; the loop only ends if a category with that name
        // exists.
        while (!guide.getString(R.string.main_headers_social).equals(guide.getNavigationCategoryName(social))) {
            social++;
        }
        Screens.show(guide, social);
        Screens.click(guide, R.id.social_sign_in_facebook);
        facebookSignIn(guide);

        StateManager.startSettingsActivity(guide);
        Activity settings = Screens.next(guide, SettingsMainActivity.class);
        String signIn = settings.getString(R.string.settings_main_facebook_login);
        Screens.tap(settings, signIn);
        // The sign-in screen comes back unsigned; the settings screen, shown again, says so.
        shadowOf(settings).receiveResult(facebookSignIn(settings), Activity.RESULT_CANCELED, null);
        // Resume is called by hand so the settings screen refreshes its list after the result, as
        // it would when shown again.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(settings);
        Start.idle();
        // After the cancelled sign-in, the latest dialog is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        String rows = Screens.items((ListView) settings.findViewById(R.id.settings_list));
        // The list still offers the Facebook sign-in row, because nobody signed in.
        assertTrue(rows, rows.contains(signIn));

        // With Twitter signed in, the social list's header and a show's Official tab offer Facebook's.
        signInToTwitter(guide);
        // Switching to category 0 and back makes the social list show again with Twitter now
        // signed in.
        Screens.show(guide, 0);
        Screens.show(guide, social);
        Screens.tap(guide, signIn);
        facebookSignIn(guide);
        // The Official tab of a show that has tweets is opened through the SocialOfficial request
        // type.
        Activity official = Screens.open(DetailsIntentInfoMarshaller.createSendableIntent(guide,
                showWithTweets(new ArrayList<String[]>())[0], DetailsType.TvShow, QueryOptions.RequestType.SocialOfficial));
        Screens.tap(official, signIn);
        facebookSignIn(official);
    }

    @Test
    public void aShowsFanFeedShowsTheTweetsOfItsHashtags() throws Exception {
        Activity guide = Screens.firstRun();
        signInToTwitter(guide);
        List<String[]> tweets = new ArrayList<String[]>();
        Activity details = fanFeed(guide, showWithTweets(tweets));
        // The first matched tweet, which is the newest, must appear by its text.
        assertTrue(Screens.shown(details), Screens.shown(details).contains(tweets.get(0)[3] + "\n"));
    }

    @Test
    public void aFanFeedWhoseTweetsAreRefusedHidesItsProgressAndIsPulledToQueryAgain() throws Exception {
        Activity guide = Screens.firstRun();
        signInToTwitter(guide);
        List<String[]> tweets = new ArrayList<String[]>();
        String[] show = showWithTweets(tweets);
        fanFeed(guide, show);
        // Twitter refuses the token the app holds: the next fan feed's search fails, and its
        // progress is hidden.
        StandIns.twitter.expireTokens();
        Activity details = fanFeed(guide, show);
        // The newest tweet's text is absent because the search was refused.
        assertFalse(Screens.shown(details), Screens.shown(details).contains(tweets.get(0)[3] + "\n"));
        // The ActionBarContainer is the first child of the action bar's custom view; an updating
        // state of 0 is what the test takes as progress hidden.
        ActionBarContainer bar = (ActionBarContainer) ((ViewGroup) details.getActionBar().getCustomView()).getChildAt(0);
        assertEquals(0, bar.getUpdatingState());

        // A pull past the list's top, as a finger does, starts a new query and shows its progress.
        View list = details.findViewById(R.id.list);
        // All events share one timestamp; the move drags down from y 1 by the list's full height,
        // far enough to count as a pull past the top.
        long now = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 1, 1 + list.getHeight(), 0));
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1 + list.getHeight(), 0));
        // A state of 2 or more is taken as the new query's progress showing.
        assertTrue(bar.getUpdatingState() >= 2);
    }

    @Test
    public void aTweetComposedOnAFanFeedReachesTwitter() throws Exception {
        Activity guide = Screens.firstRun();
        signInToTwitter(guide);
        String[] show = showWithTweets(new ArrayList<String[]>());
        Activity details = fanFeed(guide, show);
        // The tweet menu item opens a compose screen that is expected to name the signed-in user
        // as @ followed by the screen name in user[1].
        shadowOf(details).clickMenuItem(R.id.fan_feed_details_option_tweet);
        Start.idle();
        String[] user = StandIns.twitter.signInUser();
        assertTrue(Screens.shown(details), Screens.shown(details).contains("@" + user[1] + "\n"));

        AlertDialog compose = (AlertDialog) ShadowDialog.getLatestDialog();
        // The message joins show[2] and the show's first hashtag, so the posted text is known in
        // advance.
        String message = "Watching " + show[2] + " " + StandIns.social.hashTags(show[0]).iterator().next();
        ((EditText) compose.findViewById(R.id.message)).setText(message);
        compose.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Start.idle();
        assertEquals(message, StandIns.twitter.tweets(null, Arrays.asList(user[0])).get(0)[3]);
    }
}
