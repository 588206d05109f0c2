// Stand-in for the mobile-auth SDK's Uploader (not served by any registry): sends a batch of
// records and says whether it went through.
package com.mobile.auth.upload;

import java.util.List;

public interface Uploader<T> {

    boolean upload(List<T> records);
}
