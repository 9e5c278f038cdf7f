package com.htc.videohub.ui.PropertyMap;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.ImageManager;
import com.htc.videohub.engine.ImageUrlPicker;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.ui.ImageProcessor;
import com.htc.videohub.ui.R;

import java.util.List;

public abstract class AbstractMapImageURL extends MapView<View> implements ImageManager.IBitmapLoaded{
    private static final String LOG_TAG = AbstractMapImageURL.class.getSimpleName();
    private Engine mEngine;
    private BaseResult mResultItem=null;
    private MapImageURLOptions mOptions;
    private ImageManager.ImageOptions mLandscapeImageOptions;
    private ImageManager.ImageOptions mPortraitImageOptions;
    private boolean mPending;
    private boolean mPopulateComplete = false;
    private boolean mShowingLandscape;
    private boolean mThereIsNoImagePath;
    private String mTagId;
    private static int sTagId;

    // Largest allowed upscale of a bitmap into the image view before the views are hidden
    private static final int MAX_SCALE_FACTOR = 0x0A;

    /**
     * Converts an instance of {@link MapImageURLOptions} into the
     * appropriate visibility code required by {@link MapView}.  This is <b>HEAVILY</b>
     * dependent on the control flow in {@link AbstractMapImageURL#goneAllViews()}.
     * @param options The options of this map
     * @return The Visibility mode of the view to be hidden.
     */
    private static int goneVisibilityFromOptions(MapImageURLOptions options) {
        // Hidden views must collapse when hiding on missing images or when height follows the
        // image; otherwise INVISIBLE keeps the layout space.
        if(options.getHideOnNoImageUrl() || options.getIsDynamicHeight())
            return View.GONE;
        else
            return View.INVISIBLE;
    }

    // =========================================
    // Constructors
    // =========================================

    public AbstractMapImageURL(String property, int viewId, View parent, Engine engine, MapImageURLOptions options){
       this(property, parent.findViewById(viewId), engine, options);
    }

    public AbstractMapImageURL(String property, View view, Engine engine, MapImageURLOptions options){
        super(property, view,  goneVisibilityFromOptions(options));
        // Each instance gets a distinct tag so cancelLoadImagesByTag only cancels this map's
        // requests; the static counter is not synchronized.
        mTagId=String.valueOf(++sTagId);
        mEngine = engine;
        mOptions=options;
        if (mOptions.getResizeImageForLandscape()){
            mLandscapeImageOptions = new ImageManager.ImageOptions(mOptions.getLandscapeImageWidth(), mOptions.getLandscapeImageHeight());
        }
        else{
            mLandscapeImageOptions =ImageManager.ImageOptions.DEFAULT;
        }

        if(mOptions.getResizeImageForPortrait()){
            mPortraitImageOptions = new ImageManager.ImageOptions(mOptions.getPortraitImageWidth(), mOptions.getPortraitImageHeight());
        }
        else{
            mPortraitImageOptions =ImageManager.ImageOptions.DEFAULT;
        }

    }

    // =========================================
    // Abstract methods
    // =========================================

    protected abstract void setImageBitmap(View view, Bitmap bitmap);
    protected abstract void setImageResource(View view, int resId);
    protected abstract void setScaleType(View imageView, ImageView.ScaleType scaleType);

    // =========================================
    // Lifecycle
    // =========================================
    @Override
    public void onStart(BaseResult item){

    }

    @Override
    public void onStop(BaseResult item){

    }


    // =========================================
    // Asset Location Calculation / Picking
    // =========================================

    private void setPredownloadState_StaticView(){
        boolean set_bitmap = false;
        if (mOptions.getDefaultLocalUrl() != null){
            Bitmap b=mEngine.getImageManager().getImageLocally(mOptions.getDefaultLocalUrl(), getImageOptions(mShowingLandscape), false);
            if (b != null){
                setImageBitmap(mView, b);
                set_bitmap = true;
                showThumbnail();
            }
        }

        // Non-short-circuit &, but both sides are side-effect free so it behaves like &&.
        if (!set_bitmap&mOptions.getDefaultDrawableResourceId()!=0){
            if (mOptions.useScaleForDefaultImage()) {
                getImageViewForForeground().setScaleX(mOptions.getScaleForDefaultImage());
                getImageViewForForeground().setScaleY(mOptions.getScaleForDefaultImage());
            }
            setImageResource(mView, mOptions.getDefaultDrawableResourceId());
            setScaleType(mView, mOptions.getScaleTypeForDefaultImage());
        }
        if(mOptions.getViewToHide() != null) {
            mOptions.getViewToHide().setVisibility(View.VISIBLE);
        }
    }

