/*
 * Shows the delivery companies fetched from the server, filters them by the text typed in the
 * search box, and returns the tapped company to the caller. The full server result is kept in
 * dataList, and the adapter displays showList. Each search edit rebuilds showList from dataList,
 * and each successful fetch refills both lists. A tap the adapter reports with type 1 ends the
 * activity with RESULT_OK and the chosen company under the "companyModel" extra.
 */
package com.melrito.palerp.ui.mallback;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.mallback.adapter.MallBackLogisticsChooseCompanyAdapter;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.doman.mallback.MalAdminDeliveryCompanyListModel;
import com.melrito.palerp.util.doman.mallback.MalAdminDeliveryCompanyModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.listview.UpOrDownRefreshListView;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;
import com.eltatro.base.util.common.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MallBackLogisticsChooseCompanyActivity extends BaseActivity implements View.OnClickListener,PublicClickByTypeListener{
	
	private UpOrDownRefreshListView listView;
	/**
	 * The adapter is built on this exact list object, so it is always cleared and refilled in
	 * place, never reassigned.
	 */
	private List<MalAdminDeliveryCompanyModel> showList = new ArrayList<MalAdminDeliveryCompanyModel>();
	/**
	 * Holds the complete last fetch so that clearing the search can bring every company back.
	 */
	private List<MalAdminDeliveryCompanyModel> dataList = new ArrayList<MalAdminDeliveryCompanyModel>();
	
	private MallBackLogisticsChooseCompanyAdapter adapter;
	
	EditText edit_search;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mallback_activity_deal_deliver_choosecompany);
		findViewById();
		setListener();
		// init calls adapter.setChooseModel, so setListener must run first or the adapter is still
		// null.
		init();
	}
	
	@Override
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("选择物流公司");
		layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
		initRightLayout_2(View.GONE,"",R.drawable.btn_bg_bar_true);
		
		listView = (UpOrDownRefreshListView) findViewById(R.id.listView1);
		
		edit_search = (EditText) findViewById(R.id.edit_search);
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);

		adapter = new MallBackLogisticsChooseCompanyAdapter(this, showList);
		adapter.setPublicClickByTypeListener(this);
		listView.setPullLoadEnable(false);
		listView.setAdapter(adapter);
		// Both pull gestures are disabled, so the list is normally loaded only by the call from
		// init.
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(new UpOrDownRefreshListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				onRefersh();
			}
			@Override
			public void onLoadMore() {}
		});
		edit_search.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				initEditChange(edit_search.getText().toString());
			}
			public void afterTextChanged(Editable s) {
			}
		});
	}
	
	/**
	 * Empty text copies all of dataList back; otherwise it keeps names that contain the text as a
	 * case-sensitive substring. For example, "ab" matches "xaby" but not "AB".
	 * notifyDataSetChanged is needed because showList was changed in place.
	 */
	private void initEditChange(String s){
		if(TextUtils.isEmpty(s)){
			showList.clear();
			showList.addAll(dataList);
		}else{
			List<MalAdminDeliveryCompanyModel> list = new ArrayList<MalAdminDeliveryCompanyModel>();
			for(int i=0;i<dataList.size();i++){
				MalAdminDeliveryCompanyModel model = dataList.get(i);

				L.d("Search:"+s+" model:"+model.getName());
				if(model.getName().contains(s)){
					list.add(model);
				}
			}
			showList.clear();
			showList.addAll(list);
		}
		L.d("Search:"+s+" list:"+showList.size());
		adapter.notifyDataSetChanged();
	}
	
	private void onRefersh(){
		Http_getList();
	}
	
	private void stopRefresh(){
		listView.stopRefresh();
		listView.stopLoadMore();
	}
	
	@Override
	protected void init() {
		// The company passed in by the caller is handed to the adapter before the fetch, so the
		// current choice is known when rows are first drawn.
		MalAdminDeliveryCompanyModel companyModel = (MalAdminDeliveryCompanyModel) getIntent().getSerializableExtra("companyModel");
		adapter.setChooseModel(companyModel);
		onRefersh();
	}

	@Override
	protected void clickBar(View v) {
		int vid = v.getId();
		if(vid ==  R.id.layout_right2){

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			AnimationUtil.LeftIn(this);
			break;
		}
	}
	
	/**
	 * The empty searchText means any narrowing happens locally in initEditChange against dataList.
	 */
	private void Http_getList(){
		Map<String, String> params = new HashMap<String, String>();
		params.put("searchText", "");
		params.put("getDeliveryCompanyList", "");
		// The number 1000 tags this request, and the handler matches it against msg.arg1.
		AsyncHttpTask.execute(httpHandler, params, 1000);
	}
	
	HttpHandler httpHandler = new HttpHandler(this){
		public void handleMessage(Message msg) {
			try {
                super.handleMessage(msg);
                String result = getResult(msg);
                String error = getError(msg);
				// A response counts as success only when error is exactly the empty string and
				// result is non-null; anything else goes to the failure branch.
				if ("".equals(error) && result != null) {
					switch (msg.arg1) {
					case 1000:
						hideNoBgLoadingDlg();
						MalAdminDeliveryCompanyListModel listModel = GsonUtil.getGson().fromJson(result, MalAdminDeliveryCompanyListModel.class);
						if(listModel!=null){
							// Both lists are reset to the whole result. Text already in the search
							// box is not applied again until it next changes.
							showList.clear();
							dataList.clear();
							dataList.addAll(listModel.getMalAdminDeliveryCompanyModelList());
							showList.addAll(listModel.getMalAdminDeliveryCompanyModelList());
							adapter.notifyDataSetChanged();

							listView.loadAll();
						}else{
							listView.loadAll();
						}
						// The empty-state warning depends on showList, so it also appears when
						// parsing produced no model.
						if(showList==null||showList.size()==0){
							showWarn(0, "暂无数据");
						}else{
							hideWarn();
						}
						stopRefresh();
						break;
					}
				} else {
					hideLoadingDlg();
					hideNoBgLoadingDlg();
					switch (msg.arg1) {
					case 1000:
						stopRefresh();
						listView.loadFail();
						break;
					}
				}
			} catch (Exception e) {
				// Any exception while parsing or updating the UI ends the refresh and marks the
				// load failed, the same as a network error.
				e.printStackTrace();
				hideLoadingDlg();
				hideNoBgLoadingDlg();
				if (msg.arg1 == 1000) {
					adapter.notifyDataSetChanged();
					stopRefresh();
					listView.loadFail();
				}
			}
		};
	};

	@Override
	public <T> void onClick(int type, T model, View v) {
		// Only type 1 returns a result; other types and null models leave the screen open.
		if(model != null){
			MalAdminDeliveryCompanyModel companyModel = (MalAdminDeliveryCompanyModel)model;
			if(1 == type){
				Intent i = new Intent();
				i.putExtra("companyModel",companyModel);
				setResult(RESULT_OK,i);
				finishAndAnimation();
			}
		}
	}
	
}
