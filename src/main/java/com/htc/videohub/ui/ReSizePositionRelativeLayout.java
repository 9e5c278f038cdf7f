/*
 * RelativeLayout that sizes itself to fractions of the space its parent offers and places itself
 * at fractional offsets within that space. Height is clamped between the minimum height and a
 * maximum read from a dimension resource. Factors are set through chainable setters and take
 * effect on the next measure pass.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ReSizePositionRelativeLayout extends RelativeLayout {

    private float mResizeFactorWidth = 1.0f;
    private float mResizeFactorHeight = 1.0f;
    private float mRepositionFactorX = 0.0f;
    private float mRepositionFactorY = 0.0f;
    /**
     * Maximum height in pixels, read in the constructors that take an AttributeSet.
     */
    private int mMaximumHeight;

    public ReSizePositionRelativeLayout(Context context) {
        super(context);        
    }
    
    public ReSizePositionRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Adding 0.5 before truncating rounds to the nearest pixel, so 47.6 becomes 48.
        mMaximumHeight = (int)(context.getResources().getDimension(R.dimen.channel_list_item_channelsection_max_height) + 0.5f);
    }

    public ReSizePositionRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);   
        mMaximumHeight = (int)(context.getResources().getDimension(R.dimen.channel_list_item_channelsection_max_height) + 0.5f);
    }
    
    public ReSizePositionRelativeLayout setResizeFactor(float widthFactor, float heightFactor) {
        this.mResizeFactorWidth = widthFactor;
        this.mResizeFactorHeight = heightFactor;
        return this;
    }
    
    public ReSizePositionRelativeLayout setRepositionFactor(float xFactor, float yFactor) {
        this.mRepositionFactorX = xFactor;
        this.mRepositionFactorY = yFactor;
        return this;
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widthSize = MeasureSpec.getSize(widthMeasureSpec);
        float heightSize = MeasureSpec.getSize(heightMeasureSpec);
        
        // For example, 1000 x 800 offered with factors 0.5 and 0.25 gives 500 x 200 before the
        // height is clamped.
        int newWidth = (int)(widthSize * this.mResizeFactorWidth);
        int newHeight = (int)(heightSize * this.mResizeFactorHeight);

        // The minimum is applied first and the maximum last, so when the minimum exceeds the
        // maximum the maximum wins.
        newHeight = Math.max(newHeight, getMinimumHeight());
        newHeight = Math.min(newHeight, mMaximumHeight);
        
        setMeasuredDimension(newWidth, newHeight); 
        
        // RelativeLayout's own measure then sets the final measured size, at most newWidth x
        // newHeight, replacing the value set above.
        super.onMeasure(MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.AT_MOST));
                
        // The offset uses the full offered size, not the resized one, so a factor of 0.1 across
        // 1000 pixels puts x at 100; it is reapplied on every measure pass.
        setX(widthSize * this.mRepositionFactorX);
        setY(heightSize * this.mRepositionFactorY);
    }
}
