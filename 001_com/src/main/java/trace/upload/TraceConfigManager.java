/*
 * Keeps a list of log-upload trace configs as one string of JSON entries joined by '#', cached in
 * storedConfigs and persisted in KeyValueStore under storageKey. Every method loads the cache from
 * the store when it is empty, splits it on '#' and turns each piece into a TraceConfigDto with
 * parseDto; methods that change the list rebuild the string with serialize and usually write it
 * back. The constructor and selectEffectiveConfig hand the highest-traceId pending entry
 * (isUploaded not 1) of the owner's business to owner.traceController. checkAllPushTask throttles
 * itself, drops entries past retention and starts owner.uploadMulti for pending entries whose end
 * time has passed. addConfig, removeByTraceId, markUploaded and selectEffectiveConfig hold the
 * instance monitor while they change or read the cache; the other methods read and lazily load it
 * without holding the lock.
 */
package trace.upload;

import android.text.TextUtils;

import com.heytap.log.dto.TraceConfigDto;

import logutil.KeyValueStore;

import java.util.ArrayList;
import java.util.List;

import logimpl.HLogManager;

import org.json.JSONException;
import org.json.JSONObject;

public class TraceConfigManager {

    /**
     * 86,400,000 ms; retentionMillis below is 7 times this, 604,800,000 ms.
     */
    private static final long DAY_IN_MILLIS = 24 * 60 * 60 * 1000L;
    public long retentionMillis = DAY_IN_MILLIS * 7;
    public HLogManager owner;
    /**
     * 5 × 3 × 1000 = 15,000 ms: checkAllPushTask ignores calls that arrive sooner than this after
     * the last accepted call.
     */
    private static final long CHECK_INTERVAL_MILLIS = 5 * 3 * 1000L;
    /**
     * Key under which the '#'-joined entries are persisted, so each salt has its own list, e.g.
     * salt "abc" gives "opush-nx-dto-abc".
     */
    public String storageKey;
    /**
     * Starts at 0, so the first checkAllPushTask call always passes the throttle.
     */
    public long lastCheckTime = 0L;
    /**
     * In-memory copy of the stored list. Built strings start with '#' (e.g. "#{...}#{...}"), so
     * splitting gives an empty first piece that parseDto turns into null and callers skip. Null or
     * empty means not loaded, and each method then reads it from KeyValueStore.
     */
    public String storedConfigs;

    /**
     * Loads the stored list and applies the pending entry of the owner's business with the highest
     * traceId; unlike selectEffectiveConfig it does not check isEffort(), and with no match
     * nothing is applied.
     */
    public TraceConfigManager(HLogManager hLogManagerCXImpl, String salt) {
        owner = hLogManagerCXImpl;
        retentionMillis = 7 * DAY_IN_MILLIS;
        storageKey = "opush-nx-dto-" + salt;
        // The field has no initializer and is still null here, so this branch always reads the
        // store.
        if (TextUtils.isEmpty(storedConfigs)) {
            storedConfigs = KeyValueStore.getInstance().getString(storageKey, "");
        }
        if (!TextUtils.isEmpty(storedConfigs)) {
            String[] localPushInfo = storedConfigs.split("#");
            TraceConfigDto selectedEntity = null;
            if (localPushInfo.length > 0) {
                for (String onePushInfo : localPushInfo) {
                    TraceConfigDto entity = parseDto(onePushInfo);
                    // The strict '>' keeps the first of several entries that share the highest
                    // traceId.
                    if (entity != null && entity.getIsUploaded() != 1
                            && owner.appInfo.business.equalsIgnoreCase(entity.getBusiness())
                            && (selectedEntity == null || entity.getTraceId() > selectedEntity.getTraceId())) {
                        selectedEntity = entity;
                    }
                }
                if (selectedEntity != null) {
                    owner.traceController.applyTraceConfig(selectedEntity);
                }
            }
        }
    }

