// Stand-in for Matisse (not served by any registry): starts choosing media from an activity and
// reads the chosen files' paths from the picker's result.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {

    final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    /** Which kinds of media the picker lists. */
    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }

    /** The paths of the chosen files, in the order they were chosen. */
    public static List<String> obtainPathResult(Intent data) {
        ArrayList<String> paths = data.getStringArrayListExtra(PickerActivity.EXTRA_RESULT_PATHS);
        return paths != null ? paths : new ArrayList<String>();
    }
}
