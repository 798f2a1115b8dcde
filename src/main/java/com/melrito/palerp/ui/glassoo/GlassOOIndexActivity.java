/*
 * Shows an index screen with a factory ranking figure and two lists, buy-and-ask messages and
 * enterprise news, all filled from one request. onCreate runs findViewById, setListener and init
 * in that order: setListener needs the views found first, and init starts the request whose reply
 * fills the lists the adapters were given. The reply reaches httpHandler, which parses it into
 * GfIndexModel and refills both lists in place. Row taps, the two "more" links, the factory point
 * area and a top-right popup each open another activity.
 */
package com.melrito.palerp.ui.glassoo;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.glassoo.adapter.GlassOOIndexBuyAndAskAdapter;
import com.melrito.palerp.ui.glassoo.adapter.GlassOOIndexEntNewsAdapter;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.doman.glassoo.GfEntNewsModel;
import com.melrito.palerp.util.doman.glassoo.GfFactoryBatchMsgModel;
import com.melrito.palerp.util.doman.glassoo.GfIndexModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GlassOOIndexActivity extends BaseActivity implements View.OnClickListener{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.glassoo_activity_index);
		
		findViewById();
		setListener();
		init();
	}

	@Override
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("玻璃圈圈");
		layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
		// Shows the right bar button with the "more" background; clickBar opens the popup when
		// this view is the one tapped.
		initRightLayout_2(View.VISIBLE, "", R.drawable.btn_bg_bar_more);
		
		layout_point = findViewById(R.id.layout_point);
		tv_factroypm = (TextView) findViewById(R.id.tv_factroypm);
		layout_data = findViewById(R.id.layout_data);
		layout_values1 = findViewById(R.id.layout_values1);
		layout_values2 = findViewById(R.id.layout_values2);
		listView1 = (ListView) findViewById(R.id.listView1);
		listView2 = (ListView) findViewById(R.id.listView2);
		tv_entnews_more = (TextView) findViewById(R.id.tv_entnews_more);
		tv_msg_more = (TextView) findViewById(R.id.tv_msg_more);
	}

	@Override
	protected void setListener() {
		
		btn_back.setOnClickListener(this);
		layout_point.setOnClickListener(this);
		tv_entnews_more.setOnClickListener(this);
		tv_msg_more.setOnClickListener(this);
		
		// The adapter is built on showList, the same list object httpHandler later clears and
		// refills. A row tap of type 1 with a non-null model opens the detail screen with the
		// model under key "model"; any other type or a null model does nothing.
		adapter = new GlassOOIndexBuyAndAskAdapter(this, showList);
		adapter.setPublicClickByTypeListener(new PublicClickByTypeListener() {
			@Override
			public <T> void onClick(int type, T model, View view) {
				if(model != null && 1 == type){
					GfFactoryBatchMsgModel gfFactoryBatchMsgModel = (GfFactoryBatchMsgModel) model;
					Bundle bundle = new Bundle();
					bundle.putSerializable("model", gfFactoryBatchMsgModel);
					startActivity(GlassOOBuyAndAskInfoActivity.class, bundle);
				}
				
			}
		});
		listView1.setAdapter(adapter);
		
		// Same pattern for news: type 1 with a non-null GfEntNewsModel opens the news screen with
		// it under key "model".
		adapter2 = new GlassOOIndexEntNewsAdapter(this, showList2);
		adapter2.setPublicClickByTypeListener(new PublicClickByTypeListener() {
			@Override
			public <T> void onClick(int type, T model, View view) {
				if(model != null && 1 == type){
					GfEntNewsModel entNewsModel = (GfEntNewsModel) model;
					Bundle bundle = new Bundle();
					bundle.putSerializable("model", entNewsModel);
					startActivity(GlassOOEntNewsActivity.class, bundle);
				}
				
			}
		});
		listView2.setAdapter(adapter2);
	}

	@Override
	protected void init() {
		
		// Only starts the request; both lists stay empty until httpHandler handles the reply.
		Http_getList();
	}
	

	@Override
	protected void clickBar(View view) {
		if(view.getId() == R.id.layout_right2){
			showPopChoose();
		}
	}

	View layout_point;
	TextView tv_factroypm;
	
	/**
	 * Initialised when the activity is constructed, so both lists exist before setListener hands
	 * them to the adapters.
	 */
	private List<GfFactoryBatchMsgModel> showList = new ArrayList<GfFactoryBatchMsgModel>();;
	private List<GfEntNewsModel> showList2 = new ArrayList<GfEntNewsModel>();;
	private GlassOOIndexBuyAndAskAdapter adapter;
	private GlassOOIndexEntNewsAdapter adapter2;
	private View layout_values1;
	private View layout_values2;
	private ListView listView1;
	private ListView listView2;
	TextView tv_entnews_more;
	TextView tv_msg_more;
	
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_entnews_more://查看更多
			startActivity(GlassOOEntNewsListActivity.class);
			break;
		case R.id.tv_msg_more:
			startActivity(GlassOOBuyAndAskActivity.class);
			break;	
		case R.id.layout_point://工厂位置
			startActivity(GlassOOFactoryPointActivity.class);
			break;
		case R.id.btn_back:
			finish();
			// LeftIn runs after finish so the closing screen gets the transition animation.
			AnimationUtil.LeftIn(this);
			break;
		default:
			break;
		}
	}
	
	private PopupWindow topPop;
	private View view_pop;
	
	
	
	/**
	 * Dismisses the popup first, so any popup button both closes it and acts; only popwindow_btn_1
	 * leads anywhere, to the factory settings screen.
	 */
	public void click(View v) {
		if (topPop != null) {
			topPop.dismiss();// 关闭弹窗
		}
		switch (v.getId()) {
		case R.id.popwindow_btn_1:
			startActivity(GlassOOFactorySetActivity.class);
			break;

		default:
			break;
		}
	}
	
	private void showPopChoose() {
		// The popup and its view are inflated once and reused on later taps.
		if (topPop == null) {
			view_pop = LayoutInflater.from(this).inflate(R.layout.public_layout_popwindows, null);
			topPop = new PopupWindow(view_pop, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
		}
		
		Button btn1 = (Button) view_pop.findViewById(R.id.popwindow_btn_1);
		btn1.setVisibility(View.VISIBLE);
		btn1.setText("加工厂设置");
		
		
		// A popup that is already open is closed and shown again, so a second tap re-anchors it
		// instead of toggling it off.
		if (topPop.isShowing()) {
			topPop.dismiss();
		}
		topPop.setFocusable(true);
		topPop.setTouchable(true);
		// On older Android versions a PopupWindow only closes on an outside touch when it has a
		// background, hence the empty BitmapDrawable.
		topPop.setBackgroundDrawable(new BitmapDrawable());
		topPop.showAsDropDown(layout_right2, 0, 0);
		AnimationUtil.scaleYAnimation(view_pop, 0.0f, 1.0f, 250, false, null,
				null);
	}
	
	
	/**
	 * Created at construction with this activity; handleMessage receives the reply to
	 * Http_getList.
	 */
	HttpHandler httpHandler = new HttpHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				final String result = getResult(msg);
				final String error = getError(msg);
				// A non-empty error text or a null result counts as failure: only the loading
				// dialogs are hidden and the screen keeps its current content.
				if (!"".equals(error) || result == null) {
					hideLoadingDlg();
					hideNoBgLoadingDlg();
				} else {
					// 1104 is the same code Http_getList passes to AsyncHttpTask.execute; replies
					// with any other arg1 are ignored.
					switch (msg.arg1) {
					case 1104:
						hideNoBgLoadingDlg();
						GfIndexModel listModel = GsonUtil.getGson().fromJson(result, GfIndexModel.class);
						// The data area and factory point are shown before the null check, so they
						// appear even when parsing yields null.
						layout_data.setVisibility(View.VISIBLE);
						layout_point.setVisibility(View.VISIBLE);
						
						
						if(listModel != null){
							tv_factroypm.setText(listModel.getFactoryScoreRanking()+"");
							
							// Cleared and refilled in place rather than reassigned, because this
							// object is the one passed to the adapter; notifyDataSetChanged then
							// redraws listView1.
							showList.clear();
							showList.addAll(listModel.getGfFactoryBatchMsgModelList());
							adapter.notifyDataSetChanged();
							// For example, an empty message list hides nothing and shows
							// layout_values1; three messages hide it.
							if(showList.size() > 0){//有数据时隐藏无数据提示
								layout_values1.setVisibility(View.GONE);
							}else{
								layout_values1.setVisibility(View.VISIBLE);
							}
							
							showList2.clear();
							showList2.addAll(listModel.getGfEntNewsModelList());
							adapter2.notifyDataSetChanged();
							if(showList2.size() > 0){//有数据时隐藏无数据提示
								layout_values2.setVisibility(View.GONE);
							}else{
								layout_values2.setVisibility(View.VISIBLE);
							}
						}else{
							// With no model both empty-data hints are hidden and the lists keep
							// their earlier rows.
							layout_values1.setVisibility(View.GONE);
							layout_values2.setVisibility(View.GONE);
						}
						break;
					default:
						break;
					}
				}
			} catch (Exception e) {
				// Any exception while parsing or updating views is only printed, leaving the views
				// as far as they got.
				e.printStackTrace();
			}
		}
	};
	
	private void Http_getList() {
		Map<String, String> params = new HashMap<String, String>();
		// The request carries one key, getIndexInfo, with an empty value, tagged with code 1104
		// for the switch in httpHandler.
		params.put("getIndexInfo", "");
		AsyncHttpTask.execute(httpHandler, params, 1104);
		
	}
}
