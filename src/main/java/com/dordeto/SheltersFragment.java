package com.dordeto;

import android.app.FragmentTransaction;
import android.app.ListFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pojo.Shelter;

import java.util.ArrayList;
import java.util.logging.Logger;

/**
 * List of shelters, one row per entry in shelters; a click opens a ForecastFragment for that
 * shelter on the back stack.
 */
public class SheltersFragment extends ListFragment{
	private Logger log = Logger.getLogger(SheltersFragment.class.getName());
	private String test = "1";
	
	/**
	 * An array of shelter objects
	 */
	public ArrayList<Shelter> shelters = new ArrayList<Shelter>();

	/*
	 * (non-Javadoc)
	 * @see android.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 * 
	 * Set the list adapter behavior
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Labels are built in the same order as shelters, so a row's position is also that
		// shelter's index. Example: name "X" at 12.5 miles becomes "X \n\t Mile: 12.5".
		ArrayList<String> sheltersWithMiles = new ArrayList<String>();
		for(Shelter s : shelters){
			sheltersWithMiles.add(s.getName() + " \n\t Mile: " + s.getMiles());
		}
		
		ListView v = 
		(ListView) inflater.inflate(R.layout.shelters_fragment, container, false);
		setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_activated_1, sheltersWithMiles));
		return v;
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.ListFragment#onStart()
	 */
	@Override
	public void onStart() {
		super.onStart();

		// Set the listview to highlight the selected list item
		// (We do this during onStart because at that point the listview is available.)
			getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.ListFragment#onListItemClick(android.widget.ListView, android.view.View, int, long)
	 */
	public void onListItemClick(ListView l, View v, int position, long id) {

		getListView().setItemChecked(position, true);
		
		ForecastFragment forecastFragment = new ForecastFragment();
		// Relies on shelters still holding the list the adapter was built from; replacing it after
		// the view exists shifts what a position points to.
		forecastFragment.setShelter(shelters.get(position));
		FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();

		// Replace whatever is in the fragment_container view with this fragment,
		// and add the transaction to the back stack so the user can navigate back
		fragmentTransaction.replace(R.id.fragment_container, forecastFragment);
		fragmentTransaction.addToBackStack(null);
		
		// Commit the transaction
		fragmentTransaction.commit();
	}
	/**
	 * @return the shelters
	 */
	public ArrayList<Shelter> getShelters() {
		return shelters; 
	}

	/**
	 * @param shelters the shelters to set
	 */
	public void setShelters(ArrayList<Shelter> shelters) {
		// Keeps the caller's list by reference. It must be set before onCreateView runs, since the
		// labels are built once there.
		this.shelters = shelters;
	}

	/**
	 * @return the test
	 */
	public String getTest() {
		return test;
	}

	/**
	 * @param test the test to set
	 */
	public void setTest(String test) {
		// Appends instead of replacing: starting from "1", setTest("C") leaves "1C".
		this.test = this.test + test;
	}

}
