package com.dordeto;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCloseGuard;

/**
 * Starts the app as its launcher does and drives its main looper for the tests and the launcher.
 */
final class Screens {

  private Screens() {
  }

  static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Cursors that this test has opened and not closed, as Robolectric's CloseGuard tracks them. */
  static long openCursors() {
    return ShadowCloseGuard.getErrors().stream().filter(e -> e.getMessage().contains("Cursor")).count();
  }

  /** Chooses a tab as a tap on it does. */
  static void tab(Activity main, int index) {
    ActionBar bar = main.getActionBar();
    bar.selectTab(bar.getTabAt(index));
    idle();
  }

  /** Chooses a list's row as a tap on it does. */
  static void choose(ListView list, int position) {
    list.performItemClick(null, position, position);
    idle();
  }

  static List<Object> rows(ListView list) {
    List<Object> rows = new ArrayList<>();
    for (int i = 0; i < list.getCount(); i++) {
      rows.add(list.getItemAtPosition(i));
    }
    return rows;
  }

  /** Lets the splash screen's background import run until it starts the next activity. */
  static Intent awaitNextActivity(Application app) throws InterruptedException {
    for (int i = 0; i < 600; i++) {
      idle();
      Intent next = shadowOf(app).getNextStartedActivity();
      if (next != null) {
        return next;
      }
      Thread.sleep(50);
    }
    throw new AssertionError("no activity was started");
  }

  static ActivityController<SplashActivity> splash() {
    Application app = RuntimeEnvironment.getApplication();
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    return Robolectric.buildActivity(SplashActivity.class, launch).setup();
  }

  /** Runs the splash screen, then starts the activity that it hands on to. */
  static ActivityController<StartActivity> start() throws InterruptedException {
    splash();
    Intent next = awaitNextActivity(RuntimeEnvironment.getApplication());
    ActivityController<StartActivity> main = Robolectric.buildActivity(StartActivity.class, next).setup();
    idle();
    return main;
  }
}
