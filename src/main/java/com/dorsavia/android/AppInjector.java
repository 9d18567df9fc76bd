/*
 * BaseApplication.onCreate casts its component to this type and calls it once.
 */
package com.dorsavia.android;

public interface AppInjector {
    void injectApp(com.dorsavia.android.App app);
}