    private ImageView showDynamicAspectView(boolean isLandscape){
        ImageView view_to_load_into;
        View view_to_hide, view_to_show;
        if (isLandscape) {
            view_to_load_into=mOptions.getLandscapeImageView();
            View default_thumbnail = mOptions.getLandscapeDefaultImageView();
            if(default_thumbnail != null) {
                // NOTE:  we need to use setVisibility(4) to maintain the spacing between
                // the two images.  Using GONE shrinks the container.
                view_to_load_into.setVisibility(View.INVISIBLE);
                default_thumbnail.setVisibility(View.VISIBLE);
            }
            view_to_hide=mOptions.getPortraitView();
            view_to_show=mOptions.getLandscapeView();
            // mShowingLandscape is updated here, and later getImageOptions and
            // getImageViewForForeground depend on it.
            mShowingLandscape = true;
        }else{
            view_to_hide=mOptions.getLandscapeView();
            view_to_show=mOptions.getPortraitView();
            view_to_load_into=mOptions.getPortraitImageView();
            mShowingLandscape = false;
        }
        view_to_show.setVisibility(View.VISIBLE);
        view_to_hide.setVisibility(View.INVISIBLE);
        return view_to_load_into;
    }

    private void showThumbnail(){
        if (mShowingLandscape){
            View default_thumbnail = mOptions.getLandscapeDefaultImageView();
            if (default_thumbnail != null){
                mOptions.getLandscapeImageView().setVisibility(View.VISIBLE);
                default_thumbnail.setVisibility(View.INVISIBLE);
            }
        }
    }

    private ImageManager.ImageOptions getImageOptions(boolean isLandscape){
        return isLandscape?mLandscapeImageOptions:mPortraitImageOptions;
    }

    private void setPredownloadState_ChangingAspectView(){
        //Set initial state of the size-changing mview
        ImageView view_to_load_into=showDynamicAspectView(mOptions.getUseLandscapeInitially());

        boolean set_bitmap = false;
        if (mOptions.getDefaultLocalUrl() != null){
            Bitmap b=mEngine.getImageManager().getImageLocally(mOptions.getDefaultLocalUrl(), getImageOptions(mShowingLandscape), false);
            if (b != null){
                view_to_load_into.setImageBitmap(b);
                set_bitmap = true;
                showThumbnail();
            }
        }
        if (!set_bitmap&mOptions.getDefaultDrawableResourceId()!=0){

            if (mOptions.useScaleForDefaultImage()) {
                getImageViewForForeground().setScaleX(mOptions.getScaleForDefaultImage());
                getImageViewForForeground().setScaleY(mOptions.getScaleForDefaultImage());
            }
            view_to_load_into.setImageResource(mOptions.getDefaultDrawableResourceId());
            view_to_load_into.setScaleType(mOptions.getScaleTypeForDefaultImage());
        }
    }

    /**
     * This prepares the PropertyMap to load another image.
     * There are several steps to this process.<BR/>
     *  - If there is a previously-assigned image request pending, that is cancelled.<BR/>
     *  - If a default background is configured, it is set.<BR/>
     *  - If there is a different view set to show for a landscape image, that is setup.<BR/>
     *  - If we can load a default image synchronously, we do that.<BR/>
     *  - Default image drawables are set.<BR/>
     *
     */
    private void setPredownloadState(){
        if(mPending){
            mPending = false;
            mEngine.getImageManager().cancelLoadImagesByTag(mTagId);
        }
        setAllViewsVisibility(View.VISIBLE);
        if(mOptions.getViewToSetBackgroundOn()!=null && mOptions.getDefaultBackgroundDrawableResourceId()!=0){
            mOptions.getViewToSetBackgroundOn().setBackgroundResource(mOptions.getDefaultBackgroundDrawableResourceId());
        }
        if (mOptions.getUseDifferentViewForLandscapeImage()) {
            setPredownloadState_ChangingAspectView();
        }else{
            setPredownloadState_StaticView();
        }
        mOptions.callOnPrePopulate();
    }

