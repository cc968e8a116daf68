/*
 * Final screen with two buttons: one goes back to scheduling another call through the host
 * activity, and the other opens the share screen and closes the activity. Both buttons share this
 * fragment's onClick, which tells them apart by view id.
 */
package com.org.smtlabs.ghost.prank.b;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.org.smtlabs.ghost.prank.MainActivity;
import com.org.smtlabs.ghost.prank.R;
import com.org.smtlabs.ghost.prank.SharewithFriends;

public class FinalScreenFragment extends Fragment implements View.OnClickListener {

    private Button scheduleCallAgainButton;

    private Button exitButton;

    private String tag = "FinalScreenActivity";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.final_screen_layout,
                container, false);

        scheduleCallAgainButton = (Button) layout.findViewById(R.id.schedule_call_again_button);
        scheduleCallAgainButton.setOnClickListener(this);
        exitButton = (Button) layout.findViewById(R.id.exit_application);
        exitButton.setOnClickListener(this);

        return layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.schedule_call_again_button:
                ((MainActivity)getActivity()).showGhostRiderFragment();
                break;
            case R.id.exit_application:
                // startActivity runs before finish, so the share screen opens as this activity
                // ends.
                startActivity(new Intent(getActivity(), SharewithFriends.class));
                getActivity().finish();
                break;
        }

    }
}
