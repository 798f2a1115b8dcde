/*
 * Backs a chat message list: it keeps an ordered list of message models, draws each as a left
 * bubble for other users or a right bubble for the logged-in user, and turns taps into actions on
 * command texts, images, attachments and voice clips. getView picks or reuses a row, then
 * setViewListener wires its clicks and setViewContent resets and fills it from the model. Two
 * fields, voiceItem and fileItem, mark the one voice message downloading or playing and the one
 * attachment downloading; rows compare against them to show progress bars and the playing
 * animation. Playback end is found by polling voiceCheckHanlder once a second, and resend, avatar
 * long press and recall requests go out through MessAdapterListener.
 */
package com.melrito.palerp.ui.chat.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melrito.palerp.R;
import com.melrito.palerp.SysApp;
import com.melrito.palerp.util.app.FileTypeIcon;
import com.melrito.palerp.util.app.OptionsUtil;
import com.melrito.palerp.util.app.T;
import com.melrito.palerp.util.common.FaceUtil;
import com.melrito.palerp.util.common.FileUtils;
import com.melrito.palerp.util.common.SDCardUtil;
import com.melrito.palerp.util.common.ShowPicUtils;
import com.melrito.palerp.util.common.StringUtils;
import com.melrito.palerp.util.common.TalkVoice;
import com.melrito.palerp.util.common.TimeUtil;
import com.melrito.palerp.util.doman.chat.ImMsgLogModel;
import com.melrito.palerp.util.doman.chat.MsgCmdModel;
import com.melrito.palerp.util.doman.login.LoginComModel;
import com.melrito.palerp.util.downloads.DownLoadThreadCallBack;
import com.melrito.palerp.util.downloads.DownloadThread;
import com.melrito.palerp.util.httpdao.HttpConstants;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.dialog.ChooseDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.eltatro.base.util.animation.AnimationUtil;
import com.eltatro.base.util.common.L;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心的收发消息listadapter
 *
 */
@SuppressLint("NewApi")
public class MessAdapter extends BaseAdapter {

    //消息状态 1:成功发送的消息
    public static final int TYPE_SUCCESS = 1;
    //消息状态 2:失败消息
    public static final int TYPE_FAIL = 2;
    //消息状态 3:发送中的消息
    public static final int TYPE_SENDING = 3;
    /**
     * Type codes passed to MessAdapterListener.onItemClick: 1 from tapping the failure icon of an
     * unsent message, 2 from a long press on the avatar, 3 from the third button of the long-press
     * dialog.
     */
    public static final int TYPE_Listener_resend = 1;
    public static final int TYPE_Listener_userPic = 2;
    public static final int TYPE_Listener_MessBack = 3;
    //显示的列表
    private List<ImMsgLogModel> showList = new ArrayList<ImMsgLogModel>();
    /**
     * Used to inflate rows, start activities, build dialogs and load resources; download callbacks
     * and dialogs created later also keep using it.
     */
    private Activity context;
    private LayoutInflater layoutInflater;
    //语音类
    private TalkVoice voice;
    /**
     * Login data of the current user; its user id decides whether a message counts as the user's
     * own and so which side of the list it is drawn on.
     */
    private LoginComModel userModel;
    private MessAdapterListener messAdapterListener;
    /**
     * Shared loader from the application object, used for avatars and image thumbnails.
     */
    private ImageLoader imageLoader = SysApp.getApp().getImageLoader();

    //定义活动时长(毫秒)  30分钟
    private final long backTime = 1800000;

    /**
     * When true, rows from other users show the sender name above the bubble; the user's own rows
     * never do.
     */
    boolean isShowName=false;

    //图片外框尺寸
    private int normalW = 120;
    /**
     * Square normalW by normalW params, used for any image whose stored size is unusable or whose
     * width to height ratio lies between 0.8 and 1.25.
     */
    private RelativeLayout.LayoutParams lp_WH;

    //控制信息能否撤回
    private boolean isCanBackMsg = true;

    /**
     * Reads the current user once at construction; normalW must be set before lp_WH is built,
     * because lp_WH takes its size from it.
     */
    public MessAdapter(Activity context, TalkVoice voice) {
        this.context = context;
        this.voice = voice;
        this.layoutInflater = LayoutInflater.from(context);
        this.userModel = SysApp.getApp().getUserModel(context);
        this.initHttpHandler();

        // The R.dimen.dp120 value in pixels, truncated to int, replaces the default of 120.
        normalW = (int) context.getResources().getDimension(R.dimen.dp120);
        lp_WH = new RelativeLayout.LayoutParams(normalW, normalW);
    }

    /**
     * Read only by the check in showLongClick.
     */
    public void setIsCanBackMsg(boolean isCanBackMsg) {
        this.isCanBackMsg = isCanBackMsg;
    }

    /**
     * Takes effect on the next redraw; rows already shown keep their name state until
     * notifyDataSetChanged is called.
     */
    public void setShowName(boolean isshowname){
         isShowName=isshowname;
    }

