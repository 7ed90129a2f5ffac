/*
 * Hosts the navigation drawer contents: a list of DrawerItem rows, the account text from Settings,
 * and a profile picture that opens the profile screen when tapped. The host activity is held as a
 * NavigationDrawerCallbacks, which onAttach enforces, and is also cast to MainActivity, so it must
 * be both. onCreateView must run before setUp, because setUp attaches the adapter to the ListView
 * found there. Opening or closing the drawer, and picking an item through SelectItem, each report
 * back through onNavigationDrawerItemSelected with different flag values.
 */
package com.evnorio.onlinefreerecharge.Fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evnorio.onlinefreerecharge.Adapter.CustomDrawerAdapter;
import com.evnorio.onlinefreerecharge.MainActivity;
import com.evnorio.onlinefreerecharge.Model.DrawerItem;
import com.evnorio.onlinefreerecharge.R;
import com.evnorio.onlinefreerecharge.Utils.Settings;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

public class NavigationDrawerFragment extends Fragment {
	

	private static final int PLUS_ONE_REQUEST_CODE = 0;

	/**
	 * Receives drawer events. It is assigned in onAttach and reset to null in onDetach, so it is
	 * usable only while the fragment is attached.
	 */
	NavigationDrawerCallbacks mCallbacks;
	private TextView tvWallet;
	
	private ListView mDrawerListView;
	/**
	 * The drawer view looked up by the id passed to setUp; SelectItem closes the drawer through
	 * this view.
	 */
	private View mFragmentContainerView;
	private CustomDrawerAdapter drawerAdapter;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;

	private Settings settings;
	ImageView img_update_profile ;

	List<DrawerItem> drawerItems;

	public NavigationDrawerFragment() {}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Settings is fetched here because onCreateView runs after onCreate and reads the mobile,
		// email and picture path from it.
		this.settings = Settings.getInstance(getActivity());
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			// A host that is not a NavigationDrawerCallbacks fails here, with a clearer message
			// than a later cast error would give.
			this.mCallbacks = (NavigationDrawerCallbacks)activity;
		} catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		this.mCallbacks = null;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
		this.mDrawerListView = ((ListView)view.findViewById(R.id.list_drawer));
		tvWallet = ((TextView) view.findViewById(R.id.tvWallet));
		// The mobile number set here is replaced at once by updateInfo, which writes the email
		// into the same view.
		tvWallet.setText(settings.getMobile());
		img_update_profile = ((ImageView) view.findViewById(R.id.img_update_profile));
		updateInfo();
		return view;
	}
	
	/**
	 * Refreshes the account text and picture from Settings. It can be called again later, but only
	 * after onCreateView has bound tvWallet and img_update_profile.
	 */
	public void updateInfo()
	{
	tvWallet.setText(settings.getEmail());
	  updatePic();
	
	}

	private void updatePic() {
		if (!TextUtils.isEmpty(settings.getPicPath())) {
			// Both caches are bypassed, so a new picture stored under the same path is fetched
			// fresh rather than served from an older cached copy. With an empty path the view
			// keeps its layout image.
			Picasso.with(getActivity()).load(settings.getPicPath()).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(img_update_profile);
		}
		img_update_profile.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                ((MainActivity) getActivity()).openProfileAct();
			}
		});
	}
	
    /**
     * Returns without doing anything when the fragment is not attached. Selection starts at item
     * 0, and the last step asks MainActivity to show the home fragment.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar,List<DrawerItem> drawerItemsList)
    {
        if (getActivity() == null) {
            return;
        }
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        drawerItems = drawerItemsList;
        drawerAdapter = new CustomDrawerAdapter(this,getActivity(), R.layout.custom_drawer_item, drawerItems);
        drawerAdapter.setSelectedItem(0);
        mDrawerListView.setAdapter(drawerAdapter);


        mDrawerToggle = new ActionBarDrawerToggle(
                getActivity(),
                mDrawerLayout,
				toolbar,
                R.string.drawer_open,
                R.string.drawer_close
        ) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                 // Closing reports item 0 with doRestoreState true and usePreviousTitle false;
                 // opening reports the same item with usePreviousTitle true.
                 mCallbacks.onNavigationDrawerItemSelected(0,true,false);
                getActivity().supportInvalidateOptionsMenu(); // calls onPrepareOptionsMenu()
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                try {
                    getActivity().supportInvalidateOptionsMenu();
                } catch (Exception e){
                    e.printStackTrace();
                }
                mCallbacks.onNavigationDrawerItemSelected(0,true,true);

            }
        };
        // syncState is posted so that it runs after the current layout pass, once the DrawerLayout
        // knows whether the drawer is open, which keeps the toolbar icon in step.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        ((MainActivity)getActivity()).setUpHomeFragment();
    }
	
    /**
     * Closes the drawer first, then reports the tapped position with both flags false, unlike the
     * open and close reports, which always use position 0.
     */
    public void SelectItem(int position) {
        mDrawerLayout.closeDrawer(mFragmentContainerView);
		mCallbacks.onNavigationDrawerItemSelected(position,false,false);
	}

	public interface NavigationDrawerCallbacks {
		void onNavigationDrawerItemSelected(int position,boolean doRestoreState,boolean usePreviousTitle);
	}
}
