/*
 * Shows the chosen users as a horizontal strip of avatars. Tapping an avatar asks the linked
 * ChatGroupCreateAdapter to remove that user. The overridden notifyDataSetChanged then tells a
 * NotifyDataSetChangedListener why the data changed, through a type code.
 */
package com.melrito.palerp.ui.chat.adapter;

import android.content.Context;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.melrito.palerp.R;
import com.melrito.palerp.SysApp;
import com.melrito.palerp.util.app.OptionsUtil;
import com.melrito.palerp.util.doman.UserModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HorizontialAdapter extends BaseAdapter{
	private List<UserModel> chooseList = null;
	protected Context mContext;
	private LayoutInflater layoutInflater;
	private ChatGroupCreateAdapter chatAdapter;
	// 加载图片
	protected ImageLoader imageLoader = SysApp.getApp().getImageLoader();
	protected Gson gson = new Gson();
	
	public List<UserModel> getChooseList() {
		return chooseList;
	}
	private NotifyDataSetChangedListener listener;
	/**
	 * Type code passed to the listener on the next notifyDataSetChanged: 0 before any report, 1
	 * after an avatar tap, and 2 after each report made to a listener.
	 */
	private int typeNoty = 0;
	
	public HorizontialAdapter(Context mContext,List<UserModel> chooseList){
		this.chooseList = chooseList;
		this.mContext=mContext;
		initData();
	}

	private void initData() {
		layoutInflater = LayoutInflater.from(mContext);
		chooseList=new ArrayList<UserModel>();
		new IntentFilter();
	}

	@Override
	public int getCount() {
		return chooseList.size();
	}
	
	/**
	 * The avatar tap handler calls this adapter without a null check, so it has to be set before
	 * any avatar can be tapped.
	 */
	public void setChatGroupCreateAdapter(ChatGroupCreateAdapter chatAdapter){
		this.chatAdapter = chatAdapter ;
	}

	@Override
	public Object getItem(int arg0) {
		return chooseList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView==null){
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.contact_group_horizontial_item, null);
			viewHolder.headImg=((ImageView)convertView.findViewById(R.id.contact_list_item_headimg));
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		Object obj=getItem(position);
		if(obj instanceof String){// "last" 占位项不显示头像
			String arr=(String)obj;
			if("last".equals(arr)){
				viewHolder.headImg.setVisibility(View.GONE);
			}
		}else{
			// Visibility is restored here because a recycled view may have had its avatar hidden.
			viewHolder.headImg.setVisibility(View.VISIBLE);
			final UserModel model = (UserModel) obj;
			imageLoader.displayImage(model.getImgUrl(), viewHolder.headImg,
					OptionsUtil.TaskMember());
			
			viewHolder.headImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The code is set before the remove call, so if that call leads back to
					// notifyDataSetChanged here, the listener receives 1.
					typeNoty = 1;
					chatAdapter.notifyChooseDataRemoveSetChanged(model);
				}
			});
		}

		return convertView;
	}
	
	@Override
	public void notifyDataSetChanged() {
		// The redraw runs first, then the listener gets the current code. The code becomes 2 only
		// when a listener is set, so without one a tap's code 1 stays pending. Example: a tap
		// followed by a notify reports 1, and the next notify reports 2.
		super.notifyDataSetChanged();
		if (listener != null) {
			listener.onNotifyDataChanged(typeNoty);
			
			typeNoty = 2;
		}
	}
	
	public void notifyDataSetChanged(List<UserModel> showList) {
		// Keeps the given list by reference rather than copying it.
		chooseList = showList;
		notifyDataSetChanged();
	}
	
	class ViewHolder{
		ImageView headImg;
	}
	
	public void setNotifyDataSetChangedListener(NotifyDataSetChangedListener listener) {
		this.listener = listener;
	}
	
	/**
	 * 好友搜索选中去除数据变更监听
	 */
	public interface NotifyDataSetChangedListener {
		public void onNotifyDataChanged(int type);
	}
}
