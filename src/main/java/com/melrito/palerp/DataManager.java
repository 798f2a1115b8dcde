package com.melrito.palerp;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The open screens by class name, so that one screen can close the others.
 */
public class DataManager {

    private static final Map<String, Activity> activities = new LinkedHashMap<String, Activity>();

    public static void addActivity(String name, Activity activity) {
        activities.put(name, activity);
    }

    public static void finishAllBut(Activity keep) {
        for (Activity activity : activities.values()) {
            if (activity != keep && !activity.isFinishing())
                activity.finish();
        }
        activities.clear();
        activities.put(keep.getClass().getName(), keep);
    }
}
