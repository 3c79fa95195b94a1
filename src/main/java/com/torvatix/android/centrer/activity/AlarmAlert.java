/*
 * Alert screen that plays a bundled sound once on creation and lets the user either dismiss it or
 * jump to TVjiangquanActivity. onCreate stores the display size in the shared AppConfig fields,
 * sizes the container to the screen width minus 40 pixels, wires both buttons to onClick and
 * starts the MediaPlayer. The two buttons, back or home key presses, and the pause, stop and
 * destroy callbacks each stop the player, so the sound ends when the screen leaves the foreground.
 */
package com.torvatix.android.centrer.activity;

import com.torvatix.android.centrer.R;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvatix.android.core.config.AppConfig;

import java.io.IOException;

/**
 * 闹钟提示窗口 用户接受闹钟启动时的提示窗口 包括响铃的启动 在用户点击关闭按钮的时候关闭闹钟 然后销毁当前Activity
 */
public class AlarmAlert extends Activity implements View.OnClickListener {

    /**
     * 关闭按钮
     */
    Button stopButton;

    /**
     * Button with id chaoguo; pressing it stops the sound and opens TVjiangquanActivity instead of
     * just closing.
     */
    Button jumpButton;

    TextView titleText;
    
    ImageView iconImage;

    /**
     * alarm响铃
     */
    MediaPlayer alarmPlayer;

    private LinearLayout containerLayout;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Reacts only to the key-down half of a back or home press, so a press and release finish
        // the screen once; the event is still passed on to the base class afterwards.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_HOME)
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            alarmPlayer.stop();
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 点击事件 根据按钮id不同执行响应的方法
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Stops the sound before starting TVjiangquanActivity, then finishes so the alert does not
        // stay in the back stack.
        case R.id.chaoguo:
            alarmPlayer.stop();
            Intent i = new Intent();
            i.setClass(AlarmAlert.this, TVjiangquanActivity.class);
            startActivity(i);
            finish();
            break;
        case R.id.btn2:
            alarmPlayer.stop();
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Written to shared AppConfig fields so other code reading screenWidth and screenHeight
        // sees this display's size; on a 1080-pixel-wide display the container below becomes 1040
        // pixels wide.
        AppConfig.screenWidth = dm.widthPixels;
        AppConfig.screenHeight = dm.heightPixels;
        setContentView(R.layout.alarm_alert);

        containerLayout = (LinearLayout) findViewById(R.id.container_layout);
        ViewGroup.LayoutParams layoutParams = containerLayout.getLayoutParams();
        // Edits the params object returned by the view in place with no setLayoutParams call, so
        // the width takes effect only because it is set before the first layout pass.
        layoutParams.width = AppConfig.screenWidth - 40;
        // 初始化控件
        stopButton = (Button) findViewById(R.id.btn2);
        jumpButton = (Button) findViewById(R.id.chaoguo);
        titleText = (TextView) findViewById(R.id.tv_alarm);
        iconImage = (ImageView) findViewById(R.id.icon);
        jumpButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
        Intent intent = getIntent();
        intent.getIntExtra("Alarm", -1);
        // 设置闹铃

        alarmPlayer = new MediaPlayer();
        alarmPlayer.reset();
        try {
            // Replaces the player created just above with one built from the raw tvpush_sound1
            // resource; the catches only log, so the calls below run on whatever the field then
            // holds.
            alarmPlayer = MediaPlayer.create(AlarmAlert.this, R.raw.tvpush_sound1);

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Plays the sound a single time instead of repeating until the user dismisses the alert.
        alarmPlayer.setLooping(false);

        try {
            alarmPlayer.prepare();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        alarmPlayer.setVolume(1, 1);
        alarmPlayer.start();
    }

    /**
     * Activity结束时停止响铃
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 停止响铃
        if (alarmPlayer != null) {
            alarmPlayer.stop();
        }
    }

    /**
     * Activity暂停时停止响铃
     */
    @Override
    protected void onPause() {
        super.onPause();
        // 停止响铃
        if (alarmPlayer != null) {
            alarmPlayer.stop();
        }

    }

    /**
     * Activity停止时停止响铃
     */
    @Override
    protected void onStop() {
        super.onStop();
        // onPause, onStop and onDestroy all stop the player, so whichever runs first ends the
        // sound; the null checks keep these callbacks from throwing when no player was assigned.
        if (alarmPlayer != null) {
            alarmPlayer.stop();
        }
    }

}
