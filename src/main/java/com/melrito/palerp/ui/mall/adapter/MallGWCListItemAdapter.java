/*
 * Shopping-cart list adapter: each row shows a product with its SKU, image, price and amount, and
 * lets the user select it, change the amount or delete it. Selection is held in chooseList, which
 * the adapter owns and exposes through getChooseList; checkbox state is read from it on every
 * bind. Amount changes and deletions change the model and the backing list directly and call
 * notifyDataSetChanged. They also report to the registered listener with a type code, 1 for a tap
 * on the row body and 3 for the other actions.
 */
package com.melrito.palerp.ui.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.SysApp;
import com.melrito.palerp.util.app.OptionsUtil;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.common.StringHelper;
import com.melrito.palerp.util.doman.mall.MalSummaryProductForShoppingCartModel;
import com.melrito.palerp.util.ui.dialog.ChooseRemindDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MallGWCListItemAdapter extends BaseAdapter {

	private Context context;
	private List<MalSummaryProductForShoppingCartModel> list;
	/**
	 * Holds the selected models. Membership is tested with List.contains, so it depends on the
	 * model's equals. An entry is dropped when its product is deleted.
	 */
	private List<MalSummaryProductForShoppingCartModel> chooseList = new ArrayList<>();
	private LayoutInflater inflater;
	private PublicClickByTypeListener publicClickByTypeListener;
	ImageLoader imageLoader = SysApp.getApp().getImageLoader();

	public MallGWCListItemAdapter(Context context,
			List<MalSummaryProductForShoppingCartModel> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parentView) {
		ViewHolder viewHolder;
		if (contentView == null) {
			viewHolder = new ViewHolder();
			contentView = inflater.inflate(R.layout.mall_layout_gwc_listitem, null);
			viewHolder.layout_item = contentView.findViewById(R.id.layout_item);
			viewHolder.img_url = (ImageView) contentView.findViewById(R.id.img_url);
			viewHolder.tv_name = (TextView) contentView.findViewById(R.id.tv_name);
			viewHolder.tv_price = (TextView) contentView.findViewById(R.id.tv_price);
			viewHolder.tv_type = (TextView) contentView.findViewById(R.id.tv_type);
			viewHolder.layout_choose = contentView.findViewById(R.id.layout_choose);
			viewHolder.layout_num = contentView.findViewById(R.id.layout_num);
			viewHolder.checkBox_choose = (CheckBox) contentView
					.findViewById(R.id.checkBox_choose);
			viewHolder.tv_num = (TextView) contentView.findViewById(R.id.tv_num);
			viewHolder.tv_unclick = (TextView) contentView.findViewById(R.id.tv_unclick);
			viewHolder.tv_warn = (TextView)contentView.findViewById(R.id.tv_warn);
			viewHolder.btn_del = (Button) contentView.findViewById(R.id.btn_del);
			viewHolder.btn_add = (Button) contentView.findViewById(R.id.btn_add);
			viewHolder.img_del = (ImageView) contentView.findViewById(R.id.img_del);

			contentView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) contentView.getTag();
		}
		final MalSummaryProductForShoppingCartModel model = list.get(position);
		viewHolder.tv_name.setText(model.getProductName());
		viewHolder.tv_type.setText(model.getSKUStr());
		imageLoader.displayImage(model.getProductSkuImgUrl(), viewHolder.img_url,
				OptionsUtil.PicNormal());
		// The warning is hidden first on every bind and shown again below only when the amount
		// exceeds stock, so a recycled row never keeps an old warning.
		viewHolder.tv_warn.setVisibility(View.GONE);
		if(!model.isCanBuy()){//不可购买：不能选择、不能加减，价格处显示displayWhenUnBuy
			viewHolder.checkBox_choose.setVisibility(View.GONE);
			viewHolder.layout_num.setVisibility(View.GONE);
			viewHolder.tv_unclick.setVisibility(View.VISIBLE);
			viewHolder.tv_price.setText(model.getDisplayWhenUnBuy());
			
		}else{
			// Buyable rows undo everything the unbuyable branch hid or showed, since the view may
			// have been used for an unbuyable product before.
			viewHolder.checkBox_choose.setVisibility(View.VISIBLE);
			viewHolder.layout_num.setVisibility(View.VISIBLE);
			viewHolder.tv_unclick.setVisibility(View.GONE);
			// The checkbox is driven by chooseList, not by its own state, because recycled views
			// would otherwise show another product's selection.
			viewHolder.checkBox_choose.setChecked(chooseList.contains(model));
			viewHolder.tv_price.setText("￥"+StringHelper.getDouble(model.getPrice()));
			viewHolder.tv_num.setText(""+model.getAmount());
			// Example: amount 5 with stock 3 shows a warning naming 3 in stock and 2 over,
			// followed by the model's no-stock text.
			if(model.getAmount()>model.getStock()){
				viewHolder.tv_warn.setVisibility(View.VISIBLE);
				viewHolder.tv_warn.setText("现货"+model.getStock()+"件(超出"+(model.getAmount()-model.getStock())+"件 "+model.getDisplayWhenNoStock()+")");
			}
		}

		viewHolder.img_url.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (publicClickByTypeListener != null) {
					publicClickByTypeListener.onClick(
							3,
							model,
							v);
				}
			}
		});
		// Example: stock 3, amount 2 steps to 3, and further taps do nothing unless ordering
		// without stock is allowed. The listener is told only when the amount really changed.
		viewHolder.btn_add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(model.getStock()>model.getAmount()||model.isCanOrderWhenNoStock()){//有库存，或者允许无库存继续下单
					model.setAmount(model.getAmount()+1);
					notifyDataSetChanged();
					if (publicClickByTypeListener != null) {
						publicClickByTypeListener.onClick(
								3,
								model,
								v);
					}
				}
			}
		});
		viewHolder.btn_del.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The decrement stops at 1, so this button never takes the amount below 1.
				// Removing the product goes through the delete icon instead.
				if(model.getAmount()>1){
					model.setAmount(model.getAmount()-1);
					notifyDataSetChanged();
					if (publicClickByTypeListener != null) {
						publicClickByTypeListener.onClick(
								3,
								model,
								v);
					}
				}
			}
		});
		viewHolder.img_del.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deletion happens only after the dialog's first button. The listener is told
				// while the model is still in the list. The model is then dropped from both the
				// list and chooseList, so the selection never keeps a deleted product.
				new ChooseRemindDialog(context, "", "确定删除该商品？", "确定",
						"取消") {
					@Override
					public void doBtn1Click() {
						super.doBtn1Click();

						if (publicClickByTypeListener != null) {
							publicClickByTypeListener.onClick(
									3,
									model,
									v);
						}
						list.remove(model);
						chooseList.remove(model);
						notifyDataSetChanged();
					}
				}.show();
			}
		});

		// The choose area and the row body share the same toggle on chooseList, and both ignore
		// taps on products that cannot be bought. They differ only in the type code passed on: 3
		// here, and 1 for the row body.
		viewHolder.layout_choose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(model.isCanBuy()){
					if (chooseList.contains(model)) {
						chooseList.remove(model);
						notifyDataSetChanged();
					} else {
						chooseList.add(model);
						notifyDataSetChanged();
					}
					if (publicClickByTypeListener != null) {
						publicClickByTypeListener.onClick(
								3,
								model,
								v);
					}
				}
			}
		});
		viewHolder.layout_item.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(model.isCanBuy()){
					if (chooseList.contains(model)) {
						chooseList.remove(model);
						notifyDataSetChanged();
					} else {
						chooseList.add(model);
						notifyDataSetChanged();
					}
				if (publicClickByTypeListener != null) {
					publicClickByTypeListener.onClick(
							1,
							model,
							v);
				}
				}
			}
		});

		return contentView;
	}

	/**
	 * Returns the adapter's own list instance, so callers see later selection changes, and any
	 * change a caller makes affects what the rows show.
	 */
	public List<MalSummaryProductForShoppingCartModel> getChooseList() {
		return chooseList;
	}

	public void setPublicClickByTypeListener(
			PublicClickByTypeListener publicClickByTypeListener) {
		this.publicClickByTypeListener = publicClickByTypeListener;
	}

	private class ViewHolder {
		View layout_item, layout_choose, layout_num;
		Button btn_add, btn_del;
		ImageView img_del, img_url;
		TextView tv_name, tv_price, tv_type,tv_num,tv_warn;
		TextView tv_unclick;
		CheckBox checkBox_choose;
	}
}
