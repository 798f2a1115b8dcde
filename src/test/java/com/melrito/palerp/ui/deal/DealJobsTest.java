/*
 * Exercises the order, pending-order and stock report screens opened from the home grid, using
 * deal-data.json. Each list sends a RptOrder request with paging and date parameters. It renders
 * its rows as a table with a fixed first cell and scrolling cells, and pages with up and down
 * buttons whose pages are cached. Search screens open result lists with the typed filters, and
 * detail screens load lines, progress, files and approval actions. The helpers cells, head and
 * table read those tables, while threePages and downTwiceThenAgain rebuild the data and drive the
 * case where page replies arrive out of order.
 */
package com.melrito.palerp.ui.deal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melrito.palerp.AppTestBase;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.chat.ChatGroupActvity;
import com.melrito.palerp.ui.cpkc.CPKCListActivity;
import com.melrito.palerp.ui.cpkc.CPKCListForSRActivity;
import com.melrito.palerp.ui.cpkc.CPKCSearchActivity;
import com.melrito.palerp.ui.picshow.ShowPicListActivity;
import com.melrito.palerp.ui.ylkc.YLKCListActivity;
import com.melrito.palerp.ui.ylkc.YLKCListForSRActivity;
import com.melrito.palerp.ui.ylkc.YLKCSearchActivity;
import com.melrito.palerp.util.httpdao.HttpConstants;
import com.melrito.palerp.util.ui.dialog.ListChooseMoreObjectDialog;
import com.melrito.palerp.util.ui.dialog.TimeDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.LocalDate;
import java.util.Map;

/** Orders, pending orders and the stock tables, from the home grid, against the stand-in. */
public class DealJobsTest extends AppTestBase {

    /**
     * Replaces the base data with the deal fixture; tests that need other replies edit this string
     * and pass it to useData.
     */
    @Override
    protected String data() {
        return dataFrom("deal-data.json");
    }

    /** The texts of a table row: the fixed cell, then the scrolling cells (dividers skipped). */
    static String cells(View row) {
        // Scrolling cells alternate with dividers inside layout_view, so stepping by 2 from index
        // 0 skips the dividers. For example, a row gives 101|杭州玻璃厂|1250.50, while an empty cell
        // leaves two bars in a row, as in 合计:3||3000.00.
        StringBuilder sb = new StringBuilder(text(row, R.id.textView1));
        ViewGroup cells = (ViewGroup) row.findViewById(R.id.layout_view);
        for (int i = 0; i < cells.getChildCount(); i += 2) sb.append('|').append(((android.widget.TextView) cells.getChildAt(i)).getText());
        return sb.toString();
    }

    static String head(Activity a) {
        // The header row is laid out like a data row, so cells reads it as well.
        return cells(a.findViewById(R.id.head));
    }

    static ListView table(Activity a) {
        return (ListView) a.findViewById(R.id.listView1);
    }

    @Test
    public void orderListPagesSortsAndOpensTheDetail() {
        // Opening the list sends page 0 of size 20, covering one month back from today up to
        // tomorrow, with fromType 7.
        DealListActivity list = openHomeEntry(DealListActivity.class);
        Map<String, String> p = sent("RptOrder", "getOrderList2ForSearch");
        LocalDate today = LocalDate.now();
        assertEquals(today.minusMonths(1).toString(), p.get("startTime"));
        assertEquals(today.plusDays(1).toString(), p.get("endTime"));
        assertEquals("7", p.get("fromType"));
        assertEquals("0", p.get("pageIdx"));
        assertEquals("20", p.get("pageSize"));
        assertEquals("Id|客户|金额", head(list));
        assertEquals("101|杭州玻璃厂|1250.50", cells(row(table(list), 0)));
        // The footer is read with cells like any row; its empty middle cell produces the double
        // bar.
        assertEquals("合计:3||3000.00", cells(list.findViewById(R.id.footer)));
        assertEquals("1/2", text(list, R.id.tv_num));

        click(list, R.id.btn_down);
        assertEquals("1", sent("RptOrder", "getOrderList2ForSearch").get("pageIdx"));
        assertEquals("103|宁波门窗|900.00", cells(row(table(list), 0)));
        assertEquals("2/2", text(list, R.id.tv_num));
        // The request count taken here proves that going back to page 1 sends nothing.
        int before = requests().size();
        click(list, R.id.btn_up); // page 1 comes from the cache
        assertEquals(before, requests().size());
        assertEquals("1/2", text(list, R.id.tv_num));
        assertEquals("102|绍兴幕墙|849.50", cells(row(table(list), 1)));

        // A header click re-sorts by that column: the request restarts from page 0 with orderBy
        // set to the column name followed by asc.
        click(withText(list.findViewById(R.id.head), "金额"));
        p = sent("RptOrder", "getOrderList2ForSearch");
        assertEquals("金额:asc", p.get("orderBy"));
        assertEquals("0", p.get("pageIdx"));

        // Tapping a row starts the detail screen with the order id as its id extra.
        click(row(table(list), 0).findViewById(R.id.layout_item));
        assertEquals("101", startedIntent(DealInfoActivity.class).getStringExtra("id"));
    }

