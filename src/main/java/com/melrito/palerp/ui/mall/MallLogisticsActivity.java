/*
 * Shows the delivery status and package trace of one delivery form and lets the user open a chat
 * with its customer service contact. init reads the form id from the "formId" extra and requests
 * the trace under code 925. httpHandler parses the reply into a detail model, and initData fills
 * the header texts and refills showList, the list the adapter was built with. detailModel stays
 * null until a reply parses, and the customer service row does nothing until then.
 */
package com.melrito.palerp.ui.mall;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.chat.ChatActvity;
import com.melrito.palerp.ui.mall.adapter.MallLoisticsAdapter;
import com.melrito.palerp.ui.mall.util.ModelChangeUtils;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.doman.mall.MalDeliveryPackageTraceDetailModel;
import com.melrito.palerp.util.doman.mall.MalDeliveryPackageTraceModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.listview.UpOrDownRefreshListView;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MallLogisticsActivity extends BaseActivity implements View.OnClickListener,PublicClickByTypeListener{
	private MallLoisticsAdapter adapter;
	private UpOrDownRefreshListView listView;
	/**
	 * This list is created once and handed to the adapter in setListener; initData clears and
	 * refills this same object rather than reassigning it.
	 */
	private List<MalDeliveryPackageTraceModel> showList = new ArrayList<MalDeliveryPackageTraceModel>();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mall_activity_logistics);
		findViewById();
		setListener();
		init();
	}
	
	@Override
	protected void findViewById() {
		btn_back=(ImageView) findViewById(R.id.btn_back);
		title_name=(TextView) findViewById(R.id.title_name);
		title_name.setText("物流信息");
		layout_right2=(ActionBarRightLayout) findViewById(R.id.layout_right2);
		initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);
		
		listView = (UpOrDownRefreshListView) findViewById(R.id.listView1);
		tv_logistics_status = (TextView) findViewById(R.id.tv_logistics_status);
		tv_logistics_company = (TextView) findViewById(R.id.tv_logistics_company);
		tv_logistics_id = (TextView) findViewById(R.id.tv_logistics_id);
		layout_tokefu = findViewById(R.id.layout_tokefu);
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
		layout_tokefu.setOnClickListener(this);
		
		adapter = new MallLoisticsAdapter(this, showList);
		adapter.setPublicClickByTypeListener(this);
		
		// Both pull gestures are disabled here, so the refresh listener below is idle while they
		// stay off.
		listView.setPullLoadEnable(false);
		listView.setAdapter(adapter);
		listView.setPullRefreshEnable(false);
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

    private void onRefersh(){
    	Http_getList();
    }    
    
    /**
     * Ends both list animations, so it can be called after any reply, whichever gesture started
     * the load.
     */
    private void stopRefresh(){
    	listView.stopRefresh();
    	listView.stopLoadMore();
    }
	
	String formId = "";
	@Override
	protected void init() {
		// Kept in a field so that a refresh through Http_getList resends the same form id.
		formId = getIntent().getStringExtra("formId");
		Http_getList();
	}

	@Override
	protected void clickBar(View view) {
		if(view.getId()==R.id.layout_right2){
			
		}
	}
	
	TextView tv_logistics_company;
	TextView tv_logistics_id;
	TextView tv_logistics_status;
	View layout_tokefu;
	
	MalDeliveryPackageTraceDetailModel detailModel;
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			AnimationUtil.LeftIn(this);
			break;
		case R.id.layout_tokefu:
			// A tap before the first successful load is ignored.
			if (detailModel != null) {
				Bundle bundle = new Bundle();
				// Concatenating with an empty string turns the id into a String for putString,
				// whatever type the getter returns.
				bundle.putString("userId", ""+detailModel.getCustomerServiceUserId());
				bundle.putString("userName", "客服");
				bundle.putString("sendTxtTop", ModelChangeUtils.getSendTxt(detailModel));
				startActivity(ChatActvity.class, bundle);
			}
			break;
		}
	}

	@Override
	public <T> void onClick(int type, T model, View view) {
		
	}
	
	private void Http_getList(){
		Map<String, String> params = new HashMap<String, String>();
		params.put("deliveryFormId", formId);
		params.put("getDeliveryFormPackageTrace", "");
		AsyncHttpTask.execute(httpHandler, params, 925);
	}
	
	HttpHandler httpHandler = new HttpHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				String result = getResult(msg);
				String error = getError(msg);
				if ("".equals(error) && result != null) {
					switch (msg.arg1) {
					case 925:
						hideNoBgLoadingDlg();
						// Gson returns null for an empty body, and initData turns that into the
						// warning view. loadAll and stopRefresh then reset the list footer and
						// header.
						MalDeliveryPackageTraceDetailModel listModel = GsonUtil.getGson().fromJson(result, MalDeliveryPackageTraceDetailModel.class);
						initData(listModel);
						listView.loadAll();
						stopRefresh();
						break;
						
					default:
						break;
					}
				} else {
					hideLoadingDlg();
					hideNoBgLoadingDlg();
					switch (msg.arg1) {
					// Only the trace request resets the list state; loadFail marks the list load
					// as failed.
					case 925:
						stopRefresh();
						listView.loadFail();
						break;
						
					default:
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * The two layouts are toggled together, so the header data and the bottom row appear only when
	 * a model is present. The null branch shows a retry warning and leaves showList and
	 * detailModel as they were.
	 */
	void initData(MalDeliveryPackageTraceDetailModel model){
		if (model != null) {
			findViewById(R.id.layout_data).setVisibility(View.VISIBLE);
			findViewById(R.id.layout_bottom).setVisibility(View.VISIBLE);
			hideWarn();
			detailModel = model;
			tv_logistics_company.setText(model.getDeliveryCompanyName());
			tv_logistics_id.setText(model.getDeliveryFormNo());
			tv_logistics_status.setText(model.getStateStr());
			showList.clear();
			showList.addAll(model.getMalDeliveryPackageTraceModelList());
			adapter.notifyDataSetChanged();
		} else {
			findViewById(R.id.layout_data).setVisibility(View.GONE);
			findViewById(R.id.layout_bottom).setVisibility(View.GONE);
			showWarn(0, "加载失败，返回重试");
		}
	}
	
}
