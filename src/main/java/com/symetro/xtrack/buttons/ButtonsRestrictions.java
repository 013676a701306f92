/*
 * Wraps the platform class named by BUTTON_RESTRICTIONS with the same reflective pattern as
 * ButtonsControl. Each call loads the class, builds a new instance, invokes the same-named method
 * with the dedicated button id and unboxes its Boolean result. Any exception is printed and
 * reported as false, so a false from isButtonsSettingsChangeAllowed also covers an unreachable
 * platform class.
 */
package com.symetro.xtrack.buttons;

public class ButtonsRestrictions {

    public static String BUTTON_RESTRICTIONS = "com.hmct.crosscalloemconfig.buttons.ButtonsRestrictions";

    public static boolean authorizeButtonsSettingsChange(int dedicatedButtonId) {
        try {
            return (Boolean) Class.forName(BUTTON_RESTRICTIONS).getMethod("authorizeButtonsSettingsChange", int.class).invoke(Class.forName(BUTTON_RESTRICTIONS).newInstance(), dedicatedButtonId);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean forbidButtonsSettingsChange(int dedicatedButtonId) {
        try {
            return (Boolean) Class.forName(BUTTON_RESTRICTIONS).getMethod("forbidButtonsSettingsChange", int.class).invoke(Class.forName(BUTTON_RESTRICTIONS).newInstance(), dedicatedButtonId);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isButtonsSettingsChangeAllowed(int dedicatedButtonId) {
        try {
            return (Boolean) Class.forName(BUTTON_RESTRICTIONS).getMethod("isButtonsSettingsChangeAllowed", int.class).invoke(Class.forName(BUTTON_RESTRICTIONS).newInstance(), dedicatedButtonId);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
