/*
 * Lists company-verification applications with status 1 in pages of 10 and opens the detail screen
 * for a tapped item. pageIndex, hasMore and isRun are shared by pull-to-refresh, load-more and the
 * HTTP handler. Http_getList sends the current pageIndex and then increments it, and the handler
 * for tag 1300 uses the incremented value to tell the first page from later ones. isRun blocks
 * overlapping requests and is cleared on every reply path for that tag. A local broadcast from the
 * detail screen restarts loading from page 0; the receiver is registered in init and unregistered
 * in onDestroy.
 */
package com.melrito.palerp.ui.palsystemback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.palsystemback.adapter.PalSystemBackFactoryItemAdapter;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.doman.palsystemback.GOOAdminAccountAuthListModel;
import com.melrito.palerp.util.doman.palsystemback.GOOAdminAccountAuthModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.listview.UpOrDownRefreshListView;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PalSystemBackFactoryListActivity extends BaseActivity implements View.OnClickListener, PublicClickByTypeListener {
    private UpOrDownRefreshListView listView;

    private PalSystemBackFactoryItemAdapter adapter;
    /**
     * Shared by reference with the adapter and changed in place, so notifyDataSetChanged picks up
     * additions and clears.
     */
    private List<GOOAdminAccountAuthModel> showList = new ArrayList<>();

    /**
     * Zero-based index of the next page to request; while a request is in flight it already points
     * one past that page.
     */
    private int pageIndex = 0;
    /**
     * Also the end-of-data test: a page with fewer items than this is treated as the last one.
     */
    private int pageSize = 10;
    /**
     * Cleared once a short or missing page arrives; only onRefersh sets it back to true.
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
        this.btn_back = (ImageView) this.findViewById(R.id.btn_back);
        this.title_name = (TextView) this.findViewById(R.id.title_name);
        this.title_name.setText("企业认证");
        this.layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
        this.initRightLayout_2(View.VISIBLE, "", R.drawable.btn_bg_bar_search);
        this.listView = (UpOrDownRefreshListView) findViewById(R.id.listView1);
    }

    @Override
    protected void setListener() {
        this.btn_back.setOnClickListener(this);
        adapter = new PalSystemBackFactoryItemAdapter(this, showList);
        adapter.setPublicClickByTypeListener(this);
        listView.setPullLoadEnable(true);
        listView.setAdapter(adapter);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new UpOrDownRefreshListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                onRefersh();
            }

            @Override
            public void onLoadMore() {
                // Another page is requested only when more exist and no request is running;
                // otherwise the user gets a loading toast, or the indicators stop and the list is
                // marked complete.
                if (hasMore) {
                    if (!isRun) {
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

    private void onRefersh() {
        if (hasMore)
            listView.loadAll();
        // A refresh resets pageIndex to 0 and hasMore to true before sending, so the handler sees
        // pageIndex 1 and replaces the old rows. A refresh that arrives while a request runs is
        // dropped with a toast, not queued.
        if (!isRun) {
            isRun = true;
            pageIndex = 0;
            hasMore = true;
            Http_getList();
        } else {
            showShortMessage(getString(R.string.oa_data_loading));
        }
    }

    private void stopRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    protected void init() {
        // The receiver is registered before the first load, so a broadcast arriving during that
        // load still triggers a refresh.
        initBroadCast();
        onRefersh();
    }

    @Override
    protected void clickBar(View v) {
        switch (v.getId()) {
            case R.id.layout_right2:
                // The search icon set up in findViewById opens the search screen.
                startActivity(PalSystemBackFactorySearchActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                this.finish();
                AnimationUtil.LeftIn(this);
                break;
            default:
                break;
        }
    }

    /**
     * True while a list request is in flight; callers set it before Http_getList and the handler
     * clears it for tag 1300.
     */
    private boolean isRun = false;

    HttpHandler httpHandler = new HttpHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);
                String result = getResult(msg);
                String erroer = getError(msg);
                if ("".equals(erroer) && result != null) {
                    switch (msg.arg1) {
                        case 1300:
                            hideNoBgLoadingDlg();
                            // Parses the JSON reply into the list model.
                            GOOAdminAccountAuthListModel listModel = GsonUtil
                                    .getGson().fromJson(
                                            result,
                                            GOOAdminAccountAuthListModel.class);
                            if (listModel != null) {
                                // pageIndex is already advanced, so 1 means the first page arrived
                                if (pageIndex == 1) {
                                    showList.clear();
                                }
                                if (listModel.getGOOAdminAccountAuthModelList() != null) {
                                    showList.addAll(listModel.getGOOAdminAccountAuthModelList());
                                }
                                adapter.notifyDataSetChanged();
                                // With pageSize 10, a page of 7 items sets hasMore to false and
                                // marks the list complete. A full page of 10 keeps paging on, and
                                // if the next page is empty, that page ends it.
                                if (listModel.getGOOAdminAccountAuthModelList() == null
                                        || listModel.getGOOAdminAccountAuthModelList().size() < pageSize) {
                                    hasMore = false;
                                    listView.loadAll();
                                }
                            } else {
                                // A reply that parses to null is treated as the end of the data.
                                hasMore = false;
                                listView.loadAll();
                            }
                            // After every successful page, the empty-state warning follows the
                            // accumulated list, not just the latest page.
                            if (showList == null || showList.size() == 0) {

                                showWarn(0, "暂无数据");
                            } else {
                                hideWarn();
                            }
                            isRun = false;
                            stopRefresh();
                            break;
                        default:
                            break;
                    }
                } else {
                    hideLoadingDlg();
                    hideNoBgLoadingDlg();
                    switch (msg.arg1) {
                        case 1300:
                            // Undoes the increment from Http_getList so the next load-more asks
                            // for the same page again: a failed pageIdx 2 request had left
                            // pageIndex at 3, and it returns to 2.
                            pageIndex--;
                            stopRefresh();
                            listView.loadFail();
                            isRun = false;
                            break;
                        default:
                            break;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                // The exception path rolls back in the same way, but only for list requests.
                if (msg.arg1 == 1300) {
                    pageIndex--;
                    isRun = false;
                    stopRefresh();
                }

            }

        }
    };

    private void Http_getList() {
        //status: 1-待审核 2-审核通过 4-审核未通过
        Map<String, String> map = new HashMap<String, String>();
        // The list always asks for status 1, which the comment above lists as pending, and sends
        // no phone filter.
        map.put("status", "1");
        map.put("mobilePh", "");
        map.put("getAccountAuthList", "");
        map.put("pageSize", "" + pageSize);
        map.put("pageIdx", "" + pageIndex);
        // The increment comes after pageIdx is put in the map, so the request carries the old
        // value.
        pageIndex++;
        AsyncHttpTask.execute(httpHandler, map, 1300);
    }

    @Override
    public <T> void onClick(int type, T model, View view) {
        // Only type 1 opens the detail screen; the model goes under the "model" key that the
        // detail screen's init reads.
        if (model != null) {
            GOOAdminAccountAuthModel listModel = (GOOAdminAccountAuthModel) model;
            if (type == 1) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("model", listModel);
                startActivity(PalSystemBackFactoryInfoActivity.class, bundle);
            }
        }
    }

    private HttpBroadCast httpBroadCast;

    protected void initBroadCast() {
        httpBroadCast = new HttpBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.melrito.palerp.ui.palsystemback.PalSystemBackFactory");
        // LocalBroadcastManager delivers only broadcasts sent within this app's process, such as
        // the detail screen's sendBroadcast with the same action.
        LocalBroadcastManager.getInstance(this).registerReceiver(httpBroadCast, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against onDestroy running before initBroadCast created the receiver.
        if (httpBroadCast != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(httpBroadCast);
        }
    }

    class HttpBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive while the activity is finishing are ignored, so no request
            // starts on a closing screen.
            if (!isFinishing() && intent.getAction().equals("com.melrito.palerp.ui.palsystemback.PalSystemBackFactory")) {
                onRefersh();
            }
        }
    }
}
