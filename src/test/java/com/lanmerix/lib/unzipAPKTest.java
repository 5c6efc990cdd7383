/*
 * Robolectric tests of unzipAPK.unZipFiles on a zip built in a temporary folder. They check which
 * entries are extracted and where, that '*' in an entry name becomes a folder separator, that
 * nothing is written above the target, and that the String overload returns without throwing when
 * the archive is missing.
 */
package com.lanmerix.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanmerix.wc4.mi.WC4Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class unzipAPKTest {
    /**
     * TemporaryFolder gives each test a fresh root and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes one entry per name and uses the name itself as the entry's bytes, so each extracted
     * file can be checked against its own path.
     */
    private File zip(String... names) throws IOException {
        // newFile fails if the file already exists, so this helper can run only once per test.
        File zip = tmp.newFile("res.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : names) {
                out.putNextEntry(new ZipEntry(name));
                // Names ending in '/' are directory entries and get no data.
                if (!name.endsWith("/")) {
                    out.write(name.getBytes());
                }
                out.closeEntry();
            }
        }
        return zip;
    }

    @Test
    public void extractsConfigJsonAndImagesButNotPkm() throws IOException {
        new unzipAPK(Robolectric.buildActivity(WC4Activity.class).setup().get());
        // Covers the kept folders (config, json, image), a skipped extension (.pkm), a skipped
        // folder (sound), a directory entry and a name that climbs two levels up.
        File zip = zip("config/a.txt", "json*sub*b.json", "image/c.png", "image/d.pkm", "sound/e.ogg",
                "config/dir/", "config/../../evil.txt");
        File out = new File(tmp.getRoot(), "out");

        unzipAPK.unZipFiles(zip, out.getPath() + File.separator);

        assertArrayEquals("config/a.txt".getBytes(), Files.readAllBytes(new File(out, "config/a.txt").toPath()));
        // json*sub*b.json lands at json/sub/b.json with its content unchanged.
        assertEquals("json*sub*b.json", Files.readString(new File(out, "json/sub/b.json").toPath()));
        assertTrue(new File(out, "image/c.png").isFile());
        assertFalse(new File(out, "image/d.pkm").exists());
        // Not even the sound folder is created.
        assertFalse(new File(out, "sound").exists());
        assertTrue(new File(out, "config/dir").isDirectory());
        // out/config/../../evil.txt would resolve to the temporary root, so its absence there
        // shows the entry was not written above out.
        assertFalse(new File(tmp.getRoot(), "evil.txt").exists());
    }

    @Test
    public void theStringFormOnlyPrintsAMissingZip() {
        File out = new File(tmp.getRoot(), "out");
        unzipAPK.unZipFiles(new File(tmp.getRoot(), "missing.zip").getPath(), out.getPath() + File.separator);
        // File.list returns null for a missing directory, so an empty array means out was created
        // but left empty.
        assertArrayEquals(new String[0], out.list());
    }
}
