// Stand-in for the news server's data and logic: every answer is computed from news-data.json and the state earlier requests changed.
package newsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/** The server's state and its answers, one method per path. Callers hold the lock. */
class NewsStore {

    /** Items per page for article, search and circle lists. */
    static final int PAGE = 5;
    /** Keys of an article in the data file that are not NewsItem fields. */
    private static final String[] INTERNAL = {"tabs", "art_type", "body", "images", "videos", "a_layout"};
    /** The host the data file names its files under. */
    private static final String MEDIA_HOST = "http://api\\.newsapp\\.example/(pic|audio|video|download)/";

    static class Upload {
        final String name;
        final String type;
        final byte[] bytes;

        Upload(String name, String type, byte[] bytes) {
            this.name = name;
            this.type = type;
            this.bytes = bytes;
        }
    }

    static class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        Reply(int status, JsonElement json) {
            this(status, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }

        /** The files the data names (pictures, audio, video, the update package) as this server serves them, under its own base url. */
        Reply servedAt(String base) {
            if (!type.startsWith("application/json") && !type.startsWith("text/html")) return this;
            // The data names its pictures, audio, video and update package under the media host;
            // rewriting those urls to this server's own base makes the app fetch them from here. A
            // body that is neither JSON nor HTML is passed on unchanged.
            String text = new String(body, StandardCharsets.UTF_8).replaceAll(MEDIA_HOST, base + "/$1/");
            return new Reply(status, type, text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private final JsonObject data;
    private final List<JsonObject> articles = new ArrayList<>();
    private final List<JsonObject> members = new ArrayList<>();
    private final List<JsonObject> channels = new ArrayList<>();
    private final List<JsonObject> activities = new ArrayList<>();
    private final List<JsonObject> circleUsers = new ArrayList<>();
    private final List<JsonObject> posts = new ArrayList<>();
    /** comment key (fileId, or "act:"+activity id) -> comments, newest first */
    private final Map<String, List<JsonObject>> comments = new HashMap<>();
    /** owner -> favourites {fileId, kind, id}, newest first */
    private final Map<String, List<JsonObject>> favourites = new HashMap<>();
    /** owner -> subscribed column ids */
    private final Map<String, Set<String>> subscriptions = new HashMap<>();
    /** device -> saved tab split {col_show, col_del} */
    private final Map<String, JsonObject> savedTabs = new HashMap<>();
    private final Map<String, String> inviteCodes = new HashMap<>();
    /** activity id -> user ids signed up */
    private final Map<String, Set<String>> signups = new HashMap<>();
    /** circle: post id -> liking users, user -> followed users, question id -> voting users */
    private final Map<String, Set<String>> likes = new HashMap<>();
    private final Map<String, Set<String>> follows = new HashMap<>();
    private final Map<String, Set<String>> votes = new HashMap<>();
    private final Map<String, Upload> uploads = new HashMap<>();
    private final List<Map<String, String>> batches = new ArrayList<>();
    private int sequence = 1;

    /**
     * All state lives in memory. The data file is read once and copied, and no change a request
     * makes is written back, so a restart returns to the file's content.
     */
    NewsStore(JsonObject data) {
        this.data = data;
        addAll(articles, data.getAsJsonArray("articles"));
        addAll(members, data.getAsJsonArray("members"));
        addAll(channels, data.getAsJsonArray("channels"));
        addAll(activities, data.getAsJsonArray("activities"));
        addAll(circleUsers, data.getAsJsonArray("circleUsers"));
        addAll(posts, data.getAsJsonArray("circlePosts"));
        for (JsonElement e : data.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            comments.computeIfAbsent(str(c, "id"), k -> new ArrayList<>()).add(c);
        }
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("signups").entrySet()) {
            for (JsonElement user : e.getValue().getAsJsonArray()) set(signups, e.getKey()).add(user.getAsString());
        }
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("follows").entrySet()) {
            for (JsonElement user : e.getValue().getAsJsonArray()) set(follows, e.getKey()).add(user.getAsString());
        }
    }

    List<Map<String, String>> batches() {
        List<Map<String, String>> copy = new ArrayList<>();
        for (Map<String, String> b : batches) copy.add(new LinkedHashMap<>(b));
        return copy;
    }

