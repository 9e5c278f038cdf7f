/*
 * Draws a full-screen, paged overlay of hints over an activity: text, arrows and images placed
 * next to on-screen views or rectangles, with a close button in one corner. The constructor builds
 * one Tips page per page count and shares a single static TipsPager, arrow bitmaps and margin
 * sizes across all instances. On every draw of a page, TipsContentView clears that page's Tips and
 * calls the prepareTips hooks, where callers add tips through addTip or addAnchor. Each addTip
 * call creates TipAnchor objects that work out a point relative to a target, and TipItem contents
 * whose bounds are fixed from that point. Touch, key and hover events on the pager use the
 * close-press region and the accessibility list that each draw rebuilds. A TipItem that is
 * anchored to another item needs that item's content set first, because bounds are only computed
 * inside setContent.
 */
package com.htc.lib1.cc.widget;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.htc.lib1.cc.R;
import com.htc.lib1.cc.util.res.HtcResUtil;
import com.htc.lib1.cc.view.tabbar.TabBarUtils;
import com.htc.lib1.cc.view.viewpager.HtcPagerAdapter;
import com.htc.lib1.cc.view.viewpager.HtcViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A PopupWindow whose own content is an empty LinearLayout; the visible tips are painted by the
 * static TipsPager, which addTipsView attaches to the WindowManager as a separate window. It also
 * listens for layout changes of the target views that addTip registers, so that a moved target
 * causes a redraw.
 */
public class QuickTips extends PopupWindow implements View.OnLayoutChangeListener{

    /**
     * Rotation indices 0 to 3 for 0, 90, 180 and 270 degrees, read by onDraw to rotate the canvas,
     * by getViewRect to map screen positions, and by meaureCloseButtonData to place the close
     * touch area.
     */
    public static final int DIRECTION_0 = 0;
    public static final int DIRECTION_90 = 1;
    public static final int DIRECTION_180 = 2;
    public static final int DIRECTION_270 = 3;
    /**
     * Passed to getViewRect together with an explicit View, so that it takes the
     * on-screen-location branch rather than the whole-page branch.
     */
    private static final int VIEW_ID_NONE = -1;
    /**
     * Sentinel id: getView maps it to the host window's decor view and getViewRect maps it to the
     * page's own bounds.
     */
    public static final int VIEW_ID_SCREEN = -10000;
    private static final String LOG_TAG = "QuickTips";

    /**
     * Contract for every piece drawn on a page: it gets a paint and an anchor, computes its bounds
     * from the anchor point, draws itself and releases its resources in destroy.
     */
    public abstract interface TipItem {

        /**
         * Location flags use bits 0 to 2 for the horizontal position (LEFT=1, CENTER=2, RIGHT=4)
         * and bits 3 to 5 for the vertical one (TOP=8, MIDDLE=16, BOTTOM=32); a valid value ORs
         * exactly one of each group, e.g. BOTTOM|RIGHT = 36.
         */
        public static final int LOCATION_LEFT = 1;
        public static final int LOCATION_RIGHT = 1 << 2;
        public static final int LOCATION_CENTER = 1 << 1;
        public static final int LOCATION_MIDDLE = 1 << 4;
        public static final int LOCATION_TOP = 1 << 3;
        public static final int LOCATION_BOTTOM = 1 << 5;
        
        public abstract void setPaint(Paint paint);
        /**
         * Chooses which point of the item's own bounds is placed on the anchor point, and returns
         * the item for chaining; call it before setContent, since setAnchor fixes the bounds using
         * the current origin.
         */
        public abstract TipItem originate(int origin);
        public abstract Rect getBounds();
        public abstract void setAnchor(TipAnchor anchor);
        public abstract void draw(Canvas canvas);
        public abstract void destroy();
    }   
    
    /**
     * Pairs a rectangle on the page with the text that onHoverEvent announces when the pointer
     * enters that rectangle.
     */
    private static class AccessbilityInfo {
    	private Rect tagetRect;
    	private String decription;
    }

    /**
     * View pager that hosts one TipsContentView per page and keeps a reference to the QuickTips it
     * is showing; its event handlers read that QuickTips' close region and accessibility list.
     */
    private static class TipsPager extends HtcViewPager {
    	/**
    	 * Bitmaps per page position; destroyItem recycles an entry and stores null. Each TipsPager
    	 * constructor replaces the map.
    	 */
    	private static Map<Integer, Bitmap> mBitMaps;
		private QuickTips quickTips;
		private LifecycleListener listener;
		private List<View> mPages;
		/**
		 * launchPage1 makes setQuickTips rebuild the adapter even for the same QuickTips; it is
		 * set false only in onActivitySaveInstanceState while tips are still open.
		 */
		private boolean keygauardRegsted = false;
		private boolean listenerRegsted = false;
		private boolean launchPage1 = true;
		/**
		 * Set true on ACTION_DOWN and cleared when the finger leaves the close-press region, so a
		 * close needs the whole press to stay inside that region.
		 */
		private boolean closeTips = false;
		/**
		 * The rectangle announced last; hover compares by reference so the same rectangle is not
		 * read out again on every move.
		 */
		private Rect lastTargetRect = null;
		private Context mContext;
		
		public TipsPager(Context context) {
		    super(context);
		    
		    mContext = context;

		    HtcPagerAdapter pageAdapter = new TipsPagerAdapter(context);
		    setAdapter(pageAdapter);

		    mBitMaps = new HashMap<Integer, Bitmap>();

		    setOnPageChangeListener(new HtcViewPager.OnPageChangeListener() {
		        public void onPageSelected(int index) {

		        }

		        public void onPageScrollStateChanged(int state) {

		        }

		        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		        }

		    });
		
		    listener =  new LifecycleListener();
		}
			
		@Override
		protected void onAttachedToWindow() {
			super.onAttachedToWindow();
		}

		@Override
		protected void onDetachedFromWindow() {
			super.onDetachedFromWindow();
		}
		
		@Override
	    public boolean onKeyUp(int keyCode, KeyEvent event) {
			boolean result = true;
	        switch (keyCode) {
	            case KeyEvent.KEYCODE_DPAD_CENTER:
	            case KeyEvent.KEYCODE_ENTER:
	            case KeyEvent.KEYCODE_BACK:
	                if (quickTips.onClose()) {
	                    quickTips.userClose();
	                    launchPage1 = true;
	                    closeTips = true;
	                    // The new adapter's constructor swaps in an empty mPages list, so the next
	                    // display recreates TipsContentView pages from scratch.
	                    setAdapter(new TipsPagerAdapter(mContext));  // Just to reset pages
	                } else {
	                	result = super.onKeyUp(keyCode, event);
	                }
	                break;
	            default:
	            	result = super.onKeyUp(keyCode, event);
	                break;
	        }
	        return result;
	    }
		
		@Override
		public boolean onHoverEvent(MotionEvent event) {
			/* Add accessibility event */
			switch ( event.getAction() ) {
			case MotionEvent.ACTION_HOVER_MOVE:
			case MotionEvent.ACTION_HOVER_ENTER:
				// check the close button region first
				if ( quickTips.mClosePressRegion != null && quickTips.mClosePressRegion.contains((int)event.getX(), (int)event.getY())) {
					if ( lastTargetRect != quickTips.mClosePressRegion ) {
						String closeString = quickTips.mResources.getString(R.string.details_page_close);
						announceForAccessibility(closeString);
						lastTargetRect = quickTips.mClosePressRegion;						
					}					
				} else {
					if ( quickTips.acbInfors != null ) {
						for (AccessbilityInfo acb: quickTips.acbInfors ) {
							if ( acb.tagetRect.contains((int)event.getX(), (int)event.getY())) {
								if ( lastTargetRect != acb.tagetRect){
									announceForAccessibility(acb.decription);
									lastTargetRect = acb.tagetRect;
								}
							}
						}
					}

				}
			}
			return super.onHoverEvent(event);
		}

		@Override
	    public boolean onTouchEvent(MotionEvent e) {
			boolean result = true;
	        switch (e.getAction()) {
	            case MotionEvent.ACTION_DOWN:
	                closeTips = true;
					result = super.onTouchEvent(e);
	                break;
	            case MotionEvent.ACTION_UP:
	            	// An UP that does not close (disarmed, no region yet, or outside it) goes to
	            	// the pager so swipes between pages still work.
	            	if ( !closeTips || quickTips.mClosePressRegion == null || !quickTips.mClosePressRegion.contains((int)e.getX(), (int)e.getY())) {
	            		result = super.onTouchEvent(e);
	            		break;
	            	}                       
	                // An UP inside the region is consumed here whether or not onClose allows the
	                // close.
	                if (quickTips.onClose()) {
                        if (Log.isLoggable(LOG_TAG, Log.DEBUG)) {
                            Log.d(LOG_TAG, "Tips Close");
                        }
                        quickTips.userClose();
                        launchPage1 = true;                        
                    }
	                break;
	            case MotionEvent.ACTION_MOVE:
	            	if ( quickTips.mClosePressRegion != null && !quickTips.mClosePressRegion.contains((int)e.getX(), (int)e.getY())) {
	            		closeTips = false;
	            	}
					result = super.onTouchEvent(e);
	                break;
	            default:
					result = super.onTouchEvent(e);
	                break;
	        }
	        
	        return result;
	    }
		
	    @Override
	    public void invalidate() {
	        int n = this.getChildCount();
	        for (int i = 0; i < n; ++i) {
	            View v = this.getChildAt(i);
	            if (v != null) {
	                v.invalidate();
	            }
	        }
	        super.invalidate();
	    }

		/**
		 * A null argument returns at once. The adapter is rebuilt only for a different QuickTips
		 * or while launchPage1 is true, and launchPage1 is set again afterwards, so the next call
		 * rebuilds as well.
		 */
		public void setQuickTips(QuickTips quickTips) {
			if (quickTips == null) return;
			if ((this.quickTips != quickTips) || launchPage1) {
			    this.quickTips = quickTips;
			
			    HtcPagerAdapter pageAdapter = new TipsPagerAdapter(mContext);
			    setAdapter(pageAdapter);
			
			    setCurrentItem(-1);
			    // The overridden notifyDataSetChanged empties the page cache before the base class
			    // refreshes.
			    getAdapter().notifyDataSetChanged();
			}
		    launchPage1 = true;
		}
		
		/**
		 * Page count comes from quickTips.mPageCount, so a QuickTips must be set before the pager
		 * asks for items; page views are cached in the outer mPages list.
		 */
		private class TipsPagerAdapter extends HtcPagerAdapter {

            /**
             * The context is not kept; the constructor only replaces the outer mPages with a new
             * empty list, dropping cached pages.
             */
            public TipsPagerAdapter(Context context) {

                mPages = new ArrayList<View>();
            }

            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            public int getCount() {
                return quickTips.mPageCount;
            }

