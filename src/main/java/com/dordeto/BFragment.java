/*
 * Displays one fixed layout, inflated with attachToRoot false so that the fragment system can add
 * it to the container.
 */
package com.dordeto;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BFragment extends Fragment
{

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		View view = inflater.inflate(R.layout.bfragment, container, false);
		return view;
		
	}
}
