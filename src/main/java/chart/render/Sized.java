/*
 * Disposable resource with an integer width and height.
 */
package chart.render;

import core.observable.Disposable2;

public interface Sized extends Disposable2 {

    int getHeight();

    int getWidth();

}
