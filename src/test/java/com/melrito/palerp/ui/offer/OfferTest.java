/*
 * Drives the quotation screens from the home grid: the quote history, the one-product calculator,
 * the multi-product quote, the common quote list with its ordering, and the picture and share
 * screens. data() builds the QteQuote, QteQuoteShare and QteQuoteCommonUpdate responses inline,
 * and rec() produces each quote record. The calculation POST answers with price 88.5. A screen
 * started for a result is launched from the intent its caller started, driven, and handed back
 * with returnTo, so each hand-off needs both the caller and the callee in hand.
 */
package com.melrito.palerp.ui.offer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.melrito.palerp.AppTestBase;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.publicclass.FileModelShareActivity;
import com.melrito.palerp.ui.publicclass.PublicChooseOneActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Quotation (行业报价) and sharing, from the home grid's quotation entry. */
public class OfferTest extends AppTestBase {

    /**
     * Builds one quote record in single-quoted JSON with the given id and name. Every record
     * shares price 66.5, output rate 90 and one layer of 5mm glass, which matches the 90.0 the
     * multi-product quote sends for its first item.
     */
    static String rec(int id, String name) {
        return "{'Id': " + id + ", 'Name': '" + name + "', 'Price': 66.5, 'Remarks': '含税', 'OutturnRate': 90,"
                + " 'UpdatedTime': '2024-05-06 09:30:00', 'CalcQuoteModelList': [{'Type': 1, 'GlassThickness': '5mm',"
                + " 'GlassBrand': '信义', 'Substrate': '白玻', 'IsFilmed': false, 'FilmType': '', 'NeedTempering': true, 'RubType': 2}]}";
    }

    @Override
    protected String data() {
        // Written with single quotes and converted by the replace call, so no escaping is needed;
        // as a result, no value may contain an apostrophe. Common-list records 3 and 4 are the
        // ones the edit, sort and delete steps below refer to.
        return ("{" + LOGIN + ", 'QteQuote': {'getQuoteList': {'QteRecordModelList': [" + rec(1, "5mm白玻") + "," + rec(2, "6mm白玻") + "]},"
                + " 'deleteQuote': {}, 'getCommonQuoteList': {'QteRecordModelList': [" + rec(3, "常规A") + "," + rec(4, "常规B") + "]},"
                + " 'getQuoteInfo': {'GlueList': [{'Brand': 'PVB', 'Thickness': '0.38mm'}],"
                + "  'AluList': [{'Brand': '铝条A', 'Type': '9A', 'BendType': '折弯'}],"
                + "  'GlassChipList': [{'Brand': '信义', 'FilmType': '', 'IsFilmed': false, 'Substrate': '白玻'}],"
                + "  'GlassChipThicknessList': ['4mm', '5mm', '6mm'], 'OutturnRate': 90, 'Remarks': '含税'},"
                + " 'POST': {'Name': '5mm白玻钢化+9A中空', 'Price': 88.5}},"
                + " 'QteQuoteShare': {'POST': {'Id': {'Id': 7, 'Version': 1}, 'FileKey': 'quote1', 'FileType': '1',"
                + "  'ExtensionName': '.png', 'FilePath': '@BASE@/f/quote1'}, 'shareImgToAllWxUser': {}},"
                + " 'QteQuoteCommonUpdate': {'POST': {}, 'updateQuoteOrderBy': {}}}").replace('\'', '"');
    }

    /** The item of row i of the screen's list (R.id.listView1). */
    static View item(Activity a, int i) {
        return row((ListView) a.findViewById(R.id.listView1), i).findViewById(R.id.layout_item);
    }

    /** Clicks button 1 or 2 of the latest dialog. */
    void dialogButton(int id) {
        click(dialog().findViewById(id));
    }

    /** Hands back the result of a screen the caller started for a result, once it has finished. */
    void returnTo(Activity caller, Activity callee) {
        settle(200);
        deliver(caller, callee);
    }

    OfferMainActivity offers() {
        return openHomeEntry(OfferMainActivity.class);
    }

