/*
 * Shows the signed-in user's avatar, name and mobile in a header view of a pull-to-refresh list,
 * and opens MyInfoEditActivity so the user can change the name. onCreate looks up the views,
 * attaches listeners and then calls init(), which sends getMyInfo() with code 501. httpHandler
 * answers that request by filling the header and writing the returned name into the stored user
 * model. Pulling the list down sends the same request again. The camera helper records the target
 * photo file, onSaveInstanceState writes its path into the saved-state bundle, and ExitLogin ends
 * the session and opens the login screen.
 */
package com.melrito.palerp.ui.myset;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.SysApp;
import com.melrito.palerp.ui.loginandregister.LoginActivity;
import com.melrito.palerp.util.app.CopyUtils;
import com.melrito.palerp.util.app.OptionsUtil;
import com.melrito.palerp.util.common.DateHelper;
import com.melrito.palerp.util.dbdao.AppStore;
import com.melrito.palerp.util.doman.more.MyInfoModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.dialog.ChooseDialog;
import com.melrito.palerp.util.ui.listview.PullToRefreshListView;
import com.eltatro.base.util.animation.AnimationUtil;
import com.eltatro.base.util.common.L;

import java.io.File;
import java.util.HashMap;

public class MyInfoActivity extends BaseActivity implements View.OnClickListener {

	// 编辑UI
	protected LinearLayout liner_myinfo_myheadimg, liner_myinfo_myname,
			liner_myinfo_mobile;
	/**
	 * Holds the inflated profile rows as its only header; the list has no adapter data of its own.
	 */
	private PullToRefreshListView myinfo_list_view;

	protected ImageView myinfo_tv_headimg;
	protected TextView myinfo_tv_username, myinfo_tv_mobile;
	/**
	 * Inflated from oa_myinfo_activity_child; every profile widget below is looked up inside this
	 * view, not in the activity layout.
	 */
	private View mainView;

