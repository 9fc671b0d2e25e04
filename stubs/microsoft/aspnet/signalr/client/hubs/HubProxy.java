// Stand-in for the SignalR Java client (microsoft.aspnet.signalr.client.hubs), which no registry
// serves: the client side of one server hub; its subscriptions receive the hub's method calls.
package microsoft.aspnet.signalr.client.hubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HubProxy {

    /** Keyed by lower-case method name: hub method names are matched ignoring case. */
    private final Map<String, Subscription> mSubscriptions = new ConcurrentHashMap<>();

    /**
     * Subscribes a handler to the hub method eventName; its first argument is converted to
     * parameterClass with Gson.
     */
    public <E1> Subscription on(String eventName, SubscriptionHandler1<E1> handler, Class<E1> parameterClass) {
        String key = eventName.toLowerCase(Locale.US);
        Subscription subscription = mSubscriptions.get(key);
        if (subscription == null) {
            subscription = new Subscription();
            mSubscriptions.put(key, subscription);
        }
        subscription.addHandler(handler, parameterClass);
        return subscription;
    }

    /** Delivers one call of a hub method to its subscription, if any; false when none. */
    boolean invokeEvent(String method, JsonArray args, Gson gson) {
        Subscription subscription = mSubscriptions.get(method.toLowerCase(Locale.US));
        if (subscription == null) {
            return false;
        }
        subscription.onReceived(args, gson);
        return true;
    }
}
