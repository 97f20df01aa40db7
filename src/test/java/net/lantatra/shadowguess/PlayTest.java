/*
 * Robolectric tests that play MainFragment rounds. Each test launches the app through
 * StartTest.launch, clicks choice buttons, taps the AnimationView and moves the main looper's
 * clock forward. It then checks which round is current, which bitmap each ImageView shows, which
 * raw sounds the SoundPool shadow recorded and the fragment's puzzleReady flag. The helpers read
 * the fragment's package-visible fields directly, so they must run after setup has launched it.
 */
package net.lantatra.shadowguess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowSystemClock;

/** Playing rounds: the right pick and its reward animation, the wrong pick, and the tap guard. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {

    MainFragment fragment;
    AnimationView animation;
    ShadowSoundPool sounds;

    @Before
    public void launch() {
        // Returns the fragment that MainActivity put into android.R.id.content, with its view
        // already created.
        fragment = StartTest.launch();
        animation = (AnimationView) fragment.getView().findViewById(R.id.animview);
        // The shadow records each raw resource id played through the application's one
        // SoundManager, so later checks can ask whether a sound was played at all.
        sounds = shadowOf(MyApplication.getSoundManager().getSounds());
        // A player's first tap comes later than 500 ms after the start.
        idle(1000);
    }

    /**
     * Moves the main looper's clock by ms and runs every task posted to come due in that window,
     * which is how delayed callbacks such as the end of a blink or the animation timeout fire.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    void pick(boolean right) {
        int correct = fragment.round.getCorrectImageIdx();
        // A wrong pick takes the next button round the four, e.g. a correct index of 3 clicks
        // button 0, which can never be the correct one.
        fragment.choiceButtons.get(right ? correct : (correct + 1) % 4).performClick();
    }

    Bitmap hiddenObjectShown() {
        return StartTest.shown(fragment.hiddenObjectImageView);
    }

    /** Each column holds one icon at a random height: taps up each column until its icon pops. */
    void popAllIcons() {
        // The animation is split into four equal columns, e.g. a width of 320 gives side 80, so
        // column 2 is tapped at x = 200.
        float side = animation.getWidth() / 4f;
        for (int column = 0; column < 4; column++)
            for (float y = animation.getHeight() - 0.5f; y > 0 && animation.icons.size() == 4 - column; y -= side / 2) {
                long now = SystemClock.uptimeMillis();
                // Only an ACTION_UP is dispatched, with no ACTION_DOWN before it, so the view must
                // react to the release alone.
                animation.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP,
                        column * side + side / 2, y, 0));
            }
    }

    /**
     * Checks the state after a reward animation ends: the animation is hidden, a different Round
     * is current, its silhouette is shown, and picks are accepted again.
     */
    void assertNewRoundReady(Round old) {
        assertEquals(View.INVISIBLE, animation.getVisibility());
        assertNotSame(old, fragment.round);
        assertSame(fragment.round.getHiddenObjectBitmapObfuscated(), hiddenObjectShown());
        assertTrue(fragment.puzzleReady);
    }

    @Test
    public void rightPickRevealsObjectAndPoppingEveryIconStartsNextRound() {
        Round round = fragment.round;
        pick(true);
        // A right pick replaces the silhouette with the very bitmap of the full object.
        assertSame(round.getHiddenObjectBitmap(), hiddenObjectShown());
        assertTrue(sounds.wasResourcePlayed(R.raw.sound_ok));
        assertEquals(View.VISIBLE, animation.getVisibility());
        assertFalse(fragment.puzzleReady);

        // Popping the last icon ends the animation early, without waiting for its timeout.
        popAllIcons();
        assertTrue(sounds.wasResourcePlayed(R.raw.cat));
        assertNewRoundReady(round);
    }

    @Test
    public void rewardAnimationLeftAloneEndsAfterFiveSeconds() {
        Round round = fragment.round;
        pick(true);
        // At 4900 ms the animation is still showing, and at 5100 ms it is gone, which bounds the
        // timeout at five seconds.
        idle(4900);
        assertEquals(View.VISIBLE, animation.getVisibility());
        idle(200);
        assertNewRoundReady(round);
    }

    @Test
    public void animationSwitchesFromCatsToBalloonsAtTheFifthRound() {
        for (int played = 0; played < 5; played++) {
            pick(true);
            popAllIcons();
            // Each round ends with a pop, and the 600 ms wait lets the next pick get past the 500
            // ms guard.
            idle(600);
        }
        assertTrue(sounds.wasResourcePlayed(R.raw.cat));
        // After five completed rounds, only the cat sound has been played. The sixth round then
        // plays the pop sound.
        assertFalse(sounds.wasResourcePlayed(R.raw.pop));
        pick(true);
        popAllIcons();
        assertTrue(sounds.wasResourcePlayed(R.raw.pop));
    }

    @Test
    public void wrongPickBlinksTheWrongImageAndKeepsTheRound() {
        Round round = fragment.round;
        pick(false);
        assertTrue(sounds.wasResourcePlayed(R.raw.sound_ko));
        assertEquals(View.VISIBLE, fragment.feedbackView.getVisibility());
        Bitmap wrong = StartTest.shown(fragment.feedbackView);
        // The wrong image is scaled to half the screen height, and the cast drops any fraction.
        assertEquals((int) (Utils.getScreenHeight() / 2), wrong.getHeight());
        assertFalse(fragment.puzzleReady);

        // Two seconds end the blink, and the same round continues, with its silhouette shown
        // again.
        idle(2000);
        assertEquals(View.GONE, fragment.feedbackView.getVisibility());
        assertSame(round, fragment.round);
        assertSame(round.getHiddenObjectBitmapObfuscated(), hiddenObjectShown());
        assertTrue(fragment.puzzleReady);
    }

    @Test
    public void tapsDuringTheBlinkOrWithin500msDoNothing() {
        pick(false);
        // advanceBy moves the clock without running looper tasks, so the blink's end has not
        // happened and the right pick is ignored.
        ShadowSystemClock.advanceBy(Duration.ofMillis(600)); // the blink has not ended yet
        pick(true);
        assertFalse(sounds.wasResourcePlayed(R.raw.sound_ok));
        assertSame(fragment.round.getHiddenObjectBitmapObfuscated(), hiddenObjectShown());

        idle(2000);
        pick(true);
        popAllIcons();
        Round next = fragment.round;
        // The second pick comes with no time passed since the taps that popped the icons, so the
        // 500 ms guard drops it.
        pick(true); // the new round is ready, but the last tap was just now
        assertEquals(View.INVISIBLE, animation.getVisibility());
        assertSame(next.getHiddenObjectBitmapObfuscated(), hiddenObjectShown());
    }

    @Test
    public void viewCreatedAgainShowsANewRoundOnItsOwnFourButtons() {
        FragmentManager manager = fragment.getFragmentManager();
        // Detaching and then attaching destroys and re-creates the fragment's view.
        // executePendingTransactions runs each step at once, not later on the looper.
        manager.beginTransaction().detach(fragment).commit();
        manager.executePendingTransactions();
        manager.beginTransaction().attach(fragment).commit();
        manager.executePendingTransactions();

        // The list holds exactly the four buttons of the new view, not eight, so it is refilled
        // and not appended to.
        assertEquals(4, fragment.choiceButtons.size());
        assertSame(fragment.getView().findViewById(R.id.imageButton1), fragment.choiceButtons.get(0));
        // Bitmap 0 of the round is the correct image, placed on the button at the correct index.
        assertSame(fragment.round.getBitmaps().get(0),
                StartTest.shown(fragment.choiceButtons.get(fragment.round.getCorrectImageIdx())));
        assertTrue(fragment.puzzleReady);
    }
}
