/*
 * Extends ResultModel with a single ShopCardBean payload holding a card identifier, an image
 * string and content text.
 */
package com.zendatec.zhenyz.beans;

public class ShopCardResultBean extends ResultModel {

    private ShopCardBean data;

    public ShopCardBean getData() {
        return data;
    }

    public void setData(ShopCardBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it needs no outer instance and can be created on its own; each of
     * its three string fields stays null until set.
     */
    public static class ShopCardBean {

        private String ShopCardID;
        private String ShopImg;
        private String ShopContent;

        public String getShopCardID() {
            return ShopCardID;
        }

        public void setShopCardID(String ShopCardID) {
            this.ShopCardID = ShopCardID;
        }

        public String getShopImg() {
            return ShopImg;
        }

        public void setShopImg(String ShopImg) {
            this.ShopImg = ShopImg;
        }

        public String getShopContent() {
            return ShopContent;
        }

        public void setShopContent(String ShopContent) {
            this.ShopContent = ShopContent;
        }
    }
}
