/*
 * Lists product parameters as key/value rows. init copies the "datalist" extra into showList and
 * inflates one row per entry into layout_values, showing getKey as the name and getValue as the
 * content. A missing extra leaves the list empty, so no rows appear. Both the confirm button and
 * the view_click area close the screen with finishAndAnimation.
 */
package com.melrito.palerp.ui.mall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.util.doman.mall.MalProductParaModel;

import java.util.ArrayList;
import java.util.List;

public class MallProductInfoInfoActivity extends BaseActivity implements View.OnClickListener {
	LinearLayout layout_values;
	Button btn_true;
	View view_click;

	List<MalProductParaModel> showList = new ArrayList<MalProductParaModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mall_activity_productinfoinfo);
		findViewById();
		setListener();
		init();
	}

	@Override
	protected void findViewById() {
		view_click = findViewById(R.id.view_click);
		btn_true = (Button) findViewById(R.id.btn_true);

		layout_values = (LinearLayout) findViewById(R.id.layout_values);
	}

	@Override
	protected void setListener() {
		view_click.setOnClickListener(this);
		btn_true.setOnClickListener(this);
	}

	@Override
	protected void init() {
		showList.clear();
		// Unchecked cast: the elements must be MalProductParaModel, and a wrong element type only
		// fails when the loop below reads it.
		List<MalProductParaModel> list = (List<MalProductParaModel>) getIntent().getSerializableExtra("datalist");
		if (list != null) {
			showList.addAll(list);
		}

		// Rows are appended in list order without clearing layout_values first, which relies on
		// init running once from onCreate.
		for (int i = 0; i < showList.size(); i++) {
			MalProductParaModel productParaModel = showList.get(i);

			View view = LayoutInflater.from(this).inflate(R.layout.mall_layout_productinfoinfo, null);
			TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
			TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
			tv_name.setText(productParaModel.getKey());
			tv_content.setText(productParaModel.getValue());

			layout_values.addView(view);
		}
	}

	@Override
	protected void clickBar(View view) {
		switch (view.getId()) {
		case R.id.layout_right2:

			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_true:
			// The confirm button and the view_click area close the screen the same way.
			finishAndAnimation();
			break;
		case R.id.view_click:
			finishAndAnimation();
			break;
		default:
			break;
		}
	}
}
