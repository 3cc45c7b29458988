// Stands in for the wallet's server, which can't be had: the content endpoints - home banners,
// notices, the home app grid (diamond areas) and its customisation, news articles with likes,
// comments and favourites - and the plain files the app downloads or shows, all generated here:
// agreement and privacy pages, article H5 pages, wealth / exchange / mini-program pages, the
// version file, the update "apk" and the OTC plug-in "apk" (tiny zip files standing for them),
// and PNG pictures (generated icons, uploaded avatars and images).
package walletserver;

import walletserver.WalletServer.Api;
import walletserver.WalletServer.ApiError;
import walletserver.WalletServer.Req;
import walletserver.State.AppItem;
import walletserver.State.Article;
import walletserver.State.FileData;
import walletserver.State.Notice;
import walletserver.State.User;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static walletserver.WalletServer.obj;
import static walletserver.WalletServer.page;

final class ContentApi {

    private ContentApi() {
    }

    /** Article types: code, title, method (1 = flash news shown as alerts). */
    static final String[][] TYPES = {{"0001", "News", "0"}, {"0002", "Market", "0"}, {"0003", "Guide", "1"}};

    static void register(Map<String, Api> m, State st) {
        // ---- home
        m.put("index/v1.0/advertPlace", r -> {
            List<Object> out = new ArrayList<>();
            for (int i = 0; i < Math.min(3, st.articles.size()); i++) {
                Article a = st.articles.get(i);
                out.add(obj("inArticleId", a.id, "inArticleContentId", a.id, "title", a.title,
                        "topicImg", st.baseUrl + "img/banner/" + a.id + ".png"));
            }
            return out;
        });
        m.put("index/v1.0/noticeList", r -> notices(st, r));
        m.put("index/v1.0/accessAnnouncement", r -> notices(st, r));
        m.put("index/v1.0/indexInformation", r -> {
            User u = r.userOrNull();
            List<Object> out = new ArrayList<>();
            // the home list shows articles (its rows have no newsflash type, method 1)
            for (Article a : st.articles) {
                Map<String, Object> item = articleData(st, a, u);
                if (out.size() < 5 && !Integer.valueOf(1).equals(item.get("method"))) {
                    out.add(item);
                }
            }
            return out;
        });
        m.put("index/v1.0/getDiamondAreas", r -> {
            User u = r.userOrNull();
            List<Object> out = new ArrayList<>();
            for (AppItem a : st.apps) {
                if (u == null ? out.size() < 7 : u.myApps.contains(a.id)) {
                    out.add(appData(st, a));
                }
            }
            if (u != null) {
                // in the user's own order
                out.clear();
                for (Long id : u.myApps) {
                    for (AppItem a : st.apps) {
                        if (a.id == id) {
                            out.add(appData(st, a));
                        }
                    }
                }
            }
            return out;
        });
        m.put("index/v1.0/getShowDiamondAreas", r -> groups(st));
        m.put("index/v1.0/userOptional", r -> {
            User u = r.user();
            List<Long> ids = new ArrayList<>();
            for (String s : r.need("diamondAreaId").split(",")) {
                for (AppItem a : st.apps) {
                    if (String.valueOf(a.id).equals(s.trim()) && !ids.contains(a.id)) {
                        ids.add(a.id);
                    }
                }
            }
            if (ids.isEmpty()) {
                throw new ApiError(10001, "Choose at least one app");
            }
            u.myApps = ids;
            return groups(st);
        });

        // ---- news
        m.put("article/v1.0/getArticleType", r -> {
            List<Object> out = new ArrayList<>();
            for (String[] t : TYPES) {
                out.add(obj("code", t[0], "title", t[1], "method", Integer.parseInt(t[2])));
            }
            return out;
        });
        m.put("article/v1.0/getArticle", r -> {
            User u = r.userOrNull();
            String type = r.str("typeCode");
            List<Object> rows = new ArrayList<>();
            for (Article a : st.articles) {
                if (type.isEmpty() || type.equals(a.typeCode)) {
                    rows.add(articleData(st, a, u));
                }
            }
            return page(rows, r.pageNum(), r.pageSize());
        });
        m.put("article/v1.0/addArticleOperate", r -> {
            User u = r.user();
            Article a = article(st, r);
            int vote = r.integer("isPositives", 1) == 2 ? 2 : 1;
            Integer old = u.articleVotes.get(a.id);
            if (old != null) {
                if (old == 1) {
                    a.positives--;
                } else {
                    a.negatives--;
                }
                u.articleVotes.remove(a.id);
            }
            if (old == null || old != vote) {
                if (vote == 1) {
                    a.positives++;
                } else {
                    a.negatives++;
                }
                u.articleVotes.put(a.id, vote);
            }
            return articleData(st, a, u);
        });
        m.put("article/v1.0/getUserArticleComment", r -> {
            Article a = article(st, r);
            List<Object> rows = new ArrayList<>();
            for (int i = a.comments.size() - 1; i >= 0; i--) {
                rows.add(a.comments.get(i));
            }
            return page(rows, r.pageNum(), r.pageSize());
        });
        m.put("article/v1.0/addUserArticleComment", r -> {
            User u = r.user();
            Article a = article(st, r);
            String content = r.need("content");
            Map<String, Object> c = obj("commentId", st.nextId(), "articleId", a.id, "parentId", r.str("parentId"),
                    "userId", u.id, "nickName", u.nickName, "avatar", u.avatar, "content", content,
                    "createTime", System.currentTimeMillis());
            a.comments.add(c);
            return c;
        });
        m.put("article/v1.0/getArticleFavoriteById", r -> {
            User u = r.user();
            Article a = article(st, r);
            boolean on = u.favourites.contains(a.id);
            return obj("articleId", a.id, "isCollect", on, "collect", on);
        });
        m.put("article/v1.0/addArticleFavorite", r -> {
            User u = r.user();
            Article a = article(st, r);
            if (u.favourites.contains(a.id)) {
                u.favourites.remove(a.id);
            } else {
                u.favourites.add(a.id);
            }
            boolean on = u.favourites.contains(a.id);
            return obj("articleId", a.id, "isCollect", on, "collect", on);
        });
        m.put("article/v1.0/getArticleFavorite", r -> {
            User u = r.user();
            List<Object> rows = new ArrayList<>();
            for (int i = u.favourites.size() - 1; i >= 0; i--) {
                for (Article a : st.articles) {
                    if (a.id == u.favourites.get(i)) {
                        rows.add(articleData(st, a, u));
                    }
                }
            }
            return page(rows, r.pageNum(), r.pageSize());
        });
    }

