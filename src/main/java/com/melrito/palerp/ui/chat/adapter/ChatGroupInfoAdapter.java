/*
 * Drives a group-member grid that, in edit mode, can add trailing "add" and "reduce" button cells
 * after the members. getCount decides how many button cells exist, getItem turns positions past
 * the members into the strings "add" or "reduce", and setViewItemInfo binds either a button or a
 * member. Tapping reduce switches on delete mode, isMemberClickReduce, which shows delete icons
 * and turns member taps into delete events instead of info events. getItem reads the size that
 * getCount stores, so getCount has to run first.
 */
package com.melrito.palerp.ui.chat.adapter;

import android.content.Context;
import android.view.View;

import com.melrito.palerp.R;
import com.melrito.palerp.util.app.OptionsUtil;
import com.melrito.palerp.util.doman.UserModel;
import com.eltatro.base.util.common.L;

import java.util.List;

public class ChatGroupInfoAdapter extends HarmoniousGridAdapter {
	//listview数据
	private List<UserModel> commonList;
	private ItemOnClickListener itemListener;
	private delMemberOnClickListener delListener;
	private AddMemberOnClickListener addListener;
	private OnClickByTypeListener typeListener;
	public static final int TYPE_ADD = 1;
	public static final int TYPE_DEL = 2;
	public static final int TYPE_INFO = 3;
	//是否点击减号 点击减号status为true
	private boolean isMemberClickReduce = false;
	//当有减好时返回，点击意外地方消失减号
	private boolean isReduceGone = true;
	/**
	 * hasReduce allows a reduce cell, and isCanAdd allows an add cell. Both are read only in edit
	 * mode.
	 */
	private boolean hasReduce = true;
	private boolean isCanAdd = false;

	public ChatGroupInfoAdapter(Context context, List<UserModel> commonList) {
		super(context);
		this.commonList = commonList;
	}
	
	public ChatGroupInfoAdapter(Context context, List<UserModel> commonList, int logoId) {
		super(context);
		this.commonList = commonList;
		
		LogoId = logoId;
	}
	public void setHasReduce(boolean hasReduce) {
		this.hasReduce = hasReduce;
	}
	public boolean isReduceGone() {
		return isReduceGone;
	}
	
	public void setReduceGone(boolean isReduceGone) {
		this.isReduceGone = isReduceGone;
	}
	
	public void notifyDataSetChanged(List<UserModel> showList) {
		this.commonList = showList;
		super.notifyDataSetChanged();
	}
	public boolean isMemberClickReduce() {
		return isMemberClickReduce;
	}
	
	public void setMemberClickReduce(boolean isMemberClickReduce) {
		this.isMemberClickReduce = isMemberClickReduce;
	}
	
	public void updateData(List<UserModel> GroupUserList) {
		this.commonList = GroupUserList;
		notifyDataSetChanged();
	}
	//return listview数据
	public List<UserModel> getCommonList() {
		return commonList;
	}
	
	public boolean isCanAdd() {
		return isCanAdd;
	}
	
	public void setCanAdd(boolean isCanAdd) {
		this.isCanAdd = isCanAdd;
	}

	/**
	 * Outside edit mode only members are counted. In edit mode the add cell is counted when
	 * isCanAdd is set. The reduce cell is counted when hasReduce is set, there are members, and it
	 * is not hidden by delete mode while isReduceGone is set. Example: 5 members, both cells
	 * allowed and delete mode off gives 7 cells.
	 */
	@Override
	public int getCount() {
		//返回listview数量
		size = commonList.size();
		if (isEdit) {
			//多一个点击事件list数据  +1
			return size > 0 ? hasReduce?(isMemberClickReduce&&isReduceGone ?(isCanAdd?size+1:size):(isCanAdd?size+2:size+1)):isCanAdd?size+1:size : isCanAdd?size+1 :size;
		} else {
			return size;
		}
	}
	
