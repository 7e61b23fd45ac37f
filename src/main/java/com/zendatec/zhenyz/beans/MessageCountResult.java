/*
 * Carries a count summary in the data field of a ResultModel response, exposed as three ints
 * through CountBean.
 */
package com.zendatec.zhenyz.beans;

public class MessageCountResult extends ResultModel {

    /**
     * data : {"newmsg":2,"house_sj":4,"house_xj":2}
     */

    private CountBean data;

    public CountBean getData() {
        return data;
    }

    public void setData(CountBean data) {
        this.data = data;
    }

    /**
     * Unlike the other nested beans in this package, CountBean does not implement Serializable.
     * Its counts default to 0 when never set, so 0 and a missing count look the same.
     */
    public static class CountBean {
        /**
         * newmsg : 2
         * house_sj : 4
         * house_xj : 2
         */

        private int newmsg;
        private int house_sj;
        private int house_xj;

        public int getNewmsg() {
            return newmsg;
        }

        public void setNewmsg(int newmsg) {
            this.newmsg = newmsg;
        }

        public int getHouse_sj() {
            return house_sj;
        }

        public void setHouse_sj(int house_sj) {
            this.house_sj = house_sj;
        }

        public int getHouse_xj() {
            return house_xj;
        }

        public void setHouse_xj(int house_xj) {
            this.house_xj = house_xj;
        }
    }
}
