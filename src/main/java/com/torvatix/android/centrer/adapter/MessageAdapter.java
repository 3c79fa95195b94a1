/*
 * Feeds a ListView of chat messages and picks one of three row builders in getView from each
 * ItemInfo2's level. Level 5 draws a news panel of one to five linked articles. Level 8 draws a
 * composite message whose text, image and voice sub-items become child views of one bubble. Every
 * other level draws a single text, voice, image, video or cached-image message. Images load
 * through ImageLoadTask on the static executor and avatars through ImageLoader, while playVoice
 * keeps one MediaPlayer and the playing position and layout as state that the listeners and rows
 * read back.
 */
package com.torvatix.android.centrer.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.activity.MyFriendListActivity;
import com.torvatix.android.centrer.application.ContantApp;
import com.torvatix.android.centrer.db.LocalDataStore;
import com.torvatix.android.centrer.loader.BitmapCache;
import com.torvatix.android.centrer.loader.ImageLoadTask;
import com.torvatix.android.centrer.http.HttpHelper;
import com.torvatix.android.centrer.image.BitmapUtil;
import com.torvatix.android.centrer.image.ImageLoader;
import com.torvatix.android.centrer.model.ItemInfo;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.util.EmoticonParser;
import com.torvatix.android.centrer.util.NetworkUtil;
import com.torvatix.android.centrer.util.TimeUtils;
import com.torvatix.android.core.config.AppConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Each clickable part of a row gets its own listener object built with this adapter, the message
 * and often the position, so the helpers below are the entry points those listeners use. The list
 * passed in is used directly and never copied, so whoever owns it must call notifyDataSetChanged
 * after changing it.
 */
public final class MessageAdapter extends BaseAdapter {

    /**
     * Used as an Activity in several places: deleteMessage casts it to reach the application
     * object, and openFriendList starts activities from it, so the adapter must be built with an
     * Activity context.
     */
    Context context;
    SharedPreferences prefs;

    Handler handler;
    Handler deleteHandler;
    Handler refreshHandler;
    Handler clickHandler;
    ListView listView;

    /**
     * Index into messages of the voice clip last started, or -1 before any playback; playVoice
     * reads it to clear the old row's state, so it must stay a valid index while a clip is
     * playing.
     */
    int playingPosition = -1;
    /**
     * The voice bubble layout that is currently playing, whose children 1 to 3 playVoice switches
     * between the idle and playing look; it is null when playback was started without a layout.
     */
    LinearLayout playingLayout;
    boolean playing;
    AudioManager audioManager;
    SensorManager sensorManager;
    SensorEventListener sensorListener;
    public static boolean autoPlay = true;
    /**
     * Both flags hold isEditable of the message being bound: ownMessage for single-message rows
     * and ownMessageCurrent for level-8 rows. They are fields rather than locals, so each getView
     * call overwrites them.
     */
    boolean ownMessage;
    boolean ownMessageCurrent;

    HttpHelper mediaTask;
    LocalDataStore localDataStore;
    MediaPlayer mediaPlayer;

    private LayoutInflater inflater;

    /**
     * Raw map from Integer position to the whole inflated level-8 row. A cached row is handed back
     * for that position whatever message sits there now; only its content is bound again, while
     * its left or right layout stays as first inflated.
     */
    private HashMap viewCache;
    List messages;
    private int timeout;
    /**
     * Static, so every adapter instance and every ImageLoadTask started from any of them shares
     * whichever pool the most recently built adapter created.
     */
    public static ExecutorService executor;


    /**
     * Builds all shared state up front: the player, a fresh cached thread pool stored in the
     * static executor, the inflater, the preference file, system audio and sensor services, and
     * three handlers. Each handler receives this adapter and the same messages list, so they read
     * and change the very list the rows are drawn from.
     */
    public MessageAdapter(final Context context, final List messages, final Handler handler, ListView listView) {
        timeout = 10000;
        // 语音播放相关
        mediaPlayer = new MediaPlayer();

        this.context = context;
        // Assigning here replaces the pool for every other adapter as well, because the field is
        // static.
        executor = Executors.newCachedThreadPool();
        this.messages = messages;
        inflater = LayoutInflater.from(context);

        this.handler = handler;
        this.listView = listView;

        // Private preference file named for big-image downloads; it is opened here, and the
        // getView shown here never reads it.
        prefs = this.context.getSharedPreferences("torvatix.downloadbigimage",
                Context.MODE_PRIVATE);

        viewCache = new HashMap();

        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
        // The listener kept in this field is a ProximitySensorListener2; playVoice registers a
        // separate ProximitySensorListener4 instance each time it starts a clip.
        sensorListener = new ProximitySensorListener2(this);


        // The refresh, delete and menu handlers each wrap this adapter and the list; the menu
        // handler also gets the outer handler and the ListView so it can act on the visible list.
        refreshHandler = new MessageHandler(this,messages);


        deleteHandler = new MessageListHandler(this,messages);


        clickHandler = new MessageMenuHandler(this,messages,handler,listView);

    }

    /**
     * Builds a GET URL whose host is the login name held by the application object and whose query
     * carries the session values from AppConfig, the message author as programid and the message
     * type as id. It then sends the request on a new plain thread. Because the context is cast to
     * Activity, calling this with any other context type throws ClassCastException.
     */
    static void deleteMessage(MessageAdapter adapter, ItemInfo2 message) {
        String url = "http://" + ((ContantApp) ((Activity) adapter.context).getApplication()).getLoginName()
                + "/pf/message_del.php?imei=" + AppConfig.imei + "&userid=" + AppConfig.userId + "&name="
                + AppConfig.userId + "&pass=" + AppConfig.password + "&versioncode="
                + AppConfig.versionCode + "&area=" + AppConfig.area + "&userid="
                + AppConfig.userId + "&programid=" + message.getAuthor() + "&netstat="
                + NetworkUtil.getNetworkType(adapter.context) + "&id=" + message.getType();
        // The same type value sent in the id parameter is handed to the runnable, presumably so it
        // can match the server reply to the row; only the value itself is shown to be passed.
        int id = message.getType();
        new Thread(new SendMessageRunnable(adapter, url, id)).start();
    }