	/**
	 * Set by openCamera to the file the camera app is asked to write into.
	 */
	private Uri photoURI;
	private File photoFile;
	private String filePath = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oa_myinfo_activity);
		SysApp.getApp().addActivity(this);
		// Views must exist before setListener attaches handlers to them, and init() then starts
		// the first load.
		findViewById();
		setListener();
		init();
	}

	@Override
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("个人信息");
		myinfo_list_view = (PullToRefreshListView) findViewById(R.id.myinfo_list_view);
		mainView = LayoutInflater.from(this).inflate(
				R.layout.oa_myinfo_activity_child, null);

		liner_myinfo_myheadimg = (LinearLayout) mainView
				.findViewById(R.id.liner_myinfo_myheadimg);
		liner_myinfo_myname = (LinearLayout) mainView
				.findViewById(R.id.liner_myinfo_myname);
		liner_myinfo_mobile = (LinearLayout) mainView
				.findViewById(R.id.liner_myinfo_mobile);
		myinfo_tv_headimg = (ImageView) mainView
				.findViewById(R.id.myinfo_tv_headimg);
		myinfo_tv_username = (TextView) mainView
				.findViewById(R.id.myinfo_tv_username);
		myinfo_tv_mobile = (TextView) mainView
				.findViewById(R.id.myinfo_tv_mobile);
		// With the header added and a null adapter, the list shows only the profile rows, and
		// pull-to-refresh still works over them.
		myinfo_list_view.addHeaderView(mainView);
		myinfo_list_view.setAdapter(null);
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
		liner_myinfo_myname.setOnClickListener(this);

		// A pull-down sends the same 501 request again; httpHandler stops the refresh indicator
		// when the reply arrives.
		myinfo_list_view
				.setOnRefreshListener(new PullToRefreshListView.OnUpRefreshListener() {

					@Override
					public void onRefresh() {
						getMyInfo();
					}
				});

		liner_myinfo_mobile.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// Offers the copy popup only when a real number is shown, not the placeholder 未设置
				// (not set).
				if (!TextUtils.isEmpty(myinfo_tv_mobile.getText().toString())&&!myinfo_tv_mobile.getText().toString().equals("未设置")) {
					// The popup text is the name, if one is set, followed directly by the number.
					// For example, name Wang and mobile 5550100 give Wang5550100. The + "" adds
					// nothing.
					CopyUtils.showPopup_top(
							((myinfo_tv_username != null && !myinfo_tv_username
									.getText().toString().equals("未设置")) ? myinfo_tv_username
									.getText().toString()
									+ ""
									: "")
									+ myinfo_tv_mobile.getText().toString(),
							true, MyInfoActivity.this);
				}
				// Returning false leaves the long press unconsumed.
				return false;
			}
		});
	}

	@Override
	protected void init() {
		getMyInfo();

	}

	/**
	 * Reacts only to message code 6316 by toggling the soft keyboard. Because dispatchMessage
	 * itself is overridden, handleMessage and any message callbacks are never reached through this
	 * handler.
	 */
	Handler mHandler = new HttpHandler(this) {

		@Override
		public void dispatchMessage(Message msg) {
			if (msg.what == 6316) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	};

	public void getMyInfo() {
		// A new map on each call carrying only the key getMyInfo with an empty value. The code 501
		// comes back in msg.arg1, and httpHandler switches on it.
		params = new HashMap<String, String>();
		params.put("getMyInfo", "");
		AsyncHttpTask.execute(httpHandler, params, 501);
	}

	public HttpHandler httpHandler = new HttpHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				String result = getResult(msg);
				String error = getError(msg);// 错误信息
				// Success needs both an empty error string and a non-null result; anything else
				// only stops the refresh indicator.
				if ("".equals(error) && result != null) {
					switch (msg.arg1) {
					case 501:
						// Stops the refresh indicator before parsing, so a parse exception caught
						// below does not leave it spinning.
						myinfo_list_view.onRefreshComplete();
						L.d("我的详情》" + result);

						MyInfoModel userSelfModel = new Gson().fromJson(result,
								MyInfoModel.class);
						// Gson returns null for empty JSON input, in which case the views keep
						// whatever they showed before.
						if (userSelfModel != null) {
							imageLoader.displayImage(userSelfModel.getLogoUrl(),
								 myinfo_tv_headimg, OptionsUtil.TaskRound());

							myinfo_tv_username.setText(userSelfModel.getName());
							myinfo_tv_mobile.setText(userSelfModel
									.getMobilePh());

							// The name is copied into the login model and saved. After that, the
							// application's in-memory user model is cleared and getUserModel() is
							// called again.
							userModel.getUserModel().setName(
									userSelfModel.getName());// 更新用户名
							saveUserModel(userModel);// 保存用户数据
							SysApp.getApp().setUserModelToNull();// 刷新内存数据
							getUserModel();
						}
						break;

					default:
						break;
					}
				} else {
					myinfo_list_view.onRefreshComplete();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	public void onClick(View v) {
		// Built on every click, but only the name row uses it.
		final Intent intent = new Intent();
		intent.setClass(getApplicationContext(), MyInfoEditActivity.class);
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			// Runs after finish() to apply the back transition.
			AnimationUtil.LeftIn(this);
			break;

		case R.id.liner_myinfo_myname:
			String name = myinfo_tv_username.getText().toString();
			intent.putExtra("title", "姓名");
			intent.putExtra("type", "userName");
			// Strips the 未设置 placeholder so the editor opens empty instead of prefilled with it.
			intent.putExtra("value", name.replace("未设置", ""));
			// Uses request code 3. onActivityResult only delegates to super, so the profile
			// reloads on return only when the user pulls to refresh.
			startActivityForResult(intent, 3);

			break;

		default:
			break;
		}

	}

	// 选择图片
	public void choosePic() {
		// The first button opens the gallery and the second opens the camera; each dismisses the
		// dialog before launching.
		ChooseDialog choDlg = new ChooseDialog(this, R.style.MyDialogStyleTop,
				"请选择图片资源", "相册", "拍照") {
			@Override
			public void doBtn1Click() {
				dismiss();
				openPhotoChoose();
			}

			@Override
			public void doBtn2Click() {
				dismiss();
				openCamera();
			}

		};
		choDlg.show();
	}

	/**
	 * 打开相机
	 */
	public void openCamera() {
		// 跳转去拍照
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Photos are stored under zht/image on external storage, and mkdirs creates any missing
		// parent folders.
		File dir = new File(Environment.getExternalStorageDirectory()
				+ "/zht/image");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// The name is camera, then a 12-digit yyMMddHHmmss stamp, then .jpg. It is unique only to
		// the second, so two shots in the same second map to the same file.
		photoFile = new File(dir, "camera"
				+ DateHelper.getToday("yyMMddHHmmss")
				+ ".jpg");
		photoURI = Uri.fromFile(photoFile);

		// EXTRA_OUTPUT asks the camera app to write the full image to photoURI instead of
		// returning a thumbnail in the result.
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
		startActivityForResult(cameraIntent, GET_PHOTO_INTERACT);
	}

	/**
	 * 打开选择图片
	 * */
	public void openPhotoChoose() {
		Intent getImage = new Intent(Intent.ACTION_GET_CONTENT);
		getImage.setAction(Intent.ACTION_PICK);
		getImage.setType("image/*");
		startActivityForResult(getImage, GET_PHOTO_CHOOSE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 退出
	 */
	public void ExitLogin() {
		// Steps run in order: app-level exit, push stop, cookie_oa blanked to an empty string,
		// then LoginActivity is started and this activity finished.
		SysApp.getApp().exit();
		JPushInterface.stopPush(getApplicationContext());// 停止极光推送
		AppStore.putSettingValue(getApplicationContext(), "cookie_oa", "");// 清空cookie
		startActivity(LoginActivity.class);
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void clickBar(View view) {

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Set only once openCamera has run; the absolute path is stored under the key pic.
		if (photoFile != null) {
			outState.putString("pic", photoFile.getAbsolutePath());
		}
	}
}
