/*
 * Drives every shop back-office screen reachable from the home grid through the app's own views.
 * It checks both what each screen shows and the parameters of each request it sends, answered from
 * mallback-data.json. The navigation helpers chain screens: home() opens the back-office main
 * screen, orderDetail() goes through the order list to the first order, and stock() goes through
 * the product list to the first product's stock screen. Each test opens its own path from home, so
 * tests share no screen state. Two tests swap in altered response data with useData after a screen
 * is open, so only later requests see the change.
 */
package com.melrito.palerp.ui.mallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.melrito.palerp.AppTestBase;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.picshow.ShowPicListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Each job of the shop back office, from the home grid's 商城后台 tile, against the stand-in. */
public class MallBackJobsTest extends AppTestBase {

    @Override
    protected String data() {
        // Every request in this class is answered from this file, and the replace and replaceFirst
        // calls in the last two tests depend on its exact text.
        return dataFrom("mallback-data.json");
    }

    private MallBackMainActivity home() {
        return openHomeEntry(MallBackMainActivity.class);
    }

    private MallBackDealInfoActivity orderDetail() {
        // Row 0 of the order list is the order with id 11, which every detail, amount, delivery
        // and shipping test below works on.
        MallBackDealListActivity list = open(home(), R.id.layout_dealmanagement, MallBackDealListActivity.class);
        return open(row(loadedList(list), 0).findViewById(R.id.layout_item), MallBackDealInfoActivity.class);
    }

    private MallBackProductKucunActivity stock() {
        MallBackProductListActivity list = open(home(), R.id.layout_productmanagement, MallBackProductListActivity.class);
        // Uses the row's stock button rather than the row itself; the stock screen's requests then
        // carry productId 31, the first product.
        return open(row(loadedList(list), 0).findViewById(R.id.btn_kucunmanagement), MallBackProductKucunActivity.class);
    }

    @Test
    public void ordersByStatusAndSearch() {
        // Opening the list alone sends getOrderList with status 63 and page index 0, before any
        // tab is chosen.
        MallBackDealListActivity list = open(home(), R.id.layout_dealmanagement, MallBackDealListActivity.class);
        Map<String, String> p = sent("MalAdminOrder", "getOrderList");
        assertEquals("63", p.get("status"));
        assertEquals("0", p.get("pageIdx"));
        ListView lv = loadedList(list);
        assertEquals(2, rows(lv));
        assertEquals("订单编号:D20240506001", text(row(lv, 0), R.id.tv_dealid));
        // The buy-count label shows the buyer's order count for row 0 and is blank for row 1.
        assertEquals("[已下单3次]", text(row(lv, 0), R.id.tv_buynums));
        assertEquals("", text(row(lv, 1), R.id.tv_buynums));

        // Switching to the 待付款 tab reloads with status 1, so each tab sends its own status code.
        click(withText(list, "待付款"));
        assertEquals("1", sent("MalAdminOrder", "getOrderList").get("status"));

        // Tapping the buy-count label opens a list filtered by that buyer's phone, and the request
        // keeps status 63.
        open(row(lv, 0).findViewById(R.id.tv_buynums), MallBackDealForSRActivity.class);
        p = sent("MalAdminOrder", "getOrderList");
        assertEquals("13900000001", p.get("buyerMobilePh"));
        assertEquals("63", p.get("status"));

        clickBar(list);
        // The bar button opens the search form, whose status starts at 全部. Searching only by order
        // number still sends status 63 along with orderNumber.
        MallBackDealSearchActivity search = started(MallBackDealSearchActivity.class);
        assertEquals("全部", text(search, R.id.tv_dealstatus));
        type(search, R.id.ed_dealid, "D20240506002");
        clickBar(search);
        MallBackDealForSRActivity found = started(MallBackDealForSRActivity.class);
        p = sent("MalAdminOrder", "getOrderList");
        assertEquals("D20240506002", p.get("orderNumber"));
        assertEquals("63", p.get("status"));
        // The getOrderList response in the data has two rows whatever the filter, so this only
        // checks that the result screen loads its list.
        assertEquals(2, rows(loadedList(found)));
    }

