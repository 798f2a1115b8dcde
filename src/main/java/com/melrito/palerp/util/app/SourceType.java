/*
 * String codes naming message and source types, compared by exact string match against incoming
 * type values; UpdateUtil, for one, matches UPDATE this way. Chat_Group gathers the twelve
 * comment-thread codes into one array.
 */
package com.melrito.palerp.util.app;

/**
 * Fields in an interface are implicitly public static final, and these strings are compile-time
 * constants, so classes using them must be recompiled when a value changes.
 */
public interface SourceType {
	// 任务通知
	public static final String TASK_INFO = "TM_Task";
	// 通知
	public static final String NOTICE_INFO = "NM_Notice";
	// 审批信息
	public static final String APPR_INFO = "AM_ApproveInfo";
	// 版本更新
	public static final String UPDATE = "update";
	// 工作报告
	public static final String Rpt_ReportInfo = "Rpt_ReportInfo";
	// 工作报告评论
	public static final String Rpt_ReportInfo_Group = "Rpt_ReportInfo_Group";
	// 考勤确认
	public static final String Atd_CheckData = "Atd_CheckData";
	// 项目
	public static final String PRJ_PROJECT = "Prj_Project";
	// 项目评论
	public static final String Project_Group = "Prj_Project_Group";
	// 文档
	public static final String DOC_INFO = "DOC_Flow";
	// 文档评论
	public static final String DOC_Group = "DOC_Flow_Group";
	// 考勤提醒
	public static final String Attendance_Alarm = "Attendance_Alarm";
	// 投票评论
	public static final String Vote_Group = "Vte_Vote_Group";
	// 录音
	public static final String RecordTag = "Rcd_Record";
	// 投票
	public static final String Vte_Vote = "Vte_Vote";
	// 会议
	public static final String ImMeeting = "MT_Meeting";

	/**
	 * The value omits the underscore and so differs from the constant name.
	 */
	public static final String CC_NewMessage = "CcNewMessage";
	
	public static final String CRMNew_Customer = "CrmNew_Customer";
	/**
	 * Its value is only "EditRecord", distinct from Crm_ClientEditRecord's "Crm_EditRecord", so
	 * the two can be told apart.
	 */
	public static final String CRMNew_Dynamic_EditRecord = "EditRecord";
	public static final String CRMNew_Contact = "CrmNew_Contact";

	// 企业创建成功推送消息
	public static final String EntApply_New="EntApply_New";
	// 企业创建成功同意推送消息
	public static final String EntApply_Agree="EntApply_Agree";
    // 企业创建被拒绝推送消息
	public static final String EntApply_Reject = "EntApply_Reject";
    // 聊天消息
	public static final String ImPerMsg = "ImPerMsg";
	/**
	 * Group counterpart of ImPerMsg, likewise for chat messages.
	 */
	public static final String ImGroupMsg = "ImGroupMsg";
	// 撤回移动端状态推送
	public static final String ImRecallPerMsg = "ImRecallPerMsg";
	// 撤回移动端状态群组推送
	public static final String ImRecallGroupMsg = "ImRecallGroupMsg";
	/**
	 * Reset and tutorial pushes have their own codes, separate from chat messages.
	 */
	public static final String ImResetTag = "ImResetTag";
	public static final String TutorialMsg = "TutorialMsg";
	
	//实名举报
	public static final String Anony_litter = "Al_AnonymousLetter";
	// 实名举报评论
	public static final String Anony_litter_Group = "Al_AnonymousLetter_Group";
	
	//考勤打卡
	public static final String CI_CheckIn = "CI_CheckIn";
	/**
	 * Distinct from CI_CheckIn above.
	 */
	public static final String CheckIn_Remind= "CheckIn_Remind";
	// 考勤打卡评论
	public static final String CheckIn_Group = "CI_CheckIn_Group";
	
	    // 朋友圈
	public static final String MSG_Fm_Post="Fm_Post";
		//朋友圈留言
	public static final String MSG_Cc_Circle = "Cc_Circle";
	//友商关系
	public static final String MSG_Fde_FriendlyEnt = "Fde_FriendlyEnt";
	//客户重复
	public static final String MSG_Crm_ClientRepeat = "Crm_ClientRepeat";
	//聊天
	public static final String MSG_Im_ChatSession = "Im_ChatSession";
	
	//微信群消息推送
	public static final String ImWxGroupMsg="ImWxGroupMsg";
	//微信群信消息评论
	public static final String ImWxGroupMsg_Group="ImWxGroupMsg_Group";
	//系统消息
	public static final String CRM_Contact = "Crm_Contact";
	/**
	 * Shares the "Crm_" prefix with the group below but has a separate value.
	 */
	public static final String CRM_Customer = "Crm_Customer";
	
	//crm
	public static final String Crm_Client = "Crm_Client";
	/**
	 * Each CRM item type has its own code with the "Crm_" prefix.
	 */
	public static final String Crm_Opportunity = "Crm_Opportunity";
	public static final String Crm_ClientEditRecord = "Crm_EditRecord";
	public static final String Crm_CashCollection = "Crm_CashCollection";
	public static final String Crm_Deal = "Crm_Deal";
	//销售跟进
	public static final String CRM_Info = "Crm_SaleActivity";
	/**
	 * Matching is case-sensitive and this value starts "CRM_", unlike the "Crm_" codes above.
	 */
	public static final String CRM_Group = "CRM_Group";

	//文档
	public static final String DOC_Document = "DOC_Document";
	/**
	 * Separate from DOC_INFO's "DOC_Flow".
	 */
	public static final String DOC_Class = "DOC_Class";


	// 聊天通知
	public static final String Task_Group = "TM_Task_Group";
	/**
	 * Each of these is its parent type's code plus "_Group".
	 */
	public static final String Notice_Group = "NM_Notice_Group";
	public static final String ApproveInfo_Group = "AM_ApproveInfo_Group";
	public static final String CheckData_Group = "Atd_CheckData_Group";

	/**
	 * Built from the constants above, so its values follow them; the order is not alphabetical.
	 * ImWxGroupMsg_Group is included but ImWxGroupMsg is not.
	 */
	public static final String[] Chat_Group = new String[] { ApproveInfo_Group,
			CheckData_Group, DOC_Group, Notice_Group, Project_Group, Task_Group,Rpt_ReportInfo_Group,
			CRM_Group,Vote_Group,Anony_litter_Group,CheckIn_Group,ImWxGroupMsg_Group};

}
