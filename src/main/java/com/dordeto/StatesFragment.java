package com.dordeto;

import android.app.FragmentTransaction;
import android.app.ListFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dordeto.utilities.DatabaseUtilities;
import com.pojo.Shelter;
import com.pojo.State;

import java.util.ArrayList;
import java.util.logging.Logger;

/**
 * List of states in hike order; a click pushes a SheltersFragment holding that state's shelters
 * onto the back stack.
 */
public class StatesFragment extends ListFragment {
	private ArrayList<State> states;
	private Logger log = Logger.getLogger(StatesFragment.class.getName());

	/*
	 * (non-Javadoc)
	 * @see android.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 * 
	 * set the list adapter up for a list of states
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loaded only once per fragment instance. When the view is rebuilt, for example on
		// returning from the back stack, the cached list is reused.
		if(states == null)
			states = DatabaseUtilities.getOrderedStates();
		log.info(states.size() + "");
		ArrayList<String> stateNames = new ArrayList<String>();
		for(State s : states)
			stateNames.add(s.getFullName());

		ListView v = 
		(ListView) inflater.inflate(R.layout.states_fragment, container, false);
		setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_activated_1, stateNames));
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
		ArrayList<Shelter> sheltersByState = new ArrayList<Shelter>();
		// position indexes states, which is in the same order as stateNames in the adapter.
		sheltersByState = DatabaseUtilities.getSheltersByState(states.get(position));

		getListView().setItemChecked(position, true);
		
		// Each click creates a new fragment with its own list, so going back and choosing another
		// state does not affect earlier entries.
		SheltersFragment shelterFragment = new SheltersFragment();
		shelterFragment.setShelters(sheltersByState);
		// setTest appends, so this fragment's test value becomes "1C".
		shelterFragment.setTest("C");
		FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();

		// Replace whatever is in the fragment_container view with this fragment,
		// and add the transaction to the back stack so the user can navigate back
		fragmentTransaction.replace(R.id.fragment_container, shelterFragment);
		fragmentTransaction.addToBackStack(null);
		
		// Commit the transaction
		fragmentTransaction.commit();
	}

}
