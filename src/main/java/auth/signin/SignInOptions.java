/*
 * Carries a sign-in service request's settings in final fields set once by the constructor.
 * Parcelling goes through SignInOptionsCreator both ways: writeToParcel hands it this object, and
 * CREATOR, one of its instances, rebuilds objects from a parcel.
 */
package auth.signin;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;

/** The options of a sign-in service request, written to and read from a parcel by SignInOptionsCreator. */
public final class SignInOptions implements Parcelable {

    /**
     * Zero-length arrays have no elements to change, so one shared instance serves every use.
     */
    public static final Scope[] DEFAULT_SCOPES = new Scope[0];
    public static final Feature[] DEFAULT_FEATURES = new Feature[0];
    /**
     * Android looks up this field by the name CREATOR to unparcel the class; renaming it breaks
     * reading.
     */
    public static final Parcelable.Creator<SignInOptions> CREATOR = new SignInOptionsCreator();

    public final int versionCode;
    public final int clientId;
    public final int sessionType;
    public final String accountName;
    public final IBinder callbackBinder;
    public final Scope[] scopes;
    public final Bundle extras;
    public final Account account;
    public final Feature[] features;
    public final Feature[] optionalFeatures;
    public final boolean hideSettings;
    public final int logLevel;
    public final boolean allowSignIn;
    public final String serverClientId;

    public SignInOptions(int versionCode, int clientId, int sessionType, String accountName,
            IBinder callbackBinder, Scope[] scopes, Bundle extras, Account account, Feature[] features,
            Feature[] optionalFeatures, boolean hideSettings, int logLevel, boolean allowSignIn,
            String serverClientId) {
        // Arrays, the Bundle and the binder are stored as given, without copying.
        this.versionCode = versionCode;
        this.clientId = clientId;
        this.sessionType = sessionType;
        this.accountName = accountName;
        this.callbackBinder = callbackBinder;
        this.scopes = scopes;
        this.extras = extras;
        this.account = account;
        this.features = features;
        this.optionalFeatures = optionalFeatures;
        this.hideSettings = hideSettings;
        this.logLevel = logLevel;
        this.allowSignIn = allowSignIn;
        this.serverClientId = serverClientId;
    }

    @Override
    public int describeContents() {
        // 0: the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Parcels are read in write order, so SignInOptionsCreator's reader must match this layout
        // field for field.
        SignInOptionsCreator.write(this, parcel, flags);
    }
}
