/*
 * Reloads the T9Service's contacts when the observed content changes. It replaces the service's
 * list with a new empty one, calls loadContacts, then records the current time in milliseconds.
 */
package com.zensavan.chat.contacts;

import android.database.ContentObserver;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Date;

final class T9ContentObserver extends ContentObserver {
	
	final T9Service service;

	public T9ContentObserver(T9Service service, Handler handler) {
		super(handler);
		this.service = service;
	}

    @Override
	public final void onChange(boolean selfChange) {
		//读取通讯录数据
		this.service.contacts = new ArrayList();
		this.service.loadContacts();
		this.lastChangeTime = (new Date()).getTime();
	}
    
    private long lastChangeTime;
}