    /**
     * Uploads the logs of every stored, not yet uploaded push task of this business whose end time has passed.
     * Calls closer together than the check interval are ignored.
     */
    public void checkAllPushTask() {
        long currentTimeMillis = System.currentTimeMillis();
        // Example: with lastCheckTime 100,000, a call at 110,000 is ignored (110,000 < 115,000); a
        // call at 115,000 proceeds and becomes the new lastCheckTime.
        if (currentTimeMillis < lastCheckTime + CHECK_INTERVAL_MILLIS) {
            owner.logWriter.log(2, "NearX-HLog_MultiConfigManager",
                    "\u68c0\u67e5\u662f\u5426\u9700\u8981\u4e0a\u4f20\u592a\u9891\u7e41,\u5ffd\u7565");
            return;
        }
        // Updated only for accepted calls, so ignored calls do not push the window forward.
        lastCheckTime = currentTimeMillis;
        if (TextUtils.isEmpty(storedConfigs)) {
            storedConfigs = KeyValueStore.getInstance().getString(storageKey, "");
        }
        if (!TextUtils.isEmpty(storedConfigs)) {
            owner.logWriter.log(2, "NearX-HLog_MultiConfigManager", "checkAllPushTask existPushInfo : " + storedConfigs);
            // Expiry runs first and may rewrite storedConfigs, so the split below sees the pruned
            // list.
            removeExpiredConfigs();
            String[] localPushInfo = storedConfigs.split("#");
            if (localPushInfo.length > 0) {
                for (String onePushInfo : localPushInfo) {
                    TraceConfigDto entity = parseDto(onePushInfo);
                    if (entity == null) {
                        continue;
                    }
                    // Entries marked uploaded (1) or with source 1 are only logged; any other
                    // isUploaded value still counts as pending here.
                    if (entity.getIsUploaded() != 1 && entity.getSrc() != 1) {
                        if (owner.appInfo.business.equalsIgnoreCase(entity.getBusiness())
                                && System.currentTimeMillis() > entity.getEndTime()) {
                            owner.logWriter.log(3, "NearX-HLog_Logger", "innerMultiUpload userTraceConfigDto : " + entity);
                            if (System.currentTimeMillis() >= entity.getEndTime() - 60000L) {
                                owner.logWriter.log(3, "NearX-HLog_Logger", "start to upload log," + entity.getTraceId());
                                owner.logWriter.log(2, "NearX-HLog_Logger", "uploading , configDto:" + entity);
                                // The traceId is passed as a decimal string and force 0 becomes
                                // true; the last two arguments are fixed as an empty string and
                                // null.
                                owner.uploadMulti(owner.appInfo.business, "" + entity.getTraceId(), entity.getBeginTime(),
                                        entity.getEndTime(), entity.getForce() == 0, "", null);
                            }
                        }
                    } else {
                        owner.logWriter.log(2, "NearX-HLog_MultiConfigManager",
                                "checkAllPushTask dto \u5df2\u7ecf\u4e0a\u4f20\u6216\u8005kit\u4efb\u52a1 : " + entity.getTraceId());
                    }
                }
            }
        }
    }

    /**
     * Removes stored configs whose end time lies longer ago than the retention period.
     */
    public void removeExpiredConfigs() {
        if (TextUtils.isEmpty(storedConfigs)) {
            storedConfigs = KeyValueStore.getInstance().getString(storageKey, "");
        }
        if (!TextUtils.isEmpty(storedConfigs)) {
            String[] localPushInfo = storedConfigs.split("#");
            if (localPushInfo.length > 0) {
                for (String onePushInfo : localPushInfo) {
                    TraceConfigDto entity = parseDto(onePushInfo);
                    // Example with 7-day retention: an entry that ended 8 days ago is removed, and
                    // one that ended 6 days ago stays; an entry without endTime parses as 0 and is
                    // always removed.
                    if (entity != null && System.currentTimeMillis() - entity.getEndTime() > retentionMillis) {
                        // The loop walks the array split before any removal, so removals do not
                        // disturb it; removeByTraceId already persists, and the write below stores
                        // the same string again.
                        removeByTraceId(entity.getTraceId());
                        KeyValueStore.getInstance().putString(storageKey, storedConfigs);
                    }
                }
            }
        }
    }

