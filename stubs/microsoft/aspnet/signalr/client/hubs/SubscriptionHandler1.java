// Stand-in for the SignalR Java client (microsoft.aspnet.signalr.client.hubs), which no registry
// serves: handles a hub method call with one argument.
package microsoft.aspnet.signalr.client.hubs;

public interface SubscriptionHandler1<E1> {
    void run(E1 p1);
}
