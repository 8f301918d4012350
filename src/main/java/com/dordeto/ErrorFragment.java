/*
 * Shows an error text: the caller stores it with setError, and onStart copies it into the
 * error_description view each time the fragment starts.
 */
package com.dordeto;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.logging.Logger;

public class ErrorFragment extends Fragment 
{
	private Logger log = Logger.getLogger(ErrorFragment.class.getName());
	
	private TextView error_descriptionUI;
	
	private String error;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		View view = inflater.inflate(R.layout.error_fragment, container, false);
		
		return view;
	}
	
	@Override
	public void onStart() 
	{
		super.onStart();
		
		error_descriptionUI = (TextView)getView().findViewById(R.id.error_description); 
		
		// A null error shows as empty text, and a setError call made after onStart does not appear
		// until the next onStart.
		error_descriptionUI.setText(error);
	}

	/**
	 * @return the error
	 */
	public String getError() {
		return error;
	}

	/**
	 * @param error the error to set
	 */
	public void setError(String error) {
		this.error = error;
	}
}
