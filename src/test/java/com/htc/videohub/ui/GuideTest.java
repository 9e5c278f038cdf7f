package com.htc.videohub.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The guide's screens, begun behind MainActivity's service-end notice: after a first run the
 * tests navigate the guide the way its drawer does.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    // Drawer order here (no social feeds on this device): For you, My picks, Movies, TV shows,
    // Sports, Live sports, Channel guide.
    private static final int MY_PICKS = 1;
    private static final int MOVIES = 2;
    private static final int TV_SHOWS = 3;
    private static final int LIVE_SPORTS = 5;
    private static final int CHANNEL_GUIDE = 6;

    private static String show(MainActivity main, int item) throws Exception {
        main.navigateOnSelection(item, null, null);
        Start.idle();
        // What the start itself opened (the service-end notice) is not what a tap opens.
        while (org.robolectric.Shadows.shadowOf(main).getNextStartedActivity() != null) {
        }
        return Screens.shown(main);
    }

    @Test
    public void forYouCategoriesAndTheChannelGuideShowTheListings() throws Exception {
        MainActivity main = (MainActivity) Screens.firstRun();

        String forYou = show(main, 0);
        assertTrue(forYou, forYou.contains("TV SHOWS ON NOW\nHarbor Lights"));

        String tv = show(main, TV_SHOWS);
        assertTrue(tv, tv.contains("On now\nOn later\n"));
        assertTrue(tv, tv.contains("Harbor Lights"));
        Screens.tap(main, "On later");
        assertTrue(Screens.shown(main), Screens.shown(main).contains("Popular at "));

        // A tab named by a navigation intent is the one shown.
        main.navigateOnSelection(MOVIES, null, "Content_OnLater");
        Start.idle();
        assertTrue(Screens.shown(main), Screens.shown(main).contains("Popular at "));

        String movies = show(main, MOVIES);
        assertTrue(movies, movies.contains("The Long Road"));

        String guide = show(main, CHANNEL_GUIDE);
        assertTrue(guide, guide.contains("NEWS1") && guide.contains("Morning Report"));
        String hour = ((android.widget.TextView) main.findViewById(R.id.btnCenter)).getText().toString();
        Screens.click(main, R.id.btnNext);
        String later = ((android.widget.TextView) main.findViewById(R.id.btnCenter)).getText().toString();
        assertTrue(hour + " then " + later, !hour.equals(later));
    }

    @Test
    public void searchMyPicksAndLiveSports() throws Exception {
        MainActivity main = (MainActivity) Screens.firstRun();
        show(main, 0);

        main.doSearch("Harbor");
        Start.idle();
        String found = Screens.shown(main);
        assertTrue(found, found.contains("Harbor Lights") && found.contains("Quiet Harbor"));

        String picks = show(main, MY_PICKS);
        assertTrue(picks, picks.contains("This week\nFavorites\nScheduled\nMy teams\nMy videos\n"));
        assertTrue(picks, picks.contains("POPULAR TODAY"));
        Screens.tap(main, "Favorites");
        assertEquals("Favorites", ((android.widget.TextView) Screens.find(
                main.findViewById(R.id.twist_tabs), "Favorites")).getText().toString());

        String live = show(main, LIVE_SPORTS);
        assertTrue(live, live.contains("Anchors"));
    }

    @Test
    public void detailsOfAShowAMovieAndAGame() throws Exception {
        MainActivity main = (MainActivity) Screens.firstRun();
        show(main, 0);

        Screens.tap(main, "Harbor Lights");
        String show = Screens.shown(Screens.next(main));
        assertTrue(show, show.contains("A family keeps the lighthouse of a harbor town."));

        Screens.tap(main, "The Long Road");
        String movie = Screens.shown(Screens.next(main));
        assertTrue(movie, movie.contains("Two brothers cross a continent."));

        show(main, LIVE_SPORTS);
        Screens.tap(main, "Anchors");
        Activity game = Screens.next(main);
        String details = Screens.shown(game);
        assertTrue(details, details.contains("Anchors"));
    }
}
