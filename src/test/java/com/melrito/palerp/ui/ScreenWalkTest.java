/*
 * Walks the app by real touch events: from the start screen through sign-in, the three main tabs,
 * the home grid's fourth tile and a list's search screen with its pick-list dialog, to the search
 * result screen. Every tap goes through tap(View). It first checks that the view is shown, has a
 * size, lies inside the screen's pixels and differs in colour from its nearest coloured
 * background. It then sends a down and up pair at the view's middle through the window's root, so
 * a view covered by another one fails the walk.
 */
package com.melrito.palerp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.melrito.palerp.AppTestBase;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.loginandregister.LoginActivity;
import com.melrito.palerp.ui.ylkc.YLKCListActivity;
import com.melrito.palerp.ui.ylkc.YLKCListForSRActivity;
import com.melrito.palerp.ui.ylkc.YLKCSearchActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The way in by touch on a phone of 360 by 740 dp, drawn natively: sign-in, the tabs, a home tile,
 * a list's search and its pick-list dialog. Each control touched has a size, lies whole on the
 * screen, shows its text apart from its background and gets the touch at its middle.
 */
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenWalkTest extends AppTestBase {

    @Override
    protected String data() {
        return dataFrom("/com/melrito/palerp/ui/deal/deal-data.json");
    }

    @Test
    public void walkFromTheStartByTouch() {
        StartActivity start = launchApp();
        tap(start, R.id.btn_start_login);
        LoginActivity login = started(LoginActivity.class);
        type(login, R.id.account, "13800000000");
        type(login, R.id.password, "123456");
        tap(login, R.id.login);
        MainActivity main = started(MainActivity.class);

        // The tabs are checked by the pager's page, not by how the tab looks: message centre is
        // page 1, me is page 2 and home is page 0.
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_viewpager);
        tap(main, R.id.tab_msgcenter);
        assertEquals(1, pager.getCurrentItem());
        tap(main, R.id.tab_me);
        assertEquals(2, pager.getCurrentItem());
        tap(main, R.id.tab_home);
        assertEquals(0, pager.getCurrentItem());

        // getChildAt indexes the grid's laid-out children, so index 3 is the fourth tile on
        // screen.
        tap(((AdapterView<?>) main.findViewById(R.id.home_gridview)).getChildAt(3)); // 原料库存
        YLKCListActivity list = started(YLKCListActivity.class);
        tap(list, R.id.layout_search);
        YLKCSearchActivity search = started(YLKCSearchActivity.class);
        tap(search, R.id.layout_houdu);
        // The pick-list's third row; its text is then checked on the search screen.
        tap(loadedList(dialog().getWindow().getDecorView()).getChildAt(2)); // 全部, 5mm, 6mm
        assertEquals("6mm", text(search, R.id.tv_houdu));
        tap(search, R.id.btn_tosearch);
        started(YLKCListForSRActivity.class);
    }

    private void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    private void tap(View v) {
        // Failure messages name the view by its id's entry name, or by toString when it has no id.
        String name = v.getId() == View.NO_ID ? v.toString() : v.getResources().getResourceEntryName(v.getId());
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        DisplayMetrics screen = v.getResources().getDisplayMetrics();
        assertTrue(name + " is not shown", v.isShown());
        assertTrue(name + " is 0 px", v.getWidth() > 0 && v.getHeight() > 0);
        // The whole view must fit inside the display's pixel size, counted from its top-left
        // corner on screen.
        assertTrue(name + " is off the screen", at[0] >= 0 && at[1] >= 0
                && at[0] + v.getWidth() <= screen.widthPixels && at[1] + v.getHeight() <= screen.heightPixels);
        // Only text views get the contrast check. The walk up the parents stops at the first
        // ColorDrawable background, and only an exactly equal colour fails.
        if (v instanceof TextView) {
            for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                if (p.getBackground() instanceof ColorDrawable) {
                    assertNotEquals(name + " has the colour of its background",
                            ((ColorDrawable) p.getBackground()).getColor(), ((TextView) v).getCurrentTextColor());
                    break;
                }
            }
        }
        boolean[] reached = {false};
        // The listener only records that the touch arrived and returns false, so the view's own
        // touch handling, and with it the click, still runs. The one-element array lets the lambda
        // set the flag.
        v.setOnTouchListener((view, event) -> {
            reached[0] = true;
            return false;
        });
        View root = v.getRootView();
        int[] rootAt = new int[2];
        root.getLocationOnScreen(rootAt);
        // Moves the screen position into the root's coordinates and aims at the middle: a 200 by
        // 80 px view at screen (40, 300), in a root at (0, 60), gets x = 40 + 100 = 140 and y =
        // 240 + 40 = 280.
        float x = at[0] - rootAt[0] + v.getWidth() / 2f, y = at[1] - rootAt[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Sending through the root lets the hierarchy pick the target, so an overlapping view that
        // takes the touch leaves reached false.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event, 50 ms after the down at the same point, completes the gesture.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertTrue(name + " is not reached by a touch at its middle", reached[0]);
        // Gives the tap's effects 300 ms, such as a started screen or an opened dialog, before the
        // next step looks for them.
        settle(300);
    }
}
