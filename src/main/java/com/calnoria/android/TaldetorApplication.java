package com.calnoria.android;

import android.app.Application;
import android.content.pm.PackageManager;

import java.util.Locale;

/**
 * The application: keeps the app's version code and the device's language code, which the game
 * reads before any screen is built.
 */
public class TaldetorApplication extends Application {

    /** The installed version code; the server's requiredVersion is compared with it. */
    public static int VERSION;

    /** The device's language code, e.g. "en" or "de". */
    public static String deviceLocale = Locale.getDefault().getLanguage();

    @Override
    public void onCreate() {
        super.onCreate();
        deviceLocale = Locale.getDefault().getLanguage();
        try {
            VERSION = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            VERSION = 0;
        }
    }
}
