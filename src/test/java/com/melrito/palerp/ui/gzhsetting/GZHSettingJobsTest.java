/*
 * Tests the official-account settings. Each test opens the 公众号设置 menu from the home entry and
 * follows one tile to a settings screen. It then checks the values loaded from
 * gzhsetting-data.json, edits them, checks what reached the WXSetting service, and checks that the
 * screen closes after its success dialog. A test that needs another reply, such as no setting
 * right, rewrites the text of data() and passes it to useData before opening the menu. rule() and
 * para() are shared steps for the two marketing-rule tests.
 */
package com.melrito.palerp.ui.gzhsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.melrito.palerp.AppTestBase;
import com.melrito.palerp.R;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 公众号设置, each from the home grid's 公众号设置 tile, against the stand-in. */
public class GZHSettingJobsTest extends AppTestBase {

    @Override
    protected String data() {
        return dataFrom("gzhsetting-data.json");
    }

    private GZHSettingMainActivity menu() {
        return openHomeEntry(GZHSettingMainActivity.class);
    }

    /** Lets the success dialog's 700 ms pass; the screen closes after it. */
    private void afterSuccess(Activity a, String text) {
        // The dialog text is read through its decor view. 800 ms covers the 700 ms delay before
        // the screen finishes.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        settle(800);
        assertTrue(a.isFinishing());
    }

    @Test
    public void menuAsksForTheRightAndOpensEachSetting() {
        GZHSettingMainActivity m = menu();
        assertEquals("公众号设置", text(m, R.id.title_name));
        // The menu asks hasSettingRight as soon as it opens.
        assertTrue(sent("WXSetting", "hasSettingRight").containsKey("hasSettingRight"));
        open(m, R.id.layout_companyinfo, GZHSettingCompanyInfoActivity.class);
        open(m, R.id.layout_dealset, GZHSettingDealSetActivity.class);
        open(m, R.id.layout_wxmarketset, GZHSettingWxmarketActivity.class);
    }

    @Test
    public void withoutTheRightTheTilesStayShut() throws Exception {
        // A plain string replace, so the JSON file must hold exactly this spacing for the flag to
        // flip.
        useData(data().replace("\"hasSettingRight\": true", "\"hasSettingRight\": false"));
        GZHSettingMainActivity m = menu();
        assertEquals("您没有权限进行设置", lastToast());
        // Clearing the toast left from opening means the next lastToast can only come from the
        // click.
        ShadowToast.reset();
        click(m.findViewById(R.id.layout_dealset));
        assertEquals("您没有权限进行设置", lastToast());
        // A refused tile starts no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void serviceContactLoadsAndSaves() {
        GZHSettingCompanyInfoActivity c = open(menu(), R.id.layout_companyinfo, GZHSettingCompanyInfoActivity.class);
        assertEquals("张三", text(c, R.id.edit_companyname));
        assertEquals("0571-88886666", text(c, R.id.edit_companyphone));
        ((EditText) c.findViewById(R.id.edit_companyphone)).setText("13500000000");
        click(c.findViewById(R.id.layout_right2));
        // setServiceInfo sends the loaded name unchanged and the edited phone.
        Map<String, String> p = sent("WXSetting", "setServiceInfo");
        assertEquals("张三", p.get("serviceMan"));
        assertEquals("13500000000", p.get("serviceTel"));
        afterSuccess(c, "保存成功!");
    }

