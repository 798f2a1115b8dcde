/*
 * Routes an incoming push payload to the matching handler for its type and then decides whether to
 * alert the user. dealOnMsgReceiver first pulls SourceType out of the raw JSON text by plain
 * string splitting, and uses it to choose which Gson conversion to run. It then drops the message
 * unless it is an update, a group chat, or addressed to the logged-in user. Each handler is built
 * fresh with mContext, which every call overwrites with its context argument. A flag set per
 * branch, together with the title and the silent setting, then feeds VibrationAndSound.
 */
package com.melrito.palerp.util.pushdao.buss.dealroute;

import android.content.Context;
import android.text.TextUtils;

import com.melrito.palerp.SysApp;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.app.LogUtil;
import com.melrito.palerp.util.doman.login.LoginComModel;
import com.melrito.palerp.util.doman.msg.PushMsgModel;
import com.melrito.palerp.util.doman.msg.PushMsgUpdateModel;
import com.melrito.palerp.util.pushdao.buss.MsgGPushBindDealUtil;
import com.melrito.palerp.util.pushdao.buss.deal.MsgApprDealUtil;
import com.melrito.palerp.util.pushdao.buss.deal.MsgCCNewMessageDealUtil;
import com.melrito.palerp.util.pushdao.buss.deal.MsgCRMDealUtil;
import com.melrito.palerp.util.pushdao.buss.deal.MsgChatDealUtil;
import com.melrito.palerp.util.pushdao.buss.deal.MsgEntDealUtil;
import com.melrito.palerp.util.pushdao.buss.deal.MsgKaoqingDealUtil;
import com.melrito.palerp.util.pushdao.buss.deal.MsgMeetingDealUtil;
import com.melrito.palerp.util.pushdao.buss.deal.MsgNoticerDealUtil;
import com.melrito.palerp.util.pushdao.buss.deal.MsgProjectDealUtil;
import com.melrito.palerp.util.pushdao.buss.deal.MsgPublicDealUtil;
import com.melrito.palerp.util.pushdao.buss.deal.MsgScheduleDealUtil;
import com.melrito.palerp.util.pushdao.buss.deal.MsgTaskrDealUtil;
import com.melrito.palerp.util.pushdao.buss.deal.MsgUpdateDealUtil;
import com.melrito.palerp.util.pushdao.buss.deal.MsgWorkReportDealUtil;
import com.eltatro.base.util.common.L;

/**
 * 推送消息统一处理
 */

public class MsgBaseDealUtil {
    /**
     * Replaced on every dealOnMsgReceiver call, so the handlers, VibrationAndSound and
     * bindPushAccount use the context of the latest call rather than the constructor's.
     */
    protected Context mContext;

    public MsgBaseDealUtil(Context context) {
        mContext = context;
    }

