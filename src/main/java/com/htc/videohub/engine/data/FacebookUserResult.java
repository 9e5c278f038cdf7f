/*
 * Maps a Facebook user object onto the social user keys through one table of JSONPairs.
 * FacebookResult stores one of these as a post's author and forwards its user queries to it. The
 * id field is read twice: once as a long user id, and once through FacebookUrlPair for the user
 * URL. The Parcel constructor and CREATOR rebuild instances from a Parcel.
 */
package com.htc.videohub.engine.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.htc.videohub.engine.exceptions.DataException;
import com.htc.videohub.engine.search.ResultVisitor;

import org.json.JSONObject;

/**
 * Models a JSON result of a Facebook user.
 */
public class FacebookUserResult extends SocialUserResult {
    
    public FacebookUserResult(String src) {
        super(src);
    }
    
    @Override
    public void visit(ResultVisitor serV) {
        serV.visit(this);
    }
    
    public static FacebookUserResult parseJSON(JSONObject jsonObj, Context ctx) throws DataException {
        FacebookUserResult result = new FacebookUserResult("Facebook");
        parseJSON(result, jsonObj, ctx);
        return result;
    }
    
    
    /*
     * JSON parsing
     */
    
    protected static void parseJSON(BaseResult result, JSONObject jsonObj, Context ctx) throws DataException {
        // The pairs require id and name and treat pic_big as optional; Required failures are
        // reported by parseJSONPairs as DataException.
        result.parseJSONPairs(jsonObj, FACEBOOK_USER_RESULT_PAIRS, ctx);
    }
    
    public void updateUserImageUrl(String fbUrl) {
        // Writes the same key that pic_big fills, which FacebookResult.get forwards to this
        // result.
        add("socialUserImageUrl", fbUrl);
    }
    
    /*
     * JSON pairs
     */
    
    protected static JSONMapping.JSONPair<?>[] FACEBOOK_USER_RESULT_PAIRS = {
        new JSONMapping.LongPair("socialUserId", "id", JSONMapping.PairRequirement.Required),
        new JSONMapping.StringPair("socialUserName", "name", JSONMapping.PairRequirement.Required),
        new JSONMapping.FacebookUrlPair("socialUserUrl", "id", JSONMapping.PairRequirement.Required),
        new JSONMapping.StringPair("socialUserImageUrl", "pic_big", JSONMapping.PairRequirement.Optional)
    };
    
    /*
     * Parcelable
     */
    
    protected FacebookUserResult(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<FacebookUserResult> CREATOR = new Parcelable.Creator<FacebookUserResult>() {
        @Override
        public FacebookUserResult createFromParcel(Parcel in) {
            return new FacebookUserResult(in);
        }

        @Override
        public FacebookUserResult[] newArray(int size) {
            return new FacebookUserResult[size];
        }
    };

    @Override
    protected boolean isParcelable() {
        // Lets this user result be parcelled along with the post that holds it.
        return true;
    }

}
