package com.htc.lib1.cc.textselection;

import android.text.method.MovementMethod;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import com.htc.lib1.cc.htcjavaflag.HtcBuildFlag;

import java.lang.reflect.Method;

/**
 * Wrapper methods for accessing HTC-modified text selection APIs. Falls back to the
 * framework's {@link TextView#setTextIsSelectable(boolean)} when they are not available.
 */

public class HtcTextSelectionWrapper {
	static final String LOG_TAG = "HtcTextSelectionWrapper";

	/**
	 * Logging happens only on debug builds; otherwise every failure is silent.
	 */
	private static final boolean DEBUG = HtcBuildFlag.getHtc_DEBUG_flag();

	/**
	 * These two values are private yet listed in the public javadoc, so callers pass the raw bits
	 * 1 and 16; flags are OR-ed, e.g. 2 | 8 = 10.
	 */
	private static final int FLAG_NON_EDITABLE_SELECTION = 1;
	private static final int FLAG_SHOW_QUICK_ACTION = 16;
	/** Trigger selection by long click */
	public static final int FLAG_TRIGGER_BY_LONG_CLICK = 2;
	/** Means InputType is null */
	public static final int FLAG_INPUT_TYPE_NULL_SELECTION = 4;
	/**
	 * Ends selection when the user clicks outside the selectable area.
	 */
	public static final int FLAG_END_BY_OUTSIDE_TOUCH = 8;

	/**
	 * Enables image clip.
	 *
	 * @see HtcTextSelectionWrapper#FLAG_NOT_SUPPORT_IMAGE_CLIP
	 */
	public static final int FLAG_SUPPORT_IMAGE_CLIP = 32;

	/**
	 * Use this flag to disable image clip.
	 *
	 * @see HtcTextSelectionWrapper#FLAG_SUPPORT_IMAGE_CLIP
	 */
	public static final int FLAG_NOT_SUPPORT_IMAGE_CLIP = 64;

	/**
	 * Wraps around HTC's custom text selection features.
	 *
	 * @param tv
	 *            The TextView to enable HTC's custom text selection.
	 * @param enableCustomTextSelection
	 *            Whether to enable custom text selection or not.
	 * @param flag
	 *            Modifies the behavior of the custom text selection. Current choices can be the
	 *            following: {@link #FLAG_NON_EDITABLE_SELECTION},
	 *            {@link #FLAG_SHOW_QUICK_ACTION}, {@link #FLAG_TRIGGER_BY_LONG_CLICK},
	 *            {@link #FLAG_END_BY_OUTSIDE_TOUCH},
	 *			  {@link #FLAG_NOT_SUPPORT_IMAGE_CLIP},
	 *            {@link #FLAG_SUPPORT_IMAGE_CLIP}, {@link #FLAG_INPUT_TYPE_NULL_SELECTION}
	 */
	public static void enableHtcTextSelection(TextView tv,
			boolean enableCustomTextSelection, int flag) {
		Class<?>[] paramTypes = { boolean.class, int.class };

		try {
			// The method is looked up by reflection on each call; where the platform TextView
			// lacks it, NoSuchMethodException selects the framework fallback below.
			Method method = TextView.class.getMethod(
					"enableHtcTextSelection", paramTypes);
			if (enableCustomTextSelection)
				method.invoke(tv, enableCustomTextSelection, flag);
			else {
				// Disabling goes through the (boolean, boolean) overload, so the flag argument is
				// ignored whenever enableCustomTextSelection is false.
				enableHtcTextSelection(tv, false, false);
			}
		} catch (NoSuchMethodException e) {
			/*
			 * Fall back to the framework API; EditText is left untouched.
			 */
			if (!(tv instanceof EditText)) {
				// The fallback keeps only the on/off state; none of the flag bits have an
				// equivalent in setTextIsSelectable.
				tv.setTextIsSelectable(enableCustomTextSelection);
				if (DEBUG) {
					Log.e(LOG_TAG,
							"Using google API instead: setTextIsSelectable");
				}
			}

			if (DEBUG) {
				Log.e(LOG_TAG, "", e);
			}
		} catch (Exception e) {
			// Failures from invoke, such as an exception thrown inside the target method, are
			// swallowed; the TextView is left as it was and no fallback runs.
			if (DEBUG) {
				Log.e(LOG_TAG, "", e);
			}
		}
	}

	private static void enableHtcTextSelection(TextView tv, boolean enableCustomTextSelection,
			boolean trigger_by_long_click) {
		Class<?>[] paramTypes = { boolean.class, boolean.class };

		try {
			Method method = TextView.class.getMethod(
					"enableHtcTextSelection", paramTypes);
			method.invoke(tv, enableCustomTextSelection, trigger_by_long_click);
		} catch (NoSuchMethodException e) {
			/*
			 * Fall back to the framework API; EditText is left untouched.
			 */
			if (!(tv instanceof EditText)) {
				tv.setTextIsSelectable(enableCustomTextSelection);
				if (DEBUG) {
					Log.e(LOG_TAG,
							"Using google API instead: setTextIsSelectable");
				}
			}

			if (DEBUG) {
				Log.e(LOG_TAG, "", e);
			}
		} catch (Exception e) {
			if (DEBUG) {
				Log.e(LOG_TAG, "", e);
			}
		}
	}

	/**
	 * Helper method to check the current {@link MovementMethod} is instance of HtcTextSelectionManager.
	 * @param movementMethod the movement method to check
	 * @return true if {@link MovementMethod} is instance of HtcTextSelectionManager.
	 */
	public static boolean instanceofHtcTextSelectionManager(MovementMethod movementMethod) {
		boolean hrValue = false;
		try {
			Class<?> clazz = Class.forName("com.htc.textselection.HtcTextSelectionManager");
			// A null movementMethod throws NullPointerException here, which the catch turns into a
			// false result, as it does when the class cannot be loaded.
			hrValue = clazz.isAssignableFrom(movementMethod.getClass());
		} catch (Exception e) {
			if (DEBUG) {
				Log.e(LOG_TAG, "", e);
			}
		}
		return hrValue;
	}
}
