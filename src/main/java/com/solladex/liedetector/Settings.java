/*
 * Keeps five three-state switch values in static fields and stores them as five decimal lines in
 * one file through the framework's FileIO. load reads the lines back into switches in order, and
 * save writes them in that same order.
 */
package com.solladex.liedetector;

import com.solladex.liedetector.framework.FileIO;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class Settings {
    public static final String FILE_NAME = ".soft_lie_detector";
    public static int millisec = 150;
    public static int[] switches = new int[5]; // 1 -> left, 0 -> middle, -1 -> right

    public static String tryAgain, later, yes, no, truth, lie, scanning, rateQuestion;

    public static void load(FileIO files) {
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(
                    files.readFile(FILE_NAME)));
            // If a line is missing, readLine returns null and parseInt throws
            // NumberFormatException, so entries already read keep their new values and later ones
            // keep their old ones.
            for (int i = 0; i < 5; i++) {
                switches[i] = Integer.parseInt(in.readLine());
            }
        } catch (IOException e) {
        } catch (NumberFormatException e) {
        } finally {
            // Closing happens in finally so the reader is released whether the loop finished or
            // stopped on an exception.
            try {
                if (in != null)
                    in.close();
            } catch (IOException e) {
            }
        }

    }

    public static void save(FileIO files) {
        BufferedWriter out = null;
        try {
            out = new BufferedWriter(new OutputStreamWriter(
                    files.writeFile(FILE_NAME)));
            for (int i = 0; i < 5; i++) {
                // One value per line, in index order, which is the layout load expects.
                out.write(Integer.toString(switches[i]));
                out.write("\n");
            }
        } catch (IOException e) {
        } finally {
            try {
                if (out != null)
                    out.close();
            } catch (IOException e) {
            }
        }
    }


}
