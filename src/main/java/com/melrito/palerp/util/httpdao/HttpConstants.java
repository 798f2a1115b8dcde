/*
 * Central table of server endpoints, image-thumbnail query suffixes and on-device storage paths.
 * Almost every endpoint is SERVER_PATH plus a resource name ending in "?", which leaves the query
 * string to be appended by whoever builds the request. The thumbnail constants are the same resize
 * suffix with a size such as 80x80 added. Storage locations mostly come in pairs: an absolute path
 * under the external storage root, and a relative counterpart that begins with File.separator and
 * lacks the root. Because SDCARD and sdCard are read from Environment when the class loads, every
 * derived absolute path is fixed at that moment.
 */
package com.melrito.palerp.util.httpdao;

import android.os.Environment;

import java.io.File;

/**
 * HTTP请求 对应关系常量
 * 
 * <p>
 * 
 */
public class HttpConstants {
    
    /**
     * Every SERVER_PATH-based endpoint below derives from this root, so changing it moves all of
     * them at once. The trailing slash matters because SERVER_PATH appends "api/" to it directly.
     */
    public static final String SERVER_IP = "http://order.alpha.example/";
    
    // 接口根地址
    public static final String SERVER_PATH = SERVER_IP+"api/";
    
    /**
     * LOGIN, REGISTER and ForgetPwd join SERVER_PATH with no extra slash, so LOGIN resolves to the
     * root followed by api/Login?.
     */
    public static final String LOGIN = SERVER_PATH+"Login?";
    //注册
    public static final String REGISTER = SERVER_PATH+"Register?";
    //忘记密码
    public static final String ForgetPwd = SERVER_PATH + "ForgetPwd?";
	
	/**
	 * The GlassOO group, like most later entries, adds a leading slash to a SERVER_PATH that
	 * already ends in one. GlassOO_Index therefore resolves to the root followed by api//GfIndex?,
	 * with two slashes after api. Each trailing comment names what the endpoint serves.
	 */
	public static final String GlassOO_Index = SERVER_PATH + "/GfIndex?";//热门玻璃企业，玻璃价格，行业新闻
	public static final String GlassOO_Factory_Point = SERVER_PATH + "/GfFactoryPoint?";//获取或更新玻璃出产
	public static final String GlassOO_Factory_Setting = SERVER_PATH + "/GfFactorySetting?";//获取或修改设置,修改公开状态
	public static final String GlassOO_EntNews = SERVER_PATH + "/GfEntNews?";//行业新闻
	public static final String GlassOO_BuyAndAsk = SERVER_PATH + "/GfFactoryBatchMsg?";//获取我的外链快速询价组和供应商合并询价组或者生成
	
	/////////////公共url
	//获取或修改企业信息
	public static final String Ent_info = SERVER_PATH + "/MyEntInfo?";
	//通用正常汇报
	public static final String NormalReport = SERVER_PATH + "/NormalReport?";
	//交易列表
	public static final String deal_list = SERVER_PATH + "/RptOrder?";
	//订单总数合计
	public static final String BBFX_DDZS = SERVER_PATH + "/RptOrderReport?";
	//组织架构
	public static final String URL_Org_for_task_dept_User_List = SERVER_PATH + "/Org?";
	//推送
	public static final String MSG_BIND = SERVER_PATH + "/ImPushUserBind?";
    //系统信息
    public static final String SysInfo = SERVER_PATH + "/SysInfo?";
    //获取我的信息
    public static final String MyInfo = SERVER_PATH + "/MyInfo?";
	//行业报价
	public static final String Offer_Info = SERVER_PATH + "/QteQuote?";
	//行业报价
	public static final String Offer_Share = SERVER_PATH + "/QteQuoteShare?";
	//行业报价
	public static final String Offer_Normal = SERVER_PATH + "/QteQuoteCommonUpdate?";
    //主页简略信息
    public static final String Home4Mobile = SERVER_PATH + "/Home4Mobile?";
    //往来单位接口
    public static final String EntInfo = SERVER_PATH + "/Ent?";
    //选择地区接口
    public static final String CityList = SERVER_PATH + "/Area?";
    //获取组织信息公用
    public static final String userchoose_task = SERVER_PATH + "/taskviewuser?";
	/**
	 * The messaging and department-selection endpoints follow the same SERVER_PATH + "/Name?"
	 * pattern. Their names differ in case from the path segments, for example GroupMsg maps to
	 * ImGroupMsg?.
	 */
	public static final String message_get_count_fromType = SERVER_PATH + "/MsgUnionCount?";
	public static final String GroupMsg = SERVER_PATH + "/ImGroupMsg?";
	public static final String ImChatSession = SERVER_PATH + "/ImChatSession?";
	public static final String ImGroupBlockUser = SERVER_PATH +"/ImGroupBlockUser?";
	public static final String GroupInfo = SERVER_PATH + "/ImGroupInfo?";
	public static final String PerMsg = SERVER_PATH + "/ImPerMsg?";
	public static final String deptchoose_checkin = SERVER_PATH + "/checkinviewdept?";
	public static final String deptchoose_notice = SERVER_PATH + "/NoticeViewDept?";
    
