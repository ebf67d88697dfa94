// Stand-in for the FastSave key-value library, which no registry here serves. It keeps the values
// in memory for as long as the app runs.
package com.appizona.yehiahd.fastsave;

import java.util.HashMap;
import java.util.Map;

public class FastSave {

	private static final FastSave instance = new FastSave();

	private final Map<String, Boolean> booleans = new HashMap<>();

	public static FastSave getInstance() {
		return instance;
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		Boolean value = booleans.get(key);
		return value == null ? defaultValue : value;
	}

	public void saveBoolean(String key, boolean value) {
		booleans.put(key, value);
	}
}
