/*
 * A flat parcelable copy of a host result, made so it can travel through a Parcel. It copies the
 * id, name, image URL and URL into public fields; the banner URL and description are not copied.
 * isEqualTo matches it against a result by host id alone.
 */
package com.htc.videohub.engine.data;

import android.os.Parcel;
import android.os.Parcelable;

public class OnDemandHostResultData implements Parcelable {
    public String mHostId;
    public String mName;
    public String mImageUrl;
    public String mUrl;

    /**
     * Leaves every field null until it is assigned directly.
     */
    public OnDemandHostResultData() {
    }

    /**
     * Constructor.
     */
    public OnDemandHostResultData(OnDemandHostResult result){
        mHostId = result.getString(OnDemandHostResult.ONDEMANDHOST_ID);
        mName = result.getString(OnDemandHostResult.ONDEMANDHOST_NAME);
        mImageUrl = result.getString(OnDemandHostResult.ONDEMANDHOST_IMAGE_URL);
        mUrl= result.getString(OnDemandHostResult.ONDEMANDHOST_URL);
    }

    public boolean isEqualTo(OnDemandHostResult result) {
        if (result == null)
            return false;
        // The call is made on the result's stored id, so a null mHostId gives false whenever the
        // result has an id.
        return result.get(OnDemandHostResult.ONDEMANDHOST_ID).equals(mHostId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the private Parcel constructor: id, name,
        // image URL, then URL.
        dest.writeString(mHostId);
        dest.writeString(mName);
        dest.writeString(mImageUrl);
        dest.writeString(mUrl);
    }

    public static final Parcelable.Creator<OnDemandHostResultData> CREATOR
            = new Parcelable.Creator<OnDemandHostResultData>() {
        public OnDemandHostResultData createFromParcel(Parcel in) {
            return new OnDemandHostResultData(in);
        }

        public OnDemandHostResultData[] newArray(int size) {
            return new OnDemandHostResultData[size];
        }
    };

    private OnDemandHostResultData(Parcel in) {
        mHostId = in.readString();
        mName = in.readString();
        mImageUrl = in.readString();
        mUrl = in.readString();
    }
}
