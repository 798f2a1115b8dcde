/*
 * Shows the bank-transfer details for paying one order. init reads the order id from the "dealId"
 * extra and sends request 926; the handler parses the JSON reply into
 * MalOrderPayByBankCardInfoModel, and initData fills the amount, company, bank, account and remark
 * labels. On failure a warning replaces the data and bottom layouts. The chat button opens a chat
 * with the customer-service user only after the details have loaded.
 */
package com.melrito.palerp.ui.mall;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.chat.ChatActvity;
import com.melrito.palerp.ui.mall.util.ModelChangeUtils;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.common.StringHelper;
import com.melrito.palerp.util.doman.mallback.MalOrderPayByBankCardInfoModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 银行支付
 * */
public class MallPayYHActivity extends BaseActivity implements View.OnClickListener{
	

	TextView tv_payyh_money;
	TextView tv_payyh_companyname;
	TextView tv_payyh_yhname;
	TextView tv_payyh_yhaccount;
	TextView tv_payyh_remarks;
	Button btn_tochat;
	
	/**
	 * Stays null until a 926 reply is parsed; onClick checks it before opening the chat.
	 */
	MalOrderPayByBankCardInfoModel infoModel;
	
	/**
	 * Starts as "" but init replaces it with the intent extra, which is null when the extra is
	 * missing.
	 */
	String dealId="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mall_activity_payyh);
		findViewById();
		setListener();
		init();
	}
	@Override
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("银行支付");
		layout_right2= (ActionBarRightLayout) findViewById(R.id.layout_right2);
		initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);
		
		tv_payyh_money=(TextView) findViewById(R.id.tv_payyh_money);
		tv_payyh_companyname=(TextView) findViewById(R.id.tv_payyh_companyname);
		tv_payyh_yhname=(TextView) findViewById(R.id.tv_payyh_yhname);
		tv_payyh_yhaccount=(TextView) findViewById(R.id.tv_payyh_yhaccount);
		tv_payyh_remarks=(TextView) findViewById(R.id.tv_payyh_remarks);
		btn_tochat=(Button) findViewById(R.id.btn_tochat);
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
		btn_tochat.setOnClickListener(this);
	}

	@Override
	protected void init() {
		dealId=getIntent().getStringExtra("dealId");
		Http_getData();
	}
	

	@Override
	protected void clickBar(View view) {
		if (view.getId() == R.id.layout_right2) {
			
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_tochat:
			// A tap before the details arrive does nothing.
			if(infoModel!=null){
				Bundle bundle=new Bundle();
				bundle.putString("userId", infoModel.getCustomerServiceUserId()+"");
				bundle.putString("userName", "客服");
				// The chat opens with a message prefilled from the loaded payment details.
				bundle.putString("sendTxtTop", ModelChangeUtils.getSendTxt(infoModel));
				startActivity(ChatActvity.class, bundle);
			}
			break;
		case R.id.btn_back:
			finish();
			AnimationUtil.LeftIn(this);
			break;
		}
	}
	
	private void initData(MalOrderPayByBankCardInfoModel receiptModel) {
		
		if(receiptModel!=null){
			infoModel=receiptModel;
			
			// A customer-service id of 0 hides the chat button, so a chat is never opened for id
			// 0.
			btn_tochat.setVisibility(receiptModel.getCustomerServiceUserId()==0?View.GONE:View.VISIBLE);
			tv_payyh_yhname.setText(receiptModel.getBankName());
			// The amount is formatted by StringHelper.getDouble and prefixed with the yuan sign.
			tv_payyh_money.setText("￥"+StringHelper.getDouble(receiptModel.getPayMoney()));
			tv_payyh_companyname.setText(receiptModel.getCompanyName());
			tv_payyh_remarks.setText(receiptModel.getTransferRemarks());
			tv_payyh_yhaccount.setText(receiptModel.getBankAccount());
			
		}
	}
	
	private void Http_getData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderId", dealId);
		// The request is named by the key getPayByBankCardInfo with an empty value next to
		// orderId.
		params.put("getPayByBankCardInfo", "");
		AsyncHttpTask.execute(httpHandler, params, 926);
	}

	HttpHandler httpHandler = new HttpHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				String result = getResult(msg);
				MalOrderPayByBankCardInfoModel detailModel;

				String error = getError(msg);
				if ("".equals(error) && result != null) {
					switch (msg.arg1) {
					case 926:
						// The result is parsed as JSON; a null model makes initData leave the
						// screen unchanged.
						detailModel = GsonUtil.getGson().fromJson(result, MalOrderPayByBankCardInfoModel.class);
						initData(detailModel);
						break;
					default:
						break;
					}
				} else {
					// On failure the loading dialogs are hidden first; only request 926 then shows
					// a warning.
					hideLoadingDlg();
					hideNoBgLoadingDlg();
					switch (msg.arg1) {
					case 926:
						showWarn(0,"加载失败，请重试");
						// The data and bottom layouts are hidden so only the retry warning remains
						// visible.
						findViewById(R.id.layout_data).setVisibility(View.GONE);
						findViewById(R.id.layout_bottom).setVisibility(View.GONE);
						break;
					default:
						break;
					}
					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	};
}
