/*
 * Shows a single paged pull-to-refresh list whose rows come from showList through a
 * ZBListitemAdapter, with a search header above the rows. Pull-down calls onRefersh, which resets
 * paging, and pull-up calls Http_getList for the next page; both send request code 204 to
 * httpHandler. isRun keeps one request in flight at a time, and the handler clears it on success
 * and on failure. A failed request steps pageIndex back so the same page is requested again. Row
 * clicks from the adapter reach this activity through its PublicClickByTypeListener method.
 */
package com.melrito.palerp.ui.glassoo.zb;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.glassoo.zb.adapter.ZBListitemAdapter;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.listview.UpOrDownRefreshListView;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZBMyListActivity extends BaseActivity implements View.OnClickListener,PublicClickByTypeListener{
	private UpOrDownRefreshListView listView;
	/**
	 * Created together with the activity, so the adapter built in setListener gets a non-null
	 * list.
	 */
	private List<String> showList = new ArrayList<String>();
	private ZBListitemAdapter adapter;

	/**
	 * True from the start of a request until httpHandler handles its reply.
	 */
	private boolean isRun = false;
	/**
	 * Zero-based index of the next page to request.
	 */
	private int pageIndex = 0;
	private int pageSize = 10;
	private boolean hasMore = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.public_activity_list);

		findViewById();
		setListener();
		init();
	}

	@Override
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("我的竞标");

		layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
		initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);

		listView = (UpOrDownRefreshListView) findViewById(R.id.listView1);
		
		// The header's search row sends its clicks to this activity's onClick.
		View listView_headerView = getLayoutInflater().inflate(
				R.layout.oa_action_layout_search_bottom, null);
		listView_headerView.findViewById(R.id.layout_search).setOnClickListener(
				ZBMyListActivity.this);
		listView.addHeaderView(listView_headerView);
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
		
		// The adapter is built here because findViewById, which runs first, has already assigned
		// listView.
		adapter = new ZBListitemAdapter(this, showList);
		adapter.setPublicClickByTypeListener(this);

		listView.setPullLoadEnable(true);
		listView.setAdapter(adapter);
		listView.setPullRefreshEnable(true);

		listView.setXListViewListener(new UpOrDownRefreshListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				onRefersh();
			}

			@Override
			public void onLoadMore() {
				if (hasMore) {
					if (!isRun) {
						isRun = true;
						Http_getList();
					} else {
						showShortMessage(getString(R.string.oa_data_loading));
					}
				} else {
					stopRefresh();
					listView.loadAll();
				}
			}
		});
		
	}
	
	/**
	 * If a request is running, only a loading message is shown; otherwise paging restarts at page
	 * 0 with hasMore set.
	 */
	private void onRefersh() {
		if (hasMore) {
			listView.loadAll();
		}
		if (!isRun) {
			isRun = true;
			pageIndex = 0;
			hasMore = true;
			Http_getList();
		} else {
			showShortMessage(getString(R.string.oa_data_loading));
		}
	}

	private void stopRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	protected void init() {

	}

	@Override
	protected void clickBar(View v) {
		switch (v.getId()) {
		case R.id.layout_right2:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			AnimationUtil.LeftIn(this);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Adapter row clicks arrive here with a type code and the row's model.
	 */
	@Override
	public <T> void onClick(int type, T model, View v) {
		
	}

	HttpHandler httpHandler = new HttpHandler(this) {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				String result = getResult(msg);
				String error = getError(msg);
				// Success for code 204 dismisses the dialog, clears isRun so the next refresh or
				// load-more can start, and stops both list indicators.
				if ("".equals(error) && result != null) {
					switch (msg.arg1) {
					case 204:
						hideNoBgLoadingDlg();
						
						isRun = false;
						stopRefresh();
						break;
					}
				} else {
					hideLoadingDlg();
					hideNoBgLoadingDlg();
					switch (msg.arg1) {
					case 204:
						// Undoes the increment made by Http_getList: a failed request for page 2
						// leaves pageIndex at 3, and this step returns it to 2 so the retry
						// fetches the same page.
						pageIndex--;
						stopRefresh();
						listView.loadFail();
						isRun = false;
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	};

	
	/**
	 * Sends the current pageIndex and then advances it, so the handler's failure branch can step
	 * it back.
	 */
	private void Http_getList() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("key", "value");
		map.put("pageSize", pageSize + "");
		map.put("pageIdx", pageIndex + "");
		pageIndex++;

		AsyncHttpTask.execute(httpHandler, map, 204);
	}
	
}
