/*
 * Holds the product manual list under content.manualList, each entry a display name paired with
 * the address of its file.
 */
package com.fennodor.outdoorexp.model;

import java.util.List;

/**
 * Reply of getProductManual: {"code": 1, "content": {"manualList": [{"manualName": ..., "manualUrl": ...}]}}.
 */
public class ManualsListDataBean extends BaseEntity {

    public ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        /**
         * Null when the reply has no manualList, and empty when the server sends an empty array.
         */
        public List<ManualsBean> manualList;

        public List<ManualsBean> getManualList() {
            return manualList;
        }

        public static class ManualsBean {

            /**
             * Shown as the entry's name; nothing here ties it to manualUrl beyond sharing one JSON
             * object.
             */
            public String manualName;
            /**
             * Address of the manual's PDF file.
             */
            public String manualUrl;

            public String getManualName() {
                return manualName;
            }

            public String getManualUrl() {
                return manualUrl;
            }
        }
    }
}
