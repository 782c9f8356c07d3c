/*
 * Dismisses the instructions dialog through the DialogInterface handed to onClick rather than the
 * stored fragment.
 */
package com.britelor.haircutprank.fragments;

import android.content.DialogInterface;

class InstructionsDismissListener implements DialogInterface.OnClickListener {

    final InstructionsDialog instructionsDialog;

    InstructionsDismissListener(InstructionsDialog _instructionsDialog) {
        instructionsDialog = _instructionsDialog;
    }

    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
