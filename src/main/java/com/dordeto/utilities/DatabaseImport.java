/*
 * Creates and fills the app's SQLite schema: a states table of fourteen trail states in hike order
 * and a shelters table loaded from the CSV rows FileUtilities returns, each shelter linked to its
 * state's id. Every method acts on one static database handle, which buildNewDatabase,
 * rebuildDatabase or setMyDB must set before any other method is called. Tables must exist first,
 * then states, then shelters, because each shelter insert looks up its state by abbreviation.
 * SplashActivity runs the same steps one shelter at a time so it can report progress.
 */
package com.dordeto.utilities;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pojo.CSVRowData;

import java.util.ArrayList;
import java.util.logging.Logger;

public final class DatabaseImport {
	
	private static Logger log = Logger.getLogger(DatabaseImport.class.getName());
	/**
	 * Shared by every static method; while it is null, each query or execSQL call throws a
	 * NullPointerException.
	 */
	private static SQLiteDatabase myDB;
	
	private DatabaseImport(){}
	
	/**
	 * Create tables for the database and fill them
	 * 
	 * @return true
	 */
	public static final boolean buildNewDatabase(SQLiteDatabase db){
		// The same sequence SplashActivity runs for a new database, without progress reporting;
		// the result is always true.
		myDB = db;
		createTables();
		createStates();
		populateShelters();
		
		return true;
	}
	public static final boolean rebuildDatabase(SQLiteDatabase db){
        myDB = db;
        // Dropping first lets the IF NOT EXISTS creates build empty tables; DROP TABLE without IF
        // EXISTS throws if either table is absent.
        dropTables();
        createTables();
        createStates();
        populateShelters();
        
        return true;
    }
	
	/**
	 * drop all tables.
	 */
	public static void dropTables(){
		String DROP = "DROP TABLE states";
		String DROP2 = "DROP TABLE shelters";
		myDB.execSQL(DROP);
		myDB.execSQL(DROP2);
	}
	public static void createTables(){
		String query = "CREATE TABLE IF NOT EXISTS states (" +
                "id INTEGER PRIMARY KEY ASC , " +
                "abbv VARCHAR, "+
                "full VARCHAR, " +
                "hikeOrder INTEGER" +
                ");";
		myDB.execSQL(query);
		// state_id has no declared type and receives the states.id found for the shelter's
		// abbreviation, stored as text.
		String query2 = "CREATE TABLE IF NOT EXISTS shelters (" +
				"id INTEGER PRIMARY KEY ASC, "+
				"shelter VARCHAR, " +
				"coordinates VARCHAR, " +
				"elevation VARCHAR, " +
				"woeid VARCHAR, " +
				"miles DOUBLE, " +
				"woeidElevation VARCHAR, " +
				"woeidCity VARCHAR, " +
				"woeidState VARCHAR, " +
				"state_id, " +
				"FOREIGN KEY (state_id) REFERENCES states(id)" +
				");";
		myDB.execSQL(query2);
		// A count query always returns exactly one row, so moveToFirst succeeds and getInt(0) is
		// the row count that gets logged.
		Cursor states = myDB.rawQuery("SELECT count(*) as count FROM states", null);
		Cursor shelters = myDB.rawQuery("SELECT count(*) as count FROM shelters", null);
		states.moveToFirst();
		int count  = states.getCount();
		log.info("STATES: " + states.getInt(0));
		
		shelters.moveToFirst();
		count  = shelters.getCount();
		log.info("Shelters " + shelters.getInt(0));
		states.close();
		shelters.close();
	}
	public static void populateShelters(){
		ArrayList<CSVRowData> l = null;
		log.info("read csv");
		l = FileUtilities.retrieveCSV();
		log.info("done");
		Cursor id = null;
		log.info("Insert");
		for(CSVRowData b : l){
			// LIKE with no wildcard in the value matches ASCII letters without regard to case, so
			// "ga" finds the GA row. If no state matches, the cursor is empty and getString below
			// throws.
			id = myDB.rawQuery("select id, abbv from states where abbv like ?;", new String[]{String.valueOf(b.getState())});
			id.moveToFirst();
			int columnIndex = id.getColumnIndex("id");
			// Values are bound as parameters, so quotes in a shelter name need no escaping;
			// coordinates are stored as one text value, latitude and longitude joined by a comma.
			String command = "INSERT INTO shelters (shelter, coordinates, elevation, woeid, miles, woeidElevation, woeidCity, woeidState, state_id) VALUES " +
					"(?, ?, ?, ?, ?, ?, ?, ?, ?);";
			myDB.execSQL(command, new Object[]{
					String.valueOf(b.getName()),
					b.getLatitude()+","+b.getLongitude(),
					String.valueOf(b.getElevation()),
					String.valueOf(b.getWoeid()),
					String.valueOf(b.getMile()),
					String.valueOf(b.getWoeidElevation()),
					String.valueOf(b.getWoeidCity()),
					String.valueOf(b.getWoeidState()),
					String.valueOf(id.getString(columnIndex))});
			// Closed on each pass so a long CSV does not leave one open cursor per shelter.
			id.close();
		}
		log.info("done");
	}
	
