package com.brivatix.resources.cache

import com.lorvedor.sdk.network.EVBaseNetworkClient
import java.io.File
import java.io.InputStream
import java.util.zip.ZipInputStream

/** Where downloaded resources are kept, under the app's files directory, and how they get there. */
object CacheFiles {
    private val root: File get() = File(EVBaseNetworkClient.getContext().filesDir, "resources")

    /** A gift's animation, one folder per animation file name. */
    @JvmStatic
    fun giftAni(id: Int, url: String) = File(root, "gift/$id/ani/${File(url).nameWithoutExtension}")

    @JvmStatic
    fun giftEvolveAni(id: Int, url: String) = File(root, "gift/$id/evolve/${File(url).nameWithoutExtension}")

    @JvmStatic
    fun giftAudio(id: Int) = File(root, "gift/$id/audio")

    @JvmStatic
    fun userImage(id: Int) = File(root, "user_image/$id")

    @JvmStatic
    fun ui(id: Int) = File(root, "ui/$id")

    @JvmStatic
    fun appTheme(name: String) = File(root, "theme/$name")

    /** Unpacks the ZIP [input] into [dir]; false when it could not. */
    @JvmStatic
    fun unzip(input: InputStream, dir: File): Boolean = try {
        dir.mkdirs()
        ZipInputStream(input).use { zip ->
            var entry = zip.nextEntry
            while (entry != null) {
                val file = File(dir, entry.name)
                if (!file.canonicalPath.startsWith(dir.canonicalPath + File.separator)) throw SecurityException(entry.name)
                if (entry.isDirectory) file.mkdirs() else {
                    file.parentFile?.mkdirs()
                    file.outputStream().use { zip.copyTo(it) }
                }
                entry = zip.nextEntry
            }
        }
        true
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }

    /** Writes [input] to [file]; false when it could not. */
    @JvmStatic
    fun writeStream(input: InputStream, file: File): Boolean = try {
        file.parentFile?.mkdirs()
        input.use { i -> file.outputStream().use { i.copyTo(it) } }
        true
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}
