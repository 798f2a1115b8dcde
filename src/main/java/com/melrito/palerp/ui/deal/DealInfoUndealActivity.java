/*
 * Shows one order that has not yet been handled and lets the user pre-approve or reject it.
 * onCreate finds the views, wires the click listeners and then reads the order id, and each step
 * uses fields set by the step before. All three requests share one HttpHandler, and each is tagged
 * with a code: 602 loads the detail, 603 pre-approves and 604 rejects. The code comes back in
 * msg.arg1 and picks the branch in handleMessage. The loaded model is kept in a field for the
 * click handlers, and a successful approve or reject broadcasts a list refresh and closes the
 * screen after the success dialog.
 */
package com.melrito.palerp.ui.deal;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.ui.chat.ChatGroupActvity;
import com.melrito.palerp.ui.deal.utils.DealStaticData;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.common.BroadcastActionUtil;
import com.melrito.palerp.util.common.PhoneUtils;
import com.melrito.palerp.util.common.TimeUtil;
import com.melrito.palerp.util.doman.deal.RptAcceptingOrderDetailModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.listener.CompletedBackListener;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 未处理
 */
public class DealInfoUndealActivity extends BaseDealActivity implements View.OnClickListener {
	private View layout_files ;
	private ImageView img_state ;
	private View img_tocall , img_tochat ;
	private TextView tv_id , tv_customername , tv_contact , tv_phone, tv_dealtime , tv_remark , tv_files ;
	private EditText edit_approve ;
	private View btn_approvetrue , btn_approvefalse ;

	/**
	 * init replaces this with the intent extra, which may be null; TextUtils.isEmpty treats null
	 * and empty the same, so both lead to the warning.
	 */
	private String orderId = "" ;

