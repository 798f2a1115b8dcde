/*
 * Draws a vertical column of index letters and maps each touch's vertical position to one letter
 * row. The letters list starts as A to Z plus '#', and initRightTxt can replace it, so drawing and
 * hit-testing both divide the view height by the current letter count. While a finger is down, the
 * bar highlights the touched row and tells the listener each time the row changes. It also shows
 * the letter in the optional TextView and paints the optional pressed background. Lifting or
 * cancelling the touch clears the highlight and hides the TextView.
 */
package com.melrito.palerp.util.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.melrito.palerp.util.doman.UserModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 右侧字母索引栏：按住或滑过某个字母时回调 onTouchingLetterChanged，并在 setTextView 给的 TextView 中放大显示该字母。
 * 默认显示 A-Z 和 #，initRightTxt 后只显示列表中出现过的首字母。
 */
public class SideBar extends View {

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	/**
	 * The default index in display order, 27 entries; init copies it into letters so that later
	 * edits never touch this array.
	 */
	private static final String[] ALL = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

	private List<String> letters = new ArrayList<String>();
	private OnTouchingLetterChangedListener listener;
	private TextView textDialog;
	/**
	 * Index of the highlighted row; -1 means none, which no valid row index can equal.
	 */
	private int choose = -1;
	/**
	 * A value of 0 means no pressed background is painted, because dispatchTouchEvent checks for 0
	 * before resolving the color.
	 */
	private int backgroundColorId = 0;
	private Paint paint = new Paint();

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		for (String s : ALL) {
			letters.add(s);
		}
		paint.setAntiAlias(true);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
	}

	/**
	 * 按列表中出现的首字母（SortLetters 的第一个字符，大写）设置索引，保持列表中的先后顺序
	 */
	public void initRightTxt(List<UserModel> list) {
		// The default letters are dropped, so a null or empty list leaves the bar blank and makes
		// touches pick nothing.
		letters.clear();
		if (list != null) {
			for (UserModel model : list) {
				String sort = model.getSortLetters();
				if (TextUtils.isEmpty(sort)) {
					continue;
				}
				String letter = sort.substring(0, 1).toUpperCase();
				// Duplicate initials are skipped, so the letters keep the order of first
				// appearance; for example, sort keys "b", "a", "Bc" give B, A.
				if (!letters.contains(letter)) {
					letters.add(letter);
				}
			}
		}
		invalidate();
	}

	public void setTextView(TextView textDialog) {
		this.textDialog = textDialog;
	}

	/**
	 * 按下时的背景色（颜色资源id）
	 */
	public void setBackgroudColorId(int colorId) {
		this.backgroundColorId = colorId;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (letters.isEmpty()) {
			return;
		}
		int height = getHeight();
		int width = getWidth();
		// Each letter gets an equal slice of the height; for example, a height of 540 with 27
		// letters gives rows of 20 px.
		float single = height * 1f / letters.size();
		for (int i = 0; i < letters.size(); i++) {
			paint.setColor(i == choose ? Color.parseColor("#00a6e4") : Color.parseColor("#787878"));
			float x = width / 2f - paint.measureText(letters.get(i)) / 2;
			// This is the text baseline: the middle of the row, pushed down by a third of the text
			// size so the glyph sits roughly centered in its row.
			float y = single * i + single / 2 + paint.getTextSize() / 3;
			canvas.drawText(letters.get(i), x, y, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// Uses the same row height as onDraw; for example, y = 95 with height 540 and 27 letters
		// gives 95/540*27 = 4.75, truncated to 4, which is "E". A touch below the bottom gives an
		// index of at least size, and one far above the top gives a negative index; both are
		// rejected further down.
		int c = letters.isEmpty() ? -1 : (int) (event.getY() / getHeight() * letters.size());
		switch (action) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setBackgroundColor(Color.TRANSPARENT);
			// Resetting to -1 lets the next press fire the callback again, even if it lands on the
			// same letter.
			choose = -1;
			invalidate();
			if (textDialog != null) {
				textDialog.setVisibility(View.INVISIBLE);
			}
			break;
		default:
			if (backgroundColorId != 0) {
				setBackgroundColor(getResources().getColor(backgroundColorId));
			}
			// The callback fires only when the row changes, so sliding within one row does not
			// repeat it, and out-of-range indexes are ignored.
			if (c != choose && c >= 0 && c < letters.size()) {
				if (listener != null) {
					listener.onTouchingLetterChanged(letters.get(c));
				}
				if (textDialog != null) {
					textDialog.setText(letters.get(c));
					textDialog.setVisibility(View.VISIBLE);
				}
				choose = c;
				invalidate();
			}
			break;
		}
		// Returning true for every action keeps the move and up events coming to this view after
		// the first down.
		return true;
	}
}
