package messages;

import messaging.BikeAction;

/**
 * Published on the chart's message bus when the surface changes size; axes and surface parts
 * attached to it are told through SurfaceAttachable.attach.
 */
public final class SurfaceResizedMessage extends BikeAction {
    public final Object sender;

    public SurfaceResizedMessage(Object sender) {
        this.sender = sender;
    }
}
