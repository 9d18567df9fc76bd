/*
 * Adds no members to Session; implementers provide only the Session methods.
 */
package app.animation2;

import core.observable.Session;

public interface AnimationHost extends Session {

}
