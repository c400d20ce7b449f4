/*
 * Gives Gson the full generic map type for restoring the saved per-caller counts.
 */
package com.platform.account.ipc.executors

import app.json2.TypeToken
import com.platform.account.ipc.beans.ProfileStaticsEvent

import java.util.concurrent.ConcurrentHashMap

class StatsMapTypeToken : TypeToken<ConcurrentHashMap<String, ProfileStaticsEvent>>()
