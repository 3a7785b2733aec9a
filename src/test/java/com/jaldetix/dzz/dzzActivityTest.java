/*
 * Checks that the launcher intent for the app's package resolves to dzzActivity. It also checks
 * that bringing the activity up through create, start and resume leaves it running with
 * UserInfo.packageName set to that package.
 */
package com.jaldetix.dzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class dzzActivityTest {
	@Test
	public void launcherStartsTheAppAndItRecordsItsPackage() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage("com.garsalix.meimei3k");
		assertEquals(dzzActivity.class.getName(), launch.getComponent().getClassName());

		dzzActivity activity = Robolectric.buildActivity(dzzActivity.class, launch).setup().get();
		assertFalse(activity.isFinishing());
		assertEquals("com.garsalix.meimei3k", UserInfo.packageName);
	}
}
