// Stand-in for the device's FIDO2 authenticator (a system app's service that Fido2Sdk binds, action
// org.fidoalliance.aidl.FIDO_OPERATION): makes real EC P-256 key pairs, kept in memory, and answers registrations
// (clientDataJSON, credential id, a "none" attestation with the COSE public key) and sign-ins (authenticator data and
// its ECDSA signature over authenticatorData + SHA-256(clientDataJSON)).
package standin;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.normelia.fido2.sdk.AccountResponseListener;
import com.normelia.fido2.sdk.AccountService;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.ECPublicKey;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers registration and sign-in requests from an in-memory map of generated P-256 key pairs,
 * replying with status 0 and a JSON message, or status 1 when no credential fits or the request
 * cannot be parsed. The credentials are lost when the process ends, unlike a device authenticator,
 * which keeps them.
 */
public class Fido2Authenticator extends Service {
    /** The credentials made: id (Base64url) -> its key pair, relying party and user id. */
    static final Map<String, Object[]> CREDENTIALS = new ConcurrentHashMap<>();

    /** The bound service's interface, as the SDK's AccountServiceConnection finds it. */
    public static final IBinder BINDER = new AccountService.AccountServiceStub() {
        {
            attachInterface(this, "org.fidoalliance.aidl.IFIDOAccount");
        }

        @Override
        public void sendRequest(Intent request, AccountResponseListener listener) throws RemoteException {
            listener.onResult2(answer(request));
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return BINDER;
    }

    /** The reply to a request (extras operation, message: the options' JSON, requestid). */
    public static Intent answer(Intent request) {
        Intent reply = new Intent().putExtra("requestid", request.getIntExtra("requestid", 0)).putExtra("versionCode", 200);
        try {
            JSONObject options = new JSONObject(request.getStringExtra("message"));
            JSONObject out = "REG".equals(request.getStringExtra("operation")) ? register(options) : sign(options);
            return reply.putExtra("status", out == null ? 1 : 0).putExtra("message", out == null ? null : out.toString());
        } catch (Exception e) {
            return reply.putExtra("status", 1);
        }
    }

    private static JSONObject register(JSONObject options) throws Exception {
        String rpId = options.getJSONObject("rp").getString("id");
        JSONArray excluded = options.optJSONArray("excludeList");
        for (int i = 0; excluded != null && i < excluded.length(); i++) {
            if (CREDENTIALS.containsKey(b64(bytes(excluded.getJSONObject(i).getJSONArray("id"))))) {
                return null; // it holds a credential of this account already
            }
        }
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(256);
        KeyPair key = generator.generateKeyPair();
        byte[] id = new byte[16];
        new SecureRandom().nextBytes(id);
        CREDENTIALS.put(b64(id), new Object[]{key, rpId, bytes(options.getJSONObject("user").getJSONArray("id"))});
        ECPublicKey pub = (ECPublicKey) key.getPublic();
        ByteArrayOutputStream authData = new ByteArrayOutputStream();
        // Flags 0x45 set user present (0x01), user verified (0x04) and attested data (0x40)
        // without asking anyone, where a real authenticator first checks the user.
        authData.write(authData(rpId, 0x45));
        authData.write(new byte[16]); // aaguid
        authData.write(new byte[]{0, (byte) id.length});
        authData.write(id);
        // the COSE key: {1: 2 (EC2), 3: -7 (ES256), -1: 1 (P-256), -2: x, -3: y}
        authData.write(new byte[]{(byte) 0xa5, 0x01, 0x02, 0x03, 0x26, 0x20, 0x01, 0x21, 0x58, 0x20});
        authData.write(unsigned32(pub.getW().getAffineX()));
        authData.write(new byte[]{0x22, 0x58, 0x20});
        authData.write(unsigned32(pub.getW().getAffineY()));
        // the attestation object: {"fmt": "none", "attStmt": {}, "authData": bytes}
        ByteArrayOutputStream attestation = new ByteArrayOutputStream();
        attestation.write(new byte[]{(byte) 0xa3, 0x63, 'f', 'm', 't', 0x64, 'n', 'o', 'n', 'e', 0x67, 'a', 't', 't', 'S', 't', 'm', 't',
                (byte) 0xa0, 0x68, 'a', 'u', 't', 'h', 'D', 'a', 't', 'a', 0x59});
        attestation.write(new byte[]{(byte) (authData.size() >> 8), (byte) authData.size()});
        attestation.write(authData.toByteArray());
        return new JSONObject().put("credentialId", array(id)).put("clientDataJson", array(clientData("webauthn.create", options)))
                .put("attestationObject", array(attestation.toByteArray()));
    }

    private static JSONObject sign(JSONObject options) throws Exception {
        String rpId = options.getString("rpId");
        JSONArray allowed = options.optJSONArray("allowList");
        String id = null;
        for (Map.Entry<String, Object[]> c : CREDENTIALS.entrySet()) {
            boolean listed = allowed == null || allowed.length() == 0;
            for (int i = 0; !listed && i < allowed.length(); i++) {
                listed = c.getKey().equals(b64(bytes(allowed.getJSONObject(i).getJSONArray("id"))));
            }
            if (listed && rpId.equals(c.getValue()[1])) {
                id = c.getKey();
            }
        }
        if (id == null) {
            return null;
        }
        Object[] credential = CREDENTIALS.get(id);
        // Flags 0x05 again claim user presence and verification with no prompt shown.
        byte[] authData = authData(rpId, 0x05);
        byte[] clientData = clientData("webauthn.get", options);
        Signature ecdsa = Signature.getInstance("SHA256withECDSA");
        ecdsa.initSign(((KeyPair) credential[0]).getPrivate());
        ecdsa.update(authData);
        ecdsa.update(MessageDigest.getInstance("SHA-256").digest(clientData));
        return new JSONObject().put("credentialId", array(Base64.getUrlDecoder().decode(id))).put("clientDataJson", array(clientData))
                .put("authenticatorData", array(authData)).put("signature", array(ecdsa.sign()))
                .put("userHandle", array((byte[]) credential[2]));
    }

    /** SHA-256 of the relying party's id, the flags and a zero signature counter. */
    private static byte[] authData(String rpId, int flags) throws Exception {
        byte[] a = new byte[37];
        System.arraycopy(MessageDigest.getInstance("SHA-256").digest(rpId.getBytes(StandardCharsets.UTF_8)), 0, a, 0, 32);
        a[32] = (byte) flags;
        return a;
    }

    private static byte[] clientData(String type, JSONObject options) throws Exception {
        // The origin is a fixed string here, whereas on Android it is built from the calling app's
        // signing-key hash.
        return new JSONObject().put("type", type).put("challenge", b64(bytes(options.getJSONArray("challenge"))))
                .put("origin", "android:apk-key-hash:standin").toString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] unsigned32(BigInteger n) {
        byte[] b = n.toByteArray();
        byte[] out = new byte[32];
        int len = Math.min(32, b.length);
        System.arraycopy(b, b.length - len, out, 32 - len, len);
        return out;
    }

    private static String b64(byte[] b) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    private static byte[] bytes(JSONArray a) throws Exception {
        byte[] b = new byte[a.length()];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) a.getInt(i);
        }
        return b;
    }

    private static JSONArray array(byte[] b) {
        JSONArray a = new JSONArray();
        for (byte x : b) {
            a.put(x);
        }
        return a;
    }
}
