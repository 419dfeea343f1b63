/*
 * Gson model of the invite-share reply: a share card's picture URL, QR code URL and text, plus a
 * web page's link, title and description.
 */
package com.cyviren.qinglianuser.model;

/**
 * Gson model of the data of GET customer/share-content/register-share:
 * {"share_content": {"image_url", "qr_url", "text"}, "share_item": {"link", "title", "description"}}.
 */
public class InviteShareInfo {

    /**
     * The fields keep the snake_case JSON keys because Gson matches by field name, and only the
     * getters use camelCase. Renaming a field leaves it null without any error.
     */
    private ShareContent share_content;
    private ShareItem share_item;

    /**
     * Null when the reply has no share_content object, so callers must check it before reading its
     * parts.
     */
    public ShareContent getShareContent() {
        return share_content;
    }

    public ShareItem getShareItem() {
        return share_item;
    }

    /**
     * What the share card is composed from.
     */
    public static class ShareContent {
        private String image_url;
        private String qr_url;
        private String text;

        public String getImageUrl() {
            return image_url;
        }

        public String getQrUrl() {
            return qr_url;
        }

        public String getText() {
            return text;
        }
    }

    /**
     * The webpage shared to WeChat.
     */
    public static class ShareItem {
        private String link;
        private String title;
        private String description;

        public String getLink() {
            return link;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }
    }
}
