/*
 * Base for video results from Opensense data sources. Fields live in VideoResult's key/value store
 * under the key constants below. The constructor registers the generic video pairs and then the
 * Opensense JSON mapping. The static parseVideo picks the social, news or family subclass by
 * checking each one's DATA_SOURCES map. Subclasses supply the data source map, the default
 * provider and the details type. Values that do not come from the JSON are set through setters:
 * the intent, the invoke method, the poster fields and the post time.
 */
package com.htc.videohub.engine.data;

import android.content.Context;
import android.content.Intent;
import android.text.format.Time;

import com.htc.videohub.engine.exceptions.DataException;
import com.htc.videohub.engine.search.QueryOptions;
import com.htc.videohub.engine.search.ResultVisitor;

import java.util.HashMap;

import org.json.JSONObject;

public abstract class OpensenseVideoResult extends VideoResult {

    public static final String OPENSENSEVIDEO_NATIVE_ID = "opensenseNativeID";
    public static final String OPENSENSEVIDEO_STREAM_VIDEO_URL = "opensenseStreamVideoUrl";
    public static final String OPENSENSEVIDEO_PROVIDER_VIDEO_URL = "opensenseProviderVideoUrl";
    public static final String OPENSENSEVIDEO_VIDEO_PROVIDER = "opensenseVideoDataProvider";
    public static final String OPENSENSEVIDEO_DATA_SOURCE = "opensenseVideoDataSource";
    public static final String OPENSENSEVIDEO_POSTER_NAME = "opensenseVideoPosterName";
    public static final String OPENSENSEVIDEO_POST_TIME = "opensensePostTime";
    public static final String OPENSENSEVIDEO_POSTER_AVATAR_URL = "opensenseVideoPosterAvatarURL";
    public static final String OPENSENSEVIDEO_POSTER_COMMENT = "opensensePosterComment";
    public static final String OPENSENSEVIDEO_INTENT = "opensenseIntent";
    public static final String OPENSENSEVIDEO_INVOKE_METHOD = "opensenseInvokeMethod";

    /**
     * Maps result keys to JSON fields. native_id, name, source, description and provider are
     * required; stream, thumbnail and duration are optional, and duration is parsed by
     * DurationPair. Subclasses pass this table to parseJSONPairs.
     */
    protected static JSONMapping.JSONPair<?>[] OPENSENSEVIDEO_RESULT_PAIRS = {
            new JSONMapping.StringPair(OPENSENSEVIDEO_NATIVE_ID, "native_id", JSONMapping.PairRequirement.Required),
            new JSONMapping.StringPair("showTitle", "name", JSONMapping.PairRequirement.Required),
            new JSONMapping.StringPair(OPENSENSEVIDEO_PROVIDER_VIDEO_URL, "source", JSONMapping.PairRequirement.Required),
            new JSONMapping.StringPair(OPENSENSEVIDEO_STREAM_VIDEO_URL, "stream", JSONMapping.PairRequirement.Optional),
            new JSONMapping.StringPair("VideoImageURL", "thumbnail", JSONMapping.PairRequirement.Optional),
            new JSONMapping.StringPair("videoDescription", "description", JSONMapping.PairRequirement.Required),
            new JSONMapping.StringPair(OPENSENSEVIDEO_VIDEO_PROVIDER, "provider", JSONMapping.PairRequirement.Required),
            new JSONMapping.DurationPair("videoDuration", "duration", JSONMapping.PairRequirement.Optional),
        };

    public OpensenseVideoResult(String mediaSourceName) {
        // The capacity hint is one more than the number of mapped pairs: eight entries give nine.
        super(OPENSENSEVIDEO_RESULT_PAIRS.length + 1, mediaSourceName);
        // Registers the base video pairs first, then the Opensense table.
        AddPairs(VIDEO_RESULT_PAIRS);
        AddPairs(OPENSENSEVIDEO_RESULT_PAIRS);
    }

    public void visit(ResultVisitor visitor) {
        // Passes this with static type OpensenseVideoResult for overload resolution; subclasses
        // override it to pass their own type.
        visitor.visit(this);
    }

    public String getVideoLink() {
    	// Reads the same key as getProviderVideoUrl, which holds the JSON "source" field.
    	return getString(OPENSENSEVIDEO_PROVIDER_VIDEO_URL);
    }

    public String getDataSource() {
    	return getString(OPENSENSEVIDEO_DATA_SOURCE);
    }

    public String getPosterName() {
    	return getString(OPENSENSEVIDEO_POSTER_NAME);
    }

