/*
 * Shows one product's details. init reads productId from the intent and sends a detail request
 * tagged 916. The handler parses the reply into MalProductDetailModel and passes it to initData,
 * which stores it and fills the image pager, the detail image column, name, price range, monthly
 * sales and coupon row, or shows a warning when it is null. Every click case except back needs
 * detailModel, so taps before a successful load do nothing, and the cart, buy, spec and coupon
 * actions also refuse when the product cannot be bought. The spec and coupon screens are started
 * with Type_RequestCode; onActivityResult keeps the returned chooseStockModel, which the later
 * spec and buy screens receive.
 */
package com.melrito.palerp.ui.mall;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.chat.ChatActvity;
import com.melrito.palerp.ui.mall.adapter.MallProductInfoImagePagerAdapter;
import com.melrito.palerp.ui.mall.util.ModelChangeUtils;
import com.melrito.palerp.ui.picshow.ShowPicListActivity;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.app.OptionsUtil;
import com.melrito.palerp.util.common.ShowPicUtils;
import com.melrito.palerp.util.common.StringHelper;
import com.melrito.palerp.util.doman.FileModel;
import com.melrito.palerp.util.doman.mall.MalProductDetailModel;
import com.melrito.palerp.util.doman.mall.MalProductStockModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.face.CirclePageIndicator;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MallProductInfoActivity extends BaseActivity implements View.OnClickListener {
	ViewPager viewPager1;
	CirclePageIndicator indicator;
	TextView tv_name, tv_price, tv_oldprice, tv_buynum;
	View layout_product_info, layout_product_type;
	TextView tv_product_type;
	LinearLayout layout_product_imgs;
	View layout_tokefu, layout_toshop, layout_product_coupon;
	TextView tv_product_coupon;
	TextView tv_gwc, tv_tobuy, tv_unbuy;

	MallProductInfoImagePagerAdapter imagePagerAdapter;
	/**
	 * The pager adapter is built on this list; initData clears and refills this same list instance
	 * before calling notifyDataSetChanged.
	 */
	List<FileModel> imgList = new ArrayList<FileModel>();

	String productId;
	
	/**
	 * The stock choice last returned through onActivityResult; it is null until then and is passed
	 * along to the spec screen with the detail model.
	 */
	MalProductStockModel chooseStockModel;
	/**
	 * Set only by initData when a parsed detail arrives; while it is null every click case except
	 * back is skipped.
	 */
	MalProductDetailModel detailModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mall_activity_productinfo);
		findViewById();
		setListener();
		init();
	}

	@Override
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.btn_back);

		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("商品详情");

		layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
		initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);

		viewPager1 = (ViewPager) findViewById(R.id.viewPager1);
		indicator = (CirclePageIndicator) findViewById(R.id.indicator);

		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_oldprice = (TextView) findViewById(R.id.tv_oldprice);
		tv_buynum = (TextView) findViewById(R.id.tv_buynum);

		layout_product_info = findViewById(R.id.layout_product_info);
		layout_product_type = findViewById(R.id.layout_product_type);
		tv_product_type = (TextView) findViewById(R.id.tv_product_type);

		layout_product_imgs = (LinearLayout) findViewById(R.id.layout_product_imgs);
		layout_tokefu = findViewById(R.id.layout_tokefu);
		layout_toshop = findViewById(R.id.layout_toshop);
		tv_gwc = (TextView) findViewById(R.id.tv_gwc);

		layout_product_coupon = findViewById(R.id.layout_product_coupon);
		tv_product_coupon = (TextView) findViewById(R.id.tv_product_coupon);

		tv_tobuy = (TextView) findViewById(R.id.tv_tobuy);
		tv_unbuy = (TextView) findViewById(R.id.tv_unbuy);

		imagePagerAdapter = new MallProductInfoImagePagerAdapter(this, imgList);
		viewPager1.setAdapter(imagePagerAdapter);

		// The indicator is bound after the pager has its adapter.
		indicator.setViewPager(viewPager1);
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
		layout_product_type.setOnClickListener(this);
		layout_product_info.setOnClickListener(this);
		layout_tokefu.setOnClickListener(this);
		layout_toshop.setOnClickListener(this);
		tv_gwc.setOnClickListener(this);
		tv_tobuy.setOnClickListener(this);
		layout_product_coupon.setOnClickListener(this);
	}

	@Override
	protected void init() {
		// The extra is sent unchanged as the productId request parameter.
		productId = getIntent().getStringExtra("productId");
		Http_getData();
	}

	@Override
	protected void clickBar(View view) {
		switch (view.getId()) {
		case R.id.layout_right2:

			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.layout_tokefu:
			// Opens a chat with the product's service user id, a fixed display name and prefilled
			// text built from the detail.
			if(detailModel!=null){
				Bundle bundle = new Bundle();
				bundle.putString("userId", ""+detailModel.getCustomerServiceUserId());
				bundle.putString("userName", "客服");
				bundle.putString("sendTxtTop", ModelChangeUtils.getSendTxt(detailModel));
				startActivity(ChatActvity.class, bundle);
			}
			break;
		case R.id.tv_gwc:
			if(detailModel!=null){
				// The cart entry (type 1) and buy-now entry (type 2) open the same spec screen and
				// differ only in the type extra; both are started without a request code.
				if(!detailModel.isCanBuy()){
					showShortMessage("商品已下架");
					break;
				}
				Bundle bundle = new Bundle();
				bundle.putInt("type", 1);
				bundle.putSerializable("model", detailModel);
				bundle.putSerializable("chooseStockModel", chooseStockModel);
				startActivity(MallProductTypeActivity.class, bundle);
			}
				
			break;
		case R.id.layout_product_coupon:
			if(detailModel!=null){
				if(!detailModel.isCanBuy()){
					showShortMessage("商品已下架");
					break;
				}
				Bundle bundle = new Bundle();
				bundle.putString("id", ""+detailModel.getShopAccountId());
				// Started with Type_RequestCode, so its result goes through the same
				// onActivityResult path as the spec screen and is read as a chooseStockModel.
				startActivity(MallProductCouponListActivity.class,bundle,MallProductInfoActivity.Type_RequestCode);
			}
			break;
		case R.id.layout_product_type:
			if(detailModel!=null){
				if(!detailModel.isCanBuy()){
					showShortMessage("商品已下架");
					break;
				}
				Bundle bundle = new Bundle();
				bundle.putSerializable("model", detailModel);
				bundle.putSerializable("chooseStockModel", chooseStockModel);
				// The spec row opens the spec screen with no type extra and with Type_RequestCode,
				// so a pick made there comes back to onActivityResult.
				startActivity(MallProductTypeActivity.class,bundle,MallProductInfoActivity.Type_RequestCode);
			}
			
			break;
		case R.id.layout_product_info:
			if(detailModel!=null){
				Bundle bundle = new Bundle();
				// The cast requires the parameter list object to implement Serializable.
				bundle.putSerializable("datalist", (Serializable)detailModel.getParaList());
				startActivity(MallProductInfoInfoActivity.class,bundle);
			}
			
			break;
		case R.id.layout_toshop:
			if(detailModel!=null){
				Bundle bundle = new Bundle();
				bundle.putString("id", ""+detailModel.getShopAccountId());
				startActivity(MallShopActivity.class,bundle);
			}
			
			
			break;
		case R.id.tv_tobuy:
			if(detailModel!=null){
				if(!detailModel.isCanBuy()){
					showShortMessage("商品已下架");
					break;
				}
				Bundle bundle = new Bundle();
				bundle.putInt("type", 2);
				bundle.putSerializable("model", detailModel);
				bundle.putSerializable("chooseStockModel", chooseStockModel);
				startActivity(MallProductTypeActivity.class, bundle);
			}
				
			break;
		case R.id.btn_back:
			finish();
			AnimationUtil.LeftIn(this);
			break;
		default:
			break;
		}
	}

	/**
	 * One request code shared by the spec and coupon screens.
	 */
	final static int Type_RequestCode = 1625;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK with this request code and non-null data changes the pick, so a cancelled
		// screen keeps the previous one; a null extra clears both the pick and the label.
		if (RESULT_OK == resultCode) {
			if (Type_RequestCode == requestCode) {
				if (data != null) {
					chooseStockModel = (MalProductStockModel)data.getSerializableExtra("chooseStockModel");
					if(chooseStockModel!=null){
						tv_product_type.setText("已选:"+chooseStockModel.getSKUStr());
					}else{
						tv_product_type.setText("");
					}
					
				}
			}
		}
	}

	/**
	 * The parameter has the same name as the field, so the field is written through
	 * this.detailModel.
	 */
	private void initData(MalProductDetailModel detailModel) {
		if (detailModel != null) {
			findViewById(R.id.layout_data).setVisibility(View.VISIBLE);
			findViewById(R.id.layout_bottom).setVisibility(View.VISIBLE);
			hideWarn();
			this.detailModel = detailModel;
			
			// The unavailable label is shown exactly when isCanBuy is false, the same test the
			// click handlers use.
			if(detailModel.isCanBuy()){
				tv_unbuy.setVisibility(View.GONE);
			}else{
				tv_unbuy.setVisibility(View.VISIBLE);
			}
			
			imgList.clear();
			imgList.addAll(detailModel.getProductImgList());
			imagePagerAdapter.notifyDataSetChanged();

			// Detail images go into a separate vertical column, while the product images above go
			// to the pager.
			initImageList(detailModel.getProductDetailImgList());
			
			tv_name.setText(detailModel.getName());
			// Shows one price when both ends compare equal with ==; otherwise a range, e.g. from
			// 12.5 and to 20 gives ￥ + formatted 12.5 + " ~ ￥" + formatted 20.
			tv_price.setText("￥"+StringHelper.getDouble(detailModel.getPriceRangeFrom())+ (detailModel.getPriceRangeFrom()==detailModel.getPriceRangeTo()?"":" ~ ￥"+StringHelper.getDouble(detailModel.getPriceRangeTo())));
			// The old price is always hidden here.
			tv_oldprice.setVisibility(View.GONE);
			tv_buynum.setText("月销"+detailModel.getMonthSoldAmount()+"笔");
			
			// TextUtils.isEmpty treats null and "" alike, so the coupon row is hidden for either.
			layout_product_coupon.setVisibility(TextUtils.isEmpty(detailModel.getCouponInfoStr())?View.GONE:View.VISIBLE);
			tv_product_coupon.setText(detailModel.getCouponInfoStr());

		} else {
			findViewById(R.id.layout_data).setVisibility(View.GONE);
			findViewById(R.id.layout_bottom).setVisibility(View.GONE);
			showWarn(0, "加载失败，返回重试");
		}
	}

	/**
	 * Rebuilds the detail image column from scratch; removeAllViews comes first so a second load
	 * does not add duplicate rows.
	 */
	private void initImageList(final List<FileModel> productDetailImgList) {
		layout_product_imgs.removeAllViews();
		for (int i = 0; i < productDetailImgList.size(); i++) {
			View view = getLayoutInflater().inflate(R.layout.mall_layout_productinfo_imgitem2, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.image);
			// Held in a final local so each row's click listener keeps its own file rather than
			// the loop's last one.
			final FileModel fileModel = productDetailImgList.get(i);
			
			imageLoader.displayImage(fileModel.getFilePath(), imageView, OptionsUtil.PicNormal());
			
			imageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Passes the tapped file and the whole detail list to the picture viewer
					// helper.
					ShowPicUtils.FileModelToPicList(fileModel,MallProductInfoActivity.this, productDetailImgList, ShowPicListActivity.Type_clickdiss_hidetitle_bottomdiss);
				}
			});
			
			layout_product_imgs.addView(view);
		}

	}

	HttpHandler httpHandler = new HttpHandler(this) {

		@Override
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				String result = getResult(msg);
				String error = getError(msg);

				if ("".equals(error) && result != null) {
					switch (msg.arg1) {
					case 916:// 获取商品详情
						// A null parse result still reaches initData, which then shows the
						// warning.
						MalProductDetailModel detailModel = GsonUtil.getGson().fromJson(result, MalProductDetailModel.class);
						initData(detailModel);
						break;
					default:

						break;
					}
				} else {
					// Only the failure branch dismisses both loading dialogs before showing the
					// empty state.
					hideLoadingDlg();
					hideNoBgLoadingDlg();

					switch (msg.arg1) {
					case 916:// 获取商品详情
						initData(null);
						break;
					default:

						break;
					}
				}
			} catch (Exception e) {
				// Parse or UI exceptions are printed, and a failed detail load shows the warning.
				e.printStackTrace();
				if (msg.arg1 == 916) {
					initData(null);
				}
			}
		}
	};

	private void Http_getData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("productId", productId);
		params.put("getProductDetail", "");

		// Tag 916 matches the case in the handler's switch on msg.arg1, which is how the reply
		// finds initData.
		AsyncHttpTask.execute(httpHandler, params, 916);
	}
}
