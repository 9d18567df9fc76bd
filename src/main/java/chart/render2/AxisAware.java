package chart.render2;

/**
 * A part of an axis (a grid, tick or label layer) that lets go of what it holds when the axis
 * releases it.
 */
public interface AxisAware {
    void release();
}
