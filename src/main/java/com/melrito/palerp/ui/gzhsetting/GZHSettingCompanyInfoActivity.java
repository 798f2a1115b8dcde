/*
 * Loads and edits the service contact (serviceMan and serviceTel) shown in two text fields.
 * onCreate binds the views, wires the back button and then fetches the current values, and the
 * reply fills the fields. Tapping the action-bar save item posts both fields, and a success reply
 * shows a dialog whose callback closes the screen. Both requests share one handler, which tells
 * them apart by the request code it reads from msg.arg1.
 */
package com.melrito.palerp.ui.gzhsetting;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.doman.gzhset.ServiceInfo;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.listener.CompletedBackListener;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 公司信息
 * 
 *
 */
public class GZHSettingCompanyInfoActivity extends BaseActivity implements View.OnClickListener {
	

	EditText edit_companyname;
	EditText edit_companyphone;

	
	/**
	 * The order matters: views must be found before listeners are attached to them, and init's
	 * request answers into the edit fields, so those must already exist.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gzhsetting_activity_companyinfo);
		findViewById();
		setListener();
		init();
	}
	
	
	
	@Override
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("公司服务信息");
		layout_right2= (ActionBarRightLayout) findViewById(R.id.layout_right2);
		// Shows the right-hand action-bar item with a text label; clickBar below saves when this
		// item's id is tapped.
		initRightLayout_2(View.VISIBLE, "保存", 0);
		
		edit_companyname = (EditText) findViewById(R.id.edit_companyname);
		edit_companyphone = (EditText) findViewById(R.id.edit_companyphone);
		
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
	}

	@Override
	protected void init() {
		Http_getData();
	}
	
	
	@Override
	protected void clickBar(View v) {
		if (v.getId() == R.id.layout_right2) {
			Http_SaveInfo();
		}
	}

	@Override
	public void onClick(View v) {
		//返回
		switch (v.getId()) {
			case R.id.btn_back:
				finish();
				AnimationUtil.LeftIn(this);
				
				break;
			default:
				break;
		}
	}
	
	HttpHandler httpHandler = new HttpHandler(this){
		@Override
		public void handleMessage(Message msg) {
			try {
			super.handleMessage(msg);
			String jsondata=getResult(msg);
			String err=getError(msg);
				// Only a reply with an empty error string and a non-null body is parsed; any other
				// reply just hides the loading dialogs, so the fields keep what they held.
				if (("").equals(err) && jsondata != null) {
					switch (msg.arg1) {
					case SERVICEINFO_GET_CODE:
						ServiceInfo serviceInfo = GsonUtil.getGson().fromJson(jsondata, ServiceInfo.class);
						// Gson yields null for a body of JSON null, and in that case the fields
						// are left untouched.
						if(serviceInfo!=null){
							edit_companyname.setText(serviceInfo.getServiceMan());
							edit_companyphone.setText(serviceInfo.getServiceTel());						
						}
						break;
						
					case SERVICEINFO_SET_CODE:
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
	
	private static final int SERVICEINFO_GET_CODE = 701;
	private static final int SERVICEINFO_SET_CODE = 702;
	
	
	private void Http_getData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("getServiceInfo", "");
		AsyncHttpTask.execute(httpHandler,params, SERVICEINFO_GET_CODE);;
	}
	
	private void Http_SaveInfo(){
		
		Map<String, String> params = new HashMap<String, String>();
		// Appending an empty string turns the Editable into its text; a blank field is sent as an
		// empty value rather than left out.
		params.put("serviceMan", edit_companyname.getText()+"");
		params.put("serviceTel", edit_companyphone.getText()+"");
		params.put("setServiceInfo", "");
		AsyncHttpTask.execute(httpHandler,params, SERVICEINFO_SET_CODE);;
	
	}

}
