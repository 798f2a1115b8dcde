/*
 * Wraps a single MediaRecorder. mRecorder is non-null exactly while a recording is running, and
 * start, stop and getAmplitude all check it.
 */
package com.melrito.palerp.ui.chat.util;

import android.media.MediaRecorder;

import com.melrito.palerp.util.httpdao.HttpConstants;

import java.io.File;

/**
 * 录音:把麦克风录成 AMR 文件(chat_Voice_PATH 下),并给出当前音量
 */
public class SoundMeter {
	private MediaRecorder mRecorder = null;

	/**
	 * @param name 文件名,保存在 HttpConstants.chat_Voice_PATH 下
	 */
	public void start(String name) {
		// A second start while recording is ignored, so the first file keeps recording.
		if (mRecorder != null) {
			return;
		}
		new File(HttpConstants.chat_Voice_PATH).mkdirs();
		mRecorder = new MediaRecorder();
		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		// The name is appended to chat_Voice_PATH as given, with no separator added.
		mRecorder.setOutputFile(HttpConstants.chat_Voice_PATH + name);
		try {
			mRecorder.prepare();
			mRecorder.start();
		} catch (Exception e) {
			e.printStackTrace();
			// On a failed prepare or start, the recorder is released and cleared, so a later start
			// can retry and getAmplitude returns 0.
			mRecorder.release();
			mRecorder = null;
		}
	}

	public void stop() {
		if (mRecorder != null) {
			try {
				// If stop throws, finally still releases and clears the recorder before the
				// exception reaches the caller.
				mRecorder.stop();
			} finally {
				mRecorder.release();
				mRecorder = null;
			}
		}
	}

	/**
	 * 当前音量,0 到约 12(最大振幅 32767 / 2700)
	 */
	public double getAmplitude() {
		if (mRecorder != null) {
			// For example, a peak of 13500 gives 5.0.
			return mRecorder.getMaxAmplitude() / 2700.0;
		}
		return 0;
	}
}
