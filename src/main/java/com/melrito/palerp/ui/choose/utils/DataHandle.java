/*
 * Turns the member picker's confirm action into a broadcast of the result and manages the loading
 * dialogs for that screen. onclickChoose picks by type: type 1 sends ChooseMemberData's single
 * chosen member, TypeUtils.TYPE_TASK_CREATE_PART sends the chosen list, and any other type sends
 * nothing. Every result leaves through BroadcastActionUtil.sendChooseBackCount as a Bundle with an
 * int under "type" and either a UserModel under "friendModel" or a FriendChooseModel holding
 * ChooseMemberData's chosen list under "friendChooseModel".
 */
package com.melrito.palerp.ui.choose.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.melrito.palerp.R;
import com.melrito.palerp.util.app.T;
import com.melrito.palerp.util.common.BroadcastActionUtil;
import com.melrito.palerp.util.doman.FriendChooseModel;
import com.melrito.palerp.util.doman.ID;
import com.melrito.palerp.util.doman.UserModel;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.dialog.LoadingDialog;
import com.melrito.palerp.util.ui.dialog.LoadingNoBgDialog;

import java.util.HashMap;
import java.util.List;

public class DataHandle {
    private Context context;
    private LoadingNoBgDialog nobgDlg;
    private LoadingDialog dlg;
    /**
     * Defaults to 1, the single-member branch of submitAddMember, until setType changes it.
     */
    private int type = 1;
    private ID id = new ID();
    private static final String action_task_get_model = "com.eltatro.oa.ui.taskinfo.gettaskmodel";

    HttpHandler httpHandler;
    HashMap params;

    /**
     * A null tempId leaves the default ID created at the field in place, so id is never null.
     */
    public DataHandle(Context mContext, ID tempId) {
        if (tempId != null) {
            id = tempId;
        }
        context = mContext;
        initHttp(mContext);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void onclickChoose() {
        submitAddMember();
    }

    /**
     * 完成
     */
    private void submitAddMember() {
        switch (type) {
            case 1:
                // The chosen model may be null if nothing was picked; it is sent as is.
                setResultData(ChooseMemberData.getChooseModel(), type);//直接回当前去选择的人

                break;
            case TypeUtils.TYPE_TASK_CREATE_PART:

                setResultData(type, "请先选择成员");
                break;
            default:
                break;

        }
    }

    private void showShortMessage(String msg) {
        T.showShort(context, msg);
    }

    public void setResultData(int type, String tip) {
        setResultData(type, tip, true);
    }

    /**
     * When isNeedMyself is true and the chosen list is null or empty, nullTip goes to T.showLong
     * and nothing is broadcast; when it is false the list is sent even if empty.
     */
    public void setResultData(int type, String nullTip, boolean isNeedMyself) {
        List<UserModel> listUserModels = ChooseMemberData.getChooseList();
        if (isNeedMyself && (listUserModels == null || listUserModels.size() == 0)) {
            T.showLong(context, nullTip);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            FriendChooseModel f = new FriendChooseModel();
            f.setChooseList(listUserModels);
            bundle.putSerializable("friendChooseModel", f);
            BroadcastActionUtil.sendChooseBackCount(context, bundle);
        }
    }

    private void setResultData(UserModel userModel, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putSerializable("friendModel", userModel);
        BroadcastActionUtil.sendChooseBackCount(context, bundle);
    }

    /**
     * Same broadcast as the three-argument form but with no empty check, so an empty selection is
     * still sent.
     */
    public void setResultData(int type) {
        List<UserModel> listUserModels = ChooseMemberData.getChooseList();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        FriendChooseModel f = new FriendChooseModel();
        f.setChooseList(listUserModels);
        bundle.putSerializable("friendChooseModel", f);
        BroadcastActionUtil.sendChooseBackCount(context, bundle);
    }

    public void setResultData(Bundle bundle) {

        // A null bundle is replaced by an empty one, so receivers always get a Bundle.
        if (bundle != null) {
            BroadcastActionUtil.sendChooseBackCount(context, bundle);
        } else {
            BroadcastActionUtil.sendChooseBackCount(context, new Bundle());
        }

    }

    private void initHttp(Context mContext) {

        httpHandler = new HttpHandler(mContext) {
            @SuppressWarnings("deprecation")
            public void handleMessage(Message msg) {
                try {
                    super.handleMessage(msg);
                    String result = getResult(msg);
                    String error = getError(msg);

                    // Both dialogs are closed before the error and result are checked, so any
                    // response, good or bad, ends the loading state.
                    hideLoadingDlg();
                    hideNoBgLoadingDlg();
                    if ("".equals(error) && result != null) {
                        switch (msg.arg1) {


                        }
                    }
                } catch (Exception e) {
                }
            }
        };

    }

    /* -------------------- 加载对话框 -------------------- */

    /**
     * 显示提醒对话框
     *
     * @param remark
     */
    public void showLoadingDlg(String remark) {
        // Any dialog still showing is dismissed before a new one is built, so at most one
        // LoadingDialog from this object is visible.
        if (null != dlg && dlg.isShowing()) {
            dlg.dismiss();
        }
        dlg = new LoadingDialog(context, R.style.oa_MyDialogStyleTop, "" + remark);
        dlg.show();
    }

    public void showLoadingDlg(String remark, boolean cancel) {
        if (null != dlg && dlg.isShowing()) {
            dlg.dismiss();
        }
        dlg = new LoadingDialog(context, R.style.oa_MyDialogStyleTop, "" + remark);
        dlg.setCancelable(cancel);
        dlg.show();
    }

    public void setLoadingText(String text) {
        if (null != dlg) {
            dlg.setRemarkText(text);
        }
    }

    /**
     * 隐藏提醒对话框
     */
    public void hideLoadingDlg() {
        if (null != dlg) {
            dlg.dismiss();
        }
    }

    /**
     * 显示提醒对话框
     */
    public void showNoBgLoadingDlg() {
        // The no-background dialog is created once and reused; show runs only if it is not already
        // showing.
        if (nobgDlg == null) {
            nobgDlg = new LoadingNoBgDialog(context, R.style.oa_MyDialogStyleTop);
        }
        if (!nobgDlg.isShowing()) {
            nobgDlg.show();
        }
    }

    /**
     * 隐藏提醒对话框
     */
    public void hideNoBgLoadingDlg() {
        // Dismissal goes through a Handler message, so it runs on that Handler's thread rather
        // than the caller's.
        hideNoBgLoadingDlgByHandler.sendEmptyMessage(1);
    }

    /**
     * Built with the no-argument Handler constructor while the DataHandle is being constructed, so
     * it is bound to the Looper of the constructing thread.
     */
    public Handler hideNoBgLoadingDlgByHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (null != nobgDlg) {
                nobgDlg.dismiss();
            }
        }
    };

}
