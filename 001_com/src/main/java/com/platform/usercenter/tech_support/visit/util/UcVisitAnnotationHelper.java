package com.platform.usercenter.tech_support.visit.util;

import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tech_support.visit.entity.UcVisitPageInfo;

/**
 * Reads a page class's VisitPage annotation.
 */
public final class UcVisitAnnotationHelper {

    private UcVisitAnnotationHelper() {
    }

    /**
     * A class without the annotation gives an info with an empty page id, not null.
     */
    public static UcVisitPageInfo getAnnotationDetail(Class<?> pageClass) {
        UcVisitPageInfo info = new UcVisitPageInfo();
        VisitPage page = pageClass == null ? null : pageClass.getAnnotation(VisitPage.class);
        if (page != null) {
            info.pid = page.pid();
            info.desc = page.desc();
            info.pageType = page.pageType();
            info.ignore = page.ignore();
        }
        return info;
    }
}
