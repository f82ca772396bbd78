package com.example.jiebao.common.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Screens of a flow that are closed together when the flow ends.
 */
public class CacheActivity {

    public static List<Activity> activityList = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public static void finishActivity() {
        for (Activity activity : activityList) {
            activity.finish();
        }
        activityList.clear();
    }
}
