package com.htc.videohub.ui.PropertyMap;

import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.ui.ImageProcessor;

import java.util.ArrayList;
import java.util.List;

/**
 * MapImageURLOptions holds optional settings for mapping image URLs to views.
 * Most setters return this object so calls can be chained; getters read the
 * values back.
 */
public class MapImageURLOptions {

    /**
     * Maps the value of an image property to the URL that should be used for it.
     */
    public static interface PropertyValueToUrlMap {
        /**
         * This function is called whenever the property value is used.
         * 
         * @param keyString the property value
         * @return the URL to use for the image
         */
        public String map(String keyString);
    }
    
    /**
     * This interface allows custom state changing behavior 
     * to be used in addition to the behavior set for properties.
     * Custom behaviors are added using
     * <code>MapImageURLOptions.addCustomStateChange(CustomStateChanger stateChanger)</code>
     */
    public static interface CustomStateChanger {
        /**
         * Called by <code>callOnPrePopulate</code>, before the item is populated.
         */
        public void onPrePopulate();

        /**
         * Called by <code>callOnPopulate</code> with the item being populated.
         * @param result the item being populated
         */
        public void onPopulate(BaseResult result);
    }

    // Default constants and values:
    /** Default map that uses the property value itself as the URL. */
    private static final PropertyValueToUrlMap sNullPropertyValueToUrlMap = new PropertyValueToUrlMap() {
        // Returns the property value unchanged, so a null value stays null and the URL is the
        // value itself.
        public String map(final String keyString) {
            return keyString;
        }
    };
    /**
     * Zero means no default drawable is set, since Android never assigns resource id 0.
     */
    private int mDefaultDrawableResourceId = 0;// Set to zero as default
    /** Default drawable resource id for the post download image. */
    private int mDefaultPostDownloadDrawableResourceId = 0;

    /**
     * Scale for the default image. It is only used when it lies in (0, 1];
     * the initial value -1 means it is not used.
     */
    private float mScaleForDefaultImage = -1;
    /** Scale type for the default image. Default is CENTER_INSIDE. */
    private ScaleType mScaleTypeForDefaultImage = ScaleType.CENTER_INSIDE;
    /** Scale type for the post download image. Default is FIT_CENTER. */
    private ScaleType mScaleTypeForPostDownloadImage = ScaleType.FIT_CENTER;
    /** Scale type for the post download portrait image. Default is FIT_XY. */
    private ScaleType mScaleTypeForPostDownloadPortraitImage = ScaleType.FIT_XY;
    /** Scale type for the post download landscape image. Default is FIT_XY. */
    private ScaleType mScaleTypeForPostDownloadLandscapeImage = ScaleType.FIT_XY;
    /** The view whose background is set. */
    private View mViewToSetBackgroundOn = null;
    /** The default background drawable resource id. */
    private int mDefaultBackgroundResourceId = 0;// Set to zero as default
    /** The post download background drawable resource id. */
    private int mPostDownloadBackgroundDrawableResourceId = 0;

    /**
     * Only setFindOptimalImageRatherThanUseProperty sets this, and always to true; nothing here
     * sets it back to false.
     */
    private boolean mFindOptimalImageRatherThanUseProperty = false;
    /**
     * Only setResizeImageForLandscape sets this to true; mLandscapeImageWidth and
     * mLandscapeImageHeight mean something only once it is true.
     */
    private boolean mResizeImageForLandscape = false;
    /**
     * Only setResizeImageForPortrait sets this to true; mPortraitImageWidth and
     * mPortraitImageHeight mean something only once it is true.
     */
    private boolean mResizeImageForPortrait = false;
    /** Image dimensions used when resizing for landscape. */
    private int mLandscapeImageWidth;
    /**
     * Zero until setResizeImageForLandscape is called.
     */
    private int mLandscapeImageHeight;
    /** Image dimensions used when resizing for portrait. */
    private int mPortraitImageWidth;
    /**
     * Zero until setResizeImageForPortrait is called.
     */
    private int mPortraitImageHeight;

    /**
     * False unless setAsBackgroundImage is called.
     */
    private boolean mAsBackgroundImage;
    /** Desired image dimensions, set by setFindOptimalImageRatherThanUseProperty. */
    private int mWidth;
    /**
     * Both dimensions stay zero until setFindOptimalImageRatherThanUseProperty is called.
     */
    private int mHeight;

