/*
 * Maps the Play services availability code for the stored context to a PlayServicesResult and
 * builds the library's error dialog for a given code. The GoogleApiAvailability singleton is
 * fetched once, at construction, and reused by both methods.
 */
package com.dorsavia.core.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

import com.google.android.gms.common.GoogleApiAvailability;

public final class PlayServicesCheckerImpl implements PlayServicesChecker {
    
    public final GoogleApiAvailability availability;
    
    public final Context context;

    public PlayServicesCheckerImpl(Context context){
        this.context = context;
        this.availability = GoogleApiAvailability.getInstance();
    }
    
    @Override
    public PlayServicesResult checkPlayServices() {
        int checkApi = availability.isGooglePlayServicesAvailable(context);
        if(checkApi == ConnectionResult.SUCCESS){
            return PlayServicesResult.PlayServicesSuccess.instance;
        } else {
            // Only these four codes count as fixable and carry the code on; for example
            // SERVICE_DISABLED yields PlayServicesResolvable with that code, while any other
            // non-success code yields the shared failure instance.
            boolean canResolve = switch (checkApi){
                case ConnectionResult.SERVICE_MISSING, ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED,
                     ConnectionResult.SERVICE_DISABLED, ConnectionResult.SERVICE_INVALID -> true;
                default -> false;
            };
            if (canResolve) {
                return new PlayServicesResult.PlayServicesResolvable(checkApi);
            } else {
                return PlayServicesResult.PlayServicesFailure.instance;
            }
        }
    }
    
    @Override
    public AlertDialog getErrorDialog(Activity activity, int errorCode) {
        return (AlertDialog) availability.getErrorDialog(activity, errorCode, 777, null);
    }
    
}
