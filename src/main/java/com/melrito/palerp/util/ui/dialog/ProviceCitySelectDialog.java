/*
 * A two-column picker: tapping a province fills the city column with that province's cities, and
 * the first city is selected. Provinces come from the local cache, or from a city_getlist request
 * when the cache is empty, and the fetched list is cached for next time. The name lists are bound
 * once to the adapters. Every refresh clears and refills them in place and then notifies the
 * adapter, and the parallel model lists keep the same order so a position maps to both. With
 * isShowAll set, an "all" entry with ALL_ID is added at the top of each column. Confirm passes the
 * selected models to doBtn1Click only when both positions are valid; cancel calls doBtn2Click.
 * Both hooks are empty, so closing the dialog is up to a subclass.
 */
package com.melrito.palerp.util.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.melrito.palerp.R;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.common.SharedpreferncesUtil;
import com.melrito.palerp.util.doman.glassoo.AreaCityModel;
import com.melrito.palerp.util.doman.glassoo.AreaProvinceWithCityModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.httpdao.HttpTypeRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.HashMap;

/**
 * 省份/城市 双选择器. 省份和城市来自本地缓存 (SharedpreferncesUtil.getProvice)，没有缓存时向服务器取 (208)
 * 并缓存. isShowAll 为 true 时两列的第一项都是 "全部" (Id 为 "all").
 * 按钮1 (确定) 调 doBtn1Click(省份, 城市)，按钮2 (取消) 调 doBtn2Click；关闭由子类决定.
 */
public class ProviceCitySelectDialog extends Dialog implements View.OnClickListener {

	/**
	 * Id of the synthetic "all" province and city entries added when isShowAll is set; subclasses
	 * can compare against it in doBtn1Click.
	 */
	public static final String ALL_ID = "all";

	private Context context;
	private LayoutInflater factory;
	private String titleStr = "";
	private boolean isShowAll;

	private List<AreaProvinceWithCityModel> proviceList = new ArrayList<AreaProvinceWithCityModel>();
	private List<AreaCityModel> cityList = new ArrayList<AreaCityModel>();
	/**
	 * Kept parallel to proviceList: index i here is the name of proviceList.get(i).
	 */
	private List<String> proviceNames = new ArrayList<String>();
	/**
	 * Kept parallel to cityList in the same way.
	 */
	private List<String> cityNames = new ArrayList<String>();
	private int provicePosition = 0;
	/**
	 * Both positions start at 0 and are reset by chooseProvice; confirm checks them against the
	 * list sizes before use.
	 */
	private int cityPosition = 0;

	private TextView dialog_title;
	private ListView listView_provice;
	private ListView listView_city;
	private ArrayAdapter<String> proviceAdapter;
	private ArrayAdapter<String> cityAdapter;
	private Button dialog_btn_1;
	private Button dialog_btn_2;

