/*
 * Filters a group list passed in as JSON by group name as the user types, then opens the chosen
 * group or confirms sending to it in the same way as the list page. initData holds the full list
 * decoded once in init. startSearch rebuilds showList, the list the adapter was built on, from
 * initData on every text change and on every keyboard search. The hideRight, file list and
 * forwarded message extras decide whether a tap sends after a confirmation dialog or opens the
 * chat directly. Tapping the background or the result area closes the page.
 */
package com.melrito.palerp.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.chat.adapter.GroupAdapter;
import com.melrito.palerp.ui.choose.ChooseMemberNewMainActivity;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.doman.chat.GroupListModel;
import com.melrito.palerp.util.ui.dialog.ChooseRemindDialog;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 类功能描述：群聊列表搜索页面
 */
public class ChatGroupListSearchActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Root view of the page; clicks on it that no child view handles close the page.
     */
    View layoutAll;
    private EditText edit_search;
    private TextView tv_search_right;
    private ListView mListView;
    private GroupAdapter mAdapter;
    /**
     * Filtered results; GroupAdapter is built on this list, and startSearch clears and refills it
     * in place before notifying the adapter.
     */
    private List<GroupListModel> showList = new ArrayList<GroupListModel>();
    /**
     * Full list from the caller; it stays empty when no listData extra is given, so every
     * non-empty search then reports that nothing was found.
     */
    private List<GroupListModel> initData = new ArrayList<GroupListModel>();
    private View layout_result_contact;
    private boolean hideRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        layoutAll = getLayoutInflater().inflate(R.layout.chat_activity_grouplist_search, null);
        // The same inflated view gets the close listener and is then set as content, so taps on
        // empty areas close the page.
        setContentViewClick(layoutAll);
        setContentView(layoutAll);
        initWarn();
        findViewById();
        setListener();
        init();
    }

    private void setContentViewClick(View inflate) {
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAndAnimation();
            }
        });
    }


    protected void findViewById() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        edit_search = (EditText) findViewById(R.id.edit_search);
        tv_search_right = (TextView) findViewById(R.id.tv_search_right);
        // The right label starts hidden, although onTextChanged still switches its text between
        // "search" and "cancel".
        tv_search_right.setVisibility(View.GONE);
        // An empty listener makes the action bar clickable, so taps on it are consumed there and
        // do not reach the root view's close listener.
        findViewById(R.id.action_bar2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        layout_result_contact = findViewById(R.id.layout_result_contact);
        mListView = (ListView) findViewById(R.id.listView1);
    }

    protected void setListener() {
        btn_back.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        layout_result_contact.setOnClickListener(this);
        //监听输入内容变化,实时过滤
        edit_search.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    tv_search_right.setText("搜索");
                } else {
                    tv_search_right.setText("取消");
                }
                // Filters on every change, including when the text becomes empty, which clears the
                // results.
                startSearch(s.toString());
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {

            }
        });
        //监听键盘上的搜索按钮
        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles both the keyboard's search action and a hardware search key and consumes
                // the event; a blank query only shows the prompt "please enter search content".
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
                    if (TextUtils.isEmpty(edit_search.getText().toString().trim())) {
                        showShortMessage("请先输入搜索内容");
                    } else {
                        hideKeyboard();
                        // Searches the untrimmed text, so "abc " only matches names that contain
                        // "abc ".
                        startSearch(edit_search.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
    }
    //-----------过滤查询显示内容-----------------------------------------------------------------------

    /**
     * 开始搜索,按群名过滤列表,输入为空时清空结果
     */
    private void startSearch(String s) {
        // Only a truly empty string takes this branch; a query of spaces goes through the name
        // filter below.
        if (TextUtils.isEmpty(s)) {
            showList.clear();
            mAdapter.setOldTxt(s);
            mAdapter.notifyDataSetChanged();
            showWarn(0, "输入内容进行搜索");
        } else {
            layout_result_contact.setVisibility(View.VISIBLE);
            showList.clear();
            //条件判断
            for (GroupListModel item : initData) {
                // Case-sensitive substring match on the group name; e.g. the query "ops" keeps
                // "Dev ops" but not "OPS".
                if (item.getName().contains(s)) {
                    showList.add(item);
                }
            }
            mAdapter.setOldTxt(s);
            mAdapter.notifyDataSetChanged();
            //显示提示语信息
            if (showList != null && showList.size() > 0) {
                hideWarn();
            } else {
                showWarn(0, "搜索的内容不存在");
            }
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            // Both the result area and the back button close the page with the same left-in
            // animation.
            case R.id.layout_result_contact:
            case R.id.btn_back:
                finish();
                AnimationUtil.LeftIn(this);
                break;
            case R.id.btn_right:
                Intent intent = new Intent(this, ChooseMemberNewMainActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("isShowFriendChoose", true);
                intent.putExtra("title", "发起群聊");
                startActivity(intent);
                AnimationUtil.rightIn(this);
                break;
        }
    }

    protected void init() {
        String listData = getIntent().getStringExtra("listData");
        if (!TextUtils.isEmpty(listData)) {
            // Decoded once here; the JSON is the list page's adapter contents.
            initData = GsonUtil.getGroupListModelList(listData);
        }
        // Starts with empty results until the first search fills showList.
        mAdapter = new GroupAdapter(this, showList);
        mListView.setAdapter(mAdapter);

        hideRight = getIntent().getBooleanExtra("hideRight", false);
        if (hideRight) {
            fileMode_docList = getIntent().getStringExtra("fileMode_list");
            str_ImMsgLogModel_forward = getIntent().getStringExtra("MsgModel");
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This class adds no list headers, so the subtracted offset is normally zero and the
        // position is the adapter index.
        if (mAdapter.getCount() > 0 && mAdapter.getCount() > position - mListView.getHeaderViewsCount()) {
            final GroupListModel model = mAdapter.getItem(position - mListView.getHeaderViewsCount());
            // In both send modes a confirmed send closes only this page; no result is set, so the
            // list page gets no OK result and stays open.
            if (hideRight && !TextUtils.isEmpty(fileMode_docList)) {
                ChooseRemindDialog rmdDlg = new ChooseRemindDialog(this,
                        R.style.oa_MyDialogStyleTop, "请确认", "您确定要发送到" + model.getName(),
                        "确认", "取消") {
                    @Override
                    public void doBtn1Click() {
                        super.doBtn1Click();
                        Intent intent = new Intent();
                        intent.setClass(ChatGroupListSearchActivity.this, ChatGroupActvity.class);
                        intent.putExtra("groupId", "" + model.getId());
                        intent.putExtra("fileMode_list", fileMode_docList);
                        intent.putExtra("shareSendMsgText", getIntent().getStringExtra("shareSendMsgText"));
                        startActivity(intent);
                        finish();
                        dismiss();
                    }

                    @Override
                    public void doBtn2Click() {
                        super.doBtn2Click();
                        dismiss();
                    }
                };
                rmdDlg.show();
            } else if (hideRight && !TextUtils.isEmpty(str_ImMsgLogModel_forward)) {
                ChooseRemindDialog rmdDlg = new ChooseRemindDialog(this,
                        R.style.oa_MyDialogStyleTop, "请确认", "您确定要发送到" + model.getName(),
                        "确认", "取消") {
                    @Override
                    public void doBtn1Click() {
                        super.doBtn1Click();
                        Intent intent = new Intent();
                        intent.setClass(ChatGroupListSearchActivity.this, ChatGroupActvity.class);
                        intent.putExtra("groupId", "" + model.getId());
                        intent.putExtra("MsgModel", str_ImMsgLogModel_forward);
                        startActivity(intent);
                        finish();
                        dismiss();
                    }

                    @Override
                    public void doBtn2Click() {
                        super.doBtn2Click();
                        dismiss();
                    }
                };
                rmdDlg.show();
            } else {
                Intent intent = new Intent();
                intent.setClass(this, ChatGroupActvity.class);
                intent.putExtra("groupId", "" + model.getId());
                startActivity(intent);
                // Normal mode sets RESULT_OK so the list page, which started this page for a
                // result, closes as well.
                setResult(RESULT_OK);
                finish();
            }

        }
    }

    @Override
    protected void clickBar(View view) {
        // Starts the member chooser with the same extras as the list page's add button.
        if (view.getId() == R.id.layout_right2) {
            Intent intent = new Intent(this, ChooseMemberNewMainActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("isShowFriendChoose", true);
            intent.putExtra("title", "发起群聊");
            startActivity(intent);
            AnimationUtil.rightIn(this);
        }
    }

}
