package com.dordeto;

import android.app.ActionBar;
import android.app.Fragment;
import android.app.FragmentTransaction;

/**
 * Shows its fragment in fragment_container while its tab is selected.
 */
public class TabsListener implements ActionBar.TabListener {

	private Fragment fragment;

	public TabsListener(Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		// replace also clears what a search or a state left in the container
		ft.replace(R.id.fragment_container, fragment);
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
		ft.remove(fragment);
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}
}
