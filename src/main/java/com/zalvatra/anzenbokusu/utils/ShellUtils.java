/*
 * Runs shell command lines by starting an su or sh process, writing each command to its standard
 * input, and returning the exit code and, if asked, its output and error text. runCommand wraps
 * one command with output collection turned on. isRoot runs an echo through su and counts exit
 * code 0 as root access. Results come back in a CommandResult.
 */
package com.zalvatra.anzenbokusu.utils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public final class ShellUtils {
    /**
     * Returns true only when the su process exits with 0. Any other code gives false, including -1
     * when starting su throws.
     */
    public static boolean isRoot() {
        CommandResult shellResult = runCommand("echo root", true);
        if (shellResult.result == 0) {
            return true;
        }
        if (shellResult.errorMsg != null) {
            String message = "isAppRoot() called" + shellResult.errorMsg;
        }
        return false;
    }

    /**
     * Platform line separator, used to end each command written and to join output lines read
     * back.
     */
    private final static String LINE_SEPARATOR = System.getProperty("line.separator");

    public static CommandResult runCommands(String[] commands, boolean isRooted, boolean isNeedResultMsg) {
        // Stays -1 if anything in the try block throws before waitFor returns, so callers see -1
        // on failure.
        int result = -1;
        // A null or empty array returns -1 with empty texts and starts no process.
        if (commands == null || commands.length == 0) {
            return new CommandResult(-1, "", "");
        }

        Process process = null;
        BufferedReader successResult = null;
        BufferedReader errorResult = null;
        StringBuilder successMsg = null;
        StringBuilder errorMsg = null;

        DataOutputStream os = null;
        try {
            process = Runtime.getRuntime().exec(isRooted ? "su" : "sh");
            os = new DataOutputStream(process.getOutputStream());
            for (String command : commands) {
                // Null entries are skipped and the rest are sent in order.
                if (command == null) {
                    continue;
                }

                os.write(command.getBytes());
                os.writeBytes(LINE_SEPARATOR);
                os.flush();
            }
            // The exit line ends the shell after the last command, so reading to end of stream and
            // waitFor can return.
            os.writeBytes("exit" + LINE_SEPARATOR);
            os.flush();

            if (isNeedResultMsg) {
                successMsg = new StringBuilder();
                errorMsg = new StringBuilder();
                successResult = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
                errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream(), "UTF-8"));
                String s;
                // The first line is added bare and later ones get a separator in front, so lines
                // "a" and "b" become "a", separator, "b", with no trailing separator.
                if ((s = successResult.readLine()) != null) {
                    successMsg.append(s);
                    while ((s = successResult.readLine()) != null) {
                        successMsg.append(LINE_SEPARATOR).append(s);
                    }
                }
                if ((s = errorResult.readLine()) != null) {
                    errorMsg.append(s);
                    while ((s = errorResult.readLine()) != null) {
                        errorMsg.append(LINE_SEPARATOR).append(s);
                    }
                }
            }
            result = process.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (successResult != null) {
                try {
                    successResult.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (errorResult != null) {
                try {
                    errorResult.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (process != null) {
                process.destroy();
            }
        }
        // Texts are empty strings, never null, when output was not collected.
        return new CommandResult(result, successMsg == null ? "" : successMsg.toString(), errorMsg == null ? "" : errorMsg.toString());
    }


    public static CommandResult runCommand(String command, boolean isRooted) {
        return runCommands(new String[]{command}, isRooted, true);
    }

    /**
     * Plain holder with public mutable fields for the exit code and the two output texts.
     */
    public static class CommandResult {
        public CommandResult(int result, String successMsg, String errorMsg) {
            this.result = result;
            this.successMsg = successMsg;
            this.errorMsg = errorMsg;
        }

        public int result;
        public String successMsg;
        public String errorMsg;

        @Override
        public String toString() {
            return "result: " + result + "\nsuccessMsg: " + successMsg + "\nerrorMsg: " + errorMsg;
        }
    }
}
