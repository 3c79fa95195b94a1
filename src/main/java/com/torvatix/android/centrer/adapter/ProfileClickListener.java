/*
 * Opens PersonalInformationDetailActivity for the tapped message's sender when the profile view is
 * clicked.
 */
package com.torvatix.android.centrer.adapter;

import android.content.Intent;
import android.view.View;

import com.torvatix.android.centrer.activity.PersonalInformationDetailActivity;
import com.torvatix.android.centrer.model.ItemInfo2;

final class ProfileClickListener implements View.OnClickListener
{
    private final ItemInfo2 post;
    final MessageAdapter chatAdapter;

    ProfileClickListener(MessageAdapter adapter, ItemInfo2 p_post)
    {
        this.chatAdapter = adapter;
        this.post = p_post;
    }

    @Override
    public void onClick(View paramView)
    {
        Intent localIntent2 = new Intent();
        localIntent2.setClass(this.chatAdapter.context,
                PersonalInformationDetailActivity.class);
        // fromactivity is always 1 from this listener.
        localIntent2.putExtra("fromactivity", 1);
        // friendid is filled from getPicture and imageurl from getNote, taken as they stand from
        // the item.
        localIntent2.putExtra("friendid",
                this.post.getPicture());
        localIntent2.putExtra("imageurl",
                this.post.getNote());
        this.chatAdapter.context
                .startActivity(localIntent2);
    }
}
