/*
 * Stand-in for the app's own HTTP API server, which can't be had. A small working replacement on the JDK's
 * com.sun.net.httpserver: it keeps users, SMS codes, posts ("dialogs"), comments, praises, follows, the material
 * catalogue and uploaded files in memory, seeded from <data dir>/catalogue.json and <data dir>/media/*, and answers
 * every path the app calls (by path, whatever the host) with the JSON keys of the app's Res classes.
 * HTTP on 127.0.0.1:80, HTTPS on 127.0.0.1:443 with a key pair made by keytool at start (its certificate is written
 * to <work dir>/truststore.jks, password "changeit"). Files are served by key (GET /<key>) on every host.
 * Usage: java -cp <classes>:<gson.jar> server.ApiServer <data dir> <work dir>   [-Dhttp.port= -Dhttps.port=]
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ApiServer implements HttpHandler {

    static final String OK = "1000";
    static final long SMS_TTL = 5 * 60 * 1000L, VERIFIED_TTL = 10 * 60 * 1000L, TOKEN_TTL = 60 * 60 * 1000L;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final char[] PASS = "changeit".toCharArray();

    static class User {
        String uid, telephone, password, netName, sex, userType, picture = "", signature = "";
    }

    static class Post {
        String did, uid, type, music, mid, title, picture, createdTime;
        Set<String> praisers = new LinkedHashSet<>();
        List<String> reports = new ArrayList<>();
    }

    static class Comment {
        String dcid, did, uid, content, createdTime;
    }

    /** A value (SMS code, upload key, "verified") that holds until a time. */
    static class Expiring {
        final String value;
        final long until;

        Expiring(String value, long ttl) {
            this.value = value;
            this.until = System.currentTimeMillis() + ttl;
        }

        boolean expired() {
            return System.currentTimeMillis() > until;
        }
    }

    final File workDir;
    final SecureRandom random = new SecureRandom();
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Expiring> smsCodes = new HashMap<>(), verified = new HashMap<>(), upTokens = new HashMap<>();
    final Map<String, Post> posts = new LinkedHashMap<>();
    final Map<String, Comment> comments = new LinkedHashMap<>();
    final Map<String, Set<String>> following = new HashMap<>();
    final JsonObject catalogue;
    final Map<String, JsonObject> groups = new LinkedHashMap<>(), materials = new LinkedHashMap<>();
    int nextUid = 10001, nextDid = 201, nextDcid = 5001, nextPic = 1;

    ApiServer(File dataDir, File workDir) throws IOException {
        this.workDir = workDir;
        catalogue = JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir, "catalogue.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement t : catalogue.getAsJsonArray("firstTypes")) {
            for (JsonElement g : t.getAsJsonObject().getAsJsonArray("groups")) {
                JsonObject group = g.getAsJsonObject();
                group.addProperty("mtid", t.getAsJsonObject().get("mtid").getAsString());
                groups.put(group.get("mfid").getAsString(), group);
                for (JsonElement m : group.getAsJsonArray("list")) {
                    materials.put(m.getAsJsonObject().get("mid").getAsString(), m.getAsJsonObject());
                }
            }
        }
        File[] media = new File(dataDir, "media").listFiles();
        for (File f : media == null ? new File[0] : media) {
            files.put(f.getName(), Files.readAllBytes(f.toPath()));
        }
    }

    public static void main(String[] args) throws Exception {
        File dataDir = new File(args.length > 0 ? args[0] : "stubs/server/data");
        File workDir = new File(args.length > 1 ? args[1] : "target/server");
        workDir.mkdirs();
        File ready = new File(workDir, "ready");
        ready.delete();
        new File(workDir, "sms.log").delete();
        ApiServer api = new ApiServer(dataDir, workDir);
        SSLContext ssl = api.makeTls(new File(System.getProperty("hosts.file",
                new File(dataDir, "../../hosts").getPath())));
        InetAddress local = InetAddress.getByName("127.0.0.1");
        HttpServer http = HttpServer.create(new InetSocketAddress(local, Integer.getInteger("http.port", 80)), 50);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(local, Integer.getInteger("https.port", 443)), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer s : new HttpServer[]{http, https}) {
            s.createContext("/", api);
            s.setExecutor(Executors.newCachedThreadPool());
            s.start();
        }
        log("http " + http.getAddress() + ", https " + https.getAddress());
        log("ApiServer ready");
        ready.createNewFile();
    }

    /** Makes a fresh key pair for every host of the hosts file, and the trust store holding its certificate. */
    SSLContext makeTls(File hostsFile) throws Exception {
        StringBuilder san = new StringBuilder();
        for (String line : Files.readAllLines(hostsFile.toPath())) {
            String[] words = line.replaceAll("#.*", "").trim().split("\\s+");
            for (int i = 1; i < words.length; i++) {
                san.append(san.length() == 0 ? "SAN=" : ",").append("dns:").append(words[i]);
            }
        }
        File keys = new File(workDir, "server.p12"), cert = new File(workDir, "server.cer");
        File trust = new File(workDir, "truststore.jks");
        keys.delete();
        cert.delete();
        trust.delete();
        String pass = new String(PASS);
        keytool("-genkeypair", "-alias", "server", "-keyalg", "EC", "-groupname", "secp256r1", "-validity", "3650",
                "-dname", "CN=API stand-in", "-ext", san.toString(), "-storetype", "PKCS12",
                "-keystore", keys.getPath(), "-storepass", pass, "-keypass", pass);
        keytool("-exportcert", "-alias", "server", "-keystore", keys.getPath(), "-storepass", pass,
                "-file", cert.getPath());
        keytool("-importcert", "-noprompt", "-alias", "server", "-file", cert.getPath(), "-storetype", "JKS",
                "-keystore", trust.getPath(), "-storepass", pass);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys)) {
            ks.load(in, PASS);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASS);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        return ssl;
    }

    static void keytool(String... args) throws Exception {
        List<String> cmd = new ArrayList<>();
        cmd.add(new File(System.getProperty("java.home"), "bin/keytool").getPath());
        cmd.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            throw new IOException("keytool " + args[0] + " failed: " + out);
        }
    }

    static void log(String s) {
        System.out.println(s);
        System.out.flush();
    }

    // ---------------------------------------------------------------------------------------------------------------
    // HTTP

    /** The parameters of one request, from its query string, its form body or its multipart body alike. */
    static class Req {
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, byte[]> fileParts = new HashMap<>();

        Req(HttpExchange ex) throws IOException {
            form(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Matcher boundary = Pattern.compile("(?i)boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
            if (type != null && type.toLowerCase().startsWith("multipart/") && boundary.find()) {
                multipart(body, boundary.group(1));
            } else if (body.length > 0) {
                form(new String(body, StandardCharsets.UTF_8));
            }
        }

        /** name=value pairs; a bare name (a null value on the client) counts as absent. */
        void form(String q) {
            if (q == null) {
                return;
            }
            for (String pair : q.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    params.put(dec(pair.substring(0, i)), dec(pair.substring(i + 1)));
                }
            }
        }

        static String dec(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        void multipart(byte[] b, String boundary) {
            byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(b, Arrays.copyOfRange(next, 2, next.length), 0);
            while (pos >= 0) {
                int start = pos + next.length - 2;
                if (start + 1 >= b.length || (b[start] == '-' && b[start + 1] == '-')) {
                    return;
                }
                int head = indexOf(b, headEnd, start);
                int end = head < 0 ? -1 : indexOf(b, next, head + 4);
                if (end < 0) {
                    return;
                }
                String headers = new String(b, start, head - start, StandardCharsets.UTF_8);
                Matcher name = Pattern.compile("(?i)[;\\s]name=\"([^\"]*)\"").matcher(headers);
                if (name.find()) {
                    byte[] content = Arrays.copyOfRange(b, head + 4, end);
                    if (headers.toLowerCase().contains("filename")) {
                        fileParts.put(name.group(1), content);
                    } else {
                        params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                    }
                }
                pos = end + 2;
            }
        }

        static int indexOf(byte[] b, byte[] p, int from) {
            outer:
            for (int i = from; i <= b.length - p.length; i++) {
                for (int j = 0; j < p.length; j++) {
                    if (b[i + j] != p[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }

        /** The value, or null when it is absent or empty. */
        String param(String name) {
            String v = params.get(name);
            return v == null || v.trim().isEmpty() ? null : v.trim();
        }

        int intParam(String name, String other, int def) {
            String v = param(name) != null ? param(name) : param(other);
            try {
                return v == null ? def : Math.max(1, Integer.parseInt(v));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (path.endsWith(".shtml") || (path.equals("/") && method.equals("POST"))) {
                Req r = new Req(ex);
                JsonObject res;
                synchronized (this) {
                    res = api(path, r);
                }
                int status = res == null ? 404 : 200;
                if (res == null) {
                    res = result("404", "no such path");
                }
                log(method + " " + ex.getRequestHeaders().getFirst("Host") + path + " -> "
                        + (res.has("code") ? res.get("code").getAsString() : ""));
                send(ex, status, "application/json; charset=UTF-8", GSON.toJson(res).getBytes(StandardCharsets.UTF_8));
            } else if (method.equals("GET") || method.equals("HEAD")) {
                serveFile(ex, path.substring(1));
            } else {
                send(ex, 405, "text/plain", "method not allowed".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A stored file by key, with byte ranges (players and downloaders ask for them). */
    void serveFile(HttpExchange ex, String key) throws IOException {
        byte[] b = files.get(key);
        if (b == null) {
            send(ex, 404, "text/plain", ("no file " + key).getBytes(StandardCharsets.UTF_8));
            return;
        }
        Headers h = ex.getResponseHeaders();
        String ext = key.substring(key.lastIndexOf('.') + 1).toLowerCase();
        h.set("Content-Type", ext.equals("mp4") ? "video/mp4" : ext.equals("png") ? "image/png"
                : ext.equals("jpg") || ext.equals("jpeg") ? "image/jpeg" : "application/octet-stream");
        h.set("Accept-Ranges", "bytes");
        int from = 0, to = b.length - 1, status = 200;
        Matcher range = Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
        if (range.matches() && !(range.group(1) + range.group(2)).isEmpty()) {
            if (range.group(1).isEmpty()) {
                from = Math.max(0, b.length - Integer.parseInt(range.group(2)));
            } else {
                from = Integer.parseInt(range.group(1));
                to = range.group(2).isEmpty() ? to : Math.min(to, Integer.parseInt(range.group(2)));
            }
            if (from > to) {
                h.set("Content-Range", "bytes */" + b.length);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            status = 206;
            h.set("Content-Range", "bytes " + from + "-" + to + "/" + b.length);
        }
        int length = to - from + 1;
        if (ex.getRequestMethod().equals("HEAD") || length == 0) {
            h.set("Content-Length", String.valueOf(length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b, from, length);
        }
    }

    // ---------------------------------------------------------------------------------------------------------------
    // API

    static JsonObject result(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    static JsonObject ok() {
        return result(OK, "ok");
    }

    static JsonObject ok(String key, JsonElement value) {
        JsonObject o = ok();
        o.add(key, value);
        return o;
    }

    /** page = {list, totalPages, currentPage}: one page of the whole list (currentPage from 1, numPageSize). */
    static JsonObject paged(List<JsonObject> all, Req r) {
        int page = r.intParam("currentPage", "page", 1), size = r.intParam("numPageSize", "pageSize", 20);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            list.add(all.get(i));
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("totalPages", (all.size() + size - 1) / size);
        o.addProperty("currentPage", page);
        return ok("page", o);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    User userByPhone(String telephone) {
        for (User u : users.values()) {
            if (u.telephone.equals(telephone)) {
                return u;
            }
        }
        return null;
    }

    Set<String> followsOf(String uid) {
        Set<String> s = following.get(uid);
        if (s == null) {
            following.put(uid, s = new LinkedHashSet<>());
        }
        return s;
    }

    List<String> followersOf(String uid) {
        List<String> list = new ArrayList<>();
        for (Map.Entry<String, Set<String>> e : following.entrySet()) {
            if (e.getValue().contains(uid)) {
                list.add(e.getKey());
            }
        }
        return list;
    }

    /** Takes a phone's passed SMS check (from checkMsgCode), if it is recent. */
    boolean takeVerified(String phone) {
        Expiring v = verified.remove(phone);
        return v != null && !v.expired();
    }

    JsonObject user(User u, String viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", u.uid);
        o.addProperty("netName", u.netName);
        o.addProperty("picture", u.picture);
        o.addProperty("signature", u.signature);
        if (viewer != null) {
            boolean both = followsOf(viewer).contains(u.uid) && followsOf(u.uid).contains(viewer);
            o.addProperty("isFriend", both ? "yes" : "no");
        }
        return o;
    }

    /** A post with every key any post list or the detail reads; viewer-relative flags when viewer is given. */
    JsonObject post(Post p, String viewer) {
        User author = users.get(p.uid);
        JsonObject o = new JsonObject();
        o.addProperty("did", p.did);
        o.addProperty("uid", p.uid);
        o.addProperty("type", p.type);
        o.addProperty("title", p.title);
        o.addProperty("picture", p.picture);
        o.addProperty("music", p.music);
        o.addProperty("mid", p.mid);
        o.addProperty("createdTime", p.createdTime);
        o.addProperty("userPic", author.picture);
        o.addProperty("netName", author.netName);
        o.addProperty("praiseNum", String.valueOf(p.praisers.size()));
        o.addProperty("atten", viewer != null && followsOf(viewer).contains(p.uid) ? "1" : "0");
        o.addProperty("hasPriase", viewer != null && p.praisers.contains(viewer) ? "1" : "0");
        o.addProperty("url", "http://api.sample-app.example/share/" + p.did);
        return o;
    }

    JsonObject comment(Comment c) {
        User u = users.get(c.uid);
        JsonObject o = new JsonObject();
        o.addProperty("dcid", c.dcid);
        o.addProperty("did", c.did);
        o.addProperty("uid", c.uid);
        o.addProperty("userPic", u.picture);
        o.addProperty("netName", u.netName);
        o.addProperty("content", c.content);
        o.addProperty("createdTime", c.createdTime);
        return o;
    }

    /** Posts newest first, those that pass the filter (uid/type null = any). */
    List<JsonObject> posts(Set<String> authors, String type, String viewer) {
        List<JsonObject> list = new ArrayList<>();
        for (Post p : posts.values()) {
            if ((authors == null || authors.contains(p.uid)) && (type == null || type.equals(p.type))) {
                list.add(0, post(p, viewer));
            }
        }
        return list;
    }

    String storeFile(byte[] content, String prefix) {
        String key = prefix + (nextPic++) + ".jpg";
        files.put(key, content);
        return key;
    }

    JsonObject api(String path, Req r) throws IOException {
        String uid = r.param("uid");
        User me = uid == null ? null : users.get(uid);
        switch (path) {
            // -------- account
            case "/usrLogin.shtml": {
                User u = r.param("telephone") == null ? null : userByPhone(r.param("telephone"));
                if (u == null) {
                    return result("1002", "账号不存在");
                }
                if (!u.password.equals(r.param("password"))) {
                    return result("1003", "密码错误");
                }
                JsonObject o = ok();
                o.addProperty("uid", u.uid);
                o.addProperty("telephone", u.telephone);
                o.addProperty("netName", u.netName);
                o.addProperty("pictrue", u.picture);
                o.addProperty("signature", u.signature);
                return o;
            }
            case "/register.shtml": {
                String phone = r.param("telephone");
                if (phone == null || r.param("password") == null) {
                    return result("1001", "缺少手机号或密码");
                }
                if (userByPhone(phone) != null) {
                    return result("1002", "账号已存在");
                }
                // a phone sign-up (no third-party userType) must have passed checkMsgCode
                if (r.param("userType") == null && !takeVerified(phone)) {
                    return result("1004", "手机号未验证");
                }
                User u = new User();
                u.uid = String.valueOf(nextUid++);
                u.telephone = phone;
                u.password = r.param("password");
                u.netName = r.param("netName") != null ? r.param("netName")
                        : "用户" + phone.substring(Math.max(0, phone.length() - 4));
                u.sex = r.param("sex");
                u.userType = r.param("userType") != null ? r.param("userType") : "0";
                users.put(u.uid, u);
                JsonObject o = ok();
                o.addProperty("uid", u.uid);
                o.addProperty("telephone", u.telephone);
                return o;
            }
            case "/updatePW.shtml": {
                User u = r.param("telephone") == null ? null : userByPhone(r.param("telephone"));
                if (r.param("password") == null) {
                    return result("1001", "缺少密码");
                }
                if (u == null) {
                    return result("1002", "账号不存在");
                }
                if (!takeVerified(u.telephone)) {
                    return result("1004", "手机号未验证");
                }
                u.password = r.param("password");
                return ok();
            }
            case "/getMsgCode.shtml": {
                String phone = r.param("mobile"), type = r.param("type");
                if (phone == null || !phone.matches("1\\d{10}")) {
                    return result("1003", "手机号不正确");
                }
                if ("1".equals(type) && userByPhone(phone) != null) {
                    return result("1002", "手机号已注册过");
                }
                if ("2".equals(type) && userByPhone(phone) == null) {
                    return result("1004", "手机号不存在");
                }
                if (!"1".equals(type) && !"2".equals(type)) {
                    return result("1001", "获取验证码失败");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(phone, new Expiring(code, SMS_TTL));
                log("SMS to " + phone + ": code " + code);
                try (FileWriter w = new FileWriter(new File(workDir, "sms.log"), StandardCharsets.UTF_8, true)) {
                    w.write(phone + " " + code + "\n");
                }
                return ok();
            }
            case "/checkMsgCode.shtml": {
                String phone = r.param("mobile");
                Expiring sent = phone == null ? null : smsCodes.get(phone);
                if (sent == null) {
                    return result("1001", "验证失败");
                }
                if (sent.expired()) {
                    smsCodes.remove(phone);
                    return result("1003", "验证已过期");
                }
                if (!sent.value.equals(r.param("code"))) {
                    return result("1002", "验证码不正确");
                }
                smsCodes.remove(phone);
                verified.put(phone, new Expiring("1", VERIFIED_TTL));
                return ok();
            }
            // -------- profile
            case "/getUserInfo.shtml": {
                User u = r.param("beUid") != null ? users.get(r.param("beUid")) : me;
                if (u == null) {
                    return result("1001", "用户不存在");
                }
                JsonObject info = user(u, null);
                info.addProperty("telephone", u.telephone);
                info.addProperty("userType", u.userType);
                return ok("userInfo", info);
            }
            case "/updateUserInfo.shtml": {
                if (me == null) {
                    return result("1001", "用户不存在");
                }
                if (r.params.containsKey("netName") && r.param("netName") == null) {
                    return result("1002", "昵称不能为空");
                }
                if (r.param("netName") != null) {
                    me.netName = r.param("netName");
                }
                if (r.params.containsKey("signature")) {
                    me.signature = r.params.get("signature").trim();
                }
                return ok();
            }
            case "/updateUserPic.shtml": {
                if (me == null) {
                    return result("1001", "用户不存在");
                }
                byte[] pic = r.fileParts.get("pic");
                if (pic == null || pic.length == 0) {
                    return result("1002", "没有图片");
                }
                me.picture = storeFile(pic, "avatar_" + me.uid + "_");
                return ok();
            }
            case "/myIndexCounts.shtml": {
                if (me == null) {
                    return result("1001", "用户不存在");
                }
                JsonObject o = ok();
                o.addProperty("myMoolightCounts", String.valueOf(posts(Collections.singleton(uid), "1", null).size()));
                o.addProperty("attMeCounts", String.valueOf(followersOf(uid).size()));
                o.addProperty("myGroupCounts", "0");
                return o;
            }
            case "/getUserHelp.shtml": {
                JsonObject o = ok();
                o.add("info", catalogue.get("help"));
                return o;
            }
            // -------- social graph
            case "/addAttention.shtml": {
                String other = r.param("attention_uid");
                if (me == null || other == null || !users.containsKey(other) || other.equals(uid)) {
                    return result("1001", "关注失败");
                }
                if (!followsOf(uid).add(other)) {
                    return result("1002", "已经关注过");
                }
                return ok();
            }
            case "/cancelAttention.shtml": {
                if (uid == null || r.param("attention_uid") == null) {
                    return result("1001", "取消关注失败");
                }
                followsOf(uid).remove(r.param("attention_uid"));
                return ok();
            }
            case "/myAttentionUser.shtml": {
                if (me == null) {
                    return result("1001", "用户不存在");
                }
                JsonArray list = new JsonArray();
                for (String f : followsOf(uid)) {
                    list.add(user(users.get(f), uid));
                }
                return ok("userList", list);
            }
            case "/getMyAttentFriendByUid.shtml": {
                if (me == null) {
                    return result("1001", "用户不存在");
                }
                List<JsonObject> list = new ArrayList<>();
                for (String f : followersOf(uid)) {
                    list.add(user(users.get(f), uid));
                }
                return paged(list, r);
            }
            // -------- materials
            case "/getMusicFirstType.shtml": {
                JsonArray list = new JsonArray();
                for (JsonElement t : catalogue.getAsJsonArray("firstTypes")) {
                    JsonObject o = new JsonObject();
                    o.add("mtid", t.getAsJsonObject().get("mtid"));
                    o.add("typeName", t.getAsJsonObject().get("typeName"));
                    list.add(o);
                }
                return ok("list", list);
            }
            case "/getMusicAndTypePageByMtid.shtml": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject g : groups.values()) {
                    if (g.get("mtid").getAsString().equals(r.param("mtid"))) {
                        list.add(g);
                    }
                }
                return paged(list, r);
            }
            case "/getMusicHeadAndTail.shtml":
                return ok("list", catalogue.get("headTail"));
            case "/getMusicByHot.shtml": {
                JsonArray list = new JsonArray();
                for (JsonElement mid : catalogue.getAsJsonArray("hot")) {
                    list.add(materials.get(mid.getAsString()));
                }
                return ok("list", list);
            }
            case "/getMusicByLike.shtml": {
                JsonArray list = new JsonArray();
                String mfid = r.param("mfid"), word = r.param("fromName");
                for (JsonObject g : groups.values()) {
                    for (JsonElement m : g.getAsJsonArray("list")) {
                        String text = g.get("fromName").getAsString() + "\n" + m.getAsJsonObject().get("title").getAsString()
                                + "\n" + m.getAsJsonObject().get("content").getAsString();
                        if (mfid != null ? mfid.equals(g.get("mfid").getAsString()) : word != null && text.contains(word)) {
                            list.add(m);
                        }
                    }
                }
                return ok("list", list);
            }
            case "/getTitleByLike.shtml": {
                JsonArray list = new JsonArray();
                String word = r.param("fromName");
                for (JsonObject g : groups.values()) {
                    if (word != null && g.get("fromName").getAsString().contains(word)) {
                        JsonObject o = new JsonObject();
                        o.add("mfid", g.get("mfid"));
                        o.add("fromName", g.get("fromName"));
                        list.add(o);
                    }
                }
                return ok("list", list);
            }
            // -------- publishing
            case "/getUpToken.shtml": {
                String key = UUID.randomUUID().toString().replace("-", "") + ".mp4";
                String token = UUID.randomUUID().toString();
                upTokens.put(token, new Expiring(key, TOKEN_TTL));
                JsonObject o = ok();
                o.addProperty("musicName", key);
                o.addProperty("token", token);
                return o;
            }
            case "/": {
                String key = r.param("key");
                Expiring t = r.param("token") == null ? null : upTokens.get(r.param("token"));
                JsonObject o = new JsonObject();
                if (t == null || t.expired() || !t.value.equals(key)) {
                    o.addProperty("code", "1001");
                    o.addProperty("error", "invalid token");
                } else if (r.fileParts.get("file") == null || r.fileParts.get("file").length == 0) {
                    o.addProperty("code", "1002");
                    o.addProperty("error", "no file");
                } else {
                    upTokens.remove(r.param("token"));
                    files.put(key, r.fileParts.get("file"));
                    o.addProperty("code", OK);
                    o.addProperty("key", key);
                }
                return o;
            }
            case "/addDialog.shtml": {
                String type = r.param("type"), music = r.param("musicName");
                if (me == null || !("1".equals(type) || "2".equals(type))) {
                    return result("1001", "发布失败");
                }
                if (music == null || !files.containsKey(music)) {
                    return result("1002", "视频未上传");
                }
                Post p = new Post();
                p.did = String.valueOf(nextDid++);
                p.uid = uid;
                p.type = type;
                p.music = music;
                p.mid = r.param("mid");
                JsonObject m = p.mid == null ? null : materials.get(p.mid);
                p.title = m == null ? "" : m.get("title").getAsString();
                p.picture = r.fileParts.get("pic") == null ? "" : storeFile(r.fileParts.get("pic"), "thumb_" + p.did + "_");
                p.createdTime = now();
                posts.put(p.did, p);
                return ok("did", GSON.toJsonTree(p.did));
            }
            case "/updateLocalToDialog.shtml": {
                Post p = r.param("did") == null ? null : posts.get(r.param("did"));
                if (p == null) {
                    return result("1001", "作品不存在");
                }
                p.type = "1";
                return ok();
            }
            case "/deleteDialogByDidAndUid.shtml": {
                Post p = r.param("did") == null ? null : posts.get(r.param("did"));
                if (p == null || !p.uid.equals(uid)) {
                    return result("1001", "删除失败");
                }
                posts.remove(p.did);
                comments.values().removeIf(c -> c.did.equals(p.did));
                return ok();
            }
            // -------- post lists and detail
            case "/getDialogByUid.shtml":
                if (me == null) {
                    return result("1001", "用户不存在");
                }
                return paged(posts(Collections.singleton(uid), r.param("type"), uid), r);
            case "/getDialogByBrowse.shtml": {
                List<JsonObject> list = posts(null, "1", uid);
                list.sort((a, b) -> Integer.parseInt(b.get("praiseNum").getAsString())
                        - Integer.parseInt(a.get("praiseNum").getAsString()));
                return paged(list, r);
            }
            case "/getAttenDialogByUid.shtml":
                return paged(uid == null ? new ArrayList<JsonObject>() : posts(followsOf(uid), "1", uid), r);
            case "/getDialogByDid.shtml": {
                Post p = r.param("did") == null ? null : posts.get(r.param("did"));
                if (p == null || ("2".equals(p.type) && !p.uid.equals(uid))) {
                    return result("1001", "作品不存在");
                }
                return ok("list", post(p, uid));
            }
            case "/updateDialogPrise.shtml": {
                Post p = r.param("did") == null ? null : posts.get(r.param("did"));
                if (p == null || me == null) {
                    return result("1001", "操作失败");
                }
                JsonObject o = ok();
                o.addProperty("type", p.praisers.remove(uid) ? "cancel" : "add");
                if (o.get("type").getAsString().equals("add")) {
                    p.praisers.add(uid);
                }
                o.addProperty("praiseNum", String.valueOf(p.praisers.size()));
                return o;
            }
            case "/addDialogOpinion.shtml": {
                Post p = r.param("did") == null ? null : posts.get(r.param("did"));
                if (p == null) {
                    return result("1001", "举报失败");
                }
                p.reports.add(now() + " uid=" + uid);
                log("report on post " + p.did + " (" + p.reports.size() + ")");
                return ok();
            }
            // -------- comments
            case "/addDialogComment.shtml": {
                Post p = r.param("did") == null ? null : posts.get(r.param("did"));
                if (p == null || me == null) {
                    return result("1001", "评论失败");
                }
                if (r.param("content") == null) {
                    return result("1002", "评论内容为空");
                }
                Comment c = new Comment();
                c.dcid = String.valueOf(nextDcid++);
                c.did = p.did;
                c.uid = uid;
                c.content = r.param("content");
                c.createdTime = now();
                comments.put(c.dcid, c);
                return ok("dcid", GSON.toJsonTree(c.dcid));
            }
            case "/getDialogCommentsByDid.shtml":
            case "/getDialogCommentsByUid.shtml": {
                boolean byDid = path.equals("/getDialogCommentsByDid.shtml");
                String want = byDid ? r.param("did") : uid;
                List<JsonObject> list = new ArrayList<>();
                for (Comment c : comments.values()) {
                    if ((byDid ? c.did : c.uid).equals(want)) {
                        list.add(0, comment(c));
                    }
                }
                return paged(list, r);
            }
            case "/deleteDialogCommentByDcid.shtml":
                if (r.param("dcid") == null || comments.remove(r.param("dcid")) == null) {
                    return result("1001", "删除失败");
                }
                return ok();
            default:
                return null;
        }
    }
}
