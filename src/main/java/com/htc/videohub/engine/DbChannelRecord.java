/*
 * Holds one channel's service id, name, source and mapped numbers, and its selected and favorite
 * flags, so a channel's selection state can be stored and passed between Android components.
 * writeToParcel writes the four strings and then the two flags as ints. The private Parcel
 * constructor reads them back in that same order, so the two must always change together.
 */
package com.htc.videohub.engine;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Used to store channel selection and order information into a database
 */
public class DbChannelRecord implements Parcelable {
    private String mPrgSvcId;
    private String mName;
    private String mNumberFromPeel;
    private String mMappedNumber;
    private boolean mIsSelected;
    private boolean mIsFavorite;

    public DbChannelRecord(String prgsvcid, String name, String numberFromPeel, String mappedNumber, boolean isSelected, boolean isFavorite) {
        mPrgSvcId = prgsvcid;
        mName = name;
        mNumberFromPeel = numberFromPeel;
        mMappedNumber = mappedNumber;
        mIsSelected = isSelected;
        mIsFavorite = isFavorite;
    }

    /**
     * Copies every field; the strings are shared references, and String values cannot change.
     */
    public DbChannelRecord(DbChannelRecord that) {
        mPrgSvcId = that.mPrgSvcId;
        mName = that.mName;
        mNumberFromPeel = that.mNumberFromPeel;
        mMappedNumber = that.mMappedNumber;
        mIsSelected = that.mIsSelected;
        mIsFavorite = that.mIsFavorite;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel uses this to rebuild single records and arrays of records when reading them back.
     */
    public static final Parcelable.Creator<DbChannelRecord> CREATOR = new Parcelable.Creator<DbChannelRecord>() {

        public DbChannelRecord createFromParcel(Parcel pc) {
            return new DbChannelRecord(pc);
        }

        public DbChannelRecord[] newArray(int size) {
            return new DbChannelRecord[size];
        }
    };

    /**
     * Reads in the same order that writeToParcel writes; a flag is true only when its stored int
     * is exactly 1.
     */
    private DbChannelRecord(Parcel in) {
        mPrgSvcId = in.readString();
        mName = in.readString();
        mNumberFromPeel = in.readString();
        mMappedNumber = in.readString();
        mIsSelected = (in.readInt() == 1);
        mIsFavorite = (in.readInt() == 1);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPrgSvcId);
        dest.writeString(mName);
        dest.writeString(mNumberFromPeel);
        dest.writeString(mMappedNumber);
        // Flags are written as 1 or 0 because the reader compares against 1.
        dest.writeInt((mIsSelected) ? 1 : 0);
        dest.writeInt((mIsFavorite) ? 1 : 0);
    }

    @Override
    public String toString() {
        // Example: id '10', name 'News', numbers '5' and '7', selected but not favorite gives:
        // DbChannelRecord 10="News" (5->7) [S]
        return "DbChannelRecord " + mPrgSvcId + "=\"" + mName + "\" (" + mNumberFromPeel + "->" + mMappedNumber + ") " + (mIsSelected ? "[S]" : "") + (mIsFavorite ? "[F]" : "");
    }

    public String getPrgSvcId() {
        return mPrgSvcId;
    }

    public void setPrgSvcId(String prgSvcId) {
        mPrgSvcId = prgSvcId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getNumberFromPeel() {
        return mNumberFromPeel;
    }

    public void setNumberFromPeel(String numberFromPeel) {
        mNumberFromPeel = numberFromPeel;
    }

    public String getMappedNumber() {
        return mMappedNumber;
    }

    public void setMappedNumber(String mappedNumber) {
        mMappedNumber = mappedNumber;
    }

    public boolean getIsSelected() {
        return mIsSelected;
    }

    public void setIsSelected(boolean isSelected) {
        mIsSelected = isSelected;
    }

    public boolean getIsFavorite() {
        return mIsFavorite;
    }

    public void setIsFavorite(boolean isFavorite) {
        mIsFavorite = isFavorite;
    }
}
