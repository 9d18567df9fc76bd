/*
 * Maps the masked action of each touch event to a handleGesture call with the matching drag
 * listener, OR-ing the result into data.handled.
 */
package app.chart.modifier;

import android.view.MotionEvent;

import touch.SeriesData;

public class TouchDispatchModifier extends AbstractChartModifier {

    //region Overrides
    @Override
    public void handleTouch(SeriesData data) {
        // getActionMasked strips the pointer index from the action. ACTION_POINTER_DOWN,
        // ACTION_POINTER_UP and any other action match no case and leave handled as it was.
        switch (((MotionEvent) data.event).getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                DragModifierBase modifier = (DragModifierBase) this;
                data.handled |= modifier.handleGesture(data, modifier.onDragListener);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                DragModifierBase modifier = (DragModifierBase) this;
                data.handled |= modifier.handleGesture(data, modifier.onMoveListener);
                break;
            }
            case MotionEvent.ACTION_UP: {
                DragModifierBase modifier = (DragModifierBase) this;
                data.handled |= modifier.handleGesture(data, modifier.onDragEndListener);
                break;
            }
            // A cancelled gesture ends the drag through the same listener as ACTION_UP.
            case MotionEvent.ACTION_CANCEL: {
                DragModifierBase modifier = (DragModifierBase) this;
                data.handled |= modifier.handleGesture(data, modifier.onDragEndListener);
                break;
            }
        }
    }
    //endregion
}