    /** True when separate views are used for the landscape and portrait images. */
    private boolean mUseDifferentViewForLandscapeImage = false;
    /**
     * The landscape and portrait views are set together by the
     * setUseDifferentViewForLandscapeImage overloads and stay null otherwise.
     */
    private View mLandscapeView = null;
    private ImageView mLandscapeImageView = null;
    /**
     * Separate view for the landscape default image; null when the landscape
     * image view shows it as well.
     */
    private ImageView mLandscapeDefaultImageView = null;
    private View mPortraitView = null;
    private ImageView mPortraitImageView = null;
    /**
     * True by default; only the setUseDifferentViewForLandscapeImage overloads change it.
     */
    private boolean mUseLandscapeInitially = true;

    /**
     * Null until setDefaultLocalUrl is called; a caller may also pass null to clear it again.
     */
    private String mDefaultLocalUrl = null;

    /**
     * Null until setViewToHide is called, or when the lookup in setViewToHide finds no view with
     * that id.
     */
    private View mViewToHide = null;
    
    /** Created on the first call to addCustomStateChange. */
    private List<CustomStateChanger> mCustomStateChangers = null;

    /** ImageProcessor applied to downloaded images. */
    private ImageProcessor mImageDownloadedProcessor = null;

    /** Whether the image height is dynamic. */
    private boolean mIsDynamicHeight;
    
    /** Whether the dynamic height is used in landscape. */
    private boolean mIsUseDynamicHeightWhenLandscape;
    
    /** Whether the background is used only for the image. */
    private boolean mIsBackgroundOnlyForImage;

    /**
     * Used to determine if this image will be hidden if the image url is not found or does not exist.
     */
    private boolean mHideOnNoImageUrl = false;

    /**
     * Maps a property value to an image URL. By default the property value
     * itself is used as the URL.
     */
    private PropertyValueToUrlMap mPropertyValueToUrlMap = sNullPropertyValueToUrlMap;
    
    /**
     * Null means no listener; callers of getImageDisplayedListener must check for null before use.
     */
    private ImageDisplayedListener mImageDisplayedListener = null;

    // //////////////////
    // Getters/Setters//
    // //////////////////

    /**
     * Set the default drawable resource id.
     * 
     * @param resourceId
     *            the drawable resource id
     * @return these options
     */
    public MapImageURLOptions setDefaultDrawableResourceId(
            final int resourceId) {
        mDefaultDrawableResourceId = resourceId;
        return this;
    }

    /**
     * Gets the default drawable resource id.
     * 
     * @return the int
     */
    public int getDefaultDrawableResourceId() {
        return mDefaultDrawableResourceId;
    }
    
    /**
     * Set the default drawable resource id for the post download image.
     * 
     * @param resourceId
     *            the drawable resource id
     * @return these options
     */
    public MapImageURLOptions setDefaultPostDownloadDrawableResourceId(
            final int resourceId) {
        mDefaultPostDownloadDrawableResourceId = resourceId;
        return this;
    }

    /**
     * Gets the default drawable resource id for the post download image.
     * 
     * @return the int
     */
    public int getDefaultPostDownloadDrawableResourceId() {
        return mDefaultPostDownloadDrawableResourceId;
    }

    /**
     * Set scale for the default image. It is only used when it lies in (0, 1].
     * 
     * @param p
     *            the scale
     * @return these options
     */
    public MapImageURLOptions setScaleForDefaultImage(final float p) {
        mScaleForDefaultImage = p;
        return this;
    }

    /**
     * Gets the scale for the default image.
     * 
     * @return the scale for default image
     */
    public float getScaleForDefaultImage() {
        return mScaleForDefaultImage;
    }

    /**
     * Whether the scale for the default image should be used.
     * 
     * @return true if the scale lies in (0, 1]
     */
    public boolean useScaleForDefaultImage() {
        return 0 < mScaleForDefaultImage && mScaleForDefaultImage <= 1;
    }

    /**
     * Set scale type for default image. Default is center inside.
     * 
     * @param st
     *            the scale type
     * @return these options
     */
    public MapImageURLOptions setScaleTypeForDefaultImage(final ScaleType st) {
        mScaleTypeForDefaultImage = st;
        return this;
    }

    /**
     * Return scale type for default image.
     * 
     * @return the scale type for default image
     */
    public ScaleType getScaleTypeForDefaultImage() {
        return mScaleTypeForDefaultImage;
    }

