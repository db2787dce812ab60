/*
 * Robolectric tests that drive SimpleIME against a real EditText through KeyboardExample's
 * helpers. They check typed text, tabs, fonts, the emoji panel, key feedback and the settings
 * screen. Keys are pressed in two ways: type() sends each char as its own key code, and press()
 * finds a key by its label on whichever keyboard is on show, so it depends on the current layout.
 * To change a setting, a test writes SharedPreferences, then calls onWindowShown before checking
 * the effect.
 */
package melretix.fancytextkeyboard;

import static melretix.fancytextkeyboard.KeyboardExample.newField;
import static melretix.fancytextkeyboard.KeyboardExample.open;
import static melretix.fancytextkeyboard.KeyboardExample.pickFont;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.os.Vibrator;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.view.inputmethod.InputMethodInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.android.internal.inputmethod.IInputMethodClient;
import com.android.internal.view.IInputMethodManager;

import melretix.fancytextkeyboard.emoji.Nature;
import melretix.fancytextkeyboard.emoji.People;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SimpleIMETest {

    /**
     * setUp replaces both fields before each test, and one test reassigns them so that text() and
     * press() follow the new field and IME.
     */
    private EditText field;
    private SimpleIME ime;

    @Before
    public void setUp() {
        field = newField();
        ime = open(field);
    }

    private String text() {
        return field.getText().toString();
    }

    private void type(String keys) {
        KeyboardExample.type(ime, keys);
    }

    private KeyboardView keyboardView() {
        // Looked up in rootView on each call, so it returns the keyboard on show at that moment.
        return ime.rootView.findViewById(R.id.keyboard);
    }

    /** Presses the key of the keyboard on show whose label is label. */
    private void press(String label) {
        for (Keyboard.Key key : keyboardView().getKeyboard().getKeys()) {
            // String.valueOf turns a null label into "null", so a key with no label matches no
            // normal label instead of throwing.
            if (label.equals(String.valueOf(key.label))) {
                // The first code is the primary one and the whole array goes as the alternatives.
                ime.onKey(key.codes[0], key.codes);
                return;
            }
        }
        // The test fails if the layout on show has no key with that label.
        throw new AssertionError("no key " + label);
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(ime);
    }

    private Vibrator vibrator() {
        return (Vibrator) ime.getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Test
    public void androidListsItAsAnInputMethodThatOpensOnTheAbcTab() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // get(0) takes the first service the package manager finds for the input method action,
        // read with its meta data.
        InputMethodInfo info = new InputMethodInfo(app, app.getPackageManager().queryIntentServices(
                new Intent(InputMethod.SERVICE_INTERFACE), PackageManager.GET_META_DATA).get(0));
        assertEquals(SimpleIME.class.getName(), info.getServiceName());
        assertEquals(SettingsActivity.class.getName(), info.getSettingsActivity());

        ShadowTabHost tabs = Shadow.extract(ime.host);
        for (String tab : new String[] {"abc", "FancyText", "Emoji"}) {
            assertEquals(tab, tabs.getSpecByTag(tab).getTag());
        }
        // The abc tab is current at start, and pressing "?123" below only succeeds if the letter
        // layout is on show.
        assertEquals("abc", tabs.getCurrentTabSpec().getTag());
        press("?123");
    }

    @Test
    public void typesLettersDigitsAndSpace() {
        type("hello world 42");
        // Auto-capital turns the first "h" into "H", while the space and digits go through
        // unchanged.
        assertEquals("Hello world 42", text());
    }

    @Test
    public void autoCapitalOnShowAfterEnterAndAfterDeletingToALineStartUnlessTurnedOff() {
        type("hi");
        press("enter");
        type("yo");
        press("del");
        press("del");
        type("ok");
        // Trace: "Hi", enter, "Yo", two deletes back to the line start, then "ok" is capitalised
        // again to give "Hi\nOk". Five more deletes empty the field, and "a" becomes "A".
        assertEquals("Hi\nOk", text());
        for (int i = 0; i < 5; i++) {
            press("del");
        }
        type("a");
        assertEquals("A", text());

        // With autocap off and reread through onWindowShown, the delete removes "A" and later
        // letters stay lower case, even after enter.
        prefs().edit().putBoolean("autocap", false).commit();
        ime.onWindowShown();
        press("del");
        type("b");
        press("enter");
        type("c");
        assertEquals("b\nc", text());
    }

    @Test
    public void shiftKeepsUpperCaseUntilPressedAgain() {
        type("a");
        // "a" is capitalised by auto-capital, shift keeps "b" and "c" upper, and the second shift
        // lets "d" stay lower.
        press("shift");
        type("bc");
        press("shift");
        type("d");
        assertEquals("ABCd", text());
    }

    @Test
    public void deleteRemovesTheCharBeforeTheCursor() {
        type("abc");
        press("del");
        assertEquals("Ab", text());
    }

    @Test
    public void enterAddsANewlineButRunsAGoFieldsAction() {
        press("enter");
        assertEquals("\n", text());

        // A single-line field with the GO action: enter should call the listener with that id and
        // insert nothing.
        field = newField();
        field.setSingleLine();
        field.setImeOptions(EditorInfo.IME_ACTION_GO);
        // A one-element array lets the lambda record the action id.
        int[] action = {0};
        field.setOnEditorActionListener((view, id, event) -> {
            action[0] = id;
            return true;
        });
        ime = open(field);
        press("enter");
        assertEquals(EditorInfo.IME_ACTION_GO, action[0]);
        assertEquals("", text());
    }

    @Test
    public void symbolKeyboardsSwitchAndTypeTheirSymbols() {
        // "=\\<" moves to the second symbol layout, "?123" goes back to the first, and "abc"
        // returns to the letters.
        press("?123");
        press("#");
        press("=\\<");
        press("€");
        press("?123");
        press("\"");
        press("abc");
        press("q");
        assertEquals("#€\"Q", text());
    }

    @Test
    public void languageKeyAsksForTheInputMethodPickerAndTypesNothing() throws Exception {
        boolean[] asked = {false};
        // A fake input method manager binder only records that the picker was asked for.
        ShadowServiceManager.addBinderService(Context.INPUT_METHOD_SERVICE, IInputMethodManager.class,
                new IInputMethodManager.Default() {
                    @Override
                    public void showInputMethodPickerFromClient(IInputMethodClient client, int mode) {
                        asked[0] = true;
                    }
                });
        // Clearing the cached service makes the next lookup reach the fake binder.
        ReflectionHelpers.setStaticField(
                Class.forName("android.view.inputmethod.IInputMethodManagerGlobalInvoker"), "sServiceCache", null);
        press("lang");
        assertTrue(asked[0]);
        assertEquals("", text());
    }

    @Test
    public void aPickedFontLabelsTheButtonAndMapsLettersButNotDigits() {
        pickFont(ime, 0);
        CharSequence[] rows = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
        // The font dialog has six rows, and row 0's label also becomes the font button's text.
        assertEquals(6, rows.length);
        assertEquals("𝐁𝐨𝐥𝐝", rows[0].toString());
        assertEquals("𝐁𝐨𝐥𝐝", ime.fontButton.getText().toString());
        type("ab1");
        // Letters are mapped to the font, and the digit has no mapping so it stays as typed.
        assertEquals("𝐚𝐛1", text());
    }

    @Test
    public void getTextMapKeepsUnmappedCharsAndRejectsMappingsThatAreNotJson() throws Exception {
        // '-' has no key in the JSON map, so it is copied unchanged, and a map that is not JSON
        // throws JSONException.
        assertEquals("𝐚-", ime.GetTextMap("{\"a\":\"𝐚\"}", "a-"));
        assertThrows(JSONException.class, () -> ime.GetTextMap("bold", "a"));
    }

    @Test
    public void theAbcTabTypesPlainAndFancyTextGetsItsFontBackAfterAnyTab() {
        // Trace: font 1 is picked and the abc tab types a plain "a". Coming back to FancyText by
        // way of Emoji and abc, or of Emoji alone, restores font 1, so "a" and "b" come out
        // mapped.
        pickFont(ime, 1);
        ime.host.setCurrentTab(0);
        type("a");
        ime.host.setCurrentTab(2);
        ime.host.setCurrentTab(0);
        ime.host.setCurrentTab(1);
        type("a");
        ime.host.setCurrentTab(2);
        ime.host.setCurrentTab(1);
        type("b");
        assertEquals("a𝑎𝑏", text());
    }

    @Test
    public void emojiPanelSwitchesSetsInsertsAfterTheCursorAndDeletesOneEmoji() {
        press("emoji");
        // The emoji key hides the key view, and the grid opens on the People set.
        assertEquals(View.GONE, keyboardView().getVisibility());
        GridView grid = ime.rootView.findViewById(R.id.emojis_pager);
        assertEquals(People.DATA.length, grid.getAdapter().getCount());

        // After the nature tab is clicked, only its icon shows the activated drawable and the grid
        // holds Nature.DATA.
        ime.rootView.findViewById(R.id.emojis_tab_2_nature).performClick();
        int[] icons = {R.id.emojis_tab_1_people, R.id.emojis_tab_2_nature, R.id.emojis_tab_3_objects,
                R.id.emojis_tab_4_cars, R.id.emojis_tab_5_punctuation};
        int[] drawables = {R.drawable.ic_emoji_people_light, R.drawable.ic_emoji_nature_light_activated,
                R.drawable.ic_emoji_objects_light, R.drawable.ic_emoji_places_light, R.drawable.ic_emoji_symbols_light};
        for (int i = 0; i < icons.length; i++) {
            ImageView icon = ime.rootView.findViewById(icons[i]);
            assertEquals(drawables[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        ListAdapter emojis = grid.getAdapter();
        assertEquals(Nature.DATA[0], emojis.getItem(0));
        // Each clicked emoji goes after the cursor, so the two keep their order. One backspace
        // then removes the whole last emoji, which is one code point and two chars.
        emojis.getView(0, null, grid).performClick();
        emojis.getView(1, null, grid).performClick();
        assertEquals(Nature.DATA[0].getEmoji() + Nature.DATA[1].getEmoji(), text());
        ime.rootView.findViewById(R.id.emojis_backspace).performClick();
        assertEquals(Nature.DATA[0].getEmoji(), text());
    }

    @Test
    public void keysVibrateClickAndShowPreviewsAsTheSettingsSay() {
        List<Integer> sounds = new ArrayList<>();
        // The subclass records each effect instead of playing it.
        ime.audioManager = new AudioManager(ime) {
            @Override
            public void playSoundEffect(int effect, float volume) {
                sounds.add(effect);
            }
        };
        for (int code : new int[] {' ', '\n', Keyboard.KEYCODE_DELETE, 'a'}) {
            ime.onPress(code);
        }
        // Space, enter, delete and any other key each get their own sound effect, in that order.
        assertEquals(List.of(AudioManager.FX_KEYPRESS_SPACEBAR, AudioManager.FX_KEYPRESS_RETURN,
                AudioManager.FX_KEYPRESS_DELETE, AudioManager.FX_KEYPRESS_STANDARD), sounds);
        type("a");
        assertTrue(shadowOf(vibrator()).isVibrating());
        // The default settings give a 100 ms vibration and no key preview.
        assertEquals(100, shadowOf(vibrator()).getMilliseconds());
        assertFalse(keyboardView().isPreviewEnabled());

        // Sounds off and preview on take effect after onWindowShown rereads the settings.
        prefs().edit().putBoolean("touchsounds", false).putBoolean("keypreview", true).commit();
        ime.onWindowShown();
        sounds.clear();
        ime.onPress('a');
        assertEquals(List.of(), sounds);
        assertTrue(keyboardView().isPreviewEnabled());
    }

    @Test
    public void settingsScreenShowsTheFourSettingsAndTurnsVibrationOff() {
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The screen holds four settings, and all are checked by default except keypreview.
        assertEquals(4, screen.getPreferenceScreen().getPreferenceCount());
        for (String key : new String[] {"vibrate", "touchsounds", "autocap"}) {
            assertTrue(((CheckBoxPreference) screen.findPreference(key)).isChecked());
        }
        assertFalse(((CheckBoxPreference) screen.findPreference("keypreview")).isChecked());
        ((CheckBoxPreference) screen.findPreference("vibrate")).setChecked(false);
        // Unchecking vibrate on the screen stops vibration on the next key, with no call to
        // onWindowShown.
        type("a");
        assertFalse(shadowOf(vibrator()).isVibrating());
    }
}