    public boolean isShowName(){
        return  isShowName;
    }
    @Override
    public int getCount() {
        return showList.size();
    }
    /**
     * Returns the live list itself, so changes made by a caller show only after a notify call.
     */
    public List<ImMsgLogModel> getShowList() {
        return showList;
    }
    @Override
    public ImMsgLogModel getItem(int position) {
        return showList.get(position);
    }

    //head刷新
    public void notifyAppendDataHeadSetChanged(List<ImMsgLogModel> showList) {
        // Walks the batch from its last element to its first, inserting each at index 0, so the
        // batch keeps its order ahead of the existing rows: with batch [a, b, c] and existing [d],
        // the inserts give [c, d], then [b, c, d], then [a, b, c, d]. Every inserted message is
        // forced to TYPE_SUCCESS.
        for (int j = showList.size(); j>0;j--) {
            ImMsgLogModel item=showList.get(j-1);
            item.status = TYPE_SUCCESS;
            this.showList.add(0,item);
        }
        super.notifyDataSetChanged();
    }

    /**
     * Marks only the first message whose id equals msgId as recalled, then redraws; msgId must not
     * be null because equals is called on it, and an unknown id just redraws.
     */
    public void notifyDataSetChangedBackMess(String msgId) {
        for (int j = 0; j < showList.size(); j++) {
            ImMsgLogModel item = showList.get(j);
            if (msgId.equals(item.getMsgId())) {
                item.setHasRecalled(true);
                L.d("notifyDataSetChangedBackMess:" + msgId);
                break;
            }
        }
        this.notifyDataSetChanged();
    }

    //接收刷新
    public void notifyAppendDataEndSetChanged(ImMsgLogModel item) {
        // Appends one message keeping its own status, unlike the list overloads, so a message
        // still sending shows its progress bar.
        showList.add(item);
        super.notifyDataSetChanged();
    }

    //end刷新
    public void notifyAppendDataEndSetChanged(List<ImMsgLogModel> showList) {
        // Appends the batch in order after the existing rows, forcing each status to TYPE_SUCCESS.
        for (ImMsgLogModel item : showList) {
            item.status = TYPE_SUCCESS;
            this.showList.add(item);
        }
        super.notifyDataSetChanged();
    }

    /**
     * Moves a message to the bottom of the list; remove uses equals and drops only the first
     * match, and a message not yet in the list is simply appended.
     */
    public void changeMessToEnd(ImMsgLogModel item) {
        showList.remove(item);
        showList.add(item);
        this.notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ImMsgLogModel item = getItem(position);

        boolean isComMsg = true;
        L.d("msgLeft:"+item.getUser().getId()+"--"+userModel.getUserModel().getUserId());
        // A message is the user's own when its sender id equals the logged-in user id; those take
        // the right layout and all others the left. getUser() and its id must not be null here.
        if (item.getUser().getId().equals(userModel.getUserModel().getUserId())) {
            isComMsg = false;
        }
        final ViewHolder holder;
        //已创建好的view
        if (convertView != null && ((ViewHolder) convertView.getTag()).isCome  == isComMsg) {
            holder = (ViewHolder) convertView.getTag();
            //防止刷新冲突，在反复设置是否属于语音播放的图片
            holder.msg_content.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.chat_msg_voice.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.msg_content.clearAnimation();
            //创建新的view
        } else {
            // isCome records the side of the layout inflated below, for the reuse check above.
            holder = new ViewHolder();
            holder.isCome=isComMsg;
            if (isComMsg) {
                convertView = layoutInflater.inflate(R.layout.chat_item_left, null);
            } else {
                convertView = layoutInflater.inflate(R.layout.chat_item_right, null);
            }
            holder.chat_user_name = (TextView) convertView.findViewById(R.id.tv_chat_nickname);
            holder.rly_msg_content = convertView.findViewById(R.id.rly_msg_content);
            holder.relativeLayout1 = convertView.findViewById(R.id.relativeLayout1);
            holder.img_head = (ImageView) convertView.findViewById(R.id.chat_msg_img_head);
            holder.chat_time = (TextView) convertView.findViewById(R.id.chat_msg_tv_datetime);
            holder.chat_msg_tv_messBack = (TextView) convertView.findViewById(R.id.chat_msg_tv_messBack);
            holder.chat_img = (ImageView) convertView.findViewById(R.id.chat_msg_img_chat);
            holder.chat_msg_img_only = (ImageView) convertView.findViewById(R.id.chat_msg_img_only);
            holder.chat_msg_layout_img_chat = convertView.findViewById(R.id.chat_msg_layout_img_chat);
            holder.chat_msg_img_txt = (TextView) convertView.findViewById(R.id.chat_msg_layout_img_chat_txt);
            holder.msg_content = (TextView) convertView.findViewById(R.id.chat_msg_tv_content);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar1);

            holder.progressBar2 = (ProgressBar) convertView.findViewById(R.id.progressBar2);

            holder.chat_msg_voice = (TextView) convertView.findViewById(R.id.chat_msg_voice);
            holder.chat_msg_voice_time = (TextView) convertView.findViewById(R.id.chat_msg_voice_time);
            holder.imageViewSendError = (ImageView) convertView.findViewById(R.id.chat_msg_img_senderror);

            convertView.setTag(holder);
        }
        // Listeners are set before content on every bind so that taps on a recycled row reach the
        // message now bound rather than the one it showed before.
        setViewListener(item, holder, position);
        setViewContent(item, holder, isComMsg, position);

