/*
 * Checks that the shared SoundManager plays each of five raw sounds, through the SoundPool's
 * Robolectric shadow, which records every resource id played.
 */
package net.lantatra.shadowguess;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {

    @Test
    public void playsEachLoadedSound() {
        SoundManager soundManager = MyApplication.getSoundManager();
        ShadowSoundPool sounds = shadowOf(soundManager.getSounds());
        for (int sound : new int[] {R.raw.sound_ok, R.raw.sound_ko, R.raw.pop, R.raw.cat, R.raw.applause}) {
            soundManager.play(sound);
            assertTrue(sounds.wasResourcePlayed(sound));
        }
    }
}
