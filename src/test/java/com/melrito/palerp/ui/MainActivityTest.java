/*
 * Signs in through the shared helpers and checks the main screen. The pager has three pages and
 * starts on the first, each home grid tile opens the listed screen in order, the me tab moves to
 * page 2, and an intent carrying isOpenSession opens on page 1.
 */
package com.melrito.palerp.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.melrito.palerp.AppTestBase;
import com.melrito.palerp.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The main screen and its home grid. */
public class MainActivityTest extends AppTestBase {

    @Test
    public void homeGridOpensEachModule() {
        MainActivity main = signIn();
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());

        AdapterView<?> grid = (AdapterView<?>) main.findViewById(R.id.home_gridview);
        Adapter adapter = grid.getAdapter();
        List<String> opened = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Views built by getView carry live click listeners.
            adapter.getView(i, null, grid).performClick();
            settle();
            // This takes the oldest started intent, so each tile is expected to start exactly one
            // screen. A tile that starts none leaves started null and fails the test.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Keeps only the text after the last dot; for example, ".a.b.DealListActivity" becomes
            // "DealListActivity".
            opened.add(started.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        }
        // The order matters: the list must follow the grid's tile order.
        assertEquals(Arrays.asList("DealListActivity", "DealUndealListActivity", "CPKCListActivity",
                "YLKCListActivity", "BBFXMainActivity", "MallMainActivity", "MallBackMainActivity",
                "MallSystemBackMainActivity", "PalSystemBackMainActivity", "GlassOOMainActivity",
                "OfferMainActivity", "GZHSettingMainActivity", "WXMarketMainActivity",
                "ChatGroupListActivity", "EntUiEditActivity"), opened);
    }

    /** (The unread badge on the sessions tab: UnReadCountReceiverTest.) */
    @Test
    public void tabsAndOpenSession() {
        MainActivity main = signIn();
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_viewpager);
        main.findViewById(R.id.tab_me).performClick();
        assertEquals(2, pager.getCurrentItem());

        Intent session = new Intent(main, MainActivity.class).putExtra("isOpenSession", true);
        MainActivity opened = launch(MainActivity.class, session);
        assertEquals(1, ((ViewPager) opened.findViewById(R.id.main_viewpager)).getCurrentItem());
    }
}
