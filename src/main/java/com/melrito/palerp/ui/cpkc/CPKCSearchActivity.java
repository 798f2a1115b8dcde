/*
 * Collects three search fields into a map and opens CPKCListForSRActivity with it as the
 * "searchMap" extra. The action bar's right button and btn_tosearch both go through clickBar, so
 * both start the same search. The list screen copies this map into every page request it sends.
 */
package com.melrito.palerp.ui.cpkc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.ui.deal.BaseDealActivity;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.HashMap;

public class CPKCSearchActivity extends BaseDealActivity implements
		View.OnClickListener {
	private EditText tv_erpid;
	private EditText edit_search_strkey;
	private Button btn_tosearch;
	private View layout_phone;
	private EditText tv_phone;
	private View view_unedit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deal_activity_cpkcsearch);
		findViewById();
		setListener();
		init();
	}

	@Override
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("成品库存搜索");
		layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
		// clickBar matches this right action-bar layout by its id.
		initRightLayout_2(View.VISIBLE, "确认搜索", 0);
		edit_search_strkey = (EditText) findViewById(R.id.edit_search_strkey);


		layout_phone = findViewById(R.id.layout_phone);
		tv_phone = (EditText) findViewById(R.id.tv_phone);
		tv_erpid = (EditText) findViewById(R.id.tv_erpid);
		view_unedit = findViewById(R.id.view_unedit);
		btn_tosearch = (Button) findViewById(R.id.btn_tosearch);

	}
	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
		btn_tosearch.setOnClickListener(this);
		// Swallows clicks so the covered area is not editable
		view_unedit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
							}
		});
	}

	@Override
	protected void init() {

	}

	@Override
	protected void clickBar(View view) {

		if (view.getId() == R.id.layout_right2) {

			// The list screen is started on top of this one without finishing it, so going back
			// returns to the filled form.
			Intent mIntent = new Intent(CPKCSearchActivity.this,
					CPKCListForSRActivity.class);
			mIntent.putExtra("searchMap", getSearchData());
			startActivity(mIntent);
			AnimationUtil.rightIn(CPKCSearchActivity.this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_tosearch:
			// Passing layout_right2 reuses the action bar path, since clickBar checks for that id.
			clickBar(layout_right2);
			break;
		case R.id.btn_back:
			super.finish();
			AnimationUtil.LeftIn(this);
			break;
		default:
			break;
		}

	}

	/**
	 * getText().toString() turns empty inputs into empty strings, so the map always holds all
	 * three keys.
	 */
	private HashMap<String, String> getSearchData() {
		HashMap<String, String> params = new HashMap<>();
		params.put("eRPCode", tv_erpid.getText().toString());
		params.put("clientName", edit_search_strkey.getText().toString());
		params.put("mobilePh",tv_phone.getText().toString());
		return params;
	}

}
