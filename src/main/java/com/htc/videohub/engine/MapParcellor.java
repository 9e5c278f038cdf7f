/*
 * Wraps a String-keyed map so it can travel in a Parcel. writeToParcel writes the entry count,
 * then each key followed by its value through ParcelUtils. CREATOR reads the same sequence back in
 * the same order into a new HashMap.
 */
package com.htc.videohub.engine;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class MapParcellor implements Parcelable {
    private final Map<String, Object> mMap;
    
    /**
     * The given map reference is stored and returned by getMap as is.
     */
    public MapParcellor(Map<String, Object> map) {
        this.mMap = map;
    }
    
    public Map<String, Object> getMap() {
        return this.mMap;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mMap.size());
        
        for (Map.Entry<String, Object> entry : this.mMap.entrySet()) {
            dest.writeString(entry.getKey());
            ParcelUtils.writeToParcel(dest, flags, entry.getValue());
        }
    }

    public static final Parcelable.Creator<MapParcellor> CREATOR
    	= new Parcelable.Creator<MapParcellor>() {
			@Override
			public MapParcellor createFromParcel(Parcel in) {
				return new MapParcellor(in);
			}

			@Override
			public MapParcellor[] newArray(int size) {
				return new MapParcellor[size];
			}
		};

    private MapParcellor(Parcel in) {
        int numberOfMappings = in.readInt();
        // Sizing at 4n/3+1 keeps n entries under HashMap's default 0.75 load factor, so filling
        // the map causes no rehash. For example, 6 entries ask for 9, which becomes 16 buckets
        // with a threshold of 12.
        int capacity = 4 * numberOfMappings / 3 + 1;
        this.mMap = new HashMap<String, Object>(capacity);

        for (; numberOfMappings > 0; --numberOfMappings) {
            String key = in.readString();
            Object value = ParcelUtils.readFromParcel(in);
            mMap.put(key, value);
        }
    }

}
