/*
 * Entry screen for the official-account settings, linking to the company info, order query and
 * marketing settings screens. On start it asks the server, through the hasSettingRight request,
 * whether the user may change settings. Each of the three rows checks isUserHasRight before
 * opening its screen, and shows a short message instead when the flag is false.
 */
package com.melrito.palerp.ui.gzhsetting;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.HashMap;
import java.util.Map;

		/**
		 * 公众号设置主页面
		 * 
		 *
		 */
public class GZHSettingMainActivity extends BaseActivity implements View.OnClickListener {
	
	View layout_wxmarketset;
	View layout_dealset;
	View layout_companyinfo;
	
	/**
	 * If the query fails or decodes to null, the flag keeps this value and the rows stay open.
	 * Only a successful reply of false blocks them.
	 */
	boolean isUserHasRight=true;//初始为true，查询权限后更新
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gzhsetting_activity_main);
		findViewById();
		setListener();
		init();
	}
	
	@Override
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("公众号设置");
		layout_right2= (ActionBarRightLayout) findViewById(R.id.layout_right2);
		initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);
		
		layout_wxmarketset= findViewById(R.id.layout_wxmarketset);
		layout_dealset= findViewById(R.id.layout_dealset);
		layout_companyinfo= findViewById(R.id.layout_companyinfo);
		
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
		layout_companyinfo.setOnClickListener(this);
		layout_dealset.setOnClickListener(this);
		layout_wxmarketset.setOnClickListener(this);
	}

	@Override
	protected void init() {
		// Sends the rights query whose reply sets isUserHasRight.
		Http_SaveInfo();	
	}
	
	
	@Override
	protected void clickBar(View v) {
		if (v.getId() == R.id.layout_right2) {
	
		}
	
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.layout_companyinfo:
				// The break skips startActivity, so without rights the tap only shows the message.
				// The other two rows repeat the same check.
				if (!isUserHasRight) {
					showShortMessage("您没有权限进行设置");
					break;
				}	
				startActivity(GZHSettingCompanyInfoActivity.class);
				
				break;
			case R.id.layout_dealset:
				if (!isUserHasRight) {
					showShortMessage("您没有权限进行设置");
					break;
				}	
				startActivity(GZHSettingDealSetActivity.class);
				
				break;
			case R.id.layout_wxmarketset:
				if (!isUserHasRight) {
					showShortMessage("您没有权限进行设置");
					break;
				}	
				startActivity(GZHSettingWxmarketActivity.class);
				
				break;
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
				if (("").equals(err) && jsondata != null) {
					switch (msg.arg1) {
						
					case QUERYANDNOTIFYSETTING_MYRIGHT_CODE:
						// 用户是否有权限使用该设置
						Boolean isHasRight = GsonUtil.getGson().fromJson(jsondata, Boolean.class);
						if(isHasRight!=null){
							isUserHasRight=isHasRight;
							if(!isHasRight){
								showShortMessage("您没有权限进行设置");
							}
								
						}
						break;
				
					default:
					break;	
					
				}
			}else{
				// On a failed or empty reply the flag is not touched, so access stays as it was.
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
	
	private static final int QUERYANDNOTIFYSETTING_MYRIGHT_CODE = 700;
	
	
	/**
	 * The reply comes back to httpHandler tagged with QUERYANDNOTIFYSETTING_MYRIGHT_CODE, the only
	 * code this screen's handler acts on.
	 */
	private void Http_SaveInfo(){
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("hasSettingRight", "");
		AsyncHttpTask.execute(httpHandler,params, QUERYANDNOTIFYSETTING_MYRIGHT_CODE);;
	
	}

}
