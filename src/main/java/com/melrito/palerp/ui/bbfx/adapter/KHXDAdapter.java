/*
 * Binds OrderRankModel entries to the customer order ranking list. Each row shows name, order
 * count and money sum. The first three positions show an icon in place of the rank number, and
 * later rows show position+1 as text.
 */
package com.melrito.palerp.ui.bbfx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.doman.bbfx.OrderRankModel;

import java.util.List;

/**
 * 客户下单
 */
public class KHXDAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<OrderRankModel> list;
    private PublicClickByTypeListener publicClickByTypeListener;
    /**
     * The list is stored by reference, not copied, so later changes to it are what getCount and
     * getView read.
     */
    public KHXDAdapter(Context context,List<OrderRankModel> list) {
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
            convertView = inflater.inflate(R.layout.bbfx_layout_khxd_listitem,null);
            holder.layout_item =  convertView.findViewById(R.id.layout_item);
            holder.tv_1= (TextView) convertView.findViewById(R.id.tv_1);
            holder.tv_2= (TextView) convertView.findViewById(R.id.tv_2);
            holder.tv_3= (TextView) convertView.findViewById(R.id.tv_3);
            holder.tv_4= (TextView) convertView.findViewById(R.id.tv_4);

            //各名次图标
            holder.img_1= (ImageView) convertView.findViewById(R.id.img_1);

            // The tag carries the holder so recycled rows reuse their looked-up views.
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        OrderRankModel model=list.get(position);

        // Each branch sets the visibility of both img_1 and tv_1 because convertView is recycled;
        // a view last used at position 0 would otherwise keep its icon when reused at position 5.
        if(position==0){
            holder.img_1.setVisibility(View.VISIBLE);
            holder.tv_1.setVisibility(View.GONE);
            holder.img_1.setImageResource(R.drawable.icon_bbfx_pmgj);
        }
        else if(position==1){
            holder.img_1.setVisibility(View.VISIBLE);
            holder.tv_1.setVisibility(View.GONE);
            holder.img_1.setImageResource(R.drawable.icon_bbfx_pmyj);
        }
        else if(position==2){
            holder.img_1.setVisibility(View.VISIBLE);
            holder.tv_1.setVisibility(View.GONE);
            holder.img_1.setImageResource(R.drawable.icon_bbfx_pmjj);
        }
        else{
            // From position 3 on, the text rank appears instead, e.g. position 3 shows "4".
            holder.img_1.setVisibility(View.GONE);
            holder.tv_1.setVisibility(View.VISIBLE);
            holder.tv_1.setText(""+(position+1));
        }

        holder.tv_2.setText(model.getName());
        // Numbers are concatenated onto "" so setText gets a CharSequence instead of treating the
        // int as a resource id.
        holder.tv_3.setText(""+model.getOrderCount());
        holder.tv_4.setText(""+model.getMoneySum());
        return convertView;
    }

    /**
     *
     * 控件管理类
     *
     */
    private class ViewHolder{
        View layout_item;
        TextView tv_1,tv_2,tv_3,tv_4;
        ImageView img_1;
    }

    public void setPublicClickByTypeListener(PublicClickByTypeListener publicClickByTypeListener) {
        this.publicClickByTypeListener = publicClickByTypeListener;
    }
}
