/*
 * The session contract under another name, with no members added.
 */
package app.chart.axis;

import core.observable.Session;

public interface Measurable extends
        Session {

}
