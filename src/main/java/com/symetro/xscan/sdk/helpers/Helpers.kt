/*
 * Static helpers, reachable without an instance through the companion object, for saving a bitmap
 * as a JPEG in the public Downloads folder, showing a toast from any thread, hex-encoding a string
 * and splitting a trailing number off a command string into a Command. Hex encoding writes two
 * digits for each of the string's bytes, e.g. "\n" gives "0a".
 */
package com.symetro.xscan.sdk.helpers

import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class Helpers {
    companion object {
        /**
         * Function which allow to write the bitmap Configuration
         * Save Config image in Download Folder
         * @param bitmap Config
         */
        @Throws(IOException::class)
        fun writeJpg(bitmap: Bitmap) {
            val dir: File =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            // The file name is fixed, so any earlier Config.jpg is deleted first and each call
            // replaces the last saved image.
            val file = File(dir, "Config.jpg")
            if(file.exists()){ file.delete() }
            val fOut = FileOutputStream(file)
            // JPEG quality is 85 on the 0 to 100 scale.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fOut)
            fOut.flush()
            fOut.close()
        }
        /**
         * Function which allow to convert a string in HexaDecimal
         * @param arg
         * @return String HexaDecimal
         */
        fun toHexString(arg: String): String =
            arg.toByteArray().joinToString("") { String.format("%02x", it) }

        /**
         * Show a toast
         * @param info : String describing the purpose of the toast
         * @param context : Context context needed for the Toast display
         */
        fun makeToast(info: String, context: Context) {
            // Posting to the main looper's Handler shows the toast on the UI thread whichever
            // thread calls this method.
            val mainThreadHandler = Handler(Looper.getMainLooper())
            mainThreadHandler.post { Toast.makeText(context, info, Toast.LENGTH_LONG).show() }
        }
        /**
         * Separate From A String the String and the Int value
         * @param chain: String to separe
         * @return Command: which is the pair String And Int
         */
        fun separateStringOfInt(chain: String): Command {
            var retour=0
            // debInt ends as the start of the last run of digits: "A12B34" gives 4, so the result
            // is Command("A12B", 34); "123" gives 0 and an empty command text.
            var debInt=0
            var isDigit=false
            //Get the begin of the integer value
            for(i in chain.indices){
                if(Character.isDigit(chain[i])){
                    if(!isDigit){
                        isDigit=true
                        debInt=i
                    }
                }else{
                    // A non-digit ends the current run, so the text must end in digits: "A1B"
                    // leaves "1B" and parseInt throws NumberFormatException, as it does when there
                    // are no digits and the whole string is parsed.
                    isDigit=false
                }
            }
            //Extract the digital value
            val str=chain.substring(debInt,chain.length)
            //Convert the digital value in Int
            retour=Integer.parseInt( str )
            //Return the Command which is the pair String And Int
            return Command(chain.substring(0,debInt),retour)
        }
    }
}
