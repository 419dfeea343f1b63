/*
 * Prints the screen a launch reaches and, when a phone is given, the screen its login reaches.
 * Each print first calls idle(500) so pending work can fill the views before their texts are read.
 */
package com.cyviren.qinglianuser;

import android.app.Activity;

import org.junit.Test;

/**
 * The start command (see README): Robolectric launches LunchActivity from the manifest, with the
 * Application and the server stand-in, and prints each screen the app reaches with its texts.
 * With -Dstart.phone=NUMBER it logs in with the code the stand-in "sends" and shows where that leads.
 */
public class Start extends AppTest {

    @Test
    public void start() {
        // The empty default makes the login step skip.
        String phone = System.getProperty("start.phone", "");
        Activity shown = launch();
        print(shown);
        if (!phone.isEmpty()) {
            print(login(phone));
        }
    }

    private static void print(Activity screen) {
        idle(500);
        System.out.println("=== " + screen.getClass().getSimpleName() + " ===\n" + screen(screen));
    }
}
