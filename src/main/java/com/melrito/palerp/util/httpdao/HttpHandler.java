/*
 * Handler that receives the messages posted by the HTTP task threads and applies app-wide
 * reactions to the JSON in their "result" bundle entry. A null result shows a timeout toast. The
 * not-logged-in error clears the stored cookie and opens the login screen. Module-authorisation
 * codes open ModulePayWarnActivity, and any other non-empty error is shown as a toast. getError
 * reads the top-level error field and getCode reads back.code, each re-parsing the result on every
 * call.
 */
package com.melrito.palerp.util.httpdao;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.melrito.palerp.ui.loginandregister.LoginActivity;
import com.melrito.palerp.ui.publicclass.ModulePayWarnActivity;
import com.melrito.palerp.util.app.T;
import com.melrito.palerp.util.dbdao.AppStore;
import com.melrito.palerp.util.doman.ErrorModel;
import com.melrito.palerp.util.doman.ResultModel;
import com.eltatro.base.util.common.L;

import org.json.JSONObject;

/**
 * 异步访问方法 handler
 * 
 * 
 */
public class HttpHandler extends Handler {
    private int[] UnToastGroup = {};
    public static final String Code_UTD_Device_Already_Binded_To_Ohter_User = "UTD_Device_Already_Binded_To_Ohter_User";
    // 授权模块
    public static final String Code_ModulePay_UnSport = "SA_Module_You_UnAuth_Mobile";// 用户未授权模块
    public static final String Code_ModulePay_UsersOut = "SA_Module_AuthNumOverBuyNum";// 用户已超出授权模块数目
    public static final String Code_ModulePay_TimeOut = "SA_Module_OverDue";// 授权模块已到期
    // 商城
    public static final String Mal_Order_Pay_Money_Not_Match = "10061";// 支付金额不匹配，第三方支付
    // 没有购买模块
    public static final String SA_Module_Not_Ordered = "SA_Module_Not_Ordered";
    // 对其它账号进行操作
    public static final String Code_Custom = "UserCustom";
    // 删除
    public final String Code_IsDeleted = "COM_Data_Is_Deleted";

    /**
     * Leaves context null; any path in handleMessage that starts an activity then dereferences the
     * null context.
     */
    public HttpHandler() {

    }

    public HttpHandler(Context context) {
        this.context = context;
    }

    private Context context;

    public void handleMessage(Message msg) {

        String result = getResult(msg);
        // The task threads store a null string when the request returned null or threw before a
        // result was assigned, and getString returns that null here.
        if (result == null) {
            T.showShort(context, "服务器连接超时！请重试！");
        } else {


            // getError returns "" for a response that is not a JSON object or has no error field.
            // Only a response with non-empty error text enters this branch; a successful response
            // only reaches the debug log below.
            if (getError(msg) != null && !"".equals(getError(msg))) {
                if ("用户未登录".equals(getError(msg))) {
                    L.d("用户未登录");
                    // The stored cookie_oa value is cleared before login opens.
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when context is not an
                    // Activity, and the method returns so no other handling runs.
                    AppStore.putSettingValue(context, "cookie_oa", "");
                    Intent loginIntent = new Intent();
                    loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    loginIntent.setClass(context, LoginActivity.class);
                    loginIntent.putExtra("isToFinishAll", true);
                    context.startActivity(loginIntent);
                    T.showShort(context, "用户未登录");
                    return;
                }

                String code = getCode(msg);

                String code_warn = getError(msg);
                // Authorisation is decided by back.code, not by the error text. The error text is
                // passed along as the "warn" extra for ModulePayWarnActivity to display.
                if (Code_ModulePay_TimeOut.equals(code) ||
                        Code_ModulePay_UnSport.equals(code) ||
                        Code_ModulePay_UsersOut.equals(code)
                        || SA_Module_Not_Ordered.equals(code)
                        ) {
                    Intent intent = new Intent(context, ModulePayWarnActivity.class);
                    intent.putExtra("code", code);
                    intent.putExtra("warn", code_warn);
                    context.startActivity(intent);

                } else {
                    // code 为 login 时提示用户名或密码错误
                    if (!TextUtils.isEmpty(getError(msg))) {
                        // Example: arg1 of 200, which is the action number the task put there,
                        // together with back.code "login" shows the fixed wrong-credentials toast
                        // instead of the server's own error text.
                        if ((msg.arg1 == 200) && !TextUtils.isEmpty(code) && "login".equals(code)) {
                            T.showShort(context, "用户名或密码错误");
                        } else {
                            T.showShort(context, getError(msg));
                        }
                    }
                }


            }
            L.d("super.msg:" + getError(msg) + "--code:" + getCode(msg));
        }
    }

    /**
     * 获取返回的信息 如果有异常 返回null
     *
     * @param msg
     * @return
     */
    public String getResult(Message msg) {
        return msg.getData().getString("result");
    }

    /**
     * 获取错误信息 没有错误信息就返回一个空字符串
     *
     * @param msg
     * @return
     */
    public String getError(Message msg) {
        String result = getResult(msg);
        String error = "";
        try {
            // A result that is not a JSON object makes parsing throw. The catch logs the failure
            // and the method returns "".
            if (new JSONObject(result).has("error")) {

                ErrorModel em = new Gson().fromJson(result, ErrorModel.class);
                error = em.getError();
                if (error == null) {
                    error = "";
                }
            }
        } catch (Exception ex) {
            L.d("转换错误失败", ex != null ? ex.getMessage() : "" + ex.toString());
        }
        return error;
    }

    public String getCode(Message msg) {
        String result = getResult(msg);
        String code = "";
        try {
            // back.code is read through ErrorModel. A back object without a code gives "", and a
            // missing back object throws and is handled by the catch below.
            if (new JSONObject(result).has("back")) {

                ErrorModel em = new Gson().fromJson(result, ErrorModel.class);
                ResultModel back = em.getBack();
                code = back.getCode();
                if (code == null) {
                    code = "";
                }
            }
        } catch (Exception ex) {
            L.d("转换错误失败", ex != null ? ex.getMessage() : "" + ex.toString());
            // Unlike getError, a failure here returns the exception message as the code instead of
            // "", and that message can be null.
            code = ex != null ? ex.getMessage() : ex.toString();
        }
        return code;
    }
}
