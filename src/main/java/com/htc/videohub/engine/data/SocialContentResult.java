/*
 * Holds one piece of social content as string values stored under the key constants below through
 * the inherited add method. A result is built with a source name and then filled in, and
 * updateImageUrl and updateVideoInfo can add image and video details afterwards. The Parcel
 * constructor and CREATOR let Android rebuild an instance from a Parcel, and isParcelable reports
 * true for this type.
 */
package com.htc.videohub.engine.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.htc.videohub.engine.exceptions.DataException;
import com.htc.videohub.engine.search.ResultVisitor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Encapsulates a piece of social content and its optional video info.
 */
public class SocialContentResult extends BaseResult {

    // Fields:
    public static final String SOCIALCONTENT_ID = "contentId";
    public static final String SOCIALCONTENT_MESSAGE = "contentMessage";
    public static final String SOCIALCONTENT_DATE = "contentDate";
    public static final String SOCIALCONTENT_SOURCE = "socialContentSource";
    public static final String SOCIALCONTENT_IMAGE = "socialContentImage";
    public static final String SOCIALCONTENT_INTENT = "socialContentIntent";
    public static final String SOCIALCONTENT_URL = "contentUrl";
    /**
     * The user keys share their string values with the keys in SocialUserResult, so both result
     * types store user data under the same key names.
     */
    public static final String SOCIALCONTENT_USER_ID = "socialUserId";
    public static final String SOCIALCONTENT_USER_NAME = "socialUserName";
    public static final String SOCIALCONTENT_USER_URL = "socialUserUrl";
    public static final String SOCIALCONTENT_USER_IMAGE_URL = "socialUserImageUrl";
    public static final String SOCIALCONTENT_VIDEO_LINK = "socialContentVideoLink";
    public static final String SOCIALCONTENT_VIDEO_THUMBNAIL = "socialContentVideoThumbnail";
    public static final String SOCIALCONTENT_VIDEO_SOURCE = "socialContentVideoSource";
    public static final String SOCIALCONTENT_VIDEO_TITLE = "socialContentVideoTitle";
    public static final String SOCIALCONTENT_VIDEO_DESCRIPTION = "socialContentVideoDescription";
    public static final String SOCIALCONTENT_VIDEO_NATIVE_ID = "socialContentVideoNativeId";

    public SocialContentResult(String peelSource) {
        super(peelSource);
    }

    @Override
    public void visit(ResultVisitor visitor) {
        visitor.visit(this);
    }

    public void updateImageUrl(String imageUrl) {
        add(SOCIALCONTENT_IMAGE, imageUrl);
    }

    /**
     * Copies five string members of the video object (name, description, source, thumbnail,
     * native_id) into the video fields. The adds run in order, so if a later member fails to read,
     * the fields added before it stay set while a DataException wrapping the JSONException is
     * thrown.
     */
    public void updateVideoInfo (JSONObject videoObj) throws DataException {
        try {
            add(SOCIALCONTENT_VIDEO_TITLE, JSONHelper.getString(videoObj, "name"));
            add(SOCIALCONTENT_VIDEO_DESCRIPTION, JSONHelper.getString(videoObj, "description"));
            add(SOCIALCONTENT_VIDEO_SOURCE, JSONHelper.getString(videoObj, "source"));
            add(SOCIALCONTENT_VIDEO_THUMBNAIL, JSONHelper.getString(videoObj, "thumbnail"));
            add(SOCIALCONTENT_VIDEO_NATIVE_ID, JSONHelper.getString(videoObj, "native_id"));
        } catch (JSONException e) {
            throw new DataException(e);
        }
    }

    /**
     * Used by CREATOR to read the stored fields back from a Parcel through the base constructor.
     */
    protected SocialContentResult(Parcel in) {
        super(in);
    }


    /*
     * MUST follow this format for the class to be parcelable.
     */
    public static final Parcelable.Creator<SocialContentResult> CREATOR = new Parcelable.Creator<SocialContentResult>() {
        @Override
        public SocialContentResult createFromParcel(Parcel source) {
            return new SocialContentResult(source);
        }

        @Override
        public SocialContentResult[] newArray(int size) {
            return new SocialContentResult[size];
        }
    };

    @Override
    protected boolean isParcelable() {
        return true;
    }
}
