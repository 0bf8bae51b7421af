/*
 * Immutable value of six strings: operation, session GUID, device, launch mode, server id and api.
 * equals compares all six in declaration order, hashCode folds them with multiplier 31, and
 * toString lists them by name.
 */
package terminal;

public final class TaskUrlData {
    public final String api;
    public final String device;
    public final String launchMode;
    public final String operation;
    public final String serverId;
    public final String sessionGuid;

    public TaskUrlData(String operation, String sessionGuid, String device, String launchMode, String serverId, String api) {
        // operation is the only argument passed to this helper; the other five are stored as
        // given, and hashCode handles a null api explicitly.
        X5.k_2.t(operation, "operation");
        this.operation = operation;
        this.sessionGuid = sessionGuid;
        this.device = device;
        this.launchMode = launchMode;
        this.serverId = serverId;
        this.api = api;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof TaskUrlData)) {
            return false;
        }
        if(!X5.k_2.d(this.operation, ((TaskUrlData)other).operation)) {
            return false;
        }
        if(!X5.k_2.d(this.sessionGuid, ((TaskUrlData)other).sessionGuid)) {
            return false;
        }
        if(!X5.k_2.d(this.device, ((TaskUrlData)other).device)) {
            return false;
        }
        if(!X5.k_2.d(this.launchMode, ((TaskUrlData)other).launchMode)) {
            return false;
        }
        if(!X5.k_2.d(this.serverId, ((TaskUrlData)other).serverId)) {
            return false;
        }
        return X5.k_2.d(this.api, ((TaskUrlData)other).api);
    }

    @Override
    public final int hashCode() {
        // Starts from operation.hashCode() * 31 and folds in sessionGuid, device, launchMode and
        // serverId through C1.a_2.m with 31 each time; api is added last without a multiplier, so
        // a null api leaves the result unchanged.
        int result = C1.a_2.m(this.serverId, C1.a_2.m(this.launchMode, C1.a_2.m(this.device, C1.a_2.m(this.sessionGuid, this.operation.hashCode() * 0x1F, 0x1F), 0x1F), 0x1F), 0x1F);
        String api = this.api;
        return result + (api == null ? 0 : api.hashCode());
    }

    @Override
    public final String toString() {
        return a.i_2.r(new StringBuilder("TaskUrlData(operation=").append(this.operation).append(", sessionGuid=").append(this.sessionGuid)
                .append(", device=").append(this.device).append(", launchMode=").append(this.launchMode).append(", serverId=").append(this.serverId)
                .append(", api="), this.api, ")");
    }
}
