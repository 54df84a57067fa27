/*
 * Collects queued analytics events from SQLite and uploads them to a batch endpoint. onReceive
 * reads every row once through a cursor, which it rescans for each AppEvents value. Matched rows
 * become JSON objects through SetParamsListSend and JSONUtils and are joined under a camel-cased
 * event key. The combined payload is then sent by a Task on a worker thread. The database is
 * closed before the network call and reopened only if the call returns in time, so rows are
 * deleted only after a completed post.
 */
package com.galvovex.sdk;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.http.message.BasicNameValuePair;

/**
 * Drains every stored event, groups the rows by AppEvents value into one JSON object, posts the
 * whole batch in a single request, then deletes the rows it sent once the post has gone through.
 */
public class AlarmReceiver {
	private static final String TAG = "REC";

	/**
	 * Being static synchronized, two calls in one process never drain the table at once. The
	 * caller blocks on the database work plus up to five seconds of network wait.
	 */
	public static synchronized void onReceive(Context context) {
		Log.i(TAG, "收到发送事件数据的广播");

		DBAdapter dbAdapter = new DBAdapter(context);
		dbAdapter.open();
		Cursor cursor = dbAdapter.getAllContacts();

		int count = 0;// 事件数量
		List<Long> queued = new ArrayList<Long>();// 已加入本批的数据库id
		String dataJson5 = "";

		// 将每条数据添加到请求参数中
		for (AppEvents ev : AppEvents.values()) {// 遍历事件注册表
			String currentEvent = String.valueOf(ev);// 当前事件
			String dataJson4 = "";

			// The whole cursor is walked once per AppEvents value, so the cost is events times
			// rows. A row whose urlsign matches no value is never sent and never deleted.
			while (cursor.moveToNext()) {// 遍历数据
				// Matching is exact and case sensitive against the enum constant's string form,
				// for example the constant appinit only picks rows stored as "appinit".
				if (currentEvent.equals(cursor.getString(cursor.getColumnIndex("urlsign")))) {// 事件名相同

					Map<String, Object> map = new HashMap<String, Object>();// 对应一条事件数据

					// 数据库数据
					String id = cursor.getString(cursor.getColumnIndex("_id"));// 数据库id
					cursor.getString(cursor.getColumnIndex("urlsign"));
					String uid = cursor.getString(cursor.getColumnIndex("uid"));
					String v = cursor.getString(cursor.getColumnIndex("v"));
					String mainVersion = cursor.getString(cursor.getColumnIndex("mainVersion"));
					String cname = cursor.getString(cursor.getColumnIndex("cname"));
					String aid = cursor.getString(cursor.getColumnIndex("aid"));
					String bid = cursor.getString(cursor.getColumnIndex("bid"));
					String rt = cursor.getString(cursor.getColumnIndex("rt"));
					String rule_view = cursor.getString(cursor.getColumnIndex("rule_view"));
					String param_view = cursor.getString(cursor.getColumnIndex("param_view"));
					String row = cursor.getString(cursor.getColumnIndex("row"));
					String rtype = cursor.getString(cursor.getColumnIndex("rtype"));
					String etime = cursor.getString(cursor.getColumnIndex("etime"));
					String rule = cursor.getString(cursor.getColumnIndex("rule"));
					String attrs = cursor.getString(cursor.getColumnIndex("attrs"));
					String separator = cursor.getString(cursor.getColumnIndex("separator"));
					String debug = cursor.getString(cursor.getColumnIndex("debug"));

					// Only the empty string is filtered out, so a NULL column still fails this
					// check and goes into the map with a null value.
					if (!"".equals(uid))
						map.put("uid", uid);// 用户id
					if (!"".equals(v))
						map.put("v", v);// 移动应用版本号
					if (!"".equals(mainVersion))
						map.put("mainVersion", mainVersion);// 主版号,为兼容多终端
					if (!"".equals(cname))
						map.put("cname", cname);// 频道名称
					if (!"".equals(aid))
						map.put("aid", aid);// 文章id
					if (!"".equals(rt))
						map.put("rt", rt);// 规则文件版本号
					if (!"".equals(rule_view))
						map.put("rule_view", rule_view);// 区分本地规则和远程规则
					if (!"".equals(param_view))
						map.put("param_view", param_view);
					// row must be empty or a decimal integer; a NULL or non-numeric value makes
					// parseInt throw NumberFormatException out of onReceive before anything is
					// sent.
					if (!"".equals(row))
						map.put("row", Integer.parseInt(row));// 在列表中的索引位置
					if (!"".equals(rtype))
						map.put("rtype", rtype);// rtype:版式规则
					if (!"".equals(rule))
						map.put("rule", rule);// rule:当前所使用的规则
					if (!"".equals(attrs))
						map.put("attrs", attrs);// 分隔符见separator
					if (!"".equals(separator))
						map.put("separator", separator);// 分隔attrs中各项子采集字段的分隔符
					if (!"".equals(debug))
						map.put("debug", debug);

					// 统一map参数
					Map<String, Object> map_all = new HashMap<String, Object>();
					SetParamsListSend obj_setparams = new SetParamsListSend();
					// The helper's returned map replaces the empty one created above, merging the
					// event name, etime, bid and the filtered fields.
					map_all = obj_setparams.Listsetmap(context, currentEvent, etime, bid, map);

					// 将数据封装后写入请求体
					count++;
					String dataJson0 = JSONUtils.toJson(map_all);
					if (!"".equals(dataJson0)) {// 有数据
						if (!"".equals(dataJson4)) {// 非首数据,添加逗号
							dataJson4 += "," + dataJson0;
						} else {// 首数据
							dataJson4 = dataJson0;
						}
					}

					// The row stays in the table until the post has gone through, so a failed or
					// timed-out post leaves it for the next send.
					queued.add(Long.parseLong(id));
				}
			}
			String dataJson = "";
			if (!"".equals(dataJson4)) {
				// These checks turn the lower-case enum string into the camel-case key used in the
				// payload, for example "appinit" becomes "appInit". A value with no branch keeps
				// its original spelling.
				if (currentEvent.equals("appinit")) {// 解决大小写问题
					currentEvent = "appInit";
				}
				if (currentEvent.equals("appclose")) {
					currentEvent = "appClose";
				}
				if (currentEvent.equals("columnclick")) {
					currentEvent = "columnClick";
				}
				if (currentEvent.equals("articleclick")) {
					currentEvent = "articleClick";
				}
				if (currentEvent.equals("articleShow")) {
					currentEvent = "articleShow";
				}
				if (currentEvent.equals("articlecomment")) {
					currentEvent = "articleComment";
				}
				if (currentEvent.equals("articlefavorite")) {
					currentEvent = "articleFavorite";
				}
				if (currentEvent.equals("articlereturn")) {
					currentEvent = "articleReturn";
				}
				if (currentEvent.equals("recshow")) {
					currentEvent = "recShow";
				}
				
				if (currentEvent.equals("articleshare")) {
					currentEvent = "articleShare";
				}
				
				if (currentEvent.equals("articleview")) {
					currentEvent = "articleView";
				}
				
				// Produces one member such as "appInit":[{...},{...}], ready to be joined into the
				// outer object.
				dataJson = "\"" + currentEvent + "\":[" + dataJson4 + "]";
			}
			// 回到首行之前，下一个事件从第一条数据开始遍历
			cursor.moveToPosition(-1);

			// 组装发送数据
			if (!"".equals(dataJson)) {
				if ("".equals(dataJson5)) {// 首数据
					dataJson5 = dataJson;
				} else {// 非首数据
					dataJson5 += "," + dataJson;
				}
			}
		}
		// Closing here means the database is not held open during the network wait; it is reopened
		// only for the deletes.
		dbAdapter.close();

		Log.i(TAG, "当前事件数量：" + count);

		// With no matched rows nothing is posted and nothing is deleted.
		if (count > 0) {// 存在事件数据，则调用批量发送接口
			String appid = DataAnalySdkInit.appid;
			// t is the current time in milliseconds since the epoch, as a decimal string.
			String t1 = String.valueOf(new Date(System.currentTimeMillis()).getTime());
			String data_str = "{" + dataJson5 + "}";

			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("appid", appid));
			params.add(new BasicNameValuePair("dev", DeviceParam.newInstance(context).devId));
			params.add(new BasicNameValuePair("t", t1));
			params.add(new BasicNameValuePair("count", String.valueOf(count)));
			params.add(new BasicNameValuePair("data", data_str));

			// 调用Http工具类
			String req_url = "https://203.0.113.10:8749/event/batchcommit";
			Log.i(TAG, "请求url：" + req_url);
			Log.i(TAG, "请求参数:" + params.toString());

			// A fresh pool is made per call and shut down at the end. shutdown does not stop a
			// task still running after the timeout, and that send's rows stay in the table.
			ExecutorService exec = Executors.newCachedThreadPool();
			Task task = new Task(req_url, params);
			Future<String> ft = exec.submit(task);
			String ret = "";
			try {
				// Blocks the caller for at most 5 seconds. On timeout, interrupt or a failed task,
				// ret stays "", only a stack trace is printed and the rows are kept.
				ret = ft.get(5L, TimeUnit.SECONDS);
				// The deletes run whenever the task returns within the timeout, whatever text it
				// returned. Rows inserted after the query are not in queued and survive.
				dbAdapter.open();
				for (long queuedId : queued) {
					dbAdapter.deleteContact(queuedId);// 删除已发送数据
				}
				dbAdapter.close();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (ExecutionException e) {
				e.printStackTrace();
			} catch (TimeoutException e) {
				e.printStackTrace();
			}

			// ret is the empty string here when the wait timed out, was interrupted or the task
			// threw.
			Log.i(TAG, "返回结果:" + ret);

			exec.shutdown();
		}
	}

}
