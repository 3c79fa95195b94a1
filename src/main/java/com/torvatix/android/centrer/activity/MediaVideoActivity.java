/*
 * Plays the video named by the "playurl" intent extra in a CustomerVideoView with a seek bar, time
 * labels and a play/pause button, whose listeners are separate classes given this activity.
 * Touches go to a GestureDetector that uses this activity as its listener. A horizontal scroll
 * nudges the seek bar by one step and seeks to the matching time, and a single tap toggles play
 * and pause.
 */
package com.torvatix.android.centrer.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.views.CustomerVideoView;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class MediaVideoActivity extends Activity implements GestureDetector.OnGestureListener {

    //================控件相关的定义========================
    CustomerVideoView videoView;//视频控件(VideoView)	
	ImageView  thumbnailView; //图像控件（ImageView）
    TextView currentTimeText;
    TextView infoText;
	private TextView  durationText;
	SeekBar seekBar; //播放拖动条控件
	private ImageButton playPauseButton; 	//暂停播放对应的控件
	
	
	//======================需要相关处理类型或者控件的定义==============================	
	Handler handler;
	SimpleDateFormat timeFormat;	//日期格式化类的定义
	 private View controlPanel;//控制面板对象的定义
	  ScheduledExecutorService scheduler; 

	 private GestureDetector gestureDetector;//手势对象
	 private String playUrl = "";
     private Intent intent = null;

	// 将毫秒数格式化为 时:分:秒
	static String formatTime(long millis) {
		return MessageFormat.format("{0,number,00}:{1,number,00}:{2,number,00}", Long.valueOf(millis / 1000L / 60L / 60L),
				Long.valueOf(millis / 1000L / 60L % 60L), Long.valueOf(millis / 1000L % 60L));
	}
    
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_media);
	        intent = getIntent();
	        playUrl = intent.getStringExtra("playurl");
	        
	        
	        // The activity itself is the listener, so the gesture callbacks below receive what
	        // onTouchEvent feeds in.
	        gestureDetector = new GestureDetector(this);

	        this.timeFormat=new SimpleDateFormat("HH:mm:ss");//设置显示的时间格式
	        this.scheduler=Executors.newScheduledThreadPool(2);//多线程服务对象的定义
	        this.handler=new Handler();
        
	        
	        //界面相关控件的获取，及其事件监听器的设定操作
	        this.videoView=(CustomerVideoView) findViewById(R.id.videop);
	        this.thumbnailView=(ImageView) findViewById(R.id.image);
	        this.currentTimeText=(TextView) findViewById(R.id.currentTimeText);
	        this.durationText=(TextView) findViewById(R.id.durationText);
	        this.infoText=(TextView) findViewById(R.id.infoText);
	        
	        //播放进度条信息的获取，及其界面监听器的设置操作	
	        this.seekBar=(SeekBar) findViewById(R.id.seekBar);
	        this.seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
	        //播放暂停控件信息的获取，及其界面监听器的设置操作
	        this.playPauseButton=(ImageButton) findViewById(R.id.playpause);
	        this.playPauseButton.setOnClickListener(new PlayPauseListener(this));
	        
	        //播放控制面板对象信息的获取操作
	        this.controlPanel=this.findViewById(R.id.controlPanel);
	        this.controlPanel.setVisibility(View.VISIBLE);//显示控制面板
	        
	        //视频准备完成的监听器
	        this.videoView.setOnPreparedListener(new PreparedListener(this));
	        //视频播放对象通过绑定URL方式，获取播放信息
	        this.videoView.setVideoURI(Uri.parse(playUrl));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch on the activity goes to the detector, whose result is returned as whether
		// the event was handled.
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// distanceX is the previous position minus the current one, so a finger moving left gives
		// a positive value and steps progress back one. Any other value, including 0 for a purely
		// vertical drag, steps it forward.
		if (distanceX > 0) {
 			seekBar.setProgress(seekBar.getProgress() -1);
		} else {
        	
			seekBar.setProgress(seekBar.getProgress() +1);
		}
		// Progress maps to time as progress / max × duration: with max 100, progress 40 and a
		// 200,000 ms video, this seeks to 80,000 ms. The 1.0 forces floating division, which
		// integer division would round to 0.
		videoView.seekTo((int) (seekBar.getProgress() *1.0/ seekBar.getMax()*videoView.getDuration()));
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// A tap pauses a playing video and starts one that is not playing; returning false leaves
		// the tap unconsumed.
		if (videoView.isPlaying()) {
			videoView.pause();
		} else {
			videoView.start();
		}
		
		return false;
	}

}
