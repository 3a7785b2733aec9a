package com.jaldetix.dzz;

import android.app.Activity;
import android.os.Bundle;

/**
 * The app's start and the target of every notification tap. The game screen is drawn by a game
 * engine that is not part of this code and is not rebuilt, so this stands in for it as a plain
 * Activity.
 */
public class dzzActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// DzzReceiver.checkRunning compares the running tasks' packages with this.
		UserInfo.packageName = getPackageName();
	}
}
