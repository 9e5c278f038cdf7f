/*
 * Wraps one class loaded by name and reads its public fields or calls its public methods by
 * reflection. loadClass must run first: until it succeeds, the accessors log an error and return
 * null, or -1 for getFieldInt. Lookup and access failures are logged and become those same null or
 * -1 results instead of reaching the caller. release clears the class, so later calls behave as
 * before loading.
 */
package com.htc.lib3.medialinksharedmodule.medialinkhd;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectionUtil {
	private final String TAG = "ReflectionUtil";
	private Class<?> mClass = null;
	public ReflectionUtil() {
		//Empty
	}
	
	public String getClassName() {
		String name = null;
		if (mClass != null) {
			name = mClass.getName();
		}
		return name;
	}
	
	public Class getClassObject() {
		Class c = null;
		if (mClass != null) {
			c = mClass;
		} else {
			Log.w(TAG, "[getClassObject] no class load.");
		}
		return c;
	}
	
	/**
	 * When forName fails, mClass keeps any class loaded earlier, so the final log line then names
	 * that earlier class.
	 */
	public void loadClass(String className) {
		if (className != null) {
			try {
				mClass = Class.forName(className);
			} catch (ClassNotFoundException e) {
				Log.e(TAG, "[loadClass] no " + className + " class");
				e.printStackTrace();
			}
		}
		if (mClass == null) {
			Log.e(TAG, "[loadClass] Load class failed.");
		} else {
			Log.d(TAG, "[loadClass] Load class result: " + mClass.getName());
		}
	}
	
	/**
	 * getMethod matches only public methods, inherited ones included, with exactly these parameter
	 * types; pass null as obj for a static method. A null result cannot be told apart from a
	 * failed lookup, a failed call, or a method that returns void or null.
	 */
	public Object invokeMethod(Object obj, String methodName, Class[] parameters, Object... args) {
		Object invokeResult = null;
		if (mClass == null) {
			Log.e(TAG, "[invokeMethod] There is no class loaded");
		} else {
		   Method methodObj = null;
	       try {
	    	   methodObj = mClass.getMethod(methodName, parameters);
	       } catch (NoSuchMethodException e) {
	    	   Log.e(TAG, "no " + methodName + " class");
	    	   e.printStackTrace();
	       }
	       if (methodObj != null) {
		     try {
		    	 invokeResult = methodObj.invoke(obj ,args);
		     } catch (IllegalAccessException e) {
		    	 e.printStackTrace();
		     } catch (InvocationTargetException e) {
			     e.printStackTrace();
		     }
	       }
		}
		return invokeResult;
	}
	
	public Object getFieldObject(String fieldName, Object obj) {
		Object fieldObj = null;
		if (mClass == null) {
			Log.e(TAG, "[getFieldObject] There is no class loaded");
		} else {
			try {
				Field field = mClass.getField(fieldName);
				// Primitive field values come back boxed, and obj may be null when the field is
				// static.
				fieldObj = field.get(obj);
			} catch (NoSuchFieldException e) {
				Log.e(TAG, "[getFieldObject] no " + fieldName + " field");
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return fieldObj;
	}
	
	public int getFieldInt(String fieldName, Object obj) {
		// Any failure returns -1, so a field whose real value is -1 looks the same as a failure.
		int fieldObj = -1;
		if (mClass == null) {
			Log.e(TAG, "[getFieldInt]There is no class loaded");
		} else {
			try {
				Field field = mClass.getField(fieldName);
				fieldObj = field.getInt(obj);
			} catch (NoSuchFieldException e) {
				Log.e(TAG, "[getFieldInt]no " + fieldName + " field");
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return fieldObj;
	}
	
	public void release() {
		mClass = null;
	}

}
