/*
 * Plain stand-in of the JPush push service (cn.jpush.android), written for this project. There is no
 * push server here: init registers the device at once (a REGISTRATION broadcast with a made-up id),
 * and a push is delivered by calling deliverNotification / openNotification / deliverMessage, which
 * send to the app's own receivers the broadcasts the SDK would send (same actions and extras).
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.UUID;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";

    private static final String TAG = "JPush";

    private static boolean debugMode;
    private static String registrationId;
    private static String alias;
    private static int nextNotificationId = 1;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** Starts the SDK: the device gets a registration id, announced to the app's receivers. */
    public static void init(Context context) {
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 18);
            Bundle extras = new Bundle();
            extras.putString(EXTRA_REGISTRATION_ID, registrationId);
            send(context, ACTION_REGISTRATION_ID, extras);
        }
    }

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
        if (debugMode) {
            Log.d(TAG, "setAlias " + sequence + ": " + alias);
        }
    }

    public static String getRegistrationID(Context context) {
        return registrationId == null ? "" : registrationId;
    }

    /** A notification arrives (shown in the status bar); returns its notification id. */
    public static int deliverNotification(Context context, String alert, String extraJson) {
        int id = nextNotificationId++;
        Bundle extras = new Bundle();
        extras.putInt(EXTRA_NOTIFICATION_ID, id);
        extras.putString(EXTRA_ALERT, alert);
        extras.putString(EXTRA_EXTRA, extraJson);
        send(context, ACTION_NOTIFICATION_RECEIVED, extras);
        return id;
    }

    /** The user taps a notification whose extras are extraJson (e.g. {"type":"course","pushId":"12"}). */
    public static void openNotification(Context context, int notificationId, String alert, String extraJson) {
        Bundle extras = new Bundle();
        extras.putInt(EXTRA_NOTIFICATION_ID, notificationId);
        extras.putString(EXTRA_ALERT, alert);
        extras.putString(EXTRA_EXTRA, extraJson);
        send(context, ACTION_NOTIFICATION_OPENED, extras);
    }

    /** A custom (in-app) message arrives. */
    public static void deliverMessage(Context context, String message, String extraJson) {
        Bundle extras = new Bundle();
        extras.putString(EXTRA_MESSAGE, message);
        extras.putString(EXTRA_EXTRA, extraJson);
        send(context, ACTION_MESSAGE_RECEIVED, extras);
    }

    private static void send(Context context, String action, Bundle extras) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtras(extras);
        if (debugMode) {
            Log.d(TAG, "broadcast " + action);
        }
        context.sendBroadcast(intent);
    }
}
