/*
 * Holds the latest app version as text fields; getVersionNumber turns the code into a number for
 * comparing with the installed one.
 */
package com.fennodor.outdoorexp.model;

/**
 * Reply of getLatestVersionForAndroid: {"code": 3067, "content": {"versionCode": "42", "forcedUpdate": "false"}}.
 * Both values are text: getVersionNumber parses the code, callers compare the flag with "true".
 */
public class VersionInforBean extends BaseEntity {

    public ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        public String versionCode;
        public String forcedUpdate;

        public String getVersionCode() {
            return versionCode;
        }

        public String getForcedUpdate() {
            return forcedUpdate;
        }

        /** The version code as a number; one that is not numeric is -1, never above the installed one. */
        public int getVersionNumber() {
            try {
                // Example: "42" gives 42; null or "4.2" makes parseInt throw
                // NumberFormatException, and the method returns -1.
                return Integer.parseInt(versionCode);
            } catch (NumberFormatException e) {
                return -1;
            }
        }
    }
}
