/*
 * A RelativeLayout that inflates a HorizontalScrollView wrapping a LinearLayout and fills that row
 * with views from a HorizontialAdapter. setAdapter rebuilds the row and registers a callback, so
 * every change the adapter reports rebuilds the row again. A change of type 2 also queues a scroll
 * to the last child. After each rebuild the DataChangeListener receives the item count.
 */
package com.melrito.palerp.ui.chat.util;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melrito.palerp.R;
import com.melrito.palerp.ui.chat.adapter.HorizontialAdapter;

/**
 * 自定义 横向滚动View
 */

public class HorizontialView extends RelativeLayout {

    private Context context ;
    //数据容器
    private LinearLayout content ;
    //横向滚动View
    private HorizontalScrollView hScrollView;
    //数据适配器
    private HorizontialAdapter adpter ;
    //数据监听事件
    private DataChangeListener listener ;
    public HorizontialView(Context context) {
        super(context);
        this.context = context ;
        initData();
    }

    public HorizontialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context ;
        initData();
    }

    public HorizontialView(Context context, AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);
        this.context = context ;
        initData();
    }

    /**
     * Every constructor calls this. Inflating with this view as root attaches the layout, so
     * content and hScrollView exist before setAdapter is used.
     */
    private void initData(){
        View view = LayoutInflater.from(context).inflate(R.layout.contact_group_horizontial, this);
        content = (LinearLayout) view.findViewById(R.id.lly_content);
        hScrollView= (HorizontalScrollView) view.findViewById(R.id.hsview);
    }

    /**
     * 设置数据适配器
     */
    public void setAdapter(HorizontialAdapter adpter){
        this.adpter = adpter ;
        // The row is cleared even when the adapter is null, so passing null leaves an empty row.
        content.removeAllViews();
        if(this.adpter != null){
            initViewData();
            adpter.setNotifyDataSetChangedListener(new HorizontialAdapter.NotifyDataSetChangedListener() {
                @Override
                public void onNotifyDataChanged(int Type) {
                    initViewData();
                    if (Type==2) {
                        // Posted to the handler rather than called directly, so the scroll happens
                        // in a later message than the one that added the children.
                        handler.post(scrollRunnable);
                    }

                }
            });
        }
    }

    /**
     * 初始化数据
     */
    private void initViewData(){
        // Rebuilds the whole row on every change with no view reuse; each item view is created
        // with a null convertView and a null parent.
        content.removeAllViews();
        for (int i = 0; i < adpter.getCount(); i++) {
            content.addView(adpter.getView(i,null,null));
        }
        if (listener!=null) {
            listener.onChange(adpter.getCount());
        }
    }

    public interface DataChangeListener{
        void onChange(int pos);
    }

    public void setOnDataChangeListener(DataChangeListener listener){
        this.listener = listener ;
    }
    /**
     * Built during field initialisation, so it is bound to the looper of the thread that
     * constructs the view.
     */
    Handler handler = new Handler();

    // 滚动到最后一个子View
    Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            // Guards the empty row, where getChildAt(count - 1) would be getChildAt(-1).
            if (content.getChildCount()==0)
                return;
            // Scrolls to the left edge of the last child; HorizontalScrollView clamps the offset
            // to its scroll range, so the row ends flush at the right.
            int off = content.getChildAt(content.getChildCount()-1).getLeft();
            hScrollView.scrollTo(off, 0);
        }
    };
}
