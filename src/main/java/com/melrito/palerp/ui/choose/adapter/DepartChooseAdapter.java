/*
 * Shows a list of departments and tracks one chosen department. defaultDeptId decides which row's
 * check box is ticked, and chooseDept holds the chosen model. A row click sets both to that
 * department, redraws the list and, for mode codes 1 to 7, passes the same code and the department
 * to ClickByTypeListener.
 */
package com.melrito.palerp.ui.choose.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.util.doman.DeptModel;

import java.util.ArrayList;
import java.util.List;

public class DepartChooseAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private Context cxt;
	private List<DeptModel> deptList;
	private DeptModel chooseDept = null;
	/**
	 * Id of the ticked row; never null after construction, so equals calls on it cannot fail.
	 */
	private String defaultDeptId;
	private ClickByTypeListener listener;
	/**
	 * Kept as a field and overwritten on each getView call, so it only holds the holder of the row
	 * drawn last.
	 */
	private ViewHolder holder;
	/**
	 * Mode code: 1 to 4 hide the check box, and 1 to 7 are forwarded to the listener on click.
	 */
	private int type = 3;
	
	public DepartChooseAdapter(Context cxt,List<DeptModel> deptList,String defaultDeptId,int type){
		// Null arguments are replaced with "" and an empty list before use, so the loop below and
		// getView need no null checks.
		defaultDeptId = defaultDeptId == null ? "" : defaultDeptId;
		deptList = deptList == null ? new ArrayList<DeptModel>() : deptList;
		this.cxt = cxt;
		this.deptList = deptList;
		this.defaultDeptId = defaultDeptId;
		this.type = type;
		// The first department whose id equals defaultDeptId becomes the initial choice; with no
		// match chooseDept stays null.
		for (DeptModel gs : deptList) {
			if (defaultDeptId.equals(gs.getDeptId())) {
				chooseDept = gs;
				break;
			}
		}
		inflater = LayoutInflater.from(cxt);
	}
	
	public DeptModel getChooseDept() {
		return chooseDept;
	}
	
	/**
	 * Only changes the returned choice; the ticked row follows defaultDeptId and does not move.
	 */
	public void setChooseDept(DeptModel chooseDept) {
		this.chooseDept = chooseDept;
	}
	
	public void notifyDataSetChanged(List<DeptModel> list) {
		// A null list is stored as an empty one, so getCount returns 0 instead of failing.
		this.deptList = list == null ? new ArrayList<DeptModel>() : list;
		notifyDataSetChanged();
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
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.oa_choose_dept_item, null);
			convertView.setTag(holder);
            holder.tvName = (TextView) convertView.findViewById(R.id.depart_tv_name);
            holder.imageIcon = (ImageView) convertView.findViewById(R.id.depart_iv_icon);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.depart_cb_choose);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		switch (type) {
			case 1:
			case 2:
			case 3:
			case 4:
				holder.checkBox.setVisibility(View.GONE);
				break;
			default:
				break;
		}
		final DeptModel deptModel = getItem(position);
		// Rows are ticked by id, so a department with the default id is checked after data
		// reloads.
		if(defaultDeptId.equals(deptModel.getDeptId())){
			holder.checkBox.setChecked(true);
		}else{
			holder.checkBox.setChecked(false);
		}
		holder.tvName.setText(deptModel.getDeptName());
		/**
		 * 部门条目的监听事件
		 */
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both fields change before the redraw, so the clicked row is drawn ticked.
				chooseDept = deptModel;
				defaultDeptId = deptModel.getDeptId();
				notifyDataSetChanged();
				switch (type) {		
				case 1:
					if(listener!=null){ listener.onClick(1,deptModel);}
					break;
				case 2:
					if(listener!=null){ listener.onClick(2,deptModel);}
					break;	
				case 3:
					if(listener!=null){ listener.onClick(3,deptModel);}
					break;
				case 4:
					if(listener!=null){ listener.onClick(4,deptModel);}
					break;
				case 5:
					if(listener!=null){ listener.onClick(5,deptModel);}
					break;
				case 6:
					if(listener!=null){ listener.onClick(6,deptModel);}
					break;
				case 7:
					if(listener!=null){ listener.onClick(7,deptModel);}
					break;
				// Codes outside 1 to 7 still change the selection and redraw but call no listener.
				default:
					break;
				}
			}
		});				
		return convertView;
	}
	
	class ViewHolder {
		CheckBox checkBox;
		TextView tvName;
		ImageView imageIcon;
	}

	/**
	 * 设置点击属性的监听
	 * @param listener
	 */
	public void setClickByTypeListener(ClickByTypeListener listener) {
		this.listener = listener;
	}

	/**
	 * type is the adapter's mode code, and dept is the clicked department.
	 */
	public interface ClickByTypeListener{
		void onClick(int type, DeptModel dept);
	}
}