    /**
     * Set scale type for post download image. Default is fit center.
     * 
     * @param st
     *            the scale type
     * @return these options
     */
    public MapImageURLOptions setScaleTypeForPostDownloadImage(final ScaleType st) {
        mScaleTypeForPostDownloadImage = st;
        return this;
    }

    /**
     * Set scale type for post download portrait image. Default is fit xy
     * 
     * @param st
     *            the scale type
     * @return these options
     */
    public MapImageURLOptions setScaleTypeForPostDownloadPortraitImage(
            final ScaleType st) {
        mScaleTypeForPostDownloadPortraitImage = st;
        return this;
    }

    /**
     * Set scale type for post download landscape image. Default is fit xy
     * 
     * @param st
     *            the scale type
     * @return these options
     */
    public MapImageURLOptions setScaleTypeForPostDownloadLandscapeImage(
            final ScaleType st) {
        mScaleTypeForPostDownloadLandscapeImage = st;
        return this;
    }

    /**
     * Return scale type for post download image. Default is fit center.
     * 
     * @return the scale type for post download image
     */
    public ScaleType getScaleTypeForPostDownloadImage() {
        return mScaleTypeForPostDownloadImage;
    }

    /**
     * Return scale type for post download portrait image. Default is fit xy
     * 
     * @return the scale type for post download portrait image
     */
    public ScaleType getScaleTypeForPostDownloadPortraitImage() {
        return mScaleTypeForPostDownloadPortraitImage;
    }

    /**
     * Return scale type for post download landscape image. Default is fit xy
     * 
     * @return the scale type for post download landscape image
     */
    public ScaleType getScaleTypeForPostDownloadLandscapeImage() {
        return mScaleTypeForPostDownloadLandscapeImage;
    }

    /**
     * Set the view whose background is set, looked up under the given view.
     * 
     * @param view
     *            the view to search in
     * @param resouceId
     *            the resource id of the view
     * @return these options
     */
    public MapImageURLOptions setViewToSetBackgroundOn(
            final View view, final int resouceId) {
        // findViewById returns null when no view under the given view has this id, so the stored
        // view may be null.
        mViewToSetBackgroundOn = view.findViewById(resouceId);
        return this;
    }

    /**
     * Return view to set background on.
     * 
     * @return the view that the background is set on
     */
    public View getViewToSetBackgroundOn() {
        return mViewToSetBackgroundOn;
    }

    /**
     * Set default background drawable resource Id.
     * 
     * @param resId
     *            the drawable resource id
     * @return these options
     */
    public MapImageURLOptions setDefaultBackgroundDrawableResourceId(
            final int resId) {
        mDefaultBackgroundResourceId = resId;
        return this;
    }

    /**
     * Gets the default background drawable resource id.
     * 
     * @return the int
     */
    public int getDefaultBackgroundDrawableResourceId() {
        return mDefaultBackgroundResourceId;
    }

    /**
     * Set post download background drawable resource Id.
     * 
     * @param resId
     *            the res id
     * @return these options
     */
    public MapImageURLOptions setPostDownloadBackgroundDrawableResourceId(
            final int resId) {
        mPostDownloadBackgroundDrawableResourceId = resId;
        return this;
    }

    /**
     * Gets the post download background drawable resource id.
     * 
     * @return the int
     */
    public int getPostDownloadBackgroundDrawableResourceId() {
        return mPostDownloadBackgroundDrawableResourceId;
    }
    
    /**
     * Find the optimal image for the given width and height instead of using the property.
     * @param imageWidth the desired width
     * @param imageHeight the desired height
     *
     * @return these options
     */
    public MapImageURLOptions setFindOptimalImageRatherThanUseProperty(int imageWidth, int imageHeight) {
        // The flag is switched on together with the size, so getWidth and getHeight are only
        // meaningful once this flag is true.
        mFindOptimalImageRatherThanUseProperty = true;
        mWidth = imageWidth;
        mHeight = imageHeight;
        return this;
    }
    
    /**
     * Tells whether to find the optimal image for the width and height set.
     * @return the find optimal image rather than use property
     */
    public boolean getFindOptimalImageRatherThanUseProperty() {
        return mFindOptimalImageRatherThanUseProperty;
    }

    /**
     * Set to resize the image for landscape to the given size.
     * 
     * @param w
     *            the width
     * @param h
     *            the height
     * @return these options
     */
    public MapImageURLOptions setResizeImageForLandscape(
            final int w, final int h) {
        // Setting the flag and the size in one call keeps the size from being read while still
        // unset.
        mResizeImageForLandscape = true;
        mLandscapeImageWidth = w;
        mLandscapeImageHeight = h;
        return this;
    }

