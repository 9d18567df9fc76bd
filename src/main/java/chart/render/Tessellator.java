/*
 * Works on a range of points from an array with a brush against a delegating canvas.
 */
package chart.render;

public interface Tessellator {

    void tessellate(DelegatingCanvas stack, Brush brush, float[] points, int numPoints, int length);

}