    /**
     * Serialize to String
     *
     * @param dto TraceConfigDto
     * @return String
     */
    public String serialize(TraceConfigDto dto) {
        // Callers treat an empty result as "skip this entry".
        if (dto == null) {
            return "";
        }
        JSONObject json = new JSONObject();
        try {
            json.put("action", "enable_log_upload");
            // Several keys differ from the getter names (timesPerDay as configurationChecks,
            // queueSize as maxLogInCache, sample as nearxTraceSimpleRate, src as source,
            // isUploaded as isUpload); parseDto reads the same keys, so the two methods must
            // change together.
            JSONObject data = new JSONObject();
            data.put("business", dto.getBusiness());
            data.put("traceId", dto.getTraceId());
            data.put("imei", dto.getImei());
            data.put("openId", dto.getOpenid());
            // Always written empty; parseDto does not read it back.
            data.put("registrationId", "");
            data.put("beginTime", dto.getBeginTime());
            data.put("endTime", dto.getEndTime());
            data.put("force", dto.getForce());
            data.put("tracePkg", dto.getTracePkg());
            data.put("level", dto.getLevel());
            data.put("console", dto.getConsole());
            data.put("maxLogSize", dto.getMaxLogSize());
            data.put("configurationChecks", dto.getTimesPerDay());
            data.put("maxLogInCache", dto.getQueueSize());
            data.put("nearxTraceSimpleRate", dto.getSample());
            data.put("keyWords", dto.getKeyWords());
            data.put("source", dto.getSrc());
            data.put("isUpload", dto.getIsUploaded());
            json.put("content", data);
        } catch (JSONException e) {
            owner.getLogger().e("NearX-HLog_MultiConfigManager", e.toString());
            return "";
        }
        return json.toString();
    }

    /**
     * remove info by traceid
     */
    public synchronized void removeByTraceId(long pushId) {
        if (TextUtils.isEmpty(storedConfigs)) {
            storedConfigs = KeyValueStore.getInstance().getString(storageKey, "");
        }
        if (!TextUtils.isEmpty(storedConfigs)) {
            // Entries that are kept are collected and serialized again; pieces that fail to parse,
            // such as the empty leading piece, are dropped rather than copied.
            ArrayList<TraceConfigDto> infoList = new ArrayList<>();
            String[] localPushInfos = storedConfigs.split("#");
            if (localPushInfos.length > 0) {
                for (String onePushInfo : localPushInfos) {
                    TraceConfigDto entity = parseDto(onePushInfo);
                    // Every entry with a matching traceId is left out, so duplicates of that id
                    // are all removed.
                    if (entity != null && pushId == entity.getTraceId()) {
                        owner.logWriter.log(2, "NearX-HLog_MultiConfigManager", "\u5220\u9664\u6307\u5b9ainfo \u4fe1\u606f : " + onePushInfo);
                        owner.logWriter.log(2, "NearX-HLog_MultiConfigManager", "\u5220\u9664\u6307\u5b9atraceid \u4fe1\u606f : " + pushId);
                        owner.logWriter.log(2, "NearX-HLog_MultiConfigManager", "\u5220\u9664\u6307\u5b9aexistPushInfo \u4fe1\u606f : " + storedConfigs);
                    } else if (entity != null) {
                        owner.logWriter.log(2, "NearX-HLog_MultiConfigManager", "\u4e0d\u9700\u8981\u5220\u9664\u6307\u5b9ainfo \u4fe1\u606f : " + onePushInfo);
                        infoList.add(entity);
                    }
                }
                if (infoList.size() >= 0) {
                    owner.logWriter.log(2, "NearX-HLog_MultiConfigManager", "\u4e0d\u9700\u8981\u5220\u9664\u6307\u5b9ainfo \u4fe1\u606f : " + infoList);
                    String result = "";
                    for (TraceConfigDto entity : infoList) {
                        if (entity != null) {
                            String onePushInfo = serialize(entity);
                            if (!TextUtils.isEmpty(onePushInfo)) {
                                // Each kept entry gets a leading '#', so two kept entries give
                                // "#{a}#{b}". If none are kept the result is the empty string, and
                                // that empty string is also written to the store.
                                result = result + "#" + onePushInfo;
                            }
                        }
                    }
                    storedConfigs = result;
                    owner.logWriter.log(2, "NearX-HLog_MultiConfigManager", "\u5220\u9664\u540eexistPushInfo \u4fe1\u606f : " + storedConfigs);
                    // Persists immediately, unlike addConfig.
                    KeyValueStore.getInstance().putString(storageKey, storedConfigs);
                }
            }
        }
    }

