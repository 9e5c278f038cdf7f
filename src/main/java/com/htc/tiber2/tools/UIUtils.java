/*
 * Static helpers for a remote-control UI. They turn device-type and key enums into localized
 * labels, build tinted or mirrored bitmap drawables, and switch buttons between a learning look
 * and a normal look. They also hit-test touches on a five-part cursor pad and start an activity by
 * intent action, falling back to ControllerActivity. The learning-state helpers call
 * getBitmapDrawable, which repaints an icon's visible pixels in LEARN_STATE_COLOR.
 * hitTestCursorPad fills the shared static CURSOR_BITMAP cache through initHitTestBitmap on first
 * use and reuses it afterwards.
 */
package com.htc.tiber2.tools;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.htc.common.Definition.DeviceType;
import com.htc.common.Definition.htcKey;
import com.htc.common.PeelUtils;
import com.htc.common.Room;
import com.htc.lib1.cc.util.res.HtcResUtil;
import com.htc.lib1.cc.widget.HtcIconButton;
import com.htc.lib1.cc.widget.HtcRimButton;
import com.htc.tiber2.ControllerActivity;
import com.htc.videohub.ui.R;

import java.lang.reflect.Field;

public class UIUtils {

    /**
     * Tint used by both getBitmapDrawable variants for the learning state. It is static and not
     * final, so any change here affects every tinted icon built afterwards.
     */
    private static int LEARN_STATE_COLOR = Color.RED;
    /**
     * A null type, or any type not listed in the switch (UNKNOWN, for example), keeps the
     * unlocalized fallback "Device".
     */
    public static String getTypeShortString(Context context, DeviceType devType) {
        String strType = "Device";
        if (devType != null) {
            switch (devType) {
                case TELEVISION:
                    strType = context.getString(R.string.type_tv);
                    break;
                case STB:
                    strType = context.getString(R.string.type_stb);
                    break;
                // A box with a recorder shares the plain set-top-box label, so the two types
                // cannot be told apart by this text.
                case STB_WITH_DVR:
                    strType = context.getString(R.string.type_stb);
                    break;
                case AVR:
                    strType = context.getString(R.string.type_avr);
                    break;
            }
        }

        return strType;
    }
    
    /**
     * Example: a null type gives "Device" from getTypeShortString, and isNeedLowerCaseType(null)
     * is true, so the result is "device". toLowerCase() with no argument uses the default locale.
     */
    public static String getTypeShortStringWithLowerCase(Context context, DeviceType devType){
    	String strType = getTypeShortString(context, devType);
    	if(isNeedLowerCaseType(devType)){
    	    strType = strType.toLowerCase();
    	}
    	return strType;
    }
    
    /**
     * Only TELEVISION and AVR keep their label's case. Every other value, null included, is
     * lower-cased.
     */
    public static boolean isNeedLowerCaseType(DeviceType type) {
        return !(type == DeviceType.TELEVISION || type == DeviceType.AVR);
    }

    /**
     * Parses the text produced by DeviceType.name(). The match is exact and case-sensitive, so
     * "stb" or "Television" give UNKNOWN, and so does null. The four names differ, so at most one
     * of the checks below can match.
     */
    public static DeviceType getDevTypeByString(String strType) {
        DeviceType devType = DeviceType.UNKNOWN;
        if (strType != null) {
            if (strType.equals(DeviceType.TELEVISION.name())) {
                devType = DeviceType.TELEVISION;
            }

            if (strType.equals(DeviceType.STB.name())) {
                devType = DeviceType.STB;
            }

            if (strType.equals(DeviceType.STB_WITH_DVR.name())) {
                devType = DeviceType.STB_WITH_DVR;
            }

            if (strType.equals(DeviceType.AVR.name())) {
                devType = DeviceType.AVR;
            }
        }

        return devType;
    }

