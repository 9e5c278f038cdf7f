package com.htc.videohub.engine.data;

import android.content.Context;

import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.exceptions.DataException;
import com.htc.videohub.engine.search.ResultVisitor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds data about a provider offering an episode/movie.
 */
public class VideoDataSourceResult extends BaseResult {
    /**Defines the quality of the video.
     */
    public static enum VideoQualityType {
        Unknown,
        /** Standard definition */
        SD,
        /**	High definition	 */
        HD
    }

    /**Keys for the HashMaps.
     */
    public static final String DATASOURCE_SHOW_RESULT = "dataSourceShowResult";
    public static final String DATASOURCE_TYPE = "dataSourceType";
    public static final String DATASOURCE_PRICE = "dataSourcePrice";
    public static final String DATASOURCE_ONDEMAND_PRICE_MAPPING = "dataSourceOnDemandPriceMapping";
    public static final String DATASOURCE_QUALITY = "dataSourceQuality";
    public static final String DATASOURCE_DEEPLINK = "dataSourceHostDeepLink";
    public static final String DATASOURCE_LOGO_URL = "dataSourceHostLogoUrl";

    private static final JSONMapping.JSONPair<?>[] VIDEO_DATA_SOURCE_PAIRS = {
          new JSONMapping.StringPair(DATASOURCE_TYPE, "name", JSONMapping.PairRequirement.Required),
          new OnDemandPriceMappingPair(DATASOURCE_ONDEMAND_PRICE_MAPPING, "display_price", JSONMapping.PairRequirement.Optional),
          new JSONMapping.DoublePair(DATASOURCE_PRICE, "price", JSONMapping.PairRequirement.Optional, (double)0),
          new JSONMapping.EnumPair<VideoQualityType>(VideoQualityType.class, DATASOURCE_QUALITY, "quality", JSONMapping.PairRequirement.Optional, VideoQualityType.Unknown),
          new DeepLinkPair(DATASOURCE_DEEPLINK, "deeplink", JSONMapping.PairRequirement.Optional),
    };

    /**
     * Resolves the deep link in three steps: the mapped key, then "web", then a plain URL taken
     * from "video".
     */
    private static class DeepLinkPair extends JSONMapping.JSONPair<DeepLinkResult> {
        DeepLinkPair(String resultKey, String jsonKey, JSONMapping.PairRequirement requirement) {
            super(resultKey, jsonKey, requirement, null);
        }

        @Override
        protected DeepLinkResult getValue(JSONObject json, Context context) throws JSONException {
            DeepLinkResult resultDeepLink = null;
            try {
                // A missing or malformed deep link object throws JSONException, which triggers the
                // fallback.
                resultDeepLink = DeepLinkResult.parseJSON(json.getJSONObject(mJSONKey), context);
            } catch (JSONException e) {
                // fall back to the web link, then to the plain video url
                try {
                    resultDeepLink = DeepLinkResult.parseJSON(json.getJSONObject("web"), context);
                } catch (JSONException e1) {
                    // Last resort: if "video" is absent too, the JSONException propagates out of
                    // getValue.
                    resultDeepLink = DeepLinkResult.parseUrl(json.getString("video"));
                } catch (DataException e1) {
                    // A DataException from a present but unparsable link leaves the result null;
                    // the assert only fires when assertions are enabled.
                    e1.printStackTrace();
                    assert (false);
                }
            } catch (DataException e) {
                e.printStackTrace();
                assert (false);
            }
            return resultDeepLink;
        }
    }

    private static class OnDemandPriceMappingPair extends JSONMapping.JSONPair<OnDemandPriceMapping> {
        OnDemandPriceMappingPair(String resultKey, String jsonKey, JSONMapping.PairRequirement requirement) {
            super(resultKey, jsonKey, requirement, null);
        }

        @Override
        protected OnDemandPriceMapping getValue(JSONObject json, Context context) throws JSONException {
            // The raw display price string is passed to OnDemandPriceMapping along with the
            // context.
            String onDemandType = JSONHelper.getString(json, mJSONKey);
            return new OnDemandPriceMapping(onDemandType, context);
        }
    }

    public VideoDataSourceResult(String mediaSourceName) {
        super(mediaSourceName);
    }

    @Override
    public void visit(final ResultVisitor visitor) {
        visitor.visit(this);
    }

    /**Finds the video quality for a provider.
     * @return The video quality
     */
    public VideoQualityType getQuality() {
        // The quality is stored under its enum name; a stored value that does not match falls back
        // to Unknown after logging.
        String value = getString(DATASOURCE_QUALITY);
        VideoQualityType quality;
        try {
            // valueOf throws NullPointerException, which is not caught, if no quality was stored.
            quality = VideoQualityType.valueOf(value);
        }
        catch (IllegalArgumentException e) {
            Log.e(VideoDataSourceResult.class.getName(), value + " is not a valid VideoQualityType!");
            assert(false);
            quality = VideoQualityType.Unknown;
        }
        return quality;
    }

    /**Sets the Logo Url for a Video Datasource result.
	 * @param logoUrl The new logo url.
	 */


    public void setLogoUrl(String logoUrl) {
        add(DATASOURCE_LOGO_URL, logoUrl);
    }

    /**Sets the ShowResult for a media source result
     * @param result The new show result.
     */
    public void setShowResult(ShowResult result) {
        add(DATASOURCE_SHOW_RESULT, result);
    }

    /**Gets the ShowResult for a media source result
     * @return The ShowResult
     */
    public ShowResult getShowResult() {
        return (ShowResult)get(DATASOURCE_SHOW_RESULT);
    }

    /**Creates a VideoDataSourceResult object and then returns that result.
     *
     * @param json A JSONObject that stores the information about the provider.
     * @return A data class that stores the information about a provider.
     * @throws com.htc.videohub.engine.exceptions.DataException
     */
    public static VideoDataSourceResult parseJSON(JSONObject json, Context context) throws DataException {
        VideoDataSourceResult result = new VideoDataSourceResult("Peel");
        result.parseJSONPairs(json, VIDEO_DATA_SOURCE_PAIRS, context);
        return result;
    }
}
