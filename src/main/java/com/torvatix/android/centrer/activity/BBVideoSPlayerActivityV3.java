/*
 * Full-screen video player that takes a URL from the playurl extra, appends the device IMEI as a
 * query parameter, and then either hands it to a caching DownloadManager or posts a message
 * straight to playHandler. With caching on, DownloadManager.parseUrl splits the URL into a cache
 * path and the address to play, and startDownload begins filling the cache directory. Playback,
 * completion, error and touch callbacks are delegated to helper classes that are given this
 * activity. Between onResume and onPause a StartPlayBroadCast built around playHandler listens for
 * the STARTPLAY action; leaving via back stops the download and deletes cache.mp4.
 */
package com.torvatix.android.centrer.activity;

import com.torvatix.android.centrer.R;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.torvatix.android.centrer.receiver.StartPlayBroadCast;
import com.torvatix.android.centrer.video.CacheDirectory;
import com.torvatix.android.centrer.video.DownloadManager;
import com.torvatix.android.centrer.video.StackTraces;
import com.torvatix.android.core.config.AppConfig;

import java.io.File;

public class BBVideoSPlayerActivityV3 extends Activity {
    VideoView videoView;
    Handler loadingHandler;
    Runnable showTask;
    Runnable hideTask;
    LinearLayout loadingLayout;
    public PopupWindow popupWindow;
    ProgressBar progressBar; // 进度圈
    TextView statusText; // 状态文字
    MediaController mediaController;
    private FrameLayout overlayLayout;
    RelativeLayout rootLayout;
    ImageButton playButton;
    boolean playbackStarted;
    java.util.Timer timer;
    DownloadManager videoCacheLoader;
    ProgressDialog progressDialog;
    private Intent launchIntent;
    /**
     * Selects in onCreate whether playback goes through the DownloadManager cache or a direct
     * message to playHandler.
     */
    private boolean cacheEnabled = true;// 是否启用缓存机制

    private StartPlayBroadCast startPlayReceiver;
    /**
     * 处理开始播放广播的handler对象
     */
    private Handler playHandler = new VideoPathHandler(this);
    /**
     * Installed on the VideoView in onCreate, so it runs once the stream is ready to play.
     */
    private MediaPlayer.OnPreparedListener preparedListener = new VideoPreparedListener(this);

    String playUrl = "";

    @Override
    public void onBackPressed() {
        // Stops the cache download before deleting its file so the loader is not still writing
        // cache.mp4 while it is removed; finish() then replaces the default back handling.
        if (videoCacheLoader != null) {
            videoCacheLoader.stop();
        }
        File file = new File(CacheDirectory.getCachePath() + "/cache.mp4");
        if (file.exists()) {
            file.delete();
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videoplay_layout2);

        loadingLayout = (LinearLayout) findViewById(R.id.loadlayout);
        launchIntent = getIntent();
        playUrl = launchIntent.getStringExtra("playurl");
        playUrl += "?imei=" + AppConfig.imei;
        if (playUrl == null || playUrl.equals("")) {
            throw new RuntimeException("the video play url is not exist");
        }

        hideTask = new HideControlsRunnable(this);
        showTask = new ShowFullscreenRunnable(this);
        loadingHandler = new VideoPlayerHandler(this);
        // The cache directory is created before StackTraces.prepareDirectory and DownloadManager
        // use it; mkdirs simply returns false when it already exists.
        File f = new File(CacheDirectory.getCachePath());
        f.mkdirs();
        StackTraces.prepareDirectory(CacheDirectory.getCachePath());

        overlayLayout = (FrameLayout) findViewById(R.id.overlay);
        rootLayout = (RelativeLayout) findViewById(R.id.top_layout);
        statusText = (TextView) findViewById(R.id.status);
        statusText.setText("影片即将播出...");
        progressBar = (ProgressBar) findViewById(android.R.attr.theme);
        mediaController = new MediaController(this);
        videoView = (VideoView) findViewById(R.id.surface);
        videoView.setMediaController(mediaController);
        videoView.setOnPreparedListener(preparedListener);
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
        videoView.setOnErrorListener(new VideoErrorListener(this));
        overlayLayout.setOnTouchListener(new VideoTouchListener(this));
        // StrictMode logs disk and network use on this thread, and the VM policy kills the process
        // when a leaked SQLite object is detected.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites()
                .detectNetwork().penaltyLog().build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog()
                .penaltyDeath().build());

        if (cacheEnabled) {
            videoCacheLoader = new DownloadManager(this);
            videoCacheLoader.prepare();
            // parseUrl yields a two-element array: index 0 is the cache path passed to
            // startDownload, and index 1 replaces playUrl with the address to play.
            String url[] = videoCacheLoader.parseUrl(playUrl);
            String cachePath = url[0];
            playUrl = url[1];
            try {
                videoCacheLoader.startDownload(cachePath);
            } catch (Exception e) {
                Log.e("testVideoPlayer", e.toString());
                Log.e("testVideoPlayer", StackTraces.getStackTraceString(e));
            }
        } else {
            // Without caching, message 0 is posted with no delay, so playback is started by
            // playHandler after the current onCreate has returned.
            playHandler.sendEmptyMessageDelayed(0, 0);
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        videoView.pause();
        if (videoView.isPlaying()) {
            playButton.setBackgroundResource(R.drawable.playbtn3);
        }
        // Unregisters the receiver registered in onResume; the two calls must stay paired, because
        // unregistering a receiver that is not registered throws IllegalArgumentException.
        unregisterReceiver(startPlayReceiver);// 广播销毁
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver is built on each resume because onPause unregisters the previous one; it
        // only hears the com.torvatix.android.STARTPLAY action.
        startPlayReceiver = new StartPlayBroadCast(playHandler);
        IntentFilter intentFilter = new IntentFilter("com.torvatix.android.STARTPLAY");
        registerReceiver(startPlayReceiver, intentFilter);
    }
}
