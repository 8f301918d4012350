package com.dordeto;

import android.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric (outside the default test run, see the README): the splash
 * screen from the launcher intent, then the main screen; prints the tabs and what the tab chosen
 * with -Dtab (0 to 2, default 0) shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

  @Test
  public void start() throws Exception {
    StartActivity main = Screens.start().get();
    ActionBar bar = main.getActionBar();
    for (int i = 0; i < bar.getTabCount(); i++) {
      System.out.println("Tab: " + bar.getTabAt(i).getText());
    }
    Screens.tab(main, Integer.getInteger("tab", 0));
    System.out.println("Shown: " + bar.getSelectedTab().getText());
    print(main.findViewById(R.id.fragment_container));
  }

  private static void print(View view) {
    if (view instanceof ListView) {
      Screens.rows((ListView) view).forEach(System.out::println);
    } else if (view instanceof TextView) {
      System.out.println(((TextView) view).getText());
    } else if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        print(((ViewGroup) view).getChildAt(i));
      }
    }
  }
}
