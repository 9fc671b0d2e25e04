// Stand-in for the SignalR Java client (microsoft.aspnet.signalr.client), which no registry serves:
// a hook that may add headers to every HTTP request the connection makes.
package microsoft.aspnet.signalr.client;

import microsoft.aspnet.signalr.client.http.Request;

public interface Credentials {
    void prepareRequest(Request request);
}
