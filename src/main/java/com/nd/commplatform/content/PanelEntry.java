/*
 * One navigation stack entry pairing a panel id with its content and a flags word that starts at
 * 1; PanelNavigator tests bits 0x1 and 0x2 to decide whether an entry is rebuilt when it is shown
 * again.
 */
package com.nd.commplatform.content;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * Data model of a panel navigation entry.
 */
final class PanelEntry {
    protected int id;
    protected int flags;

    protected NdFrameInnerContent content;

    public PanelEntry(int id, NdFrameInnerContent content) {
        this.id = id;
        this.content = content;
        this.flags = 1;
    }

    public final int getId() {
        return id;
    }

    public final NdFrameInnerContent getContent() {
        return content;
    }

    public final int getFlags() {
        return flags;
    }
}
