/*
 * LitePal record holding one quiz set: an option name and a JSON string of its quizzes, read
 * through Quizze. MentalityCheckFragment loads its first row when the title is personality_check.
 */
package com.pelsarix.medicaltreasure.mentalitycheck.db.table;

import org.litepal.crud.LitePalSupport;

public class PersonalityTable extends LitePalSupport implements Quizze {
    private String optionName;
    private String quizzesJson;
    @Override
    public String getOptionName() {
        return optionName;
    }

    @Override
    public void setOptionName(String optionsName) {
        this.optionName = optionsName;
    }

    @Override
    public String getQuizzesJson() {
        return quizzesJson;
    }

    @Override
    public void setQuizzesJson(String json) {
        this.quizzesJson = json;
    }
}
