/*
 * Shows the pictures of a shared static list in a swipeable pager and lets the user delete the
 * current one. onCreate runs findViewById, setListener and init in that order, so the views exist
 * before listeners are attached and before the list is read. Each deletion removes the entry from
 * the shared list itself and then rebuilds the pager adapter from the remaining paths; the title
 * shows the current page as "n/total". Leaving by the back button, the back key or deleting the
 * last picture returns RESULT_OK, and the caller then reads the shortened list.
 */
package com.melrito.palerp.ui.picshow.showlocaldelete;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.picshow.adpater.ImageChoosePagerAdapter;
import com.melrito.palerp.ui.picshow.view.ShowPicItemView;
import com.melrito.palerp.util.common.IntentStaticData;
import com.melrito.palerp.util.doman.FileModels;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看本地图片并可删除。图片取自 IntentStaticData.DefalutLocalToShowPicLocalList,删除直接从该列表移除;
 * 返回时结果为 RESULT_OK,调用者从同一列表读出剩下的图片。
 */
public class ShowPicLoaclListActivity extends BaseActivity implements View.OnClickListener, ShowPicItemView.ClickPic {
    private ViewPager pager;
    private TextView btn_del;
    private ImageChoosePagerAdapter adapter;
    private List<FileModels> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already in place while the base class
        // runs its own onCreate.
        color_notificationbg = R.color.black;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.showpic_local_activity);
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        title_name = (TextView) findViewById(R.id.title_name);
        btn_del = (TextView) findViewById(R.id.btn_del);
        pager = (ViewPager) findViewById(R.id.viewpager);
    }

    @Override
    protected void setListener() {
        btn_back.setOnClickListener(this);
        btn_del.setOnClickListener(this);
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle();
            }
        });
    }

    @Override
    protected void init() {
        // Takes the list object itself rather than a copy, so every removal below is seen by
        // whoever reads the static list afterwards.
        list = IntentStaticData.DefalutLocalToShowPicLocalList;
        showPics(getIntent().getIntExtra("position", 0));
    }

    /**
     * Releases any previous adapter and its page views, then builds a new adapter from the current
     * file paths and jumps to the given page.
     */
    private void showPics(int position) {
        if (adapter != null) {
            adapter.onDestroy();
            pager.removeAllViews();
        }
        ArrayList<String> paths = new ArrayList<String>();
        for (FileModels model : list) {
            paths.add(model.getFilepath());
        }
        adapter = new ImageChoosePagerAdapter(this, paths, this);
        pager.setAdapter(adapter);
        pager.setCurrentItem(position);
        showTitle();
    }

    private void showTitle() {
        // Pages are 0-based, so the first of five pictures shows "1/5".
        title_name.setText((pager.getCurrentItem() + 1) + "/" + list.size());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_del:
                int position = pager.getCurrentItem();
                // Removes from the shared list, which is the only result the caller receives.
                list.remove(position);
                if (list.size() == 0) {
                    back();
                } else {
                    // Keeps the same index so the next picture takes the deleted one's place;
                    // deleting the last of five (index 4) leaves four and clamps to index 3.
                    showPics(Math.min(position, list.size() - 1));
                }
                break;
            case R.id.btn_back:
                back();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void back() {
        // The result carries no data; the caller learns what remains only from the shared list.
        setResult(RESULT_OK);
        finish();
        // Runs after finish so the closing transition uses this animation.
        AnimationUtil.LeftIn(this);
    }

    @Override
    public void onPicClick(View view) {
    }

    @Override
    protected void onDestroy() {
        // Lets the adapter release what it holds; the null check covers an exit before init
        // created one.
        if (adapter != null) {
            adapter.onDestroy();
        }
        super.onDestroy();
    }
}
