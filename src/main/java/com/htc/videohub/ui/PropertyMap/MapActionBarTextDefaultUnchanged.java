package com.htc.videohub.ui.PropertyMap;

import com.htc.lib1.cc.widget.ActionBarText;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.ui.JavaUtils;

/**
 * This class will assign the indexed property value of the result item to the specified ActionBarText.
 * If the value is either null or empty, the value will not change.
 * The target propertyName must be a string.
 * There is the option to use it as the primary or secondary text.
 *
 *
 */
public class MapActionBarTextDefaultUnchanged extends MapView<ActionBarText> {

    /**
     * Defaults to primary text when the two-argument constructor is used.
     */
    private boolean mIsPrimary = true;

    /**
     * Constructor - use primary text
     *
     * @param propertyName The target propertyName
     * @param actionBarText The view to use to show the data
     */
    public MapActionBarTextDefaultUnchanged(String propertyName, ActionBarText actionBarText) {
        super(propertyName, actionBarText);
    }

    /**
     * Constructor - specify primary or secondary
     *
     * @param propertyName The target propertyName
     * @param actionBarText The view to use to show the data
     * @param isPrimary If true, use primary text, else use secondary
     */
    public MapActionBarTextDefaultUnchanged(String propertyName, ActionBarText actionBarText, boolean isPrimary) {
        super(propertyName, actionBarText);
        mIsPrimary = isPrimary;
    }

    /**
     * Given a PropertyMapItem and the position of that item, call the populate callback on this MapView
     * @see com.htc.videohub.ui.PropertyMap.MapView#populate(int, com.htc.videohub.engine.data.BaseResult)
     */
    @Override
    public void populate(int position, BaseResult item) {
        String text = item.getString(mPropertyName);
        // Null or empty values leave the previous text on screen, so a recycled view may keep text
        // from an earlier item.
        if (!JavaUtils.UtilsString.isNullOrEmpty(text)) {
            if (mIsPrimary) {
                mView.setPrimaryText(text);
            } else {
                mView.setSecondaryText(text);
            }
        }
    }
}
