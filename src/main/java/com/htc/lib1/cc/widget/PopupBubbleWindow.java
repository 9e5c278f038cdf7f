/*
 * Shows a content view as a bubble-shaped window added straight to the WindowManager, with a
 * triangle indicator pointing at an anchor view. showAsDropDown measures the content, wraps it in
 * a PopupBubbleViewContainer when a background is set, and computes the bubble layout
 * (findDropDownPosition) and the triangle layout (findTrianglePosition) separately.
 * fixDrawingPosition then merges them into one window, and the container places the triangle
 * inside it through margins. The two layouts are kept in dropdownLayout and triangleLayout and are
 * reused by the update overloads and by the scroll listener registered on the anchor's
 * ViewTreeObserver. Width limits come from the screen size, margins and background padding, and
 * initLimit recomputes them lazily when the screen width changes.
 */
package com.htc.lib1.cc.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.htc.lib1.cc.R;

import java.lang.ref.WeakReference;

public class PopupBubbleWindow {

	private static final String TAG = "PopupBubbleWindow";

	/**
	 * 设置气泡窗口的弹出范例的方式
	 */
	public static final int EXPAND_DEFAULT = 0; // 代表系统会判断怎样范例才是最好的， 而我们建议使用的是这种方式

	public static final int EXPAND_UP = 1;
	public static final int EXPAND_DOWN = 2;
	public static final int EXPAND_LEFT = 3;
	public static final int EXPAND_RIGHT = 4;
	/**
	 * Drawable level applied to the below and expand-left triangle drawables in the styled
	 * constructor.
	 */
	private static final int ROTATE_180_LEVEL = 5000;
	/**
	 * Chooses between findDropDownPositionForTablet and findDropDownPositionForPhone in
	 * findDropDownPosition; being static, it is shared by every instance.
	 */
	private static boolean IS_TABLET = false;

	/**
	 * Input method modes read by computeFlags and computeTriangleFlags when deciding on
	 * FLAG_ALT_FOCUSABLE_IM.
	 */
	public static final int INPUT_METHOD_FROM_FOCUSABLE = 0;
	public static final int INPUT_METHOD_NEEDED = 1;
	public static final int INPUT_METHOD_NOT_NEEDED = 2;

	private Context mContext;
	private WindowManager mWindowManager;

	private boolean mIsShowing;
	private boolean mIsDropdown;

	private View mContentView;
	private View mPopupView;
	private boolean mFocusable;
	private int mInputMethodMode = INPUT_METHOD_FROM_FOCUSABLE;
	private int mSoftInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED;
	private boolean mTouchable = true;
	private boolean mOutsideTouchable = false;
	private boolean mClippingEnabled = true;
	/**
	 * When true, the findDropDownPosition variants clamp and shrink the bubble to the display
	 * frame; it is set only through setClipToScreenEnabled, which also turns window clipping off.
	 */
	private boolean mClipToScreen;
	/**
	 * Holds -1 until setSplitTouchEnabled stores 1 or 0.
	 */
	private int mSplitTouchEnabled = -1;
	private boolean mLayoutInScreen;
	private boolean mAllowScrollingAnchorParent = true;

	private PopupWindow.OnDismissListener mOnDismissListener;
	private View.OnTouchListener mTouchInterceptor;

	/**
	 * Layout mode from setWindowLayoutMode: WRAP_CONTENT makes showAsDropDown measure the content,
	 * while negative modes are copied into the window params in place of mWidth; zero or a
	 * positive value leaves mWidth in use.
	 */
	private int mWidthMode;
	private int mWidth;
	/**
	 * Size last written into a layout; createPopupLayout, showAsDropDown and the update overloads
	 * keep it in step with the params.
	 */
	private int mLastWidth;
	private int mHeightMode;
	private int mHeight;
	private int mLastHeight;
	/**
	 * Size that preparePopup captures from the params before positioning. The position code uses
	 * mPopupHeight to place an upward or side bubble and compares mPopupWidth with the display
	 * width when clipping.
	 */
	private int mPopupWidth;
	private int mPopupHeight;

	/**
	 * A weak reference, so it does not by itself keep the anchor reachable;
	 * unregisterForScrollChanged clears it.
	 */
	private WeakReference<View> mAnchor;
	private int mAnchorXoff;
	private int mAnchorYoff;
	private boolean mAboveAnchor;
	/**
	 * Scratch arrays filled by getLocationInWindow and getLocationOnScreen; the position methods
	 * and getMaxAvailableHeight overwrite them on each call.
	 */
	private int[] mDrawingLocation = new int[2];
	private int[] mScreenLocation = new int[2];
	private Rect mTempRect = new Rect();

	private Drawable mBackground;
	private Drawable mTriangle;

	private int mWindowLayoutType = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
	private HtcListView mListView;
	private boolean mIgnoreCheekPress = false;

	private int mAnimationStyle = -1;

	/**
	 * Direction in effect for the current show. showAsDropDown resets it from
	 * mRequestedExpandDirection, and the position methods replace EXPAND_DEFAULT with EXPAND_UP or
	 * EXPAND_DOWN.
	 */
	private int mExpandDirection;
	private int mRequestedExpandDirection;

	private Drawable mBelowTriangledDrawable;
	private boolean mAboveTriangle;
	private Drawable mExpandRightTriangledDrawable;
	private Drawable mExpandLeftTriangledDrawable;
	/**
	 * Added to the triangle's x for vertical expansion and to its y for horizontal expansion,
	 * before the edge clamp in findTrianglePosition.
	 */
	private int mCustomizeTriangleOffset;

	/**
	 * Gaps between the anchor and the bubble, read from dimension resources; the Land pair is used
	 * by the left and right expansion paths.
	 */
	private int mBubbleVerticalOffset;
	private int mBubbleHerizontalOffset;
	private int mBubbleLandVerticalOffset;
	private int mBubbleLandHerizontalOffset;

	/**
	 * Side margin that initLimit subtracts twice from the screen width for the maximum width and
	 * once for the minimum width; the styled constructor also copies it into
	 * mBubblePortraitBottomOffset.
	 */
	private int mMarginM2;
	private int mMarginM3;

	/**
	 * Subtracted from the footer and landscape minimum widths in initLimit.
	 */
	private int mHtcFooterBarLandWidth;

	private int mBubblePortraitBottomOffset;
	/**
	 * Minimum distance that findTrianglePosition keeps between the triangle and each end of the
	 * bubble edge; the tablet path also uses it to decide when to pin the bubble to a screen side.
	 */
	private int mTriangleEdgeLimit;
	/**
	 * Height used in place of zero whenever a layout is about to be added or updated with a height
	 * of 0.
	 */
	private final int minWindowHeight = 100;
	/**
	 * Top of the anchor window's visible frame, refreshed by each findDropDownPosition variant and
	 * read later by getMaxAvailableHeight.
	 */
	private int status_bar_height = 0;
	/**
	 * Set to false once the view is added and to true once it is removed.
	 */
	private boolean isViewRemove = true;

	/**
	 * Bubble layout without the triangle, with the triangle layout beside it; fixDrawingPosition
	 * builds the window's actual params from the pair, and later repositioning starts from these
	 * two.
	 */
	private WindowManager.LayoutParams dropdownLayout = null;
	private WindowManager.LayoutParams triangleLayout = null;

	/**
	 * Background padding as filled in by initLimit.
	 */
	Rect mPopupPadding = new Rect();
	/**
	 * Window and content width bounds computed by initLimit; they stay WRAP_CONTENT until it runs
	 * with a valid screen.
	 */
	private int mMaxWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
	private int mMinWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
	private int mMaxContentWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
	private int mMinContentWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
	private int mMinFooterContentWidth = ViewGroup.LayoutParams.WRAP_CONTENT;

	/**
	 * When positive, it replaces the requested width in checkWidthLimit and checkContentWidthLimit
	 * before clamping.
	 */
	private int mCustomizedContentWidth = ViewGroup.LayoutParams.WRAP_CONTENT;

    /**
     * OnDismissListener for dismissing PopupBubbleWindow.
     */
    public interface OnDismissListener extends PopupWindow.OnDismissListener {
    }
    
	/**
	 * Recomputes the bounds only when the screen width differs from the last run; mScreenWidth
	 * starts at 0, so the first call proceeds unless the metrics are null or report width 0. With
	 * mUsePortraitLimitOnly the minimum comes from the shorter side, so rotation does not change
	 * it. Example: 1080x1920 with margin 40 and no background gives max 1080 - 80 = 1000 and min
	 * (int)(756 - 40) = 716.
	 */
	protected void initLimit() {
		Resources res = mContext.getResources();
		DisplayMetrics screen = res.getDisplayMetrics();
		if (null == screen || screen.widthPixels == mScreenWidth)
			return; // no need to recalculate;

		mScreenWidth = screen.widthPixels;
		mScreenHeight = screen.heightPixels;

		mMaxWidth = mScreenWidth - (mMarginM2 * 2);

		mMaxContentWidth = mMaxWidth;

		// Read only by the branch that does not use the portrait-only limit.
		boolean isPortrait = mScreenWidth < mScreenHeight;

		if (mUsePortraitLimitOnly) {
			mMinWidth = (int) (Math.min(screen.widthPixels, screen.heightPixels) * 0.7 - mMarginM2);
			mMinContentWidth = mMinWidth;

			mMinFooterContentWidth = (int) (Math.max(screen.widthPixels, screen.heightPixels) * 0.6 - mMarginM2 - mHtcFooterBarLandWidth);
		} else {

			if (isPortrait) {
				mMinWidth = (int) (mScreenWidth * 0.7 - mMarginM2);
				mMinContentWidth = mMinWidth;

				mMinFooterContentWidth = (int) (mScreenHeight * 0.6 - mMarginM2 - mHtcFooterBarLandWidth);
			} else {
				mMinWidth = (int) (mScreenWidth * 0.6 - mMarginM2 - mHtcFooterBarLandWidth);
				mMinContentWidth = mMinWidth;

				mMinFooterContentWidth = mMinContentWidth;
			}
		}

		// With a background, the content bounds lose the left padding twice, and the window bounds
		// are rebuilt from them with the real left and right padding. Example: max 1000 and
		// padding 20/20 give a content max of 960 and a window max of 960 + 40 = 1000.
		if (getBackground() != null) {
			getBackground().getPadding(mPopupPadding);
			mMaxContentWidth -= mPopupPadding.left * 2;
			mMinContentWidth -= mPopupPadding.left * 2;
			mMinFooterContentWidth -= mPopupPadding.left * 2;

			mMinWidth = mMinContentWidth + mPopupPadding.left + mPopupPadding.right;
			mMaxWidth = mMaxContentWidth + mPopupPadding.left + mPopupPadding.right;
		}
	}

