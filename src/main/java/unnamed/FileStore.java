/*
 * Contract for looking up a file by key and recording a stored file.
 */
package unnamed;

import java.io.File;

public interface FileStore {

    File getFile(String key);
    void put(File putFile);

}
