/*
 * Maps module type codes to grid entries and to the activities they open. The two list builders
 * make a fresh list on each call: one for the home page (codes 1 to 15) and one for the GlassOO
 * section (codes 101 to 106). Every entry uses the same drawable. ModelToIntent switches on an
 * entry's type to pick an activity class and starts it through BaseActivity.startActivity. Adding
 * a module takes a constant, a list entry and a switch case. Without the case, taps on that entry
 * open nothing.
 */
package com.melrito.palerp.ui.main.homepage.util;

import android.os.Bundle;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.bbfx.BBFXMainActivity;
import com.melrito.palerp.ui.chat.ChatGroupListActivity;
import com.melrito.palerp.ui.cpkc.CPKCListActivity;
import com.melrito.palerp.ui.deal.DealListActivity;
import com.melrito.palerp.ui.deal.DealUndealListActivity;
import com.melrito.palerp.ui.glassoo.GlassOOIndexActivity;
import com.melrito.palerp.ui.glassoo.GlassOOMainActivity;
import com.melrito.palerp.ui.glassoo.GlassOOMainListActivity;
import com.melrito.palerp.ui.glassoo.zb.ZBDTMainActivity;
import com.melrito.palerp.ui.glassoo.zb.ZBMyListActivity;
import com.melrito.palerp.ui.glassoo.zb.ZBSearchActivity;
import com.melrito.palerp.ui.glassoo.zb.ZBSettingActivity;
import com.melrito.palerp.ui.gzhsetting.GZHSettingMainActivity;
import com.melrito.palerp.ui.main.ent.EntUiEditActivity;
import com.melrito.palerp.ui.main.homepage.adapter.WrokModel;
import com.melrito.palerp.ui.mall.MallMainActivity;
import com.melrito.palerp.ui.mallback.MallBackMainActivity;
import com.melrito.palerp.ui.mallsystemback.MallSystemBackMainActivity;
import com.melrito.palerp.ui.offer.OfferMainActivity;
import com.melrito.palerp.ui.palsystemback.PalSystemBackMainActivity;
import com.melrito.palerp.ui.wxmarket.WXMarketMainActivity;
import com.melrito.palerp.ui.ylkc.YLKCListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页(及玻璃圈圈)的模块入口：类型、名称，和各自打开的界面
 */
public class HomePageModelType {

	// 首页
	public static final int Deal = 1;// 订单
	public static final int DealUndeal = 2;// 待处理订单
	public static final int CPKC = 3;// 成品库存
	public static final int YLKC = 4;// 原料库存
	public static final int BBFX = 5;// 报表分析
	public static final int Mall = 6;// 商城
	public static final int MallBack = 7;// 商城后台
	public static final int MallSystemBack = 8;// 商城管理
	public static final int PalSystemBack = 9;// 玻璃圈圈后台
	public static final int GlassOO = 10;// 玻璃圈圈
	public static final int Offer = 11;// 报价工具
	public static final int GZHSetting = 12;// 公众号设置
	public static final int WXMarket = 13;// 微营销
	public static final int ChatGroup = 14;// 我的群聊
	public static final int EntSet = 15;// 公司设置

	// 玻璃圈圈
	public static final int GlassOOIndex = 101;// 圈圈首页
	/**
	 * GlassOO codes start at 101, apart from the home range 1 to 15, so both sets share one switch
	 * in ModelToIntent without clashing.
	 */
	public static final int GlassOOFactory = 102;// 工厂服务
	public static final int ZBDT = 103;// 招标大厅
	public static final int ZBMyList = 104;// 我的竞标
	public static final int ZBSearch = 105;// 招标搜索
	public static final int ZBSetting = 106;// 招标设置