    /**
     * Find trace config info by traceId
     *
     * @param pushId traceId
     */
    public TraceConfigDto findByTraceId(long pushId) {
        if (TextUtils.isEmpty(storedConfigs)) {
            storedConfigs = KeyValueStore.getInstance().getString(storageKey, "");
        }
        if (!TextUtils.isEmpty(storedConfigs)) {
            String[] localPushInfo = storedConfigs.split("#");
            if (localPushInfo.length > 0) {
                // Returns the first match in stored order; the cache is loaded from the store as a
                // side effect if it was empty.
                for (String onePushInfo : localPushInfo) {
                    TraceConfigDto entity = parseDto(onePushInfo);
                    if (entity != null && pushId == entity.getTraceId()) {
                        return entity;
                    }
                }
            }
        }
        return null;
    }

    /**
     * The contains method check if such a TraceConfigDto is exist in this storage
     */
    public boolean contains(TraceConfigDto dto) {
        if (TextUtils.isEmpty(storedConfigs)) {
            storedConfigs = KeyValueStore.getInstance().getString(storageKey, "");
        }
        if (TextUtils.isEmpty(storedConfigs)) {
            return false;
        }
        String[] pushInfo = storedConfigs.split("#");
        if (pushInfo.length > 0) {
            for (String onePushInfo : pushInfo) {
                TraceConfigDto local = parseDto(onePushInfo);
                // Matches on traceId only, so a stored entry with the same id but other fields
                // counts as present; dto is dereferenced only after a stored entry parses.
                if (local != null && dto.getTraceId() == local.getTraceId()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Appends an entry unless one with its traceId is already stored. The first contains call is a
     * cheap exit without the lock. The second check runs inside the lock on the parsed form of the
     * entry being stored, and it stops two concurrent callers from both appending the same
     * traceId. The new entry is held only in storedConfigs; it reaches KeyValueStore when a later
     * removal, expiry or markUploaded rewrites the list.
     */
    public void addConfig(TraceConfigDto entity) {
        if (contains(entity)) {
            return;
        }
        String pushInfo = serialize(entity);
        if (TextUtils.isEmpty(pushInfo)) {
            return;
        }
        synchronized (TraceConfigManager.this) {
            if (TextUtils.isEmpty(pushInfo)) {
                return;
            }
            if (contains(parseDto(pushInfo))) {
                return;
            }
            if (TextUtils.isEmpty(storedConfigs)) {
                storedConfigs = KeyValueStore.getInstance().getString(storageKey, "");
            }
            // On an empty store this gives "#{...}", the same leading-'#' form that rebuilt
            // strings have.
            storedConfigs = storedConfigs + "#" + pushInfo;
        }
    }

    /**
     * Returns false only when the traceId is stored locally and already marked as uploaded.
     */
    public boolean isTraceIdAvailable(long pushId) {
        if (TextUtils.isEmpty(storedConfigs)) {
            storedConfigs = KeyValueStore.getInstance().getString(storageKey, "");
        }
        if (TextUtils.isEmpty(storedConfigs)) {
            return true;
        }
        String[] localPushInfo = storedConfigs.split("#");
        if (localPushInfo.length > 0) {
            for (String onePushInfo : localPushInfo) {
                TraceConfigDto entity = parseDto(onePushInfo);
                // Only the first stored entry with this traceId decides the result.
                if (entity != null && pushId == entity.getTraceId()) {
                    owner.logWriter.log(2, "NearX-HLog_MultiConfigManager", "traceId " + entity.getTraceId() + " have already exsited in local !");
                    // Any nonzero isUploaded counts as uploaded here, so a value of 2 returns
                    // false; the selection and upload loops exclude only 1.
                    if (entity.getIsUploaded() != 0) {
                        owner.logWriter.log(2, "NearX-HLog_MultiConfigManager", "traceId " + entity.getTraceId() + " have already uploaded in local !");
                        return false;
                    } else {
                        return true;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Sets isUploaded to 1 on every stored entry with this traceId and persists the rebuilt list.
     * The lookup runs before the lock is taken, and an unknown id returns without changes; entries
     * that fail to parse are dropped from the rewritten list.
     */
    public void markUploaded(long traceId) {
        TraceConfigDto dto = findByTraceId(traceId);
        synchronized (this) {
            if (dto == null) {
                return;
            }
            if (TextUtils.isEmpty(storedConfigs)) {
                storedConfigs = KeyValueStore.getInstance().getString(storageKey, "");
            }
            if (TextUtils.isEmpty(storedConfigs)) {
                return;
            }
            ArrayList<TraceConfigDto> configDtos = new ArrayList<>();
            String[] localPushInfo = storedConfigs.split("#");
            if (localPushInfo.length > 0) {
                for (String onePushInfo : localPushInfo) {
                    TraceConfigDto local = parseDto(onePushInfo);
                    if (local != null && dto.getTraceId() == local.getTraceId()) {
                        local.setIsUploaded(1);
                    }
                    if (local != null) {
                        configDtos.add(local);
                    }
                }
            }
            // If nothing parses, the cache and the store are left unchanged.
            if (configDtos.size() > 0) {
                String newStore = "";
                for (TraceConfigDto temp : configDtos) {
                    if (temp != null) {
                        String pushInfo = serialize(temp);
                        if (!TextUtils.isEmpty(pushInfo)) {
                            newStore = newStore + "#" + pushInfo;
                        }
                    }
                }
                storedConfigs = newStore;
                KeyValueStore.getInstance().putString(storageKey, storedConfigs);
            }
        }
    }

    /**
     * Removes stored configs whose traceId is not in the given list.
     */
    public void syncWith(List<TraceConfigDto> list) {
        // An empty list does nothing, so this method never clears the store; only a non-empty list
        // starts pruning.
        if (list.size() == 0) {
            return;
        }
        if (TextUtils.isEmpty(storedConfigs)) {
            storedConfigs = KeyValueStore.getInstance().getString(storageKey, "");
        }
        ArrayList<TraceConfigDto> storeList = null;
        if (!TextUtils.isEmpty(storedConfigs)) {
            String[] localPushInfos = storedConfigs.split("#");
            if (localPushInfos.length > 0) {
                storeList = new ArrayList<>();
                for (String onePushInfo : localPushInfos) {
                    TraceConfigDto entity = parseDto(onePushInfo);
                    if (entity != null) {
                        storeList.add(entity);
                    }
                }
            }
        }
        // Example: stored ids 1, 2, 3 with list ids 2 and 4 removes 1 and 3, and id 4 is not
        // added. Each removal parses and rewrites the whole store again.
        if (storeList != null && storeList.size() > 0) {
            for (TraceConfigDto entity : storeList) {
                if (entity != null) {
                    long id = entity.getTraceId();
                    boolean hasRecord = false;
                    for (TraceConfigDto tempEntity : list) {
                        if (tempEntity != null && id == tempEntity.getTraceId()) {
                            hasRecord = true;
                        }
                    }
                    if (!hasRecord) {
                        removeByTraceId(id);
                    }
                }
            }
        }
    }

    /**
     * Parses one stored entry into a TraceConfigDto, or null if it is not an enable_log_upload entry.
     * @param content the stored entry
     * @return TraceConfigDto
     */
    public TraceConfigDto parseDto(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(content);
            String action = json.optString("action");
            // An entry with any other action also gives null, and callers skip it as they skip a
            // malformed one.
            if (!"enable_log_upload".equalsIgnoreCase(action)) {
                return null;
            }
            JSONObject data = json.optJSONObject("content");
            TraceConfigDto entity = new TraceConfigDto();
            entity.setBusiness(data.optString("business"));
            entity.setTraceId(data.optInt("traceId"));
            entity.setImei(data.optString("imei"));
            entity.setEncryClientId(data.optString("openId"));
            entity.setBeginTime(data.optLong("beginTime"));
            entity.setEndTime(data.optLong("endTime"));
            entity.setForce(data.optInt("force"));
            entity.setTracePkg(data.optString("tracePkg"));
            entity.setLevel(data.optInt("level"));
            entity.setConsole(data.optInt("console"));
            entity.setMaxLogSize(data.optInt("maxLogSize"));
            entity.setTimesPerDay(data.optInt("configurationChecks"));
            entity.setQueueSize(data.optInt("maxLogInCache"));
            entity.setSample(data.optInt("nearxTraceSimpleRate"));
            entity.setKeyWords(data.optString("keyWords"));
            // A missing isUpload or source defaults to 0, which means pending and not source 1;
            // other missing keys give 0 or an empty string.
            entity.setIsUploaded(data.optInt("isUpload", 0));
            entity.setSrc(data.optInt("source", 0));
            return entity;
        } catch (JSONException e) {
            owner.getLogger().e("NearX-HLog_MultiConfigManager", e.toString());
        }
        return null;
    }

    /**
     * Chooses, under the lock, among this owner's business entries not yet uploaded and with
     * isEffort() true. A later entry replaces the current choice only when it has a higher traceId.
     */
    public void selectEffectiveConfig() {
        synchronized (TraceConfigManager.this) {
            if (TextUtils.isEmpty(storedConfigs)) {
                storedConfigs = KeyValueStore.getInstance().getString(storageKey, "");
            }
            if (!TextUtils.isEmpty(storedConfigs)) {
                TraceConfigDto topMost = null;
                String[] localPushInfo = storedConfigs.split("#");
                if (localPushInfo.length > 0) {
                    for (String onePushInfo : localPushInfo) {
                        TraceConfigDto onePushEntity = parseDto(onePushInfo);
                        if (onePushEntity != null && onePushEntity.getIsUploaded() != 1
                                && owner.appInfo.business.equalsIgnoreCase(onePushEntity.getBusiness())) {
                            // While topMost is still null, a non-effort entry fails both halves
                            // before topMost.getTraceId() is reached, so the null choice is never
                            // dereferenced; on ties the earlier entry is kept.
                            if ((topMost == null && onePushEntity.isEffort()) || ((onePushEntity.isEffort())
                                    && onePushEntity.getTraceId() > topMost.getTraceId())) {
                                topMost = onePushEntity;
                            }
                        }
                    }
                    // Passing null clears the applied config when no entry qualifies. If the store
                    // is empty, the method returns without calling applyTraceConfig at all.
                    if (topMost == null || !topMost.isEffort()) {
                        owner.traceController.applyTraceConfig(null);
                        return;
                    }
                    owner.traceController.applyTraceConfig(topMost);
                }
            }
        }
    }
}
