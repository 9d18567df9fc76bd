/*
 * Serialises java.sql.Timestamp by delegating to whatever adapter the Gson instance holds for
 * java.util.Date, so timestamps use that same format. Reading turns the returned Date's
 * milliseconds into a Timestamp, and null stays null.
 */
package sql.adapters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

public final class SqlTimestampAdapter extends TypeAdapter {
  public static final TypeAdapterFactory FACTORY =
      new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
          if (typeToken.getRawType() != Timestamp.class) {
            return null;
          } else {
            // We can reuse Date's adapter
            TypeAdapter<Date> dateAdapter = (TypeAdapter<Date>) gson.getAdapter(TypeToken.get(Date.class));
            return (TypeAdapter<T>) new SqlTimestampAdapter(dateAdapter);
          }
        }
      };
  public final TypeAdapter<Date> dateAdapter;

  public SqlTimestampAdapter(TypeAdapter dateAdapter) {
    this.dateAdapter = dateAdapter;
  }

  @Override
  public Object read(JsonReader in) throws IOException {
    Date date = dateAdapter.read(in);
    return date != null ? new Timestamp(date.getTime()) : null;
  }

  @Override
  public void write(JsonWriter out, Object value) throws IOException {
    Timestamp timestamp = (Timestamp) value;
    // Timestamp extends java.util.Date, so it can be written as one without conversion.
    dateAdapter.write(out, timestamp);
  }
}
