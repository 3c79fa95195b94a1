/*
 * Backs a chat ListView by turning each ItemInfo2 in a shared list into one of three row shapes,
 * playing voice clips through one reused MediaPlayer, and offering static helpers that save an
 * image to the camera album, copy text and post events. getView picks the shape by the item's
 * level. Level 5 builds a card of up to five linked entries. Level 8 builds a composite bubble
 * whose text, image and voice parts are added as children and kept per position in viewCache. Any
 * other level binds a recyclable MessageHolder row for voice, image, video, cached image or plain
 * text. Playback state lives in player, playingPosition, playingRow and audioBusy; playVoice
 * updates it, and a successful call ends with notifyDataSetChanged so rows redraw. The handlers
 * built in the constructor share the same items list, and sendItemMessage reports to the
 * eventHandler passed in.
 */
package com.torvatix.android.centrer.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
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
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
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
import com.torvatix.android.centrer.db.LocalDataStore;
import com.torvatix.android.centrer.loader.BitmapCache;
import com.torvatix.android.centrer.loader.ImageLoadTask;
import com.torvatix.android.centrer.image.BitmapUtil;
import com.torvatix.android.centrer.image.ImageLoader;
import com.torvatix.android.centrer.model.ItemDetail;
import com.torvatix.android.centrer.model.ItemInfo;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.util.EmoticonParser;
import com.torvatix.android.centrer.util.TimeUtils;
import com.torvatix.android.core.config.AppConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public final class ChatAdapter extends BaseAdapter {

	/**
	 * getViewTypeCount reports this value, and getItemViewType only ever returns 0 or 1, which
	 * stays inside it.
	 */
	private static final int TYPE_COUNT = 2;
	/**
	 * Maps a list position, boxed as an Integer, to the inflated view of a level 8 row. That row
	 * is then built once and returned on later calls instead of a convertView. No entry is ever
	 * removed in this class.
	 */
	private HashMap viewCache;
	
	Context context;
	List items;
	ListView listView;
	/**
	 * Row layout of the clip that playVoice last started. When another tap stops that clip, its
	 * children 1 to 3 are switched back to the idle look. It can be null when playback was started
	 * without a row.
	 */
	LinearLayout playingRow;
	private int requestTimeout;
	private LayoutInflater inflater;
	MediaPlayer player;
	/**
	 * List position of the clip that is playing or played last. playVoice compares it with the
	 * incoming position to tell a repeat tap from a new clip.
	 */
	int playingPosition;
	/**
	 * Like isLeftItem, this holds the isEditable flag of the row getView bound most recently. As a
	 * field it changes on every bind, so it reflects only the latest row.
	 */
	boolean isLeft;
	SharedPreferences preferences;
	Handler loadHandler;
	Handler refreshHandler;
	Handler scrollHandler;
	Handler eventHandler;
	boolean isLeftItem;
	AudioManager audioManager;
	SensorManager sensorManager;
	SensorEventListener proximityListener;
	LocalDataStore voiceHelper;
	/**
	 * Only ever set to false in this class: by playVoice when it stops a playing clip, and by
	 * resetAudioBusy.
	 */
	boolean audioBusy;
	/**
	 * Static, so every adapter instance in the process shares one value.
	 */
	public static boolean autoPlay = true;

	/**
	 * Creates the shared collaborators once. The MediaPlayer made here is reused for every clip
	 * through reset(). The three internal handlers and the proximity listener receive this
	 * adapter, and the handlers also receive the same items list object, so any list changes they
	 * make are what getView reads later. context must be non-null, because the inflater,
	 * preferences and system services all come from it.
	 */
	public ChatAdapter(Context context, List items, Handler eventHandler, ListView listView) {
		// A value of -1 means nothing has played yet, so the first playVoice call with any real
		// position is treated as a new clip.
		playingPosition = -1;
		requestTimeout = 10000;
		player = new MediaPlayer();
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(this.context);
		this.eventHandler = eventHandler;
		this.listView = listView;
		// Mode 0 is Context.MODE_PRIVATE.
		this.preferences = this.context.getSharedPreferences("torvatix.downloadbigimage", 0);
		this.viewCache = new HashMap();
		this.audioManager = (AudioManager)this.context.getSystemService(Context.AUDIO_SERVICE);
		this.sensorManager = (SensorManager)this.context.getSystemService(Context.SENSOR_SERVICE);
		this.proximityListener = new ProximityLogListener(this);
		this.loadHandler = new ChatMessageHandler(this, this.items);
		this.refreshHandler = new ResultHandler(this, this.items);
		this.scrollHandler = new ItemMenuHandler(this, this.items, this.listView, this.eventHandler);
	}

	/**
	 * Posts message code 26 to the eventHandler given to the constructor. obj carries the item's
	 * summary when there is one and stays null otherwise, so the receiver must accept a null obj.
	 */
	static void sendItemMessage(ChatAdapter adapter, ItemInfo2 item) {
		Message message = new Message();
		message.what = 26;
		if(item.getSummary() != null)
			message.obj = item.getSummary();
		adapter.eventHandler.sendMessage(message);
	}

	/**
	 * Starts, stops or switches voice playback for the clip at path. The children 1, 2 and 3 of a
	 * row are toggled as a set; child 1 visible with 2 and 3 gone is the idle look restored on
	 * stop. Tapping the clip that is playing only stops it, while tapping another stops the old
	 * clip and starts the new one. A missing or zero-length file returns after the stop or reset,
	 * without notifying the list. Any exception in the main path drops into the fallback at the
	 * end.
	 */
	static void playVoice(ChatAdapter adapter, String path, int position, LinearLayout row) {
		try {
			// Children 2 and 3 of the tapped row are switched before the player is touched, so the
			// row reacts even if playback then fails.
			if(row != null) {
				row.getChildAt(3).setVisibility(View.GONE);
				row.getChildAt(2).setVisibility(View.VISIBLE);
			}
			// A clip is playing. The code stops it, calls setEnabled(false) on its list item,
			// restores the idle look of the previous row and clears audioBusy. It then decides
			// from row and position whether to start anything new.
			if(adapter.player.isPlaying()) {
				adapter.player.stop();
				((ItemInfo2)adapter.items.get(adapter.playingPosition)).setEnabled(false);
				if(adapter.playingRow != null) {
					adapter.playingRow.getChildAt(1).setVisibility(View.VISIBLE);
					adapter.playingRow.getChildAt(2).setVisibility(View.GONE);
					adapter.playingRow.getChildAt(3).setVisibility(View.GONE);
				}
				adapter.audioBusy = false;
				// The same row was tapped again. This acts as a toggle-off: the row is left idle
				// and nothing new starts.
				if(row != null && row == adapter.playingRow) {
					row.getChildAt(1).setVisibility(View.VISIBLE);
					row.getChildAt(2).setVisibility(View.GONE);
					row.getChildAt(3).setVisibility(View.GONE);
					adapter.playingPosition = position;
				} else if(row != null && row != adapter.playingRow) {
					// A different row was tapped. reset() after stop() returns the player to a
					// state where it accepts a new data source.
					adapter.player.reset();
					File file = new File(path);
					// The file check is repeated in each start path. A zero-byte clip returns here
					// with the old clip already stopped and the tapped row still showing child 2.
					if(!file.exists() || file.length() == 0L)
						return;
					FileInputStream stream = new FileInputStream(new File(path));
					adapter.player.setDataSource(stream.getFD());
					adapter.player.prepare();
					adapter.player.start();
					if(row != null)
						adapter.player.setOnCompletionListener(new PlayerCompletionListener(adapter, row));
					adapter.playingPosition = position;
				} else if(adapter.playingPosition != position) {
					// Reached only with a null row, because both earlier branches cover a non-null
					// row. So ItemPlayCompletionListener, keyed by position, is the listener
					// registered below. If position equals playingPosition instead, no branch runs
					// and the call only stops playback.
					adapter.playingPosition = position;
					adapter.player.reset();
					File file = new File(path);
					if(!file.exists() || file.length() == 0L)
						return;
					FileInputStream stream = new FileInputStream(new File(path));
					adapter.player.setDataSource(stream.getFD());
					adapter.player.prepare();
					adapter.player.start();
					if(row != null)
						adapter.player.setOnCompletionListener(new PlayerCompletionRefreshListener(adapter, row));
					else
						adapter.player.setOnCompletionListener(new ItemPlayCompletionListener(adapter, position));
				}
				// Assigned even when row is null, which clears playingRow in the row-less case.
				adapter.playingRow = row;
			} else {
				// Nothing is playing. The player is reset from whatever state it was in, the new
				// position (and the row, when given) is remembered, and the clip is started from
				// the file's descriptor.
				adapter.playingPosition = position;
				adapter.player.reset();
				if(row != null)
					adapter.playingRow = row;
				File file = new File(path);
				if(!file.exists() || file.length() == 0L)
					return;
				FileInputStream stream = new FileInputStream(file);
				adapter.player.setDataSource(stream.getFD());
				adapter.player.prepare();
				adapter.player.start();
				if(row != null)
					adapter.player.setOnCompletionListener(new VoicePlaybackCompletionListener(adapter, row));
				else
					adapter.player.setOnCompletionListener(new AudioCompletionListener(adapter, position));
			}
			// Redraws the rows so each one's play state follows playingPosition and the item flags
			// changed above.
			adapter.notifyDataSetChanged();
			// A new listener object is registered on every call that reaches this line.
			adapter.sensorManager.registerListener(new ProximitySensorListener7(adapter), adapter.sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_UI);
			return;
		} catch(Exception e) {
			// fall back to letting the player open the path itself
		}
		// Fallback that hands the path string straight to the player, for example after prepare()
		// on the file descriptor threw. Errors here are only printed, and the row views keep
		// whatever state was set before the failure.
		try {
			adapter.player.reset();
			adapter.player.setDataSource(path);
			adapter.player.prepare();
			adapter.player.start();
		} catch(IllegalArgumentException e) {
			e.printStackTrace();
		} catch(IllegalStateException e) {
			e.printStackTrace();
		} catch(IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Plays the left or right removal animation on view, chosen by the item's isEditable flag;
	 * true gives the right animation. list, position and state go to AnimationEndListener, which
	 * runs when the animation ends. position must be a valid index in list.
	 */
	static void startItemAnimation(ChatAdapter adapter, List list, View view, int position, Parcelable state) {
		Animation animation;
		if(((ItemInfo2)list.get(position)).isEditable())
			animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.item_delete_right_anim);
		else
			animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.item_delete_left_anim);
		animation.setAnimationListener(new AnimationEndListener(adapter, list, position, state));
		view.startAnimation(animation);
	}

	/**
	 * Copies a cached image into a fixed subfolder of DCIM/Camera on external storage, naming the
	 * file System.currentTimeMillis() followed by .jpg. The first attempt copies the cached file
	 * byte for byte in 1024-byte chunks. If any step throws, the image is decoded through
	 * ImageLoader and written again as a JPEG. Failures of that second attempt are only printed
	 * and never reach the caller.
	 */
	public static void saveImageToAlbum(String localPath) {
		try {
			try {
				// BitmapCache maps localPath to its on-disk cache file. If that file is missing,
				// the FileInputStream below throws and control moves to the re-encode path.
				String filePath = BitmapCache.resolveCachePath(localPath);
				File cacheFile = new File(filePath);
				FileInputStream fis = new FileInputStream(cacheFile);
				File cameraDir = new File((new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().toString()))).append("/DCIM/Camera/\u6587\u4ef6\u5939").toString());
				// mkdirs creates DCIM/Camera and the subfolder together when they are absent.
				if(!cameraDir.exists())
					cameraDir.mkdirs();
				File albumFile = new File((new StringBuilder(String.valueOf(cameraDir.getAbsoluteFile()))).append("/").append(System.currentTimeMillis()).append(".jpg").toString());
				if(!albumFile.exists())
					albumFile.createNewFile();
				FileOutputStream fos = new FileOutputStream(albumFile);
				byte buf[] = new byte[1024];
				int rlen = 0;
				// read returns -1 at the end of the stream, which ends the loop after the last
				// chunk has been written.
				while((rlen = fis.read(buf)) > 0)
					fos.write(buf, 0, rlen);
				fos.flush();
				fis.close();
				fos.close();
			} catch(Exception e) {
				// the cached copy could not be read, so re-encode the decoded bitmap
				Bitmap bitmap = ImageLoader.loadBitmap(localPath);
				File cameraDir = new File((new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().toString()))).append("/DCIM/Camera/\u6587\u4ef6\u5939").toString());
				if(!cameraDir.exists())
					cameraDir.mkdirs();
				File albumFile = new File((new StringBuilder(String.valueOf(cameraDir.getAbsoluteFile()))).append("/").append(System.currentTimeMillis()).append(".jpg").toString());
				if(!albumFile.exists())
					albumFile.createNewFile();
				FileOutputStream fos = new FileOutputStream(albumFile);
				// Quality 100 is the highest JPEG setting. A null bitmap throws a
				// NullPointerException here, which ends in the outer catch.
				bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
				fos.close();
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Surrounding whitespace is trimmed first, so " hi " reaches the clipboard as "hi". A null
	 * text throws a NullPointerException.
	 */
	static void copyToClipboard(String text, Context context) {
		((ClipboardManager)context.getSystemService("clipboard")).setText(text.trim());
	}

	/**
	 * The static form lets code that only holds an adapter reference clear audioBusy.
	 */
	static void resetAudioBusy(ChatAdapter adapter) {
		adapter.audioBusy = false;
	}

	/**
	 * Returns the one shared player itself. Anything a caller does to it also changes the
	 * adapter's own playback.
	 */
	public final MediaPlayer getPlayer() {
		return this.player;
	}

	/**
	 * Opens MyFriendListActivity with the id under "contenttype" and the text under "content". No
	 * new-task flag is added, so context has to be one that can start activities directly.
	 */
	public final void openFriendList(int itemId, String itemText) {
		Intent sharedIntent = new Intent(context, MyFriendListActivity.class);
		sharedIntent.putExtra("contenttype",itemId);
		sharedIntent.putExtra("content",itemText);
		context.startActivity(sharedIntent);
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int index) {
		return this.items.get(index);
	}

	@Override
	public final long getItemId(int position) {
		// The position doubles as the id, so an id refers to a different item after an insert or
		// removal.
		return position;
	}

	@Override
	public final int getItemViewType(int position) {
		// isEditable true gives type 0; false or a null item gives type 1. The same flag selects
		// the left layouts in getView, so type 0 is always the left side.
		ItemInfo2 item = (ItemInfo2)this.items.get(position);
		if(item != null) {
			if(item.isEditable())
				return 0;
			else
				return 1;
		} else {
			return 1;
		}
	}

	@Override
	public final int getViewTypeCount() {
		return this.TYPE_COUNT;
	}

	/**
	 * Binds one row. Each local holder named viewCache shadows the field of the same name; inside
	 * the type 8 branch the map is reached through this.viewCache.
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// The three shapes are checked in order: level 5 cards, then level 8 composite rows, then
		// all other levels. The first two return early.
		ItemInfo2 item = (ItemInfo2)this.items.get(position);
		// article card
		if(item != null && item.getLevel() == 5) {
			View view = null;
			ImageCardHolder viewCache = null;
			// A convertView is reused only when its tag is an ImageCardHolder. A view tagged with
			// another holder type is ignored, and a fresh card is inflated.
			if(convertView != null && (convertView.getTag() instanceof ImageCardHolder)) {
				View view1 = convertView;
				viewCache = (ImageCardHolder)convertView.getTag();
				view = view1;
			} else {
				view = inflater.inflate(R.layout.news_layout_item, null);
				viewCache = new ImageCardHolder();
				viewCache.multiLayout = (LinearLayout)view.findViewById(R.id.someNews);
				viewCache.singleLayout = (LinearLayout)view.findViewById(R.id.singleNews);
				viewCache.singleTitle = (TextView)view.findViewById(R.id.singleTitle);
				viewCache.singleTime = (TextView)view.findViewById(R.id.singlenewsDate);
				viewCache.singleImage = (ImageView)view.findViewById(R.id.singleNewsImage);
				// Sizes are scaled from an 800-pixel-wide design. On a 480-pixel screen each large
				// image becomes 378 by 168 and each small image 60 by 60.
				viewCache.singleImage.getLayoutParams().width = AppConfig.screenWidth * 630 / 800;
				viewCache.singleImage.getLayoutParams().height = AppConfig.screenWidth * 280 / 800;
				viewCache.singleSummary = (TextView)view.findViewById(R.id.singleNewsSubject);
				viewCache.firstLayout = (LinearLayout)view.findViewById(R.id.headNews);
				viewCache.firstImage = (ImageView)view.findViewById(R.id.flagHeadImage);
				viewCache.firstImage.getLayoutParams().width = AppConfig.screenWidth * 630 / 800;
				viewCache.firstImage.getLayoutParams().height = AppConfig.screenWidth * 280 / 800;
				viewCache.firstTitle = (TextView)view.findViewById(R.id.flagHeadTitle);
				viewCache.firstTitle.getLayoutParams().width = AppConfig.screenWidth * 630 / 800;
				viewCache.secondLayout = (LinearLayout)view.findViewById(R.id.firstNews);
				viewCache.secondImage = (ImageView)view.findViewById(R.id.flagFirstImage);
				// The chained assignment gives each small image the same width and height, so it
				// is square.
				viewCache.secondImage.getLayoutParams().height = viewCache.secondImage.getLayoutParams().width = AppConfig.screenWidth * 100 / 800;
				viewCache.secondTitle = (TextView)view.findViewById(R.id.flagFirstTitle);
				viewCache.thirdLayout = (LinearLayout)view.findViewById(R.id.secondnews);
				viewCache.thirdImage = (ImageView)view.findViewById(R.id.flagSecnondImage);
				viewCache.thirdImage.getLayoutParams().height = viewCache.thirdImage.getLayoutParams().width = AppConfig.screenWidth * 100 / 800;
				viewCache.thirdTitle = (TextView)view.findViewById(R.id.flagSecnondTitle);
				viewCache.fourthLayout = (LinearLayout)view.findViewById(R.id.thirdnews);
				viewCache.fourthImage = (ImageView)view.findViewById(R.id.flagThirdImage);
				viewCache.fourthImage.getLayoutParams().height = viewCache.fourthImage.getLayoutParams().width = AppConfig.screenWidth * 100 / 800;
				viewCache.fourthTitle = (TextView)view.findViewById(R.id.flagThirdTitle);
				viewCache.fifthLayout = (LinearLayout)view.findViewById(R.id.fourthnews);
				viewCache.fifthImage = (ImageView)view.findViewById(R.id.flagFourthImage);
				viewCache.fifthImage.getLayoutParams().height = viewCache.fifthImage.getLayoutParams().width = AppConfig.screenWidth * 100 / 800;
				viewCache.fifthTitle = (TextView)view.findViewById(R.id.flagFourthTitle);
				viewCache.secondDivider = (ImageView)view.findViewById(R.id.firstLine);
				viewCache.thirdDivider = (ImageView)view.findViewById(R.id.secondLine);
				viewCache.fourthDivider = (ImageView)view.findViewById(R.id.thirdLine);
				viewCache.timeText = (TextView)view.findViewById(R.id.flagnewssendtime);
			}
			// Layout depends on the child count. One child uses the single layout. Two to five use
			// the multi layout: the first child fills the large slot, children 2 to 5 fill the
			// small slots, and unused slots are hidden along with the divider that goes with each.
			// An empty child list leaves both layouts as they were.
			if(item.getChildren().size() > 0) {
				if(item.getChildren().size() == 1) {
					viewCache.multiLayout.setVisibility(View.GONE);
					viewCache.singleLayout.setVisibility(View.VISIBLE);
					viewCache.singleTitle.setText(((ItemDetail)item.getChildren().get(0)).getTitle());
					viewCache.singleTime.setText(TimeUtils.formatMessageTime(((ItemDetail)item.getChildren().get(0)).getCover()));
					// A new load starts only when cancelPrevious returns true for this URL and
					// view, and the new task is stored as the view's tag. The large images pass
					// "scale" as the option and the small ones pass "1".
					if(ImageLoadTask.cancelPrevious(((ItemDetail)item.getChildren().get(0)).getUrl(), viewCache.singleImage)) {
						ImageLoadTask img = new ImageLoadTask(viewCache.singleImage);
						viewCache.singleImage.setTag(img);
						img.execute(new String[] {
							((ItemDetail)item.getChildren().get(0)).getUrl(), "scale"
						});
					}
					viewCache.singleSummary.setText(((ItemDetail)item.getChildren().get(0)).getDesc());
				} else {
					viewCache.multiLayout.setVisibility(View.VISIBLE);
					viewCache.singleLayout.setVisibility(View.GONE);
					// The size checks are separate ifs, but only the one matching the count runs.
					if(item.getChildren().size() == 2) {
						viewCache.fifthLayout.setVisibility(View.GONE);
						viewCache.fourthLayout.setVisibility(View.GONE);
						viewCache.thirdLayout.setVisibility(View.GONE);
						viewCache.secondDivider.setVisibility(View.GONE);
						if(ImageLoadTask.cancelPrevious(((ItemDetail)item.getChildren().get(0)).getUrl(), viewCache.firstImage)) {
							ImageLoadTask img = new ImageLoadTask(viewCache.firstImage);
							viewCache.firstImage.setTag(img);
							img.execute(new String[] {
								((ItemDetail)item.getChildren().get(0)).getUrl(), "scale"
							});
						}
						// The first title is written only when non-empty. An empty title leaves
						// whatever text the view held before.
						if(((ItemDetail)item.getChildren().get(0)).getTitle() != null && !"".equals(((ItemDetail)item.getChildren().get(0)).getTitle()))
							viewCache.firstTitle.setText(((ItemDetail)item.getChildren().get(0)).getTitle());
						if(ImageLoadTask.cancelPrevious(((ItemDetail)item.getChildren().get(1)).getUrl(), viewCache.secondImage)) {
							ImageLoadTask img = new ImageLoadTask(viewCache.secondImage);
							viewCache.secondImage.setTag(img);
							img.execute(new String[] {
								((ItemDetail)item.getChildren().get(1)).getUrl(),"1"
							});
						}
						viewCache.secondTitle.setText(((ItemDetail)item.getChildren().get(1)).getTitle());
					}
					if(item.getChildren().size() == 3) {
						viewCache.thirdLayout.setVisibility(View.VISIBLE);
						viewCache.secondDivider.setVisibility(View.VISIBLE);
						viewCache.thirdDivider.setVisibility(View.GONE);
						viewCache.fifthLayout.setVisibility(View.GONE);
						viewCache.fourthLayout.setVisibility(View.GONE);
						if(ImageLoadTask.cancelPrevious(((ItemDetail)item.getChildren().get(0)).getUrl(), viewCache.firstImage)) {
							ImageLoadTask img = new ImageLoadTask(viewCache.firstImage);
							viewCache.firstImage.setTag(img);
							img.execute(new String[] {
								((ItemDetail)item.getChildren().get(0)).getUrl(), "scale"
							});
						}
						if(((ItemDetail)item.getChildren().get(0)).getTitle() != null && !"".equals(((ItemDetail)item.getChildren().get(0)).getTitle()))
							viewCache.firstTitle.setText(((ItemDetail)item.getChildren().get(0)).getTitle());
						if(ImageLoadTask.cancelPrevious(((ItemDetail)item.getChildren().get(1)).getUrl(), viewCache.secondImage)) {
							ImageLoadTask img = new ImageLoadTask(viewCache.secondImage);
							viewCache.secondImage.setTag(img);
							img.execute(new String[] {
								((ItemDetail)item.getChildren().get(1)).getUrl(),"1"
							});
						}
						viewCache.secondTitle.setText(((ItemDetail)item.getChildren().get(1)).getTitle());
						if(ImageLoadTask.cancelPrevious(((ItemDetail)item.getChildren().get(2)).getUrl(), viewCache.thirdImage)) {
							ImageLoadTask img = new ImageLoadTask(viewCache.thirdImage);
							viewCache.thirdImage.setTag(img);
							img.execute(new String[] {
								((ItemDetail)item.getChildren().get(2)).getUrl(), "1"
							});
						}
						viewCache.thirdTitle.setText(((ItemDetail)item.getChildren().get(2)).getTitle());
					}
					if(item.getChildren().size() == 4) {
						viewCache.thirdLayout.setVisibility(View.VISIBLE);
						viewCache.fifthLayout.setVisibility(View.GONE);
						viewCache.fourthLayout.setVisibility(View.VISIBLE);
						viewCache.secondDivider.setVisibility(View.VISIBLE);
						viewCache.thirdDivider.setVisibility(View.VISIBLE);
						viewCache.fourthDivider.setVisibility(View.GONE);
						if(ImageLoadTask.cancelPrevious(((ItemDetail)item.getChildren().get(0)).getUrl(), viewCache.firstImage)) {
							ImageLoadTask img = new ImageLoadTask(viewCache.firstImage);
							viewCache.firstImage.setTag(img);
							img.execute(new String[] {
								((ItemDetail)item.getChildren().get(0)).getUrl(), "scale"
							});
						}
						if(((ItemDetail)item.getChildren().get(0)).getTitle() != null && !"".equals(((ItemDetail)item.getChildren().get(0)).getTitle()))
							viewCache.firstTitle.setText(((ItemDetail)item.getChildren().get(0)).getTitle());
						if(ImageLoadTask.cancelPrevious(((ItemDetail)item.getChildren().get(1)).getUrl(), viewCache.secondImage)) {
							ImageLoadTask img = new ImageLoadTask(viewCache.secondImage);
							viewCache.secondImage.setTag(img);
							img.execute(new String[] {
								((ItemDetail)item.getChildren().get(1)).getUrl(), "1"
							});
						}
						viewCache.secondTitle.setText(((ItemDetail)item.getChildren().get(1)).getTitle());
						if(ImageLoadTask.cancelPrevious(((ItemDetail)item.getChildren().get(2)).getUrl(), viewCache.thirdImage)) {
							ImageLoadTask img = new ImageLoadTask(viewCache.thirdImage);
							viewCache.thirdImage.setTag(img);
							img.execute(new String[] {
								((ItemDetail)item.getChildren().get(2)).getUrl(), "1"
							});
						}
						viewCache.thirdTitle.setText(((ItemDetail)item.getChildren().get(2)).getTitle());
						if(ImageLoadTask.cancelPrevious(((ItemDetail)item.getChildren().get(3)).getUrl(), viewCache.fourthImage)) {
							ImageLoadTask img = new ImageLoadTask(viewCache.fourthImage);
							viewCache.fourthImage.setTag(img);
							img.execute(new String[] {
								((ItemDetail)item.getChildren().get(3)).getUrl(), "1"
							});
						}
						viewCache.fourthTitle.setText(((ItemDetail)item.getChildren().get(3)).getTitle());
					}
					if(item.getChildren().size() == 5) {
						viewCache.thirdLayout.setVisibility(View.VISIBLE);
						viewCache.fifthLayout.setVisibility(View.VISIBLE);
						viewCache.fourthLayout.setVisibility(View.VISIBLE);
						viewCache.secondDivider.setVisibility(View.VISIBLE);
						viewCache.thirdDivider.setVisibility(View.VISIBLE);
						viewCache.fourthDivider.setVisibility(View.VISIBLE);
						if(ImageLoadTask.cancelPrevious(((ItemDetail)item.getChildren().get(0)).getUrl(), viewCache.firstImage)) {
							ImageLoadTask img = new ImageLoadTask(viewCache.firstImage);
							viewCache.firstImage.setTag(img);
							img.execute(new String[] {
								((ItemDetail)item.getChildren().get(0)).getUrl(), "scale"
							});
						}
						if(((ItemDetail)item.getChildren().get(0)).getTitle() != null && !"".equals(((ItemDetail)item.getChildren().get(0)).getTitle()))
							viewCache.firstTitle.setText(((ItemDetail)item.getChildren().get(0)).getTitle());
						if(ImageLoadTask.cancelPrevious(((ItemDetail)item.getChildren().get(1)).getUrl(), viewCache.secondImage)) {
							ImageLoadTask img = new ImageLoadTask(viewCache.secondImage);
							viewCache.secondImage.setTag(img);
							img.execute(new String[] {
								((ItemDetail)item.getChildren().get(1)).getUrl(), "1"
							});
						}
						viewCache.secondTitle.setText(((ItemDetail)item.getChildren().get(1)).getTitle());
						if(ImageLoadTask.cancelPrevious(((ItemDetail)item.getChildren().get(2)).getUrl(), viewCache.thirdImage)) {
							ImageLoadTask img = new ImageLoadTask(viewCache.thirdImage);
							viewCache.thirdImage.setTag(img);
							img.execute(new String[] {
								((ItemDetail)item.getChildren().get(2)).getUrl(), "1"
							});
						}
						viewCache.thirdTitle.setText(((ItemDetail)item.getChildren().get(2)).getTitle());
						if(ImageLoadTask.cancelPrevious(((ItemDetail)item.getChildren().get(3)).getUrl(), viewCache.fourthImage)) {
							ImageLoadTask img = new ImageLoadTask(viewCache.fourthImage);
							viewCache.fourthImage.setTag(img);
							img.execute(new String[] {
								((ItemDetail)item.getChildren().get(3)).getUrl(), "1"
							});
						}
						viewCache.fourthTitle.setText(((ItemDetail)item.getChildren().get(3)).getTitle());
						if(ImageLoadTask.cancelPrevious(((ItemDetail)item.getChildren().get(4)).getUrl(), viewCache.fifthImage)) {
							ImageLoadTask img = new ImageLoadTask(viewCache.fifthImage);
							viewCache.fifthImage.setTag(img);
							img.execute(new String[] {
								((ItemDetail)item.getChildren().get(4)).getUrl(), "1"
							});
						}
						viewCache.fifthTitle.setText(((ItemDetail)item.getChildren().get(4)).getTitle());
					}
				}
				// For every child count, the card time is the first child's cover value passed
				// through formatMessageTime.
				viewCache.timeText.setText(TimeUtils.formatMessageTime(((ItemDetail)item.getChildren().get(0)).getCover()));
			}
			// Listeners go on all six layouts on every bind, hidden ones included, and each
			// receives the whole item rather than one child.
			viewCache.singleLayout.setOnClickListener(new FirstLinkClickListener2(this, item));
			viewCache.firstLayout.setOnClickListener(new FirstLinkAltClickListener(this, item));
			viewCache.secondLayout.setOnClickListener(new SecondLinkClickListener2(this, item));
			viewCache.thirdLayout.setOnClickListener(new ThirdLinkClickListener2(this, item));
			viewCache.fourthLayout.setOnClickListener(new FourthLinkClickListener2(this, item));
			viewCache.fifthLayout.setOnClickListener(new OpenExtraLinkListener(this, item));
			return view;
		}
		// mixed content message, rows are cached per position
		if(item != null && item.getLevel() == 8) {
			// Level 8 rows ignore convertView. Each position is inflated once, tagged with a
			// TextRowHolder and stored in viewCache. Later calls fetch the same view, so children
			// added to contentLayout earlier are still there, and the loop below updates child i
			// in place when its type matches.
			View view1 = null;
			// This fresh holder is filled only when the row is first built. After that it is
			// replaced by the holder stored in the view's tag.
			TextRowHolder viewCache = new TextRowHolder(this);
			isLeftItem = item.isEditable();
			if(!this.viewCache.containsKey(position)) {
				if(isLeftItem)
					view1 = inflater.inflate(R.layout.copy_of_chatting_item_msg_text_left, null);
				else
					view1 = inflater.inflate(R.layout.copy_of_chatting_item_msg_text_right, null);
				viewCache.nameText = (TextView)view1.findViewById(R.id.tv_username);
				// Only right rows have the upload progress views, and only left rows have the
				// loading layout. Each of those holder fields stays null on the other side.
				if(!isLeftItem) {
					viewCache.progressLayout = (LinearLayout)view1.findViewById(R.id.chaRightImagePro);
					viewCache.progressText = (TextView)view1.findViewById(R.id.chaRightImageProText);
					viewCache.progressText.setVisibility(View.GONE);
				} else
					viewCache.loadingLayout = (LinearLayout)view1.findViewById(R.id.complexLoading);
				viewCache.failedIcon = (ImageView)view1.findViewById(R.id.error);
				viewCache.avatar = (ImageView)view1.findViewById(R.id.iv_userhead);
				viewCache.timeText = (TextView)view1.findViewById(R.id.tv_sendtime);
				viewCache.contentLayout = (LinearLayout)view1.findViewById(R.id.sendConplex);
				// -2 is WRAP_CONTENT on both axes, so the bubble sizes itself to its parts.
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
				viewCache.contentLayout.setLayoutParams(params);
				view1.setTag(viewCache);
				this.viewCache.put(position, view1);
			} else {
				view1 = (View)this.viewCache.get(position);
			}
			viewCache = (TextRowHolder)view1.getTag();
			// An unparseable sort key makes formatMessageTime throw, and the raw key is shown
			// instead.
			if(item.getSortKey() != null && !"".equals(item.getSortKey()))
				try {
					viewCache.timeText.setText(TimeUtils.formatMessageTime(item.getSortKey()));
				} catch(Exception exp) {
					viewCache.timeText.setText(item.getSortKey());
				}
			String photo = item.getNote();
			// A null or empty note, or the literal text "null", gets a default avatar URL on the
			// host named by the image.host system property.
			if(photo == null || photo.equals("") || photo.equals("null"))
				photo = "http://" + System.getProperty("image.host", "img.example") + "/ia/p.png";
			viewCache.avatar.setTag(photo);
			ImageLoader.display(photo, viewCache.avatar, 0, context, 0, R.drawable.p);
			ImageLoader.refreshPending();
			viewCache.nameText.setText("");
			if(viewCache.progressText != null)
				viewCache.progressText.setText(item.getOwner());
			if(isLeftItem && viewCache.loadingLayout != null) {
				// Left rows reset the item's position value to 0 on every bind. The other row
				// shape shows its unread icon only when that value is 1. The loading layout then
				// follows isVisible.
				item.setPosition(0);
				if(item.isVisible())
					viewCache.loadingLayout.setVisibility(View.VISIBLE);
				else
					viewCache.loadingLayout.setVisibility(View.GONE);
			}
			viewCache.failedIcon.setVisibility(View.GONE);
			// isSelected marks the failed state: the error icon shows and, on right rows, the
			// progress layout hides.
			if(item.isSelected()) {
				if(!isLeftItem)
					viewCache.progressLayout.setVisibility(View.GONE);
				viewCache.failedIcon.setVisibility(View.VISIBLE);
			} else {
				viewCache.failedIcon.setVisibility(View.GONE);
			}
			// Each sub-item maps to child i of contentLayout. Level 1 is text, level 2 an image
			// and level 3 a voice clip; any other level is skipped and adds no child.
			for(int i = 0; i < item.getSubItems().size(); i++) {
				if(((ItemInfo2)item.getSubItems().get(i)).getLevel() == 1) {
					String text = ((ItemInfo2)item.getSubItems().get(i)).getShareUrl();
					boolean isBold = false;
					// A leading <b> marks a heading. Both bold tags are removed before the link
					// positions are measured, and the text is shown bold, centred and larger.
					if(text.startsWith("<b>")) {
						isBold = true;
						text = text.replace("<b>", "").replace("</b>", "");
					}
					// Link bounds are measured before the tags are removed. For "ab<a>cd</a>",
					// linkStart is 2 and linkEnd is 7. The clean text is "abcd", and the span runs
					// from 2 to 7 - 3 = 4, covering "cd", because the removed "<a>" is 3
					// characters long. Only the first tag pair is located.
					int linkStart = text.indexOf("<a>");
					int linkEnd = text.indexOf("</a>");
					text = text.replace("<a>", "").replace("</a>", "");
					// Tokens from f000 to f099 and from f100 to f107 are handed to EmoticonParser
					// for expansion.
					SpannableString spanStr = EmoticonParser.expandEmoticons(context, text, "f0[0-9]{2}|f10[0-7]");
					if(linkStart >= 0) {
						// Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE and -16776961 is opaque blue
						// (0xFF0000FF), so the link text is underlined and blue.
						spanStr.setSpan(new UnderlineSpan(), linkStart, linkEnd - 3, 33);
						ForegroundColorSpan colorSpan = new ForegroundColorSpan(-16776961);
						spanStr.setSpan(colorSpan, linkStart, linkEnd - 3, 33);
					}
					// Child i is reused when it is already a TextView and is restyled, because the
					// same child can switch between heading and body. Otherwise a new TextView is
					// added.
					if(viewCache.contentLayout.getChildAt(i) != null && (viewCache.contentLayout.getChildAt(i) instanceof TextView)) {
						((TextView)viewCache.contentLayout.getChildAt(i)).setText(spanStr);
						// Style 1 is bold, unit 1 is dip and gravity 17 is centre. The body style
						// uses normal weight, 16 dip and gravity 3, which is left.
						if(isBold) {
							((TextView)viewCache.contentLayout.getChildAt(i)).setTypeface(Typeface.defaultFromStyle(1));
							((TextView)viewCache.contentLayout.getChildAt(i)).setTextSize(1, 19F);
							((TextView)viewCache.contentLayout.getChildAt(i)).setGravity(17);
						} else {
							((TextView)viewCache.contentLayout.getChildAt(i)).setTextSize(1, 16F);
							((TextView)viewCache.contentLayout.getChildAt(i)).setTypeface(Typeface.defaultFromStyle(0));
							((TextView)viewCache.contentLayout.getChildAt(i)).setGravity(3);
						}
					} else {
						TextView tv = new TextView(context);
						// A width of -1 is MATCH_PARENT, so each text part spans the bubble, and a
						// 10-pixel top margin separates the parts.
						android.widget.LinearLayout.LayoutParams layout = new android.widget.LinearLayout.LayoutParams(-1, -2);
						if(isBold) {
							tv.setTypeface(Typeface.defaultFromStyle(1));
							tv.setTextSize(1, 19F);
							tv.setGravity(17);
						} else {
							tv.setTextSize(1, 16F);
							tv.setTypeface(Typeface.defaultFromStyle(0));
							tv.setGravity(3);
						}
						layout.setMargins(0, 10, 0, 0);
						tv.setLayoutParams(layout);
						tv.setText(spanStr);
						tv.setTextColor(context.getResources().getColor(R.color.black));
						viewCache.contentLayout.addView(tv);
					}
					View child = viewCache.contentLayout.getChildAt(i);
					// A new touch listener replaces the old one on every bind, so it always
					// carries the current position and child.
					child.setOnTouchListener(new TouchHoldListener(this, position, child));
					continue;
				}
				if(((ItemInfo2)item.getSubItems().get(i)).getLevel() == 2) {
					if(viewCache.contentLayout.getChildAt(i) != null && (viewCache.contentLayout.getChildAt(i) instanceof ImageView)) {
						String raw = ((ItemInfo2)item.getSubItems().get(i)).getShareUrl();
						// Paths that contain "sdcard", in any letter case, are loaded whole. Other
						// values load the thumbnail name from MessageAdapter.thumbnailUrl. Both
						// pass the "scale1" and "mid" options.
						if(raw.toLowerCase().contains("sdcard")) {
							if(ImageLoadTask.cancelPrevious(raw, (ImageView)viewCache.contentLayout.getChildAt(i))) {
								ImageLoadTask img = new ImageLoadTask((ImageView)viewCache.contentLayout.getChildAt(i));
								((ImageView)viewCache.contentLayout.getChildAt(i)).setTag(img);
								img.execute(new String[] {
									raw, "scale1", "mid"
								});
							}
						} else {
							// The thumbnail name puts ".thumbnail" before the last ".jpg", so
							// "a/b/p.jpg" becomes "a/b/p.thumbnail.jpg". A name without ".jpg"
							// is used as is.
							String tmp = MessageAdapter.thumbnailUrl(raw);
							if(ImageLoadTask.cancelPrevious(tmp, (ImageView)viewCache.contentLayout.getChildAt(i))) {
								ImageLoadTask img = new ImageLoadTask((ImageView)viewCache.contentLayout.getChildAt(i));
								((ImageView)viewCache.contentLayout.getChildAt(i)).setTag(img);
								img.execute(new String[] {
									tmp, "scale1", "mid"
								});
							}
						}
					} else {
						// New image parts are inflated from inner_image_view, but only the
						// ImageView found inside is added to contentLayout. It is sized to wrap
						// its content with a 10-pixel top margin.
						View itemView = inflater.inflate(R.layout.inner_image_view, null);
						ImageView imgView = (ImageView)itemView.findViewById(R.id.tv_chatImageView1);
						android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(-2, -2);
						params.setMargins(0, 10, 0, 0);
						imgView.setLayoutParams(params);
						String raw = ((ItemInfo2)item.getSubItems().get(i)).getShareUrl();
						if(raw.toLowerCase().contains("sdcard")) {
							if(ImageLoadTask.cancelPrevious(raw, imgView)) {
								ImageLoadTask img = new ImageLoadTask(imgView);
								imgView.setTag(img);
								img.execute(new String[] {
									raw, "scale1", "mid"
								});
							}
						} else {
							String tmp = MessageAdapter.thumbnailUrl(raw);
							if(ImageLoadTask.cancelPrevious(tmp, imgView)) {
								ImageLoadTask img = new ImageLoadTask(imgView);
								imgView.setTag(img);
								img.execute(new String[] {
									tmp, "scale1", "mid"
								});
							}
						}
						viewCache.contentLayout.addView(imgView);
						// The full share URL is stored under the tv_chatImageView1 key, apart from
						// the plain tag that holds the loader task, so the original address stays
						// readable from the view.
						imgView.setTag(R.id.tv_chatImageView1, ((ItemInfo2)item.getSubItems().get(i)).getShareUrl());
					}
					((ItemInfo2)item.getSubItems().get(i)).getShareUrl();
					View child = viewCache.contentLayout.getChildAt(i);
					child.setOnTouchListener(new ImageTouchListener3(this, item, i, position));
					continue;
				}
				// Level 3 is the last kind handled; any other level leaves child i untouched and
				// attaches no listener.
				if(((ItemInfo2)item.getSubItems().get(i)).getLevel() != 3)
					continue;
				// An existing voice child is only invalidated, because its label, tag and width
				// were set when it was first added.
				if(viewCache.contentLayout.getChildAt(i) != null && (viewCache.contentLayout.getChildAt(i) instanceof LinearLayout)) {
					((LinearLayout)viewCache.contentLayout.getChildAt(i)).postInvalidate();
				} else {
					// The label is the icon value followed by a double quote, so 12 is shown as
					// 12". An ItemInfo whose key is the share URL becomes the view's tag.
					LinearLayout voice = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.edttxt_inner_audio_layout, null);
					((TextView)voice.findViewById(R.id.btnAudioFlagTxt)).setText((new StringBuilder(String.valueOf(((ItemInfo2)item.getSubItems().get(i)).getIcon()))).append("\"").toString());
					ItemInfo voiceInfo = new ItemInfo();
					voiceInfo.setKey(((ItemInfo2)item.getSubItems().get(i)).getShareUrl());
					voice.setTag(voiceInfo);
					// Width grows with the value: 96 plus 10/3 pixels per unit, so 12 gives 96 +
					// 40 = 136. A non-numeric icon value throws NumberFormatException.
					android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams((int)(96D + 3.3333333333333335D * Integer.valueOf(((ItemInfo2)item.getSubItems().get(i)).getIcon()).intValue()), -2);
					layoutParams.setMargins(0, 14, 0, 0);
					voice.setLayoutParams(layoutParams);
					viewCache.contentLayout.addView(voice);
				}
				// The cast needs child i to be a LinearLayout, which both voice paths above
				// provide.
				View child = viewCache.contentLayout.getChildAt(i);
				child.setOnTouchListener(new VoiceTouchListener3(this, (LinearLayout)child, item, i, position));
			}

			// On right rows an owner value of exactly "100%" marks the upload as done: the bubble
			// is enabled and the progress view hidden. Any other non-empty value, such as "42%",
			// disables the bubble and shows that text.
			if(!isLeftItem && item.getOwner() != null && !"".equals(item.getOwner()))
				if("100%".equals(item.getOwner())) {
					viewCache.contentLayout.setEnabled(true);
					viewCache.progressLayout.setVisibility(View.GONE);
				} else {
					viewCache.contentLayout.setEnabled(false);
					viewCache.progressLayout.setVisibility(View.VISIBLE);
					viewCache.progressText.setText(item.getOwner());
				}
			viewCache.avatar.setOnClickListener(new AvatarClickListener2(this, item));
			return view1;
		}
		// All remaining levels share the MessageHolder row, and isLeft picks the left or right
		// layout for it.
		isLeft = item.isEditable();
		View view = null;
		MessageHolder viewCache = null;
		// The tag check matters because card rows and composite rows report the same two view
		// types, so ListView may pass one of them in as convertView.
		if(convertView != null && (convertView.getTag() instanceof MessageHolder)) {
			View view1 = convertView;
			viewCache = (MessageHolder)convertView.getTag();
			view = view1;
		} else {
			if(!isLeft)
				view = inflater.inflate(R.layout.chatting_item_msg_text_right, null);
			else
				view = inflater.inflate(R.layout.chatting_item_msg_text_left, null);
			viewCache = new MessageHolder(this);
			viewCache.captionLayout = (LinearLayout)view.findViewById(R.id.tv_contentandimage);
			viewCache.captionImage = (ImageView)view.findViewById(R.id.tv_chatImageView1);
			viewCache.captionText = (TextView)view.findViewById(R.id.picDes);
			viewCache.timeText = (TextView)view.findViewById(R.id.tv_sendtime);
			viewCache.nameText = (TextView)view.findViewById(R.id.tv_username);
			viewCache.contentText = (TextView)view.findViewById(R.id.tv_chatcontent);
			viewCache.durationText = (TextView)view.findViewById(R.id.tv_time);
			viewCache.unreadIcon = (ImageView)view.findViewById(R.id.flagMic);
			viewCache.failedIcon = (ImageView)view.findViewById(R.id.error);
			viewCache.avatar = (ImageView)view.findViewById(R.id.iv_userhead);
			viewCache.mediaImage = (ImageView)view.findViewById(R.id.tv_chatImageView);
			viewCache.sendingProgress = (ProgressBar)view.findViewById(android.R.attr.icon);
			if(!isLeft) {
				// Only right layouts carry the progress views. On left rows progressLayout and
				// progressText stay null, so the code below touches them only on right rows or
				// after a null check.
				viewCache.progressLayout = (LinearLayout)view.findViewById(R.id.chaRightImagePro);
				viewCache.progressText = (TextView)view.findViewById(R.id.chaRightImageProText);
				viewCache.progressText.setVisibility(View.GONE);
			}
			view.setTag(viewCache);
		}
		if(item.getSortKey() != null && !"".equals(item.getSortKey()))
			try {
				viewCache.timeText.setText(TimeUtils.formatMessageTime(item.getSortKey()));
			} catch(Exception exp) {
				viewCache.timeText.setText(item.getSortKey());
			}
		// isVisible drives the sending spinner, and later branches can hide it again, as on left
		// image rows or failed items.
		if(item.isVisible())
			viewCache.sendingProgress.setVisibility(View.VISIBLE);
		else
			viewCache.sendingProgress.setVisibility(View.GONE);
		String photo = item.getNote();
		if(photo == null || photo.equals("") || photo.equals("null"))
			photo = "http://" + System.getProperty("image.host", "img.example") + "/ia/p.png";
		viewCache.avatar.setTag(photo);
		ImageLoader.display(photo, viewCache.avatar, 0, context, 0, R.drawable.p);
		ImageLoader.refreshPending();
		if(item.getLevel() == 3 && item.getShareUrl().contains(".amr")) {
			if(!item.getShareUrl().contains("http://")) {
				File file = new File(item.getShareUrl());
				if(file.exists() && file.length() > 0L)
					viewCache.failedIcon.setVisibility(View.GONE);
				else
					viewCache.failedIcon.setVisibility(View.GONE);
			}
			viewCache.contentText.setText("");
			// The icon value, such as 12", carries the length before the quote. 12 gives a width
			// of 96 + 40 = 136 pixels, and a value without a quote gets the base width of 96.
			if(item.getIcon() != null && item.getIcon().contains("\"")) {
				String v = item.getIcon().substring(0, item.getIcon().indexOf("\""));
				viewCache.contentText.getLayoutParams().width = (int)(96D + 3.3333333333333335D * Integer.valueOf(v).intValue());
			} else {
				viewCache.contentText.getLayoutParams().width = 96;
			}
			viewCache.contentText.setVisibility(View.VISIBLE);
			viewCache.captionLayout.setVisibility(View.GONE);
			viewCache.mediaImage.setVisibility(View.GONE);
			// A position value of 1 shows the unread icon for this clip.
			if(item.getPosition() == 1)
				viewCache.unreadIcon.setVisibility(View.VISIBLE);
			else
				viewCache.unreadIcon.setVisibility(View.GONE);
			// The playing drawable sits on the side facing the avatar: the left edge on left rows
			// and the right edge on right rows.
			if(isLeft) {
				viewCache.contentText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chatfrom_voice_playing, 0, 0, 0);
				viewCache.sendingProgress.setVisibility(View.GONE);
			} else {
				viewCache.contentText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.chatto_voice_playing, 0);
			}
			viewCache.durationText.setText(item.getIcon());
			viewCache.durationText.setVisibility(View.VISIBLE);
			if(!isLeft)
				viewCache.progressLayout.setVisibility(View.GONE);
		} else if(item.getLevel() == 2 && item.getShareUrl().contains("jpg") || item.getLevel() == 7 && item.getShareUrl().contains("jpg")) {
			// Image row: level 2 or 7 with "jpg" in the share URL. A non-empty remark switches to
			// the caption layout, whose text gets the same link and emoticon handling as plain
			// text, and the separate media image is hidden.
			viewCache.contentText.setText("");
			if(item.getRemark() == null || "".equals(item.getRemark())) {
				viewCache.captionLayout.setVisibility(View.GONE);
				viewCache.mediaImage.setVisibility(View.VISIBLE);
			} else {
				viewCache.captionLayout.setVisibility(View.VISIBLE);
				String text = item.getRemark();
				int linkStart = text.indexOf("<a>");
				int linkEnd = text.indexOf("</a>");
				text = text.replace("<a>", "").replace("</a>", "");
				try {
					SpannableString spanStr = EmoticonParser.expandEmoticons(context, text, "f0[0-9]{2}|f10[0-7]");
					if(linkStart >= 0) {
						spanStr.setSpan(new UnderlineSpan(), linkStart, linkEnd - 3, 33);
						ForegroundColorSpan colorSpan = new ForegroundColorSpan(-16776961);
						spanStr.setSpan(colorSpan, linkStart, linkEnd - 3, 33);
					}
					viewCache.captionText.setText(spanStr);
				} catch(NumberFormatException e) {
					e.printStackTrace();
				} catch(SecurityException e) {
					e.printStackTrace();
				} catch(IllegalArgumentException e) {
					e.printStackTrace();
				}
				viewCache.mediaImage.setVisibility(View.GONE);
			}
			viewCache.contentText.setVisibility(View.GONE);
			viewCache.mediaImage.setImageResource(R.drawable.ic_lanchers);
			// A label containing the external storage path is a local file. Any <img>...</img>
			// wrapper is stripped and the file is loaded directly. For "x<img>/p.jpg</img>",
			// indexOf("<img>") is 1, so the path starts at 1 + 5 = 6, just past the five-character
			// tag, and ends before "</img>".
			if(item.getLabel().contains(Environment.getExternalStorageDirectory().toString())) {
				if(item.getRemark() != null && !"".equals(item.getRemark())) {
					if(ImageLoadTask.cancelPrevious(item.getLabel(), viewCache.captionImage)) {
						ImageLoadTask img = new ImageLoadTask(viewCache.captionImage);
						viewCache.captionImage.setTag(img);
						String raw = item.getLabel();
						if(item.getLabel().contains("<img>"))
							raw = item.getLabel().substring(5 + item.getLabel().indexOf("<img>"), item.getLabel().indexOf("</img>"));
						img.execute(new String[] {
							raw, "scale1", "mid"
						});
					}
				} else if(ImageLoadTask.cancelPrevious(item.getLabel(), viewCache.mediaImage)) {
					ImageLoadTask img = new ImageLoadTask(viewCache.mediaImage);
					viewCache.mediaImage.setTag(img);
					String raw = item.getLabel();
					if(item.getLabel().contains("<img>"))
						raw = item.getLabel().substring(5 + item.getLabel().indexOf("<img>"), item.getLabel().indexOf("</img>"));
					img.execute(new String[] {
						raw, "scale1", "mid"
					});
				}
			} else {
				// Remote labels load a thumbnail named by putting ".thumbnail" before the last
				// ".jpg". A label without ".jpg" makes lastIndexOf return -1, so substring throws
				// and the catch retries the same steps on the share URL.
				String raw = item.getLabel();
				if(item.getRemark() != null && !"".equals(item.getRemark())) {
					try {
						if(item.getLabel().contains("<img>"))
							raw = item.getLabel().substring(5 + item.getLabel().indexOf("<img>"), item.getLabel().indexOf("</img>"));
						String tmp = (new StringBuilder(String.valueOf(raw.substring(0, raw.lastIndexOf(".jpg"))))).append(".thumbnail.jpg").toString();
						if(ImageLoadTask.cancelPrevious(tmp, viewCache.mediaImage)) {
							ImageLoadTask img = new ImageLoadTask(viewCache.captionImage);
							viewCache.captionImage.setTag(img);
							img.execute(new String[] {
								tmp, "scale1", "mid"
							});
						}
					} catch(Exception exception) {
						String tmp = item.getShareUrl();
						if(item.getShareUrl().contains("<img>"))
							tmp = item.getShareUrl().substring(5 + item.getShareUrl().indexOf("<img>"), item.getShareUrl().indexOf("</img>"));
						if(tmp != null) {
							String tmp2 = (new StringBuilder(String.valueOf(tmp.substring(0, tmp.lastIndexOf(".jpg"))))).append(".thumbnail.jpg").toString();
							if(ImageLoadTask.cancelPrevious(tmp2, viewCache.mediaImage)) {
								ImageLoadTask img = new ImageLoadTask(viewCache.captionImage);
								viewCache.captionImage.setTag(img);
								img.execute(new String[] {
									tmp2, "scale1", "mid"
								});
							}
						}
					}
				} else {
					try {
						if(item.getLabel().contains("<img>"))
							raw = item.getLabel().substring(5 + item.getLabel().indexOf("<img>"), item.getLabel().indexOf("</img>"));
						String tmp = (new StringBuilder(String.valueOf(raw.substring(0, raw.lastIndexOf(".jpg"))))).append(".thumbnail.jpg").toString();
						if(ImageLoadTask.cancelPrevious(tmp, viewCache.mediaImage)) {
							ImageLoadTask img = new ImageLoadTask(viewCache.mediaImage);
							viewCache.mediaImage.setTag(img);
							// Without a caption, the loader gets an empty second option instead of
							// "scale1".
							img.execute(new String[] {
								tmp, "", "mid"
							});
						}
					} catch(Exception exception) {
						String tmp = item.getShareUrl();
						if(item.getShareUrl().contains("<img>"))
							tmp = item.getShareUrl().substring(5 + item.getShareUrl().indexOf("<img>"), item.getShareUrl().indexOf("</img>"));
						String tmp2 = (new StringBuilder(String.valueOf(tmp.substring(0, tmp.lastIndexOf(".jpg"))))).append(".thumbnail.jpg").toString();
						if(ImageLoadTask.cancelPrevious(tmp2, viewCache.mediaImage)) {
							ImageLoadTask img = new ImageLoadTask(viewCache.mediaImage);
							viewCache.mediaImage.setTag(img);
							img.execute(new String[] {
								tmp2, "", "mid"
							});
						}
					}
				}
			}
			viewCache.durationText.setText("");
			viewCache.durationText.setVisibility(View.GONE);
			viewCache.unreadIcon.setVisibility(View.GONE);
			viewCache.failedIcon.setVisibility(View.GONE);
			// Right rows read upload progress from owner as composite rows do. The enabled flag
			// goes to whichever image is showing, captioned or plain.
			if(!isLeft) {
				if(item.getOwner() != null && !"".equals(item.getOwner())) {
					if("100%".equals(item.getOwner())) {
						if(item.getRemark() != null && !"".equals(item.getRemark()))
							viewCache.captionImage.setEnabled(true);
						else
							viewCache.mediaImage.setEnabled(true);
						viewCache.progressLayout.setVisibility(View.GONE);
					} else {
						if(item.getRemark() != null && !"".equals(item.getRemark()))
							viewCache.captionImage.setEnabled(false);
						else
							viewCache.mediaImage.setEnabled(false);
						viewCache.progressLayout.setVisibility(View.VISIBLE);
						viewCache.progressText.setText(item.getOwner());
					}
				}
			} else {
				viewCache.sendingProgress.setVisibility(View.GONE);
			}
		} else if(item.getLevel() == 4 && item.getShareUrl().contains(".mp4")) {
			viewCache.contentText.setText("");
			viewCache.mediaImage.setVisibility(View.VISIBLE);
			viewCache.contentText.setVisibility(View.INVISIBLE);
			viewCache.unreadIcon.setVisibility(View.GONE);
			viewCache.failedIcon.setVisibility(View.GONE);
			// The label is set as the tag first and is replaced by the loader task when one
			// starts. The "mp4" option is passed to the loader.
			viewCache.mediaImage.setTag(item.getLabel());
			if(ImageLoadTask.cancelPrevious(item.getLabel(), viewCache.mediaImage)) {
				ImageLoadTask img = new ImageLoadTask(viewCache.mediaImage);
				viewCache.mediaImage.setTag(img);
				img.execute(new String[] {
					item.getLabel(), "mp4"
				});
			}
			viewCache.durationText.setText("");
			if(!isLeft)
				viewCache.progressLayout.setVisibility(View.GONE);
		} else if(item.getShareUrl().contains(".cache")) {
			// Share URLs containing ".cache" are loaded as given: into the caption image when
			// there is a remark, and into the media image otherwise. The ic_lanchers placeholder
			// is set only when a new load starts.
			viewCache.contentText.setText("");
			if(item.getRemark() != null && !"".equals(item.getRemark())) {
				viewCache.captionLayout.setVisibility(View.VISIBLE);
				String text = item.getRemark();
				int linkStart = text.indexOf("<a>");
				int linkEnd = text.indexOf("</a>");
				text = text.replace("<a>", "").replace("</a>", "");
				try {
					SpannableString spanStr = EmoticonParser.expandEmoticons(context, text, "f0[0-9]{2}|f10[0-7]");
					if(linkStart >= 0) {
						spanStr.setSpan(new UnderlineSpan(), linkStart, linkEnd - 3, 33);
						ForegroundColorSpan colorSpan = new ForegroundColorSpan(-16776961);
						spanStr.setSpan(colorSpan, linkStart, linkEnd - 3, 33);
					}
					viewCache.captionText.setText(spanStr);
				} catch(NumberFormatException e) {
					e.printStackTrace();
				} catch(SecurityException e) {
					e.printStackTrace();
				} catch(IllegalArgumentException e) {
					e.printStackTrace();
				}
				viewCache.mediaImage.setVisibility(View.GONE);
				if(ImageLoadTask.cancelPrevious(item.getShareUrl(), viewCache.captionImage)) {
					viewCache.captionImage.setImageResource(R.drawable.ic_lanchers);
					ImageLoadTask img = new ImageLoadTask(viewCache.captionImage);
					viewCache.captionImage.setTag(img);
					img.execute(new String[] {
						item.getShareUrl(), "scale1", "mid"
					});
				}
			} else {
				viewCache.captionLayout.setVisibility(View.GONE);
				viewCache.mediaImage.setVisibility(View.VISIBLE);
				if(ImageLoadTask.cancelPrevious(item.getShareUrl(), viewCache.mediaImage)) {
					viewCache.mediaImage.setImageResource(R.drawable.ic_lanchers);
					ImageLoadTask img = new ImageLoadTask(viewCache.mediaImage);
					viewCache.mediaImage.setTag(img);
					img.execute(new String[] {
						item.getShareUrl(), "scale1", "mid"
					});
				}
			}
			viewCache.contentText.setVisibility(View.GONE);
			viewCache.durationText.setText("");
			viewCache.unreadIcon.setVisibility(View.GONE);
			viewCache.failedIcon.setVisibility(View.GONE);
			if(!isLeft)
				viewCache.progressLayout.setVisibility(View.GONE);
		} else {
			// Plain text uses the same link-span rule. For "see <a>here</a>", linkStart is 4 and
			// linkEnd is 11, so the span covers 4 to 8 of "see here", which is "here".
			String raw = item.getShareUrl();
			int linkStart = raw.indexOf("<a>");
			int linkEnd = raw.indexOf("</a>");
			raw = raw.replace("<a>", "").replace("</a>", "");
			try {
				SpannableString spanStr = EmoticonParser.expandEmoticons(context, raw, "f0[0-9]{2}|f10[0-7]");
				if(linkStart >= 0) {
					spanStr.setSpan(new UnderlineSpan(), linkStart, linkEnd - 3, 33);
					ForegroundColorSpan colorSpan = new ForegroundColorSpan(-16776961);
					spanStr.setSpan(colorSpan, linkStart, linkEnd - 3, 33);
				}
				viewCache.contentText.setText(spanStr);
			} catch(NumberFormatException e) {
				e.printStackTrace();
			} catch(SecurityException e) {
				e.printStackTrace();
			} catch(IllegalArgumentException e) {
				e.printStackTrace();
			}
			// Clearing the drawables and restoring a WRAP_CONTENT width undoes what the voice path
			// set on a recycled view.
			viewCache.contentText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			viewCache.durationText.setText("");
			viewCache.mediaImage.setVisibility(View.GONE);
			viewCache.contentText.setVisibility(View.VISIBLE);
			viewCache.contentText.getLayoutParams().width = -2;
			viewCache.unreadIcon.setVisibility(View.GONE);
			viewCache.failedIcon.setVisibility(View.GONE);
			if(!isLeft && viewCache.progressLayout != null)
				viewCache.progressLayout.setVisibility(View.GONE);
		}
		// isSelected wins over the icon choices made in every branch above: the error icon shows
		// and the spinner hides.
		if(item.isSelected()) {
			viewCache.sendingProgress.setVisibility(View.GONE);
			viewCache.failedIcon.setVisibility(View.VISIBLE);
		} else {
			viewCache.failedIcon.setVisibility(View.GONE);
		}
		// Click and long-click listeners are created anew on each bind with the current item and
		// position. The long-click classes depend on the side, on isSelected for right rows, and
		// on whether the share URL contains ".amr" or is empty.
		viewCache.contentText.setOnClickListener(new MediaClickListener(this, item, position));
		if(!isLeft) {
			if(item.isSelected()) {
				viewCache.mediaImage.setOnLongClickListener(new ItemLongClickListener6(this, item, position));
				viewCache.captionLayout.setOnLongClickListener(new ItemLongClickMenu(this, item, position));
				if(item.getShareUrl().contains(".amr") || item.getShareUrl().equals("")) {
					viewCache.contentText.setOnLongClickListener(new ItemLongClickMenuC(this, item, position));
					viewCache.captionText.setOnLongClickListener(new ItemLongClickMenuD(this, item, position));
				} else
					viewCache.contentText.setOnLongClickListener(new ItemLongClickMenuB(this, item, position));
			} else {
				viewCache.mediaImage.setOnLongClickListener(new ImageLongClickMenu(this, item, position));
				viewCache.captionImage.setOnLongClickListener(new ImageLongClickMenuB(this, item, position));
				viewCache.captionText.setOnLongClickListener(new ItemLongClickMenuE(this, item, position));
				if(item.getShareUrl().contains(".amr") || item.getShareUrl().equals(""))
					viewCache.contentText.setOnLongClickListener(new NoticeLongClickListener2(this, item, position));
				else
					viewCache.contentText.setOnLongClickListener(new TextLongClickListener2(this, item, position));
			}
		} else {
			if(item.getShareUrl().contains(".amr") || item.getShareUrl().equals(""))
				viewCache.contentText.setOnLongClickListener(new FileLongClickListener2(this, item, position));
			else
				viewCache.contentText.setOnLongClickListener(new ShareLongClickListener2(this, item, position));
			viewCache.mediaImage.setOnLongClickListener(new MediaLongClickListener2(this, item, position));
			viewCache.captionImage.setOnLongClickListener(new PictureLongClickListener(this, item, position));
			viewCache.captionText.setOnLongClickListener(new ItemLongClickListener7(this, item, position));
		}
		// The name view is cleared on every bind, as in the composite rows.
		viewCache.nameText.setText("");
		viewCache.mediaImage.setOnClickListener(new MediaClickListenerType2(this, item));
		viewCache.avatar.setOnClickListener(new OpenPersonalInfoClickListener(this, item));
		viewCache.captionLayout.setOnClickListener(new MediaClickListenerType7(this, item));
		viewCache.captionImage.setOnClickListener(new MediaClickListenerThumb(this, item));
		viewCache.captionText.setOnClickListener(new VideoClickListener(this, item));
		return view;
	}

}
