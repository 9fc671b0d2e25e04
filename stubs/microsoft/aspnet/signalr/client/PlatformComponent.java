// Stand-in for the SignalR Java client (microsoft.aspnet.signalr.client), which no registry serves:
// describes the platform the client runs on.
package microsoft.aspnet.signalr.client;

public interface PlatformComponent {
    /** Name of the operating system, sent in the User-Agent of each request. */
    String getOSName();
}
