/*
 * Writes one value of a supported type into an Android Parcel behind a type tag and reads it back.
 * writeToParcel picks a ParcellingInfo constant for the object: NULL, any Parcelable, or an exact
 * class match. It writes that constant's ordinal followed by the value. readFromParcel reads the
 * ordinal first, looks up the constant and lets its parcellor read the value. Reader and writer
 * must agree on the enum's constant order, because the tag is only the ordinal.
 */
package com.htc.videohub.engine;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.Time;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An enum with no constants, used only as a holder for the two static methods so it can never be
 * instantiated.
 */
public enum ParcelUtils {;
  public static void writeToParcel(Parcel parcel, int flags, Object object) {
    ParcellingInfo info = ParcellingInfo.fromObject(object);
    info.writeToParcel(parcel, flags, object);
  }

  public static Object readFromParcel(Parcel parcel) {
    int ordinal = parcel.readInt();
    ParcellingInfo info = ParcellingInfo.fromOrdinal(ordinal);
    return info.readFromParcel(parcel);
  }

  private enum ParcellingInfo implements ClassParcellor {
    // ordering is important: the ordinal is written to the parcel.
    NULL(new NullParcellor()),
    BYTE(new ByteParcellor()),
    DOUBLE(new DoubleParcellor()),
    FLOAT(new FloatParcellor()),
    INT(new IntegerParcellor()),
    LONG(new LongParcellor()),
    STRING(new StringParcellor()),
    BOOLEAN(new BooleanParcellor()),
    TIME(new TimeParcellor()),
    ARRAY_LIST(new ArrayListParcellor()),
    PARCEL(new ParcelableParcellor());

    /**
     * Keys are exact classes. The NULL entry (null key) and the PARCEL entry (Parcelable.class)
     * are never reached through this map, because fromObject handles null and Parcelable objects
     * before the lookup.
     */
    private static final Map<Class<?>, ParcellingInfo> sClassMap;
    private static final Map<Integer, ParcellingInfo> sOrdinalMap;
    static {
      sClassMap = new HashMap<Class<?>, ParcellingInfo>();
      sOrdinalMap = new HashMap<Integer, ParcellingInfo>();
      for (ParcellingInfo info : ParcellingInfo.values()) {
        sClassMap.put(info.getParcelledClass(), info);
        sOrdinalMap.put(info.ordinal(), info);
      }
    }

    /**
     * Parcelable is checked before the class lookup, so any Parcelable, whatever its class, goes
     * to PARCEL. Other objects must match a class exactly: a LinkedList, or a subclass of
     * ArrayList that is not Parcelable, throws IllegalArgumentException.
     */
    public static ParcellingInfo fromObject(Object object) {
      ParcellingInfo info;
      if (object == null) {
        info = NULL;
      } else if (object instanceof Parcelable) {
        info = PARCEL;
      } else {
        Class<?> klass = object.getClass();
        info = sClassMap.get(klass);
        if (info == null) {
          throw new IllegalArgumentException(String.format(
            "Can't find ParcellingInfo for class '%s'. Be a hero and add one.", klass));
        }
      }
      return info;
    }

    /**
     * Any ordinal outside the declared constants, such as one read from a parcel at the wrong
     * position, throws IllegalArgumentException.
     */
    public static ParcellingInfo fromOrdinal(int ordinal) {
      ParcellingInfo info = sOrdinalMap.get(ordinal);
      if (info == null) {
        throw new IllegalArgumentException(String.format(
          "Can't find ParcellingInfo for ordinal '%d'. Don't pass random integers into this method.", ordinal));
      }
      return info;
    }

    private final ClassParcellor mClassParcellor;

    ParcellingInfo(ClassParcellor classParcellor) {
      mClassParcellor = classParcellor;
    }

    @Override
    public Class<?> getParcelledClass() {
      return mClassParcellor.getParcelledClass();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags, Object object) {
      // The ordinal tag goes first. ParcelUtils.readFromParcel consumes it before delegating, so
      // each parcellor's reader sees only its own value.
      parcel.writeInt(ordinal());
      mClassParcellor.writeToParcel(parcel, flags, object);
    }

    @Override
    public Object readFromParcel(Parcel parcel) {
      return mClassParcellor.readFromParcel(parcel);
    }
  }

  /**
   * Each implementation writes and reads one kind of value. Its read must consume exactly what its
   * write produced, or every later value in the parcel is misread.
   */
  private interface ClassParcellor {
    Class<?> getParcelledClass();

    void writeToParcel(Parcel parcel, int flags, Object object);

