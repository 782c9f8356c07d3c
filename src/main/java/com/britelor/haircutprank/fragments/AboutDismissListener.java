/*
 * Dismisses the about dialog through the DialogInterface passed to onClick, whatever button id
 * arrives.
 */
package com.britelor.haircutprank.fragments;

import android.content.DialogInterface;

class AboutDismissListener implements DialogInterface.OnClickListener {

    final AboutDialog aboutDialog;

    AboutDismissListener(AboutDialog _aboutDialog) {
        aboutDialog = _aboutDialog;
    }

    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