    // -------------------------------------------------------------------------------------------

    private static Object notices(State st, Req r) throws ApiError {
        List<Object> rows = new ArrayList<>();
        for (Notice n : st.notices) {
            rows.add(obj("id", n.id, "title", n.title, "summary", n.summary, "content", obj("text", n.text),
                    "createTime", n.createTime));
        }
        return page(rows, r.pageNum(), r.pageSize());
    }

    private static Article article(State st, Req r) throws ApiError {
        long id = r.number("articleId", -1);
        for (Article a : st.articles) {
            if (a.id == id) {
                return a;
            }
        }
        throw new ApiError(15001, "Article not found");
    }

    static Map<String, Object> articleData(State st, Article a, User u) {
        int method = 0;
        for (String[] t : TYPES) {
            if (t[0].equals(a.typeCode)) {
                method = Integer.parseInt(t[2]);
            }
        }
        Integer vote = u == null ? null : u.articleVotes.get(a.id);
        return obj("articleId", a.id, "articleTypeCode", a.typeCode, "title", a.title, "author", a.author,
                "summary", a.summary, "topicImg", method == 1 ? "" : st.baseUrl + "img/article/" + a.id + ".png",
                "readings", a.readings, "comments", a.comments.size(), "method", method, "positives", a.positives,
                "negatives", a.negatives, "topicsLevel", 0, "topicsType", 0, "createTime", a.createTime,
                "content", a.content, "isPositives", vote != null && vote == 1 ? 1 : 0,
                "isNegatives", vote != null && vote == 2 ? 1 : 0);
    }

    private static Map<String, Object> appData(State st, AppItem a) {
        return obj("diamondAreaId", a.id, "title", a.title, "icon", st.baseUrl + "img/app/" + a.id + ".png",
                "link", a.link, "baPartnerTypeCode", a.group, "islock", 0);
    }

