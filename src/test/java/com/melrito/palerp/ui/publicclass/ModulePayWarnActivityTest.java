/*
 * Checks that a reply carrying an SA_Module_OverDue code opens the module warning. The ERP entry
 * on the Me tab starts MyInfoErpActivity, and its request gets this reply. The warning activity
 * then receives the code as an extra and shows the reply's error text, and its close image
 * finishes it.
 */
package com.melrito.palerp.ui.publicclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melrito.palerp.AppTestBase;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.MainActivity;

import org.junit.Test;

/** A reply with an SA_Module_* code opens the module warning. */
public class ModulePayWarnActivityTest extends AppTestBase {

    @Override
    protected String data() {
        // The reply puts the code under both "Code" and "code", and its error string is the text
        // the warning must show. LOGIN is joined in so that signIn() succeeds.
        return "{" + LOGIN + ", \"MyInfo\": {\"getMyInfoDetailForErpInfo\": {\"error\": \"您的ERP模块已到期，请续费\","
                + " \"back\": {\"Code\": \"SA_Module_OverDue\", \"code\": \"SA_Module_OverDue\"}}}}";
    }

    @Test
    public void unpaidModuleShowsWarning() {
        MainActivity main = signIn();
        main.findViewById(R.id.tab_me).performClick();
        main.findViewById(R.id.me_layout_myerp).performClick();
        // The ERP info activity is started first and the warning second, in this order.
        started(com.melrito.palerp.ui.myset.MyInfoErpActivity.class);
        ModulePayWarnActivity warn = started(ModulePayWarnActivity.class);
        assertEquals("SA_Module_OverDue", warn.getIntent().getStringExtra("code"));
        assertEquals("您的ERP模块已到期，请续费", text(warn, R.id.tv_warn));
        warn.findViewById(R.id.img_close).performClick();
        assertTrue(warn.isFinishing());
    }
}
