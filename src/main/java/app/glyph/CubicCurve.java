/*
 * Holds one cubic Bézier segment as eight coordinates and splits it into halves or quarters by
 * repeated midpoint averaging, with helpers that round positions to integer Points. subdivide is
 * the core step, and subdivideTwice applies it again to each half so the four pieces run in order
 * from start to end.
 */
package app.glyph;

import android.graphics.Point;

public class CubicCurve {
    /**
     * Coordinates are package-private and mutable, and the constructor copies them in without
     * checks.
     */
    double startX;
    double startY;
    double controlX1;
    double controlY1;
    double controlX2;
    double controlY2;
    double endX;
    double endY;

    public CubicCurve(double startX, double startY, double controlX1, double controlY1,
                      double controlX2, double controlY2, double endX, double endY) {
        {
            this.startX = startX;
            this.startY = startY;
            this.controlX1 = controlX1;
            this.controlY1 = controlY1;
            this.controlX2 = controlX2;
            this.controlY2 = controlY2;
            this.endX = endX;
            this.endY = endY;
        }
    }

    /**
     * Casting truncates toward zero, so an end at (2.9, -1.7) becomes (2, -1).
     */
    public Point endPoint() {
        return new Point((int) endX, (int) endY);
    }

    /**
     * With leftA fixed at 1 and rightA at 0, v1 and v2 are just the two control X values and v_11
     * and v_21 the two control Y values, so the result is the average of the control points.
     */
    public Point midpoint() {
        double leftA = 1;
        double rightA = 0;
        double v1 = leftA * controlX1 - rightA * startX;
        double v2 = leftA * controlX2 - rightA * endX;

        leftA = 1;
        rightA = 0;
        double v_11 = leftA * controlY1 - rightA * startY;
        double v_21 = leftA * controlY2 - rightA * endY;

        // The cast binds before the division, so the sum is truncated and then integer-divided:
        // control X values 3 and 4 give (int)7.0 / 2 = 3.
        return new Point((int) (v1 + v2) / 2, (int) (v_11 + v_21) / 2);
    }

    /**
     * Splits at parameter 0.5 by averaging neighbouring points three times. For X values 0, 0, 4,
     * 4 the shared point is 2, and the halves are 0, 0, 1, 2 and 2, 3, 4, 4.
     */
    public CubicCurve[] subdivide() {
        CubicCurve[] g = new CubicCurve[2];
        double v_col_a = (controlX1 + controlX2) / 2;
        double v_col_a_b = (controlY1 + controlY2) / 2;

        double v_lin_a = (controlX1 + startX) / 2;
        double v_lin_a_b = (controlY1 + startY) / 2;
        double v_quad_a = (v_col_a + v_lin_a) / 2;
        double v_quad_a_b = (v_col_a_b + v_lin_a_b) / 2;

        double v_lin_b = (controlX2 + endX) / 2;
        double v_lin_b_b = (controlY2 + endY) / 2;
        double v_quad_b = (v_col_a + v_lin_b) / 2;
        double v_quad_b_b = (v_col_a_b + v_lin_b_b) / 2;

        // The average of the two second-level points lies on the curve and becomes the end of the
        // first half and the start of the second.
        double i_start_x = (v_quad_a + v_quad_b) / 2;
        double i_start_y = (v_quad_a_b + v_quad_b_b) / 2;

        g[0] = new CubicCurve(startX, startY, v_lin_a, v_lin_a_b, v_quad_a, v_quad_a_b, i_start_x, i_start_y);
        g[1] = new CubicCurve(i_start_x, i_start_y, v_quad_b, v_quad_b_b, v_lin_b, v_lin_b_b, endX, endY);
        return g;
    }

    /**
     * In array order, the quarter curves cover the parameter ranges 0–0.25, 0.25–0.5, 0.5–0.75 and
     * 0.75–1.
     */
    public CubicCurve[] subdivideTwice() {
        CubicCurve[] gs = new CubicCurve[4];

        // subdivide once, then each half again
        CubicCurve[] b1 = this.subdivide();
        CubicCurve[] b1_1 = b1[0].subdivide();
        CubicCurve[] b1_2 = b1[1].subdivide();
        gs[0] = b1_1[0];
        gs[1] = b1_1[1];
        gs[2] = b1_2[0];
        gs[3] = b1_2[1];
        return gs;
    }

}
