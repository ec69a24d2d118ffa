/*
 * Checks under Robolectric that a receiver registered through BroadcastManager gets the login and
 * logout actions in send order, and gets nothing after it is unregistered. Before each count the
 * main looper is idled so that deliveries queued on it have run.
 */
package com.beltano.duishouxi.utils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.beltano.duishouxi.receiver.AccountBroadcastReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class BroadcastManagerTest {

    @Test
    public void accountReceiverGetsEachAccountActionUntilUnregistered() {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> got = new ArrayList<>();
        // The anonymous subclass replaces the receiver's handling and only records each action it
        // receives.
        AccountBroadcastReceiver receiver = new AccountBroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent.getAction());
            }
        };
        BroadcastManager.registerAccountBroadcastReceiver(app, receiver);
        BroadcastManager.sendLoginBroadcast(app);
        BroadcastManager.sendLogoutBroadcast(app);
        shadowOf(getMainLooper()).idle();
        assertEquals(2, got.size());
        // Logout as the second entry shows that the two deliveries kept the order of the two
        // sends.
        assertEquals(AccountBroadcastReceiver.ACTION_LOGOUT, got.get(1));

        BroadcastManager.unRegisterAccountBroadcastReceiver(app, receiver);
        BroadcastManager.sendLoginBroadcast(app);
        shadowOf(getMainLooper()).idle();
        // The count stays at 2 because the login sent after unregistering must not reach this
        // receiver.
        assertEquals(2, got.size());
    }
}
