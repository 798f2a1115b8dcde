/*
 * Shows a title over a one-tap list of strings inside a dialog that is built in code. The dialog
 * reports the tapped index to the listener and never closes itself on a tap; only a touch outside
 * cancels it. setOnItemClick can be called before or after show, since the list's click handler
 * reads the field at tap time.
 */
package com.melrito.palerp.util.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melrito.palerp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选列表对话框：标题加一列文字，点某一项回调 itemClick(dialog, position)，由回调决定是否关闭。
 */
public class ListChooseDialog extends Dialog {

	public interface ItemOnClickListener {
		void itemClick(ListChooseDialog dialog, int position);
	}

	private String title;
	private List<String> items;
	private ItemOnClickListener itemOnClickListener;

	public ListChooseDialog(Context context, String title, List<String> items) {
		super(context, R.style.oa_MyDialogStyleTop);
		this.title = title;
		// A null list becomes an empty one, so the adapter never receives null.
		this.items = items == null ? new ArrayList<String>() : items;
	}

	public ListChooseDialog(Context context, String title, String[] items) {
		this(context, title, java.util.Arrays.asList(items));
	}

	/**
	 * Returns this so the caller can write new ListChooseDialog(...).setOnItemClick(...).show().
	 */
	public ListChooseDialog setOnItemClick(ItemOnClickListener listener) {
		this.itemOnClickListener = listener;
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 12 dp converted to pixels for the current screen density, used as padding on all four
		// sides of the title.
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getContext().getResources().getDisplayMetrics());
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
		listView.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, items));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// With no listener set, taps do nothing and the dialog stays open.
				if (itemOnClickListener != null) {
					itemOnClickListener.itemClick(ListChooseDialog.this, position);
				}
			}
		});
		layout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(layout);
		setCanceledOnTouchOutside(true);
	}
}
