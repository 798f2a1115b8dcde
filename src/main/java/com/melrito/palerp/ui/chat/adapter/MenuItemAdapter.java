/*
 * Fills chat menu cells from a list of MenuItemModel and reports taps to an ItemOnClickListener
 * with one of the TYPE codes from MenuBaseAdapter. An item of type -1 is a normal entry with an
 * icon, a caption and an optional delete badge. Any other type shows the "more" image instead, and
 * type 1 makes that cell an add button. notifyDataSetChanged(List) swaps in a new list. The
 * one-argument constructor leaves the list null, so a list must be supplied before the adapter is
 * drawn.
 */
package com.melrito.palerp.ui.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.melrito.palerp.R;
import com.melrito.palerp.ui.chat.menu.MenuItemModel;

import java.util.List;

public class MenuItemAdapter extends MenuBaseAdapter{

	private List<MenuItemModel> mList;
	/**
	 * When true, every normal entry shows its delete badge; a redraw is needed after changing it.
	 */
	private boolean isDel=false;
	private ItemOnClickListener listener;
	
	public boolean isDel() {
		return isDel;
	}

	public void setDel(boolean isDel) {
		this.isDel = isDel;
	}

	public MenuItemAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	public MenuItemAdapter(Context context,List<MenuItemModel> mList,boolean isDel) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.mList = mList;
		this.isDel = isDel;
	}

	@Override
	public void getView(int position, View convertView, ViewHolder holder) {
		final MenuItemModel item = getItem(position);
		// Every listener is set again on each bind, so a recycled cell reports the item it now
		// shows.
		if(item.type==-1){
			holder.add_item_Image.setVisibility(View.VISIBLE);
			holder.add_item_more.setVisibility(View.GONE);
			if(isDel){
				holder.add_item_del.setVisibility(View.VISIBLE);
			} else {
				holder.add_item_del.setVisibility(View.GONE);
			}
			holder.add_item_Image.setBackgroundResource(item.getDrawId());
			holder.add_item_Text.setText(item.getName());
			
			
			holder.add_item_del.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(listener!=null){
						listener.onClick(TYPE_DEL,item);
					}
				}
			});
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(listener!=null){
						listener.onClick(TYPE_INFO,item);
					}
				}
			});
			holder.add_item_Image.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					if(listener!=null){
						listener.onClick(TYPE_INFO,item);
					}
				}
			});
			
			holder.add_item_Image.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View arg0) {
					if(listener!=null){
						listener.onClick(TYPE_LONG, item);
					}
					// Returning false reports the long press as not consumed.
					return false;
				}
			
			});
			
			convertView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View arg0) {
					if(listener!=null){
						listener.onClick(TYPE_LONG, item);
					}
					return false;
				}
			});
		}else{
			holder.add_item_Image.setVisibility(View.GONE);
			holder.add_item_more.setVisibility(View.VISIBLE);
			holder.add_item_del.setVisibility(View.GONE);
			holder.add_item_Text.setText("");
			// Both listeners are cleared because a recycled cell may still carry a normal entry's
			// handlers; without this, a placeholder cell would fire TYPE_INFO or TYPE_LONG for an
			// old item.
			convertView.setOnClickListener(null);
			convertView.setOnLongClickListener(null);
			// Only type 1 gets a click handler; any other type other than -1 stays inert.
			if(item.type==1){
				holder.add_item_more.setBackgroundResource(R.drawable.function_selecter_add);
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(listener!=null){
							listener.onClick(TYPE_ADD,item);
						}
					}
				});
			}
		}

	}
	
	public void setItemOnClickListener(ItemOnClickListener listener) {
		this.listener = listener;
	}
	
	public interface ItemOnClickListener {
		public void onClick(int type, MenuItemModel item);
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public MenuItemModel getItem(int arg0) {
		return mList.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void notifyDataSetChanged(List<MenuItemModel> mList){
		// Replaces the list reference and redraws; the list is not copied.
		this.mList = mList;
		notifyDataSetChanged();
	}

}
