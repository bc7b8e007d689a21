/*
 * Carries one page of account messages: content holds that page's messages and the endFlag that
 * tells a pager whether more pages follow. Each message names the camera it came from by id and
 * nickname, with its time, type and text.
 */
package com.fennodor.outdoorexp.model;

import java.util.List;

/**
 * Reply of getAccountMessage: {"code": 3043, "content": {"endFlag": 0, "messageList": [MessageBean, ...]}}.
 * endFlag 1 means the last page.
 */
public class MessageListDataBean extends BaseEntity {

    public ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        /**
         * An absent endFlag reads 0, so a reply that leaves it out looks as if more pages follow.
         */
        public int endFlag;
        /**
         * Null when the page has no messageList in its JSON, which a caller must handle apart from
         * an empty page.
         */
        public List<MessageBean> messageList;

        public int getEndFlag() {
            return endFlag;
        }

        public List<MessageBean> getMessageList() {
            return messageList;
        }

        public static class MessageBean {

            /**
             * Identifies the message; deviceId and nick name the camera it belongs to.
             */
            public String messageId;
            public String deviceId;
            public String nick;
            /**
             * "yyyyMMddHHmmss".
             */
            public String messageTime;
            /**
             * Kept as the raw int from the server; nothing in this class maps it to a kind of
             * message.
             */
            public int messageType;
            public String messageContent;

            public String getMessageId() {
                return messageId;
            }

            public String getDeviceId() {
                return deviceId;
            }

            public String getNick() {
                return nick;
            }

            public String getMessageTime() {
                return messageTime;
            }

            public int getMessageType() {
                return messageType;
            }

            public String getMessageContent() {
                return messageContent;
            }
        }
    }
}