    @Test
    public void aFailedPageKeepsThePagerOnTheShownPage() throws Exception {
        // The replacement adds an error field to the pageIdx 1 reply only, and it depends on the
        // fixture containing exactly that when/body text.
        useData(data().replace("{\"when\": {\"pageIdx\": \"1\"}, \"body\": {", "{\"when\": {\"pageIdx\": \"1\"}, \"body\": {\"error\": \"服务器忙\", "));
        DealListActivity list = openHomeEntry(DealListActivity.class);
        click(list, R.id.btn_down);
        assertEquals("1/2", text(list, R.id.tv_num));
        assertEquals("101|杭州玻璃厂|1250.50", cells(row(table(list), 0)));
        click(list, R.id.btn_down); // asks for the same page again
        // Two requests for pageIdx 1 show that the failed page was not cached, so the retry asked
        // the server again.
        assertEquals(2, requests().stream().filter(r -> "1".equals(r.params.get("pageIdx"))).count());
    }

    @Test
    public void orderSearchByFiltersAndByOrderId() {
        DealListActivity list = openHomeEntry(DealListActivity.class);
        DealSearchActivity search = open(list, R.id.layout_search, DealSearchActivity.class);
        LocalDate today = LocalDate.now();
        assertEquals(today.minusMonths(1).toString(), text(search, R.id.tv_starttime));
        click(search, R.id.layout_starttime);
        TimeDialog time = (TimeDialog) dialog();
        // A start date after the end is refused with a toast and the dialog stays open; a valid
        // date is then written to tv_starttime.
        time.doBtn1Click(today.plusDays(3).toString());
        assertEquals("成交开始时间必须小于结束时间", lastToast());
        assertTrue(time.isShowing());
        time.doBtn1Click("2024-05-01");
        assertEquals("2024-05-01", text(search, R.id.tv_starttime));
        click(search, R.id.layout_from);
        ListChooseMoreObjectDialog from = (ListChooseMoreObjectDialog) dialog();
        from.getChooseList().get(1).setIsChoose(false); // no WeChat orders
        click(from.findViewById(R.id.dialog_btn_1));
        // With the second source unchecked, the two remaining names are joined and the request
        // carries fromType 5 instead of 7.
        assertEquals("ERP下单,PC下单", text(search, R.id.tv_from));
        type(search, R.id.edit_search_strkey, "杭州");
        type(search, R.id.tv_phone, "139");
        type(search, R.id.tv_product, "钢化");
        type(search, R.id.tv_erpid, "ERP-1");
        // The typed fields reach the request as clientName, mobilePh, productName and eRPCode.
        DealListForSRActivity result = open(search, R.id.btn_tosearch, DealListForSRActivity.class);
        Map<String, String> p = sent("RptOrder", "getOrderList2ForSearch");
        assertEquals("2024-05-01", p.get("startTime"));
        assertEquals(today.plusDays(1).toString(), p.get("endTime"));
        assertEquals("5", p.get("fromType"));
        assertEquals("杭州|139|钢化|ERP-1", p.get("clientName") + "|" + p.get("mobilePh") + "|" + p.get("productName") + "|" + p.get("eRPCode"));
        assertEquals("0", p.get("pageIdx"));
        assertEquals("101|杭州玻璃厂|1250.50", cells(row(table(result), 0)));

        // Typing an order id shows view_unedit, and the right-hand button then searches by id
        // alone, so the request's only keys are the action and orderId.
        type(search, R.id.edit_search, "102");
        assertTrue(visible(search, R.id.view_unedit));
        result = open(search, R.id.layout_right2, DealListForSRActivity.class);
        assertEquals("[getOrderListForSearchByOrderId, orderId]", keys(sent("RptOrder", "getOrderListForSearchByOrderId")));
        assertEquals("102", sent("RptOrder", "getOrderListForSearchByOrderId").get("orderId"));
        assertEquals("102|绍兴幕墙", cells(row(table(result), 0)));
        assertFalse(result.findViewById(R.id.layout_bottom).isShown());
    }

