/*
 * Drives a pull-to-refresh, paged list of mall products filtered by the status type given at
 * construction. A pull-down refresh or toGetData resets to page 0, and a pull-up fetches the next
 * page. Requests go through AsyncHttpTask with code 1008, and the reply comes back to the
 * HttpHandler built in initHttp. That handler uses onePageIndex == 1 to decide between replacing
 * the shown rows and appending a later page. oneIsRun keeps requests from overlapping, and
 * oneHasMore ends load-more once a page returns short or null.
 */
package com.melrito.palerp.ui.mallback.view;

import android.os.Message;
import android.view.View;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.mallback.adapter.MallBackProductListAdapter;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.doman.mallback.MalAdminProductListModel;
import com.melrito.palerp.util.doman.mallback.MalAdminProductModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.listview.UpOrDownRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabListViewForProduct {

    BaseActivity activity;
    PublicClickByTypeListener clickByTypeListener;
    HttpHandler httpHandler;

    private UpOrDownRefreshListView one_ListView;
    private MallBackProductListAdapter oneAdapter;
    private List<MalAdminProductModel> oneShowList;
    /**
     * True from the moment a request is sent until its 1008 reply, error or exception has been
     * handled. Refresh and load-more check it so that only one request runs at a time.
     */
    private boolean oneIsRun = false;
    /**
     * Page to request next. It is bumped right after the request map is built, so a first-page
     * reply sees 1 and a second-page reply sees 2.
     */
    private int onePageIndex = 0;
    /**
     * Turned off by a null product list or by a page shorter than pageSize. Only a refresh turns
     * it back on.
     */
    private boolean oneHasMore = true;
    private int pageSize = 10;
    private String type = "";
    /**
     * Forces the next toGetData to reload from the first page even when products are shown, and is
     * cleared by that call.
     */
    boolean isMastRefersh = false;

    public TabListViewForProduct(BaseActivity activity, View layout, PublicClickByTypeListener clickByTypeListener, final String type) {
        this.activity = activity;
        this.clickByTypeListener = clickByTypeListener;
        this.type = type;
        initOneView(layout);
        initHttp();
    }

    /**
     * With false, this fetches only when the list is empty and idle, so showing the tab again
     * keeps its current rows.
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
        oneAdapter = new MallBackProductListAdapter(activity, oneShowList);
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
                // A pull-up sends a request only if more pages may exist and nothing is in flight.
                // Once paging has ended, it just stops the spinner and shows the list as fully
                // loaded.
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
     * 商城商品列表
     */
    private void one_http_List() {
        Map<String, String> map = new HashMap<String, String>();
        // status carries this tab's type. pageIdx is read before the increment, so a refresh asks
        // for page 0 and the first load-more asks for page 1.
        map.put("pageSize", pageSize + "");
        map.put("pageIdx", onePageIndex + "");
        map.put("status", type + "");
        map.put("getProductList", "");
        onePageIndex++;
        AsyncHttpTask.execute(httpHandler, map, 1008);
    }

    /**
     * Goes back to page 0 and re-enables load-more before requesting. While another request runs,
     * it only shows the loading message.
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
                    // Success needs both an empty error string and a non-null result. Any other
                    // reply takes the error branch.
                    if ("".equals(err) && r != null) {
                        switch (msg.arg1) {
                            case 1008:
                                MalAdminProductListModel model = GsonUtil.getGson().fromJson(
                                        r, MalAdminProductListModel.class);
                                List<MalAdminProductModel> getProductModelList = model.getMalAdminProductModelList();
                                // A null product list ends paging. On a first page it also clears
                                // the rows already shown, so an emptied list does not keep old
                                // products.
                                if (getProductModelList == null) {
                                    oneHasMore = false;
                                    one_ListView.loadAll();
                                    if (onePageIndex == 1) {
                                        oneShowList.clear();
                                        oneAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // Example with pageSize 10: a first page of 4 products
                                    // replaces the list and ends paging, while 10 products keep
                                    // load-more open. A later page of 3 is appended and ends
                                    // paging.
                                    if (onePageIndex == 1) {
                                        oneShowList.clear();
                                        oneShowList.addAll(getProductModelList);
                                        if (getProductModelList.size() < pageSize) {
                                            oneHasMore = false;
                                            one_ListView.loadAll();
                                            oneAdapter.notifyDataSetChanged();
                                        } else {
                                            oneAdapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        oneShowList.addAll(getProductModelList);
                                        if (getProductModelList.size() < pageSize) {
                                            oneHasMore = false;
                                            one_ListView.loadAll();
                                            oneAdapter.notifyDataSetChanged();
                                        } else {
                                            oneAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                                // Toggles the no-data warning on whether any products remain after
                                // this reply.
                                if (oneShowList == null || oneShowList.size() == 0) {
                                    activity.showWarn(0, "暂无数据");
                                } else {
                                    activity.hideWarn();
                                }
                                // Every handled 1008 success stops the header and footer spinners
                                // and frees the busy flag.
                                oneStopRefresh();
                                oneIsRun = false;
                                break;
                        }

                    } else {// 错单处理
                        // The error branch closes the loading dialogs and shows the load failure
                        // in the footer.
                        activity.hideLoadingDlg();
                        activity.hideNoBgLoadingDlg();
                        switch (msg.arg1) {
                            case 1008:
                                oneStopRefresh();
                                one_ListView.loadFail();
                                // Rolls back the increment made for the failed request, so a retry
                                // fetches the same page. For example, the index goes from 2 back
                                // to 1 after a failed pageIdx 1 request.
                                onePageIndex--;
                                oneIsRun = false;
                                break;
                        }
                    }
                } catch (Exception ex) {
                    // Any exception thrown while parsing or updating still ends the spinners and
                    // clears oneIsRun, so later pulls are not blocked.
                    ex.printStackTrace();
                    oneStopRefresh();
                    oneIsRun = false;
                }
            }
        };
    }
}