	/**
	 * Each getter calls initLimit first, so the bound reflects the current screen width.
	 */
	protected int getMaxContentWidth() {
		initLimit();
		return mMaxContentWidth;
	}

	protected int getMinFooterContentWidth() {
		initLimit();
		return mMinFooterContentWidth;
	}

	protected void setCustomizedContentWidth(int w) {
		mCustomizedContentWidth = w;

	}

	/**
	 * Clamps a window width into [mMinWidth, mMaxWidth]. A positive customized content width first
	 * replaces the request with that width plus the background padding. Example: with min 716 and
	 * max 1000, a request of 1200 gives 1000 and a request of 300 gives 716. If min exceeded max,
	 * max would win because it is applied last.
	 */
	protected int checkWidthLimit(int w) {
		initLimit();
		if (mCustomizedContentWidth > 0 && mBackground != null) {
			mBackground.getPadding(mTempRect);
			w = mTempRect.left + mTempRect.right + mCustomizedContentWidth;
		}

		w = Math.max(w, mMinWidth);
		w = Math.min(w, mMaxWidth);
		return w;
	}

	/**
	 * Same clamp for content width, using the content bounds, which exclude background padding.
	 */
	protected int checkContentWidthLimit(int w) {
		initLimit();

		if (mCustomizedContentWidth > 0) {
			w = Math.min(Math.max(mCustomizedContentWidth, mMinContentWidth), mMaxContentWidth);
		} else {
			w = Math.min(Math.max(w, mMinContentWidth), mMaxContentWidth);
		}
		return w;
	}

	private int mScreenWidth;
	private int mScreenHeight;
	/**
	 * Default true makes initLimit size the minimum from the shorter screen side whatever the
	 * orientation.
	 */
	private boolean mUsePortraitLimitOnly = true;

	public PopupBubbleWindow(Context context) {
		this(context, null);
	}

