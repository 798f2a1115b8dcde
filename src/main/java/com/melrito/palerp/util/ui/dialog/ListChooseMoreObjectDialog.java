/*
 * A multi-select dialog that works on its own copies of the caller's ChooseObject items. Each row
 * is a CheckBox whose toggle writes straight into the matching copy. The confirm button calls
 * doBtn1Click, which dismisses; the cancel button only dismisses. The caller reads results through
 * getChooseList, so the caller's original objects are left untouched either way.
 */
package com.melrito.palerp.util.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melrito.palerp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选列表对话框：每项一个勾选框，初始勾选取自 ChooseObject.isChoose。
 * 勾选改在副本上，按“确定”（doBtn1Click）后才由调用者通过 getChooseList 取回；“取消”不改变传入的对象。
 */
public class ListChooseMoreObjectDialog extends Dialog {
	private String title;
	/**
	 * Holds the copies, not the caller's objects; the adapter indexes into this list directly.
	 */
	private List<ChooseObject> chooseList = new ArrayList<ChooseObject>();

	public ListChooseMoreObjectDialog(Context context, String title, List<ChooseObject> list) {
		super(context, R.style.oa_MyDialogStyleTop);
		this.title = title;
		if (list != null) {
			for (ChooseObject o : list) {
				// A new ChooseObject is built from id, text, checked state and key, so ticking a
				// row later changes the copy only.
				chooseList.add(new ChooseObject(o.getId(), o.getShowStr(), o.isChoose(), o.getKeyStr()));
			}
		}
	}

	/**
	 * 当前的勾选结果（副本）
	 */
	public List<ChooseObject> getChooseList() {
		// Returns the live working list, not a snapshot, so reads after dismiss see every toggle
		// made while the dialog was open.
		return chooseList;
	}

	/**
	 * 确定。子类重写时先调用 super，super 关闭对话框。
	 */
	public void doBtn1Click() {
		// Override this to read getChooseList; the super call is what closes the dialog.
		dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Declared final because the adapter's getView, an anonymous class, reuses it for row
		// padding.
		final int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getContext().getResources().getDisplayMetrics());
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		TextView tv_title = new TextView(getContext());
		tv_title.setText(title);
		tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		tv_title.setTextColor(getContext().getResources().getColor(R.color.c_00a6e4));
		tv_title.setPadding(pad, pad, pad, pad);
		layout.addView(tv_title);

		ListView listView = new ListView(getContext());
		listView.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return chooseList.size();
			}

			@Override
			public Object getItem(int position) {
				return chooseList.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// ListView hands back rows it already made, and every row made here is a CheckBox,
				// so the cast holds; styling is applied only when a row is first built.
				CheckBox checkBox = (CheckBox) convertView;
				if (checkBox == null) {
					checkBox = new CheckBox(getContext());
					checkBox.setPadding(pad, pad, pad, pad);
					checkBox.setTextColor(getContext().getResources().getColor(R.color.c_333333));
				}
				final ChooseObject object = chooseList.get(position);
				// The old listener must be removed before setChecked: on a recycled row it still
				// points at the previous item, and setChecked would otherwise write this item's
				// state into that item's object.
				checkBox.setOnCheckedChangeListener(null);
				checkBox.setText(object.getShowStr());
				checkBox.setChecked(object.isChoose());
				checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// Captures the object for this position, so the toggle updates the copy
						// the row currently shows.
						object.setIsChoose(isChecked);
					}
				});
				return checkBox;
			}
		});
		layout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		View bottom = getLayoutInflater().inflate(R.layout.dialog_layout_buttons, layout, false);
		// Cancel closes without calling doBtn1Click; the copies may already hold toggles, but
		// nothing is reported.
		bottom.findViewById(R.id.dialog_btn_2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		bottom.findViewById(R.id.dialog_btn_1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doBtn1Click();
			}
		});
		layout.addView(bottom);
		setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}
}
