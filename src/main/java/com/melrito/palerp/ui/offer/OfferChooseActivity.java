/*
 * Lets the user pick a saved quote record, or create a new one, and hands the result back to the
 * calling screen as a CalcQuoteListModel in the "model" extra. Records load page by page: the pull
 * listener calls onRefersh or Http_getList, which send request code 1400 through AsyncHttpTask,
 * and httpHandler parses each reply into showList for the adapter. isRun, pageIndex and hasMore
 * are shared by the listener, the requester and the handler. Every completion path of a 1400
 * request clears isRun, or no later load could start. Picking a row, or returning from the create
 * screen with a result, ends with setResult and finish.
 */
package com.melrito.palerp.ui.offer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.offer.adapter.OfferMainAdapter;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.doman.offer.CalcQuoteListModel;
import com.melrito.palerp.util.doman.offer.QteRecordListModel;
import com.melrito.palerp.util.doman.offer.QteRecordModel;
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
 * 选择报价界面
 */
public class OfferChooseActivity extends BaseActivity implements
        View.OnClickListener, PublicClickByTypeListener {
    private UpOrDownRefreshListView listView;
    /**
     * Backing list shared with the adapter; it is changed in place and followed by
     * notifyDataSetChanged, so it is never reassigned.
     */
    private List<QteRecordModel> showList = new ArrayList<QteRecordModel>();
    private OfferMainAdapter adapter;
    /**
     * True while a 1400 request is in flight; blocks a second refresh or load-more until the
     * handler resets it on success, error or exception.
     */
    private boolean isRun = false;
    /**
     * Zero-based index of the next page to request. Http_getList sends it and then increments it,
     * so once the first page has been asked for it holds 1; the handler uses that to recognise a
     * first-page reply.
     */
    private int pageIndex = 0;
    private int pageSize = 10;
    /**
     * Cleared once a page returns fewer than pageSize records; load-more then only stops the
     * footer instead of requesting.
     */
    private boolean hasMore = true;
    Button btn_create;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.offer_activity_chooseoffer);
        // Views must be looked up before setListener dereferences them, and init runs last because
        // it starts a load that fills the adapter created in setListener.
        this.findViewById();
        this.setListener();
        this.init();
    }

    protected void findViewById() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        title_name = (TextView) this.findViewById(R.id.title_name);
        title_name.setText("选择报价");
        layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
        this.initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);
        listView = (UpOrDownRefreshListView) this.findViewById(R.id.listView1);
        btn_create = (Button) findViewById(R.id.btn_create);
    }

    protected void setListener() {
        btn_back.setOnClickListener(this);
        btn_create.setOnClickListener(this);
        adapter = new OfferMainAdapter(this, showList);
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
                // A load-more while a request is running only shows a loading notice, so pages
                // cannot be requested twice or out of order.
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
        if (hasMore) {
            listView.loadAll();
        }
        // Refresh restarts paging from page 0 and assumes more pages exist until a short page
        // proves otherwise.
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
        onRefersh();
    }

    protected void clickBar(View view) {
        if (view.getId() == R.id.layout_right2) {
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                this.finish();
                AnimationUtil.LeftIn(this);
                break;
            case R.id.btn_create:
                Bundle bundle = new Bundle();
                bundle.putInt("fromType", 1);
                // Opens the create screen for a result with request code 924 and fromType 1 in the
                // bundle; onActivityResult matches the same code.
                this.startActivity(OfferOneActivity.class, bundle, 924);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A quote built on the create screen is forwarded unchanged as this screen's own result,
        // so the caller receives it as if it had been picked from the list.
        if (RESULT_OK == resultCode && 924 == requestCode && data != null) {
            CalcQuoteListModel calcQuoteListModel = (CalcQuoteListModel) data
                    .getSerializableExtra("model");
            Intent intent = new Intent();
            intent.putExtra("model", calcQuoteListModel);
            setResult(RESULT_OK, intent);
            this.finish();
        }
    }


    HttpHandler httpHandler = new HttpHandler(this) {
        @Override
        public void handleMessage(Message mess) {
            try {
                super.handleMessage(mess);
                String pubResult = getResult(mess);
                String pubError = getError(mess);
                // An empty error string means success, so any non-empty error, or a null body,
                // counts as a failure.
                if (!"".equals(pubError) || pubResult == null) {
                    hideLoadingDlg();
                    hideNoBgLoadingDlg();
                    switch (mess.arg1) {
                        case 1400:
                            // Rolls back the increment made when the request was sent, so the next
                            // attempt asks for the same page. Example: asking for pageIdx 2 leaves
                            // pageIndex at 3, and the failure returns it to 2.
                            pageIndex--;
                            stopRefresh();
                            listView.loadFail();
                            isRun = false;
                            break;
                        default:
                            break;
                    }
                } else {
                    switch (mess.arg1) {
                        case 1400:
                            hideNoBgLoadingDlg();
                            QteRecordListModel qteListModel = GsonUtil.getGson()
                                    .fromJson(pubResult, QteRecordListModel.class);
                            if (qteListModel != null) {
                                // pageIndex is 1 only when the reply answers pageIdx 0, so a
                                // refresh replaces the list while later pages append to it.
                                if (pageIndex == 1) {
                                    showList.clear();
                                }
                                if (qteListModel.getQteRecordModelList() != null) {
                                    showList.addAll(qteListModel.getQteRecordModelList());
                                }
                                adapter.notifyDataSetChanged();
                                // With pageSize 10, a page of 10 records keeps hasMore true; a
                                // page of 7, or a null list, marks the end and shows the
                                // all-loaded footer.
                                if (qteListModel.getQteRecordModelList() == null
                                        || qteListModel.getQteRecordModelList().size() < pageSize) {
                                    hasMore = false;
                                    listView.loadAll();
                                }
                            } else {
                                hasMore = false;
                                listView.loadAll();
                            }
                            // The empty-state warning depends on the whole accumulated list, not
                            // on the last page alone.
                            if (showList == null || showList.size() == 0) {
                                showWarn(0, "暂无数据");
                            } else {
                                hideWarn();
                            }
                            isRun = false;
                            stopRefresh();
                            break;

                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                // A parse or UI exception on a list reply is handled like a failed request: page
                // rolled back, footer set to failed, isRun cleared.
                if (mess.arg1 == 1400) {
                    pageIndex--;
                    stopRefresh();
                    listView.loadFail();
                    isRun = false;
                }
            }
        }
    };

    private void Http_getList() {
        Map<String, String> param = new HashMap<String, String>();
        param.put("getQuoteList", "");
        param.put("pageSize", "" + pageSize);
        param.put("pageIdx", "" + (pageIndex));
        // The increment happens before the reply arrives, which is why the handler tests for 1 and
        // why failures decrement it.
        pageIndex++;
        AsyncHttpTask.execute(httpHandler, param, 1400);
    }


    @Override
    public <T> void onClick(int type, T model, View view) {
        // Both row click types build the same CalcQuoteListModel from the record's name, price,
        // quote items, remarks and outturn rate, return it under "model" and close the screen.
        if (model != null) {
            QteRecordModel qteRecordModel = (QteRecordModel) model;
            if (type == 1) {
                CalcQuoteListModel calcQuoteListModel = new CalcQuoteListModel();
                calcQuoteListModel.setName(qteRecordModel.getName());
                calcQuoteListModel.setPrice(qteRecordModel.getPrice());
                calcQuoteListModel.setQuoteModelList(qteRecordModel.getCalcQuoteModelList());
                calcQuoteListModel.setRemarks(qteRecordModel.getRemarks());
                calcQuoteListModel.setOutturnRate(qteRecordModel.getOutturnRate());
                Intent intent = new Intent();
                intent.putExtra("model", calcQuoteListModel);
                setResult(RESULT_OK, intent);
                finishAndAnimation();
            } else if (type == 2) {
                CalcQuoteListModel calcQuoteListModel = new CalcQuoteListModel();
                calcQuoteListModel.setName(qteRecordModel.getName());
                calcQuoteListModel.setPrice(qteRecordModel.getPrice());
                calcQuoteListModel.setQuoteModelList(qteRecordModel.getCalcQuoteModelList());
                calcQuoteListModel.setOutturnRate(qteRecordModel.getOutturnRate());
                calcQuoteListModel.setRemarks(qteRecordModel.getRemarks());
                Intent intent = new Intent();
                intent.putExtra("model", calcQuoteListModel);
                setResult(RESULT_OK, intent);
                finishAndAnimation();
            }
        }
    }
}
