/*
 * Shows report rows as a table whose first column stays fixed while the other columns sit in a
 * horizontal scroll view. Header models from setTabViewModels give each column its width, in dp.
 * Column views are built only when a row view is first inflated, so the headers must be set before
 * rows are created. Each newly inflated row's scroll view is registered with the
 * ScroollObserverUtils, and ReloadView is called on it at every bind. Taps on a row report type 1
 * with its RptDataRowModel to the PublicClickByTypeListener.
 */
package com.melrito.palerp.ui.deal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.melrito.palerp.R;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.app.TextViewUtil;
import com.melrito.palerp.util.doman.tabview.RptDataRowModel;
import com.melrito.palerp.util.doman.tabview.RptHeaderRowModel;
import com.melrito.palerp.util.ui.tabview.MyHScrollView2;
import com.melrito.palerp.util.ui.tabview.ScroollObserverUtils;
import com.melrito.palerp.util.ui.tabview.TabItemView;
import com.eltatro.base.util.common.L;

import java.util.ArrayList;
import java.util.List;

public class FromListAdapter extends BaseAdapter {

	
	private Context context;
	private LayoutInflater inflater;
	private List<RptDataRowModel> list;
	/**
	 * Entry 0 describes the fixed column; entries 1 onward become the scrollable cells.
	 */
	private List<RptHeaderRowModel> tabViewModels = new ArrayList<RptHeaderRowModel>();
	private List<MyHScrollView2> scrollViewList = new ArrayList<MyHScrollView2>();
	
	private PublicClickByTypeListener publicClickByTypeListener;
	
	private ScroollObserverUtils scroollObserverUtils;
	
	public FromListAdapter(Context context,List<RptDataRowModel> list,ScroollObserverUtils scroollObserverUtils){
		this.context = context;
		this.list = list;
		
		this.scroollObserverUtils = scroollObserverUtils;
		inflater = LayoutInflater.from(context);
	}
	public void setTabViewModels(List<RptHeaderRowModel> tabViewModels){
		this.tabViewModels = tabViewModels;
	}
	
	public void addScrollView(MyHScrollView2 scrollView){
		scrollViewList.add(scrollView);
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
		
		// Every row reports id 0.
		return 0;
	}
	
	private class ViewHolder{
		View layout_item;
		LinearLayout layout_view;
		TabItemView itemView;
		MyHScrollView2 scrollView1;
		/**
		 * The scrollable cells in column order, without the fixed first column or the dividers.
		 */
		List<TabItemView> itemViews = new ArrayList<TabItemView>();
	}

	

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.tabview_layout_item, null);
			
			holder.layout_item = convertView.findViewById(R.id.layout_item);
			holder.layout_view = (LinearLayout) convertView.findViewById(R.id.layout_view);
			holder.itemView = (TabItemView) convertView.findViewById(R.id.textView1);
			holder.scrollView1 = (MyHScrollView2) convertView.findViewById(R.id.horizontalScrollView1);
			
			// Each width is given in dp and converted to pixels before it is applied to the cell.
			if(tabViewModels != null && tabViewModels.size() > 0){
				holder.itemView.initView(tabViewModels.get(0));
				holder.itemView.setLayoutParams(new LinearLayout.LayoutParams(TextViewUtil.dip2px(context, tabViewModels.get(0).getWidth()),LinearLayout.LayoutParams.WRAP_CONTENT));
				holder.itemView.setTextColor(context.getResources().getColor(R.color.c_787878));
			}
			
			
			// the first column is fixed; the remaining columns go into the scrollable row with dividers
			holder.layout_view.removeAllViews();
			holder.itemViews.clear();
			// For example, four header models give three scrolling cells, each followed by a
			// 1-pixel divider, so layout_view holds six children.
			for(int i = 1;i < tabViewModels.size(); i ++){
				TabItemView itemView = new TabItemView(context);
				itemView.initView(tabViewModels.get(i));
				itemView.setPadding(TextViewUtil.dip2px(context, 5), TextViewUtil.dip2px(context, 5), TextViewUtil.dip2px(context, 5), TextViewUtil.dip2px(context, 5));
				itemView.setLayoutParams(new LinearLayout.LayoutParams(TextViewUtil.dip2px(context, tabViewModels.get(i).getWidth()),LinearLayout.LayoutParams.WRAP_CONTENT));
				itemView.setTextColor(context.getResources().getColor(R.color.c_787878));
				holder.layout_view.addView(itemView);
				holder.itemViews.add(itemView);
				View view = new View(context);
				view.setBackgroundColor(context.getResources().getColor(R.color.oa_divider_color));
				view.setLayoutParams(new LinearLayout.LayoutParams(1,LinearLayout.LayoutParams.MATCH_PARENT));
				holder.layout_view.addView(view);
				
			}
			convertView.setTag(holder);
			// Registered once per inflated row, not on each bind.
			scroollObserverUtils.AddOnScrollChangedListener(holder.scrollView1);
		}
		holder = (ViewHolder) convertView.getTag();
		final RptDataRowModel model = list.get(position);
		
		holder.itemView.setText(model.getItemData(0));
		
		L.d("adapter", model + "X" + holder.itemViews.size() + "---" +tabViewModels.size());
		
		
		scroollObserverUtils.ReloadView(holder.scrollView1);
		
		
		// Cell i shows data column i + 1, because column 0 is shown by the fixed cell.
		for(int i = 0; i < holder.itemViews.size(); i ++){
			holder.itemViews.get(i).setText(model.getItemData(i + 1));
		}
		holder.layout_item.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(null != publicClickByTypeListener){
					publicClickByTypeListener.onClick(1, model, v);
				}
				
			}
		});
		// The scrolling area gets the same handler, so a tap there also reports the row.
		holder.layout_view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(null != publicClickByTypeListener){
					publicClickByTypeListener.onClick(1, model, v);
				}
			}
		});
		return convertView;
	}
	
	public void setPublicClickByTypeListener(PublicClickByTypeListener publicClickByTypeListener){
		this.publicClickByTypeListener = publicClickByTypeListener;
	}

	
	/**
	 * Swaps the list reference and refreshes; rows already built keep their number of column
	 * views.
	 */
	public void notifyDataSetChanged(List<RptDataRowModel> list) {
		this.list = list;
		super.notifyDataSetChanged();
	}
	
	

}
