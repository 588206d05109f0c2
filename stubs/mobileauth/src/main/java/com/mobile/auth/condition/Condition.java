// Stand-in for the mobile-auth SDK's Condition (not served by any registry): something that must
// hold before records are uploaded.
package com.mobile.auth.condition;

public interface Condition {

    boolean isSatisfied();
}
