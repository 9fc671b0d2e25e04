// Stand-in for the SignalR Java client (microsoft.aspnet.signalr.client), which no registry serves:
// receives the client's own log lines.
package microsoft.aspnet.signalr.client;

public interface Logger {
    void log(String message, LogLevel level);
}
