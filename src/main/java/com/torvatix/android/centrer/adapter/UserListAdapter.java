/*
 * Binds PersonalObj entries to userlist_item rows showing an avatar, a name and a nickname,
 * caching the views in a UserViewHolder stored as the row's tag. Avatars load through ImageLoader
 * unless the URL is empty or the text "null", which get the default head drawable. The name and
 * nickname lines get fixed text prefixes, and a blank nickname is replaced by a fixed placeholder
 * sentence.
 */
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
import com.torvatix.android.centrer.model.PersonalObj;

import java.util.List;

public final class UserListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List userList;

    public UserListAdapter(Context context, List items) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.userList = items;
        new ImageStore();
    }

    @Override
    public final int getCount() {
        return userList.size();
    }

    @Override
    public final Object getItem(int position) {
        return userList.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        String url = ((PersonalObj) userList.get(position)).getImageUrl();
        UserViewHolder viewHolder;
        if (view == null) {
            viewHolder = new UserViewHolder(this, (byte) 0);
            view = inflater.inflate(R.layout.userlist_item, null);
            viewHolder.avatar = (ImageView) view.findViewById(R.id.avatar);
            viewHolder.name = (TextView) view.findViewById(R.id.name);
            viewHolder.nickname = (TextView) view.findViewById(R.id.nickname);
            viewHolder.hiddenText = (TextView) view.findViewById(R.id.hidden_text);
            // The two extra text views are hidden only when a row is first inflated; nothing in
            // getView shows them, so recycled rows keep them hidden.
            viewHolder.hiddenText.setVisibility(View.GONE);
            viewHolder.hiddenNote = (TextView) view.findViewById(R.id.hiddent_note);
            viewHolder.hiddenNote.setVisibility(View.GONE);
            view.setTag(viewHolder);
        } else {
            viewHolder = (UserViewHolder) view.getTag();
        }

        // The literal text "null" is treated like an empty URL; a Java null here throws
        // NullPointerException instead.
        if (url.equals("null") || url.equals("")) {
            viewHolder.avatar.setImageResource(R.drawable.u_head);
        } else {
            viewHolder.avatar.setTag(url);
            ImageLoader.display(url, viewHolder.avatar, 0, context, 0, -1);
            ImageLoader.refreshPending();
        }

        viewHolder.name.setText("用户名：" + ((PersonalObj) userList.get(position)).getName().trim());

        String nickname;
        // After trimming, an all-space nickname such as "   " becomes "" and takes the placeholder
        // branch.
        if (((PersonalObj) userList.get(position)).getNickname().trim() == null
                || ((PersonalObj) userList.get(position)).getNickname().trim().equals("")) {
            nickname = "他还没有昵称哦";
        } else {
            nickname = "昵称：" + ((PersonalObj) userList.get(position)).getNickname().trim();
        }
        viewHolder.nickname.setText(nickname);
        return view;
    }
}