        return convertView;
    }

    /**
     * Each tap on the text, bubble, attachment icon, image or voice view goes to onClickMsg, which
     * chooses the action from the message type; long presses on the same views open showLongClick
     * through a LongClick bound to this message.
     */
    private void setViewListener(final ImMsgLogModel item, final ViewHolder holder, final int position) {
        //点击事件  由于创建了重复使用的view,所以在重复点击时，会产生BUG,所以需要在点击外重新设置一下
        holder.msg_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickMsg(item, holder, position);
            }
        });

        holder.rly_msg_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickMsg(item, holder, position);
            }
        });

        holder.chat_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickMsg(item, holder, position);
            }
        });

        holder.chat_msg_img_only.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickMsg(item, holder, position);
            }
        });

        // The avatar tap is given an empty listener, so a tap on the avatar does nothing; only a
        // long press reports TYPE_Listener_userPic.
        holder.img_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        holder.img_head.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (messAdapterListener != null) {
                    messAdapterListener.onItemClick(TYPE_Listener_userPic, item);
                }
                // Returning true consumes the long press, so no tap is delivered after it.
                return true;
            }
        });


        holder.chat_msg_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickMsg(item, holder, position);
            }
        });

        // New LongClick objects are created on every bind so each long press refers to the message
        // this row shows now.
        holder.chat_msg_voice.setOnLongClickListener(new LongClick(item));
        holder.chat_img.setOnLongClickListener(new LongClick(item));
        holder.chat_msg_img_only.setOnLongClickListener(new LongClick(item));
        holder.rly_msg_content.setOnLongClickListener(new LongClick(item));
        holder.msg_content.setOnLongClickListener(new LongClick(item));
    }


    /**
     * Fills a row in a fixed order: hide every optional view, set name, avatar and time header,
     * swap in the recall notice, show the send state, then show at most one content kind chosen
     * from the content text and the file type. msgLeft is true for other users' messages.
     */
    private void setViewContent(final ImMsgLogModel item, final ViewHolder holder, boolean msgLeft, final int position) {
        //重新设置是否显示，不然payProgerName显示会混乱
        holder.progressBar.setVisibility(View.GONE);
        holder.msg_content.setVisibility(View.GONE);
        holder.chat_msg_voice.setVisibility(View.GONE);
        holder.chat_img.setVisibility(View.GONE);
        holder.chat_msg_img_only.setVisibility(View.GONE);
        holder.chat_msg_layout_img_chat.setVisibility(View.GONE);
        holder.chat_msg_img_txt.setVisibility(View.GONE);
        holder.chat_msg_voice_time.setVisibility(View.GONE);
        holder.progressBar2.setVisibility(View.GONE);
        holder.imageViewSendError.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);
        if(msgLeft && isShowName){
            holder.chat_user_name.setVisibility(View.VISIBLE);
            holder.chat_user_name.setText(item.getUser().getName());
        } else {
            holder.chat_user_name.setVisibility(View.GONE);
        }

        // The avatar is requested on every bind so a recycled row never keeps the previous
        // sender's picture.
        imageLoader.displayImage(item.getUser().getLogoUrl(), holder.img_head, OptionsUtil.TaskMemberRounded());

        // The time header comes from isShowTime, which compares this message with the one above
        // it.
        if (isShowTime(item, position)) {
            holder.chat_time.setText(TimeUtil.formatTime(item.getCreateTime(), true));
            holder.chat_time.setVisibility(View.VISIBLE);
        } else {
            holder.chat_time.setVisibility(View.GONE);
        }
        //如果已撤回，提示撤回信息
        if(item.isHasRecalled()){
            if (msgLeft) {
                holder.chat_msg_tv_messBack.setText("\"" + item.getUser().getName() + "\"撤回了一条消息");
            } else {
                holder.chat_msg_tv_messBack.setText("你已成功撤回了一条消息");
            }
            holder.chat_msg_tv_messBack.setVisibility(View.VISIBLE);
            holder.relativeLayout1.setVisibility(View.GONE);
        } else {
            holder.chat_msg_tv_messBack.setVisibility(View.GONE);
            holder.relativeLayout1.setVisibility(View.VISIBLE);
        }
        //按发送状态显示失败图标或进度条
        switch (item.status) {
            case TYPE_FAIL:
                holder.imageViewSendError.setVisibility(View.VISIBLE);
                holder.imageViewSendError.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (messAdapterListener != null) {
                            messAdapterListener.onItemClick(TYPE_Listener_resend, item);
                        }
                    }
                });
                break;

            case TYPE_SENDING:
                holder.progressBar.setVisibility(View.VISIBLE);
                break;
            case TYPE_SUCCESS:
                break;

            default:
                break;
        }

        // The text branch needs content and no file, so a message with both text and a file falls
        // through to the file branches. Messages with a command render their content as HTML;
        // plain messages go through FaceUtil.convertNormalStringToSpannableString.
        if (!TextUtils.isEmpty(item.getContent()) && item.getImFileModel() == null) {  //处理文字消息
            holder.msg_content.setVisibility(View.VISIBLE);
            if (item.getMsgCmd() != null) {
                holder.msg_content.setText(Html.fromHtml(item.getContent()));
            } else {
                holder.msg_content.setText(FaceUtil.convertNormalStringToSpannableString(context, item.getContent()));
            }
        } else if (item.getImFileModel() != null && (item.getImFileModel().getFileType().equals("4") || item.getImFileModel().getFileType().equals("3") || item.getImFileModel().getFileType().equals("5"))) { //处理附件文件消息
            holder.chat_img.setVisibility(View.VISIBLE);
            holder.chat_msg_layout_img_chat.setVisibility(View.VISIBLE);
            holder.chat_msg_img_txt.setVisibility(View.VISIBLE);
            holder.chat_msg_img_txt.setText(item.getImFileModel().getAliasFileName());
            FileTypeIcon.setImageResourceByFilePath(holder.chat_img, item.getImFileModel().getFilePath());
            holder.progressBar2.setVisibility(fileItem != null && fileItem.equals(item) ? View.VISIBLE : View.GONE);

        } else if (item.getImFileModel() != null && item.getImFileModel().getFileType().equals("1")) { //处理图片消息
            holder.chat_msg_img_only.setVisibility(View.VISIBLE);
            holder.chat_msg_layout_img_chat.setVisibility(View.GONE);
            if (TextUtils.isEmpty(item.getImFileModel().locaPath)) {
                double h=item.getImFileModel().getImageHeight();
                double w=item.getImFileModel().getImageWidth();

                // Ratio sizing: wider than 1.25 keeps width normalW and scales height down,
                // narrower than 0.8 keeps height normalW and scales width down, and the short side
                // is never under 80 px. With normalW 360, a 400x200 image gives ratio 2.0 and a
                // 360x180 view; a 100x1000 image gives 0.1, width 36, raised to 80.
                if(h!=0 && w!=0){
                    double size=w/h;
                    if(size > 1.25){
                        //宽度大
                        int h_show=(int) (normalW/size);
                        holder.chat_msg_img_only.setLayoutParams(new RelativeLayout.LayoutParams(normalW, h_show>80?h_show:80));
                    } else if(size < 0.8){
                        //高度大
                        int w_show=(int) (normalW*size);
                        holder.chat_msg_img_only.setLayoutParams(new RelativeLayout.LayoutParams(w_show>80?w_show:80, normalW));
                    } else {
                        holder.chat_msg_img_only.setLayoutParams(lp_WH);
                    }
                } else {
                    holder.chat_msg_img_only.setLayoutParams(lp_WH);
                }
                imageLoader.displayImage(item.getImFileModel().getThumbnailFilePath(), holder.chat_msg_img_only, OptionsUtil.PicNormal_CCC_Round(10));
            } else {
                double h=item.getImFileModel().getImageHeight();
                double w=item.getImFileModel().getImageWidth();

                // Same sizing as the remote branch, but both sizes must be positive, so negative
                // values also fall back to the square lp_WH.
                if(h>0 && w>0){
                    double size=w/h;
                    if(size > 1.25){
                        //宽度大
                        int h_show=(int) (normalW/size);
                        holder.chat_msg_img_only.setLayoutParams(new RelativeLayout.LayoutParams(normalW, h_show>80?h_show:80));
                    } else if(size < 0.8){
                        //高度大
                        int w_show=(int) (normalW*size);
                        holder.chat_msg_img_only.setLayoutParams(new RelativeLayout.LayoutParams(w_show>80?w_show:80, normalW));
                    } else {
                        holder.chat_msg_img_only.setLayoutParams(lp_WH);
                    }
                } else {
                    holder.chat_msg_img_only.setLayoutParams(lp_WH);
                }
                imageLoader.displayImage("file:///" + item.getImFileModel().locaPath, holder.chat_msg_img_only, OptionsUtil.PicNormal_CCC_Round(10));
            }

        } else if (item.getImFileModel() != null && item.getImFileModel().getFileType().equals("2")) {  //语音消息
            // File type "2" is a voice clip: a bubble whose width tracks the clip length plus a
            // seconds label.
            holder.chat_msg_voice.setVisibility(View.VISIBLE);
            holder.chat_msg_voice_time.setVisibility(View.VISIBLE);
            // The bubble widens with clip length: five spaces plus three per second, capped at 30
            // seconds, so a 12 second clip gets 41 spaces and anything over 30 seconds gets 95.
            holder.chat_msg_voice.setText("     ");
            holder.chat_msg_voice_time.setText(item.getImFileModel().getVVLength() + "''");
            // Any exception while reading the length is printed and the bubble keeps the spaces
            // added so far.
            try {
                int timeCnt = item.getImFileModel().getVVLength();
                if (timeCnt > 30) {
                    timeCnt = 30;
                }
                for (int i = 0; i < timeCnt; i++) {
                    holder.chat_msg_voice.append("   ");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            //文件下载的已有对比和显示
            if(fileItem!=null && fileItem.equals(item)){
                holder.progressBar2.setVisibility(View.VISIBLE);
                SysApp.getApp().showShortMessage("显示了进度");
            } else {
                holder.progressBar2.setVisibility(View.GONE);
            }
            //播放的已有对比和显示
            if (voiceItem != null && voiceItem.equals(item)) {
                if (msgLeft) {
                    holder.chat_msg_voice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_msg_voice_left, 0, 0, 0);
                } else {
                    holder.chat_msg_voice.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.chat_msg_voice_right, 0);
                }

                Drawable[] compoundDrawables = holder.chat_msg_voice.getCompoundDrawables();
                for (Drawable draw : compoundDrawables) {
                    if (draw != null) {
                        AnimationDrawable animation = (AnimationDrawable) draw;
                        animation.start();
                    }
                }

            } else if (msgLeft) {
                holder.chat_msg_voice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chatto_voice_playing_left, 0, 0, 0);
            } else {
                holder.chat_msg_voice.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.chatto_voice_playing_right, 0);
            }

        }
    }

    /**
     * Decides whether a row gets a time header by comparing the TimeUtil.formatTime strings of
     * this message and the one above; the first row always gets one. When the strings match except
     * for their last character and both last digits fall in the same band of two (0-1, 2-3, 4-5,
     * 6-7, 8-9), the header is hidden: strings ending 20 and 21 share the prefix and band 0-1, so
     * no header, while 21 and 22 land in different bands and get one.
     */
    private boolean isShowTime(ImMsgLogModel myMsg, int position) {
        boolean result;
        if (position == 0) {
            result = true;
        } else {
            ImMsgLogModel msgModel = getItem((position - 1));
            String top = TimeUtil.formatTime(msgModel.getCreateTime());
            String down = TimeUtil.formatTime(myMsg.getCreateTime());
            // Any difference before the last character shows the header; when the prefixes match,
            // the last character is parsed with Integer.valueOf, so it must be a digit.
            if (top.substring(0, top.length() - 1).equals(down.substring(0, down.length() - 1))) {
                String topLast = top.substring(top.length() - 1, top.length());
                String downLast = down.substring(down.length() - 1, down.length());
                Integer topInt = Integer.valueOf(topLast);
                Integer downInt = Integer.valueOf(downLast);
                if ((topInt >= 0 && topInt < 2) &&
                        (downInt >= 0 && downInt < 2)) {
                    result = false;
                } else if ((topInt >= 2 && topInt < 4) &&
                        (downInt >= 2 && downInt < 4)) {
                    result = false;

                } else if ((topInt >= 4 && topInt < 6) &&
                        (downInt >= 4 && downInt < 6)) {
                    result = false;

                } else if ((topInt >= 6 && topInt < 8) &&
                        (downInt >= 6 && downInt < 8)) {
                    result = false;

                } else if ((topInt >= 8 && topInt < 10) &&
                        (downInt >= 8 && downInt < 10)) {
                    result = false;

                } else {
                    result = true;
                }
            } else {
                L.d("Msg", position + "::" + "top:" + top + ":" + msgModel.getContent() + "_____" + "down:" + down + ":" + myMsg.getContent() + "true");

                result = true;
            }

        }
        return result;
    }

    /**
     * Two types match getItemViewType's 0 for other users and 1 for the user's own, so the list
     * hands back only rows inflated for the same side.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        ImMsgLogModel item = getItem(position);
        boolean isComMsg = true;

        // A null item counts as another user's message, type 0.
        if (item != null && item.getUser().getId().equals(userModel.getUserModel().getUserId())) {
            isComMsg = false;
        }
        return isComMsg ? 0 : 1;
    }

    //点击事件
    public void onClickMsg(ImMsgLogModel item, ViewHolder holder, int position) {
        if (!TextUtils.isEmpty(item.getContent()) && item.getImFileModel() == null) {//处理文字消息

            // A command message starts an activity of this app's package named by getStartPage,
            // with extras parsed from "key=value&key=value"; e.g. "id=5&mode=edit" gives id "5"
            // and mode "edit". A part without "=" is skipped, and with a second "=" only the text
            // between the first and second is kept. Plain text taps return without action.
            if (item.getMsgCmd() != null) {
                MsgCmdModel msgCmd = item.getMsgCmd();
                Intent intent = new Intent();
                intent.setClassName(context.getPackageName(), msgCmd.getStartPage());
                String[] split = msgCmd.getParams().split("&");
                for (String sp : split) {
                    String[] sp2 = sp.split("=");
                    if (sp2.length > 1) {
                        intent.putExtra(sp2[0], sp2[1]);
                    }
                }
                this.context.startActivity(intent);
            } else {
                return;
            }
        } else if (item.getImFileModel() != null && (item.getImFileModel().getFileType().equals("4") || item.getImFileModel().getFileType().equals("3") || item.getImFileModel().getFileType().equals("5"))) {//处理附件文件消息
            // An attachment with an existing local copy opens at once; otherwise
            // startHttpFileActivity opens its cached copy or downloads it.
            if (!TextUtils.isEmpty(item.getImFileModel().locaPath) && new File(item.getImFileModel().locaPath).exists()) {
                startFileActivity(item.getImFileModel().locaPath);
            } else {
                startHttpFileActivity(item);
            }
        } else if (item.getImFileModel() != null && item.getImFileModel().getFileType().equals("1")) {//处理图片消息
            // An image tap passes its position and the whole message list to
            // ShowPicUtils.ChatToPicList.
            ShowPicUtils.ChatToPicList(position, context, showList);

        } else if (item.getImFileModel() != null && item.getImFileModel().getFileType().equals("2")) { //处理语音消息
            // Voice tap: without storage an error shows; tapping the clip now playing stops it,
            // and voiceItem is cleared later by the poll; tapping another clip while one plays
            // stops the old one, cancels the pending poll and starts the new one; otherwise the
            // clip starts directly.
            if (!SDCardUtil.checkSDCardState()) {
                SDCardUtil.showSDCardError(context);
            } else if (voice.isPlay() && item.equals(voiceItem)) {
                voice.stopPlaying();
            } else if (voice.isPlay()) {
                voice.stopPlaying();
                voiceCheckHanlder.removeMessages(TYPE_SUCCESS);
                if (TextUtils.isEmpty(item.getImFileModel().locaPath)) { //服务器
                    String downFromPath = item.getImFileModel().getFilePath();
                    // Remote clips are cached under CHAT_VOICE_PATH_NOSDCARD, named by their file
                    // key; a key that resolves outside that folder, such as one containing "../",
                    // ends the tap without action.
                    String downToPath = HttpConstants.CHAT_VOICE_PATH_NOSDCARD + item.getImFileModel().getFileKey();
                    if (!isInsideFolder(HttpConstants.CHAT_VOICE_PATH_NOSDCARD, downToPath)) {
                        return;
                    }
                    // A cached clip plays at once and the one-second poll starts; a missing one
                    // goes to downLoadFile, which plays it once downloaded.
                    if (new File(HttpConstants.SDCARD + downToPath).exists()) {
                        voice.startPalying(context, HttpConstants.SDCARD + downToPath, item.getImFileModel().getVVLength());
                        this.voiceItem = item;
                        this.notifyDataSetChanged();
                        voiceCheckHanlder.sendEmptyMessageDelayed(TYPE_SUCCESS, 1000);
                    } else {
                        downLoadFile(downFromPath, downToPath, item);
                    }

                } else { //本地
                    // A local clip plays from locaPath; the ImageView and TextView passed in are
                    // new views never added to a layout, so the playing state shows in the list
                    // only through voiceItem.
                    voice.startPlaying(item.getImFileModel().locaPath, new ImageView(context), new TextView(context), item.getImFileModel().getVVLength(), "");
                    this.voiceItem = item;
                    this.notifyDataSetChanged();
                    voiceCheckHanlder.sendEmptyMessageDelayed(TYPE_SUCCESS, 1000);
                }
            } else if (TextUtils.isEmpty(item.getImFileModel().locaPath)) { //服务器
                String downFromPath = item.getImFileModel().getFilePath();
                String downToPath = HttpConstants.CHAT_VOICE_PATH_NOSDCARD + item.getImFileModel().getFileKey();
                if (!isInsideFolder(HttpConstants.CHAT_VOICE_PATH_NOSDCARD, downToPath)) {
                    return;
                }
                if (new File(HttpConstants.SDCARD + downToPath).exists()) {
                    voice.startPalying(context, HttpConstants.SDCARD + downToPath, item.getImFileModel().getVVLength());
                    this.voiceItem = item;
                    this.notifyDataSetChanged();
                    voiceCheckHanlder.sendEmptyMessageDelayed(TYPE_SUCCESS, 1000);
                } else {
                    downLoadFile(downFromPath, downToPath, item);
                }

            } else { //本地
                voice.startPlaying(item.getImFileModel().locaPath, new ImageView(context), new TextView(context), item.getImFileModel().getVVLength(), "");
                this.voiceItem = item;
                this.notifyDataSetChanged();
                voiceCheckHanlder.sendEmptyMessageDelayed(TYPE_SUCCESS, 1000);
            }
        }
    }

    /**
     * Message whose clip is downloading or playing; setViewContent compares rows with it using
     * equals. It is cleared by the poll when playback ends or by a failed download.
     */
    private ImMsgLogModel voiceItem=null;  //声音正在下载或播放
    /**
     * Attachment now downloading; while it is set, startHttpFileActivity refuses to start another
     * download.
     */
    private ImMsgLogModel fileItem=null;  //文件正在下载或播放

    /**
     * Compares canonical paths, so "." and ".." parts are resolved before the prefix test: with
     * folder "/x/voice/", the path "/x/voice/../a" becomes "/x/a" and fails. Any IOException while
     * resolving gives false.
     */
    private static boolean isInsideFolder(String folder, String path) {
        try {
            String base = new File(folder).getCanonicalPath();
            // When the folder was written with a trailing separator, one is put back after
            // canonicalizing so that "/x/voice/" does not accept "/x/voiceother/a".
            if ((folder.endsWith("/") || folder.endsWith(File.separator)) && !base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return new File(path).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Derives two paths from the file key: filePath under SAVE_FIle_PATH_TOSD is checked and
     * opened, while sdkPath under SAVE_FILE_PATH_DOWN is given to the downloader; if either
     * resolves outside its folder, nothing happens.
     */
    private void startHttpFileActivity(ImMsgLogModel item) {
        final String filePath = HttpConstants.SAVE_FIle_PATH_TOSD + item.getImFileModel().getFileKey();
        String sdkPath = HttpConstants.SAVE_FILE_PATH_DOWN + item.getImFileModel().getFileKey();
        if (!isInsideFolder(HttpConstants.SAVE_FIle_PATH_TOSD, filePath) || !isInsideFolder(HttpConstants.SAVE_FILE_PATH_DOWN, sdkPath)) {
            return;
        }
        File file=new File(filePath);
        if (file.exists()) {
            startFileActivity(filePath);
        } else if(fileItem!=null){
            SysApp.getApp().showShortMessage("慢慢来，上一个文件都还没下载完呢");
            return;
        } else {
            // fileItem is set and the list redrawn before the download starts, so progressBar2
            // appears on this row; both callbacks clear it again.
            fileItem = item;
            this.notifyDataSetChanged();
            DownloadThread downHelper = new DownloadThread(context, SysApp.getApp().getUpdModel());
            // On success the row is redrawn and filePath opened; on failure the error text is
            // shown as a toast.
            downHelper.download("1036", item.getImFileModel().getFilePath(), sdkPath, new DownLoadThreadCallBack() {
                @Override
                public void onSuccess() {
                    super.onSuccess();
                    fileItem = null;
                    notifyDataSetChanged();
                    startFileActivity(filePath);
                }

                @Override
                public void onFail(String msg) {
                    super.onFail(msg);
                    Toast.makeText(SysApp.getApp(),""+msg,Toast.LENGTH_SHORT).show();
                    fileItem = null;
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * The handler passes each message to HttpHandler, reads its result and error through getResult
     * and getError, and catches and prints any exception so none escapes handleMessage.
     */
    protected void initHttpHandler() {
        this.httpHandler = new HttpHandler(context) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    super.handleMessage(msg);
                    String result = getResult(msg);
                    String error = getError(msg);
                    /**失败判断加在这边*/
                    if ("".equals(error)) {
                        if (result != null) {
                            int arg1 = msg.arg1;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };
    }

    private HttpHandler httpHandler;

    /**
     * Stops any clip, marks this message as voiceItem and redraws so its row shows progressBar2,
     * then downloads to savePath, which is relative to HttpConstants.SDCARD. Success plays the
     * clip from that full path and starts the one-second poll; failure shows the error and clears
     * voiceItem.
     */
    public void downLoadFile(String fromUrl, final String savePath, final ImMsgLogModel item) {
        if (voice != null) {
            if (voice.isPlay()) {
                voice.stopPlaying();
            }
        }
        this.voiceItem = item;
        this.notifyDataSetChanged();
        DownloadThread downHelper = new DownloadThread(context, SysApp.getApp().getUpdModel());
        downHelper.download("1036", fromUrl, savePath, new DownLoadThreadCallBack() {
            @Override
            public void onSuccess() {
                super.onSuccess();

                voice.startPalying(context, HttpConstants.SDCARD + savePath, item.getImFileModel().getVVLength());
                voiceItem = item;
                voiceCheckHanlder.sendEmptyMessageDelayed(TYPE_SUCCESS, 1000);
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                Toast.makeText(SysApp.getApp(),""+msg,Toast.LENGTH_SHORT).show();

                voiceItem = null;
                notifyDataSetChanged();

            }
        });
    }

    //检测是否播放完
    Handler voiceCheckHanlder = new Handler() {
        // Polls playback once a second using TYPE_SUCCESS as the message code: while the voice
        // still plays it schedules itself again, and once stopped it clears voiceItem and redraws
        // so the animation stops. The no-argument Handler binds to the looper of the thread that
        // builds the adapter.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TYPE_SUCCESS:
                    if (voice.isPlay()) {
                        voiceCheckHanlder.sendEmptyMessageDelayed(TYPE_SUCCESS, 1000);
                    } else {
                        voiceItem = null;
                        MessAdapter.this.notifyDataSetChanged();
                    }
                    break;
            }

        }
    };

    /**
     * Receives one of the TYPE_Listener_* codes together with the message it concerns.
     */
    public interface MessAdapterListener {
        void onItemClick(int type, ImMsgLogModel item);
    }

    /**
     * Views of one inflated row, found once and stored as the row's tag; isCome records whether
     * the row came from the left layout for other users.
     */
    class ViewHolder {
        TextView chat_time;
        TextView chat_msg_tv_messBack;
        View chat_msg_layout_img_chat;
        TextView chat_msg_img_txt;
        TextView chat_msg_voice;
        TextView chat_msg_voice_time;
        /**
         * 默认为消息
         */
        TextView msg_content;
        TextView chat_user_name;
        /**
         * head头像
         */
        ImageView img_head;
        /**
         * send消息发送失败时的image
         */
        ImageView imageViewSendError;
        /**
         * 消息发送是加载进度条
         */
        ProgressBar progressBar;

        /**
         * Shown while this row's voice clip or attachment is being downloaded; progressBar above
         * is the sending indicator.
         */
        ProgressBar progressBar2;

        ImageView chat_img;
        ImageView chat_msg_img_only;//只显示图片没阴影的形式

        /**
         * 正常的消息layout或photo信息的layout
         */
        View rly_msg_content;
        /**
         * Bubble area hidden when the message has been recalled.
         */
        View relativeLayout1;
        boolean isCome;


    }

    /**
     * Null is allowed; every call site checks the listener before use.
     */
    public void setMessAdapterListener(MessAdapterListener messAdapterListener) {
        this.messAdapterListener = messAdapterListener;
    }


    /**
     * 打开文件
     *
     * @param filePath
     */
    public void startFileActivity(String filePath) {
        // Opens the file with ACTION_VIEW and the MIME type from FileUtils.getMIMEType; without
        // storage it shows the storage error instead. Any exception while starting the viewer,
        // such as no app handling the type, ends in a short toast.
        if (!SDCardUtil.checkSDCardState()) {
            SDCardUtil.showSDCardError(SysApp.getApp());
        } else {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            File file = new File(filePath);
            intent.setDataAndType(Uri.fromFile(file), FileUtils.getMIMEType(file));
            L.d("FileClickListener", FileUtils.getMIMEType(new File(filePath)));
            try {
                context.startActivity(intent);
                // The transition animation runs only after the viewer started without an
                // exception.
                AnimationUtil.rightIn(context);
            } catch (Exception e) {
                T.showShort(context, "找不到打开该文件的应用，暂时无法打开");
            }
        }
    }

    /**
     * Holds the message bound when the listener was made; setViewListener replaces it on every
     * bind, so a recycled row's long press targets its current message.
     */
    private class LongClick implements View.OnLongClickListener {
        ImMsgLogModel imMsgLogModel;

        public LongClick(ImMsgLogModel item) {
            imMsgLogModel = item;
        }

        @Override
        public boolean onLongClick(View v) {
            if (imMsgLogModel != null) {
                showLongClick(imMsgLogModel);
            }
            // Returning false leaves the long press unconsumed, so Android may still deliver the
            // normal click when the finger lifts.
            return false;
        }

    }


    /**
     * Shows a ChooseDialog for the message: button 1 copies the content to the clipboard through
     * StringUtils.copy, button 3 reports TYPE_Listener_MessBack to the listener, and buttons 2 and
     * 4 only dismiss.
     */
    public void showLongClick(final ImMsgLogModel imMsgLogModel) {
        L.d("chatForward", "messadapter.showLongClick:" + imMsgLogModel.toString());
        String createTime = imMsgLogModel.getCreateTime();
        boolean isShowBack = false;
        //活动时长是30分钟，大于30分钟不能撤回
        if (isCanBackMsg && (imMsgLogModel.status == TYPE_SUCCESS || imMsgLogModel.status == 0) && Math.abs(System.currentTimeMillis() - TimeUtil.getTimeLong2(createTime)) <= backTime &&
                imMsgLogModel.getUser().getId().equals(userModel.getUserModel().getUserId())) {
            isShowBack = true;
        }
        boolean isShowCopy=false;
        if (!TextUtils.isEmpty(imMsgLogModel.getContent()) && imMsgLogModel.getImFileModel() == null) {
            isShowCopy=true;
        }
        // The first button is labelled for copying only for plain text messages (content and no
        // file); for all others the label is an empty string.
        ChooseDialog chooseDialog = new ChooseDialog(context, R.style.MyDialogStyleTop, "请选择你的操作",isShowCopy?"复制":"","","","") {
            @Override
            public void doBtn1Click() {
                super.doBtn1Click();
                dismiss();
                StringUtils.copy(imMsgLogModel.getContent(), MessAdapter.this.context);
            }

            @Override
            public void doBtn2Click() {
                super.doBtn2Click();
                dismiss();
            }

            @Override
            public void doBtn3Click() {
                super.doBtn3Click();
                dismiss();
                if (messAdapterListener != null) {
                    messAdapterListener.onItemClick(TYPE_Listener_MessBack, imMsgLogModel);
                }
            }

            @Override
            public void doBtn4Click() {
                super.doBtn4Click();
                dismiss();
            }
        };
        chooseDialog.show();

    }

}
