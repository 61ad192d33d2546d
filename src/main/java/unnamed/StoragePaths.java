package unnamed;

import java.io.File;

/**
 * The folder where the camera and the album keep the pictures being edited; ends with a separator.
 */
public final class StoragePaths {
    public static final String directory = StorageUtils.getRootPath() + "photo" + File.separator;
}
