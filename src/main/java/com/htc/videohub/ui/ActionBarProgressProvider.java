package com.htc.videohub.ui;

import com.htc.lib1.cc.widget.ActionBarContainer;

/**
 * Provides updating state information to an ActionBar
 */
public class ActionBarProgressProvider implements ProgressProvider {
    /**
     * The container that handles the updating state notification for
     * this activity's action bar
     */
    private final ActionBarContainer mActionBarContainer;

    /**
     * Creates a provider that handles showing updating states (progress)
     * in the given action bar
     * @param actionBarContainer the action bar
     * @param updateMainText the main text to show when progress is visible
     */
    public ActionBarProgressProvider(ActionBarContainer actionBarContainer, String updateMainText) {
        mActionBarContainer = actionBarContainer;
        // The numbers passed to the container are its own state and text-slot codes; 3 is the
        // state show() sets.
        mActionBarContainer.setUpdatingViewText(3, updateMainText);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void show() {
        mActionBarContainer.setUpdatingState(3);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void show(String progressDescription) {
        mActionBarContainer.setUpdatingViewText(1, progressDescription);
        show();
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isShowing() {
        int currentUpdatingState = mActionBarContainer.getUpdatingState();
        // States 2, 3 and 4 count as showing; 0 (hidden) and 1 (can update) do not.
        return (currentUpdatingState == 2 ||
                currentUpdatingState == 4 ||
                currentUpdatingState == 3);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void hide() {
        mActionBarContainer.setUpdatingState(0);
    }

    @Override
    public void dismiss() {
        mActionBarContainer.setUpdatingState(0);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showCanUpdate(String canUpdateString) {
        // The can-update text uses the same slot, 1, as the progress description.
        mActionBarContainer.setUpdatingViewText(1, canUpdateString);
        mActionBarContainer.setUpdatingState(1);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showCanUpdate(String canUpdateString, float gap, float gapMax) {
        // gap/gapMax is scaled to a 0–100 rotation value, e.g. 30/120 gives 25; a gapMax of 0
        // gives infinity or NaN before the int cast.
        float progress = gap / gapMax;

        mActionBarContainer.setUpdatingViewText(1, canUpdateString);
        mActionBarContainer.setRotationProgress((int) (progress * 100));
    }
}
