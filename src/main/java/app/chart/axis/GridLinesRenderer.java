/*
 * Builds coordinate buffers for three grid layers of an axis and queues drawing steps for them on
 * an AxisPainter. buildLines clears the buffers, reads tick coordinates from the axis's cursor and
 * grid render passes, picks a LineBuilder by orientation and fills the buffers as flat float
 * arrays in groups of four. renderTo adds majorDrawer, minorDrawer and subDrawer to painter passes
 * 0, 1 and 2, each gated by the same axis flag that buildLines checks. Each drawer skips an empty
 * buffer or an invisible brush. The modifier must be attached so that axis is set, and buildLines
 * must fill the buffers before the painter runs the steps.
 */
package app.chart.axis;

import com.ixvevio.core.model.FloatValues;

import app.chart.render.SeriesBuffers;
import app.functional.BiCallback;
import chart.render.DelegatingCanvas;
import chart.render.FillBrush;
import chart.render.RenderContext;
import chart.render.RenderSurface;
import chart.render.StrokeStyle;
import chart.render2.AxisPainter;
import app.chart.RenderPass;
import chart.ticks.SeriesData;

/**
 * A modifier that draws a direct grid (axis lines at orthogonal direction)
 */
public final class GridLinesRenderer extends AxisModifierBase implements AxisDrawable {

  /**
   * Each drawer reads one buffer and one axis style: majorDrawer uses getFillBrush, minorDrawer
   * getAreaBrush and subDrawer getPointBrush.
   */
  public final BiCallback majorDrawer;
  public final BiCallback minorDrawer;
  public final BiCallback subDrawer;
  /**
   * Alternating bands from buildSegments, filled only when isExpanded holds.
   */
  public final FloatValues verticalGridPoints= new FloatValues();
  /**
   * One line per x value of the major ticks, built by buildVertices when isStacked holds.
   */
  public final FloatValues horizontalGridPoints= new FloatValues();
  /**
   * One line per y value of the major ticks, built by buildVertices when isSelectable holds.
   */
  public final FloatValues minorGridPoints= new FloatValues();

    public GridLinesRenderer() {
        majorDrawer= new BiCallback<RenderSurface, RenderContext>() {
            @Override
            public void handle(RenderSurface surface, RenderContext context) {
              AxisModel axis = GridLinesRenderer.this.axis;
              FillBrush brush= axis.getFillBrush();
              FloatValues gridPoints= verticalGridPoints;
              // The size test runs first, so the brush is consulted only when there is something
              // to draw; the brush must still be non-null whenever the buffer has points.
              boolean visible= gridPoints.size() > 0 && brush.isVisible();
              if (visible) {
                surface.drawLinesWithPen(gridPoints.getItemsArray(), 0, gridPoints.size(), context.getPen(brush));
              }
            }
        };

        minorDrawer= new BiCallback<RenderSurface, RenderContext>() {
            @Override
            public void handle(RenderSurface renderSurface, RenderContext context) {
              AxisModel axis = GridLinesRenderer.this.axis;
              StrokeStyle style = axis.getAreaBrush();
              FloatValues surface= horizontalGridPoints;
              boolean visible= surface.size() > 0 && style.isVisible();
              if (visible) {
                renderSurface.drawLinesWithStroke(surface.getItemsArray(), 0, surface.size(), context.getDefaultStroke(style));
              }
            }
        };

        subDrawer= new BiCallback<RenderSurface, RenderContext>() {
            @Override
            public void handle(RenderSurface renderSurface, RenderContext context) {
              AxisModel axis = GridLinesRenderer.this.axis;
              StrokeStyle style = axis.getPointBrush();
              FloatValues surface= minorGridPoints;
              boolean visible= surface.size() > 0 && style.isVisible();
              if (visible) {
                renderSurface.drawLinesWithStroke(surface.getItemsArray(), 0, surface.size(), context.getDefaultStroke(style));
              }
            }
        };
    }

    @Override
    public final void renderTo(DelegatingCanvas owner, RenderContext renderContext, AxisPainter painter) {
      // Assumes painter.passes has at least three entries, since indexes 0 to 2 are used.
      if (axis.isExpanded()) {
        painter.passes.get(0).steps.add(majorDrawer);
      }

      if (axis.isStacked()) {
        painter.passes.get(1).steps.add(minorDrawer);
      }

      if (axis.isSelectable()) {
        painter.passes.get(2).steps.add(subDrawer);
      }
    }

    /**
     * Does nothing; the buffers are freed through releaseResources, which reset and dispose call.
     */
    @Override
    public final void release() {
    }

  @Override
  public final void onAttachedToAxis(AxisModel m) {
  }

  @Override
  public final void releaseResources() {
      verticalGridPoints.disposeItems();
      horizontalGridPoints.disposeItems();
      minorGridPoints.disposeItems();
    }

