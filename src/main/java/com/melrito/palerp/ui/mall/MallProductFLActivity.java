/*
 * Shows product categories as paged tabs over a grid of sub-categories. onCreate binds the views,
 * then init sends one catalog request (tag 929) and attaches a page listener to the top navigation
 * view. On a parsed response the handler refills showList with the top-level catalogs and hands
 * their names to the navigation view as titles. It then fills the grid with the sub-catalog list
 * of the catalog at currpage. Selecting another page only changes currpage and refills the grid
 * from the same showList, with no new request, and tapping a grid item of type 1 opens the product
 * list for that category's id.
 */
package com.melrito.palerp.ui.mall;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.mall.adapter.MallProductFLAdapter;
import com.melrito.palerp.ui.mall.view.ProductFLTopView;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.doman.mall.MalProductCatalogListModel;
import com.melrito.palerp.util.doman.mall.MalProductCatalogModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MallProductFLActivity extends BaseActivity implements View.OnClickListener, PublicClickByTypeListener {
	/**
	 * Index into showList of the catalog whose children the grid shows; it changes only in
	 * RefershPage, or drops back to 0 in initPageIndex when it is past the end.
	 */
	private int currpage = 0;// 上一次刷新的下标
	private ProductFLTopView mainNavigTopView1;

	// 分类
	GridView gridView1;
	MallProductFLAdapter adapter;
	
	/**
	 * Holds the top-level catalogs from the last good response; it is cleared and refilled in
	 * place and never reassigned, so it is never null.
	 */
	List<MalProductCatalogModel> showList = new ArrayList<MalProductCatalogModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mall_activity_productfl);
		findViewById();
		setListener();
		init();
	}

	@Override
	protected void findViewById() {
		layout_data = findViewById(R.id.layout_data);
		btn_back = (ImageView) findViewById(R.id.btn_back);

		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("商品分类");

		layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
		initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);

		gridView1 = (GridView) findViewById(R.id.gridView1);
		// The grid starts empty; content only arrives through adapter.notifyDataSetChanged(list)
		// in initPageIndex once a response is parsed.
		adapter = new MallProductFLAdapter(this, new ArrayList<MalProductCatalogModel>());
		// Grid item taps come back through onClick(int, T, View) below with a type code and the
		// tapped model.
		adapter.setPublicClickByTypeListener(this);
		gridView1.setAdapter(adapter);
		
		mainNavigTopView1 = (ProductFLTopView) findViewById(R.id.mainnavigtopview1);
		initNavigView(mainNavigTopView1);
	}

	protected void initNavigView(ProductFLTopView navigView) {
		navigView.setBackgroundResource(R.drawable.oa_selecter_navig_task_info_top);
		navigView.setBackgroundColor(getResources().getColor(R.color.c_00a6e4));
		navigView.setColor(getResources().getColor(R.color.c_8DCCEF), getResources().getColor(R.color.white));
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
	}

	@Override
	protected void init() {
		Http_GetData();

		MyOnPageChangeListener listener = new MyOnPageChangeListener();
		// Page selections reach RefershPage through this listener, which is how the shown
		// sub-catalog follows the selected tab.
		mainNavigTopView1.setOnPageChangeListener(listener);
	}
	
	/**
	 * Does nothing while showList is empty. Otherwise it clamps the index first: with 3 catalogs
	 * and currpage 5, currpage becomes 0 and the grid shows the first catalog's children.
	 */
	private void initPageIndex(){
		if(showList!=null && showList.size()>0){
			if(currpage>=showList.size())currpage = 0;
			MalProductCatalogModel model = showList.get(currpage);
			adapter.notifyDataSetChanged(model.getMalProductCatalogModelList());
		}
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
		case R.id.btn_back:
			finish();
			AnimationUtil.LeftIn(this);
			break;
		default:
			break;
		}
	}

	HttpHandler httpHandler = new HttpHandler(this) {

		@Override
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				String result = getResult(msg);
				String error = getError(msg);

				// A response counts as good only when the error string is exactly empty and the
				// result is non-null; anything else takes the failure branch.
				if ("".equals(error) && result != null) {
					switch (msg.arg1) {
					case 929:// 获取商品分类
						// Gson returns null for an empty body, which leads to the retry warning
						// and hides layout_data.
						MalProductCatalogListModel listModel = GsonUtil.getGson().fromJson(result, MalProductCatalogListModel.class);
						if (listModel != null) {
							hideWarn();
							layout_data.setVisibility(View.VISIBLE);
							showList.clear();
							showList.addAll(listModel.getMalProductCatalogModelList());
							
							// Titles are built in showList order, so a navigation page index is
							// also the showList index that initPageIndex reads.
							List<String> title = new ArrayList<String>();
							for(int i=0;i<showList.size();i++){
								title.add(showList.get(i).getName());
							}
							
							mainNavigTopView1.initTitle(title);
							
							// Keeps the page that was selected before the reload if it still
							// exists, because currpage is not reset here.
							initPageIndex();
						} else {
							showWarn(0, "加载失败，请重试");
							layout_data.setVisibility(View.GONE);
						}

						break;
					default:

						break;
					}
				} else {
					// Only the failure branch dismisses both loading dialogs before showing the
					// warning.
					hideLoadingDlg();
					hideNoBgLoadingDlg();

					switch (msg.arg1) {
					case 929:// 获取商品分类
						showWarn(0, "加载失败，请重试");
						layout_data.setVisibility(View.GONE);
						break;
					default:
						break;
					}
				}
			} catch (Exception e) {
				// Any exception while parsing or updating views is only printed; the screen keeps
				// whatever it showed before.
				e.printStackTrace();
			}
		}
	};

	private void Http_GetData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("getProductCatalog", "");

		// Tag 929 matches the case in the handler's switch on msg.arg1, which is how the response
		// is routed back.
		AsyncHttpTask.execute(httpHandler, params, 929);
	}

	@Override
	public <T> void onClick(int type, T model, View view) {
		// A null model is ignored. The cast below requires the adapter to pass
		// MalProductCatalogModel objects.
		if(model==null)return;
		
		MalProductCatalogModel orderModel = (MalProductCatalogModel)model;
		
		if(1==type){
			//点击某个分类
			Bundle bundle = new Bundle();
			// The id is turned into a string by concatenation and passed under the key "flId".
			bundle.putString("flId", ""+orderModel.getId());
			startActivity(MallProductListForFLActivity.class, bundle);
		}
	}
	
	// 刷新展示页
		void RefershPage(int page, boolean isRefersh) {
			// Stores the selected page and refills the grid. Before data arrives initPageIndex
			// does nothing, and the index is kept for the next response.
			currpage = page;
			initPageIndex();
		}
		
		/**
		 * Only onPageSelected reacts; the scroll callbacks are left empty.
		 */
		class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
				RefershPage(arg0, false);
			}
		}
}
