/*
 * Builds the main screen as three action-bar tabs, Search, By States and All Shelters, each given
 * its own fragment through a TabsListener. The all-shelters fragment is filled from the static
 * DatabaseUtilities queries, so the database helper must already have been constructed, which
 * SplashActivity's background task does before it starts this activity. The selected tab index is
 * saved under "tab" and selected again when the activity is recreated.
 */
package com.dordeto;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.dordeto.utilities.DatabaseUtilities;

import java.util.logging.Logger;

/**
 * The main activity of this application
 * create the 3 tabs of the app.
 */
public class StartActivity extends Activity {
	
	private Logger log = Logger.getLogger(StartActivity.class.getName());
	public DatabaseUtilities dbUtils;
	
	public static Context appContext;
	
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 * 
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		// Stored in a static field so other code can reach it; it is the application context, not
		// this activity.
		appContext = getApplicationContext();
		
		ActionBar actionBar = getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		ActionBar.Tab tab1 = actionBar.newTab()
				.setText("Search");
		ActionBar.Tab tab2 = actionBar.newTab()
				.setText("By States");
		ActionBar.Tab tab3 = actionBar.newTab()
				.setText("All Shelters");

		SearchFragment searchFragment = new SearchFragment();
		StatesFragment statesFragment = new StatesFragment();
		SheltersFragment shelterFragment = new SheltersFragment();
		
		tab1.setTabListener(new TabsListener(searchFragment));
		tab2.setTabListener(new TabsListener(statesFragment));
		tab3.setTabListener(new TabsListener(shelterFragment));

		actionBar.addTab(tab1);
		actionBar.addTab(tab2);
		actionBar.addTab(tab3);
		// Reads every shelter, ordered by miles, through the static database handle; this runs on
		// each onCreate, including after a rotation.
		shelterFragment.setShelters(DatabaseUtilities.getAllShelters());
		// Only a recreated activity has a saved bundle; on first launch the tab the action bar
		// picks by default stays selected.
		if (savedInstanceState != null)
			actionBar.setSelectedNavigationItem(savedInstanceState.getInt("tab"));

	}
	
	 @Override
	 protected void onSaveInstanceState (Bundle outState) {
	  super.onSaveInstanceState(outState);
	  // Pairs with the restore in onCreate; both sides must use the same "tab" key.
	  outState.putInt("tab", getActionBar().getSelectedNavigationIndex());
	 }
	    
	    /*
	     * (non-Javadoc)
	     * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	     */
	    @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	            // No items are added; returning true still lets the menu be shown.
	            return true;
	    }

	    /*
	     * (non-Javadoc)
	     * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	     */
	    @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	            // Returning false leaves every item selection to default handling.
	            return false;
	    }
	    
}
