package com.dorsavia.turbowrapper;

import com.dorsavia.android.TokenRefreshRef;

/**
 * Starts the bike connection layer with a token refresh reference.
 */
public interface TurboStartListener {
    void start(TokenRefreshRef tokenRefreshRef);
}
