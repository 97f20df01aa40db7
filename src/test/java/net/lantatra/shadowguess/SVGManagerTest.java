/*
 * Tests SVGManager against the app's svgs assets, with the files directory as the PNG cache. It
 * covers picking distinct object names and rendering each object into a small and a large PNG. It
 * also checks that a cached PNG is read back instead of rendered again, and that a document that
 * fails to parse yields null without halting a full rendering pass.
 */
package net.lantatra.shadowguess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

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
        // The screen width in pixels sets the size of both renders.
        svgManager = new SVGManager(MyApplication.getAssetManager(), cache, (int) Utils.getScreenWidth());
        // Asset names carry the .svg extension, while the names the manager returns do not.
        assets = Arrays.asList(MyApplication.getAssetManager().list("svgs"));
    }

    @Test
    public void namesAreDistinctAndWithoutExtension() {
        List<String> names = svgManager.getObjectsSet(4);
        // A set of the same size as the list proves that the four names are distinct.
        assertEquals(4, new HashSet<String>(names).size());
        for (String name : names)
            assertTrue(name, assets.contains(name + ".svg"));
        // getSVG returns a single name, which must also match an asset.
        assertTrue(assets.contains(svgManager.getSVG() + ".svg"));
    }

    @Test
    public void missRendersBothSizesIntoTheCacheAndHitReadsThemBack() throws Exception {
        // The first request is a cache miss, so both sizes are rendered and written, not only the
        // small one asked for.
        Bitmap small = svgManager.getSmallRenderedSVG("star");
        assertTrue(new File(cache, "star_s.png").exists());
        assertTrue(new File(cache, "star_l.png").exists());
        // 320 px wide: 320/4*0.9 by 320/3*0.9, the star fitted in the middle.
        assertEquals(72, small.getWidth());
        assertEquals(95, small.getHeight());
        // The centre of the 72 by 95 box is opaque, while a point 5 px below its top is
        // transparent.
        assertEquals(255, Color.alpha(small.getPixel(36, 47)));
        assertEquals(0, Color.alpha(small.getPixel(36, 5)));

        // Overwriting the large PNG with a 3 by 3 image proves that the next request reads the
        // file and does not render again.
        try (FileOutputStream out = new FileOutputStream(new File(cache, "star_l.png"))) {
            Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertEquals(3, svgManager.getLargeRenderedSVG("star").getWidth());
    }

    @Test
    public void renderPassRendersEveryFileOnce() throws Exception {
        svgManager.renderSVGs();
        for (String asset : assets) {
            // Strips the four characters of ".svg" to get the name used in the cache file names.
            String name = asset.substring(0, asset.length() - 4);
            assertTrue(new File(cache, name + "_s.png").exists());
            assertTrue(new File(cache, name + "_l.png").exists());
        }
    }

    @Test
    public void fileThatFailsToParseGivesNoBitmapAndThePassGoesOn() throws Exception {
        // A zip holding assets/svgs is loaded as an asset path, so the manager sees only these two
        // documents.
        File apk = new File(cache, "objects.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/svgs/broken.svg"));
            // An unclosed tag makes the parse fail.
            zip.write("<svg".getBytes());
            zip.putNextEntry(new ZipEntry("assets/svgs/shape.svg"));
            zip.write("<svg xmlns='http://www.w3.org/2000/svg' viewBox='0 0 9 9'><rect width='9' height='9'/></svg>".getBytes());
        }
        AssetManager objects = new AssetManager();
        objects.addAssetPath(apk.getPath());
        svgManager = new SVGManager(objects, cache, 320);

        // A failed parse gives null and does not throw.
        assertEquals(null, svgManager.getLargeRenderedSVG("broken"));
        // The pass meets the broken file and still goes on to render the good one.
        svgManager.renderSVGs();
        assertTrue(new File(cache, "shape_l.png").exists());
    }
}