    @Test
    public void orderDetailPaidUnpaidInvoiceAndHistory() {
        MallBackDealInfoActivity info = orderDetail();
        assertEquals("11", sent("MalAdminOrder", "getOrderDetail").get("orderId"));
        assertEquals("微信", text(info, R.id.tv_payfrom));
        assertEquals("增值税发票", text(info, R.id.tv_invoice));
        // The coupon line and the total agree: 300.00 of goods less the 10.0 coupon gives 290.00
        // due, the same figures the amount editor opens with.
        assertEquals("已使用优惠券（优惠10.0）", text(info, R.id.tv_couponinfo));
        assertEquals("￥290.00", text(info, R.id.tv_paymoney));
        // All four actions show for this order, so the paid and unpaid switches are offered side
        // by side.
        for (int id : new int[]{R.id.btn_todeliver, R.id.btn_tosetpay, R.id.btn_tosetunpay, R.id.btn_editpaymony})
            assertTrue(visible(info, id));

        click(info, R.id.btn_tosetpay);
        assertEquals("11", sent("MalAdminOrder", "setOrderPaid").get("orderId"));
        // Counts every getOrderDetail request so far. There is one from opening the screen and one
        // after setOrderPaid, so marking an order paid reloads the detail.
        long loads = requests().stream().filter(r -> r.action.equals("getOrderDetail")).count();
        assertEquals("the broadcast reloads the detail", 2, loads);
        click(info, R.id.btn_tosetunpay);
        assertEquals("11", sent("MalAdminOrder", "setOrderNotPaid").get("orderId"));

        // The invoice screen shows the company and bank account taken from the order's invoice
        // data.
        MallBackInvoiceActivity invoice = open(info, R.id.layout_invoice, MallBackInvoiceActivity.class);
        assertEquals("杭州玻璃有限公司", text(invoice, R.id.ed_invoice_company));
        assertEquals("6222000011112222", text(invoice, R.id.ed_invoice_yhzh));

        MallBackDealOpsActivity ops = open(info, R.id.layout_opsrecord, MallBackDealOpsActivity.class);
        // The operation history response is empty, so the screen shows its 暂无记录 text.
        assertTrue(shows(ops, "暂无记录"));
    }

    @Test
    public void changeAmountDueWithItsChecks() {
        MallBackEditPayMoneyActivity edit = open(orderDetail(), R.id.btn_editpaymony, MallBackEditPayMoneyActivity.class);
        assertEquals("300.00", text(edit, R.id.tv_productmoney));
        assertEquals("290.00", text(edit, R.id.tv_paymoney));
        View save = edit.findViewById(R.id.btn_toedit);
        // Checks run in order: an empty amount is rejected first, then 0.005, which is below the
        // 0.01 floor. Neither case sends modifyOrderPayMoney.
        type(edit, R.id.tv_paymoney, "");
        expectToast(save, "请先填写待付金额");
        type(edit, R.id.tv_paymoney, "0.005");
        expectToast(save, "待付金额必须大于0.01");
        assertEquals(null, request("MalAdminOrder", "modifyOrderPayMoney"));

        type(edit, R.id.tv_paymoney, "250.50");
        type(edit, R.id.tv_editremark, "老客户优惠");
        // The typed text goes out unchanged as payMoney, and the remark goes out as
        // discountRemarks.
        click(save);
        Map<String, String> p = sent("MalAdminOrder", "modifyOrderPayMoney");
        assertEquals("11", p.get("orderId"));
        assertEquals("250.50", p.get("payMoney"));
        assertEquals("老客户优惠", p.get("discountRemarks"));
        // After 1000 ms the editor is finishing, so a successful save closes it; the refusal test
        // near the end checks the opposite.
        settle(1000);
        assertTrue(edit.isFinishing());
    }

