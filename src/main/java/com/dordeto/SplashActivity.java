package com.dordeto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.dordeto.utilities.DatabaseImport;
import com.dordeto.utilities.DatabaseUtilities;
import com.dordeto.utilities.FileUtilities;
import com.pojo.CSVRowData;

import java.util.ArrayList;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Splash screen that builds or rebuilds the database on a background thread, then starts
 * StartActivity and finishes itself.
 */
public class SplashActivity extends Activity {
	
	private Logger log = Logger.getLogger(SplashActivity.class.getName());
	/**
	 * Application context.
	 */
	public static Context appContext;
	public DatabaseUtilities dbUtils;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CreateDatabase cd = new CreateDatabase();
		cd.execute();
	}
	
	/**
	 * Create the database within an async task
	 */
    protected class CreateDatabase extends AsyncTask<Context, Integer, String> { 
    	
    	long pre;
    	long post;
    	int progress;
    	
		/*
		 * (non-Javadoc)
		 * @see android.os.AsyncTask#doInBackground(Params[])
		 * 
		 * Does the work in the background, the minimum UI display time is 2 seconds
		 */
		@Override
		protected String doInBackground(Context... params) {
			try{
				pre = (new Date().getTime());
				// Both contexts are set before the helper is built, so FileUtilities has one by
				// the time the CSV is read during the import.
				appContext = getApplicationContext();       //Get the application context
				FileUtilities.setAppContext(appContext);    //populate the applicationContext field of FileUtilities
		        // The constructor opens the database, which runs onCreate or onUpgrade and sets
		        // getAction(); progressBarPath depends on that having happened.
		        dbUtils = new DatabaseUtilities(appContext); //Get a reference to the database helper
		        
		        progressBarPath(dbUtils); //Tell this activity what to do progressbar wise for a create or a db upgrade
				
				post = (new Date().getTime());//Get the time measure from the end
				long difference = post - pre;
				//Make sure user sees splash screen for at least 2 seconds, 
				// so the activity doesn't just happen boom and its done.
				log.info("delay time: " + difference);
				// Pads short runs with 175 ms steps. Example: 500 ms of work leaves 1500; the loop
				// runs for sleep = 175 through 1400, giving 8 sleeps (1400 ms) and +80 progress.
				if(difference<2000){
					int div = (int)(2000L-difference);
					int sleep = 175;
					while(sleep < div){
						publishProgress(10);
						Thread.sleep(175);
						sleep += 175;
					}
				}
			}catch(Exception e){
				// Any failure is logged and "Done" is still returned, so StartActivity is started
				// either way.
				log.log(Level.SEVERE, e.toString());
			}
			return "Done";
		}
		
		/**
		 * Based on whether a DB create or DB update was called load up progress over  time...
		 * 
		 * @param helper
		 */
		protected void progressBarPath(DatabaseUtilities helper){
			DatabaseImport.setMyDB(helper.getDbStatic());
			// Action "none" (database already exists at this version) skips the import. Each path
			// adds 5 + 5, then 5 per 15 rows.
			if(helper.getAction().equals("create")){
				DatabaseImport.createTables();
				publishProgress(5);
				DatabaseImport.createStates();
				publishProgress(5);
				populateShelters();
			}else if(helper.getAction().equals("upgrade")){
				DatabaseImport.dropTables();
				DatabaseImport.createTables();
				publishProgress(5);
				DatabaseImport.createStates();
				publishProgress(5);
				populateShelters();
			}
		}
		
		protected void populateShelters(){
			
			ArrayList<CSVRowData> l = FileUtilities.retrieveCSV();
			int smallIncrement = 1;
			for(CSVRowData b : l){
				DatabaseImport.populateSheltersFromSplashScreenActivity(b);
				// 5 is added after every 15th row; 300 rows give 20 updates, i.e. +100.
				if(smallIncrement%15 == 0){
					publishProgress(5);
					log.info("publish " + smallIncrement);
				}
				
				smallIncrement++;
			}
		}
    	
    	/*
    	 * (non-Javadoc)
    	 * @see android.os.AsyncTask#onPreExecute()
    	 * 
    	 * The splash screen layout
    	 */
    	@Override
    	protected void onPreExecute() {
    		super.onPreExecute();
			setContentView(R.layout.splash_screen);
		}
    	/*
    	 * (non-Javadoc)
    	 * @see android.os.AsyncTask#onProgressUpdate(Progress[])
    	 * 
    	 * Advance the load bar by the published amount
    	 */
		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			ProgressBar pb = (ProgressBar)findViewById(R.id.loadBar);
			pb.setMax(100);
			// progress keeps the running total across all updates; the bar does not go past its
			// max of 100.
			progress = progress + values[0];
			pb.setProgress(progress);
		}
		
		/*
		 * (non-Javadoc)
		 * @see android.os.AsyncTask#onPostExecute(Result)
		 * 
		 * Once we are done with the entire stuff we want do...
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute("Done");
			
			// Finishing before starting means Back from StartActivity does not return to the
			// splash screen.
			SplashActivity.this.finish();
			
			Intent mainActivityIntent = new Intent(SplashActivity.this, StartActivity.class);
			SplashActivity.this.startActivity(mainActivityIntent);
			
		}
    	
    }

}
