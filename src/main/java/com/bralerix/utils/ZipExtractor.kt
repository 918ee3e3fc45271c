/*
 * Extracts the entries of a zip archive into a destination directory and creates missing
 * directories along the way. unzip walks the entries, resolves each against the destination and
 * hands file entries to copyStream on the single instance. unzipFromPath only wraps a path string
 * in a File. Failures surface as IOException, including a missing archive.
 */
package com.bralerix.utils

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.zip.ZipFile

class ZipExtractor private constructor() {

    @Throws(IOException::class)
    private fun copyStream(input: InputStream, destFile: File) {
        val parentFile = destFile.parentFile
        // Parents are created here, so a file entry listed before its directory entry still
        // extracts.
        if (parentFile != null && parentFile.exists().not()) {
            parentFile.mkdirs()
        }
        BufferedOutputStream(FileOutputStream(destFile), 8192).use { os ->
            val buffer = ByteArray(4096)
            var len = 0
            // read returns -1 at end of stream, and each chunk of up to 4096 bytes is written as
            // it is read.
            while (input.read(buffer).also { len = it } != -1) {
                os.write(buffer, 0, len)
            }
        }

    }

    companion object {

        val instance = ZipExtractor()

        @Throws(IOException::class)
        fun unzip(zipFile: File, destDirectory: String) {
            if (zipFile.exists().not()) {
                throw IOException("$zipFile not exist")
            }
            val destDir = File(destDirectory)
            if (destDir.exists().not()) {
                destDir.mkdirs()
            }

            ZipFile(zipFile).use { zip ->
                zip.entries().asSequence().forEach { entry ->
                    zip.getInputStream(entry).use { input ->
                        val file = File(destDirectory, entry.name)
                        // canonicalPath resolves .. segments. Entry ../x under /data/out becomes
                        // /data/x, which fails the /data/out/ prefix test and is skipped without
                        // an error.
                        val canonicalPath = file.canonicalPath
                        // Only entries that resolve inside the destination directory are extracted
                        val insideDest = canonicalPath.length > 0 && canonicalPath.contains("..").not() && canonicalPath.contains("../").not() &&
                            canonicalPath.startsWith(destDir.canonicalPath + File.separator)
                        if (insideDest) {
                            if (!entry.isDirectory) {
                                instance.copyStream(input, file)
                            } else {
                                // mkdir creates only the last level. Deeper file entries get their
                                // parents from copyStream.
                                file.mkdir()
                            }
                        }
                    }
                }
            }
        }

        @Throws(IOException::class)
        fun unzipFromPath(
            zipFilePath: String,
            destDirectory: String
        ) {
            val file = File(zipFilePath)
            unzip(file, destDirectory)
        }
    }
}
