/*
 * Builds a search form with two multi-select option groups and a free-text field, then opens a
 * result screen with the criteria. fromType and fromType_Type hold the options and their chosen
 * flags. Each picker dialog rewrites one list, and the matching label method re-renders its
 * summary. On confirm, getSearchData sums each group's chosen ids into a map sent as the
 * "searchMap" extra.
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

public class PalSystemBackBuySearchActivity extends BaseDealActivity implements View.OnClickListener {

	private View layout_checkstatus, layout_buytype;
	private TextView tv_checkstatus, tv_buytype;
	private EditText ed_buyphone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.palsystemback_activity_buy_search);

		// Order matters: listeners need bound views, and init() writes to tv_checkstatus and
		// tv_buytype, so running it first would hit null views.
		findViewById();
		setListener();
		init();
	}

	@Override
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("咨询搜索");
		layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
		initRightLayout_2(View.VISIBLE, "确认搜索", 0);

		layout_checkstatus = findViewById(R.id.layout_checkstatus);
		tv_checkstatus = (TextView) findViewById(R.id.tv_checkstatus);
		layout_buytype = findViewById(R.id.layout_buytype);
		tv_buytype = (TextView) findViewById(R.id.tv_buytype);
		ed_buyphone = (EditText) findViewById(R.id.ed_buyphone);
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);

		layout_checkstatus.setOnClickListener(this);
		layout_buytype.setOnClickListener(this);
	}

	@Override
	protected void init() {
		// Clearing first stops the options doubling if init() runs again. Every option starts
		// chosen, so both labels first show the all-text and the sums start at 1+2+4+8=15 for
		// status and 2+1=3 for msgType.
		fromType.clear();
		// ids are bit flags; the chosen ones are summed in getfromType()
		fromType.add(new ChooseObject(1, "待处理", true, ""));
		fromType.add(new ChooseObject(2, "已扣分", true, ""));
		fromType.add(new ChooseObject(4, "已短信提醒", true, ""));
		fromType.add(new ChooseObject(8, "不进行提醒", true, ""));
		initfromType();

		fromType_Type.clear();
		fromType_Type.add(new ChooseObject(2, "单独咨询", true, ""));
		fromType_Type.add(new ChooseObject(1, "批量咨询", true, ""));
		initfromType2();
	}

	@Override
	protected void clickBar(View v) {
		if (v.getId() == R.id.layout_right2) {
			// The criteria are read when the button is tapped, so the result screen gets the
			// current picks and text.
			Intent intent = new Intent(this, PalSystemBackBuyForSRActivity.class);
			intent.putExtra("searchMap", getSearchData());
			startActivity(intent);
			AnimationUtil.rightIn(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			AnimationUtil.LeftIn(this);
			break;

		case R.id.layout_checkstatus:
			// The dialog gets a new list holding the same ChooseObject references; fromType's own
			// contents are replaced only in doBtn1Click.
			List<ChooseObject> chooseTypes = new ArrayList<ChooseObject>();
			chooseTypes.clear();
			chooseTypes.addAll(fromType);
			ListChooseMoreObjectDialog list = new ListChooseMoreObjectDialog(
					PalSystemBackBuySearchActivity.this, "请选择", chooseTypes) {
				public void doBtn1Click() {
					super.doBtn1Click();
					// Whatever getChooseList() returns becomes the option list, so both the label
					// and the later sum follow the dialog's result.
					List<ChooseObject> chooseTypes = getChooseList();
					fromType.clear();
					fromType.addAll(chooseTypes);

					initfromType();
				}
			};
			list.show();
			break;

		case R.id.layout_buytype:
			List<ChooseObject> chooseTypes2 = new ArrayList<ChooseObject>();
			chooseTypes2.clear();
			chooseTypes2.addAll(fromType_Type);
			ListChooseMoreObjectDialog list2 = new ListChooseMoreObjectDialog(
					PalSystemBackBuySearchActivity.this, "请选择", chooseTypes2) {
				public void doBtn1Click() {
					super.doBtn1Click();
					List<ChooseObject> chooseTypes = getChooseList();
					fromType_Type.clear();
					fromType_Type.addAll(chooseTypes);

					initfromType2();
				}
			};
			list2.show();
			break;

		default:
			break;
		}
	}

	/**
	 * Shows the all-text when no option is unchosen, which also holds for an empty list. Otherwise
	 * it joins the chosen labels, and step keeps a comma off the first one. With none chosen, the
	 * label is empty.
	 */
	private void initfromType() {
		StringBuffer sb = new StringBuffer();
		boolean isAll = true;
		int step = 0;
		for (int i = 0; i < fromType.size(); i++) {
			if (fromType.get(i).isChoose() == false) {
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

		tv_checkstatus.setText(isAll ? "全部" : sb.toString());
	}

	/**
	 * Summing distinct power-of-two ids gives a bitmask; for example, ids 2 and 8 chosen give 10.
	 * This holds only while each id appears once.
	 */
	private int getfromType() {
		int choosefrom = 0;
		for (int i = 0; i < fromType.size(); i++) {
			if (fromType.get(i).isChoose()) {
				choosefrom += fromType.get(i).getId();
			}
		}
		return choosefrom;
	}

	private void initfromType2() {
		StringBuffer sb = new StringBuffer();
		boolean isAll = true;
		int step = 0;
		for (int i = 0; i < fromType_Type.size(); i++) {
			if (fromType_Type.get(i).isChoose() == false) {
				isAll = false;
			} else {
				if (step == 0) {
					sb.append(fromType_Type.get(i).getShowStr());
				} else {
					sb.append("," + fromType_Type.get(i).getShowStr());
				}
				step++;
			}
		}

		tv_buytype.setText(isAll ? "全部" : sb.toString());
	}

	private int getfromType2() {
		int choosefrom = 0;
		for (int i = 0; i < fromType_Type.size(); i++) {
			if (fromType_Type.get(i).isChoose()) {
				choosefrom += fromType_Type.get(i).getId();
			}
		}
		return choosefrom;
	}



	/**
	 * The text may be empty, and a sum of 0 means nothing is chosen in that group.
	 */
	private HashMap<String, String> getSearchData() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("searchText", ed_buyphone.getText().toString());
		params.put("status", getfromType() + "");
		params.put("msgType", getfromType2() + "");

		return params;
	}

	List<ChooseObject> fromType = new ArrayList<ChooseObject>();
	List<ChooseObject> fromType_Type = new ArrayList<ChooseObject>();
}
