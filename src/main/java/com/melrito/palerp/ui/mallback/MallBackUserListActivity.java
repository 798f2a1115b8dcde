/*
 * Shows a server-fetched list of users sorted by the pinyin of their names, with a letter side bar
 * that jumps to the first entry for a letter. Loading runs from Http_getData to httpHandler, where
 * request 1015 parses the reply into dealDateList. setListView then runs on the app's signal
 * thread to build sort keys and sort, and posts the view update back with runOnUiThread. Deleting
 * starts from the adapter's click callback and a confirm dialog, sends request 1018 and reloads on
 * success. The add button opens MallBackUserListChooseActivity with request code 1118 and reloads
 * when it returns RESULT_OK.
 */
package com.melrito.palerp.ui.mallback;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.SysApp;
import com.melrito.palerp.ui.mallback.adapter.MallBackUserItemAdapter;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.common.CharacterParser;
import com.melrito.palerp.util.common.PinyinComparator;
import com.melrito.palerp.util.doman.UserModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.SideBar;
import com.melrito.palerp.util.ui.dialog.ChooseDialog;
import com.melrito.palerp.util.ui.listview.UpOrDownRefreshListView;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商城回访册人员列表
 */
public class MallBackUserListActivity extends BaseActivity implements
		View.OnClickListener, PublicClickByTypeListener {

	private UpOrDownRefreshListView listView;
	private SideBar sideBar;
	private TextView dialog;
	private Button btn_add;
	private MallBackUserItemAdapter adapter;
	/**
	 * List first handed to the adapter and side bar; setListView later points this field at the
	 * freshly loaded list.
	 */
	private List<UserModel> showList = new ArrayList<UserModel>();
	/** 汉字转换成拼音的类 */
	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mallback_activity_user);
		// Views must be bound before setListener wires them, and init comes last because it starts
		// the first load, whose result needs the adapter and side bar.
		findViewById();
		setListener();
		init();
	}

	@Override
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("人员管理");
		layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
		// The right action-bar button is hidden on this screen, so its clickBar case does nothing.
		initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);
		listView = (UpOrDownRefreshListView) findViewById(R.id.listView1);
		btn_add = (Button) findViewById(R.id.btn_add);
		// 拼音导航
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		// Starts the side bar with the still-empty list; setListView feeds it the loaded list
		// later.
		sideBar.initRightTxt(showList);
		sideBar.setVisibility(View.VISIBLE);

	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
		btn_add.setOnClickListener(this);
		// ---列表
		adapter = new MallBackUserItemAdapter(this, showList);
		adapter.setPublicClickByTypeListener(this);
		// Pull-to-load and pull-to-refresh are both disabled; reloads come from init,
		// onActivityResult and a successful delete.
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
		// ----右边快速导航
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
					@Override
					public void onTouchingLetterChanged(String s) {
						// 该字母首次出现的位置
						try {
							// Finds the first row whose section matches the touched letter; -1
							// means no user falls under it, so the list stays where it is. An
							// empty letter string would make charAt(0) throw, and the catch
							// swallows that along with any other failure.
							int position = adapter.getPositionForSection(s.charAt(0));
							if (position != -1) {
								listView.setSelection(position);
							}
						} catch (Exception e) {
						}
					}
				});
		// ----end右边快速导航
	}

	private void onRefersh() {
		Http_getData();
	}

	@SuppressWarnings("unused")
	private void stopRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	protected void init() {
		/** 实例化汉字转拼音类 */
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		// The parser must be set before the load starts, because setListView uses it to build each
		// sort key.
		onRefersh();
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
		case R.id.btn_add:
			// 1118 is the request code that onActivityResult matches to reload after users are
			// added.
			startActivity(MallBackUserListChooseActivity.class, null, 1118);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK return triggers a reload, so backing out of the choose screen leaves
		// the list as it is.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1118:// 添加分配员工
				onRefersh();
				break;
			default:
				break;
			}
		}
	}

	private void Http_getData() {
		Map<String, String> params = new HashMap<String, String>();
		// The request is named by its parameter key alone, with an empty value; 1015 tags the
		// reply for httpHandler.
		params.put("getCustomerServiceList", "");
		AsyncHttpTask.execute(httpHandler, params, 1015);
	}

	private void Http_del(UserModel userModel) {
		showLoadingDlg("正在删除...");
		Map<String, String> params = new HashMap<String, String>();
		// The user id is sent as text, the empty-valued key names the delete operation, and 1018
		// routes the reply.
		params.put("userId", userModel.getUserId() + "");
		params.put("deleteCustomerService", "");
		AsyncHttpTask.execute(httpHandler, params, 1018);
	}

	HttpHandler httpHandler = new HttpHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				String result = getResult(msg);
				String error = getError(msg);
				// A reply counts as successful only when the error text is empty and a result
				// exists; otherwise the loading dialogs are closed and nothing else happens.
				if ("".equals(error) && result != null) {
					switch (msg.arg1) {
					case 1015:
						// Only parsing happens here; building sort keys and sorting go to the
						// app's signal thread, which is why setListView posts its view updates
						// back with runOnUiThread.
						dealDateList = GsonUtil.getUserModelList(result);
						// 数据处理
						SysApp.getApp().getSignalThread().execute(setListViewRunnable);
						break;
					case 1018:
						// Reloads after a delete so the removed user drops out of the list.
						onRefersh();
						showSuccessDlg("删除成功!");
						break;
					}
				} else {
					hideLoadingDlg();
					hideNoBgLoadingDlg();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Written by httpHandler and read by setListView on the signal thread; it can be null if
	 * parsing yields null.
	 */
	private List<UserModel> dealDateList = new ArrayList<UserModel>();
	Runnable setListViewRunnable = new Runnable() {
		@Override
		public void run() {
			setListView();
		}

	};

	public void setListView() {
		// A null parse result is treated as an empty list.
		final List<UserModel> list = dealDateList != null ? dealDateList
				: new ArrayList<UserModel>();
		/** -----填充拼音数组 */
		for (int i = 0; i < list.size(); i++) {
			UserModel uModel = list.get(i);
			// "" + name turns a null name into the text "null", so every user gets a sort key.
			String pinyin = characterParser.getSortKey("" + uModel.getName());
			uModel.setSortLetters(pinyin);
		}
		showList = list;
		if (list.size() >= 1) {
			// Asks for the legacy merge sort before sorting with the pinyin comparator.
			System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
			Collections.sort(list, pinyinComparator);// 根据a-z进行排序
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					hideWarn();
					sideBar.initRightTxt(list);
					adapter.notifyDataSetChanged(list);
				}
			});
		} else {
			// With no users, the adapter still gets the empty list, clearing old rows, and a
			// no-staff warning is shown.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					adapter.notifyDataSetChanged(list);
					showWarn(0, "暂无人员");
				}
			});
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> void onClick(int clickType, T model, View view) {
		if (model != null) {
			final UserModel userModel = (UserModel) model;
			switch (clickType) {
			// Click type 1 from the adapter means delete; the user is removed only after the
			// dialog's button is pressed.
			case 1:
				// 删除
				new ChooseDialog(this, "请选择操作", "删除人员") {
					@Override
					public void doBtn1Click() {
						dismiss();
						Http_del(userModel);
					}
				}.show();
				break;
			}
		}
	}
}
