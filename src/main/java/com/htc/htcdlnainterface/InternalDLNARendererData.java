package com.htc.htcdlnainterface;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable description of one renderer. Defaults are null strings, zero ints, false and zero
 * address until set or unparcelled.
 */
public class InternalDLNARendererData implements Parcelable {

	private String rendererId = null;

	private String rendererName = null;

	private String thumbnailPath = null;

	private int thumbIconType = 0;

	private boolean bSupportDTCPIP = false;

	private int filterType = 0;

	private int filterDTCPType = 0;

	/**
	 * Held as a long; no conversion to or from a textual address is done in this class.
	 */
	private long ipAddress = 0;

	/**
	 *
	 * @return int
	 */
	public int getFilterDTCPType() {
		return filterDTCPType;
	}

	/**
	 *
	 * @param int filterDTCPType
	 */
	public void setFilterDTCPType(int filterDTCPType) {
		this.filterDTCPType = filterDTCPType;
	}

	/**
	 *
	 * @return int
	 */
	public int getFilterType() {
		return filterType;
	}

	/**
	 *
	 * @param int filterType
	 */
	public void setFilterType(int filterType) {
		this.filterType = filterType;
	}

	/**
	 *
	 * @return boolean
	 */
	public boolean isbSupportDTCPIP() {
		return bSupportDTCPIP;
	}

	/**
	 *
	 * @param bSupportDTCPIP
	 */
	public void setbSupportDTCPIP(boolean bSupportDTCPIP) {
		this.bSupportDTCPIP = bSupportDTCPIP;
	}

	/**
	 *
	 * @return long
	 */
	public long getIpAddress() {
		return ipAddress;
	}

	/**
	 *
	 * @param long ipAddress
	 */
	public void setIpAddress(long ipAddress) {
		this.ipAddress = ipAddress;
	}

	/**
	 *
	 * @return ThumbIconType
	 */
	public int getThumbIconType() {
		return thumbIconType;
	}

	/**
	 *
	 * @param int thumbIconType
	 */
	public void setThumbIconType(int thumbIconType) {
		this.thumbIconType = thumbIconType;
	}

	/**
	 * @return String
	 */
	public String getRendererId() {
		return rendererId;
	}

	/**
	 *
	 * @param String rendererId
	 */
	public void setRendererId(String rendererId) {
		this.rendererId = rendererId;
	}

	/**
	 *
	 * @return String
	 */
	public String getRendererName() {
		return rendererName;
	}

	/**
	 *
	 * @param String rendererName
	 */
	public void setRendererName(String rendererName) {
		this.rendererName = rendererName;
	}

	/**
	 *
	 * Constructor to be used to instantiate the class
	 *
	 */
	public InternalDLNARendererData() {
	}

	/**
	 *
	 * @param Parcel in
	 */
	public InternalDLNARendererData(Parcel in) {
		// Delegates to readFromParcel so construction and refill decode the same way.
		readFromParcel(in);
	}

	/**
	 * Method to get the description of the content contained in the class.
	 *
	 * @return A bit mask indicating the set of special object types marshaled
	 *         by the Parcelable object instance. Default implementation returns
	 *         0
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * Method to flatten the object in to a Parcel
	 *
	 * @param Parcel
	 *            out
	 * @param flags
	 *            Additional flags about how the object should be written. May
	 *            be 0 or PARCELABLE_WRITE_RETURN_VALUE.
	 */
	public void writeToParcel(Parcel out, int flags) {
		// Order here must match readFromParcel.
		try 
		{
			out.writeString(rendererId);
			out.writeString(rendererName);
			out.writeString(thumbnailPath);
			out.writeInt(thumbIconType);
			// The boolean is sent as one byte, 1 for true and 0 for false.
			out.writeByte((byte) (bSupportDTCPIP ? 1 : 0));
			out.writeInt(filterType);
			out.writeInt(filterDTCPType);
			out.writeLong(ipAddress);
		}catch(NullPointerException e)
		{
			e.printStackTrace();
		}
	}

	
	/**
	 * Method to reconstruct the object from the Parcel, which was previously
	 * obtained from parceling the object using writeToParcel(Parcel, int) method.
	 */
	public void readFromParcel(Parcel in) 
	{
		try
		{
			rendererId = in.readString();
			rendererName = in.readString();
			thumbnailPath = in.readString();
			thumbIconType = in.readInt();
			// Only the byte value 1 reads as true; any other value, including 0, gives false.
			bSupportDTCPIP = (in.readByte() == 1);
			filterType = in.readInt();
			filterDTCPType = in.readInt();
			ipAddress = in.readLong();
		}catch(NullPointerException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * A CREATOR field that generates instances of your Parcelable class from a
	 * Parcel
	 */
	public static final Parcelable.Creator<InternalDLNARendererData> CREATOR = new Parcelable.Creator<InternalDLNARendererData>() {
		public InternalDLNARendererData createFromParcel(Parcel in) {
			return new InternalDLNARendererData(in);
		}

		public InternalDLNARendererData[] newArray(int size) {
			return new InternalDLNARendererData[size];
		}
	};
}
