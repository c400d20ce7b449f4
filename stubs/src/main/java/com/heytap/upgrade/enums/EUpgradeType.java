// Stand-in for the vendor's self-upgrade SDK (served by no registry): an automatic or a manual check.
package com.heytap.upgrade.enums;

public enum EUpgradeType {
    UPGRADE_TYPE_AUTO, UPGRADE_TYPE_MANUAL
}
