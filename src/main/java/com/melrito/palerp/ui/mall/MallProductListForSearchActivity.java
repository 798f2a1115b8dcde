/*
 * Searches products by the text in the search box and shows the results in a paged pull-to-refresh
 * list, with recent search terms shown as tappable chips. When an "id" extra is present the search
 * is limited to that shop; otherwise it covers all catalogs. No request goes out on start: a
 * search begins from the right-hand button or a history chip, and each of them runs onRefersh and
 * then saveSearchData. Paging works as in the catalog list: pageIndex moves ahead on send and back
 * on failure, isRun blocks overlapping requests, and a page shorter than pageSize ends paging.
 * History is kept as a JSON list of strings under the "mallsearchdata" key.
 */
package com.melrito.palerp.ui.mall;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.mall.adapter.MallMainListItemAdapter;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.doman.mall.MalProductListModel;
import com.melrito.palerp.util.doman.mall.MalProductModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.dialog.ChooseRemindDialog;
import com.melrito.palerp.util.ui.listview.UpOrDownRefreshListView;
import com.melrito.palerp.util.ui.viewgroup.AutoWrapView;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MallProductListForSearchActivity extends BaseActivity implements View.OnClickListener,
		PublicClickByTypeListener {
	private TextView tv_search_right;
	private EditText edit_search;
	private UpOrDownRefreshListView listView;
	private MallMainListItemAdapter adapter;
	private View layout_search_olddata;
	private AutoWrapView autoWrapView;
	private ImageView img_history_del;

	private List<MalProductModel> showList = new ArrayList<MalProductModel>();
	private boolean isRun = false;
	private int pageIndex = 0;
	private int pageSize = 10;
	private boolean hasMore = true;//判断是否还有更多数据
	/**
	 * Shop account id from the intent; when it is missing or empty, Http_getList searches across
	 * all catalogs instead.
	 */
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mall_activity_search);
		this.findViewById();
		this.setListener();
		this.init();
	}

	@Override
	protected void findViewById() {
		edit_search = (EditText) findViewById(R.id.edit_search);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		img_history_del = (ImageView) findViewById(R.id.img_history_del);

		tv_search_right = (TextView) findViewById(R.id.tv_search_right);
		edit_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Reads the box itself rather than s; empty text makes the right button read
				// cancel, otherwise search, matching what onClick does for that button.
				if(TextUtils.isEmpty(edit_search.getText().toString())){
					tv_search_right.setText("取消");
				}else{
					tv_search_right.setText("搜索");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		listView = (UpOrDownRefreshListView) findViewById(R.id.listView1);
		layout_search_olddata = findViewById(R.id.layout_search_olddata);
		autoWrapView = (AutoWrapView) findViewById(R.id.layout_datas);
		autoWrapView.setData((int)getResources().getDimension(R.dimen.dp10),
				(int)getResources().getDimension(R.dimen.dp5),
				(int)getResources().getDimension(R.dimen.dp10),
				(int)getResources().getDimension(R.dimen.dp10));
		
	}

	//初始化搜索历史记录
	private void initSearchData() {
		String searchData = getData("mallsearchdata");
		// Hidden first, and shown again only if the stored history parses to a non-empty list.
		layout_search_olddata.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(searchData)) {
			List<String> searchList = GsonUtil.getGson().fromJson(searchData,	new TypeToken<List<String>>() {}.getType());
			if (searchList != null && searchList.size() > 0) {
				layout_search_olddata.setVisibility(View.VISIBLE);
				for (int i = 0; i < searchList.size(); i++) {
					TextView tv_item = (TextView) LayoutInflater.from(this).inflate(R.layout.mall_layout_productsearch_itemtxt, null);
					// Copied into a final local so that each chip's listener keeps its own term.
					final String data = searchList.get(i);
					tv_item.setText(data);
					tv_item.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The text must be set before onRefersh, because Http_getList reads
							// searchText from the box when it sends; the term is then moved to the
							// front of the history.
							edit_search.setText(data);
							onRefersh();
							saveSearchData();
						}
					});
					autoWrapView.addView(tv_item);
				}
			}
		}
	}
	//保存搜索的数据
	private void saveSearchData() {
		layout_search_olddata.setVisibility(View.GONE);
		String searchData = getData("mallsearchdata");
		// If nothing stored parses to a list, a new empty list is started.
		List<String> searchList = GsonUtil.getGson().fromJson(searchData,	new TypeToken<List<String>>() {	}.getType());
		if (searchList == null) {
			searchList = new ArrayList<String>();
		}
		String data = edit_search.getText().toString();
		// Removing an existing copy first keeps each term only once and moves it to the front:
		// with [a, b, c] stored, searching b saves [b, a, c].
		if (searchList.contains(data)) {
			searchList.remove(data);
		}
		searchList.add(0, data);
		// Keeps at most the 10 newest terms, so an eleventh distinct search drops the oldest; the
		// chips already on screen are not rebuilt, the panel is only hidden.
		List<String> saveList = searchList.subList(0,searchList.size() <= 10 ? searchList.size() : 10);
		setData("mallsearchdata", GsonUtil.getGson().toJson(saveList));
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
		tv_search_right.setOnClickListener(this);
		img_history_del.setOnClickListener(this);
		adapter = new MallMainListItemAdapter(this, showList);
		adapter.setPublicClickByTypeListener(this);
		listView.setPullLoadEnable(true);
		listView.setAdapter(adapter);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new UpOrDownRefreshListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				onRefersh();
			}

			@Override
			public void onLoadMore() {
				if (hasMore) {
					if (!isRun) {
						isRun = true;
						Http_getList();
					} else {
						showShortMessage(getString(R.string.oa_data_loading));
					}
				} else {
					stopRefresh();
					listView.loadAll();
				}
			}
		});
	}

	private void onRefersh() {
		if (hasMore) {
			listView.loadAll();
		}
		if (!isRun) {
			isRun = true;
			pageIndex = 0;
			hasMore = true;
			this.Http_getList();
		} else {
			showShortMessage(getString(R.string.oa_data_loading));
		}
	}

	// 关闭下拉刷新
	private void stopRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	protected void init() {
		// Only reads the shop id and builds the history chips; unlike the catalog list, no refresh
		// starts here.
		id = getIntent().getStringExtra("id");
		
		initSearchData();
	}

	@Override
	protected void clickBar(View v) {
		switch (v.getId()) {
		case R.id.layout_right2:
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_history_del:
			new ChooseRemindDialog(this, "提示", "确定清空历史记录", "确定","取消") {
				@Override
				public void doBtn1Click() {
					dismiss();
					// Clears the stored history; initSearchData then finds nothing to show and
					// hides the history panel.
					setData("mallsearchdata", "");
					initSearchData();
				}
			}.show();

			break;
		case R.id.btn_back:
			finish();
			AnimationUtil.LeftIn(this);
			break;
		case R.id.tv_search_right:
			// With an empty box the button acts as cancel and closes the screen; otherwise it
			// starts a fresh search from page 0 and records the term.
			if(TextUtils.isEmpty(edit_search.getText().toString())){
				finishAndAnimation();
			}else{
				onRefersh();
				saveSearchData();
			}
			break;
		}
	}
	private void Http_getList() {
		Map<String, String> params = new HashMap<String, String>();
		// A shop id switches to the shop search request, which also sends orderBy "1"; both
		// branches take searchText from the box at send time.
		if(! TextUtils.isEmpty(id)){
			//根据店铺id搜索该店铺的商品
			params.put("shopAccountId", id);
			params.put("orderBy", "1");
			params.put("searchText", edit_search.getText().toString());
			params.put("getProductListFromShopForSearch", "");
		}else{
			//不限商品分类搜索商品
			params.put("productCatalogId", "");
			params.put("searchText", edit_search.getText().toString());
			params.put("getProductListForSearch", "");
		}
		params.put("pageSize", "" + pageSize);
		// Sends the value before the increment, so the first request of each search asks for
		// pageIdx 0.
		params.put("pageIdx", "" + (pageIndex));
		pageIndex++;
		AsyncHttpTask.execute(httpHandler, params, 928);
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
					case 928:
						hideNoBgLoadingDlg();
						MalProductListModel listModel = GsonUtil.getGson().fromJson(result,MalProductListModel.class);
						if (listModel != null) {
							// pageIndex 1 means the first page of a new search has arrived, so
							// results of the previous search are cleared first.
							if (pageIndex == 1) {
								showList.clear();
							}
							if (listModel.getMalProductModelList() != null) {
								showList.addAll(listModel.getMalProductModelList());
							}
							adapter.notifyDataSetChanged();
							// With pageSize 10, any page of fewer than 10 items, or a missing
							// list, ends paging and shows the list as fully loaded.
							if (listModel.getMalProductModelList() == null
									|| listModel.getMalProductModelList().size() < pageSize) {
								hasMore = false;
								listView.loadAll();
							}
						} else {
							hasMore = false;
							listView.loadAll();
						}
						if(showList == null || showList.size() == 0){
							showWarn(0, "暂无数据");
						}else{
							hideWarn();
						}
						
						isRun = false;
						stopRefresh();
						break;
					default:
						break;
					}
				} else {
					hideLoadingDlg();
					hideNoBgLoadingDlg();
					switch (msg.arg1) {
					case 928:
						// Rolls back the increment made on send so the next pull retries the same
						// page.
						pageIndex--;
						stopRefresh();
						listView.loadFail();
						isRun = false;
						break;
					default:
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Here the lock and spinners are released only when the message that failed
				// carried request code 928.
				if (msg.arg1 == 928) {
					isRun = false;
					stopRefresh();
				}
			}
		}
	};

	
	/*****
	 *     @param model        点击对象
	 * 	   @param type         类型    
	 *     @param v         	  点击的控件
	 * 
	 * **/
	@Override
	public <T> void onClick(int type, T model, View v) {
		if (model != null) {
			MalProductModel p = (MalProductModel) model;
			// Only type 1 opens the product detail screen, passing the id as a string under
			// "productId".
			if(1 == type){
				Bundle bundle = new Bundle();
				bundle.putString("productId", p.getId()+"");
				startActivity(MallProductInfoActivity.class, bundle);
			}
		}
	}
}
