package overrides;

import app.services.ServiceLocator;

import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * One class for two holders, told apart by the kind given at construction: kind 10 holds a
 * DecimalFormat in data; kind 11 holds a registry of services keyed by their class.
 */
public class Holder implements ServiceLocator {
    public static final int DECIMAL_FORMAT = 10;
    public static final int SERVICES = 11;

    public final int kind;
    public final Object data;

    public Holder(int kind, Object data) {
        this.kind = kind;
        if (data != null) {
            this.data = data;
        } else if (kind == DECIMAL_FORMAT) {
            this.data = new DecimalFormat();
        } else {
            this.data = new HashMap<Class<?>, Object>();
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T getByClass(Class<T> type) {
        return (T) ((HashMap<Class<?>, Object>) data).get(type);
    }

    @SuppressWarnings("unchecked")
    public <T> void putByClass(Class<T> type, T service) {
        ((HashMap<Class<?>, Object>) data).put(type, service);
    }

    @Override
    public <T> T getService(Class<T> type) {
        return getByClass(type);
    }

    public <T> void registerService(Class<T> type, T service) {
        putByClass(type, service);
    }
}
