/*
 * Holds one status-bar entry for DLNA (filter type, app name, controller name, launch action and a
 * PendingIntent) and carries it across processes as a Parcelable. writeToParcel and readFromParcel
 * use the same field order, and CREATOR rebuilds an instance through the Parcel constructor.
 */
package com.htc.htcdlnainterface;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

public class InternalDLNAStatusBarData implements Parcelable 
{
    private int nFilterType = 0;
    private String szAppName = null;
    private String szControllerName = null;
    private String szActionLaunch = null;
    private PendingIntent mPendingIntent = null;
    
	/**
	 * Android uses CREATOR to unmarshal instances, so each instance is filled by readFromParcel
	 * through the Parcel constructor.
	 */
	public static final Parcelable.Creator<InternalDLNAStatusBarData> CREATOR
    = new Parcelable.Creator<InternalDLNAStatusBarData>() {
        public InternalDLNAStatusBarData createFromParcel(Parcel in) {
            return new InternalDLNAStatusBarData(in);
        }

        public InternalDLNAStatusBarData[] newArray(int size) {
            return new InternalDLNAStatusBarData[size];
        }
    };
    
	public InternalDLNAStatusBarData() {
    }
	
	/**
	 * The Parcel must have been written by writeToParcel, because fields are read back purely by
	 * position.
	 */
	public InternalDLNAStatusBarData(Parcel in) {
        readFromParcel(in);
    }
	
	public int getFilterType() {
		return nFilterType;
	}
	
	public void setFilterType(int FilterType)
	{
		nFilterType = FilterType;
	}
	
	public String getAppName() {
		return szAppName;
	}
	
	public void setAppName(String AppName)
	{
		szAppName = AppName;
	}
	
	public String getControllerName() {
		return szControllerName;
	}
	
	public void setControllerName(String ControllerName)
	{
		szControllerName = ControllerName;
	}
	
	public String getActionLaunch() {
		return szActionLaunch;
	}
	
	public void setActionLaunch(String ActionLaunch)
	{
		szActionLaunch = ActionLaunch;
	}
	
    public PendingIntent getContentIntent() {
    	return mPendingIntent;
    }

    public void setContentIntent(PendingIntent intent) {
        mPendingIntent = intent;
    }
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel out, int flags) {

		// Fields are written in a fixed order that readFromParcel must match; adding a field means
		// adding it at the same position in both methods.
		try {
			
			out.writeInt(nFilterType);
			out.writeString(szAppName);
			out.writeString(szControllerName);
			out.writeString(szActionLaunch);
			// A null PendingIntent is written as a null marker, so readParcelable later yields
			// null rather than failing.
			out.writeParcelable(mPendingIntent, 0);
			
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		
	}
	
	public void readFromParcel(Parcel in) {

		try {
			
			nFilterType = in.readInt();
			szAppName = in.readString();
			szControllerName = in.readString();
			szActionLaunch = in.readString();
			// The PendingIntent class loader is passed so the framework can rebuild the
			// PendingIntent object from the parcel.
			mPendingIntent = (PendingIntent)in.readParcelable(PendingIntent.class.getClassLoader());
			
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		
	}
	
}
