package com.solvafen.core;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Base class for data objects that can list the names of their declared fields.
 */
public abstract class SearchableDataObject {

  /**
   * Returns the field names for this instance.  Calls <code>getFieldNames(null)</code>
   */
  public List<String> getFieldNames() {
    return getFieldNames(null);
  }

  /**
   * Returns the field names for this instance, with an optional prefix.
   *
   * @param prefix Optional prefix
   */
  public List<String> getFieldNames(String prefix) {
    List<String> names = new ArrayList<String>();
    // Only fields declared by the runtime class, private and static ones included, not inherited
    // fields; order is unspecified.
    Field[] fields = this.getClass().getDeclaredFields();
    for (Field field : fields) {
      // Prefix "user" and field "email" give "user.email".
      String fieldName = (prefix != null ? prefix + "." : "") + field.getName();
      names.add(fieldName);
    }
    return names;
  }
}
