/*
 * Builds a multi-product quote from products the user picks one at a time and submits them
 * together. Each pick comes back from OfferChooseActivity under request code 1331, is appended to
 * offerList, and initOfferList redraws every row from that list. A long press on a row offers
 * removal. The right action bar item asks whether to include detail, then Http_postData flattens
 * offerList into indexed form fields and sends them under tag 1402. httpHandler turns the response
 * into a FileModel and opens OfferPicShowActivity. offerList is the state that the result
 * handling, the row drawing and the posting all read and change.
 */
package com.melrito.palerp.ui.offer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.common.BroadcastActionUtil;
import com.melrito.palerp.util.common.StringHelper;
import com.melrito.palerp.util.doman.FileModel;
import com.melrito.palerp.util.doman.offer.CalcQuoteListModel;
import com.melrito.palerp.util.doman.offer.CalcQuoteModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.dialog.ChooseDialog;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**多产品报价*/
public class OfferMoreActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Holds the picked products in display and submission order, so a product's position here
	 * becomes its index in the posted field names.
	 */
	List<CalcQuoteListModel> offerList = new ArrayList<CalcQuoteListModel>();

	Button btn_addzk;

	LinearLayout layout_offeritem_list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offer_activity_offermore);
		findViewById();
		setListener();
		init();
	}

	@Override
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("多产品报价");
		layout_right2=(ActionBarRightLayout)findViewById(R.id.layout_right2);
		// The right action bar item's clicks reach clickBar with the id layout_right2, which
		// starts quote generation.
		initRightLayout_2(View.VISIBLE,"生成报价", 0);
		btn_addzk = (Button) findViewById(R.id.btn_addzk);
		layout_offeritem_list = (LinearLayout) findViewById(R.id.layout_offeritem_list);
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
		btn_addzk.setOnClickListener(this);
	}

	@Override
	protected void init() {

	}

	@Override
	protected void clickBar(View v) {
		switch (v.getId()) {
		case R.id.layout_right2:
		{
			// Stops generation when nothing has been picked, so no request is sent with only the
			// IsShowDetail field.
			if(offerList == null || offerList.size() == 0)
			{
				showShortMessage("请先添加产品");
				return;
			}
			// The first button posts with detail and the second without; each one dismisses the
			// dialog before the request starts.
			ChooseDialog chooseDialog = new ChooseDialog(OfferMoreActivity.this, "选择", "显示明细", "不显示明细"){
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
		switch (v.getId()) {
		// 返回
		case R.id.btn_back:
			finish();
			AnimationUtil.LeftIn(OfferMoreActivity.this);
			break;
		case R.id.btn_addzk:
			// The request code must match the 1331 case in onActivityResult, or the chosen product
			// is never added.
			startActivity(OfferChooseActivity.class, null, 1331);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results and results without data leave the list unchanged.
		if (RESULT_OK == resultCode) {
			switch(requestCode)
			{
			case 1331:
			{
				if(data != null)
				{
					// The chosen product arrives as a Serializable extra under the key "model"; it
					// is appended, and then all rows are drawn again.
					CalcQuoteListModel model= (CalcQuoteListModel)data.getSerializableExtra("model");
					offerList.add(model);
					initOfferList();
				}
			}
				break;
			}
		}
		
	}
	
	void initOfferList()
	{
		// All rows are cleared and re-inflated from offerList, so the screen always matches the
		// list after an add or a removal.
		layout_offeritem_list.removeAllViews();
		for(int i = 0; i < offerList.size(); i++)
		{
			// Made final so the long-press dialog can capture it; removal is by this object rather
			// than by the loop index.
			final CalcQuoteListModel model = offerList.get(i);
			View view = getLayoutInflater().inflate(R.layout.offer_layout_item, null);
			
			TextView tv_offeritem_name= ( TextView)view.findViewById(R.id.tv_offeritem_name);
			TextView tv_offeritem_price= ( TextView)view.findViewById(R.id.tv_offeritem_price);
			View layout_item= view.findViewById(R.id.layout_item);
			tv_offeritem_name.setText(model.getName());
			// Shows a currency sign and the formatted price, followed by the formatted outturn
			// rate with a percent sign in brackets.
			tv_offeritem_price.setText("￥"+StringHelper.getDouble(model.getPrice())+" (出材率:"+StringHelper.getDouble(model.getOutturnRate())+"%)");
			layout_item.setOnLongClickListener(new View.OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					
					ChooseDialog chooseDialog = new ChooseDialog(OfferMoreActivity.this, "选择", "删除报价"){
						@Override
						public void doBtn1Click() {
							super.doBtn1Click();
							offerList.remove(model);
							initOfferList();
							dismiss();
						}
					};
					chooseDialog.show();
					// Returning false leaves the long click unconsumed.
					return false;
				}
			});
			layout_offeritem_list.addView(view);
		}
	}
	
	
	private void Http_postData(boolean showDetail)
	{
		showLoadingDlg("正在生成报价单....");
		
		 Map<String, String> params = new HashMap<String, String>();
		 // Booleans go to the server as the strings "True" and "False".
		 params.put("IsShowDetail", showDetail?"True":"False");
		 
		 
		// Each product i and each of its line items j become keys with zero-based indices; for
		// example, the Type of the third item of the second product is posted as
		// "QuoteListModelList[1].QuoteModelList[2].Type".
		for (int i = 0; i < offerList.size(); i++) {
			CalcQuoteListModel model = offerList.get(i);
			Integer id = new Integer(i);
			params.put("QuoteListModelList["+id.toString()+"].Remarks", model.getRemarks());
			params.put("QuoteListModelList["+id.toString()+"].OutturnRate", ""+model.getOutturnRate());
			List<CalcQuoteModel> cList = model.getQuoteModelList();
			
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
		
		// The 1402 tag comes back to httpHandler in msg.arg1, where it selects the branch that
		// handles this response.
		AsyncHttpTask.execute(httpHandler, params, 1402);
			
	}
	
	
	/**
	 * handle处理http返回结果
	 */
	HttpHandler httpHandler = new HttpHandler(OfferMoreActivity.this) {

		public void handleMessage(android.os.Message msg) {
			try {
				super.handleMessage(msg);
				String resultStr = getResult(msg);
				String error = getError(msg);
				// A response counts as a success only when the error is exactly the empty string
				// and a result is present; otherwise the loading dialogs are hidden and nothing
				// else happens.
				if ("".equals(error) && null != resultStr) {
					switch (msg.arg1) {
					// 生成报价
					case 1402:
						// Sends the change action to registered receivers before the loading
						// dialog closes and the result screen opens.
						BroadcastActionUtil.sendBroadcast(
								OfferMoreActivity.this,
								"com.eltatro.oa.ui.offer.change");
						hideLoadingDlg();
						// The response JSON is parsed into a FileModel, converted by
						// fileToFileModels, and passed to OfferPicShowActivity under the key
						// "fileModel".
						FileModel fileModel = GsonUtil.getGson().fromJson(
								resultStr, FileModel.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("fileModel",
								fileToFileModels(fileModel));
						startActivity(OfferPicShowActivity.class, bundle);

						break;

					}
				} else {
					hideLoadingDlg();
					hideNoBgLoadingDlg();
					int whichHttp = msg.arg1;
				}
			} catch (Exception e) {
				// Any exception during parsing or navigation is printed, and the screen is
				// otherwise left as it is.
				e.printStackTrace();
			}
		};
	};
	
}
