/*
 * Lets the user pick a contact, then sends the outcome to local receivers and closes. onCreate
 * opens the system contact picker with request code 1; onActivityResult reads the display name and
 * id from the picked contact's row, puts them on an intent with the contact-result action, and
 * queues that intent for each registered receiver whose filter matches. A non-OK pick sends empty
 * strings for both extras, and the activity then finishes.
 */
package com.evnelia.ringtoneutils.activities;

import common.PendingBroadcast;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;

import java.util.ArrayList;
import java.util.Set;

import broadcast.LocalBroadcaster;
import broadcast.ReceiverRecord;

public final class ContactPickerActivity extends Activity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent pickContactIntent = new Intent(Intent.ACTION_PICK);
        // The directory contact type asks the picker for one contact, whose URI comes back in
        // data.
        pickContactIntent.setType("vnd.android.cursor.dir/contact");
        startActivityForResult(pickContactIntent, 1);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Intent localIntent = new Intent("com.example.CONTACT_RESULT");
        // Results for other request codes still broadcast the intent, with no extras.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Uri contactUri = data.getData();
                    if (contactUri != null) {
                        // A null projection returns all columns; column names come from the phone
                        // data kinds, and a missing column yields an empty string instead of
                        // failing.
                        Cursor cursor = getContentResolver().query(contactUri, null, null, null, null);
                        if (cursor != null) {
                            try {
                                // Only the first row is read; an empty cursor leaves the extras
                                // unset.
                                if (cursor.moveToFirst()) {
                                    int nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                                    int idIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID);
                                    String name = (nameIndex != -1) ? cursor.getString(nameIndex) : "";
                                    String id = (idIndex != -1) ? cursor.getString(idIndex) : "";
                                    localIntent.putExtra("contactName", name);
                                    localIntent.putExtra("contactId", id);
                                }
                            } finally {
                                // Closed in finally so it is released even if reading a column
                                // throws.
                                cursor.close();
                            }
                        }
                    }

                }
            } else {
                // Any non-OK result, such as a cancel, still sends both keys as empty strings so
                // receivers always find them.
                localIntent.putExtra("contactName", "");
                localIntent.putExtra("contactId", "");

            }
        }
        // Deliver the result to matching local receivers
        LocalBroadcaster broadcaster = LocalBroadcaster.getInstance(this);
        ArrayList<ReceiverRecord> matched = null;
        // All reads of the receiver tables and broadcasting flags happen while holding the lock on
        // receivers.
        synchronized (broadcaster.receivers) {
            String action = localIntent.getAction();
            String type = localIntent.resolveTypeIfNeeded(broadcaster.appContext.getContentResolver());
            Uri intentData = localIntent.getData();
            String scheme = localIntent.getScheme();
            Set<String> categories = localIntent.getCategories();
            // Verbose resolution logging runs only when the intent carries
            // FLAG_DEBUG_LOG_RESOLUTION.
            boolean debug = (localIntent.getFlags() & Intent.FLAG_DEBUG_LOG_RESOLUTION) != 0;
            if (debug) {
                Log.v("LocalBroadcastManager", "Resolving type " + type + " scheme " + scheme + " of intent " + localIntent);
            }
            // Candidates are the records registered under this action; with none, nothing is
            // queued.
            ArrayList<ReceiverRecord> entries = broadcaster.actions.get(localIntent.getAction());
            if (entries != null) {
                if (debug) {
                    Log.v("LocalBroadcastManager", "Action list: " + entries);
                }
                for (int i = 0; i < entries.size(); i++) {
                    ReceiverRecord record = entries.get(i);
                    if (debug) {
                        Log.v("LocalBroadcastManager", "Matching against filter " + record.filter);
                    }
                    // The broadcasting flag keeps a record from being added twice in one pass.
                    // It is cleared again before the result is queued.
                    if (record.broadcasting) {
                        if (debug) {
                            Log.v("LocalBroadcastManager", "  Filter's target already added");
                        }
                    } else {
                        int match = record.filter.match(action, type, scheme, intentData, categories, "LocalBroadcastManager");
                        // A non-negative result from IntentFilter.match means a match; negative
                        // values are the NO_MATCH codes named in the log below.
                        if (match >= 0) {
                            if (debug) {
                                Log.v("LocalBroadcastManager",
                                        "  Filter matched!  match=0x" + Integer.toHexString(match));
                            }
                            if (matched == null) {
                                matched = new ArrayList<>();
                            }
                            matched.add(record);
                            record.broadcasting = true;
                        } else if (debug) {
                            String reason;
                            switch (match) {
                                case IntentFilter.NO_MATCH_CATEGORY:
                                    reason = "category";
                                    break;
                                case IntentFilter.NO_MATCH_ACTION:
                                    reason = "action";
                                    break;
                                case IntentFilter.NO_MATCH_DATA:
                                    reason = "data";
                                    break;
                                case IntentFilter.NO_MATCH_TYPE:
                                    reason = "type";
                                    break;
                                default:
                                    reason = "unknown reason";
                                    break;
                            }
                            Log.v("LocalBroadcastManager", "  Filter did not match: " + reason);
                        }
                    }
                }
                if (matched != null) {
                    for (int i = 0; i < matched.size(); i++) {
                        matched.get(i).broadcasting = false;
                    }
                    // The intent and its matched receiver list are queued together for later
                    // delivery through the handler.
                    broadcaster.pendingBroadcasts.add(new PendingBroadcast(localIntent, matched, 28));
                    // Message 1 is sent only when none is already waiting, so several queued
                    // broadcasts do not post duplicate messages.
                    if (!broadcaster.handler.hasMessages(1)) {
                        broadcaster.handler.sendEmptyMessage(1);
                    }
                }
            }
        }
        // The activity closes after the result is queued, whether or not a contact was chosen.
        finish();
    }
}
