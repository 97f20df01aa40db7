// Stand-in for the SVG library the app was built with, which is not available: only the members
// that SVGManager calls, handing parsing and rendering on to com.caverock.androidsvg.
package net.fenrilix.svgandroidlib3;

import android.content.res.AssetManager;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.caverock.androidsvg.PreserveAspectRatio;

import java.io.IOException;
import java.util.Locale;

public class SVG {

    public enum AspectRatioAlignment { xMidYMid }

    public enum AspectRatioScale { MEET }

    private final com.caverock.androidsvg.SVG svg;

    private SVG(com.caverock.androidsvg.SVG svg) {
        this.svg = svg;
    }

    public static SVG getFromAsset(AssetManager assetManager, String filename)
            throws SVGParseException, IOException {
        try {
            return new SVG(com.caverock.androidsvg.SVG.getFromAsset(assetManager, filename));
        } catch (com.caverock.androidsvg.SVGParseException e) {
            throw new SVGParseException(e);
        }
    }

    /** Fits the document into viewPort, or the whole canvas when it is null. */
    public void renderToCanvas(Canvas canvas, RectF viewPort, float dpi,
            AspectRatioAlignment alignment, AspectRatioScale scale) {
        svg.setRenderDPI(dpi);
        svg.setDocumentPreserveAspectRatio(PreserveAspectRatio.of(
                alignment.name() + " " + scale.name().toLowerCase(Locale.ROOT)));
        svg.renderToCanvas(canvas, viewPort);
    }
}
