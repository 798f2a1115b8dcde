/*
 * Shows and edits the stock rows of one product. onCreate binds the views, then init reads
 * productId from the intent and requests the product's details with code 1011. httpHandler parses
 * the reply into detailModel, and initData rebuilds showList as one header row followed by the
 * stock rows. Adding or editing a row goes through MallBackProductKucunAddActivity with code 1109,
 * and the model it returns replaces detailModel; deleting a row happens locally. Save flattens
 * detailModel into indexed form keys and posts them with code 1012, and isChange makes leaving the
 * screen ask for confirmation.
 */
package com.melrito.palerp.ui.mallback;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.mallback.adapter.MallBackProductKucunAdapter;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.common.BroadcastActionUtil;
import com.melrito.palerp.util.doman.mallback.MalAdminProductStockDetailModel;
import com.melrito.palerp.util.doman.mallback.MalAdminProductStockForDetailModel;
import com.melrito.palerp.util.doman.mallback.MalAdminSkuItemForDetailModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.dialog.ChooseRemindDialog;
import com.melrito.palerp.util.ui.listener.CompletedBackListener;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品的库存列表
 */
public class MallBackProductKucunActivity extends BaseActivity implements View.OnClickListener, PublicClickByTypeListener {
	Button btn_save;
	ListView listView1;
	View layout_productmanagement;
	Button btn_toadd;

	/**
	 * Built over showList in findViewById; initData refills that same list and then calls
	 * notifyDataSetChanged.
	 */
	MallBackProductKucunAdapter adapter;
	
	/**
	 * Overwritten in init with the intent extra, which is null if the caller did not pass
	 * "productId".
	 */
	String productId="";//商品id
	
