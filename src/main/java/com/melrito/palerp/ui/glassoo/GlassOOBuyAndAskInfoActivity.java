/*
 * Shows the details of one record passed in the intent extra "model": text fields for product,
 * area, delivery days, region, contact and remarks, plus a grid of attached images. Nothing is
 * fetched from the network during creation; the screen is built only from the passed model. If
 * that model is null, the content area is hidden and an error warning is shown. Tapping an image
 * opens the picture viewer, starting at that file and listing the grid's current images.
 */
package com.melrito.palerp.ui.glassoo;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.glassoo.adapter.GridViewImageWebPicsAdapter;
import com.melrito.palerp.ui.picshow.ShowPicListActivity;
import com.melrito.palerp.util.common.ShowPicUtils;
import com.melrito.palerp.util.common.TimeUtil;
import com.melrito.palerp.util.doman.FileModel;
import com.melrito.palerp.util.doman.glassoo.GfFactoryBatchMsgModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GlassOOBuyAndAskInfoActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Comes from the intent in init; a missing extra leaves it null and leads to the error state
     * in initDetail.
     */
    GfFactoryBatchMsgModel msgModel;
    String id;

    private TextView tv_buyname;
    private TextView tv_buysize;
    private TextView tv_buytime;
    private TextView tv_buyaddress;
    private TextView tv_buyuser;
    private TextView tv_buycreatetime;
    private TextView tv_buyfactory;
    private TextView tv_buycontent;
    private GridView gridView_buyfiles;
    /**
     * Created empty in setListener and filled by initDetail through notifyDataSetChanged(list).
     */
    GridViewImageWebPicsAdapter adapter;

    /**
     * setListener must run before init because initDetail pushes files into the adapter created
     * there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.glassoo_activity_buyandaskinfo);
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("咨询");

        layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
        initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);

        layout_data = findViewById(R.id.layout_data);
        tv_buyname = (TextView) findViewById(R.id.tv_buyname);
        tv_buysize = (TextView) findViewById(R.id.tv_buysize);
        tv_buytime = (TextView) findViewById(R.id.tv_buytime);
        tv_buyaddress = (TextView) findViewById(R.id.tv_buyaddress);
        tv_buyuser = (TextView) findViewById(R.id.tv_buyuser);
        tv_buycreatetime = (TextView) findViewById(R.id.tv_buycreatetime);
        tv_buyfactory = (TextView) findViewById(R.id.tv_buyfactory);
        tv_buycontent = (TextView) findViewById(R.id.tv_buycontent);
        gridView_buyfiles = (GridView) findViewById(R.id.gridView_buyfiles);
    }

    @Override
    protected void setListener() {
        btn_back.setOnClickListener(this);

        adapter = new GridViewImageWebPicsAdapter(this, new ArrayList<FileModel>());
        // Hands the tapped file and the adapter's current show list to ShowPicUtils together with
        // a viewer-mode constant from ShowPicListActivity.
        adapter.setBack(new GridViewImageWebPicsAdapter.OnItemBack() {

            @Override
            public void onBack(int position, FileModel file) {
                ShowPicUtils.FileModelToPicList(file,
                        GlassOOBuyAndAskInfoActivity.this, adapter.getShowList(),
                        ShowPicListActivity.Type_clickdiss_hidetitle_bottomshow);
            }
        });
        gridView_buyfiles.setAdapter(adapter);
    }

    @Override
    protected void init() {
        // The cast assumes the extra is a GfFactoryBatchMsgModel; an absent extra yields null,
        // which initDetail handles.
        msgModel = (GfFactoryBatchMsgModel) getIntent().getSerializableExtra("model");
        initDetail(msgModel);
    }

    @Override
    protected void clickBar(View view) {
        switch (view.getId()) {
        // The right bar button is set to GONE in findViewById and has no action here.
        case R.id.layout_right2: {

        }
            break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_back:
            finish();
            AnimationUtil.LeftIn(this);
            break;
        default:
            break;
        }
    }

    /* 根据实体传值 */
    private void initDetail(GfFactoryBatchMsgModel model) {
        if (model != null) {
            layout_data.setVisibility(View.VISIBLE);
            hideWarn();
            tv_buyname.setText(model.getProductName());
            tv_buysize.setText(model.getProductArea() + "平米");
            tv_buytime.setText(model.getDeliveryDays() + "天");
            // Province and city are joined with no separator, and the city is left out when it is
            // null or empty.
            tv_buyaddress.setText(model.getProvinceName()
                    + (TextUtils.isEmpty(model.getCityName()) ? "" : model
                            .getCityName()));
            // The phone number is added in parentheses only when it is non-empty: user "A" with
            // phone "123" shows "A(123)", and with no phone just "A".
            tv_buyuser.setText(model.getMsgUserName()
                    + (TextUtils.isEmpty(model.getMsgUserMobilePh()) ? ""
                            : "(" + model.getMsgUserMobilePh() + ")"));
            tv_buycreatetime.setText(TimeUtil.formatTime(model.getCreatedTime()));
            tv_buycontent.setText(model.getRemarks());

            // Copies the files into a new list, so a null file list gives an empty grid instead of
            // an error.
            List<FileModel> list = new ArrayList<FileModel>();
            if (model.getFiles() != null) {
                list.addAll(model.getFiles());
            }
            adapter.notifyDataSetChanged(list);
        } else {
            // A null model hides the content and shows the retry warning instead.
            layout_data.setVisibility(View.GONE);
            showWarn(0, "数据错误，请重试");
        }
    }

    private void Http_getData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("key", "value");
        AsyncHttpTask.execute(httpHandler, params, 204);
    }

    HttpHandler httpHandler = new HttpHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);
                String result = getResult(msg);
                String error = getError(msg);
                if ("".equals(error) && result != null) {
                    switch (msg.arg1) {

                    }
                } else {
                    // On a failed reply both loading dialogs are hidden; no case handles a request
                    // code here.
                    hideLoadingDlg();
                    hideNoBgLoadingDlg();
                    switch (msg.arg1) {

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
