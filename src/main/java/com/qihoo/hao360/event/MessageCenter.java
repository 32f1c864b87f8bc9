/*
 * Routes Message objects to Handler.Callback listeners registered per message id. addListener
 * files a callback under each given id and skips duplicates. dispatch calls every callback listed
 * for the message's what value, in registration order and on the caller's thread, and then
 * recycles the message. Registration and delivery lock the instance, so they do not interleave.
 */
package com.qihoo.hao360.event;

import android.os.Handler.Callback;
import android.os.Message;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class MessageCenter {
	private static MessageCenter instance = null;
	HashMap listeners = new HashMap(10);

	private MessageCenter() {
	}

	public static final MessageCenter getInstance() {
		synchronized (MessageCenter.class) {
			if (instance == null)
				instance = new MessageCenter();
		}
		return instance;
	}

	public synchronized void removeListener(Callback callback) {
		Collection values = listeners.values();
		ArrayList array;
		// Removes the callback from every id's list; the remove in the update clause runs after
		// each list has been fetched.
		for (Iterator i = values.iterator(); i.hasNext(); array.remove(callback)) {
			array = (ArrayList) i.next();
		}
	}

	public synchronized void addListener(Callback callback, int... messages) {
		int messageId;
		ArrayList array;
		for (int i = 0; i < messages.length; i++) {
			messageId = messages[i];
			array = (ArrayList) listeners.get(messageId);
			if (array == null) {
				array = new ArrayList(5);
				listeners.put(messageId, array);
				array.add(callback);
			} else if (!array.contains(callback))
				array.add(callback);
		}
	}

	public synchronized void dispatch(Message message) {
		dispatchMessage(message, true);
	}

	public synchronized void dispatchMessage(Message message, boolean now) {
		Integer messageId = Integer.valueOf(message.what);
		ArrayList array = (ArrayList) listeners.get(messageId);
		if (array != null) {
			int count = array.size();
			for (int i = 0; i < count; i++)
				((Callback) array.get(i)).handleMessage(message);
			// With now false, or when no list exists for the id, the message is left for the
			// caller to recycle.
			if (now)
				message.recycle();
		}
	}
}
