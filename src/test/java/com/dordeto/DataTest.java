/*
 * Tests of the data side: the By States tab's order and one state's shelters, the import into an
 * SQLite database, and the CSV reader. The import test first gives FileUtilities the application
 * context, because the import reads the CSV through it. The CSV test replaces that context with a
 * mocked Context whose AssetManager returns a small text, so the reader's rules can be checked row
 * by row.
 */
package com.dordeto;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;

import com.dordeto.utilities.DatabaseImport;
import com.dordeto.utilities.FileUtilities;
import com.pojo.CSVRowData;

import java.io.ByteArrayInputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataTest {

  @Test
  public void byStatesListsTheStatesInHikeOrderAndAStatesSheltersByMileage() throws Exception {
    Activity main = Screens.start().get();
    Screens.tab(main, 1);
    ListView states = AppTest.list(main);
    assertEquals(List.of("Georgia", "North Carolina", "Tennessee", "Virginia", "West Virginia", "Maryland",
        "Pennsylvania", "New Jersey", "New York", "Connecticut", "Massachusetts", "Vermont", "New Hampshire",
        "Maine"), Screens.rows(states));

    // Row 2 is Tennessee. Its shelters come back ordered by mileage, 428 before 434, in the same
    // name and mileage format as the All Shelters list.
    Screens.choose(states, 2);
    assertEquals(List.of("Vandeventer Shelter \n\t Mile: 428", "Iron Mountain Shelter \n\t Mile: 434"),
        Screens.rows(AppTest.list(main)));
  }

  @Test
  public void buildAndRebuildLoadTheWholeCsvOnce() throws Exception {
    FileUtilities.setAppContext(RuntimeEnvironment.getApplication());
    // create(null) opens a database held only in memory, so this test neither reads nor changes
    // the app's own database file.
    SQLiteDatabase db = SQLiteDatabase.create(null);
    DatabaseImport.buildNewDatabase(db);
    assertEquals(14, DatabaseUtils.queryNumEntries(db, "states"));
    assertEquals(AppTest.csvRows(), DatabaseUtils.queryNumEntries(db, "shelters"));

    // A rebuild of the same database must give the same counts as the first build, so the rows are
    // replaced and not added a second time. 11 shelters carry state_id '1'.
    DatabaseImport.rebuildDatabase(db);
    assertEquals(14, DatabaseUtils.queryNumEntries(db, "states"));
    assertEquals(AppTest.csvRows(), DatabaseUtils.queryNumEntries(db, "shelters"));
    assertEquals(11, DatabaseUtils.queryNumEntries(db, "shelters", "state_id = '1'", null));
    assertEquals(0, Screens.openCursors());
  }

  @Test
  public void csvSkipsTheHeaderAndColumnEightKeepsEmptyWoeidsAndStopsAtAShortRow() throws Exception {
    // The header line is skipped. The Stover Creek row ends in empty columns and is still read.
    // The four-column row ends the reading, so Hawk Mountain after it is never returned, which
    // leaves two rows.
    String csv = "Latitude,Longitude,Shelter\n"
        + "34.6,-84.1,Springer Mountain Shelter,0.2,2.6,3730,Dahlonega,GA,2240,2389480,1490,Dahlonega,GA\n"
        + "34.65,-84.18,Stover Creek Shelter,2.8,5.3,2890,Dahlonega,GA,1400,,,,\n"
        + "34.7,-84.2,Short Row,1.0\n"
        + "34.8,-84.3,Hawk Mountain Shelter,8.1,7.7,3194,Dahlonega,GA,1704,2389480,1490,Dahlonega,GA\n";
    AssetManager assets = mock(AssetManager.class);
    when(assets.open("SheltersCSV-Lapse.csv")).thenReturn(new ByteArrayInputStream(csv.getBytes()));
    Context context = mock(Context.class);
    when(context.getAssets()).thenReturn(assets);
    FileUtilities.setAppContext(context);

    List<CSVRowData> rows = FileUtilities.retrieveCSV();
    assertEquals(2, rows.size());
    // toString gives the zero-based columns 0 to 7, then column 9, so column 8's 2240 is not among
    // them.
    assertEquals("34.6, -84.1, Springer Mountain Shelter, 0.2, 2.6, 3730, Dahlonega, GA, 2389480",
        rows.get(0).toString());
    // Columns 10, 11 and 12 give the elevation, city and state read by the woeid getters.
    assertEquals("1490 Dahlonega GA", rows.get(0).getWoeidElevation() + " " + rows.get(0).getWoeidCity()
        + " " + rows.get(0).getWoeidState());
    // Empty trailing columns still give a row, with an empty woeidState rather than an error.
    assertEquals("Stover Creek Shelter []", rows.get(1).getName() + " [" + rows.get(1).getWoeidState() + "]");
  }
}
