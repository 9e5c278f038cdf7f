/*
 * Gives an EditText its own two-layer background: a rest layer that is always drawn, and a pressed
 * layer tinted with a multiply color that is drawn on top while the view is pressed or focused.
 * The constructor reads styled attributes for padding, mode, background resources and colors, then
 * calls setMode, which builds a ScaleDimDrawable; that drawable loads its mode's pair of drawables
 * lazily through checkBackgroundAssets. Touch events set mIsDown and run an animator on the
 * "drawableAlpha" property, and draw reads mIsDown and focus to decide which layers to paint. Once
 * any background other than a ScaleDimDrawable is set, mIsCustomBackground turns off the
 * background, padding and text-appearance handling.
 */
package com.htc.lib1.cc.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;

import com.htc.lib1.cc.R;

public class HtcEditText extends EditText{
	
    /**
     * Each mode picks a pair of slots in the six-entry background arrays: dark uses 0 and 1,
     * bright uses 2 and 3, bright full uses 4 and 5. setMode turns any other value into
     * MODE_BRIGHT_BACKGROUND.
     */
    public static final int MODE_BRIGHT_BACKGROUND = 0;
    public static final int MODE_DARK_BACKGROUND = 1;
    public static final int MODE_BRIGHT_FULL_BACKGROUND = 2;
    
	private int mMode = MODE_BRIGHT_BACKGROUND;
	/**
	 * Stays false until the first setMode finishes; while it is false, setPadding does not record
	 * its values as user padding.
	 */
	private boolean mInit = false;
	
	private ScaleDimDrawable mBackground;
	/**
	 * True when the background is anything other than a ScaleDimDrawable. When it is set during
	 * construction, the background arrays and the touch animator are never created.
	 */
	private boolean mIsCustomBackground;
	
	/**
	 * Six slots in pressed/rest pairs, indexed as described for the mode constants; drawables stay
	 * null until their mode is first used.
	 */
	private Drawable[] mAllBackgroundAssets;
	private int[] mAllBackgroundResourceIds;
	
	/**
	 * Applied with SRC_ATOP to the pressed layer; it comes from attribute 7, or overlay_color when
	 * that attribute is 0.
	 */
	private int mMultiplyColor;
	
    private AnimatorSet mDownAnimatorSet;
	private LinearInterpolator mDownInterpolator;
	
	private ObjectAnimator mDownAlphaAnimator;
	/**
	 * Set on ACTION_DOWN and cleared on up, cancel or a drag out of the view; together with focus
	 * it decides whether the pressed layer is drawn.
	 */
	private boolean mIsDown = false;
	/**
	 * Set once a drag leaves the view by more than the touch slop, so the later UP or CANCEL does
	 * not call startUpAnimation again.
	 */
	private boolean mIsMove = false;
	
	/**
	 * Set by ScaleDimDrawable.setAlpha; after that, the down animation no longer changes the
	 * pressed layer's alpha.
	 */
	private boolean mIsUserSetAlpha = false;

	private int mTouchSlop;

	/**
	 * A value of -1 means unset. A non-negative mUserPadding applies to all four sides and takes
	 * precedence over the per-side values in setMode.
	 */
	private int mUserPadding = -1;
	private int mUserPaddingLeft = -1;
	private int mUserPaddingTop = -1;
	private int mUserPaddingRight = -1;
	private int mUserPaddingBottom = -1;
	
	/**
	 * Filled in by ScaleDimDrawable.initPadding and used for any side without user padding.
	 */
	private int mDefaultPaddingLeft = -1;
    private int mDefaultPaddingTop = -1;
    private int mDefaultPaddingRight = -1;
    private int mDefaultPaddingBottom = -1;
    
    public HtcEditText(Context context) {
        this(context, null);
    }

