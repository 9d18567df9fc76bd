package chart.render;

import core.observable.Disposable2;

/**
 * An axis layer sized by its tick length and gap: it draws itself and is disposed with the axis.
 */
public interface AxisSizeDisposable extends Renderable, Disposable2 {
}
