/*
 * Pairs a 1D code name with the enable, minSize and maxSize settings it inherits from ConfigCode.
 */
package com.symetro.xtrack.config;

public class ConfigCodes1D extends ConfigCode {
    String code;

    public ConfigCodes1D(String code){
        this.code=code;
    }

    /**
     * Copies the three settings from another ConfigCode but keeps this entry's own code name.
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
        return this.code+" "+this.enable+" "+this.minSize+" "+this.maxSize;
    }
}
