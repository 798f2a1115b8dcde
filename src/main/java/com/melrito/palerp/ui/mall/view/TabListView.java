/*
 * Loads the orders of one status page by page into a pull-to-refresh list. A refresh, from
 * toGetData or a pull-down, resets the page index and calls one_http_List. Reaching the end of the
 * list calls it for the next page. Each request goes out through AsyncHttpTask with request code
 * 908 and returns to httpHandler. oneIsRun blocks a second request while one is pending.
 * onePageIndex is advanced when a request is sent, which lets the handler tell the first page from
 * later ones.
 */
package com.melrito.palerp.ui.mall.view;

import android.os.Message;
import android.view.View;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.mall.adapter.MallMyDealAdapter;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.doman.mall.MalOrderListModel;
import com.melrito.palerp.util.doman.mall.MalOrderModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.listview.UpOrDownRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按订单状态分页加载的订单listView实现
 */
public class TabListView {
    private UpOrDownRefreshListView one_ListView;
    private MallMyDealAdapter oneAdapter;
    private List<MalOrderModel> oneShowList ;
    private boolean                 oneIsRun = false;                 // 是否请求
    /**
     * Page index of the next request; once the first page's request is sent it is 1, which is how
     * the handler recognises a first-page reply.
     */
    private int                     onePageIndex = 0;                 // 页数
    private boolean                 oneHasMore = true;           // 是否有更多
    /**
     * A page with fewer orders than this is taken as the last page.
     */
    private int                     pageSize = 10;
    private String                  type = "";

    //某些操作之后需要强制刷新
    boolean isMastRefersh = false;

    BaseActivity activity;
    PublicClickByTypeListener clickByTypeListener;

    public TabListView(BaseActivity activity, View view, PublicClickByTypeListener clickByTypeListener, String type) {
        this.activity = activity;
        this.clickByTypeListener = clickByTypeListener;
        this.type = type;
        initOneView(view);
        initHttp();
    }

    /**
     * 获取数据
     * isRefersh   是否强制刷新数据
     */
    public void toGetData(boolean isRefersh){
        // A forced refresh, or one flagged earlier through setIsMastRefersh, reloads from page 0
        // and clears the flag; oneOnRefersh itself only shows a busy message if a request is
        // already running.
        if(isRefersh || isMastRefersh){
            oneOnRefersh();
            isMastRefersh = false;
            return;
        }

        // Otherwise data is fetched only when nothing is loaded and no request is in flight.
        if(!oneIsRun && oneShowList .size() == 0) {
            oneOnRefersh();
            isMastRefersh = false;
        }
    }

    public void setIsMastRefersh(boolean isMastRefersh) {
        this.isMastRefersh = isMastRefersh;
    }

