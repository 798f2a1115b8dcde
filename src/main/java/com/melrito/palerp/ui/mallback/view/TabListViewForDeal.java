/*
 * Drives a pull-to-refresh, paged list of mall orders filtered by the status type given at
 * construction. A pull-down refresh or toGetData resets to page 0, and a pull-up fetches the next
 * page. Each request goes through AsyncHttpTask with code 1005, and the reply comes back to the
 * HttpHandler built in initHttp. That handler treats onePageIndex == 1 as a first page, which
 * replaces the shown rows, and any other value as a later page, which is appended. oneIsRun keeps
 * requests from overlapping, and oneHasMore stops load-more once a page comes back short or empty.
 */
package com.melrito.palerp.ui.mallback.view;

import android.os.Message;
import android.view.View;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.mallback.adapter.MallBackDealListAdapter;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.doman.mallback.MalAdminOrderListModel;
import com.melrito.palerp.util.doman.mallback.MalAdminOrderModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.listview.UpOrDownRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabListViewForDeal {

    BaseActivity activity;
    PublicClickByTypeListener clickByTypeListener;
    HttpHandler httpHandler;

    private UpOrDownRefreshListView one_ListView;
    private MallBackDealListAdapter oneAdapter;
    private List<MalAdminOrderModel> oneShowList;
    /**
     * Set true before each request and cleared whenever a 1005 reply, error or exception is
     * handled. While it is set, new refresh or load-more attempts only show the loading message.
     */
    private boolean oneIsRun = false;
    /**
     * Index of the next page to request. It is incremented as soon as a request is built, so a
     * first-page reply finds it at 1.
     */
    private int onePageIndex = 0;
    /**
     * Cleared when a page returns a null list or fewer than pageSize rows. A refresh sets it back
     * to true.
     */
    private boolean oneHasMore = true;
    private int pageSize = 10;
    private String type = "";
    /**
     * When set, the next toGetData reloads from the first page even if rows are already shown, and
     * then clears the flag.
     */
    boolean isMastRefersh = false;

    public TabListViewForDeal(BaseActivity activity, View layout, PublicClickByTypeListener clickByTypeListener, final String type) {
        this.activity = activity;
        this.clickByTypeListener = clickByTypeListener;
        this.type = type;
        initOneView(layout);
        initHttp();
    }

    /**
     * Passing false loads only when nothing is shown and no request is running. Returning to a tab
     * that already has rows therefore does not reload it.
     */
    public void toGetData(boolean isRefersh) {
        if (isRefersh || isMastRefersh) {
            oneOnRefersh();
            isMastRefersh = false;
        } else {
            if (!oneIsRun && oneShowList.size() == 0) {
                oneOnRefersh();
                isMastRefersh = false;
            }
        }
    }

    public void setIsMastRefersh(boolean mastRefersh) {
        isMastRefersh = mastRefersh;
    }

    private void initOneView(View layout) {
        oneShowList = new ArrayList<>();
        one_ListView = (UpOrDownRefreshListView) layout.findViewById(R.id.listView1);
        oneAdapter = new MallBackDealListAdapter(activity, oneShowList);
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
                // Loads the next page only when more may exist and no request is running.
                // Otherwise it stops the footer spinner and marks the list fully loaded.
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
     * 商城订单列表
     */
    private void one_http_List() {
        // The search fields are sent empty, and status carries this tab's type. pageIdx is taken
        // before the increment, so a refresh sends 0 and the next load-more sends 1.
        Map<String, String> map = new HashMap<String, String>();
        map.put("buyerName", "");
        map.put("orderNumber", "");
        map.put("buyerMobilePh", "");
        map.put("pageSize", pageSize + "");
        map.put("pageIdx", onePageIndex + "");
        map.put("status", type + "");
        map.put("getOrderList", "");
        onePageIndex++;
        AsyncHttpTask.execute(httpHandler, map, 1005);
    }

    /**
     * Resets paging to page 0 and sets oneHasMore before sending. If a request is already in
     * flight, it only shows the loading message and leaves the page index unchanged.
     */
    private void oneOnRefersh() {
        if (oneHasMore)
            one_ListView.loadAll();
        if (!oneIsRun) {
            oneIsRun = true;
            onePageIndex = 0;
            oneHasMore = true;
            one_http_List();

        } else
            activity.showShortMessage(activity.getString(R.string.oa_data_loading));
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
                    String r = getResult(msg);
                    String err = getError(msg);
                    // A reply counts as successful only when the error string is empty and a
                    // result is present. Anything else goes to the error branch.
                    if ("".equals(err) && r != null) {
                        switch (msg.arg1) {
                            case 1005:
                                MalAdminOrderListModel model = GsonUtil.getGson().fromJson(
                                        r, MalAdminOrderListModel.class);
                                List<MalAdminOrderModel> getOrderModelList = model.getMalAdminOrderModelList();
                                // A null order list means there is nothing more to load. On a
                                // first page it also empties the shown rows, so stale orders from
                                // before the refresh disappear.
                                if (getOrderModelList == null) {
                                    oneHasMore = false;
                                    one_ListView.loadAll();
                                    if (onePageIndex == 1) {
                                        oneShowList.clear();
                                        oneAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // Example with pageSize 10: a first page of 7 rows replaces
                                    // the list and ends paging. A first page of 10 keeps load-more
                                    // open. With exactly 20 orders in total, a third request is
                                    // needed, and it returns fewer than 10 rows or null before
                                    // paging ends.
                                    if (onePageIndex == 1) {
                                        oneShowList.clear();
                                        oneShowList.addAll(getOrderModelList);
                                        if (getOrderModelList.size() < pageSize) {
                                            oneHasMore = false;
                                            one_ListView.loadAll();
                                            oneAdapter.notifyDataSetChanged();
                                        } else {
                                            oneAdapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        oneShowList.addAll(getOrderModelList);
                                        if (getOrderModelList.size() < pageSize) {
                                            oneHasMore = false;
                                            one_ListView.loadAll();
                                            oneAdapter.notifyDataSetChanged();
                                        } else {
                                            oneAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                                // Shows the no-data warning when no rows remain after this reply,
                                // and hides it otherwise.
                                if (oneShowList == null || oneShowList.size() == 0) {
                                    activity.showWarn(0, "暂无数据");
                                } else {
                                    activity.hideWarn();
                                }
                                // Stops both spinners and clears the busy flag after every
                                // successful 1005 reply, so the next pull can start.
                                oneStopRefresh();
                                oneIsRun = false;
                                break;
                        }

                    } else {// 错单处理
                        // The error branch closes both loading dialogs and marks the list footer
                        // as failed.
                        activity.hideLoadingDlg();
                        activity.hideNoBgLoadingDlg();
                        switch (msg.arg1) {
                            case 1005:
                                oneStopRefresh();
                                one_ListView.loadFail();
                                // Undoes the increment made when the request was built, so the
                                // next load-more asks for the same page. For example, a failed
                                // pageIdx 2 request moves the index from 3 back to 2.
                                onePageIndex--;
                                oneIsRun = false;
                                break;
                        }
                    }
                } catch (Exception ex) {
                    // An exception while handling the reply, such as a parse failure, still stops
                    // the spinners and clears the busy flag. Without that, no further request
                    // could start.
                    ex.printStackTrace();
                    oneStopRefresh();
                    oneIsRun = false;
                }
            }
        };
    }
}
