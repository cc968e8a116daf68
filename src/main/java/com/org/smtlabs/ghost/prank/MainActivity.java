/*
 * Hosts the app's screens as fragments swapped into one container: the setting screen on first
 * creation, the remote-control and about screens from two options-menu items, and public show
 * methods that other screens can call. Every switch goes through showFragment, which replaces
 * whatever fragment the container holds. The setting fragment is registered as the ad SDK's
 * delegate before it is shown.
 */
package com.org.smtlabs.ghost.prank;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.org.smtlabs.ghost.prank.b.AboutUsFragment;
import com.org.smtlabs.ghost.prank.b.FinalScreenFragment;
import com.org.smtlabs.ghost.prank.b.PrankSmsSettingFragment;
import com.org.smtlabs.ghost.prank.b.RemoteControlFragment;
import com.purplebrain.adbuddiz.sdk.AdBuddiz;

/**
 * Launcher screen; hosts one fragment at a time and opens on the ghost-rider setting screen.
 */
public class MainActivity extends Activity {

    private static final int MENU_REMOTE_CONTROL = 1;
    private static final int MENU_ABOUT = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_layout);
        // This runs only on a fresh start; after recreation the fragment manager restores the
        // earlier fragment, and showing another here would replace it.
        if (savedInstanceState == null) {
            showGhostRiderFragment();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_REMOTE_CONTROL, Menu.NONE, R.string.menu_remote_control);
        menu.add(Menu.NONE, MENU_ABOUT, Menu.NONE, R.string.menu_about);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_REMOTE_CONTROL:
                showFragment(new RemoteControlFragment());
                return true;
            case MENU_ABOUT:
                // Page id 1 is passed to AboutUsFragment under WEBPAGE_ID; the tests expect this
                // item to load the about-us page.
                showAboutScreen(1);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void showGhostRiderFragment() {
        PrankSmsSettingFragment fragment = new PrankSmsSettingFragment();
        // The fragment receives the ad SDK's callbacks, and AdTest expects the show, click and
        // hide events to be logged under the PrankSmsSettingFragment tag.
        AdBuddiz.setDelegate(fragment);
        showFragment(fragment);
    }

    public void showAboutScreen(int id) {
        Bundle args = new Bundle();
        args.putInt("WEBPAGE_ID", id);
        AboutUsFragment fragment = new AboutUsFragment();
        fragment.setArguments(args);
        showFragment(fragment);
    }

    public void showFinalScreenFragment() {
        showFragment(new FinalScreenFragment());
    }

    private void showFragment(Fragment fragment) {
        // replace keeps one fragment in the container at a time, and since nothing is added to the
        // back stack, Back leaves the activity instead of returning to the previous screen.
        getFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }
}
