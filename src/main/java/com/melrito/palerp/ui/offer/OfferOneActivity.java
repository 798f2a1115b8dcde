/*
 * Builds a glass product quote as an ordered list of CalcQuoteModel layers and then returns, saves
 * or renders it. Element 0 is the base pane, edited through fixed views; each later element is a
 * type 2 or type 3 layer drawn as an inflated row. On start the screen fetches option lists from
 * the server, adds a default base layer if none was passed in, and fills the views. Each pick goes
 * through PublicChooseOneActivity, whose returned position is applied to the chooseModel and
 * tv_Choose stored before launch. Every layer edit clears isHasReult, so the action-bar button
 * recalculates before returning or saving; all server replies arrive in httpHandler, keyed by
 * request code.
 */
package com.melrito.palerp.ui.offer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.publicclass.PublicChooseOneActivity;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.common.BroadcastActionUtil;
import com.melrito.palerp.util.common.StringHelper;
import com.melrito.palerp.util.doman.FileModel;
import com.melrito.palerp.util.doman.offer.CalcQuoteListModel;
import com.melrito.palerp.util.doman.offer.CalcQuoteModel;
import com.melrito.palerp.util.doman.offer.CalcResultModel;
import com.melrito.palerp.util.doman.offer.QteAluminumStripPrice;
import com.melrito.palerp.util.doman.offer.QteGlassChipPrice;
import com.melrito.palerp.util.doman.offer.QteGluePrice;
import com.melrito.palerp.util.doman.offer.QtePriceModel;
import com.melrito.palerp.util.doman.offer.QteRecordModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.dialog.ChooseDialog;
import com.melrito.palerp.util.ui.listener.CompletedBackListener;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen behaviour depends on the "fromType" and optional "model" extras read in init; the
 * activity result it sets for fromType 1 carries a CalcQuoteListModel under "model".
 */
public class OfferOneActivity extends BaseActivity implements View.OnClickListener {
    EditText ed_offer_ccl;
    TextView tv_choose_yphd, tv_offer_name, tv_choose_ypxz, tv_choose_mb, tv_offer_price;
    CheckBox checkBox_sfgh;
    LinearLayout layout_offeritem_list;
    Button btn_addzk, btn_addjc, btn_getResult;
    /**
     * Thickness strings from the price model's glass chip thickness list; they are the choices
     * offered for request 1505, and addModel prefers "5mm" among them.
     */
    List<String> houdu = new ArrayList<String>();
    /**
     * Two fixed entries added in init; position 0 maps to rub type 1 and position 1 to rub type 2
     * in both onActivityResult and initLayoutData.
     */
    List<String> mobian = new ArrayList<String>();
    /**
     * Option lists copied from the 1401 reply in initChooseList; each is sent as the choice list
     * for its picker, and element 0 of each supplies the defaults in addModel.
     */
    List<QteGlassChipPrice> yuanpian = new ArrayList<QteGlassChipPrice>();
    List<QteGluePrice> jiaopian = new ArrayList<QteGluePrice>();
    List<QteAluminumStripPrice> lvtiao = new ArrayList<QteAluminumStripPrice>();
    /**
     * The layers of the quote in order; index 0 is the base pane shown in the fixed views, and
     * each index j is sent as QuoteModelList[j] in every request.
     */
    List<CalcQuoteModel> glassModelList = new ArrayList<>();
    EditText tv_offer_remark;
    /**
     * 0 when the extra is missing; 1, 2 and 3 change the title and what the action-bar button does
     * in clickBar.
     */
    int fromType = 0;
    /**
     * Target of the pending picker: set just before each startActivityForResult and read in
     * onActivityResult, so only one pick can be in flight at a time.
     */
    CalcQuoteModel chooseModel;
    TextView tv_Choose;
    /**
     * Last calculated name and price, either parsed from a 1404 reply or built in init from a
     * passed record.
     */
    CalcResultModel resultModel;
    /**
     * True while resultModel can be reused by clickBar; set after a record is loaded and cleared
     * by any layer add, delete, pick or tempering change.
     */
    boolean isHasReult = false;
    /**
     * Marks that a calculation was started by the action-bar button, so the 1404 reply must go on
     * to return or save the quote; reset on that reply, success or failure.
     */
    boolean isToFromType1 = false;

