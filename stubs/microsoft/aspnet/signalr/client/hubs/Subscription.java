// Stand-in for the SignalR Java client (microsoft.aspnet.signalr.client.hubs), which no registry
// serves: the handlers subscribed to one hub method.
package microsoft.aspnet.signalr.client.hubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Subscription {

    private final List<Entry<?>> mHandlers = new CopyOnWriteArrayList<>();

    <E1> void addHandler(SubscriptionHandler1<E1> handler, Class<E1> parameterClass) {
        mHandlers.add(new Entry<>(handler, parameterClass));
    }

    /** Runs every handler with args[0] converted to the handler's parameter class. */
    void onReceived(JsonArray args, Gson gson) {
        JsonElement first = args != null && args.size() > 0 ? args.get(0) : null;
        for (Entry<?> entry : mHandlers) {
            entry.run(first, gson);
        }
    }

    private static class Entry<E1> {
        private final SubscriptionHandler1<E1> mHandler;
        private final Class<E1> mParameterClass;

        Entry(SubscriptionHandler1<E1> handler, Class<E1> parameterClass) {
            mHandler = handler;
            mParameterClass = parameterClass;
        }

        void run(JsonElement arg, Gson gson) {
            mHandler.run(arg == null ? null : gson.fromJson(arg, mParameterClass));
        }
    }
}
