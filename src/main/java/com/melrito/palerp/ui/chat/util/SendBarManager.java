/*
 * Drives a chat screen's input bar inside a host Activity. It switches between typed text and
 * hold-to-talk voice input, opens an emoji panel and a paged attachment menu, and shows an
 * optional strip of up to three custom menu entries. initBar must run first, because it looks up
 * every view in the Activity, wires the listeners and builds the panels. Text, recordings,
 * pictures, files and menu taps leave only through SendBarManagerLisnter callbacks. Voice capture
 * goes through SoundMeter, polled on mHandler, with flag tracking the gesture. onTouchEvent and
 * onActivityResult act only on what their caller passes in, so the host must forward touch events
 * and results.
 */
package com.melrito.palerp.ui.chat.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.chat.adapter.MenuItemAdapter;
import com.melrito.palerp.ui.chat.adapter.MenuViewPagerAdapter;
import com.melrito.palerp.ui.chat.menu.MenuItemModel;
import com.melrito.palerp.util.app.NetUtil;
import com.melrito.palerp.util.common.DateHelper;
import com.melrito.palerp.util.common.DialogUtils;
import com.melrito.palerp.util.common.FaceUtil;
import com.melrito.palerp.util.common.FileUtility;
import com.melrito.palerp.util.common.FileUtils;
import com.melrito.palerp.util.common.SDCardUtil;
import com.melrito.palerp.util.common.StringHelper;
import com.melrito.palerp.util.common.TalkVoice;
import com.melrito.palerp.util.doman.UserModel;
import com.melrito.palerp.util.doman.file.SdFileModel;
import com.melrito.palerp.util.httpdao.HttpConstants;
import com.melrito.palerp.util.ui.face.CirclePageIndicator;
import com.melrito.palerp.util.ui.face.JazzyViewPager;
import com.melrito.palerp.util.ui.listview.UpOrDownRefreshListView;
import com.eltatro.base.util.common.L;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One instance is the click, text, touch and menu-item listener for all its views at once, so each
 * callback branches on the view id or the item type.
 */
public class SendBarManager implements View.OnClickListener, TextWatcher, MenuItemAdapter.ItemOnClickListener, View.OnTouchListener {
	/**
	 * Request code for the member picker; onActivityResult treats a result carrying it as a chosen
	 * member whose name is inserted at the caret.
	 */
	public static final int REQUEST_CODE_GROUP = 9232;
	private Activity mActivity;
	/**
	 * Attachment menu entries, refilled in init and split into GridView pages by initViewData.
	 */
	private List<MenuItemModel> mList = new ArrayList<MenuItemModel>();
	/**
	 * One adapter per menu page, cleared and refilled each time initViewData runs.
	 */
	private List<MenuItemAdapter> adapterList = new ArrayList<MenuItemAdapter>();
	/**
	 * Rebuilt by initViewData, holding one GridView per menu page.
	 */
	private ArrayList<View> viewList = null;
	/**
	 * pageNum is the most entries per menu page and lineNum the grid column count, so a full page
	 * is two rows of four.
	 */
	private int pageNum = 8;
	private int lineNum = 4;
	private CirclePageIndicator indicator;// 表情页指示符
	private CirclePageIndicator indicator_menu;// 菜单页指示符
	private ViewPager menu_viewpage;// 菜单ViewPager
	private ImageButton chat_voice_btn;
	private ImageButton chat_keyborad_btn;
	private TextView chat_tv_record;
	private EditText chat_msg_et;
	private ImageButton chat_biaoqing_btn;
	private ImageButton chat_more_btn;
	private Button chat_send_btn;
	private LinearLayout lly_menu;
	private LinearLayout linear_chat_face;
	private JazzyViewPager face_pager;
	private FaceUtil faceUtil;
	private UpOrDownRefreshListView mListView;
	private SendBarManagerLisnter sendBarManagerLisnter;
	List<String> menuLists = new ArrayList<String>();

	/**
	 * Must run after findViewById, since FaceUtil and the menu pager are given views looked up
	 * there.
	 */
	private void init() {
		mSensor = new SoundMeter();
		faceUtil = new FaceUtil(mActivity, linear_chat_face, chat_msg_et, face_pager, indicator);

		faceUtil.initFacePage();

		// Clearing first keeps a repeated call from doubling the menu. The third argument is the
		// menu ID that onClick(int, MenuItemModel) switches on: 1 opens the camera, 2 the picture
		// chooser, 3 the attachment dialog.
		mList.clear();
		mList.add(new MenuItemModel("拍照", R.drawable.oa_selecter_crm_chat_camera, 1));
		mList.add(new MenuItemModel("照片", R.drawable.oa_selecter_crm_chat_pic, 2));
		mList.add(new MenuItemModel("文件", R.drawable.oa_selecter_crm_chat_file, 3));

		// Three entries give (3 - 1) / 8 + 1 = 1 page, so the menu page indicator stays invisible.
		initViewData(0);
		initAnimation();
	}

	/**
	 * 初始化聊天发送按钮点击动画
	 */
	private void initAnimation() {
		// Grows from nothing to full size about the view's centre; the overshoot interpolator
		// swells slightly past full size before settling. One instance is shared by the send and
		// more buttons.
		animation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(100);
		animation.setInterpolator(new OvershootInterpolator());
		animation.setRepeatMode(Animation.REVERSE);

	}

	private ScaleAnimation animation;

