// Stand-in for GSYVideoPlayer's LockClickListener (not served by any registry): told when the
// fullscreen lock button is tapped, and whether the screen is now locked.
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {

    void onClick(View view, boolean lock);
}
