/*
 * Detail screen for one real-name record received as the serializable "model" extra. It fills in
 * the applicant, the real name, the ID number and a status label, and shows the uploaded files in
 * a grid; tapping an image opens the picture viewer over the grid's whole list. The approve and
 * deny buttons each ask for confirmation and then send a request coded 1304 or 1305. A successful
 * reply broadcasts the action the search-result list listens for and shows a success dialog whose
 * callback finishes this screen.
 */
package com.melrito.palerp.ui.palsystemback;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.glassoo.adapter.GridViewImageWebPicsAdapter;
import com.melrito.palerp.ui.picshow.ShowPicListActivity;
import com.melrito.palerp.util.common.BroadcastActionUtil;
import com.melrito.palerp.util.common.ShowPicUtils;
import com.melrito.palerp.util.doman.FileModel;
import com.melrito.palerp.util.doman.palsystemback.GOOAdminUserAuthModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.dialog.ChooseRemindDialog;
import com.melrito.palerp.util.ui.listener.CompletedBackListener;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PalSystemBackUserInfoActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView tv_username;
	private TextView tv_user_setname;
	private TextView tv_user_setnumber;
	private TextView tv_user_checkstatus;
	private View layout_bottom;
	private Button btn_check_true;
	private Button btn_check_false;
	GOOAdminUserAuthModel adminUserAuthModel;
	GridViewImageWebPicsAdapter adapter;
	private GridView gridView_files;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.palsystemback_activity_userinfo);
		findViewById();
		setListener();
		// init must come after setListener, because initDetail calls notifyDataSetChanged on the
		// adapter that setListener creates.
		init();
	}

	@Override
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("实名认证审核");
		layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
		initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);
		tv_username = (TextView) findViewById(R.id.tv_username);
		tv_user_setname = (TextView) findViewById(R.id.tv_user_setname);
		tv_user_setnumber = (TextView) findViewById(R.id.tv_user_setnumber);
		tv_user_checkstatus = (TextView) findViewById(R.id.tv_user_checkstatus);
		gridView_files = (GridView) findViewById(R.id.gridView_files);
		layout_data = findViewById(R.id.layout_data);
		layout_bottom = findViewById(R.id.layout_bottom);
		btn_check_true = (Button) findViewById(R.id.btn_check_true);
		btn_check_false = (Button) findViewById(R.id.btn_check_false);
	}

	@Override
	protected void setListener() {
		// The grid starts with an empty list; initDetail supplies the record's files afterwards.
		adapter = new GridViewImageWebPicsAdapter(this,
				new ArrayList<FileModel>());
		gridView_files.setAdapter(adapter);
		adapter.setBack(new GridViewImageWebPicsAdapter.OnItemBack() {

			@Override
			public void onBack(int position, FileModel file) {
				// Passes the adapter's full list along with the tapped file, so the viewer can
				// page through every picture of the record.
				ShowPicUtils.FileModelToPicList(file,
						PalSystemBackUserInfoActivity.this, adapter
								.getShowList(),
						ShowPicListActivity.Type_clickdiss_hidetitle_bottomshow);
			}
		});
		btn_back.setOnClickListener(this);
		btn_check_true.setOnClickListener(this);
		btn_check_false.setOnClickListener(this);
	}

	@Override
	protected void init() {
		adminUserAuthModel = (GOOAdminUserAuthModel) getIntent()
				.getSerializableExtra("model");
		initDetail(adminUserAuthModel);
	}

	@Override
	protected void clickBar(View view) {
		if (view.getId() == R.id.layout_right2) {

		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			AnimationUtil.LeftIn(this);
			break;
		case R.id.btn_check_true:
			// The request is sent only from the first (confirm) button; cancelling sends nothing.
			new ChooseRemindDialog(this, "", "确认审核通过?", "确认", "取消") {
				@Override
				public void doBtn1Click() {
					super.doBtn1Click();
					Http_setTrue();
				}
			}.show();
			break;
		case R.id.btn_check_false:
			new ChooseRemindDialog(this, "", "确认审核不通过?", "确认", "取消") {
				@Override
				public void doBtn1Click() {
					super.doBtn1Click();
					Http_setFalse();
				}
			}.show();
			break;
		}
	}

	HttpHandler httpHandler = new HttpHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				String result = getResult(msg);
				String error = getError(msg);
				if ("".equals(error) && result != null) {
					switch (msg.arg1) {
					case 1304:
						// The broadcast goes out before the success dialog, so the list screen
						// starts reloading while the dialog is still shown here.
						BroadcastActionUtil.sendBroadcast(PalSystemBackUserInfoActivity.this, "com.melrito.palerp.ui.palsystemback.PalSystemBackUser");
						showSuccessDlg("通过审核", new CompletedBackListener() {
							public void OnCompletedBack(Object object) {
								finishAndAnimation();
							}
						});
						break;
					case 1305:
						BroadcastActionUtil.sendBroadcast(PalSystemBackUserInfoActivity.this, "com.melrito.palerp.ui.palsystemback.PalSystemBackUser");
						showSuccessDlg("通过不审核", new CompletedBackListener() {
							public void OnCompletedBack(Object object) {
								finishAndAnimation();
							}
						});
						break;

					}
				} else {
					// On failure only the loading dialogs are hidden: no broadcast is sent and the
					// screen stays open, so the reviewer can try again.
					hideLoadingDlg();
					hideNoBgLoadingDlg();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	private void initDetail(GOOAdminUserAuthModel model) {
		if (model != null) {
			layout_data.setVisibility(View.VISIBLE);
			layout_bottom.setVisibility(View.VISIBLE);
			hideWarn();
			// For example, the name "Ann" with phone "555" shows "Ann(555)". An empty or null
			// phone shows just "Ann".
			tv_username.setText(model.getApplyUserName()
					+ (TextUtils.isEmpty(model.getApplyUserMobilePh()) ? ""
							: "(" + model.getApplyUserMobilePh() + ")"));
			tv_user_setname.setText(model.getName());
			tv_user_setnumber.setText(model.getIdCardNumber());
			// Status 2 and 4 get their own labels; every other value, 1 included, is shown as
			// pending.
			tv_user_checkstatus.setText(model.getStatus() == 2 ? "审核通过"
					: (model.getStatus() == 4 ? "审核不通过" : "待审核"));
			// The colour follows a different split from the label: 1 gets c_d73232, 2 gets
			// c_00a6e4, and all others, 4 included, get c_c7c7c7.
			tv_user_checkstatus.setTextColor(getResources().getColor(
					(model.getStatus() == 1 ? R.color.c_d73232
							: (model.getStatus() == 2 ? R.color.c_00a6e4
									: R.color.c_c7c7c7))));
			// A fresh list is built so that null files simply give an empty grid.
			List<FileModel> list = new ArrayList<FileModel>();
			if (model.getFiles() != null) {
				list.addAll(model.getFiles());
			}
			adapter.notifyDataSetChanged(list);

			// Both buttons show or hide together on the same isCanOps(1) check.
			btn_check_false.setVisibility(model.isCanOps(1)?View.VISIBLE:View.GONE);
			btn_check_true.setVisibility(model.isCanOps(1)?View.VISIBLE:View.GONE);
		} else {
			// With no record, the data and button areas are hidden. The approve and deny handlers
			// dereference adminUserAuthModel, so they can only run while a record is shown.
			layout_data.setVisibility(View.GONE);
			layout_bottom.setVisibility(View.GONE);
			showWarn(0, "数据错误，请重试");
		}
	}

	private void Http_setTrue() {
		Map<String, String> params = new HashMap<String, String>();
		// The id is turned into a string by appending "".
		params.put("accountAuthId", adminUserAuthModel.getUserAuthId() + "");
		params.put("acceptAccountAuth", "");
		AsyncHttpTask.execute(httpHandler, params, 1304);
	}

	private void Http_setFalse() {
		Map<String, String> params = new HashMap<String, String>();
		// Same request shape as Http_setTrue, with a different action key and reply code 1305.
		params.put("accountAuthId", adminUserAuthModel.getUserAuthId() + "");
		params.put("denyAccountAuth", "");
		AsyncHttpTask.execute(httpHandler, params, 1305);
	}
}