    private static List<Object> groups(State st) {
        List<Object> out = new ArrayList<>();
        for (String g : st.appGroups) {
            List<Object> items = new ArrayList<>();
            for (AppItem a : st.apps) {
                if (a.group.equals(g)) {
                    items.add(appData(st, a));
                }
            }
            out.add(obj("title", g, "items", items));
        }
        return out;
    }

    // -------------------------------------------------------------------------------------------
    // plain files

    /** The file at a path, or null (then the server answers 404). */
    static FileData file(State st, String path, Map<String, List<String>> params) {
        FileData f = st.files.get(path);
        if (f != null) {
            return f;
        }
        String pageId = params.containsKey("pageId") ? params.get("pageId").get(0) : "";
        if (path.startsWith("img/") && path.endsWith(".png")) {
            f = new FileData("image/png", State.png(path));
            st.files.put(path, f);
            return f;
        }
        switch (path) {
            case "apay-yinsi/apay_fuwuxieyi.html":
                return html("Service agreement", "<p>By using this wallet you agree to keep your passwords safe "
                        + "and to follow the law when trading.</p>");
            case "apay-yinsi/apay_yinsi.html":
                return html("Privacy policy", "<p>We keep your account, identity and trade data only to run "
                        + "the service.</p>");
            case "update/update.json":
                return new FileData("application/json;charset=UTF-8", ("{\"code\":200,\"invokeResultCode\":200,"
                        + "\"data\":{\"android\":{\"versionTag\":" + st.versionTag + ",\"versionCode\":\"" + st.versionTag
                        + "\",\"downloadUrl\":\"" + st.baseUrl + "update/app-release.apk\",\"forceFlag\":" + st.forceUpdate
                        + ",\"description\":\"" + json(st.versionDescription) + "\",\"serverState\":" + st.serverState
                        + ",\"serverMessage\":\"" + json(st.serverMessage) + "\"}}}").getBytes(StandardCharsets.UTF_8));
            case "update/app-release.apk":
                // stands for the app's update package: a tiny zip, not an installable apk
                return new FileData("application/vnd.android.package-archive", zip("update " + st.versionTag));
            case "upload/android/app-release_10.apk":
                // stands for the OTC bank-payment plug-in: a tiny zip, not an installable apk
                return new FileData("application/vnd.android.package-archive", zip("APayPlug"));
            case "info/apparticle.html":
            case "info/apparticle_share.html":
                for (Article a : st.articles) {
                    if (String.valueOf(a.id).equals(pageId)) {
                        if (path.equals("info/apparticle.html")) {
                            a.readings++;
                        }
                        return html(a.title, "<p><i>" + esc(a.author) + "</i></p><p>" + esc(a.content) + "</p>");
                    }
                }
                return null;
            case "wealth/diya.html":
                return html("About pledge mining", "<p>Pledge coins in a node to earn mining awards.</p>");
            case "wealth/fengxian.html":
                return html("Risk notice", "<p>Pledged coins are locked until the node is released.</p>");
            case "wealth/chengduishang.html":
                return html("USDT acceptors", "<p>Acceptors trade USDT with users and earn commissions. "
                        + "The senior level needs a pledge of " + AccountApi.PLEDGE_AMOUNT.toPlainString() + " USDT.</p>");
            case "exchange/intro.html":
                return html("APT subscription", "<p>Subscribe with USDT and receive APT.</p>");
            default:
                if (path.startsWith("mini/") && path.endsWith(".html")) {
                    for (AppItem a : st.apps) {
                        if (path.equals(a.link.replace(st.baseUrl, ""))) {
                            return html(a.title, "<p>" + esc(a.title) + " mini program.</p>");
                        }
                    }
                }
                return null;
        }
    }

    private static FileData html(String title, String body) {
        String s = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head>"
                + "<body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
        return new FileData("text/html;charset=UTF-8", s.getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String json(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private static byte[] zip(String name) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ZipOutputStream z = new ZipOutputStream(out);
            z.putNextEntry(new ZipEntry("README.txt"));
            z.write((name + " - generated by the wallet server stand-in\n").getBytes(StandardCharsets.UTF_8));
            z.closeEntry();
            z.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
