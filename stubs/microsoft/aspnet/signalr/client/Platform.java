// Stand-in for the SignalR Java client (microsoft.aspnet.signalr.client), which no registry serves:
// holds the platform component loaded by the app.
package microsoft.aspnet.signalr.client;

public class Platform {

    private static PlatformComponent sPlatformComponent;

    public static void loadPlatformComponent(PlatformComponent platformComponent) {
        sPlatformComponent = platformComponent;
    }

    /** The User-Agent the connection sends: "SignalR (lang=Java; os=...)". */
    public static String getUserAgent() {
        String os = sPlatformComponent != null ? sPlatformComponent.getOSName() : "java";
        return "SignalR (lang=Java; os=" + os + ")";
    }
}
