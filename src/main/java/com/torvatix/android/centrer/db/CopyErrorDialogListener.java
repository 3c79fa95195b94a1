/*
 * Button handler for the copy-error dialog. It keeps its DatabaseOpener but does nothing on click,
 * so the button only closes the dialog.
 */
package com.torvatix.android.centrer.db;

import android.content.DialogInterface;

final class CopyErrorDialogListener implements DialogInterface.OnClickListener {
    final DatabaseOpener owner;

    CopyErrorDialogListener(DatabaseOpener databaseOpener) {
        this.owner = databaseOpener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
