/*
 * Runs one of seven behaviours on each broadcast, chosen by the kind fixed at construction, and
 * casts owner to the type that kind needs. Kind 0 applies a saved ringtone to a chosen contact and
 * then removes its receiver from the LocalBroadcaster registry. Kinds 1 and 5 forward to their
 * owner. Kind 2 refreshes a NetworkTracker on connectivity changes. Kind 3 shows or hides the
 * MainActivity ad container. Kind 4 maps the active network to an integer for a
 * NetworkTypeWatcher, and any other kind reports audio capabilities. Pairing a kind with an owner
 * of the wrong type fails with ClassCastException inside onReceive.
 */
package app.receiver;

import helpers.ContactSelection;
import helpers.TaggedTask;

import kotlin.jvm.internal.Intrinsics;

import app.media.ContentHolder;

import tracking.BroadcastTracker;
import tracking.NetworkTracker;

import util.AudioCapabilitiesWatcher;
import util.DeviceInfo;
import util.DisplayInfoCallback;
import util.NetworkTypeWatcher;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import android.util.Log;

import com.meltetro.R;
import com.meltetro.modules.main.activity.MainActivity;
import com.meltetro.modules.ringtones.activity.CustomRingtonesActivity;

import network.NetworkListener;

import ringtone.RingtoneCallback;

import theme.AutoModeManager;

import java.util.ArrayList;

import audio.AudioSupport;

import broadcast.LocalBroadcaster;
import broadcast.ReceiverRecord;

public final class TaggedReceiver extends BroadcastReceiver {
    /**
     * Selects the branch in onReceive; every value outside 0 to 5 takes the default
     * audio-capabilities branch.
     */
    public final int kind;
    /**
     * Target of the chosen branch, whose required type depends on kind: for example, kind 1 needs
     * a BroadcastTracker and kind 5 an AutoModeManager.
     */
    public final Object owner;

    public TaggedReceiver(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }


    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            case 0:
                // A null intent leaves both extras null, so it takes the failure path below, like
                // a missing or empty extra.
                String contactName = intent != null ? intent.getStringExtra("contactName") : null;
                String contactId = intent != null ? intent.getStringExtra("contactId") : null;
                ContentHolder
                        contentHolder = (ContentHolder) ((ContactSelection) this.owner).holder;
                if (contactName == null || contactName.length() == 0 || contactId == null || contactId.length() == 0) {
                    // Calling getClass throws NullPointerException here if the holder is null.
                    contentHolder.getClass();
                    RingtoneCallback callback = (RingtoneCallback) contentHolder.extras;
                    if (callback == null) {
                        // The intrinsic throws when the callback was never set, so the throw after
                        // it is never reached.
                        Intrinsics.throwUninitializedPropertyAccessException("callback");
                        throw null;
                    }
                    callback.onFailure();
                } else {
                    // The extras pass through a Bundle and are read straight back, so id and name
                    // equal contactId and contactName.
                    BaseBundle baseBundle = new Bundle();
                    baseBundle.putString("contactName", contactName);
                    baseBundle.putString("contactId", contactId);

                    contentHolder.getClass();
                    String id = baseBundle.getString("contactId");
                    String name = baseBundle.getString("contactName");
                    Object filePath = contentHolder.source;


                    if (filePath == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("filePath");
                        throw null;
                    }

                    // The file at the holder's source path is saved as a ringtone of type
                    // TYPE_RINGTONE; a null result is routed to onFailure further down.
                    Uri savedUri = contentHolder.saveRingtone(RingtoneManager.TYPE_RINGTONE, (String) filePath);
                    // Runs outside the try block, so a non-numeric id throws NumberFormatException
                    // out of onReceive. For example, id "42" yields the contact URI ending in /42.
                    long contactRowId = id != null ? Long.parseLong(id) : 0L;
                    Uri contactUri = ContentUris.withAppendedId(
                            ContactsContract.Contacts.CONTENT_URI, contactRowId);
                    Intrinsics.checkNotNullExpressionValue(contactUri, "withAppendedId(...)");

                    // name is non-empty here because of the check above, so the label is the
                    // contact name itself.
                    String contactLabel = String.valueOf(name);
                    RingtoneCallback callback = (RingtoneCallback) contentHolder.extras;
                    if (callback == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("callback");
                        throw null;
                    }
                    if (savedUri == null) {
                        callback.onFailure();
                    } else {
                        try {

                            // The contact row's custom_ringtone column is set to the saved
                            // ringtone URI string, written through the holder's data cast to
                            // Activity.
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("custom_ringtone", savedUri.toString());

                            ((Activity) contentHolder.data).getContentResolver().update(contactUri, contentValues, null, null);

                            // The toast text is the contact_ringtone_set string followed directly
                            // by the contact label.
                            CustomRingtonesActivity customRingtonesActivity = callback.activity;
                            Toast.makeText(customRingtonesActivity.getBaseContext(),
                                    customRingtonesActivity.getString(R.string.contact_ringtone_set) + contactLabel,
                                    Toast.LENGTH_SHORT).show();
                        } catch (Exception ignored) {
                            // Any exception from the contacts update or the toast is reported as a
                            // failure rather than rethrown.
                            callback.onFailure();
                        }
                    }
                }


