/*
 * Shared holder of four domain sets. InstanceHolder creates one instance on first use, and its
 * fields start null.
 */
package support;

import java.util.Set;

public class DomainSets {
    public Set<String> secondaryDomains;
    public Set<String> primaryDomains;
    public Set<String> scanWhitelist;
    public Set<String> deepLinkWhiteList;

    public static class InstanceHolder {
        public static final DomainSets instance = new DomainSets();
    }
}
