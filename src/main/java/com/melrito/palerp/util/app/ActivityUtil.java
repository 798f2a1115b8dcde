/*
 * Opens screens of a separate installed app by giving its package and activity class explicitly,
 * then applies AnimationUtil.rightIn to the calling activity. The chat and contact-info launches
 * also pass user ids and a package/activity pair that names this side's start screen, which the
 * receiving app can use to come back.
 */
package com.melrito.palerp.util.app;

import android.app.Activity;
import android.content.Intent;

import com.eltatro.base.util.animation.AnimationUtil;

public class ActivityUtil {

    /**
     * Opens the other app's start screen with no extras, and FLAG_ACTIVITY_NEW_TASK places it in
     * its own task. If that package isn't installed, startActivity throws
     * ActivityNotFoundException, and nothing here catches it.
     */
    public static void startZHT(Activity activity) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClassName("com.eltatro.PocketPal_ZHT", "com.eltatro.PocketPal_ZHT.ui.StartActivity");
        activity.startActivity(intent);
        AnimationUtil.rightIn(activity);
    }

    /**
     * Passes both ids and the literal "isJump" marker under the key "isJump". It also passes the
     * return package/activity pair, then targets the chat screen.
     */
    public static void startZHTChat(Activity activity, String entId, String entUserId) {
        Intent intent = new Intent();
        intent.putExtra("entId", entId);
        intent.putExtra("entUserId", entUserId);
        intent.putExtra("isJump", "isJump");
        intent.putExtra("packageName", "com.eltatro.oa");
        intent.putExtra("activityName", "com.eltatro.oa.ui.StartActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClassName("com.eltatro.PocketPal_ZHT", "com.eltatro.PocketPal_ZHT.ui.chat.ChatActivity");
        activity.startActivity(intent);
        AnimationUtil.rightIn(activity);
    }

    /**
     * Passes the same extras as startZHTChat plus a display name under "name", but targets the
     * contact-info screen instead.
     */
    public static void startZHTPerInfoActivity(Activity activity, String entId, String entUserId, String name) {
        Intent intent = new Intent();
        intent.putExtra("entId", entId);
        intent.putExtra("entUserId", entUserId);
        intent.putExtra("name", name);
        intent.putExtra("isJump", "isJump");
        intent.putExtra("packageName", "com.eltatro.oa");
        intent.putExtra("activityName", "com.eltatro.oa.ui.StartActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClassName("com.eltatro.PocketPal_ZHT", "com.eltatro.PocketPal_ZHT.ui.contact.main.ContactInfoActivity");
        activity.startActivity(intent);
        AnimationUtil.rightIn(activity);
    }

}
