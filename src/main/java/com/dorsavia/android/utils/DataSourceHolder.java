package com.dorsavia.android.utils;

import data.DataSource;

public final class DataSourceHolder {

    public final DataSource source;

    public DataSourceHolder(DataSource source) {
        this.source = source;
    }
}