    /**
     * Return true if the image is resized for landscape.
     * 
     * @return the resize image for landscape
     */
    public boolean getResizeImageForLandscape() {
        return mResizeImageForLandscape;
    }

    /**
     * Return landscape image width.
     * 
     * @return the landscape image width
     */
    public int getLandscapeImageWidth() {
        return mLandscapeImageWidth;
    }

    /**
     * Gets the landscape image height.
     * 
     * @return the landscape image height
     */
    public int getLandscapeImageHeight() {
        return mLandscapeImageHeight;
    }

    /**
     * Set to resize the image for portrait to the given size.
     * 
     * @param w
     *            the width
     * @param h
     *            the height
     * @return these options
     */
    public MapImageURLOptions setResizeImageForPortrait(
            final int w, final int h) {
        // As with landscape, the flag and the portrait size are always set together.
        mResizeImageForPortrait = true;
        mPortraitImageWidth = w;
        mPortraitImageHeight = h;
        return this;
    }

    /**
     * Return true if the image is resized for portrait.
     * 
     * @return the resize image for portrait
     */
    public boolean getResizeImageForPortrait() {
        return mResizeImageForPortrait;
    }

    /**
     * Returns portrait image width.
     * 
     * @return the portrait image width
     */
    public int getPortraitImageWidth() {
        return mPortraitImageWidth;
    }

    /**
     * Return portrait image height.
     * 
     * @return the portrait image height
     */
    public int getPortraitImageHeight() {
        return mPortraitImageHeight;
    }

    /**
     * Set whether the image is to be used as the background.
     * 
     * @param as_background_image
     *            the as_background_image
     * @return these options
     */
    public MapImageURLOptions setAsBackgroundImage(
            final boolean as_background_image) {
        mAsBackgroundImage = as_background_image;
        return this;
    }

    /**
     * Gets the as background image.
     * 
     * @return the as background image
     */
    public boolean getAsBackgroundImage() {
        return mAsBackgroundImage;
    }

    /**
     * Return the desired width set by setFindOptimalImageRatherThanUseProperty.
     * 
     * @return the width
     */
    public int getWidth() {
        return mWidth;
    }

    /**
     * Return the desired height set by setFindOptimalImageRatherThanUseProperty.
     * 
     * @return the height
     */
    public int getHeight() {
        return mHeight;
    }

    /**
     * @param rootView the view in which the other views are looked up
     * @param landscapeViewResourceId the resource id of the landscape view
     * @param landscapeDrawableResourceId the resource id of the landscape image view
     * @param portraitViewResourceId the resource id of portrait view
     * @param portraitDrawableResourceId the resource id of the portrait image view
     * @param useLandscapeInitially true if this should start with showing the landscape view
     * @return these options
     */
    public MapImageURLOptions setUseDifferentViewForLandscapeImage(
            final View rootView,
            final int landscapeViewResourceId,
            final int landscapeDrawableResourceId,
            final int portraitViewResourceId, final int portraitDrawableResourceId, 
            final boolean useLandscapeInitially) {
        // Any of these lookups returns null when the id is missing under rootView; the casts fail
        // with ClassCastException if the view found is not an ImageView.
        mLandscapeView = rootView.findViewById(landscapeViewResourceId);
        mLandscapeImageView = (ImageView) rootView
                .findViewById(landscapeDrawableResourceId);
        // Cleared so a landscape default image view from an earlier call to the other overload
        // does not stay in use.
        mLandscapeDefaultImageView = null;
        mPortraitView = rootView.findViewById(portraitViewResourceId);
        mPortraitImageView = (ImageView) rootView
                .findViewById(portraitDrawableResourceId);
        // Set last, after every view has been looked up; if a cast above throws, this flag keeps
        // its earlier value.
        mUseDifferentViewForLandscapeImage = true;
        mUseLandscapeInitially = useLandscapeInitially;
        return this;
    }
    
