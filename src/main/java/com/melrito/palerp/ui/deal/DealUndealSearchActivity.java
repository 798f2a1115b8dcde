/*
 * Collects the search criteria for unfinished orders and opens DealUndealListForSRActivity with
 * them as the "searchMap" extra. Typing an order number shows the view_unedit overlay, which
 * swallows taps on the other fields, and getSearchData then sends only orderId. Otherwise it sends
 * the time range, client name, phone and a source mask. Each time dialog accepts a value only when
 * TimeUtil.isBigDay reports no conflict with the other bound. The source choices live in fromType,
 * which the multi-choice dialog replaces and initfromType renders as text.
 */
package com.melrito.palerp.ui.deal;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.util.common.TimeUtil;
import com.melrito.palerp.util.ui.dialog.ChooseObject;
import com.melrito.palerp.util.ui.dialog.ListChooseMoreObjectDialog;
import com.melrito.palerp.util.ui.dialog.TimeDialog;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class DealUndealSearchActivity extends BaseDealActivity implements
		View.OnClickListener {
	private EditText edit_search;
	private EditText edit_search_strkey;

	private View layout_starttime,layout_endtime,layout_from,layout_phone;
	private TextView tv_starttime,tv_endtime;
	private EditText tv_phone;
	private TextView tv_from;

	private Button btn_tosearch;

	private View view_unedit;
	/**
	 * Source options with ids 1, 2 and 4, all chosen at the start; each id is a different power of
	 * two, so getfromType can add them into a mask.
	 */
	List<ChooseObject> fromType = new ArrayList<ChooseObject>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deal_activity_undealsearch);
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
		initRightLayout_2(View.VISIBLE, "确认搜索",0);

		edit_search = (EditText) findViewById(R.id.edit_search);
		edit_search_strkey = (EditText) findViewById(R.id.edit_search_strkey);

		layout_starttime= findViewById(R.id.layout_starttime);
		tv_starttime = (TextView) findViewById(R.id.tv_starttime);

		layout_endtime= findViewById(R.id.layout_endtime);
		tv_endtime = (TextView) findViewById(R.id.tv_endtime);

		layout_phone = findViewById(R.id.layout_phone);
		tv_phone = (EditText) findViewById(R.id.tv_phone);

		layout_from= findViewById(R.id.layout_from);
		tv_from = (TextView) findViewById(R.id.tv_from);

		view_unedit = findViewById(R.id.view_unedit);

		btn_tosearch = (Button) findViewById(R.id.btn_tosearch);

		// startTime and endTime are field initializers, so they already hold their defaults when
		// onCreate calls findViewById.
		tv_starttime.setText(startTime);
		tv_endtime.setText(endTime);
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
		layout_starttime.setOnClickListener(this);
		layout_endtime.setOnClickListener(this);
		layout_from.setOnClickListener(this);
		btn_tosearch.setOnClickListener(this);
		// 按订单号搜索时遮住其他条件，拦截点击
		view_unedit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		edit_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The overlay follows the order-number field on every edit: visible while it has
				// text, hidden once it is cleared.
				if (TextUtils.isEmpty(s)) {
					view_unedit.setVisibility(View.GONE);
				} else {
					view_unedit.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	protected void init() {

		// init runs once from onCreate; clearing first keeps the list at exactly these three
		// options.
		fromType.clear();
		fromType.add(new ChooseObject(1, "ERP下单",true,""));
		fromType.add(new ChooseObject(2, "微信下单",true,""));
		fromType.add(new ChooseObject(4, "PC下单",true,""));
		initfromType();
	}

	@Override
	protected void clickBar(View v) {
		switch (v.getId()) {
		case R.id.layout_right2:// 确认搜索
			 // Each confirm starts a new list screen with a freshly built criteria map.
			 Intent intent = new Intent(this, DealUndealListForSRActivity.class);
			 intent.putExtra("searchMap", getSearchData());
			 startActivity(intent);
			 AnimationUtil.rightIn(this);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_tosearch:
			// The in-page search button goes through the same path as the title-bar confirm.
			clickBar(layout_right2);
			break;
		case R.id.layout_starttime:
			new TimeDialog(this, tv_starttime, 1, "选择时间"){

				@Override
				public void doBtn1Click(String time) {
					// The start time is accepted only when TimeUtil.isBigDay(time, endTime) is
					// false; otherwise the dialog stays open and shows the message.
					if(!TimeUtil.isBigDay(time,endTime))
					{
						startTime = time;
						tv_starttime.setText(time);
						dismiss();
					}else
						showShortMessage("成交开始时间必须小于结束时间");
				}
				
			}.show();
			break;
		case R.id.layout_endtime:
			new TimeDialog(this, tv_endtime, 1, "选择时间"){

				@Override
				public void doBtn1Click(String time) {
					// Same check with the new value as the second argument:
					// TimeUtil.isBigDay(startTime, time) must be false.
					if(!TimeUtil.isBigDay(startTime,time))
					{
						endTime = time;
						tv_endtime.setText(time);
						dismiss();
					}else
						showShortMessage("成交结束时间必须大于开始时间");
				}
				
			}.show();
			break;
		case R.id.layout_from:
			// The dialog gets its own list holding the current options; on confirm, its choose
			// list replaces fromType and the label is redrawn.
			List<ChooseObject> chooseTypes = new ArrayList<ChooseObject>();
			chooseTypes.clear();
			chooseTypes.addAll(fromType);
			ListChooseMoreObjectDialog list = new ListChooseMoreObjectDialog(
					this, "请选择", chooseTypes) {

				public void doBtn1Click() {
					super.doBtn1Click();
					List<ChooseObject> chooseTypes = this.getChooseList();
					fromType.clear();
					fromType.addAll(chooseTypes);
					initfromType();
				};
			};
			list.show();
			break;
		case R.id.btn_back:
			this.finish();
			AnimationUtil.LeftIn(this);
			break;
		}
	}

	/**
	 * Defaults: one month back and one day ahead of today's date as formatted by getTime2.
	 */
	private String startTime = TimeUtil.addMonthToDate(TimeUtil.getTime2(new Date()), -1);
	private String endTime = TimeUtil.addDayToDate(TimeUtil.getTime2(new Date()), 1);

	/**
	 * Example: ERP (1) and PC (4) chosen give 5, all three give 7, and none gives 0.
	 */
	private int getfromType(){
		int choosefrom = 0;
		for (int i = 0; i < fromType.size(); i++) {
			if(fromType.get(i).isChoose()){
				choosefrom += fromType.get(i).getId();
			}
		}
		return choosefrom;
	}

	private HashMap<String,String> getSearchData(){
		HashMap<String,String> params = new HashMap<String, String>();
		// A non-empty order number overrides every other criterion; the map then holds only
		// orderId, which the list screen treats as a single lookup.
		if(!TextUtils.isEmpty(edit_search.getText().toString()))
		{
			params.put("orderId", edit_search.getText().toString());
		}else
		{
			params.put("startTime", startTime);
			params.put("endTime", endTime);

			params.put("clientName", edit_search_strkey.getText().toString());
			params.put("mobilePh", tv_phone.getText().toString());
			params.put("fromType", "" + getfromType());
		}

		return params;
	}

	private void initfromType() {
		// Chosen labels joined by commas, so ERP and PC give "ERP下单,PC下单"; with nothing chosen the
		// label is left empty.
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < fromType.size(); i++) {
			if(fromType.get(i).isChoose()){
				if (sb.length() == 0)
					sb.append(fromType.get(i).getShowStr());
				else
					sb.append("," + fromType.get(i).getShowStr());
			}
		}
		tv_from.setText(sb.toString());
	}
}
