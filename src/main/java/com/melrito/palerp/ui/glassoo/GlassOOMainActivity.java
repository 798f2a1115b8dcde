/*
 * Shows a grid of entries taken from HomePageModelType.getGlassOOModelList() and, on a tap, hands
 * the chosen WrokModel to HomePageModelType.ModelToIntent to open its screen. The activity itself
 * is the grid's click listener, and onCreate must call findViewById before init because init
 * attaches the adapter to mGridView. The right bar button is hidden, and the back button finishes
 * with a slide transition.
 */
package com.melrito.palerp.ui.glassoo;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.main.homepage.adapter.WaitToWrokAdapter;
import com.melrito.palerp.ui.main.homepage.adapter.WrokModel;
import com.melrito.palerp.ui.main.homepage.util.HomePageModelType;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GlassOOMainActivity extends BaseActivity implements View.OnClickListener, PublicClickByTypeListener{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.glassoo_activity_main);
		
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
		// GONE hides the right bar button, so the empty layout_right2 branch in clickBar has
		// nothing to react to.
		initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);
		
		mGridView = (GridView) findViewById(R.id.gridView1);
	}
	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
	}
	
	@Override
	protected void init() {
		
		
		// 向Adapter加数据
		showList.clear();
		// Rebuilt from HomePageModelType on every init call; clearing first keeps entries from
		// doubling if init runs again.
		showList.addAll(HomePageModelType.getGlassOOModelList());
		mAdapter = new WaitToWrokAdapter(this, showList);
		// Passing this makes onClick(int, T, View) below receive every grid tap.
		mAdapter.setClickByTypeListener(this);
		mGridView.setAdapter(mAdapter);
		
	}
	
	private List<WrokModel> showList = new ArrayList<WrokModel>();;
	private GridView mGridView;
	private WaitToWrokAdapter mAdapter;
	
	
	
	@Override
	protected void clickBar(View view) {
		if (view.getId() == R.id.layout_right2) {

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
	
	@Override
	public <T> void onClick(int type, T model, View view) {
		// The type argument is ignored; any non-null model is treated as a WrokModel and routed by
		// ModelToIntent with null as its third argument.
		if(model != null){
			WrokModel wrokModel = (WrokModel) model;
			HomePageModelType.ModelToIntent(this, wrokModel, null);
		}
	}
	
	HttpHandler httpHandler = new HttpHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				final String result = getResult(msg);
				final String error = getError(msg);
				// A non-empty error or a null result only hides the loading dialogs; a successful
				// reply is not used here.
				if (!"".equals(error) || result == null) {
					hideLoadingDlg();
					hideNoBgLoadingDlg();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	private void Http_getData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("key", "value");
		AsyncHttpTask.execute(httpHandler, params, 204);
		
	}
}
