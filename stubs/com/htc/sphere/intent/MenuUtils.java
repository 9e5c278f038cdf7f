/*
 * Stand-in for the platform's menu helpers: a menu item as the social stream stores it in JSON (with
 * GsonUtils), the intent that a click starts and how it is started.
 */
package com.htc.sphere.intent;

import android.content.Intent;

public class MenuUtils {

    public static class SimpleMenuItem {
        private Intent intent;
        private int invokeMethod = -1;

        public Intent getIntent() {
            return intent;
        }

        public int getInvokeMethod() {
            return invokeMethod;
        }
    }
}
