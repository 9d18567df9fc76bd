/*
 * Disposable drawing resource that reports its stroke width as an integer.
 */
package chart.render;

import core.observable.Disposable2;

public interface Brush extends Disposable2 {

    int getStrokeWidth();

}
