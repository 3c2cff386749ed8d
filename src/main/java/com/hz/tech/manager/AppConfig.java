/*
 * Copies the screen width in pixels and the display density into MyAppContext's static fields, and
 * gives its shared instance a main-looper handler.
 */
package com.hz.tech.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

/**
 * Fills what MyAppContext holds for the whole app once it starts.
 */
public class AppConfig {

	public static void init(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		MyAppContext.SCREEN_WIDTH = dm.widthPixels;
		MyAppContext.RATE = dm.density;
		MyAppContext.appcontex.setHandler_Main(new Handler(Looper.getMainLooper()));
	}
}
