/*
 * Groups static helpers for a running Android app: hashing, unit and screen measures, app version
 * lookup, distance, URL query parsing, installed-package checks, status bar colour, image decoding
 * and resolving a picked file's path. The helpers without a Context parameter read the Context
 * stored by setContext, so setContext must run before them. getPath hands its provider queries to
 * the private getDataColumn, which reads the first row's data column.
 */
package com.quadevo.Utils;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.Window;
import android.view.WindowManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Utils {

    /**
     * Null until setContext runs; screen width, version lookups and getBitmapFromUri would throw
     * before then.
     */
    private static Context mContext;

    /**
     * Called once by App; the helpers without a Context parameter use this one.
     */
    public static void setContext(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes.
     */
    public static String md5(String string) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(string.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                // Masking with 0xff gives each byte as 0 to 255 and %02x pads it to two digits, so
                // the 16-byte digest becomes 32 hex characters; e.g. byte -1 prints "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so the checked exception is rethrown unchecked
            // instead of being declared.
            throw new RuntimeException(e);
        }
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel for positive values; e.g. 3dp
        // at density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return mContext.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusHeight(Activity activity) {
        // Looks up the platform's own dimen resource by name; when no such resource exists the id
        // is 0 and the method returns 0.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static int getAndroidOSVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static int getAppVersionCode() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getAppVersionName() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Two decimals, e.g. 12.5f gives "12.50".
     */
    public static String roundFormat(float value) {
        return String.format(Locale.CHINA, "%.2f", value);
    }

    /**
     * Great-circle distance in km between two points given in degrees.
     */
    public static double getDistance(double la1, double lo1, double la2, double lo2) {
        double radLa1 = Math.toRadians(la1);
        double radLa2 = Math.toRadians(la2);
        // a and b are the latitude and longitude differences in radians; the next step applies the
        // haversine formula to them, giving the central angle in radians.
        double a = radLa1 - radLa2;
        double b = Math.toRadians(lo1) - Math.toRadians(lo2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLa1) * Math.cos(radLa2) * Math.pow(Math.sin(b / 2), 2)));
        // Multiplying by 6378.137 turns the angle into km; e.g. two points on the equator one
        // degree of longitude apart come out at about 111.3 km.
        return s * 6378.137;
    }

    /**
     * Query parameters of the URL, decoded; empty when it has none.
     */
    public static Map<String, String> splitUrl(URL url) {
        Map<String, String> params = new HashMap<>();
        String query = url.getQuery();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            // Splits on the first '=' only, so a value may itself contain '='; a pair without '='
            // becomes a key with an empty value, and a repeated key keeps its last value. E.g.
            // "a=1&b=x%20y&c" gives a=1, b="x y", c="".
            int index = pair.indexOf('=');
            String key = index >= 0 ? pair.substring(0, index) : pair;
            String value = index >= 0 ? pair.substring(index + 1) : "";
            try {
                params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // Falls back to the undecoded key and value when the charset is rejected.
                params.put(key, value);
            }
        }
        return params;
    }

    /**
     * The installed packages among the given names, in the order given.
     */
    public static ArrayList<PackageInfo> getAviliblePackages(Context context, String[] packages) {
        ArrayList<PackageInfo> ret = new ArrayList<>();
        PackageManager packageManager = context.getPackageManager();
        for (String packageName : packages) {
            try {
                // A package that is not installed throws NameNotFoundException and is left out, so
                // the result may be empty.
                ret.add(packageManager.getPackageInfo(packageName, 0));
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return ret;
    }

    public static void setWindowStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The window must draw system bar backgrounds for the colour to show; below API 21 the
            // method does nothing.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * Decodes the image, halving its size until neither side exceeds maxSize px; null if it
     * cannot be read.
     */
    public static Bitmap getBitmapFromUri(Uri uri, int maxSize) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass only reads the image's dimensions into options without allocating
            // pixels; it spends the stream, so a second stream is opened for the real decode.
            options.inJustDecodeBounds = true;
            InputStream input = mContext.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(input, null, options);
            input.close();

            int sampleSize = 1;
            // Doubles the sample size until both sides fit; e.g. 3000 by 2000 with maxSize 1024
            // goes 1, 2, 4 and decodes at 750 by 500.
            while (options.outWidth / sampleSize > maxSize || options.outHeight / sampleSize > maxSize) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            input = mContext.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);
            input.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * File path of a picked image: document URIs (external storage, downloads, media), content
     * URIs with a _data column, and file URIs. Null when none applies.
     */
    public static String getPath(Context context, Uri uri) {
        // Document ids have the form type:rest; e.g. "primary:DCIM/a.jpg" from external storage
        // becomes the storage directory plus "/DCIM/a.jpg", and "image:42" from the media provider
        // is looked up among images with _id 42.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String[] split = docId.split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // Only the primary volume is resolved; any other volume falls through to the final
                // null.
                if ("primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                try {
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                Uri contentUri = null;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = null;
        try {
            // The finally block closes the cursor even when the try returns; with no cursor or no
            // first row the result is null.
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
