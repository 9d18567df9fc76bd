/*
 * Checks once, when the class loads, whether the java.sql classes exist. If they do, it builds the
 * Gson date-type helpers and the adapter factories for the SQL date, time and timestamp types.
 * Check available before using any other field, since all of them are null when the classes are
 * absent.
 */
package sql.adapters;

import com.google.gson.TypeAdapterFactory;

import com.google.gson.internal.bind.DefaultDateTypeAdapter;

import java.sql.Date;
import java.sql.Timestamp;

public final class SqlTypes {

  /**
   * True if java.sql classes are present.
   */
  public static final boolean available;

  public static DefaultDateTypeAdapter.DateType sqlDateFactory;
  public static DefaultDateTypeAdapter.DateType sqlTimestampFactory;

  public static TypeAdapterFactory sqlDateAdapterFactory;
  public static TypeAdapterFactory sqlTimeAdapterFactory;
  public static TypeAdapterFactory sqlTimestampAdapterFactory;

  static {
    boolean found = false;
    try {
      // Loading by name means a missing class shows up as a caught exception instead of failing
      // the class load.
      Class.forName("java.sql.Date");
      found = true;
    } catch (ClassNotFoundException ignored) {
    }
    available = found;
    if (available) {
      // Each DateType turns the java.util.Date that Gson parses into the matching SQL type, using
      // its epoch milliseconds.
      sqlDateFactory = new DefaultDateTypeAdapter.DateType(Date.class) {
        @Override
        protected java.util.Date deserialize(java.util.Date date) {
          return new Date(date.getTime());
        }
      };
      sqlTimestampFactory = new DefaultDateTypeAdapter.DateType(Timestamp.class) {
        @Override
        protected java.util.Date deserialize(java.util.Date date) {
          return new Timestamp(date.getTime());
        }
      };

      sqlDateAdapterFactory = SqlDateAdapter.FACTORY;
      sqlTimeAdapterFactory = SqlTimeAdapter.FACTORY;
      sqlTimestampAdapterFactory = SqlTimestampAdapter.FACTORY;
    } else {
      sqlDateFactory = null;
      sqlTimestampFactory = null;

      sqlDateAdapterFactory = null;
      sqlTimeAdapterFactory = null;
      sqlTimestampAdapterFactory = null;
    }
  }
}
