/*
 * Same shape as ConfigCodes1D but for 2D codes, with code declared protected so subclasses can
 * read it.
 */
package com.symetro.xtrack.config;

public class ConfigCodes2D extends ConfigCode {
    protected String code;
    public ConfigCodes2D(String code){
        this.code=code;
    }

    /**
     * Copies enable, minSize and maxSize from another ConfigCode; the code name stays unchanged.
     */
    public void setConfig(ConfigCode aConfigCode){
        this.enable=aConfigCode.enable;
        this.minSize=aConfigCode.minSize;
        this.maxSize=aConfigCode.maxSize;
    }

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        // Fields are separated by single spaces in the order code, enable, minSize, maxSize.
        return this.code+" "+this.enable+" "+this.minSize+" "+this.maxSize;
    }
}
