// Stand-in for the vendor SDK's model (not served by any registry): one of the user's third-party
// connections, as the connections service answers it (type by UserConnectionsType's name).
package com.solvafen.core.thirdpartyconnections.connections;

public class ConnectionsResponse {
    private final String type;
    private final boolean enabled;

    public ConnectionsResponse(String type, boolean enabled) {
        this.type = type;
        this.enabled = enabled;
    }

    public String getType() {
        return type;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