    ///////////////////////// 配置信息
    // 应用名称
    public static final String APP_NAME = "pal_erp";
    // 图片小图缩放参数
    public static final String IMG_SMALL_URL = "?imageMogr/thumbnail/";
    // 聊天图片小图缩放参数
    public static final String IMG_CHAT_SMALL_URL = IMG_SMALL_URL + "100x150";
    // 头像小图缩放参数
    public static final String IMG_HEAD_SMALL_URL = IMG_SMALL_URL + "80x80";
    // Logo小图缩放参数
    public static final String IMG_ENTLOGO_SMALL_URL = IMG_SMALL_URL + "150x150";
    // 消息推送大图缩放比例
    public static final String IMG_APP_INFO_SMALL_URL = IMG_SMALL_URL + "300x300";
    // 小图标识
    public static final String SMALL_CAHE_FLAG = "small";
    public final static String SOFTID = "1036";
    // APP应用外部存储根文件夹
    public static final String FOLDER_NAME = ".palerp";
    // 获取SD卡
    public static final File sdCard = Environment.getExternalStorageDirectory();
    // SD卡根目录
    public static final File SDCARD = Environment
            .getExternalStorageDirectory();
    // 本地图片访问地址
    public static final String LOCALPIC_PATH = File.separator + "Pictures";
    // 下载文件保存地址
    public final static String SAVE_FIle_PATH_TOSD = SDCARD + File.separator
            + FOLDER_NAME + "/FileDown" + File.separator;
    // 下载文件保存到SD卡
    public static final String SAVE_FILE_PATH_DOWN = File.separator
            + FOLDER_NAME + "/FileDown" + File.separator;

    // 公版打包用保存地址
    // 下载文件保存地址
    public final static String SAVE_FIle_PATH_TOSD_PUB = SDCARD
            + File.separator + "HaoTuanDuiOA/FileDown" + File.separator;
    // 下载文件保存到SD卡
    public static final String SAVE_FILE_PATH_DOWN_PUB = File.separator
            + "HaoTuanDuiOA/FileDown" + File.separator;

    // 下载语音文件保存地址
    public final static String SAVE_MIC_PATH_TOSD = SDCARD + File.separator
            + FOLDER_NAME + "/voiceDown" + File.separator;
    // 下载语音文件保存到SD卡
    public static final String SAVE_MIC_PATH_DOWN = File.separator
            + FOLDER_NAME + "/voiceDown" + File.separator;

    // 下载视频文件保存地址
    public final static String SAVE_VIDEO_PATH_TOSD = SDCARD + File.separator
            + FOLDER_NAME + "/videoDown" + File.separator;
    // 下载视频文件保存到SD卡
    public static final String SAVE_VIDEO_PATH_DOWN = File.separator
            + FOLDER_NAME + "/videoDown" + File.separator;

    // 推送日志
    public static final String PUSH_LOG = SDCARD + File.separator
            + FOLDER_NAME + "/pushLog" + File.separator;

    // imageload缓存文件地址
    public static final String SAVE_IMAGELOAD_CACHE_PATH = SDCARD
            + File.separator + FOLDER_NAME + "/imagecache" + File.separator;