    /**
     * Both a null key and UNDEFINED_KEY resolve to the key_undefined string.
     */
    public static String getKeyName(Context context, htcKey key) {
        String keyName;
        if (key == null) {
            keyName = context.getString(R.string.key_undefined);
        } else {
            // Fallback for keys the switch does not list: the raw enum constant name, which is not
            // localized.
            keyName = key.name();
            switch (key) {
                case UNDEFINED_KEY:
                    keyName = context.getString(R.string.key_undefined);
                    break;
                case POWER_TOGGLE:
                    keyName = context.getString(R.string.key_power_toggle);
                    break;
                case POWER_ON:
                    keyName = context.getString(R.string.key_power_on);
                    break;
                case POWER_OFF:
                    keyName = context.getString(R.string.key_power_off);
                    break;
                case CHANNEL_UP:
                    keyName = context.getString(R.string.key_channel_up);
                    break;
                case CHANNEL_DOWN:
                    keyName = context.getString(R.string.key_channel_down);
                    break;
                case VOLUME_UP:
                    keyName = context.getString(R.string.key_volume_up);
                    break;
                case VOLUME_DOWN:
                    keyName = context.getString(R.string.key_volume_down);
                    break;
                case MUTE:
                    keyName = context.getString(R.string.key_mute);
                    break;
                case DIGIT_1:
                    keyName = context.getString(R.string.key_1);
                    break;
                case DIGIT_2:
                    keyName = context.getString(R.string.key_2);
                    break;
                case DIGIT_3:
                    keyName = context.getString(R.string.key_3);
                    break;
                case DIGIT_4:
                    keyName = context.getString(R.string.key_4);
                    break;
                case DIGIT_5:
                    keyName = context.getString(R.string.key_5);
                    break;
                case DIGIT_6:
                    keyName = context.getString(R.string.key_6);
                    break;
                case DIGIT_7:
                    keyName = context.getString(R.string.key_7);
                    break;
                case DIGIT_8:
                    keyName = context.getString(R.string.key_8);
                    break;
                case DIGIT_9:
                    keyName = context.getString(R.string.key_9);
                    break;
                case DIGIT_0:
                    keyName = context.getString(R.string.key_0);
                    break;
                case DOT_DASH:
                    keyName = context.getString(R.string.key_dot_dash);
                    break;
                case CHANNEL_ENTER:
                    keyName = context.getString(R.string.key_channel_enter);
                    break;
                case LAST_CHANNEL:
                    keyName = context.getString(R.string.key_last_channel);
                    break;
                case INPUT_TOGGLE:
                    keyName = context.getString(R.string.key_input_toggle);
                    break;
                case PLAY:
                    keyName = context.getString(R.string.key_play);
                    break;
                case STOP:
                    keyName = context.getString(R.string.key_stop);
                    break;
                case PAUSE:
                    keyName = context.getString(R.string.key_pause);
                    break;
                case FAST_REWIND:
                    keyName = context.getString(R.string.key_fast_rewind);
                    break;
                case FAST_FORWARD:
                    keyName = context.getString(R.string.key_fast_forward);
                    break;
                case NEXT_CHAPTER:
                    keyName = context.getString(R.string.key_next_chapter);
                    break;
                case PREVIOUS_CHAPTER:
                    keyName = context.getString(R.string.key_pre_chapter);
                    break;
                case MENU:
                    keyName = context.getString(R.string.key_menu);
                    break;
                case GUIDE:
                    keyName = context.getString(R.string.key_guide);
                    break;
                case BACK:
                    keyName = context.getString(R.string.key_back);
                    break;
                case EXIT:
                    keyName = context.getString(R.string.key_exit);
                    break;
                case NAVIGATION_UP:
                    keyName = context.getString(R.string.key_nav_up);
                    break;
                case NAVIGATION_DOWN:
                    keyName = context.getString(R.string.key_nav_down);
                    break;
                case NAVIGATION_LEFT:
                    keyName = context.getString(R.string.key_nav_left);
                    break;
                case NAVIGATION_RIGHT:
                    keyName = context.getString(R.string.key_nav_right);
                    break;
                case MENU_ENTER:
                    keyName = context.getString(R.string.key_menu_enter);
                    break;
                case DISPLAY_IFNO:
                    keyName = context.getString(R.string.key_display_info);
                    break;
                case SAP_MTS:
                    keyName = context.getString(R.string.key_sap_mts);
                    break;
                case EJECT:
                    keyName = context.getString(R.string.key_eject);
                    break;
                case SUBTITLE:
                    keyName = context.getString(R.string.key_subtitle);
                    break;

                case DVR:
                    keyName = context.getString(R.string.key_dvr);
                    break;
                case RECORD:
                    keyName = context.getString(R.string.key_record);
                    break;

                // These labels are built rather than looked up: the switch-input string, a space
                // and the input number, so AVR_DISCRETE_INPUT_3 becomes "<switch-input label> 3".
                case AVR_DISCRETE_INPUT_1:
                    keyName = context.getString(R.string.button_switchinput) + " 1";
                    break;

                case AVR_DISCRETE_INPUT_2:
                    keyName = context.getString(R.string.button_switchinput) + " 2";
                    break;

                case AVR_DISCRETE_INPUT_3:
                    keyName = context.getString(R.string.button_switchinput) + " 3";
                    break;

                case AVR_DISCRETE_INPUT_4:
                    keyName = context.getString(R.string.button_switchinput) + " 4";
                    break;

                case AVR_DISCRETE_INPUT_5:
                    keyName = context.getString(R.string.button_switchinput) + " 5";
                    break;
            }
        }

        return keyName;
    }

