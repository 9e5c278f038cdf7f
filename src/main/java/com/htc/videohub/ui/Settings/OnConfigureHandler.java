package com.htc.videohub.ui.Settings;

import android.view.View;

/**
 * Click listener for the configure button
 */
public abstract class OnConfigureHandler implements View.OnClickListener {

    /**
     * Subclasses implement this; onClick from View.OnClickListener is still left to them too.
     */
    abstract public void onConfigure(View view);
}
