/*
 * Loads and shows the shop's name and image. init sends a single request carrying the key
 * getShopInfo under code 1019. On success, httpHandler parses the JSON result with Gson into a
 * MalAdminShopInfoModel and fills tv_shopname and img_shopurl. A failed reply only hides the
 * loading dialogs.
 */
package com.melrito.palerp.ui.mallback;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.app.OptionsUtil;
import com.melrito.palerp.util.doman.mallback.MalAdminShopInfoModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.HashMap;
import java.util.Map;

public class MallBackShopActivity extends BaseActivity implements View.OnClickListener {

    ImageView img_shopurl;
    TextView tv_shopname;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mallback_activity_shopinfo);
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {
        btn_back = (ImageView) findViewById(R.id.btn_back);

        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("店铺详情");

        layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
        initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);


        img_shopurl = (ImageView) findViewById(R.id.img_shopurl);
        tv_shopname = (TextView) findViewById(R.id.tv_shopname);
    }

    @Override
    protected void setListener() {
        btn_back.setOnClickListener(this);
    }

    @Override
    protected void init() {
        // Runs after findViewById, so both views exist by the time the reply arrives.
        Http_getData();
    }






    @Override
    protected void clickBar(View view) {
        switch (view.getId()) {
            case R.id.layout_right2:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                AnimationUtil.LeftIn(this);
                break;
        }
    }


    HttpHandler httpHandler = new HttpHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);
                String result = getResult(msg);
                String error = getError(msg);
                // A reply counts as failed when the error string is non-empty or the result is
                // null; the views then keep their layout defaults.
                if (!"".equals(error) || result == null) {
                    hideLoadingDlg();
                    hideNoBgLoadingDlg();
                    switch (msg.arg1) {

                    }
                } else {
                    switch (msg.arg1) {
                        case 1019:
                            // Malformed JSON makes fromJson throw, which the catch below prints,
                            // so the name and image stay unset.
                            MalAdminShopInfoModel infoModel = GsonUtil.getGson().fromJson(result,MalAdminShopInfoModel.class);
                            if(infoModel!=null){
                                tv_shopname.setText(infoModel.getName());
                                // imageLoader comes from the base class, and OptionsUtil.PicNormal
                                // supplies its display options.
                                imageLoader.displayImage(infoModel.getImgUrl(), img_shopurl, OptionsUtil.PicNormal());
                            }
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Request code 1019 ties the reply to the case in httpHandler that fills the shop views.
     */
    private void Http_getData() {
        Map<String, String> params = new HashMap<>();
        params.put("getShopInfo", "");
        AsyncHttpTask.execute(httpHandler, params, 1019);
    }
}