    /**
     * Opens the order list and the first row's detail screen, as used by the detail tests.
     */
    private DealInfoActivity detail() {
        DealListActivity list = openHomeEntry(DealListActivity.class);
        return open(row(table(list), 0).findViewById(R.id.layout_item), DealInfoActivity.class);
    }

    @Test
    public void orderDetailWithProductTotalsCallAndGroupChat() {
        DealInfoActivity info = detail();
        assertEquals("101", sent("RptOrder", "getOrderDetail").get("orderId"));
        assertEquals("杭州玻璃厂", text(info, R.id.tv_customername));
        assertEquals("生产中", text(info, R.id.tv_erpstate));
        assertEquals("2024-05-06 09:30", text(info, R.id.tv_buytime));
        assertEquals("3", text(info, R.id.tv_files));
        assertEquals("1250.50", text(info, R.id.tv_money));
        ViewGroup products = (ViewGroup) info.findViewById(R.id.layout_infodata);
        // The product block has three children, and the last one is the totals row.
        assertEquals(3, products.getChildCount());
        View sum = products.getChildAt(2);
        assertEquals("合计|15|18.75|1200.50", text(sum, R.id.tv_tab_name) + "|" + text(sum, R.id.tv_tab_price) + "|"
                + text(sum, R.id.tv_tab_mianji) + "|" + text(sum, R.id.tv_tab_money));
        // The phone icon starts a dial intent with the customer's number, and the chat icon opens
        // the order's group through groupId.
        click(info, R.id.img_tocall);
        Intent call = nextIntent();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:13900000001", call.getDataString());
        click(info, R.id.img_tochat);
        assertEquals("g101", startedIntent(ChatGroupActvity.class).getStringExtra("groupId"));
    }

    @Test
    public void orderLinesAndProgressWithTheirFilters() {
        DealInfoActivity info = detail();
        DealDetailListActivity lines = open(info, R.id.btn_show, DealDetailListActivity.class);
        // vals joins the named parameters with bars, so unset filters appear as empty parts: 101
        // followed by five empty fields.
        assertEquals("101|||||", vals(sent("RptOrder", "getOrderItemList"), "orderId", "floorNo", "bB", "hH", "allowance", "orderBy"));
        assertEquals("流程卡|宽|长", head(lines));
        assertEquals("L-1|600|900", cells(row(table(lines), 0)));
        assertEquals("合计:1||", cells(lines.findViewById(R.id.footer)));
        DealDetailSearchActivity filter = open(lines, R.id.layout_search, DealDetailSearchActivity.class);
        type(filter, R.id.tv_lcbh, "L-1");
        type(filter, R.id.tv_width, "600");
        type(filter, R.id.tv_length, "900");
        type(filter, R.id.tv_gc, "2");
        DealDetailListForSRActivity found = open(filter, R.id.btn_tosearch, DealDetailListForSRActivity.class);
        // After filtering, the typed values arrive as floorNo, bB, hH and allowance, while orderBy
        // stays empty.
        assertEquals("101|L-1|600|900|2|", vals(sent("RptOrder", "getOrderItemList"), "orderId", "floorNo", "bB", "hH", "allowance", "orderBy"));
        assertEquals("L-1|600|900", cells(row(table(found), 0)));

        DealScheduleListActivity progress = open(info, R.id.btn_showjindu, DealScheduleListActivity.class);
        assertEquals("101", sent("RptOrder", "getOrderItemPieceProcessList").get("orderId"));
        assertEquals("L-1|钢化", cells(row(table(progress), 0)));
        // Sorting the progress list by the process column sends that column name with asc.
        click(withText(progress.findViewById(R.id.head), "工序"));
        assertEquals("工序:asc", sent("RptOrder", "getOrderItemPieceProcessList").get("orderBy"));
        DealScheduleSearchActivity pfilter = open(progress, R.id.layout_search, DealScheduleSearchActivity.class);
        type(pfilter, R.id.tv_lcbh, "L-1");
        open(pfilter, R.id.btn_tosearch, DealScheduleListForSRActivity.class);
        Map<String, String> p = sent("RptOrder", "getOrderItemPieceProcessList");
        // The progress filter fills only floorNo, so bB stays empty.
        assertEquals("101|L-1|", p.get("orderId") + "|" + p.get("floorNo") + "|" + p.get("bB"));
    }