            /**
             * A cached view is reused only when the list already holds more entries than position;
             * a new page is appended at the end, so list index and position match only when pages
             * are first created in order 0, 1, 2 and so on.
             */
            public Object instantiateItem(ViewGroup container, int position) {
                View view = null;
                if (mPages.size() > position) {
                    view = mPages.get(position);
                } else {
                    view = new TipsContentView(position, TipsPager.this.getContext());
                    mPages.add(view);
                }
                ((HtcViewPager) container).addView(view);
                return view;
            }

            /**
             * Besides detaching the view, recycles any bitmap kept for this position and stores
             * null so that a later destroy of the same position skips it.
             */
            public void destroyItem(ViewGroup container, int position, Object object) {
                ((HtcViewPager) container).removeView((View) object);

                if (QuickTips.TipsPager.mBitMaps != null) {
                    Bitmap curMultiBimap = QuickTips.TipsPager.mBitMaps.get(position);
                    if (curMultiBimap != null) {
                        curMultiBimap.recycle();
                        QuickTips.TipsPager.mBitMaps.put(position, null);
                    }
                }
            }

            public void notifyDataSetChanged() {
                mPages.clear(); // Reset the list of views
                super.notifyDataSetChanged();
            }

        }

        /**
         * Activity callbacks for the pager; only onActivitySaveInstanceState changes state here.
         */
        public class LifecycleListener implements Application.ActivityLifecycleCallbacks{

			@Override
			public void onActivityCreated(Activity host, Bundle bundle) {
			}

			@Override
			public void onActivityStarted(Activity host) {
			}

			@Override
			public void onActivityResumed(Activity host) {
				KeyguardManager km = (KeyguardManager)host.getSystemService(Context.KEYGUARD_SERVICE);
    			if ( km.isKeyguardLocked() ) {
    				if ( mTipsPager!= null && mTipsPager.getParent()!= null ) {
    				}
				}
			}

			@Override
			public void onActivityPaused(Activity host) {
				if ( mTipsPager!= null && mTipsPager.getParent()!= null ) {
				}
			}

			/**
			 * While tips were not closed, clears launchPage1 so the page is not forced back to a
			 * fresh adapter; a later setQuickTips with the same QuickTips then keeps the existing
			 * pages.
			 */
			@Override
			public void onActivitySaveInstanceState(Activity host, Bundle outState) {
				if ( !closeTips )
					launchPage1 = false;				
			}

			@Override
			public void onActivityStopped(Activity host) {
			}

			@Override
			public void onActivityDestroyed(Activity host) {
			}
        	
        }
		
		/**
		 * One page of the pager: a transparent FrameLayout that paints the dimming overlay and
		 * then its own Tips, rebuilt on every draw.
		 */
		private class TipsContentView extends FrameLayout {

		    public TipsContentView(int pageIndex, Context context) {
		        super(context);

		        mPageIndex = pageIndex;

		        setBackground(new ColorDrawable(0));
		    }

		    private int mPageIndex;

		    private Paint bp = new Paint();
		    
		    /**
		     * Sets mCloseRegion, where the close drawable is drawn in the rotated drawing space
		     * (top-right corner inset by mAlignMarginSmall), and mClosePressRegion, a touch area
		     * twice the drawable size in unrotated view space, because touch events are not
		     * rotated. For DIRECTION_0 with mw=1080, a 48x48 drawable and a margin of 16, the
		     * drawable gets (1016,16,1064,64) and the touch area (984,0,1080,96).
		     */
		    private void meaureCloseButtonData(QuickTips quicktips, int mw, int mh){
		        int closeButtonPressLeft = 0;
		        int closeButtonPressRight = 0;
		        int closeButtonPressTop = 0;
		        int closeButtonPressBottom = 0;
		        int closeButtonBitmapLeft = 0;
				int closeButtonBitmapRight = 0;
				int closeButtonBitmapTop = 0;
				int closeButtonBitmapBottom = 0;
				int heightOfStatusBar = 0;

		        
		        if ( quicktips != null ) {		        	
		        	Window win = quicktips.host.getWindow();
		        	heightOfStatusBar = (win.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0 ? 0 : 0;
		        }
			
		        if ( quicktips != null ) {
		        	// The touch area follows where the rotated top-right corner ends up on screen:
		        	// top-right for 0, bottom-right for 90, bottom-left for 180 and top-left for
		        	// 270. The 90 and 180 cases read getMeasuredWidth and getMeasuredHeight
		        	// because mw and mh may already be swapped for the rotation.
		        	switch (quicktips.getDirection()) {
		            	case QuickTips.DIRECTION_0:
		                    closeButtonBitmapRight = mw - mAlignMarginSmall;
		                    closeButtonBitmapLeft = closeButtonBitmapRight - quicktips.mCloseButtonBitmap.getIntrinsicWidth();
		                    closeButtonBitmapTop = 0 + mAlignMarginSmall;
		                    closeButtonBitmapBottom = closeButtonBitmapTop + quicktips.mCloseButtonBitmap.getIntrinsicHeight();
		                    
		                    closeButtonPressLeft = mw - quicktips.mCloseButtonBitmap.getIntrinsicWidth() * 2;
		                    closeButtonPressRight = mw;
		                    closeButtonPressTop = heightOfStatusBar;
		                    closeButtonPressBottom = 0 + quicktips.mCloseButtonBitmap.getIntrinsicHeight() * 2;
			                break;
			            case QuickTips.DIRECTION_90:
			                closeButtonBitmapRight = mw - mAlignMarginSmall;
			                closeButtonBitmapLeft = closeButtonBitmapRight - quicktips.mCloseButtonBitmap.getIntrinsicWidth();
			                closeButtonBitmapTop = mAlignMarginSmall;
			                closeButtonBitmapBottom = closeButtonBitmapTop + quicktips.mCloseButtonBitmap.getIntrinsicHeight();
			                
			                closeButtonPressLeft = getMeasuredWidth() - quicktips.mCloseButtonBitmap.getIntrinsicWidth() * 2;
			                closeButtonPressRight = getMeasuredWidth();
			                closeButtonPressTop = getMeasuredHeight() - quicktips.mCloseButtonBitmap.getIntrinsicWidth() * 2;
			                closeButtonPressBottom = getMeasuredHeight();
			                break;
			            case QuickTips.DIRECTION_180:
			                closeButtonBitmapRight = mw - mAlignMarginSmall;
			                closeButtonBitmapLeft = closeButtonBitmapRight - quicktips.mCloseButtonBitmap.getIntrinsicWidth();
			                closeButtonBitmapTop = mAlignMarginSmall;
			                closeButtonBitmapBottom = closeButtonBitmapTop + quicktips.mCloseButtonBitmap.getIntrinsicHeight();
			                
			                closeButtonPressLeft = 0;
			                closeButtonPressRight = quicktips.mCloseButtonBitmap.getIntrinsicWidth() * 2;
			                closeButtonPressTop = getMeasuredHeight() - quicktips.mCloseButtonBitmap.getIntrinsicWidth() * 2;
			                closeButtonPressBottom = getMeasuredHeight();
			                break;
			            case QuickTips.DIRECTION_270:
			                closeButtonBitmapRight = mw - mAlignMarginSmall + 0;
			                closeButtonBitmapLeft = closeButtonBitmapRight - quicktips.mCloseButtonBitmap.getIntrinsicWidth();
			                closeButtonBitmapTop = mAlignMarginSmall;
			                closeButtonBitmapBottom = closeButtonBitmapTop + quicktips.mCloseButtonBitmap.getIntrinsicHeight();
			                
			                closeButtonPressLeft = 0;
			                closeButtonPressRight = quicktips.mCloseButtonBitmap.getIntrinsicWidth() * 2;
			                closeButtonPressTop = heightOfStatusBar;
			                closeButtonPressBottom = quicktips.mCloseButtonBitmap.getIntrinsicWidth() * 2 + 0;
			                break;
			            default:
			                break;
			            }
		            
		            quicktips.mCloseRegion = new Rect(closeButtonBitmapLeft,
	                        closeButtonBitmapTop, closeButtonBitmapRight,
	                        closeButtonBitmapBottom);
		            // The drawable's bounds are reset here on each draw, so onDraw can draw it
		            // directly in the rotated canvas.
		            quicktips.mCloseButtonBitmap.setBounds(quicktips.mCloseRegion);
	
		            // The rect bound for the pager to catch the close button click event
		            quicktips.mClosePressRegion = new Rect(closeButtonPressLeft,
		                closeButtonPressTop, closeButtonPressRight,
		                closeButtonPressBottom);
		        }
		    }
			
		    @Override
		    protected void onDraw(Canvas tipCanvas) {
		        super.onDraw(tipCanvas);
		        int mw = getMeasuredWidth();
		        int mh = getMeasuredHeight();
		        // Worked out before any width/height swap, so it reflects the real shape of the
		        // view.
		        boolean portrait = mw < mh;
		        
		        if (quickTips == null) {
		            return;
		        }
		        // bgBackgroundOverlay in 1 to 255 becomes the alpha byte of black; e.g. 127 gives
		        // 0x7F000000. Zero or anything above 255 falls back to alpha 0x99 (153).
		        if ((quickTips.bgBackgroundOverlay != 0) && (quickTips.bgBackgroundOverlay <= 255) ) {
		        	bp.setColor((quickTips.bgBackgroundOverlay << 24));
				} else {
					bp.setColor(0x99000000);
				}

		        // A page index without a Tips entry draws nothing at all, not even the overlay.
		        if (mPageIndex < quickTips.mTips.size()) {
		            Tips t = quickTips.mTips.get(mPageIndex);

		            tipCanvas.drawRect(0, 0, mw, mh, bp);

		            int savedCount = tipCanvas.save();

		            // Rotation is around the view centre. For 90 and 270 the translate moves the
		            // rotated content back to fill the view: on a 1080x1920 view it is (-420,
		            // 420), and afterwards the logical page is 1920 wide and 1080 high.
		            switch (quickTips.getDirection()) {
		                case DIRECTION_90:
		                    tipCanvas.rotate(90, mw / 2, mh / 2);
		                    tipCanvas.translate((mw - mh) / 2, (mh - mw) / 2);
		                    // swap w/h
		                    mw = getMeasuredHeight();
		                    mh = getMeasuredWidth();
		                    break;
		                case DIRECTION_180:
		                    tipCanvas.rotate(180, mw / 2, mh / 2);
		                    break;
		                case DIRECTION_270:
		                    tipCanvas.rotate(270, mw / 2, mh / 2);
		                    tipCanvas.translate((mw - mh) / 2, (mh - mw) / 2);
		                    // swap w/h
		                    mw = getMeasuredHeight();
		                    mh = getMeasuredWidth();
		                    break;
		            }

		            // Must run after the swap, so that the close drawable sits in the logical
		            // top-right corner of the rotated page.
		            meaureCloseButtonData(quickTips,mw, mh);
		            
		            if (Log.isLoggable(LOG_TAG, Log.VERBOSE)) {
		                bp.setColor(Color.DKGRAY);
		                tipCanvas.drawLine(0, mh / 2, mw, mh / 2, bp);
		                tipCanvas.drawLine(mw / 2, 0, mw / 2, mh, bp);
		            }

		            // The page bounds become the logical page size; getViewRect(VIEW_ID_SCREEN)
		            // and all margin sums inside addTip read them.
		            t.setBounds(0, 0, mw, mh);

		            // Landscape or sideways pages scale margins by the logical aspect ratio, e.g.
		            // 1920/1080 ≈ 1.78; portrait pages that are not rotated keep 1.
		            if (!portrait || quickTips.getDirection() == DIRECTION_90
		                    || quickTips.getDirection() == DIRECTION_270) {
		                t.setMarginRatio((float) mw / mh);
		            } else {
		                t.setMarginRatio(1);
		            }
		            // Clearing destroys the old anchors, which removes their layout listeners and
		            // releases contents, before the accessibility list and the tips are rebuilt.
		            t.clear();
					if ( quickTips.acbInfors != null )
						quickTips.acbInfors.clear();
		            // Both hooks run on every draw: the first for every page, the second with the
		            // page index so subclasses can fill pages differently.
		            quickTips.prepareTips(portrait, t);
		            quickTips.prepareTips(portrait, t, mPageIndex);
		            t.draw(tipCanvas);
		            if (quickTips.mDrawClose) {
		                quickTips.mCloseButtonBitmap.draw(tipCanvas);
		            }

		            tipCanvas.restoreToCount(savedCount);
		        }

		    }

		}
    }

