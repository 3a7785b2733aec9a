/*
 * Exercises the message service end to end. Each call builds a start intent with op, id, content
 * and time and hands it to a live service. The test then waits in real time for the service's
 * polling to post or withhold notifications. The service is created per test and destroyed
 * afterwards, so pending messages do not carry over between tests.
 */
package com.jaldetix.dzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class MessageServiceTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
	private final ServiceController<MessageService> service = Robolectric.buildService(MessageService.class).create();

	@After
	public void stopService() {
		service.destroy();
	}

	/** startService as a caller does; Android hands the intent to the service the manifest names. */
	private void start(String op, int id, String content, int time) {
		Intent intent = new Intent(app, MessageService.class).putExtra("op", op).putExtra("id", id)
				.putExtra("content", content).putExtra("time", time);
		assertNotNull(app.getPackageManager().resolveService(intent, 0));
		app.startService(intent);
		// Robolectric only records startService. Passing the recorded intent to the controller
		// runs onStartCommand.
		service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 0);
	}

	/** Waits for the notification, at most two polls of 5 s and a little more. */
	private Notification waitFor(int id) throws InterruptedException {
		// 120 tries of 100 ms bound the wait at 12 s.
		for (int i = 0; i < 120 && notifications.getNotification(id) == null; i++) {
			Thread.sleep(100);
		}
		return notifications.getNotification(id);
	}

	/** Lets the service poll once more. */
	private void nextPoll() throws InterruptedException {
		Thread.sleep(5500);
	}

	@Test
	public void createPostsADueMessageOnceAndKeepsALaterOnePending() throws Exception {
		// Id 7 is created twice and shows "due", so the second create replaces the first. Time
		// 3000000 keeps id 8 pending, while time 0 is due at once.
		start("create", 7, "replaced", 3000000);
		start("create", 7, "due", 0);
		start("create", 8, "later", 3000000);

		Notification due = waitFor(7);
		assertEquals("due", due.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(dzzActivity.class.getName(),
				shadowOf(due.contentIntent).getSavedIntent().getComponent().getClassName());
		assertNull(notifications.getNotification(8));

		// Once the shown message is dismissed, the next poll must not post id 7 again.
		app.getSystemService(NotificationManager.class).cancel(7);
		nextPoll();
		assertEquals(0, notifications.size());
	}

	@Test
	public void cancelAndClearDropPendingMessagesAndRemoveShownOnes() throws Exception {
		start("create", 1, "one", 0);
		start("create", 3, "three", 0);
		assertNotNull(waitFor(1));
		assertNotNull(waitFor(3));

		start("create", 2, "two", 0);
		// Cancel removes the shown id 1 at once and drops the pending id 2, so only id 3 remains
		// after a poll.
		start("cancel", 1, null, 0);
		start("cancel", 2, null, 0);
		assertNull(notifications.getNotification(1));
		nextPoll();
		assertEquals(1, notifications.size());

		start("create", 4, "four", 0);
		// Clear removes the shown id 3 immediately and drops the pending id 4, so nothing appears
		// after polling.
		start("clear", 0, null, 0);
		assertEquals(0, notifications.size());
		nextPoll();
		assertEquals(0, notifications.size());
	}
}
