/*
 * Brush whose constructor throws, so no instance can be built. Its equals returns normally for the
 * same reference, for null and for another class before it reaches the throw.
 */
package app.render;

import chart.render.Brush;
import core.observable.Disposables;

// Every member fails with a NullPointerException.
public final class StubBrush extends Disposables implements Brush {

    public StubBrush() {
        throw new NullPointerException();
    }

    @Override
    public int getStrokeWidth() {
        throw new NullPointerException();
    }

    @Override
    public void dispose() {
        throw new NullPointerException();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        if (!super.equals(obj)) return false;

        throw new NullPointerException();
    }

    @Override
    public int hashCode(){
        // super.hashCode is called before the throw.
        int result = super.hashCode();
        throw new NullPointerException();
    }
}
