// Stand-in for the vendor push SDK's message base type (outside code).
package com.heytap.msp.push.mode;

public abstract class BaseMode {
}
