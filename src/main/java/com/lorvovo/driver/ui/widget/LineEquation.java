/*
 * Builds the line from two points once; for example, x = {0, 2} and y = {1, 5} give slope 2 and
 * intercept 1.
 */
package com.lorvovo.driver.ui.widget;

/**
 * The line y = slope * x + intercept through the points (x[0], y[0]) and (x[1], y[1]). Two
 * points with the same x give an infinite or NaN slope.
 */
public class LineEquation
{

    private final double slope;
    private final double intercept;

    public LineEquation (float[] x, float[] y)
    {
        // The difference is taken in float and only then widened to double.
        slope = (double) (y[1] - y[0]) / (x[1] - x[0]);
        intercept = y[0] - slope * x[0];
    }

    public double getSlope ()
    {
        return slope;
    }

    public double getIntercept ()
    {
        return intercept;
    }
}