    public HtcEditText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.htcEditTextStyle);
    }
    
    public HtcEditText(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        
        init(context,attrs,defStyle);

    }
    
    /**
     * A resource that is missing from the typed array falls back to a built-in drawable, and if
     * reading throws, all six ids revert to the built-ins. The arrays are allocated only on the
     * first call, and cached drawables are cleared so that they reload from the new ids.
     */
    private void initBackgroundIdList(TypedArray array ){
        if(mAllBackgroundResourceIds == null){
            int size = 6;
            mAllBackgroundResourceIds = new int[size];
            mAllBackgroundAssets = new Drawable[size];
        }
        try{
            mAllBackgroundResourceIds[0] = array.getResourceId(0, R.drawable.common_b_inputfield_pressed);
            mAllBackgroundResourceIds[1] = array.getResourceId(1, R.drawable.common_b_inputfield_rest);
            mAllBackgroundResourceIds[2] = array.getResourceId(2, R.drawable.common_inputfield_pressed);
            mAllBackgroundResourceIds[3] = array.getResourceId(3, R.drawable.common_inputfield_rest);
            mAllBackgroundResourceIds[4] = array.getResourceId(4, R.drawable.common_inputfield_full_pressed);
            mAllBackgroundResourceIds[5] = array.getResourceId(5, R.drawable.common_inputfield_full_rest);
        }catch(Exception e){
            mAllBackgroundResourceIds[0] = R.drawable.common_b_inputfield_pressed;
            mAllBackgroundResourceIds[1] = R.drawable.common_b_inputfield_rest;
            mAllBackgroundResourceIds[2] = R.drawable.common_inputfield_pressed;
            mAllBackgroundResourceIds[3] = R.drawable.common_inputfield_rest;
            mAllBackgroundResourceIds[4] = R.drawable.common_inputfield_full_pressed;
            mAllBackgroundResourceIds[5] = R.drawable.common_inputfield_full_rest;
        }
        int size = 6;
        for(int i = 0; i < size; i++){
            mAllBackgroundAssets[i] = null;
        }
    }
 
    private void init(Context context, AttributeSet attrs, int defStyle){
        // The super constructor may already have applied a background from the style; any such
        // background counts as custom.
        mIsCustomBackground = getBackground()!=null;
        final Resources res = context.getResources();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HtcEditText, defStyle, R.style.htcEditTextStyleDefault);
        
        // User padding is read before setMode runs, so the first build already applies it.
        mUserPadding = a.getDimensionPixelSize(1, -1);
        mUserPaddingLeft = a.getDimensionPixelSize(2, -1);
        mUserPaddingTop = a.getDimensionPixelSize(3, -1);
        mUserPaddingRight = a.getDimensionPixelSize(4, -1);
        mUserPaddingBottom = a.getDimensionPixelSize(5, -1);
        
        mMode = HtcInputFieldUtil.mapXMLMode( a.getInt(8, MODE_BRIGHT_BACKGROUND) );

        // Attribute 0 names an array of the six background resources, defaulting to
        // autocompletetextview_backgrounds. The array is recycled even when a custom background
        // means it goes unused.
        TypedArray resourceArray = res.obtainTypedArray(a.getResourceId(0, R.array.autocompletetextview_backgrounds));
        if(!mIsCustomBackground){
            initBackgroundIdList(resourceArray);
        }
        resourceArray.recycle();
        
        if(!mIsCustomBackground){
            mMultiplyColor = a.getColor(7,0);
            if(mMultiplyColor == 0){
                mMultiplyColor = res.getColor(R.color.overlay_color);
            }
            // Passes the colors to the input method as "|"-separated key:hex pairs appended to any
            // existing private options; Integer.toHexString drops leading zeros, so 0x0A00FF00
            // becomes "a00ff00".
            String theme_colors = "theme_text_selection_color:"+Integer.toHexString(getHighlightColor())+"|theme_overlay_color:"+Integer.toHexString(mMultiplyColor)+"|theme_category_color:"+Integer.toHexString(a.getColor(6, 0));
            setPrivateImeOptions( (getPrivateImeOptions() == null)?theme_colors:(getPrivateImeOptions()+"|"+theme_colors) );
        }
        
        a.recycle();
        
        // mInit is still false here, so setMode builds the background even though mMode already
        // holds this value.
        setMode(mMode);
        
        if(!mIsCustomBackground){
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            
            // The pressed layer fades from alpha 0 to 255 over 300 ms at a constant rate; the
            // listener keeps mIsDownAnimating current so that a new press can end a running fade
            // first.
            mDownAnimatorSet = new AnimatorSet();
            mDownInterpolator  = new LinearInterpolator();
            mDownAlphaAnimator = ObjectAnimator.ofInt(this, "drawableAlpha", 0, 255);
            mDownAlphaAnimator.setInterpolator(mDownInterpolator);
            mDownAnimatorSet.playTogether(mDownAlphaAnimator);
            mDownAnimatorSet.setDuration(300);
            mDownAnimatorSet.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator arg0) {
                    onDownAnimationStart();
                }
                
                @Override
                public void onAnimationRepeat(Animator arg0) {
                }
                
                @Override
                public void onAnimationEnd(Animator arg0) {
                    onDownAnimationEnd();
                }
                
                @Override
                public void onAnimationCancel(Animator arg0) {
                    onDownAnimationCancel();
                }
            });
        }
    }
    
    /**
     * Maps the mode to the first slot of its pair (dark 0, bright 2, any other mode 4) and loads
     * both drawables only when that first slot is empty. For example, mode 2 gives dirIndex 4 and
     * loads slots 4 and 5.
     */
    private void checkBackgroundAssets( int mode ){
        int dirIndex = 4;
        if( mode == MODE_DARK_BACKGROUND) {
            dirIndex = 0;
        } else if(mode == MODE_BRIGHT_BACKGROUND){
            dirIndex = 2;
        }
        if(mAllBackgroundAssets[dirIndex] == null ){
            int last = dirIndex+2;
            Resources res = getResources();
            for(int i = dirIndex; i < last; i++){
                mAllBackgroundAssets[i] = res.getDrawable( mAllBackgroundResourceIds[i] );
            }
        }
    }
    
    /**
     * Change the background mode of edittext.<br>
     *
     * @param mode The background mode you want.<br>
     * <br>
     * Value is {@link #MODE_BRIGHT_BACKGROUND}, {@link #MODE_DARK_BACKGROUND} or
     * {@link #MODE_BRIGHT_FULL_BACKGROUND}<br>
     * <br>
     */
    public void setMode( int mode){
        // The background is rebuilt only when the mode changes or before the first build. The new
        // drawable computes the default padding, super.setBackground applies it, and then user
        // padding overrides it side by side: left 8 with the other sides at -1 yields 8 plus three
        // defaults. super.setPadding is used so these values are not recorded as user padding.
        if( (mMode !=mode) || (!mInit)){
            if( mode !=MODE_BRIGHT_BACKGROUND &&
                mode !=MODE_DARK_BACKGROUND   &&
                mode !=MODE_BRIGHT_FULL_BACKGROUND ){
                mode = MODE_BRIGHT_BACKGROUND;
            }
            // Clears mInit during the rebuild, so any setPadding call made meanwhile is not
            // recorded as user padding.
            mInit = false;
            mMode = mode;
            if( !mIsCustomBackground ){
                mBackground = new ScaleDimDrawable(getContext());
                super.setBackground(mBackground);
                if(mUserPadding >= 0){
                    super.setPadding(mUserPadding, mUserPadding, mUserPadding, mUserPadding);
                }else if(mUserPaddingLeft >= 0 || mUserPaddingTop >= 0 || mUserPaddingRight >= 0 || mUserPaddingBottom >= 0){
                    super.setPadding((mUserPaddingLeft >= 0 ? mUserPaddingLeft : mDefaultPaddingLeft), 
                                     (mUserPaddingTop >= 0 ? mUserPaddingTop : mDefaultPaddingTop),
                                     (mUserPaddingRight >= 0 ? mUserPaddingRight : mDefaultPaddingRight),
                                     (mUserPaddingBottom >= 0 ? mUserPaddingBottom : mDefaultPaddingBottom));
                }
                
                
                // The font style is looked up for the current mode, so switching between dark and
                // bright modes also changes the text appearance.
                setTextAppearance(getContext(),HtcInputFieldUtil.getDefaultFontStyleByMode( mMode ));
             }
             mInit = true;
        }
    }

    /**
     * Any drawable that is not a ScaleDimDrawable, null included, marks the background as custom,
     * and setMode then leaves it in place.
     */
    public void setBackgroundDrawable(Drawable d) {
        super.setBackgroundDrawable(d);
        if(d instanceof ScaleDimDrawable){
            mIsCustomBackground = false;
        }else{
            mIsCustomBackground = true;
        }
    }
    
    public boolean onTouchEvent(MotionEvent event) {
        final Drawable d = this.getBackground();
        // The press effect runs only while the view is enabled and its background is a visible
        // ScaleDimDrawable; every event still reaches super so that text editing keeps working.
        if (isEnabled() && d != null && d instanceof ScaleDimDrawable && d.isVisible()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mIsMove = false;
                startDownAnimation();
            }else if(event.getAction() == MotionEvent.ACTION_CANCEL){
                if(!mIsMove)
                    startUpAnimation();
            }else if(event.getAction() == MotionEvent.ACTION_UP){
                if(!mIsMove)
                    startUpAnimation();
            }else if(event.getAction() == MotionEvent.ACTION_MOVE){
                if(!mIsMove){
                    int x = (int)event.getX();
                    int y = (int)event.getY();
                    
                    int slopBufferX = mTouchSlop;
                    int slopBufferY = mTouchSlop;
                    
                    // The view counts as left once the touch passes its bounds plus the slop: with
                    // a slop of 16 and a width of 200, x = 216 or x = -17 is outside, while x =
                    // 215 is not.
                    if(x < 0-slopBufferX || x >= getWidth()+slopBufferX || 
                            y < 0-slopBufferY || y >= getHeight()+slopBufferY)
                    {
                        mIsMove = true;
                        startMoveAnimation();
                    }
                }
            }
        }
        
        return super.onTouchEvent(event);
    }
    
    private void startDownAnimation(){
        mIsDown = true;
        // Ending a running fade before restarting makes each press start again from alpha 0.
        if(mIsDownAnimating){
            mDownAnimatorSet.end();
        }
        mDownAnimatorSet.start();
    }
    
    /**
     * Release does not animate; it clears mIsDown and redraws, so the pressed layer disappears
     * unless the view has focus.
     */
    private void startUpAnimation(){
        mIsDown = false;
        invalidate();
    }
    
    private void startMoveAnimation(){
        mIsDown = false;
        invalidate();
    }
    
    @SuppressWarnings("unused")
    protected void setDrawableAlpha(int alpha) {
        if (!mIsUserSetAlpha)
            mBackground.getMutiplyDrawable().setAlpha(alpha);
        invalidate();
    }
    
    @Override
    public void setEnabled(boolean enabled) {
        // A disabled view is dimmed as a whole: to 0.4 in dark mode and 0.5 in the other modes.
        if(!enabled){
            if(mMode == MODE_DARK_BACKGROUND)
                setAlpha(0.4f);
            else
                setAlpha(0.5f);
        }else{
            setAlpha(1f);
        }
        super.setEnabled(enabled);
    }
    
    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
        if(background instanceof ScaleDimDrawable){
            mIsCustomBackground = false;
        }else{
            mIsCustomBackground = true;
        }
    }
    
    /**
     * Values passed after initialisation become the per-side user padding that later setMode calls
     * reapply.
     */
    public void setPadding (int left, int top, int right, int bottom){
        super.setPadding(left, top, right, bottom);
        if(mInit){
            mUserPaddingLeft = left;
            mUserPaddingTop = top;
            mUserPaddingRight = right;
            mUserPaddingBottom = bottom;
        }
    }
    
    
    /**
     *
     * @param color[0] multiply color, color[1] text highlight color
     * @hide
     */
    public void updateCustomThemeColor(int[] color) {
        // Ignored unless at least two colors are given and both are non-zero. The stored multiply
        // color is also used by drawables that later setMode calls create.
        if(color!=null && color.length >= 2 && color[0]!=0 && color[1]!=0){
            mMultiplyColor = color[0];
            if(mBackground != null){
                mBackground.setColor(color[0]);
            }
            this.setHighlightColor(color[1]);
        }
    }
    
    /**
     * Set only by the down animator's listener callbacks.
     */
    private boolean mIsDownAnimating = false;
    private void onDownAnimationStart(){
        mIsDownAnimating = true;
    }
    
    private void onDownAnimationEnd(){
        mIsDownAnimating = false;
    }
    
    void onDownAnimationCancel(){
        mIsDownAnimating = false;
    }
    
    /**
     * The pressed layer is drawn over the rest layer while the view is pressed or focused. In dark
     * mode, the pressed layer is drawn without the color filter.
     */
    private class ScaleDimDrawable extends Drawable{
        private Drawable mMutiplyDrawable;
        private Drawable mFrontDrawable;
        private int mColor;
        private PorterDuffColorFilter mPorterDuffColorFilter;

        /**
         * The filter is rebuilt and redrawn only when the color actually changes.
         */
        public void setColor(int color) {
            if (mColor != color) {
                mColor = color;
                mPorterDuffColorFilter = new PorterDuffColorFilter(mColor, PorterDuff.Mode.SRC_ATOP);
                invalidateSelf();
            }
        }

        private Rect mRestPadding;
        /**
         * Writes the outer view's default padding: margin_m for the horizontal sides and the rest
         * drawable's own top and bottom padding for the vertical sides. mFrontDrawable must be set
         * before this runs.
         */
        private void initPadding(){
            mDefaultPaddingLeft = getResources().getDimensionPixelSize(R.dimen.margin_m);
            mDefaultPaddingRight = mDefaultPaddingLeft;
            
            mRestPadding = new Rect();
            mFrontDrawable.getPadding(mRestPadding);
            
            mDefaultPaddingTop = mRestPadding.top;
            mDefaultPaddingBottom = mRestPadding.bottom;
        }
        
        public ScaleDimDrawable(Context context) {
            // Loads the mode's pair if needed, then takes slot pairs 0–1, 4–5 or 2–3 as the
            // pressed and rest layers.
            checkBackgroundAssets( mMode );
            if(mMode == MODE_DARK_BACKGROUND){
                if(mAllBackgroundAssets != null){
                    mMutiplyDrawable = mAllBackgroundAssets[0];
                    mFrontDrawable = mAllBackgroundAssets[1];
                }
            }else if(mMode == MODE_BRIGHT_FULL_BACKGROUND){
                if(mAllBackgroundAssets != null){
                    mMutiplyDrawable = mAllBackgroundAssets[4];
                    mFrontDrawable = mAllBackgroundAssets[5];
                }
            }else{
                if(mAllBackgroundAssets != null){
                    mMutiplyDrawable = mAllBackgroundAssets[2];
                    mFrontDrawable = mAllBackgroundAssets[3];
                }
            }
            // mColor starts at 0, so the filter is created here for any non-zero multiply color.
            if (mColor != mMultiplyColor) {
                mColor = mMultiplyColor;
                mPorterDuffColorFilter = new PorterDuffColorFilter(mColor, PorterDuff.Mode.SRC_ATOP);
            }
            
            initPadding();
        }

        @Override
        public void draw(Canvas canvas) {
            // Nothing is drawn while the rest layer is hidden. The filter is cleared in the idle
            // state so that the shared pressed drawable is not left tinted.
            if (mFrontDrawable.isVisible()) {
                mFrontDrawable.draw(canvas);
                if (mIsDown || isFocused()) {
                    if(mMode != MODE_DARK_BACKGROUND){
                        mMutiplyDrawable.setColorFilter(mPorterDuffColorFilter);
                    }
                    mMutiplyDrawable.draw(canvas);
                }else{
                    if(mMode != MODE_DARK_BACKGROUND){
                        mMutiplyDrawable.clearColorFilter();
                    }
                }
            }
        }

        @Override
        public int getOpacity() {
            return 1;
        }

        @Override
        public void setAlpha(int alpha) {
            // Any alpha set from outside marks user alpha and stops the down fade from overriding
            // it.
            mIsUserSetAlpha = true;
            mMutiplyDrawable.setAlpha(alpha);
            mFrontDrawable.setAlpha(alpha);
        }

        /**
         * Outside color filters are ignored; the tint changes only through setColor.
         */
        @Override
        public void setColorFilter(ColorFilter cf) {
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            // Both layers always cover the whole bounds of this drawable.
            mMutiplyDrawable.setBounds(bounds);
            mFrontDrawable.setBounds(bounds);
        }
        
        @Override
        protected boolean onStateChange(int[] state) {
            return super.onStateChange(state);
        }
        
        @Override
        public boolean isStateful() {
            return true;
        }
        
        @Override
        public int getIntrinsicWidth() {
            return mFrontDrawable.getIntrinsicWidth();
        }
        
        @Override
        public int getIntrinsicHeight() {
            return mFrontDrawable.getIntrinsicHeight();
        }
        
        Drawable getMutiplyDrawable(){
            return mMutiplyDrawable;
        }
        
        @Override
        public boolean getPadding(Rect padding){
            boolean ret = false;
            if(mFrontDrawable != null){
                padding.left = mDefaultPaddingLeft;
                padding.top = mDefaultPaddingTop;
                padding.right = mDefaultPaddingRight;
                padding.bottom = mDefaultPaddingBottom;
                ret = true;
            }
            return ret;
        }
        
        @Override
        public boolean setVisible(boolean visible, boolean restart) {
            // Visibility is applied to both layers, but only the rest layer's result is returned.
            mMutiplyDrawable.setVisible(visible, restart);
            return mFrontDrawable.setVisible(visible, restart);
        }
        
    }
}
