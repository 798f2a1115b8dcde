/*
 * Inflates the multi-choice bar into itself and shows one avatar per chosen member next to a
 * confirm button whose label carries the count. Pressing confirm forwards to the DataHandle given
 * through setDataHandle, and does nothing if none was set. Tapping an avatar removes that member
 * from the list given to initData, redraws the bar, resets ChooseMemberData's single choice and
 * broadcasts the change, except for members found in ChooseMemberData's cannot-click list.
 */
package com.melrito.palerp.ui.choose.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melrito.palerp.R;
import com.melrito.palerp.SysApp;
import com.melrito.palerp.util.app.OptionsUtil;
import com.melrito.palerp.util.common.BroadcastActionUtil;
import com.melrito.palerp.util.common.PicShowView;
import com.melrito.palerp.util.doman.UserModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ChooseMoreView extends LinearLayout {
    private LinearLayout layout_choose_users;
    private LinearLayout.LayoutParams lp_user;
    private Button btn_choose_true;
    private Context mContext;
    /**
     * Taken from the app instance when the view is constructed and used to load avatar URLs.
     */
    private ImageLoader imageLoader = SysApp.getApp().getImageLoader();
    private DataHandle dataHandle;
    private boolean isCanClick_innull = true;// 当没有选择内容时 是否可以点击

    public ChooseMoreView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public ChooseMoreView(Context context, AttributeSet attrss) {
        super(context, attrss);
        mContext = context;
        initView();
    }

    public ChooseMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {

        // One LayoutParams of dp30 by dp30 with a dp5 right margin, reused for every avatar added
        // in initData.
        lp_user = new LayoutParams((int) mContext.getResources().getDimension(R.dimen.dp30), (int) mContext.getResources().getDimension(R.dimen.dp30));
        lp_user.setMargins(0, 0, (int) mContext.getResources().getDimension(R.dimen.dp5), 0);

        View view = LayoutInflater.from(mContext).inflate(R.layout.chooseuser_layout_choosemore, this);

        layout_choose_users = (LinearLayout) view.findViewById(R.id.layout_choose_users);
        btn_choose_true = (Button) view.findViewById(R.id.btn_choose_true);
        btn_choose_true.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (dataHandle != null) {
                    dataHandle.onclickChoose();
                }

            }
        });

    }

    public void setDataHandle(DataHandle dataHandle) {
        this.dataHandle = dataHandle;
    }

    public void setCanClick_innull(boolean isCanClick_innull) {
        this.isCanClick_innull = isCanClick_innull;
    }

    /**
     * Rebuilds the bar from scratch: removeAllViews comes first so repeated calls do not stack
     * avatars. With no members the button gets the 585858 background and 确定(0) and is clickable
     * only if setCanClick_innull allowed it; with three members it is clickable, gets the 1cbe83
     * background and reads 确定(3).
     */
    public void initData(final List<UserModel> list) {
        layout_choose_users.removeAllViews();
        if (list == null || list.size() == 0) {
            btn_choose_true.setBackgroundResource(R.drawable.bg_c_585858_round_10);
            btn_choose_true.setText("确定(0)");
            if (isCanClick_innull) {
                btn_choose_true.setClickable(true);
            } else {
                btn_choose_true.setClickable(false);
            }
        } else {
            btn_choose_true.setClickable(true);
            btn_choose_true.setBackgroundResource(R.drawable.bg_c_1cbe83_round_10);
            btn_choose_true.setText("确定(" + list.size() + ")");
        }

        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                View user_item_view;
                user_item_view = new ImageView(mContext);
                // TextUtils.isEmpty treats null and "" alike, so either falls back to the local
                // icon_me_userpic drawable instead of the image loader.
                if (TextUtils.isEmpty(list.get(i).getLogoUrl())) {
                    PicShowView.setImageSrc(mContext, ((ImageView) user_item_view), R.drawable.icon_me_userpic);
                } else {
                    imageLoader.displayImage(list.get(i).getLogoUrl(), ((ImageView) user_item_view), OptionsUtil.TaskRound_MsgCenter());
                }
                // position is fixed per avatar; it stays valid because every removal calls
                // initData again, which recreates all avatars and their listeners with new
                // positions.
                final int position = i;
                user_item_view.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Members in the cannot-click list are matched with contains, that is
                        // UserModel's equals, and taps on them do nothing.
                        if (!ChooseMemberData.getCannotClickAndChooseList().contains(list.get(position))) {
                            list.remove(position);
                            initData(list);
                            ChooseMemberData.setChooseModel(null);
                            BroadcastActionUtil.sendChooseChange(mContext);
                        }

                    }
                });
                layout_choose_users.addView(user_item_view, lp_user);
            }
        }
    }
}
