/*
 * Converts one SVG font glyph's path data into the point, flag and contour-end lists of a
 * SetupStatusChecker. glyphFor sets the scaled advance and hands the path string to a PathReader.
 * The reader first splits the string into command letters and numbers, then walks those tokens,
 * keeping the current point, the subpath start and the last control point as shared state.
 * Segments append on-curve points (flag 1) and off-curve controls (flag 0). closeContour runs on
 * Z, on each M and at the end, and records where each contour ends.
 */
package app.glyph;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

import unicode.SetupStatusChecker;

/**
 * Turns one character's SVG glyph into a TrueType outline: the path (M, L, H, V, C, S, Q, T, Z and
 * their relative forms) becomes closed contours of on-curve points and quadratic control points;
 * cubic segments are split in four and each piece approximated by one quadratic. Coordinates and
 * the advance are doubled, like the metrics FontWriter writes.
 */
public final class GlyphLookup {

    /**
     * Applied to the advance and to every coordinate as it is added; the reader's own x and y stay
     * in unscaled SVG units.
     */
    private static final int SCALE = 2;

    private GlyphLookup() {
    }

    /** The outline of c, or null when the font has no glyph for it. */
    public static SetupStatusChecker glyphFor(char c, GlyphSource source) {
        // A glyph element without a d attribute is stored with an empty path, so it yields an
        // outline that has its advance and no contours.
        String d = source.getPath(c);
        if (d == null) {
            return null;
        }
        SetupStatusChecker glyph = new SetupStatusChecker();
        glyph.setAdvanceWidth(source.getAdvance(c) * SCALE);
        new PathReader(glyph, d).read();
        return glyph;
    }

    private static final class PathReader {
        private final SetupStatusChecker glyph;
        private final List<String> tokens = new ArrayList<>();
        private int pos;
        /**
         * Current point in unscaled units; relative commands add to it, and Z resets it to
         * startX/startY.
         */
        private double x;
        private double y;
        private double startX;
        private double startY;
        /**
         * The control a following S or T reflects: the second control of a cubic, or the control
         * of a quadratic.
         */
        private double lastControlX;
        private double lastControlY;
        private char lastCommand;
        /**
         * Index in the glyph's point list of the open contour's first point, or -1 while no
         * contour is open.
         */
        private int contourStart = -1;

        PathReader(SetupStatusChecker glyph, String d) {
            this.glyph = glyph;
            tokenize(d);
        }

        /**
         * Letters other than e and E become command tokens, so exponents stay inside numbers. A
         * sign starts a new number unless it follows an exponent, and a second dot also starts
         * one. For example, "M10-5.5.5" gives M, 10, -5.5 and .5, while "1e-3" stays a single
         * token.
         */
        private void tokenize(String d) {
            StringBuilder number = new StringBuilder();
            for (int i = 0; i < d.length(); i++) {
                char ch = d.charAt(i);
                boolean exponentSign = (ch == '-' || ch == '+') && number.length() > 0
                        && (number.charAt(number.length() - 1) == 'e' || number.charAt(number.length() - 1) == 'E');
                if (Character.isLetter(ch) && ch != 'e' && ch != 'E') {
                    flush(number);
                    tokens.add(String.valueOf(ch));
                } else if (ch == ',' || Character.isWhitespace(ch)) {
                    flush(number);
                } else if ((ch == '-' || ch == '+') && !exponentSign) {
                    flush(number);
                    number.append(ch);
                } else if (ch == '.' && number.indexOf(".") >= 0 && number.indexOf("e") < 0) {
                    flush(number);
                    number.append(ch);
                } else {
                    number.append(ch);
                }
            }
            flush(number);
        }

        private void flush(StringBuilder number) {
            if (number.length() > 0) {
                tokens.add(number.toString());
                number.setLength(0);
            }
        }

        private boolean hasNumber() {
            return pos < tokens.size() && !Character.isLetter(tokens.get(pos).charAt(0));
        }

        private double next() {
            return Double.parseDouble(tokens.get(pos++));
        }

        /**
         * Numbers after a command repeat it. Extra pairs after M or m become L or l, and numbers
         * before any command are read as lines from the origin. A letter other than Z that has no
         * numbers after it is skipped and leaves lastCommand unchanged.
         */
        void read() {
            char command = 'M';
            while (pos < tokens.size()) {
                String token = tokens.get(pos);
                if (Character.isLetter(token.charAt(0))) {
                    command = token.charAt(0);
                    pos++;
                    if (command == 'Z' || command == 'z') {
                        closeContour();
                        lastCommand = command;
                        continue;
                    }
                } else if (command == 'M') {
                    command = 'L';
                } else if (command == 'm') {
                    command = 'l';
                }
                if (!hasNumber()) {
                    continue;
                }
                segment(command);
                lastCommand = command;
            }
            closeContour();
        }

