/*
 * Each of the three public setters picks a RingtoneManager type and hands it to setDefault.
 * setDefault turns a raw file name into an android.resource URI and writes that URI as the default
 * for the type.
 */
package com.lorriro.artiaudio;

import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;

/**
 * Makes a raw sound of the app the device's default ringtone, notification or alarm sound. It
 * needs the WRITE_SETTINGS permission.
 */
public class RingtoneSetter {

    private final Context context;

    public RingtoneSetter(Context context) {
        this.context = context;
    }

    public void setRingtone(String fileName) {
        setDefault(RingtoneManager.TYPE_RINGTONE, fileName);
    }

    public void setNotification(String fileName) {
        setDefault(RingtoneManager.TYPE_NOTIFICATION, fileName);
    }

    public void setAlarm(String fileName) {
        setDefault(RingtoneManager.TYPE_ALARM, fileName);
    }

    private void setDefault(int type, String fileName) {
        Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + fileName);
        RingtoneManager.setActualDefaultRingtoneUri(context, type, uri);
    }
}
