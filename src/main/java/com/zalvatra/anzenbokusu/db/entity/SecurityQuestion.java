/*
 * Holds one question and its answer as two strings fixed at construction; there are no setters, so
 * changing either means creating a new object.
 */
package com.zalvatra.anzenbokusu.db.entity;

/**
 * The security question and its answer, which let the user in when the password is forgotten.
 * It is kept as JSON (Gson) in the "security_question" preference, not in the database.
 */
public class SecurityQuestion {
    private String question;
    private String answer;

    public SecurityQuestion(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