    // imageload缓存文件地址(无内存卡)
    // 存放缓存文件地址 .palerp/imagecache
    public static final String SAVE_IMAGELOAD_CACHE_PATH_NOSDCARD = File.separator
            + FOLDER_NAME + "/imagecache" + File.separator;

    // 保存下载失败信息
    public static final String SAVE_DOWNLOAD_ERROR = SDCARD + File.separator
            + FOLDER_NAME + "/error/downloaderror" + File.separator;

    // 保存设备标识
    public static final String SAVE_DEVICEID = SDCARD + File.separator
            + FOLDER_NAME + "/devicekey.dac";
    /**
     * SAVE_DEVICEID_PATH is the folder that contains the SAVE_DEVICEID file. It is the same string
     * with the devicekey.dac file name removed: root/.palerp/ versus root/.palerp/devicekey.dac.
     */
    public static final String SAVE_DEVICEID_PATH = SDCARD + File.separator
            + FOLDER_NAME + "/";

    // 保存联系人记录
    public static final String SAVE_CONTACTDATA = SDCARD + File.separator
            + FOLDER_NAME + "/contactdata/";
    // 语音消息保存地址
    public static final String chat_Voice_PATH = SDCARD + File.separator
            + FOLDER_NAME + "/chat/voice" + File.separator;
    // 图片消息保存地址
    public static final String chat_Image_PATH = SDCARD + File.separator
            + FOLDER_NAME + "/chat/image" + File.separator;
    // 存放缓存文件地址 .palerp/chat/image
    public static final String CHAT_IMAGE_PATH_NOSDCARD = File.separator
            + FOLDER_NAME + "/chat/image" + File.separator;

    // 存放缓存文件地址 .palerp/chat/voice
    public static final String CHAT_VOICE_PATH_NOSDCARD = File.separator
            + FOLDER_NAME + "/chat/voice" + File.separator;	

	/**
	 * Both download and update addresses are written out in full on the SERVER_IP host rather than
	 * built from SERVER_IP, so changing SERVER_IP does not change them.
	 */
	public static final String APKDOWNLOAD_URL = "http://order.alpha.example/d/android";
	public static final String UPDATE_OA_URL = "http://order.alpha.example/u/android";
    
    /**
     * These web-page addresses sit on a different host from SERVER_IP. GlassOO_EntInfo ends with
     * an empty userid= parameter, so a user id concatenated onto it completes the page address.
     */
    public static final String GlassOOWEb = "https://www.alpha.example/";
    public static final String GlassOO_EntInfo = "https://www.alpha.example/gooment?userid=";
	//获取或修改配置
	public static final String GZHSetting = SERVER_PATH + "/WXSetting?";
	/**
	 * GZHSetting and WXMarket use the same SERVER_PATH + "/Name?" form as the endpoints above. The
	 * Mall, MallBack and system back-office groups that follow do too.
	 */
	public static final String WXMarket = SERVER_PATH + "/WXMarket?";
	
