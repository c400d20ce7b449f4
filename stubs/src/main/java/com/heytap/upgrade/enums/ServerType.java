// Stand-in for the vendor's self-upgrade SDK (served by no registry): which upgrade server is asked.
package com.heytap.upgrade.enums;

public enum ServerType {
    SERVER_NORMAL, SERVER_TEST
}
