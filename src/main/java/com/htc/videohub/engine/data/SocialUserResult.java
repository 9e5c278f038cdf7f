/*
 * Holds a social network user's id, name, profile URL and image URL as values stored under the key
 * constants, and can be rebuilt from a Parcel through CREATOR and the protected Parcel
 * constructor.
 */
package com.htc.videohub.engine.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.htc.videohub.engine.search.ResultVisitor;

/**
 * Encapsulates a social network user.
 */
public class SocialUserResult extends BaseResult {

    // Fields:
    public static final String SOCIALUSER_ID = "socialUserId";
    /**
     * These key names match the user keys of SocialContentResult, so both types store user data
     * under the same keys.
     */
    public static final String SOCIALUSER_NAME = "socialUserName";
    public static final String SOCIALUSER_URL = "socialUserUrl";
    public static final String SOCIALUSER_IMAGE_URL = "socialUserImageUrl";

    public SocialUserResult(String peelSource) {
        super(peelSource);
    }

    @Override
    public void visit(ResultVisitor visitor) {
        visitor.visit(this);
    }

    protected SocialUserResult(Parcel in) {
        super(in);
    }


    /*
     * MUST follow this format for the class to be parcelable.
     */
    public static final Parcelable.Creator<SocialUserResult> CREATOR = new Parcelable.Creator<SocialUserResult>() {
        @Override
        public SocialUserResult createFromParcel(Parcel source) {
            // Called by Android when unparceling and delegates to the Parcel constructor.
            return new SocialUserResult(source);
        }

        @Override
        public SocialUserResult[] newArray(int size) {
            return new SocialUserResult[size];
        }
    };

    @Override
    protected boolean isParcelable() {
        return true;
    }
}