        private void segment(char command) {
            boolean rel = Character.isLowerCase(command);
            // The relative origin is taken before any operand is read, so every coordinate of a
            // segment is relative to where the segment began.
            double ox = rel ? x : 0;
            double oy = rel ? y : 0;
            switch (Character.toUpperCase(command)) {
                case 'M':
                    // Each M ends any open contour before its own point starts the next one.
                    closeContour();
                    x = ox + next();
                    y = oy + next();
                    startX = x;
                    startY = y;
                    addPoint(x, y, 1);
                    break;
                case 'L':
                    lineTo(ox + next(), oy + next());
                    break;
                case 'H':
                    lineTo(ox + next(), y);
                    break;
                case 'V':
                    lineTo(x, oy + next());
                    break;
                case 'C': {
                    double c1x = ox + next(), c1y = oy + next();
                    double c2x = ox + next(), c2y = oy + next();
                    cubicTo(c1x, c1y, c2x, c2y, ox + next(), oy + next());
                    break;
                }
                case 'S': {
                    // Reflects the last control through the current point. At (10, 0), after a C
                    // whose second control was (8, 2), S uses (12, -2); after any other command,
                    // the current point itself is the first control.
                    boolean smooth = "CcSs".indexOf(lastCommand) >= 0;
                    double c1x = smooth ? 2 * x - lastControlX : x;
                    double c1y = smooth ? 2 * y - lastControlY : y;
                    double c2x = ox + next(), c2y = oy + next();
                    cubicTo(c1x, c1y, c2x, c2y, ox + next(), oy + next());
                    break;
                }
                case 'Q': {
                    double cx = ox + next(), cy = oy + next();
                    quadTo(cx, cy, ox + next(), oy + next());
                    break;
                }
                case 'T': {
                    boolean smooth = "QqTt".indexOf(lastCommand) >= 0;
                    double cx = smooth ? 2 * x - lastControlX : x;
                    double cy = smooth ? 2 * y - lastControlY : y;
                    quadTo(cx, cy, ox + next(), oy + next());
                    break;
                }
                default:
                    // Unsupported command (arcs do not occur in SVG fonts): skip its numbers.
                    while (hasNumber()) {
                        next();
                    }
                    break;
            }
        }

        private void lineTo(double nx, double ny) {
            ensureContour();
            x = nx;
            y = ny;
            addPoint(x, y, 1);
        }

        /**
         * Maps directly onto TrueType as one off-curve control followed by the on-curve end; the
         * control is kept for a following T.
         */
        private void quadTo(double cx, double cy, double nx, double ny) {
            ensureContour();
            addPoint(cx, cy, 0);
            lastControlX = cx;
            lastControlY = cy;
            x = nx;
            y = ny;
            addPoint(x, y, 1);
        }

        /**
         * The curve is built in output units, and each piece adds its midpoint as a control and
         * its end as an on-curve point. Because these points are already scaled, they go straight
         * to the glyph and bypass addPoint.
         */
        private void cubicTo(double c1x, double c1y, double c2x, double c2y, double nx, double ny) {
            ensureContour();
            CubicCurve curve = new CubicCurve(x * SCALE, y * SCALE, c1x * SCALE, c1y * SCALE,
                    c2x * SCALE, c2y * SCALE, nx * SCALE, ny * SCALE);
            for (CubicCurve piece : curve.subdivideTwice()) {
                Point control = piece.midpoint();
                glyph.addPoint(control);
                glyph.addFlag(0);
                glyph.addPoint(piece.endPoint());
                glyph.addFlag(1);
            }
            lastControlX = c2x;
            lastControlY = c2y;
            x = nx;
            y = ny;
        }

        /**
         * After Z, or before the first M, a drawing command first places the current point as the
         * contour's on-curve start.
         */
        private void ensureContour() {
            if (contourStart < 0) {
                addPoint(x, y, 1);
            }
        }

        /**
         * Rounds after scaling, so (10.3, -4.7) becomes (21, -9). The first point added after a
         * close marks the start of the contour.
         */
        private void addPoint(double px, double py, int flag) {
            if (contourStart < 0) {
                contourStart = glyph.getPoints().size();
            }
            glyph.addPoint(new Point((int) Math.round(px * SCALE), (int) Math.round(py * SCALE)));
            glyph.addFlag(flag);
        }

        private void closeContour() {
            if (contourStart < 0) {
                return;
            }
            List<Point> points = glyph.getPoints();
            List<Integer> flags = glyph.getFlags();
            int last = points.size() - 1;
            // The closing point repeats the first one; TrueType contours close by themselves.
            if (last > contourStart && points.get(last).equals(points.get(contourStart))
                    && flags.get(last) == 1) {
                points.remove(last);
                flags.remove(last);
                last--;
            }
            // A contour needs at least two points; a lone point is removed, so it is never
            // recorded as a contour.
            if (last - contourStart >= 1) {
                glyph.addContourEnd(last);
            } else {
                while (points.size() > contourStart) {
                    points.remove(points.size() - 1);
                    flags.remove(flags.size() - 1);
                }
            }
            contourStart = -1;
            x = startX;
            y = startY;
        }
    }
}
