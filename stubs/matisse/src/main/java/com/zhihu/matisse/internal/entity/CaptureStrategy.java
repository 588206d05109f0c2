// Stand-in for Matisse's CaptureStrategy (not served by any registry): where a photo taken from
// the picker would be saved (public storage or not, and the FileProvider authority). The
// stand-in picker offers no camera entry, so it is only kept.
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {

    private final boolean isPublic;
    private final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
