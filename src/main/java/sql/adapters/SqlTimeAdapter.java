/*
 * Converts java.sql.Time to and from JSON strings on a 12-hour clock with seconds and an AM/PM
 * marker; JSON null reads and writes as null. The factory supplies an adapter only when the raw
 * type is exactly Time and returns null for every other type.
 */
package sql.adapters;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

public final class SqlTimeAdapter extends TypeAdapter {
  public static final TypeAdapterFactory FACTORY =
      new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
          return typeToken.getRawType() == Time.class ? (TypeAdapter<T>) new SqlTimeAdapter() : null;
        }
      };

  /**
   * In this pattern hh is the hour from 1 to 12 and a is the AM/PM marker. The formatter is shared
   * state, which is why parse and format run under a lock.
   */
  public final SimpleDateFormat format = new SimpleDateFormat("hh:mm:ss a");

  public SqlTimeAdapter() {}

  @Override
  public Object read(JsonReader in) throws IOException {
    // token 9 is a JSON null
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    String s = in.nextString();
    try {
      synchronized (this) {
        Date date = format.parse(s);
        // Date fields missing from the pattern take SimpleDateFormat defaults, so parsed values
        // differ only by time of day; the milliseconds become the Time.
        return new Time(date.getTime());
      }
    } catch (ParseException e) {
      // Parse failures surface as JsonSyntaxException, naming the input text and its JSON path.
      throw new JsonSyntaxException(
          "Failed parsing '" + s + "' as SQL Time; at path " + in.getPath(),
          e
      );
    }
  }

  @Override
  public void write(JsonWriter out, Object value) throws IOException {
    Time time = (Time) value;
    if (time == null) {
      out.nullValue();
    } else {
      String formatted;
      synchronized (this) {
        formatted = format.format(time);
      }
      out.value(formatted);
    }
  }
}
