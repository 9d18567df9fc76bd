package com.solvafen.core;

import java.util.HashMap;

/**
 * The {@code Endpoints} class contains a map of URL endpoints of the APIs,
 * along with a flag that indicates whether such endpoints need authentication or not.
 * Endpoints not in the map require authentication.
 */
public class Endpoints {

    /**
     * Filled once in the static block below; nothing shown modifies it afterwards.
     */
    private static final HashMap<String, Boolean> auth;

    static {
        auth = new HashMap<>();
        auth.put("/rest/auth/login", Boolean.FALSE);
        auth.put("/rest/oauth/access_token", Boolean.FALSE);
        auth.put("/rest/auth/reset", Boolean.FALSE);
        auth.put("/rest/auth/exists", Boolean.FALSE);
        auth.put("/rest/auth/status", Boolean.FALSE);
        // Listed but TRUE, so this path still requires authentication.
        auth.put("/rest/auth/register", Boolean.TRUE);
        auth.put("/rest/auth/reconfirm", Boolean.FALSE);
        auth.put("/rest/auth/password-complexity", Boolean.FALSE);
        auth.put("/rest/auth/refresh", Boolean.FALSE);
        auth.put("/rest/auth/terms/required", Boolean.FALSE);
        // Matching is by exact string, so a filled-in path such as a concrete terms id misses this
        // template.
        auth.put("/rest/auth/terms/download/{termsId}", Boolean.FALSE);
        auth.put("/rest/auth/test-password", Boolean.FALSE);
    }

    private Endpoints() {
        // prevent instantiation
    }

    /**
     * Returns true if the provided endpoint requires authentication, false otherwise
     *
     * @param endpoint the API endpoint to check for authentication, fe <code>/rest/v2/activity</code>
     * @return true if the provided endpoint requires authentication, false otherwise
     */
    public static boolean requiresAuth(String endpoint) {
        // Unlisted paths, including null, require auth; listed ones use their flag, which is never
        // null.
        return !auth.containsKey(endpoint) || auth.get(endpoint);
    }
}
