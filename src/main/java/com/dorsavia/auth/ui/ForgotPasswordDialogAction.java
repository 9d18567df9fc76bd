/*
 * User actions for the forgot-password dialog; Dismiss is a stateless singleton.
 */
package com.dorsavia.auth.ui;

public abstract class ForgotPasswordDialogAction {
    public static final class Dismiss extends ForgotPasswordDialogAction {
        public static final Dismiss INSTANCE = new Dismiss();
    }
}
