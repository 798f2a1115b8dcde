/*
 * Walks the buyer mall from the home grid's tile: search history, categories, product detail, SKU
 * choice, cart, order creation with coupon and invoice, addresses, the order list, deliveries, the
 * three payment ways and coupons. Each test checks both what a screen shows and the parameters its
 * requests carry, read back with sent(), request() and count(). The helpers chain: mall() opens
 * the mall, product() opens its first row, me() and orders() step into the personal pages, and
 * sku() opens the attribute picker from a chosen button. All replies come from mall-data.json,
 * which one test patches and reloads with useData.
 */
package com.melrito.palerp.ui.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alipay.sdk.app.PayTask;
import com.melrito.palerp.AppTestBase;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.chat.ChatActvity;
import com.melrito.palerp.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The buyer mall's jobs, each from the home grid's 商城 tile, against the server stand-in. */
public class MallJobsTest extends AppTestBase {

    @Override
    protected String data() {
        // A test needing different replies edits this string and passes the result to useData.
        return dataFrom("mall-data.json");
    }

    // ---------------------------------------------------------------- helpers

    private MallMainActivity mall() {
        return openHomeEntry(MallMainActivity.class);
    }

    /** Row i of the screen's list (R.id.listView1). */
    private static View row(Activity a, int i) {
        // Every screen checked this way keeps its list under the id listView1.
        return row((ListView) a.findViewById(R.id.listView1), i);
    }

    private MallProductInfoActivity product() {
        // Opens the first product on the mall home list, which the detail test shows as productId
        // 1.
        return open(row(mall(), 0).findViewById(R.id.layout_item), MallProductInfoActivity.class);
    }

    private MallMeActivity me() {
        // The home screen's layout_deal leads to the personal page that the address, order and
        // coupon tests start from.
        return open(mall(), R.id.layout_deal, MallMeActivity.class);
    }

    private ListView orderList(MallMyDealActivity d) {
        // The order list lives in the ViewPager, so the search starts there and takes the first
        // listView1 in the pager's tree.
        return (ListView) d.findViewById(R.id.viewPager1).findViewById(R.id.listView1);
    }

    private MallMyDealActivity orders() {
        return open(me(), R.id.layout_mydeal, MallMyDealActivity.class);
    }