    Reply answer(String path, Map<String, String> p, Map<String, Upload> files, String base) throws IOException {
        if (path.startsWith("/event/") || path.startsWith("/data/")) return ok(analytics(path, p));
        // Every digit in the path is read as the file id: "/content/12.html" gives 12, and
        // "/content/1/2" gives 12 as well. A path with no digits gives -1, which matches no
        // article and so returns 404.
        if (path.startsWith("/content/")) return found(content(num(path.replaceAll("\\D", "")), p));
        // Uploaded files are served only from this in-memory map. After a restart their urls
        // answer 404.
        if (path.startsWith("/upload/")) return file(uploads.get(path.substring(8)));
        if (path.startsWith("/pic/")) return picture(path);
        if (path.startsWith("/audio/") || path.startsWith("/video/")) return sound();
        if (path.startsWith("/download/")) return updatePackage(path);
        if (path.startsWith("/static/") || path.startsWith("/share/")) return html(path);
        switch (path) {
            case "/columns/getColumns": return ok(tabs(p));
            case "/columns/submitUserData": return ok(saveTabs(p));
            case "/article/articleList": return ok(articleList(p));
            case "/article/searchArticle": return ok(searchArticle(p));
            case "/app_if/search": return ok(search(p));
            case "/app_if/getGoverment": return ok(expand(data.get("government"), Integer.MAX_VALUE));
            case "/app_if/getReport": return ok(report(p));
            case "/app_if/getArticleContent": return found(content(num(first(p, "fileId", "id")), p));
            case "/app_if/discussView": return ok(commentList(p));
            case "/app_if/discuss": return ok(sendComment(p));
            case "/app_if/handleFavorite": return ok(favourite(p));
            case "/app_if/myFavoriteList": return ok(favouriteList(p));
            case "/app_if/topicSub": return ok(subscribe(p, true));
            case "/app_if/topicSubCancel": return ok(subscribe(p, false));
            case "/app_if/getInterest": return ok(interest(p));
            case "/app_if/getCommon": return ok(common(p));
            case "/app_if/getColumn": return ok(columnInfo(p));
            case "/app_if/getColumns":
            case "/index.php/columns/getTestColumn": return ok(columns(p));
            case "/app_if/hotWord": return ok(hotWords());
            case "/app_if/getConfig": return ok(data.get("config"));
            case "/paper/paperDetail": return ok(paper(p));
            case "/member/Login": return ok(login(p));
            case "/member/updateUserData": return ok(updateUser(p));
            case "/member/submitUserCode": return ok(inviteCode(p));
            case "/api/uploadFile": return ok(uploadFile(files.get("file"), base, "url"));
            case "/version/getVersion": return ok(version(p));
            case "/app_if/activityList": return ok(activityList(p));
            case "/app_if/getUserActivityList": return ok(userActivities(p));
            case "/app_if/activityDetail": return found(activity(first(p, "fileId", "id"), p));
            case "/app_if/activitySign": return ok(activitySign(p));
            case "/app_if/activityImg": return ok(status(files.isEmpty() ? 0 : 1,
                    files.isEmpty() ? "没有图片" : str(uploadFile(files.values().iterator().next(), base, "url"), "url")));
            case "/activity/activitySubmit": return ok(activitySubmit(p));
            case "/circle/circleList": return ok(circleList(p));
            case "/circle/getHotUser": return ok(hotUsers());
            case "/circle/circleContent": return found(circleDetail(p));
            case "/circle/getUserInfo": return ok(circleUserInfo(p));
            case "/circle/circleFocus": return ok(toggle(likes, p.get("content_id"), viewer(p), true, "点赞成功"));
            case "/circle/circleDelFocus": return ok(toggle(likes, p.get("content_id"), viewer(p), false, "已取消点赞"));
            case "/circle/userFocus": return ok(toggle(follows, viewer(p), p.get("focus_user_id"), true, "关注成功"));
            case "/circle/userDelFocus": return ok(toggle(follows, viewer(p), p.get("focus_user_id"), false, "已取消关注"));
            case "/circle/questionFocus": return ok(toggle(votes, p.get("question_id"), viewer(p), true, "投票成功"));
            case "/circle/questionDelFocus": return ok(toggle(votes, p.get("question_id"), viewer(p), false, "已取消投票"));
            case "/circle/circleDiscuss": return ok(circleDiscuss(p));
            case "/circle/upload": return ok(status(files.containsKey("image") ? 1 : 0,
                    files.containsKey("image") ? str(uploadFile(files.get("image"), base, "url"), "url") : "没有图片"));
            case "/circle/submitContent": return ok(submitPost(p));
            default: return new Reply(404, status(0, "no such path: " + path));
        }
    }

    // ---- columns and lists -------------------------------------------------------------------

    private JsonObject tabs(Map<String, String> p) {
        JsonObject saved = savedTabs.get(device(p));
        JsonObject result = new JsonObject();
        result.addProperty("code", 1);
        result.add("data", saved != null ? saved.deepCopy() : data.getAsJsonObject("tabs").deepCopy());
        return result;
    }

