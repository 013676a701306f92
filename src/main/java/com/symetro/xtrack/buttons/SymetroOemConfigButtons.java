/*
 * Integer and boolean constants passed to ButtonsControl and stored in ButtonsSettings: button ids
 * go to dedicatedButtonId, press modes to pressMode and actions to ButtonsSettings.action. Button
 * ids, press modes and actions all reuse values counting from 0, so only the parameter or field
 * they go into tells them apart.
 */
package com.symetro.xtrack.buttons;

public class SymetroOemConfigButtons {

    /**
     * Values for ButtonsSettings.state; ConfigManager uses them to switch the dedicated buttons on
     * and off.
     */
    public static final boolean STATE_OFF = false;
    public static final boolean STATE_ON = true;

    /**
     * Dedicated button1
     */
    public static final int DEDICATED_BUTTON_1 = 0;

    /**
     * Dedicated button2
     */
    public static final int DEDICATED_BUTTON_2 = 1;

    /**
     * Dedicated button3
     */
    public static final int DEDICATED_BUTTON_3 = 2;

    /**
     * Dedicated button4
     */
    public static final int DEDICATED_BUTTON_4 = 3;

    /**
     * Long press mode
     */
    public static final int PRESS_MODE_LONG_PRESS = 0;

    /**
     * Three short press mode
     */
    public static final int PRESS_MODE_THREE_SHORT_PRESS = 1;

    /**
     * Gloves action
     */
    public static final int ACTION_GLOVES = 0;

    /**
     * Do not disturb action
     */
    public static final int ACTION_DO_NOT_DISTURB = 1;

    /**
     * Call action
     */
    public static final int ACTION_CALL = 2;

    /**
     * Custom action
     */
    public static final int ACTION_CUSTOM = 3;

    /**
     * Push To Talk action
     */
    public static final int ACTION_PTT = 4;

    /**
     * Torch action
     */
    public static final int ACTION_TORCH = 5;
}
