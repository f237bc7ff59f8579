/*
 * Launch params for one panel id carrying a string-keyed map of extras, which PanelManager files
 * by that id. putExtra returns null even when replacing, because it removes the old value first.
 * After release the extras map is null, so each extra accessor then throws NullPointerException.
 */
package com.nd.commplatform.content;

import java.util.HashMap;

/**
 * Params for launching a panel.
 */
public class PanelParams {
    protected int id;
    protected int flags;
    protected int mode;
    protected HashMap extras;

    private PanelParams(int id) {
        this.id = id;
        this.mode = -1;
        this.flags = -1;
        this.extras = new HashMap();
    }

    public PanelParams(int id, byte marker) {
        this(id);
    }

    public final int getId() {
        return this.id;
    }

    public final Object getExtra(String key) {
        return this.extras.get(key);
    }

    public final Object putExtra(String key, Object value) {
        this.extras.remove(key);
        return this.extras.put(key, value);
    }

    public final Object removeExtra(String key) {
        return this.extras.remove(key);
    }

    public final void release() {
        this.extras = null;
    }
}
