/*
 * Converts java.sql.Date to and from JSON strings in the "MMM d, yyyy" form, and JSON null passes
 * through in both directions. The factory hands out a fresh adapter only for that exact raw type
 * and otherwise returns null, so Gson tries other factories.
 */
package sql.adapters;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

public final class SqlDateAdapter extends TypeAdapter {
  public static final TypeAdapterFactory FACTORY =
      new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
          return typeToken.getRawType() == Date.class ? (TypeAdapter<T>) new SqlDateAdapter() : null;
        }
      };
  /**
   * SimpleDateFormat keeps mutable state and is not thread-safe, so each use below locks this
   * adapter; month names follow the default locale.
   */
  public final SimpleDateFormat format = new SimpleDateFormat("MMM d, yyyy");

  public SqlDateAdapter() {}

  @Override
  public Object read(JsonReader in) throws IOException {
    // token 9 is a JSON null
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    String s = in.nextString();
    try {
      java.util.Date date;
      synchronized (this) {
        date = format.parse(s);
      }
      // Parsing yields a java.util.Date, and its epoch milliseconds are wrapped again as the SQL
      // type.
      return new Date(date.getTime());
    } catch (ParseException e) {
      // Reports the text that failed to parse and its JSON path, and keeps the ParseException as
      // the cause.
      throw new JsonSyntaxException(
          "Failed parsing '" + s + "' as SQL Date; at path "
              + in.getPath(),
          e
      );
    }
  }

  @Override
  public void write(JsonWriter out, Object value) throws IOException {
    Date date = (Date) value;
    if (date == null) {
      out.nullValue();
    } else {
      String formatted;
      synchronized (this) {
        formatted = format.format(date);
      }
      out.value(formatted);
    }
  }
}