    private MallProductTypeActivity sku(MallProductInfoActivity p, int button) {
        // button is the control that opened the picker: cart, buy-now or the type row. The cart
        // test shows that confirming from the cart button adds to the cart, and the buy-now test
        // shows that confirming from buy-now opens an order.
        return open(p, button, MallProductTypeActivity.class);
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void homeListShowsProductsCartBadgeAndCouponDot() {
        MallMainActivity m = mall();
        View r = row(m, 0);
        assertEquals("钢化玻璃", text(r, R.id.tv_name));
        // The row shows the price with two decimals and the monthly sales count.
        assertEquals("25.50", text(r, R.id.tv_price));
        assertEquals("月销12笔", text(r, R.id.tv_buynum));
        // The first list request asks for page 0.
        assertEquals("0", sent("MalProduct", "getProductList").get("pageIdx"));
        // The cart badge shows the cart count in parentheses.
        assertEquals("(3)", text(m, R.id.tv_gwc_num));
        assertTrue(visible(m.getWindow().getDecorView(), R.id.view_red_coupon));
    }

    @Test
    public void searchRunsAndKeepsTheTermAndClearingAsksFirst() {
        MallMainActivity m = mall();
        MallProductListForSearchActivity s = open(m, R.id.layout_right2, MallProductListForSearchActivity.class);
        // The right button reads cancel while the box is empty and switches to search once text is
        // typed.
        assertEquals("取消", text(s, R.id.tv_search_right));
        type(s, R.id.edit_search, "钢化");
        assertEquals("搜索", text(s, R.id.tv_search_right));
        click(s, R.id.tv_search_right);
        assertEquals("钢化", sent("MalProduct", "getProductListForSearch").get("searchText"));
        assertEquals("钢化玻璃", text(row(s, 0), R.id.tv_name));
        // mallsearchdata holds the history as a JSON array with the newest term first.
        assertTrue(s.getData("mallsearchdata").startsWith("[\"钢化\""));
        // The delete icon only asks: the history stays until confirm() accepts, and is then stored
        // as an empty string.
        click(s, R.id.img_history_del);
        assertTrue(s.getData("mallsearchdata").startsWith("[\"钢化\""));
        confirm();
        assertEquals("", s.getData("mallsearchdata"));
    }

    @Test
    public void searchKeepsOnlyTheLastTenTermsNewestFirst() {
        MallMainActivity m = mall();
        MallProductListForSearchActivity s = open(m, R.id.layout_right2, MallProductListForSearchActivity.class);
        // Twelve searches: a to k, then c again. Adding k makes eleven, so the oldest, a, drops.
        // The repeated c moves to the front instead of appearing twice, giving
        // c,k,j,i,h,g,f,e,d,b.
        for (String t : new String[]{"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "c"}) {
            type(s, R.id.edit_search, t);
            click(s, R.id.tv_search_right);
        }
        assertEquals("[\"c\",\"k\",\"j\",\"i\",\"h\",\"g\",\"f\",\"e\",\"d\",\"b\"]", s.getData("mallsearchdata"));
    }

    @Test
    public void categoriesShowChildrenAndOpenTheirProducts() {
        MallMainActivity m = mall();
        MallProductFLActivity f = open(m, R.id.layout_fl, MallProductFLActivity.class);
        AdapterView<?> grid = (AdapterView<?>) f.findViewById(R.id.gridView1);
        RadioGroup tabs = (RadioGroup) f.findViewById(R.id.main_rg2);
        assertEquals("家居玻璃", ((RadioButton) tabs.getChildAt(1)).getText().toString());
        ((RadioButton) tabs.getChildAt(1)).setChecked(true);
        assertEquals("镜子", text(grid.getAdapter().getView(0, null, grid), R.id.tv_name));
        ((RadioButton) tabs.getChildAt(0)).setChecked(true);
        MallProductListForFLActivity l = open(grid.getAdapter().getView(0, null, grid).findViewById(R.id.layout_item), MallProductListForFLActivity.class);
        // The first tab's first child carries catalog id 11, sent as productCatalogId.
        assertEquals("11", sent("MalProduct", "getProductListForSearch").get("productCatalogId"));
        assertEquals("夹胶玻璃", text(row(l, 0), R.id.tv_name));
        // that product is off sale: its detail says so and refuses the cart
        MallProductInfoActivity p = open(row(l, 0).findViewById(R.id.layout_item), MallProductInfoActivity.class);
        assertTrue(visible(p.getWindow().getDecorView(), R.id.tv_unbuy));
        click(p, R.id.tv_gwc);
        assertEquals("商品已下架", lastToast());
    }

    @Test
    public void productDetailShowsPriceRangeCouponParametersAndChat() {
        MallProductInfoActivity p = product();
        assertEquals("1", sent("MalProduct", "getProductDetail").get("productId"));
        // Before a SKU is chosen, the detail shows a range, 20.00 to 30.00, and the sku tests
        // narrow it to one price.
        assertEquals("￥20.00 ~ ￥30.00", text(p, R.id.tv_price));
        assertEquals("优惠券 满100.0减10.0", text(p, R.id.tv_product_coupon));
        MallProductInfoInfoActivity info = open(p, R.id.layout_product_info, MallProductInfoInfoActivity.class);
        assertTrue(withText(info, "厚度") != null && withText(info, "8mm") != null);
        click(p, R.id.layout_tokefu);
        Intent chat = startedIntent(ChatActvity.class);
        // Customer-service chat opens with userId 9 from the product data.
        assertEquals("9", chat.getStringExtra("userId"));
        assertEquals("客服", chat.getStringExtra("userName"));
    }

    @Test
    public void chooseSkuAndAddToCartWhichReloadsTheOpenCart() {
        MallMainActivity m = mall();
        MallGWCActivity g = open(m, R.id.layout_gwc, MallGWCActivity.class);
        // The open cart screen's load count is saved so that adding can be shown to reload it
        // exactly once.
        int loads = count("MalShoppingCart", "getShoppingCartProductList");
        MallProductInfoActivity p = open(row(m, 0).findViewById(R.id.layout_item), MallProductInfoActivity.class);
        MallProductTypeActivity t = sku(p, R.id.tv_gwc);
        // Confirming before both attributes are chosen is refused.
        click(t, R.id.btn_true);
        assertEquals("请先选择商品属性", lastToast());
        click(withText(t, "白"));
        click(withText(t, "5mm"));
        // With white and 5mm chosen, that row's price and stock show: 20.00 and 2 in stock.
        assertEquals("￥20.00", text(t, R.id.tv_price));
        assertEquals("库存2件", text(t, R.id.tv_kucun));
        // Amount starts at 1, as buy-now sends 1 untouched, so two adds ending at 2 show that the
        // stock of 2 caps the second add.
        click(t, R.id.btn_add);
        click(t, R.id.btn_add);
        assertEquals("2", text(t, R.id.tv_num));
        click(t, R.id.btn_true);
        Map<String, String> q = sent("MalShoppingCart", "addProductToShoppingCart");
        // Joined as product/sku1/sku2/amount: product 1, white 10, 5mm 20, amount 2.
        assertEquals("1/10/20/2", q.get("productId") + "/" + q.get("sku1Id") + "/" + q.get("sku2Id") + "/" + q.get("amount"));
        assertEquals("已加入购物车!", lastToast());
        assertTrue(t.isFinishing());
        // The add reloads the open cart once, from page 0, and it then holds two rows.
        assertEquals(loads + 1, count("MalShoppingCart", "getShoppingCartProductList"));
        assertEquals("0", sent("MalShoppingCart", "getShoppingCartProductList").get("pageIdx"));
        assertEquals(2, rows((ListView) g.findViewById(R.id.listView1)));
    }

    @Test
    public void skuValuesAreSelectableOnlyWithAnOrderableStockRow() {
        MallProductTypeActivity t = sku(product(), R.id.layout_product_type);
        // With nothing chosen, every value is clickable. A value becomes unclickable when the
        // choices already made leave it no row with stock, as 8mm does after white.
        assertTrue(withText(t, "茶").isClickable() && withText(t, "8mm").isClickable());
        click(withText(t, "白"));
        assertFalse(withText(t, "8mm").isClickable()); // row 白/8mm has no stock
        assertTrue(withText(t, "5mm").isClickable() && withText(t, "茶").isClickable());
    }

    @Test
    public void buyNowOpensTheOrderWithoutCartId() {
        MallProductTypeActivity t = sku(product(), R.id.tv_tobuy);
        click(withText(t, "白"));
        click(withText(t, "5mm"));
        MallDealCreateActivity c = open(t, R.id.btn_true, MallDealCreateActivity.class);
        click(c, R.id.tv_createdeal);
        Map<String, String> q = sent("MalOrder", "POST");
        // Buy-now sends an empty ShoppingCartId and an empty Sku3Id, and Amount is the default 1.
        assertEquals("", q.get("ProductList[0].ShoppingCartId"));
        assertEquals("1/10/20//1", q.get("ProductList[0].ProductId") + "/" + q.get("ProductList[0].Sku1Id") + "/"
                + q.get("ProductList[0].Sku2Id") + "/" + q.get("ProductList[0].Sku3Id") + "/" + q.get("ProductList[0].Amount"));
    }

    @Test
    public void cartSumsChosenOnSaleRowsAndDeletesAfterAsking() {
        MallMainActivity m = mall();
        MallGWCActivity g = open(m, R.id.layout_gwc, MallGWCActivity.class);
        // The second cart row is off sale, and its price slot says so.
        assertEquals("商品已下架", text(row(g, 1), R.id.tv_price));
        click(g, R.id.layout_chooseall);
        // Choose-all sums only the on-sale row: 2 pieces at 20.00 make 40.00, and the settle
        // button counts pieces.
        assertEquals("合计:￥40.00", text(g, R.id.tv_money_sum));
        assertEquals("结算(2)", text(g, R.id.btn_jiesuan));
        click(row(g, 1).findViewById(R.id.layout_choose)); // off sale: not chosen
        assertEquals("结算(2)", text(g, R.id.btn_jiesuan));
        // Adding on the first row sends amount 3, and the total becomes 3 x 20.00 = 60.00 with a
        // settle count of 3.
        click(row(g, 0).findViewById(R.id.btn_add));
        assertEquals("3", sent("MalShoppingCart", "editShoppingCartProduct").get("amount"));
        assertEquals("合计:￥60.00", text(g, R.id.tv_money_sum));
        assertEquals("结算(3)", text(g, R.id.btn_jiesuan));
        // Deleting asks first: nothing is sent before confirm(), then cart id 101 goes out and the
        // count falls to 0.
        click(row(g, 0).findViewById(R.id.img_del));
        assertNull(request("MalShoppingCart", "deleteShoppingCartProduct"));
        confirm();
        assertEquals("101", sent("MalShoppingCart", "deleteShoppingCartProduct").get("shoppingCartId"));
        assertEquals("结算(0)", text(g, R.id.btn_jiesuan));
    }

    @Test
    public void confirmOrderWithCouponAndInvoiceFromTheCart() {
        MallMainActivity m = mall();
        MallGWCActivity g = open(m, R.id.layout_gwc, MallGWCActivity.class);
        click(g, R.id.layout_chooseall);
        MallDealCreateActivity c = open(g, R.id.btn_jiesuan, MallDealCreateActivity.class);
        assertEquals("收货人:张三", text(c, R.id.tv_receipt_username));
        // Usable coupons are fetched with the product's shop account id, 5.
        assertEquals("5", sent("MalUserCoupon", "getOrderUseCouponList").get("shopAccountId"));
        assertEquals("满30.0减5.0", text(c, R.id.tv_coupon)); // the 1000 one is out of reach of 40
        // 40.00 of goods minus the 5.00 coupon leaves 35.00.
        assertEquals("合计:35.00", text(c, R.id.tv_money_sum));
        // invoice: a normal one needs all six fields
        MallInvoiceActivity inv = open(c, R.id.layout_invoice, MallInvoiceActivity.class);
        assertEquals("明亮公司", text(inv, R.id.ed_invoice_company));
        // The second invoice type makes the extra fields required, and the first one missing is
        // the registered address.
        click(inv, R.id.layout_invoice_2);
        click(inv, R.id.btn_true);
        assertEquals("请输入注册地址", lastToast());
        type(inv, R.id.ed_invoice_address, "杭州");
        type(inv, R.id.ed_invoice_phone, "0571");
        type(inv, R.id.ed_invoice_khyh, "工行");
        type(inv, R.id.ed_invoice_yhzh, "6222");
        click(inv, R.id.btn_true);
        // With those four filled in, the taxpayer id is still missing.
        assertEquals("请输入纳税人识别码", lastToast());
        type(inv, R.id.ed_invoice_id, "9133");
        click(inv, R.id.btn_true);
        assertEquals(Activity.RESULT_OK, shadowOf(inv).getResultCode());
        // Hands the invoice screen's result back to the order screen, which then shows the invoice
        // company.
        shadowOf(c).receiveResult(shadowOf(c).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(inv).getResultIntent());
        assertEquals("明亮公司", text(c, R.id.tv_invoice));
        click(c, R.id.tv_createdeal);
        Map<String, String> q = sent("MalOrder", "POST");
        // Joined: receiver, invoice type 2, taxpayer id 9133, user coupon 31, cart id 101, amount
        // 2.
        assertEquals("张三/2/9133/31/101/2", q.get("DeliveryName") + "/" + q.get("ReceiptType") + "/" + q.get("ReceiptPayerId")
                + "/" + q.get("UserCouponId") + "/" + q.get("ProductList[0].ShoppingCartId") + "/" + q.get("ProductList[0].Amount"));
        // After the post, the order detail opens with deal id 77 from the reply.
        settle(1000);
        assertEquals("77", startedIntent(MallDealInfoActivity.class).getStringExtra("dealId"));
    }

    @Test
    public void orderNeedsAnAddressAndCanDropTheCoupon() throws Exception {
        // Replacing the default-address reply with an empty string leaves no address. The old
        // object moves under an unused key x, so the JSON stays valid.
        useData(data().replace("\"getDefaultDeliveryAddress\": {", "\"getDefaultDeliveryAddress\": \"\", \"x\": {"));
        MallProductTypeActivity t = sku(product(), R.id.tv_tobuy);
        click(withText(t, "白"));
        click(withText(t, "5mm"));
        MallDealCreateActivity c = open(t, R.id.btn_true, MallDealCreateActivity.class);
        // Without an address, creating the order is refused and no MalOrder POST is recorded.
        click(c, R.id.tv_createdeal);
        assertEquals("请先设置您的收货地址", lastToast());
        assertNull(request("MalOrder", "POST"));
        // 20 reaches no coupon's condition (30), so there is no coupon row
        assertFalse(visible(c.getWindow().getDecorView(), R.id.layout_coupon));
    }

    @Test
    public void addressesListAddWithChecksAndDelete() {
        MallMeActivity me = me();
        MallReceiptListActivity l = open(me, R.id.layout_myaddress, MallReceiptListActivity.class);
        assertEquals("张三", text(row(l, 0), R.id.tv_receipt_username));
        MallReceiptCreateActivity c = open(l, R.id.btn_add, MallReceiptCreateActivity.class);
        // Each save names the first empty field, in order: receiver, phone, address.
        click(c, R.id.layout_right2);
        assertEquals("请先输入收货人", lastToast());
        type(c, R.id.ed_receipt_username, "李四");
        click(c, R.id.layout_right2);
        assertEquals("请先输入手机号码", lastToast());
        type(c, R.id.ed_receipt_userphone, "139");
        click(c, R.id.layout_right2);
        assertEquals("请先输入收货地址", lastToast());
        type(c, R.id.ed_receipt_address, "宁波");
        click(c, R.id.layout_right2);
        Map<String, String> q = sent("MalDeliveryAddress", "POST");
        // IsDefault goes out as False when it is not set.
        assertEquals("李四/139/宁波/False", q.get("Name") + "/" + q.get("MobilePh") + "/" + q.get("Address") + "/" + q.get("IsDefault"));
        settle(1000);
        assertTrue(c.isFinishing());
        // A long press opens a dialog whose second button deletes, and the first row's address id
        // 7 is sent.
        row(l, 0).findViewById(R.id.layout_item).performLongClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_2)); // 删除
        assertEquals("7", sent("MalDeliveryAddress", "deleteDeliveryAddress").get("deliveryAddressId"));
    }

