/*
 * Runs the FIDO2 client operations: registration, assertion, credential deletion, credential query
 * and authenticator discovery. Each operation turns SDK option objects into JSON and sends them
 * over a channel chosen by the SDK mode. It builds the channel with createCommunication, and
 * registration and assertion first strip extension values that cannot go out as plain JSON. It
 * then calls sendRequest, which holds a fair lock unless told to skip it, checks the echoed
 * request ID and status, and turns failures into Fido2Exception. Reply byte fields are checked and
 * base64url-encoded into a Fido2Response, and the version of the last accepted reply is kept in
 * lastCode.
 */
package fido.client;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import androidx.core.content.d_2;

import app.util3.CommonUtils;
import app.util3.CredentialInfo;

import json.JsonUtil;

import com.normelia.fido2sdk.Authenticator;
import com.normelia.fido2sdk.Fido2Exception;
import com.normelia.fido2sdk.Fido2Response;
import com.normelia.fido2sdk.Fido2Sdk;
import com.normelia.fido2sdk.Fido2SdkStatus;
import com.normelia.fido2sdk.cbor.CborException;
import com.normelia.fido2sdk.common.AuthenticatorMenu;
import com.normelia.fido2sdk.osec.bean.ClientMessageData;
import com.normelia.fido2sdk.osec.communication.Operation;
import com.normelia.fido2sdk.parameter.DeleteOptions;
import com.normelia.fido2sdk.parameter.ExtensionsDevicePublicKey;
import com.normelia.fido2sdk.parameter.PublicKeyCredentialCreationOptions;
import com.normelia.fido2sdk.parameter.PublicKeyCredentialOptions;
import com.normelia.fido2sdk.parameter.PublicKeyCredentialRequestOptions;
import com.normelia.fido2sdk.parameter.PublicKeyCredentialType;
import com.normelia.fido2sdk.parameter.QueryCredentialsOptions;

