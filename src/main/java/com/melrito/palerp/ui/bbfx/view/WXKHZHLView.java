/*
 * Draws bars with a line. Each sample gets a getFollowUserCount bar and a getRecommandUserCount
 * bar, both scaled by dataLeft, plus a line joining the follow-count bar tops and the getZB text.
 * onReData stores the data, sets a provisional column width, then calls requestLayout and
 * invalidate, so onMeasure fixes the width before onDraw. Height is fixed at 500 px, and the
 * measured width adds 0.3 of a column on the right.
 */
package com.melrito.palerp.ui.bbfx.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.melrito.palerp.R;
import com.melrito.palerp.SysApp;
import com.melrito.palerp.ui.bbfx.util.DataModel;
import com.melrito.palerp.util.common.StringHelper;
import com.melrito.palerp.util.common.TimeUtil;
import com.melrito.palerp.util.doman.bbfx.OrderUserConvertRateModel;
import com.eltatro.base.util.common.L;

import java.util.ArrayList;
import java.util.List;

public class WXKHZHLView extends View {

    /**
     * Holds the caller's list itself; onReData replaces it.
     */
    List<OrderUserConvertRateModel> point = new ArrayList<>();

    int minwidth = StringHelper.dip2px(SysApp.getApp(), 40);
    /**
     * Computed at construction while point is still empty, so the divisor is 1; onMeasure replaces
     * this value.
     */
    int getWidth = (SysApp.getApp().getScreenWith() - StringHelper.dip2px(SysApp.getApp(), 100)) / (point.size() + 1);
    int viewHeight = 500;

    DataModel dataLeft;
    /**
     * 1 selects a single formatTime10 label; other values stack formatTimeYear over formatTime6.
     */
    int timeType = 0;

    public WXKHZHLView(Context context) {
        super(context);
    }