    @Test
    public void myOrdersShowButtonsBySupportOpsAndCancel() {
        MallMyDealActivity d = orders();
        // The list opens with status 63. Moving the pager to the second tab asks again with status
        // 1.
        assertEquals("63", sent("MalOrder", "getOrderList").get("status"));
        View o1 = row(orderList(d), 0), o2 = row(orderList(d), 1);
        assertTrue(text(o1, R.id.tv_dealinfo).startsWith("共2件商品"));
        // Digits mean visible in the order pay, cancel, remind, receipt, logistics. The first
        // order can be paid or cancelled, and the second can be reminded, received or traced.
        assertEquals("11000", vis(o1));
        assertEquals("00111", vis(o2));
        click(o2.findViewById(R.id.btn_remind));
        assertEquals("78", sent("MalOrder", "remindToShipOrder").get("orderId"));
        // Cancelling asks first, then reloads the list exactly once.
        int lists = count("MalOrder", "getOrderList");
        click(o1.findViewById(R.id.btn_deal_cancel));
        confirm();
        assertEquals("77", sent("MalOrder", "cancelOrder").get("orderId"));
        assertEquals(lists + 1, count("MalOrder", "getOrderList"));
        MallDealInfoActivity info = open(o1.findViewById(R.id.layout_item), MallDealInfoActivity.class);
        assertEquals("2024-05-06 10:00 将自动关闭", text(info, R.id.tv_dealstatus_time));
        assertEquals("共1张发货单", text(info, R.id.tv_deliverlist));
        ((ViewPager) d.findViewById(R.id.viewPager1)).setCurrentItem(1); // 待付款
        settle();
        assertEquals("1", sent("MalOrder", "getOrderList").get("status"));
    }

