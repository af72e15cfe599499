/*
 * Holds an application Context given through setContext and reports whether external storage is
 * mounted for reading and writing.
 */
package com.quadevo.Utils;

import android.content.Context;
import android.os.Environment;

public class FileUtils {

    private static Context mContext;

    public static void setContext(Context context) {
        mContext = context.getApplicationContext();
    }

    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
