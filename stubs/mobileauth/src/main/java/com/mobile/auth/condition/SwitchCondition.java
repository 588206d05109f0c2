// Stand-in for the mobile-auth SDK's SwitchCondition (not served by any registry): uploading is
// switched on or off.
package com.mobile.auth.condition;

public class SwitchCondition implements Condition {

    private boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isSatisfied() {
        return enabled;
    }
}