    public void dealOnMsgReceiver(Context context, String message, String pushType) {
        // Null or empty payloads are logged and dropped before any file logging or parsing.
        if (TextUtils.isEmpty(message)) {
            L.d("MsgBaseDealUtil", "dealOnMsgReceiver.message is null");
            return;
        }

        mContext = context;

        {
            LogUtil.writePushMsgToFile("收到推送消息", "");
        }


        String msg_type = "";
        // Keeps the untouched payload for Gson, since message is stripped of quotes and braces
        // below and is then only good for the rough SourceType scan.
        String msg_content = message;

        // 去掉引号和花括号后粗略解析出 SourceType
        message = message.replace("\"", "");
        message = message.replace("{", "");
        message = message.replace("}", "");

        // Example: {"SourceType":"update","Id":5} becomes SourceType:update,Id:5, which splits
        // into SourceType:update and Id:5.
        String[] msgArr = message.split(",");

        for (String s : msgArr) {
            // The -1 limit keeps trailing empty parts, so "SourceType:" yields an empty type. A
            // value holding more colons keeps only its first segment, and a later SourceType pair
            // overwrites an earlier one because the loop never stops early.
            String[] types = s.split(":", -1);
            if ("SourceType".equals(types[0])) {
                msg_type = types[1];
                L.d("msg_type：" + msg_type + " msg_content：" + msg_content);
            }
        }

        if ("ImResetTag".equals(msg_type)) {
        }

        // 转换为实体
        PushMsgModel msg;
        // Update payloads have their own shape, so they are parsed as PushMsgUpdateModel and then
        // wrapped. Every other type goes straight to PushMsgModel, and a null result skips all
        // handling below.
        if ("update".equals(msg_type)) {
            PushMsgUpdateModel updModel = GsonUtil.getUpdMsg(msg_content);
            msg = new PushMsgModel(updModel);
        } else {
            msg = GsonUtil.getMsg(msg_content);
        }

        {
            LogUtil.writePushMsgToFile(pushType + ":", (msg == null) ? "null" : msg.toString());
        }

        if (msg != null) {
            // 标注:只处理升级、群聊消息，或发给当前用户的消息
            LoginComModel userModel = SysApp.getApp().getUserModel(context);
            // This check reads SourceType from the parsed model, not the string-split msg_type.
            // ImWxGroupMsg also passes it, and a missing user model only blocks the messages that
            // rely on the recipient match.
            if ("update".equals(msg.getSourceType()) || "ImGroupMsg".equals(msg.getSourceType())
                    || "ImWxGroupMsg".equals(msg.getSourceType())
                    || (userModel != null && userModel.getUserModel().getUserId().equals(msg.getToUserId()))) {

                // Set by each branch that should alert. The update, ImResetTag and CcNewMessage
                // branches, and any unmatched type, leave it false.
                boolean IsSound = false;

                if ("AM_ApproveInfo".equals(msg.SourceType)) {
                    MsgApprDealUtil apprUtil = new MsgApprDealUtil(mContext);
                    apprUtil.dealMsg(msg);
                    IsSound = true;
                } else if ("NM_Notice".equals(msg.SourceType)) {
                    MsgNoticerDealUtil noticerUtil = new MsgNoticerDealUtil(mContext);
                    noticerUtil.dealMsg(msg);
                    IsSound = true;
                } else if ("Atd_CheckData".equals(msg.SourceType)) {
                    MsgKaoqingDealUtil noticerUtil = new MsgKaoqingDealUtil(mContext);
                    noticerUtil.dealMsg(msg);
                    IsSound = true;
                } else if ("TM_Task".equals(msg.SourceType)) {
                    MsgTaskrDealUtil taskrUtil = new MsgTaskrDealUtil(mContext);
                    taskrUtil.dealMsg(msg);
                    IsSound = true;
                } else if ("Prj_Project".equals(msg.SourceType)) {
                    MsgProjectDealUtil taskrUtil = new MsgProjectDealUtil(mContext);// 标注：项目
                    taskrUtil.dealMsg(msg);
                    IsSound = true;
                } else if ("Rcd_Record".equals(msg.SourceType)) {
                    MsgScheduleDealUtil scheduleDealUtil = new MsgScheduleDealUtil(mContext);// 标注：日程
                    scheduleDealUtil.dealMsg(msg);
                    IsSound = true;
                } else if ("EntApply_New".equals(msg.SourceType) || "EntApply_Agree".equals(msg.SourceType)
                        || "EntApply_Reject".equals(msg.SourceType)) {
                    MsgEntDealUtil entUtil = new MsgEntDealUtil(mContext);// 标注：企业
                    entUtil.dealMsg(msg);
                    IsSound = true;
                } else {

                    if ("update".equals(msg.SourceType)) { // 升级

                        L.d("升级消息》》" + msg_content);

                        MsgUpdateDealUtil updateUtil = new MsgUpdateDealUtil(mContext);
                        updateUtil.dealMsg(msg);

                    } else if ("ImGroupMsg".equals(msg.SourceType) || "ImPerMsg".equals(msg.SourceType)
                            || "ImWxGroupMsg".equals(msg.getSourceType())
                            || "ImRecallGroupMsg".equals(msg.SourceType) || "ImRecallPerMsg".equals(msg.SourceType)) { // 聊天
                        IsSound = true;

                        MsgChatDealUtil msgUtil = new MsgChatDealUtil(mContext);
                        // Recall messages get a fixed title so they also pass the non-empty title
                        // check before alerting.
                        if ("ImRecallPerMsg".equals(msg.SourceType) || "ImRecallGroupMsg".equals(msg.SourceType)) {
                            msg.setTitle("聊天消息");
                        }
                        msgUtil.dealMsg(msg);
                    } else if ("ImResetTag".equals(msg.SourceType)) {
                        // Asks the app's push client to Start again with the application context,
                        // instead of handing the message to a handler.
                        SysApp.getApp().getjPush().Start(mContext.getApplicationContext());
                    } else if ("MT_Meeting".equals(msg.SourceType)) { // 标注：会议
                        IsSound = true;

                        MsgMeetingDealUtil MsgMeetingDealUtil = new MsgMeetingDealUtil(mContext);
                        MsgMeetingDealUtil.dealMsg(msg);

                        // 标注：汇报
                    } else if ("Rpt_ReportInfo".equals(msg.SourceType)) {
                        IsSound = true;

                        MsgWorkReportDealUtil MsgWorkReportDealUtil = new MsgWorkReportDealUtil(mContext);
                        MsgWorkReportDealUtil.dealMsg(msg);

                    }
                    // 标注:CRM
                    else if ("CRM_Group".equals(msg.SourceType) || "Crm_SaleActivity".equals(msg.SourceType)
                            || "Crm_Opportunity".equals(msg.SourceType) || "Crm_Deal".equals(msg.SourceType)
                            || "Crm_CashCollection".equals(msg.SourceType)
                            || "Crm_EditRecord".equals(msg.SourceType) || "Crm_Client".equals(msg.SourceType)) {
                        IsSound = true;
                        MsgCRMDealUtil MsgCRMDealUtil = new MsgCRMDealUtil(mContext);
                        MsgCRMDealUtil.dealMsg(msg);

                    } else if ("Vte_Vote_Group".equals(msg.SourceType) || "Vte_Vote".equals(msg.SourceType)) {
                        // 标注:投票
                        IsSound = true;
                        MsgPublicDealUtil MsgPublicDealUtil = new MsgPublicDealUtil(mContext);
                        MsgPublicDealUtil.dealMsg(msg);
                    } else if ("Al_AnonymousLetter".equals(msg.SourceType)
                            || "Al_AnonymousLetter_Group".equals(msg.SourceType) || "CI_CheckIn".equals(msg.SourceType)
                            || "CI_CheckIn_Group".equals(msg.SourceType)) {
                        // 标注:信箱签到
                        IsSound = true;
                        // Mailbox and check-in types share the same generic handler as votes.
                        MsgPublicDealUtil MsgPublicDealUtil = new MsgPublicDealUtil(mContext);
                        MsgPublicDealUtil.dealMsg(msg);
                    } else if ("CcNewMessage".equals(msg.SourceType)) {
                        // 标注:抄送
                        IsSound = false;
                        MsgCCNewMessageDealUtil MsgCCNewMessageDealUtil = new MsgCCNewMessageDealUtil(mContext);
                        MsgCCNewMessageDealUtil.dealMsg(msg);
                    }
                }

                // An alert needs both a branch that sets the flag and a non-empty title. The
                // silent flag then decides whether anything plays at all.
                if (IsSound && !TextUtils.isEmpty(msg.getTitle())) {

                    // 是否需要震动和播放声音
                    VibrationAndSound(msg.isSilent() == false);
                }

            }
        }

    }

    // region 设置提醒
    private void VibrationAndSound(boolean IsSound) {

        // Sound and vibration are checked separately against the user's settings, so either, both
        // or neither may fire. If there is no media player, only the sound is skipped.
        if (IsSound) {

            if (SysApp.getApp().IsSound(mContext) && SysApp.getApp().getMediaPlayer() != null) {
                SysApp.getApp().getMediaPlayer().start();
            }

            if (SysApp.getApp().IsShake(mContext)) {
                SysApp.getApp().MobileToShake();
            }
        }

    }

    /**
     * Builds a new binder with the current mContext on every call and passes the type string
     * through unchanged.
     */
    public void bindPushAccount(String type) {
        MsgGPushBindDealUtil msgGPushDeal = new MsgGPushBindDealUtil(mContext);
        msgGPushDeal.bindPushAccount(type);
    }

}
