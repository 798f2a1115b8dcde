/*
 * Shows the delivery forms of one order in a pull-to-refresh list and lets the user confirm
 * receipt of a form or open its logistics screen. init reads the order id from the launching
 * intent and starts the first fetch. Later pull-downs and confirmed receipts go through onRefersh
 * to the same request. Both requests post to httpHandler, which tells them apart by the code in
 * msg.arg1 and refills showList, the list the adapter shares by reference.
 */
package com.melrito.palerp.ui.mall;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.mall.adapter.MallDeliveryListItemAdapter;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.doman.mall.MalDeliveryFormListModel;
import com.melrito.palerp.util.doman.mall.MalDeliveryFormModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.dialog.ChooseRemindDialog;
import com.melrito.palerp.util.ui.listview.UpOrDownRefreshListView;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MallDeliveryListActivity extends BaseActivity implements View.OnClickListener, PublicClickByTypeListener {
	
	private UpOrDownRefreshListView listView;
	private MallDeliveryListItemAdapter adapter;
	
	/**
	 * Shared with the adapter built in setListener, so it is cleared and refilled in place;
	 * assigning a new list would leave the adapter showing the old rows.
	 */
	private List<MalDeliveryFormModel> showList = new ArrayList<MalDeliveryFormModel>();
	
	/**
	 * Sent as the orderId parameter by Http_getList, so init sets it before the first fetch.
	 */
	private String dealId = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.public_activity_list);
		
		// Order matters: setListener uses the views found here, and init starts a fetch whose
		// reply touches the adapter built in setListener.
		findViewById();
		setListener();
		init();
	}

	@Override
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.btn_back);

		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("发货清单");

		layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
		initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);
		
		listView = (UpOrDownRefreshListView) findViewById(R.id.listView1);
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);

		adapter = new MallDeliveryListItemAdapter(this, showList);
		adapter.setPublicClickByTypeListener(this);
		// The list arrives whole in one response, so load-more is off and onLoadMore stays empty;
		// only pull-down reloads.
		listView.setPullLoadEnable(false);
		listView.setAdapter(adapter);
		listView.setPullRefreshEnable(true);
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
	
	private void stopRefresh(){
		listView.stopRefresh();
		listView.stopLoadMore();
	}
	
	@Override
	protected void init() {
		dealId = getIntent().getStringExtra("dealId");
		onRefersh();
	}

	@Override
	protected void clickBar(View view) {

		if (view.getId() == R.id.layout_right2) {
			
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		
		case R.id.btn_back:
			finish();
			AnimationUtil.LeftIn(this);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Handles both replies on the main thread and branches on msg.arg1, the code passed to
	 * AsyncHttpTask.execute. Any exception while parsing or updating views is caught and printed,
	 * leaving the screen as it was.
	 */
	HttpHandler httpHandler = new HttpHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				final String result = getResult(msg);
				String error = getError(msg);
				if ("".equals(error) && result != null) {
					MalDeliveryFormListModel listModel;
					switch (msg.arg1) {
					case 905:
						hideNoBgLoadingDlg();
						listModel = GsonUtil.getGson().fromJson(result, MalDeliveryFormListModel.class);
						// If parsing yields null, the previous rows are kept, but the warning and
						// refresh state below are still updated.
						if (listModel != null) {
							showList.clear();
							showList.addAll(listModel.getMalDeliveryFormModelList());
							adapter.notifyDataSetChanged();
						}
						listView.loadAll();
						if (showList != null && showList.size() != 0) {
							hideWarn();
						} else {
							showWarn(0, "暂无数据");
						}
						
						stopRefresh();
						break;
						
					case 906:
						// After a receipt is confirmed, the whole list is fetched again, so the
						// form's new state comes from the server and is not patched locally.
						onRefersh();
						showSuccessDlg("已确认收货");
						break;

					default:
						break;
					}

				} else {
					hideLoadingDlg();
					hideNoBgLoadingDlg();
					switch (msg.arg1) {
					// Only a failed list fetch stops the refresh indicator; a failed receipt
					// leaves the list untouched.
					case 905:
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
	 * 获取收货单列表
	 */
	private void Http_getList() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderId", dealId);
		params.put("getOrderDeliveryFormList", "");
		AsyncHttpTask.execute(httpHandler, params, 905);
	}

	/**
	 * 确认收货的
	 */
	private void Http_toReceipt(String deliveryFormId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("deliveryFormId", deliveryFormId);
		params.put("confirmProductDeliveryFormDelivered", "");
		AsyncHttpTask.execute(httpHandler, params, 906);
	}
	
	/**
	 * Only type 3 clicks with a non-null model are handled. The clicked view id picks between a
	 * receipt dialog, whose first button alone sends the request, and the logistics screen.
	 */
	@Override
	public <T> void onClick(int type, final T model, View view) {
		if (model != null) {
			final MalDeliveryFormModel formModel = (MalDeliveryFormModel) model;
			if (type == 3) {
				if (R.id.btn_receipt == view.getId()) {
					new ChooseRemindDialog(this, "", "确认收货?", "确定", "取消"){
						@Override
						public void doBtn1Click() {
							super.doBtn1Click();
							Http_toReceipt("" + formModel.getId());
						}
					}.show();
					
				}else if (R.id.layout_logistics == view.getId()) {
					Bundle bundle = new Bundle();
					bundle.putString("formId", formModel.getId() + "");
					startActivity(MallLogisticsActivity.class, bundle);
				}
				
			}
		}
	}

}
