/*
 * Stand-in for the app's HTTP server (stubs/server): the data, loaded from seed.json and kept in
 * memory, and the work behind each endpoint. StubServer does the HTTP part.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Store {
    static final int PAGE = 10;
    static final String OPS = "Vornr,Steus,Ltxa1,Arbpl,Meinh,Bmsch,Vge03,Vgw03,CompilePerson,Shebei,Gongzh,Vge04,Vgw04";
    static final String DRAWING = "Pf_dokar,Pf_doknr,Pf_dokvr,Pf_doktl,Datum,Pzeit,Description,ErPid";
    /** DetailMap columns (label=field) of the two notice types; no label may contain another. */
    static final String ZHL8_COLS = "序号=Index,物料号=Matnr,物料描述=Maktx,工艺路线=Zzprocess,变更前=ChangeBefore,变更后=ChangeAfter,技术部备注=ZzJsbmMemo";
    static final String ZHL2_COLS = "序号=IndexNo,文档号=Doknr,版本=Dokvr,流水号=SerialNo,物料号=Matnr,文档描述=DocuDesc,变更内容=Text,在制品处理=ZzSczcMemo,更改状态=ZzGzhStatu,库存=ZzZzhjStock";

    /** An answer with Tag other than "1" and this message. */
    public static class Fail extends RuntimeException {
        public Fail(String message) { super(message); }
    }

    /** A success that carries its own Message. */
    static class Ok {
        final String message;
        final Object result;
        Ok(String message, Object result) { this.message = message; this.result = result; }
    }

    final JsonObject db;
    final List<JsonObject> appExceptions = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();
    private int lastId = 1000;

    Store() {
        try (Reader r = new InputStreamReader(Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            db = JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The crash reports received by api/App/SaveAppException, oldest first. */
    public List<JsonObject> appExceptions() { return appExceptions; }

    /** A live table of the data: users, materials, drawings, notices, feedback, collections, logs, warnings... */
    public JsonArray table(String name) { return db.getAsJsonArray(name); }

    /** An uploaded attachment by its FileDir, or null. */
    public byte[] file(String fileDir) { return files.get(fileDir); }

    // ---- helpers

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String q(Map<String, String> q, String key) { return q.getOrDefault(key, ""); }

    static JsonObject pick(JsonObject src, String keys) {
        JsonObject o = new JsonObject();
        for (String k : keys.split(",")) o.addProperty(k, s(src, k));
        return o;
    }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    static boolean has(String text, String part) { return text.toUpperCase().contains(part.toUpperCase()); }

    List<JsonObject> all(String table) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : table(table)) l.add(e.getAsJsonObject());
        return l;
    }

    JsonObject find(String table, String key, String value) {
        for (JsonObject o : all(table)) if (s(o, key).equalsIgnoreCase(value)) return o;
        return null;
    }

    JsonObject user(String name) { return find("users", "UserName", name); }

    List<String> factoriesOf(JsonObject user) {
        List<String> l = new ArrayList<>();
        if (user != null) for (JsonElement e : user.getAsJsonArray("Factories")) l.add(e.getAsString());
        return l;
    }

    String newId() { return String.valueOf(++lastId); }

    /** Newest first by the given date field; among equal dates the later added comes first. */
    static List<JsonObject> newest(List<JsonObject> l, String dateKey) {
        Collections.reverse(l);
        l.sort(Comparator.comparing((JsonObject o) -> s(o, dateKey)).reversed());
        return l;
    }

    static JsonObject page(List<JsonObject> l, String pIndex) {
        int p = 1;
        try { p = Math.max(1, Integer.parseInt(pIndex)); } catch (NumberFormatException ignored) { }
        JsonArray list = new JsonArray();
        for (int i = (p - 1) * PAGE; i < Math.min(l.size(), p * PAGE); i++) list.add(l.get(i));
        JsonObject r = new JsonObject();
        r.addProperty("Total", String.valueOf((l.size() + PAGE - 1) / PAGE));
        r.add("List", list);
        return r;
    }

    /** Records an operation of a known user in the history log. */
    void log(String userName, String factory, String type, String name, String api, String content) {
        JsonObject u = user(userName);
        if (u == null) return;
        if (factory.isEmpty() && !factoriesOf(u).isEmpty()) factory = factoriesOf(u).get(0);
        String d = now();
        JsonObject l = new JsonObject();
        l.addProperty("OperationType", type);
        l.addProperty("OperationName", name);
        l.addProperty("OperationDate", d);
        l.addProperty("OperationContent", content);
        l.addProperty("OperationMode", "PAD");
        l.addProperty("OperationInterfaceName", api);
        l.addProperty("OperateUserName", s(u, "UserName"));
        l.addProperty("OperateRealName", s(u, "RealName"));
        l.addProperty("OperateUserFactory", factory);
        l.addProperty("DisplayDate", d.substring(0, 10));
        l.addProperty("OperationTime", d.substring(11));
        table("logs").add(l);
    }

    // ---- device start (api/...)

    Object login(Map<String, String> q, JsonObject b) {
        String id = s(b, "DeviceId").isEmpty() ? q(q, "deviceId") : s(b, "DeviceId");
        JsonObject d = find("devices", "DeviceId", id);
        if (d == null) throw new Fail("设备未注册：" + id);
        JsonObject u = user(s(d, "UserName"));
        JsonObject user = pick(u, "UserName,RealName");
        user.addProperty("UserNum", s(d, "UserNum"));
        user.addProperty("OrgName", s(u, "DeptName"));
        JsonObject r = new JsonObject();
        r.add("_user", user);
        r.add("_menulist", table("menus"));
        return r;
    }

    Object getVersion(Map<String, String> q, JsonObject b) {
        JsonObject v = db.getAsJsonObject("versions").getAsJsonObject(q(q, "appId"));
        if (v == null) throw new Fail("未找到应用版本：" + q(q, "appId"));
        return pick(v, "UpdateDate,Remark");
    }

    Object saveAppException(Map<String, String> q, JsonObject b) {
        b.addProperty("deviceId", q(q, "deviceId"));
        appExceptions.add(b);
        return String.valueOf(appExceptions.size());
    }

    /**
     * SAP bridge: SAP is a host program, not rebuilt. The functions that the app names answer from the
     * seed's SAP rows and keep what they are sent; the answer holds the requested out-fields and
     * out-tables (requested columns only).
     */
    Object sapCall(Map<String, String> q, JsonObject b) {
        String name = s(b, "SAPName");
        if (name.isEmpty()) throw new Fail("缺少SAPName");
        JsonObject in = b.get("InField") instanceof JsonObject ? b.getAsJsonObject("InField") : new JsonObject();
        JsonObject values = new JsonObject();
        Map<String, JsonArray> rows = new HashMap<>();
        switch (name.toUpperCase(Locale.ROOT)) {
            case "GETPRODUCTTONNAGELIST": {
                JsonArray found = new JsonArray();
                for (JsonObject r : all("sapProductContent")) if (s(r, "Product_id").equals(s(in, "Product_id"))) found.add(r);
                rows.put("ProductContentListByID", found);
                values.addProperty("RETVAL", found.size() > 0 ? "S" : "E");
                values.addProperty("RETMSG", found.size() > 0 ? "找到" + found.size() + "条记录" : "未找到产品：" + s(in, "Product_id"));
                break;
            }
            case "ZHMP021_SET_VEHICLE_INSPECT": {
                JsonObject inTable = b.get("InTable") instanceof JsonObject ? b.getAsJsonObject("InTable") : new JsonObject();
                int n = 0;
                for (String t : inTable.keySet()) n += inTable.getAsJsonArray(t).size();
                JsonObject kept = new JsonObject();
                kept.add("InField", in);
                kept.add("InTable", inTable);
                table("sapVehicleInspect").add(kept);
                values.addProperty("RET_VAL", "S");
                values.addProperty("RET_MSG", "已保存" + n + "行");
                break;
            }
            default: throw new Fail("SAP函数不存在：" + name);
        }
        JsonObject fields = new JsonObject();
        if (b.get("OutField") instanceof JsonArray) for (JsonElement e : b.getAsJsonArray("OutField")) fields.addProperty(e.getAsString(), s(values, e.getAsString()));
        JsonArray tables = new JsonArray();
        if (b.get("OutTable") instanceof JsonObject) {
            for (Map.Entry<String, JsonElement> t : b.getAsJsonObject("OutTable").entrySet()) {
                List<String> cols = new ArrayList<>();
                for (JsonElement c : t.getValue().getAsJsonArray()) cols.add(c.getAsString());
                JsonArray out = new JsonArray();
                for (JsonElement r : rows.getOrDefault(t.getKey(), new JsonArray())) out.add(pick(r.getAsJsonObject(), String.join(",", cols)));
                tables.add(out);
            }
        }
        JsonObject r = new JsonObject();
        r.add("OutField", fields);
        r.add("OutTable", tables);
        return r;
    }

    /** The device user's name in mapSys; without a registered device, the user named by UserName or token (no call issues tokens). */
    Object getMapUserName(Map<String, String> q, JsonObject b) {
        JsonObject d = find("devices", "DeviceId", q(q, "deviceId"));
        JsonObject u = user(d != null ? s(d, "UserName") : !q(q, "UserName").isEmpty() ? q(q, "UserName") : q(q, "token"));
        String name = u == null ? "" : s(u.getAsJsonObject("MapNames"), q(q, "mapSys"));
        if (name.isEmpty()) throw new Fail("未找到映射用户");
        return name;
    }

    // ---- HMP_023/api/... : login

    Object loginCheck(Map<String, String> q, JsonObject b) {
        JsonObject u = user(s(b, "EmployeeID"));
        if (u == null || !s(u, "Password").equals(s(b, "EmployeePWD"))) throw new Fail("用户名或密码错误");
        JsonObject r = pick(u, "UserName,RealName,UserRole,DeptName,UserPower");
        JsonArray list = new JsonArray();
        double[] box = {90, -90, 180, -180};
        for (String code : factoriesOf(u)) {
            JsonObject f = find("factories", "FactoryCode", code);
            JsonObject o = pick(f, "FactoryCode,FactoryDesc,ElecFenceID,FenceDeviant");
            o.add("ItemList", f.get("ItemList"));
            list.add(o);
            for (JsonElement p : f.getAsJsonArray("ItemList")) {
                double la = Double.parseDouble(s(p.getAsJsonObject(), "Latitude")), lo = Double.parseDouble(s(p.getAsJsonObject(), "Longitude"));
                box = new double[] {Math.min(box[0], la), Math.max(box[1], la), Math.min(box[2], lo), Math.max(box[3], lo)};
            }
        }
        JsonObject first = list.size() > 0 ? list.get(0).getAsJsonObject() : new JsonObject();
        for (String k : "FactoryCode,FactoryDesc,ElecFenceID,FenceDeviant".split(",")) r.addProperty(k, s(first, k));
        r.add("ItemList", first.has("ItemList") ? first.get("ItemList") : new JsonArray());
        r.add("FactoryList", list);
        // The combined fence of all the user's factories: their bounding rectangle.
        JsonArray all = new JsonArray();
        if (list.size() > 0) {
            for (double[] p : new double[][] {{box[1], box[2]}, {box[1], box[3]}, {box[0], box[3]}, {box[0], box[2]}}) {
                JsonObject pt = new JsonObject();
                pt.addProperty("Latitude", String.format(Locale.ROOT, "%.6f", p[0]));
                pt.addProperty("Longitude", String.format(Locale.ROOT, "%.6f", p[1]));
                all.add(pt);
            }
        }
        r.add("HeLiElecFence", all);
        log(s(u, "UserName"), s(first, "FactoryCode"), "0", "登录", "LoginCheck", "用户登录");
        return new Ok("登录成功", r);
    }

    Object passwordReset(Map<String, String> q, JsonObject b) {
        JsonObject u = user(s(b, "EmployeeID"));
        if (u == null || !s(u, "Password").equals(s(b, "EmployeePWD"))) throw new Fail("原密码错误");
        if (s(b, "EmployeeNewPWD").isEmpty()) throw new Fail("新密码不能为空");
        u.addProperty("Password", s(b, "EmployeeNewPWD"));
        return new Ok("密码修改成功", "1");
    }

    Object getUserFactoryList(Map<String, String> q, JsonObject b) {
        JsonObject u = user(q(q, "UserName"));
        if (u == null) throw new Fail("用户不存在");
        JsonArray r = new JsonArray();
        for (String code : factoriesOf(u)) {
            JsonObject f = find("factories", "FactoryCode", code);
            JsonObject o = pick(u, "UserName,RealName,UserRole,DeptName,UserPower");
            for (String k : "FactoryCode,FactoryDesc,ElecFenceID,FenceDeviant".split(",")) o.addProperty(k, s(f, k));
            o.add("ItemList", f.get("ItemList"));
            r.add(o);
        }
        return r;
    }

    // ---- notices

    Object getNotificationList(Map<String, String> q, JsonObject b) {
        JsonObject u = user(q(q, "UserName"));
        if (u == null) throw new Fail("用户不存在");
        String type = q(q, "NotificationType");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject n : all("notices")) {
            boolean ofType = type.equals("2") ? s(n, "ErType").equals("ZHL8") : !type.equals("3") || s(n, "ErType").equals("ZHL2");
            if (ofType && factoriesOf(u).contains(s(n, "Werks"))) l.add(n);
        }
        l.sort(Comparator.comparing((JsonObject n) -> s(n, "ErData") + s(n, "ErTime")).reversed());
        JsonArray r = new JsonArray();
        for (JsonObject n : l) r.add(pick(n, "Pernr,Email,Er,ErType,ErData,ErTime"));
        return r;
    }

    /** The notice's detail with a DetailMap (Key/Value rows) built for each DetailList row that has none. */
    Object notice(Map<String, String> q, String type) {
        JsonObject n = null;
        for (JsonObject o : all("notices")) if (s(o, "Er").equals(q(q, "ErPid")) && s(o, "ErType").equals(type)) n = o;
        if (n == null) throw new Fail("未找到变更通知单：" + q(q, "ErPid"));
        JsonObject d = n.getAsJsonObject("Detail").deepCopy();
        for (JsonElement e : d.getAsJsonArray("DetailList")) {
            if (e.getAsJsonObject().has("DetailMap")) continue; // a row that brings its own map (or null) keeps it
            JsonArray map = new JsonArray();
            for (String col : (type.equals("ZHL8") ? ZHL8_COLS : ZHL2_COLS).split(",")) {
                JsonObject kv = new JsonObject();
                kv.addProperty("Key", col.split("=")[0]);
                kv.addProperty("Value", s(e.getAsJsonObject(), col.split("=")[1]));
                map.add(kv);
            }
            e.getAsJsonObject().add("DetailMap", map);
        }
        log(q(q, "UserName"), s(n, "Werks"), "2", "查看通知单", type.equals("ZHL8") ? "GetTechnologyByERpid" : "GetDrawingByERpid", s(n, "Er"));
        return d;
    }

    // ---- materials, versions and operations

    JsonObject material(String matnr, String werks) {
        for (JsonObject m : all("materials")) if (s(m, "Matnr").equalsIgnoreCase(matnr) && s(m, "Werks").equals(werks)) return m;
        return null;
    }

    List<JsonObject> versions(JsonObject m) {
        List<JsonObject> l = new ArrayList<>();
        if (m != null) for (JsonElement v : m.getAsJsonArray("Versions")) l.add(v.getAsJsonObject());
        return newest(l, "Date");
    }

    JsonObject collection(String user, String type, String matnr, String vornr, String date) {
        for (JsonObject c : all("collections")) {
            if (s(c, "CollectionUserName").equalsIgnoreCase(user) && s(c, "CollectionType").equals(type) && s(c, "MaterielCode").equalsIgnoreCase(matnr)
                    && s(c, "ProcedureCode").equals(vornr) && s(c, "ValidDate").equals(date)) return c;
        }
        return null;
    }

    static void mark(JsonObject o, JsonObject c) {
        o.addProperty("CollectionID", c == null ? "" : s(c, "CollectionID"));
        o.addProperty("IsCollection", c == null ? "0" : "1");
    }

    JsonObject operation(JsonObject m, JsonObject v, JsonObject op, String user) {
        JsonObject p = pick(m, "Matnr,Maktx");
        p.addProperty("Date", s(v, "Date"));
        p.addProperty("Aennr", s(v, "Aennr"));
        for (String k : OPS.split(",")) p.addProperty(k, op.has(k) ? s(op, k) : s(db.getAsJsonObject("opDefaults"), k));
        mark(p, collection(user, "2", s(m, "Matnr"), s(op, "Vornr"), s(v, "Date")));
        return p;
    }

    Object getMatnrListBySerialNumber(Map<String, String> q, JsonObject b) {
        String text = q(q, "Zeinr"), type = q(q, "QueryType");
        JsonArray r = new JsonArray();
        for (JsonObject m : text.isEmpty() ? new ArrayList<JsonObject>() : all("materials")) {
            boolean hit = type.equals("1") ? has(s(m, "Matnr"), text) : type.equals("2") ? has(s(m, "Maktx"), text) : has(s(m, "Serials"), text);
            if (hit) r.add(pick(m, "Matnr,Maktx"));
        }
        log(q(q, "UserName"), "", "1", type.equals("1") ? "物料号查询" : type.equals("2") ? "物料描述查询" : "流水号查询", "GetMatnrListBySerialNumber", text);
        if (r.size() == 0) throw new Fail("未查到该物料信息");
        return r;
    }

    Object getCraftsmanshipList(Map<String, String> q, JsonObject b) {
        JsonObject m = material(q(q, "Matnr"), q(q, "FactoryCode"));
        JsonArray r = new JsonArray();
        for (JsonObject v : versions(m)) {
            JsonObject t = pick(m, "Matnr,Maktx");
            for (String k : "Date,Zzprocess,Aennr".split(",")) t.addProperty(k, s(v, k));
            mark(t, collection(q(q, "UserName"), "1", s(m, "Matnr"), "", s(v, "Date")));
            t.add("Procedurelist", new JsonArray());
            r.add(t);
        }
        log(q(q, "UserName"), q(q, "FactoryCode"), "1", "工艺查询", "GetCraftsmanshipList", q(q, "Matnr"));
        return r;
    }

    Object getProcedureList(Map<String, String> q, JsonObject b) {
        JsonObject m = material(q(q, "Matnr"), q(q, "FactoryCode"));
        JsonArray r = new JsonArray();
        for (JsonObject v : versions(m)) {
            if (!s(v, "Date").equals(q(q, "Date"))) continue;
            for (JsonElement op : v.getAsJsonArray("Ops")) r.add(operation(m, v, op.getAsJsonObject(), q(q, "UserName")));
        }
        return r;
    }

    Object getProcedureVersionList(Map<String, String> q, JsonObject b) {
        JsonObject m = material(q(q, "Matnr"), q(q, "FactoryCode"));
        JsonArray r = new JsonArray();
        for (JsonObject v : versions(m)) {
            for (JsonElement op : v.getAsJsonArray("Ops")) {
                if (s(op.getAsJsonObject(), "Vornr").equals(q(q, "Vornr"))) r.add(operation(m, v, op.getAsJsonObject(), q(q, "UserName")));
            }
        }
        log(q(q, "UserName"), q(q, "FactoryCode"), "1", "工序查询", "GetProcedureVersionList", q(q, "Matnr") + "/" + q(q, "Vornr"));
        return r;
    }

    // ---- drawings

    Object drawingList(Map<String, String> q, boolean byDoknr) {
        String key = byDoknr ? q(q, "Doknr") : q(q, "Matnr");
        JsonArray r = new JsonArray();
        for (JsonObject d : key.isEmpty() ? new ArrayList<JsonObject>() : all("drawings")) {
            boolean hit = byDoknr ? has(s(d, "Pf_doknr"), key) : has(s(d, "Matnr"), "\"" + key + "\"");
            if (hit && s(d, "Werks").equals(q(q, "FactoryCode"))) r.add(pick(d, DRAWING));
        }
        log(q(q, "UserName"), q(q, "FactoryCode"), "1", "图纸查询", byDoknr ? "GetDrawingDoknrList" : "GetDrawingFileList", key);
        return r;
    }

    Object getDrawingSheetList(Map<String, String> q, JsonObject b) {
        JsonObject d = null;
        for (JsonObject o : all("drawings")) {
            if (s(o, "Pf_doknr").equalsIgnoreCase(q(q, "Pf_doknr")) && s(o, "Pf_dokvr").equals(q(q, "Pf_dokvr")) && s(o, "Pf_doktl").equals(q(q, "Pf_doktl"))) d = o;
        }
        if (d == null) throw new Fail("图纸不存在：" + q(q, "Pf_doknr"));
        JsonArray r = sheets(d);
        log(q(q, "UserName"), s(d, "Werks"), "2", "查看图纸", "GetDrawingSheetList", s(d, "Pf_doknr") + "/" + s(d, "Pf_dokvr") + "/" + s(d, "Pf_doktl"));
        return r;
    }

    Object getDrawingVornrList(Map<String, String> q, JsonObject b) {
        JsonObject m = material(q(q, "Matnr"), q(q, "FactoryCode"));
        for (JsonObject v : versions(m)) {
            if (!q(q, "Aennr").isEmpty() && !s(v, "Aennr").equals(q(q, "Aennr"))) continue;
            for (JsonElement op : v.getAsJsonArray("Ops")) {
                JsonObject d = find("drawings", "Pf_doknr", s(op.getAsJsonObject(), "Doknr"));
                if (d != null && s(op.getAsJsonObject(), "Vornr").equals(q(q, "Vornr"))) {
                    JsonArray r = sheets(d);
                    log(q(q, "UserName"), q(q, "FactoryCode"), "2", "查看工序图纸", "GetDrawingVornrList", s(d, "Pf_doknr"));
                    return r;
                }
            }
        }
        return new JsonArray();
    }

    /** The drawing's PDF as ordered hex chunks (Orblk) of 512 bytes; EncryptCode is the MD5 of the file. */
    static JsonArray sheets(JsonObject d) {
        int pages = Integer.parseInt(s(d, "Pages"));
        if (pages < 1) throw new Fail("该文档无图纸文件：" + s(d, "Pf_doknr"));
        byte[] pdf = pdf(s(d, "Pf_doknr") + " Ver " + s(d, "Pf_dokvr"), pages);
        String hex = HexFormat.of().withUpperCase().formatHex(pdf), key;
        try {
            key = HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(pdf));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        JsonArray r = new JsonArray();
        for (int i = 0; i < hex.length(); i += 1024) {
            JsonObject c = new JsonObject();
            String blk = hex.substring(i, Math.min(hex.length(), i + 1024));
            c.addProperty("Orln", String.valueOf(blk.length() / 2));
            c.addProperty("Orblk", blk);
            c.addProperty("Tag", "1");
            c.addProperty("Message", "");
            c.addProperty("Type", "PDF");
            c.addProperty("EncryptCode", key);
            r.add(c);
        }
        return r;
    }

    /** A small valid PDF: one A4 page per sheet with a frame and the title (ASCII) on it. */
    static byte[] pdf(String title, int pages) {
        List<String> objs = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages; i++) kids.append(3 + 2 * i).append(" 0 R ");
        objs.add("<</Type/Catalog/Pages 2 0 R>>");
        objs.add("<</Type/Pages/Kids[" + kids.toString().trim() + "]/Count " + pages + ">>");
        for (int i = 0; i < pages; i++) {
            String text = "1 w 36 36 523 770 re S BT /F1 20 Tf 60 760 Td (" + title + "  Sheet " + (i + 1) + "/" + pages + ") Tj ET";
            objs.add("<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]/Resources<</Font<</F1 " + (3 + 2 * pages) + " 0 R>>>>/Contents " + (4 + 2 * i) + " 0 R>>");
            objs.add("<</Length " + text.length() + ">>\nstream\n" + text + "\nendstream");
        }
        objs.add("<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>");
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objs.size() + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objs.size(); i++) {
            xref.append(String.format("%010d 00000 n \n", sb.length()));
            sb.append(i + 1).append(" 0 obj\n").append(objs.get(i)).append("\nendobj\n");
        }
        int start = sb.length();
        sb.append(xref).append("trailer\n<</Size ").append(objs.size() + 1).append("/Root 1 0 R>>\nstartxref\n").append(start).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    Object saveWarningRecord(Map<String, String> q, JsonObject b) {
        if (s(b, "WarningUserName").isEmpty()) throw new Fail("缺少报警人");
        JsonObject w = pick(b, "ElecFenceID,FactoryCode,FactoryDesc,WarningSite,DrawingNumber,WarningLatitude,WarningLongitude,WarningPrecision,WarningRealName,WarningUserName");
        w.addProperty("WarningID", newId());
        w.addProperty("WarningDate", now());
        table("warnings").add(w);
        log(s(b, "WarningUserName"), s(b, "FactoryCode"), "5", "电子围栏越界", "SaveWarningRecord", s(b, "DrawingNumber"));
        return s(w, "WarningID");
    }

    Object getWarningRecord(Map<String, String> q, JsonObject b) {
        String name = q(q, "WarningUserName");
        int count = 0;
        String last = "";
        for (JsonObject w : all("warnings")) {
            if (!s(w, "WarningUserName").equalsIgnoreCase(name)) continue;
            count++;
            if (s(w, "WarningDate").compareTo(last) > 0) last = s(w, "WarningDate");
        }
        JsonObject r = new JsonObject();
        r.addProperty("WarningUserName", name);
        r.addProperty("WarningRealName", s(user(name), "RealName"));
        r.addProperty("WarningCount", String.valueOf(count));
        r.addProperty("WarningLastDate", last);
        return r;
    }

    // ---- feedback

    Object getEngineerList(Map<String, String> q, JsonObject b) {
        JsonArray r = new JsonArray();
        for (JsonObject e : all("engineers")) r.add(pick(e, "EngineerUserName,EngineerRealName"));
        return r;
    }

    Object saveFeedback(Map<String, String> q, JsonObject b) {
        if (s(b, "FeedbackTitle").isEmpty() || s(b, "FeedbackContent").isEmpty() || s(b, "FeedbackUserName").isEmpty()) throw new Fail("请补全反馈信息");
        JsonObject f = pick(b, "FeedbackUserName,FeedbackRealName,FeedbackOrgid,FeedbackType,FeedbackTitle,FeedbackContent,MaterielCode,ProcedureCode,DrawingNumber,ReplyContent,ReplyPerson,ReplyPersonTel,ReplyDate");
        f.addProperty("FeedbackID", newId());
        f.addProperty("FeedbackDate", now());
        f.addProperty("ReplyState", "0");
        f.add("EngineerList", b.has("EngineerList") ? b.get("EngineerList") : new JsonArray());
        f.add("FileList", new JsonArray());
        table("feedback").add(f);
        log(s(b, "FeedbackUserName"), "", "4", "问题反馈", "SaveFeedback", s(b, "FeedbackTitle"));
        return s(f, "FeedbackID");
    }

    /** Keeps each file of the uploaded zip with the feedback and lists it in its FileList. */
    Object postZipFile(String id, byte[] zip) throws IOException {
        JsonObject f = find("feedback", "FeedbackID", id);
        if (f == null) throw new Fail("反馈不存在：" + id);
        int n = 0;
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory()) continue;
                String name = e.getName().substring(e.getName().lastIndexOf('/') + 1), dir = "Upload/Feedback/" + id + "/" + name;
                byte[] data = in.readAllBytes();
                files.put(dir, data);
                JsonObject file = new JsonObject();
                file.addProperty("FileName", name);
                file.addProperty("FileDir", dir);
                file.addProperty("FileDate", now());
                file.addProperty("FileSize", String.valueOf(data.length));
                file.addProperty("FileType", name.substring(name.lastIndexOf('.') + 1).toLowerCase());
                f.getAsJsonArray("FileList").add(file);
                n++;
            }
        }
        if (n == 0) throw new Fail("上传文件为空");
        return String.valueOf(n);
    }

    Object getFeedbackReplyList(Map<String, String> q, JsonObject b) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject f : all("feedback")) if (s(f, "FeedbackUserName").equalsIgnoreCase(q(q, "FeedbackUserName"))) l.add(f);
        return page(newest(l, "FeedbackDate"), q(q, "PIndex"));
    }

    // ---- collections

    Object getCollectionList(Map<String, String> q, JsonObject b) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : all("collections")) {
            if (s(c, "CollectionUserName").equalsIgnoreCase(q(q, "CollectionUserName")) && s(c, "CollectionType").equals(q(q, "CollectionType"))) l.add(c);
        }
        return page(newest(l, "CollectionDate"), q(q, "PIndex"));
    }

    /** A toggle: an existing CollectionID is removed ("0"); an empty one adds (or finds) the entry and returns its id. */
    Object saveDrawingCollection(Map<String, String> q, JsonObject b) {
        String id = s(b, "CollectionID"), user = s(b, "CollectionUserName"), type = s(b, "CollectionType");
        if (!id.isEmpty()) {
            JsonObject c = find("collections", "CollectionID", id);
            if (c == null) throw new Fail("收藏不存在：" + id);
            table("collections").remove(c);
            log(s(c, "CollectionUserName"), s(c, "FactoryCode"), "3", "取消收藏", "SaveDrawingCollection", s(c, "MaterielCode") + " " + s(c, "ProcedureCode"));
            return "0";
        }
        if (user.isEmpty() || !(type.equals("1") || type.equals("2"))) throw new Fail("收藏信息不完整");
        JsonObject c = collection(user, type, s(b, "MaterielCode"), s(b, "ProcedureCode"), s(b, "ValidDate"));
        if (c == null) {
            c = pick(b, "CollectionType,CollectionUserName,CollectionRealName,FactoryCode,FactoryName,MaterielCode,SerialNumber,ProcedureCode,DrawingNumber,ValidDate,Aennr,Arbpl");
            c.addProperty("CollectionID", newId());
            c.addProperty("CollectionDate", now());
            table("collections").add(c);
            log(user, s(b, "FactoryCode"), "3", "收藏", "SaveDrawingCollection", s(b, "MaterielCode") + " " + s(b, "ProcedureCode"));
        }
        return s(c, "CollectionID");
    }

    // ---- history

    Object getOperationUserList(Map<String, String> q, JsonObject b) {
        String factory = q(q, "FactoryCode");
        JsonArray r = new JsonArray();
        for (JsonObject u : all("users")) {
            if (!s(u, "UserRole").equals("2") || !factoriesOf(u).contains(factory)) continue;
            String last = "";
            for (JsonObject l : all("logs")) {
                if (s(l, "OperateUserName").equals(s(u, "UserName")) && s(l, "OperateUserFactory").equals(factory) && s(l, "OperationDate").compareTo(last) > 0) last = s(l, "OperationDate");
            }
            JsonObject o = pick(u, "UserName,RealName");
            o.addProperty("LastOperationTime", last);
            r.add(o);
        }
        return r;
    }

    Object getOperationlogList(Map<String, String> q, JsonObject b) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : all("logs")) {
            if (s(o, "OperateUserName").equalsIgnoreCase(q(q, "UserName")) && s(o, "OperateUserFactory").equals(q(q, "FactoryCode"))) l.add(o);
        }
        return page(newest(l, "OperationDate"), q(q, "PIndex"));
    }
}
