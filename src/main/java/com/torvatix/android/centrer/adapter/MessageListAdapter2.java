/*
 * Adapts a list of message items to a chat ListView and builds each row in one of three shapes
 * chosen by the item's level: 5 is a digest card with one to five child entries, 8 is a composite
 * bubble whose sub-items become text, image or voice child views, and any other level is a single
 * message bubble shaped by its media type. Images load asynchronously through ImageLoadTask on the
 * shared downloadExecutor, and each task is stored as its ImageView's tag. Voice clips play
 * through one shared MediaPlayer, with playingPosition and playingView recording the active row.
 * The static helpers take the adapter explicitly and read or write its package-visible fields.
 */
package com.torvatix.android.centrer.adapter;

import android.app.Activity;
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
import android.os.Parcelable;
import android.text.ClipboardManager;
import android.text.Spannable;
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
import com.torvatix.android.centrer.application.ContantApp;
import com.torvatix.android.core.config.AppConfig;
import com.torvatix.android.centrer.http.HttpHelper;
import com.torvatix.android.centrer.db.LocalDataStore;
import com.torvatix.android.centrer.image.BitmapUtil;
import com.torvatix.android.centrer.image.ImageLoader;
import com.torvatix.android.centrer.loader.BitmapCache;
import com.torvatix.android.centrer.loader.ImageLoadTask;
import com.torvatix.android.centrer.model.ItemDetail;
import com.torvatix.android.centrer.model.ItemInfo;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.util.EmoticonParser;
import com.torvatix.android.centrer.util.NetworkUtil;
import com.torvatix.android.centrer.util.TimeUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MessageListAdapter2 extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Raw list shared by reference with the three handlers built in the constructor; every read
	 * casts its element to ItemInfo2, and positions index it directly.
	 */
	List items;
	HttpHelper currentItem;
	/**
	 * Supplied by the caller and only forwarded to ItemActionHandler; the other three handlers are
	 * created here.
	 */
	Handler handler;
	Handler playHandler;
	Handler deleteHandler;
	Handler clickHandler;
	/**
	 * Voice row layout whose clip was last started; playVoice toggles its children 1 to 3 between
	 * the idle and the playing look.
	 */
	LinearLayout playingView;
	/**
	 * Index into items of the clip being played; -1 until playVoice first runs.
	 */
	int playingPosition = -1;
	public static boolean enabled = true;
	/**
	 * Static, so every adapter starts its image tasks on whichever pool the most recently
	 * constructed adapter assigned.
	 */
	public static ExecutorService downloadExecutor;
	Context context;
	/**
	 * Maps a list position to the finished view of a level-8 row; entries are never removed in
	 * this code.
	 */
	private HashMap viewCache;
	private int delayMs = 10000;
	/**
	 * A single player serves every row, so starting a clip in one row always stops or replaces the
	 * clip in another.
	 */
	MediaPlayer mediaPlayer = new MediaPlayer();
	AudioManager audioManager;
	SensorManager sensorManager;
	SensorEventListener sensorListener;
	/**
	 * Set on every default-branch bind, so it holds the sent-or-received flag of the row bound
	 * last, not of any particular row.
	 */
	boolean isSentByMe;
	/**
	 * Same per-call role as isSentByMe, but used only by the level-8 branch.
	 */
	boolean isSentByMeFlag;
	SharedPreferences prefs;
	ListView listView;
	LocalDataStore loader;

	/**
	 * Cleared whenever playVoice stops a running clip and by clearPlaybackPaused.
	 */
	boolean playbackPaused;

	/**
	 * The context must be set first because the preferences, the system services and the layout
	 * inflater all come from it. The handlers receive the same items list object, so changes to it
	 * are seen by them and by this adapter alike.
	 */
	public MessageListAdapter2(Context context, List items, Handler handler,
			ListView listView) {
		this.context = context;
		// A new cached pool replaces the static reference each time an adapter is built, so
		// earlier adapters switch to it for their next loads.
		downloadExecutor = Executors.newCachedThreadPool();
		this.items = items;
		inflater = LayoutInflater.from(context);
		this.handler = handler;
		this.listView = listView;
		prefs = this.context.getSharedPreferences("torvatix.downloadbigimage",
				Context.MODE_PRIVATE);
		this.viewCache = new HashMap();

		audioManager = (AudioManager) this.context
				.getSystemService(Context.AUDIO_SERVICE);

		sensorManager = (SensorManager) this.context
				.getSystemService(Context.SENSOR_SERVICE);
		// Kept as a field; playVoice registers a separate ProximitySensorListener6 on each call
		// rather than this one.
		sensorListener = new ProximityListener2(this);

		deleteHandler = new ItemMessageHandler(MessageListAdapter2.this, items);
		playHandler = new ProgressHandler(MessageListAdapter2.this, items);
		clickHandler = new ItemActionHandler(MessageListAdapter2.this, items,
				handler, listView);
	}

	/**
	 * Builds a GET request to the message delete script on the host returned by the application's
	 * getLoginName, then sends it on a new thread so the caller's thread is not blocked. The
	 * adapter's context must be an Activity, or the cast throws ClassCastException. The message's
	 * getAuthor value goes in as programid and its getType value as id; the same type value is
	 * also handed to SendRequestTask2 as the id.
	 */
	static void deleteMessage(MessageListAdapter2 adapter, ItemInfo2 message) {
		String url = "http://"
				+ ((ContantApp) ((Activity) adapter.context).getApplication()).getLoginName()
				+ "/pf/message_del.php?imei=" + AppConfig.imei + "&userid="
				+ AppConfig.userId + "&name=" + AppConfig.userId + "&pass="
				+ AppConfig.password + "&versioncode=" + AppConfig.versionCode
				+ "&area=" + AppConfig.area + "&userid=" + AppConfig.userId
				+ "&programid=" + message.getAuthor() + "&netstat="
				+ NetworkUtil.getNetworkType(adapter.context) + "&id="
				+ message.getType();
		int id = message.getType();
		new Thread(new SendRequestTask2(adapter, url, id)).start();
	}

	/**
	 * Starts, switches or stops a voice clip on the shared player. If a clip is playing, it is
	 * stopped, its item is marked not enabled, and the old row is set back to idle. Then a tap on
	 * the same row only records the position, which works as a stop toggle; a tap on another row
	 * loads and starts the new file. With no clip playing, the file is simply loaded and started.
	 * A missing or zero-length file returns early, skipping the redraw and the sensor
	 * registration.
	 */
	static void playVoice(MessageListAdapter2 adapter, String path,
			int position, LinearLayout voiceView) {
		try {
			// The tapped row shows child 2 and hides child 3 before any branch runs; later
			// branches may set the idle look again.
			if (voiceView != null) {
				voiceView.getChildAt(3).setVisibility(View.GONE);
				voiceView.getChildAt(2).setVisibility(View.VISIBLE);
			}
			if (adapter.mediaPlayer.isPlaying()) {
				// The player must be reset before a new data source is set, which is why each
				// restart branch below calls reset after this stop.
				adapter.mediaPlayer.stop();
				((ItemInfo2) adapter.items.get(adapter.playingPosition))
						.setEnabled(false);
				if (adapter.playingView != null) {
					adapter.playingView.getChildAt(1).setVisibility(View.VISIBLE);
					adapter.playingView.getChildAt(2).setVisibility(View.GONE);
					adapter.playingView.getChildAt(3).setVisibility(View.GONE);
				}
				adapter.playbackPaused = false;
				// The same row was tapped again, so it stays idle and nothing restarts; playback
				// ends with the stop above.
				if (voiceView != null && voiceView == adapter.playingView) {
					voiceView.getChildAt(1).setVisibility(View.VISIBLE);
					voiceView.getChildAt(2).setVisibility(View.GONE);
					voiceView.getChildAt(3).setVisibility(View.GONE);
					adapter.playingPosition = position;
				} else if (voiceView != null && voiceView != adapter.playingView) {
					adapter.mediaPlayer.reset();
					File file = new File(path);
					if (!file.exists() || file.length() == 0L) {
						return;
					}
					FileInputStream from = new FileInputStream(new File(path));
					adapter.mediaPlayer.setDataSource(from.getFD());
					adapter.mediaPlayer.prepare();
					adapter.mediaPlayer.start();
					if (voiceView != null) {
						adapter.mediaPlayer
								.setOnCompletionListener(new VoicePlayCompleteListener(
										adapter, voiceView));
					}
					adapter.playingPosition = position;
				} else if (adapter.playingPosition != position) {
					adapter.playingPosition = position;
					adapter.mediaPlayer.reset();
					File file = new File(path);
					if (!file.exists() || file.length() == 0L) {
						return;
					}
					FileInputStream from = new FileInputStream(new File(path));
					adapter.mediaPlayer.setDataSource(from.getFD());
					adapter.mediaPlayer.prepare();
					adapter.mediaPlayer.start();
					if (voiceView != null) {
						adapter.mediaPlayer
								.setOnCompletionListener(new VoicePlayCompleteRefreshListener(
										adapter, voiceView));
					} else {
						adapter.mediaPlayer
								.setOnCompletionListener(new ItemPlayCompleteListener(
										adapter, position));
					}
				}
				// Runs after every playing-case branch except the early file returns, so
				// playingView can become null here.
				adapter.playingView = voiceView;
			} else {
				// The position is recorded before the file check, so a missing file still leaves
				// playingPosition pointing at this row.
				adapter.playingPosition = position;
				adapter.mediaPlayer.reset();
				if (voiceView != null) {
					adapter.playingView = voiceView;
				}
				File file = new File(path);
				if (!file.exists() || file.length() == 0L) {
					return;
				}
				FileInputStream from = new FileInputStream(file);
				adapter.mediaPlayer.setDataSource(from.getFD());
				// prepare is synchronous, so a slow or damaged file blocks the calling thread and
				// any failure jumps to the fallback below.
				adapter.mediaPlayer.prepare();
				adapter.mediaPlayer.start();
				if (voiceView != null) {
					adapter.mediaPlayer
							.setOnCompletionListener(new VoicePlayCompleteSensorListener(
									adapter, voiceView));
				} else {
					adapter.mediaPlayer
							.setOnCompletionListener(new PlaybackCompletionListener6(
									adapter, position));
				}
			}
			// Redraws all rows so statusIcon visibility follows the enabled flags changed above.
			adapter.notifyDataSetChanged();
			// Registers a new proximity listener on every successful call, at UI rate.
			adapter.sensorManager.registerListener(
					new ProximitySensorListener6(adapter),
					adapter.sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY),
					SensorManager.SENSOR_DELAY_UI);
			return;
		} catch (Exception e) {
			// fall back to playing the path directly
		}
		// Reached only when the first block threw; setDataSource with a string accepts a local
		// path or a network URL, and this route sets no completion listener and registers no
		// sensor listener.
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
	 * Picks the right-hand delete animation for editable items and the left-hand one for the
	 * others, so each bubble slides toward its own side. RemoveItemAnimationListener2 receives the
	 * list, the position and the Parcelable state and acts when the animation reports its events.
	 */
	static void startItemAnimation(MessageListAdapter2 adapter, List list,
			View view, int position, Parcelable state) {
		Animation animation;
		if (((ItemInfo2) list.get(position)).isEditable()) {
			animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.item_delete_right_anim);
		} else {
			animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.item_delete_left_anim);
		}
		animation.setAnimationListener(new RemoveItemAnimationListener2(adapter, list,
				position, state));
		view.startAnimation(animation);
	}

	/**
	 * Copies an image into a timestamped JPEG in a fixed folder under DCIM/Camera. The first
	 * attempt copies the cached file that BitmapCache.resolveCachePath gives for the source, in 1
	 * KB chunks; any exception there, such as a missing cache file, falls through to downloading
	 * the bitmap and writing it as a JPEG at quality 100. The outer catch only logs when that
	 * fallback fails, for example when the download returns null. Two saves within the same
	 * millisecond share a file name.
	 */
	public static void saveToAlbum(String sourcePath) {
		try {
			try {
				String imagePath = BitmapCache.resolveCachePath(sourcePath);
				File albumFile = new File(imagePath);

				FileInputStream from = new FileInputStream(albumFile);
				File targetFolder = new File(Environment
						.getExternalStorageDirectory().toString()
						+ "/DCIM/Camera/文件夹");
				if (!targetFolder.exists()) {
					targetFolder.mkdirs();
				}
				File target = new File(targetFolder.getAbsoluteFile() + "/"
						+ System.currentTimeMillis() + ".jpg");
				if (!target.exists()) {
					target.createNewFile();
				}

				FileOutputStream to = new FileOutputStream(target);
				int count = 0;
				byte[] buffer = new byte[1024];
				// read returns -1 at end of file, so the test on greater than zero ends the copy;
				// a zero-length cache file produces an empty JPEG rather than the fallback.
				while ((count = from.read(buffer)) > 0) {
					to.write(buffer, 0, count);
				}
				to.flush();
				from.close();
				to.close();
			} catch (Exception e) {
				Bitmap bitmap = BitmapUtil.download(sourcePath);
				File targetFolder = new File(Environment
						.getExternalStorageDirectory().toString()
						+ "/DCIM/Camera/文件夹");
				if (!targetFolder.exists()) {
					targetFolder.mkdirs();
				}
				File target = new File(targetFolder.getAbsoluteFile() + "/"
						+ System.currentTimeMillis() + ".jpg");
				if (!target.exists()) {
					target.createNewFile();
				}

				FileOutputStream to = new FileOutputStream(target);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, to);
				to.flush();
				to.close();
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Trims the text before placing it on the clipboard; a null text throws NullPointerException.
	 */
	static void copyToClipboard(String text, Context context) {
		((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
				.setText(text.trim());
	}

	static void clearPlaybackPaused(MessageListAdapter2 adapter) {
		adapter.playbackPaused = false;
	}

	/**
	 * Opens MyFriendListActivity with the content type and URL in the extras named contenttype and
	 * content.
	 */
	public final void openFriendList(int type, String url) {
		Intent intent = new Intent(this.context, MyFriendListActivity.class);
		intent.putExtra("contenttype", type);
		intent.putExtra("content", url);
		this.context.startActivity(intent);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Uses the position as the id, so ids are not stable when items are inserted or removed.
		return position;
	}

	/**
	 * Editable items get type 0 and all others, including null items, get type 1. Level 5 and
	 * level 8 rows share these two types, so a recycled convertView may hold any of the three
	 * layouts, which is why getView checks the tag type before reusing one.
	 */
	@Override
	public final int getItemViewType(int position) {
		ItemInfo2 item = (ItemInfo2) items.get(position);
		return item != null ? item.isEditable() ? 0 : 1 : 1;
	}

	@Override
	public final int getViewTypeCount() {
		return 2;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Any level other than 5 or 8 goes to the default branch, and a null item reaches it too,
		// where item.isEditable throws NullPointerException.
		ItemInfo2 item = (ItemInfo2) items.get(position);
		if ((item != null) && (item.getLevel() == 5)) {
			MainViewHolder holder = null;
			// A view is reused only if its tag is a MainViewHolder; a view from another branch is
			// replaced by a fresh inflation.
			if ((convertView == null)
					|| (!(convertView.getTag() instanceof MainViewHolder))) {
				convertView = this.inflater.inflate(R.layout.main_list_item,
						null);
				holder = new MainViewHolder();
				holder.layout7 = (LinearLayout) convertView
						.findViewById(R.id.header);
				holder.layout6 = ((LinearLayout) convertView
						.findViewById(R.id.sub0));
				holder.text6 = ((TextView) convertView.findViewById(R.id.su0t5));
				holder.text7 = ((TextView) convertView.findViewById(R.id.su0t6));
				holder.image6 = ((ImageView) convertView
						.findViewById(R.id.su0t7));
				// Large images are scaled from an 800-pixel reference width: on a 1080-pixel
				// screen the width is 1080 * 630 / 800 = 850 and the height 1080 * 300 / 800 =
				// 405, using integer division.
				holder.image6.getLayoutParams().width = (AppConfig.screenWidth * 630 / 800);
				holder.image6.getLayoutParams().height = (AppConfig.screenWidth * 300 / 800);
				holder.text8 = ((TextView) convertView.findViewById(R.id.su0t8));
				holder.layout1 = ((LinearLayout) convertView
						.findViewById(R.id.sublayout1));
				holder.image1 = ((ImageView) convertView
						.findViewById(R.id.su1t0));
				holder.image1.getLayoutParams().width = (AppConfig.screenWidth * 630 / 800);
				holder.image1.getLayoutParams().height = (AppConfig.screenWidth * 300 / 800);
				holder.text1 = ((TextView) convertView.findViewById(R.id.su1t1));
				holder.text1.getLayoutParams().width = (AppConfig.screenWidth * 630 / 800);
				holder.layout2 = ((LinearLayout) convertView
						.findViewById(R.id.sublayout2));
				holder.image2 = ((ImageView) convertView
						.findViewById(R.id.su2t0));
				// Small thumbnails are square at 120/800 of the screen width, so 1080 gives 162
				// pixels on each side.
				holder.image2.getLayoutParams().height = (AppConfig.screenWidth * 120 / 800);
				holder.image2.getLayoutParams().width = (AppConfig.screenWidth * 120 / 800);
				holder.text2 = ((TextView) convertView.findViewById(R.id.su2t1));
				holder.layout3 = ((LinearLayout) convertView
						.findViewById(R.id.sublayout3));
				holder.image3 = ((ImageView) convertView
						.findViewById(R.id.su3t0));
				holder.image3.getLayoutParams().height = (AppConfig.screenWidth * 120 / 800);
				holder.image3.getLayoutParams().width = (AppConfig.screenWidth * 120 / 800);
				holder.text3 = ((TextView) convertView.findViewById(R.id.su3t1));
				holder.layout4 = ((LinearLayout) convertView
						.findViewById(R.id.sublayout4));
				holder.image4 = ((ImageView) convertView
						.findViewById(R.id.su4t0));
				holder.image4.getLayoutParams().height = (AppConfig.screenWidth * 120 / 800);
				holder.image4.getLayoutParams().width = (AppConfig.screenWidth * 120 / 800);
				holder.text4 = ((TextView) convertView.findViewById(R.id.su4t1));
				holder.layout5 = ((LinearLayout) convertView
						.findViewById(R.id.sublayout5));
				holder.image5 = ((ImageView) convertView
						.findViewById(R.id.su5t0));
				holder.image5.getLayoutParams().height = (AppConfig.screenWidth * 120 / 800);
				holder.image5.getLayoutParams().width = (AppConfig.screenWidth * 120 / 800);
				holder.text5 = ((TextView) convertView.findViewById(R.id.su5t1));
				holder.image7 = ((ImageView) convertView
						.findViewById(R.id.su1t2));
				holder.image8 = ((ImageView) convertView
						.findViewById(R.id.su2t4));
				holder.image9 = ((ImageView) convertView
						.findViewById(R.id.su3t4));
				holder.text9 = ((TextView) convertView.findViewById(R.id.title));
			} else {
				holder = (MainViewHolder) convertView.getTag();
			}

			// The number of children picks the layout. One child shows the single large card and
			// hides the header. Two to five children show the header block with the first child as
			// the large top image and the rest as small rows, hiding unused rows and their
			// separator images. Only sizes 1 through 5 have a fill branch, and zero children skip
			// all filling, including the timestamp.
			if (item.getChildren().size() > 0) {
				if (item.getChildren().size() == 1) {
					holder.layout7.setVisibility(View.GONE);
					holder.layout6.setVisibility(View.VISIBLE);
					holder.text6.setText(((ItemDetail) item.getChildren().get(0))
							.getTitle());
					// getCover is formatted as a time value and shown in text7.
					holder.text7.setText(TimeUtils.formatMessageTime(((ItemDetail) item
							.getChildren().get(0)).getCover()));
					// A new task starts only when cancelPrevious returns true for this URL and
					// view; storing the task as the view's tag lets a later bind of the same view
					// find it. The first child's image uses mode "scale" and the small rows use
					// "1".
					if (ImageLoadTask.cancelPrevious(((ItemDetail) item.getChildren()
							.get(0)).getUrl(), holder.image6)) {
						ImageLoadTask task = new ImageLoadTask(holder.image6);
						holder.image6.setTag(task);
						task.executeOnExecutor(
								downloadExecutor,
								new String[] {
										((ItemDetail) item.getChildren().get(0)).getUrl(),
										"scale" });
					}
					holder.text8.setText(((ItemDetail) item.getChildren().get(0))
							.getDesc());
				} else {
					holder.layout7.setVisibility(View.VISIBLE);
					holder.layout6.setVisibility(View.GONE);
					if (item.getChildren().size() == 2) {
						holder.layout5.setVisibility(View.GONE);
						holder.layout4.setVisibility(View.GONE);
						holder.layout3.setVisibility(View.GONE);
						holder.image7.setVisibility(View.GONE);

						if (ImageLoadTask.cancelPrevious(((ItemDetail) item.getChildren()
								.get(0)).getUrl(), holder.image1)) {
							ImageLoadTask task = new ImageLoadTask(
									holder.image1);
							holder.image1.setTag(task);
							task.executeOnExecutor(downloadExecutor,
									new String[] { ((ItemDetail) item.getChildren().get(0)).getUrl(), "scale" });
						}
						// The large title is set only for a non-empty title, so a reused view can
						// keep the previous item's title when this one is blank.
						if ((((ItemDetail) item.getChildren().get(0)).getTitle() != null)
								&& (!"".equals(((ItemDetail) item.getChildren().get(0)).getTitle()))) {
							holder.text1.setText(((ItemDetail) item.getChildren().get(0)).getTitle());
						}
						if (ImageLoadTask.cancelPrevious(((ItemDetail) item.getChildren().get(1)).getUrl(),
								holder.image2)) {
							ImageLoadTask task = new ImageLoadTask(
									holder.image2);
							holder.image2.setTag(task);
							task.executeOnExecutor(downloadExecutor,
									new String[] { ((ItemDetail) item.getChildren().get(1)).getUrl(), "1" });
						}
						holder.text2.setText(((ItemDetail) item.getChildren().get(1)).getTitle());
					}
					if (item.getChildren().size() == 3) {
						holder.layout3.setVisibility(View.VISIBLE);
						holder.image7.setVisibility(View.VISIBLE);
						holder.image8.setVisibility(View.GONE);
						holder.layout5.setVisibility(View.GONE);
						holder.layout4.setVisibility(View.GONE);
						if (ImageLoadTask.cancelPrevious(((ItemDetail) item.getChildren()
								.get(0)).getUrl(), holder.image1)) {
							ImageLoadTask task = new ImageLoadTask(
									holder.image1);
							holder.image1.setTag(task);
							task.executeOnExecutor(downloadExecutor,
									new String[] { ((ItemDetail) item.getChildren().get(0)).getUrl(), "scale" });
						}

						if ((((ItemDetail) item.getChildren().get(0)).getTitle() != null)
								&& (!"".equals(((ItemDetail) item.getChildren().get(0)).getTitle()))) {
							holder.text1.setText(((ItemDetail) item.getChildren().get(0)).getTitle());
						}
						if (ImageLoadTask.cancelPrevious(((ItemDetail) item.getChildren().get(1)).getUrl(),
								holder.image2)) {
							ImageLoadTask task = new ImageLoadTask(
									holder.image2);
							holder.image2.setTag(task);
							task.executeOnExecutor(downloadExecutor,
									new String[]{((ItemDetail) item.getChildren().get(1)).getUrl(), "1"});
						}
						holder.text2.setText(((ItemDetail) item.getChildren().get(1)).getTitle());
						if (ImageLoadTask.cancelPrevious(((ItemDetail) item.getChildren().get(2)).getUrl(),
								holder.image3)) {
							ImageLoadTask task = new ImageLoadTask(
									holder.image3);
							holder.image3.setTag(task);
							task.executeOnExecutor(downloadExecutor,
									new String[] { ((ItemDetail) item.getChildren().get(2)).getUrl(), "1" });
						}
						holder.text3.setText(((ItemDetail) item.getChildren().get(2)).getTitle());
					}
					if (item.getChildren().size() == 4) {
						holder.layout3.setVisibility(View.VISIBLE);
						holder.layout5.setVisibility(View.GONE);
						holder.layout4.setVisibility(View.VISIBLE);
						holder.image7.setVisibility(View.VISIBLE);
						holder.image8.setVisibility(View.VISIBLE);
						holder.image9.setVisibility(View.GONE);
						if (ImageLoadTask.cancelPrevious(((ItemDetail) item.getChildren().get(0)).getUrl(),
										holder.image1)) {
							ImageLoadTask task = new ImageLoadTask(
									holder.image1);
							holder.image1.setTag(task);
							task.executeOnExecutor(downloadExecutor,
									new String[] { ((ItemDetail) item.getChildren().get(0)).getUrl(), "scale" });
						}
						if ((((ItemDetail) item.getChildren().get(0)).getTitle() != null)
								&& (!"".equals(((ItemDetail) item.getChildren().get(0)).getTitle()))) {
							holder.text1.setText(((ItemDetail) item.getChildren().get(0)).getTitle());
						}
						if (ImageLoadTask.cancelPrevious(((ItemDetail) item.getChildren().get(1)).getUrl(),
								holder.image2)) {
							ImageLoadTask task = new ImageLoadTask(
									holder.image2);
							holder.image2.setTag(task);
							task.executeOnExecutor(downloadExecutor,
									new String[] { ((ItemDetail) item.getChildren().get(1)).getUrl(), "1" });
						}
						holder.text2.setText(((ItemDetail) item.getChildren().get(1)).getTitle());
						if (ImageLoadTask.cancelPrevious(((ItemDetail) item.getChildren().get(2)).getUrl(),
								holder.image3)) {
							ImageLoadTask task = new ImageLoadTask(
									holder.image3);
							holder.image3.setTag(task);
							task.executeOnExecutor(downloadExecutor,
									new String[] { ((ItemDetail) item.getChildren().get(2)).getUrl(), "1" });
						}
						holder.text3.setText(((ItemDetail) item.getChildren().get(2)).getTitle());
						if (ImageLoadTask.cancelPrevious(((ItemDetail) item.getChildren().get(3)).getUrl(),
								holder.image4)) {
							ImageLoadTask task = new ImageLoadTask(
									holder.image4);
							holder.image4.setTag(task);
							task.executeOnExecutor(downloadExecutor,
									new String[] { ((ItemDetail) item.getChildren().get(3)).getUrl(), "1" });
						}
						holder.text4.setText(((ItemDetail) item.getChildren().get(3)).getTitle());
					}
					if (item.getChildren().size() == 5) {
						holder.layout3.setVisibility(View.VISIBLE);
						holder.layout5.setVisibility(View.VISIBLE);
						holder.layout4.setVisibility(View.VISIBLE);
						holder.image7.setVisibility(View.VISIBLE);
						holder.image8.setVisibility(View.VISIBLE);
						holder.image9.setVisibility(View.VISIBLE);

						if (ImageLoadTask.cancelPrevious(((ItemDetail) item.getChildren().get(0)).getUrl(),
										holder.image1)) {
							ImageLoadTask task = new ImageLoadTask(
									holder.image1);
							holder.image1.setTag(task);
							task.executeOnExecutor(downloadExecutor,
									new String[] { ((ItemDetail) item.getChildren().get(0)).getUrl(), "scale" });
						}
						if ((((ItemDetail) item.getChildren().get(0)).getTitle() != null)
								&& (!"".equals(((ItemDetail) item.getChildren().get(0)).getTitle()))) {
							holder.text1.setText(((ItemDetail) item.getChildren().get(0)).getTitle());
						}
						if (ImageLoadTask.cancelPrevious(((ItemDetail) item.getChildren().get(1)).getUrl(),
								holder.image2)) {
							ImageLoadTask task = new ImageLoadTask(
									holder.image2);
							holder.image2.setTag(task);
							task.executeOnExecutor(downloadExecutor,
									new String[] { ((ItemDetail) item.getChildren().get(1)).getUrl(), "1" });
						}
						holder.text2.setText(((ItemDetail) item.getChildren().get(1)).getTitle());
						if (ImageLoadTask.cancelPrevious(((ItemDetail) item.getChildren().get(2)).getUrl(),
								holder.image3)) {
							ImageLoadTask task = new ImageLoadTask(
									holder.image3);
							holder.image3.setTag(task);
							task.executeOnExecutor(downloadExecutor,
									new String[] { ((ItemDetail) item.getChildren().get(2)).getUrl(), "1" });
						}
						holder.text3.setText(((ItemDetail) item.getChildren().get(2)).getTitle());
						if (ImageLoadTask.cancelPrevious(((ItemDetail) item.getChildren().get(3)).getUrl(),
								holder.image4)) {
							ImageLoadTask task = new ImageLoadTask(
									holder.image4);
							holder.image4.setTag(task);
							task.executeOnExecutor(downloadExecutor,
									new String[] { ((ItemDetail) item.getChildren().get(3)).getUrl(), "1" });
						}
						holder.text4.setText(((ItemDetail) item.getChildren().get(3)).getTitle());
						if (ImageLoadTask.cancelPrevious(((ItemDetail) item.getChildren().get(4)).getUrl(),
								holder.image5)) {
							ImageLoadTask task = new ImageLoadTask(
									holder.image5);
							holder.image5.setTag(task);
							task.executeOnExecutor(downloadExecutor,
									new String[] { ((ItemDetail) item.getChildren().get(4)).getUrl(), "1" });
						}
						holder.text5.setText(((ItemDetail) item.getChildren().get(4)).getTitle());
					}
				}
				// The digest timestamp always comes from the first child's cover value.
				holder.text9.setText(TimeUtils.formatMessageTime(((ItemDetail) item.getChildren().get(0)).getCover()));
			}

			// Listeners are attached again on every bind with the current item, because the row
			// layouts are shared by whatever item is bound next.
			holder.layout6.setOnClickListener(new OpenPrimaryLinkListener(
					MessageListAdapter2.this, item));
			holder.layout1.setOnClickListener(new OpenSecondaryLinkListener(
					MessageListAdapter2.this, item));
			holder.layout2.setOnClickListener(new OpenSecondLinkListener2(
					MessageListAdapter2.this, item));
			holder.layout3.setOnClickListener(new OpenThirdLinkListener2(
					MessageListAdapter2.this, item));
			holder.layout4.setOnClickListener(new OpenFourthLinkListener2(
					MessageListAdapter2.this, item));
			holder.layout5.setOnClickListener(new WebViewClickListener3(
					MessageListAdapter2.this, item));
		}else if ((item != null) && (item.getLevel() == 8)) {
			// A fresh holder is filled only when this position has no cached view; otherwise the
			// holder stored in the cached view's tag is used.
			ListItemViewHolder holder = new ListItemViewHolder(this);
			View view = null;
			this.isSentByMeFlag = item.isEditable();
			if (!this.viewCache.containsKey(position)) {
				if (this.isSentByMeFlag) {
					view = this.inflater.inflate(R.layout.chat_first3, null);
				} else {
					view = this.inflater.inflate(R.layout.chat_first4, null);
				}
				holder.subtitleView = (TextView) view.findViewById(R.id.textView);
				// Only the received layout has the footer with its count text, and the text starts
				// hidden; only the sent layout has thumbLayout.
				if (!this.isSentByMeFlag) {
					holder.secondLayout = (LinearLayout) view.findViewById(R.id.footerLayout);
					holder.countView = (TextView) view.findViewById(R.id.footerText);
					holder.countView.setVisibility(View.GONE);
				} else {
					holder.thirdLayout = ((LinearLayout) view.findViewById(R.id.thumbLayout));
				}

				holder.secondImage = (ImageView) view.findViewById(R.id.selectedIcon);
				holder.firstImage = (ImageView) view.findViewById(R.id.avatarView);
				holder.titleView = (TextView) view.findViewById(R.id.nameView);
				holder.firstLayout = ((LinearLayout) view.findViewById(R.id.contentLayout));
				ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(-2,
						-2);
				holder.firstLayout.setLayoutParams(params);
				view.setTag(holder);
				this.viewCache.put(position, view);
			} else {
				view = (View) this.viewCache.get(position);
			}
			ListItemViewHolder viewHolder = (ListItemViewHolder) view.getTag();
			// The sort key is shown as a formatted time; if formatting throws, the raw key is
			// shown instead.
			if ((item.getSortKey() != null)
					&& (!"".equals(item.getSortKey()))) {
				try {
					viewHolder.titleView
							.setText(TimeUtils.formatMessageTime(item
									.getSortKey()));
				} catch (Exception e) {
					viewHolder.titleView.setText(item.getSortKey());
				}
			}
			// A null, empty or literal "null" note falls back to a default avatar on the host
			// named by the image.host system property, with a fixed default host.
			String avatarUrl = item.getNote();
			if ((avatarUrl == null) || (avatarUrl.equals(""))
					|| (avatarUrl.equals("null"))) {
				avatarUrl = "http://" + System.getProperty("image.host", "imgs.torvatix.com") + "/ia/p.png";
			}
			// The URL is stored as the avatar view's tag before display is called.
			viewHolder.firstImage.setTag(avatarUrl);
			ImageLoader.display(avatarUrl, viewHolder.firstImage, 0,
					this.context, 0, R.drawable.ic_avatar);
			ImageLoader.refreshPending();
			viewHolder.subtitleView.setText(item.getExtra());

			if (viewHolder.countView != null) {
				viewHolder.countView.setText(item.getOwner());
			}
			if ((this.isSentByMeFlag) && (viewHolder.thirdLayout != null)) {
				item.setVisible(false);
				if (item.isVisible()) {
					viewHolder.thirdLayout.setVisibility(View.VISIBLE);
				} else {
					viewHolder.thirdLayout.setVisibility(View.GONE);
				}
			}

			viewHolder.secondImage.setVisibility(View.GONE);
			// A selected item shows selectedIcon and, on received rows, hides the footer; the
			// count logic further down can show the footer again.
			if (item.isSelected()) {
				if (!this.isSentByMeFlag) {
					viewHolder.secondLayout.setVisibility(View.GONE);
				}
				viewHolder.secondImage.setVisibility(View.VISIBLE);
			} else {
				viewHolder.secondImage.setVisibility(View.GONE);
			}

			// Sub-item z is drawn into child z of firstLayout. A child of the matching view type
			// is updated in place; otherwise a new view is created and appended. Level 1 is text,
			// 2 is an image and 3 is a voice clip; other levels add no child.
			for (int z = 0; z < item.getSubItems().size(); z++) {
				String content = null;
				if (((ItemInfo2) item.getSubItems().get(z))
						.getLevel() == 1) {
					content = ((ItemInfo2) item.getSubItems().get(z))
							.getShareUrl();
					boolean isBold = false;
					// A leading bold tag marks a heading: both tags are removed and the text is
					// drawn bold, larger and with a different gravity.
					if (content.startsWith("<b>")) {
						content = content.replace("<b>", "");
						content = content.replace("</b>", "");
						isBold = true;
					}

					// Link bounds are found before the tags are removed. The closing tag sits 3
					// characters earlier once the 3-character opening tag is gone, so index2 - 3
					// is the link's end in the stripped text: "go <a>here</a>" gives index 3 and
					// index2 10, the stripped "go here", and a span from 3 to 7 covering "here".
					int index = content.indexOf("<a>");
					int index2 = content.indexOf("</a>");
					content = content.replace("<a>", "");
					content = content.replace("</a>", "");
					// The pattern matches emoticon codes f000 to f099 and f100 to f107 in the
					// text.
					SpannableString spanString = EmoticonParser.expandEmoticons(
							this.context, content, "f0[0-9]{2}|f10[0-7]");

					if (index >= 0) {
						spanString.setSpan(new UnderlineSpan(), index,
								index2 - 3, Spannable.SPAN_POINT_MARK);

						ForegroundColorSpan span = new ForegroundColorSpan(
								-16776961);
						spanString.setSpan(span, index, index2 - 3,
								Spannable.SPAN_POINT_MARK);
					}

					if ((viewHolder.firstLayout.getChildAt(z) == null)
							|| (!(viewHolder.firstLayout.getChildAt(z) instanceof TextView))) {
						TextView textView = new TextView(this.context);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								-1, -2);

						if (isBold) {
							textView.setTypeface(Typeface.defaultFromStyle(1));

							textView.setTextSize(1, 19.0F);

							textView.setGravity(17);
						} else {
							textView.setTextSize(1, 16.0F);

							textView.setTypeface(Typeface.defaultFromStyle(0));

							textView.setGravity(3);
						}

						params.setMargins(0, 10, 0, 0);
						textView.setLayoutParams(params);
						textView.setText(spanString);
						textView.setTextColor(this.context.getResources()
								.getColor(R.color.message_info));
						viewHolder.firstLayout.addView(textView);
					} else {
						((TextView) viewHolder.firstLayout.getChildAt(z))
								.setText(spanString);
						if (isBold) {
							((TextView) viewHolder.firstLayout.getChildAt(z))
									.setTypeface(Typeface.defaultFromStyle(1));

							((TextView) viewHolder.firstLayout.getChildAt(z))
									.setTextSize(1, 19.0F);

							((TextView) viewHolder.firstLayout.getChildAt(z))
									.setGravity(17);
						} else {
							((TextView) viewHolder.firstLayout.getChildAt(z))
									.setTextSize(1, 16.0F);

							((TextView) viewHolder.firstLayout.getChildAt(z))
									.setTypeface(Typeface.defaultFromStyle(0));

							((TextView) viewHolder.firstLayout.getChildAt(z))
									.setGravity(3);
						}
					}
					
					// The touch listener is replaced on every bind and receives the row position
					// and the child view.
					View child = viewHolder.firstLayout
							.getChildAt(z);
					child.setOnTouchListener(new TouchPressListener(
							MessageListAdapter2.this, position,
							child));
				} else if (((ItemInfo2) item.getSubItems().get(z)).getLevel() == 2) {
					if ((viewHolder.firstLayout.getChildAt(z) == null)
							|| (!(viewHolder.firstLayout.getChildAt(z) instanceof ImageView))) {
						ImageView img1 = (ImageView) this.inflater.inflate(
								R.layout.chat_right_image, null).findViewById(
								R.id.mediaIcon);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								-2, -2);
						params.setMargins(0, 10, 0, 0);
						img1.setLayoutParams(params);
						String imagePath = ((ItemInfo2) item.getSubItems()
								.get(z)).getShareUrl();
						// Paths containing "sdcard", in any letter case, load the file directly;
						// any other value loads the URL that MessageAdapter.thumbnailUrl returns.
						// Both use mode "scale1" with "mid".
						if (imagePath.toLowerCase().contains("sdcard")) {
							if (ImageLoadTask.cancelPrevious(imagePath, img1)) {
								ImageLoadTask task = new ImageLoadTask(img1);
								img1.setTag(task);
								task.executeOnExecutor(downloadExecutor,
										new String[] { imagePath, "scale1", "mid" });
							}
						} else if (ImageLoadTask.cancelPrevious(MessageAdapter.thumbnailUrl(imagePath), img1)) {
							ImageLoadTask task = new ImageLoadTask(img1);
							img1.setTag(task);
							task.executeOnExecutor(downloadExecutor, new String[] { MessageAdapter.thumbnailUrl(imagePath), "scale1", "mid" });
						}

						viewHolder.firstLayout.addView(img1);
						// The full share URL goes under a keyed tag, separate from the plain tag
						// that holds the load task, so the two do not overwrite each other.
						img1.setTag(R.id.tv_chatImageView1,
								((ItemInfo2) item.getSubItems()
										.get(z))
										.getShareUrl());
					} else {
						String imagePath = ((ItemInfo2) item.getSubItems()
								.get(z)).getShareUrl();
						if (imagePath.toLowerCase().contains("sdcard")) {
							if (ImageLoadTask.cancelPrevious(imagePath,
									(ImageView) viewHolder.firstLayout.getChildAt(z))) {
								ImageLoadTask task = new ImageLoadTask(
										(ImageView) viewHolder.firstLayout
												.getChildAt(z));
								((ImageView) viewHolder.firstLayout.getChildAt(z))
										.setTag(task);
								task.executeOnExecutor(downloadExecutor, new String[] { imagePath,
												"scale1", "mid" });
							}
						} else if (ImageLoadTask.cancelPrevious(MessageAdapter.thumbnailUrl(imagePath), (ImageView) viewHolder.firstLayout
												.getChildAt(z))) {
							ImageLoadTask task = new ImageLoadTask(
									(ImageView) viewHolder.firstLayout.getChildAt(z));
							((ImageView) viewHolder.firstLayout.getChildAt(z))
									.setTag(task);
							task.executeOnExecutor(downloadExecutor, new String[] { MessageAdapter.thumbnailUrl(imagePath), "scale1", "mid" });
						}
					}
					String imagePath = ((ItemInfo2) item.getSubItems()
							.get(z)).getShareUrl();
					
					viewHolder.firstLayout.getChildAt(z)
							.setOnTouchListener(new ImageTouchListener2(
									MessageListAdapter2.this, item, z, position));
				} else if (((ItemInfo2) item.getSubItems().get(z))
						.getLevel() == 3) {
					LinearLayout layout = null;
					if ((viewHolder.firstLayout.getChildAt(z) == null)
							|| (!(viewHolder.firstLayout.getChildAt(z) instanceof LinearLayout))) {
						// A new voice bubble shows the duration with a trailing quote mark and
						// carries an ItemInfo tag whose key is the clip's path.
						layout = (LinearLayout) LayoutInflater.from(this.context)
								.inflate(R.layout.chat_audio_left, null);

						TextView textview = (TextView) layout
								.findViewById(R.id.voiceLength);
						
						textview.setText((((ItemInfo2) item.getSubItems()
								.get(z)).getIcon())
								+ "\"");

						ItemInfo tag = new ItemInfo();
						tag.setKey(((ItemInfo2) item.getSubItems().get(z))
								.getShareUrl());
						layout.setTag(tag);
						// Bubble width grows by 10/3 pixel per second from a base of 96: an icon
						// of "12" gives 96 + 40 = 136. A non-numeric icon makes Integer.valueOf
						// throw NumberFormatException out of getView.
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								(int) (96.0 + 3.3333333333333335 * Integer
										.valueOf(
												((ItemInfo2) item
														.getSubItems().get(z))
														.getIcon())
										.intValue()), -2);

						params.setMargins(0, 14, 0, 0);
						layout.setLayoutParams(params);
						viewHolder.firstLayout.addView(layout);
					} else {
						layout = (LinearLayout) viewHolder.firstLayout.getChildAt(z);
						
						// An existing voice bubble keeps its first duration, width and tag; it is
						// only invalidated here.
						layout.postInvalidate();
					}
					
					LinearLayout layout2 = (LinearLayout) viewHolder.firstLayout.getChildAt(z);
					layout2.setOnTouchListener(new VoiceTouchListener2(
							MessageListAdapter2.this, layout2,
							item, z, position));
				}
			}
			// Applies only to received rows with a non-empty owner value. An owner of exactly
			// "100%" enables the content and hides the footer; any other value disables the
			// content and shows that value in the footer.
			if ((!this.isSentByMeFlag) && (item.getOwner() != null)
					&& (!"".equals(item.getOwner()))) {
				if ("100%".equals(item.getOwner())) {
					viewHolder.firstLayout.setEnabled(true);
					viewHolder.secondLayout.setVisibility(View.GONE);
				} else {
					viewHolder.firstLayout.setEnabled(false);
					viewHolder.secondLayout.setVisibility(View.VISIBLE);
					viewHolder.countView.setText(item.getOwner());
				}
			}

			viewHolder.firstImage
					.setOnClickListener(new PersonalInfoClickListener(
							MessageListAdapter2.this, item));

			// Returned directly, so the cached view for this position is what the ListView
			// displays.
			return view;
		} else {

			this.isSentByMe = item.isEditable();

			MessageViewHolder2 holder2 = null;
			// A recycled view is accepted on tag type alone; the sent or received layout in it
			// depends on getItemViewType returning a view of the same type.
			if ((convertView == null) || (!(convertView.getTag() instanceof MessageViewHolder2))) { 
				View titleView = null;
				if (this.isSentByMe) {
					titleView = inflater.inflate(R.layout.chat_first1, null);
				}
				else {
					titleView = inflater.inflate(R.layout.chat_first2, null);
				}

				// Sent and received layouts are inflated separately; only the received one has the
				// footer views, so code that touches footerLayout must check isSentByMe first.
				holder2 = new MessageViewHolder2(this);

				holder2.textLayout = ((LinearLayout) titleView.findViewById(R.id.textLayout));
				holder2.imageView = ((ImageView) titleView
						.findViewById(R.id.mediaIcon));
				holder2.textView = ((TextView) titleView.findViewById(R.id.tView));
				holder2.nameView = ((TextView) titleView.findViewById(R.id.nameView));
				holder2.timeView = ((TextView) titleView.findViewById(R.id.textView));
				holder2.contentView = ((TextView) titleView.findViewById(R.id.contentView));
				holder2.durationView = ((TextView) titleView.findViewById(R.id.durationView));
				holder2.statusIcon = ((ImageView) titleView.findViewById(R.id.statusIcon));
				holder2.selectedIcon = ((ImageView) titleView .findViewById(R.id.selectedIcon));
				holder2.avatarView = ((ImageView) titleView.findViewById(R.id.avatarView));
				holder2.thumbView = ((ImageView) titleView.findViewById(R.id.thumbView));
				holder2.progressBar = ((ProgressBar) titleView.findViewById(android.R.attr.icon));
				if (!this.isSentByMe) {
					holder2.footerLayout = ((LinearLayout) titleView.findViewById(R.id.footerLayout));

					holder2.footerText = ((TextView) titleView.findViewById(R.id.footerText));
					holder2.footerText.setVisibility(View.GONE);
				}
				titleView.setTag(holder2);
				convertView = titleView;
			} else {
				holder2 = (MessageViewHolder2) convertView.getTag();
			}
			if ((item.getSortKey() != null) && (!"".equals(item.getSortKey()))) {
				
				try {
					holder2.nameView.setText(TimeUtils.formatMessageTime(item
							.getSortKey()));
				} catch (Exception e) {
					holder2.nameView.setText(item.getSortKey());
				}
				
			}

			// isVisible drives the progress bar here, and a selected item hides it again further
			// down.
			if (item.isVisible()) {
				holder2.progressBar.setVisibility(View.VISIBLE);
			} else {
				holder2.progressBar.setVisibility(View.GONE);
			}

			String path1 = item.getNote();
			if ((path1 == null) || (path1.equals("")) || (path1.equals("null"))) {
				path1 = "http://" + System.getProperty("image.host", "imgs.torvatix.com") + "/ia/p.png";
			}
			holder2.avatarView.setTag(path1);
			ImageLoader.display(path1, holder2.avatarView, 0, this.context, 0,
					R.drawable.ic_avatar);
			ImageLoader.refreshPending();

			// Voice message: level 3 with ".amr" in the share URL. The width comes from the digits
			// before the quote in the icon, so "12\"" gives 96 + 12 * 10/3 = 136 pixels; an icon
			// without a quote gives the base 96.
			if ((item.getLevel() == 3)
					&& (item.getShareUrl().contains(".amr"))) {
				if (!item.getShareUrl().contains("http://")) {
					if ((new File(item.getShareUrl()).exists())
							&& (new File(item.getShareUrl()).length() > 0L)) { 
						holder2.selectedIcon.setVisibility(View.GONE);
					} else {
						holder2.selectedIcon.setVisibility(View.GONE);
					}
				}

				holder2.contentView.setText("");
				if ((item.getIcon() != null)
						&& (item.getIcon().contains("\""))) {
					
					holder2.contentView
							.getLayoutParams()
							.width = ((int) (96.0 + 3.3333333333333335 * Integer
							.valueOf(
									item.getIcon().substring(0, item.getIcon().indexOf("\"")))
							.intValue()));
				} else {
					holder2.contentView.getLayoutParams()
							.width = 96;
				}
				holder2.contentView.setVisibility(View.VISIBLE);
				holder2.textLayout.setVisibility(View.GONE);
				holder2.thumbView.setVisibility(View.GONE);

				// The enabled flag, which playVoice clears when it stops a clip, decides whether
				// statusIcon shows.
				if (item.isEnabled()) {
					holder2.statusIcon.setVisibility(View.VISIBLE);
				} else {
					holder2.statusIcon
							.setVisibility(View.GONE);
				}
				// Sent and received bubbles place the voice drawable on opposite sides.
				if (this.isSentByMe) {
					 holder2.contentView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chatfrom_voice_playing, 0, 0, 0);
				 }
				 else {
					 holder2.contentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.chatto_voice_playing, 0);
				 }
				 
				holder2.durationView.setText(item.getIcon());
				holder2.durationView.setVisibility(View.VISIBLE);
				if (!this.isSentByMe) {
					holder2.footerLayout.setVisibility(View.GONE);
				}

			} else if (((item.getLevel() == 2) && (item.getShareUrl()
					.contains("jpg")))
					|| ((item.getLevel() == 7) && (item.getShareUrl()
							.contains("jpg")))) {
				holder2.contentView.setText("");
				if ((item.getRemark() != null)
						&& (!"".equals(item.getRemark()))) {
					holder2.textLayout.setVisibility(View.VISIBLE);
					String content = item.getRemark();
					int index = content.indexOf("<a>");
					int index2 = content.indexOf("</a>");
					content = content.replace("<a>", "");
					content = content.replace("</a>", "");
					try {
						SpannableString spanString = EmoticonParser
								.expandEmoticons(this.context, content,
										"f0[0-9]{2}|f10[0-7]");
						if (index >= 0) {
							spanString.setSpan(new UnderlineSpan(), index,
									index2 - 3, Spannable.SPAN_POINT_MARK);

							ForegroundColorSpan span = new ForegroundColorSpan(
									-16776961);
							spanString.setSpan(span, index, index2 - 3,
									Spannable.SPAN_POINT_MARK);
						}
						holder2.textView.setText(spanString);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					} catch (SecurityException e) {
						e.printStackTrace();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					}
					holder2.thumbView.setVisibility(View.GONE);
				} else {
					holder2.textLayout.setVisibility(View.GONE);
					holder2.thumbView.setVisibility(View.VISIBLE);
				}
				holder2.contentView.setVisibility(View.GONE);
				// The placeholder is set before any load, so a recycled view never shows the
				// previous row's image while a task runs.
				holder2.thumbView
						.setImageResource(R.drawable.ic_message_placeholder);
				// A label that contains the external storage path is a local file and loads
				// without a thumbnail suffix.
				if (item
						.getLabel()
						.contains(
								Environment.getExternalStorageDirectory()
										.toString())) {
					if ((item.getRemark() != null)
							&& (!"".equals(item.getRemark()))) {
						if (ImageLoadTask.cancelPrevious(item.getLabel(),
								holder2.imageView)) {
							ImageLoadTask task = new ImageLoadTask(
									holder2.imageView);
							holder2.imageView.setTag(task);
							String path2 = item.getLabel();
							if (item.getLabel().contains("<img>")) {
								// Takes the text between the image tags; 5 is the length of
								// "<img>", so "<img>/a/b.jpg</img>" yields "/a/b.jpg".
								path2 = item.getLabel().substring(
										item.getLabel().indexOf("<img>") + 5,
										item.getLabel().indexOf("</img>"));
							}
							task.executeOnExecutor(downloadExecutor,
									new String[] { path2, "scale1", "mid" });
						}
					} else if (ImageLoadTask.cancelPrevious(item.getLabel(),
							holder2.thumbView)) {
						ImageLoadTask task = new ImageLoadTask(holder2.thumbView);
						holder2.thumbView.setTag(task);
						String path2 = item.getLabel();
						if (item.getLabel().contains("<img>")) {
							path2 = item.getLabel().substring(item.getLabel().indexOf("<img>") + 5,
									item.getLabel().indexOf("</img>"));
						}
						task.executeOnExecutor(downloadExecutor, new String[] { path2, "scale1", "mid" });
					}
				} else {
					// Remote images load a thumbnail named by replacing the part from the last
					// ".jpg" with ".thumbnail.jpg": "pics/p.jpg" becomes "pics/p.thumbnail.jpg". A
					// path with no ".jpg" makes substring throw, and the catch retries with the
					// share URL.
					String path2 = item.getLabel();
					if ((item.getRemark() != null) && (!"".equals(item.getRemark()))) {
						
						try {
							if (item.getLabel().contains("<img>")) {
								path2 = item.getLabel().substring(item.getLabel().indexOf("<img>") + 5,
												item.getLabel().indexOf("</img>"));
							}
							if (ImageLoadTask.cancelPrevious(path2.substring(0,
									path2.lastIndexOf(".jpg"))
									+ ".thumbnail.jpg", holder2.thumbView)) {
								ImageLoadTask task = new ImageLoadTask(holder2.imageView);
								holder2.imageView.setTag(task);
								task.executeOnExecutor(downloadExecutor, new String[] { path2
										.substring(0,
												path2.lastIndexOf(".jpg"))
										+ ".thumbnail.jpg", "scale1", "mid" });
							}
						} catch (Exception localException1) {
							path2 = item.getShareUrl();
							if (item.getShareUrl().contains("<img>")) {
								path2 = item.getShareUrl().substring(
										item.getShareUrl().indexOf("<img>") + 5,
										item.getShareUrl().indexOf("</img>"));
							}
							if ((path2 != null)
									&& (ImageLoadTask.cancelPrevious(
											path2.substring(0,
													path2.lastIndexOf(".jpg"))
													+ ".thumbnail.jpg",
											holder2.thumbView))) {
								ImageLoadTask task = new ImageLoadTask(
										holder2.imageView);
								holder2.imageView.setTag(task);
								task.executeOnExecutor(downloadExecutor, new String[] { path2
												.substring(0,
														path2.lastIndexOf(".jpg"))
												+ ".thumbnail.jpg", "scale1", "mid" });
							}
						}
					} else {
						try {
							if (item.getLabel().contains("<img>")) {
								path2 = item.getLabel().substring(
										item.getLabel().indexOf("<img>") + 5,
										item.getLabel().indexOf("</img>"));
							}
							if (ImageLoadTask.cancelPrevious(path2.substring(0,
									path2.lastIndexOf(".jpg"))
									+ ".thumbnail.jpg", holder2.thumbView)) {
								ImageLoadTask task = new ImageLoadTask(
										holder2.thumbView);
								holder2.thumbView.setTag(task);
								// The thumbnail-only case passes an empty mode string, where the
								// captioned case passes "scale1".
								task.executeOnExecutor(downloadExecutor, new String[] { path2
												.substring(0,
														path2.lastIndexOf(".jpg"))
												+ ".thumbnail.jpg", "", "mid" });
							}
						} catch (Exception localException2) {
							path2 = item.getShareUrl();
							if (item.getShareUrl().contains("<img>")) {
								path2 = item.getShareUrl().substring(
										item.getShareUrl().indexOf("<img>") + 5,
										item.getShareUrl().indexOf("</img>"));
							}
							if (ImageLoadTask.cancelPrevious(path2.substring(0,
									path2.lastIndexOf(".jpg"))
									+ ".thumbnail.jpg", holder2.thumbView)) {
								ImageLoadTask task = new ImageLoadTask(
										holder2.thumbView);
								holder2.thumbView.setTag(task);
								task.executeOnExecutor(downloadExecutor, new String[] { path2
												.substring(0,
														path2.lastIndexOf(".jpg"))
												+ ".thumbnail.jpg", "", "mid" });
							}
						}
					}
				}
				holder2.durationView.setText("");
				holder2.durationView.setVisibility(View.GONE);
				holder2.statusIcon.setVisibility(View.GONE);
				holder2.selectedIcon.setVisibility(View.GONE);
				// Same owner rule as the level-8 rows, applied to imageView when there is a
				// caption and to thumbView when there is not.
				if ((!this.isSentByMe)
						&& ((item.getOwner() != null)
								&& (!"".equals(item.getOwner())))) {
					
					if ("100%".equals(item.getOwner())) {
						if ((item.getRemark() != null)
								&& (!"".equals(item.getRemark()))) {
							holder2.imageView.setEnabled(true);
						} else {
							holder2.thumbView.setEnabled(true);
						}
						holder2.footerLayout.setVisibility(View.GONE);
					} else {
						if ((item.getRemark() != null)
								&& (!"".equals(item.getRemark()))) {
							holder2.imageView.setEnabled(false);
						} else {
							holder2.thumbView.setEnabled(false);
						}
						holder2.footerLayout.setVisibility(View.VISIBLE);
						holder2.footerText.setText(item.getOwner());
					}
				}
			} else if ((item.getLevel() == 4)
					&& (item.getShareUrl().contains(".mp4"))) {
				holder2.contentView.setText("");
				holder2.thumbView.setVisibility(View.VISIBLE);
				holder2.contentView.setVisibility(View.INVISIBLE);
				holder2.statusIcon.setVisibility(View.GONE);
				holder2.selectedIcon.setVisibility(View.GONE);
				// The label is set as the tag first, then replaced by the load task whenever
				// cancelPrevious allows a new load with mode "mp4".
				holder2.thumbView.setTag(item.getLabel());
				if (ImageLoadTask.cancelPrevious(item.getLabel(),
						holder2.thumbView)) {
					ImageLoadTask task = new ImageLoadTask(holder2.thumbView);
					holder2.thumbView.setTag(task);
					task.executeOnExecutor(downloadExecutor,
							new String[] { item.getLabel(), "mp4" });
				}
				holder2.durationView.setText("");
				if (!this.isSentByMe) {
					holder2.footerLayout.setVisibility(View.GONE);
				}
			} else if ((item.getShareUrl().contains(".cache"))) {
				holder2.contentView.setText("");
				if ((item.getRemark() != null)
						&& (!"".equals(item.getRemark()))) {
					holder2.textLayout.setVisibility(View.VISIBLE);
					
					String content = item.getRemark();
					int index = content.indexOf("<a>");
					int index2 = content.indexOf("</a>");
					content = content.replace("<a>", "");
					content = content.replace("</a>", "");

					try {
						SpannableString spanString = EmoticonParser
								.expandEmoticons(this.context, content,
										"f0[0-9]{2}|f10[0-7]");
						if (index >= 0) {
							spanString.setSpan(new UnderlineSpan(), index,
									index2 - 3, Spannable.SPAN_POINT_MARK);

							ForegroundColorSpan span = new ForegroundColorSpan(
									-16776961);
							spanString.setSpan(span, index, index2 - 3,
									Spannable.SPAN_POINT_MARK);
						}
						holder2.textView.setText(spanString);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					} catch (SecurityException e) {
						e.printStackTrace();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					}
					holder2.thumbView.setVisibility(View.GONE);

					if (ImageLoadTask.cancelPrevious(item.getShareUrl(),
							holder2.imageView)) {
						holder2.imageView
								.setImageResource(R.drawable.ic_message_placeholder);
						ImageLoadTask task = new ImageLoadTask(
								holder2.imageView);
						holder2.imageView.setTag(task);
						task.executeOnExecutor(downloadExecutor, new String[] {
								item.getShareUrl(), "scale1", "mid" });
					}
				} else {
					holder2.textLayout.setVisibility(View.GONE);
					holder2.thumbView.setVisibility(View.VISIBLE);
					if (ImageLoadTask.cancelPrevious(item.getShareUrl(),
							holder2.thumbView)) {
						holder2.thumbView
								.setImageResource(R.drawable.ic_message_placeholder);
						ImageLoadTask task = new ImageLoadTask(
								holder2.thumbView);
						holder2.thumbView.setTag(task);
						task.executeOnExecutor(downloadExecutor, new String[] {
								item.getShareUrl(), "scale1", "mid" });
					}
				}
				holder2.contentView.setVisibility(View.GONE);
				holder2.durationView.setText("");
				holder2.statusIcon.setVisibility(View.GONE);
				holder2.selectedIcon.setVisibility(View.GONE);
				if (!this.isSentByMe) {
					holder2.footerLayout.setVisibility(View.GONE);
				}
			} else {
				// Plain text message: the same link and emoticon handling as the caption branches,
				// drawn in contentView.
				String content = item.getShareUrl();
				int index = content.indexOf("<a>");
				int index2 = content.indexOf("</a>");
				content = content.replace("<a>", "");
				content = content.replace("</a>", "");
				try {
					SpannableString spanString = EmoticonParser
							.expandEmoticons(this.context, content,
									"f0[0-9]{2}|f10[0-7]");
					if (index >= 0) {
						spanString.setSpan(new UnderlineSpan(), index,
								index2 - 3, Spannable.SPAN_POINT_MARK);

						ForegroundColorSpan span = new ForegroundColorSpan(
								-16776961);
						spanString.setSpan(span, index, index2 - 3,
								Spannable.SPAN_POINT_MARK);
					}
					holder2.contentView.setText(spanString);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
				// Clears the voice drawable and resets the pixel width that the voice branch may
				// have set on this recycled view.
				holder2.contentView.setCompoundDrawablesWithIntrinsicBounds(0,
						0, 0, 0);
				holder2.durationView.setText("");
				holder2.thumbView.setVisibility(View.GONE);
				holder2.contentView.setVisibility(View.VISIBLE);

				holder2.contentView.getLayoutParams().width = -2;

				holder2.statusIcon.setVisibility(View.GONE);

				holder2.selectedIcon.setVisibility(View.GONE);
				if ((!this.isSentByMe) && (holder2.footerLayout != null)) {
					holder2.footerLayout.setVisibility(View.GONE);
				}
			}

			// Selection overrides the progress bar and selectedIcon settings made earlier in this
			// bind.
			if (item.isSelected()) {
				holder2.progressBar.setVisibility(View.GONE);
				holder2.selectedIcon.setVisibility(View.VISIBLE);
			} else {
				holder2.selectedIcon.setVisibility(View.GONE);
			}
			holder2.contentView
					.setOnClickListener(new ProgramClickListener(
							MessageListAdapter2.this, item, position));

			// Received rows choose long-click listeners by selection state and by whether the
			// message is a voice clip or has an empty share URL. Sent rows set a contentView
			// long-click listener only for non-voice, non-empty messages.
			if (!this.isSentByMe) {
				if (item.isSelected()) {
					String imagePath = item.getShareUrl();
					
					holder2.thumbView
							.setOnLongClickListener(new ItemLongClickListener4(
									MessageListAdapter2.this, item, position));
					holder2.textLayout
							.setOnLongClickListener(new ProgramLongClickListener(
									MessageListAdapter2.this, item, position));
					if ((imagePath.contains(".amr"))
							|| (item.getShareUrl().equals("")))
					{
						holder2.contentView
								.setOnLongClickListener(new ImageLongClickListener5(
										MessageListAdapter2.this, item, position));
						holder2.textView
								.setOnLongClickListener(new ItemMenuLongClick(
										MessageListAdapter2.this, item, position));
					}
					else {
						holder2.contentView
								.setOnLongClickListener(new MessageLongClickListener4(
										MessageListAdapter2.this, item, position));
					}
				} else {
					holder2.thumbView
							.setOnLongClickListener(new PhotoMenuLongClick(
									MessageListAdapter2.this, item, position));
					holder2.imageView
							.setOnLongClickListener(new VideoMenuLongClick(
									MessageListAdapter2.this, item, position));
					holder2.textView
							.setOnLongClickListener(new AudioMenuLongClick(
									MessageListAdapter2.this, item, position));
					String imagePath = item.getShareUrl();
					if ((imagePath.contains(".amr"))
							|| (item.getShareUrl().equals("")))
					{
						
						holder2.contentView
								.setOnLongClickListener(new DeleteMenuLongClick(
										MessageListAdapter2.this, item, position));
					}
					else {
						holder2.contentView
								.setOnLongClickListener(new FileMenuLongClick(
										MessageListAdapter2.this, item, position));
					}
				}
			} else {
				String imagePath = item.getShareUrl();
				if ((!imagePath.contains(".amr"))
						&& (!item.getShareUrl().equals(""))) {
					holder2.contentView
							.setOnLongClickListener(new MessageLongClickListener5(
									MessageListAdapter2.this, item));
				}
				holder2.thumbView
						.setOnLongClickListener(new ImageLongClickListener6(
								MessageListAdapter2.this, item));
				holder2.imageView
						.setOnLongClickListener(new VideoLongClickListener3(
								MessageListAdapter2.this, item));
				holder2.textView
						.setOnLongClickListener(new ChatLongClickListener(
								MessageListAdapter2.this, item));
			}
			
			holder2.timeView.setText(item.getExtra());

			// Click listeners are attached again on every bind so they always refer to the item
			// now in this row.
			holder2.thumbView.setOnClickListener(new MediaItemClickListener(
					MessageListAdapter2.this, item));
			holder2.avatarView
					.setOnClickListener(new PersonalInfoClickListener2(
							MessageListAdapter2.this, item));
			holder2.textLayout.setOnClickListener(new VideoItemClickListener2(
					MessageListAdapter2.this, item));
			holder2.imageView.setOnClickListener(new ThumbnailItemClickListener(
					MessageListAdapter2.this, item));
			holder2.textView.setOnClickListener(new MediaItemClickListener2(
					MessageListAdapter2.this, item));
		}
		// Returned for level-5 and default rows; level-8 rows have already returned their cached
		// view.
		return convertView;
	}
}
