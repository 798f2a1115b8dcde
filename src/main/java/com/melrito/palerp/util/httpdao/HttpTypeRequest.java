/*
 * Defines the integer action codes that callers pass to HttpRouter.getDataByAction to choose an
 * endpoint and HTTP method. Values are grouped by hundreds per feature area, as the section
 * comments mark, from 100 up to the 1600 reports. Because the router switches on these values, any
 * constant it names must have a value no other routed constant uses.
 */
package com.melrito.palerp.util.httpdao;

/**
 * Interface fields are implicitly public static final. That makes each one a compile-time constant
 * that HttpRouter can use as a case label, and callers read them through the interface name
 * without implementing it.
 */
public interface HttpTypeRequest {

    //100是基础
    int push_bind_service_info_of_j = 100;//账号和关键词绑定
    /**
     * 101 follows the push binding code in the base range; both route to GET requests in
     * HttpRouter.
     */
    int group_ids = 101;//我的群组ids
    //200是登录模块
    int checkAccount = 200;
    int findpwdModifyPwd = 201;
    int registGetPassCode = 202;
    int registCommit = 203;
    int loginOut = 204;
    /**
     * check_version and checkVersion are separate constants with the values 205 and 206;
     * HttpRouter decides by value, not by name.
     */
    int check_version = 205;
    int checkVersion = 206;
    int findpwdModifyGetPassCode = 207;
    int city_getlist = 208;
    //300是即时聊天
    int Session_list = 300;
    int Session_del = 301;
    int message_get_count_forType = 302;
    int msg_unread_count = 303;
    int chat_group_mess_list = 304;
    int chat_group_unread_mess_list = 305;
    int chat_group_send_text_mess = 306;
    int chat_group_send_voice_mess = 307;
    int chat_group_send_image_mess = 308;
    int chat_group_send_File_mess = 309;
    int chat_send_text_mess = 310;
    int chat_send_voice_mess = 311;
    int chat_send_image_mess = 312;
    int chat_send_File_mess = 313;
    int group_info = 314;
    int groupchat_mess_back = 315;
    int group_list = 316;
    int group_set_issilence = 317;
    int chat_mess_list = 318;
    int chat_unread_mess_list = 319;
    int chat_info = 320;
    int chatgroup_black_list = 321;
    int chatgroup_black_add = 322;
    int chatgroup_black_remove = 323;
    //400是任务指派和通知
    int deptchoose_checkin = 400;
    int deptchoose_notice = 401;
    int get_task_User_list = 402;
    int choose_user_friendlyent_user = 403;
    int choose_user_deptalluser = 404;
    int choose_user_selecterinfo = 405;
    int choose_user_getdeptlis = 406;
    //500 是更多
    int get_homepage_info = 500;
    int getMyInfo = 501;
    int updateUserInfo = 502;
    int getMyInfo_Erp = 503;
    int updateEntInfo = 504;
    int unBind_MyInfo_Erp = 505;
    int system_getinfo = 506;
    int system_worktab = 507;
    //600是查询
    int deal_unreadlist_searchId = 600;
    int deal_unreadlist_search = 601;
    int deal_unread_info = 602;
    int deal_unread_info_approve = 603;
    int deal_unread_info_reject = 604;
    int deal_list_searchId = 607;
    int deal_list_search = 608;
    int deal_info_files = 606;
    int deal_info_detail = 611;
    int deal_info = 609;
    int deal_info_schedule = 610;
    int cpkc_list_search = 612;
    int ylkc_list_search = 613;
    int ylkc_list_search_tag = 614;
    int report_getMy = 615;
    //700微信公众号设置
    int gzhset_getright = 700;
    int gzhset_getcompanyinfo = 701;
    int gzhset_updatecompanyinfo = 702;
    int gzhset_getdealset = 703;
    int gzhset_updatedealset = 704;
    int gzhset_getwxmarket = 705;
    int gzhset_getwxmarket_info = 706;
    int gzhset_getwxmarket_update = 707;
    //800 会员营销
    int wxmarket_getmain = 800;
    int wxmarket_getcustomerlist = 801;
    int wxmarket_scroelist = 802;
    int wxmarket_redrecord = 803;
    int wxmarket_getcustomerscore = 804;
    int wxmarket_editcustomerscore = 805;
    //900手机商城
    int mall_receipt_addresslist = 900;//获取收货地址
    int mall_receipt_address_add = 901;//新增详细地址
    int mall_receipt_address_edit = 902;//编辑详细地址
    int mall_receipt_address_del = 903;//删除收货地址
    int mall_receipt_address_setdefault = 904;//设置默认地址
    /**
     * This is 922, although it is declared among the 900 to 904 address codes. Mall values run up
     * to 938 out of declaration order, so choose a new value by scanning the whole block.
     */
    int mall_receipt_address_getdefault = 922;//获取默认地址
    int mall_delivery_list = 905;//物流信息列表
    int mall_delivery_toreceipt = 906;//确认收获
    int mall_deal_create = 907;//创建订单
    int mall_deal_list = 908;//订单列表
    int mall_deal_detail = 909;//订单详情
    int mall_deal_invoice = 910;//申请开发票
    int mall_deal_cancel = 911;//取消订单
    int mall_deal_remind = 912;//提醒发货
    int mall_deal_receipt = 913;
    int mall_product_list = 915;//产品列表
    int mall_product_detail = 916;//产品详情
    int mall_gwc_list = 917;//购物车列表
    int mall_gwc_add = 918;//添加购物
    int mall_gwc_edit = 919;//购物车数量编辑
    int mall_gwc_del = 920;//购物车数量删除
    int mall_gwc_getnum = 921;//购物车数量
    int mall_deal_pay = 923;//支付接口
    int mall_deal_getPayMoney = 924;//获取面值接口
    int mall_logistics_info = 925;//获取物流信息
    /**
     * mall_deal_pay_WX is 927 but is declared before mall_deal_getpayyh at 926.
     */
    int mall_deal_pay_WX = 927;//微信支付
    int mall_deal_getpayyh = 926;//获取支持的银行
    int mall_product_list_search = 928;//产品列表搜索
    int mall_product_fl = 929;//分类
    /**
     * This shop search is 934 but is declared ahead of the coupon codes 930 to 933.
     */
    int mall_product_list_search_shop = 934;//商铺商品搜索
    int mall_coupon_list_shop = 930;//获取某商铺的优惠券列表
    int mall_coupon_list = 931;//获取所有的优惠券列表
    int mall_coupon_get = 932;//领取优惠券
    int mall_shop_info = 933;//获取商铺信息
    int mall_usercoupon_list = 935;//获取用户的所有优惠券列表
    int mall_usercoupon_info = 936;//获取用户的优惠券详情
    int mall_usercoupon_listinorder = 937;//获取用户的优惠券在某一个订单中可以使用的优惠券
    int mall_info_getcouponred = 938;//获取优惠券红点


