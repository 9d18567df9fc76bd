/*
 * Session subtype that adds no members; ViewportAnimator implements it to act as a session.
 */
package app.animation;

import core.observable.Session;

public interface AnimationTarget extends Session {}
