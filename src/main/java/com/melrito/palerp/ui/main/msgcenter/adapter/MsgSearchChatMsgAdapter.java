package com.melrito.palerp.ui.main.msgcenter.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.SysApp;
import com.melrito.palerp.ui.main.msgcenter.SourceTypeUtil;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.doman.chat.ImChatSessionModel;

import java.util.List;

/**
 * 会话搜索结果：标题中与搜索内容相同的部分高亮，点击交给 PublicClickByTypeListener(type 1)
 */
public class MsgSearchChatMsgAdapter extends BaseAdapter {
	private Context context;
	private List<ImChatSessionModel> mList;
	private LayoutInflater inflater;
	private PublicClickByTypeListener publicClickByTypeListener;
	/**
	 * 当前搜索内容
	 */
	private String oldtxt = "";

	public MsgSearchChatMsgAdapter(Context context, List<ImChatSessionModel> list) {
		this.context = context;
		this.mList = list;
		inflater = LayoutInflater.from(context);
	}

	public void setPublicClickByTypeListener(PublicClickByTypeListener publicClickByTypeListener) {
		this.publicClickByTypeListener = publicClickByTypeListener;
	}

	public void setOldtxt(String oldtxt) {
		this.oldtxt = oldtxt;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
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
			convertView = inflater.inflate(R.layout.msgcenter_layout_chatmess_item, null);
			holder.img_logo = (ImageView) convertView.findViewById(R.id.img_logo);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_unread = (TextView) convertView.findViewById(R.id.tv_unread);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ImChatSessionModel model = mList.get(position);

		String title = model.getTitle() == null ? "" : model.getTitle();
		SpannableString span = new SpannableString(title);
		if (!TextUtils.isEmpty(oldtxt)) {
			int start = title.indexOf(oldtxt);
			if (start >= 0) {
				span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.c_00a6e4)),
						start, start + oldtxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		holder.tv_title.setText(span);
		holder.tv_content.setText(model.getContent());
		holder.tv_time.setText(model.getUpdatedTime());
		holder.tv_unread.setVisibility(View.GONE);

		if (!TextUtils.isEmpty(model.getLogoUrl())) {
			SysApp.getApp().getImageLoader().displayImage(model.getLogoUrl(), holder.img_logo);
		} else {
			int rId = SourceTypeUtil.getSourceIcon(model.getSourceType());
			holder.img_logo.setImageResource(rId != 0 ? rId : R.drawable.c_touxiang3);
		}

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (publicClickByTypeListener != null) {
					publicClickByTypeListener.onClick(1, model, v);
				}
			}
		});
		return convertView;
	}

	private class ViewHolder {
		ImageView img_logo;
		TextView tv_title, tv_content, tv_time, tv_unread;
	}
}
