package com.htc.videohub.engine.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.htc.videohub.engine.exceptions.DataException;
import com.htc.videohub.engine.search.ResultVisitor;

import org.json.JSONObject;

/**A data class that stores all the data about a specific user.
 */
public class TwitterUserResult extends SocialUserResult {
    /**A mapping for attributes
     */
    protected static JSONMapping.JSONPair<?>[] TWITTER_USER_RESULT_PAIRS = {
          new JSONMapping.StringPair("socialUserId", "screen_name", JSONMapping.PairRequirement.Required),                                 //the user's screen name.
          new JSONMapping.TwitterUserUrlPair("socialUserUrl", "screen_name", JSONMapping.PairRequirement.Required, null),                  //url built from the screen name
          new JSONMapping.StringPair("socialUserName", "name", JSONMapping.PairRequirement.Required),                      //the user's name.
          new JSONMapping.StringPair("socialUserImageUrl", "profile_image_url", JSONMapping.PairRequirement.Optional)  //url of the profile image
    };

    // restore a TwitterUserResult from the parcel
    public static final Parcelable.Creator<TwitterUserResult> CREATOR = new Parcelable.Creator<TwitterUserResult>() {
        public TwitterUserResult createFromParcel(Parcel in) {
            return new TwitterUserResult(in);
        }

        public TwitterUserResult[] newArray(int size) {
            return new TwitterUserResult[size];
        }
    };

    /**
     * The media source name is passed straight to the superclass; the parseJSON factory below
     * always supplies "TwitterMediaSource".
     */
    public TwitterUserResult(String mediaSourceName)
    {
        super(mediaSourceName);
    }
    @Override
    public void visit(ResultVisitor visitor) {
        visitor.visit(this);
    }

    /**Creates a TwitterUserResult object and then returns that result.
     *
     * @param json A JSONObject that stores the information about the element.
     * @return A data class that stores all the data about the specific user
     * @throws com.htc.videohub.engine.exceptions.DataException
     */
    public static TwitterUserResult parseJSON(JSONObject json, Context context) throws DataException {
        // Matches the source name used for tweets, so a user parsed inside a tweet reports the
        // same source.
        TwitterUserResult result = new TwitterUserResult("TwitterMediaSource");
        parseJSON(result, json, context);
        return result;
    }

    /**Parses the JSONObject and stores all the data mapped in the fields into our FIELD_PAIRS.
     *
     * @param json The JSONObject of data about the user.
     * @throws com.htc.videohub.engine.exceptions.DataException
     */
    protected static void parseJSON(BaseResult searchResult, JSONObject json, Context context) throws DataException {
        // Both the user id and the profile URL are derived from "screen_name", so a missing screen
        // name fails two required pairs.
        searchResult.parseJSONPairs(json, TWITTER_USER_RESULT_PAIRS, context);
    }

    /**
     * Restores the state that the superclass wrote; the CREATOR above relies on this constructor.
     */
    protected TwitterUserResult(Parcel in) {
        super(in);
    }

    // add parcelable implementation
    @Override
    protected boolean isParcelable() {
        return true;
    }
}
