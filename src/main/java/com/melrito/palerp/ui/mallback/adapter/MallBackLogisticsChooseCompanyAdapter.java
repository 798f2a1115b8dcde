/*
 * Shows delivery companies as a single-choice list: each row has the company name and a checkbox
 * that is checked only for the model equal to chooseModel. Tapping a row makes its model the
 * choice and redraws all rows so that the previous check clears. It then reports the model, with
 * type 1, to the optional listener. setChooseModel lets the owner preselect a company.
 */
package com.melrito.palerp.ui.mallback.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.doman.mallback.MalAdminDeliveryCompanyModel;

import java.util.List;

public class MallBackLogisticsChooseCompanyAdapter extends BaseAdapter {
    private Context context;
    private List<MalAdminDeliveryCompanyModel> list;
    private LayoutInflater inflater;
    private PublicClickByTypeListener publicClickByTypeListener;// 点击MODEL
    /**
     * The one selected company, or null when none is selected. It is compared with equals, so an
     * equal but different instance still counts as chosen.
     */
    MalAdminDeliveryCompanyModel chooseModel;

    public MallBackLogisticsChooseCompanyAdapter(Context activity, List<MalAdminDeliveryCompanyModel> models) {
        this.context = activity;
        this.list = models;
        inflater = LayoutInflater.from(context);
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
        // Every position reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.mallback_layout_deal_deliver_choosecompany_item, null);
            viewHolder.layout_item = convertView.findViewById(R.id.layout_item);
            viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.checkBox_Choose = (CheckBox) convertView.findViewById(R.id.checkBox_Choose);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final MalAdminDeliveryCompanyModel model = list.get(position);

        viewHolder.tv_content.setText(model.getName());
        // When chooseModel is null, equals returns false under the Object.equals contract, so no
        // box is checked.
        viewHolder.checkBox_Choose.setChecked(model.equals(chooseModel));
        viewHolder.layout_item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The choice is stored before the redraw and before the callback, so the listener
                // already sees the new selection reflected here.
                chooseModel = model;
                // A full redraw is needed because otherwise only the tapped row would update, and
                // the row checked before would keep its checkbox on.
                notifyDataSetChanged();
                if (publicClickByTypeListener != null) {
                    publicClickByTypeListener.onClick(1, model, v);
                }

            }
        });

        return convertView;
    }

    private class ViewHolder {
        View layout_item;
        TextView tv_content;
        CheckBox checkBox_Choose;

    }

    public void setPublicClickByTypeListener(PublicClickByTypeListener publicClickByTypeListener) {
        this.publicClickByTypeListener = publicClickByTypeListener;
    }

    /**
     * Does not call notifyDataSetChanged, so set it before the list is shown or refresh afterwards
     * to make visible checkboxes match.
     */
    public void setChooseModel(MalAdminDeliveryCompanyModel chooseModel) {
        this.chooseModel = chooseModel;
    }

}
