/*
 * Shows the user's delivery addresses and lets them pick, edit, delete or mark one as default.
 * onCreate finds the views, builds the adapter over showList, then reads the launching intent and
 * requests the list. Every request posts to the shared httpHandler, which tells replies apart by
 * the tag in msg.arg1. A list reply refills showList in place, while a delete or set-default reply
 * sends a fresh list request. An item tap depends on type_from: 0 returns the tapped address to
 * the caller, and any other value opens it for editing.
 */
package com.melrito.palerp.ui.mall;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.mall.adapter.MallReceipyListItemAdapter;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.doman.mall.MalDeliveryAddressListModel;
import com.melrito.palerp.util.doman.mall.MalDeliveryAddressModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.dialog.ChooseDialog;
import com.melrito.palerp.util.ui.listview.UpOrDownRefreshListView;
import com.melrito.palerp.util.ui.listview.UpOrDownRefreshListView.IXListViewListener;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MallReceiptListActivity extends BaseActivity implements
		OnClickListener, PublicClickByTypeListener {
	private MallReceipyListItemAdapter adapter;

	private UpOrDownRefreshListView listView;

	/**
	 * This is the backing list handed to the adapter in setListener. Replies clear and refill this
	 * same instance, so the adapter sees the change after notifyDataSetChanged.
	 */
	private List<MalDeliveryAddressModel> showList = new ArrayList<MalDeliveryAddressModel>();

	Button btn_add;

	/**
	 * setListener must run before init, because init calls setType and setChoose on the adapter
	 * that setListener creates.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mall_activity_receiptaddress);
		findViewById();
		setListener();
		init();
	}

	@Override
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("收货地址");

		layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
		// The right-hand action-bar slot stays hidden, and clickBar leaves its click unhandled.
		initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);

		listView = (UpOrDownRefreshListView) findViewById(R.id.listView1);

		btn_add = (Button) findViewById(R.id.btn_add);
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
		btn_add.setOnClickListener(this);

		adapter = new MallReceipyListItemAdapter(MallReceiptListActivity.this,
				showList);
		adapter.setPublicClickByTypeListener(this);
		// Both pull gestures are turned off, so the refresh listener below is wired but the list
		// loads only from init, from activity results and from action replies.
		listView.setPullLoadEnable(false);
		listView.setAdapter(adapter);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(new IXListViewListener() {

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
		Http_getList();
	}

	private void stopRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	protected void init() {
		// A missing "type" extra defaults to 0, which puts item taps into pick mode.
		type_from = this.getIntent().getIntExtra("type", 0);
		adapter.setType(type_from);
		// An optional address passed in as "choose" goes to the adapter as the current selection;
		// when it is absent the adapter is left untouched.
		MalDeliveryAddressModel model = (MalDeliveryAddressModel) this
				.getIntent().getSerializableExtra("choose");
		if (model != null) {
			adapter.setChoose(model);
		}
		onRefersh();
	}

	@Override
	protected void clickBar(View v) {
		if (v.getId() == R.id.layout_right2) {

		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_add:
			// Request code 1739 is the only one onActivityResult reacts to, so saving a new
			// address reloads the list.
			startActivityForResult(new Intent(this,
					MallReceiptCreateActivity.class), 1739);
			break;
		case R.id.btn_back:
			this.finish();
			AnimationUtil.LeftIn(this);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed returns leave the list as it is.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1739:
				Http_getList();
				break;
			}
		}
	}

	/**
	 * Tag 900 routes the reply to the list branch of httpHandler.
	 */
	private void Http_getList() {
		Map<String, String> entity = new HashMap<String, String>();
		entity.put("getDeliveryAddressList", "");
		AsyncHttpTask.execute(httpHandler, entity, 900);
	}

	/**
	 * The id goes out as deliveryAddressId. The 903 reply reloads the whole list instead of
	 * removing the row locally.
	 */
	private void Http_addressdel(String warehouseReceiptId) {
		Map<String, String> entity = new HashMap<String, String>();
		entity.put("deliveryAddressId", warehouseReceiptId);
		entity.put("deleteDeliveryAddress", "");
		AsyncHttpTask.execute(httpHandler, entity, 903);
	}

	private void Http_addresssetdefault(String warehouseReceiptId) {
		Map<String, String> entity = new HashMap<String, String>();
		entity.put("deliveryAddressId", warehouseReceiptId);
		entity.put("setDeliveryAddressAsDefault", "");
		AsyncHttpTask.execute(httpHandler, entity, 904);
	}

	HttpHandler httpHandler = new HttpHandler(MallReceiptListActivity.this) {
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				String result = getResult(msg);
				String exception = getError(msg);
				// A reply counts as success only when the error text is empty and a result exists;
				// anything else falls to the error branch.
				if ("".equals(exception) && result != null) {
					switch (msg.arg1) {
					case 900:
						hideNoBgLoadingDlg();
						MalDeliveryAddressListModel listModel = GsonUtil
								.getGson().fromJson(result,
										MalDeliveryAddressListModel.class);
						// A null parse keeps the old rows but still updates the footer and the
						// empty-list warning.
						if (listModel != null) {
							showList.clear();
							showList.addAll(listModel
									.getMalDeliveryAddressModelList());
							adapter.notifyDataSetChanged();
						}
						listView.loadAll();
						if (showList == null || showList.size() == 0) {
							showWarn(0, "暂无数据");
						} else {
							hideWarn();
						}
						stopRefresh();
						break;
					case 903:
						Http_getList();
						showSuccessDlg("删除成功");
						break;
					case 904:
						Http_getList();
						showSuccessDlg("设置成功");
						break;
					}
				} else {
					// Both loading dialogs are hidden for any failed tag. Only a failed list load
					// also resets the pull state and marks the footer as failed.
					hideLoadingDlg();
					hideNoBgLoadingDlg();
					switch (msg.arg1) {
					case 900:
						stopRefresh();
						listView.loadFail();
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * Set once in init from the intent; 0 means the screen was opened to choose an address.
	 */
	int type_from = 0;

	/**
	 * Type 1 is a plain item tap and type 2 opens the action dialog; other types and a null model
	 * are ignored.
	 */
	@Override
	public <T> void onClick(int type, T model, View view) {
		if (model != null) {
			final MalDeliveryAddressModel itemModel = (MalDeliveryAddressModel) model;
			if (1 == type) {
				if (type_from == 0) {
					Intent intent = new Intent();
					intent.putExtra("itemModel", itemModel);
					// The chosen address goes back under "itemModel" and the screen closes.
					setResult(RESULT_OK, intent);
					finishAndAnimation();
				} else {
					Bundle bundle = new Bundle();
					bundle.putSerializable("editmodel", itemModel);
					startActivity(MallReceiptCreateActivity.class, bundle, 1739);
				}
			} else if (2 == type) {
				// The three buttons map to edit, delete and set default. The third label is empty
				// when the address already is the default.
				new ChooseDialog(this, R.style.MyDialogStyleTop, "", "编辑",
						"删除", !itemModel.isDefault() ? "设为默认地址" : "") {

					@Override
					public void doBtn1Click() {
						super.doBtn1Click();
						Bundle bundle = new Bundle();
						bundle.putSerializable("editmodel", itemModel);
						startActivity(MallReceiptCreateActivity.class, bundle,
								1739);

						dismiss();
					}

					@Override
					public void doBtn2Click() {
						super.doBtn2Click();
						showLoadingDlg("正在删除...");
						// getId is turned into a string by concatenation because the request map
						// holds only strings.
						Http_addressdel(itemModel.getId() + "");
						dismiss();
					}

					@Override
					public void doBtn3Click() {
						super.doBtn3Click();
						showLoadingDlg("正在设置...");
						Http_addresssetdefault(itemModel.getId() + "");
						dismiss();
					}
				}.show();
			}
		}
	}

}
