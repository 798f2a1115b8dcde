/*
 * Shows the server's list of saved regular quote records in a pull-to-refresh list and generates
 * one combined quote from all of them. Loading uses tag 1407 and runs on create, on a pull, and
 * when OfferOneActivity (925) or the sort screen (1237) returns RESULT_OK. The adapter reports row
 * actions through onClick(type, model, v): type 1 opens the record in OfferOneActivity, and type 2
 * offers deletion (tag 1403) or sorting. The right action bar item posts every record in showList
 * under tag 1402, using the same field layout as the multi-product screen. A single httpHandler
 * handles all three responses by msg.arg1, and each one changes showList in place.
 */
package com.melrito.palerp.ui.offer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.offer.adapter.OfferMainAdapter;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.common.BroadcastActionUtil;
import com.melrito.palerp.util.doman.FileModel;
import com.melrito.palerp.util.doman.offer.CalcQuoteModel;
import com.melrito.palerp.util.doman.offer.QteRecordListModel;
import com.melrito.palerp.util.doman.offer.QteRecordModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.dialog.ChooseDialog;
import com.melrito.palerp.util.ui.listview.UpOrDownRefreshListView;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OfferNormalListActivity extends BaseActivity implements
		View.OnClickListener, PublicClickByTypeListener {

	private OfferMainAdapter adapter;
	private UpOrDownRefreshListView listView;

	/**
	 * This list instance is handed to the adapter, so it is only ever cleared, filled or trimmed
	 * in place and then followed by notifyDataSetChanged; assigning a new list would leave the
	 * adapter showing stale rows.
	 */
	private List<QteRecordModel> showList = new ArrayList<QteRecordModel>();
	
	Button btn_create;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offer_activity_normallist);
		findViewById();
		setListener();
		init();
	}

	@Override
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("常规报价");
		layout_right2=(ActionBarRightLayout)findViewById(R.id.layout_right2);
		initRightLayout_2(View.VISIBLE,"生成报价", 0);
		
		listView = (UpOrDownRefreshListView) findViewById(R.id.listView1);
		
		btn_create = (Button) findViewById(R.id.btn_create);
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
		btn_create.setOnClickListener(this);
		
		// The adapter is created here and not in findViewById, and this class receives its row
		// callbacks. Loading more is disabled, so pull-to-refresh is the only gesture that
		// reloads.
		adapter = new OfferMainAdapter(this, showList);
		adapter.setPublicClickByTypeListener(this);
		listView.setPullLoadEnable(false);
		listView.setAdapter(adapter);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new UpOrDownRefreshListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				onRefersh();
			}

			@Override
			public void onLoadMore() {

			}
		});
	}

	/**
	 * Both pull-to-refresh and init route through here to fetch the full list again.
	 */
	private void onRefersh() {
		Http_getList();
	}

	/*
	 * stopRefresh 刷新停止
	 */
	private void stopRefresh() {
		// Ends both the header and the footer indicators, whichever one was active.
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	protected void init() {
		// The first load starts as soon as the screen is built.
		onRefersh();
	}

	@Override
	protected void clickBar(View v) {
		switch (v.getId()) {
		case R.id.layout_right2:
		{
			// With no records loaded, a hint is shown and no dialog or request is started.
			if(showList == null || showList.size() == 0)
			{
				showShortMessage("请先添加产品");
				return;
			}
			ChooseDialog chooseDialog = new ChooseDialog(OfferNormalListActivity.this, "选择", "显示明细", "不显示明细"){
				@Override
				public void doBtn1Click() {
					super.doBtn1Click();
					dismiss();
					Http_postData(true);
				}
				
				@Override
				public void doBtn2Click() {
					super.doBtn2Click();
					dismiss();
					Http_postData(false);
				}
			};
			chooseDialog.show();
		}
			break;
		}
		
	}

	@Override
	public void onClick(View v) {

		Bundle bundle = null;
		switch (v.getId()) {
		// 返回
		case R.id.btn_back:
			finish();
			AnimationUtil.LeftIn(OfferNormalListActivity.this);
			break;
		case R.id.btn_create:
			bundle = new Bundle();
			// fromType 2 marks a new quote. An existing record is opened with 3, and the generated
			// result opens with 1.
			bundle.putInt("fromType", 2);
			startActivity(OfferOneActivity.class, bundle,925);
			break;
		}
	}

	/**
	 * The record picked for deletion is kept until the 1403 response arrives, so the handler knows
	 * which row to drop; only the most recent pick is held.
	 */
	QteRecordModel delModel;
	@Override
	public <T> void onClick(final int type, T model, View v) {
		// Callbacks without a model are ignored.
		if (model == null) {
			return;
		}

		// The adapter is expected to pass a QteRecordModel.
		final QteRecordModel infoModel = (QteRecordModel) model;
		Bundle bundle;
		if(type == 1)
		{
			bundle = new Bundle();
			bundle.putInt("fromType", 3);
			bundle.putSerializable("model", infoModel);
			startActivity(OfferOneActivity.class, bundle,925);
		}else if(type == 2)
		{
			ChooseDialog chooseDialog = new ChooseDialog(this, "选择", "删除报价记录", "排序")
			{
				@Override
				public void doBtn1Click() {
					super.doBtn1Click();
					delModel = infoModel;
					dismiss();
					Http_del(""+infoModel.getId());
				}
				
				@Override
				public void doBtn2Click() {
					super.doBtn2Click();
					dismiss();
					// The sort screen's request code 1237 is matched in onActivityResult so that a
					// saved ordering reloads the list.
					startActivity(OfferNormalListSortActivity.class, null, 1237);
				}
			};
			chooseDialog.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (RESULT_OK == resultCode) {
			// Both a saved edit and a saved sort simply reload the whole list. Any other request
			// code, or a result other than RESULT_OK, does nothing.
			if(925 == requestCode)
			{
				onRefersh();
			}
			else if(1237 == requestCode)
			{
				onRefersh();
			}
		}
	}
	
	
	private void Http_getList() {
		Map<String, String> params = new HashMap<String, String>();
		// The operation is named by a parameter key that has an empty value.
		params.put("getCommonQuoteList", "");
		AsyncHttpTask.execute(httpHandler, params, 1407);
	}
	
	private void Http_del(String offerId) {
		Map<String, String> params = new HashMap<String, String>();
		// The deletion is named by its key, and the record id travels as "quoteId".
		params.put("deleteQuote", "");
		params.put("quoteId", offerId);
		AsyncHttpTask.execute(httpHandler, params, 1403);
	}
	
	HttpHandler httpHandler = new HttpHandler(OfferNormalListActivity.this) {

		public void handleMessage(android.os.Message msg) {
			try {
				super.handleMessage(msg);
				String resultStr = getResult(msg);
				String error = getError(msg);
				// Success requires an empty error string and a non-null result, as in the other
				// branches; failures fall through to the else block.
				if ("".equals(error) && null != resultStr) {
					switch (msg.arg1) {
					case 1407:
						//界面显示加载状态取消
						hideNoBgLoadingDlg();
						// If the parsed model is null, showList keeps its old rows. If the model
						// has a null inner list, showList ends up empty.
						QteRecordListModel listModel = GsonUtil.getGson().fromJson(resultStr, QteRecordListModel.class);
						if(listModel != null)
						{
							showList.clear();
							if (listModel.getQteRecordModelList() != null) {
								showList.addAll(listModel.getQteRecordModelList());
							}
							adapter.notifyDataSetChanged();
							listView.loadAll();
						}else 
						{
							listView.loadAll();
						}
						
						// An empty list shows the warning view. Any data hides it.
						if(showList == null || showList.size() == 0)
						{
							showWarn(0, "暂无数据");
						}else {
							hideWarn();
						}
						// The refresh indicator is stopped whether or not data arrived.
						stopRefresh();
						break;
						
					case 1402:
						BroadcastActionUtil.sendBroadcast(OfferNormalListActivity.this,
								"com.eltatro.oa.ui.offer.change");
						hideLoadingDlg();
						FileModel fileModel = GsonUtil.getGson().fromJson(resultStr,
								FileModel.class);
						Bundle bundle = new Bundle();
						// Unlike the multi-product screen, this path tells OfferPicShowActivity
						// that it came from here by passing fromType 1.
						bundle.putInt("fromType", 1);
						bundle.putSerializable("fileModel",
								fileToFileModels(fileModel));
						startActivity(OfferPicShowActivity.class, bundle);
						
						break;
					case 1403:
						showShortMessage("删除成功!");
						// The deleted record is removed locally rather than by reloading, and the
						// empty-list warning is checked again afterwards.
						showList.remove(delModel);
						adapter.notifyDataSetChanged();
						if(showList == null || showList.size() == 0)
						{
							showWarn(0, "暂无数据");
						}else {
							hideWarn();
						}
						break;
					}
				} else {
					hideLoadingDlg();
					hideNoBgLoadingDlg();
					int whichHttp = msg.arg1;
					
					// Of the failed requests, only the list load resets the refresh indicator and
					// marks the list as failed; the others only close their dialogs.
					switch (whichHttp) {

					case 1407:
						stopRefresh();
						listView.loadFail();
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// An exception while handling a list response also stops the refresh and marks the
				// load as failed, so the indicator does not keep spinning.
				if (msg.arg1 == 1407) {
					stopRefresh();
					listView.loadFail();
				}
			}
		};
	};

	/**
	 * 
	 * @Description: 生成报价
	 */
	private void Http_postData(boolean showDetail)
	{
		showLoadingDlg("正在生成报价单....");
		
		 Map<String, String> params = new HashMap<String, String>();
		 params.put("IsShowDetail", showDetail?"True":"False");
		 
		 
		// Each saved record takes index i in its current list order, and its line items come from
		// getCalcQuoteModelList. For example, the RubType of the first item of the first record
		// becomes "QuoteListModelList[0].QuoteModelList[0].RubType".
		for (int i = 0; i < showList.size(); i++) {
			QteRecordModel model = showList.get(i);
			Integer id = new Integer(i);
			params.put("QuoteListModelList["+id.toString()+"].Remarks", model.getRemarks());
			params.put("QuoteListModelList["+id.toString()+"].OutturnRate", ""+model.getOutturnRate());
			List<CalcQuoteModel> cList = model.getCalcQuoteModelList();
			
			for(int j = 0; j < cList.size(); j++)
			{
				CalcQuoteModel cqModel = cList.get(j);
				Integer j_id = new Integer(j);
				params.put("QuoteListModelList["+id.toString()+"]" +
						".QuoteModelList["+j_id.toString()+"].Type", ""+cqModel.getType());
				params.put("QuoteListModelList["+id.toString()+"]" +
						".QuoteModelList["+j_id.toString()+"].Brand", cqModel.getBrand());
				params.put("QuoteListModelList["+id.toString()+"]" +
						".QuoteModelList["+j_id.toString()+"].Specification", cqModel.getSpecification());
				params.put("QuoteListModelList["+id.toString()+"]" +
						".QuoteModelList["+j_id.toString()+"].BendType", cqModel.getBendType());
				params.put("QuoteListModelList["+id.toString()+"]" +
						".QuoteModelList["+j_id.toString()+"].GlassThickness",cqModel.getGlassThickness());
				params.put("QuoteListModelList["+id.toString()+"]" +
						".QuoteModelList["+j_id.toString()+"].GlassBrand", cqModel.getGlassBrand());
				params.put("QuoteListModelList["+id.toString()+"]" +
						".QuoteModelList["+j_id.toString()+"].IsFilmed", cqModel.isFilmed()?"True":"False");
				params.put("QuoteListModelList["+id.toString()+"]" +
						".QuoteModelList["+j_id.toString()+"].Substrate", cqModel.getSubstrate());
				params.put("QuoteListModelList["+id.toString()+"]" +
						".QuoteModelList["+j_id.toString()+"].FilmType", cqModel.getFilmType());
				params.put("QuoteListModelList["+id.toString()+"]" +
						".QuoteModelList["+j_id.toString()+"].NeedTempering", cqModel.isNeedTempering()?"True":"False");
				params.put("QuoteListModelList["+id.toString()+"]" +
						".QuoteModelList["+j_id.toString()+"].RubType", ""+cqModel.getRubType());
				
			}
		}
		
		// The response is handled by the 1402 branch of httpHandler, which opens the generated
		// quote.
		AsyncHttpTask.execute(httpHandler, params, 1402);
			
	}
}
