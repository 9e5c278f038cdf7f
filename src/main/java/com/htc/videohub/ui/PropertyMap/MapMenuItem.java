package com.htc.videohub.ui.PropertyMap;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;

import com.htc.videohub.engine.data.BaseResult;

import java.util.Map;
import java.util.Set;

/**
 * Maps a test on a result onto a menu item instead of a view; it adds no property mappings and has
 * no start or stop behavior.
 */
public abstract class MapMenuItem implements PropertyMap {
    
    protected MenuItem mMenuItem;
    protected String mPropertyName;
     
    public MapMenuItem(final String propertyName, final int menuItemId, final Menu rootMenu) {
        // Menu.findItem returns null when no item has this id, and the subclasses then fail on
        // first use of mMenuItem.
        mMenuItem = rootMenu.findItem(menuItemId);
        mPropertyName = propertyName;
    }
    
    public MapMenuItem(final String propertyName, final MenuItem menuItem) {
        mMenuItem = menuItem;
        mPropertyName = propertyName;
    }

    /**
     * Left empty on purpose, so this map adds no property keys to mapInto.
     */
    @Override
    public void gatherMappings(Map<String, Object> mapInto,
            Set<PropertyMap> visitedPropertyMaps) {
        
    }

    @Override
    public void onStart(BaseResult result) {
        
    }

    @Override
    public void onStop(BaseResult result) {
        
    }
    
    public static class MapMenuItemCheck extends MapMenuItem {
        
        private Test<BaseResult> mShowWhichText;
        private int mColorOn;
        private int mColorOff;
        private Drawable mDrawable;
        
        public MapMenuItemCheck(final int menuItemId, final Menu rootMenu, 
                Test<BaseResult> showWhichText,
                int colorForOn, int colorForOff) {
            // The empty property name is passed because these items take their state from the
            // test, not from a named property.
            super("", menuItemId, rootMenu);
            mShowWhichText = showWhichText;
            mColorOn = colorForOn;
            mColorOff = colorForOff;
            // In this subclass the item must exist, or getIcon throws here in the constructor.
            mDrawable = mMenuItem.getIcon();
            if (null != mDrawable) {
                // Mutate so the color filter does not change
                // other drawables sharing the same state.
                mMenuItem.setIcon(mDrawable.mutate());
            }
        }
         
        @Override
        public void populate(int positionInParent, BaseResult result) {
            // The test returns a boxed Boolean, so a null result from it throws
            // NullPointerException on unboxing.
            Boolean showOn = mShowWhichText.test(result);
            mMenuItem.setChecked(showOn.booleanValue());
            if (null != mDrawable) {
                int colorNow = showOn ? mColorOn : mColorOff;
                // SRC_ATOP tints only the opaque pixels of the icon, so its shape is kept.
                mDrawable.setColorFilter(colorNow, PorterDuff.Mode.SRC_ATOP);
                // The icon is set again so the menu shows the newly filtered drawable.
                mMenuItem.setIcon(mDrawable);
            }
        }
    }
    
    public static class MapMenuItemCheckIcon extends MapMenuItem {
        private Test<BaseResult> mShowWhichText;
        private int mResOn;
        private int mResOff;
         
        /**
         * Checks the menu item and sets its icon depending on a test of the result.
         * 
         * @param menuItemId The menu item id, which is found using the root menu.
         * @param rootMenu The menu containing the menu item with id <code>menuItemId</code>
         * @param showWhichText A test to choose between the two icons
         * @param resOn The icon resource id for when <code>showWhichText.test</code> returns true
         * @param resOff The icon resource id for when <code>showWhichText.test</code> returns false  
         */
        public MapMenuItemCheckIcon(final int menuItemId, final Menu rootMenu, 
                Test<BaseResult> showWhichText,
                int resOn, int resOff) {
            
            super("", menuItemId, rootMenu);
            mShowWhichText = showWhichText;
            mResOn = resOn;
            mResOff = resOff;
        }

        @Override
        public void populate(int positionInParent, BaseResult result) {
            
            Boolean showOn = mShowWhichText.test(result);
            mMenuItem.setChecked(showOn.booleanValue());
            // The icon is chosen by resource id each time, so no drawable is kept or mutated here.
            int resIdNow = (showOn)? mResOn : mResOff;
            mMenuItem.setIcon(resIdNow);
        } 
    }
    
    public static class MapMenuItemText extends MapMenuItem {
        
        private Test<BaseResult> mShowWhichText;
        private int mStringIdOfTrue;
        private int mStringIdOfFasle;
        
        /**
         * Sets the title of the menu item to one of two string resources depending on a test of the result.
         * 
         * @param menuItemId The menu item id, which is found using the root menu.
         * @param rootMenu The menu containing the menu item with id <code>menuItemId</code>
         * @param showWhichText A test to choose between two options for displayed string results
         * @param resIdWhenOn The string result id for when <code>showWhichText.test</code> returns true
         * @param resIdWhenOff The string result id for when <code>showWhichText.test</code> returns false  
         */
        public MapMenuItemText(final int menuItemId, final Menu rootMenu, 
                Test<BaseResult> showWhichText,
                int resIdWhenOn, int resIdWhenOff) {
            
            super("", menuItemId, rootMenu);
            mShowWhichText = showWhichText;
            mStringIdOfTrue = resIdWhenOn;
            mStringIdOfFasle = resIdWhenOff;
        }

        @Override
        public void populate(int positionInParent, BaseResult result) {
            // The title is set from a string resource id, so it follows the current locale.
            mMenuItem.setTitle(
                    mShowWhichText.test(result)? mStringIdOfTrue : mStringIdOfFasle);
        }   
    }
}
