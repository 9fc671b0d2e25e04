/*
 * Turns push data bundles into system notifications. post reads the numeric type and sends chat
 * messages through JSON parsing and postChatMessage, and sends every other type to
 * postDefaultPush. Both paths hand the work to the main thread through UI_HANDLER, where the show
 * overloads build the notification with a tap intent that opens MenuActivity. Chat notifications
 * are filtered by a set of muted conversation ids kept by registerChat and unregisterChat, shown
 * at most once per message id, and given a cached large icon chosen by sender type.
 */
package com.ralvevex.app1771.component.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuActivity;
import com.ralvevex.app1771.component.AppConfigStorage;
import com.ralvevex.app1771.model.chat.ChatMember;
import com.ralvevex.app1771.model.chat.ChatMessage;
import com.ralvevex.app1771.model.chat.MemberType;
import com.ralvevex.app1771.model.settings.AppBrand;
import com.ralvevex.app1771.util.Logger;
import com.google.gson.Gson;

import java.util.HashSet;
import java.util.Set;

public final class NotificationHandler {

    public static final String TAG = NotificationHandler.class.getSimpleName();

    /**
     * These are keys of the incoming push bundle; this chatMessage key differs from
     * NotificationExtras.CHAT_MESSAGE_EXTRA, which keys the outgoing intent extra.
     */
    private static final String CHAT_MESSAGE_EXTRA = "chatMessage";
    private static final String TYPE_EXTRA = "type";
    private static final String DATA_EXTRA = "alert";
    private static final String ID_EXTRA = "id";

    /**
     * Every chat message notifies under this one id, so a newer chat notification replaces the
     * previous one; default pushes use their type (0 to 11 in NotificationIds) as id, so the two
     * collide only if a type of 100 arrives.
     */
    private static final int CHAT_NOTIFICATION_ID = 100;

    /**
     * Bound to the main looper, so both show overloads run on the main thread whatever thread post
     * is called from.
     */
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    private final Context mContext;
    private final NotificationManager mNotificationManager;
    private final AppConfigStorage mAppConfigStorage;
    private final Gson mGson;

    /**
     * Holds conversation ids whose messages are not notified. unregisterChat adds an id and
     * registerChat removes it, so a chat is notified until it is unregistered.
     */
    private final Set<String> mExcludedChatIds = new HashSet<>();

    private Bitmap mGeekAppsLogo;
    private Bitmap mLargeAppLogo;

    /**
     * Holds message ids already shown. Only the chat show touches it, always on the main thread,
     * and ids are never removed, so a repeat delivery is skipped for the life of this handler.
     */
    private final Set<Integer> mReceivedMessageIds = new HashSet<>();