    /**
     * @param rootView the view in which the other views are looked up
     * @param landscapeViewResourceId the resource id of the landscape view
     * @param landscapeImageViewResourceId the resource id of the landscape image view
     * @param landscapeDefaultDrawableResourceId the resource id of the landscape default image view
     * @param portraitViewResourceId the resource id of portrait view
     * @param portraitDrawableResourceId the resource id of the portrait image view
     * @param useLandscapeInitially true if this should start with showing the landscape view
     * @return these options
     */
	public MapImageURLOptions setUseDifferentViewForLandscapeImage(
			View rootView, 
			int landscapeViewResourceId,
			int landscapeImageViewResourceId,
			int landscapeDefaultDrawableResourceId,
			int portraitViewResourceId,
			int portraitDrawableResourceId, boolean useLandscapeInitially) {
        mLandscapeView = rootView.findViewById(landscapeViewResourceId);
        mLandscapeImageView = (ImageView) rootView
                .findViewById(landscapeImageViewResourceId);
        // This overload is the only one that sets a separate landscape default image view.
        mLandscapeDefaultImageView = (ImageView) rootView
				.findViewById(landscapeDefaultDrawableResourceId);
        mPortraitView = rootView.findViewById(portraitViewResourceId);
        mPortraitImageView = (ImageView) rootView
                .findViewById(portraitDrawableResourceId);
        mUseDifferentViewForLandscapeImage = true;
        mUseLandscapeInitially = useLandscapeInitially;
        return this;
	}
    
    /**
     * @param landscapeView the landscape view
     * @param landscapeImageView the landscape image view
     * @param portraitView the portrait view
     * @param portraitImageView the portrait image view
     * @param useLandscapeInitially whether default showing of view should be landscape
     * @return these options
     */
    public MapImageURLOptions setUseDifferentViewForLandscapeImage(
    		final View landscapeView,
    		final ImageView landscapeImageView,
    		final View portraitView, final ImageView portraitImageView, 
            final boolean useLandscapeInitially) {
        mLandscapeView = landscapeView;
        mLandscapeImageView = landscapeImageView;
        // Cleared for the same reason as in the first overload, so no stale default view stays in
        // use.
        mLandscapeDefaultImageView = null;
        mPortraitView = portraitView;
        mPortraitImageView = portraitImageView;
        mUseDifferentViewForLandscapeImage = true;
        mUseLandscapeInitially = useLandscapeInitially;
        return this;
    }

    /**
     * Return true if view is different for landscape image.
     * 
     * @return the use different view for landscape image
     */
    public boolean getUseDifferentViewForLandscapeImage() {
        return mUseDifferentViewForLandscapeImage;
    }
    
    /**
     * Return landscape view.
     * 
     * @return the landscape view
     */
    public View getLandscapeView() {
        return mLandscapeView;
    }

    /**
     * Return landscape image view.
     * 
     * @return the landscape image view
     */
    public ImageView getLandscapeImageView() {
        return mLandscapeImageView;
    }
    
    /**
     * @return the landscape default image view, or null when none was set
     */
    public ImageView getLandscapeDefaultImageView() {
        return mLandscapeDefaultImageView;
    }

    /**
     * Return portrait view.
     * 
     * @return the portrait view
     */
    public View getPortraitView() {
        return mPortraitView;
    }

    /**
     * Return portrait image view.
     * 
     * @return the portrait image view
     */
    public ImageView getPortraitImageView() {
        return mPortraitImageView;
    }

    /**
     * Gets the use landscape initially.
     * 
     * @return the use landscape initially
     */
    public boolean getUseLandscapeInitially() {
        return mUseLandscapeInitially;
    }

    /**
     * Set the default local url.
     * 
     * @param url
     *            the url
     * @return these options
     */
    public MapImageURLOptions setDefaultLocalUrl(final String url) {
        mDefaultLocalUrl = url;
        return this;
    }

    /**
     * Gets the default local url.
     * 
     * @return the default local url
     */
    public String getDefaultLocalUrl() {
        return mDefaultLocalUrl;
    }

    /**
     * Set the view to hide, looked up under the root view.
     * 
     * @param resourceId
     *            the resource id
     * @param rootView
     *            the root view
     * @return these options
     */
    public MapImageURLOptions setViewToHide(final int resourceId, final View rootView) {
        // Null when rootView has no view with this id.
        mViewToHide = rootView.findViewById(resourceId);
        return this;
    }

    /**
     * Gets the view to hide.
     * 
     * @return the view to hide
     */
    public View getViewToHide() {
        return mViewToHide;
    }
    
