/*
 * Holds one order row for PayOrderDao, which builds it through the six-argument constructor or
 * fills it through the setters. id is a boxed Long, so an unsaved order can have a null key. The
 * other numbers are primitives and default to 0 rather than null.
 */
package com.zalvatra.anzenbokusu.db.entity;

/**
 * Row of the PAY_ORDER table: one purchase order.
 */
public class PayOrder {
    private Long id;
    private String orderId;
    private long orderCreateTime;
    private int payType;
    private int payStatus;
    private int payPlan;

    /**
     * Leaves id and orderId null and every numeric field 0.
     */
    public PayOrder() {
    }

    public PayOrder(Long id, String orderId, long orderCreateTime, int payType, int payStatus, int payPlan) {
        this.id = id;
        this.orderId = orderId;
        this.orderCreateTime = orderCreateTime;
        this.payType = payType;
        this.payStatus = payStatus;
        this.payPlan = payPlan;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public long getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderCreateTime(long orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public int getPayPlan() {
        return payPlan;
    }

    public void setPayPlan(int payPlan) {
        this.payPlan = payPlan;
    }
}
