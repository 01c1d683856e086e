// 邻居 app 服务器的后端替身（stubs/server）：用 JDK 自带的 com.sun.net.httpserver 回答 ServerApi 调用的 restful 接口和图片地址，数据从 backend/seed.json 读入内存。
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 后端替身。所有状态（用户、小区、房屋、家人、栏目、员工、联系人、动态、评论、点赞、报名、报修、投诉、账单、红包、
 * 消息、版本、广告、上传文件）都在内存里，由请求计算出回答。因为没有短信，测试用 {@link #codeFor(String)} 读取验证码。
 */
public class Server {

    /** 列表每页条数。 */
    static final int PAGE = 10;

    private final Map<String, List<JsonObject>> tables = new HashMap<String, List<JsonObject>>();
    private final Map<String, String> codes = new HashMap<String, String>();
    private final Map<String, String[]> files = new HashMap<String, String[]>();
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer http;

    public Server() {
        InputStream in = Server.class.getResourceAsStream("/backend/seed.json");
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            List<JsonObject> rows = table(e.getKey());
            for (JsonElement row : e.getValue().getAsJsonArray()) {
                rows.add(row.getAsJsonObject());
            }
        }
        for (JsonObject f : table("file")) {
            files.put(s(f, "key"), new String[] {s(f, "type"), s(f, "data")});
        }
    }

    /** 在 127.0.0.1 的给定端口（0 为任一空闲端口）启动，返回实际端口。 */
    public synchronized int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
        return http.getAddress().getPort();
    }

    /** 停止；锁外等待进行中的请求，免得与它们互相等待。 */
    public void stop() {
        HttpServer running;
        synchronized (this) {
            running = http;
            http = null;
        }
        if (running != null) {
            running.stop(0);
        }
    }

    /** 最后一次发给该手机号的验证码，没有则为 null。 */
    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    public static void main(String[] args) throws IOException {
        int port = new Server().start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("后端替身已启动: http://127.0.0.1:" + port
                + "/restful/ （app 端设置 -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + port + "）");
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json;charset=UTF-8";
        byte[] out;
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            String ctype = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> q = new LinkedHashMap<String, String>();
            parseForm(ex.getRequestURI().getRawQuery(), q);
            byte[] upload = null;
            String uploadType = null;
            if (ctype != null && ctype.startsWith("multipart/")) {
                String[] part = filePart(body, ctype);
                uploadType = part[0];
                upload = part[1].getBytes(StandardCharsets.ISO_8859_1);
            } else if (ctype != null && ctype.contains("json") && body.length > 0) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(
                        new String(body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                    q.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            } else if (body.length > 0 && !"GET".equals(ex.getRequestMethod())) {
                if (ex.getRequestURI().getPath().endsWith("/fileupload")) {
                    upload = body;
                } else {
                    parseForm(new String(body, StandardCharsets.UTF_8), q);
                }
            }
            String path = ex.getRequestURI().getPath();
            Object answer;
            synchronized (this) {
                answer = path.startsWith("/files/img/") ? image(path.substring(11))
                        : route(ex.getRequestMethod(), path.replaceFirst("^/restful/", ""), q, upload, uploadType);
            }
            if (answer == null) {
                status = 404;
                out = gson.toJson(fail("没有这个接口: " + path)).getBytes(StandardCharsets.UTF_8);
            } else if (answer instanceof byte[][]) {
                type = new String(((byte[][]) answer)[0], StandardCharsets.UTF_8);
                out = ((byte[][]) answer)[1];
            } else if (answer instanceof String) {
                type = "text/html;charset=UTF-8";
                out = ((String) answer).getBytes(StandardCharsets.UTF_8);
            } else {
                out = gson.toJson((JsonElement) answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            out = gson.toJson(fail("服务器错误: " + e)).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseForm(String raw, Map<String, String> q) {
        if (raw == null) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** multipart 请求体中带文件名的那一段：{类型, 内容(ISO-8859-1 字符串)}。 */
    private static String[] filePart(byte[] body, String ctype) {
        String boundary = "--" + ctype.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0 || !part.substring(0, split).contains("filename=")) {
                continue;
            }
            String head = part.substring(0, split);
            String data = part.substring(split + 4);
            if (data.endsWith("\r\n")) {
                data = data.substring(0, data.length() - 2);
            }
            String type = head.replaceFirst("(?is).*content-type:\\s*([^\\r\\n]+).*", "$1");
            return new String[] {type.equals(head) ? "image/jpeg" : type.trim(), data};
        }
        throw new IllegalArgumentException("multipart 中没有文件");
    }

    private Object image(String name) {
        String[] f = files.get(name.replaceFirst("@!.*$", ""));
        if (f == null) {
            return null;
        }
        return new byte[][] {f[0].getBytes(StandardCharsets.UTF_8), Base64.getDecoder().decode(f[1])};
    }

    // ---------------------------------------------------------------- 路由

    private Object route(String method, String path, Map<String, String> q, byte[] upload, String uploadType) {
        boolean get = "GET".equals(method);
        String[] seg = path.split("/");
        if (seg.length == 3 && seg[0].equals("userlogin") && seg[1].equals("user")) {
            return updateUser(seg[2], q);
        }
        if (seg.length == 3 && seg[0].equals("building") && seg[2].equals("house")) {
            return ok(list(where("house", "buildingid", seg[1])));
        }
        if (seg.length == 3 && seg[0].equals("version") && seg[1].equals("community")) {
            JsonObject v = find("communityversion", "communitycode", seg[2]);
            return v == null ? fail("没有这个小区") : ok(v);
        }
        if (seg.length == 3 && seg[0].equals("h5") && seg[1].equals("page")) {
            JsonObject page = find("h5", "id", seg[2]);
            return page == null ? null : html(s(page, "title"), s(page, "content"));
        }
        switch (path) {
            case "userlogin/login": return login(q);
            case "userlogin/register": return register(q);
            case "userlogin/checkuser": return ok(find("user", "usercode", q.get("usercode")) == null ? "1" : "0");
            case "userlogin/getverfycode": return verifyCode(q.get("phone"));
            case "userlogin/forgetpssd": return forgetPassword(q);
            case "userlogin/modifypssd": return modifyPassword(q);
            case "userlogin/logout": return logout(q.get("usercode"));
            case "userlogin/addfamilyuser": return addFamilyUser(q);
            case "userlogin/delfamilyuser": return deleteFamilyUser(q.get("usercode"));
            case "city": return ok(list(table("city")));
            case "community": return ok(list(opt(where("community", "citycode", q.get("citycode")), "status", q.get("status"))));
            case "district": return ok(list(where("district", "communitycode", q.get("communitycode"))));
            case "building": return ok(list(where("building", "distcode", q.get("distcode"))));
            case "houseuser": return ok(list(where("houseuser", "houseid", q.get("houseid"))));
            case "houseuser/sethouse": return setHouse(q);
            case "section": return sections(q.get("communitycode"));
            case "staff":
            case "contacts":
            case "property":
            case "fphone": return ok(list(where(path, "communitycode", q.get("communitycode"))));
            case "property/h5page": return propertyPage(q);
            case "infradetail": return ok(list(filter(where("infradetail", "communitycode", q.get("communitycode")), "typecode", q.get("typecode"))));
            case "state": return get ? states(q) : addState(q);
            case "state/getUserList": return userStates(q);
            case "state/checkstate": return checkState(q);
            case "comment": return get ? ok(list(newestFirst(filter(where("comment", "objid", q.get("objid")), "type", q.get("type"))))) : addComment(q);
            case "praise": return get ? praiseRemark(q) : praise(q, true);
            case "praise/cancle": return praise(q, false);
            case "signup": return get ? ok(list(where("signup", "objid", q.get("objid")))) : signUp(q);
            case "repairapp": return submit("repair", q);
            case "complaintapp": return submit("complaint", q);
            case "repairapp/getHouseRepair": return ok(list(newestFirst(where("repair", "houseid", q.get("houseid")))));
            case "complaintapp/getHouseComplaint": return houseComplaints(q.get("houseid"));
            case "estate/app": return bills(q);
            case "pay/payinfo": return payInfo(q);
            case "pay": return charge(q);
            case "payaccount/getPayAccountByCode": return payAccount(q.get("usercode"));
            case "redbag": return redBags(q);
            case "redbagsend": return sendRedBag(q);
            case "file/fileupload": return upload(upload, uploadType);
            case "apkversion": return apkVersion(q);
            case "flash/new": return flash(q.get("communitycode"));
            case "advert": return adverts(q);
            case "msgall": return messages(q);
            case "msgall/checkmsg": return checkMessage(q);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- 用户

    private JsonObject login(Map<String, String> q) {
        JsonObject u = find("user", "usercode", q.get("usercode"));
        if (u == null || s(u, "password").isEmpty() || !s(u, "password").equals(q.get("password"))) {
            return fail("用户名或密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        u.addProperty("token", token);
        u.addProperty("logintime", now());
        for (String k : new String[] {"pushid", "imei"}) {
            if (q.get(k) != null && !q.get(k).isEmpty()) {
                u.addProperty(k, q.get(k));
            }
        }
        JsonObject data = new JsonObject();
        JsonObject view = u.deepCopy();
        view.remove("token");
        data.add("loginUser", view);
        JsonObject community = find("community", "code", s(u, "communitycode"));
        JsonObject house = find("house", "id", s(u, "housecode"));
        if (community != null) {
            data.add("community", community);
        }
        if (house != null) {
            data.add("house", house);
            List<JsonObject> hu = filter(where("houseuser", "houseid", s(house, "id")), "usercode", s(u, "usercode"));
            if (!hu.isEmpty()) {
                data.add("houseuser", hu.get(0));
            }
        }
        JsonObject r = ok(data);
        r.addProperty("remark", token);
        return r;
    }

    private JsonObject register(Map<String, String> q) {
        String phone = q.get("usercode");
        if (find("user", "usercode", phone) != null) {
            return fail("该手机号已注册");
        }
        if (codeFor(phone) == null || !codeFor(phone).equals(q.get("remark"))) {
            return fail("验证码错误");
        }
        if (q.get("password") == null || q.get("password").isEmpty()) {
            return fail("密码不能为空");
        }
        codes.remove(phone);
        JsonObject u = newUser(phone, q.get("password"), q.get("usertype"), "", "", "");
        u.addProperty("imei", v(q, "imei"));
        u.addProperty("pushid", v(q, "pushid"));
        return ok("1");
    }

    private JsonObject newUser(String phone, String password, String type, String alias, String community, String house) {
        JsonObject u = row("user", "usercode", phone, "password", password, "usertype", type == null || type.isEmpty() ? "0" : type,
                "alias", alias, "url", "", "imei", "", "status", "1", "remark", "", "pushid", "", "logintime", "",
                "communitycode", community, "housecode", house, "createtime", now());
        table("user").add(u);
        return u;
    }

    private JsonObject verifyCode(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            return fail("手机号格式不对");
        }
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone, code);
        return ok(code);
    }

    private JsonObject forgetPassword(Map<String, String> q) {
        JsonObject u = find("user", "usercode", q.get("usercode"));
        String code = codeFor(q.get("usercode"));
        if (u == null || code == null || !code.equals(q.get("verifycode")) || v(q, "password").isEmpty()) {
            return fail("账号或验证码不对");
        }
        codes.remove(q.get("usercode"));
        u.addProperty("password", q.get("password"));
        return ok("1");
    }

    private JsonObject modifyPassword(Map<String, String> q) {
        JsonObject u = find("user", "usercode", q.get("usercode"));
        if (u == null || !s(u, "password").equals(q.get("oldPassd")) || v(q, "newPassd").isEmpty()) {
            return fail("原密码不对");
        }
        u.addProperty("password", q.get("newPassd"));
        return ok("1");
    }

    private JsonObject user(String codeOrId) {
        JsonObject u = find("user", "usercode", codeOrId);
        return u != null ? u : find("user", "id", codeOrId);
    }

    private JsonObject updateUser(String id, Map<String, String> q) {
        JsonObject u = user(id);
        if (u == null) {
            return fail("没有这个用户");
        }
        for (String k : new String[] {"alias", "url", "communitycode", "housecode", "imei", "status"}) {
            if (q.containsKey(k)) {
                u.addProperty(k, q.get(k));
            }
        }
        return ok("1");
    }

    private JsonObject logout(String codeOrId) {
        JsonObject u = user(codeOrId);
        if (u == null) {
            return fail("没有这个用户");
        }
        u.remove("token");
        u.addProperty("pushid", "");
        return ok("1");
    }

    private JsonObject addFamilyUser(Map<String, String> q) {
        String phone = q.get("usercode");
        JsonObject house = find("house", "id", q.get("housecode"));
        if (phone == null || !phone.matches("1\\d{10}") || find("user", "usercode", phone) != null || house == null) {
            return fail("手机号已注册或房屋不存在");
        }
        // 家人账号没有密码，先用“忘记密码”设置后才能登录
        JsonObject u = newUser(phone, "", q.get("usertype"), v(q, "alias"), v(q, "communitycode"), s(house, "id"));
        table("houseuser").add(houseUser(u, house, s(u, "usertype"), "1", ""));
        return ok("1");
    }

    private JsonObject deleteFamilyUser(String phone) {
        List<JsonObject> bound = where("houseuser", "usercode", phone);
        if (bound.isEmpty()) {
            return fail("没有这个家人");
        }
        table("houseuser").removeAll(bound);
        JsonObject u = find("user", "usercode", phone);
        if (u != null) {
            u.addProperty("housecode", "");
        }
        return ok("1");
    }

    private JsonObject houseUser(JsonObject u, JsonObject house, String type, String status, String remark) {
        JsonObject b = find("building", "id", s(house, "buildingid"));
        JsonObject d = find("district", "distcode", b == null ? "" : s(b, "distcode"));
        JsonObject c = find("community", "code", d == null ? "" : s(d, "communitycode"));
        return row("houseuser", "houseid", s(house, "id"),
                "housename", s(house, "unitNum") + "单元" + s(house, "floor") + "层" + s(house, "zoomNum"),
                "usercode", s(u, "usercode"), "username", s(u, "alias"), "phone", s(u, "usercode"), "usertype", type,
                "communitycode", s(c, "code"), "communityname", s(c, "name"), "distcode", s(d, "distcode"),
                "distname", s(d, "distname"), "buildingid", s(b, "id"), "buildingname", s(b, "buildingName"),
                "status", status, "authentication", "0", "createtime", now(), "remark", remark);
    }

    private JsonObject setHouse(Map<String, String> q) {
        JsonObject u = user(q.get("usercode"));
        JsonObject house = find("house", "id", q.get("houseid"));
        if (u == null || house == null) {
            return fail("没有这个用户或房屋");
        }
        table("houseuser").removeAll(where("houseuser", "usercode", s(u, "usercode")));
        JsonObject hu = houseUser(u, house, v(q, "usertype").isEmpty() ? "0" : q.get("usertype"),
                v(q, "status").isEmpty() ? "1" : q.get("status"), v(q, "remark"));
        if (!v(q, "username").isEmpty()) {
            hu.addProperty("username", q.get("username"));
        }
        table("houseuser").add(hu);
        u.addProperty("housecode", s(house, "id"));
        u.addProperty("communitycode", s(hu, "communitycode"));
        return ok(s(hu, "id"));
    }

    // ---------------------------------------------------------------- 小区信息

    private JsonObject sections(String community) {
        JsonArray data = new JsonArray();
        for (JsonObject sec : where("section", "communitycode", community)) {
            List<JsonObject> modules = where("module", "sectioncode", s(sec, "code"));
            modules.sort(Comparator.comparingInt(m -> (int) num(s(m, "ordernum"))));
            JsonObject item = new JsonObject();
            item.add("section", sec);
            item.add("list", list(modules));
            data.add(item);
        }
        return ok(data);
    }

    private Object propertyPage(Map<String, String> q) {
        JsonObject p = find("property", "communitycode", q.get("communitycode"));
        if (p == null) {
            return null;
        }
        return "1".equals(q.get("type")) ? html(s(p, "name") + " 服务标准", s(p, "standard"))
                : html(s(p, "name"), s(p, "introduction"));
    }

    private static String html(String title, String content) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + content + "</p></body></html>";
    }

    // ---------------------------------------------------------------- 邻里动态

    private JsonObject states(Map<String, String> q) {
        List<JsonObject> rows = where("state", "communitycode", q.get("communitycode"));
        return ok(wrapStates(page(opt(rows, "type", q.get("type")), q.get("flag"), q.get("id"))));
    }

    private JsonObject userStates(Map<String, String> q) {
        List<JsonObject> rows = where("state", "susercode", q.get("usercode"));
        return ok(wrapStates(page(opt(rows, "type", q.get("type")), q.get("flag"), q.get("id"))));
    }

    /** 可选条件：值为空或 "-1" 时不筛选。 */
    private static List<JsonObject> opt(List<JsonObject> rows, String field, String value) {
        return value == null || value.isEmpty() || value.equals("-1") ? rows : filter(rows, field, value);
    }

    /** 每条动态是 [动态] 或 [动态, [{firsturl: 图片}...]]。 */
    private static JsonArray wrapStates(List<JsonObject> rows) {
        JsonArray data = new JsonArray();
        for (JsonObject st : rows) {
            JsonArray item = new JsonArray();
            item.add(st);
            if (!s(st, "pics").isEmpty()) {
                JsonArray pics = new JsonArray();
                for (String key : s(st, "pics").split(",")) {
                    JsonObject pic = new JsonObject();
                    pic.addProperty("firsturl", key);
                    pics.add(pic);
                }
                item.add(pics);
            }
            data.add(item);
        }
        return data;
    }

    private JsonObject addState(Map<String, String> q) {
        if (find("user", "usercode", q.get("susercode")) == null || (v(q, "content").isEmpty() && v(q, "pics").isEmpty())) {
            return fail("发布失败");
        }
        JsonObject st = row("state", "type", v(q, "type"), "susercode", q.get("susercode"), "susername", v(q, "susername"),
                "suserpic", v(q, "suserpic"), "content", v(q, "content"), "pics", v(q, "pics"), "status", "1",
                "communitycode", v(q, "communitycode"), "zno", "0", "pno", "0", "bno", "0", "tno", v(q, "tno"),
                "price", v(q, "price"), "deadline", v(q, "deadline"), "createtime", now());
        table("state").add(st);
        JsonObject r = ok("1");
        r.addProperty("message", s(st, "id"));
        return r;
    }

    private JsonObject checkState(Map<String, String> q) {
        long last = num(q.get("id"));
        int count = 0;
        for (JsonObject st : where("state", "communitycode", q.get("communitycode"))) {
            if (num(s(st, "id")) > last) {
                count++;
            }
        }
        return ok(String.valueOf(count));
    }

    private JsonObject addComment(Map<String, String> q) {
        if (v(q, "content").isEmpty() || v(q, "pusercode").isEmpty()) {
            return fail("评论不能为空");
        }
        JsonObject c = row("comment", "type", v(q, "type"), "objid", v(q, "objid"), "pusercode", q.get("pusercode"),
                "pusername", v(q, "pusername"), "puserpic", v(q, "puserpic"), "content", q.get("content"),
                "status", "1", "remark", v(q, "remark"), "createtime", now());
        table("comment").add(c);
        bump(find("state", "id", q.get("objid")), "pno", 1);
        return ok(c);
    }

    private static final Map<String, String> PRAISED = Map.of("msg", "state", "staff", "staff", "contacts", "contacts");

    private JsonObject praiseRemark(Map<String, String> q) {
        JsonObject r = ok("");
        r.addProperty("remark", praised(q).isEmpty() ? "none" : "have");
        return r;
    }

    private List<JsonObject> praised(Map<String, String> q) {
        return filter(filter(where("praise", "theme", q.get("theme")), "zuser", q.get("zuser")), "bobj", q.get("bobj"));
    }

    private JsonObject praise(Map<String, String> q, boolean add) {
        String t = PRAISED.get(v(q, "theme"));
        JsonObject target = t == null ? null : find(t, "id", q.get("bobj"));
        List<JsonObject> have = praised(q);
        if (target == null || v(q, "zuser").isEmpty() || have.isEmpty() != add) {
            return fail(add ? "已经赞过" : "还没有赞过");
        }
        if (add) {
            table("praise").add(row("praise", "theme", q.get("theme"), "zuser", q.get("zuser"), "bobj", q.get("bobj")));
        } else {
            table("praise").removeAll(have);
        }
        bump(target, "zno", add ? 1 : -1);
        return ok(s(target, "zno"));
    }

    private JsonObject signUp(Map<String, String> q) {
        JsonObject st = find("state", "id", q.get("objid"));
        if (st == null || !s(st, "type").equals("2") || v(q, "busercode").isEmpty()) {
            return fail("没有这个活动");
        }
        List<JsonObject> signed = where("signup", "objid", s(st, "id"));
        if (!filter(signed, "busercode", q.get("busercode")).isEmpty()) {
            return ok("-1");
        }
        if (num(s(st, "deadline")) > 0 && num(s(st, "deadline")) < System.currentTimeMillis()) {
            return fail("报名已截止");
        }
        if (num(s(st, "tno")) > 0 && signed.size() >= num(s(st, "tno"))) {
            return fail("名额已满");
        }
        JsonObject su = row("signup", "objid", s(st, "id"), "busercode", q.get("busercode"), "busername", v(q, "busername"),
                "bphone", v(q, "bphone"), "pic", v(q, "pic"), "sex", v(q, "sex"), "status", "1", "createtime", now());
        table("signup").add(su);
        bump(st, "bno", 1);
        return ok(s(su, "id"));
    }

    // ---------------------------------------------------------------- 报修、投诉

    private JsonObject submit(String kind, Map<String, String> q) {
        JsonObject u = user(q.get("usercode"));
        if (u == null || v(q, "content").isEmpty()) {
            return fail("提交失败");
        }
        JsonObject r = row(kind, "houseid", s(u, "housecode"), "usercode", s(u, "usercode"));
        for (String k : new String[] {"username", "phone", "address", "type", "pics", "content", "communitycode",
                "repairtime", "busercode", "busername"}) {
            if (q.containsKey(k)) {
                r.addProperty(k, q.get(k));
            }
        }
        r.addProperty("status", "0");
        r.addProperty("createtime", now());
        table(kind).add(r);
        return ok("1");
    }

    private JsonObject houseComplaints(String houseId) {
        JsonArray data = new JsonArray();
        for (JsonObject c : newestFirst(where("complaint", "houseid", houseId))) {
            JsonObject row = c.deepCopy();
            JsonObject staff = find("staff", "sno", s(c, "busercode"));
            if (staff == null) {
                staff = find("staff", "id", s(c, "busercode"));
            }
            if (staff != null) {
                for (String k : new String[] {"sno", "duty", "pic", "zno", "pno", "h5id"}) {
                    row.addProperty(k, s(staff, k));
                }
                row.addProperty("staffphone", s(staff, "phone"));
                row.addProperty("staffcommunitycode", s(staff, "communitycode"));
            }
            data.add(row);
        }
        return ok(data);
    }

    // ---------------------------------------------------------------- 缴费、红包

    private JsonObject bills(Map<String, String> q) {
        List<JsonObject> rows = opt(opt(where("bill", "houseid", q.get("houseid")), "type", q.get("type")), "status", q.get("status"));
        return ok(list(page(rows, q.get("flag"), q.get("id"))));
    }

    private JsonObject payInfo(Map<String, String> q) {
        JsonObject bill = find("bill", "feino", q.get("paycode"));
        JsonObject u = find("user", "usercode", q.get("fromcode"));
        if (bill == null || u == null || !s(bill, "status").equals("0")) {
            return fail("账单不存在或已缴清");
        }
        BigDecimal cash = new BigDecimal(v(q, "cashcount").isEmpty() ? "0" : q.get("cashcount"));
        BigDecimal bag = new BigDecimal(v(q, "redbag").isEmpty() ? "0" : q.get("redbag"));
        String bagId = v(q, "redbagcode");
        if (!bagId.isEmpty() && !bagId.equals("0")) {
            JsonObject rb = find("redbag", "id", bagId);
            if (rb == null || !s(rb, "getuser").equals(s(u, "usercode")) || !s(rb, "status").equals("1")
                    || new BigDecimal(s(rb, "redbagsum")).compareTo(bag) != 0) {
                return fail("红包不可用");
            }
        } else if (bag.signum() != 0) {
            return fail("红包不可用");
        }
        if (cash.signum() <= 0 || cash.add(bag).compareTo(new BigDecimal(s(bill, "fee"))) != 0) {
            return fail("支付金额有误");
        }
        JsonObject pay = row("payment", "feino", s(bill, "feino"), "usercode", s(u, "usercode"), "cashcount", cash.toPlainString(),
                "redbag", bag.toPlainString(), "redbagcode", bagId, "status", "0", "createtime", now());
        pay.addProperty("paycode", "PAY" + s(pay, "createtime") + s(pay, "id"));
        table("payment").add(pay);
        JsonObject data = new JsonObject();
        data.addProperty("paycode", s(pay, "paycode"));
        data.addProperty("cashcount", s(pay, "cashcount"));
        data.addProperty("paytitle", s(bill, "title"));
        data.addProperty("type", Integer.parseInt(s(bill, "type")));
        return ok(data);
    }

    /** 计费替身拿到的 restful/pay：为支付单开出未付款的 charge。 */
    private JsonObject charge(Map<String, String> q) {
        JsonObject pay = find("payment", "paycode", q.get("order_no"));
        if (pay == null || num(q.get("amount")) != new BigDecimal(s(pay, "cashcount")).movePointRight(2).longValue()) {
            JsonObject err = new JsonObject();
            err.add("error", fail("订单号或金额不符"));
            return err;
        }
        JsonObject ch = new JsonObject();
        ch.addProperty("id", "ch_" + s(pay, "paycode"));
        ch.addProperty("object", "charge");
        ch.addProperty("livemode", false);
        ch.addProperty("paid", false);
        ch.addProperty("channel", v(q, "channel"));
        ch.addProperty("order_no", s(pay, "paycode"));
        ch.addProperty("amount", num(q.get("amount")));
        ch.addProperty("currency", "cny");
        ch.addProperty("subject", v(q, "subject"));
        ch.addProperty("body", v(q, "body"));
        ch.addProperty("created", System.currentTimeMillis() / 1000);
        return ch;
    }

    private JsonObject payAccount(String code) {
        JsonObject u = find("user", "usercode", code);
        if (u == null) {
            return fail("没有这个用户");
        }
        JsonObject acc = find("payaccount", "usercode", code);
        acc = acc == null ? row("payaccount", "type", "1", "usercode", code, "title", "", "cash", "0.00", "vantage", "0")
                : acc.deepCopy();
        BigDecimal balance = BigDecimal.ZERO;
        for (JsonObject rb : filter(where("redbag", "getuser", code), "status", "1")) {
            balance = balance.add(new BigDecimal(s(rb, "redbagsum")));
        }
        acc.addProperty("redbag", balance.toPlainString());
        return ok(acc);
    }

    private JsonObject redBags(Map<String, String> q) {
        List<JsonObject> rows = opt(where("redbag", "getuser", q.get("usercode")), "status", q.get("status"));
        return ok(list(page(rows, q.get("flag"), q.get("id"))));
    }

    private JsonObject sendRedBag(Map<String, String> q) {
        JsonObject u = find("user", "usercode", q.get("usercode"));
        if (u == null) {
            return fail("没有这个用户");
        }
        JsonObject send = row("redbagsend", "usercode", s(u, "usercode"), "username", v(q, "username"), "createtime", now());
        table("redbagsend").add(send);
        JsonObject c = find("community", "code", s(u, "communitycode"));
        String name = v(q, "username").isEmpty() ? s(u, "usercode") : q.get("username");
        return ok(name + "邀请您加入" + (c == null ? "" : s(c, "name")) + "邻居，新用户注册即可领取红包"
                + "|http://www.community.example/restful/h5/page/invite?sendid=" + s(send, "id"));
    }

    // ---------------------------------------------------------------- 文件、版本、广告、消息

    private JsonObject upload(byte[] data, String type) {
        if (data == null || data.length == 0) {
            return fail("没有文件");
        }
        String key = "up" + System.currentTimeMillis() + Integer.toHexString(random.nextInt(0x10000));
        String sniffed = null;
        try {
            sniffed = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(data));
        } catch (IOException e) {
            // 认不出类型时用上传时给的类型
        }
        files.put(key, new String[] {sniffed != null ? sniffed : type, Base64.getEncoder().encodeToString(data)});
        return ok(key);
    }

    private JsonObject apkVersion(Map<String, String> q) {
        JsonObject latest = null;
        for (JsonObject a : where("apkversion", "apktype", q.get("apktype"))) {
            if (latest == null || compareVersions(s(a, "apkversion"), s(latest, "apkversion")) > 0) {
                latest = a;
            }
        }
        return latest != null && compareVersions(s(latest, "apkversion"), v(q, "apkversion")) > 0 ? ok(latest) : ok("");
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long d = (i < x.length ? num(x[i]) : 0) - (i < y.length ? num(y[i]) : 0);
            if (d != 0) {
                return d > 0 ? 1 : -1;
            }
        }
        return 0;
    }

    private JsonObject flash(String community) {
        List<JsonObject> rows = filter(where("flash", "communitycode", community), "status", "1");
        JsonObject none = new JsonObject();
        none.addProperty("status", "0");
        return ok(rows.isEmpty() ? none : newestFirst(rows).get(0));
    }

    private JsonObject adverts(Map<String, String> q) {
        List<JsonObject> rows = opt(opt(where("advert", "communitycode", q.get("communitycode")), "type", q.get("type")), "status", q.get("status"));
        rows.sort(Comparator.comparingLong(a -> num(s(a, "ordernum"))));
        return ok(list(rows));
    }

    /** 用户能收到的消息：发给他所在小区或直接发给他的。 */
    private List<JsonObject> inbox(String token) {
        JsonObject u = token == null || token.isEmpty() ? null : find("user", "token", token);
        if (u == null) {
            return null;
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject m : table("msg")) {
            if (s(m, "rcode").isEmpty() ? s(m, "communitycode").equals(s(u, "communitycode"))
                    : s(m, "rcode").equals(s(u, "usercode"))) {
                rows.add(m);
            }
        }
        return rows;
    }

    private JsonObject messages(Map<String, String> q) {
        List<JsonObject> rows = inbox(q.get("token"));
        return rows == null ? fail("请重新登录") : ok(list(page(rows, q.get("flag"), q.get("id"))));
    }

    private JsonObject checkMessage(Map<String, String> q) {
        List<JsonObject> rows = inbox(q.get("token"));
        if (rows == null) {
            return fail("请重新登录");
        }
        long last = num(q.get("id"));
        return ok(String.valueOf(rows.stream().filter(m -> num(s(m, "id")) > last).count()));
    }

    // ---------------------------------------------------------------- 表和工具

    private List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<JsonObject>());
    }

    private List<JsonObject> where(String table, String field, String value) {
        return filter(table(table), field, value);
    }

    private static List<JsonObject> filter(List<JsonObject> rows, String field, String value) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject r : rows) {
            if (value != null && s(r, field).equals(value)) {
                out.add(r);
            }
        }
        return out;
    }

    private JsonObject find(String table, String field, String value) {
        List<JsonObject> rows = where(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** 新记录：id 为表中最大 id + 1，其余是成对的字段名和值。 */
    private JsonObject row(String table, String... kv) {
        long max = 0;
        for (JsonObject r : table(table)) {
            max = Math.max(max, num(s(r, "id")));
        }
        JsonObject r = new JsonObject();
        r.addProperty("id", max + 1);
        for (int i = 0; i < kv.length; i += 2) {
            r.addProperty(kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        }
        return r;
    }

    private static void bump(JsonObject r, String field, int by) {
        if (r != null) {
            r.addProperty(field, String.valueOf(Math.max(0, num(s(r, field)) + by)));
        }
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<JsonObject>(rows);
        out.sort(Comparator.comparingLong((JsonObject r) -> num(s(r, "id"))).reversed());
        return out;
    }

    /**
     * 按 id 从新到旧分页：flag 为 "1" 时取 id 比给定 id 新的全部；给了 id 而 flag 为 "-1" 或空时取比它旧的一页；
     * 其余（flag "0"、id 为空或 "0"）取最新的一页。
     */
    private static List<JsonObject> page(List<JsonObject> rows, String flag, String id) {
        List<JsonObject> sorted = newestFirst(rows);
        long from = num(id);
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject r : sorted) {
            long rid = num(s(r, "id"));
            boolean take = from <= 0 ? true : "1".equals(flag) ? rid > from
                    : ("-1".equals(flag) || flag == null || flag.isEmpty()) ? rid < from : true;
            if (take && ("1".equals(flag) && from > 0 || out.size() < PAGE)) {
                out.add(r);
            }
        }
        return out;
    }

    private static JsonArray list(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    private static JsonObject ok(Object data) {
        JsonObject r = new JsonObject();
        r.addProperty("returncode", 1);
        r.addProperty("message", "成功");
        if (data instanceof JsonElement) {
            r.add("data", (JsonElement) data);
        } else {
            r.addProperty("data", String.valueOf(data));
        }
        return r;
    }

    private static JsonObject fail(String message) {
        JsonObject r = new JsonObject();
        r.addProperty("returncode", 0);
        r.addProperty("message", message);
        r.addProperty("data", "0");
        return r;
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String v(Map<String, String> q, String k) {
        return q.get(k) == null ? "" : q.get(k);
    }

    private static long num(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis());
    }
}
