/*
 * Builds a selection panel for up to three product spec dimensions (SKU1 to SKU3) and keeps it
 * consistent with the product's stock combinations. initData stores the stock list, calls
 * initSKUView once for each dimension present to inflate a titled row of tappable option
 * TextViews, then calls initTypeChange. Each option tap toggles that dimension's entry in
 * typeChoose and in its TypeModel, then reruns initTypeChange. initTypeChange restyles every
 * option, works out which image and summary text to show, and reports them through
 * ProductTypeChange. typeChoose, typeViews, dataModels and the three image URLs are state shared
 * by all three methods.
 */
package com.melrito.palerp.ui.mall.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.util.doman.FileModel;
import com.melrito.palerp.util.doman.mall.MalProductDetailModel;
import com.melrito.palerp.util.doman.mall.MalProductStockModel;
import com.melrito.palerp.util.doman.mall.MalSkuItemModel;
import com.melrito.palerp.util.doman.mall.MalSkuModel;
import com.melrito.palerp.util.ui.viewgroup.AutoWrapView;
import com.eltatro.base.util.common.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商品规格(SKU)选择控件
 */
public class MallProductTypeView extends LinearLayout {
    Context mContext;
    ProductTypeChange typeChange;
    /**
     * Holds the chosen option id for each dimension, keyed "SKU1", "SKU2" or "SKU3"; a missing key
     * means nothing is chosen there, and initTypeChange reads that as an empty string.
     */
    HashMap<String, String> typeChoose = new HashMap<>();//用来存储选择的类型id  key:SKU1/SKU2/SKU3
    /**
     * Has one entry per built dimension, in the order initData created them; initTypeChange walks
     * it to restyle options and to list the dimensions still unchosen.
     */
    List<TypeModel> typeViews = new ArrayList<>();//用来存储总数据 用来判断哪些类目是否可选
    /**
     * Every stock combination of the product; an option is offered only if List.contains finds a
     * combination built from that option and the other current choices.
     */
    List<MalProductStockModel> dataModels = new ArrayList<>();
    String imgUrl_default = "";//默认显示的图片
    String imgUrl_set = "";//之前设置的图片
    /**
     * Only the first dimension changes it; initTypeChange falls back to imgUrl_default when it is
     * empty and reports it only when it differs from imgUrl_set.
     */
    String imgUrl_now = "";//该次需要设置的图片

    /**
     * Backgrounds for the chosen option, for an option that matches some stock entry, and for an
     * option that matches none.
     */
    int RID_choose = R.drawable.bg_c_00a6e4_round_5;
    int RID_canClick = R.drawable.bg_c_e5e5e5_line_whitebg_round5;
    int RID_unClick = R.drawable.bg_c_7c7c7c_round_5;

    public MallProductTypeView(Context context) {
        super(context);
        mContext = context;
    }

