/*
 * Records app and content events either by inserting them into a local table through DBAdapter or
 * by posting them at once to a remote event endpoint. Each call picks the mode from the static
 * timespan: a value that is not null, not empty and not "0" selects storing, anything else selects
 * direct sending, while recDateAnaly always sends directly. appinitDateAnaly starts a
 * single-thread scheduler that calls AlarmReceiver.onReceive at a fixed rate, and
 * appcloseDateAnaly shuts it down and calls onReceive once more. The static DataAnalyctx and appid
 * must be set before construction, because the constructor opens the database with that context
 * and every send passes both.
 */
package com.galvovex.sdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DataAnalySdkInit {
    private static final String TAG = "INT";
    /**
     * Shared by the database adapter, parameter building, sending and the periodic callback; it
     * must be assigned before the constructor runs, since DBAdapter is built from it there.
     */
    public static Context DataAnalyctx;
    private DBAdapter db;
    /**
     * Null until appinitDateAnaly runs with a positive timespan; appcloseDateAnaly shuts it down,
     * and a later appinit replaces a shut-down executor with a new one.
     */
    ScheduledExecutorService service;
    /**
     * timespan is read as a millisecond interval and also switches every method except rec between
     * storing and sending; e.g. "60000" stores events and ticks every 60 s, while "" or "0" sends
     * each event directly.
     */
    public static String appid, timespan;


    /**
     * The database is opened once here, and each storing branch below opens it again before its
     * insert and closes it afterwards.
     */
    public DataAnalySdkInit() {
        db = new DBAdapter(DataAnalyctx);
        db.open();
    }

    /**
     * Each scheduler tick logs and hands the shared context to AlarmReceiver.onReceive, the same
     * call appclose makes once directly.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            Log.i("REC", "time!!!");
            AlarmReceiver.onReceive(DataAnalyctx);
        }
    };

    /**
     * appinit的数据分析方法
     */
    public String appinitDateAnaly(String uid, String w, String v) {
        // "".equals(timespan) is false for null, so evaluation safely reaches the null test; a
        // null timespan schedules nothing and later selects direct sending.
        if (!"".equals(timespan) && timespan != null && !"0".equals(timespan)) {
            // Integer.valueOf throws NumberFormatException for non-numeric text, ending the call
            // before any event is recorded; a negative value such as "-1" passes the string tests,
            // schedules nothing, yet still selects the storing branch below.
            int timesp = Integer.valueOf(timespan);
            if (timesp > 0) {
                // A shut-down executor rejects new tasks, so a fresh one is made after appclose; a
                // live executor is reused, and each appinit call schedules one more repeating task
                // on it.
                if (service == null || service.isShutdown()) {
                    service = Executors.newSingleThreadScheduledExecutor();
                }
                // The first run waits one full interval and later runs follow at that rate; with
                // "30000" the ticks come at 30 s, 60 s, 90 s and so on.
                service.scheduleAtFixedRate(runnable, timesp, timesp, TimeUnit.MILLISECONDS);
            }
        }
        // The send time as epoch milliseconds text, kept in the stored row's twelfth value slot or
        // passed to paramListset.
        String n = String.valueOf(System.currentTimeMillis());
        String i = "";
        if (!"".equals(timespan) && timespan != null && !"0".equals(timespan)) {
            db.open();
            // After the event name, insertContact takes sixteen strings in fixed slots: uid in the
            // first, here w and v in the second and third, and the timestamp in the twelfth;
            // whatever it returns becomes the result text.
            i = String.valueOf(db.insertContact("appinit",
                    uid,
                    w,
                    v, "", "", "", "", "", "", "",
                    "", n, "", "", "", ""));
            db.close();
        } else {
            SetParamsList paramSetInstance = new SetParamsList();
            ArrayList<NameValuePair> listParams = new ArrayList<>();
            // Empty arguments are left out of the request; note that w is sent under the key v and
            // v under mainVersion.
            if (!"".equals(uid))
                listParams.add(new BasicNameValuePair("uid", uid));
            if (!"".equals(w))
                listParams.add(new BasicNameValuePair("v", w));
            if (!"".equals(v))
                listParams.add(new BasicNameValuePair("mainVersion", v));
            List<NameValuePair> params = paramSetInstance.paramListset(DataAnalyctx, "appinit", n, listParams);
            // The text returned by starttimeapp becomes this method's result.
            i = new Start().starttimeapp(DataAnalyctx, params, "https://203.0.113.10:8749/event/appinit", appid);
        }
        return i;
    }

    /**
     * appclose的数据分析方法
     */
    public String appcloseDateAnaly(String uid) {
        // Stays "" in the storing branch, because the insert's return value is discarded here,
        // unlike in the other methods.
        String m = "";
        String n = String.valueOf(System.currentTimeMillis());
        if (!"".equals(timespan) && timespan != null && !"0".equals(timespan)) {
            db.open();
            db.insertContact("appclose",
                    uid,
                    "", "", "", "", "", "", "", "", "",
                    "", n, "", "", "", "");
            db.close();
        } else {
            SetParamsList paramSetInstance = new SetParamsList();
            ArrayList<NameValuePair> listParams = new ArrayList<>();
            if (!"".equals(uid))
                listParams.add(new BasicNameValuePair("uid", uid));
            List<NameValuePair> params = paramSetInstance.paramListset(DataAnalyctx, "appclose", n, listParams);
            m = new Start().starttimeapp(DataAnalyctx, params, "https://203.0.113.10:8749/event/appclose", appid);

        }
        // the scheduler only exists when appinit ran with a positive timespan
        if (service != null)
            service.shutdown();
        // Runs regardless of mode and of whether a scheduler ever existed; shutdown stops further
        // periodic ticks, so this direct call is the last one this instance starts.
        AlarmReceiver.onReceive(DataAnalyctx);
        return m;
    }

    /**
     * columnclick的数据分析方法
     */
    public String columnclickDateAnaly(String uid, String cname, String separator) {
        String n = String.valueOf(System.currentTimeMillis());
        String i = "";
        if (!"".equals(timespan) && timespan != null && !"0".equals(timespan)) {
            db.open();
            // cname fills the fourth slot and separator the fifteenth; the other slots before the
            // timestamp stay empty.
            i = String.valueOf(db.insertContact("columnclick",
                    uid,
                    "", "", cname, "", "",
                    "", "", "", "", "",
                    n, "", "", separator, ""));
            db.close();
        } else {
            SetParamsList paramSetInstance = new SetParamsList();
            ArrayList<NameValuePair> listParams = new ArrayList<>();
            if (!"".equals(uid))
                listParams.add(new BasicNameValuePair("uid", uid));
            if (!"".equals(cname))
                listParams.add(new BasicNameValuePair("cname", cname));
            if (!"".equals(separator))
                listParams.add(new BasicNameValuePair("separator", separator));
            // Only non-empty uid, cname and separator reach the request, so an all-empty call
            // sends just what paramListset adds for the event and timestamp.
            List<NameValuePair> params = paramSetInstance.paramListset(DataAnalyctx, "columnclick", n, listParams);
            i = new Start().starttimeapp(DataAnalyctx, params, "https://203.0.113.10:8749/event/columnclick", appid);


        }
        return i;
    }

    /**
     * articleclick的数据分析方法
     */
    public String articleclickDateAnaly(String uid, String cname, String aid, String bid, String rt, String separator) {
        String n = String.valueOf(System.currentTimeMillis());
        String i = "";
        if (!"".equals(timespan) && timespan != null && !"0".equals(timespan)) {
            db.open();
            // aid, bid and rt fill slots five, six and seven, alongside cname in slot four and
            // separator in slot fifteen.
            i = String.valueOf(db.insertContact("articleclick",
                    uid,
                    "", "", cname, aid, bid,
                    rt, "", "", "", "",
                    n, "", "", separator, ""));
            db.close();
        } else {
            SetParamsList paramSetInstance = new SetParamsList();
            ArrayList<NameValuePair> listParams = new ArrayList<>();
            if (!"".equals(uid))
                listParams.add(new BasicNameValuePair("uid", uid));
            if (!"".equals(cname))
                listParams.add(new BasicNameValuePair("cname", cname));
            if (!"".equals(aid))
                listParams.add(new BasicNameValuePair("aid", aid));
            if (!"".equals(bid))
                listParams.add(new BasicNameValuePair("bid", bid));
            if (!"".equals(rt))
                listParams.add(new BasicNameValuePair("rt", rt));
            if (!"".equals(separator))
                listParams.add(new BasicNameValuePair("separator", separator));
            List<NameValuePair> params = paramSetInstance.paramListset(DataAnalyctx, "articleclick", n, listParams);
            i = new Start().starttimeapp(DataAnalyctx, params, "https://203.0.113.10:8749/event/articleclick", appid);


        }
        return i;
    }

    /**
     * articleview的数据分析方法
     */
    public String articleviewDateAnaly(String uid, String cname, String aid, String separator) {
        String n = String.valueOf(System.currentTimeMillis());
        String i = "";
        if (!"".equals(timespan) && timespan != null && !"0".equals(timespan)) {
            db.open();
            // Same slot layout as articleclick but with bid and rt left empty.
            i = String.valueOf(db.insertContact("articleview",
                    uid,
                    "", "", cname, aid, "",
                    "", "", "", "", "",
                    n, "", "", separator, ""));
            db.close();
        } else {
            SetParamsList paramSetInstance = new SetParamsList();
            ArrayList<NameValuePair> listParams = new ArrayList<>();
            if (!"".equals(uid))
                listParams.add(new BasicNameValuePair("uid", uid));
            if (!"".equals(cname))
                listParams.add(new BasicNameValuePair("cname", cname));
            if (!"".equals(aid))
                listParams.add(new BasicNameValuePair("aid", aid));
            if (!"".equals(separator))
                listParams.add(new BasicNameValuePair("separator", separator));
            List<NameValuePair> params = paramSetInstance.paramListset(DataAnalyctx, "articleview", n, listParams);
            i = new Start().starttimeapp(DataAnalyctx, params, "https://203.0.113.10:8749/event/articleview", appid);


        }
        return i;
    }

    /**
     * articlecomment的数据分析方法
     */
    public String articlecommentDateAnaly(String uid, String cname, String aid, String separator) {
        String n = String.valueOf(System.currentTimeMillis());
        String i = "";
        if (!"".equals(timespan) && timespan != null && !"0".equals(timespan)) {
            db.open();
            // The comment event uses the same layout as articleview; only the event name and
            // endpoint differ.
            i = String.valueOf(db.insertContact("articlecomment",
                    uid,
                    "", "", cname, aid, "",
                    "", "", "", "", "",
                    n, "", "", separator, ""));
            db.close();
        } else {
            SetParamsList paramSetInstance = new SetParamsList();
            ArrayList<NameValuePair> listParams = new ArrayList<>();
            if (!"".equals(uid))
                listParams.add(new BasicNameValuePair("uid", uid));
            if (!"".equals(cname))
                listParams.add(new BasicNameValuePair("cname", cname));
            if (!"".equals(aid))
                listParams.add(new BasicNameValuePair("aid", aid));
            if (!"".equals(separator))
                listParams.add(new BasicNameValuePair("separator", separator));
            List<NameValuePair> params = paramSetInstance.paramListset(DataAnalyctx, "articlecomment", n, listParams);
            i = new Start().starttimeapp(DataAnalyctx, params, "https://203.0.113.10:8749/event/articlecomment", appid);

        }
        return i;
    }

    /**
     * articleshare的数据分析方法
     */
    public String shareDateAnaly(String uid, String cname, String aid, String separator) {
        String n = String.valueOf(System.currentTimeMillis());
        String i = "";
        if (!"".equals(timespan) && timespan != null && !"0".equals(timespan)) {
            db.open();
            // The event name stored and sent is articleshare, although the method is named
            // shareDateAnaly.
            i = String.valueOf(db.insertContact("articleshare",
                    uid,
                    "", "", cname, aid, "",
                    "", "", "", "", "",
                    n, "", "", separator, ""));
            db.close();
        } else {
            SetParamsList paramSetInstance = new SetParamsList();
            ArrayList<NameValuePair> listParams = new ArrayList<>();
            if (!"".equals(uid))
                listParams.add(new BasicNameValuePair("uid", uid));
            if (!"".equals(cname))
                listParams.add(new BasicNameValuePair("cname", cname));
            if (!"".equals(aid))
                listParams.add(new BasicNameValuePair("aid", aid));
            if (!"".equals(separator))
                listParams.add(new BasicNameValuePair("separator", separator));
            List<NameValuePair> params = paramSetInstance.paramListset(DataAnalyctx, "articleshare", n, listParams);
            i = new Start().starttimeapp(DataAnalyctx, params, "https://203.0.113.10:8749/event/articleshare", appid);


        }
        return i;
    }

    /**
     * articlefavorite的数据分析方法
     */
    public String articlefavoriteDateAnaly(String uid, String cname, String aid, String separator) {
        String n = String.valueOf(System.currentTimeMillis());
        String i = "";
        if (!"".equals(timespan) && timespan != null && !"0".equals(timespan)) {
            db.open();
            // Stored with the articleview layout under the name articlefavorite.
            i = String.valueOf(db.insertContact("articlefavorite",
                    uid,
                    "", "", cname, aid, "",
                    "", "", "", "", "",
                    n, "", "", separator, ""));
            db.close();
        } else {
            SetParamsList paramSetInstance = new SetParamsList();
            ArrayList<NameValuePair> listParams = new ArrayList<>();
            if (!"".equals(uid))
                listParams.add(new BasicNameValuePair("uid", uid));
            if (!"".equals(cname))
                listParams.add(new BasicNameValuePair("cname", cname));
            if (!"".equals(aid))
                listParams.add(new BasicNameValuePair("aid", aid));
            if (!"".equals(separator))
                listParams.add(new BasicNameValuePair("separator", separator));
            List<NameValuePair> params = paramSetInstance.paramListset(DataAnalyctx, "articlefavorite", n, listParams);
            i = new Start().starttimeapp(DataAnalyctx, params, "https://203.0.113.10:8749/event/articlefavorite", appid);


        }
        return i;
    }

    /**
     * articlereturn的数据分析方法
     */
    public String articlereturnDateAnaly(String uid, String cname, String aid, String separator) {
        String n = String.valueOf(System.currentTimeMillis());
        String i = "";
        if (!"".equals(timespan) && timespan != null && !"0".equals(timespan)) {
            db.open();
            // Stored with the articleview layout under the name articlereturn.
            i = String.valueOf(db.insertContact("articlereturn",
                    uid,
                    "", "", cname, aid, "",
                    "", "", "", "", "",
                    n, "", "", separator, ""));
            db.close();
        } else {
            SetParamsList paramSetInstance = new SetParamsList();
            ArrayList<NameValuePair> listParams = new ArrayList<>();
            if (!"".equals(uid))
                listParams.add(new BasicNameValuePair("uid", uid));
            if (!"".equals(cname))
                listParams.add(new BasicNameValuePair("cname", cname));
            if (!"".equals(aid))
                listParams.add(new BasicNameValuePair("aid", aid));
            if (!"".equals(separator))
                listParams.add(new BasicNameValuePair("separator", separator));
            List<NameValuePair> params = paramSetInstance.paramListset(DataAnalyctx, "articlereturn", n, listParams);
            i = new Start().starttimeapp(DataAnalyctx, params, "https://203.0.113.10:8749/event/articlereturn", appid);
        }
        return i;
    }

    /**
     * rec的数据分析方法，始终实时发送
     */
    public String recDateAnaly(String uid, String cname, String aid, String bid, String rule_view, String param_view, String row, String rule, String attrs, String separator, boolean debug) {
        String n = String.valueOf(System.currentTimeMillis());
        String i = "";
        // Start of the timing reported in the log line after the request returns.
        long RstartTime = System.currentTimeMillis();
        ArrayList<NameValuePair> listParams = new ArrayList<>();
        if (!"".equals(uid))
            listParams.add(new BasicNameValuePair("uid", uid));
        if (!"".equals(aid))
            listParams.add(new BasicNameValuePair("aid", aid));
        if (!"".equals(bid))
            listParams.add(new BasicNameValuePair("bid", bid));
        if (!"".equals(cname))
            listParams.add(new BasicNameValuePair("cname", cname));
        if (!"".equals(rule))
            listParams.add(new BasicNameValuePair("rule", rule));
        // rule_view and param_view are always sent, with an empty value replaced by "false";
        // "true" is passed through unchanged.
        if ("".equals(rule_view))
            rule_view = "false";
        listParams.add(new BasicNameValuePair("rule_view", rule_view));
        if ("".equals(param_view))
            param_view = "false";
        listParams.add(new BasicNameValuePair("param_view", param_view));
        if (!"".equals(row))
            listParams.add(new BasicNameValuePair("row", row));
        if (!"".equals(attrs))
            listParams.add(new BasicNameValuePair("attrs", attrs));
        if (!"".equals(attrs))
            listParams.add(new BasicNameValuePair("separator", separator));
        // debug is always sent, as the text "true" or "false".
        listParams.add(new BasicNameValuePair("debug", String.valueOf(debug)));
        SetParamsList paramSetInstance = new SetParamsList();
        List<NameValuePair> params = paramSetInstance.paramListset(DataAnalyctx, "rec", n, listParams);
        i = new Start().starttimeapp(DataAnalyctx, params, "https://203.0.113.10:8749/event/rec", appid);
        // Elapsed milliseconds divided by 1000f give seconds as a float, e.g. 1250 ms is logged as
        // 1.25.
        Log.i(TAG, "实时发送请求,返回结果:" + i + ";cname=" + cname + ";aid=" + aid + ";bid=" + bid + ";rule_view=" + rule_view + ";param_view=" + param_view + ";row=" + row + ";rule" + rule + ";attrs" + attrs + ";separator" + separator + "\n执行时间:" + (System.currentTimeMillis() - RstartTime) / 1000f + "秒");
        return i;
    }

    /**
     * recshow的数据分析方法
     */
    public String reczsDateAnaly(String uid, String cname, String aid, String bid, String row, String rtype, String separator, String debug) {
        String n = String.valueOf(System.currentTimeMillis());
        String i = "";

        if (!"".equals(timespan) && timespan != null && !"0".equals(timespan)) {
            db.open();
            // Uses the widest layout: row in slot ten, rtype in eleven, separator in fifteen and
            // debug in sixteen.
            i = String.valueOf(db.insertContact("recshow",
                    uid,
                    "", "", cname, aid, bid,
                    "", "", "", row, rtype,
                    n, "", "", separator, debug));
            db.close();
        } else {
            ArrayList<NameValuePair> listParams = new ArrayList<>();
            if (!"".equals(uid))
                listParams.add(new BasicNameValuePair("uid", uid));
            if (!"".equals(aid))
                listParams.add(new BasicNameValuePair("aid", aid));
            if (!"".equals(bid))
                listParams.add(new BasicNameValuePair("bid", bid));
            if (!"".equals(cname))
                listParams.add(new BasicNameValuePair("cname", cname));
            if (!"".equals(row))
                listParams.add(new BasicNameValuePair("row", row));
            // Unlike rec, debug arrives as text and becomes "false" when empty; param_view is
            // fixed to "false", and rtype is added even when empty.
            if ("".equals(debug))
                debug = "false";
            listParams.add(new BasicNameValuePair("debug", debug));
            listParams.add(new BasicNameValuePair("param_view", "false"));
            listParams.add(new BasicNameValuePair("rtype", rtype));
            if (!"".equals(separator))
                listParams.add(new BasicNameValuePair("separator", separator));
            SetParamsList paramSetInstance = new SetParamsList();
            List<NameValuePair> params = paramSetInstance.paramListset(DataAnalyctx, "recshow", n, listParams);
            i = new Start().starttimeapp(DataAnalyctx, params, "https://203.0.113.10:8749/event/recshow", appid);


        }
        return i;
    }

    /**
     * article的数据分析方法
     */
    public String articleDateAnaly(String aid, String bid, String etime) {
        String n = String.valueOf(System.currentTimeMillis());
        String i = "";
        if (!"".equals(timespan) && timespan != null && !"0".equals(timespan)) {
            db.open();
            // No uid is stored, and the caller's etime takes the timestamp slot instead of the
            // current time n.
            i = String.valueOf(db.insertContact("article",
                    "",
                    "", "", "", aid, bid,
                    "", "", "", "", "",
                    etime, "", "", "", ""));
            db.close();
        } else {
            ArrayList<NameValuePair> listParams = new ArrayList<>();
            // Here n is also added explicitly as t, besides being passed to paramListset, and the
            // request goes to a different path from the event methods.
            listParams.add(new BasicNameValuePair("t", n));
            if (!"".equals(aid))
                listParams.add(new BasicNameValuePair("aid", aid));
            if (!"".equals(bid))
                listParams.add(new BasicNameValuePair("bid", bid));
            if (!"".equals(etime))
                listParams.add(new BasicNameValuePair("etime", etime));
            SetParamsList paramSetInstance = new SetParamsList();
            List<NameValuePair> params = paramSetInstance.paramListset(DataAnalyctx, "article", n, listParams);
            i = new Start().starttimeapp(DataAnalyctx, params, "https://203.0.113.10:8749/data/manual/article", appid);

        }
        return i;
    }

}
