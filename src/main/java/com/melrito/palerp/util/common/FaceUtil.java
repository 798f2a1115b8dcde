/*
 * Builds the chat emoji panel. initFacePage splits FACES into grid pages for a JazzyViewPager with
 * a page indicator, and each cell's click either inserts its emoji at the input's cursor or sends
 * a delete key to the input. The constructor only stores the views; initFacePage must be called to
 * fill them, and onDestroy drops the references afterwards so the activity can be released.
 */
package com.melrito.palerp.util.common;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrito.palerp.ui.chat.adapter.MenuViewPagerAdapter;
import com.melrito.palerp.util.ui.face.CirclePageIndicator;
import com.melrito.palerp.util.ui.face.JazzyViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 聊天表情面板。表情是 Unicode 表情字符,点击插入到输入框光标处,每页最后一格删除一个字符。
 */
public class FaceUtil {
	private static final String[] FACES = {"😀", "😁", "😂", "😃", "😄", "😅", "😆", "😉", "😊", "😋",
			"😎", "😍", "😘", "😜", "😝", "😏", "😒", "😞", "😔", "😭", "😱", "😡", "😴", "😷",
			"👍", "👎", "👏", "🙏", "💪", "👌", "🌹", "🎉", "❤", "💔", "☕", "🍺"};
	private static final String DEL = "⌫";
	/**
	 * Emoji per page, not counting the delete cell.
	 */
	private static final int PAGE_SIZE = 20;

	private Activity mActivity;
	private EditText chat_msg_et;
	private JazzyViewPager face_pager;
	private CirclePageIndicator indicator;

	public FaceUtil(Activity activity, LinearLayout linear_chat_face, EditText chat_msg_et,
					JazzyViewPager face_pager, CirclePageIndicator indicator) {
		this.mActivity = activity;
		this.chat_msg_et = chat_msg_et;
		this.face_pager = face_pager;
		this.indicator = indicator;
	}

	/**
	 * 每页 PAGE_SIZE 个表情加一个删除键
	 */
	public void initFacePage() {
		ArrayList<View> views = new ArrayList<View>();
		// With 36 emoji this makes two pages: 20 emoji plus delete, then 16 plus delete.
		for (int i = 0; i < FACES.length; i += PAGE_SIZE) {
			// Copied into a new ArrayList because a subList of Arrays.asList cannot grow, and
			// add(DEL) would throw.
			List<String> items = new ArrayList<String>(Arrays.asList(FACES).subList(i, Math.min(i + PAGE_SIZE, FACES.length)));
			items.add(DEL);
			views.add(createGridView(items));
		}
		face_pager.setAdapter(new MenuViewPagerAdapter(views));
		indicator.setViewPager(face_pager);
	}

	private GridView createGridView(final List<String> items) {
		GridView grid = new GridView(mActivity);
		// A full page of 21 cells fills exactly three rows of seven.
		grid.setNumColumns(7);
		grid.setAdapter(new ArrayAdapter<String>(mActivity, android.R.layout.simple_list_item_1, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView tv = (TextView) super.getView(position, convertView, parent);
				tv.setGravity(Gravity.CENTER);
				return tv;
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String face = items.get(position);
				if (DEL.equals(face)) {
					// Simulates the delete key so the EditText removes text before the cursor just
					// as typing would.
					chat_msg_et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
				} else {
					// getSelectionStart is -1 when the field has no cursor, and Math.max turns
					// that into inserting at the start.
					int start = Math.max(chat_msg_et.getSelectionStart(), 0);
					chat_msg_et.getText().insert(start, face);
				}
			}
		});
		return grid;
	}

	public void onDestroy() {
		mActivity = null;
		chat_msg_et = null;
		face_pager = null;
		indicator = null;
	}

	/**
	 * 表情就是文字,按原文显示
	 */
	public static SpannableString convertNormalStringToSpannableString(Context context, String text) {
		// A plain SpannableString, since the emoji are ordinary characters and need no image
		// spans.
		return new SpannableString(text);
	}
}