	/**
	 * Stays null until the 1011 reply arrives, so the add, SKU and save actions do nothing before
	 * the first load.
	 */
	MalAdminProductStockDetailModel detailModel;//外层数据
	/**
	 * Index 0 holds titleModel; the stock rows of detailModel follow from index 1.
	 */
	List<MalAdminProductStockForDetailModel> showList = new ArrayList<MalAdminProductStockForDetailModel>();
	/**
	 * Carries only the SKU dimension names and serves as the header row of the list.
	 */
	MalAdminProductStockForDetailModel titleModel;
	/**
	 * Set by a confirmed delete or by an edit screen that returns isChange=true; nothing here sets
	 * it back to false, and it is read only on back navigation.
	 */
	boolean isChange = false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mallback_activity_product_kucun);

		// findViewById has to run first because setListener attaches to the views it finds, and
		// init comes last because its reply fills the adapter.
		findViewById();
		setListener();
		init();
	}

	@Override
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("商品库存管理");
		
		layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
		// Hides the right bar button, which matches the empty layout_right2 case in clickBar.
		initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);
		
		layout_productmanagement = findViewById(R.id.layout_productmanagement);
		
		btn_toadd = (Button) findViewById(R.id.btn_toadd);
		listView1 = (ListView) findViewById(R.id.listView1);

		btn_save = (Button) findViewById(R.id.btn_save);

		adapter = new MallBackProductKucunAdapter(this, showList);
		adapter.setPublicClickByTypeListener(this);
		listView1.setAdapter(adapter);

	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
		btn_save.setOnClickListener(this);
		btn_toadd.setOnClickListener(this);
		layout_productmanagement.setOnClickListener(this);
	}

	@Override
	protected void init() {
		productId=getIntent().getStringExtra("productId");
		
		Http_getData();
	}

	@Override
	protected void clickBar(View v) {
		switch (v.getId()) {
		case R.id.layout_right2:

			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_toadd:
			if (detailModel != null) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("detailModel", detailModel);
				// The code 1109 sends the result to onActivityResult, which takes over the
				// returned model.
				startActivity(MallBackProductKucunAddActivity.class, bundle, 1109);
			}
			break;
		case R.id.layout_productmanagement:
			if (detailModel != null) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("detailModel", detailModel);
				// Started without a request code, so this screen gets no result back from it.
				startActivity(MallBackProductSKUActivity.class, bundle);
			}
			break;
		case R.id.btn_save:
			Http_getSave();
			break;
		case R.id.btn_back:
			// Same logic as the back key in onKeyDown: unsaved changes need the dialog's first
			// button before the screen closes.
			if (isChange) {
				new ChooseRemindDialog(this, "", "确定放弃更改？", "确定", "取消") {
					@Override
					public void doBtn1Click() {
						super.doBtn1Click();
						MallBackProductKucunActivity.this.finishAndAnimation();
					}
				}.show();
			} else {
				finishAndAnimation();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isChange) {
				new ChooseRemindDialog(this, "", "确定放弃更改？", "确定", "取消") {
					@Override
					public void doBtn1Click() {
						super.doBtn1Click();
						MallBackProductKucunActivity.this.finishAndAnimation();
					}
				}.show();
			} else {
				finishAndAnimation();
			}
			// Returning true consumes the back key, so the default finish never runs without the
			// check above.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is the value of Activity.RESULT_OK.
		if (-1 == resultCode) {
			if (requestCode == 1109 && data != null) {
				// The returned model replaces the whole detailModel, so added or edited rows from
				// the add screen are what Save later sends.
				detailModel = (MalAdminProductStockDetailModel) data.getSerializableExtra("detailModel");
				boolean isHasChange = data.getBooleanExtra("isChange", false);
				// Only raises the flag, so an earlier unsaved change is not lost when the add
				// screen reports none.
				if (isHasChange) {
					isChange = true;
				}
				initData(detailModel);
			}else if (requestCode == 1111 && data != null) {
				detailModel = (MalAdminProductStockDetailModel) data.getSerializableExtra("detailModel");
			}
		}
	}

	/**
	 * With sku1 named "Color" and no sku2 or sku3, the header row carries only Sku1Name "Color". A
	 * null model leaves the list unchanged.
	 */
	private void initData(MalAdminProductStockDetailModel detailModel) {
		if (detailModel != null) {
			titleModel =new MalAdminProductStockForDetailModel();
			if (detailModel.getSku1()!=null) {
				titleModel.setSku1Name(detailModel.getSku1().getName());
			}
			if (detailModel.getSku2()!=null) {
				titleModel.setSku2Name(detailModel.getSku2().getName());
			}
			if (detailModel.getSku3()!=null) {
				titleModel.setSku3Name(detailModel.getSku3().getName());
			}
			
			// Clearing first keeps repeated calls, after each edit or delete, from duplicating
			// rows.
			showList.clear();
			showList.add(titleModel);
			showList.addAll(detailModel.getMalAdminProductStockList());
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 获取信息
	 */
	private void Http_getData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("productId", productId);
		// Sent as a key with an empty value next to productId.
		params.put("getProductSkuAndStockDetail", "");

		// 1011 comes back as the message's arg1 and selects the parse branch in httpHandler.
		AsyncHttpTask.execute(httpHandler, params, 1011);
	}
	
	
	/**
	 * 保存信息
	 */
	 private void Http_getSave() {
		// 数据尚未加载时无可保存内容
		if (detailModel == null) {
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		// Uses the id inside the loaded model rather than the productId field.
		params.put("productId", detailModel.getProductId() + "");
		
		if (detailModel.getSku1()!=null) {
			// Nested fields are flattened into bracketed keys; the first item of sku1 becomes
			// "Sku1.SkuItemList[0].Id". Only sku1 items also send ImgKey.
			params.put("Sku1.Id", detailModel.getSku1().getId() + "");
			params.put("Sku1.Name", detailModel.getSku1().getName() + "");
			for (int i = 0; i < detailModel.getSku1().getMalAdminSkuItemList().size(); i++) {
				MalAdminSkuItemForDetailModel skuItemForDetailModel=detailModel.getSku1().getMalAdminSkuItemList().get(i);
				params.put("Sku1.SkuItemList["+i+"].Id",  skuItemForDetailModel.getId() + "");
				params.put("Sku1.SkuItemList["+i+"].Name", skuItemForDetailModel.getName() + "");
				params.put("Sku1.SkuItemList["+i+"].ImgKey", skuItemForDetailModel.getImgKey()+ "");
			}
		}
		if (detailModel.getSku2()!=null) {
			params.put("Sku2.Id", detailModel.getSku2().getId() + "");
			params.put("Sku2.Name", detailModel.getSku2().getName() + "");
			for (int i = 0; i < detailModel.getSku2().getMalAdminSkuItemList().size(); i++) {
				MalAdminSkuItemForDetailModel skuItemForDetailModel=detailModel.getSku2().getMalAdminSkuItemList().get(i);
				params.put("Sku2.SkuItemList["+i+"].Id",  skuItemForDetailModel.getId() + "");
				params.put("Sku2.SkuItemList["+i+"].Name", skuItemForDetailModel.getName() + "");
			}
		}
		if (detailModel.getSku3()!=null) {
			params.put("Sku3.Id", detailModel.getSku3().getId() + "");
			params.put("Sku3.Name", detailModel.getSku3().getName() + "");
			for (int i = 0; i < detailModel.getSku3().getMalAdminSkuItemList().size(); i++) {
				MalAdminSkuItemForDetailModel skuItemForDetailModel=detailModel.getSku3().getMalAdminSkuItemList().get(i);
				params.put("Sku3.SkuItemList["+i+"].Id",  skuItemForDetailModel.getId() + "");
				params.put("Sku3.SkuItemList["+i+"].Name", skuItemForDetailModel.getName() + "");
			}
		}
		
		// Walks the model's stock list, not showList, so the header row is never sent and indexes
		// start at 0.
		for (int i = 0; i < detailModel.getMalAdminProductStockList().size(); i++) {
			MalAdminProductStockForDetailModel stockModel=detailModel.getMalAdminProductStockList().get(i);
			
			// Empty dimension names are left out, so a row sends only the dimensions it has.
			if (!TextUtils.isEmpty(stockModel.getSku1Name())) {
				params.put("ProductStockList[" + i + "].Sku1Name", stockModel.getSku1Name()+ "");
			}
			if (!TextUtils.isEmpty(stockModel.getSku2Name())) {
				params.put("ProductStockList[" + i + "].Sku2Name", stockModel.getSku2Name()+ "");
			}
			if (!TextUtils.isEmpty(stockModel.getSku3Name())) {
				params.put("ProductStockList[" + i + "].Sku3Name", stockModel.getSku3Name() + "");
			}
			
			params.put("ProductStockList[" + i + "].Stock", stockModel.getStock() + "");
			params.put("ProductStockList[" + i + "].OriginalPrice", stockModel.getOriginalPrice() + "");
			params.put("ProductStockList[" + i + "].CurrentPrice", stockModel.getCurrentPrice() + "");
			// The boolean is sent as the text "True" or "False".
			params.put("ProductStockList[" + i + "].CanOrderWhenNoStock", stockModel.isCanOrderWhenNoStock()?"True" : "False");
			params.put("ProductStockList[" + i + "].DisplayWhenNoStock", stockModel.getDisplayWhenNoStock());
		}
		

		// 1012 selects the success branch in httpHandler.
		AsyncHttpTask.execute(httpHandler, params, 1012);
	}

	/**
	 * Routes both replies by arg1. An error or a null result hides both loading dialogs and stops
	 * there.
	 */
	HttpHandler httpHandler = new HttpHandler(this) {
		@Override
		public void handleMessage(Message _msg) {
			try {
				super.handleMessage(_msg);
				String Result = getResult(_msg);
				String Error = getError(_msg);
				if (!"".equals(Error) || Result == null) {
					MallBackProductKucunActivity.this.hideLoadingDlg();
					MallBackProductKucunActivity.this.hideNoBgLoadingDlg();
					return;
				}
				MalAdminProductStockDetailModel wholeModel;
				switch (_msg.arg1) {
				case 1011:
					// 获取详情
					wholeModel = GsonUtil.getGson().fromJson(Result, MalAdminProductStockDetailModel.class);
					// The parsed reply replaces any earlier model before the list is redrawn.
					detailModel=wholeModel;
					MallBackProductKucunActivity.this.initData(detailModel);
					break;
				// Before the success dialog, a broadcast with the product list action string goes
				// out, and the screen closes when the dialog reports completion.
				case 1012:
					// 保存成功
					BroadcastActionUtil.sendBroadcast(MallBackProductKucunActivity.this,
							"com.melrito.palerp.ui.mallback.productlist");
					MallBackProductKucunActivity.this.showSuccessDlg("保存库存成功!", new CompletedBackListener() {
						@Override
						public void OnCompletedBack(Object obj) {
							MallBackProductKucunActivity.this.finishAndAnimation();
						}
					});
					break;
				default:
					break;
				}
			} catch (Exception e) {
				// Any exception, such as JSON that does not parse, is only printed, and the screen
				// stays as it was.
				e.printStackTrace();
			}
		}
	};

	/**
	 * Type 1 opens the edit screen for a row. Type 3 deletes the row only when the tapped view is
	 * img_del. Other types and a null model do nothing.
	 */
	@Override
	public <T> void onClick(int type, T model, View v) {
		if (model != null) {
			// The cast expects the adapter to pass a stock row model for both types.
			final MalAdminProductStockForDetailModel StockModel = (MalAdminProductStockForDetailModel) model;
			if (1 == type) {
				//编辑
				Bundle bundle = new Bundle();
				bundle.putSerializable("detailModel", detailModel);
				bundle.putSerializable("editModel", StockModel);
				// Passes the whole model along with the row, so the edit comes back through the
				// 1109 result.
				startActivity(MallBackProductKucunAddActivity.class, bundle,1109);
			}else if (3 == type) {
				if (R.id.img_del == v.getId()) {
					new ChooseRemindDialog(this, "", "确定删除该库存？", "确定", "取消") {
						@Override
						public void doBtn1Click() {
							super.doBtn1Click();
							MallBackProductKucunActivity.this.isChange=true;
							// Removes the row by equals from the model's list, then initData
							// rebuilds showList with the header row again.
							MallBackProductKucunActivity.this.detailModel.getMalAdminProductStockList().remove(StockModel);
							MallBackProductKucunActivity.this.initData(MallBackProductKucunActivity.this.detailModel);
						}
					}.show();
				}
			}
		}
	}
}
