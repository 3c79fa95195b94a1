/*
 * Feeds a ListView with chat entries and builds each row according to the item's level. A level 5
 * item becomes an article card listing one to five linked entries. A level 8 item becomes a row
 * that is built once and cached, with its body assembled from text, image and voice sub-items. Any
 * other item becomes a single message bubble: voice, video, picture or text. Static helpers let
 * the listener and handler classes share the adapter's state: playVoice drives the one MediaPlayer
 * and tracks playingPosition and playingView, animateRow runs a removal animation, and
 * sendItemMessage posts to the caller's Handler. The handlers built in the constructor hold this
 * adapter and the same items list, so a change made through them is seen here on the next bind.
 */
package com.torvatix.android.centrer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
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

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.db.LocalDataStore;
import com.torvatix.android.centrer.loader.ImageLoadTask;
import com.torvatix.android.centrer.image.ImageLoader;
import com.torvatix.android.centrer.model.ItemDetail;
import com.torvatix.android.centrer.model.ItemInfo;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.util.EmoticonParser;
import com.torvatix.android.centrer.util.TimeUtils;
import com.torvatix.android.core.config.AppConfig;

/**
 * getItemViewType splits rows only by isEditable, while getView picks its layout by level. Because
 * of that, getView checks the class of a recycled view's tag before reusing its holder, and
 * inflates a new view when the class does not match.
 */
