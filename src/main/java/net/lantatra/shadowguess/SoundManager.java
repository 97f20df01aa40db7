package net.lantatra.shadowguess;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

/**
 * getInstance returns the most recently constructed SoundManager, and null before any has been
 * built.
 */
public class SoundManager {

    private static SoundManager instance = null;

	String[] ok = {"Bravissimo", "Wonderful", "Super", "", "", "" };
	
	String[] bad = {"Non \u00e8 esatto", "Not right", "", "", "", "" };

    // HashMap to store the sounds and their IDs
    HashMap<Integer, Integer> sfxSounds = new HashMap<Integer, Integer>();
    
    Context mContext;

    public SoundPool soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);

    public SoundManager(Context context) {
        instance = this;

        mContext = context;

        // Keys are raw resource IDs and values are SoundPool sample IDs. Loading finishes
        // asynchronously, so playing straight after construction may be silent.
        sfxSounds.put(R.raw.sound_ok, soundPool.load(mContext, R.raw.sound_ok, 1));
        sfxSounds.put(R.raw.sound_ko, soundPool.load(mContext, R.raw.sound_ko, 1));
        sfxSounds.put(R.raw.pop, soundPool.load(mContext, R.raw.pop, 1));

        sfxSounds.put(R.raw.cat, soundPool.load(mContext, R.raw.cat, 1));

        sfxSounds.put(R.raw.applause, soundPool.load(mContext, R.raw.applause, 1));
    
    }

    public static SoundManager getInstance() {
        return instance;
    }

    public SoundPool getSounds() {
        return soundPool;
    }

    // Use the SoundPool to play SFX, streaming is handled for you
    public void play(int resId) {
        // A resId not loaded above gives null here, and unboxing it throws NullPointerException.
        int sfx = sfxSounds.get(resId);
        soundPool.play(sfx, 1, // left stereo sound volume (0 - 1.0)
                1, // right stereo sound volume (0 - 1.0)
                0, // priority
                0, // loop the sound, 0 = play once
                1  // no sound rate change
                );
    }
    
}
