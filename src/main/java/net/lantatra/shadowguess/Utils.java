/*
 * Reads screen size and density from the constructor's Context into static fields, which the
 * static size helpers then read, so a Utils must be built before they return anything but zero.
 * The instance methods decode drawables and scale them to a square whose side is a fraction of the
 * screen height or width.
 */
package net.lantatra.shadowguess;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.Log;

public class Utils
{
	public static final String TAG = "Utils";

	Context mContext;
	Resources mResources;
	String mPackageName;
	
	static float xdip;
	static float ydip;
	static float dpi;
	
	static float screen_width_px;
	static float screen_height_px;
	
	public static int HEIGHT = 0;
	public static int WIDTH = 1;	
	
	public Utils(Context context) {
		mContext = context;
		mResources = mContext.getResources();
		mPackageName = mContext.getPackageName();
		
		DisplayMetrics dm = mResources.getDisplayMetrics();
		dpi = dm.xdpi;
		
		screen_width_px = dm.widthPixels;
		screen_height_px = dm.heightPixels;
		
		// Converts pixels to density-independent units against a 160 dpi baseline, e.g. 1080 px at
		// 480 dpi gives 360.
		xdip = (dm.widthPixels * 160) / dpi;
		ydip = (dm.heightPixels * 160) / dpi;

		Log.d(TAG, "xpx " + dm.widthPixels + " ypx " + dm.heightPixels);

		Log.d(TAG, "xdip " + xdip + " ydip " + ydip);
		
	}

	static public float getScreenWidth() {
		return screen_width_px;
	}
	
	static public float getScreenHeight() {
		return screen_height_px;
	}
	
	/**
	 * Takes a fraction, not a percent: 0.5 on a 1080 px wide screen gives 540.
	 */
	static public float widthPercentageToPixels(float wPer) {
		return screen_width_px * wPer;
	}
	
	static public float heightPercentageToPixels(float hPer) {
		return screen_height_px * hPer;
	}
	
    Bitmap resizeBitmap(Bitmap bitmap, float width, float height) {
    	return Bitmap.createScaledBitmap(bitmap, (int)width, (int)height, false);
    }

    
    /**
     * Any relativeTo other than HEIGHT scales against the width; e.g. width 1080 with scale 0.25
     * yields a 270 by 270 bitmap, whatever the source's aspect ratio.
     */
    Bitmap resizeResource(int resID, int relativeTo, float scale) {
    	
    	Bitmap bitmap = BitmapFactory.decodeResource(mResources, resID);
    	return (relativeTo == HEIGHT) ? resizeBitmap(bitmap, screen_height_px*scale, screen_height_px*scale) : resizeBitmap(bitmap, screen_width_px*scale, screen_width_px*scale);
    
    }
    
    
    Bitmap resizeResource(String res, int relativeTo, float scale) {
    	
    	// Finds the drawable by its resource name in this app's package.
    	int resID = mResources.getIdentifier(res, "drawable", mPackageName);
    	
    	BitmapFactory.Options options = new BitmapFactory.Options();
    	// Decodes at half width and height to save memory before the final scale.
    	options.inSampleSize = 2;
        options.inDither=false;   
        options.inPurgeable=true;
    	
    	Bitmap bitmap = BitmapFactory.decodeResource(mResources, resID, options);
    	return (relativeTo == HEIGHT) ? resizeBitmap(bitmap, screen_height_px*scale, screen_height_px*scale) : resizeBitmap(bitmap, screen_width_px*scale, screen_width_px*scale);
    
    }
}
