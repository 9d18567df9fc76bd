/*
 * Single-method contract for receiving a surface resize message.
 */
package app.chart.view;

import messages.SurfaceResizedMessage;

public interface SurfaceAttachable {
    void attach(SurfaceResizedMessage message);
}
