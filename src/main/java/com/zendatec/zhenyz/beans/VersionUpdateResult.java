/*
 * Extends ResultModel with one VersionBean payload describing a version: an identifier, a version
 * number string, an address string and an int flag named IsForceUpdate.
 */
package com.zendatec.zhenyz.beans;

public class VersionUpdateResult extends ResultModel {

    private VersionBean data;

    public VersionBean getData() {
        return data;
    }

    public void setData(VersionBean data) {
        this.data = data;
    }

    public static class VersionBean {

        /**
         * Object-typed, so any value or null fits and callers must cast before use.
         */
        private Object ID;
        private String VersionNum;
        private String UrlAddres;
        /**
         * Kept as a raw int with no list of allowed values; an unset field reads 0.
         */
        private int IsForceUpdate;

        public Object getID() {
            return ID;
        }

        public void setID(Object ID) {
            this.ID = ID;
        }

        public String getVersionNum() {
            return VersionNum;
        }

        public void setVersionNum(String VersionNum) {
            this.VersionNum = VersionNum;
        }

        public String getUrlAddres() {
            return UrlAddres;
        }

        public void setUrlAddres(String UrlAddres) {
            this.UrlAddres = UrlAddres;
        }

        public int getIsForceUpdate() {
            return IsForceUpdate;
        }

        public void setIsForceUpdate(int IsForceUpdate) {
            this.IsForceUpdate = IsForceUpdate;
        }
    }
}
