/*
 * Displays an order's invoice details, read from the Serializable intent extra "invoice", in six
 * read-only text views. onCreate finds the views, wires the back button and then fills the views
 * through initModel, so the views must be found before init runs. The caller must supply the
 * extra, because initModel reads every field straight from the model. The right action-bar button
 * is hidden, and back closes the screen with a left-in transition.
 */
package com.melrito.palerp.ui.mallback;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.util.doman.mallback.MalAdminReceiptModel;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

/**
 * 展示发票信息
 * 
 */
public class MallBackInvoiceActivity extends BaseActivity implements View.OnClickListener {

	//企业名称
	TextView ed_invoice_company;
	//纳税人识别码
	TextView ed_invoice_id;
	//注册地址
	TextView ed_invoice_address;
	//注册电话
	TextView ed_invoice_phone;
	//开户银行
	TextView ed_invoice_khyh;
	//银行账号
	TextView ed_invoice_yhzh;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mallback_activity_invoice);
		findViewById();
		setListener();
		init();
	}

	@Override
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("发票信息");
		layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
		initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);
		ed_invoice_company = (TextView) findViewById(R.id.ed_invoice_company);
		ed_invoice_id = (TextView) findViewById(R.id.ed_invoice_id);
		ed_invoice_address = (TextView) findViewById(R.id.ed_invoice_address);
		ed_invoice_phone = (TextView) findViewById(R.id.ed_invoice_phone);
		ed_invoice_khyh = (TextView) findViewById(R.id.ed_invoice_khyh);
		ed_invoice_yhzh = (TextView) findViewById(R.id.ed_invoice_yhzh);
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
	}

	@Override
	protected void init() {
		// The extra is cast straight to MalAdminReceiptModel, so it must hold that type; a missing
		// extra reaches initModel as null and makes it throw.
		MalAdminReceiptModel receiptModel = (MalAdminReceiptModel) getIntent().getSerializableExtra("invoice");
		initModel(receiptModel);
	}

	/**
	 * bar的点击事件
	 * 
	 * @param v
	 */
	protected void clickBar(View v) {
		if (v.getId() == R.id.layout_right2) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Back closes the screen first and then runs the left-in exit animation.
		case R.id.btn_back:
			finish();
			AnimationUtil.LeftIn(this);
			break;
		}
	}

	/**
	 * 初始化发票内容
	 * 
	 * @param receiptModel
	 */
	private void initModel(MalAdminReceiptModel receiptModel) {
		// Each view shows one receipt field unchanged: registered address, company name, payer id,
		// bank name, bank account and registered phone.
		ed_invoice_address.setText(receiptModel.getReceiptRegisterAddress());
		ed_invoice_company.setText(receiptModel.getReceiptCompanyName());
		ed_invoice_id.setText(receiptModel.getReceiptPayerId());
		ed_invoice_khyh.setText(receiptModel.getReceiptBankName());
		ed_invoice_yhzh.setText(receiptModel.getReceiptBankAccount());
		ed_invoice_phone.setText(receiptModel.getReceiptRegisterPhone());
	}

}
