/*
 * Builds the about dialog from layout_about. Its more-apps button goes to MoreAppsClickListener
 * and a close button goes to AboutDismissListener.
 */
package com.britelor.haircutprank.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.britelor.haircutprank.R;

public class AboutDialog extends DialogFragment {

    @Override
    public Dialog c(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(g());
        LayoutInflater inflater = g().getLayoutInflater();
        // A null parent is passed because the builder's dialog becomes the view's parent once it
        // is created.
        View dialogView = inflater.inflate(R.layout.layout_about, null);
        Button moreAppsButton = dialogView.findViewById(R.id.more_apps_button);
        moreAppsButton.setOnClickListener(new MoreAppsClickListener(this));
        builder.setView(dialogView).setPositiveButton(R.string.close, new AboutDismissListener(this));
        return builder.create();
    }
}
