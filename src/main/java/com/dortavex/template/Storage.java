package com.dortavex.template;

import javax.microedition.rms.RecordStore;

/**
 * A string store on RMS, kept across launches: each key is a record store holding one record.
 */
public final class Storage {

	public static void save(String key, String value) {
		try {
			// true creates the store on the first save of a key.
			RecordStore store = RecordStore.openRecordStore(key, true);
			byte[] data = value.getBytes("UTF-8");
			if (store.getNumRecords() == 0) {
				store.addRecord(data, 0, data.length);
			} else {
				// Record ids start at 1, and each store only ever holds that one record.
				store.setRecord(1, data, 0, data.length);
			}
			store.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The value stored under key, or "" where nothing is stored.
	 */
	public static String load(String key) {
		try {
			// With false, a key never saved throws, and the catch turns that into "".
			RecordStore store = RecordStore.openRecordStore(key, false);
			byte[] data = store.getRecord(1);
			store.closeRecordStore();
			// A saved "" is a record without data, which getRecord gives back as null, so it loads
			// as "" just like a missing key.
			return data == null ? "" : new String(data, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}
