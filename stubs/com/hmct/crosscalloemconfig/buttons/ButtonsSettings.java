/*
 * Stand-in for the phone maker's button settings record (a device platform class), with the
 * public fields the app reads and writes by reflection.
 */
package com.hmct.crosscalloemconfig.buttons;

public class ButtonsSettings {
    public int action;
    public int buttonId;
    public String appPackageName = "";
    public int pressMode;
    public boolean state;
}
