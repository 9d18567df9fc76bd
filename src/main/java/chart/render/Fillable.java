/*
 * Sized buffer type that RenderSurface fills and draws into.
 */
package chart.render;

public interface Fillable extends Sized {

}
