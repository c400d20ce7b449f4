// Stand-in for the vendor log SDK's native log controller (library not served): holds nothing.
package com.heytap.log.core;

public class d_2 {
}