    /**
     * Decodes the resource. When colorCoded is false the bitmap is wrapped unchanged; otherwise a
     * tinted copy is wrapped. The tinted copy keeps each pixel's transparency and replaces its
     * color with LEARN_STATE_COLOR.
     */
    public static BitmapDrawable getBitmapDrawable(Resources res, int id, boolean colorCoded) {
        Bitmap bmp = BitmapFactory.decodeResource(res, id);
        BitmapDrawable drawable;
        if (colorCoded == false) {
            drawable = new BitmapDrawable(res, bmp);
        } else {
            // Same size and pixel config as the source, so the copy lines up pixel for pixel and
            // keeps an alpha channel if the source has one.
            Bitmap bmpBlended = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());
            // Create canvas
            Canvas c = new Canvas(bmpBlended);
            // The original must be drawn first: SRC_IN below keeps paint only where this
            // destination already has alpha.
            c.drawBitmap(bmp, 0, 0, null);
            RectF r = new RectF(0, 0, bmp.getWidth(), bmp.getHeight());
            Paint p = new Paint();
            p.setColor(LEARN_STATE_COLOR);
            // With SRC_IN, the opaque red paint is scaled by the destination alpha. A pixel with
            // alpha 128 becomes red at alpha 128, and a fully transparent pixel stays transparent,
            // so the icon's outline is kept.
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            c.drawRect(r, p);

            drawable = new BitmapDrawable(res, bmpBlended);
        }
        return drawable;
    }

    /**
     * Passing enable == false puts the button into the learning look; passing true restores its
     * normal look. A resDrawableId of 0 means the button is styled through its text color instead
     * of an icon.
     */
    public static void enableButtonLearningState(Resources res, HtcIconButton button,
            int resDrawableId, boolean enable) {
        if (enable == false) {
            // Only the learning branch forces the button enabled. The restore branch leaves the
            // enabled state as the caller set it.
            button.setEnabled(true);
            if (resDrawableId == 0) {
                button.setTextColor(Color.RED);
            } else {
                button.setIconDrawable(UIUtils.getBitmapDrawable(res, resDrawableId, true));
            }
        } else {
            if (resDrawableId == 0) {
                button.setTextColor(Color.DKGRAY);
            } else {
                // Restores the untinted icon straight from the same resource id.
                button.setIconResource(resDrawableId);
            }
        }
    }

    /**
     * Same learning/normal switch as the HtcIconButton overload, applied to an HtcRimButton.
     */
    public static void enableButtonLearningState(Resources res, HtcRimButton button,
            int resDrawableId, boolean enable) {
        if (enable == false) {
            button.setEnabled(true);
            if (resDrawableId == 0) {
                button.setTextColor(Color.RED);
            } else {
                button.setIconDrawable(UIUtils.getBitmapDrawable(res, resDrawableId, true));
            }
        } else {
            if (resDrawableId == 0) {
                button.setTextColor(Color.DKGRAY);
            } else {
                button.setIconResource(resDrawableId);
            }
        }
    }

    /**
     * Like the resource-id overload, but first rasterizes an arbitrary Drawable at its intrinsic
     * size, using the same steps as drawableToBitmap.
     */
    public static BitmapDrawable getBitmapDrawable(Resources res, Drawable drawable, boolean colorCoded) {
        Bitmap.Config config;
        // A drawable that may have transparent pixels needs ARGB_8888. A fully opaque one fits in
        // RGB_565, which has no alpha and uses two bytes per pixel.
        if (drawable.getOpacity() != PixelFormat.OPAQUE)
            config = Bitmap.Config.ARGB_8888;
        else
            config = Bitmap.Config.RGB_565;
        // Drawables with no intrinsic size report -1 here, and Bitmap.createBitmap throws
        // IllegalArgumentException for a width or height that is not positive.
        Bitmap bmp = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), config);
        Canvas canvas = new Canvas(bmp);
        // As in drawableToBitmap, the bounds are set to the full canvas so the drawable fills the
        // bitmap.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        BitmapDrawable result;
        if (colorCoded == false) {
            result = new BitmapDrawable(res, bmp);
        } else {
            Bitmap bmpBlended = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());
            // Create canvas
            Canvas c = new Canvas(bmpBlended);
            c.drawBitmap(bmp, 0, 0, null);
            RectF r = new RectF(0, 0, bmp.getWidth(), bmp.getHeight());
            Paint p = new Paint();
            p.setColor(LEARN_STATE_COLOR);
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            c.drawRect(r, p);

            result = new BitmapDrawable(res, bmpBlended);
        }
        return result;
    }

    /**
     * Rasterizes the resource and returns a mirrored copy. xAxis negates the horizontal scale and
     * yAxis the vertical one; with both false the copy is unflipped.
     */
    public static BitmapDrawable getFlipDrawable(Resources res, int resDrawableId,
            boolean xAxis, boolean yAxis) {
        Drawable drawable = res.getDrawable(resDrawableId);
        Bitmap bmp = drawableToBitmap(drawable);
        Matrix mirrorMatrix;
        mirrorMatrix = new Matrix();
        // Example: xAxis true and yAxis false give scale (-1, 1), so the pixel at column 0 of a
        // 40-pixel-wide image ends up at column 39 after createBitmap shifts the result back into
        // positive coordinates.
        mirrorMatrix.preScale(xAxis ? -1 : 1, yAxis ? -1 : 1);
        // Filtering is off because a pure mirror maps each pixel onto exactly one pixel, so no
        // smoothing is needed.
        Bitmap flip = Bitmap.createBitmap(bmp, 0, 0,
                bmp.getWidth(), bmp.getHeight(), mirrorMatrix, false);
        BitmapDrawable flipDrawable = new BitmapDrawable(res, flip);
        return flipDrawable;
    }

    /**
     * Draws the drawable into a new bitmap of its intrinsic size. setBounds must cover the whole
     * canvas, or the drawable would draw at whatever bounds it last had.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap.Config config;
        if (drawable.getOpacity() != PixelFormat.OPAQUE)
            config = Bitmap.Config.ARGB_8888;
        else
            config = Bitmap.Config.RGB_565;

        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Drawable-based variant: a null drawable means a text-only button. The restore branch
     * reapplies the caller's drawable object itself rather than a tinted or decoded copy.
     */
    public static void enableButtonLearningState(Resources res, HtcIconButton button,
            Drawable drawable, boolean enable) {
        if (enable == false) {
            button.setEnabled(true);
            if (drawable == null) {
                button.setTextColor(Color.RED);
            } else {
                button.setIconDrawable(UIUtils.getBitmapDrawable(res, drawable, true));
            }
        } else {
            if (drawable == null) {
                button.setTextColor(Color.DKGRAY);
            } else {
                button.setIconDrawable(drawable);
            }
        }
    }

    /**
     * Log tag for UILog.
     */
    private static final String TAG = "Tiber2/UI";

    /**
     * Formats with String.format and logs at info level.
     */
    public static void UILog(String strFmt, Object... args) {
    	// Fewer than three arguments are rejected: an error naming the unformatted string is
    	// logged, and nothing is formatted.
    	if(args.length< 3) {
    		 Log.e(TAG, "wrong parameter "+ strFmt);
    		 return;   		
    	}

    	Log.i(TAG, String.format(strFmt, args));
    }
    

    /**
     * strong selects the KEYBOARD_TAP pattern and otherwise VIRTUAL_KEY. Both calls pass
     * FLAG_IGNORE_GLOBAL_SETTING, asking the view to ignore the system-wide haptic setting.
     */
    public static void performVibrate(View view, boolean strong) {
        if (strong) {
            view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP,
                    HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        } else {
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                    HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        }
    }
    /**
     * The ordinals of the first five constants are the CURSOR_BITMAP indices (0 top, 1 down, 2
     * left, 3 right, 4 center). CURSOR_UNKOWN is the no-hit result, so reordering these breaks
     * hit-testing.
     */
    public enum CURSOR_KEY {
	    CURSOR_TOP,
	    CURSOR_DOWN,
	    CURSOR_LEFT,
	    CURSOR_RIGHT,
	    CURSOR_CENTER,
	    CURSOR_UNKOWN
	};
    
    /**
     * Reads the active room through PeelUtils, then navigates away with FLAG_ACTIVITY_CLEAR_TOP.
     */
    public static void checkCurrentRoomIntegrity(Context context) {
        final PeelUtils utlis = (PeelUtils) PeelUtils.getUtils(context);
        final long activeRoomId = utlis.getActivateRoomId();
        if (activeRoomId > 0) {
            final Room room = utlis.getRoom(activeRoomId);
            if (room == null || room.isSetupComplete()) {
            }
        }

        // Tries the implicit VideoCenter action first. Any exception, such as no activity handling
        // that action, falls back to the explicit ControllerActivity class.
        try {
            Intent i = new Intent("com.htc.intent.action.VideoCenter");
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(i);
        } catch (Exception e) {
            Intent intentToController = new Intent();
            intentToController.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intentToController.setClass(context, ControllerActivity.class);
            context.startActivity(intentToController);
        }

    }

    /**
     * Lazily built hit masks, one per pad region, in CURSOR_KEY order. Slot 0 being null is the
     * "not loaded yet" signal.
     */
    private static Bitmap[] CURSOR_BITMAP = new Bitmap[5];
    
    /**
     * Decodes the five pressed-state pad images into CURSOR_BITMAP. They are used only as hit
     * masks, never drawn.
     */
    private static void initHitTestBitmap(Resources res){
    	final BitmapFactory.Options option = new BitmapFactory.Options();
    	// ALPHA_8 stores just the alpha byte per pixel, which is all the hit test reads.
    	option.inPreferredConfig = Bitmap.Config.ALPHA_8;
    	try {
            // The field is looked up by name through reflection. If the platform lacks it, the
            // exception is printed and decoding continues with the other options.
            final Field allocField = BitmapFactory.Options.class.getField("inNativeAlloc");
            allocField.setBoolean(option, true);
        } catch (final IllegalArgumentException e) {
            e.printStackTrace();
        } catch (final IllegalAccessException e) {
            e.printStackTrace();
        } catch (final NoSuchFieldException e) {
            e.printStackTrace();
        }
	    // The decode order must match the CURSOR_KEY declaration order, because hitTestCursorPad
	    // turns an array index directly into a constant.
	    CURSOR_BITMAP[0] = BitmapFactory.decodeResource(res, R.drawable.ir_dpap_button_top_pressed, option);
	    CURSOR_BITMAP[1] = BitmapFactory.decodeResource(res, R.drawable.ir_dpap_button_down_pressed, option);
	    CURSOR_BITMAP[2] = BitmapFactory.decodeResource(res, R.drawable.ir_dpap_button_left_pressed, option);
	    CURSOR_BITMAP[3] = BitmapFactory.decodeResource(res, R.drawable.ir_dpap_button_right_pressed, option);
	    CURSOR_BITMAP[4] = BitmapFactory.decodeResource(res, R.drawable.ir_dpap_button_center_pressed, option);
    }
    
    /**
     * Returns the first pad region, in CURSOR_KEY order, whose mask has a non-transparent pixel
     * under the touch, or CURSOR_UNKOWN if none does.
     */
    public static CURSOR_KEY hitTestCursorPad(Resources res, MotionEvent event){
    	int checked = -1;
    	
    	// Loads the masks on first call. If slot 0 fails to decode, loading is retried on each
    	// later call.
    	if(CURSOR_BITMAP[0] == null){
    		initHitTestBitmap(res);
    	}
    	
    	// Touch coordinates are used unscaled as mask pixel coordinates; fractions are truncated,
    	// so (10.7, 20.2) reads pixel (10, 20).
    	float x = event.getX(), y = event.getY();
	    for(int i =0; i< CURSOR_BITMAP.length; i++){
	    	Bitmap b = CURSOR_BITMAP[i];
	    	if(b == null)
	    		continue;
	        // skip images the point x, y lies outside of
	        if ((x < 0) || (y < 0) || ((int)x >= b.getWidth()) || ((int)y >= b.getHeight())) {
	            // Points outside a mask's bounds are skipped for that mask, so masks of different
	            // sizes can be checked safely with getPixel.
	            continue;
	        }
	
	        // stop at the first hit
	        int iop = b.getPixel((int)x, (int)y);
	        // On an ALPHA_8 bitmap getPixel is zero only where alpha is zero, so any nonzero value
	        // means the touch is inside that region's shape.
	        if(iop != 0x00000000){
	        	checked = i;
	        	break;
	        }
	    }
	    
        // checked is 0 to 4 after a hit, always below the six enum values, so it maps straight to
        // a constant; -1 means no region matched.
        return checked != -1 && checked < CURSOR_KEY.values().length ? CURSOR_KEY.values()[checked]:CURSOR_KEY.CURSOR_UNKOWN;
    }
    
    /**
     * Check if it is needed to convert the given string resource to all upper case.
     * @param context Context
     * @param id the string resource to be converted
     * @return the text converted (if needed)
     */
    public static String toLocalizedUpperString(Context context, int id){
    	String origin = context.getResources().getString(id);
    	return toLocalizedUpperString(context, origin);
    }
    /**
     * When HtcResUtil reports an all-caps locale for this context, the text is upper-cased by that
     * helper; otherwise it is returned unchanged.
     */
    public static String toLocalizedUpperString(Context context, String origin){
        boolean isAllCaps = HtcResUtil.isInAllCapsLocale(context);
        if (isAllCaps) {
            return HtcResUtil.toUpperCase(context, origin);
        } else {
            return origin;
        }
    }

}
