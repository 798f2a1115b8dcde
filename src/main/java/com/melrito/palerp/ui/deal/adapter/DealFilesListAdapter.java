/*
 * Binds a list of FileModels to recycled list rows, each showing a title, a date-and-size line and
 * a type icon, and wires taps to the viewer for its file type: "1" images, "2" voice clips, "3"
 * and "4" documents, "5" videos. For a model from the server, the local copy is looked up as a
 * cache folder plus the file key; any other model uses its own file path. The isCreate flag picks
 * how a row is removed. Either a visible delete icon removes the item at once, or a long click
 * reports type 2 to the PublicClickByTypeListener and remembers the position, so
 * notifyDataSetChangedDeal can drop it later.
 */
package com.melrito.palerp.ui.deal.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.SysApp;
import com.melrito.palerp.ui.picshow.AnimateFirstDisplayListener;
import com.melrito.palerp.util.app.FileTypeIcon;
import com.melrito.palerp.util.app.OptionsUtil;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.common.FileUtils;
import com.melrito.palerp.util.common.PicShowView;
import com.melrito.palerp.util.common.ShowPicUtils;
import com.melrito.palerp.util.common.TalkVoice;
import com.melrito.palerp.util.common.TimeUtil;
import com.melrito.palerp.util.doman.FileModels;
import com.melrito.palerp.util.httpdao.HttpConstants;
import com.melrito.palerp.util.ui.listener.FileClickListener;
import com.melrito.palerp.util.ui.listener.VideoPlayListener;
import com.melrito.palerp.util.ui.listener.VoiceClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.Date;
import java.util.List;

