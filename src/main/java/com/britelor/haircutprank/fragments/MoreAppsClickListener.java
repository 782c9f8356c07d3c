/*
 * Click handler that starts a view intent for a store search of one publisher's apps, started
 * through the object that the about dialog's g() returns.
 */
package com.britelor.haircutprank.fragments;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class MoreAppsClickListener implements View.OnClickListener {

    final AboutDialog aboutDialog;

    MoreAppsClickListener(AboutDialog _aboutDialog) {
        aboutDialog = _aboutDialog;
    }

    /**
     * Opens the store's list of the maker's apps.
     */
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://search?q=pub:Britelor"));
        aboutDialog.g().startActivity(intent);
    }
}
