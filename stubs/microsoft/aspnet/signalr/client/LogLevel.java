// Stand-in for the SignalR Java client (microsoft.aspnet.signalr.client), which no registry serves:
// the levels of the client's own log lines.
package microsoft.aspnet.signalr.client;

public enum LogLevel {
    Critical,
    Information,
    Verbose
}
