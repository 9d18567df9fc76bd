/*
 * Models two dialogs as immutable value types that implement the method-less ScanDialog interface,
 * each holding a title int and a description int. DisconnectReasonDialog takes both ints from its
 * caller. EnableBluetoothDialog always fills them from the bluetoothRequired and
 * weRequireBluetoothConnectionTo string resources. Both compare and hash by their two ints, so any
 * two instances with the same content are equal.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan;

import com.dorsavia.android.R;

public interface ScanDialog {

    public static final class DisconnectReasonDialog implements ScanDialog {
        public final int title;
        public final int description;

        public DisconnectReasonDialog(int title, int description) {
            this.title = title;
            this.description = description;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof DisconnectReasonDialog)) {
                return false;
            }
            DisconnectReasonDialog disconnectReasonDialog = (DisconnectReasonDialog) obj;
            // The class is final, so the instanceof test above acts as an exact type check before
            // both ints are compared.
            return this.title == disconnectReasonDialog.title && this.description == disconnectReasonDialog.description;
        }

        @Override
        public final int hashCode() {
            // The hash is 31 times title plus description, matching equals on both fields; for
            // example title 2 and description 3 give 62 + 3 = 65.
            return Integer.hashCode(this.description) + (Integer.hashCode(this.title) * 31);
        }

        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder("DisconnectReasonDialog(title=");
            sb.append(this.title);
            sb.append(", description=");
            sb.append(this.description);
            sb.append(')');
            return sb.toString();
        }
    }

    /**
     * The constructor takes no arguments, so every instance carries the same two resource ids, and
     * all instances are equal and share one hash code.
     */
    public static final class EnableBluetoothDialog implements ScanDialog {
        public final int title;
        public final int description;

        public EnableBluetoothDialog() {
            this.title = R.string.bluetoothRequired;
            this.description = R.string.weRequireBluetoothConnectionTo;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof EnableBluetoothDialog)) {
                return false;
            }
            EnableBluetoothDialog enableBluetoothDialog = (EnableBluetoothDialog) obj;
            return this.title == enableBluetoothDialog.title && this.description == enableBluetoothDialog.description;
        }

        @Override
        public final int hashCode() {
            return Integer.hashCode(this.description) + (Integer.hashCode(this.title) * 31);
        }

        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder("EnableBluetoothDialog(title=");
            sb.append(this.title);
            sb.append(", description=");
            sb.append(this.description);
            sb.append(')');
            return sb.toString();
        }
    }
}
