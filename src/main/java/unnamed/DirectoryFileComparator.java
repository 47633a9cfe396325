/*
 * Sorts directory listings so that every folder comes before every file. Within each group names
 * compare with case ignored, so "apple" sorts before "Banana". A missing name counts as empty and
 * so sorts first.
 */
package unnamed;

import com.zalvatra.anzenbokusu.mvp.entity.DirectoryFile;

import java.util.Comparator;

/**
 * Orders a folder listing: folders before files, each group by name, ignoring case.
 */
public class DirectoryFileComparator implements Comparator<DirectoryFile> {

    @Override
    public int compare(DirectoryFile o1, DirectoryFile o2) {
        if (o1.isDirectory() != o2.isDirectory()) {
            return o1.isDirectory() ? -1 : 1;
        }
        String name1 = o1.getName() == null ? "" : o1.getName();
        String name2 = o2.getName() == null ? "" : o2.getName();
        return name1.compareToIgnoreCase(name2);
    }
}
