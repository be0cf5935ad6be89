/*
 * Holds a page of ticket payment records: a total count kept as text, plus a list of nested
 * RecordBean rows, each with user name, fare, pay date and status. Every value is a plain string
 * with no parsing, so a caller must convert the count or a fare before doing arithmetic.
 */
package com.le.xuanyuantong.bean;

import java.util.List;

public class TicketRenewRecordBean {
    /**
     * The count arrives as text such as "3", not as an int.
     */
    private String TotalRecord;// "TotalRecord": "3",

    public String getTotalRecord() {
        return TotalRecord;
    }

    public void setTotalRecord(String totalRecord) {
        TotalRecord = totalRecord;
    }

    public List<RecordBean> getCustomerTravelPayDetailList() {
        return CustomerTravelPayDetailList;
    }

    public void setCustomerTravelPayDetailList(List<RecordBean> customerTravelPayDetailList) {
        CustomerTravelPayDetailList = customerTravelPayDetailList;
    }

    /**
     * Null until the setter is called; the getter never substitutes an empty list.
     */
    private List<RecordBean> CustomerTravelPayDetailList;

    public static class RecordBean{
        private String UserName;
        private String TicketFare;
        private String PayDate;
        private String Status;

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String userName) {
            UserName = userName;
        }

        public String getTicketFare() {
            return TicketFare;
        }

        public void setTicketFare(String ticketFare) {
            TicketFare = ticketFare;
        }

        public String getPayDate() {
            return PayDate;
        }

        public void setPayDate(String payDate) {
            PayDate = payDate;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            Status = status;
        }
    }
}
