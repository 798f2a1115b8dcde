/*
 * Fills a container with one read-only attachment row per FileModel, choosing the hint, icon and
 * click behaviour from the model's file type code: "1" picture, "2" voice, "3" or "4" generic
 * file, "5" video. showFileList inflates and appends whole rows, while setFileListItemClick
 * applies the same per-type setup to a row the caller already owns. Both methods use the activity
 * and TalkVoice given to the constructor and the application-wide image loader. For pictures, both
 * try a locally cached "small" image before falling back to the thumbnail path.
 */
package com.melrito.palerp.util.ui.filelist;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.SysApp;
import com.melrito.palerp.ui.picshow.AnimateFirstDisplayListener;
import com.melrito.palerp.ui.picshow.ShowPicListActivity;
import com.melrito.palerp.util.app.FileTypeIcon;
import com.melrito.palerp.util.app.OptionsUtil;
import com.melrito.palerp.util.common.ShowPicUtils;
import com.melrito.palerp.util.common.TalkVoice;
import com.melrito.palerp.util.doman.FileModel;
import com.melrito.palerp.util.httpdao.HttpConstants;
import com.melrito.palerp.util.ui.listener.FileClickListener;
import com.melrito.palerp.util.ui.listener.ImageClickListener;
import com.melrito.palerp.util.ui.listener.VideoPlayListener;
import com.melrito.palerp.util.ui.listener.VoiceClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.List;

public class FileListShowUtil {

	/**
	 * Taken from the application singleton when the instance is created and used by both methods
	 * to load picture thumbnails.
	 */
	private ImageLoader imageLoader = SysApp.getApp().getImageLoader();
	private Activity activity;
	/**
	 * Handed to every VoiceClickListener created here, so all voice rows play through this same
	 * object.
	 */
	private TalkVoice talkVoice;
	public FileListShowUtil(Activity activity,TalkVoice talkVoice) {
		this.activity = activity;
		this.talkVoice = talkVoice;
	}

