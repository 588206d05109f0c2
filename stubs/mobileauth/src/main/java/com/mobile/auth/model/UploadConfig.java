// Stand-in for the mobile-auth SDK's UploadConfig (not served by any registry): upload settings;
// the code only passes it on.
package com.mobile.auth.model;

public class UploadConfig {
}
