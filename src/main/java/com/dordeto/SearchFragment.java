/*
 * Lets the user key in a mileage and opens the shelters found for it. The digit buttons call
 * append and the delete button calls delete, and each handler then shows the shared search string
 * in tvMiles. The search button turns an empty entry into "1", asks DatabaseUtilities for shelters
 * at that mileage and swaps a SheltersFragment into fragment_container.
 */
package com.dordeto;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dordeto.utilities.DatabaseUtilities;
import com.net.ETLHelper;
import com.pojo.Shelter;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Gives a search dialog to find shelters based on a given 
 * distance from start
 */
public class SearchFragment extends Fragment
{
	private Logger log = Logger.getLogger(SearchFragment.class.getName());

	/**
	 * Holds the digits entered so far: null before the first press, and "" after the last digit is
	 * deleted. It is a field rather than view state, so it survives a rebuilt view and onStart
	 * shows it again.
	 */
	private String search;
	
	private TextView tvMiles;
	
	private Button btn1;
	private Button btn2;
	private Button btn3;
	private Button btn4;
	private Button btn5;
	private Button btn6;
	private Button btn7;
	private Button btn8;
	private Button btn9;
	private Button btn0;
	
	private Button btnSearch;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.search_fragment, container, false);
		return view;
	}
	
	public void onStart() 
	{		
		super.onStart();
		
		tvMiles = (TextView) getView().findViewById(  R.id.tvMileage );
		
		// Null and "" both show the "XXXX" placeholder while search itself stays unchanged; the
		// search button treats "XXXX" like an empty entry.
		if(search != null && search.length() != 0)
		{
			tvMiles.setText(search);
		} else 
		{
			tvMiles.setText("XXXX");
		}
	
		// Assign the refernecs the UI view
		btn1 = (Button)getView().findViewById(R.id.btn1);
		btn2 = (Button)getView().findViewById(R.id.btn2);
		btn3 = (Button)getView().findViewById(R.id.btn3);
		btn4 = (Button)getView().findViewById(R.id.btn4);
		btn5 = (Button)getView().findViewById(R.id.btn5);
		btn6 = (Button)getView().findViewById(R.id.btn6);
		btn7 = (Button)getView().findViewById(R.id.btn7);
		btn8 = (Button)getView().findViewById(R.id.btn8);
		btn9 = (Button)getView().findViewById(R.id.btn9);
		btn0 = (Button)getView().findViewById(R.id.btn0);
		btnDelete = (ImageButton)getView().findViewById(R.id.btnDelete);
		btnSearch = (Button)getView().findViewById(R.id.btnSearch);
		
		// createListeners needs the button fields assigned above, so it must run after these
		// lookups.
		createListeners();
	}
	
	/**
	 * Caps the entry at four digits, and takes a fourth digit only when the first digit is 0, 1 or
	 * 2. For example, "35" then "0" gives "350", but a further "0" is refused because 3 > 2; "215"
	 * then "0" gives "2150", and after that every digit is refused. An exception from
	 * Integer.valueOf is logged and leaves search unchanged.
	 */
	public void append(String value)
	{
		try
		{
			// First digit entered
			if( search == null)
			{
				search = value;
			}
			else if( search.length() == 3 && Integer.valueOf(search.substring(0,1)) > 2 )
			{
				// Don't append and they are required to delete
			} else if( search.length() > 3 )
			{
				// Don't append and they are required to delete
			} else
			{
				search = search + value;
			}
		} catch(Exception e)
		{
			log.log(Level.SEVERE, e.toString());
		}
	}
	
	/**
	 * Removes the last digit. A one-digit entry becomes "" rather than null, and null or "" is
	 * left as it is.
	 */
	public void delete()
	{ 
		if(search != null) 
		{
			if(search.length() > 1)
			{
				search = search.substring(0, search.length()-1); 
			} else if( search.length() == 1)
			{
				search = "";
			}
		}
	}
	
	ImageButton btnDelete;
	
	/**
	 * Creates listeners for the keypad, delete and search buttons
	 */
	private void createListeners()
	{
		// Each digit handler shows search again after append, so a refused digit leaves the
		// displayed text unchanged.
		btn1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				append("1");
				tvMiles.setText(search);
			}
		});
		
		btn2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				append("2");
				tvMiles.setText(search);
			}
		});
		
		btn3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				append("3");
				tvMiles.setText(search);
			}
		});
		
		btn4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				append("4");
				tvMiles.setText(search);
			}
		});
		
		btn5.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				append("5");
				tvMiles.setText(search);
			}
		});
		
		btn6.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				append("6");
				tvMiles.setText(search);
			}
		});
		
		btn7.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				append("7");
				tvMiles.setText(search);
			}
		});
		
		btn8.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				append("8");
				tvMiles.setText(search);
			}
		});
		
		btn9.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				append("9");
				tvMiles.setText(search);
			}
		});
		
		btn0.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				append("0");
				tvMiles.setText(search);
			}
		});
		
		btnDelete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// An entry deleted down to "" shows as blank here, not as the "XXXX" placeholder
				// that onStart would use.
				delete();
				tvMiles.setText(search);
			}
		});
		
		btnSearch.setOnClickListener(new View.OnClickListener() 
		{
			
			public void onClick(View view) 
			{
				// Replace the fragment
				FragmentTransaction ft;
				
				// Read in the shelters based on search
				ArrayList<Shelter> shelterList = new ArrayList<Shelter>();
			
				// Null, "" or "XXXX" falls back to "1", and search keeps that value, so tvMiles
				// shows "1" when the user returns.
				if( search == null || search.equals("XXXX") || search.length() == 0 )
				{
					search = "1";
				}
				
				shelterList = DatabaseUtilities.getSheltersByMileage(search);
				
				SheltersFragment sFragment = new SheltersFragment();
				sFragment.setShelters(shelterList);
				
				ft = getFragmentManager().beginTransaction();
				ft.replace(R.id.fragment_container, sFragment);
				// Putting the replacement on the back stack lets Back restore this fragment, with
				// its entry, in the container.
				ft.addToBackStack(null);
				ft.commit();
			}
			
			// Loads shelters with DatabaseUtilities.getAllShelters and runs ETLHelper on them,
			// waiting on get() and logging any failure. It then writes one toCSV line per loaded
			// shelter into cleansedShelters.csv in the external cache directory.
			public void useETLHelper() throws Exception {
	            ArrayList<Shelter> shelters = new ArrayList<>();
                ArrayList<Shelter> output = new ArrayList<>();
                shelters = DatabaseUtilities.getAllShelters();
                try {
                    output = new ETLHelper().execute(shelters).get();
                } catch (Exception e) {
                    log.info("Error writing: " + e.toString());
                }
                getActivity().getExternalCacheDir().setWritable(true);
                FileOutputStream fos = new FileOutputStream(getActivity().getExternalCacheDir().getAbsolutePath() + "/cleansedShelters.csv");
                ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(fos));
                Iterator<Shelter> iterator = shelters.iterator();
                String fileString = "";
                while (iterator.hasNext()) {
                    fileString += iterator.next().toCSV() + "\n";
                }
                // writeObject stores the whole text as one serialized String, so the file has to
                // be read back with ObjectInputStream rather than as plain lines.
                out.writeObject(fileString);
                // Closing out flushes the BufferedOutputStream first; without this step the
                // buffered bytes would not reach the file.
                out.close();
                fos.close();
            }
		});
	}
}
