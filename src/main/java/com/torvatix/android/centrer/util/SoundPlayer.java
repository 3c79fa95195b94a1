/*
 * Loads a fixed set of raw sound resources into one shared SoundPool and plays them by resource
 * ID. setContext must be called before loadSounds, which needs the context for every load.
 * loadSounds must run before play, pause or stop have anything to act on. soundIds maps each R.raw
 * ID to the pool's sound ID; play looks it up and returns the stream ID that pause and stop
 * accept. enabled gates only play.
 */
package com.torvatix.android.centrer.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.torvatix.android.centrer.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 声音播放类
 * 
 * 
 */
public final class SoundPlayer {

    /**
     * 声音资源ID与加载后声音ID的对应表.
     */
    public static Map soundIds;

    /**
     * SoundPool.
     */
    public static SoundPool soundPool;

    /**
     * Activity环境
     */
    private static Context context;
    
    /**
     * 播放标识
     */
    public static boolean enabled = true;
    
    /**
     * 保存上次播放的音频索引
     */
    public static int lastStreamId = -1;

    /**
     * 播放.
     * 
     * @param id
     *            声音ID
     * @param loop
     *            重复次数
     */
    public static int play(final int id , int loop) {
        if (!enabled) {
            return 0;
        }
        // Returns 0 when disabled, when id was never loaded, or when play throws, e.g. before
        // loadSounds has set soundIds. loop follows SoundPool: 0 plays once and -1 repeats.
        int streamId = 0;
        try {
            Integer soundId = (Integer) soundIds.get(id);
            if (soundId != null) {
                streamId = soundPool.play(soundId, 1, 1, 1, loop, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return streamId;
    }
    
    /**
     * 加载声音资源
     */
    public static void loadSounds() {
        // Allows up to 10 streams at once on the music stream. Calling this again builds a new
        // pool and map, so stream IDs from earlier plays refer to the old pool.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        soundIds = new HashMap();
        soundIds.put(R.raw.stop, soundPool.load(context, R.raw.stop, 1));
        soundIds.put(R.raw.bigprice, soundPool.load(context, R.raw.bigprice, 1));
        soundIds.put(R.raw.lose, soundPool.load(context, R.raw.lose, 1));
        soundIds.put(R.raw.danlie, soundPool.load(context, R.raw.danlie, 1));
        soundIds.put(R.raw.win, soundPool.load(context, R.raw.win, 1));
        soundIds.put(R.raw.cashout, soundPool.load(context, R.raw.cashout, 1));
        soundIds.put(R.raw.credit, soundPool.load(context, R.raw.credit, 1));
    }
        
    
    public static void pause(int id) {
        // -1 stands for no stream, matching the initial value of lastStreamId.
        if (id != -1 && soundPool != null) {
            soundPool.pause(id);
        }
    }
    
    /**
     * 设置activity环境
     * @param ctx
     */
    public static void setContext(Context ctx) {
        context = ctx;
    }
    
    public static void stop(int id) {
        if (id != -1 && soundPool != null) {
            soundPool.stop(id);
        }
    }
    
}
