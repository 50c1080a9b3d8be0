/*
 * Holds one question text and which of four answers is chosen; current starts at NONE, a value
 * outside the 0 to 3 answer constants, meaning no answer yet.
 */
package pritalor.dsgroup;

class Model {
    String question;
    public static final int ANSWER_ONE_SELECTED = 0;
    public static final int ANSWER_TWO_SELECTED = 1;
    public static final int ANSWER_THREE_SELECTED = 2;
    public static final int ANSWER_FOUR_SELECTED = 3;
    public static final int NONE = 1000;

    int current = NONE;

    public Model(String question) {
        this.question = question;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }
}
