/*
 * Drives a grid of UserModel members, adding "add" and "reduce" button cells after them in edit
 * mode. getCount decides how many extra cells exist, getItem maps positions past the list to the
 * strings "add" or "reduce", and setViewItemInfo draws each cell. Clicks are wired to the
 * OnClickByTypeListener with TYPE_ADD, TYPE_DEL or TYPE_INFO. The isMemberClickReduce flag acts as
 * a delete mode shared by all click handlers: reduce turns it on, add turns it off. getCount must
 * run before getItem, because it sets the inherited size field that getItem reads.
 */
package com.melrito.palerp.util.ui.gridview;

import android.content.Context;
import android.view.View;

import com.melrito.palerp.R;
import com.melrito.palerp.util.app.OptionsUtil;
import com.melrito.palerp.util.doman.UserModel;
import com.eltatro.base.util.common.L;

import java.util.List;

/**
 * 通用的GridAdapter
 */
public class CommomAdapter extends HarmoniousGridAdapter {

    public final static int TYPE_ADD = 1;
    public final static int TYPE_DEL = 2;
    public final static int TYPE_INFO = 3;
    public final static int TYPE_REPLACE = 4;
    /**
     * Delete mode: when true, deletable members show the delete icon and member taps report
     * TYPE_DEL instead of TYPE_INFO.
     */
    private boolean isMemberClickReduce = false;
    /**
     * When true, the reduce cell is dropped while delete mode is on, and tapping reduce only turns
     * delete mode on instead of toggling it.
     */
    private boolean isReduceGone = true;


    public boolean isReduceGone() {
        return isReduceGone;
    }

    public void setReduceGone(boolean reduceGone) {
        isReduceGone = reduceGone;
    }

    public boolean isMemberClickReduce() {
        return isMemberClickReduce;
    }

    public void setMemberClickReduce(boolean memberClickReduce) {
        isMemberClickReduce = memberClickReduce;
    }

    /**
     * Members at positions 0 to size-1; must not be null, since getCount calls size() on it.
     */
    private List<UserModel> commonList;


    private OnClickByTypeListener typeListener;

    public CommomAdapter(Context context, List<UserModel> commonList) {
        super(context);
        this.commonList = commonList;
    }

    /**
     * Also replaces the inherited LogoId default icon resource.
     */
    public CommomAdapter(Context context, List<UserModel> commonList, int LogoId) {
        super(context);
        this.commonList = commonList;
        this.LogoId = LogoId;
    }

    /**
     * Swaps in the new list reference before redrawing, so positions and counts come from it.
     */
    public void notifyDataSetChanged(List<UserModel> commonList) {
        this.commonList = commonList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Caches the list size in the inherited field that getItem compares positions against.
        size = commonList.size();
        // Example: edit mode with 3 members gives 5 cells (members, add, reduce), or 4 when delete
        // mode is on with isReduceGone; an empty list gives only the add cell; outside edit mode
        // it gives 3.
        if (isEdit) {
            if (size > 0) {
                if (isMemberClickReduce && isReduceGone)
                    return size + 1;
                return size + 2;
            } else {
                return size + 1;
            }
        } else {
            return size;
        }
    }

    @Override
    public Object getItem(int position) {
        Object object = null;// 默认object=null

        // Positions past the list are button cells; getCount() - size tells whether there is one
        // extra cell (add) or two (add, reduce).
        if (position > size - 1) {//获取List里不存在的位置时执行此段代码

            switch (getCount() - size) {
                case 1:// add按钮
                    object = "add";

                    break;
                case 2:// add和reduce按钮
                    // With two extras, reduce is last and add is second to last; for size 3 and
                    // count 5, position 4 gives 1 (reduce) and position 3 gives 2 (add).
                    switch (getCount() - position) {
                        case 1:// reduce
                            object = "reduce";
                            break;
                        case 2:// add
                            object = "add";
                            break;
                    }
                    break;
            }
        } else {
            object = commonList.get(position);
        }
        return object;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    protected void setViewItemInfo(final BaseViewHolder wrapper, int position) {
        // String items are button cells; every other item is treated as a UserModel.
        Object object = getItem(position);
        if (object instanceof String) {
            // The base getView hid all views, so each branch shows only the views its cell needs.
            wrapper.imageViewAdd.setVisibility(View.VISIBLE);
            String str = (String) object;
            if ("add".equals(str)) {

                wrapper.imageViewAdd.setImageResource(R.drawable.oa_selecter_add);

                wrapper.imageViewAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        L.d("点击-->", "add");
                        if (typeListener != null) {
                            typeListener.OnClickByType(TYPE_ADD, null);
                        }
                        // Adding ends delete mode and redraws, so delete icons go away and a
                        // hidden reduce cell comes back.
                        if (isMemberClickReduce) {
                            isMemberClickReduce = false;
                            notifyDataSetChanged();
                        }
                    }
                });
            } else {

                wrapper.imageViewAdd.setImageResource(R.drawable.oa_selecter_reduce);

                wrapper.imageViewAdd.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        L.d("点击-->", "reduce");
                        // With isReduceGone, the reduce cell vanishes on the redraw below, so the
                        // click can only turn delete mode on; otherwise it toggles.
                        if (isReduceGone)
                            isMemberClickReduce = true;
                        else {
                            if (isMemberClickReduce) {
                                isMemberClickReduce = false;
                            } else {
                                isMemberClickReduce = true;
                            }
                        }
                        // The redraw makes getCount and the delete icons reflect the new mode.
                        notifyDataSetChanged();
                    }
                });
            }

        } else {
            final UserModel model = (UserModel) object;
            wrapper.imageView.setVisibility(View.VISIBLE);
            // Appends a thumbnail query asking for an 80x80 image and loads it with rounded
            // display options.
            imageLoader.displayImage(model.getLogoUrl() + "?imageMogr/thumbnail/80x80", wrapper.imageView, OptionsUtil.TaskMemberRounded());
            if (isMemberClickReduce) {
                // Members that cannot be deleted never show the delete icon.
                if (model.isCanDelete()) {
                    wrapper.imageDelIcon.setVisibility(View.VISIBLE);
                }
            }
            wrapper.textView.setText(model.getName());
            wrapper.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In delete mode, taps on non-deletable members do nothing; with no listener
                    // set, every tap is ignored.
                    if (isMemberClickReduce) {
                        if (typeListener != null) {
                            if (model.isCanDelete()) {
                                typeListener.OnClickByType(TYPE_DEL, model);
                            }
                        }
                    } else {
                        if (typeListener != null) {
                            typeListener.OnClickByType(TYPE_INFO, model);
                        }
                    }
                }
            });

        }
    }


    public void setOnClickByTypeListener(OnClickByTypeListener typeListener) {
        this.typeListener = typeListener;
    }

    /**
     * Receives cell clicks; the model is null for TYPE_ADD and is the tapped member for TYPE_DEL
     * and TYPE_INFO.
     */
    public interface OnClickByTypeListener {
        public void OnClickByType(int type, UserModel model);
    }


}
