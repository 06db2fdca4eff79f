/*
 * Holds the user's profile as strings with plain getters and setters. Nothing is parsed or checked
 * here, so each field stays null until it is set, and the caller must parse any number.
 */
package com.sybelia.pedometer.entity;

/**
 * The user's profile: daily step target, gender, height (cm), weight (kg) and step length (cm),
 * all kept as text.
 */
public class UserInfoData {
    /**
     * id has no getter or setter in this class.
     */
    private long id;
    private String name;
    /**
     * A non-numeric target, height, weight or step only fails where a caller parses it.
     */
    private String target;
    private String gender;
    private String height;
    private String weight;
    private String step;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }
}
