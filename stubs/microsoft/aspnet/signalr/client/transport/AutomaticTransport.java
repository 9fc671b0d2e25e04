// Stand-in for the SignalR Java client (microsoft.aspnet.signalr.client.transport), which no
// registry serves. The replacement chat hub offers one transport, HTTP long polling, so that is the
// one chosen.
package microsoft.aspnet.signalr.client.transport;

import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Logger;

public class AutomaticTransport implements ClientTransport {

    private final Logger mLogger;

    public AutomaticTransport(Logger logger) {
        mLogger = logger;
        mLogger.log("AutomaticTransport: using longPolling", LogLevel.Verbose);
    }

    @Override
    public String getName() {
        // Fixed in this stub; the real AutomaticTransport tries several transports in turn when
        // the connection starts and keeps the first that works.
        return "longPolling";
    }
}
