/*
 * Posts status-bar notifications that open dzzActivity when tapped. onReceive handles one
 * broadcast action. It first calls checkRunning to refresh the static isRunning flag from the task
 * list. Only when this app's task is not in front does it post the broadcast's "body" text through
 * addAppNotify. createNotification posts one of eight typed reminders, each under its own
 * notification id with its own counter, and the counters decide the title and badge number put in
 * the custom layout. count1 is static and shared by addAppNotify and the "tili" branch, while
 * count2 to count8 belong to each receiver object.
 */
package com.jaldetix.dzz;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;

import com.garsalix.meimei3k.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The counters count2 to count8 start at zero in every new object, so their counts carry over only
 * while the same object keeps being used for createNotification.
 */
public class DzzReceiver extends BroadcastReceiver {
	
	private static final String TAG = "DzzReceiver";
	/**
	 * Holds the number of notifications posted under id 1 by addAppNotify or the "tili" branch.
	 * Being static, it lasts across receiver objects in one process, and no method of this class
	 * resets it.
	 */
	private static int count1 = 0;
	/**
	 * count2 to count8 each count one typed reminder of createNotification, from "zhanqi" to
	 * "world_boss", matching notification ids 2 to 8.
	 */
	private int count2 = 0;
	private int count3 = 0;
	private int count4 = 0;
	private int count5 = 0;
	private int count6 = 0;
	private int count7 = 0;
	private int count8 = 0;
	
