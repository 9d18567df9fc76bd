/*
 * Base for the axis passes: it keeps the orientation each pass stamps on its axes and supplies
 * four static stacking routines. Each routine walks the list in order and gives every axis a band
 * whose thickness is its tick style's rangeStart, with gaps on either side. It then moves the
 * running edge past the band and its gaps, so the next axis sits beyond it. Each subclass picks
 * one routine, and its measure sums exactly what that routine consumes per axis.
 */
package chart.layout;

import app.chart.axis.AxisModel;
import app.chart.axis.ValueState;

import java.util.List;

import stage.LayoutStage;

// Places axes one after another along one side of the plot area.
public abstract class LinearPass extends LayoutStage {

    public final int orientation;

    /**
     * 0 makes a horizontal pass and any other value a vertical one, as add shows.
     */
    public LinearPass(int kind) {
        this.orientation = kind;
    }

    // Backward along the y-axis (upward).
    public static void layoutVerticalBackward(int top, int start, int end, List<AxisModel> list) {
        int length = list.size();

        for (int index = 0; index < length; index++) {
            AxisModel axis = list.get(index);
            ValueState state = axis.getTickStyle();
            // Example: start 200, rangeStart 30, cachedLength 4 and cachedIndex 6 give bounds y
            // 166 to 196, with cachedIndex above and cachedLength below, and move start to 160.
            // The parameter named top is passed as the left x.
            int preTemplate = start - state.rangeStart - state.cachedLength - state.cachedIndex;
            int postTemplate = preTemplate + state.cachedIndex;
            int postZero = start - state.cachedLength;
            axis.setBounds(top, postTemplate, end, postZero);

            start = preTemplate;
        }
    }

    // Forward along the x-axis (rightward).
    public static void layoutHorizontalForward(int start, int top, int bottom, List<AxisModel> list) {
        int length = list.size();

        for (int index = 0; index < length; index++) {
            AxisModel axis = list.get(index);
            ValueState state = axis.getTickStyle();
            // Example: start 50, rangeStart 40, rangeEnd 5 and rangeLength 3 give x 55 to 95, and
            // the next axis starts at 98.
            int zeroPad = start + state.rangeStart;
            int postLabel = zeroPad + state.rangeEnd;
            int postTail = postLabel + state.rangeLength;
            axis.setBounds(start + state.rangeEnd, top, postTail - state.rangeLength, bottom);

            start = postTail;
        }
    }

    // Backward along the x-axis (leftward).
    public static void layoutHorizontalBackward(int start, int top, int bottom, List<AxisModel> list) {
        int length = list.size();

        for (int index = 0; index < length; index++) {
            AxisModel axis = list.get(index);
            ValueState state = axis.getTickStyle();
            // Mirror of the forward case: start 100 with the same values gives x 57 to 97 and a
            // next start of 52.
            int zeroPad = start - state.rangeStart;
            int postLabel = zeroPad - state.rangeEnd;
            int postTail = postLabel - state.rangeLength;
            axis.setBounds(postTail + state.rangeEnd, top, start - state.rangeLength, bottom);

            start = postTail;
        }
    }

    // Forward along the y-axis (downward).
    public static void layoutVerticalForward(int top, int start, int end, List<AxisModel> list) {
        int length = list.size();

        for (int index = 0; index < length; index++) {
            AxisModel axis = list.get(index);
            ValueState state = axis.getTickStyle();
            // Example: start 100, rangeStart 30, cachedLength 4 and cachedIndex 6 give y 106 to
            // 136 and a next start of 140.
            int preTemplate = start + state.rangeStart;
            int postTemplate = preTemplate + state.cachedLength;
            int postZero = postTemplate + state.cachedIndex;
            axis.setBounds(top, start + state.cachedIndex, end, postZero - state.cachedLength);

            start = postZero;
        }
    }

    /**
     * Adds the axis to the stage first, then sets its orientation to match this pass.
     */
    @Override
    public final void add(AxisModel axis) {
        if (orientation == 0) {
            super.add(axis);
            axis.setOrientation(0); // horizontal
        } else {
            super.add(axis);
            axis.setOrientation(1); // vertical
        }
    }
}