    /**
     * Defaults to no page name and one page.
     */
    public QuickTips(Activity host) {
        this(host, (String) null);
    }

    public QuickTips(Activity host, int pageCount) {
        this(host, null, pageCount);
    }

    public QuickTips(Activity host, String pageName) {
        this(host, pageName, 1);
    }

    /**
     * Sets up per-instance pages, resources and paint, then the shared static state. Arrow bitmaps
     * and the pager are created only by the first instance, while the margin sizes are read again
     * by every construction. The popup is sized to match its parent in both directions.
     */
    public QuickTips(Activity host, String pageName, int pageCount) {
        super(new LinearLayout(host));

        mPageName = pageName;
        mPageCount = pageCount;
        this.host = host;

        mTips = new ArrayList<Tips>();
        // Exactly pageCount Tips objects are created, so mTips.size() equals mPageCount; a page
        // count of zero or less leaves the list empty.
        for (int i = 0; i < pageCount; ++i) {
            Tips tips = new Tips(this);
            mTips.add(tips);
        }

        mResources = host.getResources();

        // The arrow map is static, so it keeps the drawables loaded from the first host's
        // resources for all later instances.
        if (mArrowDrawable == null) {
            mArrowDrawable = new HashMap<Integer, BitmapDrawable>();

            mArrowDrawable.put(TipArrow.DEGREE_45, (BitmapDrawable) mResources.getDrawable(R.drawable.tips_arrow_top_right)); // top_right
            mArrowDrawable.put(TipArrow.DEGREE_90, (BitmapDrawable) mResources.getDrawable(R.drawable.tips_arrow_up));// up
            mArrowDrawable.put(TipArrow.DEGREE_135, (BitmapDrawable) mResources.getDrawable(R.drawable.tips_arrow_top_left)); // top_left
            mArrowDrawable.put(TipArrow.DEGREE_225, (BitmapDrawable) mResources.getDrawable(R.drawable.tips_arrow_bottom_left)); // bottom_left
            mArrowDrawable.put(TipArrow.DEGREE_270, (BitmapDrawable) mResources.getDrawable(R.drawable.tips_arrow_down));// down
            mArrowDrawable.put(TipArrow.DEGREE_315, (BitmapDrawable) mResources.getDrawable(R.drawable.tips_arrow_bottom_right)); // bottom_right

        }

        mCloseButtonBitmap = mResources.getDrawable(R.drawable.tips_close_btn);
        
        // These margins are static and are overwritten on each construction; every QuickTips reads
        // the values last loaded.
        mAlignMarginSmall = (int) mResources.getDimension(R.dimen.tips_align_margin_s);
        mAlignMarginMiddle = (int) mResources.getDimension(R.dimen.tips_align_margin_m);
        mAlignMarginLarge = (int) mResources.getDimension(R.dimen.tips_align_margin_l);

        mOverlayColor = TabBarUtils.color.overlay(host);
        mPaint = new TextPaint();
        // The paint takes the text appearance from the style and then the overlay color; every
        // TipItem content receives this paint in setContent.
        HtcResUtil.setTextAppearance(host, R.style.title_primary_l, mPaint);
        mPaint.setColor(mOverlayColor);

        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);

