/*
 * Lets the user pick one value for one of a product's three SKU attributes and returns it to the
 * caller. The caller supplies detailModel, a slot type, and the currently chosen sku1 to sku3
 * names. init fills the list from the item list of the slot that type selects. On a tap, a
 * candidate stock combination is built with the tapped name in that slot. It is rejected if
 * detailModel's stock list already contains it; otherwise the slot type and name are returned with
 * RESULT_OK.
 */
package com.melrito.palerp.ui.mallback;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.mallback.adapter.MallBackProductChooseSkuAdapter;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.doman.mallback.MalAdminProductStockDetailModel;
import com.melrito.palerp.util.doman.mallback.MalAdminProductStockForDetailModel;
import com.melrito.palerp.util.doman.mallback.MalAdminSkuItemForDetailModel;
import com.melrito.palerp.util.ui.listview.UpOrDownRefreshListView;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.List;

public class MallBackProductChooseSkuActivity extends BaseActivity implements View.OnClickListener,PublicClickByTypeListener{
	
	private UpOrDownRefreshListView listView;
	private List<MalAdminSkuItemForDetailModel> showList = new ArrayList<MalAdminSkuItemForDetailModel>();
	private MallBackProductChooseSkuAdapter adapter;
	
	MalAdminProductStockDetailModel detailModel;
	/**
	 * Slot selector: 1 means sku2 and 2 means sku3. In init, every other value, including the
	 * default 0, lists sku1.
	 */
	int type = 0;
	/**
	 * These hold the names already chosen for each slot. init overwrites them with the intent
	 * extras, which are null when the caller did not pass them.
	 */
	String sku1 = "";
	String sku2 = "";
	String sku3 = "";
	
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
		title_name.setText("选择属性");
		layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
		initRightLayout_2(View.GONE,"",R.drawable.btn_bg_bar_true);
		
		listView = (UpOrDownRefreshListView) findViewById(R.id.listView1);
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);

		adapter = new MallBackProductChooseSkuAdapter(this, showList);
		adapter.setPublicClickByTypeListener(this);
		listView.setPullLoadEnable(false);
		listView.setAdapter(adapter);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(new UpOrDownRefreshListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				onRefersh();
			}
			@Override
			public void onLoadMore() {}
		});
	}
	
	/**
	 * This method does nothing, and pull refresh is disabled; the list comes only from the intent
	 * data read in init.
	 */
	private void onRefersh(){
		
	}
	
	private void stopRefresh(){
		listView.stopRefresh();
		listView.stopLoadMore();
	}
	
	@Override
	protected void init() {
		// detailModel is dereferenced right away, so the caller must always pass it.
		detailModel = (MalAdminProductStockDetailModel) getIntent().getSerializableExtra("detailModel");
		type = getIntent().getIntExtra("type",0);
		sku1 = getIntent().getStringExtra("sku1");
		sku2 = getIntent().getStringExtra("sku2");
		sku3 = getIntent().getStringExtra("sku3");
		showList.clear();
		// For example, type 1 lists the items of detailModel.getSku2().
		if(type==1){
			showList.addAll(detailModel.getSku2().getMalAdminSkuItemList());
		}else if(type==2){
			showList.addAll(detailModel.getSku3().getMalAdminSkuItemList());
		}else{
			showList.addAll(detailModel.getSku1().getMalAdminSkuItemList());
		}
		adapter.notifyDataSetChanged();
		if(showList.size()==0){
			showWarn(0,"暂无商品属性");
		}else{
			hideWarn();
		}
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

	@Override
	public <T> void onClick(int type, T model, View v) {
		if(model != null){
			MalAdminSkuItemForDetailModel skuModel = (MalAdminSkuItemForDetailModel)model;
			if(1 == type){
				
				//判断是否重复属性
				MalAdminProductStockForDetailModel stockForDetailModel = new MalAdminProductStockForDetailModel();
				// For example, with this.type 1, sku1 "Red", sku3 null and "L" tapped, the
				// candidate is (Red, L, null). contains then compares it with each stock entry
				// through that model's equals.
				stockForDetailModel.setSku1Name(this.type==0?skuModel.getName():sku1);
				stockForDetailModel.setSku2Name(this.type==1?skuModel.getName():sku2);
				stockForDetailModel.setSku3Name(this.type==2?skuModel.getName():sku3);
				if(detailModel.getMalAdminProductStockList().contains(stockForDetailModel)){
					StringBuilder stringBuilder = new StringBuilder("");
					stringBuilder.append((this.type==0?skuModel.getName():sku1)+" ");
					// The second and third names go into the warning only when those slots were
					// passed in.
					if(sku2!=null){
						stringBuilder.append((this.type==1?skuModel.getName():sku2)+" ");
					}
					if(sku3!=null){
						stringBuilder.append(this.type==2?skuModel.getName():""+sku3);
					}
					showShortMessage(stringBuilder.toString()+"\n该商品已有库存，不能重复添加");
					return;
				}
				
				
				// Only the slot type and the chosen name are returned, not the model, so the
				// caller decides which slot to update.
				Intent i = new Intent();
				i.putExtra("type",this.type);
				i.putExtra("skuname",skuModel.getName());
				setResult(RESULT_OK,i);
				finishAndAnimation();
			}
		}
	}
	
}
