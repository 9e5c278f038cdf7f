/*
 * Carries a filter type, an app name, a controller name, a launch action string and a
 * PendingIntent as a Parcelable, and converts it to and from InternalDLNAStatusBarData. The parcel
 * format is the int, then the three strings, then the PendingIntent, written and read in that
 * order. Both conversions copy all five fields through getters and setters, and the static one
 * returns null for null input. Because the PendingIntent is itself Parcelable, it is written with
 * its class name and read back with PendingIntent's class loader.
 */
package com.htc.lib3.medialinksharedmodule.htcdlnainterface;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.htc.htcdlnainterface.InternalDLNAStatusBarData;

public class DLNAStatusBarData implements Parcelable {
    /**
     * Rebuilds instances through the Parcel constructor; newArray gives an array whose slots are
     * all null.
     */
    public static final Parcelable.Creator<DLNAStatusBarData> CREATOR =
            new Parcelable.Creator<DLNAStatusBarData>() {

                @Override
                public DLNAStatusBarData createFromParcel(Parcel source) {
                    return new DLNAStatusBarData(source);
                }

                @Override
                public DLNAStatusBarData[] newArray(int size) {
                    return new DLNAStatusBarData[size];
                }
            };
    
    private int     nFilterType = 0;
    private String  szAppName = null;
    private String  szControllerName = null;
    private String  szActionLaunch = null;
    private PendingIntent mPendingIntent = null;
    
    /**
     * Leaves the filter type at 0 and the strings and PendingIntent null; getDLNAStatusBarData
     * starts from this state.
     */
    public DLNAStatusBarData() {
        
    }
    
    /**
     * Used by CREATOR to rebuild an instance from data written by writeToParcel.
     */
    public DLNAStatusBarData(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Get the current filter type
     */
    public int getFilterType() {
        return nFilterType;
    }
    
    /**
     * Set the current filter type
     */
    public void setFilterType(int nType) {
        nFilterType = nType;
    }
    
    public String getAppName(){
        return szAppName;
    }
    
    public void setAppName(String szName){
        szAppName = szName;
    }
    
    public String getControllerName(){
        return szControllerName;
    }
    
    public void setControllerName(String szName){
        szControllerName = szName;
    }

    public String getActionLaunch(){
        return szActionLaunch;
    }
    
    public void setActionLaunch(String szAction){
        szActionLaunch = szAction;
    }
    
    public PendingIntent getContentIntent(){
        return mPendingIntent;
    }
    
    public void setContentIntent(PendingIntent pendingIntent){
        mPendingIntent = pendingIntent;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
         try {
            // The int goes first and the PendingIntent last, and readFromParcel depends on this
            // order. The incoming flags are not passed on; the nested parcelable is written with
            // flags 0.
            dest.writeInt(nFilterType);
            dest.writeString(szAppName);
            dest.writeString(szControllerName);
            dest.writeString(szActionLaunch);
            // writeParcelable stores the PendingIntent's class name before its contents, and a
            // null PendingIntent is written as a null marker that reads back as null.
            dest.writeParcelable(mPendingIntent, 0);
            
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
            // This class loader resolves the class name that writeParcelable stored;
            // PendingIntent's own loader works because PendingIntent is a framework class.
            mPendingIntent = in.readParcelable(PendingIntent.class.getClassLoader());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Returns a new internal object with all five fields set from this object's getters.
     */
    public InternalDLNAStatusBarData getInternalDLNAStatusBarData(){
        InternalDLNAStatusBarData data = new InternalDLNAStatusBarData();
        try {
            data.setFilterType(this.getFilterType());
            data.setAppName(this.getAppName());
            data.setControllerName(this.getControllerName());
            data.setActionLaunch(this.getActionLaunch());
            data.setContentIntent(this.getContentIntent());
        } catch (NullPointerException e){
            e.printStackTrace();
        }
        return data;
    }
    
    /**
     * Returns null for null input. Otherwise it returns a new instance with all five fields taken
     * from the internal object.
     */
    public static DLNAStatusBarData getDLNAStatusBarData(InternalDLNAStatusBarData data){
        if(data == null){
            return null;
        }
        DLNAStatusBarData myData = new DLNAStatusBarData();
        try {
            myData.setFilterType(data.getFilterType());
            myData.setAppName(data.getAppName());
            myData.setControllerName(data.getControllerName());
            myData.setActionLaunch(data.getActionLaunch());
            myData.setContentIntent(data.getContentIntent());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return myData;
    }

}
