/*
 * Shows one receipt's invoice details in six read-only text views. init reads a
 * MalSysAdminReceiptModel from the launching intent's "invoice" extra. initModel then copies its
 * company name, payer id, registered address and phone, bank name and bank account into the views.
 * Back finishes the screen with a slide animation.
 */
package com.melrito.palerp.ui.mallsystemback;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.util.doman.mallsystemback.MalSysAdminReceiptModel;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

public class MallSystemBackInvoiceActivity  extends BaseActivity implements View.OnClickListener {

	TextView ed_invoice_id;
	TextView ed_invoice_company;
	TextView ed_invoice_address;
	TextView ed_invoice_phone;
	TextView ed_invoice_khyh;
	TextView ed_invoice_yhzh;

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
		// The right bar button is hidden, so the layout_right2 case in clickBar has nothing to do.
		initRightLayout_2(View.GONE, "",R.drawable.btn_bg_bar_true);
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
		// The caller must put a MalSysAdminReceiptModel under "invoice". Without it the cast
		// yields null and initModel throws NullPointerException on its first getter.
		MalSysAdminReceiptModel receiptModel = (MalSysAdminReceiptModel) getIntent().getSerializableExtra("invoice");
		initModel(receiptModel);
	}

	@Override
	protected void clickBar(View view) {
		switch (view.getId()) {
			case R.id.layout_right2:
				break;
			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back: {
				finish();
				AnimationUtil.LeftIn(this);
				break;
			}
		}
	}


	/**
	 * Needs findViewById to have run first, since every view field is assigned there.
	 */
	private void initModel(MalSysAdminReceiptModel receiptModel) {
		ed_invoice_address.setText(receiptModel.getReceiptRegisterAddress());
		ed_invoice_company.setText( receiptModel.getReceiptCompanyName());
		ed_invoice_id.setText(receiptModel.getReceiptPayerId());
		ed_invoice_khyh.setText( receiptModel.getReceiptBankName());
		ed_invoice_yhzh.setText( receiptModel.getReceiptBankAccount());
		ed_invoice_phone.setText( receiptModel.getReceiptRegisterPhone());
	}

}
