package chart.render;

/**
 * A series as the chart renderer draws it: into the series area, against the X and Y axes whose ids
 * it names.
 */
public interface RenderableElement {
    String getXAxisId();

    String getYAxisId();

    void draw(DelegatingCanvas canvas, RenderContext context);
}
