package com.le.xuanyuantong.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * A stable id for this install, without phone permissions: derived from ANDROID_ID when the
 * device has a usable one, otherwise a random id made once and kept in SharedUtils. Letters and
 * digits only, so it can be part of a push alias.
 */
public class DeviceIdUtil {

    private static final String KEY_DEVICE_ID = "device_uuid";
    /** The one ANDROID_ID many early devices share, useless as an id. */
    private static final String BAD_ANDROID_ID = "9774d56d682e549c";

    private DeviceIdUtil() {
    }

    public static String getDevUUid(Context context) {
        String saved = (String) SharedUtils.get(context, KEY_DEVICE_ID, "");
        if (!TextUtils.isEmpty(saved)) {
            return saved;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        UUID uuid;
        if (!TextUtils.isEmpty(androidId) && !BAD_ANDROID_ID.equals(androidId)) {
            uuid = UUID.nameUUIDFromBytes(androidId.getBytes());
        } else {
            uuid = UUID.randomUUID();
        }
        String id = uuid.toString().replace("-", "");
        SharedUtils.put(context, KEY_DEVICE_ID, id);
        return id;
    }
}
