package com.solvafen.core;

/**
 * Host names of the environments the SDK can target (TP_PROD, TP_STAGE, Z5_PROD).
 */
public class Servers {

    /**
     * Bare host names without scheme or path.
     */
    public static final String TP_PROD = "prod.example";

    public static final String TP_STAGE = "staging.example";
    public static final String Z5_PROD = "api.example";

    private Servers() {
        // Prevent instantiation as this class only contains constants
    }
}
