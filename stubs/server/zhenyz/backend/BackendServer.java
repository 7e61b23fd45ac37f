/*
 * Stand-in for the app's server (ContactUtils.BASE_URL, https://www.house-platform.example), which can't be had here.
 * A loopback HTTP server on the JDK's com.sun.net.httpserver: /api/AppWebApi/<name>, /api/AlipayApi/AppPay,
 * /api/WxPayApi/AppPay, GET /upload/<guid>.jpg and the app's web pages (data.json "pages", by path, as HTML).
 * Users, houses, images, remarks, orders live in memory; the reference data (cities, areas, plates, estates, labels,
 * items, ads, contacts, prices, messages, pages) and the users and houses that are already there come from the
 * file in System property zhenyz.stub.data (default stubs/server/data.json), the images it names and the poster from
 * upload/ beside it. SendValidateCode prints its code (the phone gets it; the reply does not carry it); Register_submit,
 * forgetpwd and listing_submit check VerifyCode.
 * Rules:
 * - login: unknown phone / wrong password -> "false"; a city that data.json does not serve -> "1" (msg = areaCode);
 *   the first login binds device_code, another device later -> "2". Each login hands out a fresh userkey.
 * - VIP = the user has a paid order (is_pay 1). Viewing another user's cooperation house (HouseListType 1): a paid
 *   order whose areas hold the house's area lets the user view it; paid orders that don't -> "2" (AREAERROR);
 *   no paid order -> "1" (VIPGUOQI).
 * - listed houses allowed per trade type: VIP 50, else 5 (HasHairHouseNum, HouseUpper, AddHouse_co with status 1);
 *   refreshes: 5 a day per user (HasRefreshCount, RefreshTime).
 * - GetFeaturedHouse: listed cooperation houses of the city, newest first (the app opens them as such).
 * - each house gets a code (house_code "FY" + number) when it is created, and Build_NameFix "号" (12号).
 * - support contact (GetAreaCus, GetCustomerByUsername): the area's own, else the first; none (data null) for an area
 *   that data.json does not hold (or a user that is not registered).
 */
