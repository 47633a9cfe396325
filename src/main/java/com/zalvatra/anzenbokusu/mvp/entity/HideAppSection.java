/*
 * Wraps a HideApp as a content row, or builds a titled header row, for a sectioned list adapter.
 */
package com.zalvatra.anzenbokusu.mvp.entity;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.zalvatra.anzenbokusu.db.entity.HideApp;

public class HideAppSection extends SectionEntity<HideApp> {
    private boolean isMore;


    public HideAppSection(HideApp hideApp) {
        super(hideApp);
    }

    public HideAppSection( boolean isHeader, String header) {
        super(isHeader, header);
    }

}
