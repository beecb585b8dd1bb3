package garteto.util;

import android.os.Build;

public class SdkInfo {

    /** The device's Android API level. */
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