    private void initOneView(View view) {
        oneShowList = new ArrayList<MalOrderModel>();

        one_ListView = (UpOrDownRefreshListView) view.findViewById(R.id.listView1);
        oneAdapter = new MallMyDealAdapter(activity, oneShowList);
        one_ListView.setPullLoadEnable(true);
        one_ListView.setAdapter(oneAdapter);
        one_ListView.setPullRefreshEnable(true);
        one_ListView.setXListViewListener(new UpOrDownRefreshListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                oneOnRefersh();
            }

            @Override
            public void onLoadMore() {
                // Loading more is allowed only while more pages are expected and no request is
                // running; after the last page it just stops the footer animation.
                if (oneHasMore) {
                    if (!oneIsRun) {
                        oneIsRun = true;
                        one_http_List();
                    } else {
                        activity.showShortMessage(activity.getString(R.string.oa_data_loading));
                    }
                } else {
                    oneStopRefresh();
                    one_ListView.loadAll();
                }
            }
        });

        oneAdapter.setPublicClickByTypeListener(clickByTypeListener);
    }

    /**
     * 查询订单列表
     */
    private void one_http_List() {
        Map<String, String> map = new HashMap<String, String>();
        // pageIdx is sent before the increment, so a refresh sends 0 and the next load sends 1.
        map.put("pageSize", pageSize + "");
        map.put("pageIdx", onePageIndex + "");
        map.put("status",type+"");
        map.put("getOrderList","");
        onePageIndex++;
        // 908 comes back as msg.arg1 in httpHandler, which switches on it.
        AsyncHttpTask.execute(httpHandler, map, 908);
    }

    private void oneOnRefersh() {
        if (oneHasMore) {
            one_ListView.loadAll();
        }
        if (!oneIsRun) {
            oneIsRun = true;
            // Resetting the index and oneHasMore makes the reply replace the list instead of
            // appending to it.
            onePageIndex = 0;
            oneHasMore = true;
            one_http_List();
        } else {
            activity.showShortMessage(activity.getString(R.string.oa_data_loading));
        }
    }

    private void oneStopRefresh() {
        one_ListView.stopRefresh();
        one_ListView.stopLoadMore();
    }

    HttpHandler httpHandler;
    private void initHttp() {
        httpHandler = new HttpHandler(activity) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    super.handleMessage(msg);

                    String result = getResult(msg);
                    String error = getError(msg);
                    List<MalOrderModel>     orderList;               //订单列表

                    // A non-empty error string or a null result counts as a failure.
                    if (!"".equals(error) || result == null) {
                        activity.hideLoadingDlg();
                        activity. hideNoBgLoadingDlg();
                        switch (msg.arg1) {
                            case 908:
                                oneStopRefresh();
                                one_ListView.loadFail();
                                // Undoing the increment makes the next load ask for the same page
                                // again.
                                onePageIndex--;
                                oneIsRun = false;
                                break;
                        }
                        return;
                    }

                    switch (msg.arg1) {
                        case 908:
                            MalOrderListModel oneModel = GsonUtil.getGson().fromJson(result, MalOrderListModel.class);
                            orderList = oneModel.getMalOrderModelList();
                            // A null list means there are no more pages; for a first-page reply it
                            // also empties the shown list so stale orders disappear.
                            if (orderList == null) {
                                oneHasMore = false;//加载了最后一页数据
                                one_ListView.loadAll();

                                if (onePageIndex == 1) {
                                    oneShowList.clear();
                                    oneAdapter.notifyDataSetChanged();
                                }
                            }else {
                                // The first page replaces the list and later pages are appended;
                                // e.g. with pageSize 10 a reply of 7 orders ends paging, while
                                // exactly 10 allows one more request, whose reply may hold no
                                // orders.
                                if (onePageIndex == 1) {
                                    oneShowList.clear();
                                    oneShowList.addAll(orderList);
                                    if (orderList.size() < pageSize) {   //加载了最后一页数据
                                        oneHasMore = false;
                                        one_ListView.loadAll();
                                        oneAdapter.notifyDataSetChanged();
                                    } else {
                                        oneAdapter.notifyDataSetChanged();
                                    }
                                }else {
                                    oneShowList.addAll(orderList);
                                    if (orderList.size() < pageSize) {   //加载了最后一页数据
                                        oneHasMore = false;
                                        one_ListView.loadAll();
                                        oneAdapter.notifyDataSetChanged();
                                    } else {
                                        oneAdapter.notifyDataSetChanged();
                                    }
                                }
                            }

                            // The empty-state warning follows the whole shown list, not just the
                            // last page.
                            if(oneShowList == null || oneShowList .size() == 0){
                                activity.showWarn(0, "暂无数据");
                            }else{
                                activity.hideWarn();
                            }

                            oneStopRefresh();
                            // Clearing the flag last lets the next refresh or load run.
                            oneIsRun = false;
                            break;
                    }

                } catch (Exception e) {
                    // Any exception while handling, such as a reply that fails to parse, still
                    // stops the refresh animation and clears oneIsRun, so later loads are not
                    // blocked.
                    e.printStackTrace();
                    if (msg.arg1 == 908) {
                        oneStopRefresh();
                        oneIsRun = false;
                    }
                }
            }
        };
    }
}
