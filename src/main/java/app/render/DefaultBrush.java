/*
 * Holder built from the inherited SERVICES value with a null second argument.
 */
package app.render;

import overrides.Holder;

public final class DefaultBrush extends Holder {
    public DefaultBrush() {
        super(SERVICES, null);
    }
}
