/*
 * Holds one client's settings in plain mutable fields with get/set pairs: client ID and secret,
 * user name, base URL, current auth token and logger. Every field starts null, and no setter
 * checks its argument, so callers must handle unset values.
 */
package com.solvafen.core;

import com.solvafen.core.oauth.AuthToken;
import com.solvafen.core.utils.ILogger;

import java.net.URL;

public class ClientConfig {

    /**
     * Stays null until setToken supplies one.
     */
    private AuthToken token = null;
    private String clientID = null;
    private String clientSecret = null;
    private String userName = null;
    private URL zone5BaseUrl = null;
    /**
     * Marked transient, so Java serialization skips the logger and a deserialized config has it
     * null.
     */
    private transient ILogger logger = null;

    public String getClientID() {
        return clientID;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public ILogger getLogger() {
        return logger;
    }

    public AuthToken getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }

    public URL getZone5BaseUrl() {
        return zone5BaseUrl;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public void setLogger(ILogger logger) {
        this.logger = logger;
    }

    public void setToken(AuthToken token) {
        this.token = token;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setZone5BaseUrl(URL zone5BaseUrl) {
        this.zone5BaseUrl = zone5BaseUrl;
    }
}
