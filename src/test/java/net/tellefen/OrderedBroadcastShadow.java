/*
 * Robolectric shadow of ContextImpl that turns the two-argument sendOrderedBroadcast into a plain
 * sendBroadcast, so the app's ordered broadcasts reach their receivers one delivery at a time.
 */
package net.tellefen;

import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Robolectric hands an ordered broadcast its receiver's pending result when it is sent, not when
 * it is delivered: two ordered broadcasts that reach one receiver before the main looper runs (the
 * app sends one for each pulled message, some from worker threads) finish each other's result, and
 * the second delivery throws "Broadcast already finished". The app neither aborts nor reads an
 * ordered broadcast's result, so here each is delivered as a plain broadcast, one at a time, as
 * Android would. Named in robolectric.properties.
 */
@Implements(className = "android.app.ContextImpl")
public class OrderedBroadcastShadow extends ShadowContextImpl {

    @Implementation
    @Override
    protected void sendOrderedBroadcast(Intent intent, String receiverPermission) {
        // Only this overload is replaced, and the others keep ShadowContextImpl's handling; the
        // permission is passed on, so receivers are filtered as before.
        sendBroadcast(intent, receiverPermission);
    }
}