	@Override
	public Object getItem(int position) {
		Object o = null;
		//点击的position大于list数据,当点击的事加减号,
		if (position > (size - 1)) {
			// The number of extra cells picks the mapping. With two extra cells counted from the
			// end, the last cell is reduce and the one before it is add: with 7 cells, position 6
			// is "reduce" and position 5 is "add". With one extra cell, add takes priority, and
			// the result is null if neither cell is allowed.
			int type = getCount() - size;
			switch (type) {
			case 1:
				//点击为加号
				if (isCanAdd) {
					o = "add";
				}else {
					//点击是减号  return减号
					if(hasReduce)
					o = "reduce";
				}
				break;
			case 2:
				//点击为减号
				position = getCount() - position;
				switch (position) {
				case 1:
					//点击是减号
					o = "reduce";
					break;
				case 2:
					//点击是加号
					o = "add";
					break;
				}
				break;
			}
		} else {
			//点击位置不为+，-，按点击位置返回list数据
			o = commonList.get(position);
		}
		return o;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	protected void setViewItemInfo(BaseViewHolder wrapper,
			int position) {
		Object item = getItem(position);
		if (item instanceof String) {
			wrapper.imageViewAdd.setVisibility(View.VISIBLE);
			if ("add".equals(item)) {
				wrapper.imageViewAdd.setImageResource(R.drawable.oa_selecter_chat_add);
				wrapper.imageViewAdd.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						L.d("点击-->", "add");
						//点击加号
						if(addListener !=null){
							addListener.onAddClick();
						}
						if(typeListener !=null){
							typeListener.OnClickByType(TYPE_ADD, null);
						}
						// Tapping add also leaves delete mode, so the grid is redrawn without
						// delete icons.
						if (isMemberClickReduce) {
							isMemberClickReduce = false;
							notifyDataSetChanged();
						}
							
					}
				});
			}else {
				wrapper.imageViewAdd.setImageResource(R.drawable.oa_selecter_chat_reduce);
				// When isReduceGone is set, a tap only enters delete mode, and getCount then drops
				// the reduce cell. Otherwise each tap toggles delete mode.
				wrapper.imageViewAdd.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						L.d("点击-->", "reduce");
						//点击减号
						if (isReduceGone) {
							isMemberClickReduce = true;
						}else{
							if(isMemberClickReduce){
								isMemberClickReduce = false;
							}else{
								isMemberClickReduce = true;
							}
						}
						notifyDataSetChanged();
							
					}
				});
			}
		}else {
			final UserModel model = (UserModel)item;
				//普通数据
				wrapper.imageView.setVisibility(View.VISIBLE);
				imageLoader.displayImage(model.getLogoUrl(), wrapper.imageView,
						OptionsUtil.TaskMember());
				// The delete icon is made visible only while delete mode is on.
				if (isMemberClickReduce) {
					wrapper.imageDelIcon.setVisibility(View.VISIBLE);
				}
				wrapper.textView.setText(model.getName());
				
				// In delete mode a member tap is reported as a delete through delListener and
				// TYPE_DEL. Otherwise it is reported as info through itemListener and TYPE_INFO.
				wrapper.imageView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						//点击减号
						if(isMemberClickReduce){
							if (delListener!=null) {
								//删除数据
								delListener.onDelClick(model);
							}
							if(typeListener !=null){
								typeListener.OnClickByType(TYPE_DEL, model);
							}
						}else{
							//点击成员数据
							if (itemListener!=null) {
								itemListener.onItemClick(model);
							}
							if(typeListener !=null){
								typeListener.OnClickByType(TYPE_INFO, model);
							}
						}
					}
				});
		}
			
	}

    /**
     * 删除用户
     *
     */
    public interface delMemberOnClickListener{
        public abstract void onDelClick(UserModel model);
    }
    @Deprecated
    public void setdelMemberOnClickListener(delMemberOnClickListener delListener){
        this.delListener = delListener;
    }
    /**
     * 成员信息
     *
     */
    public interface ItemOnClickListener{
        public abstract void onItemClick(UserModel model);
    }
    @Deprecated
    public void setItemOnClickListener(ItemOnClickListener itemListener){
        this.itemListener = itemListener;
    }

    /**
     * 添加用户
     *
     */
    public interface AddMemberOnClickListener{
        public abstract void onAddClick();
    }
    @Deprecated
    public void setAddMemberOnClickListener(AddMemberOnClickListener addListener){
        this.addListener = addListener;
    }
    
    /**
     * 点击筛选
     *
     */
    public interface OnClickByTypeListener{
        public abstract void OnClickByType(int type,UserModel model);
    }
    /**
     * typeListener receives every add, delete and info event with its TYPE_ constant, alongside
     * whichever single-purpose listener is set.
     */
    public void setOnClickByTypeListener(OnClickByTypeListener typeListener){
        this.typeListener = typeListener;
    }
}
