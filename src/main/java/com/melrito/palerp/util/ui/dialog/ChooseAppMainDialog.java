/*
 * Shows a dialog for picking one person, with a title, up to two buttons and a HeadView that holds
 * the chosen UserModel. Tapping the HeadView either starts the member chooser activity through the
 * host Activity for a result, or opens the profile of the user shown. The host must forward its
 * activity result to onResult, which writes the returned UserModel back into the HeadView. setData
 * and getData use the same view, so they work only after onCreate has run, that is, after the
 * dialog is first shown.
 */
package com.melrito.palerp.util.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.ui.choose.ChooseMemberNewMainActivity;
import com.melrito.palerp.util.app.ActivityUtil;
import com.melrito.palerp.util.app.T;
import com.melrito.palerp.util.doman.UserModel;
import com.melrito.palerp.util.ui.task.HeadView;
import com.eltatro.base.util.animation.AnimationUtil;

public class ChooseAppMainDialog extends Dialog implements View.OnClickListener {

	private String titleStr = "";// 每个按钮的字符串内容

	private String btn1Str = "";
	private String btn2Str = "";
	/**
	 * Passed unchanged to the profile screen together with the selected user's id.
	 */
	private String entId;

	private TextView dialog_title;
	private HeadView create_headview_main;
	private Activity context;

	private LayoutInflater factory;
	private Button dialog_btn_1;
	private Button dialog_btn_2;

	/**
	 * Request code that onResult matches against the result the host forwards.
	 */
	private static final int REQUSET_CHOOSE_MEMBER = 8585;

	public ChooseAppMainDialog(Activity context,  String title, String btn1Name,
			String btn2Name,String entId) {
		super(context, R.style.oa_MyDialogStyleTop);
		this.context=context;
		this.entId=entId;
		factory = LayoutInflater.from(context);
		titleStr = title;
		btn1Str = btn1Name;
		btn2Str = btn2Name;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(factory.inflate(R.layout.oa_choose_next_people,null));

		dialog_title = (TextView) findViewById(R.id.dialog_title);
		dialog_btn_1 = (Button) findViewById(R.id.dialog_btn_1);
		dialog_btn_2 = (Button) findViewById(R.id.dialog_btn_2);
		
		dialog_btn_1.setOnClickListener(this);
		dialog_btn_2.setOnClickListener(this);
		
		create_headview_main = (HeadView)findViewById(R.id.create_headview_main);
		create_headview_main.setAllGone(true);
		
		dialog_title.setText(titleStr);
		dialog_btn_1.setText(btn1Str);
		dialog_btn_2.setText(btn2Str);
		
		create_headview_main.setClickByTypeListener(new HeadView.ClickByTypeListener() {
			@Override
			public void onClick(int Type,UserModel model) {
				// Types 1 and 2 both open the member chooser with type 1. Type 3 opens the profile
				// for the model that the HeadView supplies.
				switch (Type) {
				case 1:
					startChooseMeberActivity(1);
					break;
				case 2:
					startChooseMeberActivity(1);
					break;
				case 3:
					startFriendInfoActivity(model.getId());
					break;
				}
			}
		});

		// Only the exact empty string hides the second button; a null name leaves it visible.
		if ("".equals(btn2Str)) {
			dialog_btn_2.setVisibility(View.GONE);
		}
	}
	
	public void setData(UserModel userModel) {
		create_headview_main.setDate(userModel);
	}
	public UserModel getData() {
		return create_headview_main.getModel();
	}
	
	@Override
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.dialog_btn_2:
			doBtn2Click();
			break;
		case R.id.dialog_btn_1:
			doBtn1Click();
			break;
		}
	}

	public void doBtn1Click() {}

	public void doBtn2Click() {}
	
	protected void startFriendInfoActivity(String entUserId) {
		ActivityUtil.startZHTPerInfoActivity(context, entId, entUserId, "");
	}
	
	protected void startChooseMeberActivity(int type) {
		// The current HeadView user, if there is one, is sent as defaultEntUserId. The request is
		// started on the host Activity, so the result comes back to that Activity, not to this
		// dialog.
		Intent intent = new Intent(context, ChooseMemberNewMainActivity.class);
		intent.putExtra("type", type);
		UserModel model = create_headview_main.getModel();
		if (model != null)
			intent.putExtra("defaultEntUserId", model.getId());
		context.startActivityForResult(intent, REQUSET_CHOOSE_MEMBER); 
		AnimationUtil.rightIn(context);
	}
	
	public void onResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUSET_CHOOSE_MEMBER:
			// A null Intent leaves the HeadView unchanged. resultCode is not checked, so any
			// Intent that carries friendModel is applied, and one without it shows an error toast.
			if (data != null) {
				UserModel friendModel = (UserModel) data.getSerializableExtra("friendModel");
				if (friendModel == null) {
					T.showLong(context, "选择审批人时发生未知错误");
					return;
				} else {
					create_headview_main.setDate(friendModel);
				}
			}
			break;
		}
	}
}
