package auth.signin;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

import feature.Feature;
import safeparcel.ParcelReader;
import support.Log2;

public final class SignInOptionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel p) {
        // Reads the object header and returns the parcel position where this object's fields end;
        // the loop below must not read past it.
        int end = ParcelReader.validateObjectHeader(p);
        // Fields missing from the parcel keep these defaults, so an older writer that omits a
        // field still yields a usable object.
        Scope[] scopes = SignInOptions.DEFAULT_SCOPES;
        Bundle bundle = new Bundle();
        Feature[] features = SignInOptions.DEFAULT_FEATURES;
        IBinder callbackBinder = null;
        Account account = null;
        int versionCode = 0;
        String accountName = null;
        String serverClientId = null;
        // Optional features default to the same default array as features when field 11 is absent.
        Feature[] optionalFeatures = features;
        boolean hideSettings = false;
        boolean allowSignIn = false;
        int clientId = 0;
        int sessionType = 0;
        int logLevel = 0;
        // Fields may arrive in any order; each header carries its own field id and size, so order
        // in the parcel does not matter.
        while (p.dataPosition() < end) {
            int header = p.readInt();
            // The field id is the low 16 bits of the header; casting to char keeps only those
            // bits.
            switch ((char) header) {
                case 1:
                    versionCode = ParcelReader.readInt(p, header);
                    break;
                case 2:
                    clientId = ParcelReader.readInt(p, header);
                    break;
                case 3:
                    sessionType = ParcelReader.readInt(p, header);
                    break;
                case 4:
                    accountName = ParcelReader.createString(p, header);
                    break;
                case 5:
                    callbackBinder = ParcelReader.readIBinder(p, header);
                    break;
                case 6:
                    scopes = ParcelReader.createTypedArray(p, header, Scope.CREATOR);
                    break;
                case 7:
                    bundle = ParcelReader.createBundle(p, header);
                    break;
                // Field ids 8, 10, 12 and 13 are written here as char escapes; ids 9 and anything
                // unlisted fall to the default branch.
                case '\b':
                    account = ParcelReader.createParcelable(p, header, Account.CREATOR);
                    break;
                case '\n':
                    features = ParcelReader.createTypedArray(p, header, Feature.CREATOR);
                    break;
                case 11:
                    optionalFeatures = ParcelReader.createTypedArray(p, header, Feature.CREATOR);
                    break;
                case '\f':
                    hideSettings = ParcelReader.readBoolean(p, header);
                    break;
                case '\r':
                    logLevel = ParcelReader.readInt(p, header);
                    break;
                case 14:
                    allowSignIn = ParcelReader.readBoolean(p, header);
                    break;
                case 15:
                    serverClientId = ParcelReader.createString(p, header);
                    break;
                default:
                    // Unknown ids are skipped by size so newer writers with extra fields stay
                    // readable.
                    ParcelReader.skipUnknownField(p, header);
                    break;
            }
        }
        // Fails if the loop stopped anywhere other than the recorded end position.
        ParcelReader.ensureAtEnd(p, end);
        return new SignInOptions(versionCode, clientId, sessionType, accountName, callbackBinder, scopes, bundle, account, features, optionalFeatures, hideSettings, logLevel, allowSignIn, serverClientId);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SignInOptions[size];
    }

    /**
     * Field ids here must match the cases in createFromParcel; id 9 is never written.
     */
    public static void write(SignInOptions signInOptions, Parcel parcel, int flags) {
        // Returns the header start so finishObjectHeader can back-fill the object's length.
        int start = Log2.beginObjectHeader(parcel, 20293);
        Log2.writeInt(parcel, 1, signInOptions.versionCode);
        Log2.writeInt(parcel, 2, signInOptions.clientId);
        Log2.writeInt(parcel, 3, signInOptions.sessionType);
        Log2.writeString(parcel, 4, signInOptions.accountName);
        Log2.writeIBinder(parcel, 5, signInOptions.callbackBinder);
        Log2.writeTypedArray(parcel, 6, signInOptions.scopes, flags);
        Log2.writeBundle(parcel, 7, signInOptions.extras);
        Log2.writeParcelable(parcel, 8, signInOptions.account, flags);
        Log2.writeTypedArray(parcel, 10, signInOptions.features, flags);
        Log2.writeTypedArray(parcel, 11, signInOptions.optionalFeatures, flags);
        Log2.writeBoolean(parcel, 12, signInOptions.hideSettings);
        Log2.writeInt(parcel, 13, signInOptions.logLevel);
        Log2.writeBoolean(parcel, 14, signInOptions.allowSignIn);
        Log2.writeString(parcel, 15, signInOptions.serverClientId);
        Log2.finishObjectHeader(parcel, start);
    }
}
