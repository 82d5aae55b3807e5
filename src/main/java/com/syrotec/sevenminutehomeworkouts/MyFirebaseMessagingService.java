package com.syrotec.sevenminutehomeworkouts;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;

/**
 * Incoming messages are ignored; only new tokens are logged.
 */
public class MyFirebaseMessagingService
    extends FirebaseMessagingService
{
    @Override
    public void c(kb.t_2 remoteMessage)
	{
    }

	@Override
    public void d(final String token)
	{
		Log.d("NEW_TOKEN",token);
	}

}
