package com.qihoo.hao360.hip;

import android.text.TextUtils;

import java.util.HashSet;

public class UXKey
{
	/**
	 * When true, each key is checked for duplicates and each memo for emptiness.
	 */
	private static boolean strictMode = true;
	
	/**
	 * Keys created so far, used to detect duplicates.
	 */
	private static HashSet registeredKeys = null;
	
	private String key = "";
	/**
	 * The memo is only checked and never stored; only the number, as a string, is kept.
	 */
	public UXKey(int key, String memo)
	{
		this.key = Integer.toString(key);
		// Duplicates are checked across all UXKey instances for the life of the process, not just
		// within one class.
		if(strictMode) {
			if(registeredKeys == null)
				registeredKeys = new HashSet();
			if(!registeredKeys.add(this.key))
				throw new RuntimeException("UXKeySet found duplicate at key:" + this.key);
			if(TextUtils.isEmpty(memo))
				throw new RuntimeException("UXKey found empty memo at key:" + this.key);
		}
	}
	
	public String getKey()
	{
		return key;
	}
	
}