    public final void buildLines(int width, int height) {
        verticalGridPoints.clear();
        FloatValues horizontalPoints = horizontalGridPoints;
        horizontalPoints.clear();
        FloatValues minorPoints= minorGridPoints;
        minorPoints.clear();

        RenderPass cursorStyle = axis.getCursorStyle();
        SeriesData cachedTicks = (SeriesData) cursorStyle.data;
        RenderPass gridStyle = axis.getGridStyle();
        SeriesBuffers majorTicks = (SeriesBuffers) gridStyle.data;

        // A non-empty yValues gates both the band layer and the minor-line layer, because both are
        // built from yValues.
        int majorCount = majorTicks.yValues.size();
        boolean minorVisible = majorCount > 0;
        FloatValues majorPoints = majorTicks.xValues;
        boolean hasMajorPoints= majorPoints.size() > 0;
        LineBuilder builder;
        int maxCoordinate;
        // If labels are visible, lines run vertically and span the height; otherwise they run
        // horizontally and span the width. For example, a 300 by 200 area gives a maxCoordinate of
        // 200 in the first case and 300 in the second.
        if (axis.isLabelsVisible()) {
            builder = verticalBuilder;
            maxCoordinate = height;
        } else {
            builder = horizontalBuilder;
            maxCoordinate = width;
        }

        if (axis.isExpanded() && minorVisible) {
            // The reversed flag of the cached ticks decides whether the first band starts at the
            // edge or at the first tick.
            boolean reversed= cachedTicks.reversed;
            builder.buildSegments(verticalGridPoints, majorTicks.yValues, maxCoordinate, reversed, axis);
        }

        if (axis.isStacked() && hasMajorPoints) {
            builder.buildVertices(horizontalPoints, majorPoints, maxCoordinate);
        }

        if (axis.isSelectable() && minorVisible) {
            builder.buildVertices(minorPoints, majorTicks.yValues, maxCoordinate);
        }
    }

    public interface LineBuilder {
        void buildSegments(FloatValues to, FloatValues values, int maxCoordinate, boolean reversed, AxisModel axis);
        void buildVertices(FloatValues to, FloatValues values, int maxCoordinate);
    }

    public static final LineBuilder horizontalBuilder= new LineBuilder() {
        @Override
        public void buildVertices(FloatValues to, FloatValues values, int maxCoordinate) {
            int count = values.size();
            // Writes four floats per value. Values [10, 20] with maxCoordinate 100 give
            // [0,10,100,10, 0,20,100,20]: full-width lines at y=10 and y=20.
            to.setSize(count * 4);
            float[] items = to.getItemsArray();
            float[] valuesArray = values.getItemsArray();
            int offset = 0;

            for (int index= 0; index < count; index++) {
                float coordinate = valuesArray[index];
                items[offset++] = 0.0F;
                items[offset++] = coordinate;
                items[offset++] = maxCoordinate;
                items[offset++] = coordinate;
            }
        }

        @Override
        public void buildSegments(FloatValues to, FloatValues values, int maxCoordinate, boolean reversed, AxisModel axis) {
          // The bands span the layout height. When isTickVisible differs from isLabelVisible they
          // run from 0 up to the height; otherwise start and end swap.
          float end = axis.getLayoutHeight();
          boolean flipped = axis.isLabelVisible();
          float start;
          if (axis.isTickVisible() ^ flipped) {
              start = 0.0F;
          } else {
              start = end;
              end = 0.0F;
          }

           float[] buffer = new float[4];
           buffer[0] = 0.0F;
           buffer[2] = (float) maxCoordinate;
            int count = values.size();
            // reversed flips on every tick, so only every other gap becomes a band. For values
            // [10,20,30] with start 0 and end 100, starting true gives bands 0–10 and 20–30;
            // starting false gives 10–20 and then, after the loop, 30–100.
            for (int index= 0; index < count; index++) {
               if (reversed) {
                  buffer[1] = index == 0 ? start : values.get(index - 1);
                  buffer[3] = values.get(index);
                  to.add(buffer);
               }
               reversed = reversed ^ true;
            }
            // Closes the last gap out to the edge. This reads values.get(count - 1), so values
            // must be non-empty; buildLines guarantees that through minorVisible.
            if (reversed) {
                buffer[1] = values.get(count - 1);
                buffer[3] = end;
                to.add(buffer);
            }
        }
    };

    public static final LineBuilder verticalBuilder= new LineBuilder() {
        @Override
        public void buildVertices(FloatValues to, FloatValues values, int maxCoordinate) {
            int count = values.size();
            to.setSize(count * 4);
            float[] items = to.getItemsArray();
            float[] valuesArray = values.getItemsArray();
            int offset = 0;

            for (int index= 0; index < count; index++) {
              float coordinate = valuesArray[index];
              // Same four-float layout as the horizontal builder with x and y swapped: values [10,
              // 20] with maxCoordinate 100 give [10,0,10,100, 20,0,20,100].
              items[offset++] = coordinate;
              items[offset++] = 0.0F;
              items[offset++] = coordinate;
              items[offset++] = maxCoordinate;
            }
        }

        @Override
        public void buildSegments(FloatValues to, FloatValues values, int maxCoordinate, boolean reversed, AxisModel axis) {
            // Uses the layout width. The swap condition is the inverse of the horizontal
            // builder's: here a true XOR makes the bands run from the width down to 0.
            float end = axis.getLayoutWidth();
            boolean flipped = axis.isLabelVisible();
            float start;
            if (axis.isTickVisible() ^ flipped) {
               start = end;
               end = 0.0F;
            } else {
               start = 0.0F;
            }

            // Only the x coordinates change per band; y stays fixed from 0 to maxCoordinate.
            float[] buffer = new float[4];
            buffer[1] = 0.0F;
            buffer[3] = (float) maxCoordinate;
            int count = values.size();

            for (int index= 0; index < count; index++) {
               if (reversed) {
                  buffer[0] = index == 0 ? start : values.get(index - 1);
                  buffer[2] = values.get(index);
                  to.add(buffer);
               }
               reversed = reversed ^ true;
            }
            if (reversed) {
                buffer[0] = values.get(count - 1);
                buffer[2] = end;
                to.add(buffer);
            }
        }
    };
}
