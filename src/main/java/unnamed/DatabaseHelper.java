package unnamed;

/**
 * Data cache that the application keeps a (null) field of; no member of it is used. The DAOs'
 * base class is com.evnelor.mpvideo.db.DatabaseHelper.
 */
public final class DatabaseHelper {
}
