/*
 * Builds placeholder glyph objects for font writing. Each call returns a new instance with a fixed
 * advance width of 0 or 400, and the box also gets a single square contour.
 */
package app.glyph;

import android.graphics.Point;

import unicode.SetupStatusChecker;

public class GlyphShapes {

    /**
     * empty glyph without advance width
     */
    public static unicode.SetupStatusChecker emptyGlyph() {
        unicode.SetupStatusChecker glyvacontourfunc = new SetupStatusChecker();
        glyvacontourfunc.setAdvanceWidth(0);
        return glyvacontourfunc;
    }

    /**
     * blank glyph with advance width
     */
    public static SetupStatusChecker blankGlyph() {
        // Shares the box glyph's 400-unit advance but adds no points, so it takes up space without
        // drawing anything.
        unicode.SetupStatusChecker glyvacontourfunc = new SetupStatusChecker();
        glyvacontourfunc.setAdvanceWidth(400);
        return glyvacontourfunc;
    }

    /**
     * create a default box glyph
     */
    public static SetupStatusChecker boxGlyph() {
        unicode.SetupStatusChecker glyvacontourfunc = new SetupStatusChecker();
        glyvacontourfunc.setAdvanceWidth(400);
        // The four corners run (0,400), (400,400), (400,0), (0,0), each followed by flag 1,
        // outlining a 400-unit square that fills the advance width.
        glyvacontourfunc.addPoint(new Point(0, 400));
        glyvacontourfunc.addFlag(1);
        glyvacontourfunc.addPoint(new Point(400, 400));
        glyvacontourfunc.addFlag(1);

        glyvacontourfunc.addPoint(new Point(400, 0));
        glyvacontourfunc.addFlag(1);
        glyvacontourfunc.addPoint(new Point(0, 0));
        glyvacontourfunc.addFlag(1);

        // The contour end is the index of the last point, so 3 closes the single contour after the
        // points at indices 0 to 3.
        glyvacontourfunc.addContourEnd(3);
        return glyvacontourfunc;
    }
}
