/*
 * Binds UserScoreRankModel entries to the customer points ranking list, one row per entry in list
 * order, showing rank, name, current score and the month's added and subtracted points.
 */
package com.melrito.palerp.ui.bbfx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.doman.bbfx.UserScoreRankModel;

import java.util.List;

/**
 * 客户积分
 */
public class KHJFAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<UserScoreRankModel> list;
    private PublicClickByTypeListener publicClickByTypeListener;
    /**
     * The list is stored by reference, not copied, so later changes to it are what getCount and
     * getView read.
     */
    public KHJFAdapter(Context context,List<UserScoreRankModel> list) {
        this.context = context;
        this.list=list;
        inflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        //第一次获取convertView为空的时候创建一个新的布局作为convertView,并通过inflate加载xml的布局文件
        if (convertView== null)
        {
            holder=new ViewHolder();
            convertView = inflater.inflate(R.layout.bbfx_layout_khjf_listitem,null);
            holder.layout_item =  convertView.findViewById(R.id.layout_item);
            holder.tv_1= (TextView) convertView.findViewById(R.id.tv_1);
            holder.tv_2= (TextView) convertView.findViewById(R.id.tv_2);
            holder.tv_3= (TextView) convertView.findViewById(R.id.tv_3);
            holder.tv_4= (TextView) convertView.findViewById(R.id.tv_4);
            holder.tv_5= (TextView) convertView.findViewById(R.id.tv_5);


            // The tag carries the holder so recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        UserScoreRankModel model=list.get(position);
        // The rank is just position+1 (position 0 shows "1"), so the list order is the displayed
        // ranking.
        holder.tv_1.setText(""+(position+1));
        holder.tv_2.setText(model.getName());
        // Numbers are concatenated onto "" so setText gets a CharSequence; passing a bare int
        // would be read as a string resource id.
        holder.tv_3.setText(""+model.getCurrentScore());
        holder.tv_4.setText(""+model.getMonthAddScore());
        holder.tv_5.setText(""+model.getMonthSubScore());
        return convertView;
    }

    /**
     *
     * 控件管理类
     *
     */
    private class ViewHolder{
        View layout_item;
        TextView tv_1,tv_2,tv_3,tv_4,tv_5;
    }

    public void setPublicClickByTypeListener(PublicClickByTypeListener publicClickByTypeListener) {
        this.publicClickByTypeListener = publicClickByTypeListener;
    }
}
