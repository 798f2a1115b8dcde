/*
 * Shows a dialog with up to four buttons whose labels are HTML strings, and passes each button's
 * tap to a hook that can be overridden. The labels are given to the constructor and applied in
 * onCreate once the layout is inflated. Code that uses the dialog overrides doBtn1Click to
 * doBtn4Click to react to taps, because the base hooks do nothing.
 */
package com.melrito.palerp.util.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.melrito.palerp.R;

public class DarkGreenDialog extends Dialog implements View.OnClickListener {

	private LayoutInflater factory;
	private Context mContext;
	private Button c_dialog_btn1, c_dialog_btn2, c_dialog_btn3, c_dialog_btn4;
	private String btn1Str = "", btn2Str = "", btn3Str = "", btn4Str = "";

	/**
	 * Applies the given style resource; the other constructor uses the default dialog theme.
	 */
	public DarkGreenDialog(Context context, int theme, String btn1Str,
			String btn2Str, String btn3Str, String btn4Str) {
		super(context, theme);
		this.mContext = context;
		factory = LayoutInflater.from(context);
		this.btn1Str = btn1Str;
		this.btn2Str = btn2Str;
		this.btn3Str = btn3Str;
		this.btn4Str = btn4Str;
	}

	public DarkGreenDialog(Context context, String btn1Str, String btn2Str,
			String btn3Str, String btn4Str) {
		super(context);
		this.mContext = context;
		factory = LayoutInflater.from(context);
		this.btn1Str = btn1Str;
		this.btn2Str = btn2Str;
		this.btn3Str = btn3Str;
		this.btn4Str = btn4Str;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(factory.inflate(R.layout.dialog_darkgreen_item, null));

		c_dialog_btn1 = (Button) findViewById(R.id.c_dialog_btn1);
		c_dialog_btn2 = (Button) findViewById(R.id.c_dialog_btn2);
		c_dialog_btn3 = (Button) findViewById(R.id.c_dialog_btn3);
		c_dialog_btn4 = (Button) findViewById(R.id.c_dialog_btn4);

		c_dialog_btn1.setOnClickListener(this);
		c_dialog_btn2.setOnClickListener(this);
		c_dialog_btn3.setOnClickListener(this);
		c_dialog_btn4.setOnClickListener(this);

		// A label containing the text font, such as one with a font tag, also gets the pressed
		// dark-green background; in both branches the label is rendered with Html.fromHtml.
		// btn1Str must not be null because contains is called on it.
		if (btn1Str.contains("font")) {
			c_dialog_btn1.setBackgroundResource(R.drawable.oa_btn_darkgreen_press);
			c_dialog_btn1.setText(Html.fromHtml(btn1Str));
		} else {
			c_dialog_btn1.setText(Html.fromHtml(btn1Str));
		}

		c_dialog_btn2.setText(Html.fromHtml(btn2Str));
		c_dialog_btn3.setText(Html.fromHtml(btn3Str));
		c_dialog_btn4.setText(Html.fromHtml(btn4Str));

		// Buttons 2 to 4 are set to GONE when their label is exactly empty; button 1 is always
		// shown.
		if ("".equals(btn2Str)) {
			c_dialog_btn2.setVisibility(View.GONE);
		}
		if ("".equals(btn3Str)) {
			c_dialog_btn3.setVisibility(View.GONE);
		}
		if ("".equals(btn4Str)) {
			c_dialog_btn4.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.c_dialog_btn1:
			doBtn1Click();
			break;
		case R.id.c_dialog_btn2:
			doBtn2Click();
			break;
		case R.id.c_dialog_btn3:
			doBtn3Click();
			break;
		case R.id.c_dialog_btn4:
			doBtn4Click();
			break;

		default:
			break;
		}
	}

	/**
	 * Empty hooks; a tap does not dismiss the dialog, so an override must call dismiss if the
	 * dialog should close.
	 */
	public void doBtn1Click() {

	}

	public void doBtn2Click() {

	}

	public void doBtn3Click() {

	}

	public void doBtn4Click() {

	}
}
