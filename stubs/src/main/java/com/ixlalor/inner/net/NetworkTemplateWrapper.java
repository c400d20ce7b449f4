// Stand-in for the vendor's framework wrapper library (not served): holds a hidden android.net.NetworkTemplate.
package com.ixlalor.inner.net;

import d.c.d.a.c_2;
public class NetworkTemplateWrapper {
    private static final Class<?> TEMPLATE = d.c.d.a.a_2.a("android.net.NetworkTemplate");
    private final Object mTemplate;

    public NetworkTemplateWrapper(Object template) {
        mTemplate = template;
    }

    public NetworkTemplateWrapper(int matchRule, String subscriberId, String networkId) {
        try {
            mTemplate = d.c.d.a.a_2.a(TEMPLATE.getName(), int.class, String.class, String.class)
                    .newInstance(matchRule, subscriberId, networkId);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static NetworkTemplateWrapper buildTemplateMobileAll(String subscriberId) {
        return new NetworkTemplateWrapper(c_2.a(c_2.a(TEMPLATE, "buildTemplateMobileAll", String.class), null, subscriberId));
    }

    public int getMatchRule() {
        return (Integer) c_2.a(c_2.a(TEMPLATE, "getMatchRule"), mTemplate);
    }

    public String getNetworkId() {
        return (String) c_2.a(c_2.a(TEMPLATE, "getNetworkId"), mTemplate);
    }
}