    public void setPosterName(String posterName) {
    	add(OPENSENSEVIDEO_POSTER_NAME, posterName);
    }

    public void setPosterAvatar(String posterAvatar) {
    	add(OPENSENSEVIDEO_POSTER_AVATAR_URL, posterAvatar);
    }

    public String getPosterComment() {
    	return getString(OPENSENSEVIDEO_POSTER_COMMENT);
    }

    public void setPosterComment(String posterComment) {
    	add(OPENSENSEVIDEO_POSTER_COMMENT, posterComment);
    }

    public void setPostTime(Time postTime) {
        // Stores the Time object itself rather than a formatted string.
        add(OPENSENSEVIDEO_POST_TIME, postTime);
    }

    /**
     * Subclass hooks: the account-type-to-label map used by setDataSource, the provider name
     * written by setDefaultVideoProvider, and the details category.
     */
    public abstract HashMap<String, String> getDataSources();
    public abstract void setDefaultVideoProvider();
    public abstract QueryOptions.DetailsType getDetailsType();

    public void setDataSource(String accountType) {
        // The account type is lowercased before lookup, so "COM.HTC.OPENSENSE.HTCNEWS" finds the
        // news label "News". A null account type throws NullPointerException. The assert checks
        // only when assertions are enabled; otherwise an unknown type stores null.
        String datasource = getDataSources().get(accountType.toLowerCase());
        assert datasource != null;
        add(OPENSENSEVIDEO_DATA_SOURCE, datasource);
    }

    public String getProviderVideoUrl(){
        return getString(OPENSENSEVIDEO_PROVIDER_VIDEO_URL);
    }

    public void setProviderVideoUrl(String providerVideoUrl){
        add(OPENSENSEVIDEO_PROVIDER_VIDEO_URL, providerVideoUrl);
    }

    public String getStreamVideoUrl(){
        return getString(OPENSENSEVIDEO_STREAM_VIDEO_URL);
    }

    public void setStreamVideoUrl(String streamVideoUrl){
        add(OPENSENSEVIDEO_STREAM_VIDEO_URL, streamVideoUrl);
    }

    public String getVideoProvider() {
        return getString(OPENSENSEVIDEO_VIDEO_PROVIDER);
    }

    public void setVideoProvider(String videoProvider) {
        add(OPENSENSEVIDEO_VIDEO_PROVIDER, videoProvider);
    }

    public String getVideoNativeId() {
        return getString(OPENSENSEVIDEO_NATIVE_ID);
    }

    public void setVideoNativeId(String videoNativeId){
        add(OPENSENSEVIDEO_NATIVE_ID, videoNativeId);
    }

    public static OpensenseVideoResult parseVideo(JSONObject obj, Context ctx, String dataSource) throws DataException {
        // Here the key is matched exactly and without lowercasing. The maps are checked in the
        // order social, news, family, and the first match wins; if no map has the key, the result
        // is null.
        if (SocialVideoResult.DATA_SOURCES.containsKey(dataSource)) {
            return SocialVideoResult.parseVideo(obj, ctx);
        } else if (NewsVideoResult.DATA_SOURCES.containsKey(dataSource)) {
            return NewsVideoResult.parseVideo(obj, ctx);
        } else if (FamilyVideoResult.DATA_SOURCES.containsKey(dataSource)) {
            return FamilyVideoResult.parseVideo(obj, ctx);
        }

        return null;
    }

    /** Utility to get the intent from this object.
     * @return the stored intent
     */
    public Object getOpensenseIntent(){
    	// Returns the stored value as Object; callers cast it to Intent.
    	return get(OPENSENSEVIDEO_INTENT);
    }

    /** Utility to set the intent on this object.
     * @param opensenseIntent the intent to store
     */
    public void setOpensenseIntent(Intent opensenseIntent){
    	add(OPENSENSEVIDEO_INTENT, opensenseIntent);
    }

    /** Utility to get the invoke method from this object.
    *
    * @return the stored invoke method
    */
   public Object getOpensenseInvokeMethod(){
	   return get(OPENSENSEVIDEO_INVOKE_METHOD);
   }

   /** Utility to set the invoke method on this object.
    *
    * @param invokeMethod the invoke method to store
    */
   public void setOpensenseInvokeMethod(int invokeMethod){
	   // The int is boxed because the store holds objects, so the getter returns an Integer typed
	   // as Object.
	   add(OPENSENSEVIDEO_INVOKE_METHOD, Integer.valueOf(invokeMethod));
   }
}
