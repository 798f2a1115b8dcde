/*
 * Drives three review flows of the back-office module, each reached from the home grid, and checks
 * both what each screen shows and the parameters of the requests it sends. Every test opens a list
 * and checks its first list query, then opens an item's detail screen. On that screen it presses
 * each action, accepts the confirmation dialog, and checks the id in the recorded request. Last,
 * it presses the list's title-bar button to reach a search screen and checks the search query's
 * parameters. The displayed texts and ids must match the reply data named in data().
 */
package com.melrito.palerp.ui.palsystemback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.melrito.palerp.AppTestBase;
import com.melrito.palerp.R;

import org.junit.Test;

import java.util.Map;

/** The glass platform's reviews, from the home grid's 圈圈后台 tile, against the stand-in. */
public class PalSystemBackJobsTest extends AppTestBase {

    /**
     * Every test in this class reads its replies from this one JSON resource, so asserted texts
     * and ids (41, 42, 51, 61) follow that file.
     */
    @Override
    protected String data() {
        return dataFrom("palsystemback-data.json");
    }

    /**
     * Opens the module's main screen through the home grid, clicks the view with the given id
     * there, and returns the activity that click starts.
     */
    private <T extends android.app.Activity> T fromHome(int row, Class<T> list) {
        return open(openHomeEntry(PalSystemBackMainActivity.class), row, list);
    }

    @Test
    public void consultationsActionsBySupportOpsAndSearch() {
        PalSystemBackBuyListActivity list = fromHome(R.id.layout_buymanagement, PalSystemBackBuyListActivity.class);
        // Opening the list sends this query straight away, before any row is read.
        Map<String, String> p = sent("GOOAdminMsgFactory", "getMsgFactoryList");
        assertEquals("3", p.get("msgType"));
        assertEquals("1", p.get("status"));
        // The two rows have different view ids and open different detail activities (More for row
        // 0, One for row 1), so the adapter builds a different item kind per row.
        ListView lv = loadedList(list);
        assertEquals("钢化玻璃", text(row(lv, 0), R.id.tv_more_buyname));
        assertEquals("杭州玻璃厂", text(row(lv, 1), R.id.tv_one_factoryname));

        PalSystemBackBuyMoreActivity more = open(row(lv, 0).findViewById(R.id.layout_item), PalSystemBackBuyMoreActivity.class);
        assertEquals("浙江省杭州市", text(more, R.id.tv_buyaddress));
        assertTrue(visible(more, R.id.btn_remind_msg));
        // Each action asks for confirmation first, so the request is only recorded after
        // confirm().
        click(more, R.id.btn_points);
        confirm();
        // 41 is the id of row 0, and both actions on this screen carry the same id.
        assertEquals("41", sent("GOOAdminMsgFactory", "minusScore").get("batchMsgFactoryId"));
        click(more, R.id.btn_remind_msg);
        confirm();
        assertEquals("41", sent("GOOAdminMsgFactory", "tmRemind").get("batchMsgFactoryId"));

        // Row 1 has no reminder button, so only the cancel-reminder action is pressed here.
        PalSystemBackBuyOneActivity one = open(row(lv, 1).findViewById(R.id.layout_item), PalSystemBackBuyOneActivity.class);
        assertFalse("bit 2 is not offered", visible(one, R.id.btn_remind_msg));
        click(one, R.id.btn_unremind);
        confirm();
        assertEquals("42", sent("GOOAdminMsgFactory", "notRemind").get("batchMsgFactoryId"));

        // The list's title-bar button opens the search screen, and the search screen's own bar
        // button runs the search.
        clickBar(list);
        PalSystemBackBuySearchActivity search = started(PalSystemBackBuySearchActivity.class);
        type(search, R.id.ed_buyphone, "陈");
        clickBar(search);
        started(PalSystemBackBuyForSRActivity.class);
        // p is read again here, so it now holds the search request rather than the first list
        // query: the same msgType, a different status, and the typed text.
        p = sent("GOOAdminMsgFactory", "getMsgFactoryList");
        assertEquals("陈", p.get("searchText"));
        assertEquals("15", p.get("status"));
        assertEquals("3", p.get("msgType"));
    }

    @Test
    public void factoryCertificationApproveDenyAndSearch() {
        PalSystemBackFactoryListActivity list = fromHome(R.id.layout_factorymanagement, PalSystemBackFactoryListActivity.class);
        assertEquals("1", sent("GOOAdminAccountAuth", "getAccountAuthList").get("status"));
        View item = row(loadedList(list), 0);
        assertEquals("绍兴玻璃有限公司", text(item, R.id.tv_factory_setname));
        PalSystemBackFactoryInfoActivity info = open(item.findViewById(R.id.layout_item), PalSystemBackFactoryInfoActivity.class);
        assertEquals("待审核", text(info, R.id.tv_checkstatus));
        click(info, R.id.btn_check_true);
        confirm();
        // Approve and deny can be pressed one after the other on the same open screen, and both
        // send id 51.
        assertEquals("51", sent("GOOAdminAccountAuth", "acceptAccountAuth").get("accountAuthId"));
        click(info, R.id.btn_check_false);
        confirm();
        assertEquals("51", sent("GOOAdminAccountAuth", "denyAccountAuth").get("accountAuthId"));

        clickBar(list);
        PalSystemBackFactorySearchActivity search = started(PalSystemBackFactorySearchActivity.class);
        // The search screens share the field id ed_buyphone, and here it holds a phone number.
        type(search, R.id.ed_buyphone, "13600000002");
        clickBar(search);
        started(PalSystemBackFactoryForSRActivity.class);
        Map<String, String> p = sent("GOOAdminAccountAuth", "getAccountAuthList");
        // The factory search sends the phone as mobilePh together with its own status value.
        assertEquals("13600000002", p.get("mobilePh"));
        assertEquals("7", p.get("status"));
    }

    @Test
    public void realNameCertificationApproveDenyAndSearch() {
        PalSystemBackUserListActivity list = fromHome(R.id.layout_usermanagement, PalSystemBackUserListActivity.class);
        assertEquals("1", sent("GOOAdminUserAuth", "getUserAuthList").get("status"));
        View item = row(loadedList(list), 0);
        assertEquals("吴建国", text(item, R.id.tv_user_setname));
        PalSystemBackUserInfoActivity info = open(item.findViewById(R.id.layout_item), PalSystemBackUserInfoActivity.class);
        assertEquals("330102199001011234", text(info, R.id.tv_user_setnumber));
        click(info, R.id.btn_check_true);
        confirm();
        // The user review uses the same action names and the same accountAuthId parameter as the
        // factory review, only on the GOOAdminUserAuth endpoint.
        assertEquals("61", sent("GOOAdminUserAuth", "acceptAccountAuth").get("accountAuthId"));
        click(info, R.id.btn_check_false);
        confirm();
        assertEquals("61", sent("GOOAdminUserAuth", "denyAccountAuth").get("accountAuthId"));

        clickBar(list);
        PalSystemBackUserSearchActivity search = started(PalSystemBackUserSearchActivity.class);
        type(search, R.id.ed_buyphone, "13600000003");
        clickBar(search);
        started(PalSystemBackUserForSRActivity.class);
        // Only the phone parameter is checked for the user search.
        assertEquals("13600000003", sent("GOOAdminUserAuth", "getUserAuthList").get("mobilePh"));
    }
}
