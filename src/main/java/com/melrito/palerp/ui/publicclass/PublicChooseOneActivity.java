/*
 * Lets the user pick exactly one item from a list and returns its index to the caller. The caller
 * launches it through startChooseOneActivity with a title, a serializable list, the preselected
 * index and a request code. init rebuilds these from the Intent and binds them to
 * OneChooseAdapter, which shows each element's toString with a checkbox on the chosen row. A tap
 * marks the row, redraws, and after 100 ms sets RESULT_OK with "position" and finishes.
 * Pull-to-refresh and load-more are both turned off, so the list is static.
 */
package com.melrito.palerp.ui.publicclass;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.util.ui.listview.UpOrDownRefreshListView;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择一个 
 */
public class PublicChooseOneActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Holds the static list of choices. Paging gestures are disabled in findViewById.
     */
    public UpOrDownRefreshListView listView1;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_activity_list);
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("");
        layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
        // The right-hand action bar button is hidden, so clickBar never gets a real click from it
        // here.
        initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);
        listView1 = (UpOrDownRefreshListView) findViewById(R.id.listView1);
        listView1.setPullLoadEnable(false);
        listView1.setPullRefreshEnable(false);
    }

    @Override
    protected void setListener() {
        btn_back.setOnClickListener(this);
    }

    @Override
    protected void init() {
        // -1 is the default when the extra is absent, so no row is checked, since rows start at 0.
        int position = getIntent().getIntExtra("position", -1);
        // A missing list is replaced below by an empty one, so the adapter shows zero rows and
        // never gets null.
        List<Object> listShow = (List<Object>) getIntent().getSerializableExtra("showList");
        String title = "";
        // The title only replaces the empty text from findViewById when it is non-empty.
        if(getIntent().hasExtra("title")){
            title = getIntent().getStringExtra("title");
        }
        if(!TextUtils.isEmpty(title)){
            title_name.setText(title);
        }
        if(listShow == null){
            listShow = new ArrayList<Object>();;
        }
        OneChooseAdapter adapter = new OneChooseAdapter(this,listShow,position);
        listView1.setAdapter(adapter);
    }

    @Override
    protected void clickBar(View view) {
        switch (view.getId()) {
            case R.id.layout_right2:// 右上另一个图片按钮
                break;
                
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:// 返回按钮
                finish();
                AnimationUtil.LeftIn(this);
                break;

            default:
                break;
        }
    }
    /**
     * 跳转到单选页面
     * 
     * @param context
     * @param title 标题
     * @param list 可选项列表
     * @param choosePosition 当前选中位置
     * @param requestCode 请求码
     */
    public static void startChooseOneActivity(BaseActivity context,String title,List<Object> list,int choosePosition,int requestCode) {
        // A null context makes this a no-op. Nothing is launched.
        if(context != null){
            Intent intent = new Intent(context, PublicChooseOneActivity.class);
            intent.putExtra("position", choosePosition);
            // The cast throws ClassCastException if the list implementation is not Serializable.
            // The elements must also be serializable for the Intent to carry them.
            intent.putExtra("showList", (Serializable)list);
            intent.putExtra("title", title);
            // The chosen index comes back in the caller's onActivityResult under this requestCode,
            // in the "position" extra.
            context.startActivityForResult(intent, requestCode);
            AnimationUtil.rightIn(context);
        }
    }
    
    //列表适配器
    private class OneChooseAdapter extends BaseAdapter{
        
        private Context context;
        private List<Object> list;
        private LayoutInflater inflater;
        /**
         * Starts as the passed index and is overwritten by each tap. It is compared with the row
         * position on every bind.
         */
        private int choosePosition=-1;
        
        /**
         * 构造函数，参数都非空才能构造适配器
         * @param context 上下文环境
         * @param list 数据集合
         * @param choose 选择位置
         */
        public OneChooseAdapter(Context context,List<Object> list,int choose) {
            this.context = context;
            this.list = list;
            inflater = LayoutInflater.from(context);//注意context引用是否为空
            this.choosePosition = choose;
        }

        @Override
        public int getCount() {
            // Relies on init always passing a non-null list.
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so rows are identified only by position.
            return 0;
        }
        
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Uses the view holder pattern. New rows are inflated once and tagged, and recycled
            // rows reuse the tagged holder.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.public_layout_chooseone_listitem, null);
                holder.layout_item = convertView.findViewById(R.id.layout_item);
                holder.layout_top_line = convertView.findViewById(R.id.layout_top_line);
                holder.checkBox_choose_state = (CheckBox) convertView.findViewById(R.id.checkBox_choose_state);
                holder.tv_item_content = (TextView) convertView.findViewById(R.id.tv_item_content);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            //设置显示内容
            holder.layout_top_line.setVisibility(position == 0?View.GONE:View.VISIBLE);
            // Set on every bind because a recycled row still holds the checked state of the row it
            // last showed.
            holder.checkBox_choose_state.setChecked(position == choosePosition?true:false);
            String desc = list.get(position).toString();
            holder.tv_item_content.setText(desc);
            // A fresh listener is set on each bind so it captures this row's current position, not
            // the one from a recycled row.
            holder.layout_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marking the row and calling notifyDataSetChanged redraws the checkbox. The
                    // 100 ms delay lets that redraw show before the screen closes.
                    choosePosition = position;
                    notifyDataSetChanged();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent();
                            // The index refers to the original list order. For a list of A, B and
                            // C, tapping B returns 1.
                            intent.putExtra("position", position);
                            setResult(RESULT_OK, intent);
                            finishAndAnimation();
                        }
                    }, 100);
                }
            });
            return convertView;
        }
        
        /**
         * Caches the row's child views so getView avoids repeated findViewById calls on recycled
         * rows.
         */
        private class ViewHolder {
            View layout_item; //主View
            View layout_top_line; //顶部线
            CheckBox checkBox_choose_state; //多选框
            TextView tv_item_content; //项目内容
        }
        
    }

}
