/*
 * Keeps an Android Context in a public static field for shared access.
 */
package app.browser;

import android.content.Context;

public final class AppContextHolder
{
    public static Context appContext;

}
