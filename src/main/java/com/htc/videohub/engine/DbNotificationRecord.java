/*
 * Holds one scheduled-show notification as a mutable Android Parcelable value, with show, channel,
 * timing and optional sport score details. Cancellation is kept as a bitmask in one int, with
 * three flags tested and set through their own accessors, while the fired state is a plain
 * boolean. The private Parcel constructor, reached through CREATOR, reads fields in exactly the
 * order writeToParcel writes them, so the two must change together. A copy constructor and a
 * ten-argument constructor offer other ways to build a record.
 */
package com.htc.videohub.engine;

import android.os.Parcel;
import android.os.Parcelable;

public class DbNotificationRecord implements Parcelable {
    /**
     * Each flag has its own bit, so the three cancellations are independent; for example 0x01 |
     * 0x04 = 0x05 marks 8h and onnow as cancelled but leaves 15m clear.
     */
    private static final int IS_CANCELLED_8h = 0x01;
    private static final int IS_CANCELLED_15m = 0x02;
    private static final int IS_CANCELLED_onnow = 0x04;
    
    private String mShowId;
    private String mShowTitle;
    private String mProgramType;
    private String mSourceType;
    private String mChannelName;
    private String mChannelNumber;
    private String mImageUrl;
    private long mStartTime;
    /**
     * Stays 0 for records built by the no-arg or ten-argument constructors; only setDuration, the
     * copy constructor and the Parcel constructor give it another value.
     */
    private long mDuration = 0;
    /**
     * Bitmask of the IS_CANCELLED_ flags rather than a yes/no value; 0 means no flag is set.
     */
    private int mIsCanceled;
    private boolean mIsFired;
    /**
     * The sport fields are null unless set through their setters, copied from another record or
     * read from a Parcel.
     */
    private String mSportLeftTeamName;
    private String mSportLeftTeamLoc;
    private String mSportLeftTeamScore;
    private String mSportRightTeamName;
    private String mSportRightTeamLoc;
    private String mSportRightTeamScore;

    public DbNotificationRecord() {

    }
    
    /**
     * Reads values in the same order and with the same types that writeToParcel writes them, so
     * adding, removing or reordering a field in one method without the other shifts every later
     * read.
     */
    private DbNotificationRecord(Parcel in) {
        mShowId = in.readString(); 
        mShowTitle = in.readString();
        mProgramType = in.readString();
        mSourceType = in.readString(); 
        mChannelName = in.readString();
        mChannelNumber = in.readString();  
        mImageUrl = in.readString();
        mStartTime = in.readLong();
        mDuration = in.readLong();
        mIsCanceled = in.readInt();
        // The boolean travels as an int, 1 for true and 0 for false; any value other than 1 reads
        // back as false.
        mIsFired = (in.readInt() == 1) ? true : false;
        mSportLeftTeamName = in.readString();
        mSportLeftTeamLoc = in.readString();
        mSportLeftTeamScore = in.readString();
        mSportRightTeamName = in.readString();
        mSportRightTeamLoc = in.readString();
        mSportRightTeamScore = in.readString();
    }    
    
    /**
     * Copies every field, including duration and the sport fields; the String references are
     * shared, which does no harm because Strings are immutable.
     */
    public DbNotificationRecord(DbNotificationRecord that) {
    	mShowId = that.mShowId;
    	mShowTitle = that.mShowTitle;
        mProgramType = that.mProgramType;
        mSourceType = that.mSourceType;
        mChannelName = that.mChannelName;
        mChannelNumber = that.mChannelNumber;
        mImageUrl = that.mImageUrl;
        mStartTime = that.mStartTime;
        mDuration = that.mDuration;
        mIsCanceled = that.mIsCanceled;
        mIsFired = that.mIsFired;
        mSportLeftTeamName = that.mSportLeftTeamName;
        mSportLeftTeamLoc = that.mSportLeftTeamLoc;
        mSportLeftTeamScore = that.mSportLeftTeamScore;
        mSportRightTeamName = that.mSportRightTeamName;
        mSportRightTeamLoc = that.mSportRightTeamLoc;
        mSportRightTeamScore = that.mSportRightTeamScore;
    }
    
    /**
     * isCanceled is the raw bitmask, so passing 2 sets only the 15m flag; duration stays 0 and
     * every sport field stays null.
     */
    public DbNotificationRecord(String showId, String showTitle, String programType, String sourceType,
                           String channelName, String channelNumber, String imageUrl, 
                           long startTime, int isCanceled, boolean isFired) {
    	mShowId = showId;
    	mShowTitle = showTitle;
        mProgramType = programType;
        mSourceType = sourceType;
        mChannelName = channelName;
        mChannelNumber = channelNumber;
        mImageUrl = imageUrl;
        mStartTime = startTime;
        mIsCanceled = isCanceled;
        mIsFired = isFired;

    }