    public NotificationHandler(@NonNull Context context, @NonNull AppConfigStorage appConfigStorage, @NonNull Gson gson) {
        this.mContext = context;
        this.mAppConfigStorage = appConfigStorage;
        this.mGson = gson;
        this.mNotificationManager = (NotificationManager) this.mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void registerChat(@NonNull String chatId) {
        this.mExcludedChatIds.remove(chatId);
    }

    public void unregisterChat(@NonNull String chatId) {
        this.mExcludedChatIds.add(chatId);
    }

    public void post(@NonNull Bundle dataBundle) {
        Logger.v(TAG, "post");
        // A missing or non-numeric type makes parseInt throw out of post, because only the chat
        // branch catches exceptions.
        int notificationId = Integer.parseInt(dataBundle.getString(TYPE_EXTRA));
        switch (notificationId) {
            case NotificationIds.NEW_CHAT_MESSAGE: {
                String messageJson = dataBundle.getString(CHAT_MESSAGE_EXTRA);
                // Any exception here is logged and the push is dropped, such as malformed JSON, or
                // a null body for which Gson returns null and postChatMessage then throws.
                try {
                    ChatMessage parsedMessage = this.mGson.fromJson(messageJson, ChatMessage.class);
                    Logger.v(TAG, "post, parsedMessage " + parsedMessage);
                    this.postChatMessage(parsedMessage);
                } catch(Exception ex) {
                    Logger.v(TAG, "post, an error occurred during parsing message");
                }
                break;
            }
            // Every other type, listed in NotificationIds or not, becomes a plain text
            // notification built from the alert text and id.
            default:
                String data = dataBundle.getString(DATA_EXTRA);
                String id = dataBundle.getString(ID_EXTRA);
                Logger.v(TAG, "post notificationId<" + notificationId + ">, data<" + data + ">, id<" + id + ">");
                this.postDefaultPush(notificationId, data, id);
                break;
        }
    }

    public void postChatMessage(@NonNull final ChatMessage message) {
        // Own messages and messages from muted conversations are dropped before the thread hop;
        // the once-per-message check happens later in show.
        if (!message.isOwn() && !mExcludedChatIds.contains(message.conversationId())) {
            UI_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    NotificationHandler.this.show(message);
                }
            });
        }
    }

    private void postDefaultPush(final int notificationId, final String data, final String id) {
        UI_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                NotificationHandler.this.show(notificationId, data, id);
            }
        });
    }

    private void show(int notificationId, String data, String id) {
        // The sound is a resource URI built from the package name and a fixed path segment; chat
        // notifications use a different segment.
        Uri soundUri = Uri.parse("android.resource://" + this.mContext.getPackageName() + "/2131165185");

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this.mContext)
                .setContentTitle(this.mContext.getString(R.string.app_name))
                .setSmallIcon(R.drawable.ic_notification)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(data))
                .setContentText(data)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setContentIntent(this.pushNotificationContentPendingIntent(notificationId, data, id));

        // The type doubles as the notification id, so a second push of the same type replaces the
        // first if it is still showing.
        this.mNotificationManager.notify(notificationId, notificationBuilder.build());
    }

    private void show(@NonNull ChatMessage message) {
        Logger.v(TAG, "show, message " + message);
        // Each chat message is shown only once
        if (this.mReceivedMessageIds.contains(message.id())) {
            Logger.v(TAG, "show, message already has been shown");
            return;
        }
        // The id is recorded before building, so if building throws, the same message is still not
        // retried.
        this.mReceivedMessageIds.add(message.id());

        ChatMember owner = message.owner();
        // Admin senders get the app logo; every other member type gets the generated brand-colored
        // badge.
        Bitmap avatar = owner.memberType() == MemberType.ADMIN ? this.appLogo() : this.geekAppsLogo();
        Uri soundUri = Uri.parse("android.resource://" + this.mContext.getPackageName() + "/2131165184");
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this.mContext)
                .setContentTitle(owner.fullName())
                .setSmallIcon(R.drawable.ic_message)
                .setLargeIcon(avatar)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message.body()))
                .setContentText(message.body())
                .setAutoCancel(true)
                .setContentIntent(this.chatNotificationContentPendingIntent(message))
                .setSound(soundUri);
        this.mNotificationManager.notify(CHAT_NOTIFICATION_ID, notificationBuilder.build());
    }

    private PendingIntent pushNotificationContentPendingIntent(int notificationId, String data, String id) {
        Intent menuIntent = new Intent(this.mContext, MenuActivity.class);
        menuIntent.putExtras(MenuActivity.createNotificationExtras(notificationId, data, id));

        menuIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once. The notification id is the
        // request code, and FLAG_UPDATE_CURRENT carries the latest extras for that id.
        return PendingIntent.getActivity(this.mContext, notificationId, menuIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent chatNotificationContentPendingIntent(ChatMessage chatMessage) {
        Intent menuIntent = new Intent(this.mContext, MenuActivity.class);
        menuIntent.setAction(NotificationActions.ACTION_CHAT_NOTIFICATION_OPENED);
        menuIntent.putExtra(NotificationExtras.CHAT_MESSAGE_EXTRA, chatMessage);
        // Request code 0 with FLAG_CANCEL_CURRENT cancels the earlier chat tap intent and makes a
        // new one, so only the latest message reaches MenuActivity; this matches the single shared
        // chat notification id.
        return PendingIntent.getActivity(this.mContext, 0, menuIntent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * The logo is decoded on first use and cached in mLargeAppLogo, with the options carrying the
     * system large-icon size.
     */
    private Bitmap appLogo() {
        if (this.mLargeAppLogo == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.outHeight = this.mContext.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_height);
            options.outWidth = this.mContext.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_width);
            this.mLargeAppLogo = BitmapFactory.decodeResource(this.mContext.getResources(), R.drawable.logo, options);
        }
        return this.mLargeAppLogo;
    }

    private Bitmap geekAppsLogo() {
        // The badge is built once under a class-wide lock with a second null check, so concurrent
        // first calls draw it only once; later calls return the cached bitmap without locking.
        if (this.mGeekAppsLogo == null) {
            synchronized (NotificationHandler.class) {
                if (this.mGeekAppsLogo == null) {
                    int height = this.mContext.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_height);
                    int width = this.mContext.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_width);
                    this.mGeekAppsLogo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(this.mGeekAppsLogo);

                    // The radius is half the smaller side; for a 64 by 48 px icon it is 24.
                    int borderRadius = (width / 2 > height / 2) ? height / 2 : width / 2;
                    Paint backgroundPaint = new Paint();
                    backgroundPaint.setColor(this.provideBrandColor());
                    // From API 21 the background is a circle; on older versions it fills the whole
                    // bitmap as a square.
                    if (Build.VERSION.SDK_INT >= 21) {
                        canvas.drawCircle(width / 2, height / 2, borderRadius, backgroundPaint);
                    } else {
                        canvas.drawRect(0, 0, width, height, backgroundPaint);
                    }

                    // The notification icon is scaled to 65% of each side and centred: in a 64 px
                    // square it becomes 41 px (0.65 * 64 = 41.6, truncated) and is drawn at offset
                    // (64 - 41) / 2 = 11.
                    Bitmap logo = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.mContext.getResources(), R.drawable.ic_notification), (int) (0.65 * width), (int) (0.65 * height), false);
                    canvas.drawBitmap(logo, (canvas.getWidth() - logo.getWidth()) / 2, (canvas.getHeight() - logo.getHeight()) / 2, null);
                }
            }
        }
        return this.mGeekAppsLogo;
    }

    /**
     * Uses the configured brand's parsed color when the brand and its color both exist, and
     * otherwise the colorPrimary resource.
     */
    private int provideBrandColor() {
        Logger.v(TAG, "provideBrandColor");

        int brandColor;
        AppBrand appBrand = this.mAppConfigStorage.appBrand();
        if (appBrand != null && appBrand.parsedColor() != null) {
            brandColor = appBrand.parsedColor();
        } else {
            brandColor = this.mContext.getResources().getColor(R.color.colorPrimary);
        }
        return brandColor;
    }

}
