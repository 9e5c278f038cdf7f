/*
 * Turns a Facebook post object into a social content result. The table pairs are applied first.
 * Then fields are built by hand: the like count, the web and app links derived from the post id,
 * the author as a nested FacebookUserResult, the full picture, and a story fallback for the
 * message. get sends the social user keys to the nested author result, so user fields are never
 * copied into the post. A Parcel constructor and CREATOR rebuild instances from a Parcel.
 */
package com.htc.videohub.engine.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.htc.videohub.engine.exceptions.DataException;
import com.htc.videohub.engine.search.ResultVisitor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Models a JSON result of a Facebook post/feed or a user's post.
 */
public class FacebookResult extends SocialContentResult {
    
    public FacebookResult(String src) {
        super(src);
        // Added for instances built with a source string; the Parcel constructor does not run this
        // line.
        add("socialContentSource", "Facebook");
    }
    
    @Override
    public void visit(ResultVisitor serV) {
        serV.visit(this);
    }
    
    public static FacebookResult parseJSON(JSONObject jsonObj, Context ctx) throws DataException {
        FacebookResult result = new FacebookResult("Facebook");
        parseJSON(result, jsonObj, ctx);
        return result;
    }
    
    @Override
    public Object get(String key) {
        Object value;
        // These four keys are answered by the FACEBOOK_USER result stored during parsing, and give
        // null when no author was parsed.
        if (key.equals("socialUserId") || key.equals("socialUserName") || 
                key.equals("socialUserUrl") || key.equals("socialUserImageUrl")) {
            //facebook get it from a different place
            BaseResult fb = getBaseResult(FACEBOOK_USER);
            value = null;
            if(fb != null)
                value = fb.get(key);
        } else {
            value = super.get(key);
        }
        return value;
    }
    
    
    /*
     * JSON parsing
     */
    
    protected static void parseJSON(BaseResult result, JSONObject jsonObj, Context ctx) throws DataException {
        
        // The pairs run first, so the steps below can read and overwrite what they stored, such as
        // contentMessage.
        result.parseJSONPairs(jsonObj, FACEBOOK_RESULT_PAIRS, ctx);
        
        // Load the Facebook Like Count information from under likes section
        try {
            // A missing likes, summary or total_count lands in the catch and stores 0, so
            // FACEBOOK_LIKE_COUNT is always set.
            int likeCount = jsonObj.getJSONObject("likes").getJSONObject("summary").getInt("total_count");
            result.add(FACEBOOK_LIKE_COUNT, likeCount);
        }
        catch (JSONException e){
            result.add(FACEBOOK_LIKE_COUNT, 0);
        }
        
        String user_postId = "";
        try {
            // If the id is missing, user_postId stays empty, no links are built and the rebuild
            // below is skipped.
            user_postId = JSONHelper.getString(jsonObj, "id");
            //Build the Facebook Post Link
            String link = "https://www.facebook.com/" + user_postId;
            result.add("contentUrl", link);
            //Create the android intent link.
            String androidIntent = "fb://post/"+ user_postId;
            result.add("socialContentIntent", androidIntent);
        } catch (JSONException e) {
            Log.e(LOG_TAG, "No id for this post."+e.getMessage()+ jsonObj);
        }
        //recreate the link to the post if we can

        if( !TextUtils.isEmpty(user_postId) ){
            String userId = getUserID( user_postId );
            String postId = getPostID( user_postId );
            String link = "https://www.facebook.com/"+ userId +"/posts/"+postId;
            result.add("contentUrl", link);
        }        

       
        try {
            // "from" holds the author. Without it the four user keys in get return null.
            FacebookUserResult facebookUserResult = FacebookUserResult.parseJSON(jsonObj.getJSONObject("from"), ctx);
            result.add(FACEBOOK_USER, facebookUserResult);
        }
        catch (JSONException e){
            Log.e(LOG_TAG, "No from area in this query."+e.getMessage()+ jsonObj);
        }
        /*
         * full_picture is stored under both the content image and the
         * video thumbnail keys.
         */
        try {
            // Added after the pairs that read picture into these same two keys, and only when
            // full_picture is non-empty.
            String full_picture = JSONHelper.getString(jsonObj, "full_picture");
            if ( !TextUtils.isEmpty(full_picture ) ){
                result.add("socialContentImage", full_picture);
                result.add("socialContentVideoThumbnail", full_picture);
            }
        } catch (JSONException e) {
            Log.e(LOG_TAG, "There is no full_picture. "+e.getMessage()+ jsonObj);
        }
        //If there is no message use the story item instead.
        try {
            // story replaces the message only when the message is empty. A missing story field
            // throws and is just logged.
            String message = result.getToString("contentMessage");
            String story = JSONHelper.getString(jsonObj, "story");
            if ( TextUtils.isEmpty( message ) && !TextUtils.isEmpty( story ) ){
                result.add("contentMessage", story);
            }
        } catch (JSONException e) {
            Log.e(LOG_TAG, "There is no story. "+e.getMessage()+ jsonObj);
        }
        
    }

