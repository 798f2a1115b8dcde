/*
 * Shows one company news item in a WebView, with a share action in the top bar. onCreate runs
 * findViewById, setListener and init in that order, so the views and the back listener exist
 * before init reads the "model" extra. When the model is present, init sets the title and loads
 * its detail URL. When it is missing, init hides the content and the share button and shows a
 * warning. A share tap in clickBar passes that same model on to the share screen with fromType 0.
 */
package com.melrito.palerp.ui.glassoo;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.publicclass.FileModelShareActivity;
import com.melrito.palerp.util.doman.glassoo.GfEntNewsModel;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

/**
 * 企业新闻详情: 显示新闻页面 (NewsDetailUrl)，右上角分享 (FileModelShareActivity, fromType 0).
 */
public class GlassOOEntNewsActivity extends BaseActivity implements View.OnClickListener {

	GfEntNewsModel newsModel;
	WebView webView1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.glassoo_activity_entnews);
		findViewById();
		setListener();
		init();
	}

	@Override
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		title_name = (TextView) findViewById(R.id.title_name);
		// Placeholder title, replaced by the news title in init once a model arrives.
		title_name.setText("企业新闻");
		layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
		initRightLayout_2(View.VISIBLE, "分享", 0);
		layout_data = findViewById(R.id.layout_data);
		webView1 = (WebView) findViewById(R.id.webView1);
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
		// 链接在本页内打开
		webView1.setWebViewClient(new WebViewClient());
	}

	@Override
	protected void init() {
		// Read once here and kept in newsModel, because clickBar forwards this same object when
		// sharing.
		newsModel = (GfEntNewsModel) getIntent().getSerializableExtra("model");
		if (newsModel != null) {
			layout_data.setVisibility(View.VISIBLE);
			title_name.setText(newsModel.getTitle());
			webView1.loadUrl(newsModel.getNewsDetailUrl());
		} else {
			layout_data.setVisibility(View.GONE);
			// Hiding the share button keeps clickBar from forwarding a null model to the share
			// screen.
			layout_right2.setVisibility(View.GONE);
			showWarn(0, "数据错误，请重试");
		}
	}

	@Override
	protected void clickBar(View view) {
		if (view.getId() == R.id.layout_right2) {
			Bundle bundle = new Bundle();
			bundle.putInt("fromType", 0);
			bundle.putSerializable("model", newsModel);
			startActivity(FileModelShareActivity.class, bundle);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			AnimationUtil.LeftIn(this);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// The WebView is destroyed before super.onDestroy so its resources are freed while the
		// activity is torn down.
		webView1.destroy();
		super.onDestroy();
	}
}
