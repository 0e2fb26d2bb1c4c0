package com.solnerio.utils;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import com.solnerio.ui.UILApplication;

import java.util.ArrayList;
import java.util.List;

public class MessagePlayUtils {
	/**
	 * IDs already alerted, kept for the life of the process so each message ID vibrates or rings
	 * at most once.
	 */
	private static List<String> messageIDs = new ArrayList<String>();

	/**
	 * 根据消息ID来震动提醒或系统提示
	 * 
	 * @param context
	 * @param messageID
	 * @param playSystemNotification
	 */
	public static void vibratorOrPlaySystemNotification(Context context, String messageID,
			boolean playSystemNotification) {
		// Locks on the shared list so all calls run one at a time, whatever their IDs.
		synchronized (messageIDs) {
			if (messageIDs.contains(messageID)) {
				return;
			}

			messageIDs.add(messageID);

			// 震动提醒
			Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(500);

			// Vibration always happens for a new ID. Sound plays only off the chat screen and only
			// when requested.
			if (!UILApplication.isChatActivity && playSystemNotification) {
				// 播放系统提示
				Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
				Ringtone rt = RingtoneManager.getRingtone(context.getApplicationContext(), notification);
				rt.play();
			}
		}
	}
}
