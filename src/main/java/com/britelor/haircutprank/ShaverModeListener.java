/*
 * Switches the activity's mode and image when the radio selection changes, after stopping every
 * sound. Leaving for scissors or spray also calls stopEffects(0), which turns vibration off and
 * clears active without an ad. The shaver comes back showing the off image, so a tap is needed to
 * start it.
 */
package com.britelor.haircutprank;

import android.widget.RadioGroup;

class ShaverModeListener implements RadioGroup.OnCheckedChangeListener {

    final MainActivity activity;

    ShaverModeListener(MainActivity _activity) {
        activity = _activity;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.soundPlayer.stopAll();
        if (checkedId == R.id.shaverButton) {
            activity.mode = 1;
            activity.shaverImage.setImageBitmap(activity.shaverBitmap);
        } else if (checkedId == R.id.scissorsButton) {
            activity.mode = 2;
            activity.stopEffects(0);
            activity.shaverImage.setImageBitmap(activity.scissorsBitmap);
        } else if (checkedId == R.id.sprayButton) {
            activity.mode = 3;
            activity.stopEffects(0);
            activity.shaverImage.setImageBitmap(activity.sprayBitmap);
        }
    }
}
