/*
 * Shows a row of radio-button tabs and keeps it in step with a ViewPager, forwarding pager events
 * to an optional listener. initView inflates the container and finds the RadioGroup; initTitle
 * fills it with one button per title and calls notifyDataSetChanged, which attaches the check
 * listener and checks the default tab. A tab check goes through MOnCheckedChangeListener into
 * onPageSelected. A page change from the pager also lands in onPageSelected, which checks the
 * matching button. curRBCheckedId tracks the last handled position so that each selection reaches
 * the listener once.
 */
package com.melrito.palerp.ui.mall.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.melrito.palerp.R;

import java.util.List;

/**
 * 顶部导航栏 类
 */
public class ProductFLTopView extends RelativeLayout implements ViewPager.OnPageChangeListener {
    private RadioGroup rGroup2;
    /**
     * Position, not view id, of the last handled tab; onPageSelected compares against it to tell a
     * new selection from the re-entry that its own setChecked call causes.
     */
    private int curRBCheckedId = 0;
    private int defautChecked = 0;
    private ViewPager.OnPageChangeListener listener;
    public Context context;
    /**
     * Initialised from resources while the view is being constructed; setColor can replace both
     * colours.
     */
    private int normalColor = this.getResources().getColor(R.color.c_00a6e4);//文字的默认颜色
    private int checkedColor = this.getResources().getColor(R.color.oa_white);//文字的选中颜色
    private int currPage = 0;

    public ProductFLTopView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ProductFLTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ProductFLTopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public void setColor(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
        // getCheckedId returns -1 when nothing is checked; getChildAt(-1) gives null, which
        // changeColor tolerates, leaving every tab in the normal colour.
        changeColor(getCheckedId());
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void setBackgroundResource(int resid) {
        // Applies the same background to every tab button as well as to the container.
        if (rGroup2 != null && rGroup2.getChildCount() != 0) {
            for (int i = 0; i < rGroup2.getChildCount(); i++) {
                ((RadioButton) rGroup2.getChildAt(i)).setBackgroundResource(resid);
            }
        }
        super.setBackgroundResource(resid);
    }

    public void initView() {
        // Inflated with this view as root, so the layout's content becomes a child of this
        // RelativeLayout.
        View convertView = LayoutInflater.from(context).inflate(R.layout.public_layout_topnavigviewnew, this);
        rGroup2 = (RadioGroup) convertView.findViewById(R.id.main_rg2);
    }

    private void setcolor() {
        if (rGroup2 != null && rGroup2.getChildCount() != 0) {
            for (int i = 0; i < rGroup2.getChildCount(); i++) {
                ((RadioButton) rGroup2.getChildAt(i)).setTextColor(normalColor);
            }
        }
    }

    public void initTitle(String[] strtitle) {
        // A null or empty array leaves the existing tabs as they were; otherwise all tabs are
        // replaced.
        if (strtitle != null && strtitle.length > 0) {
            rGroup2.removeAllViews();
            for (int i = 0; i < strtitle.length; i++) {
                RadioButton radio = (RadioButton) LayoutInflater.from(context).inflate(R.layout.public_layout_topnavigviewnew_item, null);
                radio.setText(strtitle[i]);
                rGroup2.addView(radio);
            }
            notifyDataSetChanged();
        }
    }

    public void initTitle(List<String> strtitle) {
        if (strtitle != null && strtitle.size() > 0) {
            rGroup2.removeAllViews();
            for (int i = 0; i < strtitle.size(); i++) {
                RadioButton radio = (RadioButton) LayoutInflater.from(context).inflate(R.layout.public_layout_topnavigviewnew_item, null);
                radio.setText(strtitle.get(i));
                rGroup2.addView(radio);
            }
            notifyDataSetChanged();
        }
    }

    public void notifyDataSetChanged() {
        setcolor();
        // The listener is attached before setChecked, so checking the default tab already runs the
        // colour change and notifies the page listener.
        rGroup2.setOnCheckedChangeListener(new MOnCheckedChangeListener());
        setChecked(defautChecked);
    }

    public void setChecked(int defautChecked) {
        // Recording the position first means the check callback's onPageSelected sees no change
        // and forwards straight to the listener; the index must name an existing button.
        curRBCheckedId = defautChecked;
        ((RadioButton) rGroup2.getChildAt(defautChecked)).setChecked(true);
    }

    public void setDefautChecked(int defautChecked) {
        this.defautChecked = defautChecked;
        setChecked(defautChecked);
    }

    private void changeColor(int mycurRBCheckedId)

    {
        for (int i = 0; i < rGroup2.getChildCount(); i++) {
            ((RadioButton) rGroup2.getChildAt(i)).setTextColor(normalColor);
            ((RadioButton) rGroup2.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        }
        // Only the checked tab gets checkedColor at 15sp; the others get normalColor at 13sp.
        RadioButton curChecked = (RadioButton) rGroup2.getChildAt(mycurRBCheckedId);
        if (curChecked != null) {
            curChecked.setTextColor(checkedColor);
            curChecked.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        }
    }

    public int getCheckedId() {
        int checkedid = -1;
        // Scans the buttons by position instead of using RadioGroup's checked view id, so callers
        // get a tab index, or -1 when none is checked.
        for (int i = 0; i < rGroup2.getChildCount(); i++) {
            RadioButton childAt = ((RadioButton) rGroup2.getChildAt(i));
            if (childAt.isChecked()) {
                checkedid = i;
                break;
            }
        }
        return checkedid;
    }

    class MOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            // The checkedId argument is ignored; the tab position is recomputed from the buttons.
            int curCheckedid = getCheckedId();
            changeColor(curCheckedid);
            if (curRBCheckedId != curCheckedid) {
                curRBCheckedId = curCheckedid;
            }
            onPageSelected(getCheckedId());
        }
    }

    private static final CharSequence EMPTY_TITLE = "";

    @Override
    public void onPageScrollStateChanged(int arg0) {
        if (listener != null) {
            listener.onPageScrollStateChanged(arg0);
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        if (listener != null) {
            listener.onPageScrolled(arg0, arg1, arg2);
        }

    }

    @Override
    public void onPageSelected(int position) {
        changeColor(position);
        // A different position whose button is already checked skips the re-check and goes
        // straight to the listener.
        if (curRBCheckedId != position) {
            RadioButton childAt = ((RadioButton) rGroup2.getChildAt(position));
            curRBCheckedId = position;
            if (!childAt.isChecked()) {
                // The check callback re-enters onPageSelected, which notifies the listener once.
                childAt.setChecked(true);
                return;
            }
        }
        if (listener != null) {
            listener.onPageSelected(position);
        }

        // currPage only records whether the first tab or a later tab is selected.
        switch (position) {
            case 0:
                currPage = 0;
                break;
            default:
                currPage = 1;
                break;
        }
    }
}