    /**
     *      Use this View instead of mView for any view operations that operate onImage Foregrounds.
     *      This will tell us whether we should be operating on portrait/landscape image view as appropriate.
     *
     */
    private View getImageViewForForeground() {
        // Foreground operations must target whichever landscape or portrait view is currently
        // shown, not mView.
        return mOptions.getUseDifferentViewForLandscapeImage()
                ? mShowingLandscape ? mOptions.getLandscapeImageView() : mOptions.getPortraitImageView()
                : mView;
    }

    /**
     * Invoked when an image is loaded from an asynchronous fetch.
     * This will do settup to handle the image, like resizing, setting backgrounds, views, etc.
     *
     * The order of priority (when multiple images are used) is:
     *  - Resizing overrides
     *  - Failure default images
     *  - Landscape versus portrait images
     *  - Main image
     * @param bitmap The loaded bitmap, or null if none
     * @param request The request that produced the bitmap, or null
     */
    private void onImageDownloaded(Bitmap bitmap, ImageManager.ImageRequest request){
        if (bitmap==null){
            if(mOptions.getHideOnNoImageUrl() && mThereIsNoImagePath){
                goneAllViews();
            }else if (mOptions.getDefaultPostDownloadDrawableResourceId()!=0){
                if (mOptions.useScaleForDefaultImage()) {
                    getImageViewForForeground().setScaleX(mOptions.getScaleForDefaultImage());
                    getImageViewForForeground().setScaleY(mOptions.getScaleForDefaultImage());
                }
                setImageResource(getImageViewForForeground(), mOptions.getDefaultPostDownloadDrawableResourceId());
                setScaleType(getImageViewForForeground(), mOptions.getScaleTypeForDefaultImage());
            }
            callOnImageDisplayed();
        }else{
            // Integer division: 1920x1080 gives 1 (landscape), 1080x1920 gives 0, and a square
            // image counts as landscape.
            boolean imgLandscape = bitmap != null ? bitmap.getWidth() / bitmap.getHeight() >= 1 : false;

            // see if we need to redo the item because it was downloaded at the wrong size
            // (we got the other aspect ratio from what we though was going to work)

            ImageManager.ImageOptions newOptions = null;
            // A cache hit passes a null request, so no resize re-request is made for cached
            // bitmaps.
            if (request != null){
                if(mOptions.getUseDifferentViewForLandscapeImage() && imgLandscape){
                    // Compares by reference; only the exact option instances held by this map
                    // count as a match, so DEFAULT request options trigger one re-request.
                    if(request.options != mLandscapeImageOptions){
                        newOptions = mLandscapeImageOptions;
                    }
                }else{
                    if(request.options != mPortraitImageOptions){
                        newOptions = mPortraitImageOptions;
                    }
                }
                if (newOptions != null){
                    mView.setTag(R.id.mapimageurl_imagerequest, request.urlString);
                    // Returns early and the re-request answers through onBitmapLoaded;
                    // mPopulateComplete stays false until then.
                    mPending = true;

                    // Remember the resolved options on the item so later requests use them
                    mResultItem.setTag(R.id.mapimageurl_resolved_imageoptions, newOptions);
                    mEngine.getImageManager().requestBitmap(request.urlString, newOptions, this, mTagId);
                    return;
                }
            }
            if(mOptions.getViewToHide() != null) {
                mOptions.getViewToHide().setVisibility(View.INVISIBLE);
            }
            if (mOptions.useScaleForDefaultImage()) {
                // Undoes the default-image scale so the real bitmap is shown at its natural size.
                getImageViewForForeground().setScaleX(1.0f);
                getImageViewForForeground().setScaleY(1.0f);
            }
            if (mOptions.getUseDifferentViewForLandscapeImage()){
                // Swaps to the other container only when the image orientation differs from what
                // is shown.
                if (mShowingLandscape ^ imgLandscape){
                    showDynamicAspectView(!mShowingLandscape);

                }
                if(mShowingLandscape){
                   setScaleType(getImageViewForForeground(), mOptions.getScaleTypeForPostDownloadLandscapeImage());
                }else{
                   setScaleType(getImageViewForForeground(), mOptions.getScaleTypeForPostDownloadPortraitImage());

                }
            }else{
                setScaleType(getImageViewForForeground(), mOptions.getScaleTypeForPostDownloadImage());
            }

            ImageProcessor processor = mOptions.getOnImageDownloadedProcessor();
            if (processor != null){
                Log.d(LOG_TAG, "ImageProcessor found: " + processor.getClass().getSimpleName());
                final BaseResult processedItem = mResultItem;
                ImageProcessor.processAsync(bitmap, processor, new ImageProcessor.ProcessedHandler() {
                    @Override
                    public void onProcessed(Bitmap bitmap) {
                        if (processedItem == mResultItem) {
                            onImageProcessed(bitmap);
                        }
                    }
                });
            }
            else{
                onImageProcessed(bitmap);
            }
        }
        // With background-only-for-image set, the post-download background is applied only when a
        // bitmap arrived; otherwise always.
        boolean choose_bg=mOptions.getBackgroundOnlyForImage()?(bitmap!=null && mOptions.getBackgroundOnlyForImage()==true):true;
        if (mOptions.getPostDownloadBackgroundDrawableResourceId()!=0 && choose_bg){
            mOptions.getViewToSetBackgroundOn().setBackgroundResource(mOptions.getPostDownloadBackgroundDrawableResourceId());
        }
        // Set even while an async ImageProcessor is still running, so populate treats the item as
        // done.
        mPopulateComplete = true;
    }

