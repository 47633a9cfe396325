/*
 * A plain mutable holder with no checks. The no-argument constructor leaves type and time 0 and
 * text null, so such an entity reads as a robot reply with no time shown. The two-argument
 * constructor leaves text null, and every field can be changed later through its setter.
 */
package com.zalvatra.anzenbokusu.widgets.chatbot.entity;

/**
 * One line of the help chat. Type 0 is a reply of the robot, type 1 a message of the user; time is
 * in milliseconds, 0 when none is shown.
 */
public class MessageEntity {
    private int type;
    private long time;
    private String text;

    public MessageEntity() {
    }

    public MessageEntity(int type, long time) {
        this.type = type;
        this.time = time;
    }

    public MessageEntity(int type, long time, String text) {
        this.type = type;
        this.time = time;
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
