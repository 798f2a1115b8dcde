/*
 * Search form with start, end and address fields. Either the action-bar button or the bottom
 * button collects the three texts into a map and opens ZBMyListForSRActivity with it under
 * "searchMap". The bottom button reuses clickBar, so both take the same path.
 */
package com.melrito.palerp.ui.glassoo.zb;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.ui.deal.BaseDealActivity;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.HashMap;

/**
 * @see 搜索界面
 */
public class ZBSearchActivity extends BaseDealActivity implements OnClickListener {

	private EditText tv_start;
	private EditText tv_end;
	private View layout_address;
	private TextView tv_address;
	private View view_unedit;
	private Button btn_tosearch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zb_activity_search);
		findViewById();
		setListener();
		init();
	}

	@Override
	protected void findViewById() {
		// actionbar
		btn_back = (ImageView) findViewById(R.id.btn_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("招标搜索");
		layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
		// The right action-bar item is shown with the label "确认搜索" and no icon, and it acts as the
		// confirm button.
		initRightLayout_2(View.VISIBLE, "确认搜索", 0);

		// content
		tv_start = (EditText) findViewById(R.id.tv_start);
		tv_end = (EditText) findViewById(R.id.tv_end);
		layout_address = findViewById(R.id.layout_address);
		tv_address = (TextView) findViewById(R.id.tv_address);
		view_unedit = findViewById(R.id.view_unedit);
		// btn
		btn_tosearch = (Button) findViewById(R.id.btn_tosearch);
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
		// The address row's click reaches onClick, which has no case for it and falls to default.
		layout_address.setOnClickListener(this);
		btn_tosearch.setOnClickListener(this);
		// Setting a listener makes the view clickable, so taps on it are consumed and do nothing.
		view_unedit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 不能编辑的地方里的点击事件
			}
		});

	}

	@Override
	protected void init() {

	}

	@Override
	protected void clickBar(View view) {
		if (view.getId() == R.id.layout_right2) {
			Intent intent = new Intent(this, ZBMyListForSRActivity.class);
			// HashMap is Serializable, so it travels as a serializable extra.
			intent.putExtra("searchMap", getSearchData());
			startActivity(intent);
			AnimationUtil.rightIn(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_tosearch:
			// 进入搜索结果列表
			clickBar(layout_right2);
			break;
		case R.id.btn_back:
			finish();
			AnimationUtil.LeftIn(this);
			break;

		default:
			break;
		}
	}

	/**
	 * Values are taken as typed and may be empty strings; the address text is stored under the key
	 * "mobilePh".
	 */
	private HashMap<String, String> getSearchData() {
		HashMap<String, String> sourceMap = new HashMap<String, String>();
		sourceMap.put("startTime", tv_start.getText().toString());
		sourceMap.put("endTime", tv_end.getText().toString());
		sourceMap.put("mobilePh", tv_address.getText().toString());
		return sourceMap;
	}
}
