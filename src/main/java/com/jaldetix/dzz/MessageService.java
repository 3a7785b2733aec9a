/*
 * Runs as a started service that keeps pending messages keyed by an integer id and posts each one
 * as a notification once its time comes. onStart adds, cancels or clears entries in a shared
 * Hashtable. A thread started in onCreate polls that table every 5 seconds, posts each due entry
 * with its key as the notification id, and then removes it. onDestroy only lowers the thread's
 * flag, so the thread stops after its current round.
 */
package com.jaldetix.dzz;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.garsalix.meimei3k.R;

import java.util.Enumeration;
import java.util.Hashtable;

public class MessageService extends Service {
	private class MessageInfo {
		/**
		 * This is the absolute wall-clock time, in milliseconds, at which the message becomes due.
		 */
		public long time;
		public String content;
	}

	private MessageService mMessageService = null;
	private NotificationManager mNotificationManager = null;
	private Hashtable<Integer, MessageInfo> messageInfo;
	private MessageThread messageThread = null;
	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is driven only through the intents that start it.
		return null;
	}

	@Override
	public void onCreate() {
		mMessageService = this;
		mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		messageInfo = new Hashtable<Integer, MessageInfo>();
		messageThread = new MessageThread();
		messageThread.isRunning = true;
		messageThread.start();
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// A null intent is skipped. Otherwise the extras and "op" must be present, or getString
		// and equals throw. An unknown op does nothing.
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			String op = bundle.getString("op");
			if (op.equals("create")) {
				MessageInfo info = new MessageInfo();
				info.content = bundle.getString("content");
				// "time" is in seconds: time=60 is due about 60000 ms from now. A missing value is
				// 0, so the message is due at the next poll.
				info.time = System.currentTimeMillis()
						+ bundle.getInt("time") * 1000L;

				// Creating a message with an id already present replaces the pending message under
				// that id.
				messageInfo.put(bundle.getInt("id"), info);
			} else if (op.equals("cancel")) {
				int id = bundle.getInt("id");
				messageInfo.remove(id);
				// The thread posts under the same id, so this also removes a notification already
				// shown for that message.
				mNotificationManager.cancel(id);
			} else if (op.equals("clear")) {
				messageInfo.clear();
				mNotificationManager.cancelAll();
			}
		}
	}

	@Override
	public void onDestroy() {
		// The thread sees this only after its current sleep, so one more round may still post due
		// messages.
		messageThread.isRunning = false;
		super.onDestroy();
	}

	class MessageThread extends Thread {
		public volatile boolean isRunning = true;

		@Override
		public void run() {
			while (isRunning) {
				try {
					// Because of the 5 second sleep, a message due at time t is posted between t
					// and roughly t + 5000 ms.
					Thread.sleep(5000);
					long currentTime = System.currentTimeMillis();
					Enumeration<Integer> keys = messageInfo.keys();
					while (keys.hasMoreElements()) {
						Integer key = keys.nextElement();
						MessageInfo info = messageInfo.get(key);
						if (info != null) {
							if (currentTime >= info.time) {

								Notification noti = new Notification(
										R.drawable.icon, info.content,
										currentTime);
								noti.defaults = Notification.DEFAULT_ALL;
								
								Intent notificationIntent = new Intent(mMessageService, dzzActivity.class);
				                notificationIntent.setAction(Intent.ACTION_MAIN);
				                notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				                // Request code 0 with FLAG_UPDATE_CURRENT gives every message the
				                // same PendingIntent, which starts dzzActivity as a launcher
				                // entry.
				                PendingIntent pintent = PendingIntent.getActivity(mMessageService, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
								
								Notification notification = new Notification.Builder(mMessageService) 
								.setAutoCancel(true)
								.setContentTitle(info.content)
								.setContentText("")
								.setContentIntent(pintent)
								.setSmallIcon(R.drawable.icon)
								.setWhen(currentTime).build();

								if (notification != null) {
									mNotificationManager.notify(key.intValue(),
											notification);
								}

								// Removed after posting so each message fires only once, unless a
								// repeated id has replaced it meanwhile. Hashtable's keys()
								// enumeration allows this removal without throwing
								// ConcurrentModificationException.
								synchronized (messageInfo) {
									if (messageInfo.get(key) == info) {
										messageInfo.remove(key);
									}
								}
							}
						}

					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}
		}
	}

}
