/*
 * Runs one paged, pull-to-refresh list of admin orders, filtered by a status string, over an
 * UpOrDownRefreshListView. Pull-down and toGetData reset paging and fetch again; pull-up fetches
 * the next page. Each fetch goes through one_http_List, and httpHandler applies the reply to
 * oneShowList, which the adapter shares. oneIsRun, onePageIndex and oneHasMore are shared by the
 * listeners and the handler, and they keep one request in flight at a time.
 */
package com.melrito.palerp.ui.mallsystemback.view;

import android.os.Message;
import android.view.View;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.mallsystemback.adapter.MallSystemBackDealListAdapter;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.doman.mallsystemback.MalSysAdminOrderListModel;
import com.melrito.palerp.util.doman.mallsystemback.MalSysAdminOrderModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.listview.UpOrDownRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabListViewForDeal {

    BaseActivity activity;

    private UpOrDownRefreshListView one_ListView;
    private MallSystemBackDealListAdapter oneAdapter;
    private List<MalSysAdminOrderModel> oneShowList;

    /**
     * Set just before a request is sent and cleared only when the handler finishes it, so refresh
     * and load-more calls in between are refused with a message.
     */
    private boolean oneIsRun = false;//是否正在加载中
    /**
     * The zero-based page to request next. It is already advanced by the time the reply arrives.
     */
    private int onePageIndex = 0;
    private boolean oneHasMore = true;
    /**
     * A reply shorter than this counts as the last page.
     */
    private int pageSize = 10;

    /**
     * Sent as the status filter on every request.
     */
    private String type = "";


    HttpHandler httpHandler;
    PublicClickByTypeListener clickByTypeListener;

    /**
     * When set, the next toGetData reloads even if data is already shown, and then clears the
     * flag.
     */
    boolean isMastRefersh = false;

    public TabListViewForDeal(final BaseActivity activity, final View oneItemLayout,PublicClickByTypeListener clickByTypeListener,String type) {
        this.activity = activity;
        this.clickByTypeListener = clickByTypeListener;


        this.type = type;

        // Builds the list and adapter before the HTTP handler exists. Nothing requests data until
        // a listener fires or toGetData runs, which is after construction.
        initOneView(oneItemLayout);

        initHttp();

    }


    public void toGetData(final boolean isRefersh) {
        if (isRefersh||isMastRefersh) {
            oneOnRefersh();
            isMastRefersh = false;
        }else {
            if (!oneIsRun) {
                // With no forced refresh, data is loaded only into an empty list and only when
                // idle, so switching back to a loaded tab keeps its rows.
                if (oneShowList.size() == 0) {
                    oneOnRefersh();
                    isMastRefersh = false;
                }
            }
        }
    }

    public void setIsMastRefersh(boolean isMastRefersh) {
        this.isMastRefersh = isMastRefersh;
    }

    private void initOneView(final View layoutTabOne) {

        oneShowList = new ArrayList<>();

        one_ListView = (UpOrDownRefreshListView) layoutTabOne.findViewById(R.id.listView1);
        oneAdapter = new MallSystemBackDealListAdapter(activity, oneShowList);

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
                // While more pages remain, only one request is allowed at a time. Once the end is
                // reached, pull-up just stops the spinners and shows the load-all state.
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

    private void one_http_List() {
        Map<String, String> params = new HashMap<String, String>();

        // The search fields are sent empty, so only status and paging narrow the results.
        params.put("buyerName", "");
        params.put("orderNumber", "");
        params.put("buyerMobilePh", "");
        params.put("pageSize", "" + pageSize);
        params.put("pageIdx", "" + onePageIndex);
        params.put("status", "" + type);
        params.put("getOrderList", "");

        // Advanced before sending. For example, the first page goes out as pageIdx 0 and leaves
        // the index at 1, which the handler reads as a first-page reply.
        onePageIndex++;

        //下面代码必须放置在pageIndex后
        AsyncHttpTask.execute(this.httpHandler, params, 1200);

    }


    private void oneOnRefersh() {
        if (oneHasMore) {
            one_ListView.loadAll();
        }
        if (!oneIsRun) {
            oneIsRun = true;
            // A refresh restarts from page 0 and allows further pages again.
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


    private void initHttp() {
        httpHandler = new HttpHandler(activity) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    super.handleMessage(msg);

                    String result = getResult(msg);

                    String error = getError(msg);
                    // Treated as success only when there is no error text and a result body
                    // exists.
                    if ("".equals(error) && result != null) {

                        switch (msg.arg1) {
                            case 1200:

                                MalSysAdminOrderListModel oneModel = GsonUtil.getGson().fromJson(result, MalSysAdminOrderListModel.class);

                                List<MalSysAdminOrderModel> oneList = oneModel.getMalAdminOrderModelList();


                                // No list in the reply means there are no more pages. If this was
                                // the first page, the old rows are cleared so an empty result
                                // shows as empty.
                                if (oneList == null) {
                                    oneHasMore = false;
                                    one_ListView.loadAll();
                                    if (onePageIndex == 1) {
                                        oneShowList.clear();
                                        oneAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // Index 1 here means the reply is for page 0, so it replaces
                                    // the rows instead of appending.
                                    if (onePageIndex == 1) {
                                        oneShowList.clear();
                                        oneShowList.addAll(oneList);

                                        // For example, with pageSize 10, a reply with 7 rows marks
                                        // the end and switches the list to load-all.
                                        if (oneList.size() < pageSize) {
                                            oneHasMore = false;
                                            one_ListView.loadAll();
                                            oneAdapter.notifyDataSetChanged();
                                        } else {
                                            oneAdapter.notifyDataSetChanged();
                                        }

                                    } else {
                                        oneShowList.addAll(oneList);
                                        // 判断是否是最后一页，如果是则加载结束
                                        if (oneList.size() < pageSize) {
                                            oneHasMore = false;
                                            one_ListView.loadAll();
                                            oneAdapter.notifyDataSetChanged();
                                        } else {
                                            oneAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                                // Shows or hides the empty-data warning based on the merged list,
                                // not the last reply.
                                if (oneShowList == null || oneShowList.size() == 0) {
                                    activity.showWarn(0, "暂无数据");

                                } else {
                                    //隐藏空数据界面
                                    activity.hideWarn();
                                }
                                oneStopRefresh();
                                // Cleared only after the reply is applied, so a new request cannot
                                // interleave with this update.
                                oneIsRun = false;
                                break;
                        }
                    } else {
                        activity.hideLoadingDlg();
                        //隐藏无背景对话框
                        activity.hideNoBgLoadingDlg();

                        switch (msg.arg1) {
                            case 1200:
                                oneStopRefresh();
                                one_ListView.loadFail();
                                // Stepped back so the next load-more asks for the same page again.
                                // For example, a failed page 2 request leaves the index at 2
                                // rather than 3.
                                onePageIndex--;
                                oneIsRun = false;
                                break;
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // On a parse or handling error, the spinners are stopped and the busy flag is
                    // cleared, so the user can pull again.
                    if (msg.arg1 == 1200) {
                        oneStopRefresh();
                        one_ListView.loadFail();
                        oneIsRun = false;
                    }
                }
            }
        };
    }
}