    Object readFromParcel(Parcel parcel);
  }

  private static abstract class BaseParcellor implements ClassParcellor {
    private final Class<?> mParcelledClass;

    public BaseParcellor(Class<?> parcelledClass) {
      mParcelledClass = parcelledClass;
    }

    @Override
    public Class<?> getParcelledClass() {
      return mParcelledClass;
    }
  }

  /**
   * Null is carried by the tag alone, so nothing follows it in the parcel and reading consumes
   * nothing.
   */
  private static class NullParcellor extends BaseParcellor {
    public NullParcellor() {
      super(null);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags, Object object) {
      // no need to write anything
    }

    @Override
    public Object readFromParcel(Parcel parcel) {
      return null;
    }
  }

  private static class DoubleParcellor extends BaseParcellor {
    public DoubleParcellor() {
      super(Double.class);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags, Object object) {
      parcel.writeDouble((Double) object);
    }

    @Override
    public Object readFromParcel(Parcel parcel) {
      return parcel.readDouble();
    }
  }

  private static class FloatParcellor extends BaseParcellor {
    public FloatParcellor() {
      super(Float.class);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags, Object object) {
      parcel.writeFloat((Float) object);
    }

    @Override
    public Object readFromParcel(Parcel parcel) {
      return parcel.readFloat();
    }
  }

  private static class LongParcellor extends BaseParcellor {
    public LongParcellor() {
      super(Long.class);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags, Object object) {
      parcel.writeLong((Long) object);
    }

    @Override
    public Object readFromParcel(Parcel parcel) {
      return parcel.readLong();
    }
  }

  private static class ByteParcellor extends BaseParcellor {
    public ByteParcellor() {
      super(Byte.class);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags, Object object) {
      parcel.writeByte((Byte) object);
    }

    @Override
    public Object readFromParcel(Parcel parcel) {
      return parcel.readByte();
    }
  }

  private static class IntegerParcellor extends BaseParcellor {
    public IntegerParcellor() {
      super(Integer.class);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags, Object object) {
      parcel.writeInt((Integer) object);
    }

    @Override
    public Object readFromParcel(Parcel parcel) {
      return parcel.readInt();
    }
  }

  private static class StringParcellor extends BaseParcellor {
    public StringParcellor() {
      super(String.class);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags, Object object) {
      parcel.writeString((String) object);
    }

    @Override
    public Object readFromParcel(Parcel parcel) {
      return parcel.readString();
    }
  }

  private static class BooleanParcellor extends BaseParcellor {
    public BooleanParcellor() {
      super(Boolean.class);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags, Object object) {
      Boolean booleanObject = (Boolean) object;
      // A Boolean is stored as one byte. Only 1 reads back as true, so any other byte reads as
      // false.
      byte value = booleanObject ? (byte) 1 : 0;
      parcel.writeByte(value);
    }

    @Override
    public Object readFromParcel(Parcel parcel) {
      byte value = parcel.readByte();
      return value == 1;
    }
  }

  private static class TimeParcellor extends BaseParcellor {
    public TimeParcellor() {
      super(Time.class);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags, Object object) {
      // Only the instant in millis is stored. Reading builds a new Time in the default time zone,
      // so the original Time's zone is not kept.
      parcel.writeLong(((Time) object).toMillis(false));
    }

    @Override
    public Object readFromParcel(Parcel parcel) {
      long timeMillis = parcel.readLong();
      Time timeObject = new Time();
      timeObject.set(timeMillis);
      return timeObject;
    }
  }

  private static class ArrayListParcellor extends BaseParcellor {
    public ArrayListParcellor() {
      super(ArrayList.class);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags, Object object) {
      // Elements are written with Parcel's own per-value encoding, so they must be types Parcel
      // can write. This class's class loader is used on read to resolve Parcelable elements.
      parcel.writeList((List) object);
    }

    @Override
    public Object readFromParcel(Parcel parcel) {
      return parcel.readArrayList(ArrayListParcellor.class.getClassLoader());
    }
  }

  private static class ParcelableParcellor extends BaseParcellor {
    public ParcelableParcellor() {
      super(Parcelable.class);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags, Object object) {
      // writeParcelable records the object's class name with its contents. readParcelable uses the
      // given class loader to find that class's CREATOR.
      parcel.writeParcelable((Parcelable) object, flags);
    }

    @Override
    public Object readFromParcel(Parcel parcel) {
      return parcel.readParcelable(ParcelableParcellor.class.getClassLoader());
    }
  }
}
