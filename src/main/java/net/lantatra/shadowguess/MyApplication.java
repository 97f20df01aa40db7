/*
 * Keeps process-wide singletons in static fields: the application context, a Utils and a
 * SoundManager, all created in onCreate. Code anywhere in the app reaches them through static
 * getters. The getters return null, or fail on the null context, until onCreate has run.
 */
package net.lantatra.shadowguess;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

public class MyApplication extends Application {
	private static Context mContext = null;
	public static boolean initialized = false;
    private static Utils				mUtils			= null;
    private static SoundManager mSoundManager = null;


    public static Utils getUtils() {
        return mUtils;
    }
    
    public static SoundManager getSoundManager() {
        return mSoundManager;
    }

	static public Resources getAppResources() {
	    return mContext.getResources();
	}

	public static Context getAppContext() {
		return mContext;
	}
	public static AssetManager getAssetManager() {
	    return mContext.getAssets();
	}
	
	public void onCreate() {
		super.onCreate();
		// The application context is stored rather than a screen's context, so the static
		// reference lives as long as the process.
		mContext = getApplicationContext();
		mUtils      = new Utils(mContext);
		mSoundManager = new SoundManager(mContext);
	}


}
