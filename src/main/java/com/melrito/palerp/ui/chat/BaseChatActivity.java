/*
 * Base for chat screens that holds a message kept for forwarding and text to share, and checks
 * whether a user id is the stored system user.
 */
package com.melrito.palerp.ui.chat;

import android.text.TextUtils;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.doman.UserModel;
import com.melrito.palerp.util.doman.chat.ImMsgLogModel;

public abstract class BaseChatActivity extends BaseActivity {

    /** 暂存转发的消息 */
    public ImMsgLogModel imMsgLogModel_Forward;
    public String shareSendMsgText = "";

    /**
     * Returns true only when the stored sysUser JSON and the id are both non-empty, the JSON
     * parses to a user, and the ids match. Every other case, including an exception, returns
     * false.
     */
    public boolean isSysChat(String UserId) {
        String sysInfo = getData("sysUser");
        if (TextUtils.isEmpty(sysInfo) || TextUtils.isEmpty(UserId))
            return false;
        try {
            UserModel sysUser = GsonUtil.getUserModel(sysInfo);
            if (sysUser == null)
                return false;
            return UserId.equals(sysUser.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
