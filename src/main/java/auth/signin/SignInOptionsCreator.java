/*
 * Reads and writes SignInOptions as a SafeParcel. write emits each field under a numeric id
 * between beginObjectHeader and finishObjectHeader. createFromParcel reads id-tagged fields in any
 * order until the header's end, skips ids it does not know, and keeps defaults for fields that are
 * absent. Ids must match on both sides: both use 1 to 8 and 10 to 15, and neither uses 9. Any new
 * field needs a matching case in the reader and a call in the writer.
 */
package auth.signin;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class SignInOptionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel p) {
        // Returns the position where this object's payload ends; the loop below reads up to it.
        int end = SafeParcelReader.validateObjectHeader(p);
        // Defaults for fields missing from the parcel: the default scopes and features from
        // SignInOptions, and an empty bundle.
        Scope[] scopes = SignInOptions.DEFAULT_SCOPES;
        Bundle bundle = new Bundle();
        Feature[] features = SignInOptions.DEFAULT_FEATURES;
        IBinder callbackBinder = null;
        Account account = null;
        int versionCode = 0;
        String accountName = null;
        String serverClientId = null;
        // optionalFeatures also defaults to the default feature array.
        Feature[] optionalFeatures = features;
        boolean hideSettings = false;
        boolean allowSignIn = false;
        int clientId = 0;
        int sessionType = 0;
        int logLevel = 0;
        while (p.dataPosition() < end) {
            int header = p.readInt();
            // The char cast keeps the header's low 16 bits, which SafeParcel uses as the field id.
            switch ((char) header) {
                case 1:
                    versionCode = SafeParcelReader.readInt(p, header);
                    break;
                case 2:
                    clientId = SafeParcelReader.readInt(p, header);
                    break;
                case 3:
                    sessionType = SafeParcelReader.readInt(p, header);
                    break;
                case 4:
                    accountName = SafeParcelReader.createString(p, header);
                    break;
                case 5:
                    callbackBinder = SafeParcelReader.readIBinder(p, header);
                    break;
                case 6:
                    scopes = SafeParcelReader.createTypedArray(p, header, Scope.CREATOR);
                    break;
                case 7:
                    bundle = SafeParcelReader.createBundle(p, header);
                    break;
                // The char literals '\b', '\n', '\f' and '\r' are ids 8, 10, 12 and 13.
                case '\b':
                    account = SafeParcelReader.createParcelable(p, header, Account.CREATOR);
                    break;
                case '\n':
                    features = SafeParcelReader.createTypedArray(p, header, Feature.CREATOR);
                    break;
                case 11:
                    optionalFeatures = SafeParcelReader.createTypedArray(p, header, Feature.CREATOR);
                    break;
                case '\f':
                    hideSettings = SafeParcelReader.readBoolean(p, header);
                    break;
                case '\r':
                    logLevel = SafeParcelReader.readInt(p, header);
                    break;
                case 14:
                    allowSignIn = SafeParcelReader.readBoolean(p, header);
                    break;
                case 15:
                    serverClientId = SafeParcelReader.createString(p, header);
                    break;
                default:
                    // Fields with unknown ids are skipped instead of failing the read.
                    SafeParcelReader.skipUnknownField(p, header);
                    break;
            }
        }
        // Checks that reading stopped exactly at the object's end.
        SafeParcelReader.ensureAtEnd(p, end);
        // Arguments must follow the constructor's order, which does not follow the id order.
        return new SignInOptions(versionCode, clientId, sessionType, accountName, callbackBinder, scopes, bundle, account, features, optionalFeatures, hideSettings, logLevel, allowSignIn, serverClientId);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SignInOptions[size];
    }

    public static void write(SignInOptions signInOptions, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, signInOptions.versionCode);
        SafeParcelWriter.writeInt(parcel, 2, signInOptions.clientId);
        SafeParcelWriter.writeInt(parcel, 3, signInOptions.sessionType);
        // With writeNull false, a null value is left out entirely, so the reader keeps its
        // default: null, the default arrays, or the empty bundle.
        SafeParcelWriter.writeString(parcel, 4, signInOptions.accountName, false);
        SafeParcelWriter.writeIBinder(parcel, 5, signInOptions.callbackBinder, false);
        SafeParcelWriter.writeTypedArray(parcel, 6, signInOptions.scopes, flags, false);
        // The extras are written under id 7, which the reader loads into bundle.
        SafeParcelWriter.writeBundle(parcel, 7, signInOptions.extras, false);
        SafeParcelWriter.writeParcelable(parcel, 8, signInOptions.account, flags, false);
        SafeParcelWriter.writeTypedArray(parcel, 10, signInOptions.features, flags, false);
        SafeParcelWriter.writeTypedArray(parcel, 11, signInOptions.optionalFeatures, flags, false);
        SafeParcelWriter.writeBoolean(parcel, 12, signInOptions.hideSettings);
        SafeParcelWriter.writeInt(parcel, 13, signInOptions.logLevel);
        SafeParcelWriter.writeBoolean(parcel, 14, signInOptions.allowSignIn);
        SafeParcelWriter.writeString(parcel, 15, signInOptions.serverClientId, false);
        // Backfills the object's size so that validateObjectHeader can find where it ends.
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