        // The pager is static and created once with the application context; it takes focus, also
        // in touch mode, so that onKeyUp receives keys, and FOCUS_BLOCK_DESCENDANTS keeps focus on
        // the pager rather than its pages.
        if (mTipsPager == null) {
            mTipsPager = new TipsPager(host.getApplicationContext());
            mTipsPager.setFocusable(true);
            mTipsPager.setFocusableInTouchMode(true);
            mTipsPager.setOrientation(0);
            mTipsPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
            mTipsPager.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }
    }

    private static int mAlignMarginSmall;
    private static int mAlignMarginMiddle;
    private static int mAlignMarginLarge;

    private static TipsPager mTipsPager;

    /**
     * Converts a percentage to a 0 to 255 alpha with integer division, e.g. 60 gives 153 and 50
     * gives 127. A value of 0 or above 100 (over 255) makes onDraw use its default overlay.
     */
    public void setBackgroundOverlay(int imgOverlay) {
		bgBackgroundOverlay = 255 * (imgOverlay) / 100;
	}
    
    private int bgBackgroundOverlay = 0;

    /**
     * Deprecated: only logs a hint to use QuickTipPopup instead.
     */
    public void show(){
    	Log.e(LOG_TAG,"com.htc.widget.QuickTips had deprecated from Sense60, please use com.htc.widget.quicktips.QuickTipPopup instead of it " );
    }
    
    /**
     * Adds the shared pager as a full-screen, hardware-accelerated, translucent sub-panel window
     * with the area behind dimmed to 0.3. Checking getParent skips a second add when the pager is
     * already attached.
     */
    private void addTipsView() {
    	Activity host = this.host;
    	KeyguardManager km = (KeyguardManager)host.getSystemService(Context.KEYGUARD_SERVICE);
    	km.isKeyguardLocked();
    	WindowManager wm = (WindowManager)host.getSystemService(Context.WINDOW_SERVICE);
    	if ( mTipsPager.getParent() == null) {
    		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
	                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
	                WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL,
	                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_FULLSCREEN
	                        | WindowManager.LayoutParams.FLAG_DIM_BEHIND,
	                PixelFormat.TRANSLUCENT);
	        
	        lp.dimAmount = 0.3f;

	        // The window title includes this instance's hash code in hex so that each QuickTips'
	        // window can be told apart.
	        lp.setTitle("QuickTipsRenderWindow:" + Integer.toHexString(this.hashCode()));
    		wm.addView(mTipsPager, lp);
    		// Focus is requested after the add so that keys reach the pager's onKeyUp.
    		mTipsPager.requestFocus();
    	}
	}
    
    /**
     * Detaches the pager at once (removeViewImmediate) and only while it is attached.
     */
    private void removeTipsView() {
		WindowManager wm = (WindowManager)host.getSystemService(Context.WINDOW_SERVICE);
		
    	if ( mTipsPager.getParent() != null) {
    		wm.removeViewImmediate(mTipsPager);
    	}
	}
    
    @Override
    public void dismiss() {
         Log.d(LOG_TAG, "Tips Dismiss");

         if (!isShowing()) {
        	 return;
         }

         for (Tips t : mTips) {
             t.clear();
         }

		removeTipsView();
		
		mTipsPager.setQuickTips(null);
		super.dismiss();
    }
    
    /**
     * Hook for subclasses to add this page's tips; it is called on every draw after the page has
     * been cleared.
     */
    protected void prepareTips(boolean isPortrait, Tips tips) {

    }

    protected void prepareTips(boolean isPortrait, Tips tips, int pageIndex) {

    }

    protected boolean onShow() {
        return true;
    }

    /**
     * Gate asked by the key and touch close paths; returning false keeps the tips open.
     */
    protected boolean onClose() {
        return true;
    }

    /**
     * Marks the close button to be drawn and dismisses through the full dismiss path.
     */
    protected void userClose() {
        mDrawClose = true;
        dismiss();
    }

    /**
     * Read in onDraw to decide whether the close drawable is painted.
     */
    private boolean mDrawClose = true;

    private Activity host;

    private TextPaint mPaint;

    private String mPageName;
    private int mPageCount;

    private List<Tips> mTips;
    private Resources mResources;

    /**
     * Visual bounds of the close drawable, set again on each draw by meaureCloseButtonData.
     */
    private Rect mCloseRegion;

    /**
     * Rect mClosePressRegion use for TouchEvent calculate, 
     * When user click the closing button's region then will dismiss quickTips, 
     * so need separate region for closing button visual bounary and event bounary
     */
    private Rect mClosePressRegion;
    private Drawable mCloseButtonBitmap;

    private Activity getHost() {
        return host;
    }

    private Paint getPaint() {
        return mPaint;
    }

    /**
     * Read by onDraw, meaureCloseButtonData and getViewRect.
     */
    private int mDirection = QuickTips.DIRECTION_0;

    private static Map<Integer, BitmapDrawable> mArrowDrawable;
    private static int mOverlayColor;
    private static Typeface font;
    private static float fontSize = 30;

    private int getDirection() {
        return mDirection;
    }

    /**
     * Stores the rotation and invalidates the shared pager, whose invalidate override reaches
     * every page so that they redraw rotated.
     */
    public void setDirection(int dir) {
        mDirection = dir;
        mTipsPager.invalidate();
    }

    /**
     * One page of tips: an ordered list of anchors, each holding one TipItem, drawn in insertion
     * order. bounds is the logical page size set on each draw, and marginRatio scales the margins
     * used by the addTip layouts.
     */
    public static class Tips {
        private Rect bounds = new Rect();
        private QuickTips quickTips;
        private float marginRatio = 1;
        private List<TipAnchor> anchors;

        public Tips(QuickTips quickTips) {
            this.quickTips = quickTips;
            this.anchors = new ArrayList<TipAnchor>();
        }

        /**
         * Appends the anchor and returns it, so callers can chain setContent.
         */
        private TipAnchor addAnchor(TipAnchor anchor) {
            if (anchors.add(anchor)) {
                return anchor;
            } else {
                throw new RuntimeException("Can not add an anchor to tips");
            }
        }

        /**
         * Anchors at a fixed point: the screen id resolves to the page bounds, and the point
         * becomes the offset from their top-left corner.
         */
        public TipAnchor addAnchor(Point location) {
            return addAnchor(new TipAnchor(this, VIEW_ID_SCREEN, location));
        }

        /**
         * The view is looked up as soon as the anchor is created and getView throws if the id is
         * not found; the anchor position itself is only computed on first use.
         */
        public TipAnchor addAnchor(int viewId) {
            return addAnchor(new TipAnchor(this, viewId));
        }

        public TipAnchor addAnchor(int viewId, int anchorMode) {
            return addAnchor(new TipAnchor(this, viewId, anchorMode));
        }

        public TipAnchor addAnchor(int viewId, Point offset) {
            return addAnchor(new TipAnchor(this, viewId, offset));
        }

        public TipAnchor addAnchor(int viewId, int anchorMode, Point offset) {
            return addAnchor(new TipAnchor(this, viewId, anchorMode, offset));
        }

        /**
         * The view's rectangle is captured now, so later moves of the view do not shift this
         * anchor; a null view throws in getViewRect.
         */
        public TipAnchor addAnchor(View targetView) {
            Rect viewRect = getViewRect(VIEW_ID_NONE, targetView);
            return addAnchor(new TipAnchor(this, viewRect));
        }

        public TipAnchor addAnchor(View targetView, int anchorMode) {
            Rect viewRect = getViewRect(VIEW_ID_NONE, targetView);
            return addAnchor(new TipAnchor(this, viewRect, anchorMode));
        }

        public TipAnchor addAnchor(View targetView, Point offset) {
            Rect viewRect = getViewRect(VIEW_ID_NONE, targetView);
            return addAnchor(new TipAnchor(this, viewRect, offset));
        }

        public TipAnchor addAnchor(View targetView, int anchorMode, Point offset) {
            Rect viewRect = getViewRect(VIEW_ID_NONE, targetView);
            return addAnchor(new TipAnchor(this, viewRect, anchorMode, offset));
        }

        /**
         * Anchors relative to another item's bounds; that item needs its own content set first,
         * since unset bounds are an empty rectangle at (0,0).
         */
        public TipAnchor addAnchor(TipItem targetItem) {
            return addAnchor(new TipAnchor(this, targetItem));
        }

        public TipAnchor addAnchor(TipItem targetItem, int anchorMode) {
            return addAnchor(new TipAnchor(this, targetItem, anchorMode));
        }

        public TipAnchor addAnchor(TipItem targetItem, Point offset) {
            return addAnchor(new TipAnchor(this, targetItem, offset));
        }

        public TipAnchor addAnchor(TipItem targetItem, int anchorMode, Point offset) {
            return addAnchor(new TipAnchor(this, targetItem, anchorMode, offset));
        }

        public TipAnchor addAnchor(Rect targetRect) {
            return addAnchor(new TipAnchor(this, targetRect));
        }

        public TipAnchor addAnchor(Rect targetRect, int anchorMode) {
            return addAnchor(new TipAnchor(this, targetRect, anchorMode));
        }

        public TipAnchor addAnchor(Rect targetRect, Point offset) {
            return addAnchor(new TipAnchor(this, targetRect, offset));
        }

        public TipAnchor addAnchor(Rect targetRect, int anchorMode, Point offset) {
            return addAnchor(new TipAnchor(this, targetRect, anchorMode, offset));
        }

        /**
         * Registers this QuickTips as layout listener on the view so that changes to it trigger
         * onLayoutChange, then places the tip by view id; if the id is not found no listener is
         * added and the lookup later throws.
         */
        public TipItem addTip(int targetView, String msg, boolean arrow) {
			View targetViewObj = quickTips.host.findViewById(targetView);
			if (targetViewObj != null) {
				targetViewObj.addOnLayoutChangeListener(quickTips);
			}

        	return addTip(null, targetView, msg, arrow);
        }

        public TipItem addTip(int targetView, String msg) {
        	return addTip(targetView, msg, true);
        }
        
        /**
         * The rectangle is taken now in the current direction's coordinates, and the tip is then
         * placed from that rectangle with no view id.
         */
        public TipItem addTip(View targetView, String msg, boolean arrow) {

        	Rect targetRect = getViewRect(-1,targetView);

			if ( targetView != null )
				targetView.addOnLayoutChangeListener(quickTips);

    		return addTip(targetRect,-1,msg,arrow);
        }

        public TipItem addTip(View targetView, String msg) {
        	return addTip(targetView, msg, true);
        }
        
        /**
         * No view id is given, so fromAP must not be null or the private addTip throws.
         */
        public TipItem addTip(Rect fromAP, String msg, boolean arrow) {
        	return addTip(fromAP,-1,msg,arrow);
        }

        public TipItem addTip(Rect fromAP, String msg) {
        	return addTip(fromAP,-1,msg,true);
        }
        
        /**
         * Creates the list on first use. An entry whose description is the same String object
         * (compared with ==) gets its rectangle replaced; otherwise a new entry is added. onDraw
         * clears the list before prepareTips, so it holds only the current draw's tips.
         */
        private void addAccessiblityInfo(Rect fromAP,String msg) {

			if ( quickTips.acbInfors != null )
			{
				for ( AccessbilityInfo acbInfor : quickTips.acbInfors ) {
					if ( acbInfor.decription == msg ) {
						acbInfor.tagetRect = fromAP;
						return ;
					}
				}
			} else {
				quickTips.acbInfors = new ArrayList<AccessbilityInfo>();
			}


			AccessbilityInfo acbInfor = new AccessbilityInfo();
			acbInfor.tagetRect = fromAP;
			acbInfor.decription = msg;
			quickTips.acbInfors.add(acbInfor);

			
        }

        /**
         * Places an arrow (or nothing) at the target, then the text on the side of the arrow away
         * from the target, at the left page edge for targets in the left half and at the right
         * edge otherwise. With bounds 1080 wide, small=16, large=48 and ratio 1, the text is
         * 1080-16-48 = 1016 wide with a 16 margin; a target centred at (200,300) on 1080x1920 gets
         * its text anchored at (16, arrow bottom), growing down and right.
         */
        private TipItem addTip(Rect fromAP, int viewId, String msg, boolean arrow) {
        	TipAnchor textAnchor;
   			Log.d(LOG_TAG, "add Tips: rect pass from AP side" + fromAP );

        	// The screen rectangle is the page's logical bounds, so quadrant checks are made in
        	// rotated coordinates.
        	Rect screen = getViewRect(VIEW_ID_SCREEN);
            
            if (fromAP == null) {
                // A null rectangle needs a valid view id to fall back on; with neither given the
                // call throws.
                if (viewId < 0) {
                    throw new RuntimeException("Please provide a rectangle " +
                        "or view id at least to highlight");
                }
                //just assume that layout rect is same with view rect
                fromAP = getViewRect(viewId);
            }
		
			addAccessiblityInfo(fromAP,msg);
        	
            int tipMargin = (int) (mAlignMarginSmall*marginRatio);
            int tipWidth = bounds.width() - mAlignMarginSmall - (int) (mAlignMarginLarge* marginRatio);
            
            Rect tipRect;
            if (arrow) {
            	int arrow_offset= 0;
                TipArrow tipArrow = addArrow(screen, fromAP, viewId, arrow_offset);
                tipRect = tipArrow.getBounds();
            } else {
                // Without an arrow the text is placed against the target's own top or bottom edge.
                tipRect = new Rect(fromAP);
            }
            
            int xFrom = fromAP.centerX();
            int yFrom = fromAP.centerY();
            int xCenter = screen.centerX();
            int yCenter = screen.centerY();
            
            // A target wider than half the page uses the middle margin on both sides; e.g.
            // middle=32 on a 1080 page gives a width of 1080-64 = 1016.
            if ( fromAP.width() > screen.width()/2 ) {
            	tipMargin = (int) (mAlignMarginMiddle* marginRatio);
                tipWidth = bounds.width() - (int) (mAlignMarginMiddle*2* marginRatio);
            }
                        
            // A centre exactly on the page's centre counts as the right half for placement, yet
            // keeps left alignment because only a strictly greater x aligns right.
            int textAlign = xFrom > xCenter ? TipText.ALIGN_RIGHT : TipText.ALIGN_LEFT;
            TipText tipText;
			if (xFrom < xCenter) {
	            if(yFrom < yCenter){
			tipText = new TipText(msg, textAlign, tipWidth);
			// The zero-height anchor rect with BOTTOM|RIGHT resolves to (tipMargin, arrow bottom),
			// and the text's default LEFT|TOP origin starts it there.
			textAnchor = addAnchor(new Rect(0, tipRect.bottom ,tipMargin , tipRect.bottom), LOCATION_BOTTOM | LOCATION_RIGHT);

			textAnchor.setContent(tipText);
		    }else{
			tipText = new TipText(msg, textAlign, tipWidth);
			textAnchor = addAnchor(new Rect(0, tipRect.top ,tipMargin , tipRect.top), LOCATION_TOP | LOCATION_RIGHT);
			// For targets in the lower half the text origin is its bottom-left, so the text grows
			// upward from the arrow's top.
			textAnchor.setContent(tipText.originate(LOCATION_BOTTOM | LOCATION_LEFT));

		    }
	    } else {
                if(yFrom < yCenter){
			tipText = new TipText(msg, textAlign, tipWidth);
			// On the right half the anchor is at screen.right - tipMargin and the text's top-right
			// corner is put there, so the text grows leftward.
			textAnchor = addAnchor(new Rect(screen.right - tipMargin, tipRect.bottom, screen.right, tipRect.bottom), LOCATION_BOTTOM | LOCATION_LEFT);
			textAnchor.setContent(tipText.originate(LOCATION_TOP | LOCATION_RIGHT));
		    }else{
			tipText = new TipText(msg, textAlign, tipWidth);
			textAnchor = addAnchor(new Rect(screen.right - tipMargin, tipRect.top, screen.right, tipRect.top), LOCATION_TOP | LOCATION_LEFT);
			textAnchor.setContent(tipText.originate(LOCATION_BOTTOM | LOCATION_RIGHT));
		    }
	    }
            return tipText;
        }

        /**
         * Lets the caller push the arrow away from the target by deltaArrow and shift the text
         * sideways by deltaText, with an explicit alignment.
         */
        public TipItem addTip(int viewId, int deltaArrow, int deltaText, int width, int alignMode, String msg) {
            return addTip(null, viewId, deltaArrow, deltaText, width, alignMode, msg);
        }

        public TipItem addTip(Rect fromAP, int deltaArrow, int deltaText, int width, int alignMode, String msg) {
            return addTip(fromAP, -1, deltaArrow, deltaText, width, alignMode, msg);
        }

        /**
         * Unlike the simpler overloads, this adds no accessibility entry, and the text is anchored
         * to the arrow's bounds through addText instead of to a page edge.
         */
        private TipItem addTip(Rect fromAP, int viewId, int deltaArrow, int deltaText, int width, int alignMode,
                String msg) {
            Rect screen = getViewRect(VIEW_ID_SCREEN);
            if (fromAP == null) {
                if (viewId < 0) {
                    throw new RuntimeException("Please provide a rectangle " +
                        "or view id at least to highlight");
                }
                //just assume that layout rect is same with view rect
                fromAP = getViewRect(viewId);
            }

            
            TipArrow tipArrow = addArrow(screen, fromAP, viewId, deltaArrow);
            return addText(screen, fromAP, tipArrow, deltaText, width, alignMode, msg);
        }

        /**
         * Centres the text on the page: the anchor is the page's MIDDLE|CENTER point and the
         * text's own centre is placed on it. The text is the page width less two scaled middle
         * margins, and the accessibility rectangle covers the whole page.
         */
        public TipItem addTip(String msg) {
   			Log.d(LOG_TAG, "add Tips string only");

            int TextWidth = bounds.width() - (int) (mAlignMarginMiddle*2* marginRatio);
            TipText tipText;
            
            tipText = new TipText(msg, TipText.ALIGN_LEFT, TextWidth);
            addAnchor(VIEW_ID_SCREEN, TipItem.LOCATION_MIDDLE | TipItem.LOCATION_CENTER)
                    .setContent(tipText.originate(TipItem.LOCATION_MIDDLE | TipItem.LOCATION_CENTER));
            
			addAccessiblityInfo(getViewRect(VIEW_ID_SCREEN),msg);
            
            return tipText;
            
        }
        
        public TipItem addTip(Point location, Drawable image, String msg) {
            return addTip(new Rect(location.x, location.y, location.x, location.y), -1, image, msg);
        }

        public TipItem addTip(Rect target, Drawable image, String msg) {
            return addTip(target, -1, image, msg);
        }

        public TipItem addTip(View targetView, Drawable image, String msg) {
        	Rect target = getViewRect(VIEW_ID_NONE,targetView);
			if ( targetView != null )
				targetView.addOnLayoutChangeListener(quickTips);
        	return addTip(target,-1, image, msg);
        }
        
        public TipItem addTip(int targetView, Drawable image, String msg) {
			View targetViewObj = quickTips.host.findViewById(targetView);
			if (targetViewObj != null) {
				targetViewObj.addOnLayoutChangeListener(quickTips);
			}
        	return addTip(null,targetView, image, msg);
        }

        /**
         * Centres the image on the page and puts left-aligned text under it, starting at the
         * scaled middle margin from the left edge.
         */
        public TipItem addTip(Drawable image, String msg) {
   			Log.d(LOG_TAG, "add Tips string only");

            
            int TextWidth = bounds.width() - (int) (mAlignMarginMiddle*2* marginRatio);
            TipDrawable tipImage;
            TipText tipText;
            
            tipImage = new TipDrawable(image);
            addAnchor(VIEW_ID_SCREEN, TipItem.LOCATION_MIDDLE | TipItem.LOCATION_CENTER)
                    .setContent(tipImage.originate(TipItem.LOCATION_MIDDLE | TipItem.LOCATION_CENTER));
            
            tipText = new TipText(msg, TextWidth);
            
            int tipMargin = (int) (mAlignMarginMiddle*marginRatio);
            // The image's bounds already exist here because setContent ran setAnchor above.
            Rect target = tipImage.getBounds();
            TipAnchor textAnchor;
            
            textAnchor = addAnchor(new Rect(0, target.bottom ,tipMargin , target.bottom), TipItem.LOCATION_BOTTOM | TipItem.LOCATION_RIGHT);
            textAnchor.setContent(tipText);
            
			addAccessiblityInfo(getViewRect(VIEW_ID_SCREEN),msg);
			
            return tipText;
            
        }
        
        /**
         * Same quadrant layout as the arrow variant, but the image is drawn at the target's outer
         * corner and the text goes just past the image's top or bottom edge.
         */
        private TipItem addTip(Rect fromAP, int viewId, Drawable image, String msg) {

   			Log.d(LOG_TAG, "add Tips: rect pass from AP side" + fromAP );
        	
        	Rect screen = getViewRect(VIEW_ID_SCREEN);
            
            if (fromAP == null) {
                if (viewId < 0) {
                    throw new RuntimeException("Please provide a rectangle " +
                        "or view id at least to highlight");
                }
                //just assume that layout rect is same with view rect
                fromAP = getViewRect(viewId);
            }
            
            addAccessiblityInfo(fromAP, msg);
            
            int tipMargin = mAlignMarginSmall;
            int tipWidth = bounds.width() - mAlignMarginSmall - (int) (mAlignMarginLarge* marginRatio);
            TipDrawable tipImage;
            TipText tipText;
            
            tipImage = addDrawable(screen, fromAP, viewId, image);
            Rect target = tipImage.getBounds();
            TipAnchor textAnchor;
            
            int xFrom = fromAP.centerX();
            int yFrom = fromAP.centerY();
            int xCenter = screen.centerX();
            int yCenter = screen.centerY();
            
            
            // Compares the width with the page centre x, which equals half the width when bounds
            // start at 0.
            if ( fromAP.width() > screen.centerX() ) {
            	tipMargin = (int) (mAlignMarginMiddle* marginRatio);
                tipWidth = bounds.width() - (int) (mAlignMarginMiddle*2* marginRatio);
            }
            int textAlign = xFrom > xCenter ? TipText.ALIGN_RIGHT : TipText.ALIGN_LEFT;	
            if (xFrom < xCenter) {
            	if(yFrom < yCenter){
            		tipText = new TipText(msg, textAlign, tipWidth);
	                textAnchor = addAnchor(new Rect(0, target.bottom ,tipMargin , target.bottom), LOCATION_BOTTOM | LOCATION_RIGHT);
	                textAnchor.setContent(tipText);
                }else{
                	tipText = new TipText(msg, textAlign, tipWidth);
                	textAnchor = addAnchor(new Rect(0, target.top ,tipMargin , target.top), LOCATION_TOP | LOCATION_RIGHT);
                	textAnchor.setContent(tipText.originate(LOCATION_BOTTOM | LOCATION_LEFT));
		        }
		    } else {
                if(yFrom < yCenter){
                	tipText = new TipText(msg, textAlign, tipWidth);
                	textAnchor = addAnchor(new Rect(screen.right - tipMargin, target.bottom, screen.right, target.bottom), LOCATION_BOTTOM | LOCATION_LEFT);
                	textAnchor.setContent(tipText.originate(LOCATION_TOP | LOCATION_RIGHT));
                }else{
                	tipText = new TipText(msg, textAlign, tipWidth);
                    textAnchor = addAnchor(new Rect(screen.right - tipMargin, target.top, screen.right, target.top), LOCATION_TOP | LOCATION_LEFT);
                    textAnchor.setContent(tipText.originate(LOCATION_BOTTOM | LOCATION_RIGHT));
                }
	    	}
            
            return tipText;
            
        }
         
        /**
         * Chooses the arrow from the quadrant of the target's centre. A target wider than the
         * centre x gets a centred straight up (90) or down (270) arrow; otherwise a diagonal arrow
         * sits at the target's corner nearest the page centre, e.g. 135 at the bottom-right corner
         * for a target in the top-left quadrant. deltaArrow moves it away from the target: down
         * below the target, up above it.
         */
        private TipArrow addArrow(Rect screen, Rect fromAP, int viewId, int deltaArrow) {
            TipArrow arrow;
            TipAnchor anchorArrow;

            int xFrom = fromAP.centerX();
            int yFrom = fromAP.centerY();
            int xCenter = screen.centerX();
            int yCenter = screen.centerY();

            boolean bigView = fromAP.width() > xCenter;

            if (xFrom < xCenter) {
                if (yFrom < yCenter) {
                    int horiz = bigView ? LOCATION_CENTER : LOCATION_RIGHT;
                    int degree = bigView ? TipArrow.DEGREE_90 : TipArrow.DEGREE_135;
                    // A positive view id anchors to the view's rectangle worked out on first use;
                    // a rectangle with positive area anchors to that rectangle; anything else,
                    // such as a zero-size point, becomes a fixed point at its top-left.
                    if (viewId > 0) {
                        anchorArrow = addAnchor(viewId, LOCATION_BOTTOM | horiz, new Point(0, deltaArrow));
                    } else if(fromAP.width() > 0 && fromAP.height() >0) {
                        anchorArrow = addAnchor(fromAP, LOCATION_BOTTOM | horiz, new Point(0, deltaArrow));
                    } else {
                        anchorArrow = addAnchor(new Point(fromAP.left, fromAP.top));
                    }
                    arrow = new TipArrow(degree);
                    anchorArrow.setContent(arrow);
                } else {
                    int horiz = bigView ? LOCATION_CENTER : LOCATION_RIGHT;
                    int degree = bigView ? TipArrow.DEGREE_270 : TipArrow.DEGREE_225;

                    if (viewId > 0) {
                        anchorArrow = addAnchor(viewId, LOCATION_TOP | horiz, new Point(0, -deltaArrow));
                    } else if(fromAP.width() > 0 && fromAP.height() >0) {
                        anchorArrow = addAnchor(fromAP, LOCATION_TOP | horiz, new Point(0, -deltaArrow));
                    } else {
                        anchorArrow = addAnchor(new Point(fromAP.left, fromAP.top));
                    }
                    arrow = new TipArrow(degree);
                    anchorArrow.setContent(arrow);
                }
            } else {
                if (yFrom < yCenter) {
                    int horiz = bigView ? LOCATION_CENTER : LOCATION_LEFT;
                    int degree = bigView ? TipArrow.DEGREE_90 : TipArrow.DEGREE_45;
                    if (viewId > 0) {
                        anchorArrow = addAnchor(viewId, LOCATION_BOTTOM | horiz, new Point(0, deltaArrow));
                    } else if(fromAP.width() > 0 && fromAP.height() >0) {
                        anchorArrow = addAnchor(fromAP, LOCATION_BOTTOM | horiz, new Point(0, deltaArrow));
                    } else {
                        anchorArrow = addAnchor(new Point(fromAP.left, fromAP.top));
                    }
                    arrow = new TipArrow(degree);
                    anchorArrow.setContent(arrow);
                } else {
                    int horiz = bigView ? LOCATION_CENTER : LOCATION_LEFT;
                    int degree = bigView ? TipArrow.DEGREE_270 : TipArrow.DEGREE_315;
                    if (viewId > 0) {
                        anchorArrow = addAnchor(viewId, LOCATION_TOP | horiz, new Point(0, -deltaArrow));
                    } else if(fromAP.width() > 0 && fromAP.height() >0) {
                        anchorArrow = addAnchor(fromAP, LOCATION_TOP | horiz, new Point(0, -deltaArrow));
                    } else {
                        anchorArrow = addAnchor(new Point(fromAP.left, fromAP.top));
                    }
                    arrow = new TipArrow(degree);
                    anchorArrow.setContent(arrow);
                }
            }

            return arrow;
        }

        /**
         * Places the image inside the target so that it shares the target's corner toward the
         * nearest page corner: anchor and image origin use the same corner flags, e.g.
         * BOTTOM|RIGHT puts the image's bottom-right on the target's bottom-right. Zero-size
         * targets act as a point at that corner.
         */
        private TipDrawable addDrawable(Rect screen, Rect fromAP, int viewId, Drawable image) {
        	TipDrawable tipImage;
            TipAnchor anchorImage;

            int xFrom = fromAP.centerX();
            int yFrom = fromAP.centerY();
            int xCenter = screen.centerX();
            int yCenter = screen.centerY();

            boolean bigView = fromAP.width() > screen.centerX();

            if (xFrom < xCenter) {
                if (yFrom < yCenter) {
                    int imageAnchorMode = LOCATION_TOP | LOCATION_LEFT;
                    if (viewId > 0) {
                        anchorImage = addAnchor(viewId, imageAnchorMode, new Point(0, 0));
                    } else if(fromAP.width() > 0 && fromAP.height() > 0) {
                        anchorImage = addAnchor(fromAP, imageAnchorMode, new Point(0, 0));
                    } else {
                        anchorImage = addAnchor(new Point(fromAP.left, fromAP.top));
                    }
                    tipImage = new TipDrawable(image);
                    anchorImage.setContent(tipImage);
                } else {
                    int imageAnchorMode = LOCATION_BOTTOM | LOCATION_LEFT;
                    if (viewId > 0) {
                        anchorImage = addAnchor(viewId, imageAnchorMode, new Point(0, 0));
                    } else if(fromAP.width() > 0 && fromAP.height() >0) {
                        anchorImage = addAnchor(fromAP, imageAnchorMode, new Point(0, 0));
                    } else {
                        anchorImage = addAnchor(new Point(fromAP.left, fromAP.bottom));
                    }
                    tipImage = new TipDrawable(image);
                    anchorImage.setContent(tipImage.originate(imageAnchorMode));
                }
            } else {
                if (yFrom < yCenter) {
                    int imageAnchorMode = LOCATION_TOP | LOCATION_RIGHT;
                    if (viewId > 0) {
                        anchorImage = addAnchor(viewId, imageAnchorMode, new Point(0, 0));
                    } else if(fromAP.width() > 0 && fromAP.height() > 0) {
                        anchorImage = addAnchor(fromAP, imageAnchorMode, new Point(0, 0));
                    } else {
                        anchorImage = addAnchor(new Point(fromAP.right, fromAP.top));
                    }
                    tipImage = new TipDrawable(image);
                    anchorImage.setContent(tipImage.originate(imageAnchorMode));
                } else {
                    int imageAnchorMode = LOCATION_BOTTOM | LOCATION_RIGHT;
                    if (viewId > 0) {
                        anchorImage = addAnchor(viewId, imageAnchorMode, new Point(0, 0));
                    } else if(fromAP.width() > 0 && fromAP.height() >0) {
                        anchorImage = addAnchor(fromAP, imageAnchorMode, new Point(0, 0));
                    } else {
                        anchorImage = addAnchor(new Point(fromAP.right, fromAP.bottom));
                    }
                    tipImage = new TipDrawable(image);
                    anchorImage.setContent(tipImage.originate(imageAnchorMode));
                }
            }

            return tipImage;
        }

        /**
         * Anchors the text to a corner of the arrow's bounds, shifted by deltaText in x; below the
         * arrow its top centre sits on the anchor, above it its bottom centre does. The width
         * comes from the page bounds and margins.
         */
        private TipText addText(Rect screen, Rect fromAP, TipArrow tipArrow, int deltaText, int width, int alignMode,
                String msg) {
            TipText tipText;
            TipAnchor anchorText;

            int xFrom = fromAP.centerX();
            int yFrom = fromAP.centerY();
            int xCenter = screen.centerX();
            int yCenter = screen.centerY();

            int TextWidth = bounds.width() - mAlignMarginSmall
                    - (int) (mAlignMarginLarge * marginRatio);

            tipText = new TipText(msg, alignMode, TextWidth);
            if (xFrom < xCenter) {
                if (yFrom < yCenter) {
                    anchorText = addAnchor(tipArrow, LOCATION_BOTTOM | LOCATION_RIGHT, new Point(deltaText, 0));
                    anchorText.setContent(tipText.originate(TipItem.LOCATION_TOP | TipItem.LOCATION_CENTER));
                } else {
                    anchorText = addAnchor(tipArrow, LOCATION_TOP | LOCATION_RIGHT, new Point(deltaText, 0));
                    anchorText.setContent(tipText.originate(LOCATION_BOTTOM | LOCATION_CENTER));
                }
            } else {
                if (yFrom < yCenter) {
                    anchorText = addAnchor(tipArrow, LOCATION_BOTTOM | LOCATION_LEFT, new Point(deltaText, 0));
                    anchorText.setContent(tipText.originate(TipItem.LOCATION_TOP | TipItem.LOCATION_CENTER));
                } else {
                    anchorText = addAnchor(tipArrow, LOCATION_TOP | LOCATION_LEFT, new Point(deltaText, 0));
                    anchorText.setContent(tipText.originate(LOCATION_BOTTOM | LOCATION_CENTER));
                }
            }

            return tipText;
        }

        private void setBounds(int left, int top, int right, int bottom) {
            bounds = new Rect(left, top, right, bottom);
        }

        private void draw(Canvas c) {
            for (TipAnchor anchor : this.anchors) {
                anchor.draw(c);
            }
        }
        
        /**
         * Destroys every anchor, which removes layout listeners and releases contents, and empties
         * the list; returns this for chaining.
         */
        private Tips clear() {
            for (TipAnchor anchor : anchors) {
                anchor.destroy();
            }
            anchors.clear();
            return this;
        }
        
        private void setMarginRatio(float ratio) {
            this.marginRatio = ratio;
        }

        /**
         * Positive ids come from the host activity; VIEW_ID_SCREEN gives the decor view; any other
         * id, or a missing view, throws with the id in hex.
         */
        private View getView(int viewId) {
            View v = null;
            if (viewId > 0) {
                v = quickTips.host.findViewById(viewId);
            } else if (viewId == VIEW_ID_SCREEN) {
                Window w = quickTips.host.getWindow();
                v = w.getDecorView();
            }

            if (v == null) {
                throw new RuntimeException("View not found by ID: " +
                        "0x" + String.format("%1$#8X", viewId));
            }
            return v;
        }

        private Rect getViewRect(int viewId) {
            View v = getView(viewId);
            return getViewRect(viewId, v);
        }

        /**
         * For the screen id this returns the bounds object itself. For a view, it takes the
         * on-screen position and measured size and maps them into the rotated page's coordinates.
         */
        private Rect getViewRect(int viewId, View v) {

            if (v == null) {
                throw new RuntimeException("The parameter 'targetView' is null");
            }
            Rect r;
            if (viewId == VIEW_ID_SCREEN) {
                r = bounds;
            } else {
            	// Get the location on Screen
    			int[] location = new int[2];
    			v.getLocationOnScreen(location);
                int vw,vh,vx,vy;                        
                vw = v.getMeasuredWidth();
                vh = v.getMeasuredHeight();
                vx = location[0];
                vy = location[1];

                int bw = bounds.width(), bw_hf = bounds.width() / 2;
                int bh = bounds.height(), bh_hf = bounds.height() / 2;
                int obw, obh;

				// re-calculate the position for the current direction
                switch (quickTips.getDirection()) {
                    case DIRECTION_0:
                        break;
                    // Here bounds are the swapped logical size. On a 1080x1920 screen (bw=1920,
                    // bh=1080) a view at (100,200) sized 300x100 maps to vx=200 and
                    // vy=1080-100-300=680, with width and height swapped, giving
                    // (200,680,300,980).
                    case DIRECTION_90: // the rotated bounds swap width and height
                        obw = bh;
                        obh = bw;
                        int tmp = vx;
                        vx = bw_hf - (obh / 2 - vy);
                        vy = bh_hf + (obw / 2 - tmp) - vw;
                        // swap w/h
                        tmp = vw;
                        vw = vh;
                        vh = tmp;

                        break;
                    // Mirrors through the centre: on 1080x1920 a view at (100,200) sized 300x100
                    // becomes (680,1620,980,1720).
                    case DIRECTION_180:
                        vx = bw_hf + (bw_hf - vx) - vw;
                        vy = bh_hf + (bh_hf - vy) - vh;
                        break;
                    case DIRECTION_270:
                        obw = bh;
                        obh = bw;
                        tmp = vx;
                        vx = bw_hf + (obh / 2 - vy) - vh;
                        vy = bh_hf - (obw / 2 - tmp);
                        // swap w/h
                        tmp = vw;
                        vw = vh;
                        vh = tmp;
                        break;
                }
                r = new Rect(vx, vy, vx + vw, vy + vh);
            }
            return r;
        }
    }

    /**
     * Draws a bitmap with its natural size starting at the anchor point, shifted by origin.
     * destroy recycles the bitmap, and since onDraw clears tips on each draw, a bitmap passed in
     * cannot be reused afterwards.
     */
    public static class TipImage extends AbstractTipItem {

        private Bitmap image;
		
        public TipImage(Bitmap image) {
            this.image = image;
        }
		
        @Override
        public void setAnchor(TipAnchor anchor) {
            Point loc = anchor.getLocation();
            Rect r = new Rect(loc.x, loc.y, loc.x + image.getWidth(),
                    loc.y + image.getHeight());

            setBounds(r);
        }
		
        @Override
        public void draw(Canvas canvas) {
            Rect r = getBounds();
            Paint p = getPaint();
            canvas.drawBitmap(image, r.left, r.top, p);

            if (Log.isLoggable(LOG_TAG, Log.VERBOSE)) {
                p = new Paint(p);
                p.setStyle(Paint.Style.STROKE);
                p.setColor(Color.YELLOW);
                Log.d(LOG_TAG, "image rect=" + r);
                canvas.drawRect(r, p);
                p = new Paint(getPaint());
                p.setStyle(Paint.Style.FILL);
                p.setColor(Color.MAGENTA);
                canvas.drawCircle(r.left, r.top, 2, p);
            }
        }
		
        @Override
        public void destroy() {
            if (image != null) {
                image.recycle();
                image = null;
            }
        }
    }

    /**
     * Sized by the drawable's intrinsic size; the drawable's bounds are set to the item bounds
     * just before each draw. destroy only drops the reference.
     */
    public static class TipDrawable extends AbstractTipItem {
        private Drawable image;

        public TipDrawable(Drawable image) {
            this.image = image;
        }

        @Override
        public void setAnchor(TipAnchor anchor) {
            Point loc = anchor.getLocation();
            Rect r = new Rect(loc.x, loc.y, loc.x + image.getIntrinsicWidth(),
                    loc.y + image.getIntrinsicHeight());
            setBounds(r);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect r = getBounds();
            Paint p = getPaint();

            image.setBounds(r);
            image.draw(canvas);

            if (Log.isLoggable(LOG_TAG, Log.VERBOSE)) {
                p = new Paint(p);
                p.setStyle(Paint.Style.STROKE);
                Log.d(LOG_TAG, "tips image=" + r);
                p.setColor(Color.YELLOW);
                canvas.drawRect(r, p);
                p = new Paint(getPaint());
                p.setStyle(Paint.Style.FILL);
                p.setColor(Color.MAGENTA);
                canvas.drawCircle(r.left, r.top, 2, p);
            }
        }

        @Override
        public void destroy() {
            if (image != null) {
                image = null;
            }
        }
    }

    /**
     * Lays out text with an offscreen TextView styled from the shared paint, and draws it clipped
     * to the item bounds.
     */
    public static class TipText extends AbstractTipItem {
        public static final int ALIGN_LEFT = 0;
        public static final int ALIGN_CENTER = 1;
        public static final int ALIGN_RIGHT = 2;
        private int align;
        private int width;
        private String text;

        public TipText(String text, int width) {
            this(text, 0, width);
        }
        
        /**
         * A width of zero or less means the text is sized to its content on the first setAnchor.
         */
        public TipText(String text, int align, int width) {
            this.text = text;
            this.align = align;
            this.width = width;
        }

        private TextView renderer;

        /**
         * Builds a new TextView with the host activity's context on each call, fixes its width
         * when one is given, lays it out, and sets the bounds to that width by the measured height
         * before the origin shift.
         */
        @Override
        public void setAnchor(TipAnchor anchor) {
            Point loc = anchor.getLocation();

            Paint p = getPaint();

            renderer = new TextView(anchor.tips.quickTips.host);
            renderer.setPadding(0, 0, 0, 0);
            renderer.setCompoundDrawablePadding(0);
            renderer.setIncludeFontPadding(false);
            renderer.setText(text);
            renderer.setTextColor(p.getColor());
            renderer.setTypeface(p.getTypeface());
            renderer.setTextSize(TypedValue.COMPLEX_UNIT_PX, p.getTextSize());
            if (width > 0) {
                renderer.setMaxWidth(width);
                renderer.setMinWidth(width);
            }
            renderer.measure(width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // without a fixed width the measured width is kept as the text width
            if (width <= 0) {
                // The measured width is stored, so any later setAnchor on this item treats it as a
                // fixed width.
                width = renderer.getMeasuredWidth();
            }
            renderer.layout(0, 0, width, renderer.getMeasuredHeight());

            switch (align) {
                default:
                case ALIGN_LEFT:
                    break;
                case ALIGN_CENTER:
                    renderer.setGravity(Gravity.CENTER_HORIZONTAL);
                    break;
                case ALIGN_RIGHT:
                    // Right gravity is applied only to single-line text; wrapped text stays
                    // left-aligned.
                    if (renderer.getLineCount() == 1) {
                        renderer.setGravity(Gravity.RIGHT);
                    }
                    break;
            }

            Rect r = new Rect(loc.x, loc.y, loc.x + width, loc.y + renderer.getMeasuredHeight());
            setBounds(r);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect r = getBounds();
            Paint p = getPaint();

            int x = r.left, y = r.top;
            // Clipping to the bounds keeps the TextView inside its area, and translating makes its
            // (0,0) land on the bounds' top-left; the canvas is restored to the saved state
            // afterwards.
            int checkPoint = canvas.save();
            canvas.clipRect(r);
            canvas.translate(x, y);
            renderer.draw(canvas);
            canvas.restoreToCount(checkPoint);

            if (Log.isLoggable(LOG_TAG, Log.VERBOSE)) {
                p = new Paint(p);
                p.setColor(Color.YELLOW);
                p.setStyle(Paint.Style.STROKE);
                y = r.top;
                Log.d(LOG_TAG, "tips rect=" + r);
                canvas.drawRect(r, p);
                p = new Paint(getPaint());
                p.setStyle(Paint.Style.FILL);
                p.setColor(Color.MAGENTA);
                canvas.drawCircle(r.left, r.top, 2, p);
                Log.d(LOG_TAG, "tips descript=" + text);
            }
        }

        @Override
        public void destroy() {
        }
    }

    /**
     * Draws one of the shared arrow bitmaps chosen by degree. Its bounds are the box spanned by
     * the anchor point and an end point offset by the bitmap size in the arrow's direction.
     * Degrees 0, 180 and unknown values get zero-size bounds and draw nothing.
     */
    public static class TipArrow extends AbstractTipItem {
        public static final int DEGREE_0 = 0;
        public static final int DEGREE_45 = 45;
        public static final int DEGREE_90 = 90;
        public static final int DEGREE_135 = 135;
        public static final int DEGREE_180 = 180;
        public static final int DEGREE_225 = 225;
        public static final int DEGREE_270 = 270;
        public static final int DEGREE_315 = 315;

        private int degree;

        public TipArrow(int degree) {
            this.degree = degree;
        }

        private Point start;
        private Point end;

        @Override
        public void setAnchor(TipAnchor anchor) {
            Point loc = anchor.getLocation();
            this.start = new Point(loc.x, loc.y);
            this.end = new Point(loc.x - 20, loc.y);

            Rect r = new Rect(start.x, start.y, start.x, start.y);
            // With a square 48 px bitmap at anchor (300,400): 135 gives end (348,448) and bounds
            // (300,400,348,448); 225 gives (300,352,348,400); 315 gives (252,352,300,400); 45
            // gives (252,400,300,448).
            switch (degree) {
                default:
                case DEGREE_0:
                    break;

                case DEGREE_45:
                    //top right
                    end.x = start.x - mArrowDrawable.get(DEGREE_45).getIntrinsicHeight();
                    end.y = start.y + mArrowDrawable.get(DEGREE_45).getIntrinsicWidth();
                    r.union(end.x, end.y);
                    break;

                case DEGREE_90:
                    // Straight arrows step back half the bitmap height in x so they are centred on
                    // the anchor x.
                    end.x = start.x - mArrowDrawable.get(DEGREE_90).getIntrinsicHeight()/2;
                    end.y = start.y + mArrowDrawable.get(DEGREE_90).getIntrinsicWidth();
                    r.union(end.x, end.y);
                    break;

                case DEGREE_135:
                    //top left
                    end.x = start.x + mArrowDrawable.get(DEGREE_135).getIntrinsicHeight();
                    end.y = start.y + mArrowDrawable.get(DEGREE_135).getIntrinsicWidth();
                    r.union(end.x, end.y);
                    break;

                case DEGREE_180:
                    break;
                case DEGREE_225:
                    end.x = start.x + mArrowDrawable.get(DEGREE_225).getIntrinsicHeight();
                    end.y = start.y - mArrowDrawable.get(DEGREE_225).getIntrinsicWidth();
                    r.union(end.x, end.y);
                    break;

                case DEGREE_270:
                    end.x = start.x - mArrowDrawable.get(DEGREE_270).getIntrinsicHeight()/2;
                    end.y = start.y - mArrowDrawable.get(DEGREE_270).getIntrinsicWidth();
                    r.union(end.x, end.y);
                    break;

                case DEGREE_315:
                    end.x = start.x - mArrowDrawable.get(DEGREE_315).getIntrinsicHeight();
                    end.y = start.y - mArrowDrawable.get(DEGREE_315).getIntrinsicWidth();
                    r.union(end.x, end.y);
                    break;
            }

            setBounds(r);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect r = getBounds();
            Paint p = getPaint();
            canvas.save();

            switch (degree) {
                default:
                case DEGREE_0:
                    break;

                case DEGREE_45:
                    // The bitmap is drawn at the bounds' top-left corner, which the union in
                    // setAnchor set to the minimum corner of the two points.
                    canvas.drawBitmap(mArrowDrawable.get(DEGREE_45).getBitmap(), r.left, r.top, p);
                    break;

                case DEGREE_90:
                    canvas.drawBitmap(mArrowDrawable.get(DEGREE_90).getBitmap(), r.left, r.top, p);
                    break;

                case DEGREE_135:
                    canvas.drawBitmap(mArrowDrawable.get(DEGREE_135).getBitmap(), r.left, r.top, p);
                    break;

                case DEGREE_180:
                    break;

                case DEGREE_225:
                    canvas.drawBitmap(mArrowDrawable.get(DEGREE_225).getBitmap(), r.left, r.top, p);
                    break;

                case DEGREE_270:
                    canvas.drawBitmap(mArrowDrawable.get(DEGREE_270).getBitmap(), r.left, r.top, p);
                    break;

                case DEGREE_315:
                    canvas.drawBitmap(mArrowDrawable.get(DEGREE_315).getBitmap(), r.left, r.top, p);
                    break;
            }

            canvas.restore();

            if (Log.isLoggable(LOG_TAG, Log.VERBOSE)) {
                p = new Paint(p);
                p.setStyle(Paint.Style.STROKE);
                p.setColor(Color.YELLOW);
                Log.d(LOG_TAG, "tips arrow=" + r);
                canvas.drawRect(r, p);
                p = new Paint(getPaint());
                p.setStyle(Paint.Style.FILL);
                p.setColor(Color.MAGENTA);
                canvas.drawCircle(r.left, r.top, 2, p);
            }
        }

        @Override
        public void destroy() {
        }
    }
    
    /**
     * Private copies of the TipItem location bits, used for TipAnchor's anchor modes and the
     * origin checks in AbstractTipItem.
     */
    private static final int LOCATION_LEFT =  1;
    private static final int LOCATION_RIGHT = 1<<2;
    private static final int LOCATION_CENTER = 1 << 1;
    private static final int LOCATION_TOP = 1<<3;
    private static final int LOCATION_MIDDLE = 1 << 4;
    private static final int LOCATION_BOTTOM = 1<<5;

    /**
     * Shared bounds, paint and origin for tip items; subclasses compute raw bounds in setAnchor
     * and pass them to setBounds, which shifts them by the origin.
     */
    public static abstract class AbstractTipItem implements TipItem {
        private Rect bounds;
        private Paint paint;

        public Paint getPaint() {
            return paint;
        }

        @Override
        public void setPaint(Paint paint) {
            this.paint = paint;
        }

        @Override
        public Rect getBounds() {
            // Before setAnchor has run this gives an empty rectangle at (0,0), which is what
            // another anchor would read if it targets this item too early.
            if (bounds == null) {
                bounds = new Rect();
            }
            return bounds;
        }

        protected void setBounds(Rect r) {
            this.bounds = deltaOrigin(r);
        }

        /**
         * Default origin LEFT|TOP leaves the bounds where setAnchor computed them.
         */
        private int origin = LOCATION_LEFT | LOCATION_TOP;

        @Override
        public TipItem originate(int origin) {
            this.origin = origin;
            return this;
        }
        
        public int getOrigin(){
            return origin;
        }

        /**
         * Shifts a copy of the rectangle so the chosen origin point lands where the top-left was.
         * E.g. (100,200,300,260) with BOTTOM|CENTER (34) moves left by 100 and up by 60, giving
         * (0,140,200,200). A value without exactly one horizontal and one vertical flag throws.
         */
        protected Rect deltaOrigin(Rect rect) {
            Rect bounds = new Rect(rect);
            int loc = getOrigin();

            switch (loc & 7) {
                default:
                    throw new RuntimeException("Unknown origin location: 0x" + Integer.toHexString(loc));
                case LOCATION_LEFT:
                    break;
                case LOCATION_CENTER:
                    bounds.offset(-rect.width() / 2, 0);
                    break;
                case LOCATION_RIGHT:
                    bounds.offset(-rect.width(), 0);
                    break;
            }

            switch (loc & (7 << 3)) {
                default:
                    throw new RuntimeException("Unknown origin location: 0x" + Integer.toHexString(loc));
                case LOCATION_TOP:
                    break;
                case LOCATION_MIDDLE:
                    bounds.offset(0, -rect.height() / 2);
                    break;
                case LOCATION_BOTTOM:
                    bounds.offset(0, -rect.height());
                    break;
            }

            return bounds;
        }
    }

    /**
     * A point linked to a target, which is a view id with its view, another TipItem, or a
     * rectangle, plus the content drawn at it. anchorMode picks the point on the target and
     * relativeLocation is added to it. The point is computed once and cached.
     */
    public static class TipAnchor {
        public static final int ANCHOR_MODE_LEFT = LOCATION_LEFT;
        public static final int ANCHOR_MODE_CENTER = LOCATION_CENTER;
        public static final int ANCHOR_MODE_RIGHT = LOCATION_RIGHT;
        public static final int ANCHOR_MODE_MIDDLE = LOCATION_MIDDLE;
        public static final int ANCHOR_MODE_TOP = LOCATION_TOP;
        public static final int ANCHOR_MODE_BOTTOM = LOCATION_BOTTOM;
        
        private Point location;
        private Tips tips;

        private int anchorMode;
        private TipItem content;
        private Point relativeLocation;

        private int targetViewId;
        private View targetView;
        private TipItem targetItem;
        private Rect targetRect;

        public TipAnchor(Tips tips, Point location) {
            this(tips, VIEW_ID_SCREEN, ANCHOR_MODE_LEFT | ANCHOR_MODE_TOP, location);
        }

        public TipAnchor(Tips tips, int viewId) {
            this(tips, viewId, ANCHOR_MODE_LEFT | ANCHOR_MODE_TOP, null);
        }

        public TipAnchor(Tips tips, int viewId, int anchorMode) {
            this(tips, viewId, anchorMode, null);
        }

        public TipAnchor(Tips tips, int viewId, Point relativeLocation) {
            this(tips, viewId, ANCHOR_MODE_LEFT | ANCHOR_MODE_TOP, relativeLocation);
        }

        /**
         * The view is looked up at once, so an id that does not resolve throws here rather than at
         * draw time.
         */
        public TipAnchor(Tips tips, int viewId, int anchorMode, Point relativeLocation) {
            this.tips = tips;
            this.targetViewId = viewId;
            this.anchorMode = anchorMode;
            this.relativeLocation = relativeLocation == null ? new Point() : relativeLocation;
            this.targetView = tips.getView(viewId);
        }

        public TipAnchor(Tips tips, TipItem item) {
            this(tips, item, ANCHOR_MODE_LEFT | ANCHOR_MODE_TOP, null);
        }

        public TipAnchor(Tips tips, TipItem item, int anchorMode) {
            this(tips, item, anchorMode, null);
        }

        public TipAnchor(Tips tips, TipItem item, Point relativeLocation) {
            this(tips, item, ANCHOR_MODE_LEFT | ANCHOR_MODE_TOP, relativeLocation);
        }

        public TipAnchor(Tips tips, TipItem item, int anchorMode, Point relativeLocation) {
            this.tips = tips;
            this.targetItem = item;
            this.anchorMode = anchorMode;
            this.relativeLocation = relativeLocation == null ? new Point() : relativeLocation;
        }

        public TipAnchor(Tips tips, Rect rect) {
            this(tips, rect, ANCHOR_MODE_LEFT | ANCHOR_MODE_TOP, null);
        }

        public TipAnchor(Tips tips, Rect rect, int anchorMode) {
            this(tips, rect, anchorMode, null);
        }

        public TipAnchor(Tips tips, Rect rect, Point relativeLocation) {
            this(tips, rect, ANCHOR_MODE_LEFT | ANCHOR_MODE_TOP, relativeLocation);
        }

        public TipAnchor(Tips tips, Rect rect, int anchorMode, Point relativeLocation) {
            this.tips = tips;
            this.targetRect = rect;
            this.anchorMode = anchorMode;
            this.relativeLocation = relativeLocation == null ? new Point() : relativeLocation;
        }

        private void setLocation(Point p) {
            this.location = p;
        }
        
        /**
         * Returns the cached point once set. Otherwise it reads the target in the order item,
         * rectangle, then view, and picks the point by mode. E.g. a rectangle (100,200,400,300)
         * with BOTTOM|RIGHT and offset (0,10) gives (400,310).
         */
        public Point getLocation() {
            if (this.location != null) {
                return this.location;
            }
            Point delta = relativeLocation;
            int x, y, w, h;
            if (targetItem != null) {
                Rect itemRect = targetItem.getBounds();
                x = itemRect.left;
                y = itemRect.top;
                w = itemRect.width();
                h = itemRect.height();
            } else if (targetRect != null) {
                x = targetRect.left;
                y = targetRect.top;
                w = targetRect.width();
                h = targetRect.height();
            } else {
                Rect viewRect = tips.getViewRect(targetViewId, targetView);
                x = viewRect.left;
                y = viewRect.top;
                w = viewRect.width();
                h = viewRect.height();
            }

            this.location = new Point();
            // A mode missing a horizontal or vertical flag, or with two flags from the same group,
            // throws.
            switch (anchorMode & (7 << 0)) {
                case ANCHOR_MODE_LEFT:
                    this.location.x = x + delta.x;
                    break;
                case ANCHOR_MODE_CENTER:
                    this.location.x = x + (w / 2) + delta.x;
                    break;
                case ANCHOR_MODE_RIGHT:
                    this.location.x = x + w + delta.x;
                    break;
                default:
                throw new RuntimeException("Unknown anchor mode: 0x" + Integer.toHexString(anchorMode));
            }

            switch (anchorMode & (7 << 3)) {
                case ANCHOR_MODE_TOP:
                    this.location.y = y + delta.y;
                    break;
                case ANCHOR_MODE_MIDDLE:
                    this.location.y = y + (h / 2) + delta.y;
                    break;
                case ANCHOR_MODE_BOTTOM:
                    this.location.y = y + h + delta.y;
                    break;
                default:
                throw new RuntimeException("Unknown anchor mode: 0x" + Integer.toHexString(anchorMode));
            }

            // Caching means the point does not follow later target changes; positions are only
            // refreshed because onDraw rebuilds every anchor on each draw.
            setLocation(this.location);
            
            return this.location;
        }

        /**
         * The order matters: the paint must be in place before setAnchor, because TipText reads
         * its color, font and size there, and setAnchor calls getLocation, which fixes this
         * anchor's point.
         */
        public void setContent(TipItem content) {
            content.setPaint(tips.quickTips.getPaint());
            content.setAnchor(this);
            this.content = content;
        }
        
        /**
         * In verbose logging, anchors that do not target another item also draw their point and
         * target rectangle for debugging, then the content is drawn.
         */
        public void draw(Canvas canvas) {
            if (Log.isLoggable(LOG_TAG, Log.VERBOSE)) {
                Paint p = new Paint(tips.quickTips.getPaint());
                p.setStyle(Paint.Style.STROKE);
                p.setColor(Color.GREEN);
                if (targetItem == null) {
                    canvas.drawCircle(this.location.x, this.location.y, 4, p);
                    if (targetRect != null) {
                        Log.d(LOG_TAG, "highlight rect=" + targetRect);
                        canvas.drawRect(targetRect, p);
                    } else {
                        Log.d(LOG_TAG, "highlight rect =" + tips.getViewRect(targetViewId, targetView));
                        canvas.drawRect(tips.getViewRect(targetViewId, targetView), p);
                    }
                    p.setColor(Color.CYAN);
                    p.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(this.location.x, this.location.y, 5, p);
                }
            }
            if (content != null) {
                content.draw(canvas);
            }
        }

        /**
         * Removes the layout listener from the target view when the anchor has one, then destroys
         * the content; content is dereferenced without a check, so every anchor in a page must
         * have had setContent called before the page is cleared.
         */
        public void destroy() {
            if (targetViewId > 0 || targetView != null) {
                targetView.removeOnLayoutChangeListener(tips.quickTips);
            }
            content.destroy();
        }
    }

	// Accessibility descriptions of the tips and the rects they point to
	private List<AccessbilityInfo> acbInfors;

	/**
	 * Runs for any view that addTip registered. When the callback's old and new bounds differ, it
	 * invalidates the popup's content view over the new bounds, given in the view's parent
	 * coordinates. The check does not depend on the anchor, and the break ends the anchor loop
	 * after its first pass, so there is at most one invalidate per page that has anchors.
	 */
	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// check if view's size or position changed
		for (Tips tips : mTips) {
			for (TipAnchor anchor : tips.anchors) {
				Rect oldRect = new Rect(oldLeft, oldTop, oldRight, oldBottom);
				Rect rect = new Rect(left, top, right, bottom);
				if ( !oldRect.equals(rect) ) { // need update
					// calculate the repaint rect

					rect.union(new Rect(left, top, right, bottom));
					getContentView().invalidate(rect);

					break;
				}

			}
		}
	}

}
