package com.melrito.palerp.util.ui.task;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.SysApp;
import com.melrito.palerp.util.doman.UserModel;

/**
 * 选择一个人的头像栏：左边提示文字，右边是所选人的头像和名字，或一个“添加”按钮。
 * 点击回调 ClickByTypeListener：1 还没有人时点“添加”，2 有人时点“更换”，3 点所选人的头像。
 */
public class HeadView extends LinearLayout {

	public interface ClickByTypeListener {
		void onClick(int Type, UserModel model);
	}

	private TextView tv_label;
	private LinearLayout layout_user;
	private ImageView iv_head;
	private TextView tv_name;
	private TextView tv_add;
	private UserModel model;
	private ClickByTypeListener clickByTypeListener;

	public HeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setPadding(pad, pad, pad, pad);

		tv_label = new TextView(context);
		tv_label.setText("选择人员");
		tv_label.setTextColor(getResources().getColor(R.color.c_787878));
		addView(tv_label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

		layout_user = new LinearLayout(context);
		layout_user.setOrientation(VERTICAL);
		layout_user.setGravity(Gravity.CENTER);
		iv_head = new ImageView(context);
		iv_head.setImageResource(R.drawable.icon_me_userpic);
		layout_user.addView(iv_head, new LayoutParams(pad * 4, pad * 4));
		tv_name = new TextView(context);
		tv_name.setTextColor(getResources().getColor(R.color.c_333333));
		layout_user.addView(tv_name);
		layout_user.setVisibility(View.GONE);
		layout_user.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickByTypeListener != null) {
					clickByTypeListener.onClick(3, model);
				}
			}
		});
		addView(layout_user);

		tv_add = new TextView(context);
		tv_add.setText("添加");
		tv_add.setPadding(pad, pad, pad, pad);
		tv_add.setTextColor(getResources().getColor(R.color.c_00a6e4));
		tv_add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickByTypeListener != null) {
					clickByTypeListener.onClick(model == null ? 1 : 2, model);
				}
			}
		});
		addView(tv_add);
	}

	/**
	 * true 时隐藏左边的提示文字，只留头像和按钮
	 */
	public void setAllGone(boolean allGone) {
		tv_label.setVisibility(allGone ? View.GONE : View.VISIBLE);
	}

	public void setClickByTypeListener(ClickByTypeListener listener) {
		this.clickByTypeListener = listener;
	}

	/**
	 * 显示所选的人，null 时回到“添加”状态
	 */
	public void setDate(UserModel model) {
		this.model = model;
		if (model == null) {
			layout_user.setVisibility(View.GONE);
			tv_add.setText("添加");
		} else {
			layout_user.setVisibility(View.VISIBLE);
			tv_name.setText(model.getName());
			iv_head.setImageResource(R.drawable.icon_me_userpic);
			if (!TextUtils.isEmpty(model.getLogoUrl())) {
				SysApp.getApp().getImageLoader().displayImage(model.getLogoUrl(), iv_head);
			}
			tv_add.setText("更换");
		}
	}

	public UserModel getModel() {
		return model;
	}
}
