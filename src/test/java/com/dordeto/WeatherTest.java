package com.dordeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.net.ETLHelper;
import com.pojo.Shelter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Needs the weather stand-in running: stubs/weather/start. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

  @Test
  public void aPointWithoutAForecastShowsTheMessageRowUnderTheShelter() throws Exception {
    Activity main = Screens.start().get();
    Screens.tab(main, 1);
    Screens.choose(AppTest.list(main), 2);
    Screens.choose(AppTest.list(main), 0);

    List<String> rows = AppTest.forecastRows((ForecastFragment) AppTest.shown(main));
    assertEquals(2, rows.size());
    assertTrue(rows.get(0).startsWith("Vandeventer Shelter\n36.333,-82.138\n\nMessage from the Dev"));
  }

  @Test
  @SuppressWarnings("unchecked")
  public void etlSetsCityAndRegionFromTheFeedAndLeavesUnknownWoeidsAlone() throws Exception {
    Shelter known = new Shelter("Blood Mountain Shelter", "34.7397,-83.9372", "2366510", "28.9", "1");
    Shelter unknown = new Shelter("Nowhere Shelter", "0,0", "1", "0", "1");
    ArrayList<Shelter> shelters = new ArrayList<>(List.of(known, unknown));

    ArrayList<Shelter> out = new ETLHelper().execute(shelters).get();
    assertEquals(2, out.size());
    assertSame(known, out.get(0));
    assertSame(unknown, out.get(1));
    assertEquals("Blairsville GA", known.getCity() + " " + known.getYahooState());
    assertNull(unknown.getCity());
    assertNull(unknown.getYahooState());
  }
}
