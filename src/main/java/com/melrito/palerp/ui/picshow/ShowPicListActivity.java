/*
 * Shows a list of pictures in a full-screen pager, opened at a given index and in one of six
 * display modes read from the launching Intent. onCreate looks up views, wires listeners, then
 * init builds a PicAdapter over the list and binds it to the pager and the page indicator. The
 * mode decides which of the title bar and the page indicator start visible. Through onPicClick it
 * also decides whether a tap on a picture toggles the title bar or closes the screen. The pictures
 * come from the static IntentStaticData.DefalutToShowPiList, and onDestroy hands teardown to the
 * adapter.
 */
package com.melrito.palerp.ui.picshow;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.picshow.adpater.PicAdapter;
import com.melrito.palerp.ui.picshow.view.MultiTouchImageView;
import com.melrito.palerp.ui.picshow.view.ShowPicItemView;
import com.melrito.palerp.util.app.OptionsUtil;
import com.melrito.palerp.util.common.IntentStaticData;
import com.melrito.palerp.util.ui.face.CirclePageIndicator;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.List;

public class ShowPicListActivity extends BaseActivity implements ShowPicItemView.ClickPic {
    int[] location = new int[2];
    List<ShowPicModel> list = new ArrayList<ShowPicModel>();
    private MultiTouchImageView mImageView;
    private ViewPager pager;
    private LayoutInflater inflater;

    public final static String PICSHOW = "com.eltatro.oa.showpicitemview.show";
    public final static String REFRESH_LOCALDATA = "com.eltatro.oa.doclist.refresh";
    public final static String DOWNLOADSUCEESS = "com.eltatro.oa.showpicitemview.downloadsuccess";
    private RelativeLayout layout_bar;
    private CirclePageIndicator indicator;
    private int position;
    /**
     * Mode values passed as the showPicListType extra. Each name says whether a tap closes the
     * screen (clickdiss) or toggles the title (clickshow), whether the title bar starts shown, and
     * whether the bottom indicator starts shown.
     */
    public static int Type_clickdiss_showtitle_bottomdiss = 1;
    public static int Type_clickshow_hidetitle_bottomdiss = 0;
    public static int Type_clickdiss_showtitle_bottomshow = 2;
    public static int Type_clickshow_hidetitle_bottomshow = 3;
    public static int Type_clickdiss_hidetitle_bottomdiss = 4;
    public static int Type_clickdiss_hidetitle_bottomshow = 5;
    private TextView tv_description;


    /**
     * Display mode, one of the Type_ constants.
     */
    private int type = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place while the base class's
        // onCreate runs.
        color_notificationbg = R.color.black;
        super.onCreate(savedInstanceState);
        hasMess = false;
        setContentView(R.layout.photos_show);
        inflater = getLayoutInflater();
        options = OptionsUtil.PicNormal();
        // Order matters here, because setListener and init both use the view fields looked up by
        // findViewById.
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {
        layout_bar = (RelativeLayout) findViewById(R.id.action_bar2);
        title_name = (TextView) findViewById(R.id.title_name);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        pager = (ViewPager) findViewById(R.id.viewpager);
        // The title bar and description start hidden; initListViews then shows them according to
        // the mode and the description extra.
        layout_bar.setVisibility(View.GONE);
        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        tv_description = (TextView) findViewById(R.id.tv_description);
        tv_description.setVisibility(View.GONE);
    }