    @Test
    public void orderQuerySettingLoadsPicksStepsAndSaves() {
        GZHSettingDealSetActivity d = open(menu(), R.id.layout_dealset, GZHSettingDealSetActivity.class);
        assertEquals(View.VISIBLE, d.findViewById(R.id.layout_data).getVisibility());
        assertTrue(((CheckBox) d.findViewById(R.id.checkBox_showprice)).isChecked());
        assertFalse(((CheckBox) d.findViewById(R.id.checkBox_showdetail)).isChecked());
        // tv_setcontent joins the chosen step names with commas.
        assertEquals("切割,镀膜", text(d, R.id.tv_setcontent));

        GZHSettingDealSetProgressActivity p = open(d, R.id.layout_msgset, GZHSettingDealSetProgressActivity.class);
        ListView lv = (ListView) p.findViewById(R.id.listView1);
        // The step picker lists 11 steps, and clicking a row toggles it.
        assertEquals(11, lv.getAdapter().getCount());
        click(row(lv, 1)); // 磨边 on
        click(row(lv, 0)); // 切割 off
        click(p.findViewById(R.id.layout_right2));
        // deliver hands the picker's result back to d, which redraws the names. 磨边 lands before 镀膜
        // although 镀膜 was chosen first, so the order follows the list, not the clicks.
        deliver(d, p);
        assertEquals("磨边,镀膜", text(d, R.id.tv_setcontent));

        ((CheckBox) d.findViewById(R.id.checkBox_showdetail)).setChecked(true);
        click(d.findViewById(R.id.btn_saveset));
        Map<String, String> s = sent("WXSetting", "setQueryAndNotifySetting");
        // notifyProcesses is sent as one number, here 6, rather than as names.
        assertEquals("6", s.get("notifyProcesses"));
        assertEquals("true", s.get("customerCantViewPrice"));
        assertEquals("true", s.get("customerCantViewDetailProcess"));
        assertEquals("true", s.get("notifyAfterAllFinished"));
        afterSuccess(d, "保存成功!");
    }

    private GZHSettingWxmarketSetActivity rule() {
        GZHSettingWxmarketActivity l = open(menu(), R.id.layout_wxmarketset, GZHSettingWxmarketActivity.class);
        ListView lv = (ListView) l.findViewById(R.id.listView1);
        // The second rule shows as disabled. Opening the first rule asks getMarketRule with
        // ruleType 1.
        assertEquals("已停用", text(row(lv, 1), R.id.tv_states));
        GZHSettingWxmarketSetActivity s = open(row(lv, 0), GZHSettingWxmarketSetActivity.class);
        assertEquals("1", sent("WXSetting", "getMarketRule").get("ruleType"));
        return s;
    }

    /**
     * Each parameter is a child row of layout_othervalue with its own edit_input, and i follows
     * the rule's parameter order.
     */
    private EditText para(Activity s, int i) {
        return (EditText) ((LinearLayout) s.findViewById(R.id.layout_othervalue)).getChildAt(i).findViewById(R.id.edit_input);
    }

    @Test
    public void marketingRuleLoadsTakesDatesAndSavesByPost() {
        GZHSettingWxmarketSetActivity s = rule();
        assertEquals("关注送积分", text(s, R.id.tv_infoname));
        assertEquals("2024-01-01 08:00", text(s, R.id.tv_starttime));
        assertEquals("10", para(s, 0).getText().toString());
        click(s.findViewById(R.id.layout_endtime));
        // Confirming the date dialog unchanged fills tv_endtime with the dialog's preset value.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_1));
        assertEquals("2024-12-31 23:59", text(s, R.id.tv_endtime));
        para(s, 1).setText("100");
        click(s.findViewById(R.id.layout_right2));
        // The rule is saved by a POST to WXSetting, with parameters flattened as Paras[i].ParaName
        // and Paras[i].ParaValue.
        assertEquals("POST", request("WXSetting", "POST").method);
        Map<String, String> p = sent("WXSetting", "POST");
        assertEquals("1", p.get("RuleType"));
        assertEquals("true", p.get("InUse"));
        assertEquals("2024-01-01 08:00", p.get("FromDate"));
        assertEquals("每日上限", p.get("Paras[1].ParaName"));
        assertEquals("100", p.get("Paras[1].ParaValue"));
        afterSuccess(s, "保存成功!");
        // The screen also sets RESULT_OK before finishing.
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
    }

    @Test
    public void anEnabledRuleNeedsEveryParameterButADisabledOneDoesNot() {
        GZHSettingWxmarketSetActivity s = rule();
        // Parameter 1 is empty in the loaded rule. So saving an enabled rule toasts that
        // parameter's name and sends nothing.
        click(s.findViewById(R.id.layout_right2));
        assertEquals("请先填写每日上限", lastToast());
        assertNull(request("WXSetting", "POST"));
        ((CheckBox) s.findViewById(R.id.checkBox_isOpen)).setChecked(false);
        click(s.findViewById(R.id.layout_right2));
        assertEquals("", sent("WXSetting", "POST").get("Paras[1].ParaValue"));
    }
}
