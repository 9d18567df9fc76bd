/*
 * Wraps one CoroutineDispatchers reference in a final field so it can be passed around as a single
 * object.
 */
package com.dorsavia.android.utils;

import app.browser.CoroutineDispatchers;

public final class DataSourceHolder {

    public final CoroutineDispatchers source;

    public DataSourceHolder(CoroutineDispatchers source) {
        this.source = source;
    }
}
