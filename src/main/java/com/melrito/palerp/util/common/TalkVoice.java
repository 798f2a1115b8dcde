/*
 * Plays one voice clip at a time through a single MediaPlayer and keeps two views in step with it:
 * the image is selected and the text counts down in whole seconds. startPlaying first calls
 * stopPlaying, which releases the player, cancels the countdown and resets both views. Completion
 * and setup errors also end in stopPlaying. The countdown runnable posts itself again every second
 * through the handler until stopPlaying removes it.
 */
package com.melrito.palerp.util.common;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;

/**
 * 聊天语音播放：同一时间只播放一条，开始新的播放前先停止上一条。
 * 播放中 TextView 显示剩余秒数，结束后恢复为总时长。
 */
public class TalkVoice {

	private MediaPlayer mPlayer = null;
	private Handler handler;
	private TextView textView;
	private ImageView imageView;
	private int total_time;// 总时长（秒）
	private long startTime;// 开始播放时间

	/**
	 * 播放（不显示进度）
	 */
	public void startPalying(Context context, String filename, int time) {
		// The new views are never attached to anything, so playback runs with nothing shown, and
		// the tag is empty.
		startPlaying(filename, new ImageView(context), new TextView(context), time, "");
	}

	/**
	 * 播放，imageView 播放中为选中状态，textView 显示剩余时长
	 *
	 * @param filename 文件路径
	 * @param time     时长（秒）
	 * @param tag      调用方标记（记在 imageView 上）
	 */
	public void startPlaying(String filename, ImageView imageView, TextView textView, int time, String tag) {
		// Stopping first releases the previous player and resets its views before the fields point
		// at the new ones.
		stopPlaying();
		this.imageView = imageView;
		this.textView = textView;
		total_time = time;
		imageView.setTag(tag);
		mPlayer = new MediaPlayer();
		try {
			mPlayer.setDataSource(filename);
			mPlayer.prepare();
			mPlayer.start();
			// startTime is taken only after start succeeds, so the countdown measures from the
			// moment playback begins.
			startTime = System.currentTimeMillis();
			imageView.setSelected(true);
			textView.setText(total_time + "\"");
			handler = new Handler();
			// The first tick comes after one second: a 10-second clip shows 10" now and 9" a
			// second later.
			handler.postDelayed(countDown, 1000);
			mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					stopPlaying();
				}
			});
		} catch (IOException e) {
			e.printStackTrace();
			// If setDataSource or prepare fails, stopPlaying still releases the player and
			// restores the views.
			stopPlaying();
		} catch (RuntimeException e) {
			e.printStackTrace();
			stopPlaying();
		}
	}

	/**
	 * 是否正在播放
	 */
	public boolean isPlay() {
		return mPlayer != null && mPlayer.isPlaying();
	}

	/**
	 * 停止播放；没有播放时无操作
	 */
	public void stopPlaying() {
		if (mPlayer != null) {
			try {
				// stop can throw IllegalStateException in some player states; it is ignored so
				// that release still runs.
				mPlayer.stop();
			} catch (IllegalStateException e) {
			}
			mPlayer.release();
			mPlayer = null;
		}
		if (handler != null) {
			handler.removeCallbacks(countDown);
			handler = null;
		}
		if (textView != null)
			textView.setText(total_time + "\"");
		if (imageView != null)
			imageView.setSelected(false);
	}

	// 播放倒计时
	private Runnable countDown = new Runnable() {
		@Override
		public void run() {
			// Elapsed time in whole seconds: 2500 ms gives 2, so a 10-second clip shows 8".
			int passed = (int) (System.currentTimeMillis() - startTime) / 1000;
			// At zero or below the text is left as it is, and stopPlaying on completion resets it
			// to the total.
			if (total_time - passed > 0)
				textView.setText((total_time - passed) + "\"");
			// handler is null once playback has stopped, so a tick that was already running does
			// not schedule another.
			if (handler != null)
				handler.postDelayed(this, 1000);
		}
	};
}
