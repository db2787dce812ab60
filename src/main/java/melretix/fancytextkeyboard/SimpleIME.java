/*
 * Runs an Android input method whose tab host switches between a plain letter keyboard, a
 * fancy-text keyboard and an emoji grid. onCreateInputView builds the view, loads font mappings
 * from the data.txt asset into fontslist and fontnames, and wires up the tabs and the font dialog.
 * After that, the KeyboardView reports each key to onPress and onKey. onKey edits text through the
 * current InputConnection, passing each letter or symbol through GetTextMap with the font chosen
 * by FONT_STYLE, or committing it unchanged when FONT_STYLE is -1. The fields caps, capsLock and
 * tempcaps together form the shift state, which onWindowShown, the tab listener and onKey all
 * change.
 */
package melretix.fancytextkeyboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.icu.text.BreakIterator;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import melretix.fancytextkeyboard.emoji.Emojicon;
import melretix.fancytextkeyboard.emoji.Nature;
import melretix.fancytextkeyboard.emoji.Objects;
import melretix.fancytextkeyboard.emoji.People;
import melretix.fancytextkeyboard.emoji.Places;
import melretix.fancytextkeyboard.emoji.Symbols;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SimpleIME extends InputMethodService
        implements KeyboardView.OnKeyboardActionListener {

    /**
     * One view is reused for every layout; tab changes and the symbol keys only swap the Keyboard
     * it shows.
     */
    private KeyboardView keyboardView;
    /**
     * The layout now shown; calling setShifted on it and then invalidateAllKeys on the view is how
     * the shift state gets drawn.
     */
    private Keyboard keyboard;

    /**
     * Shift state for the next letter: when true, onKey upper-cases letters. Both text tabs clear
     * it.
     */
    private boolean caps = false;
    /**
     * Set in onCreateInputView and used only by playClick.
     */
    AudioManager audioManager;
    static final int KEYCODE_LANGUAGE_SWITCH = -101;
    /**
     * Root of the inflated layout; the tab listener and the font dialog find their views and the
     * window token through it.
     */
    View rootView;
    String json = null;
    GridView emojiGridView;
    TabHost host;
    JSONObject fontsObject;
    Button fontButton;
    /**
     * Holds one map per font, with keys fontname and fontvalue, where fontvalue is the mapping as
     * JSON text; FONT_STYLE indexes it.
     */
    ArrayList<HashMap<String, String>> fontslist;
    /**
     * Each font's name written in that font, used as the dialog items and as the font button text.
     */
    ArrayList<String> fontnames;
    /**
     * Index of the font applied to committed letters; -1 commits text unchanged.
     */
    int FONT_STYLE = -1;
    /**
     * Last font picked in the dialog, kept so the FancyText tab can restore it after the abc tab
     * has reset FONT_STYLE.
     */
    int TEMP_STYLE = -1;
    SharedPreferences prefs;
    private boolean keysound = false;
    private int mEmojiTabLastSelectedIndex = -1;
    int opencount =1;
    /**
     * Set only by the shift key; while it is true, every letter is upper-cased and Enter turns
     * shift back on.
     */
    private boolean capsLock = false;
    /**
     * Mirrors the autocap preference; onKey clears it right after an auto-capitalised letter and
     * re-reads it at the end of the same call.
     */
    private boolean tempcaps =true;

    /**
     * Counts each time the keyboard window is hidden, starting from 1.
     */
    @Override
    public void onWindowHidden() {
        super.onWindowHidden();
        opencount++;
    }

    /**
     * Re-reads the preferences every time the keyboard appears, so settings changes take effect
     * without rebuilding the view. With autocap on, the first letter typed after showing is
     * upper-cased.
     */
    @Override
    public void onWindowShown() {
        super.onWindowShown();
        keyboardView.setPreviewEnabled(prefs.getBoolean("keypreview",false));
        keysound = prefs.getBoolean("touchsounds",true);
        tempcaps = prefs.getBoolean("autocap",true);
        if(tempcaps){
            keyboard.setShifted(tempcaps);
            keyboardView.invalidateAllKeys();
            caps = true;
        }
    }
    /**
     * Picks the system key-press sound by code: 32 (space) and 10 (newline) get their own effects,
     * the delete code gets its own, and every other key gets the standard click.
     */
    private void playClick(int keyCode){
        Log.d("play",String.valueOf(keyCode));
        if(keyCode==32)
            audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_SPACEBAR,50f);
        else if(keyCode==10)
            audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_RETURN,50f);
        else if(keyCode==Keyboard.KEYCODE_DELETE)
            audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_DELETE,50f);
        else
            audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD,50f);
    }

    /** Deletes the char before the cursor whole: one code point, a surrogate pair or an emoji sequence. */
    private void deleteCharBeforeCursor(InputConnection ic){
        // Only the last 32 chars are examined. For example, with "ab" followed by a two-unit
        // surrogate pair, the length is 4, preceding(4) returns 2, and 2 units are deleted.
        CharSequence before = ic.getTextBeforeCursor(32, 0);
        BreakIterator chars = BreakIterator.getCharacterInstance();
        chars.setText(before.toString());
        // If no boundary comes before the end, as with empty text, preceding returns
        // BreakIterator.DONE (-1), and Math.max clamps it to 0 so nothing is deleted.
        ic.deleteSurroundingText(before.length() - Math.max(chars.preceding(before.length()), 0), 0);
    }

    @Override
    public View onCreateInputView() {
        // Inflated without a parent and handed to setInputView; the same rootView is returned at
        // the end, and its window token is later used for the font dialog.
        rootView =  ((LayoutInflater)getBaseContext().getSystemService(getBaseContext().LAYOUT_INFLATER_SERVICE)).inflate(R.layout.keyboard, null);
        setInputView(rootView);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        emojiGridView = rootView.findViewById(R.id.emojis_pager);
        host = rootView.findViewById(R.id.tabhost1);
        // setup() must run before tabs are added to a TabHost taken from a layout.
        host.setup();
        TabHost.TabSpec spec = host.newTabSpec("abc");
        spec.setContent(R.id.tab1);
        spec.setIndicator("abc");
        host.addTab(spec);
        TabHost.TabSpec fancyTextSpec = host.newTabSpec("FancyText");
        fancyTextSpec.setContent(R.id.tab2);
        fancyTextSpec.setIndicator("FancyText");
        host.addTab(fancyTextSpec);
        TabHost.TabSpec emojiSpec = host.newTabSpec("Emoji");
        emojiSpec.setContent(R.id.tab3);
        // The emoji tab shows only an icon, with an empty text label.
        emojiSpec.setIndicator("",getApplicationContext().getResources().getDrawable(R.drawable.ic_insert_emoticon_black_24dp));
        host.addTab(emojiSpec);
        keyboardView = rootView.findViewById(R.id.keyboard);
        // The listener is set after all three tabs are added, so adding them fires no change; the
        // first layout shown is the fancy1 keyboard set further down.
        host.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String s) {
                if(s.equals("abc")){
                    caps = false;
                    // The plain tab sets FONT_STYLE to -1, so onKey commits plain text here; the
                    // chosen font stays in TEMP_STYLE and the FancyText tab restores it.
                    FONT_STYLE = -1;
                    keyboardView.setVisibility(View.VISIBLE);
                    // A fresh Keyboard starts unshifted, matching caps = false above; the view
                    // keeps the action listener it already has.
                    keyboard = new Keyboard(SimpleIME.this, R.xml.fancy1);
                    keyboardView.setKeyboard(keyboard);
                } else if(s.equals("FancyText")){
                    caps = false;
                    // Restores the font last chosen in the dialog; stays -1 if none was ever
                    // chosen.
                    FONT_STYLE = TEMP_STYLE;
                    keyboardView.setVisibility(View.VISIBLE);
                    keyboard = new Keyboard(SimpleIME.this, R.xml.fancy2);
                    keyboardView.setKeyboard(keyboard);
                } else  {
                     // emoji tab
                     keyboardView.setVisibility(View.GONE);
                     // The category buttons and their click listeners are looked up and set again
                     // on every visit to the emoji tab, and each new listener replaces the earlier
                     // one.
                     final ImageView person_emoji = rootView.findViewById(R.id.emojis_tab_1_people);
                     final ImageView nature_emoji = rootView.findViewById(R.id.emojis_tab_2_nature);
                     final ImageView objects_emoji = rootView.findViewById(R.id.emojis_tab_3_objects);
                     final ImageView cars_emoji = rootView.findViewById(R.id.emojis_tab_4_cars);
                     final ImageView sym_emoji = rootView.findViewById(R.id.emojis_tab_5_punctuation);
                     final ImageView back_emoji = rootView.findViewById(R.id.emojis_backspace);

                     back_emoji.setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View view) {
                             // The emoji backspace removes the one char before the cursor.
                             deleteCharBeforeCursor(getCurrentInputConnection());
                         }
                     });

                     setGridEmoji(People.DATA);//default to people
                    // Each category listener first resets all five icons to their light image,
                    // then marks the tapped one as activated and loads that category into the
                    // grid.
                    person_emoji.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            sym_emoji.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji_symbols_light));
                            cars_emoji.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji_places_light));
                            objects_emoji.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji_objects_light));
                            nature_emoji.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji_nature_light));
                            person_emoji.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji_people_light));
                            person_emoji.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji_people_light_activated));
                            setGridEmoji(People.DATA);
                        }
                    });
                    nature_emoji.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            sym_emoji.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji_symbols_light));
                            cars_emoji.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji_places_light));
                            objects_emoji.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji_objects_light));
                            nature_emoji.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji_nature_light));
                            person_emoji.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji_people_light));
                            nature_emoji.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji_nature_light_activated));
                            setGridEmoji(Nature.DATA);
                        }
                    });
                    objects_emoji.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            sym_emoji.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji_symbols_light));
                            cars_emoji.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji_places_light));
                            objects_emoji.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji_objects_light));
                            nature_emoji.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji_nature_light));
                            person_emoji.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji_people_light));
                            objects_emoji.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji_objects_light_activated));
                            setGridEmoji(Objects.DATA);
                        }
                    });
                    cars_emoji.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            sym_emoji.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji_symbols_light));
                            cars_emoji.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji_places_light));
                            objects_emoji.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji_objects_light));
                            nature_emoji.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji_nature_light));
                            person_emoji.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji_people_light));
                            cars_emoji.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji_places_light_activated));
                            setGridEmoji(Places.DATA);
                        }
                    });
                    sym_emoji.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            sym_emoji.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji_symbols_light));
                            cars_emoji.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji_places_light));
                            objects_emoji.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji_objects_light));
                            nature_emoji.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji_nature_light));
                            person_emoji.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji_people_light));
                            sym_emoji.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji_symbols_light_activated));
                            setGridEmoji(Symbols.DATA);
                        }
                    });
                }
            }
        });
        // Read by onWindowShown and onKey for the keypreview, touchsounds, autocap and vibrate
        // keys.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        fontnames = new ArrayList<String>();
        // Starting layout, with this service as the listener for every key.
        keyboard = new Keyboard(this, R.xml.fancy1);
        keyboardView.setKeyboard(keyboard);
        keyboardView.setOnKeyboardActionListener(this);
        try {
            // Reads the whole asset with one read into a buffer sized by available(), then decodes
            // it as UTF-8.
            InputStream is = getAssets().open("data.txt");
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();
            json = new String(buffer, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Expects a top-level object whose fonts array holds entries with a name and a
            // mappings value; the mappings are kept as text for GetTextMap to parse.
            fontsObject = new JSONObject(json);
            JSONArray itemObject = fontsObject.getJSONArray("fonts");
            fontslist = new ArrayList<>();

            for (int i = 0; i < itemObject.length(); i++) {
                JSONObject fontdata = itemObject.getJSONObject(i);
                String fontname = fontdata.getString("name");
                String fontvalue = fontdata.getString("mappings");
                HashMap<String, String> map = new HashMap<>();
                map.put("fontname", fontname);
                map.put("fontvalue", fontvalue);
                fontslist.add(map);
                try {
                    // The font's own name, passed through its mapping, becomes its preview label
                    // in the dialog and on the button.
                    fontnames.add(GetTextMap(fontvalue, fontname));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        fontButton = rootView.findViewById(R.id.dialoger);
        fontButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog lists labels in fontnames order, so the tapped position is used
                // directly as the font index.
                CharSequence[] charSequenceItems = fontnames.toArray(new CharSequence[fontnames.size()]);
                AlertDialog.Builder builder = new AlertDialog.Builder(SimpleIME.this);
                builder.setTitle("Make your selection");
                builder.setItems(charSequenceItems, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        // Both fields are set so the choice applies at once and also survives a
                        // trip through the abc tab.
                        FONT_STYLE = TEMP_STYLE = item;
                        fontButton.setText(fontnames.get(item).toString());
                    }
                });
                AlertDialog dialog = builder.create();
                // attach the dialog to the keyboard's window
                Window window = dialog.getWindow();
                WindowManager.LayoutParams wl = window.getAttributes();
                // An input method service has no activity window, so the dialog is given the
                // keyboard view's window token and the attached dialog type to appear above it.
                // FLAG_ALT_FOCUSABLE_IM keeps the dialog from taking over the input method.
                wl.token = rootView.getWindowToken();
                wl.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
                window.setAttributes(wl);
                window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                dialog.show();
            }
        });
        return rootView;
    }

    /**
     * Parses mapvalues as a JSON object keyed by single chars and rewrites txt one UTF-16 char at
     * a time: a char that has a key is replaced by that key's value, and any other char is copied.
     * For example, with mappings {"a":"X1"} the text "ab" becomes "X1b". It throws if mapvalues is
     * not a valid JSON object.
     */
    public String GetTextMap(String mapvalues, String txt) throws Exception {
        StringBuilder finaltxt = new StringBuilder();
        JSONObject keys = new JSONObject(mapvalues);
        for (int i = 0; i < txt.length(); i++) {
            if (keys.has(String.valueOf(txt.charAt(i)))) {
                finaltxt.append(keys.get(String.valueOf(txt.charAt(i))));

            } else {
                finaltxt.append(String.valueOf(txt.charAt(i)));

            }
        }
        return finaltxt.toString();
    }

    /**
     * The click plays on press rather than on release, and only if touchsounds was on at the last
     * onWindowShown.
     */
    @Override public void onPress(int primaryCode) {
        if(keysound)
            playClick(primaryCode);
    }
    @Override public void onRelease(int primaryCode) {

    }
    @Override public void onKey(int primaryCode, int[] keyCodes) {
        InputConnection ic = getCurrentInputConnection();

        // The vibrate preference is read on every key, unlike the others, which are read when the
        // window is shown; it defaults to true.
        if(prefs.getBoolean("vibrate",true)){
            Vibrator v = (Vibrator)
                    getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(100);
        }

        // Opens the system keyboard picker. There is no return here, so the code also falls into
        // the default case below, where it is explicitly skipped.
        if (KEYCODE_LANGUAGE_SWITCH == primaryCode) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);

            if (mInputMethodManager != null) {
                mInputMethodManager.showInputMethodPicker();
            }
        }

        // The emoji key switches to the third tab, whose listener hides the keyboard view and
        // fills the emoji grid.
        if(primaryCode==-99999){//emoji select
            host.setCurrentTab(2);
            return;
        }
        switch(primaryCode){
            case Keyboard.KEYCODE_DELETE :
                deleteCharBeforeCursor(ic);
                // After the delete, shift comes back on if the cursor now starts a line or the
                // field is empty, provided autocap is on. For example, deleting the only char in a
                // field leaves zero chars and re-enables shift.
                if(ic.getTextBeforeCursor(1, 0).equals("\n") || ic.getTextBeforeCursor(Integer.MAX_VALUE, 0).length() == 0){
                    if(tempcaps) {
                        caps = true;
                        keyboard.setShifted(caps);
                        keyboardView.invalidateAllKeys();
                    }
                }
                break;

            case Keyboard.KEYCODE_DONE:
                // Only the action bits of imeOptions are compared. Go and Search run the editor's
                // action; any other action, Done included, inserts a newline.
                switch (getCurrentInputEditorInfo().imeOptions & EditorInfo.IME_MASK_ACTION) {
                    case EditorInfo.IME_ACTION_GO:
                        sendDefaultEditorAction(true);
                        break;
                    case EditorInfo.IME_ACTION_SEARCH:
                        sendDefaultEditorAction(true);
                        break;
                    default:
                        ic.commitText("\n", 1);
                        break;
                }

                // Enter turns shift back on for the next line when either caps lock or autocap is
                // on; both branches do the same.
                if(capsLock){
                    caps = true;
                    keyboard.setShifted(caps);
                    keyboardView.invalidateAllKeys();
                }else if(tempcaps){
                    caps = true;
                    keyboard.setShifted(caps);
                    keyboardView.invalidateAllKeys();
                }
                break;
            case Keyboard.KEYCODE_SHIFT:
                // capsLock follows the shift key, so letters stay upper case until shift is
                // pressed again, unlike the one-shot auto capital.
                caps = !caps;
                // For example, from caps false, one press makes caps and capsLock true and a
                // second press makes both false. If autocap had already set caps true, the first
                // press clears it instead.
                capsLock = caps;
                keyboard.setShifted(caps);
                keyboardView.invalidateAllKeys();
                break;
            case -9999://switch to symbols keyboard
                // Each layout switch builds a new Keyboard, which starts unshifted; caps itself is
                // left as it was.
                keyboard = new Keyboard(this, R.xml.symobls);
                keyboardView.setKeyboard(keyboard);
                keyboardView.setOnKeyboardActionListener(this);
                break;
            case -9997://switch to shifted symbols keyboard
                keyboard = new Keyboard(this, R.xml.symobls_shift);
                keyboardView.setKeyboard(keyboard);
                keyboardView.setOnKeyboardActionListener(this);
                break;
            case -9998://switch back to abc keyboard
                keyboard = new Keyboard(this, R.xml.fancy1);
                keyboardView.setKeyboard(keyboard);
                keyboardView.setOnKeyboardActionListener(this);
                break;
            default:
                // The key code is cast straight to one UTF-16 char.
                char code = (char)primaryCode;
                // capsLock is checked first, so under caps lock the one-shot autocap branch below
                // never runs.
                if(Character.isLetter(code) && capsLock){
                    code = Character.toUpperCase(code);
                }else {
                    if(Character.isLetter(code) && caps){
                        code = Character.toUpperCase(code);
                        // With autocap on, caps is a one-shot shift: the first letter is
                        // upper-cased, then shift drops and tempcaps is cleared until it is
                        // re-read below. capsLock, set only by the shift key, is checked first
                        // and stays on.
                        if(tempcaps) {
                            caps = false;
                            keyboard.setShifted(caps);
                            keyboardView.invalidateAllKeys();
                            tempcaps = false;
                        }
                    }
                }
                // Codes 48 to 57 are the digits 0 to 9, which are committed unmapped, so a chosen
                // font never changes digits.
                if(primaryCode>=48 && primaryCode<=57){
                    ic.commitText(String.valueOf(code),1);
                } else if(primaryCode==KEYCODE_LANGUAGE_SWITCH){
                    // language switch is handled above
                } else {
                    String s = String.valueOf(code);
                    // With a font chosen, the single char goes through that font's mapping. For
                    // example, if the mapping has "a":"X1", typing a commits X1, while a char
                    // missing from the mapping is committed as it is.
                    if(FONT_STYLE>=0){
                        try {
                            ic.commitText(GetTextMap(fontslist.get(FONT_STYLE).get("fontvalue"),String.valueOf(code)),1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {

                            ic.commitText(s,1);
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
                // Restores tempcaps from the preference, so the clear above lasts only for this
                // call; caps stays false until Enter, a delete at a line start, shift or a window
                // show sets it again.
                tempcaps = prefs.getBoolean("autocap",true);
                break;
        }
    }
    /**
     * Replaces the grid's adapter with one over the given array; each position shows one emoji and
     * commits it at the cursor when tapped.
     */
    public void setGridEmoji(final Emojicon[] emojis){
        emojiGridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return emojis.length;
            }

            @Override
            public Object getItem(int i) {
                return emojis[i];
            }

            @Override
            public long getItemId(int i) {
                return 0;
            }

            @Override
            public View getView(final int i, View view, ViewGroup viewGroup) {
                // A new row is inflated on every call rather than reusing the view passed in.
                view = ((LayoutInflater)getBaseContext().getSystemService(getBaseContext().LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_row_item, null);
                TextView emojitxt= view.findViewById(R.id.emojiicons);
                // If reading the emoji throws, the text is set empty, so the check below hides the
                // row.
                try {
                    emojitxt.setText(emojis[i].getEmoji());
                } catch (Exception e){
                    emojitxt.setText("");
                    e.printStackTrace();
                }
                // Rows with empty text are hidden and get no click listener.
                if(emojitxt.getText().equals("")){
                    view.setVisibility(View.GONE);
                }else {
                    emojitxt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A newCursorPosition of 1 puts the cursor just after the inserted
                            // emoji, like every other commit.
                            getCurrentInputConnection().commitText(emojis[i].getEmoji(),1);
                        }
                    });
                }
                return view;
            }
        });
    }
    /**
     * onText and the four swipe callbacks below are required by the listener interface and do
     * nothing.
     */
    @Override public void onText(CharSequence text) {

    }
    @Override public void swipeLeft() {

    }
    @Override public void swipeRight() {

    }
    @Override public void swipeDown() {

    }
    @Override public void swipeUp() {

    }
}
