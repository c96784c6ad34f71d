/*
 * Loads the phone book when created and publishes it through the static cache that
 * ContactProvider.getContacts reads. An observer on the contacts authority reloads it on changes.
 * onDestroy unregisters the observer and clears cache, so readers fall back to reading the phone
 * book themselves.
 */
package com.zensavan.chat.contacts;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the phone book with its search keys loaded while the home screen runs, and reloads it
 * whenever the phone book changes (T9ContentObserver). The contact lists read the loaded copy.
 */
public class T9Service extends Service {
	/** The last loaded contacts; null while the service is not running. */
	static volatile List cache;

	List contacts = new ArrayList();
	private T9ContentObserver observer;

	@Override
	public void onCreate() {
		super.onCreate();
		observer = new T9ContentObserver(this, new Handler());
		// Passing true also watches descendants of the contacts authority, so any phone-book
		// change reaches the observer.
		getContentResolver().registerContentObserver(ContactsContract.AUTHORITY_URI, true, observer);
		loadContacts();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to restart the service after it is killed, which reloads
		// the cache through onCreate.
		return START_STICKY;
	}

	/** Reads the phone book into contacts and hands it to the lists. */
	void loadContacts() {
		contacts.addAll(new ContactProvider(this).loadContacts());
		// cache points at this same list, which ContactProvider.getContacts copies before handing
		// out.
		cache = contacts;
	}

	@Override
	public void onDestroy() {
		getContentResolver().unregisterContentObserver(observer);
		// With cache null, ContactProvider reads the phone book itself again.
		cache = null;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
