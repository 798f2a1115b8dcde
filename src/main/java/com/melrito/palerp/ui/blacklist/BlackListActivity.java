/*
 * Shows the user's blocked entries in a pull-to-refresh list and lets a long press remove one.
 * Loading starts in init through onRefersh, which sends request tag 321. The shared httpHandler
 * parses the reply into showList, which the adapter reads directly, then refreshes the list and
 * the empty-data warning. A removal chosen in the dialog sends tag 323, and its success reloads
 * the whole list instead of dropping the row locally. msg.arg1 carries the tag back, so each new
 * request needs its own case in the handler.
 */
package com.melrito.palerp.ui.blacklist;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.blacklist.adapter.BlackListItemAdapter;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.doman.blacklist.ImGroupBlockUserListModel;
import com.melrito.palerp.util.doman.blacklist.ImGroupBlockUserModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.dialog.ListChooseDialog;
import com.melrito.palerp.util.ui.listview.UpOrDownRefreshListView;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BlackListActivity extends BaseActivity implements View.OnClickListener, PublicClickByTypeListener {

    private UpOrDownRefreshListView listView;
    private BlackListItemAdapter adapter;
    /**
     * The adapter is built on this same list object. The handler must therefore clear and refill
     * it in place and then notify the adapter; assigning a new list here would leave the adapter
     * showing the old rows.
     */
    private List<ImGroupBlockUserModel> showList = new ArrayList<ImGroupBlockUserModel>();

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
        title_name.setText("黑名单");
        layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
        // The right-hand action bar button stays hidden on this screen.
        initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);

        listView = (UpOrDownRefreshListView) findViewById(R.id.listView1);

    }

    @Override
    protected void setListener() {
        btn_back.setOnClickListener(this);
        adapter = new BlackListItemAdapter(this, showList);
        adapter.setPublicClickByTypeListener(this);
        listView.setPullLoadEnable(true);
        listView.setAdapter(adapter);
        listView.setPullRefreshEnable(false);
        // Only the refresh callback does work. Both it and init go through onRefersh, so every
        // reload takes the same path.
        listView.setXListViewListener(new UpOrDownRefreshListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                onRefersh();
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    /**
     * Marks the list as fully loaded and fires request 321. The list is not paged, so each reload
     * fetches the whole set.
     */
    private void onRefersh() {
        listView.loadAll();
        Http_getList();
    }

    /**
     * Ends both the refresh and the load-more indicators, whichever one the list view had started,
     * once a 321 reply or failure arrives.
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
    protected void clickBar(View view) {
        if (view.getId() == R.id.layout_right2) {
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

    /**
     * The map holds a single key with an empty value. Tag 321 is what the handler matches to parse
     * the returned list.
     */
    private void Http_getList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("findAllBlockedUserList", "");
        AsyncHttpTask.execute(httpHandler, params, 321);
    }

    /**
     * Sends the block id under blockId together with the empty unBlockUser key. Tag 323 makes the
     * handler reload the list once the reply succeeds.
     */
    private void Http_Remove(String id) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("blockId", id);
        params.put("unBlockUser", "");
        AsyncHttpTask.execute(httpHandler, params, 323);
    }

    HttpHandler httpHandler = new HttpHandler(this) {
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);
                String result = getResult(msg);
                String error = getError(msg);
                // A reply counts as successful only when the error string is exactly empty and a
                // result is present; anything else goes to the else branch.
                if ("".equals(error) && result != null) {
                    switch (msg.arg1) {
                        case 321:
                            hideNoBgLoadingDlg();
                            // If Gson yields null, showList keeps its old rows but is still marked
                            // fully loaded. A malformed body throws instead and is handled in the
                            // catch below.
                            ImGroupBlockUserListModel listModel = GsonUtil.getGson().fromJson(result, ImGroupBlockUserListModel.class);
                            if (listModel != null) {
                                showList.clear();
                                showList.addAll(listModel.getImGroupBlockUserModelList());
                                adapter.notifyDataSetChanged();
                                // 非分页
                                listView.loadAll();
                            } else {
                                listView.loadAll();
                            }
                            // The warning is decided from showList after the update, so an empty
                            // reply shows the no-data warning and a non-empty one clears it.
                            if (showList != null && showList.size() != 0) {
                                hideWarn();
                            } else {
                                showWarn(0, "暂无数据");
                            }
                            stopRefresh();
                            break;
                        case 323:
                            // A successful removal reloads the whole list through request 321
                            // before showing the confirmation.
                            onRefersh();
                            showSuccessDlg("移出成功!");
                            break;
                    }
                } else {
                    hideLoadingDlg();
                    hideNoBgLoadingDlg();
                    // Only a failed list load needs the list view reset; a failed removal just
                    // hides the dialogs.
                    switch (msg.arg1) {
                        case 321:
                            stopRefresh();
                            listView.loadFail();
                            break;

                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // An exception while handling a 321 reply stops the indicators and marks the load
                // failed. Exceptions for other tags are only printed.
                if (msg.arg1 == 321) {
                    hideNoBgLoadingDlg();
                    adapter.notifyDataSetChanged();
                    stopRefresh();
                    listView.loadFail();
                }
            }
        }
    };

    @Override
    public <T> void onClick(int type, final T model, View view) {
        if (model != null) {
            final ImGroupBlockUserModel blockUserModel = (ImGroupBlockUserModel) model;
            // Type 2 is what BlackListItemAdapter sends on a long press. The cast above assumes
            // every model that reaches here is an ImGroupBlockUserModel.
            if (2 == type) {
                ListChooseDialog chooseDialog = new ListChooseDialog(this, "请选择",
                        new String[]{"移出黑名单"});
                chooseDialog.setOnItemClick(new ListChooseDialog.ItemOnClickListener() {
                    @Override
                    public void itemClick(ListChooseDialog dialog, int position) {
                        dialog.dismiss();
                        // The dialog offers a single option, so position 0 is the only removal
                        // choice. The id is turned into a string with "" + id for the request map.
                        if (position == 0) {
                            showLoadingDlg("正在移出...");
                            Http_Remove("" + blockUserModel.getId());
                        }
                    }
                });
                chooseDialog.show();
            }

        }

    }

}
