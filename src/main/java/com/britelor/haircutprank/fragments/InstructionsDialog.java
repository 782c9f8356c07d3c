/*
 * Builds the help dialog shown on first launch and from the help menu. It uses layout_instructions
 * as the body and adds a close button handled by InstructionsDismissListener.
 */
package com.britelor.haircutprank.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.britelor.haircutprank.R;

public class InstructionsDialog extends DialogFragment {
    @Override
    public Dialog c(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(g());

        builder.setView(g().getLayoutInflater().inflate(R.layout.layout_instructions, null))
                .setPositiveButton(R.string.close, new InstructionsDismissListener(this));

        return builder.create();
    }
}
