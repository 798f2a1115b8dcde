/*
 * Screen for adding a new stock entry to a product's stock list, or editing one that is already
 * there. The caller passes a detail model with the product's SKU dimensions and stock list, and
 * optionally the entry to edit. init reads both, and initData builds one selector row for each SKU
 * dimension that is not null. In add mode, tapping a row opens the SKU chooser with request code
 * 1350, and onActivityResult writes the picked name back into that row. Save checks the form and
 * then either updates the matching list entry in place or appends a new one. Back returns the
 * changed detail model and an isChange flag as the activity result.
 */
package com.melrito.palerp.ui.mallback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.util.common.StringHelper;
import com.melrito.palerp.util.doman.mallback.MalAdminProductStockDetailModel;
import com.melrito.palerp.util.doman.mallback.MalAdminProductStockForDetailModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.HashMap;
import java.util.Map;

//添加/编辑库存页面
public class MallBackProductKucunAddActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Holds the SKU selector rows; initData clears it and fills it again.
	 */
	LinearLayout layout_skus;

	EditText edit_kucun;
	EditText edit_oldprice;
	EditText edit_nowprice;
	CheckBox checkBox_whenno;
	EditText edit_whennoshow;
	Button btn_save;
	Button btn_saveandcreate;
	/**
	 * Comes from the intent and is changed in place by Save; Back sends it back to the caller.
	 */
	MalAdminProductStockDetailModel detailModel;
	/**
	 * Null means add mode; otherwise it is the entry being edited, and it fills the form and locks
	 * the SKU rows.
	 */
	MalAdminProductStockForDetailModel editModel;
	/**
	 * Stays null when the product has no such SKU dimension; Save and onActivityResult check for
	 * null before using it.
	 */
	TextView sku1NameView;
	TextView sku2NameView;
	TextView sku3NameView;

	/**
	 * Set once any save succeeds, including save-and-continue, so the caller knows the stock list
	 * changed.
	 */
	boolean isChange = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mallback_activity_product_kucunadd);
		this.findViewById();
		this.setListener();
		this.init();
	}

	@Override
	protected void findViewById() {
		btn_back = (ImageView) this.findViewById(R.id.btn_back);

		title_name = (TextView) this.findViewById(R.id.title_name);
		title_name.setText("添加库存");

		// The right action bar item is hidden with empty text, and clickBar does nothing for it.
		layout_right2 = (ActionBarRightLayout) this.findViewById(R.id.layout_right2);
		int resid = 0;
		resid = R.drawable.btn_bg_bar_true;
		initRightLayout_2(View.GONE, "", resid);


		layout_skus = (LinearLayout) this.findViewById(R.id.layout_skus);

		edit_kucun = (EditText) this.findViewById(R.id.edit_kucun);
		edit_oldprice = (EditText) this.findViewById(R.id.edit_oldprice);
		edit_nowprice = (EditText) this.findViewById(R.id.edit_nowprice);
		checkBox_whenno = (CheckBox) this.findViewById(R.id.checkBox_whenno);
		edit_whennoshow = (EditText) this.findViewById(R.id.edit_whennoshow);
		btn_save = (Button) this.findViewById(R.id.btn_save);
		btn_saveandcreate = (Button) this.findViewById(R.id.btn_saveandcreate);
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
		btn_save.setOnClickListener(this);
		btn_saveandcreate.setOnClickListener(this);
	}

	@Override
	protected void init() {
		// Must be present, since initData reads its SKU dimensions with no null check.
		detailModel = (MalAdminProductStockDetailModel) this.getIntent().getSerializableExtra("detailModel");
		editModel = (MalAdminProductStockForDetailModel) getIntent().getSerializableExtra("editModel");
		initData(detailModel);
	}

	@Override
	protected void clickBar(View v) {
		int i = v.getId();
		if (i == R.id.layout_right2) {
		}
	}

	@Override
	public void onClick(View v) {
		// Save finishes and returns to the caller; save-and-create stays open so another entry can
		// be added.
		if (v.getId() == R.id.btn_save) {
			Save(true);
		} else if (v.getId() == R.id.btn_saveandcreate) {
			Save(false);
		} else if (v.getId() == R.id.btn_back) {
			Back();
		}
	}


	private void Save(boolean isfinish) {
		// An empty label means no value has been chosen for that dimension yet; in edit mode the
		// labels come from editModel.
		if (sku1NameView != null && TextUtils.isEmpty(sku1NameView.getText().toString())) {
			showShortMessage("请先选择" + detailModel.getSku1().getName());
			return;
		}
		if (sku2NameView != null && TextUtils.isEmpty(sku2NameView.getText().toString())) {
			showShortMessage("请先选择" + detailModel.getSku2().getName());
			return;
		}
		if (sku3NameView != null && TextUtils.isEmpty(sku3NameView.getText().toString())) {
			showShortMessage("请先选择" + detailModel.getSku3().getName());
			return;
		}
		if (TextUtils.isEmpty(edit_kucun.getText().toString())) {
			showShortMessage("请填写库存");
			return;
		}
		if (TextUtils.isEmpty(edit_nowprice.getText().toString())) {
			showShortMessage("请填写现价");
			return;
		}

		// A price that does not parse falls back to 0 and then fails the 0.01 check, e.g. "abc"
		// becomes 0 and is rejected, and "0.005" is rejected too.
		double nowprice = 0;
		try {
			nowprice = Double.valueOf(edit_nowprice.getText().toString());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		if (nowprice < 0.01) {
			showShortMessage("现价必须大于0.01");
			return;
		}
		// The original price is optional; an empty or bad value is stored as 0.
		double oldprice = 0;
		try {
			oldprice = Double.valueOf(edit_oldprice.getText().toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A value that is not an int, such as "3.5" or one past the int range, is caught and
		// stored as 0 stock.
		int stock = 0;
		try {
			stock = Integer.valueOf(edit_kucun.getText().toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The entry is found with equals against the list items; SKU names are not changed in edit
		// mode, only stock, prices and the no-stock settings.
		if (editModel != null) {//编辑赋值
			for (MalAdminProductStockForDetailModel itemModel : detailModel.getMalAdminProductStockList()) {
				if (editModel.equals(itemModel)) {
					itemModel.setCanOrderWhenNoStock(checkBox_whenno.isChecked());
					itemModel.setStock(stock);
					itemModel.setOriginalPrice(oldprice);
					itemModel.setCurrentPrice(nowprice);
					itemModel.setDisplayWhenNoStock(edit_whennoshow.getText().toString());
					break;
				}
			}
		} else {
			// The new entry gets SKU names only for the dimensions the product has; the others
			// stay unset.
			MalAdminProductStockForDetailModel stockForDetailModel = new MalAdminProductStockForDetailModel();
			stockForDetailModel.setCanOrderWhenNoStock(checkBox_whenno.isChecked());
			stockForDetailModel.setStock(stock);
			stockForDetailModel.setOriginalPrice(oldprice);
			stockForDetailModel.setCurrentPrice(nowprice);
			stockForDetailModel.setDisplayWhenNoStock(edit_whennoshow.getText().toString());

			if (sku1NameView != null) {
				String sku1 = sku1NameView.getText().toString();
				stockForDetailModel.setSku1Name(sku1);
			}
			if (sku2NameView != null) {
				String sku2 = sku2NameView.getText().toString();
				stockForDetailModel.setSku2Name(sku2);

			}
			if (sku3NameView != null) {
				String sku3 = sku3NameView.getText().toString();
				stockForDetailModel.setSku3Name(sku3);
			}

			//如果列表包含已经存在的库存属性，那么不能新增
			if (detailModel.getMalAdminProductStockList().contains(stockForDetailModel)){
				showShortMessage("该商品属性已有库存,不能重复添加");
				return;
			}
			detailModel.getMalAdminProductStockList().add(stockForDetailModel);
		}
		// Reached only after an in-place update or an append.
		isChange = true;

		// In save-and-continue the form is not cleared, so the next entry starts from the values
		// just saved.
		if (isfinish) {
			Back();
		} else {
			showShortMessage("保存成功");
		}
	}

	/**
	 * Always sets RESULT_OK, even when nothing was saved; the caller tells the two cases apart by
	 * isChange.
	 */
	private void Back() {
		Intent it = new Intent();
		it.putExtra("detailModel", detailModel);
		it.putExtra("isChange", isChange);
		this.setResult(Activity.RESULT_OK, it);
		finish();
		// The transition animation is applied right after finish so it plays as the screen closes.
		AnimationUtil.LeftIn(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key goes through Back, so the caller gets the same result as with the
		// on-screen back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Edit mode fills the form from editModel, hides save-and-create and makes each SKU row
	 * read-only: grey text, no arrow, no click listener.
	 */
	private void initData(MalAdminProductStockDetailModel stockDetailModel) {
		if (editModel != null) {
			btn_saveandcreate.setVisibility(View.GONE);
			edit_nowprice.setText(StringHelper.getDouble(editModel.getCurrentPrice()));
			edit_oldprice.setText(StringHelper.getDouble(editModel.getOriginalPrice()));
			edit_kucun.setText(editModel.getStock() + "");
			edit_whennoshow.setText(editModel.getDisplayWhenNoStock());

			checkBox_whenno.setChecked(editModel.isCanOrderWhenNoStock());
		}

		// Rows are always added in the order sku1, sku2, sku3, and only for dimensions that are
		// not null.
		layout_skus.removeAllViews();
		if (stockDetailModel.getSku1() != null) {
			View view = getLayoutInflater().inflate(R.layout.mallback_layout_productadd_skuitem, null);
			final View layout_item = view.findViewById(R.id.layout_item);
			final View view_jiantou = view.findViewById(R.id.view_jiantou);
			final TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
			final TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
			tv_title.setText(stockDetailModel.getSku1().getName());
			// Storing the row's label in the field is what lets Save check it and onActivityResult
			// update it.
			this.sku1NameView = tv_content;
			if (editModel != null) {
				view_jiantou.setVisibility(View.GONE);
				tv_content.setTextColor(getResources().getColor(R.color.c_ababab));
				tv_content.setText(editModel.getSku1Name());
			} else {
				tv_content.setTextColor(getResources().getColor(R.color.c_3b3b3b));
				view_jiantou.setVisibility(View.VISIBLE);
				layout_item.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The chooser gets all three current selections and the index of the
						// tapped dimension (0, 1 or 2); it is expected to return that index as
						// "type" with the pick as "skuname".
						Bundle bundle = new Bundle();
						bundle.putSerializable("detailModel", detailModel);
						bundle.putString("sku1", sku1NameView == null ? null : sku1NameView.getText().toString());
						bundle.putString("sku2", sku2NameView == null ? null : sku2NameView.getText().toString());
						bundle.putString("sku3", sku3NameView == null ? null : sku3NameView.getText().toString());
						bundle.putInt("type", 0);
						// 1350 must match the request code checked in onActivityResult.
						MallBackProductKucunAddActivity.this.startActivity(MallBackProductChooseSkuActivity.class, bundle, 1350);
					}
				});
			}
			layout_skus.addView(view);
		}
		if (stockDetailModel.getSku2() != null) {
			View view = getLayoutInflater().inflate(R.layout.mallback_layout_productadd_skuitem, null);
			final View layout_item = view.findViewById(R.id.layout_item);
			final View view_jiantou = view.findViewById(R.id.view_jiantou);
			final TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
			final TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
			tv_title.setText(stockDetailModel.getSku2().getName());
			this.sku2NameView = tv_content;
			if (editModel != null) {
				view_jiantou.setVisibility(View.GONE);
				tv_content.setTextColor(getResources().getColor(R.color.c_ababab));
				tv_content.setText(editModel.getSku2Name());
			} else {
				layout_item.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putSerializable("detailModel", detailModel);
						bundle.putString("sku1", sku1NameView == null ? null : sku1NameView.getText().toString());
						bundle.putString("sku2", sku2NameView == null ? null : sku2NameView.getText().toString());
						bundle.putString("sku3", sku3NameView == null ? null : sku3NameView.getText().toString());
						bundle.putInt("type", 1);
						MallBackProductKucunAddActivity.this.startActivity(MallBackProductChooseSkuActivity.class, bundle, 1350);
					}
				});
			}
			layout_skus.addView(view);
		}
		if (stockDetailModel.getSku3() != null) {
			View view = getLayoutInflater().inflate(R.layout.mallback_layout_productadd_skuitem, null);
			final View layout_item = view.findViewById(R.id.layout_item);
			final View view_jiantou = view.findViewById(R.id.view_jiantou);
			final TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
			final TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
			tv_title.setText(stockDetailModel.getSku3().getName());
			this.sku3NameView = tv_content;

			if (editModel != null) {
				view_jiantou.setVisibility(View.GONE);
				tv_content.setTextColor(getResources().getColor(R.color.c_ababab));
				tv_content.setText(editModel.getSku3Name());
			} else {
				layout_item.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putSerializable("detailModel", detailModel);
						bundle.putString("sku1", sku1NameView == null ? null : sku1NameView.getText().toString());
						bundle.putString("sku2", sku2NameView == null ? null : sku2NameView.getText().toString());
						bundle.putString("sku3", sku3NameView == null ? null : sku3NameView.getText().toString());
						bundle.putInt("type", 2);
						MallBackProductKucunAddActivity.this.startActivity(MallBackProductChooseSkuActivity.class, bundle, 1350);
					}
				});
			}
			layout_skus.addView(view);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result with no data is ignored. type 1 goes to sku2 and type 2 to sku3; any other
		// value, including a missing extra (default 0), goes to sku1.
		if (Activity.RESULT_OK == resultCode && 1350 == requestCode) {
			if(data==null)return;
			int type = data.getIntExtra("type", 0);
			String name = data.getStringExtra("skuname");
			if (type == 1) {
				if (sku2NameView != null) {
					sku2NameView.setText(name);
				}
			} else if (type == 2) {
				if (sku3NameView != null) {
					sku3NameView.setText(name);
				}
			} else {
				if (sku1NameView != null) {
					sku1NameView.setText(name);
				}
			}
		}
	}

	HttpHandler httpHandler = new HttpHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				String result = this.getResult(msg);
				String error = this.getError(msg);
				if ("".equals(error) && result != null) {
					switch (msg.arg1) {

					}
				} else {

					MallBackProductKucunAddActivity.this.hideLoadingDlg();
					MallBackProductKucunAddActivity.this.hideNoBgLoadingDlg();
					switch (msg.arg1) {

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	private void Http_getData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("key", "value");
		AsyncHttpTask.execute(this.httpHandler, params, 204);
	}

}
