/*
 * Lets the user share this device's OneSignal player id and send a data-only push to another
 * player id, which carries the remote ghost-rider event. onCreateView registers for OneSignal ids,
 * which fill deviceId and its label asynchronously; a DEVICE_ID argument, when present, prefills
 * the target field. onClick copies the field into enteredDeviceId before dispatching, and
 * isDeviceIdValid and sendPushNotification depend on that copy. Each network action first checks
 * ConnectionMonitor and only shows a toast when offline.
 */
package com.org.smtlabs.ghost.prank.b;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.onesignal.OneSignal;
import com.org.smtlabs.ghost.prank.MainActivity;
import com.org.smtlabs.ghost.prank.R;
import com.org.smtlabs.ghost.prank.utils.AppUtils;
import com.org.smtlabs.ghost.prank.utils.ConnectionMonitor;
import com.org.smtlabs.ghost.prank.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteControlFragment extends Fragment implements View.OnClickListener {

    private ConnectionMonitor networkChecker;
    private Button getDeviceIdButton;
    private Button     ghostRiderButton;
    private TextView   deviceIdLabel;
    private EditText   deviceIdEditText;
    private String enteredDeviceId;
    private String deviceId;
    private ImageView  infoIcon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        LinearLayout layout = (LinearLayout) inflater.inflate(
                R.layout.remote_control_layout, container, false);
        this.networkChecker = ConnectionMonitor.getInstance(getActivity());

        this.getDeviceIdButton = (Button) layout.findViewById(R.id.label_get_device_id);
        this.getDeviceIdButton.setOnClickListener(this);
        this.deviceIdLabel = (TextView) layout.findViewById(R.id.label_device_id);
        this.deviceIdEditText = (EditText) layout.findViewById(R.id.remote_control_edittext);
        this.ghostRiderButton = (Button) layout.findViewById(R.id.label_ghost_rider);
        this.infoIcon = (ImageView) layout.findViewById(R.id.info_icon);

        this.ghostRiderButton.setOnClickListener(this);
        this.infoIcon.setOnClickListener(this);

        // The callback may arrive after the view is returned; until then deviceId is null and
        // shareDeviceId does nothing.
        OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
            @Override
            public void idsAvailable(String playerId, String pushToken) {
                if (!AppUtils.isBlank(playerId)) {
                    deviceIdLabel.setText(
                            String.format(AppUtils.getString(R.string.label_device_id), playerId));
                    deviceId = playerId;
                } else {
                    deviceIdLabel.setText("");
                }
            }
        });

        Bundle bundle = getArguments();
        if(bundle!=null)
        {
            if(bundle.containsKey("DEVICE_ID"))
            {
                enteredDeviceId = bundle.getString("DEVICE_ID");
                deviceIdEditText.setText(enteredDeviceId);
            }
        }

        // Being offline only triggers a warning toast; the screen is still built.
        if (!networkChecker.isConnected(true)) {
            AppUtils.showToast(getString(R.string.please_check_network_connection));
        }

        return layout;
    }

    @Override
    public void onClick(final View v) {
        // Read before the switch so validation and the push always use the field's current text.
        enteredDeviceId = deviceIdEditText.getText().toString();
        switch (v.getId()) {
            case R.id.label_get_device_id:
                shareDeviceId();
                break;
            case R.id.label_ghost_rider:
                if (isDeviceIdValid())
                    sendPushNotification("REMOTE_CONTROL_GHOSTRIDER");
                break;
            case R.id.info_icon:
                ((MainActivity) getActivity()).showAboutScreen(8);
                break;

            default:
                break;
        }
    }

    private void shareDeviceId() {

        if (!networkChecker.isConnected(true)) {
            AppUtils.showToast(getString(R.string.please_check_network_connection));
        } else {
            // With a blank deviceId nothing happens, and any exception from starting the share
            // chooser is swallowed without feedback.
            if (!AppUtils.isBlank(deviceId)) {
                try {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT,
                            getResources().getString(R.string.app_name));
                    sharingIntent.putExtra(Intent.EXTRA_TEXT,
                            String.format(getString(R.string.share_userid), deviceId));
                    startActivity(Intent.createChooser(sharingIntent, "choose one"));
                } catch (Exception e) {
                }
            }
        }


    }

    /**
     * A blank entry, as judged by AppUtils.isBlank, shows a prompt toast and returns false; no
     * other format check is made.
     */
    public boolean isDeviceIdValid() {
        boolean validDeviceid = true;
        if (AppUtils.isBlank(enteredDeviceId)) {
            AppUtils.showToast(getString(R.string.message_enter_deviceid));
            validDeviceid = false;
        }
        return validDeviceid;
    }

    public void sendPushNotification(String event) {
        if (!networkChecker.isConnected(true)) {
            AppUtils.showToast(getString(R.string.please_check_network_connection));
        } else {
            try {
                // The JSON is assembled by string concatenation. The target id is escaped with
                // JSONObject.quote, but event is inserted raw and must be JSON-safe. For event
                // REMOTE_CONTROL_GHOSTRIDER and id abc the body is
                // {"android_background_data":"true","data":{"eventid":"REMOTE_CONTROL_GHOSTRIDER"},"include_player_ids":["abc"]}.
                String jsonString = "{\"android_background_data\":\"true\"," + "\"data\": {\"eventid\": \"" +
                        event + "\"},"
                        + "\"include_player_ids\": [" + JSONObject.quote(enteredDeviceId) + "]}";
                JSONObject jsonObject = new JSONObject(jsonString);

                // Both response handlers only log the response; the user is not told the outcome.
                OneSignal.postNotification(jsonObject, new OneSignal.PostNotificationResponseHandler() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        Logger.logDebug("OneSignalExample", "onSuccess");
                        Logger.logDebug("OneSignalExample", response.toString());
                    }

                    @Override
                    public void onFailure(JSONObject response) {
                        Logger.logDebug("OneSignalExample", "onFailureonFailure");
                        Logger.logDebug("OneSignalExample", response.toString());
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
            }
            // This toast shows as soon as the post is requested, before any response and even
            // after a caught exception.
            AppUtils.showToast(getString(R.string.message_event_executed));
        }

    }

}
