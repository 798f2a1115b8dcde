package com.melrito.palerp.ui.main.msgcenter;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.SysApp;
import com.melrito.palerp.ui.chat.ChatActvity;
import com.melrito.palerp.ui.chat.ChatGroupActvity;
import com.melrito.palerp.ui.chat.util.FormtoEntId;
import com.melrito.palerp.util.app.SourceType;
import com.melrito.palerp.util.doman.chat.ImChatSessionModel;
import com.melrito.palerp.util.ui.receiver.UnReadCountReceiver;
import com.eltatro.base.util.animation.AnimationUtil;

/**
 * Maps a session's source type to the screen that opens it.
 */
public class SourceTypeUtil {
	/**
	 * 根据消息类型跳转到对应页面，无法处理的类型返回false
	 */
	public static boolean SourceToIntent(ImChatSessionModel model,BaseActivity mContext){
		// The unread total is reduced and broadcast before the type check, so this also happens
		// when false is returned. getUnReadCount must parse as an integer, or Integer.valueOf
		// throws.
		Intent intent = new Intent();

		/*消息中心未读消息总数*/

			UnReadCountReceiver.unReadCount = UnReadCountReceiver.unReadCount
					- Integer.valueOf(model.getUnReadCount());
		SysApp.getApp().unReadCount = UnReadCountReceiver.unReadCount;
			Intent Countintent = new Intent();
			Countintent.setAction("com.eltatro.oa.ui.main.updateunreadcount");
			Countintent.putExtra("unReadCount", UnReadCountReceiver.unReadCount);
			LocalBroadcastManager.getInstance(SysApp.getApp()).sendBroadcast(
					Countintent);

		if (isGroup(model.getSourceType())){
			intent.setClass(mContext, MsgSourceListActivity.class);
			intent.putExtra("SourceType", model.getSourceType());
        }else{
            if ("ImWxGroupMsg".equals(model.getSourceType())){//跳转到微信群聊天页面
            	// Zeroed so a later open of the same model subtracts nothing more. Group types are
            	// not zeroed.
            	model.setUnReadCount("0");
                intent.setClass(mContext, ChatGroupActvity.class);
                String sourceId = model.getSourceId(); 
                intent.putExtra("groupId", sourceId);
            }else if("ImPerMsg".equals(model.getSourceType())){//跳转到单聊页面
            	model.setUnReadCount("0");
                intent.setClass(mContext, ChatActvity.class);
                intent.putExtra("userId",  FormtoEntId.getEntUserId(SysApp.getApp()
						.getUserModel(), model.getSourceId())); 
                intent.putExtra("userName", model.getTitle()); 
            }else{
                return false;
            }
		}		
		// Every screen started here receives the tag.
		intent.putExtra("tag", model.getMsgTag());
		mContext.startActivity(intent);
		AnimationUtil.rightIn(mContext);

		return true;
	}
	
	private static boolean isGroup(String sourcetype){
		boolean isgroup = false;
		for (int i = 0; i < SourceType.Chat_Group.length; i++) {
			if(sourcetype.equals(SourceType.Chat_Group[i])){
				isgroup =  true;
				break;
			}
		}
		return isgroup;
	}
	
	/**
	 * 根据SourceType 选择资源图片
	 */
	public static int getSourceIcon(String sourceType) {
		int rId = 0;
		if("ImGroupMsg".equals(sourceType)){
			rId = R.drawable.icon_msgcenter_grouppic;
		}
		return rId;
	}
}
