/*
 * Finds a package's build description by reflection: it loads the class named by the package name
 * plus ".BuildInfo", calls that class's public get(Context) method statically, and returns the
 * result as an IBuildInfo. Lookup failures such as a missing class, a missing method or an
 * exception raised by the call are logged and answered with the anonymous placeholder from
 * BuildInfo instead of being thrown.
 */
package com.htc.cs.env;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class BuildInfoFinder {
    private static final String TAG = BuildInfoFinder.class.getSimpleName();
    
    private BuildInfoFinder() {
        // does nothing - static utility class
    }
    
    public static IBuildInfo getMyBuildInfo(Context context) {
        // The caller's own package name, taken from the context, decides which class is looked up.
        String myPackageName = context.getPackageName();
        return getBuildInfo(context, myPackageName);
    }

    public static IBuildInfo getBuildInfo(Context context, String packageName) {

        // For package a.b the class looked up is a.b.BuildInfo, so it must sit at the package root
        // and be visible to the class loader of BuildInfoFinder.
        String className = packageName + ".BuildInfo";

        Class<?> clazz;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "Build info class [" + className + "] not found");
            return BuildInfo.getAnonymousBuildInfo();
        }
        
        Method method;
        try {
            // getMethod finds only a public method taking exactly one Context parameter.
            method = clazz.getMethod("get", Context.class);
        } catch (NoSuchMethodException ex) {
            Log.e(TAG, "Build info class [" + clazz.getSimpleName() + "] has no static get(Context) method", ex);
            return BuildInfo.getAnonymousBuildInfo();
        }
        
        Object obj;
        try {
            // The null receiver means the method is called as a static method.
            obj = method.invoke(null, context);
        } catch (IllegalArgumentException ex) {
            Log.e(TAG, "Invoking build info static method [" + method + "]: illegal argument", ex);
            return BuildInfo.getAnonymousBuildInfo();
        } catch (IllegalAccessException ex) {
            Log.e(TAG, "Invoking build info static method [" + method + "]: illegal access", ex);
            return BuildInfo.getAnonymousBuildInfo();
        } catch (InvocationTargetException ex) {
            Log.e(TAG, "The build info static method [" + method + "] raised an exception", ex);
            return BuildInfo.getAnonymousBuildInfo();
        } catch (SecurityException ex) {
            Log.e(TAG, "Invoking workflow static method [" + method + "]: security exception", ex);
            return BuildInfo.getAnonymousBuildInfo();
        }

        IBuildInfo buildInfo;
        if (!IBuildInfo.class.isAssignableFrom(clazz)) {
            Log.e(TAG, "Build info class [" + clazz.getName() + "] does not implement the [" + IBuildInfo.class.getName() + "] interface.");
            buildInfo = BuildInfo.getAnonymousBuildInfo();
        }
        else {
            buildInfo = (IBuildInfo)obj;
        }

        return buildInfo;
    }


}
