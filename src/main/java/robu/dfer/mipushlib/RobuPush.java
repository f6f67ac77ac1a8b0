/*
 * Wraps the MiPushClient calls for registration, account binding and topic subscription, and can
 * route SDK logging to Logcat. Registration runs only in the app's main process, which shouldInit
 * decides. Events arrive from MiPushReceiver at the package-private listener. For notification
 * clicks and arrivals it forwards to whatever PushListener was last given to setPushListener, or
 * logs an error if none is set. It logs results for the register, set-account and unset-account
 * commands itself and drops pass-through messages and register results, so set the app listener
 * before events are expected.
 */
package robu.dfer.mipushlib;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.List;

public class RobuPush {
    private static final String TAG = "RobuPush";


    private static PushListener mPushListener;

    /**
     * Sends the SDK's log output to Logcat at debug level under the fixed RobuPush tag. setTag is
     * ignored so the SDK cannot change that tag.
     */
    public static void openLogger(final Context context) {
        LoggerInterface newLogger = new LoggerInterface() {
            @Override
            public void setTag(String tag) {
                // ignore
            }

            @Override
            public void log(String content, Throwable t) {
                Log.d(TAG, content, t);
            }

            @Override
            public void log(String content) {
                Log.d(TAG, content);
            }
        };
        Logger.setLogger(context, newLogger);
    }

    /**
     * Registers only when the caller runs in the main process. In any other process of the same
     * app, init does nothing.
     */
    public static void init(Context context) {
        if (shouldInit(context))
            MiPushClient.registerPush(context, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
    }

    public static void unregisterPush(Context context) {
        MiPushClient.unregisterPush(context);
    }

    /**
     * The outcome comes back later through onCommandResult, where listener logs the set-account
     * command with its first argument.
     */
    public static void setAccount(Context context, String userAccount) {
        MiPushClient.setUserAccount(context, userAccount, null);
    }

    public static void unsetAccount(Context context, String userAccount) {
        MiPushClient.unsetUserAccount(context, userAccount, null);
    }

    /**
     * listener has no branch for subscribe or unsubscribe commands, so their results are not
     * logged.
     */
    public static void setSubscribe(Context context, String topic) {
        MiPushClient.subscribe(context, topic, null);
    }

    public static void unsetSubscribe(Context context, String topic) {
        MiPushClient.unsubscribe(context, topic, null);
    }

    /**
     * Replaces any earlier listener. Passing null makes clicks and arrivals fall back to an error
     * log. The field is a plain static with no synchronisation.
     */
    public static void setPushListener(PushListener listener) {
        mPushListener = listener;
    }

    /**
     * No-op PushListener so callers can override only the callbacks they need.
     */
    public static class PushListenerAdapter implements PushListener {

        @Override
        public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
            // empty implementation
        }

        @Override
        public void onNotificationMessageClicked(Context context, MiPushMessage message) {
            // empty implementation

        }

        @Override
        public void onNotificationMessageArrived(Context context, MiPushMessage message) {
            // empty implementation

        }

        @Override
        public void onCommandResult(Context context, MiPushCommandMessage message) {
            // empty implementation

        }

        @Override
        public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
            // empty implementation

        }
    }
    /**
     * Contract the app implements to receive forwarded push events. Only the two notification
     * callbacks are ever forwarded to it.
     */
    public interface PushListener {
        void onReceivePassThroughMessage(Context context, MiPushMessage message);

        void onNotificationMessageClicked(Context context, MiPushMessage message);

        void onNotificationMessageArrived(Context context, MiPushMessage message);

        void onCommandResult(Context context, MiPushCommandMessage message);

        void onReceiveRegisterResult(Context context, MiPushCommandMessage message);
    }

    /**
     * Dispatcher that MiPushReceiver calls for every SDK event.
     */
    static PushListener listener = new PushListener() {
        @Override
        public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
            //empty implementation
        }

        @Override
        public void onNotificationMessageClicked(Context context, MiPushMessage message) {
            // When no app listener is set, the event is dropped after an error log.
            if (mPushListener != null) {
                mPushListener.onNotificationMessageClicked(context, message);
            } else Log.e(TAG, "onNotificationMessageClicked: 没有设置推送监听事件");
        }

        @Override
        public void onNotificationMessageArrived(Context context, MiPushMessage message) {
            if (mPushListener != null)
                mPushListener.onNotificationMessageArrived(context, message);
            else Log.e(TAG, "onNotificationMessageClicked: 没有设置推送监听事件");
        }

        @Override
        public void onCommandResult(Context context, MiPushCommandMessage message) {
            String command = message.getCommand();
            List<String> arguments = message.getCommandArguments();
            // First command argument, or null when the list is null or empty. For set-account with
            // ["u1"] this gives "u1". The register branch does not use it.
            String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);

            // TextUtils.equals tolerates null, so a null command matches no branch and nothing is
            // logged.
            if (TextUtils.equals(command, "register")) {
                // A result code of 0 counts as success. Any other code logs the reason the message
                // carries.
                if (message.getResultCode() == 0L) {
                    Log.d(TAG, "onCommandResult: registered ok");
                } else {
                    Log.d(TAG, "onCommandResult: register failed " + message.getReason());
                }
            } else if (TextUtils.equals(command, "set-account")) {
                if (message.getResultCode() == 0L) {
                    Log.d(TAG, "onCommandResult: userAccount = " + cmdArg1);
                } else {
                    Log.d(TAG, "onCommandResult: errorCode = " + message.getResultCode() +
                            " reason: " + message.getReason());
                }
            } else if (TextUtils.equals(command, "unset-account")) {
                if (message.getResultCode() == 0L) {
                    Log.d(TAG, "onCommandResult: unsetUserAccount" + cmdArg1);
                } else {
                    Log.d(TAG, "onCommandResult: errorCode = "
                            + message.getResultCode() + " reason: " + message.getReason());
                }
            }
        }

        @Override
        public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
            //empty implementation

        }
    };

    /**
     * Looks for the running process whose pid is this process's pid and whose name equals the
     * package name, which is the default main process name. For package "a.b", a process named
     * "a.b:push" does not match, so the result is false. If no entry matches, it returns false.
     */
    private static boolean shouldInit(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
}
