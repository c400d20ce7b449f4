// Stand-in for the account sign-in server (not rebuilt): a plain loopback HTTP server with an in-memory store of accounts, started by the start command (AppStart).
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Answers the paths of com.ixlalor.account.Contants and AccountApiClient under its base URL. Verification codes are
 * random (printed) unless -Dstandin.code=CODE fixes them. Requests may carry their values as a
 * query, a form body or a JSON body. Every answer is JSON: {"ret":"0"} on success, {"ret":"1","errCode":..,
 * "errMsg":..} on failure, with "data" where the app's result class has one.
 */
public class AccountServer {

    /** One stored account. */
    public static class Account {
        public String openId;
        public String userName;
        public String mobile;
        public String email;
        public String password;
        public String avatar = "";
        public String country;
        public int status;
        public boolean canModifyName = true;
    }

    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, Account> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, String> authIds = new ConcurrentHashMap<>();
    private final List<Map<String, String>> callers = new CopyOnWriteArrayList<>();
    private final Map<String, String[]> mobileCodes = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();
    private HttpServer server;

    /**
     * Starts on 127.0.0.1 at the given port (0: any free port). The store starts with the accounts of
     * -Dstandin.accounts=ACCOUNT:PASSWORD,... (an account with "@" is a mail address, else a phone number).
     */
    public AccountServer start(int port) throws IOException {
        for (String entry : System.getProperty("standin.accounts", "").split(",")) {
            int i = entry.indexOf(':');
            if (i > 0) {
                String account = entry.substring(0, i).trim();
                boolean mail = account.contains("@");
                addAccount(account, mail ? null : account, mail ? account : null, entry.substring(i + 1));
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** The base URL that the app's server address setting takes, ending in "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Adds an account to the store, as if it had been registered. */
    public Account addAccount(String userName, String mobile, String email, String password) {
        Account a = new Account();
        a.openId = UUID.randomUUID().toString();
        a.userName = userName;
        a.mobile = mobile;
        a.email = email;
        a.password = password;
        for (String key : new String[]{userName, mobile, email}) {
            if (key != null && !key.isEmpty()) {
                accounts.put(key, a);
            }
        }
        return a;
    }

    /** Adds a package to the caller list that /passport/callerInfo answers (a JSON array of packageName, signType, sign). */
    public void addCaller(String packageName, String signType, String sign) {
        Map<String, String> c = new LinkedHashMap<>();
        c.put("packageName", packageName);
        c.put("signType", signType);
        c.put("sign", sign);
        callers.add(c);
    }

    /** Lets phone numbers of a country (ISO code) be used, with its calling code and the pattern of its numbers. */
    public void addMobileCode(String countryCode, String mobileCode, String mobileReg) {
        mobileCodes.put(countryCode.toUpperCase(Locale.ROOT), new String[]{mobileCode, mobileReg});
    }

    /** The last verification code sent to a phone number or mail address (codes are not really sent). */
    public String lastCode(String to) {
        return codes.get(to);
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        byte[] body = readAll(ex.getRequestBody());
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            JsonObject o = JsonParser.parseString(text).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        } else {
            parseForm(text, p);
        }
        String path = ex.getRequestURI().getPath();
        if (path.equals("/passport/callerInfo")) {
            reply(ex, 200, gson.toJson(callers));
            return;
        }
        Map<String, Object> answer = answer(path, p);
        System.out.println("[stand-in] " + ex.getRequestMethod() + " " + path + " " + p.keySet() + " -> " + answer.get("ret"));
        reply(ex, answer == NOT_FOUND ? 404 : 200, gson.toJson(answer));
    }

    private static void reply(HttpExchange ex, int status, String json) throws IOException {
        byte[] out = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static final Map<String, Object> NOT_FOUND = fail("404", "no such endpoint");

    Map<String, Object> answer(String path, Map<String, String> p) {
        String account = first(p, "account", "userName", "username", "origin_username", "mobile", "email");
        String password = first(p, "password", "pwd", "origin_password");
        switch (path) {
            case "/passport/register": {
                String acc = first(p, "account");
                String mobile = acc != null && !acc.contains("@") ? acc : first(p, "mobile", "phone", "phoneNum");
                String email = acc != null && acc.contains("@") ? acc : first(p, "email");
                String userName = first(p, "userName", "username");
                if (password == null || (mobile == null && email == null && userName == null)) {
                    return fail("param_error", "account and password are required");
                }
                String code = first(p, "code", "verifyCode");
                String to = mobile != null ? mobile : email;
                if (code != null && !code.equals(codes.get(to))) {
                    return fail("code_error", "wrong verification code");
                }
                for (String key : new String[]{mobile, email, userName}) {
                    if (key != null && accounts.containsKey(key)) {
                        return fail("account_exists", "account already registered");
                    }
                }
                addAccount(userName != null ? userName : to, mobile, email, password);
                return ok(null);
            }
            case "/passport/login": {
                Account a = account == null ? null : accounts.get(account);
                if (a == null) {
                    return fail("account_not_exist", "no such account");
                }
                String code = first(p, "code", "verifyCode");
                if (code != null ? !code.equals(codes.get(account)) : !a.password.equals(password)) {
                    return code != null ? fail("code_error", "wrong verification code") : fail("password_error", "wrong password");
                }
                String token = UUID.randomUUID().toString();
                tokens.put(token, a);
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("openId", a.openId);
                d.put("token", token);
                d.put("userName", a.userName);
                d.put("mobile", a.mobile);
                d.put("email", a.email);
                d.put("status", a.status);
                d.put("avatar", a.avatar);
                d.put("canModifyName", a.canModifyName);
                return ok(d);
            }
            case "/passport/logout": {
                String token = first(p, "token", "access_token", "tokenId");
                return token != null && tokens.remove(token) != null ? ok(null) : fail("token_invalid", "not signed in");
            }
            case "/oauth/token": {
                Account a = byToken(p);
                if (a == null) {
                    return fail("token_invalid", "not signed in");
                }
                String token = UUID.randomUUID().toString();
                tokens.put(token, a);
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("access_token", token);
                d.put("tokenId", a.openId);
                d.put("token", token);
                d.put("accountName", a.userName);
                return ok(d);
            }
            case "/passport/heytap/login": {
                Account a = account == null ? null : accounts.get(account);
                if (a == null) {
                    return fail("account_not_exist", "no such account");
                }
                if (!a.password.equals(password)) {
                    return fail("password_error", "wrong password");
                }
                String token = UUID.randomUUID().toString();
                tokens.put(token, a);
                return ok(Map.of("token", token));
            }
            case "/passport/account/info": {
                Account a = byToken(p);
                if (a == null) {
                    return fail("token_invalid", "not signed in");
                }
                Map<String, Object> avatar = new LinkedHashMap<>();
                avatar.put("defaultAvatar", "");
                avatar.put("personalizationAvatar", a.avatar);
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("openId", a.openId);
                d.put("userName", a.userName);
                d.put("mobile", a.mobile);
                d.put("email", a.email);
                d.put("country", a.country);
                d.put("avatar", avatar);
                return ok(d);
            }
            case "/passport/country/list":
                return ok(countries());
            case "/passport/account/verify":
                return ok(account != null && accounts.containsKey(account));
            case "/passport/pwd/verify": {
                Account a = account != null ? accounts.get(account) : byToken(p);
                return a != null && a.password.equals(password) ? ok(null) : fail("password_error", "wrong password");
            }
            case "/passport/codes/phone/send":
            case "/passport/pwd/reset/email": {
                String to = first(p, "phoneNum", "mobile", "phone", "email", "account");
                if (to == null) {
                    return fail("param_error", "mobile or email is required");
                }
                String code = System.getProperty("standin.code", String.format("%06d", ThreadLocalRandom.current().nextInt(1000000)));
                codes.put(to, code);
                System.out.println("[stand-in] verification code for " + to + ": " + code);
                return ok(null);
            }
            case "/passport/codes/phone/auth": {
                String to = first(p, "phoneNum", "mobile", "phone", "account");
                String code = first(p, "code", "verifyCode");
                if (to == null || code == null || !code.equals(codes.get(to))) {
                    return fail("code_error", "wrong verification code");
                }
                String authId = UUID.randomUUID().toString();
                authIds.put(authId, to);
                return ok(authId);
            }
            case "/passport/account/email":
            case "/passport/account/mobile/bind": {
                Account a = byToken(p);
                if (a == null) {
                    return fail("token_invalid", "not signed in");
                }
                String value = first(p, path.endsWith("email") ? "email" : "mobile");
                if (value == null) {
                    return fail("param_error", "value is required");
                }
                String code = first(p, "code", "verifyCode");
                if (code != null && !code.equals(codes.get(value))) {
                    return fail("code_error", "wrong verification code");
                }
                if (accounts.containsKey(value)) {
                    return fail("account_exists", "already bound to an account");
                }
                if (path.endsWith("email")) {
                    a.email = value;
                } else {
                    a.mobile = value;
                }
                accounts.put(value, a);
                return ok(null);
            }
            case "/passport/account/userName/modify": {
                Account a = byToken(p);
                String name = first(p, "new_username", "userName");
                if (a != null && name != null && name.equals(a.userName)) {
                    return ok(null);
                }
                if (a == null) {
                    return fail("token_invalid", "not signed in");
                }
                if (name == null || accounts.containsKey(name)) {
                    return fail("name_error", "user name taken or empty");
                }
                accounts.remove(a.userName);
                a.userName = name;
                accounts.put(name, a);
                return ok(null);
            }
            case "/passport/account/avatar/upload": {
                Account a = byToken(p);
                if (a == null) {
                    return fail("token_invalid", "not signed in");
                }
                a.avatar = "avatar/" + a.openId;
                return ok(a.avatar);
            }
            case "/passport/pwd/reset": {
                String to = first(p, "account", "mobile", "phone", "email");
                String code = first(p, "code", "verifyCode");
                String authId = first(p, "authId");
                Account a = to == null ? null : accounts.get(to);
                String newPassword = first(p, "newPWD", "new_password", "password");
                if (a == null) {
                    return fail("account_not_exist", "no such account");
                }
                boolean proven = authId != null ? to.equals(authIds.get(authId)) : code != null && code.equals(codes.get(to));
                if (!proven || newPassword == null) {
                    return fail("code_error", "wrong verification code");
                }
                a.password = newPassword;
                return ok(null);
            }
            default:
                return NOT_FOUND;
        }
    }

    /** The countries that the JDK knows, in English; phone numbers only where addMobileCode allowed them. */
    private List<Map<String, Object>> countries() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String code : Locale.getISOCountries()) {
            String[] mobile = mobileCodes.get(code);
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("countryName", new Locale("", code).getDisplayCountry(Locale.ENGLISH));
            c.put("countryCode", code);
            c.put("mobileSupport", mobile != null);
            if (mobile != null) {
                c.put("mobileCode", mobile[0]);
                c.put("mobileReg", mobile[1]);
            }
            list.add(c);
        }
        return list;
    }

    private Account byToken(Map<String, String> p) {
        String token = first(p, "token", "access_token", "tokenId");
        if (token != null && tokens.containsKey(token)) {
            return tokens.get(token);
        }
        String openId = first(p, "openId");
        for (Account a : accounts.values()) {
            if (a.openId.equals(openId)) {
                return a;
            }
        }
        return null;
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ret", "0");
        if (data != null) {
            m.put("data", data);
        }
        return m;
    }

    private static Map<String, Object> fail(String errCode, String errMsg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ret", "1");
        m.put("errCode", errCode);
        m.put("errMsg", errMsg);
        return m;
    }

    private static String first(Map<String, String> p, String... keys) {
        for (String k : keys) {
            String v = p.get(k);
            if (v != null && !v.isEmpty()) {
                return v;
            }
        }
        return null;
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                into.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
