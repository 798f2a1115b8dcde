/*
 * Records microphone audio into an AMR file from a dialog, and plays clips back with a countdown
 * shown on a CheckBox, switching the audio mode when the proximity sensor reports something near.
 * record_view's button calls startRecording, which creates the file and starts a MediaRecorder and
 * a one-second elapsed-time timer; stopRecording releases the recorder and keeps or deletes the
 * file. startPlaying first stops any earlier clip, then registers the proximity listener, starts a
 * MediaPlayer and starts a countdown timer; stopPlaying or playback completion undoes all of this
 * and resets the CheckBox. startRecordTime is shared by recording and playback timing, and
 * mFileName is static, so every instance shares it.
 */
package com.melrito.palerp.util.app;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.SysApp;
import com.melrito.palerp.util.common.FileUtils;
import com.melrito.palerp.util.common.StringUtils;
import com.melrito.palerp.util.httpdao.HttpConstants;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ScheduleTalkVoice implements SensorListener,SensorEventListener{
     /**
      * Non-null only between a successful start and stopRecording; runnable stops rescheduling
      * itself once this is null.
      */
     private MediaRecorder mRecorder = null;         
     private MediaPlayer   mPlayer = null;  
     private long startRecordTime; //开始录音时间
     /**
      * Null when no recording file exists or creation failed, which makes stopRecording return
      * null.
      */
     private static String mFileName = null;        
     private Date date;
     private TextView textview;
     private CheckBox checkbox;
     private Button recording_view_ok;
     private TextView recording_view_text;
     /**
      * Whole seconds of the last kept recording, set only by stopRecording.
      */
     private int RecordTime;
     private AnimationDrawable rocketAnimation;
   
     /**
      * handler drives the recording timer and handler1 the playback countdown; each is created
      * anew per start and set to null on stop.
      */
     private Handler handler,handler1;
     private SimpleDateFormat sdf;
     
     AudioManager audioManager;    
     /**
      * True while the audio mode is normal, so onSensorChanged switches modes only on a change of
      * state, not on every event.
      */
     private boolean isVoiceNomal = true;
     SensorManager sm;
     /**
      * Uses the application context for both services, so no Activity is needed; the speakerphone
      * is turned off once here.
      */
     public ScheduleTalkVoice(){
    	audioManager = (AudioManager) SysApp.getApp().getSystemService(Context.AUDIO_SERVICE);
    	audioManager.setSpeakerphoneOn(false);
    	sm = (SensorManager) SysApp.getApp().getSystemService(Context.SENSOR_SERVICE);
     }
     
     /**
      * Status 1 means the dialog was cancelled and 2 means the user finished, matching the codes
      * stopRecording treats as cancel or keep.
      */
     public interface RecordCallback{
    	 void stopCallback(int status);
     }
     
     public int getRecordTime() {
		return RecordTime;
	}

	public void setRecordTime(int recordTime) {
		RecordTime = recordTime;
	}
	/**
	 * Clip length in seconds, used both for the countdown and for the "Ns\"" label after playback
	 * stops.
	 */
	private int total_time;
	/**
	 * 录音窗口
	 * 
	 * @param activity
	 */
	
	public void record_view(Context activity,final RecordCallback record){
		final Dialog dialog = new Dialog(activity, R.style.oa_dialog);
	    View recording_view = LayoutInflater.from(activity).inflate(R.layout.oa_recording_view, null);
	    dialog.setContentView(recording_view);
	    dialog.show();
		Button recording_view_cancel = (Button) recording_view.findViewById(R.id.recording_view_cancel);
		ImageView recording_view_micro = (ImageView) recording_view.findViewById(R.id.recording_view_micro);
		recording_view_micro.setBackgroundResource(R.anim.oa_record_play);
		// The cast holds because the background was just set from an animation resource.
		rocketAnimation = (AnimationDrawable) recording_view_micro.getBackground();
		recording_view_ok = (Button) recording_view.findViewById(R.id.recording_view_ok);
		recording_view_text = (TextView) recording_view.findViewById(R.id.recording_view_text);
		// Cancel closes the dialog and reports status 1 whether or not recording had started.
		recording_view_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if(rocketAnimation.isRunning())
				rocketAnimation.stop();
				// 1: 取消录音
				record.stopCallback(1);
			}
		});
		recording_view_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button text holds the state: "开始" starts recording and relabels the button
				// to "完成", and a press on "完成" closes the dialog with status 2; any other text
				// does nothing.
				if(recording_view_ok.getText().equals("完成")){
					dialog.dismiss();
					if(rocketAnimation.isRunning())
						rocketAnimation.stop();
					// 2: 完成录音
					record.stopCallback(2);
				}else if(recording_view_ok.getText().equals("开始")){
					recording_view_ok.setText("完成");
					    rocketAnimation.start();
					    startRecording(recording_view_text);
				}
			}
		});
		
	}
	/**
	 * 点击开始录音
	 * 
	 * @param textview
	 */
    public void startRecording(TextView textview) {
        this.textview = textview;
    	handler=new Handler();
    	date = new Date();
		// Only minutes and seconds are formatted, so the elapsed display wraps after an hour.
		sdf = new SimpleDateFormat("mm:ss");
		mFileName = HttpConstants.SAVE_MIC_PATH_TOSD + StringUtils.getlongDate()+".amr";
		// On failure mFileName is cleared and no recorder is made, so a later stopRecording has
		// nothing to delete and returns null.
		boolean isOK = FileUtils.iscreatePath(mFileName);
		if(!isOK){
			textview.setText("录音出现错误");
			mFileName = null;
		}else{
			mRecorder = new MediaRecorder();
	        // MediaRecorder needs the source set before the output format, and the format before
	        // the encoder and prepare, so these calls keep this order.
	        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
	        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
	        mRecorder.setOutputFile(mFileName);
	        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
	        try {
	            mRecorder.prepare();
	            // Taken after prepare, so the elapsed time excludes setup.
	            startRecordTime = System.currentTimeMillis();
	            mRecorder.start();
	        } catch (IOException e) {
	            e.printStackTrace();
	            // The recorder is released and the partial file deleted, leaving mFileName null so
	            // stopRecording returns null.
	            mRecorder.release();
	            mRecorder = null;
	            deletePath(mFileName);
	            mFileName = null;
	            textview.setText("录音出现错误");
	            return;
	        }
	        // The first tick comes after one second; runnable then reposts itself each second.
	        handler.postDelayed(runnable, 1000);
		}
    }
    /**
     * 点击停止录音
     * 
     * @param status 状态，1 为取消
     * @return 录音文件名，取消或不足一秒时为 null
     */
    public String stopRecording(int status) {
		// If stop throws, the recorder is still released and the timer removed.
		try {
			if (mRecorder != null) {
				try {
					mRecorder.stop();
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
				mRecorder.release();
				mRecorder = null;
				
			}
			if (handler != null) {
				// Removing the callbacks stops the elapsed text from updating after the recorder
				// is gone.
				handler.removeCallbacks(runnable);
				handler = null;
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		String fileName = null;
		// The file is kept only if recording began, at least 1000 ms have passed and status is not 1. RecordTime is
		// whole seconds, so 2500 ms gives 2. Otherwise the file is deleted and null is returned.
		if (mFileName != null && !((System.currentTimeMillis() - startRecordTime) < 1000) && status != 1) {
			setRecordTime((int) (System.currentTimeMillis() - startRecordTime) / 1000);
			fileName = mFileName;
		} else {
			// A cancelled recording, or one shorter than a second, has its file removed so nothing
			// is left on storage.
			if (mFileName != null)
				deletePath(mFileName);
		}
		return fileName;
	}
     
    /**
     * 播放
     * 
     * @param filename 文件名
     * @param time 时长
     */
    public void startPalying(Context context, String filename,String time) {
		// A throwaway CheckBox is passed so playback can run without a visible button; countdown
		// text goes to that unattached view.
		CheckBox button = new CheckBox(context);
		startPlaying(filename, button, time);
	}
    public void startPalying(Context context, String filename,int time) {
		CheckBox button = new CheckBox(context);
		startPlaying(filename, button, time);
	}
    
    public void startPlaying(String filename,CheckBox check_voice,String time) {
        // stopPlaying runs before checkbox is reassigned, so the previous clip's button is the one
        // reset, and only one player, countdown and sensor registration exist at a time.
        stopPlaying();
        mPlayer = new MediaPlayer();
        checkbox=check_voice;
        // The time string is converted to seconds through StringUtils.toInt with 0 passed as the
        // default.
        total_time = StringUtils.toInt(time,0);
        handler1=new Handler();
        try {
        	checkbox.setBackgroundResource(R.drawable.rizhi_yuyinbtn_on);
        	// The listener is registered before playback starts, so near-ear switching applies
        	// from the first moment.
        	sm.registerListener(this, sm.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_UI);
            mPlayer.setDataSource(filename);
            mPlayer.prepare();
            mPlayer.start();
            // startRecordTime is reused as the playback start for runnable1.
            startRecordTime = System.currentTimeMillis();
			int first = total_time / 60 ;
			int last = total_time % 60;
            // For total_time 75: first is 1, shown as "01", and last is 15, shown as is, giving
            // "01:15".
            checkbox.setText((first > 9 ? first : "0" + first) + ":" +(last > 9 ? last : "0" + last));
			handler1.postDelayed(runnable1, 1000);
        } catch (IOException e) {
        	// stopPlaying nulls mPlayer here, so the completion listener below is not attached
        	// after a failed load.
        	checkbox.setBackgroundResource(R.drawable.rizhi_yuyinbtn_off);
        	checkbox.setText(total_time+"s\"");
        	stopPlaying();
			if (audioManager != null) {
				// Restores normal mode in case the sensor had switched to in-communication mode.
				audioManager.setMode(AudioManager.MODE_NORMAL);
				isVoiceNomal = true;
			}
        }
        if(mPlayer!=null){
        	// On completion the button, player, sensor and audio mode are all reset, as on a
        	// manual stop.
        	mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					checkbox.setBackgroundResource(R.drawable.rizhi_yuyinbtn_off);
		        	stopPlaying();
					if (audioManager != null) {
						audioManager.setMode(AudioManager.MODE_NORMAL);
						isVoiceNomal = true;
					}
				}
			});
        }
    }
    
    /**
     * Same as the String overload, except that time is already a number of seconds.
     */
    public void startPlaying(String filename,CheckBox check_voice,int time) {
        stopPlaying();
        mPlayer = new MediaPlayer();
        checkbox=check_voice;
        total_time = time;
        handler1=new Handler();
        try {
        	checkbox.setBackgroundResource(R.drawable.rizhi_yuyinbtn_on);
        	sm.registerListener(this, sm.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_UI);
            mPlayer.setDataSource(filename);
            mPlayer.prepare();
            mPlayer.start();
            startRecordTime = System.currentTimeMillis();
			int first = total_time / 60 ;
			int last = total_time % 60;
            checkbox.setText((first > 9 ? first : "0" + first) + ":" +(last > 9 ? last : "0" + last));
			handler1.postDelayed(runnable1, 1000);
        } catch (IOException e) {
        	checkbox.setBackgroundResource(R.drawable.rizhi_yuyinbtn_off);
        	checkbox.setText(total_time+"s\"");
        	stopPlaying();
			if (audioManager != null) {
				audioManager.setMode(AudioManager.MODE_NORMAL);
				isVoiceNomal = true;
			}
        }
        if(mPlayer!=null){
        	mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					checkbox.setBackgroundResource(R.drawable.rizhi_yuyinbtn_off);
		        	stopPlaying();
					if (audioManager != null) {
						audioManager.setMode(AudioManager.MODE_NORMAL);
						isVoiceNomal = true;
					}
				}
			});
        }
    }
    
    public Boolean isPlay(){
  		if(null != mPlayer && mPlayer.isPlaying()){
  			return true;
  		}else{
  			return false;
  		}
    }
    
    /**
     * 停止播放
     */
    public void stopPlaying() {
        if (mPlayer != null) {
        	 try {
        		 // stop throws IllegalStateException if the player never reached a started or
        		 // prepared state; it is caught so release still runs.
        		 mPlayer.stop();
        	 } catch (IllegalStateException e) {
        		 e.printStackTrace();
        	 }
        	 mPlayer.release();
             mPlayer = null;
        }
        if (sm != null) {
        	sm.unregisterListener(this, sm.getDefaultSensor(Sensor.TYPE_PROXIMITY));
        }
        // handler1 is set only by startPlaying after checkbox, so a non-null handler1 means
        // checkbox is set too.
        if (handler1 != null) {
			handler1.removeCallbacks(runnable1);
			handler1 = null;
			checkbox.setText(total_time+"s\"");
        	checkbox.setBackgroundResource(R.drawable.rizhi_yuyinbtn_off);
		}
        
    }
    

    public String getTimes(){
    	int times=0;
    	if(mPlayer!=null){
    		// getDuration is in milliseconds and is truncated, so 2999 ms gives "2"; with no
    		// player the result is "0".
    		times = mPlayer.getDuration()/1000;
    	}
    	return times+"";
    }
    
    public void deletePath(String filename){
  		File recordFile = new File(filename);
		// A missing file is ignored and the result of delete is not checked.
		if(recordFile.exists()){
			recordFile.delete();
		}
  	}
    
    Runnable runnable= new Runnable() {
        @Override
        public void run() {
             // date is reused to hold the elapsed milliseconds for sdf.
             date.setTime(System.currentTimeMillis()-startRecordTime);
            if(mRecorder!= null){
            	textview.setText(sdf.format(date));
                handler.postDelayed(this, 1000);
            }
        }
    };
    
    // 播放倒计时
    Runnable runnable1 = new Runnable() {
		public void run() {
			// Remaining seconds are total_time minus whole elapsed seconds: with total_time 75 and
			// 20 s elapsed it is 55, shown as "00:55". The runnable keeps reposting each second
			// until stopPlaying removes it.
			int total_times =(int) (System.currentTimeMillis() - startRecordTime)/1000;
			if((mRecorder != null) || (total_time-total_times > 0)){
				int first = (total_time-total_times) / 60 ;
				int last = (total_time-total_times) % 60;
				checkbox.setText((first > 9 ? first : "0" + first) + ":"+ (last > 9 ? last : "0" + last));
			}
			handler1.postDelayed(this, 1000);

		}
	};

	/**
	 * The class implements both the old and the current sensor interfaces; only the SensorEvent
	 * callback does anything.
	 */
	@Override
	public void onAccuracyChanged(int sensor, int accuracy) {
		
	}

	@Override
	public void onSensorChanged(int sensor, float[] values) {
		
	}
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

	// 距离传感器：贴近时切换为听筒模式，离开时恢复正常模式
	@Override
	public void onSensorChanged(SensorEvent event) {
		final float[] its = event.values;
		if (its != null && event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
			// values[0] is the proximity distance in centimetres; 3 or less counts as near and
			// switches to in-communication mode.
			if (its[0] <= 3) {
				if (audioManager != null && isVoiceNomal) {
					audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
					isVoiceNomal = false;
					if (mPlayer != null && mPlayer.isPlaying()) {
						// The clip is paused and restarted 1000 ms later, unless by then it is
						// already playing or has been released.
						mPlayer.pause();
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							public void run() {
								if (mPlayer != null && !mPlayer.isPlaying()) {
									mPlayer.start();
								}
							}
						}, 1000);
					}
				}
			} else {
				// Moving away restores normal mode, with the same pause and a 500 ms restart.
				if (audioManager != null && !isVoiceNomal) {
					audioManager.setMode(AudioManager.MODE_NORMAL);
					isVoiceNomal = true;
					if (mPlayer != null && mPlayer.isPlaying()) {
						mPlayer.pause();
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							public void run() {
								if (mPlayer != null && !mPlayer.isPlaying()) {
									mPlayer.start();
								}
							}
						}, 500);
					}
				}
			}
		}
	}
}
