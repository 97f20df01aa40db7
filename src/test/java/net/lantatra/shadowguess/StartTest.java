/*
 * Launches MainActivity under Robolectric and checks the first round it shows. The silhouette must
 * keep the object's alpha, the correct button must hold the round's first bitmap, and picks must
 * be accepted. It also saves a picture of the whole window. The two static helpers, launch and
 * shown, are used by PlayTest as well, so PlayTest starts each test the same way this one does.
 */
package net.lantatra.shadowguess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: the launcher activity shows a first round. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    static Bitmap shown(ImageView view) {
        // Assumes that the view holds a BitmapDrawable, and otherwise the cast throws
        // ClassCastException.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    static MainFragment launch() {
        // setup() takes the activity through create, start and resume, so the fragment's view
        // exists when it is returned.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return (MainFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void launchShowsSilhouetteOverFourPictureButtons() throws Exception {
        MainFragment fragment = launch();

        Bitmap object = fragment.round.getHiddenObjectBitmap();
        Bitmap silhouette = shown(fragment.hiddenObjectImageView);
        // ALPHA_8 stores only alpha, so the silhouette keeps the object's shape with no colour.
        assertEquals(Bitmap.Config.ALPHA_8, silhouette.getConfig());
        int opaque = 0;
        // Samples every eighth pixel in each direction. The alphas must match, and counting fully
        // opaque samples rules out a blank object.
        for (int y = 0; y < object.getHeight(); y += 8)
            for (int x = 0; x < object.getWidth(); x += 8) {
                assertEquals(Color.alpha(object.getPixel(x, y)), Color.alpha(silhouette.getPixel(x, y)));
                if (Color.alpha(object.getPixel(x, y)) == 255)
                    opaque++;
            }
        assertTrue("the object is drawn", opaque > 0);
        assertSame(fragment.round.getBitmaps().get(0),
                shown(fragment.choiceButtons.get(fragment.round.getCorrectImageIdx())));
        assertTrue(fragment.puzzleReady);

        View screen = fragment.getActivity().getWindow().getDecorView();
        // Draws the whole window into a bitmap and writes it to target/screen.png, relative to the
        // working directory, and FileOutputStream throws if that directory is missing.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
