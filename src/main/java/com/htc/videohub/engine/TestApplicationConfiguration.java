/*
 * Supplies fixed endpoint addresses and a sports refresh interval through the ConfigurationUrls
 * interface, parsing a constant string into a new Uri on each call.
 */
package com.htc.videohub.engine;

import android.net.Uri;

public class TestApplicationConfiguration implements ConfigurationUrls {
    @Override
    public Uri getNonPeelCountryAddUserUri() {
        return Uri.parse("https://test-epg.tvguide.example/");
    }
    @Override
    public Uri getPeelCountriesUri() { return Uri.parse("http://test.countries.epg.tvguide.example/"); }
    @Override
    public Uri getPeelAdsUri() {
        return Uri.parse("https://test-ads.tvguide.example/");
    }
    @Override
    public Uri getPeelTrackingUri() {
        return Uri.parse("http://insights.tracking.example/insights/");
    }
    @Override
    public Uri getEspnUri() { return Uri.parse("http://api.espn.com/"); }
    @Override
    public Uri getFacebookUri() { return Uri.parse("https://graph.facebook.com/"); }
    @Override
    public Uri getSocialUri() { return Uri.parse("https://geo-tv.videohub.example/");	}
    @Override
    public Uri getSportsUri() { return Uri.parse("https://geo-tv.videohub.example/");	}
    @Override
    public Uri getTwitterUri() { return Uri.parse("https://api.twitter.com/");		}

    /**
     * Returns 5000, that is 5 * 1000, as the sports refresh value.
     */
    @Override
    public long getSportsRefreshTime() { return 5 * 1000; }
}
