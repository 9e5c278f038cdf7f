/*
 * Abstracts a progress indicator that can be shown with or without a message, hidden, dismissed
 * and queried.
 */
package com.htc.videohub.ui;

public interface ProgressProvider {
    void show();

    void show(String message);

    void showCanUpdate(String message);

    void showCanUpdate(String message, float xPositionFactor, float yPositionFactor);

    void hide();

    void dismiss();

    boolean isShowing();
}
