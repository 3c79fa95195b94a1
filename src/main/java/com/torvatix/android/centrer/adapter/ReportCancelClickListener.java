/*
 * Handles the negative button of the report confirmation dialog. Its onClick is empty, so the
 * dialog's own dismissal is the only effect.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

final class ReportCancelClickListener implements DialogInterface.OnClickListener {
    final ReportItemClickListener owner;

    ReportCancelClickListener(final ReportItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
    }
}
