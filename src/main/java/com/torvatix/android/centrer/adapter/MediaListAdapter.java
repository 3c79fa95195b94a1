/*
 * Binds a list of ItemInfo2 records to rows and plays voice clips for them. getView sorts each
 * record into one of two row families by its level: level 5 becomes a card with up to five
 * ItemDetail children, and every other level becomes a message row. A message row shows voice,
 * image, video, cached image or linked text, chosen from its level and share URL. Images load
 * through ImageLoadTask instances kept in view tags. One shared MediaPlayer plays clips, and
 * playingPosition records which row owns it. Static helpers handle deleting, animating and
 * copying, and they take the adapter as a parameter.
 */
package com.torvatix.android.centrer.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.application.ContantApp;
import com.torvatix.android.core.config.AppConfig;
import com.torvatix.android.centrer.db.LocalDataStore;
import com.torvatix.android.centrer.http.HttpHelper;
import com.torvatix.android.centrer.loader.ImageLoadTask;
import com.torvatix.android.centrer.image.ImageLoader;
import com.torvatix.android.centrer.model.ItemDetail;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.util.EmoticonParser;
import com.torvatix.android.centrer.util.NetworkUtil;
import com.torvatix.android.centrer.util.TimeUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

/**
 * The adapter owns the list, the player and the sensor wiring. Rows only read from it, and the
 * listener objects built in getView get a reference to this adapter so they can act on it.
 */
public final class MediaListAdapter extends BaseAdapter {

