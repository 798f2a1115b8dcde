package com.melrito.palerp.util.ui.tabview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.doman.tabview.RptHeaderRowModel;

/**
 * 表格的一个格子。initView(表头) 显示表头名并按其对齐方式排列；
 * 可排序的表头每点一次在升序、降序间切换，并回调 onClick(3, 表头, 本格子)，getSortStateStr 给出当前排序。
 */
public class TabItemView extends TextView {
	public static final int SORT_NONE = 0;
	public static final int SORT_ASC = 1;
	public static final int SORT_DESC = 2;

	private int sortState = SORT_NONE;

	public TabItemView(Context context) {
		super(context);
		init();
	}

	public TabItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		setGravity(Gravity.CENTER);
	}

	/**
	 * 普通格子：表头名、对齐方式
	 */
	public void initView(RptHeaderRowModel model) {
		setText(model.getFieldName());
		switch (model.getHorizontalAligning()) {
		case 1:
			setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			break;
		case 3:
			setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			break;
		default:
			setGravity(Gravity.CENTER);
			break;
		}
	}

	/**
	 * 表头格子：canSort 为 true 且该列允许排序时可点击排序
	 */
	public void initView(final RptHeaderRowModel model, boolean canSort, final PublicClickByTypeListener listener) {
		initView(model);
		if (canSort && model.isCanSort()) {
			setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setSortState(sortState == SORT_ASC ? SORT_DESC : SORT_ASC);
					if (listener != null) {
						listener.onClick(3, model, TabItemView.this);
					}
				}
			});
		} else {
			setOnClickListener(null);
			setClickable(false);
		}
	}

	/**
	 * 设置排序状态并显示升序、降序图标
	 */
	public void setSortState(int sortState) {
		this.sortState = sortState;
		int icon = 0;
		if (sortState == SORT_ASC) {
			icon = R.drawable.icon_up;
		} else if (sortState == SORT_DESC) {
			icon = R.drawable.icon_down;
		}
		setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
	}

	/**
	 * 排序参数：升序 asc，降序 desc，未排序为空
	 */
	public String getSortStateStr() {
		switch (sortState) {
		case SORT_ASC:
			return "asc";
		case SORT_DESC:
			return "desc";
		default:
			return "";
		}
	}
}
