/*
 * Tests the micro-marketing screens, each opened from the home grid entry. Replies come from
 * wxmarket-data.json, and some tests replace them through useData. The tests cover the dashboard
 * totals, a customer's score flow, paging through the load-more footer, retrying a failed page,
 * red-packet records, and the phone-number checks. The last test follows a full score deduction
 * and the list refresh after it. Every list screen here uses the same listView1 id, which the
 * list() helper relies on.
 */
package com.melrito.palerp.ui.wxmarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.melrito.palerp.AppTestBase;
import com.melrito.palerp.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** 微营销, each from the home grid's 微营销 tile, against the stand-in. */
public class WXMarketJobsTest extends AppTestBase {

    @Override
    protected String data() {
        return dataFrom("wxmarket-data.json");
    }

    private static ListView list(Activity a) {
        return (ListView) a.findViewById(R.id.listView1);
    }

    /**
     * Opens the module's main screen through the home grid entry, and each test starts from here.
     */
    private WXMarketMainActivity main() {
        return openHomeEntry(WXMarketMainActivity.class);
    }

    @Test
    public void dashboardShowsScoreAndRedPacketTotals() {
        WXMarketMainActivity m = main();
        // The data block is visible once the dashboard reply has arrived, and the five totals are
        // copied from that reply.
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
        // Paging starts at pageIdx 0.
        assertEquals("0", sent("WXMarket", "getCustomerScoreList").get("pageIdx"));
        View r = row(list(c), 0);
        assertEquals("华美玻璃", text(r, R.id.tv_customername));
        assertEquals("李四(13900001111)", text(r, R.id.tv_contact));
        assertEquals("400", text(r, R.id.tv_score_unuse));
        WXMarketScoreListActivity s = open(r.findViewById(R.id.layout_item), WXMarketScoreListActivity.class);
        assertEquals("客户积分流水", text(s, R.id.title_name));
        // The score-flow screen opened for a customer sends that customer's id; the same activity
        // opened from the recent-flow tile sends an empty customerId and shows another title.
        assertEquals("7", sent("WXMarket", "getScoreChangeList").get("customerId"));
        assertEquals("李四于2024-05-01下单获得积分+50", text(row(list(s), 0), R.id.tv_content));
    }

    @Test
    public void recentScoreFlowLoadsTheNextPageOnLoadMore() throws Exception {
        // Builds ten entries for the first page.
        StringBuilder page = new StringBuilder();
        for (int i = 0; i < 10; i++)
            page.append(i == 0 ? "" : ",").append("{\"OpUser\": \"U").append(i).append("\", \"IsAdd\": true, \"ScoreChange\": \"1\"}");
        // The entry with a when clause answers only requests whose pageIdx is 1; the other entry
        // answers the first page.
        useData("{" + LOGIN + ", \"WXMarket\": {\"getScoreChangeList\": ["
                + "{\"when\": {\"pageIdx\": \"1\"}, \"body\": [{\"OpUser\": \"第二页\", \"IsAdd\": false, \"ScoreChange\": \"2\"}]},"
                + "{\"body\": [" + page + "]}]}}");
        WXMarketScoreListActivity s = open(main(), R.id.layout_latelyscore, WXMarketScoreListActivity.class);
        assertEquals("最近积分流水", text(s, R.id.title_name));
        assertEquals("", sent("WXMarket", "getScoreChangeList").get("customerId"));
        // rows() counts the ten data rows, while the footer is the adapter's extra last item.
        assertEquals(10, rows(list(s)));
        ListAdapter ad = list(s).getAdapter();
        click(ad.getView(ad.getCount() - 1, null, list(s))); // the 查看更多 footer
        assertEquals("1", sent("WXMarket", "getScoreChangeList").get("pageIdx"));
        // The second page is appended after the first, so its single entry becomes row 10 and the
        // count becomes 11.
        assertEquals(11, rows(list(s)));
        assertTrue(text(row(list(s), 10), R.id.tv_content).startsWith("第二页"));
    }

