/*
 * Shows the common quote records loaded from the server in a drag-sortable list and sends the
 * order the user arranges back to the server. onCreate binds views, then setListener ties the
 * adapter and drop listener to showList, then init starts the list request. httpHandler routes
 * each response by its request code: 1407 refills showList, and 1406 confirms the sort, returns
 * RESULT_OK and closes the screen. showList is the one list shared by the drop listener, the
 * handler and the adapter, so every change to it must be followed by notifyDataSetChanged.
 */
package com.melrito.palerp.ui.offer;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.offer.adapter.OfferNormalSortAdapter;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.doman.offer.QteRecordListModel;
import com.melrito.palerp.util.doman.offer.QteRecordModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.listview.drag.DragSortListView;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OfferNormalListSortActivity extends BaseActivity implements
		View.OnClickListener,PublicClickByTypeListener {

	DragSortListView listView;
	OfferNormalSortAdapter adapter;
	/**
	 * The adapter keeps this same instance, so it is changed in place with clear, addAll, remove
	 * and add; assigning a new list here would leave the adapter showing the old rows.
	 */
	private List<QteRecordModel> showList = new ArrayList<QteRecordModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.offer_activity_normallistsort);
		// The order matters: setListener uses btn_back and listView, which must already be found,
		// and init comes last because its response fills the adapter that setListener creates.
		findViewById();
		setListener();
		init();
	}

	protected void findViewById() {
		// 自定义标题栏按钮可以加各种事件
		btn_back = (ImageView) findViewById(R.id.btn_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("常规报价排序");

		layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
		initRightLayout_2(View.VISIBLE, "确定", 0);

		listView = (DragSortListView) findViewById(R.id.listView1);
	}

	protected void setListener() {
		btn_back.setOnClickListener(this);
		adapter = new OfferNormalSortAdapter(this, showList);
		adapter.setPublicClickByTypeListener(this);
		listView.setAdapter(adapter);
		listView.setDropListener(new DragSortListView.DragSortListener() {
			public void drop(int from, int to) {
				// The item is read before it is removed, so it can be put back at the target. For
				// example, from 0 to 2 on [A,B,C] gives [B,C] after the remove and [B,C,A] after
				// the insert.
				QteRecordModel item = adapter.getItem(from);
				showList.remove(from);
				showList.add(to, item);
				adapter.notifyDataSetChanged();
			}

			public void drag(int from, int to) {
			}

			public void remove(int which) {
			}
		});
	}

	private void onRefersh() {
		Http_getList();

	}

	@Override
	protected void init() {
		this.onRefersh();
	}

	@Override
	protected void clickBar(View v) {
		// The right bar button confirms the order currently on screen and uploads it.
		if (v.getId() == R.id.layout_right2) {
			Http_Sort();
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

	private void Http_getList() {
		Map<String, String> map = new HashMap<String, String>();
		// The key with an empty value names the server action; the handler tells this response
		// apart by code 1407.
		map.put("getCommonQuoteList", "");

		AsyncHttpTask.execute(httpHandler, map, 1407);
	}

	private void Http_Sort() {
		Map<String, String> map = new HashMap<String, String>();
		// Each id goes in under its list position, e.g. orderByQuoteIdList[0] for the top row. An
		// empty list sends only the action key.
		for(int i=0;i<showList.size();i++){
			map.put("orderByQuoteIdList["+i+"]", ""+showList.get(i).getId());
		}
		map.put("updateQuoteOrderBy", "");
		AsyncHttpTask.execute(httpHandler, map, 1406);
	}

	@Override
	public <T> void onClick(int type, T model, View v) {
	}

	// 网络响应,当网络请求成功，返回数据，修改界面
	HttpHandler httpHandler = new HttpHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				String result_json = this.getResult(msg);
				String errors = this.getError(msg);

				// A response counts as a success only when the error text is empty and a result is
				// present; any other case only hides the loading dialogs.
				if ("".equals(errors) && result_json != null) {
					switch (msg.arg1) {
					case 1407:
						OfferNormalListSortActivity.this.hideNoBgLoadingDlg();
						QteRecordListModel listModel = GsonUtil.getGson().fromJson(
								result_json, QteRecordListModel.class);
						// If parsing yields null, the list keeps its old rows, and the empty-state
						// warning below is still decided from whatever showList holds.
						if (listModel != null) {
							showList.clear();
							showList.addAll(listModel.getQteRecordModelList());
							adapter.notifyDataSetChanged();
						}
						if (showList == null || showList.size() == 0) {
							showWarn(0, "暂无数据");
						} else {
							hideWarn();
						}
						break;
					case 1406:
						showShortMessage("排序成功!");
						// RESULT_OK is set before closing, so the screen that started this one can
						// tell that the order was saved.
						setResult(Activity.RESULT_OK);
						finishAndAnimation();
						break;

					default:
						break;
					}
				} else {
					// 请求失败
					hideLoadingDlg();
					hideNoBgLoadingDlg();
				}
			} catch (Exception e) {
				// Any exception while handling the response is printed and dropped, and the screen
				// stays as it was.
				e.printStackTrace();
			}
		}
	};
}
