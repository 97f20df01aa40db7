// Stand-in for the SVG library the app was built with, which is not available: the parse error
// that SVG.getFromAsset throws, wrapping the one from com.caverock.androidsvg.
package net.fenrilix.svgandroidlib3;

public class SVGParseException extends Exception {

    public SVGParseException(Throwable cause) {
        super(cause);
    }
}