    private static String getUserID(String user_postId) {
        // Splits at the first underscore, so "123_456" gives "123".
        int marker = user_postId.indexOf("_");
        String id = user_postId.substring(0, marker);
        return id;
    }
    private static String getPostID(String user_postId) {
        // Takes everything after the first underscore, so "123_456" gives "456" and "1_2_3" gives
        // "2_3".
        int marker = user_postId.indexOf("_");
        String id = user_postId.substring(marker+1);
        return id;
    }
    /**
     * JSON pairs
     */
    
    private static final String LOG_TAG = FacebookResult.class.getSimpleName();
    
    public static final String FACEBOOK_USER = "facebookUser";
    public static final String FACEBOOK_LIKE_COUNT = "facebookLikeCount";
    public static final String FACEBOOK_POST_IMAGE_TYPE = "facebookPostImageType";
    public static final String FACEBOOK_POST_IMAGE_OBJECT_ID = "facebookPostImageObjectId"; 
    
    
    /**
     * id and created_time are required. picture feeds both socialContentImage and
     * socialContentVideoThumbnail.
     */
    protected static JSONMapping.JSONPair<?>[] FACEBOOK_RESULT_PAIRS = {
        new JSONMapping.StringPair("contentId", "id", JSONMapping.PairRequirement.Required),
        new JSONMapping.StringPair("contentMessage", "message", JSONMapping.PairRequirement.Optional),
        new JSONMapping.FacebookDateTimePair("contentDate", "created_time", JSONMapping.PairRequirement.Required),
        new JSONMapping.StringPair("socialContentImage", "picture", JSONMapping.PairRequirement.Optional),
        new JSONMapping.StringPair(FACEBOOK_POST_IMAGE_TYPE, "type", JSONMapping.PairRequirement.Optional),
        new JSONMapping.StringPair(FACEBOOK_POST_IMAGE_OBJECT_ID, "object_id", JSONMapping.PairRequirement.Optional),
        new JSONMapping.StringPair("socialContentVideoTitle", "name", JSONMapping.PairRequirement.Optional),
        new JSONMapping.StringPair("socialContentVideoDescription", "description", JSONMapping.PairRequirement.Optional),
        new JSONMapping.StringPair("socialContentVideoSource", "source", JSONMapping.PairRequirement.Optional),
        new JSONMapping.StringPair("socialContentVideoLink", "link", JSONMapping.PairRequirement.Optional),
        new JSONMapping.StringPair("socialContentVideoThumbnail", "picture", JSONMapping.PairRequirement.Optional)
    };
    
    
    /* 
     * Parcelable functions
     */
    
    protected FacebookResult(Parcel in) {
        // Field values are restored by the superclass; the socialContentSource entry is not
        // re-added here.
        super(in);
    }

    public static final Parcelable.Creator<FacebookResult> CREATOR = new Parcelable.Creator<FacebookResult>() {
        @Override
        public FacebookResult createFromParcel(Parcel in) {
            return new FacebookResult(in);
        }

        @Override
        public FacebookResult[] newArray(int size) {
            return new FacebookResult[size];
        }
    };

    @Override
    protected boolean isParcelable() {
        // Marks this result for parcelling, which the CREATOR below reverses.
        return true;
    }
    
}
