/*
 * Collects order search criteria (order number, buyer name, buyer phone and a set of order
 * statuses) and opens the result screen with them. fromType holds the status options, and all of
 * them start chosen. Tapping the status row opens a multi-choice dialog, and on confirm the
 * dialog's choices replace fromType and the label is redrawn. The action-bar confirm button builds
 * a string map from the fields and fromType, then starts MallBackDealForSRActivity with it as
 * "searchMap".
 */
package com.melrito.palerp.ui.mallback;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.ui.deal.BaseDealActivity;
import com.melrito.palerp.util.ui.dialog.ChooseObject;
import com.melrito.palerp.util.ui.dialog.ListChooseMoreObjectDialog;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MallBackDealSearchActivity extends BaseDealActivity implements View.OnClickListener {

	private EditText ed_dealid, ed_buyname, ed_buyphone;
	private View layout_dealstatus;
	private TextView tv_dealstatus;
	/**
	 * Each option's id is a distinct power of two (1, 2, 4, 8, 16, 32), so the sum of the chosen
	 * ids in getfromType identifies exactly which statuses were picked.
	 */
	List<ChooseObject> fromType = new ArrayList<ChooseObject>();

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mallback_activity_deal_search);
		findViewById();
		setListener();
		init();
	}

	@Override
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("订单搜索");
		layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
		// The right button reads confirm search, and its taps are handled in clickBar.
		initRightLayout_2(View.VISIBLE, "确认搜索", 0);
		ed_dealid = (EditText) findViewById(R.id.ed_dealid);
		ed_buyname = (EditText) findViewById(R.id.ed_buyname);
		layout_dealstatus = findViewById(R.id.layout_dealstatus);
		tv_dealstatus = (TextView) findViewById(R.id.tv_dealstatus);
		ed_buyphone = (EditText) findViewById(R.id.ed_buyphone);
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
		layout_dealstatus.setOnClickListener(this);
	}

	@Override
	protected void init() {
		// 状态值按位相加后作为搜索条件
		fromType.clear();
		fromType.add(new ChooseObject(1, "待付款", true, ""));
		fromType.add(new ChooseObject(2, "待发货", true, ""));
		fromType.add(new ChooseObject(4, "部分发货", true, ""));
		fromType.add(new ChooseObject(8, "待收货", true, ""));
		fromType.add(new ChooseObject(16, "已完成", true, ""));
		fromType.add(new ChooseObject(32, "已取消", true, ""));
		initfromType();
	}

	/**
	 * bar的点击事件
	 * 
	 * @param v
	 */
	protected void clickBar(View v) {
		if (v.getId() == R.id.layout_right2) {
			Intent intent = new Intent(this, MallBackDealForSRActivity.class);
			// HashMap is Serializable, which lets the whole criteria map travel as one intent
			// extra.
			intent.putExtra("searchMap",getSearchData());
			startActivity(intent);
			AnimationUtil.rightIn(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_dealstatus:
			// The dialog gets its own list container, and fromType is only rewritten in
			// doBtn1Click, so cancelling keeps the current choice.
			List<ChooseObject> chooseTypes = new ArrayList<ChooseObject>();
			chooseTypes.clear();
			chooseTypes.addAll(fromType);
			ListChooseMoreObjectDialog list = new ListChooseMoreObjectDialog(this, "请选择", chooseTypes) {
				@Override
				public void doBtn1Click() {
					super.doBtn1Click();
					// Whatever the dialog reports as its list replaces fromType wholesale, and the
					// label is then rebuilt from it.
					List<ChooseObject> chooseTypes = getChooseList();
					MallBackDealSearchActivity.this.fromType.clear();
					MallBackDealSearchActivity.this.fromType.addAll(chooseTypes);
					MallBackDealSearchActivity.this.initfromType();
				}
			};
			list.show();
			break;
		case R.id.btn_back:
			finish();
			AnimationUtil.LeftIn(this);
			break;
		}
	}

	/**
	 * 初始化订单状态文本
	 */
	private void initfromType() {
		StringBuffer sb = new StringBuffer();
		boolean isAll = true;
		// step counts the chosen items seen so far, so a comma goes before every name except the
		// first.
		for (int i = 0, step = 0; i < fromType.size(); i++) {
			if (!fromType.get(i).isChoose()) {
				isAll = false;
			} else {
				if (step == 0) {
					sb.append(fromType.get(i).getShowStr());
				} else {
					sb.append("," + fromType.get(i).getShowStr());
				}
				step++;
			}
		}
		// If every option is chosen the label reads all, otherwise it lists the chosen names; with
		// 1 and 4 chosen it reads the first and third names joined by a comma, and with none
		// chosen it is empty.
		tv_dealstatus.setText(isAll ? "全部" : sb.toString());
	}

	/**
	 * 获得选择的订单状态之和
	 * 
	 * @return
	 */
	private int getfromType() {
		int choosefrom = 0;
		for (int i = 0; i < fromType.size(); i++) {
			// Example: choosing ids 2 and 8 gives 10, all six give 63, and none give 0.
			choosefrom += (fromType.get(i).isChoose()) ? fromType.get(i).getId() : 0;
		}
		return choosefrom;
	}

	/**
	 * 获得订单搜索条件
	 * 
	 * @return
	 */
	private HashMap<String, String> getSearchData() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("buyerName", ed_buyname.getText().toString());
		params.put("orderNumber", ed_dealid.getText().toString());
		params.put("buyerMobilePh", ed_buyphone.getText().toString());
		// The status sum is sent as a decimal string, for example "10".
		params.put("status", getfromType() + "");
		return params;
	}

}
