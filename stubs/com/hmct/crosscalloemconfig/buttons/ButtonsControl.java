/*
 * Stand-in for the phone maker's button platform (a device): keeps the dedicated buttons'
 * settings in memory, per press mode and button, each starting off with no package.
 */
package com.hmct.crosscalloemconfig.buttons;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ButtonsControl {
    private static final Map<List<Integer>, ButtonsSettings> SETTINGS = new HashMap<>();

    public ButtonsSettings getButtonsSettings(int pressMode, int dedicatedButtonId) {
        synchronized (SETTINGS) {
            ButtonsSettings stored = SETTINGS.get(Arrays.asList(pressMode, dedicatedButtonId));
            ButtonsSettings settings = new ButtonsSettings();
            settings.pressMode = pressMode;
            settings.buttonId = dedicatedButtonId;
            if (stored != null) {
                settings.action = stored.action;
                settings.appPackageName = stored.appPackageName;
                settings.state = stored.state;
            }
            return settings;
        }
    }

    public boolean updateButtonsSettings(ButtonsSettings settings) {
        ButtonsSettings stored = new ButtonsSettings();
        stored.action = settings.action;
        stored.appPackageName = settings.appPackageName;
        stored.state = settings.state;
        synchronized (SETTINGS) {
            SETTINGS.put(Arrays.asList(settings.pressMode, settings.buttonId), stored);
        }
        return true;
    }
}