	/**
	 * Returns early on a null or empty list and leaves the container's visibility unchanged.
	 * Otherwise it shows the container and appends rows in list order. Rows are added, never
	 * replaced, so calling this twice on the same container duplicates every row.
	 */
	public void showFileList(ViewGroup viewholder,final List<FileModel> fileMode_list) {

		if (fileMode_list == null || fileMode_list.size() == 0) {
			return;
		}
		// 判断是否有附件，如果有则显示附件列表
		viewholder.setVisibility(View.VISIBLE);
		for (int i = 0; i < fileMode_list.size(); i++) {
			final FileModel fileModeage = fileMode_list.get(i);
			// Inflated without a parent; the row is attached to the container only at the end of
			// the loop body.
			final View view = activity.getLayoutInflater().inflate(
					R.layout.oa_task_create_file_item_juestshow, null);
			final RelativeLayout layout = (RelativeLayout) view
					.findViewById(R.id.item_maintain_infoLI);

			final ImageView item_maintain_info_image = (ImageView) view
					.findViewById(R.id.item_maintain_info_image);
			TextView item_maintain_infoED = (TextView) view
					.findViewById(R.id.item_maintain_infoED);
			final TextView item_voice_time = (TextView) view
					.findViewById(R.id.item_voice_time);

			final ImageView madintain_info_detele = (ImageView) view
					.findViewById(R.id.madintain_info_detele);
			final TextView task_create_file_single = (TextView) view
					.findViewById(R.id.task_create_file_single);
			final TextView task_create_file_single_top = (TextView) view
					.findViewById(R.id.task_create_file_single_top);

			// Rows built here have no delete action.
			madintain_info_detele.setVisibility(View.GONE);
			// Only the final row loses its bottom separator; with three models, only i == 2 hides
			// it.
			if (i == fileMode_list.size() - 1) {
				task_create_file_single.setVisibility(View.GONE);
			}
			task_create_file_single_top.setVisibility(View.GONE);
			item_voice_time.setVisibility(View.GONE);
			item_maintain_infoED.setText(fileModeage.getDescription());
			// Putting the constant on the left makes a null file type match no branch. Such a row
			// keeps only its description and gets no click handler.
			if ("1".equals(fileModeage.getFileType())) {
				item_maintain_infoED.setHint("图片");
				String filepath = fileModeage.getThumbnailFilePath();
				String path = HttpConstants.SAVE_IMAGELOAD_CACHE_PATH
						+ fileModeage.getFileKey() + "small";
				File file = new File(path);
				if (file.isFile() && file.exists()) {
					imageLoader.displayImage("file:///" + path,
							item_maintain_info_image, OptionsUtil.PicNormal(),
							AnimateFirstDisplayListener.getListener());
				} else {
					imageLoader.displayImage(filepath,
							item_maintain_info_image, OptionsUtil.PicNormal(),
							AnimateFirstDisplayListener.getListener());
				}
				// Both the thumbnail and the whole row open the picture viewer with the full model
				// list, not just the clicked picture.
				item_maintain_info_image.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						ShowPicUtils.FileModelToPicList(fileModeage, activity, fileMode_list, ShowPicListActivity.Type_clickdiss_hidetitle_bottomdiss);
					}
				});
				view.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						ShowPicUtils.FileModelToPicList(fileModeage, activity, fileMode_list, ShowPicListActivity.Type_clickdiss_hidetitle_bottomdiss);
					}
				});
			} else if ("2".equals(fileModeage.getFileType())) {
				item_maintain_infoED.setHint("语音");
				item_voice_time.setVisibility(View.VISIBLE);
				// The duration gets an apostrophe suffix, so a length of 12 shows as 12'.
				item_voice_time.setText(fileModeage.getVVLength() + "'");

				// The icon and the text get separate listener instances, but both update the same
				// image and time views.
				item_maintain_info_image
						.setOnClickListener(new VoiceClickListener(
								activity, talkVoice,
								fileModeage.getFilePath(), fileModeage
										.getFileKey(),
								item_maintain_info_image, item_voice_time,
								fileModeage.getVVLength(), "1"));
				item_maintain_infoED
						.setOnClickListener(new VoiceClickListener(
								activity, talkVoice,
								fileModeage.getFilePath(), fileModeage
										.getFileKey(),
								item_maintain_info_image, item_voice_time,
								fileModeage.getVVLength(), "1"));

			} else if ("4".equals(fileModeage.getFileType())
					|| "3".equals(fileModeage.getFileType())) {
				item_maintain_infoED.setHint("附件");
				
				String filepath = fileModeage.getFilePath();
				item_maintain_info_image
						.setImageResource(FileTypeIcon.getIconId(filepath));
				item_maintain_info_image.setOnClickListener(new FileClickListener(activity,
						filepath, fileModeage.getFileKey()).setFileMD5(fileModeage
						.getMd5()));
				item_maintain_infoED.setOnClickListener(new FileClickListener(activity,
						filepath, fileModeage.getFileKey()).setFileMD5(fileModeage
						.getMd5()));
			}else if ("5".equals(fileModeage.getFileType())) {
				item_maintain_infoED.setHint("视频");
				// Only the path is passed here, whereas setFileListItemClick also passes the file
				// key.
				item_maintain_info_image.setOnClickListener(new VideoPlayListener(activity, fileModeage.getFilePath()));
				item_maintain_infoED.setOnClickListener(new VideoPlayListener(activity, fileModeage.getFilePath()));
				item_maintain_info_image.setImageResource(R.drawable.oa_btn_video_selecter);
			}

			viewholder.addView(view);
		}

	}
	
	/**
	 * Only clickOfView receives a listener, and no hint is set. Here a picture click opens
	 * ImageClickListener with the full path and key instead of the list viewer. For an unknown or
	 * null type, nothing is changed.
	 */
	public void setFileListItemClick(View clickOfView,final ImageView item_maintain_info_image,final TextView item_voice_time,
			final FileModel fileModeage){
		if ("1".equals(fileModeage.getFileType())) {
			String filepath = fileModeage.getThumbnailFilePath();
			String path = HttpConstants.SAVE_IMAGELOAD_CACHE_PATH
					+ fileModeage.getFileKey() + "small";
			File file = new File(path);
			if (file.isFile() && file.exists()) {
				imageLoader.displayImage("file:///" + path,
						item_maintain_info_image, OptionsUtil.PicNormal(),
						AnimateFirstDisplayListener.getListener());
			} else {
				imageLoader.displayImage(filepath,
						item_maintain_info_image, OptionsUtil.PicNormal(),
						AnimateFirstDisplayListener.getListener());
			}
			// Pictures get 2px padding, while file and video icons get 4px.
			item_maintain_info_image.setPadding(2, 2, 2, 2);
			clickOfView.setOnClickListener(new ImageClickListener(
					activity, fileModeage.getFilePath(), fileModeage
							.getFileKey()));
		} else if ("2".equals(fileModeage.getFileType())) {
			// The time view is made visible only for voice; for other types the caller must handle
			// its visibility.
			item_voice_time.setVisibility(View.VISIBLE);
			item_voice_time.setText(fileModeage.getVVLength() + "'");

			clickOfView.setOnClickListener(new VoiceClickListener(
					activity, talkVoice,
					fileModeage.getFilePath(), fileModeage
							.getFileKey(),
					item_maintain_info_image, item_voice_time,
					fileModeage.getVVLength(), "1"));

		} else if ("4".equals(fileModeage.getFileType())
				|| "3".equals(fileModeage.getFileType())){
			String filepath = fileModeage.getFilePath();
			item_maintain_info_image.setPadding(4, 4, 4, 4);
			item_maintain_info_image
					.setImageResource(FileTypeIcon.getIconId(filepath));
			clickOfView.setOnClickListener(new FileClickListener(activity,
					filepath, fileModeage.getFileKey()).setFileMD5(fileModeage
					.getMd5()));
		}else if("5".equals(fileModeage.getFileType())){
			clickOfView.setOnClickListener(new VideoPlayListener(activity, fileModeage.getFilePath(), fileModeage.getFileKey()));
			item_maintain_info_image.setPadding(4, 4, 4, 4);
			item_maintain_info_image.setImageResource(R.drawable.oa_btn_video_selecter);
		}
	}
	
	
	
}
