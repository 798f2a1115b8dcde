/*
 * Shows a list of report categories as single-choice checkbox rows, each labelled with the
 * category's display name and the size of its sub-report list. The adapter remembers one chosen
 * index, starting at 0. Tapping a row first passes type 1, the row's model and the view to the
 * optional click listener. It then makes that row the chosen one and refreshes every row, so only
 * one checkbox stays checked. Callers read the current choice back through getChoosePosition.
 */
package com.melrito.palerp.ui.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.melrito.palerp.R;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.doman.chat.NormalReportModel;

import java.util.List;

public class ReportTypeAdapter extends BaseAdapter {

    /**
     * Held by reference rather than copied, so changes the caller makes to this list appear once
     * the adapter is notified.
     */
    private List<NormalReportModel> list;

    private LayoutInflater inflater;

    private Context context;
    private PublicClickByTypeListener publicClickByTypeListener;

    public ReportTypeAdapter(Context context, List<NormalReportModel> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    public ReportTypeAdapter(Context context, List<NormalReportModel> list, boolean isEdit) {
        this.context = context;
        this.list = list;
        this.isEdit = isEdit;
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
        return 0;
    }

    /**
     * Index of the checked row, starting at 0 so the first row shows as checked before any tap. It
     * is not checked against the list size; with an empty list no row matches.
     */
    private int choosePosition = 0;
    private boolean isEdit = false;


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled convertView already carries its ViewHolder in the tag, so findViewById runs
        // only when a row is first inflated.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent, so the XML root's layout_* attributes are not resolved
            // against the list.
            convertView = inflater.inflate(
                    R.layout.chat_layout_report_type, null);
            viewHolder.layout_item = convertView.findViewById(R.id.layout_item);
            viewHolder.checkBox_item = (CheckBox) convertView.findViewById(R.id.checkBox_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final NormalReportModel model = list.get(position);

        // For example, a model named "Spam" holding three sub-reports is labelled "Spam(3)".
        viewHolder.checkBox_item.setText(model.getDisplayName() + "(" + model.getReportModelList().size() + ")");
        // Set on every bind because a recycled row still shows the checked state of whichever item
        // it last displayed.
        viewHolder.checkBox_item.setChecked(choosePosition == position);
        // The listener goes on the whole row layout and is replaced on each bind, so the captured
        // model and position always match the row now shown.
        viewHolder.layout_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (publicClickByTypeListener != null)
                    publicClickByTypeListener.onClick(1, model, v);
                // Runs after the external listener, so that listener still sees the previous
                // choice in getChoosePosition.
                notifyDataSetChanged(position);
            }
        });

        return convertView;
    }

    /**
     * Stores the new index, then calls the base notifyDataSetChanged so every visible row rebinds
     * and only the matching row stays checked.
     */
    public void notifyDataSetChanged(int choosePosition) {
        this.choosePosition = choosePosition;
        notifyDataSetChanged();
    }

    public int getChoosePosition() {
        return choosePosition;
    }

    private class ViewHolder {
        View layout_item;
        CheckBox checkBox_item;
    }

    public void setPublicClickByTypeListener(PublicClickByTypeListener publicClickByTypeListener) {
        this.publicClickByTypeListener = publicClickByTypeListener;
    }
}