	////////////Mall  
	//我的商城信息
	public static final String Mall_Info = SERVER_PATH + "/MalInfo?";
	//订单交易中心
	public static final String Mall_Deal = SERVER_PATH + "/MalOrder?";
	//商品选择
	public static final String Mall_Product = SERVER_PATH + "/MalProduct?";
	//店铺选择
	public static final String Mall_Shop = SERVER_PATH + "/MalShopInfo?";
	//购物车交易中心
	public static final String Mall_GWC = SERVER_PATH + "/MalShoppingCart?";
	//收货地址管理
	public static final String Mall_Receipt = SERVER_PATH + "/MalDeliveryAddress?";
	//优惠券管理
	public static final String Mall_Coupon = SERVER_PATH + "/MalCouponInfo?";
	//用户优惠券管理
	public static final String Mall_UserCoupon = SERVER_PATH + "/MalUserCoupon?";
	//配送表单管理
	public static final String Mall_DeliveryForm = SERVER_PATH + "/MalDeliveryForm?";
	//物流追踪管理
	public static final String Mall_Logistics = SERVER_PATH + "/MalDeliveryPackageTrace?";
	
	
	////////////MallBack
	//订单交易处理
	public static final String MallBack_Deal = SERVER_PATH + "/MalAdminOrder?";
	//商品管理
	public static final String MallBack_Product = SERVER_PATH + "/MalAdminProduct?";
	//商品库存管理
	public static final String MallBack_ProductStock = SERVER_PATH + "/MalAdminProductStock?";
	//店铺管理
	public static final String MallBack_Shop = SERVER_PATH + "/MalAdminShopInfo?";
	//记录客服信息管理
	public static final String MallBack_User = SERVER_PATH + "/MalAdminCustomerService?";
	//优惠券管理
	public static final String MallBack_Coupon = SERVER_PATH + "/MalAdminCouponInfo?";
	//配送表单管理
	public static final String MallBack_deliverform = SERVER_PATH + "/MalAdminDeliveryForm?";
	//配送公司管理
	public static final String MallBack_delivercompany = SERVER_PATH + "/MalAdminDeliveryCompany?";
	//物流追踪管理
	public static final String MallBack_Logistics = SERVER_PATH + "/MalAdminDeliveryPackageTrace?";
	
	
	////////////总后台
	//订单交易处理
	public static final String MallSystemBack_Deal = SERVER_PATH + "/MalSysAdminOrder?";
	/**
	 * These three back-office endpoints use the GOOAdmin prefix. They follow the same
	 * slash-prefixed pattern as MallSystemBack_Deal just above.
	 */
	public static final String PalSystemBack_Buy = SERVER_PATH + "/GOOAdminMsgFactory?";
	public static final String PalSystemBack_Factory = SERVER_PATH + "/GOOAdminAccountAuth?";
	public static final String PalSystemBack_User = SERVER_PATH + "/GOOAdminUserAuth?";
	
	////////////YunFile
	
	public static final String YUNFILE_SERVER_IP = "http://cloudstorage.beta.example/";
	
	/**
	 * The cloud-storage endpoints use their own host, independent of SERVER_IP. Unlike the api
	 * endpoints, they carry no trailing "?", so URL_YUNFILE_UPLOAD is the storage host followed by
	 * Uploader/Upload2.
	 */
	public static final String YUNFILE_SERVER_PATH = YUNFILE_SERVER_IP+"Uploader/";
	
	public static final String URL_YUNFILE_UPLOAD = YUNFILE_SERVER_PATH+"Upload2";
	
	///////////Http请求地址状态码 以及其它数字标识
	public static final String URL_CHECKLOGIN = SERVER_PATH+"login?";//验证登录
	/**
	 * URL_CHECKLOGIN, URL_GET_ENTUSER, URL_UPLOAD and URL_GET_APPTOKEN are the targets chosen by
	 * HttpBaseTaskForUpload.getDataByBussType. URL_CHECKLOGIN serves both the "checkAccount" and
	 * "CHECK_ENTISNEW" types, and its lower-case login? path is a different string from LOGIN's
	 * Login?.
	 */
	public static final String URL_GET_ENTUSER = SERVER_PATH+"entuser?"; //获取人员信息
	/**
	 * URL_UPLOAD is the fallback target for the two YunFile types when params carry no url. Unlike
	 * its neighbours, it adds a leading slash and resolves to api//UploadForMobileErp?.
	 */
	public static final String URL_UPLOAD = SERVER_PATH+"/UploadForMobileErp?";//普通上传
	public static final String URL_GET_APPTOKEN = SERVER_PATH + "tokenin?";//获取AppToken
	/**
	 * These int codes share their names with the type strings that getDataByBussType matches. That
	 * method compares the strings only and never reads these values.
	 */
	public static final int YunFileGetFileSign = 31;
	public static final int YunFileToYunPan = 32;
	/**
	 * The error-report endpoint is on its own host, not SERVER_IP. It is the one target that
	 * getDataByBussType sends with POST.
	 */
	public static final String URL_UPLOAD_ERRORINFO = "http://crash.beta.example/api/report";//日志上传
	
	
	// 注册服务条款
	public static final String REGIST_FWTK = "http://pt.beta.example/Register/Agreement?name=示例应用&gotoUrl=http://m.gamma.example?ignorePersonal=ignorePersonal&to=";
}
