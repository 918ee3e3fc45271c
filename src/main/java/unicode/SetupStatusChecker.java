package unicode;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * One TrueType glyph outline being built: its points in font units, a flag per point (1 on the
 * curve, 0 a quadratic control point), the index of the last point of each contour, and the
 * advance width.
 */
public class SetupStatusChecker {

    private int advanceWidth;
    private final List<Point> points = new ArrayList<>();
    private final List<Integer> flags = new ArrayList<>();
    private final List<Integer> contourEnds = new ArrayList<>();

    public void setAdvanceWidth(int advanceWidth) {
        this.advanceWidth = advanceWidth;
    }

    public int getAdvanceWidth() {
        return advanceWidth;
    }

    public void addPoint(Point point) {
        points.add(point);
    }

    public void addFlag(int flag) {
        flags.add(flag);
    }

    public void addContourEnd(int lastPointIndex) {
        contourEnds.add(lastPointIndex);
    }

    public List<Point> getPoints() {
        return points;
    }

    public List<Integer> getFlags() {
        return flags;
    }

    public List<Integer> getContourEnds() {
        return contourEnds;
    }
}
