/*
 * Drives the glass portal and bidding screens with Robolectric. data() builds one JSON reply table
 * keyed by service and method, in which GfFactoryBatchMsg lists several GET replies with 'when'
 * conditions on the query. Each test opens the portal from the home entry and reaches a screen
 * through tile() or open(). It then checks rendered text, row counts and the parameters that
 * sent() reports for the last call. buys and buyList generate numbered purchase rows, so product
 * names tell pages and filters apart. data() reads secondPage each time it runs, so a test that
 * reassigns it must call useData(data()) before opening any screen.
 */
package com.melrito.palerp.ui.glassoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melrito.palerp.AppTestBase;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.glassoo.zb.ZBDTMainActivity;
import com.melrito.palerp.ui.glassoo.zb.ZBMyListActivity;
import com.melrito.palerp.ui.glassoo.zb.ZBMyListForSRActivity;
import com.melrito.palerp.ui.glassoo.zb.ZBSearchActivity;
import com.melrito.palerp.ui.glassoo.zb.ZBSettingActivity;
import com.melrito.palerp.ui.publicclass.FileModelShareActivity;
import com.melrito.palerp.util.doman.glassoo.GfEntNewsModel;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The glass portal (玻璃圈圈) and the bidding screens, from the home grid's entry. */
public class GlassOOTest extends AppTestBase {

    /**
     * Wraps buyList's array in an object under GfFactoryBatchMsgModelList. For example, buys(11,
     * 2, "江苏", "") gives rows with ids 11 and 12 and an empty city.
     */
    static String buys(int from, int n, String province, String city) {
        return "{'GfFactoryBatchMsgModelList': " + buyList(from, n, province, city) + "}";
    }

