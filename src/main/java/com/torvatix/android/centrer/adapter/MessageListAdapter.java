package com.torvatix.android.centrer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.image.ImageLoader;
import com.torvatix.android.centrer.image.ImageStore;
import com.torvatix.android.centrer.model.FriendMessage;
import com.torvatix.android.centrer.util.CommonUtil;

import java.util.ArrayList;

/**
 * Lists conversations, each with an avatar, nickname, unread badge, last-message summary and time.
 */
public final class MessageListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList items;
	private LayoutInflater inflater;
	
	public MessageListAdapter(Context  paramContext, ArrayList paramArrayList) {
		this.context = paramContext;
		this.inflater = LayoutInflater.from(context);
		this.items = paramArrayList;
		new ImageStore();
	}

	public final int getCount() {
		return this.items.size();
	}

	public final Object getItem(int i) {
		return this.items.get(i);
	}

	public final long getItemId(int i) {
		return i;
	}

	public final View getView(final int i, View paramView, ViewGroup paramViewGroup) {
		MessageViewHolder localMessageViewHolder = new MessageViewHolder(this);
		
		if (paramView == null) {
			paramView = inflater.inflate(R.layout.home_messages_item, null);
			localMessageViewHolder.avatarView = ((ImageView) paramView.findViewById(R.id.home_messages_iv_avatar));
			localMessageViewHolder.unreadView = ((TextView) paramView.findViewById(R.id.home_messages_iv_unread));
			localMessageViewHolder.nameView = ((TextView) paramView.findViewById(R.id.home_messages_tv_nike));
			localMessageViewHolder.contentView = ((TextView) paramView.findViewById(R.id.home_messages_tv_content));
			localMessageViewHolder.timeView = ((TextView) paramView.findViewById(R.id.home_message_tv_time));
			paramView.setTag(localMessageViewHolder);
		} else {
			localMessageViewHolder = (MessageViewHolder) paramView.getTag();
		}
		
		localMessageViewHolder.avatarView.setTag(((FriendMessage) this.items.get(i)).getImageUrl());
		// A null or empty URL shows the default head. Otherwise ImageLoader fills the avatar, and
		// the URL stays in the tag.
		if ((((FriendMessage) this.items.get(i)).getImageUrl() == null)
				|| (((FriendMessage) this.items.get(i)).getImageUrl().equals(""))) {
			localMessageViewHolder.avatarView.setImageResource(R.drawable.global_default_head);
		} else {
			localMessageViewHolder.avatarView.setTag(((FriendMessage) this.items.get(i))
					.getImageUrl());
			ImageLoader.display(((FriendMessage) this.items.get(i)).getImageUrl(),
					localMessageViewHolder.avatarView, 0, this.context, 0, -1);
			ImageLoader.refreshPending();
		}
		
		localMessageViewHolder.nameView.setText(((FriendMessage) this.items.get(i)).getNickname());
		// Counts 1 to 8 show as the number itself. Counts of 9 or more show "N". Zero or negative
		// counts hide the badge.
		if ((((FriendMessage) this.items.get(i)).getFlagNewNum() > 0) && (((FriendMessage) this.items.get(i)).getFlagNewNum() < 9)) {
			localMessageViewHolder.unreadView.setText(new StringBuilder().append(
					((FriendMessage) this.items.get(i)).getFlagNewNum()).toString());
		} else {
			if ((((FriendMessage) this.items.get(i)).getFlagNewNum() != 9) && (((FriendMessage) this.items.get(i)).getFlagNewNum() <= 9))
				localMessageViewHolder.unreadView.setVisibility(View.INVISIBLE);
			else{
				localMessageViewHolder.unreadView.setText("N");
			} 
		}
		if (this.items.get(i)!=null) {
			// Status picks the summary. 1 is text, 2 image, 3 voice, 4 video, 5 raw content, and 7
			// and 8 multimedia. Any other status gives an empty line.
			switch (( (FriendMessage) this.items.get(i)).getStatus()) {
			default:
				localMessageViewHolder.contentView.setText("");
				break;
			case 2:
				// Remark "0" marks the user's own message and gets the self prefix. Any other
				// number prefixes the sender's nickname. A remark that is not an integer throws
				// NumberFormatException.
				if (Integer.parseInt(((FriendMessage) this.items.get(i)).getRemark()) == 0)
					localMessageViewHolder.contentView.setText("我：[图片]");
				else {
					(((FriendMessage) this.items.get(i)).getContent()).trim();
					localMessageViewHolder.contentView
							.setText(new StringBuilder().append(
									((FriendMessage) this.items.get(i))
											.getNickname()).append(
									":[图片]").toString());
				}
				break;
			case 3:
				if (Integer.parseInt(((FriendMessage) this.items.get(i))
						.getRemark()) == 0)
					localMessageViewHolder.contentView.setText("我：[声音]");
				else {
					(((FriendMessage) this.items.get(i)).getContent())
							.trim();
					
					localMessageViewHolder.contentView
							.setText(new StringBuilder()
									.append(((FriendMessage) this.items
											.get(i)).getNickname())
									.append(":[声音]")
									.toString());

				}
				break;
			case 4:
				if (Integer.parseInt(((FriendMessage) this.items.get(i))
						.getRemark()) == 0)
					localMessageViewHolder.contentView.setText("我：[视频]");
				else {
					(((FriendMessage) this.items.get(i)).getContent())
							.trim();
					
					localMessageViewHolder.contentView
							.setText(new StringBuilder()
									.append(((FriendMessage) this.items
											.get(i)).getNickname())
									.append(":[视频]").toString());
				}
				break;
			case 1:
			{
				// Emotion codes become a placeholder label and <a> tags are stripped before the
				// text is shown.
				String localObject2 = CommonUtil.replaceEmotionCodes(
						((FriendMessage) this.items.get(i)).getContent().trim(),
						"[表情]").replace("<a>", "").replace("</a>", "");
				if (Integer.parseInt( ((FriendMessage) this.items.get(i)).getRemark()) == 0) {
					localMessageViewHolder.contentView.setText("我："
							+ (String) localObject2);
				} else {
					localMessageViewHolder.contentView
							.setText(new StringBuilder()
									.append(((FriendMessage) this.items
											.get(i)).getNickname())
									.append("：").append(localObject2).toString());
				}
				break;
			}
			// Status 5 shows the trimmed content with no sender prefix and never reads the remark.
			case 5:
				localMessageViewHolder.contentView.setText(((FriendMessage) this.items.get(i)).getContent().trim());
				break;
			case 7:
				if (Integer.parseInt(((FriendMessage) this.items.get(i))
						.getRemark()) == 0)
					localMessageViewHolder.contentView.setText("我：[多媒体]");
				else {
					(((FriendMessage) this.items.get(i)).getContent())
							.trim();
					
					localMessageViewHolder.contentView
							.setText(new StringBuilder()
									.append(((FriendMessage) this.items
											.get(i)).getNickname())
									.append(":[多媒体]").toString());
				}
				break;
			case 8:
				if (Integer.parseInt(((FriendMessage) this.items.get(i))
						.getRemark()) == 0)
					localMessageViewHolder.contentView.setText("我：[多媒体]");
				else {
					(((FriendMessage) this.items.get(i)).getContent())
							.trim();
					localMessageViewHolder.contentView
							.setText(new StringBuilder()
									.append(((FriendMessage) this.items
											.get(i)).getNickname())
									.append(":[多媒体]").toString());
				}
				break;
			}
		}
		// Time is shown exactly as stored, with no formatting here.
		localMessageViewHolder.timeView.setText(((FriendMessage) this.items.get(i)).getTime());

		return paramView;
	}

}