	/**
	 * The context must be an Activity, because deleteMessage casts it to Activity to reach the
	 * application object. The audio and sensor managers are fetched once here and reused for every
	 * clip.
	 */
	public MediaListAdapter(Context context, List items, Handler handler,
			ListView listView) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
		this.handler = handler;
		this.listView = listView;
		audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		sensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
		// The listener built here is kept in sensorListener. playVoice registers a separate
		// ProximitySensorListener instead.
		sensorListener = new SensorLogListener(this);
	}

	/**
	 * Index into items of the row whose clip was last started. -1 means no clip has been started
	 * yet.
	 */
	int playingPosition = -1;
	private LayoutInflater inflater;
	Context context;
	/**
	 * Holds ItemInfo2 objects. Every accessor casts each element to ItemInfo2, so any other
	 * element type fails with a ClassCastException when its row is bound.
	 */
	List items;
	LocalDataStore imageCache;
	HttpHelper pendingMessage;
	/**
	 * Overwritten on every getView call for a non-level-5 row, so it holds the editable flag of
	 * the row bound most recently, not of any fixed row.
	 */
	boolean mine;
	Handler handler;
	ListView listView;

	/**
	 * A single player is shared by all rows, so starting one clip always goes through stopping or
	 * resetting the previous one.
	 */
	MediaPlayer mediaPlayer = new MediaPlayer();
	AudioManager audioManager;
	SensorManager sensorManager;

	SensorEventListener sensorListener;

	/** Sends the delete request for the given message on a background thread. */
	static void deleteMessage(MediaListAdapter adapter, ItemInfo2 item) {
		// The host comes from the application's getLoginName, and the query is built from static
		// AppConfig values. item.getAuthor() is sent as programid and item.getType() as id. The
		// parameter values are concatenated without URL encoding.
		String url = "http://"
				+ ((ContantApp) ((Activity) adapter.context).getApplication()).getLoginName()
				+ "/pf/message_del.php?imei=" + AppConfig.imei + "&userid="
				+ AppConfig.userId + "&name=" + AppConfig.userId + "&pass="
				+ AppConfig.password + "&versioncode=" + AppConfig.versionCode
				+ "&area=" + AppConfig.area + "&userid=" + AppConfig.userId
				+ "&programid=" + item.getAuthor() + "&netstat="
				+ NetworkUtil.getNetworkType(adapter.context) + "&id=" + item.getType();
		// The row position travels with the request so that the task run on the new thread knows
		// which row the delete is for. Building the URL here and sending it on a separate thread
		// keeps network I/O off the UI thread.
		int position = item.getPosition();
		new Thread(new SendRequestTask(adapter, url, position)).start();
	}

	/**
	 * Plays the voice file at the given path, stopping the current clip first.
	 * If local playback fails, the path is handed to the player directly.
	 */
	static void playVoice(MediaListAdapter adapter, String path, int position) {
		// Works as a toggle. If a clip is playing, it is stopped first. Tapping the same row again
		// stops playback and nothing else, while tapping a different row stops the old clip and
		// starts the new one.
		try {
			if (adapter.mediaPlayer.isPlaying()) {
				adapter.mediaPlayer.stop();
				((ItemInfo2) adapter.items.get(adapter.playingPosition)).setEnabled(false);
				adapter.notifyDataSetChanged();
				// Example: row 3 is playing and row 3 is tapped, so this test is false and
				// playback simply stays stopped. If row 5 is tapped instead, playingPosition
				// becomes 5 and row 5's file is loaded.
				if (adapter.playingPosition != position) {
					adapter.playingPosition = position;
					// reset() returns the stopped player to its idle state. setDataSource is only
					// accepted from idle, so the reset has to come first.
					adapter.mediaPlayer.reset();
					File file = new File(path);
					// A missing or zero-length file returns early. At that point playingPosition
					// has already moved and the player is reset, and the proximity sensor is not
					// registered.
					if (!file.exists() || file.length() == 0L) {
						return;
					}
					FileInputStream stream = new FileInputStream(new File(path));
					adapter.mediaPlayer.setDataSource(stream.getFD());
					adapter.mediaPlayer.prepare();
					adapter.mediaPlayer.start();
					// The completion listener is attached after start() and receives the position,
					// so it can update that row when the clip ends. This branch, where a different
					// clip was interrupted, uses PlaybackCompletionListener2.
					adapter.mediaPlayer.setOnCompletionListener(
							new PlaybackCompletionListener2(adapter, position));
				}
			} else {
				// Nothing is playing, so there is nothing to stop or mark disabled before the new
				// position takes over.
				adapter.playingPosition = position;
				adapter.mediaPlayer.reset();
				File file = new File(path);
				if (!file.exists() || file.length() == 0L) {
					return;
				}
				FileInputStream stream = new FileInputStream(file);
				adapter.mediaPlayer.setDataSource(stream.getFD());
				adapter.mediaPlayer.prepare();
				adapter.mediaPlayer.start();
				// The branch where nothing was playing uses PlaybackCompletionListener rather than
				// the interrupting variant.
				adapter.mediaPlayer.setOnCompletionListener(
						new PlaybackCompletionListener(adapter, position));
			}
			// Reached only when a clip actually started on either branch. A new
			// ProximitySensorListener is registered on each such call at SENSOR_DELAY_UI.
			adapter.sensorManager.registerListener(new ProximitySensorListener(adapter),
					adapter.sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY),
					SensorManager.SENSOR_DELAY_UI);
		} catch (Exception e) {
			// Fallback for any failure in local playback. The raw path goes to
			// setDataSource(String), which also accepts a URL. No completion listener is set here,
			// and any error from this second attempt is only printed.
			try {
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
	 * Picks the slide direction from the row's editable flag: right for editable rows, left for
	 * the others. The AnimationEndRemover listener receives the list, the position and the saved
	 * list state, so it can act once the animation ends.
	 */
	static void animateItem(MediaListAdapter adapter, List list, View view,
			int position, Parcelable state) {
		Animation animation;
		if (((ItemInfo2) list.get(position)).isEditable()) {
			animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.item_delete_right_anim);
		} else {
			animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.item_delete_left_anim);
		}
		animation.setAnimationListener(new AnimationEndRemover(adapter, list,
				position, state));
		view.startAnimation(animation);
	}

	/**
	 * "clipboard" is the value of Context.CLIPBOARD_SERVICE. The text is trimmed before it is
	 * stored, so leading and trailing whitespace is never copied.
	 */
	static void copyText(String text, Context context) {
		((ClipboardManager) context.getSystemService("clipboard")).setText(text.trim());
	}

	public final MediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}

	/**
	 * The count always follows the live list, so callers must call notifyDataSetChanged after
	 * changing items.
	 */
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * The position doubles as the id, so ids shift whenever items are inserted or removed.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Two view types make ListView keep two recycling pools, separated by getItemViewType.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * Editable rows return type 0 and all others type 1, matching the two message layouts getView
	 * inflates. getView also checks the tag class before reusing a view, because level-5 rows use
	 * a third layout.
	 */
	@Override
	public int getItemViewType(int position) {
		if (((ItemInfo2) items.get(position)).isEditable())
			return 0;
		else
			return 1;
	}

	/**
	 * Branches first on level 5. Any other level builds a message row, where a MediaItemHolder
	 * caches the child views. Level 5 builds a card row, where a ChatItemHolder caches them.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ItemInfo2 item = (ItemInfo2) items.get(position);
		ChatItemHolder holder;
		// Message rows take the mine or the peer layout from isEditable(). Only the peer layout's
		// detailLayout and progressText are looked up, so those fields stay null for mine rows.
		if (item.getLevel() != 5) {
			mine = ((ItemInfo2) item).isEditable();
			MediaItemHolder viewHolder;
			// A recycled view is reused only when its tag is a MediaItemHolder. A view left over
			// from a level-5 card is inflated fresh instead.
			if (convertView != null && convertView.getTag() instanceof MediaItemHolder) {
				viewHolder = (MediaItemHolder) convertView.getTag();
			} else {
				View convertView2;
				if (mine)
					convertView2 = inflater.inflate(R.layout.list_item_media_mine, null);
				else
					convertView2 = inflater.inflate(R.layout.list_item_media_peer, null);
				MediaItemHolder viewHolder2 = new MediaItemHolder();
				viewHolder2.actionLayout = (LinearLayout) convertView2
						.findViewById(R.id.action_layout);
				viewHolder2.checkImage = (ImageView) convertView2
						.findViewById(R.id.check_image);
				viewHolder2.statusText = (TextView) convertView2
						.findViewById(R.id.remark_text);
				viewHolder2.subtitleText = (TextView) convertView2
						.findViewById(R.id.subtitle_text);
				viewHolder2.dateText = (TextView) convertView2
						.findViewById(R.id.date_text);
				viewHolder2.infoText = (TextView) convertView2
						.findViewById(R.id.info_text);
				viewHolder2.sizeText = (TextView) convertView2
						.findViewById(R.id.size_text);
				viewHolder2.iconImage = (ImageView) convertView2
						.findViewById(R.id.icon_image);
				viewHolder2.badgeImage = (ImageView) convertView2
						.findViewById(R.id.badge_image);
				viewHolder2.thumbnail = (ImageView) convertView2
						.findViewById(R.id.thumbnail);
				viewHolder2.coverImage = (ImageView) convertView2
						.findViewById(R.id.cover_image);
				viewHolder2.progressBar = (ProgressBar) convertView2
						.findViewById(android.R.attr.icon);
				// These two views are looked up only for peer rows, so later code touches
				// detailLayout only under a !mine check.
				if (!mine) {
					viewHolder2.detailLayout = (LinearLayout) convertView2
							.findViewById(R.id.detail_layout);
					viewHolder2.progressText = (TextView) convertView2
							.findViewById(R.id.progress_text);
				}
				viewHolder = viewHolder2;
				convertView = convertView2;
				convertView.setTag(viewHolder2);
			}
			// Formats the sort key as a message time. If formatting throws, the raw key is shown
			// instead, so an unparseable value still appears as it is.
			if (item.getSortKey() != null && !"".equals(item.getSortKey())) {
				try {
					viewHolder.subtitleText.setText(TimeUtils.formatMessageTime(item.getSortKey()));
				} catch (Exception e) {
					viewHolder.subtitleText.setText(item.getSortKey());
				}
			}
			if (item.isVisible())
				viewHolder.progressBar.setVisibility(View.VISIBLE);
			else
				viewHolder.progressBar.setVisibility(View.GONE);

			// A null note, an empty note or the literal text "null" is replaced with a default
			// image URL. The host for that URL comes from the image.host system property, with a
			// fixed fallback.
			String note = item.getNote();
			if (note == null || note.equals("") || note.equals("null"))
				note = "http://" + System.getProperty("image.host", "img.host.example") + "/ia/p.png";
			// The URL is stored as the thumbnail's tag before display is called, so the view
			// records which image it was asked to show.
			viewHolder.thumbnail.setTag(note);
			ImageLoader.display(note, viewHolder.thumbnail, 0, context, 0,
					R.drawable.noicon);
			ImageLoader.refreshPending();
			// Voice branch: level 3 with an .amr share URL. The text is cleared and an audio
			// drawable is placed on the left for mine rows or on the right for peer rows, while
			// sizeText shows getIcon().
			if (item.getLevel() == 3 && item.getShareUrl().contains(".amr")) {
				if (!(new File(item.getShareUrl())).exists()
						|| !((new File(item.getShareUrl())).length() > 0L))
					viewHolder.badgeImage.setVisibility(View.GONE);
				else
					viewHolder.badgeImage.setVisibility(View.GONE);
				viewHolder.infoText.setText("");
				viewHolder.infoText.setVisibility(View.VISIBLE);
				viewHolder.actionLayout.setVisibility(View.GONE);
				viewHolder.coverImage.setVisibility(View.GONE);
				// The indicator follows the enabled flag, which playVoice clears on the row it
				// stops.
				if (item.isEnabled())
					viewHolder.iconImage.setVisibility(View.VISIBLE);
				else
					viewHolder.iconImage.setVisibility(View.GONE);

				if (mine) {
					viewHolder.infoText.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.list_bg_media_icon_type_audio, 0, 0, 0);
				} else {
					viewHolder.infoText.setCompoundDrawablesWithIntrinsicBounds(
							0, 0, R.drawable.list_bg_media_icon_type_audio_right, 0);
				}
				viewHolder.sizeText.setText(item.getIcon());
				viewHolder.sizeText.setVisibility(View.VISIBLE);
				if (!mine) {
					viewHolder.detailLayout.setVisibility(View.GONE);

				}

			} else if (item.getLevel() == 2
					&& item.getShareUrl().contains("jpg")
					|| item.getLevel() == 7
					&& item.getShareUrl().contains("jpg")) {
				viewHolder.infoText.setText("");

				// A non-empty remark switches the image to checkImage inside actionLayout and
				// shows the remark beside it. Without a remark the image goes to coverImage, and
				// actionLayout is hidden.
				if (item.getRemark() != null && !"".equals(item.getRemark())) {
					viewHolder.actionLayout.setVisibility(View.VISIBLE);
					viewHolder.statusText.setText(item.getRemark());
					viewHolder.coverImage.setVisibility(View.GONE);
				} else {
					viewHolder.actionLayout.setVisibility(View.GONE);
					viewHolder.coverImage.setVisibility(View.VISIBLE);
				}
				viewHolder.infoText.setVisibility(View.GONE);
				// A label that contains the external storage path is treated as a local file and
				// loaded by its full path. Any other label is treated as a remote name and mapped
				// to its thumbnail name.
				if (item.getLabel().contains(Environment.getExternalStorageDirectory().toString())) {
					if (item.getRemark() != null
							&& !"".equals(item.getRemark())) {

						// A new ImageLoadTask starts only when cancelPrevious returns true. The
						// task is stored as the view's tag, so a recycled view carries the load
						// that currently owns it.
						if (ImageLoadTask.cancelPrevious(item.getLabel(),
								viewHolder.checkImage)) {
							ImageLoadTask imageLoadTask = new ImageLoadTask(
									viewHolder.checkImage);
							viewHolder.checkImage.setTag(imageLoadTask);
							String label;
							// The "<img>" tag is 5 characters long, hence the +5. For example,
							// "<img>a.jpg</img>" gives substring(5, 10), which is "a.jpg".
							if (item.getLabel().contains("<img>")) {
								label = item.getLabel().substring(
										item.getLabel().indexOf("<img>") + 5, item
												.getLabel().indexOf("</img>"));
							} else {
								label = item.getLabel();
							}
							// The extra "mid" argument is passed only when the target is
							// checkImage, which is the case when a remark is present.
							imageLoadTask.execute(new String[] { label,
									"scale1", "mid" });
						}
					} else {
						if (ImageLoadTask.cancelPrevious(item.getLabel(),
								viewHolder.coverImage)) {
							ImageLoadTask imageLoadTask = new ImageLoadTask(
									viewHolder.coverImage);
							viewHolder.coverImage.setTag(imageLoadTask);
							String label;
							if (item.getLabel().contains("<img>")) {
								label = item.getLabel().substring(
										item.getLabel().indexOf("<img>") + 5, item
												.getLabel().indexOf("</img>"));
							} else {
								label = item.getLabel();
							}
							imageLoadTask.execute(new String[] { label,
									"scale1" });
						}
					}
				} else {
					// Remote labels are expected to contain ".jpg". For example, "pic/a.jpg"
					// becomes "pic/a.thumbnail.jpg". The same derived name serves as the key for
					// cancelPrevious and as the first argument to the task.
					String label = item.getLabel();
					if (item.getRemark() != null && !"".equals(item.getRemark())) {
						if (item.getLabel().contains("<img>")) {
							label = item.getLabel().substring(
									item.getLabel().indexOf("<img>") + 5, item
											.getLabel().indexOf("</img>"));
						}
						if (ImageLoadTask.cancelPrevious(
								label.substring(0, label.indexOf(".jpg"))
										+ ".thumbnail.jpg",
								viewHolder.checkImage)) {
							ImageLoadTask imageLoadTask = new ImageLoadTask(
									viewHolder.checkImage);
							viewHolder.checkImage.setTag(imageLoadTask);
							imageLoadTask
									.execute(new String[] {
											label.substring(0, label
													.indexOf(".jpg"))
													+ ".thumbnail.jpg", "",
											"mid" });
						}
					} else {
						if (item.getLabel().contains("<img>")) {
							label = item.getLabel().substring(
									item.getLabel().indexOf("<img>") + 5, item
											.getLabel().indexOf("</img>"));
						}
						if (ImageLoadTask.cancelPrevious(
								label.substring(0, label.indexOf(".jpg"))
										+ ".thumbnail.jpg",
								viewHolder.coverImage)) {
							ImageLoadTask imageLoadTask = new ImageLoadTask(
									viewHolder.coverImage);
							viewHolder.coverImage.setTag(imageLoadTask);
							imageLoadTask
									.execute(new String[] {
											label.substring(0, label
													.indexOf(".jpg"))
													+ ".thumbnail.jpg", "" });
						}
					}
				}
				viewHolder.sizeText.setText("");
				viewHolder.sizeText.setVisibility(View.GONE);
				viewHolder.iconImage.setVisibility(View.GONE);
				viewHolder.badgeImage.setVisibility(View.GONE);
				// For peer rows, getOwner() holds a progress string. Exactly "100%" enables
				// whichever image view is in use and hides the progress area. Any other value,
				// such as "45%", disables the image and shows that text in progressText.
				if (!mine && (item.getOwner() != null
						&& !"".equals(item.getOwner()))) {
					if ("100%".equals(item.getOwner())) {
						if (item.getRemark() != null
								&& !"".equals(item.getRemark())) {
							viewHolder.checkImage.setEnabled(true);
						} else {
							viewHolder.coverImage.setEnabled(true);
						}
						viewHolder.detailLayout.setVisibility(View.GONE);
					} else {
						if (item.getRemark() != null
								&& !"".equals(item.getRemark())) {
							viewHolder.checkImage.setEnabled(false);
						} else {
							viewHolder.coverImage.setEnabled(false);
						}
						viewHolder.detailLayout.setVisibility(View.VISIBLE);
						viewHolder.progressText.setText(item.getOwner());
					}

				}
			} else if (item.getLevel() == 4 && item.getShareUrl().contains(".mp4")) {
				viewHolder.infoText.setText("");
				viewHolder.coverImage.setVisibility(View.VISIBLE);
				viewHolder.infoText.setVisibility(View.INVISIBLE);
				viewHolder.iconImage.setVisibility(View.GONE);
				viewHolder.badgeImage.setVisibility(View.GONE);

				// The label is set as the tag first. If cancelPrevious returns false and no new
				// task starts, the tag keeps that label.
				viewHolder.coverImage.setTag(item.getLabel());
				if (ImageLoadTask.cancelPrevious(item.getLabel(),
						viewHolder.coverImage)) {
					ImageLoadTask imageLoadTask = new ImageLoadTask(
							viewHolder.coverImage);
					viewHolder.coverImage.setTag(imageLoadTask);
					imageLoadTask.execute(new String[] { item.getLabel(), "mp4" });
				}
				viewHolder.sizeText.setText("");
				if (!mine)
					viewHolder.detailLayout.setVisibility(View.GONE);
			} else if (item.getShareUrl().contains(".cache")) {
				viewHolder.infoText.setText("");
				viewHolder.coverImage.setVisibility(View.VISIBLE);
				viewHolder.infoText.setVisibility(View.INVISIBLE);
				if (ImageLoadTask.cancelPrevious(item.getShareUrl(),
						viewHolder.coverImage)) {
					ImageLoadTask imageLoadTask = new ImageLoadTask(
							viewHolder.coverImage);
					viewHolder.coverImage.setTag(imageLoadTask);
					imageLoadTask.execute(new String[] { item.getShareUrl(), "" });
				}
				viewHolder.sizeText.setText("");
				viewHolder.iconImage.setVisibility(View.GONE);
				viewHolder.badgeImage.setVisibility(View.GONE);
				if (!mine)
					viewHolder.detailLayout.setVisibility(View.GONE);
			} else {
				// Text branch. The "<a>" and "</a>" markers are found in the original string and
				// then removed before emoticons are expanded.
				String url = item.getShareUrl();
				int start = url.indexOf("<a>");
				int end = url.indexOf("</a>");

				url = url.replace("<a>", "");
				url = url.replace("</a>", "");

				try {
					// Matches codes f000 to f099 through the first alternative and f100 to f107
					// through the second.
					SpannableString spannableString = EmoticonParser
							.expandEmoticons(context, url, "f0[0-9]{2}|f10[0-7]");

					// Removing "<a>" shifts the closing marker left by 3 characters, while the
					// start index is unchanged. For "ab<a>xy</a>", start is 2 and end is 7, so the
					// span covers 2 to 4, which is "xy" in "abxy".
					if (start >= 0) {
						spannableString.setSpan(new UnderlineSpan(), start,
								end - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						spannableString.setSpan(
								new ForegroundColorSpan(Color.BLUE),
								start, end - 3,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					viewHolder.infoText.setText(spannableString);

				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}

				viewHolder.infoText
						.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				viewHolder.sizeText.setText("");
				viewHolder.coverImage.setVisibility(View.GONE);
				viewHolder.infoText.setVisibility(View.VISIBLE);
				viewHolder.iconImage.setVisibility(View.GONE);
				viewHolder.badgeImage.setVisibility(View.GONE);
				// Guarded by a null check because a view from the mine layout never has
				// detailLayout set.
				if (!mine && viewHolder.detailLayout != null) {
					viewHolder.detailLayout.setVisibility(View.GONE);
				}
			}

			// A selected row always hides the progress bar and shows the badge, overriding
			// whatever the branch above set.
			if (item.isSelected()) {
				viewHolder.progressBar.setVisibility(View.GONE);
				viewHolder.badgeImage.setVisibility(View.VISIBLE);
			} else {
				viewHolder.badgeImage.setVisibility(View.GONE);
			}

			// A new listener is created on every bind, so a recycled view never keeps a handler
			// that points at an earlier item or position.
			ItemClickListener itemClickListener = new ItemClickListener(this, item, position);
			viewHolder.infoText.setOnClickListener(itemClickListener);
			// Long-click handlers depend on three things: mine or peer, selected or not, and
			// whether the share URL is a voice clip or empty. Peer rows pass the position, while
			// mine rows pass only the item.
			if (!mine) {
				if (item.isSelected()) {
					viewHolder.coverImage
							.setOnLongClickListener(new ItemLongClickListener(
									this, item, position));
					viewHolder.actionLayout
							.setOnLongClickListener(new ItemLongClickListener3(
									this, item, position));
					// Non-voice, non-empty content gets one handler. Voice clips and empty URLs
					// get another, and in the selected case statusText also gets a handler.
					if (!item.getShareUrl().contains(".amr")
							&& !item.getShareUrl().equals("")) {
						viewHolder.infoText
								.setOnLongClickListener(new ItemLongClickListener5(
										this, item, position));
					} else {
						viewHolder.infoText
								.setOnLongClickListener(new GroupItemLongClickListener(
										this, item, position));
						viewHolder.statusText
								.setOnLongClickListener(new ItemEditLongClickListener(
										this, item, position));
					}
				} else {
					viewHolder.coverImage
							.setOnLongClickListener(new MessageLongClickListener(
									this, item, position));
					viewHolder.checkImage
							.setOnLongClickListener(new ReplyLongClickListener(
									this, item, position));
					viewHolder.statusText
							.setOnLongClickListener(new NoticeLongClickListener(
									this, item, position));
					if (!item.getShareUrl().contains(".amr")
							&& !item.getShareUrl().equals("")) {
						viewHolder.infoText
								.setOnLongClickListener(new ImageLongClickListener(
										this, item, position));
					} else {
						viewHolder.infoText
								.setOnLongClickListener(new VoiceLongClickListener(
										this, item, position));
					}
				}
			} else {
				if (!item.getShareUrl().contains(".amr")
						&& !item.getShareUrl().equals("")) {
					viewHolder.infoText
							.setOnLongClickListener(new ShareLongClickListener(
									this, item));
				}

				viewHolder.coverImage
						.setOnLongClickListener(new ReadLongClickListener(
								this, item));
				viewHolder.checkImage
						.setOnLongClickListener(new DeleteLongClickListener(
								this, item));
				viewHolder.statusText
						.setOnLongClickListener(new RecallLongClickListener(
								this, item));
			}

			// The extra field is shown in dateText for every message row, whatever its content
			// type.
			viewHolder.dateText.setText(item.getExtra());

			// Click handlers are set after all long-click handlers. actionLayout receives two
			// routers in a row, and the listener set last is the one kept.
			viewHolder.coverImage.setOnClickListener(new ItemClickRouter(this,
					item));
			viewHolder.actionLayout.setOnClickListener(new ItemClickRouter2(
					this, item));
			viewHolder.actionLayout.setOnClickListener(new ItemClickRouter3(
					this, item));
			viewHolder.checkImage
					.setOnClickListener(new NoticeItemClickRouter(this, item));
			viewHolder.statusText
					.setOnClickListener(new NoticeItemClickRouter2(this, item));
		} else {
			// A recycled view is reused only when its tag is a ChatItemHolder. Otherwise the card
			// layout is inflated and each child view is looked up.
			if (convertView != null && convertView.getTag() instanceof ChatItemHolder) {
				holder = (ChatItemHolder) convertView.getTag();
			} else {
				View convertView1 = inflater.inflate(R.layout.list_item_chat, null);

				holder = new ChatItemHolder();
				holder.bottomLayout = (LinearLayout) convertView1.findViewById(R.id.bottom_layout);
				holder.textLayout = (LinearLayout) convertView1.findViewById(R.id.text_layout);
				holder.durationText = (TextView) convertView1.findViewById(R.id.duration_text);
				holder.countText = (TextView) convertView1.findViewById(R.id.count_text);
				holder.playIcon = (ImageView) convertView1.findViewById(R.id.play_icon);
				// Sizes scale from a 800-pixel-wide reference, and the multiplication comes before
				// the division so integer math keeps precision. For example, a screenWidth of 480
				// gives 480*630/800 = 378 by 480*280/800 = 168.
				holder.playIcon.getLayoutParams().width = AppConfig.screenWidth * 630 / 800;
				holder.playIcon.getLayoutParams().height = AppConfig.screenWidth * 280 / 800;

				holder.titleText = (TextView) convertView1.findViewById(R.id.title_text);
				holder.timeLayout = (LinearLayout) convertView1.findViewById(R.id.time_layout);
				holder.avatarImage = (ImageView) convertView1.findViewById(R.id.avatar_image);

				holder.avatarImage.getLayoutParams().width = AppConfig.screenWidth * 630 / 800;
				holder.avatarImage.getLayoutParams().height = AppConfig.screenWidth * 280 / 800;

				holder.nameText = (TextView) convertView1.findViewById(R.id.name_text);
				holder.nameText.getLayoutParams().width = AppConfig.screenWidth * 630 / 800;

				holder.leftLayout = (LinearLayout) convertView1.findViewById(R.id.left_layout);
				holder.leftAvatar = (ImageView) convertView1.findViewById(R.id.left_avatar);
				// Small images are 100/800 of the screen width, which is 60 pixels square on a
				// 480-pixel-wide screen.
				holder.leftAvatar.getLayoutParams().height = AppConfig.screenWidth * 100 / 800;
				holder.leftAvatar.getLayoutParams().width = AppConfig.screenWidth * 100 / 800;

				holder.timeText = (TextView) convertView1.findViewById(R.id.time_text);
				holder.rightLayout = (LinearLayout) convertView1.findViewById(R.id.right_layout);
				holder.rightAvatar = (ImageView) convertView1.findViewById(R.id.right_avatar);
				holder.rightAvatar.getLayoutParams().height = AppConfig.screenWidth * 100 / 800;
				holder.rightAvatar.getLayoutParams().width = AppConfig.screenWidth * 100 / 800;
				holder.contentText = (TextView) convertView1.findViewById(R.id.content_text);
				holder.voiceLayout = (LinearLayout) convertView1.findViewById(R.id.voice_layout);
				holder.voiceIcon = (ImageView) convertView1.findViewById(R.id.voice_icon);
				holder.voiceIcon.getLayoutParams().height = AppConfig.screenWidth * 100 / 800;
				holder.voiceIcon.getLayoutParams().width = AppConfig.screenWidth * 100 / 800;
				holder.statusText = (TextView) convertView1.findViewById(R.id.status_text);
				holder.imageLayout = (LinearLayout) convertView1.findViewById(R.id.image_layout);
				holder.imageView = (ImageView) convertView1.findViewById(R.id.image_view);
				holder.imageView.getLayoutParams().height = AppConfig.screenWidth * 100 / 800;
				holder.imageView.getLayoutParams().width = AppConfig.screenWidth * 100 / 800;

				holder.distanceText = (TextView) convertView1.findViewById(R.id.distance_text);
				holder.statusIcon = (ImageView) convertView1.findViewById(R.id.status_icon);
				holder.sendIcon = (ImageView) convertView1.findViewById(R.id.send_icon);
				holder.arrowIcon = (ImageView) convertView1.findViewById(R.id.arrow_icon);
				holder.priceText = (TextView) convertView1.findViewById(R.id.price_text);
				convertView = convertView1;
			}
			// An empty children list skips all binding, and only the click listeners below are
			// attached.
			if (item.getChildren().size() > 0) {
				// A single child uses the text layout. It shows its title, its cover formatted as
				// a time, its image, and its description.
				if (item.getChildren().size() == 1) {
					holder.bottomLayout.setVisibility(View.GONE);
					holder.textLayout.setVisibility(View.VISIBLE);
					holder.durationText.setText(((ItemDetail) item.getChildren().get(0)).getTitle());
					holder.countText.setText(TimeUtils.formatMessageTime(((ItemDetail) item.getChildren().get(0)).getCover()));
					if (ImageLoadTask.cancelPrevious(((ItemDetail) item.getChildren().get(0)).getUrl(),
							holder.playIcon)) {
						ImageLoadTask imageLoadTask = new ImageLoadTask(holder.playIcon);
						holder.playIcon.setTag(imageLoadTask);
						imageLoadTask.execute(new String[] { ((ItemDetail) item.getChildren().get(0)).getUrl(), "scale" });
					}
					holder.titleText.setText(((ItemDetail) item.getChildren().get(0)).getDesc());
				} else {
					holder.bottomLayout.setVisibility(View.VISIBLE);
					holder.textLayout.setVisibility(View.GONE);

					// Two children: only the main avatar and the left slot are filled, and the
					// right, voice and image slots are hidden.
					if (item.getChildren().size() == 2) {
						holder.imageLayout.setVisibility(View.GONE);
						holder.voiceLayout.setVisibility(View.GONE);
						holder.rightLayout.setVisibility(View.GONE);
						holder.statusIcon.setVisibility(View.GONE);
						if (ImageLoadTask.cancelPrevious(((ItemDetail) item.getChildren().get(0)).getUrl(),
								holder.avatarImage)) {
							ImageLoadTask imageLoadTask = new ImageLoadTask(holder.avatarImage);
							holder.avatarImage.setTag(imageLoadTask);
							imageLoadTask.execute(new String[] { ((ItemDetail) item.getChildren().get(0)).getUrl(), "scale" });
						}

						// The name is set only when the title is non-empty. Otherwise a recycled
						// view keeps the name from its previous card.
						if (((ItemDetail) item.getChildren().get(0)).getTitle() != null
								&& !"".equals(((ItemDetail) item.getChildren().get(0)).getTitle())) {
							holder.nameText.setText(((ItemDetail) item.getChildren().get(0)).getTitle());
						}

						if (ImageLoadTask.cancelPrevious(((ItemDetail) item.getChildren().get(1)).getUrl(),
								holder.leftAvatar)) {
							ImageLoadTask imageLoadTask = new ImageLoadTask(holder.leftAvatar);
							holder.leftAvatar.setTag(imageLoadTask);
							imageLoadTask.execute(new String[] { ((ItemDetail) item.getChildren().get(1)).getUrl(), "1" });
						}
						holder.timeText.setText(((ItemDetail) item.getChildren().get(1)).getTitle());
					}

					// Three children add the right slot and the status icon, while sendIcon, the
					// image slot and the voice slot stay hidden.
					if (item.getChildren().size() == 3) {
						holder.rightLayout.setVisibility(View.VISIBLE);
						holder.statusIcon.setVisibility(View.VISIBLE);
						holder.sendIcon.setVisibility(View.GONE);
						holder.imageLayout.setVisibility(View.GONE);
						holder.voiceLayout.setVisibility(View.GONE);
						if (ImageLoadTask.cancelPrevious(((ItemDetail) item.getChildren().get(0)).getUrl(),
								holder.avatarImage)) {
							ImageLoadTask imageLoadTask = new ImageLoadTask(holder.avatarImage);
							holder.avatarImage.setTag(imageLoadTask);
							imageLoadTask.execute(new String[] { ((ItemDetail) item.getChildren().get(0)).getUrl(), "scale" });
						}

						if (((ItemDetail) item.getChildren().get(0)).getTitle() != null
								&& !"".equals(((ItemDetail) item.getChildren().get(0)).getTitle())) {
							holder.nameText.setText(((ItemDetail) item.getChildren().get(0)).getTitle());
						}

						if (ImageLoadTask.cancelPrevious(
								((ItemDetail) item.getChildren().get(1)).getUrl(), (holder.leftAvatar))) {
							ImageLoadTask imageLoadTask = new ImageLoadTask(holder.leftAvatar);
							holder.leftAvatar.setTag(imageLoadTask);
							imageLoadTask.execute(new String[] { ((ItemDetail) item.getChildren().get(1)).getUrl(), "1" });
						}

						holder.timeText.setText(((ItemDetail) item.getChildren().get(1)).getTitle());

						if (ImageLoadTask.cancelPrevious(((ItemDetail) item.getChildren().get(2)).getUrl(),
								holder.rightAvatar)) {
							ImageLoadTask imageLoadTask = new ImageLoadTask(holder.rightAvatar);
							holder.rightAvatar.setTag(imageLoadTask);
							imageLoadTask.execute(new String[] { ((ItemDetail) item.getChildren().get(2)).getUrl(), "1" });
						}

						holder.contentText.setText(((ItemDetail) item.getChildren().get(2)).getTitle());

					}

					// Four children add the voice slot and sendIcon, with arrowIcon hidden.
					if (item.getChildren().size() == 4) {
						holder.rightLayout.setVisibility(View.VISIBLE);
						holder.imageLayout.setVisibility(View.GONE);
						holder.voiceLayout.setVisibility(View.VISIBLE);
						holder.statusIcon.setVisibility(View.VISIBLE);
						holder.sendIcon.setVisibility(View.VISIBLE);
						holder.arrowIcon.setVisibility(View.GONE);

						if (ImageLoadTask.cancelPrevious(((ItemDetail) item.getChildren().get(0)).getUrl(),
								holder.avatarImage)) {
							ImageLoadTask imageLoadTask = new ImageLoadTask(holder.avatarImage);
							holder.avatarImage.setTag(imageLoadTask);
							imageLoadTask.execute(new String[] { ((ItemDetail) item.getChildren().get(0)).getUrl(), "scale" });
						}

						if (((ItemDetail) item.getChildren().get(0)).getTitle() != null
								&& !"".equals(((ItemDetail) item.getChildren().get(0)).getTitle())) {
							holder.nameText.setText(((ItemDetail) item.getChildren().get(0)).getTitle());
						}

						if (ImageLoadTask.cancelPrevious(((ItemDetail) item.getChildren().get(1)).getUrl(),
								holder.leftAvatar)) {
							ImageLoadTask imageLoadTask = new ImageLoadTask(holder.leftAvatar);
							holder.leftAvatar.setTag(imageLoadTask);
							imageLoadTask.execute(new String[] { ((ItemDetail) item.getChildren().get(1)).getUrl(),
									"1" });
						}

						holder.timeText.setText(((ItemDetail) item.getChildren().get(1)).getTitle());

						if (ImageLoadTask.cancelPrevious(((ItemDetail) item.getChildren().get(2)).getUrl(),
								holder.rightAvatar)) {
							ImageLoadTask imageLoadTask = new ImageLoadTask(holder.rightAvatar);
							holder.rightAvatar.setTag(imageLoadTask);
							imageLoadTask.execute(new String[] { ((ItemDetail) item.getChildren().get(2)).getUrl(),
									"1" });
						}

						holder.contentText.setText(((ItemDetail) item.getChildren().get(2)).getTitle());

						if (ImageLoadTask.cancelPrevious(((ItemDetail) item.getChildren().get(3)).getUrl(),
								holder.voiceIcon)) {
							ImageLoadTask imageLoadTask = new ImageLoadTask(holder.voiceIcon);
							holder.voiceIcon.setTag(imageLoadTask);
							imageLoadTask.execute(new String[] { ((ItemDetail) item.getChildren().get(3)).getUrl(),
									"1" });
						}

						holder.statusText.setText(((ItemDetail) item.getChildren().get(3)).getTitle());
					}

					// Five children show every slot, including the image layout and arrowIcon.
					// With more than five children, none of these count-specific blocks runs, and
					// only priceText is set.
					if (item.getChildren().size() == 5) {
						holder.rightLayout.setVisibility(View.VISIBLE);
						holder.imageLayout.setVisibility(View.VISIBLE);
						holder.voiceLayout.setVisibility(View.VISIBLE);
						holder.statusIcon.setVisibility(View.VISIBLE);
						holder.sendIcon.setVisibility(View.VISIBLE);
						holder.arrowIcon.setVisibility(View.VISIBLE);

						if (ImageLoadTask.cancelPrevious(((ItemDetail) item.getChildren().get(0)).getUrl(),
								holder.avatarImage)) {
							ImageLoadTask imageLoadTask = new ImageLoadTask(holder.avatarImage);
							holder.avatarImage.setTag(imageLoadTask);
							imageLoadTask.execute(new String[] { ((ItemDetail) item.getChildren().get(0)).getUrl(), "scale" });
						}

						if (((ItemDetail) item.getChildren().get(0)).getTitle() != null
								&& !"".equals(((ItemDetail) item.getChildren().get(0)).getTitle())) {
							holder.nameText.setText(((ItemDetail) item.getChildren().get(0)).getTitle());
						}

						if (ImageLoadTask.cancelPrevious(((ItemDetail) item.getChildren().get(1)).getUrl(),
								holder.leftAvatar)) {
							ImageLoadTask imageLoadTask = new ImageLoadTask(holder.leftAvatar);
							holder.leftAvatar.setTag(imageLoadTask);
							imageLoadTask.execute(new String[] { ((ItemDetail) item.getChildren().get(1)).getUrl(),
									"1" });
						}

						holder.timeText.setText(((ItemDetail) item.getChildren().get(1)).getTitle());

						if (ImageLoadTask.cancelPrevious(((ItemDetail) item.getChildren().get(2)).getUrl(),
								holder.rightAvatar)) {
							ImageLoadTask imageLoadTask = new ImageLoadTask(holder.rightAvatar);
							holder.rightAvatar.setTag(imageLoadTask);
							imageLoadTask.execute(new String[] { ((ItemDetail) item.getChildren().get(2)).getUrl(),
									"1" });
						}

						holder.contentText.setText(((ItemDetail) item.getChildren().get(2)).getTitle());

						if (ImageLoadTask.cancelPrevious(((ItemDetail) item.getChildren().get(3)).getUrl(),
								holder.voiceIcon)) {
							ImageLoadTask imageLoadTask = new ImageLoadTask(holder.voiceIcon);
							holder.voiceIcon.setTag(imageLoadTask);
							imageLoadTask.execute(new String[] { ((ItemDetail) item.getChildren().get(3)).getUrl(),
									"1" });
						}

						holder.statusText.setText(((ItemDetail) item.getChildren().get(3)).getTitle());

						if (ImageLoadTask.cancelPrevious(((ItemDetail) item.getChildren().get(4)).getUrl(),
								holder.imageView)) {
							ImageLoadTask imageLoadTask = new ImageLoadTask(holder.imageView);
							holder.imageView.setTag(imageLoadTask);
							imageLoadTask.execute(new String[] { ((ItemDetail) item.getChildren().get(4)).getUrl(),
									"1" });
						}

						holder.distanceText.setText(((ItemDetail) item.getChildren().get(4)).getTitle());

					}
				}

				// Runs for any non-empty card, so the first child's cover, formatted as a time,
				// always fills priceText.
				holder.priceText.setText(TimeUtils.formatMessageTime(((ItemDetail) item.getChildren().get(0)).getCover()));
			}

			// Each of the six card regions gets its own listener that carries the item. These are
			// attached even when the region is hidden or the children list is empty.
			holder.textLayout.setOnClickListener(new WebLinkClickListener(this, item));

			holder.timeLayout.setOnClickListener(new FirstLinkClickListener(this, item));

			holder.leftLayout.setOnClickListener(new SecondLinkClickListener(this, item));

			holder.rightLayout.setOnClickListener(new ThirdLinkClickListener(this, item));

			holder.voiceLayout.setOnClickListener(new FourthLinkClickListener(this, item));

			holder.imageLayout.setOnClickListener(new FifthLinkClickListener(this, item));
		}
		// Returns the view that was inflated or reused, so ListView can recycle it for the next
		// row of the same type.
		return convertView;
	}

}
