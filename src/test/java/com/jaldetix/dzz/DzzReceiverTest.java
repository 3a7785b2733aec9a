/*
 * Drives the alarm receiver through real broadcasts and reads back what the shadow notification
 * manager holds. A fake task list decides whether the app is in front. The reminder's RemoteViews
 * layout is inflated to read its title, body, count and clock. A third test calls
 * createNotification directly to see which reminder kinds are posted and under which ids.
 */
package com.jaldetix.dzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garsalix.meimei3k.R;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class DzzReceiverTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Records each notification posted or cancelled, so tests can look them up by id and count
	 * them.
	 */
	private final ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));

	/** The device's task list: one task, in front, of the given component. */
	private void frontTask(ComponentName component) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = component;
		task.baseActivity = component;
		// Top and base activity are set alike, so the front task is this component by either
		// field.
		shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
	}

	private void sendAlarm(String body) {
		app.sendBroadcast(new Intent("android.alarm.noti.action").putExtra("body", body).putExtra("id", 42));
		// Broadcasts reach receivers on the main looper, so idling it runs the receiver before the
		// caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private void assertOpensDzzActivity(Notification notification) {
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(dzzActivity.class.getName(), tap.getComponent().getClassName());
	}

	@Test
	public void alarmPostsCountedReminderWhenAnotherOrNoAppIsInFront() {
		frontTask(new ComponentName("com.example.other", "com.example.other.Main"));

		sendAlarm("first");
		Notification first = notifications.getNotification(1);
		// Applying the RemoteViews inflates real views whose TextViews can be read.
		View view = first.contentView.apply(app, new FrameLayout(app));
		assertEquals("meimei3k", text(view, R.id.title));
		assertEquals("first", text(view, R.id.text));
		assertEquals("1", text(view, R.id.notinumber));
		// Five spaces, a two-digit hh:mm clock, then four spaces, e.g. "     09:05    ".
		assertTrue(text(view, R.id.timer).matches(" {5}\\d\\d:\\d\\d {4}"));
		assertOpensDzzActivity(first);
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP,
				shadowOf(first.contentIntent).getSavedIntent().getFlags());

		// The alarm carries id 42, yet the reminder sits at id 1. A second alarm therefore
		// replaces it and raises the count to 2 rather than adding a notification.
		sendAlarm("second");
		assertEquals(1, notifications.size());
		view = notifications.getNotification(1).contentView.apply(app, new FrameLayout(app));
		assertEquals("2 new notification ", text(view, R.id.title));
		assertEquals("second", text(view, R.id.text));
		assertEquals("2", text(view, R.id.notinumber));

		// An empty task list still counts as the app not being in front.
		shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.emptyList());
		sendAlarm("third");
		view = notifications.getNotification(1).contentView.apply(app, new FrameLayout(app));
		assertEquals("third", text(view, R.id.text));
	}

	@Test
	public void alarmPostsNothingWhenTheAppIsInFront() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// onCreate stores the package name the receiver compares with the front task, so the
		// activity must exist before the alarm.
		Robolectric.buildActivity(dzzActivity.class, launch).setup();
		frontTask(launch.getComponent());

		sendAlarm("hidden");
		assertEquals(0, notifications.size());
	}

	@Test
	public void typedReminderPostsEachKnownKindUnderItsOwnId() {
		DzzReceiver receiver = new DzzReceiver();
		receiver.createNotification(app, "Long_Time2", "ticker 2", "message 2", 0);
		receiver.createNotification(app, "LONG_TIME3", "ticker 3", "message 3", 0);
		receiver.createNotification(app, "unknown", "ticker", "message", 0);

		// The unknown kind posts nothing. The two known kinds land at ids 6 and 7, where id - 4
		// gives their suffix, e.g. id 6 carries "ticker 2".
		assertEquals(2, notifications.size());
		for (int id = 6; id <= 7; id++) {
			Notification notification = notifications.getNotification(id);
			assertEquals("ticker " + (id - 4), notification.extras.getString(Notification.EXTRA_TITLE));
			assertEquals("message " + (id - 4), notification.extras.getString(Notification.EXTRA_TEXT));
			assertOpensDzzActivity(notification);
		}
	}
}