    //1000手机商城后台接口
    int mallback_deliver_companylist = 1000;
    int mallback_deliver_list = 1001;
    int mallback_deliver_create_need = 1002;
    int mallback_deliver_create = 1003;
    int mallback_logistics_info = 1004;
    int mallback_deal_list = 1005;
    int mallback_deal_info = 1006;
    int mallback_deal_editpaymoney = 1007;
    int mallback_product_list = 1008;
    int mallback_product_upshelf = 1009;
    int mallback_product_downshelf = 1010;
    int mallback_productstock_info = 1011;
    int mallback_productstock_update = 1012;
    int mallback_deal_setpay = 1013;
    int mallback_deal_setunpay = 1014;
    int mallback_user_getlist = 1015;
    int mallback_user_getlist_unadd = 1016;
    int mallback_user_add = 1017;
    int mallback_user_del = 1018;
    int mallback_shop = 1019;
    int mallback_coupon_list = 1020;
    int mallback_coupon_start = 1021;
    int mallback_coupon_end = 1022;
    int mallback_coupon_del = 1023;
    int mallback_coupon_add = 1024;

    //1100工厂圈-买卖消息
    int glassoo_askandbuy_list = 1100;
    int glassoo_factory_point = 1101;
    int glassoo_factory_setget = 1102;
    int glassoo_factory_setupdate = 1103;
    int glassoo_index = 1104;
    int glassoo_entnews = 1105;

    //1200商城后台订单管理
    int mallsystemback_deal_list = 1200;
    int mallsystemback_deal_info = 1201;
    int mallsystemback_deal_getinvoice = 1202;//获取发票信息
    int mallsystemback_deal_editreceipt = 1203;//设置收获信息
    int mallsystemback_deal_editinvoice = 1204;//设置发票信息
    int mallsystemback_deal_getreceipt = 1205;//获取收获信息

    //1300后台审核
    int palsystemback_factory_list = 1300;//工厂认证
    int palsystemback_factory_totrue = 1301;//工厂认证通过
    int palsystemback_factory_tofalse = 1302;//工厂认证不通过
    int palsystemback_user_list = 1303;//用户认证
    int palsystemback_user_totrue = 1304;//用户认证通过
    int palsystemback_user_tofalse = 1305;//用户认证不通过
    int palsystemback_buy_list = 1306;//买卖信息列表
    int palsystemback_buy_tokoufen = 1307;//买卖信息列表扣分
    int palsystemback_buy_tosendmsg = 1308;//买卖信息列表发送信息
    int palsystemback_buy_tounsendmsg = 1309;//买卖信息列表不发送信息

    //1400报价
    int offer_getlist = 1400;//获取报价列表
    int offer_getsetinfo = 1401;//获取报价设置信息
    int offer_getsharepic = 1402;//获取报价分享图片
    int offer_del = 1403;//删除分享出来的报价信息
    int offer_getresult = 1404;//获取计算
    int offer_normal_update = 1405;//计算规格修改
    int offer_normal_sort = 1406;//规格排序
    int offer_normal_getlist = 1407;//获取当前用户的常规玻璃规格

    /**
     * entinfo_edit and entinfo_get take 1500 and 1501 but sit among the 1400 offer codes.
     * offer_shareto_gzh below still belongs to the 1400 range by value.
     */
    int entinfo_edit = 1500;//编辑企业信息
    int entinfo_get = 1501;//获取企业信息
    int offer_shareto_gzh = 1408;//转发该报价

    //1600报表
    int bbfx_ddzs = 1600;//订单总数
    int bbfx_khxd = 1601;//客户下单
    int bbfx_khjf = 1602;//客户积分
    int bbfx_ddzb = 1603;//订单占比
    int bbfx_wxkhzhl = 1604;//微信客户转化率
}