import fido2.auth.Fido2AuthApi;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public final class ApiClient implements Fido2AuthApi {

    /**
     * Fair lock, so waiting requests get the channel in arrival order. sendRequest holds it for
     * the whole exchange unless ignoreLock is set, so at most one locked request per ApiClient is
     * in flight.
     */
    public final ReentrantLock lock = new ReentrantLock(true);
    /**
     * Version field of the latest ClientResult that passed the request-ID check. It stays 0 until
     * such a reply arrives, and queryAuthenticators copies it as text into every authenticator's
     * clientVersion.
     */
    public int lastCode;

    /**
     * Picks the channel class for the mode: SERVICE_ACCOUNT, SERVICE and FRAGMENT have their own
     * classes, and any other value, null included, falls back to ActivityCommunicator. A channel
     * whose intent is null raises NO_SUPPORT with the mode name, so callers never get a channel
     * without an intent.
     */
    public static BaseCommunication createCommunication(WeakReference<Context> weakReference, Fido2Sdk.Mode mode) throws Fido2Exception {
        BaseCommunication communication;
        String modeText;
        if (Fido2Sdk.Mode.SERVICE_ACCOUNT == mode) {
            Fido2Sdk.getInstance().setAccount(null);
            communication = new AccountService(weakReference);
            modeText = Fido2Sdk.Mode.SERVICE_ACCOUNT.name();
        } else if (Fido2Sdk.Mode.SERVICE == mode) {
            communication = new ServiceCommunication(weakReference);
            modeText = Fido2Sdk.Mode.SERVICE.name();
        } else if (Fido2Sdk.Mode.FRAGMENT == mode) {
            communication = new FragmentCommunicator(weakReference);
            modeText = Fido2Sdk.Mode.FRAGMENT.name();
        } else {
            communication = new ActivityCommunicator(weakReference);
            modeText = Fido2Sdk.Mode.ACTIVITY.name();
        }
        d_2.s("ApiClientOSEC", "initCommunication " + modeText);
        if (communication.intent == null) {
            Fido2SdkStatus err = Fido2SdkStatus.NO_SUPPORT;
            throw new Fido2Exception(err.getCode(), err.getMessage(modeText));
        }
        return communication;
    }

    /**
     * Rewrites the extension map of options in place so only JSON-friendly values stay. Kept as
     * they are: boxed primitives, strings, arrays of primitives or of those types, and non-empty
     * lists whose first element is such a type. An ExtensionsDevicePublicKey becomes the base64url
     * of its UTF-8 JSON, and every other value, null included, is dropped. Example: {a: true, b:
     * emptyList, c: keyObject} ends as {a: true, c: base64url text}.
     */
    public static void convertExtensions(/*inout*/ PublicKeyCredentialOptions options) {
        if (options == null || options.getExtensions() == null) {
            return;
        }
        // Removals and replacements are collected here and applied after the loop, because
        // changing the map while iterating its entry set would invalidate that iteration.
        ArrayList<String> needRemoveKeys = new ArrayList<>();
        ArrayMap<String, String> map = new ArrayMap<>();
        for (Map.Entry<String, Object> entry : options.getExtensions().entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            boolean supported = false;
            if (value instanceof String || value instanceof Boolean || value instanceof Integer || value instanceof Long
                    || value instanceof Short || value instanceof Double || value instanceof Byte || value instanceof Character) {
                supported = true;
            }
            if (!supported) {
                boolean typedArray = value != null && value.getClass().isArray()
                        && value.getClass().getComponentType() != null
                        && (value.getClass().getComponentType().isPrimitive()
                        || value.getClass().getComponentType().equals(String.class)
                        || value.getClass().getComponentType().equals(Boolean.class)
                        || value.getClass().getComponentType().equals(Integer.class)
                        || value.getClass().getComponentType().equals(Long.class)
                        || value.getClass().getComponentType().equals(Short.class)
                        || value.getClass().getComponentType().equals(Double.class)
                        || value.getClass().getComponentType().equals(Byte.class)
                        || value.getClass().getComponentType().equals(Character.class));
                if (!typedArray) {
                    boolean typedList = false;
                    if (value instanceof List) {
                        List<?> list = (List<?>) value;
                        // Only the first element is checked, so [1, someObject] is kept while
                        // [someObject, 1] is removed, and an empty list is always removed.
                        if (list.size() > 0) {
                            typedList = true;
                            Object item = list.get(0);
                            boolean itemSupported = item instanceof String || item instanceof Boolean || item instanceof Integer
                                    || item instanceof Long || item instanceof Short || item instanceof Double
                                    || item instanceof Byte || item instanceof Character;
                            if (!itemSupported) {
                                typedList = false;
                            }
                        }
                    }
                    if (!typedList) {
                        if (value instanceof ExtensionsDevicePublicKey) {
                            ExtensionsDevicePublicKey content = (ExtensionsDevicePublicKey)  value;
                            String json = JsonUtil.toJson(content);
                            if (!TextUtils.isEmpty(json)) {
                                String value1 = CommonUtils.encodeBase64UrlSafe(json.getBytes(StandardCharsets.UTF_8));

                                map.put(key, value1);
                            }
                        }
                        // Every unsupported value reaches here, so its key is always removed. A
                        // converted device key comes back through putAll below, while one whose
                        // JSON was empty stays absent.
                        needRemoveKeys.add(key);
                    }
                }
            }
        }
        for (String key : needRemoveKeys) {
            options.getExtensions().remove(key);
        }
        options.getExtensions().putAll(map);
    }

    /**
     * Sends one JSON request and returns the parsed reply. The timeout in seconds also bounds the
     * wait for the lock: null or values below 1 become 60, and fractions are truncated, so 2.7
     * waits 2 seconds. It throws TIMEOUT when the lock is not free in time, and
     * ERROR_RESPONSE_FIDO2 for a null reply, a mismatched request ID or a non-zero status.
     */
    public ClientMessageData sendRequest(BaseCommunication communication, String requestJson, Operation operation, Double timeoutSec, boolean ignoreLock) throws Fido2Exception {
        // 超时时间不能为 0 必须大于 1000 毫秒
        long timeout = (timeoutSec != null && timeoutSec >= 1) ? timeoutSec.longValue() : 60;
        // Tracks whether this call owns the lock, so finally never unlocks a lock it did not take,
        // which would throw IllegalMonitorStateException.
        boolean isLocked = false;
        try {
            if (!ignoreLock) {
                d_2.s("ApiClientOSEC", "sendRequest tryLock");
                isLocked = lock.tryLock(timeout, TimeUnit.SECONDS);
                d_2.s("ApiClientOSEC", "sendRequest tryLock isLocked=" + isLocked);
                if (!isLocked) {
                    Fido2SdkStatus err = Fido2SdkStatus.TIMEOUT;
                    throw new Fido2Exception(err.getCode(), err.getMessage());
                }
            }
            // 设置请求 ID
            int requestId = new Random().nextInt();
            // 设置超时时间
            communication.setTimeoutSeconds(timeout);
            // The random ID set above must come back in ClientResult.requestId; otherwise the
            // reply is taken as belonging to another request and rejected.
            ClientResult clientResult = communication.execute(requestId, requestJson, operation);
            Fido2SdkStatus err = Fido2SdkStatus.ERROR_RESPONSE_FIDO2;
            if (clientResult == null) {
                throw new Fido2Exception(err.getCode(), err.getMessage("response is Null"));
            } else if (clientResult.requestId != requestId) {  // 判断 RequestID 是否一致
                throw new Fido2Exception(err.getCode(), err.getMessage("Request ID does not match"));
            }
            // Recorded before the status check, so failing replies with a matching ID also update
            // lastCode.
            lastCode = clientResult.version;
            // 处理错误
            if (clientResult.status != 0) {
                String msg;
                // Replies with version below 200 use the older error-code mapping, and 200 and
                // above use the newer one; either way the text becomes the message of the thrown
                // exception.
                if (clientResult.version < 200) {
                    msg = new ErrorCodeHandler.ErrorCode1Handler().disposeErrorCode(clientResult);
                } else {
                    msg = new ErrorCodeHandler.ErrorCode200Handler().disposeErrorCode(clientResult);
                }
                throw new Fido2Exception(err.getCode(), msg);
            }
            return clientResult.parseClientMessage();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Fido2SdkStatus err = Fido2SdkStatus.SDK_ERROR;
            throw new Fido2Exception(err.getCode(), err.getMessage(e.toString()));
        } finally {
            if (isLocked) {
                lock.unlock();
            }
        }
    }

    // Registration
    @Override
    public Fido2Response makeCredential(WeakReference<Context> weakReference, PublicKeyCredentialCreationOptions options, Fido2Sdk.Mode mode) throws Fido2Exception {
        // The channel is created before extensions are converted, so an unsupported mode fails
        // without touching options. The reply must carry non-empty attestationObject,
        // clientDataJson and credentialId, otherwise ERROR_RESPONSE_PARSE names the missing field.
        d_2.s("ApiClientOSEC", "registration");
        /// region makeCredential
        BaseCommunication communication = createCommunication(weakReference, mode);
        convertExtensions(options);
        // String.valueOf turns a null wrap result into the text null rather than failing. The
        // request takes the lock and uses the caller's timeout from options.
        ClientMessageData response = sendRequest(
                communication,
                String.valueOf(JsonConverter.wrap(options)),
                Operation.REG,
                options.getTimeoutSeconds(),
                false
        );
        Fido2SdkStatus err = Fido2SdkStatus.ERROR_RESPONSE_PARSE;
        if (response == null) {
            throw new Fido2Exception(err.getCode(), err.getMessage("message is null"));
        }
        if (response.attestationObject == null || response.attestationObject.length == 0) {
            throw new Fido2Exception(err.getCode(), err.getMessage("attestationObject null"));
        }
        if (response.clientDataJson == null || response.clientDataJson.length == 0) {
            throw new Fido2Exception(err.getCode(), err.getMessage("clientDataJson null"));
        }
        if (response.credentialId == null || response.credentialId.length == 0) {
            throw new Fido2Exception(err.getCode(), err.getMessage("credentialId null"));
        }
        // id is the base64url credential ID. clientOutputs holds base64url clientDataJSON and
        // attestationObject, plus transports as the raw array when present.
        Fido2Response.ResponseData responseData = new Fido2Response.ResponseData();
        responseData.id = CommonUtils.encodeBase64UrlSafe(response.credentialId);
        responseData.type = PublicKeyCredentialType.PUBLIC_KEY.toString();
        Map<String, Object> clientOutputs = new HashMap<>();
        clientOutputs.put("clientDataJSON", CommonUtils.encodeBase64UrlSafe(response.clientDataJson));
        clientOutputs.put("attestationObject", CommonUtils.encodeBase64UrlSafe(response.attestationObject));
        if (response.transports != null && response.transports.length > 0) {
            clientOutputs.put("transports", response.transports);
        }
        responseData.clientOutputs = clientOutputs;
        // The devicePubKey extension output is added only when the reply has one; otherwise
        // extensionOutputs is left unset.
        if (response.devicePubKey != null && response.devicePubKey.length > 0) {
            Map<String, Object> extensionOutputs = new HashMap<>();
            extensionOutputs.put("devicePubKey", CommonUtils.encodeBase64UrlSafe(response.devicePubKey));
            responseData.extensionOutputs = extensionOutputs;
        }
        Fido2Response fido2Response = new Fido2Response();
        fido2Response.data = responseData;
        return fido2Response;
        /// endregion
    }

    /**
     * Reports support by building a fragment channel and checking its intent, without sending
     * anything and whatever mode is used later.
     */
    @Override
    public boolean checkAvailability(WeakReference<Context> weakReference) {
        d_2.s("ApiClientOSEC", "isSupported");
        /// region isSupported
        BaseCommunication communication = new FragmentCommunicator(weakReference);
        return communication.intent != null;
        /// endregion
    }

    /**
     * Sends the creation options as a REG request without taking the lock, then reads the device
     * info in the reply's authenticator-data extensions. It maps supported keys to menu indexes,
     * filters them against nonSupportCert and builds one LocalAuthenticator per usable index. The
     * list always ends with a type "50" entry, preceded by a type "53" entry when any internal
     * authenticator was found.
     */
    @Override
    public List<Authenticator> queryAuthenticators(WeakReference<Context> weakReference, PublicKeyCredentialCreationOptions options, Fido2Sdk.Mode mode) throws Fido2Exception {
        d_2.s("ApiClientOSEC", "getAuthenticators");
        /// region getAuthenticators
        BaseCommunication communication = createCommunication(weakReference, mode);
        ClientMessageData response;
        try {
            response = sendRequest(communication, String.valueOf(JsonConverter.wrap(options)), Operation.REG, options.getTimeoutSeconds(), true);
        } catch (Fido2Exception exception) {
            Log.e("Fido2S-".concat("ApiClientOSEC"), "getAuthenticators Fido2Exception", exception);
            // For these two errors the method goes on with a null reply, so the result holds only
            // the type "50" entry.
            if (exception.getErrorCode() == Fido2SdkStatus.NO_SUPPORT.getCode() || exception.getErrorCode() == Fido2SdkStatus.UV_MISMATCH.getCode()) {
                response = null;
            } else {
                throw exception;
            }
        }
        List<Authenticator> authenticators = new ArrayList<>();
        Authenticator.Platform platform = Authenticator.Platform.NULL;
        List<Authenticator> internalAuthenticators = null;
        try {
            if (response != null && response.authenticatorData != null) {
                // The parse steps may throw CborException, which is logged and swallowed; the list
                // then has no internal authenticators.
                final AuthenticatorDataParser authenticatorDataParser = AuthenticatorDataParser.parse(response.authenticatorData);
                if (authenticatorDataParser.extensions == null || authenticatorDataParser.extensions.length == 0) {
                    d_2.p("Convertor", "getAuthenticators Extensions is null");
                } else {
                    final DeviceInfo2 deviceInfo = DeviceInfo2.parse(authenticatorDataParser.extensions);
                    final KeyIndexMap keyIndexMap = KeyIndexMap.parse(deviceInfo.gmSupports);
                    if (keyIndexMap.indexes == null || keyIndexMap.indexes.keySet().isEmpty()) {
                        d_2.p("Convertor", "getAuthenticators GMSupports is null");
                    } else {
                        final HashMap<String, Integer> keyIndexMap1 = keyIndexMap.indexes;
                        // keyIndexMap1 and keyIndexMap.indexes are the same map object, so any
                        // change CertFilter.filter makes is seen by both the size check and the
                        // manufacturer scan.
                        CertFilter.filter(keyIndexMap1, response.nonSupportCert);
                        if (keyIndexMap1 == null || keyIndexMap1.keySet().size() == 0) {
                            d_2.p("Convertor", "getAuthenticators gmSupportsKeys is null");
                        } else {
                            // The platform comes from the first key, in the map's unspecified
                            // iteration order, that is 16 characters long, starts with 004A and
                            // whose characters 4 to 7 name a known manufacturer. Every internal
                            // authenticator gets that same platform.
                            Authenticator.Platform pf = Authenticator.Platform.NULL;
                            if (keyIndexMap.indexes != null) {
                                for (String key : keyIndexMap.indexes.keySet()) {
                                    if (!TextUtils.isEmpty(key) && key.startsWith("004A") && key.length() == 16) {
                                        Authenticator.Platform manufacture = Authenticator.Platform.getManufacture(key.substring(4, 8));
                                        if (manufacture != null && manufacture != Authenticator.Platform.NULL) {
                                            pf = manufacture;
                                            break;
                                        }
                                    }
                                }
                            }
                            // TA version text is the UTF-8 decoding of fido2Version, or "0" when
                            // it is absent.
                            String fv;
                            if (deviceInfo.fido2Version == null) {
                                fv = String.valueOf(0);
                            } else {
                                fv = new String(deviceInfo.fido2Version, StandardCharsets.UTF_8);
                            }
                            internalAuthenticators = new ArrayList<>();
                            for (String key : keyIndexMap1.keySet()) {
                                Integer index = keyIndexMap1.get(key);
                                d_2.s("Convertor", "aaguid=" + key + " index=" + index);
                                if (index == null) {
                                    continue;
                                }
                                // Entries with a null index or an index without a menu entry are
                                // skipped.
                                AuthenticatorMenu menu = AuthenticatorMenu.fromIndex(index);
                                if (menu == null) {
                                    Log.w("Fido2S-".concat("Convertor"), "AuthenticatorMenu not contained");
                                    continue;
                                }
                                String aaguid = "";
                                if (!TextUtils.isEmpty(key)) {
                                    // The key is read as ASCII bytes split into two big-endian
                                    // longs. For "0123456789abcdef" that gives
                                    // 30313233-3435-3637-3839-616263646566. A key under 16 bytes
                                    // throws BufferUnderflowException, which is logged and leaves
                                    // aaguid empty, and only the first 16 bytes of a longer key
                                    // are used.
                                    try {
                                        ByteBuffer byteBuffer = ByteBuffer.wrap(key.getBytes(StandardCharsets.US_ASCII));
                                        long high = byteBuffer.getLong();
                                        long low = byteBuffer.getLong();
                                        UUID uuid = new UUID(high, low);
                                        aaguid = uuid.toString();
                                    } catch (Exception e) {
                                        Log.e("Fido2S-".concat("Convertor"), "aaguidToUUID error", e);
                                    }
                                }
                                LocalAuthenticator authenticator = new LocalAuthenticator(menu.authType, aaguid, menu.uvm, menu.securityLevel, pf);
                                authenticator.taVersion = fv;
                                internalAuthenticators.add(authenticator);
                            }
                        }
                    }
                }
            } else {
                Log.w("Fido2S-".concat("Convertor"), "getAuthenticators ClientMessageData is null");
            }
        } catch (CborException cborException) {
            Log.e("Fido2S-".concat("Convertor"), "getAuthenticators CborException", cborException);
        }
        // The extra entries take the platform of the first internal authenticator, or NULL when
        // none were found.
        if (internalAuthenticators != null && internalAuthenticators.size() > 0) {
            platform = internalAuthenticators.get(0).platform;
            authenticators.addAll(internalAuthenticators);
            LocalAuthenticator aa = new LocalAuthenticator(
                    "53",
                    "",
                    Authenticator.UVM.NULL,
                    Authenticator.SecurityLevel.NULL,
                    platform
            );
            authenticators.add(aa);
        }
        LocalAuthenticator local = new LocalAuthenticator(
                "50",
                "",
                Authenticator.UVM.NULL,
                Authenticator.SecurityLevel.NULL,
                platform
        );
        authenticators.add(local);

        // The cast holds because every entry added above is a LocalAuthenticator.
        for (int i = 0; i < authenticators.size(); i++) {
            ((LocalAuthenticator) authenticators.get(i)).clientVersion = String.valueOf(lastCode);
        }

        return authenticators;
        /// endregion
    }

    // Authentication
    @Override
    public Fido2Response getAssertion(WeakReference<Context> weakReference, PublicKeyCredentialRequestOptions options, Fido2Sdk.Mode mode) throws Fido2Exception {
        // Mirrors registration with Operation.SIGN. Signature, clientDataJson and
        // authenticatorData are required, while credentialId and userHandle are optional; without
        // a credential ID neither id nor type is set.
        d_2.s("ApiClientOSEC", "authentication");
        /// region getAssertion
        BaseCommunication communication = createCommunication(weakReference, mode);
        convertExtensions(options);
        ClientMessageData response = sendRequest(
                communication,
                String.valueOf(JsonConverter.wrap(options)),
                Operation.SIGN,
                options.getTimeoutSeconds(),
                false
        );
        Fido2SdkStatus err = Fido2SdkStatus.ERROR_RESPONSE_PARSE;
        if (response == null) {
            throw new Fido2Exception(err.getCode(), err.getMessage("message is null"));
        }
        if (response.signature == null || response.signature.length == 0) {
            throw new Fido2Exception(err.getCode(), err.getMessage("signature null"));
        }
        if (response.clientDataJson == null || response.clientDataJson.length == 0) {
            throw new Fido2Exception(err.getCode(), err.getMessage("clientDataJson null"));
        }
        if (response.authenticatorData == null || response.authenticatorData.length == 0) {
            throw new Fido2Exception(err.getCode(), err.getMessage("authenticatorData null"));
        }
        Fido2Response.ResponseData responseData = new Fido2Response.ResponseData();
        if (response.credentialId != null && response.credentialId.length > 0) {
            responseData.id = CommonUtils.encodeBase64UrlSafe(response.credentialId);
            responseData.type = PublicKeyCredentialType.PUBLIC_KEY.toString();
        }
        Map<String, Object> clientOutputs = new HashMap<>();
        clientOutputs.put("signature", CommonUtils.encodeBase64UrlSafe(response.signature));
        clientOutputs.put("clientDataJSON", CommonUtils.encodeBase64UrlSafe(response.clientDataJson));
        clientOutputs.put("authenticatorData", CommonUtils.encodeBase64UrlSafe(response.authenticatorData));
        if (response.userHandle != null && response.userHandle.length > 0) {
            clientOutputs.put("userHandle", CommonUtils.encodeBase64UrlSafe(response.userHandle));
        }
        responseData.clientOutputs = clientOutputs;
        if (response.devicePubKey != null && response.devicePubKey.length > 0) {
            Map<String, Object> extensionOutputs = new HashMap<>();
            extensionOutputs.put("devicePubKey", CommonUtils.encodeBase64UrlSafe(response.devicePubKey));
            responseData.extensionOutputs = extensionOutputs;
        }
        Fido2Response fido2Response = new Fido2Response();
        fido2Response.data = responseData;
        return fido2Response;
        /// endregion
    }

    @Override
    public Fido2Response deleteCredential(WeakReference<Context> weakReference, DeleteOptions options, Fido2Sdk.Mode mode) throws Fido2Exception {
        // Always targets the PASSKEYS index, overwriting any index the caller set. Reply content
        // is not inspected, so any reply that passes sendRequest's checks yields an empty
        // Fido2Response.
        d_2.s("ApiClientOSEC", "delete");
        /// region delete
        BaseCommunication communication = createCommunication(weakReference, mode);
        options.setAkIndex(AuthenticatorMenu.PASSKEYS.index);
        sendRequest(
                communication,
                String.valueOf(JsonConverter.wrap(options)),
                Operation.DELETE,
                options.getTimeoutSeconds(),
                false
        );
        return new Fido2Response();
        /// endregion
    }

    @Override
    public Fido2Response queryCredentials(WeakReference<Context> weakReference, QueryCredentialsOptions options, Fido2Sdk.Mode mode) throws Fido2Exception {
        // Sends a QUERY for the PASSKEYS index, overwriting any caller index, then parses the CBOR
        // credential list; a parse failure becomes ERROR_RESPONSE_PARSE with the exception text.
        d_2.s("ApiClientOSEC", "getCredentials");
        /// region getCredentials
        BaseCommunication communication = createCommunication(weakReference, mode);
        options.setAkIndex(AuthenticatorMenu.PASSKEYS.index);
        ClientMessageData response = sendRequest(
                communication,
                String.valueOf(JsonConverter.wrap(options)),
                Operation.QUERY,
                options.getTimeoutSeconds(),
                false
        );
        Fido2Response fido2Response = new Fido2Response();
        try {
            CredentialResponse response1 = CredentialResponse.parse(response.credentialList);
            ArrayList<CredentialInfo> credentialInfos = new ArrayList<>();
            if (response1.credentials != null) {
                for (CredentialResponse.CredentialInfo credential : response1.credentials) {
                    CredentialInfo info = new CredentialInfo();
                    if (credential.rpId != null) {
                        String rpId = new String(credential.rpId, StandardCharsets.UTF_8);
                    }
                    String encodedId = CommonUtils.encodeBase64UrlSafe(credential.credentialId);
                    if (credential.displayName != null) {
                        String displayName = new String(credential.displayName, StandardCharsets.UTF_8);
                    }
                    credentialInfos.add(info);
                }
            }
        } catch (CborException e) {
            e.printStackTrace();
            Fido2SdkStatus err = Fido2SdkStatus.ERROR_RESPONSE_PARSE;
            throw new Fido2Exception(err.getCode(), err.getMessage(e.toString()));
        }

        return fido2Response;
        /// endregion
    }
}
