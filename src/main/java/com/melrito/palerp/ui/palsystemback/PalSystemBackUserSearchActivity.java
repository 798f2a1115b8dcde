/*
 * Collects search criteria for user authentication records: a mobile number and a multi-choice set
 * of review statuses. Tapping the bar button sends them as a HashMap extra "searchMap" to
 * PalSystemBackUserForSRActivity. fromType holds the three status options, all selected at start.
 * The choice dialog replaces them with its selection, and initfromType refreshes the label.
 */
package com.melrito.palerp.ui.palsystemback;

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

public class PalSystemBackUserSearchActivity extends BaseDealActivity implements View.OnClickListener{

	private EditText ed_buyphone;
	private View layout_checkstatus;
	private TextView tv_checkstatus;
	List<ChooseObject> fromType=new ArrayList<ChooseObject>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.palsystemback_activity_user_search);
		findViewById();
		setListener();
		init();
	}

	@Override
	protected void findViewById() {
		btn_back=(ImageView) findViewById(R.id.btn_back);
		title_name=(TextView) findViewById(R.id.title_name);
		title_name.setText("实名认证搜索");
		layout_right2=(ActionBarRightLayout) findViewById(R.id.layout_right2);
		initRightLayout_2(View.VISIBLE,"确认搜索",0);
		layout_checkstatus=findViewById(R.id.layout_checkstatus);
		tv_checkstatus=(TextView) findViewById(R.id.tv_checkstatus);
		ed_buyphone=(EditText) findViewById(R.id.ed_buyphone);
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
		layout_checkstatus.setOnClickListener(this);
	}

	@Override
	protected void init() {
		fromType.clear();
		fromType.add(new ChooseObject(1, "待审核", true, ""));
		fromType.add(new ChooseObject(2, "审核通过", true, ""));
		fromType.add(new ChooseObject(4, "审核未通过", true, ""));
		initfromType();
	}

	@Override
	protected void clickBar(View view) {
		if(view.getId()==R.id.layout_right2)
		{
			Intent intent=new Intent(this, PalSystemBackUserForSRActivity.class);
			intent.putExtra("searchMap", getSearchData());
			startActivity(intent);
			AnimationUtil.rightIn(this);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.btn_back:
			finish();
			AnimationUtil.LeftIn(this);
			break;
		case R.id.layout_checkstatus:
			// The dialog gets a new list holding the same ChooseObject entries; fromType is only
			// replaced when the confirm button runs doBtn1Click.
			List<ChooseObject> chooseTypes = new ArrayList<ChooseObject>();
			chooseTypes.clear();
			chooseTypes.addAll(fromType);
			ListChooseMoreObjectDialog list = new ListChooseMoreObjectDialog(
					this, "请选择", chooseTypes) {
				@Override
				public void doBtn1Click() {
					super.doBtn1Click();
					List<ChooseObject> chooseTypes = this.getChooseList();
					PalSystemBackUserSearchActivity.this.fromType.clear();
					PalSystemBackUserSearchActivity.this.fromType.addAll(chooseTypes);
					PalSystemBackUserSearchActivity.this.initfromType();
				}
			};
			list.show();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Shows "全部" only when every option is chosen; otherwise it shows the chosen names joined by
	 * commas, which is an empty label when none are chosen.
	 */
	private void initfromType() {
		StringBuffer sb = new StringBuffer();
		int step = 0;
		boolean isAll = true;
		for (int i = 0; i < fromType.size(); i++) {
			if (!fromType.get(i).isChoose()) {
				isAll = false;
				continue;
			}
			if (step == 0) {
				sb.append(fromType.get(i).getShowStr());
			} else {
				sb.append("," + fromType.get(i).getShowStr());
			}
			step++;
		}
		tv_checkstatus.setText(isAll ? "全部" : sb.toString());
	}
	
	/**
	 * Sums the ids of the chosen statuses. The ids 1, 2 and 4 are distinct powers of two, so each
	 * set has its own sum: pending plus rejected gives 5, all three give 7, and none gives 0.
	 */
	private int getfromType() {
		int choosefrom = 0;
		for (int i = 0; i < fromType.size(); i++) {
			if (!fromType.get(i).isChoose()) {
				continue;
			}
			choosefrom += fromType.get(i).getId();
		}
		return choosefrom;
	}

	private HashMap<String, String> getSearchData() {
		HashMap<String, String> params = new HashMap<String, String>();
		// The phone text is sent as typed and may be empty; status carries the summed code from
		// getfromType.
		params.put("mobilePh", ed_buyphone.getText().toString());
		params.put("status", getfromType()+"");
		return params;
	}
}
