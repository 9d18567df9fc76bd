/*
 * Checks Google Play services availability and builds an error dialog for a returned code.
 */
package com.dorsavia.core.android;

import android.app.Activity;
import android.app.AlertDialog;

public interface PlayServicesChecker {
    PlayServicesResult checkPlayServices();
    AlertDialog getErrorDialog(Activity activity, int errorCode);
}