    @Test
    public void anUnreadablePageCanBeAskedForAgain() throws Exception {
        // The reply is not JSON, so the first page cannot be read and the footer turns into a
        // retry button.
        useData("{" + LOGIN + ", \"WXMarket\": {\"getScoreChangeList\": \"<html>\"}}");
        WXMarketScoreListActivity s = open(main(), R.id.layout_latelyscore, WXMarketScoreListActivity.class);
        ListAdapter ad = list(s).getAdapter();
        click(ad.getView(ad.getCount() - 1, null, list(s))); // the 加载失败，点击重试 footer
        // The retry sends the same request again for page 0, which makes two requests in total.
        assertEquals(2, count("WXMarket", "getScoreChangeList"));
        assertEquals("0", sent("WXMarket", "getScoreChangeList").get("pageIdx"));
    }

    @Test
    public void redPacketRecordsShowEachChange() {
        WXMarketRedRecordActivity r = open(main(), R.id.layout_redsendrecord, WXMarketRedRecordActivity.class);
        assertEquals("0", sent("WXMarket", "getHongbaoChangeList").get("pageIdx"));
        assertEquals(1, rows(list(r)));
        assertEquals("系统于2024-05-02发放红包5.00元", text(row(list(r), 0), R.id.tv_content));
    }

    /**
     * Fills the search field and presses the search button.
     */
    private void search(Activity l, String phone) {
        ((EditText) l.findViewById(R.id.edit_search)).setText(phone);
        click(l.findViewById(R.id.btn_search));
    }

    @Test
    public void scoreSearchNeedsAPhoneOfAtLeastFourDigits() {
        WXMarketCustomerScoreListActivity l = open(main(), R.id.btn_score, WXMarketCustomerScoreListActivity.class);
        // A blank space counts as no input, and three digits are too short; neither check sends a
        // request.
        search(l, " ");
        assertEquals("请先输入手机号码", lastToast());
        search(l, "139");
        assertEquals("请输入至少4位数字", lastToast());
        // A null request shows the search was never sent.
        assertNull(request("WXMarket", "getUserScoreInfo"));
    }

    @Test
    public void scoreDeductionFindsTheCustomerAndDeducts() {
        WXMarketCustomerScoreListActivity l = open(main(), R.id.btn_score, WXMarketCustomerScoreListActivity.class);
        // Four digits pass the check and are sent as mobilePh.
        search(l, "1391");
        assertEquals("1391", sent("WXMarket", "getUserScoreInfo").get("mobilePh"));
        View r = row(list(l), 0);
        assertEquals("王五", text(r, R.id.tv_customername));
        assertEquals("400", text(r, R.id.tv_score_sum));
        WXMarketCustomerScoreInfoActivity d = open(r.findViewById(R.id.btn_edit), WXMarketCustomerScoreInfoActivity.class);
        assertEquals("13912345678", text(d, R.id.tv_phone));
        // An empty score is refused with a toast before any request is made.
        click(d.findViewById(R.id.btn_edit));
        assertEquals("请先输入抵扣积分", lastToast());
        ((EditText) d.findViewById(R.id.edit_score)).setText("100");
        ((EditText) d.findViewById(R.id.edit_score_remark)).setText("抵扣货款");
        click(d.findViewById(R.id.btn_edit));
        java.util.Map<String, String> p = sent("WXMarket", "useUserScore");
        // The deduction carries the found customer's id, the typed score and the remark.
        assertEquals("31", p.get("userId"));
        assertEquals("100", p.get("useScore"));
        assertEquals("抵扣货款", p.get("useScoreDesc"));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("积分抵扣成功！"));
        settle(800);
        // The request count is taken after settling, so the request at this index can only come
        // from the delivery below.
        int searches = requests().size();
        deliver(l, d);
        // Once the detail screen's result is delivered to the list, the list runs its phone search
        // again.
        assertEquals("getUserScoreInfo", requests().get(searches).action);
    }
}
