// Stand-in for the SignalR Java client (microsoft.aspnet.signalr.client), which no registry serves:
// the states a HubConnection passes through.
package microsoft.aspnet.signalr.client;

public enum ConnectionState {
    Connecting,
    Connected,
    Reconnecting,
    Disconnected
}
