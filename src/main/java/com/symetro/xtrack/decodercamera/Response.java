/*
 * Collects decoded barcodes and their corner arrays from one decode pass, and reports ready once
 * at least one of each has been added. The two Vectors fill independently, while the ready flags
 * are written and read under one static lock shared by every instance.
 */
package com.symetro.xtrack.decodercamera;

import com.symetro.xtrack.CodeMLKIT;

import java.util.Vector;

public class Response {
    private static final Object MUTEX = new Object();
    private transient boolean _cornersReady;
    private transient boolean _valuesReady;
    private Vector<CodeMLKIT> _values;
    private Vector<int[]>_corners;
    private boolean mayCenter = false;

    public Response() {
        _values = new Vector<>();
        _corners = new Vector<>();
        _cornersReady = false;
        _valuesReady = false;
    }

    /**
     * Returns the live Vector, not a copy, so a caller's changes or a later freeValues show
     * through.
     */
    public Vector<CodeMLKIT> get_barcodes() {
       return _values;
    }

    public Vector<int[]> get_corners() {
        return _corners;
    }

    public void addValue(CodeMLKIT value) {
        this._values.add(value);
        synchronized(MUTEX) {
            this._valuesReady = true;
        }
    }

    public void addCorners(int[] corners) {
        this._corners.add(corners);
        synchronized(MUTEX) {
            this._cornersReady = true;
        }
    }

    public void setMayCenter() {
        mayCenter = true;
    }

    /**
     * The flags only ever go from false to true; freeCorners and freeValues empty the lists
     * without resetting them, so a cleared Response still reports ready.
     */
    public boolean isReady() {
        boolean res;
        synchronized (MUTEX) {
            res = this._valuesReady && this._cornersReady;
        }
        return res;
    }

    public void freeCorners () {
        this._corners.clear();
    }

    public void freeValues () {
        this._values.clear();
    }
}
