/*
 * Turns NewsItem clicks into ARouter navigation. navItem is the main entry: it stores the clicked
 * file id, then opens a topic, a web page or a content route. Content routes go through nav, which
 * uses NavEnum for the path and extras. The other helpers open a bare route, an activity class, or
 * a column detail page.
 */
package com.dortalia.ncdz.route;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dortalia.ncdz.model.NewsItem;
import com.dortalia.ncdz.utils.SqlUtils;
import com.dortalia.ncdz.utils.SystemUtil;

public class NavUtil {


    /**
     * Any failure, including a navName() value that matches no NavEnum constant, is reported and
     * swallowed, so nothing opens.
     */
    public static void nav(NewsItem item, Context context) {
        try {
            // setBundle runs first, so the click event is sent before the route is built. A null
            // navName makes valueOf throw too, and the catch below handles it.
            NavEnum navEnum = NavEnum.valueOf(item.navName()).setBundle(item);
            ARouter.getInstance().build(navEnum.getRoute())
                    .with(navEnum.getBundle())
                    .navigation(context);


        } catch (Exception e) {
            SystemUtil.showException(e);
            e.printStackTrace();
        }
    }

    /**
     * Opens the route with no extras and no exception handling.
     */
    public static void nav(Context context, String route) {
        ARouter.getInstance().build(route).navigation(context);
    }

    /**
     * Records the click first, then dispatches: article type "3" opens a topic, "4" a web page,
     * otherwise itemType decides, a null article type too. Unknown item types open
     * nothing.
     */
    public static void navItem(Context con, NewsItem item) {
        SqlUtils.putClickNewsId(item.getFileId() + "");
        if ("3".equals(item.getArticleType())) {
            // The topic id comes from linkID, not fileId.
            ARouter.getInstance().build("/news/topic")
                    .withString("activity_topic_id_extra", item.getLinkID() + "")
                    .withString("activity_news_title", item.getTitle())
                    .navigation(con);
            return;
        }

        if ("4".equals(item.getArticleType())) {
            //模板链接
            ARouter.getInstance().build("/news/web").withString("url",item.getContentUrl())
                    .withString("shareUrl",item.getShareUrl())
                    .withString("title",item.getTitle())
                    .withString("imageUrl",item.getPicSmall())
                    .navigation();
            return;
        }
        // Types 10000, 10001 and 10003 to 10006 resolve through NavEnum by navName; types 10002
        // and 10007 open a topic, as article type "3" does.
        switch (item.getItemType()) {
            case 10000:
            case 10001:
            case 10003:
            case 10004:
            case 10005:
            case 10006:
                NavUtil.nav(item, con);
                break;

            case 10002:
            case 10007:
                ARouter.getInstance().build("/news/topic")
                        .withString("activity_topic_id_extra", item.getLinkID() + "")
                        .withString("activity_news_title", item.getTitle())
                        .navigation(con);
                break;
            default:
                break;
        }
    }

    public static void startAction(Context con, Class c) {
        // Starts the activity with a plain explicit Intent that carries no extras.
        con.startActivity(new Intent(con, c));

    }

    public static void navColumnDetail(Context con, NewsItem item) {

        // An is_common of null or "0" opens nothing; any other value, such as "1", opens the
        // column detail with colID as a string.
        if(item.getIs_common()==null ||item.getIs_common().equals("0")){
            return;
        }

        ARouter.getInstance().build("/column/detail")
                .withString("column_detail_id", item.getColID() + "")
                .navigation(con);

    }


}
