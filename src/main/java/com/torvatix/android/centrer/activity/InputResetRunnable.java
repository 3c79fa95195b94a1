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

        // Only when the text is blank, input is unlocked and input is enabled does this hide the
        // emoji button, shrink the box and send the attachments.
        if (!(owner.activity.recordingLayout.getText().toString().trim().length() > 0) &&
                !owner.activity.inputLocked && owner.activity.inputEnabled) {
            owner.activity.emojiButton.setVisibility(View.GONE);
            owner.activity.recordingLayout.setMinHeight(0);
            LayoutParams params = owner.activity.recordingLayout.getLayoutParams();
            params.height = LayoutParams.WRAP_CONTENT;
            owner.activity.sendAdditionalAttach();
        }
        // This scroll runs whether or not the reset above happened.
        owner.activity.shortTipLayout.setSelection(owner.activity.voiceRecorder.size());
    }

}
