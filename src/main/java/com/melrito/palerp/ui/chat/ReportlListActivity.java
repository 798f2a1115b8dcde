/*
 * Builds a two-level report picker from a report catalogue JSON cached under a key that includes
 * the user id. init parses it on a background thread and groups entries with four-character menu
 * ids under the entry whose two-character id is their prefix. initData then shows the categories
 * in the left list and the first category's reports in the right list. Picking a report either
 * returns a "CBB " message code at once, or first opens ReportScreenActivity and hands that
 * screen's result back to the caller. onCreate must run findViewById before setListener, because
 * the listeners are attached to the adapters that findViewById creates.
 */
package com.melrito.palerp.ui.chat;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.chat.adapter.ReportItemAdapter;
import com.melrito.palerp.ui.chat.adapter.ReportTypeAdapter;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.doman.chat.NormalReportModel;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.List;

public class ReportlListActivity extends BaseChatActivity implements
		View.OnClickListener {
	/**
	 * The left list shows categories; listView_model and tv_noModel take turns showing the
	 * selected category's reports or the empty-category message.
	 */
	private ListView listView_type;
	private ListView listView_model;
	private TextView tv_noModel;
	
	private ReportItemAdapter adapter_model;
	
	private ReportTypeAdapter adapter;
	/**
	 * Both lists are cleared and refilled in place and then the matching adapter is notified; they
	 * are never reassigned after the adapters are built around them.
	 */
	private List<NormalReportModel> showList = new ArrayList<NormalReportModel>();
	private List<NormalReportModel> showList_model = new ArrayList<NormalReportModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_activity_reportlist);
		findViewById();
		setListener();
		init();
	}

	@Override
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("报表");
		layout_right2 = (ActionBarRightLayout)findViewById(R.id.layout_right2);
		initRightLayout_2(View.GONE,"",R.drawable.btn_bg_bar_true);
		
		listView_type = (ListView) findViewById(R.id.listView_type);
		listView_model = (ListView) findViewById(R.id.listView_model);
		tv_noModel = (TextView) findViewById(R.id.tv_noModel);
		
		// The adapters are created here rather than in init, so that setListener, which runs next,
		// has adapter instances to attach click listeners to.
		adapter = new ReportTypeAdapter(this, showList);
		adapter_model = new ReportItemAdapter(this, showList_model);
		listView_model.setAdapter(adapter_model);
		listView_type.setAdapter(adapter);
		
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
		
		adapter.setPublicClickByTypeListener(new PublicClickByTypeListener() {
			@Override
			public <T> void onClick(int type, T model, View view) {
				// Selecting a category replaces the report list with that category's child
				// reports. If the category has no children, the list is hidden and the no-report
				// text is shown.
				if(model != null){
					NormalReportModel catalogModel = (NormalReportModel)model;
					showList_model.clear();
					showList_model.addAll(catalogModel.getReportModelList());
					adapter_model.notifyDataSetChanged();

					if(showList_model.size() >0){
						tv_noModel.setVisibility(View.GONE);
						listView_model.setVisibility(View.VISIBLE);
					}else{
						tv_noModel.setVisibility(View.VISIBLE);
						listView_model.setVisibility(View.GONE);
					}
				}
				
			}
		});
		adapter_model.setPublicClickByTypeListener(new PublicClickByTypeListener() {
			
			@Override
			public <T> void onClick(int type, T model, View view) {
				if(model != null){
					NormalReportModel reportModel = (NormalReportModel)model;
					// A report with query items opens the filter screen under request code
					// 5161607, which onActivityResult matches. A report with no query items
					// finishes at once: for example, menu id "0102" returns msgCode "CBB 0102".
					if(reportModel.getQueryItems() != null && reportModel.getQueryItems().size() != 0){
						Intent intent = new Intent(ReportlListActivity.this,ReportScreenActivity.class);
						intent.putExtra("model",reportModel);
						
						startActivityForResult(intent, 5161607);
					}else{
						Intent intent = new Intent();
						intent.putExtra("msgCode","CBB " + reportModel.getMenuId());
						setResult(RESULT_OK, intent);
						finishAndAnimation();
					}
				}
				
			}
		});
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is RESULT_OK. The filter screen's Intent is passed straight back to this activity's
		// caller, so the caller handles one kind of result whichever path was taken.
		if(-1 == resultCode && requestCode == 5161607 && data!= null){
			setResult(RESULT_OK, data);
			finishAndAnimation();
		}
	}
	@Override
	protected void init() {
		// This list is filled in doInBackground and read only in onPostExecute, which runs on the
		// UI thread after the background work ends, so showList itself is only changed on the UI
		// thread.
		final List<NormalReportModel> loadedList = new ArrayList<NormalReportModel>();
		new AsyncTask<String, String, String>() {

			@Override
			protected String doInBackground(String... params) {
				// If nothing is cached for this user, or the JSON parses to an empty list,
				// loadedList stays empty and initData shows the no-data warning.
				String reportInfo = getData("reportList" + userModel.getUserModel().getUserId());
				if(!TextUtils.isEmpty(reportInfo)){
					List<NormalReportModel> normalReportModels = GsonUtil.getGson().fromJson(reportInfo, new TypeToken<List<NormalReportModel>>() {
	              	  }.getType());
					if(normalReportModels != null && normalReportModels.size() > 0){
						List<NormalReportModel> getData = new ArrayList<NormalReportModel>();
						for(NormalReportModel reportModel : normalReportModels){
							if(!TextUtils.isEmpty(reportModel.getMenuId())){
								//获取对应2位分类目录
								if(2 == reportModel.getMenuId().length()){
									if(getData.contains(reportModel)){
										int index = getData.indexOf(reportModel);
										getData.get(index).setDisplayName(reportModel.getDisplayName());
										getData.get(index).setQueryItems(reportModel.getQueryItems());
									}else{
										getData.add(reportModel);
									}
								//获取有对应的4位报表
								}else if(4 == reportModel.getMenuId().length()){
									String id = reportModel.getMenuId().substring(0, 2);
									NormalReportModel model = new NormalReportModel(id);
									if(getData.contains(model)){
										int index = getData.indexOf(model);
										getData.get(index).getReportModelList().add(reportModel);
									}else{
										getData.add(model);
										model.getReportModelList().add(reportModel);
									}
								}
							}

						}
						
						// A placeholder parent whose two-character entry never appeared has no
						// display name, so it is dropped here together with its children.
						for(NormalReportModel reportModel : getData){
							if(!TextUtils.isEmpty(reportModel.getDisplayName())){
								loadedList.add(reportModel);
							}
						}
						
					}
				}
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				showList.clear();
				showList.addAll(loadedList);
				initData();
			}

		}.execute("");
	}
	//顶部按钮响应事件
	@Override
	protected void clickBar(View view) {
		if (view.getId() == R.id.layout_right2) {
			
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			AnimationUtil.LeftIn(this);
			break;
		}
	}
	
	private void initData(){
		// When there is data, the first category is selected by default by loading its children
		// into the right list. Empty or null data hides layout_data and shows the warning instead.
		if(showList != null && showList.size() > 0){
			findViewById(R.id.layout_data).setVisibility(View.VISIBLE);
			hideWarn();
			adapter.notifyDataSetChanged();
			showList_model.clear();
			if(showList.size() >0){
				showList_model.addAll(showList.get(0).getReportModelList());
			}
			if(showList_model.size() >0){
				tv_noModel.setVisibility(View.GONE);
				listView_model.setVisibility(View.VISIBLE);
			}else{
				tv_noModel.setVisibility(View.VISIBLE);
				listView_model.setVisibility(View.GONE);
			}
			adapter_model.notifyDataSetChanged();
		}else{
			 findViewById(R.id.layout_data).setVisibility(View.GONE);
			 showWarn(0, "暂无数据");
		}
		
	}

}
