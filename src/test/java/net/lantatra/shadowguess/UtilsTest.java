/*
 * Checks Utils against the display metrics: fractions of the screen width and height in pixels,
 * and resizeResource giving square bitmaps whose side is a fraction of the width or height.
 */
package net.lantatra.shadowguess;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void fractionsOfTheScreenAndSquareResizes() {
        DisplayMetrics dm = MyApplication.getAppResources().getDisplayMetrics();
        assertEquals(dm.widthPixels / 2f, Utils.widthPercentageToPixels(0.5f), 0.01f);
        assertEquals(dm.heightPixels / 4f, Utils.heightPercentageToPixels(0.25f), 0.01f);

        Bitmap byName = MyApplication.getUtils().resizeResource("red_balloon", Utils.WIDTH, 0.25f);
        // E.g. a width of 320 at 0.25 gives an 80 by 80 bitmap, and the integer division expects
        // any fraction dropped.
        assertEquals(dm.widthPixels / 4, byName.getWidth());
        assertEquals(dm.widthPixels / 4, byName.getHeight());
        // Passing a resource id gives the same result as passing a name, here sized by height.
        Bitmap byId = MyApplication.getUtils().resizeResource(R.drawable.wrong, Utils.HEIGHT, 0.1f);
        assertEquals(dm.heightPixels / 10, byId.getWidth());
        assertEquals(dm.heightPixels / 10, byId.getHeight());
    }
}
