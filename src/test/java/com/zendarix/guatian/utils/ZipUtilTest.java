/*
 * Builds small zips in temp files and extracts them with ZipUtil. unzip drops the top folder
 * level, and UnZipFolder keeps entry paths and creates missing parent folders. An entry that
 * climbs out of the target folder must raise an IOException and write nothing. Each file entry's
 * content is its own name, so reading a file back shows which entry landed there.
 */
package com.zendarix.guatian.utils;

import com.zendarix.guatian.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

/** ZipUtil: unzip drops the first folder level, UnZipFolder keeps names and makes their folders, entries leaving the folder are refused. */
@RunWith(RobolectricTestRunner.class)
public class ZipUtilTest extends ServerTest {
    @Test
    public void unzipsUnderTheOutputFolder() throws Exception {
        // The top-level "root/" is dropped: root/a/b.txt lands at out/a/b.txt, and its content
        // "root/a/b.txt" proves it is that entry.
        File zip = zip("root/", "root/a/b.txt", "root/c.txt");
        File out = Files.createTempDirectory("unzip").toFile();
        ZipUtil.unzip(zip.getPath(), out.getPath());
        assertEquals("root/a/b.txt", read(new File(out, "a/b.txt")));
        assertEquals("root/c.txt", read(new File(out, "c.txt")));

        File kept = Files.createTempDirectory("unzip").toFile();
        // UnZipFolder keeps the full path, so d/x.txt stays under a "d" folder.
        ZipUtil.UnZipFolder(zip("d/", "d/x.txt").getPath(), kept.getPath());
        assertEquals("d/x.txt", read(new File(kept, "d/x.txt")));
        // a file in folders that have no entries of their own
        ZipUtil.UnZipFolder(zip("e/f/y.txt").getPath(), kept.getPath());
        assertEquals("e/f/y.txt", read(new File(kept, "e/f/y.txt")));
    }

    @Test
    public void refusesEntriesOutsideTheOutputFolder() throws Exception {
        File out = Files.createTempDirectory("unzip").toFile();
        try {
            // "../evil.txt" resolves to the parent of the output folder, so extraction must throw
            // before writing it.
            ZipUtil.UnZipFolder(zip("../evil.txt").getPath(), out.getPath());
            // Reached only if no exception was thrown.
            fail();
        } catch (IOException expected) {
            // The refused entry must not have been written beside the output folder.
            assertFalse(new File(out.getParentFile(), "evil.txt").exists());
        }
    }

    /** A zip whose file entries hold their own names; names ending in "/" are folders. */
    private static File zip(String... names) throws IOException {
        // Each call writes to a fresh temp file, so zips built in the same test never collide.
        File file = File.createTempFile("test", ".zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            for (String name : names) {
                zip.putNextEntry(new ZipEntry(name));
                // Folder entries get no data, and file entries hold their own name in UTF-8.
                if (!name.endsWith("/")) {
                    zip.write(name.getBytes(StandardCharsets.UTF_8));
                }
                zip.closeEntry();
            }
        }
        return file;
    }

    private static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }
}
