/*
 * Two choices of render scope: per screen or per primitive.
 */
package chart.render;

public enum RenderScopeMode {
    PerScreen,
    PerPrimitive
}