    @Test
    public void deliveryFormsAndTrace() {
        MallBackDeliveryListActivity forms = open(orderDetail(), R.id.layout_deliver, MallBackDeliveryListActivity.class);
        assertEquals("11", sent("MalAdminDeliveryForm", "getDeliveryFormList").get("orderId"));
        // The first delivery form carries the company name, the latest trace line and a product
        // block whose first line shows 2 under tv_num2.
        View form = row(loadedList(forms), 0);
        assertEquals("顺丰速运", text(form, R.id.tv_wlcompany));
        assertEquals("快件已到达杭州转运中心", text(form, R.id.tv_logistics_info));
        View item = ((LinearLayout) form.findViewById(R.id.layout_deliver_products)).getChildAt(0);
        assertEquals("2", text(item, R.id.tv_num2));

        // Tapping the trace area requests the package trace by the form's id 501. The trace list
        // has two entries, and the pickup line is the second one, row 1.
        MallBackLogisticsActivity trace = open(form.findViewById(R.id.layout_logistics), MallBackLogisticsActivity.class);
        assertEquals("501", sent("MalAdminDeliveryPackageTrace", "getDeliveryPackageTrace").get("deliveryFormId"));
        assertEquals("正在路上", text(trace, R.id.tv_logistics_status));
        ListView lv = loadedList(trace);
        assertEquals(2, rows(lv));
        assertEquals("顺丰速运已收取快件(揽收)", text(row(lv, 1), R.id.tv_logistics_info));
    }

    @Test
    public void shipAnOrderWithItsChecks() {
        MallBackLogisticsAddActivity add = open(orderDetail(), R.id.btn_todeliver, MallBackLogisticsAddActivity.class);
        assertEquals("11", sent("MalAdminDeliveryForm", "getForAddDeliveryForm").get("orderId"));
        LinearLayout lines = (LinearLayout) add.findViewById(R.id.layout_deliver_products);
        // The third child of the product block is the 合计 row, after the two product lines. Its
        // quantity box is disabled, so only the product lines take typing.
        View total = lines.getChildAt(2);
        assertEquals("合计", text(total, R.id.tv_title));
        assertEquals("5", text(total, R.id.tv_num));
        assertEquals("4", text(total, R.id.tv_num1));
        assertFalse("合计 takes no typing", total.findViewById(R.id.edit_num2).isEnabled());
        View save = add.findViewById(R.id.btn_toadd);
        // With nothing filled in, the first check to fail is the delivery company.
        expectToast(save, "请先选择物流公司");

        MallBackLogisticsChooseCompanyActivity choose = open(add, R.id.layout_wlcompany, MallBackLogisticsChooseCompanyActivity.class);
        // Typing 中通 narrows the company list to a single row. Picking it and handing the result
        // back fills the company name on the shipping form.
        type(choose, R.id.edit_search, "中通");
        ListView companies = loadedList(choose);
        assertEquals(1, rows(companies));
        click(row(companies, 0).findViewById(R.id.layout_item));
        deliver(add, choose);
        assertEquals("中通快递", text(add, R.id.tv_wlcompany));
        // Reopening the chooser unfiltered shows the chosen company ticked at row 1, so the
        // current choice travels into the chooser when it opens.
        choose = open(add, R.id.layout_wlcompany, MallBackLogisticsChooseCompanyActivity.class);
        assertTrue("the current company shows ticked",
                ((CheckBox) row(loadedList(choose), 1).findViewById(R.id.checkBox_Choose)).isChecked());

        // After the company, the tracking number is checked and then the quantities, each only
        // once the earlier fields pass.
        expectToast(save, "请先填写物流编号");
        type(add, R.id.ed_wlid, "ZT123");
        expectToast(save, "请先填写发货数");
        ((android.widget.EditText) lines.getChildAt(0).findViewById(R.id.edit_num2)).setText("3");
        // Typing 3 in the first line's box makes the 合计 row read 3, so the total follows edits to
        // the product lines.
        assertEquals("3", text(total, R.id.edit_num2));
        // A quantity of 3 on the first line is over the allowed amount: the toast names that
        // product, 钢化玻璃, and nothing is posted. The values 2 and 1 below are accepted.
        expectToast(save, "发货数超出:钢化玻璃");
        assertEquals(null, request("MalAdminDeliveryForm", "POST"));

        ((android.widget.EditText) lines.getChildAt(0).findViewById(R.id.edit_num2)).setText("2");
        ((android.widget.EditText) lines.getChildAt(1).findViewById(R.id.edit_num2)).setText("1");
        click(save);
        // Each product line becomes one indexed DeliveryFormItemList entry in line order: order
        // product 71 gets 2 and 72 gets 1. The company is sent by its id 2, not its name.
        Map<String, String> p = sent("MalAdminDeliveryForm", "POST");
        assertEquals("11", p.get("orderId"));
        assertEquals("2", p.get("DeliveryCompanyId"));
        assertEquals("ZT123", p.get("DeliveryFormNo"));
        assertEquals("71", p.get("DeliveryFormItemList[0].OrderProductId"));
        assertEquals("2", p.get("DeliveryFormItemList[0].DeliveryAmount"));
        assertEquals("72", p.get("DeliveryFormItemList[1].OrderProductId"));
        assertEquals("1", p.get("DeliveryFormItemList[1].DeliveryAmount"));
        settle(1000);
        assertTrue(add.isFinishing());
    }

