/*
 * Builds the home tab as a grid of module entries, with one cell per entry from
 * HomePageModelType.getMainModelList. Cell taps come back here and are turned into screen launches
 * by HomePageModelType.ModelToIntent. A single shared instance comes from getInstance. onCreate
 * sets the layout and then runs findViewById, setListener and init in that order.
 */
package com.melrito.palerp.ui.main.homepage;

import android.view.View;
import android.widget.GridView;

import com.melrito.palerp.R;
import com.melrito.palerp.ui.main.BaseUiManager;
import com.melrito.palerp.ui.main.homepage.adapter.WaitToWrokAdapter;
import com.melrito.palerp.ui.main.homepage.adapter.WrokModel;
import com.melrito.palerp.ui.main.homepage.util.HomePageModelType;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.ui.viewgroup.FlipperLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：各模块入口的网格
 */
public class HomePageUiManager extends BaseUiManager implements PublicClickByTypeListener {
	private static HomePageUiManager instance = null;

	private GridView home_gridview;
	private WaitToWrokAdapter mAdapter;
	private List<WrokModel> showList = new ArrayList<WrokModel>();

	/**
	 * Lazy double-checked creation: the inner null test stops two threads that both passed the
	 * outer test from building two instances.
	 */
	public static HomePageUiManager getInstance() {
		if (instance == null) {
			synchronized (HomePageUiManager.class) {
				if (instance == null) {
					instance = new HomePageUiManager();
				}
			}
		}
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		setContentView(R.layout.main_layout_tabhome);
		findViewById();
		setListener();
		init();
	}

	@Override
	protected void findViewById() {
		initTopBarSameView();
		bar_title_name.setText("首页");
		home_gridview = (GridView) findViewById(R.id.home_gridview);
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void init() {
		// showList is the list object handed to the adapter, so it is cleared before refilling and
		// repeated init calls don't duplicate the fifteen entries.
		showList.clear();
		showList.addAll(HomePageModelType.getMainModelList());
		mAdapter = new WaitToWrokAdapter(mActivity, showList);
		mAdapter.setClickByTypeListener(this);
		home_gridview.setAdapter(mAdapter);
	}

	@Override
	public <T> void onClick(int type, T model, View view) {
		// The grid adapter passes a WrokModel here. A null model is ignored.
		if (model != null) {
			// A null bundle starts the target screen without extras.
			HomePageModelType.ModelToIntent(mActivity, (WrokModel) model, null);
		}
	}

	@Override
	public void updateMessageCount() {
	}

	@Override
	public void setOnOpenListener(FlipperLayout.OnOpenListener onOpenListener) {
		mOnOpenListener = onOpenListener;
	}
}
