// Stand-in for the vendor activity SDK's enum (not served by any registry): the constants the app uses.
package com.solvafen.core.enums;

public enum ActivityResultType {
    files
}
