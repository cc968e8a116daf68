/*
 * Sets up when a fake call fires: after one of four fixed delays, at a picked clock time, right
 * away, on a device shake, or on a remote push. Click handlers and the time picker write the
 * shared fields delayMillis, pickedHour and pickedMinute. onActivityResult fills voiceUri from the
 * audio picker or recorder. scheduleCall reads those fields and the two checkboxes to build a
 * PrankCall, save it through ReminderStore, and then do one of three things: store its id in
 * preferences, launch it at once, or set an AlarmManager broadcast to CallReceiver. The checkbox
 * listener keeps the shake and remote modes apart by disabling the timing controls and the other
 * checkbox.
 */
package com.org.smtlabs.ghost.prank.b;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TimePicker;
import android.widget.Toast;

import com.org.smtlabs.ghost.prank.MainActivity;
import com.org.smtlabs.ghost.prank.R;
import com.org.smtlabs.ghost.prank.RecordAudioActivity;
import com.org.smtlabs.ghost.prank.a.ReminderStore;
import com.org.smtlabs.ghost.prank.utils.AppUtils;
import com.org.smtlabs.ghost.prank.utils.Logger;
import com.org.smtlabs.ghost.prank.utils.PrefsHelper;
import com.org.smtlabs.ghost.prank.model.PrankCall;
import com.org.smtlabs.ghost.prank.receiver.CallReceiver;
import com.purplebrain.adbuddiz.sdk.AdBuddizDelegate;
import com.purplebrain.adbuddiz.sdk.AdBuddizError;

import java.util.Calendar;

/**
 * Implements the AdBuddiz delegate only to log its callbacks; the time, click and checkbox
 * listeners drive all scheduling.
 */
