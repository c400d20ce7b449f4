/*
 * Upgrade check request that carries a name, the requesting source, and a check callback. It is
 * built through create, which always sets forced to false.
 */
package app.upgrade2;

import upgrade.core.UpgradeCheckCallback;

public class UpgradeParams {
    public boolean forced;
    public Source owner;
    public String name;
    public UpgradeCheckCallback callback;

    static public UpgradeParams create(String name, Source owner, UpgradeCheckCallback callback) {
        UpgradeParams o = new UpgradeParams();
        o.name = name;
        o.owner = owner;
        o.forced = false;
        o.callback = callback;
        return o;
    }

    /**
     * Identifies the requester by package name and open id; both are left null until set.
     */
    static public class Source {
        public String packageName;
        public String openId;
    }
}