    /**
     * Empty for a new quote, otherwise the passed record's id as text; sent as QuoteId when
     * saving.
     */
    String QuoteId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.offer_activity_offerone);
        // Views must be bound first because setListener and init both use them.
        findViewById();
        setListener();
        init();

    }

    @Override
    protected void findViewById() {
        btn_back = (ImageView) findViewById(R.id.btn_back);

        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("");
        layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
        // The right-hand bar button stays hidden until init picks its label.
        initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);
        ed_offer_ccl = (EditText) findViewById(R.id.ed_offer_ccl);
        tv_choose_yphd = (TextView) findViewById(R.id.tv_choose_yphd);
        tv_choose_ypxz = (TextView) findViewById(R.id.tv_choose_ypxz);
        checkBox_sfgh = (CheckBox) findViewById(R.id.checkBox_sfgh);
        // Checked before setListener runs, so this initial set does not reach the tempering
        // listener.
        checkBox_sfgh.setChecked(true);
        tv_choose_mb = (TextView) findViewById(R.id.tv_choose_mb);
        layout_offeritem_list = (LinearLayout) findViewById(R.id.layout_offeritem_list);
        btn_addzk = (Button) findViewById(R.id.btn_addzk);
        btn_addjc = (Button) findViewById(R.id.btn_addjc);
        tv_offer_name = (TextView) findViewById(R.id.tv_offer_name);
        tv_offer_price = (TextView) findViewById(R.id.tv_offer_price);
        btn_getResult = (Button) findViewById(R.id.btn_getResult);
        tv_offer_remark = (EditText) findViewById(R.id.tv_offer_remark);


    }


    @Override
    protected void setListener() {
        btn_back.setOnClickListener(this);

        btn_addzk.setOnClickListener(this);
        btn_addjc.setOnClickListener(this);
        btn_getResult.setOnClickListener(this);
        tv_choose_yphd.setOnClickListener(this);
        tv_choose_ypxz.setOnClickListener(this);
        tv_choose_mb.setOnClickListener(this);
        checkBox_sfgh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The list stays empty until the price data arrives and a base layer is added, so
                // a toggle before then only changes the box.
                if (glassModelList.size() > 0) {
                    glassModelList.get(0).setNeedTempering(isChecked);
                    isHasReult = false;
                }

            }
        });

    }

    @Override
    protected void init() {
        // Cleared first so the list always holds exactly two entries, whose positions the rub type
        // mapping depends on.
        mobian.clear();
        mobian.add("粗磨边");
        mobian.add("精磨边");
        fromType = getIntent().getIntExtra("fromType", 0);
        // fromType 1, 2 and 3 label the button with the confirm text; any other value, including
        // the default 0, gives the single-product title and the generate-quote label.
        if (fromType == 1) {
            title_name.setText("创建报价");
            initRightLayout_2(View.VISIBLE, "确定", 0);
        } else if (fromType == 2) {
            title_name.setText("添加常规报价");
            initRightLayout_2(View.VISIBLE, "确定", 0);
        } else if (fromType == 3) {
            title_name.setText("编辑常规报价");
            initRightLayout_2(View.VISIBLE, "确定", 0);
        } else {
            title_name.setText("单产品报价");
            initRightLayout_2(View.VISIBLE, "生成报价", 0);
        }
        // A passed record pre-fills the layers, remark, name, price and rate, and is treated as
        // already calculated so the action-bar button can skip a recalculation.
        QteRecordModel recordModel = (QteRecordModel) getIntent().getSerializableExtra("model");
        if (null != recordModel) {
            glassModelList.clear();
            glassModelList.addAll(recordModel.getCalcQuoteModelList());
            tv_offer_remark.setText(recordModel.getRemarks());
            tv_offer_name.setText(recordModel.getName());
            // Html.fromHtml renders the price part in red; StringHelper.getDouble formats the
            // number.
            tv_offer_price.setText(Html.fromHtml("价格: <font color='#d73232'>￥" + StringHelper.getDouble(recordModel.getPrice())
                    + "</font> (元/平方米)"));
            resultModel = new CalcResultModel();
            resultModel.setName(recordModel.getName());
            resultModel.setPrice(recordModel.getPrice());
            isHasReult = true;
            ed_offer_ccl.setText(StringHelper.getDouble(recordModel.getOutturnRate()));
            // An id of 0 is sent as an empty QuoteId; for example id 42 becomes "42".
            QuoteId = recordModel.getId() == 0 ? "" : recordModel.getId() + "";
        }
        // The price request runs after the record is copied, so initChooseList sees a non-empty
        // list and keeps the record's layers, remark and rate.
        Http_getData();
    }

    /**
     * Called with the parsed 1401 reply; a null model is ignored. It replaces the four option
     * lists, adds a type 1 base layer only when no layers exist, redraws, and fills remark and
     * output rate only if they are still blank so values from a passed record win.
     */
    private void initChooseList(QtePriceModel priceModel) {
        if (null != priceModel) {
            houdu.clear();
            houdu.addAll(priceModel.getGlassChipThicknessList());
            yuanpian.clear();
            yuanpian.addAll(priceModel.getGlassChipList());
            jiaopian.clear();
            jiaopian.addAll(priceModel.getGlueList());
            lvtiao.clear();
            lvtiao.addAll(priceModel.getAluList());
            if (glassModelList.size() == 0) {
                addModel(1);
            }
            initLayoutData();
            if (TextUtils.isEmpty(tv_offer_remark.getText().toString())) {
                tv_offer_remark.setText(priceModel.getRemarks());
            }
            if (TextUtils.isEmpty(ed_offer_ccl.getText().toString())) {
                ed_offer_ccl.setText(StringHelper.getDouble(priceModel.getOutturnRate()));
            }
        }
    }

    /**
     * Appends one layer of the given type with defaults from the option lists; callers must redraw
     * and clear isHasReult afterwards. Thickness is "5mm" when offered, else the first entry, else
     * unset; for example ["4mm","6mm"] gives "4mm". Type 1 gets no Brand or Specification, type 2
     * takes them from the first strip and type 3 from the first glue; every new layer starts
     * tempered with rub type 1.
     */
    void addModel(int Type) {
        final CalcQuoteModel firstModel = new CalcQuoteModel();
        firstModel.setType(Type);
        if (houdu.contains("5mm")) {
            firstModel.setGlassThickness("5mm");
        } else if (houdu.size() > 0) {
            firstModel.setGlassThickness(houdu.get(0));
        }
        if (yuanpian.size() > 0) {
            firstModel.setGlassBrand(yuanpian.get(0).getBrand());
            firstModel.setIsFilmed(yuanpian.get(0).isFilmed());
            firstModel.setSubstrate(yuanpian.get(0).getSubstrate());
            firstModel.setFilmType(yuanpian.get(0).getFilmType());
        }
        if (Type == 2) {
            if (lvtiao.size() > 0) {
                firstModel.setBrand(lvtiao.get(0).getBrand());
                // The same Specification field holds the strip's type for type 2 layers and the
                // glue thickness for type 3 layers; onActivityResult fills it the same way.
                firstModel.setSpecification(lvtiao.get(0).getType());
                firstModel.setBendType(lvtiao.get(0).getBendType());
            }
        } else if (Type == 3) {
            if (jiaopian.size() > 0) {
                firstModel.setBrand(jiaopian.get(0).getBrand());
                firstModel.setSpecification(jiaopian.get(0).getThickness());
            }
        }
        firstModel.setNeedTempering(true);
        firstModel.setRubType(1);
        glassModelList.add(firstModel);
    }

    /**
     * Rebuilds every row from glassModelList: index 0 only rewrites the fixed base views, and each
     * later index inflates a new row with its own listeners. Called after every add or delete, so
     * rows never need to be updated in place.
     */
    void initLayoutData() {
        layout_offeritem_list.removeAllViews();
        for (int i = 0; i < glassModelList.size(); i++) {
            final CalcQuoteModel model = glassModelList.get(i);
            if (i == 0) {
                tv_choose_yphd.setText(model.getGlassThickness());
                // The label comes from a QteGlassChipPrice built from the layer's fields, so it
                // reads the same as entries in the original-glass picker.
                tv_choose_ypxz.setText(new QteGlassChipPrice(model.getGlassBrand(), model.getFilmType(), model.isFilmed(), model.getSubstrate()).toString());
                tv_choose_mb.setText(model.getRubType() == 2 ? "精磨边" : "粗磨边");
                // This can fire the base tempering listener when the state differs, which writes
                // the same value back to element 0.
                checkBox_sfgh.setChecked(model.isNeedTempering());
            } else {
                View view = getLayoutInflater().inflate(R.layout.offer_layout_offitem_jc, null);
                TextView tv_offeritem_title = (TextView) view.findViewById(R.id.tv_offeritem_title);
                View img_del = view.findViewById(R.id.img_del);
                TextView tv_choose_00_title = (TextView) view.findViewById(R.id.tv_choose_00_title);
                final TextView tv_choose_00 = (TextView) view.findViewById(R.id.tv_choose_00);
                final TextView tv_choose_10 = (TextView) view.findViewById(R.id.tv_choose_10);
                final TextView tv_choose_11 = (TextView) view.findViewById(R.id.tv_choose_11);
                CheckBox checkBox_choose = (CheckBox) view.findViewById(R.id.checkBox_choose);
                final TextView tv_choose_21 = (TextView) view.findViewById(R.id.tv_choose_21);
                // Rows are numbered from the list index plus one, so the first added layer (index
                // 1) is titled as layer 2.
                tv_offeritem_title.setText("层" + (i + 1) + "(" + (model.getType() == 2 ? "中空" : "夹层") + ")");
                tv_choose_00_title.setText(model.getType() == 2 ? "铝条选择" : "胶片选择");
                tv_choose_00.setText(model.getType() == 2 ? new QteAluminumStripPrice(model.getBrand(), model.getSpecification(), model.getBendType()).toString() : new QteGluePrice(model.getBrand(), model.getSpecification()).toString());
                tv_choose_10.setText(model.getGlassThickness());
                tv_choose_11.setText(new QteGlassChipPrice(model.getGlassBrand(), model.getFilmType(), model.isFilmed(), model.getSubstrate()).toString());
                tv_choose_21.setText(model.getRubType() == 2 ? "精磨边" : "粗磨边");
                checkBox_choose.setChecked(model.isNeedTempering());
                img_del.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Removed by object rather than index, since indices shift after a
                        // deletion; the full redraw renumbers the remaining rows.
                        glassModelList.remove(model);
                        isHasReult = false;
                        initLayoutData();
                    }
                });
                tv_choose_00.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Both layer kinds share request 1508; onActivityResult tells them apart
                        // through chooseModel's type.
                        chooseModel = model;
                        tv_Choose = tv_choose_00;
                        if (model.getType() == 2) {
                            Intent intent = new Intent(OfferOneActivity.this, PublicChooseOneActivity.class);
                            // The ArrayList fields are Serializable, which is what allows the list
                            // to travel as an extra.
                            intent.putExtra("showList", (Serializable) lvtiao);
                            intent.putExtra("title", "铝条选择");
                            startActivityForResult(intent, 1508);
                            AnimationUtil.rightIn(OfferOneActivity.this);
                        } else {
                            Intent intent = new Intent(OfferOneActivity.this, PublicChooseOneActivity.class);
                            intent.putExtra("showList", (Serializable) jiaopian);
                            intent.putExtra("title", "胶片选择");
                            startActivityForResult(intent, 1508);
                            AnimationUtil.rightIn(OfferOneActivity.this);
                        }
                    }
                });
                tv_choose_10.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        tv_Choose = tv_choose_10;
                        chooseModel = model;
                        Intent intent = new Intent(OfferOneActivity.this, PublicChooseOneActivity.class);
                        intent.putExtra("showList", (Serializable) houdu);
                        intent.putExtra("title", "厚度选择");
                        startActivityForResult(intent, 1505);
                        AnimationUtil.rightIn(OfferOneActivity.this);

                    }
                });
                tv_choose_11.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        tv_Choose = tv_choose_11;
                        chooseModel = model;
                        Intent intent = new Intent(OfferOneActivity.this, PublicChooseOneActivity.class);
                        intent.putExtra("showList", (Serializable) yuanpian);
                        intent.putExtra("title", "原片选择");
                        startActivityForResult(intent, 1506);
                        AnimationUtil.rightIn(OfferOneActivity.this);

                    }
                });
                tv_choose_21.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        tv_Choose = tv_choose_21;
                        chooseModel = model;
                        Intent intent = new Intent(OfferOneActivity.this, PublicChooseOneActivity.class);
                        intent.putExtra("showList", (Serializable) mobian);
                        intent.putExtra("title", "磨边选择");
                        startActivityForResult(intent, 1507);
                        AnimationUtil.rightIn(OfferOneActivity.this);

                    }
                });
                // Attached after setChecked above, so drawing the row does not clear isHasReult.
                checkBox_choose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        model.setNeedTempering(isChecked);
                        isHasReult = false;
                    }
                });
                layout_offeritem_list.addView(view);
            }
        }
    }


    /**
     * Only the right-hand bar button is handled. The output rate must parse and lie in (0, 100]:
     * "100" passes, while "0", "" and "abc" (parse failure counted as 0) are rejected with a
     * message.
     */
    @Override
    protected void clickBar(View view) {
        if (view.getId() == R.id.layout_right2) {
            double OutturnRate;
            try {
                OutturnRate = Double.valueOf(ed_offer_ccl.getText().toString());
            } catch (NumberFormatException e) {
                OutturnRate = 0;
            }
            if (OutturnRate <= 0 || OutturnRate > 100) {
                showShortMessage("出材率应该介于0.0~100.0之间");
                return;
            }
            // fromType 1 returns the quote to the caller; with no valid result it first
            // calculates, and the 1404 reply finishes the return because isToFromType1 is set.
            if (fromType == 1) {
                if (resultModel != null && isHasReult) {
                    CalcQuoteListModel backModel = new CalcQuoteListModel();
                    backModel.setName(resultModel.getName());
                    backModel.setPrice(resultModel.getPrice());
                    backModel.setQuoteModelList(glassModelList);
                    backModel.setRemarks(tv_offer_remark.getText().toString());
                    backModel.setOutturnRate(Double.valueOf(ed_offer_ccl.getText().toString()));
                    Intent intent = new Intent();
                    intent.putExtra("model", backModel);
                    setResult(RESULT_OK, intent);
                    finishAndAnimation();

                } else {
                    isToFromType1 = true;
                    Http_getResult();
                }
            } else if (fromType == 2 || fromType == 3) {
                if (resultModel != null && isHasReult) {
                    Http_CreateOrEdit();
                } else {
                    isToFromType1 = true;
                    Http_getResult();
                }
            } else {

                // Any other fromType asks whether to include detail and posts the quote directly,
                // without needing a calculated result.
                new ChooseDialog(OfferOneActivity.this, "选择", "显示明细", "不显示明细") {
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
                }.show();
            }


        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                // The exit animation is applied after finish so it covers this screen's close.
                AnimationUtil.LeftIn(OfferOneActivity.this);
                break;
            case R.id.btn_addzk:
                // Type 2 layers use the strip list and type 3 layers the glue list; a new layer
                // invalidates any calculated price.
                addModel(2);
                isHasReult = false;
                initLayoutData();
                break;
            case R.id.tv_choose_yphd:
                // Base-pane pickers target element 0; if the list is still empty, chooseModel
                // keeps whatever it held before.
                if (glassModelList.size() > 0) {
                    chooseModel = glassModelList.get(0);
                }
                tv_Choose = tv_choose_yphd;
                Intent intent = new Intent(OfferOneActivity.this, PublicChooseOneActivity.class);
                intent.putExtra("showList", (Serializable) houdu);
                intent.putExtra("title", "厚度选择");
                startActivityForResult(intent, 1505);
                AnimationUtil.rightIn(OfferOneActivity.this);
                break;
            case R.id.tv_choose_ypxz:
                if (glassModelList.size() > 0) {
                    chooseModel = glassModelList.get(0);
                }
                tv_Choose = tv_choose_ypxz;
                Intent intent2 = new Intent(OfferOneActivity.this, PublicChooseOneActivity.class);
                intent2.putExtra("showList", (Serializable) yuanpian);
                intent2.putExtra("title", "原片选择");
                startActivityForResult(intent2, 1506);
                AnimationUtil.rightIn(OfferOneActivity.this);
                break;
            case R.id.tv_choose_mb:
                if (glassModelList.size() > 0) {
                    chooseModel = glassModelList.get(0);
                }
                tv_Choose = tv_choose_mb;
                Intent intent3 = new Intent(OfferOneActivity.this, PublicChooseOneActivity.class);
                intent3.putExtra("showList", (Serializable) mobian);
                intent3.putExtra("title", "磨边选择");
                startActivityForResult(intent3, 1507);
                AnimationUtil.rightIn(OfferOneActivity.this);
                break;
            case R.id.btn_addjc:
                addModel(3);
                isHasReult = false;
                initLayoutData();
                break;
            // Same rate check as clickBar, but this only calculates and shows the price;
            // isToFromType1 is left as it is, so nothing is returned or saved afterwards.
            case R.id.btn_getResult:
                double OutturnRate;
                try {
                    OutturnRate = Double.valueOf(ed_offer_ccl.getText().toString());
                } catch (NumberFormatException e) {
                    OutturnRate = 0;
                }
                if (OutturnRate <= 0 || OutturnRate > 100) {
                    showShortMessage("出材率应该介于0.0~100.0之间");
                    return;
                }
                Http_getResult();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            if (1505 == requestCode) {
                isHasReult = false;
                if (data != null) {
                    int position = data.getIntExtra("position", -1);
                    if (position >= 0 && position < houdu.size()) {
                        tv_Choose.setText(houdu.get(position));
                        chooseModel.setGlassThickness(houdu.get(position));
                    }
                }

            } else if (1506 == requestCode) {
                isHasReult = false;
                if (data != null) {
                    int position = data.getIntExtra("position", -1);
                    if (position >= 0 && position < yuanpian.size()) {
                        tv_Choose.setText(yuanpian.get(position).toString());
                        chooseModel.setGlassBrand(yuanpian.get(position).getBrand());
                        chooseModel.setIsFilmed(yuanpian.get(position).isFilmed());
                        chooseModel.setSubstrate(yuanpian.get(position).getSubstrate());
                        chooseModel.setFilmType(yuanpian.get(position).getFilmType());
                    }
                }
            } else if (1507 == requestCode) {
                isHasReult = false;
                if (data != null) {
                    int position = data.getIntExtra("position", -1);
                    if (position >= 0 && position < mobian.size()) {
                        tv_Choose.setText(mobian.get(position));
                        // Position 0 gives rub type 1 and any other valid position gives 2,
                        // matching the two mobian entries.
                        chooseModel.setRubType(position == 0 ? 1 : 2);
                    }
                }
            } else if (1508 == requestCode) {
                isHasReult = false;
                if (data != null) {
                    int position = data.getIntExtra("position", -1);
                    // Type 1 layers never launch 1508, so only types 2 and 3 are handled here.
                    if (chooseModel.getType() == 2) {
                        if (position >= 0 && position < lvtiao.size()) {
                            tv_Choose.setText(lvtiao.get(position).toString());
                            chooseModel.setBrand(lvtiao.get(position).getBrand());
                            chooseModel.setSpecification(lvtiao.get(position).getType());
                            chooseModel.setBendType(lvtiao.get(position).getBendType());
                        }
                    } else if (chooseModel.getType() == 3) {
                        if (position >= 0 && position < jiaopian.size()) {
                            tv_Choose.setText(jiaopian.get(position).toString());
                            chooseModel.setBrand(jiaopian.get(position).getBrand());
                            chooseModel.setSpecification(jiaopian.get(position).getThickness());
                        }
                    }
                }
            }
        }
    }

    /**
     * Asks for the option lists with a single empty-valued key; the reply is handled as 1401 and
     * no loading dialog is shown.
     */
    private void Http_getData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("getQuoteInfo", "");
        AsyncHttpTask.execute(httpHandler, params, 1401);
    }

    /**
     * Posts the quote for document generation as entry 0 of QuoteListModelList, with keys such as
     * "QuoteListModelList[0].QuoteModelList[1].Brand". Booleans are sent as "True"/"False", and
     * the reply is handled as 1402.
     */
    private void Http_postData(boolean isDetail) {
        showLoadingDlg("正在生成报价单....");
        Map<String, String> params = new HashMap<String, String>();
        params.put("IsShowDetail", isDetail ? "True" : "False");
        // Only one quote is sent, so the outer index stays 0.
        int i = 0;
        params.put("QuoteListModelList[" + i + "].Remarks", tv_offer_remark.getText().toString());
        params.put("QuoteListModelList[" + i + "].OutturnRate", ed_offer_ccl.getText().toString());
        for (int j = 0; j < glassModelList.size(); j++) {
            CalcQuoteModel cqModel = glassModelList.get(j);
            params.put("QuoteListModelList[" + i + "].QuoteModelList[" + j + "].Type", cqModel.getType() + "");
            params.put("QuoteListModelList[" + i + "].QuoteModelList[" + j + "].Brand", cqModel.getBrand());
            params.put("QuoteListModelList[" + i + "].QuoteModelList[" + j + "].Specification", cqModel.getSpecification());
            params.put("QuoteListModelList[" + i + "].QuoteModelList[" + j + "].BendType", cqModel.getBendType());
            params.put("QuoteListModelList[" + i + "].QuoteModelList[" + j + "].GlassThickness", cqModel.getGlassThickness());
            params.put("QuoteListModelList[" + i + "].QuoteModelList[" + j + "].GlassBrand", cqModel.getGlassBrand());
            params.put("QuoteListModelList[" + i + "].QuoteModelList[" + j + "].IsFilmed", cqModel.isFilmed() ? "True" : "False");
            params.put("QuoteListModelList[" + i + "].QuoteModelList[" + j + "].Substrate", cqModel.getSubstrate());
            params.put("QuoteListModelList[" + i + "].QuoteModelList[" + j + "].FilmType", cqModel.getFilmType());
            params.put("QuoteListModelList[" + i + "].QuoteModelList[" + j + "].NeedTempering", cqModel.isNeedTempering() ? "True" : "False");
            params.put("QuoteListModelList[" + i + "].QuoteModelList[" + j + "].RubType", cqModel.getRubType() + "");
        }
        AsyncHttpTask.execute(httpHandler, params, 1402);
    }

    /**
     * Saves the quote with QuoteId, rate, remark and all layers under flat QuoteModelList[j] keys;
     * an empty QuoteId goes with a quote that had no record id, and the reply is handled as 1405.
     */
    private void Http_CreateOrEdit() {
        showLoadingDlg("正在保存报价....");
        Map<String, String> params = new HashMap<String, String>();
        params.put("QuoteId", QuoteId);
        params.put("OutturnRate", ed_offer_ccl.getText().toString());

        params.put("Remarks", tv_offer_remark.getText().toString());
        for (int j = 0; j < glassModelList.size(); j++) {
            CalcQuoteModel cqModel = glassModelList.get(j);
            params.put("QuoteModelList[" + j + "].Type", cqModel.getType() + "");
            params.put("QuoteModelList[" + j + "].Brand", cqModel.getBrand());
            params.put("QuoteModelList[" + j + "].Specification", cqModel.getSpecification());
            params.put("QuoteModelList[" + j + "].BendType", cqModel.getBendType());
            params.put("QuoteModelList[" + j + "].GlassThickness", cqModel.getGlassThickness());
            params.put("QuoteModelList[" + j + "].GlassBrand", cqModel.getGlassBrand());
            params.put("QuoteModelList[" + j + "].IsFilmed", cqModel.isFilmed() ? "True" : "False");
            params.put("QuoteModelList[" + j + "].Substrate", cqModel.getSubstrate());
            params.put("QuoteModelList[" + j + "].FilmType", cqModel.getFilmType());
            params.put("QuoteModelList[" + j + "].NeedTempering", cqModel.isNeedTempering() ? "True" : "False");
            params.put("QuoteModelList[" + j + "].RubType", cqModel.getRubType() + "");
        }
        AsyncHttpTask.execute(httpHandler, params, 1405);
    }

    /**
     * Sends only the rate and layers, without the remark, for a price calculation; the reply is
     * handled as 1404.
     */
    private void Http_getResult() {
        showLoadingDlg("正在计算....");
        Map<String, String> params = new HashMap<String, String>();
        params.put("OutturnRate", ed_offer_ccl.getText().toString());
        for (int j = 0; j < glassModelList.size(); j++) {
            CalcQuoteModel cqModel = glassModelList.get(j);
            params.put("QuoteModelList[" + j + "].Type", cqModel.getType() + "");
            params.put("QuoteModelList[" + j + "].Brand", cqModel.getBrand());
            params.put("QuoteModelList[" + j + "].Specification", cqModel.getSpecification());
            params.put("QuoteModelList[" + j + "].BendType", cqModel.getBendType());
            params.put("QuoteModelList[" + j + "].GlassThickness", cqModel.getGlassThickness());
            params.put("QuoteModelList[" + j + "].GlassBrand", cqModel.getGlassBrand());
            params.put("QuoteModelList[" + j + "].IsFilmed", cqModel.isFilmed() ? "True" : "False");
            params.put("QuoteModelList[" + j + "].Substrate", cqModel.getSubstrate());
            params.put("QuoteModelList[" + j + "].FilmType", cqModel.getFilmType());
            params.put("QuoteModelList[" + j + "].NeedTempering", cqModel.isNeedTempering() ? "True" : "False");
            params.put("QuoteModelList[" + j + "].RubType", cqModel.getRubType() + "");
        }
        AsyncHttpTask.execute(httpHandler, params, 1404);
    }

    /**
     * Treats a reply as successful only when the error is the empty string and the result is
     * non-null, then dispatches on the request code in msg.arg1.
     */
    HttpHandler httpHandler = new HttpHandler(OfferOneActivity.this) {
        @Override
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);
                String result = getResult(msg);
                String error = getError(msg);
                if ("".equals(error) && result != null) {
                    switch (msg.arg1) {
                        case 1402:
                            // After a broadcast, the generated file reply is parsed into a
                            // FileModel, passed through fileToFileModels and shown in
                            // OfferPicShowActivity.
                            BroadcastActionUtil.sendBroadcast(OfferOneActivity.this, "com.eltatro.oa.ui.offer.change");
                            hideLoadingDlg();
                            FileModel fileModel = GsonUtil.getGson().fromJson(result, FileModel.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("fileModel", fileToFileModels(fileModel));
                            startActivity(OfferPicShowActivity.class, bundle);
                            break;
                        case 1404:
                            hideLoadingDlg();
                            // Stores and shows the calculated result, then continues a pending
                            // action-bar request if one was set.
                            resultModel = GsonUtil.getGson().fromJson(result, CalcResultModel.class);
                            tv_offer_name.setText(resultModel.getName() + "");
                            tv_offer_price.setText(Html.fromHtml("价格: <font color='#d73232'>￥" + StringHelper.getDouble(resultModel.getPrice())
                                    + "</font> (元/平方米)"));
                            if (isToFromType1) {
                                // Cleared before continuing so a later plain calculation does not
                                // also return or save.
                                isToFromType1 = false;
                                if (fromType == 1) {
                                    CalcQuoteListModel backModel = new CalcQuoteListModel();
                                    backModel.setName(resultModel.getName());
                                    backModel.setPrice(resultModel.getPrice());
                                    backModel.setQuoteModelList(glassModelList);
                                    backModel.setRemarks(tv_offer_remark.getText().toString());
                                    backModel.setOutturnRate(Double.valueOf(ed_offer_ccl.getText().toString()));
                                    Intent intent = new Intent();
                                    intent.putExtra("model", backModel);
                                    setResult(RESULT_OK, intent);
                                    finishAndAnimation();
                                } else if (fromType == 2 || fromType == 3) {
                                    Http_CreateOrEdit();
                                }
                            }

                            break;
                        case 1401:
                            // Fills the option lists and, on first load, the default base layer.
                            QtePriceModel priceModel = GsonUtil.getGson().fromJson(result, QtePriceModel.class);
                            initChooseList(priceModel);
                            break;
                        case 1405:
                            // After the success dialog is closed, the screen finishes with
                            // RESULT_OK and no data.
                            showSuccessDlg("保存成功！", new CompletedBackListener() {
                                @Override
                                public void OnCompletedBack(Object object) {
                                    setResult(RESULT_OK);
                                    finishAndAnimation();
                                }
                            });
                    }
                } else {
                    // On failure both loading dialogs are hidden; a failed 1404 clears the pending
                    // flag so a later plain calculation does not return or save.
                    hideLoadingDlg();
                    hideNoBgLoadingDlg();
                    switch (msg.arg1) {

                        case 1404:
                            isToFromType1 = false;
                            break;
                    }
                }
            } catch (Exception e) {
                // Any exception thrown while handling a reply is printed and otherwise ignored.
                e.printStackTrace();
            }
        }
    };


}