    /** col_show / col_del: the tab ids in order, joined by commas (any non-id character separates). */
    private JsonObject saveTabs(Map<String, String> p) {
        if (p.get("col_show") == null) return status(0, "缺少栏目");
        Map<String, JsonObject> known = new LinkedHashMap<>();
        for (String side : new String[]{"col_show", "col_del"}) {
            for (JsonElement e : data.getAsJsonObject("tabs").getAsJsonArray(side)) known.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
        JsonObject split = new JsonObject();
        for (String side : new String[]{"col_show", "col_del"}) {
            JsonArray list = new JsonArray();
            for (String id : ids(p.get(side))) {
                if (known.containsKey(id)) list.add(known.get(id).deepCopy());
            }
            split.add(side, list);
        }
        savedTabs.put(device(p), split);
        return status(1, "保存成功");
    }

    private JsonObject articleList(Map<String, String> p) {
        int artType = integer(p.get("art_type"), 0);
        String columnId = p.get("columnId");
        List<JsonObject> found = select(a -> integer(str(a, "art_type"), 0) == artType && inColumn(a, columnId));
        int from = integer(p.get("page"), 1) <= 1 ? 0 : (integer(p.get("page"), 1) - 1) * PAGE;
        long last = integer(p.get("page"), 1) > 1 ? num(p.get("lastFileId")) : 0; // page 1 is always the newest
        for (int i = 0; last > 0 && i < found.size(); i++) {
            if (num(str(found.get(i), "fileId")) == last) from = i + 1;
        }
        JsonObject colData = channel(columnId) != null ? channel(columnId).deepCopy() : new JsonObject();
        JsonObject banners = data.getAsJsonObject("banners");
        if (banners.has(String.valueOf(artType))) colData.add("phoneIcon", banners.get(String.valueOf(artType)));
        JsonObject result = new JsonObject();
        result.add("col_data", colData);
        result.add("list", items(found, from, PAGE));
        return result;
    }

    private JsonObject searchArticle(Map<String, String> p) {
        List<JsonObject> found = searchHits(p.get("key"), p.get("type"), null);
        JsonObject result = new JsonObject();
        result.add("list", items(found, (Math.max(integer(p.get("page"), 1), 1) - 1) * PAGE, PAGE));
        return result;
    }

    private JsonArray search(Map<String, String> p) {
        return items(searchHits(p.get("key"), p.get("type"), p.get("columnId")), integer(p.get("start"), 0), integer(p.get("count"), 20));
    }

    /** Articles whose title or abstract holds key; type empty or "0" = all kinds, else that art_type. */
    private List<JsonObject> searchHits(String key, String type, String columnId) {
        String k = key == null ? "" : key.trim().toLowerCase();
        int artType = integer(type, 0);
        return select(a -> !k.isEmpty()
                && (nz(str(a, "title")) + " " + nz(str(a, "attAbstract"))).toLowerCase().contains(k)
                && (artType == 0 || integer(str(a, "art_type"), 0) == artType)
                && inColumn(a, columnId));
    }

    private JsonObject report(Map<String, String> p) {
        for (JsonElement e : data.getAsJsonArray("reports")) {
            if (str(e.getAsJsonObject(), "id").equals(p.get("id"))) return (JsonObject) expand(e, integer(p.get("count"), 20));
        }
        JsonObject none = new JsonObject();
        none.add("list", new JsonArray());
        return none;
    }

    private JsonArray columns(Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (JsonObject c : channels) list.add(column(c, p));
        return list;
    }

    private JsonObject columnInfo(Map<String, String> p) {
        JsonObject c = channel(first(p, "columnId", "id"));
        if (c == null) return status(0, "栏目不存在");
        JsonObject info = column(c, p);
        info.addProperty("is_click", info.get("is_submit").getAsString());
        return info;
    }

    private JsonObject hotWords() {
        JsonObject result = new JsonObject();
        result.addProperty("code", 1);
        result.add("word", data.getAsJsonArray("hotWords").deepCopy());
        return result;
    }

    // ---- article content, comments, favourites, subscriptions ---------------------------------

    private JsonObject content(long fileId, Map<String, String> p) {
        JsonObject a = article(fileId);
        if (a == null) return null;
        JsonObject c = item(a);
        JsonObject col = channel(str(a, "colID"));
        c.addProperty("content", nz(str(a, "body")));
        c.addProperty("columnID", integer(str(a, "colID"), 0));
        c.addProperty("columnName", col != null ? str(col, "columnName") : str(a, "colName"));
        c.addProperty("columnDescription", col != null ? str(col, "description") : "");
        c.addProperty("columnIcon", col != null ? str(col, "phoneIcon") : "");
        c.addProperty("imageUrl", nz(str(a, "picSmall")));
        c.addProperty("a_layout", nz(str(a, "a_layout")));
        c.addProperty("article_click", favouriteOf(owner(p), fileId) != null ? "1" : "0");
        c.addProperty("col_click", subscribed(owner(p), str(a, "colID")) ? "1" : "0");
        c.add("suggest_list", items(select(o -> o != a && "0".equals(nz(str(o, "art_type"), "0"))
                && nz(str(o, "colID")).equals(str(a, "colID"))), 0, 3));
        c.add("images", wrap("imagearray", a.get("images")));
        c.add("videos", wrap("videoarray", a.get("videos")));
        if (!nz(str(a, "content_mp3")).isEmpty()) {
            JsonObject audio = new JsonObject();
            audio.addProperty("videoUrl", str(a, "content_mp3"));
            JsonArray one = new JsonArray();
            one.add(audio);
            c.add("audios", wrap("videoarray", one));
        }
        return c;
    }

    private JsonObject commentList(Map<String, String> p) {
        List<JsonObject> all = comments.getOrDefault(commentKey(p.get("id"), p.get("type")), Collections.emptyList());
        int start = integer(p.get("start"), 0);
        int count = integer(p.get("count"), 20);
        JsonObject result = new JsonObject();
        result.add("list", page(all, start, count));
        result.addProperty("hasMore", start + count < all.size());
        return result;
    }

    private JsonObject sendComment(Map<String, String> p) {
        String content = nz(p.get("content")).trim();
        if (content.isEmpty()) return status(0, "评论内容不能为空");
        String key = commentKey(p.get("rootID"), p.get("type"));
        if (article(num(p.get("rootID"))) == null && activityById(p.get("rootID")) == null) return status(0, "文章不存在");
        JsonObject member = member(p.get("userId"));
        JsonObject c = new JsonObject();
        c.addProperty("id", key);
        c.addProperty("userName", !nz(p.get("userName")).isEmpty() ? p.get("userName")
                : member != null ? str(member, "nickname") : "网友");
        c.addProperty("userIcon", member != null ? str(member, "head") : str(data, "defaultHead"));
        c.addProperty("created", now());
        c.addProperty("content", content);
        comments.computeIfAbsent(key, k -> new ArrayList<>()).add(0, c);
        return status(1, "评论成功");
    }

    /** opType "0" adds, "1" removes; type "9" or "12" is an e-paper article, any other a news article. */
    private JsonObject favourite(Map<String, String> p) {
        long fileId = num(p.get("fileId"));
        if (article(fileId) == null) return status(0, "文章不存在");
        List<JsonObject> list = favourites.computeIfAbsent(owner(p), k -> new ArrayList<>());
        list.remove(favouriteOf(owner(p), fileId));
        if ("1".equals(p.get("opType"))) return status(1, "已取消收藏");
        JsonObject f = new JsonObject();
        f.addProperty("fileId", fileId);
        f.addProperty("kind", "9".equals(p.get("type")) || "12".equals(p.get("type")) ? "12" : "5");
        f.addProperty("id", String.valueOf(sequence++));
        list.add(0, f);
        return status(1, "收藏成功");
    }

    private JsonArray favouriteList(Map<String, String> p) {
        String kind = "12".equals(p.get("type")) || "9".equals(p.get("type")) ? "12" : "5";
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : favourites.getOrDefault(owner(p), Collections.emptyList())) {
            if (!kind.equals(str(f, "kind"))) continue;
            JsonObject a = article(num(str(f, "fileId")));
            JsonObject row = new JsonObject();
            row.addProperty("id", str(f, "id"));
            row.addProperty("type", kind);
            row.addProperty("siteId", 1);
            row.addProperty("fileId", num(str(a, "fileId")));
            row.addProperty("theNewsID", num(str(a, "fileId")));
            row.addProperty("articleType", integer(str(a, "articleType"), 0));
            row.addProperty("countDiscuss", String.valueOf(commentCount(str(a, "fileId"))));
            for (String k : new String[]{"title", "publishtime", "source", "lib_id", "contentUrl"}) row.add(k, a.get(k));
            row.add("pic", a.get("picSmall"));
            row.add("theContentUrl", a.get("contentUrl"));
            row.add("theShareUrl", a.get("shareUrl"));
            rows.add(row);
        }
        return page(rows, integer(p.get("start"), 0), integer(p.get("count"), 20));
    }