	/**
	 * Stays null until a detail load parses, so onClick checks it before every use.
	 */
	RptAcceptingOrderDetailModel model ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deal_activity_dealinfo_undeal);

		// setListener needs the views found here, and init writes to tv_id and layout_data, so
		// these three calls must stay in this order.
		findViewById();
		setListener();
		init();
	}

	@Override
	protected void findViewById() {
		// btn_back, title_name, layout_right2 and layout_data are assigned here but declared in
		// BaseDealActivity.
		btn_back = (ImageView) findViewById(R.id.btn_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("订单详情");

		layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
		initRightLayout_2(View.GONE , "" , R.drawable.btn_bg_bar_true);

		tv_id = (TextView) findViewById(R.id.tv_id) ;
		layout_data = findViewById(R.id.layout_data) ;
		tv_customername = (TextView) findViewById(R.id.tv_customername) ;
		tv_contact = (TextView) findViewById(R.id.tv_contact) ;
		tv_phone = (TextView) findViewById(R.id.tv_phone) ;
		img_tocall=findViewById(R.id.img_tocall);
		img_tochat=findViewById(R.id.img_tochat);
		tv_dealtime = (TextView) findViewById(R.id.tv_dealtime) ;
		tv_remark = (TextView) findViewById(R.id.tv_remark) ;
		layout_files = findViewById(R.id.layout_files) ;
		tv_files = (TextView) findViewById(R.id.tv_files) ;
		btn_approvetrue = findViewById(R.id.btn_approvetrue) ;
		btn_approvefalse = findViewById(R.id.btn_approvefalse) ;
		img_state=(ImageView) findViewById(R.id.img_state);
		edit_approve = (EditText) findViewById(R.id.edit_approve);
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);

		layout_files.setOnClickListener(this);
		btn_approvetrue.setOnClickListener(this);
		btn_approvefalse.setOnClickListener(this);
		img_tocall.setOnClickListener(this);
		img_tochat.setOnClickListener(this);
	}

	@Override
	protected void init() {
		orderId = getIntent().getStringExtra("id") ;

		if(TextUtils.isEmpty(orderId)){
			layout_data.setVisibility(View.GONE);
			showWarn(0, "未获取到订单详情");
		}else{
			tv_id.setVisibility(View.VISIBLE);
			// For the extra "A1" the header reads "ID:A1"; the detail request is only sent when an
			// id is present.
			tv_id.setText("ID:" + orderId);
			Http_getData() ;
		}
	}

	@Override
	protected void clickBar(View view) {
		switch (view.getId()) {
			case R.id.layout_right2:
				break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.img_tocall :
				if(model!=null && !TextUtils.isEmpty(model.getContactPhone())){
					PhoneUtils.callPhone(model.getContactPhone(), DealInfoUndealActivity.this);
				}
				break;
			case R.id.img_tochat :
				if(model!=null && !TextUtils.isEmpty(model.getGroupId())){
					Bundle bundle = new Bundle();
					bundle.putString("groupId", model.getGroupId());
					startActivity(ChatGroupActvity.class, bundle);
				}
				break;
			case R.id.layout_files:
				//附件
				if(model == null || model.getFileCount() == 0){
					showShortMessage("该订单没有附件");
				} else{
					Bundle bundle = new Bundle();
					bundle.putString("id", orderId);
					startActivity(DealInfoFilesActivity.class, bundle);
				}
				break;
			case R.id.btn_approvetrue :
				//通过
				Http_approve() ;
				break;
			case R.id.btn_approvefalse :
				//拒绝
				Http_reject() ;
				break;

			case R.id.btn_back:
				finish();
				AnimationUtil.LeftIn(this);
				break;
		}
	}

	/**
	 * Receives either the parsed model or null after any failure; null hides the data area and
	 * shows the warning instead of filling the views.
	 */
	private void initDetail(RptAcceptingOrderDetailModel model){
		if(model != null) {
			this.model = model ;
			hideWarn();
			layout_data.setVisibility(View.VISIBLE);
			tv_customername.setText(model.getClientName());
			tv_contact.setText(model.getContactName());
			tv_phone.setText(model.getContactPhone());
			// The call and chat icons are only ever made visible here, never hidden, so their
			// starting state comes from the layout.
			if(!TextUtils.isEmpty(model.getContactPhone())){
				img_tocall.setVisibility(View.VISIBLE);
			}
			if(!TextUtils.isEmpty(model.getGroupId())){
				img_tochat.setVisibility(View.VISIBLE);
			}
			tv_dealtime.setText(TimeUtil.formatTime(model.getOrderTime()));
			tv_remark.setText(model.getRemarks());
			// Prefixing "" turns the int count into text, so 3 becomes "3"; an int passed straight
			// to setText would be read as a resource id.
			tv_files.setText("" + model.getFileCount());
			img_state.setVisibility(View.GONE);

			//说明
			if (!TextUtils.isEmpty(model.getPreAcceptRemarks())) {
				// Server remarks take priority; the hint appears only when there are none and
				// neither action is allowed, which leaves the field empty and read-only.
				edit_approve.setText(model.getPreAcceptRemarks());
			} else if (!model.isCanOps(1) && !model.isCanOps(2)) {
				edit_approve.setHint("未填写审核说明或拒绝说明");
			}
			// isCanOps(1) controls the approve button and isCanOps(2) the reject button; for
			// example, with 1 allowed and 2 not, the text stays editable, approve shows and reject
			// is gone.
			edit_approve.setClickable(model.isCanOps(1) || model.isCanOps(2)) ;
			edit_approve.setEnabled(model.isCanOps(1)|| model.isCanOps(2));

			btn_approvetrue.setVisibility(model.isCanOps(1) ? View.VISIBLE : View.GONE);
			btn_approvefalse.setVisibility(model.isCanOps(2) ? View.VISIBLE : View.GONE);
		}
		else{
			layout_data.setVisibility(View.GONE);
			showWarn(0, "未获取到订单详情");
		}
	}

	/**
	 * Handles the reply to each request; msg.arg1 holds the code that was passed to
	 * AsyncHttpTask.execute.
	 */
	HttpHandler httpHandler = new HttpHandler(DealInfoUndealActivity.this) {
		@Override
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				String result = getResult(msg) ;
				String error = getError(msg) ;
				// Success needs both an empty error string and a non-null result. Any other
				// outcome closes the loading dialogs, and a failed detail load shows the
				// warning.
				if("".equals(error) && result != null){
					switch (msg.arg1) {

						//获取数据
						case 602 :
							// Gson returns null for an empty body, and initDetail then shows the
							// warning. Malformed JSON throws and is caught below, where the
							// warning is shown as well.
							RptAcceptingOrderDetailModel detailModel = GsonUtil.getGson().fromJson(result, RptAcceptingOrderDetailModel.class) ;
							initDetail(detailModel);
							break;

						//预审
						case 603 :
							//刷新数据
							BroadcastActionUtil.sendBroadcast(DealInfoUndealActivity.this, DealStaticData.UndealList_Refersh);
							showSuccessDlg("预审成功", new CompletedBackListener() {
								@Override
								public void OnCompletedBack(Object object) {
									finishAndAnimation();
								}
							});
							break;
						//拒绝
						case 604 :
							//刷新数据
							BroadcastActionUtil.sendBroadcast(DealInfoUndealActivity.this, DealStaticData.UndealList_Refersh);
							showSuccessDlg("拒绝成功", new CompletedBackListener() {
								@Override
								public void OnCompletedBack(Object object) {
									finishAndAnimation();
								}
							});
							break;
					}
				}else{
					// Both loading dialogs are closed whatever the code; for 603 and 604 the
					// screen stays open, so the user can try again.
					hideLoadingDlg();
					hideNoBgLoadingDlg();
					switch (msg.arg1) {
						case 602:
							initDetail(null);
							break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Only the detail load falls back to the warning; a failed approve or reject only
				// logs the exception.
				if (msg.arg1 == 602) {
					initDetail(null);
				}
			}
		}
	};

	/** 获取数据 */
	private void Http_getData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderId", orderId);
		// An empty value is sent under this key next to the order id, the same pattern the approve
		// and reject requests use with their own keys.
		params.put("getAcceptingOrderDetail", "");
		AsyncHttpTask.execute(httpHandler, params, 602);
	}

	/** 预审 */
	private void Http_approve(){
		// The detail load shows no dialog, but this one does, and the handler hides it on failure.
		showLoadingDlg("预审中...");
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderId", orderId);
		params.put("preAcceptRemarks", edit_approve.getText().toString());
		params.put("preAcceptOrder", "");
		AsyncHttpTask.execute(httpHandler, params, 603);
	}

	/** 拒绝 */
	private void Http_reject(){
		showLoadingDlg("拒绝中...");
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderId", orderId);
		// Reject sends the same text field, but under refuseRemark instead of preAcceptRemarks.
		params.put("refuseRemark", edit_approve.getText().toString());
		params.put("rejectOrder", "");
		AsyncHttpTask.execute(httpHandler, params, 604);
	}
}
