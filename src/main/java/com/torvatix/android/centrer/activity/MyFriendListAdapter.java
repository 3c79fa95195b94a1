/*
 * Supplies friend rows for MyFriendListActivity, sorting the friends by NameComparator when
 * constructed and writing a letter index onto the activity. In that index, friendMap gives the
 * first row of each letter and sections gives the letter at each group's first row;
 * LetterIndexListener2 reads both to jump and to label its hint. getView reuses one cached view
 * per position with its holder, loads avatars through ImageLoader and shows a letter header only
 * where the pinyin first letter changes from the previous row.
 */
package com.torvatix.android.centrer.activity;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.image.ImageLoader;
import com.torvatix.android.centrer.model.XmppUserInfo;
import com.torvatix.android.centrer.util.CommonUtil;
import com.torvatix.android.centrer.util.NameComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * 好友列表数据适配器
 * 
 */    
public  final  class MyFriendListAdapter extends BaseAdapter{       
       final MyFriendListActivity activity;
         private Context context;
        private  LayoutInflater inflater;

        
        /** 用于放置数据的ArrayList */
        private ArrayList friends;
    	/**
    	 * Maps a position to its inflated row view. Entries are never removed here, so each
    	 * position keeps its own view for the adapter's lifetime.
    	 */
    	private HashMap viewCache = new HashMap();

	        
        /**
         * 构造方法
         * @param context 上下文
         * @param friends 好友列表
         */
        public MyFriendListAdapter(final MyFriendListActivity activity,Context context, ArrayList friends){
        	this.activity = activity;
                this.context = context;                
                //初始化LayoutInflater用于后面从xml载入布局
                inflater = LayoutInflater.from(this.context);
                
                this.friends = friends;
                // A fresh map on each construction means every new adapter, including each one
                // SearchTextWatcher creates, rebuilds the index for its own list.
                activity.friendMap = new HashMap();
                try {
                	if (friends != null) {
						// Sorts the caller's list in place before the letter index is built, so the
						// caller sees the new order too.
						Collections.sort(friends, new NameComparator());
						// Only the first row of each letter group gets a slot value; other slots
						// stay null. Example: first letters C, D, D give sections [C, D, null] and
						// friendMap {C=0, D=1}.
						activity.sections = new String[friends.size()];
						for (int i = 0; i < friends.size(); i++) {
							String currentStr = MyFriendListActivity.getFirstLetter(CommonUtil.toPinyin(((XmppUserInfo) friends.get(i)).getFriendName()));
							String previewStr = (i - 1) >= 0 ? MyFriendListActivity.getFirstLetter(CommonUtil.toPinyin(((XmppUserInfo) friends.get(i - 1)).getFriendName())) : " ";
							if (!previewStr.equals(currentStr)) {
								String name = MyFriendListActivity.getFirstLetter(CommonUtil.toPinyin(((XmppUserInfo) friends.get(i)).getFriendName()));
								activity.friendMap.put(name, i);
								activity.sections[i] = name;
							}
						}
					}
				} catch (Exception e) {
					// Errors here are only printed, so the index can end up partly built while the
					// adapter still works.
					e.printStackTrace();
				}
        }               


        @Override
        public int getCount() {
            return friends.size();
        }


        @Override
        public Object getItem(int position) {
            return friends.get(position);
        }


        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids follow the row order rather than the friend.
            return position;
        }

        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {  

        		String url = ((XmppUserInfo) friends.get(position)).getFriendImageUrl();
        		
                
        		MyFriendListViewHolder holder = null;
        		View view;
				if(!viewCache.containsKey(position)){
        			view = inflater.inflate(R.layout.my_friend_item, null);
        			viewCache.put(position,view );
        		} else {
        			view = (View) viewCache.get(position);
        		}
				// The holder is attached only at the end of getView, so a cached view with no tag
				// is a fresh one whose child views still need finding.
				if(view.getTag()==null){
        			holder = new MyFriendListViewHolder(this);
        			holder.avatarView = (ImageView) view.findViewById(R.id.convert_avatar);
        			holder.nameView = (TextView) view.findViewById(R.id.convert_name);
        			holder.letterView = (TextView)view.findViewById(R.id.pro_char);
        			holder.letterView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        		} else {
        			  holder = (MyFriendListViewHolder) ((View) viewCache.get(position)).getTag();
				}

				
				// Binding row 0 moves focus back to the search box, so focus returns there
				// whenever the top row is drawn.
				if (position == 0) {
					activity.searchEdit.setFocusable(true);
					activity.searchEdit.setFocusableInTouchMode(true);
					activity.searchEdit.requestFocus();
					activity.searchEdit.requestFocusFromTouch();
				} 
                
        		// With a null or empty URL the default portrait is shown and no load starts.
        		if (url!=null&&!url.equals("")) {
					holder.avatarView.setTag(url);
					ImageLoader.display(url,holder.avatarView,0,context,0,-1);
					ImageLoader.refreshPending();
				} else {
					holder.avatarView.setImageResource(R.drawable.default_portrait);
				}
        		
        		try {
					holder.nameView.setText(((XmppUserInfo) friends.get(position)).getFriendName());
					String currentStr = activity.getFirstLetter(CommonUtil.toPinyin(((XmppUserInfo) friends.get(position)).getFriendName()));
					String previewStr = (position - 1) >= 0 ? activity.getFirstLetter(CommonUtil.toPinyin(((XmppUserInfo) friends.get(position - 1)).getFriendName())) : " ";
					// The header appears only on the first row of a letter group; row 0 is
					// compared with a single space, so it shows a header unless its own letter is
					// a space.
					if (!previewStr.equals(currentStr)) {
						holder.letterView.setVisibility(View.VISIBLE);
						holder.letterView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
						holder.letterView.setText(currentStr);
					} else {
						holder.letterView.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
        		view.setTag(holder);
                return view;
        }
 
}