    @Test
    public void attachmentsOpenPicturesVoiceAndFiles() {
        // The voice and document bytes are put on the server before the files screen loads, so
        // clicking their rows can fetch them.
        server.put("voice1", new byte[] {1, 2, 3});
        server.put("doc1", "合同".getBytes());
        DealInfoFilesActivity files = open(detail(), R.id.layout_files, DealInfoFilesActivity.class);
        assertEquals("101", sent("RptOrder", "getOrderFileList").get("orderId"));
        ListView lv = table(files);
        assertEquals(3, rows(lv));
        assertEquals("图纸.png", text(row(lv, 0), R.id.tv_title));
        click(row(lv, 0).findViewById(R.id.layout_item));
        startedIntent(ShowPicListActivity.class);

        View voice = row(lv, 1);
        assertEquals("4'", text(voice, R.id.tv_content));
        String voicePath = new File(HttpConstants.SDCARD + HttpConstants.CHAT_VOICE_PATH_NOSDCARD + "voice1").getAbsolutePath();
        // Registers a 4000 ms duration with Robolectric's media player for the exact local path
        // the note is saved to, which matches the 4' shown on the row.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voicePath), new ShadowMediaPlayer.MediaInfo(4000, 0));
        click(voice.findViewById(R.id.layout_item));
        // The icon's selected state is what marks playback here.
        assertTrue("the voice note plays", voice.findViewById(R.id.img_fileicon).isSelected());

        click(row(lv, 2).findViewById(R.id.layout_item));
        Intent open = nextIntent();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The document opens through ACTION_VIEW on a path that ends in its key.
        assertTrue(open.getDataString(), open.getDataString().endsWith("doc1"));
    }

    @Test
    public void pendingOrdersApproveRejectAndSearch() {
        DealUndealListActivity list = openHomeEntry(DealUndealListActivity.class);
        Map<String, String> p = sent("RptOrder", "getAcceptingOrderListForSearch");
        LocalDate today = LocalDate.now();
        // The pending list sends the same default dates, source and paging as the order list.
        assertEquals(today.minusMonths(1) + "|" + today.plusDays(1) + "|7|0|20", p.get("startTime") + "|" + p.get("endTime") + "|"
                + p.get("fromType") + "|" + p.get("pageIdx") + "|" + p.get("pageSize"));
        assertEquals("501|嘉兴门窗", cells(row(table(list), 0)));

        DealInfoUndealActivity review = open(row(table(list), 0).findViewById(R.id.layout_item), DealInfoUndealActivity.class);
        assertEquals("501", sent("RptOrder", "getAcceptingOrderDetail").get("orderId"));
        assertEquals("嘉兴门窗", text(review, R.id.tv_customername));
        assertTrue(visible(review, R.id.btn_approvetrue) && visible(review, R.id.btn_approvefalse));
        type(review, R.id.edit_approve, "资料齐全");
        // Counting list loads before approving lets the test check that the approval triggers
        // exactly one reload of the pending list.
        int loads = count("RptOrder", "getAcceptingOrderListForSearch");
        click(review, R.id.btn_approvetrue);
        assertEquals("501|资料齐全", vals(sent("RptOrder", "preAcceptOrder"), "orderId", "preAcceptRemarks"));
        // The review screen is only finishing after 3000 ms have been settled.
        settle(3000);
        assertTrue(review.isFinishing());
        assertEquals("the list reloads", loads + 1, count("RptOrder", "getAcceptingOrderListForSearch"));

        DealInfoUndealActivity other = open(row(table(list), 1).findViewById(R.id.layout_item), DealInfoUndealActivity.class);
        // The second order hides the approve button and has no attachments, yet it can still be
        // rejected, with the remark sent as refuseRemark.
        assertFalse(visible(other, R.id.btn_approvetrue));
        expectToast(other.findViewById(R.id.layout_files), "该订单没有附件");
        type(other, R.id.edit_approve, "缺图纸");
        click(other, R.id.btn_approvefalse);
        assertEquals("502|缺图纸", vals(sent("RptOrder", "rejectOrder"), "orderId", "refuseRemark"));

        DealUndealSearchActivity search = open(list, R.id.layout_search, DealUndealSearchActivity.class);
        // Searching the pending list by id uses its own by-id action.
        type(search, R.id.edit_search, "502");
        DealUndealListForSRActivity found = open(search, R.id.btn_tosearch, DealUndealListForSRActivity.class);
        assertEquals("502", sent("RptOrder", "getAcceptingOrderListForSearchByOrderId").get("orderId"));
        assertEquals("502|湖州玻璃", cells(row(table(found), 0)));
    }