public class PrankSmsSettingFragment extends Fragment
        implements TimePickerDialog.OnTimeSetListener, View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, AdBuddizDelegate {

    /**
     * Kept so dismissTimePicker can close the dialog when the fragment is destroyed.
     */
    private TimePickerDialog timePickerDialog;
    /**
     * Content Uri returned by the audio picker or recorder; while it is null the PrankCall gets no
     * ringtone.
     */
    private Uri voiceUri;

    private final String TAG = "PrankSmsSettingFragment";
    private LinearLayout fiveSecOption;
    private LinearLayout tenSecOption;
    private LinearLayout oneMinOption;
    private LinearLayout fifteenMinOption;

    private Button addVoiceButton;
    private Button scheduleLaterButton;
    private Button scheduleButton;
    /**
     * 5 seconds, 10 seconds, 1 minute, 15 minutes.
     */
    private int[] delayOptionsMillis = {5000, 10000, 60000, 900000};

    /**
     * -1 means no fixed delay is chosen. An option click sets it from delayOptionsMillis, and a
     * valid picked clock time resets it to -1.
     */
    private long delayMillis = -1;

    /**
     * A clock time counts only when both pickedHour and pickedMinute are not -1; a delay option
     * click clears both.
     */
    private int pickedHour = -1;
    private int pickedMinute = -1;

    private CheckBox   shakeCheckBox, remoteCheckBox;
    private ImageView  infoIcon;

    /**
     * Set when the picker dialog is shown and cleared only by dismissTimePicker; onDestroy uses it
     * to decide whether to dismiss.
     */
    private boolean timePickerShowing;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout root must be a LinearLayout for this cast to succeed.
        LinearLayout layout = (LinearLayout) inflater.inflate(
                R.layout.ghostrider_setting_layout, container, false);

        fiveSecOption = (LinearLayout) layout.findViewById(R.id.setting_screen_select_time_5_sec);
        tenSecOption = (LinearLayout) layout.findViewById(R.id.setting_screen_select_time_10_sec);
        oneMinOption = (LinearLayout) layout.findViewById(R.id.setting_screen_select_time_1_min);
        fifteenMinOption = (LinearLayout) layout.findViewById(R.id.setting_screen_select_time_15_min);
        scheduleLaterButton = (Button) layout.findViewById(R.id.time_delay_schedule_later);
        scheduleButton = (Button) layout.findViewById(R.id.schedule_button);
        shakeCheckBox = (CheckBox) layout.findViewById(R.id.schedule_call_on_shake_of_the_device);
        shakeCheckBox.setOnCheckedChangeListener(this);
        remoteCheckBox = (CheckBox) layout.findViewById(R.id.schedule_call_on_remote_control);
        remoteCheckBox.setOnCheckedChangeListener(this);
        addVoiceButton = (Button) layout.findViewById(R.id.add_voice);
        addVoiceButton.setOnClickListener(this);
        infoIcon = (ImageView) layout.findViewById(R.id.info_icon);
        infoIcon.setOnClickListener(this);

        fiveSecOption.setOnClickListener(this);
        tenSecOption.setOnClickListener(this);
        oneMinOption.setOnClickListener(this);
        fifteenMinOption.setOnClickListener(this);
        scheduleLaterButton.setOnClickListener(this);
        scheduleButton.setOnClickListener(this);

        return layout;
    }

    @Override
    public void onClick(View v) {
        // Each of the four delay rows stores its delay, highlights only its own row, clears any
        // picked time and restores the schedule-later label, so scheduleCall takes the delay
        // branch; for example, tapping the one-minute row sets delayMillis to 60000.
        switch (v.getId()) {
            case R.id.setting_screen_select_time_5_sec:
                delayMillis = delayOptionsMillis[0];
                fiveSecOption.setBackgroundColor(getResources().getColor(R.color.setting_time_selector_background_selected));
                tenSecOption.setBackgroundColor(getResources().getColor(R.color.setting_time_selector_background));
                oneMinOption.setBackgroundColor(getResources().getColor(R.color.setting_time_selector_background));
                fifteenMinOption.setBackgroundColor(getResources().getColor(R.color.setting_time_selector_background));
                pickedHour = -1;
                pickedMinute = -1;
                scheduleLaterButton.setText(getResources().getText(R.string.time_delay_schedule_later));
                break;
            case R.id.setting_screen_select_time_10_sec:
                delayMillis = delayOptionsMillis[1];
                fiveSecOption.setBackgroundColor(getResources().getColor(R.color.setting_time_selector_background));
                tenSecOption.setBackgroundColor(getResources().getColor(R.color.setting_time_selector_background_selected));
                oneMinOption.setBackgroundColor(getResources().getColor(R.color.setting_time_selector_background));
                fifteenMinOption.setBackgroundColor(getResources().getColor(R.color.setting_time_selector_background));
                pickedHour = -1;
                pickedMinute = -1;
                scheduleLaterButton.setText(getResources().getText(R.string.time_delay_schedule_later));
                break;
            case R.id.setting_screen_select_time_1_min:
                delayMillis = delayOptionsMillis[2];
                fiveSecOption.setBackgroundColor(getResources().getColor(R.color.setting_time_selector_background));
                tenSecOption.setBackgroundColor(getResources().getColor(R.color.setting_time_selector_background));
                oneMinOption.setBackgroundColor(getResources().getColor(R.color.setting_time_selector_background_selected));
                fifteenMinOption.setBackgroundColor(getResources().getColor(R.color.setting_time_selector_background));
                pickedHour = -1;
                pickedMinute = -1;
                scheduleLaterButton.setText(getResources().getText(R.string.time_delay_schedule_later));
                break;
            case R.id.setting_screen_select_time_15_min:
                delayMillis = delayOptionsMillis[3];
                fiveSecOption.setBackgroundColor(getResources().getColor(R.color.setting_time_selector_background));
                tenSecOption.setBackgroundColor(getResources().getColor(R.color.setting_time_selector_background));
                oneMinOption.setBackgroundColor(getResources().getColor(R.color.setting_time_selector_background));
                fifteenMinOption.setBackgroundColor(getResources().getColor(R.color.setting_time_selector_background_selected));
                pickedHour = -1;
                pickedMinute = -1;
                scheduleLaterButton.setText(getResources().getText(R.string.time_delay_schedule_later));
                break;
            case R.id.time_delay_schedule_later:
                openTimePicker();
                break;
            case R.id.add_voice:
                showAudioPicker();
                break;
            case R.id.info_icon:
                ((MainActivity) getActivity()).showAboutScreen(7);
                break;
            case R.id.schedule_button:
                scheduleCall();
                break;
            default:
                break;
        }
    }

    /**
     * Item 0 opens the system audio picker with request code 8000; any other item opens
     * RecordAudioActivity with request code 7000. Both are started from the fragment, so results
     * return to this fragment's onActivityResult.
     */
    public void showAudioPicker() {
        Logger.logDebug(TAG, "addVoiceToCall:");
        String[] listItems = getResources().getStringArray(R.array.select_audio_for_call);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.select_dialog_item, listItems);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle(getString(R.string.select_audio_type));
        alertDialogBuilder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                    PrankSmsSettingFragment.this.startActivityForResult(Intent.createChooser(intent,
                            getResources().getString(R.string.select_audio)), 8000);
                } else {
                    Intent intent = new Intent(getActivity(), RecordAudioActivity.class);
                    PrankSmsSettingFragment.this.startActivityForResult(intent, 7000);
                }
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Only id 4000 shows a dialog. It opens at the previously picked time when both fields are
     * set, otherwise at the current time, and uses 12-hour mode.
     */
    private void showTimePickerDialog(int id) {
        switch (id) {
            case 4000:
                Calendar calendar = Calendar.getInstance();
                if (pickedHour != -1 && pickedMinute != -1) {
                    calendar.set(Calendar.HOUR_OF_DAY, pickedHour);
                    calendar.set(Calendar.MINUTE, pickedMinute);
                }
                timePickerShowing = true;
                timePickerDialog = new TimePickerDialog(getActivity(), this, calendar.get(Calendar.HOUR_OF_DAY),
                        calendar.get(Calendar.MINUTE), false);
                timePickerDialog.show();
                break;

            default:
                break;
        }
    }

    public void openTimePicker() {
        showTimePickerDialog(4000);
    }


    /**
     * The checkboxes are tested before any timing fields, so a delay or time chosen earlier is
     * ignored while either box is checked.
     */
    public void scheduleCall() {
        Logger.logDebug(TAG, "scheduleCall():" + delayMillis);

        final PrankCall prankCall = new PrankCall();
        if(voiceUri != null)
            prankCall.setRingtone(voiceUri.toString());

        // Triggered by shake, by a remote push, right away, at the picked time or after the chosen delay
        if (shakeCheckBox.isChecked()) {
            prankCall.setId(AppUtils.formatDate("yyyyMMddHHmmss"));
            prankCall.setType("TYPE_GHOST_RIDER");
            // The call is saved and only its id is put in preferences under the shake key; no
            // alarm is set in this branch.
            ReminderStore.saveReminder(prankCall);

            PrefsHelper.putString(getActivity(),
                            "SHAKE_EVENT_ID", prankCall.getId());
            ((MainActivity) getActivity()).showFinalScreenFragment();
        } else if (remoteCheckBox.isChecked()) {
            prankCall.setId(AppUtils.formatDate("yyyyMMddHHmmss"));
            prankCall.setType("TYPE_GHOST_RIDER");
            ReminderStore.saveReminder(prankCall);

            // The preference key is the same string RemoteControlFragment sends as the push event
            // id.
            PrefsHelper.putString(getActivity(),
                    "REMOTE_CONTROL_GHOSTRIDER", prankCall.getId());

            ((MainActivity) getActivity()).showFinalScreenFragment();
        } else if (delayMillis == -1 && pickedHour == -1 && pickedMinute == -1) {
            prankCall.setId(AppUtils.formatDate("yyyyMMddHHmmss"));
            prankCall.setType("TYPE_GHOST_RIDER");
            AppUtils.showGhostRiderActivity(getActivity(), prankCall);
            getActivity().finish();
        } else {
            // A picked clock time takes precedence over delayMillis.
            if (pickedHour != -1 && pickedMinute != -1) {
                final Calendar curCal = Calendar.getInstance();
                final Calendar cal = Calendar.getInstance();
                // The target is today at the picked hour and minute, never rolled to tomorrow; at
                // 22:00, picking 07:30 gives 07:30 today, which is before now, so the toast shows
                // and nothing is scheduled.
                cal.set(Calendar.HOUR_OF_DAY, pickedHour);
                cal.set(Calendar.MINUTE, pickedMinute);

                if (cal.before(curCal) || cal.equals(curCal)) {
                    Toast.makeText(getActivity(),
                            getResources().getString(R.string.please_select_time_after_current_time),
                            Toast.LENGTH_LONG).show();
                    return;
                } else {
                    AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
                    Intent intent = new Intent(getActivity(), CallReceiver.class);

                    prankCall.setId(AppUtils.formatDate("yyyyMMddHHmmss"));
                    prankCall.setType("TYPE_GHOST_RIDER");

                    // The value saveReminder returns, cast to int, becomes the PendingIntent
                    // request code. An equal code with an equal intent matches an existing
                    // PendingIntent, and FLAG_UPDATE_CURRENT then overwrites its extra.
                    final long id = ReminderStore.saveReminder(prankCall);
                    // CallReceiver gets only the PrankCall id under this extra key, not the call
                    // itself.
                    intent.putExtra("ROBODROID_OBJECT_ID", prankCall.getId());
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), (int) id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                    // From KitKat on, set() may be delivered late, so setExact is used there; on
                    // older releases set() fires at the given time.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        alarmManager.setExact(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
                    } else {
                        alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
                    }
                }
            } else {
                AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
                Intent intent = new Intent(getActivity(), CallReceiver.class);

                prankCall.setId(AppUtils.formatDate("yyyyMMddHHmmss"));
                prankCall.setType("TYPE_GHOST_RIDER");

                final long id = ReminderStore.saveReminder(prankCall);
                intent.putExtra("ROBODROID_OBJECT_ID", prankCall.getId());
                PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), (int) id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // The delay is measured from the wall clock now; the fifteen-minute option
                    // fires at currentTimeMillis plus 900000 on the RTC clock.
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delayMillis, pendingIntent);
                } else {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delayMillis, pendingIntent);
                }
            }
            ((MainActivity) getActivity()).showFinalScreenFragment();
        }


    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        pickedHour = hourOfDay;
        pickedMinute = minute;

        if (hourOfDay != -1 && minute != -1) {
            final Calendar curCal = Calendar.getInstance();
            final Calendar cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, pickedHour);
            cal.set(Calendar.MINUTE, pickedMinute);

            if (cal.before(curCal) || cal.equals(curCal)) {
                Toast.makeText(getActivity(),
                        getResources().getString(R.string.please_select_time_after_current_time),
                        Toast.LENGTH_LONG).show();
            } else {
                // A valid time clears every delay highlight and sets delayMillis to -1, then shows
                // the time padded with spaces on the schedule-later button.
                fiveSecOption.setBackgroundColor(getResources().getColor(R.color.setting_time_selector_background));
                tenSecOption.setBackgroundColor(getResources().getColor(R.color.setting_time_selector_background));
                oneMinOption.setBackgroundColor(getResources().getColor(R.color.setting_time_selector_background));
                fifteenMinOption.setBackgroundColor(getResources().getColor(R.color.setting_time_selector_background));
                delayMillis = -1;
                scheduleLaterButton.setText("   " + AppUtils.padTwoDigits(pickedHour + "") + ":"
                        + AppUtils.padTwoDigits(pickedMinute + "") + "   ");
            }
        }
    }

    /**
     * This and the next four AdBuddiz callbacks only write debug logs.
     */
    @Override
    public void didCacheAd() {
        Logger.logDebug(TAG, "AdBuddiz didCacheAd");
    }

    @Override
    public void didClick() {
        Logger.logDebug(TAG, "AdBuddiz didClick");
    }

    @Override
    public void didFailToShowAd(AdBuddizError adBuddizError) {
        Logger.logDebug(TAG, "AdBuddiz didFailToShowAd");
    }

    @Override
    public void didHideAd() {
        Logger.logDebug(TAG, "AdBuddiz didHideAd");
    }

    @Override
    public void didShowAd() {
        Logger.logDebug(TAG, "AdBuddiz didShowAd");
    }

    /**
     * Cancels and then dismisses only when the flag says the dialog is showing, but always clears
     * the flag. Any exception is printed and swallowed so teardown continues.
     */
    public void dismissTimePicker() {
        try {
            if (timePickerDialog != null) {
                if (timePickerShowing) {
                    timePickerDialog.cancel();
                    timePickerDialog.dismiss();
                }
                timePickerShowing = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // The picker is dismissed before super.onDestroy so the dialog does not outlive the
        // fragment.
        if (timePickerShowing) {
            dismissTimePicker();
        }
        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Any view other than the shake box is treated as the remote box. Checking one disables
        // the delay rows, the schedule-later button and the other box; unchecking re-enables them.
        // The stored timing fields are left unchanged.
        if (buttonView.getId() == R.id.schedule_call_on_shake_of_the_device) {
            if (isChecked) {
                this.fiveSecOption.setEnabled(false);
                this.tenSecOption.setEnabled(false);
                this.oneMinOption.setEnabled(false);
                this.fifteenMinOption.setEnabled(false);
                this.scheduleLaterButton.setEnabled(false);
                this.remoteCheckBox.setEnabled(false);
                AppUtils.showToast(AppUtils.getString(R.string.checkbox_selected_message));
            } else {
                this.fiveSecOption.setEnabled(true);
                this.tenSecOption.setEnabled(true);
                this.oneMinOption.setEnabled(true);
                this.fifteenMinOption.setEnabled(true);
                this.scheduleLaterButton.setEnabled(true);
                this.remoteCheckBox.setEnabled(true);
            }
        } else if (isChecked) {
            this.fiveSecOption.setEnabled(false);
            this.tenSecOption.setEnabled(false);
            this.oneMinOption.setEnabled(false);
            this.fifteenMinOption.setEnabled(false);
            this.scheduleLaterButton.setEnabled(false);
            this.shakeCheckBox.setEnabled(false);
            AppUtils.showToast(AppUtils.getString(R.string.remote_selected_message));
        } else {
            this.fiveSecOption.setEnabled(true);
            this.tenSecOption.setEnabled(true);
            this.oneMinOption.setEnabled(true);
            this.fifteenMinOption.setEnabled(true);
            this.scheduleLaterButton.setEnabled(true);
            this.shakeCheckBox.setEnabled(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Results other than RESULT_OK are ignored. Both request codes store the returned data
        // Uri, which is null when the result carries no data, so no ringtone is set.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 8000:
                    voiceUri = intent.getData();
                    break;
                case 7000:
                    voiceUri = intent.getData();
                    break;
            }
        }

    }
}