    /**
     * Adds the custom state change.
     * 
     * @param stateChanger the stateChanger
     * @return the map image url options
     */
    public MapImageURLOptions addCustomStateChange(CustomStateChanger stateChanger) {
        // The list is created lazily, so getCustomStateChangers returns null until the first
        // changer is added.
        if (null == mCustomStateChangers) {
            mCustomStateChangers = new ArrayList<CustomStateChanger>();
        }
        // Changers are kept in the order added, and the same changer may be added twice and is
        // then called twice.
        mCustomStateChangers.add(stateChanger);
        return this;
    }
    
    // Convenient functions:
    /**
     * Call on pre populate.
     */
    public void callOnPrePopulate() {
        // Changers run in the order they were added; with none added this does nothing.
        if (null != mCustomStateChangers) {
            for (CustomStateChanger stateChanger: mCustomStateChangers){
                stateChanger.onPrePopulate();
            }
        }
    }
    
    /**
     * Call on populate.
     * 
     * @param result
     *            the item being populated
     */
    public void callOnPopulate(BaseResult result) {
        // Each changer gets the same result object, in the order they were added.
        if (null != mCustomStateChangers) {
            for (CustomStateChanger stateChanger: mCustomStateChangers){
                stateChanger.onPopulate(result);
            }
        }
    }
    
    /**
     * Gets the list of custom state changers.
     * 
     * @return the custom state changers, or null when none were added
     */
    public List<CustomStateChanger> getCustomStateChangers() {
        return mCustomStateChangers;
    }
    
    /*
     * Set the ImageProcessor for downloaded images.
     */
    public void setOnImageDownloadedProcessor(ImageProcessor onImageDownloadedProcessor) {
        mImageDownloadedProcessor = onImageDownloadedProcessor;
    }

    public ImageProcessor getOnImageDownloadedProcessor() {
        return mImageDownloadedProcessor;
    }
    
    /*
     * Set the dynamic height mode 
     * @param isToDynamicHeightMode - True means the height is dynamic.
     */
    public void setIsDynamicHeight(boolean isToDynamicHeightMode) {
        mIsDynamicHeight = isToDynamicHeightMode;
    }
    
    /*
     * Get the dynamic height mode
     * @return - True means the height is dynamic
     */
    public boolean getIsDynamicHeight() {
        return mIsDynamicHeight;
    }
    
    /*
     * Set the use of the dynamic height mode in landscape
     * @param isUseDynamicHeightWhenLandscape - True means use the dynamic height in landscape
     */
    public void setIsUseDynamicHeightWhenLandscape(boolean isUseDynamicHeightWhenLandscape) {
        mIsUseDynamicHeightWhenLandscape = isUseDynamicHeightWhenLandscape;
    }
    
    /*
     * Get the use of the dynamic height mode in landscape
     * @return - True means use the dynamic height in landscape
     */
    public boolean getIsUseDynamicHeightWhenLandscape() {
        return mIsUseDynamicHeightWhenLandscape;
    }

    /*
     * Set whether the background is used only for the image.
     */
    public void setBackgroundOnlyForImage(boolean isBackgroundForImageOnly) {
        mIsBackgroundOnlyForImage = isBackgroundForImageOnly;
    }
    
    /*
     * Get whether the background is used only for the image.
     */
    public boolean getBackgroundOnlyForImage() {
        return mIsBackgroundOnlyForImage;
    }
    
    /**
     * Returns this so it can be chained, unlike the void setters above.
     */
    public MapImageURLOptions setHideOnNoImageUrl(boolean hideOnNoImageUrl) {
    	mHideOnNoImageUrl = hideOnNoImageUrl;
    	return this;
    }
    
    public boolean getHideOnNoImageUrl() {
    	return mHideOnNoImageUrl;
    }
	
	/**
	 * Passing null replaces the default map with null, so callers of getPropertyValueToUrlMap
	 * would then receive null.
	 */
	public MapImageURLOptions setPropertyValueToUrlMap(PropertyValueToUrlMap map) {
		mPropertyValueToUrlMap = map;
		return this;
	}
	
	public PropertyValueToUrlMap getPropertyValueToUrlMap() {
		return mPropertyValueToUrlMap;
	}
	
	public static interface ImageDisplayedListener {
		public void onImageDisplayed();
	}
	
	/**
	 * Null removes the listener; this setter returns nothing, so it cannot be chained.
	 */
	public void setImageDisplayedListener(ImageDisplayedListener imageDisplayedListener) {
	    mImageDisplayedListener = imageDisplayedListener;
	}
	
	public ImageDisplayedListener getImageDisplayedListener() {
		return mImageDisplayedListener;
	}
}
