package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Parses MIME type definitions and maps file extensions to their MIME type entries.
 */
public class MimeTypeParser {

    private String path = null;
    /**
     * Keys are extensions as written, with no dot removal or case folding. A later definition for
     * the same extension replaces the earlier one.
     */
    private Hashtable mimeTypes = new Hashtable();


    public MimeTypeParser() {
    }


    public MimeTypeParser(InputStream is) throws IOException {
        // Input is decoded as ISO-8859-1. The stream is not closed here, so the caller keeps
        // ownership of it.
        BufferedReader r = new BufferedReader(new InputStreamReader(is, "iso-8859-1"));
        parseReader(r);
    }


    public MimeTypeParser(String filename) throws IOException {
        path = filename;

        File f = new File(path);
        // FileReader uses the platform default charset, unlike the stream constructor. Errors
        // while closing are ignored.
        Reader fr = new FileReader(f);
        try {
            BufferedReader br = new BufferedReader(fr);
            parseReader(br);
        } finally {
            try {
                fr.close();
            } catch (IOException e) {
            }

        }
    }


    private void parseLine(String line) {
        StringTokenizer t = null;

        // Trim whitespace
        line = line.trim();

        // Check if token has no content
        if (line.length() <= 0) {
            return;
        }

        // Check if line is a comment
        char c = line.charAt(0);
        if (c == '#') {
            return;
        }

        // Key/value format: type=... exts=...
        if (line.indexOf('=') > 0) {
            // Taken only when '=' appears after the first character. The line is read as key, "=",
            // value triples. An incomplete triple stops the line, but entries added before it
            // remain.
            MimeTokenizer mt = new MimeTokenizer(line);

            // Parse the file
            String type = null;
            while (mt.hasMoreTokens()) {

                // Parse off next pair
                String tok = mt.nextToken();
                String eq = null;
                String val = null;
                if (mt.hasMoreTokens()) {
                    eq = mt.nextToken();
                    if (eq.equals("=") && mt.hasMoreTokens()) {
                        val = mt.nextToken();
                    }
                }

                // Make sure pair is ok
                if (val == null) {
                    if (Log.isDebugEnabled()) {
                        Log.debug("Bad .mime.types entry: " + line);
                    }
                    return;
                }

                // Deal with type
                if (tok.equals("type")) {
                    type = val;
                } else if (tok.equals("exts")) {
                    // Define extensions
                    StringTokenizer exts = new StringTokenizer(val, ",");
                    while (exts.hasMoreTokens()) {
                        // Add entry
                        String ext = exts.nextToken();
                        MimeTypeEntry entry = new MimeTypeEntry(type, ext);
                        mimeTypes.put(ext, entry);
                        if (Log.isDebugEnabled()) {
                            Log.debug("Added: " + entry.toString());
                        }
                    }
                }
            }
        }
        // Otherwise parse as a mime.types file
        else {
            // Parse line for mime type name, and file types to follow
            t = new StringTokenizer(line);
            if (t.countTokens() == 0) {
                return;
            }

            // Assume first entry is mime type, then file extensions follow
            String type = t.nextToken();
            while (t.hasMoreTokens()) {

                String ext = t.nextToken();
                MimeTypeEntry entry = new MimeTypeEntry(type, ext);
                mimeTypes.put(ext, entry);
                if (Log.isDebugEnabled()) {
                    Log.debug("Added: " + entry.toString());
                }
            }
        }
    }


    /**
     * A line ending in a backslash is joined to the next line with the backslash dropped, so "a \"
     * followed by "b" parses as "a b". A continuation still pending at end of input is parsed as
     * it stands.
     */
    private void parseReader(BufferedReader r) throws IOException {
        String line = null;
        String part = null;
        while ((line = r.readLine()) != null) {

            // Append previous portion of line
            if (part != null) {
                line = part + line;
            }

            int len = line.length();

            // Check if next line is a split line
            if (line.length() > 0 && line.charAt(len - 1) == '\\') {
                part = line.substring(0, len - 1);
                continue;
            }
            part = null;

            // Deal with fresh line of text
            parseLine(line);
        }

        // Check for leftovers
        if (part != null) {
            parseLine(part);
        }
    }


    /**
     * Exact, case-sensitive lookup; returns null for an unknown extension.
     */
    public MimeTypeEntry getEntry(String ext) {
        return (MimeTypeEntry) mimeTypes.get(ext);
    }


    public String getMimeType(String ext) {
        MimeTypeEntry e = getEntry(ext);
        return e != null ? e.getMimeType() : null;
    }


    /**
     * Read errors are discarded, so a failed parse leaves whatever entries were already added.
     */
    public void parseText(String text) {
        try {
            parseReader(new BufferedReader(new StringReader(text)));
        } catch (IOException e) {
        }
    }
}
