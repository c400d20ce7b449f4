// Stand-in for the kit bridge library's target description (outside code: the device's kit service, absent here).
package com.opos.process.bridge.client;

public class TargetInfo {
}
