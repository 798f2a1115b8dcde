package com.melrito.palerp.ui.mallback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import android.support.v4.content.LocalBroadcastManager;

import com.melrito.palerp.AppTestBase;
import com.melrito.palerp.R;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Scanner;

/** Helpers shared by the back-office job tests (mall back office, mall and glass platform admin). */
public abstract class BackOfficeTestBase extends AppTestBase {

    /** Screens of earlier tests stay registered with the (static) LocalBroadcastManager; start each test with a fresh one. */
    @Before
    public void freshLocalBroadcasts() throws Exception {
        Field f = LocalBroadcastManager.class.getDeclaredField("mInstance");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** The sign-in account plus the endpoints of the JSON object in the resource next to the test class. */
    protected String dataFrom(String resource) {
        InputStream in = getClass().getResourceAsStream(resource);
        String json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        return "{" + LOGIN + "," + json.substring(json.indexOf('{') + 1);
    }

    /** Clicks the view and settles. */
    protected void click(View v) {
        v.performClick();
        settle();
    }

    protected void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** Clicks the view and returns the screen it opens. */
    protected <T extends Activity> T open(View v, Class<T> next) {
        click(v);
        return started(next);
    }

    protected <T extends Activity> T open(Activity a, int id, Class<T> next) {
        return open(a.findViewById(id), next);
    }

    /** Clicks the title bar's right button (clickBar). */
    protected void clickBar(Activity a) {
        click(a, R.id.layout_right2);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    protected static boolean visible(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    protected static boolean visible(Activity a, int id) {
        return visible(a.getWindow().getDecorView(), id);
    }

    /** True when a shown TextView of the screen contains s (e.g. a warning of showWarn). */
    protected static boolean shows(Activity a, String s) {
        return shows(a.getWindow().getDecorView(), s);
    }

    protected static boolean shows(View v, String s) {
        if (!v.isShown()) return false;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(s)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (shows(((ViewGroup) v).getChildAt(i), s)) return true;
        }
        return false;
    }

    /** The view under root whose text is exactly s (e.g. a tab title), or null. */
    protected static View withText(View root, String s) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(s)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), s);
                if (v != null) return v;
            }
        }
        return null;
    }

    protected static View withText(Activity a, String s) {
        return withText(a.getWindow().getDecorView(), s);
    }

    /** The first ListView under root whose adapter has rows (header/footer views not counted). */
    protected static ListView loadedList(View root) {
        if (root instanceof ListView && rows((ListView) root) > 0) return (ListView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ListView l = loadedList(((ViewGroup) root).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    protected static ListView loadedList(Activity a) {
        return loadedList(a.getWindow().getDecorView());
    }

    protected static int rows(ListView lv) {
        ListAdapter ad = lv.getAdapter();
        return ad == null ? 0 : ad.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** A fresh view of data row i of the list (its click listeners are live). */
    protected static View row(ListView lv, int i) {
        return lv.getAdapter().getView(lv.getHeaderViewsCount() + i, null, lv);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().toString();
    }

    /** Clicks the view and checks the toast it shows. */
    protected void expectToast(View v, String message) {
        ShadowToast.reset();
        click(v);
        assertEquals(message, toast());
    }

    /** Presses the first button (确定/确认) of the dialog on top. */
    protected void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        click(d.findViewById(R.id.dialog_btn_1));
    }

    /** Hands the result child finished with to parent, as the system would. */
    protected void deliver(Activity parent, Activity child) {
        assertEquals(true, child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
    }
}
