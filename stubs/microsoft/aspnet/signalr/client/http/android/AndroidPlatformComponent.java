// Stand-in for the SignalR Java client's Android part (microsoft.aspnet.signalr.client.http.android),
// which no registry serves: names Android as the platform.
package microsoft.aspnet.signalr.client.http.android;

import microsoft.aspnet.signalr.client.PlatformComponent;

public class AndroidPlatformComponent implements PlatformComponent {

    @Override
    public String getOSName() {
        return "android";
    }
}
