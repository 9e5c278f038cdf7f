package com.htc.videohub.engine.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.Time;
import android.util.SparseArray;

import com.htc.videohub.engine.MapParcellor;
import com.htc.videohub.engine.exceptions.DataException;
import com.htc.videohub.engine.search.ResultVisitor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * BaseResult is the base class of all classes that represent results of
 * searches.  It can also represent a single application's information
 * (e.g. a TvShow, a Movie).
 *
 * BaseResult is basically just a thin wrapper over a HashMap.  It adds some
 * functionality that allows values to be visited by elements of the
 * ResultVisitor tree (a Visitor pattern).
 */
public class BaseResult implements Parcelable {
    public static final String IS_FAVORITE = "isFavorite";
    public static final String IS_ON_NEXT = "isOnNext";

    private final Map<String, Object> mMap;

    // Tags keyed by id, created lazily on first use.
    private SparseArray<Object> mKeyedTags;
    private final String mMediaSourceName;

    /**
     * BaseResults know their derived type name by a string.
     *
     * @return The simple class name of the object
     */
    public String getType() {
        return getClass().getSimpleName();
    }

    /**
     * The name of the media source that this result came from
     */
    public String getMediaSourceName() {
        return mMediaSourceName;
    }

    /**
     * Visits a ResultVisitor with this object.
     *
     */
    public void visit(ResultVisitor visitor) {
        // BaseResult represents itself, so it visits
        // visitResult.
        visitor.visit(this);
    }

    /**
     * Create a BaseResult with a slot for the field indicating a
     * media source.  All fields fall through to be set by containers.
     */
    public BaseResult(final String mediaSourceName) {
        mMap = new HashMap<String, Object>();
        mMediaSourceName = mediaSourceName;

        // Both flags are always present, so getIsFavorite and getIsOnNext can unbox without a null
        // check.
        setIsFavorite(false);
        setIsOnNext(false);
    }

    /**
     * Create a BaseResult that will contain a certain number of pairs
     * @param numPairs
     */
    public BaseResult(int numPairs, final String mediaSourceName) {
        // This is optimized for HashMap with 75% loading factor
        int capacity = (numPairs * 4 / 3) + 2 + 1;
        mMap = new HashMap<String, Object>(capacity);
        mMediaSourceName = mediaSourceName;

        setIsFavorite(false);
        setIsOnNext(false);
    }

    public Object get(final String key) {
        assert key != null && !key.equals("");
        return mMap.get(key);
    }

    public String getToString(final String key) {
        final Object o = get(key);
        if(o != null) { return o.toString(); } else { return null; }
    }

    public String getString(final String key) {
        return (String)get(key);
    }

    public Time getTime(final String key) {
        return (Time)get(key);
    }

    public Integer getInteger(final String key) {
        return (Integer)get(key);
    }

    public Double getDouble(final String key) {
        return (Double)get(key);
    }

    public Long getLong(final String key) {
        return (Long)get(key);
    }

    public Boolean getBoolean(final String key) {
        return (Boolean)get(key);
    }

    public BaseResult getBaseResult(String key) {
        return (BaseResult)get(key);
    }

    public void setIsFavorite(final boolean value) {
        add(IS_FAVORITE, value);
    }

    public boolean getIsFavorite() {
        return getBoolean(IS_FAVORITE);
    }

    public void setIsOnNext(final boolean value) {
        add(IS_ON_NEXT, value);
    }

    public boolean getIsOnNext() {
        return getBoolean(IS_ON_NEXT);
    }

    public void setVideoImageUrl(final String videoImageUrl) {
        add("VideoImageURL", videoImageUrl);
    }


    public ArrayList<GenreResult> getGenres() {
        return getArrayList("showGenres");
    }


    /**
     * Returns null when no tag has been set for the key or none were ever set; the caller picks T,
     * so a wrong type fails only at the point of use.
     */
    @SuppressWarnings("unchecked")
    public <T> T getTag(final int key) {
        return (mKeyedTags != null ? (T)mKeyedTags.get(key) : null);
    }

    public void setTag(final int key, final Object tag) {
        if (mKeyedTags == null) {
            mKeyedTags = new SparseArray<Object>();
        }
        mKeyedTags.put(key, tag);
    }

    public <T> ArrayList<T> getArrayList(final String key) {
        return (ArrayList<T>)get(key);
    }

    /**
     * Copies a single field from another result.
     * @param from
     * @param key
     */
    public void copyFieldFrom(final BaseResult from, final String key) {
        final Object value = from.get(key);
        add(key, value);
    }

    /**
     * Create a copy that is only one level deep copy.
     */
    public BaseResult createOneLevelDeepCopy() {
        // Copies only the map entries; nested results and lists are shared with this object, and
        // tags are not copied.
        final BaseResult newResult = new BaseResult(mMediaSourceName);
        newResult.mMap.putAll(mMap);
        return newResult;
    }

    protected void add(final String key, final Object value) {
        assert key != null && !key.isEmpty();
        mMap.put(key, value);
    }