    private JsonObject subscribe(Map<String, String> p, boolean on) {
        if (channel(p.get("id")) == null) return status(0, "栏目不存在");
        Set<String> mine = set(subscriptions, owner(p));
        if (on) mine.add(p.get("id"));
        else mine.remove(p.get("id"));
        return status(1, on ? "订阅成功" : "已取消订阅");
    }

    /** The subscription tab: per subscribed column its card and its newest `count` articles; without subscriptions, the recommended columns. */
    private JsonArray interest(Map<String, String> p) {
        JsonArray result = new JsonArray();
        Set<String> ids = subscriptions.getOrDefault(owner(p), Collections.emptySet());
        if (ids.isEmpty()) {
            ids = new LinkedHashSet<>();
            for (JsonObject c : channels) {
                if (!nz(str(c, "group")).isEmpty()) ids.add(str(c, "columnId"));
            }
        }
        for (String id : ids) {
            JsonObject entry = new JsonObject();
            JsonArray col = new JsonArray();
            col.add(column(channel(id), p));
            entry.add("column", col);
            entry.add("list", items(select(a -> "0".equals(nz(str(a, "art_type"), "0")) && inColumn(a, id)), 0, integer(p.get("count"), 3)));
            result.add(entry);
        }
        return result;
    }

    /** Recommended columns: the groups, each with its columns and the caller's is_submit. */
    private JsonArray common(Map<String, String> p) {
        JsonArray result = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("channelGroups")) {
            JsonObject group = e.getAsJsonObject().deepCopy();
            JsonArray child = new JsonArray();
            for (JsonObject c : channels) {
                if (!str(c, "group").equals(str(group, "columnId"))) continue;
                JsonObject row = column(c, p);
                row.addProperty("pid", str(group, "columnId"));
                child.add(row);
            }
            group.add("child", child);
            result.add(group);
        }
        return result;
    }

    // ---- e-paper ------------------------------------------------------------------------------

    /** The paper of `date` (yyyyMMdd), else the newest one before it; none before it gives empty data. */
    private JsonObject paper(Map<String, String> p) {
        String date = nz(p.get("date"));
        JsonObject best = null;
        for (JsonElement e : data.getAsJsonArray("papers")) {
            String d = str(e.getAsJsonObject(), "date");
            if (d.compareTo(date) <= 0 && (best == null || d.compareTo(str(best, "date")) > 0)) best = e.getAsJsonObject();
        }
        JsonObject result = new JsonObject();
        result.addProperty("date", best != null ? str(best, "date") : date);
        JsonArray pages = new JsonArray();
        for (JsonElement e : best != null ? best.getAsJsonArray("pages") : new JsonArray()) {
            JsonObject page = e.getAsJsonObject().deepCopy();
            JsonArray mapping = new JsonArray();
            for (JsonElement m : page.getAsJsonArray("mapping")) {
                JsonObject area = m.getAsJsonObject().deepCopy();
                JsonObject a = article(num(str(area, "fileId")));
                area.addProperty("articleId", str(area, "fileId"));
                area.add("url", a.get("contentUrl"));
                area.add("title", a.get("title"));
                mapping.add(area);
            }
            page.add("mapping", mapping);
            pages.add(page);
        }
        result.add("data", pages);
        return result;
    }

    // ---- members ------------------------------------------------------------------------------

    /** With a password: the member of that mobile and password; without one (SMS sign-in): the member of that mobile. */
    private JsonObject login(Map<String, String> p) {
        // When no password is sent, any mobile that belongs to a member signs in, and no
        // verification code is asked for or checked.
        JsonObject found = null;
        for (JsonObject m : members) {
            if (str(m, "mobile").equals(p.get("mobile")) && (!p.containsKey("password") || str(m, "password").equals(p.get("password")))) found = m;
        }
        JsonObject result = new JsonObject();
        result.addProperty("code", found != null ? "1" : "0");
        result.addProperty("msg", found != null ? "登录成功" : p.containsKey("password") ? "手机号或密码错误" : "该手机号未注册");
        if (found != null) {
            JsonObject member = found.deepCopy();
            member.remove("password");
            member.remove("inviteCode");
            for (String k : new String[]{"name", "nickname", "head", "region", "org", "position"}) {
                member.add("m" + Character.toUpperCase(k.charAt(0)) + k.substring(1), member.get(k));
            }
            member.add("sex", member.get("mSex"));
            result.add("member", member);
        }
        return result;
    }

    /**
     * No password or session is checked. The userId, or failing that the mobile, names the member
     * whose fields are overwritten.
     */
    private JsonObject updateUser(Map<String, String> p) {
        JsonObject m = member(p.get("userId"));
        for (JsonObject o : members) {
            if (m == null && str(o, "mobile").equals(p.get("mobile"))) m = o;
        }
        if (m == null) return status(0, "用户不存在");
        String[][] fields = {{"mHead", "head"}, {"mNickname", "nickname"}, {"mName", "name"}, {"mRegion", "region"},
                {"mOrg", "org"}, {"mPosition", "position"}, {"mSex", "mSex"}};
        for (String[] f : fields) {
            if (p.containsKey(f[0])) m.addProperty(f[1], p.get(f[0]));
        }
        return status(1, "修改成功");
    }

