/*
 * Supplies friend rows for MyFriendActivity's list, each with an avatar, a name and a letter
 * header shown only on the first friend of each letter group. The constructor sorts the friends
 * with NameComparator and writes a letter index onto the activity: friendMap maps a letter to the
 * first row of its group, and sections holds that letter at that row. getView keeps one inflated
 * view per position, attaches a holder, loads the avatar through ImageLoader and recomputes the
 * header by comparing the pinyin first letter with the previous row's.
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
public  final  class MyFriendActivityAdapter extends BaseAdapter{       
       final MyFriendActivity activity;
         private Context context;
        private  LayoutInflater inflater;

        
        /** 用于放置数据的ArrayList */
        private ArrayList friends;
    	/**
    	 * Maps a row position to the view inflated for it. Nothing here removes entries, so each
    	 * position is inflated once and the list's convertView is never used.
    	 */
    	private HashMap viewCache = new HashMap();

	        
        /**
         * 构造方法
         * @param context 上下文
         * @param friends 好友列表
         */
        public MyFriendActivityAdapter(final MyFriendActivity activity,Context context, ArrayList friends){
        	this.activity = activity;
                this.context = context;                
                //初始化LayoutInflater用于后面从xml载入布局
                inflater = LayoutInflater.from(this.context);
                
                this.friends = friends;
                // This map is replaced on every construction, so each new adapter builds the
                // letter index from scratch.
                activity.friendMap = new HashMap();
                try {
                	if (friends != null) {
						// The list passed in is sorted in place before the letter index is built,
						// so the caller's list is reordered too.
						Collections.sort(friends, new NameComparator());
						// The array has one slot per friend, but only the first row of each letter
						// group is filled and the rest stay null. Example: first letters A, A, B
						// give sections [A, null, B] and friendMap {A=0, B=2}.
						activity.sections = new String[friends.size()];
						for (int i = 0; i < friends.size(); i++) {
							String currentStr = MyFriendActivity.getFirstLetter(CommonUtil.toPinyin(((XmppUserInfo) friends.get(i)).getFriendName()));
							String previewStr = (i - 1) >= 0 ? MyFriendActivity.getFirstLetter(CommonUtil.toPinyin(((XmppUserInfo) friends.get(i - 1)).getFriendName())) : " ";
							if (!previewStr.equals(currentStr)) {
								String name = MyFriendActivity.getFirstLetter(CommonUtil.toPinyin(((XmppUserInfo) friends.get(i)).getFriendName()));
								activity.friendMap.put(name, i);
								activity.sections[i] = name;
							}
						}
					}
				} catch (Exception e) {
					// A failure while building the index is only logged, which can leave friendMap
					// and sections partly filled.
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
            return position;
        }

        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {                
        		String url = ((XmppUserInfo) friends.get(position)).getFriendImageUrl();
        		
                
        		MyFriendActivityViewHolder holder = null;
        		View view;
				if(!viewCache.containsKey(position)){
        			view = inflater.inflate(R.layout.my_friend_item, null);
        			viewCache.put(position,view );
        		} else {
        			view = (View) viewCache.get(position);
        		}
				// A cached view gets its holder tag at the end of its first getView call. A null
				// tag therefore means the view was just inflated and its child views must be
				// looked up.
				if(view.getTag()==null){
        			holder = new MyFriendActivityViewHolder(this);
        			holder.avatarView = (ImageView) view.findViewById(R.id.convert_avatar);
        			holder.nameView = (TextView) view.findViewById(R.id.convert_name);
        			holder.letterView = (TextView)view.findViewById(R.id.pro_char);
        			holder.letterView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        		} else {
        			  holder = (MyFriendActivityViewHolder) ((View) viewCache.get(position)).getTag();
				}

				
				// Drawing row 0 pulls focus back to the search box, so the box regains focus
				// whenever the top of the list is shown.
				if (position == 0) {
					activity.searchEdit.setFocusable(true);
					activity.searchEdit.setFocusableInTouchMode(true);
					activity.searchEdit.requestFocus();
					activity.searchEdit.requestFocusFromTouch();
				} 
                
        		// A null or empty URL shows the default portrait instead of starting a load.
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
					// The header shows only when this row's first letter differs from the previous
					// row's. For example, letters B, B show B above the first row and hide it on
					// the second.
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