    @Test
    public void anApprovalReloadsThePageTheOpenOrderListShows() {
        // Both lists open from the same main screen, so the order list, paged to 2/2, stays open
        // while the pending order is approved.
        com.melrito.palerp.ui.MainActivity main = signIn();
        DealListActivity orders = openHomeEntry(main, DealListActivity.class);
        click(orders, R.id.btn_down);
        DealUndealListActivity pending = openHomeEntry(main, DealUndealListActivity.class);
        DealInfoUndealActivity review = open(row(table(pending), 0).findViewById(R.id.layout_item), DealInfoUndealActivity.class);
        // The pageIdx 1 requests are counted just before approving, and the approval must reload
        // exactly that page of the open order list.
        long pageTwo = requests().stream().filter(r -> "1".equals(r.params.get("pageIdx"))).count();
        click(review, R.id.btn_approvetrue);
        assertEquals(pageTwo + 1, requests().stream().filter(r -> "1".equals(r.params.get("pageIdx"))).count());
        assertEquals("2/2", text(orders, R.id.tv_num));
    }

    @Test
    public void finishedGoodsStockAndSearch() {
        CPKCListActivity list = openHomeEntry(CPKCListActivity.class);
        Map<String, String> p = sent("RptOrder", "queryGoodsReport");
        assertEquals("0|20", p.get("pageIdx") + "|" + p.get("pageSize"));
        assertEquals("客户|片数", head(list));
        assertEquals("杭州玻璃厂|120", cells(row(table(list), 0)));
        assertEquals("合计:|120", cells(list.findViewById(R.id.footer)));
        CPKCSearchActivity search = open(list, R.id.layout_search, CPKCSearchActivity.class);
        type(search, R.id.edit_search_strkey, "杭州");
        type(search, R.id.tv_erpid, "ERP-101");
        open(search, R.id.btn_tosearch, CPKCListForSRActivity.class);
        p = sent("RptOrder", "queryGoodsReport");
        assertEquals("杭州||ERP-101|0", p.get("clientName") + "|" + p.get("mobilePh") + "|" + p.get("eRPCode") + "|" + p.get("pageIdx"));
    }

    @Test
    public void rawMaterialStockSearchWithPickLists() {
        YLKCListActivity list = openHomeEntry(YLKCListActivity.class);
        assertEquals("0", sent("RptOrder", "querySourceReport").get("pageIdx"));
        assertEquals("5mm白玻|300", cells(row(table(list), 0)));
        YLKCSearchActivity search = open(list, R.id.layout_search, YLKCSearchActivity.class);
        assertTrue(sent("RptOrder", "getSourceQuerySelectItems") != null);
        click(search, R.id.layout_houdu);
        pick(2); // 全部, 5mm, 6mm
        assertEquals("6mm", text(search, R.id.tv_houdu));
        click(search, R.id.layout_yanse);
        pick(1);
        assertEquals("白玻", text(search, R.id.tv_yanse));
        open(search, R.id.btn_tosearch, YLKCListForSRActivity.class);
        Map<String, String> p = sent("RptOrder", "querySourceReport");
        assertEquals("6mm|白玻|||0", p.get("thickness") + "|" + p.get("color") + "|" + p.get("source") + "|" + p.get("level") + "|" + p.get("pageIdx"));
    }

