/*
 * Lets the user pick several images from the device media store, browse them by folder and preview
 * them in a pager. init reads the "MaxSize" extra, clears the static chooseList, builds the folder
 * list and sets up the grid and folder adapters. Those adapters receive this activity as their
 * listener and report back through ChooseStateListener. The done button returns a copy of
 * chooseList as "picList" with RESULT_OK. Back closes an open preview or folder list before it
 * finishes the activity.
 */
package com.melrito.palerp.ui.picshow;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.picshow.adpater.ChooseStateListener;
import com.melrito.palerp.ui.picshow.adpater.ImageChoosePagerAdapter;
import com.melrito.palerp.ui.picshow.adpater.PicChooseAdapter;
import com.melrito.palerp.ui.picshow.adpater.PopListAdapter;
import com.melrito.palerp.ui.picshow.view.ShowPicItemView;
import com.eltatro.base.util.animation.AnimationUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 从相册多选图片(最多 MaxSize 张,调用者可用 "MaxSize" 传入),按文件夹查看,点图片可预览;
 * 完成后以 "picList" 返回所选图片路径。
 */
public class PicChooseMoreActivity extends BaseActivity implements View.OnClickListener, ChooseStateListener, ShowPicItemView.ClickPic {
    /** 已选图片路径,各适配器共用 */
    public static List<String> chooseList = new ArrayList<String>();
    /**
     * Defaults to 9 and is overwritten by init on each launch, from the "MaxSize" extra.
     */
    public static int MaxSize = 9;

