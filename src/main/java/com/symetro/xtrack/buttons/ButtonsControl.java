/*
 * Forwards button configuration calls by reflection to the platform class named by BUTTON_CONTROL,
 * so it compiles without that class and returns null or false where it is absent. Every method
 * loads the class, creates a fresh instance with its no-argument constructor, invokes the method
 * of the same name and unwraps the result. Any failure is printed and turned into null or false.
 * getButtonsSettings and updateButtonsSettings convert between ButtonsSettings and the platform
 * object.
 */
package com.symetro.xtrack.buttons;

public class ButtonsControl {

    /**
     * Not final, so assigning another class name here redirects every call below; the target needs
     * a public no-argument constructor.
     */
    public static String BUTTON_CONTROL = "com.hmct.crosscalloemconfig.buttons.ButtonsControl"; //ButtonsControl

    /**
     * Returns null when the class or method is missing or the call throws. A null platform result
     * also gives null, because new ButtonsSettings(null) throws inside the try.
     */
    public static ButtonsSettings getButtonsSettings(int pressMode, int dedicatedButtonId) {
        try {
            Object hmctButtons = Class.forName(BUTTON_CONTROL).getMethod("getButtonsSettings", int.class, int.class).invoke(Class.forName(BUTTON_CONTROL).newInstance(), pressMode, dedicatedButtonId);
            return new ButtonsSettings(hmctButtons);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The method is looked up by the exact runtime class of the converted object, so that class
     * must match the platform parameter type. A null from getHmctButtons fails on getClass() and
     * yields false.
     */
    public static boolean updateButtonsSettings(ButtonsSettings buttonsSettings) {
        try {
            Object hmctButtons = buttonsSettings.getHmctButtons();
            return (Boolean) Class.forName(BUTTON_CONTROL).getMethod("updateButtonsSettings", hmctButtons.getClass()).invoke(Class.forName(BUTTON_CONTROL).newInstance(), hmctButtons);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A false result cannot be told apart from a reflection failure; a null platform result also
     * ends as false, because unboxing it throws inside the try.
     */
    public static boolean isPressModeEnabled(int pressMode, int keyCode) {
        try {
            return (Boolean) Class.forName(BUTTON_CONTROL).getMethod("isPressModeEnabled", int.class, int.class).invoke(Class.forName(BUTTON_CONTROL).newInstance(), pressMode, keyCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean pressModeEnable(int pressMode, int keyCode) {
        try {
            return (Boolean) Class.forName(BUTTON_CONTROL).getMethod("pressModeEnable", int.class, int.class).invoke(Class.forName(BUTTON_CONTROL).newInstance(), pressMode, keyCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean pressModeDisable(int pressMode, int keyCode) {
        try {
            return (Boolean) Class.forName(BUTTON_CONTROL).getMethod("pressModeDisable", int.class, int.class).invoke(Class.forName(BUTTON_CONTROL).newInstance(), pressMode, keyCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean remapKeyCode(int originKeyCode, int destinationKeyCode) {
        try {
            return (Boolean) Class.forName(BUTTON_CONTROL).getMethod("remapKeyCode", int.class, int.class).invoke(Class.forName(BUTTON_CONTROL).newInstance(), originKeyCode, destinationKeyCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
