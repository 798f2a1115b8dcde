/*
 * Reuses the all-members screen and changes only the request: it sends the deptId extra with
 * request type 402, and the inherited httpHandler handles the reply.
 */
package com.melrito.palerp.ui.choose;

import com.melrito.palerp.util.httpdao.AsyncHttpTask;

import java.util.HashMap;

/**
 * 选择成员:一个部门的成员(402 /Org deptId),其余同所有成员页。
 */
public class ChooseMemberNewDeptActivity extends ChooseMemberNewAllUsersActivity {

    @Override
    protected void http_get_users() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("deptId", getIntent().getStringExtra("deptId"));
        AsyncHttpTask.execute(httpHandler, params, 402);
    }
}