    /** An invite code is a member's inviteCode; each device may hand in one. */
    private JsonObject inviteCode(Map<String, String> p) {
        String device = device(p);
        if (inviteCodes.containsKey(device)) return status(0, "已填写过邀请码");
        for (JsonObject m : members) {
            if (str(m, "inviteCode").equalsIgnoreCase(nz(p.get("code")).trim())) {
                inviteCodes.put(device, str(m, "inviteCode"));
                return status(1, "邀请码提交成功");
            }
        }
        return status(0, "邀请码不正确");
    }

    private JsonObject uploadFile(Upload upload, String base, String key) {
        JsonObject result = new JsonObject();
        if (upload == null) return status(0, "没有文件");
        // Names come from the shared sequence, and the upload's extension is kept: with sequence
        // 3, "a.jpg" is stored as "f3.jpg" and the sequence moves to 4.
        String name = "f" + sequence++ + (upload.name.contains(".") ? upload.name.substring(upload.name.lastIndexOf('.')) : "");
        uploads.put(name, upload);
        result.addProperty(key, base + "/upload/" + name);
        return result;
    }

    /** code 0 (with the apk url as msg) only when the app's version `v` is below the data's versionCode. */
    private JsonObject version(Map<String, String> p) {
        JsonObject v = data.getAsJsonObject("version");
        boolean update = integer(p.get("v"), Integer.MAX_VALUE) < v.get("versionCode").getAsInt();
        JsonObject result = new JsonObject();
        result.addProperty("code", update ? 0 : 1);
        result.addProperty("msg", update ? str(v, "url") : "已是最新版本");
        result.add("title", v.get("title"));
        result.add("content", v.get("content"));
        return result;
    }

    // ---- activities ---------------------------------------------------------------------------

