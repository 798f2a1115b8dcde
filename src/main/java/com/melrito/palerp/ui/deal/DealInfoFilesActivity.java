/*
 * Lists the attachments of the order whose id arrives in the "id" extra, and returns that list to
 * the caller when the user leaves. init sends one request through AsyncHttpTask. httpHandler
 * rebuilds showList from the reply by converting each FileModel with fileToFileModels, then
 * refreshes the adapter. The adapter holds the same showList instance, so the list is changed in
 * place rather than replaced. Both the on-screen back button and the hardware back key run
 * backResult before finish, which puts showList into the result under "files" with RESULT_OK.
 */
package com.melrito.palerp.ui.deal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.ui.deal.adapter.DealFilesListAdapter;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.doman.FileModel;
import com.melrito.palerp.util.doman.FileModels;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.listview.UpOrDownRefreshListView;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DealInfoFilesActivity extends BaseDealActivity implements View.OnClickListener {

	private String dealId;
	
	private UpOrDownRefreshListView listView;
	private DealFilesListAdapter adapter;
	/** 列表显示的数据 */
	private List<FileModels> showList = new ArrayList<FileModels>();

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
	    title_name.setText("订单附件");
	    layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
	    initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_add);
	    listView = (UpOrDownRefreshListView)findViewById(R.id.listView1);
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
		// The adapter is created over showList itself, so later clear and add calls are what it
		// displays. Pull-to-load and pull-to-refresh are switched off because the list is fetched
		// only once, from init.
		adapter = new DealFilesListAdapter(this, showList);
		adapter.setIsCreate(false);
		listView.setPullLoadEnable(false);
		listView.setAdapter(adapter);
		listView.setPullRefreshEnable(false);
	}

	@Override
	protected void init() {
		dealId = getIntent().getStringExtra("id");	
		Http_getFiles();
	}

	@Override
	protected void clickBar(View view) {
		switch (view.getId()) {
		case R.id.layout_right2:
			   
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			backResult();
			finish();
			AnimationUtil.LeftIn(this);
			break;

		default:
			break;
		}
	}
	
	private void backResult(){
		Intent intent = new Intent();
		// The cast is needed because the field is declared as List; it succeeds because the object
		// is an ArrayList.
		intent.putExtra("files", (Serializable)showList);
		setResult(Activity.RESULT_OK, intent);
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the default back handling does not finish the
        // activity a second time. setResult runs before finish so the caller receives the result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backResult();
			finish();
			AnimationUtil.LeftIn(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

	private void Http_getFiles(){
		// 请求联网数据
		Map<String, String> map = new HashMap<String, String>();
		// Concatenation turns a missing id into the text "null" rather than sending a null value.
		map.put("orderId", ""+dealId);
		
		map.put("getOrderFileList", "");
		AsyncHttpTask.execute(httpHandler, map, 606);
	}

	HttpHandler httpHandler = new HttpHandler(this) {
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				String result = this.getResult(msg);
				String error = this.getError(msg);
				if ("".equals(error) && null != result) {
					switch (msg.arg1) {
					case 606:// 获取附件列表
						hideNoBgLoadingDlg();
						hideLoadingDlg();
						List<FileModel> listModel = GsonUtil.getFileModelList(result);
						// The list is cleared before refilling, so a null parse result leaves an
						// empty list and the previous entries are not kept. On an error reply the
						// list is left unchanged and only the dialogs are closed.
						showList.clear();
						if(listModel != null){
							for(FileModel fileModel : listModel){
								showList.add(fileToFileModels(fileModel));
							}
						}
						
						adapter.notifyDataSetChanged();
						break;
					}
				}else {
					hideLoadingDlg();
					hideNoBgLoadingDlg();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

}
