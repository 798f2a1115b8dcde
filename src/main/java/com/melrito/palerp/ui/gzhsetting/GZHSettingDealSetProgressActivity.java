/*
 * Shows, in a ListView through DealSetProgressListItemAdapter, the progress steps handed over
 * under the "list" extra. When no list is passed, DealSetUtils.getList(0) builds a default one.
 * The action-bar confirm item returns showList as the "list" extra with RESULT_OK. The back button
 * finishes without setting a result, which the caller treats as a cancel.
 */
package com.melrito.palerp.ui.gzhsetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.gzhsetting.adapter.DealSetProgressListItemAdapter;
import com.melrito.palerp.ui.gzhsetting.util.DealSetUtils;
import com.melrito.palerp.util.doman.gzhset.DealSetItem;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单 进度推送设置
 * 
 *
 */
public class GZHSettingDealSetProgressActivity extends BaseActivity implements View.OnClickListener {
	ListView listView;
	View view_unedit;

	DealSetProgressListItemAdapter adapter;
	/**
	 * The adapter and clickBar share this one list object, so whatever state its items hold when
	 * confirm is tapped is what the caller receives.
	 */
	List<DealSetItem> showList = new ArrayList<DealSetItem>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gzhsetting_activity_dealset_progress);
		findViewById();
		setListener();
		init();
	}
	
	
	
	@Override
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("进度推送设置");
		layout_right2= (ActionBarRightLayout) findViewById(R.id.layout_right2);
		// Shows the action-bar item with an icon and no text, and clickBar treats a tap on it as
		// confirm.
		initRightLayout_2(View.VISIBLE, "", R.drawable.btn_bg_bar_true);
		
		listView = (ListView) findViewById(R.id.listView1);
		view_unedit = findViewById(R.id.view_unedit);
	
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
	}

	@Override
	protected void init() {
		showList = (List<DealSetItem>) getIntent().getSerializableExtra("list");
		if (showList == null) {
			//空的
			showList = DealSetUtils.getList(0);
		}
		
		adapter = new DealSetProgressListItemAdapter(this, showList);
		listView.setAdapter(adapter);
	}
	
	
	@Override
	protected void clickBar(View v) {
		if (v.getId() == R.id.layout_right2) {
			// A fresh Intent is enough here, since the caller reads back only the list under the
			// "list" key.
			Intent intent = new Intent();
			intent.putExtra("list", (Serializable) showList);
			setResult(Activity.RESULT_OK, intent);
			finishAndAnimation();

		}
	}

	@Override
	public void onClick(View v) {
		//返回
		switch (v.getId()) {
			
			case R.id.btn_back:
				finish();
				AnimationUtil.LeftIn(this);
				
				break;
			default:
				break;
		}
	}

}