    /** With authorId: the activities that member launched; without: all. */
    private JsonArray activityList(Map<String, String> p) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : activities) {
            if (!p.containsKey("authorId") || str(a, "uid").equals(p.get("authorId"))) rows.add(activityRow(a, p));
        }
        return page(rows, integer(p.get("start"), 0), integer(p.get("count"), 20));
    }

    private JsonObject userActivities(Map<String, String> p) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : activities) {
            if (set(signups, str(a, "id")).contains(nz(p.get("userId")))) rows.add(activityRow(a, p));
        }
        JsonObject result = new JsonObject();
        result.add("list", page(rows, integer(p.get("start"), 0), integer(p.get("count"), 20)));
        return result;
    }

    private JsonObject activity(String id, Map<String, String> p) {
        JsonObject a = activityById(id);
        return a == null ? null : activityRow(a, p);
    }

    private JsonObject activitySign(Map<String, String> p) {
        JsonObject a = activityById(first(p, "fileId", "id"));
        String user = nz(p.get("userId"));
        if (a == null) return status(0, "活动不存在");
        if (member(user) == null) return status(0, "请先登录");
        // This refusal depends only on the activityStatus text stored in the data. Nothing here
        // moves an activity to 已结束 by its endTime.
        if ("已结束".equals(str(a, "activityStatus"))) return status(0, "活动已结束");
        Set<String> signed = set(signups, str(a, "id"));
        if (signed.contains(user)) return status(0, "您已报名");
        if (integer(str(a, "countLimited"), 0) > 0 && signed.size() >= integer(str(a, "countLimited"), 0)) return status(0, "报名人数已满");
        signed.add(user);
        return status(1, "报名成功");
    }

    /**
     * A submitted activity keeps status_name 未审核, and nothing here ever reviews it. It is still
     * listed at once, first in every activity list.
     */
    private JsonObject activitySubmit(Map<String, String> p) {
        if (nz(p.get("title")).trim().isEmpty()) return status(0, "请填写活动标题");
        JsonObject a = new JsonObject();
        int id = 0;
        for (JsonObject o : activities) id = Math.max(id, integer(str(o, "id"), 0));
        a.addProperty("id", String.valueOf(id + 1));
        a.addProperty("publishtime", now());
        a.addProperty("startTime", nz(p.get("startTime"), now()));
        a.addProperty("uid", nz(p.get("userId")));
        a.addProperty("activityStatus", "未开始");
        a.addProperty("status_name", "未审核");
        a.addProperty("articleType", 6);
        for (String k : new String[]{"title", "content", "endTime", "countLimited", "imageUrl", "attachments", "otherInfo"}) {
            if (p.containsKey(k)) a.addProperty(k, p.get(k));
        }
        if (!a.has("imageUrl") && p.containsKey("attachments")) a.addProperty("imageUrl", p.get("attachments").split(",")[0]);
        activities.add(0, a);
        return status(1, "提交成功，等待审核");
    }

    private JsonObject activityRow(JsonObject a, Map<String, String> p) {
        JsonObject row = a.deepCopy();
        Set<String> signed = set(signups, str(a, "id"));
        row.addProperty("count", String.valueOf(signed.size()));
        row.addProperty("is_sign", signed.contains(nz(p.get("userId"))) ? 1 : 0);
        row.addProperty("countDiscuss", commentCount("act:" + str(a, "id")));
        JsonObject m = member(str(a, "uid"));
        if (m != null) {
            JsonObject user = new JsonObject();
            user.addProperty("id", integer(str(m, "id"), 0));
            user.add("mName", m.get("name"));
            user.add("mNickname", m.get("nickname"));
            user.add("mHead", m.get("head"));
            row.add("user", user);
        }
        return row;
    }

    // ---- circle -------------------------------------------------------------------------------

    /** type 0 all posts, 1 hot topics with questions, 2 posts of users the viewer follows, 3 posts of focus_user_id. */
    private JsonObject circleList(Map<String, String> p) {
        String type = nz(p.get("type"), "0");
        String viewer = viewer(p);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject post : posts) {
            boolean in = "1".equals(type) ? "1".equals(str(post, "is_hot")) && post.has("question")
                    : "2".equals(type) ? set(follows, viewer).contains(str(post, "user_id"))
                    : !"3".equals(type) || str(post, "user_id").equals(p.get("focus_user_id"));
            if (in) found.add(post);
        }
        found.sort((a, b) -> integer(str(b, "id"), 0) - integer(str(a, "id"), 0));
        int from = (Math.max(integer(p.get("page"), 1), 1) - 1) * PAGE;
        int last = integer(p.get("lastId"), 0);
        if (last > 0) {
            from = 0;
            while (from < found.size() && integer(str(found.get(from), "id"), 0) >= last) from++;
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject post : found) rows.add(postRow(post, viewer));
        JsonObject result = new JsonObject();
        result.addProperty("page_count", (found.size() + PAGE - 1) / PAGE);
        result.add("list", page(rows, from, PAGE));
        return result;
    }

    private JsonObject hotUsers() {
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject u : circleUsers) users.add(circleUser(str(u, "user_id")));
        users.sort((a, b) -> b.get("circle_effect").getAsInt() - a.get("circle_effect").getAsInt());
        JsonArray list = new JsonArray();
        for (JsonObject u : users) {
            u.add("id", u.get("user_id"));
            list.add(u);
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        return result;
    }

    private JsonObject circleDetail(Map<String, String> p) {
        JsonObject post = post(p.get("id"));
        if (post == null) return null;
        // Each detail request adds one to look_num on the stored post, whoever asks, so repeated
        // views by one user all count.
        post.addProperty("look_num", String.valueOf(integer(str(post, "look_num"), 0) + 1));
        JsonObject row = postRow(post, viewer(p));
        row.add("discuss", post.has("discuss") ? post.get("discuss").deepCopy() : new JsonArray());
        return row;
    }

    private JsonObject circleUserInfo(Map<String, String> p) {
        JsonObject result = new JsonObject();
        JsonObject user = circleUser(p.get("id"));
        if (user != null) user.addProperty("fan_num", String.valueOf(followers(str(user, "user_id"))));
        result.add("user_info", user);
        return result;
    }

    private JsonObject circleDiscuss(Map<String, String> p) {
        JsonObject post = post(p.get("content_id"));
        String text = nz(p.get("discuss_content")).trim();
        if (post == null) return status(0, "内容不存在");
        if (text.isEmpty()) return status(0, "评论内容不能为空");
        JsonObject user = circleUser(viewer(p));
        JsonObject d = new JsonObject();
        d.addProperty("user_id", viewer(p));
        d.addProperty("pid", nz(p.get("pid"), "0"));
        d.addProperty("name", user != null ? str(user, "name") : "网友");
        d.addProperty("head", user != null ? str(user, "head") : str(data, "defaultHead"));
        d.addProperty("is_circle_vip", user != null ? nz(str(user, "is_circle_vip"), "0") : "0");
        d.addProperty("discuss_content", text);
        d.addProperty("add_time", now());
        if (!post.has("discuss")) post.add("discuss", new JsonArray());
        post.getAsJsonArray("discuss").add(d);
        return status(1, "评论成功");
    }

    private JsonObject submitPost(Map<String, String> p) {
        String text = nz(p.get("content")).trim();
        if (text.isEmpty() && nz(p.get("attach")).isEmpty()) return status(0, "请输入内容");
        if (circleUser(viewer(p)) == null) return status(0, "请先登录");
        int id = 0;
        for (JsonObject o : posts) id = Math.max(id, integer(str(o, "id"), 0));
        JsonObject post = new JsonObject();
        post.addProperty("id", String.valueOf(id + 1));
        post.addProperty("title", "");
        post.addProperty("content", text);
        JsonArray attach = new JsonArray();
        for (String url : nz(p.get("attach")).split(",")) {
            if (!url.trim().isEmpty()) attach.add(url.trim());
        }
        post.add("attach", attach);
        post.addProperty("add_time", now());
        post.addProperty("user_id", viewer(p));
        post.addProperty("look_num", "0");
        post.addProperty("focus_num", "0");
        post.addProperty("is_hot", "0");
        post.addProperty("status", "1");
        posts.add(post);
        return status(1, "发布成功");
    }

    private JsonObject postRow(JsonObject post, String viewer) {
        JsonObject row = post.deepCopy();
        String id = str(post, "id");
        row.remove("discuss");
        row.addProperty("focus_num", String.valueOf(integer(str(post, "focus_num"), 0) + set(likes, id).size()));
        row.addProperty("discuss_num", String.valueOf(post.has("discuss") ? post.getAsJsonArray("discuss").size() : 0));
        row.addProperty("content_is_focus", set(likes, id).contains(viewer) ? 1 : 0);
        row.addProperty("is_focus", set(follows, viewer).contains(str(post, "user_id")) ? 1 : 0);
        row.add("user", circleUser(str(post, "user_id")));
        if (!row.has("attach")) row.add("attach", new JsonArray());
        if (post.has("question")) {
            JsonArray questions = new JsonArray();
            for (JsonElement e : post.getAsJsonArray("question")) {
                JsonObject q = e.getAsJsonObject().deepCopy();
                Set<String> voters = set(votes, str(q, "id"));
                q.addProperty("content_id", id);
                q.addProperty("focus_num", integer(str(q, "focus_num"), 0) + voters.size());
                q.addProperty("question_is_focus", voters.contains(viewer) ? 1 : 0);
                questions.add(q);
            }
            row.add("question", questions);
        }
        return row;
    }

    /** A circle user from the data, or one made from the member of that id; counts are computed. */
    private JsonObject circleUser(String id) {
        JsonObject user = null;
        for (JsonObject u : circleUsers) {
            if (str(u, "user_id").equals(id)) user = u.deepCopy();
        }
        JsonObject m = member(id);
        if (user == null && m != null) {
            user = new JsonObject();
            user.addProperty("user_id", id);
            user.addProperty("uid", id);
            user.addProperty("is_circle_vip", "0");
            user.addProperty("user_identity", nz(str(m, "position")));
            user.addProperty("user_desc", nz(str(m, "org")));
            user.addProperty("circle_effect", 0);
        }
        if (user == null) return null;
        if (m != null) {
            user.add("name", m.get("nickname"));
            user.add("head", m.get("head"));
            user.add("area", m.get("region"));
        }
        int count = 0;
        for (JsonObject post : posts) {
            if (str(post, "user_id").equals(id)) count++;
        }
        user.addProperty("content_num", count);
        user.addProperty("focus_user_num", set(follows, id).size());
        return user;
    }

    private int followers(String id) {
        int n = 0;
        for (Set<String> s : follows.values()) {
            if (s.contains(id)) n++;
        }
        return n;
    }

    private JsonObject toggle(Map<String, Set<String>> table, String key, String value, boolean on, String msg) {
        // A key or value that is missing, empty or "0" is refused with 请先登录. No other sign-in
        // check is made, so any id passed as user_id or userId acts as that user.
        if (nz(key, "0").equals("0") || nz(value, "0").equals("0")) return status(0, "请先登录");
        boolean changed = on ? set(table, key).add(value) : set(table, key).remove(value);
        return status(changed ? 1 : 0, changed ? msg : on ? "已操作过" : "未操作过");
    }

    // ---- statistics collector, files, pages ---------------------------------------------------

    private JsonObject analytics(String path, Map<String, String> p) {
        // The statistics collector only records each post as it arrives, with its path added.
        // Nothing is counted or grouped; batches() hands out copies of these maps.
        Map<String, String> batch = new LinkedHashMap<>(p);
        batch.put("path", path);
        batches.add(batch);
        return status(1, "ok");
    }

    private Reply file(Upload upload) {
        if (upload == null) return new Reply(404, status(0, "no such file"));
        String type = upload.type != null ? upload.type : java.net.URLConnection.guessContentTypeFromName(upload.name);
        return new Reply(200, type != null ? type : "application/octet-stream", upload.bytes);
    }

    /** /pic/NAME: a small picture in one colour taken from NAME, for the pictures the data names; an e-paper page's has its page's proportions. */
    private Reply picture(String path) throws IOException {
        int width = 64;
        int height = 48;
        for (JsonElement paper : data.getAsJsonArray("papers")) {
            for (JsonElement e : paper.getAsJsonObject().getAsJsonArray("pages")) {
                JsonObject page = e.getAsJsonObject();
                if (nz(str(page, "picUrl")).endsWith(path)) {
                    width = page.get("real_width").getAsInt() / 10;
                    height = page.get("real_height").getAsInt() / 10;
                }
            }
        }
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Color colour = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) image.setRGB(x, y, colour.getRGB());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new Reply(200, "image/png", out.toByteArray());
    }

    /** /audio/NAME and /video/NAME: half a second of silence (8 kHz, 8-bit mono WAV), for the audio and video urls the data names. */
    private static Reply sound() {
        // Audio and video urls both get this WAV, so a video player receives half a second of
        // silence with no picture. The 44 header bytes describe 4000 one-byte samples at 8000 per
        // second, which is 0.5 s. The value 0x80 is the midpoint of unsigned 8-bit PCM, which
        // plays as silence.
        byte[] wav = new byte[44 + 4000];
        java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(wav).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + 4000).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(4000);
        java.util.Arrays.fill(wav, 44, wav.length, (byte) 0x80);
        return new Reply(200, "audio/wav", wav);
    }

    /**
     * /download/NAME: a small file that stands for the update package the version answer names
     * (a zip holding one text entry, not an installable apk).
     */
    private static Reply updatePackage(String path) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("README.txt"));
            zip.write(("stand-in for the update package " + path + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        // The bytes are sent with the apk media type, but the zip holds only a text entry and no
        // manifest, so it downloads but cannot be installed.
        return new Reply(200, "application/vnd.android.package-archive", out.toByteArray());
    }

    /** /static/NAME.html from the data's pages; /share/FILEID.html shows that article. */
    private Reply html(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1).replace(".html", "");
        JsonObject a = path.startsWith("/share/") ? article(num(name)) : null;
        String html = a != null ? "<h1>" + str(a, "title") + "</h1>" + nz(str(a, "body"))
                : data.getAsJsonObject("pages").has(name) ? str(data.getAsJsonObject("pages"), name) : null;
        if (html == null) return new Reply(404, "text/html; charset=utf-8", "<p>not found</p>".getBytes(StandardCharsets.UTF_8));
        html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + html + "</body></html>";
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---- helpers ------------------------------------------------------------------------------

    private static Reply ok(JsonElement json) {
        return new Reply(200, json);
    }

    private static Reply found(JsonElement json) {
        return json == null ? new Reply(404, status(0, "不存在")) : ok(json);
    }

    private static JsonObject status(int code, String msg) {
        JsonObject s = new JsonObject();
        s.addProperty("code", code);
        s.addProperty("msg", msg);
        return s;
    }

    /** Whose favourites and subscriptions: the member (userId) when signed in, else the device. */
    private static String owner(Map<String, String> p) {
        String user = nz(p.get("userId"));
        // When no member is signed in, favourites and subscriptions belong to the device. A
        // request with no device id counts as device "0", so every such caller shares one owner.
        return user.isEmpty() || "0".equals(user) || "-1".equals(user) || "null".equals(user) ? "device:" + device(p) : user;
    }

    private static String device(Map<String, String> p) {
        return nz(p.get("device"), "0");
    }

    /** The acting circle user: user_id, else userId. */
    private static String viewer(Map<String, String> p) {
        return nz(p.get("user_id"), nz(p.get("userId")));
    }

    private static String commentKey(String id, String type) {
        return "4".equals(type) ? "act:" + id : nz(id);
    }

    private int commentCount(String key) {
        return comments.getOrDefault(key, Collections.emptyList()).size();
    }

    private JsonObject favouriteOf(String owner, long fileId) {
        for (JsonObject f : favourites.getOrDefault(owner, Collections.emptyList())) {
            if (num(str(f, "fileId")) == fileId) return f;
        }
        return null;
    }

    private boolean subscribed(String owner, String columnId) {
        return subscriptions.getOrDefault(owner, Collections.emptySet()).contains(columnId);
    }

    /** A column card (NewsFollowModel.Column / SubscribeColumnModel.Child / ColumnInfoModel) for the caller. */
    private JsonObject column(JsonObject c, Map<String, String> p) {
        JsonObject row = c.deepCopy();
        String id = str(c, "columnId");
        int subscribers = 0;
        for (Set<String> s : subscriptions.values()) {
            if (s.contains(id)) subscribers++;
        }
        row.addProperty("is_submit", subscribed(owner(p), id) ? "1" : "0");
        row.addProperty("rssCount", integer(str(c, "rssCount"), 0) + subscribers);
        row.addProperty("artCount", select(a -> "0".equals(nz(str(a, "art_type"), "0")) && inColumn(a, id)).size());
        row.addProperty("isdelete", 0);
        if (!row.has("isForbidden")) row.addProperty("isForbidden", false);
        return row;
    }

    private JsonObject channel(String id) {
        for (JsonObject c : channels) {
            if (str(c, "columnId").equals(id)) return c;
        }
        return null;
    }

    private JsonObject member(String id) {
        for (JsonObject m : members) {
            if (str(m, "id").equals(id)) return m;
        }
        return null;
    }

    private JsonObject article(long fileId) {
        for (JsonObject a : articles) {
            if (num(str(a, "fileId")) == fileId) return a;
        }
        return null;
    }

    private JsonObject activityById(String id) {
        for (JsonObject a : activities) {
            if (str(a, "id").equals(id)) return a;
        }
        return null;
    }

    private JsonObject post(String id) {
        for (JsonObject post : posts) {
            if (str(post, "id").equals(id)) return post;
        }
        return null;
    }

    /** An article is in a column when it is listed under that tab or belongs to that column; no column = all. */
    private static boolean inColumn(JsonObject a, String columnId) {
        if (columnId == null || columnId.isEmpty()) return true;
        if (columnId.equals(str(a, "colID"))) return true;
        for (JsonElement t : a.has("tabs") ? a.getAsJsonArray("tabs") : new JsonArray()) {
            if (t.getAsString().equals(columnId)) return true;
        }
        return false;
    }

    private List<JsonObject> select(Predicate<JsonObject> test) {
        return articles.stream().filter(test).collect(Collectors.toList());
    }

    /** NewsItems of list[from, from+count): the data's article without the content keys, with the live comment count. */
    private JsonArray items(List<JsonObject> list, int from, int count) {
        JsonArray out = new JsonArray();
        for (JsonElement e : page(list, from, count)) out.add(item(e.getAsJsonObject()));
        return out;
    }

    private JsonObject item(JsonObject a) {
        JsonObject item = a.deepCopy();
        for (String k : INTERNAL) item.remove(k);
        item.addProperty("countDiscuss", commentCount(str(a, "fileId")));
        return item;
    }

    private static JsonArray page(List<JsonObject> list, int from, int count) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(from, 0); i < list.size() && i < from + count; i++) out.add(list.get(i));
        return out;
    }

    /** Copies e; every "article" array of file ids becomes those articles' NewsItems (at most `limit`). */
    private JsonElement expand(JsonElement e, int limit) {
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) out.add(expand(x, limit));
            return out;
        }
        if (!e.isJsonObject()) return e.deepCopy();
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
            if ("article".equals(f.getKey())) {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement id : f.getValue().getAsJsonArray()) {
                    if (article(id.getAsLong()) != null) list.add(article(id.getAsLong()));
                }
                out.add("article", items(list, 0, limit));
            } else {
                out.add(f.getKey(), expand(f.getValue(), limit));
            }
        }
        return out;
    }

    /** [{key: list}] for a non-empty list, else []. */
    private static JsonArray wrap(String key, JsonElement list) {
        JsonArray out = new JsonArray();
        if (list != null && list.isJsonArray() && list.getAsJsonArray().size() > 0) {
            JsonObject one = new JsonObject();
            one.add(key, list.deepCopy());
            out.add(one);
        }
        return out;
    }

    private static List<String> ids(String joined) {
        List<String> out = new ArrayList<>();
        for (String id : nz(joined).split("[^-\\w]+")) {
            if (!id.isEmpty()) out.add(id);
        }
        return out;
    }

    private static void addAll(List<JsonObject> into, JsonArray from) {
        for (JsonElement e : from) into.add(e.getAsJsonObject().deepCopy());
    }

    private static Set<String> set(Map<String, Set<String>> table, String key) {
        return table.computeIfAbsent(nz(key), k -> new LinkedHashSet<>());
    }

    private static String first(Map<String, String> p, String a, String b) {
        return p.containsKey(a) ? p.get(a) : p.get(b);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e instanceof JsonNull ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static String nz(String s, String otherwise) {
        return s == null || s.isEmpty() ? otherwise : s;
    }

    private static int integer(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static long num(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