    /** Visibility of pay, cancel, remind, receipt, logistics as 1/0. */
    private static String vis(View r) {
        StringBuilder b = new StringBuilder();
        for (int id : new int[]{R.id.btn_payment, R.id.btn_deal_cancel, R.id.btn_remind, R.id.btn_receipt, R.id.btn_logistics})
            b.append(visible(r, id) ? 1 : 0);
        return b.toString();
    }

    @Test
    public void deliveryFormsConfirmReceiptAndTrace() {
        MallMyDealActivity d = orders();
        // The second order's logistics button lists its delivery forms for order 78.
        MallDeliveryListActivity l = open(row(orderList(d), 1).findViewById(R.id.btn_logistics), MallDeliveryListActivity.class);
        assertEquals("78", sent("MalDeliveryForm", "getOrderDeliveryFormList").get("orderId"));
        View f = row(l, 0);
        assertEquals("2024-05-11 10:00将自动确认收货", text(f, R.id.tv_receiptinfo));
        assertEquals("已到杭州", text(f, R.id.tv_logistics_info));
        // Confirming receipt asks first, then sends delivery form 51.
        click(f.findViewById(R.id.btn_receipt));
        confirm();
        assertEquals("51", sent("MalDeliveryForm", "confirmProductDeliveryFormDelivered").get("deliveryFormId"));
        MallLogisticsActivity t = open(f.findViewById(R.id.layout_logistics), MallLogisticsActivity.class);
        assertEquals("正在路上", text(t, R.id.tv_logistics_status));
        assertEquals("已到杭州", text(row(t, 0), R.id.tv_logistics_info));
    }

