/*
 * ViewModelFactoryModule fulfils this by setting the activity's companion manager.
 */
package com.dorsavia.android;

public interface MainActivityInjector {
    void injectMainActivity(com.dorsavia.android.MainActivity mainActivity);
}