    protected void add(final String key, final String value) {
        assert key != null && !key.isEmpty();
        mMap.put(key, value);
    }

    protected void parseJSONPairs(final JSONObject json, final JSONMapping.JSONPair<?>[] pairs, final Context ctx) throws DataException {
        for (JSONMapping.JSONPair<?> pair: pairs) {
            pair.parse(this, json, ctx);
        }
    }

    protected void AddPairs(final JSONObject json, final JSONMapping.JSONPair<?>[] pairs, final Context ctx) throws DataException {
        for (JSONMapping.JSONPair<?> pair: pairs) {
            pair.parse(this, json, ctx);
        }
    }

    protected void AddPairs(final JSONMapping.JSONPair<?>[] pairs) {
        for (JSONMapping.JSONPair<?> pair : pairs) {
            pair.addPair(this);
        }
    }

    protected Map<String,Object> getMap() {
        return mMap;
    }

    @Override
    public boolean equals(final Object o) {
        if (o instanceof BaseResult) {
            final BaseResult result = (BaseResult)o;
            // Compares only the map entries, not the media source name or tags; equals is
            // overridden without hashCode.
            final boolean equal = (this == result) || new HashSet<Map.Entry<String, Object>>(this.mMap.entrySet()).equals(new HashSet<Map.Entry<String, Object>>(result.getMap().entrySet()));
            return equal;
        }
        return false;
    }

    /**
     * Skips keys whose value is null without adding a delimiter, so {"a", missing, "b"} with "/"
     * gives "a/b".
     */
    public String getJoinedString(String[] a, String delimiter)
    {
        StringBuilder sb = new StringBuilder();
        if (a != null) {
            for(int i=0; i<a.length; ++i) {
                String value = getString(a[i]);
                if (value != null) {
                    if(sb.length() != 0) {
                        sb.append(delimiter);
                    }
                    sb.append(value);
                }
            }
        }
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Throws unless the subclass opts in, because CREATOR below always rebuilds a plain
        // BaseResult.
        ensureParcelingEnabled();

        // Write order must match the read order in BaseResult(Parcel): source name, then the map.
        dest.writeString(mMediaSourceName);
        MapParcellor mapParcellor = new MapParcellor(mMap);
        dest.writeParcelable(mapParcellor, flags);
    }

    protected BaseResult(Parcel in) {
        ensureParcelingEnabled();

        mMediaSourceName = in.readString();
        MapParcellor mapParcellor = in.readParcelable(MapParcellor.class.getClassLoader());
        mMap = mapParcellor.getMap();
    }

    public static final Parcelable.Creator<BaseResult> CREATOR
            = new Parcelable.Creator<BaseResult>() {
        public BaseResult createFromParcel(Parcel source) {
            return new BaseResult(source);
        }

        public BaseResult[] newArray(int size) {
            return new BaseResult[size];
        }
    };

    private void ensureParcelingEnabled() {
        if (!isParcelable()) {
            throw new IllegalStateException(String.format("This subclass of BaseResult ('%s') is not marked as parcelable, so parceling only kind of works. You need to implement the CREATOR field.", getClass().getName()));
        }
    }

    /**
     * The base class does not hold enough information to rebuild subclass objects from a parcel,
     * so parceling is disabled by default.
     *
     * Derived classes which override isParcelable() to return true must implement
     * writeToParcel themselves and provide their own static CREATOR field.
     */
    protected boolean isParcelable() {
        return false;
    }

    /**
     * Returns a set of fields names that changed between old result and new result. Fields marked as unchanged in
     * new result relative to old result need to be updated from DB to restore all original information.
     *
     * @param oldResult
     *            Old result, possibly null
     * @param newResult
     *            New result (possibly incomplete)
     * @return list of differences
     */
    public static Set<String> getDifferences(final BaseResult oldResult, final BaseResult newResult) {
        assert newResult != null;
        Set<String> differentFields = new LinkedHashSet<String>();
        Set<String> keySet = new LinkedHashSet<String>(newResult.getMap().keySet());
        Set<String> oldKeySet = (oldResult != null) ? new LinkedHashSet<String>(oldResult.getMap().keySet()) : null;

        // Check new keys
        Iterator<String> keyIterator = keySet.iterator();
        while (keyIterator.hasNext()) {
            String newKey = keyIterator.next();
            Object newValue = newResult.get(newKey);
            assert newValue != null;
            // With no old result, every new key counts as changed.
            if (oldResult == null) {
                differentFields.add(newKey);
            } else {
                Object oldValue = oldResult.get(newKey);
                if (oldValue == null) {
                    differentFields.add(newKey);
                } else if (!oldValue.equals(newValue)) {
                    differentFields.add(newKey);
                }
                oldKeySet.remove(newKey);
            }
        }
        // Check old keys
        if (oldResult != null) {
            keyIterator = oldKeySet.iterator();
            while (keyIterator.hasNext()) {
                String oldKey = keyIterator.next();
                assert !newResult.getMap().containsKey(oldKey);
                differentFields.add(oldKey);
            }
        }
        return differentFields;
    }

}