package zhenyz.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class BackendServer {
    static final String EMPTY_TIME = "0001-01-01 00:00:00";
    static byte[] poster;
    static final Set<String> LOGIN = new HashSet<>(Arrays.asList("CheckUserKey", "MyHouse", "HouseManage", "mycenter_count",
            "MyMessage", "MyOrder", "AddOrder", "RevokeOrder", "paysuccess", "AlipayApi/AppPay", "WxPayApi/AppPay", "AddHouse_co",
            "HouseUpper", "HouseLower", "Reprieve", "RefreshTime", "HasRefreshCount", "HasHairHouseNum", "delmyhouse_co",
            "ModifyPrice", "AddCollection", "AddRemark", "AddReport", "MyRemarkList", "SaveUserInfo", "ImgHeadUpload", "ChangePwd",
            "ViewHouseDetail", "CheckViewHouseDetail", "GetUserInfo"));
    static String base;
    static JSONObject data;
    static final Random rnd = new Random();
    static int seq = 10000;
    static final Map<String, JSONObject> users = new LinkedHashMap<>();   // fuserid -> user (with password, device_code)
    static final Map<String, String> keys = new HashMap<>();             // userkey -> fuserid
    static final Map<String, String> codes = new HashMap<>();            // phone -> SMS code
    static final Map<String, JSONObject> houses = new LinkedHashMap<>();  // house_id -> house
    static final Map<String, List<JSONObject>> imgs = new HashMap<>();    // house_id -> imglist
    static final Map<String, byte[]> files = new HashMap<>();             // guid -> bytes
    static final List<JSONObject> ops = new ArrayList<>();   // {oprtype 1 view/2 collect/3 remark, house_id, add_person, add_time, remark, id}
    static final List<JSONObject> orders = new ArrayList<>(), reports = new ArrayList<>();
    static final Map<String, Integer> refreshed = new HashMap<>();        // fuserid#date -> refreshes used
    static final Set<String> readMsgs = new HashSet<>();                  // fuserid#index

    public static synchronized String start() {
        String u = System.getProperty("zhenyz.base.url");
        return u != null ? u : start(0);
    }

    /** 手机收到的最近一条验证码 (测试用, 用过即无) */
    public static String smsCode(String phone) {
        return codes.get(phone);
    }

    public static void main(String[] args) {
        System.out.println("backend stand-in at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
    }

    static String start(int port) {
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            base = "http://127.0.0.1:" + s.getAddress().getPort();
            String file = System.getProperty("zhenyz.stub.data", "stubs/server/data.json");
            String text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
            java.nio.file.Path upload = Paths.get(file).resolveSibling("upload");   // the images that the data names, plain colour PNGs
            Matcher m = Pattern.compile("\"/upload/([\\w-]+)\\.jpg").matcher(text);
            while (m.find()) files.put(m.group(1), Files.readAllBytes(upload.resolve(m.group(1) + ".png")));
            poster = Files.readAllBytes(upload.resolve("poster.png"));
            data = JSON.parseObject(text.replace("\"/", "\"" + base + "/"));
            for (JSONObject e : list("estates")) {
                JSONObject pl = find("plates", "plateId", e.getString("plateCode")), ar = find("areas", "code", pl.getString("areaId"));
                e.putAll(obj("plateName", pl.get("plateName"), "areaCode", ar.get("code"), "areaName", ar.get("name"), "cityCode", ar.get("parent"),
                        "cityName", find("cities", "code", ar.getString("parent")).get("name"), "propertyType", 0));
            }
            for (JSONObject u : list("users")) users.put(u.getString("fuserid"), u);
            for (JSONObject h : list("houses")) {   // 已有的房源
                h.putAll(obj("add_time", now(), "refresh_time", now()));
                houses.put(h.getString("house_id"), fix(h));
            }
            s.createContext("/", BackendServer::handle);
            s.start();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        System.setProperty("zhenyz.base.url", base);
        return base;
    }

    static void handle(HttpExchange ex) {
        int code = 200;
        byte[] out;
        try {
            String path = ex.getRequestURI().getPath();
            JSONObject pg = data.getJSONObject("pages").getJSONObject(path.substring(1));
            if (path.startsWith("/upload/")) {
                out = files.get(path.substring(8).replace(".jpg", ""));
                ex.getResponseHeaders().set("Content-Type", "image/jpeg");
            } else if (pg != null) {
                out = ("<html><head><meta charset=\"utf-8\"><title>" + pg.getString("title") + "</title></head><body><h3>" + pg.getString("title")
                        + "</h3><p>" + pg.getString("text") + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "text/html;charset=utf-8");
            } else {
                Map<String, String> p = new HashMap<>();
                parse(ex.getRequestURI().getRawQuery(), p);
                byte[] body = read(ex.getRequestBody()), file = null;
                String ct = ex.getRequestHeaders().getFirst("Content-Type");
                if (ct != null && ct.contains("multipart")) file = part(body, ct.substring(ct.indexOf("boundary=") + 9));
                else parse(new String(body, StandardCharsets.UTF_8), p);
                String key = ex.getRequestHeaders().getFirst("UserKey");
                JSONObject me = key == null ? null : users.get(keys.get(key));
                String name = path.startsWith("/api/AppWebApi/") ? path.substring(15) : path.substring(path.indexOf("/api/") + 5);
                JSONObject r = LOGIN.contains(name) && me == null ? res("logout", "请重新登录", "", null) : api(name, p, me, file);
                out = r == null ? null : JSON.toJSONString(r).getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            out = JSON.toJSONString(no(String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        if (out == null) {
            code = 404;
            out = "not found".getBytes();
        }
        try {
            ex.sendResponseHeaders(code, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (Exception ignored) {
        }
    }

    static JSONObject api(String name, Map<String, String> p, JSONObject me, byte[] file) {
        String my = me == null ? "" : me.getString("fuserid");
        switch (name) {
            // ---- 用户 ----
            case "SendValidateCode": {
                String ph = s(p, "phone", "Phone"), type = s(p, "Type");
                if (ph.isEmpty()) return no("请输入手机号");
                if ("1".equals(type) && byPhone(ph) != null) return no("该手机号已注册");
                if ("3".equals(type) && byPhone(ph) == null) return no("该手机号未注册");
                String c = String.format("%06d", rnd.nextInt(1000000));
                codes.put(ph, c);
                System.out.println("[backend] SMS code for " + ph + ": " + c);
                return res("true", "发送成功", "", null);   // 验证码只发到手机, 提交时由服务器校验
            }
            case "Register_submit": {
                String ph = s(p, "Phone");
                if (ph.isEmpty() || s(p, "Password").isEmpty()) return no("请输入手机号和密码");
                if (!codeOk(ph, s(p, "VerifyCode"))) return no("验证码错误");
                if (byPhone(ph) != null) return no("该手机号已注册");
                JSONObject u = obj("fuserid", String.valueOf(++seq), "phone", ph, "password", s(p, "Password"), "nikeName", s(p, "Name"),
                        "company", s(p, "Company"), "cityCode", s(p, "CodeCity"), "cityName", s(p, "CityName"), "areaCode", s(p, "AreaCode"),
                        "areaName", s(p, "Area"), "headpic", "");
                users.put(u.getString("fuserid"), u);
                return res("true", "注册成功", "", null);
            }
            case "ManageLogin": {
                JSONObject u = byPhone(s(p, "account"));
                if (u == null) return no("账号不存在");
                if (!u.getString("password").equals(s(p, "password"))) return no("密码错误");
                JSONObject city = find("cities", "code", u.getString("cityCode"));
                if (city == null || !city.getBooleanValue("served")) return res("1", u.getString("areaCode"), "", null);
                if (u.get("device_code") == null) u.put("device_code", s(p, "device_code"));
                else if (!u.getString("device_code").equals(s(p, "device_code"))) return res("2", "登录设备已变更", "", null);
                keys.values().remove(u.getString("fuserid"));
                String k = UUID.randomUUID().toString().replace("-", "");
                keys.put(k, u.getString("fuserid"));
                JSONObject o = user(u);
                o.put("userkey", k);
                return ok(o);
            }
            case "CheckUserKey":
                return keys.containsKey(s(p, "UserKey")) ? ok(null) : res("logout", "请重新登录", "", null);
            case "forgetpwd": {
                JSONObject u = byPhone(s(p, "Phone", "phone"));
                if (u == null) return no("该手机号未注册");
                if (!codeOk(u.getString("phone"), s(p, "VerifyCode"))) return no("验证码错误");
                if (s(p, "Password", "NewPassword").isEmpty()) return no("请输入新密码");
                u.put("password", s(p, "Password", "NewPassword"));
                return res("true", "密码已重置", "", null);
            }
            case "ChangePwd":
                if (!me.getString("password").equals(s(p, "OldPassword"))) return no("原密码错误");
                if (s(p, "NewPassword").isEmpty()) return no("请输入新密码");
                me.put("password", s(p, "NewPassword"));
                return res("true", "密码修改成功", "", null);
            case "SaveUserInfo":
                for (String k : new String[]{"nikeName", "company", "headpic", "lat", "lng", "address"})
                    if (p.containsKey(k)) me.put(k, p.get(k));
                return ok(user(me));
            case "ImgHeadUpload":
            case "ImgBasicUpload": {
                if (file == null || file.length == 0) return no("请选择图片");
                String guid = UUID.randomUUID().toString(), url = base + "/upload/" + guid + ".jpg";
                files.put(guid, file);
                if (name.equals("ImgHeadUpload")) me.put("headpic", url);
                else imgs.computeIfAbsent(s(p, "house_id"), x -> new ArrayList<>())
                        .add(obj("Guid", guid, "house_id", s(p, "house_id"), "Original_Path", url, "Thumb_Path", url, "CreateDate", now()));
                return res("true", url, guid, null);
            }
            case "DelHouseImg":
                for (List<JSONObject> l : imgs.values()) l.removeIf(im -> im.getString("Guid").equals(s(p, "picguid")));
                return res("true", "删除成功", "", null);
            case "GetUserInfo": {
                JSONObject u = users.get(s(p, "fuserid"));
                return u == null ? no("用户不存在") : ok(user(u));
            }
            case "mycenter_count": {
                int read = 0;
                for (int i = 0; i < list("messages").size(); i++) if (readMsgs.contains(my + "#" + i)) read++;
                return ok(obj("house_sj", mine(my, x -> x.getIntValue("house_status") == 1).size(),
                        "house_xj", mine(my, x -> x.getIntValue("house_status") != 1).size(), "newmsg", list("messages").size() - read));
            }
            case "MyMessage": {
                List<JSONObject> l = list("messages"), pg = page(l, p);
                for (JSONObject m : pg) readMsgs.add(my + "#" + l.indexOf(m));
                return ok(pg);
            }
            // ---- 参考数据 ----
            case "GetVersion_Android":
                return ok(data.get("version"));
            case "GetAddress":
            case "GetAreaList": {
                String pc = s(p, "parentcode", "cityCode");
                if ("2".equals(s(p, "level"))) return ok(list("cities"));
                return ok(list("areas").stream().filter(a -> pc.isEmpty() || pc.equals(a.getString("parent"))).collect(Collectors.toList()));
            }
            case "GetPlateList":
                return ok(list("plates").stream().filter(a -> s(p, "areaCode").isEmpty() || s(p, "areaCode").equals(a.getString("areaId"))).collect(Collectors.toList()));
            case "GetAdvertMobileList": {
                JSONObject a = find("areas", "code", s(p, "code"));
                String city = a == null ? s(p, "code") : a.getString("parent");
                return ok(list("ads").stream().filter(x -> city.equals(x.getString("city"))).collect(Collectors.toList()));
            }
            case "GetProperty":
            case "GetProperty_addhouseco":
                return ok(list("estates").stream().filter(e -> eq(p, "cityCode", e, "cityCode") && eq(p, "areacode", e, "areaCode") && key(e, s(p, "SearchKey")))
                        .collect(Collectors.toList()));
            case "GetLabel": {
                JSONObject l = data.getJSONObject("labels").getJSONObject(s(p, "cityCode"));
                return res("true", l == null || l.getString(s(p, "ftype")) == null ? "" : l.getString(s(p, "ftype")), "", null);
            }
            case "GetItem": {
                JSONArray l = data.getJSONObject("items").getJSONArray(s(p, "ItemGroupCode"));
                return ok(l == null ? new JSONArray() : l);
            }
            case "GetReport":
                return ok(data.get("reasons"));
            case "GetAreaCus":
                return ok(cus(s(p, "areaCode")));
            case "GetCustomerByUsername": {
                JSONObject u = byPhone(s(p, "UserName")), c = cus(u == null ? "" : u.getString("areaCode"));
                return ok(c == null ? null : obj("phone", c.get("phone")));
            }
            case "listing_ContactCustomer": {
                JSONObject c = find("cus", "UserId", s(p, "UserId"));
                return c == null ? no("客服不存在") : res("true", c.getString("phone"), c.getString("phone"), c);
            }
            case "ShopCard":
                return ok(data.get("shopCard"));
            // ---- 房源 ----
            case "AddHouse_co": {
                String id = s(p, "house_id");
                JSONObject h = houses.get(id);
                if (id.isEmpty() || s(p, "house_trade_type").isEmpty()) return no("房源信息不完整");
                if (h != null && !my.equals(h.getString("house_manager"))) return no("不是您的房源");
                if ("1".equals(s(p, "house_status")) && (h == null || h.getIntValue("house_status") != 1) && left(me, s(p, "house_trade_type")) <= 0)
                    return no("可上架房源数量已用完");
                if (h == null) h = obj("add_time", now(), "refresh_time", now());
                for (String k : p.keySet()) if (!k.matches("fuserid|UsercityCode|remarklists|isedit")) h.put(k, p.get(k));
                if (!s(p, "remarklists").isEmpty())
                    for (String r : s(p, "remarklists").split("\\^")) ops.add(op("3", id, my, r));
                h.putAll(obj("house_type", "1", "house_manager", my, "house_managerName", me.get("nikeName"), "company", me.get("company"), "edit_time", now()));
                houses.put(id, fix(h));
                return res("true", "保存成功", id, null);
            }
            case "listing_submit": {
                if (!codeOk(s(p, "owner_phone"), s(p, "VerifyCode"))) return no("验证码错误");
                String id = UUID.randomUUID().toString();
                JSONObject h = new JSONObject(new HashMap<>(p));
                h.remove("VerifyCode");
                h.putAll(obj("house_id", id, "house_type", "2", "house_status", "1", "house_total_price", s(p, "house_expect_price"), "add_time", now(), "refresh_time", now()));
                houses.put(id, fix(h));
                JSONObject c = cus(s(p, "areaCode"));
                return res("true", c == null ? "" : c.getString("UserId"), id, null);
            }
            case "house_info_list": {
                String city = s(p, "select_cityCode", "user_cityCode"), room = s(p, "house_room"), tm = s(p, "Time");
                double[] pr = range(s(p, "TotalPrice"), s(p, "MinTotPri"), s(p, "MaxTotPri")), sz = range(s(p, "Acreage"), s(p, "MinAcreage"), s(p, "MaxAcreage")),
                        fl = range("", s(p, "MinFloor"), s(p, "MaxFloor"));
                long[] days = {0, 1, 7, 30, 91, 365};
                List<JSONObject> l = houses.values().stream().filter(x -> x.getIntValue("house_status") == 1 && (city.isEmpty() || city.equals(x.getString("cityCode")))
                        && eq(p, "areaCode", x, "areaCode") && eq(p, "plateid", x, "plateCode") && eq(p, "HouseType", x, "house_type") && trade(p, x)
                        && in(pr, x.getDoubleValue("house_total_price")) && in(sz, x.getDoubleValue("house_size")) && in(fl, num(x.getString("house_build_floor")))
                        && (room.isEmpty() || (room.equals("6") ? x.getIntValue("house_room") >= 5 : room.equals(x.getString("house_room"))))
                        && (s(p, "house_decoration").isEmpty() || num(s(p, "house_decoration")) == x.getIntValue("house_decoration"))
                        && (tm.isEmpty() || (tm.equals("1") ? x.getString("refresh_time").startsWith(now().substring(0, 10))
                                : System.currentTimeMillis() - time(x.getString("refresh_time")) <= days[(int) num(tm)] * 86400000L))
                        && key(x, s(p, "Nonstop"))).collect(Collectors.toList());
                int f = (int) num(s(p, "fieldSort"));
                String[] fs = {"", "house_unit_price", "house_unit_price", "house_total_price", "house_total_price", "house_total_price", "house_total_price", "house_size", "house_size"};
                if (f > 0 && f < 9) {
                    l.sort(Comparator.comparingDouble(x -> x.getDoubleValue(fs[f])));
                    if (f % 2 == 0) Collections.reverse(l);
                } else l.sort(NEWEST);
                return ok(out(page(l, p), me));
            }
            case "GetFeaturedHouse":
                return ok(out(houses.values().stream().filter(x -> x.getIntValue("house_status") == 1 && "1".equals(x.getString("house_type")) && eq(p, "cityCode", x, "cityCode") && trade(p, x))
                        .sorted(NEWEST).limit(6).collect(Collectors.toList()), me));
            case "MyHouse":
                return ok(out(page(mine(s(p, "fuserid").isEmpty() ? my : s(p, "fuserid"), x -> eq(p, "house_status", x, "house_status") && trade(p, x) && key(x, s(p, "searchtext"))), p), me));
            case "Home_Property_Search":
                return ok(list("estates").stream().filter(e -> eq(p, "cityCode", e, "cityCode") && key(e, s(p, "SearchKey"))).map(e -> {
                    JSONObject o = (JSONObject) e.clone();
                    for (String t : new String[]{"1", "2"})
                        o.put(t.equals("1") ? "hzcount" : "yzcount", houses.values().stream().filter(x -> x.getIntValue("house_status") == 1
                                && e.getString("Property_ID").equals(x.getString("Property_ID")) && t.equals(x.getString("house_type")) && trade(p, x)).count());
                    return o;
                }).collect(Collectors.toList()));
            case "HouseManage": {
                List<JSONObject> l = new ArrayList<>();
                for (int i = ops.size() - 1; i >= 0; i--) {
                    JSONObject o = ops.get(i), x = houses.get(o.getString("house_id"));
                    if (x != null && !l.contains(x) && my.equals(o.getString("add_person")) && o.getString("oprtype").equals(s(p, "oprtype"))
                            && trade(p, x) && eq(p, "HouseType", x, "house_type") && key(x, s(p, "searchtext"))) l.add(x);
                }
                return ok(out(page(l, p), me));
            }
            case "ViewHouseDetail":
            case "CheckViewHouseDetail": {
                JSONObject h = houses.get(s(p, "house_id"));
                if (h == null) return no("房源不存在");
                String r = "1".equals(h.getString("house_type")) && !my.equals(h.getString("house_manager")) ? covers(me, h.getString("areaCode")) : null;
                if (r != null) return res(r, r.equals("1") ? "VIP已过期，请购买会员" : "不能查看其他区域的合作房源", "", null);
                if (name.equals("CheckViewHouseDetail")) return ok(null);
                ops.removeIf(o -> o.getString("oprtype").equals("1") && o.getString("house_id").equals(h.getString("house_id")) && my.equals(o.getString("add_person")));
                ops.add(op("1", h.getString("house_id"), my, ""));
                JSONObject mgr = users.get(h.getString("house_manager")), d = out(Collections.singletonList(h), me).get(0), r2 = ok(null);
                JSONObject u = mgr == null ? obj("owner_name", h.get("owner_name"), "owner_phone", h.get("owner_phone"), "owner_typeName", "业主")
                        : obj("owner_name", mgr.get("nikeName"), "owner_phone", mgr.get("phone"), "owner_typeName", "经纪人", "company", mgr.get("company"), "headpic", mgr.get("headpic"));
                if (mgr != null) d.putAll(obj("house_managerPhone", mgr.get("phone"), "house_managerCompany", mgr.get("company")));
                r2.putAll(obj("detail", d, "imglist", imgs.getOrDefault(h.getString("house_id"), new ArrayList<>()), "remarklist", remarks(my, h.getString("house_id")), "user", u));
                return r2;
            }
            case "HasHairHouseNum":
                return res("true", String.valueOf(left(me, s(p, "house_trade_type"))), "", null);
            case "HasRefreshCount":
                return res("true", String.valueOf(5 - refreshed.getOrDefault(my + "#" + now().substring(0, 10), 0)), "", null);
            case "HouseUpper":
            case "HouseLower":
            case "Reprieve":
            case "RefreshTime":
            case "delmyhouse_co":
            case "ModifyPrice": {
                JSONObject h = houses.get(s(p, "houseId", "house_id"));
                if (h == null || !my.equals(h.getString("house_manager"))) return no("房源不存在");
                if (name.equals("HouseUpper")) {
                    if (h.getIntValue("house_status") != 1 && left(me, h.getString("house_trade_type")) <= 0) return no("可上架房源数量已用完");
                    h.put("house_status", 1);
                    h.put("refresh_time", now());
                } else if (name.equals("HouseLower")) h.put("house_status", 6);
                else if (name.equals("Reprieve")) h.put("house_status", 4);
                else if (name.equals("delmyhouse_co")) houses.remove(h.getString("house_id"));
                else if (name.equals("ModifyPrice")) {
                    if (num(s(p, "price")) <= 0) return no("请输入正确的价格");
                    h.put(h.getIntValue("house_trade_type") == 1 ? "house_rent_price" : "house_total_price", s(p, "price"));
                    h.put("house_unit_price", null);
                    fix(h);
                } else {
                    String k = my + "#" + now().substring(0, 10);
                    if (refreshed.getOrDefault(k, 0) >= 5) return no("今日刷新次数已用完");
                    refreshed.put(k, refreshed.getOrDefault(k, 0) + 1);
                    h.put("refresh_time", now());
                }
                return res("true", "操作成功", "", null);
            }
            case "AddCollection": {
                if (!houses.containsKey(s(p, "house_id"))) return no("房源不存在");
                boolean had = ops.removeIf(o -> o.getString("oprtype").equals("2") && o.getString("house_id").equals(s(p, "house_id")) && my.equals(o.getString("add_person")));
                if (!had) ops.add(op("2", s(p, "house_id"), my, ""));
                return res("true", had ? "已取消收藏" : "收藏成功", had ? "0" : "1", null);
            }
            case "AddRemark": {
                if (!houses.containsKey(s(p, "house_id"))) return no("房源不存在");
                if (s(p, "remark").isEmpty()) return no("请输入备注");
                JSONObject o = op("3", s(p, "house_id"), my, s(p, "remark"));
                ops.add(o);
                return res("true", "备注成功", "", o);
            }
            case "MyRemarkList":
                return ok(page(remarks(my, s(p, "house_id")), p));
            case "AddReport": {
                if (!houses.containsKey(s(p, "house_id"))) return no("房源不存在");
                JSONObject o = new JSONObject(new HashMap<>(p));
                o.put("add_person", my);
                o.put("add_time", now());
                reports.add(o);
                return res("true", "举报成功", "", null);
            }
            case "GetHousePoster": {
                JSONObject h = houses.get(s(p, "house_id"));
                if (h == null) return no("房源不存在");
                List<JSONObject> im = imgs.get(h.getString("house_id"));
                String url = base + "/upload/poster-" + h.getString("house_id") + ".jpg";
                if (im != null && !im.isEmpty()) url = im.get(0).getString("Original_Path");
                else files.put("poster-" + h.getString("house_id"), poster);
                return res("true", url, "", obj("Original_Path", url));
            }
            // ---- 订单 ----
            case "Buy_GetArea":
                return ok(list("areas").stream().filter(a -> a.getString("parent").equals(s(p, "cityCode")))
                        .map(a -> obj("areaCode", a.get("code"), "areaName", a.get("name"))).collect(Collectors.toList()));
            case "Buy_GetPackagePrice": {
                List<JSONObject> l = new ArrayList<>();
                for (String rt : new String[]{"1", "2", "3"})
                    for (int t = 1; t <= 4; t++) l.add(obj("RentalType", rt, "TimeType", String.valueOf(t), "Price", price(rt, t)));
                return ok(l);
            }
            case "AddOrder": {
                String ac = s(p, "areaCode", "areaCodes", "AreaCode"), st = s(p, "order_status"), ty = s(p, "order_type");
                if (ac.isEmpty()) return no("请选择区域");
                if (!st.matches("[123]") || !ty.matches("[1234]")) return no("请选择套餐");
                String[] cs = ac.split(",");
                JSONObject a = find("areas", "code", cs[0]);
                if (a == null) return no("区域不存在");
                StringBuilder names = new StringBuilder();
                for (String c : cs) names.append(names.length() > 0 ? "," : "").append(find("areas", "code", c) == null ? c : find("areas", "code", c).get("name"));
                double price = num(s(p, "price")) > 0 ? num(s(p, "price")) : price(st, Integer.parseInt(ty)) * cs.length;
                JSONObject o = obj("orderid", UUID.randomUUID().toString(), "ordercode", "ZY" + now().replaceAll("\\D", "") + (++seq), "fuserid", my,
                        "cityCode", a.get("parent"), "cityName", find("cities", "code", a.getString("parent")).get("name"), "areaCode", ac,
                        "areaName", s(p, "areaName", "areaNames").isEmpty() ? names.toString() : s(p, "areaName", "areaNames"),
                        "order_status", Integer.parseInt(st), "order_type", Integer.parseInt(ty), "price", price, "payamount", price, "is_pay", 0,
                        "expiry", EMPTY_TIME, "add_time", now(), "paytime", EMPTY_TIME, "PaymentWay", "");
                orders.add(o);
                return res("true", o.getString("orderid"), o.getString("ordercode"), o);
            }
            case "MyOrder": {
                String t = s(p, "type");
                List<JSONObject> l = orders.stream().filter(o -> my.equals(o.getString("fuserid")) && (t.isEmpty()
                        || t.equals(o.getIntValue("is_pay") == 0 ? "3" : EMPTY_TIME.equals(o.getString("expiry")) ? "2" : "1"))).collect(Collectors.toList());
                Collections.reverse(l);
                return ok(page(l, p));
            }
            case "RevokeOrder":
            case "paysuccess":
            case "AlipayApi/AppPay":
            case "WxPayApi/AppPay": {
                JSONObject o = orders.stream().filter(x -> my.equals(x.getString("fuserid")) && x.getString("orderid").equals(s(p, "OrderId"))).findFirst().orElse(null);
                if (o == null) return no("订单不存在");
                if (name.equals("paysuccess")) {
                    if (o.getIntValue("is_pay") == 0) o.putAll(obj("is_pay", 1, "paytime", now(), "PaymentWay", s(p, "PaymentWay")));
                    return res("true", "支付成功", "", o);
                }
                if (o.getIntValue("is_pay") == 1) return no(name.equals("RevokeOrder") ? "已支付的订单不能撤销" : "订单已支付");
                if (name.equals("RevokeOrder")) {
                    orders.remove(o);
                    return res("true", "订单已撤销", "", null);
                }
                // The order string is put together by hand, with a fixed app_id and sign=stub,
                // whereas Alipay's app payment takes an order string signed with the merchant's
                // RSA key.
                if (name.startsWith("Alipay"))
                    return ok(obj("OrderInfo", "app_id=2016000000000000&method=alipay.trade.app.pay&charset=utf-8&biz_content={\"out_trade_no\":\""
                            + o.get("ordercode") + "\",\"total_amount\":\"" + o.get("price") + "\",\"subject\":\"VIP会员\"}&sign=stub"));
                // The WeChat fields are made up here: prepayid is built from the order code rather
                // than returned by WeChat's unified-order call, and appid and partnerid are fixed.
                JSONObject d = obj("appid", "wxstub000000", "partnerid", "1900000000", "prepayid", "wx" + o.getString("ordercode"),
                        "noncestr", UUID.randomUUID().toString().replace("-", ""), "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay");
                // The sign is the upper-case hex of the JSON text's String.hashCode, not WeChat
                // Pay's MD5 or HMAC-SHA256 signature over the sorted fields and the merchant key.
                d.put("sign", Integer.toHexString(d.toJSONString().hashCode()).toUpperCase());
                return ok(d);
            }
            default:
                return null;
        }
    }

    // ---- 辅助 ----
    static final Comparator<JSONObject> NEWEST = (a, b) -> b.getString("refresh_time").compareTo(a.getString("refresh_time"));

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static JSONObject res(String result, String msg, String desc, Object d) {
        return obj("result", result, "msg", msg, "description", desc, "data", d);
    }

    static JSONObject ok(Object d) {
        return res("true", "", "", d);
    }

    static JSONObject no(String msg) {
        return res("false", msg, "", null);
    }

    static <T> List<T> page(List<T> l, Map<String, String> p) {
        int i = Math.max(1, (int) num(s(p, "pageIndex"))), n = (int) num(s(p, "pageSize"));
        if (n <= 0) n = 20;
        return (i - 1) * n >= l.size() ? new ArrayList<>() : new ArrayList<>(l.subList((i - 1) * n, Math.min(l.size(), i * n)));
    }

    /** 第一个非空的参数 */
    static String s(Map<String, String> p, String... ks) {
        for (String k : ks) if (p.get(k) != null && !p.get(k).isEmpty()) return p.get(k);
        return "";
    }

    /** 参数为空或等于字段 */
    static boolean eq(Map<String, String> p, String k, JSONObject x, String f) {
        return s(p, k).isEmpty() || s(p, k).equals(x.getString(f));
    }

    static boolean trade(Map<String, String> p, JSONObject x) {
        return "0".equals(s(p, "house_trade_type")) || eq(p, "house_trade_type", x, "house_trade_type");
    }

    static boolean key(JSONObject x, String k) {
        return k.isEmpty() || String.valueOf(x.get("Property_name")).contains(k) || String.valueOf(x.get("Property_address")).contains(k);
    }

    /** "a-b"、"a"(以上)、"a以下" 或 min/max，闭区间 */
    static double[] range(String opt, String min, String max) {
        if (!min.isEmpty() || !max.isEmpty()) return new double[]{num(min), max.isEmpty() ? Double.MAX_VALUE : num(max)};
        if (opt.isEmpty()) return null;
        String t = opt.replaceAll("[^0-9.\\-]", "");
        if (t.contains("-")) return new double[]{num(t.split("-")[0]), num(t.split("-")[1])};
        return opt.contains("以下") ? new double[]{0, num(t)} : new double[]{num(t), Double.MAX_VALUE};
    }

    static boolean in(double[] r, double v) {
        return r == null || (v >= r[0] && v <= r[1]);
    }

    static double num(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static long time(String t) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(t).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    static void parse(String q, Map<String, String> p) throws Exception {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return b.toByteArray();
    }

    /** multipart 中 name="file" 的内容 */
    static byte[] part(byte[] body, String boundary) {
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        int i = raw.indexOf("name=\"file\"");
        if (i < 0) return null;
        int st = raw.indexOf("\r\n\r\n", i) + 4, en = raw.indexOf("\r\n--" + boundary.replace("\"", ""), st);
        return Arrays.copyOfRange(body, st, en < 0 ? body.length : en);
    }

    static List<JSONObject> list(String k) {
        List<JSONObject> l = new ArrayList<>();
        for (Object o : data.getJSONArray(k)) l.add((JSONObject) o);
        return l;
    }

    static JSONObject find(String k, String f, String v) {
        for (JSONObject o : list(k)) if (v != null && v.equals(o.getString(f))) return o;
        return null;
    }

    static JSONObject cus(String area) {   // 区域的专属客服, 没有则第一个; 不认识的区域没有客服 (null)
        JSONObject c = find("cus", "areaCode", area);
        if (c == null && find("areas", "code", area) == null) return null;
        return c != null ? c : list("cus").get(0);
    }

    static double price(String rentalType, int timeType) {
        return data.getJSONObject("prices").getJSONArray(rentalType).getDoubleValue(timeType - 1);
    }

    static JSONObject byPhone(String ph) {
        for (JSONObject u : users.values()) if (u.getString("phone").equals(ph)) return u;
        return null;
    }

    static boolean codeOk(String phone, String code) {
        return !code.isEmpty() && code.equals(codes.get(phone)) && codes.remove(phone) != null;
    }

    /** 用户已付的订单 */
    static java.util.stream.Stream<JSONObject> paid(JSONObject u) {
        return orders.stream().filter(o -> o.getString("fuserid").equals(u.getString("fuserid")) && o.getIntValue("is_pay") == 1);
    }

    static boolean vip(JSONObject u) {
        return paid(u).findAny().isPresent();
    }

    /** null: 已付订单的区域含该区; "2": 已付订单都不含; "1": 没有已付订单 */
    static String covers(JSONObject u, String areaCode) {
        return !vip(u) ? "1" : paid(u).anyMatch(o -> Arrays.asList(o.getString("areaCode").split(",")).contains(areaCode)) ? null : "2";
    }

    static JSONObject user(JSONObject u) {
        JSONObject o = (JSONObject) u.clone();
        o.remove("password");
        o.remove("device_code");
        o.put("user_statusName", vip(u) ? "VIP用户" : "普通用户");
        return o;
    }

    /** 还能上架的合作房源数 */
    static int left(JSONObject u, String tradeType) {
        return (vip(u) ? 50 : 5) - mine(u.getString("fuserid"), x -> x.getIntValue("house_status") == 1
                && ("0".equals(tradeType) || tradeType.isEmpty() || tradeType.equals(x.getString("house_trade_type")))).size();
    }

    static List<JSONObject> mine(String fuserid, Predicate<JSONObject> f) {
        return houses.values().stream().filter(x -> fuserid.equals(x.getString("house_manager")) && f.test(x)).sorted(NEWEST).collect(Collectors.toList());
    }

    static JSONObject op(String type, String houseId, String fuserid, String remark) {
        return obj("id", UUID.randomUUID().toString(), "oprtype", type, "house_id", houseId, "add_person", fuserid, "add_time", now(), "remark", remark);
    }

    static List<JSONObject> remarks(String fuserid, String houseId) {
        List<JSONObject> l = ops.stream().filter(o -> o.getString("oprtype").equals("3") && fuserid.equals(o.getString("add_person"))
                && (houseId.isEmpty() || houseId.equals(o.getString("house_id")))).collect(Collectors.toList());
        Collections.reverse(l);
        return l;
    }

    /** 数字字段、估价、小区信息、房源编号与栋号后缀 */
    static JSONObject fix(JSONObject h) {
        for (String k : new String[]{"house_status", "house_trade_type", "house_room", "house_living", "house_toilet", "house_decoration", "Build_NameNum", "Build_UnitNumber", "Build_Floor"})
            h.put(k, (int) num(String.valueOf(h.get(k))));
        for (String k : new String[]{"house_size", "house_unit_price", "house_total_price", "house_rent_price"})
            h.put(k, num(String.valueOf(h.get(k))));
        if (h.getIntValue("house_trade_type") == 1) {
            if (h.getDoubleValue("house_rent_price") == 0) h.put("house_rent_price", h.get("house_total_price"));
            h.put("house_total_price", h.get("house_rent_price"));
        } else if (h.getDoubleValue("house_unit_price") == 0 && h.getDoubleValue("house_size") > 0)
            h.put("house_unit_price", Math.round(h.getDoubleValue("house_total_price") * 10000 / h.getDoubleValue("house_size") * 100) / 100.0);
        if (h.get("house_code") == null) h.put("house_code", "FY" + (++seq));
        h.putIfAbsent("Build_NameFix", "号");
        JSONObject e = find("estates", "Property_ID", h.getString("Property_ID"));
        if (e != null) for (String k : new String[]{"Property_name", "Property_address", "cityCode", "cityName", "areaCode", "areaName", "plateCode", "plateName"})
            h.put(k, e.get(k));
        return h;
    }

    /** 带上查看者相关字段的房源副本 */
    static List<JSONObject> out(List<JSONObject> l, JSONObject me) {
        String my = me == null ? "" : me.getString("fuserid");
        String[] status = {"", "已上架", "", "", "暂缓", "", "已下架"};
        return l.stream().map(h -> {
            JSONObject o = (JSONObject) h.clone();
            String id = h.getString("house_id");
            List<JSONObject> im = imgs.getOrDefault(id, new ArrayList<>());
            o.put("Thumb_Path", im.isEmpty() ? "" : im.get(0).get("Thumb_Path"));
            o.put("viewcount", ops.stream().filter(x -> x.getString("oprtype").equals("1") && x.getString("house_id").equals(id)).count());
            o.put("isview", ops.stream().anyMatch(x -> x.getString("oprtype").equals("1") && x.getString("house_id").equals(id) && my.equals(x.getString("add_person"))) ? 1 : 0);
            o.put("isfav", ops.stream().anyMatch(x -> x.getString("oprtype").equals("2") && x.getString("house_id").equals(id) && my.equals(x.getString("add_person"))) ? "1" : "0");
            o.put("house_statusName", h.getIntValue("house_status") < status.length ? status[h.getIntValue("house_status")] : "");
            o.put("house_trade_typeName", h.getIntValue("house_trade_type") == 1 ? "出租" : "出售");
            return o;
        }).collect(Collectors.toList());
    }
}
