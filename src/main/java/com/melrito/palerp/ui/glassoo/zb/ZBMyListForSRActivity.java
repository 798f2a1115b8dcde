/*
 * Shows a paged, pull-to-refresh list of search results with a search header row on top. Pull-down
 * calls onRefersh, which resets paging to page 0, and pull-up requests the next page while hasMore
 * is true. Both paths go through Http_getList only when isRun is false, so one request is in
 * flight at a time. The handler clears isRun and stops the list indicators when a reply for 204
 * arrives, and on failure it steps pageIndex back so that page can be asked for again.
 */
package com.melrito.palerp.ui.glassoo.zb;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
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

/**
 * 招标搜索结果列表
 */
public class ZBMyListForSRActivity extends BaseActivity implements OnClickListener, PublicClickByTypeListener {
	/**
	 * Created in findViewById and wired in setListener, so findViewById must run first, as
	 * onCreate does.
	 */
	private UpOrDownRefreshListView listView;
	/**
	 * The same list instance is handed to the adapter in setListener, so the adapter shows
	 * whatever this list holds.
	 */
	private List<String> showList = new ArrayList<String>();
	private ZBListitemAdapter adapter;
	/**
	 * True from the moment a request is started until the handler sees a 204 reply; while true,
	 * refresh and load-more only show a loading message.
	 */
	private boolean isRun = false;
	/**
	 * Zero-based number of the next page to request. Http_getList sends it and then increments it,
	 * and a failed reply decrements it. Example: the first load sends 0 and leaves 1; if it fails,
	 * it goes back to 0 and the next try sends 0 again.
	 */
	private int pageIndex = 0;
	private int pageSize = 10;
	/**
	 * While false, load-more skips the request and puts the list into its all-loaded state;
	 * onRefersh sets it back to true.
	 */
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
		// actionbar
		btn_back = (ImageView) findViewById(R.id.btn_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("搜索结果");
		layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
		// The right action-bar item is hidden on this screen.
		initRightLayout_2(View.GONE,
				"", R.drawable.btn_bg_bar_true);

		listView = (UpOrDownRefreshListView) findViewById(R.id.listView1);

		// 搜索headview
		View layout_search_headView = getLayoutInflater().inflate(R.layout.oa_action_layout_search_bottom, null);
		layout_search_headView.findViewById(R.id.layout_search).setOnClickListener(this);
		// The inflated search layout becomes the first row of the list; its click is routed to
		// onClick, which has no case for it.
		listView.addHeaderView(layout_search_headView);

	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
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
				// A new page is fetched only when more are expected and no request is running; a
				// second pull during a request just shows the loading message.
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
	 * 刷新，清空页数并重新获取数据
	 */
	private void onRefersh() {
		// While more pages are expected, the footer is first put into its all-loaded state, before
		// the busy check.
		if (hasMore) {
			listView.loadAll();
		}
		if (!isRun) {
			isRun = true;
			// Paging restarts from the first page so the list is fetched again from the top.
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
	protected void clickBar(View view) {
		if (view.getId() == R.id.layout_right2) {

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

	@Override
	public <T> void onClick(int type, T model, View view) {
	}

	/**
	 * 获取内容数据
	 */
	private void Http_getList() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("key", "value");
		map.put("pageSize", "" + pageSize);
		map.put("pageIdx", "" + pageIndex);
		// Incremented after the map is built, so the request carries the old value and pageIndex
		// already points at the following page.
		pageIndex++;
		// The 204 passed here is the value the handler compares with msg.arg1.
		AsyncHttpTask.execute(httpHandler, map, 204);
	}

	HttpHandler httpHandler = new HttpHandler(ZBMyListForSRActivity.this) {
		@Override
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				String s = getResult(msg);
				String error = getError(msg);
				// A reply counts as failed when the error text is not empty or the result is null.
				if (!"".equals(error) || s == null) {
					hideLoadingDlg();
					hideNoBgLoadingDlg();
					switch (msg.arg1) {
					case 204:
						// Undoes the increment made in Http_getList so the failed page is
						// requested again.
						pageIndex--;
						stopRefresh();
						listView.loadFail();
						isRun = false;
						break;
					default:
						break;
					}
				} else {
					switch (msg.arg1) {
					case 204:
						hideNoBgLoadingDlg();
						// Clearing the flag lets the next refresh or load-more start a request.
						isRun = false;
						stopRefresh();
						break;
					default:
						break;
					}
				}
			} catch (Exception e) {
				// Exceptions in handling are printed so a bad reply does not end the handler.
				e.printStackTrace();
			}
		}
	};
}
