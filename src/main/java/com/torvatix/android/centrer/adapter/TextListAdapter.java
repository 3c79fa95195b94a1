/*
 * Shows GameNews entries as rows holding a title and a formatted time, coloring both by the
 * entry's flag. Rows are reused through a TextViewHolder kept in the row view's tag. For a new row
 * that tag is set at the end of getView.
 */
package com.torvatix.android.centrer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.GameNews;
import com.torvatix.android.centrer.util.TimeUtils;

import java.util.ArrayList;

/**
 * 标题与时间列表适配器, 按已读状态区分文字颜色
 */
public final class TextListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private ArrayList items;

	public TextListAdapter(Context context, ArrayList items) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = items;
	}

	/**
	 * Leaves the context, inflater and list null. getCount then reports 0, and only the other
	 * constructor supplies what getView uses.
	 */
	public TextListAdapter() {

	}

	@Override
	public int getCount() {

		// A null list and an empty list both give 0 rows.
		if (items != null && items.size() > 0) {
			return items.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int pos) {
		return items.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View view, ViewGroup viewgroup) {
		String title = ((GameNews) (items.get(pos))).getTitle();
		String time = TimeUtils.formatMessageTime(((GameNews) (items.get(pos))).getTime());
		int isRead = ((GameNews) (items.get(pos))).getFlag();
		TextViewHolder viewHolder = new TextViewHolder(this);
		if (view == null) {

			view = this.inflater.inflate(R.layout.item_textlist, null);
			viewHolder.titleView = (TextView) view.findViewById(R.id.title);
			viewHolder.contentView = (TextView) view.findViewById(R.id.time);

		} else {
			// Relies on the holder that an earlier call tagged onto this view.
			viewHolder = (TextViewHolder) view.getTag();
		}
		viewHolder.titleView.setText(title);
		viewHolder.contentView.setText(time);
		// Flag 1 uses press_blue and any other value uses font_unread. Both branches set both
		// colors because a recycled row would otherwise keep the color of its previous entry.
		if(isRead==1){
			viewHolder.contentView.setTextColor(
					context.getResources().getColor(
							R.color.press_blue));
			viewHolder.titleView.setTextColor(
					context.getResources().getColor(
							R.color.press_blue));
		}else {
			viewHolder.contentView.setTextColor(
					context.getResources().getColor(
							R.color.font_unread));
			viewHolder.titleView.setTextColor(
					context.getResources().getColor(
							R.color.font_unread));
		}
		view.setTag(viewHolder);
		return view;
	}

}
