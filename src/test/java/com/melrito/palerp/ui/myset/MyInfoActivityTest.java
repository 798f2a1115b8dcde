/*
 * Signs in, opens the Me tab, and checks the profile screen, its name editor and the ERP binding
 * screen against MyInfo responses built inline in data(). Each test reaches its screen through a
 * Me-tab row, and request(...) returning null is how the tests show a request has not gone out
 * yet.
 */
package com.melrito.palerp.ui.myset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.melrito.palerp.AppTestBase;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** My profile with its editor, and the ERP binding, from the Me page. */
public class MyInfoActivityTest extends AppTestBase {

    @Override
    protected String data() {
        // LOGIN supplies the sign-in response. The ERP detail holds a bound id, so the binding
        // block shows and its id appears as ID:E001.
        return "{" + LOGIN + ", \"MyInfo\": {\"getMyInfo\": {\"Name\": \"王五\", \"MobilePh\": \"13800000000\", \"LogoUrl\": \"\"},"
                + " \"getMyInfoDetailForErpInfo\": {\"BindErpUserId\": \"E001\", \"BindErpTime\": \"2024-05-06 09:30:00\"},"
                + " \"unBindERPClerk\": {}, \"GET\": {}}}";
    }

    @Test
    public void profileAndNameEditor() {
        MainActivity main = signIn();
        main.findViewById(R.id.tab_me).performClick();
        main.findViewById(R.id.me_layout_user).performClick();
        MyInfoActivity info = started(MyInfoActivity.class);
        assertEquals("", sent("MyInfo", "getMyInfo").get("getMyInfo"));
        assertEquals("王五", text(info, R.id.myinfo_tv_username));
        assertEquals("13800000000", text(info, R.id.myinfo_tv_mobile));

        info.findViewById(R.id.liner_myinfo_myname).performClick();
        MyInfoEditActivity edit = started(MyInfoEditActivity.class);
        EditText name = (EditText) edit.findViewById(R.id.myinfo_edit_username);
        assertEquals("王五", name.getText().toString());
        // An empty name is refused with 请输入姓名 and no GET is sent. A real name is then sent as
        // userName, and the editor closes after the 修改成功 toast.
        name.setText("");
        edit.findViewById(R.id.layout_right2).performClick();
        settle();
        assertEquals("请输入姓名", lastToast());
        assertNull(request("MyInfo", "GET"));
        name.setText("赵六");
        edit.findViewById(R.id.layout_right2).performClick();
        settle();
        assertEquals("赵六", sent("MyInfo", "GET").get("userName"));
        assertEquals("修改成功", lastToast());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void erpBindingAndUnbind() {
        MainActivity main = signIn();
        main.findViewById(R.id.tab_me).performClick();
        main.findViewById(R.id.me_layout_myerp).performClick();
        MyInfoErpActivity erp = started(MyInfoErpActivity.class);
        assertEquals(View.VISIBLE, erp.findViewById(R.id.layout_data).getVisibility());
        assertEquals("ID:E001", text(erp, R.id.tv_erpId));

        erp.findViewById(R.id.btn_unbind).performClick();
        // Tapping unbind alone sends nothing. The request goes out only after the dialog's first
        // button, and then the bound data block is hidden.
        assertNull(request("MyInfo", "unBindERPClerk"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_1).performClick();
        settle(1000);
        assertEquals("", sent("MyInfo", "unBindERPClerk").get("unBindERPClerk"));
        assertEquals(View.GONE, erp.findViewById(R.id.layout_data).getVisibility());
    }
}
