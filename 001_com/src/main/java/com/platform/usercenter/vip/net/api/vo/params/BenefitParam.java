package com.platform.usercenter.vip.net.api.vo.params;

/**
 * The body of the benefit-centre request: the token and the type of resources asked for.
 */
public class BenefitParam extends BaseParam {
    private String resourceType;

    public BenefitParam(String userToken) {
        super(userToken);
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }
}
