/*
 * Holds one review question's id, type id and text, set at construction, plus current, the
 * selection state. current is the only value that can change afterwards, through setCurrent, and
 * it starts at the sentinel noted on the field.
 */
package pritalor.dsgroup;

public class ESSReviewQuestionListItem {

    String questionId;
    String questionTypeId;
    String questionName;
    // 1000 means no option is selected yet
    int current = 1000;

    public ESSReviewQuestionListItem(String questionId, String questionTypeId, String questionName) {
        this.questionId = questionId;
        this.questionTypeId = questionTypeId;
        this.questionName = questionName;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestionTypeId() {
        return questionTypeId;
    }

    public String getQuestionName() {
        return questionName;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }
}
