/*
 * Applies a themed look to activities. The styler sets the theme and font scale before the
 * platform's onCreate runs, and makes the status bar translucent where the platform exposes the
 * flag. On resume it recreates the activity if the theme or font scale changed since creation.
 * HtcStyleActivity and HtcStyleFragmentActivity drive the same HtcUIStyler from onCreate, onResume
 * and setContentView. The translucent path has two steps that must agree: the window gets a
 * layered background with a tinted top band, and setContentView places the content so it fits
 * below the status bar.
 */
package com.htc.videohub.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.reflect.Field;

import com.htc.lib1.cc.util.HtcCommonUtil;
import com.htc.lib1.cc.widget.HtcOverlapLayout;
import com.htc.lib2.configuration.HtcWrapConfiguration;
import com.htc.videohub.engine.Log;

public abstract class HtcStyleActivity extends Activity {
	
	private final static String TAG = "HtcStyleActivity";
	private HtcUIStyler mHtcStyler = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	//Loading official base style
    	mHtcStyler = new HtcUIStyler();
    	mHtcStyler.onCreate(this);
    	//Loading our own base style
    	HtcUIStyler.setupActivityWithTranslusionStatus(this);
        // setTheme, the window flag and the window background are all applied before
        // super.onCreate, so they are in effect when views are created. The translucent background
        // reads theme attributes, so the styler's setTheme must run first.
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	mHtcStyler.onResume(this);
    }
    
    @Override
    public void setContentView(int layoutResID) {
    	// Does not call super.setContentView: the layout goes straight into android.R.id.content
    	// through the styler.
    	HtcUIStyler.setupTranslucentContentView(this, layoutResID);
    }
    
    public static class HtcUIStyler {
    	
    	/**
    	 * Font scale as it stood after onCreate applied it, and the theme id chosen then; onResume
    	 * compares the current values against these to detect a change.
    	 */
    	private float mHtcFontscale = 0f;
    	private int mThemeId = 0;
    	
    	public void onCreate(final Activity activity) {
        	// *IMPORTANT* Apply the HTC theme first
            mThemeId = HtcCommonUtil.getHtcThemeId(activity, 3);
            activity.setTheme(mThemeId);
            HtcWrapConfiguration.applyHtcFontscale(activity);
            mHtcFontscale = activity.getResources().getConfiguration().fontScale;
    	}
    	
    	public void onResume(final Activity activity) {
    		SharedPreferencesUtils sp = new SharedPreferencesUtils(activity);
    		// A missing timeChanged preference counts as changed, so the time check runs by
    		// default.
    		boolean timeChanged = true;
    		if (sp.contain("timeChanged")) {
    			timeChanged = sp.getBoolean("timeChanged");
    		}
    		boolean isPassTimeCheck = false;
			// MainActivity skips the time check until oobeFinished is set; any other activity runs
			// it whenever timeChanged holds.
			if (activity instanceof MainActivity && !sp.getBoolean("oobeFinished")) {
				isPassTimeCheck = true;
			}
			if (!isPassTimeCheck && timeChanged){
				GetNTPAsyncTask ntpAsyncTask = new GetNTPAsyncTask(activity);
				ntpAsyncTask.execute();				
			}
    	  	// Recreate the activity when the HTC theme or font scale has changed
            int themeId = HtcCommonUtil.getHtcThemeId(activity, 3);
    	  	boolean isFontScaleChanged = HtcWrapConfiguration.checkHtcFontscaleChanged(activity, mHtcFontscale);
            if(isFontScaleChanged || themeId != mThemeId) {
            	Log.d(TAG, "Recreate activity , isFontScaleChanged = " + isFontScaleChanged + " , old/new theme id = " + mThemeId + "/" + themeId);
            	// recreate() is posted to the next animation frame rather than called inside
            	// onResume, so the current resume completes first.
            	activity.getWindow().getDecorView().postOnAnimation(new Runnable(){
            			@Override
            			public void run () {
            				activity.recreate();
            			}
            		});
            }
    	}
    	
    	public static int getThemeOverlayColor(Context context) {
    		// Each colour getter returns the same fallback when context is null or the attribute
    		// is unset. The getColor index is the attribute's position in the named styleable
    		// array, so it must follow that array's declaration order.
    		int ret = 0xFFFF0000;
    		if (context != null) {
	    		TypedArray arrayValues = context.obtainStyledAttributes(R.styleable.RetrieveTheme);
	    		ret = arrayValues.getColor(1, 0xFFFF0000);
	    		arrayValues.recycle();
    		}
    		return ret;
    	}
    	
    	public static int getThemeMultiplyColor(Context context) {
    		int ret = 0xFFFF0000;
    		if (context != null) {
	    		TypedArray arrayValues = context.obtainStyledAttributes(R.styleable.RetrieveTheme);
	    		ret = arrayValues.getColor(0, 0xFFFF0000);
	    		arrayValues.recycle();
    		}
    		return ret;
    	}
    	
    	public static int getThemeCategoryColor(Context context) {
    		int ret = 0xFFFF0000;
    		if (context != null) {
	    		TypedArray arrayValues = context.obtainStyledAttributes(R.styleable.OverlayDrawable);
	    		ret = arrayValues.getColor(4, 0xFFFF0000);
	    		arrayValues.recycle();
    		}
    		return ret;
    	}
    	
    	/**
    	 * null means not yet looked up, and 0 means the field was missing, so every caller's > 0
    	 * check turns translucency off.
    	 */
    	private static Integer sFLAG_TRANSLUCENT_STATUS = null;
		public static int getTranslucentFlag(Context context) {
			if (sFLAG_TRANSLUCENT_STATUS == null) {
				try {
					Class<?> clazz = WindowManager.LayoutParams.class;
					// Looked up by name so the code still runs where WindowManager.LayoutParams
					// lacks the constant; any exception is cached as 0.
					Field classField = clazz.getField("FLAG_TRANSLUCENT_STATUS");
					sFLAG_TRANSLUCENT_STATUS = classField.getInt(null);
				} catch (Exception e) {
					sFLAG_TRANSLUCENT_STATUS = 0;
					e.printStackTrace();
				}
			}
			return sFLAG_TRANSLUCENT_STATUS;			
		}

		public static final boolean IS_NEED_TRANSLUCENT_STATUS_BAR = true;

		public static void setupTranslucentContentView(Activity activity, int layoutResID) {

			ViewGroup extContent = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
			View view = activity.getLayoutInflater().inflate(layoutResID, null);
			// Translucent Status
			if (IS_NEED_TRANSLUCENT_STATUS_BAR) {
				if (getTranslucentFlag(activity) > 0) {
					// The root's own background is dropped so the layered window background, with
					// its tinted status bar band, shows through.
					view.setBackground(null);//Remove default window background
					if (view instanceof HtcOverlapLayout) {
						((HtcOverlapLayout) view).isActionBarVisible(false);// translucent status bar
						// An HtcOverlapLayout gets a FrameLayout wrapper, and fitsSystemWindows is
						// set on that wrapper, which then pads the layout below the status bar.
						FrameLayout frameView = new FrameLayout(activity);//View for set Fit system windows to true
						frameView.addView(view);
						view = frameView;
					}
					view.setFitsSystemWindows(true);
				}
			}
			// Clearing first makes a second setContentView replace the earlier layout instead of
			// stacking on it.
			extContent.removeAllViews();
			extContent.addView(view);
		}

		private static final int STATUS_BAR_BACKGROUND_INDEX = 0;
		private static final int APP_BACKGROUND_INDEX = 1;

		public static void setupActivityWithTranslusionStatus(Activity activity) {
			if (IS_NEED_TRANSLUCENT_STATUS_BAR) {
				int flag = getTranslucentFlag(activity);
				if (flag > 0) {
					activity.getWindow().addFlags(flag);
					setThemeTranslucentBackground(activity);					
				}
			}
		}
		
		public static void setThemeTranslucentBackground(Context context) {

			Window win = ((Activity) context).getWindow();
			final int themeColor = getThemeMultiplyColor(context);
			Drawable drawable = context.getResources().getDrawable(R.drawable.translucent_wnd_bg);
			// mutate() keeps the colour and inset changes below from reaching other users of the
			// same drawable resource.
			win.setBackgroundDrawable(drawable.mutate());

			// Needs translucent_wnd_bg to be a LayerDrawable whose layer 0
			// (STATUS_BAR_BACKGROUND_INDEX) is a ColorDrawable; any other shape throws
			// ClassCastException here.
			LayerDrawable ld = (LayerDrawable) win.getDecorView().getBackground();
			ColorDrawable cd = (ColorDrawable) ld.getDrawable(0);
			cd.setColor(themeColor);
			
			TypedArray arrayValues = context.obtainStyledAttributes(R.styleable.Translucent);
			int statusbarHeight = arrayValues.getDimensionPixelSize(0, 0);
			arrayValues.recycle();					
			
			// Pushes the app background layer down by the status bar height. For example, 75 px
			// leaves rows 0 to 74 to the tinted layer 0; a missing attribute gives 0 and no band.
			ld.setLayerInset(APP_BACKGROUND_INDEX, 0, statusbarHeight, 0, 0);
		}
    }

	/**
	 * Same hooks as the outer class, on a FragmentActivity base that the outer class cannot
	 * extend.
	 */
	public static abstract class HtcStyleFragmentActivity extends FragmentActivity {
		
		private HtcUIStyler mHtcStyler = null;
	
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	    	//Loading official base style
	    	mHtcStyler = new HtcUIStyler();
	    	mHtcStyler.onCreate(this);
	    	//Loading our own base style
	    	HtcUIStyler.setupActivityWithTranslusionStatus(this);
	        super.onCreate(savedInstanceState);        
	    }
        
        @Override
        protected void onResume() {
        	super.onResume();
        	mHtcStyler.onResume(this);
        }
        
        @Override
        public void setContentView(int layoutResID) {
        	HtcUIStyler.setupTranslucentContentView(this, layoutResID);
        }
    }
}
