/*
 * Displays one fixed layout and holds no logic or state.
 */
package com.dordeto;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class AFragment extends Fragment
{

	/**
	 * Inflates the fragment's layout
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		// attachToRoot is false because the fragment system adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.afragment, container, false);
		return view;
	}
}
