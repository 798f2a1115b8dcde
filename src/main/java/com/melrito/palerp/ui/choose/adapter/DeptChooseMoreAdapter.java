/*
 * List adapter for choosing several departments. deptList holds the rows to show; chooseList holds
 * the selection, tested with List.contains and therefore with DeptModel.equals. The checkbox
 * listener adds or removes a department together with its sub-departments in deptList, using the
 * DeptCode prefix test in isChild. getChooseDeptListNoChild reduces the selection to its top-most
 * departments.
 */
package com.melrito.palerp.ui.choose.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.util.doman.DeptModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 部门多选。勾选框选中/取消一个部门,连同其下级部门(DeptCode 以它开头的部门);
 * 点部门名称则直接以类型1回报这一个部门。
 */
public class DeptChooseMoreAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<DeptModel> deptList;
	private List<DeptModel> chooseList = new ArrayList<DeptModel>();
	private ClickByTypeListener listener;

	public DeptChooseMoreAdapter(Context cxt, List<DeptModel> deptList) {
		this.deptList = deptList;
		inflater = LayoutInflater.from(cxt);
	}

	public void notifyDataSetChanged(List<DeptModel> list) {
		// A null list becomes an empty list, so getCount never sees null.
		this.deptList = list == null ? new ArrayList<DeptModel>() : list;
		notifyDataSetChanged();
	}

	/**
	 * 恢复已选的部门(按部门ID比较)
	 */
	public void setChooseList(List<DeptModel> list) {
		chooseList.clear();
		chooseList.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * 已选的部门,上级部门也已选中的不再列出
	 */
	public List<DeptModel> getChooseDeptListNoChild() {
		// Checks each chosen department against every other. For example, chosen codes "01",
		// "0101" and "02" give "01" and "02", because "0101" lies under "01".
		List<DeptModel> result = new ArrayList<DeptModel>();
		for (DeptModel dept : chooseList) {
			boolean parentChosen = false;
			for (DeptModel other : chooseList) {
				if (isChild(dept, other)) {
					parentChosen = true;
					break;
				}
			}
			if (!parentChosen) {
				result.add(dept);
			}
		}
		return result;
	}

	/** child 的部门编码以 parent 的编码开头且更长 */
	private boolean isChild(DeptModel child, DeptModel parent) {
		String c = child.getDeptCode(), p = parent.getDeptCode();
		// Examples: "0101" is a child of "01"; "01" is not a child of itself; and a parent whose
		// code is empty is never a parent.
		return c != null && p != null && p.length() > 0 && c.length() > p.length() && c.startsWith(p);
	}

	@Override
	public int getCount() {
		return deptList.size();
	}

	@Override
	public DeptModel getItem(int position) {
		return deptList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.oa_choose_dept_item, null);
			holder.tvName = (TextView) convertView.findViewById(R.id.depart_tv_name);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.depart_cb_choose);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final DeptModel deptModel = getItem(position);
		holder.tvName.setText(deptModel.getDeptName());
		// The check state is recomputed on every bind, so recycled rows never keep a stale state.
		holder.checkBox.setChecked(chooseList.contains(deptModel));
		// The listener is set again on every bind, because a recycled row must act on its new
		// department.
		holder.checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The direction is decided once from the tapped row. Each matching row is removed
				// first and added back only when choosing, so no row appears twice. Only
				// descendants present in deptList are affected, and ancestors are left alone.
				boolean choose = !chooseList.contains(deptModel);
				for (DeptModel item : deptList) {
					if (item.equals(deptModel) || isChild(item, deptModel)) {
						chooseList.remove(item);
						if (choose) {
							chooseList.add(item);
						}
					}
				}
				notifyDataSetChanged();
			}
		});
		holder.tvName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					// A tap on the name reports type 1 for this one department and leaves the
					// checks unchanged.
					listener.onClick(1, deptModel);
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		CheckBox checkBox;
		TextView tvName;
	}

	public void setClickByTypeListener(ClickByTypeListener listener) {
		this.listener = listener;
	}

	public interface ClickByTypeListener {
		void onClick(int type, DeptModel dept);
	}
}
