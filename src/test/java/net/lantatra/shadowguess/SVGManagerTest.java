package net.lantatra.shadowguess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The SVG objects: random names, and both renders cached as PNGs. */
@RunWith(RobolectricTestRunner.class)
public class SVGManagerTest {

    File cache;
    SVGManager svgManager;
    List<String> assets;

    @Before
    public void setUp() throws Exception {
        cache = MyApplication.getAppContext().getFilesDir();
        svgManager = new SVGManager(MyApplication.getAssetManager(), cache, (int) Utils.getScreenWidth());
        assets = Arrays.asList(MyApplication.getAssetManager().list("svgs"));
    }

    @Test
    public void namesAreDistinctAndWithoutExtension() {
        List<String> names = svgManager.getObjectsSet(4);
        assertEquals(4, new HashSet<String>(names).size());
        for (String name : names)
            assertTrue(name, assets.contains(name + ".svg"));
        assertTrue(assets.contains(svgManager.getSVG() + ".svg"));
    }

    @Test
    public void missRendersBothSizesIntoTheCacheAndHitReadsThemBack() throws Exception {
        Bitmap small = svgManager.getSmallRenderedSVG("star");
        assertTrue(new File(cache, "star_s.png").exists());
        assertTrue(new File(cache, "star_l.png").exists());
        // 320 px wide: 320/4*0.9 by 320/3*0.9, the star fitted in the middle.
        assertEquals(72, small.getWidth());
        assertEquals(95, small.getHeight());
        assertEquals(255, Color.alpha(small.getPixel(36, 47)));
        assertEquals(0, Color.alpha(small.getPixel(36, 5)));

        try (FileOutputStream out = new FileOutputStream(new File(cache, "star_l.png"))) {
            Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertEquals(3, svgManager.getLargeRenderedSVG("star").getWidth());
    }

    @Test
    public void renderPassRendersEveryFileOnce() throws Exception {
        svgManager.renderSVGs();
        for (String asset : assets) {
            String name = asset.substring(0, asset.length() - 4);
            assertTrue(new File(cache, name + "_s.png").exists());
            assertTrue(new File(cache, name + "_l.png").exists());
        }
    }
}
