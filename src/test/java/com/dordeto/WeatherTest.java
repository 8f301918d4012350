/*
 * Tests of the forecast screen, and of ETLHelper, against the weather services the app is set to
 * reach. They cover a point that has no forecast, a service that is slow to answer, and the city
 * and region lookup by woeid. The slow-service test points the weather.api.url system property at
 * a local socket that accepts one connection and holds it unanswered. It restores the earlier
 * value in finally.
 */
package com.dordeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.net.ETLHelper;
import com.pojo.Shelter;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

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
    // Picks Tennessee, then its first shelter, Vandeventer. No forecast comes back for its point,
    // so the list holds only the message row's two lines.
    Screens.choose(AppTest.list(main), 0);

    List<String> rows = AppTest.forecastRows((ForecastFragment) AppTest.shown(main));
    assertEquals(2, rows.size());
    assertTrue(rows.get(0).startsWith("Vandeventer Shelter\n36.333,-82.138\n\nMessage from the Dev"));
  }

  @Test
  public void theForecastScreenOpensWhileTheServiceIsStillAnswering() throws Exception {
    CountDownLatch release = new CountDownLatch(1);
    // Port 0 lets the system choose a free port. A backlog of 1 is enough for the single
    // connection held.
    try (ServerSocket slow = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
      new Thread(() -> {
        try (Socket held = slow.accept()) {
          // Keeps the accepted connection open without answering until the latch is released or 5
          // seconds pass.
          release.await(5, TimeUnit.SECONDS);
        } catch (Exception e) {
          // closing the socket ends the held request
        }
      }).start();
      String api = System.setProperty("weather.api.url", "https://localhost:" + slow.getLocalPort());
      try {
        Activity main = Screens.start().get();
        Screens.tab(main, 2);
        Screens.choose(AppTest.list(main), 5);
        ForecastFragment forecast = (ForecastFragment) AppTest.shown(main);
        // The fragment is already shown, with no rows, while the request is held, so waiting for
        // the fetch does not stop the screen from opening.
        assertEquals(0, forecast.getListView().getCount());

        release.countDown();
        // Releasing the latch closes the held socket with no reply, after which the first row
        // shows the shelter and a message.
        assertTrue(AppTest.forecastRows(forecast).get(0).startsWith("Blood Mountain Shelter\n34.7397,-83.9372\n\nMessage"));
      } finally {
        System.setProperty("weather.api.url", api);
      }
    }
  }

  @Test
  @SuppressWarnings("unchecked")
  public void etlSetsCityAndRegionFromTheFeedAndLeavesUnknownWoeidsAlone() throws Exception {
    Shelter known = new Shelter("Blood Mountain Shelter", "34.7397,-83.9372", "2366510", "28.9", "1");
    Shelter unknown = new Shelter("Nowhere Shelter", "0,0", "1", "0", "1");
    ArrayList<Shelter> shelters = new ArrayList<>(List.of(known, unknown));

    // get waits for the task's result. The same Shelter objects come back in the same order,
    // filled in place.
    ArrayList<Shelter> out = new ETLHelper().execute(shelters).get();
    assertEquals(2, out.size());
    assertSame(known, out.get(0));
    assertSame(unknown, out.get(1));
    assertEquals("Blairsville GA", known.getCity() + " " + known.getYahooState());
    // A woeid the feed does not know leaves city and state null.
    assertNull(unknown.getCity());
    assertNull(unknown.getYahooState());
  }
}