    private void callOnImageDisplayed() {
        MapImageURLOptions.ImageDisplayedListener imageDisplayListerner = mOptions.getImageDisplayedListener();
        if (imageDisplayListerner != null) {
            imageDisplayListerner.onImageDisplayed();
        }
    }

    private void onImageProcessed(Bitmap bitmap){
        if(mOptions.getAsBackgroundImage() ){
            setImageBitmap(getImageViewForForeground(), null);
            BitmapDrawable bd = new BitmapDrawable(getImageViewForForeground().getResources(), bitmap);
            getImageViewForForeground().setBackground(bd);
        }
        else {
            if (mOptions.getIsDynamicHeight() || (mShowingLandscape && mOptions.getIsUseDynamicHeightWhenLandscape())){
                // Uses the laid-out width; before layout this is 0, giving height 0 and scale
                // factors of 0.
                int view_width = getImageViewForForeground().getWidth();

                //Knowledge: image width and height implied by image bitmap
                if (bitmap.getWidth() > bitmap.getHeight()){
                    //Landscape images: full width of container, height scaled by aspect ratio.
                    double scale = ((double)view_width / bitmap.getWidth());
                    getImageViewForForeground().getLayoutParams().height = (int) (bitmap.getHeight() * scale);
                }
                else{
                    //Portrait or Square Images: square view at full width of container.
                    getImageViewForForeground().getLayoutParams().height = view_width;
                }

                // Calculate scale factor of image size (pixels) to w/h image view
                int view_height = getImageViewForForeground().getLayoutParams().height;
                // Integer division: a 1080 px wide view over a 100 px bitmap gives 10, which is
                // not above MAX_SCALE_FACTOR; 99 px gives 10 as well, 90 px gives 12 and hides the
                // views.
                int width_scale_factor = view_width/bitmap.getWidth();
                int height_scale_factor = view_height/bitmap.getHeight();

                // add in condition to avoid blowing up images that are too small
                if(width_scale_factor > MAX_SCALE_FACTOR || height_scale_factor > MAX_SCALE_FACTOR){
                    goneAllViews();
                    mPopulateComplete = true;
                    callOnImageDisplayed();
                    return;
                }

                getImageViewForForeground().setVisibility(View.VISIBLE);
            }
            setImageBitmap(getImageViewForForeground(), bitmap);
        }
        showThumbnail();
        callOnImageDisplayed();
    }

    private void goneAllViews(){
        setAllViewsVisibility(mGoneVisibility);
    }

    private void setAllViewsVisibility(int visibility){
        mView.setVisibility(visibility);
        if (mOptions.getUseDifferentViewForLandscapeImage()){
            mOptions.getLandscapeImageView().setVisibility(visibility);
            mOptions.getPortraitImageView().setVisibility(visibility);

        }
        if(mOptions.getViewToSetBackgroundOn()!=null){
            mOptions.getViewToSetBackgroundOn().setVisibility(visibility);
        }
    }

