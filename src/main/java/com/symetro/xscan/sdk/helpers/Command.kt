/*
 * Pairs a command text with an integer; toString joins them directly, so "A" and 5 give "A5".
 */
package com.symetro.xscan.sdk.helpers

/**
 * Class which describe a Command
 */
class Command(val command: String, val commandValue: Int){
    //Return the command in format: commandcommandValue
    override fun toString(): String {
        return "$command$commandValue"
    }
}