	/**
	 * Inserts a single CSV row with the same state lookup and insert as populateShelters, so the
	 * caller can publish progress between rows.
	 */
	public static void populateSheltersFromSplashScreenActivity(CSVRowData b){
		Cursor id = null;
			id = myDB.rawQuery("select id, abbv from states where abbv like ?;", new String[]{String.valueOf(b.getState())});
			id.moveToFirst();
			int columnIndex = id.getColumnIndex("id");
			String command = "INSERT INTO shelters (shelter, coordinates, elevation, woeid, miles, woeidElevation, woeidCity, woeidState, state_id) VALUES " +
					"(?, ?, ?, ?, ?, ?, ?, ?, ?);";
			myDB.execSQL(command, new Object[]{
					String.valueOf(b.getName()),
					b.getLatitude()+","+b.getLongitude(),
					String.valueOf(b.getElevation()),
					String.valueOf(b.getWoeid()),
					String.valueOf(b.getMile()),
					String.valueOf(b.getWoeidElevation()),
					String.valueOf(b.getWoeidCity()),
					String.valueOf(b.getWoeidState()),
					String.valueOf(id.getString(columnIndex))});
			id.close();
	}
	public static void createStates(){
		// Rows go in with hikeOrder 1 to 14; on an empty table the INTEGER PRIMARY KEY ids are
		// assigned 1 to 14 in the same order, so each state's id equals its hikeOrder. Calling
		// this again adds a second set of rows, since only id is unique.
		String query = "INSERT INTO states (abbv, full, hikeOrder) VALUES ('GA','Georgia', 1)";
		String query2 = "INSERT INTO states (abbv, full, hikeOrder) VALUES ('NC','North Carolina',2)";
		String query3 = "INSERT INTO states (abbv, full, hikeOrder) VALUES ('TN','Tennessee',3)";
		String query4 = "INSERT INTO states (abbv, full, hikeOrder) VALUES ('VA','Virginia',4)";
		String query5 = "INSERT INTO states (abbv, full, hikeOrder) VALUES ('WV','West Virginia',5)";
		String query6 = "INSERT INTO states (abbv, full, hikeOrder) VALUES ('MD','Maryland',6)";
		String query7 = "INSERT INTO states (abbv, full, hikeOrder) VALUES ('PA','Pennsylvania',7)";
		String query8 = "INSERT INTO states (abbv, full, hikeOrder) VALUES ('NJ','New Jersey',8)";
		String query9 = "INSERT INTO states (abbv, full, hikeOrder) VALUES ('NY','New York',9)";
		String query10 = "INSERT INTO states (abbv, full, hikeOrder) VALUES ('CT','Connecticut',10)";
		String query11 = "INSERT INTO states (abbv, full, hikeOrder) VALUES ('MA','Massachusetts',11)";
		String query12 = "INSERT INTO states (abbv, full, hikeOrder) VALUES ('VT','Vermont',12)";
		String query13 = "INSERT INTO states (abbv, full, hikeOrder) VALUES ('NH','New Hampshire',13)";
		String query14 = "INSERT INTO states (abbv, full, hikeOrder) VALUES ('ME','Maine',14)";
		myDB.execSQL(query);
		myDB.execSQL(query2);
		myDB.execSQL(query3);
		myDB.execSQL(query4);
		myDB.execSQL(query5);
		myDB.execSQL(query6);
		myDB.execSQL(query7);
		myDB.execSQL(query8);
		myDB.execSQL(query9);
		myDB.execSQL(query10);
		myDB.execSQL(query11);
		myDB.execSQL(query12);
		myDB.execSQL(query13);
		myDB.execSQL(query14);
	}

	/**
	 * @return the myDB
	 */
	public static SQLiteDatabase getMyDB() {
		return myDB;
	}

	/**
	 * @param myDB the myDB to set
	 */
	public static void setMyDB(SQLiteDatabase myDB) {
		DatabaseImport.myDB = myDB;
	}
}
