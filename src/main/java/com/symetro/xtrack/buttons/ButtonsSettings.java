/*
 * Holds one dedicated button's settings as plain public fields and converts them to and from an
 * object of the platform class named by BUTTONS. ButtonsControl builds instances from platform
 * results through the Object constructor and sends them back through getHmctButtons. Because of
 * that, the five field names here must match the platform class's field names.
 */
package com.symetro.xtrack.buttons;

public class ButtonsSettings {

    /**
     * dedicated button
     */
    public int buttonId;

    /**
     * ACTION_GLOVES ACTION_DO_NOT_DISTURB ACTION_CALL ACTION_CUSTOM ACTION_PTT ACTION_TORCH
     */
    public int action;

    /**
     * the associated App package name
     */
    public String appPackageName;

    /**
     * the associated press mode
     */
    public int pressMode;

    /**
     * Enable or disable the state of the button
     */
    public boolean state;

    /**
     * Compared against getCanonicalName() and also passed to Class.forName, so it has to be the
     * full dotted name of a top-level class for both uses to agree.
     */
    public static String BUTTONS = "com.hmct.crosscalloemconfig.buttons.ButtonsSettings"; //ButtonsSettings

    public ButtonsSettings(int action, int buttonId, String appPackageName, int pressMode, boolean state) {
        this.action = action;
        this.buttonId = buttonId;
        this.appPackageName = appPackageName;
        this.pressMode = pressMode;
        this.state = state;
    }

    /**
     * Copies the five public fields only when the object belongs to the BUTTONS class; any other
     * object leaves them at 0, null and false without error. A null argument throws
     * NullPointerException, and a missing field throws NoSuchFieldException to the caller.
     */
    public ButtonsSettings(Object hmctButtons) throws NoSuchFieldException, IllegalAccessException {
        if(hmctButtons.getClass().getCanonicalName().equals(BUTTONS)) {
            this.action = (int)hmctButtons.getClass().getField("action").get(hmctButtons);
            this.buttonId = (int)hmctButtons.getClass().getField("buttonId").get(hmctButtons);
            this.appPackageName = (String)hmctButtons.getClass().getField("appPackageName").get(hmctButtons);
            this.pressMode = (int)hmctButtons.getClass().getField("pressMode").get(hmctButtons);
            this.state = (boolean)hmctButtons.getClass().getField("state").get(hmctButtons);
        }
    }

    /**
     * Builds a new platform object and sets its fields through getDeclaredField, so they must be
     * declared on that class itself and be accessible. On a caught reflection failure it returns
     * the object filled so far, or null if the object could not be created.
     */
    public Object getHmctButtons() {
        Object hmctButtons = null;
        try {
            hmctButtons = Class.forName(BUTTONS).newInstance();
            hmctButtons.getClass().getDeclaredField("action").set(hmctButtons, this.action);
            hmctButtons.getClass().getDeclaredField("buttonId").set(hmctButtons, this.buttonId);
            hmctButtons.getClass().getDeclaredField("appPackageName").set(hmctButtons, this.appPackageName);
            hmctButtons.getClass().getDeclaredField("pressMode").set(hmctButtons, this.pressMode);
            hmctButtons.getClass().getDeclaredField("state").set(hmctButtons, this.state);
            return hmctButtons;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return hmctButtons;
    }
}
