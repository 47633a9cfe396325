/*
 * Plain holder with a no-arg constructor, a full constructor, and a getter and setter for each
 * field. The id is a boxed Long, so it may be null.
 */
package com.zalvatra.anzenbokusu.db.entity;

/**
 * Row of the IMEI table: one stored device id.
 */
public class Imei {
    private Long id;
    private String imei;

    public Imei() {
    }

    public Imei(Long id, String imei) {
        this.id = id;
        this.imei = imei;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