public class DealFilesListAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private BaseActivity context;
	private List<FileModels> list;
	
	private PublicClickByTypeListener publicClickByTypeListener;
	
	/**
	 * Taken from the application object; used both for a cached thumbnail and for the remote image
	 * of server-side pictures.
	 */
	private ImageLoader imageLoader = SysApp.getApp().getImageLoader();
	
	/**
	 * Applies to the whole adapter and is read only in getView, so rows already on screen change
	 * mode only after the next refresh.
	 */
	private boolean isCreate = true;
	
	/**
	 * Index of the last long-clicked row, or -1 when none is pending; notifyDataSetChanged resets
	 * it, so it lasts only until the next refresh.
	 */
	private int delFileModelPosition = -1;
	
	public DealFilesListAdapter(BaseActivity context,List<FileModels> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}
	
	public void setIsCreate(boolean isCreate){
		this.isCreate = isCreate;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so rows cannot be told apart by id.
		return 0;
	}
	
	/**
	 * Kept as the row's tag so that a recycled row skips the findViewById lookups.
	 */
	private class ViewHolder{
		View layout_item;
		ImageView img_fileicon;
		ImageView img_del;
		TextView tv_title;
		TextView tv_content; 
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			
			convertView = inflater.inflate(R.layout.public_layout_files_listitem, null);
			holder.layout_item = convertView.findViewById(R.id.layout_item);
			holder.img_fileicon = (ImageView) convertView.findViewById(R.id.img_fileicon);
			holder.img_del = (ImageView) convertView.findViewById(R.id.img_del);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(holder);
		}
		// Read back in both branches, so new and recycled rows are handled the same way below.
		holder = (ViewHolder) convertView.getTag();
		
		final FileModels fileModel = list.get(position);
		

		// Outside create mode the delete icon is gone, and removal goes through the long-click
		// listener instead.
		if(isCreate){
			holder.img_del.setVisibility(View.VISIBLE);
		}else{
			holder.img_del.setVisibility(View.GONE);
			holder.layout_item.setOnLongClickListener(new View.OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View arg0) {
					
					// Without a listener the long click is not consumed (returns false) and no
					// position is remembered.
					if(null != publicClickByTypeListener){
						// remembered so notifyDataSetChangedDeal() can remove this item later
						DealFilesListAdapter.this.delFileModelPosition = position;
						publicClickByTypeListener.onClick(2, fileModel, arg0);
						return true;
					}
					return false;
				}
			});
		}
		
		// The title falls back from the alias name to the description, then to an empty string.
		String textName = "";
		if(TextUtils.isEmpty(fileModel.getAliasfilename())){
			
			if(TextUtils.isEmpty(fileModel.getDescription())){
				textName = "";
			}else {
				textName = fileModel.getDescription();
			}
			
		}else{
			textName = fileModel.getAliasfilename();
		}
		holder.tv_title.setText(textName);
		// Hidden first so a recycled row does not keep the previous item's date and size; it is
		// shown again below only when there is something to print.
		holder.tv_content.setVisibility(View.GONE);
		
		File file = null;
		
		// A server image is looked for in the image-loader cache folder, a voice clip in the
		// microphone folder and anything else in the general file folder, each named by the file
		// key.
		if(fileModel.isFromHttp()){
			
			if(fileModel.getFiletype().equals("1")){
				
				
				String filepath = HttpConstants.SAVE_IMAGELOAD_CACHE_PATH +fileModel.getFilekey();
				file = new File(filepath);
				
			}else {
				if("2".equals(fileModel.getFiletype())){
					
					String filepath = HttpConstants.SAVE_MIC_PATH_TOSD + fileModel.getFilekey();
					file = new File(filepath);
					
				}else{
					String filepath = HttpConstants.SAVE_FIle_PATH_TOSD + fileModel.getFilekey();
					file = new File(filepath);
				}
			}
		}else {
			file = new File(fileModel.getFilepath());
		}
		if(null != file){
			if(file.exists()){
				
				String fileData = "";
				// File.lastModified() returns 0 when the time cannot be read; the date part then
				// stays empty.
				if(file.lastModified() != 0){
					fileData = TimeUtil.getTime(new Date(file.lastModified()));
				}
				String fileSize = "";
				if(!file.isDirectory()){
					fileSize = FileUtils.formatFileSize(file.length());
				}
				// For example, an existing 2 KB file prints its date, a tab and the formatted
				// size; if both parts are empty the line stays hidden.
				if(!TextUtils.isEmpty(fileData) || !TextUtils.isEmpty(fileSize)){
					holder.tv_content.setVisibility(View.VISIBLE);
					holder.tv_content.setText(fileData + "\t" + fileSize);
				}
			}
		}
		
		
		// Set even when the icon is hidden; it removes by object rather than by position, and the
		// overridden notifyDataSetChanged also clears any pending long-click position.
		holder.img_del.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				list.remove(fileModel);
				notifyDataSetChanged();
			}
		});
		
		// Images get a framed background and a thumbnail; tapping the icon or the row opens the
		// picture viewer with the whole list.
		if("1".equals(fileModel.getFiletype())){
			PicShowView.setBackGroup(context, holder.img_fileicon, R.drawable.oa_task_create_bg_top);
			holder.img_fileicon.setPadding(2, 2, 2, 2);
			
			if(fileModel.isFromHttp()){
				
				String path = fileModel.getFilepath();
				// A downloaded thumbnail is stored as the file key plus "small"; if that file
				// exists it is loaded from disk through a file URI, otherwise the image is fetched
				// from the model's path.
				String smallCachePath = HttpConstants.SAVE_IMAGELOAD_CACHE_PATH + fileModel.getFilekey() + "small";
				File file2 = new File(smallCachePath);
				if(file2.isFile() && file2.exists()){
					imageLoader.displayImage("file:///"+smallCachePath, holder.img_fileicon, OptionsUtil.PicNormal(), AnimateFirstDisplayListener.getListener());
				}else {
					imageLoader.displayImage(path, holder.img_fileicon, OptionsUtil.PicNormal(), AnimateFirstDisplayListener.getListener());
				}
				
				holder.img_fileicon.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						ShowPicUtils.FileModelsToPicList(fileModel, context, list);
					}
				});
				holder.layout_item.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						ShowPicUtils.FileModelsToPicList(fileModel, context, list);
					}
				});
				
			}else {
				
				// A local image shows its thumbnail from disk.
				String path = fileModel.getThumbnailfilepath();
				imageLoader.displayImage("file:///"+path, holder.img_fileicon, OptionsUtil.PicNormal(), AnimateFirstDisplayListener.getListener());
				
				holder.img_fileicon.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						ShowPicUtils.FileModelsToPicList(fileModel, context, list);
					}
				});
				holder.layout_item.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						ShowPicUtils.FileModelsToPicList(fileModel, context, list);
					}
				});
				
				
			}
			
		}else
		if("2".equals(fileModel.getFiletype())){
			
			
			// Voice rows replace any date and size with the clip length followed by an apostrophe.
			holder.tv_content.setVisibility(View.VISIBLE);
			holder.tv_content.setText(fileModel.getVoiceTime()+"'");
			
			
			
			// The server form also passes the file key, while local clips pass only the path; the
			// icon and the row each get their own listener and player.
			if(fileModel.isFromHttp()){
				
				holder.img_fileicon.setOnClickListener(new VoiceClickListener(context, new TalkVoice(), fileModel.getFilepath(), fileModel.getFilekey(),holder.img_fileicon,holder.tv_content, fileModel.getVoiceTime(), "1"));
				holder.layout_item.setOnClickListener(new VoiceClickListener(context, new TalkVoice(), fileModel.getFilepath(), fileModel.getFilekey(),holder.img_fileicon,holder.tv_content, fileModel.getVoiceTime(), "1"));
			}else{
				holder.img_fileicon.setOnClickListener(new VoiceClickListener(context, new TalkVoice(), fileModel.getFilepath(),holder.img_fileicon,holder.tv_content, fileModel.getVoiceTime(), "1"));
				holder.layout_item.setOnClickListener(new VoiceClickListener(context, new TalkVoice(), fileModel.getFilepath(),holder.img_fileicon,holder.tv_content, fileModel.getVoiceTime(), "1"));
			}
		}else 
		if("4".equals(fileModel.getFiletype()) || "3".equals(fileModel.getFiletype())){
			// Documents pick an icon from the file path; the MD5 is passed to the click listener
			// in both branches.
			holder.img_fileicon.setImageResource(FileTypeIcon.getIconId(fileModel.getFilepath()));
			
			if(fileModel.isFromHttp()){
				holder.img_fileicon.setOnClickListener(new FileClickListener(context, fileModel.getFilepath(), fileModel.getFilekey()).setFileMD5(fileModel.getMd5()));
				holder.layout_item.setOnClickListener(new FileClickListener(context, fileModel.getFilepath(), fileModel.getFilekey()).setFileMD5(fileModel.getMd5()));
			}else{
				String path = fileModel.getFilepath();
				holder.img_fileicon.setOnClickListener(new FileClickListener(context, path).setFileMD5(fileModel.getMd5()));
				holder.layout_item.setOnClickListener(new FileClickListener(context, path).setFileMD5(fileModel.getMd5()));
			}
		}else if("5".equals(fileModel.getFiletype())){
			// Videos use a fixed icon and play from the model's file path.
			holder.img_fileicon.setOnClickListener(new VideoPlayListener(context, fileModel.getFilepath()));
			holder.layout_item.setOnClickListener(new VideoPlayListener(context, fileModel.getFilepath()));
			holder.img_fileicon.setImageResource(R.drawable.oa_btn_video_selecter);
		}
		
		return convertView;
	}
	
	public void setPublicClickByTypeListener(PublicClickByTypeListener publicClickByTypeListener){
		this.publicClickByTypeListener = publicClickByTypeListener;
	}
	
	
	
	@Override
	public void notifyDataSetChanged() {
		// Clearing the pending position here means notifyDataSetChangedDeal cannot remove a row
		// after the list has changed under it.
		delFileModelPosition = -1;
		super.notifyDataSetChanged();
	}
	

	/**
	 * Removes the row remembered by the last long click, then refreshes. For example, position 3
	 * with 5 items removes index 3; if the list has shrunk to 3 items the check fails and nothing
	 * is removed. The refresh resets the position to -1, so a second call removes nothing.
	 */
	public void notifyDataSetChangedDeal() {
		if(delFileModelPosition < list.size() && delFileModelPosition >= 0){
			list.remove(delFileModelPosition);
		}
		notifyDataSetChanged();
	}
	
	

	

}
