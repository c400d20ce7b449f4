// Stand-in for the kit bridge library's target identity (outside code: the device's kit service, absent here).
package com.opos.process.bridge.annotation;

public interface IBridgeTargetIdentify {
}
