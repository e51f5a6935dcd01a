/*
 * Reads a value from the app-private "env" preferences and returns an empty string when the key is
 * absent.
 */
package com.dorbelia.mobile.utility;

import android.content.Context;

public class EnvUtils {

    public static String getString(Context context, String key) {
        return context.getSharedPreferences("env", Context.MODE_PRIVATE).getString(key, "");
    }
}
