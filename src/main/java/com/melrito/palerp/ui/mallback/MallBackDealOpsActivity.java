/*
 * Shows a read-only list of order operation records that the caller passes in the intent extra
 * "list", with no network request. onCreate runs findViewById, setListener and init in that order.
 * setListener builds the adapter around showList, and init then refills that same list and tells
 * the adapter to redraw. Pull-to-refresh and load-more are both turned off, so the intent data is
 * all the screen ever shows.
 */
package com.melrito.palerp.ui.mallback;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.mallback.adapter.MallBackDealOpsAdapter;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.doman.mallback.MalAdminOpRecordModel;
import com.melrito.palerp.util.ui.listview.UpOrDownRefreshListView;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.List;

public class MallBackDealOpsActivity extends BaseActivity implements View.OnClickListener, PublicClickByTypeListener {
	private UpOrDownRefreshListView listView;
	private MallBackDealOpsAdapter adapter;
	/**
	 * The adapter holds this same list instance, so it is always cleared and refilled in place,
	 * never reassigned.
	 */
	private List<MalAdminOpRecordModel> showList = new ArrayList<MalAdminOpRecordModel>();

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.public_activity_list);
		// Order matters: setListener uses listView found here, and init calls
		// adapter.notifyDataSetChanged, so the adapter from setListener must exist first.
		findViewById();
		setListener();
		init();
	}

	@Override
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("操作记录");
		layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
		// Hides the right action-bar button, so clickBar has nothing to react to on this screen.
		initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);
		listView = (UpOrDownRefreshListView) findViewById(R.id.listView1);
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
		adapter = new MallBackDealOpsAdapter(this, showList);
		adapter.setPublicClickByTypeListener(this);
		// Both pull gestures are disabled because the records come only from the intent and there
		// is nothing to reload.
		listView.setPullLoadEnable(false);
		listView.setAdapter(adapter);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(new UpOrDownRefreshListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				onRefersh();
			}

			@Override
			public void onLoadMore() {
			}
		});
	}

	private void onRefersh() {

	}

	private void stopRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	protected void init() {
		@SuppressWarnings("unchecked")
		List<MalAdminOpRecordModel> list = (List<MalAdminOpRecordModel>) getIntent().getSerializableExtra("list");
		// A missing extra gives null, which becomes an empty list so the empty-state warning is
		// shown instead of failing on addAll.
		if (list == null) {
			list = new ArrayList<MalAdminOpRecordModel>();
		}
		showList.clear();
		showList.addAll(list);
		adapter.notifyDataSetChanged();
		// An empty list shows the no-records warning, and a non-empty one hides it.
		if (showList.size() == 0) {
			showWarn(0, "暂无记录");
		} else {
			hideWarn();
		}

	}

	/**
	 * bar的点击事件
	 * 
	 * @param v
	 */
	protected void clickBar(View v) {
		if (v.getId() == R.id.layout_right2) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			// finish first, then apply the left-in transition for leaving this screen.
			finish();
			AnimationUtil.LeftIn(this);
			break;
		}
	}

	@Override
	public <T> void onClick(int type, T model, View v) {
	}
}