    /**
     * Starts, switches or stops voice playback and keeps playingPosition and playingLayout in
     * step. Children 1, 2 and 3 of a bubble layout are switched so that 1 shows when idle and 2
     * shows while playing. If a clip is already playing it is stopped first; tapping the same
     * layout again only stops it, while a different layout or position starts the new file. A
     * missing or zero-length file returns early, before notifyDataSetChanged and the sensor
     * registration. Any exception falls through to a second attempt that hands the raw path to the
     * player.
     */
    static void playVoice(MessageAdapter adapter, String path, int position, LinearLayout layout) {
        try {
            // Switches the tapped bubble to the playing look before anything else, so the row
            // changes even when the file later turns out to be missing.
            if (layout != null) {
                layout.getChildAt(3).setVisibility(View.GONE);
                layout.getChildAt(2).setVisibility(View.VISIBLE);
            }
            // A clip is playing: stop it, mark the message at playingPosition as no longer
            // enabled, which hides its unread dot in getView, and reset the old bubble to the idle
            // look.
            if (adapter.mediaPlayer.isPlaying()) {
                adapter.mediaPlayer.stop();
                ((ItemInfo2) adapter.messages.get(adapter.playingPosition)).setEnabled(false);
                if (adapter.playingLayout != null) {
                    adapter.playingLayout.getChildAt(1).setVisibility(View.VISIBLE);
                    adapter.playingLayout.getChildAt(2).setVisibility(View.GONE);
                    adapter.playingLayout.getChildAt(3).setVisibility(View.GONE);
                }
                adapter.playing = false;
                // Same bubble tapped twice: this is the stop toggle, so the bubble goes back to
                // idle and nothing new is started.
                if (layout != null && layout == adapter.playingLayout) {
                    layout.getChildAt(1).setVisibility(View.VISIBLE);
                    layout.getChildAt(2).setVisibility(View.GONE);
                    layout.getChildAt(3).setVisibility(View.GONE);
                    adapter.playingPosition = position;
                } else if (layout != null && layout != adapter.playingLayout) {
                    adapter.mediaPlayer.reset();
                    File file = new File(path);
                    // An absent or empty file ends the call here, leaving playingLayout on the old
                    // bubble and skipping notifyDataSetChanged and the proximity registration.
                    if (!file.exists() || file.length() == 0L) {
                        return;
                    }
                    FileInputStream stream = new FileInputStream(new File(path));
                    adapter.mediaPlayer.setDataSource(stream.getFD());
                    adapter.mediaPlayer.prepare();
                    adapter.mediaPlayer.start();
                    if (layout != null) {
                        adapter.mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener3(adapter, layout));
                    }
                    adapter.playingPosition = position;
                } else if (adapter.playingPosition != position) {
                    adapter.playingPosition = position;
                    adapter.mediaPlayer.reset();
                    File file = new File(path);
                    if (!file.exists() || file.length() == 0L) {
                        return;
                    }
                    FileInputStream stream = new FileInputStream(new File(path));
                    adapter.mediaPlayer.setDataSource(stream.getFD());
                    adapter.mediaPlayer.prepare();
                    adapter.mediaPlayer.start();
                    if (layout != null) {
                        adapter.mediaPlayer.setOnCompletionListener(new PlaybackCompletionNotifyListener(adapter, layout));
                    } else {
                        adapter.mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener4(adapter, position));
                    }
                }
                // Done only on the stop-and-switch path, so after a plain stop playingLayout
                // points at the same bubble, and after a layout-less switch it becomes null.
                adapter.playingLayout = layout;
            } else {
                // Nothing was playing, so the position is recorded at once; the layout is stored
                // only when one was given, so an earlier playingLayout survives a layout-less
                // start.
                adapter.playingPosition = position;
                // reset puts the player back into the idle state whatever state the last clip left
                // it in, which setDataSource requires.
                adapter.mediaPlayer.reset();
                if (layout != null) {
                    adapter.playingLayout = layout;
                }
                File file = new File(path);
                if (!file.exists() || file.length() == 0L) {
                    return;
                }
                FileInputStream stream = new FileInputStream(file);
                adapter.mediaPlayer.setDataSource(stream.getFD());
                adapter.mediaPlayer.prepare();
                adapter.mediaPlayer.start();
                if (layout != null) {
                    adapter.mediaPlayer.setOnCompletionListener(new PlaybackCompletionRefreshListener(adapter, layout));
                } else {
                    adapter.mediaPlayer.setOnCompletionListener(new PlayedStateCompletionListener(adapter, position));
                }
            }
            // Redraws the rows so that the enabled flags changed above show up, then registers a
            // fresh proximity listener at UI rate. The listener is registered again on every
            // successful call.
            adapter.notifyDataSetChanged();
            adapter.sensorManager.registerListener(new ProximitySensorListener4(adapter),
                    adapter.sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_UI);
            return;
        } catch (Exception e) {
            // 出错时直接按路径重新播放
        }
        // Fallback path: any exception from the block above, including a failed prepare, lands
        // here and retries with the raw path string instead of a file descriptor, only printing
        // further failures.
        try {
            adapter.mediaPlayer.reset();
            adapter.mediaPlayer.setDataSource(path);
            adapter.mediaPlayer.prepare();
            adapter.mediaPlayer.start();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the slide-out animation on a row before it is removed. Editable messages slide out to
     * the right and the others to the left. The removal itself happens in the animation listener,
     * which receives the list, the position and the given Parcelable state, so the row is removed
     * only after the animation ends.
     */
    static void startItemAnimation(MessageAdapter adapter, List list, View view, int position, Parcelable state) {
        Animation animation;
        if (((ItemInfo2) list.get(position)).isEditable()) {
            animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.item_delete_right_anim);
        } else {
            animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.item_delete_left_anim);
        }
        animation.setAnimationListener(new RemoveItemAnimationListener(adapter, list, position, state));
        view.startAnimation(animation);
    }

    /**
     * 将图片保存到照片
     *
     * @param path
     */
    public static void saveToGallery(String path) {
        // Copies an image into a folder under DCIM/Camera on external storage, naming it with the
        // current time in milliseconds plus ".jpg". It first copies the cached file found through
        // BitmapCache. If anything in that path throws, it downloads the bitmap and writes it as a
        // JPEG at quality 100. An error in the fallback is only printed.
        try {
            FileInputStream input;
            FileOutputStream output;
            try {
                // The cache lookup maps the image URL or path to its local cache file; if that
                // file is absent, the FileInputStream throws and control moves to the download
                // fallback.
                String newPath = BitmapCache.resolveCachePath(path);
                File inputFile = new File(newPath);
                input = new FileInputStream(inputFile);

                // The target folder is created on demand with mkdirs, which also creates any
                // missing parents.
                File pic = new File(Environment.getExternalStorageDirectory().toString() + "/DCIM/Camera/文件夹");
                if (!pic.exists()) {
                    pic.mkdirs();
                }

                // The file name is the current epoch time in milliseconds, for example
                // 1700000000000.jpg, so each save normally makes a new file.
                File outputFile = new File(pic.getAbsoluteFile() + "/" + System.currentTimeMillis() + ".jpg");

                if (!outputFile.exists()) {
                    outputFile.createNewFile();
                }
                output = new FileOutputStream(outputFile);

                // Copies in 1 KB chunks until read returns a value of zero or less, which marks
                // the end of the stream.
                byte[] buffe = new byte[1024];
                int len = 0;
                while ((len = input.read(buffe)) > 0) {
                    output.write(buffe, 0, len);
                }
                output.flush();

                input.close();
                output.close();

            } catch (Exception e) {
                // Download fallback: the bitmap is fetched again from the original path and
                // compressed at quality 100, the highest JPEG setting, into a new timestamp-named
                // file.
                Bitmap b = BitmapUtil.download(path);
                File f = new File(Environment.getExternalStorageDirectory().toString() + "/DCIM/Camera/文件夹");
                if (!f.exists()) {
                    f.mkdirs();
                }
                File t = new File(f.getAbsoluteFile() + "/" + System.currentTimeMillis() + ".jpg");
                if (!t.exists()) {
                    t.createNewFile();
                }
                output = new FileOutputStream(t);
                b.compress(Bitmap.CompressFormat.JPEG, 100, output);
                output.flush();
                output.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the text on the system clipboard through the text ClipboardManager with leading and
     * trailing whitespace removed, so "  hi \n" is copied as "hi".
     */
    static void copyToClipboard(String text, Context context) {
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setText(text.trim());
    }

    /**
     * Derives the thumbnail URL by putting ".thumbnail" before the last ".jpg": "a/b.jpg" becomes
     * "a/b.thumbnail.jpg", and "x.jpg.jpg" becomes "x.jpg.thumbnail.jpg". A URL without ".jpg" is
     * returned unchanged.
     */
    static String thumbnailUrl(String url) {
        int end = url.lastIndexOf(".jpg");
        return end >= 0 ? url.substring(0, end) + ".thumbnail.jpg" : url;
    }

    /**
     * Only clears the playing flag; the player, position and layout are left as they are.
     */
    static void clearPlaying(MessageAdapter adapter) {
        adapter.playing = false;
    }

    /**
     * Exposes the single shared player so callers outside the adapter can stop or query the clip
     * playplayVoice started.
     */
    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /**
     * Opens MyFriendListActivity with the reply content type and the content as extras named
     * "contenttype" and "content", so the chosen friend can be sent that content.
     */
    public void openFriendList(int replyContentType, String content) {
        Intent intent = new Intent(context, MyFriendListActivity.class);
        intent.putExtra("contenttype", replyContentType);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list is reordered or
        // shortened.
        return position;
    }

    /**
     * Editable messages use view type 0 and all others type 1, which makes the ListView recycle a
     * row only into a message of the same kind. The single-message branch of getView relies on
     * this, because it picks its left or right layout only when it inflates. A null message counts
     * as type 1.
     */
    @Override
    public int getItemViewType(int position) {
        ItemInfo2 detail = (ItemInfo2) messages.get(position);
        if (detail != null) {
            if (detail.isEditable())
                return 0;
            else return 1;
        } else
            return 1;
    }

    /**
     * Two types, matching the 0 and 1 returned above; levels 5 and 8 share these types, so getView
     * also checks the tag class before reusing a row.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Picks one of three builders from the message level. Level 5 reuses a ChatPanelViews row.
     * Level 8 ignores convertView and uses the per-position viewCache. All other messages reuse a
     * ViewHolderItem row. Each path binds data and listeners on every call, so a recycled row
     * never keeps stale handlers.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ItemInfo2 detail = (ItemInfo2) messages.get(position);
        // News panel row for level 5. The convertView is reused only when its tag is a
        // ChatPanelViews; otherwise news_layout_item is inflated again, which also covers views
        // passed in from the other builders under the same view type.
        if (detail != null && detail.getLevel() == 5) {
            ChatPanelViews chatPanelViews = null;
            if (convertView != null && (convertView.getTag() instanceof ChatPanelViews)) {
                chatPanelViews = (ChatPanelViews) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.news_layout_item, null);
                chatPanelViews = new ChatPanelViews();
                chatPanelViews.layoutSeven = (LinearLayout) convertView
                        .findViewById(R.id.someNews);
                chatPanelViews.layoutSix = (LinearLayout) convertView
                        .findViewById(R.id.singleNews);
                chatPanelViews.textSix = (TextView) convertView
                        .findViewById(R.id.singleTitle);
                chatPanelViews.textSeven = (TextView) convertView
                        .findViewById(R.id.singlenewsDate);
                chatPanelViews.imageSix = (ImageView) convertView
                        .findViewById(R.id.singleNewsImage);
                // Sizes are fractions of the screen width taken as 800 units: the big images are
                // 630 by 300, so a 480-pixel-wide screen gives 378 by 180 pixels. Integer division
                // runs after the multiplication, so little precision is lost.
                chatPanelViews.imageSix.getLayoutParams().width = AppConfig.screenWidth
                        * 630 / 800;
                chatPanelViews.imageSix.getLayoutParams().height = AppConfig.screenWidth
                        * 300 / 800;

                chatPanelViews.textEight = (TextView) convertView
                        .findViewById(R.id.singleNewsSubject);

                chatPanelViews.layoutOne = (LinearLayout) convertView
                        .findViewById(R.id.headNews);
                chatPanelViews.imageOne = (ImageView) convertView
                        .findViewById(R.id.flagHeadImage);
                chatPanelViews.imageOne.getLayoutParams().width = AppConfig.screenWidth
                        * 630 / 800;
                chatPanelViews.imageOne.getLayoutParams().height = AppConfig.screenWidth
                        * 300 / 800;

                chatPanelViews.textOne = (TextView) convertView
                        .findViewById(R.id.flagHeadTitle);
                chatPanelViews.textOne.getLayoutParams().width = AppConfig.screenWidth
                        * 630 / 800;

                chatPanelViews.layoutTwo = (LinearLayout) convertView
                        .findViewById(R.id.firstNews);
                chatPanelViews.imageTwo = (ImageView) convertView
                        .findViewById(R.id.flagFirstImage);
                // List-row thumbnails are square at 120 of 800 units, for example 72 by 72 pixels
                // on a 480-pixel-wide screen.
                chatPanelViews.imageTwo.getLayoutParams().height = AppConfig.screenWidth
                        * 120 / 800;
                chatPanelViews.imageTwo.getLayoutParams().width = AppConfig.screenWidth
                        * 120 / 800;
                chatPanelViews.textTwo = (TextView) convertView
                        .findViewById(R.id.flagFirstTitle);

                chatPanelViews.layoutThree = (LinearLayout) convertView
                        .findViewById(R.id.secondnews);
                chatPanelViews.imageThree = (ImageView) convertView
                        .findViewById(R.id.flagSecnondImage);
                chatPanelViews.imageThree.getLayoutParams().height = AppConfig.screenWidth
                        * 120 / 800;
                chatPanelViews.imageThree.getLayoutParams().width = AppConfig.screenWidth
                        * 120 / 800;
                chatPanelViews.textThree = (TextView) convertView
                        .findViewById(R.id.flagSecnondTitle);

                chatPanelViews.layoutFour = (LinearLayout) convertView
                        .findViewById(R.id.thirdnews);
                chatPanelViews.imageFour = (ImageView) convertView
                        .findViewById(R.id.flagThirdImage);
                chatPanelViews.imageFour.getLayoutParams().height = AppConfig.screenWidth
                        * 120 / 800;
                chatPanelViews.imageFour.getLayoutParams().width = AppConfig.screenWidth
                        * 120 / 800;
                chatPanelViews.textFour = (TextView) convertView
                        .findViewById(R.id.flagThirdTitle);

                chatPanelViews.layoutFive = (LinearLayout) convertView
                        .findViewById(R.id.fourthnews);
                chatPanelViews.imageFive = (ImageView) convertView
                        .findViewById(R.id.flagFourthImage);
                chatPanelViews.imageFive.getLayoutParams().height = AppConfig.screenWidth
                        * 120 / 800;
                chatPanelViews.imageFive.getLayoutParams().width = AppConfig.screenWidth
                        * 120 / 800;
                chatPanelViews.textFive = (TextView) convertView
                        .findViewById(R.id.flagFourthTitle);

                chatPanelViews.imageSeven = (ImageView) convertView
                        .findViewById(R.id.firstLine);
                chatPanelViews.imageEight = (ImageView) convertView
                        .findViewById(R.id.secondLine);
                chatPanelViews.imageNine = (ImageView) convertView
                        .findViewById(R.id.thirdLine);
                chatPanelViews.textNine = (TextView) convertView
                        .findViewById(R.id.flagnewssendtime);
            }
            // With no children the panel keeps whatever the recycled view showed, and the send
            // time is not updated. With more than five children, the multi-article layout is shown
            // but none of the count branches runs, so those rows keep their recycled content.
            if (detail.getChildren().size() > 0) {
                // A single article uses the separate single-news layout, showing its title, its
                // cover value formatted as a time, a scaled image and the description.
                if (detail.getChildren().size() == 1) {
                    chatPanelViews.layoutSeven.setVisibility(View.GONE);
                    chatPanelViews.layoutSix.setVisibility(View.VISIBLE);
                    chatPanelViews.textSix.setText(detail.getChildren().get(0)
                            .getTitle());
                    chatPanelViews.textSeven.setText(TimeUtils
                            .formatMessageTime(detail.getChildren().get(0)
                                    .getCover()));

                    // A new load starts only when cancelPrevious returns true for this URL and
                    // view; the new task is stored as the view's tag so the view carries its
                    // current load.
                    if (ImageLoadTask.cancelPrevious(detail.getChildren()
                            .get(0).getUrl(), chatPanelViews.imageSix)) {
                        ImageLoadTask loadTask = new ImageLoadTask(
                                chatPanelViews.imageSix);
                        chatPanelViews.imageSix.setTag(loadTask);
                        loadTask.executeOnExecutor(executor,detail.getChildren()
                                .get(0).getUrl(),"scale");
                    }
                    chatPanelViews.textEight.setText(detail.getChildren()
                            .get(0).getDesc());
                } else {
                    // Two to five articles share the multi-news layout: child 0 is the headline
                    // image and title, and children 1 to 4 fill rows two to five.
                    chatPanelViews.layoutSeven.setVisibility(View.VISIBLE);
                    chatPanelViews.layoutSix.setVisibility(View.GONE);
                    // Two articles hide rows three to five and the first separator. The headline
                    // loads with "scale" and the rows with "1".
                    if (detail.getChildren().size() == 2) {

                        chatPanelViews.layoutFive.setVisibility(View.GONE);
                        chatPanelViews.layoutFour.setVisibility(View.GONE);
                        chatPanelViews.layoutThree.setVisibility(View.GONE);
                        chatPanelViews.imageSeven.setVisibility(View.GONE);

                        if (ImageLoadTask.cancelPrevious(detail.getChildren()
                                .get(0).getUrl(), chatPanelViews.imageOne)) {
                            ImageLoadTask loadTask = new ImageLoadTask(
                                    chatPanelViews.imageOne);
                            chatPanelViews.imageOne.setTag(loadTask);
                            loadTask.executeOnExecutor(executor,
                                    detail.getChildren().get(0).getUrl(),"scale");
                        }

                        // The headline title is set only when it is non-empty, so an empty title
                        // leaves the text from a recycled row in place.
                        if (detail.getChildren().get(0).getTitle() != null
                                && !"".equals(detail.getChildren().get(0)
                                .getTitle())) {
                            chatPanelViews.textOne.setText(detail.getChildren()
                                    .get(0).getTitle());
                        }

                        if (ImageLoadTask.cancelPrevious(detail.getChildren()
                                .get(1).getUrl(), chatPanelViews.imageTwo)) {
                            ImageLoadTask loadTask = new ImageLoadTask(
                                    chatPanelViews.imageTwo);
                            chatPanelViews.imageTwo.setTag(loadTask);
                            loadTask.executeOnExecutor(executor,detail.getChildren()
                                    .get(1).getUrl(),"1");
                        }
                        chatPanelViews.textTwo.setText(detail.getChildren()
                                .get(1).getTitle());

                    }

                    // Three articles show row three and the first separator, and hide the second
                    // separator and rows four and five.
                    if (detail.getChildren().size() == 3) {
                        chatPanelViews.layoutThree.setVisibility(View.VISIBLE);
                        chatPanelViews.imageSeven.setVisibility(View.VISIBLE);
                        chatPanelViews.imageEight.setVisibility(View.GONE);
                        chatPanelViews.layoutFive.setVisibility(View.GONE);
                        chatPanelViews.layoutFour.setVisibility(View.GONE);

                        if (ImageLoadTask.cancelPrevious(detail.getChildren()
                                .get(0).getUrl(), chatPanelViews.imageOne)) {
                            ImageLoadTask loadTask = new ImageLoadTask(
                                    chatPanelViews.imageOne);
                            chatPanelViews.imageOne.setTag(loadTask);
                            loadTask.executeOnExecutor(executor,
                                    detail.getChildren().get(0).getUrl(),"scale");
                        }

                        if (detail.getChildren().get(0).getTitle() != null
                                && !"".equals(detail.getChildren().get(0)
                                .getTitle())) {
                            chatPanelViews.textOne.setText(detail.getChildren()
                                    .get(0).getTitle());
                        }

                        if (ImageLoadTask.cancelPrevious(detail.getChildren()
                                .get(1).getUrl(), chatPanelViews.imageTwo)) {
                            ImageLoadTask loadTask = new ImageLoadTask(
                                    chatPanelViews.imageTwo);
                            chatPanelViews.imageTwo.setTag(loadTask);
                            loadTask.executeOnExecutor(executor,detail.getChildren()
                                    .get(1).getUrl(),"1");
                        }
                        chatPanelViews.textTwo.setText(detail.getChildren()
                                .get(1).getTitle());

                        if (ImageLoadTask.cancelPrevious(detail.getChildren()
                                .get(2).getUrl(), chatPanelViews.imageThree)) {
                            ImageLoadTask loadTask = new ImageLoadTask(
                                    chatPanelViews.imageThree);
                            chatPanelViews.imageThree.setTag(loadTask);
                            loadTask.executeOnExecutor(executor,detail.getChildren()
                                    .get(2).getUrl(),"1");
                        }
                        chatPanelViews.textThree.setText(detail.getChildren()
                                .get(2).getTitle());
                    }

                    // Four articles show rows three and four and two separators, and hide row five
                    // and the third separator.
                    if (detail.getChildren().size() == 4) {

                        chatPanelViews.layoutThree.setVisibility(View.VISIBLE);
                        chatPanelViews.layoutFive.setVisibility(View.GONE);
                        chatPanelViews.layoutFour.setVisibility(View.VISIBLE);
                        chatPanelViews.imageSeven.setVisibility(View.VISIBLE);
                        chatPanelViews.imageEight.setVisibility(View.VISIBLE);
                        chatPanelViews.imageNine.setVisibility(View.GONE);

                        if (ImageLoadTask.cancelPrevious(detail.getChildren()
                                .get(0).getUrl(), chatPanelViews.imageOne)) {
                            ImageLoadTask loadTask = new ImageLoadTask(
                                    chatPanelViews.imageOne);
                            chatPanelViews.imageOne.setTag(loadTask);
                            loadTask.executeOnExecutor(executor,
                                    detail.getChildren().get(0).getUrl(),"scale");
                        }

                        if (detail.getChildren().get(0).getTitle() != null
                                && !"".equals(detail.getChildren().get(0)
                                .getTitle())) {
                            chatPanelViews.textOne.setText(detail.getChildren()
                                    .get(0).getTitle());
                        }
                        if (ImageLoadTask.cancelPrevious(detail.getChildren()
                                .get(1).getUrl(), chatPanelViews.imageTwo)) {
                            ImageLoadTask loadTask = new ImageLoadTask(
                                    chatPanelViews.imageTwo);
                            chatPanelViews.imageTwo.setTag(loadTask);
                            loadTask.executeOnExecutor(executor,detail.getChildren()
                                    .get(1).getUrl(),"1");
                        }
                        chatPanelViews.textTwo.setText(detail.getChildren()
                                .get(1).getTitle());
                        if (ImageLoadTask.cancelPrevious(detail.getChildren()
                                .get(2).getUrl(), chatPanelViews.imageThree)) {
                            ImageLoadTask loadTask = new ImageLoadTask(
                                    chatPanelViews.imageThree);
                            chatPanelViews.imageThree.setTag(loadTask);
                            loadTask.executeOnExecutor(executor,detail.getChildren()
                                    .get(2).getUrl(),"1");
                        }
                        chatPanelViews.textThree.setText(detail.getChildren()
                                .get(2).getTitle());

                        if (ImageLoadTask.cancelPrevious(detail.getChildren()
                                .get(3).getUrl(), chatPanelViews.imageFour)) {
                            ImageLoadTask loadTask = new ImageLoadTask(
                                    chatPanelViews.imageFour);
                            chatPanelViews.imageFour.setTag(loadTask);
                            loadTask.executeOnExecutor(executor,detail.getChildren()
                                    .get(3).getUrl(),"1");
                        }
                        chatPanelViews.textFour.setText(detail.getChildren()
                                .get(3).getTitle());

                    }

                    // Five articles show every row and all three separators.
                    if (detail.getChildren().size() == 5) {

                        chatPanelViews.layoutThree.setVisibility(View.VISIBLE);
                        chatPanelViews.layoutFive.setVisibility(View.VISIBLE);
                        chatPanelViews.layoutFour.setVisibility(View.VISIBLE);
                        chatPanelViews.imageSeven.setVisibility(View.VISIBLE);
                        chatPanelViews.imageEight.setVisibility(View.VISIBLE);
                        chatPanelViews.imageNine.setVisibility(View.VISIBLE);

                        if (ImageLoadTask.cancelPrevious(detail.getChildren()
                                .get(0).getUrl(), chatPanelViews.imageOne)) {
                            ImageLoadTask loadTask = new ImageLoadTask(
                                    chatPanelViews.imageOne);
                            chatPanelViews.imageOne.setTag(loadTask);
                            loadTask.executeOnExecutor(executor,
                                    detail.getChildren().get(0).getUrl(),"scale");
                        }

                        if (detail.getChildren().get(0).getTitle() != null
                                && !"".equals(detail.getChildren().get(0)
                                .getTitle())) {
                            chatPanelViews.textOne.setText(detail.getChildren()
                                    .get(0).getTitle());
                        }
                        if (ImageLoadTask.cancelPrevious(detail.getChildren()
                                .get(1).getUrl(), chatPanelViews.imageTwo)) {
                            ImageLoadTask loadTask = new ImageLoadTask(
                                    chatPanelViews.imageTwo);
                            chatPanelViews.imageTwo.setTag(loadTask);
                            loadTask.executeOnExecutor(executor,detail.getChildren()
                                    .get(1).getUrl(),"1");
                        }
                        chatPanelViews.textTwo.setText(detail.getChildren()
                                .get(1).getTitle());
                        if (ImageLoadTask.cancelPrevious(detail.getChildren()
                                .get(2).getUrl(), chatPanelViews.imageThree)) {
                            ImageLoadTask loadTask = new ImageLoadTask(
                                    chatPanelViews.imageThree);
                            chatPanelViews.imageThree.setTag(loadTask);
                            loadTask.executeOnExecutor(executor,detail.getChildren()
                                    .get(2).getUrl(),"1");
                        }
                        chatPanelViews.textThree.setText(detail.getChildren()
                                .get(2).getTitle());

                        if (ImageLoadTask.cancelPrevious(detail.getChildren()
                                .get(3).getUrl(), chatPanelViews.imageFour)) {
                            ImageLoadTask loadTask = new ImageLoadTask(
                                    chatPanelViews.imageFour);
                            chatPanelViews.imageFour.setTag(loadTask);
                            loadTask.executeOnExecutor(executor,detail.getChildren()
                                    .get(3).getUrl(),"1");
                        }
                        chatPanelViews.textFour.setText(detail.getChildren()
                                .get(3).getTitle());

                        if (ImageLoadTask.cancelPrevious(detail.getChildren()
                                .get(4).getUrl(), chatPanelViews.imageFive)) {
                            ImageLoadTask loadTask = new ImageLoadTask(
                                    chatPanelViews.imageFive);
                            chatPanelViews.imageFive.setTag(loadTask);
                            loadTask.executeOnExecutor(executor,detail.getChildren()
                                    .get(4).getUrl(),"1");
                        }
                        chatPanelViews.textFive.setText(detail.getChildren()
                                .get(4).getTitle());
                    }
                }
                // The panel's send time is always taken from the first article's cover value.
                chatPanelViews.textNine.setText(TimeUtils
                        .formatMessageTime(detail.getChildren().get(0)
                                .getCover()));
            }

            // Each article area gets its own click listener with the whole message, so the
            // listener chooses the link that matches its slot. The listeners are set even when
            // that slot is hidden.
            chatPanelViews.layoutSix
                    .setOnClickListener(new OpenWebLinkFirstListener(this,
                            detail));

            chatPanelViews.layoutOne
                    .setOnClickListener(new OpenWebLinkSecondListener(this,
                            detail));

            chatPanelViews.layoutTwo
                    .setOnClickListener(new OpenWebLinkTwoListener(this,
                            detail));

            chatPanelViews.layoutThree
                    .setOnClickListener(new OpenWebLinkThirdListener(this,
                            detail));

            chatPanelViews.layoutFour
                    .setOnClickListener(new OpenWebLinkFourthListener(this,
                            detail));

            chatPanelViews.layoutFive
                    .setOnClickListener(new WebLinkClickListener2(this, detail));

        } else if (detail != null && detail.getLevel() == 8) {

            ChatViewHolder holder = null;
            // 这类消息按位置缓存整行视图
            if (!viewCache.containsKey(position)) {
                // First build of this position: inflate the layout once, fill the holder and store
                // the row in viewCache. Later calls for the same position reuse that row and
                // ignore convertView.
                holder = new ChatViewHolder(this);

                // The side is fixed when the row is built. A non-editable message uses the right
                // layout, which has a progress footer with a text, and an editable one uses the
                // left layout, which has a loading area.
                ownMessageCurrent = detail.isEditable();

                if (!ownMessageCurrent) {
                    convertView = inflater.inflate(R.layout.copy_of_chatting_item_msg_text_right, null);

                } else {
                    convertView = inflater.inflate(R.layout.copy_of_chatting_item_msg_text_left, null);
                }

                holder.subtitleView = (TextView) convertView.findViewById(R.id.tv_username);

                // Only right-side rows have secondLayout and countView, and only left-side rows
                // have thirdLayout; the code below checks ownMessageCurrent or null before
                // touching these fields.
                if (!ownMessageCurrent) {
                    holder.secondLayout = (LinearLayout) convertView.findViewById(R.id.chaRightImagePro);
                    holder.countView = (TextView) convertView.findViewById(R.id.chaRightImageProText);
                    holder.countView.setVisibility(View.GONE);
                } else {
                    holder.thirdLayout = (LinearLayout) convertView.findViewById(R.id.complexLoading);
                }

                holder.secondImage = (ImageView) convertView.findViewById(R.id.error);

                holder.firstImage = (ImageView) convertView.findViewById(R.id.iv_userhead);

                holder.titleView = (TextView) convertView
                        .findViewById(R.id.tv_sendtime);

                holder.firstLayout = (LinearLayout) convertView.findViewById(R.id.sendConplex);

                // The bubble gets wrap-content FrameLayout params, so it shrinks to the child
                // views added below rather than keeping the size from the XML.
                FrameLayout.LayoutParams margin = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);


                holder.firstLayout.setLayoutParams(margin);
                convertView.setTag(holder);
                viewCache.put(position, convertView);
            } else {
                convertView = (View) viewCache.get(position);
                ownMessageCurrent = detail.isEditable();
            }
            holder = (ChatViewHolder) convertView.getTag();

            // The sort key is shown as a formatted time; if formatting throws, the raw key is
            // shown instead, and an empty key leaves the old text.
            if (detail.getSortKey() != null
                    && !"".equals(detail.getSortKey())) {
                try {
                    holder.titleView.setText(TimeUtils.formatMessageTime(detail
                            .getSortKey()));
                } catch (Exception e) {
                    holder.titleView.setText(detail.getSortKey());
                }
            }

            // An avatar URL that is null, empty or the literal text "null" is replaced by a
            // default image path on the host from the "image.host" system property, or its
            // built-in default.
            String url = detail.getNote();
            if (url == null || url.equals("")
                    || url.equals("null")) {
                url = "http://" + System.getProperty("image.host", "imgs.videohub.example") + "/ia/p.png";
            }

            // The URL is put in the view's tag before display, and the placeholder drawable p is
            // passed for the load; refreshPending then asks the loader to process queued requests.
            holder.firstImage.setTag(url);
            ImageLoader.display(url, holder.firstImage, 0,
                    context, 0, R.drawable.p);
            ImageLoader.refreshPending();


            holder.subtitleView.setText(detail.getExtra());
            if (holder.countView != null) {
                holder.countView.setText(detail.getOwner());
            }

            if (ownMessageCurrent && holder.thirdLayout != null) {
                detail.setVisible(false);
                if (detail.isVisible()) {
                    holder.thirdLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.thirdLayout.setVisibility(View.GONE);
                }

            }

            // The error marker is hidden first and shown again only for selected messages; on
            // right-side rows the progress footer is hidden at the same time.
            holder.secondImage.setVisibility(View.GONE);

            if (detail.isSelected()) {
                if (!ownMessageCurrent) {
                    holder.secondLayout.setVisibility(View.GONE);
                }
                holder.secondImage.setVisibility(View.VISIBLE);
            } else {
                holder.secondImage.setVisibility(View.GONE);
            }


            // Builds or reuses one child of the bubble for each sub-item. Level 1 is text, level 2
            // is an image and level 3 is voice. The child at index i is reused when it exists and
            // has the matching widget class; otherwise a new one is appended. The getChildAt(i)
            // calls that follow expect that appended child to sit at index i.
            for (int i = 0; i < detail.getSubItems().size(); i++) {
                if (((ItemInfo2) detail.getSubItems().get(i)).getLevel() == 1) {
                    String label = ((ItemInfo2) detail.getSubItems().get(i)).getShareUrl();
                    boolean bold;
                    // A label starting with "<b>" has every bold tag removed and is drawn bold at
                    // 19 dip and centred; any other label is normal at 16 dip and left-aligned.
                    if (label.startsWith("<b>")) {
                        label = label.replace("<b>", "").replace("</b>", "");
                        bold = true;
                    } else {
                        bold = false;
                    }
                    // The link offsets come from the label before the tags are stripped. Removing
                    // "<a>" moves the end back by three characters, so "ab<a>cd</a>" gives start 2
                    // and end 7, the stripped text is "abcd", and the span runs from 2 to 4 over
                    // "cd".
                    int startIndex = label.indexOf("<a>");
                    int endIndex = label.indexOf("</a>");

                    String regex = label.replace("<a>", "").replace("</a>", "");
                    // The pattern matches emoticon codes f000 to f099 and f100 to f107, which the
                    // parser turns into images inside the SpannableString.
                    SpannableString spanableText = EmoticonParser.expandEmoticons(
                            context, regex, "f0[0-9]{2}|f10[0-7]");

                    if (startIndex >= 0) {
                        spanableText.setSpan(new UnderlineSpan(), startIndex,
                                endIndex - 3,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spanableText.setSpan(new ForegroundColorSpan(Color.BLUE),
                                startIndex, endIndex - 3,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (holder.firstLayout.getChildAt(i) != null
                            && holder.firstLayout.getChildAt(i) instanceof TextView) {
                        ((TextView) holder.firstLayout.getChildAt(i)).setText(spanableText);
                        if (bold) {
                            ((TextView) holder.firstLayout.getChildAt(i)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            ((TextView) holder.firstLayout.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
                            ((TextView) holder.firstLayout.getChildAt(i)).setGravity(Gravity.CENTER);
                        } else {
                            ((TextView) holder.firstLayout.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                            ((TextView) holder.firstLayout.getChildAt(i)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            ((TextView) holder.firstLayout.getChildAt(i)).setGravity(Gravity.LEFT);
                        }
                    } else {
                        // New text children get full width, a 10-pixel top margin and black text,
                        // and they are appended in sub-item order.
                        TextView text = new TextView(context);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                        if (bold) {
                            text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));  //字体加粗
                            text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
                            text.setGravity(Gravity.CENTER);
                        } else {
                            text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                            text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            text.setGravity(Gravity.LEFT);
                        }
                        lp.setMargins(0, 10, 0, 0);
                        text.setLayoutParams(lp);
                        text.setText(spanableText);
                        text.setTextColor(context.getResources().getColor(
                                R.color.black));

                        holder.firstLayout.addView(text);

                    }
                    // Each text child gets a touch listener that knows the row position and the
                    // child itself, so long presses on different parts of the bubble are handled
                    // separately.
                    View childTv = holder.firstLayout.getChildAt(i);
                    childTv.setOnTouchListener(new LongPressTouchListener(this, position, childTv));

                } else if (((ItemInfo2) detail.getSubItems().get(i)).getLevel() == 2) {
                    // Image sub-items: a path containing "sdcard" in any letter case is loaded as
                    // it is, while anything else loads its ".thumbnail.jpg" variant through
                    // thumbnailUrl.
                    if (holder.firstLayout.getChildAt(i) != null && holder.firstLayout.getChildAt(i) instanceof ImageView) {
                        String url1 = ((ItemInfo2) detail.getSubItems().get(i)).getShareUrl();
                        if (url1.toLowerCase().contains("sdcard")) {

                            if (ImageLoadTask.cancelPrevious(url1, (ImageView) holder.firstLayout.getChildAt(i))) {
                                ImageLoadTask loadTask = new ImageLoadTask((ImageView) holder.firstLayout.getChildAt(i));
                                ((ImageView) holder.firstLayout.getChildAt(i)).setTag(loadTask);
                                loadTask.executeOnExecutor(executor, url1,"scale1","mid");

                            }

                        } else {
                            if (ImageLoadTask.cancelPrevious(thumbnailUrl(url1), (ImageView) holder.firstLayout.getChildAt(i))) {
                                ImageLoadTask loadTask = new ImageLoadTask((ImageView) holder.firstLayout.getChildAt(i));
                                ((ImageView) holder.firstLayout.getChildAt(i)).setTag(loadTask);
                                loadTask.executeOnExecutor(executor,thumbnailUrl(url1),"scale1","mid");

                            }
                        }


                    } else {
                        // A new image view comes from inner_image_view with a 10-pixel top margin.
                        // The full share URL is stored under the tv_chatImageView1 tag key so it
                        // does not clash with the load task kept in the plain tag.
                        ImageView imgs = (ImageView) inflater.inflate(R.layout.inner_image_view, null).findViewById(R.id.tv_chatImageView1);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                        lp.setMargins(0, 10, 0, 0);
                        imgs.setLayoutParams(lp);
                        String url2 = ((ItemInfo2) detail.getSubItems().get(i)).getShareUrl();
                        if (url2.toLowerCase().contains("sdcard")) {

                            if (ImageLoadTask.cancelPrevious(url2, imgs)) {
                                ImageLoadTask loadTask = new ImageLoadTask(imgs);
                                imgs.setTag(loadTask);
                                loadTask.executeOnExecutor(executor,url2,"scale1","mid");

                            }
                        } else {
                            if (ImageLoadTask.cancelPrevious(thumbnailUrl(url2), imgs)) {
                                ImageLoadTask loadTask = new ImageLoadTask(imgs);
                                imgs.setTag(loadTask);
                                loadTask.executeOnExecutor(executor,thumbnailUrl(url2),"scale1","mid");

                            }
                        }
                        holder.firstLayout.addView(imgs);
                        imgs.setTag(R.id.tv_chatImageView1, ((ItemInfo2) detail.getSubItems().get(i)).getShareUrl());
                    }
                    ((ItemInfo2) detail.getSubItems().get(i)).getShareUrl();
                    // The touch listener gets the message, the sub-item index and the row
                    // position, so a tap can find which image inside which row was touched.
                    holder.firstLayout.getChildAt(i).setOnTouchListener(new ImageTouchListener(this, detail, i, position));
                } else if (((ItemInfo2) detail.getSubItems().get(i)).getLevel() == 3) {
                    // A voice child that already exists is only invalidated. A new one shows the
                    // duration followed by a quote mark and carries an ItemInfo whose key is the
                    // clip path as its tag.
                    if (holder.firstLayout.getChildAt(i) != null && holder.firstLayout.getChildAt(i) instanceof LinearLayout) {
                        ((LinearLayout) holder.firstLayout.getChildAt(i)).postInvalidate();
                    } else {
                        LinearLayout ll = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.edttxt_inner_audio_layout, null);
                        ((TextView) ll.findViewById(R.id.btnAudioFlagTxt)).setText(((ItemInfo2) detail.getSubItems().get(i)).getIcon() + "\"");
                        ItemInfo friendItem = new ItemInfo();
                        friendItem.setKey(((ItemInfo2) detail.getSubItems().get(i)).getShareUrl());
                        ll.setTag(friendItem);
                        // Bubble width grows with the clip length: 96 pixels plus 100/30 pixel per
                        // second, so 15 seconds gives 146 and 30 seconds gives 196. getIcon must
                        // hold a plain integer here, because Integer.valueOf throws
                        // NumberFormatException otherwise.
                        int length = (int) (96 + 100.0 / 30
                                * Integer.valueOf(((ItemInfo2) detail.getSubItems().get(i)).getIcon()));

                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(length, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp.setMargins(0, 14, 0, 0);
                        ll.setLayoutParams(lp);
                        holder.firstLayout.addView(ll);

                    }

                    // Whether reused or new, the child at index i is cast to LinearLayout, and it
                    // receives the touch listener that drives voice playback for this sub-item.
                    LinearLayout voice = (LinearLayout) holder.firstLayout.getChildAt(i);
                    voice.setOnTouchListener(new VoiceTouchListener(this, voice, detail, i, position));

                }


            }
            // On right-side rows, an owner value of "100%" enables the bubble and hides the
            // footer; any other non-empty value disables the bubble and shows the value in the
            // footer. An empty value leaves both as they were.
            if (!ownMessageCurrent) {
                if (detail.getOwner() != null && !"".equals(detail.getOwner())) {
                    if ("100%".equals(detail.getOwner())) {
                        holder.firstLayout.setEnabled(true);
                        holder.secondLayout.setVisibility(View.GONE);
                    } else {
                        holder.firstLayout.setEnabled(false);
                        holder.secondLayout.setVisibility(View.VISIBLE);
                        holder.countView.setText(detail.getOwner());
                    }
                }

            }

            holder.firstImage.setOnClickListener(new FriendDetailClickListener(
                    this, detail));
        } else {
            // Single-message row. A recycled view is used only when its tag is a ViewHolderItem,
            // and getItemViewType ensures it came from a message with the same editable flag.
            ViewHolderItem holder = null;

            ownMessage = detail.isEditable();
            if (convertView != null
                    && (convertView.getTag() instanceof ViewHolderItem)) {
                holder = (ViewHolderItem) convertView.getTag();
            } else {
                // Editable messages use the left layout and others the right; only right-side rows
                // carry the footer and status text.
                if (ownMessage) {
                    convertView = inflater.inflate(R.layout.chatting_item_msg_text_left, null);
                } else {
                    convertView = inflater.inflate(R.layout.chatting_item_msg_text_right, null);
                }

                holder = new ViewHolderItem(this);
                holder.layoutBubble = (LinearLayout) convertView.findViewById(R.id.tv_contentandimage);

                holder.imageContent = (ImageView) convertView.findViewById(R.id.tv_chatImageView1);
                holder.textContent = (TextView) convertView.findViewById(R.id.picDes);
                holder.textTime = (TextView) convertView.findViewById(R.id.tv_sendtime);
                holder.textName = (TextView) convertView.findViewById(R.id.tv_username);
                holder.textBody = (TextView) convertView.findViewById(R.id.tv_chatcontent);
                holder.textDuration = (TextView) convertView.findViewById(R.id.tv_time);
                holder.imageUnread = (ImageView) convertView.findViewById(R.id.flagMic);
                holder.imageSendStatus = (ImageView) convertView.findViewById(R.id.error);
                holder.imageAvatar = (ImageView) convertView.findViewById(R.id.iv_userhead);
                holder.imageThumb = (ImageView) convertView.findViewById(R.id.tv_chatImageView);
                holder.progressBar = (ProgressBar) convertView.findViewById(android.R.attr.icon);

                if (!ownMessage) {
                    holder.layoutFooter = (LinearLayout) convertView.findViewById(R.id.chaRightImagePro);
                    holder.textStatus = (TextView) convertView.findViewById(R.id.chaRightImageProText);
                    holder.textStatus.setVisibility(View.GONE);
                }
                convertView.setTag(holder);
            }
            // The time label follows the same rule as in level-8 rows: formatted when possible,
            // raw on failure, untouched when empty.
            if (detail.getSortKey() != null
                    && !"".equals(detail.getSortKey())) {
                try {
                    holder.textTime.setText(TimeUtils.formatMessageTime(detail
                            .getSortKey()));
                } catch (Exception e) {
                    holder.textTime.setText(detail.getSortKey());
                }
            }
            // The progress bar follows the message's visible flag here; it is hidden again further
            // down when the message is selected.
            if (detail.isVisible()) {
                holder.progressBar.setVisibility(View.VISIBLE);

            } else {
                holder.progressBar.setVisibility(View.GONE);
            }

            String url = detail.getNote();
            if (url == null || url.equals("") || url.equals("null")) {
                url = "http://" + System.getProperty("image.host", "imgs.videohub.example") + "/ia/p.png";
            }

            holder.imageAvatar.setTag(url);
            ImageLoader.display(url, holder.imageAvatar, 0,
                    context, 0, R.drawable.p);
            ImageLoader.refreshPending();




            // The rest of the binding is picked in order: a level-3 ".amr" voice clip, a level-2
            // or 7 "jpg" image, a level-4 ".mp4" video, a share URL containing ".cache", and
            // otherwise plain text. getShareUrl must be non-null for every message that reaches
            // this point.
            if ((detail.getLevel() == 3) && detail.getShareUrl().contains(".amr")) {
                if (!detail.getShareUrl().contains("http://")) {
                    if (new File(detail.getShareUrl())
                            .exists()
                            && new File(
                            detail.getShareUrl())
                            .length() > 0) {
                        holder.imageSendStatus
                                .setVisibility(View.GONE);

                    } else {
                        holder.imageSendStatus
                                .setVisibility(View.GONE);
                    }

                }

                holder.textBody.setText("");
                // The width comes from the number before the first quote mark in getIcon: "12\""
                // gives 96 + 12 × 100/30 = 136 pixels. Without a quote mark the width is the
                // minimum of 96.
                if (detail.getIcon() != null && detail.getIcon().contains("\"")) {
                    int length = (int) (96 + 100.0 / 30
                            * Integer.valueOf(detail.getIcon().substring(0, detail.getIcon().indexOf("\""))));
                    holder.textBody.getLayoutParams().width = length;
                } else {
                    holder.textBody.getLayoutParams().width = 96;
                }
                holder.textBody.setVisibility(View.VISIBLE);
                holder.layoutBubble.setVisibility(View.GONE);

                holder.imageThumb.setVisibility(View.GONE);
                // The unread dot shows while the message's enabled flag is set, and playVoice
                // clears that flag when a clip is stopped.
                if (detail.isEnabled()) {
                    holder.imageUnread.setVisibility(View.VISIBLE);
                } else {
                    holder.imageUnread.setVisibility(View.GONE);
                }
                // The voice icon sits on the left for left-side rows and on the right for
                // right-side rows.
                if (ownMessage) {
                    holder.textBody.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chatfrom_voice_playing, 0, 0, 0);
                } else {
                    holder.textBody.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.chatto_voice_playing, 0);
                }
                holder.textDuration.setText(detail.getIcon());
                holder.textDuration.setVisibility(View.VISIBLE);
                if (!ownMessage) {
                    holder.layoutFooter.setVisibility(View.GONE);
                }
            } else if (((detail.getLevel() == 2) && detail.getShareUrl().contains("jpg"))
                    || ((detail.getLevel() == 7) && detail.getShareUrl().contains("jpg"))) {
                // An image with a caption shows the caption bubble with imageContent inside it. An
                // image without a caption shows the bare imageThumb. Either way the thumb first
                // gets the launcher drawable as a placeholder.
                holder.textBody.setText("");

                if (detail.getRemark() != null && !"".equals(detail.getRemark())) {
                    holder.layoutBubble.setVisibility(View.VISIBLE);

                    String regex = detail.getRemark();
                    // Link offsets work as in the level-8 text: the end minus three is the end in
                    // the stripped text. Failures from parsing or span setting of the listed kinds
                    // are printed, and the caption is left unchanged.
                    int start = regex.indexOf("<a>");
                    int end = regex.indexOf("</a>");

                    String r = regex.replace("<a>", "").replace("</a>", "");
                    try {

                        SpannableString spanableText = EmoticonParser.expandEmoticons(
                                context, r, "f0[0-9]{2}|f10[0-7]");
                        if (start >= 0) {
                            spanableText.setSpan(new UnderlineSpan(), start,
                                    end - 3,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spanableText.setSpan(new ForegroundColorSpan(Color.BLUE),
                                    start, end - 3,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        holder.textContent.setText(spanableText);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    } catch (SecurityException e1) {
                        e1.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }

                    holder.imageThumb.setVisibility(View.GONE);

                } else {
                    holder.layoutBubble.setVisibility(View.GONE);
                    holder.imageThumb.setVisibility(View.VISIBLE);
                }

                holder.textBody.setVisibility(View.GONE);
                holder.imageThumb
                        .setImageResource(R.drawable.ic_lanchers);
                // A label containing the external storage path is a local file and is loaded
                // without the thumbnail suffix. The path sits between "<img>" and "</img>" when
                // those tags are present: "x<img>/a/b.jpg</img>" gives start 1, so the path begins
                // at index 6, that is start + 5.
                if (detail.getLabel().contains(Environment.getExternalStorageDirectory().toString())) {
                    if (detail.getRemark()!=null&& !"".equals(detail.getRemark())) {
                        if (ImageLoadTask.cancelPrevious(detail.getLabel(), holder.imageContent)) {
                            ImageLoadTask loadTask = new ImageLoadTask(holder.imageContent);
                            holder.imageContent.setTag(loadTask);
                            String path = detail.getLabel();
                            if(detail.getLabel().contains("<img>")){
                                int sta = detail.getLabel().indexOf("<img>");
                                int en = detail.getLabel().indexOf("</img>") ;
                                path = detail.getLabel().substring(sta+5,en);
                            }
                            loadTask.executeOnExecutor(executor,path,"scale1","mid");

                        }
                    } else {
                        if (ImageLoadTask.cancelPrevious(detail.getLabel(), holder.imageThumb)) {
                            ImageLoadTask loadTask = new ImageLoadTask(holder.imageThumb);
                            holder.imageThumb.setTag(loadTask);
                            String path = detail.getLabel();
                            if(detail.getLabel().contains("<img>")){
                                int sta = detail.getLabel().indexOf("<img>");
                                int en = detail.getLabel().indexOf("</img>") ;
                                path = detail.getLabel().substring(sta+5,en);
                            }
                            loadTask.executeOnExecutor(executor,path,"scale1","mid");
                        }

                    }


                } else {
                    // Remote image: the ".thumbnail.jpg" variant of the label path is loaded. If
                    // the label has no ".jpg", lastIndexOf returns -1 and substring throws, so the
                    // catch retries the same steps with the share URL.
                    String path = detail.getLabel();


                    if (detail.getRemark()!=null&& !"".equals(detail.getRemark())) {
                        try {
                            if(detail.getLabel().contains("<img>")){
                                int sta = detail.getLabel().indexOf("<img>");
                                int en = detail.getLabel().indexOf("</img>") ;
                                path = detail.getLabel().substring(sta+5,en);
                            }

                            if(ImageLoadTask.cancelPrevious(path.substring(0, path.lastIndexOf(".jpg")) + ".thumbnail.jpg",
                                    holder.imageThumb)){
                                ImageLoadTask loadTask = new ImageLoadTask(holder.imageContent);
                                holder.imageContent.setTag(loadTask);
                                loadTask.executeOnExecutor(executor,path.substring(0, path.lastIndexOf(".jpg")) + ".thumbnail.jpg","scale1","mid");

                            }

                        } catch (Exception e) {
                            String shareUrl1 = detail.getShareUrl();
                            if(detail.getShareUrl().contains("<img>")){
                                int sta = detail.getShareUrl().indexOf("<img>");
                                int en = detail.getShareUrl().indexOf("</img>") ;
                                shareUrl1 = detail.getShareUrl().substring(sta+5,en);
                            }

                            if(shareUrl1 != null && ImageLoadTask.cancelPrevious(shareUrl1.substring(0, shareUrl1.lastIndexOf(".jpg")) + ".thumbnail.jpg",
                                    holder.imageThumb)){
                                ImageLoadTask loadTask = new ImageLoadTask(holder.imageContent);
                                holder.imageContent.setTag(loadTask);
                                loadTask.executeOnExecutor(executor,shareUrl1.substring(0, shareUrl1.lastIndexOf(".jpg")) + ".thumbnail.jpg","scale1","mid");
                            }
                        }
                    } else {

                        try {

                            if(detail.getLabel().contains("<img>")){
                                int sta = detail.getLabel().indexOf("<img>");
                                int en = detail.getLabel().indexOf("</img>") ;
                                path = detail.getLabel().substring(sta+5,en);
                            }
                            if(ImageLoadTask.cancelPrevious(path.substring(0, path.lastIndexOf(".jpg")) + ".thumbnail.jpg",
                                    holder.imageThumb)){
                                ImageLoadTask loadTask = new ImageLoadTask(holder.imageThumb);
                                holder.imageThumb.setTag(loadTask);
                                loadTask.executeOnExecutor(executor,path.substring(0, path.lastIndexOf(".jpg")) + ".thumbnail.jpg","","mid");
                            }

                        } catch (Exception e) {
                            String shareUrl1 = detail.getShareUrl();
                            if(detail.getShareUrl().contains("<img>")){
                                int sta = detail.getShareUrl().indexOf("<img>");
                                int en = detail.getShareUrl().indexOf("</img>") ;
                                shareUrl1 = detail.getShareUrl().substring(sta+5,en);
                            }
                            if( ImageLoadTask.cancelPrevious(shareUrl1.substring(0, shareUrl1.lastIndexOf(".jpg")) + ".thumbnail.jpg",
                                    holder.imageThumb)){
                                ImageLoadTask loadTask = new ImageLoadTask(holder.imageThumb);
                                holder.imageThumb.setTag(loadTask);
                                loadTask.executeOnExecutor(executor,shareUrl1.substring(0, shareUrl1.lastIndexOf(".jpg")) + ".thumbnail.jpg","","mid");
                            }
                        }

                    }
                }

                holder.textDuration.setText("");
                holder.textDuration.setVisibility(View.GONE);
                holder.imageUnread.setVisibility(View.GONE);

                holder.imageSendStatus.setVisibility(View.GONE);
                // Right-side rows apply the "100%" rule to whichever image view is showing:
                // enabled with the footer hidden at "100%", otherwise disabled with the value
                // shown in the footer.
                if (!ownMessage) {
                    if (detail.getOwner() != null
                            && !"".equals(detail.getOwner())) {
                        if ("100%".equals(detail.getOwner())) {
                            if (detail.getRemark()!=null&& !"".equals(detail.getRemark())) {
                                holder.imageContent.setEnabled(true);
                            } else {
                                holder.imageThumb.setEnabled(true);
                            }
                            holder.layoutFooter.setVisibility(View.GONE);
                        } else {
                            if (detail.getRemark()!=null&& !"".equals(detail.getRemark())) {
                                holder.imageContent.setEnabled(false);
                            } else {
                                holder.imageThumb.setEnabled(false);
                            }
                            holder.layoutFooter.setVisibility(View.VISIBLE);
                            holder.textStatus.setText(detail.getOwner());
                        }
                    }

                }
            } else if (((detail.getLevel() == 4) && detail.getShareUrl().contains(".mp4"))) {
                // Video: the thumb is shown while the text body stays invisible but still takes
                // space. The frame is loaded from the label with the "mp4" mode, and the footer is
                // hidden on right-side rows.
                holder.textBody.setText("");
                holder.imageThumb.setVisibility(View.VISIBLE);
                holder.textBody.setVisibility(View.INVISIBLE);

                holder.imageUnread.setVisibility(View.GONE);

                holder.imageSendStatus.setVisibility(View.GONE);
                holder.imageThumb.setTag(detail.getLabel());

                if (ImageLoadTask.cancelPrevious(detail.getLabel(), holder.imageThumb)) {
                    ImageLoadTask loadTask = new ImageLoadTask(holder.imageThumb);
                    holder.imageThumb.setTag(loadTask);
                    loadTask.executeOnExecutor(executor,detail.getLabel(),"mp4");

                }

                holder.textDuration.setText("");
                if (!ownMessage) {
                    holder.layoutFooter.setVisibility(View.GONE);
                }
            }else if(detail.getShareUrl().contains(".cache")) {

                // Cached image: the share URL itself is the image source, loaded into the caption
                // bubble when a remark exists or into the bare thumb otherwise, with the launcher
                // drawable set only when a new load starts.
                holder.textBody.setText("");
                if (detail.getRemark() != null && !"".equals(detail.getRemark())) {
                    holder.layoutBubble.setVisibility(View.VISIBLE);

                    String regex = detail.getRemark();
                    int start = regex.indexOf("<a>");
                    int end = regex.indexOf("</a>");

                    String r = regex.replace("<a>", "").replace("</a>", "");
                    try {

                        SpannableString spanableText = EmoticonParser.expandEmoticons(
                                context, r, "f0[0-9]{2}|f10[0-7]");
                        if (start >= 0) {
                            spanableText.setSpan(new UnderlineSpan(), start,
                                    end - 3,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spanableText.setSpan(new ForegroundColorSpan(Color.BLUE),
                                    start, end - 3,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        holder.textContent.setText(spanableText);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    } catch (SecurityException e1) {
                        e1.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }

                    holder.imageThumb.setVisibility(View.GONE);

                    if (ImageLoadTask.cancelPrevious(detail.getShareUrl(), holder.imageContent)) {

                        holder.imageContent.setImageResource(R.drawable.ic_lanchers);
                        ImageLoadTask loadTask = new ImageLoadTask(holder.imageContent);
                        holder.imageContent.setTag(loadTask);
                        loadTask.executeOnExecutor(executor,detail.getShareUrl(),"scale1","mid");

                    }
                } else {
                    holder.layoutBubble.setVisibility(View.GONE);
                    holder.imageThumb.setVisibility(View.VISIBLE);


                    if (ImageLoadTask.cancelPrevious(detail.getShareUrl(), holder.imageThumb)) {
                        holder.imageThumb
                                .setImageResource(R.drawable.ic_lanchers);

                        ImageLoadTask loadTask = new ImageLoadTask(holder.imageThumb);
                        holder.imageThumb.setTag(loadTask);
                        loadTask.executeOnExecutor(executor,detail.getShareUrl(),"scale1","mid");
                    }
                }

                holder.textBody.setVisibility(View.GONE);

                holder.textDuration.setText("");

                holder.imageUnread.setVisibility(View.GONE);

                holder.imageSendStatus.setVisibility(View.GONE);
                if (!ownMessage) {
                    holder.layoutFooter.setVisibility(View.GONE);
                }

            } else {
                // Plain text: the share URL holds the message text, with optional link tags and
                // emoticon codes handled as in the other branches.
                String regex = detail.getShareUrl();
                int start = regex.indexOf("<a>");
                int end = regex.indexOf("</a>");

                String r = regex.replace("<a>", "").replace("</a>", "");
                try {

                    SpannableString spanableText = EmoticonParser.expandEmoticons(
                            context, r, "f0[0-9]{2}|f10[0-7]");
                    if (start >= 0) {
                        spanableText.setSpan(new UnderlineSpan(), start,
                                end - 3,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spanableText.setSpan(new ForegroundColorSpan(Color.BLUE),
                                start, end - 3,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    holder.textBody.setText(spanableText);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (SecurityException e1) {
                    e1.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }

                // Clears any voice icon and resets the width to wrap content, because a recycled
                // holder from a voice row keeps the fixed width and drawable set above.
                holder.textBody
                        .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
                                0);
                holder.textDuration.setText("");
                holder.imageThumb.setVisibility(View.GONE);

                holder.textBody.setVisibility(View.VISIBLE);
                holder.textBody
                        .getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
                holder.imageUnread.setVisibility(View.GONE);
                holder.imageSendStatus.setVisibility(View.GONE);

                if (!ownMessage) {
                    if(holder.layoutFooter!=null){
                        holder.layoutFooter.setVisibility(View.GONE);
                    }
                }
            }



            // A selected message shows the error marker and hides the progress bar, overriding the
            // visible flag applied earlier.
            if (detail.isSelected()) {
                holder.progressBar.setVisibility(View.GONE);

                holder.imageSendStatus
                        .setVisibility(View.VISIBLE);
            } else {
                holder.imageSendStatus
                        .setVisibility(View.GONE);
            }


            // The text body always gets a click listener with the position, so voice rows can
            // start playback and text rows can act on the tap.
            holder.textBody.setOnClickListener(new MessageItemClickListener(this, detail, position));


            // Long-press handling depends on the side, the selected state and the kind of message.
            // Voice or empty-text messages get a different listener on the text body than other
            // messages, and own rows skip the text-body listener for voice and empty messages.
            if (!ownMessage) {
                if (detail.isSelected()) {
                    holder.imageThumb.setOnLongClickListener(new ImageLongClickListener2(this, detail, position));
                    holder.layoutBubble.setOnLongClickListener(new VoiceLongClickListener2(this, detail, position));

                    if (detail.getShareUrl().contains(".amr") || detail.getShareUrl().equals("")) {
                        holder.textBody.setOnLongClickListener(new FriendLongClickListener(this, detail, position));
                        holder.textContent.setOnLongClickListener(new ItemLongClickListener2(this, detail, position));
                    } else {
                        holder.textBody.setOnLongClickListener(new MessageLongClickListener2(this, detail, position));
                    }
                } else {
                    holder.imageThumb.setOnLongClickListener(new MediaLongClickListener(this, detail, position));
                    holder.imageContent.setOnLongClickListener(new ImageLongClickListener3(this, detail, position));
                    holder.textContent.setOnLongClickListener(new VideoLongClickListener(this, detail, position));

                    if (detail.getShareUrl().contains(".amr") || detail.getShareUrl().equals("")) {
                        holder.textBody.setOnLongClickListener(new AudioLongClickListener(this, detail, position));
                    } else {
                        holder.textBody.setOnLongClickListener(new FileLongClickListener(this, detail, position));
                    }
                }
            } else {
                if (!detail.getShareUrl().contains(".amr") && !detail.getShareUrl().equals("")) {
                    holder.textBody.setOnLongClickListener(new TextLongClickListener(this, detail));
                }
                holder.imageThumb.setOnLongClickListener(new TextMessageLongClickListener(this, detail));
                holder.imageContent.setOnLongClickListener(new ImageMessageLongClickListener(this, detail));
                holder.textContent.setOnLongClickListener(new FileMessageLongClickListener(this, detail));
            }
            // The sender name and the click listeners on thumb, avatar, caption bubble, content
            // image and caption text are set on every bind, so they always point at the current
            // message.
            holder.textName.setText(detail.getExtra());
            holder.imageThumb.setOnClickListener(new ImageMessageClickListener(this, detail));
            holder.imageAvatar.setOnClickListener(new ProfileClickListener(this, detail));

            holder.layoutBubble.setOnClickListener(new GalleryMessageClickListener(this, detail));

            holder.imageContent.setOnClickListener(new ThumbnailMessageClickListener(this, detail));

            holder.textContent.setOnClickListener(new MessageClickListener(this, detail));
        }

        // The returned view is the recycled or newly inflated row, or for level 8 the cached row
        // for this position.
        return convertView;
    }

}
