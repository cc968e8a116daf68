/*
 * Holds the process-wide singleton that other classes reach through getInstance, and at start-up
 * builds the shake listener, the shared DatabaseProvider, push setup and an ad alarm. An exception
 * in any step is printed and swallowed, so fields meant to be set after the failing step stay
 * null.
 */
package com.org.smtlabs.ghost.prank.application;

import android.app.Application;

import com.onesignal.OneSignal;
import com.org.smtlabs.ghost.prank.a.DatabaseProvider;
import com.org.smtlabs.ghost.prank.utils.AppUtils;

public class GhostRiderApplication extends Application {

    private static GhostRiderApplication instance;

    private DatabaseProvider databaseProvider;
    private ShakeSensor shakeSensor;


    @Override
    public void onCreate() {
        super.onCreate();
        try {

            // Set first, so later code can reach the application through getInstance; before
            // onCreate it returns null.
            instance = this;

            shakeSensor = new ShakeSensor(this);

            databaseProvider = new DatabaseProvider(this);

            OneSignal.init(this, "YOUR_GOOGLE_PROJECT_NUMBER", "YOUR_ONESIGNAL_APP_ID");

            AppUtils.scheduleAdAlarm(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static GhostRiderApplication getInstance() {
        return instance;
    }

    public DatabaseProvider getDatabaseProvider() {
        return databaseProvider;
    }

    public void  closeDatabase(){
        // Throws NullPointerException if start-up failed before the provider was built.
        if(databaseProvider.isOpen()){
            databaseProvider.close();
        }
    }

    @Override
    public void onTerminate() {
        closeDatabase();
        super.onTerminate();
    }
}
