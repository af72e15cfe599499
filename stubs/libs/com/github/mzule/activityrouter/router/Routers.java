// Stand-in for ActivityRouter (com.github.mzule.activityrouter:activityrouter, not on Maven Central):
// Routers.resolve turns "SCHEME://path" into an Intent for the activity whose @Router names that path,
// looked up among the activities the manifest declares (read once, then cached). The library answers
// null for a path nobody declares; here the answer is then a plain VIEW intent of the URL, which no
// activity of the app handles.
package com.github.mzule.activityrouter.router;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.github.mzule.activityrouter.annotation.Router;

import java.util.HashMap;
import java.util.Map;

public class Routers {

    private static Map<String, Class<?>> mappings;

    public static Intent resolve(Context context, String url) {
        Uri uri = Uri.parse(url);
        String path = uri.getHost() + (uri.getPath() == null ? "" : uri.getPath());
        Class<?> activity = getMappings(context).get(path);
        if (activity == null) {
            return new Intent(Intent.ACTION_VIEW, uri);
        }
        return new Intent(context, activity);
    }

    private static synchronized Map<String, Class<?>> getMappings(Context context) {
        if (mappings == null) {
            PackageInfo packageInfo;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
            Map<String, Class<?>> map = new HashMap<>();
            if (packageInfo.activities != null) {
                for (ActivityInfo activityInfo : packageInfo.activities) {
                    try {
                        Class<?> activity = Class.forName(activityInfo.name, false, Routers.class.getClassLoader());
                        Router router = activity.getAnnotation(Router.class);
                        if (router != null) {
                            for (String routePath : router.value()) {
                                map.put(routePath, activity);
                            }
                        }
                    } catch (ClassNotFoundException e) {
                        // A declared activity that is not in this build has no route.
                    }
                }
            }
            mappings = map;
        }
        return mappings;
    }
}
