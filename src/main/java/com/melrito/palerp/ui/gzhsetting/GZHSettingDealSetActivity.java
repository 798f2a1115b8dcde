/*
 * Edits the order query and progress notification settings: three checkboxes for price visibility,
 * detail visibility and notify-after-all-finished, plus a list of progress steps summarized in a
 * text view. On start it fetches the stored settings, and the reply fills the checkboxes and the
 * step list and reveals the data layout. Tapping the step row opens
 * GZHSettingDealSetProgressActivity with the current list, and its result replaces dealSetItemList
 * and refreshes the summary. The save button posts the checkbox states and the list folded into
 * one number by DealSetUtils, and a success reply shows a dialog that closes the screen.
 */
package com.melrito.palerp.ui.gzhsetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.gzhsetting.util.DealSetUtils;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.doman.gzhset.DealSetItem;
import com.melrito.palerp.util.doman.gzhset.QueryAndNotifySetting;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.listener.CompletedBackListener;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单查询设置
 * 
 *
 */
public class GZHSettingDealSetActivity extends BaseActivity implements View.OnClickListener {
	
	CheckBox checkBox_showprice;
	CheckBox checkBox_showdetail;
	CheckBox checkBox_afterAllFinish;
	TextView tv_setcontent;
	View layout_msgset;
	Button btn_saveset;

	/**
	 * Holds the progress steps. It starts empty, is replaced by the fetch reply and again by each
	 * picker result, and is what Http_Save sends. Until the fetch succeeds, saving sends whatever
	 * DealSetUtils makes of an empty list.
	 */
	List<DealSetItem> dealSetItemList = new ArrayList<DealSetItem>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gzhsetting_activity_dealset);
		findViewById();
		setListener();
		init();
	}
	
	@Override
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("订单查询设置");
		layout_right2= (ActionBarRightLayout) findViewById(R.id.layout_right2);
		// The action-bar item is hidden here, and saving goes through btn_saveset instead.
		initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);
		
		checkBox_showprice = (CheckBox) findViewById(R.id.checkBox_showprice);
		checkBox_showdetail = (CheckBox) findViewById(R.id.checkBox_showdetail);
		checkBox_afterAllFinish = (CheckBox) findViewById(R.id.checkBox_afterAllFinish);
		tv_setcontent = (TextView) findViewById(R.id.tv_setcontent);
		layout_msgset = findViewById(R.id.layout_msgset);
		btn_saveset = (Button) findViewById(R.id.btn_saveset);
	
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
		layout_msgset.setOnClickListener(this);
		btn_saveset.setOnClickListener(this);
	}


	@Override
	protected void init() {
		Http_getData();
	}
	
	@Override
	protected void clickBar(View v) {
		if (v.getId() == R.id.layout_right2) {
		
		
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_saveset:
				showLoadingDlg("正在保存设置...");
				Http_Save();
				break;
			case R.id.layout_msgset:
				Intent intent = new Intent(this, GZHSettingDealSetProgressActivity.class);
				Bundle bundle = new Bundle();
				// The picker gets the list only as an extra, and its changes reach this screen
				// only through onActivityResult.
				bundle.putSerializable("list",(Serializable) dealSetItemList);
				intent.putExtras(bundle);
				startActivityForResult(intent, REQUEST_CODE_CHOOSELIST);
				AnimationUtil.rightIn(this);
				break;
			case R.id.btn_back:
				finish();
				AnimationUtil.LeftIn(this);
				
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result with the matching request code and non-null data replaces the list.
		// Backing out of the picker finishes it without a result, so the previous list and summary
		// stay.
		if (Activity.RESULT_OK == resultCode) {
			if (REQUEST_CODE_CHOOSELIST == requestCode) {
				if (data != null) {
					// 选择完成后更新
					dealSetItemList = (List<DealSetItem>) data.getSerializableExtra("list");
					tv_setcontent.setText(DealSetUtils.getStringForChoose(dealSetItemList));//取字符串更新
				}
			}
		}
	}
	
	HttpHandler httpHandler = new HttpHandler(this){
		@Override
		public void handleMessage(Message msg) {
			try {
			super.handleMessage(msg);
			String jsondata=getResult(msg);
			String err=getError(msg);
				// Only a reply with an empty error string and a non-null body is handled.
				// Otherwise the loading dialogs are hidden, including the one the save button
				// showed.
				if (("").equals(err) && jsondata != null) {
					switch (msg.arg1) {
					case QUERYANDNOTIFYSETTING_GET_CODE:
						QueryAndNotifySetting queryAndNotifySetting = GsonUtil.getGson().fromJson(jsondata, QueryAndNotifySetting.class);
						if(queryAndNotifySetting!=null){
							// The settings area is made visible only once a settings object has
							// arrived, so a failed fetch leaves it as its layout first set it.
							findViewById(R.id.layout_data).setVisibility(View.VISIBLE);
							dealSetItemList=DealSetUtils.getList(queryAndNotifySetting.getNotifyProcesses());
							checkBox_showdetail.setChecked(queryAndNotifySetting.isCustomerCantViewDetailProcess());
							checkBox_showprice.setChecked(queryAndNotifySetting.isCustomerCantViewPrice());
							checkBox_afterAllFinish.setChecked(queryAndNotifySetting.isNotifyAfterAllFinished());
							tv_setcontent.setText(DealSetUtils.getStringForChoose(dealSetItemList));//取字符串更新	
						}
						break;
						
					case QUERYANDNOTIFYSETTING_SET_CODE:
						showSuccessDlg("保存成功!", new CompletedBackListener() {
							
							@Override
							public void OnCompletedBack(Object object) {
								finishAndAnimation();
							}
						});
						break;
						
				
				default:
					break;
				}
			}else{
				hideLoadingDlg();
				hideNoBgLoadingDlg();
				if(msg.arg1!=1082){
					
					
				}
			}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	};
	

	private static final int QUERYANDNOTIFYSETTING_GET_CODE = 703;
	private static final int QUERYANDNOTIFYSETTING_SET_CODE = 704;
	private static final int REQUEST_CODE_CHOOSELIST = 5191351;
	
	
	private void Http_getData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("getQueryAndNotifySetting", "");
		AsyncHttpTask.execute(httpHandler,params, QUERYANDNOTIFYSETTING_GET_CODE);;
	}
	
	private void Http_Save() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("setQueryAndNotifySetting", "");
		// Booleans go out as the literal strings true and false. For example, checking only the
		// price box sends customerCantViewPrice=true and the other two as false.
		params.put("customerCantViewPrice", checkBox_showprice.isChecked()?"true":"false");
		params.put("customerCantViewDetailProcess", checkBox_showdetail.isChecked()?"true":"false");
		params.put("notifyAfterAllFinished", checkBox_afterAllFinish.isChecked()?"true":"false");
		// The step list is reduced to one int by DealSetUtils.getIntForChoose and sent as its
		// decimal text. The fetch path rebuilds the list from the stored value with
		// DealSetUtils.getList.
		params.put("notifyProcesses", ""+DealSetUtils.getIntForChoose(dealSetItemList));
		
		AsyncHttpTask.execute(httpHandler,params, QUERYANDNOTIFYSETTING_SET_CODE);;
	}

}