    public MallProductTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public MallProductTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    public MallProductTypeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
    }

    /**
     * 初始化数据
     * nowChoose 之前选择的值
     */
    public void initData(MalProductDetailModel data, ProductTypeChange typeChange, MalProductStockModel nowChoose) {
        // Dimensions are built in SKU1, SKU2, SKU3 order and only when present, so typeViews and
        // the added rows follow that order; a null dimension gets no row and no typeChoose key.
        this.typeChange = typeChange;
        dataModels.clear();
        dataModels.addAll(data.getMalProductStockModelList());
        if(data.getSku1()!=null) {
            initSKUView(data.getSku1(), 0, nowChoose);
        }
        if(data.getSku2()!=null){
            initSKUView(data.getSku2(), 1, nowChoose);
        }
        if(data.getSku3()!=null){
            initSKUView(data.getSku3(), 2, nowChoose);
        }

        // The first product image is the default; imgUrl_now keeps any URL that initSKUView
        // already took from the preselected SKU1 option, and is otherwise set to the default too.
        if(data.getProductImgList().size()>0){
            imgUrl_default = ((FileModel) data.getProductImgList().get(0)).getFilePath();
            if(TextUtils.isEmpty(imgUrl_now)){
                imgUrl_now = ((FileModel) data.getProductImgList().get(0)).getFilePath();
            }
        }

        // Runs once here so the initial option states and the first callback reflect nowChoose
        // before any tap.
        initTypeChange();
    }

    /**
     * 初始化 类型选择View
     * @param skuData   当前类型的全部值
     * @param skuIndex  标志位   0:sku1 1:sku2 2:sku3
     * @param nowChoose
     */
    void initSKUView(MalSkuModel skuData, int skuIndex, MalProductStockModel nowChoose){
        // skuIndex 0, 1 or 2 maps to the key "SKU1", "SKU2" or "SKU3"; the same string becomes
        // typeTitle, which initTypeChange uses to decide which slot of the probe combination this
        // dimension fills.
        final   TypeModel          typeModel = new TypeModel();     //数据缓存Model
        final String skuKey = "SKU"+(skuIndex+1);                   //SKU的标识

        typeModel.typeTitle = skuKey;
        typeModel.typeTitleShow = skuData.getName();

        // Inflated without a parent and appended to this LinearLayout afterwards, so each
        // dimension becomes one row below the previous one.
        View                itemView = LayoutInflater.from(mContext).inflate(R.layout.mall_layout_producttype_item, null);              //data view
        TextView    tv_type_title       = (TextView)itemView.findViewById(R.id.tv_type_title);                                //SKU 名称
        AutoWrapView layout_types       = (AutoWrapView)itemView.findViewById(R.id.layout_types);                                   //SKU下的参数集合
        List<TextView> typeItems = new ArrayList<>();//当前类目下的参数集合 用于缓存

        tv_type_title.setText(skuData.getName());

        //初始化当前选择值
        if(nowChoose!= null){
            //键值对
            typeChoose.put(skuKey, (skuIndex==0)?nowChoose.getSku1Id()
                    :(skuIndex==1)?nowChoose.getSku2Id()
                    :(skuIndex==2)?nowChoose.getSku3Id()
                    :"");
            // Along with the typeChoose entry above, the previous choice is copied into the
            // TypeModel, because initTypeChange takes probe ids from the map but uses chooseType
            // to mark the chosen option and to decide whether every dimension is filled.
            typeModel.chooseType = (skuIndex==0)?nowChoose.getSku1Id()
                    :(skuIndex==1)?nowChoose.getSku2Id()
                    :(skuIndex==2)?nowChoose.getSku3Id()
                    :"";
            typeModel.chooseTypeStr = (skuIndex==0)?nowChoose.getSku1Name()
                    :(skuIndex==1)?nowChoose.getSku2Name()
                    :(skuIndex==2)?nowChoose.getSku3Name()
                    :"";
        }

        for (int i = 0; i < skuData.getMalSkuItemModelList().size(); i++) {
            final   MalSkuItemModel     itemModel = (MalSkuItemModel) skuData.getMalSkuItemModelList().get(i);

            L.d("initSKUView:"+skuIndex+"--"+itemModel.getId()+"--"+itemModel.getName());

            TextView tv_item = (TextView)LayoutInflater.from(mContext).inflate(R.layout.mall_layout_producttype_itemtxt, null);

            tv_item.setText(itemModel.getName());
            // The item model travels on the view's tag; initTypeChange reads it back to get the
            // option id for styling and probing.
            tv_item.setTag(itemModel);
            layout_types.addView(tv_item);
            typeItems.add(tv_item);

            //设置默认选择的颜色对应的显示图片
            if(nowChoose!= null && skuIndex==0 && nowChoose.getSku1Id().equals(""+itemModel.getId())){
                // Only the first dimension supplies images, so a preselected SKU1 option provides
                // the starting image.
                imgUrl_now = itemModel.getImgUrl();
            }

            tv_item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ids are compared as strings (""+getId()); tapping the option already chosen
                    // clears that dimension, and for SKU1 the image returns to the default.
                    if(typeChoose.containsKey(skuKey) && typeChoose.get(skuKey).equals(""+itemModel.getId())) {
                        typeChoose.remove(skuKey);
                        typeModel.chooseType = "";
                        typeModel.chooseTypeStr = "";
                        //重新选择之后显示默认图片
                        if(skuIndex==0){
                            imgUrl_now = imgUrl_default;
                        }
                    }else{
                        // Any other tap replaces the dimension's choice; e.g. with SKU1 set to
                        // "3", tapping option 7 stores "7" and, for SKU1, switches imgUrl_now to
                        // option 7's image.
                        typeChoose.put(skuKey, ""+itemModel.getId());
                        typeModel.chooseType = ""+itemModel.getId();
                        typeModel.chooseTypeStr = itemModel.getName();
                        if(skuIndex==0){
                            imgUrl_now = itemModel.getImgUrl();
                        }
                    }
                    // Every tap recomputes all option states and fires the callback.
                    initTypeChange();
                }
            });
        }

        typeModel.types = typeItems;
        typeViews.add(typeModel);
        this.addView(itemView);
    }

    /**
     * 界面显示上 所有可选类型的判断 实现
     * 通过:typeChoose 包含当前类型下的所有类型的ID键值队
     *     typeViews   包含当前类型下的所有ID值 包含类目下的参数名及Tag
     *     dataModels  数据库的当前货品所有数据库
     * 包含正在选择的已选类型
     * 判断未选择的类型是否能选择
     */
    private void initTypeChange(){
        // Unchosen dimensions become empty strings, so every probe has all three id slots filled
        // with a string.
        String sku1 = TextUtils.isEmpty(typeChoose.get("SKU1"))?"":typeChoose.get("SKU1");
        String sku2 = TextUtils.isEmpty(typeChoose.get("SKU2"))?"":typeChoose.get("SKU2");
        String sku3 = TextUtils.isEmpty(typeChoose.get("SKU3"))?"":typeChoose.get("SKU3");
        // Stays true only if every built dimension has a non-empty chooseType; with no dimensions
        // built it remains true.
        boolean     chooseAll = true;
        int         i;

        //遍历类型数据源
        for (i = 0; i < typeViews.size(); i++) {
            final   TypeModel typeModel = typeViews.get(i);

            if(TextUtils.isEmpty(typeModel.chooseType)){
                chooseAll = false;
            }

            L.d("typeModel:"+typeModel.typeTitle+"--"+typeModel.chooseType+"--"+typeModel.chooseTypeStr);

            if("SKU1".equals(typeModel.typeTitle)){
                //遍历该类型的全部参数值
                for (int j = 0; j < typeModel.types.size(); j++) {
                    TextView tv = typeModel.types.get(j);
                    final   MalSkuItemModel itemModel = (MalSkuItemModel)tv.getTag();
                    L.d("itemModel:"+itemModel.getName()+"--"+itemModel.getId());
                    //需要设置选择框的情况，当前值已经选择 判断参数值是否匹配当前SKU框的显示 如基本尺码可选类型框在选择黑色之后仅有s/m/xl能被选择 其余均不可用
                    if(!TextUtils.isEmpty(typeModel.chooseType) && typeModel.chooseType.equals(""+itemModel.getId())){
                        // The chosen option gets the chosen background and skips the clickable
                        // update, so its clickability is left as it was.
                        tv.setBackgroundResource(RID_choose);
                        continue;
                    }

                    // The probe puts this option's id in the SKU1 slot next to the current SKU2
                    // and SKU3 choices; e.g. with SKU2 "12" chosen and SKU3 unchosen it is (id,
                    // "12", ""), and whether an empty slot matches a stock entry is decided by
                    // MalProductStockModel.equals. Options with no match are greyed out and made
                    // unclickable.
                    boolean isHas = dataModels.contains(new MalProductStockModel(""+itemModel.getId(), sku2, sku3));
                    tv.setBackgroundResource(isHas?RID_canClick:RID_unClick);
                    tv.setClickable(isHas);
                }
            }else if("SKU2".equals(typeModel.typeTitle)){
                //遍历该类型的全部参数值
                for (int j = 0; j < typeModel.types.size(); j++) {
                    TextView tv = typeModel.types.get(j);
                    final   MalSkuItemModel itemModel = (MalSkuItemModel)tv.getTag();
                    L.d("itemModel:"+itemModel.getName()+"--"+itemModel.getId());
                    //需要设置选择框的情况，当前值已经选择 判断参数值是否匹配当前SKU框的显示 如基本尺码可选类型框在选择黑色之后仅有s/m/xl能被选择 其余均不可用
                    if(!TextUtils.isEmpty(typeModel.chooseType) && typeModel.chooseType.equals(""+itemModel.getId())){
                        tv.setBackgroundResource(RID_choose);
                        continue;
                    }

                    // Same test, with this option in the SKU2 slot and the current SKU1 and SKU3
                    // choices.
                    boolean isHas = dataModels.contains(new MalProductStockModel(sku1, ""+itemModel.getId(), sku3));
                    tv.setBackgroundResource(isHas?RID_canClick:RID_unClick);
                    tv.setClickable(isHas);
                }
            }else if("SKU3".equals(typeModel.typeTitle)){
                //遍历该类型的全部参数值
                for (int j = 0; j < typeModel.types.size(); j++) {
                    TextView tv = typeModel.types.get(j);
                    final   MalSkuItemModel itemModel = (MalSkuItemModel)tv.getTag();
                    L.d("itemModel:"+itemModel.getName()+"--"+itemModel.getId());
                    //需要设置选择框的情况，当前值已经选择 判断参数值是否匹配当前SKU框的显示 如基本尺码可选类型框在选择黑色之后仅有s/m/xl能被选择 其余均不可用
                    if(!TextUtils.isEmpty(typeModel.chooseType) && typeModel.chooseType.equals(""+itemModel.getId())){
                        tv.setBackgroundResource(RID_choose);
                        continue;
                    }

                    // Same test, with this option in the SKU3 slot and the current SKU1 and SKU2
                    // choices.
                    boolean isHas = dataModels.contains(new MalProductStockModel(sku1, sku2, ""+itemModel.getId()));
                    tv.setBackgroundResource(isHas?RID_canClick:RID_unClick);
                    tv.setClickable(isHas);
                }
            }
        }

        //数据返回处理 显示的图片固定为第一个SKU类目的数值 图片未变化时返回空字符串
        String displayImg = "";

        // Example: a first call with imgUrl_now "a" and imgUrl_set "" reports "a" and sets
        // imgUrl_set to "a"; a later call with "a" unchanged reports "", so the caller can keep
        // its current image.
        if(TextUtils.isEmpty(imgUrl_now)){
            imgUrl_now = imgUrl_default;
        }
        if(!imgUrl_now.equals(imgUrl_set)){
            displayImg = imgUrl_now;
            imgUrl_set = imgUrl_now;
        }

        MalProductStockModel selectModel = null;
        StringBuffer chooseType = new StringBuffer("");
        // selectModel is the first stock entry equal to the full probe; if none is equal, the text
        // is only "已选:" and selectModel stays null.
        if(chooseAll) {//表示当前所有选项都已经有校!
            L.d("全选");
            //获取当前所有选择
            for (MalProductStockModel item:dataModels) {
                if(item.equals(new MalProductStockModel(sku1, sku2, sku3))){
                    selectModel = item;
                    break;
                }
            }

            chooseType.append("已选:");
            // Names come from the matched stock entry, not from the TypeModels, and each is
            // wrapped in quotes with no separator.
            if(selectModel!=null && !TextUtils.isEmpty(selectModel.getSku1Name())) {
                chooseType.append("\"" + selectModel.getSku1Name() + "\"");
            }if(selectModel!=null && !TextUtils.isEmpty(selectModel.getSku2Name())) {
                chooseType.append("\"" + selectModel.getSku2Name() + "\"");
            }if(selectModel!=null && !TextUtils.isEmpty(selectModel.getSku3Name())) {
                chooseType.append("\"" + selectModel.getSku3Name() + "\"");
            }

        }else{
            L.d("没有全部都选择");
            //获取当前未选择的
            chooseType.append("请选择 ");
            // Lists each unchosen dimension's display name followed by a space, in row order.
            for (i = 0; i < typeViews.size(); i++) {
                if(TextUtils.isEmpty(typeViews.get(i).chooseType)) {
                    chooseType.append("" + typeViews.get(i).typeTitleShow+" ");
                }
            }
        }
        // Called on every recompute, even when neither the image nor the text changed.
        if(typeChange!=null){
            typeChange.onCHooseType(displayImg, chooseType.toString(), selectModel);
        }
    }

    /**
     * Per-dimension cache: typeTitle is the "SKUn" key, typeTitleShow is the dimension name shown
     * in the prompt, and types holds the option views in display order.
     */
    private class TypeModel {//数据源
        String              typeTitle;
        String              typeTitleShow;
        String              chooseType;     //已经选择的类型ID
        String              chooseTypeStr;  //已经选择的类型文字
        List<TextView>      types = new ArrayList<>();
    }

    /**
     * imgUrl is empty when the image has not changed since the last call; selectModel is non-null
     * only when every dimension is chosen and a matching stock entry exists.
     */
    public interface ProductTypeChange{
        void onCHooseType(String imgUrl, String typeStr, MalProductStockModel selectModel);
    }

}