    // =========================================
    // PropertyMap overrides
    // =========================================
    @Override
    public void populate(int position, BaseResult item){

        // Repopulating the same item is skipped while its request is pending or already displayed,
        // so list rebinds do not restart downloads or flash the default image.
        if(item==mResultItem&&(mPending||mPopulateComplete)){
            return;
        }
        mPopulateComplete = false;
        // Must run before the new request: it cancels any outstanding request tagged with mTagId,
        // so a late result from the previous item cannot land here.
        setPredownloadState();
        String imageUrl = null;
        String optimizedUrl= (String) item.getTag(R.id.mapimageurl_resolved_imageurl);
        // Assigned after setPredownloadState but before any onImageDownloaded call, which reads
        // mResultItem when re-requesting at another size.
        mResultItem=item;
        if(optimizedUrl != null){
            imageUrl = optimizedUrl;
        }
        else if (mOptions.getFindOptimalImageRatherThanUseProperty()&& !ImageUrlPicker.areDimensionsDefault(mOptions.getWidth(), mOptions.getHeight())){
            Log.i(LOG_TAG, "Picking image URL for size: " + mOptions.getWidth() + "x" + mOptions.getHeight());
            List<String> urls = mEngine.getImageUrlPicker().getURLsByScore(item, mOptions.getWidth(), mOptions.getHeight());
            assert(urls != null);
            assert(!urls.isEmpty());
            imageUrl = urls.get(0);
            Log.i(LOG_TAG, "Best Match is: " + imageUrl);

            // This block of the function will transparently switch to lesser urls.
            // If the best URL is not in the cache, we use the best URL that *is*.
            // Otherwise we just fall through and use the download path as usual
            ImageManager im = mEngine.getImageManager();
            boolean best_found=true;
            for (String candidateUrl : urls) {
                if (candidateUrl == null){
                    continue;
                }
                // Cache-only lookup; the first cached candidate in score order wins, so a
                // lower-ranked cached image is shown instead of waiting on the best one.
                Bitmap b = im.getImageLocally(candidateUrl, true);
                if (b != null){
                    Log.i(LOG_TAG, "MapImageURL (" + mOptions.getWidth() + "x" + mOptions.getHeight() + ") found image in cache: " + candidateUrl);
                    onImageDownloaded(b, null);
                    // If the best URL was cached nothing more is needed; otherwise the lesser
                    // image stays on screen while the best URL is still downloaded below.
                    if(best_found){
                        mOptions.callOnPopulate(item);
                        return;
                    }
                    else{
                        break;
                    }
                }
                best_found = false;
            }


            if(imageUrl!=null){
                // Caching the pick on the item skips URL scoring the next time this item is
                // populated.
                item.setTag(R.id.mapimageurl_resolved_imageurl, imageUrl);
            }
        }
        if(imageUrl==null){
            String urlBase=item.getString(mPropertyName);
            if(!TextUtils.isEmpty(urlBase)){
                imageUrl =mOptions.getPropertyValueToUrlMap().map(item.getString(mPropertyName));
            }
        }

        if (imageUrl!=null){
            mView.setTag(R.id.mapimageurl_imagerequest,imageUrl );
            mPending = true;
            mThereIsNoImagePath = false;
            ImageManager.ImageOptions options = (ImageManager.ImageOptions) item.getTag(R.id.mapimageurl_resolved_imageoptions);
            if (options == null){
                options = ImageManager.ImageOptions.DEFAULT;
            }
            mEngine.getImageManager().requestBitmap(imageUrl,options,  this, mTagId);
        }else{
            // Records that the item has no image path, so onImageDownloaded may hide the views
            // instead of showing a failure drawable.
            mThereIsNoImagePath = true;
            onImageDownloaded(null, null);
        }
        mOptions.callOnPopulate(item);
    }

    // =========================================
    // IBitmapLoaded overrides
    // =========================================

    @Override
    public void onBitmapLoaded(Bitmap bitmap, ImageManager.ImageRequest request) {
        mPending = false;
        // Throws on a null tag, which only happens if a bitmap arrives for a view whose populate
        // never issued a request.
        String taggedUrl=(String)mView.getTag(R.id.mapimageurl_imagerequest);
        String requestedUrl = request.urlString;
        // The cheap hashCode test rejects most mismatches before equals runs; a mismatch means
        // this view was repopulated and the result belongs to an earlier URL, so it is dropped.
        if(taggedUrl.hashCode()==requestedUrl.hashCode()&&taggedUrl.equals(requestedUrl)){
            onImageDownloaded(bitmap, request);
        }else{
            Log.w(LOG_TAG, this + "," + mView+"BitmapLoaded for: " + requestedUrl+" when desired: "+taggedUrl);
        }
    }

    @Override
    public void onBitmapFailedToDownload(ImageManager.ImageRequest request) {
        // A failed download is handled as a loaded null bitmap, so the same URL check and
        // default-image path apply.
        onBitmapLoaded(null, request);
    }

}
