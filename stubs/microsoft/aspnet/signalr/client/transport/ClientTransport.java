// Stand-in for the SignalR Java client (microsoft.aspnet.signalr.client.transport), which no
// registry serves: the way messages travel between hub and client.
package microsoft.aspnet.signalr.client.transport;

public interface ClientTransport {
    String getName();
}