	/**
	 * 首页模块
	 */
	public static List<WrokModel> getMainModelList() {
		// A new list is built on each call, so a caller can clear or change its copy without
		// touching anyone else's.
		List<WrokModel> list = new ArrayList<WrokModel>();
		// Insertion order is grid order. Deal comes first, so it fills the first cell.
		list.add(new WrokModel(Deal, "订单", R.drawable.oa_logo_topleft));
		list.add(new WrokModel(DealUndeal, "待处理订单", R.drawable.oa_logo_topleft));
		list.add(new WrokModel(CPKC, "成品库存", R.drawable.oa_logo_topleft));
		list.add(new WrokModel(YLKC, "原料库存", R.drawable.oa_logo_topleft));
		list.add(new WrokModel(BBFX, "报表分析", R.drawable.oa_logo_topleft));
		list.add(new WrokModel(Mall, "商城", R.drawable.oa_logo_topleft));
		list.add(new WrokModel(MallBack, "商城后台", R.drawable.oa_logo_topleft));
		list.add(new WrokModel(MallSystemBack, "商城管理", R.drawable.oa_logo_topleft));
		list.add(new WrokModel(PalSystemBack, "圈圈后台", R.drawable.oa_logo_topleft));
		list.add(new WrokModel(GlassOO, "玻璃圈圈", R.drawable.oa_logo_topleft));
		list.add(new WrokModel(Offer, "报价工具", R.drawable.oa_logo_topleft));
		list.add(new WrokModel(GZHSetting, "公众号设置", R.drawable.oa_logo_topleft));
		list.add(new WrokModel(WXMarket, "微营销", R.drawable.oa_logo_topleft));
		list.add(new WrokModel(ChatGroup, "我的群聊", R.drawable.oa_logo_topleft));
		list.add(new WrokModel(EntSet, "公司设置", R.drawable.oa_logo_topleft));
		return list;
	}

	/**
	 * 玻璃圈圈模块
	 */
	public static List<WrokModel> getGlassOOModelList() {
		// A separate fresh list for the GlassOO grid, in the order its six entries appear.
		List<WrokModel> list = new ArrayList<WrokModel>();
		list.add(new WrokModel(GlassOOIndex, "圈圈首页", R.drawable.oa_logo_topleft));
		list.add(new WrokModel(GlassOOFactory, "工厂服务", R.drawable.oa_logo_topleft));
		list.add(new WrokModel(ZBDT, "招标大厅", R.drawable.oa_logo_topleft));
		list.add(new WrokModel(ZBMyList, "我的竞标", R.drawable.oa_logo_topleft));
		list.add(new WrokModel(ZBSearch, "招标搜索", R.drawable.oa_logo_topleft));
		list.add(new WrokModel(ZBSetting, "招标设置", R.drawable.oa_logo_topleft));
		return list;
	}

	/**
	 * 打开模块对应的界面
	 *
	 * @param bundle 传给界面的参数，可为 null
	 */
	public static void ModelToIntent(BaseActivity activity, WrokModel model, Bundle bundle) {
		// cls stays null unless a case below matches.
		Class<?> cls = null;
		// Each constant above has one case. For example, type 103 (ZBDT) selects ZBDTMainActivity,
		// and type 15 (EntSet) selects EntUiEditActivity.
		switch (model.getType()) {
		case Deal:
			cls = DealListActivity.class;
			break;
		case DealUndeal:
			cls = DealUndealListActivity.class;
			break;
		case CPKC:
			cls = CPKCListActivity.class;
			break;
		case YLKC:
			cls = YLKCListActivity.class;
			break;
		case BBFX:
			cls = BBFXMainActivity.class;
			break;
		case Mall:
			cls = MallMainActivity.class;
			break;
		case MallBack:
			cls = MallBackMainActivity.class;
			break;
		case MallSystemBack:
			cls = MallSystemBackMainActivity.class;
			break;
		case PalSystemBack:
			cls = PalSystemBackMainActivity.class;
			break;
		// GlassOO (10) opens GlassOOMainActivity, while GlassOOFactory (102) opens
		// GlassOOMainListActivity.
		case GlassOO:
			cls = GlassOOMainActivity.class;
			break;
		case Offer:
			cls = OfferMainActivity.class;
			break;
		case GZHSetting:
			cls = GZHSettingMainActivity.class;
			break;
		case WXMarket:
			cls = WXMarketMainActivity.class;
			break;
		case ChatGroup:
			cls = ChatGroupListActivity.class;
			break;
		case EntSet:
			cls = EntUiEditActivity.class;
			break;
		case GlassOOIndex:
			cls = GlassOOIndexActivity.class;
			break;
		case GlassOOFactory:
			cls = GlassOOMainListActivity.class;
			break;
		case ZBDT:
			cls = ZBDTMainActivity.class;
			break;
		case ZBMyList:
			cls = ZBMyListActivity.class;
			break;
		case ZBSearch:
			cls = ZBSearchActivity.class;
			break;
		case ZBSetting:
			cls = ZBSettingActivity.class;
			break;
		}
		// A type with no case leaves cls null, so nothing is started and no error is raised.
		if (cls != null) {
			activity.startActivity(cls, bundle);
		}
	}
}
