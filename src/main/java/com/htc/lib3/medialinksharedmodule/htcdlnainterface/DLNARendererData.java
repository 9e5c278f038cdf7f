/*
 * Holds a renderer's id, name, thumbnail path, icon type, DTCP-IP support flag, two filter values
 * and a numeric IP address as a Parcelable, so it can cross process boundaries. It also converts
 * the data to and from InternalDLNARendererData. writeToParcel and readFromParcel must list the
 * fields in the same order, because a Parcel is read back by position and carries no field names.
 * The conversion methods copy seven fields through getters and setters; the static ones return
 * null for null input, and the array form converts element by element.
 */
package com.htc.lib3.medialinksharedmodule.htcdlnainterface;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.htc.htcdlnainterface.InternalDLNARendererData;

public class DLNARendererData implements Parcelable {
    /**
     * Android looks up this CREATOR field to rebuild instances. createFromParcel delegates to the
     * Parcel constructor, and newArray returns an array of the requested size whose slots are all
     * null.
     */
    public static final Parcelable.Creator<DLNARendererData> CREATOR =
            new Parcelable.Creator<DLNARendererData>() {

                @Override
                public DLNARendererData createFromParcel(Parcel source) {
                    return new DLNARendererData(source);
                }

                @Override
                public DLNARendererData[] newArray(int size) {
                    return new DLNARendererData[size];
                }
            };

    private String rendererId = null;
    private String rendererName = null;
    /**
     * Only readFromParcel assigns this field and only writeToParcel reads it; neither conversion
     * method copies it, so it travels only through parcels.
     */
    private String thumbnailPath = null;
    private int thumbIconType = 0;
    private boolean bSupportDTCPIP = false;
    private int filterType = 0;
    private int filterDTCPType = 0;
    private long ipAddress = 0;

    public int getFilterDTCPType() {
        return filterDTCPType;
    }
    
    public void setFilterDTCPType(int filterDTCPType) {
        this.filterDTCPType = filterDTCPType;
    }
    
    public int getFilterType() {
        return filterType;
    }
    
    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }
    
    public boolean isbSupportDTCPIP() {
        return bSupportDTCPIP;
    }
    
    public void setbSupportDTCPIP(boolean bSupportDTCPIP) {
        this.bSupportDTCPIP = bSupportDTCPIP;
    }
    
    public long getIpAddress() {
        return ipAddress;
    }
    
    public void setIpAddress(long ipAddress) {
        this.ipAddress = ipAddress;
    }
    
    public int getThumbIconType() {
        return thumbIconType;
    }
    
    public void setThumbIconType(int thumbIconType) {
        this.thumbIconType = thumbIconType;
    }
    
    public String getRendererId() {
        return rendererId;
    }
    
    public void setRendererId(String rendererId) {
        this.rendererId = rendererId;
    }
    
    public String getRendererName() {
        return rendererName;
    }
    
    public void setRendererName(String rendererName) {
        this.rendererName = rendererName;
    }

    /**
     * Leaves every field at its declared default: null strings, zero numbers and a false flag.
     * getDLNARendererData starts from this state before copying.
     */
    public DLNARendererData() {
        super();
    }

    /**
     * Used by CREATOR; it fills the fields straight from the parcel, so the parcel must have been
     * written by this class's writeToParcel.
     */
    public DLNARendererData(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Zero tells Android that the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeString(rendererId);
            dest.writeString(rendererName);
            dest.writeString(thumbnailPath);
            dest.writeInt(thumbIconType);
            // The boolean is written as one byte, 1 for true and 0 for false, to match the check
            // in readFromParcel.
            dest.writeByte((byte) ((bSupportDTCPIP) ? 1 : 0));
            dest.writeInt(filterType);
            dest.writeInt(filterDTCPType);
            dest.writeLong(ipAddress);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the eight values in exactly the order writeToParcel wrote them. Reordering either side
     * would shift every later field, for example putting the icon type into filterType.
     */
    public void readFromParcel(Parcel in) {
        try {
            rendererId = in.readString();
            rendererName = in.readString();
            thumbnailPath = in.readString();
            thumbIconType = in.readInt();
            // Only a byte of 1 gives true; 0 or any other value gives false.
            bSupportDTCPIP = (in.readByte() == 1) ? true : false;
            filterType = in.readInt();
            filterDTCPType = in.readInt();
            ipAddress = in.readLong();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new InternalDLNARendererData filled with the seven fields other than the thumbnail
     * path.
     */
    public InternalDLNARendererData getInternalDLNARendererData() {
        InternalDLNARendererData internalRendererData = new InternalDLNARendererData();
        try {
            internalRendererData.setFilterDTCPType(this.getFilterDTCPType());
            internalRendererData.setFilterType(this.getFilterType());
            internalRendererData.setbSupportDTCPIP(this.isbSupportDTCPIP());
            internalRendererData.setIpAddress(this.getIpAddress());
            internalRendererData.setThumbIconType(this.getThumbIconType());
            internalRendererData.setRendererId(this.getRendererId());
            internalRendererData.setRendererName(this.getRendererName());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return internalRendererData;
    }

    /**
     * Returns null for null input. Otherwise it returns a new instance whose seven fields come
     * from the internal object's getters, with thumbnailPath left null.
     */
    public static DLNARendererData getDLNARendererData(InternalDLNARendererData internalRendererData) {
        if(internalRendererData == null){
            return null;
        }
        DLNARendererData dlnaRendererData = new DLNARendererData();
        try {
            dlnaRendererData.setFilterDTCPType(internalRendererData.getFilterDTCPType());
            dlnaRendererData.setFilterType(internalRendererData.getFilterType());
            dlnaRendererData.setbSupportDTCPIP(internalRendererData.isbSupportDTCPIP());
            dlnaRendererData.setIpAddress(internalRendererData.getIpAddress());
            dlnaRendererData.setThumbIconType(internalRendererData.getThumbIconType());
            dlnaRendererData.setRendererId(internalRendererData.getRendererId());
            dlnaRendererData.setRendererName(internalRendererData.getRendererName());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return dlnaRendererData;
    }

    /**
     * Returns null for a null array. Otherwise it returns a new array of the same length in which
     * slot i holds the conversion of input element i, so three inputs give three outputs in the
     * same order. Each element's renderer name is logged at debug level before it is converted.
     */
    public static DLNARendererData[] getDLNARendererDataArray(
            InternalDLNARendererData[] internalRendererList) {
        if(internalRendererList == null){
            return null;
        }
        DLNARendererData[] dlnaRendererList = new DLNARendererData[internalRendererList.length];
        int index = 0;
        for (InternalDLNARendererData item : internalRendererList) {
            Log.d("DLNARendererData", "[getDLNARendererDataArray] Convert "
                    + "InternalDLNARendererData of renderer "
                    + item.getRendererName() + " to DLNARendererData Array");

            if(index < internalRendererList.length){
                dlnaRendererList[index] = getDLNARendererData(item);
            }
            ++index;
        }
        return dlnaRendererList;
    }
}