	public ProviceCitySelectDialog(Context context, int theme, String title, boolean isShowAll) {
		super(context, theme);
		this.context = context;
		factory = LayoutInflater.from(context);
		titleStr = title;
		this.isShowAll = isShowAll;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(factory.inflate(R.layout.dialog_provicecity_select, null));

		dialog_title = (TextView) findViewById(R.id.dialog_title);
		listView_provice = (ListView) findViewById(R.id.listView_provice);
		listView_city = (ListView) findViewById(R.id.listView_city);
		dialog_btn_1 = (Button) findViewById(R.id.dialog_btn_1);
		dialog_btn_2 = (Button) findViewById(R.id.dialog_btn_2);
		dialog_title.setText(titleStr);
		dialog_btn_1.setOnClickListener(this);
		dialog_btn_2.setOnClickListener(this);

		// The adapters wrap the name lists themselves, so those lists must be changed in place and
		// never reassigned, or the columns stop updating.
		proviceAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, proviceNames);
		cityAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, cityNames);
		listView_provice.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView_city.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView_provice.setAdapter(proviceAdapter);
		listView_city.setAdapter(cityAdapter);
		listView_provice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				chooseProvice(position);
			}
		});
		listView_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A city tap only records the index; the ListView's single-choice mode shows the
				// check.
				cityPosition = position;
			}
		});

		// The cache wins whenever it is non-empty; the network is asked only when it is null or
		// empty.
		List<AreaProvinceWithCityModel> list = SharedpreferncesUtil.getProvice(context);
		if (list == null || list.size() == 0) {
			Http_getProvice();
		} else {
			initProvice(list);
		}
	}

	private void initProvice(List<AreaProvinceWithCityModel> list) {
		proviceList.clear();
		// The "all" entry shifts every real province down by one; for example, 2 cached provinces
		// give [all, P1, P2].
		if (isShowAll) {
			AreaProvinceWithCityModel all = new AreaProvinceWithCityModel();
			all.setId(ALL_ID);
			all.setName("全部");
			proviceList.add(all);
		}
		proviceList.addAll(list);
		proviceNames.clear();
		for (AreaProvinceWithCityModel model : proviceList) {
			proviceNames.add(model.getName());
		}
		proviceAdapter.notifyDataSetChanged();
		// Selects the first entry right away, so the city column is never left stale after a
		// reload.
		chooseProvice(0);
	}

	/** 选中一个省份并换上它的城市，城市回到第一项 */
	private void chooseProvice(int position) {
		provicePosition = position;
		// The city selection resets to the first entry, because the old index belongs to a
		// different city list.
		cityPosition = 0;
		cityList.clear();
		if (isShowAll) {
			AreaCityModel all = new AreaCityModel();
			all.setId(ALL_ID);
			all.setName("全部");
			cityList.add(all);
		}
		// A position past the end, or a province with a null city list, adds no cities, which
		// leaves at most the "all" entry.
		if (position < proviceList.size() && proviceList.get(position).getAreaCityList() != null) {
			cityList.addAll(proviceList.get(position).getAreaCityList());
		}
		cityNames.clear();
		for (AreaCityModel model : cityList) {
			cityNames.add(model.getName());
		}
		cityAdapter.notifyDataSetChanged();
		// Sets the radio marks in code, because neither a reload nor the automatic first selection
		// comes from a tap.
		listView_provice.setItemChecked(position, true);
		listView_city.setItemChecked(0, true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_btn_1:
			// 省份或城市还没有加载时不能确定
			if (provicePosition < proviceList.size() && cityPosition < cityList.size()) {
				doBtn1Click(proviceList.get(provicePosition), cityList.get(cityPosition));
			}
			break;
		case R.id.dialog_btn_2:
			doBtn2Click();
			break;
		}
	}

	/**
	 * An empty hook for subclasses; it receives the models, which can be the synthetic ALL_ID
	 * entries.
	 */
	public void doBtn1Click(AreaProvinceWithCityModel provice, AreaCityModel city) {
	}

	/**
	 * An empty hook; the cancel button does not dismiss unless a subclass does.
	 */
	public void doBtn2Click() {
	}

	private void Http_getProvice() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("getProvinceWithCity", "");
		// Runs asynchronously; the reply comes back through httpHandler with arg1 set to
		// city_getlist.
		AsyncHttpTask.execute(httpHandler, params, HttpTypeRequest.city_getlist);
	}

	/**
	 * Built in a field initializer, which runs after the Dialog constructor, so getContext()
	 * already returns the dialog's context here.
	 */
	HttpHandler httpHandler = new HttpHandler(getContext()) {
		@Override
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				String result = getResult(msg);
				String error = getError(msg);
				// A reply is used only when the error text is empty and a result is present;
				// anything else leaves both columns empty.
				if ("".equals(error) && result != null) {
					switch (msg.arg1) {
					case HttpTypeRequest.city_getlist:
						List<AreaProvinceWithCityModel> list = GsonUtil.getGson().fromJson(result,
								new TypeToken<List<AreaProvinceWithCityModel>>() {
								}.getType());
						SharedpreferncesUtil.setProvice(context, list);
						// When Gson yields null, the columns are not refilled.
						if (list != null) {
							initProvice(list);
						}
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
}