    /**
     * On every table list: 下一页 twice before the first reply is handled, the second page fails,
     * then 下一页 again asks for it anew instead of showing the earlier page's rows from the cache.
     */
    @Test
    public void aPageAnsweredAfterALaterOneWasAskedForIsCachedUnderItsOwnNumber() throws Exception {
        // Four report actions are turned into three-page replies in which pageIdx 2 fails.
        useData(threePages("querySourceReport", "queryGoodsReport", "getOrderList2ForSearch", "getAcceptingOrderListForSearch"));
        com.melrito.palerp.ui.MainActivity main = signIn();
        YLKCListActivity ylkc = openHomeEntry(main, YLKCListActivity.class);
        // Each list and its search result go through the same check, while the pending list is
        // checked only through its search result.
        downTwiceThenAgain(ylkc);
        downTwiceThenAgain(open(open(ylkc, R.id.layout_search, YLKCSearchActivity.class), R.id.btn_tosearch, YLKCListForSRActivity.class));
        CPKCListActivity cpkc = openHomeEntry(main, CPKCListActivity.class);
        downTwiceThenAgain(cpkc);
        downTwiceThenAgain(open(open(cpkc, R.id.layout_search, CPKCSearchActivity.class), R.id.btn_tosearch, CPKCListForSRActivity.class));
        DealListActivity deal = openHomeEntry(main, DealListActivity.class);
        downTwiceThenAgain(deal);
        downTwiceThenAgain(open(open(deal, R.id.layout_search, DealSearchActivity.class), R.id.btn_tosearch, DealListForSRActivity.class));
        DealUndealListActivity undeal = openHomeEntry(main, DealUndealListActivity.class);
        downTwiceThenAgain(open(open(undeal, R.id.layout_search, DealUndealSearchActivity.class), R.id.btn_tosearch, DealUndealListForSRActivity.class));
    }

    /** The data with each action's reply as three pages, of which the third (pageIdx 2) fails. */
    private String threePages(String... actions) {
        // For each action, the default body is the last entry's body when the reply is an array of
        // conditional replies, or the reply itself otherwise; TotalCount 60 at 20 rows per page
        // gives three pages.
        JsonObject d = JsonParser.parseString(data()).getAsJsonObject();
        JsonObject rpt = d.getAsJsonObject("RptOrder");
        for (String action : actions) {
            JsonElement reply = rpt.get(action);
            if (reply.isJsonArray()) reply = reply.getAsJsonArray().get(reply.getAsJsonArray().size() - 1).getAsJsonObject().get("body");
            reply.getAsJsonObject().addProperty("TotalCount", 60);
            // The action becomes a two-entry array: the entry for pageIdx 2 carries an error body,
            // and the other entry carries the default body.
            rpt.add(action, JsonParser.parseString("[{\"when\": {\"pageIdx\": \"2\"}, \"body\": {\"error\": \"服务器忙\"}}, {\"body\": " + reply + "}]"));
        }
        return d.toString();
    }

    private void downTwiceThenAgain(Activity list) throws InterruptedException {
        // performClick skips settling, so the reply for the next page is not handled yet.
        list.findViewById(R.id.btn_down).performClick();
        // Polls for up to 20 s until the main looper has a queued task, that is, until the first
        // reply has arrived but not yet run.
        for (long end = System.currentTimeMillis() + 20000; org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).isIdle()
                && System.currentTimeMillis() < end; ) Thread.sleep(10); // the first reply waits, unhandled
        // This click asks for the following page and settles, handling the late reply as well, so
        // the counter must read 2/3.
        click(list, R.id.btn_down);
        assertEquals("2/3", text(list, R.id.tv_num));
        long asked = requests().stream().filter(r -> "2".equals(r.params.get("pageIdx"))).count();
        // One more 下一页 must send a new pageIdx 2 request rather than show rows cached for that
        // page number.
        click(list, R.id.btn_down);
        assertEquals(asked + 1, requests().stream().filter(r -> "2".equals(r.params.get("pageIdx"))).count());
    }

    private Intent nextIntent() {
        // Settles first, so the intent started by the click is recorded before it is read.
        settle();
        return org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String keys(Map<String, String> p) {
        // The key names are sorted so that the by-id request can be compared against a fixed
        // string.
        return new java.util.TreeSet<>(p.keySet()).toString();
    }

}
