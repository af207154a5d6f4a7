/*
 * Keeps the three best scores in descending order in one shared static array and stores them in
 * "records.dat" as three consecutive ints. load and save move the whole array between memory and
 * the file, insertRecord ranks a score into the array, and newRecord writes the file only when a
 * score was inserted. search reloads the file before it looks at the array, so anything unsaved in
 * memory is replaced by what the file holds.
 */
package com.evnoza.arnold.svara.infrastructure;

import com.evnoza.arnold.framework.FileIO;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Records {

    public static int[] topScores = {0, 0, 0};

    public static void load(FileIO files) {

        //see if the scores file exists in the internal storage
        try {
            InputStream in = files.readFile("records.dat");
            if (in == null) return;
            DataInputStream inpS = new DataInputStream(new BufferedInputStream(in));
            try {
                for (int i = 0; i < topScores.length; i++) {
                    // If the file ends early, slots read before the failure take the file's values
                    // and the later slots keep their current in-memory values.
                    topScores[i] = inpS.readInt();
                }
            } catch (IOException e) {
                //can rely on defaults
            } finally {
                try {
                    inpS.close();
                } catch (IOException e) { //do nothing
                }
            }

        } catch (IOException e) { //nothing to load, use the defaults
        }
    }

    public static void save(FileIO files) {

        try {
            OutputStream out = files.writeFile("records.dat");
            if (out == null) return;
            DataOutputStream outS = new DataOutputStream(new BufferedOutputStream(out));
            try {
                for (int i = 0; i < topScores.length; i++) {
                    outS.writeInt(topScores[i]);
                }
            } catch (IOException e) {
                //write failed, records stay unsaved
            } finally {
                try {
                    outS.close();
                } catch (IOException e) { //do nothing
                }
            }

        } catch (IOException e) { //do nothing, the file could not be opened
        }

    }

    public static boolean insertRecord(int score) {
        for (int i = 0; i < topScores.length; i++) {
            // Strict comparison means a tie ranks below the existing score. For {50,30,10},
            // inserting 40 stops at i=1, shifts 30 into slot 2 and gives {50,40,30}. A score not
            // above 10 returns false.
            if (score > topScores[i]) {
                for (int j = topScores.length - 1; j > i; j--) {
                    topScores[j] = topScores[j - 1];
                }
                topScores[i] = score;
                return true;
            }
        }
        return false;
    }

    public static boolean newRecord (int newRec, FileIO files) {
        if (insertRecord(newRec)) {
            // The file is rewritten only when the table actually changed.
            save (files);
            return true;
        }
        return false;
    }

    public static boolean search (FileIO files) {  //проверка наличия рекордов
        load (files);
        for (int i = 0; i < topScores.length; i++){
            if (topScores [i] > 0)return true;
        }
        return false;
    }

    public static int[] get() {
        // Returns the live array, so writes through it change the table directly.
        return topScores;
    }

}
