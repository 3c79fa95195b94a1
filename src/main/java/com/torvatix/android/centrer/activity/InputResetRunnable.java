package com.torvatix.android.centrer.activity;

import android.view.View;
import android.view.ViewGroup.LayoutParams;

final class InputResetRunnable implements Runnable {

    InputResetRunnable(MultiRoomDialogListener multiRoomDialogListener) {
        owner = multiRoomDialogListener;
    }

    private final MultiRoomDialogListener owner;

    @Override
    public final void run() {

        // Only when the text is blank, there are no images and the input is open does this hide the
        // input panel, shrink the box and mark the input closed.
        if (!(owner.activity.inputEdit.getText().toString().trim().length() > 0) &&
                !owner.activity.hasImages && owner.activity.inputInBusy) {
            owner.activity.hintLayout.setVisibility(View.GONE);
            owner.activity.inputEdit.setMinHeight(0);
            LayoutParams params = owner.activity.inputEdit.getLayoutParams();
            params.height = LayoutParams.WRAP_CONTENT;
            ActivityMultiRoom.clearInputBusy(owner.activity);
        }
        // This scroll runs whether or not the reset above happened.
        owner.activity.messageList.setSelection(owner.activity.messages.size());
    }

}
