/*
 * Static Android helpers for typed reads and writes against one private SharedPreferences file,
 * dp-to-pixel conversion, drawing a Drawable into a Bitmap, and showing a yes/no ConfirmDialog.
 * Every preference method opens the same named file, so a value written by a setter is seen by the
 * getter with the same key and type.
 */
package cc.drareVik.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import cc.drareVik.R;
import cc.drareVik.newui.dialog.ConfirmDialog;

public final class SettingsHelper {
	private static boolean verbose = false;
	
	/**
	 * commit() writes synchronously and returns false when the write fails; the other two setters
	 * behave the same way.
	 */
	public static boolean setIntPref(Context ctx, String key, int val){		
    	SharedPreferences prefs = ctx.getSharedPreferences("lordalin_setting", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
    	editor.putInt(key, val);
    	return editor.commit();
	}
	
	public static boolean setStringPref(Context ctx, String key, String val){		
    	SharedPreferences prefs = ctx.getSharedPreferences("lordalin_setting", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
    	editor.putString(key, val);
    	return editor.commit();
	}
	
	public static boolean setBoolPref(Context ctx, String key, boolean val){		
    	SharedPreferences prefs = ctx.getSharedPreferences("lordalin_setting", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
    	editor.putBoolean(key, val);
    	return editor.commit();
	}
	
	/**
	 * Returns defVal when the key is absent; a key stored under a different type makes
	 * SharedPreferences throw ClassCastException.
	 */
	public static int getIntPref(Context ctx, String key, int defVal){
		SharedPreferences prefs = ctx.getSharedPreferences("lordalin_setting", Activity.MODE_PRIVATE);
		return prefs.getInt(key, defVal);
	}
	
	public static String getStringPref(Context ctx, String key, String defVal){
		SharedPreferences prefs = ctx.getSharedPreferences("lordalin_setting", Activity.MODE_PRIVATE);
		return prefs.getString(key, defVal);
	}
	
	public static boolean getBoolPref(Context ctx, String key, boolean defVal){
		SharedPreferences prefs = ctx.getSharedPreferences("lordalin_setting", Activity.MODE_PRIVATE);
		return prefs.getBoolean(key, defVal);
	}
	
	/**
	 * Adding 0.5 before the int cast rounds positive values to the nearest pixel, e.g. 3dp at
	 * density 1.5 is 4.5 + 0.5, giving 5.
	 */
	public static int dpToPx(Context ctx, float dp) {
	    final float scale = ctx.getResources().getDisplayMetrics().density;
	    return (int) (dp * scale + 0.5f);
	}
	
	public static int dpToPxRounded(Context ctx, float dp) {
	    final float scale = ctx.getResources().getDisplayMetrics().density;
	    return (int) (dp * scale + 0.5f);
	}
	
	/**
	 * The bitmap takes the drawable's intrinsic size, so a drawable reporting -1 makes
	 * createBitmap throw; non-opaque drawables get ARGB_8888 to keep alpha, opaque ones the
	 * smaller RGB_565.
	 */
	public static Bitmap drawableToBitmap (Drawable drawable) {
    	int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                     drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                         : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw, or the drawable paints into whatever bounds it had
        // before.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        
        return bitmap;
    }
	
	/**
	 * A title of 0 keeps the dialog's own default title; message must be a valid string resource
	 * id.
	 */
	public static void showConfirmDialog(Activity act, int title, int message, DialogInterface.OnClickListener confirmCmd, DialogInterface.OnClickListener cancelCmd) {
		ConfirmDialog confirm = new ConfirmDialog(act);
		if(title!=0) confirm.setTitle(title);
		confirm.setMessage(confirm.getContext().getString(message));
		confirm.setPositiveButton(R.string.button_yes, confirmCmd);
		confirm.setNegativeButton(R.string.button_no, cancelCmd);
		confirm.show();
	}
	
	public static void showMessageDialog(Activity act, int title, String message, DialogInterface.OnClickListener confirmCmd, DialogInterface.OnClickListener cancelCmd) {
		ConfirmDialog confirm = new ConfirmDialog(act);
		// Unlike showConfirmDialog, a zero title falls back to R.string.global_title and the
		// message is plain text.
		confirm.setTitle(title != 0 ? title : R.string.global_title);
		confirm.setMessage(message);
		confirm.setPositiveButton(R.string.button_yes, confirmCmd);
		confirm.setNegativeButton(R.string.button_no, cancelCmd);
		confirm.show();
	}
	
}
