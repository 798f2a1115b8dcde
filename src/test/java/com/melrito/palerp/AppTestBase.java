package com.melrito.palerp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.melrito.palerp.ui.MainActivity;
import com.melrito.palerp.ui.StartActivity;
import com.melrito.palerp.ui.loginandregister.LoginActivity;

import java.io.InputStream;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import standin.StubServer;

/**
 * Base of every app test: Robolectric (SDK in robolectric.properties) with the server stand-in
 * running on the data the test gives (override {@link #data()}, or call {@link #useData}); the
 * app is pointed at it by the system property palerp.server. The phone has mounted external
 * storage with free space. Below the app's entries (sign-in, home grid) are the helpers the
 * tests share to work its screens.
 */
@RunWith(AppTestBase.Runner.class)
public abstract class AppTestBase {

    /**
     * Sets palerp.server once, before any application is created (SysApp reads it in onCreate):
     * every test's stand-in listens on this one port.
     */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws Exception {
            super(testClass);
            if (System.getProperty("palerp.server") == null) {
                try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
                    System.setProperty("palerp.server", "http://127.0.0.1:" + free.getLocalPort());
                }
            }
        }
    }

    /** A sign-in account 13800000000 / 123456 (user 10001 of account 20001); other pairs are refused. */
    public static final String LOGIN = "\"Login\": {\"login\": ["
            + "{\"when\": {\"mobilePh\": \"13800000000\", \"password\": \"123456\"},"
            + " \"setCookie\": \"ASP.NET_SessionId=test-session; path=/\","
            + " \"body\": {\"SessionId\": \"test-session\", \"UserModel\": {\"UserId\": \"10001\", \"AccountId\": \"20001\", \"Name\": \"测试用户\"}}},"
            + "{\"body\": {\"error\": \"用户名或密码错误\", \"back\": {\"Code\": \"login\"}}}], \"loginOut\": {}}";

    protected StubServer server;

    private static final AtomicInteger asyncTasks = new AtomicInteger();
    private static final ExecutorService asyncPool = Executors.newCachedThreadPool();

    /**
     * The stand-in's data: {"Endpoint": {"action": reply, ...}, ...}; "@BASE@" in it stands for the
     * stand-in's own address (for file URLs). Default: the sign-in account only.
     */
    protected String data() {
        return "{" + LOGIN + "}";
    }

    /** The sign-in account plus the endpoints of the JSON object in the resource (a name next to the test class, or a /path). */
    protected String dataFrom(String resource) {
        InputStream in = getClass().getResourceAsStream(resource);
        String json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        return "{" + LOGIN + "," + json.substring(json.indexOf('{') + 1);
    }

    @Before
    public void startServer() throws Exception {
        resetStatics();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
        useData(data());
        // AsyncTasks run on a pool this base can wait for.
        ShadowPausedAsyncTask.overrideExecutor(r -> {
            asyncTasks.incrementAndGet();
            asyncPool.execute(() -> {
                try {
                    r.run();
                } finally {
                    asyncTasks.decrementAndGet();
                }
            });
        });
    }

    /** The app keeps some state in statics, which outlive a test's application: clear them. */
    private static void resetStatics() throws Exception {
        java.lang.reflect.Field cache = com.melrito.palerp.util.dbdao.AppStore.class.getDeclaredField("cache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        com.melrito.palerp.util.pushdao.buss.msghandler.EventHandler.msgList.clear();
        com.melrito.palerp.util.pushdao.buss.msghandler.EventHandler.mainMsgList.clear();
        com.melrito.palerp.util.ui.receiver.UnReadCountReceiver.unReadCount = 0;
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    /**
     * Screens of a test stay registered with the process-wide LocalBroadcastManager and would receive
     * the next test's broadcasts: drop it after each test (not before: the application, made before
     * a test's @Before, has registered its own receivers with the new one by then).
     */
    @After
    public void freshLocalBroadcasts() throws Exception {
        java.lang.reflect.Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Restarts the stand-in on other data. */
    protected void useData(String json) throws Exception {
        if (server != null) server.stop();
        String base = System.getProperty("palerp.server");
        server = StubServer.start(java.net.URI.create(base).getPort(), json.replace("@BASE@", base));
    }

    /** The requests the stand-in has received, oldest first. */
    protected List<StubServer.Request> requests() {
        return server.requests();
    }

    /** The last request to endpoint (ignoring case) with that action, or null. */
    protected StubServer.Request request(String endpoint, String action) {
        List<StubServer.Request> all = requests();
        for (int i = all.size() - 1; i >= 0; i--) {
            StubServer.Request r = all.get(i);
            if (r.endpoint.equalsIgnoreCase(endpoint) && r.action.equalsIgnoreCase(action)) return r;
        }
        return null;
    }

    /** The parameters of {@link #request}; fails when there was none. */
    protected Map<String, String> sent(String endpoint, String action) {
        StubServer.Request r = request(endpoint, action);
        if (r == null) fail("no " + endpoint + " " + action + " in " + requests());
        return r.params;
    }

    /** The parameters of the last request to endpoint that carried param (for GETs whose action is only "GET"). */
    protected Map<String, String> sentWith(String endpoint, String param) {
        List<StubServer.Request> all = requests();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).endpoint.equalsIgnoreCase(endpoint) && all.get(i).params.containsKey(param)) return all.get(i).params;
        }
        throw new AssertionError("no " + endpoint + " with " + param + " in " + all);
    }

    /** How many requests to endpoint (ignoring case) with that action the stand-in has received. */
    protected int count(String endpoint, String action) {
        int n = 0;
        for (StubServer.Request r : requests())
            if (r.endpoint.equalsIgnoreCase(endpoint) && r.action.equalsIgnoreCase(action)) n++;
        return n;
    }

    /** The values of the keys joined with "|" (a missing key shows as null). */
    protected static String vals(Map<String, String> p, String... keys) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keys.length; i++) sb.append(i == 0 ? "" : "|").append(p.get(keys[i]));
        return sb.toString();
    }

    /**
     * Waits until no app thread (one running code of com.melrito.palerp: HttpBaseTask, upload and
     * download threads) and no AsyncTask is busy, running the main looper's due messages meanwhile.
     */
    protected void settle() {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            boolean busy = asyncTasks.get() > 0 || appThreadBusy();
            if (!busy && shadowOf(Looper.getMainLooper()).isIdle()) {
                // a plain Thread just started (e.g. the Alipay worker) shows no app frame yet
                sleep(10);
                if (!appThreadBusy() && shadowOf(Looper.getMainLooper()).isIdle()) return;
                continue;
            }
            shadowOf(Looper.getMainLooper()).idle();
            if (busy) sleep(10);
        }
    }

    /** Lets ms of app time pass (delayed messages run), settling after each step. */
    protected void settle(long ms) {
        settle();
        for (long done = 0; done < ms; done += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            settle();
        }
    }

    private static boolean appThreadBusy() {
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            if (e.getKey() == Thread.currentThread() || !e.getKey().isAlive()) continue;
            // an app Thread subclass (HttpBaseTask) counts from start(), before its first frame runs
            if (e.getKey().getClass().getName().startsWith("com.melrito.palerp.")) return true;
            for (StackTraceElement f : e.getValue()) {
                if (f.getClassName().startsWith("com.melrito.palerp.")) return true;
            }
        }
        return false;
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** The text of the latest toast (plain or with a custom view), or null. */
    protected static String lastToast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        String text = ShadowToast.getTextOfLatestToast();
        return text != null ? text : texts(t.getView());
    }

    /** All texts of the shown views of a view tree, joined. */
    protected static String texts(View v) {
        if (v == null || v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return String.valueOf(((TextView) v).getText());
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /** Creates, starts and resumes an activity (as the system would for this intent). */
    protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return a;
    }

    /** Launches the app's launcher screen, StartActivity. */
    protected StartActivity launchApp() {
        return launch(StartActivity.class, new Intent(RuntimeEnvironment.getApplication(), StartActivity.class));
    }

    /** Takes the started intents up to the first one for cls (dropping others), or fails. */
    protected Intent startedIntent(Class<? extends Activity> cls) {
        settle();
        StringBuilder seen = new StringBuilder();
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) return i;
            seen.append(i).append(' ');
        }
        fail(cls.getSimpleName() + " was not started; started: " + seen);
        return null;
    }

    /** Launches the screen the app started for cls (see {@link #startedIntent}). */
    protected <T extends Activity> T started(Class<T> cls) {
        return launch(cls, startedIntent(cls));
    }

    /**
     * Signs in the app's own way: StartActivity's login panel, LoginActivity with the account,
     * the 200 Login request against the stand-in; returns the MainActivity it opens.
     */
    protected MainActivity signIn() {
        return signIn("13800000000", "123456");
    }

    protected MainActivity signIn(String mobile, String password) {
        StartActivity start = launchApp();
        start.findViewById(R.id.btn_start_login).performClick();
        LoginActivity login = started(LoginActivity.class);
        ((EditText) login.findViewById(R.id.account)).setText(mobile);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        assertTrue("login button disabled", login.findViewById(R.id.login).isEnabled());
        login.findViewById(R.id.login).performClick();
        return started(MainActivity.class);
    }

    /**
     * Signs in and clicks the tile of the home page's grid (R.id.home_gridview) that opens target;
     * returns the launched screen.
     */
    protected <T extends Activity> T openHomeEntry(Class<T> target) {
        return openHomeEntry(signIn(), target);
    }

    protected <T extends Activity> T openHomeEntry(MainActivity main, Class<T> target) {
        AdapterView<?> grid = (AdapterView<?>) main.findViewById(R.id.home_gridview);
        Adapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            adapter.getView(i, null, grid).performClick();
            settle();
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && target.getName().equals(intent.getComponent().getClassName()))
                    return launch(target, intent);
            }
        }
        fail("no home tile opens " + target.getSimpleName());
        return null;
    }

    // ---------------------------------------------------------------- working the screens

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

    /** The data rows of the list (header and footer views not counted). */
    protected static int rows(ListView lv) {
        ListAdapter ad = lv.getAdapter();
        return ad == null ? 0 : ad.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** A fresh view of data row i of the list (its click listeners are live). */
    protected static View row(ListView lv, int i) {
        return lv.getAdapter().getView(lv.getHeaderViewsCount() + i, null, lv);
    }

    /** Clicks the view and checks the toast it shows. */
    protected void expectToast(View v, String message) {
        ShadowToast.reset();
        click(v);
        assertEquals(message, lastToast());
    }

    /** The dialog on top. */
    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Presses the first button (确定/确认) of the dialog on top. */
    protected void confirm() {
        click(dialog().findViewById(R.id.dialog_btn_1));
    }

    /** Picks row i of the list dialog on top (e.g. ListChooseDialog). */
    protected void pick(int i) {
        ListView lv = loadedList(dialog().getWindow().getDecorView());
        lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
        settle();
    }

    /** Hands the result child finished with to parent, as the system would. */
    protected void deliver(Activity parent, Activity child) {
        assertEquals(true, child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
    }
}