    @Test
    public void payByAlipayFailsUnlessTheStandInSaysPaid() {
        MallMyDealActivity d = orders();
        MallPaymentActivity p = open(row(orderList(d), 0).findViewById(R.id.btn_payment), MallPaymentActivity.class);
        assertEquals("NO77", text(p, R.id.tv_dealid));
        assertEquals("￥35.0", text(p, R.id.tv_money));
        click(p, R.id.btn_topayment);
        // Paying before choosing a method is refused.
        assertEquals("请先选择付款方式", lastToast());
        click(p, R.id.layout_choosezfb);
        click(p, R.id.btn_topayment);
        Map<String, String> q = sent("MalOrder", "payOrder");
        // Alipay goes out as payMethod 1 with the order's 35.0.
        assertEquals("1/35.0", q.get("payMethod") + "/" + q.get("payMoney"));
        // lastOrderInfoForTests keeps the order string handed to PayTask, which carries the order
        // number NO77.
        assertEquals("alipay_sdk=stand-in&biz_content=NO77", PayTask.lastOrderInfoForTests);
        // Under the usual result status, 6001, the payment reports failure.
        assertEquals("支付失败", lastToast());
        try {
            // Status 9000 makes the payment succeed and close the screen. finally puts 6001 back,
            // so later tests see it even if an assertion here fails.
            PayTask.resultStatusForTests = "9000";
            click(p, R.id.btn_topayment);
            settle(1000);
            assertTrue(p.isFinishing());
        } finally {
            PayTask.resultStatusForTests = "6001";
        }
    }

