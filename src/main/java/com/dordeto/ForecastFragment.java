package com.dordeto;

import android.app.ListFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.net.WeatherFeed;
import com.pojo.Forecast;
import com.pojo.Shelter;

import java.util.ArrayList;
import java.util.logging.Logger;

public class ForecastFragment extends ListFragment
{
	
	// Writes to the LogCat when necessary
	private Logger log = Logger.getLogger(ForecastFragment.class.getName());
	
	/**
	 * UI variables
	 */
	final String degreeSymbol = "\u00B0"; // Degree symbol
	final String degreeSymbolC = "\u2103"; // Degree Celcius symbol
	final String degreeSymbolF = "\u2109"; // Degree Fahrenheit symbol
	
	/**
	 * A_Summary
	 */
	TextView temperature;
	TextView description;
	TextView high_temp;
	TextView low_temp;
	TextView tom_desc;
	TextView tom_high;
	TextView tom_low;
	TextView speed;
	TextView humidity;
	TextView windChillDegrees;

	/**
	 * B_Lapse Rate
	 */
	TextView shelterName;
	TextView lapseHigh;
	TextView lapseLow;
	TextView lapseRate;
	TextView lapseWind;
	

	/**
	 * Private variables
	 */
	// Variables for populating the Lapse
	private String lapseRateAdjusted;
	
	// Variables for populating the ListView
	private static final String TEXT1 = "text1";
	private static final String TEXT2 = "text2";
	
	// List of all the forecast to show
	private ArrayList<Forecast> arrForecast = new ArrayList<Forecast>();
	private Forecast forecast = null;
	private Shelter shelter = null;

	TextView sunrise;
	TextView sunset;

	public ForecastFragment() {

	}
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The list stays empty until the weather feed's forecast, or the message, arrives
		arrForecast = new ArrayList<Forecast>();

		// The layout's root must be a ListView for this cast to hold.
		ListView view = (ListView) inflater.inflate(R.layout.forecast_fragment, container, false);
		// The stock two-line row fills text1 from each Forecast's toString, which getView then
		// overwrites for both lines.
		ArrayAdapter<Forecast> adapter = new ArrayAdapter<Forecast>(getActivity(),
				android.R.layout.simple_list_item_2, android.R.id.text1, arrForecast) 
		{
		    @Override
		    public View getView(int position, View convertView, ViewGroup parent) 
		    {
		        View view = super.getView(position, convertView, parent);

		        TextView text1 = (TextView) view.findViewById(android.R.id.text1);
		        TextView text2 = (TextView) view.findViewById(android.R.id.text2);
		        
		        // The first row also shows the shelter's name and coordinates
		        if( position == 0 )
		        {
		        	// Row 0 prefixes the shelter's name and coordinates, so setShelter must be
		        	// called before this view is created, even when only the message row is shown.
		        	text1.setText(shelter.getName() + "\n" + shelter.getCoordinates() + "\n\n" + arrForecast.get(position).getDay());
		        	text2.setText(arrForecast.get(position).getText() + "\n");
		        } else 
		        {	
		        	text1.setText(arrForecast.get(position).getDay());
					text2.setText(arrForecast.get(position).getText() + "\n");
		        }
		        return view;
		    }
		};
		
		setListAdapter(adapter);
		retrieveForecast(adapter);
		
		return view;
	}
	
	
	/* (non-Javadoc)
	 * @see android.app.ListFragment#onStart()
	 */
	@Override
	public void onStart() 
	{
		super.onStart();
		
		ListView lv = getListView();
		// At most one row can be checked at a time.
		lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	}

	/**
	 * Runs WeatherFeed in the background with the current shelter as its argument, then adds its
	 * result to the adapter on the main thread.
	 */
	private void retrieveForecast(final ArrayAdapter<Forecast> adapter)
	{
		new WeatherFeed()
		{
			@Override
			protected void onPostExecute(ArrayList<Forecast> forecast)
			{
				// A null or empty result becomes a single message row, so the list always has a
				// row 0 for the shelter header.
				if( forecast == null || forecast.size() == 0) {
					forecast = new ArrayList<Forecast>();
					Forecast f = new Forecast();
					f.setDay("Message from the Dev 12/25/2020");
					f.setText("Apparently the National Weather Service is unreliable (shocker). In 2021 I plan to do a complete rewrite with new features, radar, and more!. I hope to find a more reliable service for everyone.\n\n" +
							"Please continue alerting me of outages at dev@trailweather.example\n\n" +
							"Happy Trails everyone,\n-Alex");
					forecast.add(f);
				}
				adapter.addAll(forecast);
			}
		}.execute(shelter);
	}
	
	private void setValues( )
	{
	}
	
	/***************************************************
	 * 
	 * Getter & Setters 
	 * 
	 **************************************************/
	public Forecast getForecast() {
		return forecast;
	}
	public void setForecast(Forecast forecast) {
		this.forecast = forecast;
	}

	/***************************************************
	 * 
	 * Getter & Setters 
	 * 
	 **************************************************/
	public Shelter getShelter() {
		return shelter;
	}
	public void setShelter(Shelter shelter) {
		this.shelter = shelter;
	}
}
