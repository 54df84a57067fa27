/*
 * Fills the group news with seven activity routes. Each route goes into the shared atlas under its
 * path, together with a map naming the extras its target activity takes. All paths start with
 * /news/, and the keys are distinct, so the order of these puts does not matter.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dortalia.ncdz.activity.ActiveDetailActivity;
import com.dortalia.ncdz.activity.CommentListActivity;
import com.dortalia.ncdz.activity.ImageViewActivity;
import com.dortalia.ncdz.activity.NewsContentActivity;
import com.dortalia.ncdz.activity.NewsListActivity;
import com.dortalia.ncdz.activity.TopicNewsActivity;
import com.dortalia.ncdz.activity.WebActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$news implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps the capital D, but the path stored inside the RouteMeta is all lower case.
    // A lookup in the atlas must therefore spell /news/activeDetail exactly.
    atlas.put("/news/activeDetail", RouteMeta.build(RouteType.ACTIVITY, ActiveDetailActivity.class, "/news/activedetail", "news", new HashMap<String, Integer>() {{put("is_mine", 3); put("is_sign", 3); put("fileId", 8); put("status", 8); }}, -1, -2147483648));
    atlas.put("/news/comment_list", RouteMeta.build(RouteType.ACTIVITY, CommentListActivity.class, "/news/comment_list", "news", new HashMap<String, Integer>() {{put("id", 8); }}, -1, -2147483648));
    // Extra names belong to their own route, so url reappears on /news/web and
    // activity_content_extra on /news/imageview without conflict. Three keys here use code 8 and
    // two use code 0.
    atlas.put("/news/content", RouteMeta.build(RouteType.ACTIVITY, NewsContentActivity.class, "/news/content", "news", new HashMap<String, Integer>() {{put("is_resume", 0); put("articleType", 8); put("is_digital", 0); put("url", 8); put("activity_content_extra", 8); }}, -1, -2147483648));
    atlas.put("/news/imageview", RouteMeta.build(RouteType.ACTIVITY, ImageViewActivity.class, "/news/imageview", "news", new HashMap<String, Integer>() {{put("is_show_comment", 3); put("data", 8); put("index", 3); put("activity_content_extra", 8); }}, -1, -2147483648));
    atlas.put("/news/list", RouteMeta.build(RouteType.ACTIVITY, NewsListActivity.class, "/news/list", "news", new HashMap<String, Integer>() {{put("activity_news_title", 8); put("activity_topic_id_extra", 8); }}, -1, -2147483648));
    atlas.put("/news/topic", RouteMeta.build(RouteType.ACTIVITY, TopicNewsActivity.class, "/news/topic", "news", new HashMap<String, Integer>() {{put("activity_topic_id_extra", 8); }}, -1, -2147483648));
    // The web route declares six extras, the most in this group. isPaper and isShare use code 0
    // and the other four use code 8.
    atlas.put("/news/web", RouteMeta.build(RouteType.ACTIVITY, WebActivity.class, "/news/web", "news", new HashMap<String, Integer>() {{put("isPaper", 0); put("imageUrl", 8); put("isShare", 0); put("shareUrl", 8); put("title", 8); put("url", 8); }}, -1, -2147483648));
  }
}
