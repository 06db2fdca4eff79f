/*
 * Shared accessors that let each quiz table be read and written alike.
 */
package com.pelsarix.medicaltreasure.mentalitycheck.db.table;

public interface Quizze {

    String getOptionName();
    void setOptionName(String optionsName);

    String getQuizzesJson();
    void setQuizzesJson(String json);
}
