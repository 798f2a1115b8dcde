/*
 * Tracks screens by class name, in insertion order, through weak references, so a tracked screen
 * can still be garbage-collected. Adding under a name that is already present replaces the older
 * entry.
 */
package com.melrito.palerp;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The open screens by class name, so that one screen can close the others.
 */
public class DataManager {

    private static final Map<String, WeakReference<Activity>> activities = new LinkedHashMap<String, WeakReference<Activity>>();

    public static void addActivity(String name, Activity activity) {
        activities.put(name, new WeakReference<Activity>(activity));
    }

    public static void finishAllBut(Activity keep) {
        for (WeakReference<Activity> ref : activities.values()) {
            Activity activity = ref.get();
            if (activity != null && activity != keep && !activity.isFinishing())
                activity.finish();
        }
        // Clearing drops the finished and collected entries. keep must not be null, because its
        // class name becomes the only key left.
        activities.clear();
        activities.put(keep.getClass().getName(), new WeakReference<Activity>(keep));
    }
}