    @Override
    protected void setListener() {
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                if (adapter != null) {
                    // adapter is null until initListViews runs, so earlier events are skipped. The
                    // counter is 1-based: selecting index 2 of 5 pictures shows 3/5.
                    title_name.setText(pos + 1 + "/" + adapter.getCount());

                }

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
                // Back closes the screen with the same exit animation that a closing tap uses in
                // onPicClick.
                AnimationUtil.LeftIn(ShowPicListActivity.this);
            }
        });
    }

    private PicAdapter adapter;

    @Override
    protected void init() {
        initListViews();
    }


    private void initListViews() {
        // Only the emptiness of this string extra is used, as one of the two conditions checked
        // below.
        String strShowPicModel = getIntent().getStringExtra("ShowPicModelList");
        position = getIntent().getIntExtra("position", 0);
        type = getIntent().getIntExtra("showPicListType", 0);

        new TypeToken<List<ShowPicModel>>() {
        }.getType();
        // The pictures are taken by reference from the static IntentStaticData list, not from the
        // extra. If either condition fails, list stays the empty ArrayList from its field and the
        // pager has no pages.
        if (!TextUtils.isEmpty(strShowPicModel) && IntentStaticData.DefalutToShowPiList != null) {
            list = IntentStaticData.DefalutToShowPiList;
        }

        // Passing this as the ClickPic routes taps on any picture to onPicClick.
        adapter = new PicAdapter(ShowPicListActivity.this, list, this);
        pager.setAdapter(adapter);
        indicator.setViewPager(pager);
        // Must follow setAdapter. ViewPager clamps an out-of-range position to the last page, and
        // the default 0 opens the first picture.
        pager.setCurrentItem(position);

        // Mode 0 is also the default when the extra is missing. A value outside 0 to 5 matches no
        // branch, which leaves the title bar hidden from findViewById and the indicator as the
        // layout defines it.
        if (type == Type_clickshow_hidetitle_bottomdiss) {
            indicator.setVisibility(View.GONE);
            layout_bar.setVisibility(View.GONE);
        } else if (type == Type_clickshow_hidetitle_bottomshow) {
            indicator.setVisibility(View.VISIBLE);
            layout_bar.setVisibility(View.GONE);
        } else if (type == Type_clickdiss_showtitle_bottomdiss) {
            indicator.setVisibility(View.GONE);
            layout_bar.setVisibility(View.VISIBLE);
        } else if (type == Type_clickdiss_showtitle_bottomshow) {
            indicator.setVisibility(View.VISIBLE);
            layout_bar.setVisibility(View.VISIBLE);
        } else if (type == Type_clickdiss_hidetitle_bottomdiss) {
            indicator.setVisibility(View.GONE);
            layout_bar.setVisibility(View.GONE);
        } else if (type == Type_clickdiss_hidetitle_bottomshow) {
            indicator.setVisibility(View.VISIBLE);
            layout_bar.setVisibility(View.GONE);
        }
        // No page indicator for a single picture
        if (list != null && list.size() == 1)
        {
            // Runs after the mode branches, so even modes that show the indicator hide it for a
            // single picture. An empty list keeps whatever the mode set.
            indicator.setVisibility(View.GONE);
        }
        // A missing or empty description extra keeps the text view hidden; otherwise the view is
        // shown with that text.
        String description = null;
        if (getIntent().hasExtra("description")) {
            description = getIntent().getStringExtra("description");
        }
        if (!TextUtils.isEmpty(description)) {
            tv_description.setVisibility(View.VISIBLE);
            tv_description.setText(description);
        } else {
            tv_description.setVisibility(View.GONE);
        }
    }

    /**
     * Removes every occurrence of a fixed server prefix, not only a leading one. A URL without the
     * prefix comes back unchanged, and null gives an empty string.
     */
    public String getFileKeyByImgUrl(String url) {
        String fileKey = (url != null) ? url.replace("http://files.example/", "") : "";
        return fileKey;
    }

    @Override
    protected void onDestroy() {
        // Adapter teardown runs before super.onDestroy; adapter is null only if init never ran.
        if (adapter != null) {
            adapter.onDestroy();
        }
        super.onDestroy();

    }


    @Override
    public void onPicClick(View v) {
        // In the toggle modes 0 and 3 the title bar is flipped. The counter is rewritten when the
        // bar appears, e.g. page index 0 of 4 gives 1/4.
        if (type == Type_clickshow_hidetitle_bottomdiss||type == Type_clickshow_hidetitle_bottomshow) {
            // Toggle the title bar
            if (layout_bar.getVisibility() == View.VISIBLE) {
                layout_bar.setVisibility(View.GONE);
            } else {
                layout_bar.setVisibility(View.VISIBLE);
                title_name.setText(pager.getCurrentItem() + 1 + "/" + adapter.getCount());
            }
        } else if (type == Type_clickdiss_showtitle_bottomdiss||type == Type_clickdiss_showtitle_bottomshow||
                type == Type_clickdiss_hidetitle_bottomdiss||type == Type_clickdiss_hidetitle_bottomshow) {
            // Modes 1, 2, 4 and 5 close the screen on any tap; any other type value makes taps do
            // nothing.
            finish();
            AnimationUtil.LeftIn(ShowPicListActivity.this);
        }
    }

    @Override
    protected void clickBar(View view) {
    }

}
