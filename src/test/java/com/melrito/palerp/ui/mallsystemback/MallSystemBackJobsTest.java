/*
 * Drives the all-shop order screens reached from the home grid's 商城管理 tile. It checks the screen
 * text and the MalSysAdminOrder request parameters answered from mallsystemback-data.json.
 * orders() opens the order list and detail() opens its first order, id 21, and each test starts
 * again from home. The receiver and invoice editors send their edit request only once every
 * required field passes, and handing back the receiver editor's result makes the detail reload.
 */
package com.melrito.palerp.ui.mallsystemback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import com.melrito.palerp.AppTestBase;
import com.melrito.palerp.R;

import org.junit.Test;

import java.util.Map;

/** All shops' orders, from the home grid's 商城管理 tile, against the stand-in. */
public class MallSystemBackJobsTest extends AppTestBase {

    @Override
    protected String data() {
        return dataFrom("mallsystemback-data.json");
    }

    private MallSystemBackDealListActivity orders() {
        return open(openHomeEntry(MallSystemBackMainActivity.class), R.id.layout_dealmanagement, MallSystemBackDealListActivity.class);
    }

    private MallSystemBackDealInfoActivity detail() {
        return open(row(loadedList(orders()), 0).findViewById(R.id.layout_item), MallSystemBackDealInfoActivity.class);
    }

    @Test
    public void allShopsOrdersByStatusAndSearch() {
        MallSystemBackDealListActivity list = orders();
        // The list opens with status 63, and the 已完成 tab switches it to 16.
        assertEquals("63", sent("MalSysAdminOrder", "getOrderList").get("status"));
        assertEquals("订单编号:D20240507001", text(row(loadedList(list), 0), R.id.tv_dealid));
        click(withText(list, "已完成"));
        assertEquals("16", sent("MalSysAdminOrder", "getOrderList").get("status"));

        clickBar(list);
        MallSystemBackDealSearchActivity search = started(MallSystemBackDealSearchActivity.class);
        // Searching by buyer phone sends buyerMobilePh and keeps status 63, and the result screen
        // shows one row.
        type(search, R.id.ed_buyphone, "13900000003");
        clickBar(search);
        MallSystemBackDealForSRActivity found = started(MallSystemBackDealForSRActivity.class);
        Map<String, String> p = sent("MalSysAdminOrder", "getOrderList");
        assertEquals("13900000003", p.get("buyerMobilePh"));
        assertEquals("63", p.get("status"));
        assertEquals(1, rows(loadedList(found)));
    }

    @Test
    public void orderDetailAndInvoice() {
        MallSystemBackDealInfoActivity info = detail();
        assertEquals("21", sent("MalSysAdminOrder", "getOrderDetail").get("orderId"));
        assertEquals("支付宝", text(info, R.id.tv_payfrom));
        assertEquals("增值税发票", text(info, R.id.tv_invoice));
        // Both edit buttons show on this order's detail.
        assertTrue(visible(info, R.id.btn_editreceipt));
        assertTrue(visible(info, R.id.btn_editinvoice));
        MallSystemBackInvoiceActivity invoice = open(info, R.id.layout_invoice, MallSystemBackInvoiceActivity.class);
        assertEquals("宁波建材有限公司", text(invoice, R.id.ed_invoice_company));
    }

    @Test
    public void editTheReceiverWithItsChecks() {
        MallSystemBackDealInfoActivity info = detail();
        MallSystemEditReceiptActivity edit = open(info, R.id.btn_editreceipt, MallSystemEditReceiptActivity.class);
        assertEquals("21", sent("MalSysAdminOrder", "getOrderDeliveryInfo").get("orderId"));
        assertEquals("王五", text(edit, R.id.ed_receipt_username));
        View ok = edit.findViewById(R.id.btn_true);
        // A name of a single space is refused like an empty one, so whitespace alone does not
        // count as a name.
        type(edit, R.id.ed_receipt_username, " ");
        expectToast(ok, "请先输入收货人");
        type(edit, R.id.ed_receipt_username, "王六");
        type(edit, R.id.ed_receipt_userphone, "");
        expectToast(ok, "请先输入手机号码");
        type(edit, R.id.ed_receipt_userphone, "13900000009");
        type(edit, R.id.ed_receipt_address, "");
        expectToast(ok, "请先输入收货地址");
        // No edit request goes out while any field fails.
        assertEquals(null, request("MalSysAdminOrder", "editOrderDeliveryInfo"));
        type(edit, R.id.ed_receipt_address, "宁波市海曙区中山路1号");
        click(ok);
        Map<String, String> p = sent("MalSysAdminOrder", "editOrderDeliveryInfo");
        assertEquals("王六", p.get("deliveryName"));
        assertEquals("13900000009", p.get("deliveryMobilePh"));
        assertEquals("宁波市海曙区中山路1号", p.get("deliveryAddress"));
        settle(1000);
        // Counting requests before the result is handed back lets the test check that the very
        // next one is the detail reload.
        int before = requests().size();
        deliver(info, edit);
        assertEquals("the detail reloads", "getOrderDetail", requests().get(before).action);
    }

    @Test
    public void editTheInvoiceKeepsItsTypeAndChecksTypes2And4() {
        MallSystemEditInvoiceActivity edit = open(detail(), R.id.btn_editinvoice, MallSystemEditInvoiceActivity.class);
        assertEquals("21", sent("MalSysAdminOrder", "getOrderReceiptInfo").get("orderId"));
        // The editor opens on the order's current type 4, with checkBox3 ticked and the company
        // prefilled.
        assertTrue("opens on the order's type 4", ((CheckBox) edit.findViewById(R.id.checkBox3)).isChecked());
        assertFalse(((CheckBox) edit.findViewById(R.id.checkBox1)).isChecked());
        assertEquals("宁波建材有限公司", text(edit, R.id.ed_invoice_company));
        View ok = edit.findViewById(R.id.btn_true);
        // An empty registered phone is refused under type 4. After tapping layout_invoice_2, an
        // empty tax number is refused under type 2, and no edit request goes out for either.
        type(edit, R.id.ed_invoice_phone, "");
        expectToast(ok, "请输入注册电话");
        click(edit, R.id.layout_invoice_2);
        assertTrue(((CheckBox) edit.findViewById(R.id.checkBox2)).isChecked());
        type(edit, R.id.ed_invoice_phone, "0574-66666666");
        type(edit, R.id.ed_invoice_id, "");
        expectToast(ok, "请输入纳税人识别码");
        assertEquals(null, request("MalSysAdminOrder", "editOrderReceiptInfo"));
        type(edit, R.id.ed_invoice_id, "91330200Y");
        // Tapping layout_invoice_3 before saving sends receiptType 4, together with the typed
        // phone and the company kept from the loaded data.
        click(edit, R.id.layout_invoice_3);
        click(ok);
        Map<String, String> p = sent("MalSysAdminOrder", "editOrderReceiptInfo");
        assertEquals("4", p.get("receiptType"));
        assertEquals("0574-66666666", p.get("receiptRegisterPhone"));
        assertEquals("宁波建材有限公司", p.get("receiptCompanyName"));
    }
}
