/*
 * Runs DefaultDbCreator in a separate JVM inside a temporary folder, then checks its exit code,
 * its printed output, and the files and Derby database it leaves behind. Each test builds the
 * web-app layout it needs under the temporary root, then calls run with the expected exit code
 * before inspecting the results.
 */
package com.beldevex.projectkaiser.dbcreation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DefaultDbCreatorTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Starts a child JVM with the current java.home and class path, using the temporary root as
     * its working directory. Stdout and stderr are merged into a new temp file, and the exit code
     * is asserted with that output as the message, so a wrong status shows what the tool printed.
     */
    private String run(int expectedExit, String... args) throws Exception {
        String[] cmd = new String[args.length + 4];
        cmd[0] = new File(System.getProperty("java.home"), "bin/java").getPath();
        cmd[1] = "-cp";
        cmd[2] = System.getProperty("java.class.path");
        cmd[3] = DefaultDbCreator.class.getName();
        System.arraycopy(args, 0, cmd, 4, args.length);
        File out = tmp.newFile();
        // Sending output to a file rather than a pipe keeps the child from blocking on a full
        // buffer while waitFor waits.
        Process p = new ProcessBuilder(cmd).directory(tmp.getRoot()).redirectErrorStream(true).redirectOutput(out).start();
        int exit = p.waitFor();
        String printed = read(out);
        assertEquals(printed, expectedExit, exit);
        return printed;
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    @Test
    public void createsDatabaseAndStoresAdmin() throws Exception {
        File conf = tmp.newFolder("tomcat", "webapps", "pk", "WEB-INF", "conf");
        Files.write(new File(conf, "app.properties").toPath(), "servername=Kaiser Test\n".getBytes("UTF-8"));
        String web = new File(tmp.getRoot(), "tomcat/webapps/pk").getPath();
        String appdata = new File(tmp.getRoot(), "appdata").getPath();
        // The path is absolute because pool.conf is expected to contain it in this form.
        String db = new File(appdata, "db").getAbsolutePath();

        assertTrue(run(0, web, appdata, "a@example.com", "one").contains("db created"));
        // Properties.store escapes colons, so the connection string appears as jdbc\:derby\: in
        // the file.
        assertTrue(read(new File(conf, "pool.conf")).contains("jdbc\\:derby\\:" + db));
        assertTrue(read(new File(tmp.getRoot(), "tomcat/logs/dbcreation.log")).contains("Kaiser Test"));

        // Rerunning on the existing database must still exit 0 and overwrite admin row 110 with
        // the second email and password.
        run(0, web, appdata, "b@example.com", "two");
        try (Connection c = DriverManager.getConnection("jdbc:derby:" + db);
             ResultSet rs = c.createStatement().executeQuery("SELECT email, password FROM FTUser WHERE id = 110")) {
            assertTrue(rs.next());
            assertEquals("b@example.com", rs.getString(1));
            assertEquals("two", rs.getString(2));
        }
    }

    @Test
    public void threeArgumentsPrintSyntax() throws Exception {
        // Three arguments, one fewer than the working case, should give exit 1 and the usage text.
        assertTrue(run(1, "a", "b", "c").startsWith("Syntax: DefaultDbCreator"));
    }

    @Test
    public void missingAppPropertiesExitsTwo() throws Exception {
        // This web folder has no WEB-INF/conf/app.properties.
        run(2, tmp.newFolder("pk").getPath(), tmp.getRoot() + "/appdata", "a@example.com", "one");
    }
}
