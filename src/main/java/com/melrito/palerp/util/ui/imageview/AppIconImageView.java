/*
 * Image view that chooses its own picture once, during construction. Every constructor calls
 * initIcon after the super constructor. It shows the default top-left logo unless the registered
 * custom info has member type 3 or 4. In that case it tries a bitmap read from the image cache
 * folder, named by the left-corner image key.
 */
package com.melrito.palerp.util.ui.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.melrito.palerp.R;
import com.melrito.palerp.SysApp;
import com.melrito.palerp.util.app.ChangeICONUtil;
import com.melrito.palerp.util.doman.register.EntCustomInfoModel;
import com.melrito.palerp.util.httpdao.HttpConstants;

public class AppIconImageView extends ImageView {
    Context mContext;
    public AppIconImageView(Context context) {
        super(context);
        mContext = context;
        initIcon();
    }

    public AppIconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initIcon();
    }

    public AppIconImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initIcon();
    }

    private void initIcon() {
        // Without an application instance, no custom info can be read, so the default logo is
        // used.
        if (SysApp.getApp() == null) {
            super.setImageResource(R.drawable.oa_logo_topleft);
        } else {
            // 获取ent登记的个性化信息,
            EntCustomInfoModel info = SysApp.getApp().getEntCustomInfo(
                    SysApp.getApp().getApplicationContext());

            // Missing info, or any member type other than 3 or 4, falls back to the default logo.
            if (info != null && (info.MemberType == 3 || info.MemberType == 4)) {
                // 获取左上角图片的key
                String imgurl = info.getLeftCornerImgKey();
                ChangeICONUtil changeICONUtil = ChangeICONUtil.getInstance();
                // The file path joins the storage root, the cache folder and the image key; a null
                // bitmap falls back to the default logo.
                Bitmap map = changeICONUtil.getBitmap(1, HttpConstants.SDCARD + HttpConstants.SAVE_IMAGELOAD_CACHE_PATH_NOSDCARD + imgurl);
                if (map != null) {
                    super.setImageBitmap(map);
                } else {
                    super.setImageResource(R.drawable.oa_logo_topleft);
                }
            } else {
                super.setImageResource(R.drawable.oa_logo_topleft);
            }

        }

    }
}