	public PopupBubbleWindow(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.popupBubbleWindowStyle);
	}

	public PopupBubbleWindow(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs, defStyle, 0);
	}

	/**
	 * Reads the bubble, triangle and animation values from the styled attributes, with
	 * defStyleAttr and defStyleRes as fallbacks, and the spacing dimensions from resources.
	 * initLimit runs only after mBackground and mMarginM2 are set, because it reads both.
	 */
	public PopupBubbleWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		mContext = context;
		mWindowManager = (WindowManager) context.getSystemService("window");

		TypedArray a = context.obtainStyledAttributes(
				attrs, R.styleable.PopupBubbleWindow, defStyleAttr, defStyleRes);
		mBackground = a.getDrawable(2);
		mTriangle = a.getDrawable(3);

		// Only the below and expand-left drawables get a level; the null checks let a style omit
		// them.
		mBelowTriangledDrawable = a.getDrawable(1);
		if (mBelowTriangledDrawable != null) {
			mBelowTriangledDrawable.setLevel(PopupBubbleWindow.ROTATE_180_LEVEL);
		}
		mExpandRightTriangledDrawable = a.getDrawable(4);
		mExpandLeftTriangledDrawable = a.getDrawable(0);
		if (mExpandLeftTriangledDrawable != null) {
			mExpandLeftTriangledDrawable.setLevel(PopupBubbleWindow.ROTATE_180_LEVEL);
		}

		// -1 means no explicit style, which makes computeAnimationResource pick one from the
		// expand direction and the triangle position.
		int mAnimateiontResId = a.getResourceId(5, -1);
		if (mAnimateiontResId == R.style.HtcAnimation_PopuBubblepWindow) {
			// don't animate by default
			mAnimateiontResId = -1;
		}
		mAnimationStyle = mAnimateiontResId;

		Resources res = context.getResources();
		mBubbleVerticalOffset = (int) res.getDimension(R.dimen.bubble_vertical_offset);
		mBubbleHerizontalOffset = (int) res.getDimension(R.dimen.bubble_herizontal_offset);
		mBubbleLandVerticalOffset = (int) res.getDimension(R.dimen.bubble_land_vertical_offset);
		mBubbleLandHerizontalOffset = (int) res.getDimension(R.dimen.bubble_land_herizontal_offset);
		mMarginM2 = (int) res.getDimension(R.dimen.margin_m);
		mMarginM3 = (int) res.getDimension(R.dimen.margin_s);

		mHtcFooterBarLandWidth = res.getDimensionPixelSize(R.dimen.htc_footer_width);
		mBubblePortraitBottomOffset = mMarginM2;
		mTriangleEdgeLimit = (int) res.getDimension(R.dimen.triangle_edge_limit);

		initLimit();

		a.recycle();
	}

	/**
	 * Takes the context and WindowManager from the content view. With a null view both stay null
	 * until setContentView supplies one, and preparePopup throws until then.
	 */
	public PopupBubbleWindow(View contentView, int width, int height, boolean focusable) {
		if (contentView != null) {
			mContext = contentView.getContext();

			if (mContext != null) {
				mWindowManager = (WindowManager) mContext.getSystemService("window");
			}
		}

		setContentView(contentView);
		setWidth(width);
		setHeight(height);
		setFocusable(focusable);

		// This constructor never reads the styled attributes, so the triangles and background stay
		// null unless they are set later. The margins and limits are read only when a content view
		// supplied a context.
		if (mContext != null) {
			mMarginM2 = (int) mContext.getResources().getDimension(R.dimen.margin_m);
			mMarginM3 = (int) mContext.getResources().getDimension(R.dimen.margin_s);
			mHtcFooterBarLandWidth = mContext.getResources().getDimensionPixelSize(R.dimen.htc_footer_width);
			initLimit();
		}
	}

	public PopupBubbleWindow() {
		this(null, 0, 0);
	}

	public PopupBubbleWindow(View contentView) {
		this(contentView, 0, 0);
	}

	public PopupBubbleWindow(int width, int height) {
		this(null, width, height);
	}

	public PopupBubbleWindow(View contentView, int width, int height) {
		this(contentView, width, height, false);
	}

	public Drawable getBackground() {
		return mBackground;
	}

	public void setBackgroundDrawable(Drawable background) {
		mBackground = background;
	}

	/**
	 * 
	 * setBackgroundAlpha
	 * If the background drawable of popup doesn't have alpha value, you can
	 * control the background alpha by using this method. <br>
	 * 
	 * @param alpha
	 *            : 0~255, the higher value means more opaque.
	 */
	public void setBackgroundAlpha(int alpha) {
		if (mBackground != null) {
			mBackground.setAlpha(alpha);
		}
		// The triangle used for downward expansion gets the same alpha; the below and side
		// triangle drawables are left as they are.
		if (mTriangle != null) {
			mTriangle.setAlpha(alpha);

		}
	}

	/**
	 * This drawable sizes the triangle for up, down and default expansion in createTriangleLayout,
	 * places it horizontally in findTrianglePosition and is shown as the indicator when expanding
	 * down.
	 */
	public void setTriangleBackgroundDrawable(Drawable background) {
		mTriangle = background;
	}

	public int getAnimationStyle() {
		return mAnimationStyle;
	}

	/**
	 * Makes computeFlags and computeTriangleFlags add FLAG_IGNORE_CHEEK_PRESSES to every later
	 * layout.
	 */
	public void setIgnoreCheekPress() {
		mIgnoreCheekPress = true;
	}

	public void setAnimationStyle(int animationStyle) {
		mAnimationStyle = animationStyle;
	}

	public View getContentView() {
		return mContentView;
	}

	/**
	 * Ignored while the popup is showing. The context and WindowManager are filled in only if
	 * still missing, so a context supplied earlier is kept.
	 */
	public void setContentView(View contentView) {
		if (isShowing())
			return;
		mContentView = contentView;

		if (mContentView != null) {
			if (mContext == null) {
				mContext = mContentView.getContext();
			}

			if (mWindowManager == null && mContext != null) {
				mWindowManager = (WindowManager) mContext.getSystemService("window");
			}
		}
	}

	public void setTouchInterceptor(View.OnTouchListener l) {
		mTouchInterceptor = l;
	}

	public boolean isFocusable() {
		return mFocusable;
	}

	public void setFocusable(boolean focusable) {
		mFocusable = focusable;
	}

	public int getInputMethodMode() {
		return mInputMethodMode;
	}

	public void setInputMethodMode(int mode) {
		mInputMethodMode = mode;
	}

	public void setSoftInputMode(int mode) {
		mSoftInputMode = mode;
	}

	public int getSoftInputMode() {
		return mSoftInputMode;
	}

	public boolean isTouchable() {
		return mTouchable;
	}

	public void setTouchable(boolean touchable) {
		mTouchable = touchable;
	}

	public boolean isOutsideTouchable() {
		return mOutsideTouchable;
	}

	public void setOutsideTouchable(boolean touchable) {
		mOutsideTouchable = touchable;
	}

	public boolean isClippingEnabled() {
		return mClippingEnabled;
	}

	public void setClippingEnabled(boolean enabled) {
		mClippingEnabled = enabled;
	}

	/**
	 * Clip-to-screen and window clipping are opposites here: enabling it makes computeFlags set
	 * FLAG_LAYOUT_NO_LIMITS, and the position methods then do their own clamping.
	 */
	public void setClipToScreenEnabled(boolean enabled) {
		mClipToScreen = enabled;
		setClippingEnabled(!enabled);
	}

	void setAllowScrollingAnchorParent(boolean enabled) {
		mAllowScrollingAnchorParent = enabled;
	}

	public boolean isSplitTouchEnabled() {
		return false;
	}

	public void setSplitTouchEnabled(boolean enabled) {
		mSplitTouchEnabled = enabled ? 1 : 0;
	}

	public boolean isLayoutInScreenEnabled() {
		return mLayoutInScreen;
	}

	public void setLayoutInScreenEnabled(boolean enabled) {
		mLayoutInScreen = enabled;
	}

	public void setWindowLayoutType(int layoutType) {
		mWindowLayoutType = layoutType;
	}

	public int getWindowLayoutType() {
		return mWindowLayoutType;
	}

	public void setWindowLayoutMode(int widthSpec, int heightSpec) {
		mWidthMode = widthSpec;
		mHeightMode = heightSpec;
	}

	public int getHeight() {
		return mHeight;
	}

	public void setHeight(int height) {
		mHeight = height;
	}

	public int getWidth() {
		return mWidth;
	}

	public void setWidth(int width) {
		mWidth = width;
	}

	public boolean isShowing() {
		return mIsShowing;
	}

	/**
	 * Places the popup at an absolute position, with no triangle and no anchor tracking. It
	 * returns silently if already showing, if there is no content, or if the parent has no window
	 * token, and it removes any earlier scroll listener first.
	 */
	public void showAtLocation(View parent, int gravity, int x, int y) {
		if (isShowing() || mContentView == null ||
				parent.getWindowToken() == null) {
			return;
		}
		unregisterForScrollChanged();

		mIsShowing = true;
		mIsDropdown = false;

		WindowManager.LayoutParams p = createPopupLayout(parent.getWindowToken());
		// preparePopup runs before the layout modes below can replace the size, so mPopupWidth and
		// mPopupHeight keep mWidth and mHeight.
		preparePopup(p);

		p.gravity = gravity == Gravity.NO_GRAVITY ? Gravity.TOP | Gravity.LEFT : gravity;
		p.x = x;
		p.y = y;
		// Stored so the update(x, y, width, height) overloads can adjust this layout later.
		dropdownLayout = p;

		// A negative mode such as MATCH_PARENT or WRAP_CONTENT is handed to the WindowManager as
		// it is.
		if (mHeightMode < 0) {
			p.height = mLastHeight = mHeightMode;
		}
		if (mWidthMode < 0)
			p.width = mLastWidth = mWidthMode;

		// Zero height is replaced with minWindowHeight; the no-argument constructor, for example,
		// leaves mHeight at 0.
		if (p != null && p.height == 0) {
			p.height = minWindowHeight;
		}

		if (p != null)
			invokePopup(p);
	}

	public void showAsDropDown(View anchor) {
		showAsDropDown(anchor, 0, 0);
	}

	/**
	 * The order matters: reset the direction, measure the content, position the bubble (which
	 * turns EXPAND_DEFAULT into up or down), and only then create and position the triangle.
	 * createTriangleLayout and findTrianglePosition read the resolved direction, and
	 * findTrianglePosition also reads the stored dropdownLayout.
	 */
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		if (isShowing() || mContentView == null ||
				anchor.getWindowToken() == null) {
			return;
		}
		// Each show starts again from the caller's requested direction and discards the one
		// resolved for the previous show.
		mExpandDirection = mRequestedExpandDirection;
		Rect rect = new Rect();
		if (mBackground != null) {
			mBackground.getPadding(rect);
		}
		// The content is measured only when a dimension wraps, and the measured size plus the
		// background padding becomes that dimension. Example: content measuring 400x300 with
		// padding 16 on each side gives 432x332.
		if (mWidthMode == ViewGroup.LayoutParams.WRAP_CONTENT ||
				mHeightMode == ViewGroup.LayoutParams.WRAP_CONTENT) {
			mContentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		if (mWidthMode == ViewGroup.LayoutParams.WRAP_CONTENT)
			mLastWidth = mWidth = mContentView.getMeasuredWidth() + rect.left + rect.right;

		if (mHeightMode == ViewGroup.LayoutParams.WRAP_CONTENT)
			mLastHeight = mHeight = mContentView.getMeasuredHeight() + rect.top + rect.bottom;

		// Registered before showing, so scrolling in the anchor's tree repositions both layouts.
		registerForScrollChanged(anchor, xoff, yoff);

		mIsShowing = true;
		mIsDropdown = true;

		WindowManager.LayoutParams p = createPopupLayout(anchor.getWindowToken());

		if (mWidthMode == ViewGroup.LayoutParams.MATCH_PARENT)
			p.width = mLastWidth = mWidthMode;
		if (mHeightMode == ViewGroup.LayoutParams.MATCH_PARENT)
			p.height = mLastHeight = mHeightMode;

		// Runs after the MATCH_PARENT overrides, so a matching dimension is saved in mPopupWidth
		// or mPopupHeight as MATCH_PARENT.
		preparePopup(p);

		findDropDownPosition(anchor, p, xoff, yoff);
		if (p != null && p.height == 0) {
			p.height = minWindowHeight;
		}

		// Built after findDropDownPosition so that it sees the resolved direction.
		WindowManager.LayoutParams p2 = createTriangleLayout(anchor.getWindowToken());
		findTrianglePosition(anchor, p2, xoff, yoff);

		if (p != null) {
			// The animation is chosen from where the triangle sits on the bubble; then the two
			// layouts are merged into the single window that gets added.
			int animationId = computeAnimationResource(p, p2);
			p.windowAnimations = animationId;
			p = fixDrawingPosition(p, p2);
			invokePopup(p);
		}
	}

	public void setAnimationListener(Animation.AnimationListener listener) {
	}

	void setListViewHook(HtcListView lv) {
		mListView = lv;
	}

	/**
	 * Sets both the requested and the current direction; showAsDropDown resets the current one
	 * from the requested one on every show.
	 */
	public void setExpandDirection(int direction) {
		mExpandDirection = direction;
		mRequestedExpandDirection = direction;
	}

	public int getExpandDirection() {
		return mExpandDirection;
	}

	public boolean isAboveAnchor() {
		return mAboveAnchor;
	}

	/**
	 * The background case wraps the content in a container that also holds the indicator views.
	 * Without a background the content is shown bare.
	 */
	private void preparePopup(WindowManager.LayoutParams p) {
		if (mContentView == null || mContext == null || mWindowManager == null) {
			throw new IllegalStateException("You must specify a valid content view by " +
					"calling setContentView() before attempting to show the popup.");
		}
		if (mBackground != null) {
			// The content's own height mode decides how it sits in the container: only an explicit
			// WRAP_CONTENT keeps it wrapping, while missing params or any other height make it
			// fill.
			final ViewGroup.LayoutParams layoutParams = mContentView.getLayoutParams();
			int height = ViewGroup.LayoutParams.WRAP_CONTENT;
			if (layoutParams != null &&
					layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
				height = ViewGroup.LayoutParams.WRAP_CONTENT;
			} else {
				height = ViewGroup.LayoutParams.MATCH_PARENT;
			}

			PopupBubbleViewContainer popupViewContainer =
					new PopupBubbleViewContainer(mContext);

			LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, height);
			popupViewContainer.setBackgroundDrawable(mBackground);
			// The container overrides addView, so the content lands in its inner FrameLayout and
			// is first detached from any previous parent.
			popupViewContainer.addView(mContentView, listParams);

			mPopupView = popupViewContainer;
		} else {
			mPopupView = mContentView;
		}

		// Snapshot of the requested size, read later by the position methods and by the anchored
		// update.
		mPopupWidth = p.width;
		mPopupHeight = p.height;
	}

	private void invokePopup(WindowManager.LayoutParams p) {
        // The popup view is either the wrapping container or, with no background, the bare content.
        View mPopupView = this.mPopupView;
		if (mContext != null)
			p.packageName = mContext.getPackageName();

		// addView attaches the window; with no WindowManager nothing is shown.
		if (mWindowManager != null)
			mWindowManager.addView(mPopupView, p);

		isViewRemove = false;
	}

	/**
	 * <p>
	 * Generate the layout parameters for the popup window. Default values are
	 * defined.
	 * </p>
	 * 
	 * @return the layout parameters for the popup window
	 */
	private WindowManager.LayoutParams createPopupLayout(IBinder token) {
		WindowManager.LayoutParams p = new WindowManager.LayoutParams();
		// these gravity settings put the view at the top left corner of the
		// screen. The view is then positioned to the appropriate location
		// by setting the x and y offsets
		p.gravity = Gravity.TOP | Gravity.LEFT;
		// Resets the last-size fields to the configured size, so sizing from an earlier update()
		// is dropped for the new show.
		p.width = mLastWidth = mWidth;
		p.height = mLastHeight = mHeight;
		if (mBackground != null) {
			// An opaque background lets the window take the background's pixel format; otherwise
			// the window is translucent.
			p.format = mBackground.getOpacity();
		} else {
			p.format = PixelFormat.TRANSLUCENT;
		}
		p.flags = computeFlags(p.flags);
		p.type = mWindowLayoutType;
		p.token = token;
		p.softInputMode = mSoftInputMode;
		// The title carries the hash code in hex, so each popup window has its own title.
		p.setTitle("PopupWindow:" + Integer.toHexString(hashCode()));

		return p;
	}

	/**
	 * <p>
	 * Generate the layout parameters for the triangle indicator. Default values are
	 * defined.
	 * </p>
	 * 
	 * @return the layout parameters for the triangle indicator
	 */
	private WindowManager.LayoutParams createTriangleLayout(IBinder token) {
		WindowManager.LayoutParams p = new WindowManager.LayoutParams();
		// these gravity settings put the view at the top left corner of the
		// screen. The view is then positioned to the appropriate location
		// by setting the x and y offsets
		p.gravity = Gravity.TOP | Gravity.LEFT;

		// Up, down and default take their size from mTriangle. Left and right take the width from
		// the expand-right drawable and the height from the expand-left one, and a missing
		// drawable leaves the params' default for that dimension.
		switch (mExpandDirection) {
		case EXPAND_UP:
		case EXPAND_DOWN:
		case EXPAND_DEFAULT:
			p.width = mTriangle.getIntrinsicWidth();
			p.height = mTriangle.getIntrinsicHeight();
			break;
		default:
			if (mExpandRightTriangledDrawable != null) {
				p.width = mExpandRightTriangledDrawable.getIntrinsicWidth();
			}
			if (mExpandLeftTriangledDrawable != null) {
				p.height = mExpandLeftTriangledDrawable.getIntrinsicHeight();
			}
		}

		if (mBackground != null) {
			p.format = mBackground.getOpacity();
		} else {
			p.format = PixelFormat.TRANSLUCENT;
		}
		// Unlike the bubble, the triangle window is always marked not focusable and not touchable.
		p.flags = computeTriangleFlags(p.flags);
		p.type = mWindowLayoutType;
		p.token = token;
		p.softInputMode = mSoftInputMode;

		return p;
	}

	/**
	 * Clears every flag it manages and sets each again from the current fields, so repeated calls
	 * give the same result and a changed field shows up on the next update. FLAG_LAYOUT_IN_SCREEN
	 * is added but is not in the cleared set, so once applied it stays on those params.
	 */
	private int computeFlags(int curFlags) {
		curFlags &= ~(WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES |
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
				WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
				WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM |
				WindowManager.LayoutParams.FLAG_SPLIT_TOUCH);

		if (mIgnoreCheekPress) {
			curFlags |= WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES;
		}
		// A non-focusable window gets ALT_FOCUSABLE_IM only when input is explicitly needed, and a
		// focusable one only when input is explicitly not needed; this inverts how each case would
		// otherwise relate to the input method.
		if (!mFocusable) {
			curFlags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			if (mInputMethodMode == PopupBubbleWindow.INPUT_METHOD_NEEDED) {
				curFlags |= WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
			}
		} else if (mInputMethodMode == PopupBubbleWindow.INPUT_METHOD_NOT_NEEDED) {
			curFlags |= WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
		}
		if (!mTouchable) {
			curFlags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		}
		if (mOutsideTouchable) {
			curFlags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
		}
		if (!mClippingEnabled) {
			curFlags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
		}
		if (isSplitTouchEnabled()) {
			curFlags |= WindowManager.LayoutParams.FLAG_SPLIT_TOUCH;
		}
		if (mLayoutInScreen) {
			curFlags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		}

		return curFlags;
	}

	/**
	 * Uses the same masking as computeFlags, but the triangle window is always not focusable and
	 * not touchable, and mTouchable and mOutsideTouchable are not consulted.
	 */
	private int computeTriangleFlags(int curFlags) {
		curFlags &= ~(WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES |
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
				WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
				WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM |
				WindowManager.LayoutParams.FLAG_SPLIT_TOUCH);
		curFlags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

		if (mIgnoreCheekPress) {
			curFlags |= WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES;
		}
		if (mInputMethodMode == PopupBubbleWindow.INPUT_METHOD_NEEDED) {
			curFlags |= WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
		}
		curFlags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		if (!mClippingEnabled) {
			curFlags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
		}
		if (isSplitTouchEnabled()) {
			curFlags |= WindowManager.LayoutParams.FLAG_SPLIT_TOUCH;
		}
		if (mLayoutInScreen) {
			curFlags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		}

		return curFlags;
	}

	/**
	 * Splits the bubble into thirds on each axis and compares the triangle's centre with them. For
	 * up or down, the right third picks East, the left third West, and otherwise Center; for left
	 * and right the top and bottom thirds are checked. Example: bubble x 100, width 300 gives
	 * thirds at 200 and 300; a triangle at x 330, width 40 has centre 350, which is right. A style
	 * other than -1 is returned unchanged, and an unresolved direction gives 0.
	 */
	private int computeAnimationResource(WindowManager.LayoutParams p, WindowManager.LayoutParams p2) {
		float centerX = p2.x + (p2.width / 2.0f);
		float centerY = p2.y + (p2.height / 2.0f);

		float xOnePart = p.x + (p.width / 3.0f);
		float xTwoPart = p.x + (p.width / 3.0f) * 2;

		float yOnePart = p.y + (p.height / 3.0f);
		float yTwoPart = p.y + (p.height / 3.0f) * 2;

		// where the triangle sits relative to the bubble thirds
		boolean isRight = centerX > xTwoPart;

		boolean isLeft = centerX < xOnePart;

		boolean isUp = (centerY < yOnePart);

		boolean isDown = (centerY > yTwoPart);

		int animationResource = 0;
		int level = mAnimationStyle;

		if (level == -1) {
			switch (mExpandDirection) {
			case EXPAND_DOWN:
				int topLevel = R.style.DropDownDownTopCenter;

				if (isRight) {
					topLevel = R.style.DropDownDownTopEast;
				} else if (isLeft) {
					topLevel = R.style.DropDownDownTopWest;
				}
				level = topLevel;
				break;
			case EXPAND_UP:
				int bottomLevel = R.style.DropDownUpBottomCenter;

				if (isRight) {
					bottomLevel = R.style.DropDownUpBottomEast;
				} else if (isLeft) {
					bottomLevel = R.style.DropDownUpBottomWest;
				}

				level = bottomLevel;
				break;
			case EXPAND_LEFT:
				int leftLevel = R.style.DropDownLeft;
				if (isUp) {
					leftLevel = R.style.DropDownDownTopEast;
				} else if (isDown) {
					leftLevel = R.style.DropDownUpBottomEast;
				}
				level = leftLevel;
				break;
			case EXPAND_RIGHT:
				int rightLevel = R.style.DropDownRight;
				if (isUp) {
					rightLevel = R.style.DropDownDownTopWest;
				} else if (isDown) {
					rightLevel = R.style.DropDownUpBottomWest;
				}
				level = rightLevel;
				break;
			default:
				level = 0;
				break;
			}
		}

		animationResource = level;
		return animationResource;
	}

	/**
	 * Both variants set p's position (and, under clip-to-screen, its size), resolve
	 * EXPAND_DEFAULT, refresh status_bar_height and store p in dropdownLayout.
	 */
	private void findDropDownPosition(View anchor, WindowManager.LayoutParams p, int xoff, int yoff) {
		if (IS_TABLET) {
			findDropDownPositionForTablet(anchor, p, xoff, yoff);
		} else {
			findDropDownPositionForPhone(anchor, p, xoff, yoff);
		}
	}

	/**
	 * When the anchor's centre is right of the display middle and a bubble pinned one horizontal
	 * offset from the right edge would still start left of the triangle's allowed span, the bubble
	 * is pinned there; the left half mirrors this. Otherwise it is centred on the anchor plus
	 * xoff, and pinned bubbles ignore xoff. Side bubbles use mBubbleLandVerticalOffset as their
	 * horizontal gap.
	 */
	private void findDropDownPositionForTablet(View anchor, WindowManager.LayoutParams p, int xoff, int yoff) {
		anchor.getLocationOnScreen(mScreenLocation);
		anchor.getLocationInWindow(mDrawingLocation);

		Rect appFrame = new Rect();
		anchor.getWindowVisibleDisplayFrame(appFrame);
		status_bar_height = appFrame.top;

		Rect displayFrame = new Rect();
		if (mContext != null) {
			WindowManager wm = (WindowManager) mContext.getSystemService("window");
			Display display = wm.getDefaultDisplay();
			display.getRectSize(displayFrame);
		}

		// Compares the room below the anchor with the room above it, both adjusted by yoff; a tie
		// goes down. Example: display bottom 1920, anchor top 1500, height 100, yoff 0 give 320
		// below and 1500 above, so the bubble expands up.
		if (mExpandDirection == EXPAND_DEFAULT) {
			// expand towards the side with more space
			if ((displayFrame.bottom - mScreenLocation[1] - anchor.getHeight() - yoff) <
					(mScreenLocation[1] - yoff - displayFrame.top)) {
				mExpandDirection = EXPAND_UP;
			} else {
				mExpandDirection = EXPAND_DOWN;
			}

		}

		if (mExpandDirection == EXPAND_DOWN || mExpandDirection == EXPAND_UP) {
			// The sign tells which half of the display holds the anchor's centre; zero skips
			// pinning and the bubble is centred.
			int offsetX = (mDrawingLocation[0] + (anchor.getWidth() / 2)) - (displayFrame.right - displayFrame.left) / 2;
			boolean isTouchRightEdge = false;

			int leftTriangleBoundInRightSide = (mDrawingLocation[0] + (anchor.getWidth() / 2)) -
					(mTriangle.getIntrinsicWidth() / 2) - mTriangleEdgeLimit;
			int rightTriangleBoundInLeftSide = leftTriangleBoundInRightSide +
					(mTriangleEdgeLimit * 2) + mTriangle.getIntrinsicWidth();

			if (offsetX > 0) {
				if ((displayFrame.right - mBubbleHerizontalOffset - p.width) < leftTriangleBoundInRightSide) {
					isTouchRightEdge = true;
					p.x = displayFrame.right - mBubbleHerizontalOffset - p.width;
				}
			} else if (offsetX < 0) {
				if ((displayFrame.left + mBubbleHerizontalOffset + p.width) > rightTriangleBoundInLeftSide) {
					isTouchRightEdge = true;
					p.x = displayFrame.left + mBubbleHerizontalOffset;
				}
			}

			if (!isTouchRightEdge) {
				p.x = (mDrawingLocation[0] + (anchor.getWidth() / 2)) - (p.width / 2) + xoff;
			}

			// An upward bubble ends one vertical offset above the anchor, using the height saved
			// by preparePopup; a downward one starts that far below the anchor's bottom. Example:
			// anchor y 800, offset 10, height 400 give y 800 - 10 - 400 = 390.
			if (mExpandDirection == EXPAND_UP) {

				p.y = mDrawingLocation[1] + yoff - mBubbleVerticalOffset - mPopupHeight;

			} else {
				p.y = mDrawingLocation[1] + yoff + mBubbleVerticalOffset + anchor.getHeight();
			}

		} else {
			if (mExpandDirection == EXPAND_RIGHT) {
				p.x = mDrawingLocation[0] + anchor.getWidth() + mBubbleLandVerticalOffset + xoff;

			} else {

				p.x = mDrawingLocation[0] - p.width - mBubbleLandVerticalOffset + xoff;
			}

			// Side bubbles are centred vertically on the anchor.
			p.y = mDrawingLocation[1] + (anchor.getHeight() / 2) - (mPopupHeight / 2) + yoff;

		}

		// Clamps in window coordinates against the display-frame size. The left edge stays at
		// least one horizontal offset in and the top stays below the status bar. The width shrinks
		// if the display is too narrow; otherwise the bubble shifts left to keep the right margin.
		// Example: width 1080, offset 20, x 800, bubble width 400 give right 1200 > 1060, so x
		// becomes 660.
		if (mClipToScreen) {
			final int displayFrameWidth = displayFrame.right - displayFrame.left;
			final int displayFrameHeight = displayFrame.bottom - displayFrame.top;

			final int right = p.x + p.width;
			final int bottom = p.y + p.height;

			if (mExpandDirection == EXPAND_DOWN || mExpandDirection == EXPAND_UP) {
				{
					if (p.x < mBubbleHerizontalOffset) {
						p.x = mBubbleHerizontalOffset;
					}
				}
				if (p.y < (mBubbleVerticalOffset + status_bar_height)) {
					p.y = mBubbleVerticalOffset + status_bar_height;
				}
				if ((displayFrameWidth - (mBubbleHerizontalOffset * 2)) < mPopupWidth) {
					p.x = mBubbleHerizontalOffset + xoff;
					p.width = displayFrameWidth - (mBubbleHerizontalOffset * 2);
				} else if (right > displayFrameWidth - mBubbleHerizontalOffset) {
					p.x -= (right - displayFrameWidth + mBubbleHerizontalOffset - xoff);
				}

				// An upward bubble that does not fit above the anchor is cut to the room between
				// the status bar and the anchor, then moved so its bottom still sits one offset
				// above the anchor. Example: anchor y 500, offset 10, status bar 60 give height
				// 420 and y 70. A downward bubble is cut to end above the bottom offsets.
				if (mExpandDirection == EXPAND_UP &&
						(mDrawingLocation[1] - (mBubbleVerticalOffset * 2) - status_bar_height) < mPopupHeight) {
					p.height = mDrawingLocation[1] - displayFrame.top
							- (mBubbleVerticalOffset * 2) - yoff - status_bar_height;
					p.y = mDrawingLocation[1] + yoff - p.height - mBubbleVerticalOffset;
				} else if (mExpandDirection == EXPAND_DOWN &&
						(p.y + mPopupHeight) > displayFrame.bottom - mBubbleVerticalOffset
								- mBubblePortraitBottomOffset) {
					p.height = displayFrame.bottom - mScreenLocation[1] - anchor.getHeight()
							- mBubbleVerticalOffset - mBubblePortraitBottomOffset;
				}

			} else {

	
				// Side bubbles are pushed below the status bar and shortened if they then
				// overflow. A bubble that overflows the bottom moves up by the overflow (e.g. y
				// 1700 with height 400 against a limit of 1910 moves to 1510), and if that crosses
				// the status bar it is pinned there and shortened.
				if (p.y < status_bar_height + mBubbleLandVerticalOffset) {
					p.y = status_bar_height + mBubbleLandVerticalOffset + yoff;

					if (p.y + p.height > displayFrame.bottom - mBubbleLandVerticalOffset) {
						p.height = displayFrame.bottom - mBubbleLandVerticalOffset - p.y;
					}
				}

				if (p.y + p.height > displayFrame.bottom - mBubbleLandVerticalOffset) {

					int diff = p.y + p.height - (displayFrame.bottom - mBubbleLandVerticalOffset);

					p.y -= (diff + yoff);

					if (p.y < status_bar_height + mBubbleLandVerticalOffset) {
						p.y = status_bar_height + mBubbleLandVerticalOffset + yoff;

						p.height = displayFrame.bottom - p.y - mBubbleLandVerticalOffset;
					}

				}

				// A left bubble that passes the left margin loses the overhang from its width; a
				// right bubble loses the part past the right margin.
				if (mExpandDirection == EXPAND_LEFT &&
						p.x < displayFrame.left + mBubbleHerizontalOffset) {
					p.width -= (displayFrame.left + mBubbleHerizontalOffset - p.x);
					p.x = displayFrame.left + mBubbleHerizontalOffset + xoff;

				} else if (mExpandDirection == EXPAND_RIGHT &&
						p.x + p.width > displayFrame.right - mBubbleHerizontalOffset) {
					p.width -= ((p.x + p.width)
							- (displayFrame.right - mBubbleHerizontalOffset));
					p.x += xoff;
				}
			}

		}

        p.gravity |= 0x11000000;
		dropdownLayout = p;
	}

	/**
	 * Same steps as the tablet variant, without the edge pinning: up and down bubbles are always
	 * centred on the anchor before clipping, and side bubbles use mBubbleLandHerizontalOffset as
	 * their gap.
	 */
	private void findDropDownPositionForPhone(View anchor, WindowManager.LayoutParams p, int xoff, int yoff) {
		anchor.getLocationOnScreen(mScreenLocation);
		anchor.getLocationInWindow(mDrawingLocation);

		Rect appFrame = new Rect();
		anchor.getWindowVisibleDisplayFrame(appFrame);
		status_bar_height = appFrame.top;

		Rect displayFrame = new Rect();
		if (mContext != null) {
			WindowManager wm = (WindowManager) mContext.getSystemService("window");
			Display display = wm.getDefaultDisplay();
			display.getRectSize(displayFrame);
		}
		anchor.getRootView();

		// Same rule as the tablet variant; the choice uses screen coordinates, while the placement
		// below uses window coordinates.
		if (mExpandDirection == EXPAND_DEFAULT) {
			// expand towards the side with more space
			if ((displayFrame.bottom - mScreenLocation[1] - anchor.getHeight() - yoff) <
					(mScreenLocation[1] - yoff - displayFrame.top)) {
				mExpandDirection = EXPAND_UP;
			} else {
				mExpandDirection = EXPAND_DOWN;
			}

		}

		if (mExpandDirection == EXPAND_DOWN || mExpandDirection == EXPAND_UP) {
			p.x = (mDrawingLocation[0] + (anchor.getWidth() / 2)) - (p.width / 2) + xoff;

			if (mExpandDirection == EXPAND_UP) {

				p.y = mDrawingLocation[1] + yoff - mBubbleVerticalOffset - mPopupHeight;

			} else {
				p.y = mDrawingLocation[1] + yoff + mBubbleVerticalOffset + anchor.getHeight();
			}

		} else {
			if (mExpandDirection == EXPAND_RIGHT) {
				p.x = mDrawingLocation[0] + anchor.getWidth() + mBubbleLandHerizontalOffset + xoff;

			} else {

				p.x = mDrawingLocation[0] - p.width - mBubbleLandHerizontalOffset + xoff;
			}

			p.y = mDrawingLocation[1] + (anchor.getHeight() / 2) - (mPopupHeight / 2) + yoff;

		}

		if (mClipToScreen) {
			final int displayFrameWidth = displayFrame.right - displayFrame.left;
			final int displayFrameHeight = displayFrame.bottom - displayFrame.top;

			final int right = p.x + p.width;
			final int bottom = p.y + p.height;

			if (mExpandDirection == EXPAND_DOWN || mExpandDirection == EXPAND_UP) {
				if (p.x < mBubbleHerizontalOffset) {
					p.x = mBubbleHerizontalOffset;
				}
				// For an upward bubble the top clamp uses the horizontal offset, not the vertical
				// one used for downward bubbles.
				if (mExpandDirection == EXPAND_UP) {
					if (p.y < (mBubbleHerizontalOffset + status_bar_height)) {
						p.y = mBubbleHerizontalOffset + status_bar_height;
					}
				} else if (p.y < (mBubbleVerticalOffset + status_bar_height)) {
					p.y = mBubbleVerticalOffset + status_bar_height;
				}

				if ((displayFrameWidth - (mBubbleHerizontalOffset * 2)) < mPopupWidth) {
					p.x = mBubbleHerizontalOffset + xoff;
					p.width = displayFrameWidth - (mBubbleHerizontalOffset * 2);
				} else if (right > displayFrameWidth - mBubbleHerizontalOffset) {
					p.x -= (right - displayFrameWidth + mBubbleHerizontalOffset - xoff);
				}

				// Room above is measured with one vertical and one horizontal offset. Example:
				// anchor y 500, offsets 10 and 20, status bar 60, yoff 0 give 410, so a 600-high
				// bubble becomes 410 high at y 500 - 410 - 10 = 80.
				if (mExpandDirection == EXPAND_UP &&
						(mDrawingLocation[1] - mBubbleVerticalOffset - mBubbleHerizontalOffset -
								status_bar_height) < mPopupHeight) {
					p.height = mDrawingLocation[1] - displayFrame.top
							- mBubbleVerticalOffset - mBubbleHerizontalOffset - yoff - status_bar_height;
					p.y = mDrawingLocation[1] + yoff - p.height - mBubbleVerticalOffset;
				} else if (mExpandDirection == EXPAND_DOWN &&
						(p.y + mPopupHeight) > displayFrame.bottom - mBubbleHerizontalOffset
								- mBubblePortraitBottomOffset) {
					// A downward bubble that passes the bottom offsets is cut to end one
					// horizontal offset above the display bottom.
					p.height = displayFrame.bottom -
							p.y - mBubbleHerizontalOffset;
				}

			} else {

				if (p.y < status_bar_height + mBubbleLandVerticalOffset) {
					p.y = status_bar_height + mBubbleLandVerticalOffset + yoff;

					if (p.y + p.height > displayFrame.bottom - mBubbleLandVerticalOffset) {
						p.height = displayFrame.bottom - mBubbleLandVerticalOffset - p.y;
					}
				}

				if (p.y + p.height > displayFrame.bottom - mBubbleLandVerticalOffset) {

					int diff = p.y + p.height - (displayFrame.bottom - mBubbleLandVerticalOffset);

					p.y -= (diff + yoff);

					if (p.y < status_bar_height + mBubbleLandVerticalOffset) {
						p.y = status_bar_height + mBubbleLandVerticalOffset + yoff;

						p.height = displayFrame.bottom - mBubbleLandVerticalOffset - p.y;
					}

				}

				// A left bubble past the margin is resized to the space left of the anchor and
				// pinned to the margin; a right bubble is cut at the right margin.
				if (mExpandDirection == EXPAND_LEFT &&
						p.x < displayFrame.left + mBubbleLandVerticalOffset) {
					p.width = mDrawingLocation[0] - mBubbleLandVerticalOffset -
							mBubbleLandHerizontalOffset - xoff;
					p.x = displayFrame.left + mBubbleLandVerticalOffset + xoff;

				} else if (mExpandDirection == EXPAND_RIGHT &&
						p.x + p.width > displayFrame.right - mBubbleLandVerticalOffset) {
					p.width = displayFrame.right - mBubbleLandVerticalOffset - p.x;
				}
			}

		}

        p.gravity |= 0x11000000;
		dropdownLayout = p;
	}

	/**
	 * Places the triangle beside the anchor for the resolved direction, then keeps it within
	 * mTriangleEdgeLimit of the bubble's ends. It must run after findDropDownPosition has stored
	 * dropdownLayout for this show.
	 */
	private void findTrianglePosition(View anchor, WindowManager.LayoutParams p, int xoff, int yoff) {
		anchor.getLocationInWindow(mDrawingLocation);

		Rect rect = new Rect();
		if (mBackground != null) {
			mBackground.getPadding(rect);
		}
		anchor.getLocationOnScreen(mScreenLocation);
		Rect appFrame = new Rect();
		anchor.getWindowVisibleDisplayFrame(appFrame);
		anchor.getRootView();

		// Up and down centre the triangle on the anchor; for up its top meets the upward bubble's
		// bottom, and for down its bottom meets the downward bubble's top. Side directions centre
		// it vertically on the anchor, and mCustomizeTriangleOffset shifts it along the edge.
		if (mExpandDirection == EXPAND_UP || mExpandDirection == EXPAND_DOWN) {
			p.x = (mDrawingLocation[0] + (anchor.getWidth() / 2)) -
					(mTriangle.getIntrinsicWidth() / 2) + xoff + mCustomizeTriangleOffset;
			if (mExpandDirection == EXPAND_UP) {
				p.y = mDrawingLocation[1] - mBubbleVerticalOffset + yoff;
			} else {
				p.y = mDrawingLocation[1] + anchor.getHeight() - mTriangle.getIntrinsicHeight() +
						mBubbleVerticalOffset + yoff;
			}
		} else {
			if (mExpandDirection == EXPAND_LEFT) {
				p.x = mDrawingLocation[0] + xoff -
						mBubbleLandHerizontalOffset;

			} else {
				p.x = mDrawingLocation[0] + anchor.getWidth() + mBubbleLandHerizontalOffset -
						mExpandLeftTriangledDrawable.getIntrinsicWidth() + xoff;
			}

			p.y = mDrawingLocation[1] +
					(anchor.getHeight() / 2) -
					(mExpandRightTriangledDrawable.getIntrinsicHeight() / 2) +
					yoff + mCustomizeTriangleOffset;

		}

		// keep the triangle within the bubble edges
		if (mExpandDirection == EXPAND_UP || mExpandDirection == EXPAND_DOWN) {
			// Example: bubble x 100, width 400, edge limit 24 and a triangle 40 wide keep the
			// triangle's x within 124 to 436.
			int triangleEdgeLimitLeft = dropdownLayout.x + mTriangleEdgeLimit;
			int triangleEdgeLimitRight = dropdownLayout.x + dropdownLayout.width - mTriangleEdgeLimit;

			if (p.x < triangleEdgeLimitLeft) {
				p.x = triangleEdgeLimitLeft;
			} else if ((p.x + p.width) > triangleEdgeLimitRight) {
				p.x = triangleEdgeLimitRight - p.width;
			}
		} else {
			int triangleEdgeLimitTop = dropdownLayout.y + mTriangleEdgeLimit;
			int triangleEdgeLimitBottom = dropdownLayout.y + dropdownLayout.height - mTriangleEdgeLimit;

			if (p.y < triangleEdgeLimitTop) {
				p.y = triangleEdgeLimitTop;
			} else if ((p.y + p.height) > triangleEdgeLimitBottom) {
				p.y = triangleEdgeLimitBottom - p.height;
			}
		}

        p.gravity |= 0x11000000;
		triangleLayout = p;
	}

	/**
	 * Combines the bubble layout and the triangle layout into one window layout
	 * and updates the indicator offset inside the container.
	 * 
	 * @return the layout parameters for the combined window
	 */
	private WindowManager.LayoutParams fixDrawingPosition(WindowManager.LayoutParams dropdownlayout, WindowManager.LayoutParams trianglelayout) {
		int triangleToPopupOffsetX = 0;
		int triangleToPopupOffsetY = 0;

		WindowManager.LayoutParams refactorPopupLayout = new WindowManager.LayoutParams();
		refactorPopupLayout.copyFrom(dropdownlayout);

		// For up, the merged window grows by the triangle height and keeps the bubble's top.
		// Example: bubble y 70, height 420, triangle y 490, height 20 give height 440 and y 490 +
		// 20 - 440 + 0 = 70. For down it starts at the triangle's top. Side directions widen it by
		// the triangle width, taking x from the bubble for left and from the triangle for right.
		switch (mExpandDirection) {
		case EXPAND_UP:

			triangleToPopupOffsetX = trianglelayout.x - dropdownlayout.x;

			refactorPopupLayout.height = dropdownlayout.height + trianglelayout.height;
			refactorPopupLayout.y = trianglelayout.y + trianglelayout.height - refactorPopupLayout.height +
					(dropdownlayout.y + dropdownlayout.height - trianglelayout.y);

			break;
		case EXPAND_DOWN:
			triangleToPopupOffsetX = trianglelayout.x - dropdownlayout.x;
			refactorPopupLayout.height = dropdownlayout.height + trianglelayout.height;
			refactorPopupLayout.y = trianglelayout.y;

			break;

		case EXPAND_LEFT:
			triangleToPopupOffsetY = trianglelayout.y - dropdownlayout.y;
			refactorPopupLayout.width = dropdownlayout.width + trianglelayout.width;
			refactorPopupLayout.x = dropdownlayout.x;

			break;
		case EXPAND_RIGHT:
			triangleToPopupOffsetY = trianglelayout.y - dropdownlayout.y;
			refactorPopupLayout.width = dropdownlayout.width + trianglelayout.width;
			refactorPopupLayout.x = trianglelayout.x;

			break;
		}

		// Only the background case has a container to place the indicator in; the offsets passed
		// are the triangle's distance from the bubble along the shared edge.
		PopupBubbleViewContainer viewContainer = mPopupView instanceof PopupBubbleViewContainer
				? (PopupBubbleViewContainer) mPopupView : null;
		if (viewContainer != null) {
			viewContainer.updateEnvironment();

			int indicatorXOffset = triangleToPopupOffsetX;
			int indicatorYOffset = triangleToPopupOffsetY;
			viewContainer.updateIndicatorOffset(indicatorXOffset, indicatorYOffset);
		}
		return refactorPopupLayout;
	}

	public int getMaxAvailableHeight(View anchor) {
		return getMaxAvailableHeight(anchor, 0);
	}

	public int getMaxAvailableHeight(View anchor, int yOffset) {
		return getMaxAvailableHeight(anchor, yOffset, false);
	}

	/**
	 * For side expansion, returns the height from status_bar_height, as left by the last
	 * positioning, down to the bottom edge. Otherwise it returns the larger of the room below and
	 * above the anchor, each adjusted by yOffset. Background vertical padding is subtracted either
	 * way. Example: frame 0 to 1920, anchor at 800 with height 100 give 1020 below and 800 above,
	 * so 1020 minus padding.
	 */
	public int getMaxAvailableHeight(View anchor, int yOffset, boolean ignoreBottomDecorations) {
		Rect displayFrame = new Rect();
		anchor.getWindowVisibleDisplayFrame(displayFrame);
		// Reuses mDrawingLocation as scratch, so it now holds the anchor's screen position.
		int[] anchorPos = mDrawingLocation;
		anchor.getLocationOnScreen(anchorPos);

		int returnedHeight = 0;
		if ((mExpandDirection != EXPAND_UP && mExpandDirection != EXPAND_DOWN) &&
				mExpandDirection != EXPAND_DEFAULT) {
			final int bottomEdge = ignoreBottomDecorations ?
					anchor.getContext().getResources()
							.getDisplayMetrics().heightPixels
							: displayFrame.bottom;
			returnedHeight = (bottomEdge) - (status_bar_height);

			if (mBackground != null) {
				mBackground.getPadding(mTempRect);
				returnedHeight -= mTempRect.top + mTempRect.bottom;
			}
		} else {
			final int bottomEdge = ignoreBottomDecorations ?
					anchor.getContext().getResources()
							.getDisplayMetrics().heightPixels
							- mBubblePortraitBottomOffset
							: displayFrame.bottom;
			int distanceToBottom = (bottomEdge) -
					(anchorPos[1] + anchor.getHeight()) - yOffset;
			int distanceToTop = anchorPos[1] - displayFrame.top + yOffset;

			returnedHeight = Math.max(distanceToBottom, distanceToTop);
			if (mBackground != null) {
				mBackground.getPadding(mTempRect);
				returnedHeight -= mTempRect.top + mTempRect.bottom;
			}
		}

		return returnedHeight;
	}

	/**
	 * Removes the scroll listener, then the window; both dismiss paths do nothing when the popup
	 * is not showing.
	 */
	public void dismiss() {
		if (!isShowing() || mPopupView == null) {
			return;
		}
		unregisterForScrollChanged();

        View mPopupView = this.mPopupView;

		WindowManager.LayoutParams p = dropdownLayout;
		WindowManager.LayoutParams p2 = triangleLayout;

		dismissWithoutAnimation();
	}

	public void dismissWithoutAnimation() {
		if (!isShowing() || mPopupView == null) {
			return;
		}
		endDismissAnimation();
	}

	/**
	 * removeViewImmediate removes the view synchronously. The finally block clears the popup view
	 * and the showing flag and calls the listener even if removal threw, so the popup can be shown
	 * again.
	 */
	private void endDismissAnimation() {
		try {
			if (mWindowManager != null)
				mWindowManager.removeViewImmediate(mPopupView);
			isViewRemove = true;

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mPopupView = null;

			mIsShowing = false;

			if (mOnDismissListener != null) {
				Log.i(TAG, "call onDismissListener");
				mOnDismissListener.onDismiss();
			}
		}
	}

	/**
	 * Both overloads write the same field, so the listener set last wins.
	 */
	public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
		mOnDismissListener = onDismissListener;
	}

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }
    

	/**
	 * Recomputes the animation and flags on the params the view was added with, which for a
	 * dropdown are the merged layout, and sends them only if either changed.
	 */
	public void update() {
		if (!isShowing() || mContentView == null) {
			return;
		}

		WindowManager.LayoutParams p = (WindowManager.LayoutParams) mPopupView.getLayoutParams();
		boolean update = false;

		int newAnim = mIsDropdown ? computeAnimationResource(dropdownLayout, triangleLayout) : p.windowAnimations;
		if (newAnim != p.windowAnimations) {

			p.windowAnimations = newAnim;

			update = true;
		}

		int newFlags = computeFlags(p.flags);
		if (newFlags != p.flags) {
			p.flags = newFlags;
			update = true;
		}

		if (update) {
			if (p != null && p.height == 0) {
				p.height = minWindowHeight;
			}
			if (mWindowManager != null)
				mWindowManager.updateViewLayout(mPopupView, p);
		}

	}

	public void update(int width, int height) {
		// keep the current position, only the size changes
		update(dropdownLayout != null ? dropdownLayout.x : 0, dropdownLayout != null ? dropdownLayout.y : 0, width, height, false);
	}

	public void update(int x, int y, int width, int height) {
		update(x, y, width, height, false);
	}

	/**
	 * A width or height of -1 keeps the current value; a width is clamped by checkWidthLimit, and
	 * both are stored even when the popup is not showing. When showing, dropdownLayout is edited,
	 * and for a dropdown it is merged with the stored triangle layout before being sent; the
	 * triangle itself is not moved here.
	 */
	public void update(int x, int y, int width, int height, boolean force) {
		if (width != -1) {
			width = checkWidthLimit(width);

			// set mLastWidth before use
			mLastWidth = width;
			setWidth(width);

		}

		if (height != -1) {
			mLastHeight = height;
			setHeight(height);
		}

		if (!isShowing() || mContentView == null) {
			return;
		}

		WindowManager.LayoutParams p = dropdownLayout;
		boolean update = force;

		// Negative layout modes take precedence over an explicit size.
		int finalWidth = this.mWidthMode < 0 ? mWidthMode : mLastWidth;

		if (width != -1 && p.width != finalWidth) {
			mLastWidth = finalWidth;
			p.width = finalWidth;
			update = true;
		}

		int finalHeight = this.mHeightMode < 0 ? mHeightMode : mLastHeight;
		if (height != -1 && p.height != finalHeight) {
			mLastHeight = finalHeight;
			p.height = finalHeight;
			update = true;
		}

		// x and y are absolute; update(width, height) passes the current ones to keep the
		// position.
		if (p.x != x) {
			p.x = x;
			update = true;
		}
		if (p.y != y) {
			p.y = y;
			update = true;
		}

		// Only a dropdown recomputes its animation, since that is derived from the triangle
		// position.
		int newAnim = mIsDropdown ? computeAnimationResource(p, triangleLayout) : p.windowAnimations;
		if (newAnim != p.windowAnimations) {

			p.windowAnimations = newAnim;
			update = true;
		}

		int newFlags = computeFlags(p.flags);
		if (newFlags != p.flags) {
			p.flags = newFlags;
			update = true;
		}

		if (update) {
			if (p != null && p.height == 0) {
				p.height = minWindowHeight;
			}
			if (p != null && mWindowManager != null) {
				// For a dropdown, the stored bubble layout is merged with the triangle before it is
				// sent, because the window shows both.
				mWindowManager.updateViewLayout(mPopupView, mIsDropdown ? fixDrawingPosition(p, triangleLayout) : p);
			}
		}
	}

	public void setTriangleOffset(int offset) {
		mCustomizeTriangleOffset = offset;
	}

	int getTriangleOffset() {
		return mCustomizeTriangleOffset;
	}

	public void update(View anchor, int width, int height) {
		update(anchor, false, 0, 0, true, width, height);
	}

	public void update(View anchor, int xoff, int yoff, int width, int height) {
		update(anchor, true, xoff, yoff, true, width, height);
	}

	/**
	 * Re-anchors and resizes a dropdown. It registers for scrolls on a new anchor (or on a moved
	 * non-dropdown), reruns both position methods with the stored offsets, and sends the merged
	 * layout only when position, size, animation or flags changed.
	 */
	private void update(View anchor, boolean updateLocation, int xoff, int yoff,
			boolean updateDimension, int width, int height) {
		if (!isShowing() || mContentView == null) {
			return;
		}

		int newWidth = width == -1 ? width : checkWidthLimit(width);
		int newHeight = height;

		WeakReference<View> oldAnchor = mAnchor;
		final boolean needsUpdate = updateLocation && (mAnchorXoff != xoff || mAnchorYoff != yoff);
		// Registering replaces the listener and stores the new offsets; for the same anchor only
		// the offsets change, and update(anchor, width, height) leaves them as they are.
		if (oldAnchor == null || oldAnchor.get() != anchor || (needsUpdate && !mIsDropdown)) {
			registerForScrollChanged(anchor, xoff, yoff);
		} else if (needsUpdate) {
			mAnchorXoff = xoff;
			mAnchorYoff = yoff;
		}

		final WindowManager.LayoutParams p = dropdownLayout;
		int oldPopupWidth = p.width;
		int oldPopupHeight = p.height;

		// -1 keeps the size saved at show time; any other value also becomes the new saved size,
		// which the position methods read.
		if (updateDimension) {
			if (newWidth == -1) {
				newWidth = mPopupWidth;
			} else {
				mPopupWidth = newWidth;
			}

			if (newHeight == -1) {
				newHeight = mPopupHeight;
			} else {
				mPopupHeight = newHeight;
			}

			p.width = newWidth;
			p.height = newHeight;
		}

		int curPopupX = p.x;
		int curPopupY = p.y;

		boolean update = false;
		findDropDownPosition(anchor, p, mAnchorXoff, mAnchorYoff);

		final WindowManager.LayoutParams p2 = triangleLayout;
		int curTriangleX = p2.x;
		int curTriangleY = p2.y;

		findTrianglePosition(anchor, p2, mAnchorXoff, mAnchorYoff);

		if (p.x != curPopupX || p.y != curPopupY || oldPopupWidth != p.width ||
				oldPopupHeight != p.height || p2.x != curTriangleX || p2.y != curTriangleY) {
			update = true;
		}

		int newAnim = computeAnimationResource(p, p2);
		if (newAnim != p.windowAnimations) {

			p.windowAnimations = newAnim;
			update = true;
		}

		int newFlags = computeFlags(p.flags);
		if (newFlags != p.flags) {
			p.flags = newFlags;
			update = true;
		}

		if (update) {
			if (p != null && p.height == 0) {
				p.height = minWindowHeight;
			}
			if (p != null && mWindowManager != null) {
				mWindowManager.updateViewLayout(mPopupView, fixDrawingPosition(p, p2));
			}
		}
	}

	/**
	 * Does nothing to listeners when no anchor is held or it has been collected, and clears
	 * mAnchor in every case.
	 */
	private void unregisterForScrollChanged() {
		View anchor = null;
		if (mAnchor != null)
			anchor = mAnchor.get();

		if (anchor != null) {
			ViewTreeObserver vto = anchor.getViewTreeObserver();
			vto.removeOnScrollChangedListener(mOnScrollChangedListener);
		}
		mAnchor = null;
	}

	/**
	 * Unregisters the previous anchor first, so at most one scroll listener is attached at a time.
	 */
	private void registerForScrollChanged(View anchor, int xoff, int yoff) {
		unregisterForScrollChanged();

		mAnchor = new WeakReference<View>(anchor);
		ViewTreeObserver vto = anchor.getViewTreeObserver();
		if (vto != null) {
			vto.addOnScrollChangedListener(mOnScrollChangedListener);
		}

		mAnchorXoff = xoff;
		mAnchorYoff = yoff;
	}

    /**
     * On any scroll in the anchor's tree, recomputes both layouts with the stored offsets and
     * forces an update at the new bubble position, with -1 sizes to keep the current size. Returns
     * early once the anchor is collected or the popup view is gone after dismissal.
     */
    private ViewTreeObserver.OnScrollChangedListener mOnScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            View anchor = null;
            if (mAnchor != null)
                anchor = mAnchor.get();

            if (anchor == null || mPopupView == null ||
                    dropdownLayout == null || triangleLayout == null) {
                return;
            }

            findDropDownPosition(anchor, dropdownLayout, mAnchorXoff, mAnchorYoff);
            findTrianglePosition(anchor, triangleLayout, mAnchorXoff, mAnchorYoff);

            update(dropdownLayout.x, dropdownLayout.y, -1, -1, true);
        }
    };

	/**
	 * A LinearLayout holding an indicator view, a FrameLayout with the content and background, and
	 * a second indicator view; only the indicator on the anchor side is made visible.
	 */
	private class PopupBubbleViewContainer extends LinearLayout {

		private FrameLayout containerView = null;
		private ImageView firstView = null;
		private ImageView lastView = null;
		/**
		 * Starts at a value that no direction constant equals, so the first updateEnvironment call
		 * always lays the views out.
		 */
		private int previousDirection = 0x80000000;

		public PopupBubbleViewContainer(Context context) {
			super(context);

			// Turns on the custom order from getChildDrawingOrder below.
			setChildrenDrawingOrderEnabled(true);

			final int wrapContent = ViewGroup.LayoutParams.WRAP_CONTENT;
			final int matchParent = ViewGroup.LayoutParams.MATCH_PARENT;
			firstView = new ImageView(context);
			firstView.setVisibility(View.GONE);
			firstView.setLayoutParams(new LinearLayout.LayoutParams(wrapContent, wrapContent));

			lastView = new ImageView(context);
			lastView.setVisibility(View.GONE);
			lastView.setLayoutParams(new LinearLayout.LayoutParams(wrapContent, wrapContent));

			containerView = new FrameLayout(context);
			containerView.setVisibility(View.GONE);
			containerView.setLayoutParams(new LinearLayout.LayoutParams(matchParent, matchParent));

			addView(firstView);
			addView(containerView);
			addView(lastView);
		}
		/**
		 * A child added with explicit params goes into containerView, not beside the indicators;
		 * before containerView exists such a child is dropped.
		 */
		@Override
		public void addView(View child, ViewGroup.LayoutParams params) {
			if (containerView != null) {

				// detach the child from its previous parent first
				if (child.getParent() != null)
					((ViewGroup) child.getParent()).removeView(child);

				containerView.addView(child, params);
			}
		}

		/**
		 * Likewise targets containerView, so it cannot remove the indicator views.
		 */
		@Override
		public void removeView(View view) {
			if (containerView != null) {
				containerView.removeView(view);
			}
		}

		/**
		 * The background belongs to the content frame, so the indicators are drawn outside it.
		 */
		@Override
		public void setBackgroundDrawable(Drawable d) {
			if (containerView != null) {
				containerView.setBackgroundDrawable(d);
			}
		}

		@Override
		public Drawable getBackground() {
			return containerView != null ? containerView.getBackground() : null;
		}

		/**
		 * Shows the indicator on the anchor side, sets its drawable and the orientation, then
		 * gives containerView weight 1 and zero size on the main axis so it fills the space the
		 * indicator leaves. It is skipped when the direction is unchanged, and containerView is
		 * hidden while the change is made.
		 */
		public void updateEnvironment() {
			if (mExpandDirection == previousDirection) {
				return;
			}
			containerView.setVisibility(View.GONE);

			switch (mExpandDirection) {
			case EXPAND_UP: {
				firstView.setVisibility(View.GONE);
				lastView.setVisibility(View.VISIBLE);

				lastView.setBackgroundDrawable(mBelowTriangledDrawable);

				if (getOrientation() != LinearLayout.VERTICAL)
					setOrientation(LinearLayout.VERTICAL);
				break;
			}
			case EXPAND_DOWN: {
				lastView.setVisibility(View.GONE);
				firstView.setVisibility(View.VISIBLE);

				firstView.setBackgroundDrawable(mTriangle);

				if (getOrientation() != LinearLayout.VERTICAL)
					setOrientation(LinearLayout.VERTICAL);

				break;
			}
			case EXPAND_LEFT: {
				firstView.setVisibility(View.GONE);
				lastView.setVisibility(View.VISIBLE);

				lastView.setBackgroundDrawable(mExpandLeftTriangledDrawable);

				if (getOrientation() != LinearLayout.HORIZONTAL)
					setOrientation(LinearLayout.HORIZONTAL);
				break;
			}
			case EXPAND_RIGHT: {
				lastView.setVisibility(View.GONE);
				firstView.setVisibility(View.VISIBLE);

				firstView.setBackgroundDrawable(mExpandRightTriangledDrawable);

				if (getOrientation() != LinearLayout.HORIZONTAL)
					setOrientation(LinearLayout.HORIZONTAL);
				break;
			}
			}

			LinearLayout.LayoutParams lparams = (LinearLayout.LayoutParams) containerView.getLayoutParams();
			lparams.weight = 1;
			lparams.width = getOrientation() == LinearLayout.VERTICAL ? ViewGroup.LayoutParams.MATCH_PARENT : 0;
			lparams.height = getOrientation() == LinearLayout.VERTICAL ? 0 : ViewGroup.LayoutParams.MATCH_PARENT;

			containerView.setLayoutParams(lparams);
			containerView.setVisibility(View.VISIBLE);			
			previousDirection = mExpandDirection;
		}

		/**
		 * Moves the visible indicator along the bubble edge by the triangle's offset and sets the
		 * content frame's margin on that side to the negated other offset. Example: for down with
		 * xoffset 120, firstView gets leftMargin 120; fixDrawingPosition passes yoffset 0 there,
		 * so the content margin is 0.
		 */
		public void updateIndicatorOffset(int xoffset, int yoffset) {
			switch (mExpandDirection) {
			case (EXPAND_UP): {
				{
					LinearLayout.LayoutParams lparams = (LinearLayout.LayoutParams) lastView.getLayoutParams();
					lparams.leftMargin = xoffset;
					lastView.setLayoutParams(lparams);
				}

				{

					LinearLayout.LayoutParams lparams = (LinearLayout.LayoutParams) containerView.getLayoutParams();
					lparams.bottomMargin = 0 - yoffset;
					containerView.setLayoutParams(lparams);
				}
				break;
			}
			case (EXPAND_DOWN): {
				{
					LinearLayout.LayoutParams lparams = (LinearLayout.LayoutParams) firstView.getLayoutParams();
					lparams.leftMargin = xoffset;
					firstView.setLayoutParams(lparams);
				}

				{

					LinearLayout.LayoutParams lparams = (LinearLayout.LayoutParams) containerView.getLayoutParams();
					lparams.topMargin = 0 - yoffset;
					containerView.setLayoutParams(lparams);
				}
				break;
			}
			case (EXPAND_LEFT): {
				{
					LinearLayout.LayoutParams lparams = (LinearLayout.LayoutParams) lastView.getLayoutParams();
					lparams.topMargin = yoffset;
					lastView.setLayoutParams(lparams);
				}

				{

					LinearLayout.LayoutParams lparams = (LinearLayout.LayoutParams) containerView.getLayoutParams();
					lparams.rightMargin = 0 - xoffset;
					containerView.setLayoutParams(lparams);
				}
				break;
			}
			case (EXPAND_RIGHT): {
				{
					LinearLayout.LayoutParams lparams = (LinearLayout.LayoutParams) firstView.getLayoutParams();
					lparams.topMargin = yoffset;
					firstView.setLayoutParams(lparams);
				}

				{

					LinearLayout.LayoutParams lparams = (LinearLayout.LayoutParams) containerView.getLayoutParams();
					lparams.leftMargin = 0 - xoffset;
					containerView.setLayoutParams(lparams);
				}
				break;
			}
			}
		}

		/**
		 * A down event outside this view's bounds, or an outside event, dismisses and is consumed;
		 * everything else goes to LinearLayout.
		 */
		@Override
		public boolean onTouchEvent(MotionEvent event) {

			final int x = (int) event.getX();
			final int y = (int) event.getY();

			if ((event.getAction() == MotionEvent.ACTION_DOWN) &&
					((x < getLeft()) || (x > getRight()) || (y < getTop()) || (y > getBottom()))) {
				dismiss();
			} else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
				dismiss();
			} else {
				return super.onTouchEvent(event);
			}
			return true;
		}

		/**
		 * Back and Menu dismiss on release only if their first down was tracked here and the key
		 * was not canceled; the down itself is consumed.
		 */
		@Override
		public boolean dispatchKeyEvent(KeyEvent event) {
			if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) || event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
				if ((event.getAction() == KeyEvent.ACTION_DOWN) && (event.getRepeatCount() == 0)) {
					KeyEvent.DispatcherState state = getKeyDispatcherState();
					if (state != null) {
						state.startTracking(event, this);
					}
					return true;
				} else if (event.getAction() == KeyEvent.ACTION_UP) {
					KeyEvent.DispatcherState state = getKeyDispatcherState();
					if ((state != null) && state.isTracking(event) && !event.isCanceled()) {
						dismiss();
						return true;
					}
				}
				return super.dispatchKeyEvent(event);
			} else {
				return super.dispatchKeyEvent(event);
			}
		}

		/**
		 * A touch interceptor set through setTouchInterceptor sees each event first and can
		 * consume it.
		 */
		@Override
		public boolean dispatchTouchEvent(MotionEvent ev) {
			if (mTouchInterceptor != null && mTouchInterceptor.onTouch(this, ev)) {
				return true;
			}
			return super.dispatchTouchEvent(ev);
		}

		/**
		 * Accessibility events are sent from the content view when one is set.
		 */
		@Override
		public void sendAccessibilityEvent(int eventType) {
			if (mContentView != null)
				mContentView.sendAccessibilityEvent(eventType);
			else
				super.sendAccessibilityEvent(eventType);
		}

		/**
		 * Returns 1, 0, 2 for positions 0, 1, 2, so firstView is drawn on top of containerView.
		 */
		@Override
		protected int getChildDrawingOrder(int childCount, int i) {
			// The fixed swap assumes the three views added in the constructor, so any more
			// children throw.
			if (childCount > 3) {
				throw new RuntimeException("getChildDrawingOrder():" + childCount);
			}

			// draw the container before the first indicator view
			if (i == 0) {
				i = 1;
			} else if (i == 1) {
				i = 0;
			}

			return i;
		}
	}
}
