/*
 * Receives Firebase Cloud Messaging callbacks, and when a new registration token is issued it logs
 * the token at debug level.
 */
package com.syrotec.sevenminutehomeworkouts;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService
    extends FirebaseMessagingService
{
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
	{
    }

	@Override
    public void onNewToken(final String token)
	{
		// The token is written under the tag NEW_TOKEN.
		Log.d("NEW_TOKEN",token);
	}

}
