/*
 * Carries the alert settings as JSON text nested in content, so reading them takes a second parse
 * into AlertBean.
 */
package com.fennodor.outdoorexp.model;

/**
 * Reply of the alert setting calls: {"code": 3087, "content": {"alerts": "<AlertBean as JSON text>"}}.
 */
public class UploadUserAlertSettingBean extends BaseEntity {

    /**
     * Null when the reply has no content object.
     */
    public ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        /**
         * A JSON string, parsed again into an AlertBean by the reader.
         */
        public String alerts;

        public String getAlerts() {
            return alerts;
        }
    }
}