    /**
     * Returns 0 because the record holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the format that the Parcel constructor reads back, field for field.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mShowId);
        dest.writeString(mShowTitle);
        dest.writeString(mProgramType);
        dest.writeString(mSourceType);
        dest.writeString(mChannelName);
        dest.writeString(mChannelNumber);
        dest.writeString(mImageUrl);
        dest.writeLong(mStartTime);
        dest.writeLong(mDuration);
        dest.writeInt(mIsCanceled);
        dest.writeInt(mIsFired ? 1 : 0);
        dest.writeString(mSportLeftTeamName);
        dest.writeString(mSportLeftTeamLoc);
        dest.writeString(mSportLeftTeamScore);
        dest.writeString(mSportRightTeamName);
        dest.writeString(mSportRightTeamLoc);
        dest.writeString(mSportRightTeamScore);
    }
    
    /**
     * Parcelable requires this static field for rebuilding records from a Parcel; newArray only
     * allocates an array of nulls.
     */
    public static final Parcelable.Creator<DbNotificationRecord> CREATOR = new Creator<DbNotificationRecord>() {
        public DbNotificationRecord createFromParcel(Parcel source) {
            return new DbNotificationRecord(source);
        }

        public DbNotificationRecord[] newArray(int size) {
            return new DbNotificationRecord[size];
        }
    };
    
    /**
     * The canceled value is printed as the raw bitmask, so 6 means the 15m and onnow flags are
     * set.
     */
    @Override
    public String toString() {
        return "DbNotificationRecord showId: " + mShowId + " /showTitle: " + mShowTitle + " /programType: " + 
                mProgramType + " /sourceType: " + mSourceType + " /channelName: " + mChannelName + 
                " /channelNumber: " + mChannelNumber + " /imageUrl: " + mImageUrl + " /startTime: " + 
               mStartTime + " /canceled: " + mIsCanceled + " /fired: " + mIsFired; 
    }

    public String getShowId() {
        return mShowId;
    }
    
    public void setShowId(String showId) {
        this.mShowId = showId;
    }

    public String getShowTitle() {
        return mShowTitle;
    }

    public void setShowTitle(String showTitle) {
        this.mShowTitle = showTitle;
    }

    public String getProgramType() {
        return mProgramType;
    }
    
    public void setProgramType(String programType) {
        this.mProgramType = programType;
    }

    public String getSourceType() {
        return mSourceType;
    }
    
    public void setSourceType(String sourceType) {
        this.mSourceType = sourceType;
    } 
    
    public String getChannelName() {
        return mChannelName;
    }
    
    public void setChannelName(String channelName) {
        this.mChannelName = channelName;
    }  
    
    public String getChannelNumber() {
        return mChannelNumber;
    } 

    public void setChannelNumber(String channelNumber) {
        this.mChannelNumber = channelNumber;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.mImageUrl = imageUrl;
    }
    
    public long getStartTime() {
        return mStartTime;
    }
    
    public void setStartTime(long startTime) {
        this.mStartTime = startTime;
    }
    
    public long getDuration() {
        return mDuration;
    }
    
    public void setDuration(long duration) {
        this.mDuration = duration;
    }
    
    /**
     * Tests one bit, so the result ignores the other flags; with mIsCanceled at 0x05 this returns
     * true while getIsCanceled_15m returns false.
     */
    public boolean getIsCanceled_8h() {
    	return (mIsCanceled & IS_CANCELLED_8h) != 0; 
    }
    
    public boolean getIsCanceled_15m() {
    	return (mIsCanceled & IS_CANCELLED_15m) != 0;
    }
    
    public boolean getIsCanceled_onnow() {
    	return (mIsCanceled & IS_CANCELLED_onnow) != 0;
    }
    
    /**
     * OR-ing makes the call idempotent and leaves the other flags untouched; these setters only
     * add flags and never clear one.
     */
    public void setIsCanceled_8h() {
    	mIsCanceled |= IS_CANCELLED_8h; 
    }
    
    public void setIsCanceled_15m() {
    	mIsCanceled |= IS_CANCELLED_15m;
    }
    
    public void setIsCanceled_onnow() {
    	mIsCanceled |= IS_CANCELLED_onnow;
    }

    /**
     * Returns the whole bitmask, the same form the ten-argument constructor takes, so a record can
     * be rebuilt with identical flags.
     */
    public int getIsCanceled() {
        return mIsCanceled;
    }

    public boolean getIsFired() {
        return mIsFired;
    }
    public void setIsFired(boolean isFired) {
        this.mIsFired =isFired;
    }
    
    public String getSportLeftTeamName() {
        return mSportLeftTeamName;
    }
    
    public void setSportLeftTeamName(String sportLeftTeamlName) {
        this.mSportLeftTeamName = sportLeftTeamlName;
    }
    
    public String getSportLeftTeamLoc() {
        return mSportLeftTeamLoc;
    }

    public void setSportLeftTeamLoc(String sportleftTeamLoc) {
        this.mSportLeftTeamLoc = sportleftTeamLoc;
    } 
    
    public String getSportLeftTeamScore() {
        return mSportLeftTeamScore;
    }
    
    public void setSportLeftTeamScore(String sportleftTeamScore) {
        this.mSportLeftTeamScore = sportleftTeamScore;
    } 
    
    public String getSportRightTeamName() {
        return mSportRightTeamName;
    }
    
    public void setSportRightTeamName(String sportRightTeamName) {
        this.mSportRightTeamName = sportRightTeamName;
    }
    
    public String getSportRightTeamLoc() {
        return mSportRightTeamLoc;
    }

    public void setSportRightTeamLoc(String sportRightTeamLoc) {
        this.mSportRightTeamLoc = sportRightTeamLoc;
    } 
    
    public String getSportRightTeamScore() {
        return mSportRightTeamScore;
    }
    
    public void setSportRightTeamScore(String sportRightTeamScore) {
        this.mSportRightTeamScore = sportRightTeamScore;
    } 
    
}