    @Test
    public void productsOnAndOffSale() {
        MallBackProductListActivity list = open(home(), R.id.layout_productmanagement, MallBackProductListActivity.class);
        // The product list opens on status 2, and its first row offers only the 下架 button.
        assertEquals("2", sent("MalAdminProduct", "getProductList").get("status"));
        View onSale = row(loadedList(list), 0);
        assertTrue(visible(onSale, R.id.btn_downshelf));
        assertFalse(visible(onSale, R.id.btn_upshelf));
        click(onSale.findViewById(R.id.btn_downshelf));
        // The product goes off sale only after the confirmation dialog; then setProductToNotSale
        // goes out for product 31.
        confirm();
        assertEquals("31", sent("MalAdminProduct", "setProductToNotSale").get("productId"));

        click(withText(list, "下架中"));
        // The 下架中 tab reloads with status 5. Its list lives on a different pager page, which
        // offSaleList finds.
        assertEquals("5", sent("MalAdminProduct", "getProductList").get("status"));
        ListView off = offSaleList(list.findViewById(R.id.viewPager1));
        View offRow = row(off, 0);
        assertTrue(visible(offRow, R.id.btn_upshelf));
        click(offRow.findViewById(R.id.btn_upshelf));
        confirm();
        assertEquals("32", sent("MalAdminProduct", "setProductToSale").get("productId"));
    }

    /**
     * Walks the pager's child views and returns the list whose first row names 中空玻璃, the off-sale
     * product in the data. Children without a loaded list come back null and are skipped, and the
     * test fails if no page holds that product.
     */
    private static ListView offSaleList(View pager) {
        android.view.ViewGroup g = (android.view.ViewGroup) pager;
        for (int i = 0; i < g.getChildCount(); i++) {
            ListView lv = loadedList(g.getChildAt(i));
            if (lv != null && "中空玻璃".equals(text(row(lv, 0), R.id.tv_productname))) return lv;
        }
        throw new AssertionError("no 下架中 list");
    }

    @Test
    public void stockRowsAddedCheckedAndSaved() {
        MallBackProductKucunActivity stock = stock();
        assertEquals("31", sent("MalAdminProductStock", "getProductSkuAndStockDetail").get("productId"));
        // The stock list's first row is a header, so 2 rows means one stock entry.
        assertEquals(2, rows((ListView) stock.findViewById(R.id.listView1))); // header + 1 stock row

        MallBackProductKucunAddActivity add = open(stock, R.id.btn_toadd, MallBackProductKucunAddActivity.class);
        View saveBtn = add.findViewById(R.id.btn_save);
        // Saving before any attribute is chosen asks for 厚度 first.
        expectToast(saveBtn, "请先选择厚度");
        LinearLayout skus = (LinearLayout) add.findViewById(R.id.layout_skus);
        MallBackProductChooseSkuActivity pick = open(skus.getChildAt(0).findViewById(R.id.layout_item), MallBackProductChooseSkuActivity.class);
        click(row(loadedList(pick), 0).findViewById(R.id.layout_item)); // 5mm
        deliver(add, pick);
        pick = open(skus.getChildAt(1).findViewById(R.id.layout_item), MallBackProductChooseSkuActivity.class);
        ListView values = loadedList(pick);
        // 5mm 白玻 already has stock, so the chooser refuses it with a toast naming the pair, and 茶玻
        // is picked instead.
        expectToast(row(values, 0).findViewById(R.id.layout_item), "5mm 白玻 \n该商品已有库存，不能重复添加");
        click(row(values, 1).findViewById(R.id.layout_item)); // 茶玻
        deliver(add, pick);
        assertEquals("茶玻", text(skus.getChildAt(1), R.id.tv_content));

        // Stock and price are then checked in that order, and a price of 0 fails the 0.01 floor.
        expectToast(saveBtn, "请填写库存");
        type(add, R.id.edit_kucun, "20");
        expectToast(saveBtn, "请填写现价");
        type(add, R.id.edit_nowprice, "0");
        expectToast(saveBtn, "现价必须大于0.01");
        type(add, R.id.edit_nowprice, "45");
        click(saveBtn);
        // Handing the new entry back adds a row to the stock list, which now holds the header plus
        // two entries.
        deliver(stock, add);
        assertEquals(3, rows((ListView) stock.findViewById(R.id.listView1)));

        click(stock, R.id.btn_back);
        // Pressing back with unsaved rows asks 确定放弃更改？. Dismissing the dialog keeps the screen
        // open so the save below can run.
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定放弃更改？"));
        ShadowDialog.getLatestDialog().dismiss();
        click(stock, R.id.btn_save);
        // Saving posts the whole table: attribute values under the Sku1 and Sku2 item lists, and
        // each stock row by index with the new row at 1. The price 45 goes out as 45.0, so it is
        // sent as a parsed number, and CanOrderWhenNoStock goes out as False.
        Map<String, String> p = sent("MalAdminProductStock", "POST");
        assertEquals("31", p.get("productId"));
        assertEquals("k5", p.get("Sku1.SkuItemList[0].ImgKey"));
        assertEquals("白玻", p.get("Sku2.SkuItemList[0].Name"));
        assertEquals("5mm", p.get("ProductStockList[1].Sku1Name"));
        assertEquals("茶玻", p.get("ProductStockList[1].Sku2Name"));
        assertEquals("20", p.get("ProductStockList[1].Stock"));
        assertEquals("45.0", p.get("ProductStockList[1].CurrentPrice"));
        assertEquals("False", p.get("ProductStockList[1].CanOrderWhenNoStock"));
        settle(1000);
        assertTrue(stock.isFinishing());
    }

