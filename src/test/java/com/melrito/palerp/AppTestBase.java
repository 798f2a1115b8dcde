package com.melrito.palerp;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;

import com.melrito.palerp.ui.MainActivity;
import com.melrito.palerp.ui.StartActivity;
import com.melrito.palerp.ui.loginandregister.LoginActivity;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import standin.StubServer;

/**
 * Base of every app test: Robolectric (SDK in robolectric.properties) with the server stand-in
 * running on the data the test gives (override {@link #data()}, or call {@link #useData}); the
 * app is pointed at it by the system property palerp.server.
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

    /** The stand-in's data: {"Endpoint": {"action": reply, ...}, ...}. Default: the sign-in account only. */
    protected String data() {
        return "{" + LOGIN + "}";
    }

    @Before
    public void startServer() throws Exception {
        resetStatics();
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

    /** Restarts the stand-in on other data. */
    protected void useData(String json) throws Exception {
        if (server != null) server.stop();
        server = StubServer.start(java.net.URI.create(System.getProperty("palerp.server")).getPort(), json);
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
}
