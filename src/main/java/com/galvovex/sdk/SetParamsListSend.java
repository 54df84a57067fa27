package com.galvovex.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SetParamsListSend {

	/**
	 * One stored event as it goes into the batch: its fields plus the event time and, when set,
	 * the bid. The device is named once for the whole batch.
	 */
	public Map<String, Object> Listsetmap(Context context, String event, String etime, String bid, Map<String, Object> row) {
		Map<String, Object> map = new HashMap<String, Object>(row);
		map.put("etime", etime);
		if (bid != null && !"".equals(bid)) {
			map.put("bid", bid);
		}
		return map;
	}
}
