/*
 * Contract for starting the connection layer with a no-argument String supplier.
 */
package com.dorsavia.turbowrapper;

import kotlin.jvm.functions.Function0;

public interface TurboStartListener {
    void start(Function0<String> tokenRefreshRef);
}
