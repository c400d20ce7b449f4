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
 * query, a form body or a JSON body. The API answers are JSON: {"ret":"0"} on success, {"ret":"1","errCode":..,
 * "errMsg":..} on failure, with "data" where the app's result class has one. The newer version's calls (setting
 * uc.server.url) come in its envelope and get its AcNetResponse answers: see the helpers at the end. Its own pages
 * (verify/page.html, verify/captcha.html, a device's device/page.html) are HTML; the uploaded avatar pictures
 * (/avatar/...) and a held upgrade's package (upgrade/package) are served as their bytes.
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
        // security
        /** Newer version's security centre: biometric switches that are on (BIOMETRIC, LOCK_SCREEN) -> the public key sent with OPEN. */
        public final Map<String, String> biometricSwitches = new ConcurrentHashMap<>();
        /** Older version's biometric binding ({encryptStr, encryptLicense, encryptKey, iv}), null when not bound. */
        public volatile String[] biometricBinding;
        /** Passkeys the account registered: credential id -> public key (X.509, Base64url). */
        public final Map<String, String> passkeys = new ConcurrentHashMap<>();
        // older settings
        /** Older settings: sex ("1" male, "0" female, "" unset), birthday (yyyy-MM-dd), real name, privacy authorisation, screen-lock password bound. */
        /** The user centre's message bar (red point id_reddot_message_item): its text, null when there is none. */
        public String messageItem;
        public String sex = "";
        public String birthday = "";
        public String firstName;
        public String lastName;
        public int privacyAuthorizationStatus;
        public boolean screenPassBound;
        /** Older settings: the shipping addresses (api/address/update), each the fields the app sent, with its addressId. */
        public final List<Map<String, String>> addresses = new CopyOnWriteArrayList<>();
        /** Older settings: the name and ID card number of a passed real-name check (null: not verified). */
        public String verifiedName;
        public String idNumber;
        /** The third-party accounts bound to it: type (google, facebook, ...) -> the provider's user. */
        public final Map<String, String> thirdParty = new ConcurrentHashMap<>();
        /** An older account that must be upgraded (its password or a code checked, then the upgrade page) before it signs in. */
        public boolean needUpgrade;
        // operate dialogs
        /** its number may have been resold to someone else: the user centre asks (uc/v1/resale-mobile/config) until confirmed. */
        public volatile boolean resaleMobile;
        // OnePlus authorisations, member identity
        /** The apps (package names) the account has authorised (api/authorise/business/authorise-info). */
        public final List<String> onePlusAuthorisedApps = new CopyOnWriteArrayList<>();
        /** The member profile's identity type (user-extra-profile-info): "ordinary", "vip", ... */
        public volatile String memberIdentity = "ordinary";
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
    // newer tokens
    /** Newer version: access tokens whose lifetime ended (expireToken) -> their account, until the app refreshes them. */
    private final Map<String, Account> expiredTokens = new ConcurrentHashMap<>();
    /** Tokens of a sign-in that another device ended (endSignIn; an older session by signOutDevice) -> their account, for the overtime queries. */
    private final Map<String, Account> signedOutTokens = new ConcurrentHashMap<>();
    /** The tokens of the sign-ins on other devices (signInElsewhere; every client that calls this stand-in is this device). */
    private final List<String> elsewhereTokens = new CopyOnWriteArrayList<>();
    /** Newer version: OAuth codes given out (oauth/v1/oauth2/auth) -> the account and the scope asked for. */
    private final Map<String, Object[]> oauthCodes = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();
    /** Codes of passed third-party bind checks (newer sign-in by a bound third-party account) -> the account. */
    private final Map<String, Account> thirdCodes = new ConcurrentHashMap<>();
    private HttpServer server;
    // security
    /** Passkey challenges given out and not yet used: challenge -> the openId of the account registering, "" for a sign-in. */
    private final Map<String, String> passkeyChallenges = new ConcurrentHashMap<>();
    /** Passkey sign-in codes (identity/v1/authn/passkey/authn) -> the account they are for. */
    private final Map<String, Account> passkeyCodes = new ConcurrentHashMap<>();
    /** Biometric binding processes (get-encrypt-binding) -> {account's openId, encryptBinding}. */
    private final Map<String, String[]> biometricProcesses = new ConcurrentHashMap<>();
    /** Trusted-device code requests: requestId -> {account's openId, code, operateType ("" until answered)}. */
    private final Map<String, String[]> trustRequests = new ConcurrentHashMap<>();
    /** The security centre's services, in order: {group ("first", "last" or a group name), serviceMark, serviceName, summary}. */
    private final List<String[]> securityServices = new CopyOnWriteArrayList<>();
    /** Business systems of the verification SDK (config-list): {businessName, appId, businessId, validateSystemEnable}. */
    private final List<String[]> validateSystems = new CopyOnWriteArrayList<>();
    /** OAuth codes given out: code -> {account's openId, bizAppKey, scope}. */
    private final Map<String, String[]> authorizeCodes = new ConcurrentHashMap<>();
    // older settings
    /** Older settings: process tokens of a screen-lock check (check-bind-screenpass) -> the account to bind. */
    private final Map<String, Account> screenPassProcesses = new ConcurrentHashMap<>();
    // family sharing
    /** Family sharing groups (family-share/*, family-guardian/*) by their id; ids count up from 1001. */
    private final Map<Long, Family> families = new ConcurrentHashMap<>();
    private final java.util.concurrent.atomic.AtomicLong lastFamilyId = new java.util.concurrent.atomic.AtomicLong(1000);
    // member area and notifications stores (empty until a test fills them)
    /** The member home's modules (operating-resource-list), in order: resourceType, moduleTitle, list of items. */
    private final List<Map<String, Object>> homeModules = new CopyOnWriteArrayList<>();
    /** The member pages' service groups (service-list): groupId, groupName, serviceList. */
    private final List<Map<String, Object>> serviceGroups = new CopyOnWriteArrayList<>();
    /** The member assets the Me tab lists (user-extra-info propertyInfo): propertyName, amount. */
    private final List<Map<String, Object>> vipProperties = new CopyOnWriteArrayList<>();
    /** The member home's tabs with a red point (tab/redpoint): HOME, VIP, CREDITS, MALL, SERVICES, ACCOUNT -> "1". */
    private final Map<String, String> tabRedpoints = new ConcurrentHashMap<>();
    /** The member home's popups (popup/info): business, messageId, tag, style, content. */
    private final List<Map<String, String>> popups = new CopyOnWriteArrayList<>();
    /** Popups an account (or token) has closed: "openId|messageId". */
    private final Map<String, Boolean> closedPopups = new ConcurrentHashMap<>();
    /** The home's marketing messages (marketing-message-list): viewName, popInfo. */
    private final List<Map<String, Object>> marketingMessages = new CopyOnWriteArrayList<>();
    /** The home's dynamic UI styles (dynamic-ui-config): style name -> style. */
    private final Map<String, String> dynamicStyles = new ConcurrentHashMap<>();
    /** The red-dot tree's nodes (red-dot/tree/pull), in order: nodeId, parentNodeId, redDotId, count. */
    private final List<String[]> redDots = new CopyOnWriteArrayList<>();
    /** Red dots an account has clicked (red-dot/click): "openId|redDotId". */
    private final Map<String, Boolean> clickedRedDots = new ConcurrentHashMap<>();
    /** Newer version: the guide page after a sign-in or registration (completion/v1/page-config/get): type -> page link. */
    private final Map<String, String> guidePages = new ConcurrentHashMap<>();
    /** Newer version: the app's system configuration (config/system-configurations), its version counting its changes. */
    private final Map<String, String> systemConfig = new ConcurrentHashMap<>();
    private volatile int systemConfigVersion;
    /** Newer version: the web pages' trusted domains (config/jump-configurations), its version counting its, the scan domains' and the deep-link packages' changes. */
    private final List<String> trustedDomains = new CopyOnWriteArrayList<>();
    private volatile int trustedDomainsVersion;
    /** Newer version: the app's web page addresses by business (config/business-url-configurations), with a version. */
    private final Map<String, String> businessUrls = new ConcurrentHashMap<>();
    private volatile int businessUrlsVersion;
    /** The agreements by type (uc/v1/agreement/get-url), each {title, web address, time of its last update}. */
    private final Map<String, Object[]> agreements = new ConcurrentHashMap<>();
    // registration
    /** Older version's registrations under way: process token -> {account, calling code, stage "sent" or "verified"}. */
    private final Map<String, String[]> registrations = new ConcurrentHashMap<>();
    // security settings
    /** the app settings page's entries (api/policy/config), in groups, each entry settingsId, title, content, url. */
    private final List<List<Map<String, Object>>> settingEntries = new CopyOnWriteArrayList<>();
    // upgrade, configuration
    /** Account upgrades under way: process token of the upgrade page -> the account (phone or mail address). */
    private final Map<String, String> upgradeProcesses = new ConcurrentHashMap<>();
    /** Tickets the upgrade page gave once the user agreed -> the account, until idauth ONEPLUS_UPGRADE_AUTH uses them. */
    private final Map<String, String> upgradeTickets = new ConcurrentHashMap<>();
    /** The sign-in and registration types the configuration offers (identity/v1/config/*), main first; empty: by the device. */
    private final List<String> signInTypes = new CopyOnWriteArrayList<>();
    /** The brand logos of the sign-in configuration's title: bright style, dark style ("": none). */
    private final String[] brandLogos = {"", ""};
    /** The registration rules by country (api/config/register-configurations): legal ages, countries that show the instructions. */
    private final Map<String, Integer> legalAges = new ConcurrentHashMap<>();
    private final List<String> instructionCountries = new CopyOnWriteArrayList<>();
    /** The older sign-in screen's components (api/component/config), in order: {type, name, configs...}. */
    private final List<String[]> components = new CopyOnWriteArrayList<>();
    /** third-party sign-ins under way (older version): process token -> the provider's user and the account it goes on with. */
    private final Map<String, ThirdSignInProcess> thirdProcesses = new ConcurrentHashMap<>();
    // push messages, log upload, feedback
    /** the help centre's pages by business type (uc/v1/help-center/get-link): {url, code, customerServiceCode, faqId, sdkEnable}. */
    private final Map<String, String[]> helpCenterLinks = new ConcurrentHashMap<>();
    /** log uploads received (log/upload). */
    private final java.util.concurrent.atomic.AtomicInteger logUploads = new java.util.concurrent.atomic.AtomicInteger();
    /** The trace chains the log uploads carried, in order. */
    private final List<String> logEntries = new CopyOnWriteArrayList<>();
    // token-to-session, cloud DNS, online devices, JS domain whitelist
    /** The regions the cloud's DNS lookup (httpdns/v1/get_region_dns) knows: region mark -> {agreement pages' web address, cloud storage host}. */
    private final Map<String, String[]> regions = new ConcurrentHashMap<>();
    /** The web pages' lists of op 3000060 besides the trusted domains: domains whose scanned codes open directly, packages deep links may name. */
    private final List<String> scanDomains = new CopyOnWriteArrayList<>();
    private final List<String> deepLinkPackages = new CopyOnWriteArrayList<>();
    /** The apps whose data the cloud keeps (uc/v1/logout/remind/config's supportCloudPackages). */
    private final List<String> cloudPackages = new CopyOnWriteArrayList<>();
    // verification pages
    /** Verification pages handed out (api/v2/business/authentication/auth): id -> {account's key (null: the account of the token its requests carry), businessId, ticket ("" until the page's check passes)}. */
    private final Map<String, String[]> verifyPages = new ConcurrentHashMap<>();
    /** The context serving the verification page's HTML (created with the first page handed out). */
    private com.sun.net.httpserver.HttpContext verifyPageContext;
    // sign-in on a new device (second validation), sign-out with data cleared
    /** Accounts whose older password sign-in (idauth PWD_AUTH) asks for a verification page's ticket first (1116001), as on a new device. */
    private final java.util.Set<Account> secondValidation = ConcurrentHashMap.newKeySet();
    // operate dialogs
    /** the user centre's operate dialog (uc/v1/toast-config/get): id, updateTime, toastInterval, toastContent; none until a test sets it. */
    public volatile Map<String, Object> operateDialog;
    // captcha
    /** Captchas handed out (api/captcha/getCaptchaHtml): id -> {the verification page's id, the word to type, ticket ("" until passed)}. */
    private final Map<String, String[]> captchas = new ConcurrentHashMap<>();
    /** The context serving the captcha page's HTML (created with the first captcha handed out). */
    private com.sun.net.httpserver.HttpContext captchaPageContext;
    // message centre and message box
    /** The message centre's messages (ops 3000077-3000079), oldest first: openId, messageId, serviceAccountCode, serviceAccountName, title, content, createTime, unread ("1" or "0"). */
    private final List<Map<String, String>> centreMessages = new CopyOnWriteArrayList<>();
    /** The message box's entries (op 3000120) by whom they are for (an account's openId, "" for the signed-out): the app's MsgBoxTransferEnity fields. */
    private final List<Map<String, Object>> boxEntries = new CopyOnWriteArrayList<>();
    /** Message box entries a viewer has reported pulled (op 3000121): "viewer|messageBoxId"; they are not pulled again. */
    private final java.util.Set<String> reportedBoxEntries = ConcurrentHashMap.newKeySet();
    /** The businesses whose entries the message box shows (op 3000051): businessPackage, businessType, priority. */
    private final List<Map<String, Object>> boxWhiteList = new CopyOnWriteArrayList<>();
    // credits
    /** The credits' sign page (op 67): each account's credit balance (openId -> balance) and the days it signed in on. */
    private final Map<String, Integer> creditBalances = new ConcurrentHashMap<>();
    private final Map<String, List<java.time.LocalDate>> signDays = new ConcurrentHashMap<>();
    /** The credits' gifts (ops 70, 72), oldest first: whom they are for ("_for": an openId), giftId, giftType, giftName, giftDesc, couponCode, grantTime; the sign rules (op 74). */
    private final List<Map<String, Object>> creditGifts = new CopyOnWriteArrayList<>();
    private volatile String creditRules;
    /** The avatars' pictures that update-avatar received, by the path of their address, which serves them. */
    private final Map<String, byte[]> avatarPictures = new ConcurrentHashMap<>();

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
        server.createContext("/avatar/", ex -> {
            byte[] picture = avatarPictures.get(ex.getRequestURI().getPath());
            ex.sendResponseHeaders(picture == null ? 404 : 200, picture == null ? -1 : picture.length);
            try (OutputStream os = ex.getResponseBody()) {
                if (picture != null) {
                    os.write(picture);
                }
            }
        });
        server.createContext("/device/page.html", this::deviceDetail);
        // after the server is bound: a seeded verification page has its address on it
        if (!System.getProperty("standin.data", "").isEmpty()) {
            seed(java.nio.file.Files.readAllLines(java.nio.file.Path.of(System.getProperty("standin.data"))));
        }
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
        com.heytap.nearx.cloudconfig.CloudConfigCtrl.clearStore();
    }

    /** The base URL that the app's server address setting takes, ending in "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Holds a newer version of the app, as the upgrade SDK's server would: upgrade/check answers it, upgrade/package serves it. */
    public void holdUpgrade(int versionCode, String versionName, byte[] apk) {
        byte[] info = ("{\"versionCode\":" + versionCode + ",\"versionName\":\"" + versionName + "\",\"downloadFileSize\":" + apk.length + "}")
                .getBytes(StandardCharsets.UTF_8);
        for (Object[] answer : new Object[][]{{"/upgrade/check", info}, {"/upgrade/package", apk}}) {
            server.createContext((String) answer[0], ex -> {
                ex.sendResponseHeaders(200, ((byte[]) answer[1]).length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write((byte[]) answer[1]);
                }
            });
        }
    }

    /**
     * Holds a row of the cloud configuration (its code, then its columns: a key-value configuration's KEY|VALUE), which the
     * cloud-config SDK stand-in delivers; while it holds any, every answer tells its version (TAP-APP-CONF-VER). Held until
     * the server stops.
     */
    public void putCloudConfig(String configCode, String... columns) {
        com.heytap.nearx.cloudconfig.CloudConfigCtrl.hold(configCode, columns);
    }

    /** Adds an account to the store, as if it had been registered. */
    public Account addAccount(String userName, String mobile, String email, String password) {
        Account a = newAccount(userName, mobile, email, password);
        for (String key : new String[]{userName, mobile, email}) {
            if (key != null && !key.isEmpty()) {
                accounts.put(key, a);
            }
        }
        return a;
    }

    /**
     * Fills the store from -Dstandin.data's lines, each a call of one of the public methods the tests fill it with:
     * NAME ARG|ARG|... ("#" starts a comment; an Account argument names a stored account, a date is yyyy-MM-dd, "" is
     * null, the last of a String... method takes the rest; a Family argument names the family a stored account has
     * joined), or ACCOUNT's map field: FIELD ACCOUNT|KEY|VALUE (thirdParty, passkeys), or its text or flag field: FIELD ACCOUNT|VALUE (messageItem, screenPassBound).
     */
    private void seed(List<String> lines) throws IOException {
        for (String line : lines) {
            String[] w = line.trim().split("\\s+", 2);
            String[] args = w.length > 1 ? w[1].split("\\s*\\|\\s*", -1) : new String[0];
            if (w[0].isEmpty() || w[0].startsWith("#")) {
                continue;
            }
            try {
                java.lang.reflect.Method m = java.util.Arrays.stream(getClass().getMethods()).filter(x -> x.getName().equals(w[0])
                        && (x.isVarArgs() ? args.length >= x.getParameterCount() - 1 : args.length == x.getParameterCount())).findFirst().orElse(null);
                if (m == null && Account.class.getField(w[0]).getType() == String.class) {
                    Account.class.getField(w[0]).set(account(args[0]), args[1]);
                    continue;
                }
                if (m == null && Account.class.getField(w[0]).getType() == boolean.class) {
                    Account.class.getField(w[0]).setBoolean(account(args[0]), Boolean.parseBoolean(args[1]));
                    continue;
                }
                if (m == null) {
                    @SuppressWarnings("unchecked")
                    Map<String, String> field = (Map<String, String>) Account.class.getField(w[0]).get(account(args[0]));
                    field.put(args[1], args[2]);
                    continue;
                }
                Class<?>[] t = m.getParameterTypes();
                Object[] v = new Object[t.length];
                for (int i = 0; i < t.length; i++) {
                    String a = i < args.length ? args[i] : "";
                    v[i] = m.isVarArgs() && i == t.length - 1 ? java.util.Arrays.copyOfRange(args, i, args.length)
                            : t[i] == int.class ? Integer.valueOf(a) : t[i] == boolean.class ? Boolean.valueOf(a)
                            : t[i] == Account.class ? account(a) : t[i] == Family.class ? familyOf(account(a))
                            : t[i] == java.time.LocalDate.class ? java.time.LocalDate.parse(a)
                            : t[i] == Map.class ? gson.fromJson(a, Map.class) : t[i] == byte[].class ? a.getBytes(StandardCharsets.UTF_8)
                            : a.isEmpty() ? null : a;
                }
                m.invoke(this, v);
            } catch (ReflectiveOperationException | RuntimeException e) {
                throw new IOException("standin.data: can't read the line: " + line, e);
            }
        }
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
            String raw = new String(body, StandardCharsets.UTF_8).trim();
            boolean plain = raw.startsWith("{") || "GET".equals(ex.getRequestMethod())
                    || raw.isEmpty() && ex.getRequestHeaders().getFirst("Content-Type") == null;
            if (envelope == null && !plain) {
                System.out.println("[stand-in] " + ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " -> 222 (envelope key)");
                reply(ex, 222, envelopeKey());
                return;
            }
            if (envelope != null) {
                body = envelope[2];
            }
            p.put(ENVELOPED, "1");
            for (String h : new String[]{"X-Validation-Method", "X-Validation-Type", "X-Token", "X-New-Token", "X-Device-Model", "X-App-HostPackage", "X-AcPrimaryToken", "X-AcRefreshToken", "X-AcRefreshTicket"}) {
                String v = ex.getRequestHeaders().getFirst(h);
                if (v != null && !v.isEmpty()) {
                    p.put(h, v);
                }
            }
        }
        for (String h : new String[]{"Sign", "Timestamp", "Package"}) {
            String v = ex.getRequestHeaders().getFirst(h);
            if (v != null) {
                p.put(h, v);
            }
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("[")) {
            p.put(ARRAY_BODY, text);
        } else if (text.startsWith("{")) {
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
        int version = com.heytap.nearx.cloudconfig.CloudConfigCtrl.storeVersion();
        if (version > 0) { // under each product id the app built its cloud-config controllers with
            ex.getResponseHeaders().set("TAP-APP-CONF-VER", String.join(",", com.heytap.nearx.cloudconfig.CloudConfigCtrl.productIds()
                    .stream().map(id -> id + ":" + version).toArray(String[]::new)));
        }
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** An HTML page of this server's own (a verification, captcha or device page). */
    private static void replyHtml(HttpExchange ex, int status, String html) throws IOException {
        byte[] out = html.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The key under which handle marks a newer-version (enveloped) request among its values. */
    private static final String ENVELOPED = "_enveloped";

    /** The key under which handle keeps a body that is a JSON array, whole. */
    private static final String ARRAY_BODY = "_array";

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
            case "/api/op/account-info":
                return opAccountInfo(p);
            case "/api/op/verify-password": {
                // the OP password check (OpAccountActivity): the password comes as its MD5
                Account a = oldAccount(p);
                if (a == null) {
                    return coreFail(3031, "not signed in");
                }
                return md5(a.password == null ? "" : a.password).equalsIgnoreCase(first(p, "password"))
                        ? coreOk(new LinkedHashMap<>()) : coreFail(3008, "wrong password");
            }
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
                if (code != null ? !code.equals(codes.get(account)) : a.password == null || !a.password.equals(password)) {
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
                if (a.password == null || !a.password.equals(password)) {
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
            case "/passport/account/verify": {
                Account a = account == null ? null : accounts.get(account);
                Map<String, Object> m = ok(a != null);
                m.put("hasPassword", a != null && a.password != null && !a.password.isEmpty());
                return m;
            }
            case "/passport/pwd/verify": {
                Account a = account != null ? accounts.get(account) : byToken(p);
                return a != null && a.password != null && a.password.equals(password) ? ok(null) : fail("password_error", "wrong password");
            }
            case "/passport/codes/phone/send":
            case "/passport/pwd/reset/email": {
                String to = first(p, "phoneNum", "mobile", "phone", "email", "account");
                if (to == null) {
                    return fail("param_error", "mobile or email is required");
                }
                newCode(to);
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
                if (a.userName != null && !a.userName.equals(a.mobile) && !a.userName.equals(a.email)) {
                    accounts.remove(a.userName);
                }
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
            case "/passport/pwd/modify": {
                Account a = byToken(p);
                if (a == null) {
                    return fail("token_invalid", "not signed in");
                }
                String newPassword = first(p, "new_password");
                if (a.password == null || !a.password.equals(password) || newPassword == null) {
                    return fail("password_error", "wrong password");
                }
                a.password = newPassword;
                return ok(null);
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
                String code = newCode(process[1]);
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
                } else if (proof.has("code")) {
                    // the one-time code of a passkey sign-in or of a bound third-party account
                    String code = proof.get("code").getAsString();
                    a = passkeyCodes.containsKey(code) ? passkeyCodes.remove(code) : thirdCodes.remove(code);
                    if (a == null) {
                        return acFail(10004, "wrong code");
                    }
                } else if (proof.has("qid")) {
                    // a QR code that the scanning device confirmed (scan-code sign-in)
                    a = takeConfirmedQrCode(proof.get("qid").getAsString());
                    if (a == null) {
                        return acFail(10004, "QR code not confirmed");
                    }
                } else {
                    return acFail(10005, "unsupported validation " + first(p, "X-Validation-Type"));
                }
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("registered", a != null);
                if (a == null && proof.has("validateCode")) {
                    // not registered, its code proven: the ticket is for a new account of the process's phone number or mail
                    boolean mail = process[1].contains("@");
                    a = newAccount(process[1], mail ? null : process[1], mail ? process[1] : null, null);
                }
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
                if (!accounts.containsValue(a)) {
                    // a registration's ticket: the new account is stored
                    storeAccount(a);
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
                List<String> loginTokens = new ArrayList<>(secondary.values());
                loginTokens.add(0, accessToken);
                addLogin(a, p, loginTokens);
                return acOk(d);
            }
            case "/uc/v1/user-info/query-detail":
                return newerUserInfo(p);
            case "/identity/v1/authn/logout": {
                String ticket = first(p, "ticket");
                Account a = byToken(p);
                if ("true".equals(p.get("needValidateTicket"))) {
                    // the sign-out's own ticket, else the ticket of a passed verification page of the signing-out account
                    Account byTicket = ticket == null ? null : tickets.remove(ticket);
                    a = byTicket != null ? byTicket : takeVerifyTicket(a, ticket) ? a : null;
                }
                if (a == null) {
                    return acFail(3040, "not signed in");
                }
                Account out = a;
                // this device's tokens end; the other devices' sign-ins (signInElsewhere's) stay
                tokens.entrySet().removeIf(e -> e.getValue() == out && !elsewhereTokens.contains(e.getKey()));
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
                return acOk(Map.of("loginRecords", records, "onlineDevices", onlineDevices(a, p)));
            }
            case "/uc/v1/online-device/list": {
                Account a = byToken(p);
                if (a == null) {
                    return acFail(3040, "not signed in");
                }
                return acOk(Map.of("list", onlineDevices(a, p)));
            }
            // newer tokens, sign-in rest
            case "/authorization/v1/token/refresh":
                return newerRefresh(p);
            case "/authorization/v1/token/reset-pwd-refresh":
                return newerResetPasswordRefresh(p);
            case "/identity/v1/authn/login-by-ticket":
                // the same ticket-to-token exchange as the sign-in's last step
                return answer("/identity/v1/authn/login", p);
            case "/oauth/v1/oauth2/auth":
                return newerOAuthCode(p);
            case "/authorization/v1/token/authorize":
                return newerBizToken(p);
            case "/identity/v1/relogin/query-userinfo-by-overtime-token":
                return newerOvertimeUserInfo(p);
            case "/identity/v1/authn/query-user-info": {
                Account a = tickets.get(String.valueOf(first(p, "loginTicket")));
                if (a == null) {
                    return acFail(10006, "ticket invalid");
                }
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("ssoid", a.openId);
                d.put("userName", a.userName);
                d.put("mobile", a.mobile);
                d.put("email", a.email);
                return acOk200(d);
            }
            case "/uc/v1/user-info/query-primary": {
                String token = first(p, "accessToken");
                Account a = token == null ? null : tokens.get(token);
                return a == null ? acFail(3040, "not signed in") : acOk200(nameAndAvatar(a));
            }
            case "/identity/v1/authn/find-phone/query-user-info": {
                String id = first(p, "accountId");
                Account a = id == null ? null : accounts.get(id);
                if (a == null) {
                    a = byToken(Map.of("openId", id == null ? "" : id));
                }
                return a == null ? acFail(10007, "no such account") : acOk200(nameAndAvatar(a));
            }
            case "/api/token/all/refresh":
                return oldRefreshAll(p);
            case "/op/3000095":
                return alarmRefresh(p);
            case "/op/3000101":
                return externalSyncLogin(p);
            case "/v6.1/token/refresh-secondary-token": {
                Account a = oldTokenOf(p, "primaryToken");
                return a == null ? coreFail(3031, "not signed in") : coreOk(Map.of("secondaryTokenMap", oldSecondaryTokens(a, p)));
            }
            case "/v8.1/token/refresh-ticket": {
                Account a = oldTokenOf(p, "primaryToken");
                if (a == null) {
                    return coreFail(3031, "not signed in");
                }
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("ssoid", a.openId);
                d.put("primaryToken", p.get("primaryToken"));
                d.put("refreshTicket", oldJoin(p.get("primaryToken"), a));
                d.put("country", a.country);
                return coreOk(d);
            }
            case "/api/v8.24/token/refresh-token": {
                Account a = oldTokenOf(p, "primaryToken");
                if (a == null) {
                    return coreFail(3031, "not signed in");
                }
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("ssoid", a.openId);
                d.put("primaryToken", p.get("primaryToken"));
                d.put("refreshTicket", oldJoin(p.get("primaryToken"), a));
                d.put("accountName", a.userName);
                d.put("userName", a.userName);
                d.put("isNameModified", !a.canModifyName);
                d.put("avatarUrl", a.avatar);
                d.put("secondaryTokenMap", new LinkedHashMap<>());
                return coreOk(d);
            }
            case "/api/reset-password/refresh-token": {
                Account a = oldTokenOf(p, "primaryToken");
                if (a == null) {
                    return coreFail(3031, "not signed in");
                }
                String primary = p.get("primaryToken");
                Map<String, Object> accountToken = new LinkedHashMap<>();
                accountToken.put("ssoid", a.openId);
                accountToken.put("idToken", UUID.randomUUID().toString());
                accountToken.put("accessToken", oldJoin(primary, a));
                accountToken.put("refreshToken", oldJoin(primary, a));
                Map<String, Object> primaryResp = new LinkedHashMap<>();
                primaryResp.put("primaryToken", primary);
                primaryResp.put("refreshTicket", oldJoin(primary, a));
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("accountToken", accountToken);
                d.put("primaryTokenResp", primaryResp);
                return coreOk(d);
            }
            case "/api/v8.1/logout/get-ticket": {
                // the ticket that the sign-out with a ticket (op 3000003) takes
                String token = first(p, "userToken");
                if (oldAccount(p) == null) {
                    return coreFail(3031, "not signed in");
                }
                String ticket = UUID.randomUUID().toString();
                oldTickets.put(ticket, token);
                return coreOk(Map.of("ticketNo", ticket));
            }
            case "/api/relogin/v8.9/query-userinfo-by-overtime-token":
                return oldOvertimeUserInfo(p);
            case "/api/relogin/v8.9/send-verify-code":
                // a code for the account of the process token that the overtime query gave
                return oldSendLoginCode(p);
            // security
            case "/api/v1/biometrics/switch-state-list":
                return switchStates(p);
            case "/api/v1/biometrics/get-encrypt-binding":
                return biometricEncryptBinding(p);
            case "/api/v1/biometrics/operate":
                return biometricOperate(p);
            case "/api/v2/business/authentication/config-list":
                return validateSystemList();
            case "/api/scan-login/v833/query-login-record":
                return loginRecord(p);
            case "/api/v8.16/biometrics/check/binding-status":
                return oldBindStatus(p);
            case "/api/v8.16/biometrics/bind":
                return oldBind(p);
            case "/api/v8.16/biometrics/unbind":
                return oldUnbind(p);
            case "/api/v8.16/biometrics/batch/check/binding-status":
                return oldBatchBindStatus(p);
            case "/identity/v1/authn/passkey/register-info":
                return passkeyRegisterInfo(p);
            case "/identity/v1/authn/passkey/register":
                return passkeyRegister(p);
            case "/identity/v1/authn/passkey/authn-info":
                return passkeyAuthInfo();
            case "/identity/v1/authn/passkey/authn":
                return passkeyAuth(p);
            case "/identity/v1/authn/passkey/key-info":
                return passkeyKeyInfo(p);
            case "/uc/v1/trusted-device/get-code":
                return trustCode(p);
            case "/uc/v1/trusted-device/operate":
                return trustOperate(p);
            case "/uc/v1/online-device/get-online-device-code": {
                if (byToken(p) == null) {
                    return acFail(3040, "not signed in");
                }
                return acOk(new LinkedHashMap<>());
            }
            case "/uc/v1/service/list":
                return securityServiceList(p);
            case "/api/oauth2/auth":
                return oAuthCode(p);
            case "/api/authorize":
                return authorizeBusiness(p);
            // older settings (user info, real name, privacy, screen lock, security centre)
            case "/api/v5.0/update-sex":
                return oldUpdateSex(p);
            case "/api/address/region-list":
                return oldAccount(p) == null ? coreFail(3031, "not signed in") : coreOk(addressRegions);
            case "/api/address/update":
                return oldUpdateAddress(p);
            case "/api/address/delete": {
                Account a = oldAccount(p);
                return a == null ? coreFail(3031, "not signed in")
                        : coreOk(a.addresses.removeIf(m -> m.get("addressId").equals(first(p, "addressId"))));
            }
            case "/api/v824/update-birthday":
                return oldUpdateBirthday(p);
            case "/api/account/modify-realname":
                return oldModifyFullName(p);
            case "/api/real-name/query":
                return oldRealNameQuery(p);
            case "/v5.9/real-name/verify":
                return oldRealNameVerify(p);
            case "/real-name/delete":
                return oldRealNameDelete(p);
            case "/api/v5.8/account/update-privacy-authorization-status":
                return oldUpdatePrivacy(p);
            case "/api/user/basic-info":
                return oldUserStatus(p);
            case "/api/v5.6/screenpasswd/check-bind-screenpass":
            case "/op/3000052":
                return oldCheckBindScreenPass(p);
            case "/api/v5.6/screenpasswd/bind-screenpass":
                return oldBindScreenPass(p);
            case "/api/security/center/v816/sub-entrances":
                return oldSecuritySubEntrances(p);
            case "/api/security/center/v836/detail":
            case "/api/security/center/v836/scan":
                return oldSecurityScan(path, p);
            // family sharing
            // The older client (api/FamilyShareApi, and SettingFamilyShareApi's paths without "api/") and the newer one
            // (family/FamilyShareApi) post the same plain JSON bodies to these paths.
            case "/api/family-share/member-list":
            case "/family-share/member-list":
                return familyMemberList(p);
            case "/api/family-share/invite-list":
            case "/family-share/invite-list":
                return familyInviteList(p);
            case "/api/family-share/send-invite":
            case "/family-share/send-invite":
                return familySendInvite(p);
            case "/api/family-share/cancel-invite":
            case "/family-share/cancel-invite":
            case "/api/family-share/remove-member":
            case "/family-share/remove-member":
                return familyRemove(p, path.endsWith("cancel-invite"));
            case "/api/family-share/accept-invite":
            case "/family-share/accept-invite":
            case "/api/family-share/ignore-invite":
            case "/family-share/ignore-invite":
                return familyAnswerInvite(p, path.endsWith("accept-invite"));
            case "/api/family-share/quit":
            case "/family-share/quit":
                return familyQuit(p);
            case "/api/family-share/dissolved":
            case "/family-share/dissolved":
                return familyDissolve(p);
            case "/api/family-share/set-member-role":
            case "/family-share/set-member-role":
                return familySetRole(p);
            case "/api/family-guardian/query-device-guardian-status":
            case "/uc/v1/family-guardian/query-device-guardian-status":
                return guardianStatus(p);
            case "/api/family-guardian/apply-unfreeze-device":
            case "/uc/v1/family-guardian/apply-unfreeze-device":
                return guardianApplyUnfreeze(p);
            case "/uc/v1/logout/remind/config":
                return logoutReminders(p);
            // member area (VIP home lists, red points, popups), notifications (red-dot tree)
            case "/api/client/v8.0/operating-resource-list":
                return coreOk(new ArrayList<>(homeModules));
            case "/api/client/v8.0/operating-resource-list-more":
                return coreOk(homeModule("BENEFIT_CENTER"));
            case "/api/client/v8.0/service-list":
                return coreOk(Map.of("serviceGroups", new ArrayList<>(serviceGroups)));
            case "/api/client/v8.0/user-extra-info":
                return vipExtraInfo(p);
            case "/api/client/v8.2/tab/redpoint":
                return coreOk(new LinkedHashMap<>(tabRedpoints));
            case "/api/client/v8.2/popup/info":
                return vipPopup(p);
            case "/api/client/v8.2/popup/close":
                return vipPopupClose(p);
            case "/api/client/v8.4/marketing-message-list":
                return coreOk(marketingMessages.isEmpty() ? null : marketingMessages.get(0));
            case "/api/client/v8.4/dynamic-ui-config":
                return coreOk(Map.of("styleList", new LinkedHashMap<>(dynamicStyles)));
            case "/api/client/v8.13/red-dot/tree/pull":
                return redDotTree(p);
            case "/api/client/v8.13/red-dot/click":
                return redDotClick(p);
            case "/completion/v1/page-config/get":
                return guidePage(p);
            case "/config/system-configurations":
                return systemConfigurations(p);
            case "/config/jump-configurations":
                return jumpConfigurations(p);
            case "/config/business-url-configurations":
                return businessUrlConfigurations(p);
            // third-party accounts (bind, unbind, list, sign-in check); Block Store sign-in tickets (backup, restore); OnePlus tokens
            case "/api/third-party/v8.1/list-binded-info":
                return thirdList(p);
            case "/api/third-party/v8.1/bind":
                return thirdBind(p);
            case "/api/third-party/v8.1/unbind":
                return thirdUnbind(p);
            case "/identity/v1/authn/third-party/bind-check":
                return thirdBindCheck(p);
            case "/identity/v1/block-store/generate-authn-ticket":
                return blockStoreTicket(p);
            case "/identity/v1/block-store/login":
                return blockStoreLogin(p);
            case "/api/oneplus/heytap-auth":
            case "/api/oneplus/token/swap-token":
            case "/api/oneplus/token/auth":
                return onePlusToken(path, p);
            // the older sign-out page (LogoutFragment, then the password step VerifyLogoutFragment)
            case "/api/v5.0/logout":
                return oldSignOut(p);
            // older version's registration, verification and sign-in extras
            case "/api/register/v8.2/send-register-validate-code":
                return sendRegisterCode(p);
            case "/api/register/v8.2/verify-register-validate-code":
                return verifyRegisterCode(p);
            case "/v8.4/register/setPasswordAndLogin":
                return registerSetPasswordAndLogin(p);
            case "/api/v8.5/set-password":
            case "/api/v8.5/skip-set-password":
                return setPassword(path, p);
            case "/api/captcha/v8.1/configuration": {
                List<String> voice = new ArrayList<>();
                mobileCodes.values().forEach(m -> voice.add(m[0]));
                return coreOk(voice);
            }
            case "/api/register/common/check-birthday":
                return checkBirthday(p);
            case "/api/relogin/findphone/query-userinfo":
                return reloginInfo(p);
            case "/uc/v1/country/country-calling-codes":
                return countryCallingCodes(p);
            // security settings (the settings service's red points and security guide, a device's sign-out from the device pages, the app settings' entries)
            case "/uc/v1/red-point/pull":
                return redPoints(p);
            case "/uc/v1/security-boot/bootstrap":
                return securityBootstrap(p);
            case "/uc/v1/online-device/check-online":
                return kickDevice(p);
            case "/api/policy/config":
                // the newer client (api/SettingApi) and the older one (DiffAccountApi) ask for the same groups
                return p.containsKey(ENVELOPED) ? acOk(new ArrayList<>(settingEntries)) : coreOk(new ArrayList<>(settingEntries));
            // account upgrade (older sign-in), business page addresses, sign-in configuration (newer)
            case "/api/upgrade/verify-upgrade-password":
                return verifyUpgradePassword(p);
            case "/api/upgrade/send-upgrade-validate-code":
                return sendUpgradeCode(p);
            case "/api/upgrade/verify-upgrade-validate-code":
                return verifyUpgradeCode(p);
            case "/api/v8.32/common-check/get-business-url":
            case "/v5.0/common-check/get-business-url":
            case "/op/3000034":
                return businessUrl(path, p);
            case "/identity/v1/config/login":
            case "/identity/v1/config/register":
                return signInConfig(path, p);
            case "/api/config/register-configurations":
                return registerConfigurations();
            case "/api/component/config":
                return componentConfig(p);
            case "/api/security/center/v836/score":
                return securityScore(p);
            case "/api/v813/update-avatar":
                return updateAvatar(p);
            case "/api/otp/getOtpType":
                return otpTypes(p);
            // the older third-party sign-in, registration and binding (ThirdActivity's screens; the idauth types in oldIdAuth)
            case "/api/third-party/v8.24/check-register":
            case "/api/third-party/v8.1/check-register":
                return checkRegister(p);
            case "/api/third-party/v8.1/send-register-validate-code":
                return sendCode(p, true);
            case "/api/third-party/v8.1/check-register-validate-code":
                return checkCode(p, true);
            case "/api/third-party/v8.1/send-login-validate-code":
                return sendCode(p, false);
            case "/api/third-party/v8.1/check-validate-code-and-userstatus":
                return checkCode(p, false);
            case "/api/third-party/v8.1/set-password":
                return setPassword(p);
            case "/api/third-party/v8.1/validate-password":
                return validatePassword(p);
            case "/api/third-party/v8.1/send-bind-mobile-validate-code":
                return sendBindMobileCode(p);
            case "/api/third-party/v8.1/check-bind-mobile-validate-code":
                return checkBindMobileCode(p);
            // the older copy's own paths for what the built screens send through api/idauth
            case "/api/third-party/v8.1/login":
                return thirdLogin(p);
            case "/api/third-party/v8.1/set-password-and-login":
                return thirdSetPasswordAndLogin(p);
            case "/api/third-party/v8.1/check-and-login":
            case "/api/third-party/v8.1/bind-and-login":
                return bindLogin(p);
            case "/api/third-party/v8.1/bind-mobile-and-login":
                return bindMobileAndLogin(p);
            // push messages, log upload, feedback
            case "/uc/v1/help-center/get-link":
                return helpCenterLink(p);
            case "/log/upload":
                return logUpload(p);
            case "/api/v5.8/trusted-device/get-trusted-device-code":
            case "/v5.8/trusted-device/get-trusted-device-code":
            case "/op/3000066":
                return olderTrustedDeviceCode(p);
            case "/v1.0/message-center/message/user/lastest-message":
                return latestMessage(p);
            // token-to-session, cloud DNS, online devices (op 3000046), a device's sign-out (op 3000016), JS domain whitelist (op 3000060)
            case "/tokentosession":
                return tokenToSession(p);
            case "/httpdns/v1/get_region_dns":
                return regionDns(p);
            case "/op/3000046":
                return onlineDevices(p);
            case "/op/3000016":
                return kickDeviceOp(p);
            case "/op/3000060":
                return jsDomains();
            // verification pages
            case "/api/v2/business/authentication/auth":
                return verifyAuth(p);
            case "/verify/page/send-code":
                return verifyPageSend(p);
            case "/verify/page/check":
                return verifyPageCheck(p);
            // sign-in on a new device (second validation), sign-out with data cleared
            case "/api/v825/validate-ticket-and-logout":
                return logoutWithTicket(p);
            // operate dialogs
            case "/uc/v1/toast-config/get":
                return byToken(p) == null ? acFail(3040, "not signed in") : acOk(operateDialog);
            case "/uc/v1/resale-mobile/config":
                return resaleMobileConfig(p);
            case "/uc/v1/resale-mobile/confirm":
                return resaleMobileConfirm(p);
            // newer user info edits (AcUserInfoItemActivity's dialogs, the avatar picker's upload), the Me tab's avatar, daily welfare
            case "/uc/v1/user-info/update-user-name":
                return newerUpdateUserInfo(p, this::oldChangeName);
            case "/uc/v1/user-info/update-sex":
                return newerUpdateUserInfo(p, this::oldUpdateSex);
            case "/uc/v1/user-info/update-birthday":
                return newerUpdateUserInfo(p, this::oldUpdateBirthday);
            case "/uc/v1/user-info/update-real-name":
                return newerUpdateUserInfo(p, this::oldModifyFullName);
            case "/uc/v1/user-info/update-avatar":
                return newerUpdateUserInfo(p, this::updateAvatar);
            case "/op/3000037":
                return meTabAvatarUpdate(p);
            case "/op/3000105":
                return dailyWelfareList(p);
            // scan-code sign-in (newer scan-code/*, older scan-login/v833/*; the older polls through idauth SCAN_CODE_AUTH)
            case "/identity/v1/authn/scan-code/generate-qrcode":
            case "/api/scan-login/v833/general-qrcode":
                return generateQrCode(p);
            case "/identity/v1/authn/scan-code/check-qrcode":
                return checkQrCode(p);
            case "/identity/v1/authn/scan-code/cancel-login":
            case "/api/scan-login/v833/cancel-login":
                return cancelQrCodeLogin(p);
            // OAuth page address for another app's request (older api/oauth2/url, newer oauth/v1/oauth2/url)
            case "/api/oauth2/url":
            case "/oauth/v1/oauth2/url":
                return oAuthUrl(p);
            // code ways on the newer sign-in (the older getOtpType's list)
            case "/common/validation/v1/otp/get-otp-type":
                return newerOtpTypes(p);
            case "/common/validation/v1/inbound/get-operator-info":
                return inboundOperatorInfo(p);
            // the older sign-out page's reminders and its direct sign-out (cloud and phone finder off; a password-free account after the verification page), the security advice list, the password change after a screen-lock check
            case "/api/v8.34/logout/remind":
                return olderLogoutReminders(p);
            case "/api/v825/logout":
                return oldSignOut(p);
            case "/api/v2/business/complete-info/auth":
                return verifyAuth(p);
            case "/uc/v1/security-boot/list":
                return securityBootList(p);
            case "/api/v8.0/update-login-password":
                return changePasswordAfterScreenPass(p);
            // agreements (the app settings' outdated entries, the user centre's update tips)
            case "/uc/v1/agreement/get-url":
                return agreementUrl(p);
            case "/uc/v1/agreement/last-record":
                return agreementLastRecord();
            // captcha, OnePlus authorisations, member identity
            case "/api/captcha/getCaptchaHtml":
                return captchaHtml(p);
            case "/verify/captcha/check":
                return captchaCheck(p);
            case "/api/authorise/business/authorise-info":
                return onePlusAuthorisations(p);
            case "/api/client/v8.0.5/user-extra-profile-info":
                return memberProfile(p);
            // message centre (ops 3000077-3000079), message box (ops 3000120, 3000121, 3000051)
            case "/op/3000077":
                return centreMessageList(p);
            case "/op/3000078":
            case "/op/3000079":
                return centreMessagesChange(path.endsWith("8"), p);
            case "/op/3000130":
                return centreLatest(p);
            case "/op/3000120":
                return boxPull(p);
            case "/op/3000121":
                return byToken(p) == null && first(p, "userToken") != null ? coreFail(3031, "not signed in")
                        : coreOk(String.valueOf(reportedBoxEntries.add(viewer(p) + "|" + first(p, "messageBoxId"))));
            case "/op/3000051":
                return coreOk(Map.of("maxMessageNum", 4, "version", boxWhiteList.size(), "businessConfigList", new ArrayList<>(boxWhiteList)));
            // credits (op 67, the sign page)
            case "/op/67":
                return signPage(p);
            // credits (op 68, the daily sign-in)
            case "/op/68":
                return signIn(p);
            // credits: the gift list and a gift (ops 70, 72), the rules (op 74), the sign calendar (op 75)
            case "/op/70":
            case "/op/72":
            case "/op/74":
            case "/op/75":
                return creditsPage(path, p);
            // real-name check by ID card (op 3000074)
            case "/op/3000074":
                return realNameByIdCard(p);
            // the domain config (config/domain-config, the newer client's host config): every host is this stand-in's address
            case "/config/domain-config":
                return acOk200(Map.of("hostUrlMap", Map.of("default", baseUrl()), "refreshInterval", 0));
            // the teenage (child account) check's page address
            case "/api/childAccount/get-business-url":
                return businessUrl(path, p);
            // the half-screen sign-in's page for the phone's SIMs
            case "/api/v813/verify/action/page":
                return simPage(p);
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

    /** The account's sign-ins still holding a live token, newest first; localDevice marks the one p's token is of. */
    private List<Map<String, Object>> onlineDevices(Account a, Map<String, String> p) {
        String mine = first(p, "token", "access_token", "tokenId", "X-New-Token", "X-Token", "secondaryToken", "userToken");
        List<Map<String, Object>> devices = new ArrayList<>();
        for (Map<String, Object> login : a.logins) {
            List<?> got = (List<?>) login.get("_tokens");
            if (got.stream().anyMatch(t -> tokens.get(t) == a)) {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("customDeviceName", login.get("deviceName"));
                d.put("modelName", login.get("deviceName"));
                d.put("deviceType", login.get("deviceType"));
                d.put("localDevice", got.contains(mine));
                d.put("loginTime", login.get("loginTime"));
                d.put("enablePasskey", !a.passkeys.isEmpty());
                d.put("encryptToken", got.get(0));
                d.put("deviceDetailH5Url", devicePage(got.get(0)));
                devices.add(0, d);
            }
        }
        return devices;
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
    /** Process tokens of a password-free account's code sign-in (1112006) -> the account, until SET_PWD_AUTH sets its password. */
    private final Map<String, String> passwordFreeProcesses = new ConcurrentHashMap<>();
    /** Each token of an older sign-in -> all the tokens given out with it (the device's session). */
    private final Map<String, List<String>> oldSessions = new ConcurrentHashMap<>();
    /** Each token of an older sign-in and of its refreshes -> the id that the sign-in gave the device. */
    private final Map<String, String> oldDeviceIds = new ConcurrentHashMap<>();
    /** Tickets of a passed sign-out password check -> the token to sign out. */
    private final Map<String, String> oldTickets = new ConcurrentHashMap<>();
    /** The tabs of the member (VIP) home, in order: type and name. */
    private final List<String[]> vipTabs = new CopyOnWriteArrayList<>();

    /** Adds a tab to the member home's tab list (type as AppConfigResult names them: HOME_PAGE, PROFILE, ...). */
    public void addVipTab(String tabType, String tabName) {
        vipTabs.add(new String[]{tabType, tabName});
    }

    /** Adds a tab that opens a web page at this link. */
    public void addVipTab(String tabType, String tabName, String link) {
        vipTabs.add(new String[]{tabType, tabName, link});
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
        d.put("needUpgrade", a != null && a.needUpgrade);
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
        String code = newCode(account);
        String next = UUID.randomUUID().toString();
        oldProcesses.put(next, account);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("autoLogin", false);
        d.put("codeLength", code.length());
        d.put("nextProcessToken", next);
        return coreOk(d);
    }

    /** idauth: sign-in by password (PWD_AUTH) or by verification code (VALIDATE_CODE_AUTH) of a process token, also to sign in again (RELOGIN_*). */
    private Map<String, Object> oldIdAuth(Map<String, String> p) {
        String type = first(p, "idAuthType");
        String param = first(p, "requestParam");
        JsonObject rp = param != null && param.startsWith("{") ? JsonParser.parseString(param).getAsJsonObject() : new JsonObject();
        String processToken = rp.has("processToken") ? rp.get("processToken").getAsString() : "";
        String account = oldProcesses.get(processToken);
        // the registration's idauth types (after a register code check) and the re-login by ssoid
        if ("COMMON_REGISTER_AUTH".equals(type) || "REGISTER_AUTH".equals(type)) {
            return registerAuth(type, rp, processToken);
        }
        if ("FIND_PHONE_AUTH".equals(type)) {
            return findPhoneAuth(rp);
        }
        if ("ONEPLUS_UPGRADE_AUTH".equals(type)) { // the sign-in with the upgrade page's ticket
            return upgradeAuth(rp);
        }
        if ("SCAN_CODE_AUTH".equals(type)) { // the QR code's status, its sign-in once confirmed
            return scanCodeAuth(rp);
        }
        // the third-party sign-in's idauth types and the biometric sign-in
        if (JC_ID_AUTH_TYPES.contains(String.valueOf(type))) {
            return idAuth(type, rp);
        }
        if ("SET_PWD_AUTH".equals(type)) { // a password-free account's password, after its 1112006
            return setPasswordAuth(rp, processToken);
        }
        // the sign-in again of a timed-out or ended sign-in (the overtime query's process token), by password or code
        if ("RELOGIN_PWD_AUTH".equals(type) || "RELOGIN_VALIDATE_CODE_AUTH".equals(type)) {
            type = type.substring("RELOGIN_".length());
        }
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
            if (!olderPasswordMatches(a, password)) {
                return coreFail(3008, "wrong password");
            }
        } else {
            String code = rp.has("validateCode") ? rp.get("validateCode").getAsString()
                    : rp.has("verifyCode") ? rp.get("verifyCode").getAsString() : null;
            if (code == null || !code.equals(codes.get(account))) {
                return coreFail(1112004, "wrong verification code");
            }
            codes.remove(account);
            if (a.password == null || a.password.isEmpty()) {
                return noPassword(account, a);
            }
        }
        // an account marked by requireSecondValidation signs in by password only with the ticket of its verification page
        if ("PWD_AUTH".equals(type) && secondValidation.contains(a)
                && !takeVerifyTicket(a, rp.has("ticketNo") && !rp.get("ticketNo").isJsonNull() ? rp.get("ticketNo").getAsString() : null)) {
            return secondValidate(account);
        }
        oldProcesses.values().removeIf(account::equals);
        Map<String, Object> d = oldSignIn(a, requestedPackages(params(rp)));
        addLogin(a, p, oldSessions.get((String) d.get("primaryToken")));
        return coreOk(d);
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
        String deviceId = UUID.randomUUID().toString();
        for (String token : session) {
            tokens.put(token, a);
            oldSessions.put(token, session);
            oldDeviceIds.put(token, deviceId);
        }
        Map<String, Object> accountToken = new LinkedHashMap<>();
        accountToken.put("accessToken", primary);
        accountToken.put("refreshToken", refresh);
        String idToken = UUID.randomUUID().toString();
        tokens.put(idToken, a);
        accountToken.put("idToken", idToken);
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
        d.put("deviceId", deviceId);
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
        if (password != null && !password.equals(md5("")) && !password.equalsIgnoreCase(md5(a.password == null ? "" : a.password))
                && !password.equals(digest("SHA-256", md5(a.password == null ? "" : a.password)))) {
            return coreFail(3008, "wrong password");
        }
        endSession(token, false);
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
        endSession(token, false);
        return coreOk(Map.of("sign", hmac(p.get("timestamp") + ticket + p.get("appPackage"), p.get("sign"))));
    }

    /** Ends the session that a token belongs to: every token given out with it stops signing in (recorded as signed out elsewhere when another device ended it). */
    private void endSession(String token, boolean elsewhere) {
        for (String t : oldSessions.getOrDefault(token, List.of(token))) {
            Account a = tokens.remove(t);
            if (a != null && elsewhere) {
                signedOutTokens.put(t, a);
            }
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
        if (a.password == null) {
            // an account without a password (signed in by codes only) is password-free
            d.put("status", "FREE_PWD");
        }
        return coreOk(d);
    }

    /** The OP account's details by its token (OPHeyTapReceiver's login). */
    private Map<String, Object> opAccountInfo(Map<String, String> p) {
        Account a = oldAccount(p);
        if (a == null) {
            return coreFail(3031, "not signed in");
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("openId", a.openId);
        d.put("userId", a.openId);
        d.put("avatar", a.avatar);
        d.put("mobile", a.mobile);
        d.put("email", a.email);
        d.put("country", a.country);
        d.put("canModifyName", a.canModifyName);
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

    /** Password change by the old password (v5.0/update-login-password), sent as the older version sends passwords. */
    private Map<String, Object> oldChangePassword(Map<String, String> p) {
        Account a = oldAccount(p);
        if (a == null) {
            return coreFail(3031, "not signed in");
        }
        String current = first(p, "currentPassword");
        String next = first(p, "newPassword");
        if (!olderPasswordMatches(a, current)) {
            return coreFail(3008, "wrong password");
        }
        if (next == null) {
            return coreFail(1000, "new password is required");
        }
        a.password = next;
        if ("VIA_RESET_PASSWORD".equals(first(p, "logoutType"))) {
            // the choice "Sign out other devices" (VIA_RESET_PASSWORD_REFRESH_TOKEN keeps them signed in)
            elsewhereTokens.forEach(t -> endSignIn(a, t));
        }
        return coreOk("");
    }

    /** The member home's tabs (app-config), as added by addVipTab. */
    private Map<String, Object> oldVipTabs(Map<String, String> p) {
        List<Map<String, Object>> tabs = new ArrayList<>();
        for (String[] tab : vipTabs) {
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("tabType", tab[0]);
            t.put("tabName", tab[1]);
            if (tab.length > 2) {
                t.put("tabLinkType", "WEBVIEW");
                t.put("link", tab[2]);
            }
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

    /** The older version's password as sent: plain, or (the overseas build) SHA-256 of the password's MD5 (hex). */
    private static boolean olderPasswordMatches(Account a, String sent) {
        return a.password != null && (a.password.equals(sent) || digest("SHA-256", md5(a.password)).equals(sent));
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

    /** The public key that the app encrypts its requests' keys with (X.509, Base64), as the 222 answer hands it out. */
    public String envelopeKey() {
        return Base64.getEncoder().encodeToString(envelopeKeys().getPublic().getEncoded());
    }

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
        d.put("sex", a.sex);
        d.put("birthday", a.birthday);
        d.put("firstName", a.firstName);
        d.put("lastName", a.lastName);
        d.put("realName", fullName(a));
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

    // newer tokens, sign-in rest

    /** Ends an access token's lifetime: the account's calls with it answer 3040 (expired) until the app refreshes it. */
    public void expireToken(String accessToken) {
        Account a = tokens.remove(accessToken);
        if (a != null) {
            expiredTokens.put(accessToken, a);
        }
    }

    /** The account that the X-Token header's access token, live or expired, stands for, if it is the ssoid's. */
    private Account refreshingAccount(Map<String, String> p) {
        String token = first(p, "X-Token");
        Account a = token == null ? null : tokens.containsKey(token) ? tokens.get(token) : expiredTokens.get(token);
        if (a == null || !a.openId.equals(first(p, "ssoid"))) {
            return null;
        }
        expiredTokens.remove(token);
        return a;
    }

    /** New access, id and refresh tokens for the account, the new access token joined to the device's login record. */
    private Map<String, Object> newAccountToken(Account a, String oldToken) {
        String accessToken = UUID.randomUUID().toString();
        tokens.put(accessToken, a);
        for (Map<String, Object> login : a.logins) {
            @SuppressWarnings("unchecked")
            List<String> got = (List<String>) login.get("_tokens");
            if (got.contains(oldToken)) {
                got.add(accessToken);
            }
        }
        Map<String, Object> token = new LinkedHashMap<>();
        token.put("ssoid", a.openId);
        token.put("idToken", UUID.randomUUID().toString());
        token.put("accessToken", accessToken);
        token.put("refreshToken", UUID.randomUUID().toString());
        return token;
    }

    /** A new token for each package of the request's "packages" (a JSON array). */
    private Map<String, String> newSecondaryTokens(Account a, Map<String, String> p) {
        Map<String, String> secondary = new LinkedHashMap<>();
        if (p.containsKey("packages") && p.get("packages").startsWith("[")) {
            for (JsonElement pkg : JsonParser.parseString(p.get("packages")).getAsJsonArray()) {
                if (!pkg.isJsonNull()) {
                    String t = UUID.randomUUID().toString();
                    tokens.put(t, a);
                    secondary.put(pkg.getAsString(), t);
                }
            }
        }
        return secondary;
    }

    /** authorization/v1/token/refresh: new tokens for the signed-in (or expired) access token of the ssoid. */
    private Map<String, Object> newerRefresh(Map<String, String> p) {
        Account a = refreshingAccount(p);
        if (a == null) {
            return acFail(3040, "not signed in");
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("v3TokenResp", newAccountToken(a, first(p, "X-Token")));
        d.put("secondaryTokenMap", newSecondaryTokens(a, p));
        return acOk200(d);
    }

    /** authorization/v1/token/reset-pwd-refresh: after a password reset, new account, primary and app tokens. */
    private Map<String, Object> newerResetPasswordRefresh(Map<String, String> p) {
        Account a = refreshingAccount(p);
        if (a == null) {
            return acFail(3040, "not signed in");
        }
        Map<String, Object> primary = new LinkedHashMap<>();
        primary.put("primaryToken", UUID.randomUUID().toString());
        primary.put("refreshTicket", UUID.randomUUID().toString());
        primary.put("secondaryTokenMap", newSecondaryTokens(a, p));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("v3AccountTokenResp", newAccountToken(a, first(p, "X-Token")));
        d.put("primaryTokenResp", primary);
        return acOk200(d);
    }

    /** oauth/v1/oauth2/auth: a one-time OAuth code for the signed-in account and the scope asked for. */
    private Map<String, Object> newerOAuthCode(Map<String, String> p) {
        Account a = byToken(p);
        if (a == null) {
            return acFail(3040, "not signed in");
        }
        String code = UUID.randomUUID().toString().replace("-", "");
        oauthCodes.put(code, new Object[]{a, first(p, "scope")});
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("code", code);
        d.put("state", first(p, "state"));
        return acOk200(d);
    }

    /** authorization/v1/token/authorize: a token of the calling app's own (biz token) for the signed-in account. */
    private Map<String, Object> newerBizToken(Map<String, String> p) {
        Account a = byToken(p);
        if (a == null) {
            return acFail(3040, "not signed in");
        }
        long now = System.currentTimeMillis();
        String accessToken = UUID.randomUUID().toString();
        String refreshToken = UUID.randomUUID().toString();
        tokens.put(accessToken, a);
        Map<String, Object> biz = new LinkedHashMap<>();
        biz.put("idToken", UUID.randomUUID().toString());
        biz.put("accessToken", accessToken);
        biz.put("accessTokenExp", now + 24 * 3600_000L);
        biz.put("accessTokenRfAdv", now + 20 * 3600_000L);
        biz.put("refreshToken", refreshToken);
        biz.put("refreshTokenExp", now + 30 * 24 * 3600_000L);
        biz.put("refreshTokenRfAdv", now + 25 * 24 * 3600_000L);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("v3BizTokenResp", biz);
        return acOk200(d);
    }

    /**
     * identity/v1/relogin/query-userinfo-by-overtime-token: who the ended sign-in of the ssoid was and why it ended
     * (signed out by another device, or timed out), to sign in again; a live token is still valid (102700).
     */
    private Map<String, Object> newerOvertimeUserInfo(Map<String, String> p) {
        String token = first(p, "X-Token");
        if (token != null && tokens.containsKey(token)) {
            return acFail(102700, "token still valid");
        }
        boolean signedOut = token != null && signedOutTokens.containsKey(token);
        Account a = token == null ? null : signedOut ? signedOutTokens.get(token) : expiredTokens.get(token);
        if (a == null || !a.openId.equals(first(p, "ssoid"))) {
            return acFail(3040, "not signed in");
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("ssoid", a.openId);
        d.put("avatarUrl", a.avatar);
        d.put("boundMobile", mask(a.mobile));
        d.put("boundEmail", mask(a.email));
        d.put("expiredCauseCode", signedOut ? "VIA_SECURITY_KICKOUT" : "OTHER_RELOGIN");
        d.put("expiredCauseTitle", signedOut ? "{0} was signed out of this device from another device."
                : "The sign-in of {0} on this device has timed out.");
        return acOk200(d);
    }

    private static Map<String, Object> nameAndAvatar(Account a) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("userName", a.userName);
        d.put("avatarUrl", a.avatar);
        return d;
    }

    /** The account of the older sign-in token given under key, if the request's ssoid (ssoid or ssoId) is that account's. */
    private Account oldTokenOf(Map<String, String> p, String key) {
        String token = first(p, key);
        Account a = token == null ? null : tokens.get(token);
        return a != null && a.openId.equals(first(p, "ssoid", "ssoId")) ? a : null;
    }

    /** A new token for the account, joined to the session (device sign-in) of the given token. */
    private String oldJoin(String sessionToken, Account a) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, a);
        List<String> session = oldSessions.get(sessionToken);
        if (session != null) {
            session.add(token);
            oldSessions.put(token, session);
        }
        return token;
    }

    /** New tokens for the packages of the request's secondaryTokenMap (a JSON object), in the primary token's session. */
    private Map<String, String> oldSecondaryTokens(Account a, Map<String, String> p) {
        Map<String, String> secondary = new LinkedHashMap<>();
        String asked = p.get("secondaryTokenMap");
        if (asked != null && asked.startsWith("{")) {
            for (String pkg : JsonParser.parseString(asked).getAsJsonObject().keySet()) {
                secondary.put(pkg, oldJoin(first(p, "primaryToken", "refreshToken", "accessToken"), a));
            }
        }
        return secondary;
    }

    /** api/token/all/refresh: new access and refresh tokens (and app tokens) in the session of the token sent. */
    private Map<String, Object> oldRefreshAll(Map<String, String> p) {
        String key = first(p, "refreshToken") != null ? "refreshToken" : first(p, "primaryToken") != null ? "primaryToken" : "accessToken";
        Account a = oldTokenOf(p, key);
        if (a == null) {
            return coreFail(3031, "not signed in");
        }
        Map<String, Object> token = new LinkedHashMap<>();
        token.put("ssoid", a.openId);
        token.put("idToken", oldJoin(p.get(key), a));
        token.put("accessToken", oldJoin(p.get(key), a));
        token.put("refreshToken", oldJoin(p.get(key), a));
        String deviceId = oldDeviceIds.get(p.get(key));
        if (deviceId != null) {
            oldDeviceIds.put((String) token.get("accessToken"), deviceId);
            oldDeviceIds.put((String) token.get("refreshToken"), deviceId);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("v3TokenResp", token);
        d.put("deviceId", deviceId);
        d.put("secondaryTokenMap", oldSecondaryTokens(a, p));
        return coreOk(d);
    }

    /**
     * relogin query-userinfo-by-overtime-token: who the ssoid's timed-out or ended sign-in was (an ended one with its
     * cause, signed out from another device), and a process token to sign in again by code.
     */
    private Map<String, Object> oldOvertimeUserInfo(Map<String, String> p) {
        String token = first(p, "primaryToken");
        boolean signedOut = token != null && signedOutTokens.containsKey(token);
        Account a = token == null ? null : tokens.containsKey(token) ? tokens.get(token)
                : signedOut ? signedOutTokens.get(token) : expiredTokens.get(token);
        if (a == null || !a.openId.equals(first(p, "ssoId", "ssoid"))) {
            return coreFail(3031, "not signed in");
        }
        String next = UUID.randomUUID().toString();
        oldProcesses.put(next, a.mobile != null ? a.mobile : a.email != null ? a.email : a.userName);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("userName", a.userName);
        d.put("accountName", a.userName);
        d.put("boundMobile", mask(a.mobile));
        d.put("boundEmail", mask(a.email));
        d.put("nextProcessToken", next);
        if (signedOut) {
            d.put("expiredCauseCode", "VIA_SECURITY_KICKOUT");
            d.put("expiredCause", "You were signed out of this device from another device. Sign in again.");
        }
        return coreOk(d);
    }

    /** The newer server's success answer with its success code 200 (what the token interceptors compare with). */
    private static Map<String, Object> acOk200(Object data) {
        Map<String, Object> m = acOk(data);
        m.put("code", 200);
        return m;
    }

    // security
    // The security centre, biometrics, passkeys, trusted devices and business authorization. Passkeys are checked as
    // WebAuthn does, in its JSON form: clientDataJSON (Base64url) must carry a challenge this server gave out; a
    // registration sends the credential's public key (response.publicKey, X.509 in Base64url, EC P-256, or the COSE key in
    // its attestationObject), a sign-in the authenticator data and an ECDSA (SHA-256) signature over authenticatorData +
    // SHA-256(clientDataJSON).

    /** Adds a service to the security centre's list (group "first", "last" or a group's name), as uc/v1/service/list answers it. */
    public void addSecurityService(String group, String serviceMark, String serviceName, String summary) {
        securityServices.add(new String[]{group, serviceMark, serviceName, summary});
    }

    /** Adds a business system to the verification SDK's config list (api/v2/business/authentication/config-list). */
    public void addValidateSystem(String businessName, String appId, String businessId, String validateSystemEnable) {
        validateSystems.add(new String[]{businessName, appId, businessId, validateSystemEnable});
    }

    /** The stored account of a name, phone number or mail address (null when there is none). */
    public Account account(String name) {
        return accounts.get(name);
    }

    /**
     * A sign-in on another device asks the account's trusted devices for a code (what the push TRUSTED_DEVICE_CODE
     * REQUEST carries): the request's id. The code is random unless -Dstandin.code fixes it.
     */
    public String requestTrustedDeviceCode(Account a) {
        String requestId = UUID.randomUUID().toString();
        String code = System.getProperty("standin.code", String.format("%06d", ThreadLocalRandom.current().nextInt(1000000)));
        trustRequests.put(requestId, new String[]{a.openId, code, ""});
        return requestId;
    }

    /** How the trusted device answered a code request (its operateType), "" while unanswered, null for no such request. */
    public String trustedDeviceAnswer(String requestId) {
        String[] r = trustRequests.get(requestId);
        return r == null ? null : r[2];
    }

    /** switch-state-list: which of the account's biometric switches are on; the clear flags turn them off first. */
    private Map<String, Object> switchStates(Map<String, String> p) {
        Account a = byToken(p);
        if (a == null) {
            return acFail(3040, "not signed in");
        }
        if ("true".equals(p.get("isBiometricClear"))) {
            a.biometricSwitches.remove("BIOMETRIC");
        }
        if ("true".equals(p.get("isLockScreenClear"))) {
            a.biometricSwitches.remove("LOCK_SCREEN");
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("biometricEnable", a.biometricSwitches.containsKey("BIOMETRIC"));
        d.put("lockScreenEnable", a.biometricSwitches.containsKey("LOCK_SCREEN"));
        return acOk(d);
    }

    /** get-encrypt-binding: a key for binding the device's biometrics and the process token of the binding. */
    private Map<String, Object> biometricEncryptBinding(Map<String, String> p) {
        Account a = byToken(p);
        if (a == null) {
            return acFail(3040, "not signed in");
        }
        byte[] key = new byte[32];
        ThreadLocalRandom.current().nextBytes(key);
        String binding = Base64.getEncoder().encodeToString(key);
        String processToken = UUID.randomUUID().toString();
        biometricProcesses.put(processToken, new String[]{a.openId, binding});
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("algorithmName", "AES");
        d.put("encryptBinding", binding);
        d.put("nextProcessToken", processToken);
        return acOk(d);
    }

    /** operate: OPEN keeps the public key the app sends (in "iv") for the switch, CLOSE drops it. */
    private Map<String, Object> biometricOperate(Map<String, String> p) {
        Account a = byToken(p);
        if (a == null) {
            return acFail(3040, "not signed in");
        }
        String type = first(p, "switchType");
        if (type == null) {
            return acFail(1000, "switchType is required");
        }
        if ("OPEN".equals(p.get("operateType"))) {
            String publicKey = first(p, "iv");
            if (publicKey == null) {
                return acFail(1000, "public key is required");
            }
            a.biometricSwitches.put(type, publicKey.replaceAll("\\s", ""));
        } else if ("CLOSE".equals(p.get("operateType"))) {
            a.biometricSwitches.remove(type);
        } else {
            return acFail(1000, "unknown operateType " + p.get("operateType"));
        }
        return acOk(new LinkedHashMap<>());
    }

    /** config-list: the business systems added by addValidateSystem, checked on this server's page. */
    private Map<String, Object> validateSystemList() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] v : validateSystems) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("businessName", v[0]);
            m.put("appId", v[1]);
            m.put("businessId", v[2]);
            // the business's key and secret that the app signs its verification requests with
            m.put("mspBizK", v[2]);
            m.put("mspBizSec", v[1]);
            m.put("validateSystemEnable", v[3]);
            list.add(m);
        }
        return acOk(Map.of("validateSystemConfigList", list));
    }

    /** query-login-record: the account's latest sign-in from the device named by deviceInfo. */
    private Map<String, Object> loginRecord(Map<String, String> p) {
        Account a = byToken(p);
        if (a == null) {
            return acFail(3040, "not signed in");
        }
        String device = first(p, "deviceInfo");
        for (int i = a.logins.size() - 1; i >= 0; i--) {
            if (device == null || device.equals(a.logins.get(i).get("deviceName"))) {
                Map<String, Object> r = new LinkedHashMap<>(a.logins.get(i));
                r.remove("_tokens");
                return acOk(r);
            }
        }
        return acFail(1002, "no such login record");
    }

    /** Older version: binding-status of the signed-in account's biometrics. */
    private Map<String, Object> oldBindStatus(Map<String, String> p) {
        Account a = oldAccount(p);
        if (a == null) {
            return coreFail(3031, "not signed in");
        }
        String[] binding = a.biometricBinding;
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("userId", a.openId);
        d.put("bindStatus", binding != null);
        d.put("encryptStr", binding != null ? binding[0] : "");
        d.put("domainCountry", a.country);
        return coreOk(d);
    }

    /** Older version: binds the device's biometric key (encryptLicense, encryptKey, iv) to the account. */
    private Map<String, Object> oldBind(Map<String, String> p) {
        Account a = oldAccount(p);
        if (a == null) {
            return coreFail(3031, "not signed in");
        }
        String license = first(p, "encryptLicense");
        String key = first(p, "encryptKey");
        String iv = first(p, "iv");
        if (license == null || key == null || iv == null) {
            return coreFail(1000, "encryptLicense, encryptKey and iv are required");
        }
        a.biometricBinding = new String[]{UUID.randomUUID().toString(), license, key, iv};
        return coreOk(Map.of("bindResult", true));
    }

    /** Older version: unbinds the account's biometrics. */
    private Map<String, Object> oldUnbind(Map<String, String> p) {
        Account a = oldAccount(p);
        if (a == null) {
            return coreFail(3031, "not signed in");
        }
        boolean was = a.biometricBinding != null;
        a.biometricBinding = null;
        return coreOk(Map.of("unBindResult", was));
    }

    /** Older version: for each encryptStr of content, the account it still binds (bindStatus false when none). */
    private Map<String, Object> oldBatchBindStatus(Map<String, String> p) {
        String content = first(p, "content");
        if (content == null || !content.startsWith("[")) {
            return coreFail(1000, "content is required");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(content).getAsJsonArray()) {
            String encryptStr = e.getAsString();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("encryptStr", encryptStr);
            m.put("bindStatus", false);
            m.put("accountName", "");
            m.put("avatarUrl", "");
            m.put("userId", "");
            for (Account a : new java.util.HashSet<>(accounts.values())) {
                String[] binding = a.biometricBinding;
                if (binding != null && binding[0].equals(encryptStr)) {
                    m.put("bindStatus", true);
                    m.put("accountName", a.mobile != null ? a.mobile : a.email != null ? a.email : a.userName);
                    m.put("avatarUrl", a.avatar);
                    m.put("userName", a.userName);
                    m.put("userId", a.openId);
                    m.put("account", a.mobile != null ? a.mobile : a.email);
                    m.put("countryCode", a.country);
                }
            }
            list.add(m);
        }
        return coreOk(Map.of("bindInfo", list));
    }

    private static String b64url(byte[] b) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    /** A new WebAuthn challenge, kept for the account registering (its openId) or "" for a sign-in. */
    private String newChallenge(String openId) {
        byte[] c = new byte[32];
        ThreadLocalRandom.current().nextBytes(c);
        String challenge = b64url(c);
        passkeyChallenges.put(challenge, openId);
        return challenge;
    }

    /** The relying party's id: this server's host name. */
    private String relyingPartyId() {
        return server.getAddress().getHostName();
    }

    /** register-info: WebAuthn creation options for the signed-in account. */
    private Map<String, Object> passkeyRegisterInfo(Map<String, String> p) {
        Account a = byToken(p);
        if (a == null) {
            return acFail(3040, "not signed in");
        }
        JsonObject rp = new JsonObject();
        rp.addProperty("id", relyingPartyId());
        rp.addProperty("name", relyingPartyId());
        JsonObject user = new JsonObject();
        user.addProperty("id", b64url(a.openId.getBytes(StandardCharsets.UTF_8)));
        user.addProperty("name", a.userName);
        user.addProperty("displayName", a.userName);
        JsonObject alg = new JsonObject();
        alg.addProperty("type", "public-key");
        alg.addProperty("alg", -7);
        com.google.gson.JsonArray algs = new com.google.gson.JsonArray();
        algs.add(alg);
        com.google.gson.JsonArray exclude = new com.google.gson.JsonArray();
        for (String id : a.passkeys.keySet()) {
            JsonObject c = new JsonObject();
            c.addProperty("type", "public-key");
            c.addProperty("id", id);
            exclude.add(c);
        }
        JsonObject options = new JsonObject();
        options.addProperty("challenge", newChallenge(a.openId));
        options.add("rp", rp);
        options.add("user", user);
        options.add("pubKeyCredParams", algs);
        options.add("excludeCredentials", exclude);
        options.addProperty("timeout", 60000);
        JsonObject request = new JsonObject();
        request.add("options", options);
        return acOk(Map.of("webAuthnRequest", request));
    }

    /** The client data of a credential, checked for its type and for a challenge given out for the expected owner. */
    private JsonObject checkedClientData(JsonObject response, String type, String owner) {
        if (response == null || !response.has("clientDataJSON")) {
            return null;
        }
        JsonObject clientData = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(
                response.get("clientDataJSON").getAsString()), StandardCharsets.UTF_8)).getAsJsonObject();
        String challenge = clientData.has("challenge") ? clientData.get("challenge").getAsString() : "";
        if (!type.equals(clientData.has("type") ? clientData.get("type").getAsString() : null)
                || !owner.equals(passkeyChallenges.get(challenge))) {
            return null;
        }
        passkeyChallenges.remove(challenge);
        return clientData;
    }

    /** register: keeps the new credential's id and public key for the account (the credential comes in "challenge"). */
    private Map<String, Object> passkeyRegister(Map<String, String> p) {
        Account a = byToken(p);
        if (a == null) {
            return acFail(3040, "not signed in");
        }
        try {
            JsonObject credential = JsonParser.parseString(p.get("challenge")).getAsJsonObject();
            JsonObject response = credential.getAsJsonObject("response");
            if (checkedClientData(response, "webauthn.create", a.openId) == null) {
                return acFail(10101, "challenge invalid");
            }
            String publicKey = response.has("publicKey") ? response.get("publicKey").getAsString()
                    : attestedKey(Base64.getUrlDecoder().decode(response.get("attestationObject").getAsString()));
            java.security.KeyFactory.getInstance("EC").generatePublic(
                    new java.security.spec.X509EncodedKeySpec(Base64.getUrlDecoder().decode(publicKey)));
            a.passkeys.put(credential.get("id").getAsString(), publicKey);
            return acOk(new LinkedHashMap<>());
        } catch (RuntimeException | GeneralSecurityException e) {
            return acFail(10102, "credential invalid: " + e.getMessage());
        }
    }

    /**
     * The credential's public key (X.509, Base64url) from an attestation object: its authData's attested credential
     * data (aaguid, id length, id) ends in the COSE key, an EC2 key whose x (-2) and y (-3) are on P-256.
     */
    private static String attestedKey(byte[] attestation) throws GeneralSecurityException {
        byte[] authData = (byte[]) ((Map<?, ?>) cbor(java.nio.ByteBuffer.wrap(attestation))).get("authData");
        Map<?, ?> cose = (Map<?, ?>) cbor(java.nio.ByteBuffer.wrap(authData).position(55 + ((authData[53] & 0xff) << 8 | authData[54] & 0xff)));
        java.security.AlgorithmParameters ec = java.security.AlgorithmParameters.getInstance("EC");
        ec.init(new java.security.spec.ECGenParameterSpec("secp256r1"));
        java.security.spec.ECPoint w = new java.security.spec.ECPoint(new java.math.BigInteger(1, (byte[]) cose.get(-2L)),
                new java.math.BigInteger(1, (byte[]) cose.get(-3L)));
        return b64url(java.security.KeyFactory.getInstance("EC").generatePublic(new java.security.spec.ECPublicKeySpec(w,
                ec.getParameterSpec(java.security.spec.ECParameterSpec.class))).getEncoded());
    }

    /** One CBOR item (integers, byte and text strings, maps; definite lengths) read from b. */
    private static Object cbor(java.nio.ByteBuffer b) {
        int head = b.get() & 0xff;
        int info = head & 31;
        long n = info < 24 ? info : info == 24 ? b.get() & 0xff : info == 25 ? b.getShort() & 0xffff : b.getInt() & 0xffffffffL;
        switch (head >> 5) {
            case 0: return n;
            case 1: return -1 - n;
            case 2: case 3: {
                byte[] v = new byte[(int) n];
                b.get(v);
                return head >> 5 == 2 ? v : new String(v, StandardCharsets.UTF_8);
            }
            case 5: {
                Map<Object, Object> m = new LinkedHashMap<>();
                for (long i = 0; i < n; i++) {
                    m.put(cbor(b), cbor(b));
                }
                return m;
            }
            default: throw new IllegalArgumentException("CBOR type " + (head >> 5));
        }
    }

    /** authn-info: WebAuthn request options for a sign-in by passkey. */
    private Map<String, Object> passkeyAuthInfo() {
        JsonObject options = new JsonObject();
        options.addProperty("challenge", newChallenge(""));
        options.addProperty("rpId", relyingPartyId());
        options.addProperty("timeout", 60000);
        options.addProperty("userVerification", "required");
        options.add("allowCredentials", new com.google.gson.JsonArray());
        JsonObject request = new JsonObject();
        request.add("options", options);
        return acOk(Map.of("webAuthnRequest", request));
    }

    /** authn: checks the assertion (in "challenge") against the credential's stored key; a one-time sign-in code. */
    private Map<String, Object> passkeyAuth(Map<String, String> p) {
        try {
            JsonObject credential = JsonParser.parseString(p.get("challenge")).getAsJsonObject();
            String id = credential.get("id").getAsString();
            Account owner = null;
            for (Account a : accounts.values()) {
                if (a.passkeys.containsKey(id)) {
                    owner = a;
                }
            }
            JsonObject response = credential.getAsJsonObject("response");
            if (owner == null) {
                return acFail(10103, "unknown passkey");
            }
            if (checkedClientData(response, "webauthn.get", "") == null) {
                return acFail(10101, "challenge invalid");
            }
            byte[] authData = Base64.getUrlDecoder().decode(response.get("authenticatorData").getAsString());
            byte[] clientHash = java.security.MessageDigest.getInstance("SHA-256").digest(
                    Base64.getUrlDecoder().decode(response.get("clientDataJSON").getAsString()));
            java.security.Signature ecdsa = java.security.Signature.getInstance("SHA256withECDSA");
            ecdsa.initVerify(java.security.KeyFactory.getInstance("EC").generatePublic(
                    new java.security.spec.X509EncodedKeySpec(Base64.getUrlDecoder().decode(owner.passkeys.get(id)))));
            ecdsa.update(authData);
            ecdsa.update(clientHash);
            if (!ecdsa.verify(Base64.getUrlDecoder().decode(response.get("signature").getAsString()))) {
                return acFail(10104, "signature invalid");
            }
            String code = UUID.randomUUID().toString();
            passkeyCodes.put(code, owner);
            return acOk(Map.of("code", code));
        } catch (RuntimeException | GeneralSecurityException e) {
            return acFail(10102, "credential invalid: " + e.getMessage());
        }
    }

    /** key-info: the signed-in account's passkey (its credential id) and this server's relying-party id; 101403 without one. */
    private Map<String, Object> passkeyKeyInfo(Map<String, String> p) {
        Account a = byToken(p);
        if (a == null) {
            return acFail(3040, "not signed in");
        }
        if (a.passkeys.isEmpty()) {
            return acFail(101403, "no passkey");
        }
        Map<String, Object> d = new LinkedHashMap<>();
        for (String id : a.passkeys.keySet()) {
            d.put("keyId", id);
        }
        d.put("rpId", relyingPartyId());
        return acOk(d);
    }

    /** trusted-device/get-code: the code of a request made for the signed-in account, to show on this trusted device. */
    private Map<String, Object> trustCode(Map<String, String> p) {
        Account a = byToken(p);
        if (a == null) {
            return acFail(3040, "not signed in");
        }
        String[] r = trustRequests.get(String.valueOf(first(p, "requestId")));
        if (r == null || !r[0].equals(a.openId) || !r[2].isEmpty()) {
            return acFail(10201, "no such code request");
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("validateCode", r[1]);
        d.put("operateTip", "Only allow this if you are signing in on the other device.");
        d.put("showCodeTip", "Enter this code on the device that is signing in.");
        return acOk(d);
    }

    /** trusted-device/operate: this device's answer (operateType) to a code request of its account. */
    private Map<String, Object> trustOperate(Map<String, String> p) {
        Account a = byToken(p);
        if (a == null) {
            return acFail(3040, "not signed in");
        }
        String[] r = trustRequests.get(String.valueOf(first(p, "requestId")));
        String operateType = first(p, "operateType");
        if (r == null || !r[0].equals(a.openId) || !r[2].isEmpty() || operateType == null) {
            return acFail(10201, "no such code request");
        }
        r[2] = operateType;
        return acOk(new LinkedHashMap<>());
    }

    /**
     * uc/v1/service/list: the services added by addSecurityService, by group; the user centre lists the groups after
     * the first two (those label its own rows).
     */
    private Map<String, Object> securityServiceList(Map<String, String> p) {
        if (byToken(p) == null) {
            return acFail(3040, "not signed in");
        }
        Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
        for (String[] s : securityServices) {
            Map<String, Object> service = new LinkedHashMap<>();
            service.put("serviceMark", s[1]);
            service.put("serviceName", s[2]);
            service.put("summary", s[3]);
            groups.computeIfAbsent(s[0], k -> new ArrayList<>()).add(service);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        List<Map<String, Object>> serviceGroups = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> g : groups.entrySet()) {
            if (g.getKey().equals("first") || g.getKey().equals("last")) {
                d.put(g.getKey() + "ServiceGroup", Map.of("serviceList", g.getValue()));
            } else {
                serviceGroups.add(Map.of("groupName", g.getKey(), "serviceList", g.getValue()));
            }
        }
        d.put("serviceGroups", serviceGroups);
        return acOk(d);
    }

    /** oauth2/auth: a one-time authorization code for the business app (bizAppKey, scope) of the account's id token. */
    private Map<String, Object> oAuthCode(Map<String, String> p) {
        String idToken = first(p, "accountIdToken");
        Account a = idToken == null ? null : tokens.get(idToken);
        if (a == null) {
            return coreFail(3031, "not signed in");
        }
        if (first(p, "bizAppKey") == null) {
            return coreFail(1000, "bizAppKey is required");
        }
        String code = UUID.randomUUID().toString();
        authorizeCodes.put(code, new String[]{a.openId, p.get("bizAppKey"), String.valueOf(p.get("scope"))});
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("code", code);
        d.put("state", p.get("state"));
        return coreOk(d);
    }

    /** authorize: the account's tokens and new tokens for a business app (bizAppKey), from the account's id token. */
    private Map<String, Object> authorizeBusiness(Map<String, String> p) {
        String idToken = first(p, "accountIdToken");
        Account a = idToken == null ? null : tokens.get(idToken);
        if (a == null) {
            return coreFail(3031, "not signed in");
        }
        if (first(p, "bizAppKey") == null) {
            return coreFail(1000, "bizAppKey is required");
        }
        String access = UUID.randomUUID().toString();
        tokens.put(access, a);
        Map<String, Object> accountToken = new LinkedHashMap<>();
        accountToken.put("ssoid", a.openId);
        accountToken.put("idToken", idToken);
        accountToken.put("accessToken", idToken);
        accountToken.put("refreshToken", "");
        Map<String, Object> bizToken = new LinkedHashMap<>();
        bizToken.put("idToken", UUID.randomUUID().toString());
        bizToken.put("accessToken", access);
        bizToken.put("refreshToken", UUID.randomUUID().toString());
        bizToken.put("accessTokenExp", System.currentTimeMillis() + 86_400_000L);
        bizToken.put("refreshTokenExp", System.currentTimeMillis() + 30 * 86_400_000L);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("accountToken", accountToken);
        d.put("bizToken", bizToken);
        d.put("deviceId", a.openId);
        return coreOk(d);
    }

    /** oauth2/url (older api/oauth2/url, newer oauth/v1/oauth2/url): the address of this server's consent page for the scope and state asked. */
    private Map<String, Object> oAuthUrl(Map<String, String> p) {
        String scope = first(p, "scope");
        String state = first(p, "state");
        if (scope == null || state == null) {
            return p.containsKey(ENVELOPED) ? acFail(1000, "scope and state are required") : coreFail(1000, "scope and state are required");
        }
        String url = baseUrl() + "oauth/authorize?scope=" + java.net.URLEncoder.encode(scope, StandardCharsets.UTF_8)
                + "&state=" + java.net.URLEncoder.encode(state, StandardCharsets.UTF_8);
        return p.containsKey(ENVELOPED) ? acOk(url) : coreOk(url);
    }

    // older settings (user info, real name, privacy, screen lock, security centre)

    /** update-sex: the account's sex becomes "1" (male) or "0" (female). */
    private Map<String, Object> oldUpdateSex(Map<String, String> p) {
        Account a = oldAccount(p);
        if (a == null) {
            return coreFail(3031, "not signed in");
        }
        String sex = first(p, "sex");
        if (!"0".equals(sex) && !"1".equals(sex)) {
            return coreFail(1000, "sex must be 0 or 1");
        }
        a.sex = sex;
        return coreOk("");
    }

    /** The regions of the address page (api/address/region-list): countries, each with its provinces, cities and districts. */
    private final List<Map<String, Object>> addressRegions = new CopyOnWriteArrayList<>();

    /** Adds a district to the address page's regions, under its city, province and country (each added once, by name). */
    @SuppressWarnings("unchecked")
    public void addAddressRegion(String countryId, String countryName, String province, String city, String district) {
        List<Map<String, Object>> level = addressRegions;
        String[][] path = {{countryId, countryName, "provices"}, {province, province, "cities"}, {city, city, "regions"}, {district, district, null}};
        for (String[] node : path) {
            Map<String, Object> found = level.stream().filter(m -> node[1].equals(m.get("name"))).findFirst().orElse(null);
            if (found == null) {
                found = new LinkedHashMap<>(Map.of("id", node[0], "name", node[1]));
                if (node[2] != null) {
                    found.put(node[2], new CopyOnWriteArrayList<Map<String, Object>>());
                }
                level.add(found);
            }
            level = node[2] == null ? null : (List<Map<String, Object>>) found.get(node[2]);
        }
    }

    /** address/update: stores the address sent (a new one without addressId gets one); a default address makes the others not default. */
    private Map<String, Object> oldUpdateAddress(Map<String, String> p) {
        Account a = oldAccount(p);
        if (a == null) {
            return coreFail(3031, "not signed in");
        }
        Map<String, String> address = new LinkedHashMap<>(p);
        address.remove("userToken");
        address.remove("sign");
        address.putIfAbsent("addressId", UUID.randomUUID().toString());
        if ("true".equals(address.get("defaultAddress"))) {
            a.addresses.forEach(m -> m.put("defaultAddress", "false"));
        }
        a.addresses.removeIf(m -> m.get("addressId").equals(address.get("addressId")));
        a.addresses.add(address);
        return coreOk(true);
    }

    /** update-birthday: a date (year-month-day, as the date picker gives it: 1990-8-15) not after today becomes the account's birthday (yyyy-MM-dd). */
    private Map<String, Object> oldUpdateBirthday(Map<String, String> p) {
        Account a = oldAccount(p);
        if (a == null) {
            return coreFail(3031, "not signed in");
        }
        String birthday = first(p, "birthday");
        java.time.LocalDate date;
        try {
            date = birthday == null ? null : java.time.LocalDate.parse(birthday, java.time.format.DateTimeFormatter.ofPattern("uuuu-M-d"));
        } catch (java.time.format.DateTimeParseException e) {
            date = null;
        }
        if (date == null || date.isAfter(java.time.LocalDate.now())) {
            return coreFail(1000, "birthday must be a past date, year-month-day");
        }
        a.birthday = date.toString();
        return coreOk("");
    }

    /** modify-realname: the account's first and last name; the answer's realName joins them. */
    private Map<String, Object> oldModifyFullName(Map<String, String> p) {
        Account a = oldAccount(p);
        if (a == null) {
            return coreFail(3031, "not signed in");
        }
        String firstName = first(p, "firstName");
        String lastName = first(p, "lastName");
        if (firstName == null && lastName == null) {
            return coreFail(1000, "a name is required");
        }
        a.firstName = firstName;
        a.lastName = lastName;
        return coreOk(Map.of("realName", fullName(a)));
    }

    private static String fullName(Account a) {
        return ((a.firstName == null ? "" : a.firstName) + " " + (a.lastName == null ? "" : a.lastName)).trim();
    }

    /** real-name/query: AUTHENTICATED with the verified name and the masked ID number after a real-name check, else UNAUTHENTICATED. */
    private Map<String, Object> oldRealNameQuery(Map<String, String> p) {
        Account a = oldAccount(p);
        if (a == null) {
            return coreFail(3031, "not signed in");
        }
        Map<String, Object> d = new LinkedHashMap<>();
        boolean verified = a.verifiedName != null;
        d.put("realName", verified ? a.verifiedName : fullName(a));
        d.put("idNumber", verified ? a.idNumber.substring(0, 3) + "*".repeat(a.idNumber.length() - 5) + a.idNumber.substring(a.idNumber.length() - 2) : "");
        d.put("certificateStatus", verified ? "AUTHENTICATED" : "UNAUTHENTICATED");
        return coreOk(d);
    }

    /** Whether an ID card number is well formed: 18 characters whose last is the ISO 7064 MOD 11-2 check of the first 17 digits. */
    private static boolean validIdNumber(String id) {
        if (id == null || !id.matches("[0-9]{17}[0-9Xx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    /** v5.9/real-name/verify: a name and a well-formed ID number not verified for another account become the account's real name. */
    private Map<String, Object> oldRealNameVerify(Map<String, String> p) {
        Account a = oldAccount(p);
        if (a == null) {
            return coreFail(3031, "not signed in");
        }
        String name = first(p, "realName");
        String id = first(p, "idNumber");
        if (name == null || !validIdNumber(id)) {
            return coreFail(1112604, "name or ID number invalid");
        }
        for (Account other : accounts.values()) {
            if (other != a && id.equalsIgnoreCase(other.idNumber)) {
                return coreFail(1112603, "ID number verified for another account");
            }
        }
        a.verifiedName = name;
        a.idNumber = id.toUpperCase(Locale.ROOT);
        return coreOk(Map.of("success", true));
    }

    /** real-name/delete: the account's real-name check is removed when the name and ID number given are the verified ones. */
    private Map<String, Object> oldRealNameDelete(Map<String, String> p) {
        Account a = oldAccount(p);
        if (a == null) {
            return coreFail(3031, "not signed in");
        }
        if (a.verifiedName == null || !a.verifiedName.equals(first(p, "realName")) || !a.idNumber.equalsIgnoreCase(String.valueOf(first(p, "idNumber")))) {
            return coreFail(1112608, "name or ID number does not match");
        }
        a.verifiedName = null;
        a.idNumber = null;
        return coreOk(Map.of("success", true));
    }

    /** update-privacy-authorization-status: 1 allows, 0 withdraws. */
    private Map<String, Object> oldUpdatePrivacy(Map<String, String> p) {
        Account a = oldAccount(p);
        if (a == null) {
            return coreFail(3031, "not signed in");
        }
        String status = first(p, "privacyAuthorizationStatus", "status");
        if (!"0".equals(status) && !"1".equals(status)) {
            return coreFail(1000, "privacyAuthorizationStatus must be 0 or 1");
        }
        a.privacyAuthorizationStatus = Integer.parseInt(status);
        return coreOk("");
    }

    /** user/basic-info: the account's status as UserStatus.Response reads it. */
    private Map<String, Object> oldUserStatus(Map<String, String> p) {
        Account a = oldAccount(p);
        if (a == null) {
            return coreFail(3031, "not signed in");
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("status", a.status == 0 ? "OK" : String.valueOf(a.status));
        d.put("avatarUrl", a.avatar);
        d.put("maskedMobile", mask(a.mobile));
        d.put("maskedEmail", mask(a.email));
        d.put("userName", a.userName);
        d.put("accountName", a.userName);
        d.put("userId", a.openId);
        d.put("country", a.country);
        return coreOk(d);
    }

    /** check-bind-screenpass (also op 3000052, the Me tab's CheckBindScreenPassProtocol): whether the account has bound the screen-lock password ("binded" or "tobind") and a process token to bind it or, once the screen lock is checked, to reset the password. */
    private Map<String, Object> oldCheckBindScreenPass(Map<String, String> p) {
        Account a = oldAccount(p);
        if (a == null) {
            return coreFail(3031, "not signed in");
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("binded", a.screenPassBound ? "binded" : "tobind");
        String processToken = UUID.randomUUID().toString();
        screenPassProcesses.put(processToken, a);
        d.put("processToken", processToken);
        d.put("passkey", UUID.randomUUID().toString());
        return coreOk(d);
    }

    /** bind-screenpass: binds the screen-lock password for the process token of a check, once. */
    private Map<String, Object> oldBindScreenPass(Map<String, String> p) {
        Account a = oldAccount(p);
        String processToken = first(p, "processToken");
        if (a == null) {
            return coreFail(3031, "not signed in");
        }
        if (processToken == null || screenPassProcesses.get(processToken) != a) {
            return coreFail(1114001, "screen-lock process expired");
        }
        screenPassProcesses.remove(processToken);
        a.screenPassBound = true;
        return coreOk(Boolean.TRUE);
    }

    /** security centre sub-entrances: the account's password and login-record entries, each with the link that its row reads. */
    private Map<String, Object> oldSecuritySubEntrances(Map<String, String> p) {
        Account a = oldAccount(p);
        if (a == null) {
            return coreFail(3031, "not signed in");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> pass = new LinkedHashMap<>();
        boolean hasPassword = a.password != null && !a.password.isEmpty();
        pass.put("type", hasPassword ? "MODIFY_PASS" : "SET_PASS");
        pass.put("serviceName", hasPassword ? "Change password" : "Set password");
        pass.put("linkInfo", Map.of("linkDetail", List.of(Map.of("linkType", "NATIVE"))));
        list.add(pass);
        Map<String, Object> records = new LinkedHashMap<>();
        records.put("type", "LOGIN_RECORD");
        records.put("serviceName", "Login records");
        records.put("linkInfo", Map.of("linkDetail", List.of(Map.of("linkUrl", "/user_info/login_record"))));
        list.add(records);
        return coreOk(list);
    }

    /** security centre scan and detail: a score from what the account has set (password, phone, mail, screen lock). */
    private Map<String, Object> oldSecurityScan(String path, Map<String, String> p) {
        Account a = oldAccount(p);
        if (a == null) {
            return coreFail(3031, "not signed in");
        }
        List<Map<String, Object>> results = new ArrayList<>();
        int score = 100;
        String[][] checks = {
                {String.valueOf(a.mobile == null), "Bind a phone number", "SET_MOBILE"},
                {String.valueOf(a.email == null), "Bind an email address", "SET_EMAIL"},
                {String.valueOf(!a.screenPassBound), "Bind the screen lock", "BIND_SCREEN_PASS"}};
        for (String[] check : checks) {
            if (Boolean.parseBoolean(check[0])) {
                score -= 20;
                Map<String, Object> header = new LinkedHashMap<>();
                header.put("title", check[1]);
                Map<String, Object> body = new LinkedHashMap<>();
                body.put("type", check[2]);
                body.put("title", check[1]);
                Map<String, Object> detail = new LinkedHashMap<>();
                detail.put("header", header);
                detail.put("body", List.of(body));
                results.add(detail);
            }
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("score", score);
        if (path.endsWith("/scan")) {
            d.put("scanCompleteInfo", results.size() + " item(s) to improve");
        } else {
            d.put("scanResults", results);
        }
        return coreOk(d);
    }

    /**
     * The newer client's user info edits (uc/v1/user-info/update-user-name, update-sex, update-birthday, update-real-name):
     * the older edit of the same field on the account of the request's token, answered as the newer client reads it.
     */
    private Map<String, Object> newerUpdateUserInfo(Map<String, String> p, java.util.function.Function<Map<String, String>, Map<String, Object>> olderUpdate) {
        Map<String, String> q = new LinkedHashMap<>(p);
        q.put("userToken", first(p, "token", "access_token", "tokenId", "X-New-Token", "X-Token", "secondaryToken", "userToken"));
        Map<String, Object> older = olderUpdate.apply(q);
        if (Boolean.TRUE.equals(older.get("success"))) {
            return acOk(older.get("data") instanceof Map ? older.get("data") : new LinkedHashMap<>());
        }
        Map<?, ?> error = (Map<?, ?>) older.get("error");
        return acFail((Integer) error.get("code"), (String) error.get("message"));
    }

    // family sharing
    // A family: its manager (who created it with the first invitation), its members in the order they were invited, each
    // with a role (GROWNUP, CHILD, FRIEND) and whether they joined (an invitee is listed, not joined, until they
    // accept), and the message id of each open invitation. At most 6 members, the manager included.

    /** One family sharing group. */
    public static class Family {
        public final long id;
        public final Account manager;
        public final Map<Account, String> roles = java.util.Collections.synchronizedMap(new LinkedHashMap<>());
        public final Map<Account, Boolean> joined = java.util.Collections.synchronizedMap(new LinkedHashMap<>());
        public final Map<Account, String> invitations = new ConcurrentHashMap<>();
        /** Members of the CHILD role who asked to have their device let go of the guardian's protection. */
        public final List<Account> unfreezeAsked = new CopyOnWriteArrayList<>();

        Family(long id, Account manager) {
            this.id = id;
            this.manager = manager;
            roles.put(manager, "GROWNUP");
            joined.put(manager, true);
        }
    }

    /** The family that an account has joined (managed or accepted), or null. */
    public Family familyOf(Account a) {
        for (Family f : families.values()) {
            if (Boolean.TRUE.equals(f.joined.get(a))) {
                return f;
            }
        }
        return null;
    }

    /** Starts a family with its manager, as a first invitation would. */
    public Family addFamily(Account manager) {
        Family f = new Family(lastFamilyId.incrementAndGet(), manager);
        families.put(f.id, f);
        return f;
    }

    /** Puts an account in a family: invited (an open invitation) or already joined. */
    public void addFamilyMember(Family f, Account a, boolean joined) {
        f.roles.put(a, "GROWNUP");
        f.joined.put(a, joined);
        if (!joined) {
            f.invitations.put(a, UUID.randomUUID().toString());
        }
    }

    /** Both versions read these answers: the older as CoreResponse (success, data, error), the newer as AcApiResponse (success, code, message, data). */
    private static Map<String, Object> familyOk(Object data) {
        Map<String, Object> m = coreOk(data);
        m.put("code", 0);
        return m;
    }

    private static Map<String, Object> familyFail(int code, String message) {
        Map<String, Object> m = coreFail(code, message);
        m.put("code", code);
        m.put("message", message);
        return m;
    }

    /** The signed-in account's family as FamilyMember reads it, invitees included (status false); empty without a family. */
    private Map<String, Object> familyMemberList(Map<String, String> p) {
        Account a = byToken(p);
        if (a == null) {
            return familyFail(3031, "not signed in");
        }
        Family f = familyOf(a);
        List<Map<String, Object>> list = new ArrayList<>();
        if (f != null) {
            synchronized (f.roles) {
                for (Map.Entry<Account, String> e : f.roles.entrySet()) {
                    Account m = e.getKey();
                    Map<String, Object> d = new LinkedHashMap<>();
                    d.put("memberSsoid", m.openId);
                    d.put("accountName", m.mobile != null ? m.mobile : m.email != null ? m.email : m.userName);
                    d.put("avatarUrl", m.avatar);
                    d.put("realName", m.userName);
                    d.put("role", e.getValue());
                    d.put("manager", m == f.manager);
                    d.put("familyId", f.id);
                    d.put("status", Boolean.TRUE.equals(f.joined.get(m)));
                    d.put("myself", m == a);
                    list.add(d);
                }
            }
        }
        return familyOk(list);
    }

    /** The open invitations to the signed-in account, as InviteInfo reads them. */
    private Map<String, Object> familyInviteList(Map<String, String> p) {
        Account a = byToken(p);
        if (a == null) {
            return familyFail(3031, "not signed in");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Family f : families.values()) {
            String messageId = f.invitations.get(a);
            if (messageId != null) {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("familyId", f.id);
                d.put("messageId", messageId);
                d.put("invitorSsoid", f.manager.openId);
                d.put("invitorNickName", f.manager.userName);
                d.put("invitorAccountName", f.manager.mobile != null ? f.manager.mobile : f.manager.email);
                d.put("hasFamily", familyOf(a) != null);
                list.add(d);
            }
        }
        return familyOk(list);
    }

    /** Invites the account of mobile or email; the first invitation creates the inviter's family, with the inviter as manager. */
    private Map<String, Object> familySendInvite(Map<String, String> p) {
        Account a = byToken(p);
        if (a == null) {
            return familyFail(3031, "not signed in");
        }
        String to = first(p, "mobile", "email");
        Account invitee = to == null ? null : accounts.get(to);
        if (invitee == null) {
            return familyFail(3005, "no such account");
        }
        Family f = familyOf(a);
        if (f != null && f.manager != a) {
            return familyFail(1200001, "only the family's manager invites");
        }
        if (invitee == a || f != null && f.roles.containsKey(invitee)) {
            return familyFail(1200002, "already in the family");
        }
        if (f != null && f.roles.size() >= 6) {
            return familyFail(1200003, "the family is full");
        }
        if (f == null) {
            f = addFamily(a);
        }
        String messageId = UUID.randomUUID().toString();
        f.roles.put(invitee, "GROWNUP");
        f.joined.put(invitee, false);
        f.invitations.put(invitee, messageId);
        return familyOk(messageId);
    }

    /** The manager takes back an invitation (cancel-invite) or takes a member out (remove-member), by memberSsoid. */
    private Map<String, Object> familyRemove(Map<String, String> p, boolean invitation) {
        Account a = byToken(p);
        if (a == null) {
            return familyFail(3031, "not signed in");
        }
        Family f = familyOf(a);
        if (f == null || f.manager != a) {
            return familyFail(1200001, "only the family's manager does this");
        }
        String ssoid = first(p, "memberSsoid");
        Account m = null;
        for (Account x : new ArrayList<>(f.roles.keySet())) {
            if (x.openId.equals(ssoid) && x != a && Boolean.TRUE.equals(f.joined.get(x)) != invitation) {
                m = x;
            }
        }
        if (m == null) {
            return familyFail(1200004, invitation ? "no such invitation" : "no such member");
        }
        f.roles.remove(m);
        f.joined.remove(m);
        f.invitations.remove(m);
        f.unfreezeAsked.remove(m);
        return familyOk("");
    }

    /** The invitee accepts (joins, unless already in a family) or ignores the invitation of familyId. */
    private Map<String, Object> familyAnswerInvite(Map<String, String> p, boolean accept) {
        Account a = byToken(p);
        if (a == null) {
            return familyFail(3031, "not signed in");
        }
        String id = first(p, "familyId");
        Family f = id == null || !id.matches("\\d+") ? null : families.get(Long.parseLong(id));
        if (f == null || !f.invitations.containsKey(a)) {
            return familyFail(1200005, "no such invitation");
        }
        if (accept && familyOf(a) != null) {
            return familyFail(1200006, "already in a family");
        }
        f.invitations.remove(a);
        if (accept) {
            f.joined.put(a, true);
        } else {
            f.roles.remove(a);
            f.joined.remove(a);
        }
        return familyOk("");
    }

    /** A member leaves the family (the manager dissolves it instead). */
    private Map<String, Object> familyQuit(Map<String, String> p) {
        Account a = byToken(p);
        if (a == null) {
            return familyFail(3031, "not signed in");
        }
        Family f = familyOf(a);
        String id = first(p, "familyId");
        if (f == null || id != null && !id.equals(String.valueOf(f.id))) {
            return familyFail(1200007, "not in this family");
        }
        if (f.manager == a) {
            return familyFail(1200008, "the manager dissolves the family");
        }
        f.roles.remove(a);
        f.joined.remove(a);
        f.unfreezeAsked.remove(a);
        return familyOk("");
    }

    /** The manager ends the family: every member and invitation goes with it. */
    private Map<String, Object> familyDissolve(Map<String, String> p) {
        Account a = byToken(p);
        if (a == null) {
            return familyFail(3031, "not signed in");
        }
        Family f = familyOf(a);
        if (f == null || f.manager != a) {
            return familyFail(1200001, "only the family's manager does this");
        }
        families.remove(f.id);
        return familyOk("");
    }

    /** The manager sets a member's role (GROWNUP, CHILD or FRIEND). */
    private Map<String, Object> familySetRole(Map<String, String> p) {
        Account a = byToken(p);
        if (a == null) {
            return familyFail(3031, "not signed in");
        }
        Family f = familyOf(a);
        if (f == null || f.manager != a) {
            return familyFail(1200001, "only the family's manager does this");
        }
        String role = first(p, "role", "memberGroupRole");
        if (!"GROWNUP".equals(role) && !"CHILD".equals(role) && !"FRIEND".equals(role)) {
            return familyFail(1000, "role must be GROWNUP, CHILD or FRIEND");
        }
        String ssoid = first(p, "memberSsoid");
        for (Account m : new ArrayList<>(f.roles.keySet())) {
            if (m.openId.equals(ssoid) && m != a) {
                f.roles.put(m, role);
                return familyOk("");
            }
        }
        return familyFail(1200004, "no such member");
    }

    /** The family guardian: a family's CHILD member's device is under its manager's protection (frozen for sign-out). */
    private Map<String, Object> guardianStatus(Map<String, String> p) {
        Account a = byToken(p);
        if (a == null) {
            return acFail(3040, "not signed in");
        }
        Family f = familyOf(a);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("freeze", f != null && "CHILD".equals(f.roles.get(a)));
        d.put("inApplyQuitGuardianProcess", f != null && f.unfreezeAsked.contains(a));
        return acOk(d);
    }

    /** A protected member asks the guardian to let the device go; the request stays open until the manager acts. */
    private Map<String, Object> guardianApplyUnfreeze(Map<String, String> p) {
        Account a = byToken(p);
        if (a == null) {
            return acFail(3040, "not signed in");
        }
        Family f = familyOf(a);
        if (f == null || !"CHILD".equals(f.roles.get(a))) {
            return acFail(1200009, "the device is not under a guardian's protection");
        }
        if (!f.unfreezeAsked.contains(a)) {
            f.unfreezeAsked.add(a);
        }
        return acOk(new LinkedHashMap<>());
    }

    /** Adds an app whose data the cloud keeps (the sign-out reminders' supportCloudPackages). */
    public void addCloudPackage(String packageName) {
        cloudPackages.add(packageName);
    }

    /** What a sign-out would leave behind, as AcRemindInfoListResponse reads it: the account's family sharing, if any, and the apps whose data the cloud keeps. */
    private Map<String, Object> logoutReminders(Map<String, String> p) {
        Account a = byToken(p);
        if (a == null) {
            return acFail(3040, "not signed in");
        }
        List<Map<String, Object>> items = new ArrayList<>();
        Family f = familyOf(a);
        if (f != null) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("title", "Family sharing");
            item.put("content", "Shared with " + (f.roles.size() - 1) + " other member(s) of your family");
            item.put("iconLink", "");
            items.add(item);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("remindInfoList", items);
        d.put("queryWallet", false);
        d.put("supportCloudPackages", new ArrayList<>(cloudPackages));
        d.put("useNewDialog", false);
        return acOk(d);
    }

    // member area (VIP home lists, red points, popups), notifications (red-dot tree)

    /** Adds a module to the member home (resourceType as the home draws them: QUICK_SERVICE, RIGHTS, ...) with items of these names. */
    public void addHomeModule(String resourceType, String moduleTitle, String... itemNames) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (String name : itemNames) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("resourceName", name);
            items.add(item);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("resourceType", resourceType);
        m.put("moduleTitle", moduleTitle);
        m.put("columnNum", Math.max(1, Math.min(items.size(), 5)));
        m.put("rowNum", 1);
        m.put("list", items);
        homeModules.add(m);
    }

    /** Adds a benefit to the benefit centre (operating-resource-list-more): its credit price, its cash part in fen (null: none) and the page it opens (null: none). */
    @SuppressWarnings("unchecked")
    public void addBenefit(String name, String creditPrice, String cashAmount, String link) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("commodityName", name);
        item.put("creditPrice", creditPrice);
        item.put("cashAmount", cashAmount);
        item.put("exchangePriceType", cashAmount == null ? "INTEGRAL" : "INTEGRAL_CASH");
        if (link != null) {
            item.put("linkInfo", Map.of("linkDetail", List.of(Map.of("linkType", "WEBVIEW", "linkUrl", link))));
        }
        if (homeModule("BENEFIT_CENTER") == null) {
            addHomeModule("BENEFIT_CENTER", "");
        }
        ((List<Map<String, Object>>) homeModule("BENEFIT_CENTER").get("list")).add(item);
    }

    /** Adds a service group (service-list) with services of these names (their marks: the names in capitals, "_" for spaces). */
    public void addServiceGroup(String groupName, String... serviceNames) {
        List<Map<String, Object>> services = new ArrayList<>();
        for (String name : serviceNames) {
            services.add(Map.of("serviceName", name, "serviceMark", name.toUpperCase(Locale.ROOT).replaceAll("[^A-Z0-9]+", "_")));
        }
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("groupId", String.valueOf(serviceGroups.size() + 1));
        g.put("groupName", groupName);
        g.put("serviceList", services);
        serviceGroups.add(g);
    }

    /** Adds a member asset (user-extra-info) that signed-in accounts see. */
    public void addVipProperty(String propertyName, String amount) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("propertyName", propertyName);
        m.put("amount", amount);
        vipProperties.add(m);
    }

    /** Puts a red point on a member home tab (MainTabRedpointConfig's names: HOME, VIP, CREDITS, MALL, SERVICES, ACCOUNT). */
    public void addTabRedpoint(String tab) {
        tabRedpoints.put(tab, "1");
    }

    /** Adds a popup of a business (HOME_POP, FLOAT_LAYER); returns its message id. */
    public String addPopup(String business, String tag, String style, String content) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("business", business);
        m.put("messageId", String.valueOf(popups.size() + 1));
        m.put("tag", tag);
        m.put("style", style);
        m.put("content", content);
        popups.add(m);
        return m.get("messageId");
    }

    /** Whether anyone has closed the popup of this message id (popup/close). */
    public boolean popupClosed(String messageId) {
        return closedPopups.keySet().stream().anyMatch(k -> k.endsWith("|" + messageId));
    }

    /** Adds a marketing message of the home (drawn by the registered view viewName from popInfo). */
    public void addMarketingMessage(String viewName, Map<String, Object> popInfo) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("viewName", viewName);
        m.put("popInfo", popInfo);
        marketingMessages.add(m);
    }

    /** Sets a style of the home's dynamic UI config. */
    public void putDynamicStyle(String name, String style) {
        dynamicStyles.put(name, style);
    }

    /** Adds a node to the red-dot tree (parent null: the root); count is its own unread count. */
    public void addRedDot(String nodeId, String parentNodeId, String redDotId, int count) {
        redDots.add(new String[]{nodeId, parentNodeId, redDotId, String.valueOf(count)});
    }

    /** Whether any account has clicked (read) this red dot (red-dot/click). */
    public boolean redDotClicked(String redDotId) {
        return clickedRedDots.keySet().stream().anyMatch(k -> k.endsWith("|" + redDotId));
    }

    /** Whom a request of the member pages is for: the signed-in account's openId, else its token. */
    private String viewer(Map<String, String> p) {
        Account a = byToken(p);
        return a != null ? a.openId : String.valueOf(first(p, "userToken", "token"));
    }

    private Map<String, Object> homeModule(String resourceType) {
        for (Map<String, Object> m : homeModules) {
            if (resourceType.equals(m.get("resourceType"))) {
                return m;
            }
        }
        return null;
    }

    /** user-extra-info: the member assets, for a signed-in account only. */
    private Map<String, Object> vipExtraInfo(Map<String, String> p) {
        if (byToken(p) == null) {
            return coreFail(3031, "not signed in");
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("identityInfo", new ArrayList<>());
        d.put("propertyInfo", new ArrayList<>(vipProperties));
        return coreOk(d);
    }

    /** user-extra-profile-info: the member profile (its identity type) of the signed-in account. */
    private Map<String, Object> memberProfile(Map<String, String> p) {
        Account a = byToken(p);
        if (a == null) {
            return coreFail(3031, "not signed in");
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("identityType", a.memberIdentity);
        return coreOk(d);
    }

    /** popup/info: the first popup of the business that the viewer has not closed (no data: none). */
    private Map<String, Object> vipPopup(Map<String, String> p) {
        String business = first(p, "business");
        String viewer = viewer(p);
        for (Map<String, String> m : popups) {
            if (m.get("business").equals(business) && !closedPopups.containsKey(viewer + "|" + m.get("messageId"))) {
                Map<String, Object> content = new LinkedHashMap<>(m);
                content.remove("business");
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("business", business);
                d.put("contentData", content);
                return coreOk(d);
            }
        }
        return coreOk(null);
    }

    /** popup/close: the viewer closed a popup (a button of it was clicked); it is not shown to them again. */
    private Map<String, Object> vipPopupClose(Map<String, String> p) {
        String messageId = first(p, "messageId");
        for (Map<String, String> m : popups) {
            if (m.get("messageId").equals(messageId)) {
                closedPopups.put(viewer(p) + "|" + messageId, true);
                return coreOk(null);
            }
        }
        return coreFail(1000, "no such popup");
    }

    /**
     * red-dot/tree/pull: the signed-in account's red-dot tree from its root, without the red dots it clicked; a
     * node's count is its own plus its children's. The data serves both readers of this path: the notification
     * repository's RedDotNode (nodeId, redDotInfo, childrenNodes) and RedDotTreeBean.Response (redPointNodeData).
     */
    private Map<String, Object> redDotTree(Map<String, String> p) {
        Account a = byToken(p);
        if (a == null) {
            return coreFail(3031, "not signed in");
        }
        for (String[] node : redDots) {
            if (node[1] == null) {
                Map<String, Object> root = redDotNode(node, a.openId);
                if (root == null) {
                    return coreOk(null);
                }
                Map<String, Object> tree = new LinkedHashMap<>(root);
                tree.put("redPointNodeData", root);
                return coreOk(tree);
            }
        }
        return coreOk(null);
    }

    private Map<String, Object> redDotNode(String[] node, String openId) {
        List<Map<String, Object>> children = new ArrayList<>();
        int count = clickedRedDots.containsKey(openId + "|" + node[2]) ? 0 : Integer.parseInt(node[3]);
        for (String[] child : redDots) {
            if (node[0].equals(child[1])) {
                Map<String, Object> c = redDotNode(child, openId);
                if (c != null) {
                    children.add(c);
                    count += (Integer) ((Map<?, ?>) c.get("redDotInfo")).get("count");
                }
            }
        }
        if (count == 0) {
            return null;
        }
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("nodeId", node[0]);
        n.put("parentNodeId", node[1]);
        n.put("redDotId", node[2]);
        n.put("transmitType", 1);
        n.put("redDotState", "SHOWED");
        n.put("redDotInfo", Map.of("count", count, "displayStyle", 1));
        n.put("childrenNodes", children);
        n.put("leaf", children.isEmpty() ? 1 : 0);
        n.put("childrenList", children);
        return n;
    }

    /** red-dot/click: the signed-in account has read these red dots (comma-separated ids). */
    private Map<String, Object> redDotClick(Map<String, String> p) {
        Account a = byToken(p);
        if (a == null) {
            return coreFail(3031, "not signed in");
        }
        String ids = first(p, "redDotId");
        if (ids == null) {
            return coreFail(1000, "redDotId is required");
        }
        for (String id : ids.split(",")) {
            clickedRedDots.put(a.openId + "|" + id.trim(), true);
        }
        return coreOk(null);
    }

    /** Op 3000105: the daily welfare list, the member home's module of the resourceType sent (BENEFITS), empty when none is stored. */
    private Map<String, Object> dailyWelfareList(Map<String, String> p) {
        Map<String, Object> module = homeModule(String.valueOf(first(p, "resourceType")));
        return coreOk(module != null ? module : Map.of("list", new ArrayList<>()));
    }

    // guides (newer version)

    /** Sets the page that the guide after a sign-in ("login") or a registration ("register") opens. */
    public void setGuidePage(String type, String pageLink) {
        guidePages.put(type, pageLink);
    }

    /** completion/v1/page-config/get: the guide page of the type for a signed-in account (an empty link: no page to show). */
    private Map<String, Object> guidePage(Map<String, String> p) {
        if (byToken(p) == null) {
            return acFail(3040, "not signed in");
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("pageLink", guidePages.getOrDefault(String.valueOf(first(p, "type")), ""));
        return acOk(d);
    }

    // configuration (newer version)

    /** Sets a value of the app's system configuration (a new configuration version). */
    public synchronized void putSystemConfig(String key, String value) {
        systemConfig.put(key, value);
        systemConfigVersion++;
    }

    /** Adds a domain that the app's web pages may open (a new domain list version). */
    public synchronized void addTrustedDomain(String domain) {
        trustedDomains.add(domain);
        trustedDomainsVersion++;
    }

    /** config/system-configurations: the configuration with its "version", or nothing when the app has this version. */
    private Map<String, Object> systemConfigurations(Map<String, String> p) {
        Map<String, Object> d = new LinkedHashMap<>();
        if (systemConfigVersion > Integer.parseInt(first(p, "version") == null ? "0" : first(p, "version"))) {
            d.putAll(systemConfig);
            d.put("version", String.valueOf(systemConfigVersion));
        }
        return acOk(d);
    }

    /** config/jump-configurations: the trusted and scan domains and deep-link packages with their version, or only the version when the app has it. */
    private Map<String, Object> jumpConfigurations(Map<String, String> p) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("version", trustedDomainsVersion);
        if (trustedDomainsVersion > Integer.parseInt(first(p, "version") == null ? "0" : first(p, "version"))) {
            Map<String, Object> domains = new LinkedHashMap<>();
            domains.put("url", new ArrayList<>(trustedDomains));
            domains.put("dplinkWhitePkg", new ArrayList<>(deepLinkPackages));
            domains.put("scanDomain", new ArrayList<>(scanDomains));
            domains.put("grayDomain", new ArrayList<>());
            d.put("domainConfig", domains);
        }
        return acOk(d);
    }

    /** Sets the web page address of a business (a new address list version). */
    public synchronized void putBusinessUrl(String business, String url) {
        businessUrls.put(business, url);
        businessUrlsVersion++;
    }

    /** config/business-url-configurations: the addresses with their version (none stored is version 1, each put makes a newer one), or 304 when the app has this version. */
    private Map<String, Object> businessUrlConfigurations(Map<String, String> p) {
        if (businessUrlsVersion + 1 <= Integer.parseInt(first(p, "version") == null ? "0" : first(p, "version"))) {
            return acFail(304, "not modified");
        }
        Map<String, Object> urls = new LinkedHashMap<>();
        ownPages.forEach(type -> urls.put(type, businessPage(type)));
        urls.putAll(businessUrls);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("version", businessUrlsVersion + 1);
        d.put("businessUrlConfig", urls);
        return acOk(d);
    }

    /** The businesses whose pages this host serves (page/BUSINESS), as putOwnBusinessPage adds them. */
    private final List<String> ownPages = new CopyOnWriteArrayList<>();

    /** Serves a business's page on this host (binding a phone or mail address, the signed-out's password reset). */
    public synchronized void putOwnBusinessPage(String business) {
        ownPages.add(business);
        businessUrlsVersion++;
    }

    /** A business's page address: putBusinessUrl's, else for a page putOwnBusinessPage added, one on this host (page/BUSINESS). */
    private String businessPage(String type) {
        String url = type == null ? null : businessUrls.get(type);
        return url != null || !ownPages.contains(type) ? url : baseUrl() + "page/" + type;
    }

    /** Publishes an agreement of a type (its title and web address), updated now. */
    public void putAgreement(String type, String title, String url) {
        agreements.put(type, new Object[]{title, url, System.currentTimeMillis()});
    }

    /** Adds an app settings entry for an agreement that is no longer current: the page asks for its address by type. */
    public void addAgreementSettingEntry(int group, int settingsId, String title, String agreementType) {
        addSettingEntry(group, settingsId, title, "");
        Map<String, Object> e = settingEntries.get(group).get(settingEntries.get(group).size() - 1);
        e.put("obsolete", true);
        e.put("agreementType", agreementType);
        e.put("linkInfo", Map.of("linkDetail", List.of(Map.of("linkType", "WEBVIEW", "linkUrl", ""))));
    }

    /** uc/v1/agreement/get-url: the web address of the agreement of the type asked for. */
    private Map<String, Object> agreementUrl(Map<String, String> p) {
        Object[] a = agreements.get(String.valueOf(first(p, "type")));
        return a == null ? acFail(404, "no such agreement") : acOk(a[1]);
    }

    /** uc/v1/agreement/last-record: the agreement updated last (title, url, updateTime), nothing when there is none. */
    private Map<String, Object> agreementLastRecord() {
        Object[] last = null;
        for (Object[] a : agreements.values()) {
            if (last == null || (long) a[2] > (long) last[2]) {
                last = a;
            }
        }
        return acOk(last == null ? null : Map.of("title", last[0], "url", last[1], "updateTime", last[2]));
    }

    // third-party accounts
    // The newer client (enveloped, MivaRiaBindApi) sends AcBindRequest/AcUnBindRequest: thirdId is the type, the
    // provider's code and access token in thirdToken and thirdUserId; the older one (ThirdApiService) sends userToken,
    // thirdPartyType and thirdPartyId. No provider is asked whose token it is: a provider token stands for its user.

    /** The third-party account types the server binds, as the app's bind screen names them. */
    private static final List<String> THIRD_TYPES = List.of("wechat", "koukou", "facebook", "google", "line", "wauth");

    /** The type a third-party request names. */
    private static String thirdType(Map<String, String> p) {
        return first(p, "thirdPartyType", "thirdId", "thirdTypeId");
    }

    /** The provider's user a third-party request names: its id where sent, else its access token, else its code. */
    private static String thirdUser(Map<String, String> p) {
        return first(p, "thirdPartyId", "thirdUserId", "accessToken", "thirdPartyToken", "thirdToken", "code");
    }

    /** The account bound to a provider's user of a type, or null. */
    private Account thirdOwner(String type, String user) {
        for (Account a : accounts.values()) {
            if (user.equals(a.thirdParty.get(type))) {
                return a;
            }
        }
        return null;
    }

    private static Map<String, Object> thirdAnswer(Map<String, String> p, boolean ok, int code, String message, Object data) {
        if (p.containsKey(ENVELOPED)) {
            return ok ? acOk(data) : acFail(code, message);
        }
        return ok ? coreOk(data) : coreFail(code, message);
    }

    /** One binding (or an unbound type) as AcBindResponse and ListBindedInfoBean.Response read it. */
    private static Map<String, Object> thirdEntry(Account a, String type) {
        Map<String, Object> e = new LinkedHashMap<>();
        String user = a.thirdParty.get(type);
        e.put("thirdPartyType", type);
        e.put("bind", user != null);
        if (user != null) {
            e.put("thirdPartyId", user);
            e.put("thirdPartyUserId", user);
            e.put("userId", a.openId);
        }
        return e;
    }

    /** list-binded-info: the account's bindings (newer: bound and unbound lists; older: every type with its flag). */
    private Map<String, Object> thirdList(Map<String, String> p) {
        Account a = byToken(p);
        if (a == null) {
            return thirdAnswer(p, false, p.containsKey(ENVELOPED) ? 3040 : 3031, "not signed in", null);
        }
        List<Map<String, Object>> bound = new ArrayList<>();
        List<Map<String, Object>> unbound = new ArrayList<>();
        for (String type : THIRD_TYPES) {
            (a.thirdParty.containsKey(type) ? bound : unbound).add(thirdEntry(a, type));
        }
        if (!p.containsKey(ENVELOPED)) {
            bound.addAll(unbound);
            return coreOk(bound);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("userBindList", bound);
        d.put("userUnboundList", unbound);
        return acOk(d);
    }

    /** bind: binds the provider's user to the signed-in account, unless either is bound already (a forced bind moves it). */
    @SuppressWarnings("unchecked")
    private Map<String, Object> thirdBind(Map<String, String> p) {
        Account a = byToken(p);
        String type = thirdType(p);
        String user = thirdUser(p);
        if (a == null) {
            return thirdAnswer(p, false, p.containsKey(ENVELOPED) ? 3040 : 3031, "not signed in", null);
        }
        if (type == null || !THIRD_TYPES.contains(type) || user == null) {
            return thirdAnswer(p, false, 1000, "third-party type and token are required", null);
        }
        Account owner = thirdOwner(type, user);
        if (owner != null && owner != a && !"true".equals(p.get("isForceBind"))) {
            Map<String, Object> answer = thirdAnswer(p, false, 1111012, "this " + type + " account is bound to another account", null);
            // the account it is bound to, as AcBindResponse.AcBindErrorData reads it (the newer client offers to move it)
            Map<String, Object> other = new LinkedHashMap<>();
            other.put("thirdPartyType", type);
            other.put("thirdPartyName", user);
            other.put("userId", owner.openId);
            other.put("userName", owner.userName);
            other.put("avatarUrl", owner.avatar);
            other.put("maskMobile", mask(owner.mobile));
            other.put("maskEmail", mask(owner.email));
            ((Map<String, Object>) answer.get("error")).put("errorData", other);
            return answer;
        }
        if (owner != null && owner != a) {
            owner.thirdParty.remove(type);
        }
        if (a.thirdParty.containsKey(type) && owner != a) {
            return thirdAnswer(p, false, 1112102, "a " + type + " account is bound already", null);
        }
        a.thirdParty.put(type, user);
        return thirdAnswer(p, true, 0, null, thirdEntry(a, type));
    }

    /** unbind: the account's binding of the type ends; the newer client's comes with the ticket of a passed page of the account (thirdToken). */
    private Map<String, Object> thirdUnbind(Map<String, String> p) {
        Account a = byToken(p);
        String type = thirdType(p);
        if (a == null) {
            return thirdAnswer(p, false, p.containsKey(ENVELOPED) ? 3040 : 3031, "not signed in", null);
        }
        if (type == null || !a.thirdParty.containsKey(type)) {
            return thirdAnswer(p, false, 1112103, "no " + type + " account is bound", null);
        }
        if (p.containsKey(ENVELOPED) && !takeVerifyTicket(a, first(p, "thirdToken"))) {
            return thirdAnswer(p, false, 1112002, "verification expired", null);
        }
        a.thirdParty.remove(type);
        return thirdAnswer(p, true, 0, null, "");
    }

    /** third-party/bind-check (newer sign-in): whether the provider's user is bound, and a one-time code for its account. */
    private Map<String, Object> thirdBindCheck(Map<String, String> p) {
        String type = thirdType(p);
        String user = thirdUser(p);
        if (type == null || user == null) {
            return acFail(1000, "third-party type and token are required");
        }
        Account a = thirdOwner(type, user);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("bound", a != null);
        if (a != null) {
            String code = UUID.randomUUID().toString();
            thirdCodes.put(code, a);
            d.put("code", code);
            d.put("thirdExtendInfo", "");
        }
        return acOk(d);
    }

    // Block Store (the device's backup keeps a sign-in ticket to sign the account in again after a restore)

    /** generate-authn-ticket: a one-time sign-in ticket for the signed-in account (newer: its ssoid must be the account's). */
    private Map<String, Object> blockStoreTicket(Map<String, String> p) {
        boolean newer = p.containsKey(ENVELOPED);
        Account a = byToken(p);
        if (a == null || newer && p.containsKey("ssoid") && !a.openId.equals(p.get("ssoid"))) {
            return newer ? acFail(3040, "not signed in") : coreFail(3031, "not signed in");
        }
        String ticket = UUID.randomUUID().toString();
        tickets.put(ticket, a);
        return newer ? acOk(Map.of("ticket", ticket)) : coreOk(Map.of("ticket", ticket));
    }

    /** block-store/login (older): signs in with a ticket of generate-authn-ticket, once. */
    private Map<String, Object> blockStoreLogin(Map<String, String> p) {
        String ticket = first(p, "ticket");
        Account a = ticket == null ? null : tickets.remove(ticket);
        if (a == null) {
            return coreFail(1002, "no such ticket");
        }
        return coreOk(oldSignIn(a, new ArrayList<>()));
    }

    // OnePlus (the signed-in account lets a OnePlus app sign in: heytap-auth gives it a token of the account,
    // swap-token gives a package its own token, token/auth checks a token). Answers are AcApiResponse: success, code,
    // message, data.

    private Map<String, Object> onePlusToken(String path, Map<String, String> p) {
        Account a = byToken(p);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", a != null);
        m.put("code", a != null ? 0 : 3040);
        if (a == null) {
            m.put("message", "not signed in");
            m.put("error", Map.of("code", 3040, "message", "not signed in"));
            return m;
        }
        String token = UUID.randomUUID().toString();
        if (path.endsWith("/heytap-auth")) {
            tokens.put(token, a);
            m.put("data", Map.of("token", token));
        } else if (path.endsWith("/swap-token")) {
            tokens.put(token, a);
            m.put("data", Map.of("userToken", token));
        } else {
            m.put("data", new LinkedHashMap<>());
        }
        return m;
    }

    /** authorise-info: the apps that the user token's account has authorised. */
    private Map<String, Object> onePlusAuthorisations(Map<String, String> p) {
        Account a = byToken(p);
        if (a == null) {
            return acFail(3040, "not signed in");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (String app : a.onePlusAuthorisedApps) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("ssoid", a.openId);
            m.put("appPackage", app);
            m.put("status", true);
            list.add(m);
        }
        return acOk(list);
    }

    // older version's registration, verification and sign-in extras

    /** send-register-validate-code: a code for the unregistered account of a check-register (or earlier send) process. */
    private Map<String, Object> sendRegisterCode(Map<String, String> p) {
        String token = String.valueOf(first(p, "processToken"));
        String[] reg = registrations.get(token);
        String account = reg != null ? reg[0] : oldProcesses.get(token);
        if (account == null) {
            return coreFail(1114001, "register process expired");
        }
        if (accounts.containsKey(account)) {
            return coreFail(3001, "account already registered");
        }
        String code = newCode(account);
        String next = UUID.randomUUID().toString();
        registrations.put(next, new String[]{account, "sent"});
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("autoRegister", false);
        d.put("codeLength", code.length());
        d.put("nextProcessToken", next);
        return coreOk(d);
    }

    /** verify-register-validate-code: the code sent for the process's account; a process to finish the registration with. */
    private Map<String, Object> verifyRegisterCode(Map<String, String> p) {
        String[] reg = registrations.get(String.valueOf(first(p, "processToken")));
        if (reg == null || !"sent".equals(reg[1])) {
            return coreFail(1114001, "register process expired");
        }
        String code = first(p, "validateCode");
        if (code == null || !code.equals(codes.get(reg[0]))) {
            return coreFail(1112004, "wrong verification code");
        }
        codes.remove(reg[0]);
        registrations.values().removeIf(r -> r[0].equals(reg[0]));
        String next = UUID.randomUUID().toString();
        registrations.put(next, new String[]{reg[0], "verified"});
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("nextProcessToken", next);
        return coreOk(d);
    }

    /** Stores the account of a verified register process (null when the process is unknown or the account exists). */
    private Account registerProcessAccount(String processToken, String password, String country) {
        String[] reg = processToken == null ? null : registrations.get(processToken);
        if (reg == null || !"verified".equals(reg[1]) || accounts.containsKey(reg[0])) {
            return null;
        }
        registrations.remove(processToken);
        boolean mail = reg[0].contains("@");
        Account a = addAccount(reg[0], mail ? null : reg[0], mail ? reg[0] : null, password);
        a.country = country;
        return a;
    }

    /** v8.4/register/setPasswordAndLogin: register the verified process's account with the password, then sign in. */
    private Map<String, Object> registerSetPasswordAndLogin(Map<String, String> p) {
        Account a = registerProcessAccount(first(p, "processToken"), first(p, "password"), first(p, "country"));
        return a == null ? coreFail(1114001, "register process expired or account exists") : coreOk(oldSignIn(a, List.of()));
    }

    /** idauth COMMON_REGISTER_AUTH (FreePwdResponse) and REGISTER_AUTH (UserInfo): register, then sign in. */
    private Map<String, Object> registerAuth(String type, JsonObject rp, String processToken) {
        String password = rp.has("userPd") ? rp.get("userPd").getAsString() : null;
        String country = rp.has("country") ? rp.get("country").getAsString() : null;
        Account a = registerProcessAccount(processToken, password, country);
        if (a == null) {
            return coreFail(1114001, "register process expired or account exists");
        }
        Map<String, Object> signIn = oldSignIn(a, List.of());
        if ("REGISTER_AUTH".equals(type)) {
            return coreOk(signIn);
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("showSetPwdPage", password == null || password.isEmpty());
        page.put("showSkipBtn", true);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("loginResp", signIn);
        d.put("setPwdPageConfig", page);
        return coreOk(d);
    }

    /** set-password: the signed-in account's password becomes pwd; skip-set-password keeps it as it is. */
    private Map<String, Object> setPassword(String path, Map<String, String> p) {
        Account a = oldAccount(p);
        if (a == null) {
            return coreFail(3031, "not signed in");
        }
        if (path.endsWith("/set-password")) {
            String pwd = first(p, "pwd");
            if (pwd == null) {
                return coreFail(1000, "password is required");
            }
            a.password = pwd;
        }
        return coreOk(true);
    }

    /** Re-login's account query (relogin/findphone/query-userinfo): the name of the account with that ssoid. */
    private Map<String, Object> reloginInfo(Map<String, String> p) {
        String ssoid = first(p, "ssoid");
        for (Account a : accounts.values()) {
            if (a.openId.equals(ssoid)) {
                return coreOk(Map.of("accountName", a.userName));
            }
        }
        return coreFail(3005, "no such account");
    }

    /** idauth FIND_PHONE_AUTH (re-login): the account of userId (its ssoid) with the MD5 of its password signs in. */
    private Map<String, Object> findPhoneAuth(JsonObject rp) {
        String ssoid = rp.has("userId") ? rp.get("userId").getAsString() : null;
        String md5Pwd = rp.has("md5Pwd") ? rp.get("md5Pwd").getAsString() : null;
        for (Account a : accounts.values()) {
            if (a.openId.equals(ssoid)) {
                if (a.password == null || !md5(a.password).equalsIgnoreCase(String.valueOf(md5Pwd))) {
                    return coreFail(3008, "wrong password");
                }
                return coreOk(oldSignIn(a, List.of()));
            }
        }
        return coreFail(3005, "no such account");
    }

    /**
     * Country calling codes (uc/v1/country/country-calling-codes): the countries that addMobileCode allowed, grouped
     * by the first letter of their English name, the first of them as the default.
     */
    private Map<String, Object> countryCallingCodes(Map<String, String> p) {
        Map<String, List<Map<String, Object>>> groups = new java.util.TreeMap<>();
        Map<String, Object> first = null;
        for (Map<String, Object> c : countries()) {
            if (Boolean.TRUE.equals(c.get("mobileSupport"))) {
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("countryCode", c.get("countryCode"));
                entry.put("countryCallingCode", c.get("mobileCode"));
                entry.put("countryName", c.get("countryName"));
                groups.computeIfAbsent(String.valueOf(c.get("countryName")).substring(0, 1), k -> new ArrayList<>()).add(entry);
                first = first == null ? entry : first;
            }
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("countryList", groups);
        if (first != null) {
            d.put("defaultCountryCode", first.get("countryCode"));
            d.put("defaultCountryName", first.get("countryName"));
            d.put("defaultCountryCallingCode", first.get("countryCallingCode"));
        }
        return p.containsKey(ENVELOPED) ? acOk(d) : coreOk(d);
    }

    /** check-birthday: a birthday (yyyy-MM-dd, or yyyy-M-d) is available when it is a real date before today. */
    private Map<String, Object> checkBirthday(Map<String, String> p) {
        String birthday = first(p, "birthday");
        try {
            String[] ymd = String.valueOf(birthday).split("-");
            java.time.LocalDate date = java.time.LocalDate.of(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]));
            return coreOk(Map.of("available", date.isBefore(java.time.LocalDate.now())));
        } catch (RuntimeException e) {
            return coreFail(1000, "birthday is not a date: " + birthday);
        }
    }

    // the newer version's registration
    /** A new account, not yet in the store (a registration's ticket holds it until it is changed for tokens). */
    private static Account newAccount(String userName, String mobile, String email, String password) {
        Account a = new Account();
        a.openId = UUID.randomUUID().toString();
        a.userName = userName;
        a.mobile = mobile;
        a.email = email;
        a.password = password;
        return a;
    }

    /** Puts an account in the store under its user name, phone number and mail address. */
    private void storeAccount(Account a) {
        for (String key : new String[]{a.userName, a.mobile, a.email}) {
            if (key != null && !key.isEmpty()) {
                accounts.putIfAbsent(key, a);
            }
        }
    }

    // security settings
    /** Adds an entry to a group (0, 1, ...) of the app settings page's entries that api/policy/config lists. */
    public void addSettingEntry(int group, int settingsId, String title, String url) {
        while (settingEntries.size() <= group) {
            settingEntries.add(new CopyOnWriteArrayList<>());
        }
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("settingsId", settingsId);
        e.put("title", title);
        e.put("content", "");
        e.put("url", url);
        e.put("needLogin", false);
        e.put("showArrow", true);
        settingEntries.get(group).add(e);
    }

    /** The security suggestions of an account: what it has not set up yet (a phone number, a mail address, a passkey). */
    private static List<String> securitySuggestions(Account a) {
        List<String> types = new ArrayList<>();
        if (a.mobile == null || a.mobile.isEmpty()) {
            types.add("MOBILE");
        }
        if (a.email == null || a.email.isEmpty()) {
            types.add("EMAIL");
        }
        if (a.passkeys.isEmpty()) {
            types.add("PASSKEY");
        }
        return types;
    }

    /**
     * The security guide of the Settings entry (AcUserSettingSafeBootStrapResponse): shown while the account has security
     * suggestions, "changed" when they differ from the lastCompletionTypes the app sent, with a red dot once a week.
     */
    private Map<String, Object> securityBootstrap(Map<String, String> p) {
        Account a = byToken(p);
        if (a == null) {
            return acFail(3040, "not signed in");
        }
        List<String> types = securitySuggestions(a);
        String joined = String.join(",", types);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("userCompletionTypes", joined);
        d.put("securityBootEnable", !types.isEmpty());
        d.put("redDotEnable", !types.isEmpty());
        d.put("securityBootTitle", types.isEmpty() ? "" : types.size() + " security suggestion(s)");
        d.put("completionItemChanged", !joined.equals(p.getOrDefault("lastCompletionTypes", "")));
        d.put("redDotCycleTime", 7L * 24 * 60 * 60 * 1000);
        return acOk(d);
    }

    /**
     * The red points (AcRedPointResponse) of the account's settings entry: id_reddot_setting, under it id_reddot_my_info,
     * under that a leaf for each profile field still unset (sex, birthday, a verified real name), shown to this account
     * (userScope its ssoid) until the field is set; beside it the message bar's leaf (id_reddot_message_item) when the account has one.
     */
    private Map<String, Object> redPoints(Map<String, String> p) {
        Account a = byToken(p);
        if (a == null) {
            return acFail(3040, "not signed in");
        }
        List<Map<String, Object>> leaves = new ArrayList<>();
        List<Map<String, Object>> scopes = new ArrayList<>();
        String[][] unset = {
                {"id_reddot_sex", a.sex == null || a.sex.isEmpty() ? "Add your sex" : null},
                {"id_reddot_birthday", a.birthday == null || a.birthday.isEmpty() ? "Add your birthday" : null},
                {"id_reddot_realname_verify", a.verifiedName == null ? "Verify your real name" : null}};
        for (String[] field : unset) {
            if (field[1] != null) {
                leaves.add(redPointNode(field[0], "id_reddot_my_info", field[1], 1, unset.length - leaves.size(), a.openId, null));
                Map<String, Object> scope = new LinkedHashMap<>();
                scope.put("nodeId", field[0]);
                scope.put("userScope", a.openId);
                scope.put("displayType", 1);
                scope.put("lastOperateTime", 0L);
                scope.put("intervalTime", 0L);
                scopes.add(scope);
            }
        }
        Map<String, Object> myInfo = redPointNode("id_reddot_my_info", "id_reddot_setting", "Complete your profile", 0, 0, a.openId, leaves);
        List<Map<String, Object>> branches = new ArrayList<>(List.of(myInfo));
        if (a.messageItem != null) {
            branches.add(redPointNode("id_reddot_message_item", "id_reddot_setting", a.messageItem, 1, 0, a.openId, null));
            scopes.add(new LinkedHashMap<>(Map.of("nodeId", "id_reddot_message_item", "userScope", a.openId, "displayType", 1,
                    "lastOperateTime", 0L, "intervalTime", 0L)));
        }
        Map<String, Object> root = redPointNode("id_reddot_setting", "", "", 0, 0, a.openId, branches);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("userScopeDataList", scopes);
        d.put("redPointNodeData", root);
        return acOk(d);
    }

    private static Map<String, Object> redPointNode(String nodeId, String parentNodeId, String content, int leaf, int weight,
            String userScope, List<Map<String, Object>> children) {
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("nodeId", nodeId);
        n.put("parentNodeId", parentNodeId);
        n.put("content", content);
        n.put("messageItemContent", content);
        n.put("leaf", leaf);
        n.put("weight", weight);
        n.put("enableStatus", 1);
        n.put("transmitType", 1);
        n.put("parentTransmitType", 1);
        n.put("parentEnableStatus", 1);
        n.put("rootEnableStatus", 1);
        n.put("startEffectTime", 0L);
        n.put("endEffectTime", Long.MAX_VALUE);
        n.put("itemDisappearType", leaf == 1 ? "AFTER_COMPLETION" : "");
        n.put("userScope", userScope);
        n.put("clearImmediately", 0);
        if (children != null) {
            n.put("childrenList", children);
        }
        return n;
    }

    /** Records a sign-in of this device (the model and app its request names) among the account's logins, holding the tokens it gave. */
    private void addLogin(Account a, Map<String, String> p, List<String> loginTokens) {
        Map<String, Object> login = new LinkedHashMap<>();
        login.put("loginTime", System.currentTimeMillis());
        login.put("deviceName", first(p, "X-Device-Model") != null ? URLDecoder.decode(p.get("X-Device-Model"), StandardCharsets.UTF_8) : "");
        login.put("deviceType", "phone");
        login.put("loginPackage", first(p, "X-App-HostPackage") != null ? p.get("X-App-HostPackage") : "");
        login.put("loginSource", first(p, "ticketType") != null ? p.get("ticketType") : "");
        login.put("loginMode", first(p, "ticketType") != null ? p.get("ticketType") : "");
        login.put("_tokens", loginTokens);
        a.logins.add(login);
    }

    /** Signs the account in on another device (a login record with its own token, as a sign-in there would leave); gives that token. */
    public String signInElsewhere(Account a, String deviceName) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, a);
        Map<String, Object> login = new LinkedHashMap<>();
        login.put("loginTime", System.currentTimeMillis());
        login.put("deviceName", deviceName);
        login.put("deviceType", "phone");
        login.put("loginPackage", "");
        login.put("loginSource", "");
        login.put("loginMode", "");
        login.put("_tokens", new ArrayList<>(List.of(token)));
        a.logins.add(login);
        elsewhereTokens.add(token);
        return token;
    }

    /**
     * A device's sign-out from the device pages (check-online, MobileOutDeviceParam): kickoutToken names a session of the
     * signed-in account (a token of one of its logins); its tokens end. Data: whether that device was still online.
     */
    private Map<String, Object> kickDevice(Map<String, String> p) {
        Account a = byToken(p);
        if (a == null) {
            return coreFail(3031, "not signed in");
        }
        Boolean online = endSignIn(a, first(p, "kickoutToken"));
        return online == null ? coreFail(1200010, "no such device of this account") : coreOk(online);
    }

    /** Ends every token of the account's sign-in that holds this token: whether one was still live, null for no such sign-in. */
    private Boolean endSignIn(Account a, String token) {
        for (Map<String, Object> login : a.logins) {
            List<?> got = (List<?>) login.get("_tokens");
            if (token != null && got.contains(token)) {
                boolean online = false;
                for (Object t : got) {
                    signedOutTokens.put(String.valueOf(t), a);
                    online |= tokens.remove(String.valueOf(t), a);
                }
                return online;
            }
        }
        return null;
    }

    /** Another device of the account signs out the device that holds this token (as check-online does): every token of that sign-in (or older session) ends. */
    public void signOutDevice(String token) {
        for (Account a : accounts.values()) {
            endSignIn(a, token);
        }
        endSession(token, true);
    }

    // account upgrade, business page addresses, sign-in configuration
    // An older account marked needUpgrade is told so by check-register; the sign-in screen then checks its password
    // (verify-upgrade-password) or a code (send-/verify-upgrade-validate-code) and opens the upgrade page that the
    // answer names. That page (this server's /upgrade/verify, not served: the app shows it in its web view) gives the
    // app a ticket once the user agrees (confirmUpgrade), and idauth ONEPLUS_UPGRADE_AUTH signs in with the ticket.

    /** Marks an account as one that must be upgraded before it signs in. */
    public void markForUpgrade(String account) {
        accounts.get(account).needUpgrade = true;
    }

    /** The upgrade page's agreement: the ticket it hands the app for the page's process token (null: no such page). */
    public String confirmUpgrade(String processToken) {
        String account = processToken == null ? null : upgradeProcesses.remove(processToken);
        if (account == null) {
            return null;
        }
        String ticket = UUID.randomUUID().toString();
        upgradeTickets.put(ticket, account);
        return ticket;
    }

    /** The upgrade page for an account whose password or code was checked: a process token in its address. */
    private Map<String, Object> upgradePage(String account) {
        oldProcesses.values().removeIf(account::equals);
        String next = UUID.randomUUID().toString();
        upgradeProcesses.put(next, account);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("nextProcessToken", next);
        d.put("upgradeVerifyUrl", baseUrl() + "upgrade/verify?processToken=" + next);
        return d;
    }

    /** The account of a sign-in process token that still needs its upgrade, or null. */
    private Account upgradeAccount(Map<String, String> p) {
        String account = oldProcesses.get(String.valueOf(first(p, "processToken")));
        Account a = account == null ? null : accounts.get(account);
        return a != null && a.needUpgrade ? a : null;
    }

    /** verify-upgrade-password: the account's password (plain, or the overseas build's SHA-256 of its MD5) opens the upgrade page. */
    private Map<String, Object> verifyUpgradePassword(Map<String, String> p) {
        Account a = upgradeAccount(p);
        if (a == null) {
            return coreFail(1114001, "no upgrade under way");
        }
        String password = first(p, "password");
        if (!olderPasswordMatches(a, password)) {
            return coreFail(3008, "wrong password");
        }
        return coreOk(upgradePage(oldProcesses.get(first(p, "processToken"))));
    }

    /** send-upgrade-validate-code: a code for the account to upgrade (printed, as codes are not really sent). */
    private Map<String, Object> sendUpgradeCode(Map<String, String> p) {
        Account a = upgradeAccount(p);
        if (a == null) {
            return coreFail(1114001, "no upgrade under way");
        }
        String account = oldProcesses.get(first(p, "processToken"));
        String code = newCode(account);
        String next = UUID.randomUUID().toString();
        oldProcesses.put(next, account);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("autoLogin", false);
        d.put("codeLength", code.length());
        d.put("nextProcessToken", next);
        return coreOk(d);
    }

    /** verify-upgrade-validate-code: the code sent for the process opens the upgrade page; a wrong one is refused. */
    private Map<String, Object> verifyUpgradeCode(Map<String, String> p) {
        Account a = upgradeAccount(p);
        if (a == null) {
            return coreFail(1114001, "no upgrade under way");
        }
        String account = oldProcesses.get(first(p, "processToken"));
        String code = first(p, "validateCode");
        if (code == null || !code.equals(codes.get(account))) {
            return coreFail(1112004, "wrong verification code");
        }
        codes.remove(account);
        return coreOk(upgradePage(account));
    }

    /** idauth ONEPLUS_UPGRADE_AUTH: the upgrade page's ticket (once) upgrades the account and signs it in. */
    private Map<String, Object> upgradeAuth(JsonObject rp) {
        String ticket = rp.has("ticketNo") ? rp.get("ticketNo").getAsString() : "";
        String account = upgradeTickets.remove(ticket);
        Account a = account == null ? null : accounts.get(account);
        if (a == null) {
            return coreFail(1114001, "no such upgrade ticket");
        }
        a.needUpgrade = false;
        return coreOk(oldSignIn(a, new ArrayList<>()));
    }

    /**
     * The web page address of a business (putBusinessUrl), for the signed-in account or, without a token, a page for the
     * signed-out: the older client's
     * v8.32 and op 3000034 (CoreResponse: requestUrl, type) and the newer one's v5.0 (AcApiResponse: requestUrl).
     */
    private Map<String, Object> businessUrl(String path, Map<String, String> p) {
        boolean older = !path.startsWith("/v5.0/");
        // pages for the signed-out (unLoginFindPassword, ...) ask no sign-in, whatever token comes; for others a token sent must be signed in
        String type = first(p, "businessType");
        if (first(p, "userToken") != null && byToken(p) == null && (type == null || !type.startsWith("unLogin"))) {
            return older ? coreFail(3031, "not signed in") : acFail(3040, "not signed in");
        }
        String url = businessPage(type);
        if (url == null) {
            return older ? coreFail(1000, "no page for business " + type) : acFail(1000, "no page for business " + type);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("requestUrl", url);
        d.put("type", type);
        return older ? coreOk(d) : acOk(d);
    }

    /** Sets the brand logos the sign-in and registration screens show (bright and dark style), "" for none. */
    public void setBrandLogos(String bright, String dark) {
        brandLogos[0] = bright;
        brandLogos[1] = dark;
    }

    /** Sets the sign-in (and registration) types the configuration offers, the main one first (phone, email, or a third-party app). */
    public void setSignInTypes(String... typeIds) {
        signInTypes.clear();
        signInTypes.addAll(List.of(typeIds));
    }

    /**
     * identity/v1/config/login and /register: the main type and the second types with their ways to prove them (a
     * sign-in by password or code, a registration by code). Without set types: a device that sent its SIMs' IMSIs
     * gets phone first, email second, others email first, phone second; then the third-party apps it has; then a passkey.
     */
    private Map<String, Object> signInConfig(String path, Map<String, String> p) {
        List<String> types = new ArrayList<>(signInTypes);
        if (types.isEmpty()) {
            types.addAll(p.containsKey("imsis") ? List.of("phone", "email") : List.of("email", "phone"));
            String apps = first(p, "availableThirdApps");
            if (apps != null && apps.startsWith("[")) {
                JsonParser.parseString(apps).getAsJsonArray().forEach(e -> types.add(e.getAsString()));
            }
        }
        boolean login = path.endsWith("/login");
        // a passkey sign-in where the store holds a passkey (of the token's account, or of any account)
        Account who = byToken(p);
        if (login && !types.contains("passKey") && (who != null ? List.of(who) : accounts.values()).stream().anyMatch(x -> !x.passkeys.isEmpty())) {
            types.add("passKey");
        }
        List<Map<String, Object>> configs = new ArrayList<>();
        for (String type : types) {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("id", type);
            boolean own = "phone".equals(type) || "email".equals(type);
            c.put("validateTypes", !own ? List.of() : login ? List.of("password", "verificationCode") : List.of("verificationCode"));
            configs.add(c);
        }
        Map<String, Object> title = new LinkedHashMap<>();
        title.put("brightStyleLogoUrl", brandLogos[0]);
        title.put("darkStyleLogoUrl", brandLogos[1]);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("titleConfig", title);
        d.put("mainValidationConfig", configs.get(0));
        d.put("secondValidationConfigs", configs.subList(1, configs.size()));
        return acOk(d);
    }

    /** Sets the age of majority of a country (ISO code) that registration asks for. */
    public void setLegalAge(String country, int age) {
        legalAges.put(country, age);
    }

    /** Adds a country whose registration shows the instructions (the EU's). */
    public void addInstructionCountry(String country) {
        instructionCountries.add(country);
    }

    /** api/config/register-configurations: the registration rules stored (legal ages, instruction countries). */
    private Map<String, Object> registerConfigurations() {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("minorRestrictionMap", new LinkedHashMap<>(legalAges));
        d.put("instructionsCountryList", new ArrayList<>(instructionCountries));
        return coreOk(d);
    }

    /** Adds a component of the older sign-in screen: its type (MOBILE_EMAIL, THIRD_PARTY, PRIORITY_CONFIG), name and configs. */
    public void addComponent(String type, String name, String... configs) {
        String[] c = new String[configs.length + 2];
        c[0] = type;
        c[1] = name;
        System.arraycopy(configs, 0, c, 2, configs.length);
        components.add(c);
    }

    /** api/component/config: the components stored, for the asking app (bizk) and the region sent. */
    private Map<String, Object> componentConfig(Map<String, String> p) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] c : components) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("type", c[0]);
            m.put("name", c[1]);
            m.put("config", List.of(c).subList(2, c.length));
            list.add(m);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("biz", first(p, "bizk", "appPackage") == null ? "" : first(p, "bizk", "appPackage"));
        d.put("country", first(p, "region", "country") == null ? "" : first(p, "region", "country"));
        d.put("configMap", list);
        return coreOk(d);
    }

    /**
     * security/center/v836/score: the security centre's score as its scan counts it (100, less 20 for each of phone,
     * mail and screen lock not bound; a screen lock the device cleared counts as not bound); DANGER under 60, WARN under 100.
     */
    private Map<String, Object> securityScore(Map<String, String> p) {
        Account a = oldAccount(p);
        if (a == null) {
            return coreFail(3031, "not signed in");
        }
        boolean screenLock = a.screenPassBound && !"true".equals(p.get("lockScreenClear"));
        int score = 100 - (a.mobile == null ? 20 : 0) - (a.email == null ? 20 : 0) - (screenLock ? 0 : 20);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("score", String.valueOf(score));
        d.put("status", score < 60 ? "DANGER" : score < 100 ? "WARN" : "SAFE");
        return coreOk(d);
    }

    /**
     * api/v813/update-avatar (and the newer uc/v1/user-info/update-avatar): the picture sent (Base64) becomes the account's
     * avatar (a new address, named by the picture, that serves it), which the answer gives.
     */
    private Map<String, Object> updateAvatar(Map<String, String> p) {
        Account a = oldAccount(p);
        if (a == null) {
            return coreFail(3031, "not signed in");
        }
        String picture = first(p, "avatar");
        if (picture == null) {
            return coreFail(1000, "avatar is required");
        }
        String path = "/avatar/" + a.openId + "/" + Integer.toHexString(picture.hashCode());
        avatarPictures.put(path, Base64.getMimeDecoder().decode(picture));
        a.avatar = baseUrl() + path.substring(1);
        return coreOk(new LinkedHashMap<>(Map.of("avatarUrl", a.avatar)));
    }

    /**
     * api/otp/getOtpType: the ways a code can be sent to a phone number of the calling code: by SMS, and by voice call
     * where addMobileCode allowed the country (as captcha/v8.1/configuration lists its voice calling codes).
     */
    private Map<String, Object> otpTypes(Map<String, String> p) {
        String callingCode = String.valueOf(first(p, "countryCallingCode")).replace("+", "");
        List<String> types = new ArrayList<>(List.of("SMS"));
        for (String[] m : mobileCodes.values()) {
            if (m[0].replace("+", "").equals(callingCode)) {
                types.add("VOICE");
                break;
            }
        }
        return coreOk(Map.of("otpTypes", types));
    }

    /** Op 3000037: the Me tab's avatar update (the picture in Base64 as base64Avatar), as api/v813/update-avatar. */
    private Map<String, Object> meTabAvatarUpdate(Map<String, String> p) {
        Map<String, String> q = new LinkedHashMap<>(p);
        q.put("avatar", p.get("base64Avatar"));
        return updateAvatar(q);
    }

    /** The number that takes the codes users text from their phones (newer INBOUND_SMS); null: that way is not offered. */
    public volatile String inboundSmsNumber;

    /** common/validation/v1/otp/get-otp-type: the ways of otpTypes, and a text from the phone (INBOUND_SMS) where a number takes them. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> newerOtpTypes(Map<String, String> p) {
        List<String> types = new ArrayList<>((List<String>) ((Map<String, Object>) otpTypes(p).get("data")).get("otpTypes"));
        if (inboundSmsNumber != null) {
            types.add("INBOUND_SMS");
        }
        return acOk(Map.of("otpTypes", types));
    }

    /** common/validation/v1/inbound/get-operator-info: a code for the phone number (requestText, with its calling code) to text to the number. */
    private Map<String, Object> inboundOperatorInfo(Map<String, String> p) {
        String from = first(p, "requestText");
        if (from == null || inboundSmsNumber == null) {
            return acFail(1000, "no inbound SMS for this number");
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("randCode", newCode(from));
        d.put("number", inboundSmsNumber);
        return acOk(d);
    }

    /** The calling code of a SIM's mobile country code (MCC), where a test sets one. */
    public final Map<String, String> mccCallingCodes = new ConcurrentHashMap<>();

    /**
     * api/v813/verify/action/page: the half-screen sign-in's page for the phone's SIMs (mobileAndMcc: their numbers and
     * MCCs, "@"-joined). The numbers of SIMs whose MCC has a calling code open the number page, else the full sign-in.
     */
    private Map<String, Object> simPage(Map<String, String> p) {
        JsonObject sims = JsonParser.parseString(p.getOrDefault("mobileAndMcc", "{}")).getAsJsonObject();
        List<String> mobiles = new ArrayList<>();
        List<String> codes = new ArrayList<>();
        if (sims.has("mobiles") && sims.has("mccs")) {
            String[] m = sims.get("mobiles").getAsString().split("@");
            String[] c = sims.get("mccs").getAsString().split("@");
            for (int i = 0; i < m.length && i < c.length; i++) {
                if (!m[i].isEmpty() && mccCallingCodes.containsKey(c[i])) {
                    mobiles.add(m[i]);
                    codes.add(mccCallingCodes.get(c[i]));
                }
            }
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("pageType", mobiles.isEmpty() ? "fullPage" : "mobilePage");
        d.put("mobile", String.join("@", mobiles));
        d.put("countryCallingCode", String.join("@", codes));
        return coreOk(d);
    }

    // the older third-party sign-in (ThirdLoginObserver, then ThirdActivity's screens), registration and binding
    // A sign-in by a provider's user (type and id, or its token) that an account has bound signs that account in. One
    // that no account has bound fails with 1111010 and a process token: the user gives a phone number (check-register);
    // a new number gets a register code, then a password (THIRD_SET_PWD_AUTH) makes its account with the binding; a
    // registered number gets a sign-in code, then THIRD_PARTY_BIND_AUTH binds the provider's user to its account. The
    // provider's type is kept as the app sends it. Every sign-in answers the tokens of oldSignIn.

    /** A third-party process: the provider's user, the phone number it goes on with, how far it got, its account. */
    private static final class ThirdSignInProcess {
        String type;
        String user;
        String birthday;
        String mobile;
        String callingCode;
        /** "start", "register" / "registered" (a new number's code sent / passed), "login" / "verified" (a registered
         *  number's code sent / passed, or its password checked), "bindMobile" / "mobileVerified" (a number to bind). */
        String stage = "start";
        Account account;
    }

    /** The fields of an idauth requestParam (or of a plain third-party body). */
    private static Map<String, String> params(JsonObject rp) {
        Map<String, String> m = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : rp.entrySet()) {
            if (!e.getValue().isJsonNull()) {
                m.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        }
        return m;
    }

    /** The packages a sign-in asks tokens for (a JSON array of package names). */
    private static List<String> requestedPackages(Map<String, String> p) {
        List<String> packages = new ArrayList<>();
        String s = p.get("packages");
        if (s != null && s.startsWith("[")) {
            JsonParser.parseString(s).getAsJsonArray().forEach(e -> packages.add(e.getAsString()));
        }
        return packages;
    }

    /** A failure whose error carries errorData, as the app's CoreResponseAndError reads it. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> failWithData(int code, String message, Map<String, Object> errorData) {
        Map<String, Object> answer = coreFail(code, message);
        ((Map<String, Object>) answer.get("error")).put("errorData", errorData);
        return answer;
    }

    private ThirdSignInProcess thirdProcess(Map<String, String> p) {
        String token = first(p, "processToken");
        return token == null ? null : thirdProcesses.get(token);
    }

    private static Map<String, Object> thirdProcessExpired() {
        return coreFail(1114001, "third-party process expired");
    }

    /** A verification code for a phone number (printed, as codes are not really sent). */
    private String newCode(String mobile) {
        String code = System.getProperty("standin.code", String.format("%06d", ThreadLocalRandom.current().nextInt(1000000)));
        codes.put(mobile, code);
        System.out.println("[stand-in] verification code for " + mobile + ": " + code);
        return code;
    }

    /** The idauth types idAuth answers. */
    private static final List<String> JC_ID_AUTH_TYPES = List.of("THIRD_PARTY_AUTH", "THIRD_SET_PWD_AUTH",
            "THIRD_PARTY_BIND_AUTH", "THIRD_PARTY_CHECK_AUTH", "THIRD_PARTY_BIND_MOBILE_AUTH", "BIOMETRICS_AUTH");

    /** idauth's third-party types (THIRD_PARTY_AUTH and the steps after it) and BIOMETRICS_AUTH. */
    private Map<String, Object> idAuth(String type, JsonObject rp) {
        Map<String, String> p = params(rp);
        switch (type) {
            case "THIRD_PARTY_AUTH":
                return thirdLogin(p);
            case "THIRD_SET_PWD_AUTH":
                return thirdSetPasswordAndLogin(p);
            case "THIRD_PARTY_BIND_AUTH":
            case "THIRD_PARTY_CHECK_AUTH":
                return bindLogin(p);
            case "THIRD_PARTY_BIND_MOBILE_AUTH":
                return bindMobileAndLogin(p);
            case "BIOMETRICS_AUTH":
                return biometricLogin(p);
            default:
                return coreFail(1001, "sign-in type not supported: " + type);
        }
    }

    /** THIRD_PARTY_AUTH: the account that bound the provider's user signs in; else a process to bind it (1111010). */
    private Map<String, Object> thirdLogin(Map<String, String> p) {
        String type = first(p, "thirdPartyType");
        String user = first(p, "thirdPartyId", "thirdPartyToken");
        if (type == null || user == null) {
            return coreFail(1000, "third-party type and token are required");
        }
        Account owner = thirdOwner(type, user);
        if (owner != null) {
            return coreOk(oldSignIn(owner, requestedPackages(p)));
        }
        ThirdSignInProcess t = new ThirdSignInProcess();
        t.type = type;
        t.user = user;
        t.birthday = first(p, "birthday");
        String token = UUID.randomUUID().toString();
        thirdProcesses.put(token, t);
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("processToken", token);
        e.put("thirdPartyType", type);
        e.put("thirdPartyName", user);
        return failWithData(1111010, "this account is not bound yet: bind a phone number", e);
    }

    /** check-register: the phone number the process goes on with, and whether an account has it. */
    private Map<String, Object> checkRegister(Map<String, String> p) {
        ThirdSignInProcess t = thirdProcess(p);
        String mobile = first(p, "mobile");
        if (t == null) {
            return thirdProcessExpired();
        }
        if (mobile == null) {
            return coreFail(1000, "mobile is required");
        }
        t.mobile = mobile;
        t.callingCode = first(p, "countryCallingCode");
        t.account = accounts.get(mobile);
        t.stage = "start";
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("processToken", p.get("processToken"));
        d.put("registered", t.account != null);
        d.put("needUpgrade", false);
        d.put("domainCountry", t.account != null ? t.account.country : null);
        return coreOk(d);
    }

    /** send-register-validate-code (a new number) or send-login-validate-code (a registered one). */
    private Map<String, Object> sendCode(Map<String, String> p, boolean register) {
        ThirdSignInProcess t = thirdProcess(p);
        if (t == null || t.mobile == null) {
            return thirdProcessExpired();
        }
        if (register == accounts.containsKey(t.mobile)) {
            return register ? coreFail(3102, "this number is registered already") : coreFail(3005, "no such account");
        }
        String code = newCode(t.mobile);
        t.stage = register ? "register" : "login";
        return coreOk(Map.of("length", code.length()));
    }

    /** check-register-validate-code / check-validate-code-and-userstatus: the code sent to the number. */
    private Map<String, Object> checkCode(Map<String, String> p, boolean register) {
        ThirdSignInProcess t = thirdProcess(p);
        if (t == null || !(register ? "register" : "login").equals(t.stage)) {
            return thirdProcessExpired();
        }
        String code = first(p, "validateCode");
        if (code == null || !code.equals(codes.get(t.mobile))) {
            return coreFail(1112004, "wrong verification code");
        }
        codes.remove(t.mobile);
        String token = p.get("processToken");
        if (register) {
            t.stage = "registered";
            return coreOk(Map.of("processToken", token));
        }
        t.stage = "verified";
        t.account = accounts.get(t.mobile);
        if (t.account.password == null || t.account.password.isEmpty()) {
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("processToken", token);
            return failWithData(1112006, "set a password first", e);
        }
        return coreOk(Map.of("processToken", token));
    }

    /** THIRD_SET_PWD_AUTH: a new account of the verified number, with the password and the binding; signs it in. */
    private Map<String, Object> thirdSetPasswordAndLogin(Map<String, String> p) {
        ThirdSignInProcess t = thirdProcess(p);
        String password = first(p, "userPd", "password");
        if (t == null || !"registered".equals(t.stage)) {
            return thirdProcessExpired();
        }
        if (password == null) {
            return coreFail(1000, "password is required");
        }
        if (accounts.containsKey(t.mobile) || thirdOwner(t.type, t.user) != null) {
            return coreFail(3102, "this number or third-party account is registered already");
        }
        Account a = addAccount(t.mobile, t.mobile, null, password);
        a.country = first(p, "country");
        String birthday = first(p, "birthday");
        a.birthday = birthday != null ? birthday : t.birthday != null ? t.birthday : "";
        a.thirdParty.put(t.type, t.user);
        thirdProcesses.remove(p.get("processToken"));
        return coreOk(oldSignIn(a, requestedPackages(p)));
    }

    /** set-password: the verified account that has none gets one (then THIRD_PARTY_BIND_AUTH). */
    private Map<String, Object> setPassword(Map<String, String> p) {
        ThirdSignInProcess t = thirdProcess(p);
        String password = first(p, "password");
        if (t == null || !"verified".equals(t.stage)) {
            return thirdProcessExpired();
        }
        if (password == null) {
            return coreFail(1000, "password is required");
        }
        t.account.password = password;
        return coreOk(Map.of("processToken", p.get("processToken")));
    }

    /** validate-password: the password of the number's account (the identity check before THIRD_PARTY_CHECK_AUTH). */
    private Map<String, Object> validatePassword(Map<String, String> p) {
        ThirdSignInProcess t = thirdProcess(p);
        Account a = t == null || t.mobile == null ? null : accounts.get(t.mobile);
        if (a == null) {
            return thirdProcessExpired();
        }
        String password = first(p, "password");
        if (a.password == null || !a.password.equals(password)) {
            return coreFail(3008, "wrong password");
        }
        t.account = a;
        t.stage = "verified";
        return coreOk(Map.of("processToken", p.get("processToken")));
    }

    /**
     * THIRD_PARTY_BIND_AUTH / THIRD_PARTY_CHECK_AUTH: binds the provider's user to the verified account and signs it in;
     * an account that has another user of that type bound answers 1111012 with it, unless the bind is confirmed.
     */
    private Map<String, Object> bindLogin(Map<String, String> p) {
        ThirdSignInProcess t = thirdProcess(p);
        if (t == null || !"verified".equals(t.stage)) {
            return thirdProcessExpired();
        }
        Account a = t.account;
        String bound = a.thirdParty.get(t.type);
        if (bound != null && !bound.equals(t.user) && !"true".equals(p.get("bindConfirm"))) {
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("processToken", p.get("processToken"));
            e.put("toBindProcessToken", p.get("processToken"));
            e.put("thirdPartyType", t.type);
            e.put("thirdPartyName", bound);
            e.put("userId", a.openId);
            e.put("userName", a.userName);
            e.put("avatarUrl", a.avatar);
            e.put("maskMobile", mask(a.mobile));
            e.put("maskEmail", mask(a.email));
            e.put("countryCallingCode", t.callingCode);
            return failWithData(1111012, "this account has another " + t.type + " account bound", e);
        }
        Account owner = thirdOwner(t.type, t.user);
        if (owner != null && owner != a) {
            owner.thirdParty.remove(t.type);
        }
        a.thirdParty.put(t.type, t.user);
        thirdProcesses.remove(p.get("processToken"));
        return coreOk(oldSignIn(a, requestedPackages(p)));
    }

    /** send-bind-mobile-validate-code: a code to the number that the process's provider user binds. */
    private Map<String, Object> sendBindMobileCode(Map<String, String> p) {
        ThirdSignInProcess t = thirdProcess(p);
        String mobile = first(p, "mobile");
        if (t == null) {
            return thirdProcessExpired();
        }
        if (mobile == null) {
            return coreFail(1000, "mobile is required");
        }
        t.mobile = mobile;
        t.callingCode = first(p, "countryCallingCode");
        t.stage = "bindMobile";
        return coreOk(Map.of("length", newCode(mobile).length()));
    }

    /** check-bind-mobile-validate-code: the code sent to that number. */
    private Map<String, Object> checkBindMobileCode(Map<String, String> p) {
        ThirdSignInProcess t = thirdProcess(p);
        if (t == null || !"bindMobile".equals(t.stage)) {
            return thirdProcessExpired();
        }
        String code = first(p, "validateCode");
        if (code == null || !code.equals(codes.get(t.mobile))) {
            return coreFail(1112004, "wrong verification code");
        }
        codes.remove(t.mobile);
        t.stage = "mobileVerified";
        return coreOk(Map.of("processToken", p.get("processToken")));
    }

    /**
     * THIRD_PARTY_BIND_MOBILE_AUTH: the verified number joins the provider's user: a new number makes an account with
     * the binding; a registered one answers 1112009 with its account, and binds to it once the bind is confirmed.
     */
    private Map<String, Object> bindMobileAndLogin(Map<String, String> p) {
        ThirdSignInProcess t = thirdProcess(p);
        if (t == null || !"mobileVerified".equals(t.stage)) {
            return thirdProcessExpired();
        }
        Account a = accounts.get(t.mobile);
        if (a != null && !"true".equals(p.get("bindConfirm"))) {
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("userId", a.openId);
            e.put("userName", a.userName);
            e.put("accountName", mask(t.mobile));
            e.put("avatarUrl", a.avatar);
            e.put("createTime", String.valueOf(System.currentTimeMillis()));
            return failWithData(1112009, "this number has an account", e);
        }
        if (a == null) {
            a = addAccount(t.mobile, t.mobile, null, null);
            a.birthday = t.birthday != null ? t.birthday : "";
        }
        Account owner = thirdOwner(t.type, t.user);
        if (owner != null && owner != a) {
            owner.thirdParty.remove(t.type);
        }
        a.thirdParty.put(t.type, t.user);
        thirdProcesses.remove(p.get("processToken"));
        return coreOk(oldSignIn(a, requestedPackages(p)));
    }

    /** BIOMETRICS_AUTH: the device's key (iv, encryptLicense, encryptKey) must be the one bound to the account userId. */
    private Map<String, Object> biometricLogin(Map<String, String> p) {
        String userId = first(p, "userId");
        Account a = null;
        for (Account each : accounts.values()) {
            if (each.openId.equals(userId)) {
                a = each;
            }
        }
        String[] binding = a == null ? null : a.biometricBinding;
        if (binding == null) {
            return coreFail(3005, "no biometrics bound to this account");
        }
        if (!binding[1].equals(p.get("encryptLicense")) || !binding[2].equals(p.get("encryptKey")) || !binding[3].equals(p.get("iv"))) {
            return coreFail(3008, "biometric key does not match");
        }
        return coreOk(oldSignIn(a, requestedPackages(p)));
    }

    // push messages, log upload, feedback

    /** Sets the help centre's page of a business type ("other" for the settings, "helpHome" for the user centre). */
    public void setHelpCenterLink(String businessType, String url, String code, String customerServiceCode, String faqId, boolean sdkEnable) {
        helpCenterLinks.put(businessType, new String[]{url, code, customerServiceCode, faqId, String.valueOf(sdkEnable)});
    }

    /** uc/v1/help-center/get-link: the help page of the business type; none stored: nothing to show (displayEnable false). */
    private Map<String, Object> helpCenterLink(Map<String, String> p) {
        String[] link = helpCenterLinks.get(String.valueOf(first(p, "businessType")));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("displayEnable", link != null);
        if (link != null) {
            d.put("url", link[0]);
            d.put("code", link[1]);
            d.put("customerServiceCode", link[2]);
            d.put("faqId", link[3]);
            d.put("sdkEnable", Boolean.parseBoolean(link[4]));
        }
        return acOk(d);
    }

    /** How many log uploads (log/upload) were received. */
    public int logUploads() {
        return logUploads.get();
    }

    /** The trace chains that the log uploads carried. */
    public List<String> logEntries() {
        return logEntries;
    }

    /**
     * log/upload: the trace chains of the older version's log upload (a JSON array of chain strings), taken and kept when
     * its Sign header is the MD5 of "v1.0,PACKAGE,TIMESTAMP" of its Package and Timestamp headers.
     */
    private Map<String, Object> logUpload(Map<String, String> p) {
        if (p.get("Sign") == null || !p.get("Sign").equals(md5("v1.0," + p.get("Package") + "," + p.get("Timestamp")))) {
            return coreFail(1001, "wrong sign");
        }
        for (JsonElement e : JsonParser.parseString(String.valueOf(p.get(ARRAY_BODY))).getAsJsonArray()) {
            logEntries.add(e.getAsString());
        }
        logUploads.incrementAndGet();
        return coreOk(null);
    }

    /** Older trusted-device code (push VALIDATE_DEVICE): the code of the open code request for the userToken's account. */
    private Map<String, Object> olderTrustedDeviceCode(Map<String, String> p) {
        Account a = byToken(p);
        if (a == null) {
            return coreFail(3040, "not signed in");
        }
        for (String[] r : trustRequests.values()) {
            if (r[0].equals(a.openId) && r[2].isEmpty()) {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("validateCode", r[1]);
                d.put("length", String.valueOf(r[1].length()));
                return coreOk(d);
            }
        }
        return coreFail(10201, "no such code request");
    }

    /** Older message centre's latest message, which the push's token check calls: 3040 for a token that signs no one in. */
    private Map<String, Object> latestMessage(Map<String, String> p) {
        if (byToken(p) == null) {
            return coreFail(3040, "token not exist");
        }
        return coreOk(new LinkedHashMap<>());
    }

    // token-to-session, cloud DNS, online devices (op 3000046), a device's sign-out (op 3000016), JS domain whitelist (op 3000060)

    /** Lets the cloud's DNS lookup answer a region: its agreement pages' web address and its cloud storage host. */
    public void addRegion(String regionMark, String webUrl, String storageHost) {
        regions.put(regionMark, new String[]{webUrl, storageHost});
    }

    /** Adds a domain whose scanned codes the web pages open directly (op 3000060's scanDomains; config/jump-configurations' scanDomain, a new version). */
    public synchronized void addScanDomain(String domain) {
        scanDomains.add(domain);
        trustedDomainsVersion++;
    }

    /** Adds a package that deep links may name (op 3000060's deepLinkWhitePkgs; config/jump-configurations' dplinkWhitePkg, a new version). */
    public synchronized void addDeepLinkPackage(String packageName) {
        deepLinkPackages.add(packageName);
        trustedDomainsVersion++;
    }

    /** tokentosession: a web session (cookie NEWSID) for a token that still signs in, valid for an hour, on the trusted domains. */
    private Map<String, Object> tokenToSession(Map<String, String> p) {
        String token = first(p, "userToken");
        if (token == null || !tokens.containsKey(token)) {
            return coreFail(3031, "not signed in");
        }
        List<String> domains = new ArrayList<>();
        for (String d : trustedDomains) {
            domains.add(d.contains("://") ? d : "https://" + d);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("sessionId", UUID.randomUUID().toString());
        d.put("expireTime", System.currentTimeMillis() + 3600_000L);
        d.put("domainWhiteList", domains);
        return coreOk(d);
    }

    /**
     * httpdns/v1/get_region_dns: the agreement pages' web address of the region mark (regionMark, RegionDnsResponse), or
     * for the cloud storage SDK (regionCode, isOPPOExp) its storage host (ostorageUrlDNS).
     */
    private Map<String, Object> regionDns(Map<String, String> p) {
        boolean storage = p.containsKey("isOPPOExp");
        String[] region = regions.get(String.valueOf(p.getOrDefault(storage ? "regionCode" : "regionMark", "")));
        Map<String, Object> m = new LinkedHashMap<>();
        if (region == null) {
            m.put("code", 1004);
            m.put("message", "no such region");
            return m;
        }
        m.put("code", 0);
        m.put("message", "");
        m.put("data", Map.of(storage ? "ostorageUrlDNS" : "url", region[storage ? 1 : 0]));
        return m;
    }

    /**
     * Op 3000046: the devices the account of userToken is signed in on, one a session whose tokens still sign in (a
     * recorded sign-in with its device's name and type, another older one without), localDevice for the session of the
     * token sent.
     */
    private Map<String, Object> onlineDevices(Map<String, String> p) {
        String mine = first(p, "userToken");
        Account a = mine == null ? null : tokens.get(mine);
        if (a == null) {
            return coreFail(3031, "not signed in");
        }
        List<Map<String, Object>> devices = new ArrayList<>();
        java.util.Set<List<String>> seen = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
        for (List<String> session : oldSessions.values()) {
            if (seen.add(session) && !session.isEmpty() && tokens.get(session.get(0)) == a
                    && a.logins.stream().noneMatch(l -> l.get("_tokens") == session)) { // a recorded sign-in is listed below
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("encryptToken", session.get(0));
                d.put("localDevice", session.contains(mine));
                devices.add(d);
            }
        }
        for (Map<String, Object> login : a.logins) {
            List<?> got = (List<?>) login.get("_tokens");
            if (got.stream().anyMatch(t -> tokens.get(t) == a)) {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("deviceName", login.get("deviceName"));
                d.put("model", login.get("deviceName"));
                d.put("deviceType", login.get("deviceType"));
                d.put("encryptToken", got.get(0));
                d.put("deviceDetailH5Url", devicePage(got.get(0)));
                d.put("localDevice", got.contains(mine));
                devices.add(d);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("onlineDeviceList", devices);
        data.put("onlineIotDeviceList", new ArrayList<>());
        return coreOk(data);
    }

    /** Op 3000016 (KickOutDeviceProtocol, the Me tab's): kickoutToken's device signs out as check-online's does; data an empty object. */
    private Map<String, Object> kickDeviceOp(Map<String, String> p) {
        Map<String, Object> kicked = kickDevice(p);
        return Boolean.TRUE.equals(kicked.get("success")) ? coreOk(new LinkedHashMap<>()) : kicked;
    }

    /** Op 3000060: the web pages' JS domain whitelist (the trusted domains' hosts), scan domains and deep-link packages. */
    private Map<String, Object> jsDomains() {
        List<String> domains = new ArrayList<>();
        for (String d : trustedDomains) {
            domains.add(d.contains("://") ? java.net.URI.create(d).getHost() : d);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("domains", domains);
        data.put("scanDomains", new ArrayList<>(scanDomains));
        data.put("deepLinkWhitePkgs", new ArrayList<>(deepLinkPackages));
        return coreOk(data);
    }

    /** The page of a device that the lists name by a token of its sign-in (the encryptToken that its sign-out, check-online's kickoutToken, takes). */
    private String devicePage(Object encryptToken) {
        return baseUrl() + "device/page.html?encryptToken=" + encryptToken;
    }

    /** A device's page: its name, and "Sign out", whose script hands the app's bridge the device to sign out (account.logoutDevice). */
    private void deviceDetail(HttpExchange ex) throws IOException {
        Map<String, String> q = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), q);
        String token = String.valueOf(first(q, "encryptToken"));
        Account a = tokens.get(token);
        Object name = a == null ? null : a.logins.stream().filter(l -> ((List<?>) l.get("_tokens")).contains(token))
                .map(l -> l.get("deviceName")).findFirst().orElse(null);
        String html = name == null ? "<!DOCTYPE html><html><body><p>This device is signed out.</p></body></html>"
                : "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Device</title></head><body>\n"
                + "<p id=\"name\"></p><button id=\"logout\">Sign out</button>\n"
                + "<script>\n"
                + "document.getElementById('name').textContent = " + gson.toJson(name) + ";\n"
                + "document.getElementById('logout').onclick = function () {\n"
                + "  window.WebExtJsBridge.invoke('account.logoutDevice', JSON.stringify({encryptToken: " + gson.toJson(token) + "}), 'logout');\n"
                + "};\n"
                + "</script></body></html>";
        replyHtml(ex, name == null ? 404 : 200, html);
    }

    // verification pages
    // The verification system (api/v2/business/authentication/auth) answers a page on this server for the account of the
    // user token (signed in) or of the sign-in process token (not signed in); the page (/verify/page.html?id=ID) sends a
    // code to the account (/verify/page/send-code) and checks the code or the account's password (/verify/page/check),
    // then hands the ticket it got to the app through the bridge, as the app's verification pages do:
    // window.WebExtJsBridge.invoke("vip.onFinish", {"code":"200","msg":..,"data":{"ticket":..}}, callbackId). The page
    // of the business verificationUrl (putVerificationPage) is of the account whose token (the bridge's vip.getToken)
    // its requests carry.

    /** authentication/auth: a verification page for the account, or 1112001 when neither token names one. */
    private synchronized Map<String, Object> verifyAuth(Map<String, String> p) {
        Account a = byToken(p);
        String key = a != null ? a.userName : oldProcesses.get(String.valueOf(first(p, "processToken")));
        if (key == null || !accounts.containsKey(key)) {
            return coreFail(1112001, "no account to verify");
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("verificationUrl", verificationPage(key, String.valueOf(first(p, "businessId"))));
        return coreOk(d);
    }

    /** A verification page of the account (null: of the account whose token its requests carry) for a business: its address (each ticket is taken once). */
    public synchronized String verificationPage(String account, String business) {
        if (verifyPageContext == null) {
            verifyPageContext = server.createContext("/verify/page.html", this::verifyPage);
        }
        String id = UUID.randomUUID().toString();
        verifyPages.put(id, new String[]{account, business, ""});
        return baseUrl() + "verify/page.html?id=" + id;
    }

    /** Makes the verification system's address (business verificationUrl) a verification page for a business, of the account whose token its requests carry. */
    public void putVerificationPage(String business) {
        putBusinessUrl("verificationUrl", verificationPage(null, business));
    }

    /** The account a page verifies: its own, or the account of the token that the page's request carries. */
    private Account pageAccount(String[] page, Map<String, String> p) {
        return page[0] != null ? accounts.get(page[0]) : byToken(p);
    }

    /** The phone number, else the mail address, that a page's codes go to. */
    private static String codeTarget(Account a) {
        return a.mobile != null && !a.mobile.isEmpty() ? a.mobile : a.email;
    }

    /** The page's "send code": a code to the account's phone or mail (printed, as codes are not really sent). */
    private Map<String, Object> verifyPageSend(Map<String, String> p) {
        String[] page = verifyPages.get(String.valueOf(first(p, "id")));
        Account a = page == null ? null : pageAccount(page, p);
        if (a == null) {
            return coreFail(1112002, "verification expired");
        }
        String to = codeTarget(a);
        String code = newCode(to);
        return coreOk(Map.of("codeLength", code.length()));
    }

    /** The page's check: the code last sent to the account or its password; a ticket when it passes. */
    private Map<String, Object> verifyPageCheck(Map<String, String> p) {
        String[] page = verifyPages.get(String.valueOf(first(p, "id")));
        Account a = page == null ? null : pageAccount(page, p);
        if (a == null || !page[2].isEmpty()) {
            return coreFail(1112002, "verification expired");
        }
        String code = first(p, "code");
        String password = first(p, "password");
        if (code != null ? !code.equals(codes.get(codeTarget(a))) : password == null || !password.equals(a.password)) {
            return code != null ? coreFail(1112004, "wrong verification code") : coreFail(3008, "wrong password");
        }
        if (code != null) {
            codes.remove(codeTarget(a));
        }
        if (page[0] == null) {
            // the address's page serves every verification: the ticket is of a passed page of the token's account
            page = new String[]{a.userName, page[1], ""};
            verifyPages.put(UUID.randomUUID().toString(), page);
        }
        page[2] = UUID.randomUUID().toString();
        return coreOk(Map.of("ticket", page[2]));
    }

    /** The verification page: a form for the code (or the password) whose script calls the app's bridge with the ticket. */
    private void verifyPage(HttpExchange ex) throws IOException {
        Map<String, String> q = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), q);
        String id = String.valueOf(first(q, "id"));
        String[] page = verifyPages.get(id);
        String html = page == null ? "<!DOCTYPE html><html><body><p>This verification has expired.</p></body></html>"
                : "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Security verification</title></head><body>\n"
                + "<p>Enter the code sent to your account, or your password.</p>\n"
                + "<input id=\"code\" inputmode=\"numeric\" placeholder=\"Code\"><button id=\"send\">Send code</button>\n"
                + "<input id=\"password\" type=\"password\" placeholder=\"Password\">\n"
                + "<button id=\"verify\">Verify</button><p id=\"error\"></p>\n"
                + "<script>\n"
                + "var id = " + gson.toJson(id) + ", token = null;\n"
                + "window.onJsApiCallback = function (cb, r) { if (cb === 'token' && r.data) { token = r.data.token; } };\n"
                + "window.WebExtJsBridge.invoke('vip.getToken', '{}', 'token');\n"
                + "function post(path, body, then) {\n"
                + "  var x = new XMLHttpRequest(); x.open('POST', path); x.setRequestHeader('Content-Type', 'application/json');\n"
                + "  x.onload = function () { then(JSON.parse(x.responseText)); }; x.send(JSON.stringify(body));\n"
                + "}\n"
                + "document.getElementById('send').onclick = function () { post('/verify/page/send-code', {id: id, token: token}, function () {}); };\n"
                + "document.getElementById('verify').onclick = function () {\n"
                + "  var code = document.getElementById('code').value, password = document.getElementById('password').value;\n"
                + "  post('/verify/page/check', code ? {id: id, code: code, token: token} : {id: id, password: password, token: token}, function (r) {\n"
                + "    if (!r.success) { document.getElementById('error').textContent = r.error.message; return; }\n"
                + "    window.WebExtJsBridge.invoke('vip.onFinish', JSON.stringify({code: '200', msg: 'success', data: {ticket: r.data.ticket}}), 'finish');\n"
                + "  });\n"
                + "};\n"
                + "</script></body></html>";
        replyHtml(ex, page == null ? 404 : 200, html);
    }

    // captcha
    // A verification page asks for a captcha (api/captcha/getCaptchaHtml with the page's id as its process token): the
    // answer's captchaHtml is the app's captcha JSON ({"html":..,"dialogSize":..}) whose html frames this server's captcha
    // page (/verify/captcha.html?id=ID). That page shows a word to type and checks it (/verify/captcha/check), then reports
    // to the app's captcha dialog as captcha pages do: prompt('{"success":..,"result":TICKET}').

    /** getCaptchaHtml: a captcha for a verification page handed out, or 1112002 when the process token names none. */
    private synchronized Map<String, Object> captchaHtml(Map<String, String> p) {
        String pageId = String.valueOf(first(p, "processToken"));
        if (!verifyPages.containsKey(pageId)) {
            return coreFail(1112002, "verification expired");
        }
        if (captchaPageContext == null) {
            captchaPageContext = server.createContext("/verify/captcha.html", this::captchaPage);
        }
        String id = UUID.randomUUID().toString();
        StringBuilder word = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            word.append((char) ('A' + ThreadLocalRandom.current().nextInt(26)));
        }
        captchas.put(id, new String[]{pageId, word.toString(), ""});
        Map<String, Object> html = new LinkedHashMap<>();
        html.put("html", "<iframe src=\"" + baseUrl() + "verify/captcha.html?id=" + id + "\" style=\"border:0;width:100%;height:100%\"></iframe>");
        html.put("dialogSize", gson.toJson(Map.of("dialogWidth", 300, "dialogHeight", 200)));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("captchaHtml", gson.toJson(html));
        d.put("nextProcessToken", pageId);
        return coreOk(d);
    }

    /** The captcha's check: the word it showed, typed (in any case); a ticket when it passes, once. */
    private Map<String, Object> captchaCheck(Map<String, String> p) {
        String[] captcha = captchas.get(String.valueOf(first(p, "id")));
        if (captcha == null || !captcha[2].isEmpty()) {
            return coreFail(1112002, "verification expired");
        }
        if (!captcha[1].equalsIgnoreCase(String.valueOf(first(p, "answer")))) {
            captchas.remove(String.valueOf(first(p, "id")));
            return coreFail(1112005, "wrong captcha");
        }
        captcha[2] = UUID.randomUUID().toString();
        return coreOk(Map.of("ticket", captcha[2]));
    }

    /** The captcha page: the word to type and a form whose script checks it and reports to the app's captcha dialog. */
    private void captchaPage(HttpExchange ex) throws IOException {
        Map<String, String> q = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), q);
        String id = String.valueOf(first(q, "id"));
        String[] captcha = captchas.get(id);
        String html = captcha == null ? "<!DOCTYPE html><html><body><p>This captcha has expired.</p></body></html>"
                : "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Captcha</title></head><body>\n"
                + "<p>Type the word: <b id=\"word\">" + captcha[1] + "</b></p>\n"
                + "<input id=\"answer\"><button id=\"check\">Check</button>\n"
                + "<script>\n"
                + "document.getElementById('check').onclick = function () {\n"
                + "  var x = new XMLHttpRequest(); x.open('POST', '/verify/captcha/check'); x.setRequestHeader('Content-Type', 'application/json');\n"
                + "  x.onload = function () {\n"
                + "    var r = JSON.parse(x.responseText);\n"
                + "    prompt(JSON.stringify({success: r.success, result: r.success ? r.data.ticket : ''}));\n"
                + "  };\n"
                + "  x.send(JSON.stringify({id: " + gson.toJson(id) + ", answer: document.getElementById('answer').value}));\n"
                + "};\n"
                + "</script></body></html>";
        replyHtml(ex, captcha == null ? 404 : 200, html);
    }

    // sign-in on a new device (second validation), sign-out with data cleared
    // A password sign-in of a marked account fails with 1116001 and a process token for the verification system
    // (PD-LOGIN-SECOND-VALIDATE); the page's ticket, sent with the password again (ticketNo), signs it in. The sign-out
    // with data cleared (LOGOUT-AND-CLEARDATA-VALIDATE) ends the token's session with the ticket of its account's page.

    /** Makes the account's older password sign-ins ask for a second validation (1116001), as a sign-in on a new device does. */
    public void requireSecondValidation(String account) {
        secondValidation.add(accounts.get(account));
    }

    /** Takes the ticket of a passed verification page of the account: true once for each ticket. */
    private boolean takeVerifyTicket(Account a, String ticket) {
        for (Map.Entry<String, String[]> e : verifyPages.entrySet()) {
            String[] page = e.getValue();
            if (!page[2].isEmpty() && page[2].equals(ticket) && accounts.get(page[0]) == a && verifyPages.remove(e.getKey()) != null) {
                return true;
            }
        }
        return false;
    }

    /** 1116001: the sign-in needs a second validation, with a process token that the verification system takes for the account. */
    private Map<String, Object> secondValidate(String account) {
        String processToken = UUID.randomUUID().toString();
        oldProcesses.put(processToken, account);
        Map<String, Object> errorData = new LinkedHashMap<>();
        errorData.put("validateSystemProcessToken", processToken);
        // the app attaches an error's data only when it has a redirectUrl
        errorData.put("redirectUrl", "");
        return failWithData(1116001, "verify this sign-in on a new device", errorData);
    }

    /** 1112006: the code was right but the account has no password; SET_PWD_AUTH takes the process token given here. */
    private Map<String, Object> noPassword(String account, Account a) {
        oldProcesses.values().removeIf(account::equals);
        String processToken = UUID.randomUUID().toString();
        passwordFreeProcesses.put(processToken, account);
        Map<String, Object> errorData = new LinkedHashMap<>();
        errorData.put("loginProcessToken", processToken);
        errorData.put("userName", a.userName);
        errorData.put("avatarUrl", a.avatar);
        // the app attaches an error's data only when it has a redirectUrl
        errorData.put("redirectUrl", "");
        return failWithData(1112006, "set a password first", errorData);
    }

    /** idauth SET_PWD_AUTH: the password-free account of a 1112006 process token gets the password, then signs in. */
    private Map<String, Object> setPasswordAuth(JsonObject rp, String processToken) {
        String account = passwordFreeProcesses.get(processToken);
        Account a = account == null ? null : accounts.get(account);
        String password = rp.has("password") ? rp.get("password").getAsString() : null;
        if (a == null) {
            return coreFail(1114001, "sign-in process expired");
        }
        if (password == null || password.isEmpty()) {
            return coreFail(1000, "password is required");
        }
        passwordFreeProcesses.remove(processToken);
        a.password = password;
        return coreOk(oldSignIn(a, requestedPackages(params(rp))));
    }

    /** validate-ticket-and-logout: the ticket of a passed page of the token's account ends that token's session. */
    private Map<String, Object> logoutWithTicket(Map<String, String> p) {
        Account a = oldAccount(p);
        if (a == null) {
            return coreFail(3031, "not signed in");
        }
        if (!takeVerifyTicket(a, first(p, "ticketNo"))) {
            return coreFail(1112002, "verification expired");
        }
        endSession(first(p, "userToken"), false);
        return coreOk(new LinkedHashMap<>());
    }

    // operate dialogs
    /** uc/v1/resale-mobile/config: for an account whose number may have been resold, the dialog asking whether it is still the user's. */
    private Map<String, Object> resaleMobileConfig(Map<String, String> p) {
        Account a = byToken(p);
        if (a == null) {
            return acFail(3040, "not signed in");
        }
        if (!a.resaleMobile) {
            return acOk(null);
        }
        Map<String, Object> keep = new LinkedHashMap<>();
        keep.put("order", 1);
        keep.put("toast", "It is still mine");
        keep.put("linkType", "RETURN");
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("title", "Is " + mask(a.mobile) + " still your number?");
        content.put("toast", "This number may now belong to someone else.");
        content.put("btnContent", List.of(keep));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", 1);
        d.put("toastInterval", 86400000L);
        d.put("toastContent", content);
        return acOk(d);
    }

    /** uc/v1/resale-mobile/confirm: the user says the number is still theirs: it is no longer asked about. */
    private Map<String, Object> resaleMobileConfirm(Map<String, String> p) {
        Account a = byToken(p);
        if (a == null) {
            return acFail(3040, "not signed in");
        }
        a.resaleMobile = false;
        return acOk(null);
    }

    // scan-code sign-in
    // A device that is not signed in shows a QR code (generate-qrcode, older general-qrcode) and polls it (newer
    // check-qrcode, older idauth SCAN_CODE_AUTH). The signed-in device that scans it (scanQrCode) names the account,
    // then confirms (confirmQrCode) or refuses (refuseQrCode) the sign-in; a confirmed code signs that account in once
    // (newer: identity/v1/authn/validate with the qid, older: SCAN_CODE_AUTH). cancel-login drops the code.

    /** A QR code handed out: its status (WAITING, SCANNED, CONFIRMED, CANCELED_AUTHORIZE) and the account that scanned it. */
    private static class QrCodeLogin {
        volatile String status = "WAITING";
        volatile Account account;
    }

    /** QR codes handed out and not yet used or cancelled, by their qid. */
    private final Map<String, QrCodeLogin> qrCodes = new ConcurrentHashMap<>();

    /** The signed-in device scanned the QR code of qid with the account a (false: no such code). */
    public boolean scanQrCode(String qid, Account a) {
        QrCodeLogin q = qid == null ? null : qrCodes.get(qid);
        if (q == null) {
            return false;
        }
        q.account = a;
        q.status = "SCANNED";
        return true;
    }

    /** The scanning device confirms (true) or refuses (false) the sign-in of a scanned QR code. */
    public void confirmQrCode(String qid, boolean confirm) {
        QrCodeLogin q = qrCodes.get(qid);
        if (q != null && q.account != null) {
            q.status = confirm ? "CONFIRMED" : "CANCELED_AUTHORIZE";
        }
    }

    /** generate-qrcode / general-qrcode: a new qid and the QR code's picture (PNG, as a data URL) of this server's scan address for it. */
    private Map<String, Object> generateQrCode(Map<String, String> p) {
        if (first(p, "appId") == null) {
            return p.containsKey(ENVELOPED) ? acFail(1000, "appId is required") : coreFail(1000, "appId is required");
        }
        String qid = UUID.randomUUID().toString();
        qrCodes.put(qid, new QrCodeLogin());
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("qid", qid);
        d.put("qrcodeUrl", qrCodePicture(baseUrl() + "scan-login?qid=" + qid));
        return p.containsKey(ENVELOPED) ? acOk(d) : coreOk(d);
    }

    /** A QR code of the text as a PNG data URL (black modules on white). */
    private static String qrCodePicture(String text) {
        try {
            com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 256, 256);
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(m.getWidth(), m.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) {
                    image.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", png);
            return "data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** check-qrcode: the code's status with the scanning account's name and avatar; 2310503 when it is gone. */
    private Map<String, Object> checkQrCode(Map<String, String> p) {
        QrCodeLogin q = qrCodes.get(String.valueOf(first(p, "qid")));
        if (q == null) {
            return acFail(2310503, "QR code expired");
        }
        Map<String, Object> d = new LinkedHashMap<>();
        if (q.account != null) {
            d.put("qrCodeStatus", q.status);
            d.put("accountName", q.account.userName);
            d.put("avatarUrl", q.account.avatar);
        }
        if ("CANCELED_AUTHORIZE".equals(q.status)) {
            qrCodes.remove(p.get("qid"));
        }
        return acOk(d);
    }

    /** cancel-login: the device showing the code gives the sign-in up; the code is dropped. */
    private Map<String, Object> cancelQrCodeLogin(Map<String, String> p) {
        boolean known = qrCodes.remove(String.valueOf(first(p, "qid"))) != null;
        if (p.containsKey(ENVELOPED)) {
            return known ? acOk(new LinkedHashMap<>()) : acFail(2310503, "QR code expired");
        }
        return known ? coreOk(new LinkedHashMap<>()) : coreFail(2310503, "QR code expired");
    }

    /** The account of a confirmed QR code, which it signs in once (null: not confirmed). */
    private Account takeConfirmedQrCode(String qid) {
        QrCodeLogin q = qid == null ? null : qrCodes.get(qid);
        if (q == null || !"CONFIRMED".equals(q.status)) {
            return null;
        }
        qrCodes.remove(qid);
        return q.account;
    }

    /** idauth SCAN_CODE_AUTH (older): waiting 2310501, scanned 2310502 with the account, refused 2310509, gone 2310503; confirmed signs in. */
    private Map<String, Object> scanCodeAuth(JsonObject rp) {
        String qid = rp.has("qid") ? rp.get("qid").getAsString() : null;
        QrCodeLogin q = qid == null ? null : qrCodes.get(qid);
        if (q == null) {
            return coreFail(2310503, "QR code expired");
        }
        switch (q.status) {
            case "WAITING":
                return coreFail(2310501, "waiting for the code to be scanned");
            case "SCANNED":
                Map<String, Object> scanned = new LinkedHashMap<>();
                scanned.put("accountName", q.account.userName);
                scanned.put("avatarUrl", q.account.avatar);
                return failWithData(2310502, "scanned", scanned);
            case "CANCELED_AUTHORIZE":
                qrCodes.remove(qid);
                return coreFail(2310509, "sign-in refused");
            default:
                return coreOk(oldSignIn(takeConfirmedQrCode(qid), requestedPackages(params(rp))));
        }
    }

    // older sign-out reminders, security advice list, password change after a screen-lock check

    /** api/v8.34/logout/remind: what the account still holds (its family sharing), as RemindInfoListBean reads it. */
    private Map<String, Object> olderLogoutReminders(Map<String, String> p) {
        Account a = oldAccount(p);
        if (a == null) {
            return coreFail(3031, "not signed in");
        }
        List<Map<String, Object>> items = new ArrayList<>();
        Family f = familyOf(a);
        if (f != null) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("title", "Family sharing");
            item.put("content", "Shared with " + (f.roles.size() - 1) + " other member(s) of your family");
            item.put("iconUrl", "");
            items.add(item);
        }
        return coreOk(Map.of("remindInfoList", items));
    }

    /** uc/v1/security-boot/list: a row (AcUserSettingSafeListItemResponse) for each security suggestion of the account. */
    private Map<String, Object> securityBootList(Map<String, String> p) {
        Account a = byToken(p);
        if (a == null) {
            return acFail(3040, "not signed in");
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (String type : securitySuggestions(a)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("completionType", type);
            item.put("title", "MOBILE".equals(type) ? "Add a phone number" : "EMAIL".equals(type) ? "Add a mail address" : "Create a passkey");
            item.put("describe", "Keeps your account safe");
            item.put("linkTitle", "Set up");
            item.put("sort", String.valueOf(items.size()));
            String page = "PASSKEY".equals(type) ? null : businessPage("MOBILE".equals(type) ? "bindMobile" : "bindEmail");
            if (page != null) {
                item.put("linkConfig", Map.of("linkType", "WEBVIEW", "linkUrl", page));
            }
            items.add(item);
        }
        return acOk(items);
    }

    /** v8.0/update-login-password: the process token of the account's screen-lock check stands for its old password, once. */
    private Map<String, Object> changePasswordAfterScreenPass(Map<String, String> p) {
        Account a = oldAccount(p);
        String processToken = first(p, "processToken");
        if (a == null) {
            return coreFail(3031, "not signed in");
        }
        if (processToken == null || screenPassProcesses.get(processToken) != a) {
            return coreFail(1114001, "screen-lock process expired");
        }
        screenPassProcesses.remove(processToken);
        Map<String, String> change = new LinkedHashMap<>(p);
        change.put("currentPassword", a.password);
        change.put("newPassword", first(p, "newPasswd"));
        return oldChangePassword(change);
    }

    // message centre and message box
    /** Sends a message to the account from a service account (the message centre's list); gives its message id. */
    public String addCentreMessage(Account a, String serviceAccountCode, String serviceAccountName, String title, String content) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("openId", a.openId);
        m.put("messageId", "msg-" + (centreMessages.size() + 1));
        m.put("serviceAccountCode", serviceAccountCode);
        m.put("serviceAccountName", serviceAccountName);
        m.put("title", title);
        m.put("content", content);
        m.put("createTime", String.valueOf(System.currentTimeMillis()));
        m.put("unread", "1");
        centreMessages.add(m);
        return m.get("messageId");
    }

    /** Whether the message is still stored unread (false once read or removed). */
    public boolean centreMessageUnread(String messageId) {
        return centreMessages.stream().anyMatch(m -> m.get("messageId").equals(messageId) && "1".equals(m.get("unread")));
    }

    /**
     * Op 3000077: one page (pageNo from 1, pageSize) of the userToken's account's messages, newest first: those of the
     * service account serviceAccountCode, or without it the latest of each service account, its unread being how many
     * of that service account's messages are unread.
     */
    private Map<String, Object> centreMessageList(Map<String, String> p) {
        Account a = byToken(p);
        if (a == null) {
            return coreFail(3031, "not signed in");
        }
        String service = first(p, "serviceAccountCode");
        Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
        for (int i = centreMessages.size() - 1; i >= 0; i--) {
            Map<String, String> m = centreMessages.get(i);
            if (!m.get("openId").equals(a.openId) || service != null && !service.equals(m.get("serviceAccountCode"))) {
                continue;
            }
            String key = service != null ? m.get("messageId") : m.get("serviceAccountCode");
            Map<String, Object> row = rows.get(key);
            if (row == null) {
                row = new LinkedHashMap<>(m);
                row.remove("openId");
                row.put("type", "TEXT");
                row.put("createTime", Long.parseLong(m.get("createTime")));
                row.put("unread", "0");
                rows.put(key, row);
            }
            row.put("unread", String.valueOf(Integer.parseInt((String) row.get("unread")) + Integer.parseInt(m.get("unread"))));
        }
        List<Map<String, Object>> all = new ArrayList<>(rows.values());
        int size = Math.max(1, Integer.parseInt(p.getOrDefault("pageSize", "10")));
        int from = (Math.max(1, Integer.parseInt(p.getOrDefault("pageNo", "1"))) - 1) * size;
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("pageInfoRes", Map.of("totalPage", (all.size() + size - 1) / size));
        d.put("dataList", all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
        return coreOk(d);
    }

    /** Op 3000130 (the member home's message icon): how many of the account's messages are unread, and the newest; the app sends its token as packageName. */
    private Map<String, Object> centreLatest(Map<String, String> p) {
        Account a = tokens.get(String.valueOf(first(p, "packageName")));
        if (a == null) {
            return coreFail(3031, "not signed in");
        }
        int unread = 0;
        Map<String, Object> d = new LinkedHashMap<>();
        for (Map<String, String> m : centreMessages) {
            if (m.get("openId").equals(a.openId)) {
                unread += Integer.parseInt(m.get("unread"));
                d.put("lastest", Map.of("title", m.get("title"), "createTime", Long.parseLong(m.get("createTime"))));
            }
        }
        d.put("unread", unread);
        return coreOk(d);
    }

    /** Ops 3000078 (remove) and 3000079 (mark read): the listed messages (messageIdList), or with all every message of the account (of serviceAccountCode, when sent). */
    private Map<String, Object> centreMessagesChange(boolean remove, Map<String, String> p) {
        Account a = byToken(p);
        if (a == null) {
            return coreFail(3031, "not signed in");
        }
        boolean all = Boolean.parseBoolean(p.get("all"));
        String ids = p.getOrDefault("messageIdList", "[]");
        List<String> listed = new ArrayList<>();
        JsonParser.parseString(ids).getAsJsonArray().forEach(e -> listed.add(e.getAsString()));
        String service = first(p, "serviceAccountCode");
        for (Map<String, String> m : centreMessages) {
            if (m.get("openId").equals(a.openId) && (all ? service == null || service.equals(m.get("serviceAccountCode")) : listed.contains(m.get("messageId")))) {
                if (remove) {
                    centreMessages.remove(m);
                } else {
                    m.put("unread", "0");
                }
            }
        }
        return coreOk(new LinkedHashMap<>());
    }

    /** Adds a business whose entries the message box shows (op 3000051's white list); priority 0 shows beyond the box's limit. */
    public void addBoxBusiness(String businessPackage, String businessType, int priority) {
        boxWhiteList.add(Map.of("businessPackage", businessPackage, "businessType", businessType, "priority", priority));
    }

    /** Puts an entry in the message box of the account (null: of the signed-out), with its title and content in one language; gives its id. */
    public String addBoxEntry(Account a, String businessPackage, String businessType, String languageTag, String title, String content) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("_for", a == null ? "" : a.openId);
        e.put("messageBoxId", "box-" + (boxEntries.size() + 1));
        e.put("businessPackage", businessPackage);
        e.put("businessType", businessType);
        e.put("title", title);
        e.put("content", content);
        e.put("i18nResources", List.of(Map.of("languageTag", languageTag, "title", title, "content", content)));
        boxEntries.add(e);
        return (String) e.get("messageBoxId");
    }

    /** Whether anyone has reported the message box entry pulled (op 3000121). */
    public boolean boxEntryReported(String messageBoxId) {
        return reportedBoxEntries.stream().anyMatch(k -> k.endsWith("|" + messageBoxId));
    }

    /** Op 3000120: up to size entries of the message box for the userToken's account (none sent: the signed-out's) not yet reported. */
    private Map<String, Object> boxPull(Map<String, String> p) {
        Account a = byToken(p);
        if (a == null && first(p, "userToken") != null) {
            return coreFail(3031, "not signed in");
        }
        String viewer = viewer(p);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> e : boxEntries) {
            if (e.get("_for").equals(a == null ? "" : a.openId) && !reportedBoxEntries.contains(viewer + "|" + e.get("messageBoxId"))
                    && list.size() < Integer.parseInt(p.getOrDefault("size", "1"))) {
                Map<String, Object> entry = new LinkedHashMap<>(e);
                entry.remove("_for");
                list.add(entry);
            }
        }
        return coreOk(list);
    }

    // credits
    /** Sets the account's credit balance (the credits' sign page shows it). */
    public void setCredits(Account a, int balance) {
        creditBalances.put(a.openId, balance);
    }

    /** Records a day the account signed in on (the credits' daily sign-in). */
    public void addSignDay(Account a, java.time.LocalDate day) {
        signDays.computeIfAbsent(a.openId, k -> new CopyOnWriteArrayList<>()).add(day);
    }

    /** Op 67, the credits' sign page (CreditCommonResponse): the token's account's balance, whether it signed in today, and for how many days in a row. */
    private Map<String, Object> signPage(Map<String, String> p) {
        Account a = byToken(p);
        Map<String, Object> m = new LinkedHashMap<>();
        if (a == null) {
            m.put("result", 3031);
            m.put("resultMsg", "not signed in");
            return m;
        }
        List<java.time.LocalDate> days = signDays.getOrDefault(a.openId, List.of());
        java.time.LocalDate today = java.time.LocalDate.now();
        int continuous = 0;
        for (java.time.LocalDate day = days.contains(today) ? today : today.minusDays(1); days.contains(day); day = day.minusDays(1)) {
            continuous++;
        }
        Map<String, Object> module = new LinkedHashMap<>();
        module.put("amount", creditBalances.getOrDefault(a.openId, 0));
        module.put("continuousTimes", continuous);
        module.put("todaySignStatus", days.contains(today));
        // the week the page shows: yesterday first while a run of days goes on, then today and the days to come
        List<Map<String, Object>> timeLine = new ArrayList<>();
        for (int i = continuous > (days.contains(today) ? 1 : 0) ? -1 : 0; timeLine.size() < 7; i++) {
            timeLine.add(Map.of("time", today.plusDays(i).toString(), "credit", SIGN_CREDIT));
        }
        module.put("timeLine", timeLine);
        m.put("result", 10000);
        m.put("data", Map.of("signInfoModule", module));
        return m;
    }

    /** Gives the account a gift (GIFT, COUPON, CREDIT ...) that the credits' gift list and its detail show: its id. */
    public String addCreditGift(Account a, String giftType, String giftName, String giftDesc, String couponCode) {
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("_for", a.openId);
        g.put("giftId", String.valueOf(creditGifts.size() + 1));
        g.put("giftType", giftType);
        g.put("giftName", giftName);
        g.put("giftDesc", giftDesc);
        g.put("couponCode", couponCode);
        g.put("grantTime", System.currentTimeMillis());
        creditGifts.add(g);
        return (String) g.get("giftId");
    }

    /** Sets the credits' sign rules (HTML) that the rules page shows. */
    public void setCreditRules(String rules) {
        creditRules = rules;
    }

    /**
     * Ops 70, 72, 74, 75 (CreditCommonResponse): the token's account's gifts newest first (a page of size), its gift
     * of giftId, the rules (for anyone), and its sign calendar (the days it signed in on, with the credits each gave).
     */
    private Map<String, Object> creditsPage(String path, Map<String, String> p) {
        Account a = byToken(p);
        Map<String, Object> m = new LinkedHashMap<>();
        Object data = null;
        if (path.endsWith("74")) {
            data = creditRules;
        } else if (a != null && path.endsWith("70")) {
            List<Map<String, Object>> gifts = new ArrayList<>();
            creditGifts.stream().filter(g -> g.get("_for").equals(a.openId)).forEach(g -> gifts.add(0, g));
            int size = Integer.parseInt(p.getOrDefault("size", "10"));
            int from = Math.min(gifts.size(), (Integer.parseInt(p.getOrDefault("page", "1")) - 1) * size);
            data = gifts.subList(from, Math.min(gifts.size(), from + size));
        } else if (a != null && path.endsWith("72")) {
            data = creditGifts.stream().filter(g -> g.get("_for").equals(a.openId) && g.get("giftId").equals(p.get("giftId"))).findFirst().orElse(null);
        } else if (a != null) {
            List<Map<String, Object>> timeLineList = new ArrayList<>();
            signDays.getOrDefault(a.openId, List.of()).stream().sorted().forEach(day -> timeLineList.add(Map.of("time", day.toString(), "credit", SIGN_CREDIT)));
            data = Map.of("timeLineList", timeLineList);
        }
        m.put("result", data != null ? 10000 : a == null ? 3031 : 10404);
        m.put("resultMsg", data != null ? "" : a == null ? "not signed in" : "not found");
        m.put("data", data);
        return m;
    }

    /** The credits one daily sign-in gives. */
    private static final int SIGN_CREDIT = 5;

    /** Op 68, the credits' daily sign-in: records today for the token's account, once, and adds its credits to the balance. */
    private Map<String, Object> signIn(Map<String, String> p) {
        Account a = byToken(p);
        Map<String, Object> m = new LinkedHashMap<>();
        java.time.LocalDate today = java.time.LocalDate.now();
        if (a == null || signDays.getOrDefault(a.openId, List.of()).contains(today)) {
            m.put("result", a == null ? 3031 : 10103);
            m.put("resultMsg", a == null ? "not signed in" : "already signed in today");
            return m;
        }
        addSignDay(a, today);
        int balance = creditBalances.merge(a.openId, SIGN_CREDIT, Integer::sum);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("signCredit", SIGN_CREDIT);
        d.put("creditBalance", String.valueOf(balance));
        int continuous = 0;
        for (java.time.LocalDate day = today; signDays.get(a.openId).contains(day); day = day.minusDays(1)) {
            continuous++;
        }
        d.put("continuousTimes", continuous);
        d.put("signGiftStatus", "NO_SIGN_GIFT");
        m.put("result", 10000);
        m.put("data", d);
        return m;
    }

    /** Op 3000095 (the alarm's refresh): a refresh ticket that still signs its account in gives a new login; else 3005. */
    private Map<String, Object> alarmRefresh(Map<String, String> p) {
        Account a = oldTokenOf(p, "refreshTicket");
        if (a == null) {
            return coreFail(3005, "ticket expired");
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("ssoid", a.openId);
        d.put("userName", a.userName);
        d.put("accountName", a.userName);
        d.put("refreshTicket", oldJoin(p.get("refreshTicket"), a));
        d.put("primaryToken", oldJoin(p.get("refreshTicket"), a));
        return coreOk(d);
    }

    /** Login tickets the store issued for another app's sign-in (op 3000101, ExternalSyncLoginActivity) -> their account. */
    private final Map<String, Account> loginTickets = new ConcurrentHashMap<>();

    /** Issues a login ticket that signs the account in once through op 3000101 (another app's ExternalSyncLoginActivity). */
    public void issueLoginTicket(Account a, String ticket) {
        loginTickets.put(ticket, a);
    }

    /** Op 3000101 (ExternalSyncLoginProtocol): a ticket the store issued signs its account in (a new session), once; any other is refused. */
    private Map<String, Object> externalSyncLogin(Map<String, String> p) {
        Account a = loginTickets.remove(String.valueOf(first(p, "loginTicket")));
        return a == null ? coreFail(3005, "ticket invalid") : coreOk(oldSignIn(a, List.of()));
    }

    /**
     * Op 3000074 (real-name check by name and ID card): a well-formed ID number becomes the account's real name unless
     * other accounts have it, whose masked names the refusal lists.
     */
    private Map<String, Object> realNameByIdCard(Map<String, String> p) {
        Account a = byToken(p);
        if (a == null) {
            return coreFail(3031, "not signed in");
        }
        String id = first(p, "idNumber");
        if (!validIdNumber(id)) {
            return coreFail(2010003, "name and ID number do not match");
        }
        List<Map<String, Object>> bound = new ArrayList<>();
        for (Account other : new java.util.LinkedHashSet<>(accounts.values())) { // each account stands under its name, phone and mail
            if (other != a && id.equalsIgnoreCase(other.idNumber)) {
                bound.add(Map.of("accountName", mask(other.email != null ? other.email : other.mobile)));
            }
        }
        if (!bound.isEmpty()) {
            return failWithData(2010004, "ID number verified for other accounts", Map.of("currentBinding", bound));
        }
        a.verifiedName = first(p, "realName");
        a.idNumber = id.toUpperCase(Locale.ROOT);
        return coreOk(null);
    }
}
