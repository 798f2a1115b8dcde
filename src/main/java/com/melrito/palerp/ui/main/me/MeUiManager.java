/*
 * Builds the "me" tab, which shows the signed-in user's name and work ID and routes taps to the
 * profile screen, the ERP info screen, a version check and the exit screen. onCreate sets the
 * layout, binds the views, attaches this class as the click listener and then creates the
 * AutoUpdate helper. onShow and onStart reload the user model from SysApp, so the labels follow
 * later changes. A single instance is shared through getInstance().
 */
package com.melrito.palerp.ui.main.me;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.SysApp;
import com.melrito.palerp.ui.loginandregister.ExitFromSettings;
import com.melrito.palerp.ui.main.BaseUiManager;
import com.melrito.palerp.ui.myset.MyInfoActivity;
import com.melrito.palerp.ui.myset.MyInfoErpActivity;
import com.melrito.palerp.util.app.AutoUpdate;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.viewgroup.FlipperLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.eltatro.base.util.animation.AnimationUtil;

public class MeUiManager extends BaseUiManager implements View.OnClickListener {
	private static MeUiManager instance = null;

	private LinearLayout me_layout_user, me_layout_myerp,
			me_layout_checkversion;
	private ImageView me_img_user_pic;
	private TextView me_tv_user_name, tv_workId;
	private ImageLoader imageLoader;

	private AutoUpdate autoUpdate;
	private Button btn_exit;

	/**
	 * Creates the shared instance lazily. The second null check inside the lock stops two threads
	 * that both saw null from each building one.
	 */
	public static MeUiManager getInstance() {
		if (instance == null) {
			synchronized (MeUiManager.class) {
				if (instance == null) {
					instance = new MeUiManager();
				}
			}
		}
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The layout must be set before findViewById() so the lookups resolve, and setListener()
		// needs those bound views. init() runs last because AutoUpdate is built from mActivity.
		setContentView(R.layout.main_layout_tabme);

		imageLoader = SysApp.getApp().getImageLoader();
		findViewById();
		setListener();
		init();
	}

	@Override
	protected void findViewById() {
		me_layout_user = (LinearLayout) findViewById(R.id.me_layout_user);
		me_img_user_pic = (ImageView) findViewById(R.id.me_img_user_pic);
		me_tv_user_name = (TextView) findViewById(R.id.me_tv_user_name);
		tv_workId = (TextView) findViewById(R.id.tv_workId);
		me_layout_myerp = (LinearLayout) findViewById(R.id.me_layout_myerp);
		me_layout_checkversion = (LinearLayout) findViewById(R.id.me_layout_checkversion);
		btn_exit = (Button) findViewById(R.id.btn_exit);

		// The base class binds the shared top-bar views here, and bar_title_name must be bound
		// before its text is set.
		initTopBarSameView();
		bar_title_name.setText("我");
	}

	@Override
	protected void setListener() {
		me_layout_user.setOnClickListener(this);
		me_layout_myerp.setOnClickListener(this);
		me_layout_checkversion.setOnClickListener(this);
		btn_exit.setOnClickListener(this);
	}

	@Override
	protected void init() {
		autoUpdate = new AutoUpdate(mActivity);
	}

	@Override
	public void onShow() {
		super.onShow();
		// Each time the tab is shown, it asks the activity for the "Fm_Post" unread count and
		// refreshes both labels. A null user model leaves the previous text in place.
		mActivity.http_get_messageCount(new String[] { "Fm_Post" });
		userModel = SysApp.getApp().getUserModel(mActivity);
		if (userModel != null) {
			me_tv_user_name.setText(userModel.getUserModel().getName());
			tv_workId.setText("工号:" + userModel.getUserModel().getUserId());
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Unlike onShow, this refreshes only the name, not the work ID.
		userModel = SysApp.getApp().getUserModel(mActivity);
		if (userModel != null) {
			me_tv_user_name.setText(userModel.getUserModel().getName());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void setOnOpenListener(FlipperLayout.OnOpenListener onOpenListener) {
		mOnOpenListener = onOpenListener;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Three rows open a screen with the right-in animation. The version row delegates to
		// AutoUpdate, which exists only after onCreate has run init().
		switch (v.getId()) {
		case R.id.me_layout_user:
			Intent i = new Intent(mActivity, MyInfoActivity.class);
			startActivity(i);
			AnimationUtil.rightIn(mActivity);
			break;

		case R.id.me_layout_myerp:
			Intent i1 = new Intent(mActivity, MyInfoErpActivity.class);
			startActivity(i1);
			AnimationUtil.rightIn(mActivity);
			break;

		case R.id.me_layout_checkversion:
			autoUpdate.checkVersionToUpdate();
			break;

		case R.id.btn_exit:
			Intent i3 = new Intent(mActivity, ExitFromSettings.class);
			startActivity(i3);
			AnimationUtil.rightIn(mActivity);
			break;

		}
	}

	@Override
	public void updateMessageCount() {
		// With no activity attached it returns at once, and otherwise it does nothing.
		if (mActivity == null)
			return;

	}

	private HttpHandler httpHandler = new HttpHandler(getContext()) { // 请求服务端操作

		@Override
		public void handleMessage(Message msg) {

			try {
				super.handleMessage(msg);

				String result = getResult(msg);
				String error = getError(msg);
				// A reply counts as success only when the error string is empty and a result is
				// present. On any other reply, both loading dialogs are hidden.
				if ("".equals(error) && result != null) {

					switch (msg.arg1) {

					}

				} else {
					mActivity.hideLoadingDlg();
					mActivity.hideNoBgLoadingDlg();
				}

			} catch (Exception e) {
			}
		}
	};
}
