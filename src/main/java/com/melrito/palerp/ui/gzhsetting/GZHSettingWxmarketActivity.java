/*
 * Shows the list of micro-marketing rules, loaded from the server in a single request, with
 * pull-to-refresh and no paging. Both init and pull-to-refresh go through onRefersh, which uses
 * isRun so that only one request runs at a time and then calls Http_getList. The response reaches
 * httpHandler under code 705; the handler replaces the contents of showList, notifies the adapter
 * and clears isRun. Tapping a row opens the detail page with request code 511431, and a RESULT_OK
 * return triggers onRefersh again.
 */
package com.melrito.palerp.ui.gzhsetting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.gzhsetting.adapter.WxMarketSetListItemAdapter;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.doman.gzhset.MrkRuleSimpleModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.listview.UpOrDownRefreshListView;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 微营销规则列表
 */

public class GZHSettingWxmarketActivity extends BaseActivity implements View.OnClickListener, PublicClickByTypeListener {
    private UpOrDownRefreshListView listView;// 带有下拉刷新的列表控件
    TextView tv_warn;
    private List<MrkRuleSimpleModel> showList = new ArrayList<MrkRuleSimpleModel>();// 展示数据的集合
    private WxMarketSetListItemAdapter adapter;// 适配器
    private boolean isRun = false;// 是否请求中，避免操作过快，重复请求
    /**
     * Starts true so that a load-more can fetch. The handler sets it to false after every parsed
     * list because one response is treated as the complete list, and onRefersh sets it back to
     * true before each reload.
     */
    private boolean hasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_activity_list);
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("微营销规则");

        layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
        // The right bar button gets View.GONE, and clickBar does nothing for its id, so this
        // screen has no bar action.
        initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);

        listView = (UpOrDownRefreshListView) findViewById(R.id.listView1);//初始化listview
        tv_warn = (TextView) findViewById(R.id.tv_warn);//初始化警告提示文本
        tv_warn.setVisibility(View.VISIBLE);// 显示警告文本，在获取数据成功后隐藏，为了在未获取数据的时候不显示在listview上,暂时显示在中心

        // findViewById runs before setListener in onCreate, so this header is added before the
        // adapter is attached.
        listView.addHeaderView(getLayoutInflater().inflate(R.layout.public_layout_line_top15, null));
    }

    /**
     * 设置各个表格及控件的点击监听器
     */
    @Override
    protected void setListener() {
        btn_back.setOnClickListener(this);

        // The adapter and the handler share the same showList instance. The handler only clears
        // and refills it, so notifyDataSetChanged is enough; assigning a new list to showList
        // would leave the adapter showing the old one.
        adapter = new WxMarketSetListItemAdapter(this, showList);// 初始化适配器
        adapter.setPublicClickByTypeListener(this);
        // Load-more is switched off because the whole list comes back in one response; only
        // pull-to-refresh starts a reload.
        listView.setPullLoadEnable(false);
        listView.setAdapter(adapter);
        listView.setPullRefreshEnable(true);

        listView.setXListViewListener(new UpOrDownRefreshListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                onRefersh();
            }

            @Override
            public void onLoadMore() {
                // After any parsed response hasMore is false, so a load-more attempt only stops
                // the indicators and marks the list as fully loaded.
                if (hasMore) {
                    if (!isRun) {// 操作频繁回导致重复请求，避免频繁操作
                        isRun = true;
                        Http_getList();
                    } else {
                        showShortMessage(getString(R.string.oa_data_loading));
                    }
                } else {
                    stopRefresh();
                    listView.loadAll();
                }
            }
        });
    }

    /**
     * If a request is already running, this call only runs loadAll (when hasMore is true) and
     * starts nothing new. The refresh indicator then stays up until the running request's handler
     * calls stopRefresh.
     */
    private void onRefersh() {
        if (hasMore)
            listView.loadAll();
        if (!isRun) {// 操作频繁回导致重复请求，避免频繁操作
            isRun = true;
            hasMore = true;
            Http_getList();
        }
    }

    /**
     * Both the pull header and the load-more footer are stopped, because either one may have
     * started the request that just ended.
     */
    private void stopRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    protected void init() {
        onRefersh();
    }

    @Override
    protected void clickBar(View v) {
        switch (v.getId()) {
            case R.id.layout_right2:
                break;
            default:
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 标题的后退按钮
            case R.id.btn_back:
                finish();
                AnimationUtil.LeftIn(this);
                break;
        }
    }

    /**
     * 获取微营销规则列表
     */
    private void Http_getList() {
        Map<String, String> params = new HashMap<String, String>();
        // The only parameter is the key getMarketRules with an empty value; no page or offset is
        // sent, which matches the single-response handling below.
        params.put("getMarketRules", "");

        // Code 705 is passed back as msg.arg1 and selects the matching case in httpHandler.
        AsyncHttpTask.execute(httpHandler, params, 705);// 请求数据并设置请求码，用于回调识别
    }

    /**
     * 功能描述:接收任意类型的回调（第一个参数）， 然后根据向标识码（第二个参数）判断是哪个回调类型，使用的时候可以强转类型，进行操作
     */
    @Override
    public <T> void onClick(int type, T model, View view) {
        // Only click type 1 with a model opens the detail page. model is cast to
        // MrkRuleSimpleModel, so the adapter must pass that type for type 1.
        if (model != null && type == 1) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("model", (MrkRuleSimpleModel) model);
            // Request code 511431 must match the check in onActivityResult. The detail page calls
            // setResult(RESULT_OK) only after a successful save, so the list
            // reloads only then.
            startActivity(GZHSettingWxmarketSetActivity.class, bundle, 511431);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {// 页面返回后用于处理之前选择结果
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 511431) {
                onRefersh();
            }
        }
    }

    /********************************** 请求数据并处理 **********************************************/
    /**
     * 网络连接 返回结果处理
     */
    HttpHandler httpHandler = new HttpHandler(this) {
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);
                String result = getResult(msg);// 返回结果
                String error = getError(msg);// 获取服务器返回错误
                // A response counts as a success only when the error is exactly the empty string
                // and result is non-null; anything else goes to the failure branch.
                if ("".equals(error) && result != null) {
                    switch (msg.arg1) {
                        case 705:// 获取列表
                            hideNoBgLoadingDlg();
                            // If the body is the JSON literal null, Gson returns null. showList
                            // then stays empty, hasMore keeps its value, and the "暂无数据" warning is
                            // shown.
                            List<MrkRuleSimpleModel> list = GsonUtil.getGson().fromJson(result, new TypeToken<List<MrkRuleSimpleModel>>() {
                            }.getType());
                            showList.clear();// 清除之前的数据，重新刷表
                            if (list != null) {
                                showList.addAll(list);// 添加数据到列表中
                                hasMore = false;
                                listView.loadAll();
                            }
                            adapter.notifyDataSetChanged();// 刷新列表
                            if (showList == null || showList.size() == 0) {
                                showWarn(0, "暂无数据");// 设置警告提示文本，显示
                            } else {//去除警告文本，在listview上显示
                                hideWarn();
                            }
                            // isRun is reset here, in the 705 failure branch and in the catch
                            // below, so every request ends with it cleared.
                            isRun = false;
                            stopRefresh();
                            break;
                    }
                } else {
                    // On failure, both loading dialogs are hidden. Only code 705 gets extra
                    // handling: the indicators stop and the list shows its load-failure state.
                    hideLoadingDlg();
                    hideNoBgLoadingDlg();
                    switch (msg.arg1) {
                        case 705:// 获取列表
                            stopRefresh();
                            listView.loadFail();
                            isRun = false;
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                isRun = false;
                stopRefresh();
            }
        }
    };
}
