/*
 * Two field-free ownership actions, cancel and confirm, each shared through INSTANCE and told
 * apart only by type.
 */
package com.dorsavia.android.ui.viewmodels.bikes.ownership;

public interface OwnershipAction {

    public static final class OwnershipCancel implements OwnershipAction {
        public static final OwnershipCancel INSTANCE = new OwnershipCancel();
    }

    public static final class OwnershipConfirm implements OwnershipAction {
        public static final OwnershipConfirm INSTANCE = new OwnershipConfirm();
    }
}
