/*
 * Runs a one-screen prank that plays a shaver, scissors or spray effect, picked by a radio group
 * that sets mode to 1, 2 or 3. ShaverClickListener handles taps on the image and
 * ShaverModeListener handles mode changes; both read and write this activity's package-visible
 * fields mode, active, soundPlayer and soundIds. A sensor reading below 1.0f picks the cutting
 * sound for the shaver and starts the scissors sound. onPause releases and nulls the SoundPlayer
 * and onResume rebuilds it, so sounds play only between those two calls.
 */
package com.britelor.haircutprank;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.e;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.britelor.haircutprank.fragments.AboutDialog;
import com.britelor.haircutprank.fragments.InstructionsDialog;
import com.britelor.haircutprank.sound.SoundPlayer;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends e implements SensorEventListener {

    ImageView shaverImage;
    Bitmap shaverBitmap;
    Bitmap scissorsBitmap;
    Bitmap sprayBitmap;
    /**
     * True only between startEffects and stopEffects; a shaver tap toggles on it.
     */
    boolean active;
    /**
     * Taps act only in modes 1 and 3, and sensor events only in modes 1 and 2.
     */
    int mode;
    AudioManager audioManager;
    SoundPlayer soundPlayer;
    private Vibrator vibrator;
    private Toolbar toolbar;
    /**
     * Latest values[0] from whichever single sensor is registered; proximity and light readings
     * share the same 1.0f threshold.
     */
    private float sensorReading;
    private SensorManager sensorManager;
    private Sensor proximitySensor;
    private Sensor lightSensor;
    private InterstitialAd interstitialAd;
    /**
     * Raw resource ids that serve both to load the samples in SoundPlayer and as its lookup keys,
     * so the same array must be passed to every SoundPlayer and used for every call.
     */
    int[] soundIds = { R.raw.shaver_on, R.raw.shaver_on_cutting, R.raw.scissor_cutting, R.raw.spray };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Volume keys then change the music stream, the one SoundPlayer plays on and takes its
        // volume from.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        a(toolbar);

        loadInterstitialAd();

        // The proximity sensor is preferred, and the light sensor is only a fallback. With
        // neither, sensorReading stays 0.0f, so the shaver always uses the cutting sound.
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        if (proximitySensor == null)
            lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);

        // Audio stuffs
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Starts loading all four samples; onResume builds another player only after onPause has
        // nulled this one.
        soundPlayer = new SoundPlayer(this, audioManager, soundIds);

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        shaverImage = findViewById(R.id.shaverImage);
        RadioGroup pranks = findViewById(R.id.pranks);

        // Decoded once here and reused by ShaverModeListener on every mode change.
        shaverBitmap = BitmapFactory.decodeResource(shaverImage.getContext().getResources(), R.drawable.shaver_off);
        scissorsBitmap = BitmapFactory.decodeResource(shaverImage.getContext().getResources(), R.drawable.scissors);
        sprayBitmap = BitmapFactory.decodeResource(shaverImage.getContext().getResources(), R.drawable.spray_bottle);

        shaverImage.setImageBitmap(shaverBitmap);
        active = false;
        mode = 1;
        pranks.setOnCheckedChangeListener(new ShaverModeListener(this));

        shaverImage.setOnClickListener(new ShaverClickListener(this));

        SharedPreferences settings = getPreferences(MODE_PRIVATE);
        // A missing key reads as 0, so the instructions show only on first launch; commit writes
        // the 1 synchronously.
        if (settings.getInt("firstRun", 0) == 0) {
            new InstructionsDialog().a(f(), "instructionsdialog");
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("firstRun", 1);
            editor.commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_rate:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=com.britelor.haircutprank"));
                startActivity(intent);
                return true;
            case R.id.action_share:
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text));
                shareIntent.setType("text/plain");
                startActivity(shareIntent);
                return true;
            case R.id.action_about:
                new AboutDialog().a(f(), "aboutdialog");
                return true;
            case R.id.action_help:
                new InstructionsDialog().a(f(), "instructionsdialog");
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Swaps in the on image and starts a vibration that repeats from index 0 until stopEffects
     * cancels it. It then loops the cutting sound when the last reading is below 1.0f and the idle
     * sound otherwise: a proximity reading of 0.0 gives soundIds[1], and one of 5.0 gives
     * soundIds[0].
     */
    @SuppressWarnings("deprecation")
    public void startEffects() {
        shaverImage.setImageResource(R.drawable.shaver_on);
        // hasVibrator exists only from Honeycomb on, so older versions check only for null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (vibrator != null && vibrator.hasVibrator())
                vibrator.vibrate(new long[] { 0, 100, 0 }, 0);
        } else {
            if (vibrator != null)
                vibrator.vibrate(new long[] { 0, 100, 0 }, 0);
        }

        if (soundPlayer != null) {
            if (sensorReading < 1.0f)
                soundPlayer.loop(soundIds[1]);
            else
                soundPlayer.loop(soundIds[0]);
        }
        active = true;
    }

    /**
     * Stops only the two shaver loops; ShaverModeListener calls stopAll to silence the other
     * sounds.
     */
    public void stopEffects(int withAd) {
        shaverImage.setImageResource(R.drawable.shaver_off);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (vibrator != null && vibrator.hasVibrator())
                vibrator.cancel();
        } else {
            if (vibrator != null)
                vibrator.cancel();
        }

        if (soundPlayer != null) {
            soundPlayer.stop(soundIds[0]);
            soundPlayer.stop(soundIds[1]);
        }
        active = false;
        // withAd is 0 from onPause and mode switches, so those paths never show an ad. Only a user
        // tap passes 1. A shown ad is used up, so the next one is loaded at once.
        if (interstitialAd.a() && withAd != 0) {
            interstitialAd.b();
            loadInterstitialAd();
        }
    }

    /** Sensor Listener Callbacks */
    @Override
    public final void onSensorChanged(SensorEvent event) {
        sensorReading = event.values[0];
        switch (mode) {
            // loop does nothing while its sound is already playing, so repeated readings on the
            // same side of 1.0f restart nothing; the two sounds only swap.
            case 1:
                if (active) {
                    if (sensorReading < 1.0f) {
                        soundPlayer.loop(soundIds[1]);
                        soundPlayer.stop(soundIds[0]);
                    } else {
                        soundPlayer.loop(soundIds[0]);
                        soundPlayer.stop(soundIds[1]);
                    }
                }
                break;
            // Scissors need no tap: covering the sensor starts the loop and uncovering it stops
            // the loop.
            case 2:
                if (sensorReading < 1.0f) {
                    soundPlayer.loop(soundIds[2]);
                } else {
                    soundPlayer.stop(soundIds[2]);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so readings arrive only while the activity
        // is resumed.
        if (proximitySensor != null)
            sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        else if (lightSensor != null)
            sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
        if (soundPlayer == null)
            soundPlayer = new SoundPlayer(this, audioManager, soundIds);
    }

    @Override
    protected void onPause() {
        if (mode == 1 && active) {
            stopEffects(0);
        }

        sensorManager.unregisterListener(this);
        // stopAll must come before release, because release nulls both the pool and the stream
        // map.
        soundPlayer.stopAll();
        soundPlayer.release();
        soundPlayer = null;
        super.onPause();
    }

    @Override
    public final void onAccuracyChanged(Sensor _sensor, int _accuracy) {
        // Do Nothing.
    }

    /**
     * Each call replaces interstitialAd with a new instance and starts loading it.
     */
    public void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().a();
        interstitialAd.loadAd(adRequest);
    }
}
