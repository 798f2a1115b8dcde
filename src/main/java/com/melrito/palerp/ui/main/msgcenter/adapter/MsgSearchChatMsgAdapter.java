/*
 * Shows session search results using ChatMessAdapter rows. It is built with isSourceList true, so
 * pinned sessions get no special background. After the parent binds a row, it overrides the title
 * with a highlighted span, hides the unread badge and replaces the row click. The search text from
 * setOldtxt is read during getView, so callers set it before refreshing.
 */
package com.melrito.palerp.ui.main.msgcenter.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.doman.chat.ImChatSessionModel;

import java.util.List;

/**
 * 会话搜索结果：行同会话列表(不显示未读数、不区分置顶)，标题中与搜索内容相同的部分高亮，
 * 点击交给 PublicClickByTypeListener(type 1)
 */
public class MsgSearchChatMsgAdapter extends ChatMessAdapter {
	private Context context;
	private PublicClickByTypeListener publicClickByTypeListener;
	/**
	 * 当前搜索内容
	 */
	private String oldtxt = "";

	public MsgSearchChatMsgAdapter(Context context, List<ImChatSessionModel> list) {
		super(context, list, true);
		this.context = context;
	}

	public void setPublicClickByTypeListener(PublicClickByTypeListener publicClickByTypeListener) {
		this.publicClickByTypeListener = publicClickByTypeListener;
	}

	public void setOldtxt(String oldtxt) {
		this.oldtxt = oldtxt;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The parent binds the whole row first; the steps below overwrite parts of that result.
		convertView = super.getView(position, convertView, parent);
		final ImChatSessionModel model = (ImChatSessionModel) getItem(position);

		// A null title becomes "" so SpannableString and indexOf have a string to work on.
		String title = model.getTitle() == null ? "" : model.getTitle();
		SpannableString span = new SpannableString(title);
		if (!TextUtils.isEmpty(oldtxt)) {
			// Only the first exact match is coloured. For title "abcab" and search "ab",
			// characters 0 to 2 are coloured and the second "ab" stays plain.
			int start = title.indexOf(oldtxt);
			if (start >= 0) {
				span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.c_00a6e4)),
						start, start + oldtxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		((TextView) convertView.findViewById(R.id.tv_title)).setText(span);
		// Hidden here even when the parent showed a count.
		convertView.findViewById(R.id.tv_unread).setVisibility(View.GONE);

		// This replaces the parent's click listener, so taps reach publicClickByTypeListener with
		// type 1 instead of ItemOnClickListener. The parent's long-click listener is left as it
		// was.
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
}
