package melretix.fancytextkeyboard;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/** The keyboard's settings screen, opened from the input method's entry in Android's settings. */
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The checkboxes here write the default shared preferences that SimpleIME reads when
        // typing.
        addPreferencesFromResource(R.xml.prefs);
    }
}
