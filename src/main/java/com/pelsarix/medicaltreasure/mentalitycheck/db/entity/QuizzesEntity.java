/*
 * Models a quiz group and passes it between screens as a Parcelable. It holds a type, title,
 * description lines, headline, sub-questions and result descriptions. The parcel constructor reads
 * the fields in exactly the order writeToParcel writes them, so changing the order on one side
 * alone would misread every later field. The lists start as empty ArrayLists for objects built
 * with the no-argument constructor.
 */
package com.pelsarix.medicaltreasure.mentalitycheck.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 测试题组
 */
public class QuizzesEntity implements Parcelable {

    private String headLine;

    /**
     * Has no members here, and its source retention keeps it out of the compiled class.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface QuizzeType {
    }

    public QuizzesEntity() {

    }

    /**
     * Compared with quizzeType; the quiz screen treats any value other than SINGLE_TYPE as
     * multiple.
     */
    public static final int SINGLE_TYPE = 373;
    public static final int MULTY_TYPE = 709;
    private int quizzeType;
    private String title;
    private List<String> description = new ArrayList<>();
    private List<SmallQuizze> mSmallQuizzes = new ArrayList<>();
    private List<ResultDescription> resultDescriptions = new ArrayList<>();

    /**
     * Read order is int, string, string list, string, then two typed lists; createTypedArrayList
     * rebuilds each list as an ArrayList.
     */
    protected QuizzesEntity(Parcel in) {
        quizzeType = in.readInt();
        title = in.readString();
        description = in.createStringArrayList();
        headLine = in.readString();
        mSmallQuizzes = in.createTypedArrayList(SmallQuizze.CREATOR);
        resultDescriptions = in.createTypedArrayList(ResultDescription.CREATOR);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getDescription() {
        return description;
    }

    public void setDescription(List<String> description) {
        this.description = description;
    }

    public String getHeadLine() {
        return headLine;
    }

    public void setHeadLine(String headLine) {
        this.headLine = headLine;
    }

    public List<ResultDescription> getResultDescriptions() {
        return resultDescriptions;
    }

    public void setResultDescriptions(List<ResultDescription> resultDescriptions) {
        this.resultDescriptions = resultDescriptions;
    }

    public List<SmallQuizze> getSmallQuizzes() {
        return mSmallQuizzes;
    }

    public void setSmallQuizzes(List<SmallQuizze> smallQuizzes) {
        mSmallQuizzes = smallQuizzes;
    }

    public static final Creator<QuizzesEntity> CREATOR = new Creator<QuizzesEntity>() {
        @Override
        public QuizzesEntity createFromParcel(Parcel in) {
            return new QuizzesEntity(in);
        }

        @Override
        public QuizzesEntity[] newArray(int size) {
            return new QuizzesEntity[size];
        }
    };

    public int getQuizzeType() {
        return quizzeType;
    }

    public void setQuizzeType(int quizzeType) {
        this.quizzeType = quizzeType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(quizzeType);
        dest.writeString(title);
        dest.writeStringList(description);
        dest.writeString(headLine);
        dest.writeTypedList(mSmallQuizzes);
        dest.writeTypedList(resultDescriptions);
    }
}