    @Test
    public void skuAttributes() {
        // The stock screen's layout_productmanagement opens the attribute screen. The first
        // attribute is 厚度 with two values, and the other attributes sit in layout_attrs, starting
        // with 颜色 and its two items.
        MallBackProductSKUActivity sku = open(stock(), R.id.layout_productmanagement, MallBackProductSKUActivity.class);
        assertEquals("厚度", text(sku, R.id.tv_title_sku1));
        ListView values = (ListView) sku.findViewById(R.id.gridView_sku1);
        assertEquals(2, rows(values));
        View colour = ((LinearLayout) sku.findViewById(R.id.layout_attrs)).getChildAt(0);
        assertEquals("颜色", text(colour, R.id.tv_title));
        assertEquals(2, ((android.view.ViewGroup) colour.findViewById(R.id.layout_items)).getChildCount());
        // Tapping an attribute value opens the picture list screen.
        open(row(values, 0).findViewById(R.id.layout_item), ShowPicListActivity.class);
    }

    @Test
    public void customerServiceStaff() {
        MallBackUserListActivity staff = open(home(), R.id.layout_usersmanagement, MallBackUserListActivity.class);
        ListView lv = loadedList(staff);
        assertEquals("王客服", text(row(lv, 0), R.id.tv_name));
        // Tapping a staff row and confirming removes that person, sending deleteCustomerService
        // for user 5.
        click(row(lv, 0).findViewById(R.id.layout_item));
        confirm();
        assertEquals("5", sent("MalAdminCustomerService", "deleteCustomerService").get("userId"));

        MallBackUserListChooseActivity choose = open(staff, R.id.btn_add, MallBackUserListChooseActivity.class);
        ListView candidates = loadedList(choose);
        assertEquals(2, rows(candidates));
        // The chooser's submit area refuses to send anything while nobody is picked.
        expectToast(choose.findViewById(R.id.layout_right2), "请先选择人员");
        click(row(candidates, 0).findViewById(R.id.layout_item));
        clickBar(choose);
        assertEquals("6", sent("MalAdminCustomerService", "POST").get("UserIdList[0]"));
        settle(1000);
        // Takes the request count before the result is handed back, so the very next request can
        // be checked as the list reload.
        int before = requests().size();
        deliver(staff, choose);
        assertEquals("the list reloads", "getCustomerServiceList", requests().get(before).action);
    }