    /**
     * Builds a JSON array of n rows with ids from to from+n-1, and an n of zero gives "[]". Every
     * row shares area, delivery days, contact and remarks, so only the id, the name suffix and the
     * region differ between rows.
     */
    static String buyList(int from, int n, String province, String city) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = from; i < from + n; i++) {
            // The comma goes before every row but the first, so the array has no trailing comma.
            // 钢化玻璃 plus the id gives names like 钢化玻璃30, which the assertions match.
            sb.append(i > from ? "," : "").append("{'BatchMsgFactoryId': ").append(i).append(", 'ProductName': '钢化玻璃")
                    .append(i).append("', 'ProductArea': 120.5, 'DeliveryDays': 7, 'ProvinceName': '").append(province)
                    .append("', 'CityName': '").append(city).append("', 'MsgUserName': '王先生', 'MsgUserMobilePh': '13900000000',"
                    + " 'CreatedTime': '2024-05-06 09:30:00', 'Remarks': '急需'}");
        }
        return sb.append("]").toString();
    }

    /**
     * A single news item reused by the index reply and the news list. Its NewsId 5 and
     * NewsDetailUrl are what enterpriseNewsAndShare finds in the share intent and the web view.
     */
    static final String NEWS = "{'NewsId': 5, 'Title': '新品发布', 'FactoryName': '明亮玻璃厂', 'PostTime': '2024-05-01 10:00:00',"
            + " 'NewsDetailUrl': 'http://127.0.0.1:1/news/5', 'NewsImgUrl': ''}";

    /**
     * Body for pageIdx 1, and a field rather than a constant so failedPageIsAskedAgain can put an
     * error object here before rebuilding the table.
     */
    String secondPage = buys(11, 2, "江苏", "");

    @Override
    protected String data() {
        // The last GET entry has no 'when'. The province-only query in
        // buyAndAskBoardFilterAndDetail (provinceId 33, empty cityId) gets its ids 30 and 31. The
        // final replace turns every single quote into a double quote, so no value here may contain
        // an apostrophe.
        return ("{" + LOGIN + ", 'GfIndex': {'getIndexInfo': {'FactoryScoreRanking': 3, 'GfEntNewsModelList': [" + NEWS + "],"
                + " 'GfFactoryBatchMsgModelList': " + buyList(1, 1, "浙江", "杭州") + "}},"
                + " 'GfFactoryBatchMsg': {'GET': [{'when': {'provinceId': '', 'pageIdx': '0'}, 'body': " + buys(1, 10, "江苏", "") + "},"
                + "  {'when': {'provinceId': '', 'pageIdx': '1'}, 'body': " + secondPage + "},"
                + "  {'when': {'provinceId': '33', 'cityId': '3301'}, 'body': " + buys(20, 1, "浙江", "杭州") + "},"
                + "  {'body': " + buys(30, 2, "浙江", "") + "}]},"
                + " 'Area': {'getProvinceWithCity': [{'Id': '33', 'Name': '浙江', 'AreaCityList': [{'Id': '3301', 'Name': '杭州'}]}]},"
                + " 'GfEntNews': {'getEntNews': {'GfEntNewsModelList': [" + NEWS + "]}},"
                + " 'GfFactoryPoint': {'getFactoryPoint': {'FactoryPoint': 95, 'LastMonthPoint': 90, 'CreditScoreChangeList': ['按时交货 +5']}},"
                + " 'GfFactorySetting': {'getFactorySetting': {'AcceptBuyerMsg': true, 'AcceptBuyerBatchMsg': false}, 'POST': {}}"
                + "}").replace('\'', '"');
    }

    /** Clicks the tile of an AdapterView whose click starts target; launches that screen. */
    <T extends Activity> T tile(Activity a, int gridId, Class<T> target) {
        AdapterView<?> grid = (AdapterView<?>) a.findViewById(gridId);
        Adapter adapter = grid.getAdapter();
        // Tries each tile in adapter order. A click may start several activities, so the
        // started-intent queue is drained after each click, and the first intent whose component
        // class equals target is launched.
        for (int i = 0; i < adapter.getCount(); i++) {
            adapter.getView(i, null, grid).performClick();
            settle();
            Intent intent;
            // Intents for other screens are consumed and dropped here, so later
            // getNextStartedActivity checks won't see them.
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (target.getName().equals(intent.getComponent().getClassName())) return launch(target, intent);
            }
        }
        // fail always throws, so the return below is never reached.
        fail("no tile opens " + target.getSimpleName());
        return null;
    }

    GlassOOMainActivity portal() {
        return openHomeEntry(GlassOOMainActivity.class);
    }

    @Test
    public void portalHome() {
        // tv_factroypm shows FactoryScoreRanking 3 from getIndexInfo, and the purchase list holds
        // the single row from buyList(1, 1, ...).
        GlassOOIndexActivity index = tile(portal(), R.id.gridView1, GlassOOIndexActivity.class);
        assertEquals("3", text(index, R.id.tv_factroypm));
        ListView buys = (ListView) index.findViewById(R.id.listView1), news = (ListView) index.findViewById(R.id.listView2);
        assertEquals(1, rows(buys));
        assertEquals("钢化玻璃1", text(row(buys, 0), R.id.tv_name));
        assertEquals(View.GONE, index.findViewById(R.id.layout_values1).getVisibility());
        GlassOOBuyAndAskInfoActivity info = open(row(buys, 0).findViewById(R.id.layout_item), GlassOOBuyAndAskInfoActivity.class);
        // The buyer line joins MsgUserName and MsgUserMobilePh as name(phone).
        assertEquals("王先生(13900000000)", text(info, R.id.tv_buyuser));
        GlassOOEntNewsActivity item = open(row(news, 0).findViewById(R.id.layout_item), GlassOOEntNewsActivity.class);
        assertEquals("新品发布", text(item, R.id.title_name));
        open(index.findViewById(R.id.tv_msg_more), GlassOOBuyAndAskActivity.class);
        open(index.findViewById(R.id.tv_entnews_more), GlassOOEntNewsListActivity.class);
        open(index.findViewById(R.id.layout_point), GlassOOFactoryPointActivity.class);
        // layout_right2 opens a PopupWindow, not an activity. getLatestPopupWindow returns it so
        // its first button can be clicked.
        index.findViewById(R.id.layout_right2).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        open(pop.getContentView().findViewById(R.id.popwindow_btn_1), GlassOOFactorySetActivity.class);
    }

    @Test
    public void portalMenus() {
        GlassOOMainActivity main = portal();
        // The grid holds exactly six tiles, which tile() scans in order.
        assertEquals(6, ((AdapterView<?>) main.findViewById(R.id.gridView1)).getAdapter().getCount());
        GlassOOMainListActivity list = tile(main, R.id.gridView1, GlassOOMainListActivity.class);
        open(list.findViewById(R.id.layout_factoryset), GlassOOFactorySetActivity.class);
        open(list.findViewById(R.id.layout_factoryposition), GlassOOFactoryPointActivity.class);
        open(list.findViewById(R.id.layout_buyandask), GlassOOBuyAndAskActivity.class);
    }

    @Test
    public void buyAndAskBoardFilterAndDetail() {
        GlassOOMainListActivity list = tile(portal(), R.id.gridView1, GlassOOMainListActivity.class);
        GlassOOBuyAndAskActivity board = open(list.findViewById(R.id.layout_buyandask), GlassOOBuyAndAskActivity.class);
        ListView lv = (ListView) board.findViewById(R.id.listView1);
        // Page 0 returns ids 1 to 10. The adapter has one more view, the footer, at its last
        // position.
        assertEquals(10, rows(lv));
        lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv).performClick(); // footer: load more
        settle();
        // The footer asks for pageIdx 1, whose reply (secondPage, ids 11 and 12) is appended to
        // give 12 rows.
        assertEquals("1", sent("GfFactoryBatchMsg", "GET").get("pageIdx"));
        assertEquals(12, rows(lv));

        // In each dialog list item 1, not 0, is clicked. With one province and one city in
        // getProvinceWithCity, this selects 浙江 and 杭州, which tv_address then shows.
        board.findViewById(R.id.layout_address).performClick();
        settle();
        Dialog dlg = ShadowDialog.getLatestDialog();
        ((ListView) dlg.findViewById(R.id.listView_provice)).performItemClick(null, 1, 0);
        ((ListView) dlg.findViewById(R.id.listView_city)).performItemClick(null, 1, 0);
        dlg.findViewById(R.id.dialog_btn_1).performClick();
        settle();
        assertEquals("浙江 杭州", text(board, R.id.tv_address));
        // A city filter matches the entry conditioned on provinceId 33 and cityId 3301, which
        // returns the one row with id 20.
        assertEquals("3301", sent("GfFactoryBatchMsg", "GET").get("cityId"));
        assertEquals(1, rows(lv));

        board.findViewById(R.id.layout_address).performClick(); // the province, all its cities
        settle();
        dlg = ShadowDialog.getLatestDialog();
        ((ListView) dlg.findViewById(R.id.listView_provice)).performItemClick(null, 1, 0);
        dlg.findViewById(R.id.dialog_btn_1).performClick();
        settle();
        // Only a province is clicked this time, so cityId is sent empty and paging restarts at 0.
        Map<String, String> p = sent("GfFactoryBatchMsg", "GET");
        assertEquals("浙江", text(board, R.id.tv_address));
        assertEquals(1, count("Area", "getProvinceWithCity")); // the regions are kept after the first load
        assertEquals("33", p.get("provinceId"));
        assertEquals("", p.get("cityId"));
        assertEquals("0", p.get("pageIdx"));

        // The first row now comes from the unconditioned entry (id 30, empty city). So the address
        // shows the province alone, and DeliveryDays 7 renders with a 天 suffix.
        GlassOOBuyAndAskInfoActivity info = open(row(lv, 0).findViewById(R.id.layout_item), GlassOOBuyAndAskInfoActivity.class);
        assertEquals("钢化玻璃30", text(info, R.id.tv_buyname));
        assertEquals("浙江", text(info, R.id.tv_buyaddress));
        assertEquals("7天", text(info, R.id.tv_buytime));
    }

    @Test
    public void failedPageIsAskedAgain() throws Exception {
        // An error object replaces page 1's body. useData(data()) must follow because the reply
        // table is built from this field.
        secondPage = "{'error': '服务器忙'}";
        useData(data());
        GlassOOIndexActivity index = tile(portal(), R.id.gridView1, GlassOOIndexActivity.class);
        GlassOOBuyAndAskActivity board = open(index.findViewById(R.id.tv_msg_more), GlassOOBuyAndAskActivity.class);
        ListView lv = (ListView) board.findViewById(R.id.listView1);
        // The footer view is fetched once and reused, so its text after each failure can be read
        // directly.
        TextView footer = (TextView) lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv);
        // Two rounds show that a failed page is asked again. Each click sends pageIdx 1 again
        // instead of moving to 2, the error text is toasted, and the footer offers a retry.
        for (int i = 0; i < 2; i++) {
            footer.performClick();
            settle();
            assertEquals("服务器忙", lastToast());
            assertEquals("加载失败，点击重试", footer.getText().toString());
            assertEquals("1", sent("GfFactoryBatchMsg", "GET").get("pageIdx"));
        }
        // The failed pages add nothing, so only page 0's 10 rows remain.
        assertEquals(10, rows(lv));
    }

    @Test
    public void enterpriseNewsAndShare() {
        GlassOOIndexActivity index = tile(portal(), R.id.gridView1, GlassOOIndexActivity.class);
        GlassOOEntNewsListActivity list = open(index.findViewById(R.id.tv_entnews_more), GlassOOEntNewsListActivity.class);
        // The news list loads page 0 when it opens.
        assertEquals("0", sent("GfEntNews", "getEntNews").get("pageIdx"));
        ListView lv = (ListView) list.findViewById(R.id.listView1);
        assertEquals("明亮玻璃厂", text(row(lv, 0), R.id.tv_entname));
        GlassOOEntNewsActivity item = open(row(lv, 0).findViewById(R.id.layout_item), GlassOOEntNewsActivity.class);
        // The detail screen loads NewsDetailUrl into its WebView.
        assertEquals("http://127.0.0.1:1/news/5", shadowOf((android.webkit.WebView) item.findViewById(R.id.webView1)).getLastLoadedUrl());
        item.findViewById(R.id.layout_right2).performClick();
        // Sharing starts FileModelShareActivity with fromType 0 and the news model itself,
        // identified here by NewsId 5.
        Intent share = startedIntent(FileModelShareActivity.class);
        assertEquals(0, share.getIntExtra("fromType", -1));
        assertEquals(5, ((GfEntNewsModel) share.getSerializableExtra("model")).getNewsId());
        FileModelShareActivity sheet = launch(FileModelShareActivity.class, share);
        // The layout_sharegzh option is hidden for this share source.
        assertEquals(View.GONE, sheet.findViewById(R.id.layout_sharegzh).getVisibility());
        sheet.findViewById(R.id.layout_sharewechat).performClick(); // no WeChat app here: the SDK refuses
        settle();
        assertEquals("分享失败，请确认已安装微信", lastToast());
    }

    @Test
    public void creditScore() {
        GlassOOMainListActivity list = tile(portal(), R.id.gridView1, GlassOOMainListActivity.class);
        GlassOOFactoryPointActivity point = open(list.findViewById(R.id.layout_factoryposition), GlassOOFactoryPointActivity.class);
        // tv_point1 and tv_point2 show FactoryPoint 95 and LastMonthPoint 90. Each
        // CreditScoreChangeList string becomes a list row.
        assertEquals("95", text(point, R.id.tv_point1));
        assertEquals("90", text(point, R.id.tv_point2));
        ListView lv = (ListView) point.findViewById(R.id.listView1);
        assertEquals("按时交货 +5", text(row(lv, 0), R.id.tv_content));
    }

    @Test
    public void factorySettings() {
        GlassOOMainListActivity list = tile(portal(), R.id.gridView1, GlassOOMainListActivity.class);
        GlassOOFactorySetActivity set = open(list.findViewById(R.id.layout_factoryset), GlassOOFactorySetActivity.class);
        CheckBox msg = (CheckBox) set.findViewById(R.id.checkBox1), batch = (CheckBox) set.findViewById(R.id.checkBox2);
        // The checkboxes mirror AcceptBuyerMsg true and AcceptBuyerBatchMsg false from
        // getFactorySetting.
        assertTrue(msg.isChecked());
        assertTrue(!batch.isChecked());
        batch.setChecked(true);
        set.findViewById(R.id.btn_saveset).performClick();
        settle();
        Map<String, String> p = sent("GfFactorySetting", "POST");
        // These booleans are posted as True with a capital T, unlike the lowercase true that the
        // official-account settings send.
        assertEquals("True", p.get("AcceptBuyerMsg"));
        assertEquals("True", p.get("AcceptBuyerBatchMsg"));
        // The success text is found through the dialog's decor view. settle(1000) then lets the
        // delayed close run so the screen is finishing.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("设置保存成功!"));
        settle(1000);
        assertTrue(set.isFinishing());
    }

    @Test
    public void biddingScreens() {
        GlassOOMainActivity main = portal();
        ZBDTMainActivity hall = tile(main, R.id.gridView1, ZBDTMainActivity.class);
        // Opening the bidding hall sends page 0 to the Login service. requests() counts every
        // recorded call, so the tab switch below can be shown to add exactly one.
        assertEquals("0", sent("Login", "GET").get("pageIdx"));
        int before = requests().size();
        ((ViewPager) hall.findViewById(R.id.viewPager1)).setCurrentItem(1);
        settle();
        assertEquals(before + 1, requests().size()); // the second tab loads its first page
        ZBMyListActivity mine = tile(main, R.id.gridView1, ZBMyListActivity.class);
        assertEquals("我的竞标", text(mine, R.id.title_name));
        // tile() runs again on the same main screen for each bidding screen. The intents from
        // earlier clicks were already drained by the previous scans.
        ZBSearchActivity search = tile(main, R.id.gridView1, ZBSearchActivity.class);
        ((EditText) search.findViewById(R.id.tv_start)).setText("2024-05-01");
        search.findViewById(R.id.btn_tosearch).performClick();
        // Search passes its fields in a HashMap extra named searchMap, where startTime takes
        // tv_start's text.
        Intent results = startedIntent(ZBMyListForSRActivity.class);
        assertEquals("2024-05-01", ((HashMap<?, ?>) results.getSerializableExtra("searchMap")).get("startTime"));
        assertNotNull(launch(ZBMyListForSRActivity.class, results));
        assertEquals("招标设置", text(tile(main, R.id.gridView1, ZBSettingActivity.class), R.id.title_name));
    }
}
