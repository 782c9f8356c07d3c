/*
 * Sends taps on the tool image to the activity by mode: in mode 1 a tap toggles the shaver,
 * passing 1 so that stopping may show an ad, and in mode 3 each tap plays the spray sound once.
 */
package com.britelor.haircutprank;

import android.view.View;

class ShaverClickListener implements View.OnClickListener {

    final MainActivity activity;

    ShaverClickListener(MainActivity _activity) {
        activity = _activity;
    }

    public void onClick(View v) {
        switch (activity.mode) {
            case 1:
                if (!activity.active)
                    activity.startEffects();
                else
                    activity.stopEffects(1);
                break;
            case 3:
                activity.soundPlayer.play(activity.soundIds[3]);
                break;
            default:
                break;
        }
    }
}
