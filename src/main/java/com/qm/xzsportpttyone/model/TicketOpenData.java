/*
 * Plain public-field record; the boxed timestamp may be null.
 */
package com.qm.xzsportpttyone.model;

public class TicketOpenData {
    public String code;
    public String expect;
    public String name;
    public String openCode;
    public String time;
    public Long timestamp;
}
