package com.melrito.palerp.ui.wxmarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melrito.palerp.AppTestBase;
import com.melrito.palerp.R;

import java.io.InputStream;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 微营销 (issue 11, jobs 5–8), each from the home grid's 微营销 tile, against the stand-in. */
public class WXMarketJobsTest extends AppTestBase {

    @Override
    protected String data() {
        InputStream in = getClass().getResourceAsStream("/gzh-data.json");
        return "{" + LOGIN + "," + new Scanner(in, "UTF-8").useDelimiter("\\A").next() + "}";
    }

    private void click(View v) {
        v.performClick();
        settle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static ListView list(Activity a) {
        return (ListView) a.findViewById(R.id.listView1);
    }

    private static View row(Activity a, int i) {
        ListView lv = list(a);
        return lv.getAdapter().getView(lv.getHeaderViewsCount() + i, null, lv);
    }

    private static int rows(Activity a) {
        ListView lv = list(a);
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    private WXMarketMainActivity main() {
        return openHomeEntry(WXMarketMainActivity.class);
    }

    private <T extends Activity> T open(Activity from, int id, Class<T> cls) {
        click(from.findViewById(id));
        return started(cls);
    }

    @Test
    public void dashboardShowsScoreAndRedPacketTotals() {
        WXMarketMainActivity m = main();
        assertEquals(View.VISIBLE, m.findViewById(R.id.layout_data).getVisibility());
        assertEquals("1200", text(m, R.id.tv_scoresum));
        assertEquals("1000", text(m, R.id.tv_scoresum_unuse));
        assertEquals("50", text(m, R.id.tv_score_monthuseed));
        assertEquals("88.00", text(m, R.id.tv_redsum));
        assertEquals("12.50", text(m, R.id.tv_redmonth));
    }

    @Test
    public void customerScoresOpenACustomersScoreFlow() {
        WXMarketCustomerListActivity c = open(main(), R.id.layout_customerscore, WXMarketCustomerListActivity.class);
        assertEquals("0", sent("WXMarket", "getCustomerScoreList").get("pageIdx"));
        View r = row(c, 0);
        assertEquals("华美玻璃", text(r, R.id.tv_customername));
        assertEquals("李四(13900001111)", text(r, R.id.tv_contact));
        assertEquals("400", text(r, R.id.tv_score_unuse));
        click(r.findViewById(R.id.layout_item));
        WXMarketScoreListActivity s = started(WXMarketScoreListActivity.class);
        assertEquals("客户积分流水", text(s, R.id.title_name));
        assertEquals("7", sent("WXMarket", "getScoreChangeList").get("customerId"));
        assertEquals("李四于2024-05-01下单获得积分+50", text(row(s, 0), R.id.tv_content));
    }

    @Test
    public void recentScoreFlowLoadsTheNextPageOnLoadMore() throws Exception {
        StringBuilder page = new StringBuilder();
        for (int i = 0; i < 10; i++)
            page.append(i == 0 ? "" : ",").append("{\"OpUser\": \"U").append(i).append("\", \"IsAdd\": true, \"ScoreChange\": \"1\"}");
        useData("{" + LOGIN + ", \"WXMarket\": {\"getScoreChangeList\": ["
                + "{\"when\": {\"pageIdx\": \"1\"}, \"body\": [{\"OpUser\": \"第二页\", \"IsAdd\": false, \"ScoreChange\": \"2\"}]},"
                + "{\"body\": [" + page + "]}]}}");
        WXMarketScoreListActivity s = open(main(), R.id.layout_latelyscore, WXMarketScoreListActivity.class);
        assertEquals("最近积分流水", text(s, R.id.title_name));
        assertEquals("", sent("WXMarket", "getScoreChangeList").get("customerId"));
        assertEquals(10, rows(s));
        ListAdapter ad = list(s).getAdapter();
        click(ad.getView(ad.getCount() - 1, null, list(s))); // the 查看更多 footer
        assertEquals("1", sent("WXMarket", "getScoreChangeList").get("pageIdx"));
        assertEquals(11, rows(s));
        assertTrue(text(row(s, 10), R.id.tv_content).startsWith("第二页"));
    }

    @Test
    public void redPacketRecordsShowEachChange() {
        WXMarketRedRecordActivity r = open(main(), R.id.layout_redsendrecord, WXMarketRedRecordActivity.class);
        assertEquals("0", sent("WXMarket", "getHongbaoChangeList").get("pageIdx"));
        assertEquals(1, rows(r));
        assertEquals("系统于2024-05-02发放红包5.00元", text(row(r, 0), R.id.tv_content));
    }

    private void search(Activity l, String phone) {
        ((EditText) l.findViewById(R.id.edit_search)).setText(phone);
        click(l.findViewById(R.id.btn_search));
    }

    @Test
    public void scoreSearchNeedsAPhoneOfAtLeastFourDigits() {
        WXMarketCustomerScoreListActivity l = open(main(), R.id.btn_score, WXMarketCustomerScoreListActivity.class);
        search(l, " ");
        assertEquals("请先输入手机号码", ShadowToast.getTextOfLatestToast());
        search(l, "139");
        assertEquals("请输入至少4位数字", ShadowToast.getTextOfLatestToast());
        assertNull(request("WXMarket", "getUserScoreInfo"));
    }

    @Test
    public void scoreDeductionFindsTheCustomerAndDeducts() {
        WXMarketCustomerScoreListActivity l = open(main(), R.id.btn_score, WXMarketCustomerScoreListActivity.class);
        search(l, "1391");
        assertEquals("1391", sent("WXMarket", "getUserScoreInfo").get("mobilePh"));
        View r = row(l, 0);
        assertEquals("王五", text(r, R.id.tv_customername));
        assertEquals("400", text(r, R.id.tv_score_sum));
        click(r.findViewById(R.id.btn_edit));
        WXMarketCustomerScoreInfoActivity d = started(WXMarketCustomerScoreInfoActivity.class);
        assertEquals("13912345678", text(d, R.id.tv_phone));
        click(d.findViewById(R.id.btn_edit));
        assertEquals("请先输入抵扣积分", ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.edit_score)).setText("100");
        ((EditText) d.findViewById(R.id.edit_score_remark)).setText("抵扣货款");
        click(d.findViewById(R.id.btn_edit));
        java.util.Map<String, String> p = sent("WXMarket", "useUserScore");
        assertEquals("31", p.get("userId"));
        assertEquals("100", p.get("useScore"));
        assertEquals("抵扣货款", p.get("useScoreDesc"));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("积分抵扣成功！"));
        settle(800);
        assertTrue(d.isFinishing());
        int searches = requests().size();
        shadowOf(l).receiveResult(d.getIntent(), shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
        settle();
        assertEquals("getUserScoreInfo", requests().get(searches).action);
    }
}
