/*
 * Supplies a device identifier. When no platform id is available, it falls back to a random UUID
 * kept in an INSTALLATION file, both in the app's files directory and in the directory StorageUtil
 * returns. id() resolves and caches that UUID and copies it between the two files so they hold the
 * same value. getDeviceId prefers a platform id and calls id() only when that id is empty. id() is
 * synchronized, so the first caller does the file work and later callers get the cached string.
 */
package com.zendarix.guatian.utils.update;

import android.Manifest;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zendarix.guatian.utils.PermissionsChecker;
import com.zendarix.guatian.utils.StorageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class UuidUtil {
    /**
     * Once non-null, it is kept for the life of the process, and later id() calls return it
     * without touching disk.
     */
    private static String sID = null;

    private static final String INSTALLATION = "INSTALLATION";

    public synchronized static String id(Context context) {
        if (sID == null) {
            File installation = new File(context.getFilesDir(), INSTALLATION);
            File externalInstallation = new File(StorageUtil.getStorageDirectory(INSTALLATION), INSTALLATION);
            try {
                // Order of preference is the internal file, then the external file, then a new
                // UUID; an empty file counts as missing, and a fresh UUID is written to both
                // places.
                if (!installation.exists()) {
                    if (externalInstallation.exists()) {
                        sID = readInstallationFile(externalInstallation);
                        if (TextUtils.isEmpty(sID)) {
                            sID = UUID.randomUUID().toString();
                            writeInstallationFile(installation, sID);
                            writeInstallationFile(externalInstallation, sID);
                        } else {
                            writeInstallationFile(installation, sID);
                        }
                    } else {
                        sID = UUID.randomUUID().toString();
                        writeInstallationFile(installation, sID);
                        writeInstallationFile(externalInstallation, sID);
                    }
                } else {
                    sID = readInstallationFile(installation);
                    if (TextUtils.isEmpty(sID)) {
                        sID = UUID.randomUUID().toString();
                        writeInstallationFile(installation, sID);
                        writeInstallationFile(externalInstallation, sID);
                    } else {
                        if (!externalInstallation.exists()) {
                            writeInstallationFile(externalInstallation, sID);
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
        // I/O failures are swallowed, so this returns null only if the failure came before sID was
        // assigned, and the next call then retries.
        return sID;
    }

    private static String readInstallationFile(File installation) throws IOException {
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        // Decodes the whole file with the platform default charset, which matches the getBytes()
        // call in writeInstallationFile.
        return new String(bytes);
    }

    private static void writeInstallationFile(File installation, String id) throws IOException {
        // Opening without append truncates any existing content, so the file holds only the latest
        // id.
        FileOutputStream out = new FileOutputStream(installation);
        out.write(id.getBytes());
        out.close();
    }

    public static String getDeviceId(Context context) {
        boolean lacksPhoneState = PermissionsChecker.isLackPermissions(context, Manifest.permission.READ_PHONE_STATE);
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId;
        // Without READ_PHONE_STATE the secure ANDROID_ID setting is used; with it, the telephony
        // device id is used.
        if (lacksPhoneState) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } else {
            deviceId = telephonyManager.getDeviceId();
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = id(context);
        }
        return deviceId;
    }
}
