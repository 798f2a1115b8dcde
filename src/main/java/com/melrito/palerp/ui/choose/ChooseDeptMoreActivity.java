/*
 * Shows a department list for multiple selection and returns the chosen departments wrapped in a
 * ListDeptModel under the "listdeptModel" extra. init reads the "type" extra, builds
 * DeptChooseMoreAdapter, restores any earlier choices the caller passed in, then requests the list
 * over HTTP; httpHandler parses the JSON reply with Gson and hands it to the adapter. The confirm
 * button collects the selection through submit, while an adapter row callback can instead return
 * one DeptModel under "deptModel". Only TYPE_NOTICE is handled at each step.
 */
package com.melrito.palerp.ui.choose;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.choose.adapter.DeptChooseMoreAdapter;
import com.melrito.palerp.util.app.T;
import com.melrito.palerp.util.doman.DeptModel;
import com.melrito.palerp.util.doman.ListDeptModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.listview.PullToRefreshListView;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 点击直接多选
 * 
 */
public class ChooseDeptMoreActivity extends BaseActivity implements View.OnClickListener,DeptChooseMoreAdapter.ClickByTypeListener{
	private PullToRefreshListView mListView;
	private DeptChooseMoreAdapter mAdapter;
	/**
	 * From the "type" extra, -1 when absent; only TYPE_NOTICE matches any case, so other values
	 * load nothing, restore nothing and return an empty result on confirm.
	 */
	private int type;
	public static final int TYPE_NOTICE=1;//通知公告
	private boolean isRefresh = false;
	private List<DeptModel> deptList = new ArrayList<DeptModel>();
	private LinearLayout client_search_li_but;
	private String deptListGson;
	/**
	 * Holder for the returned selection; replaced by the caller's object when one is restored in
	 * initViewData, and its depts are overwritten in submit.
	 */
	ListDeptModel listModel = new ListDeptModel();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.task_activity_choose_dept);
		findViewById();
		setListener();
		init();
	}

	@Override
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
		initRightLayout_2(View.VISIBLE, "", R.drawable.btn_bg_bar_true);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("请选择部门");
		mListView = (PullToRefreshListView) findViewById(R.id.task_lv_dept);
		client_search_li_but = (LinearLayout) findViewById(R.id.client_search_li_but);
		
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			AnimationUtil.LeftIn(this);
			break;
		case R.id.btn_right:
			this.submit();
			break;
		}
	}

	@Override
	public void onClick(int type, DeptModel deptModel) {
		switch(type){
		case TYPE_NOTICE:
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("deptModel", deptModel);
			intent.putExtras(bundle);
			// 设置返回数据
			ChooseDeptMoreActivity.this.setResult(RESULT_OK, intent);
			ChooseDeptMoreActivity.this.finish();
			AnimationUtil.LeftIn(this);
			break;
			
		}
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and no result is set, so the caller sees RESULT_CANCELED.
		boolean returnValue = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			this.finish();
			AnimationUtil.LeftIn(this);
			returnValue = true;
			break;

		default:
			returnValue = super.onKeyDown(keyCode, event);
			break;
		}
		return returnValue;
	}

	// 确定提交
	private void submit() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// For any type other than TYPE_NOTICE the switch adds nothing, so the caller gets
		// RESULT_OK with an empty bundle.
		switch (type) {
		case TYPE_NOTICE:
			List<DeptModel> models = mAdapter.getChooseDeptListNoChild();
			// A null or empty selection shows a toast and returns before finish, keeping the
			// screen open.
			if (models == null || models.size() == 0) {
				T.showLong(this, "请先选择部门");
				return;
			} else {
				// Reuses listModel, so a restored holder keeps its identity while its departments
				// are replaced by the current selection.
				listModel.setDepts(models);
				bundle.putSerializable("listdeptModel", listModel);
			}
			break;
		}
		intent.putExtras(bundle);
		// 设置返回数据
		ChooseDeptMoreActivity.this.setResult(RESULT_OK, intent);
		this.finish();
	}

	@Override
	protected void init() { 
		 Intent intent = getIntent(); 
		 type = intent.getIntExtra("type", -1);
		
		 // The adapter must exist before initViewData, which pushes restored choices into it with
		 // setChooseList.
		 mAdapter = new DeptChooseMoreAdapter(this, deptList);
		mListView.setAdapter(mAdapter);
		// 上拉刷新
		mListView
				.setOnRefreshListener(new PullToRefreshListView.OnUpRefreshListener() {
					@Override
					public void onRefresh() {
						if (!isRefresh) {
							getDataByType();
						}
					}
				});

		mAdapter.setClickByTypeListener(this);
		mListView.showTopLoading();
		 
		 // Restores selections before the first fetch, so the adapter holds them before any rows
		 // arrive.
		 initViewData(); 
		getDataByType(); 
	}
	
	
	/**
	 * 恢复之前已选择的部门
	 */
	
	private void initViewData(){
		Intent intent = getIntent();
		switch(type){
		case TYPE_NOTICE:
			// The caller may pass back a ListDeptModel this screen returned earlier; a missing or
			// null extra leaves the fresh empty listModel in place.
			if(intent.hasExtra("listdeptModel")){
				ListDeptModel restored = (ListDeptModel) intent.getSerializableExtra("listdeptModel");
				if(restored!=null){
					listModel = restored;
					mAdapter.setChooseList(listModel.getDepts());
				}
			}
			// For notices the search bar is shown, unlike ChooseDeptActivity, which hides it for
			// every known type.
			client_search_li_but.setVisibility(View.VISIBLE);
			break;
		}
		
	}
	private void getDataByType(){
		switch(type){
		case TYPE_NOTICE:
			this.http_get_notice_dept_list();
			break;
		}
	}
	public HttpHandler httpHandler = new HttpHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				final String result = this.getResult(msg);
				String error = this.getError(msg);
				// Success needs an exactly empty error and a non-null result; otherwise only the
				// loading indicators are ended.
				if ("".equals(error) && result != null) {
					switch (msg.arg1) {
					// Must equal the request code 401 sent by http_get_notice_dept_list.
					case 401:

						ChooseDeptMoreActivity.this.hideLoadingDlg();
						mListView.onRefreshComplete();
						// The TypeToken keeps the generic List<DeptModel> type for Gson; this
						// local shadows the activity's type field.
						Type type = new TypeToken<List<DeptModel>>() {
						}.getType();
						List<DeptModel> tempList = new Gson().fromJson(result,
								type);
						mAdapter.notifyDataSetChanged(tempList);
						break;
					}
				} else {
					ChooseDeptMoreActivity.this.hideLoadingDlg();
					mListView.onRefreshComplete();
				}
			} catch (final Exception e) {
			}
		}
	};

	/**
	 * 通知公告
	 */
	private void http_get_notice_dept_list() {
		// Sends an empty parameter map; params is an inherited field reassigned on each fetch.
		params = new HashMap<String, String>();
		AsyncHttpTask.execute(httpHandler, params,401);
	}

	@Override
	protected void clickBar(View v) {
		// The right-hand action-bar layout confirms the selection through submit.
		switch(v.getId()){
		case R.id.layout_right2:
			this.submit();
			break;
		}
		
	}
}
