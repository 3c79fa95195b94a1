package com.torvatix.android.centrer.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one user row's views in the row's tag.
 */
final class UserViewHolder {

    ImageView avatar;
    TextView name;
    TextView nickname;
    TextView hiddenText;
    TextView hiddenNote;

    final UserListAdapter owner;

    private UserViewHolder(UserListAdapter owner) {
        this.owner = owner;
    }

    UserViewHolder(UserListAdapter owner, byte ignored) {
        this(owner);
    }

}
