package com.htc.videohub.engine.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.htc.videohub.engine.exceptions.DataException;
import com.htc.videohub.engine.search.ResultVisitor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**A data class that stores all the data about a specific tweet.
 */
public class TwitterResult extends SocialContentResult {

    public static String TWITTER_USER = "twitterUser";
    public static String TWITTER_RETWEET_COUNT = "twitterRetweetCount";
    public static String TWITTER_MEDIA_RESULT = "twitterMediaResult";

    /**A mapping for attributes
     */
    protected static JSONMapping.JSONPair<?>[] TWITTER_RESULT_PAIRS = {
          new JSONMapping.StringPair("contentId", "id_str", JSONMapping.PairRequirement.Required),                                 //string of the id.
          new JSONMapping.TwitterDateTimePair("contentDate", "created_at", JSONMapping.PairRequirement.Required),                  //when the tweet was posted
          new JSONMapping.StringPair("contentMessage", "text", JSONMapping.PairRequirement.Required),                      //string of the tweet.
          new JSONMapping.IntegerPair(TWITTER_RETWEET_COUNT, "retweet_count", JSONMapping.PairRequirement.Optional, (Integer)0)  //count for # of retweets
    };


    // restore a TwitterResult from the parcel
    public static final Parcelable.Creator<TwitterResult> CREATOR = new Parcelable.Creator<TwitterResult>() {
        public TwitterResult createFromParcel(Parcel in) {
            return new TwitterResult(in);
        }

        public TwitterResult[] newArray(int size) {
            return new TwitterResult[size];
        }
    };

    public TwitterResult(String mediaSourceName)
    {
        super(mediaSourceName);
        // Every tweet result carries this source tag from construction, before any JSON is parsed.
        add("socialContentSource", "Twitter");
    }
    @Override
    public void visit(ResultVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public Object get(String key)
    {
        // The user fields live on the nested TwitterUserResult stored under TWITTER_USER, so they
        // are read from it rather than from this result; if parsing never stored a user, this
        // dereference fails.
        if(key.equals("socialUserId") || key.equals("socialUserUrl") || key.equals("socialUserImageUrl") || key.equals("socialUserName"))
        {
            BaseResult user = this.getBaseResult(TWITTER_USER);
            return user.get(key);
        }
        else if(key.equals("socialContentImage"))
        {
            BaseResult media = this.getBaseResult(TWITTER_MEDIA_RESULT);
            // A tweet with no media entity yields null here instead of failing.
            return media == null ? null : media.get("twitterMediaUrl");
        }
        else if(key.equals("contentUrl"))
        {
            // Built on each call from the user's profile URL and the tweet id, for example
            // "<userUrl>/status/123"; nothing is stored under this key.
            return get("socialUserUrl") + "/status/" + get("contentId");
        }
        else
        {
            return super.get(key);
        }
    }

    /**Creates a TwitterResult object and then returns that result.
     *
     * @param json A JSONObject that stores the information about the element.
     * @return A data class that stores all the data about the specific tweet
     * @throws DataException
     */
    public static TwitterResult parseJSON(JSONObject json, Context context) throws DataException {
        // The media source name is fixed, so every parsed tweet reports the same source.
        TwitterResult result = new TwitterResult("TwitterMediaSource");
        parseJSON(result, json, context);
        return result;
    }

    /**Parses the JSONObject and stores all the data mapped in the fields into our FIELD_PAIRS.
     *
     * @param json The JSONObject of data about the tweet.
     * @throws DataException
     */
    protected static void parseJSON(BaseResult searchResult, JSONObject json, Context context) throws DataException {
        // The flat fields are mapped first; a missing required field aborts parsing before the
        // nested user is read.
        searchResult.parseJSONPairs(json, TWITTER_RESULT_PAIRS, context);
        try
        {
            // "user" is required: getJSONObject throws when it is absent, and that becomes a
            // DataException.
            TwitterUserResult user = TwitterUserResult.parseJSON(json.getJSONObject("user"), context);
            searchResult.add(TWITTER_USER, user);

            //get the media url.
            if(json.has("entities"))
            {
                JSONObject entities = json.getJSONObject("entities");
                if(entities.has("media"))
                {
                    JSONArray media = entities.getJSONArray("media");
                    // Only the first media entry is kept; an empty array leaves
                    // TWITTER_MEDIA_RESULT unset, so get returns null for the image.
                    if(media.length() > 0) {
                        JSONObject media0 = media.getJSONObject(0);
                        TwitterMediaResult mediaResult = TwitterMediaResult.parseJSON(media0, context);
                        searchResult.add(TWITTER_MEDIA_RESULT, mediaResult);
                    }
                }

                if(entities.has("urls"))
                {
                    JSONArray urls = entities.getJSONArray("urls");
                    // The first entry with a non-empty link wins and the loop stops; the expanded
                    // URL is preferred over the short one in that same entry.
                    for(int i = 0 ; i < urls.length(); ++i) {
                        JSONObject url = urls.getJSONObject(i);

                        // getString throws if "expanded_url" is missing, so an entry without that
                        // key fails the whole parse instead of falling through to "url".
                        if(!TextUtils.isEmpty((url.getString("expanded_url"))))
                        {
                            // The same URL is stored as both the video link and the video source.
                            searchResult.add("socialContentVideoLink", url.getString("expanded_url"));
                            searchResult.add("socialContentVideoSource", url.getString("expanded_url"));
                            break;
                        }
                        else if(!TextUtils.isEmpty(url.getString("url")))
                        {
                            searchResult.add("socialContentVideoLink", url.getString("url"));
                            searchResult.add("socialContentVideoSource", url.getString("url"));
                            break;
                        }
                    }
                }
            }
        }
        catch(JSONException e)
        {
            throw new DataException(e);
        }
    }

    /**
     * Restores the state that the superclass wrote; the CREATOR above relies on this constructor.
     */
    protected TwitterResult(Parcel in) {
        super(in);
    }

    // add parcelable implementation
    @Override
    protected boolean isParcelable() {
        return true;
    }
}
