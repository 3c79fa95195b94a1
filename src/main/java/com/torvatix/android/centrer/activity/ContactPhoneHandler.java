/*
 * Applies the contact screen's UI updates by message code. 1 reloads contacts from the DAO and
 * queues follow-ups. 2 builds a fresh adapter and 3 redraws the current one. 4 loads the group
 * contact query into a new adapter, and 5 hides the import layout. The no-argument Handler
 * constructor binds to the creating thread's Looper, so view changes run there. Follow-ups go
 * through the activity's handler field, not this instance.
 */
package com.torvatix.android.centrer.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.torvatix.android.centrer.adapter.ContactPhoneAdapter;
import com.torvatix.android.core.config.AppConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 联系人手机消息处理器
 */
final class ContactPhoneHandler extends Handler {
    /**
     * Cleared once the activity is garbage collected; each message checks for that and does
     * nothing if it is gone.
     */
    private final WeakReference activityRef;

    public ContactPhoneHandler(ContactPhoneListActivity activity) {
        super();
        activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (activityRef != null) {
            ContactPhoneListActivity activity = (ContactPhoneListActivity) activityRef.get();
            if (activity == null) {
                return;
            }

            switch (msg.what) {
                // Reloads contacts. arg1 picks the follow-up: 2 rebuilds the list and hides the
                // import layout, 1 rebuilds the adapter over the reloaded list, and anything else rebuilds the
                // list.
                case 1:
                    // Replaces the list with a fresh DAO query for the current user before
                    // anything below reads it.
                    activity.contacts = activity.contactDao.queryContactPhones(AppConfig.userId);

                    try {
                        // If the query returns null, size() throws inside this try and the
                        // exception is only printed. The null check below then shows the empty
                        // view.
                        if (activity.contacts.size() > 0) {
                            activity.inviteButton.setVisibility(View.VISIBLE);
                            //是否首次同步
                            if (msg.arg1 == 2)//首次同步
                            {
                                // First sync queues a list rebuild (2) and then hiding the import
                                // layout (5). Both are queued rather than run inline, so they take
                                // effect after this case finishes.
                                Message refreshList = new Message();
                                refreshList.what = 2;
                                activity.handler.sendMessage(refreshList);

                                Message refreshAdapter = new Message();
                                refreshAdapter.what = 5;
                                activity.handler.sendMessage(refreshAdapter);
                            } else if (msg.arg1 == 1) {
                                //刷新适配器
                                Message refreshAdapter = new Message();
                                refreshAdapter.what = 2;
                                activity.handler.sendMessage(refreshAdapter);
                            } else {
                                //刷新列表
                                Message refreshList = new Message();
                                refreshList.what = 2;
                                activity.handler.sendMessage(refreshList);
                            }
                        } else {
                            activity.inviteButton.setVisibility(View.INVISIBLE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (activity.contacts != null && activity.contacts.size() > 0) {
                        // uploadList gets its own list holding the same contacts, so the search
                        // watcher can clear and refill it without changing contacts.
                        activity.uploadList = new ArrayList();
                        activity.uploadList.addAll(activity.contacts);
                    } else {
                        activity.showEmptyView();
                    }

                    break;

                case 2:
                    // A new adapter is built over whatever list contacts points to now, so the
                    // results of case 1 or 4 show.
                    activity.adapter = new ContactPhoneAdapter(activity, activity.contacts);
                    activity.contactList.setAdapter(activity.adapter);

                    break;

                case 3:
                    // Needs an adapter set earlier by case 2 or 4.
                    activity.adapter.notifyDataSetChanged();
                    break;

                case 4:
                    // Case 4 replaces contacts with the invite candidates (state 2) from the DAO.
                    activity.contacts = activity.contactDao.queryGroupContactPhones(AppConfig.userId);
                    activity.adapter = new ContactPhoneAdapter(activity, activity.contacts);
                    activity.contactList.setAdapter(activity.adapter);

                    break;
                case 5:
                    activity.importLayout.setVisibility(View.GONE);
                    break;

                // Unknown codes are ignored.
                default:
                    break;
            }
        }
    }
}
