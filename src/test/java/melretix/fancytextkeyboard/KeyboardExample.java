package melretix.fancytextkeyboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start: Robolectric is the host. It opens the keyboard on a text field, picks font N of the
 * font button's dialog when -Dfont=N is given, presses each char of -Dkeys as its key and prints
 * the field's text. Plain "mvn test" does not run it (see README.md).
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardExample {

    /** A new text field in an activity, for the keyboard to type into. */
    static EditText newField() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText field = new EditText(activity);
        activity.setContentView(field);
        return field;
    }

    /** Creates SimpleIME as Android does, shows its input view and connects it to field. */
    static SimpleIME open(EditText field) {
        // setupService runs onCreate first, as Android does before asking for a view.
        SimpleIME ime = Robolectric.setupService(SimpleIME.class);
        ime.onCreateInputView();
        // Settings are applied here, so tests call it again after changing preferences.
        ime.onWindowShown();
        EditorInfo ei = new EditorInfo();
        // Without startInput the service has no InputConnection and key presses reach no field.
        ime.onCreateInputMethodInterface().startInput(field.onCreateInputConnection(ei), ei);
        return ime;
    }

    /** Presses each char of keys as its key code. */
    static void type(SimpleIME ime, String keys) {
        for (char c : keys.toCharArray()) {
            // The char is both the primary code and the only code, so only chars that are key
            // codes type as expected.
            ime.onKey(c, new int[] {c});
        }
    }

    /** Opens the FancyText tab and picks row font of the font button's dialog. */
    static void pickFont(SimpleIME ime, int font) {
        // Index 1 is the FancyText tab, where the font button sits.
        ime.host.setCurrentTab(1);
        ime.fontButton.performClick();
        // Rows are zero-based, so -Dfont=0 picks the first font.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(font);
    }

    @Test
    public void run() {
        EditText field = newField();
        SimpleIME ime = open(field);
        String font = System.getProperty("font");
        if (font != null) {
            // A -Dfont value that is not a number throws here.
            pickFont(ime, Integer.parseInt(font));
        }
        // With no -Dkeys nothing is typed and an empty line is printed.
        type(ime, System.getProperty("keys", ""));
        System.out.println(field.getText());
    }
}
