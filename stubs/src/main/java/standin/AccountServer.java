// Stand-in for the account sign-in server (not rebuilt): a plain loopback HTTP server with an in-memory store of accounts, started by the start command (AppStart).
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadLocalRandom;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Answers the paths of com.ixlalor.account.Contants and AccountApiClient under its base URL. Verification codes are
 * random (printed) unless -Dstandin.code=CODE fixes them. Requests may carry their values as a
 * query, a form body or a JSON body. Every answer is JSON: {"ret":"0"} on success, {"ret":"1","errCode":..,
 * "errMsg":..} on failure, with "data" where the app's result class has one. The newer version's calls (setting
 * uc.server.url) come in its envelope and get its AcNetResponse answers: see the helpers at the end.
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
        /** Newer version: the account's sign-ins (login records), newest last, each with the tokens it got ("_tokens"). */
        public final List<Map<String, Object>> logins = new CopyOnWriteArrayList<>();
    }

    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, Account> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, String> authIds = new ConcurrentHashMap<>();
    private final List<Map<String, String>> callers = new CopyOnWriteArrayList<>();
    private final Map<String, String[]> mobileCodes = new ConcurrentHashMap<>();
    /** Newer version: sign-in processes (processToken -> loginRegisterTypeId, accountId, calling code) and their tickets. */
    private final Map<String, String[]> processes = new ConcurrentHashMap<>();
    private final Map<String, Account> tickets = new ConcurrentHashMap<>();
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
        if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) {
            body = gunzip(body);
        }
        byte[][] envelope = null;
        if (ex.getRequestHeaders().containsKey("X-Envelope-Version")) {
            envelope = openEnvelope(body);
            if (envelope == null) {
                System.out.println("[stand-in] " + ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " -> 222 (envelope key)");
                reply(ex, 222, Base64.getEncoder().encodeToString(envelopeKeys().getPublic().getEncoded()));
                return;
            }
            body = envelope[2];
            p.put(ENVELOPED, "1");
            for (String h : new String[]{"X-Validation-Method", "X-Validation-Type", "X-Token", "X-New-Token", "X-Device-Model", "X-App-HostPackage"}) {
                String v = ex.getRequestHeaders().getFirst(h);
                if (v != null && !v.isEmpty()) {
                    p.put(h, v);
                }
            }
        }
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
        System.out.println("[stand-in] " + ex.getRequestMethod() + " " + path + " " + p.keySet() + " -> " + answer.getOrDefault("ret", answer.get("code")));
        String json = gson.toJson(answer);
        reply(ex, answer == NOT_FOUND ? 404 : 200, envelope != null ? sealEnvelope(envelope, json) : json);
    }

    private static void reply(HttpExchange ex, int status, String json) throws IOException {
        byte[] out = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The key under which handle marks a newer-version (enveloped) request among its values. */
    private static final String ENVELOPED = "_enveloped";

    private static final Map<String, Object> NOT_FOUND = fail("404", "no such endpoint");

    Map<String, Object> answer(String path, Map<String, String> p) {
        String account = first(p, "account", "userName", "username", "origin_username", "mobile", "email");
        String password = first(p, "password", "pwd", "origin_password");
        switch (path) {
            // Older version (uc.server.url)
            case "/api/register/v8.24/check-register":
                return oldCheckRegister(p);
            case "/api/login/v8.2/send-login-validate-code":
                return oldSendLoginCode(p);
            case "/api/idauth":
                return oldIdAuth(p);
            case "/op/3000029":
                return oldSignOut(p);
            case "/op/3000002":
                return oldSignOutPassword(p);
            case "/op/3000003":
                return oldSignOutWithTicket(p);
            case "/api/account/user-info":
                if (p.containsKey(ENVELOPED)) {
                    return newerUserInfo(p);
                }
                // the older client's plain request
            case "/api/profile/v8.0/basic-info":
            case "/op/3000044":
                return oldAccountInfo(p);
            case "/api/v5.0/update-user-name":
                return oldChangeName(p);
            case "/api/v5.0/update-login-password":
                return oldChangePassword(p);
            case "/api/client/v8.0/app-config":
                return oldVipTabs(p);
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
            // Newer version (uc.server.url)
            case "/identity/v1/authn/check": {
                String typeId = first(p, "loginRegisterTypeId");
                if (typeId == null) {
                    return acFail(10001, "loginRegisterTypeId is required");
                }
                String processToken = UUID.randomUUID().toString();
                processes.put(processToken, new String[]{typeId, first(p, "accountId"), first(p, "countryCallingCode")});
                return acOk(Map.of("processToken", processToken));
            }
            case "/identity/v1/authn/send-verification-code": {
                String[] process = processes.get(String.valueOf(first(p, "processToken")));
                if (process == null || process[1] == null) {
                    return acFail(10002, "no such sign-in process");
                }
                String code = System.getProperty("standin.code", String.format("%06d", ThreadLocalRandom.current().nextInt(1000000)));
                codes.put(process[1], code);
                System.out.println("[stand-in] verification code for " + process[1] + " (" + first(p, "captchaType") + "): " + code);
                return acOk(Map.of("codeLength", code.length()));
            }
            case "/identity/v1/authn/validate": {
                String[] process = processes.get(String.valueOf(first(p, "processToken")));
                if (process == null || process[1] == null) {
                    return acFail(10002, "no such sign-in process");
                }
                JsonObject proof = p.containsKey("validateParam") ? JsonParser.parseString(p.get("validateParam")).getAsJsonObject() : new JsonObject();
                Account a = accounts.get(process[1]);
                if (proof.has("password")) {
                    if (a == null || a.password == null || !a.password.equals(proof.get("password").getAsString())) {
                        return acFail(10003, "wrong account or password");
                    }
                } else if (proof.has("validateCode")) {
                    if (!proof.get("validateCode").getAsString().equals(codes.get(process[1]))) {
                        return acFail(10004, "wrong verification code");
                    }
                    codes.remove(process[1]);
                } else {
                    return acFail(10005, "unsupported validation " + first(p, "X-Validation-Type"));
                }
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("registered", a != null);
                if (a != null) {
                    String ticket = UUID.randomUUID().toString();
                    tickets.put(ticket, a);
                    d.put("ticket", ticket);
                    d.put("accountName", a.userName);
                    d.put("verificationId", process[0] + ":" + first(p, "X-Validation-Type"));
                }
                return acOk(d);
            }
            case "/completion/v1/redirect-judge": {
                if (!processes.containsKey(String.valueOf(first(p, "processToken"))) || !tickets.containsKey(String.valueOf(first(p, "ticket")))) {
                    return acFail(10006, "ticket invalid");
                }
                return acOk(new LinkedHashMap<>());
            }
            case "/identity/v1/authn/login": {
                String ticket = first(p, "ticket");
                Account a = ticket == null ? null : tickets.remove(ticket);
                if (a == null) {
                    return acFail(10006, "ticket invalid");
                }
                String accessToken = UUID.randomUUID().toString();
                tokens.put(accessToken, a);
                Map<String, Object> token = new LinkedHashMap<>();
                token.put("ssoid", a.openId);
                token.put("idToken", UUID.randomUUID().toString());
                token.put("accessToken", accessToken);
                token.put("refreshToken", UUID.randomUUID().toString());
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("ssoid", a.openId);
                d.put("primaryToken", UUID.randomUUID().toString());
                d.put("refreshTicket", UUID.randomUUID().toString());
                d.put("userName", a.userName);
                d.put("accountName", a.mobile != null ? a.mobile : a.email != null ? a.email : a.userName);
                d.put("countryCode", a.country);
                d.put("avatarUrl", a.avatar);
                d.put("nameModified", !a.canModifyName);
                d.put("deviceId", UUID.randomUUID().toString());
                d.put("v3AccountTokenResp", token);
                Map<String, String> secondary = new LinkedHashMap<>();
                if (p.containsKey("packages") && p.get("packages").startsWith("[")) {
                    for (JsonElement pkg : JsonParser.parseString(p.get("packages")).getAsJsonArray()) {
                        String t = UUID.randomUUID().toString();
                        tokens.put(t, a);
                        secondary.put(pkg.getAsString(), t);
                    }
                }
                d.put("secondaryTokenMap", secondary);
                Map<String, Object> login = new LinkedHashMap<>();
                login.put("loginTime", System.currentTimeMillis());
                login.put("deviceName", first(p, "X-Device-Model") != null ? URLDecoder.decode(p.get("X-Device-Model"), StandardCharsets.UTF_8) : "");
                login.put("deviceType", "phone");
                login.put("loginPackage", first(p, "X-App-HostPackage") != null ? p.get("X-App-HostPackage") : "");
                login.put("loginSource", first(p, "ticketType") != null ? p.get("ticketType") : "");
                login.put("loginMode", first(p, "ticketType") != null ? p.get("ticketType") : "");
                List<String> loginTokens = new ArrayList<>(secondary.values());
                loginTokens.add(0, accessToken);
                login.put("_tokens", loginTokens);
                a.logins.add(login);
                return acOk(d);
            }
            case "/uc/v1/user-info/query-detail":
                return newerUserInfo(p);
            case "/identity/v1/authn/logout": {
                String ticket = first(p, "ticket");
                Account a = "true".equals(p.get("needValidateTicket")) ? (ticket == null ? null : tickets.remove(ticket)) : byToken(p);
                if (a == null) {
                    return acFail(3040, "not signed in");
                }
                Account out = a;
                tokens.values().removeIf(t -> t == out);
                return acOk(new LinkedHashMap<>());
            }
            case "/api/device/list-login-record": {
                Account a = byToken(p);
                if (a == null) {
                    return acFail(3040, "not signed in");
                }
                List<Map<String, Object>> records = new ArrayList<>();
                for (Map<String, Object> login : a.logins) {
                    Map<String, Object> r = new LinkedHashMap<>(login);
                    r.remove("_tokens");
                    records.add(0, r);
                }
                return acOk(Map.of("loginRecords", records));
            }
            case "/uc/v1/online-device/list": {
                Account a = byToken(p);
                if (a == null) {
                    return acFail(3040, "not signed in");
                }
                String mine = first(p, "token", "access_token", "tokenId", "X-New-Token", "X-Token", "secondaryToken", "userToken");
                List<Map<String, Object>> devices = new ArrayList<>();
                for (Map<String, Object> login : a.logins) {
                    List<?> got = (List<?>) login.get("_tokens");
                    if (got.stream().anyMatch(t -> tokens.get(t) == a)) {
                        Map<String, Object> d = new LinkedHashMap<>();
                        d.put("customDeviceName", login.get("deviceName"));
                        d.put("model", login.get("deviceName"));
                        d.put("deviceType", login.get("deviceType"));
                        d.put("localDevice", got.contains(mine));
                        devices.add(0, d);
                    }
                }
                return acOk(Map.of("list", devices));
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
        String token = first(p, "token", "access_token", "tokenId", "X-New-Token", "X-Token", "secondaryToken", "userToken");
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

    // Older version's helpers
    // The older screens (com.platform.usercenter.*) post JSON under uc.server.url and read
    // {"success":true,"data":..} or {"success":false,"error":{"code":..,"message":..}}. Their bodies carry an MD5
    // "sign" made with the client secret of the manifest's meta-data, which the app does not have; it is not checked.

    /** Sign-in flows under way: process token -> the account (phone or mail address) being checked. */
    private final Map<String, String> oldProcesses = new ConcurrentHashMap<>();
    /** Each token of an older sign-in -> all the tokens given out with it (the device's session). */
    private final Map<String, List<String>> oldSessions = new ConcurrentHashMap<>();
    /** Tickets of a passed sign-out password check -> the token to sign out. */
    private final Map<String, String> oldTickets = new ConcurrentHashMap<>();
    /** The tabs of the member (VIP) home, in order: type and name. */
    private final List<String[]> vipTabs = new CopyOnWriteArrayList<>();

    /** Adds a tab to the member home's tab list (type as AppConfigResult names them: HOME_PAGE, PROFILE, ...). */
    public void addVipTab(String tabType, String tabName) {
        vipTabs.add(new String[]{tabType, tabName});
    }

    /** Whether a token of an older sign-in (or any token this server gave out) still signs its account in. */
    public boolean signedIn(String token) {
        return token != null && tokens.containsKey(token);
    }

    /** check-register: is the account registered, and a process token for the next step (code or password). */
    private Map<String, Object> oldCheckRegister(Map<String, String> p) {
        String account = first(p, "account");
        if (account == null) {
            return coreFail(1000, "account is required");
        }
        Account a = accounts.get(account);
        String processToken = UUID.randomUUID().toString();
        oldProcesses.put(processToken, account);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("registered", a != null);
        d.put("needUpgrade", false);
        d.put("noPassword", a != null && (a.password == null || a.password.isEmpty()));
        d.put("nextProcessToken", processToken);
        d.put("domainCountry", a != null ? a.country : null);
        return coreOk(d);
    }

    /** send-login-validate-code: a code for the account of the process token (printed, as codes are not really sent). */
    private Map<String, Object> oldSendLoginCode(Map<String, String> p) {
        String account = oldProcesses.get(String.valueOf(first(p, "processToken")));
        if (account == null) {
            return coreFail(1114001, "sign-in process expired");
        }
        if (!accounts.containsKey(account)) {
            return coreFail(3005, "no such account");
        }
        String code = System.getProperty("standin.code", String.format("%06d", ThreadLocalRandom.current().nextInt(1000000)));
        codes.put(account, code);
        System.out.println("[stand-in] verification code for " + account + ": " + code);
        String next = UUID.randomUUID().toString();
        oldProcesses.put(next, account);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("autoLogin", false);
        d.put("codeLength", code.length());
        d.put("nextProcessToken", next);
        return coreOk(d);
    }

    /** idauth: sign-in by password (PWD_AUTH) or by verification code (VALIDATE_CODE_AUTH) of a process token. */
    private Map<String, Object> oldIdAuth(Map<String, String> p) {
        String type = first(p, "idAuthType");
        String param = first(p, "requestParam");
        JsonObject rp = param != null && param.startsWith("{") ? JsonParser.parseString(param).getAsJsonObject() : new JsonObject();
        String processToken = rp.has("processToken") ? rp.get("processToken").getAsString() : "";
        String account = oldProcesses.get(processToken);
        if (!"PWD_AUTH".equals(type) && !"VALIDATE_CODE_AUTH".equals(type)) {
            return coreFail(1001, "sign-in type not supported: " + type);
        }
        if (account == null) {
            return coreFail(1114001, "sign-in process expired");
        }
        Account a = accounts.get(account);
        if (a == null) {
            return coreFail(3005, "no such account");
        }
        if ("PWD_AUTH".equals(type)) {
            String password = rp.has("password") ? rp.get("password").getAsString() : null;
            // The overseas build sends SHA-256 of the password's MD5 (hex) first.
            if (a.password == null || !a.password.equals(password) && !digest("SHA-256", md5(a.password)).equals(password)) {
                return coreFail(3008, "wrong password");
            }
        } else {
            String code = rp.has("validateCode") ? rp.get("validateCode").getAsString() : null;
            if (code == null || !code.equals(codes.get(account))) {
                return coreFail(1112004, "wrong verification code");
            }
            codes.remove(account);
        }
        oldProcesses.values().removeIf(account::equals);
        List<String> packages = new ArrayList<>();
        if (rp.has("packages") && rp.get("packages").isJsonArray()) {
            rp.get("packages").getAsJsonArray().forEach(e -> packages.add(e.getAsString()));
        }
        return coreOk(oldSignIn(a, packages));
    }

    /** Gives out the tokens of a new session on the device: primary, refresh, and one for each package asked for. */
    private Map<String, Object> oldSignIn(Account a, List<String> packages) {
        List<String> session = new CopyOnWriteArrayList<>();
        String primary = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        session.add(primary);
        session.add(refresh);
        Map<String, String> secondary = new LinkedHashMap<>();
        for (String pkg : packages) {
            String token = UUID.randomUUID().toString();
            secondary.put(pkg, token);
            session.add(token);
        }
        for (String token : session) {
            tokens.put(token, a);
            oldSessions.put(token, session);
        }
        Map<String, Object> accountToken = new LinkedHashMap<>();
        accountToken.put("accessToken", primary);
        accountToken.put("refreshToken", refresh);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("ssoid", a.openId);
        d.put("primaryToken", primary);
        d.put("refreshTicket", refresh);
        d.put("userToken", primary);
        d.put("userName", a.userName);
        d.put("accountName", a.userName);
        d.put("nameModified", !a.canModifyName);
        d.put("avatarUrl", a.avatar);
        d.put("country", a.country);
        d.put("secondaryTokenMap", secondary);
        d.put("accountToken", accountToken);
        return d;
    }

    /** The account that a token of an older sign-in (userToken, or a token of the new version) stands for. */
    private Account oldAccount(Map<String, String> p) {
        String token = first(p, "userToken", "token");
        return token == null ? null : tokens.get(token);
    }

    /** Sign-out (op 3000029): ends the session of the token; a password, when asked for, must be the account's (MD5). */
    private Map<String, Object> oldSignOut(Map<String, String> p) {
        String token = first(p, "userToken");
        Account a = oldAccount(p);
        if (a == null) {
            return coreFail(3031, "not signed in");
        }
        String password = first(p, "password");
        if (password != null && !password.equals(md5("")) && !password.equalsIgnoreCase(md5(a.password == null ? "" : a.password))) {
            return coreFail(3008, "wrong password");
        }
        endSession(token);
        return coreOk(new LinkedHashMap<>());
    }

    /**
     * The password check before a sign-out (op 3000002, when the phone finder is on): a one-time ticket for the
     * sign-out, the answer signed with HMAC-SHA256 keyed by the request's own sign, as the app checks it.
     */
    private Map<String, Object> oldSignOutPassword(Map<String, String> p) {
        String token = first(p, "userToken");
        Account a = oldAccount(p);
        if (a == null) {
            return coreFail(3031, "not signed in");
        }
        String password = first(p, "password");
        if (password == null || !password.equalsIgnoreCase(md5(a.password == null ? "" : a.password))) {
            return coreFail(3008, "wrong password");
        }
        String ticket = UUID.randomUUID().toString();
        oldTickets.put(ticket, token);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("ticketNo", ticket);
        d.put("sign", hmac(p.get("timestamp") + token + password + p.get("appPackage") + ticket, p.get("sign")));
        return coreOk(d);
    }

    /** The sign-out with the ticket of the password check (op 3000003): ends that token's session, once. */
    private Map<String, Object> oldSignOutWithTicket(Map<String, String> p) {
        String ticket = first(p, "ticketNo");
        String token = ticket == null ? null : oldTickets.remove(ticket);
        if (token == null) {
            return coreFail(1002, "no such ticket");
        }
        endSession(token);
        return coreOk(Map.of("sign", hmac(p.get("timestamp") + ticket + p.get("appPackage"), p.get("sign"))));
    }

    /** Ends the session that a token belongs to: every token given out with it stops signing in. */
    private void endSession(String token) {
        for (String t : oldSessions.getOrDefault(token, List.of(token))) {
            tokens.remove(t);
            oldSessions.remove(t);
        }
    }

    /** The account's profile (api/account/user-info, the member pages' profile/v8.0/basic-info, op 3000044) as UserProfileInfo reads it. */
    private Map<String, Object> oldAccountInfo(Map<String, String> p) {
        Account a = oldAccount(p);
        if (a == null) {
            return coreFail(3031, "not signed in");
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("ssoid", a.openId);
        d.put("userName", a.userName);
        d.put("accountName", a.userName);
        d.put("country", a.country);
        d.put("avatarUrl", a.avatar);
        d.put("maskedMobile", mask(a.mobile));
        d.put("maskedEmail", mask(a.email));
        d.put("nameHasModified", !a.canModifyName);
        return coreOk(d);
    }

    /** Name change (update-user-name): the account's name becomes userName unless another account has it. */
    private Map<String, Object> oldChangeName(Map<String, String> p) {
        Account a = oldAccount(p);
        if (a == null) {
            return coreFail(3031, "not signed in");
        }
        String name = first(p, "userName");
        if (name == null) {
            return coreFail(1000, "name is required");
        }
        Account other = accounts.get(name);
        if (other != null && other != a) {
            return coreFail(3102, "name already taken");
        }
        if (!name.equals(a.userName)) {
            if (a.userName != null && !a.userName.equals(a.mobile) && !a.userName.equals(a.email)) {
                accounts.remove(a.userName);
            }
            a.userName = name;
            accounts.put(name, a);
        }
        return coreOk(Map.of("accountName", name));
    }

    /** Password change by the old password (v5.0/update-login-password). */
    private Map<String, Object> oldChangePassword(Map<String, String> p) {
        Account a = oldAccount(p);
        if (a == null) {
            return coreFail(3031, "not signed in");
        }
        String current = first(p, "currentPassword");
        String next = first(p, "newPassword");
        if (a.password == null || !a.password.equals(current)) {
            return coreFail(3008, "wrong password");
        }
        if (next == null) {
            return coreFail(1000, "new password is required");
        }
        a.password = next;
        return coreOk("");
    }

    /** The member home's tabs (app-config), as added by addVipTab. */
    private Map<String, Object> oldVipTabs(Map<String, String> p) {
        List<Map<String, Object>> tabs = new ArrayList<>();
        for (String[] tab : vipTabs) {
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("tabType", tab[0]);
            t.put("tabName", tab[1]);
            tabs.add(t);
        }
        return coreOk(Map.of("tabs", tabs));
    }

    private static String mask(String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        int at = value.indexOf('@');
        if (at > 0) {
            return value.charAt(0) + "***" + value.substring(at);
        }
        return value.length() <= 7 ? value : value.substring(0, 3) + "****" + value.substring(value.length() - 4);
    }

    private static String md5(String s) {
        return digest("MD5", s);
    }

    /** The hex digest of a string's UTF-8 bytes. */
    private static String digest(String algorithm, String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance(algorithm).digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hmac(String data, String key) {
        if (key == null || key.isEmpty()) {
            return "";
        }
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
            mac.init(new javax.crypto.spec.SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(data.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> coreOk(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", true);
        m.put("data", data);
        return m;
    }

    private static Map<String, Object> coreFail(int code, String message) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("code", code);
        error.put("message", message);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", false);
        m.put("error", error);
        return m;
    }

    // Newer version (uc.server.url): its requests (marked by the header X-Envelope-Version) come gzipped, their body
    // "RSA(aesKey).RSA(aesIv).AES-CTR(json)" under this server's RSA key, which the app asks for with an empty body
    // and gets from an answer with HTTP code 222 (the key's X.509 form in Base64); answers go back AES-CTR encrypted
    // under the request's key and IV, in Base64. Answers are the app's AcNetResponse: success, code, data, error.

    private KeyPair envelopeKeys;

    /** The RSA key pair whose public half the app encrypts each request's AES key and IV with. */
    private synchronized KeyPair envelopeKeys() {
        if (envelopeKeys == null) {
            try {
                KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
                g.initialize(2048);
                envelopeKeys = g.generateKeyPair();
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
        return envelopeKeys;
    }

    /** Opens a request envelope: {aesKey, aesIv, body}, or null when it can't be read with this server's key. */
    private byte[][] openEnvelope(byte[] body) {
        String[] parts = new String(body, StandardCharsets.UTF_8).trim().split("\\.", -1);
        if (parts.length != 3) {
            return null;
        }
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
            rsa.init(Cipher.DECRYPT_MODE, envelopeKeys().getPrivate());
            byte[] key = rsa.doFinal(Base64.getDecoder().decode(parts[0]));
            byte[] iv = rsa.doFinal(Base64.getDecoder().decode(parts[1]));
            return new byte[][]{key, iv, aesCtr(Cipher.DECRYPT_MODE, key, iv, Base64.getDecoder().decode(parts[2]))};
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    private static byte[] aesCtr(int mode, byte[] key, byte[] iv, byte[] data) throws GeneralSecurityException {
        Cipher aes = Cipher.getInstance("AES/CTR/NoPadding");
        aes.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return aes.doFinal(data);
    }

    /** Encrypts an answer under the key and IV of its request, in Base64. */
    private static String sealEnvelope(byte[][] envelope, String json) {
        try {
            return Base64.getEncoder().encodeToString(aesCtr(Cipher.ENCRYPT_MODE, envelope[0], envelope[1], json.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The account's info for the newer client (uc/v1/user-info/query-detail, api/account/user-info). */
    private Map<String, Object> newerUserInfo(Map<String, String> p) {
        Account a = byToken(p);
        if (a == null) {
            return acFail(3040, "not signed in");
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("ssoid", a.openId);
        d.put("accountName", a.mobile != null ? a.mobile : a.email != null ? a.email : a.userName);
        d.put("userName", a.userName);
        d.put("country", a.country);
        d.put("avatarUrl", a.avatar);
        d.put("avatarSet", !a.avatar.isEmpty());
        d.put("maskedMobile", mask(a.mobile));
        d.put("maskedEmail", mask(a.email));
        d.put("nameHasModified", !a.canModifyName);
        return acOk(d);
    }

    private static Map<String, Object> acOk(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", true);
        m.put("code", 0);
        if (data != null) {
            m.put("data", data);
        }
        return m;
    }

    private static Map<String, Object> acFail(int code, String message) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("code", code);
        error.put("message", message);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", false);
        m.put("code", code);
        m.put("error", error);
        return m;
    }

    private static byte[] gunzip(byte[] data) throws IOException {
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            return readAll(in);
        }
    }
}