    @Test
    public void historyDeleteAndReload() {
        OfferMainActivity main = offers();
        assertEquals(2, rows((ListView) main.findViewById(R.id.listView1)));
        // A long press on the first history record, then the dialog's first button, deletes quote
        // 1, and the row disappears locally before any reload.
        item(main, 0).performLongClick();
        dialogButton(R.id.dialog_btn_1);
        assertEquals("1", sent("QteQuote", "deleteQuote").get("quoteId"));
        assertEquals("删除成功!", lastToast());
        assertEquals(1, rows((ListView) main.findViewById(R.id.listView1)));
        // The change broadcast makes the history fetch getQuoteList again, giving the second such
        // request.
        android.support.v4.content.LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("com.eltatro.oa.ui.offer.change"));
        settle();
        assertEquals(2, count("QteQuote", "getQuoteList"));
    }

    @Test
    public void calculator() {
        OfferMainActivity main = offers();
        OfferOneActivity one = open(main.findViewById(R.id.btn_oneoffer), OfferOneActivity.class);
        assertEquals("5mm", text(one, R.id.tv_choose_yphd));
        one.findViewById(R.id.btn_addzk).performClick();
        View layer = ((LinearLayout) one.findViewById(R.id.layout_offeritem_list)).getChildAt(0);
        // Adding an insulating layer puts a block titled 层2(中空) first in the layer list.
        assertEquals("层2(中空)", text(layer, R.id.tv_offeritem_title));
        layer.findViewById(R.id.tv_choose_21).performClick(); // edge: 精磨边
        Intent pick = startedIntent(PublicChooseOneActivity.class);
        PublicChooseOneActivity chooser = launch(PublicChooseOneActivity.class, pick);
        assertEquals("磨边选择", text(chooser, R.id.title_name));
        // Row 1 of the edge chooser is 精磨边, and returning it writes that label back into the
        // layer.
        item(chooser, 1).performClick();
        returnTo(one, chooser);
        assertEquals("精磨边", text(layer, R.id.tv_choose_21));

        EditText rate = (EditText) one.findViewById(R.id.ed_offer_ccl);
        // An output rate of 120 is refused with the 0.0~100.0 range message. A rate of 85 passes,
        // and the calculation POST carries it along with the second layer's aluminium brand and
        // edge type 2.
        rate.setText("120");
        one.findViewById(R.id.btn_getResult).performClick();
        assertEquals("出材率应该介于0.0~100.0之间", lastToast());
        rate.setText("85");
        one.findViewById(R.id.btn_getResult).performClick();
        settle();
        Map<String, String> p = sent("QteQuote", "POST");
        assertEquals("85", p.get("OutturnRate"));
        assertEquals("铝条A", p.get("QuoteModelList[1].Brand"));
        assertEquals("2", p.get("QuoteModelList[1].RubType"));
        // The price from the POST response, 88.5, is shown with two decimals.
        assertTrue(text(one, R.id.tv_offer_price).contains("88.50"));

        // Generating the quote with the dialog's first button posts the share with IsShowDetail
        // True and opens the picture screen. The second button, used in the multi-product test,
        // sends False.
        one.findViewById(R.id.layout_right2).performClick(); // 生成报价
        dialogButton(R.id.dialog_btn_1);
        assertEquals("True", sent("QteQuoteShare", "POST").get("IsShowDetail"));
        startedIntent(OfferPicShowActivity.class);
        assertEquals(2, count("QteQuote", "getQuoteList")); // the history reloads on the change broadcast
    }

    @Test
    public void multiProductQuote() {
        OfferMoreActivity more = open(offers().findViewById(R.id.btn_moreoffer), OfferMoreActivity.class);
        more.findViewById(R.id.layout_right2).performClick();
        assertEquals("请先添加产品", lastToast());

        more.findViewById(R.id.btn_addzk).performClick(); // a past quote
        Intent choose = startedIntent(OfferChooseActivity.class);
        OfferChooseActivity chooser = launch(OfferChooseActivity.class, choose);
        item(chooser, 1).performClick();
        // Handing back row 1 of the chooser adds one product to the multi-product list.
        returnTo(more, chooser);

        more.findViewById(R.id.btn_addzk).performClick(); // a new one, calculated by the server
        choose = startedIntent(OfferChooseActivity.class);
        chooser = launch(OfferChooseActivity.class, choose);
        chooser.findViewById(R.id.btn_create).performClick();
        Intent create = startedIntent(OfferOneActivity.class);
        // fromType 1 marks the calculator as started from the chooser. Its 确定 calculates first and
        // then returns, so two hand-offs follow: calculator to chooser, then chooser to the
        // multi-product screen.
        assertEquals(1, create.getIntExtra("fromType", 0));
        OfferOneActivity one = launch(OfferOneActivity.class, create);
        one.findViewById(R.id.layout_right2).performClick(); // 确定: calculates first, then returns
        settle();
        returnTo(chooser, one);
        returnTo(more, chooser);
        // Both products, the past one and the newly calculated one, are now children of the list.
        assertEquals(2, ((LinearLayout) more.findViewById(R.id.layout_offeritem_list)).getChildCount());

        more.findViewById(R.id.layout_right2).performClick();
        dialogButton(R.id.dialog_btn_2);
        Map<String, String> p = sent("QteQuoteShare", "POST");
        assertEquals("False", p.get("IsShowDetail"));
        // Each product becomes an indexed QuoteListModelList entry, with its own layers nested
        // under QuoteModelList.
        assertEquals("90.0", p.get("QuoteListModelList[0].OutturnRate"));
        assertEquals("5mm", p.get("QuoteListModelList[1].QuoteModelList[0].GlassThickness"));
        startedIntent(OfferPicShowActivity.class);
    }

    @Test
    public void commonQuotesAndOrder() {
        OfferNormalListActivity list = open(offers().findViewById(R.id.layout_normallist), OfferNormalListActivity.class);
        list.findViewById(R.id.btn_create).performClick();
        Intent add = startedIntent(OfferOneActivity.class);
        OfferOneActivity one = launch(OfferOneActivity.class, add);
        assertEquals("添加常规报价", text(one, R.id.title_name));
        one.findViewById(R.id.layout_right2).performClick();
        settle();
        // A new common quote is saved with an empty QuoteId. Returning to the list fetches
        // getCommonQuoteList a second time.
        assertEquals("", sent("QteQuoteCommonUpdate", "POST").get("QuoteId"));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("保存成功！"));
        settle(1000);
        returnTo(list, one);
        assertEquals(2, count("QteQuote", "getCommonQuoteList"));

        item(list, 0).performClick(); // edit: the stored price is reused, nothing recalculated
        Intent edit = startedIntent(OfferOneActivity.class);
        one = launch(OfferOneActivity.class, edit);
        assertEquals("精磨边", text(one, R.id.tv_choose_mb));
        // Counting calculation POSTs before the save proves that editing record 3 saves without a
        // new calculation.
        int calcs = count("QteQuote", "POST");
        one.findViewById(R.id.layout_right2).performClick();
        settle();
        assertEquals("3", sent("QteQuoteCommonUpdate", "POST").get("QuoteId"));
        assertEquals(calcs, count("QteQuote", "POST"));

        item(list, 1).performLongClick();
        dialogButton(R.id.dialog_btn_2); // 排序
        OfferNormalListSortActivity sort = started(OfferNormalListSortActivity.class);
        ListView lv = (ListView) sort.findViewById(R.id.listView1);
        // Measures and lays out the list at 480 by 800 so its row views exist and have positions
        // for the drag.
        lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 480, 800);
        // A long press on row 0 starts the drag, and an ACTION_UP two pixels below row 1's top
        // drops it there. The order 3,4 becomes 4,3 in updateQuoteOrderBy.
        lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(0), 0, 0);
        long t = SystemClock.uptimeMillis();
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 240, lv.getChildAt(1).getTop() + 2, 0));
        sort.findViewById(R.id.layout_right2).performClick();
        settle();
        Map<String, String> order = sent("QteQuoteCommonUpdate", "updateQuoteOrderBy");
        assertEquals("4", order.get("orderByQuoteIdList[0]"));
        assertEquals("3", order.get("orderByQuoteIdList[1]"));
        assertEquals("排序成功!", lastToast());

        item(list, 1).performLongClick();
        dialogButton(R.id.dialog_btn_1); // 删除报价记录
        // A long press on row 1 and the dialog's first button delete quote 4.
        assertEquals("4", sent("QteQuote", "deleteQuote").get("quoteId"));
        assertEquals("删除成功!", lastToast());
    }

    @Test
    public void changedLayersAreRecalculatedBeforeSaving() {
        OfferNormalListActivity list = open(offers().findViewById(R.id.layout_normallist), OfferNormalListActivity.class);
        item(list, 0).performClick();
        OfferOneActivity one = started(OfferOneActivity.class);
        // Adding a layer with btn_addjc means the stored price no longer holds. Saving first sends
        // a calculation POST whose new layer has type 3, then saves record 3 with that layer's PVB
        // glue brand.
        one.findViewById(R.id.btn_addjc).performClick(); // the stored price no longer holds
        one.findViewById(R.id.layout_right2).performClick();
        settle();
        assertEquals("3", sent("QteQuote", "POST").get("QuoteModelList[1].Type"));
        Map<String, String> saved = sent("QteQuoteCommonUpdate", "POST");
        assertEquals("3", saved.get("QuoteId"));
        assertEquals("PVB", saved.get("QuoteModelList[1].Brand"));
    }

    /** The common list's quote picture, as quotePicture and share reach it. */
    OfferPicShowActivity commonPicture() throws Exception {
        // Puts the bytes of icon_jpg.png under quote1, the FileKey the share POST returns. The
        // path is relative, so it resolves against the working directory of the test run.
        server.put("quote1", java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/res/drawable/icon_jpg.png")));
        OfferNormalListActivity list = open(offers().findViewById(R.id.layout_normallist), OfferNormalListActivity.class);
        list.findViewById(R.id.layout_right2).performClick();
        dialogButton(R.id.dialog_btn_1);
        // Sharing the common list sends every record; the second record's Remarks shows that more
        // than one went out.
        assertEquals("含税", sent("QteQuoteShare", "POST").get("QuoteListModelList[1].Remarks")); // every record goes
        return started(OfferPicShowActivity.class);
    }

    @Test
    public void quotePicture() throws Exception {
        OfferPicShowActivity pic = commonPicture();
        pic.findViewById(R.id.img_download).performClick();
        settle();
        assertEquals("图片已成功保存到相册!", lastToast());
    }

    @Test
    public void share() throws Exception {
        OfferPicShowActivity pic = commonPicture();
        pic.findViewById(R.id.layout_right2).performClick();
        Intent share = startedIntent(FileModelShareActivity.class);
        assertEquals(2, share.getIntExtra("fromType", 0));
        FileModelShareActivity sheet = launch(FileModelShareActivity.class, share);
        sheet.findViewById(R.id.layout_sharewechatmoments).performClick(); // picture, through WeChat's SDK
        // The WeChat result toast does not appear within a single settle, so this polls up to 100
        // times, 50 ms apart, until a toast shows. Without WeChat installed, the toast reports
        // failure.
        for (int i = 0; i < 100 && lastToast() == null; i++) settle(50);
        assertEquals("分享失败，请确认已安装微信", lastToast());

        // The official-account row is visible. Tapping it sends shareImgToAllWxUser with the
        // picture's file key, shows 分享成功！, and the sheet is finishing after 1000 ms.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.layout_sharegzh).getVisibility());
        sheet.findViewById(R.id.layout_sharegzh).performClick();
        settle();
        assertEquals("quote1", sent("QteQuoteShare", "shareImgToAllWxUser").get("fileKey"));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("分享成功！"));
        settle(1000);
        assertTrue(sheet.isFinishing());
    }
}
