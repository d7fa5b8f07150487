/*
 * Holds one multiple-choice question: its text, four option strings, an answerIndex and an
 * explanation, plus mutable bookmarked and index fields.
 */
package app.braverex;

public final class QuestionItem {
    public final String question;
    public final String optionA;
    public final String optionB;
    public final String optionC;
    public final String optionD;
    public final int answerIndex;
    public final String explanation;
    /**
     * bookmarked starts false. index is not set here and stays 0 until assigned.
     */
    public boolean bookmarked = false;
    public int index ;

    public QuestionItem(String question, String a, String b, String c, String d, int answerIndex, String explanation) {
        this.question = question;
        this.optionA = a;
        this.optionB = b;
        this.optionC = c;
        this.optionD = d;
        this.answerIndex = answerIndex;
        this.explanation = explanation;
        // Repeats the field initializer; either way bookmarked starts false.
        this.bookmarked = false;
    }
}