	/**
	 * Order matters: views are looked up before listeners are attached and before init builds the
	 * panels, since both dereference those fields.
	 */
	public void initBar(Activity activity, TalkVoice voice, SendBarManagerLisnter sendBarManagerLisnter) {
		this.mActivity = activity;
		this.voice = voice;
		this.sendBarManagerLisnter = sendBarManagerLisnter;
		findViewById();
		setListener();
		init();
	}

	/**
	 * Must follow initBar, which looks up the strip views. Only the first three entries of menus
	 * are used. With a null or empty list, the strip and its switch button are hidden and the chat
	 * bar is shown.
	 */
	public void initMenu(List<String> menus, boolean isShowMenuFirst) {
		if (menus != null && menus.size() > 0) {
			// Either way both switch buttons are made visible, so the user can flip between the
			// strip and the bar.
			if (isShowMenuFirst) {
				// 显示菜单
				layout_menu.setVisibility(View.VISIBLE);
				layout_chat.setVisibility(View.GONE);
				layout_chat_toMenu.setVisibility(View.VISIBLE);
				layout_chat_toChat.setVisibility(View.VISIBLE);
			} else {
				// 显示聊天
				layout_menu.setVisibility(View.GONE);
				layout_chat.setVisibility(View.VISIBLE);
				layout_chat_toMenu.setVisibility(View.VISIBLE);
				layout_chat_toChat.setVisibility(View.VISIBLE);
			}
			// Example: ["A", "B"] sets chat_menu_tv1 to A, shows chat_menu_tv2 with B and the
			// separator layou_menu_line12, and leaves chat_menu_tv3 in whatever state it had.
			for (int i = 0; i < menus.size(); i++) {
				if (i == 0)
					chat_menu_tv1.setText(menus.get(i));
				else if (i == 1) {
					chat_menu_tv2.setText(menus.get(i));
					chat_menu_tv2.setVisibility(View.VISIBLE);
					layou_menu_line12.setVisibility(View.VISIBLE);
				} else if (i == 2) {
					chat_menu_tv3.setText(menus.get(i));
					chat_menu_tv3.setVisibility(View.VISIBLE);
					layou_menu_line23.setVisibility(View.VISIBLE);
				}
			}
		} else {
			layout_menu.setVisibility(View.GONE);
			layout_chat.setVisibility(View.VISIBLE);
			layout_chat_toMenu.setVisibility(View.GONE);
		}
	}

	/**
	 * 释放表情页和控件引用
	 */
	public void onDestroy() {
		// The recorder stops and both handlers drop pending callbacks before any view is nulled,
		// since the delayed runnables posted elsewhere touch those views.
		stop();
		mHandler.removeCallbacksAndMessages(null);
		mHandler_edit.removeCallbacksAndMessages(null);
		faceUtil.onDestroy();
		lly_menu = null;
		// Detaches the adapter while the list reference is still set.
		mListView.setAdapter(null);
		linear_chat_face = null;
		chat_voice_btn = null;
		chat_keyborad_btn = null;
		chat_tv_record = null;
		chat_msg_et = null;
		chat_biaoqing_btn = null;
		chat_more_btn = null;
		chat_send_btn = null;
		face_pager = null;
		indicator = null;
		indicator_menu = null;
		menu_viewpage = null;
		mListView = null;
		chat_record_volume = null;
		linear_chat_voice = null;
		chat_record_del_re = null;
		voice_rcd_hint_loading = null;
		voice_rcd_hint_rcding = null;
		voice_rcd_hint_tooshort = null;
		chat_record_img_cancel = null;
		chat_record_img_sc = null;
	}

	/**
	 * Each lookup goes through mActivity, so initBar must have assigned it. An id absent from the
	 * layout leaves its field null.
	 */
	private void findViewById() {
		lly_menu = (LinearLayout) findViewById(R.id.lly_menu);
		linear_chat_face = (LinearLayout) findViewById(R.id.linear_chat_face);
		chat_voice_btn = (ImageButton) findViewById(R.id.chat_voice_btn);
		chat_keyborad_btn = (ImageButton) findViewById(R.id.chat_keyborad_btn);
		chat_tv_record = (TextView) findViewById(R.id.chat_tv_record);
		chat_msg_et = (EditText) findViewById(R.id.chat_msg_et);
		chat_biaoqing_btn = (ImageButton) findViewById(R.id.chat_biaoqing_btn);
		chat_more_btn = (ImageButton) findViewById(R.id.chat_more_btn);
		chat_send_btn = (Button) findViewById(R.id.chat_send_btn);
		face_pager = (JazzyViewPager) findViewById(R.id.face_pager);
		indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		indicator_menu = (CirclePageIndicator) findViewById(R.id.indicator_menu);
		menu_viewpage = (ViewPager) findViewById(R.id.menu_viewpage);
		mListView = (UpOrDownRefreshListView) findViewById(R.id.mess_list);

		// 录音
		chat_record_volume = (ImageView) findViewById(R.id.chat_record_volume);
		linear_chat_voice = (LinearLayout) findViewById(R.id.linear_chat_voice);
		chat_record_del_re = (LinearLayout) findViewById(R.id.chat_record_del_re);
		voice_rcd_hint_loading = (LinearLayout) findViewById(R.id.voice_rcd_hint_loading);
		voice_rcd_hint_rcding = (LinearLayout) findViewById(R.id.voice_rcd_hint_rcding);
		voice_rcd_hint_tooshort = (LinearLayout) findViewById(R.id.voice_rcd_hint_tooshort);
		chat_record_img_cancel = (ImageView) findViewById(R.id.chat_record_img_cancel);
		chat_record_img_sc = (ImageView) findViewById(R.id.chat_record_img_sc);

		// menu
		layout_chat = findViewById(R.id.layout_chat);
		layout_chat_toMenu = findViewById(R.id.layout_chat_toMenu);
		layout_menu = findViewById(R.id.layout_menu);
		layout_chat_toChat = findViewById(R.id.layout_chat_toChat);
		chat_menu_tv1 = (TextView) findViewById(R.id.chat_menu_tv1);
		chat_menu_tv2 = (TextView) findViewById(R.id.chat_menu_tv2);
		chat_menu_tv3 = (TextView) findViewById(R.id.chat_menu_tv3);
		layou_menu_line12 = findViewById(R.id.layou_menu_line12);
		layou_menu_line23 = findViewById(R.id.layou_menu_line23);
	}

