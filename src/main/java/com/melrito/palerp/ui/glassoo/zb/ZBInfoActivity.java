/*
 * Shows the detail screen for one entry. findViewById collects the title bar, the text fields,
 * three action buttons and the files row, and setListener routes their clicks to onClick.
 * initDetail prepares the screen from a result object or, when that object is null, hides the data
 * layout and shows a warning. Http_getData sends request code 204 to httpHandler, which dismisses
 * the loading dialogs on failure.
 */
package com.melrito.palerp.ui.glassoo.zb;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.HashMap;
import java.util.Map;

public class ZBInfoActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Text fields for the entry's details; initDetail writes every one of them.
	 */
	TextView tv_id,tv_zbname,tv_zbaddress,tv_zbstatus,tv_zbxqmj;
	TextView tv_zbendtime,tv_zbtype,tv_zbremark,tv_zbfiles;
	TextView tv_zbusername,tv_zbuserphone;
	
	View layout_files;
	Button btn_inzb,btn_tochat,btn_uninzb;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zb_activity_info);
		
		// findViewById must run before setListener, which registers click listeners on the views
		// it assigns.
		findViewById();
		setListener();
		init();
	}
	
	@Override
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		title_name = (TextView) findViewById(R.id.title_name);
		tv_id = (TextView) findViewById(R.id.tv_id);
		title_name.setText("招标详情");
		
	    layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
	    // View.GONE is passed as the first argument when setting up the right-side action bar
	    // layout.
	    initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);
	    
	    tv_zbname = (TextView) findViewById(R.id.tv_zbname);
		tv_zbaddress = (TextView) findViewById(R.id.tv_zbaddress);
		tv_zbstatus = (TextView) findViewById(R.id.tv_zbstatus);
		tv_zbxqmj = (TextView) findViewById(R.id.tv_zbxqmj);
		tv_zbendtime = (TextView) findViewById(R.id.tv_zbendtime);
		tv_zbtype = (TextView) findViewById(R.id.tv_zbtype);
		tv_zbremark = (TextView) findViewById(R.id.tv_zbremark);
		tv_zbfiles = (TextView) findViewById(R.id.tv_zbfiles);
		tv_zbusername = (TextView) findViewById(R.id.tv_zbusername);
		tv_zbuserphone = (TextView) findViewById(R.id.tv_zbuserphone);
		
		btn_inzb = (Button) findViewById(R.id.btn_inzb);
		btn_tochat = (Button) findViewById(R.id.btn_tochat);
		btn_uninzb = (Button) findViewById(R.id.btn_uninzb);
		
		layout_files = findViewById(R.id.layout_files);
	}
	
	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
		btn_inzb.setOnClickListener(this);
		btn_tochat.setOnClickListener(this);
		btn_uninzb.setOnClickListener(this);
		layout_files.setOnClickListener(this);
	}

	@Override
	protected void init() {
		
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
		// Only btn_back has a case; clicks from the three buttons and the files row registered in
		// setListener reach the default branch.
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			AnimationUtil.LeftIn(this);
			break;
		default:
			break;
		}
	}
	
	/**
	 * A non-null object shows the data layout, hides any warning, makes tv_id and the three
	 * buttons visible and resets every text field to an empty string. Null shows the warning with
	 * code 0 and hides the data layout, so only one of the two is visible.
	 */
	private void initDetail(Object object) {
		if (object != null) {
			findViewById(R.id.layout_data).setVisibility(View.VISIBLE);
			hideWarn();
			tv_id.setVisibility(View.VISIBLE);
			
			tv_id.setText("");
			tv_zbname.setText("");
			tv_zbaddress.setText("");
			tv_zbstatus.setText("");
			
			tv_zbxqmj.setText("");
			tv_zbendtime.setText("");
			tv_zbtype.setText("");
			tv_zbremark.setText("");
			
			tv_zbfiles.setText("");
			tv_zbusername.setText("");
			tv_zbuserphone.setText("");
			
			btn_inzb.setVisibility(View.VISIBLE);
			btn_tochat.setVisibility(View.VISIBLE);
			btn_uninzb.setVisibility(View.VISIBLE);
		}else{
			this.showWarn(0, "暂无数据");
			findViewById(R.id.layout_data).setVisibility(View.GONE);
		}
	}
	
	/**
	 * Success means an empty error string and a non-null result; on any other outcome both loading
	 * dialogs are dismissed. Exceptions are printed rather than thrown.
	 */
	HttpHandler httpHandler = new HttpHandler(this) {
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				String result = getResult(msg);
				String error = getError(msg);
				if ("".equals(error) && result != null) {
					switch (msg.arg1) {
					}
				} else {
					hideLoadingDlg();
					hideNoBgLoadingDlg();
					switch (msg.arg1) {
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	};
	
	/**
	 * Sends a one-entry parameter map with request code 204 to the handler above.
	 */
	private void Http_getData(){
		Map<String, String> map = new HashMap<String, String>();
		map.put("key", "value");
		
		AsyncHttpTask.execute(httpHandler, map, 204);
	}
}
