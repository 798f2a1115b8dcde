/*
 * Shows a message dialog with an optional title row, a reminder body shown as HTML or plain text,
 * and one or two buttons that dismiss it by default. Constructors fix the strings, the gravities
 * and the theme. The chainable setters setHtmlTxt and setIsShowTitle change flags that onCreate
 * reads, so they take effect only if called before the dialog is first shown. After layout, a
 * posted check caps the scrolling body at 160dp once the text wraps to eight or more lines.
 */
package com.melrito.palerp.util.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.util.app.TextViewUtil;

public class ChooseRemindDialog extends Dialog implements
		View.OnClickListener {

	private String titleStr = "";// 每个按钮的字符串内容
	private String remindStr = "";

	private String btn1Str = "";
	private String btn2Str = "";
	private int remindGravity = Gravity.CENTER;
	private int titleGravity = Gravity.CENTER;
	/**
	 * The title row appears only when this is true and the title is non-empty. Constructors
	 * without this flag leave it false, so their title is hidden even when one is given.
	 */
	private boolean isShowTitle = false;
	/**
	 * Defaults to true, so the reminder is parsed with Html.fromHtml and plain text containing <
	 * or & is read as markup unless setHtmlTxt(false) is called.
	 */
	private boolean isHtmlTxt = true;

	private TextView dialog_title;
	private TextView dialog_remind;
	private LayoutInflater factory;
	private View dialog_layout_title;
	private ScrollView scrollView1;
	
	private Button dialog_btn_1;
	private Button dialog_btn_2;

	/**
	 * Both gravities default to centered here. The longer constructors let the caller set the body
	 * gravity and then the title gravity.
	 */
	public ChooseRemindDialog(Context context, int theme, String title, String remind,
			String btn1Name, String btn2Name) {
		super(context, theme);
		factory = LayoutInflater.from(context);
		titleStr = title;
		remindStr = remind;
		btn1Str = btn1Name;
		btn2Str = btn2Name;
		remindGravity = Gravity.CENTER;
		titleGravity = Gravity.CENTER;
	}

	public ChooseRemindDialog(Context context, int theme, String title, String remind,
							  String btn1Name, String btn2Name, int gravity) {
		super(context, theme);
		factory = LayoutInflater.from(context);
		titleStr = title;
		remindStr = remind;
		btn1Str = btn1Name;
		btn2Str = btn2Name;
		remindGravity = gravity;
		titleGravity = Gravity.CENTER;
	}

	public ChooseRemindDialog(Context context, int theme, String title, String remind,
			String btn1Name, String btn2Name, int gravity, int titleGravity) {
		super(context, theme);
		factory = LayoutInflater.from(context);
		titleStr = title;
		remindStr = remind;
		btn1Str = btn1Name;
		btn2Str = btn2Name;
		remindGravity = gravity;
		this.titleGravity = titleGravity;
	}

	public ChooseRemindDialog(Context context, int theme, String title, String remind,
			String btn1Name, String btn2Name, int gravity, int titleGravity,boolean isShowTitle) {
		super(context, theme);
		factory = LayoutInflater.from(context);
		titleStr = title;
		remindStr = remind;
		btn1Str = btn1Name;
		btn2Str = btn2Name;
		remindGravity = gravity;
		this.titleGravity = titleGravity;
		this.isShowTitle = isShowTitle;
	}

	public ChooseRemindDialog(Context context, String title, String remind,
			String btn1Name, String btn2Name) {
		super(context, R.style.oa_MyDialogStyleTop);
		factory = LayoutInflater.from(context);
		titleStr = title;
		remindStr = remind;
		btn1Str = btn1Name;
		btn2Str = btn2Name;
		remindGravity = Gravity.CENTER;
		titleGravity = Gravity.CENTER;
	}
	
	public ChooseRemindDialog(Context context, String title, String remind,
			String btn1Name, String btn2Name, boolean isShowTitle) {
		super(context, R.style.oa_MyDialogStyleTop);
		factory = LayoutInflater.from(context);
		titleStr = title;
		remindStr = remind;
		btn1Str = btn1Name;
		btn2Str = btn2Name;
		remindGravity = Gravity.CENTER;
		titleGravity = Gravity.CENTER;
		this.isShowTitle = isShowTitle;
	}

	/**
	 * Returns this for chaining, as in new
	 * ChooseRemindDialog(...).setHtmlTxt(false).setIsShowTitle(true), called before show().
	 */
	public ChooseRemindDialog setHtmlTxt(boolean isHtmlTxt){
		this.isHtmlTxt = isHtmlTxt;
		return this;
	}

	public ChooseRemindDialog setIsShowTitle(boolean isShowTitle){
		this.isShowTitle = isShowTitle;
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(factory.inflate(R.layout.oa_choose_dialog_remind, null));
        
        dialog_layout_title = findViewById(R.id.dialog_layout_title);
		dialog_title = (TextView) findViewById(R.id.dialog_title);
		dialog_remind = (TextView) findViewById(R.id.dialog_remind);
		dialog_btn_1 = (Button) findViewById(R.id.dialog_btn_1);
		dialog_btn_2 = (Button) findViewById(R.id.dialog_btn_2);
		
		scrollView1=(ScrollView)findViewById(R.id.scrollView1);

		dialog_btn_1.setOnClickListener(this);
		dialog_btn_2.setOnClickListener(this);

		dialog_title.setText(titleStr);
		dialog_title.setGravity(titleGravity);
		
		// The title text and gravity are applied in every case, but the whole title row is shown
		// only when both conditions hold.
		if(!TextUtils.isEmpty(titleStr) && isShowTitle){
			dialog_layout_title.setVisibility(View.VISIBLE);
		}else{
			dialog_layout_title.setVisibility(View.GONE);
		}

		dialog_remind.setGravity(remindGravity);
		dialog_remind.setText(isHtmlTxt?Html.fromHtml(remindStr):remindStr);
		dialog_btn_1.setText(btn1Str);
		dialog_btn_2.setText(btn2Str);

		if (TextUtils.isEmpty(btn2Str)) {
			dialog_btn_2.setVisibility(View.GONE);
		} else {
			dialog_btn_2.setVisibility(View.VISIBLE);
		}
		
		// Line count is known only after the TextView is laid out, so the check runs in a posted
		// Runnable. With 8 or more lines, the ScrollView gets a fixed 160dp height, converted to
		// pixels for the screen density, and the body scrolls. Shorter text keeps the layout's own
		// height.
		dialog_remind.post(new Runnable() {
			@Override
			public void run() {
				if (dialog_remind.getLineCount() >= 8) {
					scrollView1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,TextViewUtil.dip2px(getContext(), 160)));
				}
			}
		});

		if (TextUtils.isEmpty(btn2Str)) {
			dialog_btn_2.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_btn_2:
			doBtn2Click();
			break;
		case R.id.dialog_btn_1:
			doBtn1Click();
			break;
		}
	}

	/**
	 * Both default hooks only dismiss. An override replaces this behavior, so it must call dismiss
	 * or super to close the dialog.
	 */
	public void doBtn1Click() {
		dismiss();
	}

	public void doBtn2Click() {
		dismiss();
	}
}
