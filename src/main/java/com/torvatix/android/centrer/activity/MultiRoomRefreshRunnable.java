/*
 * Runnable wrapper that calls resetRecordingUi on the given ActivityMultiRoom, so the reset can be
 * handed to a thread or handler.
 */
package com.torvatix.android.centrer.activity;

// 刷新房间 - 多人房间页面
final class MultiRoomRefreshRunnable implements Runnable {
    final ActivityMultiRoom room;

    MultiRoomRefreshRunnable(ActivityMultiRoom room) {
        this.room = room;
    }

    @Override
    public void run() {
        room.resetRecordingUi();
    }

}
