/*
 * Tests of the Search tab. A keypad builds a mileage in tvMileage, and a search lists the shelters
 * around that mileage, which the back stack can undo. Each test starts from a fresh launch, so the
 * Search fragment is showing. press taps buttons in order and returns the mileage text. search
 * taps the search button, drains the looper and keeps each row's name, the part before its " \n".
 */
package com.dordeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.dordeto.utilities.DatabaseUtilities;
import com.pojo.Shelter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

  private Activity main;

  @Before
  public void startOnTheSearchTab() throws Exception {
    main = Screens.start().get();
  }

  private String press(int... buttons) {
    for (int id : buttons) {
      main.findViewById(id).performClick();
    }
    // With no buttons given, press only reads the current text.
    return ((TextView) main.findViewById(R.id.tvMileage)).getText().toString();
  }

  private List<String> search() {
    main.findViewById(R.id.btnSearch).performClick();
    Screens.idle();
    List<String> rows = new ArrayList<>();
    for (Object row : Screens.rows(AppTest.list(main))) {
      rows.add(((String) row).split(" \n")[0]);
    }
    return rows;
  }

  private static List<String> names(List<Shelter> shelters) {
    List<String> names = new ArrayList<>();
    for (Shelter s : shelters) {
      names.add(s.getName() + " " + s.getMiles());
    }
    return names;
  }

  @Test
  public void keypadBuildsTheMileageByItsRules() {
    // Before any key is pressed, the field shows XXXX. After every digit is deleted, it shows an
    // empty string instead.
    assertEquals("XXXX", press());
    // The fourth digit is dropped here but accepted after 215 below, so whether a digit is taken
    // depends on the number it would make, not only on how many digits there are.
    assertEquals("350", press(R.id.btn3, R.id.btn5, R.id.btn0, R.id.btn7));
    assertEquals("", press(R.id.btnDelete, R.id.btnDelete, R.id.btnDelete));
    assertEquals("2150", press(R.id.btn2, R.id.btn1, R.id.btn5, R.id.btn0));
    assertEquals("2150", press(R.id.btn9));
    assertEquals("215", press(R.id.btnDelete));
  }

  @Test
  public void searchListsThreeBeforeAndFourAfterThenBackKeepsTheEntry() {
    press(R.id.btn2, R.id.btn8);
    // At 28, three shelters come before the mileage and four after, starting with Blood Mountain
    // at 28.9.
    assertEquals(List.of("Hawk Mountain Shelter", "Gooch Mountain Shelter", "Woods Hole Shelter",
        "Blood Mountain Shelter", "Low Gap Shelter", "Blue Mountain Shelter", "Tray Mountain Shelter"), search());

    // what the platform's Back does first (Robolectric's onBackPressed only finishes)
    assertTrue(main.getFragmentManager().popBackStackImmediate());
    assertTrue(AppTest.shown(main) instanceof SearchFragment);
    // After the back stack is popped, the keypad still shows the 28 entered before the search.
    assertEquals("28", press());
  }

  @Test
  public void anEmptyEntrySearchesFromMileOne() {
    press(R.id.btn4, R.id.btnDelete);
    // An empty entry searches from mile one. Springer, at 0.2, is the only shelter before it, and
    // four come after, so the list has five rows.
    assertEquals(List.of("Springer Mountain Shelter", "Stover Creek Shelter", "Hawk Mountain Shelter",
        "Gooch Mountain Shelter", "Woods Hole Shelter"), search());
  }

  @Test
  public void aShelterAtTheMileageCountsAsAfterAndTheTrailEndCutsTheList() {
    // Ed Garvey, at exactly 1030, is the first of the four shelters after the mileage, with three
    // before it.
    assertEquals(List.of("Campbell Shelter 723.3", "Maupin Field Shelter 832.2",
        "David Lesser Memorial Shelter 1013.8", "Ed Garvey Shelter 1030", "Pine Knob Shelter 1045.6",
        "Tumbling Run Shelters 1075.4", "Darlington Shelter 1136.9"), names(DatabaseUtilities.getSheltersByMileage("1030")));
    // At 2190, three shelters come before and only The Birches lies after, so the end of the trail
    // cuts the list to four rows.
    assertEquals(List.of("Imp Shelter 1890", "Full Goose Shelter 1917.2", "Piazza Rock Lean-to 1971.8",
        "The Birches Lean-to 2193"), names(DatabaseUtilities.getSheltersByMileage("2190")));
    assertEquals(0, Screens.openCursors());
  }
}
