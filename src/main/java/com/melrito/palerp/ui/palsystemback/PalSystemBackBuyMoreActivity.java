/*
 * Shows one batch inquiry record passed in through the Intent and lets the user apply one of three
 * actions to it. onCreate binds the views, setListener builds the picture grid adapter, and init
 * reads the "model" extra so that initDetail can fill the labels, the file grid and the visibility
 * of the three action buttons. Each action button first asks for confirmation in a
 * ChooseRemindDialog, then posts batchMsgFactoryId plus a flag key under request code 1307, 1308
 * or 1309. On success, httpHandler matches those codes, broadcasts the PalSystemBackBuy action,
 * shows a success dialog and closes the screen from that dialog's completion callback.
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
import com.melrito.palerp.util.common.TimeUtil;
import com.melrito.palerp.util.doman.FileModel;
import com.melrito.palerp.util.doman.palsystemback.GOOAdminMsgFactoryModel;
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

/**
 * 批量咨询详情
 */
public class PalSystemBackBuyMoreActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_buyname, tv_buysize, tv_buytime, tv_buyaddress, tv_buyuser, tv_buycreatetime, tv_buycontent;
	View layout_bottom;
	Button btn_points, btn_unremind, btn_remind_msg;
	TextView tv_buystatus;
	/**
	 * Record being shown; set once in init and read again by every Http_ method for its
	 * batchMsgFactoryId.
	 */
	GOOAdminMsgFactoryModel model;
	private GridView gridView_files;
	/**
	 * Created empty in setListener and refilled by initDetail, so it must exist before init runs.
	 */
	GridViewImageWebPicsAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.palsystemback_activity_buyinfo_more);
		findViewById();
		setListener();
		// init must come after setListener, because initDetail calls adapter.notifyDataSetChanged
		// and adapter is only created in setListener; reversing them would hit a null adapter.
		init();
	}

	@Override
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("批量咨询");
		layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
		// The right action-bar slot is set up hidden (View.GONE) with an empty label.
		initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);

		tv_buyname = (TextView) findViewById(R.id.tv_buyname);
		tv_buysize = (TextView) findViewById(R.id.tv_buysize);
		tv_buytime = (TextView) findViewById(R.id.tv_buytime);
		tv_buyaddress = (TextView) findViewById(R.id.tv_buyaddress);
		tv_buyuser = (TextView) findViewById(R.id.tv_buyuser);
		tv_buycreatetime = (TextView) findViewById(R.id.tv_buycreatetime);
		tv_buycontent = (TextView) findViewById(R.id.tv_buycontent);
		gridView_files = (GridView) findViewById(R.id.gridView_files);
		tv_buystatus = (TextView) findViewById(R.id.tv_buystatus);

		layout_data = findViewById(R.id.layout_data);
		layout_bottom = findViewById(R.id.layout_bottom);
		btn_points = (Button) findViewById(R.id.btn_points);
		btn_unremind = (Button) findViewById(R.id.btn_unremind);
		btn_remind_msg = (Button) findViewById(R.id.btn_remind_msg);
	}

	@Override
	protected void setListener() {
		adapter = new GridViewImageWebPicsAdapter(this, new ArrayList<FileModel>());
		gridView_files.setAdapter(adapter);
		// A tap on a grid picture hands that file together with the adapter's full show list to
		// ShowPicUtils, so the picture helper receives every file and not only the tapped one.
		adapter.setBack(new GridViewImageWebPicsAdapter.OnItemBack() {
			public void onBack(int position, FileModel file) {
				ShowPicUtils.FileModelToPicList(file, PalSystemBackBuyMoreActivity.this, adapter.getShowList(), ShowPicListActivity.Type_clickdiss_hidetitle_bottomshow);
			}
		});

		btn_back.setOnClickListener(this);
		btn_points.setOnClickListener(this);
		btn_remind_msg.setOnClickListener(this);
		btn_unremind.setOnClickListener(this);
	}

	@Override
	protected void init() {
		// A missing "model" extra yields null, which initDetail turns into the error state instead
		// of filling labels.
		model = (GOOAdminMsgFactoryModel) getIntent().getSerializableExtra("model");
		initDetail(model);
	}

	@Override
	protected void clickBar(View v) {
		if (v.getId() == R.id.layout_right2) {

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			// Runs right after finish() so that the closing transition applies to this activity.
			AnimationUtil.LeftIn(PalSystemBackBuyMoreActivity.this);
			break;
		case R.id.btn_points:
			// Only the confirm button (doBtn1Click) sends the request; nothing else in this dialog
			// does.
			new ChooseRemindDialog(PalSystemBackBuyMoreActivity.this, "", "确认扣分?", "确认", "取消") {
				@Override
				public void doBtn1Click() {
					super.doBtn1Click();
					Http_tokoufen();
				}
			}.show();

			break;
		case R.id.btn_unremind:
			new ChooseRemindDialog(PalSystemBackBuyMoreActivity.this, "", "确认不进行提醒?", "确认", "取消") {
				@Override
				public void doBtn1Click() {
					super.doBtn1Click();
					Http_tounremind();
				}
			}.show();

			break;
		case R.id.btn_remind_msg:
			new ChooseRemindDialog(PalSystemBackBuyMoreActivity.this, "", "确认发送短信提醒?", "确认", "取消") {
				@Override
				public void doBtn1Click() {
					super.doBtn1Click();
					Http_toremind();
				}
			}.show();

			break;
		default:
			break;
		}
	}

	/**
	 * With a null model, the data area and the bottom buttons are hidden and a warning is shown;
	 * otherwise every label, the grid and the button visibility are taken from the model.
	 */
	private void initDetail(GOOAdminMsgFactoryModel model) {
		if (model != null) {
			layout_data.setVisibility(View.VISIBLE);
			layout_bottom.setVisibility(View.VISIBLE);
			hideWarn();

			tv_buyname.setText(model.getProductName());
			tv_buysize.setText(model.getProductArea() + "平米");
			tv_buytime.setText(model.getDeliveryDays() + "天");
			// The city is appended only when it is non-empty, e.g. province "P" with city "" gives
			// just "P", and with city "C" gives "PC".
			tv_buyaddress.setText(model.getProvinceName() + (TextUtils.isEmpty(model.getCityName()) ? "" : model.getCityName()));
			// The phone is wrapped in parentheses only when present: name "N" with phone "M" gives
			// "N(M)", and an empty phone gives just "N".
			tv_buyuser.setText(model.getMsgUserName() + (TextUtils.isEmpty(model.getMsgUserMobilePh()) ? "" : ("(" + model.getMsgUserMobilePh() + ")")));
			tv_buycreatetime.setText(TimeUtil.formatTime(model.getCreatedTime()));
			// Text and colour use different tests. Statuses 2, 4 and 8 each get their own text,
			// and anything else shows 待处理. Only status 1 gets c_d73232 and only status 4 gets
			// c_00a6e4, with all others in c_c7c7c7. So status 1 shows 待处理 in c_d73232, while
			// status 0 shows 待处理 in c_c7c7c7.
			tv_buystatus.setText(model.getStatus() == 2 ? "已扣分" : (model.getStatus() == 4 ? "已短信提醒" : (model.getStatus() == 8 ? "不进行提醒" : "待处理")));
			tv_buystatus.setTextColor(getResources().getColor(model.getStatus() == 1 ? R.color.c_d73232 : (model.getStatus() == 4 ? R.color.c_00a6e4 : R.color.c_c7c7c7)));
			tv_buycontent.setText(model.getRemarks());
			// Copying into a fresh list means the adapter always receives a non-null list; a null
			// getFiles() gives an empty grid.
			List<FileModel> list = new ArrayList<FileModel>();
			if (model.getFiles() != null) {
				list.addAll(model.getFiles());
			}
			adapter.notifyDataSetChanged(list);

			// Each button is shown only when isCanOps accepts its value: 1 for deducting points, 2
			// for the SMS reminder, 4 for no reminder.
			btn_points.setVisibility(model.isCanOps(1) ? View.VISIBLE : View.GONE);
			btn_remind_msg.setVisibility(model.isCanOps(2) ? View.VISIBLE : View.GONE);
			btn_unremind.setVisibility(model.isCanOps(4) ? View.VISIBLE : View.GONE);

		} else {
			layout_data.setVisibility(View.GONE);
			layout_bottom.setVisibility(View.GONE);
			showWarn(0, "数据错误，请重试");
		}
	}

	/**
	 * 推送扣分
	 */
	private void Http_tokoufen() {
		// Concatenating with "" turns the id into a string, e.g. 15 becomes "15". minusScore is
		// sent as a key with an empty value, and request code 1307 ties the reply to the matching
		// success case below.
		Map<String, String> params = new HashMap<String, String>();
		params.put("batchMsgFactoryId", "" + model.getBatchMsgFactoryId());
		params.put("minusScore", "");
		AsyncHttpTask.execute(httpHandler, params, 1307);
	}

	/**
	 * 推送提醒
	 */
	private void Http_toremind() {
		// Same shape as Http_tokoufen, with key tmRemind and request code 1308.
		Map<String, String> params = new HashMap<String, String>();
		params.put("batchMsgFactoryId", "" + model.getBatchMsgFactoryId());
		params.put("tmRemind", "");
		AsyncHttpTask.execute(httpHandler, params, 1308);
	}

	/**
	 * 推送不用提醒
	 */
	private void Http_tounremind() {
		// Same shape as Http_tokoufen, with key notRemind and request code 1309.
		Map<String, String> params = new HashMap<String, String>();
		params.put("batchMsgFactoryId", "" + model.getBatchMsgFactoryId());
		params.put("notRemind", "");
		AsyncHttpTask.execute(httpHandler, params, 1309);
	}

	/**
	 * Success needs error to equal "" exactly and result to be non-null, so a null error takes the
	 * failure branch, which only hides both loading dialogs and leaves the screen open. Any
	 * exception thrown inside is printed and swallowed.
	 */
	HttpHandler httpHandler = new HttpHandler(PalSystemBackBuyMoreActivity.this) {
		@Override
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				String result = this.getResult(msg);
				String error = this.getError(msg);
				if ("".equals(error) && result != null) {
					switch (msg.arg1) {
					case 1307:
						// The broadcast is sent before the success dialog appears, and the
						// activity closes only in that dialog's completion callback.
						BroadcastActionUtil.sendBroadcast(PalSystemBackBuyMoreActivity.this, "com.melrito.palerp.ui.palsystemback.PalSystemBackBuy");
						PalSystemBackBuyMoreActivity.this.showSuccessDlg("已扣分", new CompletedBackListener() {
							@Override
							public void OnCompletedBack(Object object) {
								PalSystemBackBuyMoreActivity.this.finishAndAnimation();
							}
						});
						break;
					case 1308:
						BroadcastActionUtil.sendBroadcast(PalSystemBackBuyMoreActivity.this, "com.melrito.palerp.ui.palsystemback.PalSystemBackBuy");
						PalSystemBackBuyMoreActivity.this.showSuccessDlg("已发送短信提醒", new CompletedBackListener() {
							@Override
							public void OnCompletedBack(Object object) {
								PalSystemBackBuyMoreActivity.this.finishAndAnimation();
							}
						});
						break;
					case 1309:
						BroadcastActionUtil.sendBroadcast(PalSystemBackBuyMoreActivity.this, "com.melrito.palerp.ui.palsystemback.PalSystemBackBuy");
						PalSystemBackBuyMoreActivity.this.showSuccessDlg("已设为不进行提醒", new CompletedBackListener() {
							@Override
							public void OnCompletedBack(Object object) {
								PalSystemBackBuyMoreActivity.this.finishAndAnimation();
							}
						});
						break;
					}
				} else {
					PalSystemBackBuyMoreActivity.this.hideLoadingDlg();
					PalSystemBackBuyMoreActivity.this.hideNoBgLoadingDlg();
					switch (msg.arg1) {
					case 1308:
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		};
	};

}