	/**
	 * 初始化监听器
	 */
	private void setListener() {
		// The text field and the message list get the touch listener, handled in onTouch; the
		// other views route to onClick.
		chat_voice_btn.setOnClickListener(this);
		chat_keyborad_btn.setOnClickListener(this);
		chat_biaoqing_btn.setOnClickListener(this);
		chat_msg_et.addTextChangedListener(this);
		chat_msg_et.setOnTouchListener(this);
		chat_send_btn.setOnClickListener(this);
		chat_more_btn.setOnClickListener(this);
		mListView.setOnTouchListener(this);
		chat_send_btn.setOnClickListener(this);
		layout_chat_toMenu.setOnClickListener(this);
		layout_chat_toChat.setOnClickListener(this);
		chat_menu_tv1.setOnClickListener(this);
		chat_menu_tv2.setOnClickListener(this);
		chat_menu_tv3.setOnClickListener(this);
	}

	/**
	 * Lookups cover the whole Activity window, not one bar layout.
	 */
	private View findViewById(int resId) {
		return mActivity.findViewById(resId);
	}

	@Override
	public void onClick(View v) {
		// Each branch that opens a panel also closes the other, so the emoji panel and the
		// attachment menu are not opened together.
		switch (v.getId()) {

		// Switching to the custom menu strip hides the whole chat bar along with both panels.
		case R.id.layout_chat_toMenu:
			layout_menu.setVisibility(View.VISIBLE);
			layout_chat.setVisibility(View.GONE);
			linear_chat_face.setVisibility(View.GONE);
			lly_menu.setVisibility(View.GONE);

			break;
		case R.id.chat_voice_btn:
			clickVoiceBtn();
			break;
		case R.id.chat_keyborad_btn:
			clickKeyboradBtn();
			break;
		case R.id.chat_biaoqing_btn:
			// Tapping the emoji button while its panel is open closes it and brings the keyboard
			// back, but only in text mode, since the field is hidden in voice mode.
			if (linear_chat_face.getVisibility() == View.VISIBLE) {
				if (chat_msg_et.getVisibility() == View.VISIBLE)
					showKeyboard(chat_msg_et);
				linear_chat_face.setVisibility(View.GONE);
			} else {
				hideKeyboard();
				lly_menu.setVisibility(View.GONE);
				// The panel appears 150 ms after the keyboard hide is requested, not at once.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						linear_chat_face.setVisibility(View.VISIBLE);
					}
				}, 150);
			}
			break;
		case R.id.chat_send_btn:
			linear_chat_face.setVisibility(View.GONE);
			lly_menu.setVisibility(View.GONE);
			// Tabs are the mention terminators inserted in onActivityResult, so they become spaces
			// on send: "@Ann\thello " is sent as "@Ann hello". Clearing the field afterwards runs
			// checkEdit through onTextChanged, which swaps the send button back to the more
			// button.
			sendBarManagerLisnter.onText(chat_msg_et.getText().toString().trim().replace("\t", " "));
			chat_msg_et.setText("");
			break;

		case R.id.chat_more_btn:
			// Mirrors the emoji branch with the roles of the two panels swapped.
			if (lly_menu.getVisibility() == View.VISIBLE) {
				if (chat_msg_et.getVisibility() == View.VISIBLE)
					showKeyboard(chat_msg_et);
				lly_menu.setVisibility(View.GONE);
			} else {
				hideKeyboard();
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						lly_menu.setVisibility(View.VISIBLE);
					}
				}, 150);
				linear_chat_face.setVisibility(View.GONE);
			}
			break;
		case R.id.layout_chat_toChat:
			layout_menu.setVisibility(View.GONE);
			layout_chat.setVisibility(View.VISIBLE);
			linear_chat_face.setVisibility(View.GONE);
			lly_menu.setVisibility(View.GONE);
			break;
		case R.id.chat_menu_tv1:
		case R.id.chat_menu_tv2:
		case R.id.chat_menu_tv3:
			// The three strip labels share one callback; the listener tells them apart by the view
			// passed.
			if (sendBarManagerLisnter != null) {
				sendBarManagerLisnter.onMenuClick(v);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Recording overlay: volume image, cancel area, and the loading, recording and too-short
	 * hints.
	 */
	protected LinearLayout linear_chat_voice;
	private ImageView chat_record_volume;
	protected LinearLayout chat_record_del_re;
	protected LinearLayout voice_rcd_hint_loading;
	protected LinearLayout voice_rcd_hint_rcding;
	protected LinearLayout voice_rcd_hint_tooshort;
	protected ImageView chat_record_img_cancel;
	protected ImageView chat_record_img_sc;

	/**
	 * Custom menu strip: up to three labels, the separators between them, and the buttons that
	 * switch between strip and chat bar.
	 */
	protected TextView chat_menu_tv1;
	protected TextView chat_menu_tv2;
	protected TextView chat_menu_tv3;
	protected View layout_menu;
	protected View layout_chat;
	protected View layout_chat_toMenu;
	protected View layou_menu_line12;
	protected View layou_menu_line23;
	protected View layout_chat_toChat;

	/**
	 * 点击语音按钮响应事件
	 */
	public void clickVoiceBtn() {
		// Enters voice mode. The field, emoji and send buttons give way to the hold-to-talk label,
		// and the more button is shown, animated only if it was hidden. Both panels close, and
		// btn_vocie enables onTouchEvent.
		hideKeyboard();
		chat_voice_btn.setVisibility(View.GONE);
		chat_keyborad_btn.setVisibility(View.VISIBLE);
		chat_msg_et.setVisibility(View.GONE);
		chat_tv_record.setVisibility(View.VISIBLE);

		chat_biaoqing_btn.setVisibility(View.GONE);

		chat_send_btn.setVisibility(View.GONE);
		if (chat_more_btn.getVisibility() == View.GONE) {
			chat_more_btn.setVisibility(View.VISIBLE);
			chat_more_btn.startAnimation(animation);
		}

		lly_menu.setVisibility(View.GONE);
		linear_chat_face.setVisibility(View.GONE);
		btn_vocie = true;
	}

	/**
	 * 点击键盘按钮响应事件
	 */
	public void clickKeyboradBtn() {
		// Leaves voice mode; checkEdit then picks send or more from the text already in the field,
		// so a draft typed earlier still shows the send button.
		btn_vocie = false;
		chat_voice_btn.setVisibility(View.VISIBLE);
		chat_keyborad_btn.setVisibility(View.GONE);
		chat_msg_et.setVisibility(View.VISIBLE);
		showKeyboard(chat_msg_et);
		chat_tv_record.setVisibility(View.GONE);
		chat_biaoqing_btn.setVisibility(View.VISIBLE);
		lly_menu.setVisibility(View.GONE);
		linear_chat_face.setVisibility(View.GONE);
		checkEdit(chat_msg_et.getText().toString().trim());
	}

	/**
	 * Recording is refused unless storage is available, checked first, and the network is
	 * connected; each failure shows its own message.
	 */
	private boolean checkSdCardAndNetWork() {
		if (!SDCardUtil.checkSDCardState()) {
			SDCardUtil.showSDCardError(mActivity);
			return false;
		}
		if (!NetUtil.isNetConnected(mActivity)) {
			Toast.makeText(mActivity, "网络连接不可用，请检查后重试！", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	// <<<<<==========================================录音
	protected SoundMeter mSensor;
	/**
	 * Player stopped when a new recording starts; it may be null.
	 */
	private TalkVoice voice;
	private int startX = 0;
	private int startY = 0;
	/**
	 * Set on DOWN and on a completed UP; their difference gives the length reported to onVoice.
	 */
	protected Date startVoiceT, endVoiceT;
	/**
	 * True only in voice mode; onTouchEvent ignores every event while it is false.
	 */
	protected boolean btn_vocie = false;
	/**
	 * Recording state: 1 means idle, 2 means recording and 3 means a too-short hint is still
	 * showing. ACTION_DOWN acts only when idle, and
	 * ACTION_UP only while recording. A second DOWN during a recording is ignored.
	 */
	protected int flag = 1;
	/**
	 * Bare file name; HttpConstants.chat_Voice_PATH plus this name is the path used both to delete
	 * a cancelled clip and in onVoice.
	 */
	protected String voiceName;

	/**
	 * Runs the hold-to-talk gesture on events its caller passes in. It returns btn_vocie, so
	 * events count as consumed only in voice mode. Event coordinates are compared with the window
	 * positions of the record label and the cancel icon.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if (btn_vocie) {
			int[] location = new int[2];
			chat_tv_record.getLocationInWindow(location);
			int btn_rc_Y = location[1];
			int btn_rc_X = location[0];

			int[] del_location = new int[2];
			chat_record_img_cancel.getLocationInWindow(del_location);
			int del_Y = del_location[1];
			int del_x = del_location[0];
			// A DOWN that fails the storage or network check returns false at once, leaving flag
			// at 1.
			if (event.getAction() == MotionEvent.ACTION_DOWN && flag == 1) {
				if (!checkSdCardAndNetWork()) {
					return false;
				}

				// Only the label's top and left edges are checked: the press counts when it is
				// below the top and right of the left edge.
				if (event.getY() > btn_rc_Y && event.getX() > btn_rc_X) {// 判断手势按下的位置是否是语音录制按钮的范围内
					if (voice != null && voice.isPlay()) {
						voice.stopPlaying();
					}
					chat_tv_record.setBackgroundResource(R.drawable.voice_rcd_btn_pressed);
					linear_chat_voice.setVisibility(View.VISIBLE);
					voice_rcd_hint_loading.setVisibility(View.VISIBLE);
					voice_rcd_hint_rcding.setVisibility(View.GONE);
					voice_rcd_hint_tooshort.setVisibility(View.GONE);
					// After 100 ms the loading hint gives way to the recording hint, unless a
					// too-short hint has taken over by then.
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (!isShosrt) {
								voice_rcd_hint_loading.setVisibility(View.GONE);
								voice_rcd_hint_rcding.setVisibility(View.VISIBLE);
							}

						}
					}, 100);
					chat_record_img_cancel.setVisibility(View.VISIBLE);
					chat_record_del_re.setVisibility(View.GONE);

					startVoiceT = new Date();
					L.d("开始时间：", "" + startVoiceT);
					String voiceDate = DateHelper.getDateString(new Date(), "yyyyMMddHHmmss");
					// The timestamp digits pass through Long and back, giving a name made of an
					// underscore, the digits and ".amr".
					voiceDate = "" + Long.parseLong(voiceDate);
					voiceName = "_" + voiceDate + ".amr";
					start(voiceName);
					// From here only UP or CANCEL acts; further DOWNs are ignored until flag
					// returns to 1.
					flag = 2;
				}
			} else if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && flag == 2) {// 松开手势时执行录制完成
				chat_tv_record.setBackgroundResource(R.drawable.voice_rcd_btn_nor);
				// The cancel area is a rectangle of chat_record_del_re's size, placed with its
				// bottom-left at the cancel icon's window position. A cancelled gesture drops the
				// recording as well.
				if (event.getAction() == MotionEvent.ACTION_CANCEL || (event.getY() >= (del_Y - chat_record_del_re.getHeight())) && (event.getY() <= del_Y) && (event.getX() >= del_x)
						&& (event.getX() <= (del_x + chat_record_del_re.getWidth()))) {
					// 在取消区域松开，删除录音
					linear_chat_voice.setVisibility(View.GONE);
					chat_record_img_cancel.setVisibility(View.VISIBLE);
					chat_record_del_re.setVisibility(View.GONE);
					// The partial file is deleted after the recorder stops, and onVoice is not
					// called.
					stop();
					flag = 1;
					File file = new File(HttpConstants.chat_Voice_PATH + voiceName);
					if (file.exists()) {
						file.delete();
						L.d("Record", "删除文件，取消录用");
					}
				} else {
					voice_rcd_hint_rcding.setVisibility(View.GONE);
					endVoiceT = new Date();
					L.d("结束时间：", "" + sdf.format(new Date()));
					flag = 1;

					// Whole seconds, truncated: 900 ms gives 0 and takes the too-short path, while
					// 1999 ms gives 1 and is sent as 1.
					long time = (endVoiceT.getTime() - startVoiceT.getTime()) / 1000;
					L.d("累计录音时间：", "" + time);
					if (time < 1) {
						// flag 3 blocks a new DOWN while the hint shows. The recorder keeps
						// running until the 500 ms runnable calls stop and sets flag back to 1.
						isShosrt = true;
						flag = 3;
						voice_rcd_hint_loading.setVisibility(View.GONE);
						voice_rcd_hint_rcding.setVisibility(View.GONE);
						voice_rcd_hint_tooshort.setVisibility(View.VISIBLE);
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								voice_rcd_hint_tooshort.setVisibility(View.GONE);
								linear_chat_voice.setVisibility(View.GONE);
								isShosrt = false;
								stop();
								flag = 1;
							}
						}, 500);
						return false;
					}

					// Recorder and polling stop before the listener gets the path and the
					// whole-second length.
					stop();
					if (sendBarManagerLisnter != null)
						sendBarManagerLisnter.onVoice(HttpConstants.chat_Voice_PATH + voiceName, time);
				}
			}

			// Runs after the branches above for every event in voice mode. Above the label's top
			// edge, the cancel panel replaces the cancel icon, and it is highlighted and animated
			// when the point lies in the cancelling rectangle. Otherwise the icon returns.
			if (event.getY() < btn_rc_Y) {// 手势按下的位置不在语音录制按钮的范围内
				Animation mLitteAnimation = AnimationUtils.loadAnimation(mActivity.getApplicationContext(), R.anim.cancel_rc);
				Animation mBigAnimation = AnimationUtils.loadAnimation(mActivity.getApplicationContext(), R.anim.cancel_rc2);
				chat_record_img_cancel.setVisibility(View.GONE);
				chat_record_del_re.setVisibility(View.VISIBLE);
				chat_record_del_re.setBackgroundResource(R.drawable.voice_rcd_cancel_bg);
				if ((event.getY() < (del_Y - chat_record_del_re.getHeight())) || (event.getY() > del_Y) || (event.getX() < del_x)
						|| (event.getX() > (del_x + chat_record_del_re.getWidth()))) {
				} else {
					chat_record_del_re.setBackgroundResource(R.drawable.voice_rcd_cancel_bg_focused);
					chat_record_img_sc.startAnimation(mLitteAnimation);
					chat_record_img_sc.startAnimation(mBigAnimation);
				}
			} else {
				// 手势在录制按钮范围内，恢复取消图标
				chat_record_img_cancel.setVisibility(View.VISIBLE);
				chat_record_del_re.setVisibility(View.GONE);
				chat_record_del_re.setBackgroundResource(0);
			}
		}
		return btn_vocie;
	}

	protected SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	protected boolean isShosrt = false;
	/**
	 * Bound to the Looper of the thread that constructs this class; it runs the delayed panel,
	 * hint and polling tasks.
	 */
	protected Handler mHandler = new Handler();
	/**
	 * Deletes a mention once the edit that removed its tab has finished. Message 333 carries the
	 * range start in arg1 and the end in arg2. The bounds check drops a range the current text can
	 * no longer hold, so a stale message never throws.
	 */
	protected Handler mHandler_edit = new Handler() {
		@Override
		public void dispatchMessage(android.os.Message msg) {
			if (msg.what == 333) {
				int del_start = msg.arg1;
				int del_end = msg.arg2;
				if (del_start >= 0 && del_end >= 0 && del_start < del_end && chat_msg_et.getText().length() >= del_end) {
					chat_msg_et.getText().delete(del_start, del_end);
				}
			}
		}
	};

	protected Runnable mSleepTask = new Runnable() {
		public void run() {
			stop();
		}
	};

	protected int POLL_INTERVAL = 200;

	/**
	 * Reschedules itself every POLL_INTERVAL ms; only stop() ends the loop, by removing it from
	 * mHandler.
	 */
	protected Runnable mPollTask = new Runnable() {
		public void run() {
			double amp = mSensor.getAmplitude();
			updateDisplay(amp);
			mHandler.postDelayed(mPollTask, POLL_INTERVAL);

		}
	};

	/**
	 * Can be called whether or not a recording is running. Any exception from the recorder is
	 * ignored, and the volume image resets to its lowest level.
	 */
	protected void stop() {
		try {
			mHandler.removeCallbacks(mSleepTask);
			mHandler.removeCallbacks(mPollTask);
			mSensor.stop();
			chat_record_volume.setImageResource(R.drawable.amp1);
		} catch (Exception e) {

		}
	}

	/**
	 * The first amplitude reading comes one interval, 200 ms, after the recorder starts.
	 */
	protected void start(String name) {
		mSensor.start(name);
		mHandler.postDelayed(mPollTask, POLL_INTERVAL);

	}

	/**
	 * Truncates the amplitude and maps pairs of values to images: 0–1 shows amp1, rising to 10–11
	 * for amp6, and any other value, 12 and above included, shows amp7. Example: 5.7 becomes 5 and
	 * shows amp3. The null check covers calls after onDestroy has released the view.
	 */
	protected void updateDisplay(double signalEMA) {
		if (chat_record_volume != null) {
			switch ((int) signalEMA) {
			case 0:
			case 1:
				chat_record_volume.setImageResource(R.drawable.amp1);
				break;
			case 2:
			case 3:
				chat_record_volume.setImageResource(R.drawable.amp2);
				break;

			case 4:
			case 5:
				chat_record_volume.setImageResource(R.drawable.amp3);
				break;
			case 6:
			case 7:
				chat_record_volume.setImageResource(R.drawable.amp4);
				break;
			case 8:
			case 9:
				chat_record_volume.setImageResource(R.drawable.amp5);
				break;
			case 10:
			case 11:
				chat_record_volume.setImageResource(R.drawable.amp6);
				break;
			default:
				chat_record_volume.setImageResource(R.drawable.amp7);
				break;
			}
		}
	}

	/**
	 * 设置edit的文本
	 * 
	 * @param content
	 */
	public void setEditContent(String content) {
		// Goes through the TextWatcher, so checkEdit updates the buttons to match.
		chat_msg_et.setText(content);
	}

	/**
	 * 设置edit的提示文本
	 * 
	 * @param hint
	 */
	public void setEditHintTxt(String hint) {
		chat_msg_et.setHint(hint);
	}
	/**
	 * Untrimmed text, mention tabs included.
	 */
	public String getEditContent() {
		return chat_msg_et.getText().toString();
	}

	// <<<<=============================================edit输入框
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// Runs before a change is applied; after == 0 with a tab at start means that tab is being
		// deleted. The text is not edited in this callback, which Android disallows; the range is
		// posted to mHandler_edit instead.
		String editContent = s.toString();
		// 删除@名字后的制表符时，连同整个@名字一起删除
		if (editContent.length() > 0 && after == 0 && editContent.length() > start && editContent.charAt(start) == '\t') {
			// Example: in "hi @Ann\t", deleting the tab at 7 finds "@" at 3, and 50 ms later [3,
			// 7) is removed, leaving "hi ". With no "@" before the tab, only the tab goes.
			int index = editContent.substring(0, start).lastIndexOf("@");
			L.d("onTextChanged", "#onTextChanged--index:" + index);
			if (index >= 0 && index < start) {

				Message msg = mHandler_edit.obtainMessage();
				msg.what = 333;
				msg.arg1 = index;
				msg.arg2 = start;
				mHandler_edit.sendMessageDelayed(msg, 50);
			}
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Runs on every change, setText included, so the send and more buttons follow the field's
		// content.
		String editContent = s.toString();
		checkEdit(editContent);
		L.d("onTextChanged", "#onTextChanged--CharSequence:" + s);
		// A single typed "@" at the start, or after a character that passes
		// StringHelper.isEmailStr, calls onGroupText with "@".
		if (count == 1 && editContent.length() > 0 && editContent.charAt(start) == '@') {
			if (start == 0 || (start > 0 && StringHelper.isEmailStr(String.valueOf(editContent.charAt(start - 1))))) {
				if (sendBarManagerLisnter != null) {
					sendBarManagerLisnter.onGroupText(String.valueOf(editContent.charAt(start)));
				}
			}
		}
		chat_msg_et.getSelectionStart();

		// For multi-character inserts such as a paste, and for deletions where count is 0, the
		// caret moves to start + count, the end of the new text.
		if (count != 1 && count != -1) {

			chat_msg_et.setSelection(start + count);
		}

	}

	/**
	 * Non-empty text shows send (animated if it was hidden) and hides more; empty text does the
	 * reverse. The test is on whatever string the caller passes, trimmed or not.
	 */
	private void checkEdit(String editContent) {
		if (editContent.length() > 0) {
			if (chat_send_btn.getVisibility() == View.GONE) {
				chat_send_btn.startAnimation(animation);
				chat_send_btn.setVisibility(View.VISIBLE);
			}
			chat_more_btn.setVisibility(View.GONE);
		} else {
			chat_send_btn.setVisibility(View.GONE);
			if (chat_more_btn.getVisibility() == View.GONE) {
				chat_more_btn.startAnimation(animation);
				chat_more_btn.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	// >>>>=============================================edit输入框

	private void initViewData(int pageId) {
		int size;
		if (mList == null) {
			size = 0;
		} else {
			size = mList.size();
		}

		// Ceiling division: 9 entries give 8 / 8 + 1 = 2 pages. An empty list gives (0 - 1) / 8 +
		// 1 = 1, since Java division truncates toward zero, so one empty page is still built.
		int page = (size - 1) / pageNum + 1;
		viewList = new ArrayList<View>();
		adapterList.clear();
		for (int i = 0; i < page; i++) {
			ArrayList<MenuItemModel> tempList = new ArrayList<MenuItemModel>();
			// Each page takes at most eight entries; positions past the end of the list are
			// skipped, so the last page may be partial.
			for (int j = 0; j < 8; j++) {
				int position = pageNum * i + j;
				if (position < size) {
					tempList.add(mList.get(position));
				}
			}
			GridView createGridView = createGridView(tempList);
			viewList.add(createGridView);
		}

		MenuViewPagerAdapter mViewPageAdapter = new MenuViewPagerAdapter(viewList);
		menu_viewpage.setAdapter(mViewPageAdapter);
		indicator_menu.setViewPager(menu_viewpage);
		// The dots show only with more than one page; INVISIBLE keeps their space in the layout.
		if (viewList.size() > 1)
			indicator_menu.setVisibility(View.VISIBLE);
		else
			indicator_menu.setVisibility(View.INVISIBLE);
		menu_viewpage.setCurrentItem(pageId);
	}

	/**
	 * Each page gets its own adapter, stored in adapterList, with this class as item listener, so
	 * taps reach onClick(int, MenuItemModel).
	 */
	private GridView createGridView(List<MenuItemModel> mList) {
		MenuItemAdapter mAdapter = new MenuItemAdapter(mActivity, mList, false);
		adapterList.add(mAdapter);
		mAdapter.setItemOnClickListener(this);
		GridView mGriaView = new GridView(mActivity);
		mGriaView.setSelector(android.R.color.transparent);
		mGriaView.setNumColumns(lineNum);
		mGriaView.setAdapter(mAdapter);
		return mGriaView;
	}

	public static interface SendBarManagerLisnter {
		/**
		 * 发送文件监听接口
		 * 
		 * @param filePath
		 *            选择的文件路径
		 */
		public void onFile(String filePath);

		/**
		 * 文本消息监听
		 * 
		 * @param message
		 */
		public void onText(String message);

		/**
		 * Called with listtype 1 and a null obj when the text field is touched; that is its only
		 * call in this class.
		 */
		public void onDo(int listtype, Object obj);

		
		/**
		 * 发送图片监听接口
		 * 
		 * @param path
		 *            路径
		 */
		public void onPic(String path);

		/**
		 * 发送语音监听接口
		 * 
		 * @param path
		 *            路径
		 * @param l
		 *            录音时长
		 */
		public void onVoice(String path, long l);

		/**
		 * @解释: 相机或者相册 -->菜单响应事件
		 * @param view
		 */
		public void onMenuClick(View view);

		/**
		 * 群工作群发送消息提示 -- 接口
		 */
		public void onGroupText(String at);

	}

	/**
	 * Output path returned by showChooseTakePic; the PHOTO_CAMERA result branch reads it back.
	 */
	private String PHOTO;

	@Override
	public void onClick(int type, MenuItemModel model) {
		// Only type 1 is acted on; the menu ID then picks which dialog opens.
		switch (type) {
		case 1:
			lly_menu.setVisibility(View.GONE);

			if (model.getMenuId() == 2)
				DialogUtils.showChoosePic_Custom(mActivity);
			else if (model.getMenuId() == 3) {
				DialogUtils.showGetAttachmentDialog(mActivity);
			} else if (model.getMenuId() == 1) {
				PHOTO = DialogUtils.showChooseTakePic(mActivity);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Created on first use by hideKeyboard or showKeyboard and then reused.
	 */
	private InputMethodManager inputManger;

	/**
	 * Acts only when some view has focus, since the window token comes from it; it also sets the
	 * window's soft input mode to always hidden.
	 */
	private void hideKeyboard() {
		if (inputManger == null)
			inputManger = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputManger != null && mActivity.getCurrentFocus() != null) {
			IBinder binder = mActivity.getCurrentFocus().getWindowToken();
			if (binder != null) {
				inputManger.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
				mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				android.view.WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
				params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
			}
		}
	}

	private void showKeyboard(View v) {
		if (inputManger == null)
			inputManger = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);

		inputManger.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * Reset to true on each list DOWN; calling setHide(false) before the matching UP keeps the
	 * keyboard open for that gesture.
	 */
	boolean isHide = true;

	public void setHide(boolean isHide) {
		this.isHide = isHide;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns false, so the list and the field still get the event for scrolling and editing.
		// Touching either closes both panels; touching the field also calls onDo(1, null).
		switch (v.getId()) {
		case R.id.mess_list:

			if (lly_menu != null && linear_chat_face != null) {
				lly_menu.setVisibility(View.GONE);
				linear_chat_face.setVisibility(View.GONE);
			}
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startX = (int) event.getX();
				startY = (int) event.getY();
				isHide = true;
				break;

			case MotionEvent.ACTION_UP:
				if (isHide) {
					hideKeyboard();
				}
				isHide = true;
				break;

			default:
				break;
			}
			break;
		case R.id.chat_msg_et:

			if (lly_menu != null && linear_chat_face != null) {
				lly_menu.setVisibility(View.GONE);
				linear_chat_face.setVisibility(View.GONE);
			}
			if (sendBarManagerLisnter != null) {
				sendBarManagerLisnter.onDo(1, null);
			}
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * 结果返回监听
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each handled code first closes both panels; all but the member picker also clear the
		// text field, even for a cancelled result.
		switch (requestCode) {
		case REQUEST_CODE_GROUP:
			linear_chat_face.setVisibility(View.GONE);
			lly_menu.setVisibility(View.GONE);
			if (resultCode == Activity.RESULT_OK && data != null) {
				UserModel model = (UserModel) data.getSerializableExtra("chooseUser");
				/*
				 * 在光标位置插入文字
				 */

				int selection = chat_msg_et.getSelectionStart();// 下标值
				// The name ends with a tab, the marker beforeTextChanged uses to delete the whole
				// mention. Example: caret at 5 with name "Ann" inserts "Ann\t" and moves the caret
				// to 9.
				String text = model.getName() + "\t";
				chat_msg_et.getText().insert(selection, text);// 在指定下标处插入文字
				chat_msg_et.setSelection(selection + text.length());// 光标移到插入文字之后

				if (mActivity instanceof BaseActivity) {
					((BaseActivity) mActivity).showKeyboard();
				}
			}
			break;
		case DialogUtils.PHOTO_CAMERA:// 拍照
			linear_chat_face.setVisibility(View.GONE);
			lly_menu.setVisibility(View.GONE);

			chat_msg_et.setText("");

			// This branch ignores resultCode and requires the file at PHOTO to exist instead.
			if (PHOTO != null && FileUtils.checkFilePathExists(PHOTO) && sendBarManagerLisnter != null) {
				sendBarManagerLisnter.onPic(PHOTO);
				linear_chat_face.setVisibility(View.GONE);
				lly_menu.setVisibility(View.GONE);

				chat_msg_et.setText("");
			}
			break;
		case DialogUtils.PHOTO_PICTURE:// 相册
			linear_chat_face.setVisibility(View.GONE);
			lly_menu.setVisibility(View.GONE);

			chat_msg_et.setText("");

			if (resultCode == Activity.RESULT_OK && data != null) {
				Uri selectedImage = data.getData();
				String[] filePathColumn = { MediaStore.Images.Media.DATA };

				// Resolves the content Uri to a file path through the MediaStore DATA column. The
				// cursor is closed in finally, and a missing column or empty cursor leaves the
				// path null, so nothing is sent.
				Cursor cursor = mActivity.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
				String picturePath = null;
				if (cursor != null) {
					try {
						int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
						if (cursor.moveToFirst() && columnIndex >= 0)
							picturePath = cursor.getString(columnIndex);
					} finally {
						cursor.close();
					}
				}

				if (picturePath != null && sendBarManagerLisnter != null)
					sendBarManagerLisnter.onPic(picturePath);
			}
			break;
		case DialogUtils.SDFILE_RECORD:// 文件
			linear_chat_face.setVisibility(View.GONE);
			lly_menu.setVisibility(View.GONE);

			chat_msg_et.setText("");

			if (resultCode == Activity.RESULT_OK && data != null && sendBarManagerLisnter != null) {
				SdFileModel sdfilemodel = (SdFileModel) data.getSerializableExtra("sdfilemodel");
				// Picture files go to onPic, any other file to onFile.
				if (FileUtility.isPicType(sdfilemodel.getFilepath()))
					sendBarManagerLisnter.onPic(sdfilemodel.getFilepath());
				else
					sendBarManagerLisnter.onFile(sdfilemodel.getFilepath());
				linear_chat_face.setVisibility(View.GONE);
				lly_menu.setVisibility(View.GONE);

				chat_msg_et.setText("");
			}
			break;
		case DialogUtils.PHOTO_PICTURE_CUSTOM:// (多选:图片)
			linear_chat_face.setVisibility(View.GONE);
			lly_menu.setVisibility(View.GONE);

			chat_msg_et.setText("");

			if (resultCode == Activity.RESULT_OK && data != null) {

				// Each path in the list is sent as its own onPic call, in list order.
				ArrayList<String> images = data.getStringArrayListExtra("picList");
				if (images != null) {
					for (int i = 0; i < images.size(); i++) {

						if (sendBarManagerLisnter != null)
							sendBarManagerLisnter.onPic(images.get(i));
					}
					linear_chat_face.setVisibility(View.GONE);
					lly_menu.setVisibility(View.GONE);

					chat_msg_et.setText("");
				}
			}
			break;
		default:
			break;
		}

	}

}
