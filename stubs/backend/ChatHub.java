// Part of the replacement backend server (stands in for the SignalR "ChatHub" of the app maker's
// chat backend): long-polling connections per user, as the "Chat hub protocol" describes --
// connect (token in the query) -> connectionId, poll -> pending hub calls, disconnect.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

final class ChatHub {

    static final String HUB = "ChatHub";
    private static final long POLL_WAIT_MS = 20000;

    private static final class Connection {
        final int userId;
        final LinkedBlockingQueue<JsonObject> pending = new LinkedBlockingQueue<>();

        Connection(int userId) {
            this.userId = userId;
        }
    }

    private final Map<String, Connection> mConnections = new LinkedHashMap<>();

    synchronized String connect(int userId) {
        String id = UUID.randomUUID().toString();
        mConnections.put(id, new Connection(userId));
        return id;
    }

    synchronized void disconnect(String connectionId) {
        mConnections.remove(connectionId);
    }

    synchronized boolean isConnected(int userId) {
        for (Connection connection : mConnections.values()) {
            if (connection.userId == userId) {
                return true;
            }
        }
        return false;
    }

    /** Queues one hub call for every connection of the user. */
    void send(int userId, String method, JsonElement arg) {
        JsonObject call = new JsonObject();
        call.addProperty("hub", HUB);
        call.addProperty("method", method);
        JsonArray args = new JsonArray();
        args.add(arg);
        call.add("args", args);
        List<Connection> targets = new ArrayList<>();
        synchronized (this) {
            for (Connection connection : mConnections.values()) {
                if (connection.userId == userId) {
                    targets.add(connection);
                }
            }
        }
        for (Connection connection : targets) {
            connection.pending.add(call.deepCopy());
        }
    }

    /** Waits up to 20 s for calls; null when the connection is unknown. */
    JsonArray poll(String connectionId) throws InterruptedException {
        Connection connection;
        synchronized (this) {
            connection = mConnections.get(connectionId);
        }
        if (connection == null) {
            return null;
        }
        JsonArray calls = new JsonArray();
        JsonObject first = connection.pending.poll(POLL_WAIT_MS, TimeUnit.MILLISECONDS);
        if (first != null) {
            calls.add(first);
            List<JsonObject> rest = new ArrayList<>();
            connection.pending.drainTo(rest);
            for (JsonObject call : rest) {
                calls.add(call);
            }
        }
        return calls;
    }

    synchronized void clear() {
        mConnections.clear();
    }
}
