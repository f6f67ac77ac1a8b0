// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk), which no registry serves: only what the app calls. The push service is not rebuilt.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * No push service: registration, account and topics are only recorded (readable by a test) and
 * each command reports success to the app's PushMessageReceiver subclasses (the receivers its
 * manifest declares). deliver hands a message to them as the service would.
 */
public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";
    public static final String COMMAND_SET_ACCOUNT = "set-account";
    public static final String COMMAND_UNSET_ACCOUNT = "unset-account";
    public static final String COMMAND_SUBSCRIBE_TOPIC = "subscribe-topic";
    public static final String COMMAND_UNSUBSCRIBE_TOPIC = "unsubscibe-topic";

    /** How deliver hands a message on. */
    public static final int ARRIVED = 0;
    public static final int CLICKED = 1;
    public static final int PASS_THROUGH = 2;

    private static String sRegId;
    private static String sAccount;
    private static final Set<String> TOPICS = Collections.synchronizedSet(new LinkedHashSet<String>());

    public static void registerPush(Context context, String appId, String appKey) {
        sRegId = "stub-" + context.getPackageName() + "-" + appId;
        MiPushCommandMessage result = command(COMMAND_REGISTER, sRegId);
        for (PushMessageReceiver r : receivers(context)) {
            r.onReceiveRegisterResult(context, result);
            r.onCommandResult(context, result);
        }
    }

    public static void unregisterPush(Context context) {
        sRegId = null;
        TOPICS.clear();
        sAccount = null;
    }

    public static String getRegId(Context context) {
        return sRegId;
    }

    public static void setUserAccount(Context context, String account, String category) {
        sAccount = account;
        report(context, command(COMMAND_SET_ACCOUNT, account));
    }

    public static void unsetUserAccount(Context context, String account, String category) {
        if (account != null && account.equals(sAccount)) {
            sAccount = null;
        }
        report(context, command(COMMAND_UNSET_ACCOUNT, account));
    }

    public static String getAccount() {
        return sAccount;
    }

    public static void subscribe(Context context, String topic, String category) {
        TOPICS.add(topic);
        report(context, command(COMMAND_SUBSCRIBE_TOPIC, topic));
    }

    public static void unsubscribe(Context context, String topic, String category) {
        TOPICS.remove(topic);
        report(context, command(COMMAND_UNSUBSCRIBE_TOPIC, topic));
    }

    public static List<String> getAllTopic(Context context) {
        return new ArrayList<>(TOPICS);
    }

    /** Hands a message to the app's receivers as an ARRIVED or CLICKED notification or a PASS_THROUGH message. */
    public static void deliver(Context context, MiPushMessage message, int how) {
        Logger.log("deliver " + how + ": " + message.getContent());
        for (PushMessageReceiver r : receivers(context)) {
            if (how == PASS_THROUGH) {
                r.onReceivePassThroughMessage(context, message);
            } else if (how == CLICKED) {
                r.onNotificationMessageClicked(context, message);
            } else {
                r.onNotificationMessageArrived(context, message);
            }
        }
    }

    private static MiPushCommandMessage command(String command, String argument) {
        Logger.log(command + " " + argument);
        return new MiPushCommandMessage(command, Arrays.asList(argument), 0L, null);
    }

    private static void report(Context context, MiPushCommandMessage message) {
        for (PushMessageReceiver r : receivers(context)) {
            r.onCommandResult(context, message);
        }
    }

    /** A new instance of each PushMessageReceiver subclass that the manifest declares. */
    private static List<PushMessageReceiver> receivers(Context context) {
        List<PushMessageReceiver> list = new ArrayList<>();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_RECEIVERS);
            if (info.receivers == null) {
                return list;
            }
            for (ActivityInfo receiver : info.receivers) {
                Class<?> c;
                try {
                    c = Class.forName(receiver.name);
                } catch (ClassNotFoundException e) {
                    continue;
                }
                if (PushMessageReceiver.class.isAssignableFrom(c)) {
                    list.add((PushMessageReceiver) c.newInstance());
                }
            }
        } catch (Exception e) {
            Logger.log("no receiver: " + e);
        }
        return list;
    }
}