    @Test
    public void coupons() {
        MallBackCouponListActivity list = open(home(), R.id.layout_couponmanagement, MallBackCouponListActivity.class);
        assertEquals("0", sent("MalAdminCouponInfo", "getCouponInfoList").get("pageIdx"));
        // The first coupon is stopped, so its detail shows the enable button and hides the disable
        // one.
        View coupon = row(loadedList(list), 0);
        assertEquals("已停用", text(coupon, R.id.tv_coupon_status));

        MallBackCouponInfoActivity info = open(coupon.findViewById(R.id.layout_item), MallBackCouponInfoActivity.class);
        assertTrue(visible(info, R.id.btn_touse));
        assertFalse(visible(info, R.id.btn_tounuse));
        click(info, R.id.btn_touse);
        confirm();
        assertEquals("81", sent("MalAdminCouponInfo", "enableCoupon").get("couponInfoId"));
        // After enabling, the status reads 已启用 on the same screen without reopening it.
        assertEquals("已启用", text(info, R.id.tv_coupon_status));
        click(info, R.id.btn_todel);
        confirm();
        assertEquals("81", sent("MalAdminCouponInfo", "deleteCoupon").get("couponInfoId"));

        MallBackCouponAddActivity add = open(list, R.id.btn_add, MallBackCouponAddActivity.class);
        // The add form's start date defaults to today in yyyy-MM-dd and is sent unchanged as
        // ValidFromDate.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        assertEquals(today, text(add, R.id.tv_starttime));
        View ok = add.findViewById(R.id.btn_totrue);
        // Empty fields are reported in a fixed order: condition, discount, per-person limit, then
        // total.
        expectToast(ok, "请先填写使用条件");
        type(add, R.id.tv_coupon_num1, "100");
        expectToast(ok, "请先填写优惠金额");
        type(add, R.id.tv_coupon_num2, "10");
        expectToast(ok, "请先填写每人限领");
        type(add, R.id.tv_coupon_num_xl, "1");
        expectToast(ok, "请先填写总数");
        type(add, R.id.tv_coupon_num_zs, "50");
        click(ok);
        Map<String, String> p = sent("MalAdminCouponInfo", "POST");
        assertEquals("10", p.get("DiscountMoney"));
        assertEquals("100", p.get("ConditionMoney"));
        assertEquals("50", p.get("TotalCount"));
        assertEquals("1", p.get("PerPersonLimit"));
        assertEquals(today, p.get("ValidFromDate"));
    }

    @Test
    public void shopInfo() {
        MallBackShopActivity shop = open(home(), R.id.layout_shop, MallBackShopActivity.class);
        // The shop screen shows the shop name from the data.
        assertEquals("示例玻璃店", text(shop, R.id.tv_shopname));
    }

    @Test
    public void serverRefusalKeepsTheAmountEditorOpen() throws Exception {
        MallBackEditPayMoneyActivity edit = open(orderDetail(), R.id.btn_editpaymony, MallBackEditPayMoneyActivity.class);
        // Swaps in a modifyOrderPayMoney response that carries an error. The replace only takes
        // effect while the data file holds exactly that text; otherwise the data is left as it
        // was.
        useData(data().replace("\"modifyOrderPayMoney\": {}", "\"modifyOrderPayMoney\": {\"error\": \"订单已付款，不能修改\"}"));
        type(edit, R.id.tv_paymoney, "100");
        // The error text from the response appears as the toast, and after 1000 ms the editor is
        // still open, unlike after a successful save.
        expectToast(edit.findViewById(R.id.btn_toedit), "订单已付款，不能修改");
        settle(1000);
        assertFalse(edit.isFinishing());
    }

    @Test
    public void deletingTheLastStaffMemberEmptiesTheList() throws Exception {
        MallBackUserListActivity staff = open(home(), R.id.layout_usersmanagement, MallBackUserListActivity.class);
        ListView lv = loadedList(staff);
        // The regex swaps the customer-service list array for an empty one. Because [^\]]* stops
        // at the first ], it only matches while that array holds no nested arrays.
        useData(data().replaceFirst("\"getCustomerServiceList\": \\[[^\\]]*\\]", "\"getCustomerServiceList\": []"));
        click(row(lv, 0).findViewById(R.id.layout_item));
        confirm();
        // The reload after the deletion returns no rows, so the list empties and the empty text
        // 暂无人员 appears.
        assertEquals(0, rows(lv));
        assertTrue(shows(staff, "暂无人员"));
    }
}
