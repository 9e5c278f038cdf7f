/*
 * Adapts an HtcProgressDialog to ProgressProvider by forwarding show, isShowing, hide and dismiss
 * to the dialog given at construction. The variants that take a description or can-update text
 * always throw UnsupportedOperationException, so callers may use only the plain show.
 */
package com.htc.videohub.ui;

import com.htc.lib1.cc.app.HtcProgressDialog;

/**
 * Simple wrapper of {@link HtcProgressDialog} that conforms to the {@link ProgressProvider}
 * interface.
 */
public class HtcProgressProvider implements ProgressProvider {
    
    private final HtcProgressDialog
        mProgressDialog;

    public HtcProgressProvider(final HtcProgressDialog htcProgressDialog) {
        mProgressDialog = htcProgressDialog;
    }
    
    @Override
    public void show() {
        mProgressDialog.show();
    }

    @Override
    public void show(final String progressDescription) {
        throw new UnsupportedOperationException("com.htc.videohub.ui.HtcProgressProvider does not support show progress " +
                                                "with a progress description. Arguably it should. Be a hero and add it if you " +
                                                "want.");
    }

    @Override
    public boolean isShowing() {
        return mProgressDialog.isShowing();
    }

    @Override
    public void hide() {
        // The dialog's hide only hides the window, so show can bring it back; dismiss removes it.
        mProgressDialog.hide();
    }

    @Override
    public void dismiss() {
        mProgressDialog.dismiss();
    }

    @Override
    public void showCanUpdate(final String canUpdateString) {
    	throw new UnsupportedOperationException("com.htc.videohub.ui.HtcProgressProvider does not support the showCanUpdate concept.");
    }

    @Override
    public void showCanUpdate(final String canUpdateString, final float gap, final float gapMax) {
    	throw new UnsupportedOperationException("com.htc.videohub.ui.HtcProgressProvider does not support the showCanUpdate concept.");
    }
}
