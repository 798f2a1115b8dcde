/*
 * Lets the user pick several people from a server list and submit them in one request. The list
 * comes from request 1016. setListView sorts it by pinyin on the app's signal thread and shows it
 * with the same letter side bar as the staff list screen. The adapter keeps the current selection,
 * and the right action-bar button sends those users' ids as request 1017. On success it sets
 * RESULT_OK and finishes, which is the signal MallBackUserListActivity uses to reload.
 */
package com.melrito.palerp.ui.mallback;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.SysApp;
import com.melrito.palerp.ui.mallback.adapter.MallBackUserItemChooseAdapter;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.common.CharacterParser;
import com.melrito.palerp.util.common.PinyinComparator;
import com.melrito.palerp.util.doman.UserModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.SideBar;
import com.melrito.palerp.util.ui.listener.CompletedBackListener;
import com.melrito.palerp.util.ui.listview.UpOrDownRefreshListView;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商城回访册人员列表(可多选)
 */
public class MallBackUserListChooseActivity extends BaseActivity implements
		View.OnClickListener, PublicClickByTypeListener {

	private UpOrDownRefreshListView listView;
	private SideBar sideBar;
	private TextView dialog;
	private Button btn_add;
	private MallBackUserItemChooseAdapter adapter;
	private List<UserModel> showList = new ArrayList<UserModel>();
	/** 汉字转换成拼音的类 */
	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mallback_activity_user);
		findViewById();
		setListener();
		init();
	}

	@Override
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("添加人员");
		layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
		// The right action-bar button is shown here; it is the submit control handled in clickBar.
		initRightLayout_2(View.VISIBLE, "", R.drawable.btn_bg_bar_true);
		listView = (UpOrDownRefreshListView) findViewById(R.id.listView1);
		btn_add = (Button) findViewById(R.id.btn_add);
		// 拼音导航
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		// The side bar starts empty and is refilled once the list loads.
		sideBar.initRightTxt(showList);
		sideBar.setVisibility(View.VISIBLE);
		// The shared layout's add button has no role on this screen and is hidden.
		btn_add.setVisibility(View.GONE);
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
		// ---列表
		adapter = new MallBackUserItemChooseAdapter(this, showList);
		adapter.setPublicClickByTypeListener(this);
		listView.setPullLoadEnable(false);
		listView.setAdapter(adapter);
		// Pull-to-refresh and load-more are off, so the only load is the one init starts.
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
							// -1 means no user starts with that letter; any exception, such as
							// from an empty string, is swallowed.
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
		// characterParser must exist before the load begins, since setListView uses it.
		onRefersh();
	}

	@Override
	protected void clickBar(View v) {
		switch (v.getId()) {
		case R.id.layout_right2:
			// Submitting needs at least one chosen user; a null or empty selection only shows a
			// prompt.
			if(adapter.getChooselist()!=null&&adapter.getChooselist().size()!=0){
				Http_add();
			}else{
				showShortMessage("请先选择人员");
			}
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
		}
	}

	private void Http_getData() {
		Map<String, String> params = new HashMap<String, String>();
		// The key alone names the request, and 1016 routes the reply.
		params.put("getNotAddedToCustomerServiceUserList", "");
		AsyncHttpTask.execute(httpHandler, params, 1016);
	}

	private void Http_add() {
		showLoadingDlg("正在提交...");
		List<UserModel> addlist=adapter.getChooselist();
		Map<String, String> params = new HashMap<String, String>();
		for(int i=0;i<addlist.size();i++){
			// Each chosen id goes under an indexed key; for example, ids 5 and 9 give
			// UserIdList[0]=5 and UserIdList[1]=9.
			params.put("UserIdList["+i+"]", addlist.get(i).getUserId() + "");
		}
		AsyncHttpTask.execute(httpHandler, params, 1017);
	}

	HttpHandler httpHandler = new HttpHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				String result = getResult(msg);
				String error = getError(msg);
				// Success needs an empty error text and a non-null result; otherwise only the
				// loading dialogs are closed.
				if ("".equals(error) && result != null) {
					switch (msg.arg1) {
					case 1016:
						dealDateList = GsonUtil.getUserModelList(result);
						// 数据处理
						SysApp.getApp().getSignalThread().execute(setListViewRunnable);
						break;
					case 1017:
						// Setting the result and finishing wait until the success dialog calls
						// back, so the caller reloads only after the user has seen the message.
						showSuccessDlg("添加成功!",new CompletedBackListener() {
							@Override
							public void OnCompletedBack(Object object) {
								setResult(RESULT_OK);
								finishAndAnimation();
							}
						});
						break;
					}
				} else {
					hideLoadingDlg();
					hideNoBgLoadingDlg();
				}
			} catch (Exception e) {
				// Failures while handling a reply are only printed.
				e.printStackTrace();
			}
		}
	};

	/**
	 * Set by httpHandler, then read and possibly replaced by setListView on the signal thread.
	 */
	private List<UserModel> dealDateList = new ArrayList<UserModel>();
	Runnable setListViewRunnable = new Runnable() {
		@Override
		public void run() {
			setListView();
		}
	};

	public void setListView() {
		// A null parse result becomes an empty list, so the loop and size check below can run.
		if (dealDateList == null) {
			dealDateList = new ArrayList<UserModel>();
		}
		/** -----填充拼音数组 */
		for (int i = 0; i < dealDateList.size(); i++) {
			UserModel uModel = dealDateList.get(i);
			// "" + name turns a null name into the text "null" instead of passing null.
			String pinyin = characterParser.getSortKey("" + uModel.getName());
			uModel.setSortLetters(pinyin);
		}
		showList = dealDateList;
		if (showList != null && showList.size() >= 1) {
			// Requests the legacy merge sort before the pinyin sort.
			System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
			Collections.sort(showList, pinyinComparator);// 根据a-z进行排序
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					sideBar.initRightTxt(showList);
					adapter.notifyDataSetChanged(showList);
				}
			});
		} else {
			// With no users, only the warning is shown; the adapter is not notified in this
			// branch.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showWarn(0, "暂无人员");
				}
			});
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> void onClick(int clickType, T model, View view) {
	}
}
