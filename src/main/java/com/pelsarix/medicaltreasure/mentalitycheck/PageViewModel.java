/*
 * Holds one Quizze in LiveData, so observers receive each value passed to setQuizzes; setValue
 * must be called on the main thread.
 */
package com.pelsarix.medicaltreasure.mentalitycheck;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.pelsarix.medicaltreasure.mentalitycheck.db.table.Quizze;

public class PageViewModel extends ViewModel {

    private MutableLiveData<Quizze> mQuizzesEntity = new MutableLiveData<>();


    public void setQuizzes(Quizze quizzesEntity) {
        mQuizzesEntity.setValue(quizzesEntity);
    }

    public LiveData<Quizze> getQuizzesEntity() {
        return mQuizzesEntity;
    }
}