    @Test
    public void payByWechatEndsOnTheSdkCallbackAndBankShowsTheAccount() {
        MallMyDealActivity d = orders();
        MallPaymentActivity p = open(row(orderList(d), 0).findViewById(R.id.btn_payment), MallPaymentActivity.class);
        click(p, R.id.layout_choosewx);
        click(p, R.id.btn_topayment);
        // WeChat goes out as payMethod 2, and the screen stays open until the SDK's callback.
        assertEquals("2", sent("MalOrder", "payOrder").get("payMethod"));
        assertFalse(p.isFinishing());
        // Delivering a PayResp with errCode 0 to WXPayEntryActivity closes both it and the payment
        // screen.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = 0;
        entry.onResp(resp);
        settle(1000);
        assertTrue(entry.isFinishing() && p.isFinishing());
        // bank transfer
        click(row(orderList(d), 0).findViewById(R.id.btn_payment));
        p = started(MallPaymentActivity.class);
        // Bank transfer opens an account screen. Its chat button prefills a transfer note with the
        // order number.
        click(p, R.id.layout_chooseyh);
        MallPayYHActivity yh = open(p, R.id.btn_topayment, MallPayYHActivity.class);
        assertEquals("6222", text(yh, R.id.tv_payyh_yhaccount));
        click(yh, R.id.btn_tochat);
        assertEquals("转账备注:NO77", startedIntent(ChatActvity.class).getStringExtra("sendTxtTop"));
    }

