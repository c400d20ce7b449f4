/*
 * Declares an empty statistic handler class that RecordCustomEventAction holds as its owner.
 */
package com.oplus.nearx.cloudconfig.api

class OPlusStatisticHandler