    private GridView gridView;
    private Button btn_ok;
    private TextView tv_dir, tv_preview;
    private ListView lv_dirs;
    private ViewPager vp_preview;
    private PicChooseAdapter picAdapter;
    private ImageChoosePagerAdapter pagerAdapter;
    private List<ImageFloder> floders = new ArrayList<ImageFloder>();
    private ImageFloder currentFloder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picchoose_activity);
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("选择图片");
        btn_ok = (Button) findViewById(R.id.btn_ok);
        gridView = (GridView) findViewById(R.id.gridView1);
        tv_dir = (TextView) findViewById(R.id.tv_dir);
        tv_preview = (TextView) findViewById(R.id.tv_preview);
        lv_dirs = (ListView) findViewById(R.id.lv_dirs);
        vp_preview = (ViewPager) findViewById(R.id.vp_preview);
    }

    @Override
    protected void setListener() {
        btn_back.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        tv_dir.setOnClickListener(this);
        tv_preview.setOnClickListener(this);
    }

    @Override
    protected void init() {
        // Without the extra, the limit falls back to 9.
        MaxSize = getIntent().getIntExtra("MaxSize", 9);
        // The list is static, so it is cleared on each launch to drop picks left from an earlier
        // run.
        chooseList.clear();
        loadImages();
        // loadImages always adds the "all images" folder first, even when the query returns no
        // cursor, so index 0 exists.
        currentFloder = floders.get(0);
        currentFloder.setChoose(true);
        tv_dir.setText(currentFloder.getName());
        picAdapter = new PicChooseAdapter(this, currentFloder.getImgPath(), this);
        gridView.setAdapter(picAdapter);
        lv_dirs.setAdapter(new PopListAdapter(this, floders, this));
        // Sets the starting labels, for example "(0/9)", and disables the done button because
        // nothing is chosen yet.
        ChooseChange();
    }

    /**
     * 从媒体库读出所有图片,第一个文件夹"所有图片"包含全部,其后按所在目录分组
     */
    private void loadImages() {
        // Gets every image found by the query, in query order.
        ImageFloder all = new ImageFloder("所有图片");
        floders.add(all);
        LinkedHashMap<String, ImageFloder> dirs = new LinkedHashMap<String, ImageFloder>();
        // Newest modified images come first, so each folder's cover (its first path) is its most
        // recently modified image.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // With no cursor, only the empty "all images" folder is left.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            File parent = new File(path).getParentFile();
            // Grouping uses only the parent directory's name, so /a/Camera and /b/Camera merge
            // into one folder named Camera. A path with no parent goes under "/".
            String dir = parent == null ? "/" : parent.getName();
            if (!dirs.containsKey(dir)) {
                dirs.put(dir, new ImageFloder(dir));
            }
            dirs.get(dir).addImgPath(path);
            all.addImgPath(path);
        }
        cursor.close();
        // LinkedHashMap keeps the order in which folders were first met. After "all images", the
        // folder holding the newest image comes first.
        floders.addAll(dirs.values());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_ok:
                Intent data = new Intent();
                // A copy is returned, so later clearing of the static list doesn't change the
                // result data.
                data.putStringArrayListExtra("picList", new ArrayList<String>(chooseList));
                setResult(RESULT_OK, data);
                finish();
                AnimationUtil.LeftIn(this);
                break;
            case R.id.tv_dir:
                // Toggles the folder list open or shut.
                lv_dirs.setVisibility(lv_dirs.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.tv_preview:
                // Preview is ignored while nothing is chosen.
                if (chooseList.size() > 0) {
                    ShowPicList(false, 0);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // 预览或文件夹列表打开时先关闭它们
        if (vp_preview.getVisibility() == View.VISIBLE) {
            closePreview();
        } else if (lv_dirs.getVisibility() == View.VISIBLE) {
            lv_dirs.setVisibility(View.GONE);
        } else {
            finish();
            AnimationUtil.LeftIn(this);
        }
    }

    @Override
    public void ChooseChange() {
        // For example, 2 chosen with a limit of 9 gives "完成(2/9)" and "预览(2)". Done is disabled at
        // 0.
        btn_ok.setText("完成(" + chooseList.size() + "/" + MaxSize + ")");
        btn_ok.setEnabled(chooseList.size() > 0);
        tv_preview.setText("预览(" + chooseList.size() + ")");
    }

    @Override
    public void ChooseFile(ImageFloder imageFloder) {
        // The same grid adapter is handed the new folder's paths and refreshed, rather than a new
        // adapter being built.
        currentFloder = imageFloder;
        tv_dir.setText(imageFloder.getName());
        picAdapter.notifyDataSetChanged(imageFloder.getImgPath());
        lv_dirs.setVisibility(View.GONE);
    }

    /**
     * 预览:isChoose 为 true 时从当前文件夹的第 postion 张看起,否则看已选的图片
     */
    @Override
    public void ShowPicList(boolean isChoose, int postion) {
        // Copies the source list so later changes to chooseList or the folder don't alter the open
        // pager.
        ArrayList<String> list = new ArrayList<String>(isChoose ? currentFloder.getImgPath() : chooseList);
        // Any earlier pager adapter is released first, so only one is live at a time.
        closePreview();
        pagerAdapter = new ImageChoosePagerAdapter(this, list, this);
        vp_preview.setAdapter(pagerAdapter);
        // postion indexes the copied list; the selected-images preview always starts at 0.
        vp_preview.setCurrentItem(postion);
        vp_preview.setVisibility(View.VISIBLE);
    }

    private void closePreview() {
        // A null pagerAdapter means the preview was never opened or is already closed, so only the
        // visibility is reset.
        if (pagerAdapter != null) {
            pagerAdapter.onDestroy();
            pagerAdapter = null;
            // Views are removed and the adapter is dropped after onDestroy, so the pager holds no
            // pages from the closed preview.
            vp_preview.removeAllViews();
            vp_preview.setAdapter(null);
        }
        vp_preview.setVisibility(View.GONE);
    }

    /** 点预览中的图片关闭预览 */
    @Override
    public void onPicClick(View view) {
        closePreview();
    }

    @Override
    protected void onDestroy() {
        // Releases the pager adapter if a preview is still open when the activity ends.
        closePreview();
        super.onDestroy();
    }
}
