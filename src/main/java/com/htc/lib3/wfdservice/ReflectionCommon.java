/*
 * Holds one class loaded by name and offers reflective method calls and public field reads on it.
 * loadClass must succeed first. Each accessor checks for a loaded class, and on failure logs and
 * returns a default (null, or -1 for ints) instead of throwing. release() clears the class so the
 * object can load another.
 */
package com.htc.lib3.wfdservice;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectionCommon {

    private final String TAG = "ReflectionCommon";
    /**
     * The only state. Each successful loadClass replaces it, and a failed load leaves the previous
     * class in place.
     */
    private Class<?> mClass = null;

    public String getClassName() {
        return (mClass != null) ? mClass.getName() : null;
    }

    public Class getClassObject() {
        if (mClass != null)
            return mClass;
        else
            Log.e(TAG + Log.getMethodName(1), "no class load.");

        return null;
    }

    /**
     * A null name is ignored without logging.
     */
    public void loadClass(String className) {
        if (className != null) {
            try {
                mClass = Class.forName(className);
            } catch (ClassNotFoundException e) {
                Log.e(TAG + Log.getMethodName(1), "no " + className + " class");
                e.printStackTrace();
            }
        }
    }

    /**
     * getMethod finds public methods only, including inherited ones, and paramsType must match
     * exactly. The result is null on a missing class or method, an access error, a target that
     * throws, or a void method. IllegalArgumentException from mismatched arguments is not caught
     * and reaches the caller.
     */
    public Object invokeMethod(Object receiver, String methodName, Class[] paramsType,
            Object... params) {
        Object object = null;
        if (mClass == null) {
            Log.e(TAG + Log.getMethodName(1), "There is no class loaded");
            return object;
        }

        Method method = null;
        try {
            method = mClass.getMethod(methodName, paramsType);
        } catch (NoSuchMethodException e) {
            Log.e(TAG + Log.getMethodName(1), "no " + methodName + " class");
            e.printStackTrace();
        }

        if (method != null) {
            try {
                object = method.invoke(receiver, params);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return object;
    }

    /**
     * Pass null as obj to read a static field. Only public fields are found, and a null result
     * means a failure or a field that really holds null.
     */
    public Object getFieldObject(String fieldName, Object obj) {
        Object value = null;

        if (mClass == null) {
            Log.e(TAG + Log.getMethodName(1), "There is no class loaded");
            return value;
        }

        try {
            Field field = mClass.getField(fieldName);
            value = field.get(obj);
        } catch (NoSuchFieldException e) {
            Log.e(TAG + Log.getMethodName(1), "no " + fieldName + " field");
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * -1 is the failure value, so a field that really holds -1 reads the same as a failure. A
     * field that cannot be read as an int throws IllegalArgumentException, which is not caught.
     */
    public int getFieldInt(String fieldName, Object obj) {
        int value = -1;

        if (mClass == null) {
            Log.e(TAG + Log.getMethodName(1), "There is no class loaded");
            return value;
        }

        try {
            Field field = mClass.getField(fieldName);
            value = field.getInt(obj);
        } catch (NoSuchFieldException e) {
            Log.e(TAG + Log.getMethodName(1), "no " + fieldName + " field");
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return value;
    }

    public void release() {
        mClass = null;
    }
}