    @Test
    public void myCouponsAndClaimingCoupons() {
        MallMeActivity me = me();
        MallMyCouponListActivity l = open(me, R.id.layout_mycoupon, MallMyCouponListActivity.class);
        assertTrue(text(row(l, 0), R.id.tv_coupon_title).contains("明亮玻璃店"));
        MallCouponInfoActivity info = open(row(l, 0).findViewById(R.id.layout_item), MallCouponInfoActivity.class);
        // The coupon detail is fetched by user coupon 31, and its use button opens shop 5.
        assertEquals("31", sent("MalUserCoupon", "getUserCouponDetail").get("userCouponId"));
        assertEquals("满30.0元可使用", text(info, R.id.tv_coupon_num1));
        click(info, R.id.btn_touse);
        assertEquals("5", startedIntent(MallShopActivity.class).getStringExtra("id"));
        MallAllCouponActivity all = open(l, R.id.layout_add, MallAllCouponActivity.class);
        click(row(all, 0).findViewById(R.id.btn_toget));
        // Claiming sends coupon id 3, and the button then stops being clickable.
        assertEquals("3", sent("MalCouponInfo", "receiveCoupon").get("couponInfoId"));
        assertEquals("领取成功!", lastToast());
        assertFalse("a taken coupon can't be claimed again", row(all, 0).findViewById(R.id.btn_toget).isClickable());
        confirm(); // 去使用
        assertEquals("5", startedIntent(MallShopActivity.class).getStringExtra("id"));
    }

    @Test
    public void shopShowsItsIndexSortsAndOffersItsCoupons() {
        MallProductInfoActivity p = product();
        MallShopActivity s = open(p, R.id.layout_toshop, MallShopActivity.class);
        // The shop index and its product list are both requested for shop account 5.
        assertEquals("5", sent("MalShopInfo", "getShopIndex").get("shopAccountId"));
        assertEquals("明亮玻璃店", text(s, R.id.tv_shopname));
        assertEquals("1", sent("MalProduct", "getProductListFromShopForSearch").get("orderBy"));
        assertTrue("综合 shows as the sort in use", visible(s, R.id.img_px1));
        // The pull-to-refresh header, the list's first child, has zero height while the list is at
        // rest.
        assertEquals("a resting list shows no 下拉刷新", 0, ((ListView) s.findViewById(R.id.listView1)).getChildAt(0).getHeight());
        // The first tap on the second sort sends orderBy 4, and tapping it again sends 3.
        click(s, R.id.layout_px2);
        assertEquals("4", sent("MalProduct", "getProductListFromShopForSearch").get("orderBy"));
        click(s, R.id.layout_px2);
        assertEquals("3", sent("MalProduct", "getProductListFromShopForSearch").get("orderBy"));
        MallProductCouponListActivity c = open(s, R.id.layout_product_coupon, MallProductCouponListActivity.class);
        // The coupon list asks by the shop's account id, and claiming from it shows the same
        // success toast.
        assertEquals("5", sent("MalCouponInfo", "getShopCouponInfoList").get("shopAccountId"));
        click(withText(c, "领取"));
        assertEquals("领取成功!", lastToast());
    }
}
