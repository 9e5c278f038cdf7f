/*
 * A parcelable pair of name and value strings whose identity is the name alone. equals and
 * hashCode ignore the value, so a set of pairs keeps at most one entry per name and can be checked
 * against a plain name string. A pair crosses a Parcel as two strings, name then value, and the
 * private constructor reads them back in that order through CREATOR.
 */
package com.htc.videohub.engine.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import java.util.HashSet;
import java.util.Set;

public class NameValuePair extends Pair<String, String> implements Parcelable {
    public NameValuePair(String name, String value) {
        super(name, value);
    }

    /**
     * The value defaults to an empty string, so getValue on a pair built this way does not return
     * null.
     */
    public NameValuePair(String name) {
        super(name, "");
    }

    public String getName() {
        return first;
    }

    public String getValue() {
        return second;
    }

    @Override
    public boolean equals(Object o) {
        // A String argument is compared directly with the name, so a pair also equals the bare
        // name it carries.
        if (o instanceof NameValuePair) {
            return getName().equals(((NameValuePair) o).getName());
        } else if (o instanceof String) {
            return getName().equals(o);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashing only the name keeps hashCode consistent with equals: pairs ("a","1") and
        // ("a","2") hash alike and count as one element in a HashSet.
        return getName().hashCode();
    }

    public static Set<String> getIdSetFromPairSet(Set<NameValuePair> namePairSet) {
        // Iteration holds the set's own monitor, so callers that synchronize on the same set
        // cannot change it mid-copy; the result is presized to the input size.
        synchronized (namePairSet) {
            HashSet<String> ids = new HashSet<String>(namePairSet.size());
            for (NameValuePair entry : namePairSet) {
                ids.add(entry.getName());
            }
            return ids;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(getName());
        out.writeString(getValue());
    }

    /**
     * Used to recreate object from a Parcel.
     */
    public static final Parcelable.Creator<NameValuePair> CREATOR =
            new Parcelable.Creator<NameValuePair>() {
                @Override
                public NameValuePair createFromParcel(Parcel in) {
                    return new NameValuePair(in);
                }

                @Override
                public NameValuePair[] newArray(int size) {
                    return new NameValuePair[size];
                }
            };

    /**
     * Private constructor used during recreation.
     */
    private NameValuePair(Parcel in) {
        // Java evaluates the arguments left to right, so the first readString gives the name and
        // the second gives the value, matching writeToParcel.
        super(in.readString(), in.readString());
    }
}
