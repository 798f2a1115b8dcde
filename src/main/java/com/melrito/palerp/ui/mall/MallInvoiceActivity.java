/*
 * Lets the user pick one of three invoice kinds and fill in company invoice details, then hands
 * them back to the caller as an activity result. onCreate runs findViewById, setListener and init
 * in that order, so every view field is bound before init writes into it. init fills the fields
 * from an "invoice" extra when the caller passed one. Otherwise it requests the latest saved
 * receipt info under request code 910, and httpHandler writes that reply only into fields that are
 * still empty. The type field holds the chosen kind (1, 2 or 4), initType mirrors it onto the
 * three check boxes, and the confirm button packs the fields and type into the result Intent.
 */
package com.melrito.palerp.ui.mall;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.doman.mall.MalReceiptModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.HashMap;
import java.util.Map;

public class MallInvoiceActivity extends BaseActivity implements View.OnClickListener{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mall_activity_invoice);
		findViewById();
		setListener();
		init();
	}
	
	@Override
	protected void findViewById() {
		btn_back=(ImageView) findViewById(R.id.btn_back);
		title_name=(TextView) findViewById(R.id.title_name);
		title_name.setText("发票选项");
		layout_right2=(ActionBarRightLayout) findViewById(R.id.layout_right2);
		initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);
		
		layout_invoice_1 = findViewById(R.id.layout_invoice_1);
		checkBox1 = (CheckBox) findViewById(R.id.checkBox1);
		layout_invoice_2 = findViewById(R.id.layout_invoice_2);
		checkBox2 = (CheckBox)findViewById( R.id.checkBox2);
		layout_invoice_3 = findViewById(R.id.layout_invoice_3);
		checkBox3 = (CheckBox)findViewById( R.id.checkBox3);
		ed_invoice_company  = (EditText)findViewById( R.id.ed_invoice_company);
		ed_invoice_id  = (EditText)findViewById( R.id.ed_invoice_id);
		ed_invoice_address  = (EditText)findViewById( R.id.ed_invoice_address);
		ed_invoice_phone  = (EditText)findViewById( R.id.ed_invoice_phone);
		ed_invoice_khyh  = (EditText)findViewById( R.id.ed_invoice_khyh);
		ed_invoice_yhzh  = (EditText)findViewById( R.id.ed_invoice_yhzh);
		btn_true = (Button) findViewById(R.id.btn_true);
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
		
		layout_invoice_1.setOnClickListener(this);
		layout_invoice_2.setOnClickListener(this);
		layout_invoice_3.setOnClickListener(this);
		btn_true.setOnClickListener(this);
	}

	@Override
	protected void init() {
		// A non-null extra means the caller is reopening the screen with earlier input, so the
		// server request is skipped and only the extra is shown.
		MalReceiptModel receiptModel = (MalReceiptModel) getIntent().getSerializableExtra("invoice");
		if (receiptModel == null) {
			Http_getData();
		}else {
			initModel(receiptModel);
		}
		
		// This is read after the fields are filled. A missing extra yields 1, the same kind as the
		// field's default, and any value other than 2 or 4 makes initType check the first box.
		type = getIntent().getIntExtra("invoicetype", 1);
		initType();
	}

	@Override
	protected void clickBar(View view) {
		if(view.getId()==R.id.layout_right2){
			
		}
	}
	
	@Override
	public void onClick(View view) {
		// The three rows map to kinds 1, 2 and 4. Each click only updates type and the check boxes
		// and leaves the typed fields as they are.
		switch (view.getId()) {
		case R.id.layout_invoice_1:
			type = 1;
			initType();
			break;
		case R.id.layout_invoice_2:
			type = 2;
			initType();
			break;
		case R.id.layout_invoice_3:
			type = 4;
			initType();
			break;
		case R.id.btn_back:
			finish();
			AnimationUtil.LeftIn(this);
			break;
		case R.id.btn_true:
			// types 2 and 4 require every company field to be filled in
			if(type==4||type==2){
				// Checks run in a fixed order and stop at the first empty field, so the user sees
				// one message per tap. Because of trim(), a field holding only "  " fails here. No
				// result is set on failure, so the screen stays open.
				if(TextUtils.isEmpty(ed_invoice_address.getText().toString().trim())){
					showShortMessage("请输入注册地址");
				}else if(TextUtils.isEmpty(ed_invoice_phone.getText().toString().trim())){
					showShortMessage("请输入注册电话");
				}else if(TextUtils.isEmpty(ed_invoice_khyh.getText().toString().trim())){
					showShortMessage("请输入开户银行");
				}else if(TextUtils.isEmpty(ed_invoice_yhzh.getText().toString().trim())){
					showShortMessage("请输入银行账户");
				}else if(TextUtils.isEmpty(ed_invoice_company.getText().toString().trim())){
					showShortMessage("请输入单位名称");
				}else if(TextUtils.isEmpty(ed_invoice_id.getText().toString().trim())){
					showShortMessage("请输入纳税人识别码");
				}else{
					// The saved values are the raw, untrimmed text; trimming above only decides
					// whether a field counts as filled.
					MalReceiptModel receiptModel = new MalReceiptModel();
					receiptModel.setReceiptBankAccount(ed_invoice_yhzh.getText().toString());
					receiptModel.setReceiptBankName(ed_invoice_khyh.getText().toString());
					receiptModel.setReceiptCompanyName(ed_invoice_company.getText().toString());
					receiptModel.setReceiptPayerId(ed_invoice_id.getText().toString());
					receiptModel.setReceiptRegisterAddress(ed_invoice_address.getText().toString());
					receiptModel.setReceiptRegisterPhone(ed_invoice_phone.getText().toString());
					Intent intent = new Intent();
					intent.putExtra("invoice", receiptModel);
					intent.putExtra("invoicetype", type);
					setResult(RESULT_OK, intent);
					finishAndAnimation();
				}
			} else {
				// Kind 1, or any kind other than 2 and 4, skips validation, so empty fields go
				// back as empty strings in the result.
				MalReceiptModel receiptModel = new MalReceiptModel();
				receiptModel.setReceiptBankAccount(ed_invoice_yhzh.getText().toString());
				receiptModel.setReceiptBankName(ed_invoice_khyh.getText().toString());
				receiptModel.setReceiptCompanyName(ed_invoice_company.getText().toString());
				receiptModel.setReceiptPayerId(ed_invoice_id.getText().toString());
				receiptModel.setReceiptRegisterAddress(ed_invoice_address.getText().toString());
				receiptModel.setReceiptRegisterPhone(ed_invoice_phone.getText().toString());
				Intent intent = new Intent();
				intent.putExtra("invoice", receiptModel);
				intent.putExtra("invoicetype", type);
				setResult(RESULT_OK, intent);
				finishAndAnimation();
			}
			break;
		}
	}
	
	
	View layout_invoice_1;
	CheckBox checkBox1;
	View layout_invoice_2;
	CheckBox checkBox2;
	View layout_invoice_3;
	CheckBox checkBox3;
	EditText ed_invoice_company;
	EditText ed_invoice_id;
	EditText ed_invoice_address;
	EditText ed_invoice_phone;
	EditText ed_invoice_khyh;
	EditText ed_invoice_yhzh;
	Button btn_true;
	
	/**
	 * Holds the current invoice kind. It starts at 1 and is overwritten in init from the Intent.
	 */
	int type = 1;
	
	/**
	 * Unlike setTextIfEmpty, this overwrites all six fields unconditionally, because it runs
	 * during init before the user can type.
	 */
	private void initModel(MalReceiptModel receiptModel){
		ed_invoice_address.setText(receiptModel.getReceiptRegisterAddress());
		ed_invoice_company.setText(receiptModel.getReceiptCompanyName());
		ed_invoice_id.setText(receiptModel.getReceiptPayerId());
		ed_invoice_khyh.setText(receiptModel.getReceiptBankName());
		ed_invoice_yhzh.setText(receiptModel.getReceiptBankAccount());
		ed_invoice_phone.setText(receiptModel.getReceiptRegisterPhone());
	}
	
	/**
	 * Tests the raw length, so a field holding only spaces counts as filled and keeps its text.
	 */
	private void setTextIfEmpty(EditText editText, String value){
		if (editText.getText().length() == 0) {
			editText.setText(value);
		}
	}
	
	/**
	 * Exactly one box ends up checked for any value of type.
	 */
	private void initType(){
		if(type==2){
			checkBox1.setChecked(false);
			checkBox2.setChecked(true);
			checkBox3.setChecked(false);
		}else if(type==4){
			checkBox1.setChecked(false);
			checkBox2.setChecked(false);
			checkBox3.setChecked(true);
		}else{
			checkBox1.setChecked(true);
			checkBox2.setChecked(false);
			checkBox3.setChecked(false);
		}
	}
	
	/**
	 * The empty-valued key names the server action, and 910 is the request code that handleMessage
	 * matches in msg.arg1.
	 */
	private void Http_getData(){
		Map<String, String> params = new HashMap<String, String>();
		params.put("getLatestReceiptInfo", "");
		AsyncHttpTask.execute(httpHandler, params, 910);
	}
	
	HttpHandler httpHandler = new HttpHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			// Any exception, including a malformed JSON reply rejected by Gson, is caught and
			// printed, and the fields stay as they were.
			try {
				super.handleMessage(msg);
				String result = getResult(msg);
				String error = getError(msg);
				// A reply counts as successful only when the error string is exactly empty and a
				// result exists.
				if ("".equals(error) && result != null) {
					switch (msg.arg1) {
					case 910:
						// Arrives asynchronously, so only fields the user has left empty in the
						// meantime are filled.
						MalReceiptModel receiptModel = GsonUtil.getGson().fromJson(result, MalReceiptModel.class);
						if (receiptModel != null) {
							setTextIfEmpty(ed_invoice_address, receiptModel.getReceiptRegisterAddress());
							setTextIfEmpty(ed_invoice_company, receiptModel.getReceiptCompanyName());
							setTextIfEmpty(ed_invoice_id, receiptModel.getReceiptPayerId());
							setTextIfEmpty(ed_invoice_khyh, receiptModel.getReceiptBankName());
							setTextIfEmpty(ed_invoice_yhzh, receiptModel.getReceiptBankAccount());
							setTextIfEmpty(ed_invoice_phone, receiptModel.getReceiptRegisterPhone());
						}
						break;

					default:
						break;
					}
				} else {
					// On failure for any request, the loading dialogs are hidden and the fields
					// are left unchanged.
					hideLoadingDlg();
					hideNoBgLoadingDlg();
					switch (msg.arg1) {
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
