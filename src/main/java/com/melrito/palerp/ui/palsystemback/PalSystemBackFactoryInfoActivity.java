/*
 * Shows one pending company-verification application, passed in through the "model" intent extra,
 * and lets the reviewer approve or reject it. onCreate runs findViewById, then setListener, then
 * init. That order matters because initDetail, called from init, fills the adapter that
 * setListener creates. Approve and reject each ask for confirmation and then post a request to the
 * shared httpHandler, tagged 1301 or 1302. On a successful reply the handler broadcasts the action
 * the list screen's receiver listens for. It then shows a success dialog and closes this screen
 * when that dialog completes.
 */
package com.melrito.palerp.ui.palsystemback;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.glassoo.adapter.GridViewImageWebPicsAdapter;
import com.melrito.palerp.ui.picshow.ShowPicListActivity;
import com.melrito.palerp.util.common.BroadcastActionUtil;
import com.melrito.palerp.util.common.ShowPicUtils;
import com.melrito.palerp.util.doman.FileModel;
import com.melrito.palerp.util.doman.palsystemback.GOOAdminAccountAuthModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.dialog.ChooseRemindDialog;
import com.melrito.palerp.util.ui.listener.CompletedBackListener;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PalSystemBackFactoryInfoActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Shown together with layout_data only when a model is present; both are hidden when the extra
     * is missing.
     */
    private View layout_bottom;
    private TextView tv_username, tv_factory_setname, tv_factory_setaddress, tv_checkstatus;
    private Button btn_check_true, btn_check_false;

    /**
     * Created empty in setListener and refilled by initDetail with the application's attachment.
     */
    GridViewImageWebPicsAdapter adapter;
    private GridView gridView_files;
    /**
     * Read once in init; both request builders take its accountAuthId, so it must be set before
     * either review button can act.
     */
    private GOOAdminAccountAuthModel adminAccountAuthModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.palsystemback_activity_factoryinfo);
        // Views are bound before listeners and data, since setListener and initDetail both use the
        // fields set here.
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {
        this.btn_back = (ImageView) this.findViewById(R.id.btn_back);
        this.title_name = (TextView) this.findViewById(R.id.title_name);
        this.title_name.setText("企业认证审核");
        this.layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
        // The right bar slot is hidden, which matches clickBar doing nothing for layout_right2.
        this.initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);

        this.tv_username = (TextView) this.findViewById(R.id.tv_username);
        this.tv_factory_setname = (TextView) this.findViewById(R.id.tv_factory_setname);
        this.tv_factory_setaddress = (TextView) this.findViewById(R.id.tv_factory_setaddress);
        this.tv_checkstatus = (TextView) this.findViewById(R.id.tv_checkstatus);
        this.gridView_files = (GridView) this.findViewById(R.id.gridView_files);

        this.layout_data = this.findViewById(R.id.layout_data);
        this.layout_bottom = this.findViewById(R.id.layout_bottom);
        this.btn_check_true = (Button) this.findViewById(R.id.btn_check_true);
        this.btn_check_false = (Button) this.findViewById(R.id.btn_check_false);
    }

    @Override
    protected void setListener() {
        // The grid starts with an empty list so the adapter exists before init supplies the real
        // files.
        adapter = new GridViewImageWebPicsAdapter(this, new ArrayList<FileModel>());
        gridView_files.setAdapter(adapter);
        adapter.setBack(new GridViewImageWebPicsAdapter.OnItemBack() {
            @Override
            public void onBack(int position, FileModel file) {
                // Opens the picture viewer with the tapped file and the adapter's current show
                // list.
                ShowPicUtils.FileModelToPicList(file, PalSystemBackFactoryInfoActivity.this, adapter.getShowList(), ShowPicListActivity.Type_clickdiss_hidetitle_bottomshow);
            }
        });
        btn_back.setOnClickListener(this);
        this.btn_check_true.setOnClickListener(this);
        this.btn_check_false.setOnClickListener(this);
    }

    @Override
    protected void init() {
        // getSerializableExtra returns null when "model" is absent, which initDetail turns into
        // the error view; a value of another serializable type would fail the cast.
        adminAccountAuthModel = (GOOAdminAccountAuthModel) getIntent().getSerializableExtra("model");
        initDetail(adminAccountAuthModel);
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
            case R.id.btn_back:
                finish();
                AnimationUtil.LeftIn(this);
                break;
            case R.id.btn_check_true:
                // Each review action is confirmed first; only doBtn1Click (the confirm button)
                // sends the request, so cancelling leaves everything unchanged.
                new ChooseRemindDialog(PalSystemBackFactoryInfoActivity.this, "", "确认审核通过?", "确认", "取消") {

                    public void doBtn1Click() {
                        super.doBtn1Click();
                        Http_setTrue();
                    }
                }.show();
                break;
            case R.id.btn_check_false:
                new ChooseRemindDialog(PalSystemBackFactoryInfoActivity.this, "", "确认审核不通过?", "确认", "取消") {
                    public void doBtn1Click() {
                        super.doBtn1Click();
                        Http_setFalse();
                    }
                }.show();
                break;
            default:
                break;
        }
    }

    /**
     * Fills every field from the model, or hides the data and bottom layouts and shows a warning
     * when the model is null.
     */
    private void initDetail(GOOAdminAccountAuthModel model) {
        if (model != null) {
            layout_data.setVisibility(View.VISIBLE);
            layout_bottom.setVisibility(View.VISIBLE);
            hideWarn();
            // The phone is appended in parentheses only when it is non-empty: name "A" and phone
            // "555" give "A(555)", while an empty phone gives just "A".
            tv_username.setText(model.getApplyUserName() + (TextUtils.isEmpty(model.getApplyUserMobilePh()) ? "" : "(" + model.getApplyUserMobilePh() + ")"));
            tv_factory_setname.setText(model.getCompanyName());
            // Province and city are joined with no separator, and an empty city adds nothing.
            tv_factory_setaddress.setText(model.getProvinceName() + (TextUtils.isEmpty(model.getCityName()) ? "" : model.getCityName()));
            // Status 2 and 4 have their own labels; every other value, including 1, is shown as
            // pending.
            tv_checkstatus.setText(model.getStatus() == 2 ? "审核通过" : (model.getStatus() == 4 ? "审核不通过" : "待审核"));
            // The colour follows a separate mapping: status 1, status 2, and any other value each
            // get one colour.
            tv_checkstatus.setTextColor(getResources().getColor(model.getStatus() == 1 ? R.color.c_d73232 : (model.getStatus() == 2) ? R.color.c_00a6e4 : R.color.c_c7c7c7));

            // The grid holds at most one entry, the model's single file, or nothing when that file
            // is null.
            List<FileModel> list = new ArrayList<>();
            if (model.getFile() != null) {
                list.add(model.getFile());
            }
            adapter.notifyDataSetChanged(list);
            // Both review buttons follow the same isCanOps(1) check, so they are always shown or
            // hidden together.
            this.btn_check_false.setVisibility(model.isCanOps(1) ? View.VISIBLE : View.GONE);
            this.btn_check_true.setVisibility(model.isCanOps(1) ? View.VISIBLE : View.GONE);
        } else {

            layout_data.setVisibility(View.GONE);
            layout_bottom.setVisibility(View.GONE);
            showWarn(0, "数据错误，请重试");
        }
    }

    /**
     * Handles both review requests; msg.arg1 carries the tag given to AsyncHttpTask.execute, which
     * tells approve (1301) from reject (1302).
     */
    HttpHandler httpHandler = new HttpHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);
                String result = getResult(msg);
                String erroer = getError(msg);
                // A reply counts as success only when the error string is exactly empty and a
                // result exists; anything else goes to the failure branch.
                if ("".equals(erroer) && result != null) {
                    switch (msg.arg1) {
                        case 1301:
                            // The list screen's receiver reacts to this action by reloading from
                            // page 0, so the reviewed item drops out of its pending list.
                            BroadcastActionUtil.sendBroadcast(PalSystemBackFactoryInfoActivity.this, "com.melrito.palerp.ui.palsystemback.PalSystemBackFactory");
                            showSuccessDlg("通过审核", new CompletedBackListener() {
                                @Override
                                public void OnCompletedBack(Object result) {
                                    // The screen closes only after the success dialog reports
                                    // completion, not as soon as the reply arrives.
                                    finishAndAnimation();
                                }
                            });
                            break;
                        case 1302:
                            BroadcastActionUtil.sendBroadcast(PalSystemBackFactoryInfoActivity.this, "com.melrito.palerp.ui.palsystemback.PalSystemBackFactory");
                            showSuccessDlg("通过不审核", new CompletedBackListener() {
                                @Override
                                public void OnCompletedBack(Object result) {
                                    finishAndAnimation();
                                }
                            });
                            break;
                        default:
                            break;
                    }
                } else {
                    // On failure only the loading dialogs are hidden; the screen stays open so the
                    // reviewer can try again.
                    hideLoadingDlg();
                    hideNoBgLoadingDlg();
                    switch (msg.arg1) {
                        case 1301:
                        case 1302:
                    }
                }

            } catch (Exception e) {
                // Any exception in reply handling is printed and swallowed, so the screen stays in
                // its current state.
                e.printStackTrace();
            }
        }
    };

    private void Http_setTrue() {
        Map<String, String> map = new HashMap<String, String>();
        // The id is sent as a string; the empty-valued key "acceptAccountAuth" and the tag are all
        // that set this request apart from the reject request.
        map.put("accountAuthId", "" + adminAccountAuthModel.getAccountAuthId());
        map.put("acceptAccountAuth", "");
        AsyncHttpTask.execute(httpHandler, map, 1301);
    }

    private void Http_setFalse() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("accountAuthId", "" + adminAccountAuthModel.getAccountAuthId());
        // Same parameters as Http_setTrue except for the "denyAccountAuth" key; the reply returns
        // under tag 1302.
        map.put("denyAccountAuth", "");
        AsyncHttpTask.execute(httpHandler, map, 1302);
    }
}
