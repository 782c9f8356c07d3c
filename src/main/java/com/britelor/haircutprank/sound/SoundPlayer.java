/*
 * Plays short samples through one SoundPool, keyed by raw resource id. For each id, streams holds
 * a pair of the pool's sample id and the current stream id, where a stream id of 0 means idle.
 * play and loop write the new stream id, and stop writes 0 back. Volume is fixed when the player
 * is built, and release nulls the pool and the map, so release must be the last call made.
 */
package com.britelor.haircutprank.sound;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.util.Pair;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class SoundPlayer implements SoundPool.OnLoadCompleteListener {

    private static String TAG = SoundPlayer.class.getSimpleName();

    @SuppressWarnings("deprecation")
    private SoundPool soundPool;

    private float maxVolume;
    private float currentVolume;
    private float leftVolume;
    private float rightVolume;

    private AudioManager audioManager;
    private HashMap<Integer, Pair<Integer, Integer>> streams = new HashMap<>();

    public SoundPlayer(Context mainContext, AudioManager audiomanager, int[] soundIds) {
        audioManager = audiomanager;
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The volume is the music stream's fraction of its maximum, so 7 of 15 gives about 0.467
        // on both sides; later volume changes are not picked up.
        leftVolume = currentVolume / maxVolume;
        rightVolume = currentVolume / maxVolume;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttrib = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();

            SoundPool.Builder builder= new SoundPool.Builder();
            // At most six streams play at once.
            builder.setAudioAttributes(audioAttrib).setMaxStreams(6);

            this.soundPool = builder.build();
        }
        else {
            this.soundPool = new SoundPool(6, AudioManager.STREAM_MUSIC, 0);
        }
        soundPool.setOnLoadCompleteListener(this);
        // The map gets its sample ids at once, while loading finishes later and onLoadComplete
        // ignores the result. Every stream id starts at 0.
        for (int i = 0; i < soundIds.length; i++) {
            int sampleId = soundPool.load(mainContext, soundIds[i], 1);
            streams.put(soundIds[i], Pair.create(sampleId, 0));
        }
    }

    public void stopAll() {
        Set<Map.Entry<Integer, Pair<Integer, Integer>>> s = streams.entrySet();
        Iterator<Map.Entry<Integer, Pair<Integer, Integer>>> i = s.iterator();
        // stop only replaces values for existing keys, so the map's structure does not change and
        // the iterator stays valid.
        while(i.hasNext()) {
            int key = i.next().getKey();
            if (isPlaying(key))
                stop(key);
        }
    }

    public void release() {
        soundPool.release();
        soundPool = null;
        streams = null;
    }

    public void stop(int sound_id) {
        if (isPlaying(sound_id)) {
            Pair<Integer, Integer> p = streams.get(sound_id);
            int streamId = p.second;
            soundPool.stop(streamId);
            // Writing 0 back marks the id idle, so a later loop call starts it again.
            streams.put(sound_id, Pair.create(p.first, 0));
        }
    }

    /**
     * Plays once, with loop count 0, at rate 1f. The new stream id replaces the old one without
     * stopping it, so repeated taps overlap.
     */
    public void play(int sound_id) {
        Pair<Integer, Integer> p = streams.get(sound_id);
        int sampleId = p.first;
        int streamId = soundPool.play(sampleId, leftVolume, rightVolume, 1, 0, 1f);

        streams.put(sound_id, Pair.create(p.first, streamId));
    }

    /**
     * Loop count -1 repeats until stop is called; the isPlaying guard keeps a second call from
     * starting a second copy.
     */
    public void loop(int sound_id) {
        if (!isPlaying(sound_id)) {
            Pair<Integer, Integer> p = streams.get(sound_id);
            int sampleId = p.first;
            int streamId = soundPool.play(sampleId, leftVolume, rightVolume, 1, -1, 1f);
            streams.put(sound_id, Pair.create(p.first, streamId));
        }
    }

    /**
     * Only ids passed to the constructor are in the map. A one-shot sound that ended on its own
     * still counts as playing, because only stop resets its stream id.
     */
    public boolean isPlaying(int sound_id) {
        Pair<Integer, Integer> p = streams.get(sound_id);
        return p.second != 0;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
    }
}