    public WXKHZHLView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WXKHZHLView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WXKHZHLView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shares screen width less 100dp among the samples, with a 40dp floor: 1080 px at density
        // 3 and ten samples give 78 px, raised to 120.
        getWidth = (SysApp.getApp().getScreenWith() - StringHelper.dip2px(SysApp.getApp(), 100)) / (point.size() == 0 ? 1 : point.size());
        L.d("getWidth:" + getWidth + "--" + minwidth + "---" + SysApp.getApp().getScreenWith() + "--" + StringHelper.dip2px(SysApp.getApp(), 100));
        if (getWidth < minwidth) {
            getWidth = minwidth;
        }
        // n samples measure n + 0.3 columns wide; an empty list measures one column.
        setMeasuredDimension((int) (getWidth * (point.size() == 0 ? 1 : point.size() + 0.3)), viewHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (dataLeft != null && point != null && point.size() > 0) {
            int valueHeight = viewHeight - StringHelper.dip2px(SysApp.getApp(), 30);
            Paint paint = new Paint();
            paint.setColor(getResources().getColor(R.color.c_ababab));
            paint.setStrokeWidth(3);
            // The baseline and grid lines run n + 1.3 columns, the top line n + 1.
            canvas.drawLine(0, valueHeight, (float) (getWidth * (point.size() + 1.3)), valueHeight, paint);

            paint.setColor(getResources().getColor(R.color.c_c7c7c7));
            paint.setStrokeWidth(1);
            canvas.drawLine(0, 0, getWidth * (point.size() + 1), 0, paint);
            // Grid lines at each fifth of the plot height match the five steps of a
            // DataUtil.getData range.
            canvas.drawLine(0, valueHeight / 5, (float) (getWidth * (point.size() + 1.3)), valueHeight / 5, paint);
            canvas.drawLine(0, valueHeight / 5 * 2, (float) (getWidth * (point.size() + 1.3)), valueHeight / 5 * 2, paint);
            canvas.drawLine(0, valueHeight / 5 * 3, (float) (getWidth * (point.size() + 1.3)), valueHeight / 5 * 3, paint);
            canvas.drawLine(0, valueHeight / 5 * 4, (float) (getWidth * (point.size() + 1.3)), valueHeight / 5 * 4, paint);

            Paint paintLine = new Paint();
            paintLine.setColor(getResources().getColor(R.color.c_d90532));
            paintLine.setStyle(Paint.Style.FILL);
            paintLine.setStrokeWidth(2);

            Paint paintTop = new Paint();
            paintTop.setColor(getResources().getColor(R.color.c_8fc400));
            paintTop.setStyle(Paint.Style.FILL);
            paintTop.setStrokeWidth(2);

            Paint paintBottom = new Paint();
            paintBottom.setColor(getResources().getColor(R.color.c_3a7000));
            paintBottom.setStyle(Paint.Style.FILL);
            paintBottom.setStrokeWidth(2);

            Paint painttxt = new Paint();
            painttxt.setColor(getResources().getColor(R.color.c_333333));
            painttxt.setTextSize(30);

            for (int i = 0; i < point.size(); i++) {
                // Linear map from the dataLeft range to pixels: range 0 to 100 and 25 followers
                // give 1 − 0.25 = 0.75 of valueHeight.
                float TopY1 = (float) ((1 - ((point.get(i).getFollowUserCount() - dataLeft.getMinData()) * 1.0) / (dataLeft.getMaxData() - dataLeft.getMinData())) * (valueHeight));
                float BottomY1 = (float) ((1 - ((point.get(i).getRecommandUserCount() - dataLeft.getMinData()) * 1.0) / (dataLeft.getMaxData() - dataLeft.getMinData())) * (valueHeight));

                // Bars are drawn first, 70 px wide down to the baseline, with the
                // getRecommandUserCount bar over the follow bar; the line, text and marker drawn
                // afterwards stay on top.
                canvas.drawRect((float) (getWidth * (i + 0.5) - 35), TopY1, (float) (getWidth * (i + 0.5) + 35), (valueHeight), paintTop);
                canvas.drawRect((float) (getWidth * (i + 0.5) - 35), BottomY1, (float) (getWidth * (i + 0.5) + 35), (valueHeight), paintBottom);
                // Joins consecutive follow-count bar tops; the last sample starts no segment.
                if (i < point.size() - 1) {
                    float LeftY2 = (float) ((1 - ((point.get(i + 1).getFollowUserCount() - dataLeft.getMinData()) * 1.0) / (dataLeft.getMaxData() - dataLeft.getMinData())) * (valueHeight));
                    canvas.drawLine((float) (getWidth * (i + 0.5)), TopY1, (float) (getWidth * (i + 1.5)), LeftY2, paintLine);
                }
                // The getZB text starts 15 px right of centre, at the top of the
                // getRecommandUserCount bar.
                canvas.drawText(point.get(i).getZB(), (float) (getWidth * (i + 0.5) + 15), BottomY1, painttxt);
                canvas.drawCircle((float) (getWidth * (i + 0.5)), TopY1, 10, paintLine);
                // Date labels sit 40 or 60 px left of centre, at +40 and +65 px below the
                // baseline.
                canvas.drawText(timeType != 1 ? TimeUtil.formatTimeYear(point.get(i).getDate()) : TimeUtil.formatTime10(point.get(i).getDate()), (float) (getWidth * (i + 0.5) - (timeType != 1 ? 40 : 60)), valueHeight + 40, painttxt);
                if (timeType != 1) {
                    canvas.drawText(TimeUtil.formatTime6(point.get(i).getDate()), (float) (getWidth * (i + 0.5) - (timeType != 1 ? 40 : 60)), valueHeight + 65, painttxt);
                }
            }
        }
        super.onDraw(canvas);
    }

    public void onReData(DataModel dLeft, List<OrderUserConvertRateModel> orderProportionModelList, int viewType) {
        timeType = viewType;
        point = orderProportionModelList;
        dataLeft = dLeft;
        // Uses 80dp and n + 1 columns, but the requestLayout below makes onMeasure overwrite
        // getWidth on the next layout pass.
        getWidth = (SysApp.getApp().getScreenWith() - StringHelper.dip2px(SysApp.getApp(), 80)) / (point.size() + 1);
        requestLayout();
        invalidate();
    }
}
