/*
 * Pairs at most one pending push message per type with a list of handlers per type, so a message
 * that arrives before anyone listens waits until a handler is added. Posting a message through
 * PushRunnable and adding a handler both store their item first and then call dispatch for that
 * type. Handler additions and removals are queued on the disk I/O executor instead of being
 * applied at once. A message stays stored until some handler's handleMessage returns true or a
 * newer message of the same type replaces it.
 */
package com.platform.account.push.core;

import android.support.v4.media.RouteLogOutlines;
import android.support.v4.media.ResponseLogOutlines;
import android.support.v4.media.StringBuilderOutlines;
import android.support.v4.media.ArithmeticLogOutlines;

import app.account.util.AccountUtils;

import com.platform.account.push.beans.AcAccountPushBody;

import app.executor.AppExecutors;
import push.PushHandler;
import account.nearlog.LogUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AcPushMsgQueue {

    public final Map<String, AcAccountPushBody> pushBodies;
    public final Map<String, List<PushHandler>> handlers;

    public AcPushMsgQueue() {
        pushBodies = new HashMap<>();
        handlers = new HashMap<>();
    }

    // Offers the stored message of the type to its handlers; the first one that consumes it removes it.
    public static void dispatch(AcPushMsgQueue acPushMsgQueue, String pushType) {
        List<PushHandler> pushHandlers = acPushMsgQueue.handlers.get(pushType);
        // Without handlers the message stays stored, so a later addHandler can still deliver it.
        if (pushHandlers == null || pushHandlers.isEmpty()) {
            ResponseLogOutlines.logErrorOfTwoValues("dispatch msg failed! No handlers for type : ", pushType, "AcPushMsgQueue");
            return;
        }
        AcAccountPushBody pushBody = acPushMsgQueue.pushBodies.get(pushType);
        if (pushBody == null) {
            ResponseLogOutlines.logErrorOfTwoValues("dispatch msg failed! No msg for type: ", pushType, "AcPushMsgQueue");
            return;
        }
        LogUtil2.logInfoTagged("AcPushMsgQueue", RouteLogOutlines.newBuilderWithValue("dispatch msg : ", pushType, ", size: ").append(pushHandlers.size()).toString());
        LogUtil2.logVerboseTagged("AcPushMsgQueue", "msg content: " + pushBody.getContent());
        // Handlers get the message in the order they were added, and those after the consuming one
        // never see it.
        for (PushHandler handler : pushHandlers) {
            if (handler.handleMessage(pushBody)) {
                LogUtil2.logInfoTagged("AcPushMsgQueue", "handler consume msg, " + handler);
                // If no handler returns true, the message stays and is offered again at the next
                // dispatch of its type.
                acPushMsgQueue.pushBodies.remove(pushType);
                break;
            }
        }
    }

    public void addHandler(String pushType, PushHandler pushHandler) {
        LogUtil2.logInfoTagged("AcPushMsgQueue", "addHandler, handler: " + pushHandler);
        AppExecutors.Holder.instance.diskIO.execute(new AddHandlerTask(pushType, pushHandler));
    }

    public void removeHandler(String pushType, PushHandler pushHandler) {
        LogUtil2.logInfoTagged("AcPushMsgQueue", "removeHandler, handler: " + pushHandler);
        AppExecutors.Holder.instance.diskIO.execute(new RemoveHandlerTask(pushType, pushHandler));
    }

    public class AddHandlerTask implements Runnable {

        public final String type;
        public final PushHandler handler;

        public AddHandlerTask(String type, PushHandler handler) {
            this.type = type;
            this.handler = handler;
        }

        @Override
        public void run() {
            List<PushHandler> pushHandlers = handlers.get(type);
            // The list for a type is created on first use and kept even after it becomes empty.
            if (pushHandlers == null) {
                pushHandlers = new ArrayList<>();
                handlers.put(type, pushHandlers);
            }

            // A handler already in the list is not added twice, but dispatch still runs.
            if (!pushHandlers.contains(handler)) {
                pushHandlers.add(handler);
                LogUtil2.logInfoTagged("AcPushMsgQueue", "subscribe msg for type: " + type + ", handler: " + handler + ", size: " + pushHandlers.size());
            }

            // Dispatching here delivers any message that arrived before this handler subscribed.
            dispatch(AcPushMsgQueue.this, type);
        }
    }

    public class RemoveHandlerTask implements Runnable {

        public final String type;
        public final PushHandler handler;

        public RemoveHandlerTask(String type, PushHandler handler) {
            this.type = type;
            this.handler = handler;
        }

        @Override
        public void run() {
            List<PushHandler> pushHandlers = handlers.get(type);
            // When the type has no handlers, the task ends without removing anything.
            if (AccountUtils.isListEmpty(pushHandlers)) {
                LogUtil2.logWarningTagged("AcPushMsgQueue", "remove handler failed, list is empty");
                return;
            }
            pushHandlers.remove(handler);
            LogUtil2.logInfoTagged("AcPushMsgQueue", "remove handler: " + handler + ", size: " + pushHandlers.size());
        }
    }

    public class PushRunnable implements Runnable {

        public final AcAccountPushBody body;

        public PushRunnable(AcAccountPushBody body) {
            this.body = body;
        }

        @Override
        public void run() {
            ArithmeticLogOutlines.appendAndLogError(StringBuilderOutlines.newBuilder("PushRunnable run for type: "), body.pushType, "AcPushMsgQueue");
            // A newer message of the same type replaces an unconsumed one. For example, if two
            // bodies of type X are posted before any handler exists, only the second is left to
            // dispatch.
            pushBodies.put(body.pushType, body);

            dispatch(AcPushMsgQueue.this, body.pushType);
        }
    }
}
