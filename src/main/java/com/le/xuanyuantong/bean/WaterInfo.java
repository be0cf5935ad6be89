/*
 * Serializable holder for a household bill summary: owner name, address, total, record count and a
 * list of per-month EntityListEntity rows. Each row holds month, reading, sewage fee, self-collect
 * fee and month total as strings. The only logic is in getOWN_TOTAL, which turns a missing total
 * into "0". All other getters return stored values unchanged, null included.
 */
package com.le.xuanyuantong.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class WaterInfo implements Serializable {
    /**
     * USER_NAME : 户主姓名
     * USER_ADDR : 用户地址
     * OWN_TOTAL : 合计
     * RECORD_NUM : 记录数
     * EntityList : [{"MON":"月","MON_ZDL":"起码量","MON_WYJ":"污水费","MON_ZQF":"自取费","MON_MONEY":"合计"}]
     */

    private String USER_NAME;
    private String USER_ADDR;
    private String OWN_TOTAL;
    /**
     * A string that nothing checks against the actual size of EntityList.
     */
    private String RECORD_NUM;
    /**
     * Stays null until set; getEntityList does not substitute an empty list.
     */
    private List<EntityListEntity> EntityList;

    public String getUSER_NAME() {
        return USER_NAME;
    }

    public void setUSER_NAME(String USER_NAME) {
        this.USER_NAME = USER_NAME;
    }

    public String getUSER_ADDR() {
        return USER_ADDR;
    }

    public void setUSER_ADDR(String USER_ADDR) {
        this.USER_ADDR = USER_ADDR;
    }

    public String getOWN_TOTAL() {
        // TextUtils.isEmpty is true for both null and "", so either yields "0", while a value such
        // as "12.50" is returned as it is.
        if (TextUtils.isEmpty(OWN_TOTAL)) {
            return "0";
        }
        return OWN_TOTAL;
    }

    public void setOWN_TOTAL(String OWN_TOTAL) {
        this.OWN_TOTAL = OWN_TOTAL;
    }

    public String getRECORD_NUM() {
        return RECORD_NUM;
    }

    public void setRECORD_NUM(String RECORD_NUM) {
        this.RECORD_NUM = RECORD_NUM;
    }

    public List<EntityListEntity> getEntityList() {
        return EntityList;
    }

    public void setEntityList(List<EntityListEntity> EntityList) {
        this.EntityList = EntityList;
    }

    /**
     * Serializable like the outer class, so rows can travel with it. Its money fields have no
     * empty-value default, unlike the outer total.
     */
    public static class EntityListEntity implements Serializable {
        /**
         * MON : 月
         * MON_ZDL : 起码量
         * MON_WYJ : 污水费
         * MON_ZQF : 自取费
         * MON_MONEY : 合计
         */

        private String MON;
        private String MON_ZDL;
        private String MON_WYJ;
        private String MON_ZQF;
        private String MON_MONEY;
        public String getMON() { return MON; }
        public void setMON(String MON) { this.MON = MON; }
        public String getMON_ZDL() { return MON_ZDL; }
        public void setMON_ZDL(String MON_ZDL) { this.MON_ZDL = MON_ZDL; }
        public String getMON_MONEY() { return MON_MONEY; }
        public void setMON_MONEY(String MON_MONEY) { this.MON_MONEY = MON_MONEY; }
        public String getMON_WYJ() { return MON_WYJ; }
        public void setMON_WYJ(String MON_WYJ) { this.MON_WYJ = MON_WYJ; }
        public String getMON_ZQF() { return MON_ZQF; }
        public void setMON_ZQF(String MON_ZQF) { this.MON_ZQF = MON_ZQF; }
    }
}
