/*
 * Takes the seeded officer from the home drawer through the employee satisfaction survey's
 * stepper: an answer to each question, a suggestion, the employee's details with a date picker,
 * then the head's details, after which it checks what the server stored. It also checks that an
 * unanswered question is refused before anything is stored locally, that the answers arrive with
 * their option ids, and that reopening the survey shows the same questions. waitFor holds until
 * the app asks for a screen, and button finds a stepper button by its label.
 */
package pritalor.dsgroup;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pritalor.dsgroup.databaseFiles.DataBaseManipulate;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import java.util.ArrayDeque;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ESSJobTest extends JobBase {

    /**
     * The five answers in the order they appear on a row. ANSWERS[i % 5] cycles through them, so
     * question index 1 gets Agree.
     */
    private static final int[] ANSWERS = {R.id.StronglyAgree_RadioButton, R.id.Agree_RadioButton,
            R.id.Disagree_RadioButton, R.id.StronglyDisagree_RadioButton, R.id.UnabletoRate_RadioButton};

    @Test
    public void answerAndSubmitSurvey() throws Exception {
        MainActivity main = startDay();
        drawer(main, R.id.ReviewItem);
        ESSActivity ess = waitFor(ESSActivity.class);

        // the questions, under their groups, with the five answers
        StickyListHeadersListView list = ess.findViewById(R.id.ReviewQuestionsList);
        int count = list.getAdapter().getCount();
        assertEquals(6, count);
        View[] rows = new View[count];
        for (int i = 0; i < count; i++) {
            // A null convertView builds a fresh view for each row. The parent is the wrapped
            // ListView because the sticky list wraps one.
            rows[i] = list.getAdapter().getView(i, null, list.getWrappedList());
        }
        assertEquals("I have the tools and information I need to do my job well.", text(rows[0], R.id.QuestionText));
        assertEquals("SA", text(rows[0], R.id.StronglyAgree_RadioButton));
        assertEquals("Work Environment", ((TextView) list.getAdapter().getHeaderView(0, null, list.getWrappedList())
                .findViewById(R.id.stickyheader_textview)).getText().toString());

        // one question left unanswered: refused
        for (int i = 0; i < count - 1; i++) {
            // Only the first count − 1 = 5 questions get an answer, so index 5 is left unanswered.
            rows[i].findViewById(ANSWERS[i % 5]).performClick();
        }
        button(ess, "Next");
        assertEquals("Please submit all questions", ShadowToast.getTextOfLatestToast());
        // The refusal leaves the local question table empty.
        assertEquals(0, new DataBaseManipulate(app).getcount("EssQuestionGettingTable"));
        rows[count - 1].findViewById(R.id.Agree_RadioButton).performClick();
        button(ess, "Next");

        type(ess, R.id.ET_Suggestion, "More training on new launches");
        button(ess, "Next");

        assertEquals("Sunil Yadav", ((EditText) ess.findViewById(R.id.ET_Employee_Name)).getText().toString());
        type(ess, R.id.ET_Department_Employee, "Sales");
        type(ess, R.id.ET_Cadre_Employee, "Officer");
        type(ess, R.id.ET_Brand_Employee, "B2");
        ess.findViewById(R.id.ET_DateOfJoining_Employee).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 3 is April, stored as 2019-04-01.
        picker.updateDate(2019, 3, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // An always-true condition just idles the main looper once, letting the dialog's callback
        // fill the date field.
        waitUntil("idle", () -> true);
        button(ess, "Next");

        type(ess, R.id.ET_DepartmentHod, "Sales");
        type(ess, R.id.ET_CadreHod, "Manager");
        type(ess, R.id.ET_BandHod, "M1");
        button(ess, "Complete");
        waitUntil("the survey posted", () -> "Data Saved Successfully !".equals(ShadowToast.getTextOfLatestToast()));
        main = open(MainActivity.class);

        JSONObject form = server.store().row("SELECT * FROM survey_response WHERE person_id = 3");
        assertEquals("2019-04-01", form.getString("emp_date_of_joining"));
        assertEquals("More training on new launches", form.getString("suggestion_data"));
        JSONArray answers = server.store().rows("SELECT question_id, option_id FROM survey_answer WHERE unique_id = ?"
                + " ORDER BY question_id", form.getString("unique_id"));
        assertEquals(count, answers.length());
        // Index 1 (ANSWERS[1]) and the last question were both answered Agree, and both arrive as
        // option 2.
        assertEquals(2, answers.getJSONObject(1).getInt("option_id"));
        assertEquals(2, answers.getJSONObject(count - 1).getInt("option_id"));
        // The head's name is not typed in any step.
        assertEquals("Anil Mehta", form.getString("hod_name"));

        // the survey taken again shows the same questions
        drawer(main, R.id.ReviewItem);
        StickyListHeadersListView again = waitFor(ESSActivity.class).findViewById(R.id.ReviewQuestionsList);
        assertEquals(count, again.getAdapter().getCount());
    }

    /** Waits until the app asks for the screen (after a server's answer), then starts it. */
    private <T extends Activity> T waitFor(Class<T> screen) {
        // peek leaves the intent queued, so open can still take it afterwards.
        waitUntil(screen.getSimpleName(), () -> {
            Intent i = shadowOf(app).peekNextStartedActivity();
            return i != null && screen.getName().equals(i.getComponent().getClassName());
        });
        return open(screen);
    }

    /** Clicks the stepper's button that shows the text. */
    private static void button(Activity screen, String label) {
        // The search is breadth-first from the stepper layout, so when labels repeat, the button
        // nearest the root is the one clicked.
        ArrayDeque<View> views = new ArrayDeque<>();
        views.add(screen.findViewById(R.id.stepperLayout));
        while (!views.isEmpty()) {
            View v = views.poll();
            // contentEquals compares against the button's CharSequence text without converting it
            // to a String.
            if (v instanceof Button && label.contentEquals(((Button) v).getText())) {
                v.performClick();
                waitUntil("idle", () -> true);
                return;
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    views.add(((ViewGroup) v).getChildAt(i));
                }
            }
        }
        // The button was not found anywhere under the stepper.
        throw new AssertionError("no button " + label);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
