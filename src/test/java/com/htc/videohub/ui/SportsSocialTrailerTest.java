package com.htc.videohub.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import com.htc.videohub.engine.search.QueryOptions.DetailsType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SportsSocialTrailerTest {

    @Test
    public void sportsFilteringListsASportsLeagues() throws Exception {
        Activity guide = Screens.firstRun();
        Activity filtering = Screens.open(new Intent(guide, SportsFilteringActivity.class)
                .putExtra("isTeamBased", false));
        assertTrue(Screens.shown(filtering), Screens.shown(filtering).contains("Rugby\nSoccer\n"));
        Screens.tap(filtering, "Soccer");
        assertTrue(Screens.shown(filtering), Screens.shown(filtering).contains("Harbor League"));
    }

    @Test
    public void socialLoginAndTrailersShowTheirPage() throws Exception {
        Start.host();
        String page = "http://127.0.0.1/page";
        Activity login = Screens.open(new Intent(RuntimeEnvironment.getApplication(), SocialLoginActivity.class)
                .putExtra(SocialLoginActivity.URL_EXTRA_KEY, page));
        assertEquals(page, shadowOf((WebView) login.findViewById(R.id.web_view)).getLastLoadedUrl());

        TrailerActivity.launch(login, page);
        Activity trailer = Screens.next(login);
        assertEquals(page, shadowOf((WebView) trailer.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void aMoviesDetailsOfferItsTrailerAndTrailerActivityOpensIt() throws Exception {
        Activity guide = Screens.firstRun();
        Activity details = Screens.open(DetailsIntentInfoMarshaller.createSendableIntent(guide, "MV1", DetailsType.Movie));
        ListView list = (ListView) details.findViewById(R.id.movie_details_list);
        list.setSelection(list.getCount() - 1);
        Start.idle();
        assertTrue(Screens.shown(details), Screens.shown(details).contains("Videos\nTrailer\n02:05\n"));
        Screens.click(details, R.id.trailer_item);
        Activity trailer = Screens.next(details);
        assertEquals(TrailerActivity.class, trailer.getClass());
        String url = shadowOf((WebView) trailer.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(servers.StandIns.guide.url()));
    }
}
