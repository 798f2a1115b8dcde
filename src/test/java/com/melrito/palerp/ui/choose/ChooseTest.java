/*
 * Tests the member and department pickers against the fixture data. The new chooser opens from the
 * group list's bar button and fetches selection info; its all-users, department-list and
 * department screens each open from it. Picking a user in a department closes all three screens
 * and leaves the user in the main chooser's result. The old chooser is launched directly with the
 * friendlyentId extra and filters by typed pinyin initials. The single and multiple department
 * pickers refuse an empty choice before returning a selection.
 */
package com.melrito.palerp.ui.choose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.melrito.palerp.R;
import com.melrito.palerp.ui.chat.ChatGroupListActivity;
import com.melrito.palerp.ui.chat.ChatTestBase;
import com.melrito.palerp.util.doman.DeptModel;
import com.melrito.palerp.util.doman.ListDeptModel;
import com.melrito.palerp.util.doman.UserModel;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Picking members (new chooser and its sub-screens; the old A–Z chooser) and departments. */
public class ChooseTest extends ChatTestBase {

    @Test
    public void newChooserPicksFromADepartment() {
        ChatGroupListActivity groups = openHomeEntry(ChatGroupListActivity.class);
        clickBar(groups);   // 发起群聊
        ChooseMemberNewMainActivity main = started(ChooseMemberNewMainActivity.class);
        sent("Org", "getUserSelectInfo");
        assertEquals("发起群聊", text(main, R.id.title_name));
        assertEquals("示例玻璃公司", text(main, R.id.tv_choose_depts_entname));
        // The main chooser lists one row, while the all-users screen opened from it shows three.
        assertEquals(1, rows((ListView) main.findViewById(R.id.listView1)));

        ChooseMemberNewAllUsersActivity all = open(main, R.id.layout_choose_alluser, ChooseMemberNewAllUsersActivity.class);
        assertEquals(3, rows((ListView) all.findViewById(R.id.listView1)));
        // Finishing the all-users screen returns to the main chooser, so the department list can
        // be opened from it next.
        all.finish();

        ChooseMemberNewDeptListActivity depts = open(main, R.id.layout_choose_depts, ChooseMemberNewDeptListActivity.class);
        assertEquals("1", sent("Org", "getDeptList").get("entId"));
        ListView deptList = (ListView) depts.findViewById(R.id.task_lv_dept);
        ChooseMemberNewDeptActivity dept = open(row(deptList, 0), ChooseMemberNewDeptActivity.class);
        // This request is found by its deptId parameter rather than by its action name.
        assertEquals("3", sentWith("Org", "deptId").get("deptId"));
        assertEquals("销售部", text(dept, R.id.title_name));
        // Clicking row 1's sort key picks that user. The pick must close the department screen,
        // the department list and the main chooser together, leaving the user under friendModel in
        // main's result.
        click(row((ListView) dept.findViewById(R.id.listView1), 1).findViewById(R.id.sort_key_layout));
        assertTrue(main.isFinishing() && depts.isFinishing() && dept.isFinishing());
        UserModel picked = (UserModel) shadowOf(main).getResultIntent().getSerializableExtra("friendModel");
        assertEquals("王芳", picked.getName());
    }

    @Test
    public void oldChooserFiltersByPinyinAndPicks() {
        signIn();
        // nothing in the app opens this screen any more
        ChooseMemberActivity choose = launch(ChooseMemberActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChooseMemberActivity.class).putExtra("friendlyentId", "9"));
        // The friendlyentId extra reaches the server as fdeId.
        assertEquals("9", sent("taskviewuser", "getViewUsersForFriendlyEntAddTask").get("fdeId"));
        ListView list = (ListView) choose.findViewById(R.id.depart_lv_choose_member);
        assertEquals(3, rows(list));
        type(choose, R.id.et_edit, "wf");   // 王芳 by its pinyin initials
        // Filtering by those initials leaves one of the three rows.
        assertEquals(1, rows(list));
        click(row(list, 0).findViewById(R.id.sort_key_layout));
        assertEquals("王芳", ((UserModel) shadowOf(choose).getResultIntent().getSerializableExtra("friendModel")).getName());
    }

    @Test
    public void departmentPickers() {
        signIn();
        ChooseDeptActivity one = launch(ChooseDeptActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChooseDeptActivity.class).putExtra("type", ChooseDeptActivity.TYPE_CHECK_IN));
        // Pressing the bar with nothing chosen only shows a toast.
        clickBar(one);
        assertEquals("请先选择部门", lastToast());
        // On the single picker, a plain row click returns that department at once.
        click(row((ListView) one.findViewById(R.id.task_lv_dept), 1));
        assertEquals("生产部", ((DeptModel) shadowOf(one).getResultIntent().getSerializableExtra("deptModel")).getDeptName());

        ChooseDeptMoreActivity more = launch(ChooseDeptMoreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChooseDeptMoreActivity.class).putExtra("type", ChooseDeptMoreActivity.TYPE_NOTICE));
        clickBar(more);
        assertEquals("请先选择部门", lastToast());
        ListView list = (ListView) more.findViewById(R.id.task_lv_dept);
        click(row(list, 0).findViewById(R.id.depart_cb_choose));   // 销售部 and, with it, 销售一组
        click(row(list, 2).findViewById(R.id.depart_cb_choose));   // 生产部
        clickBar(more);
        // Checking the parent also checks its child group, yet the result holds only the two
        // top-level picks, in list order.
        List<DeptModel> chosen = ((ListDeptModel) shadowOf(more).getResultIntent().getSerializableExtra("listdeptModel")).getDepts();
        assertEquals(2, chosen.size());
        assertEquals("销售部", chosen.get(0).getDeptName());
        assertEquals("生产部", chosen.get(1).getDeptName());
    }
}
