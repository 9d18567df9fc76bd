package framework;

/**
 * A chart part that can say whether it takes modifiers (touch gestures) on the surface it serves.
 */
public interface ServicesAware {
    boolean isModifierSupported();
}
