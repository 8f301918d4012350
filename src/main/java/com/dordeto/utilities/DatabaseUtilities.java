/*
 * Opens the ATWeather SQLite database and serves read queries that turn rows into State and
 * Shelter objects. Constructing an instance opens a writable database into a static handle that
 * every static query uses, so one instance must exist before any query runs. onCreate and
 * onUpgrade build no tables; they only record the database passed in and whether it was new or
 * outdated, and the caller reads getAction and getDbStatic to run the DatabaseImport steps. The
 * shelter queries read columns by name, and every query returns an empty list when no row matches.
 */
package com.dordeto.utilities;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pojo.Shelter;
import com.pojo.State;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class DatabaseUtilities extends SQLiteOpenHelper{
	
	private static String dbName = "ATWeather";
	private static final int SCHEMA_VERSION = 1;
	private static Context appContext;
	private static SQLiteDatabase myDB;
	/**
	 * Stays "none" when the database already exists at SCHEMA_VERSION, because then neither
	 * onCreate nor onUpgrade runs.
	 */
	private String action = "none";
	private static Logger log = Logger.getLogger(DatabaseUtilities.class.getName());
	
	/**
	 * The database handed to onCreate or onUpgrade; null when neither ran for this instance.
	 */
	private SQLiteDatabase dbStatic;
	
	public DatabaseUtilities(Context c){
        // No cursor factory is given, so the default one is used; raising SCHEMA_VERSION makes the
        // next open call onUpgrade.
        super(c, dbName, null, SCHEMA_VERSION);
        appContext = c;
        // getWritableDatabase calls onCreate or onUpgrade before it returns, so action and
        // dbStatic are already set when the constructor ends. Each new instance replaces the
        // static handle.
        myDB = this.getWritableDatabase();
    }
	
	/**
	 * The state query's results are read by position, so they depend on the table's column order
	 * id, abbv, full, hikeOrder.
	 */
	private static final String sqlStateByHikeOrder = "Select * from states order by hikeOrder asc";
	private static final String sqlSheltersByState = "Select * from shelters where state_id = ";
	private static final String sqlAllShelters = "Select * from Shelters order by miles asc";
	
	/**
	 * @return ArrayList of state objects in order as they appear on the trail
	 */
	public static final ArrayList<State> getOrderedStates(){
		ArrayList<State> states = new ArrayList<State>();
		Cursor tempStates = myDB.rawQuery(sqlStateByHikeOrder, null);
		// On an empty result moveToFirst returns false and the getCount check skips the loop,
		// giving an empty list.
		tempStates.moveToFirst();
		
		if(tempStates.getCount() > 0)
		do{
			// Positions follow SELECT * on the table as created: 0 is id, 1 the abbreviation, 2
			// the full name, 3 hikeOrder.
			State s = new State(tempStates.getString(1), tempStates.getString(2), tempStates.getInt(3));
			states.add(s);
		}while(tempStates.moveToNext());
		tempStates.close();
		return states;
	}
	
	/**
	 * @param state the state whose shelters are wanted, matched by its hike order
	 * @return all shelters by a particular state
	 */
	public static final ArrayList<Shelter> getSheltersByState(State state){
		ArrayList<Shelter> shelters = new ArrayList<Shelter>();
		// The state's hike order is compared with state_id, which holds states.id, equal to
		// hikeOrder when createStates filled an empty table. The value is quoted because state_id
		// has no declared type and was inserted as text, so a stored "4" equals the text '4'; for
		// hikeOrder 4 the query ends in state_id = '4' order by miles asc.
		String sql = sqlSheltersByState + "'" + state.getHikeOrder() + "' order by miles asc";
		Cursor tempShelters = myDB.rawQuery(sql, null);
		tempShelters.moveToFirst();
		String name, coords, elevation, woeid, miles, id, e, c, s;
		int nameIndex,coordsIndex,elevationIndex,woeidIndex,milesIndex,idIndex, eIndex, cIndex, sIndex;
		nameIndex = tempShelters.getColumnIndex("shelter");
		coordsIndex = tempShelters.getColumnIndex("coordinates");
		elevationIndex = tempShelters.getColumnIndex("elevation");
		woeidIndex = tempShelters.getColumnIndex("woeid");
		milesIndex = tempShelters.getColumnIndex("miles");
		idIndex = tempShelters.getColumnIndex("state_id");
		eIndex = tempShelters.getColumnIndex("woeidElevation");
		cIndex = tempShelters.getColumnIndex("woeidCity");
		sIndex = tempShelters.getColumnIndex("woeidState");
		if(tempShelters.getCount() > 0)
		do{
			name = tempShelters.getString(nameIndex);
			coords = tempShelters.getString(coordsIndex);
			elevation = tempShelters.getString(elevationIndex);
			woeid = tempShelters.getString(woeidIndex);
			miles = tempShelters.getString(milesIndex);
			id = tempShelters.getString(idIndex);
			e = tempShelters.getString(eIndex);
			c = tempShelters.getString(cIndex);
			s = tempShelters.getString(sIndex);
			// The constructor's argument order differs from the column order: the three woeid
			// fields come before the state id.
			Shelter shelter = new Shelter(name, coords, elevation, woeid, miles, e, c, s, id);
			shelters.add(shelter);
		}while(tempShelters.moveToNext());
		tempShelters.close();
		
		
		return shelters;
	}

	/**
	 * @param mileage will be a number the user inputs
	 * @return up to 3 shelters before the mileage, and up to 4 shelters at or after the mileage
	 */
	public static final ArrayList<Shelter> getSheltersByMileage(String mileage){
		ArrayList<Shelter> shelters = new ArrayList<Shelter>();
		// With shelters at miles 10, 20, 30, 40, 50, 60 and 70 and mileage "35", the before-query
		// returns 30, 20, 10, read back as 10, 20, 30, and this query returns 40, 50, 60, 70, so
		// the list runs 10 to 70 in order. The miles column has REAL affinity from its DOUBLE
		// type, so the bound text is compared as a number.
		String sql = ("SELECT * FROM shelters WHERE MILES >= ? order by miles asc limit 4");
		String sql2 = ("SELECT * FROM shelters WHERE MILES < ? order by miles desc limit 3");
		try{
			Cursor tempShelters1 = myDB.rawQuery(sql, new String[]{mileage});
			Cursor tempShelters2 = myDB.rawQuery(sql2, new String[]{mileage});
			String name, coords, elevation, woeid, miles, id, e, c, s;
			int nameIndex,coordsIndex,elevationIndex,woeidIndex,milesIndex,idIndex, eIndex, cIndex, sIndex;
			
			// Indexes come from the first cursor and are reused for the second; both select every
			// column of the same table, so positions match.
			nameIndex = tempShelters1.getColumnIndex("shelter");
			coordsIndex = tempShelters1.getColumnIndex("coordinates");
			elevationIndex = tempShelters1.getColumnIndex("elevation");
			woeidIndex = tempShelters1.getColumnIndex("woeid");
			milesIndex = tempShelters1.getColumnIndex("miles");
			idIndex = tempShelters1.getColumnIndex("state_id");
			eIndex = tempShelters1.getColumnIndex("woeidElevation");
			cIndex = tempShelters1.getColumnIndex("woeidCity");
			sIndex = tempShelters1.getColumnIndex("woeidState");
			Shelter shelter;
			
			tempShelters1.moveToFirst();
			// The before-query is sorted descending to keep only the three closest rows, so it is
			// read from its last row back to give ascending miles; on an empty cursor moveToLast
			// fails and the getCount check skips the loop.
			tempShelters2.moveToLast();
			
			// shelters before the mileage, walked back so they come out in ascending order
			if(tempShelters2 != null && tempShelters2.getCount() > 0){
				do{
					name = tempShelters2.getString(nameIndex);
					coords = tempShelters2.getString(coordsIndex);
					elevation = tempShelters2.getString(elevationIndex);
					woeid = tempShelters2.getString(woeidIndex);
					miles = tempShelters2.getString(milesIndex);
					id = tempShelters2.getString(idIndex);
					e = tempShelters2.getString(eIndex);
					c = tempShelters2.getString(cIndex);
					s = tempShelters2.getString(sIndex);
					shelter = new Shelter(name, coords,elevation,woeid,miles, e, c, s, id);
					shelters.add(shelter);
				}while(tempShelters2.moveToPrevious());
			}
			
			if(tempShelters1 != null && tempShelters1.getCount() > 0){
				do{
					name = tempShelters1.getString(nameIndex);
					coords = tempShelters1.getString(coordsIndex);
					elevation = tempShelters1.getString(elevationIndex);
					woeid = tempShelters1.getString(woeidIndex);
					miles = tempShelters1.getString(milesIndex);
					id = tempShelters1.getString(idIndex);
					e = tempShelters1.getString(eIndex);
					c = tempShelters1.getString(cIndex);
					s = tempShelters1.getString(sIndex);
					shelter = new Shelter(name, coords,elevation,woeid,miles, e, c, s, id);
					shelters.add(shelter);
				}while(tempShelters1.moveToNext());
			}
			tempShelters1.close();
			tempShelters2.close();
		}catch(Exception e){
			// Any failure is logged and the shelters collected up to that point are returned.
			log.log(Level.SEVERE, "Error while searching the DB", e);
		}
		return shelters;
	}
	/**
	 * @return ArrayList of all shelters in the database
	 */
	public static final ArrayList<Shelter> getAllShelters(){
		ArrayList<Shelter> shelters = new ArrayList<Shelter>();
		Cursor tempShelters = myDB.rawQuery(sqlAllShelters, null);
		// An empty table makes moveToFirst fail, and the getCount check then returns an empty
		// list.
		tempShelters.moveToFirst();
		String name, coords, elevation, woeid, miles, id, e, c, s;
		int nameIndex,coordsIndex,elevationIndex,woeidIndex,milesIndex,idIndex, eIndex, cIndex, sIndex;
		
		nameIndex = tempShelters.getColumnIndex("shelter");
		coordsIndex = tempShelters.getColumnIndex("coordinates");
		elevationIndex = tempShelters.getColumnIndex("elevation");
		woeidIndex = tempShelters.getColumnIndex("woeid");
		milesIndex = tempShelters.getColumnIndex("miles");
		idIndex = tempShelters.getColumnIndex("state_id");
		eIndex = tempShelters.getColumnIndex("woeidElevation");
		cIndex = tempShelters.getColumnIndex("woeidCity");
		sIndex = tempShelters.getColumnIndex("woeidState");
		if(tempShelters.getCount() > 0)
		do{
			name = tempShelters.getString(nameIndex);
			coords = tempShelters.getString(coordsIndex);
			elevation = tempShelters.getString(elevationIndex);
			woeid = tempShelters.getString(woeidIndex);
			miles = tempShelters.getString(milesIndex);
			id = tempShelters.getString(idIndex);
			e = tempShelters.getString(eIndex);
			c = tempShelters.getString(cIndex);
			s = tempShelters.getString(sIndex);
			Shelter shelter = new Shelter(name, coords, elevation, woeid, miles,e, c, s, id);
			shelters.add(shelter);
		}while(tempShelters.moveToNext());
		tempShelters.close();
		
		return shelters;
	}
	
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Only records the database; the tables are built afterwards through DatabaseImport by the
		// code that reads getAction, here SplashActivity's background task.
		this.dbStatic = db;
		this.action = "create";
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		this.dbStatic = db;
		// oldVersion and newVersion are not read; the caller rebuilds by dropping and recreating
		// both tables.
		this.action = "upgrade";
	}
	
	/**
	 * @return the dbStatic
	 */
	public SQLiteDatabase getDbStatic() {
		return dbStatic;
	}
	/**
	 * @param dbStatic the dbStatic to set
	 */
	public void setDbStatic(SQLiteDatabase dbStatic) {
		this.dbStatic = dbStatic;
	}
	/**
	 * @return the action
	 */
	public String getAction() {
		return action;
	}
	/**
	 * @param action the action to set
	 */
	public void setAction(String action) {
		this.action = action;
	}

}
