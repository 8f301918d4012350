/*
 * Robolectric tests of the app's screens. They cover the splash screen's import into the database,
 * the three tabs and their fragments, the path from a shelter row to its forecast, and the error
 * and plain fragments. Most tests go through Screens, which starts the splash screen, waits for
 * the activity it hands on to, then taps tabs and rows and drains the main looper. The static
 * helpers here are shared with the other test classes. Shelter counts are read from the bundled
 * CSV in the source tree, so they follow the data rather than a fixed number.
 */
package com.dordeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dordeto.utilities.DatabaseUtilities;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

  /**
   * Counts the CSV's lines minus one for its header. The path is relative, so this only works when
   * the tests run from the module root, and any blank line in the file would count as a row.
   */
  static int csvRows() throws Exception {
    return Files.readAllLines(Paths.get("src/main/assets/SheltersCSV-Lapse.csv")).size() - 1;
  }

  /**
   * Gives whichever fragment is in fragment_container now, where the tab listener and the lists
   * put their screens, or null if none is there.
   */
  static Fragment shown(Activity activity) {
    return activity.getFragmentManager().findFragmentById(R.id.fragment_container);
  }

  /**
   * Casts the shown fragment's root view, so it throws on a screen whose root is not a ListView,
   * or when no fragment is shown.
   */
  static ListView list(Activity activity) {
    return (ListView) shown(activity).getView();
  }

  /** Both lines of each forecast row, as the row shows them, once the background fetch has ended. */
  static List<String> forecastRows(ForecastFragment forecast) throws InterruptedException {
    ListView list = (ListView) forecast.getView();
    // Polls at most 200 times, 50 ms apart, draining the main looper each time, so it waits about
    // 10 seconds at most. If no row arrives, it returns an empty list rather than failing.
    for (int i = 0; i < 200 && list.getCount() == 0; i++) {
      Thread.sleep(50);
      Screens.idle();
    }
    List<String> rows = new ArrayList<>();
    for (int i = 0; i < list.getCount(); i++) {
      // Passing a null convertView makes the adapter build a fresh view for each position, so
      // every row is read, not only the ones laid out on screen.
      View row = list.getAdapter().getView(i, null, list);
      rows.add(((TextView) row.findViewById(android.R.id.text1)).getText().toString());
      rows.add(((TextView) row.findViewById(android.R.id.text2)).getText().toString());
    }
    return rows;
  }

  @Test
  public void splashBuildsTheDatabaseThenStartsTheMainScreen() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    ActivityController<SplashActivity> splash = Screens.splash();
    assertEquals(SplashActivity.class.getName(), splash.getIntent().getComponent().getClassName());

    // The import runs in the background, so the checks below must wait until it has started the
    // next activity.
    Intent next = Screens.awaitNextActivity(app);
    assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(splash.get().isFinishing());
    // 5 + 5 for the tables and states, then 5 per 15 rows
    ProgressBar bar = splash.get().findViewById(R.id.loadBar);
    // For example, a CSV of 150 data rows needs at least 10 + 5 * 10 = 60. The integer division
    // drops a last partial group of rows, and >= allows any further progress.
    assertTrue(bar.getProgress() >= 10 + 5 * (csvRows() / 15));
    assertEquals(14, DatabaseUtilities.getOrderedStates().size());
    assertEquals(csvRows(), DatabaseUtilities.getAllShelters().size());
    // A cursor left open by the import or by these queries would appear here as a CloseGuard
    // error.
    assertEquals(0, Screens.openCursors());
  }

  @Test
  public void aStartOnAnExistingDatabaseSkipsTheImport() throws Exception {
    // The first start builds the database. The second splash run must still hand on to the main
    // screen and leave 14 states and one shelter per CSV row, not a second copy.
    Screens.start();
    Screens.splash();
    Intent next = Screens.awaitNextActivity(RuntimeEnvironment.getApplication());
    assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
    assertEquals(14, DatabaseUtilities.getOrderedStates().size());
    assertEquals(csvRows(), DatabaseUtilities.getAllShelters().size());
  }

  @Test
  public void tabsShowTheirFragmentAndTheChosenTabSurvivesRecreation() throws Exception {
    ActivityController<StartActivity> main = Screens.start();
    ActionBar bar = main.get().getActionBar();
    String[] names = {"Search", "By States", "All Shelters"};
    Class<?>[] fragments = {SearchFragment.class, StatesFragment.class, SheltersFragment.class};
    assertEquals(3, bar.getTabCount());
    assertTrue(shown(main.get()) instanceof SearchFragment);
    // Goes from the last tab to the first, so each step is a real change of tab away from Search,
    // which is shown at start. The child count shows that only one fragment view stays in the
    // container after each change.
    for (int i = 2; i >= 0; i--) {
      assertEquals(names[i], bar.getTabAt(i).getText());
      Screens.tab(main.get(), i);
      assertTrue(fragments[i].isInstance(shown(main.get())));
      assertEquals(1, ((ViewGroup) main.get().findViewById(R.id.fragment_container)).getChildCount());
    }

    Screens.tab(main.get(), 2);
    // recreate tears the activity down and rebuilds it from its saved state, so the selected index
    // 2 must come back from that state.
    main.recreate();
    Screens.idle();
    assertEquals(2, main.get().getActionBar().getSelectedNavigationIndex());
    assertTrue(shown(main.get()) instanceof SheltersFragment);
    assertEquals(csvRows(), list(main.get()).getCount());
  }

  @Test
  public void allSheltersListsEveryShelterAndOpensItsForecast() throws Exception {
    ActivityController<StartActivity> main = Screens.start();
    Screens.tab(main.get(), 2);
    ListView shelters = list(main.get());
    assertEquals(csvRows(), shelters.getCount());
    // Each item is a string with a space before the newline and a tab before the mileage. Row 5 is
    // the shelter whose forecast is opened below.
    assertEquals("Springer Mountain Shelter \n\t Mile: 0.2", shelters.getItemAtPosition(0));
    assertEquals("Blood Mountain Shelter \n\t Mile: 28.9", shelters.getItemAtPosition(5));

    Screens.choose(shelters, 5);
    ForecastFragment forecast = (ForecastFragment) shown(main.get());
    // The first line joins the shelter name, its coordinates and the first period's name. The
    // period texts are whatever the weather service the app reaches returns.
    assertEquals(List.of("Blood Mountain Shelter\n34.7397,-83.9372\n\nTonight",
        "Mostly clear, with a low around 31. North wind around 10 mph.\n", "Thursday",
        "Sunny, with a high near 47. Northwest wind 5 to 10 mph.\n", "Thursday Night",
        "Clear, with a low around 29.\n"), forecastRows(forecast));
  }

  @Test
  public void errorAndPlainFragmentsShowTheirLayouts() {
    Activity host = Robolectric.setupActivity(Activity.class);
    ErrorFragment error = new ErrorFragment();
    error.setError("No shelters found");
    AFragment a = new AFragment();
    BFragment b = new BFragment();
    // commitNow runs the transaction at once, so each fragment's view exists for the checks that
    // follow.
    host.getFragmentManager().beginTransaction().add(android.R.id.content, error)
        .add(android.R.id.content, a).add(android.R.id.content, b).commitNow();

    TextView description = error.getView().findViewById(R.id.error_description);
    assertEquals("No shelters found", description.getText().toString());
    assertEquals("A", ((TextView) a.getView()).getText().toString());
    assertEquals("B", ((TextView) b.getView()).getText().toString());
    assertTrue(a.getView().isShown() && b.getView().isShown());
  }
}