                // Unregister this receiver from the local broadcast registry.
                ContactSelection selection = (ContactSelection) this.owner;
                // Runs after every outcome above, so this receiver handles at most one delivery.
                // The instance removed is the one stored in selection.receiver.
                LocalBroadcaster broadcasts = LocalBroadcaster.getInstance((Activity) selection.activity);
                TaggedReceiver taggedReceiver = (TaggedReceiver) selection.receiver;
                // Both the receivers map and the actions lists are changed only while holding the
                // receivers map's monitor.
                synchronized (broadcasts.receivers) {
                    ArrayList records = broadcasts.receivers.remove(taggedReceiver);
                    if (records != null) {
                        // Each removed record is marked dead. Then, for every action in its
                        // filter, entries for this receiver are removed from that action's list.
                        for (int recordIndex = records.size() - 1; recordIndex >= 0; recordIndex--) {
                            ReceiverRecord record = (ReceiverRecord) records.get(recordIndex);
                            record.dead = true;
                            for (int actionIndex = 0; actionIndex < record.filter.countActions(); actionIndex++) {
                                String action = record.filter.getAction(actionIndex);
                                ArrayList actionRecords = broadcasts.actions.get(action);
                                if (actionRecords != null) {
                                    // Walking backwards keeps remove(index) from shifting entries
                                    // that have not been visited yet.
                                    for (int index = actionRecords.size() - 1; index >= 0; index--) {
                                        ReceiverRecord other = (ReceiverRecord) actionRecords.get(index);
                                        if (other.receiver == taggedReceiver) {
                                            other.dead = true;
                                            actionRecords.remove(index);
                                        }
                                    }
                                    // Once an action's list is emptied, its key is dropped so the
                                    // actions map holds no empty lists.
                                    if (actionRecords.size() <= 0) {
                                        broadcasts.actions.remove(action);
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            case 1:
                // Null intents are ignored; all others go to the tracker unfiltered.
                if (intent != null) {
                    ((BroadcastTracker) this.owner).onBroadcast(intent);
                    return;
                }
                return;
            case 2:
                if (intent != null && intent.getAction() != null) {
                    // Other actions are ignored. On a connectivity change, the tracker's state is
                    // replaced with a fresh readState result.
                    if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                        Log.d(NetworkTracker.TAG, "Network broadcast received");

                        NetworkTracker tracker = (NetworkTracker) this.owner;
                        tracker.setState(tracker.readState());
                        return;
                    }
                    return;
                }
                return;
            case 3:
                // If the active network has capabilities that include INTERNET, the first branch
                // runs; otherwise the second branch runs.
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                Network activeNetwork = connectivityManager.getActiveNetwork();
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);

                NetworkListener listener = (NetworkListener) this.owner;
                // The owner must be a MainActivity in both branches.
                if (networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    MainActivity mainActivity = (MainActivity) listener;
                    mainActivity.getClass();
                    // Delayed work is posted to the main thread, so the TaggedTask of kind 8 runs
                    // on the UI thread.
                    Handler handler = new Handler(Looper.getMainLooper());
                    ContentHolder binding = mainActivity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ViewGroup adContainer = (FrameLayout) binding.data;
                    Intrinsics.checkNotNullExpressionValue(adContainer, "adContainer");
                    // Only an empty container is made visible. The task is then scheduled after
                    // the banner_ads_refresh_delay integer resource, used as milliseconds. A
                    // container that already has children is left untouched.
                    if (adContainer.getChildCount() == 0) {
                        ContentHolder containerBinding = mainActivity.binding;
                        if (containerBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((FrameLayout) containerBinding.data).setVisibility(View.VISIBLE);

                        handler.postDelayed(new TaggedTask(mainActivity, 8), 
                                mainActivity.getResources().getInteger(R.integer.banner_ads_refresh_delay));
                        return;
                    }
                    return;
                }
                MainActivity mainActivity = (MainActivity) listener;
                ContentHolder binding = mainActivity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ViewGroup adContainer = (FrameLayout) binding.data;
                Intrinsics.checkNotNullExpressionValue(adContainer, "adContainer");
                // Without internet, an empty container is set to GONE, while one with children
                // keeps its current visibility.
                if (adContainer.getChildCount() == 0) {
                    ContentHolder containerBinding = mainActivity.binding;
                    if (containerBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((FrameLayout) containerBinding.data).setVisibility(View.GONE);
                    return;
                }
                return;

            case 4:
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // Stays 0 when no ConnectivityManager is available, as well as in the permission
                // case.
                int networkType = 0;
                // Without permission to read the active network the type stays unknown.
                networkLookup:
                if (cm != null) {
                    NetworkInfo networkInfo;
                    try {
                        networkInfo = cm.getActiveNetworkInfo();
                    } catch (SecurityException e) {
                        break networkLookup;
                    }
                    // No active network, or one that is not connected, gives 1.
                    if (networkInfo == null || !networkInfo.isConnected()) {
                        networkType = 1;
                    } else {
                        // The value comes from the transport type and, for mobile transports, the
                        // radio subtype. For example, WIFI gives 2, mobile LTE gives 5, mobile
                        // IWLAN also gives 2, an unlisted mobile subtype gives 6, and an unlisted
                        // transport gives 8.
                        switch (networkInfo.getType()) {
                            case ConnectivityManager.TYPE_MOBILE:
                            case ConnectivityManager.TYPE_MOBILE_DUN:
                            case ConnectivityManager.TYPE_MOBILE_HIPRI:
                                switch (networkInfo.getSubtype()) {
                                    case TelephonyManager.NETWORK_TYPE_GPRS:
                                    case TelephonyManager.NETWORK_TYPE_EDGE:
                                        networkType = 3;
                                        break;
                                    case TelephonyManager.NETWORK_TYPE_UMTS:
                                    case TelephonyManager.NETWORK_TYPE_CDMA:
                                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                                    case TelephonyManager.NETWORK_TYPE_HSPA:
                                    case TelephonyManager.NETWORK_TYPE_IDEN:
                                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                                        networkType = 4;
                                        break;
                                    case TelephonyManager.NETWORK_TYPE_LTE:
                                        networkType = 5;
                                        break;
                                    case TelephonyManager.NETWORK_TYPE_IWLAN:
                                        networkType = 2;
                                        break;
                                    case TelephonyManager.NETWORK_TYPE_NR:
                                        // On SDK 29 and later an NR subtype gives 9.
                                        if (DeviceInfo.sdkInt >= 29) {
                                            networkType = 9;
                                            break;
                                        }
                                        break;
                                    default:
                                        networkType = 6;
                                        break;
                                }
                                break;
                            case ConnectivityManager.TYPE_WIFI:
                                networkType = 2;
                                break;
                            case ConnectivityManager.TYPE_WIMAX:
                                networkType = 5;
                                break;
                            case ConnectivityManager.TYPE_ETHERNET:
                                networkType = 7;
                                break;
                            default:
                                networkType = 8;
                                break;
                        }
                    }
                }
                final NetworkTypeWatcher watcher = (NetworkTypeWatcher) this.owner;
                // Only the value 5 on SDK 31 or later goes through TelephonyManager; every other
                // case is reported to the watcher directly.
                if (DeviceInfo.sdkInt < 31 || networkType != 5) {
                    NetworkTypeWatcher.updateNetworkType(watcher, networkType);
                    return;
                }
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
                            Context.TELEPHONY_SERVICE);
                    telephonyManager.getClass();
                    // A DisplayInfoCallback wrapping the watcher is registered on the main
                    // executor and is then unregistered.
                    DisplayInfoCallback networkTypeListener = new DisplayInfoCallback(watcher);
                    telephonyManager.registerTelephonyCallback(context.getMainExecutor(), networkTypeListener);
                    telephonyManager.unregisterTelephonyCallback(networkTypeListener);
                    return;
                } catch (RuntimeException e) {
                    NetworkTypeWatcher.updateNetworkType(watcher, 5);
                    return;
                }
            case 5:
                ((AutoModeManager) this.owner).onChange();
                return;
            default:
                // The sticky broadcast replayed at registration is skipped, so only later
                // broadcasts are turned into AudioSupport and passed to the watcher.
                if (!isInitialStickyBroadcast()) {
                    AudioCapabilitiesWatcher.onCapabilitiesChanged((AudioCapabilitiesWatcher) this.owner, AudioSupport.fromIntent(context, intent));
                    return;
                }
                return;
        }
    }
}
