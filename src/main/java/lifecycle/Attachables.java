package lifecycle;

import app.services.ServicesProvider;
import core.observable.Session;

/**
 * Attaches an owner's parts (its passes, animator and data source) to the owner's services, and
 * detaches them again. A part is attached only while its owner is attached itself; the owner
 * attaches the rest when it is attached.
 */
public final class Attachables {

    private Attachables() {
    }

    public static void attach(ServicesProvider owner, Object part) {
        if (part instanceof Session && owner instanceof Session && ((Session) owner).isActive()) {
            ((Session) part).setListener(owner.getServices());
        }
    }

    public static void detach(ServicesProvider owner, Object part) {
        if (part instanceof Session && ((Session) part).isActive()) {
            ((Session) part).reset();
        }
    }
}
