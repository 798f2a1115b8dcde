/*
 * Loads and lists the delivery forms of one order, whose id comes from the intent extra "dealId".
 * init stores the id and calls onRefersh, which sends request 1001, and pull-to-refresh repeats
 * that same request. httpHandler parses the JSON reply into showList, which the adapter shares,
 * then updates the empty warning and ends the refresh state. Item clicks reach onClick(type,
 * model, v), where the logistics area of a type-3 item opens MallBackLogisticsActivity for that
 * form.
 */
package com.melrito.palerp.ui.mallback;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.mallback.adapter.MallBackDeliveryListItemAdapter;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.doman.mallback.MalAdminDeliveryFormListModel;
import com.melrito.palerp.util.doman.mallback.MalAdminDeliveryFormModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.listview.UpOrDownRefreshListView;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发货清单
 * 
 *
 */
public class MallBackDeliveryListActivity extends BaseActivity implements View.OnClickListener, PublicClickByTypeListener {
	private UpOrDownRefreshListView listView;
	private MallBackDeliveryListItemAdapter adapter;
	private List<MalAdminDeliveryFormModel> showList = new ArrayList<MalAdminDeliveryFormModel>();
	/**
	 * Set once in init and reused by every refresh as the orderId parameter.
	 */
	private String dealId = "";

	/** Called when the activity is first created. */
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
		title_name.setText("发货清单");
		layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
		initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);
		listView = (UpOrDownRefreshListView) findViewById(R.id.listView1);
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
		adapter = new MallBackDeliveryListItemAdapter(this, showList);
		adapter.setPublicClickByTypeListener(this);
		listView.setPullLoadEnable(false);
		listView.setAdapter(adapter);
		// Refresh is on and load-more is off, because one request returns the whole delivery list.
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

	private void onRefersh() {
		// Reloads the full list, and the handler's 1001 case ends the refresh animation.
		Http_getList();
	}

	private void stopRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	protected void init() {
		dealId = this.getIntent().getStringExtra("dealId");
		// The initial load goes through the same path as a manual pull-to-refresh.
		onRefersh();
	}

	/**
	 * bar的点击事件
	 * 
	 * @param v
	 */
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
		}
	}

	private void Http_getList() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderId", dealId);// 订单id
		// The empty-valued key is sent next to orderId, and 1001 is the request code the handler
		// later reads back from msg.arg1.
		params.put("getDeliveryFormList", "");
		AsyncHttpTask.execute(httpHandler, params, 1001);
	}

	@Override
	public <T> void onClick(int type, T model, View v) {
		if (model == null) {
			return;
		}
		MalAdminDeliveryFormModel m = (MalAdminDeliveryFormModel) model;
		// Only type-3 clicks are handled; the receipt button is ignored, and the logistics area
		// passes the form id as the string "formId".
		if (type == 3) {
			switch (v.getId()) {
			case R.id.btn_receipt:// 确认收货按钮，不处理
				break;
			case R.id.layout_logistics:
				Bundle b = new Bundle();
				b.putString("formId", m.getId() + "");
				startActivity(MallBackLogisticsActivity.class, b);
				break;
			}
		}
	}

	HttpHandler httpHandler = new HttpHandler(this) {

		@Override
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				String result = getResult(msg);
				String error = getError(msg);
				// A non-empty error or a null result counts as failure: the loading dialogs are
				// hidden and the list is marked failed.
				if (!"".equals(error) || result == null) {
					// 访问解析出错;
					hideLoadingDlg();
					hideNoBgLoadingDlg();
					switch (msg.arg1) {
					case 1001:
						stopRefresh();
						listView.loadFail();
						break;
					}
				} else { // 访问解析成功
					switch (msg.arg1) {
					case 1001:
						hideNoBgLoadingDlg();
						MalAdminDeliveryFormListModel listModel = GsonUtil.getGson().fromJson(result, MalAdminDeliveryFormListModel.class);
						// When parsing yields a model, the old rows are replaced in place so the
						// shared adapter list stays the same object. A null inner list makes
						// addAll throw, and that is handled by the catch below.
						if (listModel != null) {
							showList.clear();
							showList.addAll(listModel.getMalAdminDeliveryFormModelList());
							adapter.notifyDataSetChanged();
						}
						// Marks the list as fully loaded, which matches load-more being off.
						listView.loadAll();
						// 判断空白
						if (showList == null || showList.size() == 0) {
							showWarn(0, "暂无数据");
						} else {
							hideWarn();
						}
						stopRefresh();
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception during parsing or updating also ends the refresh and marks the
				// list failed for request 1001.
				switch (msg.arg1) {
				case 1001:
					adapter.notifyDataSetChanged();
					stopRefresh();
					listView.loadFail();
					break;
				}
			}
		}
	};
}
