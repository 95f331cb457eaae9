package files

import java.io.Closeable
import java.io.File
import java.io.IOException

/**
 * File helpers for the save-a-bitmap paths: check, create (with its folders), delete, close.
 */
object FileUtils {
    @JvmStatic
    fun exists(path: String?): Boolean = !path.isNullOrEmpty() && File(path).exists()

    @JvmStatic
    fun fileExists(path: String?): Boolean = exists(path)

    @JvmStatic
    fun isFileExists(path: String?): Boolean = exists(path)

    @JvmStatic
    fun isExisting(path: String?): Boolean = exists(path)

    /** Creates the empty file and its folders; true when the file exists afterwards. */
    @JvmStatic
    fun createFile(path: String): Boolean {
        val file = File(path)
        // An existing folder at the path gives false; nothing is overwritten.
        if (file.exists()) return file.isFile
        // A mkdirs failure is not checked; createNewFile then fails and false comes back.
        file.parentFile?.mkdirs()
        return try {
            file.createNewFile()
        } catch (e: IOException) {
            false
        }
    }

    @JvmStatic
    fun createOrExistsFile(path: String): Boolean = createFile(path)

    /** Creates the folder and its parents; true when it exists afterwards. */
    @JvmStatic
    fun createDirectory(path: String): Boolean {
        val dir = File(path)
        // isDirectory first, because mkdirs returns false for a folder that already exists.
        return dir.isDirectory || dir.mkdirs()
    }

    @JvmStatic
    fun ensureDir(path: String): Boolean = createDirectory(path)

    /** Deletes the file, or the folder with everything in it. */
    @JvmStatic
    fun deleteFile(path: String?): Boolean = !path.isNullOrEmpty() && File(path).deleteRecursively()

    @JvmStatic
    fun delete(path: String?): Boolean = deleteFile(path)

    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        // Close failures are swallowed; only for places where the outcome no longer matters.
        try {
            closeable?.close()
        } catch (e: IOException) {
        }
    }

    @JvmStatic
    fun closeStream(closeable: Closeable?) = closeQuietly(closeable)

    @JvmStatic
    fun closeIO(closeable: Closeable?) = closeQuietly(closeable)
}

/** Deletes the file, or the folder with everything in it, see [FileUtils.deleteFile]. */
fun deleteFile(path: String?): Boolean = FileUtils.deleteFile(path)

typealias CoroutineLauncher = FileUtils
