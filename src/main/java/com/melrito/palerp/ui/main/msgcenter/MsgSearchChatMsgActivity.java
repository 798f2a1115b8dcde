/*
 * Searches the current enterprise user's local chat sessions by title and lists the matches. Each
 * change to the search field runs a lookup through AppStore on an AsyncTask, guarded by the
 * isSearchIng flag. onPostExecute copies the rows into resultList, which the adapter shares, and
 * shows a warning when nothing matched. Tapping a result of click type 1 passes the session to
 * SourceTypeUtil.SourceToIntent, sets RESULT_OK and closes the screen.
 */
package com.melrito.palerp.ui.main.msgcenter;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.SysApp;
import com.melrito.palerp.ui.main.msgcenter.adapter.MsgSearchChatMsgAdapter;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.app.SourceType;
import com.melrito.palerp.util.dbdao.AppStore;
import com.melrito.palerp.util.doman.chat.ImChatSessionModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.List;

public class MsgSearchChatMsgActivity extends BaseActivity implements
        View.OnClickListener, PublicClickByTypeListener {
    private EditText edit_search;
    private TextView tv_search_right;
    
    private ListView listView;
    private MsgSearchChatMsgAdapter adapter;
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place rather than
     * replaced, so the adapter always sees the same list object.
     */
    private List<ImChatSessionModel> resultList = new ArrayList<ImChatSessionModel>();
    private ImageLoader imageLoader = SysApp.getApp().getImageLoader();

    /**
     * True while a lookup runs; startSearch drops new requests until onPostExecute or onCancelled
     * clears it, so keystrokes during a lookup start no new search.
     */
    private boolean isSearchIng = false;
    
    /**
     * Read from the "clickto" extra in init, 0 when absent.
     */
    private int clickto = 0;
    
    /**
     * setListener runs before init, so the watcher exists before the adapter; init sets the
     * prefilled text only after creating the adapter that initSearch notifies, and that order must
     * hold.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oa_main_view_chat_search_contact);
        initWarn();
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        edit_search = (EditText) findViewById(R.id.edit_search);
        tv_search_right = (TextView) findViewById(R.id.tv_search_right);
        tv_search_right.setVisibility(View.GONE);
        listView = (ListView) findViewById(R.id.listView1);
    }

    @Override
    protected void setListener() {
        btn_back.setOnClickListener(this);
        tv_search_right.setOnClickListener(this);
        
        edit_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                // The label uses the trimmed text but initSearch gets the raw text, so a field
                // holding just " " shows "取消" yet still runs a search for " ".
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    tv_search_right.setText("搜索");
                } else {
                    tv_search_right.setText("取消");
                }
                initSearch(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        
        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                    KeyEvent event) {
                // Handles both the keyboard's search action and a hardware search key (event can
                // be null for IME actions); returning true consumes the event even when the field
                // is empty and only a toast is shown.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
                    if (TextUtils.isEmpty(edit_search.getText().toString().trim())) {
                        showShortMessage("请先输入搜索内容");
                    } else {
                        hideKeyboard();
                        startSearch(edit_search.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Empty text clears the results and the warning without touching the database; anything else,
     * whitespace included, goes to startSearch.
     */
    public void initSearch(String s) {
        if (TextUtils.isEmpty(s)) {
            hideWarn();
            resultList.clear();
            adapter.notifyDataSetChanged();
        } else {
            startSearch(s);
        }
    }
    
    @Override
    protected void init() {
        clickto = getIntent().getIntExtra("clickto", 0);
        adapter = new MsgSearchChatMsgAdapter(this, resultList);
        adapter.setPublicClickByTypeListener(this);
        listView.setAdapter(adapter);

        // A caller can prefill the query; setText also fires the watcher, which passes the same
        // text to initSearch.
        String Searchtext = getIntent().getStringExtra("SearchText");
        if (!TextUtils.isEmpty(Searchtext)) {
            edit_search.setText(Searchtext);
           startSearch(Searchtext);
        } 
        edit_search.setHint("输入关键字");
    }

    @Override
    protected void clickBar(View v) {
        if (v.getId() == R.id.layout_right2) {
            
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_back:
            finish();
            AnimationUtil.LeftIn(this);
            break;
        // A field that is empty after trimming makes this button close the screen; otherwise it
        // reruns the search with the untrimmed text.
        case R.id.tv_search_right:
            String searchText = edit_search.getText().toString();
            if (TextUtils.isEmpty(searchText.trim())) {
                finishAndAnimation();
            } else {
                startSearch(searchText);
            }
            break;
        default:
            break;
        }
    }

    
	private void startSearch(final String searchText) {
        // Requests arriving while a lookup runs are dropped, not queued.
        if (isSearchIng) {
            return;
        }
        /* 检索聊天室 */
        new AsyncTask<String, String, String>() {
            private List<ImChatSessionModel> found;

            @Override
            protected void onPostExecute(String result) {
                isSearchIng = false;
                // found stays null when no parameter reached doInBackground, in which case the
                // previous results are kept.
                if (found != null) {
                    resultList.clear();
                    resultList.addAll(found);
                }

                /* 刷新数据列表 */
                String oldtxt = edit_search.getText().toString();
                // The adapter gets the field's text as read now, which can differ from the
                // searched text if typing continued during the lookup.
                if (changeLayoutContact(oldtxt)) {
                    hideWarn();
                } else {
                    showWarn(0, "搜索的内容不存在");
                }
            }

            // Clearing the flag here keeps a cancelled lookup from blocking every later search.
            @Override
            protected void onCancelled() {
                super.onCancelled();
                isSearchIng = false;
            };

            @Override
            protected String doInBackground(String... params) {
                if (params != null && params.length > 0) {
                    isSearchIng = true;
                    String search = params[0];
                    /* 聊天 */
                    List<ImChatSessionModel> ImChatSessionModelList = AppStore
                            .getMsgListForSearchTitleChat(SysApp.getApp()
                                    .getKeyEntUser(), search);
                    found = ImChatSessionModelList;
                }
                // The result is unused. onPostExecute copies the loaded rows into resultList.
                return null;
            }
        } .execute(searchText);
    }

    /**
     * Returns whether resultList has any rows, and always refreshes the adapter with the given
     * text so the list redraws even when empty.
     */
    private boolean changeLayoutContact(String oldtxt) {
        boolean hasResult;
        if (resultList == null || resultList.size() == 0) {
            hasResult = false;
        } else {
            hasResult = true;
        }
        adapter.setOldtxt(oldtxt);
        adapter.notifyDataSetChanged();
        return hasResult;
    }

    /**
     * Only type 1 with a non-null model acts; the jump runs 150 ms after hiding the keyboard, and
     * setResult comes before finish so the caller receives RESULT_OK.
     */
    @Override
    public <T> void onClick(int type, final T model, View v) {
        if (type == 1 && model != null) {
            /* 界面跳转 */
            hideKeyboard();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startInfoActivity((ImChatSessionModel) model);
                    setResult(RESULT_OK);
                    
                    finish();
                }
            }, 150);
        }
    }

    /**
     * When SourceToIntent returns false the session type is not handled and a toast asks the user
     * to upgrade; the screen still finishes, because the caller calls finish regardless.
     */
    private void startInfoActivity(ImChatSessionModel model) {
        Intent intent = new Intent();
        // 未读数由 SourceTypeUtil.SourceToIntent 扣减
        if (!SourceTypeUtil.SourceToIntent(model, this)) {
            com.melrito.palerp.util.app.T.showShort(this, "当前版本过低无法处理此消息，请升级到最新版本");
        }
    }
    
    /**
     * Linear scan of SourceType.Chat_Group that returns true on the first equal entry; a null
     * sourcetype throws NullPointerException at equals.
     */
    private boolean isGroup(String sourcetype){
        boolean isgroup = false;
        for (int i = 0; i < SourceType.Chat_Group.length; i++) {
            if(sourcetype.equals(SourceType.Chat_Group[i])){
                isgroup =  true;
                break;
            }
        }
        return isgroup;
    }

}