public final class ChatListAdapter
        extends BaseAdapter
{
    /**
     * Used to inflate layouts, look up system services and resources, and expand emoticons in
     * message text.
     */
    Context context;
    /**
     * Raw list of ItemInfo2 entries, cast on each access. The constructor passes the same list
     * object to the handlers, so entries added or removed through them change what getCount and
     * getView see.
     */
    List items;
    private LayoutInflater inflater;
    /**
     * Handler supplied by the caller. sendItemMessage posts to it, and it is passed on to
     * MenuHandler.
     */
    Handler handler;
    ListView listView;
    /**
     * Reset on each bind in the message-bubble branch from item.isEditable(). When true, getView
     * inflates chat_list_rt_item, the layout that has no progress badge, so progressLayout and
     * progressText stay null for those rows.
     */
    boolean isIncoming;
    /**
     * Same flag for level 8 rows. When true, getView inflates contact_list_lt_item and uses its
     * sub_layout, and the badge fields are left unset.
     */
    boolean isIncomingRow;
    /**
     * Static, so one value is shared by every adapter instance in the process.
     */
    public static boolean autoPlayEnabled = true;
    /**
     * Position of the item whose voice clip was last started or stopped through playVoice; -1
     * until the first call. When a clip is stopped, the item at this position is marked not
     * enabled.
     */
    int playingPosition = -1;
    SensorEventListener sensorListener;
    SensorManager sensorManager;
    /**
     * Voice layout of the clip that is playing, or null when playback was started without a
     * layout. playVoice switches its children 1 to 3 on and off to show the play state.
     */
    LinearLayout playingView;
    Handler playHandler;
    /**
     * Cleared when playVoice stops a clip and by clearBusy.
     */
    boolean isBusy;
    Handler downloadHandler;
    Handler progressHandler;
    AudioManager audioManager;
    LocalDataStore playbackHelper;
    /**
     * Maps a level 8 item to the fully built row view for that item.
     */
    private HashMap viewCache;

    private int maxDuration = 10000;
    /**
     * The one player shared by all rows. Starting a new clip resets it, which ends the clip that
     * was playing.
     */
    MediaPlayer mediaPlayer;


    /**
     * mediaPlayer is created first so it exists before any handler or listener that gets this
     * adapter can use it. The proximity listener stored here is not registered; playVoice
     * registers a new ProximitySensorListener5 after it starts or stops a clip.
     */
    public ChatListAdapter(Context context, List items, Handler handler, ListView listView) {
        mediaPlayer = new MediaPlayer();
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.handler = handler;
        this.listView = listView;
        viewCache = new HashMap();
        audioManager = ((AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE));
        sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
        sensorListener = new ProximityListener(this);
        playHandler = new DownloadProgressHandler(this, items);
        downloadHandler = new MessageHandler2(this, items);
        progressHandler = new MenuHandler(this, items, handler, listView);
    }


    /**
     * Static so listener classes holding an adapter can call it. The message uses what 26 and
     * carries the item's summary in obj; when the summary is null, obj is left null and the
     * message is sent anyway.
     */
    static void sendItemMessage(ChatListAdapter adapter, ItemInfo2 item) {
        Message message = new Message();
        message.what = 26;
        if (item.getSummary() != null) {
            message.obj = item.getSummary();
        }
        adapter.handler.sendMessage(message);
    }


    /**
     * Toggles voice playback on the shared player. If nothing is playing, the file at path starts
     * and position and voiceLayout become the current clip. If a clip is playing, it is stopped,
     * its item is marked not enabled and its layout goes back to the idle state. Then: tapping the
     * same layout only stops; a different layout starts the new file; with no layout, a different
     * position starts the new file and the same position only stops. Example: row 2 plays in
     * layout A and row 4 is tapped with layout B, so A resets, B plays, playingPosition becomes 4
     * and playingView becomes B.
     */
    static void playVoice(ChatListAdapter adapter, String path, int position, LinearLayout voiceLayout) {
        try {
            // Before any player call, the tapped layout switches child 3 off and child 2 on.
            if (voiceLayout != null) {
                voiceLayout.getChildAt(3).setVisibility(View.GONE);
                voiceLayout.getChildAt(2).setVisibility(View.VISIBLE);
            }
            if (adapter.mediaPlayer.isPlaying()) {
                adapter.mediaPlayer.stop();
                ((ItemInfo2) adapter.items.get(adapter.playingPosition)).setEnabled(false);
                // Returns the previous layout to the idle state: child 1 shown, children 2 and 3
                // hidden.
                if (adapter.playingView != null) {
                    adapter.playingView.getChildAt(1).setVisibility(View.VISIBLE);
                    adapter.playingView.getChildAt(2).setVisibility(View.GONE);
                    adapter.playingView.getChildAt(3).setVisibility(View.GONE);
                }
                adapter.isBusy = false;
                // Tapping the clip that is playing acts as a stop. The file is not read again and
                // playingPosition is set to the tapped position.
                if (voiceLayout != null && voiceLayout == adapter.playingView) {
                    voiceLayout.getChildAt(1).setVisibility(View.VISIBLE);
                    voiceLayout.getChildAt(2).setVisibility(View.GONE);
                    voiceLayout.getChildAt(3).setVisibility(View.GONE);
                    adapter.playingPosition = position;
                } else if (voiceLayout != null && voiceLayout != adapter.playingView) {
                    adapter.mediaPlayer.reset();
                    File file = new File(path);
                    // A missing or zero-length file returns here, before playingView,
                    // notifyDataSetChanged and the sensor registration. The player has just been
                    // reset, so it is left idle.
                    if (!file.exists() || file.length() == 0L) {
                        return;
                    }
                    FileInputStream stream = new FileInputStream(new File(path));
                    adapter.mediaPlayer.setDataSource(stream.getFD());
                    adapter.mediaPlayer.prepare();
                    adapter.mediaPlayer.start();
                    if (voiceLayout != null) {
                        adapter.mediaPlayer.setOnCompletionListener(new PlaybackEndRefreshListener(adapter, voiceLayout));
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
                    if (voiceLayout != null) {
                        adapter.mediaPlayer.setOnCompletionListener(new PlaybackResetListener(adapter, voiceLayout));
                    } else {
                        adapter.mediaPlayer.setOnCompletionListener(new PlaybackFinishedListener(adapter, position));
                    }
                }
                // Set after any of the three branches, so it becomes null when playback was driven
                // without a layout.
                adapter.playingView = voiceLayout;
            } else {
                // Nothing is playing, so the tapped clip becomes current even if its file turns
                // out to be missing. The layout is stored only when one was given, so a null call
                // keeps the previous playingView.
                adapter.playingPosition = position;
                adapter.mediaPlayer.reset();
                if (voiceLayout != null) {
                    adapter.playingView = voiceLayout;
                }
                File file = new File(path);
                if (!file.exists() || file.length() == 0L) {
                    return;
                }
                FileInputStream stream = new FileInputStream(file);
                adapter.mediaPlayer.setDataSource(stream.getFD());
                adapter.mediaPlayer.prepare();
                adapter.mediaPlayer.start();
                if (voiceLayout != null) {
                    adapter.mediaPlayer.setOnCompletionListener(new PlaybackResetNotifyListener(adapter, voiceLayout));
                } else {
                    adapter.mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener5(adapter, position));
                }
            }
            // The redraw lets rows pick up the changed enabled flag of the stopped item. A
            // proximity listener is then registered at UI rate for the clip.
            adapter.notifyDataSetChanged();
            adapter.sensorManager.registerListener(new ProximitySensorListener5(adapter),
                    adapter.sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_UI);
        } catch (Exception e) {
            // fall back to letting the player open the path directly
            try {
                // The retry lets the player open the path string itself instead of a file
                // descriptor. Failures here are printed and the player is left as the failed call
                // left it.
                adapter.mediaPlayer.reset();
                adapter.mediaPlayer.setDataSource(path);
                adapter.mediaPlayer.prepare();
                adapter.mediaPlayer.start();
            } catch (IllegalArgumentException e1) {
                e1.printStackTrace();
            } catch (IllegalStateException e1) {
                e1.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }


    /**
     * Editable items slide out with item_delete_right_anim and others with item_delete_left_anim.
     * The list, position and Parcelable go to RemoveAfterAnimationListener, which is attached
     * before the animation starts so it receives the animation's events.
     */
    static void animateRow(ChatListAdapter adapter, List list, View view, int position, Parcelable state) {
        Animation animation;
        if (((ItemInfo2) list.get(position)).isEditable()) {
            animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.item_delete_right_anim);
        } else {
            animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.item_delete_left_anim);
        }
        animation.setAnimationListener(new RemoveAfterAnimationListener(adapter, list, position, state));
        view.startAnimation(animation);
    }


    /**
     * Uses the android.text ClipboardManager setText call. Leading and trailing whitespace is
     * trimmed, and text must not be null because trim is called on it.
     */
    static void copyToClipboard(String text, Context context) {
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setText(text.trim());
    }


    /**
     * Lets listener classes holding the adapter clear the busy flag without direct field access.
     */
    static void clearBusy(ChatListAdapter adapter) {
        adapter.isBusy = false;
    }


    /**
     * The same instance for the adapter's whole life; only the constructor assigns it.
     */
    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }


    /**
     * Reads the list size on each call, so after the list changes the caller must call
     * notifyDataSetChanged before the ListView asks for rows again.
     */
    @Override
    public int getCount() {
        return items.size();
    }


    @Override
    public Object getItem(int i) {
        return items.get(i);
    }


    /**
     * The position is the ID, so IDs move with the items when entries are inserted or removed
     * above them.
     */
    @Override
    public long getItemId(int i) {
        return (long) i;
    }


    /**
     * Editable items give type 0, and non-editable or null items give type 1. Level is not
     * considered, so an article card, a level 8 row and a bubble can share a type. This is why
     * getView checks the tag class of convertView before reusing it.
     */
    public int getItemViewType(int i) {
        boolean useSecondType = true;
        ItemInfo2 item = (ItemInfo2) items.get(i);
        if (item != null) {
            if (item.isEditable()) {
                useSecondType = false;
            }
            return !useSecondType ? 0 : 1;
        }
        return 1;
    }


    /**
     * Must be more than the largest value getItemViewType returns, which is 1.
     */
    public int getViewTypeCount() {
        return 2;
    }


    /**
     * Picks one of three builders by item level (5, 8, anything else) and returns the view to
     * show. Level 5 and bubble rows may reuse convertView. Level 8 rows come from viewCache
     * instead.
     */
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        View contactViewLtItemHolder;
        ItemInfo2 item = (ItemInfo2) items.get(position);

        if (item != null && item.getLevel() == 5) {
            ImageCardHolder contactViewRtItemHolder = null;
            // A recycled view is reused only when its tag is an ImageCardHolder. Otherwise a fresh
            // card is inflated.
            if (convertView == null || !(convertView.getTag() instanceof ImageCardHolder)) {
                contactViewRtItemHolder = new ImageCardHolder();
                convertView = this.inflater.inflate(R.layout.web_list_item, null);
                contactViewRtItemHolder.multiLayout = (LinearLayout) convertView.findViewById(R.id.web_layout7);
                contactViewRtItemHolder.singleLayout = (LinearLayout) convertView.findViewById(R.id.web_layout6);
                contactViewRtItemHolder.singleTitle = (TextView) convertView.findViewById(R.id.web_text6);
                contactViewRtItemHolder.singleTime = (TextView) convertView.findViewById(R.id.web_text7);
                contactViewRtItemHolder.singleImage = (ImageView) convertView.findViewById(R.id.web_image6);
                // Card sizes are scaled from an 800-pixel reference width with integer division.
                // With screenWidth 1080, the large images get 1080*630/800 = 850 by 1080*280/800 =
                // 378, and each thumbnail gets 1080*100/800 = 135 square.
                contactViewRtItemHolder.singleImage.getLayoutParams().width = (AppConfig.screenWidth * 630) / 800;
                contactViewRtItemHolder.singleImage.getLayoutParams().height = (AppConfig.screenWidth * 280) / 800;
                contactViewRtItemHolder.singleSummary = (TextView) convertView.findViewById(R.id.web_text8);
                contactViewRtItemHolder.firstLayout = (LinearLayout) convertView.findViewById(R.id.web_layout1);
                contactViewRtItemHolder.firstImage = (ImageView) convertView.findViewById(R.id.web_image1);
                contactViewRtItemHolder.firstImage.getLayoutParams().width = (AppConfig.screenWidth * 630) / 800;
                contactViewRtItemHolder.firstImage.getLayoutParams().height = (AppConfig.screenWidth * 280) / 800;
                contactViewRtItemHolder.firstTitle = (TextView) convertView.findViewById(R.id.web_text1);
                contactViewRtItemHolder.firstTitle.getLayoutParams().width = ((AppConfig.screenWidth * 630) / 800);
                contactViewRtItemHolder.secondLayout = (LinearLayout) convertView.findViewById(R.id.web_layout2);
                contactViewRtItemHolder.secondImage = (ImageView) convertView.findViewById(R.id.web_image2);
                contactViewRtItemHolder.secondImage.getLayoutParams().height = ((AppConfig.screenWidth * 100) / 800);
                contactViewRtItemHolder.secondImage.getLayoutParams().width = ((AppConfig.screenWidth * 100) / 800);

                contactViewRtItemHolder.secondTitle = (TextView) convertView.findViewById(R.id.web_text2);
                contactViewRtItemHolder.thirdLayout = (LinearLayout) convertView.findViewById(R.id.web_layout3);
                contactViewRtItemHolder.thirdImage = (ImageView) convertView.findViewById(R.id.web_image3);
                contactViewRtItemHolder.thirdImage.getLayoutParams().height = ((AppConfig.screenWidth * 100) / 800);
                contactViewRtItemHolder.thirdImage.getLayoutParams().width = ((AppConfig.screenWidth * 100) / 800);

                contactViewRtItemHolder.thirdTitle = (TextView) convertView.findViewById(R.id.web_text3);
                contactViewRtItemHolder.fourthLayout = (LinearLayout) convertView.findViewById(R.id.web_layout4);
                contactViewRtItemHolder.fourthImage = (ImageView) convertView.findViewById(R.id.web_image4);
                contactViewRtItemHolder.fourthImage.getLayoutParams().height = ((AppConfig.screenWidth * 100) / 800);
                contactViewRtItemHolder.fourthImage.getLayoutParams().width = ((AppConfig.screenWidth * 100) / 800);

                contactViewRtItemHolder.fourthTitle = (TextView) convertView.findViewById(R.id.web_text4);
                contactViewRtItemHolder.fifthLayout = (LinearLayout) convertView.findViewById(R.id.web_layout5);
                contactViewRtItemHolder.fifthImage = (ImageView) convertView.findViewById(R.id.web_image5);
                contactViewRtItemHolder.fifthImage.getLayoutParams().height = ((AppConfig.screenWidth * 100) / 800);
                contactViewRtItemHolder.fifthImage.getLayoutParams().width = ((AppConfig.screenWidth * 100) / 800);

                contactViewRtItemHolder.fifthTitle = (TextView) convertView.findViewById(R.id.web_text5);
                contactViewRtItemHolder.secondDivider = (ImageView) convertView.findViewById(R.id.web_image7);
                contactViewRtItemHolder.thirdDivider = (ImageView) convertView.findViewById(R.id.web_image8);
                contactViewRtItemHolder.fourthDivider = (ImageView) convertView.findViewById(R.id.web_image9);
                contactViewRtItemHolder.timeText = (TextView) convertView.findViewById(R.id.web_text9);
            } else {
                contactViewRtItemHolder = (ImageCardHolder) convertView.getTag();
            }
            // The layout depends on the child count. One child uses the single layout. Two to five
            // children use the multi layout, with rows and dividers past the count hidden. With
            // more than five, no count branch matches, so only the two layouts and the time are
            // set. With no children, nothing in the card is filled and only the click listeners
            // are attached.
            if (item.getChildren().size() > 0) {
                if (item.getChildren().size() == 1) {
                    contactViewRtItemHolder.multiLayout.setVisibility(View.GONE);
                    contactViewRtItemHolder.singleLayout.setVisibility(View.VISIBLE);
                    contactViewRtItemHolder.singleTitle.setText(((ItemDetail) item.getChildren().get(0)).getTitle());
                    contactViewRtItemHolder.singleTime.setText(TimeUtils.formatMessageTime(((ItemDetail) item.getChildren().get(0)).getCover()));
                    // A new ImageLoadTask starts only when cancelPrevious returns true. The task
                    // is stored as the image view's tag, which is the object cancelPrevious is
                    // given together with the URL. The large image is loaded with mode "scale" and
                    // the small thumbnails with "1".
                    if (ImageLoadTask.cancelPrevious(((ItemDetail) item.getChildren().get(0)).getUrl(), contactViewRtItemHolder.singleImage)) {
                        ImageLoadTask loadTask = new ImageLoadTask(contactViewRtItemHolder.singleImage);
                        contactViewRtItemHolder.singleImage.setTag(loadTask);
                        loadTask.execute(((ItemDetail) item.getChildren().get(0)).getUrl(), "scale");
                    }
                    contactViewRtItemHolder.singleSummary.setText(((ItemDetail) item.getChildren().get(0)).getDesc());
                } else {
                    contactViewRtItemHolder.multiLayout.setVisibility(View.VISIBLE);
                    contactViewRtItemHolder.singleLayout.setVisibility(View.GONE);
                    // Two children: rows three to five and the divider before row three are
                    // hidden. The first and second rows keep whatever visibility the layout gives
                    // them.
                    if (item.getChildren().size() == 2) {
                        contactViewRtItemHolder.fifthLayout.setVisibility(View.GONE);
                        contactViewRtItemHolder.fourthLayout.setVisibility(View.GONE);
                        contactViewRtItemHolder.thirdLayout.setVisibility(View.GONE);
                        contactViewRtItemHolder.secondDivider.setVisibility(View.GONE);
                        if (ImageLoadTask.cancelPrevious(((ItemDetail) item.getChildren().get(0)).getUrl(), contactViewRtItemHolder.firstImage)) {
                            ImageLoadTask loadTask = new ImageLoadTask(contactViewRtItemHolder.firstImage);
                            contactViewRtItemHolder.firstImage.setTag(loadTask);
                            loadTask.execute(((ItemDetail) item.getChildren().get(0)).getUrl(), "scale");
                        }
                        // The first title is written only when it is non-null and non-empty, so an
                        // empty title leaves the text the view already had.
                        if (!(((ItemDetail) item.getChildren().get(0)).getTitle() == null || "".equals(((ItemDetail) item.getChildren().get(0)).getTitle()))) {
                            contactViewRtItemHolder.firstTitle.setText(((ItemDetail) item.getChildren().get(0)).getTitle());
                        }
                        if (ImageLoadTask.cancelPrevious(((ItemDetail) item.getChildren().get(1)).getUrl(), contactViewRtItemHolder.secondImage)) {
                            ImageLoadTask loadTask = new ImageLoadTask(contactViewRtItemHolder.secondImage);
                            contactViewRtItemHolder.secondImage.setTag(loadTask);
                            loadTask.execute(((ItemDetail) item.getChildren().get(1)).getUrl(), "1");
                        }
                        contactViewRtItemHolder.secondTitle.setText(((ItemDetail) item.getChildren().get(1)).getTitle());
                    }
                    // Three children: the third row and its divider come back, and the divider
                    // that leads to row four is hidden along with rows four and five.
                    if (item.getChildren().size() == 3) {
                        contactViewRtItemHolder.thirdLayout.setVisibility(View.VISIBLE);
                        contactViewRtItemHolder.secondDivider.setVisibility(View.VISIBLE);
                        contactViewRtItemHolder.thirdDivider.setVisibility(View.GONE);
                        contactViewRtItemHolder.fifthLayout.setVisibility(View.GONE);
                        contactViewRtItemHolder.fourthLayout.setVisibility(View.GONE);
                        if (ImageLoadTask.cancelPrevious(((ItemDetail) item.getChildren().get(0)).getUrl(), contactViewRtItemHolder.firstImage)) {
                            ImageLoadTask loadTask = new ImageLoadTask(contactViewRtItemHolder.firstImage);
                            contactViewRtItemHolder.firstImage.setTag(loadTask);
                            loadTask.execute(((ItemDetail) item.getChildren().get(0)).getUrl(), "scale");
                        }
                        if (!(((ItemDetail) item.getChildren().get(0)).getTitle() == null || "".equals(((ItemDetail) item.getChildren().get(0)).getTitle()))) {
                            contactViewRtItemHolder.firstTitle.setText(((ItemDetail) item.getChildren().get(0)).getTitle());
                        }
                        if (ImageLoadTask.cancelPrevious(((ItemDetail) item.getChildren().get(1)).getUrl(), contactViewRtItemHolder.secondImage)) {
                            ImageLoadTask loadTask = new ImageLoadTask(contactViewRtItemHolder.secondImage);
                            contactViewRtItemHolder.secondImage.setTag(loadTask);
                            loadTask.execute(((ItemDetail) item.getChildren().get(1)).getUrl(), "1");
                        }
                        contactViewRtItemHolder.secondTitle.setText(((ItemDetail) item.getChildren().get(1)).getTitle());
                        if (ImageLoadTask.cancelPrevious(((ItemDetail) item.getChildren().get(2)).getUrl(), contactViewRtItemHolder.thirdImage)) {
                            ImageLoadTask loadTask = new ImageLoadTask(contactViewRtItemHolder.thirdImage);
                            contactViewRtItemHolder.thirdImage.setTag(loadTask);
                            loadTask.execute(((ItemDetail) item.getChildren().get(2)).getUrl(), "1");
                        }
                        contactViewRtItemHolder.thirdTitle.setText(((ItemDetail) item.getChildren().get(2)).getTitle());
                    }
                    // Four children: rows three and four and their dividers are shown, and row
                    // five and its divider are hidden.
                    if (item.getChildren().size() == 4) {
                        contactViewRtItemHolder.thirdLayout.setVisibility(View.VISIBLE);
                        contactViewRtItemHolder.fifthLayout.setVisibility(View.GONE);
                        contactViewRtItemHolder.fourthLayout.setVisibility(View.VISIBLE);
                        contactViewRtItemHolder.secondDivider.setVisibility(View.VISIBLE);
                        contactViewRtItemHolder.thirdDivider.setVisibility(View.VISIBLE);
                        contactViewRtItemHolder.fourthDivider.setVisibility(View.GONE);
                        if (ImageLoadTask.cancelPrevious(((ItemDetail) item.getChildren().get(0)).getUrl(), contactViewRtItemHolder.firstImage)) {
                            ImageLoadTask loadTask = new ImageLoadTask(contactViewRtItemHolder.firstImage);
                            contactViewRtItemHolder.firstImage.setTag(loadTask);
                            loadTask.execute(((ItemDetail) item.getChildren().get(0)).getUrl(), "scale");
                        }
                        if (!(((ItemDetail) item.getChildren().get(0)).getTitle() == null || "".equals(((ItemDetail) item.getChildren().get(0)).getTitle()))) {
                            contactViewRtItemHolder.firstTitle.setText(((ItemDetail) item.getChildren().get(0)).getTitle());
                        }
                        if (ImageLoadTask.cancelPrevious(((ItemDetail) item.getChildren().get(1)).getUrl(), contactViewRtItemHolder.secondImage)) {
                            ImageLoadTask loadTask = new ImageLoadTask(contactViewRtItemHolder.secondImage);
                            contactViewRtItemHolder.secondImage.setTag(loadTask);
                            loadTask.execute(((ItemDetail) item.getChildren().get(1)).getUrl(), "1");
                        }
                        contactViewRtItemHolder.secondTitle.setText(((ItemDetail) item.getChildren().get(1)).getTitle());
                        if (ImageLoadTask.cancelPrevious(((ItemDetail) item.getChildren().get(2)).getUrl(), contactViewRtItemHolder.thirdImage)) {
                            ImageLoadTask loadTask = new ImageLoadTask(contactViewRtItemHolder.thirdImage);
                            contactViewRtItemHolder.thirdImage.setTag(loadTask);
                            loadTask.execute(((ItemDetail) item.getChildren().get(2)).getUrl(), "1");
                        }
                        contactViewRtItemHolder.thirdTitle.setText(((ItemDetail) item.getChildren().get(2)).getTitle());
                        if (ImageLoadTask.cancelPrevious(((ItemDetail) item.getChildren().get(3)).getUrl(), contactViewRtItemHolder.fourthImage)) {
                            ImageLoadTask loadTask = new ImageLoadTask(contactViewRtItemHolder.fourthImage);
                            contactViewRtItemHolder.fourthImage.setTag(loadTask);
                            loadTask.execute(((ItemDetail) item.getChildren().get(3)).getUrl(), "1");
                        }
                        contactViewRtItemHolder.fourthTitle.setText(((ItemDetail) item.getChildren().get(3)).getTitle());
                    }
                    // Five children: all five rows and all three dividers are shown.
                    if (item.getChildren().size() == 5) {
                        contactViewRtItemHolder.thirdLayout.setVisibility(View.VISIBLE);
                        contactViewRtItemHolder.fifthLayout.setVisibility(View.VISIBLE);
                        contactViewRtItemHolder.fourthLayout.setVisibility(View.VISIBLE);
                        contactViewRtItemHolder.secondDivider.setVisibility(View.VISIBLE);
                        contactViewRtItemHolder.thirdDivider.setVisibility(View.VISIBLE);
                        contactViewRtItemHolder.fourthDivider.setVisibility(View.VISIBLE);
                        if (ImageLoadTask.cancelPrevious(((ItemDetail) item.getChildren().get(0)).getUrl(), contactViewRtItemHolder.firstImage)) {
                            ImageLoadTask loadTask = new ImageLoadTask(contactViewRtItemHolder.firstImage);
                            contactViewRtItemHolder.firstImage.setTag(loadTask);
                            loadTask.execute(((ItemDetail) item.getChildren().get(0)).getUrl(), "scale");
                        }
                        if (!(((ItemDetail) item.getChildren().get(0)).getTitle() == null || "".equals(((ItemDetail) item.getChildren().get(0)).getTitle()))) {
                            contactViewRtItemHolder.firstTitle.setText(((ItemDetail) item.getChildren().get(0)).getTitle());
                        }
                        if (ImageLoadTask.cancelPrevious(((ItemDetail) item.getChildren().get(1)).getUrl(), contactViewRtItemHolder.secondImage)) {
                            ImageLoadTask loadTask = new ImageLoadTask(contactViewRtItemHolder.secondImage);
                            contactViewRtItemHolder.secondImage.setTag(loadTask);
                            loadTask.execute(((ItemDetail) item.getChildren().get(1)).getUrl(), "1");
                        }
                        contactViewRtItemHolder.secondTitle.setText(((ItemDetail) item.getChildren().get(1)).getTitle());
                        if (ImageLoadTask.cancelPrevious(((ItemDetail) item.getChildren().get(2)).getUrl(), contactViewRtItemHolder.thirdImage)) {
                            ImageLoadTask loadTask = new ImageLoadTask(contactViewRtItemHolder.thirdImage);
                            contactViewRtItemHolder.thirdImage.setTag(loadTask);
                            loadTask.execute(((ItemDetail) item.getChildren().get(2)).getUrl(), "1");
                        }
                        contactViewRtItemHolder.thirdTitle.setText(((ItemDetail) item.getChildren().get(2)).getTitle());
                        if (ImageLoadTask.cancelPrevious(((ItemDetail) item.getChildren().get(3)).getUrl(), contactViewRtItemHolder.fourthImage)) {
                            ImageLoadTask loadTask = new ImageLoadTask(contactViewRtItemHolder.fourthImage);
                            contactViewRtItemHolder.fourthImage.setTag(loadTask);
                            loadTask.execute(((ItemDetail) item.getChildren().get(3)).getUrl(), "1");
                        }
                        contactViewRtItemHolder.fourthTitle.setText(((ItemDetail) item.getChildren().get(3)).getTitle());
                        if (ImageLoadTask.cancelPrevious(((ItemDetail) item.getChildren().get(4)).getUrl(), contactViewRtItemHolder.fifthImage)) {
                            ImageLoadTask loadTask = new ImageLoadTask(contactViewRtItemHolder.fifthImage);
                            contactViewRtItemHolder.fifthImage.setTag(loadTask);
                            loadTask.execute(((ItemDetail) item.getChildren().get(4)).getUrl(), "1");
                        }
                        contactViewRtItemHolder.fifthTitle.setText(((ItemDetail) item.getChildren().get(4)).getTitle());
                    }
                }
                // Whatever the child count above zero, the card time comes from the first child's
                // cover value passed through TimeUtils.formatMessageTime.
                contactViewRtItemHolder.timeText.setText(TimeUtils.formatMessageTime(((ItemDetail) item.getChildren().get(0)).getCover()));
            }
            // All six click listeners are attached on each bind, even for hidden rows. Each gets
            // the current item, so a reused card opens the entries of the item it now shows.
            contactViewRtItemHolder.singleLayout.setOnClickListener(new OpenFirstLinkListener(this, item));
            contactViewRtItemHolder.firstLayout.setOnClickListener(new OpenFirstLinkAltListener(this, item));
            contactViewRtItemHolder.secondLayout.setOnClickListener(new OpenSecondLinkListener(this, item));
            contactViewRtItemHolder.thirdLayout.setOnClickListener(new OpenThirdLinkListener(this, item));
            contactViewRtItemHolder.fourthLayout.setOnClickListener(new OpenFourthLinkListener(this, item));
            contactViewRtItemHolder.fifthLayout.setOnClickListener(new ExtraWebLinkClickListener(this, item));
        } else if (item != null && item.getLevel() == 8) {
            // A new holder is made on each call but is filled and stored only when this item has
            // no cached row yet. A cached row keeps the holder set as its tag when it was first
            // built.
            ItemViewHolder itemViewHolder = new ItemViewHolder(this);
            // Level 8 rows are built once per item and kept in viewCache. convertView is never
            // used for them, so the cache grows with the number of items shown. The item is the
            // key, so a list change that shifts items keeps each row with the item it was built
            // for.
            isIncomingRow = item.isEditable();
            if (!viewCache.containsKey(item)) {
                if (isIncomingRow) {
                    contactViewLtItemHolder = inflater.inflate(R.layout.contact_list_lt_item, null);
                } else {
                    contactViewLtItemHolder = inflater.inflate(R.layout.contact_list_rt_item, null);
                }

                // The two layouts differ: the outgoing layout (contact_list_rt_item) has a badge
                // whose count text starts hidden, and the incoming layout has a sub_layout. The
                // fields for the other side stay null, which the later null and isIncomingRow
                // checks rely on.
                itemViewHolder.subtitleText = (TextView) contactViewLtItemHolder.findViewById(R.id.subtitle_text);
                if (!isIncomingRow) {
                    itemViewHolder.rightLayout = (LinearLayout) contactViewLtItemHolder.findViewById(R.id.badge_layout);
                    itemViewHolder.countText = (TextView) contactViewLtItemHolder.findViewById(R.id.badge_text);
                    itemViewHolder.countText.setVisibility(View.GONE);
                } else {
                    itemViewHolder.bottomLayout = (LinearLayout) contactViewLtItemHolder.findViewById(R.id.sub_layout);
                }

                itemViewHolder.arrowImage = (ImageView) contactViewLtItemHolder.findViewById(R.id.resend);
                itemViewHolder.iconImage = (ImageView) contactViewLtItemHolder.findViewById(R.id.profile_image);
                itemViewHolder.titleText = (TextView) contactViewLtItemHolder.findViewById(R.id.title_text);
                itemViewHolder.leftLayout = (LinearLayout) contactViewLtItemHolder.findViewById(R.id.contact_content);
                // -2 is WRAP_CONTENT for both width and height, so the content block sizes to the
                // views added to it below.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
                itemViewHolder.leftLayout.setLayoutParams(layoutParams);
                contactViewLtItemHolder.setTag(itemViewHolder);
                viewCache.put(item, contactViewLtItemHolder);
            } else {
                contactViewLtItemHolder = (View) viewCache.get(item);
            }
            ItemViewHolder contactViewHolder = (ItemViewHolder) contactViewLtItemHolder.getTag();
            // The sort key is shown through formatMessageTime. If formatting throws, the raw key
            // is shown instead, and an empty key leaves the previous text.
            if (!(item.getSortKey() == null || "".equals(item.getSortKey()))) {
                try {
                    contactViewHolder.titleText.setText(TimeUtils.formatMessageTime(item.getSortKey()));
                } catch (Exception e) {
                    contactViewHolder.titleText.setText(item.getSortKey());
                }

            }
            String img = item.getNote();
            // A missing avatar, including the literal string "null", falls back to a URL built
            // from the image.host system property. The URL is set as the icon's tag before
            // ImageLoader.display is called with list_header_default as the drawable.
            if (img == null || img.equals("") || img.equals("null")) {
                img = "http://" + System.getProperty("image.host", "img.example") + "/ia/p.png";
            }

            contactViewHolder.iconImage.setTag(img);
            ImageLoader.display(img, contactViewHolder.iconImage, 0, context, 0, R.drawable.list_header_default);
            ImageLoader.refreshPending();
            contactViewHolder.subtitleText.setText(item.getExtra());
            // countText exists only on outgoing rows, so this null check is what keeps incoming
            // rows from failing here.
            if (contactViewHolder.countText != null) {
                contactViewHolder.countText.setText(item.getOwner());
            }
            if (isIncomingRow && contactViewHolder.bottomLayout != null) {
                item.setVisible(false);
                if (item.isVisible()) {
                    contactViewHolder.bottomLayout.setVisibility(View.VISIBLE);
                } else {
                    contactViewHolder.bottomLayout.setVisibility(View.GONE);
                }
            }
            contactViewHolder.arrowImage.setVisibility(View.GONE);
            // A selected item shows the arrow (the view with id resend) and, on outgoing rows,
            // hides the badge. An unselected item hides the arrow.
            if (item.isSelected()) {
                if (!isIncomingRow) {
                    contactViewHolder.rightLayout.setVisibility(View.GONE);
                }

                contactViewHolder.arrowImage.setVisibility(View.VISIBLE);
            } else {
                contactViewHolder.arrowImage.setVisibility(View.GONE);
            }


            // Child i of leftLayout is matched to sub-item i. A child of the matching view class
            // is updated in place; otherwise a new view is made and appended with addView. Level 1
            // gives text, level 2 gives an image and level 3 gives a voice layout. Other levels
            // add nothing.
            for (int i = 0; i < item.getSubItems().size(); i++) {
                if (((ItemInfo2) item.getSubItems().get(i)).getLevel() == 1) {
                    String url = ((ItemInfo2) item.getSubItems().get(i)).getShareUrl();
                    // For "ab<a>cd</a>", openIndex is 2 and closeIndex is 7. Once both tags are
                    // stripped the text is "abcd", and the span runs from 2 to 7 - 3 = 4, which
                    // covers "cd". The 3 is the length of the "<a>" removed before the close tag.
                    // Both indexes are read after any "<b>" is stripped.
                    boolean boldText = false;
                    // "<b>" is honoured only at the very start of the text. Both bold tags are
                    // then removed everywhere, and the line is drawn bold at 19 dip and centred
                    // instead of normal at 16 dip and left-aligned.
                    if (url.startsWith("<b>")) {
                        url = url.replace("<b>", "").replace("</b>", "");
                        boldText = true;
                    }
                    int openIndex = url.indexOf("<a>");
                    int closeIndex = url.indexOf("</a>");
                    // The emoticon pattern matches the tokens f000 through f099 and f100 through
                    // f107 in the tag-free text.
                    SpannableString spannableString = EmoticonParser.expandEmoticons(context, url.replace("<a>", "").replace("</a>", ""), "f0[0-9]{2}|f10[0-7]");
                    if (openIndex >= 0) {
                        spannableString.setSpan(new UnderlineSpan(), openIndex, closeIndex - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(Color.BLUE), openIndex, closeIndex - 3, 33);
                    }
                    if (contactViewHolder.leftLayout.getChildAt(i) == null || !(contactViewHolder.leftLayout.getChildAt(i) instanceof TextView)) {
                        TextView textView = new TextView(context);
                        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(-1, -2);
                        if (boldText) {
                            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the sizes scale with
                            // screen density.
                            textView.setTextSize(1, 19.0f);
                            textView.setGravity(Gravity.CENTER);
                        } else {
                            textView.setTextSize(1, 16.0f);
                            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            textView.setGravity(Gravity.LEFT);
                        }
                        // A 10-pixel top margin separates each added line from the view above it
                        // in the content block.
                        textParams.setMargins(0, 10, 0, 0);
                        textView.setLayoutParams(textParams);
                        textView.setText(spannableString);
                        textView.setTextColor(context.getResources().getColor(R.color.contact_description_text_color));
                        contactViewHolder.leftLayout.addView(textView);
                    } else {
                        ((TextView) contactViewHolder.leftLayout.getChildAt(i)).setText(spannableString);
                        // A reused TextView gets its typeface, size and gravity set again, because
                        // the same child may have held bold text on an earlier bind.
                        if (boldText) {
                            ((TextView) contactViewHolder.leftLayout.getChildAt(i)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            ((TextView) contactViewHolder.leftLayout.getChildAt(i)).setTextSize(1, 19.0f);
                            ((TextView) contactViewHolder.leftLayout.getChildAt(i)).setGravity(Gravity.CENTER);
                        } else {
                            ((TextView) contactViewHolder.leftLayout.getChildAt(i)).setTextSize(1, 16.0f);
                            ((TextView) contactViewHolder.leftLayout.getChildAt(i)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            ((TextView) contactViewHolder.leftLayout.getChildAt(i)).setGravity(Gravity.LEFT);
                        }
                    }
                    View textChild = contactViewHolder.leftLayout.getChildAt(i);
                    // The touch listener is replaced on each bind so it carries the current
                    // position and the child it belongs to.
                    textChild.setOnTouchListener(new LongPressTouchListener2(this, position, textChild));
                } else if (((ItemInfo2) item.getSubItems().get(i)).getLevel() == 2) {
                    if (contactViewHolder.leftLayout.getChildAt(i) == null || !(contactViewHolder.leftLayout.getChildAt(i) instanceof ImageView)) {
                        ImageView imageView = (ImageView) inflater.inflate(R.layout.contact_portrait_lt_item, null).findViewById(R.id.chat_image);
                        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(-2, -2);
                        imageParams.setMargins(0, 10, 0, 0);
                        imageView.setLayoutParams(imageParams);
                        // The image is loaded with mode "scale1" and size "mid", and only when
                        // cancelPrevious returns true for the view.
                        if (ImageLoadTask.cancelPrevious(((ItemInfo2) item.getSubItems().get(i)).getShareUrl(), imageView)) {
                            ImageLoadTask loadTask = new ImageLoadTask(imageView);
                            imageView.setTag(loadTask);
                            loadTask.execute(((ItemInfo2) item.getSubItems().get(i)).getShareUrl(), "scale1", "mid");
                        }
                        contactViewHolder.leftLayout.addView(imageView);
                        // The share URL goes under the keyed tag tv_chatImageView1 so it can sit
                        // next to the load task held in the view's default tag.
                        imageView.setTag(R.id.tv_chatImageView1, ((ItemInfo2) item.getSubItems().get(i)).getShareUrl());
                    } else if (ImageLoadTask.cancelPrevious(((ItemInfo2) item.getSubItems().get(i)).getShareUrl(), (ImageView) contactViewHolder.leftLayout.getChildAt(i))) {
                        ImageLoadTask loadTask = new ImageLoadTask((ImageView) contactViewHolder.leftLayout.getChildAt(i));
                        ((ImageView) contactViewHolder.leftLayout.getChildAt(i)).setTag(loadTask);
                        loadTask.execute(((ItemInfo2) item.getSubItems().get(i)).getShareUrl(), "scale1", "mid");
                    }
                    ((ItemInfo2) item.getSubItems().get(i)).getShareUrl();

                    View imageChild = contactViewHolder.leftLayout.getChildAt(i);
                    // The image touch listener gets the item, the sub-item index and the list
                    // position.
                    imageChild.setOnTouchListener(new ImageClickTouchListener(this, item, i, position));
                } else if (((ItemInfo2) item.getSubItems().get(i)).getLevel() == 3) {
                    if (contactViewHolder.leftLayout.getChildAt(i) == null || !(contactViewHolder.leftLayout.getChildAt(i) instanceof LinearLayout)) {
                        LinearLayout voiceLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_chat_entry_voice, null);
                        ((TextView) voiceLayout.findViewById(R.id.voice_length_text)).setText(new StringBuilder(String.valueOf(((ItemInfo2) item.getSubItems().get(i)).getIcon())).append("\"").toString());
                        // The voice layout's tag is an ItemInfo whose key is the sub-item's share
                        // URL. The length text shows the duration followed by a double quote, such
                        // as 12".
                        ItemInfo voiceInfo = new ItemInfo();
                        voiceInfo.setKey(((ItemInfo2) item.getSubItems().get(i)).getShareUrl());
                        voiceLayout.setTag(voiceInfo);
                        // Width is 96 pixels plus 10/3 pixel per second of the duration stored in
                        // getIcon. For example, "12" gives 96 + 40 = 136. getIcon must be a plain
                        // integer string here, or Integer.valueOf throws.
                        LinearLayout.LayoutParams voiceParams = new LinearLayout.LayoutParams((int) (96.0d + (3.3333333333333335d * ((double) Integer.valueOf(((ItemInfo2) item.getSubItems().get(i)).getIcon()).intValue()))), -2);
                        voiceParams.setMargins(0, 14, 0, 0);
                        voiceLayout.setLayoutParams(voiceParams);
                        contactViewHolder.leftLayout.addView(voiceLayout);
                    } else {
                        ((LinearLayout) contactViewHolder.leftLayout.getChildAt(i)).postInvalidate();
                    }
                    // The touch listener is attached to new and reused voice layouts alike, so a
                    // reused layout does not keep the item and index of an earlier bind.
                    LinearLayout voiceChild = (LinearLayout) contactViewHolder.leftLayout.getChildAt(i);
                    voiceChild.setOnTouchListener(new VoicePlayTouchListener(this, voiceChild, item, i, position));
                }
            }
            // Upload progress applies only to outgoing rows with a non-empty owner string. "100%"
            // enables the content and hides the badge. Any other value disables the content and
            // shows the value in the badge, for example "40%".
            if (isIncomingRow || item.getOwner() == null || "".equals(item.getOwner())) {
            } else if ("100%".equals(item.getOwner())) {
                contactViewHolder.leftLayout.setEnabled(true);
                contactViewHolder.rightLayout.setVisibility(View.GONE);
            } else {
                contactViewHolder.leftLayout.setEnabled(false);
                contactViewHolder.rightLayout.setVisibility(View.VISIBLE);
                contactViewHolder.countText.setText(item.getOwner());
            }
            contactViewHolder.iconImage.setOnClickListener(new UserInfoClickListener(this, item));
            // The cached row is returned in place of any recycled view handed in.
            convertView = contactViewLtItemHolder;
        } else {
            // Bubble rows for every other level. Editable items use chat_list_rt_item and the rest
            // use chat_list_lt_item. Both layouts tag a MessageHolder, so keeping a recycled view
            // on the right side depends on getItemViewType splitting rows by the same isEditable
            // flag.
            isIncoming = item.isEditable();
            MessageHolder holder;
            if (convertView == null || !(convertView.getTag() instanceof MessageHolder)) {
                if (isIncoming) {
                    convertView = inflater.inflate(R.layout.chat_list_rt_item, null);
                } else {
                    convertView = inflater.inflate(R.layout.chat_list_lt_item, null);
                }
                holder = new MessageHolder(this);
                holder.captionLayout = (LinearLayout) convertView.findViewById(R.id.chat_layout);
                holder.captionImage = (ImageView) convertView.findViewById(R.id.chat_image);
                holder.captionText = (TextView) convertView.findViewById(R.id.chat_link);
                holder.timeText = (TextView) convertView.findViewById(R.id.title_text);
                holder.nameText = (TextView) convertView.findViewById(R.id.subtitle_text);
                holder.contentText = (TextView) convertView.findViewById(R.id.chat_content);
                holder.durationText = (TextView) convertView.findViewById(R.id.text_voice_duration);
                holder.unreadIcon = (ImageView) convertView.findViewById(R.id.play_anim);
                holder.failedIcon = (ImageView) convertView.findViewById(R.id.resend);
                holder.avatar = (ImageView) convertView.findViewById(R.id.profile_image);
                holder.mediaImage = (ImageView) convertView.findViewById(R.id.chat_content_video);
                holder.sendingProgress = (ProgressBar) convertView.findViewById(android.R.attr.icon);
                // Only the chat_list_lt_item layout has the progress badge. For the other layout,
                // progressLayout and progressText stay null, which is why every later use is
                // guarded by isIncoming or a null check.
                if (!isIncoming) {
                    holder.progressLayout = (LinearLayout) convertView.findViewById(R.id.badge_layout);
                    holder.progressText = (TextView) convertView.findViewById(R.id.badge_text);
                    holder.progressText.setVisibility(View.GONE);
                }

                convertView.setTag(holder);
            } else {
                holder = (MessageHolder) convertView.getTag();
            }

            if (item.getSortKey() == null || "".equals(item.getSortKey())) {
            } else {
                try {
                    holder.timeText.setText(TimeUtils.formatMessageTime(item.getSortKey()));
                } catch (Exception e) {
                    holder.timeText.setText(item.getSortKey());
                }

            }
            // isVisible shows the sending spinner. A selected item hides it again further down and
            // shows the failed icon instead.
            if (item.isVisible()) {
                holder.sendingProgress.setVisibility(View.VISIBLE);
            } else {
                holder.sendingProgress.setVisibility(View.GONE);
            }
            String imageUrl = item.getNote();
            if (imageUrl == null || imageUrl.equals("") || imageUrl.equals("null")) {
                imageUrl = "http://" + System.getProperty("image.host", "img.example") + "/ia/p.png";
            }
            holder.avatar.setTag(imageUrl);
            ImageLoader.display(imageUrl, holder.avatar, 0, context, 0, R.drawable.list_header_default);
            ImageLoader.refreshPending();

            // A level 3 item whose share URL contains ".amr" is drawn as a voice bubble. Its
            // failed icon is hidden whether the path is remote, a non-empty local file or missing.
            if (item.getLevel() == 3 && item.getShareUrl().contains(".amr")) {
                if (item.getShareUrl().contains("http://")) {
                } else if (new File(item.getShareUrl()).exists() && new File(item.getShareUrl()).length() > 0) {
                    holder.failedIcon.setVisibility(View.GONE);
                } else {
                    holder.failedIcon.setVisibility(View.GONE);
                }

                holder.contentText.setText("");
                // getIcon holds a duration ending in a quote, such as 12". The digits before the
                // first quote set the width: 96 + 10/3 * 12 = 136 pixels. Without a quote the
                // width is 96.
                if (!(item.getIcon() == null || !item.getIcon().contains("\""))) {
                    holder.contentText.getLayoutParams().width = (int) (96.0d + (3.3333333333333335d * ((double) Integer.valueOf(item.getIcon().substring(0, item.getIcon().indexOf("\""))).intValue())));
                } else {
                    holder.contentText.getLayoutParams().width = 96;
                }
                holder.contentText.setVisibility(View.VISIBLE);
                holder.captionLayout.setVisibility(View.GONE);
                holder.mediaImage.setVisibility(View.GONE);
                // isEnabled shows the play animation icon. playVoice clears this flag on the item
                // whose clip it stops, and the notifyDataSetChanged there hides the icon again.
                if (item.isEnabled()) {
                    holder.unreadIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.unreadIcon.setVisibility(View.GONE);
                }
                // The voice drawable sits on the left for editable items and on the right for the
                // others.
                if (isIncoming) {
                    holder.contentText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_chat_other_voice_playing_2, 0, 0, 0);
                } else {
                    holder.contentText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_chat_mine_voice_2, 0);
                }
                holder.durationText.setText(item.getIcon());
                holder.durationText.setVisibility(View.VISIBLE);
                if (!isIncoming) {
                    holder.progressLayout.setVisibility(View.GONE);
                }

            } else if ((item.getLevel() != 2 || !item.getShareUrl().contains("jpg")) && (item.getLevel() != 7 || !item.getShareUrl().contains("jpg"))) {
                // Level 4 items whose share URL contains ".mp4" show a still loaded from getLabel
                // with mode "mp4". The text view is made INVISIBLE rather than GONE, so it still
                // takes up its space.
                if (item.getLevel() == 4 && item.getShareUrl().contains(".mp4")) {
                    holder.contentText.setText("");
                    holder.mediaImage.setVisibility(View.VISIBLE);
                    holder.contentText.setVisibility(View.INVISIBLE);
                    holder.unreadIcon.setVisibility(View.GONE);
                    holder.failedIcon.setVisibility(View.GONE);
                    holder.mediaImage.setTag(item.getLabel());
                    if (ImageLoadTask.cancelPrevious(item.getLabel(), holder.mediaImage)) {
                        ImageLoadTask loadTaskMp4 = new ImageLoadTask(holder.mediaImage);
                        holder.mediaImage.setTag(loadTaskMp4);
                        loadTaskMp4.execute(item.getLabel(), "mp4");
                    }
                    holder.durationText.setText("");
                    if (!isIncoming) {
                        holder.progressLayout.setVisibility(View.GONE);
                    }
                } else if (item.getShareUrl().contains(".cache")) {
                    holder.contentText.setText("");
                    if (item.getRemark() == null || "".equals(item.getRemark())) {
                        holder.captionLayout.setVisibility(View.GONE);
                        holder.mediaImage.setVisibility(View.VISIBLE);
                        if (ImageLoadTask.cancelPrevious(item.getShareUrl(), holder.mediaImage)) {
                            holder.mediaImage.setImageResource(R.drawable.image_default);
                            ImageLoadTask loadTaskMid = new ImageLoadTask(holder.mediaImage);
                            holder.mediaImage.setTag(loadTaskMid);
                            loadTaskMid.execute(item.getShareUrl(), "scale1", "mid");
                        }
                    } else {
                        holder.captionLayout.setVisibility(View.VISIBLE);
                        String msg = item.getRemark();
                        int openIndex = msg.indexOf("<a>");
                        int closeIndex = msg.indexOf("</a>");
                        msg = msg.replace("<a>", "").replace("</a>", "");
                        try {
                            // Link positions are taken from the text before the tags are removed,
                            // the same way as in the level 8 rows. Errors from emoticon expansion
                            // or span placement are printed and leave the caption with its earlier
                            // text.
                            SpannableString spannableString = EmoticonParser.expandEmoticons(context, msg, "f0[0-9]{2}|f10[0-7]");
                            if (openIndex >= 0) {
                                spannableString.setSpan(new UnderlineSpan(), openIndex, closeIndex - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                spannableString.setSpan(new ForegroundColorSpan(Color.BLUE), openIndex, closeIndex - 3, 33);
                            }
                            holder.captionText.setText(spannableString);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }

                        holder.mediaImage.setVisibility(View.GONE);
                        if (ImageLoadTask.cancelPrevious(item.getShareUrl(), holder.captionImage)) {
                            holder.captionImage.setImageResource(R.drawable.image_default);
                            ImageLoadTask loadTaskRichMid = new ImageLoadTask(holder.captionImage);
                            holder.captionImage.setTag(loadTaskRichMid);
                            loadTaskRichMid.execute(item.getShareUrl(), "scale1", "mid");
                        }
                    }
                    holder.contentText.setVisibility(View.GONE);
                    holder.durationText.setText("");
                    holder.unreadIcon.setVisibility(View.GONE);
                    holder.failedIcon.setVisibility(View.GONE);
                    if (!isIncoming) {
                        holder.progressLayout.setVisibility(View.GONE);
                    }
                } else {

                    // Plain text bubble: the share URL itself is the message, with its <a> section
                    // underlined and blue.
                    String content = item.getShareUrl();
                    int openIndex2 = content.indexOf("<a>");
                    int closeIndex2 = content.indexOf("</a>");
                    String msg = content.replace("<a>", "").replace("</a>", "");
                    try {
                        SpannableString spannableString = EmoticonParser.expandEmoticons(context, msg, "f0[0-9]{2}|f10[0-7]");
                        if (openIndex2 >= 0) {
                            spannableString.setSpan(new UnderlineSpan(), openIndex2, (closeIndex2 - 3), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new ForegroundColorSpan(Color.BLUE), openIndex2, (closeIndex2 - 3), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        holder.contentText.setText(spannableString);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }

                    // Clears the voice drawable and the fixed width that a voice bind may have
                    // left on a recycled view. Setting the width to -2 (WRAP_CONTENT) lets the
                    // text size the bubble again.
                    holder.contentText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    holder.durationText.setText("");
                    holder.mediaImage.setVisibility(View.GONE);
                    holder.contentText.setVisibility(View.VISIBLE);
                    holder.contentText.getLayoutParams().width = -2;
                    holder.unreadIcon.setVisibility(View.GONE);
                    holder.failedIcon.setVisibility(View.GONE);
                    if (isIncoming || holder.progressLayout == null) {
                    } else {
                        holder.progressLayout.setVisibility(View.GONE);
                    }
                }
            } else {

                // Picture bubble. An empty remark shows the bare image in mediaImage; a remark
                // shows the caption layout with the image in captionImage. The placeholder
                // image_default is set on mediaImage before any load.
                holder.contentText.setText("");
                if (item.getRemark() == null || "".equals(item.getRemark())) {
                    holder.captionLayout.setVisibility(View.GONE);
                    holder.mediaImage.setVisibility(View.VISIBLE);
                } else {
                    holder.captionLayout.setVisibility(View.VISIBLE);
                    String msg2 = item.getRemark();
                    int openIndex3 = msg2.indexOf("<a>");
                    int closeIndex3 = msg2.indexOf("</a>");
                    msg2 = msg2.replace("<a>", "").replace("</a>", "");
                    try {
                        SpannableString spannableString = EmoticonParser.expandEmoticons(context, msg2, "f0[0-9]{2}|f10[0-7]");
                        if (openIndex3 >= 0) {
                            spannableString.setSpan(new UnderlineSpan(), openIndex3, closeIndex3 - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new ForegroundColorSpan(Color.BLUE), openIndex3, closeIndex3 - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        holder.captionText.setText(spannableString);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }

                    holder.mediaImage.setVisibility(View.GONE);
                }
                holder.contentText.setVisibility(View.GONE);
                holder.mediaImage.setImageResource(R.drawable.image_default);
                // A label under the external storage directory is treated as a local file and
                // loaded as is. If it is wrapped in image tags, only the part between them is
                // used: "<img>p/a.jpg</img>" loads "p/a.jpg".
                if (item.getLabel().contains(Environment.getExternalStorageDirectory().toString())) {
                    if (item.getRemark() == null || "".equals(item.getRemark())) {
                        if (ImageLoadTask.cancelPrevious(item.getLabel(), holder.mediaImage)) {
                            ImageLoadTask loadTaskImg2 = new ImageLoadTask(holder.mediaImage);
                            holder.mediaImage.setTag(loadTaskImg2);
                            loadTaskImg2.execute(item.getLabel().contains("<img>") ? item.getLabel().substring(item.getLabel().indexOf("<img>") + "<img>".length(), item.getLabel().indexOf("</img>")) : item.getLabel(), "scale1", "mid");
                        }
                    } else if (ImageLoadTask.cancelPrevious(item.getLabel(), holder.captionImage)) {
                        ImageLoadTask loadTaskImg = new ImageLoadTask(holder.captionImage);
                        holder.captionImage.setTag(loadTaskImg);
                        loadTaskImg.execute(item.getLabel().contains("<img>") ? item.getLabel().substring(item.getLabel().indexOf("<img>") + "<img>".length(), item.getLabel().indexOf("</img>")) : item.getLabel(), "scale1", "mid");
                    }
                } else {

                    // Remote pictures load a thumbnail whose URL is cut at the first ".jpg" with
                    // ".thumbnail.jpg" added: "u/a.jpg" becomes "u/a.thumbnail.jpg". If the label
                    // has no ".jpg", substring throws and the catch repeats the same steps with
                    // the share URL.
                    String imgUrl = item.getLabel();
                    if (item.getRemark() == null || "".equals(item.getRemark())) {
                        try {
                            if (item.getLabel().contains("<img>")) {
                                imgUrl = item.getLabel().substring(item.getLabel().indexOf("<img>") + "<img>".length(), item.getLabel().indexOf("</img>"));
                            }
                            // Thumbnails without a caption load into mediaImage with an empty mode
                            // and size "mid".
                            if (ImageLoadTask.cancelPrevious(new StringBuilder(String.valueOf(imgUrl.substring(0, imgUrl.indexOf(".jpg")))).append(".thumbnail.jpg").toString(), holder.mediaImage)) {
                                ImageLoadTask loadTaskThumb = new ImageLoadTask(holder.mediaImage);
                                holder.mediaImage.setTag(loadTaskThumb);
                                loadTaskThumb.execute(new StringBuilder(String.valueOf(imgUrl.substring(0, imgUrl.indexOf(".jpg")))).append(".thumbnail.jpg").toString(), "", "mid");
                            }
                        } catch (Exception e) {
                            imgUrl = item.getShareUrl();
                            if (item.getShareUrl().contains("<img>")) {
                                imgUrl = item.getShareUrl().substring(item.getShareUrl().indexOf("<img>") + "<img>".length(), item.getShareUrl().indexOf("</img>"));
                            }
                            if (ImageLoadTask.cancelPrevious(new StringBuilder(String.valueOf(imgUrl.substring(0, imgUrl.indexOf(".jpg")))).append(".thumbnail.jpg").toString(), holder.mediaImage)) {
                                ImageLoadTask loadTaskThumb2 = new ImageLoadTask(holder.mediaImage);
                                holder.mediaImage.setTag(loadTaskThumb2);
                                loadTaskThumb2.execute(new StringBuilder(String.valueOf(imgUrl.substring(0, imgUrl.indexOf(".jpg")))).append(".thumbnail.jpg").toString(), "", "mid");
                            }
                        }
                    } else {
                        // With a caption, the same thumbnail URL is loaded with mode "scale1" into
                        // captionImage, and the new task is stored on captionImage.
                        try {
                            if (item.getLabel().contains("<img>")) {
                                imgUrl = item.getLabel().substring(item.getLabel().indexOf("<img>") + "<img>".length(), item.getLabel().indexOf("</img>"));
                            }
                            if (ImageLoadTask.cancelPrevious(new StringBuilder(String.valueOf(imgUrl.substring(0, imgUrl.indexOf(".jpg")))).append(".thumbnail.jpg").toString(), holder.mediaImage)) {
                                ImageLoadTask loadTaskThumbScale = new ImageLoadTask(holder.captionImage);

                                holder.captionImage.setTag(loadTaskThumbScale);
                                loadTaskThumbScale.execute(new StringBuilder(String.valueOf(imgUrl.substring(0, imgUrl.indexOf(".jpg")))).append(".thumbnail.jpg").toString(), "scale1", "mid");
                            }
                        } catch (Exception e) {
                            imgUrl = item.getShareUrl();
                            if (item.getShareUrl().contains("<img>")) {
                                imgUrl = item.getShareUrl().substring(item.getShareUrl().indexOf("<img>") + "<img>".length(), item.getShareUrl().indexOf("</img>"));
                            }
                            if (imgUrl != null && ImageLoadTask.cancelPrevious(new StringBuilder(String.valueOf(imgUrl.substring(0, imgUrl.indexOf(".jpg")))).append(".thumbnail.jpg").toString(), holder.mediaImage)) {
                                ImageLoadTask loadTaskThumbScale2 = new ImageLoadTask(holder.captionImage);
                                holder.captionImage.setTag(loadTaskThumbScale2);
                                loadTaskThumbScale2.execute(new StringBuilder(String.valueOf(imgUrl.substring(0, imgUrl.indexOf(".jpg")))).append(".thumbnail.jpg").toString(), "scale1", "mid");
                            }
                        }
                    }
                }
                holder.durationText.setText("");
                holder.durationText.setVisibility(View.GONE);
                holder.unreadIcon.setVisibility(View.GONE);
                holder.failedIcon.setVisibility(View.GONE);
                // Outgoing pictures with an owner string show upload progress. "100%" enables
                // whichever image is in use and hides the badge. Any other value disables that
                // image and shows the value in the badge. Incoming pictures and empty owners are
                // left as they are.
                if (!isIncoming && (item.getOwner() != null && !"".equals(item.getOwner()))) {
                    if ("100%".equals(item.getOwner())) {
                        if (item.getRemark() == null || "".equals(item.getRemark())) {
                            holder.mediaImage.setEnabled(true);
                        } else {
                            holder.captionImage.setEnabled(true);
                        }
                        holder.progressLayout.setVisibility(View.GONE);
                    } else {
                        if (item.getRemark() == null || "".equals(item.getRemark())) {
                            holder.mediaImage.setEnabled(false);
                        } else {
                            holder.captionImage.setEnabled(false);
                        }
                        holder.progressLayout.setVisibility(View.VISIBLE);
                        holder.progressText.setText(item.getOwner());
                    }
                }
            }
            // A selected item shows the failed icon and hides the spinner, whatever the branches
            // above set.
            if (item.isSelected()) {
                holder.sendingProgress.setVisibility(View.GONE);
                holder.failedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.failedIcon.setVisibility(View.GONE);
            }
            // The click listener is attached on each bind so a recycled view acts on its current
            // item and position.
            holder.contentText.setOnClickListener(new ItemActionClickListener(this, item, position));
            // Outgoing rows get one set of long-click listeners when selected and another when
            // not. In both sets, the text view's listener depends on whether the share URL is a
            // voice clip (".amr") or empty, or is ordinary text.
            if (!isIncoming) {
                if (item.isSelected()) {
                    holder.mediaImage.setOnLongClickListener(new ReDownloadLongClickListener(this, item, position));
                    holder.captionLayout.setOnLongClickListener(new RetryLongClickListener(this, item, position));
                    if (!item.getShareUrl().contains(".amr") && !item.getShareUrl().equals("")) {
                        holder.contentText.setOnLongClickListener(new DeleteLongClickListener2(this, item, position));
                    } else {
                        holder.contentText.setOnLongClickListener(new ClearLongClickListener(this, item, position));
                        holder.captionText.setOnLongClickListener(new RemoveLongClickListener(this, item, position));
                    }
                } else {
                    holder.mediaImage.setOnLongClickListener(new ReportLongClickListener(this, item, position));
                    holder.captionImage.setOnLongClickListener(new LeaveMessageLongClickListener(this, item, position));
                    holder.captionText.setOnLongClickListener(new MessageLongClickListener3(this, item, position));
                    if (!item.getShareUrl().contains(".amr") && !item.getShareUrl().equals("")) {
                        holder.contentText.setOnLongClickListener(new VideoLongClickListener2(this, item, position));
                    } else {
                        holder.contentText.setOnLongClickListener(new ImageLongClickListener4(this, item, position));
                    }
                }
            } else {
                // Incoming rows give the text view a long-click listener only when the share URL
                // is not a voice clip and not empty. The image and caption views always get one.
                if (item.getShareUrl().contains(".amr")) {
                } else if (item.getShareUrl().equals("")) {
                } else {
                    holder.contentText.setOnLongClickListener(new ContactLongClickListener(this, item));
                }
                holder.mediaImage.setOnLongClickListener(new ContactLongClickListener2(this, item));
                holder.captionImage.setOnLongClickListener(new GroupLongClickListener(this, item));
                holder.captionText.setOnLongClickListener(new GroupLongClickListener2(this, item));
            }
            // The name line and the click listeners for the image, caption and avatar are set
            // again on each bind, so recycled views act on their current item.
            holder.nameText.setText(item.getExtra());
            holder.mediaImage.setOnClickListener(new VideoItemClickListener(this, item));
            holder.captionImage.setOnClickListener(new AvatarClickListener(this, item));
            holder.captionLayout.setOnClickListener(new ImageItemClickListener(this, item));
            holder.avatar.setOnClickListener(new GalleryClickListener(this, item));
            holder.captionText.setOnClickListener(new BigImageClickListener(this, item));

        }
        // Either the recycled or newly inflated view, or for level 8 the cached row put into
        // convertView above.
        return convertView;
    }
}
