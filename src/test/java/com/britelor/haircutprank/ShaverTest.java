/*
 * Robolectric tests of the prank modes, driven by taps, the mode buttons, proximity and light
 * readings, and the activity lifecycle. start() registers a proximity sensor with the sensor
 * manager's shadow before it builds the activity, so the activity finds the sensor while it sets
 * up. Every test then works on that one activity. Results are read from the image's centre colour,
 * the vibrator's shadow, the sound pool's recorded playbacks and the interstitial ad's loaded
 * flag. The last two are reached by reflection on private fields.
 */
package com.britelor.haircutprank;

import static com.britelor.haircutprank.MainActivityTest.imageColour;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;

import com.britelor.haircutprank.sound.SoundPlayer;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The pranks as a user plays them: taps, the mode buttons, the sensor, leaving and coming back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShaverTest {

    /**
     * Centre colours of the image for the running shaver and for the scissors and spray modes.
     */
    static final int SHAVER_ON = 0xFF43A047;
    static final int SCISSORS = 0xFFE53935;
    static final int SPRAY = 0xFF1E88E5;
    /**
     * Indexes into activity.soundIds, in the order idle, cutting, scissor cutting, spray.
     */
    static final int IDLE = 0, CUTTING = 1, SCISSOR_CUTTING = 2, SPRAY_SOUND = 3;

    ShadowSensorManager sensors;
    Sensor proximity;
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void start() {
        Context context = RuntimeEnvironment.getApplication();
        sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        // Must come before buildActivity below; a sensor added later is unknown to the activity
        // when it registers its listener.
        sensors.addSensor(proximity);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    void tap() {
        activity.shaverImage.performClick();
    }

    void choose(int buttonId) {
        activity.findViewById(buttonId).performClick();
    }

    void sense(float value) {
        // Delivered to every listener registered on the shadow, carrying a single reading as value
        // 0.
        sensors.sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(proximity).setValues(new float[] { value }).build());
    }

    boolean playing(int sound) {
        // Goes through the current player, so it throws NullPointerException while
        // activity.soundPlayer is null after a pause.
        return activity.soundPlayer.isPlaying(activity.soundIds[sound]);
    }

    ShadowSoundPool pool() {
        // Reads the player's private soundPool field by name, so renaming that field breaks these
        // tests.
        return shadowOf((SoundPool) ReflectionHelpers.getField(activity.soundPlayer, "soundPool"));
    }

    List<ShadowSoundPool.Playback> playbacks(int sound) {
        return pool().getResourcePlaybacks(activity.soundIds[sound]);
    }

    ShadowSoundPool.Playback lastPlayback(int sound) {
        List<ShadowSoundPool.Playback> playbacks = playbacks(sound);
        // Throws IndexOutOfBoundsException when the sound was never played.
        return playbacks.get(playbacks.size() - 1);
    }

    ShadowVibrator vibrator() {
        return shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
    }

    InterstitialAd ad() {
        // Re-read on each call, so after the activity swaps in a new ad this returns the new
        // object.
        return ReflectionHelpers.getField(activity, "interstitialAd");
    }

    boolean adLoaded() {
        return ad().a();
    }

    @Test
    public void tapTurnsShaverOnAndTheNextTapOffWithTheAd() {
        tap();
        assertEquals(SHAVER_ON, imageColour(activity));
        assertTrue(vibrator().isVibrating());
        // Zero wait, 100 ms on, zero wait, with repeat index 0, so the pattern loops from its
        // start and the vibration runs without a break.
        assertArrayEquals(new long[] { 0, 100, 0 }, vibrator().getPattern());
        assertEquals(0, vibrator().getRepeat());
        assertTrue(playing(CUTTING));
        assertFalse(playing(IDLE));
        // Loop -1 tells SoundPool to repeat the sound until it is stopped.
        assertEquals(-1, lastPlayback(CUTTING).loop);

        InterstitialAd shown = ad();
        tap();
        assertEquals(MainActivityTest.SHAVER_OFF, imageColour(activity));
        assertTrue(vibrator().isCancelled());
        assertFalse(playing(CUTTING));
        // The old ad lost its loaded flag, which only showing it clears, so stopping the shaver by
        // a tap showed the ad.
        assertFalse(shown.a());
        // A fresh ad is loaded for the next stop.
        assertTrue(adLoaded());
    }

    @Test
    public void prankButtonsStopTheShaverWithoutAdAndShowTheirImage() {
        tap();
        choose(R.id.scissorsButton);
        assertEquals(2, activity.mode);
        // Switching modes turns the shaver off.
        assertFalse(activity.active);
        assertTrue(vibrator().isCancelled());
        assertFalse(playing(CUTTING));
        // The ad is still loaded, so switching modes stopped the shaver without showing the ad.
        assertTrue(adLoaded());
        assertEquals(SCISSORS, imageColour(activity));
        pool().clearPlayed();
        tap();
        // In scissors mode a tap plays no scissor sound; only the sensor drives it, as the next
        // test shows.
        assertFalse(pool().wasResourcePlayed(activity.soundIds[SCISSOR_CUTTING]));

        choose(R.id.sprayButton);
        assertEquals(SPRAY, imageColour(activity));
        tap();
        tap();
        assertEquals(2, playbacks(SPRAY_SOUND).size());
        // Loop 0 plays each spray once, so two taps give two separate playbacks.
        assertEquals(0, lastPlayback(SPRAY_SOUND).loop);

        choose(R.id.shaverButton);
        assertEquals(1, activity.mode);
        assertEquals(MainActivityTest.SHAVER_OFF, imageColour(activity));
    }

    @Test
    public void sensorSwapsShaverSoundsAndDrivesScissorsOnly() {
        sense(5f);
        // A reading while the shaver is off starts no sound.
        assertFalse(playing(IDLE));
        tap();
        assertTrue(playing(IDLE));
        assertFalse(playing(CUTTING));
        // A reading of 0 counts as near and swaps the idle sound for the cutting sound; 5 counts
        // as far and swaps it back.
        sense(0f);
        assertTrue(playing(CUTTING));
        assertFalse(playing(IDLE));
        sense(5f);
        assertTrue(playing(IDLE));
        assertFalse(playing(CUTTING));

        choose(R.id.scissorsButton);
        sense(0f);
        // The scissor sound keeps playing and is not started a second time, so 0.5 still counts as
        // near, while the far reading below stops it.
        sense(0.5f);
        assertTrue(playing(SCISSOR_CUTTING));
        assertEquals(1, playbacks(SCISSOR_CUTTING).size());
        sense(5f);
        assertFalse(playing(SCISSOR_CUTTING));
        // This restarts the scissor sound, so the next step can check that leaving the mode stops
        // it.
        sense(0f);

        choose(R.id.sprayButton);
        assertFalse(playing(SCISSOR_CUTTING));
        pool().clearPlayed();
        sense(0f);
        // In spray mode a near reading plays no scissor sound.
        assertFalse(pool().wasResourcePlayed(activity.soundIds[SCISSOR_CUTTING]));
    }

    @Test
    public void lightSensorServesOnlyWithoutProximity() {
        Sensor light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
        sensors.addSensor(light);
        MainActivity both = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(sensors.hasListener(both, proximity));
        // When both sensors exist, the activity listens to proximity only.
        assertFalse(sensors.hasListener(both, light));

        // Removed before the next activity is built, so that activity finds only the light sensor.
        sensors.removeSensor(proximity);
        MainActivity lightOnly = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(sensors.hasListener(lightOnly, light));
    }

    @Test
    public void pauseStopsWithoutAdAndResumeRebuildsThePlayer() {
        tap();
        SoundPlayer released = activity.soundPlayer;
        controller.pause();
        assertFalse(activity.active);
        assertTrue(vibrator().isCancelled());
        assertTrue(adLoaded());
        assertFalse(sensors.hasListener(activity));
        // A pause releases the player and clears the field; resume builds a new one.
        assertNull(activity.soundPlayer);
        // The released player no longer works, which shows it was torn down and not just stopped.
        assertThrows(NullPointerException.class, () -> released.isPlaying(activity.soundIds[CUTTING]));

        controller.resume();
        // Resume registers the proximity listener again.
        assertTrue(sensors.hasListener(activity, proximity));
        tap();
        assertTrue(playing(CUTTING));
    }

    @Test
    public void volumeIsTheMusicLevelWhenThePlayerIsBuilt() {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        float max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 9, 0);
        // Pausing and resuming rebuilds the player, which reads the music volume at that moment,
        // here 9.
        controller.pause().resume();
        // A change after the build has no effect, so the playback below still uses 9.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        choose(R.id.sprayButton);
        tap();
        // The expected volume is the level over the stream maximum; with a maximum of 15, for
        // example, it would be 9 / 15 = 0.6, on both channels.
        assertEquals(9 / max, lastPlayback(SPRAY_SOUND).leftVolume, 0.0001f);
        assertEquals(9 / max, lastPlayback(SPRAY_SOUND).rightVolume, 0.0001f);
    }
}
