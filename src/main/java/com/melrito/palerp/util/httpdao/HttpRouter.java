/*
 * Turns an integer action code into one HTTP call against the app server and returns the reply
 * text. The single static method builds a base prefix from the palerp.server system property and
 * passes the parameter map's text to L.d. It then picks an endpoint path, plus GET or POST through
 * HttpUtil, by matching the code against HttpTypeRequest constants. The map goes through unchanged
 * on every route, and the action code itself is never sent, so actions that share a path and
 * method differ only by what the caller puts in the map. A code with no case gets a locally built
 * JSON error string and no request is made.
 */
package com.melrito.palerp.util.httpdao;

import com.melrito.palerp.util.app.LUtil;
import com.eltatro.base.util.common.L;

import java.util.Map;

/**
 * Has no fields, so calls share no state here except the system property they each read.
 */
public class HttpRouter {

	/**
	 * Returns whatever HttpUtil produces for the route chosen by nAction, or the default error
	 * JSON when nAction matches no case. iParams must not be null and is handed to HttpUtil
	 * unchanged. Because Map is raw, nothing checks its key or value types at compile time.
	 */
	public static String getDataByAction(int nAction,Map iParams){
		// Every branch, default included, assigns this before break, so the return needs no
		// initial value. A new case that breaks without assigning it would make the return fail to
		// compile.
		String strInfo;
        // The base is read from the palerp.server property on every call and falls back to the
        // built-in host when unset, so setting the property at runtime redirects the next request.
        // The prefix already ends in /api/, so a path written as Login? gives base plus
        // /api/Login?.
        String strHttpPerfix=System.getProperty("palerp.server", "http://order.shop.example")+"/api/";//正式接口
		// Calling toString on iParams dereferences it, so a null map throws NullPointerException
		// here, before any request is made.
		L.d(LUtil.TAGHTTP, iParams.toString());
		// Case labels are HttpTypeRequest interface fields, which are compile-time constants. Two
		// labels with the same value would not compile, so every routed code must be distinct.
		// Labels stacked without a break share the single request line beneath them.
		switch (nAction) {
            // Push binding is a plain GET; nothing in this method differs from the other GET
            // routes apart from the path.
            case HttpTypeRequest.push_bind_service_info_of_j:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "/ImPushUserBind?", iParams);
                break;
            // group_ids, group_list, group_set_issilence and group_info each have their own case,
            // but all four send the same GET to ImGroupInfo?.
            case HttpTypeRequest.group_ids:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "/ImGroupInfo?", iParams);
                break;
            // checkAccount and loginOut both GET the same Login? path, so only the map contents
            // can tell the server which one is meant.
            case HttpTypeRequest.checkAccount:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "Login?", iParams);
                break;
            // Password recovery uses ForgetPwd? for two steps: findpwdModifyGetPassCode sends a
            // GET, and this case POSTs to the same path.
            case HttpTypeRequest.findpwdModifyPwd:
                strInfo = HttpUtil.requestMainPost(strHttpPerfix + "ForgetPwd?", iParams);
                break;
            // Registration also splits by method on one path: this GET is for the pass code, and
            // registCommit below POSTs to Register?.
            case HttpTypeRequest.registGetPassCode:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "Register?", iParams);
                break;
            case HttpTypeRequest.registCommit:
                strInfo = HttpUtil.requestMainPost(strHttpPerfix + "Register?", iParams);
                break;
            case HttpTypeRequest.loginOut:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "Login?", iParams);
                break;
            // Version checking does not use strHttpPerfix. It reads the property again and appends
            // /u/android directly to the base, with no /api/ segment and no trailing question
            // mark.
            case HttpTypeRequest.checkVersion:
                strInfo = HttpUtil.requestMainGet(System.getProperty("palerp.server", "http://order.shop.example")+"/u/android", iParams);
                break;
            case HttpTypeRequest.findpwdModifyGetPassCode:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "ForgetPwd?", iParams);
                break;
            case HttpTypeRequest.city_getlist:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "/Area?", iParams);
                break;
            // Session_list, Session_del and msg_unread_count all GET ImChatSession?, so the map
            // alone separates listing, deleting and counting.
            case HttpTypeRequest.Session_list:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "/ImChatSession?", iParams);
                break;
            case HttpTypeRequest.Session_del:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "/ImChatSession?", iParams);
                break;
            case HttpTypeRequest.message_get_count_forType:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "/MsgUnionCount?", iParams);
                break;
            case HttpTypeRequest.msg_unread_count:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "/ImChatSession?", iParams);
                break;
            // This goes to ImGroupMsg? with a GET, the same request the group message lists make
            // further down.
            case HttpTypeRequest.groupchat_mess_back:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "/ImGroupMsg?", iParams);
                break;
            case HttpTypeRequest.group_list:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "/ImGroupInfo?", iParams);
                break;
            // The three personal read codes fall through to one GET on ImPerMsg?. The send codes
            // below use the same path but POST.
            case HttpTypeRequest.chat_info:
            case HttpTypeRequest.chat_mess_list:
            case HttpTypeRequest.chat_unread_mess_list:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "/ImPerMsg?", iParams);
                break;
            // Adding to, removing from and listing the group block list are all one GET on
            // ImGroupBlockUser?, with the operation carried in iParams.
            case HttpTypeRequest.chatgroup_black_add:
            case HttpTypeRequest.chatgroup_black_remove:
            case HttpTypeRequest.chatgroup_black_list:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "/ImGroupBlockUser?", iParams);
                break;
            case HttpTypeRequest.group_set_issilence:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "/ImGroupInfo?", iParams);
                break;
            // Both group message lists GET ImGroupMsg?; the group send codes below POST to that
            // path.
            case HttpTypeRequest.chat_group_mess_list:
            case HttpTypeRequest.chat_group_unread_mess_list:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "/ImGroupMsg?", iParams);
                break;
            // The four personal send codes each POST to ImPerMsg? with identical calls. Nothing in
            // the URL marks the kind of message, so it has to be carried in iParams.
            case HttpTypeRequest.chat_send_text_mess:
                strInfo = HttpUtil.requestMainPost(strHttpPerfix + "/ImPerMsg?", iParams);
                break;
            case HttpTypeRequest.chat_send_voice_mess:
                strInfo = HttpUtil.requestMainPost(strHttpPerfix + "/ImPerMsg?", iParams);
                break;
            case HttpTypeRequest.chat_send_image_mess:
                strInfo = HttpUtil.requestMainPost(strHttpPerfix + "/ImPerMsg?", iParams);
                break;
            case HttpTypeRequest.chat_send_File_mess:
                strInfo = HttpUtil.requestMainPost(strHttpPerfix + "/ImPerMsg?", iParams);
                break;
            // The group send codes mirror the personal ones: four separate cases, each POSTing the
            // same way to ImGroupMsg?.
            case HttpTypeRequest.chat_group_send_text_mess:
                strInfo = HttpUtil.requestMainPost(strHttpPerfix + "/ImGroupMsg?", iParams);
                break;
            case HttpTypeRequest.chat_group_send_voice_mess:
                strInfo = HttpUtil.requestMainPost(strHttpPerfix + "/ImGroupMsg?", iParams);
                break;
            case HttpTypeRequest.chat_group_send_image_mess:
                strInfo = HttpUtil.requestMainPost(strHttpPerfix + "/ImGroupMsg?", iParams);
                break;
            case HttpTypeRequest.chat_group_send_File_mess:
                strInfo = HttpUtil.requestMainPost(strHttpPerfix + "/ImGroupMsg?", iParams);
                break;
            case HttpTypeRequest.group_info:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "/ImGroupInfo?", iParams);
                break;
            case HttpTypeRequest.deptchoose_checkin:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "/checkinviewdept?", iParams);
                break;
            case HttpTypeRequest.deptchoose_notice:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "/NoticeViewDept?", iParams);
                break;
            // get_task_User_list, choose_user_selecterinfo and choose_user_getdeptlis are separate
            // cases that all make the same GET on Org?.
            case HttpTypeRequest.get_task_User_list:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "/Org?", iParams);
                break;
            case HttpTypeRequest.choose_user_friendlyent_user:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "/taskviewuser?", iParams);
                break;
            // This chooser code reuses the MyInfo? path that the profile codes further down also
            // use.
            case HttpTypeRequest.choose_user_deptalluser:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "/MyInfo?", iParams);
                break;
            case HttpTypeRequest.choose_user_selecterinfo:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "/Org?", iParams);
                break;
            case HttpTypeRequest.choose_user_getdeptlis:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "/Org?", iParams);
                break;
            case HttpTypeRequest.get_homepage_info:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "/Home4Mobile?", iParams);
                break;
            // getMyInfo, updateUserInfo and getMyInfo_Erp share one GET on MyInfo?, so the update
            // code also goes out as a GET.
            case HttpTypeRequest.getMyInfo:
            case HttpTypeRequest.updateUserInfo:
            case HttpTypeRequest.getMyInfo_Erp:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "/MyInfo?", iParams);
                break;
            case HttpTypeRequest.updateEntInfo:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "/Ent?", iParams);
                break;
            // These two codes reach MyInfo? through a separate case but make exactly the same call
            // as the group above.
            case HttpTypeRequest.unBind_MyInfo_Erp:
            case HttpTypeRequest.system_worktab:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "/MyInfo?", iParams);
                break;
            case HttpTypeRequest.system_getinfo:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "/SysInfo?", iParams);
                break;
            // Fourteen codes, from the deal lists and approvals through the cpkc and ylkc
            // searches, all fall through to one GET on RptOrder?.
            case HttpTypeRequest.deal_unreadlist_searchId:
            case HttpTypeRequest.deal_unreadlist_search:
            case HttpTypeRequest.deal_unread_info:
            case HttpTypeRequest.deal_unread_info_approve:
            case HttpTypeRequest.deal_unread_info_reject:
            case HttpTypeRequest.deal_list_searchId:
            case HttpTypeRequest.deal_list_search:
            case HttpTypeRequest.deal_info_files:
            case HttpTypeRequest.deal_info:
            case HttpTypeRequest.deal_info_schedule:
            case HttpTypeRequest.deal_info_detail:
            case HttpTypeRequest.cpkc_list_search:
            case HttpTypeRequest.ylkc_list_search:
            case HttpTypeRequest.ylkc_list_search_tag:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "/RptOrder?", iParams);
                break;
            case HttpTypeRequest.report_getMy:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "/NormalReport?", iParams);
                break;
            // Seven WXSetting? codes go out as GET, including the two update codes.
            case HttpTypeRequest.gzhset_getright:
            case HttpTypeRequest.gzhset_getcompanyinfo:
            case HttpTypeRequest.gzhset_updatecompanyinfo:
            case HttpTypeRequest.gzhset_getdealset:
            case HttpTypeRequest.gzhset_updatedealset:
            case HttpTypeRequest.gzhset_getwxmarket:
            case HttpTypeRequest.gzhset_getwxmarket_info:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "/WXSetting?", iParams);
                break;
            // gzhset_getwxmarket_update is the only code that POSTs to WXSetting?.
            case HttpTypeRequest.gzhset_getwxmarket_update:
                strInfo = HttpUtil.requestMainPost(strHttpPerfix + "/WXSetting?", iParams);
                break;
            // All six wxmarket codes, including the score edit, GET WXMarket?.
            case HttpTypeRequest.wxmarket_getmain:
            case HttpTypeRequest.wxmarket_getcustomerlist:
            case HttpTypeRequest.wxmarket_scroelist:
            case HttpTypeRequest.wxmarket_redrecord:
            case HttpTypeRequest.wxmarket_getcustomerscore:
            case HttpTypeRequest.wxmarket_editcustomerscore:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "/WXMarket?", iParams);
                break;
            // Five address codes GET MalDeliveryAddress?, edit, delete and set-default among them.
            // Only mall_receipt_address_add, the next case, uses POST on this path.
            case HttpTypeRequest.mall_receipt_addresslist:
            case HttpTypeRequest.mall_receipt_address_edit:
            case HttpTypeRequest.mall_receipt_address_del:
            case HttpTypeRequest.mall_receipt_address_setdefault:
            case HttpTypeRequest.mall_receipt_address_getdefault:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "/MalDeliveryAddress?", iParams);
                break;
            case HttpTypeRequest.mall_receipt_address_add:
                strInfo = HttpUtil.requestMainPost(strHttpPerfix + "/MalDeliveryAddress?", iParams);
                break;
            // Listing deliveries and confirming receipt share one GET on MalDeliveryForm?.
            case HttpTypeRequest.mall_delivery_list:
            case HttpTypeRequest.mall_delivery_toreceipt:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "/MalDeliveryForm?", iParams);
                break;
            // Creating an order is the only MalOrder? action sent by POST; the ten order codes
            // below, payment included, use GET on the same path.
            case HttpTypeRequest.mall_deal_create:
                strInfo = HttpUtil.requestMainPost(strHttpPerfix + "/MalOrder?", iParams);
                break;
            case HttpTypeRequest.mall_deal_list:
            case HttpTypeRequest.mall_deal_detail:
            case HttpTypeRequest.mall_deal_cancel:
            case HttpTypeRequest.mall_deal_remind:
            case HttpTypeRequest.mall_deal_receipt:
            case HttpTypeRequest.mall_deal_invoice:
            case HttpTypeRequest.mall_deal_pay:
            case HttpTypeRequest.mall_deal_getPayMoney:
            case HttpTypeRequest.mall_deal_pay_WX:
            case HttpTypeRequest.mall_deal_getpayyh:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "/MalOrder?", iParams);
                break;
            // Four product codes fall through to a GET on MalProduct?. mall_product_fl reaches the
            // same path through its own case further down.
            case HttpTypeRequest.mall_product_detail:
            case HttpTypeRequest.mall_product_list:
            case HttpTypeRequest.mall_product_list_search:
            case HttpTypeRequest.mall_product_list_search_shop:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "/MalProduct?", iParams);
                break;
            // Every cart code, add, edit and delete included, is the same GET on MalShoppingCart?.
            case HttpTypeRequest.mall_gwc_add:
            case HttpTypeRequest.mall_gwc_del:
            case HttpTypeRequest.mall_gwc_edit:
            case HttpTypeRequest.mall_gwc_getnum:
            case HttpTypeRequest.mall_gwc_list:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "/MalShoppingCart?", iParams);
                break;
            case HttpTypeRequest.mall_logistics_info:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "/MalDeliveryPackageTrace?", iParams);
                break;
            case HttpTypeRequest.mall_product_fl:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "/MalProduct?", iParams);
                break;
            // The shop coupon list, the global list and claiming a coupon all GET MalCouponInfo?.
            case HttpTypeRequest.mall_coupon_list_shop:
            case HttpTypeRequest.mall_coupon_get:
            case HttpTypeRequest.mall_coupon_list:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "/MalCouponInfo?", iParams);
                break;
            case HttpTypeRequest.mall_shop_info:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "/MalShopInfo?", iParams);
                break;
            // The user coupon list, detail and per-order list share one GET on MalUserCoupon?.
            case HttpTypeRequest.mall_usercoupon_list:
            case HttpTypeRequest.mall_usercoupon_info:
            case HttpTypeRequest.mall_usercoupon_listinorder:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "/MalUserCoupon?", iParams);
                break;
            case HttpTypeRequest.mall_info_getcouponred:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "/MalInfo?", iParams);
                break;
            case HttpTypeRequest.mallback_deliver_companylist:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "/MalAdminDeliveryCompany?", iParams);
                break;
            // Listing deliveries and fetching what is needed to create one share a GET on
            // MalAdminDeliveryForm?. Creating one, in the next case, POSTs there.
            case HttpTypeRequest.mallback_deliver_list:
            case HttpTypeRequest.mallback_deliver_create_need:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "/MalAdminDeliveryForm?", iParams);
                break;
            case HttpTypeRequest.mallback_deliver_create:
                strInfo = HttpUtil.requestMainPost(strHttpPerfix + "/MalAdminDeliveryForm?", iParams);
                break;
            case HttpTypeRequest.mallback_logistics_info:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "/MalAdminDeliveryPackageTrace?", iParams);
                break;
            // Five admin order codes, including editing the pay amount and setting paid or unpaid,
            // share one GET on MalAdminOrder?.
            case HttpTypeRequest.mallback_deal_editpaymoney:
            case HttpTypeRequest.mallback_deal_info:
            case HttpTypeRequest.mallback_deal_list:
            case HttpTypeRequest.mallback_deal_setpay:
            case HttpTypeRequest.mallback_deal_setunpay:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "/MalAdminOrder?", iParams);
                break;
            // Putting products on or off the shelf and listing them all GET MalAdminProduct?.
            case HttpTypeRequest.mallback_product_downshelf:
            case HttpTypeRequest.mallback_product_upshelf:
            case HttpTypeRequest.mallback_product_list:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "/MalAdminProduct?", iParams);
                break;
            // Stock follows the read/write split: info is GET and mallback_productstock_update
            // POSTs to the same MalAdminProductStock? path.
            case HttpTypeRequest.mallback_productstock_info:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "/MalAdminProductStock?", iParams);
                break;
            case HttpTypeRequest.mallback_productstock_update:
                strInfo = HttpUtil.requestMainPost(strHttpPerfix + "/MalAdminProductStock?", iParams);
                break;
            case HttpTypeRequest.mallback_shop:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "/MalAdminShopInfo?", iParams);
                break;
            // Adding a customer-service user is POST; deleting and both list codes below are GET
            // on the same path.
            case HttpTypeRequest.mallback_user_add:
                strInfo = HttpUtil.requestMainPost(strHttpPerfix + "/MalAdminCustomerService?", iParams);
                break;
            case HttpTypeRequest.mallback_user_del:
            case HttpTypeRequest.mallback_user_getlist:
            case HttpTypeRequest.mallback_user_getlist_unadd:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "/MalAdminCustomerService?", iParams);
                break;
            // Adding a coupon POSTs to MalAdminCouponInfo?, while delete, end, start and list
            // share a GET there.
            case HttpTypeRequest.mallback_coupon_add:
                strInfo = HttpUtil.requestMainPost(strHttpPerfix + "/MalAdminCouponInfo?", iParams);
                break;
            case HttpTypeRequest.mallback_coupon_del:
            case HttpTypeRequest.mallback_coupon_end:
            case HttpTypeRequest.mallback_coupon_start:
            case HttpTypeRequest.mallback_coupon_list:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "/MalAdminCouponInfo?", iParams);
                break;
            // Each of the six glassoo codes has its own path, except that setget and setupdate
            // share GfFactorySetting? and differ by method.
            case HttpTypeRequest.glassoo_askandbuy_list:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "/GfFactoryBatchMsg?", iParams);
                break;
            case HttpTypeRequest.glassoo_factory_point:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "/GfFactoryPoint?", iParams);
                break;
            case HttpTypeRequest.glassoo_factory_setget:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "/GfFactorySetting?", iParams);
                break;
            // Only the settings update POSTs; glassoo_factory_setget GETs the same path above.
            case HttpTypeRequest.glassoo_factory_setupdate:
                strInfo = HttpUtil.requestMainPost(strHttpPerfix + "/GfFactorySetting?", iParams);
                break;
            case HttpTypeRequest.glassoo_index:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "/GfIndex?", iParams);
                break;
            case HttpTypeRequest.glassoo_entnews:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "/GfEntNews?", iParams);
                break;
            // All six system back-office order codes GET MalSysAdminOrder?, including the invoice
            // and receipt edits.
            case HttpTypeRequest.mallsystemback_deal_editinvoice:
            case HttpTypeRequest.mallsystemback_deal_editreceipt:
            case HttpTypeRequest.mallsystemback_deal_getinvoice:
            case HttpTypeRequest.mallsystemback_deal_getreceipt:
            case HttpTypeRequest.mallsystemback_deal_info:
            case HttpTypeRequest.mallsystemback_deal_list:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "/MalSysAdminOrder?", iParams);
                break;
            // The 1300 codes split into three admin paths: factory, user and buy codes, with list
            // and approve or reject variants sharing each path.
            case HttpTypeRequest.palsystemback_factory_list:
            case HttpTypeRequest.palsystemback_factory_totrue:
            case HttpTypeRequest.palsystemback_factory_tofalse:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "/GOOAdminAccountAuth?", iParams);
                break;
            case HttpTypeRequest.palsystemback_user_list:
            case HttpTypeRequest.palsystemback_user_totrue:
            case HttpTypeRequest.palsystemback_user_tofalse:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "/GOOAdminUserAuth?", iParams);
                break;
            case HttpTypeRequest.palsystemback_buy_list:
            case HttpTypeRequest.palsystemback_buy_tokoufen:
            case HttpTypeRequest.palsystemback_buy_tosendmsg:
            case HttpTypeRequest.palsystemback_buy_tounsendmsg:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "/GOOAdminMsgFactory?", iParams);
                break;
            // offer_getlist, offer_del and offer_normal_getlist share a GET on QteQuote?.
            // offer_getsetinfo makes the same GET in its own case, and offer_getresult POSTs to
            // this path.
            case HttpTypeRequest.offer_getlist:
            case HttpTypeRequest.offer_del:
            case HttpTypeRequest.offer_normal_getlist:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "/QteQuote?", iParams);
                break;
            // QteQuoteShare? is POSTed for the share picture and used with GET by
            // offer_shareto_gzh further down.
            case HttpTypeRequest.offer_getsharepic:
                strInfo = HttpUtil.requestMainPost(strHttpPerfix + "/QteQuoteShare?", iParams);
                break;
            case HttpTypeRequest.offer_getresult:
                strInfo = HttpUtil.requestMainPost(strHttpPerfix + "/QteQuote?", iParams);
                break;
            case HttpTypeRequest.offer_getsetinfo:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "/QteQuote?", iParams);
                break;
            // QteQuoteCommonUpdate? is POSTed for updates and used with GET for sorting in the
            // next case.
            case HttpTypeRequest.offer_normal_update:
                strInfo = HttpUtil.requestMainPost(strHttpPerfix + "/QteQuoteCommonUpdate?", iParams);
                break;
            case HttpTypeRequest.offer_normal_sort:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "/QteQuoteCommonUpdate?", iParams);
                break;
            case HttpTypeRequest.offer_shareto_gzh:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "/QteQuoteShare?", iParams);
                break;
            // Company info is written with POST and read with GET on the same MyEntInfo? path.
            case HttpTypeRequest.entinfo_edit:
                strInfo = HttpUtil.requestMainPost(strHttpPerfix + "/MyEntInfo?", iParams);
                break;
            case HttpTypeRequest.entinfo_get:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "/MyEntInfo?", iParams);
                break;
            // The five report codes share one GET on RptOrderReport?, so the report kind travels
            // only in iParams.
            case HttpTypeRequest.bbfx_ddzs:
            case HttpTypeRequest.bbfx_khxd:
            case HttpTypeRequest.bbfx_khjf:
            case HttpTypeRequest.bbfx_ddzb:
            case HttpTypeRequest.bbfx_wxkhzhl:
                strInfo = HttpUtil.requestMainGet(strHttpPerfix + "/RptOrderReport?", iParams);
                break;
            default:
                // A code with no case, for example 999, returns a JSON object whose single error
                // key holds a message with that number in it. It is built locally without
                // contacting the server, so callers parsing the reply must allow for this shape.
                strInfo = "{\"error\":\"HttpRouter 中（action：" + nAction + "）未实现方法\"}";
                break;
		}
		// The reply is returned as-is; nothing here parses it or checks for errors, so handling a
		// bad server reply is up to the caller.
		return strInfo;

	}
}
