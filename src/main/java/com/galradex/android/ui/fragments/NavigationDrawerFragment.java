/*
 * Runs the side navigation drawer: it lists entries through NavigationDrawerAdapter, tracks which
 * entry is selected, and reports selections and closings to the hosting activity, which must
 * implement NavigationDrawerCallbacks. The host must call setUp after its layout exists. setUp
 * ties an ActionBarDrawerToggle to the toolbar and makes the main content slide along with the
 * drawer. Row clicks and the initial selection both go through selectItem, which notifies the
 * host, checks the row, closes the drawer and records currentSelectedPosition. That position is
 * saved and restored when the fragment is recreated.
 */
package com.galradex.android.ui.fragments;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galradex.android.R;
import com.galradex.android.mangers.AuthorizationManager;
import com.galradex.android.modules.InjectedComponent;
import com.galradex.android.ui.adapters.NavigationDrawerAdapter;
import com.galradex.android.ui.fragments.base.BaseFragment;

import javax.inject.Inject;

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
public class NavigationDrawerFragment extends BaseFragment implements InjectedComponent {
    @Inject
    AuthorizationManager authorizationManager;
    /**
     * Implemented by the hosting activity, which onAttach enforces.
     */
    public interface NavigationDrawerCallbacks {
        /**
         * Called when an item in the navigation drawer is selected.
         */
        void onNavigationDrawerItemSelected(int position);

        void onNavigationDrawerClosed(int previouslySelectedPosition);
    }

    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";

    /**
     * The hosting activity, set in onAttach and cleared in onDetach. It is null outside that span,
     * so each use checks for null first.
     */
    private NavigationDrawerCallbacks callbacks;

    /**
     * Helper component that ties the action bar to the navigation drawer.
     */
    private ActionBarDrawerToggle drawerToggle;

    /**
     * Null until setUp runs. isDrawerOpen treats null as a closed drawer, and selectItem skips
     * closing it.
     */
    private DrawerLayout drawerLayout;
    private ListView listView;
    private View drawerView;
    /**
     * -1 means nothing is checked. The saved value is read back in onCreate.
     */
    private int currentSelectedPosition = -1;
    /**
     * Becomes true once any item is selected. Until then, onDrawerClosed does not notify the host.
     */
    private boolean shouldNotifyOnClose;
    /**
     * Set in setUp and shifted sideways in onDrawerSlide.
     */
    private View  contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On a fresh start, entry 1 is selected so the host shows it, and then the position is
        // reset to -1 so no row appears checked. onAttach has already set callbacks, while
        // listView and drawerLayout are still null, so the host gets both the selected call and
        // the closed call for 1.
        if (savedInstanceState == null) {
            selectItem(1);
            currentSelectedPosition = -1;
        } else {
            currentSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION, -1);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Indicate that this fragment would like to influence the set of actions in the action bar.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        listView = (ListView) view.findViewById(R.id.list_view);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);

            }
        });
        // The adapter shows the user from authorizationManager, so injection must be complete
        // before the view is created.
        listView.setAdapter(new NavigationDrawerAdapter(authorizationManager.getUser()));

        // Restores the checked row for a recreated fragment. On a fresh start the position is -1.
        listView.setItemChecked(currentSelectedPosition, true);
        return view;
    }

    private boolean isDrawerOpen() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(drawerView);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Passes the updated user to the adapter only when the flag is set, then clears the flag
        // so the next resume skips this step.
        if (authorizationManager.isAvatarChanged()) {
            ((NavigationDrawerAdapter) listView.getAdapter()).setUser(authorizationManager.getUser());
            authorizationManager.setAvatarChanged(false);
        }
    }


    /**
     * contentId and drawerId are looked up in the activity's layout, so this must be called after
     * the activity's content view is set. It must also run before closeDrawer or
     * onConfigurationChanged, which use the fields set here.
     */
    public void setUp(int contentId, int drawerId, DrawerLayout drawerLayout) {
        drawerView = getActivity().findViewById(drawerId);
        contentView = getActivity().findViewById(contentId);
        this.drawerLayout = drawerLayout;

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        drawerToggle = new ActionBarDrawerToggle(getActivity(), this.drawerLayout, getBaseAppCompatActivity().getToolbar(), R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);

                // The toggle can fire after the fragment is detached, and getActivity() below
                // would then return null.
                if (!isAdded()) {
                    return;
                }
                // Reports currentSelectedPosition, which selectItem sets before the close
                // animation ends, so the host sees the new selection.
                if (callbacks != null && shouldNotifyOnClose) {
                    callbacks.onNavigationDrawerClosed(currentSelectedPosition);
                }
                getActivity().supportInvalidateOptionsMenu();

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Resets the toggle's indicator offset to 0, so the toolbar icon keeps its closed
                // form while the drawer is open.
                super.onDrawerSlide(drawerView, 0);

                if (!isAdded()) {
                    return;
                }
                hideKeyboard();

                getActivity().supportInvalidateOptionsMenu();
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Passing 0 instead of slideOffset keeps the toolbar icon from animating. The
                // content shifts by the drawer's width times the offset: for example, a 300 px
                // drawer at offset 0.5 moves it 150 px. The drawer is then brought to the front
                // and laid out again, so it stays drawn above the shifted content.
                super.onDrawerSlide(drawerView, 0);
                contentView.setTranslationX(drawerView.getWidth() * slideOffset);
                NavigationDrawerFragment.this.drawerLayout.bringChildToFront(drawerView);
                NavigationDrawerFragment.this.drawerLayout.requestLayout();
                hideKeyboard();
            }
        };

        drawerLayout.setDrawerListener(drawerToggle);
        // Posted so that syncState runs after the pending layout pass, when the drawer's open
        // state is known.
        drawerLayout.post(new Runnable() {
            @Override
            public void run() {
                drawerToggle.syncState();
            }
        });
        // A transparent scrim keeps the content undimmed while it slides.
        drawerLayout.setScrimColor(Color.TRANSPARENT);

    }

    /**
     * If the drawer is not open, no close callback will follow, so the host is told at once that
     * it closed. Otherwise closeDrawer leads to onDrawerClosed, which reports the position stored
     * at the end of this method.
     */
    private void selectItem(int position) {

        if (callbacks != null) {
            callbacks.onNavigationDrawerItemSelected(position);
            if (!isDrawerOpen()) {
                callbacks.onNavigationDrawerClosed(position);
            }
        }
        shouldNotifyOnClose = true;
        if (listView != null) {
            listView.setItemChecked(position, true);
        }
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(drawerView);
        }
        currentSelectedPosition = position;

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Rethrown with a message naming the interface that the host activity must implement.
        try {
            callbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callbacks = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(STATE_SELECTED_POSITION, currentSelectedPosition);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forward the new configuration the drawer toggle component.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Requires setUp to have run, since drawerLayout and drawerView are set there.
     */
    public void closeDrawer (){
        drawerLayout.closeDrawer(drawerView);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toggle handles the toolbar's home button press by opening or closing the drawer.
        // Other items go to the superclass.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public int getCurrentSelectedPosition() {
        return currentSelectedPosition;
    }

    /**
     * Only updates the stored value. Unlike selectItem, it neither checks a row nor notifies the
     * host.
     */
    public void setCurrentSelectedPosition(final int currentSelectedPosition) {
        this.currentSelectedPosition = currentSelectedPosition;
    }
}
