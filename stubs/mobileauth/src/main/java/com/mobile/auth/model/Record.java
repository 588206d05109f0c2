// Stand-in for the mobile-auth SDK's Record (not served by any registry): a stored record to
// upload, with its id in the store.
package com.mobile.auth.model;

public interface Record {

    long getId();
}
