/*
 * Shows a choice dialog with up to five text buttons, each paired with a TextView in the layout,
 * and sends each tap to its own hook for callers to override. Constructors store the title and
 * button names, with either a theme from the caller or a fixed top-dialog style. onCreate inflates
 * the layout, applies the names, and collapses each button whose name is null or empty together
 * with its paired TextView. The title row is set to GONE at the end of onCreate, so this code
 * never displays titleStr.
 */
package com.melrito.palerp.util.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melrito.palerp.R;

public class ChooseDialog extends Dialog implements View.OnClickListener {

	private String titleStr = "";// 每个按钮的字符串内容

	/**
	 * Names a constructor does not take stay empty, so the buttons beyond those it takes end up
	 * hidden.
	 */
	private String btn1Str = "";
	private String btn2Str = "";
	private String btn3Str = "";
	private String btn4Str = "";
	private String btn5Str = "";

	private TextView dialog_title;
	private LayoutInflater factory;

	private Button dialog_btn_1;
	private Button dialog_btn_2;
	private Button dialog_btn_3;
	private Button dialog_btn_4;
	private Button dialog_btn_5;
	
	/**
	 * Views paired one-to-one with the buttons; each is hidden or shown together with its button.
	 */
	private  TextView tv_1;
	private TextView tv_2;
	private  TextView tv_3;
	private TextView tv_4;
	private TextView tv_5;
	
	

	public ChooseDialog(Context context, int theme, String title,
			String btn1Name) {
		super(context, theme);
		factory = LayoutInflater.from(context);
		titleStr = title;
		btn1Str = btn1Name;
	}

	public ChooseDialog(Context context, int theme, String title,
			String btn1Name, String btn2Name) {
		super(context, theme);
		factory = LayoutInflater.from(context);
		titleStr = title;
		btn1Str = btn1Name;
		btn2Str = btn2Name;
	}
	
	public ChooseDialog(Context context, int theme, String title,
			String btn1Name, String btn2Name,String btn3Name) {
		super(context, theme);
		factory = LayoutInflater.from(context);
		titleStr = title;
		btn1Str = btn1Name;
		btn2Str = btn2Name;
		btn3Str = btn3Name;
	}
	
	public ChooseDialog(Context context, int theme, String title,
			String btn1Name, String btn2Name,String btn3Name,String btn4Name) {
		super(context, theme);
		factory = LayoutInflater.from(context);
		titleStr = title;
		btn1Str = btn1Name;
		btn2Str = btn2Name;
		btn3Str = btn3Name;
		btn4Str = btn4Name;
	}
	
	public ChooseDialog(Context context, int theme, String title,
			String btn1Name, String btn2Name,String btn3Name,String btn4Name,String btn5Name) {
		super(context, theme);
		factory = LayoutInflater.from(context);
		titleStr = title;
		btn1Str = btn1Name;
		btn2Str = btn2Name;
		btn3Str = btn3Name;
		btn4Str = btn4Name;
		btn5Str = btn5Name;
	}

	/**
	 * These two constructors use the fixed top-dialog style. They differ from the themed forms
	 * only in the style passed to Dialog.
	 */
	public ChooseDialog(Context context, String title, String btn1Name) {
		super(context, R.style.MyDialogStyleTop);
		factory = LayoutInflater.from(context);
		titleStr = title;
		btn1Str = btn1Name;
	}

	public ChooseDialog(Context context, String title, String btn1Name,
			String btn2Name) {
		super(context, R.style.MyDialogStyleTop);
		factory = LayoutInflater.from(context);
		titleStr = title;
		btn1Str = btn1Name;
		btn2Str = btn2Name;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(factory.inflate(R.layout.oa_choose_dialog, null));

		dialog_title = (TextView) findViewById(R.id.dialog_title);
		dialog_btn_1 = (Button) findViewById(R.id.dialog_btn_1);
		dialog_btn_2 = (Button) findViewById(R.id.dialog_btn_2);
		dialog_btn_3 = (Button) findViewById(R.id.dialog_btn_3);
		dialog_btn_4 = (Button) findViewById(R.id.dialog_btn_4);
		dialog_btn_5 = (Button) findViewById(R.id.dialog_btn_5);
		
		tv_1 = (TextView)findViewById(R.id.tv_1);
		tv_2 = (TextView)findViewById(R.id.tv_2);
		tv_3 = (TextView)findViewById(R.id.tv_3);
		tv_4 = (TextView)findViewById(R.id.tv_4);
		tv_5 = (TextView)findViewById(R.id.tv_5);
		
		dialog_btn_1.setOnClickListener(this);
		dialog_btn_2.setOnClickListener(this);
		dialog_btn_3.setOnClickListener(this);
		dialog_btn_4.setOnClickListener(this);
		dialog_btn_5.setOnClickListener(this);

		dialog_title.setText(titleStr);
		dialog_btn_1.setText(btn1Str);
		dialog_btn_2.setText(btn2Str);
		dialog_btn_3.setText(btn3Str);
		dialog_btn_4.setText(btn4Str);
		dialog_btn_5.setText(btn5Str);

		// A button and its paired view are removed together when its name is empty. For example,
		// the two-name constructor leaves buttons 3 to 5 and their views GONE.
		if (TextUtils.isEmpty(btn2Str)) {
			dialog_btn_2.setVisibility(View.GONE);
			tv_2.setVisibility(View.GONE);
		}
		if (TextUtils.isEmpty(btn1Str)) {
			dialog_btn_1.setVisibility(View.GONE);
			tv_1.setVisibility(View.GONE);
		}
		if (TextUtils.isEmpty(btn3Str)) {
			dialog_btn_3.setVisibility(View.GONE);
			tv_3.setVisibility(View.GONE);
		}
		// When named, buttons 4 and 5 are also set VISIBLE explicitly, overriding what the layout
		// declares. Buttons 1 to 3 keep the layout's visibility.
		if (TextUtils.isEmpty(btn4Str)) {
			dialog_btn_4.setVisibility(View.GONE);
			tv_4.setVisibility(View.GONE);
		}else {
			dialog_btn_4.setVisibility(View.VISIBLE);
			tv_4.setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(btn5Str)) {
			dialog_btn_5.setVisibility(View.GONE);
			tv_5.setVisibility(View.GONE);
		}else {
			dialog_btn_5.setVisibility(View.VISIBLE);
			tv_5.setVisibility(View.VISIBLE);
		}
		
		// Runs after the title text is set, so no constructor's title is displayed.
		dialog_title.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v){

		// Each button id maps to the hook with the same number.
		switch (v.getId()) {
			case R.id.dialog_btn_2:
				doBtn2Click();
				break;
			case R.id.dialog_btn_1:
				doBtn1Click();
				break;

			case R.id.dialog_btn_3:
				doBtn3Click();
				break;

			case R.id.dialog_btn_4:
				doBtn4Click();
				break;
				
			case R.id.dialog_btn_5:
				doBtn5Click();
				break;
		}
	}

	/**
	 * Empty hooks for subclasses or anonymous overrides. Nothing here dismisses the dialog, so an
	 * override must call dismiss itself.
	 */
	public void doBtn1Click() {
	}

	public void doBtn2Click() {
	}

	public void doBtn3Click() {
	}

	public void doBtn4Click() {
	}
	
	public void doBtn5Click(){}
	
}
