/*
 * Shows a pull-to-refresh list of departments and returns the one the user picks to the calling
 * activity as a Serializable DeptModel under the "deptModel" extra with RESULT_OK. The caller
 * passes an int "type" and an optional "defaultDeptId", both handed to DepartChooseAdapter. The
 * list is filled by an asynchronous HTTP request whose JSON reply reaches httpHandler and is
 * parsed by Gson. A pick returns either at once through the adapter's type callback or through the
 * action-bar confirm, which reads the adapter's current choice.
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
import com.melrito.palerp.ui.choose.adapter.DepartChooseAdapter;
import com.melrito.palerp.util.app.T;
import com.melrito.palerp.util.doman.DeptModel;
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
 * 单选，点击直接返回
 * 
 */
public class ChooseDeptActivity extends BaseActivity implements
		View.OnClickListener, DepartChooseAdapter.ClickByTypeListener {
	private PullToRefreshListView mListView;
	private DepartChooseAdapter mAdapter;
	/**
	 * Read from the "type" extra in init, -1 when absent; it controls the search bar and whether
	 * getDataByType sends a request, and is also given to the adapter.
	 */
	private int type; 
	/**
	 * Optional "defaultDeptId" extra passed unchanged to the adapter; null when the caller omits
	 * it.
	 */
	private String defaultDeptId;
	/**
	 * Type codes the caller puts in the "type" extra; onClick(int, DeptModel) accepts all seven,
	 * but only TYPE_CHECK_IN triggers a data request.
	 */
	public static final int TYPE_NOTICE=1;//通知公告
	public static final int TYPE_TASK =2;//任务
	public static final int TYPE_TASK_USER=3;//任务指派人
	public static final int TYPE_CHECK_IN =4;//签到的部门选择
	public static final int TYPE_APPROVE = 5;//审核流程部门
	public static final int TYPE_PROJECT = 6;//项目部门
	public static final int TYPE_TASK_OLD=7;//旧任务指派给部门
	
	private boolean isRefresh = false;
	/**
	 * Backing list given to the adapter at construction; fetched rows reach the adapter through
	 * notifyDataSetChanged(tempList), not by writing this field.
	 */
	private List<DeptModel> deptList = new ArrayList<DeptModel>(); 
	private LinearLayout client_search_li_but; 
	private String deptListGson;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views must be found before listeners attach, and init needs mListView and
		// client_search_li_but already set.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.task_activity_choose_dept);
		findViewById();
		setListener();
		init();
	}

	@Override
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		// clickBar handles this view's id by calling submit.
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
		case TYPE_TASK:
		case TYPE_TASK_USER:
		case TYPE_CHECK_IN:
		case TYPE_APPROVE:
		case TYPE_PROJECT:
		case TYPE_TASK_OLD:
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("deptModel", deptModel);
			intent.putExtras(bundle);
			// 设置返回数据
			ChooseDeptActivity.this.setResult(RESULT_OK, intent);
			ChooseDeptActivity.this.finish();
			AnimationUtil.LeftIn(this);
			break;
			
		}
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed (true) so default handling does not run; finishing here plays the
		// left-in animation, and since no result is set the caller sees RESULT_CANCELED.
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
		// Null until a row has been chosen in the adapter; then a toast asks for a choice and the
		// screen stays open.
		DeptModel model = mAdapter.getChooseDept();
		if (model == null) {
			T.showLong(this, "请先选择部门");
		} else {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("deptModel", model);
			intent.putExtras(bundle);
			// 设置返回数据
			ChooseDeptActivity.this.setResult(RESULT_OK, intent);
			this.finish();

		}
	}

	@Override
	protected void init() { 
		 Intent typeIntent = getIntent(); 
		 defaultDeptId = typeIntent.getStringExtra("defaultDeptId");
		 // A missing "type" yields -1, which matches no case, so the search bar keeps its layout
		 // visibility and no request is sent.
		 type = typeIntent.getIntExtra("type", -1);
		 // Can run before the adapter is built because it only touches the search bar view.
		 initViewData();
		 mAdapter = new DepartChooseAdapter(this, deptList,defaultDeptId,type);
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
		// Shows the loading header before the first fetch; hideLoadingDlg and onRefreshComplete in
		// httpHandler end it once the reply arrives.
		mListView.showTopLoading();
		getDataByType();
	}
	
	
	/** 1.选择属于部门的类型 **/
	private void initViewData() {
		switch (type) {
		case TYPE_NOTICE:
		case TYPE_CHECK_IN:
		case TYPE_PROJECT:
		case TYPE_TASK:
		case TYPE_TASK_OLD:
		case TYPE_TASK_USER:
		case TYPE_APPROVE:
			// INVISIBLE hides the bar but keeps its space in the layout; every known type hides
			// it.
			client_search_li_but.setVisibility(View.INVISIBLE);
			break;
		}
	}

	/** 2.根据type获取数据 **/

	private void getDataByType() {
		// Only TYPE_CHECK_IN sends a request; for the other types this method does nothing.
		switch (type) {
		case TYPE_CHECK_IN:
			this.http_get_check_in_dept_list();
			break;
		}

	}

	/**
	 * Success requires an error string that is exactly empty and a non-null result; a null error
	 * goes to the else branch, which only ends the loading indicators. A reply Gson cannot parse
	 * throws after the indicators were already ended, and the catch leaves the list as it was.
	 */
	public HttpHandler httpHandler = new HttpHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				final String result = this.getResult(msg);
				String error = this.getError(msg);
				if ("".equals(error) && result != null) {
					switch (msg.arg1) {
					// Must equal the request code 400 sent by http_get_check_in_dept_list.
					case 400:

						ChooseDeptActivity.this.hideLoadingDlg();
						mListView.onRefreshComplete();
						// The TypeToken keeps the generic List<DeptModel> type for Gson; this
						// local also shadows the activity's type field.
						Type type = new TypeToken<List<DeptModel>>() {
						}.getType();
						List<DeptModel> tempList = new Gson().fromJson(result,
								type);
						mAdapter.notifyDataSetChanged(tempList);
						break;
					}
				} else {
					ChooseDeptActivity.this.hideLoadingDlg();
					mListView.onRefreshComplete();
				}
			} catch (final Exception e) {
			}
		}
	};

	/** 签到部门 **/
	private void http_get_check_in_dept_list() {
		// The request carries an empty parameter map; params is an inherited field reassigned on
		// each fetch.
		params = new HashMap<String, String>();
		AsyncHttpTask.execute(httpHandler, params, 400);
	}
	
	
	

	@Override
	protected void clickBar(View v) {
		// Action-bar click hook; the right-hand layout confirms the current choice through submit.
		switch(v.getId()){
		case R.id.layout_right2:
			this.submit();
			break;
		}
		
	}
}