	/**
	 * checkRunning sets this to true when the front task belongs to this app, and onReceive reads
	 * it right after refreshing it.
	 */
	static boolean isRunning = false;
	/**
	 * checkRunning sets this to true when any listed task belongs to this app, wherever that task
	 * sits in the list.
	 */
	static boolean isBackGround = false;
	/**
	 * This is the request code of every PendingIntent built in this class. With the same target
	 * intent and FLAG_UPDATE_CURRENT, all notifications here share one PendingIntent to
	 * dzzActivity.
	 */
	static int requestCode = 1001;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any other action is ignored. Calling equals on the literal keeps a null action from
		// throwing.
		if ("android.alarm.noti.action".equals(intent.getAction())) {
			
			String message = intent.getStringExtra("body");
			
			// The id defaults to 0 when the extra is missing and is only logged. addAppNotify
			// posts under notification id 1 whatever id it is given.
			int id = intent.getIntExtra("id", 0);
			Log.e(TAG, "the id is " + id);
			
			// This call must come before the test below, because isRunning only holds the result
			// of the latest checkRunning call.
			checkRunning(context);
			
			// A notification appears only while the app is not in front. A missing "body" extra
			// gives null text in the view.
			if (!isRunning){
				addAppNotify(context, message, id);
			}
		}
	}
	
	/**
	 * Posts message under notification id 1, replacing whatever is already posted there, then
	 * counts it in count1. On the first call it shows the app name and "1". After two earlier
	 * posts (count1 = 2) it shows "3 new notification " with number "3".
	 */
	public static void addAppNotify(Context context, String message, int id){
		int icon = R.drawable.pushicon;
		long when = System.currentTimeMillis();

		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// The ticker text is empty; what the user sees comes from the custom view set below.
		Notification notification = new Notification(icon, "", when);

		// The pattern pads the hour and minute with spaces, so at 21:05 in the default time zone
		// it yields "     21:05    ".
		SimpleDateFormat formatter = new SimpleDateFormat(
				"     HH:mm    ");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String timeText = formatter.format(curDate);

		// The app name is shown only as the title of the first notification, while count1 is still
		// 0.
		String title = context.getResources().getString(R.string.app_name);

		RemoteViews contentView = new RemoteViews(
				context.getPackageName(), R.layout.customnotification);
		contentView.setImageViewResource(R.id.image,
				R.drawable.pushicon);
		// 修改自定义View中的图片
		if(count1 > 0){
			// count1 holds the number of earlier posts, so this post is number count1 + 1.
			contentView.setTextViewText(R.id.title, ((count1 + 1) + " new notification "));
		}else{
			contentView.setTextViewText(R.id.title, title);
		}
		
		contentView.setTextViewText(R.id.text, message);
		contentView.setTextViewText(R.id.timer, timeText);

		if(count1 > 0){
			// The badge shows the same number as the title, and it is "1" on the first post.
			contentView.setTextViewText(R.id.notinumber, (count1 + 1) + "");
		}else{
			contentView.setTextViewText(R.id.notinumber, "1");
		}

		notification.contentView = contentView;
		// Only the default sound is used. FLAG_AUTO_CANCEL removes the notification once it is
		// tapped.
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.flags = Notification.FLAG_AUTO_CANCEL;

		Intent notificationIntent = new Intent(context, dzzActivity.class);
		// FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a non-activity context.
		// FLAG_ACTIVITY_CLEAR_TOP brings an existing dzzActivity forward and closes the activities
		// above it.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(context, requestCode,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentIntent = contentIntent;

		// The fixed id 1 makes repeated posts replace one entry rather than stack, which is why
		// the title carries a running count.
		manager.notify(1, notification);
		
		// The counter is raised after posting, so the next post shows a number one higher.
		count1 = count1 + 1;
	}

	/**
	 * Chooses a branch by comparing szType case-insensitively; szType must not be null, and an
	 * unknown type posts nothing and changes no counter. Each branch fills the custom layout. The
	 * notification it actually posts is built with Notification.Builder, using tickerText as title
	 * and message as text.
	 */
	public void createNotification(Context context, String szType,
			String tickerText, String message, int random) {

		Notification notification;

		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		SimpleDateFormat formatter = new SimpleDateFormat(
				"     HH:mm    ");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String timeText = formatter.format(curDate);

		// "tili" uses notification id 1 and count1, the same as addAppNotify. Its post therefore
		// replaces that notification and continues the same count.
		if (szType.equalsIgnoreCase("tili")) {
			int icon = R.drawable.icon;
			long when = System.currentTimeMillis();

			notification = new Notification(icon, "", when);

			RemoteViews contentView = new RemoteViews(
					context.getPackageName(), R.layout.customnotification);
			contentView.setImageViewResource(R.id.image, R.drawable.icon);
			// 修改自定义View中的图片
			
			if(count1 > 0){
				contentView.setTextViewText(R.id.title, ((count1 + 1) + " new notification "));
			}else{
				contentView.setTextViewText(R.id.title, "\u6211\u5bb6\u59b9\u59b9\u5728\u4e09\u56fd");
			}
			
			contentView.setTextViewText(R.id.text, " ('\u2299v\u2299')\u54aa\u563b\u563b~\u5feb\u56de\u4f86\u628a\u4f60\u6eff\u6eff\u7684\u9ad4\u529b\u82b1\u4e00\u82b1\uff0c\u4e0d\u7136\u53ef\u662f\u5f88\u6d6a\u8cbb\u7684\u9006\uff01");
			contentView.setTextViewText(R.id.timer, timeText);
			
			if(count1 > 0){
				contentView.setTextViewText(R.id.notinumber, (count1 + 1) + "");
			}else{
				contentView.setTextViewText(R.id.notinumber, "1");
			}

			notification.contentView = contentView;

			notification.flags = Notification.FLAG_AUTO_CANCEL;

			Intent notificationIntent = new Intent(context, dzzActivity.class);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			PendingIntent contentIntent = PendingIntent.getActivity(context, requestCode,
					notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.contentIntent = contentIntent;

			// The object handed to notify is this one: title tickerText, text message, the shared
			// content intent, the app icon and the current time.
			Notification n = new Notification.Builder(context)
					.setContentTitle(tickerText).setContentText(message)
					.setContentIntent(contentIntent).setSmallIcon(icon)
					.setWhen(when).build();

			manager.notify(1, n);
			count1 = count1 + 1;
		}

		// Each check is a separate if. Because the type strings all differ, at most one branch
		// runs per call.
		if (szType.equalsIgnoreCase("zhanqi")) {

			int icon = R.drawable.icon;
			long when = System.currentTimeMillis();
			notification = new Notification(icon, "", when);

			RemoteViews contentView = new RemoteViews(
					context.getPackageName(), R.layout.customnotification);
			contentView.setImageViewResource(R.id.image, R.drawable.icon);
			// 修改自定义View中的图片
			if(count2 > 0){
				contentView.setTextViewText(R.id.title, ((count2 + 1) + " new notification "));
			}else{
				contentView.setTextViewText(R.id.title, "\u6211\u5bb6\u59b9\u59b9\u5728\u4e09\u56fd");
			}
			
			contentView.setTextViewText(R.id.text,
					"\\('\u2299\u53e3\u2299')/\u4f60\u7684\u6230\u65d7\u6eff\u60f9\uff01\u5feb\u56de\u4f86\u6253PVP\u6d3b\u52d5\u8fa3\uff01");
			contentView.setTextViewText(R.id.timer, timeText);

			if(count2 > 0){
				contentView.setTextViewText(R.id.notinumber, (count2 + 1) + "");
			}else{
				contentView.setTextViewText(R.id.notinumber, "1");
			}

			notification.contentView = contentView;

			notification.flags = Notification.FLAG_AUTO_CANCEL;// 点击后自动拿掉

			Intent notificationIntent = new Intent(context, dzzActivity.class);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			PendingIntent contentIntent = PendingIntent
					.getActivity(context, requestCode, notificationIntent,
							PendingIntent.FLAG_UPDATE_CURRENT);
			notification.contentIntent = contentIntent;

			Notification n = new Notification.Builder(context)
					.setContentTitle(tickerText).setContentText(message)
					.setContentIntent(contentIntent).setSmallIcon(icon)
					.setWhen(when).build();

			// "zhanqi" posts under id 2 and counts in count2, so it sits beside the id 1 entry
			// rather than replacing it.
			manager.notify(2, n);
			
			count2 = count2 + 1;
		}
		if (szType.equalsIgnoreCase("lunch")) {

			int icon = R.drawable.icon;
			long when = System.currentTimeMillis();
			notification = new Notification(icon, "", when);

			RemoteViews contentView = new RemoteViews(
					context.getPackageName(), R.layout.customnotification);
			contentView.setImageViewResource(R.id.image, R.drawable.icon);
			// 修改自定义View中的图片
			if(count3 > 0){
				contentView.setTextViewText(R.id.title, ((count3 + 1) + " new notification "));
			}else{
				contentView.setTextViewText(R.id.title, "\u6211\u5bb6\u59b9\u59b9\u5728\u4e09\u56fd");
			}
			
			contentView.setTextViewText(R.id.text,
					" ('=v=')\u4e2d\u5348\u4f11\u606f\u6642\u9593\u5230\u54e9\uff0c\u56de\u4f86\u5403\u500b\u706b\u934b\u518d\u4e0a\u5427\uff01");
			contentView.setTextViewText(R.id.timer, timeText);

			if(count3 > 0){
				contentView.setTextViewText(R.id.notinumber, (count3 + 1) + "");
			}else{
				contentView.setTextViewText(R.id.notinumber, "1");
			}

			notification.contentView = contentView;
			notification.flags = Notification.FLAG_AUTO_CANCEL;// 点击后自动拿掉

			Intent notificationIntent = new Intent(context, dzzActivity.class);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			PendingIntent contentIntent = PendingIntent
					.getActivity(context, requestCode, notificationIntent,
							PendingIntent.FLAG_UPDATE_CURRENT);
			notification.contentIntent = contentIntent;

			Notification n = new Notification.Builder(context)
					.setContentTitle(tickerText).setContentText(message)
					.setContentIntent(contentIntent).setSmallIcon(icon)
					.setWhen(when).build();

			// "lunch" uses id 3 and count3. A repeat of this type replaces only its own entry.
			manager.notify(3, n);
			count3 = count3 + 1;
		}
		if (szType.equalsIgnoreCase("dinner")) {

			int icon = R.drawable.icon;
			long when = System.currentTimeMillis();
			notification = new Notification(icon, "", when);

			RemoteViews contentView = new RemoteViews(
					context.getPackageName(), R.layout.customnotification);
			contentView.setImageViewResource(R.id.image, R.drawable.icon);
			// 修改自定义View中的图片
			if(count4 > 0){
				contentView.setTextViewText(R.id.title, ((count4 + 1) + " new notification "));
			}else{
				contentView.setTextViewText(R.id.title, "\u6211\u5bb6\u59b9\u59b9\u5728\u4e09\u56fd");
			}
			
			contentView.setTextViewText(R.id.text,
					" ('=v=')\u809a\u5b50\u9913\u4e86\u54aa\uff1f\u5feb\u584a\u56de\u4f86<\u6211\u5bb6\u59b9\u59b9\u5728\u4e09\u56fd>\u5403\u5403\u706b\u934b\u5427\uff5e");
			contentView.setTextViewText(R.id.timer, timeText);

			if(count4 > 0){
				contentView.setTextViewText(R.id.notinumber, (count4 + 1) + "");
			}else{
				contentView.setTextViewText(R.id.notinumber, "1");
			}

			notification.contentView = contentView;
			notification.flags = Notification.FLAG_AUTO_CANCEL;// 点击后自动拿掉

			Intent notificationIntent = new Intent(context, dzzActivity.class);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			PendingIntent contentIntent = PendingIntent
					.getActivity(context, requestCode, notificationIntent,
							PendingIntent.FLAG_UPDATE_CURRENT);
			notification.contentIntent = contentIntent;

			Notification n = new Notification.Builder(context)
					.setContentTitle(tickerText).setContentText(message)
					.setContentIntent(contentIntent).setSmallIcon(icon)
					.setWhen(when).build();

			// "dinner" uses id 4 and count4.
			manager.notify(4, n);
			
			count4 = count4 + 1;
		}
		// "long_time1" to "long_time3" show the same text but use ids 5, 6 and 7 with separate
		// counters. All three can therefore appear at once.
		if (szType.equalsIgnoreCase("long_time1")) {

			int icon = R.drawable.icon;
			long when = System.currentTimeMillis();
			notification = new Notification(icon, "", when);

			RemoteViews contentView = new RemoteViews(
					context.getPackageName(), R.layout.customnotification);
			contentView.setImageViewResource(R.id.image, R.drawable.icon);
			// 修改自定义View中的图片
			if(count5 > 0){
				contentView.setTextViewText(R.id.title, ((count5 + 1) + " new notification "));
			}else{
				contentView.setTextViewText(R.id.title, "\u6211\u5bb6\u59b9\u59b9\u5728\u4e09\u56fd");
			}
			
			contentView
					.setTextViewText(R.id.text, " \u4e3b\u4eba\uff0c\u4f60\u5feb\u56de\u4f86\uff0c\u5728\u6210\u70ba\u81f3\u5c0a\u5f37\u8005\u7684\u8def\u4e0a\u4e0d\u80fd\u6709\u7d72\u6beb\u7684\u9b06\u61c8");
			contentView.setTextViewText(R.id.timer, timeText);

			if(count5 > 0){
				contentView.setTextViewText(R.id.notinumber, (count5 + 1) + "");
			}else{
				contentView.setTextViewText(R.id.notinumber, "1");
			}

			notification.contentView = contentView;
			notification.flags = Notification.FLAG_AUTO_CANCEL;// 点击后自动拿掉

			Intent notificationIntent = new Intent(context, dzzActivity.class);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			PendingIntent contentIntent = PendingIntent
					.getActivity(context, requestCode, notificationIntent,
							PendingIntent.FLAG_UPDATE_CURRENT);
			notification.contentIntent = contentIntent;

			Notification n = new Notification.Builder(context)
					.setContentTitle(tickerText).setContentText(message)
					.setContentIntent(contentIntent).setSmallIcon(icon)
					.setWhen(when).build();

			manager.notify(5, n);
			
			count5 = count5 + 1;
		}
		if (szType.equalsIgnoreCase("long_time2")) {

			int icon = R.drawable.icon;
			long when = System.currentTimeMillis();
			notification = new Notification(icon, "", when);

			RemoteViews contentView = new RemoteViews(
					context.getPackageName(), R.layout.customnotification);
			contentView.setImageViewResource(R.id.image, R.drawable.icon);
			// 修改自定义View中的图片
			if(count6 > 0){
				contentView.setTextViewText(R.id.title, ((count6 + 1) + " new notification "));
			}else{
				contentView.setTextViewText(R.id.title, "\u6211\u5bb6\u59b9\u59b9\u5728\u4e09\u56fd");
			}
			
			contentView
					.setTextViewText(R.id.text, " \u4e3b\u4eba\uff0c\u4f60\u5feb\u56de\u4f86\uff0c\u5728\u6210\u70ba\u81f3\u5c0a\u5f37\u8005\u7684\u8def\u4e0a\u4e0d\u80fd\u6709\u7d72\u6beb\u7684\u9b06\u61c8");
			contentView.setTextViewText(R.id.timer, timeText);

			if(count6 > 0){
				contentView.setTextViewText(R.id.notinumber, (count6 + 1) + "");
			}else{
				contentView.setTextViewText(R.id.notinumber, "1");
			}

		
			notification.contentView = contentView;
			notification.flags = Notification.FLAG_AUTO_CANCEL;// 点击后自动拿掉

			Intent notificationIntent = new Intent(context, dzzActivity.class);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			PendingIntent contentIntent = PendingIntent
					.getActivity(context, requestCode, notificationIntent,
							PendingIntent.FLAG_UPDATE_CURRENT);
			notification.contentIntent = contentIntent;

			Notification n = new Notification.Builder(context)
					.setContentTitle(tickerText).setContentText(message)
					.setContentIntent(contentIntent).setSmallIcon(icon)
					.setWhen(when).build();

			// This is id 6, for "long_time2".
			manager.notify(6, n);
			
			count6 = count6 + 1;
		}
		if (szType.equalsIgnoreCase("long_time3")) {

			int icon = R.drawable.icon;
			long when = System.currentTimeMillis();
			notification = new Notification(icon, "", when);

			RemoteViews contentView = new RemoteViews(
					context.getPackageName(), R.layout.customnotification);
			contentView.setImageViewResource(R.id.image, R.drawable.icon);
			// 修改自定义View中的图片
			
			if(count7 > 0){
				contentView.setTextViewText(R.id.title, ((count7 + 1) + " new notification "));
			}else{
				contentView.setTextViewText(R.id.title, "\u6211\u5bb6\u59b9\u59b9\u5728\u4e09\u56fd");
			}
			
			contentView
					.setTextViewText(R.id.text, " \u4e3b\u4eba\uff0c\u4f60\u5feb\u56de\u4f86\uff0c\u5728\u6210\u70ba\u81f3\u5c0a\u5f37\u8005\u7684\u8def\u4e0a\u4e0d\u80fd\u6709\u7d72\u6beb\u7684\u9b06\u61c8");
			contentView.setTextViewText(R.id.timer, timeText);

			if(count7 > 0){
				contentView.setTextViewText(R.id.notinumber, (count7 + 1) + "");
			}else{
				contentView.setTextViewText(R.id.notinumber, "1");
			}

			notification.contentView = contentView;
			notification.flags = Notification.FLAG_AUTO_CANCEL;// 点击后自动拿掉

			Intent notificationIntent = new Intent(context, dzzActivity.class);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			PendingIntent contentIntent = PendingIntent
					.getActivity(context, requestCode, notificationIntent,
							PendingIntent.FLAG_UPDATE_CURRENT);
			notification.contentIntent = contentIntent;

			Notification n = new Notification.Builder(context)
					.setContentTitle(tickerText).setContentText(message)
					.setContentIntent(contentIntent).setSmallIcon(icon)
					.setWhen(when).build();

			// This is id 7, for "long_time3".
			manager.notify(7, n);

			count7 = count7 + 1;
		}
		
		// "world_boss" is the last type and uses id 8 with count8.
		if (szType.equalsIgnoreCase("world_boss")) {

			int icon = R.drawable.icon;
			long when = System.currentTimeMillis();
			notification = new Notification(icon, "", when);

			RemoteViews contentView = new RemoteViews(
					context.getPackageName(), R.layout.customnotification);
			contentView.setImageViewResource(R.id.image, R.drawable.icon);
			// 修改自定义View中的图片
			
			if(count8 > 0){
				contentView.setTextViewText(R.id.title, ((count8 + 1) + " new notification "));
			}else{
				contentView.setTextViewText(R.id.title, "\u6211\u5bb6\u59b9\u59b9\u5728\u4e09\u56fd");
			}
			
			contentView
					.setTextViewText(R.id.text, "(o\u2299\u53e3\u2299)\uff01\u81ed\u5c41\u7684\u708e\u9b54BOSS\u51fa\u4f86\u8fa3\uff01\u5feb\u53bb\u63cd\u6241\u4ed6\u5427\uff5e");
			contentView.setTextViewText(R.id.timer, timeText);

			if(count8 > 0){
				contentView.setTextViewText(R.id.notinumber, (count8 + 1) + "");
			}else{
				contentView.setTextViewText(R.id.notinumber, "1");
			}

			notification.contentView = contentView;
			notification.flags = Notification.FLAG_AUTO_CANCEL;// 点击后自动拿掉

			Intent notificationIntent = new Intent(context, dzzActivity.class);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			PendingIntent contentIntent = PendingIntent
					.getActivity(context, requestCode, notificationIntent,
							PendingIntent.FLAG_UPDATE_CURRENT);
			notification.contentIntent = contentIntent;

			Notification n = new Notification.Builder(context)
					.setContentTitle(tickerText).setContentText(message)
					.setContentIntent(contentIntent).setSmallIcon(icon)
					.setWhen(when).build();

			manager.notify(8, n);

			// After this branch the method returns; nothing is returned to the caller.
			count8 = count8 + 1;
		}

	}

	@SuppressWarnings("unused")
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
		}
		return sb.toString();
	}

	// isRunning: the first task belongs to this app; isBackGround: any listed task does
	public static void checkRunning(Context context) {
		// getRunningTasks(100) returns at most 100 tasks, most recent first, so index 0 is the
		// task in front. A task counts as this app's when either its top or its base activity has
		// the package UserInfo.packageName. An empty list means no task is in front.
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		String MY_PKG_NAME = UserInfo.packageName;
		List<ActivityManager.RunningTaskInfo> list = am
				.getRunningTasks(100);

		if (!list.isEmpty() && (list.get(0).topActivity.getPackageName().equals(MY_PKG_NAME) || list.get(0).baseActivity.getPackageName().equals(MY_PKG_NAME))) {
			isRunning = true;
		} else {
			isRunning = false;
		}
		
		// Stops at the first matching task. isBackGround ends true if any listed task belongs to
		// this app, and false if none does. An empty list leaves it as it was.
		for (int i = 0; i < list.size(); i++) {
			ActivityManager.RunningTaskInfo taskInfo = list.get(i);
			// Logs, at error level, the top activity class of each task examined up to the first
			// match.
			Log.e("Class", taskInfo.topActivity.getClassName());
			if (taskInfo.topActivity.getPackageName().equals(MY_PKG_NAME) || taskInfo.baseActivity.getPackageName().equals(MY_PKG_NAME)) {
				isBackGround = true;
				break;
			} else {
				isBackGround = false;
			}
		}
	}

}
