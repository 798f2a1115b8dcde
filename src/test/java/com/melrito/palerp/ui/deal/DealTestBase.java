package com.melrito.palerp.ui.deal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melrito.palerp.AppTestBase;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Scanner;

/** Helpers of the order/stock/report tests (issues 4 and 5). */
public abstract class DealTestBase extends AppTestBase {

    /** The sign-in account plus the endpoints of the JSON resource next to the test class; @BASE@ is the stand-in's address. */
    protected String dataFrom(String resource) {
        InputStream in = DealTestBase.class.getResourceAsStream(resource);
        String json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        return "{" + LOGIN + "," + json.substring(json.indexOf('{') + 1);
    }

    @Override
    protected void useData(String json) throws Exception {
        int port;
        try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
            port = s.getLocalPort();
        }
        server = standin.StubServer.start(port, json.replace("@BASE@", "http://127.0.0.1:" + port));
        System.setProperty("palerp.server", server.baseUrl());
    }

    protected void click(View v) {
        v.performClick();
        settle();
    }

    protected void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** Clicks and returns the screen the click opened. */
    protected <T extends Activity> T open(View v, Class<T> next) {
        click(v);
        return started(next);
    }

    protected <T extends Activity> T open(Activity a, int id, Class<T> next) {
        return open(a.findViewById(id), next);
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

    protected static boolean visible(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The view under root whose text is exactly s, or null. */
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

    protected static int rows(ListView lv) {
        ListAdapter ad = lv.getAdapter();
        return ad == null ? 0 : ad.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** A fresh view of data row i (its listeners are live). */
    protected static View row(ListView lv, int i) {
        return lv.getAdapter().getView(lv.getHeaderViewsCount() + i, null, lv);
    }

    /** The values of the keys joined with "|" (a missing key shows as null). */
    protected static String vals(java.util.Map<String, String> p, String... keys) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keys.length; i++) sb.append(i == 0 ? "" : "|").append(p.get(keys[i]));
        return sb.toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().toString();
    }

    protected void expectToast(View v, String message) {
        ShadowToast.reset();
        click(v);
        assertEquals(message, toast());
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Picks row i of the list dialog on top (ListChooseDialog). */
    protected void pick(int i) {
        ListView lv = findList(dialog().getWindow().getDecorView());
        lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
        settle();
    }

    private static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    /** Hands the result child finished with to parent, as the system would. */
    protected void deliver(Activity parent, Activity child) {
        assertEquals(true, child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
    }

    /** Draws the screen (at the display's size) into $java.io.tmpdir/palerp-shots/NAME.png, to look at. */
    protected static File shot(Activity a, String name) throws Exception {
        View v = a.getWindow().getDecorView();
        int w = a.getResources().getDisplayMetrics().widthPixels, h = a.getResources().getDisplayMetrics().heightPixels;
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        File f = new File(System.getProperty("java.io.tmpdir"), "palerp-shots/" + name + ".png");
        f.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        return f;
    }
}
